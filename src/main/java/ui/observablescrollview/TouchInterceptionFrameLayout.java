package ui.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * The library's TouchInterceptionFrameLayout with the app's static touch flags and a listener that
 * tells a release (with its fling flag and distance) from a cancel.
 */
public class TouchInterceptionFrameLayout extends com.github.ksoichiro.android.observablescrollview.TouchInterceptionFrameLayout {
    /** Set by the listener when it leaves the rest of the gesture to the child; cleared on down. */
    public static boolean passToChild;
    public static boolean interceptOverride;
    public static boolean topPaneIntercept;
    public static boolean horizontalIntercept;
    /** Held while a bottom bar menu button is pressed. */
    public static boolean h0;
    /** Held while the favorite/recent filter bar is pressed. */
    public static boolean j0;
    /** Set once this layout has moved with the gesture; list taps are ignored while it is set. */
    public static boolean k0;

    private final VelocityTracker velocityTracker = VelocityTracker.obtain();
    private float downX;
    private float downY;
    private ScrollInterceptionListener scrollInterceptionListener;

    public TouchInterceptionFrameLayout(Context context) {
        super(context);
    }

    public TouchInterceptionFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchInterceptionFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface ScrollInterceptionListener extends TouchInterceptionListener {
        void onUpMotionEvent(MotionEvent ev, boolean fling, float diffX, float diffY);

        void onCancelMotionEvent(MotionEvent ev);

        @Override
        default void onUpOrCancelMotionEvent(MotionEvent ev) {
        }
    }

    public void setScrollInterceptionListener(final ScrollInterceptionListener listener) {
        scrollInterceptionListener = listener;
        setScrollInterceptionListener(listener == null ? null : new TouchInterceptionListener() {
            @Override
            public boolean shouldInterceptTouchEvent(MotionEvent ev, boolean moving, float diffX, float diffY) {
                return listener.shouldInterceptTouchEvent(ev, moving, diffX, diffY);
            }

            @Override
            public void onDownMotionEvent(MotionEvent ev) {
                listener.onDownMotionEvent(ev);
            }

            @Override
            public void onMoveMotionEvent(MotionEvent ev, float diffX, float diffY) {
                k0 = true;
                listener.onMoveMotionEvent(ev, diffX, diffY);
            }

            @Override
            public void onUpOrCancelMotionEvent(MotionEvent ev) {
                if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    listener.onCancelMotionEvent(ev);
                    return;
                }
                velocityTracker.computeCurrentVelocity(1000);
                boolean fling = Math.abs(velocityTracker.getYVelocity()) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
                listener.onUpMotionEvent(ev, fling, ev.getRawX() - downX, ev.getRawY() - downY);
            }
        });
    }

    /** False while a child control (menu button, filter bar) holds the touch. */
    public boolean isMovable() {
        return !h0 && !j0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            velocityTracker.clear();
            downX = ev.getRawX();
            downY = ev.getRawY();
        }
        // Raw coordinates, because this layout moves under the finger while it slides
        MotionEvent raw = MotionEvent.obtain(ev);
        raw.setLocation(ev.getRawX(), ev.getRawY());
        velocityTracker.addMovement(raw);
        raw.recycle();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            passToChild = false;
            k0 = false;
            // A new gesture cancels whatever the last one left, and its listener stamps the touch start
            if (scrollInterceptionListener != null)
                scrollInterceptionListener.onCancelMotionEvent(ev);
        } else if (passToChild) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
