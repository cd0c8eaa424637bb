package animation;

import ui.RevealInfo;

/**
 * A view group that clips a child to a growing or shrinking circle.
 */
public interface CircularReveal {

    void setRevealInfo(RevealInfo revealInfo);

    void startReveal();

    void stopReveal();

    RevealAnimator createAnimator();

    void reset();

    float getRevealRadius();

    void setRevealRadius(float radius);
}
