/*
 * Walks a view tree depth-first. From each view it detaches listeners, the touch delegate,
 * drawables, animation, content description and tag, and it destroys any WebView and empties each
 * ViewGroup after its children are cleared. The two public entry points differ only in how they
 * find the root: by id in an Activity, or passed in directly. Exceptions are swallowed, so a
 * failure stops the work silently and never reaches the caller.
 */
package kr.cyretro.atlansmart.BaseControl;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

/**
 * Releases listeners, drawables and tags held by a view tree.
 */
public class ViewRecycler {

    public static void recycleActivityViews(Activity parentViews, int viewID) {
        try {
            // If the id is not found, this returns null and nothing is done.
            View child = parentViews.findViewById(viewID);
            if (child != null) {
                clearViewListeners(child);
                if (child instanceof ViewGroup) {
                    recycleChildren((ViewGroup) child);
                }
            }
        } catch (Exception e) {
        }
    }

    public static void recycleView(View parentView) {
        try {
            if (parentView != null) {
                clearViewListeners(parentView);
                if (parentView instanceof ViewGroup) {
                    recycleChildren((ViewGroup) parentView);
                }
            }
        } catch (Exception e) {
        }
    }

    private static void recycleChildren(ViewGroup parentView) {
        int childCount = parentView.getChildCount();
        // childCount is read once, before the loop. Clearing a child does not remove it, so the
        // indexes stay valid until removeAllViews.
        for (int i = 0; i < childCount; i++) {
            View child = parentView.getChildAt(i);
            clearViewListeners(child);
            if (child instanceof ViewGroup) {
                recycleChildren((ViewGroup) child);
            }
        }

        try {
            // Children are removed only after every subtree has been cleared.
            parentView.removeAllViews();
        } catch (Exception e) {
        }
    }

    private static void clearViewListeners(View view) {
        try {
            view.setOnClickListener(null);
        } catch (Exception e) {
        }
        try {
            view.setOnCreateContextMenuListener(null);
        } catch (Exception e) {
        }
        try {
            view.setOnFocusChangeListener(null);
        } catch (Exception e) {
        }
        try {
            view.setOnKeyListener(null);
        } catch (Exception e) {
        }
        try {
            view.setOnLongClickListener(null);
        } catch (Exception e) {
        }
        try {
            view.setOnTouchListener(null);
        } catch (Exception e) {
        }
        try {
            view.setTouchDelegate(null);
        } catch (Exception e) {
        }
        Drawable background = view.getBackground();
        if (background != null) {
            try {
                background.setCallback(null);
            } catch (Exception e) {
            }
        }
        // These steps have no try of their own, so an exception here ends the whole walk at the
        // catch in the public method.
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
            ((ImageView) view).setImageDrawable(null);
        } else if (view instanceof WebView) {
            // After destroy, the WebView must not be used again.
            view.destroyDrawingCache();
            ((WebView) view).destroy();
        }
        try {
            view.setBackgroundDrawable(null);
        } catch (Exception e) {
        }
        try {
            view.setAnimation(null);
        } catch (Exception e) {
        }
        try {
            view.setContentDescription(null);
        } catch (Exception e) {
        }
        try {
            view.setTag(null);
        } catch (Exception e) {
        }
    }
}
