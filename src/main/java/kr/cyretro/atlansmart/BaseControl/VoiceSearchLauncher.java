/*
 * Starts system speech recognition for a spoken destination, using the Activity held in
 * AtlanSmart.appContext. startVoiceInput asks the package manager whether any activity handles
 * ACTION_RECOGNIZE_SPEECH. If one does, it starts it for a result under REQUEST_CODE_SPEECH, with
 * a prompt, one result and a language chosen from MgrConfig. If none does, it shows a dialog whose
 * confirm button opens the voice search package's store page. The recognized text returns to that
 * Activity's onActivityResult with this request code, and cancelRecognition closes the recognizer
 * by that code.
 */
package kr.cyretro.atlansmart.BaseControl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.List;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;

public class VoiceSearchLauncher {

    /**************************************************************************************************/
    /** [CONSTANT] variable */
    /**************************************************************************************************/
    public static final int REQUEST_CODE_SPEECH = 10004;

    /**************************************************************************************************/
    /** [LOCAL] variable */
    /**************************************************************************************************/
    public static Boolean voiceEngineChecked = false;

    Handler handler = new Handler();
    Intent recognizerIntent = null;
    SpeechRecognizer speechRecognizer = null;

    /**************************************************************************************************/
    /** private func */
    /**************************************************************************************************/
    private static void showInstallDialog(Activity activity) {
        // Confirm opens the store page; a null cancel listener just dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.messagebox_msg_install_voiceengine)
                .setTitle(R.string.messagebox_title_install)
                .setPositiveButton(R.string.messagebox_btn_verify, (dialog, id) -> {
                    openVoiceSearchMarket(activity, dialog, id);
                })
                .setNegativeButton(R.string.messagebox_btn_cancel, null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * An empty match list or any exception counts as unavailable, which leads to the install
     * dialog.
     */
    private static boolean isRecognizerAvailable(Activity activity) {
        try {
            PackageManager packageManager = activity.getPackageManager();
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
            return activities.size() != 0;
        } catch (Exception e) {
            return false;
        }
    }

    private static void openVoiceSearchMarket(Activity activity, DialogInterface dialog, int id) {
        try {
            String voiceSearchPackageName = "com.google.android.voicesearch";
            Uri uri = Uri.parse("market://details?id=" + voiceSearchPackageName);
            // NO_HISTORY keeps the store screen out of the back stack; NEW_DOCUMENT opens it as
            // its own task entry.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri)
                    .setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any failure to open the store, such as no app handling the URI, is silently ignored.
            return;
        }
    }

    private void launchRecognizer(Activity activity) {
        // A fresh intent is built on each launch, so the language follows the current setting.
        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, AtlanSmart.appContext.getPackageName());
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, AtlanSmart.getString2(R.string.messagebox_msg_tellme_destination2));
        // Only the single best match is requested.
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        // Language setting 0 selects Korean; any other value selects US English.
        if(MgrConfig.getInstance().getLanguage() == 0){
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ko-KR");
        }else{
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
        }
        // Asks the recognizer to listen for at least 15000 ms.
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 15000);
        recognizerIntent.putExtra("android.speech.extra.DICTATION_MODE", true);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, false);
        // The result is delivered to this activity's onActivityResult with REQUEST_CODE_SPEECH.
        activity.startActivityForResult(recognizerIntent, REQUEST_CODE_SPEECH);

    }

    /**
     * finishActivity closes an activity this Activity started with startActivityForResult under
     * the same request code; appContext must be an Activity for the cast.
     */
    public void cancelRecognition() {
        ((Activity)AtlanSmart.appContext).finishActivity(REQUEST_CODE_SPEECH);
    }

    /**************************************************************************************************/
    /** interface func */
    /**************************************************************************************************/

    public void startVoiceInput() {
        // Each call re-checks availability, so installing a recognizer later takes effect without
        // restarting.
        if (isRecognizerAvailable((Activity)AtlanSmart.appContext)) {
            launchRecognizer((Activity)AtlanSmart.appContext);
        } else {
            showInstallDialog((Activity)AtlanSmart.appContext);
        }
    }

}
