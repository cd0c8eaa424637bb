/*
 * Keeps a long-click popup's views in step with a LongClickViewModel: the address text, the root's
 * visibility and four click handlers. A new view model, a change in one of its two observables, or
 * invalidateAll each set bits in mDirtyFlags and ask for a rebind. executeBindings then takes and
 * clears those bits under the object lock, and refreshes only the view groups whose bits are set.
 * Click handlers are cached listener objects that hold the current view model and pass each click
 * on with the clicked view.
 */
package kr.cyretro.atlansmart.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.viewmodel.LongClickViewModel;

public class LongClickPopupBinding extends LongClickViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slots in the bindings array built by mapBindings. Slots 0 to 5 are
     * the root and the five tagged views, so these two untagged views take slots 6 and 7 of the 8.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.longclick_popup, 6);
        sViewsWithIds.put(R.id.longclick_pin, 7);
    }
    // listeners
    private StartPosClickListener mStartPosListener;
    /**
     * Each listener is created on first bind with a non-null view model and reused after that, so
     * later rebinds don't allocate new ones.
     */
    private SharePopupClickListener mSharePopupListener;
    private GoalPosClickListener mGoalPosListener;
    private BookMarkClickListener mBookMarkListener;
    // views
    @NonNull
    private final TextView mAddressText;
    @NonNull
    private final TextView mStartPosView;
    @NonNull
    private final TextView mGoalPosView;
    @NonNull
    private final FrameLayout mBookMarkView;
    @NonNull
    private final FrameLayout mSharePopupView;
    // dirty flags: 0x1 viewModel.strAddress, 0x2 viewModel.longClickMode, 0x4 viewModel, 0x8 invalidate all
    private long mDirtyFlags = -1;

    /**
     * Gives mapBindings the 8 slots and the id table above to find the views, then passes the
     * filled array to the private constructor.
     */
    public LongClickPopupBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root)
    {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private  LongClickPopupBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable slots this binding tracks: strAddress is registered as
        // slot 0 and longClickMode as slot 1 in executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , null
            , null
            , (android.widget.FrameLayout) bindings[0]
            );
        // The binding tags that mapBindings used to find the views are cleared once each view is
        // stored in its field.
        this.root.setTag(null);
        this.mAddressText = (android.widget.TextView) bindings[1];
        this.mAddressText.setTag(null);
        this.mStartPosView = (android.widget.TextView) bindings[2];
        this.mStartPosView.setTag(null);
        this.mGoalPosView = (android.widget.TextView) bindings[3];
        this.mGoalPosView.setTag(null);
        this.mBookMarkView = (android.widget.FrameLayout) bindings[4];
        this.mBookMarkView.setTag(null);
        this.mSharePopupView = (android.widget.FrameLayout) bindings[5];
        this.mSharePopupView.setTag(null);
        // The initial mDirtyFlags of -1 already has every bit set, and invalidateAll also
        // schedules the first executeBindings.
        setRootTag(root);
        // rebind dynamic variables
        invalidateAll();
    }

    /**
     * Reads the flags under the same lock that writers use. It stays true from construction until
     * the first executeBindings clears them.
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

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x8 instead of OR-ing it in. That is enough because 0x8 is part of every
                // mask checked in executeBindings, so all three view groups rebind.
                mDirtyFlags = 8;
        }
        requestRebind();
    }

    /**
     * Returns false for any id other than 1, so the caller can tell the variable was not taken. A
     * value of the wrong type fails in the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1 is viewModel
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
            // Bit 0x4 is in every mask, so a new or null view model refreshes the text, the
            // visibility and the listeners.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that variable 1 changed, before the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for strAddress, 1 for
        // longClickMode. Any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeStrAddress((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeLongClickMode((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStrAddress(androidx.databinding.ObservableField<java.lang.String> ViewModelStrAddress, int fieldId) {
        // Only a fieldId of 0, the whole-value change sent by an ObservableField, marks the text
        // dirty. A true result lets the caller schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLongClickMode(androidx.databinding.ObservableBoolean ViewModelLongClickMode, int fieldId) {
        // Same rule as for the address: a whole-value change of the ObservableBoolean sets bit
        // 0x2, which only the visibility mask 0xe checks.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int ViewModelLongClickModeViewVISIBLEViewGONE = 0;
        kr.cyretro.atlansmart.viewmodel.LongClickViewModel viewModel = this.viewModel;
        kr.cyretro.atlansmart.databinding.LongClickPopupBinding.BookMarkClickListener viewModelAddBookMarkAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableBoolean ViewModelLongClickMode = null;
        boolean ViewModelLongClickModeJavaLangBooleanFalse = false;
        kr.cyretro.atlansmart.databinding.LongClickPopupBinding.StartPosClickListener viewModelSetStartPosAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelStrAddress = null;
        kr.cyretro.atlansmart.databinding.LongClickPopupBinding.SharePopupClickListener viewModelOpenSharePopupAndroidViewViewOnClickListener = null;
        kr.cyretro.atlansmart.databinding.LongClickPopupBinding.GoalPosClickListener viewModelSetGoalPosAndroidViewViewOnClickListener = null;

        // Takes the flags and resets them in one locked step. A change that arrives during this
        // pass sets fresh bits and so causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelStrAddressGet = null;
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 | 0x4 | 0x8. For example, a flags value of 0x2, meaning only
            // longClickMode changed, skips this block and the listener block (0x2 & 0xc is 0), and
            // runs only the visibility block.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.strAddress
                    ViewModelStrAddress = viewModel.getStrAddress();
                }
                // Registering the observable each time moves slot 0 to the current view model's
                // field. When the view model is null this registers null, and the text below is
                // set to null.
                updateRegistration(0, ViewModelStrAddress);

                if (ViewModelStrAddress != null) {
                    // read viewModel.strAddress.get()
                    viewModelStrAddressGet = ViewModelStrAddress.get();
                }
            }
            // Listeners depend only on the view model itself, so only 0x4 or 0x8 (mask 0xc)
            // rebuilds them. If the view model is null they stay null, and the setOnClickListener
            // calls below clear the handlers.
            if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel::setStartPos
                    viewModelSetStartPosAndroidViewViewOnClickListener = (mStartPosListener == null) ? (mStartPosListener = new StartPosClickListener()) : mStartPosListener;
                    viewModelSetStartPosAndroidViewViewOnClickListener = viewModelSetStartPosAndroidViewViewOnClickListener.setValue(viewModel);
                    // read viewModel::setGoalPos
                    viewModelSetGoalPosAndroidViewViewOnClickListener = (mGoalPosListener == null) ? (mGoalPosListener = new GoalPosClickListener()) : mGoalPosListener;
                    viewModelSetGoalPosAndroidViewViewOnClickListener = viewModelSetGoalPosAndroidViewViewOnClickListener.setValue(viewModel);
                    // read viewModel::addBookMark
                    viewModelAddBookMarkAndroidViewViewOnClickListener = (mBookMarkListener == null) ? (mBookMarkListener = new BookMarkClickListener()) : mBookMarkListener;
                    viewModelAddBookMarkAndroidViewViewOnClickListener = viewModelAddBookMarkAndroidViewViewOnClickListener.setValue(viewModel);
                    // read viewModel::openSharePopup
                    viewModelOpenSharePopupAndroidViewViewOnClickListener = (mSharePopupListener == null) ? (mSharePopupListener = new SharePopupClickListener()) : mSharePopupListener;
                    viewModelOpenSharePopupAndroidViewViewOnClickListener = viewModelOpenSharePopupAndroidViewViewOnClickListener.setValue(viewModel);
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.longClickMode
                    ViewModelLongClickMode = viewModel.getLongClickMode();
                }
                // Slot 1 follows the current longClickMode observable. When it or the view model
                // is null the flag stays false, so the root is set to GONE.
                updateRegistration(1, ViewModelLongClickMode);

                if (ViewModelLongClickMode != null) {
                    // read viewModel.longClickMode.get()
                    ViewModelLongClickModeJavaLangBooleanFalse = ViewModelLongClickMode.get();
                }
            if((dirtyFlags & 0xeL) != 0) {
                if(ViewModelLongClickModeJavaLangBooleanFalse) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                        // viewModel.longClickMode.get() ? View.VISIBLE : View.GONE
                        ViewModelLongClickModeViewVISIBLEViewGONE = (((ViewModelLongClickModeJavaLangBooleanFalse) ? android.view.View.VISIBLE : android.view.View.GONE));
            }
        }




        if ((dirtyFlags & 0xeL) != 0) {

            // The whole popup is shown or hidden by the root's visibility, not by each child view.
            this.root.setVisibility(ViewModelLongClickModeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mAddressText, viewModelStrAddressGet);
        }
        // Listeners are reassigned only when the view model or everything changed. Changes to text
        // or mode leave the existing handlers in place.
        if ((dirtyFlags & 0xcL) != 0) {

            this.mStartPosView.setOnClickListener(viewModelSetStartPosAndroidViewViewOnClickListener);
            this.mGoalPosView.setOnClickListener(viewModelSetGoalPosAndroidViewViewOnClickListener);
            this.mBookMarkView.setOnClickListener(viewModelAddBookMarkAndroidViewViewOnClickListener);
            this.mSharePopupView.setOnClickListener(viewModelOpenSharePopupAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class BookMarkClickListener implements android.view.View.OnClickListener{
        private LongClickViewModel mViewModel;
        /**
         * Stores the view model and returns this listener, or null when the view model is null, so
         * the result can be passed straight to setOnClickListener.
         */
        public BookMarkClickListener setValue(LongClickViewModel viewModel) {
            this.mViewModel = viewModel;
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Uses the view model from the last setValue call. The clicked view is passed on
            // unchanged.
            mViewModel.addBookMark(arg0);
        }
    }
    /**
     * Works like BookMarkClickListener but sends the click to setGoalPos.
     */
    public static class GoalPosClickListener implements android.view.View.OnClickListener{
        private LongClickViewModel mViewModel;
        public GoalPosClickListener setValue(LongClickViewModel viewModel) {
            this.mViewModel = viewModel;
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            mViewModel.setGoalPos(arg0);
        }
    }
    /**
     * Works like BookMarkClickListener but sends the click to openSharePopup.
     */
    public static class SharePopupClickListener implements android.view.View.OnClickListener{
        private LongClickViewModel mViewModel;
        public SharePopupClickListener setValue(LongClickViewModel viewModel) {
            this.mViewModel = viewModel;
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            mViewModel.openSharePopup(arg0);
        }
    }
    /**
     * Works like BookMarkClickListener but sends the click to setStartPos.
     */
    public static class StartPosClickListener implements android.view.View.OnClickListener{
        private LongClickViewModel mViewModel;
        public StartPosClickListener setValue(LongClickViewModel viewModel) {
            this.mViewModel = viewModel;
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            mViewModel.setStartPos(arg0);
        }
    }
}
