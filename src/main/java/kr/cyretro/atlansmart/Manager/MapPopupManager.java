package kr.cyretro.atlansmart.Manager;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import java.util.ArrayList;

import kr.cyretro.atlansmart.AtlanLive.LiveListAdapter;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;

/**
 * Popups over the map. getState is 0 while none is showing and STATE_POI_LIST while the list of
 * the places of a marker cluster is up.
 */
public class MapPopupManager {

    public static final int STATE_NONE = 0;
    public static final int STATE_POI_LIST = 1;

    private static MapPopupManager instance;

    private Dialog poiListDialog;
    private int state = STATE_NONE;

    public static synchronized MapPopupManager getInstance() {
        if (instance == null) {
            instance = new MapPopupManager();
        }
        return instance;
    }

    public int getState() {
        return state;
    }

    /**
     * Lists the places in a dialog; a row opens the place's detail as in the live list. A list
     * already up is replaced.
     */
    public void showPoiList(ArrayList<LOCINFO> locations, boolean cancelable, boolean cancelOnTouchOutside) {
        if (((Activity) AtlanSmart.appContext).isFinishing()) {
            return;
        }
        if (poiListDialog != null && poiListDialog.isShowing()) {
            poiListDialog.setOnDismissListener(null);
            poiListDialog.dismiss();
            state = STATE_NONE;
        }
        ListView listView = new ListView(AtlanSmart.appContext);
        listView.setAdapter(new LiveListAdapter(AtlanSmart.appContext, locations));
        try {
            poiListDialog = new Dialog(AtlanSmart.appContext);
            poiListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            poiListDialog.setContentView(listView);
            poiListDialog.setCancelable(cancelable);
            poiListDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            poiListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            poiListDialog.setOnDismissListener(dialog -> state = STATE_NONE);
            poiListDialog.show();
            state = STATE_POI_LIST;
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }
}
