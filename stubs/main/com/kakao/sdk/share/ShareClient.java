// Stand-in for the Kakao SDK v2 share module (com.kakao.sdk:v2-share; not served): sharing is
// available only when KakaoTalk (com.kakao.talk) is installed, and shares by a kakaolink intent to it
// carrying the app key and the template as JSON.
package com.kakao.sdk.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.kakao.sdk.common.KakaoSdk;
import com.kakao.sdk.share.model.SharingResult;
import com.kakao.sdk.template.model.TextTemplate;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class ShareClient {
    private static final String KAKAOTALK_PACKAGE = "com.kakao.talk";
    private static ShareClient instance;

    private ShareClient() {
    }

    public static synchronized ShareClient getInstance() {
        if (instance == null) {
            instance = new ShareClient();
        }
        return instance;
    }

    public boolean isKakaoTalkSharingAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(KAKAOTALK_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareDefault(Context context, TextTemplate template, Map<String, String> serverCallbackArgs,
            Function2<? super SharingResult, ? super Throwable, Unit> callback) {
        if (!isKakaoTalkSharingAvailable(context)) {
            callback.invoke(null, new IllegalStateException("KakaoTalk not installed"));
            return;
        }
        try {
            JSONObject link = new JSONObject()
                    .put("web_url", template.getLink().getWebUrl())
                    .put("mobile_web_url", template.getLink().getMobileWebUrl());
            JSONObject json = new JSONObject()
                    .put("object_type", "text")
                    .put("text", template.getText())
                    .put("link", link)
                    .put("button_title", template.getButtonTitle());
            Uri.Builder uri = new Uri.Builder().scheme("kakaolink").authority("send")
                    .appendQueryParameter("appkey", KakaoSdk.getAppKey())
                    .appendQueryParameter("template_json", json.toString());
            if (serverCallbackArgs != null) {
                uri.appendQueryParameter("lcba", new JSONObject(serverCallbackArgs).toString());
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri.build())
                    .setPackage(KAKAOTALK_PACKAGE)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callback.invoke(new SharingResult(intent, new HashMap<>(), new HashMap<>()), null);
        } catch (JSONException e) {
            callback.invoke(null, e);
        }
    }
}
