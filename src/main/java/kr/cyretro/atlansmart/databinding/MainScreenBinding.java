/*
 * Keeps a main screen's header views in step with eight observable values on a MainListViewModel.
 * Each observable change arrives through onFieldChange, which sets one low bit in mDirtyFlags.
 * setViewModel and invalidateAll set higher bits that every block checks. executeBindings takes
 * and clears the flags under the object lock, reads only the values whose bits are set,
 * re-registers a listener on each observable it read, and then applies visibilities, text colors,
 * drawables and positions to the views. The tab icon background is built from two observables in
 * sequence: the login state decides whether the tab-background flag is read at all.
 */
package kr.cyretro.atlansmart.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.binding.BindingAdapters;
import resources.DrawableLoader;
import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.viewmodel.MainListViewModel;

public class MainScreenBinding extends MainListviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These ids are views with no bound expression, in slots 11 to 23. Slots 0 to 10 belong to
        // the root and the views with expressions, which the constructor either keeps itself (0 to
        // 5) or passes to the parent (6 to 10).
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

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * These five views, slots 1 to 5, are owned by this class rather than the parent. They are
     * driven only by noticeNew (noticeIcon) and recentDestSelected (the other four) in
     * executeBindings.
     */
    @NonNull
    private final ImageView noticeIcon;

    @NonNull
    private final ImageView placeIcon;

    @NonNull
    private final TextView recentDestText;

    @NonNull
    private final ImageView myPlaceIcon;

    @NonNull
    private final TextView myPlaceText;

    // dirty flag: bits 0x1-0x80 observable fields, 0x100 viewModel, 0x200 invalidate all, higher bits branch flags
    private long mDirtyFlags = -1L;

    /**
     * 24 slots cover indices 0 to 23, the highest being content_view_pager at 23. Adding an id to
     * the table above needs a larger count.
     */
    public MainScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private MainScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 tells the parent how many observable fields it tracks. It must cover local field
        // ids 0 to 7, the ids used by updateRegistration and switched on in onFieldChange.
        super(bindingComponent, root, 8
                , (ImageView) bindings[9]
                , (FrameLayout) bindings[22]
                , (ViewPager) bindings[23]
                , (ImageView) bindings[10]
                , (ImageView) bindings[17]
                , (FrameLayout) bindings[12]
                , (Guideline) bindings[6]
                , (ImageView) bindings[7]
                , (RelativeLayout) bindings[20]
                , (RelativeLayout) bindings[19]
                , (RelativeLayout) bindings[8]
                , (View) bindings[21]
                , (TextView) bindings[15]
                , (ImageView) bindings[13]
                , (View) bindings[11]
                , (ImageView) bindings[16]
                , (View) bindings[14]
                , (LinearLayout) bindings[18]
        );
        // Each setTag(null) clears the tag that mapBindings used to find the view. This happens
        // once per bound view, including the five this class keeps.
        this.menuButton.setTag(null);
        this.autoConnectIcon.setTag(null);
        this.guideline.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noticeIcon = (ImageView) bindings[1];
        this.noticeIcon.setTag(null);
        this.placeIcon = (ImageView) bindings[2];
        this.placeIcon.setTag(null);
        this.recentDestText = (TextView) bindings[3];
        this.recentDestText.setTag(null);
        this.myPlaceIcon = (ImageView) bindings[4];
        this.myPlaceIcon.setTag(null);
        this.myPlaceText = (TextView) bindings[5];
        this.myPlaceText.setTag(null);
        this.selectTabIcon.setTag(null);
        this.tooltipLayout.setTag(null);
        // setRootTag links the root view back to this binding. invalidateAll then replaces the -1L
        // start value with 0x200, so the first pass computes every value.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 is part of every mask in executeBindings (0x321, 0x302, 0x304, 0x308, 0x310,
            // 0x340, 0x380), so every read block and every view write runs on the next pass.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pass is due, whether it comes from an observable (0x1 to 0x80),
            // the view model (0x100) or invalidateAll (0x200).
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // variable id 1 is viewModel
        if (1 == variableId) {
            // Id 1 is also the id passed to notifyPropertyChanged in setViewModel. The cast throws
            // for a non-MainListViewModel, while null is accepted.
            setViewModel((MainListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MainListViewModel viewModel) {
        // 0x100 is part of every mask, so a new view model, or null, reruns all blocks and moves
        // each listener onto the new observables. notifyPropertyChanged(1) reports the variable
        // change to listeners of this binding, and requestRebind schedules the pass.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration in executeBindings. Each case
        // number and cast must match that call: for example, 6 is registered with the
        // ObservableField<Float> selectTapLeft and every other id with an ObservableBoolean. An
        // unknown id returns false, which causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserlogin((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelNoticeNew((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelRecentDestSelected((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelAutoConnect((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelBtnEvVisibility((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelSelectTabBgChanged((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelSelectTapLeft((ObservableField<Float>) object, fieldId);
            case 7 :
                return onChangeViewModelTooltipVisibility((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserlogin(ObservableBoolean ViewModelUserlogin, int fieldId) {
        // fieldId 0 is the id that an observable reports when its whole value changes, as set()
        // does; any other id is ignored. Returning true lets the base class request a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    // Bit 0x1 falls in mask 0x321, which rereads the login state and with it the
                    // tab icon background.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNoticeNew(ObservableBoolean ViewModelNoticeNew, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // Bit 0x2 falls in mask 0x302, which drives noticeIcon's visibility.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRecentDestSelected(ObservableBoolean ViewModelRecentDestSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // Bit 0x4 falls in mask 0x304, which drives the guideline, the two icons and
                    // the two text colors.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAutoConnect(ObservableBoolean ViewModelAutoConnect, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // Bit 0x8 falls in mask 0x308, which drives autoConnectIcon's visibility.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBtnEvVisibility(ObservableBoolean ViewModelBtnEvVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // Bit 0x10 falls in mask 0x310, which drives menuButton's visibility.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectTabBgChanged(ObservableBoolean ViewModelSelectTabBgChanged, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // Bit 0x20 also falls in 0x321. A change to the tab background flag therefore
                    // reruns the login block, and that block decides whether the new value is
                    // read.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectTapLeft(ObservableField<Float> ViewModelSelectTapLeft, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // Bit 0x40 falls in mask 0x340, which feeds selectTapStart on selectTabIcon.
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTooltipVisibility(ObservableBoolean ViewModelTooltipVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // Bit 0x80 falls in mask 0x380, which drives tooltipLayout's visibility.
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change reported while this pass runs
        // sets fresh bits in mDirtyFlags, so it is kept for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once per pass. When it is null, every getter is skipped: the
        // observables stay null, booleans stay false, visibilities become GONE and selectTapLeft
        // becomes 0.0f.
        MainListViewModel ViewModel = mViewModel;

        // These are defaults for blocks that do not run. Each view write below uses the same mask
        // as the block that computes its value, so a default reaches a view only through a null
        // view model or a null observable.
        float ViewModelSelectTapLeftViewGet = 0.0f;
        ObservableBoolean ViewModelUserlogin = null;
        boolean ViewModelUserloginViewModelUserloginGetViewModelUserlogingetFalse = false;
        boolean ViewModelUserloginViewModelUserloginGetViewModelUserlogingetFalse1 = false;
        ObservableBoolean ViewModelNoticeNew = null;
        boolean ViewModelNoticeNew1 = false;
        int ViewModelNoticeNewViewVisibleViewGone = 0;
        ObservableBoolean ViewModelRecentDestSelected = null;
        boolean ViewModelRecentDestSelected1 = false;
        int ViewModelRecentDestSelectedViewColorFfffffViewColor7bc5ff = 0;
        int myPlaceTextColor = 0;
        float selectTapStartViewModelRecentDestSelectedFloat0f0_27fToFloat0f0_73f = 0.0f;
        Drawable myPlaceIconDrawable = null;
        Drawable placeIconDrawable = null;
        ObservableBoolean ViewModelAutoConnect = null;
        boolean ViewModelAutoConnectViewModelAutoConnectGetViewModelAutoConnectgetFalse = false;
        int ViewModelAutoConnectViewModelAutoConnectGetViewModelAutoConnectgetFalse1 = 0;
        ObservableBoolean ViewModelBtnEvVisibility1 = null;
        boolean ViewModelBtnEvVisibility = false;
        int ViewModelBtnEvVisibilityViewModelBtnEvVisibilityGetViewModelBtnEvVisibilitygetFalse1 = 0;
        ObservableField<Float> ViewModelSelectTapLeft = null;
        ObservableBoolean ViewModelTooltipVisibility1 = null;
        boolean ViewModelTooltipVisibility = false;
        int tooltipVisibility = 0;
        ObservableBoolean ViewModelSelectTabBgChanged1 = null;
        boolean ViewModelSelectTabBgChanged = false;
        Drawable placeSelectTapPlaceFromResourceSelectTabIconGetContextSelectTabIconSelectTapMyPlace = null;
        Drawable selectTabIconDrawable = null;

        // 0x3ff covers bits 0x1 to 0x200. When none is set, the whole read section is skipped, and
        // the 0x4000 block after it stays off too, because 0x4000 is only set inside this section.
        if ((dirtyFlags & 0x3ffL) != 0) {

                // 0x321 is userlogin (0x1), selectTabBgChanged (0x20), viewModel (0x100) and
                // invalidate-all (0x200).
                if ((dirtyFlags & 0x321L) != 0) {
                        if (ViewModel != null) {
                            // read viewModel.userlogin
                            ViewModelUserlogin = ViewModel.getUserlogin();
                        }
                        // Registers this binding on the observable under local id 0, so later
                        // changes come back through onFieldChange case 0. Passing a different
                        // observable moves the listener to it.
                        updateRegistration(0, ViewModelUserlogin);


                    if (ViewModelUserlogin != null) {
                        // read viewModel.userlogin.get()
                        ViewModelUserloginViewModelUserloginGetViewModelUserlogingetFalse = ViewModelUserlogin.get();
                    }
                    // read !viewModel.userlogin.get()
                    ViewModelUserloginViewModelUserloginGetViewModelUserlogingetFalse1 = !ViewModelUserloginViewModelUserloginGetViewModelUserlogingetFalse;
                    // The branch bits record which side of the test was taken: 0x8000 when logged
                    // out (!userlogin is true) and 0x4000 when logged in. Only 0x4000 is tested
                    // later, to gate the selectTabBgChanged read.
                    if((dirtyFlags & 0x321L) != 0) {
                        if(ViewModelUserloginViewModelUserloginGetViewModelUserlogingetFalse1) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                }

                // 0x302 is noticeNew (0x2) plus the viewModel and invalidate-all bits. The result
                // is VISIBLE when the notice flag is true and GONE when it is false or null.
                if ((dirtyFlags & 0x302L) != 0) {
                        if (ViewModel != null) {
                            // read viewModel.noticeNew
                            ViewModelNoticeNew = ViewModel.getNoticeNew();
                        }
                        updateRegistration(1, ViewModelNoticeNew);


                    if (ViewModelNoticeNew != null) {
                        // read viewModel.noticeNew.get()
                        ViewModelNoticeNew1 = ViewModelNoticeNew.get();
                    }
                    if((dirtyFlags & 0x302L) != 0) {
                        if(ViewModelNoticeNew1) {
                                dirtyFlags |= 0x20000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000L;
                        }
                    }

                    // read viewModel.noticeNew.get() ? View.VISIBLE : View.GONE
                    ViewModelNoticeNewViewVisibleViewGone = ((ViewModelNoticeNew1) ? (View.VISIBLE) : (View.GONE));
                }

                // 0x304 is recentDestSelected (0x4) plus the viewModel and invalidate-all bits.
                // When true: guideline 0.27, recentDestText color_ffffff, myPlaceText
                // color_7bc5ff, place icon place_t, my-place icon my_place. When false, each pair
                // is swapped and the guideline is 0.73.
                if ((dirtyFlags & 0x304L) != 0) {
                        if (ViewModel != null) {
                            // read viewModel.recentDestSelected
                            ViewModelRecentDestSelected = ViewModel.getRecentDestSelected();
                        }
                        updateRegistration(2, ViewModelRecentDestSelected);


                    if (ViewModelRecentDestSelected != null) {
                        // read viewModel.recentDestSelected.get()
                        ViewModelRecentDestSelected1 = ViewModelRecentDestSelected.get();
                    }
                    if((dirtyFlags & 0x304L) != 0) {
                        if(ViewModelRecentDestSelected1) {
                                dirtyFlags |= 0x20000L;
                                dirtyFlags |= 0x800000L;
                                dirtyFlags |= 0x2000000L;
                                dirtyFlags |= 0x8000000L;
                                dirtyFlags |= 0x80000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                                dirtyFlags |= 0x400000L;
                                dirtyFlags |= 0x1000000L;
                                dirtyFlags |= 0x4000000L;
                                dirtyFlags |= 0x40000000L;
                        }
                    }


                        // read viewModel.recentDestSelected.get() ? @color/color_ffffff : @color/color_7bc5ff
                        ViewModelRecentDestSelectedViewColorFfffffViewColor7bc5ff = ViewModelRecentDestSelected1 ? getColorFromResource(recentDestText, R.color.color_ffffff) : getColorFromResource(recentDestText, R.color.color_7bc5ff);
                        // read viewModel.recentDestSelected.get() ? R.drawable.my_place : R.drawable.my_place_t
                        myPlaceIconDrawable = DrawableLoader.loadDrawable(myPlaceIcon.getContext(), ViewModelRecentDestSelected1 ? R.drawable.my_place : R.drawable.my_place_t);
                        // read viewModel.recentDestSelected.get() ? 0.27f : 0.73f
                        selectTapStartViewModelRecentDestSelectedFloat0f0_27fToFloat0f0_73f = (ViewModelRecentDestSelected1) ? (0.27f) : (0.73f);
                        // read viewModel.recentDestSelected.get() ? R.drawable.place_t : R.drawable.place
                        placeIconDrawable = DrawableLoader.loadDrawable(placeIcon.getContext(), ViewModelRecentDestSelected1 ? R.drawable.place_t : R.drawable.place);
                        // read viewModel.recentDestSelected.get() ? @color/color_7bc5ff : @color/color_ffffff
                        myPlaceTextColor = ViewModelRecentDestSelected1 ? getColorFromResource(myPlaceText, R.color.color_7bc5ff) : getColorFromResource(myPlaceText, R.color.color_ffffff);
                }

                // 0x308 is autoConnect (0x8) plus the viewModel and invalidate-all bits. true
                // gives VISIBLE; false or a null observable gives GONE.
                if ((dirtyFlags & 0x308L) != 0) {
                        if (ViewModel != null) {
                            // read viewModel.autoConnect
                            ViewModelAutoConnect = ViewModel.getAutoConnect();
                        }
                        updateRegistration(3, ViewModelAutoConnect);


                    if (ViewModelAutoConnect != null) {
                        // read viewModel.autoConnect.get()
                        ViewModelAutoConnectViewModelAutoConnectGetViewModelAutoConnectgetFalse = ViewModelAutoConnect.get();
                    }
                    if((dirtyFlags & 0x308L) != 0) {
                        if(ViewModelAutoConnectViewModelAutoConnectGetViewModelAutoConnectgetFalse) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                        // read viewModel.autoConnect.get() ? View.VISIBLE : View.GONE
                        ViewModelAutoConnectViewModelAutoConnectGetViewModelAutoConnectgetFalse1 = (ViewModelAutoConnectViewModelAutoConnectGetViewModelAutoConnectgetFalse) ? (View.VISIBLE) : (View.GONE);
                }

                // 0x310 is btnEvVisibility (0x10) plus the viewModel and invalidate-all bits. Its
                // VISIBLE or GONE result is applied to menuButton.
                if ((dirtyFlags & 0x310L) != 0) {
                        if (ViewModel != null) {
                            // read viewModel.btnEvVisibility
                            ViewModelBtnEvVisibility1 = ViewModel.getBtnEvVisibility();
                        }
                        updateRegistration(4, ViewModelBtnEvVisibility1);


                    if (ViewModelBtnEvVisibility1 != null) {
                        // read viewModel.btnEvVisibility.get()
                        ViewModelBtnEvVisibility = ViewModelBtnEvVisibility1.get();
                    }
                    if((dirtyFlags & 0x310L) != 0) {
                        if(ViewModelBtnEvVisibility) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                        // read viewModel.btnEvVisibility.get() ? View.VISIBLE : View.GONE
                        ViewModelBtnEvVisibilityViewModelBtnEvVisibilityGetViewModelBtnEvVisibilitygetFalse1 = (ViewModelBtnEvVisibility) ? (View.VISIBLE) : (View.GONE);
                }

                // An ObservableField<Float> can hold null. safeUnbox turns a null, or a null
                // field, into 0.0f; otherwise the stored float is passed on unchanged.
                if ((dirtyFlags & 0x340L) != 0) {
                        if (ViewModel != null) {
                            // read viewModel.selectTapLeft
                            ViewModelSelectTapLeft = ViewModel.getSelectTapLeft();
                        }
                        updateRegistration(6, ViewModelSelectTapLeft);


                    // read viewModel.selectTapLeft.get()
                    ViewModelSelectTapLeftViewGet = safeUnbox(ViewModelSelectTapLeft != null ? ViewModelSelectTapLeft.get() : null);
                }

                // 0x380 is tooltipVisibility (0x80) plus the viewModel and invalidate-all bits. It
                // yields VISIBLE or GONE for tooltipLayout.
                if ((dirtyFlags & 0x380L) != 0) {
                        if (ViewModel != null) {
                            // read viewModel.tooltipVisibility
                            ViewModelTooltipVisibility1 = ViewModel.getTooltipVisibility();
                        }
                        updateRegistration(7, ViewModelTooltipVisibility1);


                    if (ViewModelTooltipVisibility1 != null) {
                        // read viewModel.tooltipVisibility.get()
                        ViewModelTooltipVisibility = ViewModelTooltipVisibility1.get();
                    }
                    if((dirtyFlags & 0x380L) != 0) {
                        if(ViewModelTooltipVisibility) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }


                        // read viewModel.tooltipVisibility.get() ? View.VISIBLE : View.GONE
                        tooltipVisibility = (ViewModelTooltipVisibility) ? (View.VISIBLE) : (View.GONE);
                }
        }

                // logged in: the tab background depends on viewModel.selectTabBgChanged
                if ((dirtyFlags & 0x4000L) != 0) {
                        // Runs only when the login block in this same pass found userlogin true.
                        // When logged out, selectTabBgChanged is neither read nor registered in
                        // this pass.
                        if (ViewModel != null) {
                            // read viewModel.selectTabBgChanged
                            ViewModelSelectTabBgChanged1 = ViewModel.getSelectTabBgChanged();
                        }
                        // Registered under local id 5, which matches onFieldChange case 5 and
                        // dirty bit 0x20.
                        updateRegistration(5, ViewModelSelectTabBgChanged1);


                    if (ViewModelSelectTabBgChanged1 != null) {
                        // read viewModel.selectTabBgChanged.get()
                        ViewModelSelectTabBgChanged = ViewModelSelectTabBgChanged1.get();
                    }
                    if((dirtyFlags & 0x4000L) != 0) {
                        if(ViewModelSelectTabBgChanged) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }

                    // read viewModel.selectTabBgChanged.get() ? R.drawable.select_tap_place : R.drawable.select_tap_my_place
                    placeSelectTapPlaceFromResourceSelectTabIconGetContextSelectTabIconSelectTapMyPlace = DrawableLoader.loadDrawable(selectTabIcon.getContext(), ViewModelSelectTabBgChanged ? R.drawable.select_tap_place : R.drawable.select_tap_my_place);
                }

                // This step must come after the 0x4000 block, whose drawable it may use. Logged
                // out gives select_tap_place. Logged in with selectTabBgChanged true gives
                // select_tap_place; false gives select_tap_my_place.
                if ((dirtyFlags & 0x321L) != 0) {

                    // read !viewModel.userlogin.get() ? R.drawable.select_tap_place : the selectTabBgChanged drawable
                    selectTabIconDrawable = ((ViewModelUserloginViewModelUserloginGetViewModelUserlogingetFalse1) ? (DrawableLoader.loadDrawable(selectTabIcon.getContext(), R.drawable.select_tap_place)) : (placeSelectTapPlaceFromResourceSelectTabIconGetContextSelectTabIconSelectTapMyPlace));
                }

                        // View writes start here, after every value is computed. Each write is
                        // guarded by the same mask as the block that produced its value.
                        if ((dirtyFlags & 0x310L) != 0) {

                                // read menuButton.setVisibility(viewModel.btnEvVisibility.get() ? View.VISIBLE : View.GONE)
                                menuButton.setVisibility(ViewModelBtnEvVisibilityViewModelBtnEvVisibilityGetViewModelBtnEvVisibilitygetFalse1);

                        }
                        if ((dirtyFlags & 0x308L) != 0) {

                                // read autoConnectIcon.setVisibility(viewModel.autoConnect.get() ? View.VISIBLE : View.GONE)
                                autoConnectIcon.setVisibility(ViewModelAutoConnectViewModelAutoConnectGetViewModelAutoConnectgetFalse1);

                        }

                // All five writes depend only on recentDestSelected, so they change together.
                // BindingAdapters.setLeftToLeft receives 0.27f or 0.73f.
                if ((dirtyFlags & 0x304L) != 0) {

                            // read BindingAdapters.setLeftToLeft(guideline, viewModel.recentDestSelected.get() ? 0.27f : 0.73f)
                            BindingAdapters.setLeftToLeft(guideline, selectTapStartViewModelRecentDestSelectedFloat0f0_27fToFloat0f0_73f);
                            androidx.databinding.adapters.ViewBindingAdapter.setBackground(placeIcon, placeIconDrawable);
                                // read recentDestText.setTextColor(viewModel.recentDestSelected.get() ? @color/color_ffffff : @color/color_7bc5ff)
                                recentDestText.setTextColor(ViewModelRecentDestSelectedViewColorFfffffViewColor7bc5ff);
                            androidx.databinding.adapters.ViewBindingAdapter.setBackground(myPlaceIcon, myPlaceIconDrawable);
                                // read myPlaceText.setTextColor(viewModel.recentDestSelected.get() ? @color/color_7bc5ff : @color/color_ffffff)
                                myPlaceText.setTextColor(myPlaceTextColor);
                }
                        // noticeIcon gets VISIBLE only while noticeNew holds true.
                        if ((dirtyFlags & 0x302L) != 0) {

                                // read noticeIcon.setVisibility(viewModel.noticeNew.get() ? View.VISIBLE : View.GONE)
                                noticeIcon.setVisibility(ViewModelNoticeNewViewVisibleViewGone);

                        }

                // setSelectTapStart receives the unboxed selectTapLeft value, 0.0f when the field
                // or its value is null.
                if ((dirtyFlags & 0x340L) != 0) {

                            // read BindingAdapters.setSelectTapStart(selectTabIcon, viewModel.selectTapLeft.get())
                            BindingAdapters.setSelectTapStart(selectTabIcon, ViewModelSelectTapLeftViewGet);

                }

                if ((dirtyFlags & 0x321L) != 0) {
                        // This may be the drawable loaded for the logged-out case or the one
                        // picked by selectTabBgChanged, as computed in the step guarded by 0x321
                        // above.
                        androidx.databinding.adapters.ViewBindingAdapter.setBackground(selectTabIcon, selectTabIconDrawable);
                }

                // tooltipLayout is GONE unless tooltipVisibility holds true.
                if ((dirtyFlags & 0x380L) != 0) {

                            // read tooltipLayout.setVisibility(viewModel.tooltipVisibility.get() ? View.VISIBLE : View.GONE)
                            tooltipLayout.setVisibility(tooltipVisibility);

                }
    }
}
