/*
 * Holds a place-search response (status, error text, total count, search radius and an array of
 * items) and turns its items into LOCINFO entries. getListLocInfo walks the first TotCnt items and
 * copies or reshapes each field. Keyword strings pass first through getRawString, which rewrites a
 * slash-separated list into '#'-tagged words, and then through getTwo, which picks the first of
 * those words. Phone numbers are hyphenated by getPrettyPhoneNumber. The item fields are
 * package-private, so only code in the gsondata package can read them.
 */
package gsondata;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;

import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.scenario.MultiEntry;

public class SearchAtlanLiveResult {
    public int isok;
    public String error;
    public int TotCnt;
    public double SearchRadius;
    public Search_AtlanLive_Item[] Item;

    public static class Search_AtlanLive_Item {
        long PoiID;
        String PoiStr;
        int CateID;
        double Poi_X;
        double Poi_Y;
        String SchTime;
        String LCodeNm;
        String HCodeNm;
        String BName;
        String JibunStr;
        String NAddrStr;
        int FoodCateId;
        double recommend_withtime;
        double ad_ratio;
        String feature_keyword_body;
        String food_keyword_body;
        String LHcodeNm;
        int RoadPoi;
        String TelNum;
        MultiEntry MultiEnt;
        String EntType;
        String SubPoiEx;
        double EPoi_X;
        double EPoi_Y;
        long ResultID;

        String AddrType;
        int Distance;
        String biz_memo; //영업상태 메모
        String biz_status; //영업상태 타입
        int ispic; //사진 추가 받기용
        int hasDetail;
        int cnt; //블로그 갯수
        String food_keyword;
        String feature_keyword;

        double satisfaction;
        double famous;

        int TotalSigu; //범주내 전체 이동시간 순위
        int RankingSigu; //범주내 전체순위중 현재 순위

        String Sigu;

        String isAdPoi;

        @Override
        @NonNull
        public String toString() {
            return "Search_AtlanLive_Item{" +
                    "famous=" + famous +
                    ", LHcodeNm='" + LHcodeNm + '\'' +
                    ", Poi_X=" + Poi_X +
                    ", Poi_Y=" + Poi_Y +
                    ", recommend_withtime=" + recommend_withtime +
                    ", feature_keyword_body='" + feature_keyword_body + '\'' +
                    ", RoadPoi=" + RoadPoi +
                    ", FoodCateId=" + FoodCateId +
                    ", ad_ratio=" + ad_ratio +
                    ", JibunStr='" + JibunStr + '\'' +
                    ", LHcodeNm='" + LHcodeNm + '\'' +
                    ", HCodeNm='" + HCodeNm + '\'' +
                    ", LCodeNm='" + LCodeNm + '\'' +
                    ", NAddrStr='" + NAddrStr + '\'' +
                    ", cnt=" + cnt +
                    ", BName='" + BName + '\'' +
                    ", EPoi_X=" + EPoi_X +
                    ", EPoi_Y=" + EPoi_Y +
                    ", PoiStr='" + PoiStr + '\'' +
                    ", CateID=" + CateID +
                    ", SchTime='" + SchTime + '\'' +
                    ", ResultID=" + ResultID +
                    ", satisfaction=" + satisfaction +
                    ", LCodeNm='" + LCodeNm + '\'' +
                    ", PoiID=" + PoiID +
                    ", ispic=" + ispic +
                    ", hasDetail=" + hasDetail +
                    ", EntType='" + EntType + '\'' +
                    ", SubPoiEx='" + SubPoiEx + '\'' +
                    ", TelNum='" + TelNum + '\'' +
                    ", AddrType='" + AddrType + '\'' +
                    ", food_keyword_body='" + food_keyword_body + '\'' +
                    ", MultiEnt=" + MultiEnt +
                    ", Distance=" + Distance +
                    ", biz_status =" + biz_status +
                    ", biz_memo =" + biz_memo +
                    ", food_keyword =" + food_keyword +
                    ", feature_keyword =" + feature_keyword +
                    ", isAdPoi =" + isAdPoi +
                    '}';
        }
    }

    public ArrayList<LOCINFO> getListLocInfo() {
        ArrayList<LOCINFO> listLocinfo = new ArrayList<>();
        // Item is read only when TotCnt is positive. The loop needs Item to hold at least TotCnt
        // entries, and a zero or negative count returns an empty list.
        if (TotCnt == 0) {
            return listLocinfo;
        }
        for (int i = 0; i < TotCnt; i++) {
            Search_AtlanLive_Item atlanSmartItem = Item[i];
            LOCINFO locInfo = new LOCINFO();
            locInfo.m_szLocSubTitle = locInfo.m_szLocTitle = atlanSmartItem.PoiStr;
            // PoiID is a long narrowed to int, so IDs beyond the int range wrap.
            locInfo.m_nPoiID = (int) atlanSmartItem.PoiID;
            // Both the entry coordinates and the POI coordinates take Poi_X and Poi_Y; EPoi_X and
            // EPoi_Y are not used here.
            locInfo.m_nEPoiCoordX = atlanSmartItem.Poi_X;
            locInfo.m_nEPoiCoordY = atlanSmartItem.Poi_Y;
            locInfo.m_nPoiCoordX = atlanSmartItem.Poi_X;
            locInfo.m_nPoiCoordY = atlanSmartItem.Poi_Y;
            locInfo.m_szHcodeAddress = atlanSmartItem.HCodeNm;
            locInfo.m_nDistance = atlanSmartItem.Distance;
            locInfo.m_DetailDesc = atlanSmartItem.biz_status;
            locInfo.m_DetailRepl = atlanSmartItem.cnt; //blogcnt

            locInfo.menu = getRawString(atlanSmartItem.food_keyword);
            locInfo.grade = atlanSmartItem.recommend_withtime;
            locInfo.feature = getRawString(atlanSmartItem.feature_keyword);
            locInfo.blogCnt = atlanSmartItem.cnt;

            locInfo.m_szTelNum = getPrettyPhoneNumber(atlanSmartItem.TelNum);
            locInfo.m_szNewAddress = atlanSmartItem.NAddrStr;     //도로명
            locInfo.m_szLcodeAddress = atlanSmartItem.LHcodeNm;   //법정동
            locInfo.m_szHcodeAddress = atlanSmartItem.HCodeNm;
            locInfo.m_LCodeNm = atlanSmartItem.LCodeNm;   //대범주
            locInfo.m_szJibun = atlanSmartItem.JibunStr;
            locInfo.m_szBuildingName = atlanSmartItem.BName;
            locInfo.Sigu = atlanSmartItem.Sigu;
            locInfo.totalSigu = atlanSmartItem.TotalSigu;
            locInfo.rankingSigu = atlanSmartItem.RankingSigu;

            locInfo.biz_status = atlanSmartItem.biz_status; //영업상태

            // An ispic value of 1 or 4 marks a picture. The detail flag below is 1 when hasDetail
            // is 1, when ispic is 1, or when there is at least one blog post.
            locInfo.isPoiImg = atlanSmartItem.ispic == 1 || atlanSmartItem.ispic == 4; //1=사진
            locInfo.m_DetailExtCnt = (atlanSmartItem.hasDetail == 1 || atlanSmartItem.ispic == 1 || atlanSmartItem.cnt > 0) ? 1 : 0;

            locInfo.CateID = atlanSmartItem.CateID;

            // Without MultiEnt the entry count is 0 and m_nEPoirCoordArr is not set here.
            if (atlanSmartItem.MultiEnt != null) {
                locInfo.m_nEntCnt = atlanSmartItem.MultiEnt.EntCnt;
                if (locInfo.m_nEntCnt > 0) {
                    locInfo.m_nEPoirCoordArr = new int[atlanSmartItem.MultiEnt.EntCnt][2];
                    for (int j = 0; j < atlanSmartItem.MultiEnt.EntCnt; ++j) {
                        // Each entry coordinate is multiplied by 524288 (512 * 1024) and truncated
                        // to int; for example, 127.5 becomes 66846720. The loop needs Ents to have
                        // EntCnt rows of at least two values each.
                        locInfo.m_nEPoirCoordArr[j][0] = (int) (atlanSmartItem.MultiEnt.Ents[j][0] * 512 * 1024);
                        locInfo.m_nEPoirCoordArr[j][1] = (int) (atlanSmartItem.MultiEnt.Ents[j][1] * 512 * 1024);
                    }
                }
            } else {
                locInfo.m_nEntCnt = 0;
            }
            // menu and feature have already gone through getRawString, so getTwo pulls one keyword
            // from each. The two keywords are joined with ', ' only when both are non-empty.
            String feature = "";
            String menu = "";
            if (locInfo.menu.length() > 0) {
                menu = getTwo(locInfo.menu);
            }
            if (locInfo.feature.length() > 0) {
                feature = getTwo(locInfo.feature);
            }
            if (menu.length() > 0 && feature.length() > 0) {
                locInfo.m_DetailKeys = menu + ", " + feature;
            } else {
                locInfo.m_DetailKeys = menu + feature;
            }

            // A null or empty isAdPoi gives -1. Any other value must parse as an int, or
            // Integer.parseInt throws NumberFormatException and the whole conversion stops.
            if(atlanSmartItem.isAdPoi != null && !atlanSmartItem.isAdPoi.isEmpty())
                locInfo.isAdPoi = Integer.parseInt(atlanSmartItem.isAdPoi);
            else
                locInfo.isAdPoi = -1;

            listLocinfo.add(locInfo);
        }//for

        return listLocinfo;

    }


    /**
     * Returns the first word after the first '#', cut at " /". Non-empty input with no '#' gives
     * its own first word, cut the same way.
     */
    private String getTwo(String str) {
        if (str == null || str.equals(""))
            return "";

        // "#족/ 젤코/ 네일아트/1.0#매운맛";
        String[] parts = str.split("#");
        // For example, '#noodle  /#soup  /' splits on '#' into '', 'noodle  /' and 'soup  /'. The
        // second part is cut at ' /' to 'noodle ', then at the space to 'noodle'.
        return "" + (parts.length > 1 ? parts[1] : parts[0]).split(" /")[0].split(" ")[0];
    }

    /**
     * Null or empty input gives '', and a number that already contains '-' is returned unchanged.
     * Fewer than 9 characters gives the fixed no-information text. Otherwise a leading '02' takes
     * a two-digit prefix and any other number a three-digit one, the last four characters form the
     * tail, and the rest sits between them; for example, 0212345678 becomes 02-1234-5678 and
     * 0311234567 becomes 031-123-4567.
     */
    private static String getPrettyPhoneNumber(String phoneNumber) {
        String tempNumber = "";

        if (phoneNumber == null || phoneNumber.equals("")) {
            return "";
        }
        if (phoneNumber.contains("-"))
            return phoneNumber;

        if (phoneNumber.length() >= 9) {
            if (phoneNumber.substring(0, 2).contains("02")) {
                tempNumber = phoneNumber.substring(0, 2) + "-" + phoneNumber.substring(2, phoneNumber.length() - 4) + "-" + phoneNumber.substring(phoneNumber.length() - 4);
            } else {
                tempNumber = phoneNumber.substring(0, 3) + "-" + phoneNumber.substring(3, phoneNumber.length() - 4) + "-" + phoneNumber.substring(phoneNumber.length() - 4);
            }

        } else {
            tempNumber = "정보없음";
        }
        return tempNumber;

    }

    /**
     * Turns a slash-separated list of name:value pieces into '#name  /' tokens, keeping at most
     * the first 10 pieces; for example, 'noodle:3/soup:2' becomes '#noodle  /#soup  /'. Input
     * without '/' is returned unchanged. Every piece that is kept must contain ':', or substring
     * throws.
     */
    public String getRawString(String src) {
        if (src == null || src.equals(""))
            return "";

        StringBuilder result = new StringBuilder();
        if (src.contains("/")) {
            String[] temp = src.split("/");
            for (int i = 0; i < temp.length && i < 10; i++) {
                result.append("#").append(temp[i].substring(0, temp[i].indexOf(":"))).append("  /");
            }
        } else
            result.append(src);

        return result.toString();
    }

    @NonNull
    @Override
    public String toString() {
        // Arrays.toString prints a null Item as 'null' and otherwise calls each item's own
        // toString.
        return "SearchAtlanLiveResult{" +
                "isok=" + isok +
                ", error='" + error + '\'' +
                ", TotCnt=" + TotCnt +
                ", SearchRadius=" + SearchRadius +
                ", Item=" + Arrays.toString(Item) +
                '}';
    }
}
