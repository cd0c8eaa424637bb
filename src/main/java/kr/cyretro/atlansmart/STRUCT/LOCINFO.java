/*
 * Keeps one place record in public mutable fields. Strings default to empty, numbers to zero and
 * flags to false, except EndFlag, which starts at 1. The operations move that data between forms:
 * a field-by-field Copy, an export to PoiRecord, an in-place clear, a builder from a parsed
 * long-click detail item, and a debug string. Data enters by direct field writes or through
 * setLongClickDetailInfo, which returns a new record rather than filling the one it is called on.
 * The entrance coordinate array is controlled by m_nEntCnt: both copy paths skip it when the count
 * is zero, which is how clear hides stale rows without wiping them. A static helper asks the
 * native layer, through Natives, to drop its search-result view. No method synchronizes, so an
 * instance shared across threads needs outside coordination.
 */
package kr.cyretro.atlansmart.STRUCT;

import androidx.annotation.NonNull;

import gsondata.LongClick_Detail;

import java.util.Arrays;

import kr.cyretro.atlansmart.jni.Natives;

/**
 * All state sits in public fields with no accessors, so callers read and write it directly. The
 * only values that start as null are m_Recno and the four elements of m_eBiz; every other field
 * has a non-null initial value.
 */
public class LOCINFO
{
    public int m_DBprimaryKey = 0;
    /**
     * When built from a long-click item this comes from Integer.parseInt, so it is 0 if that
     * item's PoiID was null or empty.
     */
    public int m_nPoiID = 0;
    public int m_nSearchTYPE = 0;
    /**
     * setLongClickDetailInfo sets this from PoiStr only when PoiStr is non-null, and
     * ToUistruct_searchitem exports it as poiName.
     */
    public String m_szLocTitle = "";
    public String m_szLocSubTitle = "";
    public String m_szLcodeAddress = "";
    public String m_szHcodeAddress = "";
    public String m_szNewAddress = "";
    public String m_szJibun = "";
    public String m_szBuildingName = "";
    /**
     * Filled from LCodeNm by setLongClickDetailInfo, where null becomes an empty string; exported
     * as lcodeNm.
     */
    public String m_LCodeNm = "";
    public int m_DetailType = 0;
    public String m_PName = "";
    /**
     * An int. From a long-click item it is the Integer.parseInt value of the Distance text, so
     * "1500" gives 1500.
     */
    public int m_nDistance = 0;
    /**
     * The four coordinate fields are doubles. setLongClickDetailInfo fills each with
     * Double.parseDouble, and each keeps 0.0 when its source text is null or empty.
     */
    public double m_nPoiCoordX = 0.0;
    public double m_nPoiCoordY = 0.0;
    public double m_nEPoiCoordX = 0.0;
    public double m_nEPoiCoordY = 0.0;
    public String m_szTelNum = "";
    /**
     * ToUistruct_searchitem turns this flag into the int 1 or 0 and writes that same value to both
     * attachedBuildingCount and attachedFlag.
     */
    public boolean m_bAttatchedBuilding = false;
    /**
     * Copy carries this and toString prints it, but neither clear nor ToUistruct_searchitem
     * touches it, so a cleared record keeps its old value.
     */
    public int m_nAddrType = 0;
    /**
     * clear resets this and toString prints it, but Copy does not assign it, so a copy starts with
     * an empty string here.
     */
    public String m_strSchTime = "";
    public String m_strResultId = "";
    public String m_shareid = "";
    public String m_shareTime = "";
    public String m_Sender = "";
    public String m_Receiver = "";
    public String m_Selcnt = "";
    /**
     * The only scalar field without an initializer, so it is null until set. No method here
     * assigns it, and toString prints it as the text null.
     */
    public String m_Recno;
    public int m_nRegID = 0;
    /**
     * Copy carries both center fields and clear zeroes them, but ToUistruct_searchitem does not
     * export them.
     */
    public int nCenterPosX = 0;
    public int nCenterPosY = 0;
    /**
     * Copy carries these five strings, but clear leaves them unchanged.
     */
    public String m_favoritetime = "";
    public String m_nDay = "";
    public String m_nMonth = "";
    public String m_nYear = "";
    public String m_nAddrecode = "";
    public int m_nRoadPoi = 0;
    /**
     * This count acts as the switch for m_nEPoirCoordArr in both Copy and ToUistruct_searchitem.
     * clear sets it to 0 without emptying the array, which is enough to keep old rows out of later
     * copies.
     */
    public int m_nEntCnt = 0;
    /**
     * Sixteen rows of two ints, allocated with the record. When m_nEntCnt is positive, both copy
     * paths move up to 16 row references whatever the count is, so a count of 3 still moves all 16
     * rows.
     */
    public int[][] m_nEPoirCoordArr = new int[16][2];
    public double grade = 0.0;
    public double satisfaction = 0.0;
    public String menu = "";
    public String feature = "";
    public String category = "";
    public int blogCnt = 0;
    public int m_nGasStationId = 0;
    public String m_szInputTime = "";
    public String m_szOilBrand = "";
    public String m_szGasBrand = "";
    public String m_szGasStationName = "";
    public boolean m_bCarWash = false;
    public boolean m_bConvenienceStore = false;
    public boolean m_bMaintenance = false;
    public int m_nBusiness = 0;
    public String m_szLpgState = "";
    public String m_szSelfStatus = "";
    public String m_sz24HoursSelfStatus = "";
    public int m_nOilCount = 0;
    /**
     * These four price fields are ints. Copy carries them and clear zeroes them, but
     * ToUistruct_searchitem does not export them.
     */
    public int m_szGasolinePrice = 0;
    public int m_szPreGasolinePrice = 0;
    public int m_szDieselPrice = 0;
    public int m_szLpgPrice = 0;
    public int m_DetailCount = 0;
    public String m_DetailOpiType = "";
    public float m_DetailPnts = 0.0F;
    public int m_DetailCapa = 0;
    public String m_DetailDesc = "";
    public String m_DetailKeys = "";
    public int m_DetailRepl = 0;
    public int m_DetailPics = 0;
    public int m_DetailExtCnt = 0;
    public int AddTime = 0;
    public int AddDistance = 0;
    public int AdmCategory = 0;
    public int RMDRoadPOI = 0;
    /**
     * Copy carries the Gas-prefixed fields from here through GasSel24, and ToUistruct_searchitem
     * exports them, but clear resets none of them, so they survive a clear.
     */
    public String GasOilBrandName = "";
    public String GasLpgBrandName = "";
    public String GasStationName = "";
    public String m_EtcDesc = "";
    public String GasPriceUpdateTime = "";
    public int GasHasCVS = 0;
    public int GasHasMaintenance = 0;
    public int GasHasCarWash = 0;
    public int GasBizState = 0;
    public int GasStationType = 0;
    public int GasSelf = 0;
    public int GasSel24 = 0;
    /**
     * toString prints this, but Copy, clear and ToUistruct_searchitem never assign it, so a copy
     * holds 0 here.
     */
    public int GasStionRecommendRank = 0;

    /**
     * Epoch milliseconds. setLongClickDetailInfo stamps it with System.currentTimeMillis at build
     * time; Copy and ToUistruct_searchitem pass it on, and clear zeroes it.
     */
    public long registerTimeMillis = 0;

    public String biz_status = "";
    public int time = 0;
    public int totalParkPlaceCnt = 0;
    public int rankingSigu = 0;
    public int recomendRank = 0;
    public int totalSigu = 0;
    public String Sigu = "";
    public int IsCurrOpenCode = 0;
    public boolean isPoiImg = false;
    public int VisitCount = 0; // 클릭 카운트
    /**
     * StartTime and VisitTime are longs and move together with the visit counters below through
     * Copy, the PoiRecord export and clear.
     */
    public long StartTime = 0;
    public long VisitTime = 0;
    public int weekdayVisitCount = 0;
    public int weekendVisitCount = 0;
    /**
     * A double pair exported as startPoiX and startPoiY; clear sets both to 0.
     */
    public double m_nStartPoiCoordX = 0;
    public double m_nStartPoiCoordY = 0;
    /**
     * This is the only field with a nonzero default, and clear does not reset it, so a cleared
     * record keeps whatever value it last held.
     */
    public int EndFlag = 1; // 0 : 경유지, 1 : 목적지
    public int mainPrice = 0;
    public String recentFilterStr = "";
    /**
     * Both of these are doubles. They are copied and exported unchanged (as onRpLinkIdDir and
     * mapperId) and set to 0 by clear.
     */
    public double onRpLinkIDDir = 0;
    public double mapperID = 0;

    public int CateID = 0;

    public int m_HasDetailInfo = 0;
    public int m_DescriptionCode = 0;

    /**
     * Four slots that start as null. Copy gives the copy this same array object, so writing
     * m_eBiz[0] on either record is seen by both until clear puts a new array in place.
     */
    public String[] m_eBiz = new String[4];
    public String m_eSID = "";
    public String m_eAID = "";
    public String m_eAgency = "";
    public String m_eCls = "";
    public String m_eStat = "";

    public String m_eFastName = "";
    public String m_eFastCnt = "";
    public String m_eFastChargeType = "";
    public String m_eSlowName = "";
    public String m_eSlowCnt = "";
    /**
     * Unlike m_eBiz, Copy duplicates these four ints one by one, so the copy's array is
     * independent. clear does not reset it.
     */
    public int[] eChType = new int[4];
    public int m_eMaxChargeSpeed = 0;
    public String m_eInputTime = "";
    /**
     * Shared by reference between a record and its Copy, like m_eBiz. clear replaces it with a new
     * zeroed array of three, which detaches the copy instead of zeroing what the copy sees.
     */
    public int[] m_eStationRepresentativeStatus = new int[3];

    public String m_eFastChargerStatus = "";
    public String m_eFastChargerPossiCnt = "";
    public String m_eFastChargerPossiCntTxt = "";
    public String m_eSlowChargerStatus = "";
    public String m_eSlowChargerPossiCnt = "";
    public String m_eSlowChargerPossiCntTxt = "";

    public String m_pParkingId = "";
    public String m_pInputTime = "";
    public String m_pTotalCnt = "";
    public String m_pUsingCnt = "";
    public String m_pAvailCnt = "";

    public String m_eDesc = "";

    public boolean m_isOnRp = false;
    public boolean m_isRecommend = false;

    public String m_DescRepresent = "";
    public int isAdPoi = 0;
    public String m_strDistanceToVia = "";
    public String m_strDistanceToViaUnit = "";
    public String m_strAddSpendTimeDesc = "";
    public String m_strPriceUnit = "";
    public boolean m_bGoalRegist = false;

    /**
     * Copy carries this charger block, ToUistruct_searchitem exports it field for field, and clear
     * resets it. m_eMaxChargeSpeed, declared earlier, travels with it.
     */
    public int m_eAgencyFlag = 0;
    public String m_eAgencyName = "";
    public int m_eFastCharegerCnt = 0;
    public int m_eSlowChargerCnt = 0;
    public int m_eSTConnectType = 0;
    public int m_eChargeableCnt = 0;
    public int m_eFreeChargerCnt = 0;
    public int m_eReachable = 0;
    public int m_eChargeCntToGoal = 0;
    public boolean m_eIsFeeType = false;
    public int m_eChargeSpeedFlag = 0;
    public String m_eStrChargeableCnt = "";
    public String m_eStrFreeChargerCnt = "";
    public String m_eStrDescRate = "";
    public String m_eStrChargeSpeed = "";

    /**
     * The food-prefixed fields move as a block through Copy, ToUistruct_searchitem and clear. Each
     * maps to the item field of the same name without the m_ prefix.
     */
    public String m_foodStrPriceUnit = "";
    public int m_foodTotalSigu = 0;
    public int m_foodIsParkAble = 0;
    public double m_foodRecommendPoint = 0;
    public double m_foodSatisfaction = 0;
    public boolean m_foodIs24HAble = false;
    public boolean m_foodIsRepresent = false;
    public boolean m_foodIsDriveThru = false;
    public int m_foodReviewCnt = 0;

    /**
     * toString prints this, but Copy, clear and ToUistruct_searchitem never assign it, so a copy
     * always holds false here.
     */
    public boolean m_IsServiceArea = false;
    public String m_foodStrFeatureKeyword = "";
    public String m_foodStrKeyword = "";
    public String m_foodStrBizMemo = "";
    public String m_foodStrBizStatus = "";
    public String m_foodStrSigu = "";
    public String m_foodStrBrandCode = "";

    /**
     * Static: it acts only on native-side state through Natives and changes no LOCINFO instance.
     * To reset one record's fields, call clear on it instead.
     */
    public static void ClearAllLOCINFO()
    {
        // 검색결과 피처 삭제.
        Natives.JNIViewSearchResult(null, 3, null);
    }

    /**
     * Each field is assigned separately. Strings are immutable, so sharing them is harmless.
     * m_eBiz, m_eStationRepresentativeStatus and the rows of m_nEPoirCoordArr end up shared with
     * the source, while eChType gets its own values.
     */
    public LOCINFO Copy()
    {
        // Because the copy starts fresh, any field not assigned below keeps its declared default:
        // m_strSchTime empty, m_Recno null, GasStionRecommendRank 0 and m_IsServiceArea false.
        LOCINFO pkLocInfo = new LOCINFO();

        // The order of assignments matters only once: the entrance guard below reads the copy's
        // m_nEntCnt, so the count has to be assigned before the guard runs.
        pkLocInfo.m_DBprimaryKey = this.m_DBprimaryKey;
        pkLocInfo.m_nPoiID = this.m_nPoiID;
        pkLocInfo.m_nSearchTYPE = this.m_nSearchTYPE;
        pkLocInfo.m_szLocTitle = this.m_szLocTitle;
        pkLocInfo.m_szLocSubTitle = this.m_szLocSubTitle;
        pkLocInfo.m_szLcodeAddress = this.m_szLcodeAddress;
        pkLocInfo.m_szHcodeAddress = this.m_szHcodeAddress;
        pkLocInfo.m_szNewAddress = this.m_szNewAddress;
        pkLocInfo.m_szJibun = this.m_szJibun;
        pkLocInfo.m_szBuildingName = this.m_szBuildingName;
        pkLocInfo.m_nDistance = this.m_nDistance;
        pkLocInfo.m_nPoiCoordX = this.m_nPoiCoordX;
        pkLocInfo.m_nPoiCoordY = this.m_nPoiCoordY;
        pkLocInfo.m_nEPoiCoordX = this.m_nEPoiCoordX;
        pkLocInfo.m_nEPoiCoordY = this.m_nEPoiCoordY;
        pkLocInfo.m_szTelNum = this.m_szTelNum;
        pkLocInfo.m_bAttatchedBuilding = this.m_bAttatchedBuilding;
        pkLocInfo.m_nAddrType = this.m_nAddrType;
        pkLocInfo.m_LCodeNm = this.m_LCodeNm;
        pkLocInfo.nCenterPosX = this.nCenterPosX;
        pkLocInfo.nCenterPosY = this.nCenterPosY;
        pkLocInfo.m_strResultId = this.m_strResultId;
        pkLocInfo.m_shareid = this.m_shareid;
        pkLocInfo.m_shareTime = this.m_shareTime;
        pkLocInfo.m_Sender = this.m_Sender;
        pkLocInfo.m_Receiver = this.m_Receiver;
        pkLocInfo.m_Selcnt = this.m_Selcnt;
        pkLocInfo.m_nRegID = this.m_nRegID;
        pkLocInfo.m_favoritetime = this.m_favoritetime;
        pkLocInfo.m_nDay = this.m_nDay;
        pkLocInfo.m_nMonth = this.m_nMonth;
        pkLocInfo.m_nYear = this.m_nYear;
        pkLocInfo.m_nAddrecode = this.m_nAddrecode;
        pkLocInfo.m_nRoadPoi = this.m_nRoadPoi;
        pkLocInfo.m_nEntCnt = this.m_nEntCnt;
        // The count was just copied from the source, so rows move only when the source has at
        // least one entrance. With a count of 0 the copy keeps its own zeroed 16-by-2 array.
        if (pkLocInfo.m_nEntCnt > 0) {
            // arraycopy on an int[][] copies row references, not the numbers, so both records
            // share the inner arrays afterwards. Math.min caps the length at 16, the destination
            // size: a source of 20 rows moves 16, and a source of 8 moves 8 and leaves the copy's
            // rows 8 to 15 zeroed.
            System.arraycopy(this.m_nEPoirCoordArr, 0, pkLocInfo.m_nEPoirCoordArr, 0, Math.min(this.m_nEPoirCoordArr.length, 16));
        }
        pkLocInfo.grade = this.grade;
        pkLocInfo.category = this.category;
        pkLocInfo.satisfaction = this.satisfaction;
        pkLocInfo.menu = this.menu;
        pkLocInfo.feature = this.feature;
        pkLocInfo.blogCnt = this.blogCnt;
        pkLocInfo.m_nGasStationId = this.m_nGasStationId;
        pkLocInfo.m_szInputTime = this.m_szInputTime;
        pkLocInfo.m_szOilBrand = this.m_szOilBrand;
        pkLocInfo.m_szGasBrand = this.m_szGasBrand;
        pkLocInfo.m_szGasStationName = this.m_szGasStationName;
        pkLocInfo.m_bCarWash = this.m_bCarWash;
        pkLocInfo.m_bConvenienceStore = this.m_bConvenienceStore;
        pkLocInfo.m_bMaintenance = this.m_bMaintenance;
        pkLocInfo.m_nBusiness = this.m_nBusiness;
        pkLocInfo.m_szLpgState = this.m_szLpgState;
        pkLocInfo.m_szSelfStatus = this.m_szSelfStatus;
        pkLocInfo.m_sz24HoursSelfStatus = this.m_sz24HoursSelfStatus;
        pkLocInfo.m_nOilCount = this.m_nOilCount;
        pkLocInfo.m_szGasolinePrice = this.m_szGasolinePrice;
        pkLocInfo.m_szPreGasolinePrice = this.m_szPreGasolinePrice;
        pkLocInfo.m_szDieselPrice = this.m_szDieselPrice;
        pkLocInfo.m_szLpgPrice = this.m_szLpgPrice;
        pkLocInfo.m_DetailCount = this.m_DetailCount;
        pkLocInfo.m_DetailType = this.m_DetailType;
        pkLocInfo.m_DetailOpiType = this.m_DetailOpiType;
        pkLocInfo.m_DetailPnts = this.m_DetailPnts;
        pkLocInfo.m_DetailCapa = this.m_DetailCapa;
        pkLocInfo.m_DetailDesc = this.m_DetailDesc;
        pkLocInfo.m_DetailKeys = this.m_DetailKeys;
        pkLocInfo.m_DetailRepl = this.m_DetailRepl;
        pkLocInfo.m_DetailPics = this.m_DetailPics;
        pkLocInfo.m_DetailExtCnt = this.m_DetailExtCnt;
        pkLocInfo.m_PName = this.m_PName;
        pkLocInfo.AddTime = this.AddTime;
        pkLocInfo.AddDistance = this.AddDistance;
        pkLocInfo.AdmCategory = this.AdmCategory;
        pkLocInfo.RMDRoadPOI = this.RMDRoadPOI;

        pkLocInfo.registerTimeMillis = this.registerTimeMillis;
        pkLocInfo.biz_status = this.biz_status;
        pkLocInfo.time = this.time;
        pkLocInfo.totalParkPlaceCnt = this.totalParkPlaceCnt;
        pkLocInfo.Sigu = this.Sigu;
        pkLocInfo.rankingSigu = this.rankingSigu;
        pkLocInfo.recomendRank = this.recomendRank;
        pkLocInfo.totalSigu = this.totalSigu;
        pkLocInfo.IsCurrOpenCode = this.IsCurrOpenCode;
        pkLocInfo.isPoiImg = this.isPoiImg;

        pkLocInfo.GasOilBrandName = this.GasOilBrandName;
        pkLocInfo.GasLpgBrandName = this.GasLpgBrandName;

        pkLocInfo.GasStationName = this.GasStationName;
        pkLocInfo.m_EtcDesc = this.m_EtcDesc;
        pkLocInfo.GasPriceUpdateTime = this.GasPriceUpdateTime;
        pkLocInfo.GasHasCVS = this.GasHasCVS;

        pkLocInfo.GasHasMaintenance = this.GasHasMaintenance;
        pkLocInfo.GasHasCarWash = this.GasHasCarWash;
        pkLocInfo.GasBizState = this.GasBizState;
        pkLocInfo.GasStationType = this.GasStationType;
        pkLocInfo.GasSelf = this.GasSelf;
        pkLocInfo.GasSel24 = this.GasSel24;

        pkLocInfo.EndFlag = this.EndFlag;
        pkLocInfo.VisitCount = this.VisitCount;
        pkLocInfo.StartTime = this.StartTime;
        pkLocInfo.VisitTime = this.VisitTime;
        pkLocInfo.weekdayVisitCount = this.weekdayVisitCount;
        pkLocInfo.weekendVisitCount = this.weekendVisitCount;

        pkLocInfo.m_nStartPoiCoordX = this.m_nStartPoiCoordX;
        pkLocInfo.m_nStartPoiCoordY = this.m_nStartPoiCoordY;

        pkLocInfo.mainPrice = this.mainPrice;
        pkLocInfo.recentFilterStr = this.recentFilterStr;
        pkLocInfo.onRpLinkIDDir = this.onRpLinkIDDir;
        pkLocInfo.mapperID = this.mapperID;

        pkLocInfo.CateID = this.CateID;

        pkLocInfo.m_HasDetailInfo = this.m_HasDetailInfo;
        pkLocInfo.m_DescriptionCode = this.m_DescriptionCode;

        // The copy gets the same array object, not a clone.
        pkLocInfo.m_eBiz = this.m_eBiz;
        pkLocInfo.m_eSID = this.m_eSID;
        pkLocInfo.m_eAID = this.m_eAID;
        pkLocInfo.m_eAgency = this.m_eAgency;
        pkLocInfo.m_eCls = this.m_eCls;
        pkLocInfo.m_eStat = this.m_eStat;

        pkLocInfo.m_eFastName = this.m_eFastName;
        pkLocInfo.m_eFastCnt = this.m_eFastCnt;
        pkLocInfo.m_eFastChargeType = this.m_eFastChargeType;

        pkLocInfo.m_eSlowName = this.m_eSlowName;
        pkLocInfo.m_eSlowCnt = this.m_eSlowCnt;
        pkLocInfo.m_eMaxChargeSpeed = this.m_eMaxChargeSpeed;
        pkLocInfo.m_eInputTime = this.m_eInputTime;
        // Also a shared array reference, so element writes through either record are visible in
        // both.
        pkLocInfo.m_eStationRepresentativeStatus = this.m_eStationRepresentativeStatus;

        pkLocInfo.m_eFastChargerStatus = this.m_eFastChargerStatus;
        pkLocInfo.m_eFastChargerPossiCnt = this.m_eFastChargerPossiCnt;
        pkLocInfo.m_eFastChargerPossiCntTxt = this.m_eFastChargerPossiCntTxt;

        pkLocInfo.m_eSlowChargerStatus = this.m_eSlowChargerStatus;
        pkLocInfo.m_eSlowChargerPossiCnt = this.m_eSlowChargerPossiCnt;
        pkLocInfo.m_eSlowChargerPossiCntTxt = this.m_eSlowChargerPossiCntTxt;

        // The ints themselves are copied, so later writes to either eChType do not reach the
        // other. The cap of 4 matches the destination length.
        System.arraycopy(this.eChType, 0, pkLocInfo.eChType, 0, Math.min(this.eChType.length, 4));

        pkLocInfo.m_pParkingId = this.m_pParkingId;
        pkLocInfo.m_pInputTime = this.m_pInputTime;
        pkLocInfo.m_pTotalCnt = this.m_pTotalCnt;
        pkLocInfo.m_pUsingCnt = this.m_pUsingCnt;
        pkLocInfo.m_pAvailCnt = this.m_pAvailCnt;

        pkLocInfo.m_eDesc = this.m_eDesc;

        pkLocInfo.m_isOnRp = this.m_isOnRp;
        pkLocInfo.m_isRecommend = this.m_isRecommend;
        pkLocInfo.m_DescRepresent = this.m_DescRepresent;
        pkLocInfo.isAdPoi = this.isAdPoi;
        pkLocInfo.m_strDistanceToVia = this.m_strDistanceToVia;
        pkLocInfo.m_strDistanceToViaUnit = this.m_strDistanceToViaUnit;

        pkLocInfo.m_strAddSpendTimeDesc = this.m_strAddSpendTimeDesc;

        pkLocInfo.m_strPriceUnit = this.m_strPriceUnit;
        pkLocInfo.m_bGoalRegist = this.m_bGoalRegist;
        pkLocInfo.m_eAgencyFlag = this.m_eAgencyFlag;
        pkLocInfo.m_eAgencyName = this.m_eAgencyName;
        pkLocInfo.m_eFastCharegerCnt = this.m_eFastCharegerCnt;
        pkLocInfo.m_eSlowChargerCnt = this.m_eSlowChargerCnt;
        pkLocInfo.m_eSTConnectType = this.m_eSTConnectType;
        pkLocInfo.m_eChargeableCnt = this.m_eChargeableCnt;
        pkLocInfo.m_eFreeChargerCnt = this.m_eFreeChargerCnt;
        pkLocInfo.m_eReachable = this.m_eReachable;
        pkLocInfo.m_eChargeCntToGoal = this.m_eChargeCntToGoal;
        pkLocInfo.m_eIsFeeType = this.m_eIsFeeType;
        pkLocInfo.m_eMaxChargeSpeed = this.m_eMaxChargeSpeed;
        pkLocInfo.m_eChargeSpeedFlag = this.m_eChargeSpeedFlag;
        pkLocInfo.m_eStrChargeableCnt = this.m_eStrChargeableCnt;
        pkLocInfo.m_eStrFreeChargerCnt = this.m_eStrFreeChargerCnt;
        pkLocInfo.m_eStrDescRate = this.m_eStrDescRate;
        pkLocInfo.m_eStrChargeSpeed = this.m_eStrChargeSpeed;
        pkLocInfo.m_foodStrPriceUnit = this.m_foodStrPriceUnit;
        pkLocInfo.m_foodTotalSigu = this.m_foodTotalSigu;
        pkLocInfo.m_foodIsParkAble = this.m_foodIsParkAble;
        pkLocInfo.m_foodRecommendPoint = this.m_foodRecommendPoint;
        pkLocInfo.m_foodSatisfaction = this.m_foodSatisfaction;
        pkLocInfo.m_foodIs24HAble = this.m_foodIs24HAble;
        pkLocInfo.m_foodIsRepresent = this.m_foodIsRepresent;
        pkLocInfo.m_foodIsDriveThru = this.m_foodIsDriveThru;
        pkLocInfo.m_foodReviewCnt = this.m_foodReviewCnt;
        pkLocInfo.m_foodStrFeatureKeyword = this.m_foodStrFeatureKeyword;
        pkLocInfo.m_foodStrKeyword = this.m_foodStrKeyword;
        pkLocInfo.m_foodStrBizMemo = this.m_foodStrBizMemo;
        pkLocInfo.m_foodStrBizStatus = this.m_foodStrBizStatus;
        pkLocInfo.m_foodStrSigu = this.m_foodStrSigu;
        pkLocInfo.m_foodStrBrandCode = this.m_foodStrBrandCode;

        return pkLocInfo;
    }

    /**
     * Builds a fresh PoiRecord from a subset of this record and leaves this object unchanged.
     * Any item field not assigned below keeps whatever value PoiRecord gives it at
     * construction.
     */
    public kr.cyretro.atlansmart.scenario.PoiRecord ToUistruct_searchitem()
    {
        // Each call returns a new item, but after the entrance copy below, that item shares inner
        // coordinate arrays with this record.
        kr.cyretro.atlansmart.scenario.PoiRecord searchItem = new kr.cyretro.atlansmart.scenario.PoiRecord();
        searchItem.dbPrimaryKey = this.m_DBprimaryKey;
        searchItem.poiId = this.m_nPoiID;
        searchItem.searchType = this.m_nSearchTYPE;
        searchItem.poiName = this.m_szLocTitle;
        searchItem.subTitle = this.m_szLocSubTitle;
        searchItem.lcodeAddress = this.m_szLcodeAddress;
        searchItem.hcodeAddress = this.m_szHcodeAddress;
        searchItem.newAddress = this.m_szNewAddress;
        searchItem.jibunAddress = this.m_szJibun;
        searchItem.buildingName = this.m_szBuildingName;
        // The int distance passes straight through; no unit change happens here.
        searchItem.distance = this.m_nDistance;
        searchItem.poiX = this.m_nPoiCoordX;
        searchItem.poiY = this.m_nPoiCoordY;
        searchItem.entX = this.m_nEPoiCoordX;
        searchItem.entY = this.m_nEPoiCoordY;
        searchItem.telNum = this.m_szTelNum;
        // true becomes 1 and false becomes 0, and the same conversion is repeated for attachedFlag
        // further down.
        searchItem.attachedBuildingCount = this.m_bAttatchedBuilding ? 1 : 0;

        searchItem.detailType = this.m_DetailType;
        searchItem.pName = this.m_PName;

        searchItem.gasHasCvs = this.GasHasCVS;
        searchItem.gasHasMaintenance = this.GasHasMaintenance;
        searchItem.gasHasCarWash = this.GasHasCarWash;
        searchItem.gasBizState = this.GasBizState;
        searchItem.gasStationType = this.GasStationType;
        searchItem.gasSelf = this.GasSelf;
        searchItem.gasSel24 = this.GasSel24;
        searchItem.gasOilBrandName = this.GasOilBrandName; // 경유/휘발유 브랜드명
        searchItem.gasLpgBrandName = this.GasLpgBrandName; // 부탄 주유소 브랜드명
        searchItem.gasPriceUpdateTime = this.GasPriceUpdateTime;
        searchItem.etcDesc = this.m_EtcDesc;
        searchItem.gasStationName = this.GasStationName; // 주유소명


        searchItem.addTime = this.AddTime;
        searchItem.attachedFlag = this.m_bAttatchedBuilding ? 1 : 0; // bAttatched와 같이 쓰이고 있음
        searchItem.admCategory = this.AdmCategory;
        searchItem.rmdRoadPoi = this.RMDRoadPOI;
        searchItem.roadPoi = this.m_nRoadPoi;
        searchItem.recomendRank = this.recomendRank;
        searchItem.registerTimeMillis = this.registerTimeMillis;

        searchItem.entCnt = this.m_nEntCnt;
        // This check uses the count just exported. When m_nEntCnt is 0, the item's entrance array
        // is left as PoiRecord constructed it.
        if (searchItem.entCnt > 0) {
            // Moves up to 16 row references from this record, so the item and this record share
            // the inner int arrays afterwards.
            System.arraycopy(this.m_nEPoirCoordArr, 0, searchItem.entPoiCoordArr, 0, Math.min(this.m_nEPoirCoordArr.length, 16));
        }

        // VisitINFO 가져오기.
        searchItem.visitCount = this.VisitCount;
        searchItem.startTime = this.StartTime;
        searchItem.visitTime = this.VisitTime;
        searchItem.weekdayVisitCount = this.weekdayVisitCount;
        searchItem.weekendVisitCount = this.weekendVisitCount;
        searchItem.startPoiX = this.m_nStartPoiCoordX;
        searchItem.startPoiY = this.m_nStartPoiCoordY;

        searchItem.mainPrice = this.mainPrice;
        // EndFlag starts at 1, so an item built from a newly constructed record carries 1 here
        // unless the field was changed.
        searchItem.endFlag = this.EndFlag;
        searchItem.onRpLinkIdDir = this.onRpLinkIDDir;
        searchItem.mapperId = this.mapperID;

        searchItem.lcodeNm = this.m_LCodeNm;
        searchItem.hasDetailInfo = this.m_HasDetailInfo;
        searchItem.descriptionCode = this.m_DescriptionCode;
        searchItem.eSid = this.m_eSID;
        searchItem.eDesc = this.m_eDesc;
        searchItem.isOnRp = this.m_isOnRp;
        searchItem.isRecommend = this.m_isRecommend;
        searchItem.descRepresent = this.m_DescRepresent;
        searchItem.distanceToVia = this.m_strDistanceToVia;
        searchItem.distanceToViaUnit = this.m_strDistanceToViaUnit;
        searchItem.addSpendTimeDesc = this.m_strAddSpendTimeDesc;
        searchItem.priceUnit = this.m_strPriceUnit;
        searchItem.goalRegist = this.m_bGoalRegist;
        searchItem.eAgencyFlag = this.m_eAgencyFlag;
        searchItem.eAgencyName = this.m_eAgencyName;
        searchItem.eFastChargerCnt = this.m_eFastCharegerCnt;
        searchItem.eSlowChargerCnt = this.m_eSlowChargerCnt;
        searchItem.eStConnectType = this.m_eSTConnectType;
        searchItem.eChargeableCnt = this.m_eChargeableCnt;
        searchItem.eFreeChargerCnt = this.m_eFreeChargerCnt;
        searchItem.eReachable = this.m_eReachable;
        searchItem.eChargeCntToGoal = this.m_eChargeCntToGoal;
        searchItem.eIsFeeType = this.m_eIsFeeType;
        searchItem.eMaxChargeSpeed = this.m_eMaxChargeSpeed;
        searchItem.eChargeSpeedFlag = this.m_eChargeSpeedFlag;
        searchItem.eStrChargeableCnt = this.m_eStrChargeableCnt;
        searchItem.eStrFreeChargerCnt = this.m_eStrFreeChargerCnt;
        searchItem.eStrDescRate = this.m_eStrDescRate;
        searchItem.eStrChargeSpeed = this.m_eStrChargeSpeed;

        searchItem.foodStrPriceUnit = this.m_foodStrPriceUnit;
        searchItem.foodTotalSigu = this.m_foodTotalSigu;
        searchItem.foodIsParkAble = this.m_foodIsParkAble;
        searchItem.foodRecommendPoint = this.m_foodRecommendPoint;
        searchItem.foodSatisfaction = this.m_foodSatisfaction;
        searchItem.foodIs24HAble = this.m_foodIs24HAble;
        searchItem.foodIsRepresent = this.m_foodIsRepresent;
        searchItem.foodIsDriveThru = this.m_foodIsDriveThru;
        searchItem.foodReviewCnt = this.m_foodReviewCnt;
        searchItem.foodStrFeatureKeyword = this.m_foodStrFeatureKeyword;
        searchItem.foodStrKeyword = this.m_foodStrKeyword;
        searchItem.foodStrBizMemo = this.m_foodStrBizMemo;
        searchItem.foodStrBizStatus = this.m_foodStrBizStatus;
        searchItem.foodStrSigu = this.m_foodStrSigu;
        searchItem.foodStrBrandCode = this.m_foodStrBrandCode;

        return searchItem;
    }

    /**
     * Resets this object in place, so every holder of this reference sees the reset. It covers
     * most fields but not all: EndFlag, m_nAddrType, m_Recno, m_favoritetime, the day, month and
     * year strings, m_nAddrecode, eChType, m_nEPoirCoordArr, m_IsServiceArea and every
     * Gas-prefixed field keep their current values.
     */
    public void clear()
    {
        this.m_DBprimaryKey = 0;
        this.m_nPoiID = 0;
        this.m_nSearchTYPE = 0;
        this.m_szLocTitle = "";
        this.m_szLocSubTitle = "";
        this.m_szLcodeAddress = "";
        this.m_szHcodeAddress = "";
        this.m_szNewAddress = "";
        this.m_szJibun = "";
        this.m_szBuildingName = "";
        this.m_DetailType = 0;
        this.m_PName = "";
        this.m_nDistance = 0;
        this.m_nPoiCoordX = 0.0;
        this.m_nPoiCoordY = 0.0;
        this.m_nEPoiCoordX = 0.0;
        this.m_nEPoiCoordY = 0.0;
        this.m_szTelNum = "";
        this.m_bAttatchedBuilding = false;
        this.m_strSchTime = "";
        this.m_strResultId = "";
        this.m_shareid = "";
        this.m_shareTime = "";
        this.m_Sender = "";
        this.m_Receiver = "";
        this.m_Selcnt = "";
        this.m_nRegID = 0;
        this.nCenterPosX = 0;
        this.nCenterPosY = 0;
        this.m_nRoadPoi = 0;
        // Only the count is zeroed. The 16 rows keep their numbers, but both copy paths skip the
        // array while the count is 0.
        this.m_nEntCnt = 0;
        this.grade = 0.0;
        this.satisfaction = 0.0;
        this.menu = "";
        this.feature = "";
        this.category = "";
        this.blogCnt = 0;
        this.m_nGasStationId = 0;
        this.m_szInputTime = "";
        this.m_szOilBrand = "";
        this.m_szGasBrand = "";
        this.m_szGasStationName = "";
        this.m_bCarWash = false;
        this.m_bConvenienceStore = false;
        this.m_bMaintenance = false;
        this.m_nBusiness = 0;
        this.m_szLpgState = "";
        this.m_szSelfStatus = "";
        this.m_sz24HoursSelfStatus = "";
        this.m_nOilCount = 0;
        this.m_szGasolinePrice = 0;
        this.m_szPreGasolinePrice = 0;
        this.m_szDieselPrice = 0;
        this.m_szLpgPrice = 0;
        this.m_DetailCount = 0;
        this.m_DetailOpiType = "";
        this.m_DetailPnts = 0.0F;
        this.m_DetailCapa = 0;
        this.m_DetailDesc = "";
        this.m_DetailKeys = "";
        this.m_DetailRepl = 0;
        this.m_DetailPics = 0;
        this.m_DetailExtCnt = 0;
        this.AddTime = 0;
        this.AddDistance = 0;
        this.AdmCategory = 0;
        this.RMDRoadPOI = 0;
        this.registerTimeMillis = 0;
        this.biz_status = "";
        this.time = 0;
        this.totalParkPlaceCnt = 0;
        this.Sigu = "";
        this.rankingSigu = 0;
        this.recomendRank = 0;
        this.totalSigu = 0;
        this.IsCurrOpenCode = 0;
        this.isPoiImg = false;
        this.VisitCount = 0;
        this.StartTime = 0;
        this.VisitTime = 0;
        this.weekdayVisitCount = 0;
        this.weekendVisitCount = 0;
        this.m_nStartPoiCoordX = 0;
        this.m_nStartPoiCoordY = 0;
        this.mainPrice = 0;
        this.recentFilterStr = "";
        this.onRpLinkIDDir = 0;
        this.mapperID = 0;
        this.m_LCodeNm = "";
        this.CateID = 0;
        this.m_HasDetailInfo = 0;
        this.m_DescriptionCode = 0;

        // This puts a new array in place instead of filling the old one, so a Copy made earlier
        // still holds the old contents instead of seeing nulls.
        this.m_eBiz = new String[4];
        this.m_eSID = "";
        this.m_eAID = "";
        this.m_eAgency = "";
        this.m_eCls = "";
        this.m_eStat = "";

        this.m_eFastName = "";
        this.m_eFastCnt = "";
        this.m_eFastChargeType = "";
        this.m_eSlowName = "";
        this.m_eSlowCnt = "";
        this.m_eInputTime = "";
        // Same replacement as for m_eBiz: the new array holds three zeros, and any earlier copy
        // keeps the old one.
        this.m_eStationRepresentativeStatus = new int[3];

        this.m_eFastChargerStatus = "";
        this.m_eFastChargerPossiCnt = "";
        this.m_eFastChargerPossiCntTxt = "";
        this.m_eSlowChargerStatus = "";
        this.m_eSlowChargerPossiCnt = "";
        this.m_eSlowChargerPossiCntTxt = "";

        this.m_pParkingId = "";
        this.m_pInputTime = "";
        this.m_pTotalCnt = "";
        this.m_pUsingCnt = "";
        this.m_pAvailCnt = "";

        this.m_eDesc = "";

        this.m_isOnRp = false;
        this.m_isRecommend = false;
        this.m_DescRepresent = "";
        this.isAdPoi = 0;
        this.m_strDistanceToVia = "";
        this.m_strDistanceToViaUnit = "";
        this.m_strAddSpendTimeDesc = "";
        this.m_strPriceUnit = "";
        this.m_bGoalRegist = false;
        this.m_eAgencyFlag = 0;
        this.m_eAgencyName = "";
        this.m_eFastCharegerCnt = 0;
        this.m_eSlowChargerCnt = 0;
        this.m_eSTConnectType = 0;
        this.m_eChargeableCnt = 0;
        this.m_eFreeChargerCnt = 0;
        this.m_eReachable = 0;
        this.m_eChargeCntToGoal = 0;
        this.m_eIsFeeType = false;
        this.m_eMaxChargeSpeed = 0;
        this.m_eChargeSpeedFlag = 0;
        this.m_eStrChargeableCnt = "";
        this.m_eStrFreeChargerCnt = "";
        this.m_eStrDescRate = "";
        this.m_eStrChargeSpeed = "";
        this.m_foodStrPriceUnit = "";
        this.m_foodTotalSigu = 0;
        this.m_foodIsParkAble = 0;
        this.m_foodRecommendPoint = 0;
        this.m_foodSatisfaction = 0;
        this.m_foodIs24HAble = false;
        this.m_foodIsRepresent = false;
        this.m_foodIsDriveThru = false;
        this.m_foodReviewCnt = 0;

        this.m_foodStrFeatureKeyword = "";
        this.m_foodStrKeyword = "";
        this.m_foodStrBizMemo = "";
        this.m_foodStrBizStatus = "";
        this.m_foodStrSigu = "";
        this.m_foodStrBrandCode = "";
    }

    // LongClick에서 받은 GsonData를 LOCINFO로 변환시켜준다.
    public LOCINFO setLongClickDetailInfo(LongClick_Detail.LongClick_Detail_Item item)
    {
        // The result is a new record. This object's fields are neither read nor changed, so the
        // method can be called on any instance. A null item throws NullPointerException on the
        // first field read.
        LOCINFO poi = new LOCINFO();

        // Null and empty text both give 0. Any other text goes to Integer.parseInt, which throws
        // NumberFormatException for values such as "12a" or " 12", and nothing here catches it.
        if (item.PoiID != null && !item.PoiID.equals("")) {
            poi.m_nPoiID = Integer.parseInt(item.PoiID);
        } else {
            poi.m_nPoiID = 0;
        }

        // A null title leaves the empty default; an empty string is copied as it is.
        if (item.PoiStr != null) {
            poi.m_szLocTitle = item.PoiStr;
        }

        // PoiX
        if (item.PoiX != null && !item.PoiX.equals("")) {
            // Double.parseDouble ignores surrounding whitespace but throws NumberFormatException
            // on other non-numeric text. For example, "127.05" becomes 127.05; a null or empty
            // value leaves 0.0.
            poi.m_nPoiCoordX = Double.parseDouble(item.PoiX);
        }

        // PoiY
        if (item.PoiY != null && !item.PoiY.equals("")) {
            poi.m_nPoiCoordY = Double.parseDouble(item.PoiY);
        }

        // EPoiX
        if (item.EPoiX != null && !item.EPoiX.equals("")) {
            poi.m_nEPoiCoordX = Double.parseDouble(item.EPoiX);
        }

        // EPoiY
        if (item.EPoiY != null && !item.EPoiY.equals("")) {
            poi.m_nEPoiCoordY = Double.parseDouble(item.EPoiY);
        }

        // The four address strings follow one rule: the source text if it is non-null, otherwise
        // an empty string. So a null never lands in the record.
        if (item.LHCodeNm != null) {
            poi.m_szLcodeAddress = item.LHCodeNm;
        } else {
            poi.m_szLcodeAddress = "";
        }

        if (item.HCodeNm != null) {
            poi.m_szHcodeAddress = item.HCodeNm;
        } else {
            poi.m_szHcodeAddress = "";
        }

        if (item.NAddrStr != null) {
            poi.m_szNewAddress = item.NAddrStr;
        } else {
            poi.m_szNewAddress = "";
        }

        if (item.BName != null) {
            poi.m_szBuildingName = item.BName;
        } else {
            poi.m_szBuildingName = "";
        }

        // Same rule as PoiID: "1500" becomes 1500, null or empty gives 0, and non-integer text
        // such as "1.5" throws.
        if (item.Distance != null && !item.Distance.equals("")) {
            poi.m_nDistance = Integer.parseInt(item.Distance);
        } else {
            poi.m_nDistance = 0;
        }

        if (item.LCodeNm != null) {
            poi.m_LCodeNm = item.LCodeNm;
        } else {
            poi.m_LCodeNm = "";
        }

        // Records when the item was turned into a record. Fields not set above stay at their
        // defaults, including EndFlag at 1 and m_nEntCnt at 0, so no entrance rows are carried.
        poi.registerTimeMillis = System.currentTimeMillis();

        return poi;
    }

    /**
     * Joins nearly every field, wrapping string values in single quotes. A null m_Recno appears as
     * null, and m_eBiz prints its null elements as null.
     */
    @NonNull
    @Override
    public String toString()
    {
        // For the two-dimensional m_nEPoirCoordArr, Arrays.toString prints each row as an array
        // identity string rather than its two numbers. So this output cannot be used to read
        // entrance coordinates; the one-dimensional arrays do print their values.
        return "LOCINFO{" +
                "m_DBprimaryKey=" + m_DBprimaryKey +
                ", m_nPoiID=" + m_nPoiID +
                ", m_nSearchTYPE=" + m_nSearchTYPE +
                ", m_szLocTitle='" + m_szLocTitle + '\'' +
                ", m_szLocSubTitle='" + m_szLocSubTitle + '\'' +
                ", m_szLcodeAddress='" + m_szLcodeAddress + '\'' +
                ", m_szHcodeAddress='" + m_szHcodeAddress + '\'' +
                ", m_szNewAddress='" + m_szNewAddress + '\'' +
                ", m_szJibun='" + m_szJibun + '\'' +
                ", m_szBuildingName='" + m_szBuildingName + '\'' +
                ", m_LCodeNm='" + m_LCodeNm + '\'' +
                ", m_PName='" + m_PName + '\'' +
                ", m_nDistance=" + m_nDistance +
                ", m_nPoiCoordX=" + m_nPoiCoordX +
                ", m_nPoiCoordY=" + m_nPoiCoordY +
                ", m_nEPoiCoordX=" + m_nEPoiCoordX +
                ", m_nEPoiCoordY=" + m_nEPoiCoordY +
                ", m_szTelNum='" + m_szTelNum + '\'' +
                ", m_bAttatchedBuilding=" + m_bAttatchedBuilding +
                ", m_nAddrType=" + m_nAddrType +
                ", m_Sender='" + m_Sender + '\'' +
                ", m_Receiver='" + m_Receiver + '\'' +
                ", m_Selcnt='" + m_Selcnt + '\'' +
                ", m_Recno='" + m_Recno + '\'' +
                ", m_strSchTime='" + m_strSchTime + '\'' +
                ", m_strResultId='" + m_strResultId + '\'' +
                ", m_shareid='" + m_shareid + '\'' +
                ", m_shareTime='" + m_shareTime + '\'' +
                ", m_nRegID=" + m_nRegID +
                ", nCenterPosX=" + nCenterPosX +
                ", nCenterPosY=" + nCenterPosY +
                ", m_favoritetime='" + m_favoritetime + '\'' +
                ", m_nDay='" + m_nDay + '\'' +
                ", m_nMonth='" + m_nMonth + '\'' +
                ", m_nYear='" + m_nYear + '\'' +
                ", m_nAddrecode='" + m_nAddrecode + '\'' +
                ", m_nRoadPoi=" + m_nRoadPoi +
                ", m_nEntCnt=" + m_nEntCnt +
                ", m_nEPoirCoordArr=" + Arrays.toString(m_nEPoirCoordArr) +
                ", grade=" + grade +
                ", satisfaction=" + satisfaction +
                ", menu='" + menu + '\'' +
                ", feature='" + feature + '\'' +
                ", category='" + category + '\'' +
                ", blogCnt=" + blogCnt +
                ", m_nGasStationId=" + m_nGasStationId +
                ", m_szInputTime='" + m_szInputTime + '\'' +
                ", m_szOilBrand='" + m_szOilBrand + '\'' +
                ", m_szGasBrand='" + m_szGasBrand + '\'' +
                ", m_szGasStationName='" + m_szGasStationName + '\'' +
                ", m_bCarWash=" + m_bCarWash +
                ", m_bConvenienceStore=" + m_bConvenienceStore +
                ", m_bMaintenance=" + m_bMaintenance +
                ", m_nBusiness=" + m_nBusiness +
                ", m_szLpgState='" + m_szLpgState + '\'' +
                ", m_szSelfStatus='" + m_szSelfStatus + '\'' +
                ", m_sz24HoursSelfStatus='" + m_sz24HoursSelfStatus + '\'' +
                ", m_nOilCount=" + m_nOilCount +
                ", m_szGasolinePrice=" + m_szGasolinePrice +
                ", m_szPreGasolinePrice=" + m_szPreGasolinePrice +
                ", m_szDieselPrice=" + m_szDieselPrice +
                ", m_szLpgPrice=" + m_szLpgPrice +
                ", m_DetailCount=" + m_DetailCount +
                ", m_DetailType=" + m_DetailType +
                ", m_DetailOpiType='" + m_DetailOpiType + '\'' +
                ", m_DetailPnts=" + m_DetailPnts +
                ", m_DetailCapa=" + m_DetailCapa +
                ", m_DetailDesc='" + m_DetailDesc + '\'' +
                ", m_DetailKeys='" + m_DetailKeys + '\'' +
                ", m_DetailRepl=" + m_DetailRepl +
                ", m_DetailPics=" + m_DetailPics +
                ", m_DetailExtCnt=" + m_DetailExtCnt +
                ", AddTime=" + AddTime +
                ", AddDistance=" + AddDistance +
                ", AdmCategory=" + AdmCategory +
                ", RMDRoadPOI=" + RMDRoadPOI +
                ", GasHasCVS=" + GasHasCVS +
                ", GasHasMaintenance=" + GasHasMaintenance +
                ", GasHasCarWash=" + GasHasCarWash +
                ", GasBizState=" + GasBizState +
                ", GasStationType=" + GasStationType +
                ", GasSelf=" + GasSelf +
                ", GasSel24=" + GasSel24 +
                ", GasOilBrandName='" + GasOilBrandName + '\'' +
                ", GasLpgBrandName='" + GasLpgBrandName + '\'' +
                ", GasPriceUpdateTime='" + GasPriceUpdateTime + '\'' +
                ", GasStationName='" + GasStationName + '\'' +
                ", m_EtcDesc='" + m_EtcDesc + '\'' +
                ", GasStionRecommendRank=" + GasStionRecommendRank +
                ", registerTimeMillis=" + registerTimeMillis +
                ", biz_status='" + biz_status + '\'' +
                ", time=" + time +
                ", totalParkPlaceCnt=" + totalParkPlaceCnt +
                ", rankingSigu=" + rankingSigu +
                ", totalSigu=" + totalSigu +
                ", Sigu='" + Sigu + '\'' +
                ", IsCurrOpenCode=" + IsCurrOpenCode +
                ", isPoiImg=" + isPoiImg +
                ", recomendRank=" + recomendRank +
                ", EndFlag=" + EndFlag +
                ", VisitCount=" + VisitCount +
                ", StartTime=" + StartTime +
                ", VisitTime=" + VisitTime +
                ", weekdayVisitCount=" + weekdayVisitCount +
                ", weekendVisitCount=" + weekendVisitCount +
                ", m_nStartPoiCoordX=" + m_nStartPoiCoordX +
                ", m_nStartPoiCoordY=" + m_nStartPoiCoordY +
                ", mainPrice=" + mainPrice +
                ", recentFilterStr='" + recentFilterStr + '\'' +
                ", onRpLinkIDDir=" + onRpLinkIDDir +
                ", mapperID=" + mapperID +
                ", CateID=" + CateID +
                ", m_HasDetailInfo=" + m_HasDetailInfo +
                ", m_DescriptionCode=" + m_DescriptionCode +
                ", m_eBiz=" + Arrays.toString(m_eBiz) +
                ", m_eSID='" + m_eSID + '\'' +
                ", m_eAID='" + m_eAID + '\'' +
                ", m_eAgency='" + m_eAgency + '\'' +
                ", m_eCls='" + m_eCls + '\'' +
                ", m_eStat='" + m_eStat + '\'' +
                ", m_eFastName='" + m_eFastName + '\'' +
                ", m_eFastCnt='" + m_eFastCnt + '\'' +
                ", m_eFastChargeType='" + m_eFastChargeType + '\'' +
                ", m_eSlowName='" + m_eSlowName + '\'' +
                ", m_eSlowCnt='" + m_eSlowCnt + '\'' +
                ", eChType=" + Arrays.toString(eChType) +
                ", m_eInputTime='" + m_eInputTime + '\'' +
                ", m_eStationRepresentativeStatus=" + Arrays.toString(m_eStationRepresentativeStatus) +
                ", m_eFastChargerStatus='" + m_eFastChargerStatus + '\'' +
                ", m_eFastChargerPossiCnt='" + m_eFastChargerPossiCnt + '\'' +
                ", m_eFastChargerPossiCntTxt='" + m_eFastChargerPossiCntTxt + '\'' +
                ", m_eSlowChargerStatus='" + m_eSlowChargerStatus + '\'' +
                ", m_eSlowChargerPossiCnt='" + m_eSlowChargerPossiCnt + '\'' +
                ", m_eSlowChargerPossiCntTxt='" + m_eSlowChargerPossiCntTxt + '\'' +
                ", m_pParkingId='" + m_pParkingId + '\'' +
                ", m_pInputTime='" + m_pInputTime + '\'' +
                ", m_pTotalCnt='" + m_pTotalCnt + '\'' +
                ", m_pUsingCnt='" + m_pUsingCnt + '\'' +
                ", m_pAvailCnt='" + m_pAvailCnt + '\'' +
                ", m_eDesc='" + m_eDesc + '\'' +
                ", m_isOnRp=" + m_isOnRp +
                ", m_isRecommend=" + m_isRecommend +
                ", m_DescRepresent='" + m_DescRepresent + '\'' +
                ", isAdPoi=" + isAdPoi +
                ", m_strDistanceToVia='" + m_strDistanceToVia + '\'' +
                ", m_strDistanceToViaUnit='" + m_strDistanceToViaUnit + '\'' +
                ", m_strAddSpendTimeDesc='" + m_strAddSpendTimeDesc + '\'' +
                ", m_strPriceUnit='" + m_strPriceUnit + '\'' +
                ", m_bGoalRegist=" + m_bGoalRegist +
                ", m_eAgencyFlag=" + m_eAgencyFlag +
                ", m_eAgencyName='" + m_eAgencyName + '\'' +
                ", m_eFastCharegerCnt=" + m_eFastCharegerCnt +
                ", m_eSlowChargerCnt=" + m_eSlowChargerCnt +
                ", m_eSTConnectType=" + m_eSTConnectType +
                ", m_eChargeableCnt=" + m_eChargeableCnt +
                ", m_eFreeChargerCnt=" + m_eFreeChargerCnt +
                ", m_eReachable=" + m_eReachable +
                ", m_eChargeCntToGoal=" + m_eChargeCntToGoal +
                ", m_eIsFeeType=" + m_eIsFeeType +
                ", m_eMaxChargeSpeed=" + m_eMaxChargeSpeed +
                ", m_eChargeSpeedFlag=" + m_eChargeSpeedFlag +
                ", m_eStrChargeableCnt='" + m_eStrChargeableCnt + '\'' +
                ", m_eStrFreeChargerCnt='" + m_eStrFreeChargerCnt + '\'' +
                ", m_eStrDescRate='" + m_eStrDescRate + '\'' +
                ", m_eStrChargeSpeed='" + m_eStrChargeSpeed + '\'' +
                ", m_foodStrPriceUnit='" + m_foodStrPriceUnit + '\'' +
                ", m_foodTotalSigu=" + m_foodTotalSigu +
                ", m_foodIsParkAble=" + m_foodIsParkAble +
                ", m_foodRecommendPoint=" + m_foodRecommendPoint +
                ", m_foodSatisfaction=" + m_foodSatisfaction +
                ", m_foodIs24HAble=" + m_foodIs24HAble +
                ", m_foodIsRepresent=" + m_foodIsRepresent +
                ", m_foodIsDriveThru=" + m_foodIsDriveThru +
                ", m_foodReviewCnt=" + m_foodReviewCnt +
                ", m_IsServiceArea=" + m_IsServiceArea +
                ", m_foodStrFeatureKeyword='" + m_foodStrFeatureKeyword + '\'' +
                ", m_foodStrKeyword='" + m_foodStrKeyword + '\'' +
                ", m_foodStrBizMemo='" + m_foodStrBizMemo + '\'' +
                ", m_foodStrBizStatus='" + m_foodStrBizStatus + '\'' +
                ", m_foodStrSigu='" + m_foodStrSigu + '\'' +
                ", m_foodStrBrandCode='" + m_foodStrBrandCode + '\'' +
                '}';
    }
}
