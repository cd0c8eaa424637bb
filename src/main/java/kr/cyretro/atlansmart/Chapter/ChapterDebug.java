/*
 * Builds and runs a debug settings screen. getContentView inflates the layout and looks up its
 * views. refreshDisplay then fills them from MgrConfig, EngineSettings, AppState, GpsLogManager
 * and AtlanSmart.prefs, and only after that does bindListeners attach the listeners. Most controls
 * share debugClickListener, which switches on the view id and writes each choice into those shared
 * objects, into preferences, or both. A few values, the RG line widths and an open congested-info
 * panel, are stored only in releaseView. The log, shape and map URL dialogs share the
 * fileSelectView field: it is created just before a dialog is built and set back to null by the
 * dialog callbacks. Some choices end the process through restartApp or restartProcess.
 */
package kr.cyretro.atlansmart.Chapter;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.StringTokenizer;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppConfig;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.BaseControl.FilePathView;
import kr.cyretro.atlansmart.Common.FloatPair;
import kr.cyretro.atlansmart.Debug.NativeMemoryDebugger;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.ModuleGPS.GpsLogManager;
import kr.cyretro.atlansmart.Manager.MapAnimManager;
import kr.cyretro.atlansmart.Manager.DriveAnimManager;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.STRUCT.RouteStop;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.Utils.AppLog;
import kr.cyretro.atlansmart.Utils.DialogHelper;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.scenario.KakaoShareHelper;
import app.atlan.AtlanPaths;

/**
 * Debug chapter of the BaseChapter family. The constructor passes callingType up and stores the
 * AppState and ModuleDraw instances in static fields that all instances and static helpers share.
 */
public class ChapterDebug extends BaseChapter {

    /**
     * Coordinate modes for loadRouteFile. LOAD_MODE_SCALED multiplies each coordinate by 524288,
     * and LOAD_MODE_GEO passes the pair through ModuleDraw.convertWorldToScreen. Any other value,
     * including the 0 used for the plain screenshot list, reads whole numbers. LOAD_MODE_INDEX is
     * also passed as dialog id 3 to createMapUrlDialog.
     */
    private static final int LOAD_MODE_SCALED = 1;
    private static final int LOAD_MODE_GEO = 2;
    private static final int LOAD_MODE_INDEX = 3;
    private static final int MODE_DEFAULT2 = 0;
    private static final int MODE_PLAYBACK = 1;
    private static final int MODE_RECORD = 2;

    /**
     * Static and reassigned by every constructor call, so the latest construction decides what all
     * instances and the static helpers see.
     */
    static AppState navigationState;
    static ModuleDraw drawModule;

    public ChapterDebug(int callingType)
    {
        super(callingType);
        // Each construction replaces AppState.routeStops with a new empty list, so stops appended
        // by loadRouteFile during an earlier visit are dropped; within one visit the list only
        // grows.
        AppState.getInstance().routeStops = new ArrayList<>();
        navigationState = AppState.getInstance();
        drawModule = ModuleDraw.getInstance();
    }


    //------------------------------------------------------------------
    // Instance Variables
    //------------------------------------------------------------------
    // Views
    private ToggleButton networkDrawToggle;
    private ToggleButton cloudMapMatchingToggle;
    private TextView choiceConfigDataText;
    private ToggleButton cmmTestToggle;
    private ToggleButton vmsInfoToggle;
    private TextView kakaoKeyHashText;
    private ToggleButton nativeMemoryToggle;
    private ToggleButton memoryTextViewToggle;
    private ToggleButton vmsDebuggingToggle;
    private ToggleButton schoolZoneToggle;
    private ToggleButton probeDataSaveToggle;
    private TextView searchUrlText;
    private TextView recommendUrlText;
    private ToggleButton showSectionDataToggle;
    private TextView safeCamVersionText;
    private LinearLayout saveRouteGuidanceLayout;
    private ToggleButton saveRouteGuidanceToggle;
    private ToggleButton showRoadWeatherToggle;
    private ToggleButton saveLocationToggle;

    private ImageView topPrevImage;
    private TextView titleText;
    private TextView mapUrlText;
    private TextView configVersionText;
    private LinearLayout saveLogLayout;
    private TextView saveLogNameText;
    private LinearLayout playLogLayout;
    private TextView playLogNameText;
    private LinearLayout screenshotLayout;
    private LinearLayout wgs84ScreenshotLayout;
    private ToggleButton mapCaptureModeToggle;
    private TextView routeUrlText;
    private EditText focusRgLineWidthField;
    private EditText unfocusRgLineWidthField;

    private ToggleButton mapDebugInfoToggle;
    private ToggleButton mapDevelopModeToggle;

    private LinearLayout routeSummaryCongestedLayout;
    private LinearLayout routeSummaryCongestedEditLayout;

    private EditText congestedMaxScaleField;
    private EditText congestedTotalRatioField;
    private EditText congestedMergeRatioField;
    private EditText congestedStartGoalRadiusField;
    private EditText congestedSubwayCrossRadiusField;
    private EditText congestedTypeField;


    private TextView fcmTokenText;
    private EditText userIdField;
    private Button editUserIdButton;
    private LinearLayout loadShapeDataLayout;
    /**
     * Holds the user ID text last confirmed with the keyboard Done action in onUserIdEditorAction,
     * not the live field text, and saveUserId parses this value. refreshDisplay replaces the
     * initial "0" with the stored user code.
     */
    private String userIdValue = "0";
    /**
     * Shared by the log, shape and map URL dialogs. It is created when null right before a dialog
     * is built, because the builder takes the view object at that moment. The dialog callbacks and
     * releaseView set it back to null so the next dialog starts with a fresh view.
     */
    FilePathView fileSelectView;

    //------------------------------------------------------------------
    // Public / Package-visible Methods
    //------------------------------------------------------------------
    @Override
    public void initViews()
    {

    }

    /**
     * Builds the screen on every call: it inflates chapter_debug with the app context and no
     * parent, stores the result in rootView, and resolves each view by ID. An ID missing from the
     * layout leaves its field null, and refreshDisplay or bindListeners would then fail on that
     * field.
     */
    @Override
    public ViewGroup getContentView()
    {
        rootView = (ViewGroup) LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.chapter_debug, null);

        topPrevImage = (ImageView) rootView.findViewById(R.id.TOP_PREV);
        titleText = (TextView) rootView.findViewById(R.id.TOP_TITLE);

        mapUrlText = (TextView) rootView.findViewById(R.id.chapter_debug_mapurl);
        configVersionText = (TextView) rootView.findViewById(R.id.chapter_debug_configversion);
        saveLogLayout = (LinearLayout) rootView.findViewById(R.id.chapter_debug_savelog);
        saveLogNameText = (TextView) rootView.findViewById(R.id.chapter_debug_savelog_name);
        playLogLayout = (LinearLayout) rootView.findViewById(R.id.chapter_debug_playlog);
        playLogNameText = (TextView) rootView.findViewById(R.id.chapter_debug_playlog_name);
        screenshotLayout = (LinearLayout) rootView.findViewById(R.id.chapter_debug_screenshot);
        wgs84ScreenshotLayout = (LinearLayout) rootView.findViewById(R.id.chapter_debug_WGS84_screenshot);
        mapCaptureModeToggle = (ToggleButton) rootView.findViewById(R.id.tb_chapter_debug_map_capture_mode_onoff);
        routeUrlText = (TextView) rootView.findViewById(R.id.chapter_debug_routeurl);
        focusRgLineWidthField = (EditText) rootView.findViewById(R.id.et_chapter_debug_focus_rgline_width);
        unfocusRgLineWidthField = (EditText) rootView.findViewById(R.id.et_chapter_debug_unfocus_rgline_width);

        mapDebugInfoToggle = (ToggleButton) rootView.findViewById(R.id.tb_chapter_debug_map_debug_info);
        mapDevelopModeToggle = (ToggleButton) rootView.findViewById(R.id.tb_chapter_debug_map_develop_mode);

        routeSummaryCongestedLayout = (LinearLayout) rootView.findViewById(R.id.ll_chapter_debug_route_summary_congested_info);
        routeSummaryCongestedEditLayout = (LinearLayout) rootView.findViewById(R.id.ll_et_chapter_debug_route_summary_congested_info);

        congestedMaxScaleField = (EditText) rootView.findViewById(R.id.et_chapter_debug_route_summary_congested_info_1);
        congestedTotalRatioField = (EditText) rootView.findViewById(R.id.et_chapter_debug_route_summary_congested_info_2);
        congestedMergeRatioField = (EditText) rootView.findViewById(R.id.et_chapter_debug_route_summary_congested_info_3);
        congestedStartGoalRadiusField = (EditText) rootView.findViewById(R.id.et_chapter_debug_route_summary_congested_info_4);
        congestedSubwayCrossRadiusField = (EditText) rootView.findViewById(R.id.et_chapter_debug_route_summary_congested_info_5);
        congestedTypeField = (EditText) rootView.findViewById(R.id.et_chapter_debug_route_summary_congested_info_6);

        fcmTokenText = (TextView) rootView.findViewById(R.id.textview_gcmid);
        userIdField = (EditText) rootView.findViewById(R.id.textview_user_id);
        editUserIdButton = (Button) rootView.findViewById(R.id.btn_edit_userid);

        networkDrawToggle = (ToggleButton) rootView.findViewById(R.id.networklink_draw_off);
        cloudMapMatchingToggle = (ToggleButton) rootView.findViewById(R.id.cloud_mapmatching_off);

        choiceConfigDataText = (TextView) rootView.findViewById(R.id.tv_chapter_debug_choice_config_data);
        cmmTestToggle = (ToggleButton) rootView.findViewById(R.id.tb_cmm_test);
        vmsInfoToggle = (ToggleButton) rootView.findViewById(R.id.tb_chapter_debug_vms_info);

        kakaoKeyHashText = (TextView) rootView.findViewById(R.id.textview_kakaolink_keyhash);

        nativeMemoryToggle = (ToggleButton) rootView.findViewById(R.id.tb_debug_nativememory);
        memoryTextViewToggle = (ToggleButton) rootView.findViewById(R.id.tb_debug_memory_textview);
        vmsDebuggingToggle = (ToggleButton) rootView.findViewById(R.id.tb_vms_debugging);
        schoolZoneToggle = (ToggleButton) rootView.findViewById(R.id.tb_schoolZone_debugging);
        loadShapeDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_load_draw_shape_data);

        probeDataSaveToggle = (ToggleButton) rootView.findViewById(R.id.probe_data_save);

        searchUrlText = (TextView) rootView.findViewById(R.id.chapter_debug_searchurl);
        recommendUrlText = (TextView) rootView.findViewById(R.id.chapter_debug_recommendurl);

        showSectionDataToggle = (ToggleButton) rootView.findViewById(R.id.tb_show_section_data);
        safeCamVersionText = (TextView) rootView.findViewById(R.id.tv_show_safecamversion);
        // 경로 안내 정보 저장 on/off
        saveRouteGuidanceLayout = (LinearLayout) rootView.findViewById(R.id.ll_save_route_guidance_info);
        saveRouteGuidanceToggle = (ToggleButton) rootView.findViewById(R.id.tb_save_route_guidance_info);
        showRoadWeatherToggle = (ToggleButton) rootView.findViewById(R.id.tb_show_roadweather_data);

        saveLocationToggle = (ToggleButton) rootView.findViewById(R.id.tb_save_location);


        // initialize views
        refreshDisplay();
        // Listeners are attached after refreshDisplay because refreshDisplay calls setText and
        // setChecked. If the text watchers or the checked-change listeners of the native memory
        // and memory text toggles were already bound, loading the stored values would show toasts
        // and start or stop NativeMemoryDebugger as if the user had changed them.
        bindListeners();
        return rootView;
    }



    /**
     * MgrConfig and preference writes come first, then SetRouteSummaryCongestedInfo and
     * SetJNIDebugConfig, so those two calls run after this screen's values are stored.
     */
    @Override
    public void releaseView()
    {
        // The RG line widths reach MgrConfig only here, when the screen is released, before super.releaseView
        // runs. Text that Float.parseFloat cannot read, including an empty field, leaves the
        // previous widths in place.
        try {
            // A width such as "8.5" parses to 8.5f. Both widths sit in one try, so a bad focus
            // width also skips the unfocus width, while a bad unfocus width fails only after the
            // focus width was stored.
            MgrConfig.getInstance().m_fFocusRGLineWidth = Float.parseFloat(focusRgLineWidthField.getText().toString());
            MgrConfig.getInstance().m_fUnFocusRGLineWidth = Float.parseFloat(unfocusRgLineWidthField.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Only an open congested-info panel is saved here. Closing the panel through its row
        // already saves the values in the click handler. A field that does not parse keeps its
        // stored value, and so do the fields after it.
        if(routeSummaryCongestedEditLayout.getVisibility() == View.VISIBLE){
            try {
                // Each put uses its own editor and apply, so values ahead of the first bad field
                // are already queued. With "600000", "20.0" and "abc", max scale and total ratio
                // are written, and merge ratio and the later fields are not.
                AtlanSmart.prefs.edit().putInt("KEY_ROUTE_SUMMARY_CONGESTED_MAX_SCALE",Integer.parseInt(congestedMaxScaleField.getText().toString())).apply();
                AtlanSmart.prefs.edit().putFloat("KEY_ROUTE_SUMMARY_CONGESTED_TOTAL_RATIO",Float.parseFloat(congestedTotalRatioField.getText().toString())).apply();
                AtlanSmart.prefs.edit().putFloat("KEY_ROUTE_SUMMARY_CONGESTED_MERGE_RATIO",Float.parseFloat(congestedMergeRatioField.getText().toString())).apply();
                AtlanSmart.prefs.edit().putInt("KEY_ROUTE_SUMMARY_CONGESTED_START_GOAL_RADIUS_BOUNDARY",Integer.parseInt(congestedStartGoalRadiusField.getText().toString())).apply();
                AtlanSmart.prefs.edit().putInt("KEY_ROUTE_SUMMARY_CONGESTED_SUBWAY_CROSS_RADIUS_BOUNDARY",Integer.parseInt(congestedSubwayCrossRadiusField.getText().toString())).apply();
                AtlanSmart.prefs.edit().putInt("KEY_ROUTE_SUMMARY_CONGESTED_TYPE",Integer.parseInt(congestedTypeField.getText().toString())).apply();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Runs whether or not the panel was open, after any preference writes above.
        MgrConfig.getInstance().SetRouteSummaryCongestedInfo();

        // Also runs on every release of the screen, whatever was changed.
        MgrConfig.getInstance().SetJNIDebugConfig();

        // A picker view still held here, for example after a shape file was chosen (that callback
        // keeps the view), is dropped. The two create calls pass id 1, which only breaks out of
        // the switch and returns null, so nothing is built or shown.
        if(fileSelectView != null) {
            fileSelectView = null;
            createFileSelectDialog(1);
            createShapeFileDialog(1);
        }

        // The base release runs last, after this class has read its own fields and views.
        super.releaseView();
    }


    //------------------------------------------------------------------
    // Private Helpers
    //------------------------------------------------------------------
    /**
     * Builds the URL summary string: "URL :: <waveSearchUrl>, PORT :: <apiToken>".
     */
    String buildUrlSummary() {
        // Example: after "test27.navi.example" is picked in showRouteServerUrlDialog, which sets
        // the token to "3000", this returns "URL :: test27.navi.example, PORT :: 3000".
        return "URL :: " + EngineSettings.getWaveSearchUrl()
                + ", PORT :: " + EngineSettings.getApiToken();
    }

    /**
     * Only id 2 builds a dialog, a .shp picker with fileSelectView as its content; id 1 and any
     * other id return null. Callers must assign fileSelectView before asking for id 2, since a
     * later assignment does not reach the built dialog.
     */
    private Dialog createShapeFileDialog(int id)
    {
        Dialog dialog = null;
        AlertDialog.Builder builder;
        switch (id)
        {
            case 1:
                break;
            default: dialog = null; break;
            case 2:
                builder = new AlertDialog.Builder(AtlanSmart.appContext);
                builder.setTitle("*.shp 파일 선택");
                builder.setView(fileSelectView);

                // Choose runs onShapeSelectPositive and cancel runs onShapeSelectNegative.
                // Dismissing by back or an outside touch runs onShapeSelectCancel, which also
                // drops the picker view.
                builder.setPositiveButton("선택", (dialog1, whichButton) -> onShapeSelectPositive(dialog1,whichButton));
                builder.setNegativeButton("취소", (dialog1, which) -> onShapeSelectNegative(dialog1,which));
                builder.setOnCancelListener((dialog1) -> onShapeSelectCancel(dialog1) );

                dialog = builder.create();
                break;
        }
        return dialog;
    }

    // *****************************
    //  Dialog 메소드 (+ 인라인 파일 선택뷰)
    // *****************************
    Dialog createFileSelectDialog(int id) {
        // Same pattern as createShapeFileDialog: id 2 builds a picker dialog around the current
        // fileSelectView, and id 1 and other ids return null.
        Dialog dialog = null;
        AlertDialog.Builder builder;

        switch (id) {
            case 1:
                break;

            case 2:
                // 파일 선택 뷰
                builder = new AlertDialog.Builder(AtlanSmart.appContext);
                builder.setTitle("파일 선택");
                builder.setView(fileSelectView);

                // Choose goes to onFileSelectPositive, which starts playback of the picked file;
                // both cancel paths only clear fileSelectView.
                builder.setPositiveButton("선택", (dialog1, whichButton) -> onFileSelectPositive(dialog1,whichButton));
                builder.setNegativeButton("취소", (dialog1, which) -> onFileSelectNegative(dialog1,which));
                builder.setOnCancelListener((dialog1) -> onFileSelectCancel(dialog1) );

                dialog = builder.create();
                break;
        }
        return dialog;
    }

    // *****************************
    //  추천 서버 선택 다이얼로그
    // *****************************
    private void showRecommendServerDialog() {
        // Each item is a host name. The chosen text is stored as-is through setUserName, and
        // refreshDisplay reads the same getter for recommendUrlText, so the label matches when the
        // screen is reopened.
        CharSequence[] items = new CharSequence[] {
                "routebasesuggest.navi.example",
                "routebasesuggesttest.navi.example"
        };

        new AlertDialog.Builder(AtlanSmart.appContext, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setTitle("경로상추천 서버 설정")
                .setItems(items, (dialog, which) -> {
                    EngineSettings.setUserName(items[which].toString());
                    recommendUrlText.setText(EngineSettings.getUserName());
                })
                .setCancelable(true)
                .show();
    }

    // *****************************
    //  경로 서버 URL 선택 다이얼로그
    // *****************************
    private void showRouteServerUrlDialog() {
        // The items mix full URLs, bare host names and an IP address; the chosen text is stored
        // unchanged, with no scheme added or removed.
        CharSequence[] items = new CharSequence[] {
                "http://routesm.navi.example",
                "fastrptest.navi.example",
                "http://testrp.navi.example",
                "172.16.205.137",
                "test27.navi.example"
        };

        new AlertDialog.Builder(AtlanSmart.appContext, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setTitle("경로서버 URL 설정")
                .setItems(items, (dialog, which) -> {
                    // One choice points three settings at the same host and sets their three
                    // companion values to "3000": route URL with timeout, wave search URL with API
                    // token, and map data URL with API secret.
                    EngineSettings.setRouteUrl(items[which].toString());
                    EngineSettings.setTimeout("3000");
                    EngineSettings.setWaveSearchUrl(items[which].toString());
                    EngineSettings.setApiToken("3000");
                    EngineSettings.setMapDataUrl(items[which].toString());
                    EngineSettings.setApiSecret("3000");
                    // The label is rebuilt from getWaveSearchUrl and getApiToken, so it shows the
                    // values just stored.
                    routeUrlText.setText(buildUrlSummary());
                })
                .setCancelable(true)
                .show();
    }

    // *****************************
    //  검색 서버 선택 다이얼로그
    // *****************************
    private void showSearchServerDialog() {
        // Two search hosts; the picked string replaces the stored search URL.
        CharSequence[] items = new CharSequence[] {
                "https://search.navi.example",
                "https://searchtest.navi.example"
        };

        new AlertDialog.Builder(AtlanSmart.appContext, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setTitle("검색 서버 설정")
                .setItems(items, (dialog, which) -> {
                    // The choice is stored through setSearchUrl, and the label is read back through
                    // getSearchUrl.
                    EngineSettings.setSearchUrl(items[which].toString());
                    searchUrlText.setText(EngineSettings.getSearchUrl());
                })
                .setCancelable(true)
                .show();
    }

    // *****************************
    //  Listener 바인딩
    // *****************************
    private void bindListeners() {

        // 네트워크드로우 온오프
        networkDrawToggle.setOnClickListener(debugClickListener);

        // 클라우드 매칭 온오프
        cloudMapMatchingToggle.setOnClickListener(debugClickListener);

        // 뒤로 가기
        topPrevImage.setOnClickListener(debugClickListener);
        // 맵 url
        mapUrlText.setOnClickListener(debugClickListener);
        // 로그 저장 버튼 및 텍스트
        saveLogLayout.setOnClickListener(debugClickListener);
        // 로그 플레이 버튼 및 텍스트
        playLogLayout.setOnClickListener(debugClickListener);
        // A long press on the play row goes to debugLongClickListener, which stops playback or
        // starts the fixed reliability-test log. A short press opens the file picker instead.
        playLogLayout.setOnLongClickListener(debugLongClickListener);

        // ScreenShot
        screenshotLayout.setOnClickListener(debugClickListener);
        // The WGS84 row loads its list in LOAD_MODE_SCALED, and the plain screenshot row loads its
        // list in mode 0.
        wgs84ScreenshotLayout.setOnClickListener(debugClickListener);

        // 서버주소설정
        routeUrlText.setOnClickListener(debugClickListener);


        // RG Line 설정
        focusRgLineWidthField.addTextChangedListener(focusLineWidthWatcher);
        // The watchers only show the typed text; the widths reach MgrConfig in releaseView.
        unfocusRgLineWidthField.addTextChangedListener(unfocusLineWidthWatcher);

        // 맵디버깅 정보 ON/OFF
        mapDebugInfoToggle.setOnClickListener(debugClickListener);
        // 맵 개발 ON/OFF
        mapDevelopModeToggle.setOnClickListener(debugClickListener);


        // 경로 요약 : 복잡도 on/off
        routeSummaryCongestedLayout.setOnClickListener(debugClickListener);
        // 맵 캡쳐
        mapCaptureModeToggle.setOnClickListener(debugClickListener);

        /*
         * -------------------------------
         * User ID
         * -------------------------------
         */
        editUserIdButton.setOnClickListener(view ->saveUserId(view));

        // Pressing Done copies the text into userIdValue; MgrConfig receives the value only when
        // editUserIdButton is pressed.
        userIdField.setOnEditorActionListener((view, actionId, event) -> onUserIdEditorAction(view,actionId,event));

        /*
         * -------------------------------
         * Config ID
         * -------------------------------
         */
        choiceConfigDataText.setOnClickListener(debugClickListener);

        // CMM Test유무
        cmmTestToggle.setOnClickListener(debugClickListener);

        //vms 정보 온오프
        vmsInfoToggle.setOnClickListener(debugClickListener);


        // JNI 메모리 모니터링
        nativeMemoryToggle.setOnCheckedChangeListener((buttonView, isChecked) -> onNativeMemoryChecked(buttonView,isChecked));

        // Memory TextView Visible On / Off.
        memoryTextViewToggle.setOnCheckedChangeListener((buttonView, isChecked) -> onMemoryTextViewChecked(buttonView,isChecked));

        // VMS Debugging On / Off.
        vmsDebuggingToggle.setOnClickListener(debugClickListener);

        // 스쿨존 Debugging Mode On / Off.
        schoolZoneToggle.setOnClickListener(debugClickListener);

        // shp 파일 로드
        loadShapeDataLayout.setOnClickListener(debugClickListener);

        // Probe Data Save On / Off.
        probeDataSaveToggle.setOnClickListener(debugClickListener);

        // 서버주소설정
        searchUrlText.setOnClickListener(debugClickListener);
        // Both server labels open a selection dialog instead of editing text in place.
        recommendUrlText.setOnClickListener(debugClickListener);

        showSectionDataToggle.setOnClickListener(debugClickListener);
        // The row and its toggle share one handler; the row case flips the toggle and falls
        // through to the toggle case, so both store the same preference.
        saveRouteGuidanceLayout.setOnClickListener(debugClickListener);
        saveRouteGuidanceToggle.setOnClickListener(debugClickListener);
        showRoadWeatherToggle.setOnClickListener(debugClickListener);

        saveLocationToggle.setOnClickListener(debugClickListener);
    }

    // *****************************
    //  EditText Non-anonymous TextWatcher
    // *****************************
    final TextWatcher focusLineWidthWatcher = new TextWatcher() {
        // Fires after every edit, so typing "12" into an empty field shows "FocusGRLineWidth1" and
        // then "FocusGRLineWidth12". The text is not parsed or stored here.
        @Override
        public void afterTextChanged(Editable editable) {
            Toast.makeText(AtlanSmart.appContext, "FocusGRLineWidth" + editable, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence,
                                      int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence charSequence,
                                  int start, int before, int count) {
        }
    };

    final TextWatcher unfocusLineWidthWatcher = new TextWatcher() {
        // Same as the focus watcher, for the unfocused width; deleting the field's last character
        // shows just "UnFocusGRLineWidth".
        @Override
        public void afterTextChanged(Editable editable) {
            Toast.makeText(AtlanSmart.appContext, "UnFocusGRLineWidth"+editable, Toast.LENGTH_SHORT).show();
        }
        @Override
        public void beforeTextChanged(CharSequence charSequence,
                                      int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence charSequence,
                                  int start, int before, int count) {
        }
    };


    // *****************************
    //  Click Listener
    // *****************************
    final View.OnClickListener debugClickListener = new View.OnClickListener() {
        // One handler serves most controls and picks a case by view.getId(). For a ToggleButton
        // the checked state has already flipped when onClick runs, so isChecked() gives the new
        // state. A bound view whose ID has no case reaches default and does nothing.
        @Override
        @android.annotation.SuppressLint(value = {"NonConstantResourceId", "DefaultLocale"})
        public void onClick(View view) {

            // Created on every click, but only some cases write through it. An editor that is
            // never applied is discarded, so each case that uses it calls apply itself.
            SharedPreferences.Editor prefEditor = AtlanSmart.prefs.edit();

            switch (view.getId()) {

                // 뒤로 가기
                case R.id.TOP_PREV:
                    // Sends event 2 to StateMachine and stores nothing in this case.
                    StateMachine.getInstance().onEvent(2);
                    break;

                // 로그 저장
                case R.id.chapter_debug_savelog:
                    // Recording can be switched only while no log is playing (m_bLogPlay 0);
                    // during playback the click just refreshes the label. Starting sets
                    // gpsLogState to 1, calls SaveDEBUGConfig and sends event 4. Stopping resets
                    // the state and calls SaveDEBUGConfig without an event.
                    if (MgrConfig.getInstance().m_bLogPlay == 0) {
                        if (navigationState.gpsLogState == 0) {
                            navigationState.gpsLogState = 1;
                            Toast.makeText(AtlanSmart.appContext, "GPS 로그 저장 시작", Toast.LENGTH_SHORT).show();
                            MgrConfig.getInstance().SaveDEBUGConfig();
                            StateMachine.getInstance().onEvent(4);
                        } else {
                            navigationState.gpsLogState = 0;
                            Toast.makeText(AtlanSmart.appContext, "GPS 로그 저장 종료", Toast.LENGTH_SHORT).show();
                            MgrConfig.getInstance().SaveDEBUGConfig();
                        }
                    }
                    if(navigationState.gpsLogState == 0){
                        saveLogNameText.setText("로그저장");
                    }else {
                        // Each MgrConfig log field is zero-padded, the year to four digits and the
                        // rest to two. A month of 3 and a second of 5 appear as "03" and "05" in a
                        // fourteen-digit name ending in ".gps".
                        saveLogNameText.setText(String.format("%04d%02d%02d%02d%02d%02d.gps",
                                MgrConfig.getInstance().m_nLogYear,
                                MgrConfig.getInstance().m_nLogMonth,
                                MgrConfig.getInstance().m_nLogDay,
                                MgrConfig.getInstance().m_nLogHour,
                                MgrConfig.getInstance().m_nLogMin,
                                MgrConfig.getInstance().m_nLogSec));
                    }
                    break;
                // 기존로그 플레이 버튼
                case R.id.chapter_debug_playlog:
                    // The play row does nothing while recording (gpsLogState not 0). Otherwise it
                    // either opens the log picker, where playback begins only after a file is
                    // chosen, or stops the running playback.
                    if ((navigationState.gpsLogState == 0)) {
                        if (MgrConfig.getInstance().m_bLogPlay == 0) {
                            if(fileSelectView == null) {
                                fileSelectView = new FilePathView(AtlanSmart.appContext);
                            }
                            createFileSelectDialog(2).show();
                        } else {
                            // Stopping clears m_bLogPlay, passes an empty path to PlayDEBUGConfig,
                            // and sets isSyncing true and isPaused false. debugLongClickListener
                            // repeats these steps.
                            MgrConfig.getInstance().m_bLogPlay = 0;
                            MgrConfig.getInstance().PlayDEBUGConfig("");
                            Toast.makeText(AtlanSmart.appContext, "로그 재생 종료", Toast.LENGTH_LONG).show();
                            AppConfig.isSyncing = true;
                            AppConfig.isPaused = false;
                        }
                        // The label follows m_bLogPlay as it stands after this click, so opening
                        // the picker leaves "로그선택" shown.
                        if(MgrConfig.getInstance().m_bLogPlay == 0){
                            playLogNameText.setText("로그선택");
                        }else {
                            playLogNameText.setText("로그주행중");
                        }

                    }
                    break;
                case R.id.chapter_debug_screenshot:

                    Toast.makeText(AtlanSmart.appContext, "ScreenShot 시작", Toast.LENGTH_SHORT).show();
                    // Back (2) when entered from 3. Otherwise any route is
                    // cancelled and service data is marked invalid before moving to 4. The
                    // screenshot list is loaded after that.
                    if(StateMachine.getInstance().isTopState(3)){
                        StateMachine.getInstance().onEvent(2);
                    }else {
                        RouteManager.CancelRoute();
                        MgrConfig.getInstance().setValidServiceData(0);
                        navigationState.serviceDataState = 0;
                        StateMachine.getInstance().onEvent(4);
                    }


                    // The list is read from ScreenshotList_v2.txt in the external files root with
                    // mode 0, so its coordinates are whole numbers. The stops are appended after
                    // the state event is sent. screenshotRequested is raised once loadRouteFile
                    // returns, even if the file was missing, because loadRouteFile catches its own
                    // exceptions.
                    String name = AtlanPaths.externalFilesRootPath + "ScreenshotList_v2.txt";

                    loadRouteFile(name, 0);
                    AppConfig.screenshotRequested = true;

                    break;

                // Same steps as the plain screenshot case; only the list file and the coordinate
                // mode differ.
                case R.id.chapter_debug_WGS84_screenshot:

                    Toast.makeText(AtlanSmart.appContext, "WGS84 ScreenShot 시작", Toast.LENGTH_SHORT).show();
                    if(StateMachine.getInstance().isTopState(3)){
                        StateMachine.getInstance().onEvent(2);
                    }else {
                        RouteManager.CancelRoute();
                        MgrConfig.getInstance().setValidServiceData(0);
                        navigationState.serviceDataState = 0;
                        StateMachine.getInstance().onEvent(4);
                    }


                    String name2 = AtlanPaths.externalFilesRootPath + "ScreenshotList_WGS84.txt";

                    // LOAD_MODE_SCALED multiplies each coordinate by 524288 in loadRouteFile.
                    loadRouteFile(name2, LOAD_MODE_SCALED);
                    AppConfig.screenshotRequested = true;


                    break;

                // 서버 URL
                case R.id.chapter_debug_routeurl:
                    showRouteServerUrlDialog();
                    break;
                case R.id.chapter_debug_recommendurl:
                    showRecommendServerDialog();
                    break;
                case R.id.chapter_debug_mapurl:

                    // Once the label already ends in "_TEST", the map URL dialog is no longer
                    // offered.
                    if(mapUrlText.getText().toString().endsWith("_TEST")) return;

                    if(fileSelectView == null) {
                        fileSelectView = new FilePathView(AtlanSmart.appContext);
                    }
                    // LOAD_MODE_INDEX is 3, the only id for which createMapUrlDialog builds a
                    // dialog. The current label text becomes the base of the "_TEST" URL shown on
                    // its button.
                    createMapUrlDialog(LOAD_MODE_INDEX,mapUrlText.getText().toString()).show();
                    break;
                case R.id.chapter_debug_searchurl:

                    showSearchServerDialog();
                    break;

                case R.id.networklink_draw_off:

                    // The preference mirrors the toggle. refreshDisplay reads KEY_NETWORKDRAW and
                    // calls SetNetworkDraw again each time the screen is built, so the setting
                    // lasts across restarts.
                    prefEditor = AtlanSmart.prefs.edit();

                    if (networkDrawToggle.isChecked()) {

                        MgrConfig.getInstance().SetNetworkDraw(1);

                        prefEditor.putBoolean("KEY_NETWORKDRAW",true);

                    } else {

                        MgrConfig.getInstance().SetNetworkDraw(0);

                        prefEditor.putBoolean("KEY_NETWORKDRAW",false);
                    }
                    prefEditor.apply();
                    break;


                case R.id.cloud_mapmatching_off:
                    // The level set through EngineSettings is 1 when checked and 0 otherwise.
                    // prefEditor holds no pending change here, so its apply writes nothing new.
                    // The toggle's initial state comes from MgrConfig.GetCloudNetworkMatching in
                    // refreshDisplay.
                    if (cloudMapMatchingToggle.isChecked()) {
                        EngineSettings.setLevel(1);
                    } else {
                        EngineSettings.setLevel(0);
                    }
                    prefEditor.apply();
                    break;

                case R.id.tb_chapter_debug_map_debug_info:
                    // Only the preference is written here; refreshDisplay reads it back for the
                    // toggle.
                    AtlanSmart.prefs.edit().putBoolean("KEY_MAP_DEBUG_INFO",mapDebugInfoToggle.isChecked()).apply();
                    Toast.makeText(AtlanSmart.appContext,"MapDebugInfo"+mapDebugInfoToggle.isChecked(),
                            Toast.LENGTH_SHORT).show();
                    break;

                case R.id.tb_chapter_debug_map_develop_mode:

                    Toast.makeText(AtlanSmart.appContext,"MapDevelopMode : "+
                            mapDevelopModeToggle.isChecked(),Toast.LENGTH_SHORT).show();
                    // Passed to MgrConfig at once; no preference is written in this case.
                    MgrConfig.getInstance().SetMapDevelopMode(mapDevelopModeToggle.isChecked());

                    break;

                case R.id.tb_chapter_debug_map_capture_mode_onoff:
                    // Kept in AppState only, so it lasts as long as the process. The progress
                    // dialog is shown while capture mode is on and hidden when it is off.
                    navigationState.mapCaptureMode = mapCaptureModeToggle.isChecked();

                    AtlanSmart.setProgressDialogVisible(navigationState.mapCaptureMode);

                    break;

                case R.id.ll_chapter_debug_route_summary_congested_info:
                    // Clicking the header opens or closes the edit panel. Opening fills each field
                    // from preferences, using 600000, 20, 15, 0, 100 and 3 when a key is absent.
                    // String.valueOf shows the floats as "20.0" and "15.0" and the ints without a
                    // decimal point, which matches the parser each field uses when the panel
                    // closes.
                    if(routeSummaryCongestedEditLayout.getVisibility() == View.GONE) {
                        routeSummaryCongestedEditLayout.setVisibility(View.VISIBLE);
                        congestedMaxScaleField.setText(String.valueOf(AtlanSmart.prefs.getInt("KEY_ROUTE_SUMMARY_CONGESTED_MAX_SCALE", 600000)));
                        congestedTotalRatioField.setText(String.valueOf(AtlanSmart.prefs.getFloat("KEY_ROUTE_SUMMARY_CONGESTED_TOTAL_RATIO", 20f)));
                        congestedMergeRatioField.setText(String.valueOf(AtlanSmart.prefs.getFloat("KEY_ROUTE_SUMMARY_CONGESTED_MERGE_RATIO", 15f)));
                        congestedStartGoalRadiusField.setText(String.valueOf(AtlanSmart.prefs.getInt("KEY_ROUTE_SUMMARY_CONGESTED_START_GOAL_RADIUS_BOUNDARY", 0)));
                        congestedSubwayCrossRadiusField.setText(String.valueOf(AtlanSmart.prefs.getInt("KEY_ROUTE_SUMMARY_CONGESTED_SUBWAY_CROSS_RADIUS_BOUNDARY", 100)));
                        congestedTypeField.setText(String.valueOf(AtlanSmart.prefs.getInt("KEY_ROUTE_SUMMARY_CONGESTED_TYPE", 3)));
                    }else {
                        // Integer fields must hold whole numbers: "20.0" in an int field, an empty
                        // field or an out-of-range value throws NumberFormatException before the
                        // panel is hidden, and then none of the fields is stored.
                        try {
                            prefEditor.putInt("KEY_ROUTE_SUMMARY_CONGESTED_MAX_SCALE", Integer.parseInt(congestedMaxScaleField.getText().toString()));
                            prefEditor.putFloat("KEY_ROUTE_SUMMARY_CONGESTED_TOTAL_RATIO", Float.parseFloat(congestedTotalRatioField.getText().toString()));
                            prefEditor.putFloat("KEY_ROUTE_SUMMARY_CONGESTED_MERGE_RATIO", Float.parseFloat(congestedMergeRatioField.getText().toString()));
                            prefEditor.putInt("KEY_ROUTE_SUMMARY_CONGESTED_START_GOAL_RADIUS_BOUNDARY", Integer.parseInt(congestedStartGoalRadiusField.getText().toString()));
                            prefEditor.putInt("KEY_ROUTE_SUMMARY_CONGESTED_SUBWAY_CROSS_RADIUS_BOUNDARY", Integer.parseInt(congestedSubwayCrossRadiusField.getText().toString()));
                            prefEditor.putInt("KEY_ROUTE_SUMMARY_CONGESTED_TYPE", Integer.parseInt(congestedTypeField.getText().toString()));
                            prefEditor.apply();

                            // The panel hides only after a successful apply. On an error it stays
                            // open with the typed text, and releaseView tries to save it again
                            // because the panel is still visible.
                            routeSummaryCongestedEditLayout.setVisibility(View.GONE);
                        } catch (NumberFormatException e) {
                            Toast.makeText(AtlanSmart.appContext, "입력값 오류", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case R.id.tv_chapter_debug_choice_config_data:

                    // Builds a single-choice list of 17 map configs. The list position is the
                    // value stored in KEY_MAP_CONFIG_DATA_INDEX, so reordering or inserting
                    // entries changes what a stored index selects. The stored index, or 0 when
                    // unset, is shown checked.
                    AlertDialog.Builder builder = new AlertDialog.Builder(AtlanSmart.appContext);
                    builder.setTitle("Config Data 선택");
                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(AtlanSmart.appContext, android.R.layout.select_dialog_singlechoice);
                    arrayAdapter.add("Config 01 (Default)");
                    arrayAdapter.add("Config 02 (빈티지)");
                    arrayAdapter.add("Config 03 (Mayfair)");
                    arrayAdapter.add("Config 04 (5.santorini)");
                    arrayAdapter.add("Config 05 (산토리니)");
                    arrayAdapter.add("Config 06 (Automotive_여성)");
                    arrayAdapter.add("Config 07 (Retro)");
                    arrayAdapter.add("Config 08 (Automotive_Mercedes)");
                    arrayAdapter.add("Config 09 (waze)");
                    arrayAdapter.add("Config 10 (Default Enhanced Ver)");
                    arrayAdapter.add("Config 11 (winter)");
                    arrayAdapter.add("Config 12 (spring)");
                    arrayAdapter.add("Config 13 (RoseQuartz)");
                    arrayAdapter.add("Config 14 (Londen)");
                    arrayAdapter.add("Config 15 (tomtom)");
                    arrayAdapter.add("Config 16 (tomtom online)");
                    arrayAdapter.add("Config 17 (automotive_bmw)");

                    // Cancel only dismisses. Picking an entry goes to selectConfigData, which
                    // stores it and restarts the app at once, with no separate confirm step.
                    builder.setNegativeButton("취소", (dialog, which) -> dismissConfigDialog(dialog, which));

                    builder.setSingleChoiceItems(arrayAdapter, AtlanSmart.prefs.getInt("KEY_MAP_CONFIG_DATA_INDEX", 0),
                            (dialog, which) -> selectConfigData(dialog, which));
                    builder.show();
                    break;

                case R.id.tb_cmm_test:
                    // Held in AppState only, not in preferences; refreshDisplay reads it back from
                    // there.
                    navigationState.cmmTestEnabled = cmmTestToggle.isChecked();
                    break;

                case R.id.tb_chapter_debug_vms_info:
                    // Both branches store the toggle state, read it back from preferences into
                    // SetVMSDebugInfo, and differ only in the toast text.
                    if (vmsInfoToggle.isChecked()) {
                        AtlanSmart.prefs.edit().putBoolean("KEY_VMS_DEBUG_INFO", vmsInfoToggle.isChecked()).apply();
                        MgrConfig.getInstance().SetVMSDebugInfo(AtlanSmart.prefs.getBoolean("KEY_VMS_DEBUG_INFO",false));
                        Toast.makeText(AtlanSmart.appContext,"VMS Debug mode On",Toast.LENGTH_SHORT).show();
                    } else {
                        AtlanSmart.prefs.edit().putBoolean("KEY_VMS_DEBUG_INFO", vmsInfoToggle.isChecked()).apply();
                        MgrConfig.getInstance().SetVMSDebugInfo(AtlanSmart.prefs.getBoolean("KEY_VMS_DEBUG_INFO", false));
                        Toast.makeText(AtlanSmart.appContext,"VMS Debug mode Off",Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.tb_vms_debugging:
                    // Stored in preferences only; within this class only refreshDisplay reads
                    // "VMSDebugging", to set the toggle.
                    AtlanSmart.prefs.edit().putBoolean("VMSDebugging", vmsDebuggingToggle.isChecked()).apply();
                    if (vmsDebuggingToggle.isChecked()) {
                        Toast.makeText(AtlanSmart.appContext,"VMS Debugging Mode On",Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AtlanSmart.appContext,"VMS Debugging Mode Off",Toast.LENGTH_SHORT).show();
                    }

                    break;
                case R.id.tb_schoolZone_debugging:
                    // Same pattern as VMS debugging, under the "schoolZoneDebuggingMode" key.
                    AtlanSmart.prefs.edit().putBoolean("schoolZoneDebuggingMode", schoolZoneToggle.isChecked()).apply();
                    if (schoolZoneToggle.isChecked()) {
                        Toast.makeText(AtlanSmart.appContext,"스쿨존 Debugging Mode On",Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AtlanSmart.appContext,"스쿨존 Debugging Mode Off",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.ll_load_draw_shape_data:
                    // A picker view left from an earlier shape dialog is discarded so that this
                    // dialog gets a new one; the id 1 call returns null and builds nothing.
                    if(fileSelectView != null) {
                        fileSelectView = null;
                        createShapeFileDialog(1);
                    }
                    if(fileSelectView == null) {
                        fileSelectView = new FilePathView(AtlanSmart.appContext);
                    }
                    createShapeFileDialog(2).show();
                    break;

                case R.id.probe_data_save:

                    // Switches GpsLogManager file logging directly; refreshDisplay sets the toggle
                    // from isFileLogging, not from a preference.
                    if (probeDataSaveToggle.isChecked()) {
                        GpsLogManager.getInstance().setFileLogging(true);
                    } else {
                        GpsLogManager.getInstance().setFileLogging(false);
                    }
                    break;
                case R.id.tb_show_section_data:
                    Toast.makeText(AtlanSmart.appContext,"Show Section Data : "+ showSectionDataToggle.isChecked(),Toast.LENGTH_SHORT).show();
                    // Passed to MgrConfig only; no preference is written.
                    MgrConfig.getInstance().setShowSectionData(showSectionDataToggle.isChecked());
                    break;
                case R.id.tb_show_roadweather_data:
                    Toast.makeText(AtlanSmart.appContext,"Show RoadWeather Data : "+ showRoadWeatherToggle.isChecked(),Toast.LENGTH_SHORT).show();
                    // Same as section data, for road weather.
                    MgrConfig.getInstance().setShowRoadWeatherData(showRoadWeatherToggle.isChecked());
                    break;
                case R.id.ll_save_route_guidance_info:
                    // setChecked does not call the OnClickListener. The row therefore flips the
                    // toggle and falls through, with no break, into the toggle's case, which
                    // stores the new state. A direct toggle click arrives with the state already
                    // flipped.
                    saveRouteGuidanceToggle.setChecked(!saveRouteGuidanceToggle.isChecked());
                case R.id.tb_save_route_guidance_info:
                        prefEditor.putBoolean("save_route_guidance_info", saveRouteGuidanceToggle.isChecked()).apply();
                    break;

                case R.id.tb_save_location:
                    Toast.makeText(AtlanSmart.appContext,"Save Location : "+ saveLocationToggle.isChecked(), Toast.LENGTH_SHORT).show();
                    // Turning saving on also calls setDebugLocationFilePath; turning it off only
                    // clears the flag.
                    MgrConfig.getInstance().m_bDebugSaveLocation = saveLocationToggle.isChecked();
                    if(MgrConfig.getInstance().m_bDebugSaveLocation){
                        MgrConfig.getInstance().setDebugLocationFilePath();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // *****************************
    //  Long Click Listener
    // *****************************
    final View.OnLongClickListener debugLongClickListener = new View.OnLongClickListener() {
        // If a log is playing, this stops it with the same steps as the short click and resets the
        // label. Otherwise it plays _reliability_test.gps from the external files root when that
        // file exists. Returning true consumes the long press. The false returns leave it
        // unconsumed, so the row's normal click can still run on release.
        @Override
        public boolean onLongClick(View view) {
            if (MgrConfig.getInstance().m_bLogPlay == 1) {
                MgrConfig.getInstance().m_bLogPlay = 0;
                MgrConfig.getInstance().PlayDEBUGConfig("");
                Toast.makeText(AtlanSmart.appContext, "로그 재생 종료", Toast.LENGTH_LONG).show();
                AppConfig.isSyncing = true;
                AppConfig.isPaused = false;
                playLogNameText.setText("로그선택");
            } else {
                String RootPath = AtlanPaths.externalFilesRootPath;
                String reliabilityTestFilePath = RootPath+"_reliability_test.gps";
                File reliabilityTest = new File(reliabilityTestFilePath);

                if(reliabilityTest.exists()){
                    // Playback starts before the network check, so it stays on even when the check
                    // below returns early.
                    MgrConfig.getInstance().m_bLogPlay = 1;
                    MgrConfig.getInstance().PlayDEBUGConfig(reliabilityTestFilePath);
                    AppConfig.isPaused = true;
                    Toast.makeText(AtlanSmart.appContext, "로그 재생", Toast.LENGTH_LONG).show();

                    StateMachine.getInstance().onEvent(2);

                    // Without a network, reliabilityFlag is cleared, open dialogs are dismissed
                    // and no route is requested.
                    if(!DialogHelper.checkNetworkConnected()) {
                        AppState.getInstance().reliabilityFlag = false;
                        DialogHelper.dismissDialogsAsync();
                        return false;
                    }

                    // When service data is not valid (any value but 1), a route summary to a fixed
                    // test destination is started, with the same coordinates in both the m_nEPoi
                    // and m_nPoi pairs. The search word and time are recorded in AppState and
                    // startFlag is cleared first.
                    if(MgrConfig.getInstance().getValidServiceData() != 1) {
                        LOCINFO Dest = new LOCINFO();
                        Dest.m_szLocTitle = "부산역(테스트)";
                        Dest.m_nEPoiCoordX = 129.0413647;
                        Dest.m_nEPoiCoordY = 35.1151774;
                        Dest.m_nPoiCoordX = 129.0413647;
                        Dest.m_nPoiCoordY = 35.1151774;

                        MgrConfig.getInstance().m_szSearchWord = Dest.m_szLocTitle;
                        navigationState.searchWord = MgrConfig.getInstance().m_szSearchWord;
                        navigationState.searchTime = System.currentTimeMillis();
                        navigationState.startFlag = false;

                        MapAnimManager.getInstance().setDrawEnabled(true);
                        RouteManager.StartRouteSummaryGuide(Dest);

                        // resetSession(true) runs 100 ms later on the looper of the current
                        // thread, which is the main thread for a click, after
                        // StartRouteSummaryGuide has returned.
                        new android.os.Handler().postDelayed(
                                () -> resetSessionNow(),
                                100
                        );
                    }
                }else{
                    Toast.makeText(AtlanSmart.appContext, "로그 재생 실패", Toast.LENGTH_LONG).show();
                    return false;
                }
            }
            return true;
        }

        // Being static, it is called from the posted Runnable without capturing the listener.
        private static void resetSessionNow() {
            BaseChapter.resetSession(true);
        }
    };

    // *****************************
    //  Config 선택 콜백
    // *****************************
    private static void selectConfigData(DialogInterface dialog, int which) {
        // The index has to be stored before restartApp, which ends the process right after
        // scheduling the relaunch.
        Toast.makeText(AtlanSmart.appContext,"Select"+which,Toast.LENGTH_SHORT).show();
        AtlanSmart.prefs.edit().putInt("KEY_MAP_CONFIG_DATA_INDEX",which).apply();
        dialog.dismiss();
        restartApp(AtlanSmart.appContext);
    }

    /**
     * Cancel button handler; the stored config index stays as it was.
     */
    private static void dismissConfigDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 경로 지점 목록 파일 로드 (mode 1: 스케일 좌표, 2: WGS84 좌표, 그 외: 정수 좌표)
     *
     * @param name 파일 경로
     * @param mode 좌표 해석 방식
     */
    private void loadRouteFile(String name, int mode)
    {
        // Reads the file as EUC-KR. Scanner.next splits on whitespace, so each record is one
        // whitespace-free token of ';'-separated fields: label, x, y, kind, priority. Any
        // exception ends the read, such as a missing file, a record with too few fields or a bad
        // number. Stops added before the exception stay in the list, and the failing record is not
        // added.
        try (FileInputStream file = new FileInputStream(name);
             BufferedReader reader = new BufferedReader(new InputStreamReader(file, "euc-kr")))
        {
            Scanner cin = new Scanner(reader);

            while (cin.hasNext())
            {
                RouteStop stop = new RouteStop();
                // Example in LOAD_MODE_SCALED: "A;1.5;2.0;1;3" gives label "A", x 786432, y
                // 1048576, kind 1 and priority 3.
                StringTokenizer st = new StringTokenizer(cin.next(), ";");

                stop.label =  st.nextToken();
                if (mode == LOAD_MODE_SCALED) {
                    // The int cast truncates toward zero after scaling, so any fraction left over
                    // is dropped.
                    stop.position.setX((int) (Float.parseFloat(st.nextToken()) * 524288.0f));
                    stop.position.setY((int) (Float.parseFloat(st.nextToken()) * 524288.0f));
                } else if (mode == LOAD_MODE_GEO) {
                    FloatPair floatPair = new FloatPair(Float.parseFloat(st.nextToken()), Float.parseFloat(st.nextToken()));
                    // Here the whole position object is replaced by the converted one instead of
                    // having its x and y set.
                    stop.position = ModuleDraw.getInstance().convertWorldToScreen(floatPair);
                } else {
                    // Used for mode 0 and any mode other than 1 or 2; values must be whole
                    // numbers, and "12.5" throws.
                    stop.position.setX(Integer.parseInt(st.nextToken()));
                    stop.position.setY(Integer.parseInt(st.nextToken()));
                }

                stop.kind =  Integer.parseInt(st.nextToken());
                stop.priority =  Integer.parseInt(st.nextToken());

                // Appended to the shared AppState list. Nothing here clears it, so loading the
                // same file twice in one visit lists each stop twice.
                navigationState.routeStops.add(stop);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Besides filling views, refreshDisplay pushes some stored settings back into the engine:
     * SetNetworkDraw from KEY_NETWORKDRAW and SetVMSDebugInfo from KEY_VMS_DEBUG_INFO. It also
     * reloads the drive animation JSON, so each build of the screen reapplies these.
     */
    @android.annotation.SuppressLint(value = {"DefaultLocale"})
    private void refreshDisplay()
    {
        titleText.setText("디버그설정");
        // The same text is later checked for a "_TEST" suffix when the map URL row is clicked.
        mapUrlText.setText(EngineSettings.getMapUrl());
        configVersionText.setText(String.valueOf(MgrConfig.getInstance().getLocalConfigVersion()));
        // Same label rule as in the save-log click handler.
        if(navigationState.gpsLogState == 0){
            saveLogNameText.setText("로그저장");
        }else {
            saveLogNameText.setText(String.format("%04d%02d%02d%02d%02d%02d.gps",
                MgrConfig.getInstance().m_nLogYear,
                MgrConfig.getInstance().m_nLogMonth,
                MgrConfig.getInstance().m_nLogDay,
                MgrConfig.getInstance().m_nLogHour,
                MgrConfig.getInstance().m_nLogMin,
                MgrConfig.getInstance().m_nLogSec));
        }
        if(MgrConfig.getInstance().m_bLogPlay == 0){
            playLogNameText.setText("로그선택");
        }else {
            playLogNameText.setText("로그주행중");
        }
        routeUrlText.setText(buildUrlSummary());

        SharedPreferences prefs = AtlanSmart.prefs;

        // String.valueOf(float) prints 8.0f as "8.0", which Float.parseFloat in releaseView reads
        // back unchanged if the field is not edited.
        focusRgLineWidthField.setText(String.valueOf(MgrConfig.getInstance().m_fFocusRGLineWidth));
        unfocusRgLineWidthField.setText(String.valueOf(MgrConfig.getInstance().m_fUnFocusRGLineWidth));
        mapCaptureModeToggle.setChecked(navigationState.mapCaptureMode);

        Log.d("devlog", "FCM : " + MgrConfig.getInstance().m_fcmTokenId);
        fcmTokenText.setText("FCM Toekn = \n" + MgrConfig.getInstance().m_fcmTokenId);
        userIdField.setText(String.valueOf(MgrConfig.getInstance().m_nUserCode));
        // userIdValue is synced with the shown code, so pressing the save button without editing
        // applies the current code again.
        userIdValue = String.valueOf(MgrConfig.getInstance().m_nUserCode);


        if(prefs.getBoolean("KEY_NETWORKDRAW",false)){

            MgrConfig.getInstance().SetNetworkDraw(1);

            networkDrawToggle.setChecked(true);
        }else{

            MgrConfig.getInstance().SetNetworkDraw(0);

            networkDrawToggle.setChecked(false);
        }
        // The initial state comes from MgrConfig, while the click handler changes the level
        // through EngineSettings.
        cloudMapMatchingToggle.setChecked(MgrConfig.getInstance().GetCloudNetworkMatching());

        if(prefs.getBoolean("KEY_MAP_DEBUG_INFO",false)) {
            mapDebugInfoToggle.setChecked(true);
        }else {
            mapDebugInfoToggle.setChecked(false);
        }

        if(prefs.getBoolean("KEY_MAP_DEVELOP_MODE",false)) {
            mapDevelopModeToggle.setChecked(true);
        }else {
            mapDevelopModeToggle.setChecked(false);
        }

        if (prefs.getBoolean("KEY_VMS_DEBUG_INFO", false)) {
            vmsInfoToggle.setChecked(true);
            MgrConfig.getInstance().SetVMSDebugInfo(true);
        } else {
            vmsInfoToggle.setChecked(false);
            MgrConfig.getInstance().SetVMSDebugInfo(false);
        }

        DriveAnimManager.getInstance().reloadAnimJson();

        cmmTestToggle.setChecked(navigationState.cmmTestEnabled);

        // 카카오 링크공유 키해쉬
        new KakaoShareHelper();
        // The key hash from KakaoShareHelper.getAppSignatureHash is fetched on every refresh, then
        // shown and also logged through AppLog.
        String keyHash = KakaoShareHelper.getAppSignatureHash(AtlanSmart.appContext);
        kakaoKeyHashText.setText("KakaoLink Key Hash :: " + keyHash);
        AppLog.d("kakaoLink Key Hash :: " + keyHash);

        // When this runs from getContentView, the checked-change listeners are not yet attached.
        // Setting these two toggles therefore neither starts or stops NativeMemoryDebugger nor
        // rewrites the preference.
        if(AtlanSmart.prefs.getBoolean("NATIVEMEMORY_FILE_WRITE", false)){
            nativeMemoryToggle.setChecked(true);
        } else {
            nativeMemoryToggle.setChecked(false);
        }

        if(AtlanSmart.prefs.getBoolean("MEMORY_TEXTVIEW_VISIBLE", false)){
            memoryTextViewToggle.setChecked(true);
        } else {
            memoryTextViewToggle.setChecked(false);
        }

        vmsDebuggingToggle.setChecked(AtlanSmart.prefs.getBoolean("VMSDebugging", false));
        schoolZoneToggle.setChecked(AtlanSmart.prefs.getBoolean("schoolZoneDebuggingMode", false));

        // Reflects GpsLogManager's live state rather than a stored preference.
        if (GpsLogManager.getInstance().isFileLogging())
            probeDataSaveToggle.setChecked(true);
        else
            probeDataSaveToggle.setChecked(false);

        searchUrlText.setText(EngineSettings.getSearchUrl());
        recommendUrlText.setText(EngineSettings.getUserName());
        // Shown with Integer.toString as a plain decimal.
        safeCamVersionText.setText(Integer.toString(MgrConfig.getInstance().m_nSafeCamVersion));
        saveRouteGuidanceToggle.setChecked(prefs.getBoolean("save_route_guidance_info",false));

        saveLocationToggle.setChecked(MgrConfig.getInstance().m_bDebugSaveLocation);
    }


    /**
     * Deletes depth-first, each directory's contents before the directory itself, because
     * File.delete fails on a non-empty directory. The results of delete are not checked, so an
     * entry that cannot be removed stays without notice, and its parent directory then stays too.
     */
    private void deleteRecursively(File delFile) {

        if (!delFile.exists())
            return;

        // listFiles returns null for a plain file or on an I/O error, so a plain file skips the
        // loop and is deleted directly below.
        File files[] = delFile.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if(files[i].isDirectory()) {
                    deleteRecursively(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }

        delFile.delete();
    }

    /**
     * Schedules the app's launch intent one second ahead with AlarmManager, then ends the process
     * with System.exit(0). NEW_TASK lets a non-Activity context start it, and CLEAR_TASK drops the
     * old activity stack. CANCEL_CURRENT replaces an earlier pending intent with the same request
     * code, and FLAG_IMMUTABLE is required for PendingIntents on current Android versions. If the
     * context, PackageManager or launch intent is null, or any exception is thrown, it only logs
     * and the process keeps running.
     */
    public static void restartApp(Context context) {
        try {
            if (context != null) {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    // intent Setting
                    Intent mStartActivity = pm.getLaunchIntentForPackage(context.getPackageName());
                    if (mStartActivity != null) {
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        int mPendingIntentId = 223344;
                        PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mStartActivity,
                                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        // RTC uses wall-clock time and does not wake the device. The alarm has to
                        // be set before the exit on the next line, since nothing runs after it.
                        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, mPendingIntent);
                        System.exit(0);
                    } else {
                        Log.e("RESTART", "Was not able to restart application, mStartActivity null");
                    }
                } else {
                    Log.e("RESTART", "Was not able to restart application, PM null");
                }
            } else {
                Log.e("RESTART", "Was not able to restart application, Context null");
            }
        } catch (Exception ex) {
            Log.e("RESTART", "Was not able to restart application");
            ex.printStackTrace();
        }
    }


    private void saveUserId(View v) {
        // Parses the value confirmed with Done, not the current field text: typing "42" and
        // pressing the button without Done applies the previous value again. userIdValue must hold
        // a decimal int; Integer.parseInt throws NumberFormatException for text such as "" or
        // "12a".
        MgrConfig.getInstance().m_nUserCode = Integer.parseInt(userIdValue);
        MgrConfig.getInstance().SetJNIConfiguration();

        String msg = "UserID 가 " + userIdValue + "로 변경됨";
        Toast.makeText(AtlanSmart.appContext, msg, Toast.LENGTH_SHORT).show();
    }

    private boolean onUserIdEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action is handled. The text is copied into userIdValue and written back to
        // the field with the cursor at its end. The keyboard is hidden, focus is cleared, and true
        // marks the action as consumed. Other actions return false so the default handling still
        // runs.
        if(actionId == EditorInfo.IME_ACTION_DONE) {
            userIdValue = userIdField.getText().toString();
            userIdField.setText(userIdValue);
            userIdField.setSelection(userIdValue.length());

            try {
                InputMethodManager imm = (InputMethodManager) AtlanSmart.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(userIdField.getWindowToken(), 0);
                userIdField.clearFocus();
                return true;
            } catch(NullPointerException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private static void onNativeMemoryChecked(CompoundButton buttonView, boolean isChecked) {
        // The preference is written first and read back before the debugger is started or stopped.
        // The isRunning checks keep a second start or stop from being issued.
        if(isChecked) {
            AtlanSmart.prefs.edit().putBoolean("NATIVEMEMORY_FILE_WRITE", true).apply();

            if(AtlanSmart.prefs.getBoolean("NATIVEMEMORY_FILE_WRITE", false) && !NativeMemoryDebugger.getInstance().isRunning()) {
                NativeMemoryDebugger.getInstance().start();
            }
        } else {
            AtlanSmart.prefs.edit().putBoolean("NATIVEMEMORY_FILE_WRITE", false).apply();

            if(!AtlanSmart.prefs.getBoolean("NATIVEMEMORY_FILE_WRITE", false) && NativeMemoryDebugger.getInstance().isRunning()) {
                NativeMemoryDebugger.getInstance().stop();
            }
        }
    }

    private static void onMemoryTextViewChecked(CompoundButton buttonView, boolean isChecked) {
        // Only the preference changes here; within this class only refreshDisplay reads it, to set
        // the toggle.
        AtlanSmart.prefs.edit().putBoolean("MEMORY_TEXTVIEW_VISIBLE", isChecked).apply();
    }

    /**
     * The full path joins getFilePath and getFileName with no separator added, so the path part
     * must end in one: "logs/" and "a.gps" give "logs/a.gps". An unreadable file shows a toast and
     * keeps the picker view. A readable one starts playback, sets isPaused, sends event 2 and
     * drops the view. An empty name drops the view and dismisses the dialog.
     */
    private void onFileSelectPositive(DialogInterface dialog, int which) {
        if(!fileSelectView.getFileName().equals("")) {
            String fullPath = fileSelectView.getFilePath() + fileSelectView.getFileName();
            File f = new File(fullPath);
            if(f.canRead() == false) {
                Toast.makeText(AtlanSmart.appContext, "로그 파일 읽기 실패", Toast.LENGTH_LONG).show();
                return;
            }
            MgrConfig.getInstance().m_bLogPlay = 1;
            MgrConfig.getInstance().PlayDEBUGConfig(fullPath);
            Toast.makeText(AtlanSmart.appContext, "로그 재생", Toast.LENGTH_LONG).show();
            AppConfig.isPaused = true;
            StateMachine.getInstance().onEvent(2);
            fileSelectView = null;
        }
        else {
            fileSelectView = null;
            dialog.dismiss();
        }
    }
    /**
     * The cancel button and a back or outside-touch dismissal of the log picker only clear the
     * view; playback state is left unchanged.
     */
    private void onFileSelectNegative(DialogInterface dialog, int which) {
        fileSelectView = null;
        dialog.dismiss();
    }
    private void onFileSelectCancel(DialogInterface dialog) {
        fileSelectView = null;
    }

    /**
     * The extension is taken from the last dot and compared ignoring case. "roads.SHP" gives
     * ".SHP" and is loaded; "roads.shp.bak" gives ".bak" and "roads" gives "", and both are
     * refused. After a chosen name the picker view is kept; only an empty name drops it.
     */
    private void onShapeSelectPositive(DialogInterface dialog, int which) {
        if(!fileSelectView.getFileName().equals("")) {
            String fullPath = fileSelectView.getFilePath() + fileSelectView.getFileName();
            int lastIdx = fileSelectView.getFileName().lastIndexOf(".");
            // 확장자가 없는 파일은 shp 파일이 아닌 것으로 처리
            String extName = lastIdx >= 0 ? fileSelectView.getFileName().substring(lastIdx) : "";

            if(extName.equalsIgnoreCase(".shp")){
                Toast.makeText(AtlanSmart.appContext, fileSelectView.getFileName() + " Loading...", Toast.LENGTH_LONG).show();
                // The boolean result of SetDrawShapeFilePath picks the completion or failure
                // toast.
                boolean retVal = MgrConfig.getInstance().SetDrawShapeFilePath(fullPath);
                if(retVal){
                    Toast.makeText(AtlanSmart.appContext, fileSelectView.getFileName() + " Loading Complete!", Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(AtlanSmart.appContext, fileSelectView.getFileName() + " Loading Failed!", Toast.LENGTH_LONG).show();
                }
            }else {
                Toast.makeText(AtlanSmart.appContext, fileSelectView.getFileName() + "은 shp파일이 아닙니다. ", Toast.LENGTH_LONG).show();
            }

        }
        else {
            fileSelectView = null;
            dialog.dismiss();
        }
    }
    private void onShapeSelectNegative(DialogInterface dialog, int which) {
        fileSelectView = null;
        dialog.dismiss();
    }
    private void onShapeSelectCancel(DialogInterface dialog) {
        fileSelectView = null;
    }

    /**
     * Only id 3 builds a dialog. Its content is a plain Button labelled with mapURL plus "_TEST",
     * and pressing that button, not a dialog button, triggers confirmMapUrlChange. "닫기" and back
     * only clear fileSelectView.
     */
    Dialog createMapUrlDialog(int id, String mapURL) {
        Dialog dialog = null;
        AlertDialog.Builder builder;

        switch (id) {
            case 1:
                break;

            case 3:
                // 지도 주소 변경 뷰
                builder = new AlertDialog.Builder(AtlanSmart.appContext);
                builder.setTitle("지도 주소 변경");
                builder.setMessage("* 되돌리려면 앱데이터 삭제");

                Button btn = new Button(AtlanSmart.appContext);
                btn.setText(mapURL + "_TEST" + " 로 변경");
                builder.setView(btn);


                builder.setNegativeButton("닫기", (dialog1, which) -> onMapUrlNegative(dialog1,which));
                builder.setOnCancelListener((dialog1) -> onMapUrlCancel(dialog1));

                dialog = builder.create();

                // dialog is assigned more than once, so the lambda cannot capture it; the copy
                // diag is effectively final and can be captured.
                Dialog diag = dialog;

                btn.setOnClickListener(v -> confirmMapUrlChange(diag,v));

                break;
        }
        return dialog;
    }

    private static void confirmMapUrlChange(Dialog diag, View v) {
        // Only the ChangeMapUrl flag is stored here; this method does not write the URL itself.
        // restartProcess ends the process 1000 ms later, after the dialog is dismissed and the
        // loading indicator is requested.
        AtlanSmart.prefs.edit()
                .putBoolean("ChangeMapUrl", true)
                .apply();

        new android.os.Handler().postDelayed(() -> restartProcess(),
                1000
        );
        diag.dismiss();
        DialogHelper.showLoadingAsync();
    }

    /**
     * The close button and the cancel of the map URL dialog clear fileSelectView, as the other
     * pickers do.
     */
    private void onMapUrlNegative(DialogInterface dialog, int which) {
        fileSelectView = null;
        dialog.dismiss();
    }

    private void onMapUrlCancel(DialogInterface dialog) {
        fileSelectView = null;
    }

    /**
     * Casts AtlanSmart.appContext to Activity, so it works only when that context is an Activity.
     * finishAffinity closes this task's activities before System.exit(0). Unlike restartApp, it
     * schedules no relaunch.
     */
    private static void restartProcess() {
        ((Activity) AtlanSmart.appContext).finishAffinity();
        System.exit(0);
    }

    /**
     * Callback with a single untyped result; the receiver must know the runtime type of value to
     * use it.
     */
    public interface ResultCallback {
        void onResult(Object value);
    }

}
