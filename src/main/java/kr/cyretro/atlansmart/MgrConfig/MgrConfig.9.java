package kr.cyretro.atlansmart.MgrConfig;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import androidx.car.app.CarContext;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Car.CarMapHolder;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviMode;
import kr.cyretro.atlansmart.ObClass.SimulationPanelView;
import kr.cyretro.atlansmart.STRUCT.UserInfo;
import kr.cyretro.atlansmart.SVC.DriveInfo2;
import kr.cyretro.atlansmart.SVC.NavState;
import kr.cyretro.atlansmart.SVC.ColumnArrays;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.Utils.NumericConverter;
import kr.cyretro.atlansmart.jni.Natives;

/**
 * Sends settings to the native engine through Natives.JNIMgrConfig as a command code plus a
 * little-endian byte array, so each payload's field order and widths must match what the native
 * side reads for that code.
 */
public class MgrConfig {
	/**
	 * c++와 동일하게 맞춰줌 ///
	 */
	
	private static final int SetProgramVersion = 9;
	private static final int SetTPEGRouteState = 34;
	private static final int SetReRouteFlag = 1;

	private static final int	SetNaviMode		= 164; // 네비 모드 설정

	public final static int	SetValidServiceData			= 141;
	
	public final static int	SyncOPIReadyState			= 129;
	
	public final static int	SyncOilInfo				= 132;
	
	private final static int UseCacheMapOnly			= 106;
	
	private final static int StartEstimateScaleForMBR			= 109;
	private final static int StartEstimateScaleForMBRAA			= 182;

	public final static int SetNetworkDraw						= 123;

	public final static int SetJNIDebugConfig					= 116;

	public final static int	SetMapTouchFlag				= 148;
	
	public final static int SetShowTpegLine					= 119; // 사고 및 교통 정보 이벤트 표시 여부

	public final static int SetRouteSummaryCongestedInfo		= 140; // 경로 개요 정체 정보 설정

	public final static int SetMapDevelopMode		= 139; // 맵 개발 모드 설정

	private final static int SyncEVDBReadyState			= 154;


	public final DriveInfo2 m_stDriveInfo;
	public final UserInfo m_stUserInfo;
	public final NaviMode naviMode;

	public int m_nProgramVersion;
	public int m_nTPEGRouteState;
	public SQLiteDatabase SQLiteDB;
	
	public int m_bSimulation; // 시뮬레이션 여부

	public float m_fFocusRGLineWidth;
	public float m_fUnFocusRGLineWidth;


	/**
	 * Last value sent with SetShowTpegLine.
	 */
	private int m_iShowTpegLine = 0; /*<< 이벤트 선 표시 정보 */

	public final AesCipher  m_cipher;


	public void SetJNIDebugConfig() {
		// 16 bytes: focus and unfocus line widths as floats, then the debug-info and school-zone
		// flags as ints.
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

	public void SetMapDevelopMode(boolean bIsDevelopMode){
		// apply() updates the in-memory preferences at once, so the read below returns the value
		// just stored.
		AtlanSmart.prefs.edit().putBoolean("KEY_MAP_DEVELOP_MODE", bIsDevelopMode).apply();

		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		int nIsDevelopMode = AtlanSmart.prefs.getBoolean("KEY_MAP_DEVELOP_MODE", false) ? 1 : 0;
		buffer.putInt(nIsDevelopMode);

		Natives.JNIMgrConfig(buffer.array(), SetMapDevelopMode, null);
	}
	public void SetMapLandAnalysisDebugInfo(String strTxt, int nCode) {
		// Length-prefixed text in the platform default charset: byte length, code, then the bytes
		// with no terminator. For example "abc" gives 4 + 4 + 3 = 11 bytes.
		ByteBuffer buffer = ByteBuffer.allocate(4 + 4 + strTxt.getBytes().length);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		buffer.putInt(strTxt.getBytes().length);
		buffer.putInt(nCode);
		buffer.put(strTxt.getBytes());

		Natives.JNIMgrConfig(buffer.array(), 159, null);
	}


	public void SetMapTouchFlag() {
		boolean bIsTouch = AppState.getInstance().mapTouchFlag;

		// This flag is sent as a single byte, not an int like most other flags.
		ByteBuffer buffer = ByteBuffer.allocate( 1);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.put((byte) (bIsTouch ? 1 : 0));

		Natives.JNIMgrConfig(buffer.array(), SetMapTouchFlag, null);
	}

	public void SetNaviMode(int iMode) {
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		buffer.putInt(iMode);

		Natives.JNIMgrConfig(buffer.array(), SetNaviMode, null);
	}

	public void SetNetworkDraw(int type) {
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		buffer.clear();
		buffer.putInt(type);

		Natives.JNIMgrConfig(buffer.array(), SetNetworkDraw, null);
	}

	public void SetOPIDrawOnNationalMap() {
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		int isShowOiInfo = AtlanSmart.prefs.getBoolean("KEY_MAP_OIL_INFO", true) ? 1 : 0;
		buffer.putInt(isShowOiInfo);

		Natives.JNIMgrConfig(buffer.array(), 125, null);

	}  

	public void SetProgramVersion()
	{
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		buffer.clear();
		buffer.putInt(m_nProgramVersion);

		Natives.JNIMgrConfig(buffer.array(), SetProgramVersion, null);
	}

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
		// The value sent is the reroute flag held in m_stDriveInfo.routeInfo.
		buffer.putInt(m_stDriveInfo.routeInfo.reRouteFlag);

		Natives.JNIMgrConfig(buffer.array(), SetReRouteFlag, null);
	}
	public void SetRouteSummaryCongestedInfo() {
		// Six four-byte fields in the order int, float, float, int, int, int. The final byte is
		// left zero.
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

	public void SetShowTpegLine(int iTpegLine) {
		// The native call is skipped when the value is unchanged. Since the cached value starts at
		// 0, a first call with 0 sends nothing.
		if (m_iShowTpegLine == iTpegLine)
			return;

		m_iShowTpegLine = iTpegLine;

		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		
		buffer.putInt(m_iShowTpegLine);

		Natives.JNIMgrConfig(buffer.array(), SetShowTpegLine, null);
	}

	/**
	 * Only the field and the simulation panel are updated, and no native call is made. Any
	 * non-zero value starts playback.
	 */
	public void SetSimulationMode(int bSimulation) {
		m_bSimulation = bSimulation;

		SimulationPanelView simulationPanelView = SimulationPanelView.getInstance();

		if (m_bSimulation == 0) {
			simulationPanelView.setPlaying(false);
		} else {
			simulationPanelView.setPlaying(true);
		}
	}

	public void SetTPEGRouteState(int nRouteState)
	{
		// The state is stored locally before it is sent.
		m_nTPEGRouteState = nRouteState;

		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		buffer.clear();
		buffer.putInt(m_nTPEGRouteState);

		Natives.JNIMgrConfig(buffer.array(), SetTPEGRouteState, null);
	}

	public void SetVMSDebugInfo(boolean isValid){
		ByteBuffer buffer = ByteBuffer.allocate(1);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.put((byte) (isValid ? 1 : 0));

		Natives.JNIMgrConfig(buffer.array(), 150, null);

	}

	public void SetValidServiceData(int nServiceDataCount){
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		
		buffer.putInt(nServiceDataCount);

		Natives.JNIMgrConfig(buffer.array(), SetValidServiceData, null);
	}

	public void StartEstimateScaleForMBR(boolean start) {
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		buffer.putInt(start ? 1 : 0);

		Natives.JNIMgrConfig(buffer.array(), StartEstimateScaleForMBR, null);
	}

	public void StartEstimateScaleForMBRAA(boolean start) {
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		buffer.putInt(start ? 1 : 0);

		Natives.JNIMgrConfig(buffer.array(), StartEstimateScaleForMBRAA, null);
	}

	public void SyncEVDBReadyState(boolean ready)
	{
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putInt(ready ? 1 : 0);

		Natives.JNIMgrConfig(buffer.array(), SyncEVDBReadyState, null);
	}

	public void SyncOPIReadyState(boolean ready)
	{
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putInt(ready ? 1 : 0);

		Natives.JNIMgrConfig(buffer.array(), SyncOPIReadyState, null);
	}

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
			// Only these fuel type codes change the indexes; any other type keeps index 0 for
			// both.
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

		// The engine state is prepared and refreshed before getState() is read below.
		EngineSettings.prepare();
		EngineSettings.refresh();
		// 다크 모드 설정이거나, 엔진 상태가 0이고 자동 모드이면 다크 색상 사용
		if (AtlanSmart.prefs.getInt("mapDayNight", 0) == 2
				|| (EngineSettings.getState() == 0 && AtlanSmart.prefs.getInt("mapDayNight", 0) == 0)) {
			// Dark colours sit four entries after their light ones, and the dark price colour is
			// at 7, so oil_color needs at least 8 entries.
			defaultColorIdx = defaultColorIdx + 4;
			defaultOilPriceColorIdx = 7; // dark
		}

		// The first character is dropped and the rest is parsed as hex; only the low 24 bits are
		// split out. For example "#336699" gives R 51, G 102, B 153.
		int oilTypeColor = Integer.parseInt(oilColorList[defaultColorIdx].substring(1), 16);
		oilColorRGB[0] = (oilTypeColor >> 16) & 0xFF;  // Red
		oilColorRGB[1] = (oilTypeColor >> 8) & 0xFF;   // Green
		oilColorRGB[2] = oilTypeColor & 0xFF; 
		
		int oilPriceColor = Integer.parseInt(oilColorList[defaultOilPriceColorIdx].substring(1), 16);
		oilPriceRGB[0] = (oilPriceColor >> 16) & 0xFF;  // Red
		oilPriceRGB[1] = (oilPriceColor >> 8) & 0xFF;   // Green
		oilPriceRGB[2] = oilPriceColor & 0xFF;

		// 60 bytes: fuel type int, three colour ints, three price-colour ints, then a 32-byte
		// name.
		ByteBuffer buffer = ByteBuffer.allocate(4 + (3 + 3) * 4 + 32);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		buffer.putInt(naviMode.getFuelTypeByModeType(naviMode.getCurrType(), 1));
		for (int i : oilColorRGB) {
			buffer.putInt(i);
		}
		for (int i : oilPriceRGB) {
			buffer.putInt(i);
		}

		// The name is copied into a fixed 32-byte field with a terminating zero, so its UTF-8 form
		// must be at most 31 bytes.
		byte[] oilNamebyteArray = new byte[32];
		byte[] utf8 = oilList[defaultOilListIdx].getBytes(StandardCharsets.UTF_8);
		System.arraycopy(utf8, 0, oilNamebyteArray, 0, utf8.length);
		oilNamebyteArray[utf8.length] = (byte)0;

		buffer.put(oilNamebyteArray, 0, 32);
		Natives.JNIMgrConfig(buffer.array(), SyncOilInfo, null);
	}

	public void SyncOilInfoAA()
	{
		Context context = AtlanSmart.appContext;
		// Nothing is sent when there is no application context.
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

		// Without a car context the light colours are always used.
		CarContext carContext = CarMapHolder.getInstance().getCarContext();
		if (carContext != null) {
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
		// 24 bytes: only the six colour ints. There is no fuel type or name, unlike SyncOilInfo,
		// though the same command code is used.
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

	public void SyncShowHighWayList(boolean bShow) {
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		buffer.putInt(bShow ? 1 : 0);

		Natives.JNIMgrConfig(buffer.array(), 137, null);
	}

	public void UseCacheMapOnly(boolean def) {

		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		buffer.position(0);
		buffer.putInt(def ? 1 : 0);

		Natives.JNIMgrConfig(buffer.array(), UseCacheMapOnly, null);
	}


	/**
	 * Keeps at most one UserData row: the table is cleared before the insert. The password is
	 * padded to the cipher block size and then encrypted.
	 */
	public void WriteUserData() throws IOException {


		try {
			Log.i("MgrConfig_SaveUserData", "V1 유저데이터 파일 디비에 저장 시작");

			// The database is fetched from the helper on first use and kept for later calls.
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
					String.valueOf(m_stUserInfo.loginOption) });
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the table is cleared again, so a half-written or stale login row does
			// not remain.
			try {
				SQLiteDB.execSQL("DELETE FROM UserData");
			} catch (SQLiteException s) {
				s.printStackTrace();
			}
		}

	}

	public void _GetRouteLinkInfo(int pathIndex, NavState[] m_stNavState) {
		// One route-link row is 104 bytes: 19 ints (76), four single bytes (80), four more ints
		// (96) and one long (104), read in that exact order below.
		ByteBuffer byteTemp = ByteBuffer.allocate(104);
		byteTemp.order(ByteOrder.LITTLE_ENDIAN);

		// The request is 8 bytes: the path index and then the row index.
		ByteBuffer buffer = ByteBuffer.allocate(8);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		// The table is reused if present and resized to scale rows. With scale 0 no rows are
		// fetched. pathIndex must be a valid index of m_stNavState with a non-null element.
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

			// The same command 60 goes through the Android Auto entry point when the route summary
			// was started from there.
			if( RouteManager.m_bIsStartRouteSummaryGuideFromAA )
			{
				Natives.JNIMgrConfigAA(buffer.array(), 60, byteTemp.array());
			}
			else
			{
				Natives.JNIMgrConfig(buffer.array(), 60, byteTemp.array());
			}


			// The native call fills the backing array directly, so reading starts at byte 0.
			byteTemp.position(0);
			m_stNavState[pathIndex].table.keys[i] = byteTemp.getInt();
			m_stNavState[pathIndex].table.values[i] = byteTemp.getInt();
			// Read as unsigned, so a raw value of 0xFFFFFFFF becomes 4294967295 rather than -1.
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

}
