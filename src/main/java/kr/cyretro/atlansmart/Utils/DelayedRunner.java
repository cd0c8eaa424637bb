/*
 * Runs a task once after a delay through an Android Handler bound to the calling thread's Looper.
 */
package kr.cyretro.atlansmart.Utils;

import android.os.Handler;

public class DelayedRunner {

    public interface DelayedTask {
        void run();
    }

    public static void postDelayed2(int milliseconds, DelayedTask task) {
        Handler handler = new Handler();
        handler.postDelayed(task::run, milliseconds);
    }
}
