/*
 * Fetches the user's saved parking position from the server and, when the record is fresh, shows a
 * popup with the time since parking and a button that opens the spot's detail view.
 * fetchParkingInfo() has to run first, because it loads the preferences that parseResponse and
 * showPopup use. Its callback runs parseResponse, which decrypts the address and coordinates into
 * fields and into AppState, drops records more than 30 days old, and uses a stored last-shown time
 * to decide whether to show the popup again. The showing state is mirrored in
 * AppState.myParkingPopupShowing and reported to a static listener.
 */
package kr.cyretro.atlansmart.scenario;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.network.ServiceFactory;
import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.Manager.AtlanPopupManager;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.Utils.AppLog;
import kr.cyretro.atlansmart.AppState;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyParkingPopup {

    /**
     * Told when the popup is shown, and when it is closed by the close button or cancelled; the
     * confirm button does not call onDismiss.
     */
    public interface PopupListener {
        void onShow();
        void onDismiss();
    }

    /**
     * Preference key for the wall-clock millis at which the popup was last shown; parseResponse
     * compares it with the parking time so the same record is not shown twice.
     */
    private static final String LOCATION_POPUP_KEY    = "prefstr_myparking_location_popup";

    /**
     * Decrypted coordinates and address, plus the raw yyyyMMddHHmmss parking time, all set by
     * parseResponse and empty until a record is read.
     */
    private String coordX           = "";
    private String coordY           = "";
    private String address          = "";
    private String parkingTime      = "";
    /**
     * The server's totalitems value; if a response leaves out the key, the previous value stays.
     */
    private int    totalItems       = 0;
    private SharedPreferences prefs;
    private Dialog            dialog;
    private final Context     context;

    /**
     * Static, so it is shared by every instance and the last setDismissListener call wins.
     */
    private static PopupListener dismissListener;

    public MyParkingPopup(Context context) {
        this.context = context;
    }

    /**
     * Confirm opens the detail view and then dismisses; close dismisses and notifies onDismiss.
     * Both clear the showing flag, which onPopupDismissed clears as well.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.parking_confitm_btn:
                    showParkingDetail();
                    dialog.dismiss();
                    AppState.getInstance().myParkingPopupShowing = false;
                    break;
                case R.id.parking_close_btn:
                    dialog.dismiss();
                    if (dismissListener != null) dismissListener.onDismiss();
                    AppState.getInstance().myParkingPopupShowing = false;
                    break;
            }
        }
    };

    /**
     * Back or outside-tap path: notifies onDismiss and clears the flag; on Android a cancel also
     * goes on to fire the dismiss listener.
     */
    private final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (dismissListener != null) dismissListener.onDismiss();
            AppState.getInstance().myParkingPopupShowing = false;
        }
    };

    /**
     * Loads the preferences before the request, because parseResponse and showPopup read and write
     * them. A successful response with a body is parsed, and the popup is shown only when
     * parseResponse returns true.
     */
    public void fetchParkingInfo() {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String trackingUrl = EngineSettings.getSnsSecureUrl();
        ServiceFactory
                .createLenientService(trackingUrl)
                .requestParkingPosition(MgrConfig.getInstance().m_stUserInfo.userId)
                .enqueue(new Callback<>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        if(response.isSuccessful() && response.body() != null) {
                            String result = null;
                            // A body that cannot be read is logged and dropped, and no popup is
                            // shown.
                            try { result = response.body().string(); } catch (IOException | NullPointerException e) { e.printStackTrace(); return; }
                            if (parseResponse(result)) {
                                showPopup();
                            }
                        }
                    }

                    // Every failure, whatever its cause, shows the network-timeout popup; it runs
                    // on the UI thread through the stored context cast to Activity.
                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable throwable) {
                        ((Activity)AtlanSmart.appContext).runOnUiThread(() -> showTimeoutDialog());
                    }

                    private static void showTimeoutDialog() {
                        AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.network_timeout_error);
                    }
                });
    }

    private static final String SHOW_LIMIT_TIME_KEY = "prefstr_show_limittime_myparking";

    /**
     * Clears the showing flag for every way the dialog closes, including dismiss() from the
     * buttons.
     */
    private static void onPopupDismissed(DialogInterface dialog)  {
        AppState.getInstance().myParkingPopupShowing = false;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Builds and shows the popup, then stores the current time under LOCATION_POPUP_KEY, sets the
     * showing flag and calls onShow.
     */
    private void showPopup() {
        View promotionLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_myparking_popup, null);
        final TextView  parkingTime    = promotionLayout.findViewById(R.id.myparking_time);
        final TextView  cancelBtn      = promotionLayout.findViewById(R.id.parking_close_btn);
        final TextView  confirmBtn     = promotionLayout.findViewById(R.id.parking_confitm_btn);

        parkingTime.setText(formatElapsedTime());
        cancelBtn.setOnClickListener(clickListener);
        confirmBtn.setOnClickListener(clickListener);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(promotionLayout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();

        dialog.setOnCancelListener(this.cancelListener);
        dialog.setOnDismissListener(MyParkingPopup::onPopupDismissed);

        long       nowTime    = System.currentTimeMillis();

        // commit() writes synchronously, so the last-shown time is stored before the flag is
        // raised.
        prefs.edit().putLong(LOCATION_POPUP_KEY, nowTime).commit();

        AppState.getInstance().myParkingPopupShowing = true;

        if (dismissListener != null) dismissListener.onShow();
    }

    // Parking info is considered expired 30 days after the parking time.
    private boolean isParkingExpired() {
        // parkingTime is in yyyyMMddHHmmss. An empty or unparsable one (no item read) counts as
        // expired.
        Calendar   calendar   = Calendar.getInstance();
        // Now is formatted and parsed back to drop its milliseconds, which matches the second
        // precision of parkingTime.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date       expireDate = null;
        Date       nowDate;
        try {
            nowDate = dateFormat.parse(dateFormat.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            nowDate = null;
        }
        Date parkedDate;
        try {
            parkedDate = dateFormat.parse(parkingTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
        try {
            calendar.setTime(parkedDate);
            // Example: parked at 10:00:00 on some day, the expiry is 10:00:00 thirty days later;
            // the record counts as expired only when now is strictly after that.
            calendar.add(Calendar.DATE, 30);
            expireDate = dateFormat.parse(dateFormat.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return nowDate.after(expireDate);
    }

    /**
     * Fills the fields and AppState from the response and returns true only when the popup should
     * be shown. It returns false for null input, an isok other than 1, a totalitems of zero, an
     * expired record or a record already shown; a JSONException also turns the parking notice off.
     */
    private boolean parseResponse(String result) {
        if (result == null) return false;

        try {

            JSONObject jsonObject = new JSONObject(result);
            // Top-level keys are matched by name; isok, totalitems and errcode are read as strings
            // and parsed to ints, and any other key is ignored.
            JSONArray  names      = jsonObject.names();
            JSONArray  items      = null;
            AesCipher  cipher       = MgrConfig.getInstance().m_cipher;
            int valCnt          = names.length();
            int isOk            = 0;
            int errcode         = 0;

            if (valCnt > 0) {
                for (int i = 0; i < valCnt; i++) {
                    String key = names.getString(i);
                    if (key.equals("items")) {
                        items = jsonObject.getJSONArray("items");
                    } else if (key.equals("isok")) {
                        isOk = Integer.parseInt(jsonObject.getString(key));
                    } else if (key.equals("totalitems")) {
                        totalItems = Integer.parseInt(jsonObject.getString(key));
                    } else if (key.equals("errcode")) {
                        errcode = Integer.parseInt(jsonObject.getString(key));
                    }
                }
            }

            // Items are read only when the list holds 1 to 9 entries. With more, nothing is read,
            // but the flow still goes on to the expiry check with the fields already held.
            if (isOk == 1 && totalItems > 0) {
                int itemsSize = items.length();
                if (itemsSize > 0 && itemsSize < 10) {
                    for (int i = 0; i < itemsSize; i++) {
                        JSONObject job    = items.getJSONObject(i);
                        // Every key of each item is walked, so with several items the later ones
                        // overwrite the earlier values.
                        JSONArray  names2 = job.length() > 0 ? job.names() : null;

                        for (int ii = 0; ii < job.length(); ii++) {
                            final String key2 = names2.getString(ii);

                            try {
                                    if (key2.equals("poiaddr")) {
                                        // Encrypted values are padded to the cipher block size,
                                        // decrypted and trimmed before they are stored.
                                        this.address = cipher.decrypt(cipher.padToBlockSize(job.getString(key2))).trim();
                                    } else if (key2.equals("xpos")) {
                                        this.coordX = cipher.decrypt(cipher.padToBlockSize(job.getString(key2))).trim();
                                    } else if (key2.equals("ypos")) {
                                        this.coordY = cipher.decrypt(cipher.padToBlockSize(job.getString(key2))).trim();
                                    } else if (key2.equals("parkingtime")) {
                                        this.parkingTime = job.getString(key2);
                                    }
                                    // AppState's parking location is refreshed after every key,
                                    // and each field is copied only once it is non-empty. An
                                    // exception on one key skips just that key's step, and the
                                    // loop goes on.
                                    AppState.getInstance().myParkingLocInfo.m_szLocTitle         = context.getString(R.string.myparking_detail_title);
                                    if (!"".equals(address)) { AppState.getInstance().myParkingLocInfo.m_szHcodeAddress  = address; }
                                    if (!"".equals(coordX))  { AppState.getInstance().myParkingLocInfo.m_nEPoiCoordX     = Double.parseDouble(coordX); }
                                    if (!"".equals(coordY))  { AppState.getInstance().myParkingLocInfo.m_nEPoiCoordY     = Double.parseDouble(coordY); }
                                    // detail type of the my-parking location
                                    AppState.getInstance().myParkingLocInfo.m_DetailType         = 97;

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                AppLog.logDebug("Error Code :" + errcode);
                return false;
            }

            // nextTime is when the popup was last shown and serverTime is the parking moment. If
            // the popup was shown after this parking, false is returned, and the notice stays on
            // only if that showing was within 24 hours: parked at 09:00, shown at 10:00 the day
            // before, and now 09:00 gives 23 hours, so the notice stays on. Otherwise the notice
            // is turned on and true is returned.
            if (totalItems != 0) {
                if (isParkingExpired()) return false;
                long       nextTime        = prefs.getLong(LOCATION_POPUP_KEY, 0);
                long       serverTime      = 0;
                String     strFormat       = "yyyyMMddHHmmss";
                SimpleDateFormat dateFormat    = new SimpleDateFormat(strFormat);

                try {
                    serverTime = dateFormat.parse(parkingTime).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (nextTime > serverTime) {
                    if (isWithinOneDay(nextTime)) {
                        MgrConfig.getInstance().setParkingNotice(true);
                    } else {
                        MgrConfig.getInstance().setParkingNotice(false);
                    }
                    return false;
                } else {
                    MgrConfig.getInstance().setParkingNotice(true);
                }
                return true;
            }

        } catch (JSONException e) {
            Log.e("JSONException", "JSONException EXECPTION !!!!!!!!!!!!!!!!");
            Log.e("JSONException", e.toString());
            e.printStackTrace();
            MgrConfig.getInstance().setParkingNotice(false);
        }
        return false;
    }

    /**
     * Formats the time since parking, followed by the guide text. For example, 150 minutes gives 2
     * with the hour label and 30 with the minute label, while anything under an hour shows minutes
     * alone. A parse failure returns an empty string.
     */
    private String formatElapsedTime() {
        DateFormat sdf        = new SimpleDateFormat("yyyyMMddHHmmss");
        long       nowTime    = System.currentTimeMillis();
        long       elapsedSec = 0;
        long       elapsedMin = 0;
        long       elapsedHor = 0;
        long       elapsedMid = 0;
        long       currentTS  = 0;
        StringBuilder sbTime      = new StringBuilder();
        String     result     = "";

        try {
            currentTS   = sdf.parse(parkingTime).getTime();
            // Integer division truncates, so 59 seconds shows as 0 minutes.
            elapsedSec  = (nowTime - currentTS)/1000;
            elapsedMin  = elapsedSec / 60;
            elapsedHor  = elapsedMin / 60;
            elapsedMid  = elapsedMin % 60;

            if (elapsedHor > 0) {
                sbTime.append(elapsedHor);
                sbTime.append(AtlanSmart.getString2(R.string.routesummaryinfo_bottom_hour));
                sbTime.append(" ");
                sbTime.append(elapsedMid).append(AtlanSmart.getString2(R.string.routesummaryinfo_bottom_min));
                sbTime.append(" ");
                sbTime.append(AtlanSmart.getString2(R.string.myparking_guide_time));
            } else {
                sbTime.append(elapsedMin).append(AtlanSmart.getString2(R.string.routesummaryinfo_bottom_min));
                sbTime.append(" ");
                sbTime.append(AtlanSmart.getString2(R.string.myparking_guide_time));
            }

            result = sbTime.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Opens the detail view for the parked spot: the spot is copied into MgrConfig's detail info,
     * the map moves there, and the detail screen opens. parseDouble throws on the initial empty
     * coordinates, so a record must have been read first.
     */
    private void showParkingDetail() {
        LOCINFO locinfo = new LOCINFO();
        locinfo.m_szLocTitle        = context.getString(R.string.myparking_detail_title);
        locinfo.m_szHcodeAddress    = this.address;
        locinfo.m_nEPoiCoordX       = Double.parseDouble(this.coordX);
        locinfo.m_nEPoiCoordY       = Double.parseDouble(this.coordY);
        locinfo.m_DetailType   = 97;

        MgrConfig.getInstance().CopyDetailLocInfo(locinfo);
        ModuleDraw.getInstance().moveToLocation(locinfo);
        AppState.getInstance().openDetail(locinfo);
    }

    /**
     * True when the stored time is at most 24 hours (86,400,000 ms) old; that product fits in an
     * int.
     */
    private boolean isWithinOneDay(final long oldDate) {
        return System.currentTimeMillis() - oldDate <= 1000 * 60 * 60 * 24;
    }

    /**
     * Replaces the listener shared by all instances; passing null stops the notifications.
     */
    public static void setDismissListener(PopupListener listener) {
        dismissListener = listener;
    }
}
