/*
 * Binds the portrait-only my-place item layout, with its title, detail, event image and bottom
 * line views, to MyPlaceItemBinding's view fields. It stores a MainListViewModel without binding
 * it to any view. The rebind cycle uses a single bit, as in the land bindings: invalidateAll sets
 * bit 2 and executeBindings clears it.
 */
package kr.cyretro.atlansmart.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.viewmodel.MainListViewModel;

public class MyPlaceItemBindingXxxhdpiImpl extends MyPlaceItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;

    static {
        // Four id slots, 1 to 4, follow the root at 0, which gives the count of 5 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.list_title, 1);
        sViewsWithIds.put(R.id.list_detail, 2);
        sViewsWithIds.put(R.id.event_image, 3);
        sViewsWithIds.put(R.id.bottom_line, 4);
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public MyPlaceItemBindingXxxhdpiImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private MyPlaceItemBindingXxxhdpiImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This layout has no land views, center lines or root layouts, so the superclass receives
        // null for each of them, and readers of those fields must handle null.
        super(bindingComponent, root, 0, (View) bindings[4], (View) null, (View) null, (View) null, (ImageView) bindings[3], (View) bindings[0], (ImageView) bindings[2], (ImageView) null, (TextView) bindings[1], (TextView) null, (ConstraintLayout) null, (ConstraintLayout) null);
        this.mDirtyFlags = -1L;
        this.rootView.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the only flag value; it marks a rebind that invalidateAll requested and that
            // has not run yet.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((MainListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override // kr.cyretro.atlansmart.databinding.MyPlaceItemBinding
    public void setViewModel(@Nullable MainListViewModel viewModel) {
        // Only stores the model; no flag is set, so hasPendingBindings stays false after the model
        // changes.
        this.viewModel = viewModel;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
