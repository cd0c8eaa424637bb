package kr.cyretro.atlansmart;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.util.ReflectionHelpers;

/** Helpers for RunApp and tests: print a view tree, find and tap views, save a screen as PNG (real pixels need @GraphicsMode(NATIVE)). */
public final class Screens {
    private Screens() {}

    public static void dump(View v, PrintStream out) { dump(v, out, 0); }

    private static void dump(View v, PrintStream out, int depth) {
        if (v.getVisibility() == View.GONE) return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        sb.append(name(v));
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText().toString().replace("\n", "\\n")).append('"');
        }
        if (v instanceof WebView && ((WebView) v).getUrl() != null) sb.append(" <").append(((WebView) v).getUrl()).append('>');
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
          .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) sb.append(" (invisible)");
        if (v.hasOnClickListeners()) sb.append(" (clickable)");
        out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), out, depth + 1);
        }
    }

    public static int id(Context ctx, String name) {
        int id = ctx.getResources().getIdentifier(name, "id", ctx.getPackageName());
        return id != 0 ? id : ctx.getResources().getIdentifier(name, "id", "android");
    }

    /** The view with that id; "ID#N" the Nth of the views with that id that {@link #dump} lists (rows of one layout share their ids). */
    public static View findById(View root, String name) {
        String[] idN = name.split("#");
        int id = id(root.getContext(), idN[0]);
        if (id == 0 || idN.length == 1) return id == 0 ? null : root.findViewById(id);
        List<View> found = new ArrayList<>();
        withId(root, id, found);
        int n = Integer.parseInt(idN[1]);
        return n >= 1 && n <= found.size() ? found.get(n - 1) : null;
    }

    private static void withId(View v, int id, List<View> found) {
        if (v.getVisibility() == View.GONE) return;
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) withId(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    /** The shown view whose text is exactly {@code text} (one on the screen first), else the first whose text contains it. */
    public static View findByText(View root, String text) {
        View v = findText(root, text, true, true);
        if (v == null) v = findText(root, text, true, false);
        return v != null ? v : findText(root, text, false, false);
    }

    private static View findText(View v, String text, boolean exact, boolean onScreen) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && (!onScreen || v.getGlobalVisibleRect(new Rect()))) {
            String t = ((TextView) v).getText().toString();
            if (exact ? t.equals(text) : t.contains(text)) return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text, exact, onScreen);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view at its centre as a finger does: see {@link #press}. */
    public static boolean click(View v) {
        return press(v, v.getWidth() / 2f, v.getHeight() / 2f, 50);
    }

    /**
     * Touches the screen at (x, y) of the view and lifts the finger {@code ms} later: ACTION_DOWN
     * then ACTION_UP through the window's dispatchTouchEvent, the app's looper running meanwhile.
     * Fails, saying why, when the point is not on screen: the view not shown or 0x0, the point
     * outside the view's window or the screen, another window on top, or the touch reaching
     * another view that covers it. Returns whether the window took the touch.
     */
    public static boolean press(View v, float x, float y, long ms) {
        return touch(v, x, y, 0, 0, ms);
    }

    /** Drags the finger from the view's centre by (dx, dy) over 300 ms, as {@link #press} touches. */
    public static boolean drag(View v, float dx, float dy) {
        return touch(v, v.getWidth() / 2f, v.getHeight() / 2f, dx, dy, 300);
    }

    private static boolean touch(View v, float x, float y, float dx, float dy, long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the screen is drawn before a finger finds the view
        if (v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true)) {   // and scrolled to it, as a swipe does
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) throw new AssertionError(describe(v) + " is not on screen");
        View window = v.getRootView();
        float[] p = {x, y};
        Matrix toScreen = new Matrix();
        v.transformMatrixToGlobal(toScreen);
        toScreen.mapPoints(p);
        int[] w = window.getLocationOnScreen();
        Rect visible = new Rect(), screen = new Rect(0, 0, v.getResources().getDisplayMetrics().widthPixels, v.getResources().getDisplayMetrics().heightPixels);
        if (!v.getGlobalVisibleRect(visible)) visible.setEmpty();
        visible.offset(w[0], w[1]);
        if (!visible.intersect(screen)) visible.setEmpty();
        String at = " at (" + (int) p[0] + "," + (int) p[1] + ") of the " + screen.width() + "x" + screen.height() + " screen";
        if (!visible.contains((int) p[0], (int) p[1])) throw new AssertionError(describe(v) + at + " is off screen (shown part " + visible.toShortString() + ")");
        View top = windowAt(p[0], p[1]);
        if (top != window) throw new AssertionError(describe(v) + at + " is under another window: " + describe(top));

        long t = SystemClock.uptimeMillis();
        boolean took = window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0] - w[0], p[1] - w[1], 0));
        View reached = window;
        for (Object target; reached instanceof ViewGroup && (target = ReflectionHelpers.getField(reached, "mFirstTouchTarget")) != null; ) {
            reached = ReflectionHelpers.getField(target, "child");
        }
        if (!within(reached, v) && (!within(v, reached) || takesTouches(v, reached))) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, p[0] - w[0], p[1] - w[1], 0));
            throw new AssertionError(describe(v) + at + " is covered: the touch reaches " + describe(reached));
        }
        for (int i = 1; i <= 10; i++) {   // the finger moves in ten steps over the time it is down, or stays
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms / 10));
            if (dx != 0 || dy != 0) window.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    p[0] - w[0] + dx * i / 10, p[1] - w[1] + dy * i / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, p[0] - w[0] + dx, p[1] - w[1] + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));   // a list's row is clicked once its pressed state has shown
        return took;
    }

    /**
     * The window a touch at this point of the screen goes to: the top one there, or a modal one above it. The windows lie
     * in the order they were added, but an activity's own window lies below the others of its activity, as on a phone
     * (a dialog shown in onCreate is added first).
     */
    private static View windowAt(float x, float y) {
        List<View> windows = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        for (int i = 0; i < windows.size(); i++) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) windows.get(i).getLayoutParams();
            for (int j = 0; j < i && lp.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION && lp.token != null; j++) {
                if (((WindowManager.LayoutParams) windows.get(j).getLayoutParams()).token == lp.token) {
                    windows.add(j, windows.remove(i));
                    break;
                }
            }
        }
        for (int i = windows.size() - 1; i >= 0; i--) {
            View w = windows.get(i);
            int flags = ((WindowManager.LayoutParams) w.getLayoutParams()).flags;
            if (!w.isShown() || (flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) continue;
            int[] at = w.getLocationOnScreen();
            if (new Rect(at[0], at[1], at[0] + w.getWidth(), at[1] + w.getHeight()).contains((int) x, (int) y)
                    || (flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) == 0) return w;
        }
        return null;
    }

    /** Whether {@code v} is {@code group} or lies inside it. */
    private static boolean within(View v, View group) {
        for (Object c = v; c instanceof View; c = ((View) c).getParent()) if (c == group) return true;
        return false;
    }

    /** Whether {@code v} or a view between it and its parent {@code up} takes touches itself. */
    private static boolean takesTouches(View v, View up) {
        for (View c = v; c != up; c = (View) c.getParent()) if (c.isClickable() || c.isLongClickable()) return true;
        return false;
    }

    /** The view as dump prints it, with its bounds on screen. */
    static String describe(View v) {
        if (v == null) return "nothing";
        int[] at = v.getLocationOnScreen();
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0 ? " \"" + ((TextView) v).getText() + "\"" : "";
        return v.getClass().getSimpleName() + name(v) + text + " [" + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight() + "]"
                + (v.isShown() ? "" : " (not shown)");
    }

    private static String name(View v) {
        if (v.getId() == View.NO_ID) return "";
        try { return " @id/" + v.getResources().getResourceEntryName(v.getId()); }
        catch (Resources.NotFoundException e) { return " #" + Integer.toHexString(v.getId()); }
    }

    public static Bitmap render(View v) {
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bmp));
        return bmp;
    }

    public static File png(View v, File f) throws IOException {
        return png(v, v, f);
    }

    /** The screen {@code v} with the window {@code over} (an open dialog) drawn centred on it. */
    public static File png(View v, View over, File f) throws IOException {
        Bitmap bmp = render(v);
        if (over != v && over.getWidth() > 0 && over.getHeight() > 0) {
            Canvas c = new Canvas(bmp);
            c.drawARGB(0x66, 0, 0, 0);
            c.translate((bmp.getWidth() - over.getWidth()) / 2f, (bmp.getHeight() - over.getHeight()) / 2f);
            over.draw(c);
        }
        f.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, out)) throw new IOException("compress failed");
        }
        return f;
    }
}
