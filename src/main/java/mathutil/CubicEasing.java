package mathutil;

/**
 * Cubic easing for the map animations: t is the elapsed time, b the start value, c the change and
 * d the duration. At t = 0 the result is b and at t = d it is b + c.
 */
public final class CubicEasing {
    private CubicEasing() {
    }

    /** Cubic ease-out: fast start, slow arrival. */
    public static float interpolate(float t, float b, float c, float d) {
        float p = t / d - 1f;
        return c * (p * p * p + 1f) + b;
    }

    /** Cubic ease-in-out: slow start and arrival, fast middle. */
    public static float interpolateCurve(float t, float b, float c, float d) {
        float p = t / (d / 2f);
        if (p < 1f) {
            return c / 2f * p * p * p + b;
        }
        p -= 2f;
        return c / 2f * (p * p * p + 2f) + b;
    }

    public static float easeOut(long t, int b, float c, long d) {
        return interpolate(t, b, c, d);
    }

    public static float easeInOut(long t, int b, float c, long d) {
        return interpolateCurve(t, b, c, d);
    }
}
