/*
 * Fetches event POI data from the service at EngineSettings.getDcsUrl, stores it in a seven-table
 * SQLite file, and passes it to native drawing code as one little-endian byte buffer. A fetch goes
 * from requestEventPoi to saveEventPoi to saveEventPoiToDb, which clears and refills the tables
 * while adding up the buffer size, and then to writeEventPoiToBuffer. loadEventPoi rebuilds the
 * same object from the tables through readEventPoi and writes it the same way. A failed fetch,
 * save or load stores and sends an empty record with result code "22" and sets the
 * KEY_EVENT_POI_SYMBOL_VERSION preference to -1. Event lists of eventType "2" also become
 * DrawableItems in MgrConfig.userEventInfos, enabled by date range, fuel setting and navigation
 * mode, and event data is read and written through one static connection opened by getDb.
 */
package kr.cyretro.atlansmart.scenario;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import androidx.annotation.NonNull;

import app.atlan.AtlanPaths;
import app.network.ServiceFactory;

import gsondata.EventPOI;
import gsondata.EventPOI.EventList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.STRUCT.DrawableItem;
import kr.cyretro.atlansmart.jni.Natives;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Helper for the event database file that also holds the fetch, save, reload and registration
 * logic for event POI data.
 */
public class UserEventDb extends SQLiteOpenHelper {
    /**
     * Set lazily by getInstance. The constructor is public, so other instances can exist, but they
     * all share the static connection in database.
     */
    public static UserEventDb instance;
    /**
     * Used only to open the bundled asset in copyDatabaseFromAssets.
     */
    private final Context context;
    /**
     * The same absolute path is used by the helper, by getDb, by the asset copy and by the
     * constructor's delete-and-retry.
     */
    public static final String databasePath = AtlanPaths.userDataPath + "UserEventDB.db";
    /**
     * Raising this makes the helper call onUpgrade, which drops and recreates every table. A file
     * carrying a higher version fails to open and is deleted by the constructor.
     */
    public static final int databaseVersion = 4;
    /**
     * Connection opened by getDb and reused afterwards by every instance. Queries and inserts on
     * event data go through it, not through the helper's own connection.
     */
    private static SQLiteDatabase database = null;

    /**
     * Ensures the file exists (copied from assets if missing), then opens it through the helper so
     * onCreate or onUpgrade can run before any getDb call.
     */
    public UserEventDb(Context context) {
        super(context, databasePath, null, databaseVersion);

        this.context = context;

        // An IOException from the asset copy is only logged, and construction continues with
        // whatever file the helper left.
        try {
            initDatabase();
        } catch (IOException e) {
            Log.e("UserEventDB", "UserEventDB Create Error");
        }

        // The default downgrade handling of SQLiteOpenHelper throws SQLiteException when the
        // file's stored version is higher than databaseVersion, which is the case the handler
        // below covers.
        try {
            getWritableDatabase();
        } catch (SQLiteException e) {
            // Deleting the file lets the retry build an empty schema through onCreate. If the
            // retry throws as well, the exception leaves the constructor.
            if(new File(databasePath).delete()) {
                Log.e("UserEventDB", "UserEventDB 버전 오류(디비버전이 코드상 버전보다 높을 경우)로 인해DB파일 삭제");
                getWritableDatabase();
            } else {
                Log.e("UserEventDB", "UserEventDB 버전 오류(디비버전이 코드상 버전보다 높을 경우)로 인해DB파일 삭제를 시도 했으나 실패");
            }
        }
    }

    /**
     * Creates the singleton on first use from AtlanSmart.appContext. The second null check inside
     * the class lock stops two threads that both saw null from each building an instance.
     */
    public static UserEventDb getInstance() {
        if (instance == null) {
            synchronized (UserEventDb.class) {
                if (instance == null) {
                    instance = new UserEventDb(AtlanSmart.appContext);
                }
            }
        }

        return instance;
    }

    /**
     * Result code "22" makes saveEventPoiToDb and writeEventPoiToBuffer skip eventList, so this
     * stores and sends a record with zero event lists.
     */
    private void saveEmptyEventPoi() {
        final EventPOI eventPOI = new EventPOI();
        eventPOI.resultCode = "22";
        saveEventPoi(eventPOI);
    }

    private boolean databaseExists() {
        File dbfile = new File(databasePath);
        return dbfile.exists();
    }

    /**
     * Overwrites databasePath with the bundled UserEventDB.db in 1 KB chunks. read returns -1 at
     * end of stream, which ends the loop.
     */
    private void copyDatabaseFromAssets() throws IOException {
        InputStream myInput = null;

        myInput = context.getAssets().open("UserEventDB.db");

        OutputStream myOutput = new FileOutputStream(databasePath);

        byte[] mBuffer = new byte[1024];
        int mLength;
        while ((mLength = myInput.read(mBuffer)) > 0) {
            myOutput.write(mBuffer, 0, mLength);
        }

        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Removes every cached event image under eventUserPath. A missing directory or any error while
     * deleting is ignored.
     */
    private void deleteCacheFiles() {
        try {
            final File eventFiles = new File(AtlanPaths.eventUserPath);
            if(!eventFiles.exists()) {
                return;
            }
            deleteRecursively(eventFiles.getAbsolutePath());
        } catch (Exception e) { }
    }

    /**
     * Fetches the event list asynchronously. Only a successful response whose resultCode is "00"
     * is stored; a network failure, an error status, an empty body or any other code goes to
     * handleEventPoiFailure.
     */
    public void requestEventPoi() {
        Call<EventPOI> call = ServiceFactory.createLenientService(EngineSettings.getDcsUrl()).requestEventList();

        call.enqueue(new Callback<EventPOI>() {
            private void saveEventPoi(EventPOI eventPOI) {
                UserEventDb.this.saveEventPoi(eventPOI);
            }

            @Override
            public void onFailure(@NonNull Call<EventPOI> call, @NonNull Throwable t) {
                handleEventPoiFailure();
            }

            @Override
            public void onResponse(@NonNull Call<EventPOI> call, @NonNull Response<EventPOI> response) {
                EventPOI eventPOI = response.body();
                if(response.isSuccessful() && eventPOI != null && eventPOI.resultCode != null && eventPOI.resultCode.equals("00")) {
                    // Saving does database and native work, so it runs on its own thread instead
                    // of the thread Retrofit delivers callbacks on, which on Android is the main
                    // thread.
                    new Thread(() -> saveEventPoi(eventPOI)).start();
                    // The version is recorded before the background save finishes, and apply
                    // writes asynchronously, unlike the commit in handleEventPoiFailure.
                    AtlanSmart.prefs.edit().putInt("KEY_EVENT_POI_SYMBOL_VERSION", MgrConfig.getInstance().mapPoiEventVersion).apply();
                } else {
                    handleEventPoiFailure();
                }
            }
        });
    }

    /**
     * Callable from any thread. The empty record is saved on a new thread, while the -1 version is
     * committed synchronously so a later read sees it at once.
     */
    public void handleEventPoiFailure() {
        new Thread(this::saveEmptyEventPoi).start();
        AtlanSmart.prefs.edit().putInt("KEY_EVENT_POI_SYMBOL_VERSION", -1).commit();
    }

    /**
     * Rebuilds eventPOI from the tables and returns the byte size stored with it. Returns -1 when
     * a query gives no cursor, when there is no summary row, or when reading throws. eventType "2"
     * lists are registered here as they are in saveEventPoiToDb.
     */
    public int readEventPoi(EventPOI eventPOI) {
        UserEventDb dbHelper = UserEventDb.getInstance();
        // getDb throws SQLiteException if the file can't be opened; loadEventPoi catches that.
        SQLiteDatabase db = dbHelper.getDb();

        if(db == null)
            return -1;

        // Each table is read as one flat stream without ORDER BY. Child rows are matched to lists
        // purely by position, relying on rows coming back in the order saveEventPoiToDb inserted
        // them.
        Cursor c = db.rawQuery("SELECT * FROM EventPOISymbol", null);

        if(c == null)
            return -1;

        Cursor eventListC = db.rawQuery("SELECT * FROM EventList", null);

        if(eventListC == null)
            return -1;

        Cursor eventC = db.rawQuery("SELECT * FROM Event", null);

        if(eventC == null)
            return -1;

        Cursor cateCodesC = db.rawQuery("SELECT * FROM CateCodes", null);

        if(cateCodesC == null)
            return -1;

        Cursor pvrFilesC = db.rawQuery("SELECT * FROM PvrFiles", null);

        if(pvrFilesC == null)
            return -1;

        Cursor eventPOIsC = db.rawQuery("SELECT * FROM EventPOIs", null);

        if(eventPOIsC == null)
            return -1;

        Cursor userEventsC = db.rawQuery("SELECT * FROM UserEvents", null);

        if(userEventsC == null)
            return -1;

        // No summary row means nothing was saved yet, or the last save failed before its final
        // insert.
        if(!c.moveToFirst()) {
            c.close();
            eventListC.close();
            eventC.close();
            cateCodesC.close();
            pvrFilesC.close();
            eventPOIsC.close();
            userEventsC.close();

            return -1;
        }

        try {
            int i, j, k, l, freeevent, svcevent;
            // Child cursors may be empty; each loop below checks isAfterLast before reading a row.
            eventListC.moveToFirst();
            eventC.moveToFirst();
            cateCodesC.moveToFirst();
            pvrFilesC.moveToFirst();
            eventPOIsC.moveToFirst();
            userEventsC.moveToFirst();

            // Column 0 of every table is the AUTOINCREMENT id, so data columns start at index 1.
            eventPOI.resultCode = c.getString(1);
            eventPOI.resultMsg = c.getString(2);
            // Sizes the array from the summary row. The loop stops early if EventList has fewer
            // rows, leaving the remaining slots null.
            int eventListSize = c.getInt(3);
            // This is totalByteSize, the byte count saveEventPoiToDb computed, and it is what the
            // method returns for writeEventPoiToBuffer.
            int eventPOISize = c.getInt(4);

            eventPOI.eventList = new EventPOI.EventList[eventListSize];

            for (i=0; i<eventListSize; i++) {
                if(eventListC.isAfterLast()) {
                    break;
                }

                eventPOI.eventList[i] = new EventPOI.EventList();
                // Numeric columns are turned back into strings through String.valueOf(getInt),
                // because the model holds these fields as Strings; as a result they are never null
                // after a reload.
                eventPOI.eventList[i].eventListSeq = String.valueOf(eventListC.getInt(1));

                // There is one Event row per EventList row, and eventC advances in step with
                // eventListC.
                eventPOI.eventList[i].event = new EventPOI.EventList.Event();
                eventPOI.eventList[i].event.eventSeq = String.valueOf(eventC.getInt(1));
                eventPOI.eventList[i].event.drawType = String.valueOf(eventC.getInt(2));
                eventPOI.eventList[i].event.serviceType = String.valueOf(eventC.getInt(3));
                eventPOI.eventList[i].event.startLevel = String.valueOf(eventC.getInt(4));
                eventPOI.eventList[i].event.endLevel = String.valueOf(eventC.getInt(5));
                eventPOI.eventList[i].event.startDay = String.valueOf(eventC.getInt(6));
                eventPOI.eventList[i].event.endDay = String.valueOf(eventC.getInt(7));
                eventPOI.eventList[i].event.eventName = eventC.getString(8);
                eventPOI.eventList[i].event.eventType = String.valueOf(eventC.getInt(9));
                eventPOI.eventList[i].event.noticeId = String.valueOf(eventC.getInt(10));
                eventC.moveToNext();

                // The counts at EventList columns 3 to 6 decide how many rows each child cursor
                // gives to this list. For example, counts 2, 0, 3 and 1 take the next two
                // CateCodes rows, no PvrFiles, three EventPOIs and one UserEvents row.
                eventPOI.eventList[i].cateCodes = new EventPOI.EventList.CateCodes[eventListC.getInt(3)];
                for (j=0; j<eventListC.getInt(3); j++) {
                    if(cateCodesC.isAfterLast()) {
                        break;
                    }

                    eventPOI.eventList[i].cateCodes[j] = new EventPOI.EventList.CateCodes();
                    eventPOI.eventList[i].cateCodes[j].cateSeq = String.valueOf(cateCodesC.getInt(1));
                    eventPOI.eventList[i].cateCodes[j].cateCode = String.valueOf(cateCodesC.getInt(2));
                    cateCodesC.moveToNext();
                }

                eventPOI.eventList[i].pvrFiles = new EventPOI.EventList.PvrFiles[eventListC.getInt(4)];
                for (k=0; k<eventListC.getInt(4); k++) {
                    if(pvrFilesC.isAfterLast()) {
                        break;
                    }

                    eventPOI.eventList[i].pvrFiles[k] = new EventPOI.EventList.PvrFiles();
                    eventPOI.eventList[i].pvrFiles[k].pvrSeq = String.valueOf(pvrFilesC.getInt(1));
                    eventPOI.eventList[i].pvrFiles[k].width = String.valueOf(pvrFilesC.getInt(2));
                    eventPOI.eventList[i].pvrFiles[k].height = String.valueOf(pvrFilesC.getInt(3));
                    eventPOI.eventList[i].pvrFiles[k].xHot = String.valueOf(pvrFilesC.getInt(4));
                    eventPOI.eventList[i].pvrFiles[k].yHot = String.valueOf(pvrFilesC.getInt(5));
                    eventPOI.eventList[i].pvrFiles[k].pvrFileSize = String.valueOf(pvrFilesC.getInt(6));
                    eventPOI.eventList[i].pvrFiles[k].pvrFileName = pvrFilesC.getString(7);
                    pvrFilesC.moveToNext();
                }

                eventPOI.eventList[i].eventPOIs = new EventPOI.EventList.EventPOIs[eventListC.getInt(5)];
                for (l=0; l<eventListC.getInt(5); l++) {
                    if(eventPOIsC.isAfterLast()) {
                        break;
                    }

                    eventPOI.eventList[i].eventPOIs[l] = new EventPOI.EventList.EventPOIs();
                    eventPOI.eventList[i].eventPOIs[l].poiSeq = String.valueOf(eventPOIsC.getInt(1));
                    eventPOI.eventList[i].eventPOIs[l].poiId = String.valueOf(eventPOIsC.getInt(2));
                    eventPOI.eventList[i].eventPOIs[l].opiId = String.valueOf(eventPOIsC.getInt(3));
                    eventPOI.eventList[i].eventPOIs[l].evSid = eventPOIsC.getString(4);
                    // x and y are stored as REAL, so they are read as doubles and kept as their
                    // decimal string form.
                    eventPOI.eventList[i].eventPOIs[l].x = String.valueOf(eventPOIsC.getDouble(5));
                    eventPOI.eventList[i].eventPOIs[l].y = String.valueOf(eventPOIsC.getDouble(6));
                    eventPOIsC.moveToNext();
                }

                eventPOI.eventList[i].userEvent = new EventPOI.EventList.UserEvent[eventListC.getInt(6)];
                for (freeevent=0; freeevent < eventListC.getInt(6); freeevent++) {
                    if(userEventsC.isAfterLast()) {
                        break;
                    }

                    eventPOI.eventList[i].userEvent[freeevent] = new EventPOI.EventList.UserEvent();
                    eventPOI.eventList[i].userEvent[freeevent].eventSeq = String.valueOf(userEventsC.getInt(1));
                    eventPOI.eventList[i].userEvent[freeevent].eventId = String.valueOf(userEventsC.getInt(2));
                    eventPOI.eventList[i].userEvent[freeevent].target = String.valueOf(userEventsC.getInt(3));
                    eventPOI.eventList[i].userEvent[freeevent].fuelType = String.valueOf(userEventsC.getInt(4));
                    eventPOI.eventList[i].userEvent[freeevent].eventUrl = userEventsC.getString(5);
                    eventPOI.eventList[i].userEvent[freeevent].symbolUrl = userEventsC.getString(6);
                    userEventsC.moveToNext();
                }
                eventListC.moveToNext();
            }
            c.close();
            eventListC.close();
            eventC.close();
            cateCodesC.close();
            pvrFilesC.close();
            eventPOIsC.close();
            userEventsC.close();

            // Registration runs only after every cursor is closed, and only for lists whose Event
            // has eventType "2".
            if (eventListSize > 0) {
                for (svcevent=0; svcevent < eventListSize; svcevent++) {
                    if("2".equals(eventPOI.eventList[svcevent].event.eventType)) {
                        registerUserEvent(eventPOI.eventList[svcevent]);
                    }
                }
            }

            return eventPOISize;
        } catch(Exception e) {
            e.printStackTrace();
            c.close();
            eventListC.close();
            eventC.close();
            cateCodesC.close();
            pvrFilesC.close();
            eventPOIsC.close();
            userEventsC.close();
            return -1;
        }
    }

    /**
     * Pushes the stored data to native code without a network request. When readEventPoi reports
     * -1, the empty record is stored and sent instead.
     */
    public void loadEventPoi() {
        try {
            EventPOI eventPOI = new EventPOI();

            int eventPOISize = readEventPoi(eventPOI);

            if(eventPOISize == -1) {
                handleEventPoiFailure();
                return;
            }

            writeEventPoiToBuffer(eventPOI, eventPOISize);
        } catch(SQLiteException e) {
            Log.e("LoadEventPOI_Error", e.toString());
        }
    }

    /**
     * Opens the file once without localized collators and caches it in the static field. Later
     * calls return the same connection regardless of which instance calls.
     */
    public SQLiteDatabase getDb() {
        if(database == null)
            database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        return database;
    }

    /**
     * Turns the first user event of a list into a DrawableItem and appends it to
     * MgrConfig.userEventInfos with enabled set from the date range and fuel rules.
     */
    public void registerUserEvent(EventList eventList) {
        // Lists without a first user event or without an Event are skipped.
        if(eventList == null || eventList.userEvent == null || eventList.userEvent.length == 0 || eventList.userEvent[0] == null || eventList.event == null) {
            return;
        }

        try {
            // x holds eventId, y holds serviceType, width and height hold the start and end day,
            // colorIndex holds noticeId, and the left and right style indexes hold target and
            // fuelType.
            DrawableItem item = new DrawableItem();
            // A value that doesn't parse as an int throws NumberFormatException, which is caught
            // at the end, so that item is never added to userEventInfos.
            item.x = Integer.parseInt(eventList.userEvent[0].eventId);
            item.width = Integer.parseInt(eventList.event.startDay);
            item.height = Integer.parseInt(eventList.event.endDay);
            item.colorIndex = Integer.parseInt(eventList.event.noticeId);
            item.y = Integer.parseInt(eventList.event.serviceType);
            item.style.setLeftIndex(Integer.parseInt(eventList.userEvent[0].target));
            item.hint = eventList.userEvent[0].eventUrl;
            item.text = eventList.userEvent[0].symbolUrl;

            // fuelType is only read when target is 1, which is also the only case where the fuel
            // rules below apply.
            if(item.style.getLeftIndex() == 1) {
                item.style.setRightIndex(Integer.parseInt(eventList.userEvent[0].fuelType));
            }

            // 오늘 날짜(yyyyMMdd)
            Calendar c = new GregorianCalendar(Locale.KOREA);
            SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
            // Today's date becomes an int of the yyyyMMdd digits, in the Korean locale's calendar.
            int curDate = Integer.parseInt(sf.format(c.getTime()));

            // The event is outside its period when today is before startDay or after endDay. Both
            // ends are inclusive, and plain int comparison works because yyyyMMdd numbers sort in
            // calendar order.
            if (item.width > curDate || item.height < curDate) { // 이벤트 기간이 아니면 넘어가자.
                item.enabled = false;

                // When serviceType has bit 8 set, the whole eventUserPath tree is cleared, not
                // only this event's folder.
                if((item.y & 8) != 0) {
                    deleteCacheFiles();
                }
            } else { // 이벤트 기간이면 연료 종류에 따라 표시 여부를 정하자.
                // Starts disabled, so only a matching rule below turns it on.
                item.enabled = false;

                if(item.style.getLeftIndex() == 1) {
                    int oilTypeNum = item.style.getRightIndex();
                    // oilClass defaults to 0x01 when the preference was never written.
                    int fuel = AtlanSmart.prefs.getInt("oilClass", 0x01);   //	차량 연료 정보

                    // Values 1 to 7 combine three groups: 1 for oilClass 0x01 or 0x04, 2 for 0x02,
                    // and 4 for 0x81. They enable the item when oilClass falls in a chosen group
                    // and the navigation mode isn't ELECTRIC. For example, 6 enables it for 0x02
                    // or 0x81 outside ELECTRIC mode.
                    switch (oilTypeNum)
                    {
                        // 0 matches no fuel, so the item stays disabled.
                        case 0:
                            break;

                        case 1:
                            if(fuel == 0x01 || fuel == 0x04 ) {
                                if(MgrConfig.getInstance().naviMode.getCurrType() != NaviModeType.ELECTRIC) {
                                    item.enabled = true;
                                }
                            }

                            break;
                        case 2:
                            if(fuel == 0x02) {
                                if(MgrConfig.getInstance().naviMode.getCurrType() != NaviModeType.ELECTRIC) {
                                    item.enabled = true;
                                }
                            }

                            break;

                        case 4:
                            if(fuel == 0x81) {
                                if(MgrConfig.getInstance().naviMode.getCurrType() != NaviModeType.ELECTRIC) {
                                    item.enabled = true;
                                }
                            }

                            break;

                        // 8 on its own ignores oilClass and enables the item only in ELECTRIC
                        // mode.
                        case 8:
                            if(MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC) {
                                item.enabled = true;
                            }

                            break;

                        case 3:
                            if(fuel == 0x01 || fuel == 0x04 || fuel == 0x02 ) {
                                if(MgrConfig.getInstance().naviMode.getCurrType() != NaviModeType.ELECTRIC) {
                                    item.enabled = true;
                                }
                            }

                            break;

                        case 6:
                            if(fuel == 0x02 || fuel == 0x81 ) {
                                if(MgrConfig.getInstance().naviMode.getCurrType() != NaviModeType.ELECTRIC) {
                                    item.enabled = true;
                                }
                            }

                            break;

                        case 5:
                            if(fuel == 0x01 || fuel == 0x04 || fuel == 0x81) {
                                if(MgrConfig.getInstance().naviMode.getCurrType() != NaviModeType.ELECTRIC) {
                                    item.enabled = true;
                                }
                            }

                            break;

                        case 7:
                            if(fuel == 0x01 || fuel == 0x04 || fuel == 0x02 || fuel == 0x81) {
                                if(MgrConfig.getInstance().naviMode.getCurrType() != NaviModeType.ELECTRIC) {
                                    item.enabled = true;
                                }
                            }

                            break;

                        // Values 9 to 15 add 8 to a 1 to 7 combination. A fuel match enables the
                        // item in any mode, and without a match ELECTRIC mode still enables it.
                        // For example, 10 with oilClass 0x01 is enabled only in ELECTRIC mode.
                        case 9:
                            if(fuel == 0x01 || fuel == 0x04) {
                                item.enabled = true;
                            } else {
                                if(MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC) {
                                    item.enabled = true;
                                }
                            }

                            break;

                        case 10:
                            if(fuel == 0x02) {
                                item.enabled = true;
                            } else {
                                if(MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC) {
                                    item.enabled = true;
                                }
                            }

                            break;

                        case 12:
                            if(fuel == 0x81) {
                                item.enabled = true;
                            } else {
                                if(MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC) {
                                    item.enabled = true;
                                }
                            }

                            break;

                        case 11:
                            if(fuel == 0x01 || fuel == 0x04 || fuel == 0x02) {
                                item.enabled = true;
                            } else {
                                if(MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC) {
                                    item.enabled = true;
                                }
                            }

                            break;

                        case 13:
                            if(fuel == 0x01 || fuel == 0x04 || fuel == 0x81) {
                                item.enabled = true;
                            } else {
                                if(MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC) {
                                    item.enabled = true;
                                }
                            }

                            break;

                        case 14:
                            if(fuel == 0x02 || fuel == 0x81) {
                                item.enabled = true;
                            } else {
                                if(MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC) {
                                    item.enabled = true;
                                }
                            }

                            break;

                        case 15:
                            if(fuel == 0x01 || fuel == 0x04 || fuel == 0x02 || fuel == 0x81) {
                                item.enabled = true;
                            } else {
                                if(MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC) {
                                    item.enabled = true;
                                }
                            }

                            break;

                        // Any fuelType outside 0 to 15 keeps the item disabled.
                        default:
                            item.enabled = false;
                            break;
                    }
                } else {
                    // Targets other than 1 are shown for the whole event period without a fuel
                    // check.
                    item.enabled = true;
                }

                // Images are fetched only for enabled items whose serviceType has bit 8 set.
                // downloadSymbolImage is called every time, while each button image is fetched
                // only when its file under eventUserPath/<eventId>/ is missing.
                if(item.enabled && (item.y & 8) != 0) {
                    ImageCache imageCache = new ImageCache(item.x);
                    imageCache.downloadSymbolImage(item);

                    try {
                        File headImage = new File(AtlanPaths.eventUserPath + item.x + "/btn_head.png");
                        File bodyImage = new File(AtlanPaths.eventUserPath + item.x + "/btn_body.png");
                        File tailImage = new File(AtlanPaths.eventUserPath + item.x + "/btn_tail.png");

                        if(!headImage.exists()) {
                            imageCache.downloadButtonImage("btn_head.png", item);
                        }

                        if(!bodyImage.exists()) {
                            imageCache.downloadButtonImage("btn_body.png", item);
                        }

                        if(!tailImage.exists()) {
                            imageCache.downloadButtonImage("btn_tail.png", item);
                        }
                    } catch (Exception e) {
                        // Any failure while checking or fetching button images wipes the image
                        // cache and keeps the item hidden.
                        deleteCacheFiles();
                        item.enabled = false;
                    }
                }
            }

            // The list is appended to without checking for an existing entry with the same
            // eventId, so registering the same list again adds a second item.
            if(MgrConfig.getInstance().userEventInfos == null) {
                MgrConfig.getInstance().userEventInfos = new ArrayList<>();
            }

            MgrConfig.getInstance().userEventInfos.add(item);
        } catch(NumberFormatException nfe) {

        }
    }

    /**
     * Serializes eventPOI little-endian into a buffer of eventPOISize bytes and hands it to native
     * code. The layout is a header (length-prefixed resultCode and resultMsg, then a list count),
     * then for each list its sequence, a constant 1, four child counts, the Event fields, and the
     * child records in the order cateCodes, pvrFiles, eventPOIs, userEvents. A size smaller than
     * the bytes written makes put throw BufferOverflowException, which the catch turns into the
     * empty record.
     */
    public void writeEventPoiToBuffer(EventPOI eventPOI, int eventPOISize) {
        try {
            // ByteBuffer.allocate zero-fills, so any bytes left unwritten at the end stay zero in
            // the array handed to native code.
            ByteBuffer byteBuffer = ByteBuffer.allocate(eventPOISize);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.clear();
            byteBuffer.position(0);
            // Strings are written as an int byte length followed by getBytes() in the platform
            // default charset; saveEventPoiToDb measures them with the same call.
            byteBuffer.putInt(eventPOI.resultCode.getBytes().length);
            byteBuffer.put(eventPOI.resultCode.getBytes());
            byteBuffer.putInt(eventPOI.resultMsg.getBytes().length);
            byteBuffer.put(eventPOI.resultMsg.getBytes());
            // Result code "22" writes a count of 0 and no lists, even if eventList is set.
            byteBuffer.putInt(eventPOI.resultCode.equals("22") ? 0 : eventPOI.eventList.length);

            if(!eventPOI.resultCode.equals("22")) {
                for(int i = 0; i < eventPOI.eventList.length; i++) {
                    EventList event = eventPOI.eventList[i];
                    int cateCodeCount = event.cateCodes == null ? 0 : event.cateCodes.length;
                    int pvrFileSize = event.pvrFiles == null ? 0 : event.pvrFiles.length;
                    int eventPOICount = event.eventPOIs == null ? 0 : event.eventPOIs.length;
                    int userEventSize = event.userEvent == null ? 0 : event.userEvent.length;

                    byteBuffer.putInt(Integer.parseInt(event.eventListSeq));
                    // This 1 corresponds to the '1' stored in the EventList eventSize column.
                    byteBuffer.putInt(1);
                    byteBuffer.putInt(cateCodeCount);
                    byteBuffer.putInt(pvrFileSize);
                    byteBuffer.putInt(eventPOICount);
                    byteBuffer.putInt(userEventSize);
                    byteBuffer.putInt(Integer.parseInt(eventPOI.eventList[i].event.eventSeq));
                    byteBuffer.putInt(Integer.parseInt(eventPOI.eventList[i].event.drawType));
                    byteBuffer.putInt(Integer.parseInt(eventPOI.eventList[i].event.serviceType));
                    byteBuffer.putInt(Integer.parseInt(eventPOI.eventList[i].event.startLevel));
                    byteBuffer.putInt(Integer.parseInt(eventPOI.eventList[i].event.endLevel));

                    EventList.Event e = eventPOI.eventList[i].event;
                    // Writes zero, one or two day ints depending on which days are non-null, so
                    // the record length varies. saveEventPoiToDb counts the same three cases.
                    if(e.startDay != null && e.endDay != null) {
                        byteBuffer.putInt(Integer.parseInt(e.startDay));
                        byteBuffer.putInt(Integer.parseInt(eventPOI.eventList[i].event.endDay));
                    } else if(e.startDay == null && e.endDay != null) {
                        byteBuffer.putInt(Integer.parseInt(e.endDay));
                    } else if(e.startDay != null && e.endDay == null) {
                        byteBuffer.putInt(Integer.parseInt(e.startDay));
                    }

                    byteBuffer.putInt(eventPOI.eventList[i].event.eventName.getBytes().length);
                    byteBuffer.put(eventPOI.eventList[i].event.eventName.getBytes());
                    byteBuffer.putInt(Integer.parseInt(eventPOI.eventList[i].event.eventType));
                    byteBuffer.putInt(Integer.parseInt(eventPOI.eventList[i].event.noticeId));

                    // Child counts were computed from the arrays with null counted as 0, so a
                    // missing array writes nothing and its count above is 0.
                    for(int j = 0; j < cateCodeCount; j++) {
                        byteBuffer.putInt(Integer.parseInt(eventPOI.eventList[i].cateCodes[j].cateSeq));
                        byteBuffer.putInt(Integer.parseInt(eventPOI.eventList[i].cateCodes[j].cateCode));
                    }

                    for(int j = 0; j < pvrFileSize ; j++) {
                        byteBuffer.putInt(Integer.parseInt(eventPOI.eventList[i].pvrFiles[j].pvrSeq));
                        byteBuffer.putInt(Integer.parseInt(eventPOI.eventList[i].pvrFiles[j].width));
                        byteBuffer.putInt(Integer.parseInt(eventPOI.eventList[i].pvrFiles[j].height));
                        byteBuffer.putInt(Integer.parseInt(eventPOI.eventList[i].pvrFiles[j].xHot));
                        byteBuffer.putInt(Integer.parseInt(eventPOI.eventList[i].pvrFiles[j].yHot));
                        byteBuffer.putInt(Integer.parseInt(eventPOI.eventList[i].pvrFiles[j].pvrFileSize));
                        byteBuffer.putInt(eventPOI.eventList[i].pvrFiles[j].pvrFileName.getBytes().length);
                        byteBuffer.put(eventPOI.eventList[i].pvrFiles[j].pvrFileName.getBytes());
                    }

                    for(int j = 0; j < eventPOICount; j++) {
                        byteBuffer.putInt(Integer.parseInt(eventPOI.eventList[i].eventPOIs[j].poiSeq));
                        byteBuffer.putInt(Integer.parseInt(eventPOI.eventList[i].eventPOIs[j].poiId));
                        byteBuffer.putInt(Integer.parseInt(eventPOI.eventList[i].eventPOIs[j].opiId));
                        byteBuffer.putDouble(Double.parseDouble(eventPOI.eventList[i].eventPOIs[j].x));
                        byteBuffer.putDouble(Double.parseDouble(eventPOI.eventList[i].eventPOIs[j].y));
                        byteBuffer.putInt(eventPOI.eventList[i].eventPOIs[j].evSid.getBytes().length);
                        byteBuffer.put(eventPOI.eventList[i].eventPOIs[j].evSid.getBytes());
                    }

                    // Only the four numeric fields go into the buffer; eventUrl and symbolUrl are
                    // not part of it.
                    for(int j = 0; j < userEventSize ; j++) {
                        byteBuffer.putInt(Integer.parseInt(eventPOI.eventList[i].userEvent[j].eventSeq));
                        byteBuffer.putInt(Integer.parseInt(eventPOI.eventList[i].userEvent[j].eventId));
                        byteBuffer.putInt(Integer.parseInt(eventPOI.eventList[i].userEvent[j].target));
                        byteBuffer.putInt(Integer.parseInt(eventPOI.eventList[i].userEvent[j].fuelType));
                    }
                }
            }

            // Passes the whole backing array, including any zero tail, to Natives.JNIModuleDraw.
            Natives.JNIModuleDraw(byteBuffer.array(), 46, null);
        } catch (Exception e) {
            // Any exception, including an unparsable number string, a null string field or a
            // buffer overflow, falls back to storing and sending the empty record.
            handleEventPoiFailure();
        }
    }

    /**
     * Rewrites all seven tables from eventPOI in one pass, adds up the byte count as it inserts,
     * and registers eventType "2" lists along the way. Returns -1 on null input, on a result other
     * than "22" without eventList, or on any exception.
     */
    public int saveEventPoiToDb(EventPOI eventPOI) {
        final SQLiteDatabase db = UserEventDb.getInstance().getDb();
        // 반환값: writeEventPoiToBuffer 에서 쓸 버퍼 크기(바이트)
        int resultCode;
        try {
            // The tables are emptied before the input is checked, so a rejected or failing save
            // still leaves no old rows behind.
            db.execSQL("DELETE FROM EventPOISymbol");
            db.execSQL("DELETE FROM EventList");
            db.execSQL("DELETE FROM Event");
            db.execSQL("DELETE FROM CateCodes");
            db.execSQL("DELETE FROM PvrFiles");
            db.execSQL("DELETE FROM EventPOIs");
            db.execSQL("DELETE FROM UserEvents");

            // && binds tighter than ||, so this rejects a null eventPOI, or a non-"22" result with
            // a null eventList. A null resultCode throws here and is caught as -1.
            if(eventPOI == null || !eventPOI.resultCode.equals("22") && eventPOI.eventList == null) {
                return -1;
            }

            // Starts at 4 for the list-count int in the header.
            resultCode = 4;

            if(!eventPOI.resultCode.equals("22")) {
                for (int i = 0; i < eventPOI.eventList.length; i++) {
                    EventList event = eventPOI.eventList[i];
                    int cateCodeCount = event.cateCodes == null ? 0 : event.cateCodes.length;
                    int pvrFileSize = event.pvrFiles == null ? 0 : event.pvrFiles.length;
                    int eventPOICount = event.eventPOIs == null ? 0 : event.eventPOIs.length;
                    int userEventSize = event.userEvent == null ? 0 : event.userEvent.length;

                    // The child counts stored here let readEventPoi know how many rows of each
                    // child table belong to this list. The id column gets its value from
                    // AUTOINCREMENT through the null.
                    db.execSQL("INSERT INTO EventList VALUES(null, ?, '1', ?, ?, ?, ?);", new Object[] {eventPOI.eventList[i].eventListSeq, cateCodeCount, pvrFileSize, eventPOICount, userEventSize});
                    // Each step adds to the byte total using 4 per int, 8 per double, and a 4-byte
                    // length prefix plus the encoded bytes per string.
                    resultCode += 4 * 6;
                    db.execSQL("INSERT INTO Event VALUES(null, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);", new Object[] {eventPOI.eventList[i].event.eventSeq, eventPOI.eventList[i].event.drawType, eventPOI.eventList[i].event.serviceType, eventPOI.eventList[i].event.startLevel, eventPOI.eventList[i].event.endLevel, eventPOI.eventList[i].event.startDay, eventPOI.eventList[i].event.endDay, eventPOI.eventList[i].event.eventName, eventPOI.eventList[i].event.eventType, eventPOI.eventList[i].event.noticeId});
                    resultCode += 4 * 7;

                    EventList.Event e = eventPOI.eventList[i].event;
                    // Adds 8 bytes when both days are set and 4 when only one is set, matching the
                    // three branches that write days in writeEventPoiToBuffer.
                    if (e.startDay != null && e.endDay != null) {
                        resultCode += 4 * 2;
                    } else if (e.startDay == null && e.endDay != null) {
                        resultCode += 4;
                    } else if (e.startDay != null && e.endDay == null) {
                        resultCode += 4;
                    }

                    resultCode += 4 * 5;
                    resultCode += 4 + eventPOI.eventList[i].event.eventName.getBytes().length;

                    for(int j = 0; j < cateCodeCount; j ++) {
                        db.execSQL("INSERT INTO CateCodes VALUES(null, ?, ?);", new Object[] {eventPOI.eventList[i].cateCodes[j].cateSeq, eventPOI.eventList[i].cateCodes[j].cateCode});
                        resultCode += 4;
                        resultCode += 4;
                    }

                    for(int j = 0; j < pvrFileSize ; j ++) {
                        db.execSQL("INSERT INTO PvrFiles VALUES(null, ?, ?, ?, ?, ?, ?, ?);", new Object[] {eventPOI.eventList[i].pvrFiles[j].pvrSeq, eventPOI.eventList[i].pvrFiles[j].width, eventPOI.eventList[i].pvrFiles[j].height, eventPOI.eventList[i].pvrFiles[j].xHot, eventPOI.eventList[i].pvrFiles[j].yHot, eventPOI.eventList[i].pvrFiles[j].pvrFileSize, eventPOI.eventList[i].pvrFiles[j].pvrFileName});
                        resultCode += 4 * 6;
                        resultCode += 4 + eventPOI.eventList[i].pvrFiles[j].pvrFileName.getBytes().length;
                    }

                    for(int j = 0; j < eventPOICount; j ++) {
                        db.execSQL("INSERT INTO EventPOIs VALUES(null, ?, ?, ?, ?, ?, ?);", new Object[] {eventPOI.eventList[i].eventPOIs[j].poiSeq, eventPOI.eventList[i].eventPOIs[j].poiId, eventPOI.eventList[i].eventPOIs[j].opiId, eventPOI.eventList[i].eventPOIs[j].evSid, eventPOI.eventList[i].eventPOIs[j].x, eventPOI.eventList[i].eventPOIs[j].y});
                        resultCode += 4 * 3;
                        resultCode += 8 * 2;
                        // For example, an EventPOIs row with evSid "AB" adds 12 + 16 + 4 + 2 = 34
                        // bytes: three ints, two doubles, a length int and two bytes.
                        resultCode += 4 + eventPOI.eventList[i].eventPOIs[j].evSid.getBytes().length;
                    }

                    for(int j = 0; j < userEventSize; j++) {
                        db.execSQL("INSERT INTO UserEvents VALUES(null, ?, ?, ?, ?, ?, ?);", new Object[] {eventPOI.eventList[i].userEvent[j].eventSeq, eventPOI.eventList[i].userEvent[j].eventId, eventPOI.eventList[i].userEvent[j].target, eventPOI.eventList[i].userEvent[j].fuelType, eventPOI.eventList[i].userEvent[j].eventUrl, eventPOI.eventList[i].userEvent[j].symbolUrl});
                        // Only the four numeric fields count, because the URLs aren't written to
                        // the buffer.
                        resultCode += 4 * 4;
                    }

                    // Registers while saving, so fetched events reach userEventInfos without a
                    // later loadEventPoi.
                    if("2".equals(eventPOI.eventList[i].event.eventType)) {
                        registerUserEvent(eventPOI.eventList[i]);
                    }
                }
            }

            // Adds the two length prefixes for resultCode and resultMsg. For example, "00" with a
            // 5-byte message adds 8 + 2 + 5 = 15 bytes.
            resultCode += 4 * 2;
            resultCode += eventPOI.resultCode.getBytes().length + eventPOI.resultMsg.getBytes().length;

            // The summary row goes in last and holds the list count and the byte total that
            // readEventPoi returns. Statements run without a transaction, so a failure earlier
            // leaves no summary row and the next load returns -1.
            db.execSQL("INSERT INTO EventPOISymbol VALUES(null, ?, ?, ?, ?);", new Object[] {eventPOI.resultCode, eventPOI.resultMsg, (eventPOI.resultCode.equals("22") ? 0 : eventPOI.eventList.length), resultCode});
        } catch(Exception e) {
            e.printStackTrace();
            return -1;
        }

        return resultCode;
    }

    /**
     * Shared entry point for fetched data and the empty record. A -1 size sends control to
     * handleEventPoiFailure, which stores the empty record on a new thread.
     */
    public void saveEventPoi(EventPOI eventPOI) {
        try {
            int eventPOISize = saveEventPoiToDb(eventPOI);

            if(eventPOISize == -1) {
                handleEventPoiFailure();

                return;
            }

            writeEventPoiToBuffer(eventPOI, eventPOISize);
        } catch(SQLiteException e) {

        }
    }

    /**
     * The helper calls this for a file without a schema version. If one CREATE fails, the
     * remaining tables are skipped silently.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(getEventPoiSymbolTableSql());
            db.execSQL(getEventListTableSql());
            db.execSQL(getEventTableSql());
            db.execSQL(getCateCodesTableSql());
            db.execSQL(getPvrFilesTableSql());
            db.execSQL(getEventPoisTableSql());
            db.execSQL(getUserEventsTableSql());
        } catch(SQLiteException e) {

        }
    }

    /**
     * Any upgrade discards all event data. Each table is dropped in its own try so one failure
     * doesn't stop the rest, then onCreate rebuilds them empty until the next save.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("UserEventDB", "UserEventDB oldVersion = " + oldVersion);
        Log.i("UserEventDB", "UserEventDB newVersion = " + newVersion);

        Log.i("UserEventDB", "dbUpgrade");

        try {
            db.execSQL("DROP TABLE IF EXISTS EventPOISymbol");
        } catch (SQLiteException e) { }

        try {
            db.execSQL("DROP TABLE IF EXISTS EventList");
        } catch (SQLiteException e) { }

        try {
            db.execSQL("DROP TABLE IF EXISTS Event");
        } catch (SQLiteException e) { }

        try {
            db.execSQL("DROP TABLE IF EXISTS CateCodes");
        } catch (SQLiteException e) { }

        try {
            db.execSQL("DROP TABLE IF EXISTS PvrFiles");
        } catch (SQLiteException e) { }

        try {
            db.execSQL("DROP TABLE IF EXISTS EventPOIs");
        } catch (SQLiteException e) { }

        try {
            db.execSQL("DROP TABLE IF EXISTS UserEvents");
        } catch (SQLiteException e) { }

        onCreate(db);
    }

    /**
     * Runs from the constructor before its getWritableDatabase call. A missing file is first
     * created and closed through the helper, then overwritten with the bundled asset; an existing
     * file is left as is.
     */
    public void initDatabase() throws IOException {
        if(!databaseExists()) {
            getWritableDatabase();
            close();

            copyDatabaseFromAssets();
        } else {
            Log.i("UserEventDB", "DATABASE EXIST");
        }
    }

    /**
     * Deletes the files and subdirectories under fileName depth first, then fileName itself.
     * Errors are ignored.
     */
    public void deleteRecursively(String fileName) {
        try {
            File file = new File(fileName);
            File[] fileArray = file.listFiles();

            // A path that lists as null or empty (a plain file, an empty or unreadable directory)
            // is left in place.
            if((fileArray != null) && (fileArray.length > 0)) {
                for(int i = 0; i < fileArray.length; i++) {
                    if(fileArray[i].isFile()) {
                        fileArray[i].delete();
                    } else {
                        deleteRecursively(fileArray[i].getPath());
                    }

                    // This second delete removes a subdirectory emptied by the recursion; for a
                    // file already deleted it just returns false.
                    fileArray[i].delete();
                }

                file.delete();
            }
        } catch(Exception e) { }
    }

    /**
     * cateSeq and cateCode sit at columns 1 and 2, the indexes readEventPoi reads.
     */
    public String getCateCodesTableSql() {
        return "CREATE TABLE CateCodes ( CateCodes_id INTEGER PRIMARY KEY AUTOINCREMENT, cateSeq INTEGER, cateCode INTEGER);";
    }

    /**
     * Columns 1 to 10 are read in order by readEventPoi. eventName at 8 is the only TEXT column,
     * and startDay and endDay at 6 and 7 come back as 0 when stored as NULL.
     */
    public String getEventTableSql() {
        return "CREATE TABLE Event ( Event_id INTEGER PRIMARY KEY AUTOINCREMENT, eventSeq INTEGER, drawType INTEGER, serviceType INTEGER, startLevel INTEGER, endLevel INTEGER, startDay INTEGER, endDay INTEGER, eventName TEXT, eventType INTEGER, noticeID INTEGER);";
    }

    /**
     * eventSize always receives '1' from saveEventPoiToDb. Columns 3 to 6 hold the child counts
     * that drive readEventPoi's loops.
     */
    public String getEventListTableSql() {
        return "CREATE TABLE EventList ( EventList_id INTEGER PRIMARY KEY AUTOINCREMENT, eventListSeq INTEGER, eventSize INTEGER, cateCodeSize INTEGER, pvrFileSize INTEGER, eventPOISize INTEGER, userEventSize INTEGER);";
    }

    /**
     * Holds one row per save: result code and message, list count, and the byte total used as the
     * buffer size.
     */
    public String getEventPoiSymbolTableSql() {
        return "CREATE TABLE EventPOISymbol ( EventPOISymbol_id INTEGER PRIMARY KEY AUTOINCREMENT, resultCode TEXT, resultMsg TEXT, eventListSize INTEGER, totalByteSize INTEGER);";
    }

    /**
     * x and y are REAL columns at 5 and 6, read back with getDouble.
     */
    public String getEventPoisTableSql() {
        return "CREATE TABLE EventPOIs ( PvrFiles_id INTEGER PRIMARY KEY AUTOINCREMENT, poiSeq INTEGER, poiId INTEGER, opiID INTEGER, evSid TEXT, x REAL, y REAL);";
    }

    /**
     * pvrFileName at column 7 is TEXT; the six numbers before it are read with getInt.
     */
    public String getPvrFilesTableSql() {
        return "CREATE TABLE PvrFiles ( PvrFiles_id INTEGER PRIMARY KEY AUTOINCREMENT, pvrSeq INTEGER, width INTEGER, height INTEGER, xHot INTEGER, yHot INTEGER, pvrFileSize INTEGER, pvrFileName TEXT);";
    }

    /**
     * eventUrl and symbolUrl at 5 and 6 are stored and reloaded, but only registerUserEvent uses
     * them.
     */
    public String getUserEventsTableSql() {
        return "CREATE TABLE UserEvents ( UserEvents_id INTEGER PRIMARY KEY AUTOINCREMENT, eventSeq INTEGER, eventID INTEGER, target INTEGER, fuelType INTEGER, eventUrl TEXT, symbolUrl TEXT);";
    }
}
