package kr.cyretro.atlansmart;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.Location;
import android.os.AsyncTask;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import gsondata.AfterRgend;
import gsondata.DriveAutoAnim;
import gsondata.GetOffRoute;
import gsondata.NoRouteDrive;
import gsondata.RgStopStyle;
import gsondata.Search_Detail_BlogInfo;
import gsondata.Search_Detail_Poi;
import gsondata.Search_EV_Detail;
import gsondata.SpeedLimitPassStyle;
import gsondata.StandStill;
import gsondata.SuddenStart;
import gsondata.SuddenStop;
import kr.cyretro.atlansmart.BaseControl.FlingScroller;
import kr.cyretro.atlansmart.Car.CarMapHolder;
import kr.cyretro.atlansmart.Car.screen.LoginRequiredScreen;
import kr.cyretro.atlansmart.Common.EvSelectInfo;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.STRUCT.HistoryInfo;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.STRUCT.RouteStop;
import kr.cyretro.atlansmart.Utils.ContextInfo;
import kr.cyretro.atlansmart.scenario.BlogSearchResult;
import kr.cyretro.atlansmart.scenario.CommentInquiryResult;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.PicInfoResult;
import kr.cyretro.atlansmart.scenario.PoiRecord;
import kr.cyretro.atlansmart.scenario.ReviewResult;
import kr.cyretro.atlansmart.scenario.ScenarioInfo;

/**
 * The app's shared state: flags, counters, queues and the current POI/route data that screens,
 * managers and the service read and write.
 */
public class AppState {
    private static AppState instance;

    private static int carScreenId;
    private static Location location;
    private static Location lastKnownLocation;
    private static Location savedLocation;
    private static String provider = "";

    private Context appContext;
    private boolean tablet;
    private boolean destroyed;
    private LOCINFO detailLocation;
    private String emissionGradeKey;
    private int mapStateId;
    private int detailRequest;

    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public ScenarioInfo poiDetail;
    public boolean isPortrait;
    public float density;
    public SuddenStop suddenStop;
    public StandStill standStill;
    public GestureState gestureState = new GestureState();
    public boolean loadingVisible;
    public boolean favoriteBusy;
    public Search_EV_Detail evDetail;
    public boolean officeRegisterMode;
    public boolean isLandscape;
    public boolean homeRegisterMode;
    public RgStopStyle rgStopStyle;
    public int favoriteListCount;
    public int recentListCount;
    public String destinationTitle;
    public List<NoRouteDrive> noRouteDriveList = new ArrayList<>();
    public int tabState;
    public boolean routeSelectMode;
    public TouchState touchState = new TouchState();
    public SpeedLimitPassStyle speedLimitPass;
    public int naviStatus;
    public boolean isRequesting;
    public GetOffRoute getOffRoute;
    public boolean recentPositionFlag;
    public LinkedList<Integer> sudStopSpeeds = new LinkedList<>();
    public BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
    public ArrayList<Integer> selectedRecents = new ArrayList<>();
    public String startName = "";
    public boolean isLocationSelectMode;
    public HashMap<Integer, String> translatedNames = new HashMap<>();
    public LinkedList<Long> sudStopTimes = new LinkedList<>();
    public NoRouteDrive noRouteDrive;
    public SuddenStart suddenStart = new SuddenStart();
    public boolean evMode;
    public AfterRgend afterRgend = new AfterRgend();
    public boolean sosButtonShown;
    public int bearing;
    public boolean isBackground;
    public boolean gpsLogStarted;
    public StartupState startupState = new StartupState();
    public int routeOptionCount = 4;   // the route option dialog's four check boxes (route_option_checkbox0..3)
    public LinkedList<Long> standStillTimes = new LinkedList<>();
    public LinkedList<Short> suddenStartTimes = new LinkedList<>();
    public ArrayList<Object> laneGuideList = new ArrayList<>();
    public int bookmarkOrder;
    public ArrayList<LOCINFO> searchResults = new ArrayList<>();
    public boolean rerouting;
    public boolean suddenStopPopupShown;
    public double speed;
    public LinkedList<double[]> standStillBeforePos = new LinkedList<>();
    public LinkedList<double[]> standStillPositions = new LinkedList<>();
    public LinkedList<double[]> sudStopPositions = new LinkedList<>();
    public LinkedList<double[]> sudStopEventPositions = new LinkedList<>();
    public LinkedList<double[]> sudStopBeforePos = new LinkedList<>();
    public int[] speedLimitUser = new int[]{-1, 0, 0};
    public boolean registerCompany;
    public boolean mapTouchPending;
    public String stopoverTitle = "";
    public boolean routeGuideFlag;
    public LOCINFO stopoverLoc = new LOCINFO();
    public boolean loginError;
    public LinkedList<Integer> standStillSpeeds = new LinkedList<>();
    public LinkedList<Integer> sudStopHeadings = new LinkedList<>();
    public LinkedList<Long> sudStopBeforeTimes = new LinkedList<>();
    public LinkedList<Long> standStillBeforeTimes = new LinkedList<>();
    public int noRouteTime;
    public LinkedList<Integer> suddenStartSpeeds = new LinkedList<>();
    public long lastGestureEndTime;
    public boolean isSettingStart;
    public boolean bottomMenuMode;
    public boolean requestInFlight;
    public boolean favoriteLoaded;
    public int noRouteDistance;
    public boolean speedLimitActive;
    public boolean glReady;
    public boolean drawerOpened;
    public int densityDpi;
    public int gpsLogState;
    public int guideStatus;
    public boolean registerHome;
    public float realMoveOffset;
    public PicInfoResult picInfo;
    public boolean showAllLocations;
    public boolean sendPending;
    public boolean isLoading;
    public int routeStartType;
    public boolean suddenStopDetected;
    public LinkedList<Long> sudStopEventTimes = new LinkedList<>();
    public LinkedList<Integer> sudStopFinishSpeeds = new LinkedList<>();
    public LinkedList<Integer> sudStopEventSpeeds = new LinkedList<>();
    public Location noRouteLocation;
    public int suddenStartSpeed;
    public boolean userGesture;
    public BaseLoading baseLoading = new BaseLoading();
    public boolean screenOnPending;
    public int externalConnection;
    public boolean searchInProgress;
    public int routeType;
    public int searchTargetIndex;
    public boolean isSettingCourse;
    public static boolean debugEnabled;
    public List<SpeedLimitPassStyle> speedLimitPassList = new ArrayList<>();
    public List<SuddenStart> suddenStartList = new ArrayList<>();
    public List<GetOffRoute> getOffRouteList = new ArrayList<>();
    public List<RgStopStyle> rgStopStyleList = new ArrayList<>();
    public List<AfterRgend> afterRgendList = new ArrayList<>();
    public boolean myParkingPopupShowing;
    public LOCINFO myParkingLocInfo = new LOCINFO();
    public int viaCount;
    public LinkedList<LOCINFO> blogCountText = new LinkedList<>();
    public boolean loginInProgress;
    public LinkedList<Long> sudStopFinishTimes = new LinkedList<>();
    public boolean noRouteActive;
    public int[] speedLimitDist = new int[3];
    public short suddenStartSec;
    public long preLinkId;
    public boolean pendingResend;
    public int rgStopType;
    public boolean fullScreenMap;
    public boolean routeRefresh;
    public boolean isVertical;
    public boolean serviceBound;
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            atlanSmartService = ((AtlanSmartService.ServiceBinder) service).getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };
    public boolean drawerSliding;
    public boolean gpsLost;
    public boolean routeOptionChanged;
    public boolean drawEnabled;
    public long routeStartTime;
    public boolean isSettingGoal;
    public boolean wideLayout;
    public boolean showLoading;
    public boolean routeFinished;
    public String routeFinishMessage;
    public boolean fullScreen;
    public BlogSearchResult blogSearch;
    public boolean isSlideMode;
    public String nmeaLogFileName = "";
    public boolean carForeground;
    public boolean carVisible;
    public int viaChangeType;
    public boolean viaGuidePending;
    public ArrayList<Integer> selectedFavoriteIds = new ArrayList<>();
    public int blogContentList;
    public String currentLocationName = "";
    public int tickChangeMode;
    public boolean hardwareCheckStarted;
    public int standStillHeading;
    public int sudStopBeforeHeading;
    public int noRouteStartSec;
    public int speedLimitMin;
    public long postLinkId;
    public boolean sudStartWaiting;
    public int sudStartWaitCount;
    public boolean isTouching;
    public boolean routeFailed;
    public boolean inCall;
    public boolean lbsPaused;
    public boolean mapCaptureMode;
    public ArrayList<DriveAutoAnim> autoAnimList;
    public long gpsLostStart;
    public int screenshotState;
    public boolean rgSummaryReady;
    public boolean pendingRoute;
    public boolean midWayMode;
    public boolean routeFromCompany;
    public boolean waypointsCleared;
    public int routeSearchMode;
    public boolean isMiravioTwoLine;
    public boolean favoriteSlot1Pending;
    public boolean favoriteSlot2Pending;
    public boolean restoreCenter;
    public FlingScroller flingScroller;
    public double moveTotalX;
    public double moveTotalY;
    public double moveRealX;
    public double moveRealY;
    public Point flingStart = new Point();
    public boolean searchMode;
    public int lastMatchedLink;
    public boolean truckGuideFinished;
    public HashMap<String, String> directionNameCache = new HashMap<>();
    public long driveElapsedTime;
    public boolean rgStopStyleLogged;
    public int viaPointState;
    public boolean isSettingFirstFavorite;
    public boolean isSettingSecondFavorite;
    public ReviewResult reviewResult;
    public int pageNo;
    public Search_EV_Detail evStationInfo;
    public CommentInquiryResult commentInquiryResult;
    public int speedSum;
    public int speedCount;
    public boolean blogPageText;
    public boolean phoneNumberText;
    public boolean evDetailContainer;
    public AsyncTask<Void, Void, Void> pendingLoginTask;
    public boolean isBusy;
    public boolean startRouteFlag;
    public boolean checkGoalPending;
    public boolean reverseRouting;
    public LOCINFO changedLocation = new LOCINFO();
    public boolean blogPending;
    public boolean webViewLoading;
    public boolean pendingFocus;
    public int screenshotIndex;
    public Bitmap cachedBitmap;
    public boolean loginFailed;
    public boolean noRouteLong;
    public boolean touchHold;
    public long lastTouchTime;
    public boolean rotationEnded;
    public boolean headingLocked;
    public boolean goalPointRequested;
    public boolean drivingTypeActive;
    public int routeGuideState;
    public long drivingDistance;
    public boolean rotating;
    public boolean isStopped;
    public boolean mapTouchHandled;
    public boolean tripInfoShown;
    public int serviceDataState;
    public boolean cmmTestEnabled;
    public boolean rerouteRequested;
    public boolean drawerOpen;
    public long cameraTimeoutStart;
    public boolean truckLimitActive;
    public boolean resetUpdateTime;
    public boolean driverLogPending;
    public boolean midwayAdded;
    public boolean selectHome;
    public boolean selectOffice;
    public boolean evDataReady;
    public boolean routeFromHome;
    public boolean hideSpeedNum;
    public boolean isCompactMode;
    public boolean resumeRoute;
    public boolean summaryFromSearch;
    public int routeOptionIndex;
    public int routeOptionValue;
    public boolean isFilterSearch;
    public boolean autoSearchPending;
    public boolean needSummaryRefresh;
    public HashMap<Integer, ArrayList<LOCINFO>> searchResultCache = new HashMap<>();
    public boolean routeFromSearch;
    public GeoPoint savedCenter = new GeoPoint();
    public double flingAngle;
    public Bitmap screenshot;
    public boolean detailMenuMode;
    public boolean routeListOpen;
    public boolean tbtTopBarVisible;
    public boolean touchLocked;
    public boolean hideSpeedOverlay;
    public boolean laneGuideDisabled;
    public boolean tripInfoVisible;
    public long tripInfoShowTime;
    public boolean rgStopTypeFixed;
    public int selectedTab;
    public boolean listItemClicked;
    public boolean hasPhotos;
    public boolean cardMode;
    public boolean restoreScroll;
    public boolean showOnMap;
    public boolean scenarioMode;
    public boolean listChanged;
    public boolean returnResetRequested;
    public boolean closeResetRequested;
    public boolean poiSelected;
    public int meanSpeed;
    public long getOffLinkId;
    public boolean sudStopTracking;
    public boolean searchMoreEnabled;
    public boolean isMultiTouch;
    public long screenOffTime;
    public boolean routeServiceStarted;
    public boolean drivingEventActive;
    public boolean compassResetPending;
    public boolean cancelFlag;
    public int stopType;
    public boolean reverseSetStart;
    public int routeMode;
    public float flingVelocityBase;
    public String goalTitle;
    public boolean guideFlag;
    public int viaRouteState;
    public boolean blockRoutePreview;
    public boolean routePreviewBlocked;
    public DriveStatus driveStatus = new DriveStatus();
    public boolean topBarExpanded;
    public boolean tripStartPending;
    public boolean viaGuideShown;
    public boolean viaGuidePlayed;
    public boolean viaPointAdded;
    public boolean directRouteMode;
    public boolean stopoverMode;
    public boolean isAutoGuidePending;
    public String goalLocationName;
    public boolean newRouteRequested;
    public boolean reRouteRequested;
    public ArrayList<ScreenshotTarget> screenshotTargets = new ArrayList<>();
    public ArrayList<Object> pendingItems = new ArrayList<>();
    public List<StandStill> standStillList = new ArrayList<>();
    public List<SuddenStop> suddenStopList = new ArrayList<>();
    public boolean afterRgendReady;
    public double flingProgress;
    public float velocityScale;
    public boolean rotateLocked;
    public boolean autoZoomLocked;
    public int downGestureId;
    public int serviceResponse;
    public boolean routeVisible;
    public int curViewStatus;
    public static ContextInfo contextInfo;
    public AtlanSmartService atlanSmartService;
    public boolean sessionActive;
    public boolean truckOption;
    public int guideIndex;
    public int tripTime;
    public static EvSelectInfo evSelectInfo = new EvSelectInfo();
    public boolean routeRequesting;
    public ArrayList<Object> routeResultList = new ArrayList<>();
    public boolean isRecommendLoading;
    public String searchWord;
    public long searchTime;
    public boolean startFlag;
    public ArrayList<RouteStop> routeStops = new ArrayList<>();
    public boolean onRoundabout;
    public boolean onSlope;
    public long gpsLostDuration;
    public boolean routeChanged;
    public int currentRouteOption;
    public int selectedRouteOption;
    public boolean restoreMode;
    public String truckLimitMessage;
    public int serviceConnected;
    public int pendingRouteX;
    public int pendingRouteY;
    public int listScrollTop;
    public int listScrollIndex;
    public boolean routeSummaryStarted;
    public boolean waypointMode;
    public boolean mapEnabled;
    public MapState mapState = new MapState();
    public boolean routeListUpdated;
    public int favoriteEditOrigin;
    public boolean recommendPopupVisible;
    public int recentInfoState;
    public boolean isRouteReversed;
    public int summaryStep;
    public int previousChapter;
    public int currentChapter;
    public boolean keepDetourPopupState;
    public boolean cancelAutoCount;
    public long guideStartTime;
    public boolean isGuideStarted;
    public boolean routePointSelected;
    public boolean routePointCancelled;
    public String selectedPoiName;
    public float flingScale;
    public static float screenshotInterval;
    public boolean screenshotTaken;
    public boolean highwayPanelShown;
    public boolean allRouteShown;
    public int selectedRoute;
    public ArrayList<Object> routeHistory = new ArrayList<>();
    public boolean searchRequested;
    public int totalDrivenDistance;
    public int totalDrivenTime;
    public boolean searchFromDriveMenu;
    public ModeHolder screenMode = new ModeHolder();
    public boolean truckAddressEnabled;
    public String truckAddress;
    public boolean menuAutoClose;
    public boolean routeHighlightDisabled;
    public int passedLinkLength;
    public int routeElapsed;
    public float mapVAngle;
    public MapStatus mapStatus = new MapStatus();
    public ArrayList<Object> pendingRoutes = new ArrayList<>();
    public boolean skipRouteCheck;
    public boolean autoRunning;
    public boolean topBarEnabled;
    public int tripInfoTimer;
    public int baseActdrvDistance;
    public int tripInfoUpdateTime;
    public RouteHelper routeHelper = new RouteHelper();
    public boolean isSplitLayout;
    public int searchResultMode;
    public boolean isDirectGuideMode;
    public boolean detailScrolled;
    public boolean reset;
    public int scrollPosition;
    public int scrollOffset;
    public Search_Detail_BlogInfo webLinkInfo;
    public boolean searchFromList;
    public int selectedPoiIndex;
    public int selectedPoiPage;
    public Search_Detail_Poi infoPoi;
    public MatchInfo matchInfo = new MatchInfo();
    public int detailViewType;
    public long connectionTimeout;
    public boolean rgStopFlag;
    public boolean sudStopTrackingAlt;
    public boolean parkingInfoLayout;
    public boolean isRouteSearching;
    public boolean enabledFlag;
    public boolean cameraUpdateBlocked;
    public boolean subCategoryChanged;
    public int selectedGrade;
    public boolean configFetched;
    public boolean keepProcess;
    public int driverType;
    public ArrayList<Object> routeEventList = new ArrayList<>();
    public boolean miniModeBlocked;
    public boolean drivingEventStarted;
    public boolean drivingEventSaved;
    public boolean serviceAlive;
    public boolean routeDialogShown;
    public DrawState drawState = new DrawState();
    public String currentAreaName = "";
    public boolean rerouteDone;
    public int routeStatus;
    public boolean rgStopPending;
    public boolean rgStopDone;
    public int prevRouteMode;
    public float displayDensity;
    public String blogContentCountText;
    public boolean carConnected;
    public boolean carNavigationEnabled;
    public boolean remoteConfigFetched;
    public boolean carSessionEnded;
    public boolean routeSearching;
    public boolean routeSelecting;
    public boolean routeArrived;
    public boolean viaAddedFromAuto;
    public int selectedIndex;
    public String startTitle;
    public boolean bAddMidway;
    public boolean bServiceDataValid;
    public ArrayList<Object> midwayChangeList = new ArrayList<>();
    public String midwayTitle;
    public LoginRequiredScreen.LoginCallback loginCallback;
    public boolean loginPending;
    public boolean detailBlocked;
    public boolean searchPending;
    public boolean reliabilityFlag;
    public int favoriteCount;
    public boolean userProfileRequested;
    public boolean selectionHidden;
    public boolean isStartCounted;
    public boolean pendingRouteMode;
    public boolean imagePageNumberText;
    public boolean evAgencyText;
    public boolean evChargeTypeLayout;
    public boolean routeOptionSelected;
    public int detailOpenMode;
    public boolean hideItemButtons;
    public boolean highlightDisabled;
    public boolean dustOverlayAllowed;
    public long lastRestoreTime;
    public boolean suppressSpeedVoice;
    public int cachedBitmapState;
    public boolean mapStateFlag;
    public boolean chapterReady;
    public int routeState;
    public boolean initDeferred;
    public boolean routeCancelPending;
    public boolean routeCancelRequested;
    public int objectInfoType;
    public boolean suppressCautionMessage;
    public int routeCalcMode;
    public ArrayList<Object> routeResults = new ArrayList<>();
    public boolean routeEndFlag;
    public boolean bUseSmartNavi;
    public int guideMode;
    public boolean isLoginProcessed;
    public Search_EV_Detail evInfo = new Search_EV_Detail();
    public boolean map3DMode;
    public boolean map2DMode;
    public boolean releasingToMap;
    public boolean isNmeaSimulating;
    public boolean gpsPromptShown;
    public boolean isGuideActive;
    public boolean isRestoringState;
    public boolean returnToDetail;
    public int editState;
    public int mapMode;
    public boolean restoring;
    public int mapTouchState;
    public int naviMode;
    public int subButtonMode;
    public int viewMode;
    public int naviState;
    public int playState;
    public int mode;
    public int simulationMode;
    public boolean created;
    public static boolean gpsReceived;
    public int driveMode;
    public int renderMode;
    public String address = "";
    public boolean guideFinished;
    public int mapModeIndex;
    public static boolean mapInitRequired;
    public boolean summaryShown;
    public int detailListIndex;
    public int routeOption;
    public static boolean voiceReady;
    public int focusedGuide;
    public PoiRecord tripGoal;
    public PoiRecord tripStart;
    public int mapViewState;
    public boolean isTestRoute;
    public int resetMatching;
    public int mapViewMode;
    public int locationState;
    public int keplarStatus;
    public int mapMatchPage;
    public int selectedCard;
    public int stateId;
    public boolean mapScreenShown;
    public boolean recentPositionReady;


    public String formatPrice(int price) {
        return new DecimalFormat("#,###").format(price);
    }

    public int getSelectedRoute() {
        return selectedRoute;
    }

    public static Location getLocation() {
        return location;
    }

    public static Location getLastLocation() {
        return lastKnownLocation;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public static void setCurrentScreen(int screenId) {
        carScreenId = screenId;
    }

    public void setSelectedRoute(int index) {
        selectedRoute = index;
    }

    public String convertText(String text) {
        return text;
    }

    public int getNaviStatus() {
        return naviStatus;
    }

    public void setMapMode(int mapMode) {
        this.mapMode = mapMode;
    }

    public static int getAutoState() {
        return carScreenId;
    }

    public static void setLocation(Location loc) {
        location = loc;
        if (loc != null) {
            lastKnownLocation = loc;
        }
    }

    public boolean isRestoring() {
        return restoring;
    }

    public void setMapTouchState(int mapTouchState) {
        this.mapTouchState = mapTouchState;
    }

    public byte getMapTouchState() {
        return (byte) mapTouchState;
    }

    public int getNaviMode() {
        return naviMode;
    }

    public static void setCurrentScreenId(int screenId) {
        carScreenId = screenId;
    }

    public static void setScreenId(int screenId) {
        carScreenId = screenId;
    }

    public static void setCarScreenId(int screenId) {
        carScreenId = screenId;
    }

    public void setSubButtonMode(int subButtonMode) {
        this.subButtonMode = subButtonMode;
    }

    public int getViewMode() {
        return viewMode;
    }

    public String getProviderName() {
        return provider;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public static int getCurrentScreen() {
        return carScreenId;
    }

    // the phone app's activity is created (AtlanSmart.onCreate) and not yet destroyed
    public boolean isPhoneAppRunning() {
        return created;
    }

    public static void trackScreen(int screenId) {
        carScreenId = screenId;
    }

    // true when the screen id changes
    public static boolean enterScreen(int screenId) {
        boolean changed = carScreenId != screenId;
        carScreenId = screenId;
        return changed;
    }

    public void setNaviState(int naviState) {
        this.naviState = naviState;
    }

    public int getPlayState() {
        return playState;
    }

    public int getScreenMode() {
        return screenMode.getMode();
    }

    public void setGuideMode(int guideMode) {
        this.guideMode = guideMode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSimulationMode(int simulationMode) {
        this.simulationMode = simulationMode;
    }

    public String getFcmToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("FCM_TOKEN", "");
    }

    public void setCreated(boolean created) {
        this.created = created;
    }

    public void setDestroyed(boolean value) {
        destroyed = value;
    }

    public static Location getSavedLocation() {
        return savedLocation;
    }

    public static void saveLocation(Location loc) {
        savedLocation = loc;
    }

    public static String getProvider() {
        return provider;
    }

    public static void setGpsReceived(boolean gpsReceived) {
        AppState.gpsReceived = gpsReceived;
    }

    public static int getCurrentMode() {
        return carScreenId;
    }

    public int getDriveMode() {
        return driveMode;
    }

    public int getSelectedRouteIndex() {
        return selectedRoute;
    }

    public void endTrip() {

    }

    public int getMapMode() {
        return mapMode;
    }


    public int getRenderMode() {
        return renderMode;
    }

    public String getAddress() {
        return address;
    }

    public int getNaviState() {
        return naviState;
    }

    public static boolean isAlive() {
        return instance != null && !instance.destroyed;
    }

    public static AppState getState() {
        return getInstance();
    }

    public void refreshState() {

    }

    public void setMapState(int state) {
        mapStateId = state;
    }


    public boolean isGuideFinished() {
        return guideFinished;
    }

    public void setMapModeIndex(int mapModeIndex) {
        this.mapModeIndex = mapModeIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public boolean isTablet() {
        return tablet;
    }

    public boolean hasLocation() {
        return location != null;
    }

    public void resetRoute() {

    }

    public static int getCurrentEvent() {
        return carScreenId;
    }

    public void applySettings(boolean arg0, boolean arg1, boolean arg2, boolean arg3) {

    }

    public static void setMapInitRequired(boolean mapInitRequired) {
        AppState.mapInitRequired = mapInitRequired;
    }

    public static boolean isMapInitRequired() {
        return mapInitRequired;
    }

    public static void setProvider(String name) {
        provider = name;
    }

    public static boolean isGpsReceived() {
        return gpsReceived;
    }

    public static void setAutoState(int screenId) {
        carScreenId = screenId;
    }

    public static boolean isScenarioActive(int screenId) {
        return carScreenId == screenId;
    }

    public void setSelectedRouteIndex(int index) {
        selectedRoute = index;
    }

    public static Location getOffRouteData() {
        return lastKnownLocation;
    }

    public void onDemoStarted() {

    }

    public void setSummaryShown(boolean summaryShown) {
        this.summaryShown = summaryShown;
    }

    public void clearSummary() {

    }

    public void setDetailListIndex(int detailListIndex) {
        this.detailListIndex = detailListIndex;
    }

    public void onSummaryReady() {

    }

    public static int getCurrentChapterId() {
        return carScreenId;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public int getRouteOption() {
        return routeOption;
    }

    public static boolean isVoiceReady() {
        return voiceReady;
    }

    public void setFocusedGuide(int focusedGuide) {
        this.focusedGuide = focusedGuide;
    }

    public int getGuideMode() {
        return guideMode;
    }

    /** The destination of a route that starts: a new one becomes the first recent destination. */
    public void setTripGoal(PoiRecord tripGoal) {
        this.tripGoal = tripGoal;
        tripGoal.registerTimeMillis = System.currentTimeMillis();
        if (!containsDest(tripGoal)) {
            FavoriteManager.getInstance().insertRecentDest();
        }
    }

    /** The destination with the route's start time and position: the visit is recorded. */
    public void setTripStart(PoiRecord tripStart) {
        this.tripStart = tripStart;
        kr.cyretro.atlansmart.scenario.RecentVisitManager.getInstance().addVisit(tripStart);
    }

    public void setMapViewState(int mapViewState) {
        this.mapViewState = mapViewState;
    }

    public int getResultMode() {
        return searchResultMode;
    }

    public boolean getIsTestRoute() {
        return isTestRoute;
    }

    public void setResetMatching(int resetMatching) {
        this.resetMatching = resetMatching;
    }

    public void setMapViewMode(int mapViewMode) {
        this.mapViewMode = mapViewMode;
    }

    public int getLocationState() {
        return locationState;
    }


    public int getRouteMode() {
        return routeMode;
    }

    public int getKeplarStatus() {
        return keplarStatus;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        displayDensity = metrics.density;
        densityDpi = metrics.densityDpi;
        isPortrait = metrics.heightPixels >= metrics.widthPixels;
        isLandscape = !isPortrait;
        tablet = (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        flingScroller = new FlingScroller(appContext);
    }

    public void setRouteOption(int routeOption) {
        this.routeOption = routeOption;
    }

    // guidance already running when the car connects: the car shows it
    public void resumeGuidance() {
        CarMapHolder holder = CarMapHolder.getInstance();
        holder.pushScreen(518, holder.getNavSession().createNavigationScreen(), null);
    }

    // the car session is in the foreground (NavigationSession)
    public boolean isAutoDriving() {
        return carForeground;
    }

    public void setRouteSearching(boolean routeSearching) {
        this.routeSearching = routeSearching;
    }

    public void setMapMatchPage(int mapMatchPage) {
        this.mapMatchPage = mapMatchPage;
    }

    public String toStoredName(String name) {
        return name;
    }

    // false after putting the record first, where FavoriteManager.insertRecentDest reads it
    public boolean containsDest(PoiRecord dest) {
        for (PoiRecord r : FavoriteManager.getInstance().recentDests) {
            if (r.poiId == dest.poiId && r.poiX == dest.poiX && r.poiY == dest.poiY) {
                return true;
            }
        }
        FavoriteManager.getInstance().recentDests.add(0, dest);
        return false;
    }

    // false after putting the entry first, as containsDest does
    public boolean containsHistory(HistoryInfo info) {
        for (HistoryInfo h : FavoriteManager.getInstance().favoriteHistory) {
            if (h.poiId == info.poiId && h.poiX == info.poiX && h.poiY == info.poiY) {
                return true;
            }
        }
        FavoriteManager.getInstance().favoriteHistory.add(0, info);
        return false;
    }

    // quotes doubled for the SQL text the callers build
    public String encodeText(String text) {
        return text == null ? "" : text.replace("'", "''");
    }

    public void setSelectedCard(int selectedCard) {
        this.selectedCard = selectedCard;
    }

    // guidance started on the phone while the car is connected: the car shows it
    public void startAutoGuide() {
        resumeGuidance();
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public boolean isMapScreenShown() {
        return mapScreenShown;
    }

    public boolean isRecentPositionReady() {
        return recentPositionReady;
    }


    /**
     * Opens a place's detail (24). A place with a POI id first gets its detail, pictures and blog
     * posts from the search server (search types 3, 4 and 5 around the current GPS position) into
     * poiDetail, picInfo and blogSearch; an answer that fails leaves its part empty.
     */
    public void openDetail(LOCINFO loc) {
        final int request = ++detailRequest;
        detailLocation = loc;
        infoPoi = null;
        poiDetail = null;
        picInfo = null;
        webLinkInfo = null;
        blogSearch = null;
        hasDetail = false;
        hasPhotos = false;
        if (loc.m_nPoiID == 0) {
            StateMachine.getInstance().onEvent(24);
            return;
        }
        kr.cyretro.atlansmart.MgrConfig.MgrConfig config = kr.cyretro.atlansmart.MgrConfig.MgrConfig.getInstance();
        app.network.MapServiceApi api = app.network.ServiceFactory.createLenientService(kr.cyretro.atlansmart.Manager.EngineSettings.getSearchUrl());
        String poiId = String.valueOf(loc.m_nPoiID), lon = String.valueOf(config.m_GpsInfo.lon), lat = String.valueOf(config.m_GpsInfo.lat);
        String urid = String.valueOf(config.m_nUserCode), bizKey = config.weatherAuthKey.substring(0, 10);
        new Thread(() -> {
            Search_Detail_Poi poi = null;
            ScenarioInfo detail = null;
            boolean found = false;
            try {
                poi = api.searchDetailPoi(poiId, "3", lon, lat, urid, config.getLanguage(),
                        kr.cyretro.atlansmart.Manager.EvDynamicSearchManager.INSTANCE.getUseDynamicSearch(), 2, bizKey).execute().body();
                detail = poi.CopyToDetailPoiItem();
                // detail data: a description, hours, menu, facilities, discounts or fuel prices
                found = detail.basicCnt + detail.bizCnt + detail.menuCnt + detail.convCnt
                        + detail.discountCnt + detail.oilCount > 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            PicInfoResult pic = null;
            boolean photos = false;
            try {
                pic = api.searchDetailPicInfo(poiId, "4", lon, lat, urid, 2, bizKey).execute().body().CopyToPicItem();
                photos = pic.hasValidPic();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Search_Detail_BlogInfo link = null;
            BlogSearchResult blog = null;
            try {
                link = api.searchDetailBlogInfo(poiId, "5", lon, lat, urid, 2, bizKey).execute().body();
                blog = link.CopyToDetailBlogItem();
            } catch (Exception e) {
                e.printStackTrace();
            }
            applyDetail(request, poi, detail, found, pic, photos, link, blog);
        }).start();
    }

    // on the main thread, only for the latest openDetail
    private void applyDetail(int request, Search_Detail_Poi poi, ScenarioInfo detail, boolean found,
                             PicInfoResult pic, boolean photos, Search_Detail_BlogInfo link, BlogSearchResult blog) {
        AtlanSmart.mainHandler.post(() -> {
            if (request != detailRequest) {
                return;
            }
            infoPoi = poi;
            poiDetail = detail;
            hasDetail = found;
            picInfo = pic;
            hasPhotos = photos;
            webLinkInfo = link;
            blogSearch = blog;
            StateMachine.getInstance().onEvent(24);
        });
    }

    // the RecentDest rows come oldest first: each goes before those read, as containsDest puts a new one first
    public void addRecentDest(PoiRecord dest) {
        FavoriteManager.getInstance().recentDests.add(0, dest);
    }


    public void selectEvStation(String sid) {
        evSelectInfo.sid = sid;
    }

    public void requestEmissionGrade(String authKey) {
        emissionGradeKey = authKey;
    }
    /** Map gesture in progress: gesture type, the touch points and an id per touch sequence. */
    public static class GestureState {
        public boolean userMoved;
        private int gesture;
        private int gestureId;
        private final Point downPoint = new Point();
        private final Point lastPoint = new Point();

        public int getGesture() {
            return gesture;
        }

        public void setGesture(int gesture) {
            this.gesture = gesture;
        }

        public int getGestureId() {
            return gestureId;
        }

        public void setDownPoint(Point point) {
            downPoint.set(point.x, point.y);
            gestureId++;
        }

        public void setLastPoint(Point point) {
            lastPoint.set(point.x, point.y);
        }

        // 0: the down point, otherwise the last point
        public Point getPoint(int index) {
            return index == 0 ? downPoint : lastPoint;
        }

        public void beginMultiTouch() {
            gestureId++;
            userMoved = false;
        }
    }

    /** Touch type the renderer acts on (3: fling, 5: long press, 100+: multi-finger). */
    public static class TouchState {
        private int type;
        private int state;
        private int mode;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getState() {
            return state;
        }

        public int getMode() {
            return mode;
        }
    }

    public static class StartupState {
        public boolean demoRunning;
        private int mode;

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }
    }

    public static class BaseLoading {
        public boolean needsRedraw;
        private int progress;

        public int getProgress() {
            return progress;
        }
    }

    public static class DriveStatus {
        private int status;

        public int getStatus() {
            return status;
        }
    }

    public static class ModeHolder {
        private int mode;

        public int getMode() {
            return mode;
        }
    }

    public static class MapState {
        public boolean chapterMoving;
    }

    public static class MapStatus {
        public boolean active;
    }

    public static class MatchInfo {
        private int matchState;

        public void setMatchState(int matchState) {
            this.matchState = matchState;
        }
    }

    public static class DrawState {
        private int drawMode;

        public void setDrawMode(int drawMode) {
            this.drawMode = drawMode;
        }
    }

    public static class RouteHelper {
        public void update() {
        }
    }

    public static class ScreenshotTarget {
        public String label;
    }

    public boolean hasDetail;
    public int imageSourceType;
    public boolean needsHeaderRefresh;

    public void hideDetailPopup() { detailLocation = null; }

    /** Fresh EV results: the EV station chapter rebuilds its list and filter on entry. */
    public void prepareEVStationChapter() { evDataReady = false; }
    public boolean evMaxPowerText;

    /**
     * Asks the search server for one EV station's detail (search type 2, as the EV station lists,
     * around the current GPS position). The answer, or null when the request fails, is handed to
     * the callable, which runs on the main thread.
     */
    public void requestEvDetail(String sid, kr.cyretro.atlansmart.ListView.HighwayListItemView.EvDetailCallable callable) {
        kr.cyretro.atlansmart.MgrConfig.MgrConfig config = kr.cyretro.atlansmart.MgrConfig.MgrConfig.getInstance();
        app.network.ServiceFactory.createLenientService(kr.cyretro.atlansmart.Manager.EngineSettings.getSearchUrl())
                .searchEvDetail(sid, "2", String.valueOf(config.m_GpsInfo.lon), String.valueOf(config.m_GpsInfo.lat),
                        config.getLanguage(), 0, 2, config.weatherAuthKey.substring(0, 10))
                .enqueue(new retrofit2.Callback<Search_EV_Detail>() {
                    @Override
                    public void onResponse(retrofit2.Call<Search_EV_Detail> call, retrofit2.Response<Search_EV_Detail> response) {
                        callable.fetchedDetail = response.body();
                        AtlanSmart.mainHandler.post(callable::call);
                    }

                    @Override
                    public void onFailure(retrofit2.Call<Search_EV_Detail> call, Throwable t) {
                        callable.fetchedDetail = null;
                        AtlanSmart.mainHandler.post(callable::call);
                    }
                });
    }
}
