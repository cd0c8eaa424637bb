/*
 * Computes fling positions over time for a scrolling view. fling turns a 2D velocity into a speed,
 * then uses a log/exp deceleration model to derive a travel distance and duration and stores the
 * start and final points. Each computeScrollOffset call maps elapsed time through the precomputed
 * SPLINE_POSITION table to interpolate currX and currY. Callers read these while the call returns
 * true. Static initializers build the spline tables and VISCOUS_NORMALIZE once when the class
 * loads. abortAnimation and setFinished end a run early, and setFinalX/Y move its target.
 */
package kr.cyretro.atlansmart.BaseControl;

import android.content.Context;
import android.graphics.Interpolator;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

public class SimpleFlingScroller {

    /**************************************************************************************************/
    /** [CONSTANT] variable */
    /**************************************************************************************************/
    private static final int DEFAULT_DURATION = 2000;

    /**
     * The mode starts at MODE_SCROLL; only fling switches it to MODE_FLING, and only fling mode
     * updates currX and currY.
     */
    private static final int MODE_SCROLL = 0;
    private static final int MODE_FLING = 1;

    /**
     * Control values of the two cubic Bézier curves sampled in the static block; the end points
     * are fixed at 0 and 1.
     */
    private static final float SPLINE_CONTROL_X1 = 0.5f;
    private static final float SPLINE_CONTROL_Y1 = 0.5f;
    private static final float SPLINE_END = 1f;
    private static final float SPLINE_CONTROL_A = 0.25f;
    private static final float SPLINE_CONTROL_B = 0.5f;
    private static final int SPLINE_SIZE = 100;

    /**
     * ln(0.78) / ln(0.9) ≈ 2.358; the duration and distance formulas use it through
     * DECELERATION_RATE - 1 ≈ 1.358.
     */
    private static final float DECELERATION_RATE = (float)(Math.log(0.78) / Math.log(0.9));

    /**
     * The tables hold SPLINE_SIZE + 1 = 101 entries so index 100 can hold the end point 1 that the
     * loop never computes.
     */
    private static final float[] SPLINE_POSITION = new float[SPLINE_SIZE + 1];
    private static final float[] SPLINE_VELOCITY = new float[SPLINE_SIZE + 1];
    /**************************************************************************************************/
    /** [CLASS] variable */
    /**************************************************************************************************/
    // builds the spline position and velocity lookup tables by bisection
    static {
        // xMin and yMin are not reset for each i: every bisection starts from the previous lower
        // bound, which works because alpha only grows.
        float xMin = 0, xMax, yMin = 0, yMax;

        for (int i = 0, iRun = SPLINE_SIZE; i < iRun; i++) {
            float alpha = (float) i / (float) SPLINE_SIZE;

            // check x
            xMax = 1;
            while (true) {
                // Bisection midpoint of the curve parameter; the loop halves the bracket until the
                // curve's x lies within 0.00001 of alpha.
                float tX = xMin + (xMax - xMin) / 2;
                float coef = 1 - tX;
                float ffA = 3 * tX * coef;
                float ffB = tX * tX * tX;

                // Cubic Bézier x(t) = 3t(1-t)²·0.25 + 3t²(1-t)·0.5 + t³, with end points 0 and 1.
                float x = (coef * SPLINE_CONTROL_A + tX * SPLINE_CONTROL_B) * ffA + ffB;
                if (Math.abs(x - alpha) < 0.00001) {
                    // The matching y(t) of the same curve, with control values 0.5 and 1; it is
                    // stored as the position for time fraction alpha.
                    float y = (coef * SPLINE_CONTROL_Y1 + tX) * ffA + ffB;
                    SPLINE_POSITION[i] = y;

                    break;
                }

                if (x > alpha) {
                    xMax = tX;
                }
                else {
                    xMin = tX;
                }
            }

            // check y
            yMax = 1;
            // Second curve with the roles swapped: solve y(t) = alpha, then store x(t) in the
            // velocity table.
            while (true) {
                float tY = yMin + (yMax - yMin) / 2;
                float coef = 1 - tY;
                float ffA = 3 * tY * coef;
                float ffB = tY * tY * tY;

                float y = (coef * SPLINE_CONTROL_X1 + tY) * ffA + ffB;
                if (Math.abs(y - alpha) < 0.00001) {
                    float x = (coef * SPLINE_CONTROL_A + tY * SPLINE_CONTROL_B) * ffA + ffB;
                    SPLINE_VELOCITY[i] = x;

                    break;
                }

                if (y > alpha) {
                    yMax = tY;
                }
                else {
                    yMin = tY;
                }
            }
        }

        // The end points are set directly so that a fraction of 1 maps exactly to 1.
        SPLINE_VELOCITY[SPLINE_SIZE] = SPLINE_END;
        SPLINE_POSITION[SPLINE_SIZE] = SPLINE_END;
    }

    private static final float VISCOUS_SCALE = 8.0f;
    /**
     * Not final because the next static block assigns it after the class loads.
     */
    private static float VISCOUS_NORMALIZE = 1.0f;

    static {
        // Must be 1 during the next call, because viscousFluid multiplies by it; the result then
        // scales viscousFluid(1) to 1 (raw value ≈ 0.99942).
        VISCOUS_NORMALIZE = 1.0f;
        VISCOUS_NORMALIZE = 1.0f / viscousFluid(SPLINE_END);
    }

    /**************************************************************************************************/
    /** [BEAN] variable */
    /**************************************************************************************************/
    private final float ppiDeceleration;
    /**
     * Reassigned by setFriction; used only by getCurrVelocity outside fling mode.
     */
    private float deceleration;
    /**
     * Fixed at friction 0.84 regardless of setFriction; every fling distance and duration goes
     * through it.
     */
    private final float flingDeceleration;

    private float friction = ViewConfiguration.getScrollFriction();
    /**
     * Starts true, so computeScrollOffset returns false until fling or a setter reopens the run.
     */
    private boolean finished = true;

    private int mode;

    private int startX;
    private int startY;
    private int finalX;
    private int finalY;

    private int minX;
    private int maxX;
    private int minY;
    private int maxY;

    private int currX;
    private int currY;
    private int overX;
    private int overY;

    private long startTime;

    private int duration;

    private float durationReciprocal;

    private float deltaX;
    private float deltaY;

    private Interpolator interpolator;
    private boolean continuable;

    /**
     * Speed of the last fling, √(vx² + vy²); it also feeds getCurrVelocity outside fling mode.
     */
    private float distance;
    private float currVelocity;
    /**
     * Total fling travel in pixels (truncated), used to turn the spline slope into currVelocity.
     */
    private int splineDistance;

    public SimpleFlingScroller(Context context) {
        // density × 160 gives pixels per inch; density 2.0 gives 320.
        float dpi = context.getResources().getDisplayMetrics().density * 160.0f;
        ppiDeceleration = dpi;
        deceleration = computeDeceleration(ViewConfiguration.getScrollFriction());
        // With ppi 320: 386.0878 × 320 × 0.84 ≈ 103780.
        flingDeceleration = computeDeceleration(0.84f);
    }

    private float computeDeceleration(float friction) {
        // Scales linearly with friction; ppi 320 and friction 0.015 give about 1853.
        return 386.0878f * ppiDeceleration * friction;
    }

    private double getSplineDeceleration(float velocity) {
        // With friction 0.015 and ppi 320, friction × flingDeceleration ≈ 1556.7; velocity 4000
        // gives ln(2000 / 1556.7) ≈ 0.2506. Zero velocity gives ln(0) = -∞.
        return Math.log(0.5f * Math.abs(velocity) / (friction * flingDeceleration));
    }

    private double getSplineFlingDistance(float velocity) {
        double decelMinusOne = DECELERATION_RATE - 1.0;
        // D/(D-1) ≈ 1.7364; continuing the 4000 example, 1556.7 × e^(1.7364 × 0.2506) ≈ 2405 px.
        // Zero velocity yields e^-∞ = 0.
        return friction * flingDeceleration * Math.exp(DECELERATION_RATE / decelMinusOne * getSplineDeceleration(velocity));
    }

    private int getSplineFlingDuration(float velocity) {
        double decelMinusOne = DECELERATION_RATE - 1.0;
        // Continuing the example, 4000 × e^(0.2506 / 1.358) ≈ 4810 ms; zero velocity gives 0 ms,
        // so the next computeScrollOffset ends the run at once.
        return (int)(4000.0 * Math.exp(getSplineDeceleration(velocity) / decelMinusOne));
    }

    /**
     * Piecewise curve on x scaled by 8: below 1 it is f - (1 - e^-f), and above that it rises from
     * 1/e toward 1. Both branches give 1/e at f = 1, so the curve is continuous.
     */
    static float viscousFluid(float x) {
        float f = VISCOUS_SCALE * x;

        if (f < 1.0f) {
            f -= (1 - (float)Math.exp(-f));
        }
        else {
            float f1 = 1.0f - (float)Math.exp(1.0f - f);
            f = 0.3678794411714423F + f1 * (1.0f - 0.3678794411714423F);
        }

        f *= VISCOUS_NORMALIZE;

        return f;
    }

    /**
     * Jumps to the final point without waiting; the next computeScrollOffset returns false.
     */
    public void abortAnimation() {
        currX = finalX;
        currY = finalY;
        finished = true;
    }

    /**
     * Returns true while the run is active and elapsed time is under duration, after updating the
     * current position in fling mode; otherwise it marks the run finished.
     */
    public boolean computeScrollOffset() {
        if (finished) {
            return false;
        }

        // Elapsed milliseconds since fling recorded startTime.
        int sysClock = (int)(AnimationUtils.currentAnimationTimeMillis() - startTime);

        if (sysClock < duration) {
            if (mode == MODE_FLING) {
                float x;
                float y;
                // Fraction of the duration elapsed; with duration 4810 and 481 ms elapsed, p =
                // 0.1, indexPa = 10, and the code interpolates between table entries 10 and 11.
                float p = (float)sysClock / duration;
                int indexPa = (int)(p * SPLINE_SIZE);
                int indexPb = indexPa + 1;

                // Guards indexPb so it never reaches 101, past the table's end.
                if (indexPa < SPLINE_SIZE) {
                    float ta = (float)indexPa / SPLINE_SIZE;
                    float tb = (float)indexPb / SPLINE_SIZE;
                    float ftA = SPLINE_POSITION[indexPa];

                    x = ta;
                    // y is the table slope between the two samples, reused below as the velocity
                    // factor.
                    y = (SPLINE_POSITION[indexPb] - ftA) / (tb - ta);
                    // Linear interpolation: the position at sample a plus the slope times the
                    // distance past ta.
                    p = ftA + (y * (p - x));
                }
                else {
                    x = 1.0f;
                    y = 0.0f;
                    p = 1.0f;
                }

                // Converts the slope from travel per whole duration into pixels per second.
                currVelocity = (y * splineDistance) / duration * 1000.0f;

                currX = startX + Math.round((finalX - startX) * p);
                // Callers get the interpolated coordinate.

                currY = startY + Math.round((finalY - startY) * p);

                // May end the run before duration elapses once both axes reach their targets.
                if ((currX == finalX) && (currY == finalY)) {
                    finished = true;
                }
            }

            // Outside fling mode the run still reports active but leaves currX and currY
            // unchanged.
            return true;
        }

        finished = true;

        return false;
    }

    /**
     * The new duration is measured from startTime, so the run lasts ms more from now.
     */
    public void extendDuration(int ms) {
        duration = timePassed() + ms;
        durationReciprocal = 1.0f / duration;
        finished = false;
    }

    public final void setFinished(boolean isFinished) {
        finished = isFinished;
    }

    public float getCurrVelocity() {
        // Outside fling mode: distance - deceleration × elapsed ms / 2000.
        return (mode == MODE_FLING ? currVelocity : distance - deceleration * timePassed() / 2000.0f);
    }

    public final int getCurrX() {
        return currX;
    }

    public final int getCurrY() {
        return currY;
    }

    public final int getDuration() {
        return duration;
    }

    public final int getFinalX() {
        return finalX;
    }

    public final int getFinalY() {
        return finalY;
    }

    public final int getStartX() {
        return startX;
    }

    public final int getStartY() {
        return startY;
    }

    public final boolean isFinished() {
        return finished;
    }

    public void fling(int startX, int startY, int velocityX, int velocityY) {
        // Continue a scroll or fling in progress
        if (continuable && !finished) {
            // Splits the current speed along the previous start-to-final direction.
            float alpha, distance = getCurrVelocity();
            float newAlpha, dx = finalX - this.startX, dy = finalY - this.startY;

            newAlpha = (float)Math.sqrt((dx * dx) + (dy * dy));

            alpha = (dx / newAlpha) * distance;
            newAlpha = (dy / newAlpha) * distance;

            // Adds the old velocity only when both axes keep their sign, so a fling in the same
            // direction builds speed.
            if ((Math.signum(velocityX) == Math.signum(alpha)) &&
                (Math.signum(velocityY) == Math.signum(newAlpha))) {
                velocityX += alpha;
                velocityY += newAlpha;
            }
        }

        mode = MODE_FLING;
        finished = false;

        // Speed magnitude; velocity (3000, 4000) gives 5000.
        distance = (float)Math.sqrt((velocityX * velocityX) + (velocityY * velocityY));
        duration = getSplineFlingDuration(distance);

        // Timestamp on the same clock that computeScrollOffset and timePassed read.
        startTime = AnimationUtils.currentAnimationTimeMillis();

        this.startX = startX;
        this.startY = startY;

        // Unit direction components; at zero speed they default to 1, but totalDistance is then 0,
        // so the final point equals the start.
        float ratio = (distance == 0f ? 1f : velocityX / distance);
        float ratioY = (distance == 0f ? 1f : velocityY / distance);

        double totalDistance = getSplineFlingDistance(distance);
        // distance is never negative, so signum is 1 or 0 and splineDistance is the truncated
        // travel.
        splineDistance = (int)(totalDistance * Math.signum(distance));

        // With totalDistance 2405 and ratio 0.6, finalX = startX + 1443.
        finalX = startX + (int)Math.round(totalDistance * ratio);
        finalY = startY + (int)Math.round(totalDistance * ratioY);
    }

    /**
     * Reopens the run; in fling mode later frames interpolate toward the new target.
     */
    public void setFinalX(int newX) {
        finalX = newX;
        deltaX = finalX - startX;
        finished = false;
    }

    public void setFinalY(int newY) {
        finalY = newY;
        deltaY = finalY - startY;
        finished = false;
    }

    /**
     * The new friction affects later getSplineDeceleration, distance and duration calculations,
     * and deceleration for getCurrVelocity.
     */
    public final void setFriction(float nFriction) {
        deceleration = computeDeceleration(nFriction);
        friction = nFriction;
    }

    /**************************************************************************************************/
    /** public func */
    /**************************************************************************************************/

    public int timePassed() {
        // Milliseconds since the last fling started; an int cast of the difference.
        return (int)(AnimationUtils.currentAnimationTimeMillis() - startTime);
    }
}
