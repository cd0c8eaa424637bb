package animation;

import android.view.animation.Interpolator;

/**
 * Slide curve for the sliding panels: starts fast and eases out to rest (1 - (1 - t)^2).
 */
public class PanelInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {

        return 1.0f - (1.0f - input) * (1.0f - input);
    }
}
