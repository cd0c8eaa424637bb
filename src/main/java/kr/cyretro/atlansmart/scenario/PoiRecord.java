/*
 * Carries one place record as public fields: position, addresses, favourite and visit data, plus
 * gas, EV-charging, food and parking details, with defaults set in the constructor.
 * setFromSearchItem fills it from a server item, decrypting text and coordinates with the shared
 * MgrConfig cipher, and returns false on any failure. setFromFavorite instead parses plain strings
 * and lets parse errors reach the caller. toLocInfo and toNaviPoint turn the record into LOCINFO
 * and ScenarioSnapshot objects, copy builds a field-by-field duplicate, and equals is true only
 * for a LOCINFO with the same POI id.
 */
package kr.cyretro.atlansmart.scenario;

import android.util.Log;

import gsondata.Check_Favorite_List;
import gsondata.Favorite_List;

import java.lang.reflect.Array;

import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.AppState;

public class PoiRecord {
    public int dbPrimaryKey = 0;
    public int sourceType = 0;
    /**
     * scaledPoiX and scaledPoiY are set only by setFromSearchItem, as the coordinate times 524288
     * truncated to int; for poiX 127.0 that is 66584576.
     */
    public int scaledPoiX = 0;
    public int scaledPoiY = 0;
    public int extraCode = 0;
    public int extraFlag = 0;
    public int searchType = 0;
    public int poiId = 0;
    public int regId = 0;
    public double poiX = 0.0;
    public double poiY = 0.0;
    public double entX = 0.0;
    public double entY = 0.0;
    public String poiName = "";
    public String subTitle = "";
    public String lcodeAddress = "";
    public String hcodeAddress = "";
    public String newAddress = "";
    public String jibunAddress = "";
    public String buildingName = "";
    public int distance = 0;
    public String telNum = "";
    public String extraText = "";
    public int attachedBuildingCount = 0;
    public int addrType = 0;
    public String favoriteTime = "";
    public int year = 0;
    public int month = 0;
    public int day = 0;
    public int hour = 0;
    public int minute = 0;
    public int second = 0;
    public String schTime = "";
    public String resultId = "";
    public int entCnt = 0;
    /**
     * Each row is an [x, y] pair already multiplied by 524288. The constructor allocates 16 rows,
     * and setFromSearchItem replaces the array with exactly entCnt rows.
     */
    public int[][] entPoiCoordArr;
    /**
     * Parsed as a long from client_regtime by setFromSearchItem, where an empty value gives 0, and
     * from lastvisittime by setFromFavorite.
     */
    public long registerTimeMillis;
    public int myPlaceId;
    public int isHomeCom;
    /**
     * Starts as "del" and is replaced only when setFromSearchItem receives a non-empty type.
     */
    public String type;
    public int detailType;
    public String pName;
    public int recomendRank;
    public int gasHasCvs;
    public int gasHasMaintenance;
    public int gasHasCarWash;
    public int gasBizState;
    public int gasStationType;
    public int gasSelf;
    public int gasSel24;
    public String gasOilBrandName;
    public String gasLpgBrandName;
    public String gasPriceUpdateTime;
    public String etcDesc;
    public String gasStationName;
    public int addTime;
    public int attachedFlag;
    public int admCategory;
    public int mainPrice;
    public int visitCount;
    public int endFlag;
    public long startTime;
    public long visitTime;
    public int weekdayVisitCount;
    public int weekendVisitCount;
    public double startPoiX;
    public double startPoiY;
    public double onRpLinkIdDir;
    public double mapperId;
    public String lcodeNm;
    public int hasDetailInfo;
    public int descriptionCode;
    public String eSid;
    public String eDesc;
    public boolean isOnRp;
    public boolean isRecommend;
    public String descRepresent;
    public int eAgencyFlag;
    public String eAgencyName;
    public int eFastChargerCnt;
    public int eSlowChargerCnt;
    public int eStConnectType;
    public int eChargeableCnt;
    public int eFreeChargerCnt;
    public int eReachable;
    public int eChargeCntToGoal;
    public boolean eIsFeeType;
    public int eMaxChargeSpeed;
    public int eChargeSpeedFlag;
    public String eStrChargeableCnt;
    public String eStrFreeChargerCnt;
    public String eStrDescRate;
    public String eStrChargeSpeed;
    public String foodStrPriceUnit;
    public int foodTotalSigu;
    public int foodIsParkAble;
    public double foodRecommendPoint;
    public double foodSatisfaction;
    public boolean foodIs24HAble;
    public boolean foodIsRepresent;
    public boolean foodIsDriveThru;
    public int foodReviewCnt;
    public String foodStrFeatureKeyword;
    public String foodStrKeyword;
    public String foodStrBizMemo;
    public String foodStrBizStatus;
    public String foodStrSigu;
    public String foodStrBrandCode;
    public String parkingId;
    public String pInputTime;
    public String pTotalCnt;
    public String pUsingCnt;
    public String pAvailCnt;
    public String distanceToVia;
    public String distanceToViaUnit;
    public String addSpendTimeDesc;
    public String priceUnit;
    public boolean goalRegist;
    public int spareFlag;
    public int rmdRoadPoi;
    public int spareState;
    public int spareValue;
    public int spareCode;
    public int roadPoi;

    /**
     * Fields declared with initialisers start at 0, 0.0 or "". The few reference fields set
     * neither there nor here, such as distanceToVia, distanceToViaUnit, addSpendTimeDesc and
     * priceUnit, stay null, and copy and toLocInfo pass that null on. Note that endFlag starts at
     * 1, not 0.
     */
    public PoiRecord() {
        this.entPoiCoordArr = (int[][]) Array.newInstance(Integer.TYPE, 16, 2);
        this.registerTimeMillis = 0L;
        this.myPlaceId = 0;
        this.isHomeCom = 0;
        this.type = "del";
        this.detailType = 0;
        this.pName = "";
        this.recomendRank = 0;
        this.gasHasCvs = 0;
        this.gasHasMaintenance = 0;
        this.gasHasCarWash = 0;
        this.gasBizState = 0;
        this.gasStationType = 0;
        this.gasSelf = 0;
        this.gasSel24 = 0;
        this.gasOilBrandName = "";
        this.gasLpgBrandName = "";
        this.gasPriceUpdateTime = "";
        this.etcDesc = "";
        this.gasStationName = "";
        this.visitCount = 0;
        this.endFlag = 1;
        this.startTime = 0L;
        this.visitTime = 0L;
        this.weekdayVisitCount = 0;
        this.weekendVisitCount = 0;
        this.startPoiX = 0.0;
        this.startPoiY = 0.0;
        this.spareValue = 0;
        this.onRpLinkIdDir = 0.0;
        this.mapperId = 0.0;
        this.lcodeNm = "";
        this.hasDetailInfo = 0;
        this.descriptionCode = 0;
        this.eSid = "";
        this.eDesc = "";
        this.isOnRp = false;
        this.isRecommend = false;
        this.descRepresent = "";
        this.eAgencyFlag = 0;
        this.eAgencyName = "";
        this.eFastChargerCnt = 0;
        this.eSlowChargerCnt = 0;
        this.eStConnectType = 0;
        this.eChargeableCnt = 0;
        this.eFreeChargerCnt = 0;
        this.eReachable = 0;
        this.eChargeCntToGoal = 0;
        this.eIsFeeType = false;
        this.eMaxChargeSpeed = 0;
        this.eChargeSpeedFlag = 0;
        this.eStrChargeableCnt = "";
        this.eStrFreeChargerCnt = "";
        this.eStrDescRate = "";
        this.eStrChargeSpeed = "";
        this.foodStrPriceUnit = "";
        this.foodTotalSigu = 0;
        this.foodIsParkAble = 0;
        this.foodRecommendPoint = 0.0d;
        this.foodSatisfaction = 0.0d;
        this.foodIs24HAble = false;
        this.foodIsRepresent = false;
        this.foodIsDriveThru = false;
        this.foodReviewCnt = 0;
        this.foodStrFeatureKeyword = "";
        this.foodStrKeyword = "";
        this.foodStrBizMemo = "";
        this.foodStrBizStatus = "";
        this.foodStrSigu = "";
        this.foodStrBrandCode = "";
        this.parkingId = "";
        this.pInputTime = "";
        this.pTotalCnt = "";
        this.pUsingCnt = "";
        this.pAvailCnt = "";
    }

    /**
     * Builds a freshly constructed record and assigns each listed field, so any field not assigned
     * here keeps the constructor default in the copy. entPoiCoordArr is assigned by reference, so
     * both records share the same entrance rows, and a write through one shows in the other.
     */
    public PoiRecord copy() {
        PoiRecord retData = new PoiRecord();
        retData.dbPrimaryKey = this.dbPrimaryKey;
        retData.sourceType = this.sourceType;
        retData.scaledPoiX = this.scaledPoiX;
        retData.scaledPoiY = this.scaledPoiY;
        retData.extraCode = this.extraCode;
        retData.extraFlag = this.extraFlag;
        retData.searchType = this.searchType;
        retData.poiId = this.poiId;
        retData.regId = this.regId;
        retData.poiX = this.poiX;
        retData.poiY = this.poiY;
        retData.entX = this.entX;
        retData.entY = this.entY;
        retData.poiName = this.poiName;
        retData.subTitle = this.subTitle;
        retData.lcodeAddress = this.lcodeAddress;
        retData.hcodeAddress = this.hcodeAddress;
        retData.newAddress = this.newAddress;
        retData.jibunAddress = this.jibunAddress;
        retData.buildingName = this.buildingName;
        retData.distance = this.distance;
        retData.telNum = this.telNum;
        retData.extraText = this.extraText;
        retData.attachedBuildingCount = this.attachedBuildingCount;
        retData.addrType = this.addrType;
        retData.favoriteTime = this.favoriteTime;
        retData.year = this.year;
        retData.month = this.month;
        retData.day = this.day;
        retData.hour = this.hour;
        retData.minute = this.minute;
        retData.second = this.second;
        retData.rmdRoadPoi = this.rmdRoadPoi;
        retData.roadPoi = this.roadPoi;
        retData.schTime = this.schTime;
        retData.resultId = this.resultId;
        retData.entCnt = this.entCnt;
        retData.entPoiCoordArr = this.entPoiCoordArr;
        retData.registerTimeMillis = this.registerTimeMillis;
        retData.myPlaceId = this.myPlaceId;
        retData.isHomeCom = this.isHomeCom;
        retData.type = this.type;
        retData.detailType = this.detailType;
        retData.pName = this.pName;
        retData.endFlag = this.endFlag;
        retData.recomendRank = this.recomendRank;
        retData.gasHasCvs = this.gasHasCvs;
        retData.gasHasMaintenance = this.gasHasMaintenance;
        retData.gasHasCarWash = this.gasHasCarWash;
        retData.gasBizState = this.gasBizState;
        retData.gasStationType = this.gasStationType;
        retData.gasSelf = this.gasSelf;
        retData.gasSel24 = this.gasSel24;
        retData.gasOilBrandName = this.gasOilBrandName;
        retData.gasLpgBrandName = this.gasLpgBrandName;
        retData.gasPriceUpdateTime = this.gasPriceUpdateTime;
        retData.etcDesc = this.etcDesc;
        retData.gasStationName = this.gasStationName;
        retData.visitCount = this.visitCount;
        retData.startTime = this.startTime;
        retData.visitTime = this.visitTime;
        retData.weekdayVisitCount = this.weekdayVisitCount;
        retData.weekendVisitCount = this.weekendVisitCount;
        retData.startPoiX = this.startPoiX;
        retData.startPoiY = this.startPoiY;
        retData.spareValue = this.spareValue;
        retData.onRpLinkIdDir = this.onRpLinkIdDir;
        retData.mapperId = this.mapperId;
        retData.lcodeNm = this.lcodeNm;
        retData.hasDetailInfo = this.hasDetailInfo;
        retData.descriptionCode = this.descriptionCode;
        retData.eSid = this.eSid;
        retData.eDesc = this.eDesc;
        retData.isOnRp = this.isOnRp;
        retData.isRecommend = this.isRecommend;
        retData.descRepresent = this.descRepresent;
        retData.distanceToVia = this.distanceToVia;
        retData.distanceToViaUnit = this.distanceToViaUnit;
        retData.addSpendTimeDesc = this.addSpendTimeDesc;
        retData.priceUnit = this.priceUnit;
        retData.goalRegist = this.goalRegist;
        retData.eAgencyFlag = this.eAgencyFlag;
        retData.eAgencyName = this.eAgencyName;
        retData.eFastChargerCnt = this.eFastChargerCnt;
        retData.eSlowChargerCnt = this.eSlowChargerCnt;
        retData.eStConnectType = this.eStConnectType;
        retData.eChargeableCnt = this.eChargeableCnt;
        retData.eFreeChargerCnt = this.eFreeChargerCnt;
        retData.eReachable = this.eReachable;
        retData.eChargeCntToGoal = this.eChargeCntToGoal;
        retData.eIsFeeType = this.eIsFeeType;
        retData.eMaxChargeSpeed = this.eMaxChargeSpeed;
        retData.eChargeSpeedFlag = this.eChargeSpeedFlag;
        retData.eStrChargeableCnt = this.eStrChargeableCnt;
        retData.eStrFreeChargerCnt = this.eStrFreeChargerCnt;
        retData.eStrDescRate = this.eStrDescRate;
        retData.eStrChargeSpeed = this.eStrChargeSpeed;
        retData.foodStrPriceUnit = this.foodStrPriceUnit;
        retData.foodTotalSigu = this.foodTotalSigu;
        retData.foodIsParkAble = this.foodIsParkAble;
        retData.foodRecommendPoint = this.foodRecommendPoint;
        retData.foodSatisfaction = this.foodSatisfaction;
        retData.foodIs24HAble = this.foodIs24HAble;
        retData.foodIsRepresent = this.foodIsRepresent;
        retData.foodIsDriveThru = this.foodIsDriveThru;
        retData.foodReviewCnt = this.foodReviewCnt;
        retData.foodStrFeatureKeyword = this.foodStrFeatureKeyword;
        retData.foodStrKeyword = this.foodStrKeyword;
        retData.foodStrBizMemo = this.foodStrBizMemo;
        retData.foodStrBizStatus = this.foodStrBizStatus;
        retData.foodStrSigu = this.foodStrSigu;
        retData.foodStrBrandCode = this.foodStrBrandCode;
        retData.parkingId = this.parkingId;
        retData.pInputTime = this.pInputTime;
        retData.pTotalCnt = this.pTotalCnt;
        retData.pUsingCnt = this.pUsingCnt;
        retData.pAvailCnt = this.pAvailCnt;
        return retData;
    }

    /**
     * Returns true when every step succeeds; on any exception it logs and returns false. Fields
     * are assigned in order, so after a failure the fields set before the failing step hold new
     * values and the rest keep their old ones.
     */
    public boolean setFromSearchItem(Check_Favorite_List.Check_Favorite_List_Item sItem) {
        // Every encrypted string goes through padToBlockSize and then decrypt on this shared
        // cipher. Text results are then trimmed and passed through AppState.convertText.
        AesCipher mCipher = MgrConfig.getInstance().m_cipher;
        try {
            this.poiId = Integer.parseInt(sItem.poi_id);
            // An empty poi_nm gives an empty name without touching the cipher. A null poi_nm, like
            // most item fields here, throws on equals and ends in the false return.
            if (!sItem.poi_nm.equals("")) {
                this.poiName = String.valueOf(mCipher.decrypt(mCipher.padToBlockSize(sItem.poi_nm))).trim();
                this.poiName = AppState.getInstance().convertText(this.poiName);
            } else {
                this.poiName = "";
            }
            // For empty inputs the fields below behave in two ways: myPlaceId, detailType and
            // registerTimeMillis reset to 0, while type, isHomeCom, visitCount and visitTime keep
            // their previous values.
            if (!sItem.type.equals("")) {
                this.type = sItem.type;
            }
            if (!sItem.myplace_id.equals("")) {
                this.myPlaceId = Integer.parseInt(sItem.myplace_id);
            } else {
                this.myPlaceId = 0;
            }
            if (!sItem.poi_detail_type.equals("")) {
                this.detailType = Integer.parseInt(sItem.poi_detail_type);
            } else {
                this.detailType = 0;
            }
            if (!sItem.client_regtime.equals("")) {
                this.registerTimeMillis = Long.parseLong(sItem.client_regtime);
            } else {
                this.registerTimeMillis = 0L;
            }
            // Coordinates are decrypted with no empty check and parsed as doubles. A value that
            // does not parse throws NumberFormatException, and the method returns false.
            this.poiX = Double.parseDouble(String.valueOf(mCipher.decrypt(mCipher.padToBlockSize(sItem.poix))));
            this.poiY = Double.parseDouble(String.valueOf(mCipher.decrypt(mCipher.padToBlockSize(sItem.poiy))));
            // Multiplies by 524288 and truncates toward zero: poiX 127.0 gives 66584576 and poiY
            // 37.5 gives 19660800.
            this.scaledPoiX = (int) (((double) 524288) * this.poiX);
            this.scaledPoiY = (int) (((double) 524288) * this.poiY);
            this.entX = Double.parseDouble(String.valueOf(mCipher.decrypt(mCipher.padToBlockSize(sItem.epoix))));
            this.entY = Double.parseDouble(String.valueOf(mCipher.decrypt(mCipher.padToBlockSize(sItem.epoiy))));
            this.buildingName = sItem.bname;
            String phone;
            // phone is only staged here; its decrypted, converted value is stored in telNum
            // further down, after the home and visit fields.
            if (!sItem.phone.equals("")) {
                phone = sItem.phone;
            } else {
                phone = "";
            }
            if (!sItem.ishomecom.equals("")) {
                this.isHomeCom = Integer.parseInt(sItem.ishomecom);
            }
            if (!sItem.visitcount.equals("")) {
                this.visitCount = Integer.parseInt(sItem.visitcount);
            }
            if (!sItem.visittime.equals("")) {
                this.visitTime = Long.parseLong(sItem.visittime);
            }
            if (!phone.equals("")) {
                this.telNum = String.valueOf(mCipher.decrypt(mCipher.padToBlockSize(phone))).trim();
                this.telNum = AppState.getInstance().convertText(this.telNum);
            } else {
                this.telNum = "";
            }
            if (!sItem.lcode.equals("")) {
                this.lcodeAddress = String.valueOf(mCipher.decrypt(mCipher.padToBlockSize(sItem.lcode))).trim();
                this.lcodeAddress = AppState.getInstance().convertText(this.lcodeAddress);
            } else {
                this.lcodeAddress = "";
            }
            if (!sItem.hcode.equals("")) {
                this.hcodeAddress = String.valueOf(mCipher.decrypt(mCipher.padToBlockSize(sItem.hcode))).trim();
                this.hcodeAddress = AppState.getInstance().convertText(this.hcodeAddress);
            } else {
                this.hcodeAddress = "";
            }
            if (!sItem.naddrstr.equals("")) {
                this.newAddress = String.valueOf(mCipher.decrypt(mCipher.padToBlockSize(sItem.naddrstr))).trim();
                this.newAddress = AppState.getInstance().convertText(this.newAddress);
            } else {
                this.newAddress = "";
            }
            if (!sItem.jibunstr.equals("")) {
                this.jibunAddress = String.valueOf(mCipher.decrypt(mCipher.padToBlockSize(sItem.jibunstr))).trim();
                this.jibunAddress = AppState.getInstance().convertText(this.jibunAddress);
            } else {
                this.jibunAddress = "";
            }
            // EntCnt must parse as an int. The decrypted MultiEnts is a semicolon list of
            // alternating x and y values, and each pair becomes one scaled row. For entCnt 2 and
            // "127.0;37.5;127.1;37.6", row 0 is (66584576, 19660800) and row 1 is (66637004,
            // 19713228).
            this.entCnt = Integer.parseInt(sItem.EntCnt);
            String Coords = "";
            if (!sItem.MultiEnts.equals("")) {
                Coords = String.valueOf(mCipher.decrypt(mCipher.padToBlockSize(sItem.MultiEnts))).trim();
            }
            // With entCnt 0 the loop never reads the split result. A list with fewer than 2 ×
            // entCnt values, or a negative entCnt, throws and ends in the false return.
            String[] aCoords = Coords.split(";");
            this.entPoiCoordArr = (int[][]) Array.newInstance(Integer.TYPE, this.entCnt, 2);
            for (int i = 0; i < this.entCnt; i++) {
                this.entPoiCoordArr[i][0] = (int) (524288.0d * Double.parseDouble(aCoords[i * 2]));
                this.entPoiCoordArr[i][1] = (int) (524288.0d * Double.parseDouble(aCoords[(i * 2) + 1]));
            }
            // EvSid is the only field here checked for null. Null or empty gives an empty eSid;
            // otherwise it is trimmed and converted, with no decryption.
            if (sItem.EvSid == null || sItem.EvSid.equals("")) {
                this.eSid = "";
            } else {
                this.eSid = sItem.EvSid.trim();
                this.eSid = AppState.getInstance().convertText(this.eSid);
            }
            return true;
        } catch (Exception e) {
            Log.e("UISTRUCT_SEARCHITEM", "서버에서 준 내장소 아이템 등록 중에 실패: " + e.toString());
            return false;
        }
    }

    /**
     * Fills the core location fields from a plain-text favourite item, with no decryption or
     * scaling, so scaledPoiX, scaledPoiY and entPoiCoordArr keep their old values. Nothing is
     * caught: a non-numeric coordinate or lastvisittime, or a null field, throws to the caller. An
     * empty poiid gives poiId 0.
     */
    public void setFromFavorite(Favorite_List.Favorite_List_Item sItem) {
        if (!sItem.poiid.equals("")) {
            this.poiId = Integer.parseInt(sItem.poiid);
        } else {
            this.poiId = 0;
        }
        this.poiName = sItem.poiname;
        this.poiX = Double.parseDouble(sItem.poix);
        this.poiY = Double.parseDouble(sItem.poiy);
        this.entX = Double.parseDouble(sItem.ent_x);
        this.entY = Double.parseDouble(sItem.ent_y);
        this.lcodeAddress = sItem.lcode;
        this.hcodeAddress = sItem.hcode;
        this.newAddress = sItem.naddrstr;
        this.buildingName = sItem.bname;
        this.registerTimeMillis = Long.parseLong(sItem.lastvisittime);
    }

    /**
     * The title, subtitle and four address strings are trimmed, with null turned into "". Other
     * strings, including buildingName and telNum, pass through unchanged, null included.
     */
    public LOCINFO toLocInfo() {
        LOCINFO locInfo = new LOCINFO();
        locInfo.m_DBprimaryKey = this.dbPrimaryKey;
        locInfo.m_nPoiID = this.poiId;
        locInfo.m_nSearchTYPE = this.searchType;
        if (this.poiName != null) {
            locInfo.m_szLocTitle = this.poiName.trim();
        } else {
            locInfo.m_szLocTitle = "";
        }
        if (this.subTitle != null) {
            locInfo.m_szLocSubTitle = this.subTitle.trim();
        } else {
            locInfo.m_szLocSubTitle = "";
        }
        if (this.lcodeAddress != null) {
            locInfo.m_szLcodeAddress = this.lcodeAddress.trim();
        } else {
            locInfo.m_szLcodeAddress = "";
        }
        if (this.hcodeAddress != null) {
            locInfo.m_szHcodeAddress = this.hcodeAddress.trim();
        } else {
            locInfo.m_szHcodeAddress = "";
        }
        if (this.newAddress != null) {
            locInfo.m_szNewAddress = this.newAddress.trim();
        } else {
            locInfo.m_szNewAddress = "";
        }
        if (this.jibunAddress != null) {
            locInfo.m_szJibun = this.jibunAddress.trim();
        } else {
            locInfo.m_szJibun = "";
        }
        locInfo.m_szBuildingName = this.buildingName;
        locInfo.m_nDistance = this.distance;
        locInfo.m_nPoiCoordX = this.poiX;
        locInfo.m_nPoiCoordY = this.poiY;
        locInfo.m_nEPoiCoordX = this.entX;
        locInfo.m_nEPoiCoordY = this.entY;
        locInfo.m_szTelNum = this.telNum;
        locInfo.m_bAttatchedBuilding = this.attachedBuildingCount > 0;
        locInfo.m_nAddrType = this.addrType;
        locInfo.m_strSchTime = this.schTime;
        locInfo.m_strResultId = this.resultId;
        locInfo.m_nRegID = this.regId;
        locInfo.m_favoritetime = this.favoriteTime;
        locInfo.m_DetailType = this.detailType;
        locInfo.m_PName = this.pName;
        // Date parts are stored as decimal strings, so an unset date gives "0" for each.
        locInfo.m_nDay = String.valueOf(this.day);
        locInfo.m_nMonth = String.valueOf(this.month);
        locInfo.m_nYear = String.valueOf(this.year);
        locInfo.m_nEntCnt = this.entCnt;
        locInfo.registerTimeMillis = this.registerTimeMillis;
        // Runs only when entCnt is positive and copies at most 16 row references, not row values,
        // so LOCINFO shares the same int[] rows. A 3-row array copies rows 0 to 2; a 20-row array
        // is cut to 16.
        if (locInfo.m_nEntCnt > 0) {
            int[][] iArr = this.entPoiCoordArr;
            System.arraycopy(iArr, 0, locInfo.m_nEPoirCoordArr, 0, Math.min(iArr.length, 16));
        }
        locInfo.EndFlag = this.endFlag;
        locInfo.RMDRoadPOI = this.rmdRoadPoi;
        locInfo.m_nRoadPoi = this.roadPoi;
        locInfo.GasHasCVS = this.gasHasCvs;
        locInfo.GasHasMaintenance = this.gasHasMaintenance;
        locInfo.GasHasCarWash = this.gasHasCarWash;
        locInfo.GasBizState = this.gasBizState;
        locInfo.GasStationType = this.gasStationType;
        locInfo.GasSelf = this.gasSelf;
        locInfo.GasSel24 = this.gasSel24;
        locInfo.GasOilBrandName = this.gasOilBrandName;
        locInfo.GasLpgBrandName = this.gasLpgBrandName;
        locInfo.GasPriceUpdateTime = this.gasPriceUpdateTime;
        locInfo.m_EtcDesc = this.etcDesc;
        locInfo.GasStationName = this.gasStationName;
        locInfo.recomendRank = this.recomendRank;
        locInfo.onRpLinkIDDir = this.onRpLinkIdDir;
        locInfo.mapperID = this.mapperId;
        locInfo.m_HasDetailInfo = this.hasDetailInfo;
        locInfo.m_DescriptionCode = this.descriptionCode;
        locInfo.VisitCount = this.visitCount;
        locInfo.StartTime = this.startTime;
        locInfo.VisitTime = this.visitTime;
        locInfo.weekdayVisitCount = this.weekdayVisitCount;
        locInfo.weekendVisitCount = this.weekendVisitCount;
        locInfo.m_nStartPoiCoordX = this.startPoiX;
        locInfo.m_nStartPoiCoordY = this.startPoiY;
        locInfo.m_LCodeNm = this.lcodeNm;
        locInfo.m_eSID = this.eSid;
        locInfo.m_eDesc = this.eDesc;
        locInfo.m_isOnRp = this.isOnRp;
        locInfo.m_isRecommend = this.isRecommend;
        locInfo.m_DescRepresent = this.descRepresent;
        locInfo.m_strDistanceToVia = this.distanceToVia;
        locInfo.m_strDistanceToViaUnit = this.distanceToViaUnit;
        locInfo.m_strAddSpendTimeDesc = this.addSpendTimeDesc;
        locInfo.m_strPriceUnit = this.priceUnit;
        locInfo.m_bGoalRegist = this.goalRegist;
        locInfo.m_eAgencyFlag = this.eAgencyFlag;
        locInfo.m_eAgencyName = this.eAgencyName;
        locInfo.m_eFastCharegerCnt = this.eFastChargerCnt;
        locInfo.m_eSlowChargerCnt = this.eSlowChargerCnt;
        locInfo.m_eSTConnectType = this.eStConnectType;
        locInfo.m_eChargeableCnt = this.eChargeableCnt;
        locInfo.m_eFreeChargerCnt = this.eFreeChargerCnt;
        locInfo.m_eReachable = this.eReachable;
        locInfo.m_eChargeCntToGoal = this.eChargeCntToGoal;
        locInfo.m_eIsFeeType = this.eIsFeeType;
        locInfo.m_eMaxChargeSpeed = this.eMaxChargeSpeed;
        locInfo.m_eChargeSpeedFlag = this.eChargeSpeedFlag;
        locInfo.m_eStrChargeableCnt = this.eStrChargeableCnt;
        locInfo.m_eStrFreeChargerCnt = this.eStrFreeChargerCnt;
        locInfo.m_eStrDescRate = this.eStrDescRate;
        locInfo.m_eStrChargeSpeed = this.eStrChargeSpeed;
        locInfo.m_foodStrPriceUnit = this.foodStrPriceUnit;
        locInfo.m_foodTotalSigu = this.foodTotalSigu;
        locInfo.m_foodIsParkAble = this.foodIsParkAble;
        locInfo.m_foodRecommendPoint = this.foodRecommendPoint;
        locInfo.m_foodSatisfaction = this.foodSatisfaction;
        locInfo.m_foodIs24HAble = this.foodIs24HAble;
        locInfo.m_foodIsRepresent = this.foodIsRepresent;
        locInfo.m_foodIsDriveThru = this.foodIsDriveThru;
        locInfo.m_foodReviewCnt = this.foodReviewCnt;
        locInfo.m_foodStrFeatureKeyword = this.foodStrFeatureKeyword;
        locInfo.m_foodStrKeyword = this.foodStrKeyword;
        locInfo.m_foodStrBizMemo = this.foodStrBizMemo;
        locInfo.m_foodStrBizStatus = this.foodStrBizStatus;
        locInfo.m_foodStrSigu = this.foodStrSigu;
        locInfo.m_foodStrBrandCode = this.foodStrBrandCode;
        locInfo.m_pParkingId = this.parkingId;
        locInfo.m_pInputTime = this.pInputTime;
        locInfo.m_pTotalCnt = this.pTotalCnt;
        locInfo.m_pUsingCnt = this.pUsingCnt;
        locInfo.m_pAvailCnt = this.pAvailCnt;
        return locInfo;
    }

    /**
     * poiId becomes the snapshot index; poiX and poiY go to its latitude and longitude setters in
     * that order; poiName becomes its label; startTime and visitTime become its start and end
     * times.
     */
    public ScenarioSnapshot toNaviPoint() {
        ScenarioSnapshot naviPoint = new ScenarioSnapshot();
        naviPoint.setIndex(this.poiId);
        naviPoint.setLatitude(this.poiX);
        naviPoint.setLongitude(this.poiY);
        naviPoint.setLabel(this.poiName);
        naviPoint.setStartTime(this.startTime);
        naviPoint.setEndTime(this.visitTime);
        return naviPoint;
    }

    @Override
    public boolean equals(Object o) {
        // Any argument that is not a LOCINFO returns false, a PoiRecord included. Only the POI id
        // is compared.
        if (!(o instanceof LOCINFO)) {
            return false;
        }
        LOCINFO other = (LOCINFO) o;
        if (this.poiId == other.m_nPoiID) {
            return true;
        }
        return false;
    }
}
