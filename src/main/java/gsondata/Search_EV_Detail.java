/*
 * Holds one station detail record with fast and slow charger fields and copies it into a LOCINFO
 * through toDetailInfo. The constructor calls clear, which resets every string to empty, creates a
 * new Biz and allocates fresh fixed-size arrays, so a new or cleared instance has no null field
 * references. toDetailInfo writes Biz into the first four m_eBiz slots, copies the fast and slow
 * charger entries when their arrays are long enough, and then copies the status fields. toString
 * builds a debug string that includes Biz.
 */
package gsondata;

import androidx.annotation.NonNull;

import java.util.Arrays;

import kr.cyretro.atlansmart.STRUCT.LOCINFO;

public class Search_EV_Detail {
    public int PoiId;
    public String PoiStr;
    public String CateID;
    public String PoiX;
    public String PoiY;
    public String EPoiX;
    public String EPoiY;
    public String Distance;
    public String LHCodeNm;
    public String NAddrStr;
    public String JibunStr;
    public String TelNum;
    public Search_EV_Detail_Biz Biz;
    public String eSID;
    public String eAID;
    public String eAgency;
    public String eRate;
    public String eCls;
    public String[] eFast;
    public String eFastChargerStatus;
    public String eFastChargerPossiCnt;
    public String eFastChargerPossiCntTxt;
    public String[] eSlow;
    public String eSlowChargerStatus;
    public String eSlowChargerPossiCnt;
    public String eSlowChargerPossiCntTxt;
    public String[] eLocs;
    public int[] eChTypes;
    public String eFee;
    public String inputTime;
    public int[] eStationRepresentativeStatus;

    public Search_EV_Detail() {
        clear();
    }

    /**
     * Allocates new arrays rather than zeroing the old ones, so a LOCINFO that already received
     * eChTypes or eStationRepresentativeStatus keeps the earlier values. The sizes are eFast 3,
     * eSlow 2, eLocs 2, eChTypes 4 and eStationRepresentativeStatus 3; string slots start as null
     * and int slots as 0.
     */
    public void clear() {
        PoiId = 0;
        PoiStr = "";
        CateID = "";
        PoiX = "";
        PoiY = "";
        EPoiX = "";
        EPoiY = "";
        Distance = "";
        LHCodeNm = "";
        NAddrStr = "";
        JibunStr = "";
        TelNum = "";
        Biz = new Search_EV_Detail_Biz();
        eSID = "";
        eAID = "";
        eAgency = "";
        eRate = "";
        eCls = "";
        eFast = new String[3];
        eSlow = new String[2];
        eLocs = new String[2];
        eChTypes = new int[4];
        eFee = "";
        inputTime = "";
        eStationRepresentativeStatus = new int[3];
        eFastChargerStatus = "";
        eFastChargerPossiCnt = "";
        eFastChargerPossiCntTxt = "";
        eSlowChargerStatus = "";
        eSlowChargerPossiCnt = "";
        eSlowChargerPossiCntTxt = "";
    }

    /**
     * ev_detailobj.m_eBiz must have at least four slots. Slot 2 gets Cnt as text and slot 3 gets
     * Arrays.toString of the items, such as "[a, b]", or "null" when Item is null.
     */
    public void toDetailInfo(LOCINFO ev_detailobj) {
        ev_detailobj.m_eBiz[0] = Biz.Status;
        ev_detailobj.m_eBiz[1] = Biz.Memo;
        ev_detailobj.m_eBiz[2] = String.valueOf(Biz.Cnt);
        ev_detailobj.m_eBiz[3] = Arrays.toString(Biz.Item);
        ev_detailobj.m_eSID = eSID;
        ev_detailobj.m_eAID = eAID;
        ev_detailobj.m_eCls = eCls;
        // Indexes 0 to 2 need at least 3 entries, as clear() allocates; shorter arrays are
        // skipped.
        if (eFast.length > 2) {
            ev_detailobj.m_eFastName = eFast[0];
            ev_detailobj.m_eFastCnt = eFast[1];
            ev_detailobj.m_eFastChargeType = eFast[2];
            ev_detailobj.eChType = eChTypes;
        }
        if (eSlow.length > 1) {
            ev_detailobj.m_eSlowName = eSlow[0];
            ev_detailobj.m_eSlowCnt = eSlow[1];
        }
        // This assignment sits outside the eFast check, so eChType is set even when eFast has
        // fewer than three entries.
        ev_detailobj.eChType = eChTypes;
        ev_detailobj.m_eInputTime = inputTime;
        // Arrays are handed over by reference, so later writes into them through this object also
        // show up in the LOCINFO.
        ev_detailobj.m_eStationRepresentativeStatus = eStationRepresentativeStatus;
        ev_detailobj.m_eFastChargerStatus = eFastChargerStatus;
        ev_detailobj.m_eFastChargerPossiCnt = eFastChargerPossiCnt;
        ev_detailobj.m_eFastChargerPossiCntTxt = eFastChargerPossiCntTxt;
        ev_detailobj.m_eSlowChargerStatus = eSlowChargerStatus;
        ev_detailobj.m_eSlowChargerPossiCnt = eSlowChargerPossiCnt;
        ev_detailobj.m_eSlowChargerPossiCntTxt = eSlowChargerPossiCntTxt;
    }

    /**
     * Its toString starts with ", " so that it reads as a continuation when the outer toString
     * appends it.
     */
    public static class Search_EV_Detail_Biz {
        public String Status;
        public String Memo;
        public int Cnt;
        public String[] Item;

        @NonNull
        @Override
        public String toString() {
            return ", Search_EV_Detail_Biz {" +
                    " Status=" + Status +
                    ", Memo=" + Memo +
                    ", Cnt=" + Cnt +
                    ", Item=" + Arrays.toString(Item) +
                    "}";
        }
    }

    @NonNull
    @Override
    public String toString() {
        // PoiStr, PoiX, PoiY, EPoiX, EPoiY and eChTypes are left out of this output.
        return "Search_EV_Detail :: {" +
                " PoiId=" + PoiId +
                ", CateID=" + CateID +
                ", Distance=" + Distance +
                ", LHCodeNm=" + LHCodeNm +
                ", NAdderStr=" + NAddrStr +
                ", JibunStr=" + JibunStr +
                ", TelNum=" + TelNum +
                Biz.toString() +
                ", eSID=" + eSID +
                ", eAID=" + eAID +
                ", eAgency=" + eAgency +
                ", eRate=" + eRate +
                ", eCls=" + eCls +
                ", eFast=" + Arrays.toString(eFast) +
                ", eSlow=" + Arrays.toString(eSlow) +
                ", eLocs=" + Arrays.toString(eLocs) +
                ", eFee=" + eFee +
                ", inputTime=" + inputTime +
                ", eStationRepresentativeStatus=" + Arrays.toString(eStationRepresentativeStatus) +
                ", eFastChargerStatus=" + eFastChargerStatus +
                ", eFastChargerPossiCnt=" + eFastChargerPossiCnt +
                ", eFastChargerPossiCntTxt=" + eFastChargerPossiCntTxt +
                ", eSlowChargerStatus=" + eSlowChargerStatus +
                ", eSlowChargerPossiCnt=" + eSlowChargerPossiCnt +
                ", eSlowChargerPossiCntTxt=" + eSlowChargerPossiCntTxt +
                "}";
    }
}
