/*
 * Shows the user report screen. The back button hands control to the state machine. The send
 * button shows a progress dialog while a background thread checks network connectivity. That
 * result is posted back to the UI thread, which dismisses the progress dialog and shows a
 * completion or failure message.
 */
package kr.cyretro.atlansmart.Chapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.BaseControl.LoadingDialogs;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.NetworkUtils;
import kr.cyretro.atlansmart.basechapter.BaseChapter;

public class UserReportChapter extends BaseChapter {
    private TextView titleView;
    private ImageView prevButton;
    private Button sendButton;

    public UserReportChapter(int i) {
        super(i);
    }

    private void bindListeners() {
        // The handlers are static method references, since they use only the shared app context
        // and the state machine.
        prevButton.setOnClickListener(UserReportChapter::onPrevClicked);
        sendButton.setOnClickListener(UserReportChapter::onSendClicked);
    }

    @Override
    public void initViews() {
    }

    @Override
    public ViewGroup getContentView() {
        rootView = (ViewGroup) LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.chapter_user_report, null);
        prevButton = (ImageView) rootView.findViewById(R.id.TOP_PREV);
        titleView = (TextView) rootView.findViewById(R.id.TOP_TITLE);
        sendButton = (Button) rootView.findViewById(R.id.btn_send_user_report);
        setTitleText();
        bindListeners();
        return rootView;
    }

    private void setTitleText() {
        titleView.setText("사용자 제보");
    }

    private static void onPrevClicked(View view) {
        StateMachine.getInstance().onEvent(2);
    }

    private static void onSendClicked(View view) {
        // The progress dialog is passed to the worker thread so the UI-thread callback can dismiss
        // it later.
        AlertDialog loadingDialog = LoadingDialogs.createProgressDialog(AtlanSmart.appContext, "전송 중입니다. 잠시만 기다려주세요.");
        loadingDialog.setTitle("제보 전송 중");
        loadingDialog.show();
        new Thread(() -> sendReport(loadingDialog)).start();
    }

    // The result shown to the user depends only on the network check
    private static void sendReport(AlertDialog loadingDialog) {
        // This runs on the worker thread; dialogs are touched only inside runOnUiThread, because
        // Android views must be updated on the UI thread.
        boolean networkAvailable = NetworkUtils.isNetworkConnected(AtlanSmart.appContext);
        ((Activity) AtlanSmart.appContext).runOnUiThread(() -> showResultDialog(loadingDialog, networkAvailable));
    }

    private static void showResultDialog(AlertDialog loadingDialog, boolean networkAvailable) {
        loadingDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(AtlanSmart.appContext);
        // A null listener makes the button simply close the dialog.
        builder.setPositiveButton("확인", null);
        if (networkAvailable) {
            builder.setMessage("전송이 완료 되었습니다");
        } else {
            builder.setMessage("전송이 실패 되었습니다");
        }
        Dialog dialog = builder.create();
        // requestWindowFeature must come before show, because a window feature cannot be requested
        // once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }
}
