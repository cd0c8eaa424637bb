/*
 * Animates a fling of a position, a zoom scale or a rotation angle toward a target derived from
 * release speed. startFling or startFlingFull fixes the target, the duration and the start time.
 * The caller then calls computeScrollOffset each frame and reads currX/currY or currScale until it
 * returns false. Progress follows a 101-entry position table, built once in the static block from
 * a cubic curve and interpolated linearly between entries. Distance and duration come from a
 * logarithmic deceleration model scaled by screen density, and advance with pollQueued hands the
 * latest position on through a one-slot queue.
 */
package kr.cyretro.atlansmart.BaseControl;

import android.content.Context;
import android.graphics.Interpolator;
import android.util.Log;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

import java.util.LinkedList;
import java.util.Queue;

import kr.cyretro.atlansmart.AppConfig;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.Common.IntPair;
import kr.cyretro.atlansmart.Utils.AppLog;

public class FlingScroller {

    private static final float CURVE_P1 = 0.5f;
    private static final float CURVE_P2 = 0.5f;
    private static final float CURVE_P3 = 1.0f;
    private static final float CURVE_P4 = 0.25f;
    private static final float CURVE_P5 = 0.5f;
    private static final float DECAY_RATIO;

    /**
     * SPLINE_POSITIONS[i] is the fraction of the distance covered at time fraction i/100, rising
     * from 0 to 1.
     */
    private static final float[] SPLINE_POSITIONS;

    /**
     * Number of table intervals; each table has one more entry than this.
     */
    private static final int SPLINE_STEPS = 100;

    /**
     * SPLINE_VELOCITIES[i] is the inverse table: the time fraction at which the distance fraction
     * reaches i/100.
     */
    private static final float[] SPLINE_VELOCITIES;

    private static final float OVERSHOOT_TENSION = 8.0f;
    /**
     * Not final because the static block reassigns it after calling easeOutCurve.
     */
    private static float VELOCITY_NORMALIZER = 1.0f;

    /**
     * Bounds that the scale-mode target finalScale is clamped to.
     */
    private static final int MAX_SCALE = 10000000;
    private static final int MIN_SCALE = 2500;
    private static final int maxDuration = 2000;

    /**
     * computeScrollOffset branches on these; MODE_IDLE and MODE_UNSET have no case there and leave
     * the current values untouched.
     */
    public static final int MODE_IDLE = 0;
    public static final int MODE_ROTATE = 3;
    public static final int MODE_SCALE = 2;
    public static final int MODE_SCROLL = 1;
    public static final int MODE_UNSET = -1;

    private final float splineFriction;
    /**
     * Pixels per inch: the display density times 160.
     */
    private final float physicalScale;
    /**
     * Read only by getCurrVelocity in MODE_IDLE, as a linear deceleration in pixels per second
     * squared.
     */
    private float flingFriction;
    /**
     * Set from startFlingFull arguments; reset to -1 whenever computeScrollOffset finishes.
     */
    private int anchorY;
    private int anchorX;
    private float currVelocity;
    private int duration;
    private float rotationSpeed;
    private int mode;
    private final Queue pendingQueue;
    /**
     * Total fling distance in pixels, or 0 when the start speed is 0; it scales currVelocity.
     */
    private int splineDistance;

    /**
     * Starts true, so computeScrollOffset returns false until a fling is started.
     */
    private boolean finished;
    private int currX;
    private int currY;
    private float finalAngle;
    private int finalScale;
    private int currScale;
    private float startAngle;
    private long startTime;
    private int startX;
    private int startY;
    private int finalX;
    private int finalY;
    private float startVelocity;
    private int startScale;
    private float deltaX;
    private float deltaY;
    private boolean velocityAdjust;
    private int boundX;
    private int boundY;
    private int minX;
    private int maxX;
    private int minY;
    private int maxY;

    private Interpolator interpolator;
    private float invDuration;
    /**
     * Dimensionless friction that enters both distance and duration; setScrollFriction replaces
     * it.
     */
    private float scrollFriction = ViewConfiguration.getScrollFriction();

    static {
        // Tabulates the position and velocity curves by bisection on the cubic spline.
        float[] values = new float[101];
        float[] times = new float[101];
        // start and velocityStart are not reset for each step: coord only grows, so the previous
        // lower bound stays below the next root and the search resumes from there.
        float start = 0.0f;
        float velocityStart = 0.0f;
        int i = 0;
        while (i < SPLINE_STEPS) {
            float coord = i / 100.0f;
            float end = 1.0f;
            while (true) {
                // Bisects on the curve parameter t; x(t) = 3t(1-t)²·0.25 + 3t²(1-t)·0.5 + t³ is
                // the time axis of the curve.
                float time_span = (end - start) / 2.0f + start;
                float one_minus_time_span = 1.0f - time_span;
                float coef = time_span * 3.0f * one_minus_time_span;
                float time_span_cube = time_span * time_span * time_span;
                float x = (one_minus_time_span * 0.25f + time_span * 0.5f) * coef + time_span_cube;
                if (Math.abs(x - coord) < 1e-5) {
                    // Once x(t) is within 1e-5 of coord, stores the distance axis y(t) =
                    // 3t(1-t)²·0.5 + 3t²(1-t) + t³ at that t.
                    values[i] = coef * (one_minus_time_span * 0.5f + time_span) + time_span_cube;
                    break;
                }
                if (x > coord) {
                    end = time_span;
                } else {
                    start = time_span;
                }
            }
            float velocityEnd = 1.0f;
            while (true) {
                float time_span = (velocityEnd - velocityStart) / 2.0f + velocityStart;
                float one_minus_time_span = 1.0f - time_span;
                float coef = time_span * 3.0f * one_minus_time_span;
                float time_span_cube = time_span * time_span * time_span;
                // Same search with the axes swapped, giving the time fraction at which distance
                // reaches coord.
                float y = (one_minus_time_span * 0.5f + time_span) * coef + time_span_cube;
                if (Math.abs(y - coord) < 1e-5) {
                    times[i] = coef * (one_minus_time_span * 0.25f + time_span * 0.5f) + time_span_cube;
                    break;
                }
                if (y > coord) {
                    velocityEnd = time_span;
                } else {
                    velocityStart = time_span;
                }
            }
            i++;
        }
        // The loop stops at index 99, so both end points are set to exactly 1.
        times[100] = 1.0f;
        values[100] = 1.0f;

        SPLINE_POSITIONS = values;

        SPLINE_VELOCITIES = times;

        // ln 0.78 / ln 0.9 ≈ -0.2485 / -0.1054 ≈ 2.358; the distance exponent D/(D-1) is then ≈
        // 1.736.
        DECAY_RATIO = (float) (Math.log(0.78) / Math.log(0.9));

        VELOCITY_NORMALIZER = 1.0f;

        // easeOutCurve multiplies by this field, so it must be 1 during the call. The raw value at
        // 1 is ≈ 0.9994, so the normalizer becomes ≈ 1.0006 and easeOutCurve(1) afterwards returns
        // 1.
        VELOCITY_NORMALIZER = 1.0f / easeOutCurve(1.0f);

    }

    public FlingScroller(Context context) {
        this.pendingQueue = new LinkedList();
        this.finished = true;
        this.anchorX = -1;
        this.anchorY = -1;
        this.physicalScale = context.getResources().getDisplayMetrics().density * 160.0f;
        this.flingFriction = toPhysical(ViewConfiguration.getScrollFriction());
        // Fixed friction 0.84 in physical units, paired with scrollFriction in the distance and
        // duration formulas.
        this.splineFriction = toPhysical(0.84f);
    }

    /**
     * Scales f by 8. Below 1 it uses a - (1 - e^-a); otherwise it rises toward 1. Both branches
     * give e^-1 ≈ 0.368 at a = 1, so the curve is continuous.
     */
    static float easeOutCurve(float f) {
        float amount_consider = OVERSHOOT_TENSION * f;
        float f2 = amount_consider < 1.0f ? amount_consider - (1.0f - ((float) Math.exp((double) (-amount_consider)))) : (1.0f - ((float) Math.exp((double) (1.0f - amount_consider)))) * 0.63212055f + 0.36787945f;
        return VELOCITY_NORMALIZER * f2;
    }

    /**
     * 386.0878 is standard gravity in inches per second squared; times pixels per inch it turns a
     * dimensionless friction into pixels per second squared.
     */
    private float toPhysical(float friction) {
        return (this.physicalScale * 386.0878f) * friction;
    }

    /**
     * ln(|v|·0.5 / (splineFriction·scrollFriction)). With density 2 and friction 0.015 the
     * denominator is ≈ 1556.7, so v = 3000 gives ln(0.9636) ≈ -0.0371.
     */
    private double computeLogRatio(float velocity) {
        return Math.log((double) (((Math.abs(velocity) * 0.5f)) / (this.splineFriction * this.scrollFriction)));
    }

    /**
     * Returns a distance in pixels, not a speed. For the example above: 1556.7·e^(1.736·-0.0371) ≈
     * 1459 px. Speed 0 gives ln 0 = -∞ and a distance of 0.
     */
    private double computeFlingVelocity(float veloc) {
        double exp = Math.exp((DECAY_RATIO / (DECAY_RATIO - 1.0)) * computeLogRatio(veloc));
        return (this.scrollFriction * this.splineFriction) * exp;
    }

    /**
     * For the example above: e^(-0.0371/1.358)·1000 ≈ 973 ms. Speed 0 gives 0 ms, so the fling
     * ends on the first computeScrollOffset.
     */
    private int computeDuration(float veloc) {
        return (int) (Math.exp(computeLogRatio(veloc) / (DECAY_RATIO - 1.0)) * 1000.0);
    }

    public final boolean isFinished() {
        return this.finished;
    }

    /**
     * Divides the velocities by 3 and passes -1 for both anchors, the scale and the angle.
     */
    public void startFling(int mode, int startX, int startY, int vel_x, int vel_y) {
        startFlingFull(mode, startX, startY, vel_x / 3, vel_y / 3, -1, -1, -1, -1);
    }


    /**
     * i and hX are stored as anchorX/anchorY. hX also picks the direction: 1 grows the scale, and
     * 2 increases the angle.
     */
    public void startFlingFull(int mode, int startX, int startY, int vel_x, int vel_y, int i, int hX, int startScale, float startAngle) {
        float tempVeloc;

        Log.e("FLING", "X :: " + startX +
                ", Y :: " + startY +
                ", 속도X :: " + vel_x +
                ", 속도Y :: " + vel_y);
        if (this.velocityAdjust && !this.finished) {
            this.pendingQueue.clear();
            float curVel = getCurrVelocity();
            float leftVel_x = this.finalX - this.startX;
            float leftVel_y = this.finalY - this.startY;
            double sqrt = Math.sqrt((double) ((leftVel_x * leftVel_x) + (leftVel_y * leftVel_y)));
            leftVel_x = (float) (((double) (leftVel_x / ((float) sqrt))) * ((double) curVel));
            leftVel_y = (float) (((double) (leftVel_y / ((float) sqrt))) * ((double) curVel));
            if (Math.signum((float) vel_x) == Math.signum(leftVel_x) && Math.signum((float) vel_y) == Math.signum(leftVel_y)) {
                vel_x = (int) (((float) vel_x) + leftVel_x);
                vel_y = (int) (((float) vel_y) + leftVel_y);
            }
        }
        this.mode = mode;
        this.finished = false;
        // Speed is the vector length; the integer squares overflow once a component passes about
        // 46340.
        this.startVelocity = (float) Math.sqrt(vel_x * vel_x + vel_y * vel_y);
        this.duration = computeDuration(this.startVelocity);
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        float dirX;
        // With no speed the direction defaults to (1,1), but the distance is 0, so the target
        // equals the start.
        if (this.startVelocity == 0.0f) {
            dirX = 1.0f;
        } else {
            dirX = ((float) vel_x) / this.startVelocity;
        }
        float dirY;
        if (this.startVelocity == 0.0f) {
            dirY = 1.0f;
        } else {
            dirY = ((float) vel_y) / this.startVelocity;
        }
        double totalDistance = computeFlingVelocity(this.startVelocity);
        this.splineDistance = (int) (Math.signum(this.startVelocity) * totalDistance);
        this.anchorX = i;
        this.anchorY = hX;
        this.startX = startX;
        this.startY = startY;
        // Splits the distance along the unit direction and rounds each axis to whole pixels.
        this.finalX = startX + ((int) Math.round(((double) dirX) * totalDistance));
        this.finalY = ((int) Math.round(totalDistance * ((double) dirY))) + startY;
        // The scale target comes from speed relative to AppState's flingVelocityBase, and ratios
        // above 1 are divided by 2.54. Example with start 10000, speed 4000 and base 1000: the
        // ratio 4 becomes 1.5748. hX 1 gives 15748, and any other hX gives 10000 - (10000 - 6350)
        // = 6350.
        if (mode == 2) {
            this.duration = Math.min(this.duration, 1000);
            this.startScale = startScale;
            tempVeloc = this.startVelocity / AppState.getInstance().flingVelocityBase;
            if (tempVeloc > 1.0f) {
                tempVeloc = (float) (tempVeloc / 2.54);
            }
            if (hX == 1) {
                // A ratio below 1 also grows the scale when hX is 1: ratio 0.5 on 10000 gives
                // 15000. With another hX it gives 5000.
                this.finalScale = Math.abs(startScale - (int) (startScale * tempVeloc)) + startScale;
            } else if (tempVeloc < 1.0f) {
                this.finalScale = startScale - Math.abs(startScale - (int) (startScale * tempVeloc));
            } else {
                this.finalScale = startScale - Math.abs(startScale - (int) (startScale / tempVeloc));
            }
            AppLog.logDebugTagged("devtrace", "onFling:: , velocity : " + this.startVelocity + ", startScale : " + startScale + ", mFinalScale : " + this.finalScale + ", tempVeloc : " + tempVeloc);
            // Applied after logging, so the log shows the unclamped target.
            this.finalScale = Math.min(this.finalScale, MAX_SCALE);
            this.finalScale = Math.max(this.finalScale, MIN_SCALE);
        } else if (mode == 3) {
            this.duration = Math.min(this.duration, 1000);
            this.startAngle = startAngle;
            tempVeloc = this.startVelocity / AppState.getInstance().flingVelocityBase;
            if (tempVeloc > 1.0f) {
                tempVeloc = (float) (tempVeloc / 2.54);
            }
            if (hX == 2) {
                this.finalAngle = Math.abs(startAngle - (int) (startAngle * tempVeloc)) + startAngle;
            } else if (tempVeloc < 1.0f) {
                this.finalAngle = startAngle - Math.abs(startAngle - (int) (startAngle * tempVeloc));
            } else {
                this.finalAngle = startAngle - Math.abs(startAngle - (int) (startAngle * tempVeloc));
            }
            AppLog.logDebugTagged("devtrace", "onFling:: , velocity : " + this.startVelocity + ", startHangle : " + startAngle + ", mFinalHangle : " + this.finalAngle + ", tempVeloc : " + tempVeloc);
        }
    }

    public void setCurrScale(int currScale) {
        this.currScale = currScale;
    }

    public void setFinalScale(int finalScale) {
        this.finalScale = finalScale;
    }

    /**
     * Retargets without restarting: interpolation runs from the original startX to the new finalX,
     * and clearing finished lets computeScrollOffset resume.
     */
    public void setFinalX(int finalX) {
        this.finalX = finalX;
        this.deltaX = (float) (this.finalX - this.startX);
        this.finished = false;
    }

    public void setFinalY(int finalY) {
        this.finalY = finalY;
        this.deltaY = (float) (this.finalY - this.startY);
        this.finished = false;
    }

    /**
     * Changes both the MODE_IDLE velocity decay and the distance and duration of later flings.
     */
    public final void setScrollFriction(float friction) {
        this.flingFriction = toPhysical(friction);
        this.scrollFriction = friction;
    }

    public void setStartScale(int startScale) {
        this.startScale = startScale;
    }

    public void setRotationSpeed(float rotationSpeed) {
        this.rotationSpeed = rotationSpeed;
    }

    public void setFinalAngle(float finalAngle) {
        this.finalAngle = finalAngle;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public int getElapsed() {
        return (int) (AnimationUtils.currentAnimationTimeMillis() - this.startTime);
    }

    /**
     * Jumps to the x/y target only; currScale and the angle are left as they are.
     */
    public void abortFling() {
        this.currX = this.finalX;
        this.currY = this.finalY;
        this.finished = true;
    }

    /**
     * Returns true while the animation is running and has updated the current values this frame,
     * and false once it has finished or its time is up.
     */
    public boolean computeScrollOffset() {
        if (this.finished) {
            Log.e("devcheck", "FLING::computeScrollOffset return");
            return false;
        }
        // The time fraction picks a table interval. Example: 255 ms of 1000 gives 0.255, index 25,
        // and distanceCoef = P[25] + 0.005·(slope of that interval).
        int timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - this.startTime);
        if (timePassed < this.duration) {
            float distanceCoef = 1.0f;
            float velocityCoef = 0.0f;
            float timeCoef;
            int index;
            switch (this.mode) {
                case MODE_SCROLL /*1*/:
                // Rotate mode moves currX/currY exactly as scroll does; the angle fields are not
                // advanced here.
                case MODE_ROTATE /*3*/:
                    timeCoef = ((float) timePassed) / ((float) this.duration);
                    index = (int) (100.0f * timeCoef);
                    // The guard keeps index+1 inside the table; if it fails, distanceCoef stays 1
                    // (the target) and velocityCoef stays 0.
                    if (index < SPLINE_STEPS) {
                        float startTimeCoef = ((float) index) / 100.0f;
                        float endTimeCoef = ((float) (index + 1)) / 100.0f;
                        float totalTime = endTimeCoef - startTimeCoef;
                        float f = SPLINE_POSITIONS[index];
                        velocityCoef = (SPLINE_POSITIONS[index + 1] - f) / totalTime;
                        distanceCoef = f + (timeCoef - startTimeCoef) * velocityCoef;
                    }
                    // The table slope times distance over duration gives pixels per millisecond.
                    this.currVelocity = (velocityCoef * this.splineDistance) / ((float) this.duration);
                    this.currX = this.startX + Math.round(((float) (this.finalX - this.startX)) * distanceCoef);
                    this.currY = this.startY + Math.round(distanceCoef * ((float) (this.finalY - this.startY)));

                    // Rounding can reach the target before the time is up, which ends the fling
                    // early.
                    if (this.currX == this.finalX && this.currY == this.finalY) {
                        this.finished = true;
                        this.anchorX = -1;
                        this.anchorY = -1;
                        break;
                    }
                    break;
                case MODE_SCALE /*2*/:
                    timeCoef = ((float) timePassed) / ((float) this.duration);
                    index = (int) (100.0f * timeCoef);
                    if (index < SPLINE_STEPS) {
                        float startTimeCoef = ((float) index) / 100.0f;
                        float endTimeCoef = ((float) (index + 1)) / 100.0f;
                        float totalTime = endTimeCoef - startTimeCoef;
                        float f = SPLINE_POSITIONS[index];
                        velocityCoef = (SPLINE_POSITIONS[index + 1] - f) / totalTime;
                        distanceCoef = f + (timeCoef - startTimeCoef) * velocityCoef;
                    }
                    this.currVelocity = (((float) this.splineDistance) * velocityCoef) / ((float) this.duration);
                    // Uses the same interpolation with the start and final scale in place of x/y.
                    this.currScale = this.startScale + Math.round(((float) (this.finalScale - this.startScale)) * distanceCoef);

                    AppLog.logDebugTagged("devtrace",  "computeScrollOffset :: , mCurrVelocity : " + this.currVelocity + ", mDuration : " + this.duration + ", velocityCoef : " + velocityCoef  + ", distanceCoef : " + distanceCoef + ", Math.round(distanceCoef * (mFinalScale - mStartScale) : " + Math.round(distanceCoef * ((float) (this.finalScale - this.startScale))) + ", mCurrScale : " + this.currScale + ", mStartScale : " + this.startScale + ", mFinalScale : " + this.finalScale);

                    // Moves startTime earlier by AppConfig.attemptLimit on every call, so with a
                    // positive value the scale animation's clock runs ahead of real time.
                    this.startTime -= (long) AppConfig.attemptLimit;
                    if (this.currScale == this.finalScale) {
                        this.finished = true;
                        this.anchorX = -1;
                        this.anchorY = -1;
                        break;
                    }
                    break;
            }
            return true;
        } else {
            this.finished = true;
            this.anchorX = -1;
            this.anchorY = -1;
            return false;
        }
    }

    /**
     * Copies into the caller's IntPair and returns false when nothing is queued.
     */
    public boolean pollQueued(IntPair out) {
        IntPair pair = (IntPair) this.pendingQueue.poll();
        if (pair == null) {
            return false;
        }
        out.x = pair.x;
        out.y = pair.y;
        return true;
    }

    /**
     * Makes the animation end extend ms from now: 300 ms elapsed with extend 200 gives a duration
     * of 500.
     */
    public void extendDuration(int extend) {
        this.duration = getElapsed() + extend;
        this.invDuration = 1.0f / ((float) this.duration);
        this.finished = false;
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    public int getCurrScale() {
        return this.currScale;
    }

    public float getCurrVelocity() {
        if (this.mode != MODE_IDLE) {
            return this.currVelocity;
        }
        // In MODE_IDLE the speed falls linearly with elapsed time; the other modes return the
        // value computeScrollOffset last set.
        return this.startVelocity - ((this.flingFriction * ((float) getElapsed())) / 2000.0f);
    }

    public final int getCurrX() {
        return this.currX;
    }

    public final int getCurrY() {
        return this.currY;
    }

    public final int getDuration() {
        return this.duration;
    }

    public int getFinalScale() {
        return this.finalScale;
    }

    public final int getFinalX() {
        return this.finalX;
    }

    public final int getFinalY() {
        return this.finalY;
    }

    public int getQueueSize() {
        return this.pendingQueue.size();
    }

    public int getStartScale() {
        return this.startScale;
    }

    public final int getStartX() {
        return this.startX;
    }

    public final int getStartY() {
        return this.startY;
    }

    public int getAnchorY() {
        return this.anchorY;
    }

    public int getAnchorX() {
        return this.anchorX;
    }

    public float getRotationSpeed() {
        return this.rotationSpeed;
    }

    public float getFinalAngle() {
        return this.finalAngle;
    }

    public float getStartAngle() {
        return this.startAngle;
    }

    /**
     * Makes the position the last computeScrollOffset reached the one pollQueued hands out next.
     */
    public void advance() {
        // Clearing first means the queue holds only the most recent position.
        this.pendingQueue.clear();
        this.pendingQueue.offer(new IntPair(this.currX, this.currY));
    }
}
