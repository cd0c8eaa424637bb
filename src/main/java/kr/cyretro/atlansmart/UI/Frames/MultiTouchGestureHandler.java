/*
 * Measures the distance between the first two pointers for two-finger gesture subclasses.
 * updateEvents stores the x and y spans of the previous and current event and marks the cached
 * lengths stale. getCurrentSpan and getPreviousSpan then compute those lengths lazily, so read
 * them after the update for the event at hand. isEdgeTouch compares screen positions against the
 * edge slop so subclasses can ignore gestures near a display edge.
 */
package kr.cyretro.atlansmart.UI.Frames;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class MultiTouchGestureHandler extends GestureBase {

    protected float spanY;
    protected float spanX;
    protected float prevSpanY;
    protected float prevSpanX;
    private float previousSpan;
    private float currentSpan;
    private float maxX;
    private float maxY;
    /**
     * Platform edge-slop distance in pixels, scaled for screen density and read once at
     * construction.
     */
    private final float edgeSlop;


    public MultiTouchGestureHandler(Context context) {
        super(context);
        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    protected static float getPointerX(MotionEvent event, int pointerIndex) {
        // The raw-minus-local offset of the primary pointer shifts any pointer's view-relative x
        // into screen space; a pointer index that is not present gives 0.
        float offsetX = event.getRawX() - event.getX();
        if (pointerIndex < event.getPointerCount())
            return event.getX(pointerIndex) + offsetX;
        else
            return 0;
    }

    protected static float getPointerY(MotionEvent event, int pointerIndex) {
        float offsetY = event.getRawY() - event.getY();
        if (pointerIndex < event.getPointerCount())
            return event.getY(pointerIndex) + offsetY;
        else
            return 0;
    }


    /**
     * Both events need at least two pointers, since index 1 is read from each. Setting the spans
     * to -1 marks them stale; a real span is never negative, so the getters recompute on the next
     * read. Spans stay in view coordinates, e.g. pointers at (100,200) and (400,600) give spanX
     * 300 and spanY 400.
     */
    @Override
    protected void updateEvents(MotionEvent event) {
        super.updateEvents(event);
        MotionEvent prevEvent = this.prevEvent;
        this.previousSpan = -1;
        this.currentSpan = -1;

        float prevX0 = prevEvent.getX(0);
        float prevY0 = prevEvent.getY(0);
        float prevX1 = prevEvent.getX(1);
        float prevY1 = prevEvent.getY(1);
        this.prevSpanX = prevX1 - prevX0;
        this.prevSpanY = prevY1 - prevY0;

        float currX0 = event.getX(0);
        float currY0 = event.getY(0);
        float currX1 = event.getX(1);
        float currY1 = event.getY(1);
        this.spanX = currX1 - currX0;
        this.spanY = currY1 - currY0;
    }


    public float getCurrentSpan() {
        if (this.currentSpan == -1) {
            float currentSpanX = this.spanX;
            float currentSpanY = this.spanY;
            // Computed once per update: spanX 300 and spanY 400 yield 500.
            this.currentSpan = (float) Math.sqrt(currentSpanX * currentSpanX + currentSpanY * currentSpanY);
        }
        return this.currentSpan;
    }

    public float getPreviousSpan() {
        if (this.previousSpan == -1) {
            float previousSpanX = this.prevSpanX;
            float previousSpanY = this.prevSpanY;
            this.previousSpan = (float) Math.sqrt(previousSpanX * previousSpanX + previousSpanY * previousSpanY);
        }
        return this.previousSpan;
    }

    // true if either of the first two pointers lies within the edge slop of the screen
    protected boolean isEdgeTouch(MotionEvent event) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The limits are refreshed from the display metrics on every call, so a changed display
        // size is picked up.
        maxX = metrics.widthPixels - edgeSlop;
        maxY = metrics.heightPixels - edgeSlop;
        float x0 = getPointerX(event, 0);
        float y0 = getPointerY(event, 0);
        float x1 = getPointerX(event, 1);
        float y1 = getPointerY(event, 1);

        boolean edgeTouch1 = x0 < edgeSlop || y0 < edgeSlop || x0 > maxX || y0 > maxY;
        boolean edgeTouch2 = x1 < edgeSlop || y1 < edgeSlop || x1 > maxX || y1 > maxY;
        // With fewer than two pointers the missing one reads as (0,0), below any positive
        // edgeSlop, so it counts as an edge touch.
        return (edgeTouch1 && edgeTouch2) || edgeTouch1 || edgeTouch2;
    }

    @Override
    protected abstract void handleInProgressEvent(int actionCode, MotionEvent event);

    @Override
    protected abstract void handleStartEvent(int actionCode, MotionEvent event);
}
