/*
 * Keeps one shared ScreenCapture controller behind a lazily created singleton and restarts it
 * under a new output file name, optionally with a new path first. The controller is built on the
 * first start call and reused afterwards, so forwarded activity results rely on a start call
 * having come first.
 */
package kr.cyretro.atlansmart.Manager;

import android.content.Intent;

import kr.cyretro.atlansmart.BaseControl.ScreenCapture;

public class ScreenCaptureManager {
    private static ScreenCaptureManager instance;
    ScreenCapture control = null;

    public static ScreenCaptureManager getInstance() {
        if (instance == null) {
            synchronized (ScreenCaptureManager.class) {
                if (instance == null) {
                    instance = new ScreenCaptureManager();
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

        // Any running capture is stopped before the name changes, so the new settings apply to a
        // fresh capture.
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
