/*
 * Downloads one file over HTTP on a worker thread into a directory that is wiped first, then
 * unpacks it with StorageUtils.extractAndDelete. The result is posted back to the main thread. On
 * success the remote-config "fontVersion" is stored in preferences before the callback runs,
 * whatever file was fetched.
 */
package kr.cyretro.atlansmart.Manager;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.StorageUtils;
import kr.cyretro.atlansmart.Utils.AppLog;

public class FileDownloader {
    /**
     * Invoked on the main looper thread with the overall outcome of one startDownload call.
     */
    public interface DownloadCallback {
        void onComplete(boolean success);
    }

    /**
     * Returns true only after an HTTP 200 response, a passing free-space check, a full copy and a
     * successful extraction; any exception during the transfer gives false.
     */
    private Boolean downloadFile(String sourceUrl, String sourceFile, String destDir) {
        HttpURLConnection conn = null;
        try {
            // Plain concatenation, so sourceUrl needs its trailing slash, e.g. ".../FONT/" +
            // "FONT_3.zip".
            URL url = new URL(sourceUrl + sourceFile);
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            // The read timeout applies to each wait for data; the connect timeout only to opening
            // the connection.
            conn.setReadTimeout(3000);
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("connection", "close");
            conn.connect();
            int httpResponseCode = conn.getResponseCode();

            if (httpResponseCode != HttpURLConnection.HTTP_OK) {
                AppLog.logError("responseCode : " + httpResponseCode);
                return false;
            }

            int contentLength = conn.getContentLength();
            // Requires the free-space figure to be at least twice the content length, e.g. a 50 MB
            // file needs 100 MB; an unknown length (-1) makes the threshold -2.
            if (StorageUtils.logMemoryStatus() < contentLength * 2L) {
                AppLog.logError("Memory FreeSpace Full !!");
                return false;
            }

            StorageUtils.ensureDirectory(destDir);

            // The local file keeps the remote name, joined directly to destDir, so destDir must
            // end with a separator.
            String localFilePath = destDir + sourceFile;
            try (InputStream input = new BufferedInputStream(conn.getInputStream());
                 OutputStream output = new FileOutputStream(localFilePath)) {
                byte[] readData = new byte[1024];
                int bytesRead;
                while ((bytesRead = input.read(readData)) != -1) {
                    output.write(readData, 0, bytesRead);
                }
                output.flush();
                output.close();
                input.close();
            }
        } catch (Exception e) {
            AppLog.logError(e.getMessage());
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        // Extraction runs only after the connection has been released, and its failure is also
        // reported as false.
        if (!StorageUtils.extractAndDelete(sourceFile, destDir)) {
            return false;
        }

        return true;
    }

    /**
     * Runs on the main thread; the version is parsed from remote config at the moment of
     * completion.
     */
    private static void notifyResult(boolean success, DownloadCallback callback) {
        if (success) {
            saveFontVersion(Integer.parseInt(FirebaseRemoteConfig.getInstance().getString("fontVersion")));
        }
        callback.onComplete(success);
    }

    private void downloadAndNotify(String sourceUrl, String sourceFile, String destDir, Handler handler, DownloadCallback callback) {
        boolean success = downloadFile(sourceUrl, sourceFile, destDir);
        // Posting through the main-looper handler keeps the callback off the worker thread.
        handler.post(() -> notifyResult(success, callback));
    }

    private static void saveFontVersion(int fontVersion) {
        try {
            AtlanSmart.prefs.edit().putInt("KEY_FONT_VERSION", fontVersion).apply();
        } catch (Exception e) {
            // If storing the version throws, the key is removed so no stale version stays
            // recorded.
            AtlanSmart.prefs.edit().remove("KEY_FONT_VERSION").apply();
        }
    }

    public void startDownload(String sourceUrl, String sourceFile, String destDir, DownloadCallback callback) {
        // The destination is deleted on the caller's thread before the worker starts, so a failed
        // download leaves the directory empty or partial.
        StorageUtils.deleteRecursively(new File(destDir));

        // A new cached pool is created for every download.
        Executor executor = Executors.newCachedThreadPool();
        final Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> downloadAndNotify(sourceUrl, sourceFile, destDir, handler, callback));
    }
}
