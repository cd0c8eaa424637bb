/*
 * Provides the shared state and bookkeeping for gesture detectors. onTouchEvent masks the action
 * and sends it to handleStartEvent until inProgress is set, then to handleInProgressEvent.
 * Subclasses keep a reference event in prevEvent and a copy of the latest event in currEvent.
 * updateEvents refreshes currEvent, the time gap and both pressures against that reference, and
 * reset recycles both copies and ends the gesture.
 */
package kr.cyretro.atlansmart.UI.Frames;

import android.content.Context;
import android.view.MotionEvent;

public abstract class GestureBase
{
    /**
     * Subclasses act on a move only when current pressure divided by reference pressure exceeds
     * this; for example 0.5 / 0.8 = 0.625 is skipped.
     */
    protected static final float PRESSURE_RATIO_THRESHOLD = 0.67f;
    protected final Context context;
    protected MotionEvent prevEvent;
    protected MotionEvent currEvent;
    protected float currPressure;
    protected float prevPressure;
    protected long timeDelta;
    protected boolean inProgress;

    public GestureBase(Context context)
    {
        this.context = context;
    }

    public long getCurrentEventTime()
    {
        // Valid only between updateEvents and reset, because currEvent is null outside that span.
        return currEvent.getEventTime();
    }

    public long getTimeDelta()
    {
        return timeDelta;
    }

    public boolean isInProgress()
    {
        return inProgress;
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        // Masking drops the pointer index bits, so a POINTER_DOWN from any finger matches one
        // case.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;

        if (!inProgress)
        {
            handleStartEvent(action, event);
        }
        else
        {
            handleInProgressEvent(action, event);
        }
        // Always reports the event as consumed, whatever the subclass did with it.
        return true;
    }

    protected void reset()
    {
        if (prevEvent != null)
        {
            prevEvent.recycle();
            prevEvent = null;
        }
        if (currEvent != null)
        {
            currEvent.recycle();
            currEvent = null;
        }
        inProgress = false;
    }

    protected void updateEvents(MotionEvent event)
    {
        // With no reference yet, the first event becomes its own reference, so timeDelta is 0 and
        // both pressures come from the same event.
        if (prevEvent == null)
        {
            prevEvent = MotionEvent.obtain(event);
        }
        final MotionEvent prev = prevEvent;

        if (currEvent != null)
        {
            currEvent.recycle();
            currEvent = null;
        }

        currEvent = MotionEvent.obtain(event);
        timeDelta = event.getEventTime() - prev.getEventTime();
        // Pressure is read at the action index, which is 0 for MOVE events.
        currPressure = event.getPressure(event.getActionIndex());
        prevPressure = prev.getPressure(prev.getActionIndex());
    }

    protected abstract void handleStartEvent(int action, MotionEvent event);

    protected abstract void handleInProgressEvent(int action, MotionEvent event);
}
