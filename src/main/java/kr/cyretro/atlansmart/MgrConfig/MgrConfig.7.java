package kr.cyretro.atlansmart.MgrConfig;
import android.app.Activity;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import app.atlan.AtlanPaths;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.STRUCT.SafeCameraServiceData;
import kr.cyretro.atlansmart.SVC.IndexPair;
import kr.cyretro.atlansmart.SVC.FileEntry;
import kr.cyretro.atlansmart.jni.Natives;

/**
 * Reads navigation state from the native engine through Natives.JNIMgrConfig, which takes an
 * optional input array, a command code and an output array. Every buffer is little-endian so each
 * 4-byte int decodes in the same byte order it is written.
 */
public class MgrConfig {

	public int m_bSimulation;

	public float m_fFocusRGLineWidth;
	public float m_fUnFocusRGLineWidth;
	public final kr.cyretro.atlansmart.SVC.NavState m_stRGServiceData; //!< 경로안내 response 데이터
	public final IndexPair m_stLimitInfo;//!< TruckLimitInfo 정보

	public static final int IsRouting = 138;

	public boolean m_bGuideSafeDrive; //안전운전 보이스 시작/중지
	public int nSafeDriveGuideItem;
	public boolean m_bMapMiniMode; //미니 맵모드 (true:켜기, false:끄기) : 기본 값 false
	public boolean m_bSpeekerMode; //TTS 음성안내 - true면 켜져있음 (true:켜기,false:끄기) : 기본 값 false
	public boolean m_bAutoZoomLevel; //수동으로 지도 확대 축소시 자동 확대,축소 지도여부 : 기본 값 true
	public boolean m_bMapLaneInfo; //지도상 차선안내 여부 (true:사용,false:미사용) : 기본 값 true
	private static final int IsTPEGRouting = 174;

	public int m_nCarTypeDetail;
	public int m_nUserCode;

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
		// Only a native value of exactly 1 counts as routing. Any other value, including 2, is
		// false.
		return bIsRouting.getInt() == 1;
	}

	private int m_bValidServiceData;
	private static final int GetValidServiceData = 101;

	public int GetValidServiceData() {
		ByteBuffer bIsValidServiceData = ByteBuffer.allocate(Integer.SIZE / 8);
		bIsValidServiceData.order(ByteOrder.LITTLE_ENDIAN);
		bIsValidServiceData.clear();
		Natives.JNIMgrConfig(null, GetValidServiceData, bIsValidServiceData.array());
		bIsValidServiceData.position(0);
		// The value is stored through setValidServiceData before being returned, so the field
		// always holds the latest native result.
		setValidServiceData(bIsValidServiceData.getInt());
		return m_bValidServiceData;
	}

    public final SafeCameraServiceData m_stSafeCameraServiceData;
	private static final int GetSafeCameraServiceData = 39;

	public final SafeCameraServiceData m_stSafeCameraServiceDataInSection;
	private static final int GetSafeCameraServiceDataInSection = 172;

	private static final int IsReRouting = 173;
	public int m_nTPEGRouteState;

	private int m_nTpegCttState;

	private static final int GetTPEGRouteState = 33;

	private int m_iShowTpegLine;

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
		// Seven ints (28 bytes) in this order: type, code, distance, speedLimit, sectionSpeed, x,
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
		// The 352-byte reply has no result flag. read() starts parsing at byte 0.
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
		// Four ints with no leading result flag: two low values, then two high values. The
		// position is already 0 after clear().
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
		ByteBuffer bRouteTotalPtCount = ByteBuffer.allocate(Integer.SIZE / 8);
		bRouteTotalPtCount.order(ByteOrder.LITTLE_ENDIAN);
		ByteBuffer bRouteStart = ByteBuffer.allocate(Integer.SIZE / 8);
		bRouteStart.order(ByteOrder.LITTLE_ENDIAN);
		ByteBuffer bContainer = ByteBuffer.allocate(412);
		bContainer.order(ByteOrder.LITTLE_ENDIAN);

		bRouteTotalPtCount.clear();
		bRouteStart.clear();
		bContainer.clear();

		// Command 19 returns the number of route points. A negative count throws
		// NegativeArraySizeException here.
		Natives.JNIMgrConfig(null, 19, bRouteStart.array());
		int nRouteTotalPtCount = bRouteStart.getInt();

		// 기존 좌표 데이터 삭제
		if(m_stRGServiceData.records != null) {
			Arrays.fill(m_stRGServiceData.records, null);
			m_stRGServiceData.records = null;
		}

		m_stRGServiceData.records = new kr.cyretro.atlansmart.SVC.ProfileRecord[nRouteTotalPtCount];

		// Each point is requested by its index, written as a 4-byte int. In the 412-byte reply the
		// first int is a result flag. Only a flag of exactly 1 reads the record from byte 4 on;
		// otherwise the slot keeps an empty ProfileRecord, never null.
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
		ByteBuffer bCount = ByteBuffer.allocate(Integer.SIZE / 8);
		bCount.order(ByteOrder.LITTLE_ENDIAN);
		bCount.clear();
		// Command 52 gives the road count and command 11 the phase count. GetRouteSummaryInfo
		// sizes its layers from phase, so this method must run first.
		Natives.JNIMgrConfig(null, 52, bCount.array());
		bCount.position(0);
		m_stRGServiceData.roadCount = bCount.getInt();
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
		if (m_stRGServiceData.roads != null) {
			Arrays.fill(m_stRGServiceData.roads, null);
			m_stRGServiceData.roads = null;
		}

		m_stRGServiceData.roads = new FileEntry[m_stRGServiceData.roadCount];

		for (int i = 0; i < m_stRGServiceData.roadCount; i++) {
			bRoadData.clear();
			bRoadIndex.clear();
			bRoadIndex.putInt(i);
			Natives.JNIMgrConfig(bRoadIndex.array(), 53, bRoadData.array());
			m_stRGServiceData.roads[i] = new FileEntry();
			// clear() left the position at 0, so this reads the leading result flag. The FileEntry
			// is only filled when the flag is 1.
			if (bRoadData.getInt() == 1)
				m_stRGServiceData.roads[i].read(bRoadData);
		}
	}

	/**
	 * for Link
	 */
	public void GetRouteLinkInfo() {
		// 26 ints is 104 bytes per link: 19 ints (0..75), four single bytes (76..79), four ints
		// (80..95) and one long (96..103). The trailing offsets below count from the starts field
		// at byte 16, so "+60" is byte 76. Adding or reordering a field must keep this sum.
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
			// Relies on scale already being set by GetTotalLinkCount, since the table is sized
			// from it. If any read throws, the rest of the rows keep their cleared values and the
			// new log file is not started.
			for (int i = 0; i < m_stRGServiceData.scale; i++) {
				byBuf.clear();
				bTotalLinkCount.clear();
				bTotalLinkCount.putInt(i);
				Natives.JNIMgrConfig(bTotalLinkCount.array(), 16, byBuf.array());
				byBuf.position(0);
				m_stRGServiceData.table.keys[i] = byBuf.getInt();
				m_stRGServiceData.table.values[i] = byBuf.getInt();
				// The native value arrives as a signed int and is widened without sign, so -1
				// becomes 4294967295.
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

            kr.cyretro.atlansmart.Debug.RouteGuidanceLogger.INSTANCE.startNewLogFile();

        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * 경로 요약 정보 요청
	 */
	public void GetRouteSummaryInfo() {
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

		// Each 24-byte reply starts with a result flag. A layer whose flag is not 1 stays an empty
		// RouteNode.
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
	@annotation.LintIgnore({"MissingPermission", "HardwareIds"})
	public boolean LoadPreferenceData() {

		m_bSpeekerMode = AtlanSmart.prefs.getBoolean("switchSpeakerModeNew", false);

		// Only probes the stored type. A value saved with another type throws here and is removed,
		// so later reads fall back to defaults.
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
			int map3D = AtlanSmart.prefs.getInt("mapMode", 1);
			(AppState.getInstance()).map3DMode = (map3D == 1);
		}catch (Exception e) {
			AtlanSmart.prefs.edit().remove("mapMode").apply();
			e.printStackTrace();
		}

		try {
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
			reader = new BufferedReader(
					new InputStreamReader(new FileInputStream(AtlanPaths.userDataPath + "AtlanSmartConfig.archive"), StandardCharsets.UTF_8));
			inLine = reader.readLine();

			if (inLine == null || "".equals(inLine))
				return false;

			// The file holds one ';'-separated line. Fields 3, 4, 6 and 7 are used. A line with
			// fewer than 8 fields throws ArrayIndexOutOfBoundsException, which the outer catch
			// turns into false.
			String aryDataFromFile[] = inLine.split(";");

			try {

				m_nUserCode = Integer.parseInt(aryDataFromFile[3]);
				m_nCarTypeDetail= Integer.parseInt(aryDataFromFile[4]);
				m_fFocusRGLineWidth = Float.parseFloat(aryDataFromFile[6]);
				m_fUnFocusRGLineWidth = Float.parseFloat(aryDataFromFile[7]);

				// A non-positive user code is replaced by a generated id or the positive hash of
				// the line number. A hash of 0 stays 0, and Integer.MIN_VALUE stays negative after
				// negation.
				if (m_nUserCode <= 0) {
					TelephonyManager manager = (TelephonyManager) AtlanSmart.appContext.getSystemService(Activity.TELEPHONY_SERVICE);
					if (manager == null || manager.getLine1Number() == null || manager.getLine1Number().equals(""))
						m_nUserCode = generateUniqueId();
					else
					{
						m_nUserCode = manager.getLine1Number().hashCode();
						if(m_nUserCode <= 0)
							m_nUserCode *= -1;
					}
				}
			}catch (NumberFormatException ex) {
				// The finally block closes the reader again. A second close on a BufferedReader
				// has no further effect.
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

		// Reached only when the file parsed completely. Any early false return skips the native
		// configuration, network draw and congestion setup.
		SetJNIConfiguration();

		// The saved flag is passed to the native side as 1 or 0.
		if (AtlanSmart.prefs.getBoolean("KEY_NETWORKDRAW", false)) {
			MgrConfig.getInstance().SetNetworkDraw(1);
		} else {
			MgrConfig.getInstance().SetNetworkDraw(0);
		}

		MgrConfig.getInstance().SetRouteSummaryCongestedInfo();

		return true;
	}
}
