package animation;

import android.view.View;

public final class RevealAnimators {

    private RevealAnimators() {
    }

    /**
     * A reveal of target from startRadius to endRadius. The target's parent must be a
     * CircularReveal; it holds the centre through its RevealInfo.
     */
    public static RevealAnimator createCircularReveal(View target, int centerX, int centerY, float startRadius, float endRadius) {

        return new RevealAnimator((CircularReveal) target.getParent(), startRadius, endRadius);
    }
}
