package kr.cyretro.atlansmart.MgrConfig;
import android.location.Location;
import android.util.Log;
import gsondata.Search_Recommend;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviMode;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.STRUCT.HistoryInfo;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.STRUCT.NavStep;
import kr.cyretro.atlansmart.STRUCT.BlockEntry;
import kr.cyretro.atlansmart.STRUCT.RouteList;
import kr.cyretro.atlansmart.STRUCT.GpsSample;
import kr.cyretro.atlansmart.STRUCT.ByteColor;
import kr.cyretro.atlansmart.STRUCT.SegmentPair2;
import kr.cyretro.atlansmart.SVC.DriveInfo2;
import kr.cyretro.atlansmart.SVC.NavState;
import kr.cyretro.atlansmart.Utils.AppLog;
import kr.cyretro.atlansmart.Utils.HangulMatcher;
import kr.cyretro.atlansmart.jni.Natives;
import kr.cyretro.atlansmart.scenario.FavoriteManager;

import org.json.JSONArray;

/**
 * Holds navigation settings and route state, and pushes settings to native code as little-endian
 * int buffers tagged with a numeric command code.
 */
public class MgrConfig {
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

	private boolean m_bDebugShowSectionData;
	private boolean m_bDebugShowRoadWeatherData;
	private int m_nTpegCttState;
	// 현재 서버에서 내려 받을 수 있는 최신의 컨피그 버전
	private int m_ConfigVersion;

	private String svrConfigDirByAppVer;
	private static MgrConfig singleton;

	@Deprecated
	public int getTpegCttState() {
		return m_nTpegCttState;
	}

	@Deprecated
	public void setTpegCttState(int value) {
		// Every stored value ends up even; for example 5 is stored as 4.
		value = value & ~1; // clear bit 0
		m_nTpegCttState = value;
	}

	private int m_bValidServiceData;

	public void setValidServiceData(int value) {
		m_bValidServiceData = value;
	}

	public int getValidServiceData() {
		return m_bValidServiceData;
	}

	private LOCINFO m_goalPosBackup;

	public boolean m_bSafeCameraSVC;

	public void setSafeMode() {
		ByteBuffer bb_config = ByteBuffer.allocate(4);
		bb_config.order(ByteOrder.LITTLE_ENDIAN);
		// Native code gets 1 only while the safe-camera service is on and smart navi is off, and 0
		// in every other case.
		bb_config.putInt(m_bSafeCameraSVC && !AppState.getInstance().bUseSmartNavi ? 1 : 0);
		Natives.JNIMgrConfig(bb_config.array(), 41, null);
	}

	public void setLocalConfigVersion(int configVersion) {
		try {
			AtlanSmart.prefs.edit().putInt("KEY_CONFIG_VERSION", configVersion).apply();
		} catch (Exception e) {
			// If the write throws, the key is removed so that no stale version stays behind.
			AtlanSmart.prefs.edit().remove("KEY_CONFIG_VERSION").apply();
			e.printStackTrace();
		}
	}

	public void setServerConfigVersion(int ConfigVersion) {
		m_ConfigVersion = ConfigVersion;
	}

	public boolean setMapversion() {
		String svrMapVersion = AtlanSmart.prefs.getString("KEY_MAPVERSION", null);
		if(svrMapVersion != null) { // 서버 맵버전 있을 때
			// 서버 맵버전 적용
			ArrayList<ByteColor> abt = new ArrayList<ByteColor>();
			try{
				JSONArray jar = new JSONArray(svrMapVersion);
				// Each entry must be an "r,g,b" string. A token outside -128..127 or a missing
				// token throws, and the method returns false before anything is sent to native
				// code.
				for(int i=0 ; i<jar.length(); i++){
					StringTokenizer color = new StringTokenizer(jar.getString(i), ",");
					ByteColor bColor = new ByteColor();
					bColor.red = Byte.parseByte(color.nextToken());
					bColor.green = Byte.parseByte(color.nextToken());
					bColor.blue = Byte.parseByte(color.nextToken());
					abt.add(bColor);
				}

				// 1188 bytes hold 396 three-byte colours. More entries overflow the buffer and
				// return false. Fewer leave the rest zero-filled.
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

	public boolean dispIsNewLane;

	public boolean isNewLane() {
		return dispIsNewLane;
	}

	public void setIsNewLane(boolean dispIsNewLane) {
		this.dispIsNewLane = dispIsNewLane;
	}

	// 유료도로 구간안내 지원여부
	public boolean isSmartTolling() {
		int secidx = m_stDriveInfo.routeInfo.sectionIndex;
		// sectionIndex must be a valid index into headers, or this throws.
		int config = m_stRGServiceData.headers[secidx].config;
		int tempData = 0;
		// A config of zero or below skips the native query and reports no support.
		if(config>0) {
			ByteBuffer configPara = ByteBuffer.allocate(4);
			configPara.order(ByteOrder.LITTLE_ENDIAN);
			configPara.position(0);
			configPara.putInt(config);
			ByteBuffer configReturn = ByteBuffer.allocate(4);
			configReturn.clear();
			configReturn.order(ByteOrder.LITTLE_ENDIAN);
			configReturn.position(0);
			// Native code fills configReturn's backing array. It is read back little-endian, and
			// only an exact 1 counts as supported.
			Natives.JNIMgrConfig(configPara.array(), 180, configReturn.array());
			configReturn.position(0);
			tempData = configReturn.getInt();
		}
		return tempData ==1;
	}

	public final AesCipher m_cipher;
	public boolean m_bIsFreeDriveModeAA;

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
						.valueOf(outEntry.locInfo.coord.getX());
				String startY = String
						.valueOf(outEntry.locInfo.coord.getY());
				// Coordinates are encrypted before they are logged, so no plain position reaches
				// the log.
				startX = cipher.encrypt(startX);
				cipher.logValue(startX);

				startY = cipher.encrypt(startY);
				cipher.logValue(startY);
			}

			// WayPoint
			if (mgrConfigCourseInfo.GetMidWayCount() != 0) {
				BlockEntry midEntry = new BlockEntry();
				mgrConfigCourseInfo.GetPos(0, midEntry);
				String mX = String
						.valueOf(midEntry.locInfo.coord.getX());
				String mY = String
						.valueOf(midEntry.locInfo.coord.getY());
				mX = cipher.encrypt(mX);
				cipher.logValue(mX);
				mY = cipher.encrypt(mY);
				cipher.logValue(mY);
			}

			// GoalPos
			BlockEntry outEntry2 = new BlockEntry();
			if (mgrConfigCourseInfo.GetGoalPos(outEntry2)) {
				String goalX = String
						.valueOf(outEntry2.locInfo.coord.getX());
				String goalY = String
						.valueOf(outEntry2.locInfo.coord.getY());
				goalX = cipher.encrypt(goalX);
				cipher.logValue(goalX);
				goalY = cipher.encrypt(goalY);
				cipher.logValue(goalY);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean mSendCommentMapActiveFlag;
	private int m_nSendCommentType;
	private boolean mIsSendCommentOnDrivingPreparedRecording;
	private boolean mIsShowCrossStateChanged;
	private LOCINFO mSendCommentLocInfo;
	private String mSendCommentAddress;
	private int mSendCommentOnDrivingType;

	public void setIsSendCommentOnDrivingPreparedRecording(boolean f) {
		this.mIsSendCommentOnDrivingPreparedRecording = f;
		// Keeps the Java field and the native flag in step. Both are set on every call.
		ByteBuffer commentSetting = ByteBuffer.allocate(4);
		commentSetting.order(ByteOrder.LITTLE_ENDIAN);
		commentSetting.putInt(f ? 1 : 0);
		Natives.JNIMgrConfig(commentSetting.array(), 175, null);
	}

	private boolean isShowTruckSettingPopup;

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

	private boolean m_bIsShowMainDetourPopup;
	private boolean m_bIsShowSummaryDetourPopup1;
	private boolean m_bIsShowSummaryDetourPopup2;
	private boolean m_bIsShowCautionPopup;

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

	private boolean m_bIsShowMainAndroidAutoPopup;

	public void setIsShowMainAndroidAutoPopup(final boolean isShow) {
		m_bIsShowMainAndroidAutoPopup = isShow;
	}

	private String strLocationFolderName;
	private String strLocationFileName;

	public void saveDebugLocationToCSVFile(Location location) {
		// setDebugLocationFilePath must have run first. Otherwise the folder and file names are
		// null.
		File f = new File(strLocationFolderName);
		if (!f.exists()) {
			// mkdir creates only the last level, so the parent external-files directory must
			// already exist.
			f.mkdir();
		}
		boolean fileCreate = false;
		File file = new File(strLocationFolderName, strLocationFileName);
		// A file that already exists gets no second header block. The stream below appends.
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

			final FileOutputStream fout = new FileOutputStream(
					strLocationFolderName + "/" + strLocationFileName,
					true);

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

			NavStep gps = getInstance().getJniGPSInfo();
			gpsInfo = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss.SSS")
					.format(new Date())
					+ ","
					+ "OUTPUT(gpsInfo)"
					+ ","
					+ gps.nTime
					+ ","
					+ String.format("%f", Double.valueOf(gps.fLatitude))
					+ ","
					+ String.format("%f", Double.valueOf(gps.fLongitude))
					+ ","
					+ gps.nAngle
					+ ","
					+ gps.nSpeed
					+ ","
					+ gps.fHorizontalAccuracy
					+ ","
					+ String.format("%f", Double.valueOf(gps.fHeadingAccuracy))
					+ "," + gps.uHDOP;

			// Every call appends one INPUT row from the platform Location and one OUTPUT row from
			// native GPS info, both with the same local timestamp format.
			fout.write((locationInfo + "\n" + gpsInfo + "\n").getBytes());
			fout.close();
		}

		catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void setDebugLocationFilePath() {
		strLocationFolderName = AtlanSmart.appContext
				.getExternalFilesDir(null) + "/Result";
		// The name has one-second resolution, so two calls within the same second point at the
		// same file.
		strLocationFileName = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date()) + "_" + "Result.csv";
	}

	// 맵 매칭 결과 저장을 위한 변수
	public final GpsSample m_MapMatchInfo;

	// 루트 경로 정보 구조체
	public final NavState m_stRGServiceData;

	// 슬롯이 저장, 사용, 삭제, 비어있는지를 나타내는 변수
	public int m_bValidSlot[];

	// 슬롯이 완전히 채워졌는지 여부를 카운트
	public int m_nValidSlotCount;

	// 위치 보정을 위한 최근 정보
	public int m_nPositionCountSlot;
	public SegmentPair2 m_stPosInfoSlot[][];

	// 루트 경로 정보를 저장하는 슬롯
	public NavState m_stRGServiceDataSlot[];

	public final DriveInfo2 m_stDriveInfo;

	/**
	 * 안드로이드 오토 관련
	 */
	// 슬롯이 저장, 사용, 삭제, 비어있는지를 나타내는 변수 안드로이드 오토용
	public int m_bValidSlotAA[];

	// 슬롯이 완전히 채워졌는지 여부를 카운트<안드로이드 오토용>
	public int m_nValidSlotCountAA;

	// 위치 보정을 위한 최근 정보<안드로이드 오토용>
	public int m_nPositionCountSlotAA;
	public SegmentPair2 m_stPosInfoSlotAA[][];

	// 루트 경로 정보를 저장하는 슬롯 안드로이드 오토용
	public NavState m_stRGServiceDataSlotAA[];
	public ArrayList<HistoryInfo> m_RecommendSearchList;
	private int mExpressMode;

	public final RouteList newLaneGuidance;

	public void setGoalPosBackup(LOCINFO locInfo) {
		m_goalPosBackup = locInfo.Copy();
	}

	public void setFreeDriveModeAA(final boolean isFreeDriveMode) {
		m_bIsFreeDriveModeAA = isFreeDriveMode;
		ByteBuffer bb_config = ByteBuffer.allocate(4);
		bb_config.order(ByteOrder.LITTLE_ENDIAN);
		bb_config.putInt(m_bIsFreeDriveModeAA ? 1 : 0);
		// Free-drive mode goes through the Android Auto native entry, not JNIMgrConfig.
		Natives.JNIMgrConfigAA(bb_config.array(), 184, null);
	}

	public void initRGServiceDataSlot() {
		Log.d("dev_user", "initRGServiceDataSlot: ");

		m_nValidSlotCount = 0;
		m_nPositionCountSlot = 0;

		// The validity array is always reset to 4 entries. The slot arrays keep their lengths and
		// only their elements are replaced, so they must already be allocated.
		m_bValidSlot = new int[4];
		for (int i = 0; i < m_stRGServiceDataSlot.length; ++i) {
			m_stRGServiceDataSlot[i] = new NavState();
		}

		for (int i = 0; i < m_stPosInfoSlot.length; ++i) {
			for (int j = 0; j < m_stPosInfoSlot[i].length; ++j) {
				m_stPosInfoSlot[i][j] = new SegmentPair2();
			}
		}

	}

	public void initRGServiceDataSlotAA() {
		Log.d("dev_user", "initRGServiceDataSlotAA: ");

		m_nValidSlotCountAA = 0;
		m_nPositionCountSlotAA = 0;

		// The Android Auto copy follows the same reset rules as initRGServiceDataSlot.
		m_bValidSlotAA = new int[4];
		for (int i = 0; i < m_stRGServiceDataSlotAA.length; ++i) {
			m_stRGServiceDataSlotAA[i] = new NavState();
		}

		for (int i = 0; i < m_stPosInfoSlotAA.length; ++i) {
			for (int j = 0; j < m_stPosInfoSlotAA[i].length; ++j) {
				m_stPosInfoSlotAA[i][j] = new SegmentPair2();
			}
		}
	}

	private boolean isParkingNotice;

	public void initNewLaneGuidData() {
		newLaneGuidance.laneList.clear();
		newLaneGuidance.laneCount = 0;

		int dataSize = GetNewLaneInfoDataSize();
		ByteBuffer streamData = ByteBuffer.allocate(dataSize);
		streamData.order(ByteOrder.LITTLE_ENDIAN);
		streamData.position(0);

		// New-lane display is on only when native code reports a positive data size. Zero turns it
		// off.
		if (dataSize <= 0) {
			setIsNewLane(false);
		} else {
			setIsNewLane(true);
		}

	}

	public void initNewLaneNdkData() {
		Natives.JNINewLaneData(null, 2, null);
	}

	public boolean useNewLaneGuide() { // 전체 차선정보 표출 여부 판단 메소드
		// Full lane info is hidden on road types 6 and 7, and when no new-lane data exists. It is
		// also hidden when highwayStatus is 0 and laneMode is 1 while a highway list exists or no
		// lanes are loaded.
		return !(m_MapMatchInfo.highwayStatus == 0 && m_stDriveInfo.laneInfo.laneMode == 1
				&& (getHighwayListCount() > 0 || singleton.newLaneGuidance.laneCount == 0))
				&& m_MapMatchInfo.roadType != 7
				&& m_MapMatchInfo.roadType != 6
				&& isNewLane();
	}

	public boolean IsLowSDKVersion() {
		return false;
	}

	public final NaviMode naviMode;

	public void setShowRoadWeatherData(boolean m_bDebugShowRoadWeatherData) {
		this.m_bDebugShowRoadWeatherData = m_bDebugShowRoadWeatherData;
	}

	public void setShowSectionData(boolean showSectionData) {
		m_bDebugShowSectionData = showSectionData;
	}

	public void setParkingNotice(boolean isNotice) {
		this.isParkingNotice = isNotice;
	}

	public void removeHistoryFromRecommendSearchList() {
		// Only the first two entries are checked. Walking backwards keeps unvisited indices valid
		// after a removal.
		for (int i = Math.min(2, m_RecommendSearchList.size()) - 1; i >= 0; --i) {
			if (m_RecommendSearchList.get(i).type == HistoryInfo.HistoryType.HISTORY_RECENTDESTINATION
					|| m_RecommendSearchList.get(i).type == HistoryInfo.HistoryType.HISTORY_RECENTSEARCH) {
				m_RecommendSearchList.remove(i);
			}
		}
	}

	// 화면 표출 시, 중복 히스토리 추가될 경우 filtering
	public void setRecommendSearchList(String encodeKeyword, Search_Recommend sr) {

		// Favorite names are lowercased as well, so matching ignores case. A null keyword throws
		// here.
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
				// The counters are raised before this check, so a third match of the same type is
				// skipped. At most two entries of each type are kept.
				if ((countFavorite > 2 && favoriteList.get(k).type == HistoryInfo.HistoryType.HISTORY_REGISTRATION)
						|| (countRecentdestination > 2 && favoriteList.get(k).type == HistoryInfo.HistoryType.HISTORY_RECENTDESTINATION)
						|| (countRecentSearch > 2 && favoriteList.get(k).type == HistoryInfo.HistoryType.HISTORY_RECENTSEARCH)) {
					continue;
				}
				m_RecommendSearchList.add(favoriteList.get(k));
				// At most three favorites go in before server results.
				if (++count >= 3) {
					break;
				}
			}
		}

		boolean insert = true;
		// Server results are de-duplicated by name only against the favorites added above, not
		// against each other.
		int listsize = m_RecommendSearchList.size();

		for (int i = 0; i < searchList.size(); i++) {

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
			// The check comes after adding, so the list can reach 21 entries.
			if (m_RecommendSearchList.size() > 20) {
				break;
			}
		}
	}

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

		// The mode type is set before the fuel type, which is keyed by that mode.
		naviMode.setCurrType(moodType.getIntValue());
		naviMode.setFuelTypeByModeType(moodType, fuelType);
	}

	public void setExpressMode(int nExpressMode) {
		mExpressMode = nExpressMode;
	}

	public void setLanguage(int language) {

		try {
			// The raw choice, including 1024, is what gets persisted. Only the value sent to
			// native code is resolved to a concrete language.
			AtlanSmart.prefs.edit().putInt("KEY_MULTI_LANGUAGE", language).apply();

			// 1024: follow the device locale
			if (language == 1024) {
				// With 1024, a Korean device locale gives 0 and any other locale gives 1.
				if ("ko".equals(Locale.getDefault().getLanguage())) {
					language = 0;
				} else {
					language = 1;
				}
			}
		} catch (Exception e) {
			// If the preference write fails, the value returned by getLanguage() is sent instead.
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
