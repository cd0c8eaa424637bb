/*
 * Keeps a local fuel-station service table, a fuel price table and an EV charger table in step
 * with version strings published by a server. fetchVersionInfo asks the server for the three
 * versions and stores them in fields, then refresh compares each with the version saved in
 * SharedPreferences and starts a download only for data sets that need it. Each download saves a
 * zip under activeRootPath, extracts it, reads the extracted file as JSON, parses it with Gson,
 * loads it into OpiDatabase or EvDatabaseManager and only then records the version. opiReady and
 * priceReady are shared by the checks and the worker threads; they decide isOpiReady and when
 * "opiDownloadTime" is stamped, and every finished check or download pushes that state to
 * MgrConfig.
 */
package kr.cyretro.atlansmart.Manager;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import gsondata.EvInfo;
import gsondata.Opi;
import gsondata.OpiPrice;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.GregorianCalendar;
import java.util.Locale;

import app.atlan.AtlanPaths;
import app.network.MapServiceApi;
import app.network.ServiceFactory;

import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.Utils.AppLog;
import kr.cyretro.atlansmart.Utils.ZipExtractor;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * OPI 정보를 처리 하는 매니저
 */
public class OpiDataManager {

    /**
     * Each key holds the version string last installed for one data set; an empty value means
     * nothing is installed, which makes the matching update check ask for a download.
     */
    private static final String opiUpdateTimeKey = "updateTime_opi";
    private static final String priceUpdateTimeKey = "updateTime_price";
    private static final String evUpdateTimeKey = "updateTime_ev";
    public static final String opiTag = "opi";
    /**
     * Schema number kept in the default preferences; the constructor compares it with 3 and
     * rebuilds the local data when it differs.
     */
    public static final String dbVersionKey = "db_version";
    private static OpiDataManager instance;
    private Opi opi; // 주유소 서비스 정보
    private OpiPrice opiPrice; // 주유소 가격 정보
    private EvInfo evInfo;
    private final SharedPreferences prefs;
    /**
     * Filled by fetchVersionInfo from the server reply; the download methods return without doing
     * anything while their version is still empty.
     */
    private String opiVersion = "";
    private String priceVersion = "";
    private String evVersion = "";
    /**
     * In-flight guards that stop a second request for the same data set from starting; they are
     * cleared on an unsuccessful response, in each download's finally block, or in onFailure.
     */
    private boolean opiDownloading;      // 유가정보 서비스정보 다운 여부
    private boolean priceDownloading;    // 유가정보  가격 정보 다운 여부
    private boolean evDownloading = false;
    /**
     * Both start true and are cleared only by resetDownloadState; each goes true again when its
     * update check finds nothing to do or its download finishes, and isOpiReady needs both.
     */
    private boolean opiReady = true;
    private boolean priceReady = true;

    private final OpiDatabase opiDatabase;
    private final EvDatabaseManager evDatabase;

    /**
     * Set by downloadOpi and downloadOpiPriceWithLength to the byte count of the four-digit path
     * segment plus the version string; for example "v12345678" gives "1234" (4 bytes) plus 9
     * bytes, so 13.
     */
    int versionByteLength = 0;

    /**
     * Three start-up cases: with no opi.db every saved version is cleared and readiness reset;
     * with opi.db but a schema number other than 3 the file is deleted, versions cleared, 3 stored
     * and readiness reset; otherwise saved versions are kept. An existing but empty table also
     * resets readiness so the data is not reported ready.
     */
    public OpiDataManager() {

        prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(AtlanSmart.appContext);

        File file = new File(AtlanPaths.userDataPath + "opi.db");
        if (!file.exists()) {

            savePref(opiUpdateTimeKey, "");
            savePref(priceUpdateTimeKey, "");
            savePref(evUpdateTimeKey, "");

            AppLog.logErrorTagged(opiTag, "db\uac00 \uc5c6\uc5b4 OPI \ubc84\uc804 \ucd08\uae30\ud654");
            resetDownloadState();

        } else if (prefs.getInt(dbVersionKey, 0) != 3) {

            // The old database is deleted before the saved versions are blanked, so the next
            // refresh downloads all three data sets into a fresh file.
            File updateFile = new File(AtlanPaths.userDataPath + "opi.db");
            if (updateFile.exists()) {
                updateFile.delete();
                AppLog.logErrorTagged(opiTag, "DB_VERSION \ubcc0\uacbd\uc73c\ub85c \uae30\uc874 DB \uc0ad\uc81c");
            }

            AppLog.logErrorTagged(opiTag, "DB_VERSION \ubcc0\uacbd\uc73c\ub85c \ubc84\uc804 \ucd08\uae30\ud654");

            savePref(opiUpdateTimeKey, "");
            savePref(priceUpdateTimeKey, "");
            savePref(evUpdateTimeKey, "");

            // Storing 3 makes this branch run only once per schema change.
            prefs.edit().putInt(dbVersionKey, 3).apply();
            resetDownloadState();
        }

        opiDatabase = OpiDatabase.getInstance();
        evDatabase = EvDatabaseManager.getInstance();

        // file.exists() is asked again here rather than reusing the earlier result, and this runs
        // after both database managers have been obtained.
        if (file.exists() && opiDatabase.getRowCount() == 0) {
            resetDownloadState();
        }
    }

    // 싱글톤으로 개체를 만들어서 접근하도록 한다
    public static OpiDataManager getInstance() {

        // synchronized에 의한 동기화 문제로 해당 객체를 부를때마다 싱크로 겉릴 문제때문에
        // 한번만 new하게 하기 위해 이중 체크를 한다.
        if (instance == null) {
            // The lock is taken only while instance is still null; the second null check stops two
            // threads that both passed the first check from building two managers.
            synchronized (OpiDataManager.class) {
                if (instance == null) {
                    instance = new OpiDataManager();
                }
            }
        }
        return instance;
    }

    // string 저장
    private void savePref(String key, String value) {
        // apply writes to disk asynchronously, but the new value is visible at once to later
        // getString calls on the same preferences.
        prefs.edit().putString(key, value).apply();
    }

    // 저장된 문자열 조회 (읽기 실패 시 키 삭제 후 다시 조회)
    private String readPref(String key) {
        // Returns "" when the key is absent. If getString throws, for example because the key
        // holds a non-string value, the key is removed and "" comes back; the finally block logs
        // the key and its current value on every call.
        try {
            return prefs.getString(key, "");
        } catch (Exception e) {
            prefs.edit().remove(key).apply();
            return prefs.getString(key, "");
        } finally {
            AppLog.logErrorTagged(opiTag, "APP : key = " + key + ",    Version = " + prefs.getString(key, ""));
        }
    }

    // 기존 데이터 삭제
    private void deleteFiles(String name, String unzipName) {

        // Empty names are skipped, which covers unzipAndRead calling this before extraction set a
        // path, and any name that resolves outside activeRootPath is never deleted.
        if (!name.equals("") && isInsideRoot(name)) {
            File f = new File(AtlanPaths.activeRootPath + name);
            if (f.exists()) {
                f.delete();
            }
        }

        if (!unzipName.equals("") && isInsideRoot(unzipName)) {
            File f = new File(AtlanPaths.activeRootPath + unzipName);
            if (f.exists()) {
                f.delete();
            }
        }
    }

    // 이름이 가리키는 경로가 activeRootPath 폴더 안에 있는지 확인
    private boolean isInsideRoot(String name) {
        try {
            // Canonical paths resolve ".." and symbolic links before comparing. A separator is
            // appended to the base so a sibling such as "root2" does not match "root"; "../x"
            // resolves outside and gives false, and an empty name resolves to the base itself,
            // which lacks the trailing separator, so it gives false too.
            String base = new File(AtlanPaths.activeRootPath).getCanonicalPath();
            String target = new File(AtlanPaths.activeRootPath + name).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    // 숫자외 다른 글자를 모두 삭제
    private String digitsOf(String value) {
        // For example "ab12-34" becomes "1234"; used to build the four-digit path segment and the
        // ten-digit price comparison.
        return value.replaceAll("[^0-9]", "");
    }

    // 서버에서 버전 정보를 받아 업데이트 필요 여부 확인
    public void fetchVersionInfo() {

        // With opiFlag off nothing is requested and no version field changes.
        if (!MgrConfig.getInstance().opiFlag) {
            return;
        }

        MapServiceApi api = ServiceFactory.createLenientService(MgrConfig.getInstance().opiURL);
        // weatherAuthKey needs at least ten characters, or substring throws here before the
        // request is sent.
        Call<ResponseBody> networkCall = api.requestBySchType(String.valueOf(28), 2, MgrConfig.getInstance().weatherAuthKey.substring(0, 10));

        // The callback runs later on another thread, so the version fields change asynchronously
        // after this method returns.
        networkCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                if (!response.isSuccessful() || response.body() == null) {
                    AppLog.logErrorTagged(opiTag, "\ubc84\uc804 \uc751\ub2f5 \uc5c6\uc74c");
                    return;
                }

                try {
                    String nJson = response.body().string();
                    JSONObject object = new JSONObject(nJson);

                    // KEY_MAP_OIL_INFO, default true, picks the "link2"/"prc2" fields, otherwise
                    // "link"/"prc"; EV always reads "ecarexp". The fields are assigned one by one,
                    // so if a later key is missing, get throws, earlier fields stay updated and
                    // refresh is not called.
                    if (AtlanSmart.prefs.getBoolean("KEY_MAP_OIL_INFO", true)) {
                        opiVersion = object.get("link2").toString();
                    } else {
                        opiVersion = object.get("link").toString();
                    }

                    if (AtlanSmart.prefs.getBoolean("KEY_MAP_OIL_INFO", true)) {
                        priceVersion = object.get("prc2").toString();
                    } else {
                        priceVersion = object.get("prc").toString();
                    }

                    evVersion = object.get("ecarexp").toString();

                    AppLog.logErrorTagged(opiTag, "\uc11c\ubc84 \uc751\ub2f5 opiVersion = [ " + opiVersion + " ]");
                    AppLog.logErrorTagged(opiTag, "\uc11c\ubc84 \uc751\ub2f5 priceVersion = [ " + priceVersion + " ]");
                    AppLog.logErrorTagged(opiTag, "\uc11c\ubc84 \uc751\ub2f5 evVersion = [ " + evVersion + " ]");

                    // Any empty version stops here before refresh, although the values just read
                    // stay in the fields.
                    if (opiVersion.equals("") || priceVersion.equals("") || evVersion.equals("")) { // 버전 파싱 예외
                        return;
                    }

                    // refresh runs on the callback thread and may start up to three downloads.
                    refresh();

                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.logErrorTagged(opiTag, "\uc2e4\ud328 :: " + e.toString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                AppLog.logErrorTagged(opiTag, t.toString());
            }
        });
    }

    // opi 업데이트 필요 true or false
    private boolean isOpiUpdateNeeded() {

        // Any difference from the saved version triggers a download, not only a newer one; an
        // empty saved version always does.
        if (readPref(opiUpdateTimeKey).equals("") || !opiVersion.equals(readPref(opiUpdateTimeKey))) {

            AppLog.logErrorTagged(opiTag, "opi [" + opiVersion + "] \uc5c5\ub370\uc774\ud2b8\ub97c \uc694\uccad\ud569\ub2c8\ub2e4. = ");

            return true;
        } else {

            AppLog.logErrorTagged(opiTag, "OPI \uc5c5\ub370\uc774\ud2b8 \ud544\uc694\uc5c6\uc74c");

            // When no update is needed, service data counts as ready, and if prices are ready too
            // the current time is stored as "opiDownloadTime".
            opiReady = true;
            if (priceReady) {

                // getTimeInMillis is milliseconds since the epoch, so the locale does not change
                // the stored number.
                GregorianCalendar calendar = new GregorianCalendar(Locale.KOREA);
                long milliTime = calendar.getTimeInMillis();
                AtlanSmart.prefs.edit().putLong("opiDownloadTime", milliTime).apply();
            }

            return false; // 다운로드 버전과 설치된 버전이 같은 경우 == 업데이트가 필요하지 않은 경우
        }
    }

    // price 업데이트 필요 true or false
    private boolean isPriceUpdateNeeded() {

        String priceUpdateTime = readPref(priceUpdateTimeKey);
        // Skips only when a version is saved and either matches the server or the server is not
        // newer in its first ten digits. Example: saved "p1234567890a", server "p1234567891b"
        // differ and 1234567891 > 1234567890, so it downloads; if the server were "p1234567889b"
        // it would differ but not be newer, so nothing is downloaded.
        if (!priceUpdateTime.equals("") && (priceVersion.equals(priceUpdateTime) || !isPriceNewer(priceUpdateTime))) {

            AppLog.logErrorTagged(opiTag, "PRICE \uc5c5\ub370\uc774\ud2b8 \ud544\uc694\uc5c6\uc74c");

            priceReady = true;
            if (opiReady) {

                GregorianCalendar calendar = new GregorianCalendar(Locale.KOREA);
                long milliTime = calendar.getTimeInMillis();
                AtlanSmart.prefs.edit().putLong("opiDownloadTime", milliTime).apply();
            }

            return false;
        } else {

            AppLog.logErrorTagged(opiTag, "Price [" + priceVersion + "] \uc5c5\ub370\uc774\ud2b8\ub97c \uc694\uccad\ud569\ub2c8\ub2e4. = " + priceVersion);

            return true;
        }
    }

    // 서버의 가격 정보 버전이 적용된 버전보다 높은지 확인 (앞 10자리 숫자 비교)
    // 적용 된 버전보다 최신 버전인 경우 true 반환 이외는 false 반환
    boolean isPriceNewer(String value) {

        // Compares only the first ten digits of each string as longs. A null or empty saved value,
        // or either side having fewer than ten digits (substring throws and is caught), returns
        // false, so the caller treats the price as current.
        if (value == null || value.equals("")) {
            return false;
        } else {

            try {

                long toTimestamp = Long.parseLong(digitsOf(value).substring(0, 10));
                long serverTimestamp = Long.parseLong(digitsOf(priceVersion).substring(0, 10));
                return serverTimestamp > toTimestamp;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    // EV 업데이트 필요 true or false
    private boolean isEvUpdateNeeded() {

        // Any difference from the saved EV version triggers a download; the readiness flags are
        // not involved.
        String evUpdateTime = readPref(evUpdateTimeKey);
        return evUpdateTime.equals("") || !evUpdateTime.equals(evVersion);
    }

    // opi 서비스 정보 다운로드 (스레드병행)
    private void downloadOpi() {
        // The version needs at least four digits, since the request path uses its first four.
        if (opiDownloading || opiVersion.equals("")) {
            return;
        }

        opiDownloading = true;

        MapServiceApi api = ServiceFactory.createLenientService(MgrConfig.getInstance().directCDNDownloadURL);

        // 요청 경로와 버전 문자열의 바이트 길이
        versionByteLength = digitsOf(opiVersion).substring(0, 4).getBytes().length + opiVersion.getBytes().length;

        // The archive is addressed by the first four digits of the version plus the full version
        // string.
        Call<ResponseBody> networkCall = api.getOpiverArchive(digitsOf(opiVersion).substring(0, 4), opiVersion);
        networkCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull final Response<ResponseBody> response) {
                // Reading the stream, unzipping, parsing and loading the database all block, so
                // they run on a new thread instead of the callback thread.
                new Thread() {
                    @Override
                    public void run() {

                        if (!response.isSuccessful() || response.body() == null) {
                            opiDownloading = false;
                            AppLog.logErrorTagged(opiTag, "downloadOpi ::  \uc2e4\ud328");
                            return;
                        }
                        try {

                            // null means saving, extracting or reading failed; returning still
                            // runs finally, so the flag is cleared and MgrConfig synced, but the
                            // version is not saved and the next refresh tries again.
                            String json = unzipAndRead(opiVersion, response.body().byteStream());
                            if (json == null) {
                                return;
                            }

                            Gson gson = new Gson();
                            opi = gson.fromJson(json, Opi.class);

                            // The table is loaded before the version is saved, so if loading
                            // throws the version stays old and the next check downloads again.
                            opiDatabase.setOpiTable(opi); // opi 서비스 정보 데이터베이스에 넣기

                            savePref(opiUpdateTimeKey, opiVersion);

                            opiReady = true;
                            if (priceReady) {

                                GregorianCalendar calendar = new GregorianCalendar(Locale.KOREA);
                                long milliTime = calendar.getTimeInMillis();
                                AtlanSmart.prefs.edit().putLong("opiDownloadTime", milliTime).apply();
                            }

                            AppLog.logErrorTagged(opiTag, "downloadOpi :: [ " + opiVersion + " ] \ub2e4\uc6b4\ub85c\ub4dc \uc644\ub8cc");
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppLog.logErrorTagged(opiTag, e.toString());
                        } finally {
                            // Runs on success and failure alike: clear the in-flight flag, push
                            // readiness to MgrConfig, then close the body stream again, ignoring
                            // any error since unzipAndRead has already closed it.
                            opiDownloading = false;

                            MgrConfig.getInstance().SetOPIDrawOnNationalMap();
                            MgrConfig.getInstance().SyncOPIReadyState(isOpiReady());

                            try {
                                response.body().byteStream().close();
                            } catch (Exception e) {
                            }
                        }
                    }
                }.start();
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                AppLog.logErrorTagged(opiTag, t.toString());
                // Transport failure only clears the flag; MgrConfig is not synced here and
                // readiness stays as it was.
                opiDownloading = false;
            }
        });
    }

    // opi 가격 정보 서비스 다운로드 (스레드병행) ( KEY_MAP_OIL_INFO 설정 시 )
    private void downloadOpiPriceWithLength() {
        // Same flow as downloadOpi but for prices; refresh picks this one when KEY_MAP_OIL_INFO is
        // true.
        if (priceDownloading || priceVersion.equals("")) {
            return;
        }

        priceDownloading = true;
        MapServiceApi api = ServiceFactory.createLenientService(MgrConfig.getInstance().directCDNDownloadURL);

        Call<ResponseBody> networkCall = api.getOpiverArchive(digitsOf(priceVersion).substring(0, 4), priceVersion);

        // 요청 경로와 버전 문자열의 바이트 길이
        versionByteLength = digitsOf(priceVersion).substring(0, 4).getBytes().length + priceVersion.getBytes().length;

        networkCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull final Response<ResponseBody> response) {
                new Thread() {
                    @Override
                    public void run() {

                        if (!response.isSuccessful() || response.body() == null) {
                            priceDownloading = false;
                            AppLog.logErrorTagged(opiTag, "downloadOpiPrice ::  \uc2e4\ud328");
                            return;
                        }

                        try {

                            String json = unzipAndRead(priceVersion, response.body().byteStream());
                            if (json == null) {
                                return;
                            }

                            Gson gson = new Gson();
                            opiPrice = gson.fromJson(json, OpiPrice.class);

                            opiDatabase.setOpiPriceTable(opiPrice); // opiPrice 가격 정보 데이터베이스에 넣음

                            savePref(priceUpdateTimeKey, priceVersion);

                            // Prices count as ready, and the download time is stamped only when
                            // service data is ready too.
                            priceReady = true;
                            if (opiReady) {

                                GregorianCalendar calendar = new GregorianCalendar(Locale.KOREA);
                                long milliTime = calendar.getTimeInMillis();
                                AtlanSmart.prefs.edit().putLong("opiDownloadTime", milliTime).apply();
                            }

                            AppLog.logErrorTagged(opiTag, "downloadOpiPrice ::  \uc644\ub8cc");
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppLog.logErrorTagged(opiTag, e.toString());
                        } finally {
                            priceDownloading = false;
                            MgrConfig.getInstance().SetOPIDrawOnNationalMap();
                            MgrConfig.getInstance().SyncOPIReadyState(isOpiReady());

                            try {
                                response.body().byteStream().close();
                            } catch (Exception e) {
                            }
                        }
                    }
                }.start();
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                AppLog.logErrorTagged(opiTag, t.toString());
                priceDownloading = false;
            }
        });
    }

    // opi 가격 정보 서비스 다운로드 ( KEY_MAP_OIL_INFO 미설정 시 )
    private void downloadOpiPrice() {
        // Used when KEY_MAP_OIL_INFO is false; it follows the same save, extract, parse and load
        // steps as the method above.
        if (priceDownloading || priceVersion.equals("")) {
            return;
        }

        priceDownloading = true;
        MapServiceApi api = ServiceFactory.createLenientService(MgrConfig.getInstance().directCDNDownloadURL);

        Call<ResponseBody> networkCall = api.getOpiverArchive(digitsOf(priceVersion).substring(0, 4), priceVersion);
        networkCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull final Response<ResponseBody> response) {
                new Thread() {
                    @Override
                    public void run() {

                        if (!response.isSuccessful() || response.body() == null) {
                            priceDownloading = false;
                            AppLog.logErrorTagged(opiTag, "downloadOpiPrice ::  \uc2e4\ud328");
                            return;
                        }

                        try {

                            String json = unzipAndRead(priceVersion, response.body().byteStream());
                            if (json == null) {
                                return;
                            }

                            Gson gson = new Gson();
                            opiPrice = gson.fromJson(json, OpiPrice.class);

                            opiDatabase.setOpiPriceTable(opiPrice); // opiPrice 가격 정보 데이터베이스에 넣음

                            // Version is saved only after the price table has been loaded.
                            savePref(priceUpdateTimeKey, priceVersion);

                            priceReady = true;
                            if (opiReady) {

                                GregorianCalendar calendar = new GregorianCalendar(Locale.KOREA);
                                long milliTime = calendar.getTimeInMillis();
                                AtlanSmart.prefs.edit().putLong("opiDownloadTime", milliTime).apply();
                            }

                            AppLog.logErrorTagged(opiTag, "downloadOpiPrice :: [ " + priceVersion + " ] \ub2e4\uc6b4\ub85c\ub4dc \uc644\ub8cc");
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppLog.logErrorTagged(opiTag, e.toString());
                        } finally {
                            priceDownloading = false;
                            MgrConfig.getInstance().SetOPIDrawOnNationalMap();
                            MgrConfig.getInstance().SyncOPIReadyState(isOpiReady());

                            try {
                                response.body().byteStream().close();
                            } catch (Exception e) {
                            }
                        }
                    }
                }.start();
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                AppLog.logErrorTagged(opiTag, t.toString());
                priceDownloading = false;
            }
        });
    }

    // ev 정보 서비스 다운로드 (스레드병행)
    private void downloadEvInfo() {
        if (evDownloading || evVersion.equals("")) {
            return;
        }

        evDownloading = true;
        MapServiceApi api = ServiceFactory.createLenientService(MgrConfig.getInstance().directCDNDownloadURL);

        // EV data uses downloadOpiverZip instead of getOpiverArchive, with the same four-digit
        // path rule.
        Call<ResponseBody> networkCall = api.downloadOpiverZip(digitsOf(evVersion).substring(0, 4), evVersion);
        networkCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull final Response<ResponseBody> response) {
                new Thread() {
                    @Override
                    public void run() {

                        // An unsuccessful EV response is not logged; it only clears the flag.
                        if (!response.isSuccessful() || response.body() == null) {
                            evDownloading = false;
                            return;
                        }

                        try {

                            String json = unzipAndRead(evVersion, response.body().byteStream());
                            if (json == null) {
                                return;
                            }

                            Gson gson = new Gson();
                            evInfo = gson.fromJson(json, EvInfo.class);

                            // EV data never touches opiReady, priceReady or "opiDownloadTime", yet
                            // the finally block below still syncs MgrConfig.
                            evDatabase.insertEvInfo(evInfo);

                            savePref(evUpdateTimeKey, evVersion);
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppLog.logErrorTagged(opiTag, e.toString());
                        } finally {
                            evDownloading = false;
                            MgrConfig.getInstance().SetOPIDrawOnNationalMap();
                            MgrConfig.getInstance().SyncOPIReadyState(isOpiReady());

                            try {
                                response.body().byteStream().close();
                            } catch (Exception e) {
                            }
                        }
                    }
                }.start();
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // Transport failure for EV clears the flag without logging.
                evDownloading = false;
            }
        });
    }

    // use --> onResponse
    // 응답 스트림을 zip 파일로 저장한 뒤 압축을 풀어 내용을 문자열로 읽는다
    @Nullable
    private String unzipAndRead(String fileName, InputStream resInputStream) {
        // The zip is named after the version string and written under activeRootPath; unZipPath
        // stays "" until extraction returns, which lets cleanup skip it.
        FileOutputStream fos = null;
        BufferedReader bis = null;
        String unZipPath = "";

        try {

            // The name is checked before anything is written, so a version string that resolves
            // outside the root, or is empty, fails here and the method returns null.
            if (!isInsideRoot(fileName)) {
                throw new IOException("invalid file name: " + fileName);
            }

            // An existing file with the same name is overwritten.
            fos = new FileOutputStream(AtlanPaths.activeRootPath + fileName); // zip 파일 저장

            // Copies the response in 1 KB chunks until read returns -1 at end of stream.
            int downBufferSize = 1024;
            byte[] buffer = new byte[downBufferSize];
            int bufferLength;
            while ((bufferLength = resInputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, bufferLength);
            }

            // extractZip returns the extracted file's path relative to activeRootPath, which is
            // checked the same way before being opened.
            ZipExtractor extractor = new ZipExtractor(fileName, AtlanPaths.activeRootPath); // Unzip 처리
            unZipPath = extractor.extractZip();

            if (!isInsideRoot(unZipPath)) {
                throw new IOException("invalid entry name: " + unZipPath);
            }

            File opiFile = new File(AtlanPaths.activeRootPath + unZipPath);
            bis = new BufferedReader(new InputStreamReader(new FileInputStream(opiFile), StandardCharsets.UTF_8));
            String lineStr;
            StringBuilder builder = new StringBuilder();
            // readLine drops line terminators and lines are joined with nothing between them; JSON
            // treats line breaks between tokens as whitespace, so parsing is unchanged.
            while ((lineStr = bis.readLine()) != null) {
                builder.append(lineStr);
            }

            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logErrorTagged(opiTag, "readAndUnzip :: " + e.toString());
            return null;
        } finally {
            // Cleanup deletes the zip and extracted file first, then closes the response stream,
            // the zip writer and the reader, logging but not rethrowing close errors.
            deleteFiles(fileName, unZipPath); // 임시 파일 정리
            if (resInputStream != null) {
                try {
                    resInputStream.close();
                } catch (IOException e) {
                    AppLog.logErrorTagged(opiTag, "readAndUnzip :: " + e.toString());
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    AppLog.logErrorTagged(opiTag, "readAndUnzip :: " + e.toString());
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    AppLog.logErrorTagged(opiTag, "readAndUnzip :: " + e.toString());
                }
            }
        }
    }

    /**
     * Returns the EV database singleton obtained in the constructor.
     */
    public EvDatabaseManager getEvDatabase() {
        return evDatabase;
    }

    /**
     * Returns the service and price database singleton obtained in the constructor.
     */
    public OpiDatabase getOpiDatabase() {
        return opiDatabase;
    }

    // opi 가 준비 되었다면
    public boolean isOpiReady() {
        // Needs opiFlag plus both service and price readiness; EV state is not part of it.
        return MgrConfig.getInstance().opiFlag && opiReady && priceReady;
    }

    /**
     * OPI 서비스 정보를 갱신하기 위한 메소드
     */
    public void refresh() {

        // The three checks are independent, and their downloads run in parallel on their own
        // threads; the checks can also mark data ready without downloading.
        if (isOpiUpdateNeeded()) {
            downloadOpi();
        }

        if (isPriceUpdateNeeded()) {
            // The default of true matches the one used in fetchVersionInfo, so the price method
            // follows the same setting that chose the price version field.
            if (AtlanSmart.prefs.getBoolean("KEY_MAP_OIL_INFO", true)) {
                downloadOpiPriceWithLength();
            } else {
                downloadOpiPrice();
            }
        }

        if (isEvUpdateNeeded()) {
            downloadEvInfo();
        }

        // This sync reflects state as refresh returns; each download syncs again when it finishes.
        MgrConfig.getInstance().SetOPIDrawOnNationalMap();
        MgrConfig.getInstance().SyncOPIReadyState(isOpiReady());
    }

    /**
     * Marks service and price data not ready and zeroes "opiDownloadTime"; it is called only from
     * the constructor, so readiness returns only through the update checks or finished downloads.
     */
    private void resetDownloadState() {

        opiReady = false;
        priceReady = false;

        AtlanSmart.prefs.edit().putLong("opiDownloadTime", 0).apply();
    }
}
