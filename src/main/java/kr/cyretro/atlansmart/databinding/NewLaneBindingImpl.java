/*
 * Keeps the views of a lane-guidance layout in step with an ObNewLaneViewModel through AndroidX
 * data binding. The constructor looks up the views once. After that, each change is recorded as a
 * bit in mDirtyFlags: setViewModel sets bit 12, invalidateAll sets bit 13, and the twelve onChange
 * handlers set bits 0 to 11 when an observable they listen to fires. executeBindings takes those
 * bits and clears them under the object lock. It then reads only the observables whose own bit or
 * a model-wide bit is set, re-registers listeners on them, and writes text or visibility to the
 * matching views. Every read and write of mDirtyFlags happens inside synchronized(this), so
 * changes may be recorded while a binding pass is running.
 */
package kr.cyretro.atlansmart.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.viewmodel.ObNewLaneViewModel;

/**
 * Adds three LinearLayout fields of its own; every other bound view is handed to the
 * ObNewLaneBinding constructor as a typed reference in a fixed argument order.
 */
public class NewLaneBindingImpl extends ObNewLaneBinding  {

    /**
     * Null because the layout includes no other layouts, so mapBindings has no included bindings
     * to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to slot numbers in the bindings array that mapBindings fills; slot 0
     * holds the root view.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Built once per class load and shared by every instance; only mapBindings reads it.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each put pairs one resource id with a distinct slot. Every slot must stay below the 71
        // passed to mapBindings, and moving a slot here means moving the matching bindings[...]
        // cast in the private constructor.
        sViewsWithIds.put(R.id.root_ntbt_layout, 17);
        sViewsWithIds.put(R.id.imgntbt, 18);
        sViewsWithIds.put(R.id.ntbt_plus, 19);
        sViewsWithIds.put(R.id.txtntbt, 20);
        sViewsWithIds.put(R.id.noentry_plus, 21);
        sViewsWithIds.put(R.id.txt_noentry, 22);
        sViewsWithIds.put(R.id.img_ntbt_merge, 23);
        sViewsWithIds.put(R.id.layout_ntbt_bg, 24);
        sViewsWithIds.put(R.id.layout_ntbt, 25);
        sViewsWithIds.put(R.id.layout_ntbt_laneinfo, 26);
        sViewsWithIds.put(R.id.root_lane_layout, 27);
        sViewsWithIds.put(R.id.root_current, 28);
        sViewsWithIds.put(R.id.current_mode, 29);
        sViewsWithIds.put(R.id.current_img, 30);
        sViewsWithIds.put(R.id.root_current_lane, 31);
        sViewsWithIds.put(R.id.layout_curlane_bg, 32);
        sViewsWithIds.put(R.id.layout_curlane_bg2, 33);
        sViewsWithIds.put(R.id.layout_curlane_bg3, 34);
        sViewsWithIds.put(R.id.layout_current_lane, 35);
        sViewsWithIds.put(R.id.root_layout_laneinfo, 36);
        sViewsWithIds.put(R.id.img_3rd_arrow, 37);
        sViewsWithIds.put(R.id.img_3rd_lane_merge, 38);
        sViewsWithIds.put(R.id.root_3rd_lane, 39);
        sViewsWithIds.put(R.id.layout_3rdlane_bg, 40);
        sViewsWithIds.put(R.id.layout_3rd_lane, 41);
        sViewsWithIds.put(R.id.layout_3rd_laneinfo, 42);
        sViewsWithIds.put(R.id.img_2nd_arrow, 43);
        sViewsWithIds.put(R.id.img_2nd_lane_merge, 44);
        sViewsWithIds.put(R.id.root_2nd_lane, 45);
        sViewsWithIds.put(R.id.layout_2ndlane_bg, 46);
        sViewsWithIds.put(R.id.layout_2nd_lane, 47);
        sViewsWithIds.put(R.id.layout_2nd_laneinfo, 48);
        sViewsWithIds.put(R.id.img_1st_arrow, 49);
        // The lane groups share a pattern: arrow, merge image, root, background, container and
        // info frame take six consecutive slots, here 49 to 54 for the first lane, 43 to 48 for
        // the second and 37 to 42 for the third.
        sViewsWithIds.put(R.id.img_1st_lane_merge, 50);
        sViewsWithIds.put(R.id.root_1st_lane, 51);
        sViewsWithIds.put(R.id.layout_1stlane_bg, 52);
        sViewsWithIds.put(R.id.layout_1st_lane, 53);
        sViewsWithIds.put(R.id.layout_1st_laneinfo, 54);
        // The small variants of the turn views take their own slots, 55 to 61, apart from the
        // full-size ones at 17 to 23, so both sets can be held at once.
        sViewsWithIds.put(R.id.root_ntbt_layout_small, 55);
        sViewsWithIds.put(R.id.imgntbt_small, 56);
        sViewsWithIds.put(R.id.img_ntbt_merge_small, 57);
        sViewsWithIds.put(R.id.ntbt_plus_small, 58);
        sViewsWithIds.put(R.id.txtntbt_small, 59);
        sViewsWithIds.put(R.id.noentry_plus_small, 60);
        sViewsWithIds.put(R.id.txt_noentry_small, 61);
        sViewsWithIds.put(R.id.root_layout_btbt, 62);
        sViewsWithIds.put(R.id.imgbtbt, 63);
        sViewsWithIds.put(R.id.layout_orig_tbt, 64);
        sViewsWithIds.put(R.id.layout_btbt_bg, 65);
        sViewsWithIds.put(R.id.layout_btbt, 66);
        sViewsWithIds.put(R.id.layout_btbt_laneinfo, 67);
        sViewsWithIds.put(R.id.layout_tbt_goal, 68);
        // goal and goalName take slots 69 and 70, the highest used, which is why the array size
        // passed to mapBindings is 71.
        sViewsWithIds.put(R.id.goal, 69);
        sViewsWithIds.put(R.id.goalName, 70);
    }
    // views
    private final android.widget.LinearLayout mboundView3;
    /**
     * mboundView3, mboundView5 and mboundView7 hold slots 4, 6 and 8; executeBindings sets their
     * visibility from the third, second and first lane flags respectively.
     */
    private final android.widget.LinearLayout mboundView5;
    private final android.widget.LinearLayout mboundView7;

    /**
     * mapBindings walks the root's view tree into a 71-slot array, using sViewsWithIds to place
     * views found by id, and the private constructor then casts the slots to typed fields.
     */
    public NewLaneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 71, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the real view class at its slot; a layout edit that changes a view's
     * type makes the matching cast throw ClassCastException here.
     */
    private NewLaneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 12 equals the number of observable ids, 0 to 11, that updateRegistration and
        // onFieldChange use; the views follow in the parameter order of the ObNewLaneBinding
        // constructor.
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
        // Every view that executeBindings writes to, plus laneRelative1, has its tag reset to null
        // after lookup.
        this.laneText2.setTag(null);
        this.laneText3.setTag(null);
        this.laneText4.setTag(null);
        this.laneRelative1.setTag(null);
        this.laneText7.setTag(null);
        // The three lane containers are read from slots 4, 6 and 8 directly, because those slots
        // are not among the views passed to super.
        this.mboundView3 = (android.widget.LinearLayout) bindings[4];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[6];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[8];
        this.mboundView7.setTag(null);
        this.laneRelative5.setTag(null);
        this.laneLinear17.setTag(null);
        this.laneLinear18.setTag(null);
        this.laneLinear19.setTag(null);
        this.laneLinear20.setTag(null);
        this.laneRelative8.setTag(null);
        this.laneText10.setTag(null);
        this.laneText11.setTag(null);
        this.laneText12.setTag(null);
        // Links the root view back to this binding object so the binding can later be found from
        // the view.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with flag 13, so the first
        // executeBindings reads every observable and fills every bound view.
        invalidateAll();
    }

    /**
     * Returns true while any bit from a field change, setViewModel or invalidateAll has not yet
     * been taken by executeBindings. Reading under the lock keeps the answer consistent with
     * writers on other threads.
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

    /**
     * Assigns the flag instead of ORing it in, so other pending bits are dropped. Flag 13 alone
     * still makes every block in executeBindings run, because each block's mask includes 0x2000.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        // Called after the lock is released; it asks the base class to schedule a binding pass
        // rather than binding here.
        requestRebind();
    }

    /**
     * Only variable id 1, the view model, is accepted. Any other id returns false without changing
     * state, which tells the caller the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1 is the view model
        if (1 == variableId) {
            // Passing an object of another type for id 1 fails here with ClassCastException.
            setViewModel((ObNewLaneViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, sets flag 12 so every observable is re-read and re-registered on the next
     * pass, reports property 1 to this binding's own listeners, and schedules a rebind. A null
     * model is allowed: executeBindings then clears every bound text and applies the false-case
     * visibility to each view.
     */
    @Override
    public void setViewModel(@Nullable ObNewLaneViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // The bit is set after the field write, so the pass that consumes bit 12 reads the new
        // model in its local copy.
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        // Id 1 is the same id that setVariable accepts for the view model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Called when an observable registered under localFieldId reports a change. The id is the one
     * given to updateRegistration in executeBindings and also equals the bit position its handler
     * sets. Ids outside 0 to 11 fall through and return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Each cast matches the observable type registered under that id in
                // executeBindings.
                return onChangeModelBtbtDistance((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
            case 1 :
                return onChangeModelBtbtVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeModelFirstLaneDistance((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
            case 3 :
                return onChangeModelDirection((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeModelNtbtNoEntryVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeModelThirdLaneDistance((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
            case 6 :
                return onChangeModelTollrateVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeModelThirdLaneVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeModelFirstLaneVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeModelSecondLaneDistance((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
            case 10 :
                return onChangeModelSecondLaneVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeModelNtbtVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 only for fieldId 0, which ObservableField and ObservableBoolean report when
     * their value is set. Returning true tells the caller a rebind is needed; any other fieldId
     * returns false and records nothing.
     */
    private boolean onChangeModelBtbtDistance(androidx.databinding.ObservableField<android.text.Spannable> ModelBtbtDistance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 makes the next pass re-read BtbtVisible, which shows or hides laneRelative5.
     */
    private boolean onChangeModelBtbtVisible(androidx.databinding.ObservableBoolean ModelBtbtVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 makes the next pass refresh the text of laneText2.
     */
    private boolean onChangeModelFirstLaneDistance(androidx.databinding.ObservableField<android.text.Spannable> ModelFirstLaneDistance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 makes the next pass rewrite the direction text in both laneText11 and laneText12.
     */
    private boolean onChangeModelDirection(androidx.databinding.ObservableField<java.lang.String> ModelDirection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 makes the next pass flip laneLinear17 and laneLinear18 against laneLinear19 and
     * laneLinear20.
     */
    private boolean onChangeModelNtbtNoEntryVisible(androidx.databinding.ObservableBoolean ModelNtbtNoEntryVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 makes the next pass refresh the text of laneText4.
     */
    private boolean onChangeModelThirdLaneDistance(androidx.databinding.ObservableField<android.text.Spannable> ModelThirdLaneDistance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 makes the next pass show or hide laneText7.
     */
    private boolean onChangeModelTollrateVisible(androidx.databinding.ObservableBoolean ModelTollrateVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 makes the next pass show or hide mboundView3.
     */
    private boolean onChangeModelThirdLaneVisible(androidx.databinding.ObservableBoolean ModelThirdLaneVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 makes the next pass show or hide mboundView7.
     */
    private boolean onChangeModelFirstLaneVisible(androidx.databinding.ObservableBoolean ModelFirstLaneVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 makes the next pass refresh the text of laneText3.
     */
    private boolean onChangeModelSecondLaneDistance(androidx.databinding.ObservableField<android.text.Spannable> ModelSecondLaneDistance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 makes the next pass show or hide mboundView5.
     */
    private boolean onChangeModelSecondLaneVisible(androidx.databinding.ObservableBoolean ModelSecondLaneVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 makes the next pass toggle laneRelative8, laneText11 and laneText12 together.
     */
    private boolean onChangeModelNtbtVisible(androidx.databinding.ObservableBoolean ModelNtbtVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies the dirty bits and clears the field in one locked step, so a change that arrives
     * during this pass sets a fresh bit and triggers another pass instead of being lost. Each
     * observable has a block guarded by its own bit ORed with 0x3000, the model and invalidate-all
     * bits. The block fetches the observable from the model, re-registers it under the same id and
     * unwraps its value. The write phase then uses the same masks, so views tied to unchanged
     * observables are left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing before any view is touched means hasPendingBindings already reports false
            // while this pass runs.
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the model or an observable is null: null
        // text and false flags.
        androidx.databinding.ObservableField<android.text.Spannable> ModelBtbtDistance = null;
        androidx.databinding.ObservableBoolean ModelBtbtVisible = null;
        androidx.databinding.ObservableField<android.text.Spannable> ModelFirstLaneDistance = null;
        androidx.databinding.ObservableField<java.lang.String> ModelDirection = null;
        androidx.databinding.ObservableBoolean ModelNtbtNoEntryVisible = null;
        androidx.databinding.ObservableField<android.text.Spannable> ModelThirdLaneDistance = null;
        androidx.databinding.ObservableBoolean ModelTollrateVisible = null;
        android.text.Spannable ModelBtbtDistanceGet = null;
        androidx.databinding.ObservableBoolean ModelThirdLaneVisible = null;
        boolean ModelBtbtVisibleGet = false;
        android.text.Spannable ModelFirstLaneDistanceGet = null;
        java.lang.String ModelDirectionGet = null;
        androidx.databinding.ObservableBoolean ModelFirstLaneVisible = null;
        boolean ModelNtbtNoEntryVisibleGet = false;
        android.text.Spannable ModelThirdLaneDistanceGet = null;
        boolean ModelTollrateVisibleGet = false;
        // Visibility locals start at 0, which is View.VISIBLE, but each one is computed in the
        // block whose mask equals its write guard, so the initial 0 never reaches a view.
        int ModelFirstLaneVisibleViewGONEViewVISIBLE = 0;
        int ModelNtbtNoEntryVisibleViewGONEViewVISIBLE = 0;
        boolean ModelThirdLaneVisibleGet = false;
        android.text.Spannable ModelSecondLaneDistanceGet = null;
        int ModelNtbtNoEntryVisibleViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<android.text.Spannable> ModelSecondLaneDistance = null;
        androidx.databinding.ObservableBoolean ModelSecondLaneVisible = null;
        int ModelSecondLaneVisibleViewGONEViewVISIBLE = 0;
        int ModelNtbtVisibleViewGONEViewVISIBLE = 0;
        boolean ModelSecondLaneVisibleGet = false;
        int ModelTollrateVisibleViewGONEViewVISIBLE = 0;
        boolean ModelFirstLaneVisibleGet = false;
        androidx.databinding.ObservableBoolean ModelNtbtVisible = null;
        int ModelNtbtVisibleViewVISIBLEViewGONE = 0;
        boolean ModelNtbtVisibleGet = false;
        int ModelBtbtVisibleViewVISIBLEViewGONE = 0;
        int ModelThirdLaneVisibleViewGONEViewVISIBLE = 0;

        // Read once, so the whole pass uses one model even if setViewModel is called meanwhile.
        ObNewLaneViewModel viewModel = mViewModel;

        // 0x3fff covers flags 0 to 13; when none is set, no observable is read and every write
        // guard below also fails.
        if ((dirtyFlags & 0x3fffL) != 0) {


            // Mask 0x3001 means flag 0, 12 or 13. For example, after setViewModel the snapshot is
            // 0x1000, so 0x1000 & 0x3001 is nonzero, and the same holds for every other block,
            // which all run.
            if ((dirtyFlags & 0x3001L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.BtbtDistance
                        ModelBtbtDistance = viewModel.getBtbtDistance();
                    }
                    // Listens to the current observable under id 0, replacing any listener held on
                    // an earlier instance; passing null drops the old listener, so a model swap
                    // stops updates from the old model's field.
                    updateRegistration(0, ModelBtbtDistance);


                    // A null observable leaves the text null, which then clears laneText10.
                    if (ModelBtbtDistance != null) {
                        // read ViewModel.BtbtDistance.get()
                        ModelBtbtDistanceGet = ModelBtbtDistance.get();
                    }
            }
            if ((dirtyFlags & 0x3002L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.BtbtVisible
                        ModelBtbtVisible = viewModel.getBtbtVisible();
                    }
                    updateRegistration(1, ModelBtbtVisible);


                    // A null observable leaves the flag false, so laneRelative5 is hidden.
                    if (ModelBtbtVisible != null) {
                        // read ViewModel.BtbtVisible.get()
                        ModelBtbtVisibleGet = ModelBtbtVisible.get();
                    }
                if((dirtyFlags & 0x3002L) != 0) {
                    if(ModelBtbtVisibleGet) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                    // read ViewModel.BtbtVisible.get() ? View.VISIBLE : View.GONE
                    ModelBtbtVisibleViewVISIBLEViewGONE = ModelBtbtVisibleGet ? View.VISIBLE : View.GONE;
            }
            // Feeds laneText2 with the first lane's distance spannable.
            if ((dirtyFlags & 0x3004L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.FirstLaneDistance
                        ModelFirstLaneDistance = viewModel.getFirstLaneDistance();
                    }
                    updateRegistration(2, ModelFirstLaneDistance);


                    if (ModelFirstLaneDistance != null) {
                        // read ViewModel.FirstLaneDistance.get()
                        ModelFirstLaneDistanceGet = ModelFirstLaneDistance.get();
                    }
            }
            // One direction string feeds two views, laneText11 and laneText12; which of them is
            // visible is decided by the NtbtVisible block.
            if ((dirtyFlags & 0x3008L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.Direction
                        ModelDirection = viewModel.getDirection();
                    }
                    updateRegistration(3, ModelDirection);


                    if (ModelDirection != null) {
                        // read ViewModel.Direction.get()
                        ModelDirectionGet = ModelDirection.get();
                    }
            }
            // Worked case: with NtbtNoEntryVisible true, the first value is VISIBLE and the second
            // GONE, so laneLinear17 and laneLinear18 show while laneLinear19 and laneLinear20 are
            // removed. With false, or with a null model, the two pairs swap.
            if ((dirtyFlags & 0x3010L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.NtbtNoEntryVisible
                        ModelNtbtNoEntryVisible = viewModel.getNtbtNoEntryVisible();
                    }
                    updateRegistration(4, ModelNtbtNoEntryVisible);


                    if (ModelNtbtNoEntryVisible != null) {
                        // read ViewModel.NtbtNoEntryVisible.get()
                        ModelNtbtNoEntryVisibleGet = ModelNtbtNoEntryVisible.get();
                    }
                if((dirtyFlags & 0x3010L) != 0) {
                    if(ModelNtbtNoEntryVisibleGet) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40000L;
                    }
                }
                    // read ViewModel.NtbtNoEntryVisible.get() ? View.VISIBLE : View.GONE
                    ModelNtbtNoEntryVisibleViewGONEViewVISIBLE = ModelNtbtNoEntryVisibleGet ? View.VISIBLE : View.GONE;
                    // read ViewModel.NtbtNoEntryVisible.get() ? View.GONE : View.VISIBLE
                    ModelNtbtNoEntryVisibleViewVISIBLEViewGONE = ModelNtbtNoEntryVisibleGet ? View.GONE : View.VISIBLE;
            }
            // Feeds laneText4 with the third lane's distance spannable.
            if ((dirtyFlags & 0x3020L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.ThirdLaneDistance
                        ModelThirdLaneDistance = viewModel.getThirdLaneDistance();
                    }
                    updateRegistration(5, ModelThirdLaneDistance);


                    if (ModelThirdLaneDistance != null) {
                        // read ViewModel.ThirdLaneDistance.get()
                        ModelThirdLaneDistanceGet = ModelThirdLaneDistance.get();
                    }
            }
            // Controls only the visibility of laneText7; this block sets no text.
            if ((dirtyFlags & 0x3040L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.TollrateVisible
                        ModelTollrateVisible = viewModel.getTollrateVisible();
                    }
                    updateRegistration(6, ModelTollrateVisible);


                    if (ModelTollrateVisible != null) {
                        // read ViewModel.TollrateVisible.get()
                        ModelTollrateVisibleGet = ModelTollrateVisible.get();
                    }
                if((dirtyFlags & 0x3040L) != 0) {
                    if(ModelTollrateVisibleGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                    // read ViewModel.TollrateVisible.get() ? View.VISIBLE : View.GONE
                    ModelTollrateVisibleViewGONEViewVISIBLE = ModelTollrateVisibleGet ? View.VISIBLE : View.GONE;
            }
            // The third lane container is mboundView3, taken from slot 4.
            if ((dirtyFlags & 0x3080L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.ThirdLaneVisible
                        ModelThirdLaneVisible = viewModel.getThirdLaneVisible();
                    }
                    updateRegistration(7, ModelThirdLaneVisible);


                    if (ModelThirdLaneVisible != null) {
                        // read ViewModel.ThirdLaneVisible.get()
                        ModelThirdLaneVisibleGet = ModelThirdLaneVisible.get();
                    }
                if((dirtyFlags & 0x3080L) != 0) {
                    if(ModelThirdLaneVisibleGet) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                    // read ViewModel.ThirdLaneVisible.get() ? View.VISIBLE : View.GONE
                    ModelThirdLaneVisibleViewGONEViewVISIBLE = ModelThirdLaneVisibleGet ? View.VISIBLE : View.GONE;
            }
            // The first lane container is mboundView7, taken from slot 8.
            if ((dirtyFlags & 0x3100L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.FirstLaneVisible
                        ModelFirstLaneVisible = viewModel.getFirstLaneVisible();
                    }
                    updateRegistration(8, ModelFirstLaneVisible);


                    if (ModelFirstLaneVisible != null) {
                        // read ViewModel.FirstLaneVisible.get()
                        ModelFirstLaneVisibleGet = ModelFirstLaneVisible.get();
                    }
                if((dirtyFlags & 0x3100L) != 0) {
                    if(ModelFirstLaneVisibleGet) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                    // read ViewModel.FirstLaneVisible.get() ? View.VISIBLE : View.GONE
                    ModelFirstLaneVisibleViewGONEViewVISIBLE = ModelFirstLaneVisibleGet ? View.VISIBLE : View.GONE;
            }
            // Feeds laneText3 with the second lane's distance spannable.
            if ((dirtyFlags & 0x3200L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.SecondLaneDistance
                        ModelSecondLaneDistance = viewModel.getSecondLaneDistance();
                    }
                    updateRegistration(9, ModelSecondLaneDistance);


                    if (ModelSecondLaneDistance != null) {
                        // read ViewModel.SecondLaneDistance.get()
                        ModelSecondLaneDistanceGet = ModelSecondLaneDistance.get();
                    }
            }
            // The second lane container is mboundView5, taken from slot 6.
            if ((dirtyFlags & 0x3400L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.SecondLaneVisible
                        ModelSecondLaneVisible = viewModel.getSecondLaneVisible();
                    }
                    updateRegistration(10, ModelSecondLaneVisible);


                    if (ModelSecondLaneVisible != null) {
                        // read ViewModel.SecondLaneVisible.get()
                        ModelSecondLaneVisibleGet = ModelSecondLaneVisible.get();
                    }
                if((dirtyFlags & 0x3400L) != 0) {
                    if(ModelSecondLaneVisibleGet) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }
                    // read ViewModel.SecondLaneVisible.get() ? View.VISIBLE : View.GONE
                    ModelSecondLaneVisibleViewGONEViewVISIBLE = ModelSecondLaneVisibleGet ? View.VISIBLE : View.GONE;
            }
            // Produces two opposite values. With NtbtVisible true, laneRelative8 and laneText12
            // get VISIBLE and laneText11 gets GONE; false swaps them. A null model counts as
            // false, so laneText11 shows by default.
            if ((dirtyFlags & 0x3800L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.NtbtVisible
                        ModelNtbtVisible = viewModel.getNtbtVisible();
                    }
                    updateRegistration(11, ModelNtbtVisible);


                    if (ModelNtbtVisible != null) {
                        // read ViewModel.NtbtVisible.get()
                        ModelNtbtVisibleGet = ModelNtbtVisible.get();
                    }
                if((dirtyFlags & 0x3800L) != 0) {
                    if(ModelNtbtVisibleGet) {
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x10000000L;
                    }
                }
                    // read ViewModel.NtbtVisible.get() ? View.GONE : View.VISIBLE
                    ModelNtbtVisibleViewGONEViewVISIBLE = ModelNtbtVisibleGet ? View.GONE : View.VISIBLE;
                    // read ViewModel.NtbtVisible.get() ? View.VISIBLE : View.GONE
                    ModelNtbtVisibleViewVISIBLEViewGONE = ModelNtbtVisibleGet ? View.VISIBLE : View.GONE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3004L) != 0) {
            // Each write guard reuses the mask of the block that computed its value, so a value is
            // applied only right after it was read in this pass.
            TextViewBindingAdapter.setText(this.laneText2, ModelFirstLaneDistanceGet);
        }
        if ((dirtyFlags & 0x3200L) != 0) {
            TextViewBindingAdapter.setText(this.laneText3, ModelSecondLaneDistanceGet);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            TextViewBindingAdapter.setText(this.laneText4, ModelThirdLaneDistanceGet);
        }
        if ((dirtyFlags & 0x3040L) != 0) {
            // laneText7 receives only visibility from this binding; its text is not set here.
            this.laneText7.setVisibility(ModelTollrateVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            // The three lane containers are set independently, so any mix of the first, second and
            // third lanes can be shown.
            this.mboundView3.setVisibility(ModelThirdLaneVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            this.mboundView5.setVisibility(ModelSecondLaneVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
            this.mboundView7.setVisibility(ModelFirstLaneVisibleViewGONEViewVISIBLE);
        }
        // laneRelative5 follows BtbtVisible directly: VISIBLE when true, GONE otherwise.
        if ((dirtyFlags & 0x3002L) != 0) {
            this.laneRelative5.setVisibility(ModelBtbtVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            // Both pairs change in the same branch with opposite values, so after it runs exactly
            // one pair is visible.
            this.laneLinear17.setVisibility(ModelNtbtNoEntryVisibleViewGONEViewVISIBLE);
            this.laneLinear18.setVisibility(ModelNtbtNoEntryVisibleViewGONEViewVISIBLE);
            this.laneLinear19.setVisibility(ModelNtbtNoEntryVisibleViewVISIBLEViewGONE);
            this.laneLinear20.setVisibility(ModelNtbtNoEntryVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x3800L) != 0) {
            // laneRelative8 and laneText12 share one value, while laneText11 gets the opposite, so
            // only one of the two direction texts is visible after this branch.
            this.laneRelative8.setVisibility(ModelNtbtVisibleViewVISIBLEViewGONE);
            this.laneText11.setVisibility(ModelNtbtVisibleViewGONEViewVISIBLE);
            this.laneText12.setVisibility(ModelNtbtVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            // laneText10 shows the BtbtDistance spannable, or is cleared when the model or its
            // observable is null.
            TextViewBindingAdapter.setText(this.laneText10, ModelBtbtDistanceGet);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            // The same string goes to both views, so whichever one the NtbtVisible branch leaves
            // visible shows the current direction.
            TextViewBindingAdapter.setText(this.laneText11, ModelDirectionGet);
            TextViewBindingAdapter.setText(this.laneText12, ModelDirectionGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.BtbtDistance
        flag 1 (0x2L): viewModel.BtbtVisible
        flag 2 (0x4L): viewModel.FirstLaneDistance
        flag 3 (0x8L): viewModel.Direction
        flag 4 (0x10L): viewModel.NtbtNoEntryVisible
        flag 5 (0x20L): viewModel.ThirdLaneDistance
        flag 6 (0x40L): viewModel.TollrateVisible
        flag 7 (0x80L): viewModel.ThirdLaneVisible
        flag 8 (0x100L): viewModel.FirstLaneVisible
        flag 9 (0x200L): viewModel.SecondLaneDistance
        flag 10 (0x400L): viewModel.SecondLaneVisible
        flag 11 (0x800L): viewModel.NtbtVisible
        flag 12 (0x1000L): viewModel
        flag 13 (0x2000L): null
    flag mapping end*/
}
