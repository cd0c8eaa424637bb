package kr.cyretro.atlansmart.MgrConfig;

import android.util.Log;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.DrivingState;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviMode;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.ObClass.ObBaseView;
import kr.cyretro.atlansmart.STRUCT.HistoryInfo;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.STRUCT.NavStep;
import kr.cyretro.atlansmart.SVC.DriveInfo2;
import kr.cyretro.atlansmart.SVC.FileEntry;
import kr.cyretro.atlansmart.SVC.HighwayInfo;
import kr.cyretro.atlansmart.SVC.ProfileRecord;
import kr.cyretro.atlansmart.SVC.RouteNode;
import kr.cyretro.atlansmart.SVC.RouteSlot;
import kr.cyretro.atlansmart.jni.Natives;
import kr.cyretro.atlansmart.scenario.FavoriteManager;

/**
 * Holds navigation settings and popup flags, and copies route data from the native engine into
 * RouteSlot arrays. All native exchanges use little-endian byte buffers. Arguments are packed as
 * ints, and results are read from position 0.
 */
public class MgrConfig {
    public final NaviMode naviMode;
    private int m_ConfigVersion;
    private LOCINFO m_goalPosBackup;

    private int m_nSendCommentType;
    private boolean mIsSendCommentOnDrivingPreparedRecording;
    private int mSendCommentOnDrivingType;
    private boolean mSendCommentMapActiveFlag;
    private LOCINFO mSendCommentLocInfo;
    private String mSendCommentAddress;

    private boolean m_bIsShowMainAndroidAutoPopup;

    public final DriveInfo2 m_stDriveInfo;
    public final HighwayInfo m_stHighwayInfo;
    public ArrayList<HistoryInfo> m_RecommendSearchList;

    private int mExpressMode;
    private boolean isParkingNotice;
    private boolean isShowTruckSettingPopup;
    private boolean m_bDebugShowRoadWeatherData;

    private boolean m_bIsShowMainDetourPopup;

    private boolean m_bIsShowSummaryDetourPopup1;

    private boolean m_bIsShowSummaryDetourPopup2;

    private boolean m_bIsShowCautionPopup;

    /**
     * Fills route_s[index].posServiceData. It first gets the record count with command 18, which
     * takes no input. It then fetches each record with command 59, keyed by (index, i) as two
     * little-endian ints in an 8-byte buffer. Each reply is 412 bytes.
     */
    public void _GetRoutePosServiceData(int index, final RouteSlot[] route_s) {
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

        // Every native call in these route methods checks the same flag, so counts and records all
        // come from the same entry point.
        if (RouteManager.m_bIsStartRouteSummaryGuideFromAA) {
            Natives.JNIMgrConfigAA(null, 18, buf1.array());
        } else {
            Natives.JNIMgrConfig(null, 18, buf1.array());
        }
        size = buf1.getInt();

        if (route_s[index].posServiceData != null) {
            Arrays.fill(route_s[index].posServiceData, null);
            route_s[index].posServiceData = null;
        }

        // The array is always replaced, and a count of 0 leaves it empty. A negative count throws
        // NegativeArraySizeException.
        route_s[index].posServiceData = new ProfileRecord[size];

        for (int i = 0; i < size; i++) {
            // Both buffers are reset on each pass. Without this, putInt would run past the 8 bytes
            // of buf0, and getInt would read buf2 after the previous record's data. clear() does
            // not zero the bytes, so the native call must overwrite the reply.
            buf2.clear();
            buf0.clear();
            buf0.putInt(index);
            buf0.putInt(i);

            if (RouteManager.m_bIsStartRouteSummaryGuideFromAA) {
                Natives.JNIMgrConfigAA(buf0.array(), 59, buf2.array());
            } else {
                Natives.JNIMgrConfig(buf0.array(), 59, buf2.array());
            }

            route_s[index].posServiceData[i] = new ProfileRecord();
            int bool = buf2.getInt();
            // The reply starts with an int flag, and only 1 means a record follows. Otherwise the
            // slot keeps an empty ProfileRecord, so no entry is left null.
            if (bool == 1) {
                route_s[index].posServiceData[i].read(buf2);
            }
        }
    }

    /**
     * The order is fixed: layerCount comes from command 62, phase from command 56, then one entry
     * per layer from command 63. _GetRouteSummaryInfo sizes its array from the phase read here, so
     * this method must run first for the same index.
     */
    public void _GetRouteRoadData(int index, final RouteSlot[] route_s) {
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

        // The first getInt left position at 4, so the buffer is reset before it is reused.
        buf1.clear();

        if (RouteManager.m_bIsStartRouteSummaryGuideFromAA) {
            Natives.JNIMgrConfigAA(buf0.array(), 56, buf1.array());
        } else {
            Natives.JNIMgrConfig(buf0.array(), 56, buf1.array());
        }
        buf1.position(0);
        route_s[index].phase = buf1.getInt();

        ByteBuffer buf2;
        // The 4-byte argument buffer only fits index. The per-entry calls need (index, i), so an
        // 8-byte buffer replaces it.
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
            // Same flag rule as the position records: the entry is read only when the flag is 1,
            // and otherwise it stays an empty FileEntry.
            if (bool == 1) {
                route_s[index].entries[i].read(buf2);
            }
        }
    }

    /**
     * Reads the vertex count for the slot into offset with command 64. It then reads each vertex
     * with command 65 as two little-endian ints, x then y, into bounds.
     */
    public void _GetRouteSlotAllVertexWorldPoint(int index,
                                                 final RouteSlot[] route_s) {
        ByteBuffer buf0, buf1;

        buf0 = ByteBuffer.allocate(4);
        buf0.order(ByteOrder.LITTLE_ENDIAN);
        buf0.clear();
        buf0.putInt(index);

        buf1 = ByteBuffer.allocate(8);
        buf1.order(ByteOrder.LITTLE_ENDIAN);
        buf1.clear();

        // The old points are cleared only when the stored count is non-zero.
        if (route_s[index].offset != 0)
            Arrays.fill(route_s[index].bounds, null);

        if (RouteManager.m_bIsStartRouteSummaryGuideFromAA) {
            Natives.JNIMgrConfigAA(buf0.array(), 64, buf1.array());
        } else {
            Natives.JNIMgrConfig(buf0.array(), 64, buf1.array());
        }
        buf1.position(0);
        route_s[index].offset = buf1.getInt();

        ByteBuffer buf2 = ByteBuffer.allocate(8);
        buf2.order(ByteOrder.LITTLE_ENDIAN);
        buf2.clear();

        route_s[index].bounds = new GeoPoint[route_s[index].offset];
        for (int i = 0; i < route_s[index].offset; i++) {
            // buf1 is reset on each pass so that x and y are read from bytes 0 and 4.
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
     * reply is a 4-byte flag followed by 20 bytes for RouteNode.parse.
     */
    public void _GetRouteSummaryInfo(int index, final RouteSlot[] route_s) {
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
                route_s[index].layers[i].parse(buf1);
            }
        }
    }

    /**
     * The count from command 61 is stored in route_s[index].scale.
     */
    public void _GetTotalLinkCount(int index, final RouteSlot[] route_s) {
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

    /**
     * Shortens the first space-separated word, the region name, and joins the rest back with
     * single spaces. For example, "서울특별시 강남구 역삼동" becomes "서울시 강남구 역삼동". A first word not in the
     * list returns the input unchanged. "" and " " return "". A null input throws at
     * pAddress.length().
     */
    public String abbreviationAddress(String pAddress) {
        StringBuilder addr = new StringBuilder();
        if ("".equals(pAddress)) {
            return addr.toString();
        }
        if ((pAddress.length() == 1) && (" ".equals(pAddress))) {
            return addr.toString();
        } else {
            // split(" ") keeps empty strings between repeated spaces, so the rejoined text keeps
            // double spaces. A leading space makes mainAddr "", so the text falls through to the
            // unchanged branch.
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
                // Both spellings of Sejong map to the same short form, so the output does not
                // depend on which one the source used.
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

    /**
     * Inserts up to the first 3 recent history entries at positions 0 to count-1. They keep their
     * order and come before the existing items. Duplicates are not checked, so each call adds them
     * again.
     */
    public void addRecentToRecommendSearchList() {
        // 최근검색 위치정보를 추천목적지 리스트에 저장
        int listCount = FavoriteManager.getInstance().favoriteHistory.size();
        int count = 3;
        if (listCount < count) {
            count = listCount;
        }
        for (int i = 0; i < count; i++) {
            m_RecommendSearchList.add(i, FavoriteManager.getInstance().favoriteHistory.get(i));
        }
    }

    public long getDrivingDistance() {
        long ret = m_stDriveInfo.drivingData.distance;
        // A distance of 0 or less in the drive info falls back to DrivingState's total distance.
        if (ret <= 0) {
            ret = DrivingState.getInstance().totalDistance;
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
     * from altListCount instead of listCount.
     */
    public int getHighwayListCount() {
        if (m_stHighwayInfo == null) {
            return 0;
        } else {
            int count = 0;
            if (ObBaseView.sEnabled) {
                count = m_stHighwayInfo.altListCount;
            } else {
                count = m_stHighwayInfo.listCount;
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

    /**
     * The field's meaning is the reverse of this getter's result. The popup is due only in TRUCK
     * mode while the field is false.
     */
    public boolean getIsShowTruckSettingPopup() {
        boolean isShow = false;
        if (naviMode.getCurrType() == NaviModeType.TRUCK && !isShowTruckSettingPopup)
            isShow = true;

        return isShow;
    }

    /**
     * Always uses JNIMgrConfig, whatever the flag says. The reply has 4 doubles and 7 ints: 4*8 +
     * 7*4 = 60 bytes. The reads must keep exactly this order and these widths.
     */
    public NavStep getJniGPSInfo() {
        NavStep step = new NavStep();
        int l_size = 60;
        ByteBuffer buf = ByteBuffer.allocate(l_size);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.clear();

        Natives.JNIMgrConfig(null, 2, buf.array());
        buf.position(0);
        step.lat = buf.getDouble();
        step.lon = buf.getDouble();
        step.type = buf.getInt();
        step.seq = buf.getInt();
        step.distance = buf.getDouble();
        step.laneCount = buf.getInt();
        step.turnCode = buf.getInt();
        step.heading = buf.getDouble();
        step.duration = buf.getInt();
        step.timestamp = buf.getInt();
        step.stepIndex = buf.getInt();

        return step;
    }

    /**
     * A stored 1024 follows the device locale, giving 0 for "ko" and 1 otherwise. Any other stored
     * value is returned as is, without a range check. If reading prefs throws, the locale decides.
     */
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

    /**
     * Unlike getLanguage, this returns the raw stored value, so 1024 is passed through. It is also
     * 1024 when nothing is stored or the read throws.
     */
    public int getLanguageWithSystem() {
        int language = 1024;
        try {
            language = AtlanSmart.prefs.getInt("KEY_MULTI_LANGUAGE", 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return language;
    }

    /**
     * Returns 0 when no version has been stored. There is no exception fallback, unlike the
     * language getters.
     */
    public int getLocalConfigVersion() {
        int version = 0;
        version = AtlanSmart.prefs.getInt("KEY_CONFIG_VERSION", 0);
        return version;
    }

    /**
     * In NORMAL mode the app fuel type maps as 2→1, 1→0, 4→4 and 129→3, and any other value →0.
     * ELECTRIC mode always gives 2, and every other mode gives 0. The initial 2 is always
     * overwritten by the mode lookup.
     */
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

}
