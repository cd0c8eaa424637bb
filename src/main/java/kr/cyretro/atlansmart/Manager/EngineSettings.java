/*
 * Keeps the program's server URLs, hosts and a few flags in static fields, and forwards engine
 * settings and queries to native code through Natives.JNIEngineModuleManager(input, command,
 * output). Each call packs its argument into a little-endian byte array. An int or boolean becomes
 * 4 bytes, and a string becomes a 128-byte EUC-KR buffer ending in a zero byte. Query methods pass
 * an output array that the native side fills, then read the result from its start. Some setters
 * only update a field, some only notify the engine, and some do both, so a getter can return a
 * value the engine never received.
 */
package kr.cyretro.atlansmart.Manager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import kr.cyretro.atlansmart.Common.LongBox;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.ModuleGPS.GpsModuleBridge;
import kr.cyretro.atlansmart.SVC.ServiceHelper;
import kr.cyretro.atlansmart.jni.Natives;

/**
 * Has only static members, so callers never need an instance. All state lives in static fields
 * shared by every caller, with no synchronization.
 */
public class EngineSettings {

    public final static int OPTION_FIRST = 1;

    public final static int OPTION_SECOND = 2;

    public final static int OPTION_THIRD = 3;

    /**
     * Command codes passed as the native call's second argument. Setters send them with an input
     * array, queries with an output array, and plain commands such as CMD_INIT with neither.
     */
    public final static int CMD_SET_LEVEL = 26;

    public final static int CMD_SET_DEBUG = 27;

    public final static int CMD_SET_QUERY_URL = 5;

    public final static int CMD_SET_ROUTE_URL = 7;

    public final static int CMD_SET_DCS_SERVER = 19;

    public final static int CMD_SET_TRACKING = 29;

    public final static int CMD_SET_CDN_URL = 18;





    public final static int CMD_SET_MAIN_URL = 6;

    public final static int CMD_SET_MULTIFONT_URL = 28;

    public final static int CMD_SET_SPEED_ALT = 23;

    public final static int CMD_SET_HOST = 30;

    public final static int CMD_SET_MAP_MODE = 4;

    public final static int CMD_SET_FLAG_40 = 40;

    public final static int CMD_SET_ENABLED = 31;

    public final static int CMD_SET_WAVE_SEARCH_URL = 32;

    public final static int CMD_SET_MAP_DATA_URL = 33;

    public final static int CMD_SET_API_TOKEN = 34;

    public final static int CMD_SET_API_SECRET = 35;

    public final static int CMD_GET_VALUE = 36;

    public final static int CMD_SET_NAME = 37;

    public final static int CMD_SET_INDEX = 38;


    public final static int CMD_SET_WAVE_URL = 17;

    public final  static  int  CMD_SET_RG_SUMMARY 	        = 20;

    public final  static  int  CMD_SET_RG_ENABLE 	        = 21;

    public final static int CMD_GET_ROUTE_TYPE = 11;

    public final  static  int  CMD_SET_FONT_URL 	        = 22;

    public final  static  int  CMD_SET_SEARCH_HOST 	        = 15;

    public final  static  int  CMD_SET_PROBE_URL 	        = 9;

    public final  static  int  CMD_SET_VERSION 	        = 16;


    public final static int CMD_INIT = 0;

    public final  static  int  CMD_START_ENGINE 				= 1;

    public final static int CMD_GET_STATE = 2;

    
    public final static int CMD_CONVERT_COORD = 10;

 public final static int CMD_REVERSE_GEOCODE = 12;

    public final static int CMD_CLEAR_ROUTE = 13;

    public final static int CMD_STOP_ROUTE = 14;


    public final static int CMD_PAUSE = 3;

    /**
     * Constant endpoints, exposed through getters or directly. Unlike the mutable fields below, no
     * setter changes them.
     */
    private final static String EXTWAVE_URL = "http://cdn.navi.example/Nav3Dv2/EXTWAVE/";

    private final static String OFS_ROOT_URL = "http://cdn.navi.example/";

    public static final String MULTIWAVE_URL = "http://cdn.navi.example/Nav3Dv2/MULTIWAVE/";

    static final String FITLOG_HTTPS_URL = "https://fitlog.navi.example";

    static final String APIS172_URL = "http://apis172.navi.example";

    /**
     * Mutable settings start with these defaults. Several stay empty until their setter runs, and
     * their getters return that empty text until then.
     */
    private static String mapUrl = "";
    private static String searchUrl = "http://"+"search.navi.example";

    private  static String probeEventUrl = "https://probeevent.navi.example/";


    private static String routeUrl = "http://routesm.navi.example";
    /**
     * Held as text because setTimeout sends it to the engine as a string, not as a 4-byte int.
     */
    private static String timeoutMs = "3000";
    /**
     * Created once when the class loads and returned by getGpsHelper, so every caller shares this
     * instance; svcHelper below works the same way.
     */
    private static final GpsModuleBridge gpsHelper = new GpsModuleBridge();


    private static final ServiceHelper svcHelper = new ServiceHelper();

    private static String waveSearchUrl = "";
    private static String mapDataUrl = "";

    private static String apiToken = "";
    private static String apiSecret = "";


    private static String userName = "";

    /**
     * Cached copy of the last value passed to setIndex. getIndex returns it without asking the
     * engine.
     */
    private static int indexValue = 0;


    private static final String SNS_URL = "http://sns.navi.example";

    private static final String DEFAULT_SEARCH_TEST_URL = "http://searchtest.navi.example";

    private static String snsSecureUrl = "https://sns.navi.example";

    private static final String SMART172_URL = "http://smart172.navi.example";

    private static String apisUrl = "https://apis.navi.example";


    private static String smartUrl = "http://smart.navi.example";

    private static String simgUrl = "http://simg.navi.example/uploadedFiles";

    private static String ofsBaseUrl = "http://cdn.navi.example";


    private static String dcsUrl = "http://dcs.navi.example";

    private static String smartBaseUrl = "http://smart.navi.example";

    private static String languageCode = "";


    private static String smartHost = "smart1.navi.example";


    private static final String USER_DETAIL_URL = "http://sns.navi.example/uploadedFiles/user_detail/";

    private static String snsSecureBase = "https://sns.navi.example";

    /**
     * setHostPath stores this without its scheme, so it holds a bare host like the default here.
     */
    static String hostPath = "cdn.navi.example";

    static String fitlogUrl = "http://fitlog.navi.example:8081";

    static String multiFontUrl = "http://cdn.navi.example/Nav3Dv2/MULTIFONT/";

    static String dcsBaseUrl = "http://dcs.navi.example";

    /**
     * Java-side flag only. setEnabledFlag and setEnabledAlt send their values to the engine
     * without touching it.
     */
    private static  boolean flagEnabled = false;




    /**
     * Sends 1 for true and 0 for false as a 4-byte int. setTracking, setEnabledFlag, setEnabledAlt
     * and setRgSummaryEnable use the same packing.
     */
    public static void setDebug(boolean debug) {
        ByteBuffer localBuffer = ByteBuffer.allocate(4);
        // Little-endian puts the low byte first, so a value of 1 becomes the bytes 01 00 00 00.
        localBuffer.order(ByteOrder.LITTLE_ENDIAN);
        int value  = debug ? 1 : 0;
        localBuffer.putInt(value);
        Natives.JNIEngineModuleManager(localBuffer.array(), CMD_SET_DEBUG, null);
    }

    /**
     * Passes the level unchanged as 4 little-endian bytes; no range is checked here.
     */
    public static  void setLevel(int level)
    {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(level);
        Natives.JNIEngineModuleManager(buffer.array(), CMD_SET_LEVEL, null);
    }

    /**
     * Same packing as setLevel, sent with the CMD_SET_SPEED_ALT code.
     */
    public static void  setSpeed(int speed)
    {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(speed);
        Natives.JNIEngineModuleManager(buffer.array(), CMD_SET_SPEED_ALT, null);
    }


    /**
     * Encodes the URL as EUC-KR into a 128-byte array and sends it as a zero-terminated string.
     * The encoded text must be at most 127 bytes, because the terminator goes at index
     * bytes.length. With 128 or more bytes, arraycopy or that store throws
     * ArrayIndexOutOfBoundsException, and a null argument throws NullPointerException. The dcsUrl
     * and dcsBaseUrl fields are not changed.
     */
    public static void setDcsServer(String dcsServerUrl )
    {
        // New Java arrays start zeroed, so every byte after the copied text is already zero,
        // padding the string out to 128 bytes.
        byte[] str = new byte[128];
        ByteBuffer buffer = ByteBuffer.allocate(128);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(0);
        try {
            // If EUC-KR is unsupported, the exception is swallowed and str stays all zeros; those
            // 128 zero bytes are still sent.
            byte[] bytes = dcsServerUrl.getBytes("euc-kr");
            System.arraycopy(bytes, 0, str, 0, bytes.length);
            str[bytes.length] = 0;

        } catch (java.io.UnsupportedEncodingException e) {

        }

        // Copies all 128 bytes, padding included, so the native side always receives a buffer of
        // fixed size.
        buffer.put(str , 0 , 128);
        Natives.JNIEngineModuleManager(buffer.array() , CMD_SET_DCS_SERVER  , null);

    }

    public static  void clearRoute()
    {
        Natives.JNIEngineModuleManager(null, CMD_CLEAR_ROUTE, null);
    }

     /**
      * Sends the index first and caches it afterwards, so if the native call throws, indexValue
      * keeps its old value.
      */
     public static void setIndex(int  index)
     {
         ByteBuffer buffer = ByteBuffer.allocate(4);
         buffer.order(ByteOrder.LITTLE_ENDIAN);
         buffer.position(0);
         buffer.putInt(index);
         Natives.JNIEngineModuleManager(buffer.array(),CMD_SET_INDEX , null);
          indexValue =index;

     }


    /**
     * The native side writes into the 4-byte array that backs the buffer, so getInt sees that
     * result as a little-endian int. If nothing is written, the result is 0, because the array
     * starts zeroed.
     */
    public static  int  getRouteType()
    {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        Natives.JNIEngineModuleManager(null ,CMD_GET_ROUTE_TYPE, buffer.array());
        // getInt reads from the current position, which must be 0 to read the first four bytes.
        buffer.position(0);
        return  buffer.getInt();

    }


    public static void  stopRoute()
    {
        Natives.JNIEngineModuleManager(null, CMD_STOP_ROUTE, null);
    }


    /**
     * Same 128-byte EUC-KR packing as setDcsServer. userName changes only after the native call
     * returns, so a name too long to pack throws before the field is touched.
     */
    public static void  setUserName(String username)
    {
        byte[] str = new byte[128];
        ByteBuffer buffer = ByteBuffer.allocate(128);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(0);
        try {
            byte[] bytes = username.getBytes("euc-kr");
            System.arraycopy(bytes, 0, str, 0, bytes.length);
            str[bytes.length] = 0;

        } catch (java.io.UnsupportedEncodingException e) {

        }

        buffer.put(str , 0 , 128);
        Natives.JNIEngineModuleManager(buffer.array() , CMD_SET_NAME  , null);
        userName = username;

    }

    public static void initEngine()
    {
        Natives.JNIEngineModuleManager(null, CMD_INIT, null);
    }

    public static void setTracking(boolean tracking)
    {
        ByteBuffer localBuffer = ByteBuffer.allocate(4);
        localBuffer.order(ByteOrder.LITTLE_ENDIAN);
        int value  = tracking ? 1 : 0;
        localBuffer.putInt(value);
        Natives.JNIEngineModuleManager(localBuffer.array(), CMD_SET_TRACKING, null);
    }

    /**
     * Only forwards the URL to the engine; no static field records it, and setFontUrl below does
     * the same.
     */
    public static void setCdnUrl(String cdnUrl)
    {
        byte[] str = new byte[128];
        ByteBuffer buffer = ByteBuffer.allocate(128);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(0);
        try {
            byte[] bytes = cdnUrl.getBytes("euc-kr");
            System.arraycopy(bytes, 0, str, 0, bytes.length);
            str[bytes.length] = 0;

        } catch (java.io.UnsupportedEncodingException e) {

        }

        buffer.put(str , 0 , 128);
        Natives.JNIEngineModuleManager(buffer.array() , CMD_SET_CDN_URL  , null);
    }


    public  static  void  setFontUrl(String url)
    {

        byte[] str = new byte[128];
        ByteBuffer buffer = ByteBuffer.allocate(128);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(0);
        try {
            byte[] bytes = url.getBytes("euc-kr");
            System.arraycopy(bytes, 0, str, 0, bytes.length);
            str[bytes.length] = 0;

        } catch (java.io.UnsupportedEncodingException e) {

        }

        buffer.put(str , 0 , 128);
        Natives.JNIEngineModuleManager(buffer.array() , CMD_SET_FONT_URL, null);

    }

    public static void  setHost(String host )
    {

        byte[] str = new byte[128];
        ByteBuffer buffer = ByteBuffer.allocate(128);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(0);
        try {
            byte[] bytes = host.getBytes("euc-kr");
            System.arraycopy(bytes, 0, str, 0, bytes.length);
            str[bytes.length] = 0;

        } catch (java.io.UnsupportedEncodingException e) {

        }

        buffer.put(str , 0 , 128);
        Natives.JNIEngineModuleManager(buffer.array() , CMD_SET_HOST  , null);
        ofsBaseUrl = host;
        setHostPath(host);

    }

    public static  void setRgSummary(int value)
    {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(value);
        Natives.JNIEngineModuleManager(buffer.array(), CMD_SET_RG_SUMMARY, null);

    }
    /**
     * Stored only for getLanguageCode; the engine is not told.
     */
    public static  void setLanguageCode( String lngCode)
    {
        languageCode  = lngCode;
    }
    /**
     * Saves the secret before packing, so it is stored even if the 128-byte packing then throws on
     * an over-long value. The engine gets EUC-KR bytes packed as in setDcsServer.
     */
    public static void  setApiSecret(String  apisecret)
    {


        byte[] str = new byte[128];
        apiSecret = apisecret;
        ByteBuffer buffer = ByteBuffer.allocate(128);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(0);
        try {
            byte[] bytes = apiSecret.getBytes("euc-kr");
            System.arraycopy(bytes, 0, str, 0, bytes.length);
            str[bytes.length] = 0;

        } catch (java.io.UnsupportedEncodingException e) {

        }

        buffer.put(str , 0 , 128);
        Natives.JNIEngineModuleManager(buffer.array() , CMD_SET_API_SECRET  , null);

    }

    /**
     * Like setDcsUrl and setDcsBaseUrl below, only stores the value for its getter.
     */
    public static void  setSmartHost(String  host)
    {
        smartHost = host;
    }

    public  static void  setDcsUrl(String url)
    {
       dcsUrl = url;
    }

    public  static  void setDcsBaseUrl(String url)
    {
        dcsBaseUrl = url;
    }



    public static  void setRouteUrl(String url )
    {


        byte[] str = new byte[128];
        if(url.contains("http://"))
        {
            routeUrl  = url.split("http://")[1];

        }
        else
            routeUrl  = url;
        ByteBuffer buffer = ByteBuffer.allocate(128);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(0);
        try {
            byte[] bytes = routeUrl.getBytes("euc-kr");
            System.arraycopy(bytes, 0, str, 0, bytes.length);
            str[bytes.length] = 0;

        } catch (java.io.UnsupportedEncodingException e) {

        }

        buffer.put(str , 0 , 128);
        Natives.JNIEngineModuleManager(buffer.array() , CMD_SET_ROUTE_URL  , null);

    }


    public  static  void setProbeEventUrl(String url)
    {
        probeEventUrl = url;
    }



    /**
     * Same prefix stripping as setRouteUrl, then sent under CMD_SET_MAP_DATA_URL. getMapDataUrl
     * returns the stripped form.
     */
    public static  void setMapDataUrl(String url )
    {


        byte[] str = new byte[128];
        if(url.contains("http://"))
        {
            mapDataUrl  = url.split("http://")[1];

        }
        else
            mapDataUrl  = url;
        ByteBuffer buffer = ByteBuffer.allocate(128);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(0);
        try {
            byte[] bytes = mapDataUrl.getBytes("euc-kr");
            System.arraycopy(bytes, 0, str, 0, bytes.length);
            str[bytes.length] = 0;

        } catch (java.io.UnsupportedEncodingException e) {

        }

        buffer.put(str , 0 , 128);
        Natives.JNIEngineModuleManager(buffer.array() , CMD_SET_MAP_DATA_URL  , null);

    }


    public static  void  setWaveSearchUrl(String url )
    {


        byte[] str = new byte[128];
        if(url.contains("http://"))
        {
            waveSearchUrl  = url.split("http://")[1];

        }
        else
            waveSearchUrl  = url;
        ByteBuffer buffer = ByteBuffer.allocate(128);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(0);
        try {
            byte[] bytes = waveSearchUrl.getBytes("euc-kr");
            System.arraycopy(bytes, 0, str, 0, bytes.length);
            str[bytes.length] = 0;

        } catch (java.io.UnsupportedEncodingException e) {

        }

        buffer.put(str , 0 , 128);
        Natives.JNIEngineModuleManager(buffer.array() , CMD_SET_WAVE_SEARCH_URL  , null);

    }

    /**
     * Follows the order of setApiSecret: the field is assigned before packing and the native call.
     */
    public static  void setApiToken(String  apitoken)
    {


        byte[] str = new byte[128];
        apiToken = apitoken;
        ByteBuffer buffer = ByteBuffer.allocate(128);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(0);
        try {
            byte[] bytes = apiToken.getBytes("euc-kr");
            System.arraycopy(bytes, 0, str, 0, bytes.length);
            str[bytes.length] = 0;

        } catch (java.io.UnsupportedEncodingException e) {

        }

        buffer.put(str , 0 , 128);
        Natives.JNIEngineModuleManager(buffer.array() , CMD_SET_API_TOKEN  , null);

    }

    /**
     * Sends first and stores afterwards, so multiFontUrl changes only after packing and the native
     * call both succeed.
     */
    public  static  void setMultiFontUrl(String url )
    {

        byte[] str = new byte[128];
        ByteBuffer buffer = ByteBuffer.allocate(128);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(0);
        try {
            byte[] bytes = url.getBytes("euc-kr");
            System.arraycopy(bytes, 0, str, 0, bytes.length);
            str[bytes.length] = 0;

        } catch (java.io.UnsupportedEncodingException e) {

        }

        buffer.put(str , 0 , 128);
        Natives.JNIEngineModuleManager(buffer.array() , CMD_SET_MULTIFONT_URL, null);
        multiFontUrl = url;
    }
    /**
     * Stored in mapUrl but sent with the CMD_SET_QUERY_URL code.
     */
    public static  void setMapUrl(String url )
    {

        byte[] str = new byte[128];
        ByteBuffer buffer = ByteBuffer.allocate(128);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(0);
        try {
            byte[] bytes = url.getBytes("euc-kr");
            System.arraycopy(bytes, 0, str, 0, bytes.length);
            str[bytes.length] = 0;

        } catch (java.io.UnsupportedEncodingException e) {

        }

        buffer.put(str , 0 , 128);
        Natives.JNIEngineModuleManager(buffer.array() , CMD_SET_QUERY_URL  , null);
        mapUrl = url;
    }

    /**
     * Stored in searchUrl but sent with CMD_SET_MAIN_URL. The scheme is kept, unlike in
     * setHostPath.
     */
    public static  void setSearchUrl(String url )
    {

        byte[] str = new byte[128];
        ByteBuffer buffer = ByteBuffer.allocate(128);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(0);
        try {
            byte[] bytes = url.getBytes("euc-kr");
            System.arraycopy(bytes, 0, str, 0, bytes.length);
            str[bytes.length] = 0;

        } catch (java.io.UnsupportedEncodingException e) {

        }

        buffer.put(str , 0 , 128);
        Natives.JNIEngineModuleManager(buffer.array() , CMD_SET_MAIN_URL  , null);
        searchUrl = url;
    }


    /**
     * Plain assignment; the engine is not informed, and the same holds for the two setters below.
     */
    public static void  setApisUrl( String  apisurl)
    {
        try
        {
            apisUrl = apisurl;

        }
        catch (Exception ex)
        {


        }
    }

    public  static  void  setSnsSecureBase(String  snssecurebase)
    {
        try
        {
            snsSecureBase = snssecurebase;

        }
        catch (Exception ex)
        {


        }

    }


    public  static  void setSnsSecureUrl(String  snsurl)
    {
        try
        {
            snsSecureUrl = snsurl;

        }
        catch (Exception ex)
        {


        }
    }

    // Stores the host without its scheme and passes it to the engine
    public  static  void setHostPath(String  hostpath)
    {
        if(hostpath.contains("http://"))
        {
            String [] urlarray =  hostpath.split("http://");
            hostPath = urlarray[1];

        }
        else if(hostpath.contains("https://"))
        {
            String [] urlarray =  hostpath.split("https://");
            hostPath = urlarray[1];

        }
        else
        {
            hostPath = hostpath;
        }
        // Packs the stripped host as in setDcsServer and sends it under CMD_SET_SEARCH_HOST.
        byte[] str = new byte[128];
        ByteBuffer buffer = ByteBuffer.allocate(128);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(0);
        try {
            byte[] bytes = hostPath.getBytes("euc-kr");
            System.arraycopy(bytes, 0, str, 0, bytes.length);
            str[bytes.length] = 0;

        } catch (java.io.UnsupportedEncodingException e) {

        }

        buffer.put(str , 0 , 128);
        Natives.JNIEngineModuleManager(buffer.array() , CMD_SET_SEARCH_HOST  , null);


    }

    /**
     * Sent under CMD_SET_PROBE_URL and then stored in smartUrl. probeEventUrl is a separate field
     * and stays unchanged.
     */
    public static void  setSmartUrl(String url)
    {
        byte[] str = new byte[128];
        ByteBuffer buffer = ByteBuffer.allocate(128);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(0);
        try {
            byte[] bytes = url.getBytes("euc-kr");
            System.arraycopy(bytes, 0, str, 0, bytes.length);
            str[bytes.length] = 0;

        } catch (java.io.UnsupportedEncodingException e) {

        }

        buffer.put(str , 0 , 128);
        Natives.JNIEngineModuleManager(buffer.array() , CMD_SET_PROBE_URL  , null);
       smartUrl = url;
    }


    public  static void  setSmartBaseUrl(String url)
    {
        smartBaseUrl = url;

    }



    /**
     * Same read-back pattern as getRouteType. clear() only resets position and limit on the fresh
     * buffer.
     */
    public static int getState()
    {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.clear();
        Natives.JNIEngineModuleManager(null, CMD_GET_STATE, buffer.array());
        buffer.position(0);
        return buffer.getInt();
    }

    /**
     * Same read-back pattern as getState, using CMD_GET_VALUE.
     */
    public static int getValue()
    {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.clear();
        Natives.JNIEngineModuleManager(null, CMD_GET_VALUE, buffer.array());
        buffer.position(0);
        return buffer.getInt();
    }

    /**
     * Writes the URL into the shared MgrConfig instance before packing, so the config holds it
     * even if packing throws. This class keeps no copy.
     */
    public static void setWaveUrl(String url)
    {

        MgrConfig.getInstance().waveUrl = url;

        byte[] str = new byte[128];
        ByteBuffer buffer = ByteBuffer.allocate(128);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(0);
        try {
            byte[] bytes = url.getBytes("euc-kr");
            System.arraycopy(bytes, 0, str, 0, bytes.length);
            str[bytes.length] = 0;

        } catch (java.io.UnsupportedEncodingException e) {

        }

        buffer.put(str , 0 , 128);
        Natives.JNIEngineModuleManager(buffer.array() , CMD_SET_WAVE_URL  , null);
    }

    /**
     * Sends the timeout as text, so "3000" becomes the bytes of those four digits followed by
     * zeros, under the CMD_SET_VERSION code.
     */
    public  static void  setTimeout(String timeout )
    {
        byte[] str = new byte[128];
       timeoutMs = timeout;
        ByteBuffer buffer = ByteBuffer.allocate(128);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(0);
        try {
            byte[] bytes = timeoutMs.getBytes("euc-kr");
            System.arraycopy(bytes, 0, str, 0, bytes.length);
            str[bytes.length] = 0;

        } catch (java.io.UnsupportedEncodingException e) {

        }

        buffer.put(str , 0 , 128);
        Natives.JNIEngineModuleManager(buffer.array() , CMD_SET_VERSION  , null);
    }
    public static void startEngine()
    {
        Natives.JNIEngineModuleManager(null, CMD_START_ENGINE, null);
    }




    /**
     * Packs x and then y as two little-endian doubles (16 bytes) and lets the engine fill an
     * 8-byte output. Only the first 4 output bytes are read, as an int, and the upper 4 are
     * ignored. The int is widened without sign, so bytes FF FF FF FF give 4294967295 rather than
     * -1. A null state throws NullPointerException after the native call.
     */
    public static void convertCoordinate(double x, double y, LongBox state) {


        ByteBuffer buffer1 = ByteBuffer.allocate(16);
        buffer1.order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer buffer2 = ByteBuffer.allocate(8);
        buffer2.order(ByteOrder.LITTLE_ENDIAN);
        buffer1.clear();
        buffer2.clear();
        buffer1.putDouble(x);
        buffer1.putDouble(y);



        Natives.JNIEngineModuleManager(buffer1.array(), CMD_CONVERT_COORD, buffer2.array());
        buffer2.position(0);

        int value = buffer2.getInt();
        state.value =toUnsignedLong(value);


    }



    /**
     * Sends x and y as convertCoordinate does, and reads up to 256 bytes of text from the output
     * array, decoded as UTF-8.
     */
    public static String reverseGeocode(double x, double y) {

        ByteBuffer buffer1 = ByteBuffer.allocate(16);
        buffer1.order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer buffer2 = ByteBuffer.allocate(256);
        buffer2.order(ByteOrder.LITTLE_ENDIAN);
        buffer1.clear();
        buffer2.clear();
        buffer1.putDouble(x);
        buffer1.putDouble(y);

        Natives.JNIEngineModuleManager(buffer1.array(), CMD_REVERSE_GEOCODE, buffer2.array());
        buffer2.position(0);

        byte[] destination = new byte[256];
        Arrays.fill( destination, (byte) 0 );

        buffer2.get(destination, 0, 256);
        // trim() drops characters up to U+0020, which includes the NUL padding, so unused zero
        // bytes after the text disappear. Leading and trailing spaces of the text itself are
        // removed too.
        return new String(destination,  StandardCharsets.UTF_8).trim();



    }

    /**
     * Masking the sign-extended long keeps only the low 32 bits, so -2 becomes 4294967294.
     */
    private static long toUnsignedLong(int unsignedInt) {
        return ((long) unsignedInt) & 0xFFFFFFFFL;
    }



    /**
     * This and the getters below return cached fields or constants and never query the engine.
     */
    public static String getSearchUrl() {
         return searchUrl;
    }


    public static String getFitlogHttpsUrl() {
        return FITLOG_HTTPS_URL;
    }

    public static String getApis172Url() {
        return APIS172_URL;
    }


    public static String getExtWaveUrl() {
        return EXTWAVE_URL;
    }

    public static String getTimeout() {
        return timeoutMs;
    }



    public static GpsModuleBridge getGpsHelper() {

        return gpsHelper;
    }

    public static ServiceHelper getSvcHelper() {
        return svcHelper;
    }

    /**
     * Reflects only setFlagEnabled, not any value sent to the engine.
     */
    public static boolean isFlagEnabled() {
        return flagEnabled;
    }

    public static void setFlagEnabled(boolean  flag)
    {
        flagEnabled = flag;

    }

    /**
     * Sends 1 or 0 under CMD_SET_FLAG_40 and leaves flagEnabled alone, so isFlagEnabled is
     * unaffected.
     */
    public  static  void setEnabledFlag(boolean flag)
    {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        int value = flag ? 1 : 0;
        buffer.putInt(value);
        Natives.JNIEngineModuleManager(buffer.array(), CMD_SET_FLAG_40, null);

    }

    /**
     * Sends under CMD_SET_ENABLED and also leaves flagEnabled untouched.
     */
    public  static  void setEnabledAlt(boolean  enabled)
    {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        int value = enabled ? 1 : 0;
        buffer.putInt(value);
        Natives.JNIEngineModuleManager(buffer.array(), CMD_SET_ENABLED, null);

    }

    /**
     * Stores the flag in the shared MgrConfig instance, then reads that field back to build the 1
     * or 0 it sends, so the config and the engine get the same value.
     */
    public  static  void setRgSummaryEnable(boolean  rgsummary)
    {
        MgrConfig.getInstance().isRGSummaryEnable = rgsummary;
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        int value = MgrConfig.getInstance().isRGSummaryEnable ? 1 : 0;
        buffer.putInt(value);
        Natives.JNIEngineModuleManager(buffer.array(), CMD_SET_RG_ENABLE, null);

    }

    public  static  void setSimgUrl(String url)
    {

        simgUrl = url;

    }

    public  static  String getSimgUrl()
    {

         return  simgUrl;

    }

    public  static  String getApiToken()
    {


        return apiToken;
    }

    public  static  String getApiSecret()
    {


        return apiSecret;
    }
    public  static  String getDcsUrl()
    {
         return dcsUrl;
    }

    public static  String getSnsSecureBase()
    {
        return snsSecureBase;
    }

    public static  String getRouteUrl()
    {
        return routeUrl;
    }

    public  static  String getSnsSecureUrl()
    {
        return  snsSecureUrl;

    }

    public  static String getSmartBaseUrl()
    {
        return smartBaseUrl;

    }

    public  static  String  getMapDataUrl()
    {
        return mapDataUrl;
    }

    public  static  String getUserDetailUrl()
    {
        return  USER_DETAIL_URL;
    }

    public static String getApisUrl() {
        return apisUrl;
    }

    public static String getSmartUrl() {
        return smartUrl;
    }

    public  static String getHostPath()
    {
        return  hostPath;
    }


    public static String getSearchTestUrl() {
        return DEFAULT_SEARCH_TEST_URL;
    }

    public  static String getWaveSearchUrl()
    {
        return  waveSearchUrl;
    }

    public  static  String getUserName()
    {
        return userName;
    }


    public  static String getLanguageCode()
    {
        return languageCode;
    }

    public  static  String getMapUrl()
    {
        return mapUrl;
    }

    public static  String getProbeEventUrl()
    {
        return  probeEventUrl;
    }

    public static  String getSmartHost()
    {
        return  smartHost;
    }





    public static int getIndex() {
         return indexValue;
    }


    public  static  String getOfsBaseUrl()
    {
        return ofsBaseUrl;
    }

    public  static  String getDcsBaseUrl()
    {
        return dcsBaseUrl;
    }


    public static  String getMultiFontUrl()
    {
        return multiFontUrl;
    }

     /**
      * Returns the constant root, which ends in a slash. It does not depend on ofsBaseUrl, which
      * setHost can change.
      */
     public static String getOfsRootUrl() {
        return OFS_ROOT_URL;
    }

     public  static  String getFitlogUrl()
     {
         return  fitlogUrl;
     }

     /**
      * A null argument restores the same default the field starts with; any other value replaces
      * it.
      */
     public  static  void  setFitlogUrl(String fitlog)
     {
         if(fitlog != null)
             fitlogUrl  = fitlog;
         else
             fitlogUrl = "http://fitlog.navi.example:8081";
     }
}
