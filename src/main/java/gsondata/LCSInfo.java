/*
 * Holds a result, a count and a list of entries with string ids and coordinates, a direction,
 * date, lane count and per-lane speeds. Constructors start strings empty, numbers zero and the
 * list empty, but leave laneSpeed null; lcsCount is not tied to the list size.
 */
package gsondata;

import java.util.ArrayList;

public class LCSInfo {
    public static final String authNo = "1385472343";
    public String resultMsg;
    public final String resultCode;
    public int lcsCount;
    public final ArrayList<LCSInfo.LCSList> lcsList;

    public LCSInfo() {
        this.resultMsg = "";
        this.resultCode = "";
        this.lcsCount = 0;
        this.lcsList = new ArrayList<>();
    }

    public static class LCSList {
        public String id, apiId, stdLinkId, linkId, locationX, locationY;
        public int direction;
        public String dspDate;
        public final int laneCnt;
        public int[] laneSpeed;

        public LCSList() {
            this.id = "";
            this.apiId = "";
            this.stdLinkId = "";
            this.linkId = "";
            this.locationX = "";
            this.locationY = "";
            this.direction = 0;
            this.laneCnt = 0;
            this.dspDate = "";
        }
    }
}
