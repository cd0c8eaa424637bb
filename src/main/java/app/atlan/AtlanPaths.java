/*
 * Builds the app's storage path strings as shared, mutable statics: a static initializer derives
 * them from AtlanSmart.appContext when the class is first loaded, and initRootPaths later
 * re-derives the internal ones from a supplied Context. Every derived directory path ends in "/",
 * so a file name can be appended directly, as configPath + mapConfigVersionName gives
 * ".../Config/mapconfigversion.bin". The external-files root and the two probe paths are final, so
 * only the class load sets them.
 */
package app.atlan;

import android.content.Context;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import java.io.File;

import kr.cyretro.atlansmart.AtlanSmart;
import android.annotation.SuppressLint;

@SuppressLint("SdCardPath")
public class AtlanPaths {

    /**
     * Relative directory names here end in "/" and the file names do not, so joining a directory
     * and a file name needs no extra separator.
     */
    public static final String waveAssetDir = "Atlan3Dv2/WAVE/";

    public static final String configDirName = "Config/";

    public static final String btnHeadImage = "btn_head.png";

    public static final String btnBodyImage = "btn_body.png";

    public static final String btnTailImage = "btn_tail.png";

    public static final String symbolImage = "symbol.png";

    public static final String symbolZipName = "AtlanSymbol3D.zip";

    public static final String symPvrZipName = "SymPvrEtc.zip";

    public static final String symbolCfgName = "AtlanSymbol3D.cfg";

    public static final String symPvrDatName = "SymPvrEtc.dat";

    public static final int symbolSize = 488;

    public static final String spIconNormalName = "atlanlive_sp_icon_n.png";

    public static final String spIconTouchedName = "atlanlive_sp_icon_t.png";

    public static final String spBackgroundName = "atlanlive_sp_bg.png";

    public static final String spDecoName = "atlanlive_sp_deco.png";

    public static final String appCode = "YOUR_APP_ID";

    public static final int typeFirst = 1;

    public static final int typeSecond = 2;

    public static final int typeThird = 1;

    public static final String baseDirName = "Atlan3Dv2/";

    public static final String eventDirName = "Atlan3Dv2/EVENT/";

    public static final String landmarkDirName = "Atlan3Dv2/LANDMARK/";

    public static final String fontDirName = "Atlan3Dv2/FONT/";

    public static String mapConfigVersionName;

    public static String configHexString;

    /**
     * Unlike the other roots this one has no trailing "/", so a name appended to it needs its own
     * separator; it needs no Context and is computed at class load, before the static block below
     * runs.
     */
    public static final String externalStoragePath =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Atlan3Dv2";

    public static String internalRootPath;

    /**
     * Final, so it is assigned once in the static block; initRootPaths cannot refresh it or the
     * probe paths built from it.
     */
    public static final String externalFilesRootPath;

    public static String currentRootPath;

    public static String activeRootPath;

    public static String eventPath;

    public static String eventUserPath;

    public static String landmarkPath;

    public static String configPath;

    public static String userDataPath;

    public static String fontPath;

    public static String mapPath;

    public static String extMapPath;

    public static String wavePath;

    public static String atlan3dPath;

    public static String debugPath;

    public static String imgPath;

    public static final String probeDataPath;

    public static final String probeLogPath;

    public static String fontFileName;

    public static String fontEckFileName;

    public static String fontEckZipName;

    public static String cnVoiceZipName;

    public static String enVoiceZipName;

    public static String cnVoiceMdbName;

    public static String enVoiceDbName;

    public static String cttPath;

    static {
        mapConfigVersionName = "mapconfigversion.bin";
        configHexString = "13854823137d3d781aa6577d9e623d9a5cc280845c";
        // If appContext is still null when the class loads, the root is null and each path below
        // concatenates to a relative string such as "nullEVENT/" until initRootPaths replaces it.
        internalRootPath = AtlanSmart.appContext == null ? null :
                AtlanSmart.appContext.getFilesDir().getAbsolutePath() + File.separator;
        // Index 0 of the array from getExternalFilesDirs is the primary external storage location.
        externalFilesRootPath = AtlanSmart.appContext == null ? null :
                ContextCompat.getExternalFilesDirs(AtlanSmart.appContext, null)[0].getPath() + File.separator;
        activeRootPath = currentRootPath = internalRootPath;
        eventPath = internalRootPath + "EVENT/";
        eventUserPath = internalRootPath + "EVENT/USER/";
        landmarkPath = internalRootPath + "LANDMARK/";
        configPath = internalRootPath + "Config/";
        userDataPath = internalRootPath + "UserData/";
        fontPath = internalRootPath + "FONT/";
        mapPath = internalRootPath + "MAP/";
        extMapPath = internalRootPath + "EXTMAP/";
        wavePath = internalRootPath + "WAVE/";
        atlan3dPath = internalRootPath + "Atlan3D/";
        debugPath = internalRootPath + "Debug/";
        imgPath = internalRootPath + "img/";
        // These two derive from the external-files root, not the internal one, and being final
        // they keep whatever was computed here, including a "nullPROBEDATA/" form when no context
        // existed.
        probeDataPath = externalFilesRootPath + "PROBEDATA/";
        probeLogPath = externalFilesRootPath + "PROBEDATA/LOG/";
        fontFileName = "FONT1.VFD";
        fontEckFileName = "FONT1_ECK.VFD";
        fontEckZipName = "FONT1_ECK.ZIP";
        cnVoiceZipName = "CN_Voice.zip";
        enVoiceZipName = "EN_Voice.zip";
        cnVoiceMdbName = "CN_Voice.mdb";
        enVoiceDbName = "EN_Voice.db";
        cttPath = internalRootPath + "CTT/";
    }

    /**
     * Rebinds the three root fields to context.getFilesDir() plus "/" and re-derives every
     * directory path the static block built from the internal root, leaving the probe paths, the
     * external roots and the file names as they were; a files directory "/x/files" gives mapPath
     * "/x/files/MAP/".
     */
    public static void initRootPaths(Context context) {
        String rootPath = context.getFilesDir().getAbsolutePath() + "/";
        // Assigned first because the path lines below read this field rather than the local
        // rootPath; setting it later would build them from the previous root.
        AtlanPaths.internalRootPath = rootPath;
        AtlanPaths.currentRootPath = rootPath;
        AtlanPaths.activeRootPath = rootPath;
        AtlanPaths.eventPath = internalRootPath + "EVENT/";
        AtlanPaths.eventUserPath = internalRootPath + "EVENT/USER/";
        AtlanPaths.landmarkPath = internalRootPath + "LANDMARK/";
        AtlanPaths.configPath = internalRootPath + "Config/";
        AtlanPaths.userDataPath = internalRootPath + "UserData/";
        AtlanPaths.fontPath = internalRootPath + "FONT/";
        AtlanPaths.mapPath = internalRootPath + "MAP/";
        AtlanPaths.extMapPath = internalRootPath + "EXTMAP/";
        AtlanPaths.wavePath = internalRootPath + "WAVE/";
        AtlanPaths.atlan3dPath = internalRootPath + "Atlan3D/";
        AtlanPaths.debugPath = internalRootPath + "Debug/";
        AtlanPaths.imgPath = internalRootPath + "img/";
        AtlanPaths.cttPath = internalRootPath + "CTT/";
    }
}
