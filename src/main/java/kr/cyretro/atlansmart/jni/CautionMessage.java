/*
 * Holds the state of one caution guide in static fields. getCautionMessage fills in the event
 * text, icon, distance text and popup flag, then marks the guide ready. The instance getters on
 * the lazily created singleton read those same static fields, and setIsCautionGuideReady lets a
 * caller change the ready flag.
 */
package kr.cyretro.atlansmart.jni;

import android.util.Log;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.AppState;

public class CautionMessage {
    private static int iconCautionDrawableId;
    private static boolean isCautionGuideReady;

    private static String strCautionDist = new String();
    private static String strCautionEventType = new String();

    private static CautionMessage singleton;

    public static CautionMessage getInstance() {//Double-Check Lock
        if (singleton == null) {
            synchronized (CautionMessage.class) {
                if (singleton == null) {
                    singleton = new CautionMessage();
                }
            }
        }
        return singleton;
    }

    /**
     * Returns without touching any state while suppression is on, for a negative type, or for a
     * distance index of zero or below. Only type 0 sets the text and icon, so another non-negative
     * type keeps the previous values. Index 1 gives the 2 km text and index 2 the 1 km text; index
     * 3 or more keeps the old distance text but still marks the guide ready.
     */
    private static void getCautionMessage(int nActSignalType, int _msg, int nDistIndex) {
        if (AppState.getInstance().suppressCautionMessage) {
            return;
        }
        if (nActSignalType < 0 || nDistIndex <= 0) {
            Log.d("getCautionMessage", "null");
            return;
        }
        if (nActSignalType == 0) {
            strCautionEventType = "침수위험도로 주의";
            iconCautionDrawableId = R.drawable.flooding_img;
        }
        if (nDistIndex == 1) {
            strCautionDist = "약 2km전방,";
        } else if (nDistIndex == 2) {
            strCautionDist = "약 1km전방,";
        }
        // The popup flag is true only when _msg is exactly 1.
        MgrConfig.getInstance().setIsShowCautionPopup(_msg == 1);
        isCautionGuideReady = true;
    }

    public int getIconCautionDrawableId() {
        return iconCautionDrawableId;
    }

    public Boolean getIsCautionGuideReady() {
        return isCautionGuideReady;
    }

    public String getStrCautionDistIndex() {
        return strCautionDist;
    }

    public String getStrCautionEventType() {
        return strCautionEventType;
    }

    /**
     * Writes the static field through an instance reference, so the change is seen by every caller
     * of the getters.
     */
    public void setIsCautionGuideReady(Boolean isCautionGuideReady) {
        this.isCautionGuideReady = isCautionGuideReady;
    }
}
