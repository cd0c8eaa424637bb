package kr.cyretro.atlansmart;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.atlan.AtlanPaths;
import kr.cyretro.atlansmart.AtlanLive.LiveSearchState;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.Manager.EvDbManager;
import kr.cyretro.atlansmart.Manager.MultiLinePoiDbManager;
import kr.cyretro.atlansmart.Manager.MultiWaveDbManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.Model.Retrofit.Manager.RoadEventInfoManager;
import kr.cyretro.atlansmart.jni.Natives;

import org.json.JSONObject;

public class AppDelegate {

    private AesCipher settings;

    public boolean loaded = false;

    /**
     * Holds the generated log file name once the first load has run. While it is empty, the next
     * load creates a new file.
     */
    private String cachedText = "";

    /**
     * Reads getsmartconfig.json from the external files root and copies each present, non-null key
     * into MgrConfig, EngineSettings and the related managers. Keys are applied in order, so a
     * failure partway leaves earlier settings changed. If the file does not exist, nothing is
     * changed and no log file is created.
     */
    private void loadSmartConfig() {

        File localFile = new File(AtlanPaths.externalFilesRootPath + "getsmartconfig.json");
        // Without the file, this method returns without touching any setting or cachedText.
        if (localFile.exists()) {
            FileInputStream localFileInputStream = null;
            BufferedReader localBufferedReader = null;
            try {
                StringBuilder localStringBuilder = new StringBuilder();
                localFileInputStream = new FileInputStream(localFile);
                localBufferedReader = new BufferedReader(new InputStreamReader(localFileInputStream, StandardCharsets.UTF_8));
                String str = "";
                while ((str = localBufferedReader.readLine()) != null) {
                    // Lines are rejoined with "\n" so the JSON parser sees the same text. The
                    // trailing newline is ignored by the parser.
                    localStringBuilder.append(str + "\n");
                }
                localBufferedReader.close();

                JSONObject localJSONObject = new JSONObject(localStringBuilder.toString());
                // isNull is true both for a missing key and for an explicit JSON null. In either
                // case the current value is kept.
                if (!localJSONObject.isNull("android3dversion")) {
                    MgrConfig.getInstance().m_szVersion = localJSONObject.getString("android3dversion");
                }

                if (!localJSONObject.isNull("safecamversion")) {
                    // Integer.parseInt throws on anything that is not a plain integer, such as
                    // "3.0" or "". That exception jumps to the outer catch, which deletes the file
                    // and skips every later key.
                    MgrConfig.getInstance().m_nSafeCamVersion = Integer.parseInt(localJSONObject.getString("safecamversion"));
                }

                if (!localJSONObject.isNull("restareaversion")) {
                    MgrConfig.getInstance().m_nRestAreaVersion = Integer.parseInt(localJSONObject.getString("restareaversion"));
                }

                if (!localJSONObject.isNull("sendgpslog")) {
                    // Only the value 1 turns GPS log sending on. Any other integer turns it off,
                    // and a non-integer aborts the load.
                    MgrConfig.getInstance().m_bSengLogGPS = (Integer.parseInt(localJSONObject.getString("sendgpslog")) == 1);
                }

                if (!localJSONObject.isNull("destishare_sms_url")) {
                    MgrConfig.getInstance().m_DestiShare_Sms_Url = localJSONObject.getString("destishare_sms_url");
                }

                if (!localJSONObject.isNull("googleurlshortener")) {
                    MgrConfig.getInstance().m_googleUrl = localJSONObject.getString("googleurlshortener");
                }

                if (!localJSONObject.isNull("destishare_kakao_url")) {
                    MgrConfig.getInstance().m_DestiShare_Kakao_Url = localJSONObject.getString("destishare_kakao_url");
                }

                if (!localJSONObject.isNull("suggestsearchurl")) {
                    MgrConfig.getInstance().m_RecommendUrl = localJSONObject.getString("suggestsearchurl");
                }

                if (!localJSONObject.isNull("usercode")) {
                    MgrConfig.getInstance().m_nUserCode = Integer.parseInt(localJSONObject.getString("usercode"));
                }

                // Multi Url Set
                if (!localJSONObject.isNull("termsurl")) {
                    EngineSettings.setTermsUrl(localJSONObject.getString("termsurl"));
                }

                if (!localJSONObject.isNull("routeurl")) {
                    EngineSettings.setRouteUrl(localJSONObject.getString("routeurl"));
                }

                if (!localJSONObject.isNull("routeport")) {
                    EngineSettings.setRoutePort(localJSONObject.getString("routeport"));
                }

                // map3durlProto is preferred. map3durl is used only when map3durlProto is missing
                // or null.
                if (!localJSONObject.isNull("map3durlProto")) {
                    EngineSettings.setMap3dUrl(localJSONObject.getString("map3durlProto"));
                } else if (!localJSONObject.isNull("map3durl")) {
                    EngineSettings.setMap3dUrl(localJSONObject.getString("map3durl"));
                }

                if (!localJSONObject.isNull("mapconfigversion")) {
                    // A mapconfigversion that is not an integer sets the version to 0 instead of
                    // aborting the whole load.
                    try {
                        MgrConfig.getInstance().setServerConfigVersion(localJSONObject.getInt("mapconfigversion"));
                    } catch(Exception e) {
                        MgrConfig.getInstance().setServerConfigVersion(0);
                    }
                }

                if (!localJSONObject.isNull("serverConfigDirByAppVer")) {
                    try {
                        // If this throws, the directory falls back to "V30/" rather than
                        // abandoning the remaining keys.
                        MgrConfig.getInstance().setSvrConfigDirByAppVer(localJSONObject.getString("serverConfigDirByAppVer"));
                    } catch (Exception e) {
                        MgrConfig
                                .getInstance()
                                .setSvrConfigDirByAppVer("V30/");
                    }
                }

                if (!localJSONObject.isNull("aumcdnurl")) {
                    EngineSettings.setAumCdnUrl(localJSONObject.getString("aumcdnurl"));
                }

                if (!localJSONObject.isNull("findidurl")) {
                    EngineSettings.setFindIdUrl(localJSONObject.getString("findidurl"));
                }

                if (!localJSONObject.isNull("snsurls")) {
                    EngineSettings.setSnsUrls(localJSONObject.getString("snsurls"));
                }

                if (!localJSONObject.isNull("searchurl")) {
                    EngineSettings.setSearchUrl(localJSONObject.getString("searchurl"));
                }

                if (!localJSONObject.isNull("extend_wave_url")) {
                    EngineSettings.setExtendWaveUrl(localJSONObject.getString("extend_wave_url"));
                }

                if (!localJSONObject.isNull("recommandUrl")) {
                    EngineSettings.setRecommendUrl(localJSONObject.getString("recommandUrl"));
                }
                if (!localJSONObject.isNull("apisUrl")) {
                    EngineSettings.setApisUrl(localJSONObject.getString("apisUrl"));
                }

                // routeurl and routeport are applied twice: to EngineSettings above and to the
                // MgrConfig JSON fields here.
                if (!localJSONObject.isNull("routeurl")) {
                    MgrConfig.getInstance().m_strJsonRouteURL = localJSONObject.getString("routeurl");
                }

                if (!localJSONObject.isNull("routeport")) {
                    MgrConfig.getInstance().m_strJsonRoutePORT = localJSONObject.getString("routeport");
                }

                if (!localJSONObject.isNull("SaveRouteLog")) {
                    // Boolean.parseBoolean never throws. Only "true", in any letter case, gives
                    // true, and any other text gives false.
                    MgrConfig.getInstance().m_bJsonSaveRouteLog = Boolean.parseBoolean(localJSONObject.getString("SaveRouteLog"));
                }

                if (!localJSONObject.isNull("PlatformType")) {
                    MgrConfig.getInstance().m_nPlatformType = Integer.parseInt(localJSONObject.getString("PlatformType"));
                }

                if (!localJSONObject.isNull("testsavegpslog")) {
                    AppConfig.testSaveGpsLog = Boolean.parseBoolean(localJSONObject.getString("testsavegpslog"));
                }

                if (!localJSONObject.isNull("GPSLogSendTimeOnBackground")) {
                    MgrConfig.getInstance().m_GPSLogSendTimeOnBackground = Integer.parseInt(localJSONObject.getString("GPSLogSendTimeOnBackground"));
                }

                // TranslateY and FocalLength are applied only as a pair, and both are pushed to
                // ModuleDraw right away. If either one is missing, both are left unchanged.
                if (!localJSONObject.isNull("TranslateY")) {
                    if (!localJSONObject.isNull("FocalLength")) {
                        MgrConfig.getInstance().fTranslateY = Float.parseFloat(localJSONObject.getString("TranslateY"));
                        MgrConfig.getInstance().fFocalLength = Float.parseFloat(localJSONObject.getString("FocalLength"));

                        ModuleDraw.getInstance().setDpi(MgrConfig.getInstance().fTranslateY, MgrConfig.getInstance().fFocalLength);
                    }
                }

                if (!localJSONObject.isNull("searchhotplaceURL")) {
                    MgrConfig.getInstance().m_SearchhotplaceURL = localJSONObject.getString("searchhotplaceURL");
                }

                if (!localJSONObject.isNull("opiFlag")) {
                    // getBoolean accepts a JSON boolean or the strings "true" and "false". Any
                    // other value throws, which aborts the rest of the load.
                    MgrConfig.getInstance().opiFlag = localJSONObject.getBoolean("opiFlag");
                }

                if (!localJSONObject.isNull("opiURL")) {
                    MgrConfig.getInstance().opiURL = localJSONObject.getString("opiURL");
                }

                if (!localJSONObject.isNull("directCDNDownloadURL")) {
                    MgrConfig.getInstance().directCDNDownloadURL = localJSONObject.getString("directCDNDownloadURL");
                }

                if (!localJSONObject.isNull("isRecommendEnable")) {
                    MgrConfig.getInstance().isRecommendEnable = localJSONObject.getBoolean("isRecommendEnable");
                }

                if (!localJSONObject.isNull("isVMSEnableFlag")) {
                    MgrConfig.getInstance().isVMSEnableFlag = localJSONObject.getBoolean("isVMSEnableFlag");
                }

                if (!localJSONObject.isNull("requestVMSPerMin")) {
                    MgrConfig.getInstance().requestVMSPerMin = Integer.parseInt(localJSONObject.getString("requestVMSPerMin"));
                }

                if (!localJSONObject.isNull("isFacebookSdkUsable")) {
                    MgrConfig.getInstance().isFacebookSdkUsable = localJSONObject.getBoolean("isFacebookSdkUsable");
                }

                if (!localJSONObject.isNull("rgsummary_wave_url")) {
                    EngineSettings.setRgSummaryWaveUrl(localJSONObject.getString("rgsummary_wave_url"));
                }
                if (!localJSONObject.isNull("sudstart_deltatime")) {
                    MgrConfig.getInstance().m_nSudStartTime = localJSONObject.getInt("sudstart_deltatime");
                }
                if (!localJSONObject.isNull("sudstart_speedofchange")) {
                    MgrConfig.getInstance().m_nSudStartSpeed = localJSONObject.getInt("sudstart_speedofchange");
                }
                if (!localJSONObject.isNull("sudstop_check_flag")) {
                    MgrConfig.getInstance().m_bSudStopCheckFlag = localJSONObject.getBoolean("sudstop_check_flag");
                }
                // When the user has set custom sudden-stop thresholds, the server values below are
                // skipped so they cannot overwrite the user's choice. The check flag above is
                // still taken from the server.
                if (!MgrConfig.getInstance().m_bSudStopCustomValue) {
                    if (!localJSONObject.isNull("sudstop_deltatime")) {
                        MgrConfig.getInstance().m_nSudStopDeltaTime = localJSONObject.getInt("sudstop_deltatime");
                    }
                    if (!localJSONObject.isNull("sudstop_deltaspeed")) {
                        MgrConfig.getInstance().m_nSudStopDeltaSpeed = localJSONObject.getInt("sudstop_deltaspeed");
                    }
                    if (!localJSONObject.isNull("sudstop_avgspeed")) {
                        MgrConfig.getInstance().m_nSudStopAvgSpeed = localJSONObject.getInt("sudstop_avgspeed");
                    }
                    if (!localJSONObject.isNull("sudstop_finishdur")) {
                        MgrConfig.getInstance().m_nSudStopFinishDur = localJSONObject.getInt("sudstop_finishdur");
                    }
                    if (!localJSONObject.isNull("sudstop_finishspeed")) {
                        MgrConfig.getInstance().m_nSudStopFinishSpeed = localJSONObject.getInt("sudstop_finishspeed");
                    }
                    if (!localJSONObject.isNull("sudstop_deltadist")) {
                        MgrConfig.getInstance().m_nSudStopDeltaDist = localJSONObject.getInt("sudstop_deltadist");
                    }
                }
                if (!localJSONObject.isNull("sudstop_mm_flag")) {
                    MgrConfig.getInstance().m_nSudStopMapMatchingFlag = localJSONObject.getInt("sudstop_mm_flag");
                }
                if (!localJSONObject.isNull("sudstop_posarr_flag")) {
                    MgrConfig.getInstance().m_nSudStopPosArrFlag = localJSONObject.getInt("sudstop_posarr_flag");
                }
                // This runs even when sudstop_posarr_flag is absent and uses whatever value the
                // field already holds. A flag of 0 clears the before-position time, and a positive
                // flag is copied into it, so 5 gives 5. A negative flag leaves the before-position
                // time unchanged.
                if (MgrConfig.getInstance().m_nSudStopPosArrFlag == 0) {
                    MgrConfig.getInstance().m_nSudStopBeforePosTime = 0;
                } else if (MgrConfig.getInstance().m_nSudStopPosArrFlag > 0) {
                    MgrConfig.getInstance().m_nSudStopBeforePosTime = MgrConfig.getInstance().m_nSudStopPosArrFlag;
                }
                if (!localJSONObject.isNull("sudstop_gps_not_receive_time_for_decelerate")) {
                    MgrConfig.getInstance().m_nSudStopGpsNotReceiveTimeForDecelerate = localJSONObject.getInt("sudstop_gps_not_receive_time_for_decelerate");
                }
                if (!localJSONObject.isNull("sudstop_gps_not_receive_time_for_waiting")) {
                    MgrConfig.getInstance().m_nSudStopGpsNotReceiveTimeForWaiting = localJSONObject.getInt("sudstop_gps_not_receive_time_for_waiting");
                }
                if (!localJSONObject.isNull("standstill_check_flag")) {
                    MgrConfig.getInstance().m_bStandStillCheckFlag = localJSONObject.getBoolean("standstill_check_flag");
                }
                // Custom stand-still thresholds set by the user take precedence over the server
                // values in this block.
                if (!MgrConfig.getInstance().m_bStandStillCustomValue) {
                    if (!localJSONObject.isNull("standstill_deltatime")) {
                        MgrConfig.getInstance().m_nStandStillDeltaTime = localJSONObject.getInt("standstill_deltatime");
                    }
                    if (!localJSONObject.isNull("standstill_minspeed")) {
                        MgrConfig.getInstance().m_nStandStillMinSpeed = localJSONObject.getInt("standstill_minspeed");
                    }
                    if (!localJSONObject.isNull("standstill_avgspeed")) {
                        MgrConfig.getInstance().m_nStandStillAvgSpeed = localJSONObject.getInt("standstill_avgspeed");
                    }
                    if (!localJSONObject.isNull("standstill_deltadist")) {
                        MgrConfig.getInstance().m_nStandStillDeltaDist = localJSONObject.getInt("standstill_deltadist");
                    }
                }
                if (!localJSONObject.isNull("standstill_mm_flag")) {
                    MgrConfig.getInstance().m_nStandStillMapMatchingFlag = localJSONObject.getInt("standstill_mm_flag");
                }
                if (!localJSONObject.isNull("standstill_posarr_flag")) {
                    MgrConfig.getInstance().m_nStandStillPosArrFlag = localJSONObject.getInt("standstill_posarr_flag");
                }
                // This follows the same rule as the sudden-stop block. 0 clears the
                // before-position time, a positive flag is copied into it, and a negative flag
                // leaves it unchanged.
                if (MgrConfig.getInstance().m_nStandStillPosArrFlag == 0) {
                    MgrConfig.getInstance().m_nStandStillBeforePosTime = 0;
                } else if (MgrConfig.getInstance().m_nStandStillPosArrFlag > 0) {
                    MgrConfig.getInstance().m_nStandStillBeforePosTime = MgrConfig.getInstance().m_nStandStillPosArrFlag;
                }
                if (!localJSONObject.isNull("standstill_gps_not_receive_time")) {
                    MgrConfig.getInstance().m_nStandStillGpsNotReceiveTime = localJSONObject.getInt("standstill_gps_not_receive_time");
                }
                if (!localJSONObject.isNull("sudstop_check_tunnel")) {
                    MgrConfig.getInstance().m_bSudStopCheckTunnel = localJSONObject.getBoolean("sudstop_check_tunnel");
                }
                if (!localJSONObject.isNull("standstill_check_tunnel")) {
                    MgrConfig.getInstance().m_bStandStillCheckTunnel = localJSONObject.getBoolean("standstill_check_tunnel");
                }
                if (!localJSONObject.isNull("sudden_situation_check_restarea")) {
                    MgrConfig.getInstance().m_bSuddenSituationCheckRestArea = localJSONObject.getBoolean("sudden_situation_check_restarea");
                }
                if (!localJSONObject.isNull("checkdist")) {
                    MgrConfig.getInstance().m_nCheckDist = localJSONObject.getInt("checkdist");
                }
                if (!localJSONObject.isNull("time_after_rgend")) {
                    MgrConfig.getInstance().m_nTimeAfterRgend = localJSONObject.getInt("time_after_rgend");
                }
                if (!localJSONObject.isNull("mintime_noroute_drive")) {
                    MgrConfig.getInstance().m_nMinNorouteDrive = localJSONObject.getInt("mintime_noroute_drive");
                }
                if (!localJSONObject.isNull("isSmartSOSKukdoEnable")) {
                    MgrConfig.getInstance().m_bIsSmartSOSKukdoEnable = localJSONObject.getBoolean("isSmartSOSKukdoEnable");
                }

                // EV DB
                if (!localJSONObject.isNull("evDBVersion")) {
                    // The EV database manager receives the server version here to compare against
                    // its local copy.
                    EvDbManager.getInstance().setServerDbVersion(localJSONObject.getInt("evDBVersion"));
                }
                if (!localJSONObject.isNull("dcsurl")) {
                    EngineSettings.setDcsUrl(localJSONObject.getString("dcsurl"));
                }

                if (!localJSONObject.isNull("multiLangMultiWaveVer")) {
                    // The multi-wave and multi-line POI managers receive their server versions
                    // through static setters, not instances.
                    MultiWaveDbManager.setServerVersion(localJSONObject.getInt("multiLangMultiWaveVer"));
                }

                if (!localJSONObject.isNull("multiLangMultiLinePoiVer")) {
                    MultiLinePoiDbManager.setServerVersion(localJSONObject.getInt("multiLangMultiLinePoiVer"));
                }

                if (!localJSONObject.isNull("evDBServerUrl")) {
                    MgrConfig.getInstance().evDBServerUrl = localJSONObject.getString("evDBServerUrl");
                }


                // Test Server
                if (AppState.getInstance().isTestServer) {
                    if (!localJSONObject.isNull("test_version")) {
                        EngineSettings.setCmmDbVersion(localJSONObject.getInt("test_version"));
                        Log.d("config_dbg", "CMM Test Version = " + localJSONObject.getInt("test_version"));

                    }
                    if (!localJSONObject.isNull("test_date")) {
                        EngineSettings.setCmmDbDate(localJSONObject.getInt("test_date"));
                        Log.d("config_dbg", "CMM Test date = " + localJSONObject.getInt("test_date"));
                    }
                    if (!localJSONObject.isNull("test_url")) {
                        EngineSettings.setCnMapUrl(localJSONObject.getString("test_url"));
                        Log.d("config_dbg", "CMM test_url = " + localJSONObject.getString("test_url"));
                    }
                } else {
                    if (!localJSONObject.isNull("CMMDBVersion")) {
                        EngineSettings.setCmmDbVersion(localJSONObject.getInt("CMMDBVersion"));
                    }
                    if (!localJSONObject.isNull("CMMDBDate")) {
                        EngineSettings.setCmmDbDate(localJSONObject.getInt("CMMDBDate"));
                    }
                    if (!localJSONObject.isNull("CNMapUrl")) {
                        EngineSettings.setCnMapUrl(localJSONObject.getString("CNMapUrl"));
                    }
                }
                // Live SPEED Event
                if (!localJSONObject.isNull("useAtlanLiveSpEvnet")) {
                    LiveSearchState.getInstance().setRouteFlag(localJSONObject.getBoolean("useAtlanLiveSpEvnet"));
                }
                if (!localJSONObject.isNull("atlanLiveSpEventDist")) {
                    LiveSearchState.getInstance().setZoomLevel(localJSONObject.getInt("atlanLiveSpEventDist"));
                }
                if (!localJSONObject.isNull("atlanliveSpEventVersion")) {
                    LiveSearchState.getInstance().setMinDistance(localJSONObject.getInt("atlanliveSpEventVersion"));
                }
                if (!localJSONObject.isNull("atlanLiveSpEventURL")) {
                    LiveSearchState.getInstance().setAddress(localJSONObject.getString("atlanLiveSpEventURL"));
                }
                if (!localJSONObject.isNull("atlanliveSpEventType")) {
                    LiveSearchState.getInstance().setMaxDistance(localJSONObject.getInt("atlanliveSpEventType"));
                }


                // Set 2 urls by language flag
                if (MgrConfig.getInstance().getLanguage() != 0) {   // english
                    if (!localJSONObject.isNull("routeurl1_en")) {
                        EngineSettings.setLanguageRouteUrl1(localJSONObject.getString("routeurl1_en"));
                    }
                    if (!localJSONObject.isNull("routeurl2_en")) {
                        EngineSettings.setLanguageRouteUrl2(localJSONObject.getString("routeurl2_en"));
                    }

                    if (!localJSONObject.isNull("routeport1_en")) {
                        EngineSettings.setLanguageRoutePort(localJSONObject.getString("routeport1_en"));
                    }
                    if (!localJSONObject.isNull("routeport2_en")) {
                        EngineSettings.setLanguageRoutePort(localJSONObject.getString("routeport2_en"));
                    }

                } else {        // korean
                    if (!localJSONObject.isNull("routeurl1_ko")) {
                        EngineSettings.setLanguageRouteUrl1(localJSONObject.getString("routeurl1_ko"));
                    }
                    if (!localJSONObject.isNull("routeurl2_ko")) {
                        EngineSettings.setLanguageRouteUrl2(localJSONObject.getString("routeurl2_ko"));
                    }

                    if (!localJSONObject.isNull("routeport1_ko")) {
                        EngineSettings.setLanguageRoutePort(localJSONObject.getString("routeport1_ko"));
                    }
                    if (!localJSONObject.isNull("routeport2_ko")) {
                        EngineSettings.setLanguageRoutePort(localJSONObject.getString("routeport2_ko"));
                    }
                }

                // Pass the reroute and receive intervals to the native engine
                if (!localJSONObject.isNull("triptimeinterval")) {
                    // All six keys must be present. If any one is missing, none of the six
                    // MgrConfig fields is updated and nothing is sent to the native engine, so
                    // earlier values stay in effect.
                    if ((!localJSONObject.isNull("tpegrerouteinterval"))&&(!localJSONObject.isNull("tpegrerouteintervaltime"))&&(!localJSONObject.isNull("cttreceiveinterval"))&&(!localJSONObject.isNull("cttreceivegoalinterval"))&&(!localJSONObject.isNull("usemapdownload"))) {

                        MgrConfig.getInstance().m_nTripTimeinterval = Integer.parseInt(localJSONObject.getString("triptimeinterval"));
                        MgrConfig.getInstance().m_nTpegrerouteinterval = Integer.parseInt(localJSONObject.getString("tpegrerouteinterval"));
                        MgrConfig.getInstance().m_nTpegrerouteintervaltime = Integer.parseInt(localJSONObject.getString("tpegrerouteintervaltime"));
                        MgrConfig.getInstance().m_nCttreceiveinterval = Integer.parseInt(localJSONObject.getString("cttreceiveinterval"));
                        MgrConfig.getInstance().m_nCttreceivegoalinterval = Integer.parseInt(localJSONObject.getString("cttreceivegoalinterval"));
                        MgrConfig.getInstance().m_nUsemapdownload = Integer.parseInt(localJSONObject.getString("usemapdownload"));
                        // Six 4-byte ints make 6 * 32 / 8 = 24 bytes. They are written in
                        // little-endian order in the sequence below, so each value's offset is
                        // fixed by its put position: triptimeinterval at 0, tpegrerouteinterval at
                        // 4, and so on up to usemapdownload at 20. A triptimeinterval of 60
                        // becomes the bytes 3C 00 00 00 at offset 0. Reordering the puts changes
                        // what the native side reads.
                        ByteBuffer bb = ByteBuffer.allocate(6 * Integer.SIZE / Byte.SIZE);
                        bb.order(ByteOrder.LITTLE_ENDIAN);
                        bb.putInt(MgrConfig.getInstance().m_nTripTimeinterval);
                        bb.putInt(MgrConfig.getInstance().m_nTpegrerouteinterval);
                        bb.putInt(MgrConfig.getInstance().m_nTpegrerouteintervaltime);
                        bb.putInt(MgrConfig.getInstance().m_nCttreceiveinterval);
                        bb.putInt(MgrConfig.getInstance().m_nCttreceivegoalinterval);
                        bb.putInt(MgrConfig.getInstance().m_nUsemapdownload);
                        Natives.JNIMgrConfig(bb.array(), 32, null);
                    }

                }

                if (!localJSONObject.isNull("recommendOnRouteUrl")) {
                    EngineSettings.setRecommendOnRouteUrl(localJSONObject.getString("recommendOnRouteUrl"));
                }
                if (!localJSONObject.isNull("recommendOnRoutePort")) {
                    // The port is parsed as an integer. A non-numeric value aborts the rest of the
                    // load.
                    EngineSettings.setRecommendOnRoutePort(Integer.parseInt(localJSONObject.getString("recommendOnRoutePort")));
                }

                if (!localJSONObject.isNull("roadEventInfoUrl")) {
                    MgrConfig.getInstance().roadEventInfoUrl =  localJSONObject.getString("roadEventInfoUrl");
                }

                if (!localJSONObject.isNull("roadEventInfoAuthKey")) {
                    RoadEventInfoManager.Companion.setRoadEventInfo_AUTH_KEY(localJSONObject.getString("roadEventInfoAuthKey"));
                }

                if (!localJSONObject.isNull("driverEventLogUrl")) {
                    EngineSettings.setDriverEventLogUrl(localJSONObject.getString("driverEventLogUrl"));
                }

                if (!localJSONObject.isNull("isSchoolZoneEnableFlag")) {
                    MgrConfig.getInstance().isSchoolZoneEnableFlag = localJSONObject.getBoolean("isSchoolZoneEnableFlag");
                }

                if (!localJSONObject.isNull("VMSServerUrl")) {
                    MgrConfig.getInstance().VMSServerUrl = localJSONObject.getString("VMSServerUrl");
                }

                if (!localJSONObject.isNull("VMSServiceUrl")) {
                    MgrConfig.getInstance().VMSServiceUrl = localJSONObject.getString("VMSServiceUrl");
                }

                if (!localJSONObject.isNull("isCheckUpdateVersion")) {
                    MgrConfig.getInstance().isCheckUpdateVersion = localJSONObject.getBoolean("isCheckUpdateVersion");
                }

                if (!localJSONObject.isNull("isPushTruckNotice")) {
                    MgrConfig.getInstance().isPushTruckNotice = localJSONObject.getBoolean("isPushTruckNotice");
                }

                if(!localJSONObject.isNull("SmartSosServerUrl")){
                    MgrConfig.getInstance().SmartSosServerUrl = localJSONObject.getString("SmartSosServerUrl");

                }

                if(!localJSONObject.isNull("smarturls")){
                    EngineSettings.setSmartUrls(localJSONObject.getString("smarturls"));
                }

                if (!localJSONObject.isNull("RoadWeatherServerUrl")) {
                    MgrConfig.getInstance().RoadWeatherServerUrl = localJSONObject.getString("RoadWeatherServerUrl");
                }

                if (!localJSONObject.isNull("isRoadWeatherEnableFlag")) {
                    MgrConfig.getInstance().isRoadWeatherEnableFlag = localJSONObject.getBoolean("isRoadWeatherEnableFlag");
                }

                if (!localJSONObject.isNull("showCurLaneAndroidAutoFlag")) {
                    MgrConfig.getInstance().m_bShowCurLaneAndroidAutoFlag = localJSONObject.getBoolean("showCurLaneAndroidAutoFlag");
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while reading or parsing deletes the config file, so the same bad
                // file is not parsed again. Assignments made before the failing key have already
                // taken effect. Keys after it are not applied.
                localFile.delete();
            } finally {
                // This block runs whether parsing succeeded or failed, but only when the config
                // file existed. Because cachedText is filled here, a log file is created at most
                // once per AppDelegate instance.
                if (cachedText.isEmpty()) {
                    Calendar cal = Calendar.getInstance();
                    // The timestamp uses the device's default time zone. The name is 14 digits
                    // plus ".dat", 18 characters in all.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    cachedText = sdf.format(cal.getTime());
                    cachedText = (cachedText + ".dat");
                    Log.e("reroute_dbg", "mStrTpegReRouteLogFileName : " + cachedText);

                    String strFileName = AtlanPaths.activeRootPath + cachedText;

                    File file = new File(strFileName);
                    try {
                        // createNewFile leaves an existing file with the same name untouched. Any
                        // exception here is swallowed, so a failure to create the log file does
                        // not stop startup.
                        file.createNewFile();
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }
            }
        }
    }
}
