/*
 * Connects a lane-guidance layout to an ObNewLaneViewModel through Android data binding. The
 * constructor collects the views into a 71-slot array, passes most of them to the ObNewLaneBinding
 * base class and keeps three lane containers for itself. A single long, dirtyFlags, guarded by
 * synchronized(this), is the shared state. setViewModel and invalidateAll set bits 12 and 13, and
 * onFieldChange sets one of bits 0 to 11 when one of the twelve registered observables reports a
 * change; each of these leads to a rebind. executeBindings then takes and clears the flags,
 * re-reads and re-registers only the observables whose bits are set, and writes distance and
 * direction text and VISIBLE or GONE states to the matching views.
 */
package kr.cyretro.atlansmart.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import kr.cyretro.AtlanSmart.R;

/**
 * Every view write happens in executeBindings. The other methods only mark which groups of values
 * are stale and ask the base class to rebind.
 */
public class NewLaneBinding extends ObNewLaneBinding {

    /**
     * Null because the layout embeds no included layouts, so mapBindings creates no child bindings
     * and hasPendingBindings needs to check only this class's own flags.
     */
    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. The slots here run from
     * 17 to 70, one per id, and the unlisted slots 0 to 16 make up the rest of the 71-entry array
     * requested in the public constructor.
     */
    @androidx.annotation.Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Each slot number is read back at a fixed position and type in the base constructor call
        // below. Renaming, removing or retyping a view in the layout therefore needs matching
        // edits both here and in that cast list.
        viewIds.put(R.id.root_ntbt_layout, 17);
        viewIds.put(R.id.imgntbt, 18);
        viewIds.put(R.id.ntbt_plus, 19);
        viewIds.put(R.id.txtntbt, 20);
        viewIds.put(R.id.noentry_plus, 21);
        viewIds.put(R.id.txt_noentry, 22);
        viewIds.put(R.id.img_ntbt_merge, 23);
        viewIds.put(R.id.layout_ntbt_bg, 24);
        viewIds.put(R.id.layout_ntbt, 25);
        viewIds.put(R.id.layout_ntbt_laneinfo, 26);
        viewIds.put(R.id.root_lane_layout, 27);
        viewIds.put(R.id.root_current, 28);
        viewIds.put(R.id.current_mode, 29);
        viewIds.put(R.id.current_img, 30);
        viewIds.put(R.id.root_current_lane, 31);
        viewIds.put(R.id.layout_curlane_bg, 32);
        viewIds.put(R.id.layout_curlane_bg2, 33);
        viewIds.put(R.id.layout_curlane_bg3, 34);
        viewIds.put(R.id.layout_current_lane, 35);
        viewIds.put(R.id.root_layout_laneinfo, 36);
        viewIds.put(R.id.img_3rd_arrow, 37);
        viewIds.put(R.id.img_3rd_lane_merge, 38);
        viewIds.put(R.id.root_3rd_lane, 39);
        viewIds.put(R.id.layout_3rdlane_bg, 40);
        viewIds.put(R.id.layout_3rd_lane, 41);
        viewIds.put(R.id.layout_3rd_laneinfo, 42);
        viewIds.put(R.id.img_2nd_arrow, 43);
        viewIds.put(R.id.img_2nd_lane_merge, 44);
        viewIds.put(R.id.root_2nd_lane, 45);
        viewIds.put(R.id.layout_2ndlane_bg, 46);
        viewIds.put(R.id.layout_2nd_lane, 47);
        viewIds.put(R.id.layout_2nd_laneinfo, 48);
        viewIds.put(R.id.img_1st_arrow, 49);
        viewIds.put(R.id.img_1st_lane_merge, 50);
        viewIds.put(R.id.root_1st_lane, 51);
        viewIds.put(R.id.layout_1stlane_bg, 52);
        viewIds.put(R.id.layout_1st_lane, 53);
        viewIds.put(R.id.layout_1st_laneinfo, 54);
        viewIds.put(R.id.root_ntbt_layout_small, 55);
        viewIds.put(R.id.imgntbt_small, 56);
        viewIds.put(R.id.img_ntbt_merge_small, 57);
        viewIds.put(R.id.ntbt_plus_small, 58);
        viewIds.put(R.id.txtntbt_small, 59);
        viewIds.put(R.id.noentry_plus_small, 60);
        viewIds.put(R.id.txt_noentry_small, 61);
        viewIds.put(R.id.root_layout_btbt, 62);
        viewIds.put(R.id.imgbtbt, 63);
        viewIds.put(R.id.layout_orig_tbt, 64);
        viewIds.put(R.id.layout_btbt_bg, 65);
        viewIds.put(R.id.layout_btbt, 66);
        viewIds.put(R.id.layout_btbt_laneinfo, 67);
        viewIds.put(R.id.layout_tbt_goal, 68);
        viewIds.put(R.id.goal, 69);
        // Slot 70 is the highest index in the table, which is why the array size passed to
        // mapBindings is 71.
        viewIds.put(R.id.goalName, 70);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout thirdLaneLayout;
    /**
     * Like thirdLaneLayout above it, this container is a field of this class rather than of the
     * base. It is filled from slot 6, and its visibility follows secondLaneVisible.
     */
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout secondLaneLayout;
    /**
     * Filled from slot 8, with visibility following firstLaneVisible. None of the three lane
     * containers, at slots 4, 6 and 8, appears in viewIds, so mapBindings finds them among the
     * views the layout marks for binding.
     */
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout firstLaneLayout;

    /**
     * Builds the slot array from the inflated root. mapBindings walks the view tree, puts each
     * view listed in viewIds at its slot and the views marked for binding at the low slots, then
     * hands the filled array to the private constructor.
     */
    public NewLaneBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 71, includes, viewIds));
    }
    /**
     * Runs the base constructor with the slot array, takes the three lane containers, clears the
     * marker tags left from mapping, and ends with invalidateAll so the first executeBindings
     * fills every bound view.
     */
    private NewLaneBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 12 is the number of observables this binding can register, matching the registration
        // ids 0 to 11 used by updateRegistration and onFieldChange. Each following argument is one
        // slot cast to its widget type, so a slot that holds a different widget class fails here
        // with a ClassCastException.
        super(bindingComponent, root, 12
            , (android.widget.ImageView) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[70]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.ImageView) bindings[63]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.FrameLayout) bindings[54]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.FrameLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.FrameLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[66]
            , (android.widget.LinearLayout) bindings[65]
            , (android.widget.FrameLayout) bindings[67]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[64]
            , (android.widget.LinearLayout) bindings[68]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[60]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[58]
            , (android.widget.RelativeLayout) bindings[51]
            , (android.widget.RelativeLayout) bindings[45]
            , (android.widget.RelativeLayout) bindings[39]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[62]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[59]
            );
        // Bound views carried tags that mapBindings used to locate them. Once the views are
        // resolved, those tags are cleared to null.
        this.laneText2.setTag(null);
        this.laneText3.setTag(null);
        this.laneText4.setTag(null);
        this.laneRelative1.setTag(null);
        this.laneText7.setTag(null);
        // Assigned only after super returns, because these are fields of this class and not of the
        // base. The cast follows the same rule as the slots passed to the base.
        this.thirdLaneLayout = (android.widget.LinearLayout) bindings[4];
        this.thirdLaneLayout.setTag(null);
        this.secondLaneLayout = (android.widget.LinearLayout) bindings[6];
        this.secondLaneLayout.setTag(null);
        this.firstLaneLayout = (android.widget.LinearLayout) bindings[8];
        this.firstLaneLayout.setTag(null);
        this.laneRelative5.setTag(null);
        this.laneLinear17.setTag(null);
        this.laneLinear18.setTag(null);
        this.laneLinear19.setTag(null);
        this.laneLinear20.setTag(null);
        this.laneRelative8.setTag(null);
        this.laneText10.setTag(null);
        this.laneText11.setTag(null);
        this.laneText12.setTag(null);
        // Stores this binding on the root view, so the binding can later be looked up from the
        // root.
        setRootTag(root);
        // Replaces the all-ones initial value of dirtyFlags with only bit 13, which every group
        // mask includes. As a result, all twelve groups run on the first pass.
        invalidateAll();
    }

    /**
     * Assigns 0x2000 (bit 13) instead of OR-ing it in, which discards any pending per-field bits.
     * Nothing is lost, because every mask in executeBindings contains 0x2000, so every observable
     * is re-read and every bound view rewritten.
     */
    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with onFieldChange handlers and with the
        // snapshot taken in executeBindings.
        synchronized(this) {
                this.dirtyFlags = 8192L;
        }
        // The views do not change here; they are updated when the base class later runs
        // executeBindings.
        requestRebind();
    }

    /**
     * Any set bit counts as pending work. Because executeBindings zeroes the field, this returns
     * false right after a pass and true again from the next change, setViewModel or invalidateAll
     * until the following pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by variable id, and only id 1 is known. Any other id leaves the binding untouched
     * and returns false. A value of the wrong type for id 1 throws a ClassCastException from the
     * cast, while null is accepted and passed on.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the variable id of the view model
        if (1 == variableId) {
            setViewModel((kr.cyretro.atlansmart.viewmodel.ObNewLaneViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting bit 12 makes every group mask in executeBindings match. All twelve observables are
     * then fetched from the new model and re-registered, which drops the listeners on the old
     * model's observables. With null, every text becomes null and every boolean is read as false.
     */
    @Override
    public void setViewModel(@androidx.annotation.Nullable kr.cyretro.atlansmart.viewmodel.ObNewLaneViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1000L;
        }
        // Notifies listeners on this binding that variable id 1 changed, before the rebind
        // request.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * The base class calls this when a registered observable changes. localFieldId is the id that
     * observable was registered under in executeBindings, and a true result causes a rebind.
     * Unknown ids fall through and return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These ids must stay in step with the updateRegistration calls in executeBindings. For
        // example, id 5 is registered on thirdLaneDistance there, routed to
        // onChangeThirdLaneDistance here, and that handler sets bit 0x20.
        switch (localFieldId) {
            case 0 :
                return onChangeBtbtDistance((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
            case 1 :
                return onChangeBtbtVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeFirstLaneDistance((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
            case 3 :
                return onChangeDirection((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeNtbtNoEntryVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeThirdLaneDistance((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
            case 6 :
                return onChangeTollrateVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeThirdLaneVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeFirstLaneVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeSecondLaneDistance((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
            case 10 :
                return onChangeSecondLaneVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeNtbtVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-object change an ObservableField or ObservableBoolean reports when
     * its value is set, so only that sets a bit. Id 0 maps to bit 1<<0 = 0x1, which the 0x3001
     * mask in executeBindings tests. Any other fieldId is ignored and no rebind follows.
     */
    private boolean onChangeBtbtDistance(androidx.databinding.ObservableField<android.text.Spannable> ObBtbtDistance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 1 maps to bit 0x2, which the 0x3002 mask tests to recompute the btbt layout's visibility.
     */
    private boolean onChangeBtbtVisible(androidx.databinding.ObservableBoolean ObBtbtVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 2 maps to bit 1<<2 = 0x4, tested by 0x3004, which controls the first lane distance text.
     */
    private boolean onChangeFirstLaneDistance(androidx.databinding.ObservableField<android.text.Spannable> ObFirstLaneDistance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 3 maps to bit 0x8. The 0x3008 group rewrites the direction text on two views at once.
     */
    private boolean onChangeDirection(androidx.databinding.ObservableField<java.lang.String> ObDirection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 4 maps to bit 0x10. One change here rewrites the visibility of four layouts.
     */
    private boolean onChangeNtbtNoEntryVisible(androidx.databinding.ObservableBoolean ObNtbtNoEntryVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 5 maps to bit 0x20, tested by 0x3020 for the third lane distance text.
     */
    private boolean onChangeThirdLaneDistance(androidx.databinding.ObservableField<android.text.Spannable> ObThirdLaneDistance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 6 maps to bit 0x40, which controls only laneText7's visibility.
     */
    private boolean onChangeTollrateVisible(androidx.databinding.ObservableBoolean ObTollrateVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 7 maps to bit 0x80, which drives thirdLaneLayout.
     */
    private boolean onChangeThirdLaneVisible(androidx.databinding.ObservableBoolean ObThirdLaneVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 8 maps to bit 0x100, which drives firstLaneLayout.
     */
    private boolean onChangeFirstLaneVisible(androidx.databinding.ObservableBoolean ObFirstLaneVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 9 maps to bit 0x200, tested by 0x3200 for the second lane distance text.
     */
    private boolean onChangeSecondLaneDistance(androidx.databinding.ObservableField<android.text.Spannable> ObSecondLaneDistance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 10 maps to bit 0x400, which drives secondLaneLayout.
     */
    private boolean onChangeSecondLaneVisible(androidx.databinding.ObservableBoolean ObSecondLaneVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 11 maps to bit 0x800, the highest per-field bit. It sits just below the view model bit
     * 0x1000 and the full-invalidation bit 0x2000.
     */
    private boolean onChangeNtbtVisible(androidx.databinding.ObservableBoolean ObNtbtVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. First, for each group whose own bit, bit 12 or bit 13 is set, it
     * fetches the observable from the view model, re-registers it under its id and reads its
     * value. Then it writes only to views whose group mask matched, so groups that did not change
     * leave their views untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a change arriving while views are
        // being written sets a fresh bit. That change is handled by the next pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one model. If setViewModel runs meanwhile,
        // it sets bit 12 and triggers another pass.
        kr.cyretro.atlansmart.viewmodel.ObNewLaneViewModel viewModel = this.mViewModel;
        java.lang.String viewModelDirectionGetValue = null;
        android.text.Spannable viewModelBtbtDistanceGetValue = null;
        android.text.Spannable viewModelFirstLaneDistanceGetValue = null;
        android.text.Spannable viewModelSecondLaneDistanceGetValue = null;
        android.text.Spannable viewModelThirdLaneDistanceGetValue = null;
        // These locals start at 0, which equals View.VISIBLE. Each one is applied only under the
        // same mask that computes it, so the default never reaches a view.
        int btbtLayoutVisibility = 0;
        int noEntryLayoutVisibility = 0;
        int ntbtInfoLayoutVisibility = 0;
        int tollrateTextVisibility = 0;
        int thirdLaneLayoutVisibility = 0;
        int firstLaneLayoutVisibility = 0;
        int secondLaneLayoutVisibility = 0;
        int ntbtVisibility = 0;
        int directionTextVisibility = 0;

        // 0x3fff covers bits 0 to 13, that is, every observable bit plus the model bit and the
        // full-invalidation bit. When none of them is set, nothing is read.
        if ((dirtyFlags & 0x3fffL) != 0) {
            // Worked mask: 0x3001 = 0x2000 | 0x1000 | 0x1. This group therefore runs on a full
            // invalidation, on a new view model, or on a change to btbtDistance, registration id
            // 0.
            if ((dirtyFlags & 0x3001L) != 0) {
                    androidx.databinding.ObservableField<android.text.Spannable> viewModelBtbtDistance = null;

                    if (viewModel != null) {
                        // read ViewModel.btbtDistance
                        viewModelBtbtDistance = viewModel.getBtbtDistance();
                    }
                    // Registration comes before the read and also happens when the observable is
                    // null. With null it removes the listener from any earlier observable at id 0,
                    // so an old model's field can no longer trigger this binding.
                    updateRegistration(0, viewModelBtbtDistance);


                    // With no model or no observable, the value stays null and laneText10 is
                    // cleared when the text is written below.
                    if (viewModelBtbtDistance != null) {
                        // read ViewModel.btbtDistance.get()
                        viewModelBtbtDistanceGetValue = viewModelBtbtDistance.get();
                    }
            }
            // A missing model or observable leaves the boolean false, so laneRelative5 becomes
            // GONE.
            if ((dirtyFlags & 0x3002L) != 0) {
                    androidx.databinding.ObservableBoolean viewModelBtbtVisible = null;
                    boolean viewModelBtbtVisibleGetBoolean = false;

                    if (viewModel != null) {
                        // read ViewModel.btbtVisible
                        viewModelBtbtVisible = viewModel.getBtbtVisible();
                    }
                    updateRegistration(1, viewModelBtbtVisible);


                    if (viewModelBtbtVisible != null) {
                        // read ViewModel.btbtVisible.get()
                        viewModelBtbtVisibleGetBoolean = viewModelBtbtVisible.get();
                    }


                    if((dirtyFlags & 0x3002L) != 0) {
                        if(viewModelBtbtVisibleGetBoolean) {
                                dirtyFlags |= 0x8000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000L;
                        }
                    }


                    // read ViewModel.btbtVisible.get() ? VISIBLE : GONE
                    btbtLayoutVisibility = ((viewModelBtbtVisibleGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Same pattern under id 2. The value lands in laneText2 and is null when there is no
            // model.
            if ((dirtyFlags & 0x3004L) != 0) {
                    androidx.databinding.ObservableField<android.text.Spannable> viewModelFirstLaneDistance = null;

                    if (viewModel != null) {
                        // read ViewModel.firstLaneDistance
                        viewModelFirstLaneDistance = viewModel.getFirstLaneDistance();
                    }
                    updateRegistration(2, viewModelFirstLaneDistance);


                    if (viewModelFirstLaneDistance != null) {
                        // read ViewModel.firstLaneDistance.get()
                        viewModelFirstLaneDistanceGetValue = viewModelFirstLaneDistance.get();
                    }
            }
            // The direction string feeds two text views below, laneText11 and laneText12. Which of
            // them is shown is decided by ntbtVisible, not here.
            if ((dirtyFlags & 0x3008L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelDirection = null;

                    if (viewModel != null) {
                        // read ViewModel.direction
                        viewModelDirection = viewModel.getDirection();
                    }
                    updateRegistration(3, viewModelDirection);


                    if (viewModelDirection != null) {
                        // read ViewModel.direction.get()
                        viewModelDirectionGetValue = viewModelDirection.get();
                    }
            }
            // One boolean drives two opposite visibilities. True shows laneLinear17 and 18 and
            // hides laneLinear19 and 20, and false does the reverse, so exactly one pair is
            // VISIBLE after this group is applied.
            if ((dirtyFlags & 0x3010L) != 0) {
                    androidx.databinding.ObservableBoolean viewModelNtbtNoEntryVisible = null;
                    boolean viewModelNtbtNoEntryVisibleGetBoolean = false;

                    if (viewModel != null) {
                        // read ViewModel.ntbtNoEntryVisible
                        viewModelNtbtNoEntryVisible = viewModel.getNtbtNoEntryVisible();
                    }
                    updateRegistration(4, viewModelNtbtNoEntryVisible);


                    if (viewModelNtbtNoEntryVisible != null) {
                        // read ViewModel.ntbtNoEntryVisible.get()
                        viewModelNtbtNoEntryVisibleGetBoolean = viewModelNtbtNoEntryVisible.get();
                    }


                    if((dirtyFlags & 0x3010L) != 0) {
                        if(viewModelNtbtNoEntryVisibleGetBoolean) {
                                dirtyFlags |= 0x8000L;
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                                dirtyFlags |= 0x40000L;
                        }
                    }


                    // read ViewModel.ntbtNoEntryVisible.get() ? VISIBLE : GONE
                    noEntryLayoutVisibility = ((viewModelNtbtNoEntryVisibleGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read ViewModel.ntbtNoEntryVisible.get() ? GONE : VISIBLE
                    ntbtInfoLayoutVisibility = ((viewModelNtbtNoEntryVisibleGetBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Id 5, mask 0x3020. The third lane distance is read here and later written to
            // laneText4.
            if ((dirtyFlags & 0x3020L) != 0) {
                    androidx.databinding.ObservableField<android.text.Spannable> viewModelThirdLaneDistance = null;

                    if (viewModel != null) {
                        // read ViewModel.thirdLaneDistance
                        viewModelThirdLaneDistance = viewModel.getThirdLaneDistance();
                    }
                    updateRegistration(5, viewModelThirdLaneDistance);


                    if (viewModelThirdLaneDistance != null) {
                        // read ViewModel.thirdLaneDistance.get()
                        viewModelThirdLaneDistanceGetValue = viewModelThirdLaneDistance.get();
                    }
            }
            // Id 6, mask 0x3040. A false value, including the one a null model gives, makes
            // laneText7 GONE.
            if ((dirtyFlags & 0x3040L) != 0) {
                    androidx.databinding.ObservableBoolean viewModelTollrateVisible = null;
                    boolean viewModelTollrateVisibleGetBoolean = false;

                    if (viewModel != null) {
                        // read ViewModel.tollrateVisible
                        viewModelTollrateVisible = viewModel.getTollrateVisible();
                    }
                    updateRegistration(6, viewModelTollrateVisible);


                    if (viewModelTollrateVisible != null) {
                        // read ViewModel.tollrateVisible.get()
                        viewModelTollrateVisibleGetBoolean = viewModelTollrateVisible.get();
                    }


                    if((dirtyFlags & 0x3040L) != 0) {
                        if(viewModelTollrateVisibleGetBoolean) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }


                    // read ViewModel.tollrateVisible.get() ? VISIBLE : GONE
                    tollrateTextVisibility = ((viewModelTollrateVisibleGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Id 7, mask 0x3080. Third, first and second lane visibility use bits 0x80, 0x100 and
            // 0x400, and each drives exactly one of the containers this class owns.
            if ((dirtyFlags & 0x3080L) != 0) {
                    androidx.databinding.ObservableBoolean viewModelThirdLaneVisible = null;
                    boolean viewModelThirdLaneVisibleGetBoolean = false;

                    if (viewModel != null) {
                        // read ViewModel.thirdLaneVisible
                        viewModelThirdLaneVisible = viewModel.getThirdLaneVisible();
                    }
                    updateRegistration(7, viewModelThirdLaneVisible);


                    if (viewModelThirdLaneVisible != null) {
                        // read ViewModel.thirdLaneVisible.get()
                        viewModelThirdLaneVisibleGetBoolean = viewModelThirdLaneVisible.get();
                    }


                    if((dirtyFlags & 0x3080L) != 0) {
                        if(viewModelThirdLaneVisibleGetBoolean) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                    }


                    // read ViewModel.thirdLaneVisible.get() ? VISIBLE : GONE
                    thirdLaneLayoutVisibility = ((viewModelThirdLaneVisibleGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Id 8, mask 0x3100. A true value makes firstLaneLayout VISIBLE, and a false value
            // makes it GONE.
            if ((dirtyFlags & 0x3100L) != 0) {
                    androidx.databinding.ObservableBoolean viewModelFirstLaneVisible = null;
                    boolean viewModelFirstLaneVisibleGetBoolean = false;

                    if (viewModel != null) {
                        // read ViewModel.firstLaneVisible
                        viewModelFirstLaneVisible = viewModel.getFirstLaneVisible();
                    }
                    updateRegistration(8, viewModelFirstLaneVisible);


                    if (viewModelFirstLaneVisible != null) {
                        // read ViewModel.firstLaneVisible.get()
                        viewModelFirstLaneVisibleGetBoolean = viewModelFirstLaneVisible.get();
                    }


                    if((dirtyFlags & 0x3100L) != 0) {
                        if(viewModelFirstLaneVisibleGetBoolean) {
                                dirtyFlags |= 0x800000L;
                        }
                        else {
                                dirtyFlags |= 0x400000L;
                        }
                    }


                    // read ViewModel.firstLaneVisible.get() ? VISIBLE : GONE
                    firstLaneLayoutVisibility = ((viewModelFirstLaneVisibleGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Id 9, mask 0x3200. The second lane distance is read here and later written to
            // laneText3.
            if ((dirtyFlags & 0x3200L) != 0) {
                    androidx.databinding.ObservableField<android.text.Spannable> viewModelSecondLaneDistance = null;

                    if (viewModel != null) {
                        // read ViewModel.secondLaneDistance
                        viewModelSecondLaneDistance = viewModel.getSecondLaneDistance();
                    }
                    updateRegistration(9, viewModelSecondLaneDistance);


                    if (viewModelSecondLaneDistance != null) {
                        // read ViewModel.secondLaneDistance.get()
                        viewModelSecondLaneDistanceGetValue = viewModelSecondLaneDistance.get();
                    }
            }
            // Id 10, mask 0x3400. Like the other lane groups, a null model leaves the container
            // GONE.
            if ((dirtyFlags & 0x3400L) != 0) {
                    androidx.databinding.ObservableBoolean viewModelSecondLaneVisible = null;
                    boolean viewModelSecondLaneVisibleGetBoolean = false;

                    if (viewModel != null) {
                        // read ViewModel.secondLaneVisible
                        viewModelSecondLaneVisible = viewModel.getSecondLaneVisible();
                    }
                    updateRegistration(10, viewModelSecondLaneVisible);


                    if (viewModelSecondLaneVisible != null) {
                        // read ViewModel.secondLaneVisible.get()
                        viewModelSecondLaneVisibleGetBoolean = viewModelSecondLaneVisible.get();
                    }


                    if((dirtyFlags & 0x3400L) != 0) {
                        if(viewModelSecondLaneVisibleGetBoolean) {
                                dirtyFlags |= 0x80000000L;
                        }
                        else {
                                dirtyFlags |= 0x40000000L;
                        }
                    }


                    // read ViewModel.secondLaneVisible.get() ? VISIBLE : GONE
                    secondLaneLayoutVisibility = ((viewModelSecondLaneVisibleGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // ntbtVisible, bit 0x800, yields two opposite values: ntbtVisibility for laneRelative8
            // and laneText12, and directionTextVisibility for laneText11. For example, true gives
            // VISIBLE, VISIBLE and GONE, while a null model gives GONE, GONE and VISIBLE.
            if ((dirtyFlags & 0x3800L) != 0) {
                    androidx.databinding.ObservableBoolean viewModelNtbtVisible = null;
                    boolean viewModelNtbtVisibleGetBoolean = false;

                    if (viewModel != null) {
                        // read ViewModel.ntbtVisible
                        viewModelNtbtVisible = viewModel.getNtbtVisible();
                    }
                    updateRegistration(11, viewModelNtbtVisible);


                    if (viewModelNtbtVisible != null) {
                        // read ViewModel.ntbtVisible.get()
                        viewModelNtbtVisibleGetBoolean = viewModelNtbtVisible.get();
                    }


                    if((dirtyFlags & 0x3800L) != 0) {
                        if(viewModelNtbtVisibleGetBoolean) {
                                dirtyFlags |= 0x200000L;
                                dirtyFlags |= 0x20000000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                                dirtyFlags |= 0x10000000L;
                        }
                    }


                    // read ViewModel.ntbtVisible.get() ? VISIBLE : GONE
                    ntbtVisibility = ((viewModelNtbtVisibleGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read ViewModel.ntbtVisible.get() ? GONE : VISIBLE
                    directionTextVisibility = ((viewModelNtbtVisibleGetBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }


        // Write phase. Each block reuses its group's mask from above, so a view is written only
        // when its value was just recomputed. The blocks touch distinct view properties, so their
        // order does not change the result.
        if ((dirtyFlags & 0x3004L) != 0) {
            // The text may be null here, which empties laneText2.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.laneText2, viewModelFirstLaneDistanceGetValue);
        }
        if ((dirtyFlags & 0x3200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.laneText3, viewModelSecondLaneDistanceGetValue);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.laneText4, viewModelThirdLaneDistanceGetValue);
        }
        if ((dirtyFlags & 0x3040L) != 0) {
            // tollrateTextVisibility was computed in the 0x3040 group, so laneText7 changes only
            // when tollrateVisible, the model or a full invalidation is involved.
            this.laneText7.setVisibility(tollrateTextVisibility);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            // Each container this class owns gets its visibility from its own lane flag. Hiding
            // one lane does not affect the others.
            this.thirdLaneLayout.setVisibility(thirdLaneLayoutVisibility);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            this.secondLaneLayout.setVisibility(secondLaneLayoutVisibility);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
            this.firstLaneLayout.setVisibility(firstLaneLayoutVisibility);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            // laneRelative5 follows btbtVisible only. Its distance text is written separately
            // under 0x3001.
            this.laneRelative5.setVisibility(btbtLayoutVisibility);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            // laneLinear17 and 18 share one value, and laneLinear19 and 20 share the opposite
            // value, all derived from ntbtNoEntryVisible.
            this.laneLinear17.setVisibility(noEntryLayoutVisibility);
            this.laneLinear18.setVisibility(noEntryLayoutVisibility);
            this.laneLinear19.setVisibility(ntbtInfoLayoutVisibility);
            this.laneLinear20.setVisibility(ntbtInfoLayoutVisibility);
        }
        if ((dirtyFlags & 0x3800L) != 0) {
            // laneText11 is hidden exactly when laneRelative8 and laneText12 are shown, so only
            // one direction text is visible at a time.
            this.laneRelative8.setVisibility(ntbtVisibility);
            this.laneText11.setVisibility(directionTextVisibility);
            this.laneText12.setVisibility(ntbtVisibility);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            // The btbt distance text is written whether or not laneRelative5 is currently visible.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.laneText10, viewModelBtbtDistanceGetValue);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            // Both views receive the same direction string. The 0x3800 block above decides which
            // of them is on screen.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.laneText11, viewModelDirectionGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.laneText12, viewModelDirectionGetValue);
        }
    }
    // dirty flag: bits 0-11 are the view model's observables (registration ids 0-11),
    // bit 12 the view model itself, bit 13 a full invalidation; higher bits record
    // which branch each visibility expression took
    private  long dirtyFlags = 0xffffffffffffffffL;
}
