// Stand-in for Firebase Crashlytics' internal logger (firebase-crashlytics): writes to the Android log.
package com.google.firebase.crashlytics.internal;

import android.util.Log;

public class Logger {
    private static final Logger DEFAULT_LOGGER = new Logger();

    public static Logger getLogger() {
        return DEFAULT_LOGGER;
    }

    public void d(String text) {
        Log.d("FirebaseCrashlytics", text);
    }
}
