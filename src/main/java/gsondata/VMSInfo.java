/*
 * Holds a result with status strings, a delay value and a nested VMSDetailInfo that holds a count
 * and a list of VMSList entries.
 */
package gsondata;

import java.util.ArrayList;

public class VMSInfo {

    public static class VMSDetailInfo {
        public int vmsCnt = 0;
        /**
         * vmsList has no initializer and stays null until assigned; this code does not keep vmsCnt
         * in step with its size.
         */
        public ArrayList<VMSList> vmsList;
    }

    public static class VMSList {
        public int idx = 0;
        public String eventVer = "";
        public String eventId = "";
        public String providerCd = "";
        public String startTime = "";
        public String endTime = "";
        /**
         * Coordinates are kept as strings like the other entry fields, so numeric use needs
         * parsing.
         */
        public String coordX = "";
        public String coordY = "";
        public String eventTitle = "";
        public String roadClass = "";
        public String roadNo = "";
        public String roadName = "";
        public String linkCount = "";
        public String linkId = "";
        public String mainCause = "";
        public String subCause = "";
        public String roadControl = "";
        public String inciType = "";
        public String inciSubType = "";
    }

    public String resultCode = "";
    public String resultMsg = "";
    public Object debugInfo = new Object();
    public VMSDetailInfo vmsInfo = new VMSDetailInfo();
    public int delayTime = 0;
}
