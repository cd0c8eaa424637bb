/*
 * Binds a MainListViewModel's two ObservableBoolean flags, hasCom and hasHome, onto a header
 * layout: each flag picks an icon drawable, a text colour and whether one name text is shown.
 * Setting the view model, or a change in either flag, ORs a bit into mDirtyFlags under a lock and
 * asks for a rebind. executeBindings then snapshots and clears those bits, and reapplies only the
 * view group whose inputs changed. onFieldChange is reached through the registrations that
 * executeBindings makes with updateRegistration, so a flag is observed only after a binding pass
 * has read it.
 */
package kr.cyretro.atlansmart.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import resources.DrawableLoader;

public class HomeComBindingImpl extends MyPlaceHeaderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views carry an id but no binding expression. The numbers are their slots in the
        // bindings array that mapBindings fills, so home_layout lands at index 7 and com_layout at
        // index 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(kr.cyretro.AtlanSmart.R.id.home_layout, 7);
        sViewsWithIds.put(kr.cyretro.AtlanSmart.R.id.com_layout, 8);
    }
    // views
    @NonNull
    private final android.widget.ImageView hasHomeIcon;
    @NonNull
    private final android.widget.TextView homeText;
    @NonNull
    private final android.widget.ImageView comIcon;
    @NonNull
    private final android.widget.TextView comText;

    public HomeComBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into an array of 9 slots. Slots 0 through 6 hold the
        // views with binding expressions, and slots 7 and 8 hold the id lookups above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HomeComBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observables this binding can register. It matches local field ids
        // 0 (hasCom) and 1 (hasHome), which onFieldChange and updateRegistration use.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , null
            );
        // Clears the layout tags by which mapBindings located these views.
        this.rootLayout.setTag(null);
        this.placeNameText.setTag(null);
        this.favoriteNameText.setTag(null);
        this.hasHomeIcon = (android.widget.ImageView) bindings[1];
        this.hasHomeIcon.setTag(null);
        this.homeText = (android.widget.TextView) bindings[2];
        this.homeText.setTag(null);
        this.comIcon = (android.widget.ImageView) bindings[4];
        this.comIcon.setTag(null);
        this.comText = (android.widget.TextView) bindings[5];
        this.comText.setTag(null);
        setRootTag(root);
        // Runs last, after every view field is assigned, because the rebind it requests reads
        // those fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags rather than ORing into them. The field starts with every bit set, and
        // this leaves only the invalidateAll bit 0x8, which both masks 0xd and 0xe contain, so the
        // first pass rebinds every view.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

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
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both masks 0xd and 0xe. A new view model, null included, therefore
            // recomputes both the com and the home views and re-registers on the new model's
            // observables.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHasCom(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 1 :
                return onChangeViewModelHasHome(((androidx.databinding.ObservableBoolean) object), fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHasCom(androidx.databinding.ObservableBoolean ViewModelHasCom, int fieldId) {
        // Only fieldId 0 dirties the binding; any other property id is ignored and returns false,
        // so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasHome(androidx.databinding.ObservableBoolean ViewModelHasHome, int fieldId) {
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
        // Copying and zeroing the flags in one locked step means a change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable viewModelHasComViewModelHomeIconDrawableViewModelComIconDrawable = null;
        int comTextColor = 0;
        android.graphics.drawable.Drawable viewModelHasHomeHomeIconDrawableViewModelFavoriteIconDrawable = null;
        androidx.databinding.ObservableBoolean viewModelHasCom = null;
        androidx.databinding.ObservableBoolean viewModelHasHome = null;
        int favoriteNameTextVisibleToInt = 0;
        boolean viewModelHasCom1 = false;
        int placeNameTextVisibleToInt = 0;
        kr.cyretro.atlansmart.viewmodel.MainListViewModel viewModel = this.viewModel;
        int homeTextColor = 0;
        boolean viewModelHasHome1 = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd combines hasCom (0x1), view model (0x4) and invalidateAll (0x8). For
            // example, a hasCom change alone gives 0x1 & 0xd = 0x1, so this block runs, while 0x1
            // & 0xe = 0 skips the home block.
            if ((dirtyFlags & 0xdL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.hasCom
                        viewModelHasCom = viewModel.getHasCom();
                    }
                    // Registering index 0 with the current hasCom object routes later changes to
                    // onChangeViewModelHasCom. Passing null when there is no view model drops the
                    // earlier registration.
                    updateRegistration(0, viewModelHasCom);


                    // With no view model or no hasCom, viewModelHasCom1 stays false. placeNameText
                    // is then VISIBLE, comText gets color_7b7b7c and comIcon gets the drawable for
                    // the false case.
                    if (viewModelHasCom != null) {
                        // read viewModel.hasCom.get()
                        viewModelHasCom1 = viewModelHasCom.get();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelHasCom1) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x4000L;
                    }
                }
                    // read viewModel.hasCom.get() ? View.INVISIBLE : View.VISIBLE
                    placeNameTextVisibleToInt = ((viewModelHasCom1) ? (View.INVISIBLE) : (View.VISIBLE));
                    // read viewModel.hasCom.get() ? color_000000 : color_7b7b7c
                    comTextColor = ((viewModelHasCom1) ? (androidx.databinding.ViewDataBinding.getColorFromResource(comText, kr.cyretro.AtlanSmart.R.color.color_000000)) : (androidx.databinding.ViewDataBinding.getColorFromResource(comText, kr.cyretro.AtlanSmart.R.color.color_7b7b7c)));
                    // read viewModel.hasCom.get() ? work_t icon : unset work icon
                    viewModelHasComViewModelHomeIconDrawableViewModelComIconDrawable = (((viewModelHasCom1) ? (DrawableLoader.getDrawable(comIcon.getContext(), kr.cyretro.AtlanSmart.R.drawable.work_t)) : (DrawableLoader.getDrawable(comIcon.getContext(), 2131232155)))) ;
            }
            // Mask 0xe combines hasHome (0x2), view model (0x4) and invalidateAll (0x8). The block
            // mirrors the hasCom one for the home icon, the homeText colour and favoriteNameText
            // visibility.
            if ((dirtyFlags & 0xeL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.hasHome
                        viewModelHasHome = viewModel.getHasHome();
                    }
                    // Index 1 must match case 1 in onFieldChange, which routes hasHome changes to
                    // onChangeViewModelHasHome.
                    updateRegistration(1, viewModelHasHome);


                    if (viewModelHasHome != null) {
                        // read viewModel.hasHome.get()
                        viewModelHasHome1 = viewModelHasHome.get();
                    }
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelHasHome1) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // read viewModel.hasHome.get() ? home_t icon : unset home icon
                    viewModelHasHomeHomeIconDrawableViewModelFavoriteIconDrawable = (((viewModelHasHome1) ? (DrawableLoader.getDrawable(hasHomeIcon.getContext(), kr.cyretro.AtlanSmart.R.drawable.home_t)) : (DrawableLoader.getDrawable(hasHomeIcon.getContext(), 2131231263)))) ;
                    // read viewModel.hasHome.get() ? color_000000 : color_7b7b7c
                    homeTextColor = ((viewModelHasHome1) ? (androidx.databinding.ViewDataBinding.getColorFromResource(homeText, kr.cyretro.AtlanSmart.R.color.color_000000)) : (androidx.databinding.ViewDataBinding.getColorFromResource(homeText, kr.cyretro.AtlanSmart.R.color.color_7b7b7c)));
                    // read viewModel.hasHome.get() ? View.INVISIBLE : View.VISIBLE
                    favoriteNameTextVisibleToInt = ((viewModelHasHome1) ? (View.INVISIBLE) : (View.VISIBLE));
            }
        }
        // Views are written only after all values are computed, and only for the group whose mask
        // matched. A hasHome change therefore leaves placeNameText, comIcon and comText untouched.
        if ((dirtyFlags & 0xdL) != 0) {

            this.placeNameText.setVisibility(placeNameTextVisibleToInt);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.comIcon, viewModelHasComViewModelHomeIconDrawableViewModelComIconDrawable);
            this.comText.setTextColor(comTextColor);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.favoriteNameText.setVisibility(favoriteNameTextVisibleToInt);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.hasHomeIcon, viewModelHasHomeHomeIconDrawableViewModelFavoriteIconDrawable);
            this.homeText.setTextColor(homeTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.hasCom
        flag 1 (0x2L): viewModel.hasHome
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidateAll
        flags 4, 8, 14 (0x10L, 0x100L, 0x4000L): viewModel.hasCom.get() is false
        flags 5, 9, 15 (0x20L, 0x200L, 0x8000L): viewModel.hasCom.get() is true
        flags 6, 10, 12 (0x40L, 0x400L, 0x1000L): viewModel.hasHome.get() is false
        flags 7, 11, 13 (0x80L, 0x800L, 0x2000L): viewModel.hasHome.get() is true
    flag mapping end*/
}
