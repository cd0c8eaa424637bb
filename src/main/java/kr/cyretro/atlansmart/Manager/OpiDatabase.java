/*
 * Keeps a local SQLite copy of opi records and per-fuel prices in a file under the user data path.
 * The schema has one opi table queried by lid and four price tables queried by id, and onUpgrade
 * drops and recreates them all, so an upgrade empties them until they are refilled. setOpiTable
 * and setOpiPriceTable replace table contents from parsed objects, using multi-row INSERT
 * statements of up to 500 rows inside transactions. selectOpi and selectOpiPrice read the data
 * back: detail rows for an lid, then a price chosen by fuel code and oid. Every accessor goes
 * through openDatabase, which lazily opens one shared connection.
 */
package kr.cyretro.atlansmart.Manager;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import app.atlan.AtlanPaths;
import gsondata.Opi;
import gsondata.OpiPrice;

import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Utils.AppLog;

public class OpiDatabase {

    private static final String TABLE_OPI = "opi";
    private static final String TABLE_OPI_PRICE = "opiprice";
    private static final String TABLE_GASOLINE = "gasoline";
    private static final String TABLE_PGASOLINE = "pgasoline";
    private static final String TABLE_DIESEL = "diesel";
    private static final String TABLE_LPG = "lpg";
    /**
     * Same string as TABLE_OPI, used only as the log tag.
     */
    private static final String TABLE_OPI_ALIAS = "opi";

    /**
     * Raising this makes the helper run onUpgrade, which rebuilds every table; setOpiTable also
     * stores it in preferences under db_version.
     */
    public static final int DB_VERSION = 3;
    public static final String DB_NAME = "opi.db";

    private static volatile OpiDatabase instance = null;

    private DbHelper dbHelper;
    private SQLiteDatabase database;

    /**
     * Drops the tables that the old schema version had: opiprice for versions 0 and 1, the four
     * fuel tables for later versions. DROP TABLE has no IF EXISTS here, so a listed table that is
     * absent makes execSQL throw.
     */
    private void dropTables(SQLiteDatabase db, int version) {
        db.execSQL("DROP TABLE " + TABLE_OPI);

        if (version <= 1) {
            db.execSQL("DROP TABLE " + TABLE_OPI_PRICE); // VERSION 0, 1
        } else {
            db.execSQL("DROP TABLE " + TABLE_GASOLINE); // VERSION 2
            db.execSQL("DROP TABLE " + TABLE_PGASOLINE); // VERSION 2
            db.execSQL("DROP TABLE " + TABLE_DIESEL); // VERSION 2
            db.execSQL("DROP TABLE " + TABLE_LPG); // VERSION 2
        }
    }

    /**
     * Maximum number of rows in one INSERT statement, used by both bulk loaders.
     */
    private final int batchSize = 500;

    private class DbHelper extends SQLiteOpenHelper {

        public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        /**
         * Creates opi (lid, pid, oid, ob, gb) with an index on pid, and four identical id/price
         * tables, each indexed on id.
         */
        private void createTables(SQLiteDatabase db) {
            // opi table
            db.execSQL("CREATE TABLE " + TABLE_OPI + " ( " +
                    "lid INTEGER NOT NULL, " +
                    "pid INTEGER, " +
                    "oid INTEGER, " +
                    "ob TEXT, " +
                    "gb TEXT" +
                    ");");
            db.execSQL("CREATE INDEX idx_opi ON " + TABLE_OPI + " (" +
                    "pid ASC" +
                    ");");

            // price table
            db.execSQL("CREATE TABLE " + TABLE_GASOLINE + " ( " +
                    "id INTEGER NOT NULL, " +
                    "price INTEGER" +
                    ");");
            db.execSQL("CREATE TABLE " + TABLE_PGASOLINE + " ( " +
                    "id INTEGER NOT NULL, " +
                    "price INTEGER" +
                    ");");
            db.execSQL("CREATE TABLE " + TABLE_DIESEL + " ( " +
                    "id INTEGER NOT NULL, " +
                    "price INTEGER" +
                    ");");
            db.execSQL("CREATE TABLE " + TABLE_LPG + " ( " +
                    "id INTEGER NOT NULL, " +
                    "price INTEGER" +
                    ");");
            db.execSQL("CREATE INDEX idx_gasoline ON " + TABLE_GASOLINE + " (" +
                    "id ASC" +
                    ");");
            db.execSQL("CREATE INDEX idx_pgasoline ON " + TABLE_PGASOLINE + " (" +
                    "id ASC" +
                    ");");
            db.execSQL("CREATE INDEX idx_diesel ON " + TABLE_DIESEL + " (" +
                    "id ASC" +
                    ");");
            db.execSQL("CREATE INDEX idx_lpg ON " + TABLE_LPG + " (" +
                    "id ASC" +
                    ");");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            AppLog.logErrorTagged("opi", "onCreate(SQLiteDatabase db)");
            createTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            AppLog.logErrorTagged("opi", "onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)");
            // Passing oldVersion lets dropTables remove exactly the tables that version created
            // before the current schema is built.
            dropTables(db, oldVersion); // 기존 테이블 삭제
            createTables(db);
        }
    }

    public static OpiDatabase getInstance() {
        if (instance == null) {
            synchronized (OpiDatabase.class) {
                if (instance == null) {
                    instance = new OpiDatabase();
                }
            }
        }
        return instance;
    }

    private OpiDatabase() {
        // The name is a full path, so the helper opens the file there instead of in the app's
        // default database directory.
        dbHelper = new DbHelper(AtlanSmart.appContext, AtlanPaths.userDataPath + DB_NAME, null, DB_VERSION);
    }

    /**
     * getWritableDatabase is called only so the helper creates or upgrades the schema; its handle
     * is not kept, and a second connection is opened on the same file without localized collators.
     * Because the method is synchronized, concurrent first calls open only one connection.
     */
    private synchronized SQLiteDatabase openDatabase() {
        if (database == null) {
            dbHelper.getWritableDatabase();
            database = SQLiteDatabase.openDatabase(AtlanPaths.userDataPath + DB_NAME, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }

        return database;
    }

    /**
     * Counts rows by loading every opi row into a cursor; returns 0 if the query fails.
     */
    int getRowCount() {
        Cursor cur = null;
        database = openDatabase();
        try {
            cur = database.rawQuery("SELECT * FROM " + TABLE_OPI, null);
            return cur.getCount();
        } catch (Exception e) {
            AppLog.logErrorTagged(TABLE_OPI_ALIAS, "getOpiTableRowCount :: " + e.toString());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return 0;
    }

    @Nullable
    public Opi.OPIDetail[] selectOpi(long lid) {
        database = openDatabase();

        Cursor cur = null;
        Opi.OPIDetail[] opi = null;

        try {
            cur = database.rawQuery("SELECT pid, oid, ob, gb FROM " + TABLE_OPI + " WHERE lid = ?;", new String[]{"" + lid});

            if (cur.getCount() == 0)
                return null;

            opi = new Opi.OPIDetail[cur.getCount()];

            int idx = 0;
            while (cur.moveToNext()) {
                // oid is read as an int and turned back into a string for the detail object.
                opi[idx] = new Opi.OPIDetail(
                        cur.getInt(0), "" + cur.getInt(1), cur.getString(2), cur.getString(3)
                );
                idx++;
            }
        } catch (Exception e) {
            AppLog.logErrorTagged(TABLE_OPI_ALIAS, "selectOpi :: " + e.toString());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return opi;
    }

    /**
     * uid picks the table: 1 is gasoline, 2 diesel, 4 pgasoline and 129 lpg. The details' oids are
     * tried in order and the first row found ends the loop. A result of 0 means no price was found
     * or the query failed.
     */
    public int selectOpiPrice(Opi.OPIDetail[] detail, int uid) {
        database = openDatabase();

        Cursor cur = null;
        int price = 0;

        try {
            StringBuilder sb = new StringBuilder("SELECT price FROM ");

            for (int i = 0; i < detail.length; i++) {
                switch (uid) {
                    case 129 :
                        sb.append(TABLE_LPG).append(" WHERE id = ?;");
                        break;

                    case 1 :
                        sb.append(TABLE_GASOLINE).append(" WHERE id = ?;");
                        break;

                    case 2 :
                        sb.append(TABLE_DIESEL).append(" WHERE id = ?;");
                        break;

                    case 4 :
                        sb.append(TABLE_PGASOLINE).append(" WHERE id = ?;");
                        break;
                    default:
                        break;
                }

                // Closes the previous iteration's cursor before it is replaced.
                if (cur != null) {
                    cur.close();
                }
                cur = database.rawQuery(sb.toString(), new String[]{"" + detail[i].oid});

                if (!cur.moveToNext())
                    continue;

                price = cur.getInt(0);
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logErrorTagged(TABLE_OPI_ALIAS, "selectOpiPrice :: " + e.toString());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return price;
    }

    /**
     * Replaces all four price tables. Rows are gathered into one builder per table, and a builder
     * runs and resets when it reaches 500 rows; a second transaction then flushes whatever is left
     * in each. Example: 1,200 gasoline entries run as two 500-row statements in the first
     * transaction and one 200-row statement in the second.
     */
    public void setOpiPriceTable(OpiPrice price) {
        database = openDatabase();

        // These deletes run before any transaction is open, so they are committed on their own
        // before the inserts start.
        database.execSQL("DELETE FROM " + TABLE_GASOLINE);
        database.execSQL("DELETE FROM " + TABLE_PGASOLINE);
        database.execSQL("DELETE FROM " + TABLE_DIESEL);
        database.execSQL("DELETE FROM " + TABLE_LPG);

        long startTimeInMillis = System.currentTimeMillis();

        final int count = 4;
        int[] batchSizes = new int[count];
        boolean[] isInsertTable = new boolean[count];
        StringBuffer[] insertQueryBuilders = new StringBuffer[count];

        for (int i = 0; i < count; i++) {
            insertQueryBuilders[i] = new StringBuffer();
        }


        database.beginTransaction();

        // tableVar is declared alongside i, but the switch sets it again for every price entry.
        for (int i = 0, tableVar = 0; i < price.tcnt; i++) {
            OpiPrice.OPIIPriceItem item = price.item[i];

            // Each prc entry holds a fuel code at index 0 and a price at index 1.
            for (int[] prc : item.prc) {

                // 기름 종류 별 테이블 구분
                StringBuilder valueQueryBuilder = new StringBuilder();
                // Fuel code to builder index. An entry with an unlisted code is skipped.
                switch (prc[0]) {
                    case 1:
                        tableVar = 0;
                        break;
                    case 4:
                        tableVar = 1;
                        break;
                    case 2:
                        tableVar = 2;
                        break;
                    case 129:
                        tableVar = 3;
                        break;
                    default:
                        continue;
                }

                // 데이터 값
                valueQueryBuilder.append("('").append(escapeSqlValue(item.id)).append("','").append(prc[1]).append("')");

                // TABLE 별 INSERT INTO 쿼리문 분리 작성
                if (!isInsertTable[tableVar]) {
                    // INSERT INTO 구문이 작성되지 않았을 경우
                    isInsertTable[tableVar] = true;
                    // The statement header is written once per batch for this table; after it,
                    // each further tuple is preceded by a comma.
                    StringBuilder insert = new StringBuilder("INSERT INTO ");

                    switch (tableVar) {

                        case 0:
                            insert.append(TABLE_GASOLINE).append(" VALUES ");
                            break;

                        case 1:
                            insert.append(TABLE_PGASOLINE).append(" VALUES ");
                            break;

                        case 2:
                            insert.append(TABLE_DIESEL).append(" VALUES ");
                            break;

                        case 3:
                            insert.append(TABLE_LPG).append(" VALUES ");
                            break;

                    }

                    insertQueryBuilders[tableVar].append(insert.toString());
                } else {
                    // INSERT INTO 구문이 작성되었을 경우
                    if (batchSizes[tableVar] != 0) {
                        insertQueryBuilders[tableVar].append(",");
                    }
                }

                // The tuple quotes id and price as strings; INTEGER column affinity stores numeric
                // text as integers.
                insertQueryBuilders[tableVar].append(valueQueryBuilder.toString());
                batchSizes[tableVar]++;

                // At 500 tuples the statement is closed and run. A failure is logged, losing only
                // that batch, and the transaction carries on.
                if (batchSizes[tableVar] == batchSize) {

                    insertQueryBuilders[tableVar].append(";");
                    try {
                        database.execSQL(insertQueryBuilders[tableVar].toString());
                    } catch (SQLException e) {
                        e.printStackTrace();
                        AppLog.logErrorTagged(TABLE_OPI_ALIAS, e.toString());
                    }

                    // Resetting the flag, the count and the builder makes the next entry for this
                    // table start a new INSERT.
                    isInsertTable[tableVar] = false;
                    batchSizes[tableVar] = 0;
                    insertQueryBuilders[tableVar].setLength(0);
                }
            }
        }

        database.setTransactionSuccessful();
        database.endTransaction();

        // The second transaction runs the last partial batch of each table.
        database.beginTransaction();
        for (int i = 0; i < count; i++) {

            insertQueryBuilders[i].append(";");

            try {
                database.execSQL(insertQueryBuilders[i].toString());
            } catch (SQLException e) {
                e.printStackTrace();
                AppLog.logErrorTagged(TABLE_OPI_ALIAS, e.toString());
            }

        }
        database.setTransactionSuccessful();
        database.endTransaction();

        long endTimeInMillis = System.currentTimeMillis();
        // Logs elapsed seconds: 2,350 ms is logged as 2.35.
        AppLog.logDebugTagged("Oil", "setOpiPriceTable endTime : " + (float)(endTimeInMillis - startTimeInMillis) / 1000);
    }


    /**
     * Replaces the opi table in one transaction, using the same 500-row batching and skipping null
     * details. The db_version preference is written only after every statement has succeeded. Any
     * exception skips setTransactionSuccessful, so endTransaction rolls back all inserts.
     */
    public void setOpiTable(Opi opi) {
        database = openDatabase();

        database.execSQL("DELETE FROM " + TABLE_OPI);
        StringBuilder queryBuilder = new StringBuilder();


        database.beginTransaction();

        int batch = 0;
        try {

            boolean isInsertTable = false;

            for (int i = 0; i < opi.tcnt; i++) {
                Opi.OPIItem item = opi.item[i];
                for (Opi.OPIDetail detail : item.item) {
                    StringBuilder valueQueryBuilder = new StringBuilder();
                    if (detail == null) {
                        continue;
                    }
                    // A missing, empty or literal "null" oid is stored as "0".
                    String oid = detail.oid == null || detail.oid.equals("") || detail.oid.equals("null") ? "0" : detail.oid;
                    valueQueryBuilder.append("('").append(item.lid).append("','").append(detail.pid).append("','").append(escapeSqlValue(oid)).append("','").append(escapeSqlValue(detail.ob)).append("','").append(escapeSqlValue(detail.gb)).append("')");

                    if (!isInsertTable) {

                        queryBuilder.append("INSERT INTO ").append(TABLE_OPI).append(" VALUES ");
                        isInsertTable = true;
                    } else {
                        // INSERT INTO 구문이 작성되었을 경우
                        if (batch != 0) {
                            queryBuilder.append(",");
                        }
                    }

                    queryBuilder.append(valueQueryBuilder.toString());
                    batch++;

                    if (batch == batchSize) {

                        queryBuilder.append(";");
                        database.execSQL(queryBuilder.toString());

                        batch = 0;
                        isInsertTable = false;
                        queryBuilder.setLength(0);
                    }
                }
            }

            // Runs the last partial batch; as a single statement it needs no trailing semicolon.
            if (queryBuilder.length() > 0) {
                database.execSQL(queryBuilder.toString());
            }

            database.setTransactionSuccessful();
            AtlanSmart.prefs.edit().putInt("db_version", DB_VERSION).apply();

        } catch (Exception e) {
            AppLog.logErrorTagged(TABLE_OPI_ALIAS, e.toString());
        } finally {

            // Commits if the transaction was marked successful above, otherwise rolls back every
            // insert; the DELETE before it stays committed either way.
            database.endTransaction();
        }
    }

    // Escapes single quotes so the value can sit inside an SQL string literal
    private static String escapeSqlValue(Object value) {
        // String.valueOf turns any value into text first, so a null value is written as the text
        // null.
        return String.valueOf(value).replace("'", "''");
    }
}
