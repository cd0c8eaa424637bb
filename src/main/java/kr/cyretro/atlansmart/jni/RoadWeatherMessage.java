/*
 * Holds the latest road-weather warning as static state. getRoadWeatherMessage turns an event
 * code, a distance code and a length into Korean display strings and an icon resource, then raises
 * a ready flag. The getters and setIsGuideReady expose that state to whatever shows the warning.
 * Every field is static, so the singleton instance only forwards to class-wide values.
 */
package kr.cyretro.atlansmart.jni;

import android.util.Log;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.AppState;

public class RoadWeatherMessage {
    private static RoadWeatherMessage singleton = null;
    private static boolean isGuideReady = false;
    private static String strDistIndex = "";
    private static String strEventType = "";
    private static String strLength = "";
    private static int iconDrawableId;

    public static RoadWeatherMessage getInstance() {
        if (singleton == null) {
            synchronized (RoadWeatherMessage.class) {
                if (singleton == null) {
                    singleton = new RoadWeatherMessage();
                }
            }
        }
        return singleton;
    }

    private static void getResponseServerForRoadWeather(int m_nIsResRoadWeather) {
        MgrConfig.getInstance().m_nIsResRoadWeather = m_nIsResRoadWeather;
    }

    private static void getRoadWeatherMessage(int eventType, int distIndex, int length) {
        // In simulation mode 1 the warning is dropped and all earlier text stays as it was.
        if(MgrConfig.getInstance().GetSimulationMode() == 1) return;

        // All three values must be positive; a zero or negative one only logs and leaves every
        // field, including the ready flag, unchanged.
        if(eventType > 0 && distIndex > 0 && length > 0) {

            // Codes 1 and 2 set text and icon, e.g. code 1 with length 250 gives "(안개 구간길이 - 약
            // 250m)"; any other code keeps the previous event text and icon, yet the ready flag
            // below is still set.
            switch (eventType) {
                case 1:
                    strEventType = "짙은안개 주의";
                    strLength = "(안개 구간길이 - 약 " + length + "m)";
                    iconDrawableId = R.drawable.vms_icon_fog;
                    break;
                case 2:
                    strEventType = "도로살얼음 주의";
                    strLength = "(도로살얼음 구간길이 - 약 " + length + "m)";
                    iconDrawableId = R.drawable.vms_icon_blackice;
                    break;

                default:

                    break;
            }

            // Distance codes 1 to 3 map to 3 km, 1 km and 300 m ahead; other codes keep the
            // earlier distance text.
            switch (distIndex) {
                case 1:
                    strDistIndex = "전방 3km";
                    break;
                case 2:
                    strDistIndex = "전방 1km";
                    break;
                case 3:
                    strDistIndex = "전방 300m";
                    break;
                default:

                    break;
            }

            isGuideReady = true;
        } else{
            Log.d("getRoadWeatherMessage" , "null");
        }
    }

    public String getStrDistIndex() {
        return strDistIndex;
    }

    public String getStrEventType() {
        return strEventType;
    }

    public String getStrLength() {
        return strLength;
    }

    public Boolean getIsGuideReady() {
        return isGuideReady;
    }

    public int getIconDrawableId(){
        return iconDrawableId;
    }

    public void setIsGuideReady(Boolean isGuideReady) {
        // Writes the static flag through this, so the change is seen by every caller.
        this.isGuideReady = isGuideReady;
    }

}
