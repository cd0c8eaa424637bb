/*
 * Retrofit callback for a MID request that sets the user code in MgrConfig. A successful response
 * whose rspcode is not -1 supplies the code from its mid field. A failed call, an unsuccessful
 * response, a null body or an rspcode of -1 gives a random code instead. Each path saves the code
 * under "prefMid" with a synchronous commit, reads it back, pads and encrypts it through the
 * AppDelegate host, and logs the result to Crashlytics.
 */
package kr.cyretro.atlansmart;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import gsondata.MID;

import java.util.Random;

import kr.cyretro.atlansmart.MgrConfig.MgrConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MidCallback implements Callback<MID> {

    final AppDelegate appDelegate;

    MidCallback(AppDelegate appDelegate) {
        this.appDelegate = appDelegate;
    }

    @Override
    public void onFailure(@NonNull Call<MID> call, @NonNull Throwable throwable) {
        Random rand = new Random();
        // nextInt(47483647) returns 0 to 47483646. Adding 2100000000 gives a code from 2100000000
        // to 2147483646, which stays below Integer.MAX_VALUE (2147483647), so the sum never
        // overflows.
        MgrConfig.getInstance().m_nUserCode = rand.nextInt(47483647) + 2100000000;
        // commit writes to disk synchronously before the read below, unlike apply.
        AtlanSmart.prefs.edit().putInt("prefMid", MgrConfig.getInstance().m_nUserCode).commit();
        try {
            // The default passed to getInt is the code just stored, so the read-back yields that
            // code even if the key were absent.
            String mid = String.valueOf(AtlanSmart.prefs.getInt("prefMid", MgrConfig.getInstance().m_nUserCode));
            // Any exception from padding or encryption is caught and printed, so the code stays
            // saved and only the Crashlytics log line is skipped.
            String val = AppDelegate.getHost(appDelegate).encrypt(AppDelegate.getHost(appDelegate).padToBlockSize(mid));
            FirebaseCrashlytics.getInstance().log("Mid = " + val);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("ChapterMap_MIDCnnect", "onFailure " + throwable.toString());
    }

    @Override
    public void onResponse(@NonNull Call<MID> call, @NonNull Response<MID> response) {
        // The && order checks body for null before parseInt reads it. A non-numeric rspcode or mid
        // makes parseInt throw NumberFormatException, which this method does not catch.
        if (response.isSuccessful() && response.body() != null && Integer.parseInt(response.body().rspcode) != -1) {
            MgrConfig.getInstance().m_nUserCode = Integer.parseInt(response.body().mid);
            AtlanSmart.prefs.edit().putInt("prefMid", MgrConfig.getInstance().m_nUserCode).commit();
            try {
                String mid = String.valueOf(AtlanSmart.prefs.getInt("prefMid", MgrConfig.getInstance().m_nUserCode));
                String val = AppDelegate.getHost(appDelegate).encrypt(AppDelegate.getHost(appDelegate).padToBlockSize(mid));
                FirebaseCrashlytics.getInstance().log("Mid = " + val);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The random fallback here matches onFailure, so the same 2100000000 to 2147483646
            // range applies.
            Random rand = new Random();
            MgrConfig.getInstance().m_nUserCode = rand.nextInt(47483647) + 2100000000;
            AtlanSmart.prefs.edit().putInt("prefMid", MgrConfig.getInstance().m_nUserCode).commit();
            try {
                String mid = String.valueOf(AtlanSmart.prefs.getInt("prefMid", MgrConfig.getInstance().m_nUserCode));
                String val = AppDelegate.getHost(appDelegate).encrypt(AppDelegate.getHost(appDelegate).padToBlockSize(mid));
                FirebaseCrashlytics.getInstance().log("Mid = " + val);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
