package kr.cyretro.atlansmart.MgrConfig;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.STRUCT.PoiInfo;
import kr.cyretro.atlansmart.jni.Natives;

public class MgrConfig {
	public LOCINFO		m_stDetailLocInfo = null;
	public final PoiInfo	m_ApptoAppSubInfo;

	public double m_curWgs84X = 0.0;
	public double m_curWgs84Y = 0.0;

	private final static int GetDetailedDataOfGuidePoint = 5;
private final static int GetCurWgs84 = 36;

	private final static int    SyncEVInfo = 155;
	private final static int ClearMapAnalysisData = 160;

	private final static int	DrawMap = 111;
	private static MgrConfig singleton = null;

	public static final int	GetCloudNetworkMatching = 142;

    private int GetSelectedSafeVoice() {
        int allowType = 0;

        // Builds a bit mask, one bit per voice alert, and every preference not yet stored counts
        // as on. With all seven on the mask is 0x7F (127).
        if (AtlanSmart.SP.getBoolean("overspeed", true)) allowType = allowType | (1 << 0);    // 과속제한
        if (AtlanSmart.SP.getBoolean("signal", true)) allowType = allowType | (1 << 1);   // 신호과속
        if (AtlanSmart.SP.getBoolean("accident", true)) allowType = allowType | (1 << 2);
        if (AtlanSmart.SP.getBoolean("parking", true)) allowType = allowType | (1 << 3);
        if (AtlanSmart.SP.getBoolean("curve", true)) allowType = allowType | (1 << 4);
        if (AtlanSmart.SP.getBoolean("traficinfo", true)) allowType = allowType | (1 << 5);
        if (AtlanSmart.SP.getBoolean("audioGuideETC", true)) allowType = allowType | (1 << 6);

        return allowType;
    }
    /**
     * Sends the EV colour for the current map theme as three little-endian ints (R, G, B), 12
     * bytes in all.
     */
    private void SyncEVInfo() {
        String[] ev_color = AtlanSmart.appContext.getResources().getStringArray(R.array.ev_color);
        String colorString = "";
        int[] arr_rgb = new int[3];

        // The engine is started and refreshed before initEngine() is read for the automatic
        // day/night check below.
        EngineSettings.startEngine();
        EngineSettings.refresh();
        // 야간 색상: 야간 모드(2) 또는 자동 모드(0)에서 엔진 값이 0일 때
        if (AtlanSmart.SP.getInt("mapDayNight", 0) == 2
                || (EngineSettings.initEngine() == 0 && AtlanSmart.SP.getInt("mapDayNight", 0) == 0)) {
            // Index 1 is the night colour. The leading character is dropped and the rest is read
            // as hex, so "#FF8000" gives 255, 128, 0.
            colorString = ev_color[1];
            colorString = colorString.substring(1);
            int color = Integer.parseInt(colorString, 16);
            arr_rgb[0] = (color >> 16) & 0xFF;
            arr_rgb[1] = (color >> 8) & 0xFF;
            arr_rgb[2] = color & 0xFF;

        } else {
            // Index 0 is the day colour, parsed the same way as the night one.
            colorString = ev_color[0];
            colorString = colorString.substring(1);
            int color = Integer.parseInt(colorString, 16);
            arr_rgb[0] = (color >> 16) & 0xFF;
            arr_rgb[1] = (color >> 8) & 0xFF;
            arr_rgb[2] = color & 0xFF;
        }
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
		// The UUID text is hashed to an int, and its minus sign is stripped before parsing, so the
		// result has no sign.
		String str=""+idOne;
		int uid=str.hashCode();
		String filterStr=""+uid;
		str=filterStr.replaceAll("-","");
		return Integer.parseInt(str);
	}

	public static MgrConfig getInstance() {
		// The lock is taken only while no instance exists, and the null check is repeated inside
		// it so two threads cannot both create one.
		if (singleton == null) {
			synchronized (MgrConfig.class) {
				if (singleton == null) {
					singleton = new MgrConfig();
				}
			}

		}
		return singleton;
	}

	/**
	 * Resets the app-to-app POI to empty text, zero coordinates and closed, but leaves it visible.
	 */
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

	public void DrawMap(boolean is_com_event, boolean is_need_clean_dialog) {
		// Two little-endian ints, each 1 or 0, in the order is_com_event then
		// is_need_clean_dialog.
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


	/**
	 * Copies the given POI into m_stDetailLocInfo, trimming the text fields. A fresh LOCINFO is
	 * made only when one already exists.
	 */
	public void CopyDetailLocInfo(final LOCINFO pDetailPoiData) {

		if (m_stDetailLocInfo != null) {
			m_stDetailLocInfo = null;
			m_stDetailLocInfo = new LOCINFO();
		}

		m_stDetailLocInfo.m_nPoiID = pDetailPoiData.m_nPoiID;
        m_stDetailLocInfo.m_nSearchTYPE = pDetailPoiData.m_nSearchTYPE;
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
        // At most 16 entrance coordinates are copied, whatever m_nEntCnt says.
        if (pDetailPoiData.m_nEntCnt > 0) {
            System.arraycopy(
                    pDetailPoiData.m_nEPoirCoordArr, 0,
                    m_stDetailLocInfo.m_nEPoirCoordArr, 0, Math.min(pDetailPoiData.m_nEPoirCoordArr.length, 16));
        }

        // The charger ID is taken only in electric mode, while an EV session ID is set and the
        // source ID is non-empty. Otherwise the previous m_eSID stays.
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

    public boolean GetCloudNetworkMatching() {

		// Four-byte reply buffer that the native call fills. Only a value of 1 counts as matched,
		// and anything else returns false.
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

		// The request is the point kind as one little-endian int.
		ByteBuffer sendBuffer = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE);
		sendBuffer.order(ByteOrder.LITTLE_ENDIAN);

		sendBuffer.clear();
		sendBuffer.putInt(kind);

		// 576-byte reply, handed at position 0 to the caller's object, which is filled in place.
		ByteBuffer buffer = ByteBuffer.allocate(576);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		Natives.JNIMgrConfig(sendBuffer.array(), GetDetailedDataOfGuidePoint, buffer.array());

		GUIDEPOINTDATA SetGuideData = guidePointData;
		SetGuideData.SetData(buffer);
	}

    public void GetCurWgs84() {
        ByteBuffer sendBuffer = ByteBuffer.allocate(Double.SIZE / Byte.SIZE *2);  // double * 2
        sendBuffer.order(ByteOrder.LITTLE_ENDIAN);

        sendBuffer.clear();
        sendBuffer.position(0);
        // The native call fills 16 bytes. They are read in order, X then Y, because each relative
        // getDouble advances the position.
        Natives.JNIMgrConfig(null, GetCurWgs84, sendBuffer.array());

		m_curWgs84X = sendBuffer.getDouble();
		m_curWgs84Y = sendBuffer.getDouble();
    }

	public void ClearMapAnalysisData() {
		Natives.JNIMgrConfig(null, ClearMapAnalysisData, null);
	}

}
