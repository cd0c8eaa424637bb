/*
 * Keeps the views of the main list screen in step with a MainListViewModel. Each of eight
 * observable values in the model has a local field id, and a change in one sets its dirty bit and
 * requests a rebind. executeBindings then takes a snapshot of the bits and re-reads only the
 * observables whose groups are dirty. It turns each value into a visibility, color, drawable or
 * float, and writes only the views those groups feed. setViewModel and invalidateAll set bits 8
 * and 9, which every group mask contains, so either one refreshes every view. The tab icon is the
 * only value built from two observables: the login flag decides whether the background flag is
 * read at all.
 */
package kr.cyretro.atlansmart.databinding;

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
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.viewpager.widget.ViewPager;

import app.binding.BindingAdapters;
import kr.cyretro.AtlanSmart.BR;
import kr.cyretro.atlansmart.viewmodel.MainListViewModel;
import resources.DrawableLoader;

/**
 * Binds the main list screen to a MainListViewModel. Bits 0-7 of dirtyFlags each belong to one
 * observable in the model, bit 8 to the model itself and bit 9 to a full refresh. executeBindings
 * re-reads only the observables whose bits are set and writes only the views they feed.
 */
public class MainListviewBindingKoLandXxxhdpiImpl extends MainListviewBinding  {

    /**
     * Null because the layout has no include tags, so mapBindings has no nested bindings to
     * create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        // Maps view ids to slots 11-23 for views reached only by id. Slots 0-10 are found through
        // binding tags, which the constructor clears after the lookup. The count of 24 passed to
        // mapBindings must exceed the highest slot used here.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(kr.cyretro.AtlanSmart.R.id.top_bottom_line, 11);
        viewsWithIds.put(kr.cyretro.AtlanSmart.R.id.top_search_layout, 12);
        viewsWithIds.put(kr.cyretro.AtlanSmart.R.id.layout_topmenu, 13);
        viewsWithIds.put(kr.cyretro.AtlanSmart.R.id.top_menu, 14);
        viewsWithIds.put(kr.cyretro.AtlanSmart.R.id.top_search_text_view, 15);
        viewsWithIds.put(kr.cyretro.AtlanSmart.R.id.top_edit_text, 16);
        viewsWithIds.put(kr.cyretro.AtlanSmart.R.id.top_search_mic, 17);
        viewsWithIds.put(kr.cyretro.AtlanSmart.R.id.layout_btn_map_list, 18);
        viewsWithIds.put(kr.cyretro.AtlanSmart.R.id.top_select_layout, 19);
        viewsWithIds.put(kr.cyretro.AtlanSmart.R.id.select_tap_recentdest, 20);
        viewsWithIds.put(kr.cyretro.AtlanSmart.R.id.select_tap_myplace, 21);
        viewsWithIds.put(kr.cyretro.AtlanSmart.R.id.content_frame, 22);
        viewsWithIds.put(kr.cyretro.AtlanSmart.R.id.content_view_pager, 23);
    }
    // views
    @NonNull
    private final ImageView noticeBadge;
    @NonNull
    private final ImageView placeIcon;
    @NonNull
    private final TextView recentDestText;
    @NonNull
    private final ImageView myPlaceIcon;
    @NonNull
    private final TextView myPlaceText;
    /**
     * The root view in slot 0. No expression writes to it, but its binding tag is cleared with the
     * others.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * mapBindings walks the view tree once and returns a 24-entry array. Its index is the slot
     * number used in the static map and in the private constructor's casts.
     */
    public MainListviewBindingKoLandXxxhdpiImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, includes, viewsWithIds));
    }
    private MainListviewBindingKoLandXxxhdpiImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the count of observable local field ids, 0-7, that updateRegistration and
        // onFieldChange share. Each cast must match the view type in that slot of the layout, or a
        // ClassCastException is thrown here.
        super(bindingComponent, root, 8
                , (ImageView) bindings[9]
                , (FrameLayout) bindings[22]
                , (ViewPager) bindings[23]
                , (ImageView) bindings[10]
                , (ImageView) bindings[18]
                , (FrameLayout) bindings[13]
                , (Guideline) bindings[6]
                , (ImageView) bindings[7]
                , (RelativeLayout) bindings[21]
                , (RelativeLayout) bindings[20]
                , (RelativeLayout) bindings[8]
                , (View) bindings[11]
                , (TextView) bindings[16]
                , (ImageView) bindings[14]
                , (View) bindings[12]
                , (ImageView) bindings[17]
                , (View) bindings[15]
                , (LinearLayout) bindings[19]
                );
        // Clearing the tags removes the binding markers that mapBindings used to find these views,
        // so no view keeps a leftover tag.
        this.menuButton.setTag(null);
        this.autoConnectIcon.setTag(null);
        this.guideline.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noticeBadge = (ImageView) bindings[1];
        this.noticeBadge.setTag(null);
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
        // Links the root view to this binding so the binding can be looked up from the root.
        setRootTag(root);
        // Sets bit 9 so the first executeBindings pass reads every observable and writes every
        // view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including bit 8 from setViewModel before its rebind has run.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR. Bit 9 lies in every group mask, since each
                // contains 0x300, so any bits it overwrites would be covered by the full refresh
                // anyway.
                dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Id 1 is the view-model variable, the same id setViewModel reports through
            // notifyPropertyChanged. Any other id is declined with false and nothing is stored.
            if (1 == variableId) {
                setViewModel((MainListViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // localFieldId is the index that executeBindings gives to updateRegistration, so case n
        // must name the same observable as registration n. Returning true makes the base class
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeUserlogin((ObservableBoolean) observable, fieldId);
            case 1 :
                return onChangeNoticeNew((ObservableBoolean) observable, fieldId);
            case 2 :
                return onChangeRecentDestSelected((ObservableBoolean) observable, fieldId);
            case 3 :
                return onChangeAutoConnect((ObservableBoolean) observable, fieldId);
            case 4 :
                return onChangeBtnEvVisibility((ObservableBoolean) observable, fieldId);
            case 5 :
                return onChangeSelectTabBgChanged((ObservableBoolean) observable, fieldId);
            case 6 :
                // Registration 6 is the only ObservableField; it holds a Float, and all the others
                // are ObservableBoolean.
                return onChangeSelectTapLeft((ObservableField<Float>) observable, fieldId);
            case 7 :
                return onChangeTooltipVisibility((ObservableBoolean) observable, fieldId);
        }
        return false;
    }
    private boolean onChangeUserlogin(ObservableBoolean Userlogin, int fieldId) {
        // Only a whole-value change reported as BR._all marks bit 0; any other fieldId returns
        // false and schedules no rebind. The seven handlers below follow the same rule with bits
        // 1-7 in case order.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNoticeNew(ObservableBoolean NoticeNew, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecentDestSelected(ObservableBoolean RecentDestSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAutoConnect(ObservableBoolean AutoConnect, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBtnEvVisibility(ObservableBoolean BtnEvVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectTabBgChanged(ObservableBoolean SelectTabBgChanged, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectTapLeft(ObservableField<Float> SelectTapLeft, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 6 is the only observable bit in mask 0x340, so a new tab offset rewrites
                    // just selectTabIcon's start position and nothing else.
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTooltipVisibility(ObservableBoolean TooltipVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a change that arrives during this pass sets a
        // fresh bit in the field and schedules another pass instead of being lost. Bits 10 and up
        // are set only on this local copy, recording which way each condition went.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean userloginGet = false;
        ObservableBoolean userloginObservableGet = null;
        ObservableBoolean noticeNewObservableGet = null;
        boolean noticeNewGet = false;
        ObservableBoolean recentDestSelectedObservableGet = null;
        ObservableBoolean autoConnectObservableGet = null;
        boolean autoConnectGet = false;
        ObservableBoolean btnEvVisibilityObservableGet = null;
        ObservableBoolean selectTabBgChangedObservableGet = null;
        ObservableField<Float> selectTapLeftGet = null;
        java.lang.Float selectTapLeftObservableFieldGet = null;
        float selectTapLeftValue = 0f;
        boolean tooltipVisibilityGet = false;
        ObservableBoolean tooltipVisibilityObservableGet = null;
        int recentDestTextColor = 0;
        boolean btnEvVisibilityGet = false;
        // Read once. With a null model every getter is skipped, the observables stay null, and
        // each value falls back to false, 0 or null.
        kr.cyretro.atlansmart.viewmodel.MainListViewModel viewModel = this.mViewModel;
        int tooltipLayoutVISIBLEGONE = 0;
        android.graphics.drawable.Drawable selectTabIconSelectTabBgChangedDrawableMainListCarDrawableMainListCar = null;
        int btnEvVisibilityVISIBLEGONE = 0;
        boolean selectTabBgChangedGet = false;
        android.graphics.drawable.Drawable myPlaceIconRecentDestSelectedMyPlaceTMyPlaceDrawable = null;
        float placeIconRecentDestSelectedPBDDDPB2DDGuidelineGuidePercentFloat = 0f;
        android.graphics.drawable.Drawable placeIconRecentDestSelectedPlaceTPlaceDrawable = null;
        int noticeBadgeNoticeNewNoticeBadgeVISIBLEVISIBLE = 0;
        int myPlaceTextRecentDestSelectedMyPlaceText7bc5ffColorColor_7bc5ffMyPlaceTextRecentDestSelectedMyPlaceTextffffffColorColor_ffffff = 0;
        boolean recentDestSelectedGet = false;
        int autoConnectVISIBLEGONE = 0;
        boolean userloginGet2 = false;
        android.graphics.drawable.Drawable selectTabIconUserloginDrawableMainListCarDrawableMainListCar = null;

        boolean selectTabBgChangedSelectTabIconBooleanTrueBooleanFalse = false;

        // 0x3ff covers bits 0-9. When none is set, no observable is re-read.
        if ((dirtyFlags & 0x3ffL) != 0) {


                // Mask 0x321 is bits 0, 5, 8 and 9: userlogin, selectTabBgChanged, the model and a
                // full refresh. Bit 5 belongs here because the tab icon depends on both flags. For
                // example, setViewModel sets 0x100, and 0x100 & 0x321 is nonzero, so this group
                // runs.
                if ((dirtyFlags & 0x321L) != 0) {
                        if(viewModel != null) {
                            userloginObservableGet = viewModel.getUserlogin();
                        }
                        // Registering under id 0 moves the listener to the current observable, or
                        // drops it when that is null. Later changes to it then arrive in
                        // onFieldChange case 0.
                        updateRegistration(0, userloginObservableGet);


                        if(userloginObservableGet != null) {
                            userloginGet = userloginObservableGet.get();
                        }

                            userloginGet2 = !userloginGet;
                        if((dirtyFlags & 0x321L) != 0) {
                            // 0x8000 marks logged out and 0x4000 marks logged in. 0x4000 is the
                            // only gate for reading selectTabBgChanged further down.
                            if(userloginGet2) {
                                    dirtyFlags |= 0x8000L;
                            }
                            else {
                                    dirtyFlags |= 0x4000L;
                            }
                        }
                }
                // The notice badge is VISIBLE when noticeNew is true and GONE otherwise, so it
                // takes no layout space while hidden.
                if ((dirtyFlags & 0x302L) != 0) {
                        if(viewModel != null) {
                            noticeNewObservableGet = viewModel.getNoticeNew();
                        }
                        updateRegistration(1, noticeNewObservableGet);


                        if(noticeNewObservableGet != null) {
                            noticeNewGet = noticeNewObservableGet.get();
                        }

                    if((dirtyFlags & 0x302L) != 0) {
                        if(noticeNewGet) {
                                dirtyFlags |= 0x20000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000L;
                        }
                    }


                        // read noticeNew ? View.VISIBLE : View.GONE
                        noticeBadgeNoticeNewNoticeBadgeVISIBLEVISIBLE = ((noticeNewGet) ? (View.VISIBLE) : (View.GONE));
                }
                // One flag swaps five outputs between the two tabs. True gives recentDestText
                // color_ffffff, myPlaceText color_7bc5ff, guideline 0.27f, and the icons place_t
                // and my_place. False swaps each of these, with the guideline at 0.73f.
                if ((dirtyFlags & 0x304L) != 0) {
                        if(viewModel != null) {
                            recentDestSelectedObservableGet = viewModel.getRecentDestSelected();
                        }
                        updateRegistration(2, recentDestSelectedObservableGet);


                        if(recentDestSelectedObservableGet != null) {
                            recentDestSelectedGet = recentDestSelectedObservableGet.get();
                        }

                    if((dirtyFlags & 0x304L) != 0) {
                        if(recentDestSelectedGet) {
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


                        // read recentDestSelected ? @color/color_ffffff : @color/color_7bc5ff
                        recentDestTextColor = ((recentDestSelectedGet) ? (getColorFromResource(recentDestText, kr.cyretro.AtlanSmart.R.color.color_ffffff)) : (getColorFromResource(recentDestText, kr.cyretro.AtlanSmart.R.color.color_7bc5ff)));
                        // read recentDestSelected ? @drawable/my_place : @drawable/my_place_t
                        myPlaceIconRecentDestSelectedMyPlaceTMyPlaceDrawable = ((recentDestSelectedGet) ? (DrawableLoader.getDrawable(myPlaceIcon.getContext(), kr.cyretro.AtlanSmart.R.drawable.my_place)) : (DrawableLoader.getDrawable(myPlaceIcon.getContext(), kr.cyretro.AtlanSmart.R.drawable.my_place_t)));
                        // read recentDestSelected ? 0.27f : 0.73f
                        placeIconRecentDestSelectedPBDDDPB2DDGuidelineGuidePercentFloat = ((recentDestSelectedGet) ? (0.27f) : (0.73f));
                        // read recentDestSelected ? @drawable/place_t : @drawable/place
                        placeIconRecentDestSelectedPlaceTPlaceDrawable = ((recentDestSelectedGet) ? (DrawableLoader.getDrawable(placeIcon.getContext(), kr.cyretro.AtlanSmart.R.drawable.place_t)) : (DrawableLoader.getDrawable(placeIcon.getContext(), kr.cyretro.AtlanSmart.R.drawable.place)));
                        // read recentDestSelected ? @color/color_7bc5ff : @color/color_ffffff
                        myPlaceTextRecentDestSelectedMyPlaceText7bc5ffColorColor_7bc5ffMyPlaceTextRecentDestSelectedMyPlaceTextffffffColorColor_ffffff = ((recentDestSelectedGet) ? (getColorFromResource(myPlaceText, kr.cyretro.AtlanSmart.R.color.color_7bc5ff)) : (getColorFromResource(myPlaceText, kr.cyretro.AtlanSmart.R.color.color_ffffff)));
                }
                // Drives autoConnectIcon: VISIBLE when autoConnect is true, GONE otherwise.
                if ((dirtyFlags & 0x308L) != 0) {
                        if(viewModel != null) {
                            autoConnectObservableGet = viewModel.getAutoConnect();
                        }
                        updateRegistration(3, autoConnectObservableGet);


                        if(autoConnectObservableGet != null) {
                            autoConnectGet = autoConnectObservableGet.get();
                        }

                    if((dirtyFlags & 0x308L) != 0) {
                        if(autoConnectGet) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                        // read AutoConnect ? View.VISIBLE : View.GONE
                        autoConnectVISIBLEGONE = ((autoConnectGet) ? (View.VISIBLE) : (View.GONE));
                }
                // Despite its name, this value sets the visibility of menuButton, VISIBLE or GONE.
                if ((dirtyFlags & 0x310L) != 0) {
                        if(viewModel != null) {
                            btnEvVisibilityObservableGet = viewModel.getBtnEvVisibility();
                        }
                        updateRegistration(4, btnEvVisibilityObservableGet);


                        if(btnEvVisibilityObservableGet != null) {
                            btnEvVisibilityGet = btnEvVisibilityObservableGet.get();
                        }

                    if((dirtyFlags & 0x310L) != 0) {
                        if(btnEvVisibilityGet) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                        // read btnEvVisibility ? View.VISIBLE : View.GONE
                        btnEvVisibilityVISIBLEGONE = ((btnEvVisibilityGet) ? (View.VISIBLE) : (View.GONE));
                }
                // No branch bits here. safeUnbox turns a null Float, or a missing observable, into
                // 0f, so the tab start falls back to 0.
                if ((dirtyFlags & 0x340L) != 0) {
                        if(viewModel != null) {
                            selectTapLeftGet = viewModel.getSelectTapLeft();
                        }
                        updateRegistration(6, selectTapLeftGet);


                        if(selectTapLeftGet != null) {
                            selectTapLeftObservableFieldGet = selectTapLeftGet.get();
                        }


                        selectTapLeftValue = safeUnbox(selectTapLeftObservableFieldGet);
                }
                // Drives tooltipLayout visibility, VISIBLE or GONE, with the same pattern as the
                // other flags.
                if ((dirtyFlags & 0x380L) != 0) {
                        if(viewModel != null) {
                            tooltipVisibilityObservableGet = viewModel.getTooltipVisibility();
                        }
                        updateRegistration(7, tooltipVisibilityObservableGet);


                        if(tooltipVisibilityObservableGet != null) {
                            tooltipVisibilityGet = tooltipVisibilityObservableGet.get();
                        }

                    if((dirtyFlags & 0x380L) != 0) {
                        if(tooltipVisibilityGet) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }


                        // read tooltipVisibility ? View.VISIBLE : View.GONE
                        tooltipLayoutVISIBLEGONE = ((tooltipVisibilityGet) ? (View.VISIBLE) : (View.GONE));
                }

                // Runs only in a pass where userlogin read true, because 0x4000 is set solely by
                // that branch. While the user is logged out, selectTabBgChanged is not read at
                // all.
                if ((dirtyFlags & 0x4000L) != 0) {


                        // read selectTabBgChanged
                        if(viewModel != null) {
                            selectTabBgChangedObservableGet = viewModel.getSelectTabBgChanged();
                        }

                        updateRegistration(5, selectTabBgChangedObservableGet);


                        if(selectTabBgChangedObservableGet != null) {
                            selectTabBgChangedGet = selectTabBgChangedObservableGet.get();
                        }

                    if((dirtyFlags & 0x4000L) != 0) {
                        if(selectTabBgChangedGet) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }
                    // True picks select_tap_place and false picks select_tap_my_place. The result
                    // is used below only in the logged-in case.
                    if((dirtyFlags & 0x4000L) != 0) {

                            // read selectTabBgChanged ? @drawable/select_tap_place : @drawable/select_tap_my_place
                            selectTabBgChangedSelectTabIconBooleanTrueBooleanFalse = (selectTabBgChangedGet) ? true : false;
                            if (selectTabBgChangedSelectTabIconBooleanTrueBooleanFalse) {
                                selectTabIconSelectTabBgChangedDrawableMainListCarDrawableMainListCar = DrawableLoader.getDrawable(selectTabIcon.getContext(), kr.cyretro.AtlanSmart.R.drawable.select_tap_place);
                            } else {
                                selectTabIconSelectTabBgChangedDrawableMainListCarDrawableMainListCar = DrawableLoader.getDrawable(selectTabIcon.getContext(), kr.cyretro.AtlanSmart.R.drawable.select_tap_my_place);
                            }
                    }
                }
        }

            // read !userlogin ? @drawable/select_tap_place : (selectTabBgChanged ? @drawable/select_tap_place : @drawable/select_tap_my_place)
            if ((dirtyFlags & 0x321L) != 0) {
                // Worked cases: logged out gives select_tap_place whatever selectTabBgChanged
                // holds. Logged in with selectTabBgChanged false gives select_tap_my_place, and
                // with true gives select_tap_place.
                selectTabIconUserloginDrawableMainListCarDrawableMainListCar = ((userloginGet2) ? (DrawableLoader.getDrawable(selectTabIcon.getContext(), kr.cyretro.AtlanSmart.R.drawable.select_tap_place)) : (selectTabIconSelectTabBgChangedDrawableMainListCarDrawableMainListCar));
            }
        // Each write uses the same mask as the group that computed its value, so unchanged
        // observables leave their views untouched and a default 0 or null is never written by
        // mistake.
        if ((dirtyFlags & 0x310L) != 0) {
            this.menuButton.setVisibility(btnEvVisibilityVISIBLEGONE);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            this.autoConnectIcon.setVisibility(autoConnectVISIBLEGONE);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            // Hands the guideline the 0.27f or 0.73f fraction computed from recentDestSelected.
            BindingAdapters.setLeftToLeft(this.guideline, placeIconRecentDestSelectedPBDDDPB2DDGuidelineGuidePercentFloat);
            ImageViewBindingAdapter.setImageDrawable(this.placeIcon, placeIconRecentDestSelectedPlaceTPlaceDrawable);
            this.recentDestText.setTextColor(recentDestTextColor);
            ImageViewBindingAdapter.setImageDrawable(this.myPlaceIcon, myPlaceIconRecentDestSelectedMyPlaceTMyPlaceDrawable);
            this.myPlaceText.setTextColor(myPlaceTextRecentDestSelectedMyPlaceText7bc5ffColorColor_7bc5ffMyPlaceTextRecentDestSelectedMyPlaceTextffffffColorColor_ffffff);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            this.noticeBadge.setVisibility(noticeBadgeNoticeNewNoticeBadgeVISIBLEVISIBLE);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            // Passes the unboxed offset, 0f when absent, to the start-position adapter for
            // selectTabIcon.
            BindingAdapters.setSelectTapStart(this.selectTabIcon, selectTapLeftValue);
        }
        if ((dirtyFlags & 0x321L) != 0) {
            // Uses mask 0x321 because the drawable depends on userlogin, selectTabBgChanged, the
            // model and a full refresh.
            ImageViewBindingAdapter.setImageDrawable(this.selectTabIcon, selectTabIconUserloginDrawableMainListCarDrawableMainListCar);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            this.tooltipLayout.setVisibility(tooltipLayoutVISIBLEGONE);
        }
    }
    // dirty flag: bits 0-7 observable fields, bit 8 viewModel, bit 9 invalidate all
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public void setViewModel(@Nullable kr.cyretro.atlansmart.viewmodel.MainListViewModel ViewModel) {
        // Stores the model and sets bit 8, which every group mask contains. The next pass
        // therefore re-reads and re-registers all eight observables from the new model.
        // notifyPropertyChanged(1) tells this binding's listeners that variable 1 changed.
        this.mViewModel = ViewModel;
        synchronized(this) {
                dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
