/*
 * Checks two external map files, the safety-camera map and the rest-area map, against the versions
 * required by MgrConfig. The first eight characters of each local .BIN file are read as a decimal
 * version. A file that is missing, unreadable or older than required is deleted and re-fetched
 * through the shared MapDownloader. Downloads are skipped when the engine map URL has no "/MAP"
 * segment.
 */
package kr.cyretro.atlansmart.Manager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import kr.cyretro.atlansmart.BaseControl.MapDownloader;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;

import app.atlan.AtlanPaths;

public class ExtMapUpdater {
    private final MapDownloader extMapDownloader = new MapDownloader();

    public void checkExtMaps() {
        boolean needUpdate;
        // Holds the eight-character version header of the file being checked; it is reused across
        // loop iterations.
        char[] ver = new char[8];

        String[] extMapsName = {"SAFE/GPASSCAM", "REST/RESTAREA"};
        // Parallel to extMapsName, so index i gives the required version for the file at the same
        // index.
        int[] extMapsVer = {MgrConfig.getInstance().m_nSafeCamVersion, MgrConfig.getInstance().m_nRestAreaVersion};

        for (int i = 0; i < extMapsName.length; i++) {
            needUpdate = false;
            File mapFile = new File(AtlanPaths.extMapPath + extMapsName[i] + ".BIN");
            if (mapFile.exists()) {
                int verVal = 0;
                BufferedReader buf = null;

                try {
                    buf = new BufferedReader(new InputStreamReader(
                        new FileInputStream(AtlanPaths.extMapPath + extMapsName[i] + ".BIN"),
                        StandardCharsets.UTF_8));

                    buf.read(ver);
                    // A header that is not a decimal number throws here, and the catch deletes the
                    // file and forces a download.
                    verVal = Integer.parseInt(new String(ver));
                } catch (Exception e) {
                    mapFile.delete();
                    needUpdate = true;
                } finally {
                    if (buf != null) {
                        try {
                            buf.close();
                        } catch (Exception e) {
                            mapFile.delete();
                            e.printStackTrace();
                            needUpdate = true;
                        }
                    }
                }

                // verVal stays 0 when the read failed, so any positive required version also marks
                // the file for update; e.g. header "00000015" against a required 20 gives 15 < 20.
                if (verVal < extMapsVer[i]) {
                    needUpdate = true;
                }
            } else {
                needUpdate = true;
            }

            // Nothing is fetched for an up-to-date file, or when the map URL lacks "/MAP", even if
            // the local file was deleted above.
            if (!needUpdate || EngineSettings.getMapUrl().indexOf("/MAP") == -1) {
                continue;
            }

            if (mapFile.exists()) {
                mapFile.delete();
            }

            // The remote name carries the required version, e.g. version 7 gives
            // "SAFE/GPASSCAM7.BIN".
            extMapDownloader.fetchInBackground(AtlanPaths.extMapPath, "/Atlan3Dv2/EXTMAP/",
                extMapsName[i] + extMapsVer[i] + ".BIN", 6, false, true);

            // Index 1 is the rest-area entry, which also needs a RESTAREAEXT file with the same
            // version number.
            if (i == 1) {
                extMapDownloader.fetchInBackground(AtlanPaths.extMapPath, "/Atlan3Dv2/EXTMAP/",
                    "REST/RESTAREAEXT" + extMapsVer[i] + ".BIN", 6, false, true);
            }
        }
    }
}
