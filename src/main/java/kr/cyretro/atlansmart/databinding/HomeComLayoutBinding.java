/*
 * Binds the header row's home and com halves to a MainListViewModel, each half driven by one
 * ObservableBoolean (hasCom, hasHome). Setters and observable callbacks only OR bits into
 * mDirtyFlags and request a rebind. executeBindings later takes those bits, re-reads and
 * re-registers only the flags whose bits are set, then writes the icon drawable, text color,
 * container state and a header text's visibility for that half. Views are picked out of the mapped
 * bindings array once in the constructor, and the shared ones are handed up to
 * MyPlaceHeaderBinding.
 */
package kr.cyretro.atlansmart.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import app.binding.BindingAdapters;
import resources.DrawableLoader;
import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.viewmodel.MainListViewModel;

public class HomeComLayoutBinding extends MyPlaceHeaderBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Views that have ids but no binding expression get fixed slots: mapBindings puts home_layout at
   * index 9 and com_layout at index 10 of the bindings array.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.home_layout, 9);
    sViewsWithIds.put(R.id.com_layout, 10);
  }

  @NonNull
  private final RelativeLayout homeLayout;

  @NonNull
  private final ImageView homeIcon;

  @NonNull
  private final RelativeLayout comLayout;

  @NonNull
  private final ImageView comIcon;

  @NonNull
  private final TextView comNameText;

  /**
   * Dirty bits: 0x1 means hasCom changed, 0x2 hasHome changed, 0x4 view model replaced and 0x8
   * full invalidate. Starting at -1 (all bits set) keeps hasPendingBindings true until the
   * constructor's invalidateAll overwrites it.
   */
  private long mDirtyFlags = -1L;

  public HomeComLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the inflated tree once and fills an 11-slot array, indexed by binding tags
    // and by the ids in sViewsWithIds; the private constructor then picks views out by index.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private HomeComLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 is the number of local observable slots, matching updateRegistration ids 0 (hasCom) and 1
    // (hasHome) in executeBindings.
    super(bindingComponent, root, 2
        , (LinearLayout) bindings[0]
        , (RelativeLayout) bindings[10]
        , (TextView) bindings[8]
        , (RelativeLayout) bindings[9]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        );
    this.rootLayout.setTag(null);
    this.placeNameText.setTag(null);
    this.favoriteNameText.setTag(null);
    this.headerTitleText.setTag(null);
    this.homeLayout = (RelativeLayout) bindings[1];
    this.homeLayout.setTag(null);
    this.homeIcon = (ImageView) bindings[2];
    this.homeIcon.setTag(null);
    this.comLayout = (RelativeLayout) bindings[5];
    this.comLayout.setTag(null);
    this.comIcon = (ImageView) bindings[6];
    this.comIcon.setTag(null);
    this.comNameText = (TextView) bindings[7];
    this.comNameText.setTag(null);
    setRootTag(root);
    // Marks everything dirty, so the first pass pushes initial state, which is the false defaults
    // while no view model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 falls inside both section masks 0xd and 0xe, so the next pass recomputes both halves.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only variable id 1, the view model, is handled; any other id is ignored and returns false.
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
      // 0x4 is in both masks, so a new view model causes hasCom and hasHome to be re-read from it
      // and the listener registrations to move to its observables.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration: 0 holds hasCom and 1 holds hasHome.
    // Unknown slots return false, so no rebind is requested.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelHasCom((ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeViewModelHasHome((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelHasCom(ObservableBoolean ViewModelHasCom, int fieldId) {
    // fieldId 0 is the whole-value change an ObservableBoolean reports on set. Bit 0x1 later
    // selects only the com section, because 0x1 & 0xe is 0.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelHasHome(ObservableBoolean ViewModelHasHome, int fieldId) {
    // Bit 0x2 selects only the home section, because 0x2 & 0xd is 0.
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
    // Copying and clearing under the lock means a change arriving while views are written sets
    // fresh bits and is handled on the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean viewModelHasCom = false;
    boolean viewModelHasHome = false;
    int viewModelHasComViewINVISIBLEViewVISIBLE = 0;
    int viewModelHasComTextColor = 0;
    MainListViewModel viewModel = this.viewModel;
    Drawable viewModelHasComTWorkD = null;
    ObservableBoolean viewModelHasCom1 = null;
    int viewModelHasHomeViewINVISIBLEViewVISIBLE = 0;

    Drawable viewModelHasHomeTHomeD = null;
    int viewModelHasHomeTextColor = 0;
    ObservableBoolean viewModelHasHome1 = null;

    if ((dirtyFlags & 0xfL) != 0) {


        if ((dirtyFlags & 0xdL) != 0) {
            if(viewModel != null) {
                // read viewModel.hasCom
                viewModelHasCom1 = viewModel.getHasCom();
            }
            // Runs even when viewModel is null: a null argument drops the old listener in slot 0,
            // and a new observable gets registered so its set() calls reach onFieldChange.
            updateRegistration(0, viewModelHasCom1);

            if(viewModelHasCom1 != null) {
                // read viewModel.hasCom.get()
                viewModelHasCom = viewModelHasCom1.get();
            }
            // hasCom true hides placeNameText with INVISIBLE, which keeps its space, loads
            // R.drawable.work_t and uses color_000000. False, or a null view model or flag, gives
            // VISIBLE, the other drawable and color_7b7b7c.
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelHasCom) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
            }
                // pick the com icon drawable by viewModel.hasCom
                viewModelHasComTWorkD = (DrawableLoader.getDrawable(this.comIcon.getContext(), viewModelHasCom ? R.drawable.work_t : 2131232155));
                // read viewModel.hasCom ? View.INVISIBLE : View.VISIBLE
                viewModelHasComViewINVISIBLEViewVISIBLE = ((viewModelHasCom) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read viewModel.hasCom ? @color/color_000000 : @color/color_7b7b7c
                viewModelHasComTextColor = ((viewModelHasCom) ? (androidx.databinding.ViewDataBinding.getColorFromResource(this.comNameText, R.color.color_000000)) : (androidx.databinding.ViewDataBinding.getColorFromResource(this.comNameText, R.color.color_7b7b7c)));
        }
        if ((dirtyFlags & 0xeL) != 0) {
            if(viewModel != null) {
                // read viewModel.hasHome
                viewModelHasHome1 = viewModel.getHasHome();
            }
            updateRegistration(1, viewModelHasHome1);

            if(viewModelHasHome1 != null) {
                // read viewModel.hasHome.get()
                viewModelHasHome = viewModelHasHome1.get();
            }
            // hasHome true hides favoriteNameText with INVISIBLE, loads R.drawable.home_t and
            // colors headerTitleText with color_000000. False or a missing flag gives VISIBLE, the
            // other drawable and color_7b7b7c.
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelHasHome) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
            }
                // read viewModel.hasHome ? View.INVISIBLE : View.VISIBLE
                viewModelHasHomeViewINVISIBLEViewVISIBLE = ((viewModelHasHome) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // pick the home icon drawable by viewModel.hasHome
                viewModelHasHomeTHomeD = (DrawableLoader.getDrawable(this.homeIcon.getContext(), viewModelHasHome ? R.drawable.home_t : 2131231263));
                // read viewModel.hasHome ? @color/color_000000 : @color/color_7b7b7c
                viewModelHasHomeTextColor = ((viewModelHasHome) ? (androidx.databinding.ViewDataBinding.getColorFromResource(this.headerTitleText, R.color.color_000000)) : (androidx.databinding.ViewDataBinding.getColorFromResource(this.headerTitleText, R.color.color_7b7b7c)));
        }
    }
    // batch finished
    if ((dirtyFlags & 0xdL) != 0) {

        // Com views are written only when 0x1, 0x4 or 0x8 was set, so a lone hasHome change leaves
        // them untouched.
        this.placeNameText.setVisibility(viewModelHasComViewINVISIBLEViewVISIBLE);
        BindingAdapters.setHomeComLayout(this.comLayout, viewModelHasCom);
        ImageViewBindingAdapter.setImageDrawable(this.comIcon, viewModelHasComTWorkD);
        this.comNameText.setTextColor(viewModelHasComTextColor);
    }
    if ((dirtyFlags & 0xeL) != 0) {

        this.favoriteNameText.setVisibility(viewModelHasHomeViewINVISIBLEViewVISIBLE);
        this.headerTitleText.setTextColor(viewModelHasHomeTextColor);
        BindingAdapters.setHomeComLayout(this.homeLayout, viewModelHasHome);
        ImageViewBindingAdapter.setImageDrawable(this.homeIcon, viewModelHasHomeTHomeD);
    }
  }
}
