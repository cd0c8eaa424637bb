package kr.cyretro.atlansmart.MgrConfig;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviMode;
import kr.cyretro.atlansmart.STRUCT.AppFlags;
import kr.cyretro.atlansmart.STRUCT.ByteColor;
import kr.cyretro.atlansmart.STRUCT.EmptyRecord;
import kr.cyretro.atlansmart.STRUCT.GpsSample;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.STRUCT.NameEntry;
import kr.cyretro.atlansmart.STRUCT.NavStep;
import kr.cyretro.atlansmart.STRUCT.PoiInfo;
import kr.cyretro.atlansmart.STRUCT.RouteList;
import kr.cyretro.atlansmart.STRUCT.SafeCameraServiceData;
import kr.cyretro.atlansmart.STRUCT.SegmentPair2;
import kr.cyretro.atlansmart.STRUCT.TimeSchedule;
import kr.cyretro.atlansmart.STRUCT.UserInfo;
import kr.cyretro.atlansmart.SVC.DriveInfo2;
import kr.cyretro.atlansmart.SVC.HighwayInfo;
import kr.cyretro.atlansmart.SVC.IndexPair;
import kr.cyretro.atlansmart.SVC.NavState;

// Holds the configuration, map, route and service state.
public class MgrConfig {

  private final int GetRouteGuideServiceData_SlotPosDataCount = 18;
  private final int GetRouteGuideServiceData_PosDataCount = 19;

  public int m_nFullImgIdx;

  public boolean m_isHotPlaceView;

  public boolean m_bSpeekerMode;

  public int nSafeDriveGuideItem;

  /**
   * Each of the 4 slots holds 18 position entries, matching
   * GetRouteGuideServiceData_SlotPosDataCount. The AA arrays below use the same 4 by 18 layout and
   * keep separate instances.
   */
  public SegmentPair2[][] m_stPosInfoSlot = new SegmentPair2[4][18];
  public NavState[] m_stRGServiceDataSlot = new NavState[4];
  public SegmentPair2[][] m_stPosInfoSlotAA = new SegmentPair2[4][18];
  public NavState[] m_stRGServiceDataSlotAA = new NavState[4];

  /**
   * Sized by GetRouteGuideServiceData_SlotPosDataCount, so it has the same 18 entries as one row
   * of m_stPosInfoSlot.
   */
  public final SegmentPair2[] m_stPosInfo = new SegmentPair2[GetRouteGuideServiceData_SlotPosDataCount];

  private final int m_nFontSize = 1;

  private int m_iShowTpegLine = 0;

  public boolean deviceWifiStatePreDrive;

  public final ArrayList<LOCINFO> m_stLocInfo = new ArrayList<>();
  public final ArrayList<LOCINFO> m_stLocSave = new ArrayList<>();

  /**
   * Fixed at 50 entries, each filled by the constructor, so callers can index 0 to 49 without null
   * checks.
   */
  public final LOCINFO[] m_stLocInfoSearch = new LOCINFO[50];
  public LOCINFO[] m_stDetailLocInfoBackup;
  private LOCINFO m_goalPosBackup = new LOCINFO();
  public boolean m_ApptoAppExcute;
  public boolean m_appToAppStart;
  public String m_CheckAppVersion = "";
  public boolean m_appToAppEnd;

  public final PoiInfo m_ApptoAppSubInfo = new PoiInfo();
  public AppFlags m_ApptoAppInfo = new AppFlags();
  public boolean m_AppAuthSucceed;
  public String m_strAppAuthPackagename = "";

  public boolean m_AppToApp_DestiShare_RecentDestNo;
  public final LOCINFO m_DestiShareInfo = new LOCINFO();
  public String m_googleUrl = "";
  public String m_DestiShare_Sms_Url = "";
  public String m_DestiShare_Kakao_Url = "";
  public int m_RegionhCode;
  public int m_CateCode;
  public String m_RecommendUrl = "";
  public String m_LongclickdetailinfoURL = "";
  public String m_SearchhotplaceURL = "";
  public String m_VoiceURL = "";
  public String m_GPSLogURl = "";
  public int m_GPSLogSendPeriod;
  public String waveUrl;

  public final TimeSchedule[] m_simplyResult;

  public long m_nSearchLCode;
  public double fSearchLongitude;
  public double fSearchLatitude;

  public final GeoPoint[] m_wpVia;
  public boolean m_bDetailMenuOpen;
  public boolean m_bSafeModeOpen;
  public boolean m_bRecentModeOpen;
  public boolean m_bQuickModeOpen;
  public boolean _isAllRouteMenuOpen;

  public int m_ChapterUnifiSearch_IntervalTime;

  public final int[] m_LanguageVersion = new int[2];

  public float fTranslateY = 5500.0F;
  public float fFocalLength = 81.0F;
  public float m_fFocusRGLineWidth;
  public float m_fUnFocusRGLineWidth;
  private final float fMapDimmValue;
  private final float fMapPrevAniDimmValue;
  public float m_fBrightnessSensorValue = -1.0F;

  public boolean isFacebookSdkUsable;

  public int m_nSudStartTime = 2;
  public int m_nSudStartSpeed = 10;
  public int m_nCheckDist = 5000;
  public int m_nTimeAfterRgend = 300;
  public int m_nMinNorouteDrive = 600;
  public int m_nSudStopBeforePosTime = 60;
  public int m_nStandStillBeforePosTime = 60;
  public boolean m_bSudStopCustomValue;
  public boolean m_bSudStopCheckFlag;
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
  public boolean m_bStandStillCustomValue;
  public boolean m_bStandStillCheckFlag;
  public int m_nStandStillDeltaTime = 180;
  public int m_nStandStillMinSpeed = 5;
  public int m_nStandStillAvgSpeed = 3;
  public int m_nStandStillDeltaDist = 25;
  public int m_nStandStillMapMatchingFlag = 1;
  public int m_nStandStillPosArrFlag = -1;
  public boolean m_bSendStandStill;
  public int m_nStandStillGpsNotReceiveTime = 10;
  public boolean m_bSudStopCheckTunnel = true;
  public boolean m_bStandStillCheckTunnel = true;
  public boolean m_bSuddenSituationCheckRestArea = true;
  public boolean m_bIsSmartSOSKukdoEnable;

  public int m_nLimitSpeedRange;
  public int m_nRGSummaryStrVersion = Integer.MAX_VALUE;
  public boolean isWeatherDetailEnable;
  public String weatherWebUrl = "";
  public String weatherWebPort = "";
  public String weatherWebPage = "";
  public String weatherWebUrlNew = "";
  public String blockLinkUrl = "";
  public String cttLineUrl = "";

  public int test_eventID;
  public int test_eventStartTime;
  public int test_eventEndTime;
  public int test_eventNoticeSeq;

  public boolean _isToCurrentPosOccurred;

  public boolean _isReRouteReq;

  public MgrConfig() {

    // fMapDimmValue and fMapPrevAniDimmValue are final with no initializer, so each must be
    // assigned exactly once in every constructor path, here 0 and 1.0.
    m_fFocusRGLineWidth = (float) 1.5;
    m_fUnFocusRGLineWidth = (float) 1.0;
    fMapDimmValue = (float) 0;
    fMapPrevAniDimmValue = (float) 1.0;

    // Fields not given a value at their declaration get their starting value here.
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
    // Road weather info stays null until a response is received, so readers must handle null.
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
    // allocate(4) gives 4 zero-filled bytes, enough for one int. ByteBuffer uses big-endian order
    // unless another order is set.
    bufGetReRouteFlag = ByteBuffer.allocate(4);
    dispIsNewLane = false;
    recommendRSPBodyInfo = new ArrayList<>();
    m_GpsInfo = new NavStep();
    // matchState is set explicitly right after the sample is created, so it starts at 0.
    m_MapMatchInfo = new GpsSample();
    m_MapMatchInfo.matchState = 0;
    m_bSimulation = 0;
    m_eModuleSVCState = 0;

    m_nRouteOption = 0;

    // The backup array must exist before the loop further down fills its two entries.
    m_stDetailLocInfoBackup = new LOCINFO[2];

    // Both slot sets are prepared before setValidServiceData runs, so that call already finds the
    // slot fields in place.
    initRGServiceDataSlot();
    initRGServiceDataSlotAA();

    setValidServiceData(0); // 데이터시작전 한번설정
    m_nPositionCount = 0;
    m_stRGServiceData = new NavState();

    // Every m_stPosInfo entry gets its own SegmentPair2, so no entry is null or shared after
    // construction.
    for (int i = 0; i < m_stPosInfo.length; i++) {
      m_stPosInfo[i] = new SegmentPair2();
    }

    m_bVoiceService = 0; // Voice Service Enable check
    m_stVoiceServiceInfo = new EmptyRecord();

    m_stDriveInfo = new DriveInfo2();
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

    // Entries are created once here and reused, so later searches overwrite these objects rather
    // than replacing them.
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
    nSafeDriveGuideItem = 127;

    m_laststartpt = new GeoPoint(0, 0);
    m_lastgoalpt = new GeoPoint(0, 0);
    // m_wpVia is final and gets 16 entries here. m_nViacount starts at 0, so none of them count as
    // used yet.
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
    // These URLs and names start as null, not empty strings, so callers must check for null before
    // use.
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

    // These byte buffers have fixed capacities of 64, 128 or 512 bytes. Anything written into them
    // must fit, or the write goes past the end.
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
    // m_simplyResult is final and always has 4 entries, each a separate instance.
    m_simplyResult = new TimeSchedule[4];
    for (int i = 0; i < 4; i++) {
      m_simplyResult[i] = new TimeSchedule();
    }
    m_cipher = new AesCipher();
    m_mapCenterPoint = new GeoPoint();
    // All 396 map version entries are allocated up front, so none of them is null.
    m_pMapVersion = new ByteColor[396];
    for (int i = 0; i < 396; i++) {
      m_pMapVersion[i] = new ByteColor();
    }
    m_nUserCode = 0;

    // Field initializers run before this body, so the list is created here only if none exists
    // yet; either way it is non-null once construction ends.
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
    // Four entries, all 0 by array default.
    m_nMultiEntIndex = new int[4];

    mSendCommentMapActiveFlag = false;
    // Both values stay null until a comment target is chosen, and m_nSendCommentType is -1 until
    // then.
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

}
