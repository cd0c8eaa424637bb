/*
 * Shows a dimmed dialog with a message and a row of buttons the caller adds, and counts seconds on
 * a Handler. onCreate sets timer_dialog_layout and the message, then calls layoutButtons. That
 * method spreads the buttons evenly over 70% of screen width and posts the first MSG_TICK. Each
 * tick adds one to elapsedSeconds and reposts itself a second later. Once the count passes
 * durationSeconds, the tick calls the timeout listener and dismisses the dialog. Buttons and the
 * listener must be supplied before show, and dismissTimer stops the count without calling the
 * listener.
 */
package kr.cyretro.atlansmart.BaseControl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;

public class TimerDialog extends AlertDialog {

    /**************************************************************************************************/
    /** [LOCAL] variable */
    /**************************************************************************************************/
    private final Context context;
    /**
     * Filled by addButton and read once in layoutButtons during onCreate, so buttons added after
     * the dialog is shown are never laid out.
     */
    private final ArrayList<Button> buttons = new ArrayList<>();
    public final int durationSeconds;
    /**
     * Public and mutable; the tick handler reads and increments it, so outside writes shift the
     * timeout.
     */
    public int elapsedSeconds = 0;

    public static final int MSG_TICK = 11;
    private final String message;
    private OnTimeoutListener listener;

    /**
     * Handler(Callback) binds to the looper of the thread that constructs the dialog, so the ticks
     * run on that thread.
     */
    public final Handler tickHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_TICK) {
                // Strictly greater: with durationSeconds 3 the ticks at 0, 1, 2 and 3 s raise the
                // count to 4, and timeout fires on the tick at about 4 s.
                if (elapsedSeconds > durationSeconds) {
                    // Drops any queued tick so no further timeout or count follows.
                    tickHandler.removeMessages(MSG_TICK);

                    // Called without a null check, so setTimeoutListener must run before the count
                    // runs out.
                    listener.onTimeout();

                    // The context is cast to Activity, so the dialog must be built with an
                    // Activity; it skips dismiss while that activity is finishing.
                    if (isShowing() && !((Activity) context).isFinishing()) {
                        dismiss();
                    }
                } else {
                    Log.d("ROSA", elapsedSeconds + "");
                    elapsedSeconds += 1;
                    tickHandler.sendEmptyMessageDelayed(MSG_TICK, 1000);
                }
            }

            // Returns true for every message, including ones other than MSG_TICK.
            return true;
        }
    });

    /**************************************************************************************************/
    /** Constructor */
    /**************************************************************************************************/
    public TimerDialog(Context context, String message, int durationSeconds) {
        super(context, R.style.DimmedDialog);
        this.context = context;
        this.message = message;
        this.durationSeconds = durationSeconds;
        // A transparent window background lets the layout's own shapes show over the dim.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**************************************************************************************************/
    /** layout */
    /**************************************************************************************************/
    private void layoutButtons() {
        LinearLayout.LayoutParams btnParamsDefault = null;

        // Button row width is 70% of the screen width, truncated to int below.
        double dialogWidth = AtlanSmart.getScreenWidth() * 0.7;

        LinearLayout btnLayout = (LinearLayout) this.findViewById(R.id.timerdialog_btn_layout);

        ViewGroup.LayoutParams layoutParams = btnLayout.getLayoutParams();
        layoutParams.width = (int) dialogWidth;
        btnLayout.setLayoutParams(layoutParams);
        // The weight sum equals the button count and each button gets weight 1, so they share the
        // row equally.
        btnLayout.setWeightSum(buttons.size());

        for (int i = 0; i < buttons.size(); i++) {
            btnParamsDefault = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            );
            btnParamsDefault.weight = 1f;

            Button button = buttons.get(i);
            button.setLayoutParams(btnParamsDefault);
            btnLayout.addView(button);
        }

        // Ticking starts only here, right after the buttons are added in onCreate.
        tickHandler.sendEmptyMessage(MSG_TICK);
    }

    /**************************************************************************************************/
    /** public func */
    /**************************************************************************************************/
    public void addButton(String title, View.OnClickListener onClickListener) {
        Button btnTmp = new Button(context);
        btnTmp.setText(title);
        btnTmp.setOnClickListener(onClickListener);
        btnTmp.setTextColor(Color.BLACK);
        btnTmp.setBackgroundResource(R.drawable.xml_selector_progress_btn);
        // Text size is in density-independent pixels, so it scales with screen density.
        btnTmp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)14);
        buttons.add(btnTmp);
    }

    /**
     * Stops counting without calling the timeout listener.
     */
    public void dismissTimer() {
        tickHandler.removeMessages(MSG_TICK);
        if (isShowing() && !((Activity) context).isFinishing()) {
            dismiss();
        }
    }

    public void setTimeoutListener(OnTimeoutListener listener) {
        this.listener = listener;
    }

    /**************************************************************************************************/
    /** interface func */
    /**************************************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the findViewById calls below and in layoutButtons.
        setContentView(R.layout.timer_dialog_layout);
        TextView contentTextView = this.findViewById(R.id.timerdialog_content);
        contentTextView.setText(this.message);
        layoutButtons();
    }

    public interface OnTimeoutListener {
        void onTimeout();
    }
}
