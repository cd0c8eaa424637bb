/*
 * Fetches a whitespace-separated text list over HTTP GET on a background thread, repacks it as a
 * JSON array of comma-joined triples in shared preferences, and reports success on the main
 * thread. requestAsync hands the work to a new cached thread pool. There, runAndNotify calls
 * fetchMapVersion and posts the boolean to a main-looper Handler, so the callback runs on the main
 * thread. MgrConfig.setMapversion is called only after the preference has been written.
 */
package kr.cyretro.atlansmart.Manager;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.StringTokenizer;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kr.cyretro.atlansmart.AppDelegate;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;

import org.json.JSONArray;

public class MapVersionLoader {

    /* 결과 콜백 (메인 스레드에서 호출) */
    public interface ResultCallback { void onResult(boolean success); }

    /* 버전 목록 요청해서 저장 (URLConnection 사용) */
    private Boolean fetchMapVersion(String ipAddress, String apiUrl) {
        boolean result = false;
        HttpURLConnection conn = null;
        try {
            // The URL is plain concatenation, so ipAddress must carry the scheme and host and
            // apiUrl the path.
            final URL url = new URL(ipAddress + apiUrl);
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            // 타임아웃 설정
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(10000);
            conn.setDoInput(true);
            conn.setRequestMethod("GET");
            // Asks the server to close the connection after the response; disconnect in the
            // finally block releases it in every case.
            conn.setRequestProperty("connection", "close");

            conn.connect();

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                final InputStream inputStream = conn.getInputStream();
                String result_data = AppDelegate.readStreamToString(inputStream);

                Scanner sc = new Scanner(result_data);
                JSONArray jsonArray = new JSONArray();
                while (sc.hasNextLine()) {
                    String rawText = sc.nextLine();
                    // A line containing '#' anywhere is dropped whole, not just the part after the
                    // mark.
                    if (rawText.contains("#")) {
                        // skip comment lines
                    } else {
                        StringTokenizer token2 = new StringTokenizer(rawText);
                        while (token2.hasMoreTokens()) {
                            // Each pass takes three tokens, so "A 12 3" becomes "A,12,3" and a
                            // six-token line gives two entries. If a line's token count is not a
                            // multiple of three, nextToken throws, the catch leaves result false
                            // and nothing is saved.
                            jsonArray.put(token2.nextToken() + "," + token2.nextToken() + "," + token2.nextToken());
                        }
                    }
                }
                // An empty or all-comment body writes nothing, so the previously stored list stays
                // in place.
                if (jsonArray.length() > 0) {
                    AtlanSmart.prefs.edit().putString("KEY_MAPVERSION", jsonArray.toString()).apply();
                    MgrConfig.getInstance().setMapversion();
                    result = true;
                }
            }
        } catch (Exception e) {
        } finally {
            if (conn != null) conn.disconnect();
        }
        // This is false for a non-200 status, an empty list or any exception.
        return result;
    }

    private static void notifyResult(final ResultCallback cb, final boolean result) {
        cb.onResult(result);
    }

    private void runAndNotify(final String ipAddress, final String apiUrl, final Handler main, final ResultCallback callback) {
        final boolean result = fetchMapVersion(ipAddress,apiUrl);
        main.post(() -> notifyResult(callback, result));
    }

    public void requestAsync(final String ipAddress, final String apiUrl, final ResultCallback callback) {
        // A new pool is created on every call.
        final Executor bg = Executors.newCachedThreadPool();
        final Handler main = new Handler(Looper.getMainLooper());
        bg.execute(() -> runAndNotify(ipAddress,apiUrl,main, callback));
    }
}
