/*
 * Shows a share dialog for the place held in the config's detail location info, and sends it by
 * Kakao or by SMS. Both paths build the same deep-link query: the coordinates are padded and
 * encrypted with the shared cipher, and the place name and the shortened address are URL-encoded.
 * The Kakao path hands the link straight to KakaoShareHelper. The SMS path first checks that the
 * device can send SMS, then asks Firebase Dynamic Links for a short link and opens the SMS app
 * when that request completes. The click handlers are wired only in showSharePopup(), and each one
 * closes the dialog it created.
 */
package kr.cyretro.atlansmart.scenario;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.kakao.sdk.share.ShareClient;

import java.net.URLEncoder;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Manager.AtlanPopupManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.Utils.DialogHelper;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.PermissionChecker;

public class MapSharePopup {

    /**
     * The dialog from the latest showSharePopup() call; null before that call and after
     * closeDialog().
     */
    private Dialog      dialog;
    private final AppState appState = AppState.getInstance();
    private final MgrConfig   config = MgrConfig.getInstance();
    /**
     * Read once, at construction, from the same source as config.m_cipher; createShareLink uses
     * this field, while shareToKakao reads config.m_cipher directly.
     */
    private final AesCipher      cipher = MgrConfig.getInstance().m_cipher;

    private void closePopup(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Kakao button handler. If Kakao sharing is unavailable it shows an install prompt. Otherwise,
     * if the Kakao package is also installed, it builds the deep link and shares it as a text
     * link. Exceptions while the link is built are only logged.
     */
    private void shareToKakao(View v) {

        boolean kakaoTalkAvailable = ShareClient.getInstance().isKakaoTalkSharingAvailable(AtlanSmart.appContext);

        if (!kakaoTalkAvailable) {
            AtlanPopupManager.getInstance().showKakaoInstallPopup(R.string.messagebox_title_information, R.string.chapterdetail_not_install_kakao);
        } else {

            boolean isKakaoTalkInstalled = AtlanSmart.isPackageInstalled(AtlanSmart.appContext, "com.kakao.talk");
            if (isKakaoTalkInstalled) {
                String address = "";
                // Address sources are tried in order: the L-code name, then the H-code address,
                // then the L-code address, each shortened by abbreviationAddress. The last one is
                // used even when it is empty.
                if (!config.m_stDetailLocInfo.m_LCodeNm.equals("")) {
                    address = config.abbreviationAddress(config.m_stDetailLocInfo.m_LCodeNm);
                } else if (!config.m_stDetailLocInfo.m_szHcodeAddress.equals("")) {
                    address = config.abbreviationAddress(config.m_stDetailLocInfo.m_szHcodeAddress);
                } else {
                    address = config.abbreviationAddress(config.m_stDetailLocInfo.m_szLcodeAddress);
                }

                try {

                    String deepLink       = config.m_DestiShare_Sms_Url;
                    // Each coordinate becomes text, is padded to the cipher block size and is
                    // encrypted; for example an X of 127.0 becomes "127.0" before it is padded.
                    String encLon         = config.m_cipher.encrypt(config.m_cipher.padToBlockSize(String.valueOf(config.m_stDetailLocInfo.m_nEPoiCoordX)));
                    String encLat         = config.m_cipher.encrypt(config.m_cipher.padToBlockSize(String.valueOf(config.m_stDetailLocInfo.m_nEPoiCoordY)));
                    String poiname        = config.m_stDetailLocInfo.m_szLocTitle;
                    int    poiid          = config.m_stDetailLocInfo.m_nPoiID;
                    int    type           = config.m_stDetailLocInfo.m_DetailType;
                    // The address and poiname are UTF-8 URL-encoded for the Kakao link.
                    String encodedAddress = URLEncoder.encode(address, "utf-8");

                    String description   = String.format(AtlanSmart.getString2(R.string.chapterdetail_share), config.m_stDetailLocInfo.m_szLocTitle);
                    // Same query layout as createShareLink except that DestiShareType is kakao, so
                    // the two builders have to be changed together.
                    String smsBody       = deepLink + "?DestiShareType=kakao&PoiCoordX=" + encLon + "&PoiCoordY=" + encLat + "&Poiname=" + URLEncoder.encode(poiname, "utf-8") + "&Poiid=" + poiid + "&Type=" + type + "&Address=" + encodedAddress + "&AuthKey=";

                    KakaoShareHelper kakaoShareHelper = new KakaoShareHelper();
                    kakaoShareHelper.shareTextLink(smsBody, AtlanSmart.getString2(R.string.chapterdetail_go_app), description);
                } catch ( Exception e ) {
                    e.printStackTrace();
                }
            }
        }

        // Dismissed even when Kakao was missing or the link failed, so the popup never stays open
        // after a Kakao tap.
        if ( dialog != null ) {
            dialog.dismiss();
        }
    }

    /**
     * SMS button handler. The line-number test runs only when both READ_SMS and the phone
     * permission are missing. In that case a missing TelephonyManager, or a null or empty number,
     * shows a not-supported popup, cancels the dialog and stops. Any exception, such as a
     * SecurityException from getLine1Number, does the same.
     */
    private void shareBySms(View v) {

        try {
            if (PackageManager.PERMISSION_GRANTED != androidx.core.content.ContextCompat.checkSelfPermission(AtlanSmart.appContext, Manifest.permission.READ_SMS) &&
                    PackageManager.PERMISSION_GRANTED != androidx.core.content.ContextCompat.checkSelfPermission(AtlanSmart.appContext, PermissionChecker.READ_PHONE_PERMISSION) ) {
                TelephonyManager mTelephonyMgr = (TelephonyManager) AtlanSmart.appContext.getSystemService(Context.TELEPHONY_SERVICE);
                if ( mTelephonyMgr == null || mTelephonyMgr.getLine1Number() == null || "".equals(mTelephonyMgr.getLine1Number()) ) {
                    AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.chapterdetail_not_support_device);
                    if ( dialog != null ) {
                        dialog.cancel();
                    }
                    return;
                }
            }
        } catch ( Exception e ) {
            AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.chapterdetail_not_support_device);
            if ( dialog != null ) {
                dialog.cancel();
            }
            return;
        }

        // The short link is built asynchronously; the SMS itself is sent later from
        // onShortLinkComplete.
        createShareLink();

        if ( dialog != null ) {
            dialog.dismiss();
        }

        // The loading indicator shown here is hidden again by onShortLinkComplete when the link
        // request finishes.
        DialogHelper.showLoadingAsync();
    }

    /**
     * Completion callback for the short link. It always hides the loading indicator first. On
     * success it sends the share message, a newline and the short link as the SMS body; on failure
     * it shows the network message.
     */
    private void onShortLinkComplete(Task<ShortDynamicLink> task) {
        DialogHelper.dismissDialogsAsync();
        if (task.isSuccessful()) {
            Uri    shortLink   = task.getResult().getShortLink();
            String breakLines  = "\n";

            // An empty number leaves the recipient for the user to choose in the SMS app.
            sendSms("", String.format(AtlanSmart.getString2(R.string.chapterdetail_share), config.m_stDetailLocInfo.m_szLocTitle) + breakLines + shortLink.toString());
        } else {
            DialogHelper.showInfoMessage(AtlanSmart.getString2(R.string.messagebox_msg_network));
        }
    }

    /**
     * Builds the same deep link as the Kakao path, with DestiShareType=sms, and requests a short
     * dynamic link for it; exceptions from encryption or encoding are only logged.
     */
    private void createShareLink() {

        try {
            String address = "";
            if (!"".equals(config.m_stDetailLocInfo.m_LCodeNm)) {
                address = config.abbreviationAddress(config.m_stDetailLocInfo.m_LCodeNm);
            } else if (!"".equals(config.m_stDetailLocInfo.m_szHcodeAddress)) {
                address = config.abbreviationAddress(config.m_stDetailLocInfo.m_szHcodeAddress);
            } else {
                address = config.abbreviationAddress(config.m_stDetailLocInfo.m_szLcodeAddress);
            }

            String deepLink              = config.m_DestiShare_Sms_Url;
            String encLon                = cipher.encrypt(cipher.padToBlockSize(String.valueOf(config.m_stDetailLocInfo.m_nEPoiCoordX)));
            String encLat                = cipher.encrypt(cipher.padToBlockSize(String.valueOf(config.m_stDetailLocInfo.m_nEPoiCoordY)));
            String poiname               = config.m_stDetailLocInfo.m_szLocTitle;
            int    poiid                 = config.m_stDetailLocInfo.m_nPoiID;
            int    type                  = config.m_stDetailLocInfo.m_DetailType;
            // As in the Kakao path, the address and poiname are UTF-8 URL-encoded.
            String encodedAddress        = URLEncoder.encode(address, "utf-8");

            String FirebaseURL    = deepLink + "?DestiShareType=sms&PoiCoordX=" + encLon+ "&PoiCoordY=" + encLat + "&Poiname=" + URLEncoder.encode(poiname, "utf-8") + "&Poiid="  + poiid + "&Type=" + type + "&Address=" +encodedAddress + "&AuthKey=";

            // Nothing is sent from here; the result arrives in onShortLinkComplete.
            FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(Uri.parse(FirebaseURL)).setDomainUriPrefix("https://share.example").buildShortDynamicLink(2).addOnCompleteListener(this::onShortLinkComplete);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the SMS app with an smsto: URI and the body prefilled in the sms_body extra. NEW_TASK
     * lets startActivity run from a context that is not an Activity.
     */
    private void sendSms(String number, String smsBody) {
        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        intent.putExtra("sms_body", smsBody);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        AtlanSmart.appContext.startActivity(intent);
    }

    /**
     * Inflates the share layout, wires the Kakao, SMS and close buttons, and shows a dialog with
     * no title and a transparent window; back or a tap outside cancels it.
     */
    @SuppressLint("HardwareIds")
    public void showSharePopup() {

        View promotionLayout = ((LayoutInflater) AtlanSmart.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.chapter_map_share_popup, null);

        TextView         title        = (TextView) promotionLayout.findViewById(R.id.share_title);
        RelativeLayout   kakaoShare   = (RelativeLayout) promotionLayout.findViewById(R.id.kakao_share);
        RelativeLayout   smsShare     = (RelativeLayout) promotionLayout.findViewById(R.id.message_share);
        TextView         closeButton  = (TextView) promotionLayout.findViewById(R.id.tv_share_close);

        title.setText(R.string.messagebox_title_share);

        kakaoShare.setOnClickListener(v -> shareToKakao(v));
        smsShare.setOnClickListener(v -> shareBySms(v));
        closeButton.setOnClickListener(v -> closePopup(v));

        promotionLayout.setClickable(true);

        // Each call replaces the field, so a later closeDialog() reaches only the newest dialog.
        dialog = new Dialog(AtlanSmart.appContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(promotionLayout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Dismisses the dialog if it is showing and forgets it; a second call does nothing because the
     * field is then null.
     */
    public void closeDialog() {

        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
