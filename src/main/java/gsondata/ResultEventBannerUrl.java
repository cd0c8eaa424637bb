/*
 * Holds a result code and message plus an event mode with an int modeCd and three strings; nested
 * objects start null.
 */
package gsondata;

public class ResultEventBannerUrl {
    public Result result;
    public SmartEventmode smartEventMode;

    public static class Result {
        public String code;
        public String message;
    }

    public static class SmartEventmode {

        public int modeCd;
        public String eventId;
        public String kind;
        public String kindValue;
    }

}
