/*
 * Keeps the latest school-zone alert in static fields. getSchoolZone checks the event type, then
 * records remaining distance, speed limit and the guide type, the last one into MgrConfig. While
 * the map screen is shown it also calls SchoolZoneWarningView.getInstance(). The getters read the
 * same class-wide values.
 */
package kr.cyretro.atlansmart.jni;

import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.ObClass.SchoolZoneWarningView;
import kr.cyretro.atlansmart.Utils.AppLog;
import kr.cyretro.atlansmart.AppState;

public class SchoolZone {
    private static SchoolZone singleton = null;
    private static int EventType;
    private static int LimitSpeed;
    private static int RemainDistance;

    public static SchoolZone getInstance() {
        if (singleton == null) {
            synchronized (SchoolZone.class) {
                if (singleton == null) {
                    singleton = new SchoolZone();
                }
            }
        }
        return singleton;
    }

    private static void getSchoolZone(int eventType, int ShowGuideType, int remaindistance, int limitspeed) {
        try {
            // Only event types 0, 1 and 2 pass; anything else logs and returns before any field
            // changes, so the previous alert values remain readable.
            if (eventType < 0 || eventType > 2) {
                AppLog.logDebugTagged("SchoolZone :: getSchoolZone", "Null 발생");
                return;
            } else {
                EventType = eventType;
                RemainDistance = remaindistance;
                LimitSpeed = limitspeed;

                MgrConfig.getInstance().m_nShowSchoolZone = ShowGuideType;

                if(AppState.getInstance().isMapScreenShown()){
                    SchoolZoneWarningView.getInstance();
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public int getEventype(){
        return EventType;
    }

    public int getRemainDistance(){
        return RemainDistance;
    }

    public int getLimitSpeed(){
        return LimitSpeed;
    }
}
