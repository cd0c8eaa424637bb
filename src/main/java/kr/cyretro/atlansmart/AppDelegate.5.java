package kr.cyretro.atlansmart;
import android.util.Log;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import kr.cyretro.atlansmart.AtlanLive.LiveSearchState;
import kr.cyretro.atlansmart.AtlanLive.SearchController;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Manager.BannerEventInfoManager;
import kr.cyretro.atlansmart.Manager.EvDbManager;
import kr.cyretro.atlansmart.Manager.ServerConfig;
import kr.cyretro.atlansmart.Manager.MultiLinePoiDbManager;
import kr.cyretro.atlansmart.Manager.MultiWaveDbManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.Model.Retrofit.Manager.RoadEventInfoManager;
import kr.cyretro.atlansmart.ModuleGPS.GpsLogManager;
import kr.cyretro.atlansmart.jni.Natives;

public class AppDelegate {
    private String loginUserId = "";

    private AesCipher settings;

    /**
     * Copies Firebase Remote Config values into MgrConfig, ServerConfig and several managers. A
     * missing or malformed numeric value falls back to a per-key default instead of stopping the
     * method. A true actionChange skips the map URL, config version and directory, and starts the
     * banner event download.
     */
    public void applyRemoteConfig(boolean actionChange) {
        MgrConfig mgrConfig = MgrConfig.getInstance();

        FirebaseRemoteConfig remoteCofig = FirebaseRemoteConfig.getInstance();
        // getLong returns a long that is cast to int, so only the low 32 bits are kept. For
        // example, 4294967297 becomes 1. An absent key reads as 0.
        mgrConfig.m_nTripTimeinterval = (int) remoteCofig.getLong("triptimeinterval");
        mgrConfig.m_nTpegrerouteinterval = (int) remoteCofig.getLong("tpegrerouteinterval");
        mgrConfig.m_nTpegrerouteintervaltime = (int) remoteCofig.getLong("tpegrerouteintervaltime");
        mgrConfig.m_nCttreceiveinterval = (int) remoteCofig.getLong("cttreceiveinterval");
        mgrConfig.m_nCttreceivegoalinterval = (int) remoteCofig.getLong("cttreceivegoalinterval");
        mgrConfig.m_nUsemapdownload = (int) remoteCofig.getLong("usemapdownload");

        int crossPattern = (int)remoteCofig.getLong("ver_crosspattern");
        saveCrossPatternVersion(crossPattern);

        int crossReal = (int)remoteCofig.getLong("ver_crossreal");
        saveCrossRealVersion(crossReal);

        // Six ints of 4 bytes each make 24 bytes. The native side gets them in the putInt order
        // below: trip, reroute interval, reroute interval time, ctt receive, ctt goal, map
        // download. Reordering or inserting a field shifts every later value.
        ByteBuffer buff = ByteBuffer.allocate(4 * 6);
        // The order must be set before the first putInt, because ByteBuffer starts big-endian and
        // bytes already written are not rewritten.
        buff.order(ByteOrder.LITTLE_ENDIAN);
        buff.putInt(mgrConfig.m_nTripTimeinterval);
        buff.putInt(mgrConfig.m_nTpegrerouteinterval);
        buff.putInt(mgrConfig.m_nTpegrerouteintervaltime);
        buff.putInt(mgrConfig.m_nCttreceiveinterval);
        buff.putInt(mgrConfig.m_nCttreceivegoalinterval);
        buff.putInt(mgrConfig.m_nUsemapdownload);

        // The array holds only the six int config values assigned at the top of this method.
        Natives.JNIMgrConfig(buff.array(), 32, null);

        //safecam version
        try {
            // Integer.parseInt throws on an empty or non-numeric string, such as an absent key or
            // " 5" with a space. Each such case falls back to the value in its catch.
            mgrConfig.m_nSafeCamVersion = Integer.parseInt(remoteCofig.getString("safecamversion"));
        } catch (NumberFormatException e) {
            mgrConfig.m_nSafeCamVersion = 0;
        }

        //rest area version
        try {
            mgrConfig.m_nRestAreaVersion = Integer.parseInt(remoteCofig.getString("restareaversion"));
        } catch (NumberFormatException e) {
            mgrConfig.m_nRestAreaVersion = 0;
        }

        //app version
        mgrConfig.m_szVersion = remoteCofig.getString("android3dversion");
        mgrConfig.m_updateurl = remoteCofig.getString("updateurl");

        // Only the first-apply path sets the map URL, the server config version and the config
        // directory. A call with actionChange true leaves all three as they were last set.
        if (actionChange == false) {
            boolean isTestMapUrl = AtlanSmart.prefs.getBoolean("ChangeMapUrl", false);
            if (isTestMapUrl == false) {
                ServerConfig.setMapUrl(remoteCofig.getString("map3durlProto"));
                try {
                    mgrConfig.setServerConfigVersion(Integer.parseInt(remoteCofig.getString("mapconfigversion")));
                } catch (Exception e) {
                    mgrConfig.setServerConfigVersion(0);
                }
            } else {
                // With the ChangeMapUrl preference on, "_TEST" is appended to the URL and the
                // version is raised by one, so it differs from the live one. For example, "12"
                // stores 13. A value that does not parse stores 0 in both branches.
                ServerConfig.setMapUrl(remoteCofig.getString("map3durlProto") + "_TEST");
                try {
                    mgrConfig.setServerConfigVersion(Integer.parseInt(remoteCofig.getString("mapconfigversion")) + 1);
                } catch (Exception e) {
                    mgrConfig.setServerConfigVersion(0);
                }
            }
            // An empty remote value is passed to the setter unchanged. "V30/" is used only when an
            // exception is thrown here.
            try {
                mgrConfig.setSvrConfigDirByAppVer(remoteCofig.getString("serverConfigDirByAppVer"));
            } catch (Exception e) {
                mgrConfig.setSvrConfigDirByAppVer("V30/");
            }
        }


        ServerConfig.setHost(remoteCofig.getString("aumcdnurl"));
        ServerConfig.setRouteUrl(remoteCofig.getString("routeurl"));

        // Language 0 reads the _ko keys. Every other language reads the _en keys.
        if(MgrConfig.getInstance().getLanguage() == 0) {
            ServerConfig.setWaveSearchUrl(remoteCofig.getString("routeurl1_ko"));
            ServerConfig.setMapDataUrl(remoteCofig.getString("routeurl2_ko"));
        } else {
            ServerConfig.setWaveSearchUrl(remoteCofig.getString("routeurl1_en"));
            ServerConfig.setMapDataUrl(remoteCofig.getString("routeurl2_en"));
        }
        Log.i("remoteConfig", "RouteURL :: " + ServerConfig.getRouteUrl());
        Log.i("remoteConfig", "RouteURL1 :: " + ServerConfig.getWaveSearchUrl());
        Log.i("remoteConfig", "RouteURL2 :: " + ServerConfig.getMapDataUrl());



        ServerConfig.setTimeout(remoteCofig.getString("routeport"));
        // The same language split as above selects the _ko or _en variants.
        if(MgrConfig.getInstance().getLanguage() == 0) {
            ServerConfig.setApiToken(remoteCofig.getString("routeport1_ko"));
            ServerConfig.setApiSecret(remoteCofig.getString("routeport2_ko"));
        } else {
            ServerConfig.setApiToken(remoteCofig.getString("routeport1_en"));
            ServerConfig.setApiSecret(remoteCofig.getString("routeport2_en"));
        }


        Log.i("remoteConfig", "RoutePort :: " + ServerConfig.getTimeout());
        Log.i("remoteConfig", "RoutePort1 :: " + ServerConfig.getApiToken());
        Log.i("remoteConfig", "RoutePort2 :: " + ServerConfig.getApiSecret());



        ServerConfig.setSnsSecureUrl(remoteCofig.getString("snsurls"));
        ServerConfig.setSmartUrl(remoteCofig.getString("termsurl"));
        ServerConfig.setWaveUrl(remoteCofig.getString("extend_wave_url"));
        ServerConfig.setCdnUrl(remoteCofig.getString("recommendURL"));
        ServerConfig.setSimgUrl(remoteCofig.getString("poiimgurl"));
        mgrConfig.m_RecommendUrl = remoteCofig.getString("suggestsearchurl");
        mgrConfig.m_VoiceURL = remoteCofig.getString("voiceURL");
        mgrConfig.m_fcmURL = remoteCofig.getString("gcmurl");


        mgrConfig.m_GPSLogURl = remoteCofig.getString("GPSLogURL");

        {
            String szGPSLogSendPeriod = remoteCofig.getString("GPSLogSendPeriod");
            try {
                mgrConfig.m_GPSLogSendPeriod = Integer.parseInt(szGPSLogSendPeriod);
            } catch (NumberFormatException e) {
                // 60 * 1000 = 60000 is used when the period is missing or not an integer.
                mgrConfig.m_GPSLogSendPeriod = 60 * 1000;
            }
        }

        GpsLogManager.getInstance().setUseGpsLogManagerNew(remoteCofig.getBoolean("useGPSLogManagerNew"));

        String szSuggestIntervalTime = remoteCofig.getString("suggestintervaltime");
        try {
            mgrConfig.m_ChapterUnifiSearch_IntervalTime = Integer.parseInt(szSuggestIntervalTime);
        } catch (NumberFormatException e) {
            mgrConfig.m_ChapterUnifiSearch_IntervalTime = 0;
        }

        mgrConfig.m_googleUrl = remoteCofig.getString("googleurlshortener");
        mgrConfig.m_DestiShare_Kakao_Url = remoteCofig.getString("destishare_kakao_url");

        String szRegionhCode = remoteCofig.getString("ver_regionhcode");
        try {
            mgrConfig.m_RegionhCode = Integer.parseInt(szRegionhCode);
        } catch (NumberFormatException e) {
            mgrConfig.m_RegionhCode = 0;
        }

        String szCateCode = remoteCofig.getString("ver_catecode");
        try {
            mgrConfig.m_CateCode = Integer.parseInt(szCateCode);
        } catch (NumberFormatException e) {
            mgrConfig.m_CateCode = 0;
        }

        String szsendgpslog = remoteCofig.getString("sendgpslog");
        try {
            // GPS logging is enabled only when the value parses to exactly 1, so "1" or "01"
            // enable it. "2" disables it, and "true" fails to parse and also disables it.
            mgrConfig.m_bSengLogGPS = (Integer.parseInt(szsendgpslog) == 1);
        } catch (NumberFormatException e) {
            mgrConfig.m_bSengLogGPS = false;
        }

        String sz = remoteCofig.getString("language_en_ver");
        try {
            // Index 0 holds the en version and index 1 the cn version.
            mgrConfig.m_LanguageVersion[0] = Integer.parseInt(sz);
        } catch (NumberFormatException e) {
            mgrConfig.m_LanguageVersion[0] = 0;
        }

        sz = remoteCofig.getString("language_cn_ver");
        try {
            mgrConfig.m_LanguageVersion[1] = Integer.parseInt(sz);
        } catch (NumberFormatException e) {
            mgrConfig.m_LanguageVersion[1] = 0;
        }

        mgrConfig.opiFlag = remoteCofig.getBoolean("opiFlag");
        mgrConfig.isRecommendEnable = remoteCofig.getBoolean("isRecommendEnable");

        //VMS enable flag
        if(MgrConfig.getInstance().getLanguage() == 0) {
            // ServerConfig.setDebug receives the same value as isVMSEnableFlag, so the two always
            // match after this method.
            mgrConfig.isVMSEnableFlag = remoteCofig.getBoolean("isVMSEnableFlag");
            ServerConfig.setDebug(mgrConfig.isVMSEnableFlag);

            ServerConfig.setRgSummaryEnable(remoteCofig.getBoolean("isRgsummaryEnable"));
        }else {//외국인 계정 전용이므로 무조건 false
            mgrConfig.isVMSEnableFlag = false;
            ServerConfig.setDebug(false);

            ServerConfig.setRgSummaryEnable(false);
        }


        //추가 안내멘트 관련 서버정보
        if(MgrConfig.getInstance().getLanguage() == 0) {
            // setEnabledAlt always matches m_bIsSpecialMentEnable, and both are false for any
            // language other than 0.
            mgrConfig.m_bIsSpecialMentEnable = remoteCofig.getBoolean("isSpecialMentEnable");
            ServerConfig.setEnabledAlt(mgrConfig.m_bIsSpecialMentEnable);
        }else {//외국인 계정 전용이므로 무조건 false
            mgrConfig.m_bIsSpecialMentEnable = false;
            ServerConfig.setEnabledAlt(false);
        }



        String szrequestVMSPerMin = remoteCofig.getString("requestVMSPerMin");
        try {
            mgrConfig.requestVMSPerMin = Integer.parseInt(szrequestVMSPerMin);
        } catch (NumberFormatException e) {
            // A missing or malformed request rate falls back to 5.
            mgrConfig.requestVMSPerMin = 5;
        }
        mgrConfig.isFacebookSdkUsable= remoteCofig.getBoolean("isFacebookSdkUsable");
        ServerConfig.setDcsServer(remoteCofig.getString("rgsummary_wave_url"));

        //VMS설정
        //SUDDEN SITUATION
        //sudstart_deltatime
        String sfSudstart_deltatime= remoteCofig.getString("sudstart_deltatime");
        try {
            mgrConfig.m_nSudStartTime = Integer.parseInt(sfSudstart_deltatime);
        } catch (NumberFormatException e) {
            mgrConfig.m_nSudStartTime = 2;
        }
        //sudstart_speedofchange
        String sfSudstart_speedofchange= remoteCofig.getString("sudstart_speedofchange");
        try {
            mgrConfig.m_nSudStartSpeed = Integer.parseInt(sfSudstart_speedofchange);
        } catch (NumberFormatException e) {
            mgrConfig.m_nSudStartSpeed = 10;
        }
        //sudstop_check_flag
        String sfSudstop_check_flag= remoteCofig.getString("sudstop_check_flag");
        try {
            // An absent key reads as an empty string and turns the check on. Any other text goes
            // through Boolean.parseBoolean, so only "true" in any letter case gives true, and "1"
            // or "yes" give false.
            if(sfSudstop_check_flag.isEmpty())
                mgrConfig.m_bSudStopCheckFlag = true;
            else
                mgrConfig.m_bSudStopCheckFlag = Boolean.parseBoolean(sfSudstop_check_flag);
        } catch (NumberFormatException e) {
            mgrConfig.m_bSudStopCheckFlag = false;
        }

        //unless custom setting
        if (!mgrConfig.m_bSudStopCustomValue) {
            //sudstop_deltatime
            String sfSudstop_deltatime= remoteCofig.getString("sudstop_deltatime");
            // These six thresholds are read only when no custom value is set. Otherwise the user's
            // values stay, and the remote keys and these fallbacks are ignored.
            try {
                mgrConfig.m_nSudStopDeltaTime = Integer.parseInt(sfSudstop_deltatime);
            } catch (NumberFormatException e) {
                mgrConfig.m_nSudStopDeltaTime = 2;
            }
            //sudstop_deltaspeed
            String sfSudstop_deltaspeed= remoteCofig.getString("sudstop_deltaspeed");
            try {
                mgrConfig.m_nSudStopDeltaSpeed = Integer.parseInt(sfSudstop_deltaspeed);
            } catch (NumberFormatException e) {
                mgrConfig.m_nSudStopDeltaSpeed = 30;
            }
            //sudstop_avgspeed

            String sfSudstop_avgspeed= remoteCofig.getString("sudstop_avgspeed");
            try {
                mgrConfig.m_nSudStopAvgSpeed = Integer.parseInt(sfSudstop_avgspeed);
            } catch (NumberFormatException e) {
                mgrConfig.m_nSudStopAvgSpeed = 5;
            }
            //sudstop_finishdur

            String sfSudstop_finishdur= remoteCofig.getString("sudstop_finishdur");
            try {
                mgrConfig.m_nSudStopFinishDur = Integer.parseInt(sfSudstop_finishdur);
            } catch (NumberFormatException e) {
                mgrConfig.m_nSudStopFinishDur = 60;
            }
            //sudstop_finishspeed
            String sfSudstop_finishspeed= remoteCofig.getString("sudstop_finishspeed");
            try {
                mgrConfig.m_nSudStopFinishSpeed = Integer.parseInt(sfSudstop_finishspeed);
            } catch (NumberFormatException e) {
                mgrConfig.m_nSudStopFinishSpeed = 10;
            }
            //sudstop_deltadist
            String sfSudstop_deltadist= remoteCofig.getString("sudstop_deltadist");
            try {
                mgrConfig.m_nSudStopDeltaDist = Integer.parseInt(sfSudstop_deltadist);
            } catch (NumberFormatException e) {
                mgrConfig.m_nSudStopDeltaDist= 10;
            }
        }
        //sudstop_mm_flag
        String sfSudstop_mm_flag= remoteCofig.getString("sudstop_mm_flag");
        try {
            mgrConfig.m_nSudStopMapMatchingFlag = Integer.parseInt(sfSudstop_mm_flag);
        } catch (NumberFormatException e) {
            // A map-matching flag that does not parse falls back to 1, for both sudden stop and
            // stand still.
            mgrConfig.m_nSudStopMapMatchingFlag = 1;
        }
        //sudstop_posarr_flag

        String sfSudstop_posarr_flag= remoteCofig.getString("sudstop_posarr_flag");
        try {
            mgrConfig.m_nSudStopPosArrFlag = Integer.parseInt(sfSudstop_posarr_flag);
        } catch (NumberFormatException e) {
            mgrConfig.m_nSudStopPosArrFlag = -1;
        }

        // A flag of 0 clears the before-position time, and a positive flag is copied into it. A
        // negative flag, including the -1 fallback for a missing or malformed value, leaves the
        // previous time as it was. For example, "3" gives 3, and "abc" gives -1 with no change.
        if (mgrConfig.m_nSudStopPosArrFlag == 0) {
            mgrConfig.m_nSudStopBeforePosTime = 0;
        } else if(mgrConfig.m_nSudStopPosArrFlag > 0){
            mgrConfig.m_nSudStopBeforePosTime = mgrConfig.m_nSudStopPosArrFlag;
        }


        //STAND STILL
        //standstill_check_flag
        {
            String sfStandstillCheckFlag = remoteCofig.getString("standstill_check_flag");
            try {
                if (sfStandstillCheckFlag.isEmpty())
                    mgrConfig.m_bStandStillCheckFlag = true;
                else
                    mgrConfig.m_bStandStillCheckFlag = Boolean.parseBoolean(sfStandstillCheckFlag);
            } catch (NumberFormatException e) {
                mgrConfig.m_bStandStillCheckFlag = false;
            }
        }
        //sudstop_gps_not_receive_time_for_decelerate
        {
            String sfValue = remoteCofig.getString("sudstop_gps_not_receive_time_for_decelerate");
            try {
                mgrConfig.m_nSudStopGpsNotReceiveTimeForDecelerate = Integer.parseInt(sfValue);
            } catch (NumberFormatException e) {
                mgrConfig.m_nSudStopGpsNotReceiveTimeForDecelerate = 5;
            }
        }
        //sudstop_gps_not_receive_time_for_waiting
        {
            String sfValue = remoteCofig.getString("sudstop_gps_not_receive_time_for_waiting");
            try {
                mgrConfig.m_nSudStopGpsNotReceiveTimeForWaiting = Integer.parseInt(sfValue);
            } catch (NumberFormatException e) {
                mgrConfig.m_nSudStopGpsNotReceiveTimeForWaiting = 10;
            }
        }

        //stands still custom setting
        if (!mgrConfig.m_bStandStillCustomValue) {
            //standstill_deltatime
            {
                // The same custom-value rule applies here: with m_bStandStillCustomValue set,
                // these four thresholds keep their current values.
                String sfValue = remoteCofig.getString("standstill_deltatime");
                try {
                    mgrConfig.m_nStandStillDeltaTime = Integer.parseInt(sfValue);
                } catch (NumberFormatException e) {
                    mgrConfig.m_nStandStillDeltaTime = 180;
                }
            }

            //standstill_minspeed
            {
                String sfValue = remoteCofig.getString("standstill_minspeed");
                try {
                    mgrConfig.m_nStandStillMinSpeed = Integer.parseInt(sfValue);
                } catch (NumberFormatException e) {
                    mgrConfig.m_nStandStillMinSpeed = 5;
                }
            }
            //standstill_avgspeed
            {
                String sfValue = remoteCofig.getString("standstill_avgspeed");
                try {
                    mgrConfig.m_nStandStillAvgSpeed = Integer.parseInt(sfValue);
                } catch (NumberFormatException e) {
                    mgrConfig.m_nStandStillAvgSpeed = 3;
                }
            }
            //standstill_deltadist
            {
                String sfValue = remoteCofig.getString("standstill_deltadist");
                try {
                    mgrConfig.m_nStandStillDeltaDist = Integer.parseInt(sfValue);
                } catch (NumberFormatException e) {
                    mgrConfig.m_nStandStillDeltaDist = 25;
                }
            }
        }
        //standstill_mm_flag
        {
            String sfValue= remoteCofig.getString("standstill_mm_flag");
            try {
                mgrConfig.m_nStandStillMapMatchingFlag = Integer.parseInt(sfValue);
            } catch (NumberFormatException e) {
                mgrConfig.m_nStandStillMapMatchingFlag = 1;
            }
        }
        //standstill_posarr_flag
        {
            String sfValue= remoteCofig.getString("standstill_posarr_flag");
            try {
                mgrConfig.m_nStandStillPosArrFlag = Integer.parseInt(sfValue);
            } catch (NumberFormatException e) {
                mgrConfig.m_nStandStillPosArrFlag = -1;
            }

            // This uses the same rule as the sudden-stop flag. 0 clears the time, a positive value
            // is copied, and -1 or any other negative keeps the earlier time.
            if (mgrConfig.m_nStandStillPosArrFlag == 0) {
                mgrConfig.m_nStandStillBeforePosTime = 0;
            } else if(mgrConfig.m_nStandStillPosArrFlag > 0){
                mgrConfig.m_nStandStillBeforePosTime = mgrConfig.m_nStandStillPosArrFlag;
            }
        }

        //standstill_gps_not_receive_time
        {
            String sfValue= remoteCofig.getString("standstill_gps_not_receive_time");
            try {
                mgrConfig.m_nStandStillGpsNotReceiveTime = Integer.parseInt(sfValue);
            } catch (NumberFormatException e) {
                mgrConfig.m_nStandStillGpsNotReceiveTime = 10;
            }
        }
        {
            String sfValue = remoteCofig.getString("sudstop_check_tunnel");
            try {
                if (sfValue.isEmpty()) {
                    // An empty value turns the tunnel check on. Text other than "true" in any case
                    // turns it off.
                    mgrConfig.m_bSudStopCheckTunnel = true;
                } else {
                    mgrConfig.m_bSudStopCheckTunnel = Boolean.parseBoolean(sfValue);
                }
            } catch (NumberFormatException e) {
                mgrConfig.m_bSudStopCheckTunnel = true;
            }
        }

        {
            String sfValue = remoteCofig.getString("standstill_check_tunnel");
            try {
                if (sfValue.isEmpty()) {
                    mgrConfig.m_bStandStillCheckTunnel = true;
                } else {
                    mgrConfig.m_bStandStillCheckTunnel = Boolean.parseBoolean(sfValue);
                }
            } catch (NumberFormatException e) {
                mgrConfig.m_bStandStillCheckTunnel = true;
            }
        }

        {
            String sfValue = remoteCofig.getString("sudden_situation_check_restarea");
            try {
                // An empty value turns the rest-area check on, as with the tunnel flags.
                if (sfValue.isEmpty()) {
                    mgrConfig.m_bSuddenSituationCheckRestArea = true;
                } else {
                    mgrConfig.m_bSuddenSituationCheckRestArea = Boolean.parseBoolean(sfValue);
                }
            } catch (NumberFormatException e) {
                mgrConfig.m_bSuddenSituationCheckRestArea = true;
            }
        }

        {
            String sfValue = remoteCofig.getString("checkdist");
            try {
                mgrConfig.m_nCheckDist = Integer.parseInt(sfValue);
            } catch (NumberFormatException e) {
                mgrConfig.m_nCheckDist = 5000;
            }
        }

        {
            String sfValue = remoteCofig.getString("time_after_rgend");
            try {
                mgrConfig.m_nTimeAfterRgend = Integer.parseInt(sfValue);
            } catch (NumberFormatException e) {
                mgrConfig.m_nTimeAfterRgend = 300;
            }
        }

        {
            String sfValue = remoteCofig.getString("mintime_noroute_drive");
            try {
                mgrConfig.m_nMinNorouteDrive = Integer.parseInt(sfValue);
            } catch (NumberFormatException e) {
                mgrConfig.m_nMinNorouteDrive = 600;
            }
        }

        {
            String sfValue = remoteCofig.getString("isSmartSOSKukdoEnable");
            try {
                // Unlike the other check flags, an empty value here means off.
                if (sfValue.isEmpty()) {
                    mgrConfig.m_bIsSmartSOSKukdoEnable = false;
                } else {
                    mgrConfig.m_bIsSmartSOSKukdoEnable = Boolean.parseBoolean(sfValue);
                }
            } catch (NumberFormatException e) {
                mgrConfig.m_bIsSmartSOSKukdoEnable = false;
            }
        }

        // The level is set from isCMMEnable before the two parses below, so a failed parse of
        // either the DB version or the date forces it back to 0. Level stays 1 only when the flag
        // is true and both values parse. Moving this line after the parses would let a failure be
        // overwritten.
        ServerConfig.setLevel(remoteCofig.getBoolean("isCMMEnable") ? 1 : 0);
        // When useTestCmmDb is set, the test_version, test_date and test_url keys replace the
        // CMMDB keys. The same level-reset rule applies in both branches.
        if (!AppState.getInstance().useTestCmmDb) {
            try {
                ServerConfig.setCmmDbVersion(Integer.parseInt(remoteCofig.getString("CMMDBVersion")));
            } catch (NumberFormatException e) {
                ServerConfig.setLevel(0);
            }

            try {
                ServerConfig.setSpeed(Integer.parseInt(remoteCofig.getString("CMMDBDate")));
            } catch (NumberFormatException e) {
                ServerConfig.setLevel(0);
            }

            ServerConfig.setFontUrl(remoteCofig.getString("CNMapUrl"));
        } else {
            try {
                ServerConfig.setCmmDbVersion(Integer.parseInt(remoteCofig.getString("test_version")));
            } catch (NumberFormatException e) {
                ServerConfig.setLevel(0);
            }

            try {
                ServerConfig.setSpeed(Integer.parseInt(remoteCofig.getString("test_date")));
            } catch (NumberFormatException e) {
                ServerConfig.setLevel(0);
            }
            ServerConfig.setFontUrl(remoteCofig.getString("test_url"));
        }

        /**
         * RGSummary string version
         * */
        {
            String sfValue = remoteCofig.getString("RGSummaryStrVersion");
            try {
                mgrConfig.m_nRGSummaryStrVersion = Integer.parseInt(sfValue);
            } catch (NumberFormatException e) {
                // Unlike the other version fallbacks in this method, a missing or malformed value
                // becomes Integer.MAX_VALUE rather than 0.
                mgrConfig.m_nRGSummaryStrVersion = Integer.MAX_VALUE;
            }
        }

        ServerConfig.setFitlogUrl(remoteCofig.getString("MIDurl"));




        mgrConfig.isWeatherDetailEnable = remoteCofig.getBoolean("isWeatherDetailEnable");

        mgrConfig.weatherWebUrl = remoteCofig.getString("weatherWebUrl");
        mgrConfig.weatherWebPort = remoteCofig.getString("weatherWebPort");
        mgrConfig.weatherWebPage = remoteCofig.getString("weatherWebPage");
        mgrConfig.weatherWebUrlNew = remoteCofig.getString("weatherWebUrlNew");

        mgrConfig.blockLinkUrl = remoteCofig.getString("blockLinkUrl");

        ServerConfig.setTracking(remoteCofig.getBoolean("isEnableRestExt"));

        String szevDBVersion = remoteCofig.getString("evDBVersion");
        try {
            // A missing or malformed EV DB version stores 0.
            EvDbManager.getInstance().setServerDbVersion(Integer.parseInt(szevDBVersion));
        }catch (NumberFormatException e) {
            EvDbManager.getInstance().setServerDbVersion(0);
        }


        mgrConfig.cttLineUrl = remoteCofig.getString("cttLineUrl");

        mgrConfig.useEncryption = remoteCofig.getBoolean("use_encryption");
        ServerConfig.setLanguageCode(remoteCofig.getString("ev_authkey"));


        mgrConfig.multiLangServer = remoteCofig.getString("multiLangServer");
        mgrConfig.multiLangFileName = remoteCofig.getString("multiLangFileName");
        String MultiVersion = remoteCofig.getString("multiLangVersion");
        try {
            mgrConfig.multiLangVersion = Integer.parseInt(MultiVersion);
        } catch (NumberFormatException e) {
            mgrConfig.multiLangVersion = 0;
        }
        String multiWaveVersion = remoteCofig.getString("multiLangMultiWaveVer");
        try {
            // A malformed multi-wave or multi-line POI version stores 0 in its manager.
            MultiWaveDbManager.setServerVersion(Integer.parseInt(multiWaveVersion));
        } catch (NumberFormatException e) {
            MultiWaveDbManager.setServerVersion(0);
        }
        String multiLinePoiVersion = remoteCofig.getString("multiLangMultiLinePoiVer");
        try {
            MultiLinePoiDbManager.setServerVersion(Integer.parseInt(multiLinePoiVersion));
        } catch (NumberFormatException e) {
            MultiLinePoiDbManager.setServerVersion(0);
        }


        try
        {
            // A missing or malformed map POI event version stores 0.
            mgrConfig.mapPoiEventVersion = Integer.parseInt(remoteCofig.getString("mappoi_event_version"));
        }
        catch (NumberFormatException e)
        {
            mgrConfig.mapPoiEventVersion = 0;
        }
        mgrConfig.isEnableMapPOIEvent = remoteCofig.getBoolean("mappoi_event_isEnable");

        mgrConfig.m_DestiShare_Sms_Url = remoteCofig.getString("destishare_sms_url");

        ServerConfig.setMainUrl(remoteCofig.getString("searchurls"));
        ServerConfig.setApisUrl(remoteCofig.getString("apisUrls"));
        mgrConfig.m_SearchhotplaceURL = remoteCofig.getString("searchhotplaceURLs");
        mgrConfig.m_LongclickdetailinfoURL = remoteCofig.getString("longclickdetailinfos");
        ServerConfig.setSmartHost(remoteCofig.getString("findidurls"));
        ServerConfig.setDcsUrl(remoteCofig.getString("dcsurls"));
        mgrConfig.opiURL = remoteCofig.getString("opiURLs");



        mgrConfig.directCDNDownloadURL = remoteCofig.getString("directCDNDownloadURL");

        mgrConfig.evDBServerUrl = remoteCofig.getString("evDBServerUrl");
        mgrConfig.weatherAuthKey = remoteCofig.getString("weather_authkey_android");

        /**
         * 이벤트처리
         */
        try {
            LiveSearchState.getInstance().setRouteFlag(remoteCofig.getBoolean("useAtlanLiveSpEvnet"));
        } catch (Exception e) {
            LiveSearchState.getInstance().setRouteFlag(false);
        }

        try {
            // Each LiveSearchState setter takes the key written in its call. A failure gives 20
            // for the zoom level, 0 for both distances, false for the route flag and an empty
            // address.
            LiveSearchState.getInstance().setZoomLevel(Integer.parseInt(remoteCofig.getString("atlanLiveSpEventDist")));
        } catch (Exception e) {
            LiveSearchState.getInstance().setZoomLevel(20);
        }

        try {
            LiveSearchState.getInstance().setMinDistance(Integer.parseInt(remoteCofig.getString("atlanliveSpEventVersion")));
        } catch (Exception e) {
            LiveSearchState.getInstance().setMinDistance(0);
        }

        try {
            LiveSearchState.getInstance().setAddress(remoteCofig.getString("atlanLiveSpEventURL"));
        } catch (Exception e) {
            LiveSearchState.getInstance().setAddress("");
        }

        try {
            LiveSearchState.getInstance().setMaxDistance(Integer.parseInt(remoteCofig.getString("atlanliveSpEventType")));
        } catch (Exception e) {
            LiveSearchState.getInstance().setMaxDistance(0);
        }




        //추천경로 서버정보 반영
        ServerConfig.setUserName(remoteCofig.getString("recommendOnRouteUrl"));

        try {
            // A port that does not parse stores 0.
            ServerConfig.setIndex(Integer.parseInt(remoteCofig.getString("recommendOnRoutePort")));
        } catch (Exception e) {
            ServerConfig.setIndex(0);
        }

        //probe event driving score
        if(!remoteCofig.getString("driverEventLogUrl").equals("")) ServerConfig.setProbeEventUrl(remoteCofig.getString("driverEventLogUrl"));

        // This runs after every ServerConfig value above has been assigned. The EV DB is prepared
        // only when a map URL has been set. On a change call, that is the URL from an earlier
        // first apply, or empty if there never was one.
        loadSmartConfig();
        if(!ServerConfig.getMapUrl().equals(""))
            EvDbManager.getInstance().checkAndPrepare();

        // getLong reads an absent key as 0, and the cast to int keeps only the low 32 bits.
        mgrConfig.bannerEventId = (int) remoteCofig.getLong("bannerEventId");
        mgrConfig.bannerEventStartTimeDefault = (int) remoteCofig.getLong("bannerEventStartTime");
        mgrConfig.bannerEventEndTimeDefault = (int)remoteCofig.getLong("bannerEventEndTime");
        mgrConfig.bannerEventNoticeId = (int)remoteCofig.getLong("bannerEventNoticeId");
        mgrConfig.bannerEventImgSrcDefault = remoteCofig.getString("bannerEventImgSrc");
        mgrConfig.roadEventInfoUrl = remoteCofig.getString("roadEventInfoUrl");
        RoadEventInfoManager.Companion.setRoadEventInfo_AUTH_KEY(remoteCofig.getString("roadEventInfoAuthKey"));
        mgrConfig.bannerNotiUrl = remoteCofig.getString("bannerNotiUrl");
        mgrConfig.bannerEventVersionNormal = remoteCofig.getString("bannerEventVersionNormal");
        mgrConfig.bannerEventVersionElectric = remoteCofig.getString("bannerEventVersionElectric");
        mgrConfig.bannerEventVersionTruck = remoteCofig.getString("bannerEventVersionTruck");
        mgrConfig.bannerEventVersionBike = remoteCofig.getString("bannerEventVersionBike");

        mgrConfig.useBannerEventNormal = remoteCofig.getBoolean("useBannerEventNormal");
        mgrConfig.useBannerEventElectric = remoteCofig.getBoolean("useBannerEventElectric");
        mgrConfig.useBannerEventTruck = remoteCofig.getBoolean("useBannerEventTruck");
        mgrConfig.useBannerEventBike = remoteCofig.getBoolean("useBannerEventBike");

        SearchController.getInstance().isSearching = remoteCofig.getBoolean("useSendAtlanLiveLog");

        // The banner download runs only on a change call. It comes after the banner fields above
        // are assigned, so it sees the newly applied values.
        if(actionChange == true){
            BannerEventInfoManager.Companion.getInstance().downloadEventInfo();
        }

        mgrConfig.isLCS = remoteCofig.getBoolean("LCS_enable");



        mgrConfig.isSchoolZoneEnableFlag = remoteCofig.getBoolean("isSchoolZoneEnableFlag");
        ServerConfig.setEnabledFlag(mgrConfig.isSchoolZoneEnableFlag);

        if(MgrConfig.getInstance().getLanguage() == 0) {//KOREAN

            mgrConfig.VMSServerUrl = remoteCofig.getString("VMSServerUrl");
            mgrConfig.VMSServiceUrl = remoteCofig.getString("VMSServiceUrl");
        }else{//FOREIGN
            // Non-Korean languages ignore the remote VMS keys and use these fixed values.
            mgrConfig.VMSServerUrl = "http://dcs-server.example/";
            mgrConfig.VMSServiceUrl = "/vms/vmsInfo.json";
        }


        try
        {
            // Boolean.parseBoolean maps an empty or absent value to false, so this flag defaults
            // off.
            mgrConfig.isCheckUpdateVersion = Boolean.parseBoolean(remoteCofig.getString("isCheckUpdateVersion"));
        }
        catch (NumberFormatException e)
        {
            mgrConfig.isCheckUpdateVersion = false;
        }

        try
        {
            mgrConfig.isPushTruckNotice = Boolean.parseBoolean(remoteCofig.getString("isPushTruckNotice"));
        }
        catch (NumberFormatException e)
        {
            mgrConfig.isPushTruckNotice = false;
        }

        try
        {
            mgrConfig.isShowTruckMenu = Boolean.parseBoolean(remoteCofig.getString("isShowTruckMenu"));
        }
        catch (NumberFormatException e)
        {
            mgrConfig.isShowTruckMenu = false;
        }

        mgrConfig.SmartSosServerUrl = remoteCofig.getString("SmartSosServerUrl");

        // An empty remote value is replaced by the fixed URL, so this field is never left empty.
        if(mgrConfig.SmartSosServerUrl.isEmpty())
            mgrConfig.SmartSosServerUrl = "https://dcs-server.example/";

        ServerConfig.setSnsSecureBase(remoteCofig.getString("smarturls"));

        if(MgrConfig.getInstance().getLanguage() == 0) {//KOREAN
            mgrConfig.RoadWeatherServerUrl = remoteCofig.getString("RoadWeatherServerUrl");
            mgrConfig.isRoadWeatherEnableFlag = remoteCofig.getBoolean("isRoadWeatherEnableFlag");
        }else{//FOREIGN
            mgrConfig.RoadWeatherServerUrl = "http://dcs-server.example/";
            // For non-Korean languages road weather is always enabled with a fixed URL, while the
            // VMS and special-announcement flags above are forced off.
            mgrConfig.isRoadWeatherEnableFlag = true;
        }

        try
        {
            mgrConfig.m_bShowCurLaneAndroidAutoFlag = remoteCofig.getBoolean("showCurLaneAndroidAutoFlag");
        }
        catch (NumberFormatException e)
        {
            mgrConfig.m_bShowCurLaneAndroidAutoFlag = false;
        }
    }


}
