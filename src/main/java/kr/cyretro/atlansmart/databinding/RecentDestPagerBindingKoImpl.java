/*
 * Binds the recent-destinations pager page to a MainListViewModel. Four observables on the model
 * drive, in turn, the banner background, the divider and panel visibility, the banner visibility
 * and the tutorial visibility. Changes only set bits in mDirtyFlags, and executeBindings snapshots
 * them, re-reads and re-registers just the observables selected by those bits, then applies the
 * matching view updates. A PositionClickListener built with this binding as its ClickCallback is
 * put on the banner; onPositionClick forwards to the model's showNotice when a model is present.
 */
package kr.cyretro.atlansmart.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.generated.callback.PositionClickListener;
import kr.cyretro.atlansmart.viewmodel.MainListViewModel;

public class RecentDestPagerBindingKoImpl extends RecentDestPagerBinding implements PositionClickListener.ClickCallback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Id-only views get slots 5 to 8 of the 9-slot bindings array (list background, list view and
   * two tutorial texts) and are passed to the base constructor.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.recent_dest_list_bg, 5);
    sViewsWithIds.put(R.id.recent_dest_list_view, 6);
    sViewsWithIds.put(R.id.recentdest_tutorial_first, 7);
    sViewsWithIds.put(R.id.recentdest_tutorial_second, 8);
  }

  @NonNull
  private final ConstraintLayout rootConstraint;

  @NonNull
  private final View recentDestDivider;

  @NonNull
  private final ImageView bannerImage;

  /**
   * Created once and attached to the banner only when bit 0x20 is set. Because the click reads
   * mModel at click time, replacing the model needs no reattachment.
   */
  @Nullable
  private final View.OnClickListener mCallback;

  /**
   * Dirty bits: 0x1 bannerImagePort, 0x2 recentDestIsEmpty, 0x4 bannerEventVisibility, 0x8
   * recentDestTutorialVisibility, 0x10 model replaced and 0x20 full invalidate. The initial -1
   * keeps hasPendingBindings true until invalidateAll overwrites it.
   */
  private long mDirtyFlags = -1L;

  public RecentDestPagerBindingKoImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private RecentDestPagerBindingKoImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 4 is the number of local observable slots, matching updateRegistration ids 0 to 3 in
    // executeBindings.
    super(bindingComponent, root, 4
        , (RelativeLayout) bindings[2]
        , (LinearLayout) bindings[5]
        , (ListView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , null
        , (RelativeLayout) bindings[3]
        );
    this.rootConstraint = (ConstraintLayout) bindings[0];
    this.rootConstraint.setTag(null);
    this.recentDestDivider = (View) bindings[1];
    this.recentDestDivider.setTag(null);
    this.bannerImage = (ImageView) bindings[4];
    this.bannerImage.setTag(null);
    this.recentDestPanel.setTag(null);
    this.selectTapRecentDest.setTag(null);
    setRootTag(root);
    // listeners
    mCallback = new PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x20 lies in every section mask (0x31, 0x32, 0x34, 0x38) and alone gates the click
      // listener, so a full invalidate rewrites every view.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only variable id 1 maps to the model; other ids are ignored and return false.
    if (1 == variableId) {
      setModel((MainListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable MainListViewModel Model) {
    this.mModel = Model;
    synchronized(this) {
      // 0x10 is in all four section masks but is not 0x20, so a new model re-reads and
      // re-registers every observable without reinstalling the click listener.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId matches the updateRegistration slot: 0 is bannerImagePort, 1 recentDestIsEmpty,
    // 2 bannerEventVisibility and 3 recentDestTutorialVisibility. Each handler acts only on
    // fieldId 0, the whole-value change these observables report.
    switch (localFieldId) {
      case 0 :
        return onChangeBannerImagePort((ObservableField<Drawable>) object, fieldId);
      case 1 :
        return onChangeRecentDestIsEmpty((ObservableBoolean) object, fieldId);
      case 2 :
        return onChangeBannerEventVisibility((ObservableField<Boolean>) object, fieldId);
      case 3 :
        return onChangeRecentDestTutorialVisibility((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeBannerImagePort(ObservableField<Drawable> ModelBannerImagePort, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeRecentDestIsEmpty(ObservableBoolean ModelRecentDestIsEmpty, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeBannerEventVisibility(ObservableField<Boolean> ModelBannerEventVisibility, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeRecentDestTutorialVisibility(ObservableBoolean ModelRecentDestTutorialVisibility, int fieldId) {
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
      // Snapshot and clear under the lock, so changes landing during view writes set new bits and
      // trigger another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int modelRecentDestIsEmptyViewVISIBLEViewGONE = 0;
    int modelBannerEventVisibilityViewGONEViewVISIBLE = 0;
    boolean modelRecentDestIsEmpty = false;
    Drawable modelBannerImagePort = null;
    int modelRecentDestTutorialVisibilityViewGONEViewVISIBLE = 0;
    boolean modelRecentDestTutorialVisibility = false;
    boolean androidxDatabindingViewDataBindingSafeUnboxModelBannerEventVisibility = false;
    MainListViewModel model = this.mModel;
    ObservableField<Drawable> modelBannerImagePort1 = null;
    ObservableBoolean modelRecentDestIsEmpty1 = null;
    ObservableField<Boolean> modelBannerEventVisibility = null;
    ObservableBoolean modelRecentDestTutorialVisibility1 = null;

    if ((dirtyFlags & 0x3fL) != 0) {


        // A null model or observable leaves modelBannerImagePort null, and setBackground then
        // receives null. Re-registering on every pass moves the slot 0 listener to the current
        // observable, or drops it when null.
        if ((dirtyFlags & 0x31L) != 0) {
            if (model != null) {
                // read model.bannerImagePort
                modelBannerImagePort1 = model.getBannerImagePort();
            }
            updateRegistration(0, modelBannerImagePort1);

            if (modelBannerImagePort1 != null) {
                // read model.bannerImagePort.get()
                modelBannerImagePort = modelBannerImagePort1.get();
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {
            if (model != null) {
                // read model.recentDestIsEmpty
                modelRecentDestIsEmpty1 = model.getRecentDestIsEmpty();
            }
            updateRegistration(1, modelRecentDestIsEmpty1);

            if (modelRecentDestIsEmpty1 != null) {
                // read model.recentDestIsEmpty.get()
                modelRecentDestIsEmpty = modelRecentDestIsEmpty1.get();
            }
            // recentDestIsEmpty true shows both divider and panel with VISIBLE. False or a missing
            // value uses GONE, which also removes their layout space.
            if((dirtyFlags & 0x32L) != 0) {
                if(modelRecentDestIsEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                // read model.recentDestIsEmpty ? View.VISIBLE : View.GONE
                modelRecentDestIsEmptyViewVISIBLEViewGONE = ((modelRecentDestIsEmpty) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x34L) != 0) {
            if (model != null) {
                // read model.bannerEventVisibility
                modelBannerEventVisibility = model.getBannerEventVisibility();
            }
            updateRegistration(2, modelBannerEventVisibility);

            // safeUnbox turns a null Boolean, from a missing observable or an unset value, into
            // false, so the banner defaults to GONE instead of failing on unboxing.
            androidxDatabindingViewDataBindingSafeUnboxModelBannerEventVisibility = androidx.databinding.ViewDataBinding.safeUnbox(modelBannerEventVisibility != null ? modelBannerEventVisibility.get() : null);
            if((dirtyFlags & 0x34L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxModelBannerEventVisibility) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(model.bannerEventVisibility) ? View.VISIBLE : View.GONE
                modelBannerEventVisibilityViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxModelBannerEventVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x38L) != 0) {
            if (model != null) {
                // read model.recentDestTutorialVisibility
                modelRecentDestTutorialVisibility1 = model.getRecentDestTutorialVisibility();
            }
            updateRegistration(3, modelRecentDestTutorialVisibility1);

            if (modelRecentDestTutorialVisibility1 != null) {
                // read model.recentDestTutorialVisibility.get()
                modelRecentDestTutorialVisibility = modelRecentDestTutorialVisibility1.get();
            }
            // Tutorial visibility follows the flag directly: true gives VISIBLE, while false or
            // missing gives GONE.
            if((dirtyFlags & 0x38L) != 0) {
                if(modelRecentDestTutorialVisibility) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // read model.recentDestTutorialVisibility ? View.VISIBLE : View.GONE
                modelRecentDestTutorialVisibilityViewGONEViewVISIBLE = ((modelRecentDestTutorialVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    }
    // batch finished
    if ((dirtyFlags & 0x32L) != 0) {

        // Example: a recentDestIsEmpty change sets only 0x2. 0x2 & 0x32 is nonzero while 0x31,
        // 0x34 and 0x38 mask it out, so only the divider and panel are rewritten.
        this.recentDestDivider.setVisibility(modelRecentDestIsEmptyViewVISIBLEViewGONE);
        this.recentDestPanel.setVisibility(modelRecentDestIsEmptyViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x31L) != 0) {

        ViewBindingAdapter.setBackground(this.bannerImage, modelBannerImagePort);
    }
    if ((dirtyFlags & 0x34L) != 0) {

        this.bannerImage.setVisibility(modelBannerEventVisibilityViewGONEViewVISIBLE);
    }
    // Model and observable changes set only bits 0x1 to 0x10, so they never reach this block; only
    // invalidateAll's 0x20 does.
    if ((dirtyFlags & 0x20L) != 0) {

        this.bannerImage.setOnClickListener(mCallback);
    }
    if ((dirtyFlags & 0x38L) != 0) {

        this.selectTapRecentDest.setVisibility(modelRecentDestTutorialVisibilityViewGONEViewVISIBLE);
    }
  }

  @Override
  public final void onPositionClick(int arg0, View callbackArg_1) {
    // The model is read at click time, so the click follows whichever model is current; with no
    // model set, the click does nothing.
    MainListViewModel model = this.mModel;
    boolean modelJavaLangObjectNull;



    modelJavaLangObjectNull = (model) != (null);
    if (modelJavaLangObjectNull) {



        model.showNotice();
    }
  }
}
