/*
 * Binds the observable state of a MainListViewModel to the views of the main list screen, as the
 * concrete subclass of MainListviewBinding. When the view model is replaced or one of its
 * ObservableBoolean/ObservableField values changes, a bit is set in mDirtyFlags and a rebind is
 * requested. executeBindings later takes a snapshot of those bits, recomputes only the values
 * whose section masks overlap them, and then writes those values into the views. Every write to
 * the flags happens inside synchronized(this), so a change that arrives while executeBindings runs
 * is kept for the next pass rather than lost.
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
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import app.binding.BindingAdapters;
import kr.cyretro.AtlanSmart.R;

/**
 * Owns six views that only this class can reach. The view fields used below, such as menuButton,
 * guideline and selectTabIcon, together with mViewModel, are inherited from the superclass.
 */
public class MainListBindingImpl extends MainListviewBinding {

    /**
     * The layout has no included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 11 to 23 of the bindings array; these views are found only by id.
        // Slots 0 to 10 are located by mapBindings without this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_bottom_line, 11);
        sViewsWithIds.put(R.id.top_search_layout, 12);
        sViewsWithIds.put(R.id.layout_topmenu, 13);
        sViewsWithIds.put(R.id.top_menu, 14);
        sViewsWithIds.put(R.id.top_search_text_view, 15);
        sViewsWithIds.put(R.id.top_edit_text, 16);
        sViewsWithIds.put(R.id.top_search_mic, 17);
        sViewsWithIds.put(R.id.layout_btn_map_list, 18);
        sViewsWithIds.put(R.id.top_select_layout, 19);
        sViewsWithIds.put(R.id.select_tap_recentdest, 20);
        sViewsWithIds.put(R.id.select_tap_myplace, 21);
        sViewsWithIds.put(R.id.content_frame, 22);
        sViewsWithIds.put(R.id.content_view_pager, 23);
    }
    /**
     * These views come from slots 0 to 5; being private and final, they are reachable only from
     * this class.
     */
    @NonNull
    private final RelativeLayout mRootLayout;
    @NonNull
    private final ImageView mNoticeIcon;
    @NonNull
    private final ImageView mPlaceIcon;
    @NonNull
    private final TextView mPlaceText;
    @NonNull
    private final ImageView mMyPlaceIcon;
    @NonNull
    private final TextView mMyPlaceText;

    /**
     * mapBindings walks root and fills a 24-slot array indexed 0 to 23, which has to be large
     * enough for the highest slot, 23, used in sViewsWithIds.
     */
    public MainListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type in the order the superclass constructor declares. The 8 is
     * the number of local observable fields this binding can register, matching ids 0 to 7 in
     * onFieldChange. A slot that holds a view of another type fails here with a
     * ClassCastException.
     */
    private MainListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (android.widget.ImageView) bindings[9]
            , (android.widget.FrameLayout) bindings[22]
            , (androidx.viewpager.widget.ViewPager) bindings[23]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.FrameLayout) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[14]
            , (android.view.View) bindings[12]
            , (android.widget.ImageView) bindings[17]
            , (android.view.View) bindings[15]
            , (android.widget.LinearLayout) bindings[19]
            );
        // Clears the tag of each bound view after mapBindings has located it.
        this.menuButton.setTag(null);
        this.autoConnectIcon.setTag(null);
        this.guideline.setTag(null);
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mNoticeIcon = (android.widget.ImageView) bindings[1];
        this.mNoticeIcon.setTag(null);
        this.mPlaceIcon = (android.widget.ImageView) bindings[2];
        this.mPlaceIcon.setTag(null);
        this.mPlaceText = (android.widget.TextView) bindings[3];
        this.mPlaceText.setTag(null);
        this.mMyPlaceIcon = (android.widget.ImageView) bindings[4];
        this.mMyPlaceIcon.setTag(null);
        this.mMyPlaceText = (android.widget.TextView) bindings[5];
        this.mMyPlaceText.setTag(null);
        this.selectTabIcon.setTag(null);
        this.tooltipLayout.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings pass, so the views get
        // their default values even before a view model is set.
        invalidateAll();
    }

    /**
     * Returns true while any dirty bit is set. mDirtyFlags starts at all ones, so this is already
     * true before the constructor's invalidateAll runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Assigns 0x200 (bit 9) rather than ORing it. Every section mask in executeBindings
        // (0x3ffL and each 0x3xxL) contains that bit, so one pass recomputes and applies every
        // value, and any bits set earlier add nothing.
        synchronized (this) {
                mDirtyFlags = 512L;
        }
        requestRebind();
    }

    /**
     * Only variable id 1, the view model, belongs to this layout; any other id returns false and
     * changes nothing. A value of the wrong type throws a ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((kr.cyretro.atlansmart.viewmodel.MainListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable kr.cyretro.atlansmart.viewmodel.MainListViewModel ViewModel) {
        // The field is written before the dirty bit is set, so the next executeBindings reads the
        // new model. A null model is accepted: every observable then falls back to false or 0.0f,
        // and the visibility-bound views become GONE.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 8 (0x100) is part of every section mask, so a new model makes every section
            // re-read and re-register its observables.
            mDirtyFlags |= 0x100L;
        }
        // 1 is the id of the viewModel variable
        notifyPropertyChanged(1);
        // Only schedules a rebind; the views change later, when executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the first argument of the updateRegistration call that observed the
        // object, so ids 0 to 7 here must stay in step with those calls in executeBindings. An
        // unknown id returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserlogin((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelNoticeNew((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelRecentDestSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelAutoConnect((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelBtnEvVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelSelectTabBgChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelSelectTapLeft((androidx.databinding.ObservableField<java.lang.Float>) object, fieldId);
            case 7 :
                return onChangeViewModelTooltipVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below sets its own bit, 0x1 through 0x80 for local ids 0 to 7, but only when
     * fieldId is 0. Returning true tells the caller the change needs a rebind; false means it is
     * ignored.
     */
    private boolean onChangeViewModelUserlogin(androidx.databinding.ObservableBoolean ViewModelUserlogin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNoticeNew(androidx.databinding.ObservableBoolean ViewModelNoticeNew, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRecentDestSelected(androidx.databinding.ObservableBoolean ViewModelRecentDestSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAutoConnect(androidx.databinding.ObservableBoolean ViewModelAutoConnect, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBtnEvVisibility(androidx.databinding.ObservableBoolean ViewModelBtnEvVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 is also part of the user-login mask 0x321. A change here therefore reruns the
     * user-login section, and that section is what leads selectTabBgChanged to be read again.
     */
    private boolean onChangeViewModelSelectTabBgChanged(androidx.databinding.ObservableBoolean ViewModelSelectTabBgChanged, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * The only observable here that holds a Float rather than a boolean; its value is passed to
     * setSelectTapStart.
     */
    private boolean onChangeViewModelSelectTapLeft(androidx.databinding.ObservableField<java.lang.Float> ViewModelSelectTapLeft, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTooltipVisibility(androidx.databinding.ObservableBoolean ViewModelTooltipVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the snapshot and clears the field under one lock. A change that arrives while the
        // views are being updated sets a fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the model or an observable is null: false, 0, 0.0f and null
        // drawables.
        float viewModelSelectTapLeftGet = 0.0f;
        int viewModelTooltipVisibilityViewVISIBLEViewGONE = 0;
        int viewModelBtnEvVisibilityViewVISIBLEViewGONE = 0;
        boolean viewModelRecentDestSelectedGet = false;
        int viewModelRecentDestSelectedGetColorColorWhiteColor7bc5ff = 0;
        Drawable viewModelSelectTabDrawable = null;
        android.graphics.drawable.Drawable viewModelSelectTabBgChangedGetPlaceMappersApplicationR = null;
        float viewModelRecentDestSelectedGetViewModelSelectTapLeft27075f = 0.0f;
        Drawable viewModelRecentDestSelectedGetMyPlaceMappersApplicationR = null;
        android.graphics.drawable.Drawable viewModelRecentDestSelectedGetPlaceTMappersApplicationRP = null;
        int viewModelAutoConnectViewVISIBLEViewGONE = 0;
        int viewModelRecentDestSelectedGetColor7bc5ffColorWhite = 0;
        int viewModelNoticeNewViewVISIBLEViewGONE = 0;
        boolean viewModelUserloginInverse = false;
        kr.cyretro.atlansmart.viewmodel.MainListViewModel viewModel = this.mViewModel;
        androidx.databinding.ObservableBoolean viewModelSelectTabBgChanged = null;
        boolean viewModelSelectTabBgChangedGet = false;
        androidx.databinding.ObservableField<java.lang.Float> viewModelSelectTapLeft = null;
        java.lang.Float viewModelSelectTapLeftGetViewModelSelectTapLeftGetProtoTypeFloat = null;
        androidx.databinding.ObservableBoolean viewModelBtnEvVisibility = null;
        boolean viewModelBtnEvVisibility1 = false;
        boolean viewModelUserlogin = false;
        boolean viewModelAutoConnect = false;
        androidx.databinding.ObservableBoolean viewModelTooltipVisibility = null;
        boolean viewModelTooltipVisibilityGet = false;
        androidx.databinding.ObservableBoolean viewModelRecentDestSelected = null;
        boolean viewModelNoticeNew = false;
        androidx.databinding.ObservableBoolean viewModelAutoConnect1 = null;
        androidx.databinding.ObservableBoolean viewModelNoticeNew1 = null;
        androidx.databinding.ObservableBoolean viewModelUserlogin1 = null;

        // 0x3ff covers bits 0 to 9, meaning any field change, a new model or a full invalidation.
        // Each inner mask is 0x300 plus the bits of its own section.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Runs for a user-login change, a selectTabBgChanged change (0x20), a new model or an
            // invalidation, because the tab drawable depends on both observables.
            if ((dirtyFlags & 0x321L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.userlogin
                            viewModelUserlogin1 = viewModel.getUserlogin();
                        }
                        // Registers the observable under local id 0 so its later changes reach
                        // case 0 of onFieldChange. Because this runs on every pass of the section,
                        // a replaced observable is tracked in place of the old one.
                        updateRegistration(0, viewModelUserlogin1);

                        if (viewModelUserlogin1 != null) {
                            // read viewModel.userlogin.get()
                            viewModelUserlogin = viewModelUserlogin1.get();
                        }


                        // read !viewModel.userlogin.get()
                        viewModelUserloginInverse = !viewModelUserlogin;
                // Of the bits set here, only 0x4000 (user logged in) is tested later; it enables
                // the selectTabBgChanged section.
                if((dirtyFlags & 0x321L) != 0) {
                    if(viewModelUserloginInverse) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
            // Notice section: noticeNew true makes mNoticeIcon VISIBLE; false or a missing
            // observable makes it GONE.
            if ((dirtyFlags & 0x302L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.noticeNew
                            viewModelNoticeNew1 = viewModel.getNoticeNew();
                        }
                        updateRegistration(1, viewModelNoticeNew1);

                        if (viewModelNoticeNew1 != null) {
                            // read viewModel.noticeNew.get()
                            viewModelNoticeNew = viewModelNoticeNew1.get();
                        }
                if((dirtyFlags & 0x302L) != 0) {
                    if(viewModelNoticeNew) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }


                        // read viewModel.noticeNew.get() ? View.VISIBLE : View.GONE
                        viewModelNoticeNewViewVISIBLEViewGONE = ((viewModelNoticeNew) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Computes five values from one boolean and swaps the highlight between the two tabs.
            // With recentDestSelected true: the place tab gets place_t and color_ffffff, the
            // my-place tab gets my_place and color_7bc5ff, and the guideline value is 0.27f. With
            // false each pair swaps and the guideline value is 0.73f.
            if ((dirtyFlags & 0x304L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.recentDestSelected
                            viewModelRecentDestSelected = viewModel.getRecentDestSelected();
                        }
                        updateRegistration(2, viewModelRecentDestSelected);

                        if (viewModelRecentDestSelected != null) {
                            // read viewModel.recentDestSelected.get()
                            viewModelRecentDestSelectedGet = viewModelRecentDestSelected.get();
                        }
                if((dirtyFlags & 0x304L) != 0) {
                    if(viewModelRecentDestSelectedGet) {
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x2000000L;
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x8000000L;
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x1000000L;
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x40000000L;
                    }
                }


                        // read viewModel.recentDestSelected.get() ? @color/color_ffffff : @color/color_7bc5ff
                        viewModelRecentDestSelectedGetColorColorWhiteColor7bc5ff = ((viewModelRecentDestSelectedGet) ? (ViewDataBinding.getColorFromResource(mPlaceText, R.color.color_ffffff)) : (ViewDataBinding.getColorFromResource(mPlaceText, R.color.color_7bc5ff)));


                        // read viewModel.recentDestSelected.get() ? @drawable/my_place : @drawable/my_place_t
                        viewModelRecentDestSelectedGetMyPlaceMappersApplicationR = AppCompatResources.getDrawable(mMyPlaceIcon.getContext(), viewModelRecentDestSelectedGet ? R.drawable.my_place : R.drawable.my_place_t);


                        // read viewModel.recentDestSelected.get() ? 0.27f : 0.73f
                        viewModelRecentDestSelectedGetViewModelSelectTapLeft27075f = ((viewModelRecentDestSelectedGet) ? (0.27f) : (0.73f));


                        // read viewModel.recentDestSelected.get() ? @drawable/place_t : @drawable/place
                        viewModelRecentDestSelectedGetPlaceTMappersApplicationRP = AppCompatResources.getDrawable(mPlaceIcon.getContext(), viewModelRecentDestSelectedGet ? R.drawable.place_t : R.drawable.place);


                        // read viewModel.recentDestSelected.get() ? @color/color_7bc5ff : @color/color_ffffff
                        viewModelRecentDestSelectedGetColor7bc5ffColorWhite = ((viewModelRecentDestSelectedGet) ? (ViewDataBinding.getColorFromResource(mMyPlaceText, R.color.color_7bc5ff)) : (ViewDataBinding.getColorFromResource(mMyPlaceText, R.color.color_ffffff)));
            }
            // autoConnect true makes autoConnectIcon VISIBLE; otherwise it is GONE.
            if ((dirtyFlags & 0x308L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.autoConnect
                            viewModelAutoConnect1 = viewModel.getAutoConnect();
                        }
                        updateRegistration(3, viewModelAutoConnect1);

                        if (viewModelAutoConnect1 != null) {
                            // read viewModel.autoConnect.get()
                            viewModelAutoConnect = viewModelAutoConnect1.get();
                        }
                if((dirtyFlags & 0x308L) != 0) {
                    if(viewModelAutoConnect) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                        // read viewModel.autoConnect.get() ? View.VISIBLE : View.GONE
                        viewModelAutoConnectViewVISIBLEViewGONE = ((viewModelAutoConnect) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // btnEvVisibility controls whether menuButton is VISIBLE or GONE.
            if ((dirtyFlags & 0x310L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.btnEvVisibility
                            viewModelBtnEvVisibility = viewModel.getBtnEvVisibility();
                        }
                        updateRegistration(4, viewModelBtnEvVisibility);

                        if (viewModelBtnEvVisibility != null) {
                            // read viewModel.btnEvVisibility.get()
                            viewModelBtnEvVisibility1 = viewModelBtnEvVisibility.get();
                        }
                if((dirtyFlags & 0x310L) != 0) {
                    if(viewModelBtnEvVisibility1) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                        // read viewModel.btnEvVisibility.get() ? View.VISIBLE : View.GONE
                        viewModelBtnEvVisibilityViewVISIBLEViewGONE = ((viewModelBtnEvVisibility1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // A null observable or a null Float is unboxed by safeUnbox to 0.0f, so
            // setSelectTapStart always receives a number.
            if ((dirtyFlags & 0x340L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.selectTapLeft
                            viewModelSelectTapLeft = viewModel.getSelectTapLeft();
                        }
                        updateRegistration(6, viewModelSelectTapLeft);

                        if (viewModelSelectTapLeft != null) {
                            // read viewModel.selectTapLeft.get()
                            viewModelSelectTapLeftGetViewModelSelectTapLeftGetProtoTypeFloat = viewModelSelectTapLeft.get();
                        }


                        // read viewModel.selectTapLeft.get().floatValue()
                        viewModelSelectTapLeftGet = ViewDataBinding.safeUnbox(viewModelSelectTapLeftGetViewModelSelectTapLeftGetProtoTypeFloat);
            }
            // tooltipVisibility controls whether tooltipLayout is VISIBLE or GONE.
            if ((dirtyFlags & 0x380L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.tooltipVisibility
                            viewModelTooltipVisibility = viewModel.getTooltipVisibility();
                        }
                        updateRegistration(7, viewModelTooltipVisibility);

                        if (viewModelTooltipVisibility != null) {
                            // read viewModel.tooltipVisibility.get()
                            viewModelTooltipVisibilityGet = viewModelTooltipVisibility.get();
                        }
                if((dirtyFlags & 0x380L) != 0) {
                    if(viewModelTooltipVisibilityGet) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                        // read viewModel.tooltipVisibility.get() ? View.VISIBLE : View.GONE
                        viewModelTooltipVisibilityViewVISIBLEViewGONE = ((viewModelTooltipVisibilityGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // Reached only when the user-login section ran in this pass and found the user logged in.
        // With a logged-out user or no model, selectTabBgChanged is neither read nor registered,
        // and its drawable stays null but is not used.
        if ((dirtyFlags & 0x4000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectTabBgChanged
                        viewModelSelectTabBgChanged = viewModel.getSelectTabBgChanged();
                    }
                    updateRegistration(5, viewModelSelectTabBgChanged);

                    if (viewModelSelectTabBgChanged != null) {
                        // read viewModel.selectTabBgChanged.get()
                        viewModelSelectTabBgChangedGet = viewModelSelectTabBgChanged.get();
                    }
            if((dirtyFlags & 0x4000L) != 0) {
                if(viewModelSelectTabBgChangedGet) {
                            dirtyFlags |= 0x200000L;
                }
                else {
                            dirtyFlags |= 0x100000L;
                }
            }


                    // read viewModel.selectTabBgChanged.get() ? @drawable/select_tap_place : @drawable/select_tap_my_place
                    viewModelSelectTabBgChangedGetPlaceMappersApplicationR = AppCompatResources.getDrawable(selectTabIcon.getContext(), viewModelSelectTabBgChangedGet ? R.drawable.select_tap_place : R.drawable.select_tap_my_place);
        }

        // When logged out (userlogin false, or no model), the image is always select_tap_place.
        // When logged in, it uses the selectTabBgChanged choice made above.
        if ((dirtyFlags & 0x321L) != 0) {
                    // read !viewModel.userlogin.get() ? @drawable/select_tap_place : the selectTabBgChanged drawable
                    viewModelSelectTabDrawable = viewModelUserloginInverse ? AppCompatResources.getDrawable(selectTabIcon.getContext(), R.drawable.select_tap_place) : viewModelSelectTabBgChangedGetPlaceMappersApplicationR;
        }
        // In the apply phase, a view is written only when its section's mask overlaps the
        // snapshot, so unaffected views keep their current state.
        if((dirtyFlags & 0x310L) != 0) {
            this.menuButton.setVisibility(viewModelBtnEvVisibilityViewVISIBLEViewGONE);
        }
        if((dirtyFlags & 0x308L) != 0) {
            this.autoConnectIcon.setVisibility(viewModelAutoConnectViewVISIBLEViewGONE);
        }
        if((dirtyFlags & 0x304L) != 0) {
            // Passes the 0.27f or 0.73f value computed above to BindingAdapters.setLeftToLeft for
            // the guideline. The two icons and two text colors are switched in the same step.
            BindingAdapters.setLeftToLeft(this.guideline, viewModelRecentDestSelectedGetViewModelSelectTapLeft27075f);
            ImageViewBindingAdapter.setImageDrawable(this.mPlaceIcon, viewModelRecentDestSelectedGetPlaceTMappersApplicationRP);
            this.mPlaceText.setTextColor(viewModelRecentDestSelectedGetColorColorWhiteColor7bc5ff);
            ImageViewBindingAdapter.setImageDrawable(this.mMyPlaceIcon, viewModelRecentDestSelectedGetMyPlaceMappersApplicationR);
            this.mMyPlaceText.setTextColor(viewModelRecentDestSelectedGetColor7bc5ffColorWhite);
        }
        if((dirtyFlags & 0x302L) != 0) {
            this.mNoticeIcon.setVisibility(viewModelNoticeNewViewVISIBLEViewGONE);
        }
        if((dirtyFlags & 0x340L) != 0) {
            // Passes the unboxed selectTapLeft value to BindingAdapters.setSelectTapStart for
            // selectTabIcon.
            BindingAdapters.setSelectTapStart(this.selectTabIcon, viewModelSelectTapLeftGet);
        }
        // The tab image is updated under the user-login mask, which also covers selectTabBgChanged
        // changes through bit 0x20.
        if((dirtyFlags & 0x321L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.selectTabIcon, viewModelSelectTabDrawable);
        }
        if((dirtyFlags & 0x380L) != 0) {
            this.tooltipLayout.setVisibility(viewModelTooltipVisibilityViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    // bits 0-7: observable fields in onFieldChange order, bit 8: viewModel
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
