package kr.cyretro.atlansmart.Debug;

import android.app.ActivityManager;
import android.content.Context;

import kr.cyretro.atlansmart.MapActionRegistry;
import kr.cyretro.atlansmart.Utils.AppLog;

/**
 * Answers the system's request to trim memory: logs how much memory is left and frees the cached
 * map bitmap, which is drawn again when needed.
 */
public class MemoryMonitor {

    private static MemoryMonitor instance;

    public static synchronized MemoryMonitor getInstance() {
        if (instance == null) {
            instance = new MemoryMonitor();
        }
        return instance;
    }

    public void trim(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        Runtime runtime = Runtime.getRuntime();
        AppLog.info("trim memory: heap used " + (runtime.totalMemory() - runtime.freeMemory()) / 1024 + " KB of "
                + runtime.maxMemory() / 1024 + " KB, system available " + memoryInfo.availMem / 1024 + " KB, low " + memoryInfo.lowMemory);
        MapActionRegistry.clearCachedBitmap();
    }
}
