/*
 * DrawerLayout that declines all touch handling while the drawer with gravity 3 is closed. In that
 * state edge swipes are not taken by the drawer and gestures go to the children; once that drawer
 * is open, the standard drag and close handling applies.
 */
package ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Passes touch handling to DrawerLayout only while isDrawerOpen(3) is true.
 */
public class TouchableDrawerLayout extends DrawerLayout {

    public TouchableDrawerLayout(Context context) {

        this(context, null);
    }

    public TouchableDrawerLayout(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public TouchableDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {

        if (isDrawerOpen(3)) {
            return super.onInterceptTouchEvent(motionEvent);
        } else {
            // Returning false leaves the gesture to the children instead of the drawer.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {

        if (isDrawerOpen(3)) {
            return super.onTouchEvent(motionEvent);
        } else {
            return false;
        }
    }
}
