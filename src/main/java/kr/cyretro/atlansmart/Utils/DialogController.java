/*
 * Shows one confirmation dialog with a countdown and reports its outcome to MessageDispatcher.
 * Confirming calls onStarted on the listener picked by typeMsg, and timing out calls onFinished.
 * Both paths then clear the dialog and post a message with what 0 whose DataRecord.index is
 * typeMsg, so the message alone does not tell the two outcomes apart.
 */
package kr.cyretro.atlansmart.Utils;

import android.os.Message;
import android.view.View;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.BaseControl.TimerDialog;
import kr.cyretro.atlansmart.Common.DataRecord;
import kr.cyretro.atlansmart.Manager.MessageDispatcher;

public class DialogController {

    /**
     * Static, so one dialog is shared by every controller instance; while it is non-null, further
     * showConfirm calls are ignored.
     */
    private static TimerDialog dialog;

    /**
     * show a confirm dialog with a timeout, unless one is already showing
     *
     * @param typeMsg listener type (1 to 4), also sent as the result
     */
    public void showConfirm(final int typeMsg, int resString) {

        if (dialog != null) {
            return;
        }

        dialog = new TimerDialog(AtlanSmart.appContext, AtlanSmart.getString2(resString), 10);
        dialog.setTimeoutListener(new TimerDialog.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                handleCancel(typeMsg);
            }

        });

        dialog.addButton(AtlanSmart.getString2(R.string.verify), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleVerify(typeMsg, view);
            }
        });


        dialog.show();


    }

    private void handleVerify(int typeMsg, View view) {
        // A typeMsg outside 1 to 4 calls no listener but still dismisses the dialog and sends the
        // result.
        if (typeMsg == 1) {
            MessageDispatcher.getInstance().primaryListener.onStarted();
        } else if (typeMsg == 2) {
            MessageDispatcher.getInstance().secondaryListener.onStarted();
        } else if (typeMsg == 3) {
            MessageDispatcher.getInstance().tertiaryListener.onStarted();
        } else if (typeMsg == 4) {
            MessageDispatcher.getInstance().quaternaryListener.onStarted();
        }

        dismissDialog();

        sendResult(typeMsg);
    }

    private void handleCancel(int typeMsg) {
        if (typeMsg == 1) {
            MessageDispatcher.getInstance().primaryListener.onFinished();
        } else if (typeMsg == 2) {
            MessageDispatcher.getInstance().secondaryListener.onFinished();
        } else if (typeMsg == 3) {
            MessageDispatcher.getInstance().tertiaryListener.onFinished();
        } else if (typeMsg == 4) {
            MessageDispatcher.getInstance().quaternaryListener.onFinished();
        }

        // Only the reference is cleared here, which lets a new dialog be shown.
        dialog = null;
        sendResult(typeMsg);
    }


    public void sendResult(int result) {
        DataRecord rec = new DataRecord();
        // Obtaining the Message from the dispatcher's handler sets that handler as its target
        // before sendMessage.
        Message msg = MessageDispatcher.getInstance().handler.obtainMessage();
        rec.index = result;
        msg.what = 0;
        msg.obj = rec;
        MessageDispatcher.getInstance().handler.sendMessage(msg);
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismissTimer();
            dialog = null;
        }
    }
}
