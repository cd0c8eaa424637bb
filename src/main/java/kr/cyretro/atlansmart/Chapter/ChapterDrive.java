/*
 * Runs the route-guidance screen. getContentView builds the layout and loads route state. Each
 * onUpdate call then advances a loop that reads GPS, refreshes guidance and camera animations,
 * checks arrival, toll hours and rerouting, and applies traffic-route (TPEG) results. Reroutes run
 * on worker threads and report through rerouteListener, which sorts result codes, counts failures
 * and posts dialogs or toasts to the UI thread. changeAutoMapMode derives target scale, view
 * angle, heading and camera offset for MapAnimManager, whose completion events return through
 * mapModeListener. Native calls exchange little-endian byte buffers, and the singletons cached in
 * getContentView must be set before onUpdate runs.
 */
package kr.cyretro.atlansmart.Chapter;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import gsondata.DriveAutoAnim;
import gsondata.DriverTypeLogManager;
import gsondata.RgStopStyle;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import navistate.DeviceInfo;
import navistate.MapController;
import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.AtlanSmartApp;
import kr.cyretro.atlansmart.AtlanSmartService;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Common.DataRecord;
import kr.cyretro.atlansmart.DebugFlags;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.Manager.ComponentManager;
import kr.cyretro.atlansmart.Manager.DisplayFormatter;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.Manager.EvDynamicSearchManager;
import kr.cyretro.atlansmart.Manager.GuideInfoManager;
import kr.cyretro.atlansmart.Manager.MapAnimManager;
import kr.cyretro.atlansmart.Manager.DriveAnimManager;
import kr.cyretro.atlansmart.Car.CarMapHolder;
import kr.cyretro.atlansmart.Manager.MessageDispatcher;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.Manager.StateManager;
import kr.cyretro.atlansmart.Manager.TruckLimitWarningManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviMode;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.ModuleGPS.GpsLogManager;
import kr.cyretro.atlansmart.ObClass.HighwayPanel;
import kr.cyretro.atlansmart.ObClass.ObBaseView;
import kr.cyretro.atlansmart.ObClass.ObBottomBar;
import kr.cyretro.atlansmart.ObClass.ObCross;
import kr.cyretro.atlansmart.ObClass.ObStaticMethod;
import kr.cyretro.atlansmart.ObClass.ObSubButtonController;
import kr.cyretro.atlansmart.ObClass.RouteViewControl;
import kr.cyretro.atlansmart.RoadWeather.RoadWeatherRequest;
import kr.cyretro.atlansmart.STRUCT.BlockEntry;
import kr.cyretro.atlansmart.STRUCT.ScreenRegion;
import kr.cyretro.atlansmart.SVC.CameraInfo;
import kr.cyretro.atlansmart.SVC.DriveGuideInfo;
import kr.cyretro.atlansmart.SVC.TpegRouteSummary;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.UI.Frames.MoveDrive;
import kr.cyretro.atlansmart.Utils.AppLog;
import kr.cyretro.atlansmart.VMS.SearchVMS;
import kr.cyretro.atlansmart.Weather.WeatherManager;
import kr.cyretro.atlansmart.Weather.WeatherDetailView;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.jni.Natives;
import kr.cyretro.atlansmart.scenario.FavoriteManager;

import app.atlan.AtlanPaths;

public class ChapterDrive extends BaseChapter {

	/**
	 * Singletons cached by getContentView. The other methods read these without a null check, so
	 * getContentView has to run first.
	 */
	private static AppState appState;
	private static ModuleDraw moduleDraw;
	public static TextView rgSummaryPlayTime;
	public static boolean debugFlag;
	private static final int ROUTE_RETRY_LIMIT = 30;
	/**
	 * Static, so it outlives the chapter. readMemoryInfo appends to it on a worker thread, and
	 * updateMemoryText shows the whole accumulated text.
	 */
	private static final StringBuilder memoryLog = new StringBuilder();

	/**
	 * Zero until getContentView sets it to 108 dp in pixels. calcScale takes 1.1 times this value
	 * off the portrait view height.
	 */
	private float mMargin;
	public TextView rgSummaryText;
	public TextView rgSummaryDeleteText;
	private TextView memoryText;
	/**
	 * Start of the current 5-second window after which onUpdate updates the memory readout.
	 */
	private long lastRefreshTime;
	/**
	 * Set by setDrawerOpen so step 1 refreshes guidance data on its next pass instead of waiting
	 * out its interval. Step 1 clears it.
	 */
	private boolean needsRefresh;
	/**
	 * GuideInfoManager version seen last. When the version differs, step 1 resets the cross view
	 * indices.
	 */
	private int lastStatus;
	private int laneMargin;
	int mapState;
	private StateManager stateManager;
	Dialog recentDestDialog;
	/**
	 * Target camera Y offset as a fraction of screen height, set once in getContentView.
	 * changeAutoMapMode animates toward it whenever the current offset differs.
	 */
	private float cameraAnchor;
	/**
	 * Code of the latest failed reroute. Together with sameErrorCount it detects one code
	 * repeating.
	 */
	private int lastRerouteError;
	/**
	 * Set while a reroute or TPEG reroute worker is pending. Steps 2 and 3 start no second worker
	 * while it is true, and VMS and road weather requests wait until it clears.
	 */
	private boolean rerouteInProgress;
	private int guideMode;
	SearchVMS searchVms;
	private TruckLimitWarningManager truckLimitWarning;
	private TextViewEx chapterInfoText;
	/**
	 * Time of the last guidance refresh in step 1, or of the last info update in map view types 4
	 * and 5.
	 */
	private long lastUpdateTime3;
	/**
	 * Throttles reroute attempts in step 2 to one per second.
	 */
	private long lastRerouteTime;
	/**
	 * Time of the last EV search. onUpdate repeats the search after 180 s, and a fling or a tap
	 * that falls back to a search restamps it.
	 */
	private long lastEvRouteTime;
	private WeatherDetailView weatherPopup;
	/**
	 * Main-looper handler for the delayed EV map-move sync. It is created on first use and dropped
	 * in releaseView in EV mode.
	 */
	private Handler delayHandler;
	/**
	 * Centered overlay shown while a reroute worker runs. The tail of onRouteResult hides it.
	 */
	private LinearLayout waitingLayout;
	private TextView waitingText;
	private MapAnimManager mAnimationManager;
	private MgrConfig m_pConfig;
	/**
	 * Set when an 802 result drops all midway points. The next successful reroute sends native
	 * route command 101 and clears it.
	 */
	private boolean routeCancelPending = false;
	/**
	 * While true, step 2 bypasses the arrival and toll checks and takes the reroute branch.
	 * Starting a reroute clears it.
	 */
	private boolean rerouteSkipped = false;
	/**
	 * Holds the toll of the last TPEG route rather than a state. A changed toll adds 2 to
	 * tpegChangeCount.
	 */
	private int lastTpegRouteState = 0;
	private int tpegChangeCount = 0;
	/**
	 * Exit, entry or via label of the last TPEG route. A different label adds 1 to
	 * tpegChangeCount.
	 */
	private String lastTpegDirection = "";
	private final int rerouteDelay = 5000;
	private final int maxFailCount = 5;
	private final int maxErrorCount = 5;
	private int rerouteErrorCount = 0;
	private int rerouteFailCount = 0;
	/**
	 * 260 bytes: a NUL-terminated UTF-8 text in the first 256 and an int at offset 256, filled by
	 * native chapter-map command 3. getContentView sets its byte order to little-endian.
	 */
	final ByteBuffer sharedBuffer = ByteBuffer.allocate(260);
	/**
	 * View rect read once in getContentView. calcScale uses its bottom as the portrait view
	 * height.
	 */
	private final ScreenRegion m_kScreenRect = new ScreenRegion();
	/**
	 * Scratch rect that changeAutoMapMode refills before comparing the view's left edge with its
	 * target.
	 */
	private final ScreenRegion m_kScreenRect1 = new ScreenRegion();
	/**
	 * Counts capture-mode passes through onUpdate, including its recursive calls. It resets when
	 * native code reports state 0 or the count reaches 100.
	 */
	int screenshotCount = 0;
	int[] scaleLevels = new int[]{0, 10000000, 5000000, 2500000, 1250000, 640000, 320000, 160000, 80000, 40000,
			20000, 10000, 5000, 2500};
	private final int[] autoScaleLevels = new int[]{0, 40000, 30000, 20000, 15000, 10000, 7500, 5000, 4000};
	private final float baseViewAngle = 0.0F;
	private final float[] viewAngleLevels = new float[]{30.0F, 35.0F, 40.0F, 45.0F, 50.0F, 55.0F, 60.0F, 65.0F,
			70.0F, 75.0F, 80.0F};
	private final int modeOne = 1;
	private final int modeTwo = 2;
	private final int modeThree = 3;
	private final int modeFour = 4;
	private final int modeFive = 5;
	private final int modeSix = 6;
	private final int modeSeven = 7;
	private final int modeEight = 8;
	private final int modeNine = 9;
	/**
	 * Number of consecutive reroute failures with the same code. Five in a row end the route
	 * through a toast.
	 */
	private int sameErrorCount = 0;
	/**
	 * Set by a -820 or -821 result in truck mode. The next reroute drops truck guide data and
	 * passes option 64. A later success reloads truck limit voice data and clears the flag.
	 */
	private boolean truckReroute = false;
	/**
	 * Hour and discount last sent to native config. The -1 start value never matches a real hour,
	 * so the first pass always checks.
	 */
	private int lastHourChecked = -1;
	private int lastDiscount = 0;
	/**
	 * Link table index near the goal found by checkGoalProximity, or -1. Step 1 fires native route
	 * command 107 when the table value before that index comes within 30 of the driven distance.
	 */
	private int matchedGoalIndex = -1;

	/**
	 * Receives each reroute result. Every branch ends by clearing rerouteRequested and hiding the
	 * waiting overlay, except the early truck-mode return.
	 */
	final RouteManager.RouteResultListener rerouteListener = new RouteManager.RouteResultListener() {

		// Above five counted errors the type-one dialog ends the route. Otherwise the type-two
		// dialog counts another error and sends the loop back to step 0.
		private void showCancelRouteError() {
			if (rerouteErrorCount > 5) {
				showRerouteErrorTypeOne();
			} else {
				showRerouteErrorTypeTwo();
			}
		}

		// Same split as showCancelRouteError, but driven by rerouteFailCount and the flag dialog
		// variants.
		private void showOrphanRouteError() {
			if (rerouteFailCount > 5) {
				showRerouteErrorTypeOneFlag();
			} else {
				showRerouteErrorTypeTwoFlag();
			}
		}

		// Runs on the UI thread after the fifth identical failure. It shows the code, wipes the
		// course and its backups, cancels the route, clears lane guides and fires state event 120.
		private void showRerouteErrorToast(int errorCode) {
			String message = "ErrNo = " + errorCode
					+ "\n\uc704\uc640 \uac19\uc740 \uc5d0\ub7ec\ub85c \uc778\ud574 \uacbd\ub85c\uc548\ub0b4\ub97c \uc9c4\ud589\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.\n\ub2e4\uc2dc \uacbd\ub85c\ud0d0\uc0c9 \ud574\uc8fc\uc138\uc694.";
			Toast.makeText(AtlanSmart.appContext, message, Toast.LENGTH_LONG).show();
			MgrConfigCourseInfo routeInfo = MgrConfigCourseInfo.getInstance();
			routeInfo.ClearAllItem();
			routeInfo.ClearBackupItemBackup();
			routeInfo.ClearBackupItem();
			RouteManager.CancelRoute(); // stop route
			m_pConfig.setValidServiceData(0);
			appState.guideStatus = 0;
			appState.laneGuideList.clear();
			ComponentManager.restartAll();
			StateMachine.getInstance().onEvent(120);
		}

		// Runs on the UI thread to hide both the chapter overlay and the bottom bar's waiting
		// view.
		private void hideWaitingLayout() {
			waitingLayout.setVisibility(View.INVISIBLE);
			waitingLayout.requestLayout();
			ObBottomBar.getInstance().hideWaiting();
		}

		// Result codes are handled as follows: 900 is a cancel error, 621 and 622 are orphan
		// errors, 802 triggers midway handling, and -820 and -821 trigger a truck retry. 0 is
		// success, and any other code is a counted failure. All UI work is posted with
		// runOnUiThread.
		@Override
		public void onRouteResult(boolean routed, boolean viaTpeg, int resultCode) {
			if (resultCode == 900) {
				((Activity) AtlanSmart.appContext).runOnUiThread(() -> showCancelRouteError());
				appState.laneGuideList.clear();
				ComponentManager.restartAll();
			} else if (resultCode != 621 && resultCode != 622) {
				// With midway points left, it deletes them all and marks routeCancelPending. With
				// none left, it clears the reroute flag and sets arrivedFlag, which step 2 checks
				// on a later pass.
				if (resultCode == 802) {
					if (MgrConfigCourseInfo.getInstance().GetMidWayCount() > 0) {
						MgrConfigCourseInfo.getInstance().DeleteMidWayAll();
						pageIndex = 0;
						rerouteInProgress = false;
						routeCancelPending = true;
					} else {
						m_pConfig.m_stDriveInfo.routeStatus.rerouteFlag = 0;
						m_pConfig.SetReRouteFlag(0);
						m_pConfig.m_stDriveInfo.routeStatus.arrivedFlag = 1;
					}
					appState.laneGuideList.clear();
					ComponentManager.restartAll();
				} else if (resultCode != -820 && resultCode != -821) {
					if (resultCode == 0) {
						// A truck retry that now succeeded: reload truck voice data and post the
						// limit warning to the UI thread.
						if (truckReroute) {
							Natives.JNISetTruckLimitVoiceData();
							requestTruckLimitWarning();
							truckReroute = false;
						}
						if (DebugFlags.gpsLogEnabled) {
							try {
								BufferedWriter bufferWritter = new BufferedWriter(new FileWriter(
										AtlanPaths.internalRootPath + "GPSLOGHistory.txt", true));
								bufferWritter.write("***** Reroute result *****\r\n");
								bufferWritter.write("***** OK *****\r\n");
								bufferWritter.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Reload route data, clear the reroute flag and reset every failure
						// counter before rebuilding guide and lane data.
						m_pConfig.GetValidServiceData();
						m_pConfig.m_stDriveInfo.routeStatus.rerouteFlag = 0;
						m_pConfig.SetReRouteFlag(0);
						sameErrorCount = 0;
						if (routeCancelPending) {
							routeCancelPending = false;
							Natives.JNIRouteManager(null, 101, null);
						}
						rerouteErrorCount = 0;
						rerouteFailCount = 0;
						// Records the off-route data in the driver-type log before the guide list
						// is rebuilt for the new route.
						DriverTypeLogManager DTLInstance = DriverTypeLogManager.getInstance();
						AppState.getInstance();
						DTLInstance.makeDriverTypeGetOffRoute(AppState.getOffRouteData());
						routeSummaryPanel.buildGuideList(0, false);
						appState.laneGuideList.clear();
						MgrConfig.getInstance().initNewLaneGuidData();
						ComponentManager.restartAll();
						// Re-scans the new route's link table for a revisited link near the goal.
						checkGoalProximity();
						// Returning to step 0 with rerouteInProgress cleared lets the loop start
						// afresh on the new route.
						pageIndex = 0;
						rerouteInProgress = false;
					} else {
						// count how often the same error comes back in a row
						if (sameErrorCount != 0) {
							if (resultCode == lastRerouteError) {
								sameErrorCount++;
							} else {
								lastRerouteError = resultCode;
								sameErrorCount = 0;
								sameErrorCount++;
							}
						} else {
							lastRerouteError = resultCode;
							sameErrorCount++;
						}
						// Example: codes 7, 7, 9, 9 give counts 1, 2, 1, 2, while five 7s in a row
						// reach 5 and end the route. Below 5, the flag is cleared and the loop
						// returns to step 0 to try again.
						if (sameErrorCount >= 5) {
							((Activity) AtlanSmart.appContext).runOnUiThread(() -> showRerouteErrorToast(resultCode));
						} else {
							m_pConfig.m_stDriveInfo.routeStatus.rerouteFlag = 0;
							m_pConfig.SetReRouteFlag(0);
							rerouteFailCount++;
							pageIndex = 0;
							rerouteInProgress = false;
						}
						appState.laneGuideList.clear();
						ComponentManager.restartAll();
					}
				} else if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.TRUCK) {
					// In truck mode these codes return early. rerouteRequested stays set, so step
					// 2 of onUpdate keeps requesting a reroute, now as a truck reroute. In other
					// modes these codes clear the reroute flag, return the loop to step 0 and
					// reach the common tail.
					truckReroute = true;
					rerouteInProgress = false;
					return;
				} else {
					// Outside truck mode, -820 and -821 are dropped: the flag is cleared and the
					// loop goes back to step 0.
					m_pConfig.m_stDriveInfo.routeStatus.rerouteFlag = 0;
					m_pConfig.SetReRouteFlag(0);
					pageIndex = 0;
					rerouteInProgress = false;
				}
			} else {
				// For 621 and 622, an optional history log line is written, then the orphan dialog
				// is chosen by rerouteFailCount.
				if (DebugFlags.gpsLogEnabled) {
					try {
						BufferedWriter bufferWritter = new BufferedWriter(new FileWriter(
								AtlanPaths.internalRootPath + "GPSLOGHistory.txt", true));
						bufferWritter.write("***** Reroute result *****\r\n");
						bufferWritter.write("***** ModuleRPErrorDefine.ERR_RP_START||END_ORPHAN *****\r\n");
						bufferWritter.write("fail count :: " + rerouteFailCount);
						bufferWritter.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				((Activity) AtlanSmart.appContext).runOnUiThread(() -> showOrphanRouteError());
				appState.laneGuideList.clear();
				ComponentManager.restartAll();
			}
			// Common tail. Clearing rerouteRequested lets step 2 go back to the arrival and toll
			// checks unless the reroute flag is still set.
			appState.rerouteRequested = false;
			((Activity) AtlanSmart.appContext).runOnUiThread(() -> hideWaitingLayout());
		}
	};

	/**
	 * Built with the looper of the thread that creates the chapter. Step 1 sends it message 0
	 * while a demo runs. Each message turns cache-only map use off and runs the sub-button
	 * timeout, unless the all-route menu is open.
	 */
	private final Handler refreshHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (!m_pConfig._isAllRouteMenuOpen) {
				m_pConfig.UseCacheMapOnly(false);
				checkCameraTimeout();
			}
			return true;
		}
	});

	/**
	 * Reacts to state 1 for id 128 and to state 2 for ids 2, 4 and 16. State 2 is handled only in
	 * simulation or while _isToCurrentPosOccurred is set.
	 */
	private final MapAnimManager.AnimEventListener mapModeListener = new MapAnimManager.AnimEventListener() {

		@Override
		public boolean isAnimHandled(int animId, int state) {
			if (state == 1) {
				if (animId == 128) {
					// In view type 4 the touch time is restamped so auto-hide waits, and the
					// recommend menu shows when no menu is open. The bottom bar's route highlights
					// refresh in any view type.
					if (m_pConfig.m_nMapModeViewType == 4) {
						lastTouchTime = System.currentTimeMillis();
						if (!m_pConfig._isAllRouteMenuOpen && !m_pConfig.m_bMenuOpen) {
							((Activity) AtlanSmart.appContext).runOnUiThread(() -> showRecommendMenu());
						}
					}
					((Activity) AtlanSmart.appContext).runOnUiThread(() -> refreshBottomBar());
				}
			} else if (state == 2 && (m_pConfig.GetSimulationMode() == 1 || m_pConfig._isToCurrentPosOccurred)) {
				// Id 2 moves the center to the current point. When it ends, the center is pinned
				// to that point and a native refresh is sent.
				if (animId == 2) {
					moduleDraw.setAnimating(true);
					m_pConfig._isToCurrentPosOccurred = false;
					GeoPoint curPos = moduleDraw.getCurrentPoint();
					moduleDraw.setCenterPoint(curPos.getX(), curPos.getY());
					moduleDraw.setCenterPosition(curPos);
					moduleDraw.sendNativeRefresh();
					// Id 2 clears following and animating only when neither id 4 nor id 16 is
					// still running. Ids 4 and 16 each check only the other.
					if (!mAnimationManager.hasAnim(4) && !mAnimationManager.hasAnim(16)) {
						moduleDraw.setFollowing(false);
						moduleDraw.setAnimating(false);
					}
				} else if (animId == 4) {
					if (!mAnimationManager.hasAnim(16)) {
						moduleDraw.setFollowing(false);
						moduleDraw.setAnimating(false);
					}
				} else if (animId == 16) {
					// run the rotation again while the heading is still off by 3 degrees or more
					if (Math.abs(moduleDraw.fetchMapTilt() - moduleDraw.getMatchedHeading()) >= 3.0F) {
						AppLog.log("animdev", "HangleTest onComplete AUTO_MODE_HANGLE_STATE. \uc7ac\uc2e4\ud589.");
						// Example: tilt 10 and heading 14 differ by 4, so a 1 s animation from 10
						// to 14 starts and true is returned. A difference under 3 falls through.
						mAnimationManager.stop(16);
						mAnimationManager.startFloatAnim(16, 0L, 1000L, moduleDraw.fetchMapTilt(),
								moduleDraw.getMatchedHeading());
						mAnimationManager.applyAnims(2);
						return true;
					}
					if (!mAnimationManager.hasAnim(4)) {
						moduleDraw.setFollowing(false);
						moduleDraw.setAnimating(false);
					}
				}
			}
			return false;
		}

		@Override
		public void onAnimUpdate(int nAnimID, int nAnimState) {
		}
	};

	/**
	 * Set on the move-drive view in EV mode by getContentView and removed in releaseView.
	 */
	private final MoveDrive.EVDynamicTouchListener evTouchListener = new MoveDrive.EVDynamicTouchListener() {

		private void syncEvDrive() {
			if (StateMachine.getInstance().getStateId() == 3) {
				EvDynamicSearchManager.INSTANCE.sendMapMoveEnd(true);
			}
		}

		private void syncEvDriveAlt() {
			if (StateMachine.getInstance().getStateId() == 3) {
				EvDynamicSearchManager.INSTANCE.sendMapMoveEnd(true);
			}
		}

		@Override
		public void onEVTap(int screenX, int screenY) {
			// At scale 30000 or below, the tap first tries to select an EV item at the tapped
			// point. If nothing is selected, or at larger scales, it falls back to a fresh search
			// as onEVFling does.
			if (moduleDraw.getScale() <= 30000 ? !EvDynamicSearchManager.INSTANCE.selectEVByPoint(new GeoPoint(screenX, screenY)) : true) {
				onEVFling(true);
			}
		}

		@Override
		public void onEVEnd() {
			// Drops any sync still waiting in delayHandler.
			if (delayHandler != null) {
				delayHandler.removeCallbacksAndMessages(null);
			}
		}

		@Override
		public void onEVRotate() {
			// Rotation only schedules the sync 500 ms later; it does not search.
			if (delayHandler == null) {
				delayHandler = new Handler(Looper.getMainLooper());
			}
			delayHandler.postDelayed(() -> syncEvDriveAlt(), 500L);
		}

		@Override
		public void onEVFling(boolean bEVSyncDrive) {
			// Restamping lastEvRouteTime pushes back the periodic 180 s search in onUpdate. The
			// map-move-end sync follows 500 ms later, and only in state 3.
			lastEvRouteTime = System.currentTimeMillis();
			EvDynamicSearchManager.INSTANCE.searchEVAroundCenter(false, true);
			if (delayHandler == null) {
				delayHandler = new Handler(Looper.getMainLooper());
			}
			delayHandler.postDelayed(() -> syncEvDrive(), 500L);
		}

		@Override
		public void onEVDrag() {
		}

		@Override
		public void onEVScale() {
		}
	};

	final RouteChapterManager routeSummaryPanel = RouteChapterManager.getInstance();
	/**
	 * Read when the chapter is constructed, so AtlanSmart.appContext must already be set by then.
	 */
	final Resources resources = AtlanSmart.appContext.getResources();

	public ChapterDrive(int chapterId) {
		super(chapterId);
	}

	/**
	 * Called from step 1 of onUpdate. With m_bAutoZoomLevel false it keeps the camera offset and
	 * view rect in line, or recenters while _isToCurrentPosOccurred is set, and returns outside
	 * simulation. Otherwise it reads the distance to the next turn and takes scale and view angle
	 * from a matched table entry or from fixed ramps. It then starts scale, move, rotation, view
	 * angle, camera offset and view rect animations with staggered delays. Any exception is logged
	 * and swallowed.
	 */
	private void changeAutoMapMode() {
		try {
			// Runs when m_bAutoZoomLevel is false and the startup mode is not 104.
			if (!m_pConfig.m_bAutoZoomLevel && appState.startupState.getMode() != 104) {
				// CameraAnchor set
				if (appState.isPortrait) {
					// Animation id 32 moves the camera Y offset to cameraAnchor over 1 s, in
					// either orientation.
					if (moduleDraw.getCameraOffsetY() != cameraAnchor) {
						AppLog.debug("CameraAnchor change: " + moduleDraw.getCameraOffsetY() + "==> " + cameraAnchor);
						mAnimationManager.stop(32);
						mAnimationManager.startFloatAnim(32, 0L, 1000L, moduleDraw.getCameraOffsetY(), cameraAnchor);
					}
				} else if (moduleDraw.getCameraOffsetY() != cameraAnchor) {
					AppLog.debug("CameraAnchor change: " + moduleDraw.getCameraOffsetY() + "==> " + cameraAnchor);
					mAnimationManager.stop(32);
					mAnimationManager.startFloatAnim(32, 0L, 1000L, moduleDraw.getCameraOffsetY(), cameraAnchor);
				}

				// a change of the express mode also resizes the cross view area
				boolean isChangeCrossState = false;
				if (MgrConfig.getInstance().m_stDriveInfo.routeStatus.roadMode != MgrConfig.getInstance().getExpressMode()) {
					MgrConfig.getInstance().setExpressMode(MgrConfig.getInstance().m_stDriveInfo.routeStatus.roadMode);
					isChangeCrossState = true;
				}

				// In this block the view rect is adjusted only in landscape, only after a
				// cross-state or express-mode change, and never while id 512 is still running.
				if ((MgrConfig.getInstance().isShowCrossStateChanged() || isChangeCrossState) && !appState.isPortrait) {
					moduleDraw.fetchViewRect(m_kScreenRect1);
					if (!mAnimationManager.hasAnim(512)) {
						// True in landscape when the static panel is active, the cross view is not
						// in new-lane guide mode and the new-lane guide option is on.
						boolean bover_info_status = !appState.isPortrait && ObStaticMethod.isActive()
								&& !ObCross.getInstance().isNewLaneGuide() && MgrConfig.getInstance().useNewLaneGuide();

						int left;
						int right;

						if (MgrConfig.getInstance().isNewLane() && ObStaticMethod.isActive()
								&& MgrConfig.getInstance().useNewLaneGuide() && !bover_info_status) {
							// Shifts the view left by the side panel width minus half of dp318_5.
							// For example, a 400 px panel and a 300 px dimension give -250.
							left = -(DeviceInfo.getInstance().getSidePanelWidth() - (int) (AtlanSmart.getDimension2(R.dimen.dp318_5) / 2F));
							right = DeviceInfo.getInstance().getSidePanelWidth();
						} else {
							// Uses the narrow dp90 width when the top bar is collapsed, no static
							// panel or new lane shows, static mode is not 2, and the highway panel
							// is not listing several facilities. Otherwise it uses the express
							// width.
							right = (int) (!AppState.getInstance().topBarExpanded && !ObStaticMethod.isActive()
									&& (MgrConfig.getInstance().m_stDriveInfo.routeStatus.roadMode != 1
									|| MgrConfig.getInstance().m_stHighwayInfo.facilityCount <= 1 || !HighwayPanel.getInstance().isHighwayShown())
									&& ObStaticMethod.getMode() != 2 && !MgrConfig.getInstance().isNewLane()
									? AtlanSmart.getDimension2(R.dimen.dp90)
									: AtlanSmart.getDimension2(R.dimen.obtopbar_express_width_horizontal));
							left = 0;
						}
						int right_displace = right + DeviceInfo.getInstance().getSidePanelWidth();

						// The target viewport width is the side panel width plus that right edge.
						// The 1 s id-512 animation starts only when the left edge or the width
						// differs.
						if (left != m_kScreenRect1.left || right_displace != moduleDraw.getViewportWidth()) {
							MapAnimManager.getInstance().stop(512);
							MapAnimManager.getInstance().startViewAnim(512, 0L, 1000L,
									m_kScreenRect1.left, left, moduleDraw.getViewportWidth(), right_displace);
						}
					}
					// Cleared even when id 512 was running, so a change seen during that animation
					// is not retried.
					MgrConfig.getInstance().setIsShowCrossStateChanged(false);
				}

				// While _isToCurrentPosOccurred is set, the center glides to the current point
				// over 1 s. When a scale was saved, the map also zooms back to it and the saved
				// scale is cleared. Nothing else runs on this pass.
				if (m_pConfig._isToCurrentPosOccurred) {
					GeoPoint curr = new GeoPoint(moduleDraw.getCenterPoint());
					GeoPoint target = moduleDraw.getCurrentPoint();
					mAnimationManager.stop(2);
					mAnimationManager.startRouteAnimDefault(2, 0L, 1000L, curr, target);
					mAnimationManager.applyAnims(2);
					float fromScale = moduleDraw.getScale();
					int toScale = moduleDraw.getSaveScale();
					if (toScale != 0) {
						AppLog.info("[AtlanDegug] ChapterDrive.java::ChangeAutoMapMode : Stpe 5-2 - Cur Scale : "
								+ fromScale + " / Save Scale : " + toScale);
						MapAnimManager.getInstance().stop(4);
						MapAnimManager.getInstance().startFloatAnim(4, 0L, 1000L, fromScale, toScale);
						MapAnimManager.getInstance().refreshAll();
						moduleDraw.setSaveScale(0);
					}
					return;
				}
				// With m_bAutoZoomLevel false and outside simulation, the pass ends here after
				// applying any pending offset or view rect animation. Simulation falls through to
				// the automatic logic.
				if (m_pConfig.GetSimulationMode() != 1) {
					if (mAnimationManager.hasAnim(32) || mAnimationManager.hasAnim(512)) {
						mAnimationManager.applyAnims(2);
					}
					return;
				}
			}

			// Mode 104 and the demo never get automatic camera changes.
			if (appState.startupState.getMode() == 104 || appState.startupState.demoRunning) {
				return;
			}

			// get current status
			final float curScale = moduleDraw.getScale();
			final float curViewAngle = moduleDraw.getMapVAngle();
			final float curAnchor = moduleDraw.fetchMapTilt();

			// distance to current turn
			final DriveGuideInfo drive_info = m_pConfig.m_stDriveInfo;

			int nCurGuideIndex = drive_info.guideInfo.guideIndex;

			// A negative distance to the next turn aborts the pass.
			final int distanceToTurn = drive_info.crossInfo.distances[0];
			if (distanceToTurn < 0) {
				AppLog.debug("ChangeAutoMapMode() : Next Turn  Error, distanceToCurTurn : " + distanceToTurn);
				return;
			}

			int distToStart = 0;
			int distToEnd = 0;

			// Distances from the start and to the end. Both stay 0 when the course info returns
			// null.
			final int[] distToStartToEnd = MgrConfigCourseInfo.getInstance().GetDistanceCurrentToStartEndPoint(false);

			if (distToStartToEnd != null) {
				distToStart = distToStartToEnd[0];
				distToEnd = distToStartToEnd[1];
			}

			// The table lookup takes these flags coded as 1 or 2. isSlope is 1 when onSlope is
			// set, the reverse of the others. isMountainous is fixed at 2, and roadSpeedType is 1
			// only when roadMode is 1.
			int isAccumulation = appState.drawerOpen ? 2 : 1;
			int isRoundabout = appState.onRoundabout ? 2 : 1;
			int isMountainous = 2;
			int isSlope = appState.onSlope ? 1 : 2;
			int roadSpeedType = drive_info.routeStatus.roadMode == 1 ? 1 : 2;
			int isRegular = appState.isPortrait ? 1 : 2;
			int roadDistrictType = drive_info.crossInfo.roadClasses[0];

			int nLinkCount = drive_info.linkCount;
			int nNumTotalLink = drive_info.guideInfo.totalLinkCount;
			int[] arrViewTargetInfo = new int[]{-1, -1, -1, -1};

			// Returns an index into the auto-animation table, or -1 when no entry applies.
			int is_odyssey_index = DriveAnimManager.findMatchingAnimIndex(distToStart, distToEnd, distanceToTurn,
					isAccumulation, isRoundabout, isMountainous, isSlope,
					roadSpeedType, isRegular, roadDistrictType, nLinkCount, nNumTotalLink,
					arrViewTargetInfo);

			float scale = -1.0F;
			float vAngle = -1.0F;

			boolean auto = true;
			// An entry is used only when the index is inside the loaded driveAnimations list. A
			// missing VAngle or Scale part leaves that value at -1, which later means no change.
			if (is_odyssey_index != -1 && CarMapHolder.getInstance().driveAnimations != null
					&& is_odyssey_index < CarMapHolder.getInstance().driveAnimations.size()) {
				try {
					DriveAutoAnim anim = CarMapHolder.getInstance().driveAnimations.get(is_odyssey_index);
					if (anim.getDefinition().getVAngle() != null) {
						// Ramped by distance when the entry says so, otherwise fixed at the end
						// value.
						if (anim.is_isChangeVAngle()) {
							vAngle = calcAngle(distanceToTurn,
									anim.getDefinition().getVAngle().getStart_VAngle(),
									anim.getDefinition().getVAngle().getEnd_VAngle());
						} else {
							vAngle = anim.getDefinition().getVAngle().getEnd_VAngle();
						}
					}
					if (anim.getDefinition().getScale() != null) {
						if (anim.is_isChangeScale()) {
							scale = calcScale(distanceToTurn,
									(int) (float) anim.getDefinition().getScale().getStart_Scale(),
									(int) (float) anim.getDefinition().getScale().getEnd_Scale(), -1.0F);
						} else {
							scale = anim.getDefinition().getScale().getEnd_Scale();
						}
					}
					auto = false;
				} catch (Exception e) {
					// A malformed entry falls back to the fixed ramps below.
					auto = true;
					e.printStackTrace();
				}
			}

			if (auto) {
				// The fixed ramps clamp scale to 15000..40000 and angle to 50..70 on roadMode 1,
				// and to 5000..7500 and 40..65 on other roads. Example on roadMode 1 at 300 m with
				// calcScale's raw 2467: scale becomes 15000, and the angle is 70 + (300 - 500) *
				// 20 / 300 ≈ 56.7.
				if (roadSpeedType == 1) {
					int endScale = 15000;
					float endSpeed = 50.0F;
					int startScale = 40000;
					float startSpeed = 70.0F;
					scale = calcScale(distanceToTurn, endScale, startScale, -1.0F);
					vAngle = calcAngle(distanceToTurn, endSpeed, startSpeed);
				} else {
					int endScale = 5000;
					float endSpeed = 40.0F;
					int startScale = 7500;
					float startSpeed = 65.0F;
					scale = calcScale(distanceToTurn, endScale, startScale, -1.0F);
					vAngle = calcAngle(distanceToTurn, endSpeed, startSpeed);
				}
			}

			// apply setting
			int target_scale_change_duration = 1300;
			// Scale animation id 4 starts only when the target differs and no scale animation is
			// running. It lasts 1.3 s, or 3 s in simulation.
			if (scale != -1.0F && curScale != scale && !mAnimationManager.hasAnim(4)) {
				AppLog.debug("Scale change: " + curScale + "==> " + scale);

				if (m_pConfig.GetSimulationMode() == 1)
					target_scale_change_duration = 3000;

				mAnimationManager.stop(4);
				mAnimationManager.startFloatAnim(4, 0L, target_scale_change_duration, moduleDraw.getScale(), scale);
			}

			// In simulation, or while _isToCurrentPosOccurred is set, the center also glides to
			// the current point over 1 s.
			if (m_pConfig.GetSimulationMode() == 1 || m_pConfig._isToCurrentPosOccurred) {
				GeoPoint curr = new GeoPoint(moduleDraw.getCenterPoint());
				GeoPoint target = moduleDraw.getCurrentPoint();
				mAnimationManager.stop(2);
				mAnimationManager.startRouteAnimDefault(2, 0L, 1000L, curr, target);
			}

			// rotation set
			int target_rotate_change_duration = 0;
			// Rotation id 16 starts after 70% of the scale duration and lasts 1.5 s longer: delay
			// 910 ms and duration 2410 ms normally, 2100 ms and 3600 ms in simulation.
			if (m_pConfig.GetSimulationMode() == 1 || m_pConfig._isToCurrentPosOccurred) {
				m_pConfig.GetMapMatchInfo();
				int target_rotate_begin_duration = (int) (target_scale_change_duration * 0.7F);
				target_rotate_change_duration = target_rotate_begin_duration + 1500;
				float target_mapmatched_slope = moduleDraw.getMatchedHeading();
				// A zero matched heading is replaced and stored back. It takes the map-match
				// bearing when matching is fixed or in simulation, otherwise the GPS heading.
				if (target_mapmatched_slope == 0.0F) {
					if (m_pConfig.m_bFixMapMatching || m_pConfig.GetSimulationMode() == 1) {
						target_mapmatched_slope = m_pConfig.m_MapMatchInfo.bearing;
					} else {
						target_mapmatched_slope = (float) m_pConfig.m_GpsInfo.heading;
					}
					moduleDraw.setMatchedHeading(target_mapmatched_slope);
				}

				// set rotation animation
				mAnimationManager.stop(16);
				mAnimationManager.startFloatAnim(16, target_rotate_begin_duration, target_rotate_change_duration,
						curAnchor, target_mapmatched_slope);
			}

			// vAngle set
			int target_zangle_change_duration;
			// View angle id 8 waits for 70% of the rotation duration and lasts 1.5 s beyond it.
			// With no rotation these are 0 and 1500 ms. Example: a 2410 ms rotation gives a 1687
			// ms delay and a 3910 ms duration.
			if (vAngle != -1.0F && curViewAngle != vAngle && !mAnimationManager.hasAnim(8)) {
				target_zangle_change_duration = target_rotate_change_duration + 1500;
				mAnimationManager.stop(8);
				mAnimationManager.startFloatAnim(8, (int) (target_rotate_change_duration * 0.7F),
						target_zangle_change_duration, moduleDraw.getMapVAngle(), vAngle);
			} else {
				// This 2000 ms is used by the forced new-lane view-angle animation below when none
				// was started here.
				target_zangle_change_duration = 2000;
			}

			// CameraAnchor set
			if (appState.isPortrait) {
				if (moduleDraw.getCameraOffsetY() != cameraAnchor) {
					AppLog.debug("CameraAnchor change: " + moduleDraw.getCameraOffsetY() + "==> " + cameraAnchor);
					mAnimationManager.stop(32);
					mAnimationManager.startFloatAnim(32, 0L, 1000L, moduleDraw.getCameraOffsetY(), cameraAnchor);
				}
			} else {
				if (moduleDraw.getCameraOffsetY() != cameraAnchor) {
					AppLog.debug("CameraAnchor change: " + moduleDraw.getCameraOffsetY() + "==> " + cameraAnchor);
					mAnimationManager.stop(32);
					mAnimationManager.startFloatAnim(32, 0L, 1000L, moduleDraw.getCameraOffsetY(), cameraAnchor);
				}

				// In landscape the view rect is re-aimed on every pass, not only after a
				// cross-state change.
				moduleDraw.fetchViewRect(m_kScreenRect1);
				if (!mAnimationManager.hasAnim(512)) {
					boolean bover_info_status = !appState.isPortrait && ObStaticMethod.isActive()
							&& !ObCross.getInstance().isNewLaneGuide() && MgrConfig.getInstance().useNewLaneGuide();

					int left;
					int right;

					// The new-lane layout in landscape starts animations toward scale 10000, view
					// angle 40 and a camera offset of cameraAnchor minus half the anchor space as
					// a screen fraction.
					if (MgrConfig.getInstance().isNewLane() && ObStaticMethod.isActive()
							&& MgrConfig.getInstance().useNewLaneGuide() && !bover_info_status) {
						left = -(DeviceInfo.getInstance().getSidePanelWidth() - (int) (AtlanSmart.getDimension2(R.dimen.dp318_5) / 2F));
						right = DeviceInfo.getInstance().getSidePanelWidth();

						// Example: anchor 0.15625, a 40 px space and a 1920 px screen give 0.15625
						// - 20 / 1920 ≈ 0.146.
						float top = cameraAnchor
								- resources.getDimensionPixelSize(R.dimen.current_camera_anchor_space)
								/ 2.0F / DeviceInfo.getInstance().getScreenHeight();

						if (!mAnimationManager.hasAnim(4)) {
							mAnimationManager.stop(4);
						}
						if (!mAnimationManager.hasAnim(8)) {
							mAnimationManager.stop(8);
						}
						if (!mAnimationManager.hasAnim(32)) {
							mAnimationManager.stop(32);
						}

						mAnimationManager.startFloatAnim(4, 0L, target_scale_change_duration, moduleDraw.getScale(), 10000.0F);
						mAnimationManager.startFloatAnim(8, (int) (target_rotate_change_duration * 0.7F),
								target_zangle_change_duration, moduleDraw.getMapVAngle(), 40.0F);
						mAnimationManager.startFloatAnim(32, 0L, 1000L, moduleDraw.getCameraOffsetY(), top);
					} else {
						right = (int) (!AppState.getInstance().topBarExpanded && !ObStaticMethod.isActive()
								&& (MgrConfig.getInstance().m_stDriveInfo.routeStatus.roadMode != 1
								|| MgrConfig.getInstance().m_stHighwayInfo.facilityCount <= 1 || !HighwayPanel.getInstance().isHighwayShown())
								&& ObStaticMethod.getMode() != 2 && !MgrConfig.getInstance().isNewLane()
								? AtlanSmart.getDimension2(R.dimen.dp90)
								: AtlanSmart.getDimension2(R.dimen.obtopbar_express_width_horizontal));
						left = 0;
					}
					int right_displace = right + DeviceInfo.getInstance().getSidePanelWidth();

					if (left != m_kScreenRect1.left || right_displace != moduleDraw.getViewportWidth()) {
						MapAnimManager.getInstance().stop(512);
						MapAnimManager.getInstance().startViewAnim(512, 0L, 1000L,
								m_kScreenRect1.left, left, moduleDraw.getViewportWidth(), right_displace);
					}
				}
			}

			// All queued animations are applied together. In simulation the TPEG line setting is
			// first reloaded from the tpeg_ctt_state preference.
			if (mAnimationManager.getAnimFlags() != 0) {
				if (m_pConfig.GetSimulationMode() == 1) {
					m_pConfig.SetShowTpegLine(AtlanSmart.prefs.getInt("tpeg_ctt_state", 0));
				}
				mAnimationManager.applyAnims(2);
			}
		} catch (Exception e) {
			AppLog.error("ChangeAutoMapMode Exception : " + e.toString());
		}
	}

	/**
	 * Routes animation events to mapModeListener and turns off the manager's draw flag.
	 */
	private void registerMapListener() {
		mAnimationManager.setAnimListener(mapModeListener);
		mAnimationManager.setDrawEnabled(false);
	}

	/**
	 * Maps a distance to a map scale from the view height in inches and the view angle, then
	 * clamps it into minScale..maxScale. A bound of 0 or less means no bound. Example: 300 m, a
	 * 4-inch view and angle 50 give 300 * 2500 / (4 * 2.54 * 25 + 50) = 750000 / 304 ≈ 2467, which
	 * minScale 15000 then raises.
	 */
	private int calcScale(float distance, int minScale, int maxScale, float viewAngle) {
		// A negative angle means use the current view angle, or the end value of a running
		// view-angle animation.
		if (viewAngle < 0.0F) {
			if (!mAnimationManager.hasAnim(8)) {
				viewAngle = moduleDraw.getMapVAngle();
			} else {
				viewAngle = mAnimationManager.getZoomAnim().getEndValue();
			}
		}
		float viewHeight;
		float scaleFactor;
		// Portrait uses the view rect bottom minus 1.1 * mMargin, and landscape uses 90% of the
		// screen height. Both are divided by the vertical dpi.
		if (appState.isPortrait) {
			viewHeight = m_kScreenRect.bottom - (mMargin + mMargin / 10.0F);
			scaleFactor = DeviceInfo.getInstance().getDisplayMetrics().ydpi;
		} else {
			viewHeight = 0.9F * DeviceInfo.getInstance().getScreenHeight();
			scaleFactor = DeviceInfo.getInstance().getDisplayMetrics().ydpi;
		}
		float ratio = viewHeight / scaleFactor;
		int scale = (int) (distance * 2500.0F / (ratio * 2.54F * 25.0F + viewAngle));
		if (minScale <= 0 || scale >= minScale) {
			minScale = scale;
		}
		return maxScale <= 0 || minScale <= maxScale ? minScale : maxScale;
	}

	/**
	 * Linear ramp clamped to startAngle..endAngle: it gives startAngle at 200 m and endAngle at
	 * 500 m and beyond. Example with 40 and 65 at 350 m: 65 + (350 - 500) * 25 / 300 = 52.5.
	 */
	private float calcAngle(int distance, float startAngle, float endAngle) {
		float step = (endAngle - startAngle) / 300.0F;
		float angle = distance * step + (endAngle - step * 500.0F);
		if (!(angle < startAngle)) {
			startAngle = angle;
		}
		return !(startAngle > endAngle) ? startAngle : endAngle;
	}

	/**
	 * Restarts the timer and shows the sub buttons, unless the startup mode is 0 or 104 and a
	 * timer is already running. In that case the sub buttons hide 5 s after the last touch. This
	 * does not happen for counter values 4, 5 and 6, in view type 4, or while the controller is
	 * locked.
	 */
	private void checkCameraTimeout() {
		if (appState.startupState.getMode() != 104 && appState.startupState.getMode() != 0
				|| appState.cameraTimeoutStart == 0L) {
			appState.cameraTimeoutStart = System.currentTimeMillis();
			ObSubButtonController.getInstance().show();
			return;
		}

		int nId = ObBaseView.sCounter;
		if (nId != 4 && nId != 5 && nId != 6 && m_pConfig.m_nMapModeViewType != 4
				&& !ObSubButtonController.getInstance().isLocked()) {
			// A touch in progress keeps restamping the touch time, but only once that time has
			// been set above 0.
			if (lastTouchTime > 0L
					&& (appState.isTouching || ObSubButtonController.getInstance().isTouched())) {
				lastTouchTime = System.currentTimeMillis();
			}
			if (System.currentTimeMillis() > lastTouchTime + 5000L
					&& !ObSubButtonController.getInstance().checkAutoHide()) {
				ObSubButtonController.getInstance().hide(true);
			}
		}
	}

	/**
	 * Posts dialog message 3 with the type-one text id in the record's count field, then sets the
	 * tertiary listener. Both callbacks wipe the course, cancel the route, reset rerouteErrorCount
	 * and fire state event 120.
	 */
	private void showRerouteErrorTypeOne() {
		DataRecord messageData = new DataRecord();
		Message message = MessageDispatcher.getInstance().handler.obtainMessage();
		messageData.count = R.string.messagebox_msg_reroute_err_type1;
		message.what = 3;
		message.obj = messageData;
		MessageDispatcher.getInstance().handler.sendMessage(message);

		MessageDispatcher.Listener listener = new MessageDispatcher.Listener() {

			@Override
			public void onStarted() {
				MgrConfigCourseInfo routeInfo = MgrConfigCourseInfo.getInstance();
				routeInfo.ClearAllItem();
				routeInfo.ClearBackupItemBackup();
				routeInfo.ClearBackupItem();

				RouteManager.CancelRoute(); // stop route

				m_pConfig.setValidServiceData(0);
				appState.guideStatus = 0;
				rerouteErrorCount = 0;
				StateMachine.getInstance().onEvent(120);
			}

			@Override
			public void onFinished() {
				MgrConfigCourseInfo routeInfo = MgrConfigCourseInfo.getInstance();
				routeInfo.ClearAllItem();
				routeInfo.ClearBackupItemBackup();
				routeInfo.ClearBackupItem();

				RouteManager.CancelRoute(); // stop route

				m_pConfig.setValidServiceData(0);
				appState.guideStatus = 0;
				rerouteErrorCount = 0;
				StateMachine.getInstance().onEvent(120);
			}
		};

		MessageDispatcher.getInstance().setTertiaryListener(listener);
	}

	/**
	 * Posts message 4 with the type-two text. From either callback, the quaternary listener clears
	 * the reroute flag, adds one to rerouteErrorCount and returns the loop to step 0.
	 */
	private void showRerouteErrorTypeTwo() {
		DataRecord messageData = new DataRecord();
		Message message = MessageDispatcher.getInstance().handler.obtainMessage();
		messageData.count = R.string.messagebox_msg_reroute_err_type2;
		message.what = 4;
		message.obj = messageData;
		MessageDispatcher.getInstance().handler.sendMessage(message);

		MessageDispatcher.Listener listener = new MessageDispatcher.Listener() {

			@Override
			public void onStarted() {
				m_pConfig.m_stDriveInfo.routeStatus.rerouteFlag = 0;
				m_pConfig.SetReRouteFlag(0);
				rerouteErrorCount++;
				pageIndex = 0;
				rerouteInProgress = false;
			}

			@Override
			public void onFinished() {
				m_pConfig.m_stDriveInfo.routeStatus.rerouteFlag = 0;
				m_pConfig.SetReRouteFlag(0);
				rerouteErrorCount++;
				pageIndex = 0;
				rerouteInProgress = false;
			}
		};

		MessageDispatcher.getInstance().setQuaternaryListener(listener);
	}

	/**
	 * Posts message 1 and sets the primary listener. It works like the type-one dialog but resets
	 * rerouteFailCount instead.
	 */
	private void showRerouteErrorTypeOneFlag() {
		DataRecord messageData = new DataRecord();
		Message message = MessageDispatcher.getInstance().handler.obtainMessage();
		messageData.count = R.string.messagebox_msg_reroute_err_type1;
		message.what = 1;
		message.obj = messageData;
		MessageDispatcher.getInstance().handler.sendMessage(message);

		MessageDispatcher.Listener listener = new MessageDispatcher.Listener() {

			@Override
			public void onStarted() {
				MgrConfigCourseInfo routeInfo = MgrConfigCourseInfo.getInstance();
				routeInfo.ClearAllItem();
				routeInfo.ClearBackupItemBackup();
				routeInfo.ClearBackupItem();

				m_pConfig.setValidServiceData(0);
				appState.guideStatus = 0;
				RouteManager.CancelRoute(); // stop route
				StateMachine.getInstance().onEvent(120);

				rerouteFailCount = 0;
			}

			@Override
			public void onFinished() {
				MgrConfigCourseInfo routeInfo = MgrConfigCourseInfo.getInstance();
				routeInfo.ClearAllItem();
				routeInfo.ClearBackupItemBackup();
				routeInfo.ClearBackupItem();

				m_pConfig.setValidServiceData(0);
				appState.guideStatus = 0;
				RouteManager.CancelRoute(); // stop route
				StateMachine.getInstance().onEvent(120);

				rerouteFailCount = 0;
			}
		};

		MessageDispatcher.getInstance().setPrimaryListener(listener);
	}

	/**
	 * Posts message 2 and sets the secondary listener. It adds one to rerouteFailCount per
	 * callback and returns the loop to step 0.
	 */
	private void showRerouteErrorTypeTwoFlag() {
		DataRecord messageData = new DataRecord();
		Message message = MessageDispatcher.getInstance().handler.obtainMessage();
		messageData.count = R.string.messagebox_msg_reroute_err_type2;
		message.what = 2;
		message.obj = messageData;
		MessageDispatcher.getInstance().handler.sendMessage(message);

		MessageDispatcher.Listener listener = new MessageDispatcher.Listener() {

			@Override
			public void onStarted() {
				m_pConfig.m_stDriveInfo.routeStatus.rerouteFlag = 0;
				m_pConfig.SetReRouteFlag(0);
				rerouteFailCount++;
				pageIndex = 0;
				rerouteInProgress = false;
			}

			@Override
			public void onFinished() {
				m_pConfig.m_stDriveInfo.routeStatus.rerouteFlag = 0;
				m_pConfig.SetReRouteFlag(0);
				rerouteFailCount++;
				pageIndex = 0;
				rerouteInProgress = false;
			}
		};

		MessageDispatcher.getInstance().setSecondaryListener(listener);
	}

	/**
	 * Does nothing when the recent list is empty. Otherwise it sorts the list with BY_REGISTER_DESC
	 * and names the first entry. Meanwhile the view angle moves to 10 after 200 ms and the scale
	 * to 5000, each over 5 s.
	 */
	private void showRecentDestDialog() {
		if (FavoriteManager.getInstance().recentDests.size() <= 0) return;

		mAnimationManager.stop(12);
		mAnimationManager.startFloatAnim(8, 200L, 5000L, moduleDraw.getMapVAngle(), 10.0F);
		mAnimationManager.startFloatAnim(4, 0L, 5000L, moduleDraw.getScale(), 5000.0F);
		mAnimationManager.refreshAll();

		Collections.sort(FavoriteManager.getInstance().recentDests, FavoriteManager.BY_REGISTER_DESC);

		final String szPoiName = FavoriteManager.getInstance().recentDests.get(0).poiName;
		recentDestDialog = new Dialog(AtlanSmart.appContext);
		recentDestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = (LayoutInflater) AtlanSmart.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Reuses the login popup layout. Its no button ends the route, and its yes button only
		// closes the dialog.
		final View view = inflater.inflate(R.layout.login_popup, null);

		TextView title = view.findViewById(R.id.login_title);
		title.setText(R.string.messagebox_title_info_recent_dest);
		TextView guide = view.findViewById(R.id.login_guide_txt);
		guide.setText(szPoiName + AtlanSmart.getString2(R.string.messagebox_msg_info_recent_dest));
		TextView no = view.findViewById(R.id.login_no);
		no.setOnClickListener(v -> onRecentDestNo(v));
		TextView yes = view.findViewById(R.id.login_yes);
		yes.setOnClickListener(v -> onRecentDestYes(v));

		recentDestDialog.setContentView(view);
		recentDestDialog.setCancelable(true);
		recentDestDialog.setCanceledOnTouchOutside(true);
		// A transparent window background leaves only the inflated layout visible.
		recentDestDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		recentDestDialog.show();
	}

	/**
	 * Restamps both touch and update times. getContentView calls it while building the screen.
	 */
	private void resetTouchTime() {
		lastTouchTime = lastUpdateTime = System.currentTimeMillis();
	}

	/**
	 * Capture button handler; it fires state event 74.
	 */
	private static void onCaptureClick(View view) {
		StateMachine.getInstance().onEvent(74);
	}

	/**
	 * Declining clears the course and its backups, marks the view menu closed, cancels the route
	 * and fires state event 120 before closing the dialog.
	 */
	private void onRecentDestNo(View uiview) {
		MgrConfigCourseInfo routeInfo = MgrConfigCourseInfo.getInstance();
		routeInfo.ClearAllItem();
		routeInfo.ClearBackupItemBackup();
		routeInfo.ClearBackupItem();

		m_pConfig.m_nViewMenuClose = 1;
		RouteManager.CancelRoute(); // stop route
		m_pConfig.setValidServiceData(0);
		StateMachine.getInstance().onEvent(120);
		recentDestDialog.dismiss();
	}

	private void onRecentDestYes(View uiview) {
		recentDestDialog.dismiss();
	}

	/**
	 * Runs on the UI thread and shows all text accumulated so far.
	 */
	private void updateMemoryText() {
		memoryText.setText(memoryLog);
	}

	/**
	 * Runs on a worker thread every 5 s while the MEMORY_TEXTVIEW_VISIBLE preference is on. It
	 * appends native, graphics and java stats for each running process, then a free-memory sum
	 * read from /proc/meminfo, and posts the display update.
	 */
	private void readMemoryInfo() {
		try {
			ActivityManager activityManager = (ActivityManager) AtlanSmart.appContext.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();

			// TreeMap orders processes by pid; a repeated pid keeps the last name.
			Map<Integer, String> pidMap = new TreeMap<>();
			for (ActivityManager.RunningAppProcessInfo process : procList) {
				pidMap.put(process.pid, process.processName);
			}

			// Get the memory information for each process
			for (int pid : pidMap.keySet()) {
				Debug.MemoryInfo[] memoryInfoArray = ((ActivityManager) AtlanSmart.appContext.getSystemService(Context.ACTIVITY_SERVICE))
						.getProcessMemoryInfo(new int[]{pid});

				for (Debug.MemoryInfo memoryInfo : memoryInfoArray) {
					for (Map.Entry<String, String> entry : memoryInfo.getMemoryStats().entrySet()) {
						// A stat key is logged under the first of native, graphics and java that
						// it contains.
						if (entry.getKey().contains("native")) {
							memoryLog.append("native::").append(entry.getValue()).append("\n");
						} else if (entry.getKey().contains("graphics")) {
							memoryLog.append("graphics::").append(entry.getValue()).append("\n");
						} else if (entry.getKey().contains("java")) {
							memoryLog.append("java::").append(entry.getValue()).append("\n");
						}
					}
				}
			}

			// Captures the first word, colon and number found in each meminfo line.
			Pattern p = Pattern.compile("([a-zA-Z]+):\\s*(\\d+)");
			long memFreeSize = 0L;

			try {
				RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
				String line;

				while ((line = reader.readLine()) != null) {
					Matcher m = p.matcher(line);

					if (m.find()) {
						if (m.group(1).equalsIgnoreCase("MemFree")) {
							memFreeSize += Long.parseLong(m.group(2));
						}
						// The sum line is appended when SwapFree is reached. It holds every
						// MemFree value read before it plus SwapFree.
						if (m.group(1).equalsIgnoreCase("SwapFree")) {
							memFreeSize += Long.parseLong(m.group(2));
							memoryLog.append("M&SFree :: ").append(memFreeSize).append("\n");
						}
					}
				}

				reader.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}

			((Activity) AtlanSmart.appContext).runOnUiThread(() -> updateMemoryText());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on a worker thread started by step 2. Results arrive in rerouteListener.
	 */
	private void requestReroute() {
		ObStaticMethod.refreshHighwayLayer();
		if (truckReroute) {
			RouteManager.DeleteTruckGuideData();
			RouteManager.Reroute(64, rerouteListener);
		} else {
			RouteManager.Reroute(rerouteListener);
		}
	}

	/**
	 * Runs on a worker thread after arrival. It passes a 4-byte little-endian buffer to native
	 * route command 11.
	 */
	private static void queryRouteState() {
		ByteBuffer buff = ByteBuffer.allocate(4);
		buff.order(ByteOrder.LITTLE_ENDIAN);
		buff.position(0);
		Natives.JNIRouteManager(null, 11, buff.array());
		buff.position(0);
	}

	/**
	 * Ends the route on a worker thread after arrival: command 103 in truck mode with an active
	 * truck limit, otherwise command 99.
	 */
	private void finishRoute() {
		if (m_pConfig.naviMode.getCurrType() == NaviModeType.TRUCK && appState.truckLimitActive) {
			Natives.JNIRouteManager(null, 103, null);
		} else {
			Natives.JNIRouteManager(null, 99, null);
		}
	}

	/**
	 * Runs on a worker thread started by step 3. Resetting pageIndex and rerouteInProgress here is
	 * what moves the loop out of step 3 when the route type is 1.
	 */
	private void rerouteTpeg() {
		RouteManager.RerouteTPEG();
		pageIndex = 0;
		rerouteInProgress = false;
		MgrConfig.getInstance().initNewLaneGuidData();
	}

	/**
	 * Runs on the UI thread. In truck mode it creates and attaches the warning view once
	 * components are ready, then shows it. Route option 64 is stored unless the truck branch
	 * returned early.
	 */
	private void showTruckLimitWarning() {
		if (m_pConfig.naviMode.getCurrType() == NaviModeType.TRUCK) {
			if (!ComponentManager.isInitialized()) return;
			if (truckLimitWarning == null) {
				truckLimitWarning = new TruckLimitWarningManager();
				truckLimitWarning.attach(rootView);
			}
			if (truckLimitWarning != null) {
				truckLimitWarning.showWarning();
			}
		}
		m_pConfig.m_nSelectRouteOption = 64;
	}

	/**
	 * Tracks stretches with speed 0 or less. A stretch starts only in state 3, and its length is
	 * added to gpsLostDuration when speed rises above 0.
	 */
	private void updateGpsTimer() {
		if (m_pConfig.m_GpsInfo.speed > 0 && appState.gpsLost) {
			appState.gpsLostDuration += System.currentTimeMillis() - appState.gpsLostStart;
			appState.gpsLost = false;
		}
		if (m_pConfig.m_GpsInfo.speed <= 0 && !appState.gpsLost
				&& StateMachine.getInstance().getStateId() == 3) {
			appState.gpsLost = true;
			appState.gpsLostStart = System.currentTimeMillis();
		}
	}

	/**
	 * Used in map view types 4 and 5. The first 256 bytes, up to the first zero byte, are decoded
	 * as UTF-8: bytes 'A', 'B', 0 give length 2 and text AB, and with no zero byte all 256 are
	 * used. Drive mode 0 shows only this text. Other modes prepend the int at offset 256 as a
	 * formatted distance in green.
	 */
	private void updateChapterInfo() {
		sharedBuffer.clear();

		Natives.JNIChapterMap(null, 3, sharedBuffer.array());

		sharedBuffer.position(0);

		final int readSize = 256;
		byte[] byteArray = new byte[readSize];
		ByteBuffer byteBuffer = ByteBuffer.allocate(readSize);

		Charset cs = StandardCharsets.UTF_8;
		// Moves the position to 256, so the later getInt reads bytes 256..259 in the order set by
		// getContentView.
		sharedBuffer.get(byteArray, 0, readSize);

		int len = 0;
		for (; len < readSize; len++) {
			if (byteArray[len] == 0) {
				break;
			}
		}

		byteBuffer.clear();
		byteBuffer.put(byteArray, 0, len);
		byteBuffer.flip();

		String location = "";
		if (len > 0) {
			location = cs.decode(byteBuffer).toString();
		}

		if (appState.getDriveMode() == 0) {
			chapterInfoText.setText(location);
		} else {
			int distValue = sharedBuffer.getInt();
			String dis = DisplayFormatter.formatDistanceKmOrMetersCompact(distValue);
			if (distValue < 1000) {
				chapterInfoText.setText(Html.fromHtml("\ub0b4\uc704\uce58\uc5d0\uc11c <font color=\"#a8ff00\">" + dis + "</font> " + location));
			} else {
				chapterInfoText.setText(Html.fromHtml("\ub0b4\uc704\uce58\uc5d0\uc11c <font color=\"#a8ff00\">" + dis + "</font> " + location));
			}
		}
	}

	@Override
	public void initViews() {
	}

	/**
	 * Builds the drive screen and must run before onUpdate. It caches singletons, resets lane
	 * guides, flushes a pending driver log and loads route guidance data. It also creates the
	 * waiting overlay, sends the display density to native code and sets the camera anchor and
	 * initial heading. Finally it records the trip start and, in EV mode, starts the EV search.
	 */
	@Override
	public ViewGroup getContentView() {
		rootView = (ViewGroup) LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.chapter_drive, null);
		// Components attach to the new root before being restarted below.
		ComponentManager.attach(rootView);
		stateManager = StateManager.getInstance();
		// get configs
		appState = AppState.getInstance();
		moduleDraw = ModuleDraw.getInstance();
		mAnimationManager = MapAnimManager.getInstance();
		m_pConfig = MgrConfig.getInstance();

		appState.laneGuideList.clear();
		MgrConfig.getInstance().initNewLaneGuidData();

		ComponentManager.restartAll();

		// Debug history log entry with start time, goal name and address.
		if (DebugFlags.gpsLogEnabled) {
			try {
				BufferedWriter bufferWritter = new BufferedWriter(new FileWriter(
						AtlanPaths.internalRootPath + "GPSLOGHistory.txt", true));
				bufferWritter.write("\r\n\r\n ............ ChapterDrive  ..............\r\n");
				Calendar cal = Calendar.getInstance();
				SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				bufferWritter.write("start time " + df.format(cal.getTime()) + "\r\n");
				bufferWritter.write("Goal : " + MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.poiName + "\r\n");
				bufferWritter.write("Goal : " + MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.lcodeAddress + "\r\n");
				bufferWritter.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (appState.resetUpdateTime) {
			appState.resetUpdateTime = false;
		}

		MgrConfigCourseInfo routeInfo = MgrConfigCourseInfo.getInstance();

		guideMode = m_pConfig.m_stDriveInfo.crossInfo.guideMode;

		// A pending driver log from the last guidance is sent and reset. The no-route drive list
		// is added only when noRouteLong is set, and the no-route fields are then cleared.
		if (appState.driverLogPending) {
			DriverTypeLogManager DTLInstance = DriverTypeLogManager.getInstance();
			DTLInstance.makeDriverTypeAfterRgend();
			if (appState.noRouteDrive != null) {
				if (appState.noRouteLong) {
					DTLInstance.setNoRouteDrvList(appState.noRouteDrive);
					appState.noRouteLong = false;
				}
				appState.noRouteDrive = null;
				appState.noRouteLocation = null;
				appState.noRouteDistance = 0;
				appState.noRouteTime = 0;
			}

			String logData = DTLInstance.SetDriverTypeJSON();
			DTLInstance.sendUsrData2(logData);
			DTLInstance.initDriverTypeLogData();

			if (DTLInstance.isSaved()) {
				DTLInstance.deleteLogFile();
			}
		}
		appState.driverLogPending = false;

		if (appState.rgStopStyle == null) {
			appState.rgStopStyle = new RgStopStyle();
		}

		// The stop-style record takes two values from the selected route's simplified result, plus
		// the POI id and coordinates from the detail location info.
		appState.rgStopStyle.setEstdrvDistance(m_pConfig.m_simplyResult[appState.getSelectedRouteIndex()].getHourOffset());
		appState.rgStopStyle.setEstdrvTime(m_pConfig.m_simplyResult[appState.getSelectedRouteIndex()].getOffsetSeconds());
		appState.rgStopStyle.setPoiId(m_pConfig.m_stDetailLocInfo.m_nPoiID);

		double[] pt = new double[2];
		pt[0] = m_pConfig.m_stDetailLocInfo.m_nPoiCoordX;
		pt[1] = m_pConfig.m_stDetailLocInfo.m_nPoiCoordY;
		appState.rgStopStyle.setPoiPos(pt);

		AppLog.log("navdev", "POI ID : " + appState.rgStopStyle.getPoiId());
		AppLog.log("navdev", "POI POINT X : " + appState.rgStopStyle.getPoiPos()[0] + " Y : " + appState.rgStopStyle.getPoiPos()[1]);

		appState.routeChanged = false;

		// Without valid service data, the engine route is cleared and stopped and the course items
		// are dropped.
		if (m_pConfig.GetValidServiceData() == 0) {
			EngineSettings.clearRoute();
			EngineSettings.stopRoute();
			routeInfo.ClearAllItem();
		}

		// View type 4 gets the recommend view with auto-hide off; other types get the drive view.
		if (m_pConfig.m_nMapModeViewType == 4) {
			moduleDraw.initRecommendView(0);
			ObSubButtonController.getInstance().setAutoHide(false);
		} else {
			moduleDraw.initDriveView(0);
		}

		Natives.JNIRouteSummaryInfo(null, 2, null);
		Natives.JNIMgrConfig(null, 103, null);

		// Guide, link and position data are loaded before checkGoalProximity scans the link table.
		appState.currentRouteOption = appState.selectedRouteOption;
		m_pConfig.GetRouteGuideServiceData();
		m_pConfig.GetTotalLinkCount();
		m_pConfig.GetRouteLinkInfo();
		m_pConfig.GetRoutePosServiceData();
		m_pConfig.GetTotalLinkCount();
		m_pConfig.GetRouteLinkInfo();
		checkGoalProximity();

		chapterInfoText = (TextViewEx) rootView.findViewById(R.id.chapterdrive_Info);
		memoryText = (TextView) rootView.findViewById(R.id.memory_textview);

		// Fresh counters, so the first step-1 pass refreshes at once and the first EV search is
		// due immediately.
		lastUpdateTime3 = 0L;
		rerouteInProgress = false;
		rerouteFailCount = 0;
		lastEvRouteTime = 0L;

		// The overlay is added to the root and centered. The cast assumes the layout's root is a
		// RelativeLayout.
		waitingLayout = (LinearLayout) LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.waitingdialog, null);
		waitingText = waitingLayout.findViewById(R.id.waiting_text);
		waitingText.setText(AtlanSmart.getString2(R.string.route_breakaway));

		rootView.addView(waitingLayout);
		RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) waitingLayout.getLayoutParams();

		rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		waitingLayout.setLayoutParams(rParams);
		waitingLayout.setVisibility(View.INVISIBLE);

		resetTouchTime();

		// mapmode change listener
		registerMapListener();

		Natives.RealGPSNSVC2(null, 0, null);

		rootView.requestLayout();

		// A restore keeps the existing draw module state.
		if (!appState.isRestoring()) {
			moduleDraw.init(AtlanSmart.appContext);
		}

		// Must be set before any updateChapterInfo call, which reads the trailing int in this
		// order.
		sharedBuffer.order(ByteOrder.LITTLE_ENDIAN);
		ByteBuffer buff = ByteBuffer.allocate(4);
		buff.order(ByteOrder.LITTLE_ENDIAN);
		buff.putInt(DeviceInfo.getInstance().getDensityDpi());
		// Sends the screen density as one little-endian int to native chapter-map command 9.
		Natives.JNIChapterMap(buff.array(), 9, null);

		rgSummaryText = (TextView) rootView.findViewById(R.id.rgsummary_str);
		rgSummaryPlayTime = (TextView) rootView.findViewById(R.id.rgsummary_play_time);
		rgSummaryDeleteText = (TextView) rootView.findViewById(R.id.rgsummary_delete_str);
		Button captureButton = rootView.findViewById(R.id.btnCapture);
		captureButton.setOnClickListener(v -> onCaptureClick(v));

		// When m_bNormalTerminate was false, it is set to true and the recent-destination prompt
		// is offered once.
		if (!m_pConfig.m_bNormalTerminate) {
			m_pConfig.m_bNormalTerminate = true;
			showRecentDestDialog();
		}
		if (m_pConfig.m_nMapModeViewType != 4) {
			m_pConfig.SetShowTpegLine(AtlanSmart.prefs.getInt("tpeg_ctt_state", 0));
		}
		if (mMargin == 0.0F)
			mMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 108.0F, AtlanSmart.appContext.getResources().getDisplayMetrics());

		moduleDraw.getViewRect(m_kScreenRect);
		appState.startupState.demoRunning = false;

		// set initial position
		laneMargin = resources.getDimensionPixelSize(R.dimen.obbottom_layer_lane_margin_Bottom) * 3;
		int screenHeight = DeviceInfo.getInstance().getScreenHeight();

		if (appState.isPortrait) {
			cameraAnchor = (float) (resources.getDimensionPixelSize(R.dimen.obbottom_layer_height) + laneMargin
					+ resources.getDimensionPixelSize(R.dimen.current_camera_anchor_space)) / screenHeight;
		} else {
			cameraAnchor = (float) (resources.getDimensionPixelSize(R.dimen.obbottom_layer_height)
					+ resources.getDimensionPixelSize(R.dimen.current_camera_anchor_space)) / screenHeight;
		}
		// Outside simulation, restoreMode and view type 4, the map starts aligned with the
		// map-match bearing. The sub buttons start hidden unless restoring.
		if (m_pConfig.GetSimulationMode() != 1 && !appState.restoreMode && m_pConfig.m_nMapModeViewType != 4) {
			float map_level = m_pConfig.m_MapMatchInfo.bearing;
			moduleDraw.setMapTilt(map_level);
			moduleDraw.setMatchedHeading(map_level);
			if (!appState.isRestoring()) {
				ObSubButtonController.getInstance().hide(true);
			}
		}

		// On the first entry for a trip, it records the goal, the start time and the GPS position
		// as the trip start.
		if (AppState.getInstance().tripStartPending) {
			AppState.getInstance().tripStartPending = false;
			appState.setTripGoal(m_pConfig.m_stDetailLocInfo.ToUistruct_searchitem());
			m_pConfig.m_stDetailLocInfo.StartTime = System.currentTimeMillis();

			m_pConfig.m_stDetailLocInfo.m_nStartPoiCoordX = m_pConfig.m_GpsInfo.lon;
			m_pConfig.m_stDetailLocInfo.m_nStartPoiCoordY = m_pConfig.m_GpsInfo.lat;
			appState.setTripStart(m_pConfig.m_stDetailLocInfo.ToUistruct_searchitem());
		}

		appState.truckLimitActive = false;
		appState.truckLimitMessage = "";

		// EV mode searches around the course start in simulation and around the current center
		// otherwise, then starts listening for EV touches.
		if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC) {
			if (m_pConfig.GetSimulationMode() == 1) {
				BlockEntry startPoint = new BlockEntry();
				MgrConfigCourseInfo.getInstance().GetStartPos(startPoint);
				moduleDraw.setCenterPoint(startPoint.header.startPoint.getX(), startPoint.header.startPoint.getY());
				EvDynamicSearchManager.INSTANCE.searchEVAroundCenter(false, true);
			} else {
				EvDynamicSearchManager.INSTANCE.searchEVAroundCenter(false, false);
			}
			AtlanSmart.moveDrive.setEVDynamicTouchListener(evTouchListener);
		}

		// A restore shows the sub buttons in mode 1; otherwise mode 0 is used.
		if (appState.isRestoring()) {
			lastTouchTime = System.currentTimeMillis();
			ObSubButtonController.getInstance().show();
			appState.setSubButtonMode(1);
		} else {
			appState.setSubButtonMode(0);
		}

		lastRefreshTime = System.currentTimeMillis();

		// A pending via guide has its shown and played flags reset.
		if (AppState.getInstance().viaGuidePending) {
			AppState.getInstance().viaGuidePending = false;
			AppState.getInstance().viaGuideShown = false;
			AppState.getInstance().viaGuidePlayed = false;
		}

		return rootView;
	}

	/**
	 * Tears down the screen. Components are released only when no valid route remains, animations
	 * and the state manager are reset, and the weather popup is closed. The trip ends outside
	 * simulation when the next state is 120, 4 or 11. EV mode drops its touch listener and delayed
	 * syncs and, without valid service data, resets battery settings to 0, 80 and unset.
	 * Simulation is switched off before the base release.
	 */
	@Override
	public void releaseView() {
		if (DebugFlags.gpsLogEnabled) {
			try {
				BufferedWriter bufferWritter = new BufferedWriter(new FileWriter(
						AtlanPaths.internalRootPath + "GPSLOGHistory.txt", true));
				bufferWritter.write("\r\n ............ ChapterDrive close ..............\r\n\r\n");
				Calendar cal = Calendar.getInstance();
				SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				bufferWritter.write("End time " + df.format(cal.getTime())
						+ "\r\n.....................................\r\n\r\n");
				bufferWritter.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		appState.startupState.demoRunning = false;

		if (MgrConfig.getInstance().getValidServiceData() == 0) {
			ComponentManager.release();
		}

		if (rootView == null) {
			AppLog.error("Viewlayout == null");
		}
		if (rootView.getParent() == null) {
			AppLog.error("Viewlayout.getParent() == null");
		}

		// Outside view type 4 the TPEG line is hidden.
		if (m_pConfig.m_nMapModeViewType != 4) {
			m_pConfig.SetShowTpegLine(0);
		}
		moduleDraw.setFollowing(false);
		moduleDraw.setAnimating(false);
		mAnimationManager.resetAnims();
		stateManager.reset();

		if (weatherPopup != null) {
			weatherPopup.hide();
			weatherPopup = null;
		}
		WeatherManager.getInstance().loading = false;
		m_pConfig.m_szSearchWord = "";
		if (m_pConfig.GetSimulationMode() == 0 && (StateMachine.getInstance().nextStateId == 120
				|| StateMachine.getInstance().nextStateId == 4 || StateMachine.getInstance().nextStateId == 11)) {
			appState.endTrip();
			ObStaticMethod.clearDriveState();
			MgrConfigCourseInfo.getInstance().m_GoalPosInfo.clear();
		}

		if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC) {
			AtlanSmart.moveDrive.setEVDynamicTouchListener(null);

			if (delayHandler != null) {
				delayHandler.removeCallbacksAndMessages(null);
				delayHandler = null;
			}

			if (m_pConfig.getValidServiceData() != 1) {
				m_pConfig.evUseBatteryPercent = 0;
				m_pConfig.evRemainBatteryPercent = 80;
				m_pConfig.evIsSetBatteryPercent = false;
			}
		}

		if (m_pConfig.GetSimulationMode() == 1) {
			m_pConfig.SetSimulationMode(0);
		}

		super.releaseView();
	}

	/**
	 * Outside view types 4 and 5, it leaves cache-only map use and sets startup mode 0. It then
	 * schedules an immediate refresh and makes the next onUpdate start at step 1, so GPS is not
	 * read on that pass.
	 */
	@Override
	public void setDrawerOpen(boolean bDrawer) {
		if (m_pConfig.m_nMapModeViewType != 5 && m_pConfig.m_nMapModeViewType != 4) {
			m_pConfig.UseCacheMapOnly(false);
			appState.startupState.setMode(0);
		}
		needsRefresh = true;

		pageIndex = 1;
		appState.drawerOpen = bDrawer;
	}

	/**
	 * Called repeatedly. The parts before the suspend check run on every call, including the
	 * recursive ones, and then a step machine on pageIndex runs. Steps 0 and 1 normally end by
	 * calling onUpdate again, so one call runs steps 0, 1 and 2. Step 2 leaves pageIndex at 0, 3
	 * or 2, and step 3 runs on a later call. Map view types 4 and 5 skip the steps and only
	 * refresh info.
	 */
	@Override
	public void onUpdate() {
		// Speeds under 10 keep restamping lastUpdateTime.
		if (m_pConfig.m_GpsInfo.speed < 10) {
			lastUpdateTime = System.currentTimeMillis();
		}
		// If the clock moved backwards, the window restarts instead of waiting for the old time to
		// come round again.
		if (System.currentTimeMillis() - lastRefreshTime < 0L) {
			lastRefreshTime = System.currentTimeMillis();
		}
		if (System.currentTimeMillis() > lastRefreshTime + 5000L) {
			if (AtlanSmart.prefs.getBoolean("MEMORY_TEXTVIEW_VISIBLE", false)) {
				memoryText.setVisibility(View.VISIBLE);
				new Thread(() -> readMemoryInfo()).start();
			} else {
				memoryText.setVisibility(View.GONE);
			}
			lastRefreshTime = System.currentTimeMillis();
		}
		updateGpsTimer();
		// While restoring with components ready, each call resets animations and shows the demo
		// sub-button layout with auto-hide off.
		if (appState.isRestoring() && ComponentManager.isInitialized()) {
			mAnimationManager.resetAnims();
			appState.startupState.demoRunning = true;
			appState.setSubButtonMode(1);
			ObSubButtonController.getInstance().showDemo(true, null);
			lastTouchTime = System.currentTimeMillis();
			ObSubButtonController.getInstance().show();
			ObSubButtonController.getInstance().setAutoHide(false);
			appState.onDemoStarted();
		}
		// An open weather popup keeps the touch time fresh, so auto-hide waits.
		if (m_pConfig.isWeatherDetailEnable) {
			if (weatherPopup != null && weatherPopup.isShowing()) {
				lastTouchTime = System.currentTimeMillis();
			}
		}
		// View type 4 runs the auto-hide check after 1 s without a touch, or after 5 s while a
		// menu is open.
		if (m_pConfig.m_nMapModeViewType == 4 && !ObSubButtonController.getInstance().isLocked()) {
			if (!m_pConfig._isAllRouteMenuOpen && !m_pConfig.m_bMenuOpen) {
				if (lastTouchTime + 1000L < System.currentTimeMillis()) {
					ObSubButtonController.getInstance().checkAutoHide();
				}
			} else if (lastTouchTime + 5000L < System.currentTimeMillis()) {
				ObSubButtonController.getInstance().checkAutoHide();
			}
		}
		// VMS data is requested once, guarded by m_nIsReqVMS. This happens only while m_nIsResVMS
		// is 0 and nothing is rerouting, routing or simulating.
		if (m_pConfig.isVMSEnableFlag && m_pConfig.m_nIsResVMS == 0 && !rerouteInProgress && !m_pConfig.IsRouting()
				&& m_pConfig.GetSimulationMode() == 0) {
			if (!m_pConfig.m_nIsReqVMS) {
				m_pConfig.m_nIsReqVMS = true;
				m_pConfig.GetTotalLinkCount();
				m_pConfig.GetRouteLinkInfo();
				searchVms = new SearchVMS();
				searchVms.searchVMS();
			}
		}
		// Road weather follows the same single-request rule with its own flags.
		if (m_pConfig.isRoadWeatherEnableFlag && m_pConfig.m_nIsResRoadWeather == 0 && !rerouteInProgress
				&& !m_pConfig.IsRouting() && m_pConfig.GetSimulationMode() == 0) {
			if (!m_pConfig.m_bIsReqRoadWeather) {
				m_pConfig.m_bIsReqRoadWeather = true;
				m_pConfig.GetTotalLinkCount();
				m_pConfig.GetRouteLinkInfo();
				new RoadWeatherRequest().request();
			}
		}
		// refresh the EV dynamic search every 3 minutes off the highway
		if (m_pConfig.naviMode.getCurrType() == NaviModeType.ELECTRIC
				&& System.currentTimeMillis() > lastEvRouteTime + 180000L) {
			if (m_pConfig.m_stDriveInfo.routeStatus.roadMode == 0) {
				if (m_pConfig.GetSimulationMode() == 1) {
					BlockEntry startPoint = new BlockEntry();
					MgrConfigCourseInfo.getInstance().GetStartPos(startPoint);
					moduleDraw.setCenterPoint(startPoint.header.startPoint.getX(), startPoint.header.startPoint.getY());
					EvDynamicSearchManager.INSTANCE.searchEVAroundCenter(false, true);
				} else {
					EvDynamicSearchManager.INSTANCE.searchEVAroundCenter(false, false);
				}
				lastEvRouteTime = System.currentTimeMillis();
			}
		}
		if (MgrConfig.getInstance().naviMode.getCurrType() != NaviModeType.ELECTRIC) {
			ObSubButtonController.getInstance().hideEvButton();
		}
		// Capture mode asks native view command 10 for the screenshot state. A 0 reply or 100
		// passes reset both the counter and the state.
		if (appState.mapCaptureMode) {
			m_pConfig.m_ScreenshotUpdateTick = System.currentTimeMillis();
			screenshotCount++;
			ByteBuffer buff = ByteBuffer.allocate(4);
			buff.order(ByteOrder.LITTLE_ENDIAN);
			buff.position(0);
			Natives.JNIViewSearchResult(null, 10, buff.array());
			buff.position(0);
			appState.screenshotState = buff.getInt();
			if (appState.screenshotState == 0 || screenshotCount == 100) {
				screenshotCount = 0;
				appState.screenshotState = 0;
			}
		}
		// Debug suspend returns before the sub-button update and the drive loop.
		if (DebugFlags.suspendDrive) {
			return;
		}
		ObSubButtonController.getInstance().update();
		int updateInterval = 1000;
		// View types 4 and 5 use the info-only branch at the end.
		if (m_pConfig.m_nMapModeViewType != 5 && m_pConfig.m_nMapModeViewType != 4) {
			// drive loop steps: 0 read GPS, 1 update map and guidance, 2 check reroute, 3 TPEG reroute
			if (pageIndex == 0) {
				// GPS is read except while a menu is open in simulation.
				if (!m_pConfig.m_bMenuOpen || m_pConfig.GetSimulationMode() != 1) {
					Natives.RealGPSNSVC2(null, 0, null);
					m_pConfig.GetReRouteFlag();
				}
				if (appState.midwayAdded) {
					appState.midwayAdded = false;
					m_pConfig.SetAddMidwayStatus(false);
				}
				// Map-match status 2 or 4 feeds a fixed NMEA sentence to the native parser.
				if (MgrConfig.getInstance().m_MapMatchInfo.status == 2 || MgrConfig.getInstance().m_MapMatchInfo.status == 4) {
					byte[] bytes = "$GPRMC,065440.00,A,0,N,0,E,0.8,310.3,111017,5.9,W,D*2F".getBytes();
					Natives.GPSParsing(bytes, bytes.length);
				}
				pageIndex = 1;
				onUpdate();
			} else if (pageIndex == 1) {
				// The guidance refresh interval is 1 s, or 2 s in simulation.
				if (m_pConfig.GetSimulationMode() == 1) {
					updateInterval = 2000;
				}
				if (appState.startupState.demoRunning) {
					refreshHandler.sendEmptyMessage(0);
				}
				// Camera logic is skipped while restoring, in a demo and in view type 4.
				if (!appState.isRestoring() && !appState.startupState.demoRunning && m_pConfig.m_nMapModeViewType != 4) {
					changeAutoMapMode();
				}
				// If the clock moved back, the interval restarts.
				if (System.currentTimeMillis() - lastUpdateTime3 < 0L) {
					lastUpdateTime3 = System.currentTimeMillis();
				}
				// Runs every interval, or at once after setDrawerOpen. It fetches drive and
				// summary data, plus highway data on roadMode 1, then refreshes guide info and
				// components.
				if (needsRefresh || System.currentTimeMillis() - lastUpdateTime3 > updateInterval) {
					m_pConfig.GetDriveInfo();
					m_pConfig.GetServiceDataRouteSummaryBaseInfo();
					if (m_pConfig.m_stDriveInfo.routeStatus.roadMode == 1) {
						m_pConfig.GetHighwayInfo();
						HighwayPanel.getInstance();
					}
					GuideInfoManager.refresh();
					if (lastStatus != GuideInfoManager.getVersion()) {
						lastStatus = GuideInfoManager.getVersion();
						ObCross.getInstance().resetIndices();
					}
					if (m_pConfig.naviMode.getCurrType() == NaviModeType.TRUCK) {
						m_pConfig.GetTruckLimitInfo();
					}
					needsRefresh = false;
					lastUpdateTime3 = System.currentTimeMillis();
					ComponentManager.refresh();
					stateManager.refresh();
					if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.TRUCK) {
						// Returns with pageIndex still 1 until components are ready, so the truck
						// warning retries on later calls.
						if (!ComponentManager.isInitialized()) {
							return;
						}
						if (truckLimitWarning == null) {
							truckLimitWarning = new TruckLimitWarningManager();
							truckLimitWarning.attach(rootView);
						}
						if (truckLimitWarning != null) {
							truckLimitWarning.update();
						}
					}
					// Until rgSummaryReady is set, each refresh asks native GPS command 3. Any
					// nonzero int sets the flag.
					if (m_pConfig.isRGSummaryEnable && !appState.rgSummaryReady) {
						ByteBuffer buff = ByteBuffer.allocate(4);
						buff.order(ByteOrder.LITTLE_ENDIAN);
						buff.position(0);
						Natives.RealGPSNSVC2(null, 3, buff.array());
						buff.position(0);
						try {
							appState.rgSummaryReady = buff.getInt() != 0;
						} catch (Exception e) {
							appState.rgSummaryReady = true;
						}
					}
					// For a newly added via point, it resets the via guide flags and adds its
					// voice data when the language is 0. The bottom-bar notice shows once because
					// viaPointAdded is cleared.
					if (ComponentManager.isInitialized() && AppState.getInstance().viaPointAdded
							&& MgrConfigCourseInfo.getInstance().GetMidWayCount() > 0) {
						if (AppState.getInstance().viaGuidePending) {
							AppState.getInstance().viaGuidePending = false;
							AppState.getInstance().viaGuideShown = false;
							AppState.getInstance().viaGuidePlayed = false;
						}
						if (MgrConfig.getInstance().getLanguage() == 0) {
							RouteManager.AddViaPointGuideData();
						}
						ObBottomBar.getInstance().showResourceMessage(R.string.guidance_add_viapoint);
						AppState.getInstance().viaPointAdded = false;
					}
					try {
						// Near-goal trigger: while the matched link is at or before the stored
						// index, the table value at index - 1 is compared with the driven
						// distance. Example: 12040 - 12020 = 20, which is at most 30, so native
						// route command 107 fires once and the index is cleared.
						if (matchedGoalIndex > -1) {
							if (m_pConfig.m_stDriveInfo.matchLink.linkIndex <= matchedGoalIndex) {
								int[] distances = m_pConfig.m_stRGServiceData.table.values;
								// A table shorter than the index returns with pageIndex left at 1.
								if (distances.length < matchedGoalIndex) {
									return;
								}
								if (distances[matchedGoalIndex - 1] - m_pConfig.m_stDriveInfo.distanceInfo.drivenDistance <= 30) {
									matchedGoalIndex = -1;
									Natives.JNIRouteManager(null, 107, null);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Chains straight into step 2 on the same call.
				pageIndex = 2;
				onUpdate();
			} else if (pageIndex == 2) {
				// Simulation never reroutes or detects arrival here.
				if (m_pConfig.GetSimulationMode() == 1) {
					pageIndex = 0;
				} else if (m_pConfig.m_stDriveInfo.routeStatus.rerouteFlag != 1
						&& appState.startupState.getMode() > 0 && appState.startupState.getMode() < 100) {
					// Startup modes 1 to 99 without a set reroute flag also skip the checks.
					pageIndex = 0;
				} else {
					// With valid service data, it runs the arrival, toll and step-3 path when no
					// reroute is wanted, and the reroute branch below otherwise. Without valid
					// service data it goes straight to step 3.
					if (m_pConfig.GetValidServiceData() == 1) {
						if (!appState.rerouteRequested) {
							CameraInfo routeStatus = m_pConfig.m_stDriveInfo.routeStatus;
							if (routeStatus.rerouteFlag != 1 && !rerouteSkipped) {
								if (routeStatus.arrivedFlag == 1) {
									// destination reached: store the trip and show the trip summary
									BlockEntry goalPos = new BlockEntry();
									MgrConfigCourseInfo.getInstance().GetGoalPos(goalPos);
									MgrConfigCourseInfo.getInstance().m_nGoalPosPoiID = MgrConfigCourseInfo.getInstance().m_kSearchItem.poiId;
									MgrConfigCourseInfo.getInstance().m_CheckinGoalPoint.setX(goalPos.header.startPoint.getX());
									MgrConfigCourseInfo.getInstance().m_CheckinGoalPoint.setY(goalPos.header.startPoint.getY());
									MgrConfigCourseInfo.getInstance().m_nTripGoalPosPoiID = goalPos.id;
									MgrConfigCourseInfo.getInstance().m_szTripGoalName = MgrConfigCourseInfo.getInstance().m_kSearchItem.poiName;
									ByteBuffer buff = ByteBuffer.allocate(4);
									buff.order(ByteOrder.LITTLE_ENDIAN);
									buff.clear();
									buff.position(0);
									buff.putInt(1);
									// Sends native route command 3 with int 1 before service data
									// is marked invalid.
									Natives.JNIRouteManager(buff.array(), 3, null);
									m_pConfig.setValidServiceData(0);
									m_pConfig.m_bSearchResultView = false;
									new Thread(() -> queryRouteState()).start();
									// Bound service clients receive speed and safe-camera values,
									// with remaining time, distance and events zeroed.
									if (AtlanSmartService.serviceMessenger != null && appState.serviceConnected == 1) {
										Bundle bundle = new Bundle();
										bundle.putInt("SPEED", m_pConfig.m_GpsInfo.speed);
										bundle.putInt("TIME_REMAIN_HOUR", 0);
										bundle.putInt("TIME_REMAIN_MINUTE", 0);
										bundle.putInt("DISTANCE_ARRIVAL", 0);
										bundle.putInt("EVENT", 0);
										bundle.putInt("NEXT", 0);
										bundle.putInt("DISTANCE_EVENT", 0);
										bundle.putInt("DISTANCE_NEXT", 0);
										bundle.putInt("SAFE", m_pConfig.m_stSafeCameraServiceData.type);
										bundle.putInt("LIMIT", m_pConfig.m_stSafeCameraServiceData.speedLimit);
										bundle.putInt("DISTANCE_SAFE", m_pConfig.m_stSafeCameraServiceData.distance);
										Message message = Message.obtain(null, 2);
										message.setData(bundle);
										try {
											AtlanSmartService.serviceMessenger.send(message);
										} catch (RemoteException e) {
											e.printStackTrace();
										}
									}
									// Broadcasts TRIP_SHOW_BRO with empty parameters on the app's
									// action.
									Intent intent = new Intent();
									intent.setAction("kr.cyretro.AtlanSmart.BMSG_FROM_ATLAN");
									intent.putExtra("TYPE", "TRIP_SHOW_BRO");
									intent.putExtra("PARAM0", "");
									intent.putExtra("PARAM1", "");
									AtlanSmart.appContext.sendBroadcast(intent);
									GpsLogManager.getInstance().onLocation(0L, AtlanSmartService.gpsData, true);
									appState.tripInfoShown = true;
									// Route teardown runs on a worker thread.
									new Thread(() -> finishRoute()).start();
									appState.guideStatus = 0;
									appState.gpsLostStart = 0L;
									Tracker tracker = ((AtlanSmartApp) ((Activity) AtlanSmart.appContext).getApplication())
											.getTracker(AtlanSmartApp.TrackerName.APP_TRACKER);
									// The analytics screen name depends on orientation.
									if (appState.isPortrait) {
										tracker.setScreenName("[2.5]\ud2b8\ub9bd\uc815\ubcf4-\uc138\ub85c");
									} else {
										tracker.setScreenName("[2.5]\ud2b8\ub9bd\uc815\ubcf4-\uac00\ub85c");
									}
									tracker.send(new HitBuilders.ScreenViewBuilder().build());
									appState.endTrip();
									MgrConfig.getInstance().m_bSafeCameraSVC = true;
									MgrConfig.getInstance().setSafeMode();
									// State event 107 follows, and pageIndex stays at 2.
									StateMachine.getInstance().onEvent(107);
									return;
								}
								NaviMode naviMode = m_pConfig.naviMode;
								int carTypeByModeType = naviMode.getCarTypeByModeType(naviMode.getCurrType(), 0);
								int miraVioByModeType = m_pConfig.naviMode.getMiraVioByModeType(m_pConfig.naviMode.getCurrType(), 0);
								// toll discount by hour of day for hi-pass cars
								if (m_pConfig.m_MapMatchInfo.tollGateType == 0 && miraVioByModeType == 1
										&& carTypeByModeType >= 0 && carTypeByModeType <= 2) {
									// Example: hour 6 or 21 gives 50, hour 8 or 19 gives 20, and
									// hour 12 gives 0. Only a changed discount is sent, as car
									// type and discount ints to native config 176. Guide data then
									// reloads and the loop restarts at step 0. lastHourChecked
									// changes only when a discount is sent.
									int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
									if (hour != lastHourChecked) {
										int discount = 20;
										if (hour >= 5 && hour < 7 || hour >= 20 && hour < 22) {
											discount = 50;
										} else if ((hour < 7 || hour >= 9) && (hour < 18 || hour >= 20)) {
											discount = 0;
										}
										if (discount != lastDiscount) {
											ByteBuffer buff = ByteBuffer.allocate(8);
											buff.order(ByteOrder.LITTLE_ENDIAN);
											buff.position(0);
											buff.putInt(carTypeByModeType);
											buff.putInt(discount);
											Natives.JNIMgrConfig(buff.array(), 176, null);
											lastHourChecked = hour;
											lastDiscount = discount;
											m_pConfig.GetRouteGuideServiceData();
											pageIndex = 0;
											return;
										}
									}
								}
								// No reroute is needed, so step 3 runs on the next call.
								pageIndex = 3;
								return;
							}
						}
						// Reroute needed: at most one attempt per second, and only in drive mode
						// 0, outside state 102, when IsRouting is false and no reroute worker is
						// pending.
						if (System.currentTimeMillis() - lastRerouteTime > 1000L) {
							lastRerouteTime = System.currentTimeMillis();
							if (!rerouteInProgress && appState.getDriveMode() == 0
									&& StateMachine.getInstance().getStateId() != 102
									&& !m_pConfig.IsRouting()) {
								rerouteInProgress = true;
								rerouteSkipped = false;
								waitingLayout.setVisibility(View.VISIBLE);
								waitingLayout.requestLayout();
								new Thread(() -> requestReroute()).start();
							}
						}
						// Back to step 0 whether or not a reroute started. rerouteListener resets
						// the state when the reroute finishes.
						pageIndex = 0;
						return;
					}
					pageIndex = 3;
				}
			} else if (pageIndex == 3) {
				appState.drivingDistance = m_pConfig.getDrivingDistance();
				// Route type 1 starts one TPEG reroute worker and keeps pageIndex at 3 until that
				// worker sets it to 0. Other route types leave step 3 at once.
				if (EngineSettings.getRouteType() == 1) {
					m_pConfig.GetTPEGRouteState();
					if (!rerouteInProgress && !m_pConfig.IsRouting()) {
						rerouteInProgress = true;
						new Thread(() -> rerouteTpeg()).start();
					}
				} else {
					pageIndex = 0;
				}
				m_pConfig.GetTPEGRouteState();
				if (m_pConfig.GetSimulationMode() != 1) {
					int m_nTPEGRouteState = m_pConfig.m_nTPEGRouteState;
					// TPEG state 1 restarts lanes and components and shows a request notice on
					// every step-3 pass that sees it.
					if (m_nTPEGRouteState == 1) {
						appState.laneGuideList.clear();
						ComponentManager.restartAll();
						ObBottomBar.getInstance().showTextMessage(resources.getString(R.string.request_reroute_trans_info), 0);
					} else if (m_nTPEGRouteState == 2 && !m_pConfig.m_bTPEGRouteState) {
						m_pConfig.m_bTPEGRouteState = true;
						// State 2 takes the toll for the current car type from the summary, or 0
						// for bikes.
						if (m_pConfig.naviMode.getCurrType() != NaviModeType.BIKE) {
							NaviMode naviMode = m_pConfig.naviMode;
							int carTypeByModeType = naviMode.getCarTypeByModeType(naviMode.getCurrType(), 0);
							m_pConfig.m_stTPEGRouteInfo.toll = m_pConfig.m_stRGServiceData.summaryBaseInfo.tolls[carTypeByModeType];
						} else {
							m_pConfig.m_stTPEGRouteInfo.toll = 0;
						}
						int toll = m_pConfig.m_stTPEGRouteInfo.toll;
						if (toll != lastTpegRouteState) {
							tpegChangeCount += 2;
						}
						lastTpegRouteState = toll;
						TpegRouteSummary summary = m_pConfig.m_stRGServiceData.summaryBaseInfo;
						String entryName = summary.entryName;
						String exitName = summary.exitName;
						// Label priority: exit name on roadMode 1, then entry name, then the via
						// names, where the last non-empty of the three wins. Each label that
						// differs from the previous one adds 1.
						if (exitName.length() != 0 && m_pConfig.m_stDriveInfo.routeStatus.roadMode == 1) {
							if (!lastTpegDirection.equals(String.format("%s \uc9c4\ucd9c", exitName))) {
								tpegChangeCount++;
							}
							lastTpegDirection = String.format("%s \uc9c4\ucd9c", exitName);
						} else if (entryName.length() != 0) {
							if (!lastTpegDirection.equals(String.format("%s \uc9c4\uc785", entryName))) {
								tpegChangeCount++;
							}
							lastTpegDirection = String.format("%s \uc9c4\uc785", entryName);
						} else {
							for (int i = 0; i < 3; i++) {
								String viaName = m_pConfig.m_stRGServiceData.summaryBaseInfo.viaNames[i];
								if (viaName.length() != 0) {
									if (!lastTpegDirection.equals(String.format("%s \uacbd\uc720", viaName))) {
										tpegChangeCount++;
									}
									lastTpegDirection = String.format("%s \uacbd\uc720", viaName);
								}
							}
						}
						// Shows the new-route notice with the toll, rebuilds the guide list,
						// clears the highway item count and refreshes the route view.
						ObBottomBar.getInstance().showTextMessage(resources.getString(R.string.reroute_trans_info), lastTpegRouteState);
						Log.i("rgdev", "GetExtractedRouteSummaryInfo 555");
						RouteChapterManager.getInstance().buildGuideList(0, false);
						ObBottomBar.getInstance().hideWaiting();
						HighwayPanel.getInstance().setItemCount(0);
						RouteViewControl.getInstance().refresh(true);
					} else if (m_nTPEGRouteState == 3 && !m_pConfig.m_bTPEGRouteState) {
						m_pConfig.m_bTPEGRouteState = true;
						RouteViewControl.getInstance().refresh(true);
					}
				}
			}
		} else {
			// Info-only mode stays at step 0 and refreshes chapter info and components every 1 s,
			// or 2 s in simulation. Outside view type 5 it runs the sub-button timeout unless the
			// all-route menu is open.
			pageIndex = 0;
			int infoInterval = m_pConfig.GetSimulationMode() == 1 ? 2000 : 1000;
			if (System.currentTimeMillis() - lastUpdateTime3 > infoInterval) {
				lastUpdateTime3 = System.currentTimeMillis();
				updateChapterInfo();
				ComponentManager.refresh();
			}
			m_pConfig.UseCacheMapOnly(false);
			if (m_pConfig.m_nMapModeViewType != 5 && !m_pConfig._isAllRouteMenuOpen) {
				checkCameraTimeout();
			}
			// The map refreshes only after native drawing has finished.
			if (Natives.DrawIsMapDrawFinished()) {
				MapController.getInstance().refreshMap();
			}
		}
	}

	/**
	 * The truck warning view is released, so a later truck refresh creates and attaches a new one
	 * to the current layout. EV mode searches again, and the static layout returns to its
	 * defaults.
	 */
	@Override
	public void handleConfigChange(Configuration newConfig) {
		appState.setSubButtonMode(0);

		if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.TRUCK) {
			if (truckLimitWarning != null) {
				truckLimitWarning.release();
				truckLimitWarning = null;
			}
		}

		if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC) {
			EvDynamicSearchManager.INSTANCE.searchEVAroundCenter(false, false);
		}

		ObStaticMethod.restoreDefaultLayout();
	}

	// finds a link that the route passes twice close to the goal
	public void checkGoalProximity() {
		// Walks keys from last to first. For each key i, the first entry with the same key but a
		// different bytesA counts as the second pass. If the node bound of entry i lies within 50
		// of the goal, that matching index is stored and the scan ends; otherwise the next key is
		// tried. Example: keys 3, 7, 9, 7 with bytesA 0, 0, 0, 1 give index 1 for i = 3.
		try {
			for (int i = m_pConfig.m_stRGServiceData.table.keys.length - 1; i >= 0; i--) {
				int index = 0;
				while (index < m_pConfig.m_stRGServiceData.table.keys.length) {
					if (m_pConfig.m_stRGServiceData.table.keys[i] == m_pConfig.m_stRGServiceData.table.keys[index]
							&& m_pConfig.m_stRGServiceData.table.bytesA[i] != m_pConfig.m_stRGServiceData.table.bytesA[index]) {
						BlockEntry goalSPos = new BlockEntry();
						MgrConfigCourseInfo.getInstance().GetGoalPos(goalSPos);

						int nodeId = m_pConfig.m_stRGServiceData.table.indexes[i];
						if (MgrConfigCourseInfo.getInstance().GetDistanceTwoPoint(
								m_pConfig.m_stRGServiceData.bounds[nodeId], goalSPos.header.startPoint) <= 50) {
							matchedGoalIndex = index;
						}
						break;
					}
					index++;
				}

				if (matchedGoalIndex > -1) {
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With a menu open, it only closes the sub menu. In simulation it stops the GPS and simulation
	 * helpers, invalidates service data and hides the cross layout. An open weather popup gets a
	 * back press.
	 */
	@Override
	public void onPageReady() {
		super.onPageReady();

		if (m_pConfig.m_bMenuOpen) {
			ObBottomBar.getInstance().hideSubMenu();
			m_pConfig.m_bMenuOpen = false;
			return;
		}

		if (m_pConfig.GetSimulationMode() == 1) {
			EngineSettings.getGpsHelper().stop();
			EngineSettings.getSvcHelper().stopSimulation();
			m_pConfig.SetValidServiceData(0);
			if (ObStaticMethod.isActive()) {
				ObCross.getInstance().crossLayout.setVisibility(View.GONE);
			}
		}

		if (m_pConfig.isWeatherDetailEnable) {
			if (weatherPopup != null && weatherPopup.isShowing()) {
				weatherPopup.handleBack();
			}
		}
	}

	/**
	 * Posts showTruckLimitWarning to the UI thread. rerouteListener calls it after a truck reroute
	 * succeeds.
	 */
	public void requestTruckLimitWarning() {
		((Activity) AtlanSmart.appContext).runOnUiThread(() -> showTruckLimitWarning());
	}

	/**
	 * Creates the popup on first use. releaseView hides and drops it.
	 */
	public void showWeather(int x, int y) {
		if (weatherPopup == null) {
			weatherPopup = new WeatherDetailView();
		}
		weatherPopup.show2(rootView, x, y);
	}

	public boolean isRerouting() {
		return rerouteInProgress;
	}

	/**
	 * True when back only has to close the open menu, which onPageReady then does.
	 */
	public boolean handleBack() {
		return m_pConfig.m_bMenuOpen;
	}

	public boolean isWeatherShowing() {
		return weatherPopup != null && weatherPopup.isShowing();
	}

	/**
	 * Truck mode only. Once components are ready it creates the warning view on first use, then
	 * shows it for true or updates it for false.
	 */
	public void setTruckLimitVisible(boolean b) {
		if (m_pConfig.naviMode.getCurrType() == NaviModeType.TRUCK) {
			if (!ComponentManager.isInitialized()) return;
			if (truckLimitWarning == null) {
				truckLimitWarning = new TruckLimitWarningManager();
				truckLimitWarning.attach(rootView);
			}
			if (truckLimitWarning != null) {
				if (b) {
					truckLimitWarning.show();
				} else {
					truckLimitWarning.update();
				}
			}
		}
	}

	public boolean isTruckLimitShowing() {
		return truckLimitWarning != null && truckLimitWarning.isShowing();
	}

	/**
	 * Posted to the UI thread when animation 128 reaches state 1.
	 */
	private static void refreshBottomBar() {
		ObBottomBar.getInstance().updateRouteHighlights();
	}

	/**
	 * Shows the sub buttons and the restart-guidance layout for view type 4.
	 */
	private void showRecommendMenu() {
		ObSubButtonController.getInstance().show();
		ObSubButtonController.getInstance().setRestartVisible(true);
		ObSubButtonController.getInstance().restartRouteGuideLayout.setVisibility(View.VISIBLE);
	}

	// the photo chosen for a map mark: taken with the camera into getImageFile() or picked from the album
	private Bitmap markImage;

	/**
	 * Fixed path, so each capture replaces the previous photo.
	 */
	public File getImageFile() {
		return new File(AtlanPaths.imgPath + "MarkPhoto.jpg");
	}

	/**
	 * Creates the folder when missing and passes a FileProvider URI as the output. The camera
	 * starts only when some activity resolves the intent, and the result arrives with
	 * REQUEST_CAMERA_PROFILE.
	 */
	public void startCamera() {
		File imageFile = getImageFile();
		if (!imageFile.getParentFile().isDirectory()) {
			imageFile.getParentFile().mkdirs();
		}
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(AtlanSmart.appContext, "kr.cyretro.AtlanSmart.provider", imageFile));
		if (null != cameraIntent.resolveActivity(AtlanSmart.appContext.getPackageManager())) {
			((Activity) AtlanSmart.appContext).startActivityForResult(cameraIntent, AtlanSmart.REQUEST_CAMERA_PROFILE);
		}
	}

	/**
	 * Picks any image type. The result arrives with REQUEST_READ_STORAGE.
	 */
	public void startAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		((Activity) AtlanSmart.appContext).startActivityForResult(intent, AtlanSmart.REQUEST_READ_STORAGE);
	}

	public void setMarkImage(Bitmap bitmap) {
		markImage = bitmap;
	}
}
