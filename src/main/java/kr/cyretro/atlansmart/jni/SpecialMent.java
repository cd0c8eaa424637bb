/*
 * Sets a static ready flag when getSpecialMent runs and then calls SpecialMentView.getInstance().
 * The flag stays true until a caller clears it with setIsGuideReady(false).
 */
package kr.cyretro.atlansmart.jni;

import android.util.Log;

import kr.cyretro.atlansmart.ObClass.SpecialMentView;

public class SpecialMent {
    private static SpecialMent singleton = null;
    private static boolean IsGuideReady = false;

    public static SpecialMent getInstance() {
        if (singleton == null) {
            synchronized (SpecialMent.class) {
                if (singleton == null) {
                    singleton = new SpecialMent();
                }
            }
        }
        return singleton;
    }

    private static void getSpecialMent() {
        Log.d("SPECIALMENTINFO" , "SPECIALMENTINFO getSpecialMent: ");
        // The flag is set before the view singleton is touched, so it already reads true at that
        // point.
        SpecialMent.IsGuideReady=true;
        SpecialMentView.getInstance();
    }

    public boolean getIsGuideReady(){
        return IsGuideReady;
    }

    public void setIsGuideReady(boolean isReady){
        IsGuideReady = isReady;
    }
}
