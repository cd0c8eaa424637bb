/*
 * Fills the MyPlaceItemBinding view fields from an inflated list-item layout and does no
 * data-driven updates. It registers no observables, setViewModel only stores the model without a
 * rebind, and executeBindings only clears the dirty flags. Callers set the item views directly
 * through the public fields.
 */
package kr.cyretro.atlansmart.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.viewmodel.MainListViewModel;

public class MyPlaceItemAltBindingImpl extends MyPlaceItemBinding {

  @androidx.annotation.Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @androidx.annotation.Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.list_title, 1);
    sViewsWithIds.put(R.id.list_detail, 2);
    sViewsWithIds.put(R.id.event_image, 3);
    sViewsWithIds.put(R.id.bottom_line, 4);
  }

  public MyPlaceItemAltBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    // 5 slots cover indexes 0 to 4.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private MyPlaceItemAltBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable slots are reserved. The nulls leave leadingView, trailingView, accentView,
    // thumbnailImage, secondaryText, contentLayout and footerLayout null in this binding.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[4]
        , null
        , null
        , null
        , (android.widget.ImageView) bindings[3]
        , (android.view.View) bindings[0]
        , (android.widget.ImageView) bindings[2]
        , null
        , (android.widget.TextView) bindings[1]
        , null
        , null
        , null
        );
    // rootView is slot 0, the layout root. Its mapping tag is cleared.
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  private long mDirtyFlags = -1L;

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the only bit this class ever sets.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 1, the view model, is accepted.
    if (1 == variableId) {
      setViewModel((MainListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@androidx.annotation.Nullable MainListViewModel ViewModel) {
    // No dirty bit and no rebind, since executeBindings never reads the model.
    this.viewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered, so no change ever requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is all a pass does, and it makes hasPendingBindings return false
      // afterwards.
      mDirtyFlags = 0;
    }
  }
}
