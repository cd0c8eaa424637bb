/*
 * Handles a press-twice-to-exit gesture for one activity. The first press shows a toast and starts
 * a 2000 ms window, and a second press inside that window shuts the app down. Shutdown unbinds the
 * service held in AppState, sets AtlanSmart.exitRequested, writes driver-type logs through
 * DriverTypeLogManager, saves MgrConfig, stops GPS, sends finish broadcasts and finishes the
 * activity. Shared state lives in the AppState singleton and the static AtlanSmart fields. The
 * instance itself keeps only the activity, the toast and the last press time.
 */
package kr.cyretro.atlansmart.BaseControl;

import android.app.Activity;
import android.content.Intent;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.widget.Toast;

import gsondata.DriverTypeLogManager;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.AtlanSmartApp;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.STRUCT.AppFlags;

public class ExitController {
	/**
	 * Holds the last exit toast so that the confirming press and cancelToast can dismiss it.
	 */
	private Toast toast;
	/**
	 * Starting at 0 means the first press always falls outside the window and only shows the
	 * toast.
	 */
	private long lastBackPressTime = 0;
	private final Activity activity;

	public ExitController(Activity activity) {
		this.activity = activity;
	}

	public void exit() {
		// While AppState reports busy, presses are ignored and the press time is not touched.
		if (AppState.getInstance().isBusy) {
			return;
		}

		// Example: a press at t=10000 stores 10000, a press at 11500 is within 12000 and exits,
		// and a press at 12500 instead restarts the window.
		if (System.currentTimeMillis() > lastBackPressTime + 2000) {
			lastBackPressTime = System.currentTimeMillis();
			showExitToast();
			return;
		}

		if (System.currentTimeMillis() <= lastBackPressTime + 2000) {
			// Unbind errors are swallowed, and finally still clears serviceBound so that later
			// code sees the service as unbound.
			try {
				if (AppState.getInstance().serviceBound) {
					AtlanSmart.appContext.unbindService(AppState.getInstance().serviceConnection);
				}
			} catch (Exception ignored){
			} finally {
				AppState.getInstance().serviceBound = false;
			}
			AtlanSmart.exitRequested = true;

			if(AppState.getInstance().drivingTypeActive)
				DriverTypeLogManager.getInstance().makeDriverTypeAfterRgend();

            // With driving type off and valid service data other than 1, the driver-type JSON is
            // written only for a long no-route drive or when driverType is 1. Otherwise it is
            // always written, after the optional no-route entry.
            if (!AppState.getInstance().drivingTypeActive &&
                    MgrConfig.getInstance().getValidServiceData() != 1) {
                if ((AppState.getInstance().noRouteDrive != null && AppState.getInstance().noRouteLong)) {
                    // 경로 없는 기사 추가
                    DriverTypeLogManager.getInstance().setNoRouteDrvList(
                            AppState.getInstance().noRouteDrive);

                    DriverTypeLogManager.getInstance().urgentSetDriverTypeJSON();
                }
                else if (AppState.getInstance().driverType == 1) {
                    DriverTypeLogManager.getInstance().urgentSetDriverTypeJSON();
                }
            }
            else {
                if ((AppState.getInstance().noRouteDrive != null && AppState.getInstance().noRouteLong)) {
                    // 경로 없는 기사 추가
                    DriverTypeLogManager.getInstance().setNoRouteDrvList(
                            AppState.getInstance().noRouteDrive);
                }
                DriverTypeLogManager.getInstance().urgentSetDriverTypeJSON();
            }

			// Config is saved before GPS stops and before the finish broadcasts go out.
			MgrConfig.getInstance().SaveConfigData();

			EngineSettings.getGpsHelper().stop();

			Intent FinishIntent = new Intent();
			FinishIntent.setAction("kr.cyretro.AtlanSmart.BMSG_FROM_ATLAN");
			FinishIntent.putExtra("TYPE", "ATLAN_FINISH_BRO");
			FinishIntent.putExtra("PARAM0", "");
			FinishIntent.putExtra("PARAM1", "");
			AtlanSmart.appContext.sendBroadcast(FinishIntent);

			// The second broadcast is sent only after loading has finished and when the auth
			// package named in MgrConfig is installed.
			if(AppFlags.isLoaded && AtlanSmart.isPackageInstalled(AtlanSmart.appContext, MgrConfig.getInstance().m_strAppAuthPackagename)){
				Intent FinishIntent_1 = new Intent();
				FinishIntent_1.setAction("kr.cyretro.AtlanSmart.BMSG_FROM_ATLAN");
				FinishIntent_1.putExtra("TYPE", "BEFINISHED_ATLAN_RETURN");
				FinishIntent_1.putExtra("PARAM0", "");
				FinishIntent_1.putExtra("PARAM1", "");
				AtlanSmart.appContext.sendBroadcast(FinishIntent_1);
			}

			toast.cancel();



			activity.finish();
		}
	}

	// exit initial toast
	public void cancelToast() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}

	public void showExitToast() {
		// Any failure while building the toast or sending analytics is swallowed. If tracking
		// fails, the toast has already been shown.
		try {
			String toastString = activity.getResources().getString(R.string.toast_msg_appclose);
			Spannable text = new SpannableString(toastString);
			text.setSpan(
					new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
					0,
					toastString.length() - 1,
					18 // Spannable.SPAN_INCLUSIVE_INCLUSIVE
			);

			toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
			toast.show();

			// Records a screen-view hit for the back-press screen on the app's analytics tracker.
			com.google.android.gms.analytics.Tracker mTracker = ((AtlanSmartApp) ((Activity) AtlanSmart.appContext).getApplication())
					.getTracker(AtlanSmartApp.TrackerName.APP_TRACKER);
			mTracker.setScreenName("[2.5]back\ubc84\ud2bc_\ucd08\uae30\ud654\uba74");
			mTracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
		} catch (Exception ignored) { }
	}
}
