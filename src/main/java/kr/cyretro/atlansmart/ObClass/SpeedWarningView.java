/*
 * Draws the driving overlay: the current speed number, a speed or caution sign with a distance or
 * section-average readout, a flashing top banner when the driver is over the limit, and a
 * sudden-stop popup that collapses into a mini SOS button. A single lazily created instance is set
 * up in a fixed order. onCreateView inflates the layout and binds widgets, then initViews attaches
 * the root and sets mReady, and onShow releases cached bitmaps and clears mReady. Each onHide call
 * reads the shared MgrConfig, AppState and StateMachine state and runs updateSpeedMark, which
 * branches into section display, speed-sign display (possibly handing off to showSpeedWarning) or
 * hiding. Sign images are loaded from files and kept in a static cache. The sudden-stop flow is
 * driven by two timestamps here plus flags kept in AppState.
 */
package kr.cyretro.atlansmart.ObClass;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.BaseControl.StrokeTextView;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.Common.FlagBox;
import kr.cyretro.atlansmart.Common.IntBox;
import kr.cyretro.atlansmart.Manager.CautionManager;
import kr.cyretro.atlansmart.Manager.DisplayFormatter;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.Manager.SimulSpeedReader;
import kr.cyretro.atlansmart.Manager.StateManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.STRUCT.NavStep;
import kr.cyretro.atlansmart.STRUCT.SafeCameraServiceData;
import kr.cyretro.atlansmart.SVC.DriveGuideInfo;
import kr.cyretro.atlansmart.SVC.GuideEntry;
import kr.cyretro.atlansmart.SVC.NavState;
import kr.cyretro.atlansmart.SVC.SpeedInfo;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.Utils.AppLog;
import kr.cyretro.atlansmart.Utils.LcsSpeedRequester;
import kr.cyretro.atlansmart.jni.Natives;

import app.network.ServiceFactory;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import app.atlan.AtlanPaths;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * On-board UI module responsible for speed display and warning handling.
 * <p>
 * This view manages:
 * <ul>
 *   <li>Current speed display</li>
 *   <li>School zone / safety camera / speed limit warnings</li>
 *   <li>Sudden stop detection alerts</li>
 *   <li>Top warning banner animation</li>
 * </ul>
 * Implemented as a singleton via {@link #getInstance()}.
 *
 * @see ObBaseView
 */
public class SpeedWarningView extends ObBaseView
{
    // ========== UI Widgets ==========
    private StrokeTextView speedNumText;
    /**
     * Its tag records where the sign was last placed: -1 before any placement, 0 for the portrait
     * top position and 1 for the landscape bottom-left position. updateSpeedMark compares the old
     * and new tag so that it requests a layout only when the placement changed.
     */
    private RelativeLayout speedMarkRoot;
    private RelativeLayout speedMarkBackground;
    private TextViewEx speedMarkSpeed;
    private RelativeLayout speedMarkDistLayout;
    private TextView speedMarkDist;

    /**
     * Root of the top overspeed banner; showSpeedWarning makes it visible and every path that
     * draws the normal sign sets it back to GONE and cancels the banner animation.
     */
    private RelativeLayout topWarningRoot;
    private RelativeLayout topWarningRootBg;
    private RelativeLayout topWarningSpeedCaution;
    private LinearLayout topWarningSpeedMarkBg;
    private TextView limitSpeedText;
    private TextView distanceText;
    private TextView speedMarkText;
    private TextView prevText;
    /**
     * Spacer views. The portrait drive-info path makes both visible, and showSpeedWarning hides
     * the first and shows the second only with the new lane guide in portrait.
     */
    private FrameLayout blankView;
    private FrameLayout blankView2;

    /**
     * Full sudden-stop popup. Tapping its background collapses it into suddenStopMiniBtn, and the
     * close button dismisses both.
     */
    private RelativeLayout suddenStopRoot;
    private RelativeLayout suddenStopRootBg;
    private Button suddenStopCallBtn;
    private Button suddenStopMiniBtn;
    private Button suddenStopCloseBtn;

    /**
     * Text panel shown only when config.getShowSectionData() is true. onHide rewrites it from
     * scratch on each call and updateSpeedMark appends timer, average and remaining-distance lines
     * afterwards.
     */
    private TextView sectionDataText;

    // ========== Animations ==========
    private Animation speedWarningAnim;
    /**
     * Reloaded from the same animation resource as the banner every time startSuddenStopAnim runs.
     */
    private Animation suddenStopAnim;

    // ========== Colors ==========
    private int speedNumTextColor;
    /**
     * These four colors are filled only by onStateChanged3. setSpeedText uses the first pair for
     * speedNumText and the average pair for any other StrokeTextView.
     */
    private int speedNumStrokeColor;
    private int averageTextColor;
    private int averageStrokeColor;

    // ========== Speed caution drawable cache ==========
    static private LRUCache<String, BitmapDrawable>	drawableCache;

    // ========== Margins (resolved in onCreateView) ==========
    private int bottomMargin;
    /**
     * Together with bottomMargin, this gives the landscape bottom-left margins applied to
     * speedMarkRoot in updateSpeedMark. Both are resolved once in onCreateView.
     */
    private int leftMargin;
    /**
     * Scratch IntBox handed to CautionManager.getSectionCautionKey as an out-parameter on the
     * safe-camera path.
     */
    private IntBox commonData;

    // ========== State flags ==========
    private boolean sectionCamActive = false;
    /**
     * Time of the last LCS lookup in updateSectionCam. A value of 0 lets the first lookup run at
     * once, and resetSectionState puts it back to 0.
     */
    private long lastSectionCamTime = 0;
    /**
     * Counts refresh cycles while a section sign is shown. It drives the alternation between the
     * remaining distance and the average speed, and resetSectionState sets it back to 0.
     */
    private int timerCount = 0;
    /* 돌발정지 서비스 */
    private long suddenStopStartTime = 0;
    /**
     * Set when the mini SOS button appears. The button is withdrawn once 60,000 ms have passed
     * since this time, and 0 means no countdown is running.
     */
    private long suddenStopCallTime = 0;
    /**
     * Set true only by showSpeedWarning. Every path that removes the banner sends one DAYNIGHT
     * notification through StateManager and then clears it, so the notification is not repeated.
     */
    boolean dayNightSwitched;

    /**
     * Last string written by setSpeedText. An identical string is skipped, and onStateChanged3
     * nulls it so that new colors are applied even when the number is unchanged.
     */
    private String lastSpeedText = null;

    /**
     * Minimum gap between LCS speed lookups for a section camera, which is one minute.
     */
    private static final int SECTION_CAM_INTERVAL_MS = 60_000;

    /**
     * Created on first use by getInstance and never replaced afterwards.
     */
    private static SpeedWarningView instance = null;

    /**
     * Private so that instances come only from getInstance. The static cache holds up to 10 sign
     * drawables and is created together with the single instance.
     */
    private SpeedWarningView() {
        drawableCache = new LRUCache<>(10);
    }

    /**
     * Returns the singleton instance of this view.
     *
     * @return the shared {@link SpeedWarningView} instance
     */
    static public SpeedWarningView getInstance() {
        // The instance is created lazily under the class lock, so concurrent first calls still
        // build only one instance.
        synchronized (SpeedWarningView.class) {
            if (instance == null) {
                instance = new SpeedWarningView();
            }
        }

        return instance;
    }

    // ========================================================================
    //  Lifecycle
    // ========================================================================

    @Override
    public void onCreateView() {
        // Must run before initViews, because every widget field and commonData used elsewhere is
        // assigned here.
        final Resources res = ObBaseView.sResources;

        this.bottomMargin = res.getDimensionPixelSize(R.dimen.obetc_safe_layout_margin_bottom_drive);
        this.leftMargin = res.getDimensionPixelSize(R.dimen.obetc_safe_layout_margin_left_normal);

        final LayoutInflater inflater = LayoutInflater.from(AtlanSmart.appContext);

        // Inflated without a parent; initViews attaches it to the container supplied later.
        this.rootView = inflater.inflate(R.layout.obetc, null);

        this.speedNumText = (StrokeTextView) this.rootView.findViewById(R.id.obetc_speednum);
        this.speedMarkRoot = (RelativeLayout) this.rootView.findViewById(R.id.obetc_speedmark_root);
        this.speedMarkBackground = (RelativeLayout) this.rootView.findViewById(R.id.obetc_speedmark_background);
        this.speedMarkSpeed = (TextViewEx) this.rootView.findViewById(R.id.obetc_speedmark_speed);
        this.speedMarkDistLayout = (RelativeLayout) this.rootView.findViewById(R.id.obetc_speedmark_distlayout);
        this.speedMarkDist = (TextView) this.rootView.findViewById(R.id.obetc_speedmark_dist);

        this.topWarningRoot = (RelativeLayout) this.rootView.findViewById(R.id.obetc_top_warning_root);
        this.topWarningRootBg = (RelativeLayout) this.rootView.findViewById(R.id.obetc_top_warning_root_bg);
        this.topWarningSpeedCaution = (RelativeLayout) this.rootView.findViewById(R.id.obetc_top_warning_speed_aution);
        this.topWarningSpeedMarkBg = (LinearLayout) this.rootView.findViewById(R.id.obetc_top_warning_speedmark_background);

        this.limitSpeedText = (TextView) this.rootView.findViewById(R.id.obetc_overspeed_warning_limitspeed);
        this.distanceText = (TextView) this.rootView.findViewById(R.id.obetc_top_warning_distance);
        this.speedMarkText = (TextView) this.rootView.findViewById(R.id.obetc_top_warning_speedmark);
        this.prevText = (TextView)  this.rootView.findViewById(R.id.obetc_top_warning_prev_text);

        this.blankView = (FrameLayout) this.rootView.findViewById(R.id.obetc_blankview);
        this.blankView2 = (FrameLayout) this.rootView.findViewById(R.id.obetc_blankview2);

        this.suddenStopRoot = (RelativeLayout) this.rootView.findViewById(R.id.obetc_sudden_stop_root);
        this.suddenStopRootBg = (RelativeLayout) this.rootView.findViewById(R.id.obetc_sudden_stop_root_bg);
        this.suddenStopCallBtn = (Button) this.rootView.findViewById(R.id.obetc_sudden_stop_call_btn);
        this.suddenStopMiniBtn = (Button) this.rootView.findViewById(R.id.obetc_sudden_stop_call_mini_btn);
        this.suddenStopCloseBtn = (Button) this.rootView.findViewById(R.id.obetc_sudden_stop_close_btn);

        this.sectionDataText = (TextView) this.rootView.findViewById(R.id.obetc_section_data_tv);

        this.commonData = new IntBox();

        // Starts the placement tag at -1, so the first placement decided by updateSpeedMark always
        // differs from it and triggers requestLayout.
        this.speedMarkRoot.setTag(-1);

        // Registered after all buttons are bound. Registering earlier would dereference null
        // fields.
        this.setClickListeners();

    }

    /**
     * Removing the root from the target group first lets the same group take it back without
     * error. If the root still belongs to another parent, addView throws IllegalStateException,
     * and the catch detaches it from that actual parent and retries. The -1, -1 params mean
     * MATCH_PARENT in both directions.
     */
    @Override
    public void initViews(final ViewGroup viewGroup) {
        // Detach from any previous parent (reuse safety)
        try {
            viewGroup.removeView(this.rootView);
            // Attach with MATCH_PARENT
            viewGroup.addView(this.rootView, new ViewGroup.LayoutParams(-1, -1));
        }
        catch (final IllegalStateException ex) {
            final ViewGroup parent = (ViewGroup) this.rootView.getParent();
            parent.removeView(this.rootView);
            viewGroup.addView(this.rootView, new ViewGroup.LayoutParams(-1, -1));
        }

        // Gives the banner's speed-caution area its fixed background once, when the view is
        // attached.
        this.showSpeedCautionBg();

        // onShow and onHide both do nothing until this flag is true.
        this.mReady = true;
    }

    /**
     * Releases view resources and every cached sign bitmap, and clears the LCS and section state.
     * Clearing mReady afterwards makes onHide a no-op until initViews runs again, so the recycled
     * bitmaps are not drawn.
     */
    @Override
    public void onShow() {
        if (!this.mReady) {
            return;
        }

        this.recycleViews(this.rootView);
        this.clearDrawableCache();
        this.resetSectionState();

        this.mReady = false;
    }

    /**
     * Performs the overlay refresh: visibility gating, the section debug text, the sign, the speed
     * number and the sudden-stop state machine, in that order.
     */
    @Override
    public void onHide() {
        if (!this.mReady) {
            return;
        }

        final AppState appState = ObBaseView.sAppState;
        final MgrConfig config = ObBaseView.sConfig;

        // Hides the whole overlay in three cases: screen mode 1, state 4 when the speed overlay is
        // marked hidden, or state 104 while the safe-camera service is off.
        if ((appState.getScreenMode() == 1) || ((StateMachine.getInstance().getStateId() == 4) && (appState.hideSpeedOverlay == true)) || ((StateMachine.getInstance().getStateId() == 104) && (config.m_bSafeCameraSVC == false))) {
            this.rootView.setVisibility(RelativeLayout.GONE);
            return;
        }

        // Map view type 5 hides the overlay entirely. Type 4, checked next, returns without
        // changing visibility, so whatever was last shown stays as it is.
        if (config.m_nMapModeViewType == 5) {
            this.rootView.setVisibility(RelativeLayout.GONE);
            return;
        }

        if (config.m_nMapModeViewType == 4) {
            return;
        }

        if (config.getShowSectionData()) {
            this.sectionDataText.setVisibility(RelativeLayout.VISIBLE);
        } else {
            this.sectionDataText.setVisibility(RelativeLayout.GONE);
        }

        // Rebuilt from the drive-info section speed on every call, so the lines that
        // updateSpeedMark appends never pile up across calls.
        SpeedInfo sectionSpeedInfo = config.m_stDriveInfo.sectionSpeed;

        this.sectionDataText.setText(
                "제한속도 : " + sectionSpeedInfo.limitSpeed + "\n"
                        + "구간거리 : " + sectionSpeedInfo.sectionLength + "\n"
                        + "구간시간 : " + sectionSpeedInfo.sectionTime + "\n"
                        + "-----------------" + "\n"
                        + "주행거리 : " + sectionSpeedInfo.drivenDistance + "\n"
                        + "주행시간 : " + sectionSpeedInfo.drivenTime + "\n"
                        + "-----------------"
        );

        this.rootView.setVisibility(RelativeLayout.VISIBLE);

        // The safe-camera data source is used only in state 104 with the service enabled. Every
        // other state reads drive guidance info.
        this.updateSpeedMark(StateMachine.getInstance().getStateId() == 104 && config.m_bSafeCameraSVC);

        // The speed number is updated only in state 3 or in state 104 with the service on, and it
        // is hidden while the map-match status is 2.
        if (StateMachine.getInstance().getStateId() == 3 || (StateMachine.getInstance().getStateId() == 104 && config.m_bSafeCameraSVC)) {
            if (config.m_MapMatchInfo.status != 2) {
                this.updateSpeedNum();
            } else {
                this.speedNumText.setVisibility(RelativeLayout.INVISIBLE);
            }
        } else {
            this.speedNumText.setVisibility(RelativeLayout.INVISIBLE);
        }

        // Opens the popup only when a sudden stop is flagged, neither the popup nor the mini
        // button is on screen, and no SOS button is flagged. The start time begins the 10-second
        // window, and the route-manager command runs on its own thread so the UI thread does not
        // wait on the native call.
        if (this.suddenStopRoot.getVisibility() == RelativeLayout.GONE && this.suddenStopMiniBtn.getVisibility() == RelativeLayout.GONE && AppState.getInstance().suddenStopDetected) {
            if (!AppState.getInstance().sosButtonShown) {
                this.suddenStopRoot.setVisibility(RelativeLayout.VISIBLE);
                this.suddenStopMiniBtn.setVisibility(RelativeLayout.GONE);
                this.startSuddenStopAnim();

                AppState.getInstance().suddenStopPopupShown = true;
                AppState.getInstance().sosButtonShown = false;
                this.suddenStopStartTime = System.currentTimeMillis();

                new Thread(() -> {
                    requestRouteUpdate();
                }).start();
            }
        }

        // If both AppState flags were cleared elsewhere while a sudden-stop view is still visible,
        // this pulls the views down and resets both timers so the UI matches the shared state.
        if (!AppState.getInstance().suddenStopPopupShown && !AppState.getInstance().sosButtonShown && (this.suddenStopRoot.getVisibility() == RelativeLayout.VISIBLE || this.suddenStopMiniBtn.getVisibility() == RelativeLayout.VISIBLE)) {
            this.suddenStopRootBg.clearAnimation();
            this.suddenStopRoot.setVisibility(RelativeLayout.GONE);
            this.suddenStopMiniBtn.setVisibility(RelativeLayout.GONE);
            AppState.getInstance().suddenStopPopupShown = false;
            AppState.getInstance().sosButtonShown = false;
            ObStaticMethod.setPanelVisible(false);
            this.suddenStopStartTime = 0;
            this.suddenStopCallTime = 0;
        }

        // The popup collapses into the mini button once more than 10,000 ms have passed since it
        // opened. For example, with suddenStopStartTime at 5,000, the first call after time 15,000
        // hides it and starts the 60-second call window. The != 0 test keeps an unset start time
        // from counting as expired.
        if (AppState.getInstance().suddenStopDetected && AppState.getInstance().suddenStopPopupShown && ((System.currentTimeMillis() > (this.suddenStopStartTime + 10000)) && (this.suddenStopStartTime != 0))) {
            this.suddenStopRootBg.clearAnimation();
            this.suddenStopRoot.setVisibility(RelativeLayout.GONE);
            this.showSosButton();

            AppState.getInstance().suddenStopPopupShown = false;
            AppState.getInstance().sosButtonShown = true;
            ObStaticMethod.setPanelVisible(true);
            this.suddenStopStartTime = 0;
            this.suddenStopCallTime = System.currentTimeMillis();
        }

        // The mini button is withdrawn and the detection cleared once more than 60,000 ms have
        // passed since suddenStopCallTime. A zero call time never expires.
        if (AppState.getInstance().suddenStopDetected && AppState.getInstance().sosButtonShown && ((System.currentTimeMillis() > (this.suddenStopCallTime + 60000)) && (this.suddenStopCallTime != 0))) {
            this.suddenStopRootBg.clearAnimation();
            this.suddenStopRoot.setVisibility(RelativeLayout.GONE);
            this.suddenStopMiniBtn.setVisibility(RelativeLayout.GONE);
            AppState.getInstance().suddenStopDetected = false;
            AppState.getInstance().suddenStopPopupShown = false;
            AppState.getInstance().sosButtonShown = false;
            ObStaticMethod.setPanelVisible(false);
            this.suddenStopCallTime = 0;
        }

        // Reapplied on every call while the button is flagged, so a change of engine settings
        // state swaps its drawable.
        if (AppState.getInstance().sosButtonShown) {
            this.showSosButton();
            ObStaticMethod.setPanelVisible(true);
        }
    }

    // ========================================================================
    //  State change and view utilities
    // ========================================================================

    @Override
    public void onStateChanged3(int newIndex) {
        // Reloads the four text and stroke colors only when the index actually changes. Index 0
        // picks the resources ending in _n and any other index picks the plain set.
        if (this.mIndex != newIndex) {
            // Set color for currently available text based on map state
            if (newIndex == 0) {
                this.speedNumTextColor = AtlanSmart.getColor2(R.color.etc_speednum_text_n);
                this.speedNumStrokeColor = AtlanSmart.getColor2(R.color.etc_speednum_stroke_n);
                this.averageTextColor = AtlanSmart.getColor2(R.color.etc_speednum_average_text_n);
                this.averageStrokeColor = AtlanSmart.getColor2(R.color.etc_speednum_average_stroke_n);
            } else {
                this.speedNumTextColor = AtlanSmart.getColor2(R.color.etc_speednum_text);
                this.speedNumStrokeColor = AtlanSmart.getColor2(R.color.etc_speednum_stroke);
                this.averageTextColor = AtlanSmart.getColor2(R.color.etc_speednum_average_text);
                this.averageStrokeColor = AtlanSmart.getColor2(R.color.etc_speednum_average_stroke);
            }

            // Forces the next setSpeedText to repaint even when the speed string has not changed,
            // so the new colors show at once.
            this.lastSpeedText = null;
            this.mIndex = newIndex;

        }
    }

    /**
     * Shows or hides the speed mark root view.
     *
     * @param visible {@code true} to show, {@code false} to hide
     */
    void setSpeedMarkVisible(final boolean visible)
    {
        // GONE rather than INVISIBLE, so a hidden sign takes no layout space. The following
        // requestLayout makes the change take effect in the parent.
        if(visible == true)
        {
            this.speedMarkRoot.setVisibility(RelativeLayout.VISIBLE);
        }
        else
        {
            this.speedMarkRoot.setVisibility(RelativeLayout.GONE);
        }

        this.speedMarkRoot.requestLayout();
    }

    /**
     * Hides the speed-mark distance indicator layout and the speed-mark background.
     */
    public void hideSpeedMarkDist() {
        // Uses INVISIBLE, so both views keep their space in the layout.
        this.speedMarkDistLayout.setVisibility(RelativeLayout.INVISIBLE);
        this.speedMarkBackground.setVisibility(RelativeLayout.INVISIBLE);
    }

    /**
     * Returns whether the top speed warning has switched the day/night state.
     *
     * @return {@code true} if day/night mode was switched
     */
    public boolean isDayNightSwitched() {
        return this.dayNightSwitched;
    }

    /**
     * Resets all LCS / section-cam state variables to their default values.
     */
    public void resetSectionState() {
        // Clears the shared LCS fields in MgrConfig and the local section timers. An nLCSSpeed of
        // -1 fails every > -1 check in this class, and a false sectionCamActive makes the next
        // section entry call CautionManager.reset again.
        final MgrConfig config = ObBaseView.sConfig;
        config.sectionCamID = 0;
        config.nLCSSpeed = -1;
        config.isLCSCompare = false;
        this.lastSectionCamTime = 0;
        this.sectionCamActive = false;
        this.timerCount = 0;
    }

    // ========================================================================
    //  Click listeners
    // ========================================================================

    private void setClickListeners() {
        // All four sudden-stop views share one listener, which dispatches on the view id.
        this.suddenStopCallBtn.setOnClickListener(this.clickListener);
        this.suddenStopMiniBtn.setOnClickListener(this.clickListener);
        this.suddenStopRootBg.setOnClickListener(this.clickListener);
        this.suddenStopCloseBtn.setOnClickListener(this.clickListener);
    }

    /**
     * Handles the sudden-stop views. The call buttons dial and report, the close button dismisses
     * everything, and a tap on the popup background collapses it into the mini button.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SuppressLint("NonConstantResourceId")
        public void onClick(final View view) {
            switch (view.getId()) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. The SOS UI and flags are then torn down before the report is sent, so a
                // failed report does not bring the popup back.
                case R.id.obetc_sudden_stop_call_btn:
                case R.id.obetc_sudden_stop_call_mini_btn:
                    Intent intent = null;
                    // An altitude of exactly 0 selects the first number, and any other value
                    // selects the second.
                    if (MgrConfig.getInstance().m_MapMatchInfo.altitude == 0)
                        intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:1588-2504"));
                    else
                        intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:1333"));
                    // Started from the application context rather than an Activity.
                    AtlanSmart.appContext.startActivity(intent);

                    suddenStopRootBg.clearAnimation();
                    suddenStopRoot.setVisibility(RelativeLayout.GONE);
                    suddenStopMiniBtn.setVisibility(RelativeLayout.GONE);
                    AppState.getInstance().suddenStopDetected = false;
                    AppState.getInstance().suddenStopPopupShown = false;
                    AppState.getInstance().sosButtonShown = false;
                    ObStaticMethod.setPanelVisible(false);
                    suddenStopStartTime = 0;
                    suddenStopCallTime = 0;

                    // Builds the SOS report from the current GPS fix, the route table and the
                    // matched road.
                    final MgrConfig config = MgrConfig.getInstance();
                    final NavStep gpsInfo = config.m_GpsInfo;
                    final SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss");

                    String regDt = dataFormat.format(new Date(System.currentTimeMillis()));
                    // A negative bearing is moved into the 0–359 range, so -90 becomes 270.
                    int dir = gpsInfo.bearing;
                    if (dir < 0)
                        dir = dir + 360;

                    NavState navState = config.m_stRGServiceData;
                    DriveGuideInfo driveInfo = config.m_stDriveInfo;

                    // Two chained lookups: the matched link's class index selects an entry in
                    // counts, and that entry selects a value in times, which is then sent as the
                    // speed field.
                    int mClassLinkPos = driveInfo.matchLink.classLinkIndex;
                    int mSpotPos = navState.table.counts[mClassLinkPos];

                    long speed = navState.table.times[mSpotPos];

                    // The first argument needs a weatherAuthKey of at least 10 characters, or
                    // substring throws. The identifier passed near the end is the registration
                    // timestamp followed by the user code. The timestamp is formatted once for
                    // regDt and again for the second argument.
                    Call<ResponseBody> call = ServiceFactory.createLenientService(config.SmartSosServerUrl).sendSosInfo(
                            MgrConfig.getInstance().weatherAuthKey.substring(0,10),
                            dataFormat.format(new Date(System.currentTimeMillis())),
                            "01",
                            String.valueOf(gpsInfo.lat),
                            String.valueOf(gpsInfo.lon),
                            dir,
                            driveInfo.roadInfo.roadName,
                            String.valueOf(speed),
                            regDt+""+config.m_nUserCode,
                            "05"
                    );

                    // The request runs asynchronously and both callbacks only log the outcome.
                    // Nothing in the UI depends on the result.
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                            // Logs resultMsg from the JSON body. A body that cannot be read or
                            // parsed, or that lacks the key, is caught and logged instead.
                            if (response.isSuccessful() && response.body() != null) {
                                try {
                                    final String strJson = response.body().string();
                                    JSONObject jObj = new JSONObject(strJson);
                                    AppLog.logDebugTagged("Smart SOS", "Send Smart SOS, onResponse : " + jObj.get("resultMsg").toString());
                                } catch (Exception e) {
                                    AppLog.logDebugTagged("Smart SOS", "Send Smart SOS, onResponse Exception : " + e.getMessage());
                                }
                            } else {
                                AppLog.logDebugTagged("Smart SOS", "Send Smart SOS, onResponse Failed");
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                            AppLog.logDebugTagged("Smart SOS", "Send Smart SOS, onFailure");
                        }
                    });

                    break;
                // Dismisses the popup and the mini button and clears detection, without dialing or
                // reporting.
                case R.id.obetc_sudden_stop_close_btn:
                    suddenStopRootBg.clearAnimation();
                    suddenStopRoot.setVisibility(RelativeLayout.GONE);
                    suddenStopMiniBtn.setVisibility(RelativeLayout.GONE);
                    AppState.getInstance().suddenStopDetected = false;
                    AppState.getInstance().suddenStopPopupShown = false;
                    AppState.getInstance().sosButtonShown = false;
                    ObStaticMethod.setPanelVisible(false);
                    suddenStopStartTime = 0;
                    suddenStopCallTime = 0;
                    break;
                // Collapses the popup into the mini button early. The 60-second mini-button window
                // starts now instead of after the 10-second timeout, and panels are reset before
                // they are made visible.
                case R.id.obetc_sudden_stop_root_bg:
                    suddenStopRootBg.clearAnimation();
                    suddenStopRoot.setVisibility(RelativeLayout.GONE);
                    showSosButton();
                    AppState.getInstance().suddenStopPopupShown = false;
                    AppState.getInstance().sosButtonShown = true;
                    ObStaticMethod.resetPanels();
                    ObStaticMethod.setPanelVisible(true);
                    suddenStopStartTime = 0;
                    suddenStopCallTime = System.currentTimeMillis();
                    break;
            }
        }
    };

    // ========================================================================
    //  Speed mark rendering
    // ========================================================================

    /**
     * Updates the speed-mark sign area, including the sign image,
     * speed-limit text, section camera state, and distance countdown.
     * <p>
     * Reads the caution either from {@link SafeCameraServiceData}
     * ({@code isSafeCameraSVC == true}) or from {@link DriveGuideInfo}.
     *
     * @param isSafeCameraSVC {@code true} to use the safe camera service data
     * @see CautionManager
     * @see DisplayFormatter
     */
    private void updateSpeedMark(final boolean isSafeCameraSVC) {
        // The value read back from the native call below. A positive result keeps speed_red and
        // speed_signal cautions off the section display.
        String caution = null;
        String cautionFull = null;
        int cautionDist = 0;
        int cautionLastDist = 0;
        int overspeedIsOverspeedLim = 0;
        BitmapDrawable speedIconBitmap = null;

        // Out-parameters filled by CautionManager.setAlertFlags or setAlertFlagsByType. isImage
        // decides whether a number is drawn on the sign.
        final FlagBox isImage = new FlagBox();
        final FlagBox isDisplay = new FlagBox();

        final MgrConfig config = ObBaseView.sConfig;
        final AppState appState = ObBaseView.sAppState;
        // The current GPS speed, reused as the fallback section average and as the speed checked
        // against the limit.
        final int defaultSafeSpeed = config.m_GpsInfo.speed;
        final int previousTag = (this.speedMarkRoot.getTag() == null ? -1 : (int) this.speedMarkRoot.getTag());

        // Determine which safety camera / drive info to use
        DriveGuideInfo driveInfo = null;
        SafeCameraServiceData safeCameraData = null;

        // The safe-camera branch refreshes its data first and leaves placement alone, so the tag
        // keeps its previous value and no layout is requested from here.
        if (isSafeCameraSVC) {
            config.GetSafeCameraServiceData();
            safeCameraData = config.m_stSafeCameraServiceData;
        } else {
            driveInfo = config.m_stDriveInfo;

            if (!appState.isLandscape) {
                this.blankView.setVisibility(RelativeLayout.VISIBLE);
                this.blankView2.setVisibility(RelativeLayout.VISIBLE);
            }

            // Position speed mark root in portrait mode top area
            if (!appState.isLandscape) {
                // Portrait placement: a small top-left margin and ALIGN_PARENT_TOP, where -1 is
                // the value RelativeLayout treats as TRUE.
                final RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) this.speedMarkRoot.getLayoutParams();
                final Resources res = ObBaseView.sResources;
                layoutParams.setMargins(
                        res.getDimensionPixelSize(R.dimen.dp2), res.getDimensionPixelSize(R.dimen.dp8),
                        0, 0);
                ((RelativeLayout.LayoutParams) this.speedMarkRoot.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP, -1); // RelativeLayout.TRUE

                this.speedMarkRoot.setTag(0);
            } else {
                // Position speed mark root in landscape mode bottom-left area
                ((RelativeLayout.LayoutParams) this.speedMarkRoot.getLayoutParams()).setMargins(
                        this.leftMargin, 0, 0, this.bottomMargin);
                // Landscape placement uses the margins resolved in onCreateView and anchors the
                // sign bottom-left.
                this.speedMarkRoot.setTag(1);
            }
        }

        // Requests layout only when the placement tag actually changed, which avoids a layout pass
        // on every refresh.
        if (previousTag != (this.speedMarkRoot.getTag() == null ? -1 : (int) this.speedMarkRoot.getTag())) {
            this.speedMarkRoot.requestLayout();
        }

        // The speed text margin is reset to 0 on each call. The section and speed_signal paths
        // below then move it down by dp5.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.speedMarkSpeed.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);

        // Get caution sign type
        caution = isSafeCameraSVC ? CautionManager.getSectionCautionKey(safeCameraData, this.commonData) : CautionManager.getSectionName(driveInfo);

        if (isSafeCameraSVC) {
            cautionFull = CautionManager.getCautionText(safeCameraData);
        } else {
            cautionFull = CautionManager.getCurrentCaution(driveInfo);
        }

        // Only when a caution key exists, the drive caution code goes to the native config as one
        // little-endian int with code 42, and one little-endian int is read back from the 4-byte
        // output buffer.
        if (caution != null) {
            // Query the native config with the road link of the caution
            final ByteBuffer byteBuffer = ByteBuffer.allocate(4);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.putInt(CautionManager.getDriveCautionCode(driveInfo));

            final ByteBuffer byteBufferOutput = ByteBuffer.allocate(4);
            byteBufferOutput.order(ByteOrder.LITTLE_ENDIAN);
            Natives.JNIMgrConfig(byteBuffer.array(), 42, byteBufferOutput.array());
            overspeedIsOverspeedLim = byteBufferOutput.getInt();
        }

        // Section display
        if ((caution != null) && ((!TextUtils.equals(cautionFull, "speed_red")
                && !TextUtils.equals(cautionFull, "speed_signal")) || (overspeedIsOverspeedLim <= 0))) {
            try {
                // Showing the section sign always hides the overspeed banner and stops its
                // animation.
                this.speedMarkRoot.setVisibility(RelativeLayout.VISIBLE);
                this.speedMarkBackground.setVisibility(RelativeLayout.VISIBLE);
                this.topWarningRoot.setVisibility(RelativeLayout.GONE);
                if (this.speedWarningAnim != null) {
                    this.speedWarningAnim.cancel();
                }
                this.speedNumText.setVisibility(RelativeLayout.VISIBLE);

                // While an LCS speed is known and compared, the sign key is replaced by
                // CautionManager's toggle text.
                if (config.isLCS && config.isLCSCompare && (config.nLCSSpeed > -1)) {
                    caution = CautionManager.getToggleText();
                }

                // First update after entering the section
                if (!this.sectionCamActive) {
                    CautionManager.reset();
                    this.sectionCamActive = true;
                    if (appState.mapTouchPending) {
                        appState.mapTouchPending = false;
                        config.SetMapTouchFlag();
                    }
                }

                // Sign image path built from the key. A cached drawable whose bitmap was already
                // recycled is dropped and reloaded from the file. If the file cannot be decoded
                // the method returns, leaving the visibility changes made above in place.
                final String speedMarkBgPath = String.format(AtlanPaths.activeRootPath + "UI/MapUI/STATICIMAGE/SPEEDMARK/%s.png", caution);
                if (drawableCache.containsKey(speedMarkBgPath) == true) {
                    speedIconBitmap = drawableCache.get(speedMarkBgPath);
                    if ((speedIconBitmap != null) && (speedIconBitmap.getBitmap().isRecycled() == true)) {
                        drawableCache.remove(speedMarkBgPath);
                        speedIconBitmap = null;
                    }
                }

                if (speedIconBitmap == null) {
                    speedIconBitmap = (BitmapDrawable) Drawable.createFromPath(speedMarkBgPath);
                    if (speedIconBitmap == null) {
                        return;
                    }
                    drawableCache.put(speedMarkBgPath, speedIconBitmap);
                }

                // Scales the bitmap for the screen density before it is used as the background.
                speedIconBitmap.setTargetDensity(appState.densityDpi);
                this.speedMarkBackground.setBackground(speedIconBitmap);

                // Keys containing "section" push the number down by 2.5 dp, rounded to pixels with
                // the + 0.5.
                if (caution.contains("section")) {
                    this.speedMarkSpeed.setPadding(0, (int) (appState.density * 2.5 + 0.5), 0, 0);
                } else {
                    this.speedMarkSpeed.setPadding(0, 0, 0, 0);
                }

                if (isSafeCameraSVC) {
                    this.setAdjustedText(this.speedMarkSpeed, CautionManager.getSpeedString(safeCameraData), 33, 38);
                    this.speedMarkDistLayout.setVisibility(RelativeLayout.GONE);
                } else {
                    this.setAdjustedText(this.speedMarkSpeed, CautionManager.getSectionIdText(driveInfo), 33, 38);
                    this.speedMarkDistLayout.setVisibility(RelativeLayout.VISIBLE);
                    // Section state 1 always shows the number. State 2 with a compared LCS speed
                    // hides it for caution keys or shows the LCS speed for section_02, and state 2
                    // without LCS removes it. Any other state leaves its visibility unchanged.
                    if (driveInfo.sectionState == 1) {
                        this.speedMarkSpeed.setVisibility(RelativeLayout.VISIBLE);
                    } else if (driveInfo.sectionState == 2) {
                        if (config.isLCS && config.isLCSCompare && (config.nLCSSpeed > -1)) {
                            if (caution.contains("caution")) {
                                this.speedMarkSpeed.setVisibility(RelativeLayout.INVISIBLE);
                            } else if (caution.contains("section_02")) {
                                this.setAdjustedText(this.speedMarkSpeed, String.valueOf(config.nLCSSpeed), 33, 38);
                                this.speedMarkSpeed.setVisibility(RelativeLayout.VISIBLE);
                            }
                        } else {
                            this.speedMarkSpeed.setVisibility(RelativeLayout.GONE);
                        }
                    }
                }

                layoutParams.setMargins(0, ObBaseView.sResources.getDimensionPixelSize(R.dimen.dp5), 0, 0);

                // Average speed in the section
                int avgSpeed;
                // Safe-camera average is the accumulated speed sum divided by the sample count, or
                // the raw sum when no samples exist. The drive-info average is distance over time
                // times 3.6, the factor that turns metres per second into km/h, so 500 over 30
                // gives 60.
                if (isSafeCameraSVC) {
                    final long avgCount = config.m_lMapSectionAvgCnt;
                    if (avgCount > 0) {
                        avgSpeed = (int) (config.m_lMapSectionAvgSpeed / avgCount);
                    } else {
                        avgSpeed = (int) config.m_lMapSectionAvgSpeed;
                    }
                } else {
                    try {
                        final SpeedInfo speedInfo = driveInfo.sectionSpeed;
                        avgSpeed = (int) (speedInfo.drivenDistance / speedInfo.drivenTime * 3.6);
                    } catch (final Exception e) {
                        avgSpeed = -1;
                    }
                }
                // A negative average, or a section driven time of 0, falls back to the current GPS
                // speed.
                if ((avgSpeed < 0) || (config.m_stDriveInfo.sectionSpeed.drivenTime == 0.0)) {
                    avgSpeed = defaultSafeSpeed;
                }

                // Appends to the text onHide wrote in this same refresh.
                this.sectionDataText.setText(this.sectionDataText.getText() + "\nTimer : " + this.timerCount + "\n평균속도 : " + avgSpeed);

                // Alternate between the remaining distance and the average speed
                final int sectionState = config.m_stDriveInfo.sectionState;
                // In state 1 the remaining distance shows for the first six ticks (0–5). After
                // that ticks with timerCount % 6 of 4 or 5 show the distance and the rest show the
                // average, so ticks 6–9 show the average, 10–11 the distance, and 12 the average
                // again. In state 2 the distance shows only for caution_37 keys.
                final boolean showRemainDist = ((sectionState == 2) && caution.contains("caution_37"))
                        || ((sectionState == 1) && ((this.timerCount <= 5) || (this.timerCount % 6 > 3)));

                if (showRemainDist) {
                    final RelativeLayout.LayoutParams distParams = (RelativeLayout.LayoutParams) this.speedMarkDistLayout.getLayoutParams();
                    distParams.height = (int) AtlanSmart.getDimension2(R.dimen.dp27_5);
                    distParams.bottomMargin = (int) AtlanSmart.getDimension2(R.dimen.dp15);
                    this.speedMarkDistLayout.setBackgroundResource(R.drawable.safe_driving_bg01);
                    this.speedMarkDist.setTextColor(AtlanSmart.getColor2(R.color.Color_Main3));

                    int remainDist;
                    if (isSafeCameraSVC) {
                        remainDist = CautionManager.getSafeSpeed(safeCameraData);
                    } else {
                        final SpeedInfo speedInfo = driveInfo.sectionSpeed;
                        // The remaining distance is the section length minus the distance driven.
                        // It is logged before a negative value is clamped to 0, and a value of 0
                        // hides the layout.
                        remainDist = speedInfo.sectionLength - speedInfo.drivenDistance;
                    }
                    this.sectionDataText.setText(this.sectionDataText.getText() + "\n남은거리 : " + remainDist);
                    if (remainDist < 0) {
                        remainDist = 0;
                    }
                    if (remainDist == 0) {
                        this.speedMarkDistLayout.setVisibility(RelativeLayout.GONE);
                    } else {
                        this.speedMarkDistLayout.setVisibility(RelativeLayout.VISIBLE);
                    }

                    final IntBox distBuf = new IntBox();
                    final IntBox rateBuf0 = new IntBox();
                    final IntBox rateBuf1 = new IntBox();
                    final FlagBox nightModeFlag = new FlagBox();
                    final FlagBox navBoolFlag = new FlagBox();
                    // navBoolFlag picks kilometres with one decimal (for example 1240 shows as
                    // 1.2). Otherwise the rounded metre value is shown with the metre unit.
                    final int roundedDist = DisplayFormatter.roundUpTens(remainDist);
                    DisplayFormatter.splitDistanceDigits(roundedDist, distBuf, rateBuf0, rateBuf1, nightModeFlag, navBoolFlag);

                    if (navBoolFlag.value) {
                        this.speedMarkDist.setText(DisplayFormatter.buildSizedUnitSpan(
                                String.format(Locale.getDefault(), "%.1f", roundedDist / 1000.0F),
                                ObBaseView.sResources.getDimensionPixelSize(
                                        appState.isLandscape ? R.dimen.dp18_5 : R.dimen.dp16),
                                ObBaseView.sResources.getString(R.string.unit_km),
                                ObBaseView.sResources.getDimensionPixelSize(R.dimen.dp13)));
                    } else {
                        this.speedMarkDist.setText(DisplayFormatter.buildSizedUnitSpanDefault(String.valueOf(roundedDist),
                                ObBaseView.sResources.getString(R.string.unit_m), ObBaseView.sResources.getDimensionPixelSize(R.dimen.dp13)));
                    }
                    // Counts only the ticks on which a section readout is drawn.
                    this.timerCount++;
                } else if ((sectionState == 2) || (sectionState == 1)) {
                    final RelativeLayout.LayoutParams distParams = (RelativeLayout.LayoutParams) this.speedMarkDistLayout.getLayoutParams();
                    distParams.height = (int) AtlanSmart.getDimension2(R.dimen.dp42_5);
                    distParams.bottomMargin = 0;
                    if (EngineSettings.getState() == 0) {
                        this.speedMarkDistLayout.setBackgroundResource(R.drawable.n_avg2_speed_bg);
                    } else {
                        this.speedMarkDistLayout.setBackgroundResource(R.drawable.avg2_speed_bg);
                    }
                    this.speedMarkDistLayout.setVisibility(RelativeLayout.VISIBLE);

                    final int sectionLimit = config.m_stDriveInfo.sectionSpeed.limitSpeed;
                    if ((sectionLimit > 0) && (avgSpeed > sectionLimit)) {
                        this.speedMarkDist.setTextColor(AtlanSmart.getColor2(R.color.color_ff4343));
                    } else if (EngineSettings.getState() == 0) {
                        this.speedMarkDist.setTextColor(AtlanSmart.getColor2(R.color.color_e2e3e6));
                    } else {
                        this.speedMarkDist.setTextColor(AtlanSmart.getColor2(R.color.Color_Main3));
                    }
                    this.setAdjustedText(this.speedMarkDist, String.valueOf(avgSpeed), 25, 25);
                    this.timerCount++;
                }

                // Plays the safety caution on every refresh while the average exceeds a positive
                // limit, not just once.
                final int limitSpeed = config.m_stDriveInfo.sectionSpeed.limitSpeed;
                if ((limitSpeed > 0) && (avgSpeed > limitSpeed)) {
                    CautionManager.playSafetyCaution(true, avgSpeed, limitSpeed);
                }

                // If the current guidance entry is a speed-camera type, the overspeed banner can
                // still replace the section sign through updateWarning.
                if (CautionManager.isSpeedCamType(config.m_stDriveInfo.entries[config.m_stDriveInfo.currentIndex].type)) {
                    this.updateWarning(isSafeCameraSVC, safeCameraData, driveInfo, defaultSafeSpeed);
                }
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
            // Returns whether or not an exception was caught, so the section branch never reaches
            // the speed-sign or hide paths below.
            return;
        }

        // Leaving a section clears the LCS and timer state once and flushes any pending map-touch
        // flag.
        if (this.sectionCamActive) {
            this.resetSectionState();

            if (appState.mapTouchPending) {
                appState.mapTouchPending = false;
                config.SetMapTouchFlag();
            }
        }
        this.speedNumText.setVisibility(RelativeLayout.VISIBLE);
        layoutParams.setMargins(0, 0, 0, 0);

        // isSpeedSign is given the full caution, so this branch covers plain speed signs, listed
        // caution codes and section keys.
        if (this.isSpeedSign(cautionFull)) {
            // caution_36 under LCS starts the throttled camera lookup, and other section keys
            // re-derive the camera id from the current entry.
            if (config.isLCS && cautionFull.contains("caution_36")) {
                this.updateSectionCam(driveInfo);
            } else if (cautionFull.contains("section")) {
                this.resetSectionCam(driveInfo);
            }

            try {
                // Check 36 caution and LCS speed
                if (cautionFull.contains("caution_36")) {
                    if (config.isLCS && config.isLCSCompare && (config.nLCSSpeed > -1)) {
                        cautionFull = CautionManager.getSectionText(config.nLCSSpeed);
                    } else {
                        cautionFull = CautionManager.getDefaultSectionText();
                    }
                } else if (cautionFull.contains("section") && (config.sectionCamID <= 0)) {
                    cautionFull = "speed_red";
                }

                // Same cache lookup as the section path. A missing file returns before any
                // visibility changes are made here.
                final String speedMarkBgPath = String.format(AtlanPaths.activeRootPath + "UI/MapUI/STATICIMAGE/SPEEDMARK/%s.png", cautionFull);
                if (drawableCache.containsKey(speedMarkBgPath) == true) {
                    speedIconBitmap = drawableCache.get(speedMarkBgPath);
                    if ((speedIconBitmap != null) && (speedIconBitmap.getBitmap().isRecycled() == true)) {
                        drawableCache.remove(speedMarkBgPath);
                        speedIconBitmap = null;
                    }
                }

                if (speedIconBitmap == null) {
                    speedIconBitmap = (BitmapDrawable) Drawable.createFromPath(speedMarkBgPath);
                    if (speedIconBitmap == null) {
                        return;
                    }
                    drawableCache.put(speedMarkBgPath, speedIconBitmap);
                }

                // Adjust speed number position per sign type
                switch (cautionFull) {
                    case "section":
                    case "section_02":
                        this.speedMarkSpeed.setPadding(0, (int) (appState.density * 2.5 + 0.5), 0, 0);
                        layoutParams.setMargins(0, ObBaseView.sResources.getDimensionPixelSize(R.dimen.dp5), 0, 0);
                        break;
                    case "speed_signal":
                        this.speedMarkSpeed.setPadding(0, (int) (appState.density * 5.0f + 0.5f), 0, 0);
                        layoutParams.setMargins(0, ObBaseView.sResources.getDimensionPixelSize(R.dimen.dp5), 0, 0);
                        break;
                    default:
                        this.speedMarkSpeed.setPadding(0, 0, 0, 0);
                        layoutParams.setMargins(0, 0, 0, 0);
                        break;
                }
                speedIconBitmap.setTargetDensity(appState.densityDpi);

                // A positive overspeed result from checkSpeedLimit or checkSpeedWithGps is what
                // makes the banner possible. The distance feeds the readout or the banner.
                final IntBox sectionLastDist = new IntBox();
                if (isSafeCameraSVC) {
                    CautionManager.setAlertFlagsByType(safeCameraData, isImage, isDisplay);
                    cautionDist = CautionManager.getSafeSpeed(safeCameraData);
                    cautionLastDist = CautionManager.checkSpeedWithGps(safeCameraData, defaultSafeSpeed, sectionLastDist);
                } else {
                    CautionManager.setAlertFlags(driveInfo, isImage, isDisplay);
                    cautionDist = CautionManager.getRemainingDistance(driveInfo);
                    cautionLastDist = CautionManager.checkSpeedLimit(driveInfo, defaultSafeSpeed, sectionLastDist);
                }

                // The top banner is used only when the overspeed value is positive, the screen
                // mode is 0, driveMode is 0, the school-zone flag is 0 and the simulation mode
                // is not 1. Otherwise the normal sign is drawn.
                if ((cautionLastDist > 0) && appState.getScreenMode() == 0 && config.m_stDriveInfo.driveMode == 0
                         && config.m_nShowSchoolZone == 0 && config.GetSimulationMode() != 1) {
                    // Over speed state
                    this.showSpeedWarning(isSafeCameraSVC, safeCameraData, driveInfo, cautionFull, cautionDist, defaultSafeSpeed);
                } else {
                    // Normal sign path: if the banner had been up, the DAYNIGHT notification is
                    // sent once before the plain sign is restored.
                    if (this.dayNightSwitched) {
                        StateManager.getInstance().notifyType(StateManager.Type.DAYNIGHT);
                        this.dayNightSwitched = false;
                    }
                    ((RelativeLayout.LayoutParams) this.speedMarkDistLayout.getLayoutParams()).height = (int) (AtlanSmart.getDimension2(R.dimen.dp27_5));
                    this.speedMarkDistLayout.setBackgroundResource(R.drawable.safe_driving_bg01);
                    this.speedMarkDist.setTextColor(AtlanSmart.getColor2(R.color.Color_Main3));
                    this.speedMarkDistLayout.setVisibility(RelativeLayout.VISIBLE);
                    this.speedMarkBackground.setVisibility(RelativeLayout.VISIBLE);
                    this.topWarningRoot.setVisibility(RelativeLayout.GONE);
                    if (this.speedWarningAnim != null) {
                        this.speedWarningAnim.cancel();
                    }
                    this.speedMarkBackground.setBackground(speedIconBitmap);

                    // With isImage set, the number is written and then hidden for caution keys,
                    // unless LCS shows its own speed on section_02. Without isImage the number is
                    // cleared.
                    if (isImage.value) {
                        final String speedText;
                        if (isSafeCameraSVC) {
                            speedText = CautionManager.getSpeedString(safeCameraData);
                            this.setAdjustedText(this.speedMarkSpeed, speedText, 33, 38);
                        } else {
                            speedText = CautionManager.getSpeedLimitText(driveInfo);
                            this.setAdjustedText(this.speedMarkSpeed, speedText, 33, 38);
                        }

                        if (config.isLCS && config.isLCSCompare && (config.nLCSSpeed > -1)) {
                            if (cautionFull.contains("caution") == true) {
                                this.speedMarkSpeed.setVisibility(RelativeLayout.INVISIBLE);
                            } else if (cautionFull.contains("section_02")) {
                                this.setAdjustedText(this.speedMarkSpeed, String.valueOf(config.nLCSSpeed),33, 38);
                                this.speedMarkSpeed.setVisibility(RelativeLayout.VISIBLE);
                            }
                        } else {
                            if (!cautionFull.contains("caution")) {
                                this.speedMarkSpeed.setVisibility(RelativeLayout.VISIBLE);
                            } else {
                                this.speedMarkSpeed.setVisibility(RelativeLayout.INVISIBLE);
                            }
                        }
                    } else {
                        this.speedMarkSpeed.setText("");
                    }

                    // Display distance
                    if (cautionDist < 0) {
                        this.speedMarkDistLayout.setVisibility(RelativeLayout.GONE);
                    } else {
                        this.speedMarkDistLayout.setVisibility(RelativeLayout.VISIBLE);
                    }

                    cautionDist = DisplayFormatter.roundUpTens(cautionDist);

                    final IntBox distBuf = new IntBox();
                    final IntBox rateBuf0 = new IntBox();
                    final IntBox rateBuf1 = new IntBox();
                    final FlagBox nightModeFlag = new FlagBox();
                    final FlagBox navBoolFlag = new FlagBox();
                    DisplayFormatter.splitDistanceDigits(cautionDist, distBuf, rateBuf0, rateBuf1, nightModeFlag, navBoolFlag);

                    // The same kilometre-or-metre formatting as in the section path. For example
                    // 2500 shows as 2.5 with the km unit.
                    if (navBoolFlag.value) {
                        this.speedMarkDist.setText(DisplayFormatter.buildSizedUnitSpan(
                                String.format(Locale.getDefault(), "%.1f", (float) cautionDist / 1000),
                                ObBaseView.sResources.getDimensionPixelSize(
                                        appState.isLandscape ? R.dimen.dp18_5 : R.dimen.dp16),
                                ObBaseView.sResources.getString(R.string.unit_km),
                                ObBaseView.sResources.getDimensionPixelSize(R.dimen.dp13)));
                    } else {
                        this.speedMarkDist.setText(DisplayFormatter.buildSizedUnitSpanDefault(String.valueOf(cautionDist),
                                ObBaseView.sResources.getString(R.string.unit_m), ObBaseView.sResources.getDimensionPixelSize(R.dimen.dp13)));
                    }
                }
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
            return;
        }

        // With no sign, any pending map-touch flag is forwarded, and a positive LCS speed left
        // from a section is cleared.
        if (appState.mapTouchPending) {
            appState.mapTouchPending = false;
            config.SetMapTouchFlag();
        }

        if (config.nLCSSpeed > 0) {
            this.resetSectionState();
        }

        // On the safe-camera path, the speed number is removed when the overlay is marked hidden,
        // and seven little-endian zero ints (28 bytes) go to the native config with code 40 and no
        // output buffer.
        if (isSafeCameraSVC) {
            if (appState.hideSpeedOverlay) {
                this.speedNumText.setVisibility(RelativeLayout.GONE);
            }
            // Send an all-zero block to the native config
            final ByteBuffer byteBuffer = ByteBuffer.allocate(28);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.putInt(0);
            byteBuffer.putInt(0);
            byteBuffer.putInt(0);
            byteBuffer.putInt(0);
            byteBuffer.putInt(0);
            byteBuffer.putInt(0);
            byteBuffer.putInt(0);
            Natives.JNIMgrConfig(byteBuffer.array(), 40, null);
        }
        // The final hide path: the sign and banner are hidden, and if the banner had been shown
        // the DAYNIGHT notification is sent once.
        this.speedMarkDistLayout.setVisibility(RelativeLayout.INVISIBLE);
        this.speedMarkBackground.setVisibility(RelativeLayout.INVISIBLE);
        this.topWarningRoot.setVisibility(RelativeLayout.GONE);
        if (this.speedWarningAnim != null) {
            this.speedWarningAnim.cancel();
        }
        if (this.dayNightSwitched) {
            StateManager.getInstance().notifyType(StateManager.Type.DAYNIGHT);
            this.dayNightSwitched = false;
        }
    }

    // ========================================================================
    //  Speed number rendering
    // ========================================================================

    private void updateSpeedNum() {
        // Shows the number again only if the banner is not on screen, since showSpeedWarning hides
        // the number while the banner is shown.
        if ((this.speedNumText.getVisibility() != RelativeLayout.VISIBLE) && (this.topWarningRoot.getVisibility() != RelativeLayout.VISIBLE)) {
            this.speedNumText.setVisibility(RelativeLayout.VISIBLE);
        }

        final MgrConfig config = ObBaseView.sConfig;

        final String speedNumTextStr;
        // Any non-zero simulation mode shows the simulated speed instead of the GPS speed.
        if (config.GetSimulationMode() != 0) {
            // Set speed number text using simulation driving speed
            final int simulSpeed = SimulSpeedReader.readSpeedSlot1();
            speedNumTextStr = String.valueOf(simulSpeed);
            this.setSpeedText(this.speedNumText, speedNumTextStr, 0x27);
        } else {
            final int speedKph = config.m_GpsInfo.speed;
            // GPS speed is shown only with a non-negative heading and speed and an accuracy of at
            // most 300. Otherwise the previous text is left unchanged.
            if ((config.m_GpsInfo.heading >= 0) && (speedKph >= 0) && (config.m_GpsInfo.accuracy <= 300D)) {
                // Set font size differently based on the safe camera service setting
                if ((StateMachine.getInstance().getStateId() == 104) && (config.m_bSafeCameraSVC == true)) {
                    final AppState appState = ObBaseView.sAppState;
                    if (appState.isLandscape == true) {
                        speedNumTextStr = String.valueOf(speedKph);
                        this.setSpeedText(this.speedNumText, speedNumTextStr, 0x27);
                    } else {
                        ((RelativeLayout.LayoutParams) this.speedMarkRoot.getLayoutParams()).setMargins((int) (12 * appState.density + 0.5f), 0, 0, (int) (50 * appState.density + 0.5f));
                        speedNumTextStr = String.valueOf(speedKph);
                        this.setSpeedText(this.speedNumText, speedNumTextStr, 0x29);
                    }

                } else if (ObBaseView.sAppState.isLandscape) {
                    speedNumTextStr = String.valueOf(speedKph);
                    this.setSpeedText(this.speedNumText, speedNumTextStr, 0x27);
                } else {
                    speedNumTextStr = String.valueOf(speedKph);
                    this.setSpeedText(this.speedNumText, speedNumTextStr, 0x29);
                }
            }
        }
    }

    // ========================================================================
    //  Speed caution drawable cache
    // ========================================================================

    private void showSpeedCautionBg() {
        // The null check keeps this harmless if called before onCreateView has bound the view.
        if (this.topWarningSpeedCaution != null) {
            this.topWarningSpeedCaution.setBackgroundResource(R.drawable.speed_caution_bg);
        }
    }

    /**
     * Iterates over a clone of the keys so that entries can be removed from the live cache during
     * the loop. The cast relies on the cache being a LinkedHashMap. Each bitmap not yet recycled
     * is recycled, which is why later lookups test isRecycled before reuse.
     */
    private void clearDrawableCache(){
        Bitmap bitmap = null;

        final LinkedHashMap<String, BitmapDrawable> map = (LinkedHashMap<String, BitmapDrawable>) drawableCache.clone();
        final Iterator<String> iter = map.keySet().iterator();
        String path = null;

        while(iter.hasNext())
        {
            path = iter.next();
            final BitmapDrawable drawable = drawableCache.remove(path);
            if(drawable != null) {
                bitmap = drawable.getBitmap();
            }
            if(bitmap != null){
                if(bitmap.isRecycled() == false){
                    bitmap.recycle();
                }
            }
        }

        drawableCache.clear();
        map.clear();
    }

    // ========================================================================
    //  Speed number text
    // ========================================================================

    /**
     * Sets the speed text on the given {@link StrokeTextView}, applying
     * appropriate colors based on which view is being updated.
     *
     * @param speedText  the view to update
     * @param text       the speed string to display
     * @param textSize   the text size in sp
     */
    private void setSpeedText(final StrokeTextView speedText, final String text, final int textSize) {
        // lastSpeedText is shared by every target view, so the comparison is against the last text
        // written to any of them. The size argument is applied only to views other than
        // speedNumText.
        if (text.equals(this.lastSpeedText)) {
            return;
        }

        if (speedText == this.speedNumText) {
            speedText.setTextColor(this.speedNumTextColor);
            speedText.setStrokeColor(this.speedNumStrokeColor);
        } else {
            speedText.setTextColor(this.averageTextColor);
            speedText.setStrokeColor(this.averageStrokeColor);
        }

        // A fixed 4-pixel stroke is turned on for every speed text.
        speedText.setHasStroke(true);
        speedText.setStrokeWidth(4.0F);
        speedText.setText(text);
        if (speedText != this.speedNumText) {
            speedText.setTextSize((float) textSize);
        }
        speedText.invalidate();

        this.lastSpeedText = text;
    }

    // ========================================================================
    //  LCS / Section camera
    // ========================================================================

    private void updateSectionCam(final DriveGuideInfo driveInfo) {
        // Throttled: returns unless more than 60,000 ms have passed since the last lookup. With
        // lastSectionCamTime at 0 the first call always proceeds.
        if ((System.currentTimeMillis() - this.lastSectionCamTime) <= SECTION_CAM_INTERVAL_MS) {
            return;
        }
        this.lastSectionCamTime = System.currentTimeMillis();

        if (driveInfo != null) {
            // Takes the first entry of type 40, or of type 41 when no camera id has been set yet.
            // Only a positive id triggers the asynchronous LCS speed request.
            for (final GuideEntry entry : driveInfo.entries) {
                final int type = entry.type;
                if ((type == 40) || ((type == 41) && (ObBaseView.sConfig.sectionCamID == 0))) {
                    ObBaseView.sConfig.sectionCamID = entry.camId;
                    break;
                }
            }
        }

        final MgrConfig config = ObBaseView.sConfig;
        if (config.sectionCamID > 0) {
            final LcsSpeedRequester requester = new LcsSpeedRequester();
            requester.requestLcsAsync(config.sectionCamID);
        }
    }

    /**
     * Clears the camera id, then sets it again from the current entry only when that entry has
     * type 7 and CautionManager reports sections enabled.
     */
    private void resetSectionCam(final DriveGuideInfo driveInfo) {
        if (driveInfo != null) {
            final MgrConfig config = ObBaseView.sConfig;
            config.sectionCamID = 0;
            if ((driveInfo.entries[driveInfo.currentIndex].type == 0x07) && (CautionManager.isSectionEnabled() == true)) {
                ObBaseView.sConfig.sectionCamID = driveInfo.entries[driveInfo.currentIndex].camId;
            }
        }
    }

    // ========================================================================
    //  Utilities
    // ========================================================================

    private boolean isSpeedSign(final String caution) {
        // Most codes must match exactly, but caution_36, caution_42 and any key containing
        // "section" match as substrings. A null caution returns false.
        return ((caution != null) && (caution.equals("speed_green") || caution.equals("speed_red") ||
                caution.equals("speed_signal") || caution.equals("caution_04") ||
                caution.equals("caution_05") || caution.equals("caution_07") ||
                caution.equals("caution_27") || caution.equals("caution_32") ||
                caution.equals("caution_33") || caution.equals("caution_34") ||
                caution.contains("caution_36") || caution.contains("caution_42") ||
                caution.contains("section") || caution.equals("caution_40") ||
                caution.equals("caution_41")));
    }

    /**
     * Sends route manager command 106 via JNI.
     */
    private static void requestRouteUpdate() {
        // Issues route-manager command 106 with no input or output buffers. onHide runs this off
        // the UI thread.
        Natives.JNIRouteManager(null, 106, null);
    }

    /**
     * Sets text on a {@link TextView} with automatic font-size adjustment.
     * <p>
     * When {@code newTextSizeDp.length == 2}:
     * <ul>
     *   <li>If text length >= 3: use {@code newTextSizeDp[0]}, reduced by 3 when not in landscape</li>
     *   <li>If text length <  3: use {@code newTextSizeDp[1]}</li>
     * </ul>
     *
     * @param textView      the target view
     * @param text          the text to set
     * @param newTextSizeDp two font-size values in DP
     */
    private void setAdjustedText(final TextView textView, final String text, final int... newTextSizeDp) {
        // Any count other than two sizes leaves the view unchanged, text included. For example
        // "100" with sizes 33 and 38 gets 33 dp in landscape or 30 dp in portrait, while "80" gets
        // 38 dp.
        if (newTextSizeDp.length != 2) {
            return;
        }

        if (text.length() >= 3) {
            final int textSize = ObBaseView.sAppState.isLandscape ? newTextSizeDp[0] : newTextSizeDp[0] - 3;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) textSize);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) newTextSizeDp[1]);
        }

        textView.setText(text);
    }

    // ========================================================================
    //  Speed warning (top banner)
    // ========================================================================

    /**
     * Shows the top warning banner for an overspeed / school zone / camera alert.
     * <p>
     * Populates the limit speed text, remaining distance, and the speed mark label
     * based on the type of safety alert or caution sign.
     *
     * @param isSafeCameraSVC {@code true} when using the safety camera SVC data source
     * @param safeCameraData  safety camera data, or {@code null} if using {@link DriveGuideInfo}
     * @param driveInfo       drive info, or {@code null} if using safety camera SVC data source
     * @param caution         the caution sign identifier (e.g. "speed_red", "section", "speed_signal")
     * @param dist            distance to the caution in meters
     * @param gpsSpeed        current GPS speed
     */
    private void showSpeedWarning(final boolean isSafeCameraSVC, final SafeCameraServiceData safeCameraData,
                                          final DriveGuideInfo driveInfo, final String caution, final int dist, final int gpsSpeed) {
        // Only block warning display for section-level cautions (36, 37) without LCS speed limit
        if (this.sectionCamActive &&
                (caution.contains("caution_36") || caution.contains("caution_37")) &&
                ObBaseView.sConfig.nLCSSpeed < 0) {
            return;
        }

        // The banner's own checks come first. When the sectionCamActive guard above returns, the
        // banner is not shown and this flag stays unchanged. Once set here, the next path that
        // removes the banner sends one DAYNIGHT notification.
        this.dayNightSwitched = true;

        final MgrConfig config = ObBaseView.sConfig;
        // The prefix text is shown only for language 0.
        if (MgrConfig.getInstance().getLanguage() != 0) {
            this.prevText.setVisibility(RelativeLayout.GONE);
        } else {
            this.prevText.setVisibility(RelativeLayout.VISIBLE);
        }
        this.topWarningRoot.setVisibility(RelativeLayout.VISIBLE);
        this.blankView.setVisibility(RelativeLayout.GONE);
        // The second spacer is kept only when the new lane guide is in use in portrait.
        this.blankView2.setVisibility(config.isNewLane() && config.useNewLaneGuide() && !ObBaseView.sAppState.isLandscape
                ? RelativeLayout.VISIBLE : RelativeLayout.GONE);

        // Restarts the flash on every call, reloading the animation each time.
        this.startTopWarningAnim();

        // The banner replaces the normal number and sign, so those are hidden while it is up.
        this.speedNumText.setVisibility(RelativeLayout.INVISIBLE);
        this.speedMarkDistLayout.setVisibility(RelativeLayout.INVISIBLE);
        this.speedMarkBackground.setVisibility(RelativeLayout.INVISIBLE);

        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.speedMarkText.getLayoutParams();
        params.setMargins(0, 0, 0, 0);

        if (isSafeCameraSVC) {
            final String speedText = CautionManager.getSpeedString(safeCameraData);
            this.speedMarkText.setText(speedText);
        } else {
            final String speedText = CautionManager.getSpeedLimitText(driveInfo);
            this.speedMarkText.setText(speedText);
        }

        // Only these four keys change the sign background. Any other key keeps whatever background
        // was set before.
        switch (caution) {
            case "speed_red":
            case "section":
                this.topWarningSpeedMarkBg.setBackgroundResource(R.drawable.speed_caution_red_bg);
                break;
            case "speed_green":
                this.topWarningSpeedMarkBg.setBackgroundResource(R.drawable.speed_green_top);
                break;
            case "speed_signal":
                params.setMargins(0, ObBaseView.sResources.getDimensionPixelSize(R.dimen.dp5), 0, 0);
                this.topWarningSpeedMarkBg.setBackgroundResource(R.drawable.speed_signal_top);
                break;
        }
        // Shows the current GPS speed passed in, not a limit value.
        this.limitSpeedText.setText(String.valueOf(gpsSpeed));

        // Format distance text with unit
        final StringBuilder textBuilder = new StringBuilder();
        String unitText;
        // One decimal kilometre text by integer arithmetic, truncated rather than rounded, so 2350
        // gives 2.3. Values below 1000 are rounded by roundUpTens and shown in metres.
        if (dist >= 1000) {
            textBuilder.append(dist / 1000);
            textBuilder.append(".");
            textBuilder.append((dist % 1000) / 100);
            unitText = ObBaseView.sResources.getString(R.string.unit_km);
        } else {
            textBuilder.append(DisplayFormatter.roundUpTens(dist));
            unitText = ObBaseView.sResources.getString(R.string.unit_m);
        }
        textBuilder.append(unitText);

        final SpannableString spannableString = new SpannableString(textBuilder.toString());
        try {
            // Sets the unit text to 22 dip. indexOf finds its first occurrence in the built
            // string.
            spannableString.setSpan(
                    new AbsoluteSizeSpan(22, true),
                    textBuilder.indexOf(unitText),
                    textBuilder.indexOf(unitText) + unitText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        this.distanceText.setText(spannableString);
    }

    /**
     * Evaluates whether an overspeed condition exists and either shows
     * the top warning banner or restores the day/night state.
     *
     * @param isSafeCameraSVC {@code true} when using the safety camera SVC data source
     * @param safeCameraData  safety camera data, or {@code null} if using {@link DriveGuideInfo}
     * @param driveInfo       drive info, or {@code null} if using safety camera SVC data source
     * @param gpsSpeed        current GPS speed
     */
    private void updateWarning(final boolean isSafeCameraSVC, final SafeCameraServiceData safeCameraData, final DriveGuideInfo driveInfo, final int gpsSpeed) {
        // Recomputes the distance, the overspeed result and the caution key from the chosen data
        // source.
        final IntBox lastDist = new IntBox();

        int cautionDist = 0;
        int cautionLastDist = 0;
        String caution = null;

        if (isSafeCameraSVC) {
            cautionDist = CautionManager.getSafeSpeed(safeCameraData);
            cautionLastDist = CautionManager.checkSpeedWithGps(safeCameraData, gpsSpeed, lastDist);
            caution = CautionManager.getCautionText(safeCameraData);
        } else {
            cautionDist = CautionManager.getRemainingDistance(driveInfo);
            cautionLastDist = CautionManager.checkSpeedLimit(driveInfo, gpsSpeed, lastDist);
            caution = CautionManager.getCurrentCaution(driveInfo);
        }

        final AppState appState = ObBaseView.sAppState;
        // No banner when not over speed, screen mode is not 0, drive mode is not 0, the
        // school-zone flag is set or the distance is not positive. If the banner was up, it sends
        // the DAYNIGHT notification once.
        if (cautionLastDist <= 0 || appState.getScreenMode() != 0 ||
                ObBaseView.sConfig.m_stDriveInfo.driveMode != 0 ||
                ObBaseView.sConfig.m_nShowSchoolZone != 0 || cautionDist <= 0) {
            if (this.dayNightSwitched) {
                StateManager.getInstance().notifyType(StateManager.Type.DAYNIGHT);
                this.dayNightSwitched = false;
            }
            return;
        }

        this.showSpeedWarning(isSafeCameraSVC, safeCameraData, driveInfo, caution, cautionDist, gpsSpeed);
    }

    // ========================================================================
    //  Sudden stop / SOS
    // ========================================================================

    /**
     * Shows the mini SOS button.
     * <p>
     * The button style adapts to the current map theme (day / night).
     */
    private void showSosButton() {
            // Engine state 0 uses the n_ drawable, and any other state uses the plain one.
            suddenStopMiniBtn.setVisibility(RelativeLayout.VISIBLE);
            if (EngineSettings.getState() == 0) {
                suddenStopMiniBtn.setBackgroundResource(R.drawable.n_btn_sos);
            } else {
                suddenStopMiniBtn.setBackgroundResource(R.drawable.btn_sos);
            }

    }

    // ========================================================================
    //  Animations
    // ========================================================================

    private void startTopWarningAnim() {
        // Start and end callbacks toggle the banner background, so it is visible only while the
        // animation runs.
        this.speedWarningAnim = AnimationUtils.loadAnimation(AtlanSmart.appContext, R.anim.speed_warning_anim);
        this.speedWarningAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                topWarningRootBg.setVisibility(RelativeLayout.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                topWarningRootBg.setVisibility(RelativeLayout.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        this.topWarningRootBg.startAnimation(this.speedWarningAnim);
    }

    private void startSuddenStopAnim() {
        // Uses the same animation resource as the banner, and the popup background is visible only
        // while it runs.
        this.suddenStopAnim = AnimationUtils.loadAnimation(AtlanSmart.appContext, R.anim.speed_warning_anim);
        this.suddenStopAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
                suddenStopRootBg.setVisibility(RelativeLayout.VISIBLE);
            };

            @Override
            public void onAnimationEnd(final Animation animation){
                suddenStopRootBg.setVisibility(RelativeLayout.GONE);
            };

            @Override
            public void onAnimationRepeat(final Animation animation){
            };
        });

        this.suddenStopRootBg.startAnimation(this.suddenStopAnim);
    }
}
