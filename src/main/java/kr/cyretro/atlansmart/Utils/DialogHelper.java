package kr.cyretro.atlansmart.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.Manager.AtlanPopupManager;
import kr.cyretro.atlansmart.Manager.GpsSettings;
import kr.cyretro.atlansmart.NetworkUtils;

/**
 * Shows and dismisses the shared GPS and loading dialogs.
 */
public class DialogHelper {

	public static final int TYPE_NONE = 0;

	/**
	 * These are shared static references. AtlanSmart.appContext is cast to Activity throughout, so
	 * it must be one whenever these helpers run.
	 */
	static LoadingDialog loadingDialog;
	static Dialog gpsDialog;

	/**
	 * Dismisses the dialogs on the UI thread.
	 */
	public static void dismissDialogsAsync() {

		// Does nothing when the app is not alive or no activity holds the dialogs (the car alone).
		// Otherwise the dismissal is posted to the activity's UI thread.
		if (!AppState.isAlive() || !(AtlanSmart.appContext instanceof Activity)) return;

		Activity activity = (Activity) AtlanSmart.appContext;
		activity.runOnUiThread(() -> dismissDialogsNow());
	}

	public static void showMessage(String title, String msg, int type) {
	}

	/**
	 * Shows the GPS settings dialog when GPS is off.
	 * @return whether GPS is enabled
	 */
	public static boolean showGpsDialogIfNeeded() {
		// Each call while GPS is off builds and shows a new dialog and overwrites gpsDialog. A
		// dialog already showing is not dismissed first.
		boolean isEnabled = GpsSettings.isGpsEnabled(AtlanSmart.appContext);
		if (!isEnabled) {
			gpsDialog = new Dialog(AtlanSmart.appContext);
			gpsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			LayoutInflater inflater = (LayoutInflater) AtlanSmart.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View alertDialogLayout = inflater.inflate(R.layout.login_popup, null);

			TextView tvTitle = (TextView) alertDialogLayout.findViewById(R.id.login_title);
			tvTitle.setText(R.string.messagebox_title_information);

			TextView tvMsg = (TextView) alertDialogLayout.findViewById(R.id.login_guide_txt);
			tvMsg.setText(R.string.messagebox_msg_gps);

			TextView btnNo = (TextView) alertDialogLayout.findViewById(R.id.login_no);
			btnNo.setText(R.string.cancel);
			btnNo.setOnClickListener(DialogHelper::onGpsCancel);

			TextView btnYes = (TextView) alertDialogLayout.findViewById(R.id.login_yes);
			btnYes.setText(R.string.verify);
			btnYes.setOnClickListener(DialogHelper::onGpsVerify);

			gpsDialog.setContentView(alertDialogLayout);
			// Back presses and outside touches are ignored, so only the two buttons close it.
			gpsDialog.setCancelable(false);
			gpsDialog.setCanceledOnTouchOutside(false);
			gpsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			gpsDialog.show();
		}

		return isEnabled;
	}

	/**
	 * Shows an information popup when the network is not connected.
	 * @return whether the network is connected
	 */
	public static boolean checkNetworkConnected() {
		// Returns false and shows the network popup only when the network is disconnected.
		boolean isConnected = NetworkUtils.isNetworkConnected(AtlanSmart.appContext);
		if (!isConnected) {
			AtlanPopupManager.getInstance().showInfoPopup(
					AtlanSmart.getString2(R.string.messagebox_title_information),
					AtlanSmart.getString2(R.string.messagebox_msg_network));
		}

		return isConnected;
	}

	/** Shows the loading dialog on the UI thread. */
	public static void showLoadingAsync() {
		if (!AppState.isAlive() || !(AtlanSmart.appContext instanceof Activity)) {
			return;
		}

		Activity activity = (Activity) AtlanSmart.appContext;
		activity.runOnUiThread(DialogHelper::showLoadingNow);
	}

	/** Clears the dialog references. */
	public static void resetDialogs() {
		// Drops the references without dismissing anything. A dialog that is showing stays on
		// screen, and the next show builds a new loading dialog.
		loadingDialog = null;
		gpsDialog = null;
	}
	
	
	/**
	 * Shows an information popup with the given message.
	 */
	public static void showInfoMessage(String msg) {
		AtlanPopupManager.getInstance().showInfoPopup(AtlanSmart.getString2(R.string.messagebox_title_information), msg);
	}

	/** Dismiss dialogs - this runs only on the UI thread. */
	private static void dismissDialogsNow() {
		// Each dialog is dismissed only if it exists, is showing, and the activity is not
		// finishing. The loading dialog is reset before it is dismissed.
		Activity activity = (Activity) AtlanSmart.appContext;

		if(loadingDialog != null && loadingDialog.isShowing() && !activity.isFinishing()) {
			loadingDialog.reset();
			loadingDialog.dismiss();
		}

		if(gpsDialog != null && gpsDialog.isShowing() && !activity.isFinishing()) {
			gpsDialog.dismiss();
		}
	}

	private static void onGpsCancel(View view) {
		AppState.getState().gpsPromptShown = false;
		DialogHelper.dismissDialogsAsync();
	}

	/**
	 * Opens the system GPS settings first, then clears gpsPromptShown and dismisses through the
	 * UI-thread path, as cancel does.
	 */
	private static void onGpsVerify(View view) {
		GpsSettings.openGpsSettings(AtlanSmart.appContext);
		AppState.getState().gpsPromptShown = false;
		DialogHelper.dismissDialogsAsync();
	}

	/*
	 * This runs only on the UI thread. Constructs the Dialog once
	 * if it doesn't exist, and shows it if it isn't showing.
	 */
	private static void showLoadingNow() {
		// Created once and reused. show is skipped while the activity is finishing, but a dialog
		// created then is still stored.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(AtlanSmart.appContext, TYPE_NONE);
			Activity activity = (Activity) AtlanSmart.appContext;

			if(!activity.isFinishing())
				loadingDialog.show();
		} else if (!loadingDialog.isShowing()) {
			Activity activity = (Activity) AtlanSmart.appContext;

			if(!activity.isFinishing())
				loadingDialog.show();

		}
	}

}
