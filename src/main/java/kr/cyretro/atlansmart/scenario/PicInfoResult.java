/*
 * Holds picture info for a detail search: the raw picture items, plus URL and thumbnail string
 * lists that the caller fills in.
 */
package kr.cyretro.atlansmart.scenario;

import gsondata.Search_Detail_PicInfo;

import java.util.ArrayList;
import java.util.List;

public class PicInfoResult {
    public List<Search_Detail_PicInfo.Search_Detail_PicInfo_Pic.Search_Detail_Picinfo_Pic_Item> picItems;
    public final List<String> urls = new ArrayList<>();
    public final List<String> thumbnails = new ArrayList<>();

    /**
     * True as soon as any item has a positive Code; a null or empty list, or Codes that are all
     * zero or below, gives false.
     */
    public boolean hasValidPic() {
        if (picItems != null) {
            for (int j = 0; j < picItems.size(); ++j) {
                if (picItems.get(j).Code > 0) return true;
            }
        }
        return false;
    }

    /**
     * The URL lists are final, so they are emptied in place, while the item list is replaced with
     * a new one.
     */
    public void clear() {
        this.picItems = new ArrayList<>();
        urls.clear();
        thumbnails.clear();
    }
}
