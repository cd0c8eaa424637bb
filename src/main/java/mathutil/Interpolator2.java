package mathutil;

/**
 * Quadratic easing, same arguments as Interpolator3: elapsed time, start, change, duration.
 */
public final class Interpolator2 {
    private Interpolator2() {
    }

    /** Quadratic ease-out. */
    public static float interpolate(float t, float b, float c, float d) {
        float p = t / d;
        return -c * p * (p - 2f) + b;
    }
}
