/*
 * Binds a ChapterMapViewModel to the map screen's views. It holds the inflated views, listens to
 * eighteen observable fields of the model, and copies their values into images, text, rotation and
 * visibility. Each observable change sets one bit in mDirtyFlags, bit n for local field n, and
 * requests a rebind. setViewModel and invalidateAll set bits 18 and 19, which every field mask
 * below contains, so either one refreshes everything. executeBindings later takes and clears the
 * bits, reads only the model fields whose masks are hit, moves their listeners to the current
 * observables, derives visibilities, and writes only the views those bits touch.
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
 * The base class holds the view references passed to super. This class keeps the remaining views,
 * the dirty bits, and the rules that turn model values into view state.
 */
public class ChapterMapBindingXxxhdpiImpl extends kr.cyretro.atlansmart.databinding.ChapterMapBinding {

    /**
     * Null because the layout brings in no included layouts, so mapBindings has none to resolve.
     */
    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views without binding expressions to slots 15 to 26 of the bindings array. Slots
     * 0 to 14 hold the views this class and its base bind, which is why mapBindings is asked for
     * 27 slots.
     */
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_topbar, 15);
        sViewsWithIds.put(R.id.top_menu, 16);
        sViewsWithIds.put(R.id.top_search_layout, 17);
        sViewsWithIds.put(R.id.textView12, 18);
        sViewsWithIds.put(R.id.top_search_mic, 19);
        sViewsWithIds.put(R.id.layout_btn_list, 20);
        sViewsWithIds.put(R.id.btn_atlanlive, 21);
        sViewsWithIds.put(R.id.watermark, 22);
        sViewsWithIds.put(R.id.layout_address, 23);
        sViewsWithIds.put(R.id.addr_line, 24);
        sViewsWithIds.put(R.id.tv_addr, 25);
        sViewsWithIds.put(R.id.ll_btn_tpeg_toggle, 26);
    }
    /**
     * Views the base class does not expose. Each is set once in the constructor from a fixed slot
     * and written only in executeBindings.
     */
    @androidx.annotation.NonNull
    private final FrameLayout mRootLayout;
    @androidx.annotation.NonNull
    private final ImageView mTopIcon;
    @androidx.annotation.NonNull
    private final ImageView mAtEventView;
    @androidx.annotation.NonNull
    private final ImageView mAtEventDecoView;
    @androidx.annotation.NonNull
    private final ImageView mCompassBgView;
    @androidx.annotation.NonNull
    private final ImageView mCompassView;
    @androidx.annotation.NonNull
    private final ImageView mCompass3dView;

    /**
     * Holds one bit per pending change: bits 0 to 17 match local field ids 0 to 17 (bit = 1 <<
     * id), bit 18 marks a new view model and bit 19 a full invalidate. Starting at -1 marks
     * everything pending until the constructor's invalidateAll replaces it with bit 19 alone. It
     * is read and written only inside synchronized(this) blocks.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 27-slot array using the layout tags and sViewsWithIds.
     * The private constructor then picks the views out by slot.
     */
    public ChapterMapBindingXxxhdpiImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    /**
     * The 18 passed to super is the number of local observable fields, ids 0 to 17, used by
     * onFieldChange and updateRegistration. The slot order of the views passed must match the base
     * constructor's parameter order, or a cast fails or two views are swapped.
     */
    private ChapterMapBindingXxxhdpiImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 18
                , (android.view.View) bindings[24]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageButton) bindings[13]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.FrameLayout) bindings[2]
                , (android.widget.ImageView) bindings[20]
                , (android.widget.FrameLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[9]
                , (android.view.View) bindings[15]
                , (android.widget.LinearLayout) bindings[26]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[18]
                , (android.widget.ImageView) bindings[16]
                , (android.view.View) bindings[17]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.TextView) bindings[25]
                , (android.widget.ImageView) bindings[22]
        );
        // Each bound view's layout tag was needed only for mapBindings to find it, so the tag is
        // cleared once the view is stored.
        this.routeImage.setTag(null);
        this.zoomImage.setTag(null);
        this.backButton.setTag(null);
        this.locationImage.setTag(null);
        this.contentFrame.setTag(null);
        this.chapterFrame.setTag(null);
        this.titleLayout.setTag(null);
        // Slot 0 is the root FrameLayout. Slots 1, 3, 4, 6, 7 and 8 are the ImageViews that only
        // this class writes to.
        this.mRootLayout = (android.widget.FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mTopIcon = (android.widget.ImageView) bindings[1];
        this.mTopIcon.setTag(null);
        this.mAtEventView = (android.widget.ImageView) bindings[3];
        this.mAtEventView.setTag(null);
        this.mAtEventDecoView = (android.widget.ImageView) bindings[4];
        this.mAtEventDecoView.setTag(null);
        this.mCompassBgView = (android.widget.ImageView) bindings[6];
        this.mCompassBgView.setTag(null);
        this.mCompassView = (android.widget.ImageView) bindings[7];
        this.mCompassView.setTag(null);
        this.mCompass3dView = (android.widget.ImageView) bindings[8];
        this.mCompass3dView.setTag(null);
        this.titleText.setTag(null);
        // Marks root as belonging to this binding so the binding can be found from the view later.
        setRootTag(root);
        // Sets bit 19 and requests a rebind, so the first executeBindings fills every view from
        // the model, or with fallback values while no model is set.
        invalidateAll();
    }

    /**
     * onFieldChange reaches each of these handlers. On fieldId 0, the whole-value change that
     * ObservableBoolean, ObservableFloat and ObservableField report, a handler ORs its own bit
     * into mDirtyFlags and returns true so the base class schedules a rebind. Any other fieldId
     * returns false and marks nothing. Here local id 9 (autoConnect) sets 0x200.
     */
    private boolean onChangeModelAutoConnect(ObservableBoolean ModelAutoConnect, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelBtnTpegRes(ObservableField<Drawable> ModelBtnTpegRes, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCompass3D(ObservableField<Drawable> ModelCompass3D, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCompassBg(ObservableField<Drawable> ModelCompassBg, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCompassRes(ObservableField<Drawable> ModelCompassRes, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 4 sets bit 0x10. Among the inner masks only 0xc0010 holds this bit, so a change
     * redoes just the compass rotation.
     */
    private boolean onChangeModelCompassRotate(ObservableFloat ModelCompassRotate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelEvMode(ObservableBoolean ModelEvMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelKorean(ObservableBoolean ModelKorean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 6 sets bit 0x40, which sits in the masks 0xc0049, 0xc0048, 0xc0041 and 0xc8044. A
     * change in longClickMode therefore redoes the zoom, top icon and content frame visibility.
     */
    private boolean onChangeModelLongClickMode(ObservableBoolean ModelLongClickMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMoveMap(ObservableBoolean ModelMoveMap, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelNoticeNew(ObservableBoolean ModelNoticeNew, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelShowAtEventBg(ObservableBoolean ModelShowAtEventBg, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelShowScale(ObservableBoolean ModelShowScale, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 15 sets bit 0x8000, which hits 0xc8000 and 0xc8044. Both the trip-info frames and
     * the content frame are recomputed.
     */
    private boolean onChangeModelShowTripInfo(ObservableBoolean ModelShowTripInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelStrScale(ObservableField<String> ModelStrScale, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 17 sets bit 0x20000, which hits 0xe1000 and 0xe0000. The event background and
     * decoration visibility are both recomputed.
     */
    private boolean onChangeModelUseAtLiveEvent(ObservableBoolean ModelUseAtLiveEvent, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelAtEventBg(ObservableField<Drawable> ModelAtEventBg, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelAtEventDeco(ObservableField<Drawable> ModelAtEventDeco, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true while any bit is set, including bits from invalidateAll or setViewModel that
     * executeBindings has not yet taken.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Replaces the pending bits with bit 19 alone rather than adding to them. Every field mask
     * contains bit 19, so the next pass rebinds all views anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80000L;
        }
        requestRebind();
    }

    /**
     * Id 1 is the only variable id handled here and routes to setViewModel. Any other id returns
     * false, so the caller can tell the value was not applied.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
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
     * Stores the model before setting bit 18, so executeBindings sees the new model. Bit 18 sits
     * in every field mask, so all listeners move from the old model's observables to the new
     * one's. A null model is accepted, and the views then get the fallback values chosen in
     * executeBindings.
     */
    @Override
    public void setViewModel(@androidx.annotation.Nullable ChapterMapViewModel model) {
        this.viewModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x40000L;
        }
        // Reports the change under id 1 to observers of this binding, then asks for a rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Routes a change from the observable registered under localFieldId to its handler. Each cast
     * matches the type registered at that id in executeBindings, and unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelEvMode((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModelStrScale((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeModelKorean((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeModelNoticeNew((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeModelCompassRotate((ObservableFloat) object, fieldId);
            case 5 :
                return onChangeModelCompassBg((ObservableField<Drawable>) object, fieldId);
            case 6 :
                return onChangeModelLongClickMode((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeModelCompass3D((ObservableField<Drawable>) object, fieldId);
            case 8 :
                return onChangeModelBtnTpegRes((ObservableField<Drawable>) object, fieldId);
            case 9 :
                return onChangeModelAutoConnect((ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeModelAtEventBg((ObservableField<Drawable>) object, fieldId);
            case 11 :
                return onChangeModelShowScale((ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeModelShowAtEventBg((ObservableBoolean) object, fieldId);
            case 13 :
                return onChangeModelCompassRes((ObservableField<Drawable>) object, fieldId);
            case 14 :
                return onChangeModelMoveMap((ObservableBoolean) object, fieldId);
            case 15 :
                return onChangeModelShowTripInfo((ObservableBoolean) object, fieldId);
            case 16 :
                return onChangeModelAtEventDeco((ObservableField<Drawable>) object, fieldId);
            case 17 :
                return onChangeModelUseAtLiveEvent((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Runs one rebind. It reads model values only for the dirty bits, then writes only the views
     * whose masks those bits hit. Bits above 19 are added to the local copy alone, to record which
     * branch of a condition was taken so that dependent values further down are read only when
     * needed.
     */
    @Override
    protected void executeBindings() {
        // Taking the bits and clearing them under the lock means a change arriving during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so the whole pass uses one model. The locals below keep their
        // defaults (null, false, 0) when the model or a field is null.
        kr.cyretro.atlansmart.viewmodel.ChapterMapViewModel model = viewModel;
        java.lang.String viewModelStrScale = null;
        float viewModelCompassRotate = 0.0f;
        android.graphics.drawable.Drawable viewModelCompassBg = null;
        ObservableBoolean modelLongClickMode = null;
        boolean viewModelLongClickModeGet = false;
        android.graphics.drawable.Drawable viewModelCompass3D = null;
        android.graphics.drawable.Drawable viewModelBtnTpegRes = null;
        int autoConnectVisibility = 0;
        android.graphics.drawable.Drawable viewModelAtEventBg = null;
        int showScaleVisibility = 0;
        android.graphics.drawable.Drawable viewModelCompassRes = null;
        int moveMapVisibility = 0;
        boolean viewModelShowTripInfoGetNot = false;
        int tripInfoVisibility = 0;
        android.graphics.drawable.Drawable viewModelAtEventDeco = null;
        boolean viewModelUseAtLiveEventGet = false;
        int atEventDecoVisibility = 0;

        // 0xfffff covers bits 0 to 19, the bits the handlers, setViewModel and invalidateAll set.
        // The field reads are skipped when none of them is set.
        if ((dirtyFlags & 0xfffffL) != 0) {
            // Each mask is the field's own bit plus bits 18 and 19. For example, 0xc0002 is 0x2
            // (strScale) | 0x40000 | 0x80000, so the scale text is read when it changes, when the
            // model is replaced, or when all is invalidated.
            if ((dirtyFlags & 0xc0002L) != 0) {
                ObservableField<String> modelStrScale = null;
                if (model != null) {
                    // read model.strScale
                    modelStrScale = model.getStrScale();
                }
                // Registers local field 1 on the current observable and drops the listener on any
                // earlier one. Passing null, as happens with no model, only unregisters.
                updateRegistration(1, modelStrScale);
                if (modelStrScale != null) {
                    // read model.strScale.get()
                    viewModelStrScale = modelStrScale.get();
                }
            }
            if ((dirtyFlags & 0xc0010L) != 0) {
                ObservableFloat modelCompassRotate = null;
                if (model != null) {
                    // read model.compassRotate
                    modelCompassRotate = model.getCompassRotate();
                }
                updateRegistration(4, modelCompassRotate);
                if (modelCompassRotate != null) {
                    // read model.compassRotate.get()
                    viewModelCompassRotate = modelCompassRotate.get();
                }
            }
            if ((dirtyFlags & 0xc0020L) != 0) {
                ObservableField<Drawable> modelCompassBg = null;
                if (model != null) {
                    // read model.compassBg
                    modelCompassBg = model.getCompassBg();
                }
                updateRegistration(5, modelCompassBg);
                if (modelCompassBg != null) {
                    // read model.compassBg.get()
                    viewModelCompassBg = modelCompassBg.get();
                }
            }
            // 0xc0049 joins the bits of evMode (0x1), noticeNew (0x8) and longClickMode (0x40),
            // because longClickMode decides whether the other two are used at all.
            if ((dirtyFlags & 0xc0049L) != 0) {
                if (model != null) {
                    // read model.longClickMode
                    modelLongClickMode = model.getLongClickMode();
                }
                updateRegistration(6, modelLongClickMode);
                if (modelLongClickMode != null) {
                    // read model.longClickMode.get()
                    viewModelLongClickModeGet = modelLongClickMode.get();
                }
                // Records the branch for the top icon. With long click off, 0x10000000 asks for
                // noticeNew to be read below; with it on, 0x20000000 means the icon is hidden
                // without that read.
                if ((dirtyFlags & 0xc0048L) != 0) {
                    dirtyFlags |= viewModelLongClickModeGet ? 0x20000000L : 0x10000000L;
                }
                // Records the branch for the zoom view. With long click off, 0x40000000 asks for
                // evMode to be read below; with it on, 0x80000000 leads to INVISIBLE.
                if ((dirtyFlags & 0xc0041L) != 0) {
                    dirtyFlags |= viewModelLongClickModeGet ? 0x80000000L : 0x40000000L;
                }
            }
            if ((dirtyFlags & 0xc0080L) != 0) {
                ObservableField<Drawable> modelCompass3D = null;
                if (model != null) {
                    // read model.compass3D
                    modelCompass3D = model.getCompass3D();
                }
                updateRegistration(7, modelCompass3D);
                if (modelCompass3D != null) {
                    // read model.compass3D.get()
                    viewModelCompass3D = modelCompass3D.get();
                }
            }
            if ((dirtyFlags & 0xc0100L) != 0) {
                ObservableField<Drawable> modelBtnTpegRes = null;
                if (model != null) {
                    // read model.btnTpegRes
                    modelBtnTpegRes = model.getBtnTpegRes();
                }
                updateRegistration(8, modelBtnTpegRes);
                if (modelBtnTpegRes != null) {
                    // read model.btnTpegRes.get()
                    viewModelBtnTpegRes = modelBtnTpegRes.get();
                }
            }
            if ((dirtyFlags & 0xc0200L) != 0) {
                ObservableBoolean modelAutoConnect = null;
                boolean viewModelAutoConnectGet = false;
                if (model != null) {
                    // read model.autoConnect
                    modelAutoConnect = model.getAutoConnect();
                }
                updateRegistration(9, modelAutoConnect);
                if (modelAutoConnect != null) {
                    viewModelAutoConnectGet = modelAutoConnect.get();
                }
                if((dirtyFlags & 0xc0200L) != 0) {
                    dirtyFlags |= viewModelAutoConnectGet ? 0x200000L : 0x100000L;
                }
                // VISIBLE when autoConnect is true. GONE when it is false or when the model or the
                // field is null.
                autoConnectVisibility = viewModelAutoConnectGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0xc0400L) != 0) {
                ObservableField<Drawable> modelAtEventBg = null;
                if (model != null) {
                    // read model.atEventBg
                    modelAtEventBg = model.getAtEventBg();
                }
                updateRegistration(10, modelAtEventBg);
                if (modelAtEventBg != null) {
                    // read model.atEventBg.get()
                    viewModelAtEventBg = modelAtEventBg.get();
                }
            }
            if ((dirtyFlags & 0xc0800L) != 0) {
                ObservableBoolean modelShowScale = null;
                boolean viewModelShowScaleGet = false;
                if (model != null) {
                    // read model.showScale
                    modelShowScale = model.getShowScale();
                }
                updateRegistration(11, modelShowScale);
                if (modelShowScale != null) {
                    viewModelShowScaleGet = modelShowScale.get();
                }
                if((dirtyFlags & 0xc0800L) != 0) {
                    dirtyFlags |= viewModelShowScaleGet ? 8796093022208L : 4398046511104L;
                }
                showScaleVisibility = viewModelShowScaleGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0xc2000L) != 0) {
                ObservableField<Drawable> modelCompassRes = null;
                if (model != null) {
                    // read model.compassRes
                    modelCompassRes = model.getCompassRes();
                }
                updateRegistration(13, modelCompassRes);
                if (modelCompassRes != null) {
                    // read model.compassRes.get()
                    viewModelCompassRes = modelCompassRes.get();
                }
            }
            if ((dirtyFlags & 0xc4000L) != 0) {
                ObservableBoolean modelMoveMap = null;
                boolean viewModelMoveMapGet = false;
                if (model != null) {
                    // read model.moveMap
                    modelMoveMap = model.getMoveMap();
                }
                updateRegistration(14, modelMoveMap);
                if (modelMoveMap != null) {
                    viewModelMoveMapGet = modelMoveMap.get();
                }
                if((dirtyFlags & 0xc4000L) != 0) {
                    dirtyFlags |= viewModelMoveMapGet ? 2199023255552L : 1099511627776L;
                }
                // routeImage follows moveMap: VISIBLE when true, GONE when false or missing.
                moveMapVisibility = viewModelMoveMapGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // 0xc8044 joins showTripInfo (0x8000), korean (0x4) and longClickMode (0x40), the
            // inputs of the content frame visibility. showTripInfo is read first because it gates
            // the other two.
            if ((dirtyFlags & 0xc8044L) != 0) {
                ObservableBoolean modelShowTripInfo = null;
                if (model != null) {
                    // read model.showTripInfo
                    modelShowTripInfo = model.getShowTripInfo();
                }
                updateRegistration(15, modelShowTripInfo);

                    // read !model.showTripInfo.get()
                    viewModelShowTripInfoGetNot = !(modelShowTripInfo != null ? modelShowTripInfo.get() : false);
                if ((dirtyFlags & 0xc8000L) != 0) {
                    dirtyFlags |= viewModelShowTripInfoGetNot ? 0x2000000L : 0x1000000L;
                }
                // 0x2000000000 is set when showTripInfo is false or missing, and it makes the
                // korean read below run. When showTripInfo is true, korean is not read and the
                // content frame stays GONE.
                if ((dirtyFlags & 0xc8044L) != 0) {
                    dirtyFlags |= viewModelShowTripInfoGetNot ? 0x2000000000L : 0x1000000000L;
                }
                // tripInfoVisibility keeps its default 0 (VISIBLE) unless showTripInfo is true,
                // and then chapterFrame and titleLayout become GONE. For example, showTripInfo
                // false gives GetNot true, the branch is skipped, and both stay VISIBLE.
                if ((dirtyFlags & 0xc8000L) != 0 && !viewModelShowTripInfoGetNot) {
                    tripInfoVisibility = android.view.View.GONE;
                }
            }
            if ((dirtyFlags & 0xd0000L) != 0) {
                ObservableField<Drawable> modelAtEventDeco = null;
                if (model != null) {
                    // read model.atEventDeco
                    modelAtEventDeco = model.getAtEventDeco();
                }
                updateRegistration(16, modelAtEventDeco);
                if (modelAtEventDeco != null) {
                    // read model.atEventDeco.get()
                    viewModelAtEventDeco = modelAtEventDeco.get();
                }
            }
            // 0xe1000 joins useAtLiveEvent (0x20000) and showAtEventBg (0x1000). 0xe0000 leaves
            // out the latter and drives only the decoration view, which depends on useAtLiveEvent
            // alone.
            if ((dirtyFlags & 0xe1000L) != 0) {
                ObservableBoolean modelUseAtLiveEvent = null;
                if (model != null) {
                    // read model.useAtLiveEvent
                    modelUseAtLiveEvent = model.getUseAtLiveEvent();
                }
                updateRegistration(17, modelUseAtLiveEvent);
                if (modelUseAtLiveEvent != null) {
                    viewModelUseAtLiveEventGet = modelUseAtLiveEvent.get();
                }
                if((dirtyFlags & 0xe1000L) != 0) {
                    // 0x8000000 is set when the live event is in use, and it is what makes the
                    // showAtEventBg read below run.
                    dirtyFlags |= viewModelUseAtLiveEventGet ? 0x8000000L : 0x4000000L;
                }
                if((dirtyFlags & 0xe0000L) != 0) {
                    dirtyFlags |= viewModelUseAtLiveEventGet ? 34359738368L : 17179869184L;
                }
                if((dirtyFlags & 0xe0000L) != 0) {
                    atEventDecoVisibility = viewModelUseAtLiveEventGet ? android.view.View.VISIBLE : android.view.View.GONE;
                }
            }
        }

        boolean viewModelKoreanGet = false;
        // Runs only when the 0x2000000000 branch bit was set above, that is, when showTripInfo is
        // false. Otherwise korean stays false and its registration is not touched in this pass.
        if ((dirtyFlags & 0x2000000000L) != 0) {
            ObservableBoolean modelKorean = null;
            if (model != null) {
                // read model.korean
                modelKorean = model.getKorean();
            }
            updateRegistration(2, modelKorean);
            if (modelKorean != null) {
                viewModelKoreanGet = modelKorean.get();
            }
        }
        boolean viewModelShowAtEventBgGet = false;
        // Runs only when useAtLiveEvent is true (bit 0x8000000). With it false the value stays
        // false and the observable is not touched.
        if ((dirtyFlags & 0x8000000L) != 0) {
            ObservableBoolean modelShowAtEventBg = null;
            if (model != null) {
                // read model.showAtEventBg
                modelShowAtEventBg = model.getShowAtEventBg();
            }
            updateRegistration(12, modelShowAtEventBg);
            if (modelShowAtEventBg != null) {
                viewModelShowAtEventBgGet = modelShowAtEventBg.get();
            }
        }
        // the event background shows only while the live event is in use
        int atEventBgVisibility = 0;
        // With useAtLiveEvent and showAtEventBg both true the event view is VISIBLE. Any other
        // pair, including no model, gives GONE.
        if ((dirtyFlags & 0xe1000L) != 0) {
            if (!viewModelUseAtLiveEventGet) {
                viewModelShowAtEventBgGet = false;
            }
            if((dirtyFlags & 0xe1000L) != 0) {
                dirtyFlags |= viewModelShowAtEventBgGet ? 8388608L : 4194304L;
            }
            atEventBgVisibility = viewModelShowAtEventBgGet ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        boolean tripInfoHiddenAndKorean = false;
        // The content frame can show only when trip info is hidden and korean is true. 0x200000000
        // is set in that case and calls for the long-click read below.
        if ((dirtyFlags & 0xc8044L) != 0) {
            tripInfoHiddenAndKorean = viewModelShowTripInfoGetNot && viewModelKoreanGet;
            if((dirtyFlags & 0xc8044L) != 0) {
                dirtyFlags |= tripInfoHiddenAndKorean ? 0x200000000L : 0x100000000L;
            }
        }
        boolean viewModelLongClickModeGetNot = false;
        // longClickMode may already have been read in the 0xc0049 block. It is read again here so
        // the content-frame condition uses a current value.
        if ((dirtyFlags & 0x200000000L) != 0) {
            // With no model this falls back to the earlier local, which is then null too, so the
            // value stays false.
            ObservableBoolean modelLongClickModeAgain = model != null ? model.getLongClickMode() : modelLongClickMode;
            updateRegistration(6, modelLongClickModeAgain);
            if (modelLongClickModeAgain != null) {
                viewModelLongClickModeGet = modelLongClickModeAgain.get();
            }
            if ((dirtyFlags & 0xc0048L) != 0) {
                dirtyFlags |= viewModelLongClickModeGet ? 0x20000000L : 0x10000000L;
            }
            if ((dirtyFlags & 0xc0041L) != 0) {
                dirtyFlags |= viewModelLongClickModeGet ? 0x80000000L : 0x40000000L;
            }
            viewModelLongClickModeGetNot = !viewModelLongClickModeGet;
        }
        int koreanViewVisibility = 0;
        if ((dirtyFlags & 0xc8044L) != 0) {
            // Worked case: showTripInfo false, korean true and longClickMode false give GetNot
            // true and koreanViewVisibility VISIBLE. If any one of the three differs, the value is
            // false here and the content frame is GONE.
            if (!tripInfoHiddenAndKorean) {
                viewModelLongClickModeGetNot = false;
            }
            if((dirtyFlags & 0xc8044L) != 0) {
                dirtyFlags |= viewModelLongClickModeGetNot ? 140737488355328L : 70368744177664L;
            }
            koreanViewVisibility = viewModelLongClickModeGetNot ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        int evModeVisibility = 0;
        // Runs only when long-click mode is off (bit 0x40000000). evMode then decides whether the
        // zoom view is VISIBLE or GONE.
        if ((dirtyFlags & 0x40000000L) != 0) {
            ObservableBoolean modelEvMode = null;
            boolean viewModelEvModeGet = false;
            if (model != null) {
                // read model.evMode
                modelEvMode = model.getEvMode();
            }
            updateRegistration(0, modelEvMode);
            if (modelEvMode != null) {
                viewModelEvModeGet = modelEvMode.get();
            }
            if((dirtyFlags & 0x40000000L) != 0) {
                dirtyFlags |= viewModelEvModeGet ? 35184372088832L : 17592186044416L;
            }
            evModeVisibility = viewModelEvModeGet ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        int noticeNewVisibility = 0;
        // Runs only when long-click mode is off (bit 0x10000000). noticeNew then decides the top
        // icon's visibility.
        if ((dirtyFlags & 0x10000000L) != 0) {
            ObservableBoolean modelNoticeNew = null;
            boolean viewModelNoticeNewGet = false;
            if (model != null) {
                // read model.noticeNew
                modelNoticeNew = model.getNoticeNew();
            }
            updateRegistration(3, modelNoticeNew);
            if (modelNoticeNew != null) {
                viewModelNoticeNewGet = modelNoticeNew.get();
            }
            if((dirtyFlags & 0x10000000L) != 0) {
                dirtyFlags |= viewModelNoticeNewGet ? 549755813888L : 274877906944L;
            }
            noticeNewVisibility = viewModelNoticeNewGet ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // 0xc0048 is noticeNew | longClickMode plus bits 18 and 19. In long-click mode the icon is
        // GONE whatever noticeNew holds.
        long dirtyTopIcon = dirtyFlags & 0xc0048L;
        if (dirtyTopIcon != 0) {
            if (viewModelLongClickModeGet) {
                noticeNewVisibility = android.view.View.GONE;
            }
        } else {
            noticeNewVisibility = 0;
        }
        long dirtyZoom = dirtyFlags & 0xc0041L;
        // The zoom view is INVISIBLE in long-click mode, which keeps its layout space unlike GONE,
        // and otherwise takes evModeVisibility. For example, long click off and evMode true give
        // VISIBLE.
        int zoomVisibility = dirtyZoom != 0 ? (viewModelLongClickModeGet ? android.view.View.INVISIBLE : evModeVisibility) : 0;

        // Each view is written only when its mask intersects the dirty bits, so an unrelated
        // change, such as a new compass rotation, leaves the other views untouched.
        if ((dirtyFlags & 0xc4000L) != 0) {
            this.routeImage.setVisibility(moveMapVisibility);
        }
        if (dirtyZoom != 0) {
            this.zoomImage.setVisibility(zoomVisibility);
        }
        if ((dirtyFlags & 0xc0100L) != 0) {
            // The binding adapter sets the button background from btnTpegRes; a null drawable
            // leaves the button with no background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.backButton, viewModelBtnTpegRes);
        }
        if ((dirtyFlags & 0xc0200L) != 0) {
            this.locationImage.setVisibility(autoConnectVisibility);
        }
        // The content frame uses the three-input mask, so a change to showTripInfo, korean or
        // longClickMode all re-evaluate it.
        if ((dirtyFlags & 0xc8044L) != 0) {
            this.contentFrame.setVisibility(koreanViewVisibility);
        }
        if ((dirtyFlags & 0xc8000L) != 0) {
            this.chapterFrame.setVisibility(tripInfoVisibility);
            this.titleLayout.setVisibility(tripInfoVisibility);
        }
        if (dirtyTopIcon != 0) {
            this.mTopIcon.setVisibility(noticeNewVisibility);
        }
        if ((dirtyFlags & 0xc0400L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mAtEventView, viewModelAtEventBg);
        }
        // The event view's image and visibility use separate masks. The image follows atEventBg
        // alone (0xc0400), while visibility follows the live-event pair (0xe1000).
        if ((dirtyFlags & 0xe1000L) != 0) {
            this.mAtEventView.setVisibility(atEventBgVisibility);
        }
        if ((dirtyFlags & 0xd0000L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mAtEventDecoView, viewModelAtEventDeco);
        }
        // The decoration view's visibility depends on useAtLiveEvent only, while its image follows
        // atEventDeco under 0xd0000.
        if ((dirtyFlags & 0xe0000L) != 0) {
            this.mAtEventDecoView.setVisibility(atEventDecoVisibility);
        }
        if ((dirtyFlags & 0xc0020L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mCompassBgView, viewModelCompassBg);
        }
        if ((dirtyFlags & 0xc2000L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mCompassView, viewModelCompassRes);
        }
        // setRotation exists only from API level 11, so the call is guarded by the SDK version the
        // binding reports.
        if ((dirtyFlags & 0xc0010L) != 0 && getBuildSdkInt() >= 11) {
            this.mCompassView.setRotation(viewModelCompassRotate);
        }
        if ((dirtyFlags & 0xc0080L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mCompass3dView, viewModelCompass3D);
        }
        // titleText gets both the scale string and the showScale visibility, under separate masks,
        // so each is updated only on its own change.
        if ((dirtyFlags & 0xc0002L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelStrScale);
        }
        if ((dirtyFlags & 0xc0800L) != 0) {
            this.titleText.setVisibility(showScaleVisibility);
        }
    }
}
