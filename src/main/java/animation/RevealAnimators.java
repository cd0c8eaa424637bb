package animation;

import android.view.View;

import ui.RevealInfo;

public final class RevealAnimators {

    private RevealAnimators() {
    }

    /**
     * A reveal of target from startRadius to endRadius about centerX, centerY. The target's parent
     * must be a CircularReveal; the centre and target become its RevealInfo.
     */
    public static RevealAnimator createCircularReveal(View target, int centerX, int centerY, float startRadius, float endRadius) {

        CircularReveal reveal = (CircularReveal) target.getParent();
        reveal.setRevealInfo(new RevealInfo(centerX, centerY, startRadius, endRadius, target));
        return new RevealAnimator(reveal, startRadius, endRadius);
    }
}
