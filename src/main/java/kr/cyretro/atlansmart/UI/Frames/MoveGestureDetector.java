/*
 * Tracks a pan as the centroid of all pointers. DOWN sets the reference event, and each MOVE asks
 * the listener to start until it agrees. While in progress, every MOVE measures moveDelta from the
 * reference event's centroid and adds the step from the previous event's centroid into totalMove.
 * The listener can move the reference forward. A new finger also moves the reference, and UP or
 * CANCEL ends the gesture after calling onMoveEnd.
 */
package kr.cyretro.atlansmart.UI.Frames;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public class MoveGestureDetector extends GestureBase {
    public interface Listener {
        /**
         * Called when a move event has started.
         * @return true if this gesture may continue
         */
        boolean shouldStartMove(MoveGestureDetector detector);

        /**
         * Called when a move event has ended. The last pointer has left the screen.
         */
        void onMoveEnd(MoveGestureDetector detector);

        /**
         * Asked on in-progress MOVEs that pass the pressure ratio; true makes the current event
         * the reference, so the next delta is measured from it.
         */
        boolean shouldResetReference(MoveGestureDetector detector);
    }

    public  static class SimpleMoveListener implements Listener {
        @Override
        public boolean shouldStartMove(MoveGestureDetector detector) {
            return true;
        }
        @Override
        public void onMoveEnd(MoveGestureDetector detector) {
            // Do nothing, overriden implementation may be used
        }
        @Override
        public boolean shouldResetReference(MoveGestureDetector detector) {
            return false;
        }
    }

    /**
     * Shared sentinel for a move with a changed pointer count, compared by identity when
     * accumulating totalMove.
     */
    private static final PointF ZERO_POINT = new PointF();
    private final Listener listener;
    /**
     * Sum of centroid steps between consecutive events with equal pointer counts; DOWN and reset
     * leave it unchanged.
     */
    private final PointF totalMove = new PointF();

    private PointF currentFocus;
    private PointF prevFocus;
    private PointF moveDelta = new PointF();
    private PointF lastFocus;
    private int lastPointerCount;

    public MoveGestureDetector(Context context, Listener listener)
    {
        super(context);
        this.listener = listener;
    }

    /**
     * Mean of the pointer coordinates; pointers at (0,0) and (100,50) give (50,25).
     */
    private PointF computeFocus(MotionEvent event)
    {
        float sumX = 0, sumY = 0;
        final int count = event.getPointerCount();
        for (int i = 0; i < count; i++)
        {
            final float x = event.getX(i);
            final float y = event.getY(i);
            sumX += x;
            sumY += y;
        }
        final float f_x = sumX / count;
        final float f_y = sumY / count;

        return new PointF(f_x,f_y);
    }

    @Override
    protected void handleStartEvent(int action, MotionEvent event)
    {
        switch (action)
        {
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                updateEvents(event);
                // Until the listener agrees, inProgress stays false and each later MOVE asks
                // again, still measured against the DOWN.
                inProgress = listener.shouldStartMove(this);
                break;
            case MotionEvent.ACTION_DOWN: {
                // The DOWN copy is stored before updateEvents so it becomes the reference, and
                // lastFocus is cleared so the first step is not added to the total.
                reset();
                prevEvent = MotionEvent.obtain(event);
                timeDelta = 0;
                lastFocus = null;
                updateEvents(event);
                break;
            }
        }
    }

    @Override
    protected void handleInProgressEvent(int action, MotionEvent event)
    {
        switch (action)
        {
            case MotionEvent.ACTION_POINTER_DOWN:
                // The reference jumps to this event, so the delta restarts at zero from the new
                // centroid, and the changed pointer count keeps this step out of the total.
                prevEvent.recycle();
                prevEvent = MotionEvent.obtain(event);
                updateEvents(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Later MOVEs have fewer pointers than the reference, so moveDelta is ZERO_POINT
                // until the reference is replaced.
                break;
            case MotionEvent.ACTION_MOVE:
                updateEvents(event);
                // For example 0.6 / 0.8 = 0.75 passes; a zero reference pressure gives Infinity,
                // which passes, unless both are zero, which gives NaN and fails.
                if ((currPressure / prevPressure) > PRESSURE_RATIO_THRESHOLD)
                    if (listener.shouldResetReference(this)) {
                        prevEvent.recycle();
                        prevEvent = MotionEvent.obtain(event);
                    }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onMoveEnd runs before reset so the listener can still read currEvent.
                listener.onMoveEnd(this);
                reset();
                break;
        }
    }

    @Override
    protected void updateEvents(MotionEvent event) {
        super.updateEvents(event);
        final MotionEvent prev = prevEvent;
        currentFocus = computeFocus(event);
        prevFocus = computeFocus(prev);
        // A reference centroid of (50,25) and a current one of (70,15) give a delta of (20,-10).
        moveDelta = (prev.getPointerCount()) !=event.getPointerCount() ? ZERO_POINT : new PointF(currentFocus.x - prevFocus.x, currentFocus.y - prevFocus.y);
        if (lastFocus != null && lastPointerCount == event.getPointerCount() && moveDelta != ZERO_POINT) {
            totalMove.x += currentFocus.x - lastFocus.x;
            totalMove.y += currentFocus.y - lastFocus.y;
        }
        lastFocus = currentFocus;
        lastPointerCount = event.getPointerCount();
    }

    /**
     * Returns the move since the last event.
     */
    public PointF getMoveDelta() {
        return moveDelta;
    }

    public float getTotalMoveX() {
        return totalMove.x;
    }
    public float getTotalMoveY() {
        return totalMove.y;
    }
}
