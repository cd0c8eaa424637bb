package kr.cyretro.atlansmart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/** Helpers for RunApp and tests: print a view tree, find and click views, save a screen as PNG (real pixels need @GraphicsMode(NATIVE)). */
public final class Screens {
    private Screens() {}

    public static void dump(View v, PrintStream out) { dump(v, out, 0); }

    private static void dump(View v, PrintStream out, int depth) {
        if (v.getVisibility() == View.GONE) return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try { sb.append(" @id/").append(v.getResources().getResourceEntryName(v.getId())); }
            catch (Resources.NotFoundException e) { sb.append(" #").append(Integer.toHexString(v.getId())); }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText().toString().replace("\n", "\\n")).append('"');
        }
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

    public static View findById(View root, String name) {
        int id = id(root.getContext(), name);
        return id == 0 ? null : root.findViewById(id);
    }

    /** The shown view whose text is exactly {@code text}, else the first whose text contains it. */
    public static View findByText(View root, String text) {
        View v = findText(root, text, true);
        return v != null ? v : findText(root, text, false);
    }

    private static View findText(View v, String text, boolean exact) {
        if (!v.isShown()) return null;
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString();
            if (exact ? t.equals(text) : t.contains(text)) return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text, exact);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest parent that takes clicks, as a finger on it would. */
    public static boolean click(View v) {
        for (View c = v; ; ) {
            if (c.hasOnClickListeners() || c.isClickable()) return c.performClick();
            ViewParent p = c.getParent();
            if (!(p instanceof View)) return v.performClick();
            c = (View) p;
        }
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
