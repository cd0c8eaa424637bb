/*
 * Runs the main activity of the navigation app. Startup passes through gates in order:
 * permissions, location settings, device checks, resource updates, engine settings and native
 * drawing. After that it builds the GL map view, the overlay and the drawer menu, and marks
 * naviStatus 9. A ticker-driven handler then polls the native engine on each pass, handles a
 * shared destination or an app-to-app route, and picks the render interval for the current
 * chapter. Static fields expose the activity context and its views to helper code, so those
 * helpers rely on onCreate having run. Lifecycle, call and screen events hand guidance to a bound
 * background service with command 1 and take it back with command 0.
 */
package kr.cyretro.atlansmart;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.media.AudioManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import gsondata.DriverTypeLogManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.Activity.PermissionActivity;
import kr.cyretro.atlansmart.BaseControl.ExitController;
import kr.cyretro.atlansmart.BaseControl.VoiceSearchLauncher;
import kr.cyretro.atlansmart.Chapter.AccountInfoChapter;
import kr.cyretro.atlansmart.Chapter.ChapterDrive;
import kr.cyretro.atlansmart.Chapter.Preferences.ChapterPreferences;
import kr.cyretro.atlansmart.Chapter.SearchHomeChapter;
import kr.cyretro.atlansmart.Common.BitFlags;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Common.ImageUtils;
import kr.cyretro.atlansmart.Common.StorageInfo;
import kr.cyretro.atlansmart.Debug.MemoryMonitor;
import kr.cyretro.atlansmart.Draw.GLView;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.Manager.AtlanPopupManager;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.Manager.ExtMapUpdater;
import kr.cyretro.atlansmart.Manager.LocationStatus;
import kr.cyretro.atlansmart.Manager.LoginPopup;
import kr.cyretro.atlansmart.Manager.MapAnimManager;
import kr.cyretro.atlansmart.Manager.OpiDataManager;
import kr.cyretro.atlansmart.Manager.DriveAnimManager;
import kr.cyretro.atlansmart.Manager.MessageDispatcher;
import kr.cyretro.atlansmart.Manager.ScreenCaptureManager;
import kr.cyretro.atlansmart.Manager.ResourceUpdater;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.Manager.ScreenModeManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.ModuleGPS.GpsLogManager;
import kr.cyretro.atlansmart.ObClass.ObBottomBar;
import kr.cyretro.atlansmart.ObClass.ObStaticMethod;
import kr.cyretro.atlansmart.ObClass.RouteViewControl;
import kr.cyretro.atlansmart.ObClass.VoiceMarkControl;
import kr.cyretro.atlansmart.STRUCT.AppLinkState;
import kr.cyretro.atlansmart.STRUCT.BlockEntry;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.UI.Frames.MoveDrive;
import kr.cyretro.atlansmart.Utils.AppLog;
import kr.cyretro.atlansmart.Utils.ContextInfo;
import kr.cyretro.atlansmart.Utils.DialogHelper;
import kr.cyretro.atlansmart.Utils.FileCopier;
import kr.cyretro.atlansmart.jni.DBmanager;
import kr.cyretro.atlansmart.jni.Natives;
import kr.cyretro.atlansmart.receive.AppToAppRouteStarter;
import kr.cyretro.atlansmart.receive.MultiModeReceiver;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.MyParkingPopup;

import android.annotation.SuppressLint;
import navistate.AppClock;
import navistate.DeviceInfo;
import navistate.MapController;
import navistate.NavigationDrawerInfo;
import navistate.SystemInfo;
import org.jetbrains.annotations.NotNull;
import app.atlan.AtlanPaths;

/**
 * Also registered as ComponentCallbacks2, so memory-trim callbacks reach MemoryMonitor. Most state
 * lives in static fields that outlive one activity instance; resetStaticState clears them only
 * when the activity is finishing.
 */
public class AtlanSmart extends AppCompatActivity implements ComponentCallbacks2 {

	/**
	 * Set true after the service is sent command 0 (logged as stopping its guidance thread) and
	 * false after command 1. onAtlanCloseClick does its full shutdown only while this is true, and
	 * the screen-on receiver reclaims guidance only while it is false.
	 */
	public static boolean serviceRunning;
	/**
	 * Cleared by startMainLoop and resetStaticState, set by onPause once the activity is past its
	 * permission and location gates.
	 */
	public static boolean isPaused;
	/**
	 * Overlay view added to mainLayout after the GL surface, so it sits above the map. A new one
	 * is created on first init and on every rotation rebuild.
	 */
	public static MoveDrive moveDrive;
	/**
	 * Holds this activity. Many static helpers cast it to Activity and call into it, so they throw
	 * NullPointerException before onCreate or after resetStaticState; only finishActivity,
	 * setProgressMax's caller path and getDimension2 check for null.
	 */
	public static Context appContext;
	/**
	 * Set by the close button. onPause then only unregisters the share receiver and skips the
	 * hand-off of guidance to the service.
	 */
	public static boolean finishFlag;
	public static final Handler mainHandler = new Handler();
	public static VoiceSearchLauncher voiceManager;
	public static final int REQUEST_MIC_MARK = 1007;
	public static final int REQUEST_GALLERY = 50034;
	public static final int REQUEST_CAMERA_IMAGE = 50035;
	/**
	 * Filled lazily in onConfigurationChanged and onResume when still null; several other methods
	 * here read it without checking.
	 */
	public static SharedPreferences prefs = null;

	public static DrawerLayout drawerLayout;
	public static RelativeLayout drawerContainer;
	private static ActionBarDrawerToggle drawerToggle;
	private Dialog dialog;

	/**
	 * Host view for the drawer menu; initMainMenuLayout2 re-looks it up through drawerLayout when
	 * the menu view is stuck in another parent.
	 */
	private static RelativeLayout importDrawerContainer;
	public static MainMenuLayout mainMenuLayout;

	Tracker tracker;
	private static final int ZERO = 0;
	private GLSurfaceView glSurfaceView = null;
	private FrameLayout mainLayout = null;
	/**
	 * Created in startMainLoop only when null and given mainLoopHandler; onPause stops and nulls
	 * it, so each resume starts a new ticker.
	 */
	TickerThread mainLoopThread = null;
	AudioManager audioManager = null;
	TelephonyManager telephonyManager;
	/**
	 * Static, so it survives activity recreation. false sends initAtlanSmart2 down the first-time
	 * path that builds the GL view and registers call listeners; true with isInvokeHandler false
	 * takes the rotation path.
	 */
	private static boolean initialized;
	static LayoutInflater layoutInflater;
	private static final int UNUSED_FLAG = 1;
	public static final int STATUS_0 = 0;
	public static final int STATUS_1 = 1;
	public static final int STATUS_2 = 2;
	public static final int STATUS_3 = 3;
	public static final int STATUS_4 = 4;
	public static final int STATUS_5 = 5;
	private AppState commonData;
	/**
	 * Handler that was installed before CrashHandler; CrashHandler forwards every crash to it, and
	 * onDestroy restores it when finishing.
	 */
	private Thread.UncaughtExceptionHandler defaultExceptionHandler;
	private BroadcastReceiver batteryReceiver;
	/**
	 * Guards registerReceiver in onResume so the battery receiver is registered once; the
	 * non-finishing branch of onDestroy resets it after unregistering.
	 */
	private boolean batteryReceiverRegistered = false;
	private FirebaseRemoteConfig remoteConfig;
	private static IdleListener idleListener;

	private static LinearLayout installLayout;
	private static ProgressBar installProgressBar;
	static SystemBarTintManager systemBarTint;
	private ExitController baseControl;
	private PermissionChecker permissionManager;
	/**
	 * Request code for PermissionActivity; onActivityResult case 1001 reads its isFinish and
	 * reCreate extras.
	 */
	public final int MODE_M = 1001;
	public final int MODE_N = 1002;
	/**
	 * Same value as the request code passed to startResolutionForResult, which onActivityResult
	 * handles as case 199.
	 */
	public final int MODE_O = 199;
	public final int MODE_P = 4;
	public final int MODE_Q = 5;
	public final int MODE_R = 6;
	private static final String ACTION_TO_ATLAN = "kr.cyretro.AtlanSmart.BMSG_TO_ATLAN";
	private static final String ACTION_SHARE_GOAL = "kr.cyretro.Atlan3D.sharegoal";

	public static final int REQUEST_RECORD_AUDIO = 1003;
	public static final int REQUEST_CAMERA = 1004;
	public static final int REQUEST_CAMERA_PROFILE = 1005;
	public static final int REQUEST_READ_STORAGE = 1006;
	private static Button mapCaptureButton;
	private MyParkingPopup scenarioManager;

	PhoneStateCallback phoneStateListener;
	CallStateCallback telephonyCallback;
	/**
	 * Remembers the last RINGING or OFFHOOK state, so an IDLE event can tell that an answered call
	 * just ended.
	 */
	private int lastPhoneState = 0;

	/**
	 * Does nothing when no activity context is stored.
	 */
	public static void finishActivity() {
		if (appContext == null) {
			return;
		}
		((Activity) appContext).finish();
	}

	public static void setProgressMax(int val) {
		if (installProgressBar != null)
			installProgressBar.setMax(val);
	}

	/**
	 * Takes a colour resource id and resolves it through getColor2 before applying it.
	 */
	public static void setStatusBarColor2(int color) {
		((Activity) appContext).getWindow().setStatusBarColor(getColor2(color));
	}

	/**
	 * Posts to the UI thread because updateProgressBar changes views, so callers on other threads
	 * may use it.
	 */
	public static void showProgressOnUi(boolean visible, int progress) {
		((Activity) appContext).runOnUiThread(() -> updateProgressBar(visible, progress));
	}

	/**
	 * Reply address put into requests to the service, so its answers are delivered to
	 * ServiceMessageHandler.
	 */
	final Messenger messenger = new Messenger(new ServiceMessageHandler());

	@SuppressLint("HandlerLeak")
	class ServiceMessageHandler extends Handler {

		@Override
		public void handleMessage(@NotNull Message msg) {
			super.handleMessage(msg);
			AppLog.log("handleMessage msg.what :: " + msg.what);

			switch (msg.what) {
			case 0:

				Message requestMsg = Message.obtain(null, 4);
				Bundle b = new Bundle();
				b.putInt("REQ_SN", 1);
				requestMsg.setData(b);

				requestMsg.replyTo = messenger;

				try {
					AtlanSmartService.serviceMessenger.send(requestMsg);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				break;

			case 1:
				AppLog.log("handleMessage msg.what :: " + msg.getData().getString("RES_SN"));
				commonData.serviceResponse = 102;

				break;

			default:
				break;

			}
		}

	}

	/**
	 * Called from onResume. The map thread start and render request run on every call, but a
	 * ticker thread is created only when none exists, and onPause nulls it so the next resume
	 * makes a new one.
	 */
	public void startMainLoop() {
		MapController.getInstance().startMapThread();
		MapController.getInstance().requestRender();
		isPaused = false;
		if (mainLoopThread == null) {
			mainLoopThread = new TickerThread("mainLoopThr", mainLoopHandler, false);
			mainLoopThread.start();
		}
	}

	/**
	 * On API 30 and above, subtracts the bottom system-bar inset from the window bounds, e.g.
	 * bounds 2400 with a 48 px bottom inset gives 2352. Older versions return the display metrics
	 * height.
	 */
	public static int getScreenHeight() {
		if (Build.VERSION.SDK_INT >= 30) {
			WindowMetrics wm = ((Activity) appContext).getWindowManager().getCurrentWindowMetrics();
			Insets insets = wm.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
			return wm.getBounds().height() - insets.bottom;
		} else {
			DisplayMetrics metrics = new DisplayMetrics();
			((Activity) appContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);

			return metrics.heightPixels;
		}
	}

	/**
	 * On API 30 and above, subtracts the left and right system-bar insets from the window width,
	 * e.g. 2400 - 0 - 96 = 2304 in landscape with a side bar. Older versions return the display
	 * metrics width.
	 */
	public static int getScreenWidth() {
		if (Build.VERSION.SDK_INT >= 30) {
			WindowMetrics wm = ((Activity) appContext).getWindowManager().getCurrentWindowMetrics();
			Insets insets = wm.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
			return wm.getBounds().width() - insets.left - insets.right;
		} else {
			DisplayMetrics metrics = new DisplayMetrics();
			((Activity) appContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);

			return metrics.widthPixels;
		}
	}

	/**
	 * Runs on every tick posted by mainLoopThread. lastStart holds the start of the last pass that
	 * got through the throttle, and lastEnd holds the time of the current message.
	 */
	final Handler mainLoopHandler = new Handler(new Handler.Callback() {
		long lastCheck;
		long lastStart = 0;
		long lastEnd = 0;

		// Leaves the current guidance untouched; the glReady flag was already cleared when the
		// dialog was shown.
		private void onNoClick(View v) {
			dialog.dismiss();
		}

		// Ends the current session with engine command 3 and clears service data, then sets
		// glReady again. On the next due pass the glReady branch runs with service data 0 and
		// starts the route to the shared destination.
		private void onYesClick(View v) {
			Natives.JNIEngineModuleManager(null, 3, null);
			MgrConfig.getInstance().setValidServiceData(0);
			commonData.glReady = true;
			StateMachine.getInstance().onEvent(4);
			dialog.dismiss();
		}

		@Override
		public boolean handleMessage(@NonNull Message msg) {
			long currentTimeMillis;

			// The first message only records a start time; with elapsed 0 it is throttled away.
			// Example on a low-SDK device: ticks at 1000 and 1045 are skipped, and the tick at
			// 1065 runs and moves lastStart to 1065.
			if (lastStart == 0) {
				lastStart = System.currentTimeMillis();
			}
			currentTimeMillis = System.currentTimeMillis();
			lastEnd = currentTimeMillis;
			long elapsedMillis = currentTimeMillis - lastStart;

			// A negative gap means the wall clock went backwards, so both timers restart from now
			// and the pass is skipped.
			if (elapsedMillis < 0) {
				lastStart = currentTimeMillis;

				initTimeMillis = currentTimeMillis;
				return true;
			}

			// throttle the loop: 60ms on low SDK devices, 20ms otherwise
			if (MgrConfig.getInstance().IsLowSDKVersion()) {
				if (elapsedMillis < 60) {
					return true;
				}
			} else if (elapsedMillis < 20) {
				return true;
			}

			lastStart = lastEnd;
			lastCheck = System.currentTimeMillis();

			// The engine-polling block runs at most about once per second. It needs no loading
			// progress, a state other than 1 or 69, and more than 1000 ms since initTimeMillis,
			// which the block resets at its end.
			if (commonData.baseLoading.getProgress() == 0
					&& StateMachine.getInstance().getStateId() != 1
					&& StateMachine.getInstance().getStateId() != 69
					&& System.currentTimeMillis() > initTimeMillis + 1000) {

				// glReady signals a pending shared destination. It is set by onWindowFocusChanged
				// for VIEW intents, by onYesClick, and by this branch itself while it waits for
				// state 4.
				if (commonData.glReady) {

					MgrConfig.getInstance().m_ApptoAppExcute = true;
					commonData.glReady = false;

					// When service data is already 1, the user is asked first, using the shared
					// title in the message; only the yes button goes on to start the new route.
					if (MgrConfig.getInstance()
							.getValidServiceData() == 1) {
						String str = String.format(
								getString2(R.string.shared_dest_got_it),
								MgrConfig.getInstance().m_DestiShareInfo.m_szLocTitle);
						dialog = new Dialog(appContext);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						LayoutInflater inflater = (LayoutInflater) appContext
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View layout = inflater.inflate(R.layout.login_popup,
								mainLayout, false);
						TextView popup_title = (TextView) layout
								.findViewById(R.id.login_title);
						popup_title
								.setText(R.string.messagebox_title_apptoapp_route_guide);
						TextView popup_info = (TextView) layout
								.findViewById(R.id.login_guide_txt);
						popup_info.setText(str);
						TextView popup_no = (TextView) layout
								.findViewById(R.id.login_no);
						popup_no.setOnClickListener(v -> onNoClick(v));
						TextView popup_yes = (TextView) layout
								.findViewById(R.id.login_yes);
						popup_yes.setOnClickListener(v -> onYesClick(v));

						dialog.setContentView(layout);
						dialog.setCancelable(true);
						dialog.setCanceledOnTouchOutside(true);
						dialog.getWindow().setBackgroundDrawable(
								new ColorDrawable(
										Color.TRANSPARENT));
						dialog.show();
					} else {
						// While service data is 0 and the state is not yet 4, this moves to state
						// 4 and keeps glReady set, so a later pass retries. Once in state 4 the
						// else branch builds the route.
						if (StateMachine.getInstance().getStateId() != 4
								&& MgrConfig.getInstance()
										.getValidServiceData() == 0) {
							commonData.glReady = true;
							StateMachine.getInstance().onEvent(4);
						} else {
							MgrConfig.getInstance()
									.setValidServiceData(0);

							MgrConfig.getInstance()
									.m_AppToApp_DestiShare_RecentDestNo = true;
							commonData.routeRefresh = true;
							DialogHelper.showLoadingAsync();
							commonData.routeVisible = false;

							commonData.curViewStatus = 2;
							MgrConfigCourseInfo mgrConfigCourseInfo = MgrConfigCourseInfo
									.getInstance();

							mgrConfigCourseInfo
									.ClearBackupItemBackup();
							mgrConfigCourseInfo.ClearBackupItem();
							mgrConfigCourseInfo.ClearAllItem();
							ModuleDraw.getInstance().setMapModeOnly(2);

							Log.e("GoalShare", "m_nEPoiCoordX :: "
									+ MgrConfig.getInstance()
											.m_DestiShareInfo
											.m_nEPoiCoordX
									+ ", m_nEPoiCoordY :: "
									+ MgrConfig.getInstance()
											.m_DestiShareInfo
											.m_nEPoiCoordY
									+ ", m_szLocTitle :: "
									+ MgrConfig.getInstance()
											.m_DestiShareInfo
											.m_szLocTitle);

							// Map centre coordinates are the shared coordinates multiplied by
							// 524288.0 and truncated to int, e.g. 2.5 * 524288.0 = 1310720.
							GeoPoint m_ptGeoPoint = new GeoPoint(
									(int) (MgrConfig.getInstance()
											.m_DestiShareInfo
											.m_nEPoiCoordX
											* 524288.0),
									(int) (MgrConfig.getInstance()
											.m_DestiShareInfo
											.m_nEPoiCoordY
											* 524288.0));
							ModuleDraw.getInstance()
									.setCenterPosition(m_ptGeoPoint);
							MapController.getInstance()
									.refresh();

							commonData
									.setSimulationMode(1);
							// Layout of the 112 bytes: int course flag (4), the end coordinates
							// written twice as two double pairs (32), POI id (4), title (64), then
							// two ints 1 and 0 (8), so 4 + 32 + 4 + 64 + 8 = 112. The engine reads
							// it as course-info command 6.
							ByteBuffer b = ByteBuffer.allocate(112);
							b.order(ByteOrder.LITTLE_ENDIAN);
							((Buffer) b).position(0);

							if (MgrConfig.getInstance()
									.m_bCourseInfoFlag) {
								b.putInt(1);
							} else {
								b.putInt(0);
							}

							b.putDouble(MgrConfig.getInstance()
									.m_DestiShareInfo.m_nEPoiCoordX);
							b.putDouble(MgrConfig.getInstance()
									.m_DestiShareInfo.m_nEPoiCoordY);
							b.putDouble(MgrConfig.getInstance().m_DestiShareInfo.m_nEPoiCoordX);
							b.putDouble(MgrConfig.getInstance().m_DestiShareInfo.m_nEPoiCoordY);
							int poiID = MgrConfig.getInstance().m_DestiShareInfo.m_nPoiID;
							// A negative POI id is sent as 0.
							if (poiID < 0) {
								poiID = 0;
							}
							b.putInt(poiID);

							// the title is passed to the engine as a 64 byte euc-kr buffer
							byte[] ttl = new byte[64];
							try {
								byte[] temp = MgrConfig.getInstance().m_DestiShareInfo.m_szLocTitle.getBytes("euc-kr");
								// A title of 64 or more bytes keeps its first 63 bytes plus a zero
								// terminator, e.g. 70 bytes becomes 63 + terminator. Shorter
								// titles are zero-padded by the fresh array. If encoding throws,
								// all 64 bytes stay zero.
								if (temp.length >= 64) {
									System.arraycopy(temp, 0, ttl, 0, 64);
									ttl[63] = '\0';
								} else {
									System.arraycopy(temp, 0, ttl, 0, temp.length);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							b.put(ttl, 0, 64);

							b.putInt(1);
							b.putInt(0);
							Natives.JNIMgrConfigCourseInfo(b.array(),
									6, null);

							// Builds the detail location from the shared fields, so the goal saved
							// below matches what was sent to the engine.
							LOCINFO tempLocInfo = new LOCINFO();

							tempLocInfo.m_nEPoiCoordX = MgrConfig.getInstance()
									.m_DestiShareInfo.m_nEPoiCoordX;
							tempLocInfo.m_nEPoiCoordY = MgrConfig.getInstance()
									.m_DestiShareInfo.m_nEPoiCoordY;

							tempLocInfo.m_nPoiCoordX = MgrConfig.getInstance()
									.m_DestiShareInfo.m_nPoiCoordX;
							tempLocInfo.m_nPoiCoordY = MgrConfig.getInstance()
									.m_DestiShareInfo.m_nPoiCoordY;

							tempLocInfo.m_szLocTitle = MgrConfig.getInstance()
									.m_DestiShareInfo.m_szLocTitle;

							tempLocInfo.m_nPoiID = MgrConfig.getInstance()
									.m_DestiShareInfo.m_nPoiID;

							tempLocInfo.m_DetailType = MgrConfig.getInstance()
									.m_DestiShareInfo.m_DetailType;

							tempLocInfo.m_szLcodeAddress = MgrConfig
									.getInstance().m_DestiShareInfo.m_szLcodeAddress;

							tempLocInfo.m_bAttatchedBuilding = false;
							// A result id is set only for a positive POI id; 0 or negative leaves
							// the field as it was.
							if (tempLocInfo.m_nPoiID > 0) {
								tempLocInfo.m_strResultId = Integer
										.toString(tempLocInfo.m_nPoiID);
							}
							// Search time is a 14-digit local timestamp in yyyyMMddHHmmss form.
							tempLocInfo.m_strSchTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
									.format(new Date());

							MgrConfig.getInstance().CopyDetailLocInfo(
									tempLocInfo);
							MgrConfig.getInstance().m_stDetailLocInfoBackup[0] = MgrConfig.getInstance().m_stDetailLocInfo;	// the goal Start takes, as StartRouteSummaryGuide keeps it

							commonData.destinationTitle = MgrConfig
									.getInstance().m_DestiShareInfo.m_szLocTitle;

							mgrConfigCourseInfo
									.SetRouteFlagbyWorldpoint(1, tempLocInfo, LOCINFO.class, 0);

							RouteManager.m_bIsStartRouteSummaryGuideFromAA = false;	// the phone's search, not the car's last one
							// Teardown order: backup items, animations, engine route state, native
							// route summary (command 2), course info (command 23), then
							// RouteManager.CancelRoute. routeFailed is then set before the route
							// view refresh reads it.
							if (!RouteManager.RouteSimpleLine(-1)) {
								// route calculation failed: reset the route state
								mgrConfigCourseInfo
										.ClearBackupItem();
								MapAnimManager.getInstance().resetAnims();
								EngineSettings.clearRoute();
								EngineSettings.stopRoute();
								mgrConfigCourseInfo
										.ClearAllItem();
								Natives.JNIRouteSummaryInfo(null, 2, null);
								Natives.JNIMgrConfigCourseInfo(null,
										23, null);
								mgrConfigCourseInfo
										.ClearBackupItemBackup();
								commonData
										.resetRoute();
								RouteManager.CancelRoute();

								MgrConfig.getInstance().setValidServiceData(0);
								commonData.routeFailed = true;
								RouteViewControl.getInstance()
										.refresh(true);
							}

							// Cleared only on this route-start path; the dialog path leaves it set
							// until the user answers.
							MgrConfig.getInstance().m_ApptoAppExcute = false;
						}
					}
				}

				// Each second while app authentication holds, the app-to-app route starter runs. A
				// pending return is broadcast once, and only if the calling package is installed;
				// finishOnReturn closes the activity either way.
				if (MgrConfig.getInstance().m_AppAuthSucceed) {
					AppToAppRouteStarter.getInstance()
							.startAppToAppRoute();
					if (AppLinkState.returnPending) {

						if (isPackageInstalled(appContext,
								MgrConfig.getInstance().m_strAppAuthPackagename)) {

							AppLinkState.returnPending = false;
							Intent intent41 = new Intent();
							intent41.setAction("kr.cyretro.AtlanSmart.BMSG_FROM_ATLAN");
							intent41.putExtra("TYPE", "BEFINESHED_DESTINATION_RETURN");
							intent41.putExtra("PARAM0", "");
							intent41.putExtra("PARAM1", "");
							appContext.sendBroadcast(intent41);
						}

						if (AppLinkState.finishOnReturn) {
							finish();
						}

					}
					AppLog.info("mupdate 호출됨!!!");
				}

				// One-shot request: cleared before firing event 28 so it is not repeated next
				// second.
				if (commonData.goalPointRequested) {
					commonData.goalPointRequested = false;

					StateMachine.getInstance().onEvent(28);
				}

				// A queued login task runs only when the user is logged in and the current event
				// is 517. It is then dropped, so it runs at most once.
				if (prefs.getBoolean("loginState", false) && AppState.getInstance().pendingLoginTask != null
						&& AppState.getCurrentEvent() == 517) {
					AppState.getInstance().pendingLoginTask.execute();
					AppState.getInstance().pendingLoginTask = null;
				}

				// Engine module commands 0 then 1 are issued on every pass of this block.
				Natives.JNIEngineModuleManager(null, 0, null);
				Natives.JNIEngineModuleManager(null, 1, null);

				// && binds tighter than ||, so this reads: state 104, or state 4, or (service data
				// 1 and a state other than 3, 11 and 102).
				if (StateMachine.getInstance().getStateId() == 104
						|| StateMachine.getInstance().getStateId() == 4
						|| MgrConfig.getInstance().GetValidServiceData() == 1
								&& StateMachine.getInstance().getStateId() != 3
								&& StateMachine.getInstance().getStateId() != 11
								&& StateMachine.getInstance().getStateId() != 102) {
					Natives.RealGPSNSVC2(null, 0, null);
				}

				if (AppConfig.gpsInfoEnabled) {
					MgrConfig.getInstance().GetGPSInfo();
				}

				if (MgrConfig.getInstance().getValidServiceData() == 1) {
					MgrConfig.getInstance().GetMapMatchInfo();
				}

				ScreenModeManager.getScreenBrightness();

				initTimeMillis = System.currentTimeMillis();
			}

			// The current chapter's onTick runs on every pass that got past the throttle, not only
			// once per second.
			if (StateMachine.getInstance().currentNode.chapter != null) {

				StateMachine.getInstance().currentNode.chapter.onTick();

				// Position 24 returns early without a render request once its chapter has settled,
				// nothing is loading and the native draw cache reports 0.
				if (StateMachine.getInstance().currentNode.position == 24
						&& !StateMachine.getInstance().currentNode.chapter.isSettling()
						&& commonData.baseLoading.getProgress() == 0 && Natives.isDrawCache() == 0) {
					return true;
				}

				// Positions outside this list only get a 50 ms interval and no render request from
				// this handler.
				if (StateMachine.getInstance().currentNode.position != 4
						&& StateMachine.getInstance().currentNode.position != 123
						&& StateMachine.getInstance().currentNode.position != 124
						&& StateMachine.getInstance().currentNode.position != 104
						&& StateMachine.getInstance().currentNode.position != 3
						&& StateMachine.getInstance().currentNode.position != 102
						&& StateMachine.getInstance().currentNode.position != 11
						&& StateMachine.getInstance().currentNode.position != 59
						&& StateMachine.getInstance().currentNode.position != 5
						&& StateMachine.getInstance().currentNode.position != 103
						&& StateMachine.getInstance().currentNode.position != 24
						&& StateMachine.getInstance().currentNode.position != 95) {
					FrameSettings.frameInterval = 50;
				} else {

					// Positions 4 and 104 send camera state 0. Position 3 asks for a native
					// refresh except in map view types 4 and 5.
					if (StateMachine.getInstance().currentNode.position != 4
							&& StateMachine.getInstance().currentNode.position != 104) {
						if (StateMachine.getInstance().currentNode.position == 3
								&& MgrConfig.getInstance().m_nMapModeViewType != 5
								&& MgrConfig.getInstance().m_nMapModeViewType != 4) {
							ModuleDraw.getInstance().sendNativeRefresh();
						}
					} else {
						ModuleDraw.getInstance().sendCameraState(0);
					}

					AppState.getInstance();
					Location location = AppState.getLastLocation();
					// Counts as stopped only with a known last location at speed 0 and no log
					// playback; without a location it is never stopped.
					boolean isStopped = location != null && location.getSpeed() == 0.0F
							&& MgrConfig.getInstance().m_bLogPlay == 0;
					// choose the render interval from the current driving state
					if (prefs.getBoolean("maxMapFrame", false) && FrameSettings.lowBattery == 0) {
						// First match wins. Maximum frame rate without low battery gives 50;
						// loading gives 50; a touch in the last 10 s gives 100 on low-SDK devices,
						// else 50; simulation gives 100; then guidance and safe-camera rules
						// apply, with 200 as the fallback.
						FrameSettings.frameInterval = 50;
					} else if (commonData.baseLoading.getProgress() != 0) {

						FrameSettings.frameInterval = 50;
					} else if (System.currentTimeMillis() < (lastTouchTimeMillis
							+ 10000)) {
						if (MgrConfig.getInstance().IsLowSDKVersion()) {
							FrameSettings.frameInterval = 100;
						} else {
							FrameSettings.frameInterval = 50;
						}
					} else if (MgrConfig.getInstance().m_bSimulation == 1) {
						FrameSettings.frameInterval = 100;
					} else if (MgrConfig.getInstance().getValidServiceData() == 1) {

						// During guidance, loading at 100 or more restamps lastRouteCheckTime,
						// which keeps 50 ms for a further second. Example with roadMode 1, moving:
						// next crossing at 800 m gives 100, and at 1500 m gives 200.
						if (commonData.baseLoading.getProgress() >= 100) {
							FrameSettings.frameInterval = 50;
							lastRouteCheckTime = System.currentTimeMillis();
						} else if (System.currentTimeMillis() < lastRouteCheckTime + 1000) {
							FrameSettings.frameInterval = 50;
						} else if (MgrConfig.getInstance().m_stDriveInfo.routeStatus.roadMode == 1) {
							if (isStopped) {
								FrameSettings.frameInterval = 200;
							} else if (MgrConfig.getInstance().m_stDriveInfo.crossInfo.distances[0] < 1000) {
								FrameSettings.frameInterval = 100;
							} else {
								FrameSettings.frameInterval = 200;
							}
						} else if (isStopped) {
							FrameSettings.frameInterval = 200;
						} else if (MgrConfig.getInstance().m_stDriveInfo.crossInfo.distances[0] < 1000) {
							FrameSettings.frameInterval = 100;
						} else {
							FrameSettings.frameInterval = 100;
						}

					} else if (MgrConfig.getInstance().m_bSafeCameraSVC) {
						if (isStopped) {
							FrameSettings.frameInterval = 200;
						} else {
							FrameSettings.frameInterval = 200;
						}
					} else if (isStopped) {
						FrameSettings.frameInterval = 200;
					} else {
						FrameSettings.frameInterval = 200;
					}

					// Live guidance outside simulation also polls GPS module command 8 and
					// map-matching on every pass.
					if (MgrConfig.getInstance().getValidServiceData() == 1
							&& MgrConfig.getInstance().GetSimulationMode() == 0) {
						Natives.JNIModuleGPS(null, 8, null);
						MgrConfig.getInstance().GetMapMatchInfo();
					}

					MapController.getInstance().requestRender();
				}

			}

			return true;
		}
	});

	/**
	 * Each case is a step that startup or other code posts here. 1 fires event 24; 2 routes to the
	 * detail location in simulation; 4 finishes init with initAtlanSmart2(true); 5 builds the
	 * drawer menu once; 6 hands guidance back to the activity. Every message returns false.
	 */
	public final Handler invokeDetailHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(@NonNull Message msg) {
			AppLog.trace("navdev", "[AtlanSmart] [invokeDetailHandler] :: handleMessage() / message.what ==  " + msg.what);
			int what = msg.what;
			if (what == 1) {
				StateMachine.getInstance().onEvent(24);
			} else if (what == 2) {
				MgrConfigCourseInfo.getInstance().SetRouteFlagbyWorldpoint(1, MgrConfig.getInstance().m_stDetailLocInfo, LOCINFO.class, 0);
				Natives.SetMapMode(1);
				commonData.setSimulationMode(1);
				MapController.getInstance().requestRender();
			} else if (what == 4) {
				AppLog.trace("navdev", "[AtlanSmart] [invokeDetailHandler] :: handleMessage() / case APP_INIT_COMPLETE -> initAtlanSmart() !!!!!!");
				initAtlanSmart2(true);
			} else if (what == 5) {
				AppLog.trace("navdev", "[AtlanSmart] [invokeDetailHandler] :: handleMessage() / case CREATE_MAIN_MENU ");
				// The NavigationDrawerInfo init flag makes menu creation happen once.
				// onRestoreInstanceState and onDestroy clear the flag so the menu is rebuilt.
				if (!NavigationDrawerInfo.getInstance().isInit()) {
					NavigationDrawerInfo.getInstance().setInit(true);
					initMainMenuLayout2();
					AppLog.trace("navdev", "[AtlanSmart] [invokeDetailHandler] :: handleMessage() / case CREATE_MAIN_MENU, initMainMenuLayout() !!!!!!");

					// Parking info is fetched only right after the menu is built, when logged in
					// and in state 120.
					if (mainMenuLayout != null && prefs.getBoolean("loginState", false)
							&& StateMachine.getInstance().getStateId() == 120) {
						scenarioManager.fetchParkingInfo();
					}
				}
			} else if (what == 6) {
				AppLog.trace("navdev", "[AtlanSmart] [invokeDetailHandler] :: handleMessage() / case START_SERVICE -> startService(AtlanSmartService.STOP_RG_THREAD) !!!!!!");
				startAtlanService(0);
				serviceRunning = true;
			}
			return false;
		}
	});

	/**
	 * Start of the one-second window for the tick handler's engine block; onCreate and that block
	 * reset it.
	 */
	private long initTimeMillis = 0;
	/**
	 * Updated by touches and key releases; the tick handler uses a higher frame rate for 10 s
	 * after it.
	 */
	private long lastTouchTimeMillis = 0;
	/**
	 * Set while route loading reaches 100, to keep the fast render interval for one more second
	 * after it.
	 */
	private long lastRouteCheckTime = 0;

	/**
	 * Linear scan of the installed-application list with an exact package-name match.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		List<ApplicationInfo> packages = context
				.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
		for (ApplicationInfo packageInfo : packages) {
			if (packageInfo.packageName.equals(packageName))
				return true;
		}
		return false;
	}

	/**
	 * Marks the update popup as shown so startAppInit skips it, opens the store page, and
	 * continues startup anyway.
	 */
	private void onMarketUpdateClick(View view) {
		MgrConfig.getInstance().isShowUpdatePopup = true;

		AtlanPopupManager.getInstance().dismissCurrent();
		Intent intent31 = new Intent("android.intent.action.VIEW");
		intent31.setData(Uri.parse("market://details?id=kr.cyretro.AtlanSmart"));
		startActivity(intent31);
		startAppInit();
	}

	/**
	 * Same as accepting, minus the store page: startup continues past the update check.
	 */
	private void onUpdateLaterClick(View view) {
		MgrConfig.getInstance().isShowUpdatePopup = true;

		AtlanPopupManager.getInstance().dismissCurrent();
		startAppInit();
	}

	private static void exitOnDialogDismiss(DialogInterface dialog) {
		((Activity) appContext).moveTaskToBack(true);
		finishActivity();
	}

	/**
	 * Callback of the resource updater. Empty flags mean success: settings init runs, the progress
	 * bar hides and naviStatus becomes 12, which initAtlanSmart2 reads to schedule the menu. Other
	 * flags show the error with the flag value negated, e.g. -4 shows 4, and dismissing it exits.
	 */
	private void onAppInitResult(BitFlags result) {
		if (result.isEmpty()) {
			if (initSettingModule()) {
				showProgressOnUi(false, 0);
				commonData.naviStatus = 12;

				initDrawNative();

				applyRotationSetting();
			}
			return;
		}
		String errorMsg;
		errorMsg = String.format(getResources().getString(R.string.app_init_error_restart_msg),
				result.getFlags() * (-1));
		AtlanPopupManager.getInstance().showTextPopupWithDismiss(R.string.messagebox_title_information, errorMsg,
				dialog -> exitOnDialogDismiss(dialog));
	}

	/**
	 * Error code 0 in the message marks the device-clock failure from checkDeviceSetting.
	 */
	private void showDeviceErrorDialog() {
		String errorMsg;
		errorMsg = String.format(getResources().getString(R.string.app_init_error_restart_msg), 0);
		AtlanPopupManager.getInstance().showRestartTextPopup(R.string.messagebox_title_information, errorMsg);
	}

	private static void showStorageErrorDialog() {
		AtlanPopupManager.getInstance().showFinishPopup(appContext, R.string.messagebox_title_information, R.string.messagebox_msg_install_storage_err_not_enough);
	}

	/**
	 * Opens the airplane-mode settings and finishes this activity, so the user relaunches after
	 * changing it.
	 */
	private void onAirplaneSettingsClick(View view) {
		AtlanPopupManager.getInstance().dismissCurrent();
		startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
		finish();
	}

	private void onAirplaneCancelClick(View view) {
		AtlanPopupManager.getInstance().dismissCurrent();
		finish();
	}

	/**
	 * Orientation 2 is landscape. There the navigation bar is hidden while the bar shows and the
	 * stable fullscreen layout flags are restored when it hides.
	 */
	private static void updateProgressBar(boolean visible, int progress) {
		if (visible) {
			if (DeviceInfo.getInstance().getOrientation() == 2) {
				((Activity) appContext).getWindow()
						.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			}
			installProgressBar.setProgress(progress);
			installLayout.setVisibility(View.VISIBLE);

		} else {
			if (DeviceInfo.getInstance().getOrientation() == 2) {
				((Activity) appContext).getWindow()
						.getDecorView().setSystemUiVisibility(
								View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			}
			installLayout.setVisibility(View.GONE);
		}
	}

	private void onGoMarketClick(View view) {
		dialog.dismiss();
		Intent intent11 = new Intent("android.intent.action.VIEW");
		intent11.setData(Uri.parse("market://details?id=kr.cyretro.AtlanSmart"));
		startActivity(intent11);
	}

	/**
	 * Stores the real navigation bar height only when neither the fullscreen nor the
	 * hide-navigation flag is set; otherwise the height counts as 0.
	 */
	private void onSystemUiVisibilityChanged(int visibility) {
		if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0
				&& (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
			DeviceInfo.getInstance().setNavigationBarHeight(getNavigationBarHeight());
		} else {
			DeviceInfo.getInstance().setNavigationBarHeight(0);
		}

	}

	/**
	 * 지도화면 캡쳐
	 *
	 * @param v
	 */
	private static void onMapCaptureClick(View v) {
		// Only raises the flag; whatever captures the map must read and clear it.
		AppConfig.screenshotRequested = true;
	}

	/**
	 * Only hands mainLayout and the inflater to the state machine; initAtlanSmart2 runs it on a
	 * new thread.
	 */
	private void runMainLoop() {
		StateMachine.getInstance()
				.setViews(mainLayout, layoutInflater);
	}

	/**
	 * Returns 1 when v1 is lower, -1 when higher, 0 when equal or when a part is not a number.
	 * ("3.10.130", "3.10.131") gives 1, and ("3.10.130", "3.9.200") gives -1 because 10 > 9. When
	 * the common parts are equal the shorter string is lower, so ("3.10", "3.10.1") gives 1.
	 */
	public int compareVersion(String v1, String v2) {
		try {

			String[] v1Parts = v1.split("\\.");
			String[] v2Parts = v2.split("\\.");

			for (int i = 0, n = Math.min(v1Parts.length,
					v2Parts.length); i < n; i++) {

				int s1 = Integer.parseInt(v1Parts[i]);
				int s2 = Integer.parseInt(v2Parts[i]);

				if (s1 < s2)
					return 1;
				else if (s1 > s2)
					return -1;

			}

			if (v1Parts.length != v2Parts.length) {

				return v1Parts.length <= v2Parts.length ? 1 : -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * A failed fetch is only logged. On success the token is committed to prefs synchronously,
	 * then m_fcmTokenId is refreshed through commonData.getFcmToken.
	 */
	private void onFcmTokenFetched(Task task) {
		if (!task.isSuccessful()) {

			AppLog.logWarnTagged("tag", "Fetching FCM registration token failed : " + task.getException());

			return;
		}

		String token = (String) task.getResult();

		AppLog.debug("tag", "fcm new reg received");

		SharedPreferences.Editor editor = prefs.edit();
		AppState.getInstance();
		editor.putString("FCM_TOKEN", token).commit();
		MgrConfig.getInstance().m_fcmTokenId = commonData.getFcmToken(appContext);
	}

	/**
	 * Installed in initAtlanSmart2 as the default handler. Before passing the crash on, it records
	 * stop type 3 when guidance data is active and flushes the driving logs at once.
	 */
	class CrashHandler implements Thread.UncaughtExceptionHandler {
		@Override
		public void uncaughtException(@NotNull Thread thread,
				@NotNull Throwable ex) {
			if (MgrConfig.getInstance().getValidServiceData() == 1) {
				commonData.rgStopType = 3;
				commonData.rgStopStyle.setRgStopType(commonData.rgStopType);
				DriverTypeLogManager.getInstance().setRgStopStyleList(commonData.rgStopStyle);
			}

			// With no driving-type session and no guidance, only a pending long no-route drive is
			// written and flushed. Otherwise the no-route drive is listed and the post-guidance
			// driving type is built and flushed.
			if (!commonData.drivingTypeActive
					&& MgrConfig.getInstance().getValidServiceData() != 1) {

				if (commonData.noRouteDrive != null && commonData.noRouteLong) {
					DriverTypeLogManager.getInstance().setNoRouteDrvList(commonData.noRouteDrive);
					DriverTypeLogManager.getInstance().urgentSetDriverTypeJSON();

					commonData.noRouteLong = false;
					commonData.noRouteDrive = null;
					commonData.noRouteLocation = null;
					commonData.noRouteDistance = 0;
					commonData.noRouteTime = 0;
				}

			} else {

				if (commonData.noRouteDrive != null && commonData.noRouteLong) {

					DriverTypeLogManager.getInstance().setNoRouteDrvList(commonData.noRouteDrive);
					commonData.noRouteLong = false;
					commonData.noRouteDrive = null;
					commonData.noRouteLocation = null;
					commonData.noRouteDistance = 0;
					commonData.noRouteTime = 0;
				}
				DriverTypeLogManager.getInstance().makeDriverTypeAfterRgend();
				DriverTypeLogManager.getInstance().urgentSetDriverTypeJSON();
			}

			// Always runs last, so the previous handler still ends the process.
			defaultExceptionHandler.uncaughtException(thread, ex);
		}
	}

	/**
	 * Same exit path as exitOnDialogDismiss: move the task back, then finish.
	 */
	private static void onDialogCancelClick(DialogInterface dialog) {
		((Activity) appContext).moveTaskToBack(true);
		finishActivity();
	}

	/**
	 * Uses code 999 in the restart message to mark the native drawing init failure.
	 */
	private static void showRestartPopupDialog() {
		String errorMsg;
		errorMsg = String.format(appContext.getResources().getString(R.string.app_init_error_restart_msg),
				999);
		AtlanPopupManager.getInstance().showTextPopupWithDismiss(R.string.messagebox_title_information, errorMsg, dialog -> onDialogCancelClick(dialog));
	}

	private static void dismissPictureDialog(DialogInterface dialog, int id) {
		dialog.dismiss();
	}

	/**
	 * Shown when a media-store image URI cannot be resolved to a file path.
	 */
	private void showPictureErrorDialog() {
		new AlertDialog.Builder(AtlanSmart.this).setTitle(R.string.messagebox_title_information)
				.setMessage(R.string.messagebox_msg_failed_get_picture).setPositiveButton(R.string.verify,
						(dialog, which) -> dismissPictureDialog(dialog, which))
				.show();
	}

	private static void dismissPictureDialogAlt(DialogInterface dialog, int id) {
		dialog.dismiss();
	}

	/**
	 * Shown when copying a non-media image URI into the temporary file fails.
	 */
	private void showPictureErrorDialogAlt() {
		new AlertDialog.Builder(AtlanSmart.this).setTitle(R.string.messagebox_title_information)
				.setMessage(R.string.messagebox_msg_failed_get_picture).setPositiveButton(R.string.verify,
						(dialog, which) -> dismissPictureDialogAlt(dialog, which))
				.show();
	}

	private static void dismissPictureDialogThird(DialogInterface dialog, int id) {
		dialog.dismiss();
	}

	/**
	 * Shown when writing or uploading the re-encoded gallery photo fails.
	 */
	private void showPictureErrorDialogThird() {
		new AlertDialog.Builder(AtlanSmart.this).setTitle(R.string.messagebox_title_information)
				.setMessage(R.string.messagebox_msg_failed_get_picture).setPositiveButton(R.string.verify,
						(dialog, which) -> dismissPictureDialogThird(dialog, which))
				.show();
	}

	/**
	 * Used below API 31; CallStateCallback covers 31 and above. Both pass the state to
	 * notifyCallState.
	 */
	private class PhoneStateCallback extends PhoneStateListener {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			notifyCallState(state);
		}
	}

	/**
	 * Ignored unless guidance data is set or the safe-camera service is on. RINGING is only
	 * recorded.
	 */
	private void notifyCallState(int state) {

		if (MgrConfig.getInstance().getValidServiceData() == 0 &&
				!MgrConfig.getInstance().m_bSafeCameraSVC) {
			return;
		}

		if (TelephonyManager.CALL_STATE_RINGING == state) {
			lastPhoneState = state;
		}

		if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
			AppLog.timing("OFFHOOK");

			lastPhoneState = state;

			// When a call is answered, the call handling below applies only once startup is done
			// (naviStatus 9).
			if (commonData.naviStatus != 9) {
				return;
			}
			commonData.inCall = true;
			if (MgrConfig.getInstance().m_bSpeekerMode) {

				AudioManager audioManager = (AudioManager) appContext
						.getSystemService(Context.AUDIO_SERVICE);
				// Speakerphone is forced on only in speaker mode and when no Bluetooth SCO link
				// carries the call.
				if (!audioManager.isBluetoothScoOn()) {

					audioManager.setSpeakerphoneOn(true);
				}
			}

			// The isBackground guard hands guidance to the service only once per call, pausing the
			// activity's own GPS helper.
			if (!commonData.isBackground) {
				commonData.isBackground = true;
				startAtlanService(1);
				AppLog.trace("navdev", "[AtlanSmart] :: onPhoneCallStateChanged(int state) / startService(AtlanSmartService.START_RG_THREAD), state ==  " + state);

				EngineSettings.getGpsHelper().pause();
				serviceRunning = false;
			}
		}

		if (TelephonyManager.CALL_STATE_IDLE == state) {
			AppLog.timing("IDLE");
			// Only an answered call that ends while the app is still foreground notifies the idle
			// listener.
			if (lastPhoneState == TelephonyManager.CALL_STATE_OFFHOOK &&
					!commonData.isBackground) {
				AppLog.trace("IDLE", "통화중에 IDLE");

				if (idleListener != null) {
					idleListener.onCallIdle();
				}
			}
			if (commonData.naviStatus != 9) {
				return;
			}
			commonData.inCall = false;
			if (MgrConfig.getInstance().m_bSpeekerMode) {
				AudioManager audioManager = (AudioManager) appContext
						.getSystemService(Context.AUDIO_SERVICE);

				audioManager.setSpeakerphoneOn(false);
			}
		}

	}

	/**
	 * Returns false only when the engine init result is negative, after posting the error dialog.
	 * On success it ends by posting message 4, so initAtlanSmart2 runs later on the handler's
	 * thread.
	 */
	private boolean initSettingModule() {

		// displayIndex moves from 0 to 1 here, so the sound engine is started once per process.
		if (AtlanSmartApp.displayIndex == 0) {
			AtlanSmartApp.displayIndex = 1;
			Natives.InitSoundEngine();
			AppLog.trace("navdev", "[AtlanSmart] :: AppInitSettingModule() --> Natives.InitSoundEngine() #################### ,  " + (System.currentTimeMillis() - AppClock.getInstance().getStartTime()));
		}

		AppLog.info("AppInitModule nativeInitRetValue = " + AtlanSmartApp.engineInitResult);

		// Only an init result of exactly 1 enables the flag; 0 or other positive values go on with
		// it disabled.
		EngineSettings.setFlagEnabled(AtlanSmartApp.engineInitResult == 1);

		if (AtlanSmartApp.engineInitResult < 0) {
			((Activity) appContext).runOnUiThread(() -> showInitErrorDialog());

			return false;
		}

		new ExtMapUpdater().checkExtMaps();

		// Each of these stores an explicit false only when the key reads false, and leaves a
		// stored true alone.
		if (!prefs.getBoolean("MapColorSettingGuideShow", false)) {
			prefs.edit().putBoolean("MapColorSettingGuideShow", prefs.getBoolean("MapColorSettingGuideShow", false))
					.apply();
		}
		if (!prefs.getBoolean("MapDownloadGuideShow", false)) {
			prefs.edit().putBoolean("MapDownloadGuideShow", prefs.getBoolean("MapDownloadGuideShow", false)).apply();
		}

		if (!prefs.getBoolean("FavoriteGuideShow", false)) {
			prefs.edit().putBoolean("FavoriteGuideShow", prefs.getBoolean("FavoriteGuideShow", false)).apply();
		}
		// 앱 설치시간 세팅
		if (prefs.getLong("AppInstallTime", -1) == -1) {
			prefs.edit().putLong("AppInstallTime", System.currentTimeMillis()).apply();
		}

		// 앱 시작 횟수 증가
		if (!(prefs.getInt("AtlanStartCount", 0) == 0)) {
			if (!commonData.glReady) {
				prefs.edit().putInt("AtlanStartCount", prefs.getInt("AtlanStartCount", 0) + 1).apply();
			}
		}

		AtlanSmartService.restoreLocationIfAgreed(appContext);

		AppState.getInstance();
		Location mLoc = AppState.getLastLocation();
		if (mLoc != null) {
			Log.e("LOCATION", "After Engine Init, Set Location =" + mLoc);
			MgrConfig.getInstance().m_GpsInfo.lon = mLoc
					.getLongitude();
			MgrConfig.getInstance().m_GpsInfo.lat = mLoc
					.getLatitude();

			MgrConfig.getInstance().m_GpsInfo.bearing = (int) mLoc
					.getBearing();
			MgrConfig.getInstance().m_GpsInfo.speed = (int) (mLoc
					.getSpeed() * 3.6);
			MgrConfig.getInstance().m_GpsInfo.accuracy = mLoc
					.getAccuracy();

			// 36 bytes little-endian: longitude and latitude doubles (16), speed in km/h (4),
			// bearing (4), accuracy double (8), time in whole seconds (4). Speed converts from
			// m/s, e.g. 12.5 m/s * 3.6 = 45.
			ByteBuffer b = ByteBuffer.allocate(36);
			b.order(ByteOrder.LITTLE_ENDIAN);
			b.putDouble(mLoc.getLongitude());

			b.putDouble(mLoc.getLatitude());

			b.putInt((int) (mLoc.getSpeed() * 3.6));
			b.putInt((int) mLoc.getBearing());
			b.putDouble(mLoc.getAccuracy());
			b.putInt((int) (mLoc.getTime() / 1000));

			Natives.NETParsing(b.array());
			((Buffer) b).clear();
		}

		commonData.applySettings(false, true, false, false);

		MgrConfig.getInstance().m_bFixMapMatching = false;

		invokeDetailHandler.sendEmptyMessage(4);
		AppLog.trace("navdev", "[AtlanSmart] :: AppInitSettingModule() / invokeDetailHandler.sendEmptyMessage(APP_INIT_COMPLETE) #####");

		AppLog.timing("Displayed :: AppInitModule 종료 ," + (System.currentTimeMillis() - AppClock.getInstance().getStartTime()));

		return true;
	}

	/**
	 * Stores the native draw init result. On failure a restart popup is posted to the UI thread,
	 * but the caller still goes on to apply rotation.
	 */
	private void initDrawNative() {
		AppLog.debug("test", "# # # # initDrawNative func DRAWnativeInit Start!! ");

		MapController.getInstance().setNativeInit(Natives.DRAWnativeInit(MgrConfig.getInstance().IsLowSDKVersion()));

		if (!MapController.getInstance().isNativeInit()) {
			AppLog.debug("test", "# # # # initDrawNative func DRAWnativeInit FAIL!! ");
			((Activity) appContext).runOnUiThread(() -> showRestartPopupDialog());
		}
		AppLog.debug("test", "# # # # initDrawNative func DRAWnativeInit End!!");
	}

	private void setDeviceInfo() {

		DisplayMetrics dm = appContext.getResources()
				.getDisplayMetrics();
		String version = Build.VERSION.RELEASE;
		// A release string over 32 characters keeps its first 31. A model over 16 characters keeps
		// its first 15, e.g. a 20-character model becomes 15.
		if (version.length() > 32) {
			SystemInfo.getInstance().setOsVersion(version.substring(0, 31));
		} else {
			SystemInfo.getInstance().setOsVersion(version);
		}

		String platform = android.os.Build.MODEL;
		if (platform.length() > 16) {
			SystemInfo.getInstance().setModel(platform.substring(0, 15));
		} else {
			SystemInfo.getInstance().setModel(platform);
		}

		String provider = ((TelephonyManager) getSystemService
				(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
		// Three exact operator names map to codes 1, 2 and 3; any other name maps to 0.
		switch (provider) {
		case "SKTelecom":
			SystemInfo.getInstance().setTelecom(1);
			break;
		case "LG U+":
			SystemInfo.getInstance().setTelecom(3);
			break;
		case "olleh":
			SystemInfo.getInstance().setTelecom(2);
			break;
		default:
			SystemInfo.getInstance().setTelecom(0);
			break;
		}

		// 디바이스 정보에 스크린정보 셋팅
		DeviceInfo.getInstance().setDisplayMetrics(dm);
		DeviceInfo.getInstance().setDisplay(
				((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
	}

	/**
	 * Requires drawerToggle and importDrawerContainer from initAtlanSmart2. The menu object is
	 * created once and its view re-attached on each call.
	 */
	public static void initMainMenuLayout2() {
		AppLog.trace("navdev", "[AtlanSmart] :: initMainMenuLayout() starting ~~~~~, " + (System.currentTimeMillis() - AppClock.getInstance().getStartTime()));
		if (appContext == null) {
			return;
		}
		drawerToggle.onConfigurationChanged(appContext.getResources()
				.getConfiguration());
		if (mainMenuLayout == null) {
			mainMenuLayout = new MainMenuLayout(appContext, drawerLayout);
		}

		try {
			importDrawerContainer.removeView(mainMenuLayout.getView());
			importDrawerContainer.addView(mainMenuLayout.getView(),
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		} catch (IllegalStateException e) {
			((ViewGroup) mainMenuLayout.getView().getParent()).removeView(mainMenuLayout.getView());
			importDrawerContainer = (RelativeLayout) drawerLayout.findViewById(R.id.import_drawerLayout);
			importDrawerContainer.addView(mainMenuLayout.getView(),
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		AppLog.trace("navdev", "[AtlanSmart] :: initMainMenuLayout() end ~~~~~, " + (System.currentTimeMillis() - AppClock.getInstance().getStartTime()));
	}

	/**
	 * Called only from onDestroy when finishing. It empties and nulls the static views and context
	 * so they no longer reference the dead activity, and clears initialized so the next instance
	 * runs first-time init.
	 */
	private void resetStaticState() {
		AppLog.log("initStaticVariable called!!!!");
		isPaused = false;
		initialized = false;
		if (mainLayout != null) {
			mainLayout.removeAllViews();
			mainLayout = null;
		}
		if (moveDrive != null) {
			moveDrive.removeAllViews();
			moveDrive = null;
		}
		if (drawerLayout != null) {
			drawerLayout.removeAllViews();
			drawerLayout = null;
		}
		if (drawerContainer != null) {
			drawerContainer.removeAllViews();
			drawerContainer = null;
		}
		if (drawerToggle != null) {
			drawerToggle = null;
		}
		if (importDrawerContainer != null) {
			importDrawerContainer.removeAllViews();
			importDrawerContainer = null;
		}
		if (appContext != null) {
			appContext = null;
			AppLog.trace("navdev", "[AtlanSmart] :: initStaticVariable() / mContext = null !!!!!!!!!!");
		}
		DialogHelper.resetDialogs();
	}

	public interface IdleListener {
		void onCallIdle();
	}

	/**
	 * Acts only when startup has finished and the app is not destroyed. onCreate also calls it
	 * directly with the locale-adjusted system configuration, which is usually before that point.
	 */
	@Override
	public void onConfigurationChanged(@NotNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AppLog.trace("navdev", "[AtlanSmart] :: onConfigurationChanged() starting ~~~~~");

		if (commonData.naviStatus == 9
				&& !commonData.isDestroyed()) {

			if (prefs == null) {
				prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			}

			if (drawerToggle != null) {

				drawerToggle.onConfigurationChanged(newConfig);
			}
			// Cleared so layout code waits until the chapter has handled the new configuration.
			FrameSettings.layoutReady = false;
			if (StateMachine.getInstance().currentNode.chapter != null) {
				StateMachine.getInstance().currentNode.chapter.handleConfigChange(newConfig);
				AppLog.trace("navdev", "[AtlanSmart] :: onConfigurationChanged() / onConfigurationChanged(newConfig)");
			}

			if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
				AppLog.trace("navdev", "[AtlanSmart] :: onConfigurationChanged() / m_pCommon.m_bVertical = true");
				commonData.isVertical = true;
			} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				AppLog.trace("navdev", "[AtlanSmart] :: onConfigurationChanged() / m_pCommon.m_bVertical = false");
				commonData.isVertical = false;
			}

			ModuleDraw.getInstance().init(appContext);

			ModuleDraw.getInstance().setDpi(DeviceInfo.getInstance().getDensityDpi(), DeviceInfo.getInstance().getDensityDpi());

			AppLog.trace("navdev", "[AtlanSmart] :: onConfigurationChanged() end ~~~~~");

		}

	}

	/**
	 * Releases the orientation lock set in startAppInit: the sensor decides by default, or the
	 * system when auto rotation is off.
	 */
	private void applyRotationSetting() {

		if (prefs.getBoolean("autoRotation", true)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
	}

	public static String[] getStringArray2(int i) {
		return appContext.getResources().getStringArray(i);
	}

	public static int getColor2(int colorId) {
		return ContextCompat.getColor(appContext, colorId);
	}

	/**
	 * Returns 0 when no activity context or resources are available, so it can be called before
	 * onCreate.
	 */
	public static float getDimension2(int dimenId) {
		if (appContext != null && appContext.getResources() != null) {
			return appContext.getResources().getDimension(dimenId);
		}
		return 0.0F;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppLog.trace("navdev", "[AtlanSmart] :: onCreate() starting ~~~~~ ");
		AppLog.timing("Displayed :: 생성자 시작 ," + (System.currentTimeMillis() - AppClock.getInstance().getStartTime()));
		super.onCreate(savedInstanceState);
		// Stored first because nearly every helper below reads appContext.
		appContext = this;

		permissionManager = PermissionChecker.getInstance();
		commonData = AppState.getInstance();
		AppLog.trace("navdev", "[AtlanSmart] :: onCreate() / m_pCommon.g_eNaistatus =  " + commonData.naviStatus);
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction(ACTION_TO_ATLAN);
		removeStickyBroadcast(broadcastIntent);

		// Without the required permissions the rest of startup is skipped. PermissionActivity's
		// result in case 1001 either finishes or recreates this activity.
		if (!permissionManager.hasRequiredPermissions(appContext)) {
			Intent
					permissionIntent = new Intent(getBaseContext(), PermissionActivity.class);
			permissionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
					Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivityForResult(permissionIntent, MODE_M);
			return;
		}

		shareIntent = getIntent();
		// A share intent is captured only before first init; onWindowFocusChanged processes it
		// later.
		if (!initialized && shareIntent.getAction() != null &&
				(shareIntent.getAction().equals(ACTION_TO_ATLAN)
						|| shareIntent.getAction().equals("android.intent.action.VIEW"))
		) {
			AppLog.log("Displayed!! shareIntent = " + shareIntent.getAction
					());

			hasShareIntent = true;
		}
		setDeviceInfo();

		// location is off: ask the user to enable it and wait for the result
		if (!LocationStatus.isLocationEnabled(getApplicationContext())) {
			LocationRequest locationRequest = LocationRequest.create();
			locationRequest.setInterval(10 * 1000);
			locationRequest.setFastestInterval(5 * 1000);
			locationRequest.setPriority(100);

			LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

			Task task
					= LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());

			task.addOnSuccessListener(this, (OnSuccessListener<LocationSettingsResponse>) response -> noop(response));
			task
					.addOnFailureListener(this, e -> onLocationSettingsFailed(e));

			commonData.naviStatus = 6;
			return;
		}

		Window w = ((Activity) appContext).getWindow();

		w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		w.setStatusBarColor(getColor2(R.color.transparent));
		AppState.contextInfo = ContextInfo.read(appContext);

		initTimeMillis = System.currentTimeMillis();
		lastTouchTimeMillis = System.currentTimeMillis();
		if (multiModeReceiver == null) {
			multiModeReceiver = new MultiModeReceiver();
		}

		if (scenarioManager == null) {
			scenarioManager = new MyParkingPopup(appContext);
		}
		startBatteryReceiver();

		Configuration configuration = Resources.getSystem().getConfiguration();
		int lang = MgrConfig.getInstance().getLanguage();

		// Language 0 selects Korean, and 1 or 2 select English here; other values keep the system
		// locale.
		if (lang == 0) {
			configuration.locale = Locale.KOREAN;
			getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
		} else if (lang == 1 || lang == 2) {
			configuration.locale = Locale.ENGLISH;
			getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
		}

		onConfigurationChanged(configuration);

		DeviceInfo.getInstance()
				.setOrientation(getResources().getConfiguration().orientation);

		// Configuration orientation 0 (undefined) or 1 (portrait) means vertical, and 2
		// (landscape) means horizontal; other values leave isVertical alone.
		if (DeviceInfo.getInstance().getOrientation() != 1
				&& DeviceInfo.getInstance().getOrientation() != 0) {
			if (DeviceInfo.getInstance().getOrientation() == 2) {
				commonData.isVertical = false;
			}
		} else {
			commonData.isVertical = true;
		}

		AppLog.timing("Displayed :: 생성자 기본설정 ," + (System.currentTimeMillis() - AppClock.getInstance().getStartTime()));

		setContentView(R.layout.main);
		AppLog.timing("Displayed :: 생성자 main.xml inflate ," + (System.currentTimeMillis() - AppClock.getInstance().getStartTime()));

		mainLayout = (FrameLayout) findViewById(R.id.main_layout);
		mapCaptureButton = (Button) findViewById(R.id.map_capture);

		drawerLayout = (DrawerLayout) findViewById(R.id.dl_drawer);

		drawerContainer = (RelativeLayout) findViewById(R.id.drawerLayout);
		importDrawerContainer = (RelativeLayout) findViewById(R.id.import_drawerLayout);

		installLayout = (LinearLayout) findViewById(R.id.layout_datainstall);
		installProgressBar = (ProgressBar) findViewById(R.id.pb_install);

		// A recreated activity whose app already finished startup skips the gates and rebuilds its
		// views at once. Otherwise device checks, the storage copy and startAppInit run.
		if (commonData.naviStatus == 9
				&& !commonData.isDestroyed()) {
			AppLog.trace("navdev", "[AtlanSmart] :: onCreate() -----> initAtlanSmart() ");
			initAtlanSmart2(false);
		} else {

			// A failed check has already shown its popup, so onCreate just stops.
			if (!checkDeviceSetting()) {
				return;
			}

			// Copies the tree from external to internal storage, passing the two name lists the
			// copier uses to pick directories and files.
			FileCopier.copyDirectoryTree(new File(AtlanPaths.externalStoragePath),
					new File(AtlanPaths.internalRootPath), new String[] { "LANDMARK", "MAP" },
					new String[] { "map.db", "swversion.txt" });

			AppLog.trace("navdev", "[AtlanSmart] :: onCreate() / m_pCommon.g_eNaistatus != CommonData.STATUS_SUCCESS_START -----> AppInitModule() ");
			startAppInit();

		}
		AppLog.timing("Displayed :: 생성자 종료 ," + (System.currentTimeMillis() - AppClock.getInstance().getStartTime()));
		// Marked created even when startup continues asynchronously through the updater.
		commonData.setCreated(true);
		AppLog.trace("navdev", "[AtlanSmart] :: onCreate() end ~~~~~ ");

	}

	/**
	 * A successful settings check needs no action; only failures are handled.
	 */
	private static void noop(LocationSettingsResponse response) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Volume keys always drive the music stream, unmute it and show the volume UI, and are
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (audioManager == null) {
				audioManager = (AudioManager) this
						.getSystemService(Context.AUDIO_SERVICE);
			}
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			if (audioManager == null) {
				audioManager = (AudioManager) this
						.getSystemService(Context.AUDIO_SERVICE);
			}
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI);
			return true;
		}
		// Back closes an open drawer but still reaches super. A NullPointerException is caught for
		// when the drawer views are not set yet.
		try {

			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (drawerLayout.isDrawerOpen(drawerContainer)) {
					drawerLayout.closeDrawers();
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		AppLog.trace("navdev", "[AtlanSmart] :: onKeyUp() starting !!!!!");
		AppLog.trace("navdev", "[AtlanSmart] :: onKeyUp() keyCode = " + keyCode);
		AppLog.log("onkeyup");
		// Key releases count as interaction for the 10-second fast frame rate.
		lastTouchTimeMillis = System.currentTimeMillis();

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {

			// Back during simulation in state 3 stops it and recomputes the route with the current
			// mode's options, then fires event 12.
			if (StateMachine.getInstance().getStateId() == 3
					&& MgrConfig.getInstance().GetSimulationMode() == 1) {
				EngineSettings.getSvcHelper().stopSimulation();
				EngineSettings.getGpsHelper().stop();

				MgrConfig.getInstance().SetValidServiceData(0);
				commonData.routeRefresh = true;
				DialogHelper.showLoadingAsync();
				int[] nOption = MgrConfig.getInstance().naviMode
						.getRouteOptByModeType(MgrConfig.getInstance().naviMode.getCurrType(), 1);
				RouteManager.RouteSimpleLine(
						MgrConfig.getInstance().m_nCellIdxWayfinding,
						RouteManager.getGoalRoadPOIStatus(),
						RouteManager.getGoalCheckStatus(),
						RouteManager.getViaRoadPOIStatus(), null,
						nOption[0], nOption[1]);
				StateMachine.getInstance().onEvent(12);
				return true;
			}

			// && binds tighter than ||: this enters when the state is none of 3, 4, 104, 69, 95,
			// 102, 20 and 120, or when any menu flag is open.
			if (StateMachine.getInstance().getStateId() != 3
					&& StateMachine.getInstance().getStateId() != 4
					&& StateMachine.getInstance().getStateId() != 104
					&& StateMachine.getInstance().getStateId() != 69
					&& StateMachine.getInstance().getStateId() != 95
					&& StateMachine.getInstance().getStateId() != 102
					&& StateMachine.getInstance().getStateId() != 20
					&& StateMachine.getInstance().getStateId() != 120
					|| MgrConfig.getInstance().m_bMenuOpen
					|| MgrConfig.getInstance().m_bDetailMenuOpen
					|| MgrConfig.getInstance().m_bSafeModeOpen
					|| MgrConfig.getInstance().m_bRecentModeOpen
					|| MgrConfig.getInstance().m_bQuickModeOpen) {

				if (StateMachine.getInstance().getStateId() == 43) {
					StateMachine.getInstance().currentNode.chapter.onPageReady();
					return true;
				}
				if (StateMachine.getInstance().getStateId() == 82) {
					StateMachine.getInstance().currentNode.chapter.onPageReady();
					return true;
				}
				if (StateMachine.getInstance().getStateId() == 84) {
					StateMachine.getInstance().currentNode.chapter.onPageReady();
					return true;
				}
				if (StateMachine.getInstance().getStateId() == 59) {
					StateMachine.getInstance().currentNode.chapter.onPageReady();
					return true;
				}
				if (StateMachine.getInstance().getStateId() == 5) {
					StateMachine.getInstance().currentNode.chapter.onPageReady();
					return true;
				}
				if (StateMachine.getInstance().getStateId() == 103) {
					StateMachine.getInstance().currentNode.chapter.onPageReady();
					return true;
				}
				if (StateMachine.getInstance().getStateId() == 13) {
					StateMachine.getInstance().currentNode.chapter.onPageReady();
					return true;
				}
				if (StateMachine.getInstance().getStateId() == 24) {
					StateMachine.getInstance().currentNode.chapter.onPageReady();
					return true;
				}
				if (StateMachine.getInstance().getStateId() == 83) {
					StateMachine.getInstance().currentNode.chapter.onPageReady();
					return true;
				}
				if (StateMachine.getInstance().getStateId() == 14) {
					StateMachine.getInstance().currentNode.chapter.onPageReady();
					return true;
				}
				if (StateMachine.getInstance().getStateId() == 26) {
					StateMachine.getInstance().currentNode.chapter.onPageReady();
					return true;
				}
				if (StateMachine.getInstance().getStateId() == 19) {
					StateMachine.getInstance().currentNode.chapter.onPageReady();
					return true;
				}
				if (StateMachine.getInstance().getStateId() == 11) {
					StateMachine.getInstance().currentNode.chapter.onPageReady();
					return true;
				}
				// Reads as (state not 4 and not 104) or no menu open. State 4 or 104 with a menu
				// open falls through to clear all menu flags below.
				if (StateMachine.getInstance().getStateId() != 4
						&& StateMachine.getInstance().getStateId() != 104
						|| !MgrConfig.getInstance().m_bMenuOpen
								&& !MgrConfig.getInstance().m_bDetailMenuOpen
								&& !MgrConfig.getInstance().m_bSafeModeOpen
								&& !MgrConfig.getInstance().m_bQuickModeOpen
								&& !MgrConfig.getInstance().m_bRecentModeOpen) {
					if (StateMachine.getInstance().getStateId() == 3
							&& (MgrConfig.getInstance().m_bMenuOpen
									|| MgrConfig.getInstance().m_bDetailMenuOpen
									|| MgrConfig.getInstance().m_bQuickModeOpen)) {
						ObBottomBar.getInstance().hideSubMenu();
						MgrConfig.getInstance().m_bMenuOpen = false;
						StateMachine.getInstance().currentNode.chapter.onPageReady();
						return true;
					}
					if (StateMachine.getInstance().getStateId() == 6) {
						StateMachine.getInstance().currentNode.chapter.onPageReady();
						return true;
					}
					if (StateMachine.getInstance().getStateId() == 92) {
						StateMachine.getInstance().currentNode.chapter.onPageReady();
						return true;
					}
					if (StateMachine.getInstance().getStateId() == 107) {
						StateMachine.getInstance().currentNode.chapter.onPageReady();
						return true;
					}
					if (StateMachine.getInstance().getStateId() == 122) {
						StateMachine.getInstance().currentNode.chapter.onPageReady();
						return true;
					}
					if (StateMachine.getInstance().getStateId() == 123) {
						StateMachine.getInstance().currentNode.chapter.onPageReady();
						return true;
					}
					if (StateMachine.getInstance().getStateId() == 124) {
						StateMachine.getInstance().currentNode.chapter.onPageReady();
						return true;
					}
					// Saved list state is dropped unless the state is 8.
					if (StateMachine.getInstance().getStateId() != 8
							&& !MgrConfig.getInstance().m_stLocSave.isEmpty()) {
						MgrConfig.getInstance().m_stLocSave.clear();
						MgrConfig.getInstance().m_nListPosition = 0;
					}
					MgrConfig.getInstance().m_bMenuOpen = false;
					MgrConfig.getInstance().m_bDetailMenuOpen = false;
					MgrConfig.getInstance().m_bQuickModeOpen = false;
					StateMachine.getInstance().onEvent(2);
					return true;
				}
				MgrConfig.getInstance().m_bDetailMenuOpen = false;
				MgrConfig.getInstance().m_bMenuOpen = false;
				MgrConfig.getInstance().m_bSafeModeOpen = false;
				MgrConfig.getInstance().m_bRecentModeOpen = false;
				MgrConfig.getInstance().m_bQuickModeOpen = false;
				StateMachine.getInstance().currentNode.chapter.onPageReady();
				return true;
			}

			if (StateMachine.getInstance().getStateId() == 20) {
				StateMachine.getInstance().onEvent(2);
				return true;
			}
			if (StateMachine.getInstance().getStateId() == 102) {
				StateMachine.getInstance().currentNode.chapter.onPageReady();
			} else if (StateMachine.getInstance().getStateId() == 95) {
				if (StateMachine.getInstance().isTopState(3)) {
					StateMachine.getInstance().onEvent(2);
					RouteViewControl.getInstance().refresh(true);
					return true;
				}
				StateMachine.getInstance().currentNode.chapter.onPageReady();
			} else if (StateMachine.getInstance().getStateId() == 104) {
				if (!MgrConfig.getInstance().m_bSafeCameraSVC) {
					int guideState = commonData.routeGuideState;
					// Without the safe-camera service, back in state 104 is consumed silently
					// unless routeGuideState is 1 or 2, e.g. 0 or 3 does nothing.
					if (guideState <= 0 || guideState >= 3) {
						return true;
					}
				}
				StateMachine.getInstance().currentNode.chapter.onPageReady();
			} else if (StateMachine.getInstance().getStateId() != 120
					&& StateMachine.getInstance().getStateId() != 69) {
				if (StateMachine.getInstance().getStateId() == 4) {
					StateMachine.getInstance().currentNode.chapter.onPageReady();
				} else if (StateMachine.getInstance().getStateId() == 3) {
					// Gravity value 3 is the left edge; back is ignored while that drawer is open.
					if (drawerLayout.isDrawerOpen(3)) {
						return true;
					}
					// The drive chapter gets the back press first; only when it declines do the
					// route-mode cases below run.
					if (((ChapterDrive) StateMachine.getInstance().currentNode.chapter).handleBack()) {
						StateMachine.getInstance().currentNode.chapter.onPageReady();
						return true;
					}
					if (ObStaticMethod.getMode() == 2) {
						ObStaticMethod.setNavigationMode(false);
						RouteViewControl.getInstance().showRouteList(false, null);
						if (MgrConfig.getInstance()._isAllRouteMenuOpen) {
							RouteViewControl.getInstance().refresh(true);
						} else if (MgrConfig.getInstance().m_nMapModeViewType != 5) {
							commonData.baseLoading.needsRedraw = false;
							RouteViewControl.getInstance().refresh(true);
						}
						ObStaticMethod.setRouteMenuOpen(false);
					} else if (MgrConfig.getInstance()._isAllRouteMenuOpen) {
						ObStaticMethod.setRouteMenuOpen(false);
						RouteViewControl.getInstance().cancelReroute();
						RouteViewControl.getInstance().refresh(true);
					} else if (MgrConfig.getInstance()._isReRouteReq) {
						RouteViewControl.getInstance().cancelReroute();
						RouteViewControl.getInstance().refresh(true);
						commonData.drivingDistance = MgrConfig.getInstance().getDrivingDistance();
					} else {
						// ask whether to quit the app or only cancel the route guidance
						RouteViewControl.getInstance().showRouteList(false, null);
						dialog = new Dialog(appContext);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						BlockEntry goalPos = new BlockEntry();
						MgrConfigCourseInfo.getInstance().GetGoalPos(goalPos);
						View layout = ((LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
								.inflate(R.layout.login_popup, mainLayout, false);
						TextView guideText = (TextView) layout.findViewById(R.id.login_guide_txt);
						guideText.setText(R.string.exit_route_guide);
						RelativeLayout.LayoutParams guideParams = (RelativeLayout.LayoutParams) guideText.getLayoutParams();
						guideParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp32_5);
						guideParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp6_5);
						guideText.setLayoutParams(guideParams);
						((TextView) layout.findViewById(R.id.login_title))
								.setText(R.string.messagebox_title_close2);
						TextView closeButton = (TextView) layout.findViewById(R.id.login_no);
						ViewGroup.LayoutParams closeParams = closeButton.getLayoutParams();
						closeParams.width = getResources().getDimensionPixelSize(R.dimen.popup_btn_110dp);
						closeButton.setLayoutParams(closeParams);
						closeButton.setText(R.string.messagebox_btn_atlanclose);
						closeButton.setOnClickListener(v -> onAtlanCloseClick(v));
						TextView cancelRouteButton = (TextView) layout.findViewById(R.id.login_yes);
						ViewGroup.LayoutParams cancelParams = cancelRouteButton.getLayoutParams();
						if (MgrConfig.getInstance().getLanguage() == 0) {
							cancelParams.width = getResources().getDimensionPixelSize(R.dimen.popup_btn_110dp);
						} else {
							cancelParams.width = getResources().getDimensionPixelSize(R.dimen.popup_btn_130dp);
						}
						cancelRouteButton.setLayoutParams(cancelParams);
						cancelRouteButton.setText(R.string.messagebox_btn_routecancel);
						cancelRouteButton.setOnClickListener(v -> onRouteCancelClick(v));
						dialog.setContentView(layout);
						dialog.setCancelable(true);
						dialog.setCanceledOnTouchOutside(true);
						dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						dialog.show();
						try {
							Tracker backTracker = ((AtlanSmartApp) ((Activity) appContext).getApplication())
									.getTracker(AtlanSmartApp.TrackerName.APP_TRACKER);
							backTracker.setScreenName("[2.5]back버튼_경로안내중");
							backTracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				if (baseControl != null) {
					baseControl.exit();
				}
			}
			// Every released back key ends here as consumed, so super never sees it.
			return true;
		}

		return super.onKeyUp(keyCode, event);

	}

	/**
	 * Writes a final GPS log point when logging is on, cancels the route and returns to state 120.
	 */
	private void onRouteCancelClick(View view) {
		if (GpsLogManager.getInstance().isEnabled()) {
			GpsLogManager.getInstance().onLocation(0L, AtlanSmartService.gpsData, true);
		}
		RouteManager.CancelRoute();
		MgrConfig.getInstance().setValidServiceData(0);
		commonData.routeGuideState = 0;
		StateMachine.getInstance().onEvent(120);
		dialog.dismiss();
	}

	/**
	 * The full shutdown runs only while serviceRunning; otherwise the button just closes the
	 * dialog.
	 */
	private void onAtlanCloseClick(View view) {
		if (serviceRunning) {
			RouteManager.CancelRoute();
			try {
				if (commonData.serviceBound) {
					unbindService(commonData.serviceConnection);
					AppLog.trace("navdev", "[AtlanSmart] :: onKeyUp() / unbindService(m_pCommon.mServiceConnection) ##### ");
				}
			} catch (Exception e) {
			} finally {
				// Marked unbound even if unbinding threw, so later code does not unbind twice.
				commonData.serviceBound = false;
			}
			if (GpsLogManager.getInstance().isEnabled()) {
				GpsLogManager.getInstance().onLocation(0L, AtlanSmartService.gpsData, true);
			}
			AppLog.debug("exitdev", "사용자 종료 캐치!!");
			if (commonData.drivingTypeActive) {
				DriverTypeLogManager.getInstance().makeDriverTypeAfterRgend();
			}
			if (commonData.noRouteDrive != null && commonData.noRouteLong) {
				DriverTypeLogManager.getInstance().setNoRouteDrvList(commonData.noRouteDrive);
				commonData.noRouteLong = false;
				commonData.noRouteDrive = null;
				commonData.noRouteLocation = null;
				commonData.noRouteDistance = 0;
				commonData.noRouteTime = 0;
			}
			DriverTypeLogManager.getInstance().urgentSetDriverTypeJSON();
			Intent finishIntent = new Intent();
			finishIntent.setAction("kr.cyretro.AtlanSmart.BMSG_FROM_ATLAN");
			finishIntent.putExtra("TYPE", "ATLAN_FINISH_BRO");
			finishIntent.putExtra("PARAM0", "");
			finishIntent.putExtra("PARAM1", "");
			appContext.sendBroadcast(finishIntent);
			// Set before finish so the following onPause skips the hand-off to the service.
			finishFlag = true;
			MgrConfig.getInstance().SaveConfigData();
			EngineSettings.getGpsHelper().pause();
			finish();
		}
		dialog.dismiss();
	}

	/**
	 * Only a successful fetch marks the configuration as fetched and applies it.
	 */
	private static void onFetchComplete(Task task) {
		if (task.isSuccessful()) {
			AppLog.log("Fetch onComplete");
			AppState.getInstance().configFetched = true;
			AppDelegate.getInstance().applyRemoteConfig(true);
			AppLog.log("Displayed :: activateFetched = true");
		} else {
			AppLog.debug("cfgdev", "Fetch [ Fail ]");
		}
	}

	private static void onFetchFailed(Exception e) {
		AppLog.info("Fetch failed : " + e.toString());
	}

	@Override
	public boolean onOptionsItemSelected(@NotNull MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Only stores the share intent; onWindowFocusChanged handles it when focus returns. Intents
	 * without an action are ignored.
	 */
	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);

		if (intent.getAction() == null) {
			return;
		}
		if (intent.getAction().equals(ACTION_TO_ATLAN) || intent.getAction().equals("android.intent.action.VIEW")) {

			hasShareIntent = true;
			shareIntent = intent;
		}

	}

	/**
	 * Skipped without permissions or while waiting for location settings (naviStatus 6), matching
	 * the early returns in onStart and onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (!permissionManager.hasRequiredPermissions(appContext)) {
			return;
		}

		if (commonData.getNaviStatus() == 6) {
			return;
		}
		AppLog.trace("navdev", "[AtlanSmart] :: onPause() starting !!!!! ");
		MapController.getInstance().onPause();
		isPaused = true;
		Natives.ClearTextureCache();

		AppLog.timing("Displayed :: onPause 시작 ," + (System.currentTimeMillis() - AppClock.getInstance().getStartTime()));

		DialogHelper.dismissDialogsAsync();

		// The ticker is stopped and queued what-0 messages removed, so no tick runs while paused.
		if (mainLoopThread != null) {
			mainLoopThread.stop();
			mainLoopThread = null;
		}

		if (mainLoopHandler != null) {
			mainLoopHandler.removeMessages(0, null);
		}

		if (finishFlag) {
			try {
				unregisterReceiver(multiModeReceiver);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			AppLog.trace("navdev", "[AtlanSmart] :: onPause() end !!!!!,  finishFlag == true");
			return;
		}

		// With startup done, going to the background or being in a call hands guidance to the
		// service with command 1.
		if (commonData.naviStatus == 9
				&& (commonData.isBackground || commonData.inCall)) {
			commonData.isBackground = true;
			AppLog.trace("navdev", "[AtlanSmart] :: onPause() / startService(AtlanSmartService.START_RG_THREAD) ##### ");
			startAtlanService(1);
			EngineSettings.getGpsHelper().pause();
			serviceRunning = false;

		}
		// Paired with the registration in onResume. Unregistering a receiver that is not
		// registered throws, which is caught.
		try {
			unregisterReceiver(multiModeReceiver);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		AppLog.timing("Displayed :: onPause 종료 ," + (System.currentTimeMillis() - AppClock.getInstance().getStartTime()));
		AppLog.trace("navdev", "[AtlanSmart] :: onPause() end !!!!! ");

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		if (drawerToggle != null) {
			drawerToggle.syncState();
		}
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		MemoryMonitor.getInstance().trim(appContext);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[]
					permissions,
			@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// An empty permission array means the request was cancelled. Only the first permission and
		// result are checked for each code.
		if (permissions.length == 0) {
			return;
		}
		if (requestCode == REQUEST_RECORD_AUDIO && permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				sendVoiceTrackingEvent();

			} else {

				Toast.makeText(appContext, R.string.permission_record_audio_if_denied, Toast.LENGTH_LONG)
						.show();
			}
		} else if (requestCode == REQUEST_CAMERA && permissions[0].equals(Manifest.permission.CAMERA)) {
			// Assumes the current chapter is the type that asked, e.g. AccountInfoChapter for
			// REQUEST_CAMERA; any other chapter throws ClassCastException.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				((AccountInfoChapter) StateMachine.getInstance().currentNode.chapter).launchCamera();

			} else {

				Toast.makeText(appContext, R.string.permission_camera_if_denied, Toast.LENGTH_LONG)
						.show();
			}
		} else if (requestCode == REQUEST_CAMERA_PROFILE && permissions[0].equals(Manifest.permission.CAMERA)) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				((ChapterDrive) StateMachine.getInstance().currentNode.chapter).startCamera();

			} else {
				Toast.makeText(appContext, "카메라 접근 불가", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == REQUEST_READ_STORAGE && permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				((ChapterDrive) StateMachine.getInstance().currentNode.chapter).startAlbum();

			} else {

				Toast.makeText(appContext, "앨범 접근 불가", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == REQUEST_MIC_MARK && permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				VoiceMarkControl.Companion.getInstance().startRecording();

			} else {
				Toast.makeText(appContext, "마이크 사용 불가", Toast.LENGTH_SHORT).show();
			}
		}

	}

	@Override
	protected void onRestoreInstanceState
			(@NotNull Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// After a restore the drawer menu is torn down and its init flag cleared, so
		// onWindowFocusChanged posts message 5 to rebuild it.
		if (permissionManager.hasRequiredPermissions(appContext) &&
				commonData.getNaviStatus() == 9) {
			drawerLayout.closeDrawer(drawerContainer);
			removeAllMapViews();
			mainMenuLayout = null;
			commonData.drawerOpened = false;
			NavigationDrawerInfo.getInstance().setInit(false);
		}
		if (StateMachine.getInstance().currentNode.chapter != null) {
			StateMachine.getInstance().currentNode.chapter.restoreState(savedInstanceState);
		}

	}

	/**
	 * Acts only in state 59; any exception from the chapter is printed and swallowed.
	 */
	public void refreshSearchResult() {
		try {

			if (StateMachine.getInstance().getStateId() == 59) {
				((SearchHomeChapter) StateMachine.getInstance().currentNode.chapter).refreshResult();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An analytics failure is swallowed. Voice input always starts, so voiceManager must already
	 * be set by initAtlanSmart2.
	 */
	public static void sendVoiceTrackingEvent() {
		try {
			Tracker tracker =
					((AtlanSmartApp) ((Activity) appContext).getApplication()).getTracker(AtlanSmartApp.TrackerName.APP_TRACKER);

			tracker.setScreenName("[2.5]음성인식");
			tracker.send(
					new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
		} catch (Exception e) {
			e.printStackTrace();
		}
		voiceManager.startVoiceInput();

	}

	public boolean hasBackgroundLocationPermission() {
		// Before API 29 there is no separate background-location permission, so it counts as
		// granted; 0 is PERMISSION_GRANTED.
		return Build.VERSION.SDK_INT < 29
				|| ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == 0;
	}

	/**
	 * The first call binds with BIND_AUTO_CREATE, passing the command intent. Once bound, the
	 * intent goes straight to the service's handleCommand2. Failures are printed and ignored.
	 */
	private void startAtlanService(int state) {
		Intent svcIntent = new Intent(AtlanSmart.this, AtlanSmartService.class);

		svcIntent.putExtra("command", state);
		try {
			if (!commonData.serviceBound) {
				bindService(svcIntent, commonData.serviceConnection,
						Context.BIND_AUTO_CREATE);
				AppLog.trace("navdev", "[AtlanSmart] :: startService(int state) / bindService(svcIntent, m_pCommon.mServiceConnection, Context.BIND_AUTO_CREATE), state ==  " + state);

			} else {
				commonData.atlanSmartService.handleCommand2(svcIntent);
				AppLog.trace("navdev", "[AtlanSmart] :: startService(int state) / m_pCommon.atlanSmartService.handleCommand(svcIntent), state ==  " + state);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void setMapButtonVisible(boolean visible) {

		if (visible) {
			mapCaptureButton.setVisibility(View.VISIBLE);

		} else {
			mapCaptureButton.setVisibility(View.GONE);

		}
	}

	/**
	 * Despite the name, it posts a visibility change of the map capture button to the UI thread.
	 */
	public static void setProgressDialogVisible(boolean visible) {
		((Activity) appContext)
				.runOnUiThread(() -> setMapButtonVisible(visible));

	}

	/**
	 * Holds one listener; each call replaces it, and null disables the call-idle notice.
	 */
	public static void setIdleListener(IdleListener listener) {
		idleListener = listener;
	}

	public static String getString2(int stringId) {
		return appContext.getResources().getString(stringId);
	}

	/**
	 * Reports a result to the calling app with a request serial and code, e.g. "0" and "101" from
	 * onResume.
	 */
	private void sendResultBroadcast(String reqSn, String code) {
		Intent resultIntent = new Intent();
		resultIntent.setAction("kr.cyretro.AtlanSmart.BMSG_FROM_ATLAN");
		resultIntent
				.putExtra("TYPE", "REQUEST_RESULT");
		resultIntent
				.putExtra("PARAM0", reqSn);
		resultIntent
				.putExtra("PARAM1", code);

		sendBroadcast(resultIntent);
	}

	private void showInitErrorDialog() {
		String errorMsg;
		// Shows the negated engine init result, e.g. -2 is shown as 2.
		errorMsg = String.format(getResources().getString(R.string.app_init_error_restart_msg),
				AtlanSmartApp.engineInitResult * (-1));
		AtlanPopupManager.getInstance().showRestartTextPopup(R.string.messagebox_title_information, errorMsg);
	}

	/**
	 * Only resolvable failures prompt the user, with request 199. Other failures leave naviStatus
	 * at 6 and the activity stays on its gate.
	 */
	private void onLocationSettingsFailed(Exception e) {
		if (e instanceof ResolvableApiException) {
			try {
				((ResolvableApiException) e).startResolutionForResult(this, 199);
			} catch (IntentSender.SendIntentException ignored) {
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Location resolution: accepting resets naviStatus and recreates. Cancelling recreates if
		// location got enabled anyway, and otherwise shows a closing popup.
		case 199:
			if (resultCode == Activity.RESULT_OK) {
				commonData.naviStatus = 0;
				recreate();
			} else if (resultCode == Activity.RESULT_CANCELED) {
				if (!LocationStatus.isLocationEnabled(getApplicationContext())) {
					AtlanPopupManager.getInstance().showFinishPopup(appContext, R.string.messagebox_title_information, R.string.new_app_close_info);
				} else {
					recreate();
				}
			} else {
				Log.i("GPS", "Activity.RESULT_OK");
			}
			break;

		// Overlay permission result; the mini mode switch follows the current permission only when
		// state 105 is showing.
		case 272:
			if (StateMachine.getInstance().getStateId() == 105) {
				((ChapterPreferences) StateMachine.getInstance().currentNode.chapter).setMiniModeEnabled(Settings.canDrawOverlays(appContext));
			}
			break;

		case 5110:
			if (resultCode == RESULT_OK) {
				ScreenCaptureManager.getInstance().onActivityResult(requestCode, resultCode, data);
			}
			break;

		case 10004:
			if (resultCode == RESULT_OK) {
				StateMachine.getInstance().currentNode.chapter.handleActivityResult(requestCode, resultCode, data);
			}
			break;

		// Result of PermissionActivity, which was started with MODE_M.
		case 1001:
			if (data != null && data.getBooleanExtra("isFinish", false)) {
				finish();
			} else if (data != null && data.getBooleanExtra("reCreate", false)) {
				recreate();
			}
			break;

		case 1002:
			recreate();
			break;

		// Also used as the camera-permission request code; here it re-saves the drive chapter's
		// photo and sets it as the mark image.
		case REQUEST_CAMERA_PROFILE:
			if (resultCode == RESULT_OK) {
				Log.d("imgdev", "onActivityResult: 6. RESULT_OK");
				File copyFile = ((ChapterDrive) StateMachine.getInstance().currentNode.chapter).getImageFile();
				saveBitmapToFile(copyFile, ImageUtils.decodeSampledBitmap(copyFile));
			}
			break;

		case REQUEST_READ_STORAGE:
			if (resultCode == RESULT_OK) {
				Log.d("imgdev", "onActivityResult: 4.RESULT_OK");
				try {
					// The picked image is decoded in full and handed to the drive chapter as its
					// mark image.
					InputStream in = getContentResolver().openInputStream(data.getData());

					Bitmap img = BitmapFactory.decodeStream(in);
					((ChapterDrive) StateMachine.getInstance().currentNode.chapter).setMarkImage(img);
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		case REQUEST_GALLERY:
			if (resultCode == RESULT_OK) {

				Uri imageUri = data.getData();
				String uri = imageUri.toString();
				File orgImgFile;
				// Media-store URIs are resolved to their file path. Other URIs are copied into
				// temp.jpg under the image path first. Each failure shows its own dialog and skips
				// the rest.
				if (uri.startsWith(
						"content://media/external/images/media")) {
					try {
						String img = ImageUtils.getRealPathFromUri(imageUri);
						orgImgFile = new File(img);

					} catch (Exception e) {
						runOnUiThread(() -> showPictureErrorDialog());
						break;
					}
				} else {
					try {
						String img = AtlanPaths.imgPath + "temp.jpg";
						File copyFile = new File(img);
						try (InputStream in = getContentResolver()
								.openInputStream(Uri.parse(uri));
								OutputStream outstr = new FileOutputStream(copyFile)) {

							ImageUtils.copyStream(in, outstr);
						}
						orgImgFile = new File(img);
					} catch (Exception e) {
						runOnUiThread(() -> showPictureErrorDialogAlt());
						break;
					}
				}

				Bitmap bmp = ImageUtils.decodeSampledBitmap(orgImgFile);

				// The account chapter's photo file is replaced with a JPEG re-encode at quality
				// 100 of the sampled bitmap, then uploaded with argument 1.
				File copyFile = new File(((AccountInfoChapter) StateMachine.getInstance().currentNode.chapter).photoData.file.toString());

				if (copyFile.exists()) {
					copyFile.delete();
				}
				OutputStream outstr = null;
				try {
					copyFile.createNewFile();
					outstr = new FileOutputStream(copyFile);

					bmp.compress(Bitmap.CompressFormat.JPEG, 100, outstr);
					bmp.recycle();
					((AccountInfoChapter) StateMachine.getInstance().currentNode.chapter).uploadPhoto(1);
				} catch (Exception e) {
					runOnUiThread(() -> showPictureErrorDialogThird());
				} finally {
					if (outstr != null) {
						try {
							outstr.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			}
			break;

		case REQUEST_CAMERA_IMAGE:
			if (resultCode == RESULT_OK) {
				// The camera wrote straight to the chapter's photo file; it is decoded, deleted
				// and rewritten as JPEG before the upload.
				Bitmap bmp = ImageUtils.decodeSampledBitmap(((AccountInfoChapter) StateMachine.getInstance().currentNode.chapter).photoData.file);
				File copyFile = new File(((AccountInfoChapter) StateMachine.getInstance().currentNode.chapter).photoData.file.toString());
				Log.d("jjj", "INTENT_CAMERA copyFile = " + copyFile.getAbsolutePath());
				if (copyFile.exists()) {
					copyFile.delete();
				}
				OutputStream outstr = null;
				try {
					copyFile.createNewFile();
					outstr = new FileOutputStream(copyFile);

					bmp.compress(Bitmap.CompressFormat.JPEG, 100, outstr);
					bmp.recycle();
					((AccountInfoChapter) StateMachine.getInstance().currentNode.chapter).uploadPhoto(1);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (outstr != null) {
						try {
							outstr.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Replaces the file with a JPEG at quality 100 and gives the same bitmap to the drive chapter
	 * as its mark image; errors are printed.
	 */
	private void saveBitmapToFile(File mainImgFile, Bitmap bmp) {
		Log.d("imgdev", "imageLoad: 7. copyFile=" + mainImgFile.getPath());

		if (mainImgFile.exists()) {
			mainImgFile.delete();
		}

		OutputStream outputStream = null;
		try {
			mainImgFile.createNewFile();
			outputStream = new FileOutputStream(mainImgFile);

			bmp.compress(Bitmap.CompressFormat.JPEG,
					100, outputStream);
			((ChapterDrive) StateMachine.getInstance().currentNode.chapter).setMarkImage(bmp);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

	}

	/**
	 * Each failed check shows its own popup and returns false, so onCreate stops; the clock check
	 * comes first.
	 */
	private boolean checkDeviceSetting() {

		AppLog.timing("Displayed :: checkDeviceSetting 시작 ," + (System
				.currentTimeMillis() -
				AppClock.getInstance().getStartTime()));

		if (!AppClock.getInstance().isValid()) {

			((Activity) appContext).runOnUiThread(() -> showDeviceErrorDialog());
			return false;
		}

		// The free size divided by 1024 twice must be at least 10, e.g. 15728640 gives 15 and
		// passes while 9437184 gives 9 and fails. The check applies only while external storage is
		// mounted.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
				&& StorageInfo.getExternalAvailableSize() / 1024L / 1024L < 10L) {
			((Activity) appContext)
					.runOnUiThread(() -> showStorageErrorDialog());

			return false;
		}

		// 비행기모드 체크 후 설정창으로
		if (NetworkUtils.isAirplaneModeOn(getApplicationContext())) {
			View.OnClickListener btn1Listener = v -> onAirplaneSettingsClick(v);

			View.OnClickListener btn2Listener = v -> onAirplaneCancelClick(v);

			AtlanPopupManager.getInstance().showLoginPopupTwoButtons(appContext, R.string.messagebox_title_information, R.string.messagebox_msg_err_airplane_mode, btn1Listener, btn2Listener);

			return false;
		}

		if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
			AtlanPopupManager.getInstance().showExitOrRetryPopup(appContext, R.string.messagebox_title_information, R.string.messagebox_msg_network);
			return false;
		}

		AppLog.timing("Displayed :: checkDeviceSetting 종료 ," + (System.currentTimeMillis() - AppClock.getInstance().getStartTime()));

		return true;
	}

	/**
	 * Difference between the real and usable display size on one axis: width in landscape, height
	 * otherwise. Example portrait: 2400 real - 2280 usable = 120. A difference of 0 or less
	 * returns 0.
	 */
	private int getNavigationBarHeight() {

		int height;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		if (DeviceInfo.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
			height = dm.widthPixels;
		} else {
			height = dm.heightPixels;
		}

		getWindowManager().getDefaultDisplay().getRealMetrics(dm);
		int wideHeight;
		if (DeviceInfo.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
			wideHeight = dm.widthPixels;
		} else {
			wideHeight = dm.heightPixels;
		}

		if (wideHeight > height) {
			return wideHeight - height;
		} else {
			return 0;
		}
	}

	/**
	 * Shown when a calling app asks for a newer version than this one; its confirm button opens
	 * the store page.
	 */
	private void showChapterDetailPopup() {

		LayoutInflater inflater = (LayoutInflater) appContext
				.getSystemService
						(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater
				.inflate(R.layout.chapter_detail_char10_popup, mainLayout, false);

		TextView popup_title = (TextView) layout.findViewById(R.id.char10_title);
		TextView popup_info = (TextView) layout.findViewById(R.id.char10_infomation_txt);
		TextView confirm = (TextView) layout.findViewById(R.id.char10_confirm);

		popup_title.setText(R.string.execute_apptoapp);
		popup_info.setText(R.string.app_do_not_execute_correct_course);
		confirm.setOnClickListener(v -> onGoMarketClick(v));
		layout.setClickable(true);

		dialog = new Dialog(appContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));

		dialog.show();

	}

	private void startAppInit() {
		AppLog.trace("navdev", "[AtlanSmart] :: AppInitModule() starting ~~~~~ ");

		AppLog.timing("Displayed :: AppInitModule 시작 ," + (System.currentTimeMillis() - AppClock.getInstance().getStartTime()));
		// The update popup is offered once. A missing version just marks it shown, and only a
		// stored version above 3.10.130 (compareVersion > 0) shows it and pauses startup until a
		// button is pressed.
		if (MgrConfig.getInstance().isCheckUpdateVersion
				&& !MgrConfig.getInstance().isShowUpdatePopup) {

			if (MgrConfig.getInstance().m_szVersion == null ||
					MgrConfig.getInstance().m_szVersion.isEmpty()) {
				MgrConfig.getInstance().isShowUpdatePopup = true;

			} else if (compareVersion("3.10.130", MgrConfig.getInstance().m_szVersion) > 0) {

				View.OnClickListener btn1Listener = v -> onMarketUpdateClick(v);
				View.OnClickListener btn2Listener = v -> onUpdateLaterClick(v);
				AtlanPopupManager.getInstance().showUpdateLatestPopup(appContext, btn1Listener, btn2Listener);
				return;
			} else {
				MgrConfig.getInstance().isShowUpdatePopup = true;
			}
		}

		if (MgrConfig.getInstance().naviMode.getCurrType() != NaviModeType.ELECTRIC &&
				MgrConfig.getInstance().naviMode.getCurrType() != NaviModeType.BIKE
				&& prefs.getBoolean("isEmissionGrade", false)) {
			AppState.getInstance().requestEmissionGrade(MgrConfig.getInstance().weatherAuthKey);
		}
		// fuel prices for the highway items, as the car's home screen fetches them
		OpiDataManager.getInstance().fetchVersionInfo();
		ResourceUpdater updater = new ResourceUpdater(appContext);
		// Orientation stays locked while resources install; applyRotationSetting releases it after
		// settings init.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

		// With updates pending, naviStatus 11 marks installation and onAppInitResult continues
		// when the updater ends. Otherwise settings and drawing init run straight away.
		if (updater.checkAllUpdates()) {
			AppLog.trace("navdev", "[AtlanSmart] :: AppInitModule() -----> appInitDownloadManager.checkExpiredVersion() #####");

			commonData.naviStatus = 11;

			updater.start(b -> onAppInitResult(b));
		} else {
			AppLog.trace("navdev", "[AtlanSmart] :: AppInitModule() -----> AppInitSettingModule() #####");

			if (initSettingModule()) {

				initDrawNative();

				applyRotationSetting();
			}

		}

	}

	/**
	 * Called with false from onCreate when startup had already finished, and with true through
	 * message 4. With initialized already true and a true argument, neither view branch runs.
	 */
	private void initAtlanSmart2(boolean isInvokeHandler) {
		AppLog.trace("navdev", "[AtlanSmart] :: initAtlanSmart starting, "
				+ (System.currentTimeMillis() - AppClock.getInstance()
						.getStartTime()));
		defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());

		baseControl = new ExitController(this);
		systemBarTint = new SystemBarTintManager(((Activity) appContext));
		systemBarTint.setStatusBarTintEnabled(true);
		systemBarTint.setNavigationBarTintEnabled(true);
		SystemBarTintManager.SystemBarConfig barConfig = systemBarTint.getConfig();
		GoogleAnalytics.getInstance(appContext).newTracker("UA-00000000-0");

		int resourceId;
		resourceId = getApplicationContext().getResources()
				.getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			DeviceInfo.getInstance().setStatusBarHeight(appContext.getResources().getDimensionPixelSize(resourceId));
		}

		boolean hasMenuKey = ViewConfiguration.get(appContext).hasPermanentMenuKey();
		boolean hasBackKey = KeyCharacterMap
				.deviceHasKey(KeyEvent.KEYCODE_BACK);
		// The visibility listener tracks the navigation bar only on devices with neither a
		// hardware menu key nor a back key; otherwise the height is 0.
		if (!hasMenuKey && !hasBackKey) {
			getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
					visibility -> onSystemUiVisibilityChanged(visibility));
		} else {
			DeviceInfo.getInstance().setNavigationBarHeight(0);
		}

		ModuleDraw.getInstance().init(appContext);
		ModuleDraw.getInstance().initFromSettings(appContext);

		mapCaptureButton.setOnClickListener(v -> onMapCaptureClick(v));

		drawerLayout.setScrimColor(getColor2(R.color.color_font1_alpha40));
		// The drawer starts locked closed, so other code must unlock it to let the user swipe it
		// open.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open,
				R.string.drawer_close) {
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				// drawerOpened and drawerSliding make onOpened and onSliding fire once per
				// gesture; closing resets both.
				if (mainMenuLayout != null &&
						!commonData.drawerOpened) {
					commonData.drawerOpened = true;
					commonData.drawerSliding = false;

					mainMenuLayout.onOpened();
				}
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				if (mainMenuLayout != null) {

					commonData.drawerOpened = false;
					commonData.drawerSliding = false;
					mainMenuLayout.onClosed();
				}
			}

			@Override
			public void onDrawerStateChanged(int newState) {
				super.onDrawerStateChanged(newState);

				// Builds the menu lazily if the drawer moves before message 5 has run.
				if (mainMenuLayout == null) {
					initMainMenuLayout2();
				}

				// An idle drawer that never reached the opened state is forced shut, so half-open
				// drags snap closed.
				if (newState == DrawerLayout.STATE_IDLE && !
						commonData.drawerOpened
				) {
					drawerLayout.closeDrawers();

				}
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				super.onDrawerSlide(drawerView, slideOffset);
				if (mainMenuLayout != null && !commonData.drawerOpened &&
						!commonData.drawerSliding) {
					mainMenuLayout.onSliding();
					commonData.drawerSliding = true;
				}

			}
		};

		AppLog.timing("Displayed :: layout 생성 ," + (System.currentTimeMillis() - AppClock.getInstance().getStartTime()));

		int color = getColor2(R.color.color_taskdescription);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_small);
		ActivityManager.TaskDescription taskDesc = new ActivityManager.TaskDescription(null, bitmap, color);
		setTaskDescription(taskDesc);
		bitmap.recycle();
		drawerLayout.addDrawerListener(drawerToggle);
		drawerLayout.closeDrawers();

		// Stored in whole megabytes, e.g. 268435456 bytes gives 256.
		SystemInfo.getInstance().setMaxMemoryMb((int) (Runtime.getRuntime().maxMemory() / (1024 * 1024)));

		if (!initialized) {
			AppLog.trace("navdev", "[AtlanSmart] :: initAtlanSmart() starting, m_bOnCreate == true, "
					+ (System.currentTimeMillis() - AppClock.getInstance().getStartTime()));
			DeviceInfo.getInstance().setDisplay(
					((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
			layoutInflater = getLayoutInflater();

			// The state machine receives its views on a separate thread while the GL surface is
			// built here.
			new Thread(() -> runMainLoop()).start();

			glSurfaceView = new GLView(getApplicationContext());
			MapController.getInstance().setSurfaceView(glSurfaceView);

			// GL surface first, then MoveDrive, so the overlay draws above the map.
			mainLayout.addView(glSurfaceView);
			MapController.getInstance().startRender();

			moveDrive = new MoveDrive(appContext);
			mainLayout.addView(moveDrive);

			AppLog.timing("Displayed :: GL 생성 ," + (System.currentTimeMillis() - AppClock.getInstance().getStartTime()));

			audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

			telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

			try {
				// API 31 and above need TelephonyCallback; older versions use the
				// PhoneStateListener. onDestroy unregisters whichever one was used.
				if (Build.VERSION.SDK_INT >= 31) {
					telephonyCallback = new CallStateCallback();
					telephonyManager.registerTelephonyCallback(getMainExecutor(), telephonyCallback);
				} else {
					phoneStateListener = new PhoneStateCallback();
					telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (!isInvokeHandler) {
			// recreated after a screen rotation
			commonData.rotating = true;

			if (glSurfaceView == null) {
				AppLog.log("Displayed 화면 회전 :: GL null ->  생성 ," + (System.currentTimeMillis() - AppClock.getInstance().getStartTime()));
				glSurfaceView = new GLView(getApplicationContext());
				MapController.getInstance().setSurfaceView(glSurfaceView);

				mainLayout.addView(glSurfaceView);
				MapController.getInstance().startRender();
			} else {
				AppLog.log("Displayed 화면 회전 :: GL not null -> 재사용 ," + (System.currentTimeMillis() - AppClock.getInstance().getStartTime()));
				// The surviving GL view still belongs to the old layout and must be detached
				// before addView, which throws otherwise.
				if (glSurfaceView.getParent() != null) {
					((ViewGroup) glSurfaceView.getParent()).removeView(glSurfaceView);
				}
				mainLayout.addView(glSurfaceView);
			}

			moveDrive = new MoveDrive(appContext);
			mainLayout.addView(moveDrive);

			layoutInflater = getLayoutInflater();
			StateMachine.getInstance().setViews(mainLayout, layoutInflater);

			View view = StateMachine.getInstance().currentNode.chapter.getRootView();

			// The chapter root is padded for the status bar and the right and bottom insets
			// reported by the tint manager.
			view.setPadding(0, barConfig.getStatusBarHeight(), barConfig.getPixelInsetRight(),

					barConfig.getPixelInsetBottom());

			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			mainLayout.addView(view,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));

			// Restores the loading dialog and the goal-type dialog that were showing before the
			// rotation.
			if (commonData.routeRefresh) {

				DialogHelper.showLoadingAsync();
			}
			if (RouteManager.bShowGoalTypeDialog) {
				RouteManager.checkGoalResult(RouteManager.m_goalCheck,
						RouteManager.m_routeResultListener,
						RouteManager.m_routeOptions);

			}

			commonData.rotating = false;
		}

		voiceManager = new VoiceSearchLauncher();

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		DBmanager.setContextForDBHelper(getApplication());

		MgrConfig.getInstance().m_fcmTokenId = commonData.getFcmToken(appContext);
		// A token is fetched only when none is stored; onFcmTokenFetched saves it.
		if (MgrConfig.getInstance().m_fcmTokenId.equals("")) {
			FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
					task -> onFcmTokenFetched(task));

		}

		MessageDispatcher.getInstance().dispatchPending();
		DriverTypeLogManager mDriverType = DriverTypeLogManager.getInstance();
		// A saved driving-type log is sent with the user data and then deleted, so it goes out
		// only once.
		if (mDriverType.isSaved()) {
			mDriverType.sendUsrData2(mDriverType.LoadUsrDrivingTypeLog());
			mDriverType.deleteLogFile();
		}
		DriveAnimManager.getInstance().reloadAnimJson();

		// The service is asked to hand guidance back after 500 ms, through message 6.
		invokeDetailHandler.sendEmptyMessageDelayed(6, 500);
		AppLog.trace("navdev", "[AtlanSmart] :: initAtlanSmart(boolean isInvokeHandler) / invokeDetailHandler.sendEmptyMessageDelayed(START_SERVICE, 500) !!!!!");

		if (!initialized) {
			initialized = true;

			// Without the location agreement, startup opens the agreement flow (event 71) unless
			// it is already showing (state 69); otherwise the main list opens.
			if (!prefs.getBoolean("LBS_AGREE", false) && StateMachine.getInstance().getStateId() != 69) {
				StateMachine.getInstance().onEvent(71);
			} else {
				AppLog.trace("navdev", "[AtlanSmart] :: initAtlanSmart() / getSt().getViewID() = " + StateMachine.getInstance().getStateId());
				StateMachine.getInstance().onEvent(120);
				AppLog.trace("navdev", "[AtlanSmart] :: initAtlanSmart() / StateTable_EVENT.EVT_MAIN_LIST ");
			}

			DriverTypeLogManager.getInstance().writeLog("APPSTART", "\"DESC\":{ \"Message\" : \"앱 시작\"}", null);
			// gpsLogStarted keeps the GPS log timer to one start per session; onDestroy stops it.
			if (!commonData.gpsLogStarted) {
				GpsLogManager.getInstance().startTimer();
				commonData.gpsLogStarted = true;
			}
		}
		// The menu is scheduled here after an updater run (naviStatus 12) or once the update popup
		// was handled. Otherwise onWindowFocusChanged schedules it.
		if (commonData.naviStatus == 12 ||
				MgrConfig.getInstance().isShowUpdatePopup) {
			invokeDetailHandler.sendEmptyMessageDelayed(5, 200);
			AppLog.trace("navdev", "[AtlanSmart] :: initAtlanSmart(boolean isInvokeHandler) / invokeDetailHandler.sendEmptyMessageDelayed(CREATE_MAIN_MENU, 200) !!!!!");
		}
		// naviStatus 9 marks startup as done; onConfigurationChanged, the call, screen and
		// lifecycle handlers check for it.
		commonData.naviStatus = 9;
		if (commonData.isDestroyed()) {

			commonData.setDestroyed(false);
		}

		AppLog.timing("Displayed :: initAtlanSmart 종료 ," + (System.currentTimeMillis() - AppClock.getInstance().getStartTime()));

	}

	/**
	 * Despite the name, it empties the drawer menu container.
	 */
	public static void removeAllMapViews() {
		importDrawerContainer.removeAllViews();
	}

	@Override
	@SuppressLint("DefaultLocale")
	protected void onResume() {
		super.onResume();
		if (!permissionManager.hasRequiredPermissions(appContext)) {
			return;
		}

		if (commonData.getNaviStatus() == 6) {
			return;
		}

		AppLog.trace("navdev", "[AtlanSmart] :: onResume() starting ~~~~~ ");

		AppLog.timing("Displayed :: onResume 시작 ," + (System.currentTimeMillis() - AppClock.getInstance().getStartTime()));

		if (prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		}

		// Locale is forced only when the language value is below 1024: 0 Korean, 1 English, 2
		// Chinese, other values unchanged.
		if (MgrConfig.getInstance().getLanguageWithSystem() < 1024) {

			Configuration configuration = getResources().getConfiguration();
			int lang = MgrConfig.getInstance().getLanguage();
			if (lang != 0) {
				if (lang != 1) {
					if (lang == 2)
						configuration.locale = Locale.CHINESE;
				} else {
					configuration.locale = Locale.ENGLISH;
				}
			} else {
				configuration.locale = Locale.KOREAN;
			}
			getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
		}

		if (MgrConfig.getInstance().m_appToAppStart) {
			// The caller's version needs at least three dot-separated numeric parts, and they are
			// packed as %02d%02d%03d, e.g. "3.10.130" becomes "0310130", i.e. 310130. A higher
			// value than this program's version reports code 101 and shows the popup. The flag is
			// cleared so the check runs once.
			StringTokenizer stk = new StringTokenizer(MgrConfig.getInstance().m_CheckAppVersion, ".");
			int nowVerCheck = Integer.parseInt(String.format("%02d%02d%03d",
					Integer.parseInt(stk.nextToken()), Integer.parseInt(stk.nextToken()),
					Integer.parseInt(stk.nextToken())));
			if (nowVerCheck > MgrConfig.getInstance().m_nProgramVersion) {

				AppLog.log("AppVersion이 낮은 경우!!!!!!!!!!");
				sendResultBroadcast("0", "101");
				showChapterDetailPopup();

			}

			MgrConfig.getInstance().m_appToAppStart = false;
		}

		startMainLoop();
		AppLog.trace("navdev", "[AtlanSmart] :: onResume() / startMapThread() #####");

		// Returning from the background, or a screen-on noted while paused, takes guidance back
		// from the service with command 0.
		if (commonData.naviStatus == 9
				&& (commonData.isBackground || commonData.screenOnPending)) {
			AppLog.timing("[navdev] [AtlanSmart] :: onResume() / startService(AtlanSmartService.STOP_RG_THREAD) ##### ");
			startAtlanService(0);
			serviceRunning = true;
			commonData.screenOnPending = false;
		}

		commonData.isBackground = false;
		commonData.isStopped = false;

		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		mIntentFilter.addAction(Intent.ACTION_BATTERY_OKAY);
		mIntentFilter.addAction(Intent.ACTION_BATTERY_LOW);
		mIntentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
		mIntentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
		mIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		mIntentFilter.addAction(Intent.ACTION_SCREEN_ON);

		try {
			// The battery receiver stays registered across pauses and is removed in onDestroy. The
			// share receiver below is added here and removed in every onPause.
			if (!batteryReceiverRegistered) {
				registerReceiver(batteryReceiver, mIntentFilter);
				batteryReceiverRegistered = true;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_TO_ATLAN);
		filter.addAction(ACTION_SHARE_GOAL);
		try {
			registerReceiver(multiModeReceiver, filter);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// In position 3, the route view is restored and redrawn unless view type 4 is shown.
		if (StateMachine.getInstance().currentNode.position == 3
				&& MgrConfig.getInstance().m_nMapModeViewType != 4) {

			RouteViewControl.getInstance()
					.restore();
			RouteViewControl.getInstance()
					.refresh(true);
		}

		// A revoked overlay permission turns mini mode off both in prefs and in the config.
		if (!Settings.canDrawOverlays(this)) {
			prefs.edit().putBoolean("miniModeUse", false).apply();
			MgrConfig.getInstance().m_bMapMiniMode = false;
		}

		// Pairs with onStop: lbsPaused marks the agreement screen (state 69) as left while not yet
		// agreed.
		if (!prefs.getBoolean("LBS_AGREE", false) &&
				StateMachine.getInstance().getStateId() == 69) {
			commonData.lbsPaused = false;
		}

		AppLog.timing("Displayed :: onResume 종료 ," + (System.currentTimeMillis() - AppClock.getInstance().getStartTime()));

		AppLog.timing("[navdev] [AtlanSmart] :: onResume() end ~~~~~");

	}

	@Override
	protected void onSaveInstanceState(@NotNull Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Skipped under the same gates as onResume. Remote config is fetched and activated on every
	 * start, and any exception thrown while starting the fetch is printed.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (!permissionManager.hasRequiredPermissions(appContext)) {
			return;
		}

		if (commonData.getNaviStatus() == 6) {
			return;
		}

		AppLog.trace("navdev", "[AtlanSmart] :: onStart() starting ~~~~~");
		AppLog.timing("Displayed :: onStart 시작 ," + (System.currentTimeMillis() - AppClock.getInstance().getStartTime()));

		GoogleAnalytics.getInstance(appContext).reportActivityStart((Activity) appContext);

		try {
			AtlanSmartApp.remoteConfig.fetchAndActivate()
					.addOnCompleteListener(task -> onFetchComplete(task))
					.addOnFailureListener(e -> onFetchFailed(e));
		} catch (Exception e) {
			e.printStackTrace();
		}

		AppLog.timing("Displayed :: onStart 종료 ," + (System.currentTimeMillis() - AppClock.getInstance().getStartTime()));

		AppLog.trace("navdev", "[AtlanSmart] :: onStart() end ~~~~~");

	}

	@Override
	protected void onStop() {
		AppLog.timing("Displayed :: onStop 시작 ," + (System.currentTimeMillis() - AppClock.getInstance().getStartTime()));
		AppLog.trace("navdev", "[AtlanSmart] :: onStop() starting !!!!! ");
		super.onStop();
		commonData.isStopped = true;

		GoogleAnalytics.getInstance(appContext).reportActivityStop((Activity) appContext);

		if ((isFinishing())) {
			AppLog.timing("Displayed :: onStop isFinishing 이다. ," + (System.currentTimeMillis() - AppClock.getInstance().getStartTime()));
			AppLog.trace("navdev", "[AtlanSmart] :: onStop() / isFinishing() == true ");

		}

		// Marks the agreement screen as left while still unagreed; onResume clears it.
		if (!prefs.getBoolean("LBS_AGREE", false) &&
				StateMachine.getInstance().getStateId() == 69) {
			commonData.lbsPaused = true;
		}

		AppLog.timing("Displayed :: onStop 종료 ," + (System.currentTimeMillis() - AppClock.getInstance().getStartTime()));
		AppLog.trace("navdev", "[AtlanSmart] :: onStop() end !!!!! ");

	}

	/**
	 * Cleanup in the outer try runs on every destroy, including configuration changes. The
	 * finishing branch also stops the service, clears the static state and usually ends the
	 * process.
	 */
	@Override
	protected void onDestroy() {
		AppLog.trace("navdev", "[AtlanSmart] :: onDestroy() staring !!!!! ");
		try {

			try {
				if (commonData.serviceBound) {

					unbindService(commonData.serviceConnection);
					AppLog.trace("navdev", "[AtlanSmart] :: onDestroy() / unbindService(m_pCommon.mServiceConnection) ##### ");
				}
			} catch (Exception e) {
			} finally {
				commonData.serviceBound = false;
			}
			tracker =
					((AtlanSmartApp) ((Activity) appContext).getApplication()).getTracker(AtlanSmartApp.TrackerName.APP_TRACKER);
			tracker.setScreenName(getString2(R.string.messagebox_title_close));
			tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
			AtlanPopupManager.getInstance().releasePopups();
			LoginPopup.getInstance().dismissDialog();
			MapActionRegistry
					.clearCachedBitmap();

			if (scenarioManager.getDialog() != null) {
				if (scenarioManager.getDialog().isShowing()) {
					scenarioManager.getDialog().dismiss();
				}
				scenarioManager.setDialog(null);
			}

			MessageDispatcher.getInstance().stopCurrent();
			AppLog.log("Displayed  ondestroy 호출됨!!");

			NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Notification ids 6 and 5 are cancelled on every destroy.
			nm.cancel(6);
			nm.cancel(5);

			if (isFinishing()) {

				AppLog.trace("navdev", "[AtlanSmart] :: onDestroy() / isFinishing() start !!!!!");

				DriverTypeLogManager.getInstance().writeLog("APPEND", "\"DESC\":{ \"Message\" : \"앱 종료\"}", null);

				if (StateMachine.getInstance().currentNode.chapter != null) {
					StateMachine.getInstance().currentNode.chapter.releaseView();
					MapActionRegistry.cachedState = null;

				}

				Intent svcIntent = new Intent(AtlanSmart.this, AtlanSmartService.class);
				stopService(svcIntent);

				AppLog.trace("navdev", "[AtlanSmart] :: onDestroy() / stopService(svcIntent) ######");

				resetStaticState();

				if (commonData.gpsLogStarted && GpsLogManager.getInstance().isEnabled()) {
					GpsLogManager.getInstance().stopTimer();
					commonData.gpsLogStarted = false;
				}

				FavoriteManager.getInstance().refreshNeeded = true;

				commonData.setCreated(false);
				commonData.setDestroyed(true);
				commonData.lbsPaused = false;
				commonData.sessionActive = false;
				AppLog.trace("navdev", "[AtlanSmart] :: onDestroy() / m_pCommon.g_eNaistatus == " + commonData.naviStatus);

				NavigationDrawerInfo.getInstance().setInit(false);
				if (mainHandler != null) {
					mainHandler.removeCallbacksAndMessages(null);
				}

				// The crash handler is restored to the one saved before CrashHandler was
				// installed.
				if (defaultExceptionHandler != null) {
					Thread.setDefaultUncaughtExceptionHandler(defaultExceptionHandler);
					defaultExceptionHandler = null;
				}
				if (baseControl != null) {
					baseControl.cancelToast();
				}

				try {
					unregisterReceiver(batteryReceiver);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				// killProcess ends the process at once, so the telephony unregistering below runs
				// only when keepProcess is set.
				if (!AppState.getInstance().keepProcess) {
					AppLog.trace("navdev", "[AtlanSmart] :: onDestroy() / killProcess(android.os.Process.myPid()) !!!!!!!!!!");
					android.os.Process.killProcess(android.os.Process.myPid());
				}
				try {
					if (Build.VERSION.SDK_INT >= 31) {
						if (telephonyCallback != null) {
							telephonyManager.unregisterTelephonyCallback(telephonyCallback);
							telephonyCallback = null;
						}
					} else {
						if (phoneStateListener != null) {
							telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
							phoneStateListener = null;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				AppLog.trace("navdev", "[AtlanSmart] :: onDestroy() / isFinishing() end !!!!!");
			} else if (batteryReceiverRegistered) {
				try {
					unregisterReceiver(batteryReceiver);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				batteryReceiverRegistered = false;
			}

		} catch (NullPointerException e) {
			AppLog.error("navdev", "[AtlanSmart] :: onDestroy / catch(NullPointerException e) => Activity.finish!!!");

			e.printStackTrace();
		}

		AppLog.trace("navdev", "[AtlanSmart] :: onDestroy() end !!!!! ");

		super.onDestroy();
	}

	@Override
	public void onUserLeaveHint() {
		// Marks a user-initiated leave, so the following onPause hands guidance to the service.
		commonData.isBackground = true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch restarts the 10-second fast frame-rate window in the tick handler.
		lastTouchTimeMillis = System.currentTimeMillis();
		try {
			MgrConfig instance = MgrConfig.getInstance();
			AppState appState = AppState.getInstance();

			// During guidance or the safe-camera service, the first event of a touch already under
			// way on the map is swallowed and raises the map-touch flag; later events pass until
			// mapTouchHandled is cleared.
			if ((instance.m_bSafeCameraSVC
					|| instance.GetValidServiceData() != 0) &&
					appState.isTouching &&
					!appState.mapTouchHandled) {
				appState.mapTouchHandled = true;
				instance.SetMapTouchFlag();
				return false;
			}
			return super.dispatchTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return false;
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		AppLog.trace("navdev", "[AtlanSmart] :: onWindowFocusChanged() / start !!!!!");
		AppLog.trace("navdev", "[AtlanSmart] :: onWindowFocusChanged() / hasFocus = " + hasFocus);
		AppLog.trace("navdev", "[AtlanSmart] :: onWindowFocusChanged() / m_pCommon.getG_eNaistatus() = " + commonData.getNaviStatus());
		AppLog.trace("navdev", "[AtlanSmart] :: onWindowFocusChanged() / NavigationDrawerInfo.getInstance().isInit() = " + NavigationDrawerInfo.getInstance().isInit());
		// On focus gain a missing drawer menu is scheduled after 200 ms, once startup has finished
		// with the required permissions granted.
		if (hasFocus) {
			if (permissionManager.hasRequiredPermissions(appContext) &&
					commonData.getNaviStatus() == 9 &&
					!NavigationDrawerInfo.getInstance().isInit()) {
				invokeDetailHandler.sendEmptyMessageDelayed(5, 200);
				AppLog.trace("navdev", "[AtlanSmart] :: onWindowFocusChanged() / invokeDetailHandler.sendEmptyMessageDelayed(CREATE_MAIN_MENU, 200) !!!!!");
			}

			try {
				// A pending share intent is handled once. ACTION_TO_ATLAN is re-sent directly to
				// MultiModeReceiver with its extras, and a VIEW intent sets glReady so the tick
				// handler opens the shared destination.
				if (hasShareIntent) {
					hasShareIntent = false;
					if (shareIntent.getAction().equals(ACTION_TO_ATLAN)) {

						Intent secondIntent = new Intent(appContext, MultiModeReceiver.class);
						secondIntent.setAction(shareIntent.getAction());
						secondIntent.putExtras(shareIntent.getExtras());
						sendBroadcast(secondIntent);
					} else if (shareIntent.getAction().equals("android.intent.action.VIEW")) {
						commonData.glReady = true;
						MgrConfig.getInstance().m_nViewMenuClose = 1;
						MgrConfig.getInstance().m_bSearchResultView = false;

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Creates the receiver once; onResume registers it. Its flags feed the frame-rate choice in
	 * the tick handler, and screen events move guidance between the activity and the service.
	 */
	public void startBatteryReceiver() {
		if (batteryReceiver != null) {
			return;
		}
		batteryReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action == null) {
					return;
				}
				if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
					int status = intent.getIntExtra("status", 0);
					int scale = intent.getIntExtra("scale", 100);
					// Percentage is level / scale * 100, e.g. level 15 at scale 100 gives 15.
					// Status 2 is charging and 3 discharging.
					int percent = (int) ((float) intent.getIntExtra("level", 0) / scale * 100.0);
					if (status == 2) {
						FrameSettings.charging = 1;
					}
					if (status == 3) {
						FrameSettings.charging = 0;
					}
					// Low battery means 1 to 19 percent while not charging; 0 is not treated as
					// low. The toast appears only when the maximum frame rate option is on and the
					// state actually changes.
					if (percent < 20 && percent > 0 && FrameSettings.charging != 1) {
						if (prefs.getBoolean("maxMapFrame", false) && FrameSettings.lowBattery == 0) {
							Toast.makeText(appContext, R.string.maxFrameRate_LowBattery, Toast.LENGTH_SHORT)
									.show();
						}
						FrameSettings.lowBattery = 1;
					} else {
						if (prefs.getBoolean("maxMapFrame", false) && FrameSettings.lowBattery == 1) {
							Toast.makeText(appContext,
									R.string.maxFrameRate_PowerChargeBattery, Toast.LENGTH_SHORT).show();
						}
						FrameSettings.lowBattery = 0;
					}
				}
				if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
					FrameSettings.charging = 1;
				}
				if (action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
					FrameSettings.charging = 0;
				}
				if (action.equals(Intent.ACTION_SCREEN_OFF)) {
					AppState.getInstance().screenOffTime = System.currentTimeMillis();
					// When the screen turns off with startup done and the app in the foreground,
					// guidance goes to the service with command 1.
					if (commonData.naviStatus == 9 && !commonData.isBackground) {
						AppLog.trace("navdev",
								"[AtlanSmart] [mBatteryBroadcastReceiver] :: registBroadcastReceiver() / startService(AtlanSmartService.START_RG_THREAD) !!!!!! ");
						startAtlanService(1);
						serviceRunning = false;
						commonData.screenOnPending = false;
					}
				}
				if (action.equals(Intent.ACTION_SCREEN_ON)) {
					AppState.getInstance().screenOffTime = 0L;
					// Screen-on is noted as pending. When the activity is already resumed and the
					// service does not hold guidance, guidance is reclaimed here; otherwise
					// onResume does it.
					if (commonData.naviStatus == 9 && !commonData.isBackground) {
						commonData.screenOnPending = true;
						if (!serviceRunning && getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
							AppLog.trace("navdev",
									"[AtlanSmart] [mBatteryBroadcastReceiver] :: registBroadcastReceiver() / startService(AtlanSmartService.STOP_RG_THREAD) !!!!!! ");
							startAtlanService(0);
							commonData.screenOnPending = false;
						}
					}
				}
			}
		};
	}

	/**
	 * Registered in onResume for the share actions and unregistered in every onPause.
	 */
	private MultiModeReceiver multiModeReceiver = null;
	private boolean hasShareIntent = false;
	/**
	 * Filled by onCreate or onNewIntent and read once by onWindowFocusChanged.
	 */
	private Intent shareIntent;

	/**
	 * API 31 and above counterpart of PhoneStateCallback, registered with the main executor so
	 * call states arrive on the main thread.
	 */
	@RequiresApi(api = 31)
	private class CallStateCallback extends TelephonyCallback implements TelephonyCallback.CallStateListener {
		@Override
		public void onCallStateChanged(int state) {
			notifyCallState(state);
		}
	}
	public static boolean exitRequested = false;

	/**
	 * Shows or hides the guidance components of the drive screen.
	 */
	public void setGuideVisible(boolean visible) {
		// A null component list does nothing, and null entries are skipped; hidden components use
		// GONE, so they take no layout space.
		if (kr.cyretro.atlansmart.Manager.ComponentManager.components == null) return;
		for (kr.cyretro.atlansmart.ObClass.ObBaseView component : kr.cyretro.atlansmart.Manager.ComponentManager.components) {
			if (component != null) {
				component.setVisibility2(visible ? View.VISIBLE : View.GONE);
			}
		}
	}
	// Android Auto: the car screen stack and the main map screen of the car session
	public static kr.cyretro.atlansmart.Car.CarMapHolder screenManager = kr.cyretro.atlansmart.Car.CarMapHolder.getInstance();
	public static androidx.car.app.Screen mainScreen;
}
