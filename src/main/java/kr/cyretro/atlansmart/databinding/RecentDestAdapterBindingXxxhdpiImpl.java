/*
 * Binds one row of the recent-destination list, but tracks no observables and writes nothing
 * during binding. Its constructor finds the row views by id and hands them to the
 * RecentDestAdapterBinding base, with null for the views this row lacks. A view model can be
 * stored, yet executeBindings only clears the dirty bits, so binding never changes the views.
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

import kr.cyretro.atlansmart.viewmodel.MainListViewModel;

public class RecentDestAdapterBindingXxxhdpiImpl extends RecentDestAdapterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        // Slots 1-9 are found by id and slot 0 is the root, so mapBindings needs 10 entries.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(kr.cyretro.AtlanSmart.R.id.list_front_icon, 1);
        viewsWithIds.put(kr.cyretro.AtlanSmart.R.id.list_title, 2);
        viewsWithIds.put(kr.cyretro.AtlanSmart.R.id.list_detail_icon, 3);
        viewsWithIds.put(kr.cyretro.AtlanSmart.R.id.event_image, 4);
        viewsWithIds.put(kr.cyretro.AtlanSmart.R.id.bottom_line, 5);
        viewsWithIds.put(kr.cyretro.AtlanSmart.R.id.ll_recent_star, 6);
        viewsWithIds.put(kr.cyretro.AtlanSmart.R.id.layout_border_right, 7);
        viewsWithIds.put(kr.cyretro.AtlanSmart.R.id.tv_recent_dest_name, 8);
        viewsWithIds.put(kr.cyretro.AtlanSmart.R.id.layout_dest01, 9);
    }

    public RecentDestAdapterBindingXxxhdpiImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }

    private RecentDestAdapterBindingXxxhdpiImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, so no registration exists for onFieldChange to handle. Slot 0,
        // the root, is passed twice, once as a View and once as a FrameLayout, so the root must be
        // a FrameLayout or the cast throws.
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
        // Clears the binding tag on the background view before setRootTag links the root to this
        // binding.
        this.recentDestBackground.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 marks a full refresh. Because executeBindings writes no views, its only
                // effect is that hasPendingBindings returns true until the next pass.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (1 == variableId) {
                setViewModel((MainListViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // No observable is ever registered, so no change can arrive here and no rebind is
        // requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears every bit, so hasPendingBindings returns false after each pass.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public void setViewModel(@Nullable kr.cyretro.atlansmart.viewmodel.MainListViewModel ViewModel) {
        // Stores the model only: no dirty bit, no notifyPropertyChanged and no rebind request, so
        // nothing on screen reacts to a new model.
        this.mViewModel = ViewModel;
    }
}
