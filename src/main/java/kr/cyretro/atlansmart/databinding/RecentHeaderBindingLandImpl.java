/*
 * Binds a recent-visits header layout to a MainListViewModel and keeps its views in step with that
 * model's data. The constructor maps the inflated view tree into typed fields, creates six
 * numbered click listeners and calls invalidateAll. Three view-model observables feed the views: a
 * visibility flag, a drawable list and a PoiRecord list. A change to any of them sets its own bit
 * in mDirtyFlags through onFieldChange, and executeBindings later applies only the view updates
 * whose bits are set. Every click listener reports to onPositionClick, whose number picks one of
 * the first three records and either starts a route or opens details.
 */
package kr.cyretro.atlansmart.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.viewmodel.MainListViewModel;

/**
 * Implementing ClickCallback lets every PositionClickListener created in the constructor send its
 * clicks back to onPositionClick, tagged with the number it was built with.
 */
public class RecentHeaderBindingLandImpl extends RecentHeaderBinding implements kr.cyretro.atlansmart.generated.callback.PositionClickListener.ClickCallback {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings has no nested
     * bindings to build.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views listed here are found by ID rather than by binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The three image views with these IDs get fixed slots 14, 15 and 16 in the array that
        // mapBindings fills, and the private constructor reads them back from those slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.first_comhome_image, 14);
        sViewsWithIds.put(R.id.second_comhome_image, 15);
        sViewsWithIds.put(R.id.third_comhome_image, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public RecentHeaderBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 17 covers slots 0 to 16: the tagged views use 0 to 13 and the ID-only views use
        // 14 to 16, so any new slot means raising this count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private RecentHeaderBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observables this binding watches, and matches local field IDs 0
        // to 2 in onFieldChange and updateRegistration. The slot order passed here must match the
        // parameter order of the RecentHeaderBinding constructor.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the binding tags that mapBindings used to find each view. Slots 14 to 16 were
        // found by ID, so their tags are left alone.
        this.centerImage.setTag(null);
        this.rightImage.setTag(null);
        this.leftContainer.setTag(null);
        this.titleText.setTag(null);
        // Slot 0 is the layout root, kept privately rather than exposed as a public field.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.iconCenter.setTag(null);
        this.iconRight.setTag(null);
        this.cardLeft.setTag(null);
        this.descriptionText.setTag(null);
        this.tagImageSecond.setTag(null);
        this.tagImageThird.setTag(null);
        this.cardRight.setTag(null);
        this.cardTitleText.setTag(null);
        // Links the root view to this binding, so the data binding library can look the binding up
        // again from the view.
        setRootTag(root);
        // listeners
        mCallback5 = new kr.cyretro.atlansmart.generated.callback.PositionClickListener(this, 5);
        mCallback3 = new kr.cyretro.atlansmart.generated.callback.PositionClickListener(this, 3);
        mCallback1 = new kr.cyretro.atlansmart.generated.callback.PositionClickListener(this, 1);
        mCallback4 = new kr.cyretro.atlansmart.generated.callback.PositionClickListener(this, 4);
        mCallback2 = new kr.cyretro.atlansmart.generated.callback.PositionClickListener(this, 2);
        mCallback6 = new kr.cyretro.atlansmart.generated.callback.PositionClickListener(this, 6);
        // Sets only the 0x10 bit. Each condition in executeBindings includes 0x10 in its mask, so
        // the first pass attaches the listeners and reads every observable.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which drops any pending bits. This loses nothing
                // because 0x10 alone already falls inside the 0x19, 0x1a and 0x1c masks.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work whenever any dirty bit is set. There are no child bindings to
            // ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ID 1 is the view model, the same ID passed to notifyPropertyChanged in
        // setViewModel. Any other ID is left unset and returns false.
        if (1 == variableId) {
            setViewModel((MainListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MainListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of all three masks in executeBindings. Swapping in a new view model
            // therefore re-reads all three observables and re-registers each one.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateRegistration in executeBindings: 0 for the
        // visibility flag, 1 for the drawables and 2 for the records.
        switch (localFieldId) {
            case 0 :
                return onChangeRecentVisitVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeComHomeImageView((androidx.databinding.ObservableArrayList<android.graphics.drawable.Drawable>) object, fieldId);
            case 2 :
                return onChangeRecentVisitInfoObservable((androidx.databinding.ObservableArrayList<kr.cyretro.atlansmart.scenario.PoiRecord>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRecentVisitVisibility(androidx.databinding.ObservableBoolean RecentVisitVisibility, int fieldId) {
        // The library reports a change to the observable itself with field ID 0. Other IDs return
        // false, so no rebind is requested for them.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeComHomeImageView(androidx.databinding.ObservableArrayList<android.graphics.drawable.Drawable> ComHomeImageView, int fieldId) {
        // The list listener reports every add, remove or replace with field ID 0, so any list edit
        // marks the drawables dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecentVisitInfoObservable(androidx.databinding.ObservableArrayList<kr.cyretro.atlansmart.scenario.PoiRecord> RecentVisitInfoObservable, int fieldId) {
        // Any edit to the record list, even one past index 2, sets 0x4 and re-reads the first
        // three names.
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
        // The bits are copied and cleared under the lock. Changes that arrive while the views are
        // updating then set fresh bits and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelRecentVisitInfoObservableGetPoiName3 = null;
        java.lang.String viewModelRecentVisitInfoObservableGetPoiName4 = null;
        kr.cyretro.atlansmart.viewmodel.MainListViewModel viewModel = this.viewModel;
        int viewModelRecentVisitVisibilityGetVisibilityViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable viewModelComHomeImageViewGet1 = null;
        android.graphics.drawable.Drawable viewModelComHomeImageViewGet2 = null;
        androidx.databinding.ObservableBoolean viewModelRecentVisitVisibility = null;
        kr.cyretro.atlansmart.scenario.PoiRecord viewModelRecentVisitInfoObservableGet0 = null;
        java.lang.String viewModelRecentVisitInfoObservableGet0PoiName = null;
        androidx.databinding.ObservableArrayList<android.graphics.drawable.Drawable> viewModelComHomeImageView = null;
        kr.cyretro.atlansmart.scenario.PoiRecord viewModelRecentVisitInfoObservableGet2 = null;
        androidx.databinding.ObservableArrayList<kr.cyretro.atlansmart.scenario.PoiRecord> viewModelRecentVisitInfoObservable = null;
        kr.cyretro.atlansmart.scenario.PoiRecord viewModelRecentVisitInfoObservableGet1 = null;
        android.graphics.drawable.Drawable viewModelComHomeImageViewGet0 = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 combines the visibility observable (0x1), a new view model (0x8) and
            // invalidateAll (0x10).
            if ((dirtyFlags & 0x19L) != 0) {

                    // read viewModel.recentVisitVisibility
                    viewModelRecentVisitVisibility = viewModel != null ? viewModel.getRecentVisitVisibility() : null;
                    // Moves the watch for slot 0 to the current observable and drops the watch on
                    // any earlier one. A null value leaves the slot unwatched.
                    updateRegistration(0, viewModelRecentVisitVisibility);


                    // read viewModel.recentVisitVisibility.get()
                    boolean viewModelRecentVisitVisibilityGetVisibilityViewVISIBLE = false;
                    // If the view model or its flag is null, the value is false, so the content
                    // ends up GONE rather than VISIBLE.
                    viewModelRecentVisitVisibilityGetVisibilityViewVISIBLE = viewModelRecentVisitVisibility != null ? viewModelRecentVisitVisibility.get() : false;
                if ((dirtyFlags & 0x19L) != 0) {
                    if(viewModelRecentVisitVisibilityGetVisibilityViewVISIBLE) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.recentVisitVisibility.get() ? View.VISIBLE : View.GONE
                    viewModelRecentVisitVisibilityGetVisibilityViewVISIBLEViewGONE = ((viewModelRecentVisitVisibilityGetVisibilityViewVISIBLE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
                // 0x1a combines the drawable list (0x2), a new view model and invalidateAll.
                if ((dirtyFlags & 0x1aL) != 0) {

                            // read viewModel.comHomeImageView
                            viewModelComHomeImageView = viewModel != null ? viewModel.getComHomeImageView() : null;
                            updateRegistration(1, viewModelComHomeImageView);


                            // read viewModel.comHomeImageView.get(1)
                            viewModelComHomeImageViewGet1 = viewModelComHomeImageView != null ? ViewDataBinding.getFromList(viewModelComHomeImageView, 1) : null;
                            // read viewModel.comHomeImageView.get(2)
                            viewModelComHomeImageViewGet2 = viewModelComHomeImageView != null ? ViewDataBinding.getFromList(viewModelComHomeImageView, 2) : null;
                            // read viewModel.comHomeImageView.get(0)
                            viewModelComHomeImageViewGet0 = viewModelComHomeImageView != null ? ViewDataBinding.getFromList(viewModelComHomeImageView, 0) : null;
                }
                // 0x1c combines the record list (0x4), a new view model and invalidateAll.
                if ((dirtyFlags & 0x1cL) != 0) {

                            // read viewModel.recentVisitInfoObservable
                            viewModelRecentVisitInfoObservable = viewModel != null ? viewModel.getRecentVisitInfoObservable() : null;
                            updateRegistration(2, viewModelRecentVisitInfoObservable);


                            // read viewModel.recentVisitInfoObservable.get(1)
                            viewModelRecentVisitInfoObservableGet1 = viewModelRecentVisitInfoObservable != null ? ViewDataBinding.getFromList(viewModelRecentVisitInfoObservable, 1) : null;
                            // read viewModel.recentVisitInfoObservable.get(2)
                            viewModelRecentVisitInfoObservableGet2 = viewModelRecentVisitInfoObservable != null ? ViewDataBinding.getFromList(viewModelRecentVisitInfoObservable, 2) : null;
                            // read viewModel.recentVisitInfoObservable.get(0)
                            viewModelRecentVisitInfoObservableGet0 = viewModelRecentVisitInfoObservable != null ? ViewDataBinding.getFromList(viewModelRecentVisitInfoObservable, 0) : null;


                            // read viewModel.recentVisitInfoObservable.get(1).poiName
                            viewModelRecentVisitInfoObservableGetPoiName3 = viewModelRecentVisitInfoObservableGet1 != null ? viewModelRecentVisitInfoObservableGet1.poiName : null;
                            // read viewModel.recentVisitInfoObservable.get(2).poiName
                            viewModelRecentVisitInfoObservableGetPoiName4 = viewModelRecentVisitInfoObservableGet2 != null ? viewModelRecentVisitInfoObservableGet2.poiName : null;
                            // read viewModel.recentVisitInfoObservable.get(0).poiName
                            viewModelRecentVisitInfoObservableGet0PoiName = viewModelRecentVisitInfoObservableGet0 != null ? viewModelRecentVisitInfoObservableGet0.poiName : null;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {
            // Listeners are attached only on a full invalidation because they never change.
            // leftContainer sends 1, centerImage 2, cardLeft 3, iconCenter 4, cardRight 5 and
            // tagImageSecond 6.
            this.centerImage.setOnClickListener(mCallback2);
            this.leftContainer.setOnClickListener(mCallback1);
            this.iconCenter.setOnClickListener(mCallback4);
            this.cardLeft.setOnClickListener(mCallback3);
            this.tagImageSecond.setOnClickListener(mCallback6);
            this.cardRight.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Drawables map by index: 0 to rightImage, 1 to iconRight, 2 to tagImageThird. A null
            // drawable clears the background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rightImage, viewModelComHomeImageViewGet0);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.iconRight, viewModelComHomeImageViewGet1);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tagImageThird, viewModelComHomeImageViewGet2);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Record names map by index: 0 to titleText, 1 to descriptionText, 2 to cardTitleText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelRecentVisitInfoObservableGet0PoiName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, viewModelRecentVisitInfoObservableGetPoiName3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardTitleText, viewModelRecentVisitInfoObservableGetPoiName4);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Only contentLayout is shown or hidden, and GONE also frees the space it would take.
            this.contentLayout.setVisibility(viewModelRecentVisitVisibilityGetVisibilityViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int position, android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        kr.cyretro.atlansmart.viewmodel.MainListViewModel viewModel = this.viewModel;
        // viewModel.recentVisitInfoObservable != null
        boolean viewModelRecentVisitInfoObservableJavaLangObjectNull = false;
        // viewModel.recentVisitInfoObservable
        androidx.databinding.ObservableArrayList<kr.cyretro.atlansmart.scenario.PoiRecord> viewModelRecentVisitInfoObservable = null;



        // The record index is (position − 1) / 2, so position 4 picks record 1 for
        // recentDestToChapterDetail. The list is read at click time, not from the last bound
        // values. A null view model or list does nothing, while a list shorter than the index
        // passes a null record on to the view model.
        switch(position) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelRecentVisitInfoObservable = viewModel.getRecentVisitInfoObservable();

                    // viewModel.recentVisitInfoObservable != null
                    viewModelRecentVisitInfoObservableJavaLangObjectNull = (viewModelRecentVisitInfoObservable) != (null);
                    if (viewModelRecentVisitInfoObservableJavaLangObjectNull) {



                        viewModel.startRouteRecentDest(ViewDataBinding.getFromList(viewModelRecentVisitInfoObservable, 0));
                    }
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelRecentVisitInfoObservable = viewModel.getRecentVisitInfoObservable();

                    // viewModel.recentVisitInfoObservable != null
                    viewModelRecentVisitInfoObservableJavaLangObjectNull = (viewModelRecentVisitInfoObservable) != (null);
                    if (viewModelRecentVisitInfoObservableJavaLangObjectNull) {



                        viewModel.startRouteRecentDest(ViewDataBinding.getFromList(viewModelRecentVisitInfoObservable, 1));
                    }
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelRecentVisitInfoObservable = viewModel.getRecentVisitInfoObservable();

                    // viewModel.recentVisitInfoObservable != null
                    viewModelRecentVisitInfoObservableJavaLangObjectNull = (viewModelRecentVisitInfoObservable) != (null);
                    if (viewModelRecentVisitInfoObservableJavaLangObjectNull) {



                        viewModel.startRouteRecentDest(ViewDataBinding.getFromList(viewModelRecentVisitInfoObservable, 2));
                    }
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelRecentVisitInfoObservable = viewModel.getRecentVisitInfoObservable();

                    // viewModel.recentVisitInfoObservable != null
                    viewModelRecentVisitInfoObservableJavaLangObjectNull = (viewModelRecentVisitInfoObservable) != (null);
                    if (viewModelRecentVisitInfoObservableJavaLangObjectNull) {



                        viewModel.recentDestToChapterDetail(ViewDataBinding.getFromList(viewModelRecentVisitInfoObservable, 0));
                    }
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelRecentVisitInfoObservable = viewModel.getRecentVisitInfoObservable();

                    // viewModel.recentVisitInfoObservable != null
                    viewModelRecentVisitInfoObservableJavaLangObjectNull = (viewModelRecentVisitInfoObservable) != (null);
                    if (viewModelRecentVisitInfoObservableJavaLangObjectNull) {



                        viewModel.recentDestToChapterDetail(ViewDataBinding.getFromList(viewModelRecentVisitInfoObservable, 1));
                    }
                }
                break;
            }
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelRecentVisitInfoObservable = viewModel.getRecentVisitInfoObservable();

                    // viewModel.recentVisitInfoObservable != null
                    viewModelRecentVisitInfoObservableJavaLangObjectNull = (viewModelRecentVisitInfoObservable) != (null);
                    if (viewModelRecentVisitInfoObservableJavaLangObjectNull) {



                        viewModel.recentDestToChapterDetail(ViewDataBinding.getFromList(viewModelRecentVisitInfoObservable, 2));
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.recentVisitVisibility
        flag 1 (0x2L): viewModel.comHomeImageView
        flag 2 (0x4L): viewModel.recentVisitInfoObservable
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidateAll
        flag 5 (0x20L): viewModel.recentVisitVisibility.get() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.recentVisitVisibility.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
