package kr.cyretro.atlansmart.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.Utils.AppLog;

/**
 * IntentReceiveActivity
 * URI의 SCHEME로 등록된 URI로 Intent를 보냈을경우 받는Activity이다.
 * 받은 목적지 정보를 저장한 뒤 App을 실행하는 역할만 한다.
 */

public class IntentReceiveActivity extends Activity {

    /**
     * Shared cipher taken from the MgrConfig singleton when the activity is created. It decrypts
     * the shared coordinates.
     */
    final AesCipher cipher = MgrConfig.getInstance().m_cipher;

    public Intent receivedIntent;
    public Uri viewUri;

    private Handler handler;
    private Activity pendingActivity;

    /**
     * Handler callback. It launches the main screen once: pendingActivity is cleared afterwards,
     * so later messages do nothing. Returns true either way.
     */
    private boolean forwardToMain(Message msg) {
        if(null != pendingActivity)
        {
            // Activity를 이용하여 UI를 활성화를 한다.
            Intent intent = new Intent(pendingActivity.getApplication(), AtlanSmart.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(viewUri);         // 데이터 주고

            AppLog.logError("이제 broad cast 인텐트를 만든다");

            // The broadcast goes out before the main activity is started.
            Intent broadintent = new Intent("kr.cyretro.Atlan3D.sharegoal");
            sendBroadcast(broadintent);

            pendingActivity.startActivity(intent);  // 실행!
            pendingActivity.finish();               // 이 Activity는 종료한다.
            pendingActivity = null;

        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 1. Intent를 가져온다
        receivedIntent = getIntent();

        // 2. Intent의 URI를 알아낸다.
        viewUri = receivedIntent.getData();

        AppLog.logError("uri.toURI::" + receivedIntent.toURI());
        AppLog.logError("uri.toString::" + receivedIntent.toString());
        AppLog.logError("linkIntent :: " + receivedIntent.getAction());

        // 메인 화면으로의 전환은 잠시 뒤 handler에서 처리한다.
        handler = new Handler(message -> forwardToMain(message));

        // 실행 한다.
        if (Intent.ACTION_VIEW.equals(receivedIntent.getAction()) && receivedIntent.toURI().matches(".*route.*"))
        {
            // Taken when the intent's URI string contains "route" anywhere. It is checked first,
            // so a URI also containing "startActivity" ends up here. Values come from the link's
            // query parameters, where MapSharePopup puts them.
            AppLog.logErrorTimes("DestiShare SMS로 들어오는 함수!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!", 3);
            AppLog.logError("DestiShare getdata::" + viewUri.getQueryParameter("DestiShareType"));

            String destiShareType       = viewUri.getQueryParameter("DestiShareType");          // 진입 선언
            String destiShareCoordX     = viewUri.getQueryParameter("PoiCoordX");               // 좌표 X
            String destiShareCoordY     = viewUri.getQueryParameter("PoiCoordY");               // 좌표 Y
            String destiShareName       = viewUri.getQueryParameter("Poiname");                 // POI 이름
            String destiSharePid        = viewUri.getQueryParameter("Poiid");                   // POI ID
            String destiShareType2      = viewUri.getQueryParameter("Type");                    // 타입
            String destiShareTypePoiId  = viewUri.getQueryParameter("Address");                 // POI 주소

            AppLog.logDebug("DestiShare DestiShareType=" + destiShareType);
            AppLog.logDebug("DestiShare PoiCoordX=" + destiShareCoordX);
            AppLog.logDebug("DestiShare PoiCoordY=" + destiShareCoordY);
            AppLog.logDebug("DestiShare Poiname=" + destiShareName);
            AppLog.logDebug("DestiShare poiid=" + destiSharePid);
            AppLog.logDebug("DestiShare type=" + destiShareType2);
            AppLog.logDebug("DestiShare address=" + destiShareTypePoiId);

            try {
                // Coordinates arrive encrypted. Each one is padded to the cipher block size,
                // decrypted, then parsed as a double. Any exception, including from a missing
                // extra, is caught below.
                MgrConfig.getInstance().m_DestiShareInfo.m_nEPoiCoordX = Double.parseDouble(cipher.decrypt(cipher.padToBlockSize(destiShareCoordX)));
                MgrConfig.getInstance().m_DestiShareInfo.m_nEPoiCoordY = Double.parseDouble(cipher.decrypt(cipher.padToBlockSize(destiShareCoordY)));

                // The plain coordinate pair always mirrors the decrypted pair.
                MgrConfig.getInstance().m_DestiShareInfo.m_nPoiCoordX = MgrConfig.getInstance().m_DestiShareInfo.m_nEPoiCoordX;
                MgrConfig.getInstance().m_DestiShareInfo.m_nPoiCoordY = MgrConfig.getInstance().m_DestiShareInfo.m_nEPoiCoordY;

                // Set only after both coordinates decode: a failure opens no route (below).
                MgrConfig.getInstance().m_RpSearchState = 5;

            } catch (Exception e) {
                e.printStackTrace();
                // The main screen would route to the coordinates of an earlier share.
                finish();
                return;
            }

            // Stored as-is, even when null.
            MgrConfig.getInstance().m_DestiShareInfo.m_szLocTitle = destiShareName;

            // POIID 예외처리 ...
            try {
                // A missing or non-numeric Poiid becomes 0. A missing Address becomes a single
                // space below.
                MgrConfig.getInstance().m_DestiShareInfo.m_nPoiID = Integer.parseInt(destiSharePid);
            }catch (NumberFormatException nfe){
                MgrConfig.getInstance().m_DestiShareInfo.m_nPoiID = 0;
            }

            // 주소 예외처리 ...
            if(destiShareTypePoiId == null)
                MgrConfig.getInstance().m_DestiShareInfo.m_szLcodeAddress = " ";
            else
                MgrConfig.getInstance().m_DestiShareInfo.m_szLcodeAddress = destiShareTypePoiId;

            AppLog.logError("MgrConfig.getInstance().m_DestiShareInfo.m_szLocTitle ="+ MgrConfig.getInstance().m_DestiShareInfo.m_szLocTitle);

            // The switch to the main screen runs from the handler about 10 ms later, after
            // onCreate returns.
            pendingActivity = this;
            handler.sendEmptyMessageDelayed(0, 10);

        }
        else if(Intent.ACTION_VIEW.equals(receivedIntent.getAction()) && receivedIntent.toURI().matches(".*startActivity.*"))
        {
            // Taken when the URI string contains "startActivity". Values come from URI query
            // parameters. The POI id and address are reset to the defaults used when missing.
            AppLog.logErrorTimes("카카오톡 로 들어오는 함수@@@@@@@@@@@@@@@@@@@@@@@@", 3);

            String destiShareType = viewUri.getQueryParameter("DestiShareType");
            String destiShareCoordX = viewUri.getQueryParameter("PoiCoordX");
            String destiShareCoordY = viewUri.getQueryParameter("PoiCoordY");
            String destiShareName = viewUri.getQueryParameter("Poiname");

            // Copies the query values into the received intent's extras under different keys.
            receivedIntent.putExtra("sharetype", viewUri.getQueryParameter("DestiShareType"));
            receivedIntent.putExtra("goalpoix", viewUri.getQueryParameter("PoiCoordX"));
            receivedIntent.putExtra("goalpoiy", viewUri.getQueryParameter("PoiCoordY"));
            receivedIntent.putExtra("goalpoiname", viewUri.getQueryParameter("Poiname"));

            AppLog.logDebug("DestiShareType=" + destiShareType);
            AppLog.logDebug("PoiCoordX=" + destiShareCoordX);
            AppLog.logDebug("PoiCoordY=" + destiShareCoordY);
            AppLog.logDebug("Poiname=" + destiShareName);

            try {
                MgrConfig.getInstance().m_DestiShareInfo.m_nEPoiCoordX = Double.parseDouble(cipher.decrypt(cipher.padToBlockSize(destiShareCoordX)));
                MgrConfig.getInstance().m_DestiShareInfo.m_nEPoiCoordY = Double.parseDouble(cipher.decrypt(cipher.padToBlockSize(destiShareCoordY)));

                MgrConfig.getInstance().m_DestiShareInfo.m_nPoiCoordX = MgrConfig.getInstance().m_DestiShareInfo.m_nEPoiCoordX;
                MgrConfig.getInstance().m_DestiShareInfo.m_nPoiCoordY = MgrConfig.getInstance().m_DestiShareInfo.m_nEPoiCoordY;

                MgrConfig.getInstance().m_RpSearchState = 5;

            } catch (Exception e) {
                e.printStackTrace();
                finish();
                return;
            }

            MgrConfig.getInstance().m_DestiShareInfo.m_szLocTitle = destiShareName;
            MgrConfig.getInstance().m_DestiShareInfo.m_nPoiID = 0;
            MgrConfig.getInstance().m_DestiShareInfo.m_szLcodeAddress = " ";

            pendingActivity = this;
            handler.sendEmptyMessageDelayed(0, 10);
        }
        else
        {
            // 공유 링크가 아니면 종료한다.
            finish();
        }
    }


    /**
     * Activity에서 BackKey 미사용 관련 ...
     * onBackPressed Overriding 해주어 Back Key는 동작 하지 않게 한다.
     */
    @Override
    public void onBackPressed() { }

}
