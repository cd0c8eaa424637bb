package ui;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Centre and radii of a circular reveal, in the parent layout's coordinates, and its target child.
 */
public class RevealInfo {

    public final int centerX;
    public final int centerY;
    public final float startRadius;
    public final float endRadius;
    private final WeakReference<View> target;

    public RevealInfo(int centerX, int centerY, float startRadius, float endRadius, View target) {

        this.centerX = centerX;
        this.centerY = centerY;
        this.startRadius = startRadius;
        this.endRadius = endRadius;
        this.target = new WeakReference<>(target);
    }

    public boolean hasTargetView() {

        return target.get() != null;
    }

    public View getTargetView() {

        return target.get();
    }
}
