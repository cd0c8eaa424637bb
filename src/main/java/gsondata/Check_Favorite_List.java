package gsondata;

import java.util.ArrayList;

import kr.cyretro.atlansmart.scenario.PoiRecord;

public class Check_Favorite_List {
    // <items, totalitems, user_id, errcode, isok, last_update,isFullSub>
    public String totalitems;
    public String user_id;
    public String errcode;
    public String isok;
    public String last_update;
    public String isFullSub;

    public Check_Favorite_List_Item[] items;

    public ArrayList<PoiRecord> getList() {
        ArrayList<PoiRecord> list = new ArrayList<PoiRecord>();
        // Throws NumberFormatException if totalitems is null or not numeric.
        int itemCount = Integer.parseInt(totalitems);
        // A count of 0 returns empty even when items is null.
        if ( itemCount == 0) {
            return list;
        }else {
            for ( int i = 0; i < itemCount; i++ ) {
                Check_Favorite_List_Item item = items[i];
                PoiRecord fpr = new PoiRecord();
                // Records rejected by setFromSearchItem are skipped, so the list may be shorter
                // than totalitems. items must hold at least that many entries.
                if ( fpr.setFromSearchItem(item) ) {
                    list.add(fpr);
                }
            }
            return list;
        }
    }

    public static class Check_Favorite_List_Item {
        public String phone;
        public String naddrstr;
        public String type;
        public String jibunstr;
        public String bname;
        public String MultiEnts;
        public String EntCnt;
        public String epoix;
        public String epoiy;
        public String client_regtime;
        public String visittime;
        public String visitcount;
        public String myplace_id;
        public String poix;
        public String poiy;
        public String ishomecom;
        public String poi_id;
        public String poi_nm;
        public String EvSid;
        public String poi_detail_type;
        public String lcode;
        public String hcode;
    }
}
