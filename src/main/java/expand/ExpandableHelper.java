/*
 * Holds an expanded flag and a component id hint for a view that implements Expandable, and saves
 * and restores both through a Bundle. Whenever the flag changes, or is restored as true, an
 * enclosing CoordinatorLayout is told to re-evaluate the views that depend on this one.
 */
package expand;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ExpandableHelper {
    @NonNull
    private final View view;
    private boolean expanded = false;
    @IdRes
    private int expandedComponentIdHint = 0;

    public ExpandableHelper(Expandable expandable) {
        // The Expandable must itself be a View, or this cast throws ClassCastException.
        this.view = (View) expandable;
    }

    private void notifyParentLayout() {
        ViewParent viewParent = this.view.getParent();
        if (viewParent instanceof CoordinatorLayout) {
            ((CoordinatorLayout) viewParent).dispatchDependentViewsChanged(this.view);
        }
    }

    @IdRes
    public int getExpandedComponentIdHint() {
        return this.expandedComponentIdHint;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public void onRestoreInstanceState(@NonNull Bundle bundle) {
        // Missing keys fall back to collapsed and hint 0, the same as the field defaults.
        this.expanded = bundle.getBoolean("expanded", false);
        this.expandedComponentIdHint = bundle.getInt("expandedComponentIdHint", 0);
        if (this.expanded) {
            this.notifyParentLayout();
        }
    }

    @NonNull
    public Bundle onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("expanded", this.expanded);
        bundle.putInt("expandedComponentIdHint", this.expandedComponentIdHint);
        return bundle;
    }

    /**
     * Returns true and notifies the parent only when the value actually changes, so a repeated
     * call with the same value does nothing and returns false.
     */
    public boolean setExpanded(boolean expanded) {
        if (this.expanded != expanded) {
            this.expanded = expanded;
            this.notifyParentLayout();
            return true;
        } else {
            return false;
        }
    }

    public void setExpandedComponentIdHint(@IdRes int id) {
        this.expandedComponentIdHint = id;
    }
}
