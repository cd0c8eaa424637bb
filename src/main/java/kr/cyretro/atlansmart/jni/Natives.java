/*
 * Declares the static native entry points through which the Java side hands work to the native
 * engine. The class keeps no state of its own, so every call goes straight across JNI. Many
 * methods share one shape: an input byte array, its size, and a second array named out. Data
 * therefore moves as raw bytes whose layout is fixed on the native side. Several methods come in
 * pairs whose second member ends in AA and takes the same parameter types. JNI matches native code
 * by class, method name and parameter types, so renaming, moving or re-typing any declaration
 * breaks the link and the call fails with UnsatisfiedLinkError.
 */
package kr.cyretro.atlansmart.jni;

public class Natives {

    public static native int InitEngine(int m_nStartMode);

    public static native void TouchMapMove(int x, int y, int diff_x, int diff_y, byte[] data, byte[] out);

    public static native int InitSoundEngine();

    public static native void onSurfaceCreated();

    public static native boolean DRAWnativeInit(boolean isFirst);

    public static native boolean DRAWnativeTerminate();

    public static native int isDrawCache();

    /**
     * Takes a raw density plus a separate float and int density, the screen height and width, and
     * a 3D flag; SetDensityDpiAA further down takes the identical list, so changes to one must be
     * mirrored in the other.
     */
    public static native void SetDensityDpi(int densityDpi, float m_fDensityXY, int m_nDensityDpi, int m_nHeight, int m_nWidth, boolean m_b3Dmode);

    public static native void SetConfigurationChanged(int left, int width, int y);

    public static native void GPSParsing(byte[] gpsData, int m_sizeGPS);

    public static native void NETParsing(byte[] netData);

    public static native int nativeDisplay2(int mapHandle, int modeChanged, int vhAngle);

    /**
     * Passes an int named nDummy where DRAWnativeRender and DRAWnativeRenderAA pass a length,
     * although the three share the same parameter types.
     */
    public static native void DRAWnativeRenderApp(byte[] drawData, int nDummy, byte[] symbuffer);

    public static native void DRAWnativeRender(byte[] drawData, int length, byte[] symbuffer);

    public static native void DRAWnativeRenderAA(byte[] drawData, int length, byte[] symbuffer);

    public static native boolean DrawIsMapDrawFinished();

    public static native void IsPlaySound(byte[] playSound);

    public static native void ClearTextureCache();

    public static native void SetMapMode(int goTobw);

    public static native void SetNextStateID(int MapSt);

    public static native void SetPrevStateID(int MapSt);

    public static native void SoundStop(int type);

    public static native void SetStateID(int mapStateMode);

    public static native void RealGPSNSVC2(byte[] gpsSvcData, int routePage, byte[] mapdata);

    public static native void RPStartRoute(byte[] setRPOption, int RPOption, byte[] out);

    public static native void GetDrawDataWithType(byte[] buffer, int nDrawType);

    public static native void JNIModuleDraw(byte[] buffer, int nDrawType, byte[] buffer2);

    public static native void JNIChapterWarning(byte[] mData, int mSize, byte[] out);

    /**
     * From here the byte[] mData, int mSize, byte[] out shape repeats; mSize travels separately
     * from the array, so the Java caller decides how much of mData it reports.
     */
    public static native void JNIChapterRouteManager(byte[] mData, int mSize, byte[] out);

    public static native void JNIChapterMap(byte[] mData, int mSize, byte[] out);

    public static native void JNIMgrConfigManager(byte[] mData, int mSize, byte[] out);

    public static native void JNIEngineModuleManager(byte[] mData, int mSize, byte[] out);

    public static native void JNIInsertAllCTTMap();

    public static native void JNIInsertHighwayCTTMap();

    public static native void JNIMgrScreenMode(byte[] mData, int mSize, byte[] out);

    public static native void JNIMgrConfig(byte[] mData, int mSize, byte[] out);

    public static native void JNIMgrConfigCourseInfo(byte[] mData, int mSize, byte[] out);

    public static native void JNIMgrSimulSpeed(byte[] mData, int mSize, byte[] out);

    public static native void JNIMgrScreenModeAA(byte[] mData, int mSize, byte[] out);

    public static native void JNIMgrConfigAA(byte[] mData, int mSize, byte[] out);

    public static native void JNIChapterMapAA(byte[] mData, int mSize, byte[] out);

    public static native void JNIChapterDetailRouteModeView(byte[] mData, int mSize, byte[] out);

    public static native void JNIChapterSetRouteFlag(byte[] mData, int mSize, byte[] out);

    public static native void JNIUserInput(byte[] mData, int mSize, byte[] out);

    public static native void JNIChapterSocialSpot(byte[] mData, int mSize, byte[] out);

    public static native void JNIViewSearchResult(byte[] mData, int mSize, byte[] out);

    public static native void JNIRouteSummaryInfoAA(byte[] mData, int mSize, byte[] out);

    public static native void JNIRouteSummaryInfo(byte[] mData, int mSize, byte[] out);

    public static native void JNIRoadEventInfo(byte[] mData, int mSize, byte[] out);

    public static native void JNIModuleRP(byte[] mData, int mSize, byte[] out);

    public static native void JNIRouteManager(byte[] mData, int mSize, byte[] out);

    public static native void JNINewLaneData(byte[] mData, int mSize, byte[] out);

    public static native void JNISimpleRoute(byte[] mData, int mSize, byte[] out);

    public static native void JNIRecommendOnRoute(byte[] mData, int mSize, byte[] out);

    public static native void JNIVMSVoiceDownload();

    public static native void JNIViewAdvertisement(byte[] mData, int mSize, byte[] out);

    public static native void JNIModuleDrawAA(byte[] mData, int mSize, byte[] out);

    public static native int SVCSimpleGathering();

    public static native void SetSafeCamSVC();

    public static native void SetDrawMapState(int nMode);

    /**
     * Puts its int first, unlike RPStartRoute where the int sits between the two arrays, so
     * argument order differs between the two routing calls.
     */
    public static native void RPStartReRoute(int RPReroute, byte[] mData, byte[] out);

    public static native int JNIResetCTTLineData();

    /**
     * This and JNISetCTTSpeedData take two int values after the array instead of the single size
     * used by the mData/mSize/out calls.
     */
    public static native int JNISetCTTLinkData(byte[] mData, int mSize, int nSize);

    public static native int JNISetCTTSpeedData(byte[] mData, int mSize, int nSize);

    public static native int WriteFileCTTData();

    public static native int JNIParseBlockLinkData(byte[] mData, int mSize);

    public static native void SetShader();

    public static native void JNIModuleSVC(byte[] mData, int mSize, byte[] out);

    public static native void JNIModuleGPS(byte[] mData, int mSize, byte[] out);

    public static native void SetDensityDpiAA(int densityDpi, float m_fDensityXY, int m_nDensityDpi, int m_nHeight, int m_nWidth, boolean m_b3Dmode);

    public static native void SetConfigurationChangedAA(int left, int width, int y);

    public static native int JNIGetNetErrorCode();

    public static native void JNIRoadWeatherVoiceData(byte[] mData, int mSize);

    public static native void JNIVMSVoiceData(byte[] mData, int mSize);

    public static native void FinishConfigData();

    public static native void JNISetTruckLimitVoiceData();

    public static native void JNIInsertRegionCTTMap(int nRegion);

    /**
     * VoiceDownload calls this with a 64-byte zero-terminated file name and either an HTTP status
     * or -1.
     */
    public static native void JNIResponseVoiceError(byte[] mData, int mErrorCode);

    public static native void JNIEVDynamicSearch(byte[] mData, int mSize, byte[] out);

    public static native void JNIHotPlace(byte[] mData, int mSize, byte[] out);

    /**
     * The only method taking a long; the Java and native signatures must both use the 64-bit type.
     */
    public static native void JNIlastGestureEndTime(final long dtime);


}
