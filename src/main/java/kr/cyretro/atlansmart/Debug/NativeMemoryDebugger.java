package kr.cyretro.atlansmart.Debug;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.atlan.AtlanPaths;
import kr.cyretro.atlansmart.Utils.AppLog;

/**
 * While running, appends the native heap size to a file in the debug folder once a second.
 */
public class NativeMemoryDebugger implements Runnable {

    private static NativeMemoryDebugger instance;
    private Thread thread;
    private volatile boolean running = false;

    public static synchronized NativeMemoryDebugger getInstance() {
        if (instance == null) {
            instance = new NativeMemoryDebugger();
        }
        return instance;
    }

    public boolean isRunning() {
        return running;
    }

    public synchronized void start() {
        if (running) return;
        running = true;
        thread = new Thread(this, "NativeMemoryDebugger");
        thread.start();
    }

    public synchronized void stop() {
        running = false;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    @Override
    public void run() {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        while (running) {
            try (FileWriter writer = new FileWriter(AtlanPaths.debugPath + "nativememory.txt", true)) {
                writer.write(format.format(new Date()) + " allocated " + android.os.Debug.getNativeHeapAllocatedSize() / 1024
                        + " KB, heap " + android.os.Debug.getNativeHeapSize() / 1024 + " KB\n");
            } catch (IOException e) {
                AppLog.error("native memory log: " + e.getMessage());
            }
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
