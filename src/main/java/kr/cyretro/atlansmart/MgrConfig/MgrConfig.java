package kr.cyretro.atlansmart.MgrConfig;

/**
 * Holds the shared numeric codes, string keys and limits used across the app. Apart from
 * IS_POPUP_BIKEMODE, every field is a compile-time constant.
 */
public class MgrConfig {
    /**
     * The int codes in this block are listed by name, not by value. Before adding one, search the
     * whole block for its number, because the order does not show which numbers are already taken.
     */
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
    private static final int GetDriveInfo = 0;
    public static final int GetFlagHeight = 133;
    private static final int GetGPSInfo = 2;
    private static final int GetHighwayInfo = 4;
    private static final int GetIsRestArea = 20;
    public static final int GetMapDBLoadFlagForReport = 170;
    private static final int GetMapMatchInfo = 8;
    public static final int GetMappersID = 122;
    private static final int GetReRouteFlag = 166;
    private static final int GetRouteAllVertexWorldPoint = 108;
    private static final int GetRouteGuideServiceDataSlotWptMBR = 110;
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
    private static final int GetTrukLimitInfo = 165;
    public static final int GetUsedDataLandMark = 145;
    public static final int GetUsedDataOpi = 143;
    public static final int GetUsedDataRestArea = 147;
    public static final int GetUsedDataSafe = 146;
    public static final int GetUsedDataSound = 144;
    public static final int GetUsedMultiFont = 151;
    public static final int GetUsedMultiVoice = 152;
    private static final int GetValidServiceData = 101;
    private static final int HANDLER_MSG_UPDATE_ANI_DIMMVALUE_MINUS = 2;
    private static final int HANDLER_MSG_UPDATE_ANI_DIMMVALUE_PLUS = 1;
    public static final int IsInServiceArea = 42;
    /**
     * Mutable and shared by the whole process, and unlike everything else here it is not final; it
     * starts as false whenever the class is loaded.
     */
    public static boolean IS_POPUP_BIKEMODE = false;
    private static final int IsReRouting = 173;
    public static final int IsRouting = 138;
    public static final int IsSectionCamPaired = 171;
    public static final int IsSmartTolling = 180;
    private static final int IsTPEGRouting = 174;
    private static final int LoadingConfig = 3;
    public static final int OPIDrawOnNationalMap = 125;
    public static final int PARSINGLOG = 136;
    private static final int PlayDEBUGConfig = 38;
    public static final int RGSummaryAllRoute = 135;
    public static final int RGSummaryTestSoundSave = 131;
    public static final int SETMAPVERSION = 126;
    private static final int SaveDEBUGConfig = 35;
    public static final int SetAddMidwayStatus = 153;
    private static final int SetBaseView = 47;
    public static final int SetCarMark = 185;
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
    private static final int SetLanguage = 105;
    private static final int SetMAPLandMarkAnalysisDebugInfo = 159;
    public static final int SetMapDevelopMode = 139;
    public static final int SetMapDimmValue = 117;
    public static final int SetMapTouchFlag = 148;
    private static final int SetNaviMode = 164;
    public static final int SetNetworkDraw = 123;
    private static final int SetProgramVersion = 9;
    private static final int SetReRouteFlag = 1;
    public static final int SetRouteDetailSummaryList = 115;
    public static final int SetRouteSummaryCongestedInfo = 140;
    public static final int SetSafeCameraSVC = 41;
    public static final int SetSafeCameraServiceData = 40;
    private static final int SetSearchResultView = 45;
    public static final int SetShowFloodsRiskWarning = 179;
    public static final int SetShowTpegLine = 119;
    private static final int SetTPEGRouteState = 34;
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
    public static final int SyncOilInfo = 132;
    /**
     * Keys are matched on their string value, not on the constant name. Changing a value,
     * including its spelling or case, separates it from anything already saved under the old text.
     */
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
    /**
     * Day and night colors use the same numbering, so a stored color code means the same color in
     * either mode. RED is 2 and PINK is 3, so the order is not alphabetical.
     */
    public static final int RG_LINE_DAY_COLOR_BLUE = 0;
    public static final int RG_LINE_DAY_COLOR_GREEN = 1;
    public static final int RG_LINE_DAY_COLOR_PINK = 3;
    public static final int RG_LINE_DAY_COLOR_RED = 2;
    /**
     * Must match the day values one for one.
     */
    public static final int RG_LINE_NIGHT_COLOR_BLUE = 0;
    public static final int RG_LINE_NIGHT_COLOR_GREEN = 1;
    public static final int RG_LINE_NIGHT_COLOR_PINK = 3;
    public static final int RG_LINE_NIGHT_COLOR_RED = 2;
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
    /**
     * Despite the PREF_ prefix this is a default value, not a key string.
     */
    public static final int PREF_DEFAULT_VOLUME = 6;
    public static final String PREF_SHOW_NAVI_MODE = "showNaviMode";
    public static final String PREF_SCHOOLZONE_DEBUGGING_MODE = "schoolZoneDebuggingMode";
    public static final String PREF_SCHOOLZONE_MODE_ONOFF = "schoolZoneModeOnOff";
    public static final String PREF_SCHOOLZONE_MODE = "schoolZoneMode";
    public static final String PREF_MAP_2D3D_MODE = "map2D3DMode";
    public static final String PREF_AUTO_ROTATION = "autoRotation";
    public static final int ROADWEATHER_EVENTTYPE_DEFAULT = 0;
    public static final int ROADWEATHER_EVENTTYPE_FOG = 1;
    public static final int ROADWEATHER_EVENTTYPE_BLACKICE = 2;
    public static final int CAUTION_EVENTTYPE_FLOODS = 0;
    /**
     * Larger codes mean smaller fonts: LARGE is 0 and SMALL is 2.
     */
    public static final int FONT_LARGE_SIZE = 0;
    public static final int FONT_MIDDLE_SIZE = 1;
    public static final int FONT_SMALL_SIZE = 2;
    public static final int EVENT_TARGET_TYPE_FUEL = 1;
    public static final int EVENT_TYPE_TRIP = 1;
    public static final int EVENT_TYPE_MAIN_MENU = 2;
    public static final int EVENT_TYPE_MAIN_POPUP = 4;
    /**
     * Agency codes are single bits, so several can be combined with OR and tested with AND; each
     * new code has to take the next unused power of two.
     */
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
    /**
     * Equals all 22 agency bits OR'd together (2^22 - 1 = 4194303), so a new agency bit must also
     * be added here or it will fall outside ALL.
     */
    public static final int EV_AGENCY_ALL = 4194303;
    public static final float EV_SEARCH_RANGE = 300.0f;
    /**
     * Charge types are plain sequential codes, not bits, so they cannot be combined: 1 | 2 gives
     * 3, which is DC_COMBO_1. ALL is 0 here, unlike the agency mask.
     */
    public static final int EV_CHARGE_TYPE_ALL = 0;
    public static final int EV_CHARGE_TYPE_DC_CHADEMO = 1;
    public static final int EV_CHARGE_TYPE_AC_3 = 2;
    public static final int EV_CHARGE_TYPE_DC_COMBO_1 = 3;
    public static final int EV_CHARGE_TYPE_AC_1 = 4;
    public static final int EV_CHARGE_TYPE_DC_COMBO_2 = 5;
    /**
     * Equals TRIP | MAIN_MENU | MAIN_POPUP (1 + 2 + 4); BTN at 8 is a separate bit and is not part
     * of this value.
     */
    public static final int EVENT_TYPE_ALL = 7;
    public static final int EVENT_TYPE_BTN = 8;
    /**
     * These two are strings, not ints like the other EVENT_TYPE values, so compare them with
     * equals().
     */
    public static final String EVENT_TYPE_POI = "1";
    public static final String EVENT_TYPE_USER = "2";
    public static final int SEND_COMMENT_TYPE_SPOT = 0;
    public static final int SEND_COMMENT_TYPE_ROAD = 1;
    public static final int SEND_COMMENT_TYPE_CAMERA = 2;
    public static final int SEND_COMMENT_TYPE_ETC = 3;
    public static final int PROVIDER_CD_DEFAULT = 0;
    public static final int PROVIDER_CD_SC = 1;
    public static final int PROVIDER_CD_S = 2;
    public static final int PROVIDER_CD_E = 3;
    public static final int MAX_SEARCHRESULTCOUNT = 50;
    /**
     * Exactly one button state applies at a time; these are codes, not bits.
     */
    public static final int CURRENT_BUTTON_STATE_COMPASSMODE = 0;
    public static final int CURRENT_BUTTON_STATE_NORTHMODE = 1;
    public static final int CURRENT_BUTTON_STATE_AMBULATIONMODE = 2;
    /**
     * Together with MIN_DIMMVALUE_PLUS this gives the range 0.0 to 0.5.
     */
    public static final float MAX_DIMMVALUE_PLUS = 0.5f;
    public static final float MIN_DIMMVALUE_PLUS = 0.0f;
    public static final boolean DEFAULT_CLOUD_MAPMATCHING = true;
    public static final int ATLAN_ONLINE_MAX_INDEX = 396;
    public static final int TPEG_OFF = 0;
    public static final int TPEG_ROUTE_LINE = 1;
    public static final int TPEG_CTT_LINE = 2;
    /**
     * Equals ROUTE_LINE | CTT_LINE (1 | 2), so a bit test for either line also matches this value;
     * OFF is 0 with neither bit set.
     */
    public static final int TPEG_ROUTE_AND_CTT_LINE = 3;
}
