/*
 * Connects a long-click options layout to a LongClickViewModel. Three observables on the model
 * drive two panel visibilities, the root's visibility and an address string shown in two
 * TextViews, and four model methods become click handlers on pairs of views. Changes arrive
 * through setViewModel or onFieldChange, each of which only ORs a bit into mDirtyFlags and asks
 * for a rebind. executeBindings later takes and clears those bits under the lock, reads the model
 * and writes to the views. The constructor ends with invalidateAll, so the first pass updates
 * every view.
 */
package kr.cyretro.atlansmart.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LongClickBinding extends LongClickViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array. Only the pin image is found this way, and
     * it lands at index 13, the last of the 14 slots that mapBindings fills.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(kr.cyretro.AtlanSmart.R.id.longclick_pin, 13);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.FrameLayout mboundView11;
    @NonNull
    private final android.widget.FrameLayout mboundView12;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.FrameLayout mboundView5;
    @NonNull
    private final android.widget.FrameLayout mboundView6;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // variables
    private kr.cyretro.atlansmart.databinding.LongClickBinding.BookMarkClickListener mBookMarkListener;
    /**
     * Each of these four cached listeners, like mBookMarkListener above it, is created lazily in
     * executeBindings and reused on every later rebind. withModel only changes the model it
     * forwards to.
     */
    private kr.cyretro.atlansmart.databinding.LongClickBinding.StartPosClickListener mStartPosListener;
    private kr.cyretro.atlansmart.databinding.LongClickBinding.SharePopupClickListener mSharePopupListener;
    private kr.cyretro.atlansmart.databinding.LongClickBinding.GoalPosClickListener mGoalPosListener;

    /**
     * mapBindings walks root and fills a 14-slot array with the layout's views, and the private
     * constructor then unpacks that array by index.
     */
    public LongClickBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LongClickBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, matching ids 0 to 2 used by updateRegistration
        // and onFieldChange. The indices must match the layout's numbering, or a cast throws
        // ClassCastException or picks the wrong view.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[13]
            , null
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[0]
            );
        // Once a view has been taken from the array, its tag is cleared.
        this.optionPanel.setTag(null);
        this.optionPanelLand.setTag(null);
        this.root.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.FrameLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.FrameLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.FrameLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Setting only bit 0x10 is enough for a full first pass, because every section mask in
        // executeBindings includes 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending bits are dropped. Nothing is lost,
                // because 0x10 alone reaches every section.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, including right after construction and before the
            // first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the binding id of the viewModel variable
        if (1 == variableId) {
            setViewModel((kr.cyretro.atlansmart.viewmodel.LongClickViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable kr.cyretro.atlansmart.viewmodel.LongClickViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 is part of every section mask, so a new model, or null, rebinds visibility, text
            // and listeners together.
            mDirtyFlags |= 0x8L;
        }
        // Announces property 1 so that observers of this binding see the viewModel change.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 is leftPopup, 1 is strAddress
        // and 2 is longClickMode. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onLeftPopupChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onStrAddressChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onLongClickModeChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onLeftPopupChanged(androidx.databinding.ObservableBoolean ViewModelLeftPopup, int fieldId) {
        // Only a notification with fieldId 0 sets bit 0x1 and reports a change. Any other id
        // returns false and leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onStrAddressChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelStrAddress, int fieldId) {
        // Same rule as onLeftPopupChanged, but it marks bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onLongClickModeChanged(androidx.databinding.ObservableBoolean ViewModelLongClickMode, int fieldId) {
        // Same rule again, marking bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that lands while the views are being
        // updated sets a fresh bit. It is then handled on the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so the whole pass uses one model even if setViewModel runs
        // meanwhile. With a null model every observable stays null and the defaults apply:
        // optionPanel GONE, optionPanelLand VISIBLE, root GONE, null text and all click listeners
        // removed.
        kr.cyretro.atlansmart.viewmodel.LongClickViewModel viewModel = this.viewModel;
        java.lang.String viewModelStrAddressGet = null;
        int viewModelLeftPopupViewVISIBLEViewGONE = 0;
        int viewModelLeftPopupViewGONEViewVISIBLE = 0;
        int viewModelLongClickModeViewVISIBLEViewGONE = 0;
        kr.cyretro.atlansmart.databinding.LongClickBinding.GoalPosClickListener viewModelGoalPosAndroidViewViewOnClickListener = null;
        kr.cyretro.atlansmart.databinding.LongClickBinding.BookMarkClickListener viewModelBookMarkAndroidViewViewOnClickListener = null;
        kr.cyretro.atlansmart.databinding.LongClickBinding.StartPosClickListener viewModelStartPosAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelStrAddress = null;
        kr.cyretro.atlansmart.databinding.LongClickBinding.SharePopupClickListener viewModelSharePopupAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableBoolean viewModelLeftPopup = null;
        androidx.databinding.ObservableBoolean viewModelLongClickMode = null;
        boolean viewModelLeftPopupGet = false;
        boolean viewModelLongClickModeGet = false;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 covers leftPopup, viewModel and invalidate-all. Example: leftPopup alone turns
            // true, so the flags hold 0x1. This block and its matching write below run, giving
            // optionPanel VISIBLE and optionPanelLand GONE. The text, listener and root blocks are
            // skipped, since 0x1 shares no bit with 0x1a, 0x18 or 0x1c.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.leftPopup
                        viewModelLeftPopup = viewModel.getLeftPopup();
                    }
                    // Slot 0 is registered again on each pass. If the model returns a different
                    // ObservableBoolean, its later changes still reach onFieldChange as slot 0.
                    updateRegistration(0, viewModelLeftPopup);

                    if (viewModelLeftPopup != null) {
                        // read viewModel.leftPopup.get()
                        viewModelLeftPopupGet = viewModelLeftPopup.get();
                    }

                    if((dirtyFlags & 0x19L) != 0) {
                        if(viewModelLeftPopupGet) {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                        }
                    }


                    // read viewModel.leftPopup.get() ? android.view.View.VISIBLE : android.view.View.GONE
                    viewModelLeftPopupViewVISIBLEViewGONE = ((viewModelLeftPopupGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.leftPopup.get() ? android.view.View.GONE : android.view.View.VISIBLE
                    viewModelLeftPopupViewGONEViewVISIBLE = ((viewModelLeftPopupGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0x1a covers strAddress, viewModel and invalidate-all.
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.strAddress
                        viewModelStrAddress = viewModel.getStrAddress();
                    }
                    // Same re-registration as slot 0, for the address field in slot 1.
                    updateRegistration(1, viewModelStrAddress);


                    if (viewModelStrAddress != null) {
                        // read viewModel.strAddress.get()
                        viewModelStrAddressGet = viewModelStrAddress.get();
                    }
            }
            // 0x18 means only a model change or invalidate-all rebuilds listeners, because they
            // depend on the model object and not on its observables.
            if ((dirtyFlags & 0x18L) != 0) {


                if (viewModel != null) {
                    // read (viewModel::setGoalPos)
                    viewModelGoalPosAndroidViewViewOnClickListener = (((mGoalPosListener == null) ? (mGoalPosListener = new kr.cyretro.atlansmart.databinding.LongClickBinding.GoalPosClickListener()) : mGoalPosListener).withModel(viewModel));
                    // read (viewModel::addBookMark)
                    viewModelBookMarkAndroidViewViewOnClickListener = (((mBookMarkListener == null) ? (mBookMarkListener = new kr.cyretro.atlansmart.databinding.LongClickBinding.BookMarkClickListener()) : mBookMarkListener).withModel(viewModel));
                    // read (viewModel::setStartPos)
                    viewModelStartPosAndroidViewViewOnClickListener = (((mStartPosListener == null) ? (mStartPosListener = new kr.cyretro.atlansmart.databinding.LongClickBinding.StartPosClickListener()) : mStartPosListener).withModel(viewModel));
                    // read (viewModel::openSharePopup)
                    viewModelSharePopupAndroidViewViewOnClickListener = (((mSharePopupListener == null) ? (mSharePopupListener = new kr.cyretro.atlansmart.databinding.LongClickBinding.SharePopupClickListener()) : mSharePopupListener).withModel(viewModel));
                }
            }
            // 0x1c covers longClickMode, viewModel and invalidate-all. The mode value decides the
            // root's visibility.
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.longClickMode
                        viewModelLongClickMode = viewModel.getLongClickMode();
                    }
                    updateRegistration(2, viewModelLongClickMode);

                    if (viewModelLongClickMode != null) {
                        // read viewModel.longClickMode.get()
                        viewModelLongClickModeGet = viewModelLongClickMode.get();
                    }

                    if((dirtyFlags & 0x1cL) != 0) {
                        if(viewModelLongClickModeGet) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                    // read viewModel.longClickMode.get() ? android.view.View.VISIBLE : android.view.View.GONE
                    viewModelLongClickModeViewVISIBLEViewGONE = ((viewModelLongClickModeGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // The view writes use the same masks as the reads above, so a view is touched only when
        // the value computed for it was refreshed in this pass.
        if ((dirtyFlags & 0x19L) != 0) {

            this.optionPanel.setVisibility(viewModelLeftPopupViewVISIBLEViewGONE);
            this.optionPanelLand.setVisibility(viewModelLeftPopupViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.root.setVisibility(viewModelLongClickModeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Each listener instance is set on two views, so both views of a pair call the same
            // model method. A null listener from a null model clears the click handler on every
            // one of these views.
            this.mboundView10.setOnClickListener(viewModelGoalPosAndroidViewViewOnClickListener);
            this.mboundView11.setOnClickListener(viewModelBookMarkAndroidViewViewOnClickListener);
            this.mboundView12.setOnClickListener(viewModelSharePopupAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(viewModelStartPosAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(viewModelGoalPosAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(viewModelBookMarkAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(viewModelSharePopupAndroidViewViewOnClickListener);
            this.mboundView9.setOnClickListener(viewModelStartPosAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Both TextViews show the same address string. Null is passed through when the model
            // or its field is missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelStrAddressGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelStrAddressGet);
        }
    }
    /**
     * Forwards a click, with the clicked View, to the model's addBookMark. withModel stores the
     * model but returns null for a null one, so setOnClickListener then removes the handler
     * instead of installing one with no model.
     */
    public static class BookMarkClickListener implements android.view.View.OnClickListener{
        private kr.cyretro.atlansmart.viewmodel.LongClickViewModel value;
        public kr.cyretro.atlansmart.databinding.LongClickBinding.BookMarkClickListener withModel(kr.cyretro.atlansmart.viewmodel.LongClickViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.addBookMark(arg0); 
        }
    }
    /**
     * Same pattern, forwarding to setStartPos. The one instance serves both start views.
     */
    public static class StartPosClickListener implements android.view.View.OnClickListener{
        private kr.cyretro.atlansmart.viewmodel.LongClickViewModel value;
        public kr.cyretro.atlansmart.databinding.LongClickBinding.StartPosClickListener withModel(kr.cyretro.atlansmart.viewmodel.LongClickViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.setStartPos(arg0); 
        }
    }
    /**
     * Same pattern, forwarding to openSharePopup.
     */
    public static class SharePopupClickListener implements android.view.View.OnClickListener{
        private kr.cyretro.atlansmart.viewmodel.LongClickViewModel value;
        public kr.cyretro.atlansmart.databinding.LongClickBinding.SharePopupClickListener withModel(kr.cyretro.atlansmart.viewmodel.LongClickViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openSharePopup(arg0); 
        }
    }
    /**
     * Same pattern, forwarding to setGoalPos.
     */
    public static class GoalPosClickListener implements android.view.View.OnClickListener{
        private kr.cyretro.atlansmart.viewmodel.LongClickViewModel value;
        public kr.cyretro.atlansmart.databinding.LongClickBinding.GoalPosClickListener withModel(kr.cyretro.atlansmart.viewmodel.LongClickViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.setGoalPos(arg0); 
        }
    }
    // dirty flags: 0x1 leftPopup, 0x2 strAddress, 0x4 longClickMode, 0x8 viewModel, 0x10 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
