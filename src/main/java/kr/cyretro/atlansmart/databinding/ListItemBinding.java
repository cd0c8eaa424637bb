/*
 * Binds a list row layout to the view fields of its parent binding. A static id table gives each
 * tagged view a slot, and the constructor maps the layout into an array of that size and hands the
 * slots to the parent in the parent's parameter order. No value is read from the view model here:
 * setViewModel only stores the reference and executeBindings only clears the dirty word. That word
 * exists so that hasPendingBindings reports true between invalidateAll and the next
 * executeBindings pass.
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

public class ListItemBinding extends RecentDestAdapterBinding {

    /**
     * With no included layouts, mapBindings looks for no nested bindings inside this row.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Keys are view ids and values are slots in the array that mapBindings fills; slot 0 is
        // kept for the root. Each value must be unique and below the count passed to mapBindings,
        // or the view lands in the wrong slot or outside the array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_layout, 1);
        sViewsWithIds.put(R.id.list_front_icon, 2);
        sViewsWithIds.put(R.id.list_title, 3);
        sViewsWithIds.put(R.id.list_detail_icon, 4);
        sViewsWithIds.put(R.id.event_image, 5);
        sViewsWithIds.put(R.id.center_line, 6);
        sViewsWithIds.put(R.id.bottom_line, 7);
        sViewsWithIds.put(R.id.root_layoutland, 8);
        sViewsWithIds.put(R.id.center_line_land, 9);
        sViewsWithIds.put(R.id.list_front_icon_land, 10);
        sViewsWithIds.put(R.id.list_titleland, 11);
        sViewsWithIds.put(R.id.list_detail_icon_land, 12);
        sViewsWithIds.put(R.id.bottom_line_land, 13);
        sViewsWithIds.put(R.id.layout_dest01, 14);
        sViewsWithIds.put(R.id.layout_dest02, 15);
        sViewsWithIds.put(R.id.layout_recent_dest1, 16);
        sViewsWithIds.put(R.id.layout_recent_dest2, 17);
        sViewsWithIds.put(R.id.ll_recent_star, 18);
        sViewsWithIds.put(R.id.ll_recent_star2, 19);
        sViewsWithIds.put(R.id.ll_recent_notice_row02, 20);
        sViewsWithIds.put(R.id.tv_recent_dest_name, 21);
        sViewsWithIds.put(R.id.tv_recent_dest_name2, 22);
        sViewsWithIds.put(R.id.layout_border_right, 23);
        sViewsWithIds.put(R.id.layout_border02, 24);
        sViewsWithIds.put(R.id.layout_border02_right, 25);
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    public ListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-six slots: index 0 is the root and 1 to 25 map the ids above. Changing the id table
        // means changing this count and the indices passed to the parent.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private ListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches. Arguments follow the
        // parent's parameter order, not slot order. Slot 0, the root, is passed twice, once as a
        // View and once as a FrameLayout, so a root of any other type fails the cast with
        // ClassCastException.
        super(bindingComponent, root, 0
                , (View) bindings[7]
                , (View) bindings[13]
                , (View) bindings[6]
                , (View) bindings[9]
                , (ImageView) bindings[5]
                , (View) bindings[0]
                , (ImageView) bindings[4]
                , (ImageView) bindings[12]
                , (ImageView) bindings[2]
                , (ImageView) bindings[10]
                , (TextView) bindings[3]
                , (TextView) bindings[11]
                , (ConstraintLayout) bindings[1]
                , (ConstraintLayout) bindings[8]
                , (android.widget.FrameLayout) bindings[0]
                , (android.widget.RelativeLayout) bindings[14]
                , (android.widget.RelativeLayout) bindings[15]
                , (android.widget.RelativeLayout) bindings[16]
                , (android.widget.RelativeLayout) bindings[17]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.LinearLayout) bindings[20]
                , (TextView) bindings[21]
                , (TextView) bindings[22]
                , (View) bindings[23]
                , (View) bindings[24]
                , (View) bindings[25]
        );
        // Clears the tag that mapBindings used to locate this view, then setRootTag links the root
        // view back to this binding.
        this.recentDestBackground.setTag(null);
        setRootTag(root);
        // The field starts at -1L (every bit set); invalidateAll replaces that with its own bit
        // and asks for the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit this class sets. Any nonzero value counts as pending.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock makes this read consistent with the writes in invalidateAll and
        // executeBindings, which may run on other threads.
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
            // The cast throws ClassCastException for an object that is not a MainListViewModel,
            // while null passes. Returning false for any other id tells the caller the variable
            // does not belong to this layout.
            setViewModel((MainListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MainListViewModel ViewModel) {
        // Only stores the reference. It sets no dirty bit and requests no rebind, so assigning a
        // view model alone schedules no pass.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered here, so every change report is ignored and none causes a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass: afterwards hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
