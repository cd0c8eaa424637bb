/*
 * Holds one food search result and converts it to and from a tab-separated line, and turns a
 * search response into history entries or into a list of these items. fromLine reads fields in the
 * same order that toLine writes them, and the full constructor sets mPoint from the order score.
 * SearchResponse wraps the items from a search and maps each SearchResultItem either to a
 * HistoryInfo that carries coordinates and order score, or to a FoodSearchItem.
 */
package kr.cyretro.atlansmart.AtlanLive;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import kr.cyretro.atlansmart.STRUCT.HistoryInfo;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;

public class FoodSearchItem {
    public int type;
    public int orderType;
    public String name; /* POI 명*/
    public int orderScore;
    public long code;
    public double x;
    public double y;
    public String rName;
    public int rbId;
    public int mPoint;

    public FoodSearchItem() {
    }

    /**
     * A null or empty line gives an item with every field at its default. Otherwise the line is
     * split on tabs and fields 0 to 8 are parsed in the order toLine writes them. A line with
     * fewer than nine fields throws ArrayIndexOutOfBoundsException, and a non-numeric numeric
     * field throws NumberFormatException.
     */
    public static FoodSearchItem fromLine(String line) {
        if (line == null || line.equals("")) {
            return new FoodSearchItem();
        }

        String[] itemvalue = line.split("\t");

        int ntype = Integer.parseInt(itemvalue[0]);
        int norder_type = Integer.parseInt(itemvalue[1]);
        String cname_str = itemvalue[2];
        int norder_score = Integer.parseInt(itemvalue[3]);
        long ncode = Long.parseLong(itemvalue[4]);
        double nx = Double.parseDouble(itemvalue[5]);
        double ny = Double.parseDouble(itemvalue[6]);
        String rName = itemvalue[7];
        int rbId = Integer.parseInt(itemvalue[8]);

        return new FoodSearchItem(ntype, norder_type, cname_str, norder_score, ncode, nx, ny, rName, rbId);
    }

    /**
     * Writes nine tab-separated fields and ends with a newline; mPoint is not written, because
     * reading the line back sets it from orderScore.
     */
    public String toLine() {
        return type + "\t" +
                orderType + "\t" +
                name + "\t" +
                orderScore + "\t" +
                code + "\t" +
                x + "\t" +
                y + "\t" +
                rName + "\t" +
                rbId + "\n";
    }

    @NonNull
    @Override
    public String toString() {
        return "Food_Loc_Search_Item [type=" + type + ", order_type=" + orderType + ", name=" + name + ", order_score=" + orderScore + ", code=" + code + ", x=" + x + ", y=" + y + ", r_name=" + rName + ", rb_id=" + rbId + ", m_Point=" + mPoint + "]";
    }

    /**
     * Carriage returns are stripped from the name, so name must not be null here. mPoint starts
     * equal to order_score, so an item read by fromLine gets mPoint equal to field 3.
     */
    public FoodSearchItem(int type, int order_type, String name, int order_score, long code, double x, double y, String r_name, int rb_id) {
        this.type = type;
        this.orderType = order_type;
        this.name = name.replace("\r", "");
        this.orderScore = order_score;
        this.code = code;
        this.x = x;
        this.y = y;
        this.rName = r_name;
        this.rbId = rb_id;

        this.mPoint = order_score;
    }

    /**
     * Sets only the name and point; the other numeric fields stay 0 and rName stays null.
     */
    public FoodSearchItem(String name, int mPoint){
        this.name = name;
        this.mPoint = mPoint;
    }

    public static class SearchResponse {

        public int totalCount;
        public int selectedIndex;
        public String keyword;
        public SearchResultItem[] items;

        /**
         * Returns an empty list when items is null. One LOCINFO is rewritten on each pass and
         * handed to each HistoryInfo through Copy(). Both coordinate pairs take the item's x and
         * y, the POI id is 0 and the address is empty.
         */
        public ArrayList<HistoryInfo> toHistoryInfos() {
            ArrayList<HistoryInfo> ret = new ArrayList<>();
            if (null == items) {
                return ret;
            }
            LOCINFO mLocInfo = new LOCINFO();
            for (int i = 0; i < items.length; i++) {
                mLocInfo.m_nEPoiCoordX = items[i].x;
                mLocInfo.m_nEPoiCoordY = items[i].y;
                mLocInfo.m_nPoiCoordX = mLocInfo.m_nEPoiCoordX;
                mLocInfo.m_nPoiCoordY = mLocInfo.m_nEPoiCoordY;
                mLocInfo.m_nPoiID = 0;
                mLocInfo.m_szLcodeAddress = "";
                HistoryInfo info = new HistoryInfo(items[i].name, HistoryInfo.HistoryType.HISTORY_FOOD_SEARCH, 0L,
                        mLocInfo.Copy());
                info.orderScore = items[i].orderScore;
                ret.add(info);
            }
            return ret;
        }

        /**
         * A null name or rName becomes "", because the full constructor calls replace on the name.
         * Like toHistoryInfos, a null items array gives an empty list.
         */
        public List<FoodSearchItem> toFoodSearchItems() {
            List<FoodSearchItem> ret = new ArrayList<>();
            if (null == items) {
                return ret;
            }
            for (SearchResultItem item : items) {
                FoodSearchItem convertItem = new FoodSearchItem(item.type, item.orderType,
                        item.name == null ? "" : item.name, item.orderScore, item.code, item.x, item.y,
                        item.rName == null ? "" : item.rName, item.rbId);
                ret.add(convertItem);
            }
            return ret;
        }

        public static class SearchResultItem {

            public final int type;
            public final int orderType;
            public final String name; /* POI 명*/
            public final int orderScore;
            public final long code;
            public final double x;
            public final double y;
            public final String rName;
            public final int rbId;

            public SearchResultItem(int type, int orderType, String name, int orderScore, long code, double x, double y,
                                    String rName, int rbId) {
                this.type = type;
                this.orderType = orderType;
                this.name = name;
                this.orderScore = orderScore;
                this.code = code;
                this.x = x;
                this.y = y;
                this.rName = rName;
                this.rbId = rbId;
            }
        }
    }
}
