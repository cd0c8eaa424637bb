package kr.cyretro.atlansmart.UI.Frames;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A one-finger gesture detector like GestureDetector whose long press fires after a given time.
 * A move past the touch slop or a second finger cancels the pending long press.
 */
public class LongPressDetector {
    public interface Listener {
        boolean onDown(MotionEvent e);

        boolean onSingleTapUp(MotionEvent e);

        boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onLongPress(MotionEvent e);
    }

    public static class SimpleGestureListener implements Listener {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Listener listener;
    private final long longPressTimeout;
    private final int touchSlopSquare;
    private MotionEvent downEvent;
    private float lastX;
    private float lastY;
    private boolean moved;
    private boolean longPressed;

    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (downEvent != null) {
                longPressed = true;
                listener.onLongPress(downEvent);
            }
        }
    };

    public LongPressDetector(Context context, Listener listener, long longPressTimeout) {
        this.listener = listener;
        this.longPressTimeout = longPressTimeout;
        int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.touchSlopSquare = touchSlop * touchSlop;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (downEvent != null) {
                    downEvent.recycle();
                }
                downEvent = MotionEvent.obtain(ev);
                lastX = ev.getX();
                lastY = ev.getY();
                moved = false;
                longPressed = false;
                handler.removeCallbacks(longPressRunnable);
                handler.postDelayed(longPressRunnable, longPressTimeout);
                handled = listener.onDown(ev);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                handler.removeCallbacks(longPressRunnable);
                moved = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downEvent == null || longPressed) {
                    break;
                }
                float dx = ev.getX() - downEvent.getX();
                float dy = ev.getY() - downEvent.getY();
                if (moved || dx * dx + dy * dy > touchSlopSquare) {
                    moved = true;
                    handler.removeCallbacks(longPressRunnable);
                    handled = listener.onScroll(downEvent, ev, lastX - ev.getX(), lastY - ev.getY());
                    lastX = ev.getX();
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(longPressRunnable);
                if (downEvent != null && !moved && !longPressed) {
                    handled = listener.onSingleTapUp(ev);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPressRunnable);
                break;
        }
        return handled;
    }
}
