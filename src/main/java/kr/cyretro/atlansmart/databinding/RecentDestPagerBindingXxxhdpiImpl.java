/*
 * Keeps the recent-destination pager views in step with a MainListViewModel. A call to setModel,
 * or a change in one of the four observables the model exposes, sets a bit in mDirtyFlags and asks
 * for a rebind. executeBindings later takes the whole bit set at once, rereads only the values
 * those bits cover, moves listeners to the observables it read, and then pushes visibility, the
 * banner drawable and the click listener to the views. A tap on the banner goes through a
 * PositionClickListener back to onPositionClick, which calls showNotice on whatever model is set
 * at that moment.
 */
package kr.cyretro.atlansmart.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import kr.cyretro.AtlanSmart.BR;
import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.generated.callback.PositionClickListener;
import kr.cyretro.atlansmart.viewmodel.MainListViewModel;

/**
 * Binds a MainListViewModel onto the recent-destination pager: the banner image and its
 * visibility, the divider and panel driven by recentDestIsEmpty, and the tutorial view. mModel,
 * recentDestPanel and selectTapRecentDest are inherited.
 */
public class RecentDestPagerBindingXxxhdpiImpl extends RecentDestPagerBinding implements PositionClickListener.ClickCallback {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids without a binding tag to fixed slots 5 to 8 of the array that mapBindings
     * fills; slots 0 to 4 hold the tagged views, so the two ranges must not overlap.
     */
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recent_dest_list_bg, 5);
        sViewsWithIds.put(R.id.recent_dest_list_view, 6);
        sViewsWithIds.put(R.id.recentdest_tutorial_first, 7);
        sViewsWithIds.put(R.id.recentdest_tutorial_second, 8);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @androidx.annotation.NonNull
    private final android.view.View divider;
    @androidx.annotation.NonNull
    private final android.widget.ImageView bannerImageView;
    /**
     * Created once in the constructor with id 1 and attached only on a full invalidate, so the
     * banner keeps the same listener across model changes.
     */
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener callbackListener;

    public RecentDestPagerBindingXxxhdpiImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The array size 9 covers slots 0 to 8: tagged views at 0 to 4 and the id-mapped views at
        // 5 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RecentDestPagerBindingXxxhdpiImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 4 gives one listener slot to each model observable registered in
        // executeBindings with ids 0 to 3, matching the cases of onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ListView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , null
            , (android.widget.RelativeLayout) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to locate each bound view.
        this.rootLayout.setTag(null);
        this.divider = (android.view.View) bindings[1];
        this.divider.setTag(null);
        this.bannerImageView = (android.widget.ImageView) bindings[4];
        this.bannerImageView.setTag(null);
        this.recentDestPanel.setTag(null);
        this.selectTapRecentDest.setTag(null);
        // Stores this binding on the root view so a later bind on the same root finds it instead
        // of building a new one.
        setRootTag(root);
        // listeners
        callbackListener = new PositionClickListener(this, 1);
        // Only schedules the first pass; the views stay unset until executeBindings runs.
        invalidateAll();
    }
    
    /**
     * sourceId is not checked because the only listener here uses id 1. The model is read at tap
     * time, so a tap with no model set does nothing.
     */
    @Override
    public final void onPositionClick(int sourceId, android.view.View callbackArg_0) {
        // model
        MainListViewModel model = mModel;
        // model not null
        boolean modelJavaLangObjectNull = false;
        
        modelJavaLangObjectNull = (model != null);
        if (modelJavaLangObjectNull) {
        
            model.showNotice();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces rather than ORs the flags. 0x20 falls inside every mask executeBindings
                // tests (0x31, 0x32, 0x34, 0x38 and 0x20 itself), so one pass refreshes all four
                // view groups and reattaches the banner listener.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings clears the flags, and again after any
            // setModel call or observable change.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns false for any other id so the caller can tell the variable does not belong to
        // this layout.
        boolean variableSet = true;
        // 1 is the variable id of the model
        if (1 == variableId) {
            setModel((MainListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@androidx.annotation.Nullable MainListViewModel Model) {
        // Bit 0x10 lies in every per-value mask, so a new model, including null, rereads all four
        // observables. With null each one resolves to null, its listener slot is cleared, and the
        // views fall back to GONE and no drawable.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 banner drawable, 1
        // recentDestIsEmpty, 2 banner visibility, 3 tutorial visibility. Any other slot is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeBannerImagePort((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 1 :
                return onChangeRecentDestIsEmpty((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeBannerEventVisibility((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeRecentDestTutorialVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBannerImagePort(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> modelBannerImagePort, int fieldId) {
        // Only a whole-object change (BR._all) marks the value dirty; any other field id returns
        // false and schedules nothing. The three handlers below follow the same rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecentDestIsEmpty(androidx.databinding.ObservableBoolean modelRecentDestIsEmpty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBannerEventVisibility(androidx.databinding.ObservableField<java.lang.Boolean> modelBannerEventVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecentDestTutorialVisibility(androidx.databinding.ObservableBoolean modelRecentDestTutorialVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags inside the lock means a change that arrives while views are
        // being set marks a fresh bit and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // model.recentDestIsEmpty
        ObservableBoolean modelRecentDestIsEmpty = null;
        // ViewDataBinding.safeUnbox(model.bannerEventVisibility.get())
        boolean modelBannerEventVisibilityJavaLangBooleanBoolean = false;
        // model.recentDestTutorialVisibility
        ObservableBoolean modelRecentDestTutorialVisibility = null;
        // model.bannerImagePort
        ObservableField<Drawable> modelBannerImagePort = null;
        // model.bannerEventVisibility
        ObservableField<Boolean> modelBannerEventVisibility = null;
        // model
        MainListViewModel model = mModel;
        // model != null
        boolean modelNotNull = false;
        // model.recentDestIsEmpty.get()
        boolean modelRecentDestIsEmptyGet = false;
        // model.recentDestIsEmpty.get() ? View.VISIBLE : View.GONE
        int modelRecentDestIsEmptyViewVISIBLEViewGONE = 0;
        // model.bannerEventVisibility.get()
        java.lang.Boolean modelBannerEventVisibilityJavaLangBooleanBoolean1 = null;
        // ViewDataBinding.safeUnbox(model.bannerEventVisibility.get()) ? View.VISIBLE : View.GONE
        int modelBannerEventVisibilityViewVISIBLEViewGONE = 0;
        // model.recentDestTutorialVisibility.get()
        boolean modelRecentDestTutorialVisibilityGet = false;
        // model.recentDestTutorialVisibility.get() ? View.VISIBLE : View.GONE
        int modelRecentDestTutorialVisibilityViewVISIBLEViewGONE = 0;
        // model.bannerImagePort.get()
        Drawable modelBannerImagePortGet = null;

        // 0x3f is the union of all six bits. Each block below runs when its own bit, 0x10 (new
        // model) or 0x20 (full invalidate) is set. Example: a change to
        // recentDestTutorialVisibility alone gives 0x8, so only the 0x38 block runs and only the
        // tutorial view updates.
        if ((dirtyFlags & 0x3fL) != 0) {


            // read model != null
            modelNotNull = (model) != (null);
            if((dirtyFlags & 0x31L) != 0) {
                if(modelNotNull) {
                    // read model.bannerImagePort
                    modelBannerImagePort = model.getBannerImagePort();
                }
                // Registering even when the observable is null drops the listener on a previous
                // model's field, so changes there no longer mark this binding dirty.
                updateRegistration(0, modelBannerImagePort);


                if(modelBannerImagePort != null) {
                    // read model.bannerImagePort.get()
                    modelBannerImagePortGet = modelBannerImagePort.get();
                }
            }
            if((dirtyFlags & 0x32L) != 0) {
                if(modelNotNull) {
                    // read model.recentDestIsEmpty
                    modelRecentDestIsEmpty = model.getRecentDestIsEmpty();
                }
                updateRegistration(1, modelRecentDestIsEmpty);


                // With no model or no observable the value stays false, so the divider and panel
                // end up GONE.
                if(modelRecentDestIsEmpty != null) {
                    // read model.recentDestIsEmpty.get()
                    modelRecentDestIsEmptyGet = modelRecentDestIsEmpty.get();
                }
                if((dirtyFlags & 0x32L) != 0) {
                    if(modelRecentDestIsEmptyGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                // read model.recentDestIsEmpty.get() ? View.VISIBLE : View.GONE
                modelRecentDestIsEmptyViewVISIBLEViewGONE = (modelRecentDestIsEmptyGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            if((dirtyFlags & 0x34L) != 0) {
                if(modelNotNull) {
                    // read model.bannerEventVisibility
                    modelBannerEventVisibility = model.getBannerEventVisibility();
                }
                updateRegistration(2, modelBannerEventVisibility);


                // get() may return null; safeUnbox then turns that into false, so an unset banner
                // flag hides the banner.
                if(modelBannerEventVisibility != null) {
                    // read model.bannerEventVisibility.get()
                    modelBannerEventVisibilityJavaLangBooleanBoolean1 = modelBannerEventVisibility.get();
                }
                // read ViewDataBinding.safeUnbox(model.bannerEventVisibility.get())
                modelBannerEventVisibilityJavaLangBooleanBoolean = ViewDataBinding.safeUnbox(modelBannerEventVisibilityJavaLangBooleanBoolean1);
                if((dirtyFlags & 0x34L) != 0) {
                    if(modelBannerEventVisibilityJavaLangBooleanBoolean) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                // read (ViewDataBinding.safeUnbox(model.bannerEventVisibility.get())) ? (View.VISIBLE) : (View.GONE)
                modelBannerEventVisibilityViewVISIBLEViewGONE = ((modelBannerEventVisibilityJavaLangBooleanBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if((dirtyFlags & 0x38L) != 0) {
                if(modelNotNull) {
                    // read model.recentDestTutorialVisibility
                    modelRecentDestTutorialVisibility = model.getRecentDestTutorialVisibility();
                }
                updateRegistration(3, modelRecentDestTutorialVisibility);


                if(modelRecentDestTutorialVisibility != null) {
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


                // read (model.recentDestTutorialVisibility.get()) ? (View.VISIBLE) : (View.GONE)
                modelRecentDestTutorialVisibilityViewVISIBLEViewGONE = ((modelRecentDestTutorialVisibilityGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x32L) != 0) {

            // Divider and panel share one value: recentDestIsEmpty true shows both, while false or
            // an unavailable value hides both.
            this.divider.setVisibility(modelRecentDestIsEmptyViewVISIBLEViewGONE);
            this.recentDestPanel.setVisibility(modelRecentDestIsEmptyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // A null drawable, from no model or an unset field, clears the banner image.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.bannerImageView, modelBannerImagePortGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.bannerImageView.setVisibility(modelBannerEventVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Attached only under 0x20, that is once per full invalidate, since the listener
            // object never changes.
            this.bannerImageView.setOnClickListener(callbackListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // selectTapRecentDest follows recentDestTutorialVisibility: true gives VISIBLE, false
            // or no model gives GONE.
            this.selectTapRecentDest.setVisibility(modelRecentDestTutorialVisibilityViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
