/*
 * Wraps another RecyclerView adapter so each item view enters with four animators built per view:
 * it fades from a configurable alpha to opaque, grows from zero to full scale on both axes, and
 * slides in from the right.
 */
package metro.adapters;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;

public class SlideInRightAnimationAdapter extends AnimationAdapter {

    private static final float DEFAULT_SCALE_FROM = 0.5f;

    /**
     * Start value of the alpha animator; the one-argument constructor sets it to 0.5.
     */
    private final float mFrom;

    public SlideInRightAnimationAdapter(RecyclerView.Adapter adapter) {
        this(adapter, DEFAULT_SCALE_FROM);
    }

    public SlideInRightAnimationAdapter(RecyclerView.Adapter adapter, float from) {
        super(adapter);
        mFrom = from;
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // The translationX animator starts at the root view's width, so in a 1080-pixel-wide
        // window the item begins 1080 pixels right of its resting place.
        return new ObjectAnimator[] {
                ObjectAnimator.ofFloat(view, "alpha", mFrom, 1f),
                ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f),
                ObjectAnimator.ofFloat(view, "translationX", view.getRootView().getWidth(), 0f)
        };
    }
}
