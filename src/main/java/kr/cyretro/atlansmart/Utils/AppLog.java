/*
 * Static wrappers over android.util.Log that tag each line with the calling class's simple name.
 * Each message gets the calling method and line number as a prefix, e.g. "load():42line text".
 * Debug and verbose output, including trace, log, debug and d, is written only when
 * AppState.debugEnabled is set. Info, warning, error and timing output is always written. Every
 * public method calls the stack-walking helpers directly, which the fixed stack index relies on.
 */
package kr.cyretro.atlansmart.Utils;

import android.util.Log;

import kr.cyretro.atlansmart.AppState;

public class AppLog {

    public static void logDebug(String msg) {
        if (AppState.debugEnabled) {
            Log.d(callerTag(), buildMessage(msg));
        }
    }

    /**
     * Repeats the same line nTimes, so a zero or negative count logs nothing. The tag and message
     * are rebuilt on every pass.
     */
    public static void logDebugTimes(String msg, int nTimes) {
        if (AppState.debugEnabled) {
            int i;
            for (i = 0; i < nTimes; i ++)
            Log.d(callerTag(), buildMessage(msg));
        }
    }

    public static void logDebugTagged(String tag, String msg) {
        if (AppState.debugEnabled) {
            Log.d(resolveTag(tag), buildMessage(msg));
        }
    }


    public static void logError(String msg) {
        Log.e(callerTag(), buildMessage(msg));
    }

    public static void logErrorTimes(String msg, int nTimes) {
        int i;
        for (i = 0; i < nTimes; i ++)
            Log.e(callerTag(), buildMessage(msg));
    }

    public static void logErrorTagged(String tag, String msg) {
        Log.e(resolveTag(tag), buildMessage(msg));
    }


    public static void logInfo(String msg) {
        Log.i(callerTag(), buildMessage(msg));
    }

    public static void logInfoTagged(String tag, String msg) {
        Log.i(resolveTag(tag), buildMessage(msg));
    }


    // index 4 of the stack trace is the caller of the public log method
    private static String buildMessage(String msg) {
        // The fixed index holds only while this helper is called straight from a public AppLog
        // method. Calling it through another helper, or wrapping AppLog calls in another method,
        // would report the wrong frame.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        // A null or empty msg still produces the method and line prefix.
        return (msg == null || msg.isEmpty())
                ? caller.getMethodName() + "():" + caller.getLineNumber() + "line "
                : caller.getMethodName() + "():" + caller.getLineNumber() + "line " + msg;
    }

    private static String callerTag() {
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        // Keeps the text after the last dot, so "kr.cyretro.atlansmart.Utils.Foo" becomes "Foo"; a
        // name without dots is kept whole.
        return caller.getClassName().substring(caller.getClassName().lastIndexOf(".") + 1);
    }

    private static String resolveTag(String tag) {
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        // A null or empty tag falls back to the caller's simple class name, the same as callerTag.
        return (tag == null || tag.isEmpty())
                ? caller.getClassName().substring(caller.getClassName().lastIndexOf(".") + 1)
                : tag;
    }

    public static void logVerbose(String msg) {
        if (AppState.debugEnabled) {
            Log.v(callerTag(), buildMessage(msg));
        }
    }

    public static void logVerboseTagged(String tag, String msg) {
        if (AppState.debugEnabled) {
            Log.v(resolveTag(tag), buildMessage(msg));
        }
    }

    public static void logWarn(String msg) {
        Log.w(callerTag(),  buildMessage(msg));
    }

    public static void logWarnTimes(String msg, int nTimes) {
        int i;
        for (i = 0; i < nTimes; i ++)
            Log.w(callerTag(), buildMessage(msg));
    }

    public static void logWarnTagged(String tag, String msg) {
        Log.w(resolveTag(tag), buildMessage(msg));
    }

    public static void trace(String tag, String msg) {
        if (AppState.debugEnabled) {
            Log.v(resolveTag(tag), buildMessage(msg));
        }
    }

    public static void log(String msg) {
        if (AppState.debugEnabled) {
            Log.d(callerTag(), buildMessage(msg));
        }
    }

    public static void log(String tag, String msg) {
        if (AppState.debugEnabled) {
            Log.d(resolveTag(tag), buildMessage(msg));
        }
    }

    public static void debug(String msg) {
        if (AppState.debugEnabled) {
            Log.d(callerTag(), buildMessage(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (AppState.debugEnabled) {
            Log.d(resolveTag(tag), buildMessage(msg));
        }
    }

    public static void d(String msg) {
        if (AppState.debugEnabled) {
            Log.d(callerTag(), buildMessage(msg));
        }
    }

    public static void timing(String msg) {
        Log.i(callerTag(), buildMessage(msg));
    }

    public static void info(String msg) {
        Log.i(callerTag(), buildMessage(msg));
    }

    public static void error(String msg) {
        Log.e(callerTag(), buildMessage(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(resolveTag(tag), buildMessage(msg));
    }

    // level is an android.util.Log priority; below INFO only when debugEnabled
    public static void logWithLevel(String msg, int level) {
        // For example Log.DEBUG is below Log.INFO and is dropped unless debugging is on, while
        // Log.WARN always passes.
        if (level >= Log.INFO || AppState.debugEnabled) {
            Log.println(level, callerTag(), buildMessage(msg));
        }
    }
}
