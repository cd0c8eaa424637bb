/*
 * Binds a LongClickViewModel to a long-click panel. Three observables on the model (leftPopup,
 * strAddress, longClickMode) drive the visibility of two option panels and the root, and the text
 * of two address views. The model's methods back click listeners on eight views. Changes arrive
 * through setViewModel or the observable callbacks in onFieldChange; each ORs a bit into
 * mDirtyFlags and schedules a rebind, and executeBindings then takes and clears those bits under
 * the lock and updates only the views whose bits are set.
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

import kr.cyretro.atlansmart.viewmodel.LongClickViewModel;

/**
 * Extends LongClickViewBinding, which keeps the views handed up by the constructor, among them
 * optionPanel, optionPanelLand and root; the remaining bound views are held privately here.
 */
public class LongClickViewBindingLandXxxhdpiImpl extends LongClickViewBinding {

	/**
	 * No included layouts, so mapBindings receives null for them.
	 */
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Only the pin view is looked up by id, into slot 13; mapBindings fills the other slots
	 * itself.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put( kr.cyretro.AtlanSmart.R.id.longclick_pin, 13);
	}

	@NonNull
	private final FrameLayout bookMarkBottom;
	@NonNull
	private final TextView goalPosTop;
	@NonNull
	private final FrameLayout bookMarkTop;
	@NonNull
	private final TextView addressTop;
	@NonNull
	private final TextView startPosTop;
	@NonNull
	private final TextView goalPosBottom;
	@NonNull
	private final FrameLayout sharePopupBottom;
	@NonNull
	private final TextView addressBottom;
	@NonNull
	private final TextView startPosBottom;
	@NonNull
	private final FrameLayout sharePopupTop;

	// cached click listeners, reused across rebinds
	private BookMarkClickListener mBookMarkClickListener;
	private StartPosClickListener mStartPosClickListener;
	private SharePopupClickListener mSharePopupClickListener;
	private GoalPosClickListener mGoalPosClickListener;
	/**
	 * Bits: 0x1 leftPopup changed, 0x2 strAddress changed, 0x4 longClickMode changed, 0x8 view
	 * model replaced, 0x10 full invalidate. It starts with every bit set until the constructor's
	 * invalidateAll narrows it to 0x10.
	 */
	private long mDirtyFlags = -1L;

	public LongClickViewBindingLandXxxhdpiImpl( @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 14 is the slot count; the private constructor casts indices 0 to 13 from the resulting
		// array.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
	}
	private LongClickViewBindingLandXxxhdpiImpl( DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 3 reserves observer slots for local field ids 0, 1 and 2, used by updateRegistration
		// and onFieldChange; slot 13 is the pin image and one binding is passed as null.
		super(bindingComponent, root, 3
			, (ImageView)bindings[13]
			, null
			, (LinearLayout)bindings[1]
			, (LinearLayout)bindings[7]
			, (FrameLayout)bindings[0]
			);
		// Clearing the tags removes the binding markers that mapBindings read from the inflated
		// views.
		this.optionPanel.setTag(null);
		this.optionPanelLand.setTag(null);
		this.root.setTag(null);
		this.bookMarkBottom = (FrameLayout) bindings[5];
		this.bookMarkBottom.setTag(null);
		this.goalPosTop = (TextView) bindings[10];
		this.goalPosTop.setTag(null);
		this.bookMarkTop = (FrameLayout) bindings[11];
		this.bookMarkTop.setTag(null);
		this.addressTop = (TextView) bindings[2];
		this.addressTop.setTag(null);
		this.startPosTop = (TextView) bindings[3];
		this.startPosTop.setTag(null);
		this.goalPosBottom = (TextView) bindings[4];
		this.goalPosBottom.setTag(null);
		this.sharePopupBottom = (FrameLayout) bindings[6];
		this.sharePopupBottom.setTag(null);
		this.addressBottom = (TextView) bindings[8];
		this.addressBottom.setTag(null);
		this.startPosBottom = (TextView) bindings[9];
		this.startPosBottom.setTag(null);
		this.sharePopupTop = (FrameLayout) bindings[12];
		this.sharePopupTop.setTag(null);
		// setRootTag links the root view back to this binding object.
		setRootTag(root);
		// invalidateAll sets 0x10, which every mask in executeBindings includes, so the first pass
		// sets every visibility, text and listener.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Assigns rather than ORs; pending bits are replaced, but 0x10 already selects every
			// block.
			mDirtyFlags = 0x10L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// Any set bit, 0x10 included, means executeBindings still has work to do.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// Id 1 is the view model variable; any other id returns false so the caller knows it was
		// not consumed.
		if (1 == variableId) {
			setViewModel((LongClickViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setViewModel(@Nullable LongClickViewModel ViewModel) {
		// Bit 0x8 is in every mask in executeBindings, so a new model re-registers all three
		// observables and rebuilds the listeners; notifyPropertyChanged(1) reports the variable
		// change to this binding's own listeners.
		this.viewModel = ViewModel;
		synchronized(this) {
			mDirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange( int localFieldId, Object object, int fieldId) {
		// The case numbers match the slots given to updateRegistration: 0 leftPopup, 1 strAddress,
		// 2 longClickMode. Returning true marks the binding dirty and triggers a rebind; false
		// ignores the event.
		switch (localFieldId) {
			case 0 :
				return onChangeLeftPopup((ObservableBoolean) object, fieldId);
			case 1 :
				return onChangeStrAddress((ObservableField<String>) object, fieldId);
			case 2 :
				return onChangeLongClickMode((ObservableBoolean) object, fieldId);
		}
		return false;
	}
	private boolean onChangeLeftPopup( ObservableBoolean LeftPopup, int fieldId) {
		// Field id 0 is the whole-value change an observable reports on set(); other ids are
		// ignored.
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeStrAddress( ObservableField<String> StrAddress, int fieldId) {
		// Same rule, setting 0x2 so only the two address views are refreshed.
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeLongClickMode( ObservableBoolean LongClickMode, int fieldId) {
		// Sets 0x4, which only the root visibility block tests.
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
		// Taking and clearing the flags under the lock means a change arriving while views are
		// updated sets a fresh bit and gets its own pass instead of being lost.
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		int viewModelLeftPopupVisOptionPanelLandViewGONEViewVISIBLEViewGONE1 = 0;
		androidx.databinding.ObservableBoolean viewModelLeftPopup = null;
		boolean viewModelLeftPopupGet = false;
		androidx.databinding.ObservableBoolean viewModelLongClickMode = null;
		boolean viewModelLongClickModeGet = false;
		androidx.databinding.ObservableField<java.lang.String> viewModelStrAddress = null;
		java.lang.String viewModelStrAddressGet = null;
		int viewModelLongClickModeVisRootViewVISIBLEViewGONE2 = 0;
		int viewModelLeftPopupVisOptionPanelViewVISIBLEViewGONE = 0;
		kr.cyretro.atlansmart.viewmodel.LongClickViewModel viewModel = this.viewModel;

		kr.cyretro.atlansmart.databinding.LongClickViewBindingLandXxxhdpiImpl.BookMarkClickListener viewModelBookMarkAndroidViewViewOnClickListener = null;
		kr.cyretro.atlansmart.databinding.LongClickViewBindingLandXxxhdpiImpl.StartPosClickListener viewModelStartPosAndroidViewViewOnClickListener = null;
		kr.cyretro.atlansmart.databinding.LongClickViewBindingLandXxxhdpiImpl.SharePopupClickListener viewModelSharePopupAndroidViewViewOnClickListener = null;
		kr.cyretro.atlansmart.databinding.LongClickViewBindingLandXxxhdpiImpl.GoalPosClickListener viewModelGoalPosAndroidViewViewOnClickListener = null;

		// 0x19 is leftPopup 0x1 | model 0x8 | invalidate 0x10. With a null model or null leftPopup
		// the value stays false, so optionPanel becomes GONE and optionPanelLand VISIBLE; true
		// swaps them.
		if ((dirtyFlags & 0x19L) != 0) {

					if (viewModel != null) {
						// read viewModel.leftPopup
						viewModelLeftPopup = viewModel.getLeftPopup();
					}
					// updateRegistration moves the observer onto the current leftPopup, or drops
					// it when null, so later set() calls reach onChangeLeftPopup.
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


					// read viewModel.leftPopup.get() ? View.GONE : View.VISIBLE
					viewModelLeftPopupVisOptionPanelLandViewGONEViewVISIBLEViewGONE1 = ((viewModelLeftPopupGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
					// read viewModel.leftPopup.get() ? View.VISIBLE : View.GONE
					viewModelLeftPopupVisOptionPanelViewVISIBLEViewGONE = ((viewModelLeftPopupGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
		}
		// 0x1a is strAddress 0x2 | 0x8 | 0x10; a null model or null field leaves the text null.
		if ((dirtyFlags & 0x1aL) != 0) {

					if (viewModel != null) {
						// read viewModel.strAddress
						viewModelStrAddress = viewModel.getStrAddress();
					}
					updateRegistration(1, viewModelStrAddress);

					if (viewModelStrAddress != null) {
						// read viewModel.strAddress.get()
						viewModelStrAddressGet = viewModelStrAddress.get();
					}
		}
		// 0x18 holds only the model and invalidate bits, because the listeners depend on the model
		// reference alone. With a null model the four locals stay null and the views below lose
		// their listeners.
		if ((dirtyFlags & 0x18L) != 0) {

					if (viewModel != null) {
						// read viewModel::addBookMark
						viewModelBookMarkAndroidViewViewOnClickListener = (((mBookMarkClickListener == null) ? (mBookMarkClickListener = new BookMarkClickListener()) : mBookMarkClickListener).setValue(viewModel));
						// read viewModel::setStartPos
						viewModelStartPosAndroidViewViewOnClickListener = (((mStartPosClickListener == null) ? (mStartPosClickListener = new StartPosClickListener()) : mStartPosClickListener).setValue(viewModel));
						// read viewModel::openSharePopup
						viewModelSharePopupAndroidViewViewOnClickListener = (((mSharePopupClickListener == null) ? (mSharePopupClickListener = new SharePopupClickListener()) : mSharePopupClickListener).setValue(viewModel));
						// read viewModel::setGoalPos
						viewModelGoalPosAndroidViewViewOnClickListener = (((mGoalPosClickListener == null) ? (mGoalPosClickListener = new GoalPosClickListener()) : mGoalPosClickListener).setValue(viewModel));
					}
		}
		// 0x1c is longClickMode 0x4 | 0x8 | 0x10; the root is VISIBLE only when longClickMode is
		// true, and GONE otherwise, including for a null model.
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


					// read viewModel.longClickMode.get() ? View.VISIBLE : View.GONE
					viewModelLongClickModeVisRootViewVISIBLEViewGONE2 = ((viewModelLongClickModeGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
		}
		// batch finished
		if ((dirtyFlags & 0x19L) != 0) {

			// Both panels come from the same flag, so one is always shown and the other hidden.
			this.optionPanel.setVisibility(viewModelLeftPopupVisOptionPanelViewVISIBLEViewGONE);
			this.optionPanelLand.setVisibility(viewModelLeftPopupVisOptionPanelLandViewGONEViewVISIBLEViewGONE1);
		}
		if ((dirtyFlags & 0x1cL) != 0) {

			// Hiding the root hides the whole panel, whatever the other blocks set.
			this.root.setVisibility(viewModelLongClickModeVisRootViewVISIBLEViewGONE2);
		}
		if ((dirtyFlags & 0x18L) != 0) {

			// Each of the four actions is bound to a top and a bottom view that share one listener
			// instance.
			this.bookMarkBottom.setOnClickListener(viewModelBookMarkAndroidViewViewOnClickListener);
			this.goalPosTop.setOnClickListener(viewModelGoalPosAndroidViewViewOnClickListener);
			this.bookMarkTop.setOnClickListener(viewModelBookMarkAndroidViewViewOnClickListener);
			this.startPosTop.setOnClickListener(viewModelStartPosAndroidViewViewOnClickListener);
			this.goalPosBottom.setOnClickListener(viewModelGoalPosAndroidViewViewOnClickListener);
			this.sharePopupBottom.setOnClickListener(viewModelSharePopupAndroidViewViewOnClickListener);
			this.startPosBottom.setOnClickListener(viewModelStartPosAndroidViewViewOnClickListener);
			this.sharePopupTop.setOnClickListener(viewModelSharePopupAndroidViewViewOnClickListener);
		}
		if ((dirtyFlags & 0x1aL) != 0) {

			// Both address views show the same string; a null value empties them.
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressTop, viewModelStrAddressGet);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressBottom, viewModelStrAddressGet);
		}
	}
	// Listener Stub Implementations
	public static class GoalPosClickListener implements android.view.View.OnClickListener{
		private LongClickViewModel value;
		/**
		 * Returns null for a null model so no listener is installed; otherwise it returns itself
		 * pointed at the new model, reusing one instance across rebinds. onClick passes the
		 * clicked view to setGoalPos.
		 */
		public GoalPosClickListener setValue(LongClickViewModel value) {
			this.value = value; 
			return value == null ? null : this; }
		@Override
		public void onClick(android.view.View arg0) {
			this.value.setGoalPos(arg0); 
		}
	}
	/**
	 * Same pattern as GoalPosClickListener, passing the clicked view to openSharePopup.
	 */
	public static class SharePopupClickListener implements android.view.View.OnClickListener{
		private LongClickViewModel value;
		public SharePopupClickListener setValue(LongClickViewModel value) {
			this.value = value; 
			return value == null ? null : this; }
		@Override
		public void onClick(android.view.View arg0) {
			this.value.openSharePopup(arg0); 
		}
	}
	/**
	 * Same pattern, passing the clicked view to setStartPos.
	 */
	public static class StartPosClickListener implements android.view.View.OnClickListener{
		private LongClickViewModel value;
		public StartPosClickListener setValue(LongClickViewModel value) {
			this.value = value; 
			return value == null ? null : this; }
		@Override
		public void onClick(android.view.View arg0) {
			this.value.setStartPos(arg0); 
		}
	}
	/**
	 * Same pattern, passing the clicked view to addBookMark.
	 */
	public static class BookMarkClickListener implements android.view.View.OnClickListener{
		private LongClickViewModel value;
		public BookMarkClickListener setValue(LongClickViewModel value) {
			this.value = value; 
			return value == null ? null : this; }
		@Override
		public void onClick(android.view.View arg0) {
			this.value.addBookMark(arg0); 
		}
	}
}
