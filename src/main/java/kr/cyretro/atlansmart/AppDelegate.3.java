package kr.cyretro.atlansmart;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import androidx.annotation.NonNull;
import gsondata.resultUserProfile;

import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Manager.AreaFilter;
import kr.cyretro.atlansmart.Manager.DataHolder;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.Manager.MajorCode;
import kr.cyretro.atlansmart.Manager.MapDataHolder;
import kr.cyretro.atlansmart.Manager.ManagerPayload;
import kr.cyretro.atlansmart.AtlanLive.FoodSearchItem;
import kr.cyretro.atlansmart.AtlanLive.LiveSearchState;
import kr.cyretro.atlansmart.scenario.AtlanSmartDbHelper;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.PoiRecord;
import app.network.MapServiceApi;
import app.network.ServiceFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Restores cached code tables, favourites and food history from the local SQLite database into
 * shared singletons. Loader results follow one rule: false means the table is empty or a row
 * failed to parse, and the caller then deletes that table's rows. A SQLiteException or a rebuilt
 * table returns true, so nothing more is deleted.
 */
public class AppDelegate {
    
    private static final String TAG = "MappersAppDelegate";
    public static final int CATEGORY_VERSION = 0;
    public static final int CATEGORY_MAJOR = 1;
    public static final int CATEGORY_SUB = 2;
    public static final int CATEGORY_REGION = 3;
    public static final int CATEGORY_FOOD = 4;
    public static final String SMART_CONFIG_ACTION = "getsmartconfig";
    private SQLiteDatabase database;
    public boolean loaded = false;
    private String loginType = "";
    private String loginUserId = "";
    private AesCipher settings;
    
    // Loads the category tables and empties every table that could not be loaded
    private void loadCategoryCodes() {
        // All steps share one try, so a failing DELETE stops every step after it; the later tables
        // are then neither loaded nor emptied.
        try {
            if (!loadCateCodeVersion()) {
                this.database.execSQL("DELETE FROM CateCodeVersion");
            }
            if (!loadMajorCodes()) {
                this.database.execSQL("DELETE FROM CateMajorCode");
                // A version must not stay in memory beside emptied code tables, so missing major
                // or sub codes blank it even when loadCateCodeVersion succeeded.
                MapDataHolder.getInstance().codeVersion = "";
            }
            if (!loadCateSubCodes()) {
                this.database.execSQL("DELETE FROM CateSubCode");
                MapDataHolder.getInstance().codeVersion = "";
            }
        }
        catch (SQLiteException e) {
            e.printStackTrace();
        }
    }
    
    private boolean loadCateCodeVersion() {
        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery("SELECT * FROM CateCodeVersion", null);
            if (!cursor.moveToFirst()) {
                cursor.close();
                return false;
            }
            // With several rows, the last row's version wins.
            while (!cursor.isAfterLast()) {
                MapDataHolder.getInstance().codeVersion = cursor.getString(1);
                cursor.moveToNext();
            }
            return true;
        }
        catch (SQLiteException e) {
            e.printStackTrace();
            return true;
        }
        catch (IllegalStateException e) {
            // The table no longer fits the query, so it is built anew
            try {
                this.database.execSQL("DROP TABLE CateCodeVersion");
                this.database.execSQL(AtlanSmartDbHelper.getInstance().getCateCodeVersionTableSql());
                // Every rebuild in this class sets the same schema version.
                this.database.setVersion(20);
            }
            catch (SQLiteException e1) {
                e1.printStackTrace();
            }
            return true;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    /**
     * Fills MapDataHolder.mapItems from CateMajorCode; any path that loaded no row ends as false.
     */
    private boolean loadMajorCodes() {
        Cursor cursor = null;
        int count = 0;
        try {
            try {
                cursor = this.database.rawQuery("SELECT * FROM CateMajorCode", null);
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return false;
                }
                while (!cursor.isAfterLast()) {
                    final kr.cyretro.atlansmart.Manager.MajorCode item = new kr.cyretro.atlansmart.Manager.MajorCode();
                    try {
                        item.code = cursor.getInt(1);
                        item.order = cursor.getInt(2);
                        item.name = cursor.getString(3);
                        final MapDataHolder instance2 = MapDataHolder.getInstance();
                        // Rows are inserted from position 0 in table order, ahead of anything
                        // already in the list. With [A] in mapItems and rows r1, r2, the list
                        // becomes [r1, r2, A].
                        int index = count;
                        instance2.mapItems.add(index, item);
                        count = ++index;
                    }
                    catch (NumberFormatException e2) {
                        cursor.close();
                        // One bad row discards the whole list, including entries present before
                        // this call, so no partial code set is kept.
                        MapDataHolder.getInstance().mapItems.clear();
                        return false;
                    }
                    cursor.moveToNext();
                }
                cursor.close();
                return count != 0;
            }
            catch (SQLiteException e3) {
                // This true is replaced by false in finally when the error came before any row was
                // loaded.
                return true;
            }
            catch (IllegalStateException e) {
                try {
                    this.database.execSQL("DROP TABLE CateMajorCode");
                    this.database.execSQL(AtlanSmartDbHelper.getInstance().getCateMajorCodeTableSql());
                    this.database.setVersion(20);
                }
                catch (SQLiteException e1) {
                }
                return true;
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
            // Nothing loaded always ends as a failure, also over a pending error
            if (count == 0) {
                MapDataHolder.getInstance().mapItems.clear();
                return false;
            }
        }
    }
    
    /**
     * Reads only the first row of OfficeInfo; further rows are ignored.
     */
    private boolean loadOfficeInfo() {
        Cursor cursor = null;
        try {
            try {
                cursor = this.database.rawQuery("SELECT * FROM OfficeInfo", null);
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    Log.i(AppDelegate.TAG, "SQLiteDB에 회사로 아이템 없음");
                    return false;
                }
                final PoiRecord record = new PoiRecord();
                try {
                    // Values are read by position from SELECT *, so the table's column order must
                    // match these indexes; column 0 is never read.
                    record.kind = cursor.getInt(1);
                    record.x = cursor.getDouble(2);
                    record.y = cursor.getDouble(3);
                    record.entranceX = cursor.getDouble(4);
                    record.entranceY = cursor.getDouble(5);
                    record.name = cursor.getString(6);
                    record.address = cursor.getString(7);
                    record.roadAddress = cursor.getString(8);
                    record.phone = cursor.getString(9);
                    record.category = cursor.getString(10);
                    record.detailAddress = cursor.getString(11);
                    record.description = cursor.getString(12);
                    record.poiId = cursor.getInt(13);
                    record.postCode = cursor.getString(14);
                    record.subId = cursor.getInt(15);
                    record.savedTime = cursor.getLong(16);
                    record.iconType = cursor.getInt(17);
                    record.routeFlag = cursor.getInt(18);
                    record.linkId = cursor.getInt(19);
                    record.tag = cursor.getString(20);
                    FavoriteManager.getInstance().officeInfo = record;
                    return true;
                }
                catch (NumberFormatException ex) {
                    Log.e(AppDelegate.TAG, "SQLite에 즐겨찾기 로드 실패2");
                    cursor.close();
                    FavoriteManager.getInstance().favorites.clear();
                    return false;
                }
            }
            catch (SQLiteException ex3) {
                return true;
            }
            catch (IllegalStateException ex2) {
                try {
                    this.database.execSQL("DROP TABLE OfficeInfo");
                    this.database.execSQL(AtlanSmartDbHelper.getInstance().getOfficeInfoTableSql());
                    this.database.setVersion(20);
                }
                catch (SQLiteException e1) {
                }
                return true;
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    /**
     * Rows are appended to the existing items; the list is not cleared here.
     */
    private void loadFoodHistory() {
        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery("SELECT * FROM FoodHistoryInfo", null);
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }
            while (!cursor.isAfterLast()) {
                // Reads columns 0 through 8 in the order saveFoodHistory writes them; the tenth
                // value it writes, flag, is not read back.
                LiveSearchState.getInstance().items
                        .add(new FoodSearchItem(cursor.getInt(0), cursor.getInt(1), cursor.getString(2),
                        cursor.getInt(3), cursor.getLong(4), cursor.getDouble(5), cursor.getDouble(6),
                        cursor.getString(7), cursor.getInt(8)));
                cursor.moveToNext();
            }
        }
        catch (SQLiteException e) {
            e.printStackTrace();
        }
        catch (IllegalStateException e) {
            try {
                this.database.execSQL("DROP TABLE FoodHistoryInfo");
                this.database.execSQL(AtlanSmartDbHelper.getInstance().getFoodHistoryInfoTableSql());
                this.database.setVersion(20);
            }
            catch (SQLiteException e1) {
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    private boolean loadHomeInfo2() {
        Cursor cursor = null;
        try {
            try {
                // Unlike the other loaders, this one fetches the database itself when it has not
                // been set yet.
                if (this.database == null) {
                    this.database = AtlanSmartDbHelper.getInstance().getDatabase();
                }
                cursor = this.database.rawQuery("SELECT * FROM HomeInfo", null);
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    Log.i(AppDelegate.TAG, "SQLiteDB에 집으로 아이템 없음");
                    return false;
                }
                final PoiRecord exact = new PoiRecord();
                try {
                    // Same positional layout as OfficeInfo: indexes 1 to 20, column 0 unread.
                    exact.kind = cursor.getInt(1);
                    exact.x = cursor.getDouble(2);
                    exact.y = cursor.getDouble(3);
                    exact.entranceX = cursor.getDouble(4);
                    exact.entranceY = cursor.getDouble(5);
                    exact.name = cursor.getString(6);
                    exact.address = cursor.getString(7);
                    exact.roadAddress = cursor.getString(8);
                    exact.phone = cursor.getString(9);
                    exact.category = cursor.getString(10);
                    exact.detailAddress = cursor.getString(11);
                    exact.description = cursor.getString(12);
                    exact.poiId = cursor.getInt(13);
                    exact.postCode = cursor.getString(14);
                    exact.subId = cursor.getInt(15);
                    exact.savedTime = cursor.getLong(16);
                    exact.iconType = cursor.getInt(17);
                    exact.routeFlag = cursor.getInt(18);
                    exact.linkId = cursor.getInt(19);
                    exact.tag = cursor.getString(20);
                    FavoriteManager.getInstance().homeInfo = exact;
                    return true;
                }
                catch (NumberFormatException ex) {
                    Log.e(AppDelegate.TAG, "SQLite에 집으로 로드 실패2");
                    cursor.close();
                    FavoriteManager.getInstance().favorites.clear();
                    return false;
                }
            }
            catch (SQLiteException ex3) {
                return true;
            }
            catch (IllegalStateException ex2) {
                try {
                    this.database.execSQL("DROP TABLE HomeInfo");
                    this.database.execSQL(AtlanSmartDbHelper.getInstance().getHomeInfoTableSql());
                    this.database.setVersion(20);
                }
                catch (SQLiteException e1) {
                }
                return true;
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    // Loads the region tables and empties every table that could not be loaded
    private void loadRegionCodes() {
        try {
            // As in loadCategoryCodes, a failing DELETE ends the sequence and the remaining tables
            // are skipped.
            if (!loadRegionSido()) {
                this.database.execSQL("DELETE FROM RegionHCodeSido");
            }
            if (!loadRegionGungu()) {
                this.database.execSQL("DELETE FROM RegionHCodeGungu");
            }
            if (!loadRegionVersion()) {
                this.database.execSQL("DELETE FROM RegionVersion");
            }
        }
        catch (SQLiteException e) {
        }
    }
    
    /**
     * Fills DataHolder.pointList; once the first row exists it returns true unless a row fails to
     * parse.
     */
    private boolean loadRegionSido() {
        Cursor cursor = null;
        int count = 0;
        try {
            try {
                cursor = this.database.rawQuery("SELECT * FROM RegionHCodeSido", null);
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return false;
                }
                while (!cursor.isAfterLast()) {
                    final ManagerPayload item = new ManagerPayload();
                    try {
                        item.id = cursor.getInt(1);
                        item.code = cursor.getInt(2);
                        item.order = cursor.getInt(3);
                        item.name = cursor.getString(4);
                        final DataHolder instance2 = DataHolder.getInstance();
                        // Same ordering as the major codes: new rows go to the front in table
                        // order, ahead of earlier entries.
                        int index = count;
                        instance2.pointList.add(index, item);
                        count = ++index;
                    }
                    catch (NumberFormatException e2) {
                        cursor.close();
                        // A bad row empties the list, including entries from before this call.
                        DataHolder.getInstance().pointList.clear();
                        return false;
                    }
                    cursor.moveToNext();
                }
                cursor.close();
                return true;
            }
            catch (SQLiteException e3) {
                e3.printStackTrace();
                return true;
            }
            catch (IllegalStateException e) {
                try {
                    this.database.execSQL("DROP TABLE RegionHCodeSido");
                    this.database.execSQL(AtlanSmartDbHelper.getInstance().getRegionHCodeSidoTableSql());
                    this.database.setVersion(20);
                }
                catch (SQLiteException e1) {
                    e1.printStackTrace();
                }
                return true;
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    private boolean loadRegionGungu() {
        Cursor cursor = null;
        int count = 0;
        try {
            try {
                cursor = this.database.rawQuery("SELECT * FROM RegionHCodeGungu", null);
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return false;
                }
                while (!cursor.isAfterLast()) {
                    final AreaFilter item = new AreaFilter();
                    try {
                        item.code = cursor.getInt(1);
                        item.name = cursor.getString(2);
                        item.label = cursor.getString(3);
                        final DataHolder instance2 = DataHolder.getInstance();
                        // Same front-insertion order as the Sido list.
                        int index = count;
                        instance2.linkList.add(index, item);
                        count = ++index;
                    }
                    catch (NumberFormatException e2) {
                        cursor.close();
                        DataHolder.getInstance().linkList.clear();
                        return false;
                    }
                    cursor.moveToNext();
                }
                return true;
            }
            catch (SQLiteException e3) {
                e3.printStackTrace();
                return true;
            }
            catch (IllegalStateException e) {
                try {
                    this.database.execSQL("DROP TABLE RegionHCodeGungu");
                    this.database.execSQL(AtlanSmartDbHelper.getInstance().getRegionHCodeGunguTableSql());
                    this.database.setVersion(20);
                }
                catch (SQLiteException e1) {
                }
                return true;
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    private boolean loadRegionVersion() {
        Cursor cursor = null;
        try {
            try {
                cursor = this.database.rawQuery("SELECT * FROM RegionVersion", null);
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return false;
                }
                while (!cursor.isAfterLast()) {
                    // With several rows, the last row's version wins.
                    DataHolder.getInstance().dataVersion = cursor.getString(1);
                    cursor.moveToNext();
                }
                return true;
            }
            catch (SQLiteException e2) {
                return true;
            }
            catch (IllegalStateException e) {
                try {
                    this.database.execSQL("DROP TABLE RegionVersion");
                    this.database.execSQL(AtlanSmartDbHelper.getInstance().getRegionVersionTableSql());
                    this.database.setVersion(20);
                }
                catch (SQLiteException e1) {
                }
                return true;
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    // [회원 프로파일 요청]
    public void requestUserProfile(final Runnable runnable) {
        // Without this gate no request is sent and the runnable never runs.
        if (!canRequestProfile()) {
            return;
        }

        try {
            // Copied at call time, so a later login change does not alter this request's id.
            final String loginUserId = this.loginUserId;
            final MapServiceApi lenientSecureService = ServiceFactory.createLenientService(EngineSettings.getSnsSecureBase());
            // An empty id sends no request, and the runnable is never run.
            if (loginUserId.equals("")) {
                return;
            }
            lenientSecureService.getUserProfile(loginUserId)
                    .enqueue(new Callback<resultUserProfile>() {

                        @Override
                        public void onFailure(@NonNull final Call<resultUserProfile> call,
                                @NonNull final Throwable t) {
                            Log.i(AppDelegate.TAG,
                                    "ReceiveUserProfileDataRequest Fail url = " + t.toString());
                        }

                        @Override
                        public void onResponse(@NonNull final Call<resultUserProfile> call,
                                @NonNull final Response<resultUserProfile> response) {
                            // The runnable runs only after a successful response with a body, from
                            // the Retrofit callback. On failure or an error status it is never
                            // called.
                            if (response.isSuccessful() && response.body() != null) {
                                processProfile(AppDelegate.this, response.body());
                                if (runnable != null) {
                                    runnable.run();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            // Catches only errors raised while building or enqueueing the call; errors inside the
            // callbacks do not reach this handler.
            Log.e(AppDelegate.TAG,
                    "ReceiveUserProfileDataRequest UnsupportedEncodingException = " + e.toString());
        }
    }
    
    public void saveFoodHistory() {
        try {
            // A failed DELETE is ignored and the inserts still run, so old rows can remain beside
            // the new ones.
            this.database.execSQL("DELETE FROM FoodHistoryInfo");
        }
        catch (SQLiteException ignored) {
        }
        // Each row is inserted on its own, outside a transaction. A failing row is logged and
        // skipped, so the table can end up holding only part of the list.
        for (int i = 0; i < LiveSearchState.getInstance().items.size(); ++i) {
            final FoodSearchItem foodSearchItem = LiveSearchState.getInstance().items.get(i);
            try {
                // The ten placeholders must match the table's column count and order. The first
                // nine must also match the positions loadFoodHistory reads.
                this.database.execSQL("INSERT INTO FoodHistoryInfo VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?);",
                        new Object[] {foodSearchItem.id, foodSearchItem.type, foodSearchItem.name,
                        foodSearchItem.score, foodSearchItem.time, foodSearchItem.x,
                        foodSearchItem.y, foodSearchItem.address, foodSearchItem.count,
                        foodSearchItem.flag});
            }
            catch (SQLiteException ex2) {
                Log.e("devuser", "SAVE :: " + ex2.toString());
            }
        }
    }
}
