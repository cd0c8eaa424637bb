/*
 * Keeps one process-wide object that holds settings, search state, route state and copies of
 * native navigation data, and passes values to and from the native engine through numbered
 * commands. Outgoing settings are gathered from SharedPreferences and fields, packed in a fixed
 * order into byte arrays, and passed with a code to Natives.JNIMgrConfig, or to JNIMgrConfigAA for
 * the car screen. Incoming data is requested with an empty array that the engine fills, then
 * decoded field by field into shared objects such as m_stDriveInfo, m_stHighwayInfo, m_GpsInfo and
 * the NavState arrays. Route data comes in dependent steps: a count call first stores scale,
 * phase, layerCount or offset, and the row methods then loop over that stored count, so count
 * methods must run before row methods for the same route or slot. SaveConfigData writes a
 * one-line, semicolon-separated file that LoadPreferenceData reads back, and both end by pushing
 * the full configuration through SetJNIConfiguration.
 */
package kr.cyretro.atlansmart.MgrConfig;

import android.database.sqlite.SQLiteDatabase;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import gsondata.RoadWeatherInfo;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviMode;
import kr.cyretro.atlansmart.STRUCT.HistoryInfo;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.STRUCT.AppFlags;
import kr.cyretro.atlansmart.STRUCT.PoiInfo;
import kr.cyretro.atlansmart.STRUCT.SafeCameraServiceData;
import kr.cyretro.atlansmart.STRUCT.NavStep;
import kr.cyretro.atlansmart.STRUCT.TimeSchedule;
import kr.cyretro.atlansmart.STRUCT.NameEntry;
import kr.cyretro.atlansmart.STRUCT.ProtocolFrame;
import kr.cyretro.atlansmart.STRUCT.DrawableItem;
import kr.cyretro.atlansmart.STRUCT.RouteList;
import kr.cyretro.atlansmart.STRUCT.EmptyRecord;
import kr.cyretro.atlansmart.STRUCT.GpsSample;
import kr.cyretro.atlansmart.STRUCT.ByteColor;
import kr.cyretro.atlansmart.STRUCT.PoiRecord;
import kr.cyretro.atlansmart.STRUCT.SegmentSpan;
import kr.cyretro.atlansmart.STRUCT.UserInfo;
import kr.cyretro.atlansmart.SVC.DriveGuideInfo;
import kr.cyretro.atlansmart.SVC.HighwayInfo;
import kr.cyretro.atlansmart.SVC.IndexPair;
import kr.cyretro.atlansmart.SVC.NavState;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.scenario.UserEventDb;
import java.nio.ByteOrder;
import java.util.UUID;
import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.jni.Natives;
import android.location.Location;
import java.nio.charset.Charset;
import kr.cyretro.atlansmart.Debug.RouteGuidanceLogger;
import kr.cyretro.atlansmart.SVC.GuideEntry;
import kr.cyretro.atlansmart.SVC.RoadLink;
import kr.cyretro.atlansmart.AppConfig;
import app.miravio.LaneInfo;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.STRUCT.RouteData;
import kr.cyretro.atlansmart.SVC.MapHeader;
import android.app.Activity;
import android.telephony.TelephonyManager;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import app.atlan.AtlanPaths;
import kr.cyretro.atlansmart.SVC.FileEntry;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import kr.cyretro.atlansmart.Car.CarModuleDraw;
import kr.cyretro.atlansmart.Manager.PreferenceManager;
import kr.cyretro.atlansmart.scenario.AtlanSmartDbHelper;
import navistate.SystemInfo;
import android.content.Context;
import androidx.car.app.CarContext;
import kr.cyretro.atlansmart.Car.CarMapHolder;
import kr.cyretro.atlansmart.ObClass.SimulationPanelView;
import kr.cyretro.atlansmart.SVC.ColumnArrays;
import kr.cyretro.atlansmart.Utils.NumericConverter;
import java.util.Locale;
import kr.cyretro.atlansmart.ObClass.ObBaseView;
import kr.cyretro.atlansmart.SVC.ProfileRecord;
import kr.cyretro.atlansmart.SVC.RouteNode;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import gsondata.Search_Recommend;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import kr.cyretro.atlansmart.STRUCT.BlockEntry;
import kr.cyretro.atlansmart.Utils.AppLog;
import kr.cyretro.atlansmart.Utils.HangulMatcher;
import org.json.JSONArray;

/**
 * Holds the shared numeric codes, string keys and limits used across the app. Apart from
 * IS_POPUP_BIKEMODE, every field is a compile-time constant.
 *
 * Holds the configuration, map, route and service state.
 *
 * Copies native navigation state into the Java objects m_stDriveInfo and m_GpsInfo by asking
 * Natives.JNIMgrConfig for a fixed-layout little-endian byte record. The integer passed with each
 * call selects which record is returned.
 *
 * Reads navigation data from the native layer through numbered request codes. Every buffer is
 * little-endian, and the native side writes straight into each buffer's backing array.
 *
 * Reads navigation state from the native engine through Natives.JNIMgrConfig, which takes an
 * optional input array, a command code and an output array. Every buffer is little-endian so each
 * 4-byte int decodes in the same byte order it is written.
 *
 * Sends settings to the native engine through Natives.JNIMgrConfig as a command code plus a
 * little-endian byte array, so each payload's field order and widths must match what the native
 * side reads for that code.
 *
 * Holds navigation settings and popup flags, and copies route data from the native engine into
 * NavState arrays. All native exchanges use little-endian byte buffers. Arguments are packed as
 * ints, and results are read from position 0.
 *
 * Holds navigation settings and route state, and pushes settings to native code as little-endian
 * int buffers tagged with a numeric command code.
 */
@SuppressWarnings({"FieldCanBeLocal", "rawtypes", "RedundantSuppression", "unchecked"})
public class MgrConfig {
    public static final int EV_SEARCH_TOTAL_COUNT = 1000;
    public static final int MAX_EV_SEARCH_RESULT_COUNT = 30;
    public static final int EV_DEFAULTS_MAX_DRIVEN_DISTANCE = 400;
    private static final int ClearMapAnalysisData = 160;
    private static final int DrawMap = 111;
    /**
     * Forms one code set with NO_USE_MIRAVIO (0) and NORMAL_MIRAVIO (1), which are declared further
     * down.
     */
    public static final int EV_MIRAVIO = 2;
    public static final int GetCloudNetworkMatching = 142;
    private static final int GetCurWgs84 = 36;
    public static final int GetDBVersion = 134;
    private static final int GetDetailedDataOfGuidePoint = 5;
    // GetDriveInfo, SetReRouteFlag, GetGPSInfo and LoadingConfig hold the codes 0 to 3.
    // getJniGPSInfo sends a literal 2 and SetJNIConfiguration a literal 3 instead of these names,
    // so changing one of these values does not move those two calls.
    private static final int GetDriveInfo = 0;
    public static final int GetFlagHeight = 133;
    private static final int GetGPSInfo = 2;
    private static final int GetHighwayInfo = 4;
    private static final int GetIsRestArea = 20;
    public static final int GetMapDBLoadFlagForReport = 170;
    private static final int GetMapMatchInfo = 8;
    public static final int GetMappersID = 122;
    private static final int GetReRouteFlag = 166;
    // GetRouteAllVertexWorldPoint sends this value minus one, which is 107 and equals
    // GetRouteVertexCount, to get the vertex count. It then sends this value once per vertex
    // index.
    private static final int GetRouteAllVertexWorldPoint = 108;
    // The two per-waypoint bounding-box methods use this value as it is. GetRouteGuideServiceData
    // sends this value plus 2 to get the bounding box of the whole route; that sum is 112, the
    // value of GetRouteGuideServiceDataWptMBR.
    private static final int GetRouteGuideServiceDataSlotWptMBR = 110;
    // The slot codes 55 to 65 take a slot index as their first input int, and the per-row ones
    // take a row index as their second. The slot methods pass these codes as literals. When
    // RouteManager.m_bIsStartRouteSummaryGuideFromAA is set, they send them to JNIMgrConfigAA
    // instead of JNIMgrConfig.
    private static final int GetRouteGuideServiceDataSlot_GetRGRouteServicePosData = 59;
    private static final int GetRouteGuideServiceDataSlot_GetRouteLinkInfo = 60;
    private static final int GetRouteGuideServiceDataSlot_GetTotalLinkCount = 61;
    private static final int GetRouteGuideServiceDataSlot_RouteGuideServiceData = 57;
    private static final int GetRouteGuideServiceDataSlot_RouteRoadData = 63;
    private static final int GetRouteGuideServiceDataSlot_RouteRoadDataListCount = 62;
    private static final int GetRouteGuideServiceDataSlot_RouteSummaryListCount = 56;
    private static final int GetRouteGuideServiceDataSlot_RouteSummaryListInfo = 58;
    private static final int GetRouteGuideServiceDataSlot_ServiceDataListCount = 55;
    private static final int GetRouteGuideServiceDataWptMBR = 112;
    // The single-route codes 6, 7, 11, 12, 14 to 17, 52 and 53 address m_stRGServiceData and take
    // at most a row index as input. The methods that use them pass the numbers as literals, so
    // these names and those calls must change together.
    private static final int GetRouteGuideServiceData_GetRGRouteServicePosData = 14;
    private static final int GetRouteGuideServiceData_GetRouteLinkInfo = 16;
    private static final int GetRouteGuideServiceData_GetRouteSummaryBaseInfo = 15;
    private static final int GetRouteGuideServiceData_GetTotalLinkCount = 17;
    private static final int GetRouteGuideServiceData_RouteGuideServiceData = 7;
    private static final int GetRouteGuideServiceData_RouteRoadData = 53;
    private static final int GetRouteGuideServiceData_RouteRoadDataListCount = 52;
    private static final int GetRouteGuideServiceData_RouteSummaryListCount = 11;
    private static final int GetRouteGuideServiceData_RouteSummaryListInfo = 12;
    private static final int GetRouteGuideServiceData_ServiceDataListCount = 6;
    private static final int GetRouteSlotVertexCount = 64;
    private static final int GetRouteSlotVertexWorldPoint = 65;
    public static final int GetRouteSummary2Data = 121;
    private static final int GetRouteVertexCount = 107;
    private static final int GetSafeCameraServiceData = 39;
    private static final int GetSafeCameraServiceDataInSection = 172;
    public static final int GetSettingInfo = 32;
    private static final int GetTPEGRouteState = 33;
    // GetTruckLimitInfo sends the literal 165 rather than this name.
    private static final int GetTrukLimitInfo = 165;
    public static final int GetUsedDataLandMark = 145;
    public static final int GetUsedDataOpi = 143;
    public static final int GetUsedDataRestArea = 147;
    public static final int GetUsedDataSafe = 146;
    public static final int GetUsedDataSound = 144;
    public static final int GetUsedMultiFont = 151;
    public static final int GetUsedMultiVoice = 152;
    private static final int GetValidServiceData = 101;
    // These two are handler message ids. They are numbered apart from the native command codes
    // that share the values 1 and 2.
    private static final int HANDLER_MSG_UPDATE_ANI_DIMMVALUE_MINUS = 2;
    private static final int HANDLER_MSG_UPDATE_ANI_DIMMVALUE_PLUS = 1;
    public static final int IsInServiceArea = 42;
    public static boolean IS_POPUP_BIKEMODE = false;
    private static final int IsReRouting = 173;
    public static final int IsRouting = 138;
    public static final int IsSectionCamPaired = 171;
    public static final int IsSmartTolling = 180;
    private static final int IsTPEGRouting = 174;
    private static final int LoadingConfig = 3;
    public static final int OPIDrawOnNationalMap = 125;
    // ParsingLog sends the literal 136 rather than this name.
    public static final int PARSINGLOG = 136;
    private static final int PlayDEBUGConfig = 38;
    public static final int RGSummaryAllRoute = 135;
    public static final int RGSummaryTestSoundSave = 131;
    public static final int SETMAPVERSION = 126;
    private static final int SaveDEBUGConfig = 35;
    public static final int SetAddMidwayStatus = 153;
    private static final int SetBaseView = 47;
    public static final int SetCarMark = 185;
    // Shares the value 182 with StartEstimateScaleForMBRAA. SetCarMarkShowAA sends it through
    // JNIMgrConfigAA, while StartEstimateScaleForMBRAA sends it through JNIMgrConfig, so the two
    // requests reach different native entry points.
    private static final int SetCarMarkShowAA = 182;
    public static final int SetCloudNetworkMatching = 124;
    private static final int SetDebugTruckMode = 163;
    public static final int SetDiscountTollRate = 176;
    private static final int SetDrawSelectRouteOption = 37;
    private static final int SetDrawShapeFilePath = 169;
    public static final int SetFloodsRiskAvoidance = 178;
    public static final int SetFloodsRiskWarning = 177;
    public static final int SetFocusRouteMode = 118;
    public static final int SetFontSize = 120;
    private static final int SetGuideView = 26;
    public static final int SetIsHotPlaceView = 114;
    private static final int SetIsSendCommentRecording = 175;
    public static final int SetIsStartRouteSummaryGuideFromAA = 181;
    public static final int SetJNIDebugConfig = 116;
    // setLanguage sends the literal 105, this value, together with the resolved language index.
    private static final int SetLanguage = 105;
    // SetMapLandAnalysisDebugInfo sends the literal 159, this value.
    private static final int SetMAPLandMarkAnalysisDebugInfo = 159;
    public static final int SetMapDevelopMode = 139;
    public static final int SetMapDimmValue = 117;
    public static final int SetMapTouchFlag = 148;
    private static final int SetNaviMode = 164;
    public static final int SetNetworkDraw = 123;
	/**
	 * c++와 동일하게 맞춰줌 ///
	 */
    private static final int SetProgramVersion = 9;
    private static final int SetReRouteFlag = 1;
    public static final int SetRouteDetailSummaryList = 115;
    public static final int SetRouteSummaryCongestedInfo = 140;
    // setSafeMode sends the literal 41, this value. The payload is 1 only when the safe-camera
    // service is on and smart navigation is off.
    public static final int SetSafeCameraSVC = 41;
    public static final int SetSafeCameraServiceData = 40;
    private static final int SetSearchResultView = 45;
    public static final int SetShowFloodsRiskWarning = 179;
    public static final int SetShowTpegLine = 119;
    private static final int SetTPEGRouteState = 34;
    // SetVMSDebugInfo sends the literal 150, this value, with a one-byte flag.
    private static final int SetVMSDebugMode = 150;
    public static final int SetValidServiceData = 141;
    public static final int SetVariableCamSpeed = 157;
    public static final int SetViewOpenedByAllRouteMenu = 113;
    private static final int StartEstimateScaleForMBR = 109;
    private static final int StartEstimateScaleForMBRAA = 182;
    public static final int SynShowHighWayList = 137;
    private static final int SyncEVDBReadyState = 154;
    private static final int SyncEVInfo = 155;
    public static final int SyncOPIReadyState = 129;
    // SyncOilInfo sends a 60-byte payload under this code through JNIMgrConfig. SyncOilInfoAA
    // sends a 24-byte payload under the same code through JNIMgrConfigAA.
    public static final int SyncOilInfo = 132;
    // Methods in this class read most preferences by string literals equal to these constants
    // rather than by the constants themselves. A changed key value must therefore also be changed
    // at each literal use, or the stored value is no longer found.
    public static final String KEY_NETWORKDRAW = "KEY_NETWORKDRAW";
    public static final String PREF_ANDROID_AUTO_MAIN_POPUP = "AnroidAutoMainPopup";
    public static final String PREF_ARROW_STYLE = "arrowStyle";
    public static final String PREF_ATLANLIVE_SPEVENT_VERSION = "KEY_AT_SPEVENT_VERSION";
    public static final String PREF_AUDIO_GUIDE_1_SIGNAL = "signal";
    public static final String PREF_AUDIO_GUIDE_2_ACCIDENT = "accident";
    public static final String PREF_AUDIO_GUIDE_3_PARKING = "parking";
    public static final String PREF_AUDIO_GUIDE_4_CURVE = "curve";
    public static final String PREF_AUDIO_GUIDE_5_TRAFICINFO = "traficinfo";
    public static final String PREF_AUDIO_GUIDE_6_ETC = "audioGuideETC";
    public static final String PREF_AUTO_SCR_SHUTDOWN = "antiAutoScreenOff";
    public static final String PREF_AUTO_SAFE_DRIVING = "switchSafeDriving";
    public static final String PREF_AUTO_VOLUME = "autoVolume";
    public static final String PREF_CAFE_SPOT_TYPE_AA = "AndroidAutoCafeSpotType";
    public static final String PREF_CONFIG_VERSION = "KEY_CONFIG_VERSION";
    public static final String PREF_CTT_LINK_VERSION = "KEY_CTT_LINK_VERSION";
    // SetJNIConfiguration reads this key with the default 6, the value of PREF_DEFAULT_VOLUME, and
    // sends it as the tenth int of the configuration payload.
    public static final String PREF_CURRENT_VOLUME = "curVolume2";
    public static final String PREF_DEBUG_RMD_SELECT_ZOOMIN_CONCEPT = "KEY_DEBUG_RMD_SELECT_ZOOMIN_CONCEPT";
    public static final String PREF_DESTI_SHARE = "DestiShareClickSave";
    public static final String PREF_EVENT_LOG_PUSH_ALLOW = "EVENT_LOG_PUSH_ALLOW";
    public static final String PREF_EVENT_LOG_WRITE_LOG = "EVENT_LOG_WRITE_LOG";
    public static final String PREF_EVENT_POI_SYMBOL_VERSION = "KEY_EVENT_POI_SYMBOL_VERSION";
    public static final String PREF_EV_TOOLTIP_VISIABLE = "KEY_EV_TOOLTIP_VISIABLE";
    public static final String PREF_FLOODS_CAUTION_MAIN_POPUP = "floodsCautionMainPopup";
    public static final String PREF_FLOODS_CAUTION_ROUTE_DETOUR = "floodsCautionRouteDetour";
    public static final String PREF_FLOODS_CAUTION_ROUTE_DRIVING = "floodsCautionRouteDriving";
    public static final String PREF_FONT_VERSION = "KEY_FONT_VERSION";
    public static final String PREF_FOOD_SPOT_TYPE_AA = "AndroidAutoFoodSpotType";
    public static final String PREF_GUIDE_VOICE_AA = "AndroidAutoGuideVoice";
    public static final String PREF_IS_SET_PUSH_NOTIFICATION = "isSetPushNotification";
    public static final String PREF_LBS_AGREE = "LBS_AGREE";
    public static final String PREF_LOGIN_STATE = "loginState";
    public static final String PREF_MAPVERSION = "KEY_MAPVERSION";
    public static final String PREF_MAP_CONFIG_DATA_INDEX = "KEY_MAP_CONFIG_DATA_INDEX";
    public static final String PREF_MAP_DEVELOP_MODE = "KEY_MAP_DEVELOP_MODE";
    public static final String PREF_MAP_FONT_SIZE_AA = "AndroidAutoFontSize";
    public static final String PREF_MAP_MODE = "mapMode";
    public static final String PREF_MAP_VIEWMODE_AA = "AndroidAutoMapViewMode";
    public static final String PREF_MEMORY_TEXTVIEW_VISIBLE = "MEMORY_TEXTVIEW_VISIBLE";
    public static final String PREF_MID = "prefMid";
    public static final String PREF_MULTI_LANGUAGE = "KEY_MULTI_LANGUAGE";
    public static final String PREF_NATIVEMEMORY_FILE_WRITE = "NATIVEMEMORY_FILE_WRITE";
    public static final String PREF_PARKING_LOT_TYPE_AA = "AndroidAutoParkingLotType";
    public static final String PREF_RECOMMEND_EXPAND_SEARCH_DT_TOOLTIP = "KEY_RECOMMEND_EXPAND_SEARCH_DT_TOOLTIP";
    public static final String PREF_RECOMMEND_EXPAND_SEARCH_FOOD_TOOLTIP = "KEY_RECOMMEND_EXPAND_SEARCH_FOOD_TOOLTIP";
    public static final String PREF_RECOMMEND_TOOLTIP = "KEY_RECOMMEND_TOOLTIP";
    public static final String PREF_ROUTE_SUMMARY_CONGESTED_MAX_SCALE = "KEY_ROUTE_SUMMARY_CONGESTED_MAX_SCALE";
    public static final String PREF_ROUTE_SUMMARY_CONGESTED_MERGE_RATIO = "KEY_ROUTE_SUMMARY_CONGESTED_MERGE_RATIO";
    public static final String PREF_ROUTE_SUMMARY_CONGESTED_START_GOAL_RADIUS_BOUNDARY = "KEY_ROUTE_SUMMARY_CONGESTED_START_GOAL_RADIUS_BOUNDARY";
    public static final String PREF_ROUTE_SUMMARY_CONGESTED_SUBWAY_CROSS_RADIUS_BOUNDARY = "KEY_ROUTE_SUMMARY_CONGESTED_SUBWAY_CROSS_RADIUS_BOUNDARY";
    public static final String PREF_ROUTE_SUMMARY_CONGESTED_TOTAL_RATIO = "KEY_ROUTE_SUMMARY_CONGESTED_TOTAL_RATIO";
    public static final String PREF_ROUTE_SUMMARY_CONGESTED_TYPE = "KEY_ROUTE_SUMMARY_CONGESTED_TYPE";
    public static final String PREF_SAVE_ROUTE_GUIDANCE_INFO = "save_route_guidance_info";
    public static final String PREF_SHARE_PARKING_SPOT = "shareParkingSpot";
    public static final String PREF_SHOW_EV_MAX_DISTANCE_MODE = "isShowEvMaxDistancePopup";
    public static final String PREF_SPEAKER_MODE_NEW = "switchSpeakerModeNew";
    public static final String PREF_TPEG_CTT_STATE = "tpeg_ctt_state";
    public static final String PREF_USE_MIRAVIO = "switchMiravio";
    /**
     * A separate key from PREF_USE_MIRAVIO; the two are read and written independently.
     */
    public static final String PREF_USE_MIRAVIO_NEW = "switchMiravioNew";
    public static final String PREF_VMS_DEBUGGING = "VMSDebugging";
    public static final String PREF_VMS_DEBUG_INFO = "KEY_VMS_DEBUG_INFO";
    public static final String PREF_WAVE_VERSION = "KEY_WAVE_VERSION";
    // Day and night route-line colours use the same codes 0 to 3. SetJNIConfiguration sends the
    // stored routeLineDayColor and routeLineNightColor ints as they are, each defaulting to 0.
    public static final int RG_LINE_DAY_COLOR_BLUE = 0;
    public static final int RG_LINE_DAY_COLOR_GREEN = 1;
    public static final int RG_LINE_DAY_COLOR_PINK = 3;
    public static final int RG_LINE_DAY_COLOR_RED = 2;
    public static final int RG_LINE_NIGHT_COLOR_BLUE = 0;
    public static final int RG_LINE_NIGHT_COLOR_GREEN = 1;
    public static final int RG_LINE_NIGHT_COLOR_PINK = 3;
    public static final int RG_LINE_NIGHT_COLOR_RED = 2;
    // Pairs with TURN_ARROW_COLOR_YELLOW (0), which is declared further down.
    public static final int TURN_ARROW_COLOR_WHITE = 1;
    public static final String PREF_AUDIO_GUIDE_0_OVERSPEED = "overspeed";
    public static final String PREF_DYNAMIC_EV_INFO = "dynamicEVInfo";
    public static final String PREF_EMISSIONGRADE = "isEmissionGrade";
    public static final String PREF_FINE_DUST = "fineDust";
    public static final String PREF_LIMITSPEED_RANGE = "limitspeedrange";
    public static final String PREF_MAP_DAY_NIGHT = "mapDayNight";
    public static final String PREF_MAP_DEBUG_INFO = "KEY_MAP_DEBUG_INFO";
    public static final String PREF_MAP_FONT_SIZE = "mapFontSize";
    public static final String PREF_MAP_OIL_INFO = "KEY_MAP_OIL_INFO";
    public static final String PREF_OPI_DOWNLOAD_TIME = "opiDownloadTime";
    public static final String PREF_TOOLTIP_VISIABLE = "KEY_TOOLTIP_VISIABLE";
    public static final String PREF_TRAFFIC_SIGN_AA = "AndroidAutoTrafficSign";
    public static final String PREF_CHANGE_MAP_URL = "ChangeMapUrl";
    public static final String PREF_AUTO_MAP_LEVEL = "switchAutoMapLevel";
    public static final String PREF_CARTYPE_IMAGE = "carTypeImage";
    public static final String PREF_MINI_MODE = "miniModeUse";
    public static final String PREF_USE_MAX_MAP_FRAME = "maxMapFrame";
    public static final String PREF_ROUTE_VOICE_GUIDE_SIGNAL = "routeVoiceGuideSignal";
    public static final String PREF_ROUTE_WIFI = "routeWifi";
    public static final int NO_USE_MIRAVIO = 0;
    public static final int NORMAL_MIRAVIO = 1;
    public static final String PREF_ROUTE_VOICE_GUIDE_SUMMARY = "routeVoiceGuideSummary";
    public static final String PREF_ROUTE_SUMMARY_VOICE_GUIDE = "switchRouteSummaryVoiceGuide";
    public static final String PREF_BOOK_MARK_ORDER = "KEY_BOOK_MARK_ORDER";
    public static final String PREF_TRAFFIC_REPORT = "trafficReportShow";
    public static final String PREF_NEWLANE_INFO = "switchNewLaneInfo";
    public static final String PREF_ROUTE_LINE_DAY_COLOR = "routeLineDayColor";
    public static final String PREF_ROUTE_LINE_NIGHT_COLOR = "routeLineNightColor";
    public static final int PREF_DEFAULT_VOLUME = 6;
    public static final String PREF_SHOW_NAVI_MODE = "showNaviMode";
    public static final String PREF_SCHOOLZONE_DEBUGGING_MODE = "schoolZoneDebuggingMode";
    public static final String PREF_SCHOOLZONE_MODE_ONOFF = "schoolZoneModeOnOff";
    public static final String PREF_SCHOOLZONE_MODE = "schoolZoneMode";
    public static final String PREF_MAP_2D3D_MODE = "map2D3DMode";
    public static final String PREF_AUTO_ROTATION = "autoRotation";
    // Road-weather event types run from 0 to 2. The separate CAUTION_EVENTTYPE_FLOODS code starts
    // its own numbering at 0.
    public static final int ROADWEATHER_EVENTTYPE_DEFAULT = 0;
    public static final int ROADWEATHER_EVENTTYPE_FOG = 1;
    public static final int ROADWEATHER_EVENTTYPE_BLACKICE = 2;
    public static final int CAUTION_EVENTTYPE_FLOODS = 0;
    // Font codes are large 0, middle 1 and small 2. SetJNIConfiguration sends mapFontSize as a
    // single byte with default 2. SetJNIConfigurationAA turns a stored Android Auto value v into 2
    // - v, so a stored 0 is sent as 2.
    public static final int FONT_LARGE_SIZE = 0;
    public static final int FONT_MIDDLE_SIZE = 1;
    public static final int FONT_SMALL_SIZE = 2;
    // EVENT_TYPE_TRIP, MAIN_MENU and MAIN_POPUP are the single bits 1, 2 and 4, so they can be
    // combined in one int. EVENT_TYPE_ALL below is 7, all three together, and EVENT_TYPE_BTN (8)
    // is the next bit.
    public static final int EVENT_TARGET_TYPE_FUEL = 1;
    public static final int EVENT_TYPE_TRIP = 1;
    public static final int EVENT_TYPE_MAIN_MENU = 2;
    public static final int EVENT_TYPE_MAIN_POPUP = 4;
    // Each charging agency is its own bit, from 1 (bit 0) up to 2097152 (bit 21). A set of
    // agencies is the bitwise OR of their flags, and membership is tested with value & flag != 0.
    public static final int EV_AGENCY_MINISTRY_ENV = 1;
    public static final int EV_AGENCY_KEPCO = 2;
    public static final int EV_AGENCY_POSCO = 4;
    public static final int EV_AGENCY_HYUNDAI_CAR = 8;
    public static final int EV_AGENCY_KIA_CAR = 16;
    public static final int EV_AGENCY_KEVCS = 32;
    public static final int EV_AGENCY_DAEGU_ENV = 64;
    public static final int EV_AGENCY_JEJU = 128;
    public static final int EV_AGENCY_JEJU_EV_SERVICE = 256;
    public static final int EV_AGENCY_SEOUL = 512;
    public static final int EV_AGENCY_SUWON = 1024;
    public static final int EV_AGENCY_TESLA = 2048;
    public static final int EV_AGENCY_CHEVY = 4096;
    public static final int EV_AGENCY_BMW = 8192;
    public static final int EV_AGENCY_ETC = 16384;
    public static final int EV_AGENCY_KT = 32768;
    public static final int EV_AGENCY_GNTEL = 65536;
    public static final int EV_AGENCY_EVERON = 131072;
    public static final int EV_AGENCY_INCHON_AIRPORT = 262144;
    public static final int EV_AGENCY_ULLEUNG = 524288;
    public static final int EV_AGENCY_STRAFFIC = 1048576;
    public static final int EV_AGENCY_DY_CHEAVI = 2097152;
    // 4194303 is 2^22 - 1, with every one of the 22 agency bits above set. SetJNIConfiguration
    // passes it as the default charge agent for electric mode.
    public static final int EV_AGENCY_ALL = 4194303;
    public static final float EV_SEARCH_RANGE = 300.0f;
    // Charge-type codes. 0 stands for all types and is the default SetJNIConfiguration sends for
    // electric mode.
    public static final int EV_CHARGE_TYPE_ALL = 0;
    public static final int EV_CHARGE_TYPE_DC_CHADEMO = 1;
    public static final int EV_CHARGE_TYPE_AC_3 = 2;
    public static final int EV_CHARGE_TYPE_DC_COMBO_1 = 3;
    public static final int EV_CHARGE_TYPE_AC_1 = 4;
    public static final int EV_CHARGE_TYPE_DC_COMBO_2 = 5;
    public static final int EVENT_TYPE_ALL = 7;
    public static final int EVENT_TYPE_BTN = 8;
    public static final String EVENT_TYPE_POI = "1";
    public static final String EVENT_TYPE_USER = "2";
    // Send-comment types run from 0 to 3. m_nSendCommentType starts at -1, outside this range.
    public static final int SEND_COMMENT_TYPE_SPOT = 0;
    public static final int SEND_COMMENT_TYPE_ROAD = 1;
    public static final int SEND_COMMENT_TYPE_CAMERA = 2;
    public static final int SEND_COMMENT_TYPE_ETC = 3;
    public static final int PROVIDER_CD_DEFAULT = 0;
    public static final int PROVIDER_CD_SC = 1;
    public static final int PROVIDER_CD_S = 2;
    public static final int PROVIDER_CD_E = 3;
    public static final int MAX_SEARCHRESULTCOUNT = 50;
    // Button-state codes run from 0 to 2. m_CompassState and m_CompasspreState both start at 1.
    public static final int CURRENT_BUTTON_STATE_COMPASSMODE = 0;
    public static final int CURRENT_BUTTON_STATE_NORTHMODE = 1;
    public static final int CURRENT_BUTTON_STATE_AMBULATIONMODE = 2;
    public static final float MAX_DIMMVALUE_PLUS = 0.5f;
    public static final float MIN_DIMMVALUE_PLUS = 0.0f;
    public static final boolean DEFAULT_CLOUD_MAPMATCHING = true;
    // Number of map-version entries. m_pMapVersion has 396 ByteColor elements, and setMapversion
    // sizes its buffer as 396 * 3 = 1188 bytes, one red, green and blue byte per entry.
    public static final int ATLAN_ONLINE_MAX_INDEX = 396;
    // TPEG line modes. 3 is 1 | 2, the route and CTT lines together. m_iShowTpegLine holds one of
    // these values, and SetShowTpegLine sends it.
    public static final int TPEG_OFF = 0;
    public static final int TPEG_ROUTE_LINE = 1;
    public static final int TPEG_CTT_LINE = 2;
    public static final int TPEG_ROUTE_AND_CTT_LINE = 3;
	public int requestVMSPerMin;

	public static final int TURN_ARROW_COLOR_YELLOW = 0;
	private static final int UseCacheMapOnly = 106;
	public static final int VMS_EVENTTYPE_ACCIDENT = 2;
	public static final int VMS_EVENTTYPE_BLOCK = 5;
	public static final int VMS_EVENTTYPE_CONGESTION = 1;
	public static final int VMS_EVENTTYPE_CONSTRUCTION = 3;
	public static final int VMS_EVENTTYPE_DEFAULT = 0;
	public static final int VMS_EVENTTYPE_FLOODING = 19;
	public static final int VMS_EVENTTYPE_LOW_SPEED = 26;
	public static final int VMS_EVENTTYPE_REVERSE = 14;
	public static final int VMS_EVENTTYPE_STOP = 10;
	public static final int VMS_EVENTTYPE_SUDDEN_STOP = 9;
	public static final int VMS_EVENTTYPE_TUNNEL = 27;
	private static final int setDrawMapEVInfo = 156;
	// Volatile, so the double-checked creation in getInstance publishes a fully constructed object
	// to other threads.
	private static volatile MgrConfig singleton = null;
	// Set by LoadUserData from AtlanSmartDbHelper. WriteUserData also sets it from there when it
	// is still null.
	public SQLiteDatabase SQLiteDB;

	// Holds the last value read by GetValidServiceData or stored by setValidServiceData. The
	// constructor sets it to 0.
	private int m_bValidServiceData;

	public float fTranslateY = 5500.0F;
	public float fFocalLength = 81.0F;
	// Focused and unfocused route-line widths, 1.5 and 1.0 by default. SaveConfigData writes them
	// as fields 6 and 7 of the config line and LoadPreferenceData reads them back.
	// SetJNIConfiguration and SetJNIDebugConfig send them as floats.
	public float m_fFocusRGLineWidth;
	public float m_fUnFocusRGLineWidth;

	private final float fMapDimmValue;
	private final float fMapPrevAniDimmValue;
	public boolean deviceWifiStatePreDrive;

	// Holds a TPEG_* line mode. SetShowTpegLine sends it only when it changes, and
	// SetJNIConfiguration sends it as part of the full configuration.
	private int m_iShowTpegLine = 0;
	// SaveDEBUGConfig fills these from the device clock, with the month already made 1-based, and
	// sends them in its 28-byte payload.
	public int m_nLogYear;
	public int m_nLogMonth;
	public int m_nLogDay;
	public int m_nLogHour;
	public int m_nLogMin;
	public int m_nLogSec;
	// Sent as the first int of the PlayDEBUGConfig payload, ahead of the log file path.
	public int m_bLogPlay;
	// Replaced before it is sent whenever it is 0 or less: LoadPreferenceData substitutes a hash
	// or generated id, and SetJNIConfiguration substitutes generateUniqueId.
	public int m_nUserCode;
	public int m_nProgramVersion;
	public int m_nRestAreaVersion; // 휴게소리스트 버전
	public int m_nSafeCamVersion; // 안전운행(안전시설물정보)버전
	public int m_nSearchType;
	public int m_nCurPage;
	public int m_nTotalPage;
	public String m_szVersion;
	public String m_updateurl;
	public int m_nMapModeViewType;
	public int m_nUsemapdownload;
	public int m_nViewMenuClose;

	public boolean m_bSearchResultView;
	public boolean m_bSerachindexResultView;
	public boolean m_bMenuOpen;
	public String m_szSearchWord;
	public String m_szSearchWordAA;
	public String m_szSearchWord_rp2;
	public final int m_nSearchResultType;
	public final NameEntry m_stTPEGRouteInfo;
	public int m_nTPEGRouteState;
	public int m_nEvListPage;

	// Both values double as command codes. GetRoutePosServiceData sends 19 to get its record
	// count, and _GetRoutePosServiceData sends 18 to get the slot record count.
	private final int GetRouteGuideServiceData_PosDataCount = 19;
	private final int GetRouteGuideServiceData_SlotPosDataCount = 18;
	/**
	 * Only the array reference is final. The length stays fixed, but elements can still be
	 * replaced in place.
	 *
	 * Sized by GetRouteGuideServiceData_SlotPosDataCount, so it has the same 18 entries as one row
	 * of m_stPosInfoSlot.
	 */
	public final SegmentSpan[] m_stPosInfo = new SegmentSpan[GetRouteGuideServiceData_SlotPosDataCount];

	// Four slots of 18 SegmentSpan each. initRGServiceDataSlot replaces every element, so the
	// array is fully non-null after construction.
	public SegmentSpan[][] m_stPosInfoSlot = new SegmentSpan[4][18];
	// 슬롯이 저장, 사용, 삭제, 비어있는지를 나타내는 변수
	public int[] m_bValidSlot; // 구간데이터 중 최초 값이 들어온 슬롯
	// 슬롯이 완전히 채워졌는지 여부를 카운트
	public int m_nValidSlotCount; // 현재 유효한 구간데이터 갯수
	// Same shape as m_stPosInfoSlot, for the Android Auto side. initRGServiceDataSlotAA fills it.
	public SegmentSpan[][] m_stPosInfoSlotAA = new SegmentSpan[4][18];
	/**
	 * 안드로이드 오토 관련
	 */
	// 슬롯이 저장, 사용, 삭제, 비어있는지를 나타내는 변수 안드로이드 오토용
	public int[] m_bValidSlotAA; // 구간데이터 중 최초 값이 들어온 슬롯
	// 슬롯이 완전히 채워졌는지 여부를 카운트<안드로이드 오토용>
	public int m_nValidSlotCountAA; // 현재 유효한 구간데이터 갯수
	public int m_nECA;
	public int m_nECC;
	public int m_nLoginType;
	public int m_nSelectRouteOption;
	// 위치 보정을 위한 최근 정보
	public int m_nPositionCountSlot;
	// 위치 보정을 위한 최근 정보<안드로이드 오토용>
	public int m_nPositionCountSlotAA;

	public final int m_nPositionCount;
	public final int m_nSearchApproach;
	public final GeoPoint m_laststartpt;
	public final GeoPoint m_lastgoalpt;
	public final int m_nViacount;
	public final int m_lastlevel;
	public final GeoPoint m_locationPoint;

	// GetCurWgs84 sets these from the two doubles the engine returns, X first and then Y.
	public double m_curWgs84X = 0.0;
	public double m_curWgs84Y = 0.0;
	public int m_nSearchResultSortOption;
	public final int m_nBookMarkGroupSortOption;
	public final int m_nFavoritesSortOption;
	public final EmptyRecord m_stVoiceServiceInfo;
	// 루트 경로 정보를 저장하는 슬롯
	public NavState[] m_stRGServiceDataSlot = new NavState[4];
	// 루트 경로 정보 구조체
	public final NavState m_stRGServiceData;
	// 루트 경로 정보를 저장하는 슬롯 안드로이드 오토용
	public NavState[] m_stRGServiceDataSlotAA = new NavState[4];

	public RoadWeatherInfo.RoadWeatherDetailInfo m_stRoadWeatherInfo;
	// GetHighwayInfo fills this object in place. getHighwayListCount reads its facility or section
	// count.
	public final HighwayInfo m_stHighwayInfo;
	// GetTruckLimitInfo fills this in the order low[0], low[1], high[0], high[1].
	public final IndexPair m_stLimitInfo;
	// GetDriveInfo fills this object in place on each call. GetReRouteFlag also overwrites
	// routeStatus.rerouteFlag, and SetReRouteFlag sends that field back.
	public final DriveGuideInfo m_stDriveInfo;
	// GetSafeCameraServiceData fills this object, and GetSafeCameraServiceDataInSection fills the
	// in-section object below. Both hold seven ints in the same order.
	public final SafeCameraServiceData m_stSafeCameraServiceData;
	public final SafeCameraServiceData m_stSafeCameraServiceDataInSection;

	public final ArrayList<LOCINFO> m_stLocInfo = new ArrayList<>();
	public final ArrayList<LOCINFO> m_stLocSave = new ArrayList<>();
	public final int m_nCateIdx;
	public final int m_nCateDetailIdx;

	public final int m_bVoiceService;
	public final int m_nNetworkLinkDraw;

	public final int m_Adid;
	public final int m_Adplaytime;
	public final String m_pszlinkurl;

	// 통합검색
	public final LOCINFO[] m_stLocInfoSearch = new LOCINFO[50];
	// Two entries, both created in the constructor.
	public LOCINFO[] m_stDetailLocInfoBackup; // 상세위치 기존 저장값
	// setGoalPosBackup replaces this object with a copy made by LOCINFO.Copy rather than modifying
	// it.
	private LOCINFO m_goalPosBackup = new LOCINFO();

	public LOCINFO m_stUnifisearchLocinfo;
	public LOCINFO m_stDetailLocInfoPrev;
	public final LOCINFO m_stDetailLocInfoAround;
	// Each CopyDetailLocInfo call replaces this with a fresh LOCINFO before the source fields are
	// copied in.
	public LOCINFO		m_stDetailLocInfo = null;
	public int m_nLocTotCnt;
	public int m_nLocCount;
	public long m_nSearchLCode;
	public double fSearchLongitude;
	public double fSearchLatitude;
	public int m_nCellIdxWayfinding;
	public boolean m_bSpeekerMode;

	public int m_ChapterUnifiSearch_IntervalTime;
	public int m_nRouteType;

	// Four entries, each created in the constructor.
	public final TimeSchedule m_simplyResult[];
	// GetNewLaneInfo appends to this and initNewLaneGuidData empties it. useNewLaneGuide reads its
	// count.
	public final RouteList newLaneGuidance;

	public int m_nCarTypeDetail;

	public final int m_eModuleSVCState;
	// 0 means simulation is off. In SetSimulationMode, any other value turns the simulation
	// panel's playback on. GetMapMatchInfo skips its map-matching latch when this is 1.
	public int m_bSimulation;
	public final int m_nRouteOption;
	public boolean m_bAutoZoomLevel;
	// GetMapMatchInfo or GetMapMatchInfoAA sets this to true when a match with sequence 1 arrives
	// from a gps or fused fix, and then calls SaveConfigData.
	public boolean m_bFixMapMatching;
	public final boolean m_bSoundOn;
	public boolean m_bMapMiniMode;
	public boolean m_bMapLaneInfo;
	public int m_nCttreceivegoalinterval;
	public int m_nTripTimeinterval;
	public int m_nTpegrerouteinterval;
	public int m_nTpegrerouteintervaltime;
	public int m_nCttreceiveinterval;
	public boolean m_bGuideSafeDrive; // 안전운행 진입
	public boolean m_bSafeCameraSVC; // 안전운행서비스 지원 여부
    // 사용자 ID 및 비밀번호에 대한 변수
	public final UserInfo m_stUserInfo;

	public final String m_DirectUrl;
	public final int m_ServiceType;
	public final String m_StartAppName;

	public int m_RpSearchState;
	public int m_RpSearchType;

	public ProtocolFrame m_RpNetSimpleData;

	public final boolean m_bRecvConfig;
	public final int m_nMapType;
	public float m_fBrightnessSensorValue = -1.0F;

	public boolean m_isHotPlaceView;
	public int m_nFullImgIdx;
	public int nSafeDriveGuideItem;

	private boolean m_bDebugShowRoadWeatherData;
	private boolean m_bDebugShowSectionData;

	public final int[] m_LanguageVersion = new int[2];

	public final long m_lastdrawingtime;

	public final boolean m_bMapVersionCheck;
	public String m_SearchhotplaceURL = "";

	public boolean m_bVoiceGPSConn;

	// Caches for GetDriveInfo, each holding the last NUL-terminated bytes decoded for one name
	// field. Their widths of 64, 128 and 512 equal that field's width in the native record, and a
	// cached copy holds at most width - 1 bytes plus the terminator. A name is decoded again only
	// when its bytes differ from the cache.
	final byte[] m_roadnameBuf;
	final byte[] m_startPosnameBuf;
	final byte[] m_goalPosnameBuf;
	final byte[] m_crossnameBuf;
	final byte[] m_facilitynameBuf;
	final byte[] m_fardirnameBuf;
	final byte[] m_neardirnameBuf;
	final byte[] m_outroadnameBuf;
	// Serves the same cache role for the highway direction name in GetHighwayInfo.
	final byte[] m_outszDirName;
	// Cache for the 512-byte special message field, the last string in the drive record.
	final byte[] m_SpecialMentBuf;

	private final int m_nFontSize = 1;
	private boolean isParkingNotice;
	public boolean m_bParkingPopupNotice;
	// 16 via points, each a separate GeoPoint created in the constructor.
	public final GeoPoint[] m_wpVia;
	public boolean m_bSafeModeOpen;
	public boolean m_bRecentModeOpen;
	public boolean m_bQuickModeOpen;
	public boolean _isAllRouteMenuOpen;
	public boolean _isReRouteReq;
	public boolean _isToCurrentPosOccurred;
	public boolean m_bDetailMenuOpen;
	public int m_bParkingRecentDate;
	public boolean isRecommendEnable;
	// A single 4-byte buffer, allocated in the constructor and reused by every GetReRouteFlag
	// call.
	private final ByteBuffer bufGetReRouteFlag;
	// Encrypts the stored password in WriteUserData, decrypts it in LoadUserData, and encrypts
	// route coordinates in saveCrashlyticsRouteLog. Each input first goes through padToBlockSize.
	public final AesCipher m_cipher;
	public final GeoPoint m_mapCenterPoint;

	// 396 entries, matching ATLAN_ONLINE_MAX_INDEX. The constructor creates each ByteColor.
	public final ByteColor[] m_pMapVersion;

	public int m_CompassState;
	public int m_CompasspreState;
	public String waveUrl;
	// Each GetGPSInfo call overwrites this. getJniGPSInfo reads the same record into a new object
	// instead.
	public final NavStep m_GpsInfo;

	// 맵 매칭 결과 저장을 위한 변수
	public final GpsSample m_MapMatchInfo;

	public boolean dispIsNewLane;

	public final ArrayList<PoiRecord> recommendRSPBodyInfo;
	// setRecommendSearchList builds this list, addRecentToRecommendSearchList adds to it, and
	// removeHistoryFromRecommendSearchList trims it.
	public ArrayList<HistoryInfo> m_RecommendSearchList;

	// Holds the current mode type and the per-mode car, fuel and charge settings.
	// SetJNIConfiguration, SyncOilInfo and the Android Auto fuel methods read these.
	public final NaviMode naviMode;

	public boolean m_bNormalTerminate;
	public boolean m_bIsSpecialMentEnable;

	public boolean m_bTPEGRouteState;

	public final long m_lMapSectionAvgSpeed;
	public final long m_lMapSectionAvgCnt;
	public final LOCINFO m_DestiShareInfo = new LOCINFO();
	public boolean m_bSengLogGPS;
	public String m_CheckAppVersion = "";
	public String m_DestiShare_Kakao_Url = "";
	public String m_DestiShare_Sms_Url = "";
	public String m_googleUrl = "";
	public boolean isFacebookSdkUsable;
	public String m_strJsonRouteURL;
	public String m_strJsonRoutePORT;
	public boolean m_bJsonSaveRouteLog;
	private boolean m_bIsShowMainAndroidAutoPopup;

	private boolean isShowTruckSettingPopup;

	public final boolean m_AppToAppShowBtn;
	public boolean m_AppToAppDirection;
	public final String m_AppToAppImageName;
	public final boolean m_AppToAppClickAction;

	public int m_nPlatformType;

	public long m_ScreenshotUpdateTick;

	public final long m_lTpegReRouteStartTime;
	public int m_GPSLogSendPeriod;
	public int m_GPSLogSendTimeOnBackground;
	public String m_GPSLogURl = "";

	// LoadPreferenceData loads this raw from the tpeg_ctt_state preference. Only setTpegCttState
	// clears bit 0 before storing.
	private int m_nTpegCttState;

	public ArrayList<DrawableItem> userEventInfos;

	public boolean m_appToAppStart;
	public boolean m_appToAppEnd;
	public AppFlags m_ApptoAppInfo = new AppFlags();

	public final PoiInfo m_ApptoAppSubInfo = new PoiInfo();

	public boolean m_AppAuthSucceed;
	public boolean m_ApptoAppExcute;
	public String m_strAppAuthPackagename = "";
	public String m_strAppAuthKey;

	public int m_nListPosition;
	public String m_VoiceURL = "";
	public String m_LongclickdetailinfoURL = "";

	public int m_RegionhCode;
	public int m_CateCode;

	public boolean isRouteRecentPlace; // 최근목적지 탭 예외처리
	public boolean isRouteFavoritePlace; // 즐겨찾기 목적지 탭 예외처리
	public boolean isRouteParkingLot; // 주차장 목적지 탭 예외처리
	public String m_RecommendUrl = "";

	public int m_nSudStartTime = 2;
	public int m_nSudStartSpeed = 10;
	public int m_nCheckDist = 5000;
	public int m_nTimeAfterRgend = 300;
	public int m_nMinNorouteDrive = 600;
	public int m_nSudStopBeforePosTime = 60;
	public int m_nStandStillBeforePosTime = 60;

	public boolean m_AppToApp_DestiShare_RecentDestNo;
	public int m_nSudStopDeltaTime = 2;
	public int m_nSudStopDeltaSpeed = 30;
	public int m_nSudStopFinishSpeed = 10;
	public int m_nSudStopAvgSpeed = 5;
	public int m_nSudStopFinishDur = 60;
	public int m_nSudStopDeltaDist = 10;
	public int m_nSudStopMapMatchingFlag = 1;
	public int m_nSudStopPosArrFlag = 1;

	public boolean m_bIsCheckedSudStop;
	public int m_nSudStopGpsNotReceiveTimeForDecelerate = 5;
	public int m_nSudStopGpsNotReceiveTimeForWaiting = 10;
	public int m_nStandStillMinSpeed = 5;
	public int m_nStandStillAvgSpeed = 3;
	public int m_nStandStillDeltaDist = 25;
	public int m_nStandStillMapMatchingFlag = 1;
	public int m_nStandStillPosArrFlag = -1;
	public int m_nStandStillDeltaTime = 180;

	public boolean m_bStandStillCustomValue;// 정지 커스텀 Value 값 사용여부
	public boolean m_bStandStillCheckFlag; // 옵션 정지 체크 Flag 값
	public boolean m_bSudStopCustomValue; // 급정지 커스텀 Value 값 사용여부
	public boolean m_bSudStopCheckFlag; // 옵션 급정지 체크 Flag 값
	public boolean m_bSendStandStill;
	public int m_nStandStillGpsNotReceiveTime = 10;
	public boolean m_bSudStopCheckTunnel = true;
	public boolean m_bStandStillCheckTunnel = true;
	public boolean m_bSuddenSituationCheckRestArea = true;

	public boolean m_bIsSmartSOSKukdoEnable;

	public int m_nLimitSpeedRange;
	public int m_nRGSummaryStrVersion = Integer.MAX_VALUE;
	public String weatherWebUrl = "";
	public String weatherWebPort = "";
	public String weatherWebPage = "";
	public String weatherWebUrlNew = "";

	public boolean isWeatherDetailEnable;
	public String blockLinkUrl = "";
	public String cttLineUrl = "";

	public int test_eventID;
	public int test_eventStartTime;
	public int test_eventEndTime;
	public int test_eventNoticeSeq;
	public int test_eventType;
	public String test_eventUrl;
	public String test_symbolUrl;
	public UserEventDb test_userEventTarget;

	public boolean useEncryption;

	public int multiLangVersion;
	public String multiLangServer;
	public String multiLangFileName;
	public String evDBServerUrl;

	public int mapPoiEventVersion;
	public boolean isEnableMapPOIEvent;

	public boolean isLCS;
	public boolean isLCSCompare;
	public int nLCSSpeed;

	public int sectionCamID;
	public boolean sectionCamStartedInSafeMode;
	// 현재 서버에서 내려 받을 수 있는 최신의 컨피그 버전
	private int m_ConfigVersion;
	// Starts empty. setSvrConfigDirByAppVer logs a new value and replaces it.
	private String svrConfigDirByAppVer;

	public int bannerEventId; // Banner Event ID
	public int bannerEventStartTime; // Banner Event 시작 시간
	public int bannerEventEndTime; // Banner Event 종료 시간
	public int bannerEventNoticeId;
	public String bannerEventImgSrc;
	public boolean showBannerEvent; // 배너 표시 여부

	// 배너 디폴트 설정
	public int bannerEventStartTimeDefault;
	public int bannerEventEndTimeDefault;
	public String bannerEventImgSrcDefault;

	public boolean useBannerEventNormal; // Normal
	public boolean useBannerEventElectric; // Electric
	public boolean useBannerEventTruck; // Truck
	public boolean useBannerEventBike; // Bike

	public String bannerNotiUrl;
	public String bannerEventVersionNormal;
	public String bannerEventVersionElectric;
	public String bannerEventVersionBike;
	public String bannerEventVersionTruck;

	public String weatherAuthKey;

	public String roadEventInfoUrl;

	public int scrollY;

	public int evRemainBatteryPercent; // 현재 배터리 잔량
	public int evUseBatteryPercent;
	public long evNotSetBatteryDriveDistance;
	public boolean evIsSetBatteryPercent; // 배터리 잔량 설정 여부
	public int m_nIsResVMS; // VMS 응답여부
	public boolean m_nIsReqVMS; // VMS 요청여부
	public boolean mIsEmissionMinistryEnv; // 환경부 주행이력 연동
	public boolean mIsRouteSummaryAutoCount; // 경로 컨트롤러바 자동 스크롤

	public boolean isRGSummaryEnable; // 경로요약 사용여부
	public boolean isVMSEnableFlag; // VMS 서버 사용여부

	public final boolean isAvoidEnableFlag; // 회피기능 서버 사용여부
	public boolean isSchoolZoneEnableFlag; // 스쿨존 사용여부
	public int m_nShowSchoolZone; // 스쿨존 표시여부
	public String VMSServerUrl; // VMS Server URL
	public String VMSServiceUrl;

	public final String AvoidServerUrl;
	public final String AvoidServiceUrl;

	public boolean isCheckUpdateVersion;
	public boolean isShowUpdatePopup;

	public boolean isPushTruckNotice;
	public boolean isShowPushTruckNotice;
	public boolean isShowTruckMenu;

	public String SmartSosServerUrl;

	// Four ints, all 0 after construction.
	public int[] m_nMultiEntIndex;

	private boolean mSendCommentMapActiveFlag;
	private LOCINFO mSendCommentLocInfo;
	private String mSendCommentAddress;
	
	private boolean m_bIsShowMainDetourPopup;
	private boolean m_bIsShowSummaryDetourPopup1;
	private boolean m_bIsShowSummaryDetourPopup2;
	private boolean m_bIsShowCautionPopup;

	// Starts at -1, outside the SEND_COMMENT_TYPE_* range of 0 to 3.
	private int m_nSendCommentType;

	public boolean opiFlag;
	public String opiURL;
	public int m_nIsResRoadWeather;
	public boolean m_bIsReqRoadWeather;

	private boolean mIsSendCommentOnDrivingPreparedRecording;
	private int mSendCommentOnDrivingType;

	// Starts at -1 until setExpressMode stores a value.
	private int mExpressMode;

	private boolean mIsShowCrossStateChanged;

	// fcm Token
	public String m_fcmTokenId;
	public String m_fcmURL;
	public boolean m_bDebugSaveLocation;
	public String RoadWeatherServerUrl;
	public boolean isRoadWeatherEnableFlag;

	public String directCDNDownloadURL;

	public boolean m_bCourseInfoFlag;
	public boolean m_bIsRoutingState;
	public boolean m_bIsRouteEnd;

	// Both start empty. setDebugLocationFilePath must run before saveDebugLocationToCSVFile, which
	// builds the folder and file from them.
	private String strLocationFolderName;
	private String strLocationFileName;

	public boolean m_bIsRouting;
	public boolean m_bIsFreeDriveModeAA;

	public boolean m_bShowCurLaneAndroidAutoFlag; // 차로 실시간 표시 여부

  // Sets every field to its starting value. initRGServiceDataSlot and initRGServiceDataSlotAA run
  // here, so all slot NavState objects and SegmentSpan cells exist before any slot method indexes
  // them. The fixed-size arrays (search results, via points, name caches, map versions) are
  // allocated and filled with fresh objects here, so later code can write into their elements
  // without null checks.
  public MgrConfig() {

    m_fFocusRGLineWidth = (float) 1.5;
    m_fUnFocusRGLineWidth = (float) 1.0;
    fMapDimmValue = (float) 0;
    fMapPrevAniDimmValue = (float) 1.0;

    test_eventType = 0;
    test_eventUrl = "";
    test_symbolUrl = "";
    useEncryption = false;
    multiLangVersion = 0;
    multiLangServer = "";
    multiLangFileName = "";
    evDBServerUrl = "";
    mapPoiEventVersion = 0;
    isEnableMapPOIEvent = false;
    isLCS = false;
    nLCSSpeed = -1;
    isLCSCompare = false;
    sectionCamID = 0;
    sectionCamStartedInSafeMode = false;
    m_ConfigVersion = 0;
    svrConfigDirByAppVer = "";
    naviMode = new NaviMode();
    isShowTruckSettingPopup = false;
    bannerEventId = 0;
    bannerEventStartTime = 0;
    bannerEventEndTime = 0;
    bannerEventNoticeId = 0;
    bannerEventImgSrc = "";
    showBannerEvent = false;
    bannerEventStartTimeDefault = 0;
    bannerEventEndTimeDefault = 0;
    bannerEventImgSrcDefault = "";
    useBannerEventNormal = false;
    useBannerEventElectric = false;
    useBannerEventTruck = false;
    useBannerEventBike = false;
    bannerNotiUrl = "";
    bannerEventVersionNormal = "";
    bannerEventVersionElectric = "";
    bannerEventVersionBike = "";
    bannerEventVersionTruck = "";
    weatherAuthKey = "";
    roadEventInfoUrl = "";
    scrollY = 0;
    evRemainBatteryPercent = 80;
    evUseBatteryPercent = 0;
    evNotSetBatteryDriveDistance = 0L;
    evIsSetBatteryPercent = false;
    m_nIsResVMS = 0;
    m_nIsReqVMS = false;
    mIsEmissionMinistryEnv = false;
    mIsRouteSummaryAutoCount = true;
    mIsSendCommentOnDrivingPreparedRecording = false;
    mSendCommentOnDrivingType = 0;
    m_nIsResRoadWeather = 0;
    m_bIsReqRoadWeather = false;
    m_stRoadWeatherInfo = null;
    m_bIsShowMainDetourPopup = true;
    m_bIsShowSummaryDetourPopup1 = true;
    m_bIsShowSummaryDetourPopup2 = true;
    m_bIsShowCautionPopup = false;
    m_bDebugSaveLocation = false;
    strLocationFolderName = "";
    strLocationFileName = "";
    m_bCourseInfoFlag = false;
    m_bIsRoutingState = false;
    m_bIsRouteEnd = false;
    isRouteRecentPlace = false;
    isRouteFavoritePlace = false;
    isRouteParkingLot = false;
    m_bIsRouting = false;
    m_bIsFreeDriveModeAA = false;
    m_bIsShowMainAndroidAutoPopup = true;
    // Allocated once here. GetReRouteFlag sets its byte order on every call.
    bufGetReRouteFlag = ByteBuffer.allocate(4);
    dispIsNewLane = false;
    recommendRSPBodyInfo = new ArrayList<>();
    m_GpsInfo = new NavStep();
    m_MapMatchInfo = new GpsSample();
    m_MapMatchInfo.status = 0;
    m_bSimulation = 0;
    m_eModuleSVCState = 0;

    m_nRouteOption = 0;

    m_stDetailLocInfoBackup = new LOCINFO[2];

    initRGServiceDataSlot();
    initRGServiceDataSlotAA();

    setValidServiceData(0); // 데이터시작전 한번설정
    m_nPositionCount = 0;
    m_stRGServiceData = new NavState();

    // Every m_stPosInfo entry gets its own SegmentSpan, so no entry is null or shared after
    // construction.
    for (int i = 0; i < m_stPosInfo.length; i++) {
      m_stPosInfo[i] = new SegmentSpan();
    }

    m_bVoiceService = 0; // Voice Service Enable check
    m_stVoiceServiceInfo = new EmptyRecord();

    m_stDriveInfo = new DriveGuideInfo();
    m_stHighwayInfo = new HighwayInfo();
    m_stLimitInfo = new IndexPair();

    m_stSafeCameraServiceData = new SafeCameraServiceData();
    m_stSafeCameraServiceDataInSection = new SafeCameraServiceData();

    m_lMapSectionAvgSpeed = 0;
    m_lMapSectionAvgCnt = 0;

    m_nTPEGRouteState = 0;
    m_stTPEGRouteInfo = new NameEntry();

    m_nLogYear = 0;
    m_nLogMonth = 0;
    m_nLogDay = 0;
    m_nLogHour = 0;
    m_nLogMin = 0;
    m_nLogSec = 0;

    m_nNetworkLinkDraw = 0;

    m_stDetailLocInfoPrev = new LOCINFO();
    m_stDetailLocInfoAround = new LOCINFO();

    for (int i = 0; i < m_stLocInfo.size(); i++) {
      m_stLocInfo.add(new LOCINFO());
    }

    for (int i = 0; i < m_stLocInfoSearch.length; i++) {
      m_stLocInfoSearch[i] = new LOCINFO();
    }

    m_stDetailLocInfo = new LOCINFO();
    for (int i = 0; i < m_stDetailLocInfoBackup.length; i++) {
      m_stDetailLocInfoBackup[i] = new LOCINFO();
    }

    m_stUserInfo = new UserInfo();

    m_nLocTotCnt = 0;
    m_nLocCount = 0;
    m_nSearchType = 0;
    m_nCateIdx = 0;
    m_nCateDetailIdx = 0;
    m_nCellIdxWayfinding = 0;
    m_nSearchResultSortOption = 4;
    m_nBookMarkGroupSortOption = 0;
    m_nFavoritesSortOption = 1;
    m_nCurPage = 1;
    m_nTotalPage = 1;
    m_nRouteType = 0;
    m_bSearchResultView = false;

    m_bGuideSafeDrive = true;
    m_bSafeCameraSVC = false;
    m_nCarTypeDetail = 2;
    m_bAutoZoomLevel = true;
    m_bFixMapMatching = false;
    m_bSoundOn = true;
    m_nSelectRouteOption = 1;
    m_nSearchApproach = 0;

    m_nFullImgIdx = 0;
    // 127 is binary 1111111, the value GetSelectedSafeVoice returns when all seven voice guides
    // are on. LoadPreferenceData replaces it with the stored choice.
    nSafeDriveGuideItem = 127;

    m_laststartpt = new GeoPoint(0, 0);
    m_lastgoalpt = new GeoPoint(0, 0);
    m_wpVia = new GeoPoint[16];
    for (int i = 0; i < m_wpVia.length; i++) {
      m_wpVia[i] = new GeoPoint();
    }
    m_nViacount = 0;
    m_szSearchWord = "";
    m_szSearchWordAA = "";
    m_szSearchWord_rp2 = "";
    m_nMapModeViewType = 0;

    m_locationPoint = new GeoPoint(0, 0);
    m_lastlevel = 14;
    m_bMenuOpen = false;
    m_bSerachindexResultView = false;
    m_curWgs84X = 0.0;
    m_curWgs84Y = 0.0;

    m_nViewMenuClose = 0;
    m_isHotPlaceView = false;
    m_nSearchResultType = 0;

    m_nCttreceivegoalinterval = 100000;
    m_nTripTimeinterval = 5;
    m_nTpegrerouteinterval = 300;
    m_nTpegrerouteintervaltime = 300;
    m_nCttreceiveinterval = 300;
    m_szVersion = "";
    m_updateurl = null;

    m_Adid = 0;
    m_Adplaytime = 5;
    m_pszlinkurl = null;
    m_ServiceType = 0;
    m_DirectUrl = null;
    m_StartAppName = null;

    m_bRecvConfig = true;

    m_nMapType = -1;
    m_lastdrawingtime = 0;

    m_bMapVersionCheck = false;
    m_nProgramVersion = 10000;
    m_bVoiceGPSConn = false;

    m_roadnameBuf = new byte[64];
    m_startPosnameBuf = new byte[128];
    m_goalPosnameBuf = new byte[128];
    m_crossnameBuf = new byte[128];
    m_facilitynameBuf = new byte[128];
    m_fardirnameBuf = new byte[128];
    m_neardirnameBuf = new byte[128];
    m_outroadnameBuf = new byte[64];
    m_outszDirName = new byte[128];
    m_SpecialMentBuf = new byte[512];
    m_simplyResult = new TimeSchedule[4];
    for (int i = 0; i < 4; i++) {
      m_simplyResult[i] = new TimeSchedule();
    }
    m_cipher = new AesCipher();
    m_mapCenterPoint = new GeoPoint();
    m_pMapVersion = new ByteColor[396];
    for (int i = 0; i < 396; i++) {
      m_pMapVersion[i] = new ByteColor();
    }
    m_nUserCode = 0;

    if (m_RecommendSearchList == null) {
      m_RecommendSearchList = new ArrayList<>();
    }

    m_bNormalTerminate = true;
    m_bSengLogGPS = false;

    m_strJsonRouteURL = "";
    m_strJsonRoutePORT = "";
    m_bJsonSaveRouteLog = false;
    m_nPlatformType = 0;
    m_ScreenshotUpdateTick = 0;
    m_AppToAppShowBtn = false;
    m_AppToAppDirection = false;
    m_AppToAppImageName = "";
    m_AppToAppClickAction = false;
    m_lTpegReRouteStartTime = 0;
    m_CompassState = 1;
    m_CompasspreState = 1;
    m_GPSLogSendPeriod = 0;
    m_GPSLogSendTimeOnBackground = 1000 * 60 * 30; // 30분(1800000 ms)
    m_bMapLaneInfo = true;
    m_bMapMiniMode = true;

    m_LanguageVersion[0] = 0;
    m_LanguageVersion[1] = 0;

    opiFlag = false;
    opiURL = "";
    directCDNDownloadURL = "";

    isRGSummaryEnable = false;

    isVMSEnableFlag = false;
    userEventInfos = new ArrayList<>();
    isAvoidEnableFlag = false;

    isSchoolZoneEnableFlag = false;
    m_nShowSchoolZone = 0;

    VMSServerUrl = "";
    VMSServiceUrl = "";
    AvoidServerUrl = "";
    AvoidServiceUrl = "";

    newLaneGuidance = new RouteList();

    isCheckUpdateVersion = false;
    isShowUpdatePopup = false;

    isPushTruckNotice = false;

    isShowPushTruckNotice = false;
    isShowTruckMenu = false;

    SmartSosServerUrl = "";
    m_nMultiEntIndex = new int[4];

    mSendCommentMapActiveFlag = false;
    mSendCommentLocInfo = null;
    mSendCommentAddress = null;
    m_nSendCommentType = -1;
    mIsSendCommentOnDrivingPreparedRecording = false;
    mSendCommentOnDrivingType = 0;

    mIsShowCrossStateChanged = false;

    mExpressMode = -1;
    RoadWeatherServerUrl = "";
    isRoadWeatherEnableFlag = false;

    m_bDebugSaveLocation = false;
    strLocationFolderName = "";
    strLocationFileName = "";

    m_bShowCurLaneAndroidAutoFlag = false;
  }

    // Builds a bit mask of the enabled safety voice guides. Overspeed is bit 0 and signal bit 1,
    // followed by accident, parking, curve, traficinfo and audioGuideETC up to bit 6. Each bit is
    // set unless its preference is stored as false. For example, with only signal and curve turned
    // off, the result is 127 - 2 - 16 = 109. LoadPreferenceData stores the result in
    // nSafeDriveGuideItem, and SetJNIConfiguration sends it.
    public int GetSelectedSafeVoice() {
        int allowType = 0;

        if (AtlanSmart.prefs.getBoolean("overspeed", true)) allowType = allowType | (1 << 0);    // 과속제한
        if (AtlanSmart.prefs.getBoolean("signal", true)) allowType = allowType | (1 << 1);   // 신호과속
        if (AtlanSmart.prefs.getBoolean("accident", true)) allowType = allowType | (1 << 2);
        if (AtlanSmart.prefs.getBoolean("parking", true)) allowType = allowType | (1 << 3);
        if (AtlanSmart.prefs.getBoolean("curve", true)) allowType = allowType | (1 << 4);
        if (AtlanSmart.prefs.getBoolean("traficinfo", true)) allowType = allowType | (1 << 5);
        if (AtlanSmart.prefs.getBoolean("audioGuideETC", true)) allowType = allowType | (1 << 6);

        return allowType;
    }
    // Sends the charging-station colour for the current day/night state as three ints (red, green,
    // blue) under code 155. The colour comes from the ev_color resource array. Entry 1 is used for
    // night, meaning map mode 2, or automatic mode 0 with the engine state at 0; entry 0 is used
    // otherwise.
    private void SyncEVInfo() {
        String[] ev_color = AtlanSmart.appContext.getResources().getStringArray(R.array.ev_color);
        String colorString = "";
        int[] arr_rgb = new int[3];

        // The engine is initialised and started before getState() is read for the automatic
        // day/night check below.
        EngineSettings.initEngine();
        EngineSettings.startEngine();
        // 야간 색상: 야간 모드(2) 또는 자동 모드(0)에서 엔진 값이 0일 때
        if (AtlanSmart.prefs.getInt("mapDayNight", 0) == 2
                || (EngineSettings.getState() == 0 && AtlanSmart.prefs.getInt("mapDayNight", 0) == 0)) {
            colorString = ev_color[1];
            // Drops the first character of the resource string and parses the rest as hex. For a
            // value of 0x12AB34, the shifts and masks give 18, 171 and 52.
            colorString = colorString.substring(1);
            int color = Integer.parseInt(colorString, 16);
            arr_rgb[0] = (color >> 16) & 0xFF;
            arr_rgb[1] = (color >> 8) & 0xFF;
            arr_rgb[2] = color & 0xFF;

        } else {
            colorString = ev_color[0];
            colorString = colorString.substring(1);
            int color = Integer.parseInt(colorString, 16);
            arr_rgb[0] = (color >> 16) & 0xFF;
            arr_rgb[1] = (color >> 8) & 0xFF;
            arr_rgb[2] = color & 0xFF;
        }
        // 12 bytes: three little-endian ints in red, green, blue order.
        ByteBuffer sendBuffer = ByteBuffer.allocate(12);
        sendBuffer.order(ByteOrder.LITTLE_ENDIAN);
        for (int color : arr_rgb) {
            sendBuffer.putInt(color);
        }
        Natives.JNIMgrConfig(sendBuffer.array(), SyncEVInfo, null);
    }

	/**
	 * 유니크한 ID를 만들기 위함
	 * @return int uniqueid
	 */
	public static int generateUniqueId() {
		UUID idOne = UUID.randomUUID();
		String str=""+idOne;
		int uid=str.hashCode();
		String filterStr=""+uid;
		// The minus sign is removed from the decimal text of the UUID string's hash before
		// parsing, so a hash of -12345 gives 12345.
		str=filterStr.replaceAll("-","");
		return Integer.parseInt(str);
	}

	// Creates the instance on first use with double-checked locking. The outer check skips the
	// lock once the instance exists. The inner check stops a second thread that waited on the lock
	// from building another one.
	public static MgrConfig getInstance() {
		if (singleton == null) {
			synchronized (MgrConfig.class) {
				if (singleton == null) {
					singleton = new MgrConfig();
				}
			}

		}
		return singleton;
	}

	// Resets the app-to-app POI fields to empty strings, zero coordinates and closed, but leaves
	// the POI visible.
	public void ApptoAppInit() {
		m_ApptoAppSubInfo.title = "";
		m_ApptoAppSubInfo.address = "";
		m_ApptoAppSubInfo.phone = "";
		m_ApptoAppSubInfo.lat = 0.0;
		m_ApptoAppSubInfo.lon = 0.0;
		m_ApptoAppSubInfo.x = 0.0;
		m_ApptoAppSubInfo.y = 0.0;
		m_ApptoAppSubInfo.category = "";
		m_ApptoAppSubInfo.memo = "";
		m_ApptoAppSubInfo.url = "";
		m_ApptoAppSubInfo.hours = "";
		m_ApptoAppSubInfo.isOpen = false;
		m_ApptoAppSubInfo.tag = "";
		m_ApptoAppSubInfo.isVisible = true;
	}

	// Sends two flags as an 8-byte payload under code 111, is_com_event first and
	// is_need_clean_dialog second, each as int 1 or 0. There is no reply.
	public void DrawMap(boolean is_com_event, boolean is_need_clean_dialog) {
		ByteBuffer sendBuffer = ByteBuffer.allocate(8);
		sendBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // is_com_event
        if (is_com_event)
            sendBuffer.putInt(1);
        else
            sendBuffer.putInt(0);
        // is_need_clean_dialog
        if (is_need_clean_dialog)
            sendBuffer.putInt(1);
        else
            sendBuffer.putInt(0);

        // jni 함수 호출
		Natives.JNIMgrConfig(sendBuffer.array(), DrawMap, null);

	}


	// Copies a POI record into a fresh m_stDetailLocInfo. The string fields for name, address,
	// phone and ids are trimmed, and the other fields are assigned as they are. Entrance
	// coordinates and the EV station id follow their own rules below.
	public void CopyDetailLocInfo(final LOCINFO pDetailPoiData) {

		if (m_stDetailLocInfo != null) {
			m_stDetailLocInfo = null;
			m_stDetailLocInfo = new LOCINFO();
		}

		m_stDetailLocInfo.m_nPoiID = pDetailPoiData.m_nPoiID;
        m_stDetailLocInfo.m_nSearchTYPE = pDetailPoiData.m_nSearchTYPE;
		// trim requires each of these strings to be non-null in the source.
		m_stDetailLocInfo.m_szLocTitle = pDetailPoiData.m_szLocTitle.trim();
		m_stDetailLocInfo.m_szLocSubTitle = pDetailPoiData.m_szLocSubTitle.trim();
		m_stDetailLocInfo.m_szLcodeAddress = pDetailPoiData.m_szLcodeAddress.trim();
		m_stDetailLocInfo.m_szHcodeAddress = pDetailPoiData.m_szHcodeAddress.trim();
		m_stDetailLocInfo.m_szNewAddress = pDetailPoiData.m_szNewAddress.trim();
		m_stDetailLocInfo.m_szJibun = pDetailPoiData.m_szJibun.trim();
		m_stDetailLocInfo.m_szBuildingName = pDetailPoiData.m_szBuildingName.trim();
		m_stDetailLocInfo.m_nDistance = pDetailPoiData.m_nDistance;
		m_stDetailLocInfo.m_nPoiCoordX = pDetailPoiData.m_nPoiCoordX;
		m_stDetailLocInfo.m_nPoiCoordY = pDetailPoiData.m_nPoiCoordY;
		m_stDetailLocInfo.m_nEPoiCoordX = pDetailPoiData.m_nEPoiCoordX;
		m_stDetailLocInfo.m_nEPoiCoordY = pDetailPoiData.m_nEPoiCoordY;
		m_stDetailLocInfo.m_szTelNum = pDetailPoiData.m_szTelNum.trim();
		m_stDetailLocInfo.m_bAttatchedBuilding = pDetailPoiData.m_bAttatchedBuilding;
		m_stDetailLocInfo.m_nAddrType = pDetailPoiData.m_nAddrType;
		m_stDetailLocInfo.m_strSchTime = pDetailPoiData.m_strSchTime.trim();                    // 업데이트시간
		m_stDetailLocInfo.m_strResultId = pDetailPoiData.m_strResultId.trim();                    // 검색 ID
		//sharevalue
		m_stDetailLocInfo.m_shareid = pDetailPoiData.m_shareid;
		m_stDetailLocInfo.m_shareTime = pDetailPoiData.m_shareTime;
		m_stDetailLocInfo.m_Sender = pDetailPoiData.m_Sender;
		m_stDetailLocInfo.m_Receiver = pDetailPoiData.m_Receiver;
		m_stDetailLocInfo.m_Selcnt = pDetailPoiData.m_Selcnt;
		m_stDetailLocInfo.m_nRegID = pDetailPoiData.m_nRegID;
		// 출입구 분리 하여 처리에 필요한거
		m_stDetailLocInfo.nCenterPosX = pDetailPoiData.nCenterPosX;
		m_stDetailLocInfo.nCenterPosY = pDetailPoiData.nCenterPosY;
		m_stDetailLocInfo.m_nAddrecode = pDetailPoiData.m_nAddrecode;
		m_stDetailLocInfo.m_DetailPnts = pDetailPoiData.m_DetailPnts;
		m_stDetailLocInfo.m_DetailType = pDetailPoiData.m_DetailType;
		m_stDetailLocInfo.m_DetailOpiType = pDetailPoiData.m_DetailOpiType;
		m_stDetailLocInfo.m_DetailDesc = pDetailPoiData.m_DetailDesc;
		m_stDetailLocInfo.m_DetailKeys = pDetailPoiData.m_DetailKeys;
		m_stDetailLocInfo.m_DetailRepl = pDetailPoiData.m_DetailRepl;
		m_stDetailLocInfo.m_DetailCapa = pDetailPoiData.m_DetailCapa;
		m_stDetailLocInfo.m_DetailPics = pDetailPoiData.m_DetailPics;
		m_stDetailLocInfo.m_DetailCount = pDetailPoiData.m_DetailCount;
		m_stDetailLocInfo.m_DetailExtCnt = pDetailPoiData.m_DetailExtCnt;

		m_stDetailLocInfo.rankingSigu = pDetailPoiData.rankingSigu;
		m_stDetailLocInfo.Sigu = pDetailPoiData.Sigu;
		m_stDetailLocInfo.totalSigu = pDetailPoiData.totalSigu;

		m_stDetailLocInfo.isPoiImg = pDetailPoiData.isPoiImg;

		m_stDetailLocInfo.m_szOilBrand = pDetailPoiData.m_szOilBrand;
		m_stDetailLocInfo.m_szGasBrand = pDetailPoiData.m_szGasBrand;

		m_stDetailLocInfo.AddTime = pDetailPoiData.AddTime;

        // 유가
        m_stDetailLocInfo.m_szGasolinePrice = pDetailPoiData.m_szGasolinePrice;
        m_stDetailLocInfo.m_szDieselPrice = pDetailPoiData.m_szDieselPrice;
        m_stDetailLocInfo.m_szLpgPrice = pDetailPoiData.m_szLpgPrice;
        m_stDetailLocInfo.GasPriceUpdateTime = pDetailPoiData.GasPriceUpdateTime;

        m_stDetailLocInfo.GasHasCarWash = pDetailPoiData.GasHasCarWash;
        m_stDetailLocInfo.GasHasMaintenance = pDetailPoiData.GasHasMaintenance;

        m_stDetailLocInfo.CateID = pDetailPoiData.CateID;

        // 출입구..
        m_stDetailLocInfo.m_nEntCnt = pDetailPoiData.m_nEntCnt;
        // Only the entrance coordinates are copied element by element, up to 16 values or the
        // source length, whichever is smaller. With a count of 0, the fresh object keeps its own
        // array contents.
        if (pDetailPoiData.m_nEntCnt > 0) {
            System.arraycopy(
                    pDetailPoiData.m_nEPoirCoordArr, 0,
                    m_stDetailLocInfo.m_nEPoirCoordArr, 0, Math.min(pDetailPoiData.m_nEPoirCoordArr.length, 16));
        }

        // The EV station id is copied only in electric mode, only when AppState already has an
        // evInfo.eSID, and only when the source id is non-null and non-empty. Otherwise the fresh
        // object keeps its default.
        if (getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC && AppState.getInstance().evInfo.eSID != null) {
            if (pDetailPoiData.m_eSID != null && !pDetailPoiData.m_eSID.equals(""))
                m_stDetailLocInfo.m_eSID = pDetailPoiData.m_eSID;
		}
		m_stDetailLocInfo.m_pParkingId = pDetailPoiData.m_pParkingId;
        m_stDetailLocInfo.m_pInputTime = pDetailPoiData.m_pInputTime;
        m_stDetailLocInfo.m_pTotalCnt = pDetailPoiData.m_pTotalCnt;
        m_stDetailLocInfo.m_pUsingCnt = pDetailPoiData.m_pUsingCnt;
        m_stDetailLocInfo.m_pAvailCnt = pDetailPoiData.m_pAvailCnt;
	}

    // Asks the engine for the cloud map-matching state with code 142 and no input. The result is
    // true only when the 4-byte reply equals 1.
    public boolean GetCloudNetworkMatching() {

		ByteBuffer sendBuffer = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE);
		sendBuffer.order(ByteOrder.LITTLE_ENDIAN);

		Natives.JNIMgrConfig(null, GetCloudNetworkMatching, sendBuffer.array());

		int curNetworkStatus = -1;

		sendBuffer.position(0);
		curNetworkStatus = sendBuffer.getInt();

		if (curNetworkStatus == 1) return true;

		return false;
	}


	/**
	 * 가이드 포인트에 대한 정보를 가져온다.
	 * @param kind : 포인트의 종류
	 * @param guidePointData : 가이드 포인트
	 */
	public void GetDetailedDataOfGuidePoint(int kind, GUIDEPOINTDATA guidePointData) {

		ByteBuffer sendBuffer = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE);
		sendBuffer.order(ByteOrder.LITTLE_ENDIAN);

		sendBuffer.clear();
		sendBuffer.putInt(kind);

		// kind goes in as one int. The reply is 576 bytes, and GUIDEPOINTDATA.SetData decodes it
		// into the caller's object, so the result comes back through guidePointData rather than a
		// return value.
		ByteBuffer buffer = ByteBuffer.allocate(576);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		Natives.JNIMgrConfig(sendBuffer.array(), GetDetailedDataOfGuidePoint, buffer.array());

		GUIDEPOINTDATA SetGuideData = guidePointData;
		SetGuideData.SetData(buffer);
	}

    // Reads the current WGS84 position, two little-endian doubles, into m_curWgs84X and
    // m_curWgs84Y.
    public void GetCurWgs84() {
        ByteBuffer sendBuffer = ByteBuffer.allocate(Double.SIZE / Byte.SIZE *2);  // double * 2
        sendBuffer.order(ByteOrder.LITTLE_ENDIAN);

        sendBuffer.clear();
        sendBuffer.position(0);
        Natives.JNIMgrConfig(null, GetCurWgs84, sendBuffer.array());

		m_curWgs84X = sendBuffer.getDouble();
		m_curWgs84Y = sendBuffer.getDouble();
    }

	// Sends code 160 with no payload; there is no reply.
	public void ClearMapAnalysisData() {
		Natives.JNIMgrConfig(null, ClearMapAnalysisData, null);
	}

    // Refreshes m_stDriveInfo from one native record of at most 3000 bytes, read with code 0.
    // Fields are read strictly in the record's order, so adding, removing or resizing any read
    // shifts everything after it. The fixed-size name fields are decoded with MgrConfigGlobal's
    // charset, and only when their bytes have changed since the last call, using the m_*Buf
    // caches. The method ends by letting RouteGuidanceLogger log the new route status.
    public void GetDriveInfo() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(3000);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        byte[] road_tmp = new byte[64];
        byte[] start_tmp = new byte[128];
        byte[] Special_tmp = new byte[512];

        ByteBuffer road_bbuf, start_bbuf, special_bbuf;

        // 도로명을 받기 위한 buffer변수 설정
        road_bbuf = ByteBuffer.allocate(64);
        road_bbuf.order(ByteOrder.LITTLE_ENDIAN);

        int i = 0;
        int j = 0;
        boolean flag = false;

        // 출발지, 목적지를 받기 위한 buffer변수 설정
        start_bbuf = ByteBuffer.allocate(128);
        start_bbuf.order(ByteOrder.LITTLE_ENDIAN);
        special_bbuf = ByteBuffer.allocate(512);
        special_bbuf.order(ByteOrder.LITTLE_ENDIAN);

        Charset charset = MgrConfigGlobal.getInstance().charset;

        // null-terminated copies of the names just read; a name is decoded again only when
        // it differs from the cached one
        byte[] road_cmp = new byte[64];
        byte[] cross_cmp = new byte[128];
        byte[] start_cmp = new byte[128];
        byte[] Special_cmp = new byte[512];

        byteBuffer.clear();
        // byteBuffer is at position 0 after clear, so the reads below start at the record's first
        // byte.
        Natives.JNIMgrConfig(null, GetDriveInfo, byteBuffer.array());

        m_stDriveInfo.driveMode = byteBuffer.getInt();
        m_stDriveInfo.linkCount = byteBuffer.getInt();
        // Each RoadLink takes 7 ints plus one per element of e, so the lengths of links and e must
        // match the native layout.
        for (RoadLink obj : m_stDriveInfo.links) {
            obj.a = byteBuffer.getInt();
            obj.b = byteBuffer.getInt();
            obj.c.setX(byteBuffer.getInt());
            obj.c.setY(byteBuffer.getInt());
            obj.d = byteBuffer.getInt();
            for (i = 0; i < obj.e.length; i++) {
                obj.e[i] = byteBuffer.getInt();
            }
            obj.f = byteBuffer.getInt();
            obj.g = byteBuffer.getInt();
        }
        m_stDriveInfo.d = byteBuffer.getInt();
        m_stDriveInfo.roadInfo.roadType = byteBuffer.getInt();
        m_stDriveInfo.roadInfo.b = byteBuffer.getInt();
        for (i = 0; i < m_stDriveInfo.roadInfo.roadCodes.length; i++) {
            m_stDriveInfo.roadInfo.roadCodes[i] = byteBuffer.getInt();
        }
        // Road name, 64 bytes. i stops at the first NUL or at 63, so road_cmp holds at most 63
        // bytes plus a terminator. The comparison runs up to and including that terminator. With a
        // cached AB and a new AB, nothing differs and the old roadName stays; with a new ABC,
        // index 2 differs and the name is decoded.
        byteBuffer.get(road_tmp, 0, 64);
        for (i = 0; i < 63; i++) {
            if (road_tmp[i] == 0)
                break;
            road_cmp[i] = road_tmp[i];
        }
        road_cmp[i] = 0;
        flag = false;
        for (j = 0; j <= i; j++) {
            if (road_cmp[j] != m_roadnameBuf[j]) {
                flag = true;
                break;
            }
        }
        if (flag == true) {
            road_bbuf.clear();
            // Only the i bytes before the terminator are decoded. An empty name (i == 0) is stored
            // as an empty string without calling the decoder.
            road_bbuf.put(road_tmp, 0, i);
            road_bbuf.flip();

            if (i > 0) {
                m_stDriveInfo.roadInfo.roadName = charset.decode(road_bbuf).toString();
            } else {
                m_stDriveInfo.roadInfo.roadName = "";
            }
            // i + 1 bytes are cached, so the terminator takes part in the next comparison. Bytes
            // past it in the cache may be left over from longer names, but they are never
            // compared.
            System.arraycopy(road_cmp, 0, m_roadnameBuf, 0, i + 1);
        }
        m_stDriveInfo.roadInfo.e = byteBuffer.getInt();
        m_stDriveInfo.distanceInfo.status = byteBuffer.getInt();
        m_stDriveInfo.distanceInfo.totalDistance = byteBuffer.getInt();
        m_stDriveInfo.distanceInfo.remainDistance = byteBuffer.getInt();
        m_stDriveInfo.distanceInfo.remainTime = byteBuffer.getInt();
        m_stDriveInfo.distanceInfo.drivenDistance = byteBuffer.getInt();
        m_stDriveInfo.distanceInfo.drivenTime = byteBuffer.getInt();
        m_stDriveInfo.distanceInfo.g = byteBuffer.getInt();
        m_stDriveInfo.distanceInfo.h = byteBuffer.getInt();
        m_stDriveInfo.distanceInfo.i = byteBuffer.getInt();
        m_stDriveInfo.distanceInfo.j = byteBuffer.getInt();
        m_stDriveInfo.distanceInfo.k = byteBuffer.getInt();
        m_stDriveInfo.distanceInfo.l = byteBuffer.getInt();




        // The start and goal names are 128 bytes each, with the same limit of 127 bytes plus a
        // terminator. start_tmp and start_cmp are reused for both fields.
        byteBuffer.get(start_tmp,0,128);
        for (i = 0;i < 127;i++){
            if (start_tmp[i] == 0)
                break;
            start_cmp[i] = start_tmp[i];
        }
        start_cmp[i] = 0;
        flag = false;
        for (j = 0;j <= i;j++){
            if (start_cmp[j] != m_startPosnameBuf[j]){
                flag = true;
                break;
            }
        }
        if (flag == true){
            start_bbuf.clear();
            start_bbuf.put(start_tmp,0,i);
            start_bbuf.flip();

            if (i> 0) {

                m_stDriveInfo.distanceInfo.startName = charset.decode(start_bbuf).toString();
            }else {
                m_stDriveInfo.distanceInfo.startName = "";
            }
            System.arraycopy(start_cmp, 0, m_startPosnameBuf, 0, i + 1);
        }

        // Goal name, compared against its own cache, m_goalPosnameBuf.
        byteBuffer.get(start_tmp,0,128);
        for (i = 0;i < 127;i++){
            if (start_tmp[i] == 0)
                break;
            start_cmp[i] = start_tmp[i];
        }
        start_cmp[i] = 0;
        flag = false;
        for (j = 0;j <= i;j++){
            if (start_cmp[j] != m_goalPosnameBuf[j]){
                flag = true;
                break;
            }
        }
        if (flag == true){
            start_bbuf.clear();
            start_bbuf.put(start_tmp,0,i);
            start_bbuf.flip();

            if (i> 0) {

                m_stDriveInfo.distanceInfo.goalName = charset.decode(start_bbuf).toString();
            }else {
                m_stDriveInfo.distanceInfo.goalName = "";
            }
            System.arraycopy(start_cmp, 0, m_goalPosnameBuf, 0, i + 1);
        }
        m_stDriveInfo.distanceInfo.startPos.setX(byteBuffer.getInt());
        m_stDriveInfo.distanceInfo.startPos.setY(byteBuffer.getInt());
        m_stDriveInfo.distanceInfo.goalPos.setX(byteBuffer.getInt());
        m_stDriveInfo.distanceInfo.goalPos.setY(byteBuffer.getInt());
        m_stDriveInfo.distanceInfo.q = byteBuffer.getInt();
        m_stDriveInfo.distanceInfo.r = byteBuffer.getInt();
        m_stDriveInfo.distanceInfo.s = byteBuffer.getInt();
        m_stDriveInfo.distanceInfo.t = byteBuffer.getInt();
        m_stDriveInfo.distanceInfo.u = byteBuffer.getInt();
        m_stDriveInfo.distanceInfo.v = byteBuffer.getInt();
        m_stDriveInfo.distanceInfo.w = byteBuffer.getInt();
        m_stDriveInfo.distanceInfo.x = byteBuffer.getInt();
        m_stDriveInfo.entryCount = byteBuffer.getInt();
        m_stDriveInfo.currentIndex = byteBuffer.getInt();
        m_stDriveInfo.secondaryActive = byteBuffer.getInt();
        // Each GuideEntry takes 10 ints (40 bytes). The length of entries fixes how many entries are
        // consumed.
        for (GuideEntry obj : m_stDriveInfo.entries) {
            obj.type = byteBuffer.getInt();
            obj.pos.setX(byteBuffer.getInt());
            obj.pos.setY(byteBuffer.getInt());
            obj.code = byteBuffer.getInt();
            obj.distance = byteBuffer.getInt();
            obj.speed = byteBuffer.getInt();
            obj.camId = byteBuffer.getInt();
            obj.flag = byteBuffer.getInt();
            obj.h = byteBuffer.getInt();
            obj.i = byteBuffer.getInt();
        }
        m_stDriveInfo.sectionState = byteBuffer.getInt();
        m_stDriveInfo.facilityType = byteBuffer.getInt();
        m_stDriveInfo.sectionSpeed.limitSpeed = byteBuffer.getInt();
        m_stDriveInfo.sectionSpeed.sectionLength = byteBuffer.getInt();
        // The section time is an 8-byte double among 4-byte ints, which moves every later offset
        // by 8.
        m_stDriveInfo.sectionSpeed.sectionTime = byteBuffer.getDouble();
        m_stDriveInfo.sectionSpeed.drivenDistance = byteBuffer.getInt();
        m_stDriveInfo.sectionSpeed.f = byteBuffer.getInt();
        // Divided by 1000.0, so an int of 1500 is stored as 1.5.
        m_stDriveInfo.sectionSpeed.drivenTime = byteBuffer.getInt() / 1000.0;
        m_stDriveInfo.routeStatus.rerouteFlag = byteBuffer.getInt();
        m_stDriveInfo.routeStatus.arrivedFlag = byteBuffer.getInt();
        m_stDriveInfo.routeStatus.roadMode = byteBuffer.getInt();
        m_stDriveInfo.routeStatus.routeReset = byteBuffer.getInt();
        m_stDriveInfo.routeStatus.e = byteBuffer.getInt();
        m_stDriveInfo.routeStatus.f = byteBuffer.getInt();
        m_stDriveInfo.routeStatus.g = byteBuffer.getInt();
        m_stDriveInfo.matchLink.linkIndex = byteBuffer.getInt();
        m_stDriveInfo.matchLink.vertexOffset = byteBuffer.getInt();
        m_stDriveInfo.matchLink.classLinkIndex = byteBuffer.getInt();
        m_stDriveInfo.matchLink.pos.setX(byteBuffer.getInt());
        m_stDriveInfo.matchLink.pos.setY(byteBuffer.getInt());
        m_stDriveInfo.matchLink.e = byteBuffer.getInt();
        m_stDriveInfo.guideInfo.guideType = byteBuffer.getInt();
        m_stDriveInfo.guideInfo.patternId = byteBuffer.getInt();
        m_stDriveInfo.guideInfo.patternSubId = byteBuffer.getInt();
        m_stDriveInfo.guideInfo.realId = byteBuffer.getInt();
        m_stDriveInfo.guideInfo.realSubId = byteBuffer.getInt();
        m_stDriveInfo.guideInfo.guideIndex = byteBuffer.getInt();
        m_stDriveInfo.guideInfo.nextGuideIndex = byteBuffer.getInt();
        m_stDriveInfo.guideInfo.totalLinkCount = byteBuffer.getInt();
        m_stDriveInfo.guideInfo.distanceOffset = byteBuffer.getInt();
        m_stDriveInfo.guideInfo.j = byteBuffer.getInt();
        m_stDriveInfo.guideInfo.k = byteBuffer.getInt();
        m_stDriveInfo.crossInfo.pos.setX(byteBuffer.getInt());
        m_stDriveInfo.crossInfo.pos.setY(byteBuffer.getInt());
        m_stDriveInfo.crossInfo.count = byteBuffer.getInt();
        // Each cross array holds 2 values, read as four separate runs: both indices, then both
        // distances, both kinds and both road classes.
        for (i = 0; i < 2; i++) m_stDriveInfo.crossInfo.crossIndices[i] = byteBuffer.getInt();
        for (i = 0; i < 2; i++) m_stDriveInfo.crossInfo.distances[i] = byteBuffer.getInt();
        for (i = 0; i < 2; i++) m_stDriveInfo.crossInfo.kinds[i] = byteBuffer.getInt();
        for (i = 0; i < 2; i++) m_stDriveInfo.crossInfo.roadClasses[i] = byteBuffer.getInt();
        // Reads 2 rows of 6 ints, row by row, so crossInfo.g must be at least 2 by 6.
        for (i = 0; i < 2; i++) for (j = 0; j < 6; j++) m_stDriveInfo.crossInfo.g[i][j] = byteBuffer.getInt();
        m_stDriveInfo.crossInfo.guideMode = byteBuffer.getInt();
        // Four 128-byte direction names follow. Each is checked against its own cache (the cross,
        // facility, far-direction and near-direction buffers), while all four share start_tmp and
        // cross_cmp.
        byteBuffer.get(start_tmp,0,128);
        for (i = 0;i < 127;i++){
            if (start_tmp[i] == 0)
                break;
            cross_cmp[i] = start_tmp[i];
        }
        cross_cmp[i] = 0;
        flag = false;
        for (j = 0;j <= i;j++){
            if (cross_cmp[j] != m_crossnameBuf[j]){
                flag = true;
                break;
            }
        }
        if (flag == true){
            start_bbuf.clear();
            start_bbuf.put(start_tmp,0,i);
            start_bbuf.flip();

            if (i> 0) {

                m_stDriveInfo.directionNames.first = charset.decode(start_bbuf).toString();
            }else {
                m_stDriveInfo.directionNames.first = "";
            }
            System.arraycopy(cross_cmp, 0, m_crossnameBuf, 0, i + 1);
        }

        byteBuffer.get(start_tmp,0,128);
        for (i = 0;i < 127;i++){
            if (start_tmp[i] == 0)
                break;
            cross_cmp[i] = start_tmp[i];
        }
        cross_cmp[i] = 0;
        flag = false;
        for (j = 0;j <= i;j++){
            if (cross_cmp[j] != m_facilitynameBuf[j]){
                flag = true;
                break;
            }
        }
        if (flag == true){
            start_bbuf.clear();
            start_bbuf.put(start_tmp,0,i);
            start_bbuf.flip();

            if (i> 0) {

                m_stDriveInfo.directionNames.second = charset.decode(start_bbuf).toString();
            }else {
                m_stDriveInfo.directionNames.second = "";
            }
            System.arraycopy(cross_cmp, 0, m_facilitynameBuf, 0, i + 1);
        }


        byteBuffer.get(start_tmp,0,128);
        for (i = 0;i < 127;i++){
            if (start_tmp[i] == 0)
                break;
            cross_cmp[i] = start_tmp[i];
        }
        cross_cmp[i] = 0;
        flag = false;
        for (j = 0;j <= i;j++){
            if (cross_cmp[j] != m_fardirnameBuf[j]){
                flag = true;
                break;
            }
        }
        if (flag == true){
            start_bbuf.clear();
            start_bbuf.put(start_tmp,0,i);
            start_bbuf.flip();

            if (i> 0) {

                m_stDriveInfo.directionNames.farDirection = charset.decode(start_bbuf).toString();
            }else {
                m_stDriveInfo.directionNames.farDirection = "";
            }
            System.arraycopy(cross_cmp, 0, m_fardirnameBuf, 0, i + 1);
        }

        byteBuffer.get(start_tmp,0,128);
        for (i = 0;i < 127;i++){
            if (start_tmp[i] == 0)
                break;
            cross_cmp[i] = start_tmp[i];
        }
        cross_cmp[i] = 0;
        flag = false;
        for (j = 0;j <= i;j++){
            if (cross_cmp[j] != m_neardirnameBuf[j]){
                flag = true;
                break;
            }
        }
        if (flag == true){
            start_bbuf.clear();
            start_bbuf.put(start_tmp,0,i);
            start_bbuf.flip();

            if (i> 0) {

                m_stDriveInfo.directionNames.nearDirection = charset.decode(start_bbuf).toString();
            }else {
                m_stDriveInfo.directionNames.nearDirection = "";
            }
            System.arraycopy(cross_cmp, 0, m_neardirnameBuf, 0, i + 1);
        }

        m_stDriveInfo.itemInfo.kind = byteBuffer.getInt();
        m_stDriveInfo.itemInfo.index = byteBuffer.getInt();
        for (i = 0; i < 3; i++) m_stDriveInfo.itemInfo.coords[i] = byteBuffer.getInt();
        // Item title, 64 bytes, cached in m_outroadnameBuf.
        byteBuffer.get(road_tmp, 0, 64);
        for (i = 0; i < 63; i++) {
            if (road_tmp[i] == 0) break;
            road_cmp[i] = road_tmp[i];
        }
        road_cmp[i] = 0;
        flag = false;
        for (j = 0; j <= i; j++) {
            if (road_cmp[j] != m_outroadnameBuf[j]) {
                flag = true;
                break;
            }
        }
        if (flag == true) {
            road_bbuf.clear();
            road_bbuf.put(road_tmp, 0, i);
            road_bbuf.flip();

            if (i > 0) {
                m_stDriveInfo.itemInfo.title = charset.decode(road_bbuf).toString();
            } else {
                m_stDriveInfo.itemInfo.title = "";
            }
            System.arraycopy(road_cmp, 0, m_outroadnameBuf, 0, i + 1);
        }
        m_stDriveInfo.itemInfo.extra = byteBuffer.getInt();
        m_stDriveInfo.poiInfo.poiId = byteBuffer.getInt();
        m_stDriveInfo.poiInfo.b = byteBuffer.getInt();
        m_stDriveInfo.poiInfo.c = byteBuffer.getInt();
        m_stDriveInfo.poiInfo.d = byteBuffer.getInt();
        m_stDriveInfo.poiInfo.e = byteBuffer.getInt();
        m_stDriveInfo.poiInfo.f = byteBuffer.getInt();
        m_stDriveInfo.poiInfo.g = byteBuffer.getInt();
        m_stDriveInfo.poiInfo.h = byteBuffer.getInt();
        m_stDriveInfo.poiInfo.i = byteBuffer.getInt();
        m_stDriveInfo.poiInfo.j = byteBuffer.getInt();
        m_stDriveInfo.poiInfo.poiPos.setX(byteBuffer.getInt());
        m_stDriveInfo.poiInfo.poiPos.setY(byteBuffer.getInt());
        m_stDriveInfo.u.a = byteBuffer.getInt();
        m_stDriveInfo.u.b = byteBuffer.getInt();
        m_stDriveInfo.u.c = byteBuffer.getInt();
        m_stDriveInfo.u.d = byteBuffer.getInt();
        for (i = 0; i < 10; i++) m_stDriveInfo.u.e[i] = byteBuffer.getInt();
        for (i = 0; i < 10; i++) m_stDriveInfo.u.f[i] = byteBuffer.getInt();
        m_stDriveInfo.driveInfo.a = byteBuffer.getInt();
        m_stDriveInfo.driveInfo.b = byteBuffer.getInt();
        // Two doubles end the fixed part of the record, just before the special message.
        m_stDriveInfo.driveInfo.drivenDistance = byteBuffer.getDouble();
        m_stDriveInfo.driveInfo.drivenTime = byteBuffer.getDouble();
        // The 512-byte special message comes last. Here j is the scan index and i the compare
        // index, the reverse of the other name blocks. The cached copy holds at most 511 bytes
        // plus a terminator.
        byteBuffer.get(Special_tmp, 0, 512);
        for (j = 0; j < 511; j++) {
            if (Special_tmp[j] == 0) break;
            Special_cmp[j] = Special_tmp[j];
        }
        Special_cmp[j] = 0;
        flag = false;
        for (i = 0; i <= j; i++) {
            if (Special_cmp[i] != m_SpecialMentBuf[i]) {
                flag = true;
                break;
            }
        }
        if (flag == true) {
            special_bbuf.clear();
            special_bbuf.put(Special_tmp, 0, j);
            special_bbuf.flip();

            if (j > 0) {
                m_stDriveInfo.driveInfo.specialMent = charset.decode(special_bbuf).toString();
            } else {
                m_stDriveInfo.driveInfo.specialMent = "";
            }
            System.arraycopy(Special_cmp, 0, m_SpecialMentBuf, 0, j + 1);
        }

        RouteGuidanceLogger.INSTANCE.logRouteStatus();

    }

    // Reads one little-endian float with code 133 and no input.
    public float GetFlagHeight(){
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        Natives.JNIMgrConfig(null,GetFlagHeight,byteBuffer.array());
        return byteBuffer.getFloat();
    }

    // Reads the 60-byte GPS record with code 2 into m_GpsInfo. The layout is two doubles, two
    // ints, a double, two ints, a double and three ints: 8+8+4+4+8+4+4+8+4+4+4 = 60 bytes. While
    // AppConfig.isPaused is set, the method also writes the values into AppState's Location,
    // creating one with provider gps if none exists.
    public void GetGPSInfo() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(60);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        byteBuffer.clear();
        Natives.JNIMgrConfig(null, GetGPSInfo, byteBuffer.array());

        byteBuffer.position(0);
        m_GpsInfo.lon = byteBuffer.getDouble();
        m_GpsInfo.lat = byteBuffer.getDouble();
        m_GpsInfo.speed = byteBuffer.getInt();
        m_GpsInfo.bearing = byteBuffer.getInt();
        m_GpsInfo.accuracy = byteBuffer.getDouble();
        m_GpsInfo.fixCount = byteBuffer.getInt();
        m_GpsInfo.receiveMode = byteBuffer.getInt();
        m_GpsInfo.heading = byteBuffer.getDouble();
        m_GpsInfo.duration = byteBuffer.getInt();
        m_GpsInfo.timestamp = byteBuffer.getInt();
        m_GpsInfo.stepIndex = byteBuffer.getInt();

// GPS 통신 정지 상태
        if (AppConfig.isPaused) {
//GPS정보 설정
            {
                if (AppState.getInstance().getLocation() == null){
                    AppState.getInstance().setLocation(new Location("gps"));
                }
                // The time comes from duration, the ninth field, not from timestamp.
                AppState.getInstance().getLocation().setTime(m_GpsInfo.duration);
                // The first double is the longitude and the second the latitude, so swapping these
                // reads moves the position.
                AppState.getInstance().getLocation().setLongitude(m_GpsInfo.lon);
                AppState.getInstance().getLocation().setLatitude(m_GpsInfo.lat);
                AppState.getInstance().getLocation().setBearing(m_GpsInfo.bearing);
                // Location.setSpeed takes metres per second. Dividing by 3.6, the km/h to m/s
                // factor, turns 36 into 10.
                AppState.getInstance().getLocation().setSpeed(m_GpsInfo.speed / 3.6f);
                AppState.getInstance().getLocation().setProvider("gps");
            }
        }

    }

    // Fills m_stHighwayInfo from a 13720-byte record read with code 4. The record holds 4 ints, a
    // 128-byte direction name, a facility count and 100 facility entries, a section count and 50
    // section entries, then status, a link count and the link ints. Each entry is 7 ints, 9
    // shorts, one int, 10 shorts and 10 shorts, 28+18+4+20+20 = 90 bytes. The fixed part therefore
    // ends at byte 13660, and the last 60 bytes hold up to 15 link ints. All 100 facility and 50
    // section entries are read whatever the counts say.
    public void GetHighwayInfo()
    {

        Charset charset = StandardCharsets.UTF_8;
        ByteBuffer bufReadFile =ByteBuffer.allocate(13720);
        bufReadFile.order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer bufReadString =ByteBuffer.allocate(128);
        bufReadString.order(ByteOrder.LITTLE_ENDIAN);


        bufReadFile.clear();
        Natives.JNIMgrConfig(null, GetHighwayInfo, bufReadFile.array());
        bufReadFile.position(0);

        byte[] bufDir = new byte[128];
        int decodeAt = 0;
        m_stHighwayInfo.roadInfo[0] = bufReadFile.getInt();
        m_stHighwayInfo.roadInfo[1] = bufReadFile.getInt();
        m_stHighwayInfo.positionInfo[0] = bufReadFile.getInt();
        m_stHighwayInfo.positionInfo[1] = bufReadFile.getInt();

        byte[] byteArray = new byte[128];
        bufReadFile.get(byteArray, 0, 128);
        // copy at most 127 bytes of the zero-terminated directory name
        for (; decodeAt < 127; decodeAt++) {
            byte b = byteArray[decodeAt];
            if (b == 0) {
                break;
            }
            bufDir[decodeAt] = b;
        }


        // The direction name is capped at 127 bytes plus this terminator. It is decoded as UTF-8,
        // not with MgrConfigGlobal's charset, and only when it differs from m_outszDirName.
        bufDir[decodeAt] = 0;

        boolean bIsReadDir = false;
        for (int i=0; i<=decodeAt; i++) {
            if(bufDir[i] != m_outszDirName[i]) {
                bIsReadDir = true;
                break;
            }
        }

        if (bIsReadDir) {
            bufReadString.clear();
            bufReadString.put(byteArray, 0, decodeAt);
            bufReadString.flip();
            if (decodeAt > 0) {
                CharBuffer buffer = charset.decode(bufReadString);
                m_stHighwayInfo.dirName = buffer.toString();
            } else
                m_stHighwayInfo.dirName = "";


            System.arraycopy(bufDir, 0, m_outszDirName, 0, decodeAt + 1);
        }

        m_stHighwayInfo.facilityCount = bufReadFile.getInt();

        for (int i=0; i<100; i++) {
            m_stHighwayInfo.facilities[i].id = bufReadFile.getInt();
            m_stHighwayInfo.facilities[i].type = bufReadFile.getInt();
            m_stHighwayInfo.facilities[i].distance = bufReadFile.getInt();
            m_stHighwayInfo.facilities[i].x = bufReadFile.getInt();
            m_stHighwayInfo.facilities[i].y = bufReadFile.getInt();
            m_stHighwayInfo.facilities[i].time = bufReadFile.getInt();
            m_stHighwayInfo.facilities[i].flag = bufReadFile.getInt();
            for (int j = 0; j < 9; j++) {
                // Each short is masked with 0xFFFF to keep it as an unsigned value, so a stored -1
                // becomes 65535.
                m_stHighwayInfo.facilities[i].nameCodes[j] = bufReadFile.getShort() & 0xFFFF;
            }

            m_stHighwayInfo.facilities[i].value = bufReadFile.getInt();
            for (int j = 0; j < 10; j++) {
                m_stHighwayInfo.facilities[i].subNameCodes[j] = bufReadFile.getShort() & 0xFFFF;
            }

            for (int j = 0; j < 10; j++) {
                m_stHighwayInfo.facilities[i].extNameCodes[j] = bufReadFile.getShort() & 0xFFFF;
            }
        }

        m_stHighwayInfo.sectionCount = bufReadFile.getInt();
        for (int i=0; i<50; i++) {
            m_stHighwayInfo.sections[i].id = bufReadFile.getInt();
            m_stHighwayInfo.sections[i].type = bufReadFile.getInt();
            m_stHighwayInfo.sections[i].distance = bufReadFile.getInt();
            m_stHighwayInfo.sections[i].x = bufReadFile.getInt();
            m_stHighwayInfo.sections[i].y = bufReadFile.getInt();
            m_stHighwayInfo.sections[i].time = bufReadFile.getInt();
            m_stHighwayInfo.sections[i].flag = bufReadFile.getInt();
            for (int j = 0; j < 9; j++) {
                m_stHighwayInfo.sections[i].nameCodes[j] = bufReadFile.getShort() & 0xFFFF;
            }

            m_stHighwayInfo.sections[i].value = bufReadFile.getInt();
            for (int j = 0; j < 10; j++) {
                m_stHighwayInfo.sections[i].subNameCodes[j] = bufReadFile.getShort() & 0xFFFF;
            }

            for (int j = 0; j < 10; j++) {
                m_stHighwayInfo.sections[i].extNameCodes[j] = bufReadFile.getShort() & 0xFFFF;
            }
        }

        m_stHighwayInfo.status = bufReadFile.getInt();
        m_stHighwayInfo.linkCount = bufReadFile.getInt();
        // The loop count comes from the record itself, so links must have room for linkCount
        // entries.
        for(int i = 0; i < m_stHighwayInfo.linkCount; i++) {
            m_stHighwayInfo.links[i] = bufReadFile.getInt();
        }
    }

    // Returns true only when the 4-byte reply to code 20 equals 1.
    public boolean GetIsRestArea() {

        ByteBuffer bufReadFile =ByteBuffer.allocate(4*1);
        bufReadFile.order(ByteOrder.LITTLE_ENDIAN);

        bufReadFile.clear();
        Natives.JNIMgrConfig(null, GetIsRestArea, bufReadFile.array());

        int ret = bufReadFile.getInt();

        if (ret == 1) {
            return true;
        } else {
            return false;
        }

    }

    // Reads the 88-byte map-matching record with code 8 into m_MapMatchInfo. The method latches
    // m_bFixMapMatching to true and calls SaveConfigData when all of these hold: the match has
    // sequence 1, the state machine is in state 3, the last location came from the gps or fused
    // provider, and simulation is not 1. Later calls skip that step because the flag is already
    // set.
    public void GetMapMatchInfo() {
        ByteBuffer bufReadFile =ByteBuffer.allocate(88);
        bufReadFile.order(ByteOrder.LITTLE_ENDIAN);

        Natives.JNIMgrConfig(null, GetMapMatchInfo, bufReadFile.array());

        m_MapMatchInfo.readFromBuffer( bufReadFile );

        if (m_MapMatchInfo.sequence  == 1) {
            if(StateMachine.getInstance().getStateId() == 3) {
                if(AppState.getInstance().getLastLocation() != null) {
                    if (AppState.getInstance().getLastLocation().getProvider().equals("gps") || AppState.getInstance().getLastLocation().getProvider().equals("fused")) {
                        if (GetSimulationMode() != 1 && !m_bFixMapMatching) {
                            m_bFixMapMatching = true;
                            SaveConfigData();
                        }
                    }
                }

            }
        }
    }

    // Performs the same read as GetMapMatchInfo for the car screen. Here the latch needs only
    // sequence 1 and a gps or fused last location; the state-machine and simulation checks are
    // left out.
    public void GetMapMatchInfoAA() {
        ByteBuffer bufReadFile =ByteBuffer.allocate(88);
        bufReadFile.order(ByteOrder.LITTLE_ENDIAN);

        Natives.JNIMgrConfig(null, GetMapMatchInfo, bufReadFile.array());

        m_MapMatchInfo.readFromBuffer( bufReadFile );

        if (m_MapMatchInfo.sequence  == 1) {
            if(AppState.getInstance().getLastLocation() != null) {
                if (AppState.getInstance().getLastLocation().getProvider().equals("gps") || AppState.getInstance().getLastLocation().getProvider().equals("fused")) {
                    if (!m_bFixMapMatching) {
                        m_bFixMapMatching = true;
                        SaveConfigData();
                    }

                }
            }
        }
    }

    // Sends the index i as one int with code 122 and returns the 8-byte little-endian long the
    // engine writes back.
    public long GetMappersID(int i){
        ByteBuffer bufReadFile =ByteBuffer.allocate(4*1);
        ByteBuffer bufWriteFile =ByteBuffer.allocate(8);
        bufReadFile.order(ByteOrder.LITTLE_ENDIAN);
        bufWriteFile.order(ByteOrder.LITTLE_ENDIAN);

        bufReadFile.clear();
        bufWriteFile.clear();
        bufReadFile.putInt(i);
        Natives.JNIMgrConfig(bufReadFile.array(), GetMappersID, bufWriteFile.array());


        return bufWriteFile.getLong();
    }

    // Appends the engine's lane guidance to newLaneGuidance. The byte size comes first from
    // GetNewLaneInfoDataSize, then JNINewLaneData command 1 fills a buffer of that size. The
    // layout is a segment count; per segment, a count, an index and a step count (stored as
    // flags); per step, four ints followed by three ints per lane, with the lane count taken from
    // the LaneInfo just filled. Existing segments are not cleared here; initNewLaneGuidData
    // empties them.
    public void GetNewLaneInfo() {

        int dataSize = GetNewLaneInfoDataSize();
        ByteBuffer buffer = ByteBuffer.allocate(dataSize);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(0);
        if(dataSize <= 0) return;
        Natives.JNINewLaneData(null, 1, buffer.array());
        newLaneGuidance.count = buffer.getInt();
        for(int i=0; i<newLaneGuidance.count; i++) {
            RouteData routeData = new RouteData();
            routeData.count = buffer.getInt();
            routeData.index = buffer.getInt();
            routeData.flags = buffer.getInt();

            for(int j=0; j<routeData.flags; j++) {
                LaneInfo stepInfo = new LaneInfo();

                stepInfo.setLinkId(buffer.getInt());
                stepInfo.setType(buffer.getInt());
                stepInfo.setDistance(buffer.getInt());
                stepInfo.setAngle(buffer.getInt());
                ArrayList<Integer> laneCounts = new ArrayList<>();
                ArrayList<Integer> laneInfos = new ArrayList<>();
                ArrayList<Integer> laneArrows = new ArrayList<>();
                for(int k=0; k<stepInfo.getLaneCount(); k++) {
                    laneCounts.add(buffer.getInt());
                    laneInfos.add(buffer.getInt());
                    laneArrows.add(buffer.getInt());
                }

                stepInfo.setLaneCounts(laneCounts);
                stepInfo.setLaneInfos(laneInfos);
                stepInfo.setLaneArrows(laneArrows);
                routeData.points.add(stepInfo);
            }
            newLaneGuidance.segments.add(routeData);
        }
    }
    // Asks JNINewLaneData command 0 for the byte size of the lane data. A value of 0 or less means
    // there is none.
    public int GetNewLaneInfoDataSize() {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.position(0);
        Natives.JNINewLaneData(null, 0, buffer.array());
        return buffer.getInt();
    }

    // Reads the reroute flag with code 166 into the shared buffer and stores it in the singleton's
    // m_stDriveInfo.routeStatus.rerouteFlag, the same field GetDriveInfo fills.
    public void GetReRouteFlag() {
        bufGetReRouteFlag.clear();
        bufGetReRouteFlag.order(ByteOrder.LITTLE_ENDIAN);
        bufGetReRouteFlag.position(0);

        Natives.JNIMgrConfig(null, GetReRouteFlag, bufGetReRouteFlag.array());

        bufGetReRouteFlag.position(0);
        MgrConfig.getInstance().m_stDriveInfo.routeStatus.rerouteFlag = bufGetReRouteFlag.getInt();
    }
    // Rebuilds m_stRGServiceData.bounds with one GeoPoint per route vertex. offset doubles as the
    // vertex count: it is read first, and then each vertex i is fetched with i as input and an
    // 8-byte reply holding x and then y.
    public void GetRouteAllVertexWorldPoint() {

        ByteBuffer bufReadFile =ByteBuffer.allocate(4);
        bufReadFile.order(ByteOrder.LITTLE_ENDIAN);
        bufReadFile.position(0);

        ByteBuffer bufvetexcount =ByteBuffer.allocate(4);
        bufvetexcount.order(ByteOrder.LITTLE_ENDIAN);
        bufvetexcount.position(0);

        ByteBuffer bufvetex = ByteBuffer.allocate(8);
        bufvetex.order(ByteOrder.LITTLE_ENDIAN);
        bufvetex.position(0);

        // A non-zero count from an earlier call means bounds holds old points, which are cleared
        // before the array is replaced.
        if(m_stRGServiceData.offset != 0) {
            Arrays.fill( m_stRGServiceData.bounds, null );
        }

        bufvetexcount.clear();
        bufvetexcount.position(0);

        // vertex count request
        Natives.JNIMgrConfig(bufReadFile.array(), GetRouteAllVertexWorldPoint - 1, bufvetexcount.array());

        // The loop below makes one native call per vertex, so the number of calls grows with the
        // length of the route.
        m_stRGServiceData.offset = bufvetexcount.getInt();

        m_stRGServiceData.bounds = new GeoPoint[m_stRGServiceData.offset];

        for (int i = 0; i < m_stRGServiceData.offset; i++) {

            bufvetex.clear();
            bufReadFile.clear();
            bufReadFile.putInt(i);
            Natives.JNIMgrConfig(bufReadFile.array(), GetRouteAllVertexWorldPoint, bufvetex.array());
            int x = bufvetex.getInt();
            int y = bufvetex.getInt();

            m_stRGServiceData.bounds[i] =  new GeoPoint(x,y);
        }

    }

    // Refreshes the header-level data of m_stRGServiceData in this order: the route bounding box
    // (code 112, lower-left then upper-right x and y), the entry count (code 6), the phase (code
    // 11), and one MapHeader per entry (code 7 with the entry index). entryCount must be read
    // before headers is sized, which is why the count call comes first.
    public void GetRouteGuideServiceData() {
        ByteBuffer bufReadFile =ByteBuffer.allocate(4*1*1);//응답 결과 4byte
        bufReadFile.order(ByteOrder.LITTLE_ENDIAN);
        bufReadFile.clear();

        ByteBuffer mapHeaderMbr =ByteBuffer.allocate(4*4);
        mapHeaderMbr.order(ByteOrder.LITTLE_ENDIAN);

        Natives.JNIMgrConfig(null, GetRouteGuideServiceDataSlotWptMBR+2, mapHeaderMbr.array());

        mapHeaderMbr.position(0);

        int ll_x = mapHeaderMbr.getInt();
        int ll_y = mapHeaderMbr.getInt();
        int ur_x = mapHeaderMbr.getInt();
        int ur_y = mapHeaderMbr.getInt();

        m_stRGServiceData.lowerBound	= 	new GeoPoint(ll_x, ll_y);
        m_stRGServiceData.upperBound  =     new GeoPoint(ur_x, ur_y);

        // Codes 6 and 11 are sent with no input. bufReadFile is cleared between them so each
        // 4-byte reply is read from position 0.
        Natives.JNIMgrConfig(null, 6, bufReadFile.array());
        bufReadFile.position(0);
        m_stRGServiceData.entryCount  = bufReadFile.getInt();

        bufReadFile.clear();
        Natives.JNIMgrConfig(null, 11, bufReadFile.array());

        bufReadFile.position(0);
        m_stRGServiceData.phase = bufReadFile.getInt();

        //맵헤더
        ByteBuffer GetHeaderQueueItemIdx=ByteBuffer.allocate(4);
        GetHeaderQueueItemIdx.order(ByteOrder.LITTLE_ENDIAN);
        GetHeaderQueueItemIdx.clear();


        ByteBuffer mapHeader=ByteBuffer.allocate(676);
        mapHeader.order(ByteOrder.LITTLE_ENDIAN);
        mapHeader.clear();
        if(m_stRGServiceData.headers != null ) Arrays.fill(m_stRGServiceData.headers, null);
        m_stRGServiceData.headers = null;

        m_stRGServiceData.headers = new MapHeader[m_stRGServiceData.entryCount];

        for (int i=0; i<m_stRGServiceData.entryCount; i++) {
            mapHeader.clear();
            GetHeaderQueueItemIdx.clear();
            GetHeaderQueueItemIdx.putInt(i);
            Natives.JNIMgrConfig(GetHeaderQueueItemIdx.array(), 7, mapHeader.array());

            m_stRGServiceData.headers[i] = new MapHeader();

            // Each 676-byte reply starts with a read flag. MapHeader.read consumes the rest only
            // when the flag is 1; any other value leaves a blank MapHeader, so every element is
            // non-null.
            int isRead =mapHeader.getInt();
            if (isRead == 1)//1 = read, 0 = no read
            {
                m_stRGServiceData.headers[i].read(mapHeader);
            }
        }
    }

    // Slot version of GetRouteGuideServiceData for arrayRgServiceDataSlot[idxSlot]. It reads the
    // entry count with code 55 and the phase with code 56, then one MapHeader per entry with code
    // 57, keyed by slot and entry index. No bounding box is fetched here. When
    // RouteManager.m_bIsStartRouteSummaryGuideFromAA is set, every call goes to JNIMgrConfigAA.
    // idxSlot must be a valid index, 0 to 3 for the four-slot arrays in this class.
    public void GetRouteGuideServiceDataSlot(int idxSlot, NavState[] arrayRgServiceDataSlot) {
        ByteBuffer bufSlot=ByteBuffer.allocate(4);
        bufSlot.order(ByteOrder.LITTLE_ENDIAN);
        bufSlot.clear();

        ByteBuffer bufResult= ByteBuffer.allocate(4);
        bufResult.order(ByteOrder.LITTLE_ENDIAN);
        bufResult.clear();


        bufSlot.putInt(idxSlot);

        if(RouteManager.m_bIsStartRouteSummaryGuideFromAA){
            Natives.JNIMgrConfigAA(bufSlot.array(), 55, bufResult.array());
        }else{
            Natives.JNIMgrConfig(bufSlot.array(), 55, bufResult.array());
        }

        bufResult.position(0);

        arrayRgServiceDataSlot[idxSlot].entryCount = bufResult.getInt();

        bufResult.clear();
        if(RouteManager.m_bIsStartRouteSummaryGuideFromAA){
            Natives.JNIMgrConfigAA(bufSlot.array(), 56, bufResult.array());
        }else{
            Natives.JNIMgrConfig(bufSlot.array(), 56, bufResult.array());
        }
        bufResult.position(0);

        arrayRgServiceDataSlot[idxSlot].phase =	bufResult.getInt();



        //맵헤더
        ByteBuffer GetHeaderQueueItemIdx=ByteBuffer.allocate(8);
        GetHeaderQueueItemIdx.order(ByteOrder.LITTLE_ENDIAN);
        GetHeaderQueueItemIdx.clear();


        ByteBuffer mapHeader=ByteBuffer.allocate(676);
        mapHeader.order(ByteOrder.LITTLE_ENDIAN);
        mapHeader.clear();
        if(arrayRgServiceDataSlot[idxSlot].headers != null ) Arrays.fill(arrayRgServiceDataSlot[idxSlot].headers, null);
        arrayRgServiceDataSlot[idxSlot].headers = null;

        arrayRgServiceDataSlot[idxSlot].headers  = new MapHeader[arrayRgServiceDataSlot[idxSlot].entryCount ];
        for (int i=0; i< arrayRgServiceDataSlot[idxSlot].entryCount; i++)  {
            mapHeader.clear();
            GetHeaderQueueItemIdx.clear();
            // The 8-byte key is the slot index followed by the entry index, the order the slot
            // codes expect.
            GetHeaderQueueItemIdx.putInt(idxSlot);
            GetHeaderQueueItemIdx.putInt(i);

            if(RouteManager.m_bIsStartRouteSummaryGuideFromAA){
                Natives.JNIMgrConfigAA(GetHeaderQueueItemIdx.array(), 57, mapHeader.array());
            }else{
                Natives.JNIMgrConfig(GetHeaderQueueItemIdx.array(), 57, mapHeader.array());
            }

            arrayRgServiceDataSlot[idxSlot].headers[i] = new  MapHeader();

            int isRead =mapHeader.getInt();
            if (isRead == 1) //1 = read, 0 = no read
            {
                arrayRgServiceDataSlot[idxSlot].headers[i].read(mapHeader);
            }
        }
    }

    // Reads the bounding box of way point iWayPoint with code 110 into
    // m_stRGServiceDataSlot[iWayPoint]. The 16-byte reply holds lower-left x and y, then
    // upper-right x and y. iWayPoint must be 0 to 3.
    public void GetRouteGuideServiceDataSlotWptMBR(int iWayPoint) {
        ByteBuffer mbr =ByteBuffer.allocate(4);
        mbr.order(ByteOrder.LITTLE_ENDIAN);

        ByteBuffer bufreadDATA =ByteBuffer.allocate(4*4);//경유지 MBR ll,ur x,y좌표 16byte
        bufreadDATA.order(ByteOrder.LITTLE_ENDIAN);


        mbr.putInt(iWayPoint);
        Natives.JNIMgrConfig(mbr.array(),GetRouteGuideServiceDataSlotWptMBR, bufreadDATA.array());

        bufreadDATA.position(0);

        int ll_x = bufreadDATA.getInt();
        int ll_y = bufreadDATA.getInt();
        int ur_x = bufreadDATA.getInt();
        int ur_y = bufreadDATA.getInt();

        m_stRGServiceDataSlot[iWayPoint].lowerBound = 	new GeoPoint(ll_x, ll_y);
        m_stRGServiceDataSlot[iWayPoint].upperBound  =     new GeoPoint(ur_x, ur_y);

    }

    // Android Auto twin of GetRouteGuideServiceDataSlotWptMBR. It uses the same code and layout,
    // sends through JNIMgrConfigAA and stores the result in m_stRGServiceDataSlotAA.
    public void GetRouteGuideServiceDataSlotWptMBRAA(int iWayPoint) {
        ByteBuffer mbr =ByteBuffer.allocate(4);
        mbr.order(ByteOrder.LITTLE_ENDIAN);

        ByteBuffer bufreadDATA =ByteBuffer.allocate(4*4);//경유지 MBR ll,ur x,y좌표 16byte
        bufreadDATA.order(ByteOrder.LITTLE_ENDIAN);


        mbr.putInt(iWayPoint);
        Natives.JNIMgrConfigAA(mbr.array(),GetRouteGuideServiceDataSlotWptMBR, bufreadDATA.array());

        bufreadDATA.position(0);

        int ll_x = bufreadDATA.getInt();
        int ll_y = bufreadDATA.getInt();
        int ur_x = bufreadDATA.getInt();
        int ur_y = bufreadDATA.getInt();

        m_stRGServiceDataSlotAA[iWayPoint].lowerBound = 	new GeoPoint(ll_x, ll_y);
        m_stRGServiceDataSlotAA[iWayPoint].upperBound  =     new GeoPoint(ur_x, ur_y);

    }

	/**
	 * 현재 경로 안내 중인지 확인.
	 *
	 * @return 경로안내중이면 true, 아니면 false
	 */
	public boolean IsRouting() {
		ByteBuffer bIsRouting = ByteBuffer.allocate(Integer.SIZE / 8);
		bIsRouting.order(ByteOrder.LITTLE_ENDIAN);
		Natives.JNIMgrConfig(null, IsRouting, bIsRouting.array());
		bIsRouting.position(0);
		return bIsRouting.getInt() == 1;
	}

	// Reads the valid-service-data value with code 101, stores it through setValidServiceData and
	// returns it. The lower-case getValidServiceData returns the stored field without asking the
	// engine.
	public int GetValidServiceData() {
		ByteBuffer bIsValidServiceData = ByteBuffer.allocate(Integer.SIZE / 8);
		bIsValidServiceData.order(ByteOrder.LITTLE_ENDIAN);
		bIsValidServiceData.clear();
		Natives.JNIMgrConfig(null, GetValidServiceData, bIsValidServiceData.array());
		bIsValidServiceData.position(0);
		setValidServiceData(bIsValidServiceData.getInt());
		return m_bValidServiceData;
	}

	public int GetShowTpegLine() {
		return m_iShowTpegLine;
	}

	public int GetSimulationMode() {
		return m_bSimulation;
	}

	/**
	 * 경로 재탐색 중인지 확인.
	 *
	 * @return 재탐색중이면 true, 아니면 false
	 */
	public boolean IsReRouting() {
		ByteBuffer bIsReRouting = ByteBuffer.allocate(Integer.SIZE / 8);
		bIsReRouting.order(ByteOrder.LITTLE_ENDIAN);
		Natives.JNIMgrConfig(null, IsReRouting, bIsReRouting.array());
		bIsReRouting.position(0);
		return bIsReRouting.getInt() == 1;
	}

	/**
	 * TPEG 경로 탐색 중인지 확인.
	 *
	 * @return TPEG 경로 탐색중이면 true, 아니면 false
	 */
	public boolean IsTPEGRouting() {
		ByteBuffer bIsTPEGRouting = ByteBuffer.allocate(Integer.SIZE / 8);
		bIsTPEGRouting.order(ByteOrder.LITTLE_ENDIAN);
		Natives.JNIMgrConfig(null, IsTPEGRouting, bIsTPEGRouting.array());
		bIsTPEGRouting.position(0);
		return bIsTPEGRouting.getInt() == 1;
	}

	/**
	 * TPEG 경로 상태 요청.
	 */
	public void GetTPEGRouteState() {
		ByteBuffer bTPEGRouteState = ByteBuffer.allocate(Integer.SIZE / 8);
		bTPEGRouteState.order(ByteOrder.LITTLE_ENDIAN);
		bTPEGRouteState.clear();
		Natives.JNIMgrConfig(null, GetTPEGRouteState, bTPEGRouteState.array());
		bTPEGRouteState.position(0);
		m_nTPEGRouteState = bTPEGRouteState.getInt();
	}

	/**
	 * 안전운전 카메라 정보 요청.
	 */
	public void GetSafeCameraServiceData() {
		// 28 bytes: seven ints in the order type, code, distance, speed limit, section speed, x,
		// y.
		ByteBuffer bData = ByteBuffer.allocate(Integer.SIZE / 8 * 7);
		bData.order(ByteOrder.LITTLE_ENDIAN);
		bData.clear();
		Natives.JNIMgrConfig(null, GetSafeCameraServiceData, bData.array());
		bData.position(0);
		m_stSafeCameraServiceData.type = bData.getInt();
		m_stSafeCameraServiceData.code = bData.getInt();
		m_stSafeCameraServiceData.distance = bData.getInt();
		m_stSafeCameraServiceData.speedLimit = bData.getInt();
		m_stSafeCameraServiceData.sectionSpeed = bData.getInt();
		m_stSafeCameraServiceData.x = bData.getInt();
		m_stSafeCameraServiceData.y = bData.getInt();
	}

	/**
	 * 구간 안전운전 카메라 정보 요청.
	 */
	public void GetSafeCameraServiceDataInSection() {
		// Same 28-byte, seven-int layout as GetSafeCameraServiceData, read with code 172 into the
		// in-section object.
		ByteBuffer bData = ByteBuffer.allocate(Integer.SIZE / 8 * 7);
		bData.order(ByteOrder.LITTLE_ENDIAN);
		bData.clear();
		Natives.JNIMgrConfig(null, GetSafeCameraServiceDataInSection, bData.array());
		bData.position(0);
		m_stSafeCameraServiceDataInSection.type = bData.getInt();
		m_stSafeCameraServiceDataInSection.code = bData.getInt();
		m_stSafeCameraServiceDataInSection.distance = bData.getInt();
		m_stSafeCameraServiceDataInSection.speedLimit = bData.getInt();
		m_stSafeCameraServiceDataInSection.sectionSpeed = bData.getInt();
		m_stSafeCameraServiceDataInSection.x = bData.getInt();
		m_stSafeCameraServiceDataInSection.y = bData.getInt();
	}

	/**
	 * 경로 요약 기본 정보 요청.
	 */
	public void GetServiceDataRouteSummaryBaseInfo() {
		// Reads the 352-byte route summary base record with code 15. The read method of
		// summaryBaseInfo decodes it from position 0.
		ByteBuffer bData = ByteBuffer.allocate(352);
		bData.order(ByteOrder.LITTLE_ENDIAN);
		bData.clear();
		Natives.JNIMgrConfig(null, 15, bData.array());
		m_stRGServiceData.summaryBaseInfo.read(bData);
	}

	/**
	 * 트럭 제한 정보 요청.
	 */
	public void GetTruckLimitInfo() {
		// Reads 16 bytes with code 165. The fresh buffer is already at position 0, so no reset is
		// needed before reading.
		ByteBuffer bData = ByteBuffer.allocate(Integer.SIZE / 8 * 4);
		bData.order(ByteOrder.LITTLE_ENDIAN);
		bData.clear();
		Natives.JNIMgrConfig(null, 165, bData.array());
		m_stLimitInfo.low[0] = bData.getInt();
		m_stLimitInfo.low[1] = bData.getInt();
		m_stLimitInfo.high[0] = bData.getInt();
		m_stLimitInfo.high[1] = bData.getInt();
	}

	/**
	 * 전체 Link 갯수 요청.
	 */
	public void GetTotalLinkCount() {
		// Stores the total link count in m_stRGServiceData.scale. GetRouteLinkInfo sizes and fills
		// its table from that value, so this method must run first.
		ByteBuffer bTotalLinkCount = ByteBuffer.allocate(Integer.SIZE / 8);
		bTotalLinkCount.order(ByteOrder.LITTLE_ENDIAN);
		bTotalLinkCount.clear();
		Natives.JNIMgrConfig(null, 17, bTotalLinkCount.array());
		bTotalLinkCount.position(0);
		m_stRGServiceData.scale = bTotalLinkCount.getInt();
	}

	/**
	 * 경로 좌표 정보 요청.
	 */
	public void GetRoutePosServiceData() {
		// Rebuilds m_stRGServiceData.records. The count comes from code 19, then code 14 returns
		// one 412-byte reply per index: a present flag followed by the record that
		// ProfileRecord.read decodes. Every element is created, even when the flag is not 1.
		ByteBuffer bRouteTotalPtCount = ByteBuffer.allocate(Integer.SIZE / 8);
		bRouteTotalPtCount.order(ByteOrder.LITTLE_ENDIAN);
		ByteBuffer bRouteStart = ByteBuffer.allocate(Integer.SIZE / 8);
		bRouteStart.order(ByteOrder.LITTLE_ENDIAN);
		ByteBuffer bContainer = ByteBuffer.allocate(412);
		bContainer.order(ByteOrder.LITTLE_ENDIAN);

		bRouteTotalPtCount.clear();
		bRouteStart.clear();
		bContainer.clear();

		Natives.JNIMgrConfig(null, 19, bRouteStart.array());
		int nRouteTotalPtCount = bRouteStart.getInt();

		// 기존 좌표 데이터 삭제
		if(m_stRGServiceData.records != null) {
			Arrays.fill(m_stRGServiceData.records, null);
			m_stRGServiceData.records = null;
		}

		m_stRGServiceData.records = new kr.cyretro.atlansmart.SVC.ProfileRecord[nRouteTotalPtCount];

		for (int i = 0; i < nRouteTotalPtCount; i++) {
			bContainer.clear();
			bRouteTotalPtCount.clear();
			bRouteTotalPtCount.putInt(i);
			Natives.JNIMgrConfig(bRouteTotalPtCount.array(), 14, bContainer.array());
			m_stRGServiceData.records[i] = new kr.cyretro.atlansmart.SVC.ProfileRecord();
			bContainer.position(0);
			int resultCnt = bContainer.getInt();
			if(resultCnt == 1)
				m_stRGServiceData.records[i].read(bContainer);
		}
	}

	/**
	 * 경로 도로 정보 요청.
	 */
	public void GetRouteRoadData() {
		// Reads layerCount with code 52 and phase with code 11, then rebuilds entries with one
		// code 53 call per layer. Each 108-byte reply (27 ints) starts with a present flag, and
		// FileEntry.read consumes the rest only when that flag is 1.
		ByteBuffer bCount = ByteBuffer.allocate(Integer.SIZE / 8);
		bCount.order(ByteOrder.LITTLE_ENDIAN);
		bCount.clear();
		Natives.JNIMgrConfig(null, 52, bCount.array());
		bCount.position(0);
		m_stRGServiceData.layerCount = bCount.getInt();
		bCount.clear();
		Natives.JNIMgrConfig(null, 11, bCount.array());
		bCount.position(0);
		m_stRGServiceData.phase = bCount.getInt();

		ByteBuffer bRoadIndex = ByteBuffer.allocate(Integer.SIZE / 8);
		bRoadIndex.order(ByteOrder.LITTLE_ENDIAN);
		bRoadIndex.clear();
		ByteBuffer bRoadData = ByteBuffer.allocate(Integer.SIZE / 8 * 27);
		bRoadData.order(ByteOrder.LITTLE_ENDIAN);
		bRoadData.clear();

		// 기존 도로 데이터 삭제
		if (m_stRGServiceData.entries != null) {
			Arrays.fill(m_stRGServiceData.entries, null);
			m_stRGServiceData.entries = null;
		}

		m_stRGServiceData.entries = new FileEntry[m_stRGServiceData.layerCount];

		for (int i = 0; i < m_stRGServiceData.layerCount; i++) {
			bRoadData.clear();
			bRoadIndex.clear();
			bRoadIndex.putInt(i);
			Natives.JNIMgrConfig(bRoadIndex.array(), 53, bRoadData.array());
			m_stRGServiceData.entries[i] = new FileEntry();
			// bRoadData is at position 0 after clear, so this getInt reads the present flag.
			if (bRoadData.getInt() == 1)
				m_stRGServiceData.entries[i].read(bRoadData);
		}
	}

	/**
	 * for Link
	 */
	public void GetRouteLinkInfo() {
		// Rebuilds m_stRGServiceData.table with one row per link, scale rows in all, from code 16
		// replies of 104 bytes. Each row holds 19 ints, 4 single bytes, 4 ints and a long, 76 + 4
		// + 16 + 8 = 104 bytes, and the reads must keep that order. An existing table is cleared
		// and reallocated to the new scale rather than replaced.
		ByteBuffer byBuf = ByteBuffer.allocate(Integer.SIZE / 8 * 26);
		ByteBuffer bTotalLinkCount = ByteBuffer.allocate(Integer.SIZE / 8);
		byBuf.order(ByteOrder.LITTLE_ENDIAN);
		bTotalLinkCount.order(ByteOrder.LITTLE_ENDIAN);

		// 기존 테이블 데이터 삭제
		if (m_stRGServiceData.table != null) {
			m_stRGServiceData.table.clear();
			m_stRGServiceData.table.allocate(m_stRGServiceData.scale);
		} else {
			m_stRGServiceData.table = new kr.cyretro.atlansmart.SVC.ColumnArrays(m_stRGServiceData.scale);
		}

		try {
			for (int i = 0; i < m_stRGServiceData.scale; i++) {
				byBuf.clear();
				bTotalLinkCount.clear();
				bTotalLinkCount.putInt(i);
				Natives.JNIMgrConfig(bTotalLinkCount.array(), 16, byBuf.array());
				byBuf.position(0);
				m_stRGServiceData.table.keys[i] = byBuf.getInt();
				m_stRGServiceData.table.values[i] = byBuf.getInt();
				m_stRGServiceData.table.stamps[i] = kr.cyretro.atlansmart.Utils.NumericConverter.toUnsignedLong(byBuf.getInt());
				m_stRGServiceData.table.rowIds[i] = byBuf.getInt();
				m_stRGServiceData.table.starts[i] = byBuf.getInt();//+0;
				m_stRGServiceData.table.ends[i] = byBuf.getInt();//+4;
				m_stRGServiceData.table.heights[i] = byBuf.getInt();//+8;
				m_stRGServiceData.table.weights[i] = byBuf.getInt();//+12;
				m_stRGServiceData.table.tags[i] = byBuf.getInt();//+16;
				m_stRGServiceData.table.ranks[i] = byBuf.getInt();//+20;
				m_stRGServiceData.table.lefts[i] = byBuf.getInt();//+24;
				m_stRGServiceData.table.rights[i] = byBuf.getInt();//+28;
				m_stRGServiceData.table.parents[i] = byBuf.getInt();//+32;
				m_stRGServiceData.table.depths[i] = byBuf.getInt();//+36;
				m_stRGServiceData.table.counts[i] = byBuf.getInt();//+40;
				m_stRGServiceData.table.sizes[i] = byBuf.getInt();//+44;
				m_stRGServiceData.table.offsets[i] = byBuf.getInt();//+48;
				m_stRGServiceData.table.indexes[i] = byBuf.getInt();//+52;
				m_stRGServiceData.table.hashes[i] = byBuf.getInt();//+56;
				m_stRGServiceData.table.bytesA[i] = byBuf.get();//+60;
				m_stRGServiceData.table.bytesB[i] = byBuf.get();//+61;
				m_stRGServiceData.table.bytesC[i] = byBuf.get();//+62;
				m_stRGServiceData.table.flagBytes[i] = byBuf.get();//+63;
				m_stRGServiceData.table.codes[i] = byBuf.getInt();//+64;
				m_stRGServiceData.table.groups[i] = byBuf.getInt();//+68;
				m_stRGServiceData.table.masks[i] = byBuf.getInt();//+72;
				m_stRGServiceData.table.extras[i] = byBuf.getInt();//+76;
				m_stRGServiceData.table.times[i] = byBuf.getLong();
			}

            // A new route log file is started only after every row has been read. An exception in
            // the loop skips this step and is only printed.
            kr.cyretro.atlansmart.Debug.RouteGuidanceLogger.INSTANCE.startNewLogFile();

        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * 경로 요약 정보 요청
	 */
	public void GetRouteSummaryInfo() {
		// Rebuilds m_stRGServiceData.layers with phase entries, one code 12 call each. Each
		// 24-byte reply holds a present flag followed by the RouteNode data. phase must already
		// hold the current value from GetRouteGuideServiceData or GetRouteRoadData, both of which
		// read it with code 11.
		ByteBuffer bRouteSummary = ByteBuffer.allocate(Integer.SIZE / 8 * 6);
		ByteBuffer bRouteTotalPtCount = ByteBuffer.allocate(Integer.SIZE / 8);
		bRouteSummary.order(ByteOrder.LITTLE_ENDIAN);
		bRouteTotalPtCount.order(ByteOrder.LITTLE_ENDIAN);
		bRouteSummary.clear();
		bRouteTotalPtCount.clear();

		// 기존 데이터 삭제
		if(m_stRGServiceData.layers != null) {
			Arrays.fill(m_stRGServiceData.layers, null);
			m_stRGServiceData.layers = null;
		}

		m_stRGServiceData.layers = new kr.cyretro.atlansmart.SVC.RouteNode[m_stRGServiceData.phase];

		for (int i = 0; i < m_stRGServiceData.phase; i++) {
			bRouteSummary.clear();
			bRouteTotalPtCount.clear();

			bRouteTotalPtCount.putInt(i);

			Natives.JNIMgrConfig(bRouteTotalPtCount.array(), 12, bRouteSummary.array());

			m_stRGServiceData.layers[i] = new kr.cyretro.atlansmart.SVC.RouteNode();

			bRouteSummary.position(0);
			int resultCnt = bRouteSummary.getInt();

			if(resultCnt == 1)
				m_stRGServiceData.layers[i].read(bRouteSummary);
		}
	}

	/**
	 * 환경설정 값과 설정 파일(AtlanSmartConfig.archive)을 읽어 적용.
	 *
	 * @return 설정 파일을 정상적으로 읽으면 true, 아니면 false
	 */
	@android.annotation.SuppressLint({"MissingPermission", "HardwareIds"})
	public boolean LoadPreferenceData() {

		// Fields 3, 4, 6 and 7 of the config line hold, in the order SaveConfigData writes them,
		// the user code, the car type detail and the two route-line widths. For a line
		// true;true;true;42;2;2;1.5;1.0;false;false this gives 42, 2, 1.5 and 1.0. The method
		// returns false and skips SetJNIConfiguration when the file is missing, empty or too
		// short, or when a field does not parse.
		m_bSpeekerMode = AtlanSmart.prefs.getBoolean("switchSpeakerModeNew", false);

		try {
			// 저장된 값의 타입이 맞지 않으면 예외 발생 후 삭제
			AtlanSmart.prefs.getInt("mapDayNight", 0);
		} catch (Exception e) {
			AtlanSmart.prefs.edit().remove("mapDayNight").apply();
			e.printStackTrace();
		}

		nSafeDriveGuideItem =GetSelectedSafeVoice();

		m_bAutoZoomLevel = AtlanSmart.prefs.getBoolean("switchAutoMapLevel", true);
		m_bMapLaneInfo = AtlanSmart.prefs.getBoolean("switchNewLaneInfo", true);
		m_bMapMiniMode = AtlanSmart.prefs.getBoolean("miniModeUse", false);

		m_bGuideSafeDrive = AtlanSmart.prefs.getBoolean("switchSafeDriving", true);

		try {
			// 저장된 값의 타입이 맞지 않으면 예외 발생 후 삭제
			AtlanSmart.prefs.getBoolean("DestiShareClickSave", true);
		} catch (Exception e) {
			AtlanSmart.prefs.edit().remove("DestiShareClickSave").apply();
			e.printStackTrace();
		}

		try {
			// getInt throws if the key was stored with another type. The catch removes the key so
			// the next read falls back to the default. The 3D flag is true only for a stored 1.
			int map3D = AtlanSmart.prefs.getInt("mapMode", 1);
			(AppState.getInstance()).map3DMode = (map3D == 1);
		}catch (Exception e) {
			AtlanSmart.prefs.edit().remove("mapMode").apply();
			e.printStackTrace();
		}

		try {
			// map2DMode is true only when map2D3DMode is 0, the reverse of the mapMode test above.
			int map2DMode = AtlanSmart.prefs.getInt("map2D3DMode", 1);
			(AppState.getInstance()).map2DMode = (map2DMode == 0);
		}catch (Exception e) {
			AtlanSmart.prefs.edit().remove("map2D3DMode").apply();
			e.printStackTrace();
		}

		m_nTpegCttState =  AtlanSmart.prefs.getInt("tpeg_ctt_state", 0);
		String inLine = "";
		BufferedReader reader = null;

		try {
			// The file is read as UTF-8, the charset SaveConfigData writes with, and only its
			// first line is used.
			reader = new BufferedReader(
					new InputStreamReader(new FileInputStream(AtlanPaths.userDataPath + "AtlanSmartConfig.archive"), StandardCharsets.UTF_8));
			inLine = reader.readLine();

			if (inLine == null || "".equals(inLine))
				return false;

			// A line with fewer than 8 fields throws ArrayIndexOutOfBoundsException, which the
			// outer catch turns into false.
			String aryDataFromFile[] = inLine.split(";");

			try {

				m_nUserCode = Integer.parseInt(aryDataFromFile[3]);
				m_nCarTypeDetail= Integer.parseInt(aryDataFromFile[4]);
				m_fFocusRGLineWidth = Float.parseFloat(aryDataFromFile[6]);
				m_fUnFocusRGLineWidth = Float.parseFloat(aryDataFromFile[7]);

				// A user code of 0 or less is replaced. The hash of the device's line number is
				// used when one is available; otherwise generateUniqueId supplies the value.
				if (m_nUserCode <= 0) {
					TelephonyManager manager = (TelephonyManager) AtlanSmart.appContext.getSystemService(Activity.TELEPHONY_SERVICE);
					if (manager == null || manager.getLine1Number() == null || manager.getLine1Number().equals(""))
						m_nUserCode = generateUniqueId();
					else
					{
						m_nUserCode = manager.getLine1Number().hashCode();
						// A negative hash is flipped to positive, so -500 becomes 500. A hash of
						// exactly 0 stays 0 and is replaced later by SetJNIConfiguration.
						if(m_nUserCode <= 0)
							m_nUserCode *= -1;
					}
				}
			}catch (NumberFormatException ex) {
				reader.close();
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException io) {
					io.printStackTrace();
				}
			}
		}

		// Reached only after the file has parsed. The early returns above skip the configuration
		// push and the two native settings after it.
		SetJNIConfiguration();

		// Sends 1 or 0 for network drawing from KEY_NETWORKDRAW (off by default), then sends the
		// route-summary congestion thresholds.
		if (AtlanSmart.prefs.getBoolean("KEY_NETWORKDRAW", false)) {
			MgrConfig.getInstance().SetNetworkDraw(1);
		} else {
			MgrConfig.getInstance().SetNetworkDraw(0);
		}

		MgrConfig.getInstance().SetRouteSummaryCongestedInfo();

		return true;
	}

    // Loads the saved login from UserData. Column 1 is the id, column 2 the encrypted password and
    // column 3 the optional e-mail.
    public void LoadUserData() {
        Cursor c = null;
        try {
            SQLiteDB = AtlanSmartDbHelper.getInstance().getDatabase();
            c = SQLiteDB.rawQuery("SELECT * FROM UserData", null);
            // The row needs both an id and an encrypted password. A row missing either is deleted,
            // and an empty table also clears the login state.
            if (c.moveToFirst()) {
                if (!(c.isNull(1)) && !(c.isNull(2))) {
                    m_stUserInfo.userId = c.getString(1);

                    if (c.isNull(3) == false) {
                        m_stUserInfo.email = c.getString(3);
                    }

                    try {
                        final String strEncPw = c.getString(2);
                        // padToBlockSize runs before decrypt, just as it runs before encrypt in
                        // WriteUserData. A failure here closes the cursor early, and the finally
                        // block closes it again.
                        m_stUserInfo.password = m_cipher.decrypt(m_cipher.padToBlockSize(strEncPw));
                    } catch (Exception e) {
                        c.close();
                        e.printStackTrace();
                    }
                } else {
                    SQLiteDB.execSQL("DELETE FROM UserData");
                }
            } else {
                SQLiteDB.execSQL("DELETE FROM UserData");
                AtlanSmart.prefs.edit().putBoolean("loginState", false).apply();
            }
        }
        catch (SQLiteException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            // 테이블 재생성
            try {
                // An IllegalStateException from the query drops and recreates UserData and sets
                // the database version to 20.
                SQLiteDB.execSQL("DROP TABLE UserData");
                SQLiteDB.execSQL(AtlanSmartDbHelper.getInstance().getUserDataTableSql());
                SQLiteDB.setVersion(20);
            } catch (SQLiteException e1) {
                e1.printStackTrace();
            }
        }
        finally {
            if(c != null) c.close();
        }

    }

    // Sends an 8-byte timestamp with code 136. Returns true only when the 4-byte reply is 1.
    public boolean ParsingLog(long timeStamp) {
        ByteBuffer bb = ByteBuffer.allocate(8);
        ByteBuffer bbAns = ByteBuffer.allocate(4);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bbAns.order(ByteOrder.LITTLE_ENDIAN);

        bb.clear();
        bb.putLong(timeStamp);

        Natives.JNIMgrConfig(bb.array(), 136, bbAns.array());

        bbAns.position(0);
        return 1 == bbAns.getInt();
    }

    // Sends m_bLogPlay and the log path under code 38 in a 264-byte buffer. The int takes 4 bytes,
    // leaving 260 for the path.
    public void PlayDEBUGConfig(String logFilePath) {

        ByteBuffer bb = ByteBuffer.allocate(264);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.clear();
        bb.putInt(m_bLogPlay);
        // getBytes uses the platform default charset. The encoded path must not exceed 260 bytes
        // to fit, and any unused bytes stay 0.
        bb.put(logFilePath.getBytes());

        Natives.JNIMgrConfig(bb.array(), PlayDEBUGConfig, null);
    }

    // Rewrites AtlanSmartConfig.archive as one line of ten semicolon-separated values ending in a
    // newline: three trues, the user code, the car type detail, the fixed value 2, the focused and
    // unfocused line widths, and two falses. LoadPreferenceData reads back fields 3, 4, 6 and 7.
    // After a successful write, the method pushes the full configuration with SetJNIConfiguration.
    // If the file cannot be opened, it returns without pushing anything.
    public void SaveConfigData() {

        File file = new File(AtlanPaths.userDataPath + "AtlanSmartConfig.archive");
        if (file.exists())
            file.delete();

        StringBuilder line = new StringBuilder();

        OutputStreamWriter out;
        try {
            out = new OutputStreamWriter(new FileOutputStream(AtlanPaths.userDataPath + "AtlanSmartConfig.archive"), StandardCharsets.UTF_8);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return;
        }

        try {
            line.append(true).append(';');

            line.append(true).append(';');
            line.append(true).append(';');
            line.append(m_nUserCode).append(';');
            line.append(m_nCarTypeDetail).append(';');
            line.append(2).append(';'); //네비 타입 설정

            line.append(m_fFocusRGLineWidth).append(';').append(m_fUnFocusRGLineWidth).append(';');
            line.append(false).append(';');
            line.append(false);

            line.append('\n');

            out.write(line.toString());

            out.flush();

            SetJNIConfiguration();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // Stamps the current local time into the m_nLog* fields and sends gpsLogState plus those six
    // values under code 35, seven ints or 28 bytes.
    public void SaveDEBUGConfig() {

        Calendar cal = Calendar.getInstance();
        m_nLogYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added and January is sent as 1.
        m_nLogMonth = cal.get(Calendar.MONTH)+1;
        m_nLogDay = cal.get(Calendar.DATE);
        m_nLogHour = cal.get(Calendar.HOUR_OF_DAY);
        m_nLogMin = cal.get(Calendar.MINUTE);
        m_nLogSec = cal.get(Calendar.SECOND);

        ByteBuffer bb = ByteBuffer.allocate(28);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.putInt(AppState.getInstance().gpsLogState);

        bb.putInt(m_nLogYear);
        bb.putInt(m_nLogMonth);
        bb.putInt(m_nLogDay);
        bb.putInt(m_nLogHour);
        bb.putInt(m_nLogMin);
        bb.putInt(m_nLogSec);

        Natives.JNIMgrConfig(bb.array(), SaveDEBUGConfig, null);
    }

    // One-byte payload, 1 or 0, sent under code 153.
    public void SetAddMidwayStatus(boolean status) {
        ByteBuffer buf = ByteBuffer.allocate(1);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.put((byte)(status ? 1 : 0));
        Natives.JNIMgrConfig(buf.array(), SetAddMidwayStatus, null);
    }

    // Sends 1 or 0 under code 182 through JNIMgrConfigAA.
    public void SetCarMarkShowAA(boolean isKillProcess) {
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.putInt(isKillProcess ? 1 : 0);
        Natives.JNIMgrConfigAA(bb.array(), SetCarMarkShowAA, null);
    }

    // Sends bOn as one int under code 124. GetCloudNetworkMatching reads the state back and treats
    // only 1 as on.
    public void SetCloudNetworkMatching(int bOn) {
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.clear();
        bb.putInt(bOn);
        Natives.JNIMgrConfig(bb.array(), SetCloudNetworkMatching, null);
    }

    // Sends the safe-camera flag to the map module with JNIChapterMap command 1, then saves the
    // config file, which also pushes the whole configuration.
    public void SetConfigSafeCameraAndMapView() {
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.clear();
        bb.putInt(this.m_bSafeCameraSVC ? 1 : 0);
        Natives.JNIChapterMap(bb.array(), 1, null);
        SaveConfigData();
    }

    // Tells the car-screen engine whether Android Auto is connected, as int 1 or 0 under code 183,
    // and logs the state.
    public void SetConnectedAAuto(boolean isConnectedAAuto) {
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.clear();
        bb.putInt(isConnectedAAuto ? 1 : 0);
        Natives.JNIMgrConfigAA(bb.array(), 183, null);

        Log.i("NaviDebug","[MgrConfig] :: SetConnectedAAuto() / Android Auto connected state = " + isConnectedAAuto);
    }

    // Sends the option as one int under code 37.
    @SuppressWarnings("SameParameterValue")
    public void SetDrawSelectRouteOption(int drawSelectedRouteOption) {
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.putInt(drawSelectedRouteOption);

        Natives.JNIMgrConfig(bb.array(), SetDrawSelectRouteOption, null);
    }

    // Android Auto twin of SetDrawSelectRouteOption, sending the same code 37 through
    // JNIMgrConfigAA.
    public void SetDrawSelectRouteOptionAA(int drawOption) {
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.putInt(drawOption);
        Natives.JNIMgrConfigAA(bb.array(), 37, null);
    }

    // Sends a shape-file path as a fixed 128-byte EUC-KR field under code 169. Returns true only
    // when the engine answers 1.
    public boolean SetDrawShapeFilePath(String szFilePath) {
        ByteBuffer bb = ByteBuffer.allocate(128);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.position(0);

        ByteBuffer bbAns = ByteBuffer.allocate(4);
        bbAns.order(ByteOrder.LITTLE_ENDIAN);
        bbAns.position(0);

        byte[] filePath = new byte[128];
        try {
            byte[] Utf8Buf = szFilePath.getBytes("euc-kr");
            // A path of 128 bytes or more is cut to 128 bytes with its last byte set to 0, leaving
            // 127 bytes of path. A shorter path is copied and the rest of the field stays zero,
            // which also terminates it. An encoding failure returns false without calling the
            // engine.
            if (Utf8Buf.length >= 128) {
                System.arraycopy(Utf8Buf, 0, filePath, 0, 128);
                filePath[127] = '\0';
            } else
                System.arraycopy(Utf8Buf, 0, filePath, 0, Utf8Buf.length);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        bb.put(filePath,0 ,128);
        Natives.JNIMgrConfig(bb.array(), SetDrawShapeFilePath, bbAns.array());

        bbAns.position(0);
        int Ans = bbAns.getInt();

        if(Ans == 1)
            return true;
        else
            return false;
    }

    // Stores the flag and sends it as int 1 or 0 under code 114.
    public void SetIsHotPlaceView(boolean bVisibled) {
        m_isHotPlaceView = bVisibled;

        ByteBuffer buf = ByteBuffer.allocate(4);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(bVisibled ? 1 : 0);

        Natives.JNIMgrConfig(buf.array(), SetIsHotPlaceView, null);
    }

    // AA 경로 요약 안내 시작 여부 전달
    public void SetIsStartRouteSummaryGuideFromAA() {
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.clear();
        bb.putInt(RouteManager.m_bIsStartRouteSummaryGuideFromAA ? 1 : 0);
        Natives.JNIMgrConfig(bb.array(), SetIsStartRouteSummaryGuideFromAA, null);
    }

    // Pushes the full configuration under code 3 as one 245-byte payload, then syncs the fuel and
    // EV colours, sends the navi mode and refreshes the map. The native reader fixes the payload
    // order: 13 ints, 7 ints from the user code to the platform type, 2 floats, an int, a float
    // and an int (100 bytes so far). Next come a font byte and 16-byte and 32-byte strings,
    // reaching 149 bytes, then ints and one float to exactly 245. Any new value must go where the
    // engine expects it, and the buffer size must grow with it.
    public void SetJNIConfiguration() {

        try {
            final int nBufferSize = 245;

            ByteBuffer bb = ByteBuffer.allocate(nBufferSize);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            bb.clear();
            //config 순서 맞춰 넣을 것
            bb.position(0);

            //맨앞에 로그인 상태 넣어주기
            bb.putInt(AtlanSmart.prefs.getBoolean("loginState", false) ? 1 : 0);  //0
            // Slots 1 and 11 are always sent as 1.
            bb.putInt(1);//1

            bb.putInt(AtlanSmart.prefs.getBoolean("antiAutoScreenOff", true) ? 1 : 0);  //2
            bb.putInt(m_bGuideSafeDrive ? 1 : 0);  //3
            bb.putInt(AtlanSmart.prefs.getInt("mapMode", 1));  //4

            bb.putInt(AtlanSmart.prefs.getInt("mapDayNight", 0));  //5
            bb.putInt(naviMode.getCarTypeByModeType(naviMode.getCurrType(), 0));  //6
            bb.putInt(naviMode.getCarIconByModeType(naviMode.getCurrType(), PreferenceManager.CarMark.UI_CARMARK_1.ordinal()));  //7
            bb.putInt(m_bAutoZoomLevel ? 1 : 0); //8
            bb.putInt(AtlanSmart.prefs.getInt("curVolume2", 6));  //9

            bb.putInt(AtlanSmart.prefs.getBoolean("LBS_AGREE", false) ? 1 : 0); //10

            bb.putInt(1); //11

            bb.putInt(AtlanSmart.prefs.getBoolean("autoVolume", true) ? 1 : 0); //12

            // A user code of 0 or less is replaced with generateUniqueId before it is sent.
            if (m_nUserCode <= 0) {
                m_nUserCode = generateUniqueId();
            }

            bb.putInt(m_nUserCode); // 13
            bb.putInt(SystemInfo.getInstance().getTelecom());
            bb.putInt(m_bSafeCameraSVC ? 1 : 0);
            bb.putInt(m_nCarTypeDetail);

            bb.putInt(naviMode.getMiraVioByModeType(naviMode.getCurrType(), 0));

            bb.putInt(m_bJsonSaveRouteLog ? 1 : 0);
            bb.putInt(m_nPlatformType);

            bb.putFloat(m_fFocusRGLineWidth);
            bb.putFloat(m_fUnFocusRGLineWidth);

            bb.putInt(AtlanSmart.prefs.getBoolean("KEY_MAP_DEBUG_INFO", false) ? 1 : 0);

            bb.putFloat(0.0f);

            bb.putInt(m_iShowTpegLine);

            //지도큰글씨 옵션
            bb.put((byte) AtlanSmart.prefs.getInt("mapFontSize", 2));
            // Device model, EUC-KR, NUL-terminated in 16 bytes. A model name of 16 bytes or more
            // raises an exception inside this try, which is caught here, so the rest of the
            // payload is still built.
            byte[] chDriverName = new byte[16];
            try {
                byte[] Utf8Buf = SystemInfo.getInstance().getModel().getBytes("euc-kr");
                System.arraycopy(Utf8Buf, 0, chDriverName, 0, Utf8Buf.length);
                chDriverName[Utf8Buf.length] = '\0';
            } catch (Exception e) {
                e.printStackTrace();
            }
            bb.put(chDriverName,0 ,16);

            byte[] chDriverNumber = new byte[32];

            try {
                byte[] Utf8Buf = SystemInfo.getInstance().getOsVersion().getBytes("euc-kr");
                System.arraycopy(Utf8Buf, 0, chDriverNumber, 0, Utf8Buf.length);
                chDriverNumber[Utf8Buf.length] = '\0';

            } catch (UnsupportedEncodingException e2) {
                e2.printStackTrace();
            }
            bb.put(chDriverNumber,0 ,32);

            bb.putInt(IsLowSDKVersion() ? 1 : 0);
            bb.putInt(nSafeDriveGuideItem);

            bb.putInt(AtlanSmart.prefs.getInt("routeLineDayColor", 0));
            bb.putInt(AtlanSmart.prefs.getInt("routeLineNightColor", 0));
            bb.putInt(AtlanSmart.prefs.getInt("arrowStyle", 0));
            bb.putInt(AtlanSmart.prefs.getBoolean("routeVoiceGuideSummary", true) ? 1 : 0);
            bb.putInt(AtlanSmart.prefs.getBoolean("routeVoiceGuideSignal", true) ? 1 : 0);

            //개발자 모드
            bb.putInt(AtlanSmart.prefs.getBoolean("KEY_MAP_DEVELOP_MODE", false) ? 1 : 0);
            bb.putInt(AtlanSmart.prefs.getInt("KEY_MAP_CONFIG_DATA_INDEX", 0));
            //언어설정
            bb.putInt(getLanguage());
            //과속단속 안내범위
            bb.putInt(AtlanSmart.prefs.getInt("limitspeedrange", 0));
            // VMS Debugging 모드 여부 확인
            bb.putInt(AtlanSmart.prefs.getBoolean("KEY_VMS_DEBUG_INFO", false) ? 1 : 0);

            //전기차
            bb.putInt(naviMode.getChargeAgentByModeType(NaviModeType.ELECTRIC, 4194303));
            bb.putInt(naviMode.getChargeTypeByModeType(NaviModeType.ELECTRIC, 0));

            //오토앱로컬설정값
            bb.putInt(getLocalConfigVersion());

            //높이, 무게
            bb.putFloat(naviMode.getCarHeightByModeType(naviMode.getCurrType(), 4.0f));
            bb.putInt(naviMode.getCarWeightByModeType(naviMode.getCurrType(), 38));

            //전기차 최대 주행거리
            bb.putInt(naviMode.getMaxDrivenDistanceByModeType(NaviModeType.ELECTRIC, 400));
            //배기 등급
            bb.putInt(AtlanSmart.prefs.getBoolean("isEmissionGrade", false) ? 1 : 0);

            //스쿨존 On/Off, 스쿨존 모드, 스쿨존 디버깅 모드 설정
            if(getInstance().isSchoolZoneEnableFlag)
            {
                // School-zone on/off and mode are sent only when isSchoolZoneEnableFlag is set;
                // otherwise both go as 0. The debug flag after them is always read from
                // preferences.
                bb.putInt(AtlanSmart.prefs.getBoolean("schoolZoneModeOnOff", false) ? 1 : 0);
                bb.putInt(AtlanSmart.prefs.getBoolean("schoolZoneMode", false) ? 1 : 0);
            }
            else
            {
                bb.putInt(0); //스쿨존 Off
                bb.putInt(0);
            }
            bb.putInt(AtlanSmart.prefs.getBoolean("schoolZoneDebuggingMode", false) ? 1 : 0); //스쿨존 디버깅 모드 설정

            //침수 주의 경로 설정
            bb.putInt(AtlanSmart.prefs.getBoolean("floodsCautionRouteDriving", true) ? 1 : 0);
            bb.putInt(AtlanSmart.prefs.getBoolean("floodsCautionRouteDetour", true) ? 1 : 0);
            // Code 3 is the value of LoadingConfig. The three calls after it send their own
            // payloads, so they reach the engine after the base configuration.
            Natives.JNIMgrConfig(bb.array(), 3, null);
            SyncOilInfo();//유류정보 업데이트
            SyncEVInfo();//충전소 업데이트
            SetNaviMode(naviMode.getCurrType().getIntValue());

            navistate.MapController.getInstance().refresh();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    // Pushes the Android Auto settings under code 3 through JNIMgrConfigAA as three ints: font
    // size, traffic-sign flag and voice flag. It then syncs the fuel colours for the car screen.
    // Finally it reports the car display as orientation 1 when narrower than tall, otherwise 2,
    // together with the display's width and height.
    public void SetJNIConfigurationAA() {
        try {
            final int nBufferSize = 12;

            ByteBuffer bb = ByteBuffer.allocate(nBufferSize);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            bb.clear();
            //config 순서 맞춰 넣을 것
            bb.position(0);

            // Maps the stored voice choice 0 to 3 onto 0, 3, 6 or 9, so the default 2 sends 6. A
            // stored value outside 0 to 3 throws ArrayIndexOutOfBoundsException, which is caught
            // below, and nothing is sent.
            final int[] voiceFlag = new int[] {0, 3, 6, 9};

            int fontSize = AtlanSmart.prefs.getInt("AndroidAutoFontSize", 0);

            boolean isMapOnType = AtlanSmart.prefs.getBoolean("AndroidAutoTrafficSign", false);
            int voiceType = AtlanSmart.prefs.getInt("AndroidAutoGuideVoice", 2);

            // Inverts the stored font size: 0 becomes 2, 1 stays 1, 2 becomes 0, and anything
            // outside 0 to 2 is sent as 2.
            if (2 - fontSize > 2 || 2 - fontSize < 0)
                fontSize = 2;
            else
                fontSize = 2 - fontSize;

            bb.putInt(fontSize);
            bb.putInt(isMapOnType ? 1 : 0);
            bb.putInt(voiceFlag[voiceType]);

            Natives.JNIMgrConfigAA(bb.array(), 3, null);

            SyncOilInfoAA();

            if(CarModuleDraw.getInstance().displayMetrics.widthPixels < CarModuleDraw.getInstance().displayMetrics.heightPixels)
                Natives.SetConfigurationChangedAA(1, CarModuleDraw.getInstance().displayMetrics.widthPixels, CarModuleDraw.getInstance().displayMetrics.heightPixels);
            else
                Natives.SetConfigurationChangedAA(2, CarModuleDraw.getInstance().displayMetrics.widthPixels, CarModuleDraw.getInstance().displayMetrics.heightPixels);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }


	// Sends the two route-line widths as floats and the map debug and school-zone debug flags as
	// ints, 16 bytes in all, under code 116.
	public void SetJNIDebugConfig() {
		ByteBuffer buffer = ByteBuffer.allocate(16);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		try {
			buffer.clear();
			buffer.position(0);
			buffer.putFloat(m_fFocusRGLineWidth);
			buffer.putFloat(m_fUnFocusRGLineWidth);
			
			int nIsDebugInfo = AtlanSmart.prefs.getBoolean("KEY_MAP_DEBUG_INFO", false) ? 1 : 0;
			buffer.putInt(nIsDebugInfo);
			int nIsSchoolZoneDebug = AtlanSmart.prefs.getBoolean("schoolZoneDebuggingMode", false) ? 1 : 0;
			buffer.putInt(nIsSchoolZoneDebug);
			
			Natives.JNIMgrConfig(buffer.array(), SetJNIDebugConfig, null);
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();   
		}
	}

	// Stores the develop-mode flag and sends it as int 1 or 0 under code 139. The flag is read
	// back from preferences after apply, which already holds the new value in memory.
	public void SetMapDevelopMode(boolean bIsDevelopMode){
		AtlanSmart.prefs.edit().putBoolean("KEY_MAP_DEVELOP_MODE", bIsDevelopMode).apply();

		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		int nIsDevelopMode = AtlanSmart.prefs.getBoolean("KEY_MAP_DEVELOP_MODE", false) ? 1 : 0;
		buffer.putInt(nIsDevelopMode);

		Natives.JNIMgrConfig(buffer.array(), SetMapDevelopMode, null);
	}
	// Sends a length-prefixed text under code 159: the byte length, then nCode, then the bytes in
	// the platform default charset. For "abc" and code 5, the payload is 3, 5 and then 3 bytes, 11
	// bytes in total.
	public void SetMapLandAnalysisDebugInfo(String strTxt, int nCode) {
		ByteBuffer buffer = ByteBuffer.allocate(4 + 4 + strTxt.getBytes().length);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		buffer.putInt(strTxt.getBytes().length);
		buffer.putInt(nCode);
		buffer.put(strTxt.getBytes());

		Natives.JNIMgrConfig(buffer.array(), 159, null);
	}


	// Sends AppState's touching flag as one byte, 1 or 0, under code 148.
	public void SetMapTouchFlag() {
		boolean bIsTouch = AppState.getInstance().isTouching;

		ByteBuffer buffer = ByteBuffer.allocate( 1);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.put((byte) (bIsTouch ? 1 : 0));

		Natives.JNIMgrConfig(buffer.array(), SetMapTouchFlag, null);
	}

	// Sends the navi mode as one int under code 164. SetJNIConfiguration calls this with the int
	// value of the current mode type.
	public void SetNaviMode(int iMode) {
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		buffer.putInt(iMode);

		Natives.JNIMgrConfig(buffer.array(), SetNaviMode, null);
	}

	// Sends the network-draw type as one int under code 123. LoadPreferenceData passes 1 or 0 from
	// KEY_NETWORKDRAW.
	public void SetNetworkDraw(int type) {
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		buffer.clear();
		buffer.putInt(type);

		Natives.JNIMgrConfig(buffer.array(), SetNetworkDraw, null);
	}

	// Sends the KEY_MAP_OIL_INFO flag (on by default) as int 1 or 0 under code 125.
	public void SetOPIDrawOnNationalMap() {
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		int isShowOiInfo = AtlanSmart.prefs.getBoolean("KEY_MAP_OIL_INFO", true) ? 1 : 0;
		buffer.putInt(isShowOiInfo);

		Natives.JNIMgrConfig(buffer.array(), 125, null);

	}  

	// Sends m_nProgramVersion, which is 10000 unless changed, as one int under code 9.
	public void SetProgramVersion()
	{
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		buffer.clear();
		buffer.putInt(m_nProgramVersion);

		Natives.JNIMgrConfig(buffer.array(), SetProgramVersion, null);
	}

	// Sends the four ints under code 131 in a 20-byte buffer, so the last four bytes are always
	// zero.
	public void SetRGSummaryTestStartPos(int n1,int n2, int n3, int n4) {
		ByteBuffer buffer = ByteBuffer.allocate(4 + 4 + 4 + 4 +4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		buffer.putInt(n1);
		buffer.putInt(n2);
		buffer.putInt(n3);
		buffer.putInt(n4);


		Natives.JNIMgrConfig(buffer.array(), 131, null);
	}

	public void SetReRouteFlag(int nPathID)
	{
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		buffer.position(0);
		// The value sent is the reroute flag held in m_stDriveInfo.routeStatus.
		buffer.putInt(m_stDriveInfo.routeStatus.rerouteFlag);

		Natives.JNIMgrConfig(buffer.array(), SetReRouteFlag, null);
	}
	// Sends six route-summary congestion settings under code 140, with these defaults: max scale
	// (int, 600000), total ratio (float, 20), merge ratio (float, 15), start/goal radius (int, 0),
	// subway-cross radius (int, 100) and type (int, 3). The buffer is 25 bytes, so a final zero
	// byte follows the 24 written.
	public void SetRouteSummaryCongestedInfo() {
		ByteBuffer buffer = ByteBuffer.allocate(4 + 4 + 4 + 4 + 4 + 4 + 1);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		int nValue = 0;

		nValue = AtlanSmart.prefs.getInt("KEY_ROUTE_SUMMARY_CONGESTED_MAX_SCALE", 600000);

		buffer.putInt(nValue);

		float fValue = 0;

		fValue = AtlanSmart.prefs.getFloat("KEY_ROUTE_SUMMARY_CONGESTED_TOTAL_RATIO", 20.f);
		buffer.putFloat(fValue);

		fValue = AtlanSmart.prefs.getFloat("KEY_ROUTE_SUMMARY_CONGESTED_MERGE_RATIO", 15.f);
		buffer.putFloat(fValue);

		nValue = AtlanSmart.prefs.getInt("KEY_ROUTE_SUMMARY_CONGESTED_START_GOAL_RADIUS_BOUNDARY", 0);

		buffer.putInt(nValue);

		nValue = AtlanSmart.prefs.getInt("KEY_ROUTE_SUMMARY_CONGESTED_SUBWAY_CROSS_RADIUS_BOUNDARY", 100);
		buffer.putInt(nValue);

		nValue = AtlanSmart.prefs.getInt("KEY_ROUTE_SUMMARY_CONGESTED_TYPE", 3);
		buffer.putInt(nValue);

		Natives.JNIMgrConfig(buffer.array(), SetRouteSummaryCongestedInfo, null);
	}

	// Stores the TPEG line mode and sends it under code 119, but returns early when the value is
	// unchanged. Repeated calls with the same value therefore reach the engine only once.
	public void SetShowTpegLine(int iTpegLine) {
		if (m_iShowTpegLine == iTpegLine)
			return;

		m_iShowTpegLine = iTpegLine;

		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		
		buffer.putInt(m_iShowTpegLine);

		Natives.JNIMgrConfig(buffer.array(), SetShowTpegLine, null);
	}

	// Stores the mode and starts or stops the simulation panel's playback: 0 stops it and any
	// other value starts it. Nothing is sent to the engine here.
	public void SetSimulationMode(int bSimulation) {
		m_bSimulation = bSimulation;

		SimulationPanelView simulationPanelView = SimulationPanelView.getInstance();

		if (m_bSimulation == 0) {
			simulationPanelView.setPlaying(false);
		} else {
			simulationPanelView.setPlaying(true);
		}
	}

	// Stores the TPEG route state and sends it under code 34. GetTPEGRouteState reads the engine's
	// value back with code 33.
	public void SetTPEGRouteState(int nRouteState)
	{
		m_nTPEGRouteState = nRouteState;

		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		buffer.clear();
		buffer.putInt(m_nTPEGRouteState);

		Natives.JNIMgrConfig(buffer.array(), SetTPEGRouteState, null);
	}

	// Sends the VMS debug flag as one byte, 1 or 0, under code 150.
	public void SetVMSDebugInfo(boolean isValid){
		ByteBuffer buffer = ByteBuffer.allocate(1);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.put((byte) (isValid ? 1 : 0));

		Natives.JNIMgrConfig(buffer.array(), 150, null);

	}

	// Sends the service data count under code 141. This only informs the engine; the stored field
	// is changed by setValidServiceData, not here.
	public void SetValidServiceData(int nServiceDataCount){
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		
		buffer.putInt(nServiceDataCount);

		Natives.JNIMgrConfig(buffer.array(), SetValidServiceData, null);
	}

	// Sends start as int 1 or 0 under code 109.
	public void StartEstimateScaleForMBR(boolean start) {
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		buffer.putInt(start ? 1 : 0);

		Natives.JNIMgrConfig(buffer.array(), StartEstimateScaleForMBR, null);
	}

	// Sends start as int 1 or 0 under code 182 through JNIMgrConfig.
	public void StartEstimateScaleForMBRAA(boolean start) {
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		buffer.putInt(start ? 1 : 0);

		Natives.JNIMgrConfig(buffer.array(), StartEstimateScaleForMBRAA, null);
	}

	// Sends the EV database ready flag as int 1 or 0 under code 154.
	public void SyncEVDBReadyState(boolean ready)
	{
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putInt(ready ? 1 : 0);

		Natives.JNIMgrConfig(buffer.array(), SyncEVDBReadyState, null);
	}

	// Sends the OPI ready flag as int 1 or 0 under code 129.
	public void SyncOPIReadyState(boolean ready)
	{
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putInt(ready ? 1 : 0);

		Natives.JNIMgrConfig(buffer.array(), SyncOPIReadyState, null);
	}

	// Sends, under code 132, the current fuel type, the fuel colour and price colour as RGB ints,
	// and the fuel's short name. Fuel type 4 picks name index 3 with colour index 0. Type 2 picks
	// colour and name index 1, and type 129 picks index 2 for both. Any other type, including the
	// default 1, keeps index 0.
	public void SyncOilInfo()
	{
		String[] oilList = AtlanSmart.appContext.getResources().getStringArray(R.array.oil_name_abbreviation);
		String[] oilColorList = AtlanSmart.appContext.getResources().getStringArray(R.array.oil_color);

		int [] oilColorRGB = new int[3];
		int [] oilPriceRGB = new int[3];
		int defaultColorIdx = 0;
		int defaultOilListIdx = 0;
		int defaultOilPriceColorIdx = 3; //light
		int oilType = naviMode.getFuelTypeByModeType(naviMode.getCurrType(), 1);

		//유종별 기본 색 설정
		switch (oilType) {
			case 4:
				defaultOilListIdx = 3;
				break;
			case 2:
				defaultColorIdx = 1;
				defaultOilListIdx = 1;
				break;
			case 129:
				defaultColorIdx = 2;
				defaultOilListIdx = 2;
				break;
		}

		// The engine is initialised and started before getState() is read below.
		EngineSettings.initEngine();
		EngineSettings.startEngine();
		// 다크 모드 설정이거나, 엔진 상태가 0이고 자동 모드이면 다크 색상 사용
		if (AtlanSmart.prefs.getInt("mapDayNight", 0) == 2
				|| (EngineSettings.getState() == 0 && AtlanSmart.prefs.getInt("mapDayNight", 0) == 0)) {
			// Dark mode adds 4 to the fuel colour index and moves the price colour from index 3 to
			// index 7. Fuel type 2 in dark mode therefore uses colour 5 and price colour 7.
			defaultColorIdx = defaultColorIdx + 4;
			defaultOilPriceColorIdx = 7; // dark
		}

		// Parsed the same way as the EV colour in SyncEVInfo.
		int oilTypeColor = Integer.parseInt(oilColorList[defaultColorIdx].substring(1), 16);
		oilColorRGB[0] = (oilTypeColor >> 16) & 0xFF;  // Red
		oilColorRGB[1] = (oilTypeColor >> 8) & 0xFF;   // Green
		oilColorRGB[2] = oilTypeColor & 0xFF; 
		
		int oilPriceColor = Integer.parseInt(oilColorList[defaultOilPriceColorIdx].substring(1), 16);
		oilPriceRGB[0] = (oilPriceColor >> 16) & 0xFF;  // Red
		oilPriceRGB[1] = (oilPriceColor >> 8) & 0xFF;   // Green
		oilPriceRGB[2] = oilPriceColor & 0xFF;

		// 4 bytes of fuel type, 6 RGB ints (24 bytes) and a 32-byte name field: 60 bytes in total.
		ByteBuffer buffer = ByteBuffer.allocate(4 + (3 + 3) * 4 + 32);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		buffer.putInt(naviMode.getFuelTypeByModeType(naviMode.getCurrType(), 1));
		for (int i : oilColorRGB) {
			buffer.putInt(i);
		}
		for (int i : oilPriceRGB) {
			buffer.putInt(i);
		}

		byte[] oilNamebyteArray = new byte[32];
		// The name is written as UTF-8 followed by a zero byte, so it must be at most 31 bytes.
		// The rest of the 32-byte field stays zero.
		byte[] utf8 = oilList[defaultOilListIdx].getBytes(StandardCharsets.UTF_8);
		System.arraycopy(utf8, 0, oilNamebyteArray, 0, utf8.length);
		oilNamebyteArray[utf8.length] = (byte)0;

		buffer.put(oilNamebyteArray, 0, 32);
		Natives.JNIMgrConfig(buffer.array(), SyncOilInfo, null);
	}

	// Car-screen version of SyncOilInfo, using the same colour choice. Dark mode comes from the
	// CarContext instead of the map day/night setting. The colours go as six RGB ints (24 bytes)
	// under code 132 through JNIMgrConfigAA, with no fuel type or name. Returns without sending
	// when there is no application context.
	public void SyncOilInfoAA()
	{
		Context context = AtlanSmart.appContext;
		if(context == null) return;
		
		String[] oilColorList = context.getResources().getStringArray(R.array.oil_color);

		int [] oilColorRGB = new int[3];
		int [] oilPriceRGB = new int[3];
		int defaultColorIdx = 0;
		int defaultOilPriceColorIdx = 3; //light
		int oilType = naviMode.getFuelTypeByModeType(naviMode.getCurrType(), 1);

		//유종별 기본 색 설정
		switch (oilType) {
			case 4:
				break;
			case 2:
				defaultColorIdx = 1;
				break;
			case 129:
				defaultColorIdx = 2;
				break;
		}

		CarContext carContext = CarMapHolder.getInstance().getCarContext();
		if (carContext != null) {
			// With no CarContext, the light colours are used.
			if( carContext.isDarkMode() == true ) {  //다크 테마
				Log.d("ATLAN", "SyncOilInfoAA: Dark !!!!!!!");
				defaultColorIdx = defaultColorIdx + 4;
				defaultOilPriceColorIdx = 7; // dark
			}
		}


		int oilTypeColor = Integer.parseInt(oilColorList[defaultColorIdx].substring(1), 16);
		oilColorRGB[0] = (oilTypeColor >> 16) & 0xFF;  // Red
		oilColorRGB[1] = (oilTypeColor >> 8) & 0xFF;   // Green
		oilColorRGB[2] = oilTypeColor & 0xFF;

		int oilPriceColor = Integer.parseInt(oilColorList[defaultOilPriceColorIdx].substring(1), 16);
		oilPriceRGB[0] = (oilPriceColor >> 16) & 0xFF;  // Red
		oilPriceRGB[1] = (oilPriceColor >> 8) & 0xFF;   // Green
		oilPriceRGB[2] = oilPriceColor & 0xFF;

		Log.d("ATLAN", "SyncOilInfoAA: oilPriceRGB !!!!!!!" + oilPriceRGB[0] +", " + oilPriceRGB[1] + ", "+  oilPriceRGB[2]);
		ByteBuffer buffer = ByteBuffer.allocate((3 + 3) * 4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		for (int i : oilColorRGB) {
			buffer.putInt(i);
		}
		for (int i : oilPriceRGB) {
			buffer.putInt(i);
		}

		Natives.JNIMgrConfigAA(buffer.array(), SyncOilInfo, null);
	}

	// Sends bShow as int 1 or 0 under code 137.
	public void SyncShowHighWayList(boolean bShow) {
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		buffer.putInt(bShow ? 1 : 0);

		Natives.JNIMgrConfig(buffer.array(), 137, null);
	}

	// Sends def as int 1 or 0 under code 106.
	public void UseCacheMapOnly(boolean def) {

		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		buffer.position(0);
		buffer.putInt(def ? 1 : 0);

		Natives.JNIMgrConfig(buffer.array(), UseCacheMapOnly, null);
	}


	// Replaces the contents of the UserData table with one row: a null id, the user id, the
	// encrypted password and the e-mail, each stored as a string. Any failure is printed and the
	// table is emptied again, so no partial login is kept.
	public void WriteUserData() throws IOException {


		try {
			Log.i("MgrConfig_SaveUserData", "V1 유저데이터 파일 디비에 저장 시작");

			// Opens the database here when LoadUserData has not already set it.
			if(SQLiteDB == null)
			{
				kr.cyretro.atlansmart.scenario.AtlanSmartDbHelper helper = kr.cyretro.atlansmart.scenario.AtlanSmartDbHelper.getInstance();

				SQLiteDB = helper.getDatabase();
			}

			SQLiteDB.execSQL("DELETE FROM UserData");
			String stLoginDBQuery = "INSERT INTO UserData VALUES(null, ?, ?, ?);";

			SQLiteDB.execSQL(stLoginDBQuery, new Object[] {
					String.valueOf(m_stUserInfo.userId),
					String.valueOf(m_cipher.encrypt(m_cipher.padToBlockSize(m_stUserInfo.password))),
					String.valueOf(m_stUserInfo.email) });
		} catch (Exception e) {
			e.printStackTrace();
			try {
				SQLiteDB.execSQL("DELETE FROM UserData");
			} catch (SQLiteException s) {
				s.printStackTrace();
			}
		}

	}

	// Fills m_stNavState[pathIndex].table with scale rows, one code 60 call per row, keyed by path
	// index and row index. Rows use the same 104-byte layout as GetRouteLinkInfo.
	// _GetTotalLinkCount must first set scale for that path. The AA entry point is used when
	// RouteManager.m_bIsStartRouteSummaryGuideFromAA is set.
	public void _GetRouteLinkInfo(int pathIndex, NavState[] m_stNavState) {
		ByteBuffer byteTemp = ByteBuffer.allocate(104);
		byteTemp.order(ByteOrder.LITTLE_ENDIAN);

		ByteBuffer buffer = ByteBuffer.allocate(8);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		// An existing table is cleared and reallocated for the current scale; otherwise a new
		// table is created.
		if(m_stNavState[pathIndex].table != null){
			m_stNavState[pathIndex].table.clear();
			m_stNavState[pathIndex].table.allocate(m_stNavState[pathIndex].scale);
		}
		else{
			m_stNavState[pathIndex].table = new ColumnArrays(m_stNavState[pathIndex].scale);
		}

		for (int i = 0; i < m_stNavState[pathIndex].scale; ++i) {
			byteTemp.clear();

			buffer.clear();
			buffer.putInt(pathIndex);
			buffer.putInt(i);

			if( RouteManager.m_bIsStartRouteSummaryGuideFromAA )
			{
				Natives.JNIMgrConfigAA(buffer.array(), 60, byteTemp.array());
			}
			else
			{
				Natives.JNIMgrConfig(buffer.array(), 60, byteTemp.array());
			}


			byteTemp.position(0);
			m_stNavState[pathIndex].table.keys[i] = byteTemp.getInt();
			m_stNavState[pathIndex].table.values[i] = byteTemp.getInt();
			m_stNavState[pathIndex].table.stamps[i] = NumericConverter.toUnsignedLong(byteTemp.getInt());
			m_stNavState[pathIndex].table.rowIds[i] = byteTemp.getInt();
			m_stNavState[pathIndex].table.starts[i] = byteTemp.getInt();
			m_stNavState[pathIndex].table.ends[i] = byteTemp.getInt();
			m_stNavState[pathIndex].table.heights[i] = byteTemp.getInt();
			m_stNavState[pathIndex].table.weights[i] = byteTemp.getInt();
			m_stNavState[pathIndex].table.tags[i] = byteTemp.getInt();
			m_stNavState[pathIndex].table.ranks[i] = byteTemp.getInt();
			m_stNavState[pathIndex].table.lefts[i] = byteTemp.getInt();
			m_stNavState[pathIndex].table.rights[i] = byteTemp.getInt();
			m_stNavState[pathIndex].table.parents[i] = byteTemp.getInt();
			m_stNavState[pathIndex].table.depths[i] = byteTemp.getInt();
			m_stNavState[pathIndex].table.counts[i] = byteTemp.getInt();
			m_stNavState[pathIndex].table.sizes[i] = byteTemp.getInt();
			m_stNavState[pathIndex].table.offsets[i] = byteTemp.getInt();
			m_stNavState[pathIndex].table.indexes[i] = byteTemp.getInt();
			m_stNavState[pathIndex].table.hashes[i] = byteTemp.getInt();
			m_stNavState[pathIndex].table.bytesA[i] = byteTemp.get();
			m_stNavState[pathIndex].table.bytesB[i] = byteTemp.get();
			m_stNavState[pathIndex].table.bytesC[i] = byteTemp.get();
			m_stNavState[pathIndex].table.flagBytes[i] = byteTemp.get();
			m_stNavState[pathIndex].table.codes[i] = byteTemp.getInt();
			m_stNavState[pathIndex].table.groups[i] = byteTemp.getInt();
			m_stNavState[pathIndex].table.masks[i] = byteTemp.getInt();
			m_stNavState[pathIndex].table.extras[i] = byteTemp.getInt();
			m_stNavState[pathIndex].table.times[i] = byteTemp.getLong();
		}
	}

    /**
     * Fills route_s[index].records. It first gets the record count with command 18, which
     * takes no input. It then fetches each record with command 59, keyed by (index, i) as two
     * little-endian ints in an 8-byte buffer. Each reply is 412 bytes.
     */
    public void _GetRoutePosServiceData(int index, final NavState[] route_s) {
        int size = 0;
        ByteBuffer buf0, buf1;
        buf0 = ByteBuffer.allocate(8);
        buf0.order(ByteOrder.LITTLE_ENDIAN);
        buf0.clear();

        buf1 = ByteBuffer.allocate(4);
        buf1.order(ByteOrder.LITTLE_ENDIAN);

        ByteBuffer buf2 = ByteBuffer.allocate(412);
        buf2.order(ByteOrder.LITTLE_ENDIAN);
        buf2.clear();

        if (RouteManager.m_bIsStartRouteSummaryGuideFromAA) {
            Natives.JNIMgrConfigAA(null, 18, buf1.array());
        } else {
            Natives.JNIMgrConfig(null, 18, buf1.array());
        }
        size = buf1.getInt();

        if (route_s[index].records != null) {
            Arrays.fill(route_s[index].records, null);
            route_s[index].records = null;
        }

        route_s[index].records = new ProfileRecord[size];

        for (int i = 0; i < size; i++) {
            buf2.clear();
            buf0.clear();
            buf0.putInt(index);
            buf0.putInt(i);

            if (RouteManager.m_bIsStartRouteSummaryGuideFromAA) {
                Natives.JNIMgrConfigAA(buf0.array(), 59, buf2.array());
            } else {
                Natives.JNIMgrConfig(buf0.array(), 59, buf2.array());
            }

            route_s[index].records[i] = new ProfileRecord();
            // buf2 is at position 0 after clear, so this int is the present flag. read consumes
            // the rest only when the flag is 1, and other records are left blank but non-null.
            int bool = buf2.getInt();
            if (bool == 1) {
                route_s[index].records[i].read(buf2);
            }
        }
    }

    // Fills route_s[index] with its layer count (code 62), its phase (code 56) and one FileEntry
    // per layer (code 63, keyed by index and layer). Each 474-byte reply starts with a present
    // flag. _GetRouteSummaryInfo later uses the phase set here as its array length.
    public void _GetRouteRoadData(int index, final NavState[] route_s) {
        ByteBuffer buf0, buf1;
        buf0 = ByteBuffer.allocate(4);
        buf0.order(ByteOrder.LITTLE_ENDIAN);
        buf0.clear();
        buf0.putInt(index);

        buf1 = ByteBuffer.allocate(4);
        buf1.order(ByteOrder.LITTLE_ENDIAN);
        buf1.clear();

        if (RouteManager.m_bIsStartRouteSummaryGuideFromAA) {
            Natives.JNIMgrConfigAA(buf0.array(), 62, buf1.array());
        } else {
            Natives.JNIMgrConfig(buf0.array(), 62, buf1.array());
        }
        buf1.position(0);
        route_s[index].layerCount = buf1.getInt();

        buf1.clear();

        if (RouteManager.m_bIsStartRouteSummaryGuideFromAA) {
            Natives.JNIMgrConfigAA(buf0.array(), 56, buf1.array());
        } else {
            Natives.JNIMgrConfig(buf0.array(), 56, buf1.array());
        }
        buf1.position(0);
        route_s[index].phase = buf1.getInt();

        ByteBuffer buf2;
        // The input buffer is replaced with an 8-byte one for the per-layer key: index, then
        // layer.
        buf0 = ByteBuffer.allocate(8);
        buf0.order(ByteOrder.LITTLE_ENDIAN);
        buf0.clear();

        buf2 = ByteBuffer.allocate(474);
        buf2.order(ByteOrder.LITTLE_ENDIAN);
        buf2.clear();

        if (route_s[index].entries != null) {
            Arrays.fill(route_s[index].entries, null);
            route_s[index].entries = null;
        }
        route_s[index].entries = new FileEntry[route_s[index].layerCount];

        for (int i = 0; i < route_s[index].layerCount; i++) {
            buf2.clear();
            buf0.clear();
            buf0.putInt(index);
            buf0.putInt(i);

            if (RouteManager.m_bIsStartRouteSummaryGuideFromAA) {
                Natives.JNIMgrConfigAA(buf0.array(), 63, buf2.array());
            } else {
                Natives.JNIMgrConfig(buf0.array(), 63, buf2.array());
            }
            route_s[index].entries[i] = new FileEntry();
            int bool = buf2.getInt();
            if (bool == 1) {
                route_s[index].entries[i].read(buf2);
            }
        }
    }

    // Rebuilds route_s[index].bounds. offset holds the vertex count from code 64, and code 65 then
    // returns x and y for each (index, vertex) key.
    public void _GetRouteSlotAllVertexWorldPoint(int index,
                                                 final NavState[] route_s) {
        ByteBuffer buf0, buf1;

        buf0 = ByteBuffer.allocate(4);
        buf0.order(ByteOrder.LITTLE_ENDIAN);
        buf0.clear();
        buf0.putInt(index);

        buf1 = ByteBuffer.allocate(8);
        buf1.order(ByteOrder.LITTLE_ENDIAN);
        buf1.clear();

        // bounds is cleared only when an earlier count was non-zero.
        if (route_s[index].offset != 0)
            Arrays.fill(route_s[index].bounds, null);

        if (RouteManager.m_bIsStartRouteSummaryGuideFromAA) {
            Natives.JNIMgrConfigAA(buf0.array(), 64, buf1.array());
        } else {
            Natives.JNIMgrConfig(buf0.array(), 64, buf1.array());
        }
        buf1.position(0);
        // The count reply uses only the first four bytes of the 8-byte buffer.
        route_s[index].offset = buf1.getInt();

        ByteBuffer buf2 = ByteBuffer.allocate(8);
        buf2.order(ByteOrder.LITTLE_ENDIAN);
        buf2.clear();

        route_s[index].bounds = new GeoPoint[route_s[index].offset];
        for (int i = 0; i < route_s[index].offset; i++) {
            buf1.clear();
            buf2.clear();
            buf2.putInt(index);
            buf2.putInt(i);

            if (RouteManager.m_bIsStartRouteSummaryGuideFromAA) {
                Natives.JNIMgrConfigAA(buf2.array(), 65, buf1.array());
            } else {
                Natives.JNIMgrConfig(buf2.array(), 65, buf1.array());
            }
            int x = buf1.getInt();
            int y = buf1.getInt();
            route_s[index].bounds[i] = new GeoPoint(x, y);
        }
    }

    /**
     * The array length comes from route_s[index].phase, which _GetRouteRoadData sets. If that
     * method has not run for this index, the length is whatever phase already held. Each 24-byte
     * reply is a 4-byte flag followed by 20 bytes for RouteNode.read.
     */
    public void _GetRouteSummaryInfo(int index, final NavState[] route_s) {
        ByteBuffer buf0, buf1;
        buf0 = ByteBuffer.allocate(8);
        buf0.order(ByteOrder.LITTLE_ENDIAN);
        buf0.clear();

        buf1 = ByteBuffer.allocate(24);
        buf1.order(ByteOrder.LITTLE_ENDIAN);
        buf1.clear();

        if (route_s[index].layers != null) {
            Arrays.fill(route_s[index].layers, null);
            route_s[index].layers = null;
        }
        route_s[index].layers = new RouteNode[route_s[index].phase];

        for (int i = 0; i < route_s[index].phase; i++) {
            buf1.clear();
            buf0.clear();
            buf0.putInt(index);
            buf0.putInt(i);

            if (RouteManager.m_bIsStartRouteSummaryGuideFromAA) {
                Natives.JNIMgrConfigAA(buf0.array(), 58, buf1.array());
            } else {
                Natives.JNIMgrConfig(buf0.array(), 58, buf1.array());
            }
            route_s[index].layers[i] = new RouteNode();
            int bool = buf1.getInt();
            if (bool == 1) {
                route_s[index].layers[i].read(buf1);
            }
        }
    }

    // Reads the link count of route_s[index] with code 61 into scale, which _GetRouteLinkInfo uses
    // as its row count.
    public void _GetTotalLinkCount(int index, final NavState[] route_s) {
        ByteBuffer buf0, buf1;
        buf0 = ByteBuffer.allocate(4);
        buf0.order(ByteOrder.LITTLE_ENDIAN);
        buf0.clear();
        buf0.putInt(index);

        buf1 = ByteBuffer.allocate(4);
        buf1.order(ByteOrder.LITTLE_ENDIAN);
        buf1.clear();

        if (RouteManager.m_bIsStartRouteSummaryGuideFromAA) {
            Natives.JNIMgrConfigAA(buf0.array(), 61, buf1.array());
        } else {
            Natives.JNIMgrConfig(buf0.array(), 61, buf1.array());
        }
        buf1.position(0);
        route_s[index].scale = buf1.getInt();
    }

    // Shortens the first space-separated token of an address when it is one of the listed province
    // or city names, and keeps the remaining tokens joined by single spaces. For example, a first
    // token of 경기도 becomes 경기. An unknown first token returns the input unchanged, and an empty
    // string or a single space returns an empty string.
    public String abbreviationAddress(String pAddress) {
        StringBuilder addr = new StringBuilder();
        if ("".equals(pAddress)) {
            return addr.toString();
        }
        if ((pAddress.length() == 1) && (" ".equals(pAddress))) {
            return addr.toString();
        } else {
            // split drops trailing empty tokens, so trailing spaces are lost in a shortened
            // result. Doubled inner spaces produce empty tokens that are joined back in, so those
            // spaces are kept.
            String mainAddr = pAddress.split(" ")[0];

            // 약어표시 1
            if (mainAddr.equals("서울특별시")) {
                addr.append("서울시");
                for (int i = 1; i < pAddress.split(" ").length; i++) {
                    addr.append(" ");
                    addr.append(pAddress.split(" ")[i]);
                }
            }
            // 약어표시 2
            else if (mainAddr.equals("부산광역시")) {
                addr.append("부산시");
                for (int i = 1; i < pAddress.split(" ").length; i++) {
                    addr.append(" ");
                    addr.append(pAddress.split(" ")[i]);
                }
            }
            // 약어표시 3
            else if (mainAddr.equals("대구광역시")) {
                addr.append("대구시");
                for (int i = 1; i < pAddress.split(" ").length; i++) {
                    addr.append(" ");
                    addr.append(pAddress.split(" ")[i]);
                }
            }
            // 약어표시 4
            else if (mainAddr.equals("인천광역시")) {
                addr.append("인천시");
                for (int i = 1; i < pAddress.split(" ").length; i++) {
                    addr.append(" ");
                    addr.append(pAddress.split(" ")[i]);
                }
            }
            // 약어표시 5
            else if (mainAddr.equals("대전광역시")) {
                addr.append("대전시");
                for (int i = 1; i < pAddress.split(" ").length; i++) {
                    addr.append(" ");
                    addr.append(pAddress.split(" ")[i]);
                }
            }
            // 약어표시 6
            else if (mainAddr.equals("광주광역시")) {
                addr.append("광주시");
                for (int i = 1; i < pAddress.split(" ").length; i++) {
                    addr.append(" ");
                    addr.append(pAddress.split(" ")[i]);
                }
            }
            // 약어표시 7
            else if (mainAddr.equals("울산광역시")) {
                addr.append("울산시");
                for (int i = 1; i < pAddress.split(" ").length; i++) {
                    addr.append(" ");
                    addr.append(pAddress.split(" ")[i]);
                }
            }
            // 약어표시 8
            else if (mainAddr.equals("세종시")) {
                addr.append("세종시");
                for (int i = 1; i < pAddress.split(" ").length; i++) {
                    addr.append(" ");
                    addr.append(pAddress.split(" ")[i]);
                }
            }
            // 약어표시 9
            else if (mainAddr.equals("세종특별자치시")) {
                addr.append("세종시");
                for (int i = 1; i < pAddress.split(" ").length; i++) {
                    addr.append(" ");
                    addr.append(pAddress.split(" ")[i]);
                }
            }
            // 약어표시 10
            else if (mainAddr.equals("경기도")) {
                addr.append("경기");
                for (int i = 1; i < pAddress.split(" ").length; i++) {
                    addr.append(" ");
                    addr.append(pAddress.split(" ")[i]);
                }
            }
            // 약어표시 11
            else if (mainAddr.equals("강원도")) {
                addr.append("강원");
                for (int i = 1; i < pAddress.split(" ").length; i++) {
                    addr.append(" ");
                    addr.append(pAddress.split(" ")[i]);
                }
            }
            // 약어표시 12
            else if (mainAddr.equals("충청북도")) {
                addr.append("충북");
                for (int i = 1; i < pAddress.split(" ").length; i++) {
                    addr.append(" ");
                    addr.append(pAddress.split(" ")[i]);
                }
            }
            // 약어표시 13
            else if (mainAddr.equals("충청남도")) {
                addr.append("충남");
                for (int i = 1; i < pAddress.split(" ").length; i++) {
                    addr.append(" ");
                    addr.append(pAddress.split(" ")[i]);
                }
            }
            // 약어표시 14
            else if (mainAddr.equals("전라북도")) {
                addr.append("전북");
                for (int i = 1; i < pAddress.split(" ").length; i++) {
                    addr.append(" ");
                    addr.append(pAddress.split(" ")[i]);
                }
            }
            // 약어표시 15
            else if (mainAddr.equals("전라남도")) {
                addr.append("전남");
                for (int i = 1; i < pAddress.split(" ").length; i++) {
                    addr.append(" ");
                    addr.append(pAddress.split(" ")[i]);
                }
            }
            // 약어표시 16
            else if (mainAddr.equals("경상북도")) {
                addr.append("경북");
                for (int i = 1; i < pAddress.split(" ").length; i++) {
                    addr.append(" ");
                    addr.append(pAddress.split(" ")[i]);
                }
            }
            // 약어표시 17
            else if (mainAddr.equals("경상남도")) {
                addr.append("경남");
                for (int i = 1; i < pAddress.split(" ").length; i++) {
                    addr.append(" ");
                    addr.append(pAddress.split(" ")[i]);
                }
            }
            // 약어표시 18
            else if (mainAddr.equals("제주특별자치도")) {
                addr.append("제주");
                for (int i = 1; i < pAddress.split(" ").length; i++) {
                    addr.append(" ");
                    addr.append(pAddress.split(" ")[i]);
                }
            }
            // 약어표시 19
            else if (mainAddr.equals("제주도")) {
                addr.append("제주");
                for (int i = 1; i < pAddress.split(" ").length; i++) {
                    addr.append(" ");
                    addr.append(pAddress.split(" ")[i]);
                }
            }
            // 약어표시 20
            else if (mainAddr.equals("울릉도")) {
                addr.append("울릉");
                for (int i = 1; i < pAddress.split(" ").length; i++) {
                    addr.append(" ");
                    addr.append(pAddress.split(" ")[i]);
                }
            }
            // 그 이외의 지명은 매칭하는 지역 문구가 없어서 원본 표시 예외 처리함

            else {
                return pAddress;
            }
            return addr.toString();
        }
    }

    public void addRecentToRecommendSearchList() {
        // 최근검색 위치정보를 추천목적지 리스트에 저장
        int listCount = FavoriteManager.getInstance().favoriteHistory.size();
        int count = 3;
        if (listCount < count) {
            count = listCount;
        }
        for (int i = 0; i < count; i++) {
            // Inserting at i rather than at 0 keeps the history order: the first three history
            // entries end up at the front, in their original order, ahead of whatever the list
            // already held.
            m_RecommendSearchList.add(i, FavoriteManager.getInstance().favoriteHistory.get(i));
        }
    }

    public long getDrivingDistance() {
        long ret = m_stDriveInfo.distanceInfo.drivenDistance;
        // A distance of 0 or less in the drive info falls back to AppState's total driven distance.
        if (ret <= 0) {
            ret = AppState.getInstance().totalDrivenDistance;
        }
        return ret;
    }

    public int getExpressMode() {
        return mExpressMode;
    }

    public LOCINFO getGoalPosBackup() {
        return m_goalPosBackup;
    }

    /**
     * Returns 0 when there is no highway info. When ObBaseView.sEnabled is set, the count comes
     * from sectionCount instead of facilityCount.
     */
    public int getHighwayListCount() {
        if (m_stHighwayInfo == null) {
            return 0;
        } else {
            int count = 0;
            if (ObBaseView.sEnabled) {
                count = m_stHighwayInfo.sectionCount;
            } else {
                count = m_stHighwayInfo.facilityCount;
            }
            return count;
        }
    }

    public boolean getIsSendCommentOnDrivingPreparedRecording() {
        return mIsSendCommentOnDrivingPreparedRecording;
    }

    public boolean getIsShowCautionPopup() {
        return m_bIsShowCautionPopup;
    }


    public boolean getIsShowMainAndroidAutoPopup() {
        return m_bIsShowMainAndroidAutoPopup;
    }

    public boolean getIsShowMainDetourPopup() {
        return m_bIsShowMainDetourPopup;
    }

    public boolean getIsShowSummaryDetourPopup1() {
        return m_bIsShowSummaryDetourPopup1;
    }

    public boolean getIsShowSummaryDetourPopup2() {
        return m_bIsShowSummaryDetourPopup2;
    }

    // True only in truck mode while isShowTruckSettingPopup is still false. Calling
    // setIsShowTruckSettingPopup(true) suppresses the popup.
    public boolean getIsShowTruckSettingPopup() {
        boolean isShow = false;
        if (naviMode.getCurrType() == NaviModeType.TRUCK && !isShowTruckSettingPopup)
            isShow = true;

        return isShow;
    }

    // Reads the same 60-byte GPS record as GetGPSInfo (code 2) into a new NavStep and returns it.
    // m_GpsInfo and AppState's Location are left untouched.
    public NavStep getJniGPSInfo() {
        NavStep step = new NavStep();
        int l_size = 60;
        ByteBuffer buf = ByteBuffer.allocate(l_size);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.clear();

        Natives.JNIMgrConfig(null, 2, buf.array());
        buf.position(0);
        step.lon = buf.getDouble();
        step.lat = buf.getDouble();
        step.speed = buf.getInt();
        step.bearing = buf.getInt();
        step.accuracy = buf.getDouble();
        step.fixCount = buf.getInt();
        step.receiveMode = buf.getInt();
        step.heading = buf.getDouble();
        step.duration = buf.getInt();
        step.timestamp = buf.getInt();
        step.stepIndex = buf.getInt();

        return step;
    }

    // Returns the language index sent to the engine. A stored 1024 follows the device locale,
    // giving 0 for Korean and 1 for any other language. Any other stored value is returned as it
    // is. If the read fails, the locale rule is used.
    public int getLanguage() {
        final int KOREAN = 0;
        final int EN = 1;

        int ret = EN;

        try {
            // 1024 means "follow the system language"
            int language = AtlanSmart.prefs.getInt("KEY_MULTI_LANGUAGE", 1024);
            if (language == 1024) {
                ret = "ko".equals(Locale.getDefault().getLanguage()) ? KOREAN : EN;
            } else {
                ret = language;
            }
        } catch (Exception e) {
            ret = ("ko".equals(Locale.getDefault().getLanguage()) ? KOREAN : EN);
            e.printStackTrace();
        }

        return ret;
    }

    // Returns the raw stored language, which keeps 1024 for follow-the-system. Returns 1024 when
    // the read fails.
    public int getLanguageWithSystem() {
        int language = 1024;
        try {
            language = AtlanSmart.prefs.getInt("KEY_MULTI_LANGUAGE", 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return language;
    }

    // Reads KEY_CONFIG_VERSION, or 0 when it is absent. SetJNIConfiguration sends this value, and
    // setLocalConfigVersion stores it.
    public int getLocalConfigVersion() {
        int version = 0;
        version = AtlanSmart.prefs.getInt("KEY_CONFIG_VERSION", 0);
        return version;
    }

    // Maps the app fuel type to the car-screen code. In normal mode, 2 becomes 1, 1 becomes 0, 4
    // stays 4, 129 becomes 3, and anything else becomes 0. Electric mode gives 2, and any other
    // mode type gives 0. setOilTypeAA maps these codes back, so normal 129 goes to 3 and back to
    // 129.
    public int getOilTypeAA() {
        int fuelTypeApp = 2;
        NaviModeType type = naviMode.getCurrType();
        fuelTypeApp = naviMode.getFuelTypeByModeType(type, 1);
        Log.d("OilTypeDebug", "getOilTypeFromAppToAuto: type=" + type + ", defaultValue=" + fuelTypeApp);
        int oiltypeAA = type == NaviModeType.NORMAL ?
                (fuelTypeApp == 2 ? 1 :
                        fuelTypeApp == 1 ? 0 :
                                fuelTypeApp == 4 ? 4 :
                                        fuelTypeApp == 129 ? 3 : 0
                )
                : (type == NaviModeType.ELECTRIC ? 2 : 0);
        return oiltypeAA;
    }

    public boolean getParkingNotice() {
        return isParkingNotice;
    }

    public String getSendCommentAddress() {
        return mSendCommentAddress;
    }

    public LOCINFO getSendCommentLocInfo() {
        return mSendCommentLocInfo;
    }

    public boolean getSendCommentMapActiveFlag() {
        return mSendCommentMapActiveFlag;
    }

    public int getSendCommentOnDrivingType() {
        return mSendCommentOnDrivingType;
    }


    public int getSendCommentType() {
        return m_nSendCommentType;
    }

    public int getServerConfigVersion() {
        return m_ConfigVersion;
    }

    public boolean getShowRoadWeatherData() {
        return m_bDebugShowRoadWeatherData;
    }
	public boolean getShowSectionData() {
		return m_bDebugShowSectionData;
	}

	public boolean isShowCrossStateChanged() {
		return mIsShowCrossStateChanged;
	}

	public String getSvrConfigDirByAppVer() {
		return svrConfigDirByAppVer;
	}

	public void setSvrConfigDirByAppVer(String svrConfigDirByAppVer) {
		AppLog.log("tag", "svrConfigDirByAppVer : " + svrConfigDirByAppVer);
		this.svrConfigDirByAppVer = svrConfigDirByAppVer;
	}

	@Deprecated
	public int getTpegCttState() {
		return m_nTpegCttState;
	}

	// Clears bit 0 before storing, so 3 is stored as 2 and 4 stays 4.
	@Deprecated
	public void setTpegCttState(int value) {
		value = value & ~1; // clear bit 0
		m_nTpegCttState = value;
	}

	// Only stores the value. SetValidServiceData is the method that sends a count to the engine.
	public void setValidServiceData(int value) {
		m_bValidServiceData = value;
	}

	public int getValidServiceData() {
		return m_bValidServiceData;
	}

	// Sends 1 under code 41 only when the safe-camera service is on and AppState.bUseSmartNavi is
	// off; any other combination sends 0.
	public void setSafeMode() {
		ByteBuffer bb_config = ByteBuffer.allocate(4);
		bb_config.order(ByteOrder.LITTLE_ENDIAN);
		bb_config.putInt(m_bSafeCameraSVC && !AppState.getInstance().bUseSmartNavi ? 1 : 0);
		Natives.JNIMgrConfig(bb_config.array(), 41, null);
	}

	// A failed write removes the key, so getLocalConfigVersion then reads 0.
	public void setLocalConfigVersion(int configVersion) {
		try {
			AtlanSmart.prefs.edit().putInt("KEY_CONFIG_VERSION", configVersion).apply();
		} catch (Exception e) {
			AtlanSmart.prefs.edit().remove("KEY_CONFIG_VERSION").apply();
			e.printStackTrace();
		}
	}

	public void setServerConfigVersion(int ConfigVersion) {
		m_ConfigVersion = ConfigVersion;
	}

	// Sends the server map-version colour table under code 126 when KEY_MAPVERSION is stored. The
	// value is a JSON array of strings, each holding three comma-separated byte values. For
	// ["1,2,3"], the buffer starts with 1, 2, 3 and the rest of its 1188 bytes stay zero. Returns
	// true after sending, and false when the key is missing or parsing fails.
	public boolean setMapversion() {
		String svrMapVersion = AtlanSmart.prefs.getString("KEY_MAPVERSION", null);
		if(svrMapVersion != null) { // 서버 맵버전 있을 때
			// 서버 맵버전 적용
			ArrayList<ByteColor> abt = new ArrayList<ByteColor>();
			try{
				JSONArray jar = new JSONArray(svrMapVersion);
				for(int i=0 ; i<jar.length(); i++){
					StringTokenizer color = new StringTokenizer(jar.getString(i), ",");
					ByteColor bColor = new ByteColor();
					// Byte.parseByte accepts only -128 to 127, so a component outside that range
					// throws, and the method returns false without sending.
					bColor.red = Byte.parseByte(color.nextToken());
					bColor.green = Byte.parseByte(color.nextToken());
					bColor.blue = Byte.parseByte(color.nextToken());
					abt.add(bColor);
				}

				// 396 colours times 3 bytes. More than 396 entries overflow the buffer, which is
				// also caught and returns false.
				ByteBuffer streamData = ByteBuffer.allocate(1188);
				streamData.order(ByteOrder.LITTLE_ENDIAN);

				for (ByteColor temp : abt) {
					streamData.put(temp.red);
					streamData.put(temp.green);
					streamData.put(temp.blue);
				}

				Natives.JNIMgrConfig(streamData.array(), 126, null);
				streamData.clear();
				return true;
			}catch (Exception e){
				AppLog.logError(e.getMessage());
				return false;
			}

		}
		return false;
	}

	public boolean isNewLane() {
		return dispIsNewLane;
	}

	public void setIsNewLane(boolean dispIsNewLane) {
		this.dispIsNewLane = dispIsNewLane;
	}

	// 유료도로 구간안내 지원여부
	public boolean isSmartTolling() {
		// Looks up the header at the first cross index in m_stRGServiceData.headers, so headers
		// must be loaded and that index must be in range. A config of 0 or less returns false
		// without asking the engine. Otherwise the config is sent under code 180, and the result
		// is true when the reply is 1.
		int secidx = m_stDriveInfo.crossInfo.crossIndices[0];
		int config = m_stRGServiceData.headers[secidx].config;
		int tempData = 0;
		if(config>0) {
			ByteBuffer configPara = ByteBuffer.allocate(4);
			configPara.order(ByteOrder.LITTLE_ENDIAN);
			configPara.position(0);
			configPara.putInt(config);
			ByteBuffer configReturn = ByteBuffer.allocate(4);
			configReturn.clear();
			configReturn.order(ByteOrder.LITTLE_ENDIAN);
			configReturn.position(0);
			Natives.JNIMgrConfig(configPara.array(), 180, configReturn.array());
			configReturn.position(0);
			tempData = configReturn.getInt();
		}
		return tempData ==1;
	}

	// Logs the encrypted start, first way point and goal coordinates to Crashlytics, x then y for
	// each. Every value is padded to the cipher's block size before encryption. Only way point 0
	// is logged, and only when there is at least one way point. Any exception is printed and ends
	// the logging.
	public void saveCrashlyticsRouteLog() {
		try {

			MgrConfigCourseInfo mgrConfigCourseInfo = MgrConfigCourseInfo
					.getInstance();
			MgrConfig config = MgrConfig.getInstance();
			AesCipher cipher = config.m_cipher;
			BlockEntry outEntry = new BlockEntry();
			// StartPos
			if (mgrConfigCourseInfo.GetStartPos(outEntry)) {
				String startX = String
						.valueOf(outEntry.header.startPoint.getX());
				String startY = String
						.valueOf(outEntry.header.startPoint.getY());
				startX = cipher.padToBlockSize(startX);
				FirebaseCrashlytics.getInstance().log(cipher.encrypt(startX));

				startY = cipher.padToBlockSize(startY);
				FirebaseCrashlytics.getInstance().log(cipher.encrypt(startY));
			}

			// WayPoint
			if (mgrConfigCourseInfo.GetMidWayCount() != 0) {
				BlockEntry midEntry = new BlockEntry();
				mgrConfigCourseInfo.GetPos(0, midEntry);
				String mX = String
						.valueOf(midEntry.header.startPoint.getX());
				String mY = String
						.valueOf(midEntry.header.startPoint.getY());
				mX = cipher.padToBlockSize(mX);
				FirebaseCrashlytics.getInstance().log(cipher.encrypt(mX));
				mY = cipher.padToBlockSize(mY);
				FirebaseCrashlytics.getInstance().log(cipher.encrypt(mY));
			}

			// GoalPos
			BlockEntry outEntry2 = new BlockEntry();
			// The goal's coordinates are also read from header.startPoint, here of the goal entry.
			if (mgrConfigCourseInfo.GetGoalPos(outEntry2)) {
				String goalX = String
						.valueOf(outEntry2.header.startPoint.getX());
				String goalY = String
						.valueOf(outEntry2.header.startPoint.getY());
				goalX = cipher.padToBlockSize(goalX);
				FirebaseCrashlytics.getInstance().log(cipher.encrypt(goalX));
				goalY = cipher.padToBlockSize(goalY);
				FirebaseCrashlytics.getInstance().log(cipher.encrypt(goalY));

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Stores the flag and sends it as int 1 or 0 under code 175.
	public void setIsSendCommentOnDrivingPreparedRecording(boolean f) {
		this.mIsSendCommentOnDrivingPreparedRecording = f;
		ByteBuffer commentSetting = ByteBuffer.allocate(4);
		commentSetting.order(ByteOrder.LITTLE_ENDIAN);
		commentSetting.putInt(f ? 1 : 0);
		Natives.JNIMgrConfig(commentSetting.array(), 175, null);
	}

	public void setIsShowTruckSettingPopup(final boolean isShowPopup) {
		this.isShowTruckSettingPopup = isShowPopup;
	}

	public void setIsShowCrossStateChanged(boolean f) {
		this.mIsShowCrossStateChanged = f;
	}

	public void setSendCommentMapActiveFlag(boolean b) {
		mSendCommentMapActiveFlag = b;
	}

	public void setSendCommentType(int nSendCommentType) {
		m_nSendCommentType = nSendCommentType;
	}

	public void setSendCommentLocInfo(LOCINFO locInfo) {
		mSendCommentLocInfo = locInfo;
	}

	public void setSendCommentAddress(String address) {
		mSendCommentAddress = address;
	}

	public void setSendCommentOnDrivingType(int nSendCommentOnDrivingType) {
		mSendCommentOnDrivingType = nSendCommentOnDrivingType;
	}

	public void setIsShowMainDetourPopup(boolean check) {
		m_bIsShowMainDetourPopup = check;
	}

	public void setIsShowSummaryDetourPopup1(boolean check) {
		m_bIsShowSummaryDetourPopup1 = check;
	}

	public void setIsShowSummaryDetourPopup2(boolean check) {
		m_bIsShowSummaryDetourPopup2 = check;
	}

	public void setIsShowCautionPopup(boolean check) {
		m_bIsShowCautionPopup = check;
	}

	public void setIsShowMainAndroidAutoPopup(final boolean isShow) {
		m_bIsShowMainAndroidAutoPopup = isShow;
	}

	// Appends two CSV rows per call to the file named by setDebugLocationFilePath: the Android
	// Location passed in, and the engine's GPS record from getJniGPSInfo. The folder is created if
	// it is missing. The two header rows are written only when the file did not exist before this
	// call.
	public void saveDebugLocationToCSVFile(Location location) {
		File f = new File(strLocationFolderName);
		if (!f.exists()) {
			f.mkdir();
		}
		boolean fileCreate = false;
		File file = new File(strLocationFolderName, strLocationFileName);
		if (file.exists()) {
			fileCreate = true;
		}

		try {
			String locationInfo = "LocalTime" + ","
					+ "INPUT(Location)" + "," + "Time" + "," + "Latitude" + ","
					+ "Longitude" + "," + "Bearing" + "," + "Speed" + ","
					+ "Accuracy" + "\n";
			String gpsInfo = "LocalTime" + "," + "OUTPUT(gpsInfo)" + ","
					+ "nTime" + "," + "fLatitude" + "," + "fLongitude" + ","
					+ "nAngle" + "," + "nSpeed" + "," + "fHorizontalAccuracy"
					+ "," + "fHeadingAccuracy" + "," + "uHDOP" + "\n";

			// The file is opened in append mode, so rows accumulate across calls. The inner
			// finally closes the stream even if a write fails.
			final FileOutputStream fout = new FileOutputStream(
					strLocationFolderName + "/" + strLocationFileName,
					true);
			try {

			if (!fileCreate) {
				fout.write(locationInfo.getBytes());
				fout.write(gpsInfo.getBytes());
			}

			locationInfo = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss.SSS")
					.format(new Date())
					+ ","
					+ "INPUT(Location)"
					+ ","
					+ location.getTime()
					+ ","
					+ location.getLatitude()
					+ ","
					+ location.getLongitude()
					+ ","
					+ location.getBearing()
					+ "," + location.getSpeed() + "," + location.getAccuracy();

			// The output row writes duration in the nTime column and stepIndex in the last column,
			// in the order of the header above.
			NavStep gps = getInstance().getJniGPSInfo();
			gpsInfo = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss.SSS")
					.format(new Date())
					+ ","
					+ "OUTPUT(gpsInfo)"
					+ ","
					+ gps.duration
					+ ","
					+ String.format("%f", Double.valueOf(gps.lat))
					+ ","
					+ String.format("%f", Double.valueOf(gps.lon))
					+ ","
					+ gps.bearing
					+ ","
					+ gps.speed
					+ ","
					+ gps.accuracy
					+ ","
					+ String.format("%f", Double.valueOf(gps.heading))
					+ "," + gps.stepIndex;

			fout.write((locationInfo + "\n" + gpsInfo + "\n").getBytes());
			} finally {
				fout.close();
			}
		}

		catch (IOException e) {
			e.printStackTrace();
		}

	}

	// Sets the folder to Result under the app's external files directory. The file name is built
	// from the current local date and time plus the suffix _Result.csv, so each call starts a new
	// file.
	public void setDebugLocationFilePath() {
		strLocationFolderName = AtlanSmart.appContext
				.getExternalFilesDir(null) + "/Result";
		strLocationFileName = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date()) + "_" + "Result.csv";
	}

	public void setGoalPosBackup(LOCINFO locInfo) {
		m_goalPosBackup = locInfo.Copy();
	}

	// Stores the free-drive flag and sends it as int 1 or 0 under code 184 through JNIMgrConfigAA.
	public void setFreeDriveModeAA(final boolean isFreeDriveMode) {
		m_bIsFreeDriveModeAA = isFreeDriveMode;
		ByteBuffer bb_config = ByteBuffer.allocate(4);
		bb_config.order(ByteOrder.LITTLE_ENDIAN);
		bb_config.putInt(m_bIsFreeDriveModeAA ? 1 : 0);
		Natives.JNIMgrConfigAA(bb_config.array(), 184, null);
	}

	// Resets the slot counters and replaces m_bValidSlot, every slot NavState and every
	// SegmentSpan cell with new objects. Old slot data is dropped rather than cleared in place.
	public void initRGServiceDataSlot() {
		Log.d("dev_user", "initRGServiceDataSlot: ");

		m_nValidSlotCount = 0;
		m_nPositionCountSlot = 0;

		m_bValidSlot = new int[4];
		for (int i = 0; i < m_stRGServiceDataSlot.length; ++i) {
			m_stRGServiceDataSlot[i] = new NavState();
		}

		for (int i = 0; i < m_stPosInfoSlot.length; ++i) {
			for (int j = 0; j < m_stPosInfoSlot[i].length; ++j) {
				m_stPosInfoSlot[i][j] = new SegmentSpan();
			}
		}

	}

	// Android Auto twin of initRGServiceDataSlot, working on the AA slot arrays and counters.
	public void initRGServiceDataSlotAA() {
		Log.d("dev_user", "initRGServiceDataSlotAA: ");

		m_nValidSlotCountAA = 0;
		m_nPositionCountSlotAA = 0;

		m_bValidSlotAA = new int[4];
		for (int i = 0; i < m_stRGServiceDataSlotAA.length; ++i) {
			m_stRGServiceDataSlotAA[i] = new NavState();
		}

		for (int i = 0; i < m_stPosInfoSlotAA.length; ++i) {
			for (int j = 0; j < m_stPosInfoSlotAA[i].length; ++j) {
				m_stPosInfoSlotAA[i][j] = new SegmentSpan();
			}
		}
	}

	// Empties newLaneGuidance and sets the new-lane flag from the native data size, true when the
	// size is above 0. GetNewLaneInfo loads the lane data itself later.
	public void initNewLaneGuidData() {
		newLaneGuidance.segments.clear();
		newLaneGuidance.count = 0;

		int dataSize = GetNewLaneInfoDataSize();
		ByteBuffer streamData = ByteBuffer.allocate(dataSize);
		streamData.order(ByteOrder.LITTLE_ENDIAN);
		streamData.position(0);

		if (dataSize <= 0) {
			setIsNewLane(false);
		} else {
			setIsNewLane(true);
		}

	}

	// Sends JNINewLaneData command 2 with no payload; there is no reply.
	public void initNewLaneNdkData() {
		Natives.JNINewLaneData(null, 2, null);
	}

	public boolean useNewLaneGuide() { // 전체 차선정보 표출 여부 판단 메소드
		// False when the map-match accuracy is 6 or 7, or when there is no new-lane data. Also
		// false when highwayStatus is 0 and roadMode is 1 while either the highway list has
		// entries or no lane segments were loaded. True otherwise. For example, highwayStatus 0,
		// roadMode 1, an empty highway list and 2 segments still allows the guide.
		return !(m_MapMatchInfo.highwayStatus == 0 && m_stDriveInfo.routeStatus.roadMode == 1
				&& (getHighwayListCount() > 0 || singleton.newLaneGuidance.count == 0))
				&& m_MapMatchInfo.accuracy != 7
				&& m_MapMatchInfo.accuracy != 6
				&& isNewLane();
	}

	// Always returns false, so SetJNIConfiguration sends 0 in that slot.
	public boolean IsLowSDKVersion() {
		return false;
	}

	public void setShowRoadWeatherData(boolean m_bDebugShowRoadWeatherData) {
		this.m_bDebugShowRoadWeatherData = m_bDebugShowRoadWeatherData;
	}

	public void setShowSectionData(boolean showSectionData) {
		m_bDebugShowSectionData = showSectionData;
	}

	public void setParkingNotice(boolean isNotice) {
		this.isParkingNotice = isNotice;
	}

	// Removes recent-destination and recent-search entries from the first two list items only.
	// Walking from the higher index down keeps index 0 valid after index 1 is removed.
	public void removeHistoryFromRecommendSearchList() {
		for (int i = Math.min(2, m_RecommendSearchList.size()) - 1; i >= 0; --i) {
			if (m_RecommendSearchList.get(i).type == HistoryInfo.HistoryType.HISTORY_RECENTDESTINATION
					|| m_RecommendSearchList.get(i).type == HistoryInfo.HistoryType.HISTORY_RECENTSEARCH) {
				m_RecommendSearchList.remove(i);
			}
		}
	}

	// 화면 표출 시, 중복 히스토리 추가될 경우 filtering
	public void setRecommendSearchList(String encodeKeyword, Search_Recommend sr) {

		// Builds the list shown for a keyword: up to three matching local history items, then
		// server history items whose names are not already among them. Matching ignores case
		// because both sides are lower-cased before HangulMatcher compares them.
		encodeKeyword = encodeKeyword.toLowerCase();

		ArrayList<HistoryInfo> searchList = sr.getHistoryList();

		if (m_RecommendSearchList.size() != 0) {
			m_RecommendSearchList.clear();
		}

		ArrayList<HistoryInfo> favoriteList = new ArrayList<HistoryInfo>();
		FavoriteManager.getInstance().buildHistoryList(favoriteList);

		int countFavorite = 0; // 즐겨찾기 3이상이면 안보여줌
		int countRecentdestination = 0; // 장소 3이상이면 안보여줌
		int countRecentSearch = 0; // 최근 3이상이면 안보여줌
		int count = 0;
		for (int k = 0; k < favoriteList.size(); k++) {
			if (HangulMatcher.matchesHangul(favoriteList.get(k).name.toLowerCase(),
					encodeKeyword)) {
				switch (favoriteList.get(k).type) {
					case HISTORY_REGISTRATION:
						countFavorite++;
						break;
					case HISTORY_RECENTDESTINATION:
						countRecentdestination++;
						break;
					case HISTORY_RECENTSEARCH:
						countRecentSearch++;
						break;
					default:
						break;
				}
				// The counter is raised before this test, so the third match of a type reaches 3
				// and is skipped. At most two items of each type are taken.
				if ((countFavorite > 2 && favoriteList.get(k).type == HistoryInfo.HistoryType.HISTORY_REGISTRATION)
						|| (countRecentdestination > 2 && favoriteList.get(k).type == HistoryInfo.HistoryType.HISTORY_RECENTDESTINATION)
						|| (countRecentSearch > 2 && favoriteList.get(k).type == HistoryInfo.HistoryType.HISTORY_RECENTSEARCH)) {
					continue;
				}
				m_RecommendSearchList.add(favoriteList.get(k));
				// Stops after three local items in total.
				if (++count >= 3) {
					break;
				}
			}
		}

		boolean insert = true;
		int listsize = m_RecommendSearchList.size();

		for (int i = 0; i < searchList.size(); i++) {

			// Duplicates are checked only against the local items counted in listsize, not against
			// server items added in this loop.
			for (int j = 0; j < listsize; j++) {
				if (searchList.get(i).name
						.equalsIgnoreCase(m_RecommendSearchList.get(j).name)) {
					insert = false;
					break;
				}
			}

			if (insert) {
				m_RecommendSearchList.add(searchList.get(i));
			}
			insert = true;
			// The size check runs after adding, so the list can reach 21 items before the loop
			// stops.
			if (m_RecommendSearchList.size() > 20) {
				break;
			}
		}
	}

	// Maps a car-screen fuel code to the app: 0 to fuel 1, 1 to 2, 2 to fuel 128 in electric mode,
	// 3 to 129, 4 to 4, and any other value to 1. Every code except 2 switches the mode to normal.
	// The method then stores the fuel type for that mode.
	public void setOilTypeAA(int oilType) {
		NaviModeType moodType = NaviModeType.NORMAL;

		// 2 selects electric mode; unknown values fall back to fuel type 1
		int fuelType = 4;
		switch (oilType) {
			case 0:
				fuelType = 1;
				break;
			case 1:
				fuelType = 2;
				break;
			case 2:
				fuelType = 128;
				moodType = NaviModeType.ELECTRIC;
				break;
			case 3:
				fuelType = 129;
				break;
			case 4:
				fuelType = 4;
				break;
			default:
				fuelType = 1;
				break;
		}

		naviMode.setCurrType(moodType.getIntValue());
		naviMode.setFuelTypeByModeType(moodType, fuelType);
	}

	public void setExpressMode(int nExpressMode) {
		mExpressMode = nExpressMode;
	}

	// Stores the chosen language, keeping 1024 as it is so the device locale continues to be
	// followed. It then sends the resolved index under code 105: 0 for Korean, 1 otherwise. If
	// storing fails, getLanguage decides the index instead.
	public void setLanguage(int language) {

		try {
			AtlanSmart.prefs.edit().putInt("KEY_MULTI_LANGUAGE", language).apply();

			// 1024: follow the device locale
			if (language == 1024) {
				if ("ko".equals(Locale.getDefault().getLanguage())) {
					language = 0;
				} else {
					language = 1;
				}
			}
		} catch (Exception e) {
			language = getLanguage();
			e.printStackTrace();
		}

		ByteBuffer voiceLanguage = ByteBuffer.allocate(4);
		voiceLanguage.order(ByteOrder.LITTLE_ENDIAN);
		voiceLanguage.position(0);
		voiceLanguage.putInt(language);
		Natives.JNIMgrConfig(voiceLanguage.array(), 105, null);
	}
}
