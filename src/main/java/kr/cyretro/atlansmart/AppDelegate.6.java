package kr.cyretro.atlansmart;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import java.net.URLDecoder;

import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Manager.MapDataHolder;
import kr.cyretro.atlansmart.scenario.AtlanSmartDbHelper;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.PoiRecord;

/**
 * Loads category labels, recent destinations and favorites from the app's SQLite database into the
 * in-memory holders.
 */
public class AppDelegate {
    public static final int CATEGORY_SUB = 2;
    private static AppDelegate _instance;
    private AesCipher _aesCipher;
    private SQLiteDatabase _db;

    public boolean loaded = false;


    public boolean loadCateSubCodes() {
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = _db.rawQuery("SELECT * FROM CateSubCode", null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Inserts at position count, shifting any entry already there, so labels must
                    // already hold at least count entries.
                    MapDataHolder.getInstance().labels.add(count, cursor.getString(1));
                    count++;
                    cursor.moveToNext();
                }

            } else {
                cursor.close();
                return false;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (IllegalStateException e2) {
            try {
                _db.execSQL("DROP TABLE CateSubCode");
                _db.execSQL(AtlanSmartDbHelper.getInstance().getCateSubCodeTableSql());
                _db.setVersion(20);
            } catch (SQLiteException e3) {
                e3.printStackTrace();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Nothing loaded: report failure and drop any pending exception
            if (count == 0) {
                MapDataHolder.getInstance().mapItems.clear();
                return false;
            }
        }

        // Also reached after a caught SQLite or state error once at least one label was read.
        return true;
    }


    public boolean loadRecentDests() {
        Log.i("MappersAppDelegate", "LoadRecntDest 1");
        Cursor cursor = null;
        try {
            Log.i("MappersAppDelegate", "LoadRecntDest 2");
            // Opened lazily here only; the other loaders use _db as it is.
            if (_db == null) {
                _db = AtlanSmartDbHelper.getInstance().getDatabase();
            }

            boolean result;

            cursor = _db.rawQuery("SELECT * FROM RecentDest", null);

            Log.i("MappersAppDelegate", "LoadRecntDest 3");
            if (cursor.moveToFirst()) {
                // Reading stops once FavoriteManager holds 50 recent destinations or the rows run
                // out.
                while (!cursor.isAfterLast()
                        && FavoriteManager.getInstance().recentDests.size() < 50) {
                    PoiRecord recent = new PoiRecord();
                    recent._id = cursor.getInt(0);
                    recent.poiId = cursor.getInt(1);
                    recent.poiX = cursor.getDouble(2);
                    recent.poiY = cursor.getDouble(3);
                    recent.entX = cursor.getDouble(4);
                    recent.entY = cursor.getDouble(5);
                    recent.poiName = cursor.getString(6);
                    recent.subTitle = cursor.getString(7);
                    recent.lcodeAddress = cursor.getString(8);
                    recent.hcodeAddress = cursor.getString(9);
                    recent.newAddress = cursor.getString(10);
                    recent.jibunAddress = cursor.getString(11);
                    recent.buildingName = cursor.getString(12);
                    recent.distance = cursor.getInt(13);
                    recent.telNum = cursor.getString(14);
                    recent.attachedBuildingCount = cursor.getInt(15);
                    recent.registerTimeMillis = cursor.getLong(16);

                    if (!cursor.isNull(17) && !cursor.isNull(18)) {
                        Log.d("ejbaek", "LoadRecentDest t2.length > 32  MultiEntry");
                        recent.entCnt = cursor.getInt(17);
                        String coodTxt = cursor.getString(18);
                        // The text holds 2 * entCnt semicolon-separated integers read as pairs;
                        // for example entCnt 2 with "10;20;30;40" gives (10,20) and (30,40). There
                        // must be at least that many tokens and entCnt must fit in entPoiCoordArr.
                        // A non-numeric token ends the load through the NumberFormatException
                        // branch.
                        String[] token = coodTxt.split(";");

                        int k = 0;
                        for (int i = 0; i < recent.entCnt; i++) {
                            recent.entPoiCoordArr[i][0] = Integer.parseInt(token[k++]);
                            recent.entPoiCoordArr[i][1] = Integer.parseInt(token[k++]);
                        }
                    } else {
                        Log.d("ejbaek", "LoadRecentDest MultiEntry 없당.");
                        recent.entCnt = 0;
                    }

                    recent.detailType = cursor.getInt(19);
                    recent.scaledPoiX = cursor.getInt(20);
                    recent.scaledPoiY = cursor.getInt(21);

                    // A stored zero means no scaled value, so it is derived as coordinate *
                    // 524288, truncated; poiX 127.0 gives 66584576. A coordinate that truly scales
                    // to zero is recomputed to the same result.
                    if (recent.scaledPoiX == 0) {
                        recent.scaledPoiX = (int) (recent.poiX * 524288.0);
                    }
                    if (recent.scaledPoiY == 0) {
                        recent.scaledPoiY = (int) (recent.poiY * 524288.0);
                    }

                    recent.endFlag = cursor.getInt(22);
                    recent.visitCount = cursor.getInt(23);
                    recent.visitTime = cursor.getLong(24);

                    recent.eSid = cursor.getString(25);

                    // extraCode keeps its default when the column is null.
                    if (!cursor.isNull(26)) {
                        recent.extraCode = cursor.getInt(26);
                    }

                    // A copy is handed over so the record built here is not shared.
                    AppState.getInstance().addRecentDest(recent.copy());

                    cursor.moveToNext();
                }

                result = true;
            } else {
                result = false;
                Log.i("MappersAppDelegate", "LoadRecntDest 쿼리문을 날렸지만 아무것도 없었다.");
            }

            cursor.close();

            return result;
        } catch (SQLiteException e) {
            Log.e("MappersAppDelegate", "오류로 인해 SQLite에서 최근목적지 삭제 뭔일 이 다냐");
        } catch (IllegalStateException e0) {
            try {
                _db.execSQL("DROP TABLE RecentDest");
                _db.execSQL(AtlanSmartDbHelper.getInstance().getRecentDestTableSql());
                _db.setVersion(20);
            } catch (SQLiteException e2) {
            }
        } catch (NumberFormatException e) {
            cursor.close();
            FavoriteManager.getInstance().recentDests.clear();
            Log.e("MappersAppDelegate", "오류로 인해 SQLite에서 최근목적지 삭제");
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only after a caught SQLite or state error; those paths still report true.
        return true;
    }


    public boolean loadFavorites() {
        Cursor cursor = null;
        try {
            cursor = _db.rawQuery("SELECT * FROM FavoriteInfo", null);

            if (cursor.moveToFirst()) {
                // Existing favorites are replaced only when the table has at least one row; an
                // empty table leaves them untouched and returns false.
                FavoriteManager.getInstance().favorites.clear();

                while (!cursor.isAfterLast()
                        && FavoriteManager.getInstance().favorites.size() < 500) {
                    PoiRecord favorite = new PoiRecord();

                    try {
                        int iRet = 0;
                        favorite._id = cursor.getInt(iRet++);
                        favorite.poiId = cursor.getInt(iRet++);
                        favorite.poiX = cursor.getDouble(iRet++);
                        favorite.poiY = cursor.getDouble(iRet++);
                        favorite.entX = cursor.getDouble(iRet++);
                        favorite.entY = cursor.getDouble(iRet++);
                        favorite.poiName = cursor.getString(iRet++);
                        // Favorite text columns are stored URL-encoded and decoded as UTF-8; null
                        // and empty values are left as they are. A malformed escape throws into
                        // the catch below, which discards every favorite loaded so far.
                        if (favorite.poiName != null && !favorite.poiName.equals("")) {
                            favorite.poiName = URLDecoder.decode(favorite.poiName, "utf-8");
                        }

                        favorite.subTitle = cursor.getString(iRet++);
                        if (favorite.subTitle != null && !favorite.subTitle.equals("")) {
                            favorite.subTitle = URLDecoder.decode(favorite.subTitle, "utf-8");
                        }

                        favorite.lcodeAddress = cursor.getString(iRet++);
                        if (favorite.lcodeAddress != null && !favorite.lcodeAddress.equals("")) {
                            favorite.lcodeAddress = URLDecoder.decode(favorite.lcodeAddress, "utf-8");
                        }

                        favorite.hcodeAddress = cursor.getString(iRet++);
                        if (favorite.hcodeAddress != null && !favorite.hcodeAddress.equals("")) {
                            favorite.hcodeAddress = URLDecoder.decode(favorite.hcodeAddress, "utf-8");
                        }

                        favorite.newAddress = cursor.getString(iRet++);
                        if (favorite.newAddress != null && !favorite.newAddress.equals("")) {
                            favorite.newAddress = URLDecoder.decode(favorite.newAddress, "utf-8");
                        }

                        favorite.jibunAddress = cursor.getString(iRet++);
                        if (favorite.jibunAddress != null && !favorite.jibunAddress.equals("")) {
                            favorite.jibunAddress = URLDecoder.decode(favorite.jibunAddress, "utf-8");
                        }

                        favorite.buildingName = cursor.getString(iRet++);
                        if (favorite.buildingName != null && !favorite.buildingName.equals("")) {
                            favorite.buildingName = URLDecoder.decode(favorite.buildingName, "utf-8");
                        }

                        favorite.distance = cursor.getInt(iRet++);
                        favorite.telNum = cursor.getString(iRet++);
                        if (favorite.telNum != null && !favorite.telNum.equals("")) {
                            favorite.telNum = URLDecoder.decode(favorite.telNum, "utf-8");
                        }

                        favorite.attachedBuildingCount = cursor.getInt(iRet++);
                        favorite.registerTimeMillis = cursor.getLong(iRet++);
                        favorite.myPlaceId = cursor.getInt(iRet++);

                        // FavoriteInfo has one more column than RecentDest (myPlaceId), so every
                        // column after it sits one index later than in loadRecentDests.
                        if (!cursor.isNull(iRet) && !cursor.isNull(iRet + 1)) {
                            Log.d("ejbaek", "LoadRecentDest t2.length > 32  MultiEntry");
                            int i = 0;
                            int nCoordCnt = cursor.getInt(iRet++);
                            favorite.entCnt = nCoordCnt;
                            String coodTxt = cursor.getString(iRet++);
                            String[] token = coodTxt.split(";");

                            for (int j = 0; j < nCoordCnt; j++) {
                                int lat = Integer.parseInt(token[i++]);
                                int lon = Integer.parseInt(token[i++]);
                                favorite.entPoiCoordArr[j][0] = lat;
                                favorite.entPoiCoordArr[j][1] = lon;
                            }
                        } else {
                            Log.d("ejbaek", "LoadRecentDest MultiEntry 없당.");
                            favorite.entCnt = 0;
                            // Skip both entry columns so the later reads stay aligned: with
                            // myPlaceId at 17, the pair sits at 18 and 19 and detailType follows
                            // at 20.
                            iRet += 2;
                        }

                        favorite.detailType = cursor.getInt(iRet++);
                        // Unlike recent destinations, scaled coordinates of zero are kept as read.
                        favorite.scaledPoiX = cursor.getInt(iRet++);
                        favorite.scaledPoiY = cursor.getInt(iRet++);
                        favorite.endFlag = cursor.getInt(iRet++);
                        favorite.visitCount = cursor.getInt(iRet++);
                        favorite.visitTime = cursor.getLong(iRet++);

                        favorite.eSid = cursor.getString(iRet++);
                        if (favorite.eSid != null && !favorite.eSid.equals("")) {
                            favorite.eSid = URLDecoder.decode(favorite.eSid, "utf-8");
                        }

                        if (!cursor.isNull(iRet)) {
                            favorite.extraCode = cursor.getInt(iRet++);
                        }

                        Log.i("MappersAppDelegate", "SQLite에 즐겨찾기 로드 완료");
                        FavoriteManager.getInstance().favorites.add(favorite);
                        // Refreshed after every addition so the last coordinates always follow the
                        // newest favorite.
                        FavoriteManager.getInstance().updateLastCoords();
                        cursor.moveToNext();
                    } catch (Exception e) {
                        Log.e("MappersAppDelegate", "SQLite에 즐겨찾기 로드 실패2");
                        cursor.close();
                        FavoriteManager.getInstance().favorites.clear();

                        return false;
                    }
                }
            } else {
                cursor.close();
                Log.i("MappersAppDelegate", "SQLiteDB에 즐겨찾기 아이템 없음");

                return false;
            }
        } catch (SQLiteException e) {
        } catch (NullPointerException e) {
        } catch (IllegalStateException e2) {
            try {
                _db.execSQL("DROP TABLE FavoriteInfo");
                _db.execSQL(AtlanSmartDbHelper.getInstance().getFavoriteInfoTableSql());
                _db.setVersion(20);
            } catch (SQLiteException e3) {
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return true;
    }

    public boolean loadFavoriteIds() {
        Cursor cursor = null;
        try {
            cursor = _db.rawQuery("SELECT FavoriteInfo_id FROM FavoriteInfo", null);

            // An empty table returns false without changing the favorites list.
            if (cursor.moveToFirst()) {
                int orderIndex = 0;
                while (!cursor.isAfterLast()) {
                    try {
                        // Ids are matched to favorites by row position only, so this query's row
                        // order must match the order loadFavorites added them. More rows than
                        // favorites throws here, which clears the whole list and returns false.
                        FavoriteManager.getInstance().favorites.get(orderIndex++)._id = cursor.getInt(0);

                        cursor.moveToNext();
                    } catch (Exception e) {
                        Log.e("MappersAppDelegate", "SQLite에 즐겨찾기 로드 실패2");
                        cursor.close();
                        FavoriteManager.getInstance().favorites.clear();

                        return false;
                    }
                }
            } else {
                cursor.close();
                Log.i("MappersAppDelegate", "SQLiteDB에 즐겨찾기 아이템 없음");

                return false;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalStateException e2) {
            try {
                _db.execSQL("DROP TABLE FavoriteInfo");
                _db.execSQL(AtlanSmartDbHelper.getInstance().getFavoriteInfoTableSql());
                _db.setVersion(20);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return true;
    }

}
