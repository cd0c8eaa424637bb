package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Animates a CircularReveal's radius; the reveal clips while it runs.
 */
public class RevealAnimator extends ValueAnimator {

    RevealAnimator(final CircularReveal reveal, float startRadius, float endRadius) {

        setFloatValues(startRadius, endRadius);
        addUpdateListener(animation -> reveal.setRevealRadius((float) animation.getAnimatedValue()));
        addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {

                reveal.startReveal();
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                reveal.stopReveal();
            }
        });
    }
}
