/*
 * Builds a Base64 hash of the app's signing certificate and shares a text message with one link
 * button through the Kakao share client. The share runs asynchronously: the callback gets either
 * an error, which is logged, or a result whose intent is started from the application context to
 * open the share screen.
 */
package kr.cyretro.atlansmart.scenario;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import com.kakao.sdk.share.ShareClient;
import com.kakao.sdk.share.model.SharingResult;
import com.kakao.sdk.template.model.Link;
import com.kakao.sdk.template.model.TextTemplate;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Utils.AppLog;

// 카카오톡 공유하기 기능
public class KakaoShareHelper {

    /**
     * Reads the package's signatures, hashes the first one with the JCA "SHA" digest (SHA-1) and
     * returns it Base64-encoded with NO_WRAP, so there are no line breaks. It returns null if the
     * package lookup fails or there are no signatures. Inside the loop, a later signature is tried
     * only if the digest cannot be created.
     */
    @SuppressLint("PackageManagerGetSignatures")
    public static String getAppSignatureHash(Context context) {

        PackageInfo packageInfo = null;

        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packageInfo == null)
            return null;

        for (Signature signature : packageInfo.signatures) {
            try {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException e) {
                AppLog.logError("Unable to get MessageDigest. signature=" + signature + ", error = " + e);
            }
        }
        return null;
    }

    /**
     * URL, button title, description 을 이용해서 메시지 템플릿을 만듭니다.
     * 이 메소드에서는 string template을 이용해 URL과 버튼 title이 실제 입력받은 문자열을 출력합니다.
     */
    // 카카오링크 텍스트 리치 버튼 템플릿
    public void shareTextLink(String shareUrl, String btnTitle, String subScribe) {
        AppLog.logDebug("btnTitle = " + btnTitle + ", subScribe = " + subScribe);
        // shareUrl is passed as both the web URL and the mobile web URL of the link.
        Link link = new Link(shareUrl, shareUrl);

        // subScribe becomes the message text and btnTitle the button title; the buttons list is
        // null.
        TextTemplate params = new TextTemplate(subScribe, link, null, btnTitle);

        ShareClient.getInstance().shareDefault(AtlanSmart.appContext, params, null, new Function2<SharingResult, Throwable, Unit>() {
            @Override
            public Unit invoke(SharingResult sharingResult, Throwable error) {

                if (error != null) {
                    Log.e("TAG", "카카오링크 보내기 실패", error);
                } else if (sharingResult != null) {

                    // The result only carries an intent; nothing opens until it is started here.
                    AtlanSmart.appContext.startActivity(sharingResult.getIntent());
                    Log.w("TAG", "Warning Msg: " + sharingResult.getWarningMsg());
                    Log.w("TAG", "Argument Msg: " + sharingResult.getArgumentMsg());
                }
                // Returning null satisfies the Unit return type of Function2.
                return null;
            }
        });

    }

}
