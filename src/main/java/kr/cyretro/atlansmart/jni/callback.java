package kr.cyretro.atlansmart.jni;

/**
 * Listeners the native engine reports to. The engine calls LoadScaleByMBRAA when the scale
 * estimate started by MgrConfig.StartEstimateScaleForMBRAA is done.
 */
public class callback {
    private static callback singleton = null;
    private LoadScaleByMBRAAListener loadScaleByMBRAAListener = null;

    public interface LoadScaleByMBRAAListener {
        void onComplete(int changeMBRScale, int checkHAngleInRect, int flagHalfSize);
    }

    public interface ChangeMapModeListener {
    }

    public static callback getInstance() {
        if (singleton == null) {
            synchronized (callback.class) {
                if (singleton == null) {
                    singleton = new callback();
                }
            }
        }
        return singleton;
    }

    public void SetLoadScaleByMBRAAListener(LoadScaleByMBRAAListener listener) {
        loadScaleByMBRAAListener = listener;
    }

    private static void LoadScaleByMBRAA(int changeMBRScale, int checkHAngleInRect, int flagHalfSize) {
        LoadScaleByMBRAAListener listener = getInstance().loadScaleByMBRAAListener;
        if (listener != null) {
            listener.onComplete(changeMBRScale, checkHAngleInRect, flagHalfSize);
        }
    }
}
