/*
 * Downloads one archive over HTTP into a directory, extracts it, and records the wave version from
 * remote config on success. downloadAsync first deletes the target directory on the caller's
 * thread, then runs downloadFile on a new cached thread pool. The boolean result is posted to a
 * main-looper Handler, where notifyResult saves the version before invoking the callback.
 * downloadFile checks the HTTP status and free space, streams the body to downloadPath + fileName,
 * and hands that file to StorageUtils.extractAndDelete.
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

/**
 * Wave 데이터 다운로드 전용 유틸.
 * - HttpURLConnection 사용 (용량 확인/저장/압축해제/정리 수행)
 * - 메인 스레드 콜백 지원
 */
public class WaveDownloader {

    public interface ResultCallback {
        void onResult(boolean success);
    }

    /** 실제 다운로드/저장/압축해제 수행 */
    private Boolean downloadFile(String ipAddress, String fileName, String downloadPath) {
        HttpURLConnection conn = null;
        try {
            // fileName serves as both the URL suffix and the local file name.
            final URL url = new URL(ipAddress + fileName);
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conn.setReadTimeout(3000);
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("connection", "close");
            conn.connect();

            int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                AppLog.logError("responseCode : " + responseCode);
                return false;
            }

            // Multiplying by 2L below keeps the product in long, so a 1,500,000,000-byte length
            // needs 3,000,000,000 free bytes instead of overflowing int.
            int contentLength = conn.getContentLength();
            long memFree = StorageUtils.logMemoryStatus();
            // Needs free space of at least twice the advertised size, for the archive and what is
            // extracted from it. An unknown length (-1) passes this check.
            if (memFree < contentLength * 2L) {
                AppLog.logError("Memory FreeSpace Full !!");
                return false;
            }

            // The directory is recreated here because downloadAsync removed it before this task
            // started.
            StorageUtils.ensureDirectory(downloadPath);

            // The body is read through conn with a default-sized buffer.
            final String fileSavedPath = downloadPath + fileName;
            // fileName is appended directly, so downloadPath must end with a path separator for
            // the file to land inside the directory.
            try (InputStream input = new BufferedInputStream(conn.getInputStream());
                 OutputStream output = new FileOutputStream(fileSavedPath)) {

                // The body is copied in 1024-byte chunks, and only len bytes are written because
                // the last read may fill less than the buffer.
                byte[] buffer = new byte[1024];
                int len;
                while ((len = input.read(buffer)) != -1) {
                    output.write(buffer, 0, len);
                }
                output.flush();
                output.close();
                input.close();
            }

        } catch (Exception e) {
            // Any I/O, URL or file error is logged and reported as failure before extraction is
            // attempted.
            AppLog.logError(e.getMessage());
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        // Extraction runs only after the streams are closed and the connection is disconnected, so
        // the archive on disk is complete; an extraction failure is reported as false.
        if (!StorageUtils.extractAndDelete(fileName, downloadPath)) {
            return false;
        }
        return true;
    }

    /** 메인 스레드에서 콜백 */
    private static void notifyResult(final boolean result, final ResultCallback callback) {
        if (result) {
            // Runs on the main thread and only on success; the waveVersion string from remote
            // config is parsed as an int before the callback fires, and a failed download leaves
            // the stored version unchanged.
            saveWaveVersion(Integer.parseInt(FirebaseRemoteConfig.getInstance().getString("waveVersion")));
        }
        callback.onResult(result);
    }

    private void runAndNotify(final String ipAddress, final String fileName, final String downloadPath, final Handler main, final ResultCallback callback) {
        final boolean result = downloadFile(ipAddress, fileName, downloadPath);
        main.post(() -> notifyResult(result, callback));
    }

    /** 비동기 요청 */
    public void downloadAsync(final String ipAddress, final String fileName, final String downloadPath, final ResultCallback callback) {
        // 기존 파일 삭제
        final File file = new File(downloadPath);
        // This runs synchronously before the background task starts, so earlier contents are gone
        // even if the download later fails.
        StorageUtils.deleteRecursively(file);

        final Executor bg = Executors.newCachedThreadPool();
        final Handler main = new Handler(Looper.getMainLooper());
        bg.execute(() -> runAndNotify(ipAddress, fileName, downloadPath, main, callback));
    }

    private static void saveWaveVersion(int version) {
        try {
            AtlanSmart.prefs.edit().putInt("KEY_WAVE_VERSION", version).apply();
        } catch (Exception e) {
            // If storing fails, the key is removed so no older version is left behind.
            AtlanSmart.prefs.edit().remove("KEY_WAVE_VERSION").apply();
        }

    }
}
