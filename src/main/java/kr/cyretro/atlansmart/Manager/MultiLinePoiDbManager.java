/*
 * Keeps the local multilingual POI SQLite database, ML_POI.db under the map path, in step with a
 * server version supplied through setServerDbVersion. checkLocalDb decides whether the file exists
 * and hands that state to LocalDbChecker. On a worker thread, the checker opens the database and
 * reads TB_VERSION. It starts a Retrofit download when the server version is higher, the file is
 * missing or the database cannot be opened. On a successful response PoiDbDownloader writes the
 * zip on another worker thread, extracts the database and deletes the zip. The static server
 * version and the instance's downloadFileName are the state shared by both inner classes.
 */
package kr.cyretro.atlansmart.Manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.Utils.AppLog;
import kr.cyretro.atlansmart.Utils.ZipExtractor;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.atlan.AtlanPaths;
import app.network.ServiceFactory;

public class MultiLinePoiDbManager {
    private static final String LOG_TAG = "MultiLinePoiDBManager";
    /**
     * Static, so one value serves every instance; 0 means no version was supplied, and
     * checkLocalDb then does nothing.
     */
    private static int serverDbVersion; // 서버에 최신 다국어 POI db버전 때리고 받아옴.
    /**
     * Set by downloadDatabase before the request and read by PoiDbDownloader to write and then
     * delete the zip.
     */
    private String downloadFileName = "";
    private final String dbFileName = "ML_POI.db";

    /**
     * Names are resolved under mapPath; an empty name is ignored, so nothing is deleted before a
     * zip name is set, and exceptions are only printed.
     */
    private void deleteFile(String filename) {
        if (!"".equals(filename)) {
            try {
                File file = new File(AtlanPaths.mapPath + filename);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must be called before checkLocalDb for any check or download to happen.
     */
    public static void setServerDbVersion(int updated) {
        serverDbVersion = updated;
    }

    /**
     * States handed from checkLocalDb to applyState, chosen only by whether the database file
     * exists.
     */
    private static final int STATE_FILE_EXISTS = 1;
    private static final int STATE_FILE_MISSING = 2;

    private static class LocalDbChecker {
        private final MultiLinePoiDbManager owner;
        private final int initialState;

        private PoiSqliteHelper helper = null;
        private SQLiteDatabase database = null;
        private final String dbNamePrefix = "ML_POI_";
        private final String zipSuffix = ".zip";

        private LocalDbChecker(MultiLinePoiDbManager owner) {
            this.owner = owner;
            this.initialState = STATE_FILE_EXISTS;
        }

        /**
         * Both callbacks are empty, so opening never adds tables or migrates; the schema must come
         * from the downloaded file.
         */
        private static class PoiSqliteHelper extends SQLiteOpenHelper {
            private PoiSqliteHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int version) {
                super(context, dbName, factory, version);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }

        private boolean openDatabase() {
            try {
                if (helper == null) {
                    // A full path as the name makes SQLiteOpenHelper open that file instead of one
                    // in the app's database directory.
                    helper = new PoiSqliteHelper(AtlanSmart.appContext, AtlanPaths.mapPath + owner.dbFileName, null, 1);
                }
                // Any open failure returns false, which makes applyState delete the file and
                // download again.
                database = helper.getReadableDatabase();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        private void applyState(int state) {
            if (state == STATE_FILE_EXISTS) {
                if (openDatabase()) {
                    Cursor cursor = null;
                    try {
                        // Only the first row's VERSION is read; an empty table leaves the file as
                        // it is and starts no download.
                        cursor = database.rawQuery("SELECT VERSION FROM TB_VERSION;", null);
                        if (cursor.moveToNext()) {
                            int mlLocalDBVersion = cursor.getInt(0);

                            AppLog.logDebugTagged(LOG_TAG, "mlLocalDBVersion : " + mlLocalDBVersion + ", serverDBVersion : " + serverDbVersion);

                            // E.g. server 12 and local 10 delete the file and request
                            // ML_POI_12.zip; an equal or lower server version keeps the local
                            // file.
                            if (serverDbVersion > mlLocalDBVersion) {
                                owner.deleteFile(owner.dbFileName);

                                downloadDatabase();
                            }
                        }
                    } catch (Exception e) {
                        // A query failure, such as a missing TB_VERSION table, deletes the file
                        // but starts no download in this pass, so the next check sees it missing.
                        e.printStackTrace();
                        owner.deleteFile(owner.dbFileName);
                    } finally {
                        if (null != cursor) {
                            cursor.close();
                        }
                        // Closing the helper also closes the database it opened.
                        if (null != helper) {
                            helper.close();
                        }
                    }
                } else {
                    AppLog.logDebugTagged(LOG_TAG, "DB 오픈실패. 파일삭제. 다운로드");

                    try {
                        owner.deleteFile(owner.dbFileName);

                        downloadDatabase();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (state == STATE_FILE_MISSING) {
                downloadDatabase();
            }
        }

        private void downloadDatabase() {
            try {
                // E.g. server version 12 gives "ML_POI_12.zip", requested from the multiLangServer
                // base URL.
                owner.downloadFileName = dbNamePrefix + serverDbVersion + zipSuffix;

                AppLog.logDebugTagged(LOG_TAG, "RetrofitService.url : " + MgrConfig.getInstance().multiLangServer + owner.downloadFileName);

                ServiceFactory.createLenientService(MgrConfig.getInstance().multiLangServer)
                    .downloadFile(owner.downloadFileName).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                            AppLog.logErrorTagged(LOG_TAG, "download onFailure");
                        }

                        @Override
                        public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                try {
                                    // The body is passed to a new downloader, which copies it on
                                    // its own worker thread.
                                    new PoiDbDownloader(owner).download(response.body());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                AppLog.logErrorTagged(LOG_TAG, "download onResponse Failed");
                            }
                        }
                    });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * applyState runs on a new cached thread pool, keeping the database open and query off the
         * caller's thread.
         */
        public void startCheck(int state) {
            Executor executor = Executors.newCachedThreadPool();
            final Handler handler = new Handler(Looper.getMainLooper());
            executor.execute(() -> applyState(state));
        }
    }

    private static class PoiDbDownloader {
        private final MultiLinePoiDbManager owner;

        private PoiDbDownloader(MultiLinePoiDbManager owner) {
            this.owner = owner;
        }

        /**
         * Copies the response stream into the zip under mapPath, extracts dbFileName with
         * ZipExtractor, then deletes the zip and closes both streams.
         */
        private void writeAndUnzip(ResponseBody body) {
            FileOutputStream filestream = null;
            InputStream inputStream;

            try {
                // If the body stream cannot be obtained, nothing is written and no zip is left to
                // delete.
                inputStream = body.byteStream();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            try {
                String output = AtlanPaths.mapPath + owner.downloadFileName;
                filestream = new FileOutputStream(output);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    filestream.write(buffer, 0, length);
                }

                new ZipExtractor(owner.dbFileName, owner.downloadFileName, AtlanPaths.mapPath).extractZip();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Runs whether or not the copy or extraction succeeded, so no zip remains after
                // either outcome.
                owner.deleteFile(owner.downloadFileName);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (filestream != null) {
                try {
                    filestream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        public void download(ResponseBody body) {
            Executor executor = Executors.newCachedThreadPool();
            executor.execute(() -> writeAndUnzip(body));
        }
    }

    public void checkLocalDb() {
        // With no server version known there is nothing to compare against, so the check is only
        // logged.
        if (serverDbVersion == 0) {
            AppLog.logDebugTagged(LOG_TAG, "serverDBVersion : " + serverDbVersion);
        } else {
            try {
                File file = new File(AtlanPaths.mapPath + dbFileName);
                int state;
                LocalDbChecker checker = new LocalDbChecker(this);
                if (file.exists()) {
                    AppLog.logDebugTagged(LOG_TAG, "mlFile Exists");
                    // Only existence is checked here; whether the file opens and its version are
                    // checked later on the worker thread.
                    state = STATE_FILE_EXISTS;
                } else {
                    AppLog.logDebugTagged(LOG_TAG, "mlFile Not Found!!!");
                    state = STATE_FILE_MISSING;
                }

                checker.startCheck(state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
