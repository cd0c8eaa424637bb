/*
 * Downloads a list of files from one base URL into a local directory on a background thread,
 * unpacks and removes each archive as it arrives, then reports one overall result on the main
 * thread. downloadFiles wipes the target directory and hands downloadAllFiles to an executor. That
 * loop calls downloadFile for each name and stops at the first failed download or extraction,
 * deleting the partial file. The result is posted through a main-looper Handler to notifyResult,
 * which on success copies the server config version into the local one before calling the
 * listener; isConfigOutdated compares those two versions.
 */
package kr.cyretro.atlansmart.Manager;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.StorageUtils;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.Utils.AppLog;

public class ConfigDownloader {
    /**
     * Fetches url + fileName with an HTTP GET and writes it to path + fileName. It returns false
     * on a non-200 status, too little free space or any exception. The progress maximum is set to
     * the Content-Length, and each chunk read moves the UI progress to the running byte total.
     */
    private Boolean downloadFile(String url, String fileName, String path) {

        URLConnection connection = null;
        InputStream input = null;
        OutputStream output = null;
        try {
            URL urlObj = new URL(url + fileName);
            // The connection is wrapped for network monitoring and then cast to HttpURLConnection
            // below, so a URL whose scheme is not http or https makes the cast throw and the catch
            // returns false.
            connection = (URLConnection) FirebasePerfUrlConnection.instrument(urlObj.openConnection());
            //read timeout : 데이터 읽는 timeout
            connection.setReadTimeout(3000);
            //connection timeout: 연결시 timeout
            connection.setConnectTimeout(10000);
            ((HttpURLConnection) connection).setRequestMethod("GET");

            // Asks the server to close the connection after this response instead of keeping it
            // alive.
            connection.setRequestProperty("connection", "close");
            connection.connect();
            int code = ((HttpURLConnection) connection).getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                AppLog.logError("responseCode : " + code);
                return false;
            }

            /** 업데이트 할 파일의 총 크기 (bytes) */
            int lengthOfFile = connection.getContentLength();

            // Free space is compared against twice the file size, leaving room for the archive
            // and what is later extracted from it.
            long memory = StorageUtils.logMemoryStatus();

            // The 2L makes the product a long, so a large size cannot overflow int. Example: a
            // 40,000,000-byte file needs 80,000,000 bytes free. getContentLength gives -1 when the
            // length is unknown, so the comparison is then against -2 and passes.
            if (memory < lengthOfFile * 2L) {
                AppLog.logError("Memory FreeSpace Full !!");
                return false;
            }
            StorageUtils.ensureDirectory(path);
            // The body is read from the connection's own stream with a default-sized buffer.
            input = new BufferedInputStream(connection.getInputStream());
            String dstFilePath = path + fileName;
            output = new FileOutputStream(dstFilePath);

            byte[] data = new byte[1024];
            int total = 0;
            int count = 0;

            AtlanSmart.setProgressMax(lengthOfFile);
            AtlanSmart.showProgressOnUi(true, total);
            // read returns how many bytes it filled, at most 1024, and only that many are written,
            // so the last short chunk is copied exactly.
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
                total += count;
                AtlanSmart.showProgressOnUi(true, total);
            }
            output.flush();

            output.close();
            input.close();

        } catch (Exception e) {
            AppLog.logError(e.getMessage());
            return false;
        } finally {
            // These closes cover the paths where an early return or an exception skipped the close
            // calls inside the try.
            closeQuietly(output);
            closeQuietly(input);
            if (connection instanceof HttpURLConnection)
                ((HttpURLConnection) connection).disconnect();
        }

        return true;
    }

    /**
     * Null is ignored and IOException is swallowed, so cleanup in finally cannot replace the
     * method's own return value.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    public interface ResultListener {
        void onResult(boolean success);
    }

    /**
     * Called on the main thread through the handler, so the listener always runs there.
     */
    private static void notifyResult(boolean success, ResultListener listener) {
        if (success)
            MgrConfig.getInstance().setLocalConfigVersion(MgrConfig.getInstance().getServerConfigVersion());
        listener.onResult(success);
    }

    private void downloadAllFiles(ArrayList<String> downloadList, String url, String path, Handler handler, ResultListener listener) {
        boolean allSuccess = true;

        for (int i = 0; i < downloadList.size(); i++) {

            // Files are handled strictly in list order. A failure keeps what earlier files
            // extracted and skips every remaining file.
            if(!downloadFile(url, downloadList.get(i), path)) {          // 1. downloadFile을 하고
                allSuccess = false;
                StorageUtils.deleteRecursively(new File(path + downloadList.get(i)));
                break;
            } else {
                if (!StorageUtils.extractAndDelete(downloadList.get(i), path)) {
                    allSuccess = false;
                    StorageUtils.deleteRecursively(new File(path + downloadList.get(i)));
                    break;
                }
            }


        }

        // The lambda can only capture an effectively final value, hence this copy; the post moves
        // the callback from the worker thread onto the main looper.
        final boolean result = allSuccess;
        handler.post(() -> notifyResult(result, listener));
    }

    public boolean isConfigOutdated(int serverVersion) {
        int localVersion = MgrConfig.getInstance().getLocalConfigVersion();
        // Boxing and unboxing leave this a plain numeric compare: local 3 against server 5 gives
        // true, and equal versions give false.
        return (localVersion < Integer.valueOf(serverVersion));
    }

    public void downloadFiles(String url, ArrayList<String> pathList, String path, ResultListener listener) {
        // The whole target directory is removed first, so earlier downloads there are lost even if
        // this download fails.
        StorageUtils.deleteRecursively(new File(path));

        // Each call builds a new cached pool, and the single task runs on one of its threads.
        Executor executor = Executors.newCachedThreadPool();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> downloadAllFiles(pathList, url, path, handler, listener));
    }

}
