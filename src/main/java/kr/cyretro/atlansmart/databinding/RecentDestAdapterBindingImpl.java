/*
 * Binds a recent-destination row layout to the same parent binding type as ListItemBinding, but
 * with a smaller id table. Nine tagged views plus the root fill a ten-slot array, and each parent
 * slot for a view this layout has no id for receives null. No value is read from
 * MainListViewModel: setViewModel stores the reference, and the dirty word only tracks whether a
 * pass is pending until executeBindings clears it.
 */
package kr.cyretro.atlansmart.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.viewmodel.MainListViewModel;

public class RecentDestAdapterBindingImpl extends RecentDestAdapterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 9 follow the root in slot 0. Each value must be unique and below the count of
        // ten passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_front_icon, 1);
        sViewsWithIds.put(R.id.list_title, 2);
        sViewsWithIds.put(R.id.list_detail_icon, 3);
        sViewsWithIds.put(R.id.event_image, 4);
        sViewsWithIds.put(R.id.bottom_line, 5);
        sViewsWithIds.put(R.id.ll_recent_star, 6);
        sViewsWithIds.put(R.id.layout_border_right, 7);
        sViewsWithIds.put(R.id.tv_recent_dest_name, 8);
        sViewsWithIds.put(R.id.layout_dest01, 9);
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    public RecentDestAdapterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: index 0 is the root and indices 1 to 9 come from the ids in sViewsWithIds.
        // This count must grow with that table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private RecentDestAdapterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order. Null fills each parameter with no
        // matching id in this layout. Slot 0, the root, is passed both as a View and as a
        // FrameLayout, so a root of any other type fails the cast.
        super(bindingComponent, root, 0
                , (View) bindings[5]
                , null
                , null
                , null
                , (ImageView) bindings[4]
                , (View) bindings[0]
                , (ImageView) bindings[3]
                , null
                , (ImageView) bindings[1]
                , null
                , (TextView) bindings[2]
                , null
                , null
                , null
                , (android.widget.FrameLayout) bindings[0]
                , (android.widget.RelativeLayout) bindings[9]
                , null
                , null
                , null
                , (android.widget.LinearLayout) bindings[6]
                , null
                , null
                , (TextView) bindings[8]
                , null
                , (View) bindings[7]
                , null
                , null
        );
        // Clears the tag that mapBindings used, then links the root to this binding and marks
        // everything dirty for the first pass.
        this.recentDestBackground.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit used here. It replaces the -1L start value, and any nonzero
            // value reads as pending.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // variable id 1 is viewModel
        if (1 == variableId) {
            // The cast throws for a non-MainListViewModel, while null passes. Any other id returns
            // false.
            setViewModel((MainListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MainListViewModel ViewModel) {
        // Stores the reference only. No dirty bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so change reports never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is all a pass does here: hasPendingBindings then returns false
            // until invalidateAll runs.
            mDirtyFlags = 0;
        }
    }
}
