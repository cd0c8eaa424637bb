/*
 * Binds a ChapterMapViewModel's eighteen observables to this layout's chapter map views, with the
 * same bit scheme as ChapterMapBindingImpl. It uses its own slot indices and adds dividerView,
 * which shares the trip info visibility. Change handlers, setViewModel and invalidateAll set bits
 * in mDirtyFlags under the instance lock, and the last two also request a rebind. executeBindings
 * then snapshots and clears the bits, reads only the observables whose masks hit, chains dependent
 * reads through temporary bits in its local copy, and calls each view setter under the same mask
 * that guarded its value.
 */
package kr.cyretro.atlansmart.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ViewDataBinding;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.viewmodel.ChapterMapViewModel;

/**
 * Keeps the seven views that only this binding updates; the other bound views arrive as superclass
 * fields through the constructor.
 */
public class ChapterMapBindingLandXxxhdpiImpl extends ChapterMapBinding   {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null tells mapBindings there are no included layouts to map.
        sIncludes = null;
        // Id-only views take slots 16 to 25 of the 26-slot array. There is no layout_topbar entry
        // here, and the superclass argument that ChapterMapBindingImpl takes from slot 15 comes
        // from slot 1 instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_menu, 16);
        sViewsWithIds.put(R.id.top_search_layout, 17);
        sViewsWithIds.put(R.id.top_search_mic, 18);
        sViewsWithIds.put(R.id.layout_btn_list, 19);
        sViewsWithIds.put(R.id.btn_atlanlive, 20);
        sViewsWithIds.put(R.id.watermark, 21);
        sViewsWithIds.put(R.id.layout_address, 22);
        sViewsWithIds.put(R.id.addr_line, 23);
        sViewsWithIds.put(R.id.tv_addr, 24);
        sViewsWithIds.put(R.id.ll_btn_tpeg_toggle, 25);
    }
    // views
    @androidx.annotation.NonNull
    private final FrameLayout mRootView;
    /**
     * mRootView takes slot 0 as in ChapterMapBindingImpl, while the other six views sit one slot
     * higher than their counterparts there (2, 4, 5, 7, 8 and 9).
     */
    @androidx.annotation.NonNull
    private final ImageView mLongClickView;
    @androidx.annotation.NonNull
    private final ImageView mAtEventBgView;
    @androidx.annotation.NonNull
    private final ImageView mAtEventDecoView;
    @androidx.annotation.NonNull
    private final ImageView mCompassBgView;
    @androidx.annotation.NonNull
    private final ImageView mCompassResView;
    @androidx.annotation.NonNull
    private final ImageView mCompass3DView;

    /**
     * mapBindings fills 26 slots from the inflated root, using sViewsWithIds for the id-only
     * views. The private constructor casts each slot to the type its field expects, so a view of
     * another type fails with ClassCastException.
     */
    public ChapterMapBindingLandXxxhdpiImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ChapterMapBindingLandXxxhdpiImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 18 equals the local ids 0 to 17 that onFieldChange handles. Bound views sit one slot
        // higher than in ChapterMapBindingImpl, because slot 1 holds the view that class takes
        // from slot 15.
        super(bindingComponent, root, 18
            , (android.view.View) bindings[23]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[13]
            , null
            , (android.widget.ImageView) bindings[16]
            , (android.view.View) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[21]
            );
        // mapBindings has already mapped these views, so their tags are cleared. dividerView is in
        // this list too, since executeBindings sets its visibility.
        this.routeImage.setTag(null);
        this.zoomImage.setTag(null);
        this.backButton.setTag(null);
        this.locationImage.setTag(null);
        this.contentFrame.setTag(null);
        this.chapterFrame.setTag(null);
        this.titleLayout.setTag(null);
        this.dividerView.setTag(null);
        this.mRootView = (android.widget.FrameLayout) bindings[0];
        this.mRootView.setTag(null);
        this.mLongClickView = (android.widget.ImageView) bindings[2];
        this.mLongClickView.setTag(null);
        this.mAtEventBgView = (android.widget.ImageView) bindings[4];
        this.mAtEventBgView.setTag(null);
        this.mAtEventDecoView = (android.widget.ImageView) bindings[5];
        this.mAtEventDecoView.setTag(null);
        this.mCompassBgView = (android.widget.ImageView) bindings[7];
        this.mCompassBgView.setTag(null);
        this.mCompassResView = (android.widget.ImageView) bindings[8];
        this.mCompassResView.setTag(null);
        this.mCompass3DView = (android.widget.ImageView) bindings[9];
        this.mCompass3DView.setTag(null);
        this.titleText.setTag(null);
        // setRootTag links this binding to the root view. invalidateAll then replaces the all-ones
        // initial value of mDirtyFlags with 0x80000 and requests the first pass, which sets every
        // bound view from defaults until a view model arrives.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x80000 is part of every mask in executeBindings
                // and alone forces every read and every setter.
                mDirtyFlags = 0x80000L;
        }
        requestRebind();
    }

    /**
     * True while any bit set by a handler, setViewModel or invalidateAll still waits for
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 1 is handled, cast and passed to setViewModel. Null passes through, another
     * type throws ClassCastException, and any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            if (1 == variableId) {
                setViewModel((kr.cyretro.atlansmart.viewmodel.ChapterMapViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Stores the instance before setting 0x40000, so the requested pass reads from the new view
     * model. Since 0x40000 is in every field mask, all observables are fetched and registered
     * again. notifyPropertyChanged(1) reports the same id setVariable accepts. With null, every
     * read falls back to its default: chapterFrame, titleLayout and dividerView become VISIBLE and
     * the other visibility-bound views GONE.
     */
    @Override
    public void setViewModel(@androidx.annotation.Nullable kr.cyretro.atlansmart.viewmodel.ChapterMapViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Dispatches on the local id that executeBindings gave each observable in updateRegistration.
     * Every id is registered with one observable type only, which the casts rely on, and unknown
     * ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEvMode((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeStrScale((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeKorean((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeNoticeNew((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeCompassRotate((androidx.databinding.ObservableFloat) object, fieldId);
            case 5 :
                return onChangeCompassBg((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 6 :
                return onChangeLongClickMode((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeCompass3D((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 8 :
                return onChangeBtnTpegRes((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 9 :
                return onChangeAutoConnect((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeAtEventBg((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 11 :
                return onChangeShowScale((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeShowAtEventBg((androidx.databinding.ObservableBoolean) object, fieldId);
            case 13 :
                return onChangeCompassRes((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 14 :
                return onChangeMoveMap((androidx.databinding.ObservableBoolean) object, fieldId);
            case 15 :
                return onChangeShowTripInfo((androidx.databinding.ObservableBoolean) object, fieldId);
            case 16 :
                return onChangeAtEventDeco((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 17 :
                return onChangeUseAtLiveEvent((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler has this shape. Only field id 0, which an observable reports when its whole
     * value is set, ORs in 1 << localFieldId and returns true. Other field ids return false and
     * set nothing.
     */
    private boolean onChangeEvMode(androidx.databinding.ObservableBoolean ViewModelEvMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStrScale(androidx.databinding.ObservableField<java.lang.String> ViewModelStrScale, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is only in mask 0xc8044, so a korean change re-runs the contentFrame chain, starting
     * with a read of showTripInfo.
     */
    private boolean onChangeKorean(androidx.databinding.ObservableBoolean ViewModelKorean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 sits in 0xc0049 and 0xc0048. A noticeNew change first re-reads longClickMode, which
     * decides whether noticeNew itself is read.
     */
    private boolean onChangeNoticeNew(androidx.databinding.ObservableBoolean ViewModelNoticeNew, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCompassRotate(androidx.databinding.ObservableFloat ViewModelCompassRotate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCompassBg(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelCompassBg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 is in 0xc0049, 0xc0048, 0xc0041 and 0xc8044, so this change updates zoomImage,
     * mLongClickView and contentFrame in one pass.
     */
    private boolean onChangeLongClickMode(androidx.databinding.ObservableBoolean ViewModelLongClickMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCompass3D(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelCompass3D, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBtnTpegRes(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelBtnTpegRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAutoConnect(androidx.databinding.ObservableBoolean ViewModelAutoConnect, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAtEventBg(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelAtEventBg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowScale(androidx.databinding.ObservableBoolean ViewModelShowScale, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 is only in 0xe1000, so useAtLiveEvent is re-read first, and showAtEventBg counts
     * only if that is true.
     */
    private boolean onChangeShowAtEventBg(androidx.databinding.ObservableBoolean ViewModelShowAtEventBg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCompassRes(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelCompassRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMoveMap(androidx.databinding.ObservableBoolean ViewModelMoveMap, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000 is in 0xc8044 and 0xc8000, covering contentFrame and the three trip info views.
     */
    private boolean onChangeShowTripInfo(androidx.databinding.ObservableBoolean ViewModelShowTripInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAtEventDeco(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelAtEventDeco, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20000 is in 0xe1000 and 0xe0000, so the visibility of both event views is recomputed.
     */
    private boolean onChangeUseAtLiveEvent(androidx.databinding.ObservableBoolean ViewModelUseAtLiveEvent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Computes the pending view values and applies them. Every mask includes 0xc0000, so a new
     * view model or invalidateAll recomputes all values. Bits from 0x100000 upward are temporary:
     * they are ORed into the local copy only to steer later reads and are never stored back.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and reset in one locked step, so a change arriving during the pass leaves a fresh
        // bit for the next pass instead of being cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works on one instance even if setViewModel runs meanwhile;
        // that call sets 0x40000 again and causes another pass.
        ChapterMapViewModel viewModel = this.viewModel;
        // Every local starts at its default: null, false, or 0, which is View.VISIBLE. A skipped
        // branch keeps that default, and each setter below is guarded by the same mask as the code
        // that computes its value.
        ObservableField<String> viewModelStrScale = null;
        ObservableFloat viewModelCompassRotate = null;
        ObservableField<Drawable> viewModelCompassBg = null;
        ObservableBoolean viewModelLongClickMode = null;
        ObservableField<Drawable> viewModelCompass3D = null;
        ObservableField<Drawable> viewModelBtnTpegRes = null;
        ObservableBoolean viewModelAutoConnect = null;
        ObservableField<Drawable> viewModelAtEventBg = null;
        ObservableBoolean viewModelShowScale = null;
        ObservableField<Drawable> viewModelCompassRes = null;
        ObservableBoolean viewModelMoveMap = null;
        ObservableBoolean viewModelShowTripInfo = null;
        ObservableField<Drawable> viewModelAtEventDeco = null;
        ObservableBoolean viewModelUseAtLiveEvent = null;
        ObservableBoolean viewModelKorean = null;
        ObservableBoolean viewModelShowAtEventBg = null;
        ObservableBoolean viewModelEvMode = null;
        ObservableBoolean viewModelNoticeNew = null;
        String viewModelStrScaleGet = null;
        float viewModelCompassRotateGet = 0.0f;
        Drawable viewModelCompassBgGet = null;
        boolean viewModelLongClickModeGet = false;
        Drawable viewModelCompass3DGet = null;
        Drawable viewModelBtnTpegResGet = null;
        boolean viewModelAutoConnectGet = false;
        Drawable viewModelAtEventBgGet = null;
        boolean viewModelShowScaleGet = false;
        Drawable viewModelCompassResGet = null;
        boolean viewModelMoveMapGet = false;
        boolean viewModelShowTripInfoGet = false;
        boolean notViewModelShowTripInfoGet = false;
        Drawable viewModelAtEventDecoGet = null;
        boolean viewModelUseAtLiveEventGet = false;
        boolean viewModelKoreanGet = false;
        boolean viewModelShowAtEventBgGet = false;
        boolean viewModelUseAtLiveEventViewModelShowAtEventBgGet = false;
        boolean notViewModelShowTripInfoGetViewModelKoreanGet = false;
        boolean notViewModelLongClickModeGet = false;
        boolean koreanTripInfoNotViewModelLongClickModeGet = false;
        boolean viewModelEvModeGet = false;
        boolean viewModelNoticeNewGet = false;
        int ifViewModelAutoConnectViewVISIBLEViewGONE = 0;
        int ifViewModelShowScaleViewVISIBLEViewGONE = 0;
        int ifViewModelMoveMapViewVISIBLEViewGONE = 0;
        int ifNotViewModelShowTripInfoGetViewVISIBLEViewGONE = 0;
        int ifViewModelUseAtLiveEventViewVISIBLEViewGONE = 0;
        int ifViewModelShowAtEventBgViewVISIBLEViewGONE = 0;
        int ifKoreanTripInfoNotLongClickModeViewVISIBLEViewGONE = 0;
        int ifViewModelEvModeViewVISIBLEViewGONE = 0;
        int ifViewModelNoticeNewViewVISIBLEViewGONE = 0;
        int ifViewModelLongClickModeViewGONENoticeNewVisibility = 0;
        int ifViewModelLongClickModeViewINVISIBLEEvModeVisibility = 0;

        // 0xfffff spans bits 0 to 19, all the snapshot can hold. If it misses, nothing is pending,
        // and the later blocks find none of their bits either.
        if ((dirtyFlags & 0xfffffL) != 0) {


            // Each field block tests its own bit plus 0xc0000. Inside, the observable is fetched
            // and registered under its local id, so later changes come back through onFieldChange.
            // It is then read if non-null; otherwise the default stays.
            if ((dirtyFlags & 0xc0002L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.strScale
                        viewModelStrScale = viewModel.getStrScale();
                    }
                    updateRegistration(1, viewModelStrScale);


                    if (viewModelStrScale != null) {
                        // read ViewModel.strScale.get()
                        viewModelStrScaleGet = viewModelStrScale.get();
                    }
            }
            // Without a view model or observable the rotation stays 0.0f, and the setter still
            // applies it when 0xc0010 hits.
            if ((dirtyFlags & 0xc0010L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.compassRotate
                        viewModelCompassRotate = viewModel.getCompassRotate();
                    }
                    updateRegistration(4, viewModelCompassRotate);


                    if (viewModelCompassRotate != null) {
                        // read ViewModel.compassRotate.get()
                        viewModelCompassRotateGet = viewModelCompassRotate.get();
                    }
            }
            if ((dirtyFlags & 0xc0020L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.compassBg
                        viewModelCompassBg = viewModel.getCompassBg();
                    }
                    updateRegistration(5, viewModelCompassBg);


                    if (viewModelCompassBg != null) {
                        // read ViewModel.compassBg.get()
                        viewModelCompassBgGet = viewModelCompassBg.get();
                    }
            }
            // longClickMode decides three outputs, so 0xc0049 adds the evMode (0x1) and noticeNew
            // (0x8) bits to its own. A change to either must first re-read longClickMode, which
            // decides whether that observable is read at all.
            if ((dirtyFlags & 0xc0049L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.longClickMode
                        viewModelLongClickMode = viewModel.getLongClickMode();
                    }
                    updateRegistration(6, viewModelLongClickMode);


                    if (viewModelLongClickMode != null) {
                        // read ViewModel.longClickMode.get()
                        viewModelLongClickModeGet = viewModelLongClickMode.get();
                    }


                    // These are temporary steering bits. Long click mode off sets 0x10000000 (read
                    // noticeNew) and 0x40000000 (read evMode). Long click mode on sets 0x20000000
                    // and 0x80000000 instead, so neither is read, because mLongClickView is then
                    // GONE and zoomImage INVISIBLE regardless.
                    if((dirtyFlags & 0xc0048L) != 0) {
                        if(viewModelLongClickModeGet) {
                                dirtyFlags |= 0x20000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000L;
                        }
                    }
                    if((dirtyFlags & 0xc0041L) != 0) {
                        if(viewModelLongClickModeGet) {
                                dirtyFlags |= 0x80000000L;
                        }
                        else {
                                dirtyFlags |= 0x40000000L;
                        }
                    }
            }
            if ((dirtyFlags & 0xc0080L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.compass3D
                        viewModelCompass3D = viewModel.getCompass3D();
                    }
                    updateRegistration(7, viewModelCompass3D);


                    if (viewModelCompass3D != null) {
                        // read ViewModel.compass3D.get()
                        viewModelCompass3DGet = viewModelCompass3D.get();
                    }
            }
            if ((dirtyFlags & 0xc0100L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.btnTpegRes
                        viewModelBtnTpegRes = viewModel.getBtnTpegRes();
                    }
                    updateRegistration(8, viewModelBtnTpegRes);


                    if (viewModelBtnTpegRes != null) {
                        // read ViewModel.btnTpegRes.get()
                        viewModelBtnTpegResGet = viewModelBtnTpegRes.get();
                    }
            }
            // Drives locationImage only; a missing view model or observable reads false, so the
            // view gets GONE.
            if ((dirtyFlags & 0xc0200L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.autoConnect
                        viewModelAutoConnect = viewModel.getAutoConnect();
                    }
                    updateRegistration(9, viewModelAutoConnect);


                    if (viewModelAutoConnect != null) {
                        // read ViewModel.autoConnect.get()
                        viewModelAutoConnectGet = viewModelAutoConnect.get();
                    }


                    if((dirtyFlags & 0xc0200L) != 0) {
                        if(viewModelAutoConnectGet) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }


                    // read ViewModel.autoConnect.get() ? View.VISIBLE : View.GONE
                    ifViewModelAutoConnectViewVISIBLEViewGONE = ((viewModelAutoConnectGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Sets only mAtEventBgView's drawable. Its visibility is decided under 0xe1000, so
            // changing this drawable does not re-evaluate whether the view shows.
            if ((dirtyFlags & 0xc0400L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.atEventBg
                        viewModelAtEventBg = viewModel.getAtEventBg();
                    }
                    updateRegistration(10, viewModelAtEventBg);


                    if (viewModelAtEventBg != null) {
                        // read ViewModel.atEventBg.get()
                        viewModelAtEventBgGet = viewModelAtEventBg.get();
                    }
            }
            // titleText's visibility. Its text comes from strScale under 0xc0002, so the two
            // update independently.
            if ((dirtyFlags & 0xc0800L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.showScale
                        viewModelShowScale = viewModel.getShowScale();
                    }
                    updateRegistration(11, viewModelShowScale);


                    if (viewModelShowScale != null) {
                        // read ViewModel.showScale.get()
                        viewModelShowScaleGet = viewModelShowScale.get();
                    }


                    if((dirtyFlags & 0xc0800L) != 0) {
                        if(viewModelShowScaleGet) {
                                dirtyFlags |= 0x80000000000L;
                        }
                        else {
                                dirtyFlags |= 0x40000000000L;
                        }
                    }


                    // read ViewModel.showScale.get() ? View.VISIBLE : View.GONE
                    ifViewModelShowScaleViewVISIBLEViewGONE = ((viewModelShowScaleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Drawable for mCompassResView, the same view compassRotate turns, so image and angle
            // update on separate masks.
            if ((dirtyFlags & 0xc2000L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.compassRes
                        viewModelCompassRes = viewModel.getCompassRes();
                    }
                    updateRegistration(13, viewModelCompassRes);


                    if (viewModelCompassRes != null) {
                        // read ViewModel.compassRes.get()
                        viewModelCompassResGet = viewModelCompassRes.get();
                    }
            }
            // Drives routeImage; false or unavailable gives GONE.
            if ((dirtyFlags & 0xc4000L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.moveMap
                        viewModelMoveMap = viewModel.getMoveMap();
                    }
                    updateRegistration(14, viewModelMoveMap);


                    if (viewModelMoveMap != null) {
                        // read ViewModel.moveMap.get()
                        viewModelMoveMapGet = viewModelMoveMap.get();
                    }


                    if((dirtyFlags & 0xc4000L) != 0) {
                        if(viewModelMoveMapGet) {
                                dirtyFlags |= 0x20000000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000000L;
                        }
                    }


                    // read ViewModel.moveMap.get() ? View.VISIBLE : View.GONE
                    ifViewModelMoveMapViewVISIBLEViewGONE = ((viewModelMoveMapGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xc8044 adds the korean (0x4) and longClickMode (0x40) bits because contentFrame
            // depends on them too. showTripInfo is read first in every case, since it decides
            // whether korean is read at all.
            if ((dirtyFlags & 0xc8044L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.showTripInfo
                        viewModelShowTripInfo = viewModel.getShowTripInfo();
                    }
                    updateRegistration(15, viewModelShowTripInfo);


                    if (viewModelShowTripInfo != null) {
                        // read ViewModel.showTripInfo.get()
                        viewModelShowTripInfoGet = viewModelShowTripInfo.get();
                    }
                    // read !ViewModel.showTripInfo.get()
                    notViewModelShowTripInfoGet = !viewModelShowTripInfoGet;


                    if((dirtyFlags & 0xc8000L) != 0) {
                        if(notViewModelShowTripInfoGet) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                    }
                    // The mask always hits inside this block, so exactly one of 0x2000000000
                    // (showTripInfo false: read korean below) or 0x1000000000 is set.
                    if((dirtyFlags & 0xc8044L) != 0) {
                        if(notViewModelShowTripInfoGet) {
                                dirtyFlags |= 0x2000000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000000L;
                        }
                    }

                    // Computed only under 0xc8000, the mask the three trip info views are set
                    // under, so a pass started by korean or longClickMode alone leaves them
                    // untouched. Example: showTripInfo true gives GONE; false or unavailable gives
                    // VISIBLE.
                    if ((dirtyFlags & 0xc8000L) != 0) {
                        // read !ViewModel.showTripInfo.get() ? View.VISIBLE : View.GONE
                        ifNotViewModelShowTripInfoGetViewVISIBLEViewGONE = ((notViewModelShowTripInfoGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    }
            }
            // mAtEventDecoView's drawable, under its bit 0x10000 plus 0xc0000.
            if ((dirtyFlags & 0xd0000L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.atEventDeco
                        viewModelAtEventDeco = viewModel.getAtEventDeco();
                    }
                    updateRegistration(16, viewModelAtEventDeco);


                    if (viewModelAtEventDeco != null) {
                        // read ViewModel.atEventDeco.get()
                        viewModelAtEventDecoGet = viewModelAtEventDeco.get();
                    }
            }
            // 0xe1000 also holds the showAtEventBg bit 0x1000, so useAtLiveEvent is re-read
            // whenever showAtEventBg changes. A true value sets 0x8000000 (read showAtEventBg
            // below); false sets 0x4000000 (skip it).
            if ((dirtyFlags & 0xe1000L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.useAtLiveEvent
                        viewModelUseAtLiveEvent = viewModel.getUseAtLiveEvent();
                    }
                    updateRegistration(17, viewModelUseAtLiveEvent);


                    if (viewModelUseAtLiveEvent != null) {
                        // read ViewModel.useAtLiveEvent.get()
                        viewModelUseAtLiveEventGet = viewModelUseAtLiveEvent.get();
                    }


                    if((dirtyFlags & 0xe1000L) != 0) {
                        if(viewModelUseAtLiveEventGet) {
                                dirtyFlags |= 0x8000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000L;
                        }
                    }
                    // The deco view needs only useAtLiveEvent, so its visibility uses the narrower
                    // 0xe0000 without 0x1000; e.g. true gives VISIBLE, false or unavailable GONE.
                    if((dirtyFlags & 0xe0000L) != 0) {
                        if(viewModelUseAtLiveEventGet) {
                                dirtyFlags |= 0x800000000L;
                        }
                        else {
                                dirtyFlags |= 0x400000000L;
                        }
                    }

                    if ((dirtyFlags & 0xe0000L) != 0) {
                        // read ViewModel.useAtLiveEvent.get() ? View.VISIBLE : View.GONE
                        ifViewModelUseAtLiveEventViewVISIBLEViewGONE = ((viewModelUseAtLiveEventGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    }
            }
        }

        // korean is read and registered only when 0x2000000000 was set, that is, when showTripInfo
        // is false. Otherwise it stays false, because contentFrame is GONE whatever korean holds.
        if ((dirtyFlags & 0x2000000000L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.korean
                    viewModelKorean = viewModel.getKorean();
                }
                updateRegistration(2, viewModelKorean);


                if (viewModelKorean != null) {
                    // read ViewModel.korean.get()
                    viewModelKoreanGet = viewModelKorean.get();
                }
        }
        // Read only when 0x8000000 says useAtLiveEvent is true; otherwise the value stays false.
        if ((dirtyFlags & 0x8000000L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.showAtEventBg
                    viewModelShowAtEventBg = viewModel.getShowAtEventBg();
                }
                updateRegistration(12, viewModelShowAtEventBg);


                if (viewModelShowAtEventBg != null) {
                    // read ViewModel.showAtEventBg.get()
                    viewModelShowAtEventBgGet = viewModelShowAtEventBg.get();
                }
        }
        // Example: useAtLiveEvent true and showAtEventBg true give VISIBLE. useAtLiveEvent false
        // gives GONE whatever showAtEventBg holds, as it was not read.
        if ((dirtyFlags & 0xe1000L) != 0) {

                // read ViewModel.useAtLiveEvent.get() ? ViewModel.showAtEventBg.get() : false
                viewModelUseAtLiveEventViewModelShowAtEventBgGet = viewModelUseAtLiveEventGet ? viewModelShowAtEventBgGet : false;

                if((dirtyFlags & 0xe1000L) != 0) {
                    if(viewModelUseAtLiveEventViewModelShowAtEventBgGet) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }


                // read (ViewModel.useAtLiveEvent.get() ? ViewModel.showAtEventBg.get() : false) ? View.VISIBLE : View.GONE
                ifViewModelShowAtEventBgViewVISIBLEViewGONE = ((viewModelUseAtLiveEventViewModelShowAtEventBgGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // When this combined value is true, 0x200000000 is set so longClickMode is read again
        // below; e.g. showTripInfo true makes it false without looking at korean.
        if ((dirtyFlags & 0xc8044L) != 0) {

                // read !ViewModel.showTripInfo.get() ? ViewModel.korean.get() : false
                notViewModelShowTripInfoGetViewModelKoreanGet = notViewModelShowTripInfoGet ? viewModelKoreanGet : false;

                if((dirtyFlags & 0xc8044L) != 0) {
                    if(notViewModelShowTripInfoGetViewModelKoreanGet) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }
        }
        // This is a second longClickMode read. 0xc0049 lacks the korean (0x4) and showTripInfo
        // (0x8000) bits, so a pass started by either alone skipped the first read, though
        // contentFrame still needs the value. Example: dirty 0x4 with showTripInfo false and
        // korean true reaches here. The steering bits below are set again only where their masks
        // hit.
        if ((dirtyFlags & 0x200000000L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.longClickMode
                    viewModelLongClickMode = viewModel.getLongClickMode();
                }
                updateRegistration(6, viewModelLongClickMode);


                if (viewModelLongClickMode != null) {
                    // read ViewModel.longClickMode.get()
                    viewModelLongClickModeGet = viewModelLongClickMode.get();
                }


                if((dirtyFlags & 0xc0048L) != 0) {
                    if(viewModelLongClickModeGet) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
                if((dirtyFlags & 0xc0041L) != 0) {
                    if(viewModelLongClickModeGet) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }


                // read !ViewModel.longClickMode.get()
                notViewModelLongClickModeGet = !viewModelLongClickModeGet;
        }
        // contentFrame is VISIBLE only for showTripInfo false, korean true and long click mode
        // off. Example: showTripInfo false, korean true and longClickMode true give false and
        // GONE. If the combined korean value was false, longClickMode was not re-read and its
        // negation stays false, so the result is GONE as well.
        if ((dirtyFlags & 0xc8044L) != 0) {

                // read (!ViewModel.showTripInfo.get() ? ViewModel.korean.get() : false) ? !ViewModel.longClickMode.get() : false
                koreanTripInfoNotViewModelLongClickModeGet = notViewModelShowTripInfoGetViewModelKoreanGet ? notViewModelLongClickModeGet : false;

                if((dirtyFlags & 0xc8044L) != 0) {
                    if(koreanTripInfoNotViewModelLongClickModeGet) {
                            dirtyFlags |= 0x800000000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000000L;
                    }
                }


                ifKoreanTripInfoNotLongClickModeViewVISIBLEViewGONE = ((koreanTripInfoNotViewModelLongClickModeGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // evMode is read only when 0x40000000 says long click mode is off, because zoomImage is
        // INVISIBLE otherwise, whatever evMode holds.
        if ((dirtyFlags & 0x40000000L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.evMode
                    viewModelEvMode = viewModel.getEvMode();
                }
                updateRegistration(0, viewModelEvMode);


                if (viewModelEvMode != null) {
                    // read ViewModel.evMode.get()
                    viewModelEvModeGet = viewModelEvMode.get();
                }

                if((dirtyFlags & 0x40000000L) != 0) {
                    if(viewModelEvModeGet) {
                            dirtyFlags |= 0x200000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000L;
                    }
                }


                // read ViewModel.evMode.get() ? View.VISIBLE : View.GONE
                ifViewModelEvModeViewVISIBLEViewGONE = ((viewModelEvModeGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // noticeNew is read only when 0x10000000 says long click mode is off, because
        // mLongClickView is GONE otherwise.
        if ((dirtyFlags & 0x10000000L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.noticeNew
                    viewModelNoticeNew = viewModel.getNoticeNew();
                }
                updateRegistration(3, viewModelNoticeNew);


                if (viewModelNoticeNew != null) {
                    // read ViewModel.noticeNew.get()
                    viewModelNoticeNewGet = viewModelNoticeNew.get();
                }

                if((dirtyFlags & 0x10000000L) != 0) {
                    if(viewModelNoticeNewGet) {
                            dirtyFlags |= 0x8000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000L;
                    }
                }


                // read ViewModel.noticeNew.get() ? View.VISIBLE : View.GONE
                ifViewModelNoticeNewViewVISIBLEViewGONE = ((viewModelNoticeNewGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: longClickMode false and noticeNew true give VISIBLE; longClickMode true gives
        // GONE without noticeNew having been read.
        if ((dirtyFlags & 0xc0048L) != 0) {
                // read ViewModel.longClickMode.get() ? View.GONE : (ViewModel.noticeNew.get() ? View.VISIBLE : View.GONE)
                ifViewModelLongClickModeViewGONENoticeNewVisibility = ((viewModelLongClickModeGet) ? (android.view.View.GONE) : (ifViewModelNoticeNewViewVISIBLEViewGONE));
        }
        // INVISIBLE keeps zoomImage's layout space during long click mode, while GONE from evMode
        // false removes it from layout; e.g. longClickMode false and evMode true give VISIBLE.
        if ((dirtyFlags & 0xc0041L) != 0) {
                // read ViewModel.longClickMode.get() ? View.INVISIBLE : (ViewModel.evMode.get() ? View.VISIBLE : View.GONE)
                ifViewModelLongClickModeViewINVISIBLEEvModeVisibility = ((viewModelLongClickModeGet) ? (android.view.View.INVISIBLE) : (ifViewModelEvModeViewVISIBLEViewGONE));
        }

        // Each setter runs under the same mask as the code that computed its value. A view is
        // therefore touched only when one of its inputs changed, the view model was replaced or
        // all was invalidated.
        if ((dirtyFlags & 0xc4000L) != 0) {
            this.routeImage.setVisibility(ifViewModelMoveMapViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc0041L) != 0) {
            this.zoomImage.setVisibility(ifViewModelLongClickModeViewINVISIBLEEvModeVisibility);
        }
        if ((dirtyFlags & 0xc0100L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.backButton, viewModelBtnTpegResGet);
        }
        if ((dirtyFlags & 0xc0200L) != 0) {
            this.locationImage.setVisibility(ifViewModelAutoConnectViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc8044L) != 0) {
            this.contentFrame.setVisibility(ifKoreanTripInfoNotLongClickModeViewVISIBLEViewGONE);
        }
        // chapterFrame, titleLayout and dividerView always share one visibility.
        if ((dirtyFlags & 0xc8000L) != 0) {
            this.chapterFrame.setVisibility(ifNotViewModelShowTripInfoGetViewVISIBLEViewGONE);
            this.titleLayout.setVisibility(ifNotViewModelShowTripInfoGetViewVISIBLEViewGONE);
            this.dividerView.setVisibility(ifNotViewModelShowTripInfoGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc0048L) != 0) {
            this.mLongClickView.setVisibility(ifViewModelLongClickModeViewGONENoticeNewVisibility);
        }
        if ((dirtyFlags & 0xc0400L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mAtEventBgView, viewModelAtEventBgGet);
        }
        // Uses the value gated by useAtLiveEvent above, while the drawable just before it follows
        // 0xc0400, so the two can update in separate passes.
        if ((dirtyFlags & 0xe1000L) != 0) {
            this.mAtEventBgView.setVisibility(ifViewModelShowAtEventBgViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xd0000L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mAtEventDecoView, viewModelAtEventDecoGet);
        }
        if ((dirtyFlags & 0xe0000L) != 0) {
            this.mAtEventDecoView.setVisibility(ifViewModelUseAtLiveEventViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc0020L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mCompassBgView, viewModelCompassBgGet);
        }
        if ((dirtyFlags & 0xc2000L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mCompassResView, viewModelCompassResGet);
        }
        // View.setRotation exists from API 11, hence the build SDK check. The angle is in degrees
        // around the view's pivot.
        if ((dirtyFlags & 0xc0010L) != 0) {
            if(androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 11) {
                this.mCompassResView.setRotation(viewModelCompassRotateGet);
            }
        }
        if ((dirtyFlags & 0xc0080L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mCompass3DView, viewModelCompass3DGet);
        }
        // titleText's text and visibility come from strScale and showScale under separate masks.
        if ((dirtyFlags & 0xc0002L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelStrScaleGet);
        }
        if ((dirtyFlags & 0xc0800L) != 0) {
            this.titleText.setVisibility(ifViewModelShowScaleViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.evMode
        flag 1 (0x2L): viewModel.strScale
        flag 2 (0x4L): viewModel.korean
        flag 3 (0x8L): viewModel.noticeNew
        flag 4 (0x10L): viewModel.compassRotate
        flag 5 (0x20L): viewModel.compassBg
        flag 6 (0x40L): viewModel.longClickMode
        flag 7 (0x80L): viewModel.compass3D
        flag 8 (0x100L): viewModel.btnTpegRes
        flag 9 (0x200L): viewModel.autoConnect
        flag 10 (0x400L): viewModel.atEventBg
        flag 11 (0x800L): viewModel.showScale
        flag 12 (0x1000L): viewModel.showAtEventBg
        flag 13 (0x2000L): viewModel.compassRes
        flag 14 (0x4000L): viewModel.moveMap
        flag 15 (0x8000L): viewModel.showTripInfo
        flag 16 (0x10000L): viewModel.atEventDeco
        flag 17 (0x20000L): viewModel.useAtLiveEvent
        flag 18 (0x40000L): viewModel
        flag 19 (0x80000L): null
    flag mapping end*/
}
