/*
 * FrameLayout that plays a circular reveal on the child named as target by RevealInfo.
 * setRevealInfo must come before setRevealRadius or any drawing while revealing, since both read
 * the info directly. While startReveal holds the revealing flag, drawChild clips that child to a
 * circle at the info's centre with the current radius. Each radius change invalidates the child's
 * hit rectangle, and stopReveal or reset clears the flag and redraws that area.
 */
package ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import animation.CircularReveal;
import animation.RevealAnimator;
import animation.RevealAnimators;

public class CircularRevealLayout extends FrameLayout implements CircularReveal {

    private float revealRadius;
    private RevealInfo revealInfo;
    private boolean revealing;

    private final Rect hitRect = new Rect();
    private final Path clipPath = new Path();

    public CircularRevealLayout(Context context) {

        this(context, null);
    }

    public CircularRevealLayout(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public CircularRevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setRevealInfo(RevealInfo revealInfo) {

        this.revealInfo = revealInfo;
    }

    @Override
    public void stopReveal() {

        revealing = false;
        // Redraws the last recorded target bounds so the child appears unclipped again.
        invalidate(hitRect);
    }

    @Override
    public void startReveal() {

        this.revealing = true;
    }

    @Override
    public RevealAnimator createAnimator() {

        // Returns null while a reveal is running or when no target is set, so callers must handle
        // a null animator.
        if (revealInfo != null && revealInfo.hasTargetView() && !revealing) {
            return RevealAnimators.createCircularReveal(revealInfo.getTargetView(), revealInfo.centerX, revealInfo.centerY, revealInfo.startRadius, revealInfo.endRadius);
        }

        return null;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {

        boolean invalidated;

        // while revealing, the target child is clipped to the current reveal circle
        if (revealing && child == revealInfo.getTargetView()) {

            // Restoring to saveCount limits the clip to this child, so siblings drawn afterwards
            // are not clipped.
            int saveCount = canvas.save();
            clipPath.reset();

            clipPath.addCircle(revealInfo.centerX, revealInfo.centerY, revealRadius, Path.Direction.CW);
            canvas.clipPath(clipPath);
            invalidated = super.drawChild(canvas, child, drawingTime);
            canvas.restoreToCount(saveCount);
        } else {

            invalidated = super.drawChild(canvas, child, drawingTime);
        }

        return invalidated;
    }

    @Override
    public void reset() {

        stopReveal();
    }

    @Override
    public float getRevealRadius() {

        return revealRadius;
    }

    @Override
    public void setRevealRadius(float radius) {

        revealRadius = radius;
        // Invalidates only the target's bounds in this layout's coordinates, and records the area
        // that stopReveal later redraws.
        revealInfo.getTargetView().getHitRect(hitRect);
        invalidate(hitRect);
    }
}
