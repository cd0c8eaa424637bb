/*
 * Builds a non-cancelable AlertDialog that shows an indeterminate spinner beside a message. The
 * spacing comes from the theme's dialogPreferredPadding attribute.
 */
package kr.cyretro.atlansmart.BaseControl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import kr.cyretro.AtlanSmart.R;

public class LoadingDialogs {

    public static AlertDialog createProgressDialog(Context ctx, String message) {
        // The same value spaces the text from the spinner and pads the whole layout.
        int padding = getDialogPadding(ctx);

        ProgressBar progressBar = new ProgressBar(
                ctx,
                null,
                android.R.attr.progressBarStyle
        );
        progressBar.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );
        progressBar.setIndeterminate(true);

        TextView txtView = new TextView(ctx);
        txtView.setText(message);
        // Left padding only, so the gap sits between the spinner and the text.
        txtView.setPadding(padding, 0, 0, 0);

        LinearLayout layout = new LinearLayout(ctx);
        layout.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(progressBar);
        layout.addView(txtView);

        // Vertical padding is three quarters of the horizontal padding. For example, 24 px gives
        // 18 px top and bottom.
        layout.setPadding(
                padding,
                (int) (padding * 0.75),
                padding,
                (int) (padding * 0.75)
        );

        // Because the dialog cannot be cancelled, back presses and outside touches leave it open,
        // and the caller must dismiss it.
        return new AlertDialog.Builder(ctx)
                .setCancelable(false)
                .setView(layout)
                .create();
    }

    /**
     * Returns the padding in pixels, or -1 when the attribute does not resolve.
     */
    private static int getDialogPadding(Context ctx) {
        TypedValue typedValue = new TypedValue();
        int[] attribute = new int[] { R.attr.dialogPreferredPadding };

        TypedArray array = ctx.obtainStyledAttributes(typedValue.data, attribute);

        // Index 0 is the single requested attribute, and -1 is the fallback.
        int padding = array.getDimensionPixelSize(0, -1);
        // The TypedArray is recycled once the value has been read.
        array.recycle();

        return padding;
    }
}
