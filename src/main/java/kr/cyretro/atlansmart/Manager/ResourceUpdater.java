/*
 * Decides which app resources need refreshing and runs those downloads, tracking each step as a
 * bit in BitFlags. checkAllUpdates fills pendingTasks and returns whether anything is pending.
 * Version info is pending when the stored swversion.txt is older than the installed app, config
 * when outdated or missing, and map version data when stale. Font and voice packs are pending when
 * their remote-config versions differ from the stored ones. start launches each pending step. Each
 * completion callback records a failure in completedTasks, clears its pending bit, and calls the
 * listener once no bits remain. The config step may also be scheduled after the version step
 * finishes.
 */
package kr.cyretro.atlansmart.Manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.StringTokenizer;

import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.BitFlags;
import kr.cyretro.atlansmart.Common.StorageUtils;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.Utils.AppLog;

import app.atlan.AtlanPaths;
import navistate.AppClock;

public class ResourceUpdater {
    /**
     * Distinct powers of two, so several steps combine in one BitFlags value.
     */
    public static final int VERSION_STEP = 1;
    public static final int FONT_STEP = 2;
    public static final int WAVE_STEP = 4;
    public static final int CONFIG_STEP = 8;
    public static final int MAP_STEP = 16;

    public interface UpdateListener {
        /**
         * Receives completedTasks, which holds flags only for steps that failed; an empty set
         * means every step succeeded.
         */
        void onUpdateComplete(BitFlags failedTasks);
    }

    private final Context context;
    /**
     * Bits for steps not yet finished; each completion callback clears its own bit.
     */
    private final BitFlags pendingTasks;
    /**
     * Despite its name, a flag is added here only when a step fails.
     */
    private final BitFlags completedTasks;
    private UpdateListener listener;

    private final AssetCopier versionInfoDownloader;
    private final FileDownloader fontDownloader;
    private final WaveDownloader waveDownloader;
    private final ConfigDownloader configDownloader;
    private final MapVersionLoader mapProtoDownloader;

    private String fontDir;
    private String fontFile;
    private String fontVersion;
    private final String wavePath;
    private String waveDir;
    private String waveFile;
    private String waveVersion;
    private final String fontRootPath;
    private final String configPath;
    private String configDir;
    private final ArrayList<String> configFiles;

    public ResourceUpdater(@NonNull Context context) {
        this.context = context;
        this.pendingTasks = new BitFlags();
        this.completedTasks = new BitFlags();

        this.versionInfoDownloader = new AssetCopier();
        this.fontDownloader = new FileDownloader();
        this.waveDownloader = new WaveDownloader();
        this.configDownloader = new ConfigDownloader();
        this.mapProtoDownloader = new MapVersionLoader();

        this.fontRootPath = AtlanPaths.fontPath;
        this.wavePath = AtlanPaths.wavePath;
        this.configPath = AtlanPaths.configPath;
        this.configFiles = new ArrayList<>();
    }

    @SuppressLint("DefaultLocale")
    private boolean isUpdateRequired(@NonNull Context context) {
        AppLog.logInfo("Displayed :: checkUpdateVersion 시작 ," + (System.currentTimeMillis() - AppClock.getInstance().getStartTime()));

        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            // "major.minor.patch" becomes the number MMmmppp
            StringTokenizer tokenizer = new StringTokenizer(versionName, ".");
            int major = Integer.parseInt(tokenizer.nextToken());
            int minor = Integer.parseInt(tokenizer.nextToken());
            int patch = Integer.parseInt(tokenizer.nextToken());

            // E.g. "3.12.5" becomes "0312005", which parses to 312005.
            String parsedVersion = String.format("%02d%02d%03d", major, minor, patch);

            MgrConfig.getInstance().m_nProgramVersion = Integer.parseInt(parsedVersion);
            AppLog.logInfo(String.valueOf(MgrConfig.getInstance().m_nProgramVersion));
        } catch (Exception e) {
            // Fewer than three parts or a non-numeric part leaves the program version at 0, so any
            // stored non-negative number then skips the update.
            MgrConfig.getInstance().m_nProgramVersion = 0;
        }

        File file = new File(AtlanPaths.activeRootPath + "swversion.txt");
        if (file.exists()) {
            BufferedReader reader = null;
            String storedSwVersion = "";

            try {
                reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(AtlanPaths.activeRootPath + "swversion.txt"),
                    StandardCharsets.UTF_8));
                // An empty file yields null, which makes parseInt below throw and the file be
                // deleted.
                storedSwVersion = reader.readLine();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            try {
                int swVersion = Integer.parseInt(storedSwVersion);
                // E.g. stored 312005 against program 312005 needs no update, while stored 311000
                // does.
                if (swVersion >= MgrConfig.getInstance().m_nProgramVersion) {
                    return false;
                }
            } catch (Exception e) {
                // Unparsable content deletes the file, and the method then reports an update as
                // required.
                file.delete();
            }
        }

        return true;
    }

    private void downloadConfig() {
        // An empty per-version folder name means files come from the base Config folder.
        if (MgrConfig.getInstance().getSvrConfigDirByAppVer().isEmpty()) {
            configDir = EngineSettings.getMapUrl() + "/Config/";
        } else {
            configDir = EngineSettings.getMapUrl() + "/Config/" + MgrConfig.getInstance().getSvrConfigDirByAppVer();
        }

        // Cleared first, so repeated calls do not accumulate file names.
        configFiles.clear();
        configFiles.add("AtlanSymbol3D.zip");
        configFiles.add("SymPvrEtc.zip");

        AppLog.logDebugTagged("tag", "_configURL : " + configDir);

        // Files are saved into configPath, and the result arrives in onConfigDownloaded.
        configDownloader.downloadFiles(configDir, configFiles, configPath, this::onConfigDownloaded);
    }

    private void downloadVersionInfo() {
        // The version step is carried out by an asset copy, and its result goes to
        // onVersionChecked.
        versionInfoDownloader.copyAssetsAsync(context, this::onVersionChecked);
    }

    /**
     * Each flagged step is started without waiting for the others, so their callbacks may arrive
     * in any order.
     */
    private void runPendingTasks() {
        if (pendingTasks.hasFlag(ResourceUpdater.FONT_STEP)) {
            downloadFont();
        }

        if (pendingTasks.hasFlag(ResourceUpdater.WAVE_STEP)) {
            downloadWave();
        }

        if (pendingTasks.hasFlag(ResourceUpdater.CONFIG_STEP)) {
            downloadConfig();
        }

        if (pendingTasks.hasFlag(ResourceUpdater.MAP_STEP)) {
            downloadMapProto();
        }
    }

    private void downloadFont() {
        // Uses fontVersion captured by checkAllUpdates, e.g. "3" gives FONT_3.zip.
        fontDir = EngineSettings.getOfsBaseUrl() + "/Atlan3Dv2/FONT/";
        fontFile = "FONT_" + fontVersion + ".zip";

        fontDownloader.startDownload(fontDir, fontFile, fontRootPath, this::onFontDownloaded);
    }

    // region Callback Processing Methods
    private void onConfigDownloaded(boolean success) {
        if (!success) {
            // A failed config step is recorded and its partial folder wiped, so the next check
            // sees the files missing.
            completedTasks.addFlag(ResourceUpdater.CONFIG_STEP);
            StorageUtils.deleteRecursively(new File(AtlanPaths.configPath));
        }
        // The bit was set before the download began, so toggling clears it.
        pendingTasks.toggleFlag(ResourceUpdater.CONFIG_STEP);
        // The listener is set in start before any step launches, so only the last finishing step
        // triggers it.
        if (listener != null && pendingTasks.isEmpty()) {
            listener.onUpdateComplete(completedTasks);
        }
    }

    private void onVersionChecked(boolean success) {
        if (!success) {
            try {
                // Removing swversion.txt makes the next checkAllUpdates schedule the version step
                // again.
                new File(AtlanPaths.activeRootPath + "swversion.txt").delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
            completedTasks.addFlag(ResourceUpdater.VERSION_STEP);
        }
        pendingTasks.toggleFlag(ResourceUpdater.VERSION_STEP);
        // checkAllUpdates adds the config step only when no version step runs, so here it is
        // scheduled after the version step, and the listener waits for it too.
        if (configDownloader.isConfigOutdated(MgrConfig.getInstance().getServerConfigVersion())) {
            pendingTasks.addFlag(ResourceUpdater.CONFIG_STEP);
            downloadConfig();
        } else if (listener != null && pendingTasks.isEmpty()) {
            listener.onUpdateComplete(completedTasks);
        }
    }

    private void onFontDownloaded(boolean success) {
        if (!success) {
            completedTasks.addFlag(ResourceUpdater.FONT_STEP);
            StorageUtils.deleteRecursively(new File(AtlanPaths.fontPath));
        }
        pendingTasks.toggleFlag(ResourceUpdater.FONT_STEP);
        if (listener != null && pendingTasks.isEmpty()) {
            listener.onUpdateComplete(completedTasks);
        }
    }

    private void onMapProtoDownloaded(boolean success) {
        if (!success) {
            // Unlike the other steps, a map failure deletes no files.
            completedTasks.addFlag(ResourceUpdater.MAP_STEP);
        }
        pendingTasks.toggleFlag(ResourceUpdater.MAP_STEP);
        if (listener != null && pendingTasks.isEmpty()) {
            listener.onUpdateComplete(completedTasks);
        }
    }

    private void onWaveDownloaded(boolean success) {
        if (!success) {
            completedTasks.addFlag(ResourceUpdater.WAVE_STEP);
            StorageUtils.deleteRecursively(new File(AtlanPaths.wavePath));
        }
        pendingTasks.toggleFlag(ResourceUpdater.WAVE_STEP);
        if (listener != null && pendingTasks.isEmpty()) {
            listener.onUpdateComplete(completedTasks);
        }
    }
    // endregion

    private void downloadMapProto() {
        String mapUrl = EngineSettings.getMapUrl() + "/";
        // Fetches the map version list from the root of the map URL.
        mapProtoDownloader.requestAsync(mapUrl, "mapversion_proto_new.txt", this::onMapProtoDownloaded);
    }

    private void downloadWave() {
        waveDir = EngineSettings.getOfsBaseUrl() + "/Atlan3Dv2/WAVE/";
        waveFile = "WAVE_" + waveVersion + ".zip";

        // Uses waveVersion captured by checkAllUpdates, e.g. "5" gives WAVE_5.zip, saved into
        // wavePath.
        waveDownloader.downloadAsync(waveDir, waveFile, wavePath, this::onWaveDownloaded);
    }

    /**
     * Must run before start, because it fills pendingTasks and captures the font and wave
     * versions.
     */
    public boolean checkAllUpdates() {
        boolean isConfigOutdated = configDownloader.isConfigOutdated(
            MgrConfig.getInstance().getServerConfigVersion());

        if (isUpdateRequired(context)) {
            pendingTasks.addFlag(ResourceUpdater.VERSION_STEP);
        } else {
            File configDir = new File(configPath);
            File cfgFile = new File(configPath + "AtlanSymbol3D.cfg");
            File datFile = new File(configPath + "SymPvrEtc.dat");

            // The config step is needed when the config is outdated or the folder or either
            // expected file is missing.
            if (isConfigOutdated || !configDir.exists() ||
                !cfgFile.exists() || !datFile.exists()) {
                pendingTasks.addFlag(ResourceUpdater.CONFIG_STEP);
            }
        }

        // An outdated config or no stored map version removes the cached map version files and
        // forces the map step.
        if (isConfigOutdated || AtlanSmart.prefs.getString("KEY_MAPVERSION", null) == null) {
            File mapProtoIdxFile = new File(AtlanPaths.activeRootPath + "mapversion_PROTO.idx");
            if (mapProtoIdxFile.exists()) {
                mapProtoIdxFile.delete();
            }

            File mapVersionInfoFile = new File(AtlanPaths.activeRootPath + "mapversioninfo.txt");
            if (mapVersionInfoFile.exists()) {
                mapVersionInfoFile.delete();
            }
            pendingTasks.addFlag(ResourceUpdater.MAP_STEP);
        } else {
            // Otherwise the map step runs only when MgrConfig cannot set a map version from local
            // data.
            if (!MgrConfig.getInstance().setMapversion()) {
                pendingTasks.addFlag(ResourceUpdater.MAP_STEP);
            }
        }

        // the font and voice packs are fetched when the published version is not the one installed
        fontVersion = FirebaseRemoteConfig.getInstance().getString("fontVersion");
        // Compared as strings against the stored int, defaulting to 0; e.g. a remote "0" with
        // nothing stored needs no download.
        if (!fontVersion.equals(String.valueOf(AtlanSmart.prefs.getInt(MgrConfig.PREF_FONT_VERSION, 0)))) {
            pendingTasks.addFlag(ResourceUpdater.FONT_STEP);
        }
        waveVersion = FirebaseRemoteConfig.getInstance().getString("waveVersion");
        if (!waveVersion.equals(String.valueOf(AtlanSmart.prefs.getInt(MgrConfig.PREF_WAVE_VERSION, 0)))) {
            pendingTasks.addFlag(ResourceUpdater.WAVE_STEP);
        }

        return !pendingTasks.isEmpty();
    }

    public void start(@NonNull UpdateListener l) {
        this.listener = l;
        // The version step starts first, but the other steps start immediately after without
        // waiting for it.
        if (pendingTasks.hasFlag(ResourceUpdater.VERSION_STEP)) {
            downloadVersionInfo();
        }

        runPendingTasks();
    }
}
