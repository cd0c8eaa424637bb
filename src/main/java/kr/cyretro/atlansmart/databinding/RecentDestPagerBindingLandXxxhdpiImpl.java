/*
 * Binds a MainListViewModel onto a landscape recent-destination pager layout. Four observables on
 * the model set the visibility of a list background, two tutorial layouts and a banner image, and
 * one of them also sets the banner's background drawable; a click on the banner calls the model's
 * showNotice. Setters and field-change handlers OR bits into mDirtyFlags under a lock and request
 * a rebind. executeBindings then snapshots and clears those bits, re-reads only the observables
 * whose masks match, and writes only the views those observables affect. The banner click listener
 * is attached only on passes that carry the invalidateAll bit.
 */
package kr.cyretro.atlansmart.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RecentDestPagerBindingLandXxxhdpiImpl extends RecentDestPagerBinding  implements kr.cyretro.atlansmart.generated.callback.PositionClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These five views have ids but no binding expressions. The numbers are their slots 5
        // through 9 in the bindings array that mapBindings fills and the base constructor
        // receives.
        sViewsWithIds.put(kr.cyretro.AtlanSmart.R.id.recent_dest_list_bg, 5);
        sViewsWithIds.put(kr.cyretro.AtlanSmart.R.id.recent_dest_list_view, 6);
        sViewsWithIds.put(kr.cyretro.AtlanSmart.R.id.tutorial_guideline, 7);
        sViewsWithIds.put(kr.cyretro.AtlanSmart.R.id.recentdest_tutorial_first, 8);
        sViewsWithIds.put(kr.cyretro.AtlanSmart.R.id.recentdest_tutorial_second, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.view.View recentDestListBg;
    @NonNull
    private final android.widget.RelativeLayout tutorialFirstLayout;
    @NonNull
    private final android.widget.RelativeLayout tutorialSecondLayout;
    @NonNull
    private final android.widget.ImageView bannerImage;
    @Nullable
    private final android.view.View.OnClickListener clickCallback;

    public RecentDestPagerBindingLandXxxhdpiImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 10 slots. Slots 0 through 4 are the views with binding expressions,
        // assigned to fields below, and 5 through 9 are the id lookups above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RecentDestPagerBindingLandXxxhdpiImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observables this binding may register, matching local field ids 0
        // to 3 in onFieldChange. The null arguments pass no view for those positions.
        super(bindingComponent, root, 4
            , null
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ListView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , null
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recentDestListBg = (android.view.View) bindings[1];
        this.recentDestListBg.setTag(null);
        this.tutorialFirstLayout = (android.widget.RelativeLayout) bindings[2];
        this.tutorialFirstLayout.setTag(null);
        this.tutorialSecondLayout = (android.widget.RelativeLayout) bindings[3];
        this.tutorialSecondLayout.setTag(null);
        this.bannerImage = (android.widget.ImageView) bindings[4];
        this.bannerImage.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new kr.cyretro.atlansmart.generated.callback.PositionClickListener(this, 1);
        // Runs after clickCallback is assigned, so the first binding pass finds the listener ready
        // to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves only bit 0x20, which every mask in executeBindings (0x31, 0x32, 0x34,
                // 0x38) contains. That bit is also the one that attaches the click listener, so a
                // full pass rebinds all views.
                mDirtyFlags = 0x20L;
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
        // Only variable id 1 is accepted and routed to setModel. Other ids return false, and a
        // value that is not a MainListViewModel fails the cast.
        if (1 == variableId) {
            setModel((kr.cyretro.atlansmart.viewmodel.MainListViewModel) variable);
        }
        else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setModel(@Nullable kr.cyretro.atlansmart.viewmodel.MainListViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x10 belongs to all four value masks, so swapping the model, or clearing it to
            // null, re-reads and re-registers all four observables. The bit is not 0x20, so the
            // click listener is not re-attached; onPositionClick reads mModel at click time
            // instead.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers equal the indices passed to updateRegistration: 0 bannerImageLand, 1
        // recentDestIsEmpty, 2 bannerEventVisibility, 3 recentDestTutorialVisibility. An unknown
        // id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeBannerImageLand(((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object), fieldId);
            case 1 :
                return onChangeRecentDestIsEmpty(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 2 :
                return onChangeBannerEventVisibility(((androidx.databinding.ObservableField<java.lang.Boolean>) object), fieldId);
            case 3 :
                return onChangeRecentDestTutorialVisibility(((androidx.databinding.ObservableBoolean) object), fieldId);
        }
        return false;
    }
    private boolean onChangeBannerImageLand(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ModelBannerImageLand, int fieldId) {
        // Only fieldId 0 marks the binding dirty; any other property id returns false and triggers
        // no rebind. The three handlers below follow the same rule with their own bit.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecentDestIsEmpty(androidx.databinding.ObservableBoolean ModelRecentDestIsEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBannerEventVisibility(androidx.databinding.ObservableField<java.lang.Boolean> ModelBannerEventVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecentDestTutorialVisibility(androidx.databinding.ObservableBoolean ModelRecentDestTutorialVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a change that arrives
            // mid-pass sets new bits and causes another pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.cyretro.atlansmart.viewmodel.MainListViewModel model = mModel;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> modelBannerImageLand = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelRecentDestIsEmpty = false;
        java.lang.Boolean modelBannerEventVisibilityGet = null;
        androidx.databinding.ObservableBoolean modelRecentDestTutorialVisibility = null;
        int modelRecentDestListVisibleToInt = 0;
        android.graphics.drawable.Drawable modelBannerImageLandGet = null;
        androidx.databinding.ObservableBoolean modelRecentDestIsEmpty = null;
        boolean modelBannerEventVisibilityGetBoolean = false;
        androidx.databinding.ObservableField<java.lang.Boolean> modelBannerEventVisibility = null;
        int androidxDatabindingViewDataBindingSafeUnboxModelRecentDestTutorialVisibilityInt0Modelr1 = 0;
        int modelBannerEventVisibilityGetInt8Modelr1 = 0;
        boolean modelRecentDestTutorialVisibilityGet = false;

        // Mask 0x3f covers all six input bits but wraps only the banner-image block. The inner
        // 0x31 test (bannerImageLand 0x1, model 0x10, invalidateAll 0x20) decides whether the
        // drawable is re-read.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {

                if (model != null) {
                    // read model.bannerImageLand
                    modelBannerImageLand = model.getBannerImageLand();
                }
                updateRegistration(0, modelBannerImageLand);


                // With no model or no bannerImageLand the drawable stays null, and setBackground
                // below receives null.
                if (modelBannerImageLand != null) {
                    // read model.bannerImageLand.get()
                    modelBannerImageLandGet = modelBannerImageLand.get();
                }
            }
        }
        // Mask 0x32 is recentDestIsEmpty (0x2) plus model and invalidateAll. For example, a
        // recentDestIsEmpty change sets 0x2: 0x2 & 0x32 is nonzero, while 0x2 & 0x31, 0x34 and
        // 0x38 are all zero, so only this value and its two views are refreshed.
        if ((dirtyFlags & 0x32L) != 0) {



                if (model != null) {
                    // read model.recentDestIsEmpty
                    modelRecentDestIsEmpty = model.getRecentDestIsEmpty();
                }
                updateRegistration(1, modelRecentDestIsEmpty);


                // A missing model or observable leaves the value false, which maps to GONE for
                // recentDestListBg and tutorialFirstLayout; true maps to VISIBLE.
                if (modelRecentDestIsEmpty != null) {
                    // read model.recentDestIsEmpty.get()
                    androidxDatabindingViewDataBindingSafeUnboxModelRecentDestIsEmpty = modelRecentDestIsEmpty.get();
                }
            if((dirtyFlags & 0x32L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxModelRecentDestIsEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                    // read model.recentDestIsEmpty.get() ? View.VISIBLE : View.GONE
                    modelRecentDestListVisibleToInt = (androidxDatabindingViewDataBindingSafeUnboxModelRecentDestIsEmpty) ? (View.VISIBLE) : (View.GONE);
        }
        if ((dirtyFlags & 0x34L) != 0) {



                if (model != null) {
                    // read model.bannerEventVisibility
                    modelBannerEventVisibility = model.getBannerEventVisibility();
                }
                // Registration index 2 routes later changes through onChangeBannerEventVisibility.
                updateRegistration(2, modelBannerEventVisibility);


                // The field holds a boxed Boolean that may be null. safeUnbox below turns null
                // into false, so an unset value hides bannerImage with GONE instead of throwing.
                if (modelBannerEventVisibility != null) {
                    // read model.bannerEventVisibility.get()
                    modelBannerEventVisibilityGet = modelBannerEventVisibility.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(model.bannerEventVisibility.get())
                modelBannerEventVisibilityGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(modelBannerEventVisibilityGet);
            if((dirtyFlags & 0x34L) != 0) {
                if(modelBannerEventVisibilityGetBoolean) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.bannerEventVisibility.get()) ? View.VISIBLE : View.GONE
                    modelBannerEventVisibilityGetInt8Modelr1 = (modelBannerEventVisibilityGetBoolean) ? (View.VISIBLE) : (View.GONE);
        }
        // Mask 0x38 is recentDestTutorialVisibility (0x8) plus model and invalidateAll. The result
        // sets only tutorialSecondLayout: true gives VISIBLE and false, including a missing model,
        // gives GONE.
        if ((dirtyFlags & 0x38L) != 0) {



                if (model != null) {
                    // read model.recentDestTutorialVisibility
                    modelRecentDestTutorialVisibility = model.getRecentDestTutorialVisibility();
                }
                updateRegistration(3, modelRecentDestTutorialVisibility);


                if (modelRecentDestTutorialVisibility != null) {
                    // read model.recentDestTutorialVisibility.get()
                    modelRecentDestTutorialVisibilityGet = modelRecentDestTutorialVisibility.get();
                }
            if((dirtyFlags & 0x38L) != 0) {
                if(modelRecentDestTutorialVisibilityGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                    // read model.recentDestTutorialVisibility.get() ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxModelRecentDestTutorialVisibilityInt0Modelr1 = (modelRecentDestTutorialVisibilityGet) ? (View.VISIBLE) : (View.GONE);
        }
        // Both views receive one computed visibility, so here recentDestListBg and
        // tutorialFirstLayout are shown or hidden together.
        if ((dirtyFlags & 0x32L) != 0) {

            this.recentDestListBg.setVisibility(modelRecentDestListVisibleToInt);
            this.tutorialFirstLayout.setVisibility(modelRecentDestListVisibleToInt);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.tutorialSecondLayout.setVisibility(androidxDatabindingViewDataBindingSafeUnboxModelRecentDestTutorialVisibilityInt0Modelr1);
        }
        // bannerImage's background and visibility come from separate observables, so each is
        // written only when its own mask matches.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.bannerImage, modelBannerImageLandGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.bannerImage.setVisibility(modelBannerEventVisibilityGetInt8Modelr1);
        }
        // Within this class bit 0x20 comes only from invalidateAll, so the listener is attached on
        // the first pass and after a full invalidation, not on each model change.
        if ((dirtyFlags & 0x20L) != 0) {

            this.bannerImage.setOnClickListener(this.clickCallback);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int callbackArg_0, android.view.View callbackArg_1) {
        // localize variables for thread safety
        kr.cyretro.atlansmart.viewmodel.MainListViewModel model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        // Both callback arguments are ignored. A click while no model is set does nothing;
        // otherwise the model's showNotice runs.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {


            model.showNotice();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.bannerImageLand
        flag 1 (0x2L): model.recentDestIsEmpty
        flag 2 (0x4L): model.bannerEventVisibility
        flag 3 (0x8L): model.recentDestTutorialVisibility
        flag 4 (0x10L): model
        flag 5 (0x20L): invalidateAll
        flag 6 (0x40L): model.recentDestTutorialVisibility.get() is false
        flag 7 (0x80L): model.recentDestTutorialVisibility.get() is true
        flag 8 (0x100L): model.recentDestIsEmpty.get() is false
        flag 9 (0x200L): model.recentDestIsEmpty.get() is true
        flag 10 (0x400L): model.bannerEventVisibility.get() is false
        flag 11 (0x800L): model.bannerEventVisibility.get() is true
    flag mapping end*/
}
