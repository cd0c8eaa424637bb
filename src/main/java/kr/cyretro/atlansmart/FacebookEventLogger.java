/*
 * Sends Facebook App Events through a single lazily created instance. The first getInstance call
 * initializes the SDK with AtlanSmart.appContext, activates app-event tracking and stores an
 * AppEventsLogger in a static field. Each log method writes a tagged debug line through AppLog and
 * then records one standard SDK event with no parameters. The log methods use the static logger,
 * so getInstance must have run before they can work.
 */
package kr.cyretro.atlansmart;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import kr.cyretro.atlansmart.Utils.AppLog;

public class FacebookEventLogger {
    private static AppEventsLogger logger;
    private static FacebookEventLogger instance;

    /**
     * The SDK is initialized before activateApp and newLogger, because both of those calls use the
     * initialized SDK.
     */
    private FacebookEventLogger(Context context) {
        FacebookSdk.sdkInitialize(context);
        AppEventsLogger.activateApp(context);
        logger = AppEventsLogger.newLogger(context);
    }

    /**
     * The instance is checked a second time inside the class lock, so concurrent first calls still
     * construct only one instance.
     */
    public static FacebookEventLogger getInstance() {
        if (instance == null) {
            synchronized (FacebookEventLogger.class) {
                if (instance == null) {
                    instance = new FacebookEventLogger(AtlanSmart.appContext);
                }
            }
        }
        return instance;
    }

    // 목표 레벨 달성(회원로그인) 이벤트
    public void logLevelAchieved() {
        AppLog.logDebugTagged("facebook", "facebook 이벤트 :: 회원로그인");
        logger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL);
    }

    // 장바구니에 추가(즐겨찾기 등록) 이벤트
    public void logAddToCart() {
        AppLog.logDebugTagged("facebook", "facebook 이벤트 :: 즐겨찾기 등록");
        logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART);
    }

    // 가입 완료(회원가입 완료) 이벤트
    public void logRegistrationComplete() {
        AppLog.logDebugTagged("facebook", "facebook 이벤트 :: 회원가입 완료");
        logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION);
    }

    // 파라미터 없는 이벤트
    public void logRate() {
        // The debug label names the app action, while the event sent is the SDK's standard RATED
        // constant. logSearch and logContentView below map their labels in the same way.
        AppLog.logDebugTagged("facebook", "facebook 이벤트 :: 길안내모드");
        logger.logEvent(AppEventsConstants.EVENT_NAME_RATED);
    }

    // 파라미터 없는 이벤트
    public void logSearch() {
        AppLog.logDebugTagged("facebook", "facebook 이벤트 :: 통합검색");
        logger.logEvent(AppEventsConstants.EVENT_NAME_SEARCHED);
    }

    // 파라미터 없는 이벤트
    public void logContentView() {
        AppLog.logDebugTagged("facebook", "facebook 이벤트 :: 아틀란 Live 맛집검색");
        logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT);
    }

}
