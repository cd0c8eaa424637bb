/*
 * Keeps the main list screen's views in step with a MainListViewModel, finding the layout's views
 * once and then redrawing only the parts whose source values changed. Each observable the model
 * exposes gets a local slot 0–7 and a dirty bit 0x1–0x80. A change callback sets that bit,
 * setViewModel sets 0x100 and invalidateAll sets 0x200, and each then asks for a rebind.
 * executeBindings takes and clears the bits, re-reads and re-registers each group whose mask
 * overlaps them, and then pushes visibility, colours, drawables and positions to the views. Every
 * write to the dirtyFlags field outside the constructor happens inside a block synchronized on
 * this binding, so change callbacks may arrive while a pass runs.
 */
package kr.cyretro.atlansmart.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdapters;
import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.viewmodel.MainListViewModel;
import resources.DrawableLoader;

/**
 * Extends MainListviewBinding, which supplies mViewModel and the shared view fields such as
 * menuButton, guideline, selectTabIcon and tooltipLayout; this class adds the six views at slots
 * 0–5 and the dirty-bit logic.
 */
public class MainListLayoutBinding extends MainListviewBinding {

    /**
     * Null because this layout has no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array so mapBindings can find these views by id;
        // slots 0–10 are found through the views' binding tags instead, and the constructor clears
        // those tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_search_layout, 11);
        sViewsWithIds.put(R.id.layout_topmenu, 12);
        sViewsWithIds.put(R.id.top_menu, 13);
        sViewsWithIds.put(R.id.top_search_text_view, 14);
        sViewsWithIds.put(R.id.top_edit_text, 15);
        sViewsWithIds.put(R.id.top_search_mic, 16);
        sViewsWithIds.put(R.id.layout_btn_map_list, 17);
        sViewsWithIds.put(R.id.top_select_layout, 18);
        sViewsWithIds.put(R.id.select_tap_recentdest, 19);
        sViewsWithIds.put(R.id.select_tap_myplace, 20);
        sViewsWithIds.put(R.id.top_bottom_line, 21);
        sViewsWithIds.put(R.id.content_frame, 22);
        sViewsWithIds.put(R.id.content_view_pager, 23);
    }

    /**
     * One bit per pending change: 0x1–0x80 for the observables in slots 0–7, 0x100 for a new view
     * model and 0x200 for a full refresh; bits above 0x200 appear only in the local copy inside
     * executeBindings.
     */
    private long dirtyFlags;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView noticeIcon;
    @NonNull
    private final ImageView placeIcon;
    @NonNull
    private final TextView myPlaceLabel;
    @NonNull
    private final ImageView myPlaceIcon;
    @NonNull
    private final TextView placeLabel;

    /**
     * mapBindings walks root and fills a 24-slot array (indices 0–23), which the private
     * constructor then casts into typed fields.
     */
    public MainListLayoutBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                 @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private MainListLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        // 8 is the number of observable slots, matching cases 0–7 in onFieldChange; the other
        // arguments hand the views at the listed indices to the parent's fields in its parameter
        // order.
        super(bindingComponent, root, 8
                , (android.widget.ImageView) bindings[9]
                , (android.widget.FrameLayout) bindings[22]
                , (androidx.viewpager.widget.ViewPager) bindings[23]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.FrameLayout) bindings[12]
                , (androidx.constraintlayout.widget.Guideline) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.RelativeLayout) bindings[20]
                , (android.widget.RelativeLayout) bindings[19]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.view.View) bindings[21]
                , (android.widget.TextView) bindings[15]
                , (android.widget.ImageView) bindings[13]
                , (android.view.View) bindings[11]
                , (android.widget.ImageView) bindings[16]
                , (android.view.View) bindings[14]
                , (android.widget.LinearLayout) bindings[18]
        );
        // Set to all ones first, but invalidateAll at the end of the constructor replaces the
        // value with 0x200.
        this.dirtyFlags = -1L;
        // Clears the binding tags that mapBindings used to locate these views.
        this.menuButton.setTag(null);
        this.autoConnectIcon.setTag(null);
        this.guideline.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noticeIcon = (android.widget.ImageView) bindings[1];
        this.noticeIcon.setTag(null);
        this.placeIcon = (android.widget.ImageView) bindings[2];
        this.placeIcon.setTag(null);
        this.myPlaceLabel = (android.widget.TextView) bindings[3];
        this.myPlaceLabel.setTag(null);
        this.myPlaceIcon = (android.widget.ImageView) bindings[4];
        this.myPlaceIcon.setTag(null);
        this.placeLabel = (android.widget.TextView) bindings[5];
        this.placeLabel.setTag(null);
        this.selectTabIcon.setTag(null);
        this.tooltipLayout.setTag(null);

        // Stores this binding on root so it can be looked up from the view; invalidateAll then
        // schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }


    /**
     * Called when a registered observable fires; localFieldId is the slot number given to
     * updateRegistration in executeBindings, so slot 6 is the Float field and the others are
     * booleans. Returning true means a bit was set and a rebind is wanted; an unknown slot returns
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onUserLoginChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onNoticeNewChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onRecentDestSelectedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3:
                return onAutoConnectChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4:
                return onBtnEvVisibilityChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5:
                return onSelectTabBgChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6:
                return onSelectTapLeftChanged((androidx.databinding.ObservableField<java.lang.Float>) object, fieldId);
            case 7:
                return onTooltipVisibilityChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Marks the login bit only for fieldId 0, the whole-value change an ObservableBoolean reports;
     * any other id is ignored and returns false.
     */
    private boolean onUserLoginChanged(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onNoticeNewChanged(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 pulls in the whole 0x304 group, which recomputes five view values at once.
     */
    private boolean onRecentDestSelectedChanged(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onAutoConnectChanged(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onBtnEvVisibilityChanged(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 lies inside mask 0x321, so a background change also reruns the login group; the
     * background itself is then read only under the logged-in bit 0x4000.
     */
    private boolean onSelectTabBgChanged(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Float field in slot 6; bit 0x40 drives only the select-tab start position.
     */
    private boolean onSelectTapLeftChanged(androidx.databinding.ObservableField<java.lang.Float> ObservableFieldfloat
            , int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80 belongs to mask 0x380, which touches only the tooltip layout.
     */
    private boolean onTooltipVisibilityChanged(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100 is part of every group mask, so after a model swap every observable is re-read and
     * re-registered against the new model. With a null model all values fall back to their
     * defaults, for example notice icon GONE, guideline 0.73 and the tab icon select_tap_place.
     */
    @Override
    public void setViewModel(@Nullable MainListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        // Id 1 is the same variable id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((MainListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Defaults that stand when the model or an observable is null: false, 0, 0f and null.
        boolean viewModelUserloginBoolean0 = false;
        boolean viewModelNoticeNewBoolean = false;
        boolean viewModelGetRecentDestSelectedBoolean = false;
        boolean viewModelAutoConnectBoolean = false;
        boolean viewModelBtnEvVisibilityBoolean = false;
        boolean viewModelTooltipVisibilityBoolean = false;
        boolean viewModelUserloginBoolean = false;
        boolean viewModelSelectTabBgChangedBoolean = false;
        int viewModelTooltipVisibilityBooleanViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelBtnEvVisibilityBooleanViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelAutoConnectBooleanViewVISIBLEViewGONE = 0;
        int viewModelNoticeNewBooleanViewVISIBLEViewGONE = 0;
        int myPlaceLabelTextColor = 0;
        int placeLabelTextColor = 0;
        float guidelinePercent = 0;
        Drawable myPlaceIconDrawable = null;
        Drawable placeIconDrawable = null;
        MainListViewModel viewModel = mViewModel;
        java.lang.Float viewModelSelectTapLeftFloat1 = null;
        float androidxDatabindingViewDataBindingSafeUnboxViewModelSelectTapLeftFloatFloat08Float = 0;
        Drawable selectTabBgDrawable = null;
        Drawable selectTapDrawable = null;

        // 0x3ff covers all ten request bits; branch bits above 0x200 can only be added after this
        // check.
        if ((dirtyFlags & 0x3ffL) != 0) {

            // 0x321 combines refresh, model, select-tab background and login; the background bit
            // belongs here because the tab drawable depends on the login state.
            if ((dirtyFlags & 0x321L) != 0) {
                // read viewModel.getUserlogin()
                androidx.databinding.ObservableBoolean viewModelUserlogin = null;
                if (viewModel != null) {
                    viewModelUserlogin = viewModel.getUserlogin();
                }
                // Points slot 0 at the current login observable so its later changes reach
                // onFieldChange; passing null drops the old registration.
                updateRegistration(0, viewModelUserlogin);


                if (viewModelUserlogin != null) {
                    // read viewModel.getUserlogin().get()
                    viewModelUserloginBoolean = viewModelUserlogin.get();
                }


                // read !viewModel.getUserlogin().get()
                viewModelUserloginBoolean0 = !viewModelUserloginBoolean;


                // Records the outcome in the local copy only, 0x8000 for logged out and 0x4000 for
                // logged in; the 0x4000 bit gates the background read further down.
                if ((dirtyFlags & 0x321L) != 0) {
                    if (viewModelUserloginBoolean0) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            }

            // Example: noticeNew true gives VISIBLE for noticeIcon, while false or a null
            // observable gives GONE.
            if ((dirtyFlags & 0x302L) != 0) {
                // read viewModel.getNoticeNew()
                ObservableBoolean viewModelNoticeNew = null;
                if (viewModel != null) {
                    viewModelNoticeNew = viewModel.getNoticeNew();
                }
                updateRegistration(1, viewModelNoticeNew);


                if (viewModelNoticeNew != null) {
                    // read viewModel.getNoticeNew().get()
                    viewModelNoticeNewBoolean = viewModelNoticeNew.get();
                }


                if ((dirtyFlags & 0x302L) != 0) {
                    if (viewModelNoticeNewBoolean) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }


                // read viewModelNoticeNewBoolean ? View.VISIBLE : View.GONE
                viewModelNoticeNewBooleanViewVISIBLEViewGONE = (viewModelNoticeNewBoolean) ? android.view.View.VISIBLE : android.view.View.GONE;
            }

            // One boolean drives five values. Example: selected true gives guideline 0.27, the
            // my_place icon with a color_ffffff label, and the place_t icon with a color_7bc5ff
            // label; false swaps both tabs and moves the guideline to 0.73.
            if ((dirtyFlags & 0x304L) != 0) {
                // read viewModel.getRecentDestSelected()
                ObservableBoolean viewModelRecentDestSelected = null;
                if (viewModel != null) {
                    viewModelRecentDestSelected = viewModel.getRecentDestSelected();
                }
                updateRegistration(2, viewModelRecentDestSelected);


                if (viewModelRecentDestSelected != null) {
                    // read viewModel.getRecentDestSelected().get()
                    viewModelGetRecentDestSelectedBoolean = viewModelRecentDestSelected.get();
                }


                // The branch bits 0x20000 through 0x80000000 are written to the local copy only
                // and never reach the field.
                if ((dirtyFlags & 0x304L) != 0) {
                    if (viewModelGetRecentDestSelectedBoolean) {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x8000000L;
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x40000000L;
                    }
                }


                // read viewModelGetRecentDestSelectedBoolean ? color_ffffff : color_7bc5ff
                myPlaceLabelTextColor = (viewModelGetRecentDestSelectedBoolean) ? ViewDataBinding.getColorFromResource(myPlaceLabel, R.color.color_ffffff) : ViewDataBinding.getColorFromResource(myPlaceLabel, R.color.color_7bc5ff);


                // read viewModelGetRecentDestSelectedBoolean ? R.drawable.my_place : R.drawable.my_place_t
                myPlaceIconDrawable = DrawableLoader.getDrawable(myPlaceIcon.getContext(), (viewModelGetRecentDestSelectedBoolean) ? R.drawable.my_place : R.drawable.my_place_t);


                // read viewModelGetRecentDestSelectedBoolean ? 0.27f : 0.73f
                guidelinePercent = (viewModelGetRecentDestSelectedBoolean) ? 0.27F : 0.73F;


                // read viewModelGetRecentDestSelectedBoolean ? R.drawable.place_t : R.drawable.place
                placeIconDrawable = DrawableLoader.getDrawable(placeIcon.getContext(), (viewModelGetRecentDestSelectedBoolean) ? R.drawable.place_t : R.drawable.place);


                // read viewModelGetRecentDestSelectedBoolean ? color_7bc5ff : color_ffffff
                placeLabelTextColor = (viewModelGetRecentDestSelectedBoolean) ? ViewDataBinding.getColorFromResource(placeLabel, R.color.color_7bc5ff) : ViewDataBinding.getColorFromResource(placeLabel, R.color.color_ffffff);
            }

            // autoConnectIcon is VISIBLE only when autoConnect is true; a null model or observable
            // hides it.
            if ((dirtyFlags & 0x308L) != 0) {
                // read viewModel.getAutoConnect()
                ObservableBoolean viewModelAutoConnect = null;
                if (viewModel != null) {
                    viewModelAutoConnect = viewModel.getAutoConnect();
                }
                updateRegistration(3, viewModelAutoConnect);


                if (viewModelAutoConnect != null) {
                    // read viewModel.getAutoConnect().get()
                    viewModelAutoConnectBoolean = viewModelAutoConnect.get();
                }


                if ((dirtyFlags & 0x308L) != 0) {
                    if (viewModelAutoConnectBoolean) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }


                // read viewModelAutoConnectBoolean ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelAutoConnectBooleanViewVISIBLEViewGONE = (viewModelAutoConnectBoolean) ? android.view.View.VISIBLE : android.view.View.GONE;
            }

            // The btnEvVisibility value sets the visibility of menuButton, applied later under the
            // same mask 0x310.
            if ((dirtyFlags & 0x310L) != 0) {
                // read viewModel.getBtnEvVisibility()
                ObservableBoolean viewModelBtnEvVisibility = null;
                if (viewModel != null) {
                    viewModelBtnEvVisibility = viewModel.getBtnEvVisibility();
                }
                updateRegistration(4, viewModelBtnEvVisibility);


                if (viewModelBtnEvVisibility != null) {
                    // read viewModel.getBtnEvVisibility().get()
                    viewModelBtnEvVisibilityBoolean = viewModelBtnEvVisibility.get();
                }


                if ((dirtyFlags & 0x310L) != 0) {
                    if (viewModelBtnEvVisibilityBoolean) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }


                // read viewModelBtnEvVisibilityBoolean ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelBtnEvVisibilityBooleanViewVISIBLEViewGONE = (viewModelBtnEvVisibilityBoolean) ? android.view.View.VISIBLE : android.view.View.GONE;
            }

            // safeUnbox turns a null Float into 0f, so a missing model or an unset field passes 0
            // as the tab start.
            if ((dirtyFlags & 0x340L) != 0) {
                // read viewModel.getSelectTapLeft()
                androidx.databinding.ObservableField<java.lang.Float> viewModelSelectTapLeft = null;
                if (viewModel != null) {
                    viewModelSelectTapLeft = viewModel.getSelectTapLeft();
                }
                updateRegistration(6, viewModelSelectTapLeft);


                if (viewModelSelectTapLeft != null) {
                    // read viewModel.getSelectTapLeft().get()
                    viewModelSelectTapLeftFloat1 = viewModelSelectTapLeft.get();
                }

                // read safeUnbox(viewModel.getSelectTapLeft().get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelSelectTapLeftFloatFloat08Float = ViewDataBinding.safeUnbox(viewModelSelectTapLeftFloat1);
            }

            // The tooltip layout shows only for true; a null model or observable gives GONE.
            if ((dirtyFlags & 0x380L) != 0) {
                // read viewModel.getTooltipVisibility()
                androidx.databinding.ObservableBoolean viewModelTooltipVisibility = null;
                if (viewModel != null) {
                    viewModelTooltipVisibility = viewModel.getTooltipVisibility();
                }
                updateRegistration(7, viewModelTooltipVisibility);


                if (viewModelTooltipVisibility != null) {
                    // read viewModel.getTooltipVisibility().get()
                    viewModelTooltipVisibilityBoolean = viewModelTooltipVisibility.get();
                }


                if ((dirtyFlags & 0x380L) != 0) {
                    if (viewModelTooltipVisibilityBoolean) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }


                // read viewModelTooltipVisibilityBoolean ? View.VISIBLE : View.GONE
                viewModelTooltipVisibilityBooleanViewVISIBLEViewGONE = (viewModelTooltipVisibilityBoolean) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }

        // only reached while the user is logged in
        if ((dirtyFlags & 0x4000L) != 0) {

            // Slot 5 is registered only in this branch, so the background observable is refreshed
            // only on passes that found the user logged in.
            androidx.databinding.ObservableBoolean viewModelSelectTabBgChanged = null;
            if (viewModel != null) {
                // read viewModel.getSelectTabBgChanged()
                viewModelSelectTabBgChanged = viewModel.getSelectTabBgChanged();
            }
            updateRegistration(5, viewModelSelectTabBgChanged);


            if (viewModelSelectTabBgChanged != null) {
                // read viewModel.getSelectTabBgChanged().get()
                viewModelSelectTabBgChangedBoolean = viewModelSelectTabBgChanged.get();
            }


            // Example: background flag true picks select_tap_place, while false or a null
            // observable picks select_tap_my_place.
            if ((dirtyFlags & 0x4000L) != 0) {
                if (viewModelSelectTabBgChangedBoolean) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }


            // read viewModel.getSelectTabBgChanged().get() ? R.drawable.select_tap_place : R.drawable.select_tap_my_place
            selectTabBgDrawable = DrawableLoader.getDrawable(selectTabIcon.getContext(), (viewModelSelectTabBgChangedBoolean) ? R.drawable.select_tap_place : R.drawable.select_tap_my_place);
        }

        // Logged out always shows select_tap_place, and logged in uses the drawable chosen above.
        // Any pass that finds the user logged in has set 0x4000 under this same mask, so
        // selectTabBgDrawable is already filled when it is needed.
        if ((dirtyFlags & 0x321L) != 0) {


            // read viewModelUserloginBoolean0 ? R.drawable.select_tap_place : selectTabBgDrawable
            selectTapDrawable = (viewModelUserloginBoolean0) ? DrawableLoader.getDrawable(selectTabIcon.getContext(), R.drawable.select_tap_place) : selectTabBgDrawable;
        }
        // Write phase: each view is touched only when its own group changed, so a tooltip change
        // leaves the tab icons alone.
        if ((dirtyFlags & 0x310L) != 0) {

            this.menuButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelBtnEvVisibilityBooleanViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            this.autoConnectIcon.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelAutoConnectBooleanViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // The guideline percent goes through the app's setLeftToLeft adapter, not a direct
            // setter.
            BindingAdapters.setLeftToLeft(this.guideline, guidelinePercent);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.placeIcon, placeIconDrawable);
            this.myPlaceLabel.setTextColor(myPlaceLabelTextColor);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.myPlaceIcon, myPlaceIconDrawable);
            this.placeLabel.setTextColor(placeLabelTextColor);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            this.noticeIcon.setVisibility(viewModelNoticeNewBooleanViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            // The unboxed start value goes to the app's setSelectTapStart adapter.
            BindingAdapters.setSelectTapStart(this.selectTabIcon, androidxDatabindingViewDataBindingSafeUnboxViewModelSelectTapLeftFloatFloat08Float);
        }
        if ((dirtyFlags & 0x321L) != 0) {

            // Only this block sets the tab icon's image, and only a pass with a bit from the 0x321
            // group reaches it.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.selectTabIcon, selectTapDrawable);
        }
        // Applies the tooltip visibility computed in the 0x380 group.
        if ((dirtyFlags & 0x380L) != 0) {

            this.tooltipLayout.setVisibility(viewModelTooltipVisibilityBooleanViewVISIBLEViewGONE);
        }
    }

}
