package kr.cyretro.atlansmart.Manager;

import android.content.Intent;

import kr.cyretro.atlansmart.BaseControl.ScreenCapture;

public class NavigationManager2 {
    private static NavigationManager2 instance;
    ScreenCapture control = null;

    public static NavigationManager2 getInstance() {
        if (instance == null) {
            synchronized (NavigationManager2.class) {
                if (instance == null) {
                    instance = new NavigationManager2();
                }
            }
        }
        return instance;
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        control.onActivityResult(requestCode, resultCode, data);
    }

    public void startNavigation(String fileName){

        if(control == null){
            control = new ScreenCapture();
        }

        control.stopCapture();
        control.setFileName(fileName);
        control.startCapture();
        ScreenCapture.isCapturing = true;
    }

    public void startNavigationFrom (String filePath, String fileName){
        if(control == null){
            control = new ScreenCapture();
        }

        control.stopCapture();
        control.setPath(0, filePath);
        control.setFileName(fileName);
        control.startCapture();
        ScreenCapture.isCapturing = true;
    }
}
