package mathutil;

/**
 * Quadratic easing, same arguments as CubicEasing: elapsed time, start, change, duration.
 */
public final class QuadraticEasing {
    private QuadraticEasing() {
    }

    /** Quadratic ease-out. */
    public static float interpolate(float t, float b, float c, float d) {
        float p = t / d;
        return -c * p * (p - 2f) + b;
    }
}
