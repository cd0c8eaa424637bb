/*
 * Keeps the SQLite file EN_Voice.db in AtlanPaths.userDataPath in step with a server version
 * number set through setServerDbVersion. requestDbUpdate chooses a plain download when the file is
 * absent and a version check when it exists. DbUpdater runs that choice on a background thread. A
 * download fetches EN_Voice_<version>.zip through a Retrofit call. BodyWriter writes the body to
 * disk on another thread, unpacks it with ZipExtractor and removes the zip. zipFileName on the
 * owning instance is the state the download and the writer share.
 */
package kr.cyretro.atlansmart.Manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import app.atlan.AtlanPaths;
import app.network.ServiceFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Utils.AppLog;
import kr.cyretro.atlansmart.Utils.ZipExtractor;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MultiWaveDbManager {
    private static final String TAG = "MultiWaveDBManager";
    private final String dbFileName = "EN_Voice.db";
    /**
     * Set by downloadDatabase and read by BodyWriter; empty until a download starts.
     */
    private String zipFileName = "";

    /**
     * Request kinds for DbUpdater: TYPE_UPDATE checks the existing file's version first, and
     * TYPE_DOWNLOAD downloads without checking.
     */
    private final static int TYPE_UPDATE = 1;
    private final static int TYPE_DOWNLOAD = 2;
    /**
     * Static, so every instance shares it; 0 means no server version is known yet, and
     * requestDbUpdate then does nothing.
     */
    private static int serverDBVersion = 0;

    /**
     * Carries out one request on a background thread. It keeps its own helper and handle, and uses
     * owner for file names, deletion and zipFileName.
     */
    private static class DbUpdater {
        private final String FILE_PREFIX = "EN_Voice_";
        private final String FILE_EXTENSION = ".zip";

        private final int DB_VERSION = 1;

        private DbOpenHelper dbHelper = null;
        private SQLiteDatabase database = null;

        private final MultiWaveDbManager owner;

        /**
         * Both callbacks are empty, so opening through this helper creates and changes no tables;
         * the schema comes only from the downloaded file.
         */
        private static class DbOpenHelper extends SQLiteOpenHelper {
            private DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
                super(context, name, factory, version);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {

            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            }
        }

        private DbUpdater(MultiWaveDbManager owner) {
            this.owner = owner;
        }

        /**
         * For TYPE_UPDATE, reads VERSION from TB_VERSION and downloads only when the server
         * version is higher. With serverDBVersion 3 and a stored 2, the file is deleted and
         * EN_Voice_3.zip is requested; equal versions, or an empty TB_VERSION, leave the file
         * alone.
         */
        private void handleRequest(final int reqType) {
            if(reqType == TYPE_UPDATE) {
                if(openDatabase()) {
                    Cursor localCursor = null;
                    try {
                        localCursor = database.rawQuery("SELECT VERSION FROM TB_VERSION;", null);
                        if (localCursor.moveToNext()) {
                            int mlDBVersion = localCursor.getInt(0);
                            AppLog.logDebugTagged(TAG, "mlDBVersion : " +mlDBVersion +", serverDBVersion : " +serverDBVersion);
                            if(serverDBVersion > mlDBVersion) {
                                owner.deleteFile(owner.dbFileName);
                                downloadDatabase();
                            }
                        }
                    } catch(Exception e) {
                        // A failed query, such as a missing TB_VERSION, deletes the file without
                        // downloading, so the next requestDbUpdate takes the TYPE_DOWNLOAD path.
                        e.printStackTrace();
                        owner.deleteFile(owner.dbFileName);
                    } finally {
                        if (localCursor != null) {
                            localCursor.close();
                        }
                        // The helper is closed in every case; the download continues
                        // asynchronously and does not use this handle.
                        dbHelper.close();
                    }
                } else {
                    AppLog.logDebugTagged(TAG, "DB 오픈실패. 파일삭제. 다운로드");
                    try {
                        owner.deleteFile(owner.dbFileName);
                        downloadDatabase();
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLog.logErrorTagged(TAG, "Exception : " +e.toString());
                    }
                }
            } else if(reqType == TYPE_DOWNLOAD) {
                downloadDatabase();
            }
        }

        /**
         * Creates the helper on first use and opens the file through getReadableDatabase. It
         * returns false instead of throwing, so handleRequest can fall back to deleting the file
         * and downloading again.
         */
        private boolean openDatabase() {
            try {
                if (dbHelper == null) {
                    dbHelper = new DbOpenHelper(AtlanSmart.appContext, (AtlanPaths.userDataPath +owner.dbFileName), null, DB_VERSION);
                }

                database = dbHelper.getReadableDatabase();
            } catch(Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        /**
         * Sets the zip name from the current serverDBVersion, then queues the request. The
         * callbacks run later, so this method returns before any data arrives.
         */
        private void downloadDatabase() {
            try {
                owner.zipFileName = FILE_PREFIX +serverDBVersion +FILE_EXTENSION;
                AppLog.logDebugTagged(TAG, "RetrofitService.url : " + "http://cdn.example/Atlan3Dv2/MULTIWAVE/" + owner.zipFileName);
                Call<ResponseBody> resultBody = ServiceFactory.createLenientService("http://cdn.example/Atlan3Dv2/MULTIWAVE/").downloadFile(owner.zipFileName);

                resultBody.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        // A body is written only for a successful response that has one; HTTP
                        // errors and transport failures are logged and nothing is written.
                        if(response.isSuccessful() && response.body() != null) {
                            try {
                                new BodyWriter(owner).writeBodyAsync(response.body());
                            } catch(Exception e) {
                                e.printStackTrace();
                                AppLog.logErrorTagged(TAG, "Exception : " +e.toString());
                            }
                        } else {
                            AppLog.logErrorTagged(TAG, "download onResponse Failed");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        AppLog.logErrorTagged(TAG, "download onFailure");
                    }
                });
            } catch(Exception e) {
                e.printStackTrace();
                AppLog.logErrorTagged(TAG, "Exception : " +e.toString());
            }
        }

        /**
         * Each call makes a new cached thread pool and returns at once; handleRequest runs on that
         * pool's thread.
         */
        public void start(int reqType) {
            ExecutorService executorService = Executors.newCachedThreadPool();
            executorService.execute(()-> handleRequest(reqType));
        }
    }

    /**
     * Writes a downloaded body to disk and unpacks it on a thread of its own.
     */
    private static class BodyWriter {
        private final MultiWaveDbManager owner;

        private BodyWriter(MultiWaveDbManager owner) {
            this.owner = owner;
        }

        /**
         * Copies the stream to userDataPath plus zipFileName in 1024-byte chunks and extracts it.
         * The zip is then deleted whether or not the copy or extraction succeeded, and both
         * streams are closed last.
         */
        private void writeBody(ResponseBody responseBody) {
            InputStream inputStream;
            // If the body yields no stream, nothing is written and no zip exists to remove.
            try { inputStream = responseBody.byteStream(); }
            catch (Exception e) {
                e.printStackTrace();
                return;
            }

            FileOutputStream outputStream = null;
            try {
                String filePath = AtlanPaths.userDataPath +this.owner.zipFileName;
                outputStream = new FileOutputStream(filePath);
                byte[] buffer = new byte[1024];
                int inByte = 0;
                while ((inByte = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, inByte);
                }

                // Extraction reads the zip through the same file name just written; a failure here
                // is logged and the zip is still deleted below.
                new ZipExtractor(this.owner.dbFileName, this.owner.zipFileName, AtlanPaths.userDataPath).extractZip();
            } catch(Exception e) {
                e.printStackTrace();
                AppLog.logErrorTagged(TAG, "Exception : " +e.toString());
            }
            try {
                this.owner.deleteFile(this.owner.zipFileName);
            } catch(Exception e) {
                e.printStackTrace();
                AppLog.logErrorTagged(TAG, "Exception : " +e.toString());
            }

            try { inputStream.close(); }
            catch (IOException e) {
                AppLog.logErrorTagged(TAG, "InputStream error :: " +e.toString());
            }

            if(outputStream != null) {
                try { outputStream.close(); }
                catch (IOException e) {
                    AppLog.logErrorTagged(TAG, "FileOutputStream :: " +e.toString());
                }
            }
        }

        public void writeBodyAsync(ResponseBody responseBody) {
            ExecutorService executorService = Executors.newCachedThreadPool();
            executorService.execute(()-> writeBody(responseBody));
        }
    }

    /**
     * Deletes a file in userDataPath by name; empty names are skipped and errors are only logged.
     */
    private void deleteFile(String fileName) {
        if(!fileName.equals("")) {
            try {
                File file = new File(AtlanPaths.userDataPath +fileName);
                if (file.exists()) {
                    file.delete();
                    AppLog.logDebug(TAG);
                }
            } catch(Exception e) { e.printStackTrace(); }
        }
    }

    /**
     * Must be called with a nonzero value before requestDbUpdate does any work.
     */
    public static void setServerDbVersion(int serverDbVersion) {
        MultiWaveDbManager.serverDBVersion = serverDbVersion;
    }

    /**
     * Chooses TYPE_UPDATE when EN_Voice.db already exists and TYPE_DOWNLOAD otherwise, then hands
     * off to a new DbUpdater. The version check, download and write all happen off the caller's
     * thread.
     */
    public void requestDbUpdate() {
        if(serverDBVersion == 0) {
            AppLog.logDebugTagged(TAG, "serverDBVersion : " +serverDBVersion);
            return;
        }

        try {
            File file = new File(AtlanPaths.userDataPath +dbFileName);
            int reqType = TYPE_DOWNLOAD;
            if (file.exists()) {
                reqType = TYPE_UPDATE;
            }

            AppLog.logDebugTagged(TAG, "reqType ==> " +reqType);
            new DbUpdater(this).start(reqType);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
