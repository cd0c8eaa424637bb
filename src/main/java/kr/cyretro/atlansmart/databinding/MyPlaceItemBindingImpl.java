/*
 * Maps an inflated list-item layout into the MyPlaceItemBinding fields without tying any view to
 * data. The local field count is 0, setViewModel only stores the model, and executeBindings only
 * resets the dirty flags. All visible state is therefore set by callers through the public view
 * fields.
 */
package kr.cyretro.atlansmart.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.viewmodel.MainListViewModel;

public class MyPlaceItemBindingImpl extends MyPlaceItemBinding {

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

  public MyPlaceItemBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    // The array has 5 entries, indexes 0 to 4.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private MyPlaceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No observable slots are reserved. Seven view parameters receive null, so those base fields
    // are null in this binding.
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
    // Clears the mapping tag on the slot 0 root.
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
      // 0x2 is the only flag used, and any nonzero value counts as pending.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    boolean variableSet = true;
    // Accepts only id 1. Anything else returns false.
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
    // Stored without marking dirty or rebinding, because no binding expression reads it.
    this.viewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With nothing observed, this always reports that no rebind is needed.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // A pass does no view work. Resetting the flags is what ends the pending state.
      mDirtyFlags = 0;
    }
  }
}
