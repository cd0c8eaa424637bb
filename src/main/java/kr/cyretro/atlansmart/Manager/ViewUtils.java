/*
 * Static helpers that update views defensively. The text setters ignore null input, and one of
 * them skips unchanged text. The alpha and visibility setters skip missing views or drawables. One
 * helper returns a visible rect shifted by the display offsets, and refresh lays out and redraws
 * the activity's window.
 */
package kr.cyretro.atlansmart.Manager;

import android.app.Activity;
import android.graphics.Rect;
import android.text.Spannable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kr.cyretro.atlansmart.AtlanSmart;
import navistate.DeviceInfo;

public class ViewUtils {

    /**
     * A resource id of 0 counts as no text and leaves the view unchanged.
     */
    public static void setTextFromResource(TextView textView, int strId) {
        if (strId == 0) return;
        setTextIfChanged(textView, AtlanSmart.appContext.getResources().getString(strId));
    }

    /**
     * Sets the span every time, even when its plain text matches, so styling changes still reach
     * the view.
     */
    public static void setSpannableText(TextView textView, Spannable str) {
        if (textView == null ||
                str == null) return;
        String prevStr = textView.getText().toString();
        textView.setText(str);
    }

    /**
     * Comparing the plain text first avoids a setText, and the layout work it can trigger, when
     * nothing changed.
     */
    public static void setTextIfChanged(TextView textView, String text) {
        if (textView == null ||
                text == null ||
                textView.getText().toString().equals(text)) return;

        textView.setText(text);
    }

    /**
     * Returns the view's visible rect in window coordinates, moved up by offsetY and, only in
     * display mode 3, left by offsetX. Example: a top of 300 with offsetY 40 becomes 260. A null
     * view or an exception gives an empty rect.
     */
    public static Rect getVisibleRectWithOffset(View view) {
        Rect rect = new Rect();

        if (view != null) {
            try {
                view.getGlobalVisibleRect(rect);
                rect.offset(DeviceInfo.getInstance().getDisplayMode() != 3 ? 0 : -DeviceInfo.getInstance().getOffsetX(), -DeviceInfo.getInstance().getOffsetY());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rect;
    }

    /**
     * Alpha runs from 0 (transparent) to 255 (opaque) and is set on the background drawable, not
     * on the view.
     */
    public static void setBackgroundAlpha(View v, int alpha) {
        if (v != null &&
                v.getBackground() != null) {
            v.getBackground().setAlpha(alpha);
        }
    }

    public static void setImageAlpha(View v, int alpha) {
        if (!(v instanceof ImageView)) return;

        ImageView iv = (ImageView) v;
        if (iv.getDrawable() != null) {
            iv.getDrawable().setAlpha(alpha);
        }
    }

    public static void setVisibility(View v, int visibility) {
        if (v == null) {
            return;
        }
        v.setVisibility(visibility);
    }

    /**
     * Lays out and redraws the activity's window again, e.g. once a new layout is attached.
     */
    public static void refresh() {
        // requestLayout schedules a new measure and layout pass, and invalidate schedules a redraw
        // of the whole window.
        View decorView = ((Activity) AtlanSmart.appContext).getWindow().getDecorView();
        decorView.requestLayout();
        decorView.invalidate();
    }
}
