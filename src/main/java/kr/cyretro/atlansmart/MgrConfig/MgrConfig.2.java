package kr.cyretro.atlansmart.MgrConfig;
import android.database.sqlite.SQLiteDatabase;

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
import kr.cyretro.atlansmart.STRUCT.SegmentPair2;
import kr.cyretro.atlansmart.STRUCT.UserInfo;
import kr.cyretro.atlansmart.SVC.DriveInfo2;
import kr.cyretro.atlansmart.SVC.HighwayInfo;
import kr.cyretro.atlansmart.SVC.IndexPair;
import kr.cyretro.atlansmart.SVC.NavState;
import kr.cyretro.atlansmart.scenario.UserEventTarget;

public class MgrConfig {
	public int requestVMSPerMin;

	/**
	 * This value is 0, which is also the default of an int field. An int colour field that was
	 * never assigned therefore already reads as yellow.
	 */
	public static final int TURN_ARROW_COLOR_YELLOW = 0;
	private static final int UseCacheMapOnly = 106;
	/**
	 * The VMS event type codes are not a contiguous run. Their values are 0, 1, 2, 3, 5, 9, 10,
	 * 14, 19, 26 and 27. Compare them with == or a switch, because a dense array index or a loop
	 * over a range would hit numbers that have no constant.
	 */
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
	/**
	 * This is a static field, so one instance is shared by every caller in the process, and a
	 * write through it is seen by all of them.
	 */
	private static MgrConfig singleton;
	public SQLiteDatabase SQLiteDB;

	/**
	 * Despite the b prefix this field is an int, as are m_bLogPlay, m_bSimulation, m_bVoiceService
	 * and m_bParkingRecentDate. Test them against numbers, not as booleans.
	 */
	private int m_bValidServiceData;

	public float fTranslateY; // 사운드 컨트롤 버튼 Y위치 조절
	public float fFocalLength;
	public float m_fFocusRGLineWidth;
	public float m_fUnFocusRGLineWidth;

	/**
	 * Every final field here that has no initializer must be assigned exactly once in each
	 * constructor, or the class does not compile. After that the reference cannot change, but the
	 * contents of final arrays, lists and objects still can.
	 */
	private final float fMapDimmValue;
	private final float fMapPrevAniDimmValue;
	public boolean deviceWifiStatePreDrive;
	private int m_iShowTpegLine;
	/**
	 * The log timestamp is split across six int fields, from year to second. A reader has to take
	 * all six from the same write to get a consistent time.
	 */
	public int m_nLogYear;
	public int m_nLogMonth;
	public int m_nLogDay;
	public int m_nLogHour;
	public int m_nLogMin;
	public int m_nLogSec;
	public int m_bLogPlay;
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

	/**
	 * Only the array reference is final. The length stays fixed, but elements can still be
	 * replaced in place.
	 */
	public final SegmentPair2 m_stPosInfo[]; // 맵매칭된 현재위치
	public SegmentPair2[][] m_stPosInfoSlot; // 구간데이터 슬롯별 맵매칭된 현재위치
	/**
	 * Despite the b prefix this is an int array, so each slot holds an int flag rather than a
	 * boolean.
	 */
	public int[] m_bValidSlot; // 구간데이터 중 최초 값이 들어온 슬롯
	public int m_nValidSlotCount; // 현재 유효한 구간데이터 갯수
	/**
	 * This set mirrors the three fields above and carries the same comments, but it uses separate
	 * arrays and a separate counter. Updating one set leaves the other unchanged, so code that
	 * must keep both in step has to write both.
	 */
	public SegmentPair2[][] m_stPosInfoSlotAA; // 구간데이터 슬롯별 맵매칭된 현재위치
	public int[] m_bValidSlotAA; // 구간데이터 중 최초 값이 들어온 슬롯
	public int m_nValidSlotCountAA; // 현재 유효한 구간데이터 갯수
	public int m_nECA;
	public int m_nECC;
	public int m_nLoginType;
	public int m_nSelectRouteOption;
	public int m_nPositionCountSlot;
	public int m_nPositionCountSlotAA;

	public final int m_nPositionCount;
	public final int m_nSearchApproach;
	public final GeoPoint m_laststartpt;
	public final GeoPoint m_lastgoalpt;
	public final int m_nViacount;
	public final int m_lastlevel;
	public final GeoPoint m_locationPoint;
	public double m_curWgs84X;
	public double m_curWgs84Y;
	public int m_nSearchResultSortOption;
	public final int m_nBookMarkGroupSortOption;
	public final int m_nFavoritesSortOption;
	public final EmptyRecord m_stVoiceServiceInfo;
	public NavState[] m_stRGServiceDataSlot;
	public final NavState m_stRGServiceData;

	private final int GetRouteGuideServiceData_SlotPosDataCount;
	private final int GetRouteGuideServiceData_PosDataCount;
	public NavState[] m_stRGServiceDataSlotAA;

	public RoadWeatherInfo.RoadWeatherDetailInfo m_stRoadWeatherInfo;
	public final HighwayInfo m_stHighwayInfo;
	public final IndexPair m_stLimitInfo;
	public final DriveInfo2 m_stDriveInfo;
	public final SafeCameraServiceData m_stSafeCameraServiceData;
	public final SafeCameraServiceData m_stSafeCameraServiceDataInSection;
	public final ArrayList<LOCINFO> m_stLocInfo;

	public final ArrayList<LOCINFO> m_stLocSave;
	public final int m_nCateIdx;
	public final int m_nCateDetailIdx;

	public final int m_bVoiceService;
	public final int m_nNetworkLinkDraw;

	public final int m_Adid;
	public final int m_Adplaytime;
	public final String m_pszlinkurl;

	// 통합검색
	public final LOCINFO m_stLocInfoSearch[];
	public LOCINFO[] m_stDetailLocInfoBackup; // 상세위치 기존 저장값
	private LOCINFO m_goalPosBackup; // 결과유도 목적지 위치 기존 저장값

	public LOCINFO m_stUnifisearchLocinfo;
	public LOCINFO m_stDetailLocInfoPrev;
	public final LOCINFO m_stDetailLocInfoAround;
	public LOCINFO m_stDetailLocInfo;
	public int m_nLocTotCnt;
	public int m_nLocCount;
	public long m_nSearchLCode;
	/**
	 * Despite the f prefix, these coordinates are doubles. Longitude and latitude are separate
	 * fields, so a reader must take both from the same update.
	 */
	public double fSearchLongitude;
	public double fSearchLatitude;
	public int m_nCellIdxWayfinding;
	public boolean m_bSpeekerMode;

	public int m_ChapterUnifiSearch_IntervalTime;
	public int m_nRouteType;

	/**
	 * Only the array reference is final, so its length is fixed while its entries can be replaced.
	 */
	public final TimeSchedule m_simplyResult[];
	public final RouteList newLaneGuidance;

	public int m_nCarTypeDetail;

	public final int m_eModuleSVCState;
	public int m_bSimulation;
	public final int m_nRouteOption;
	public boolean m_bAutoZoomLevel;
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
	public final UserInfo m_stUserInfo;

	public final String m_DirectUrl;
	public final int m_ServiceType;
	public final String m_StartAppName;

	public int m_RpSearchState;
	public int m_RpSearchType;

	public ProtocolFrame m_RpNetSimpleData;

	public final boolean m_bRecvConfig;
	public final int m_nMapType;

	public float m_fBrightnessSensorValue;

	public boolean m_isHotPlaceView;
	public int m_nFullImgIdx;
	public int nSafeDriveGuideItem;

	private boolean m_bDebugShowRoadWeatherData;
	private boolean m_bDebugShowSectionData;

	public final int[] m_LanguageVersion;

	public final long m_lastdrawingtime;

	public final boolean m_bMapVersionCheck;

	public String m_SearchhotplaceURL;

	public boolean m_bVoiceGPSConn;

	/**
	 * These name buffers are final, so the same arrays are reused for every value. Their length is
	 * fixed when they are allocated, and anything copied in has to fit within it.
	 */
	final byte[] m_roadnameBuf;
	final byte[] m_startPosnameBuf;
	final byte[] m_goalPosnameBuf;
	final byte[] m_crossnameBuf;
	final byte[] m_facilitynameBuf;
	final byte[] m_fardirnameBuf;
	final byte[] m_neardirnameBuf;
	final byte[] m_outroadnameBuf;
	final byte[] m_outszDirName;
	final byte[] m_SpecialMentBuf;
	private final int m_nFontSize;
	private boolean isParkingNotice;
	public boolean m_bParkingPopupNotice;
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
	/**
	 * This single ByteBuffer is reused, so its position and limit carry over from one use to the
	 * next. Each use has to set them again before reading or writing.
	 */
	private final ByteBuffer bufGetReRouteFlag;
	public final AesCipher m_cipher;
	public final GeoPoint m_mapCenterPoint;

	public final ByteColor[] m_pMapVersion;

	public int m_CompassState;
	public int m_CompasspreState;
	public String waveUrl;
	public final NavStep m_GpsInfo;

	public final GpsSample m_MapMatchInfo;

	public boolean dispIsNewLane;

	public final ArrayList<PoiRecord> recommendRSPBodyInfo;
	public ArrayList<HistoryInfo> m_RecommendSearchList;

	public final NaviMode naviMode;

	public boolean m_bNormalTerminate;
	public boolean m_bIsSpecialMentEnable;

	public boolean m_bTPEGRouteState;

	public final long m_lMapSectionAvgSpeed;
	public final long m_lMapSectionAvgCnt;

	public final LOCINFO m_DestiShareInfo;
	public boolean m_bSengLogGPS;

	public String m_CheckAppVersion;
	public String m_DestiShare_Kakao_Url;
	public String m_DestiShare_Sms_Url;
	public String m_googleUrl;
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
	public String m_GPSLogURl;

	private int m_nTpegCttState;

	public ArrayList<DrawableItem> userEventInfos;

	public boolean m_appToAppStart;
	public boolean m_appToAppEnd;
	public AppFlags m_ApptoAppInfo;
	public final PoiInfo m_ApptoAppSubInfo;

	public boolean m_AppAuthSucceed;
	public boolean m_ApptoAppExcute;
	public String m_strAppAuthPackagename;

	public int m_nListPosition;

	public String m_VoiceURL;
	public String m_LongclickdetailinfoURL;

	public int m_RegionhCode;
	public int m_CateCode;

	public boolean isRouteRecentPlace; // 최근목적지 탭 예외처리
	public boolean isRouteFavoritePlace; // 즐겨찾기 목적지 탭 예외처리
	public boolean isRouteParkingLot; // 주차장 목적지 탭 예외처리

	public String m_RecommendUrl;

	public int m_nSudStartTime;
	public int m_nSudStartSpeed;
	public int m_nCheckDist;
	public int m_nTimeAfterRgend;
	public int m_nMinNorouteDrive;

	public int m_nSudStopBeforePosTime;
	public int m_nStandStillBeforePosTime;

	public boolean m_AppToApp_DestiShare_RecentDestNo;

	public int m_nSudStopDeltaTime;
	public int m_nSudStopDeltaSpeed;
	public int m_nSudStopFinishSpeed;
	public int m_nSudStopAvgSpeed; // 평균속도
	public int m_nSudStopFinishDur;
	public int m_nSudStopDeltaDist;
	public int m_nSudStopMapMatchingFlag;
	public int m_nSudStopPosArrFlag;

	public boolean m_bIsCheckedSudStop;
	public int m_nSudStopGpsNotReceiveTimeForDecelerate;
	public int m_nSudStopGpsNotReceiveTimeForWaiting;

	public int m_nStandStillMinSpeed; // 정차상태 최소시속
	public int m_nStandStillAvgSpeed; // 정차상태 평균시속
	public int m_nStandStillDeltaDist; // 정차 거리차
	public int m_nStandStillMapMatchingFlag;
	public int m_nStandStillPosArrFlag;
	public int m_nStandStillDeltaTime;

	public boolean m_bStandStillCustomValue;// 정지 커스텀 Value 값 사용여부
	public boolean m_bStandStillCheckFlag; // 옵션 정지 체크 Flag 값
	public boolean m_bSudStopCustomValue; // 급정지 커스텀 Value 값 사용여부
	public boolean m_bSudStopCheckFlag; // 옵션 급정지 체크 Flag 값
	public boolean m_bSendStandStill;

	public int m_nStandStillGpsNotReceiveTime;

	public boolean m_bSudStopCheckTunnel;
	public boolean m_bStandStillCheckTunnel;
	public boolean m_bSuddenSituationCheckRestArea;

	public boolean m_bIsSmartSOSKukdoEnable;

	public int m_nLimitSpeedRange;

	public int m_nRGSummaryStrVersion;

	public String weatherWebUrl;
	public String weatherWebPort;
	public String weatherWebPage;
	public String weatherWebUrlNew;

	public boolean isWeatherDetailEnable;

	public String blockLinkUrl;

	public String cttLineUrl;

	public int test_eventID;
	public int test_eventStartTime;
	public int test_eventEndTime;
	public int test_eventNoticeSeq;
	public int test_eventType;
	public String test_eventUrl;
	public String test_symbolUrl;
	public UserEventTarget test_userEventTarget;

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
	private int m_ConfigVersion;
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
	/**
	 * The response marker is an int, while the matching request marker just below is a boolean
	 * despite its m_n prefix. Use each by its declared type.
	 */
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

	public int[] m_nMultiEntIndex;

	private boolean mSendCommentMapActiveFlag;
	private LOCINFO mSendCommentLocInfo;
	private String mSendCommentAddress;
	
	private boolean m_bIsShowMainDetourPopup;
	private boolean m_bIsShowSummaryDetourPopup1;
	private boolean m_bIsShowSummaryDetourPopup2;
	private boolean m_bIsShowCautionPopup;

	private int m_nSendCommentType;

	public boolean opiFlag;
	public String opiURL;
	/**
	 * This follows the same split as the VMS pair, with an int response marker and a boolean
	 * request marker.
	 */
	public int m_nIsResRoadWeather;
	public boolean m_bIsReqRoadWeather;

	private boolean mIsSendCommentOnDrivingPreparedRecording;
	private int mSendCommentOnDrivingType;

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

	private String strLocationFolderName;
	private String strLocationFileName;

	public boolean m_bIsRouting;
	public boolean m_bIsFreeDriveModeAA;

	public boolean m_bShowCurLaneAndroidAutoFlag; // 차로 실시간 표시 여부
}
