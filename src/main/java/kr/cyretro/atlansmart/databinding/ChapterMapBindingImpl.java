/*
 * Binds a ChapterMapViewModel's observable fields to the chapter map views: visibilities,
 * drawables, a compass rotation and the scale text. Each of the eighteen observables owns a local
 * id from 0 to 17 and the matching bit 1 << id in mDirtyFlags. Bit 0x40000 marks a replaced view
 * model and 0x80000 a full invalidate. Change handlers, setViewModel and invalidateAll only set
 * bits under the instance lock, and the last two also request a rebind. executeBindings later
 * snapshots and clears the bits, reads just the observables whose masks hit, resolves chained
 * visibilities through temporary bits in its local copy, and pushes the results to the views.
 */
package kr.cyretro.atlansmart.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.viewmodel.ChapterMapViewModel;

/**
 * Holds the seven views that only this binding updates; the other bound views reach it as
 * superclass fields such as routeImage, zoomImage and titleText, filled by the superclass
 * constructor call.
 */
public class ChapterMapBindingImpl extends ChapterMapBinding {

    /**
     * Null tells mapBindings there are no included layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views that have an id but no binding expression, each given a fixed slot from 15 to 25
        // of the 26-slot array mapBindings returns; the constructor passes every one of these
        // slots on to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_topbar, 15);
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

    /**
     * Pending-change bits. Handlers OR in 1 << localFieldId, setViewModel ORs in 0x40000, and
     * invalidateAll replaces the whole value with 0x80000; executeBindings takes and zeroes it in
     * one locked step. Apart from the -1 set briefly in the constructor, only bits 0 to 19 are
     * stored here; the higher bits exist only in executeBindings' local copy.
     */
    private long mDirtyFlags;
    /**
     * The constructor fills these from slots 0, 1, 3, 4, 6, 7 and 8 of the bindings array.
     */
    @NonNull
    private final android.widget.FrameLayout mFrameLayoutRoot;
    @NonNull
    private final android.widget.ImageView mLongClickButton;
    @NonNull
    private final android.widget.ImageView mAtEventIcon;
    @NonNull
    private final android.widget.ImageView mAtEventDecoView;
    @NonNull
    private final android.widget.ImageView mCompassBgView;
    @NonNull
    private final android.widget.ImageView mCompassResView;
    @NonNull
    private final android.widget.ImageView mCompass3DView;


    /**
     * mapBindings walks the inflated root and returns one slot per view, 26 in all, using
     * sViewsWithIds for the id-only views; the private constructor casts each slot to the type its
     * field expects, so a view of another type fails here with ClassCastException.
     */
    public ChapterMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private ChapterMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 18 equals the number of observables onFieldChange handles, local ids 0 to 17. The
        // arguments follow the superclass constructor's parameter order, so each slot index is
        // tied to one superclass field.
        super(bindingComponent, root, 18
                , (android.view.View) bindings[23]
                , (android.widget.ImageView) bindings[20]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageButton) bindings[13]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.FrameLayout) bindings[2]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.FrameLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[9]
                , (android.view.View) bindings[15]
                , (android.widget.LinearLayout) bindings[25]
                , (android.widget.TextView) bindings[12]
                , null
                , (android.widget.ImageView) bindings[16]
                , (android.view.View) bindings[17]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.TextView) bindings[24]
                , (android.widget.ImageView) bindings[21]);
        // All bits start set, but invalidateAll at the end of the constructor immediately replaces
        // them with 0x80000; that bit alone is in every mask executeBindings tests, so the first
        // pass still updates every bound view.
        this.mDirtyFlags = -1L;
        // mapBindings has already mapped these fifteen bound views, so their tags are cleared now
        // that each is held in a field.
        this.routeImage.setTag(null);
        this.zoomImage.setTag(null);
        this.backButton.setTag(null);
        this.locationImage.setTag(null);
        this.contentFrame.setTag(null);
        this.chapterFrame.setTag(null);
        this.titleLayout.setTag(null);
        this.mFrameLayoutRoot = (android.widget.FrameLayout) bindings[0];
        this.mFrameLayoutRoot.setTag(null);
        this.mLongClickButton = (android.widget.ImageView) bindings[1];
        this.mLongClickButton.setTag(null);
        this.mAtEventIcon = (android.widget.ImageView) bindings[3];
        this.mAtEventIcon.setTag(null);
        this.mAtEventDecoView = (android.widget.ImageView) bindings[4];
        this.mAtEventDecoView.setTag(null);
        this.mCompassBgView = (android.widget.ImageView) bindings[6];
        this.mCompassBgView.setTag(null);
        this.mCompassResView = (android.widget.ImageView) bindings[7];
        this.mCompassResView.setTag(null);
        this.mCompass3DView = (android.widget.ImageView) bindings[8];
        this.mCompass3DView.setTag(null);
        this.titleText.setTag(null);

        // setRootTag links this binding to the root view; invalidateAll then requests the first
        // pass, which sets every bound view, using defaults until a view model is set.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * True while any bit from a change handler, setViewModel or invalidateAll is still waiting for
     * executeBindings to consume it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing because any other pending bit is redundant: 0x80000 is part
            // of every mask in executeBindings and alone forces every read and every setter.
            this.mDirtyFlags = 524288;
        }
        requestRebind();
    }

    /**
     * Accepts only variable id 1. A null value reaches setViewModel as null, while an object of
     * another type fails the cast with ClassCastException. Any other id returns false and changes
     * nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // variable id 1 is the view model
        if (1 == variableId) {
            setViewModel((ChapterMapViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Dispatches on the local id that executeBindings gave the observable in updateRegistration.
     * Each id is only ever registered with one observable type, which the casts rely on. An id
     * outside 0 to 17 returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEvMode((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeStrScale((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeKorean((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeNoticeNew((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeCompassRotate((ObservableFloat) object, fieldId);
            case 5 :
                return onChangeCompassBg((ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 6 :
                return onChangeLongClickMode((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeCompass3D((ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 8 :
                return onChangeBtnTpegRes((ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 9 :
                return onChangeAutoConnect((ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeAtEventBg((ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 11 :
                return onChangeShowScale((ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeShowAtEventBg((ObservableBoolean) object, fieldId);
            case 13 :
                return onChangeCompassRes((ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 14 :
                return onChangeMoveMap((ObservableBoolean) object, fieldId);
            case 15 :
                return onChangeShowTripInfo((ObservableBoolean) object, fieldId);
            case 16 :
                return onChangeAtEventDeco((ObservableField<android.graphics.drawable.Drawable>) object, fieldId);

            case 17 :
                return onChangeUseAtLiveEvent((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Every handler has this shape. Only field id 0, which an observable reports when its whole
     * value is set, ORs in the bit 1 << localFieldId (here 0x1) and returns true. Any other field
     * id returns false and sets nothing.
     */
    private boolean onChangeEvMode(ObservableBoolean EvMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStrScale(ObservableField<String> StrScale, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 appears only in mask 0xc8044, so a korean change re-evaluates the contentFrame
     * chain, starting with a read of showTripInfo.
     */
    private boolean onChangeKorean(ObservableBoolean Korean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 is in 0xc0049 and 0xc0048, so longClickMode is re-read first, and noticeNew itself
     * is read only if long click mode is off.
     */
    private boolean onChangeNoticeNew(ObservableBoolean NoticeNew, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCompassRotate(ObservableFloat CompassRotate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCompassBg(ObservableField<android.graphics.drawable.Drawable> CompassBg, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 is in masks 0xc0049, 0xc0048, 0xc0041 and 0xc8044, so a long click mode change
     * updates zoomImage, mLongClickButton and contentFrame in one pass.
     */
    private boolean onChangeLongClickMode(ObservableBoolean LongClickMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCompass3D(ObservableField<android.graphics.drawable.Drawable> Compass3D, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBtnTpegRes(ObservableField<android.graphics.drawable.Drawable> BtnTpegRes, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAutoConnect(ObservableBoolean AutoConnect, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAtEventBg(ObservableField<android.graphics.drawable.Drawable> AtEventBg, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeShowScale(ObservableBoolean ShowScale, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeShowAtEventBg(ObservableBoolean ShowAtEventBg, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCompassRes(ObservableField<android.graphics.drawable.Drawable> CompassRes, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMoveMap(ObservableBoolean MoveMap, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8000 is in 0xc8000 and 0xc8044, so it updates chapterFrame and titleLayout as well as
     * contentFrame.
     */
    private boolean onChangeShowTripInfo(ObservableBoolean ShowTripInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAtEventDeco(ObservableField<android.graphics.drawable.Drawable> AtEventDeco, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20000 is in 0xe1000 and 0xe0000, so the visibility of both the event icon and the deco
     * view is recomputed.
     */
    private boolean onChangeUseAtLiveEvent(ObservableBoolean UseAtLiveEvent, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Computes and applies view values for the bits pending at the moment of the snapshot. Every
     * mask includes 0xc0000, so a new view model or invalidateAll recomputes all values. Otherwise
     * only values whose inputs changed are touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The snapshot and the reset happen under one lock. A change arriving during the pass
        // therefore sets a fresh bit for the next pass instead of being cleared unseen.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once, so the whole pass works on one instance even if setViewModel runs meanwhile;
        // that call sets 0x40000 again and brings another pass.
        ChapterMapViewModel viewModel = this.viewModel;
        boolean tripInfoHidden;
        boolean dataUseAtLiveEvent;
        Drawable dataAtEventDeco;
        boolean dataLongClickMode;
        String dataStrScale;
        Drawable dataAtEventBg;
        int autoConnectVisibility;
        int moveMapVisibility;
        int showScaleVisibility;
        ObservableBoolean LongClickMode;
        Drawable dataBtnTpegRes;
        int tripInfoVisibility;
        float dataCompassRotate;
        Drawable dataCompass3D;
        Drawable dataCompassBg;
        Drawable dataCompassRes;
        int atEventDecoVisibility;

        // 0xfffff covers bits 0 to 19, all the snapshot can hold, so this branch runs whenever
        // anything is pending. The else branch only fills defaults, and with no bit set no setter
        // below runs.
        if ((0xfffffL & dirtyFlags) != 0L) {
            // This pattern holds for every observable: its mask is its own bit plus 0xc0000. The
            // observable is fetched and registered under its local id, so later changes come back
            // through onFieldChange, and is then read. A missing view model or observable leaves
            // null, false or 0.
            if ((dirtyFlags & 0xc0002L) != 0L) {
                ObservableField<String> StrScale = null;
                if (viewModel != null) {
                    StrScale = viewModel.getStrScale();
                }
                updateRegistration(1, StrScale);
                if (StrScale != null) {
                    dataStrScale = StrScale.get();
                } else {
                    dataStrScale = null;
                }
            } else {
                dataStrScale = null;
            }
            // A missing view model or observable gives a rotation of 0.0F, which the setter still
            // applies when 0xc0010 hits.
            if ((dirtyFlags & 0xc0010L) != 0L) {
                ObservableFloat CompassRotate = null;
                if (viewModel != null) {
                    CompassRotate = viewModel.getCompassRotate();
                }
                updateRegistration(4, CompassRotate);
                if (CompassRotate != null) {
                    dataCompassRotate = CompassRotate.get();
                } else {
                    dataCompassRotate = 0.0F;
                }
            } else {
                dataCompassRotate = 0.0F;
            }
            if ((dirtyFlags & 0xc0020L) != 0L) {
                ObservableField<Drawable> CompassBg = null;
                if (viewModel != null) {
                    CompassBg = viewModel.getCompassBg();
                }
                updateRegistration(5, CompassBg);
                if (CompassBg != null) {
                    dataCompassBg = CompassBg.get();
                } else {
                    dataCompassBg = null;
                }
            } else {
                dataCompassBg = null;
            }
            // longClickMode feeds three outputs, so its mask 0xc0049 also holds the evMode (0x1)
            // and noticeNew (0x8) bits. A change to either must first re-read longClickMode, which
            // decides whether that observable is read at all.
            if ((0xc0049L & dirtyFlags) != 0L) {
                LongClickMode = null;
                if (viewModel != null) {
                    LongClickMode = viewModel.getLongClickMode();
                }
                updateRegistration(6, LongClickMode);
                if (LongClickMode != null) {
                    dataLongClickMode = LongClickMode.get();
                } else {
                    dataLongClickMode = false;
                }
                // These temporary bits steer later reads. With long click mode off, 0x10000000
                // asks for noticeNew and 0x40000000 for evMode. With it on, 0x20000000 and
                // 0x80000000 are set instead and neither is read, since the long click button is
                // then GONE and the zoom image INVISIBLE anyway.
                if ((dirtyFlags & 0xc0048L) != 0L) {
                    if (dataLongClickMode) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
                if ((dirtyFlags & 0xc0041L) != 0L) {
                    if (dataLongClickMode) {
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x40000000L;
                    }
                }
            } else {
                LongClickMode = null;
                dataLongClickMode = false;
            }
            if ((dirtyFlags & 0xc0080L) != 0L) {
                ObservableField<Drawable> Compass3D = null;
                if (viewModel != null) {
                    Compass3D = viewModel.getCompass3D();
                }
                updateRegistration(7, Compass3D);
                if (Compass3D != null) {
                    dataCompass3D = Compass3D.get();
                } else {
                    dataCompass3D = null;
                }
            } else {
                dataCompass3D = null;
            }
            if ((dirtyFlags & 0xc0100L) != 0L) {
                ObservableField<Drawable> BtnTpegRes = null;
                if (viewModel != null) {
                    BtnTpegRes = viewModel.getBtnTpegRes();
                }
                updateRegistration(8, BtnTpegRes);
                if (BtnTpegRes != null) {
                    dataBtnTpegRes = BtnTpegRes.get();
                } else {
                    dataBtnTpegRes = null;
                }
            } else {
                dataBtnTpegRes = null;
            }
            // locationImage follows autoConnect: false or unavailable gives 8 (GONE), true gives 0
            // (VISIBLE).
            long autoConnectFlags = dirtyFlags & 0xc0200L;
            if (autoConnectFlags != 0L) {
                ObservableBoolean AutoConnect = null;
                if (viewModel != null) {
                    AutoConnect = viewModel.getAutoConnect();
                }
                updateRegistration(9, AutoConnect);
                boolean dataAutoConnect;
                if (AutoConnect != null) {
                    dataAutoConnect = AutoConnect.get();
                } else {
                    dataAutoConnect = false;
                }
                if (autoConnectFlags != 0L) {
                    dirtyFlags |= dataAutoConnect ? 0x200000L : 0x100000L;
                }
                if (!dataAutoConnect) {
                    autoConnectVisibility = 8;
                } else {
                    autoConnectVisibility = 0;
                }
            } else {
                autoConnectVisibility = 0;
            }
            // This sets only mAtEventIcon's drawable. Its visibility comes from the 0xe1000 chain,
            // so a drawable change does not decide whether the icon shows.
            if ((dirtyFlags & 0xc0400L) != 0L) {
                ObservableField<Drawable> AtEventBg = null;
                if (viewModel != null) {
                    AtEventBg = viewModel.getAtEventBg();
                }
                updateRegistration(10, AtEventBg);
                if (AtEventBg != null) {
                    dataAtEventBg = AtEventBg.get();
                } else {
                    dataAtEventBg = null;
                }
            } else {
                dataAtEventBg = null;
            }
            // titleText shows strScale, but its visibility follows showScale. The two masks
            // differ, so text and visibility update independently.
            long showScaleFlags = dirtyFlags & 0xc0800L;
            if (showScaleFlags != 0L) {
                ObservableBoolean ShowScale = null;
                if (viewModel != null) {
                    ShowScale = viewModel.getShowScale();
                }
                updateRegistration(11, ShowScale);
                boolean dataShowScale;
                if (ShowScale != null) {
                    dataShowScale = ShowScale.get();
                } else {
                    dataShowScale = false;
                }
                if (showScaleFlags != 0L) {
                    dirtyFlags |= dataShowScale ? 0x80000000000L : 0x40000000000L;
                }
                if (!dataShowScale) {
                    showScaleVisibility = 8;
                } else {
                    showScaleVisibility = 0;
                }
            } else {
                showScaleVisibility = 0;
            }
            // Drawable for mCompassResView, the same view that compassRotate turns.
            if ((dirtyFlags & 0xc2000L) != 0L) {
                ObservableField<Drawable> CompassRes = null;
                if (viewModel != null) {
                    CompassRes = viewModel.getCompassRes();
                }
                updateRegistration(13, CompassRes);
                if (CompassRes != null) {
                    dataCompassRes = CompassRes.get();
                } else {
                    dataCompassRes = null;
                }
            } else {
                dataCompassRes = null;
            }
            // routeImage follows moveMap the same way: GONE when false or unavailable.
            long moveMapFlags = dirtyFlags & 0xc4000L;
            if (moveMapFlags != 0L) {
                ObservableBoolean MoveMap = null;
                if (viewModel != null) {
                    MoveMap = viewModel.getMoveMap();
                }
                updateRegistration(14, MoveMap);
                boolean dataMoveMap;
                if (MoveMap != null) {
                    dataMoveMap = MoveMap.get();
                } else {
                    dataMoveMap = false;
                }
                if (moveMapFlags != 0L) {
                    dirtyFlags |= dataMoveMap ? 0x20000000000L : 0x10000000000L;
                }
                if (!dataMoveMap) {
                    moveMapVisibility = 8;
                } else {
                    moveMapVisibility = 0;
                }
            } else {
                moveMapVisibility = 0;
            }
            // Mask 0xc8044 adds korean (0x4) and longClickMode (0x40) because contentFrame depends
            // on all three. showTripInfo is always read first, as it decides whether korean is
            // read.
            if ((dirtyFlags & 0xc8044L) != 0L) {
                ObservableBoolean ShowTripInfo = null;
                if (viewModel != null) {
                    ShowTripInfo = viewModel.getShowTripInfo();
                }
                updateRegistration(15, ShowTripInfo);
                // The value is just !showTripInfo. With a missing view model or observable,
                // showTripInfo counts as false, so this is true.
                tripInfoHidden = !(ShowTripInfo != null ? ShowTripInfo.get() : false);
                if ((dirtyFlags & 0xc8000L) != 0L) {
                    dirtyFlags |= tripInfoHidden ? 0x2000000L : 0x1000000L;
                }
                // Inside this branch the mask always hits, so exactly one of 0x2000000000
                // (showTripInfo false: read korean) or 0x1000000000 is set.
                if ((dirtyFlags & 0xc8044L) != 0L) {
                    if (tripInfoHidden) {
                        dirtyFlags |= 0x2000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000L;
                    }
                }
                // chapterFrame and titleLayout are VISIBLE when showTripInfo is false and GONE
                // when it is true; e.g. showTripInfo true gives tripInfoHidden false and
                // visibility 8. A pass reached only by 0x4 or 0x40 leaves 0 here, but the setter's
                // 0xc8000 mask then misses.
                if ((dirtyFlags & 0xc8000L) != 0L && !tripInfoHidden) {
                    tripInfoVisibility = 8;
                } else {
                    tripInfoVisibility = 0;
                }
            } else {
                tripInfoHidden = false;
                tripInfoVisibility = 0;
            }
            // mAtEventDecoView's drawable, under its bit 0x10000 plus 0xc0000.
            if ((dirtyFlags & 0xd0000L) != 0L) {
                ObservableField<Drawable> AtEventDeco = null;
                if (viewModel != null) {
                    AtEventDeco = viewModel.getAtEventDeco();
                }
                updateRegistration(16, AtEventDeco);
                if (AtEventDeco != null) {
                    dataAtEventDeco = AtEventDeco.get();
                } else {
                    dataAtEventDeco = null;
                }
            } else {
                dataAtEventDeco = null;
            }
            // useAtLiveEvent gates the event icon. Its mask 0xe1000 also holds the showAtEventBg
            // bit 0x1000. A true value sets 0x8000000 so showAtEventBg is read below; false sets
            // 0x4000000, and showAtEventBg is not read.
            long useAtLiveEventFlags = dirtyFlags & 0xe1000L;
            if (useAtLiveEventFlags != 0L) {
                ObservableBoolean UseAtLiveEvent = null;
                if (viewModel != null) {
                    UseAtLiveEvent = viewModel.getUseAtLiveEvent();
                }
                updateRegistration(17, UseAtLiveEvent);
                if (UseAtLiveEvent != null) {
                    dataUseAtLiveEvent = UseAtLiveEvent.get();
                } else {
                    dataUseAtLiveEvent = false;
                }
                if (useAtLiveEventFlags != 0L) {
                    if (dataUseAtLiveEvent) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
                // The deco view needs only useAtLiveEvent, hence the narrower 0xe0000 without
                // 0x1000; e.g. useAtLiveEvent true gives 0 (VISIBLE), false gives 8 (GONE).
                if ((dirtyFlags & 0xe0000L) != 0L) {
                    dirtyFlags |= dataUseAtLiveEvent ? 0x800000000L : 0x400000000L;
                }
                if ((dirtyFlags & 0xe0000L) != 0L) {
                    atEventDecoVisibility = dataUseAtLiveEvent ? 0 : 8;
                } else {
                    atEventDecoVisibility = 0;
                }
            } else {
                dataUseAtLiveEvent = false;
                atEventDecoVisibility = 0;
            }
        } else {
            dataAtEventDeco = null;
            dataCompassRes = null;
            dataCompassBg = null;
            dataAtEventBg = null;
            dataBtnTpegRes = null;
            dataCompass3D = null;
            dataStrScale = null;
            LongClickMode = null;
            dataUseAtLiveEvent = false;
            moveMapVisibility = 0;
            autoConnectVisibility = 0;
            atEventDecoVisibility = 0;
            tripInfoVisibility = 0;
            dataCompassRotate = 0.0F;
            showScaleVisibility = 0;
            tripInfoHidden = false;
            dataLongClickMode = false;
        }

        boolean dataKorean;
        // korean is read and registered only when 0x2000000000 was set, that is, when showTripInfo
        // is false. Otherwise it stays false, since contentFrame is then GONE whatever korean
        // holds.
        if ((dirtyFlags & 0x2000000000L) != 0L) {
            ObservableBoolean Korean = null;
            if (viewModel != null) {
                Korean = viewModel.getKorean();
            }
            updateRegistration(2, Korean);
            if (Korean != null) {
                dataKorean = Korean.get();
            } else {
                dataKorean = false;
            }
        } else {
            dataKorean = false;
        }
        boolean dataShowAtEventBg;
        // showAtEventBg is read only when useAtLiveEvent was true (0x8000000); otherwise it stays
        // false.
        if ((dirtyFlags & 0x8000000L) != 0L) {
            ObservableBoolean ShowAtEventBg = null;
            if (viewModel != null) {
                ShowAtEventBg = viewModel.getShowAtEventBg();
            }
            updateRegistration(12, ShowAtEventBg);
            if (ShowAtEventBg != null) {
                dataShowAtEventBg = ShowAtEventBg.get();
            } else {
                dataShowAtEventBg = false;
            }
        } else {
            dataShowAtEventBg = false;
        }

        // the event background is shown only while the live event is in use
        long atEventBgFlags = dirtyFlags & 0xe1000L;
        int atEventBgVisibility;
        // Example: useAtLiveEvent true and showAtEventBg true give 0 (VISIBLE). useAtLiveEvent
        // false forces false and 8 (GONE), whatever showAtEventBg holds.
        if (atEventBgFlags != 0L) {
            if (!dataUseAtLiveEvent) {
                dataShowAtEventBg = false;
            }
            if (atEventBgFlags != 0L) {
                dirtyFlags |= dataShowAtEventBg ? 0x800000L : 0x400000L;
            }
            if (!dataShowAtEventBg) {
                atEventBgVisibility = 8;
            } else {
                atEventBgVisibility = 0;
            }
        } else {
            atEventBgVisibility = 0;
        }
        // Narrows dataKorean to korean and not showTripInfo. When true, 0x200000000 is set so
        // longClickMode is read below, even if the first block skipped it.
        long koreanFlags = dirtyFlags & 0xc8044L;
        if (koreanFlags != 0L) {
            if (!tripInfoHidden) {
                dataKorean = false;
            }
            if (koreanFlags != 0L) {
                if (dataKorean) {
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x100000000L;
                }
            }
        } else {
            dataKorean = false;
        }
        boolean notLongClickMode;
        // This is a second longClickMode read. 0xc0049 lacks the korean (0x4) and showTripInfo
        // (0x8000) bits, so a pass started by either alone has not read it yet, though
        // contentFrame needs it. E.g. dirty 0x4 with showTripInfo false and korean true reaches
        // here. The steering bits are set again only where their masks hit, as in the first block.
        if ((dirtyFlags & 0x200000000L) != 0L) {
            ObservableBoolean LongClickMode_1 = viewModel != null ? viewModel.getLongClickMode() : LongClickMode;
            updateRegistration(6, LongClickMode_1);
            if (LongClickMode_1 != null) {
                dataLongClickMode = LongClickMode_1.get();
            }
            if ((dirtyFlags & 0xc0048L) != 0L) {
                if (dataLongClickMode) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }
            if ((dirtyFlags & 0xc0041L) != 0L) {
                if (dataLongClickMode) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            notLongClickMode = !dataLongClickMode;
        } else {
            notLongClickMode = false;
        }
        // contentFrame is VISIBLE only when showTripInfo is false, korean is true and long click
        // mode is off; e.g. showTripInfo false, korean true and longClickMode true give
        // notLongClickMode false and 8 (GONE).
        long contentFlags = dirtyFlags & 0xc8044L;
        int contentVisibility;
        if (contentFlags != 0L) {
            if (!dataKorean) {
                notLongClickMode = false;
            }
            if (contentFlags != 0L) {
                dirtyFlags |= notLongClickMode ? 0x800000000000L : 0x400000000000L;
            }
            if (!notLongClickMode) {
                contentVisibility = 8;
            } else {
                contentVisibility = 0;
            }
        } else {
            contentVisibility = 0;
        }
        // evMode is read only when 0x40000000 says long click mode is off, because the zoom image
        // ignores evMode otherwise. False or unavailable gives GONE.
        long evModeFlags = dirtyFlags & 0x40000000L;
        int evModeVisibility;
        if (evModeFlags != 0L) {
            ObservableBoolean EvMode = null;
            if (viewModel != null) {
                EvMode = viewModel.getEvMode();
            }
            updateRegistration(0, EvMode);
            boolean dataEvMode;
            if (EvMode != null) {
                dataEvMode = EvMode.get();
            } else {
                dataEvMode = false;
            }
            if (evModeFlags != 0L) {
                dirtyFlags |= dataEvMode ? 0x200000000000L : 0x100000000000L;
            }
            if (!dataEvMode) {
                evModeVisibility = 8;
            } else {
                evModeVisibility = 0;
            }
        } else {
            evModeVisibility = 0;
        }
        // noticeNew is read only with long click mode off (0x10000000). It gives the long click
        // button 0 (VISIBLE) when true and 8 (GONE) when false.
        long noticeNewFlags = dirtyFlags & 0x10000000L;
        int longClickButtonVisibility;
        if (noticeNewFlags != 0L) {
            ObservableBoolean NoticeNew = viewModel != null ? viewModel.getNoticeNew() : null;
            updateRegistration(3, NoticeNew);
            boolean dataNoticeNew;
            if (NoticeNew != null) {
                dataNoticeNew = NoticeNew.get();
            } else {
                dataNoticeNew = false;
            }
            if (noticeNewFlags != 0L) {
                dirtyFlags |= dataNoticeNew ? 0x8000000000L : 0x4000000000L;
            }
            if (!dataNoticeNew) {
                longClickButtonVisibility = 8;
            } else {
                longClickButtonVisibility = 0;
            }
        } else {
            longClickButtonVisibility = 0;
        }
        // Long click mode overrides the noticeNew result with 8 (GONE); e.g. longClickMode false
        // and noticeNew true leave 0 (VISIBLE).
        long longClickButtonFlags = dirtyFlags & 0xc0048L;
        if (longClickButtonFlags != 0L) {
            if (dataLongClickMode) {
                longClickButtonVisibility = 8;
            }
        } else {
            longClickButtonVisibility = 0;
        }
        // INVISIBLE (4) while in long click mode, otherwise follows the EV mode
        long zoomFlags = dirtyFlags & 0xc0041L;
        int zoomVisibility = zoomFlags != 0L ? dataLongClickMode ? 4 : evModeVisibility : 0;

        // Each setter runs under the same mask that guarded the computation of its value. A view
        // is therefore touched only when one of its inputs changed, the view model was replaced or
        // everything was invalidated.
        if ((dirtyFlags & 0xc4000L) != 0L) {
            routeImage.setVisibility(moveMapVisibility);
        }
        if (zoomFlags != 0L) {
            zoomImage.setVisibility(zoomVisibility);
        }
        if ((dirtyFlags & 0xc0100L) != 0L) {
            ViewBindingAdapter.setBackground(backButton, dataBtnTpegRes);
        }
        if ((dirtyFlags & 0xc0200L) != 0L) {
            locationImage.setVisibility(autoConnectVisibility);
        }
        if ((dirtyFlags & 0xc8044L) != 0L) {
            contentFrame.setVisibility(contentVisibility);
        }
        if ((dirtyFlags & 0xc8000L) != 0L) {
            // chapterFrame and titleLayout always share one visibility.
            chapterFrame.setVisibility(tripInfoVisibility);
            titleLayout.setVisibility(tripInfoVisibility);
        }
        if (longClickButtonFlags != 0L) {
            mLongClickButton.setVisibility(longClickButtonVisibility);
        }
        if ((0xc0400L & dirtyFlags) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(mAtEventIcon, dataAtEventBg);
        }
        // The icon's drawable (0xc0400) and its visibility (0xe1000) update on separate masks, so
        // changing atEventBg alone does not re-evaluate whether the icon shows.
        if ((dirtyFlags & 0xe1000L) != 0L) {
            mAtEventIcon.setVisibility(atEventBgVisibility);
        }
        if ((0xd0000L & dirtyFlags) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(mAtEventDecoView, dataAtEventDeco);
        }
        if ((dirtyFlags & 0xe0000L) != 0L) {
            mAtEventDecoView.setVisibility(atEventDecoVisibility);
        }
        if ((0xc0020L & dirtyFlags) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(mCompassBgView, dataCompassBg);
        }
        if ((0xc2000L & dirtyFlags) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(mCompassResView, dataCompassRes);
        }
        // View.setRotation exists from API 11, hence the build SDK check. The value is the
        // rotation in degrees around the view's pivot.
        if ((0xc0010L & dirtyFlags) != 0L && ViewDataBinding.getBuildSdkInt() >= 11) {
            mCompassResView.setRotation(dataCompassRotate);
        }
        if ((0xc0080L & dirtyFlags) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(mCompass3DView, dataCompass3D);
        }
        // strScale is passed as read, null when the view model or observable is missing.
        if ((dirtyFlags & 0xc0002L) != 0L) {
            TextViewBindingAdapter.setText(titleText, dataStrScale);
        }
        if ((0xc0800L & dirtyFlags) != 0L) {
            titleText.setVisibility(showScaleVisibility);
        }
    }

    /**
     * Stores the instance before setting 0x40000, so the requested pass reads from the new view
     * model. Since 0x40000 is in every field mask, all observables are fetched and registered
     * again. notifyPropertyChanged(1) reports the same id that setVariable accepts. With null,
     * every read falls back to its default: chapterFrame and titleLayout become VISIBLE and the
     * other visibility-bound views GONE.
     */
    @Override
    public void setViewModel(@Nullable ChapterMapViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
