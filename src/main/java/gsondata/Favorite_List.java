package gsondata;

import java.util.ArrayList;

import kr.cyretro.atlansmart.scenario.PoiRecord;

/** 즐겨찾기 */
public class Favorite_List {
    public Favorite_List_Item[] Item;

    public String totalitems;
    public String curpg;
    public String curitems;
    public String userid;
    
    /**
     * Unlike Check_Favorite_List, this keeps every entry whatever setFromFavorite does.
     */
    public ArrayList<PoiRecord>	getList(){
    	ArrayList<PoiRecord> list = new ArrayList<PoiRecord>();
    	// Throws if totalitems is null or not numeric. A count of 0 returns empty even when Item
    	// is null.
    	int itemCount = Integer.parseInt(totalitems);
    	if ( itemCount == 0) {
    		return list;
    	}else {
    		for ( int i = 0; i < itemCount && i < Item.length; i++ ) {
    			Favorite_List_Item item = Item[i];
    			PoiRecord fpr = new PoiRecord();
    			// The return value, if any, is ignored.
    			fpr.setFromFavorite(item);
    			list.add(fpr);
    		}
    		return list;    		
    	}
    }

    public static class Favorite_List_Item {
        public String poiid;
        public String poiname;
        public String poix;
        public String poiy;
        public String ent_x;
        public String ent_y;
        public String lcode;
        public String hcode;
        public String naddrstr;
        public String jibunstr;
        public String bname;
        public String lastvisittime;

        @androidx.annotation.NonNull
        @Override
        public String toString() {
            return "Search_Food_Place_Item{"
                    + "PoiID=" + this.poiid 
                    + "PoiStr=" + this.poiname
                    + "PoiX=" + this.poix
                    + "PoiY=" + this.poiy
                    + "EPoiX=" + this.ent_x
                    + "EPoiY=" + this.ent_y
                    + "LCodeNm=" + this.lcode
                    + "HCodeNm=" + this.hcode
                    + "NAddrStr=" + this.naddrstr
                    + "JibunStr=" + this.jibunstr
                    + "BName=" + this.bname
                    + "LastVisitTime(registerTimeMillis)=" + this.lastvisittime + "}";
        }
    }

    @androidx.annotation.NonNull
    @Override
    public String toString() {
        // Prints only the first entry and throws if Item is null or empty.
        return "LongClick_Detail_Item {Item = " + Item[0].toString() + "}";
    }
}
