/*
 * Detects a two-finger rotation and reports it through a listener. A second finger's down sets a
 * fresh reference and calls onRotateBegin unless isEdgeTouch returns true. In that case later
 * moves check isEdgeTouch again and begin once it returns false. While in progress, each MOVE
 * updates the events and, when the pressure ratio passes, lets shouldRotate choose to make the
 * current event the new reference. POINTER_UP or CANCEL calls onRotateEnd and resets, and
 * getRotationDegrees turns the inherited spans into an angle.
 */
package kr.cyretro.atlansmart.UI.Frames;

import android.content.Context;
import android.view.MotionEvent;

public class RotateGestureDetector extends MultiTouchGestureHandler
{
    private final Listener listener;
    /**
     * True while isEdgeTouch returns true; it holds back onRotateBegin until a MOVE clears it.
     */
    private boolean isSlopReached;

    public interface Listener {
        boolean onRotateBegin(RotateGestureDetector detector);
        /**
         * Returning true moves the reference to the current event; the simple listener returns
         * false, so the angle stays relative to the second finger's down.
         */
        boolean shouldRotate(RotateGestureDetector detector);
        void onRotateEnd(RotateGestureDetector detector);
    }

    public static class SimpleRotateListener implements Listener {
        @Override
        public boolean onRotateBegin(RotateGestureDetector detector) {
            return true;
        }
        @Override
        public boolean shouldRotate(RotateGestureDetector detector) {
            return false;
        }

        @Override
        public void onRotateEnd(RotateGestureDetector detector) {

        }
    }

    public RotateGestureDetector(Context context, Listener listener)
    {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void handleStartEvent(int action, MotionEvent event)
    {
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN: {
                // Each second-finger down discards any earlier state and becomes the reference,
                // with timeDelta starting at 0.
                reset();
                prevEvent = MotionEvent.obtain(event);
                timeDelta = 0;

                updateEvents(event);
                isSlopReached = isEdgeTouch(event);
                if (!isSlopReached) {
                    // A refused begin is not retried on MOVE, since isSlopReached is false; only
                    // another second-finger down asks again.
                    inProgress = listener.onRotateBegin(this);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // updateEvents is not called here, so once the gesture begins the events still
                // hold the second-finger down.
                if (isSlopReached) {
                    isSlopReached = isEdgeTouch(event);
                    if (!isSlopReached)
                        inProgress = listener.onRotateBegin(this);
                }
                break;
            }
        }
    }

    @Override
    protected void handleInProgressEvent(int action, MotionEvent event)
    {
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                updateEvents(event);
                if ((currPressure / prevPressure) > PRESSURE_RATIO_THRESHOLD) {
                    if (listener.shouldRotate(this) ) {
                        prevEvent.recycle();
                        prevEvent = MotionEvent.obtain(event);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Events are updated before onRotateEnd so the listener reads the final positions.
                updateEvents(event);
                if (!isSlopReached) {
                    listener.onRotateEnd(this);
                }
                reset();
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (!isSlopReached) {
                    listener.onRotateEnd(this);
                }
                reset();
                break;
            }
        }
    }

    @Override
    protected void reset()
    {
        // Also clears isSlopReached so the next second-finger down starts with no pending edge
        // check.
        super.reset();
        isSlopReached = false;
    }

    /**
     * Return the current rotation in degrees.
     *
     * @return the current rotation in degrees.
     */
    public float getRotationDegrees()
    {
        // Reference angle minus current, from inherited spans, so (1,0) then (0,1) gives -90.
        // The difference is kept within ±180, so crossing ±180 gives a small rotation.
        final double dr = Math.atan2(prevSpanY * spanX - prevSpanX * spanY, prevSpanX * spanX + prevSpanY * spanY);
        // atan2 yields radians; multiplying by 180/π converts them, so π/4 becomes 45.
        return (float)(dr * 180 / Math.PI);
    }


}
