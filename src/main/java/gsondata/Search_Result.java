/*
 * Holds one page of a location search response and turns it into LOCINFO records. The top-level
 * counts and the Item array describe the page. Each Result_Item may carry nested blocks: a fuel
 * station (OilData), extra details (DetailInfo), a charging station (ECarInfo) and parking
 * (ParkingInfo). getLocInfoList walks the first ItemCnt items and copies and normalises their
 * fields into new LOCINFO objects. It also writes paging state on the object from
 * MgrConfig.getInstance(): totals, page count, item count and search type only when IsResetVal is
 * true, and the current page whenever an item is converted. A parse or null failure on any item
 * throws, and no list comes back.
 */
package gsondata;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;

import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.scenario.MultiEntry;

/**
 * TotCnt counts matches across every page, while ItemCnt counts the entries of Item on this page.
 * getLocInfoList reads only the first ItemCnt entries, so Item must hold at least that many.
 */
public class Search_Result {
    /**
     * A value of 0 makes getLocInfoList return an empty list and zero the shared count and page
     * total.
     */
    public int TotCnt;
    public int CurPgNo;
    public int ItemCnt;
    /**
     * A negative value is stored as 0 in m_nSearchType when totals are reset.
     */
    public int SchType;
    public Result_Item[] Item;

    /**
     * getLocInfoList copies DExt, Pnts, Repl and Cnt, and reads the Item array only at index 0 and
     * only when Cnt is above 0.
     */
    public static class DetailInfo {
        /**
         * Type holds a number as text. An empty string maps to 0 and anything else goes through
         * Integer.parseInt, so when it is read it must be non-null and numeric.
         */
        public static class DetailInfo_Item {
            String Type;
            String OpiType;
            int Capa;
            String Desc;
            String Keys;
            int Pics;

            @NonNull
            @Override
            public String toString() {
                return "DetailInfo_Item :: {Type=" + Type + ", OpiType=" + OpiType + ", Capa=" + Capa + ", Desc=" + Desc + ", Keys=" + Keys + ", Pics=" + Pics + '}';
            }
        }

        int DExt;
        float Pnts;
        int Repl;
        int Cnt;
        Search_Result.DetailInfo.DetailInfo_Item[] Item;

        @NonNull
        @Override
        public String toString() {
            // Arrays.toString prints each DetailInfo_Item through its own toString, or prints null
            // when the array is null.
            return "DetailInfo :: {" +
                    ", DExt=" + DExt +
                    ", Pnts=" + Pnts +
                    ", Repl=" + Repl +
                    "Cnt=" + Cnt +
                    Arrays.toString(Item) +
                    '}';
        }
    }

    /**
     * Every value is kept as a string and copied to the LOCINFO without parsing.
     */
    public static class ParkingInfo {
        String ParkingId;
        String inputTime;
        String totalCnt;
        String usingCnt;
        String availCnt;

        @NonNull
        @Override
        public String toString() {
            return "ParkingLot{" +
                    "ParkingId='" + ParkingId +
                    ", inputTime='" + inputTime +
                    ", totalCnt='" + totalCnt +
                    ", usingCnt='" + usingCnt +
                    ", availCnt='" + availCnt +
                    '}';
        }
    }

    /**
     * cwsh_yn, maint_yn, cvs_yn and clo_yn are compared with equals, so they must be non-null
     * whenever this block is present. lpg_yn, self_yn and self24_yn are copied as text.
     */
    public static class OilData {
        String gasStationId;
        String inputTime;
        String oilBrand;
        String gasBrand;
        String gasStationName;
        String cwsh_yn;
        String maint_yn;
        String cvs_yn;
        String clo_yn;
        String lpg_yn;
        String self_yn;
        String self24_yn;
        int oilCount;
        /**
         * Each row pairs a fuel code at index 0 with a price at index 1. The first oilCount rows
         * are read, so the array needs at least that many rows of two values.
         */
        int[][] oilPrices;

        @NonNull
        @Override
        public String toString() {
            // Arrays.deepToString prints the values of each inner row rather than an array
            // identity.
            return "OilData{" +
                    "gasStationId='" + gasStationId + '\'' +
                    ", inputTime='" + inputTime + '\'' +
                    ", oilBrand='" + oilBrand + '\'' +
                    ", gasBrand='" + gasBrand + '\'' +
                    ", gasStationName='" + gasStationName + '\'' +
                    ", cwsh_yn='" + cwsh_yn + '\'' +
                    ", maint_yn='" + maint_yn + '\'' +
                    ", cvs_yn='" + cvs_yn + '\'' +
                    ", clo_yn='" + clo_yn + '\'' +
                    ", lpg_yn='" + lpg_yn + '\'' +
                    ", self_yn='" + self_yn + '\'' +
                    ", self24_yn='" + self24_yn + '\'' +
                    ", oilCount='" + oilCount + '\'' +
                    ", oilPrices=" + Arrays.deepToString(oilPrices) +
                    '}';
        }
    }

    /**
     * eChTypes is copied element by element into LOCINFO.eChType, which must be at least as long.
     * eFast and eSlow are read by position.
     */
    public static class ECarInfo {
        String eSID;
        String eAID;
        String eAgency;
        String eStat;
        String eCls;
        int[] eChTypes;
        String[] eFast, eSlow; // [충전기 명칭, coFastNum, FastchgType, ..]
        String inputTime;
        int[] eStationRepresentativeStatus;
        String eFastChargerStatus;
        String eFastChargerPossiCnt;
        String eFastChargerPossiCntTxt;
        String eSlowChargerStatus;
        String eSlowChargerPossiCnt;
        String eSlowChargerPossiCntTxt;

        @NonNull
        @Override
        public String toString() {
            return "eCar :: {" +
                    "eSID=" + eSID +
                    ", eAID=" + eAID +
                    ", eAgency=" + eAgency +
                    ", eCls=" + eCls +
                    ", eStat=" + eStat +
                    ", eFast=" + Arrays.toString(eFast) +
                    ", eSlow=" + Arrays.toString(eSlow) +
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

    /**
     * Same as getLocInfoList(true), so the shared totals, page count, item count and search type
     * are overwritten on every call.
     */
    public ArrayList<LOCINFO> getLocInfoList(){ return getLocInfoList(true);}

    @NonNull
    @Override
    public String toString() {
        // Items appear through Result_Item.toString because Arrays.toString calls it for each
        // entry.
        return "Search_Result{" +
                "TotCnt=" + TotCnt +
                ", CurPgNo=" + CurPgNo +
                ", ItemCnt=" + ItemCnt +
                ", SchType=" + SchType +
                ", Item=" + Arrays.toString(Item) +
                '}';
    }

    /**
     * Builds one LOCINFO per item, in Item order, into a new list. Both exits return that list,
     * and it is empty when TotCnt is 0. With IsResetVal false, m_nCurPage is the only shared field
     * written, apart from the TotCnt of 0 case.
     */
    @Nullable
    public ArrayList<LOCINFO> getLocInfoList(boolean IsResetVal) {
        MgrConfig MainConfig = MgrConfig.getInstance();
        ArrayList<LOCINFO> aListResult_Item = new ArrayList<>();
        // A zero total clears the shared count and page total even when IsResetVal is false. It
        // returns before ItemCnt or Item are touched.
        if (TotCnt == 0) {
            MainConfig.m_nLocTotCnt = 0;
            MainConfig.m_nTotalPage = 0;
            return aListResult_Item;
        }

        if (IsResetVal) {
            MainConfig.m_nLocTotCnt = TotCnt;
            // Pages hold 50 results, rounded up. 120 gives 120 / 50 = 2 with remainder 20, so 3
            // pages; 100 gives exactly 2.
            MainConfig.m_nTotalPage = MainConfig.m_nLocTotCnt / 50;
            if ((MainConfig.m_nLocTotCnt % 50) > 0) {
                ++MainConfig.m_nTotalPage;
            }
        }

        if (IsResetVal) {
            // This is the number of items on this page, not the overall total.
            MainConfig.m_nLocCount = ItemCnt;
            MainConfig.m_nSearchType = Math.max(SchType, 0);
        }

        for (int i = 0; i < ItemCnt; i++) {
            LOCINFO locInfo = new LOCINFO();
            // Throws ArrayIndexOutOfBoundsException if Item is shorter than ItemCnt, and
            // NullPointerException if the entry is null.
            Result_Item resultItem = this.Item[i];

            // A null or empty id becomes 0. Any other text must parse as an int, or
            // NumberFormatException leaves the method with no list.
            locInfo.m_nPoiID = (resultItem.PoiID == null || resultItem.PoiID.equals("")) ? 0 : Integer.parseInt(resultItem.PoiID);
            // Title and subtitle both start as the same POI string.
            locInfo.m_szLocSubTitle = locInfo.m_szLocTitle = resultItem.PoiStr;
            locInfo.m_szLcodeAddress = resultItem.LHCodeNm;
            locInfo.m_szHcodeAddress = resultItem.HCodeNm;
            locInfo.m_LCodeNm = resultItem.LCodeNm;
            locInfo.m_szNewAddress = resultItem.NAddrStr;
            locInfo.m_szJibun = resultItem.JibunStr;
            locInfo.m_szBuildingName = resultItem.BName;

            locInfo.m_PName = resultItem.PName;

            // Only positive distances are kept, so 0 and -5 both become -1.
            locInfo.m_nDistance = resultItem.Distance > 0 ? resultItem.Distance : -1;

            // Negative coordinates are clamped to 0, and the E coordinates below follow the same
            // rule.
            locInfo.m_nPoiCoordX = Math.max(resultItem.PoiX, 0);
            locInfo.m_nPoiCoordY = Math.max(resultItem.PoiY, 0);

            locInfo.m_nEPoiCoordX = Math.max(resultItem.EPoiX, 0);
            locInfo.m_nEPoiCoordY = Math.max(resultItem.EPoiY, 0);

            // True when the item counts at least one attached sub-POI.
            locInfo.m_bAttatchedBuilding = (resultItem.SubPoiEx > 0);
            locInfo.m_nAddrType = Math.max(resultItem.AddrType, 0);

            locInfo.m_szTelNum = resultItem.TelNum;

            // This runs inside the loop, so the current page is updated on any call with at least
            // one item, whatever IsResetVal is. It is left untouched when ItemCnt is 0.
            MainConfig.m_nCurPage = CurPgNo;

            locInfo.m_strSchTime = resultItem.SchTime;
            locInfo.m_strResultId = resultItem.ResultID;

            locInfo.m_nAddrecode = resultItem.AddrCode;

            if (resultItem.MultiEnts != null) {
                // The count is capped at 16 before the array is sized, so Ents needs at least
                // min(EntCnt, 16) rows of two values.
                locInfo.m_nEntCnt = resultItem.MultiEnts.EntCnt;
                // 사이즈 조정 (최대 16)
                if (locInfo.m_nEntCnt > 16)
                    locInfo.m_nEntCnt = 16;
                locInfo.m_nEPoirCoordArr = new int[locInfo.m_nEntCnt][2];
                // Each coordinate is multiplied by 0x80000 = 524288 and the cast truncates toward
                // zero. So 0.5 becomes 262144, -0.5 becomes -262144, and 1.0000019 becomes 524288.
                for (int j = 0; j < locInfo.m_nEntCnt; j++) {
                    // 변환 비율 * 2 ^ 19
                    locInfo.m_nEPoirCoordArr[j][0] = (int) (resultItem.MultiEnts.Ents[j][0] * 0x80000);
                    locInfo.m_nEPoirCoordArr[j][1] = (int) (resultItem.MultiEnts.Ents[j][1] * 0x80000);
                    // Logs each converted pair at info level under the tag "tracer".
                    Log.i("tracer", "tracer Ents int coordX : "+locInfo.m_nEPoirCoordArr[j][0]+", int coordY : "+locInfo.m_nEPoirCoordArr[j][1]);
                }
            }

            locInfo.m_nRoadPoi = resultItem.RoadPoi;
            OilData oilData = resultItem.Opi;
            if (oilData != null) {
                // Uses the same null-or-empty-to-0 rule as PoiID.
                locInfo.m_nGasStationId = (oilData.gasStationId == null || oilData.gasStationId.equals("")) ? 0 : Integer.parseInt(oilData.gasStationId);
                locInfo.m_szInputTime   = oilData.inputTime;
                locInfo.m_szOilBrand    = oilData.oilBrand;
                locInfo.m_szGasBrand    = oilData.gasBrand;
                locInfo.m_szGasStationName = oilData.gasStationName;
                // Only the exact text "Y" sets these flags, so "y", "N" or anything else leaves
                // them false.
                locInfo.m_bCarWash      = oilData.cwsh_yn.equals("Y");
                locInfo.m_bMaintenance  = oilData.maint_yn.equals("Y");
                locInfo.m_bConvenienceStore = oilData.cvs_yn.equals("Y");
                // Maps clo_yn to m_nBusiness: Y to 0, N to 1, C to 2, U to 3, T to 4. Any other
                // value also gives 0, the same as Y.
                if (oilData.clo_yn.equals("Y"))
                    locInfo.m_nBusiness = 0;            // 영업
                else if (oilData.clo_yn.equals("N"))
                    locInfo.m_nBusiness = 1;            // 정상
                else if (oilData.clo_yn.equals("C"))
                    locInfo.m_nBusiness = 2;            // 임시휴업
                else if (oilData.clo_yn.equals("U"))
                    locInfo.m_nBusiness = 3;            // 일시중지
                else if (oilData.clo_yn.equals("T"))
                    locInfo.m_nBusiness = 4;            // 신규
                else
                    locInfo.m_nBusiness = 0;
                locInfo.m_szLpgState    = oilData.lpg_yn;
                locInfo.m_szSelfStatus  = oilData.self_yn;
                locInfo.m_sz24HoursSelfStatus   = oilData.self24_yn;
                locInfo.m_nOilCount = oilData.oilCount;
                // Each known code fills one price field, and other codes are skipped. If a code
                // repeats, the later row wins: rows {1,1650} then {1,1700} leave 1700 in
                // m_szGasolinePrice.
                for (int k = 0; k < locInfo.m_nOilCount; k++) {
                    switch (oilData.oilPrices[k][0]) {
                        case 1:
                            locInfo.m_szGasolinePrice = oilData.oilPrices[k][1];
                            break;
                        case 2:
                            locInfo.m_szDieselPrice = oilData.oilPrices[k][1];
                            break;
                        case 129:
                            locInfo.m_szLpgPrice = oilData.oilPrices[k][1];
                            break;
                        case 4:
                            locInfo.m_szPreGasolinePrice = oilData.oilPrices[k][1];
                            break;
                        default:
                            break;
                    }
                }
            }
            DetailInfo detailInfo = resultItem.Detail;
            if (detailInfo != null) {
                locInfo.m_DetailExtCnt = detailInfo.DExt;
                locInfo.m_DetailPnts = detailInfo.Pnts;
                locInfo.m_DetailRepl = detailInfo.Repl;
                locInfo.m_DetailCount = detailInfo.Cnt;
                if (locInfo.m_DetailCount > 0) {
                    // Type is compared with equals before parsing, so a null Type throws. "" gives
                    // 0 and "12" gives 12.
                    locInfo.m_DetailType = detailInfo.Item[0].Type.equals("") ? 0 : Integer.parseInt(detailInfo.Item[0].Type);
                    locInfo.m_DetailOpiType = detailInfo.Item[0].OpiType;
                    locInfo.m_DetailDesc = detailInfo.Item[0].Desc;
                    locInfo.m_DetailKeys = detailInfo.Item[0].Keys;
                    locInfo.m_DetailCapa = detailInfo.Item[0].Capa;
                    locInfo.m_DetailPics = detailInfo.Item[0].Pics;
                }
            }
            ECarInfo eCar = resultItem.eCar;
            // eChTypes, eFast and eSlow must all be non-null here, and eChTypes must fit into
            // locInfo.eChType or System.arraycopy throws.
            if (eCar != null) {
                locInfo.m_eSID = eCar.eSID;
                locInfo.m_eAID = eCar.eAID;
                locInfo.m_eAgency = eCar.eAgency;
                locInfo.m_eCls = eCar.eCls;
                locInfo.m_eStat = eCar.eStat;
                //eChTypes
                System.arraycopy(eCar.eChTypes, 0, locInfo.eChType, 0, eCar.eChTypes.length);
                // eFast
                String[] eFast = eCar.eFast;
                // Only an eFast of at least three entries and an eSlow of at least two are read.
                // A null array throws.
                if (eFast.length > 2) {
                    locInfo.m_eFastName = eFast[0];
                    locInfo.m_eFastCnt = eFast[1];
                    locInfo.m_eFastChargeType = eFast[2];
                }
                String[] eSlow = eCar.eSlow;
                if (eSlow.length > 1) {
                    locInfo.m_eSlowName = eSlow[0];
                    locInfo.m_eSlowCnt = eSlow[1];
                }
                locInfo.m_eInputTime = eCar.inputTime;
                // The array reference itself is stored, so this LOCINFO and the ECarInfo share one
                // array.
                locInfo.m_eStationRepresentativeStatus = eCar.eStationRepresentativeStatus;
                locInfo.m_eFastChargerStatus = eCar.eFastChargerStatus;
                locInfo.m_eFastChargerPossiCnt = eCar.eFastChargerPossiCnt;
                locInfo.m_eFastChargerPossiCntTxt = eCar.eFastChargerPossiCntTxt;
                locInfo.m_eSlowChargerStatus = eCar.eSlowChargerStatus;
                locInfo.m_eSlowChargerPossiCnt = eCar.eSlowChargerPossiCnt;
                locInfo.m_eSlowChargerPossiCntTxt = eCar.eSlowChargerPossiCntTxt;
            }
            // 입력시간, 총주차면수, 주차중, 가용, inputTime, totalCnt, usingCnt, availCnt
            ParkingInfo parkingInfo = resultItem.ParkingLot;
            // The parking values are copied as strings, the same as in ParkingInfo.
            if(parkingInfo != null){
                locInfo.m_pParkingId = parkingInfo.ParkingId;
                locInfo.m_pInputTime = parkingInfo.inputTime;
                locInfo.m_pTotalCnt = parkingInfo.totalCnt;
                locInfo.m_pUsingCnt = parkingInfo.usingCnt;
                locInfo.m_pAvailCnt = parkingInfo.availCnt;
            }
            locInfo.EndFlag = resultItem.EndFlag;
            // Uses the same null-or-empty-to-0 rule as PoiID.
            locInfo.CateID = (resultItem.CateID == null || resultItem.CateID.equals(""))? 0 : Integer.parseInt(resultItem.CateID);
            aListResult_Item.add(locInfo);
        }

        return aListResult_Item;
    }

    /**
     * Opi, Detail, eCar, ParkingLot and MultiEnts may each be null. getLocInfoList checks each one
     * and skips it when null, leaving those LOCINFO fields as a new LOCINFO has them.
     */
    public static class Result_Item {
        String PoiID;           // POI id
        String PoiStr;          // POI 한줄글
        String AddrCode;        //Addrcode

        double PoiX;            // POI x좌표(KATEC)
        double PoiY;            // POI y좌표
        double EPoiX;           // POI x좌표(KATEC), 내비게이션재탐색에만 사용
        double EPoiY;           // POI y좌표, 내비게이션재탐색에만 사용

        int SubPoiEx;           // 건물에 붙어있는 부수POI 개수
        int ClickPg;            // 검색결과에서 한페이지당 보여줄 레코드의 개수
        int RecCnt;             // 검색결과중 매칭된 레코드의 총개수
        int TotChkIn;           // 총 체크인 수
        int DayChkIn;           // 일 체크인 수

        String LCodeNm;         // 대분류명
        String HCodeNm;         // 중분류명
        String LHCodeNm;        // 대+중분류Name

        String NAddrStr;        // 신주소
        String JibunStr;        // 지번주소
        String CateID;          // POI 카테고리 ID
        String TelNum;          // 전화번호
        String PName;   //부모명칭

        String EntType;        // 엔안트라스 타입(0:Single, 1:Multi)
        String BName;           // 건물명

        int Distance;           // 센터~POI거리(0이면 길경로 검색임을 의미)
        int AddrType;           // 주소표현 타입(내비코멘트의 주소보여주기 타입)
        double SpotPoint;       // 만족도
        int SpotGauge;          // 만족도 자릿수
        String SchTime;         // 검색시간
        String ResultID;        // 결과 ID
        int RoadPoi;            // 도로POI연결 유무(0 : 없음, 1 : 있음)
        MultiEntry MultiEnts;
        OilData Opi;
        DetailInfo Detail;
        String Comment;
        ECarInfo eCar;
        ParkingInfo ParkingLot;
        int EndFlag;

        @NonNull
        @Override
        public String toString() {
            // Nested objects print through their own toString. eCar, Detail and ParkingLot are not
            // part of this text.
            return "Result_Item{" +
                    "PoiID=" + PoiID +
                    ", PoiStr='" + PoiStr + '\'' +
                    ", AddrCode='" + AddrCode + '\'' +
                    ", PoiX=" + PoiX +
                    ", PoiY=" + PoiY +
                    ", EPoiX=" + EPoiX +
                    ", EPoiY=" + EPoiY +
                    ", SubPoiEx=" + SubPoiEx +
                    ", ClickPg=" + ClickPg +
                    ", RecCnt=" + RecCnt +
                    ", TotChkIn=" + TotChkIn +
                    ", DayChkIn=" + DayChkIn +
                    ", LCodeNm='" + LCodeNm + '\'' +
                    ", HCodeNm='" + HCodeNm + '\'' +
                    ", LHCodeNm='" + LHCodeNm + '\'' +
                    ", NAddrStr='" + NAddrStr + '\'' +
                    ", JibunStr='" + JibunStr + '\'' +
                    ", CateID=" + CateID +
                    ", TelNum='" + TelNum + '\'' +
                    ", EntType=" + EntType +
                    ", BName='" + BName + '\'' +
                    ", Distance=" + Distance +
                    ", AddrType=" + AddrType +
                    ", SpotPoint=" + SpotPoint +
                    ", SpotGauge=" + SpotGauge +
                    ", SchTime='" + SchTime + '\'' +
                    ", ResultID=" + ResultID +
                    ", RoadPoi=" + RoadPoi +
                    ", MultiEnts=" + MultiEnts +
                    ", Opi=" + Opi +
                    ", Comment=" + Comment +
                    "', PName='" + PName + '\'' +
                    '}';
        }
    }
}
