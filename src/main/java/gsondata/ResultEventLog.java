/*
 * Holds four string fields, all starting empty, and a nested object with the same four fields; the
 * EventLog reference itself starts null.
 */
package gsondata;

public class ResultEventLog {

    public static final String LOC_TRIP= "trip";
    public static final String LOC_RP= "rp";
    public String eventId = "";
    public String userId = "";
    public String loc = "";
    public String etc1 = "";

    public EventLogCls EventLog;

    public static class EventLogCls{
        public String eventId = "";
        public String userId = "";
        public String loc = "";
        public String etc1 = "";

    }
}
