/*
 * Binds a LongClickViewModel to the long-click layout by observing the model's address text and
 * long-click mode and by wiring four click targets to model methods. Changes arrive as bits in
 * mDirtyFlags: onFieldChange sets them for the two observables and setViewModel sets them for a
 * new model. requestRebind then leads to executeBindings, which takes and clears the flags under
 * the lock and updates only the views whose inputs changed. The four listener classes are created
 * once per binding and re-pointed at each new model.
 */
package kr.cyretro.atlansmart.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.viewmodel.LongClickViewModel;

public class LongClickViewDataBinding extends LongClickViewBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the popup and pin ids to slots 6 and 7 of the bindings array; slots 0 to 5 hold the
     * root and the five views this class binds, which the constructor reads by position.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final TextView addressText;
    @NonNull
    private final FrameLayout bookMarkButton;
    private BookMarkClickListener bookMarkListener;
    private GoalPosClickListener goalPosListener;
    // bit 0: strAddress, bit 1: longClickMode, bit 2: viewModel, bit 3: full rebind
    private long mDirtyFlags;
    @NonNull
    private final TextView ovalEndPo;
    @NonNull
    private final TextView ovalStartPo;
    @NonNull
    private final FrameLayout shareButton;
    private SharePopupClickListener sharePopupListener;
    private StartPosClickListener startPosListener;

    static {
        sViewsWithIds.put(R.id.longclick_popup, 6);
        sViewsWithIds.put(R.id.longclick_pin, 7);
    }

    public LongClickViewDataBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0, the five bound views at 1 to 5, and the two id-only views at
        // 6 and 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LongClickViewDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 2 observable slots matches onFieldChange: slot 0 is strAddress and slot 1
        // is longClickMode. The two option panels get null because the id table has no entry for
        // them.
        super(bindingComponent, root, 2, (ImageView) bindings[7], (LinearLayout) bindings[6], (LinearLayout) null, (LinearLayout) null, (FrameLayout) bindings[0]);
        this.mDirtyFlags = -1L;
        // Each bound view's layout tag is cleared once its reference is captured; setRootTag then
        // attaches this binding to the root view.
        this.root.setTag((Object) null);
        this.addressText = (TextView) bindings[1];
        this.addressText.setTag((Object) null);
        this.ovalStartPo = (TextView) bindings[2];
        this.ovalStartPo.setTag((Object) null);
        this.ovalEndPo = (TextView) bindings[3];
        this.ovalEndPo.setTag((Object) null);
        this.bookMarkButton = (FrameLayout) bindings[4];
        this.bookMarkButton.setTag((Object) null);
        this.shareButton = (FrameLayout) bindings[5];
        this.shareButton.setTag((Object) null);
        setRootTag(root);
        // Replaces the -1 set above with only the full-rebind bit, so the first executeBindings
        // updates every view.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings gave to updateRegistration: 0 for the
        // address field and 1 for the mode flag. Any other slot is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeStrAddress((ObservableField) object, fieldId);
            case 1:
                return onChangeLongClickMode((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeStrAddress(ObservableField<String> observableField, int fieldId) {
        // Only fieldId 0, the whole-object change, marks the address dirty; returning false tells
        // the caller that no rebind is needed.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeLongClickMode(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because the full-rebind bit alone makes every mask in
            // executeBindings match.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the only variable this binding accepts; any other id is reported back as not
        // set.
        if (1 == variableId) {
            setViewModel((LongClickViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override // kr.cyretro.atlansmart.databinding.LongClickViewBinding
    public void setViewModel(@Nullable LongClickViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long j;
        String strAddressGet;
        SharePopupClickListener listener;
        GoalPosClickListener listener2;
        StartPosClickListener listener3;
        BookMarkClickListener listener4;
        int longClickModeViewVISIBLEGONE;
        String strAddressGet2;
        BookMarkClickListener listener5;
        StartPosClickListener listener6;
        SharePopupClickListener listener7;
        GoalPosClickListener listener8;
        // Reading and zeroing the flags under the lock means a change that arrives while views are
        // being updated sets fresh bits and gets its own rebind instead of being lost.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        LongClickViewModel longClickViewModel = this.viewModel;
        // 15 covers all four bits. The masks below select inputs: 13 is address, model or full, 12
        // is model or full, and 14 is mode, model or full. For example, a change to the address
        // text alone gives j = 1, so only the text is recomputed and set, while the listeners and
        // the visibility are left as they are.
        long j2 = j & 15;
        if (j2 != 0) {
            if ((j & 13) != 0) {
                ObservableField<String> strAddress = longClickViewModel != null ? longClickViewModel.getStrAddress() : null;
                // Moves observable slot 0 onto the current model's address field, so the field of
                // a replaced model no longer marks this binding dirty. With no model, the text is
                // set to null.
                updateRegistration(0, strAddress);
                strAddressGet2 = strAddress != null ? strAddress.get() : null;
            } else {
                strAddressGet2 = null;
            }
            // With no model all four listeners stay null, so setting them below removes any click
            // handling left from an earlier model.
            if ((j & 12) == 0 || longClickViewModel == null) {
                listener5 = null;
                listener6 = null;
                listener7 = null;
                listener8 = null;
            } else {
                BookMarkClickListener bookMarkClickListener = this.bookMarkListener;
                if (bookMarkClickListener == null) {
                    bookMarkClickListener = new BookMarkClickListener();
                    this.bookMarkListener = bookMarkClickListener;
                }
                // bind re-points the cached listener at the current model and returns it; it would
                // return null only for a null model, which this branch already excludes.
                listener5 = bookMarkClickListener.bind(longClickViewModel);
                StartPosClickListener startPosClickListener = this.startPosListener;
                if (startPosClickListener == null) {
                    startPosClickListener = new StartPosClickListener();
                    this.startPosListener = startPosClickListener;
                }
                listener6 = startPosClickListener.bind(longClickViewModel);
                SharePopupClickListener sharePopupClickListener = this.sharePopupListener;
                if (sharePopupClickListener == null) {
                    sharePopupClickListener = new SharePopupClickListener();
                    this.sharePopupListener = sharePopupClickListener;
                }
                listener7 = sharePopupClickListener.bind(longClickViewModel);
                GoalPosClickListener goalPosClickListener = this.goalPosListener;
                if (goalPosClickListener == null) {
                    goalPosClickListener = new GoalPosClickListener();
                    this.goalPosListener = goalPosClickListener;
                }
                listener8 = goalPosClickListener.bind(longClickViewModel);
            }
            if ((j & 14) != 0) {
                ObservableBoolean longClickMode = longClickViewModel != null ? longClickViewModel.getLongClickMode() : null;
                updateRegistration(1, longClickMode);
                boolean longClickModeGet2 = longClickMode != null ? longClickMode.get() : false;
                if (j2 != 0) {
                    j |= longClickModeGet2 ? 32L : 16L;
                }
                strAddressGet = strAddressGet2;
                // 0 and 8 are View.VISIBLE and View.GONE. The whole root is shown only while
                // long-click mode is true, and a missing model or mode field counts as false and
                // hides it.
                longClickModeViewVISIBLEGONE = longClickModeGet2 ? 0 : 8;
                listener4 = listener5;
                listener3 = listener6;
                listener = listener7;
                listener2 = listener8;
            } else {
                strAddressGet = strAddressGet2;
                listener4 = listener5;
                listener3 = listener6;
                listener = listener7;
                listener2 = listener8;
                // This value is not applied, because the visibility step below needs mask 14 and
                // this branch has already ruled it out.
                longClickModeViewVISIBLEGONE = 0;
            }
        } else {
            strAddressGet = null;
            listener = null;
            listener2 = null;
            listener3 = null;
            listener4 = null;
            longClickModeViewVISIBLEGONE = 0;
        }
        if ((j & 14) != 0) {
            this.root.setVisibility(longClickModeViewVISIBLEGONE);
        }
        if ((j & 13) != 0) {
            TextViewBindingAdapter.setText(this.addressText, strAddressGet);
        }
        // Listeners change only with the model or a full rebind, so an address or mode change
        // leaves the existing click handlers in place.
        if ((j & 12) != 0) {
            this.ovalStartPo.setOnClickListener(listener3);
            this.ovalEndPo.setOnClickListener(listener2);
            this.bookMarkButton.setOnClickListener(listener4);
            this.shareButton.setOnClickListener(listener);
        }
    }

    /**
     * Each listener class forwards a click, with its view, to one model method; the binding holds
     * the instance and reuses it.
     */
    public static class BookMarkClickListener implements View.OnClickListener {
        private LongClickViewModel viewModel;

        public BookMarkClickListener bind(LongClickViewModel value) {
            this.viewModel = value;
            // Returning null for a null model lets executeBindings pass the result straight to
            // setOnClickListener and clear the handler.
            return value == null ? null : this;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View arg0) {
            // onClick is attached only after bind has received a non-null model, so viewModel is
            // set whenever a click reaches here.
            this.viewModel.addBookMark(arg0);
        }
    }

    public static class SharePopupClickListener implements View.OnClickListener {
        private LongClickViewModel viewModel;

        public SharePopupClickListener bind(LongClickViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View arg0) {
            this.viewModel.openSharePopup(arg0);
        }
    }

    public static class StartPosClickListener implements View.OnClickListener {
        private LongClickViewModel viewModel;

        public StartPosClickListener bind(LongClickViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View arg0) {
            // Bound to ovalStartPo in executeBindings; passes the clicked view to setStartPos.
            this.viewModel.setStartPos(arg0);
        }
    }

    public static class GoalPosClickListener implements View.OnClickListener {
        private LongClickViewModel viewModel;

        public GoalPosClickListener bind(LongClickViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View arg0) {
            // Bound to ovalEndPo in executeBindings; passes the clicked view to setGoalPos.
            this.viewModel.setGoalPos(arg0);
        }
    }
}
