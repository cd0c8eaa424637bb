package kr.cyretro.atlansmart.MgrConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Car.CarModuleDraw;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Manager.PreferenceManager;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviMode;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.STRUCT.UserInfo;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.jni.Natives;
import kr.cyretro.atlansmart.scenario.AtlanSmartDbHelper;
import navistate.NaviState;
import app.atlan.AtlanPaths;

@SuppressWarnings({"FieldCanBeLocal", "rawtypes", "RedundantSuppression", "unchecked"})
public class MgrConfig {

    // Command codes passed as the second argument to the native config calls. Each must match the
    // number the native side dispatches on, so never renumber them.
    private static final int SaveDEBUGConfig = 35;
    private static final int PlayDEBUGConfig = 38;
    private static final int SetDrawSelectRouteOption = 37;

    private static final int SetNaviMode = 164;
    private static final int SyncEVInfo = 155;
    private static final int SetDrawShapeFilePath = 169;
    private static final int SetCarMarkShowAA = 182;

    public static final int SetAddMidwayStatus = 153;
    public static final int SetCloudNetworkMatching = 124;
    public static final int SetIsHotPlaceView = 114;
    public static final int SetIsStartRouteSummaryGuideFromAA = 181;
    public static final int SyncOilInfo = 132;

    public SQLiteDatabase SQLiteDB;

    public boolean m_bSafeCameraSVC;

    public boolean m_bAutoZoomLevel;

    public boolean m_bGuideSafeDrive;
    public int nSafeDriveGuideItem;

    // 사용자 ID 및 비밀번호에 대한 변수
    public final UserInfo m_stUserInfo;
    public final AesCipher m_cipher;

    public int m_nLogYear;
    public int m_nLogMonth;
    public int m_nLogDay;
    public int m_nLogHour;
    public int m_nLogMin;
    public int m_nLogSec;

    public int m_nUserCode;

    public int m_bLogPlay;

    public boolean m_bJsonSaveRouteLog;
    public int m_nPlatformType;
    public float m_fFocusRGLineWidth;
    public float m_fUnFocusRGLineWidth;

    public int m_nCarTypeDetail;
    public final NaviMode naviMode;

    private int m_iShowTpegLine;

    public boolean m_isHotPlaceView;

    // Loads the saved login from UserData. Column 1 is the id, column 2 the encrypted password and
    // column 3 the optional nickname.
    public void LoadUserData() {
        Cursor c = null;
        try {
            SQLiteDB = AtlanSmartDbHelper.getInstance().getDatabase();
            c = SQLiteDB.rawQuery("SELECT * FROM UserData", null);
            if (c.moveToFirst()) {
                // A row without both id and password is unusable, so the table is cleared instead
                // of loading half an account.
                if (!(c.isNull(1)) && !(c.isNull(2))) {
                    m_stUserInfo.userId = c.getString(1);

                    if (c.isNull(3) == false) {
                        m_stUserInfo.nickname = c.getString(3);
                    }

                    try {
                        final String strEncPw = c.getString(2);
                        // The stored text is padded to the cipher block size before decrypting. If
                        // that fails, the password keeps its previous value.
                        m_stUserInfo.password = m_cipher.decrypt(m_cipher.padToBlockSize(strEncPw));
                    } catch (Exception e) {
                        c.close();
                        e.printStackTrace();
                    }
                } else {
                    SQLiteDB.execSQL("DELETE FROM UserData");
                }
            } else {
                // An empty table also means no login, so the saved login state is reset to match.
                SQLiteDB.execSQL("DELETE FROM UserData");
                AtlanSmart.prefs.edit().putBoolean("loginState", false).apply();
            }
        }
        catch (SQLiteException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            // 테이블 재생성
            try {
                // Rebuilds UserData from the helper's schema and sets the version to 20 so the
                // database version agrees with the recreated table.
                SQLiteDB.execSQL("DROP TABLE UserData");
                SQLiteDB.execSQL(AtlanSmartDbHelper.getInstance().getUserDataTableSql());
                SQLiteDB.setVersion(20);
            } catch (SQLiteException e1) {
                e1.printStackTrace();
            }
        }
        finally {
            if(c != null) c.close();
        }

    }

    // Sends the timestamp as 8 little-endian bytes with command 136. Returns true only when the
    // native side writes 1 into the 4-byte answer.
    public boolean ParsingLog(long timeStamp) {
        ByteBuffer bb = ByteBuffer.allocate(8);
        ByteBuffer bbAns = ByteBuffer.allocate(4);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bbAns.order(ByteOrder.LITTLE_ENDIAN);

        bb.clear();
        bb.putLong(timeStamp);

        Natives.JNIMgrConfig(bb.array(), 136, bbAns.array());

        bbAns.position(0);
        return 1 == bbAns.getInt();
    }

    public void PlayDEBUGConfig(String logFilePath) {

        // The layout is a 4-byte play flag followed by up to 260 path bytes. A shorter path is
        // followed by the zeros left in the buffer, and a longer one overflows the buffer.
        ByteBuffer bb = ByteBuffer.allocate(264);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.clear();
        bb.putInt(m_bLogPlay);
        bb.put(logFilePath.getBytes());

        Natives.JNIMgrConfig(bb.array(), PlayDEBUGConfig, null);
    }

    // Writes a single ';'-separated line. Positions 1-3, 6, 9 and 10 are fixed values, and the
    // field order is the file format.
    public void SaveConfigData() {

        File file = new File(AtlanPaths.userDataPath + "AtlanSmartConfig.archive");
        if (file.exists())
            file.delete();

        StringBuilder line = new StringBuilder();

        OutputStreamWriter out;
        try {
            out = new OutputStreamWriter(new FileOutputStream(AtlanPaths.userDataPath + "AtlanSmartConfig.archive"), StandardCharsets.UTF_8);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return;
        }

        try {
            // This line is built before SetJNIConfiguration runs, so a user code generated there
            // is saved only on the next call.
            line.append(true).append(';');

            line.append(true).append(';');
            line.append(true).append(';');
            line.append(m_nUserCode).append(';');
            line.append(m_nCarTypeDetail).append(';');
            line.append(2).append(';'); //네비 타입 설정

            line.append(m_fFocusRGLineWidth).append(';').append(m_fUnFocusRGLineWidth).append(';');
            line.append(false).append(';');
            line.append(false);

            line.append('\n');

            out.write(line.toString());

            out.flush();

            SetJNIConfiguration();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void SaveDEBUGConfig() {

        Calendar cal = Calendar.getInstance();
        m_nLogYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January is stored as 1.
        m_nLogMonth = cal.get(Calendar.MONTH)+1;
        m_nLogDay = cal.get(Calendar.DATE);
        m_nLogHour = cal.get(Calendar.HOUR_OF_DAY);
        m_nLogMin = cal.get(Calendar.MINUTE);
        m_nLogSec = cal.get(Calendar.SECOND);

        // The buffer holds 7 ints of 4 bytes each: the log mode followed by year, month, day,
        // hour, minute and second.
        ByteBuffer bb = ByteBuffer.allocate(28);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.putInt(AppState.getInstance().debugLogMode);

        bb.putInt(m_nLogYear);
        bb.putInt(m_nLogMonth);
        bb.putInt(m_nLogDay);
        bb.putInt(m_nLogHour);
        bb.putInt(m_nLogMin);
        bb.putInt(m_nLogSec);

        Natives.JNIMgrConfig(bb.array(), SaveDEBUGConfig, null);
    }

    public void SetAddMidwayStatus(boolean status) {
        // Unlike the other flags, this one goes to the native side as a single byte.
        ByteBuffer buf = ByteBuffer.allocate(1);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.put((byte)(status ? 1 : 0));
        Natives.JNIMgrConfig(buf.array(), SetAddMidwayStatus, null);
    }

    public void SetCarMarkShowAA(boolean isKillProcess) {
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.putInt(isKillProcess ? 1 : 0);
        Natives.JNIMgrConfigAA(bb.array(), SetCarMarkShowAA, null);
    }

    public void SetCloudNetworkMatching(int bOn) {
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.clear();
        bb.putInt(bOn);
        Natives.JNIMgrConfig(bb.array(), SetCloudNetworkMatching, null);
    }

    public void SetConfigSafeCameraAndMapView() {
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.clear();
        bb.putInt(this.m_bSafeCameraSVC ? 1 : 0);
        // The flag goes to the map chapter. SaveConfigData then writes the file and resends the
        // full configuration as well.
        Natives.JNIChapterMap(bb.array(), 1, null);
        SaveConfigData();
    }

    public void SetConnectedAAuto(boolean isConnectedAAuto) {
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.clear();
        bb.putInt(isConnectedAAuto ? 1 : 0);
        // Same command path as SetCarMarkShowAA, using code 183.
        Natives.JNIMgrConfigAA(bb.array(), 183, null);

        Log.i("NaviDebug","[MgrConfig] :: SetConnectedAAuto() / Android Auto connected state = " + isConnectedAAuto);
    }

    @SuppressWarnings("SameParameterValue")
    public void SetDrawSelectRouteOption(int drawSelectedRouteOption) {
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.putInt(drawSelectedRouteOption);

        Natives.JNIMgrConfig(bb.array(), SetDrawSelectRouteOption, null);
    }

    public void SetDrawSelectRouteOptionAA(int drawOption) {
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.putInt(drawOption);
        // Uses code 37, the same number as SetDrawSelectRouteOption, but on the Android Auto
        // channel.
        Natives.JNIMgrConfigAA(bb.array(), 37, null);
    }

    public boolean SetDrawShapeFilePath(String szFilePath) {
        ByteBuffer bb = ByteBuffer.allocate(128);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.position(0);

        ByteBuffer bbAns = ByteBuffer.allocate(4);
        bbAns.order(ByteOrder.LITTLE_ENDIAN);
        bbAns.position(0);

        // The path is sent as a fixed 128-byte EUC-KR field. Anything longer is cut to 127 bytes
        // plus a terminator. A shorter path relies on the array starting as zeros.
        byte[] filePath = new byte[128];
        try {
            byte[] Utf8Buf = szFilePath.getBytes("euc-kr");
            if (Utf8Buf.length >= 128) {
                System.arraycopy(Utf8Buf, 0, filePath, 0, 128);
                filePath[127] = '\0';
            } else
                System.arraycopy(Utf8Buf, 0, filePath, 0, Utf8Buf.length);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        bb.put(filePath,0 ,128);
        Natives.JNIMgrConfig(bb.array(), SetDrawShapeFilePath, bbAns.array());

        bbAns.position(0);
        int Ans = bbAns.getInt();

        if(Ans == 1)
            return true;
        else
            return false;
    }

    public void SetIsHotPlaceView(boolean bVisibled) {
        // The cached flag is updated even though the native call does not report success.
        m_isHotPlaceView = bVisibled;

        ByteBuffer buf = ByteBuffer.allocate(4);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(bVisibled ? 1 : 0);

        Natives.JNIMgrConfig(buf.array(), SetIsHotPlaceView, null);
    }

    // AA 경로 요약 안내 시작 여부 전달
    public void SetIsStartRouteSummaryGuideFromAA() {
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.clear();
        bb.putInt(RouteManager.m_bIsStartRouteSummaryGuideFromAA ? 1 : 0);
        Natives.JNIMgrConfig(bb.array(), SetIsStartRouteSummaryGuideFromAA, null);
    }

    public void SetJNIConfiguration() {

        try {
            // This is the exact packed size of the fields below. Every int and float is 4 bytes,
            // with one font byte plus 16 and 32 name bytes: 100 + 1 + 16 + 32 + 96 = 245. Adding a
            // field without growing this makes a put throw BufferOverflowException.
            final int nBufferSize = 245;

            ByteBuffer bb = ByteBuffer.allocate(nBufferSize);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            bb.clear();
            //config 순서 맞춰 넣을 것
            bb.position(0);

            //맨앞에 로그인 상태 넣어주기
            bb.putInt(AtlanSmart.prefs.getBoolean("loginState", false) ? 1 : 0);  //0
            // Slots 1 and 11 are fixed at 1. Dropping them would shift every later field the
            // native side reads.
            bb.putInt(1);//1

            bb.putInt(AtlanSmart.prefs.getBoolean("antiAutoScreenOff", true) ? 1 : 0);  //2
            bb.putInt(m_bGuideSafeDrive ? 1 : 0);  //3
            bb.putInt(AtlanSmart.prefs.getInt("mapMode", 1));  //4

            bb.putInt(AtlanSmart.prefs.getInt("mapDayNight", 0));  //5
            bb.putInt(naviMode.getCarTypeByModeType(naviMode.getCurrType(), 0));  //6
            bb.putInt(naviMode.getCarIconByModeType(naviMode.getCurrType(), PreferenceManager.CarMark.UI_CARMARK_1.ordinal()));  //7
            bb.putInt(m_bAutoZoomLevel ? 1 : 0); //8
            bb.putInt(AtlanSmart.prefs.getInt("curVolume2", 6));  //9

            bb.putInt(AtlanSmart.prefs.getBoolean("LBS_AGREE", false) ? 1 : 0); //10

            bb.putInt(1); //11

            bb.putInt(AtlanSmart.prefs.getBoolean("autoVolume", true) ? 1 : 0); //12

            // Any non-positive user code is replaced before it is sent, so the native side always
            // receives a positive-or-generated code.
            if (m_nUserCode <= 0) {
                m_nUserCode = generateUniqueId();
            }

            bb.putInt(m_nUserCode); // 13
            bb.putInt(NaviState.getInstance().getCode());
            bb.putInt(m_bSafeCameraSVC ? 1 : 0);
            bb.putInt(m_nCarTypeDetail);

            bb.putInt(naviMode.getMiraVioByModeType(naviMode.getCurrType(), 0));

            bb.putInt(m_bJsonSaveRouteLog ? 1 : 0);
            bb.putInt(m_nPlatformType);

            bb.putFloat(m_fFocusRGLineWidth);
            bb.putFloat(m_fUnFocusRGLineWidth);

            bb.putInt(AtlanSmart.prefs.getBoolean("KEY_MAP_DEBUG_INFO", false) ? 1 : 0);

            bb.putFloat(0.0f);

            bb.putInt(m_iShowTpegLine);

            //지도큰글씨 옵션
            bb.put((byte) AtlanSmart.prefs.getInt("mapFontSize", 2));
            // The 16-byte field holds at most 15 encoded bytes plus the terminator. The whole name
            // is copied only when it fits.
            byte[] chDriverName = new byte[16];
            try {
                byte[] Utf8Buf = NaviState.getInstance().getFirstName().getBytes("euc-kr");
                System.arraycopy(Utf8Buf, 0, chDriverName, 0, Utf8Buf.length);
                chDriverName[Utf8Buf.length] = '\0';
            } catch (Exception e) {
                e.printStackTrace();
            }
            bb.put(chDriverName,0 ,16);

            // Same rule for the 32-byte field: at most 31 encoded bytes plus the terminator.
            byte[] chDriverNumber = new byte[32];

            try {
                byte[] Utf8Buf = NaviState.getInstance().getSecondName().getBytes("euc-kr");
                System.arraycopy(Utf8Buf, 0, chDriverNumber, 0, Utf8Buf.length);
                chDriverNumber[Utf8Buf.length] = '\0';

            } catch (UnsupportedEncodingException e2) {
                e2.printStackTrace();
            }
            bb.put(chDriverNumber,0 ,32);

            bb.putInt(IsLowSDKVersion() ? 1 : 0);
            bb.putInt(nSafeDriveGuideItem);

            bb.putInt(AtlanSmart.prefs.getInt("routeLineDayColor", 0));
            bb.putInt(AtlanSmart.prefs.getInt("routeLineNightColor", 0));
            bb.putInt(AtlanSmart.prefs.getInt("arrowStyle", 0));
            bb.putInt(AtlanSmart.prefs.getBoolean("routeVoiceGuideSummary", true) ? 1 : 0);
            bb.putInt(AtlanSmart.prefs.getBoolean("routeVoiceGuideSignal", true) ? 1 : 0);

            //개발자 모드
            bb.putInt(AtlanSmart.prefs.getBoolean("KEY_MAP_DEVELOP_MODE", false) ? 1 : 0);
            bb.putInt(AtlanSmart.prefs.getInt("KEY_MAP_CONFIG_DATA_INDEX", 0));
            //언어설정
            bb.putInt(getLanguage());
            //과속단속 안내범위
            bb.putInt(AtlanSmart.prefs.getInt("limitspeedrange", 0));
            // VMS Debugging 모드 여부 확인
            bb.putInt(AtlanSmart.prefs.getBoolean("KEY_VMS_DEBUG_INFO", false) ? 1 : 0);

            //전기차
            bb.putInt(naviMode.getChargeAgentByModeType(NaviModeType.ELECTRIC, 4194303));
            bb.putInt(naviMode.getChargeTypeByModeType(NaviModeType.ELECTRIC, 0));

            //오토앱로컬설정값
            bb.putInt(getLocalConfigVersion());

            //높이, 무게
            bb.putFloat(naviMode.getCarHeightByModeType(naviMode.getCurrType(), 4.0f));
            bb.putInt(naviMode.getCarWeightByModeType(naviMode.getCurrType(), 38));

            //전기차 최대 주행거리
            bb.putInt(naviMode.getMaxDrivenDistanceByModeType(NaviModeType.ELECTRIC, 400));
            //배기 등급
            bb.putInt(AtlanSmart.prefs.getBoolean("isEmissionGrade", false) ? 1 : 0);

            //스쿨존 On/Off, 스쿨존 모드, 스쿨존 디버깅 모드 설정
            if(getInstance().isSchoolZoneEnableFlag)
            {
                bb.putInt(AtlanSmart.prefs.getBoolean("schoolZoneModeOnOff", false) ? 1 : 0);
                bb.putInt(AtlanSmart.prefs.getBoolean("schoolZoneMode", false) ? 1 : 0);
            }
            else
            {
                bb.putInt(0); //스쿨존 Off
                bb.putInt(0);
            }
            bb.putInt(AtlanSmart.prefs.getBoolean("schoolZoneDebuggingMode", false) ? 1 : 0); //스쿨존 디버깅 모드 설정

            //침수 주의 경로 설정
            bb.putInt(AtlanSmart.prefs.getBoolean("floodsCautionRouteDriving", true) ? 1 : 0);
            bb.putInt(AtlanSmart.prefs.getBoolean("floodsCautionRouteDetour", true) ? 1 : 0);
            // The full block must reach the native side before the oil, EV and mode syncs that
            // follow it.
            Natives.JNIMgrConfig(bb.array(), 3, null);
            SyncOilInfo();//유류정보 업데이트
            SyncEVInfo();//충전소 업데이트
            SetNaviMode(naviMode.getCurrType().getIntValue());

            AppState.getInstance().refresh();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public void SetJNIConfigurationAA() {
        try {
            // The buffer holds 3 ints: font size, traffic-sign flag and voice flag.
            final int nBufferSize = 12;

            ByteBuffer bb = ByteBuffer.allocate(nBufferSize);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            bb.clear();
            //config 순서 맞춰 넣을 것
            bb.position(0);

            // voiceType must be 0-3. It maps 0→0, 1→3, 2→6 and 3→9. Any other value throws, which
            // skips the native call and the steps after it.
            final int[] voiceFlag = new int[] {0, 3, 6, 9};

            int fontSize = AtlanSmart.prefs.getInt("AndroidAutoFontSize", 0);

            boolean isMapOnType = AtlanSmart.prefs.getBoolean("AndroidAutoTrafficSign", false);
            int voiceType = AtlanSmart.prefs.getInt("AndroidAutoGuideVoice", 2);

            // The stored size 0..2 is inverted, so 0→2, 1→1 and 2→0. Anything outside that range,
            // for example -1 or 5, falls back to 2.
            if (2 - fontSize > 2 || 2 - fontSize < 0)
                fontSize = 2;
            else
                fontSize = 2 - fontSize;

            bb.putInt(fontSize);
            bb.putInt(isMapOnType ? 1 : 0);
            bb.putInt(voiceFlag[voiceType]);

            Natives.JNIMgrConfigAA(bb.array(), 3, null);

            SyncOilInfoAA();

            // Sends 1 for portrait (width < height) and 2 otherwise, including square displays.
            if(CarModuleDraw.getInstance().displayMetrics.widthPixels < CarModuleDraw.getInstance().displayMetrics.heightPixels)
                Natives.SetConfigurationChangedAA(1, CarModuleDraw.getInstance().displayMetrics.widthPixels, CarModuleDraw.getInstance().displayMetrics.heightPixels);
            else
                Natives.SetConfigurationChangedAA(2, CarModuleDraw.getInstance().displayMetrics.widthPixels, CarModuleDraw.getInstance().displayMetrics.heightPixels);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

}
