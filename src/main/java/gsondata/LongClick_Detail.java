/*
 * Holds paged search results with a type, total count, page number, item count and an item array,
 * and turns the first item into a LOCINFO; only the first element of Item is ever read here.
 */
package gsondata;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.cyretro.atlansmart.STRUCT.LOCINFO;

public class LongClick_Detail {
    public int SchType;
    public int TotCnt;
    public int CurPgNo;
    public int ItemCnt;
    public LongClick_Detail_Item[] Item;

    @Nullable
    public LOCINFO getList() {
        // A zero total means no result, so null is returned before touching Item; with any other
        // TotCnt, Item must be non-null and hold at least one element.
        if (TotCnt == 0)
            return null;

        LongClick_Detail_Item item = Item[0];
        return new LOCINFO().setLongClickDetailInfo(item);
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only Item[0], so this needs a non-null, non-empty Item array.
        return "LongClick_Detail_Item {" +
                "Item = " + Item[0].toString()
                + "}";
    }

    public static class LongClick_Detail_Item {
        public String PoiID;
        public String PoiStr;
        public String PoiX;
        public String PoiY;
        public String EPoiX;
        public String EPoiY;
        public String LCodeNm;
        public String HCodeNm;
        public String LHCodeNm;
        public String NAddrStr;
        public String JibunStr;
        public String BName;
        public String Distance;
        public String SchTime;

        @NonNull
        @Override
        public String toString() {
            // Fields are joined with no separator, so PoiID 12 and PoiStr A print as
            // PoiID=12PoiStr=A.
            return "Search_Food_Place_Item{" +
                    "PoiID=" + PoiID
                    + "PoiStr=" + PoiStr
                    + "PoiX=" + PoiX
                    + "PoiY=" + PoiY
                    + "EPoiX=" + EPoiX
                    + "EPoiY=" + EPoiY
                    + "LCodeNm=" + LCodeNm
                    + "HCodeNm=" + HCodeNm
                    + "LHCodeNm=" + LHCodeNm
                    + "NAddrStr=" + NAddrStr
                    + "JibunStr=" + JibunStr
                    + "BName=" + BName
                    + "Distance=" + Distance
                    + "SchTime=" + SchTime
                    + "}";
        }
    }

}
