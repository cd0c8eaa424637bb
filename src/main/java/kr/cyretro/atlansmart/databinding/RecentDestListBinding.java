/*
 * Binds the recent-destination page to a MainListViewModel and routes the banner tap back to the
 * model. Four observables sit in slots 0–3 with dirty bits 0x1–0x8, while setModel adds 0x10 and
 * invalidateAll adds 0x20, and each change requests a rebind. executeBindings takes and clears the
 * bits under the lock, re-reads each changed group, then applies visibility and the banner image,
 * and attaches the banner click listener on full refreshes only. A banner tap arrives in
 * onPositionClick, which calls showNotice on whatever model is current at that moment.
 */
package kr.cyretro.atlansmart.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.viewmodel.MainListViewModel;

/**
 * Implements the ClickCallback so the banner listener can call back into this binding; the parent
 * supplies mModel and the panel views.
 */
public class RecentDestListBinding extends RecentDestPagerBinding implements kr.cyretro.atlansmart.generated.callback.PositionClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views at slots 6–9 are found by id, while slots 0–5 are found through binding tags that
        // the constructor then clears.
        sViewsWithIds.put(R.id.recent_dest_list_bg, 6);
        sViewsWithIds.put(R.id.recent_dest_list_view, 7);
        sViewsWithIds.put(R.id.recentdest_tutorial_first, 8);
        sViewsWithIds.put(R.id.recentdest_tutorial_second, 9);
    }

    /**
     * Bits: 0x1 banner image, 0x2 empty flag, 0x4 banner visibility, 0x8 tutorial visibility, 0x10
     * new model, 0x20 full refresh; higher bits appear only in the local copy inside
     * executeBindings.
     */
    private long dirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout emptyStateLayout;
    @NonNull
    private final android.view.View emptyStateDivider;
    @NonNull
    private final android.widget.ImageView bannerImage;
    /**
     * Created once in the constructor and attached only during passes that carry the full-refresh
     * bit 0x20.
     */
    @Nullable
    private final android.view.View.OnClickListener bannerClickListener;

    public RecentDestListBinding(@Nullable DataBindingComponent bindingComponent,
                                 @NonNull View root) {
        // mapBindings fills 10 slots, indices 0–9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private RecentDestListBinding(DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        // 4 is the number of observable slots, matching onFieldChange cases 0–3; one view
        // parameter of the parent is given null.
        super(bindingComponent, root, 4
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.ListView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , null
                , (android.widget.RelativeLayout) bindings[4]
        );
        // Overwritten with 0x20 by invalidateAll before the constructor returns.
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyStateLayout = (android.widget.LinearLayout) bindings[1];
        this.emptyStateLayout.setTag(null);
        this.emptyStateDivider = (android.view.View) bindings[2];
        this.emptyStateDivider.setTag(null);
        this.bannerImage = (android.widget.ImageView) bindings[5];
        this.bannerImage.setTag(null);
        this.recentDestPanel.setTag(null);
        this.selectTapRecentDest.setTag(null);

        setRootTag(root);
        // Source id 1 is handed to the listener, and it is built before invalidateAll so the first
        // pass, which sees 0x20, can attach it.
        this.bannerClickListener = new kr.cyretro.atlansmart.generated.callback.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onBannerImagePortChanged((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 1:
                return onRecentDestIsEmptyChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onBannerEventVisibilityChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3:
                return onRecentDestTutorialVisibilityChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, the whole-value change, marks bit 0x1; other ids are ignored and return
     * false.
     */
    private boolean onBannerImagePortChanged(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ObservableFieldDrawable
            , int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onRecentDestIsEmptyChanged(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * A Boolean field, so its value may be null; executeBindings unboxes it with safeUnbox.
     */
    private boolean onBannerEventVisibilityChanged(androidx.databinding.ObservableField<java.lang.Boolean> ObservableFieldboolean
            , int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onRecentDestTutorialVisibilityChanged(androidx.databinding.ObservableBoolean ObservableBoolean
            , int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable MainListViewModel Model) {
        this.mModel = Model;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        // Id 1 matches the variable id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setModel((MainListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        int viewModelRecentDestTutorialVisibilityBooleanViewVISIBLEViewGONE = 0;
        boolean viewModelRecentDestTutorialVisibilityBoolean = false;
        MainListViewModel model = this.mModel;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelBannerEventVisibilityBooleanViewVISIBLEViewGONE = 0;
        int viewModelRecentDestIsEmptyBooleanViewVISIBLEViewGONE = 0;
        boolean viewModelRecentDestIsEmptyBoolean = false;
        java.lang.Boolean viewModelBannerEventVisibilityBoolean = null;
        android.graphics.drawable.Drawable viewModelBannerImagePortDrawable = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelBannerImagePort = null;

        // 0x3f covers all six request bits.
        if ((dirtyFlags & 0x3fL) != 0) {


            // The banner drawable is passed on unchanged; a null model or an empty field yields
            // null, which clears the image.
            if ((dirtyFlags & 0x31L) != 0) {
                // read viewModel.getBannerImagePort()
                viewModelBannerImagePort = null;
                if (model != null) {
                    viewModelBannerImagePort = model.getBannerImagePort();
                }
                // Keeps slot 0 listening to the current model's field, dropping the old
                // registration when it changes or becomes null.
                updateRegistration(0, viewModelBannerImagePort);


                if (viewModelBannerImagePort != null) {
                    // read viewModel.getBannerImagePort().get()
                    viewModelBannerImagePortDrawable = viewModelBannerImagePort.get();
                }
            }
            // Example: isEmpty true makes emptyStateLayout, emptyStateDivider and recentDestPanel
            // all VISIBLE, while false makes all three GONE.
            if ((dirtyFlags & 0x32L) != 0) {
                // read viewModel.getRecentDestIsEmpty()
                androidx.databinding.ObservableBoolean viewModelRecentDestIsEmpty = null;
                if (model != null) {
                    viewModelRecentDestIsEmpty = model.getRecentDestIsEmpty();
                }
                updateRegistration(1, viewModelRecentDestIsEmpty);


                if (viewModelRecentDestIsEmpty != null) {
                    // read viewModel.getRecentDestIsEmpty().get()
                    viewModelRecentDestIsEmptyBoolean = viewModelRecentDestIsEmpty.get();
                }


                // Branch bits such as 0x100 and 0x200 live only in the local copy.
                if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModelRecentDestIsEmptyBoolean) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }


                // read viewModelRecentDestIsEmptyBoolean ? View.VISIBLE : View.GONE
                viewModelRecentDestIsEmptyBooleanViewVISIBLEViewGONE = (viewModelRecentDestIsEmptyBoolean) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                // read viewModel.getBannerEventVisibility()
                androidx.databinding.ObservableField<java.lang.Boolean> viewModelBannerEventVisibility = null;
                if (model != null) {
                    viewModelBannerEventVisibility = model.getBannerEventVisibility();
                }
                updateRegistration(2, viewModelBannerEventVisibility);


                // safeUnbox below maps a null Boolean to false, so an unset field hides the
                // banner.
                if (viewModelBannerEventVisibility != null) {
                    // read viewModel.getBannerEventVisibility().get()
                    viewModelBannerEventVisibilityBoolean = viewModelBannerEventVisibility.get();
                }

                // read safeUnbox(viewModel.getBannerEventVisibility().get())
                boolean androidxDatabindingViewDataBindingSafeUnboxViewModelBannerEventVisibilityBoolean = ViewDataBinding.safeUnbox(viewModelBannerEventVisibilityBoolean);


                if ((dirtyFlags & 0x34L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelBannerEventVisibilityBoolean) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }


                // read safeUnbox(viewModel.getBannerEventVisibility().get()) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelBannerEventVisibilityBooleanViewVISIBLEViewGONE = (androidxDatabindingViewDataBindingSafeUnboxViewModelBannerEventVisibilityBoolean) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // The tutorial flag decides the visibility of selectTapRecentDest.
            if ((dirtyFlags & 0x38L) != 0) {
                // read viewModel.getRecentDestTutorialVisibility()
                androidx.databinding.ObservableBoolean viewModelRecentDestTutorialVisibility = null;
                if (model != null) {
                    viewModelRecentDestTutorialVisibility = model.getRecentDestTutorialVisibility();
                }
                updateRegistration(3, viewModelRecentDestTutorialVisibility);


                if (viewModelRecentDestTutorialVisibility != null) {
                    // read viewModel.getRecentDestTutorialVisibility().get()
                    viewModelRecentDestTutorialVisibilityBoolean = viewModelRecentDestTutorialVisibility.get();
                }


                if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModelRecentDestTutorialVisibilityBoolean) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }


                // read viewModelRecentDestTutorialVisibilityBoolean ? View.VISIBLE : View.GONE
                viewModelRecentDestTutorialVisibilityBooleanViewVISIBLEViewGONE = (viewModelRecentDestTutorialVisibilityBoolean) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // The one empty-state value drives three views together.
        if ((dirtyFlags & 0x32L) != 0) {

            this.emptyStateLayout.setVisibility(viewModelRecentDestIsEmptyBooleanViewVISIBLEViewGONE);
            this.emptyStateDivider.setVisibility(viewModelRecentDestIsEmptyBooleanViewVISIBLEViewGONE);
            this.recentDestPanel.setVisibility(viewModelRecentDestIsEmptyBooleanViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.bannerImage, viewModelBannerImagePortDrawable);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.bannerImage.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelBannerEventVisibilityBooleanViewVISIBLEViewGONE);
        }
        // Only a full refresh (0x20) attaches the listener; since the listener object never
        // changes, model swaps skip this step.
        if ((dirtyFlags & 0x20L) != 0) {

            this.bannerImage.setOnClickListener(this.bannerClickListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.selectTapRecentDest.setVisibility(viewModelRecentDestTutorialVisibilityBooleanViewVISIBLEViewGONE);
        }
    }

    // banner click: show the notice
    @Override
    public final void onPositionClick(int mSourceId, android.view.View callbackArg_0) {
        // model
        MainListViewModel model = this.mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;


        // Reads mModel at click time, so a tap after setModel goes to the newest model; with no
        // model the tap does nothing.
        modelJavaLangObjectNull = (model != null);
        if (modelJavaLangObjectNull) {


            // Neither the source id nor the clicked view is checked, so every callback triggers
            // showNotice.
            model.showNotice();
        }
    }

}
