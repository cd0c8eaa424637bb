/*
 * Binds the my-place list item layout to MainListViewModel; its hierarchy holds two view sets, one
 * under root_layout and one under the land ids. No observable is registered, and setViewModel
 * neither marks flags nor requests a rebind. The model is therefore stored in the superclass's
 * field but never drives a view, and a rebind only clears mDirtyFlags.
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

public class MyPlaceItemBindingKoLandXxxhdpiImpl extends MyPlaceItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.root_layout, 1);
        sViewsWithIds.put(R.id.list_title, 2);
        sViewsWithIds.put(R.id.list_detail, 3);
        sViewsWithIds.put(R.id.event_image, 4);
        sViewsWithIds.put(R.id.bottom_line, 5);
        sViewsWithIds.put(R.id.center_line, 6);
        sViewsWithIds.put(R.id.root_layoutland, 7);
        sViewsWithIds.put(R.id.center_line_land, 8);
        sViewsWithIds.put(R.id.list_titleland, 9);
        sViewsWithIds.put(R.id.list_detailland, 10);
        sViewsWithIds.put(R.id.bottom_line_land, 11);
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable slots (the constructor passes 0), so no field change can mark
        // this binding dirty.
        return false;
    }

    public MyPlaceItemBindingKoLandXxxhdpiImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private MyPlaceItemBindingKoLandXxxhdpiImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[5], (View) bindings[11], (View) bindings[6], (View) bindings[8], (ImageView) bindings[4], (View) bindings[0], (ImageView) bindings[3], (ImageView) bindings[10], (TextView) bindings[2], (TextView) bindings[9], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[7]);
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
            // Bit value 2 is the only flag this class uses; this assigns it instead of ORing it,
            // and executeBindings clears it.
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
        // Stores the model with no dirty bit, notification or rebind, so replacing the model after
        // binding changes no view.
        this.viewModel = viewModel;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
