package kr.cyretro.atlansmart.Utils;

import android.content.Context;

/** The application context of the running activity, kept for code that has no context. */
public class ContextInfo {
    public final Context context;

    private ContextInfo(Context context) {
        this.context = context;
    }

    public static ContextInfo read(Context context) {
        return new ContextInfo(context.getApplicationContext());
    }
}
