package kr.cyretro.atlansmart.Draw;

/**
 * Steps the renderer's max pixel size between 20 and 100 a little each frame, so a change of the
 * frame budget is eased in rather than applied at once.
 */
public final class FrameRate {
    private static final int MIN = 20;
    private static final int MAX = 100;
    private static final int STEP = 10;
    private static int current = MAX;

    private FrameRate() {
    }

    /** One step down toward 20 when lowering, otherwise up toward 100; returns the new value. */
    public static int next(boolean lower) {
        current = lower ? Math.max(MIN, current - STEP) : Math.min(MAX, current + STEP);
        return current;
    }
}
