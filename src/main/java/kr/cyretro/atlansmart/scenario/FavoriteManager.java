/*
 * Keeps the signed-in user's saved places in step with the map service. It holds an in-memory
 * favorites list plus home and office records, and mirrors them into local SQLite tables.
 * Register, delete and rename requests made through the public entry points first re-fetch the
 * server list through loadFavorites. Its response handler merges the changes into memory and the
 * database, then dispatches on the request type to registerFavorite, deleteFavorite or
 * modifyFavorite. A per-user sync timestamp and the previous user id, each in its own table,
 * decide whether the fetch starts from zero. Results reach the UI through postNotify, which runs
 * the change and refresh listeners on the UI thread, while AppState flags drive the loading
 * dialog.
 */
package kr.cyretro.atlansmart.scenario;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import gsondata.Check_Favorite_List;
import gsondata.Delete_Favorite;
import gsondata.Modify_Favorite;
import gsondata.Reg_Favorite;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppDelegate;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.FacebookEventLogger;
import kr.cyretro.atlansmart.NetworkUtils;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Manager.AtlanPopupManager;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.Manager.SearchHistoryManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.STRUCT.HistoryInfo;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.Utils.DialogHelper;

import app.network.MapServiceApi;
import app.network.ServiceFactory;
import app.atlan.AtlanPaths;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoriteManager {
    private static final int TYPE_FAVORITE = 0;
    private static final int TYPE_HOME = 1;
    private static final int TYPE_OFFICE = 2;

    private static FavoriteManager instance;

    /**
     * Newest first: a larger time sorts ahead, and equal times compare as 0, so a stable sort
     * keeps their incoming order.
     */
    public static final Comparator<HistoryInfo> HISTORY_DATE_DESC = (info, info1) -> compareByDateDesc(info, info1);
    /**
     * Orders by weekdayVisitCount, not visitCount, highest first; BY_VISIT_TIMES_DESC is the one
     * that orders by the visit counter that modifyFavorite increments.
     */
    public static Comparator<PoiRecord> BY_COUNT_DESC = (o1, o2) -> compareByCountDesc(o1, o2);
    public static final Comparator<PoiRecord> BY_REGISTER_DESC = (o1, o2) -> compareByRegisterDesc(o1, o2);
    public static Comparator<PoiRecord> BY_LAST_VISIT_DESC = (o1, o2) -> compareByLastVisitDesc(o1, o2);
    public static Comparator<PoiRecord> BY_REGISTER_ASC = (o1, o2) -> compareByRegisterAsc(o1, o2);
    public static final Comparator<PoiRecord> BY_NAME = (o1, o2) -> compareByName(o1, o2);
    /**
     * Compares sourceType, which sortDestinations overwrites with a straight-line distance from
     * the current GPS position before sorting, so this order is only meaningful right after that
     * computation.
     */
    public static final Comparator<PoiRecord> BY_DISTANCE = (o1, o2) -> compareByDistance(o1, o2);
    public static final Comparator<PoiRecord> BY_VISIT_TIMES_DESC = (o1, o2) -> compareByVisitTimesDesc(o1, o2);
    public static Comparator<PoiRecord> BY_VISIT_TIMES_ASC = (o1, o2) -> compareByVisitTimesAsc(o1, o2);
    /**
     * The LOCINFO comparators mirror the PoiRecord ones for the other record type: registration
     * time newest first, title ignoring case, distance and recommendation rank ascending.
     */
    public static Comparator<LOCINFO> BY_LOC_REGISTER = (o1, o2) -> compareByLocRegister(o1, o2);
    public static Comparator<LOCINFO> BY_LOC_TITLE = (o1, o2) -> compareByLocTitle(o1, o2);
    public static Comparator<LOCINFO> BY_LOC_DISTANCE = (o1, o2) -> compareByLocDistance(o1, o2);
    public static Comparator<LOCINFO> BY_LOC_GAS_RANK = (o1, o2) -> compareByGasRank(o1, o2);
    /**
     * Lowest price first for whichever fuel the current navigation mode uses; the fuel is looked
     * up on every comparison, so a mode change mid-sort would mix keys.
     */
    public static Comparator<LOCINFO> BY_LOC_FUEL_PRICE = (o1, o2) -> compareByFuelPrice(o1, o2);

    /**
     * Both listeners are copied into locals in fireChanged before the null check; a null listener
     * simply means nobody is told.
     */
    ChangeListener listener;
    RefreshListener refreshListener;
    /**
     * Set only by deleteSelectedFavorites and read by deleteFavorite and its callback: 0 deletes
     * the selected entries, any other value asks the server to delete everything and then wipes
     * the local tables.
     */
    int requestType;
    /**
     * Sent to the server as the registration kind. 0 means an ordinary favorite, which gets the
     * local duplicate check and the 500-entry eviction; any other value skips both.
     */
    int registerType;
    /**
     * pendingDest is the caller's record copied and stamped in registerDestination.
     * registerFavorite assigns the same object to registeringDest, and that object is what ends up
     * in favorites, homeInfo or officeInfo on success.
     */
    PoiRecord pendingDest;
    PoiRecord registeringDest;
    /**
     * Index into favorites found by modifyFavorite before the rename request; the response
     * callback reads favorites at this index, so the list must keep its order until that response
     * arrives.
     */
    int modifyIndex;
    /**
     * editCode 0 means rename, so on success the name becomes editName. Any other value is treated
     * as a visit, so the visit count and time are updated from the response instead.
     */
    int editCode;
    String editName;
    /**
     * True once a register or delete request has passed the network check, false when it was
     * refused for lack of a connection.
     */
    public boolean requestStarted = false;

    public final ArrayList<PoiRecord> recentDests = new ArrayList<PoiRecord>();
    public final ArrayList<PoiRecord> favorites = new ArrayList<PoiRecord>();
    /**
     * selectedDests and selectedKinds are built together by deleteSelectedFavorites. selectedDests
     * holds only kind-0 entries, so consumers walk selectedKinds and advance a separate index into
     * selectedDests each time they see a 0.
     */
    public final ArrayList<PoiRecord> selectedDests = new ArrayList<PoiRecord>();
    public final ArrayList<Integer> selectedKinds = new ArrayList<Integer>();
    /**
     * Filled by loadFavoritesFromStore from the search-history store, newest first, and used as
     * the third section of buildHistoryList.
     */
    public final ArrayList<HistoryInfo> favoriteHistory = new ArrayList<HistoryInfo>();
    /**
     * These three are scratch lists that buildHistoryList clears and refills on every call; they
     * carry nothing between calls.
     */
    private final ArrayList<HistoryInfo> registrationHistory = new ArrayList<HistoryInfo>();
    private final ArrayList<HistoryInfo> recentHistory = new ArrayList<HistoryInfo>();
    private final ArrayList<HistoryInfo> remainingHistory = new ArrayList<HistoryInfo>();
    public final ArrayList<PoiRecord> archivedDests = new ArrayList<PoiRecord>();
    public final ArrayList<PoiRecord> unusedDests = new ArrayList<PoiRecord>();
    /**
     * Decimal text of the last server sync value for the current user; "0" means no usable
     * previous sync, and loadFavorites forces it back to "0" after a login or a user change.
     */
    public String lastUpdateTime = "0";
    private final String insertPrefix = "INSERT INTO FavoriteInfo VALUES ";
    /**
     * Set true on almost every failure path and after several successes; this class never sets it
     * false, so other code owns the reset.
     */
    public boolean refreshNeeded = true;
    public int pendingCount = 0;
    /**
     * Toggled through setSyncEnabled; fireChanged and deleteSelectedFavorites both set it back to
     * true.
     */
    private boolean syncEnabled = true;
    final MgrConfig mgrConfig;
    final AesCipher cipher;
    /**
     * Empty PoiRecord when nothing is registered. A registered home with poiId 0 is stored as -2
     * and an office as -3, which checkFavoriteStatus undoes with Math.max(id, 0).
     */
    public PoiRecord homeInfo;
    public PoiRecord officeInfo;
    PoiRecord selectedDest;
    public final int version;
    public final SQLiteDatabase db;

    public interface ChangeListener { void onChanged(boolean success); }
    public interface RefreshListener { void onRefreshed(); }

    /**
     * Takes the cipher from the config singleton and the database handle from the helper singleton
     * once, so both must be usable before the first getInstance call; the handle is then shared by
     * every method here.
     */
    public FavoriteManager() {
        this.refreshNeeded = true;
        this.pendingCount = 0;
        this.syncEnabled = true;
        this.mgrConfig = MgrConfig.getInstance();
        this.cipher = this.mgrConfig.m_cipher;
        this.recentDests.clear();
        this.favorites.clear();
        this.homeInfo = new PoiRecord();
        this.officeInfo = new PoiRecord();
        this.selectedDest = new PoiRecord();
        this.version = 0;
        this.db = AtlanSmartDbHelper.getInstance().getDatabase();
    }

    /**
     * Lazily creates the single instance, re-checking under the class lock so two threads racing
     * on the first call build only one manager.
     */
    public static FavoriteManager getInstance() {
        if (instance == null) {
            synchronized (FavoriteManager.class) {
                if (instance == null) {
                    instance = new FavoriteManager();
                }
            }
        }
        return instance;
    }

    /**
     * Entry point for the background-thread path: the same load with async set, which also shows
     * the progress dialog and hands the response to a worker thread.
     */
    private void loadFavoritesAsync(int requestType2, boolean showErrors) {
        this.loadFavorites(requestType2, showErrors, true);
    }

    /**
     * Starts the server fetch that every register, delete and modify goes through. The request
     * carries the user id and the last sync value, and the response is merged by
     * handleFavoriteList, which then performs the operation named by requestType2. showErrors is
     * passed through to decide whether a server error toast appears.
     */
    private void loadFavorites(final int requestType2, final boolean showErrors, final boolean async) {
        try {
            // With no connection, nothing is sent: the load is marked finished with a refresh
            // still needed, the busy flag drops, and the dialog is hidden unless the app is in the
            // background.
            if (!NetworkUtils.isNetworkConnected(AtlanSmart.appContext)) {
                AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.network_timeout_error);
                AppState.getInstance().favoriteLoaded = true;
                this.refreshNeeded = true;
                AppState.getInstance().favoriteBusy = false;
                if (!AppState.getInstance().isBackground) {
                    ((Activity) AtlanSmart.appContext).runOnUiThread(() -> hideProgress());
                }
                return;
            }
            Log.i("RecentDestInfo", "favorite data load start = " + System.currentTimeMillis());
            // The progress dialog appears only for the async path and only when blogPending is
            // false; blogPending is cleared on the next line either way, so it suppresses the
            // dialog for one load at most.
            if (async && !AppState.getInstance().blogPending) {
                AppState.getInstance().favoriteBusy = true;
                if (!AppState.getInstance().isBackground) {
                    ((Activity) AtlanSmart.appContext).runOnUiThread(() -> showProgress());
                }
            }
            AppState.getInstance().blogPending = false;
            final MapServiceApi api = ServiceFactory.createLenientService(EngineSettings.getSnsSecureUrl());
            String id = MgrConfig.getInstance().m_stUserInfo.userId;
            // Reads the stored sync value for this user first, then overrides it with "0" when
            // loginAndLoad has just set AppDelegate.loaded or when the user id differs from
            // prevUserId. Example: a different user signs in, the ids differ, and the request is
            // sent from "0".
            this.loadLastUpdateTime();
            if (AppDelegate.getInstance().loaded || !MgrConfig.getInstance().m_stUserInfo.userId.equals(MgrConfig.getInstance().m_stUserInfo.prevUserId)) {
                this.lastUpdateTime = "0";
                AppDelegate.getInstance().loaded = false;
            }
            // prevUserId is reloaded from its table only after the comparison above, so that
            // comparison used whatever value was already in memory.
            this.loadPrevUser();
            String lastUpdateTime2 = this.lastUpdateTime;
            Log.i("RecentDestInfo", "내장소 조회 favorite_LastUpdateTime = " + this.lastUpdateTime);
            // enqueue returns at once; exactly one of onResponse or onFailure runs later, so the
            // flags set above stay set until that callback clears them.
            api.checkFavoriteList(id, lastUpdateTime2, Integer.toString(0)).enqueue(new Callback<Check_Favorite_List>() {
                private void restoreUi() {
                    FavoriteManager.this.postNotify(false);
                    AppState.getInstance().loadingVisible = false;
                    DialogHelper.dismissDialogsAsync();
                }

                private void handleList(Response localResponse, int requestType, boolean triggerLoad) {
                    FavoriteManager.this.handleFavoriteList(localResponse, requestType, triggerLoad);
                }

                private static void hideLoadingUi() {
                    AppState.getInstance().loadingVisible = false;
                    DialogHelper.dismissDialogsAsync();
                }

                @Override
                public void onResponse(@NonNull Call<Check_Favorite_List> localCall, @NonNull Response<Check_Favorite_List> localResponse) {
                    // In async mode the merge runs on a fresh thread, and the loading dialog below
                    // is dismissed without waiting for that thread to finish.
                    if (async) {
                        new Thread(() -> handleList(localResponse, requestType2, showErrors)).start();
                    } else {
                        FavoriteManager.this.handleFavoriteList(localResponse, requestType2, showErrors);
                    }
                    try {
                        ((Activity) AtlanSmart.appContext).runOnUiThread(() -> hideLoadingUi());
                    } catch (Exception e) {
                        Log.d("RecentDestInfo", "onResponse: e=" + e);
                    }
                }

                // A transport failure ends the load like the offline case. The listeners are told
                // false, and the toast appears only in the foreground and only when the caller
                // asked for errors.
                @Override
                public void onFailure(@NonNull Call<Check_Favorite_List> localCall, @NonNull Throwable localT) {
                    AppState.getInstance().favoriteBusy = false;
                    if (!AppState.getInstance().isBackground) {
                        ((Activity) AtlanSmart.appContext).runOnUiThread(() -> restoreUi());
                    }
                    AppState.getInstance().favoriteLoaded = true;
                    FavoriteManager.this.refreshNeeded = true;
                    if (!AppState.getInstance().isBackground && showErrors) {
                        Toast.makeText(AtlanSmart.appContext, R.string.favorite_server_err, 1).show();
                    }
                    Log.e("RecentDestInfo", "onFailure " + localT.toString());
                }
            });
        } catch (Exception e) {
            Log.e("RecentDestInfo", e.toString());
            AppState.getInstance().favoriteLoaded = true;
            this.refreshNeeded = true;
            AppState.getInstance().favoriteBusy = false;
            if (!AppState.getInstance().isBackground) {
                ((Activity) AtlanSmart.appContext).runOnUiThread(() -> this.hideProgressAndNotify());
            }
        }
    }

    /**
     * Merges one server response into the favorites list, the FavoriteInfo table and the home and
     * office records. Each item's isHomeCom picks the target (0 favorite, 1 home, 2 office) and
     * its type picks the action ("reg" adds, anything else removes). Afterwards it continues the
     * pending operation by requestType2. favoriteLoaded is set true on every exit, and exceptions
     * are swallowed into a failure notice.
     */
    private void handleFavoriteList(Response<Check_Favorite_List> localResponse, int requestType2, boolean triggerLoad) {
        Log.d("dev_sync", "favorite_Check_RSP: m_bRecentPositionFlag=" + AppState.getInstance().recentPositionFlag);
        try {
            final Check_Favorite_List localRSP = localResponse.body();
            // An unsuccessful HTTP status, an empty body or isok equal to 0 all count as failure.
            // The UI is only touched when recentPositionFlag is set, and the toast also needs
            // triggerLoad. An isok that is not a number throws and is handled by the catch below.
            if (!localResponse.isSuccessful() || localRSP == null || Integer.parseInt(localRSP.isok) == 0) {
                AppState.getInstance().favoriteLoaded = true;
                this.refreshNeeded = true;
                AppState.getInstance().favoriteBusy = false;
                if (AppState.getInstance().recentPositionFlag) {
                    ((Activity) AtlanSmart.appContext).runOnUiThread(() -> clearRequestFlags());
                    if (triggerLoad) {
                        ((Activity) AtlanSmart.appContext).runOnUiThread(() -> showServerError());
                    }
                    this.postNotify(false);
                }
                return;
            }
            // The server's last_update is stored before the merge; updateLastUpdateTime writes it
            // only when it is larger than the current value.
            this.updateLastUpdateTime(localRSP.last_update);
            // "FULL" means the response replaces everything, so both local tables and memory are
            // emptied first. Any other value leaves the existing entries and only applies the
            // listed changes.
            if (localRSP.isFullSub.equals("FULL")) {
                Log.i("RecentDestInfo", "담아둔곳 조회 옵션 = FULL");
                this.clearLocalFavorites();
            } else {
                Log.i("RecentDestInfo", "담아둔곳 조회 옵션 = SUB");
            }
            final ArrayList list = localRSP.getList();
            Log.i("RecentDestInfo", "내장소 조회 아이템 개수 = " + list.size());
            Log.i("RecentDestInfo", "favorite data load sort start = " + System.currentTimeMillis());
            // Rows for new favorites are collected into one multi-row INSERT. The string is
            // compared with its starting text to tell whether anything has been queued.
            String insertSql = "INSERT INTO FavoriteInfo VALUES ";
            boolean isFirstInsertValue = true;
            for (int i = 0; i < list.size(); i++) {
                // Items that are null or have no type are skipped without any effect.
                if (list.get(i) != null && ((PoiRecord) list.get(i)).type != null) {
                    if (((PoiRecord) list.get(i)).isHomeCom == 0) {
                        // coordinates are matched in the scaled integer space with a tolerance of 5
                        int scaledX = (int) (((PoiRecord) list.get(i)).poiX * 524288.0);
                        int scaledY = (int) (((PoiRecord) list.get(i)).poiY * 524288.0);
                        // A non-"reg" favorite item removes the first local entry that matches it,
                        // from both the table and the list, and adds nothing. Here the stored
                        // scaled coordinates are compared as they are, without recomputing them.
                        if (!((PoiRecord) list.get(i)).type.equals("reg")) {
                            for (int j = 0; j < this.favorites.size(); j++) {
                                // Match rule used throughout this class: a nonzero poiId matches
                                // on id alone. A zero poiId needs a favorite whose id is also 0
                                // and whose scaled X and Y both lie within 5 of this item's,
                                // inclusive.
                                if (((PoiRecord) list.get(i)).poiId != 0
                                        ? ((PoiRecord) list.get(i)).poiId == this.favorites.get(j).poiId
                                        : ((PoiRecord) list.get(i)).poiId == this.favorites.get(j).poiId
                                        && scaledX - 5 <= this.favorites.get(j).scaledPoiX && this.favorites.get(j).scaledPoiX <= scaledX + 5
                                        && scaledY - 5 <= this.favorites.get(j).scaledPoiY && this.favorites.get(j).scaledPoiY <= scaledY + 5) {
                                    this.db.execSQL("DELETE FROM FavoriteInfo WHERE m_nPoiID = '" + this.favorites.get(j).poiId + "' AND (m_nPoiCoordX = '" + this.favorites.get(j).poiX + "') AND (m_nPoiCoordY = '" + this.favorites.get(j).poiY + "')");
                                    this.favorites.remove(j);
                                    break;
                                }
                            }
                            // Removal items skip the add and the 500 check below.
                            continue;
                        }
                        // Once the list holds 500 entries the whole loop stops, so no later item
                        // in this response is processed, including home and office items.
                        if (this.favorites.size() >= 500) {
                            break;
                        }
                        // Only a partial response can contain a newer copy of an entry already
                        // held. The old copy is dropped so the item can be re-added below without
                        // a duplicate; after a FULL clear the list started empty.
                        if (localRSP.isFullSub.equals("SUB")) {
                            for (int j = 0; j < this.favorites.size(); j++) {
                                // Scaled coordinates are refreshed from poiX and poiY before each
                                // comparison, so an entry loaded without them still matches
                                // correctly.
                                this.favorites.get(j).scaledPoiX = (int) (this.favorites.get(j).poiX * 524288.0);
                                this.favorites.get(j).scaledPoiY = (int) (this.favorites.get(j).poiY * 524288.0);
                                if (((PoiRecord) list.get(i)).poiId != 0
                                        ? ((PoiRecord) list.get(i)).poiId == this.favorites.get(j).poiId
                                        : ((PoiRecord) list.get(i)).poiId == this.favorites.get(j).poiId
                                        && scaledX - 5 <= this.favorites.get(j).scaledPoiX && this.favorites.get(j).scaledPoiX <= scaledX + 5
                                        && scaledY - 5 <= this.favorites.get(j).scaledPoiY && this.favorites.get(j).scaledPoiY <= scaledY + 5) {
                                    // Queued rows are written before the DELETE, so a row queued
                                    // earlier in this same response is already in the table when
                                    // the DELETE looks for it.
                                    if (!insertSql.equals("INSERT INTO FavoriteInfo VALUES ")) {
                                        insertSql = insertSql + ";";
                                        this.db.execSQL(insertSql);
                                        insertSql = "INSERT INTO FavoriteInfo VALUES ";
                                        isFirstInsertValue = true;
                                    }
                                    this.db.execSQL("DELETE FROM FavoriteInfo WHERE m_nPoiID = '" + this.favorites.get(j).poiId + "' AND (m_nPoiCoordX = '" + this.favorites.get(j).poiX + "') AND (m_nPoiCoordY = '" + this.favorites.get(j).poiY + "')");
                                    this.favorites.remove(j);
                                    break;
                                }
                            }
                        }
                        // The record is added to memory even if its SQL text cannot be built; in
                        // that case it is simply not queued for the table.
                        this.favorites.add((PoiRecord) list.get(i));
                        String insertValues = toInsertValues((PoiRecord) list.get(i));
                        if (insertValues.isEmpty()) {
                            continue;
                        }
                        // The first row follows the prefix directly; later rows are joined with a
                        // newline and comma, giving "INSERT ... VALUES (a)\n, (b)".
                        if (isFirstInsertValue) {
                            insertSql = insertSql + insertValues;
                            isFirstInsertValue = false;
                        } else {
                            insertSql = insertSql + "\n, " + insertValues;
                        }
                    } else if (((PoiRecord) list.get(i)).isHomeCom == 1) {
                        // A "reg" home item becomes homeInfo and replaces the single HomeInfo row.
                        // A poiId of 0 is stored as -2 so it differs from the empty default
                        // record.
                        if (((PoiRecord) list.get(i)).type.equals("reg")) {
                            this.homeInfo = (PoiRecord) list.get(i);
                            if (this.homeInfo.poiId == 0) {
                                this.homeInfo.poiId = -2;
                            }
                            this.saveHomeInfo(this.homeInfo);
                        } else {
                            // Any other home type clears the home: memory gets an empty record and
                            // the table is emptied.
                            this.homeInfo = new PoiRecord();
                            this.db.execSQL("DELETE FROM HomeInfo");
                        }
                    } else if (((PoiRecord) list.get(i)).isHomeCom == 2) {
                        if (((PoiRecord) list.get(i)).type.equals("reg")) {
                            this.officeInfo = (PoiRecord) list.get(i);
                            if (this.officeInfo.poiId == 0) {
                                this.officeInfo.poiId = -3;
                            }
                            this.saveOfficeInfo(this.officeInfo);
                        } else {
                            this.officeInfo = new PoiRecord();
                            this.db.execSQL("DELETE FROM OfficeInfo");
                        }
                    }
                }
            }
            // Writes whatever is still queued as one statement, then asks AppDelegate to load
            // favorites. That call happens only when at least one row was queued here.
            if (!insertSql.equals("INSERT INTO FavoriteInfo VALUES ")) {
                long startTime = System.currentTimeMillis();
                insertSql = insertSql + ";";
                this.db.execSQL(insertSql);
                Log.i("RecentDestInfo", "쿼리문 속도 = " + (System.currentTimeMillis() - startTime));
                AppDelegate.getInstance().loadFavorites();
            }
            Log.i("RecentDestInfo", "favorite data load sort end = " + System.currentTimeMillis());
            // requestType2 says what to do with the fresh list: 1 register, 2 delete, 3 modify;
            // any other value just reports success, and only when recentPositionFlag is set.
            if (requestType2 == 1) {
                // Registers directly unless an ordinary favorite is being added to a list holding
                // exactly 500. In that case one entry is deleted on the server first, and
                // registration follows from deleteOverflowEntry's callback.
                if (this.registerType != 0 || this.favorites.size() != 500) {
                    this.registerFavorite();
                } else {
                    // list is full: drop the least used entry before registering
                    Collections.sort(this.favorites, BY_VISIT_TIMES_DESC);
                    // Builds an eviction order: visited entries by visit count descending, then
                    // unvisited entries by registration time newest first. The last slot is
                    // therefore the oldest-registered unvisited entry, or the least-visited entry
                    // when every entry has visits.
                    final ArrayList<PoiRecord> reordered = new ArrayList<PoiRecord>();
                    for (int i = 0; i < this.favorites.size(); i++) {
                        if (this.favorites.get(i).visitCount != 0) {
                            reordered.add(this.favorites.get(i).copy());
                        }
                    }
                    // The second sort re-orders favorites itself, but the visited copies were
                    // already taken in the first order, so only the unvisited part depends on
                    // registration time.
                    Collections.sort(this.favorites, BY_REGISTER_DESC);
                    for (int i = 0; i < this.favorites.size(); i++) {
                        if (this.favorites.get(i).visitCount == 0) {
                            reordered.add(this.favorites.get(i).copy());
                        }
                    }
                    // The list is rebuilt from copies, so references to the old record objects
                    // held elsewhere no longer point into favorites.
                    this.favorites.clear();
                    for (int i = 0; i < reordered.size(); i++) {
                        this.favorites.add(reordered.get(i));
                    }
                    // Every entry has visitCount either zero or nonzero, so the rebuilt list still
                    // has 500 entries and index 499 exists. That entry is the one removed.
                    this.deleteOverflowEntry(this.favorites.get(499));
                }
            } else if (requestType2 == 2) {
                // Deletes and renames match entries by id and coordinates, so the sort here only
                // fixes the display order before the request is sent.
                this.sortDestinations();
                this.deleteFavorite();
            } else if (requestType2 == 3) {
                this.sortDestinations();
                this.modifyFavorite();
            } else if (AppState.getInstance().recentPositionFlag) {
                this.postNotify(true);
                ((Activity) AtlanSmart.appContext).runOnUiThread(() -> resetRequestFlags());
            }
            AppState.getInstance().favoriteLoaded = true;
            Log.i("RecentDestInfo", "favorite data load end = " + System.currentTimeMillis());
        } catch (Exception e) {
            AppState.getInstance().favoriteLoaded = true;
            this.refreshNeeded = true;
            AppState.getInstance().favoriteBusy = false;
            if (AppState.getInstance().recentPositionFlag) {
                ((Activity) AtlanSmart.appContext).runOnUiThread(() -> this.notifyFailure());
            }
        }
    }

    /**
     * Builds the parenthesised value list for one FavoriteInfo row in column order. Text fields
     * are URL-encoded as UTF-8; numbers are written as their Java string form. It returns "" on
     * any exception, and the caller then skips the row.
     */
    private String toInsertValues(PoiRecord poi) {
        try {
            String multiEntry = "";
            // Entrance points are flattened to "x;y;" per pair. Example: entCnt 2 with pairs
            // (10,20) and (30,40) gives "10;20;30;40;".
            if (poi.entCnt > 0) {
                for (int i = 0; i < poi.entCnt; i++) {
                    multiEntry += poi.entPoiCoordArr[i][0] + ";";
                    multiEntry += poi.entPoiCoordArr[i][1] + ";";
                }
            }
            // As a side effect the record's scaled coordinates are refreshed, so the in-memory
            // entry and its row carry the same values.
            poi.scaledPoiX = (int) (poi.poiX * 524288.0);
            poi.scaledPoiY = (int) (poi.poiY * 524288.0);
            return "(null, '" + poi.poiId + "', '" + poi.poiX + "', '" + poi.poiY + "', '" + poi.entX + "', '"
                    + poi.entY + "', '" + URLEncoder.encode(poi.poiName, "utf-8") + "', '"
                    + URLEncoder.encode(poi.subTitle, "utf-8") + "', '" + URLEncoder.encode(poi.lcodeAddress, "utf-8") + "', '"
                    + URLEncoder.encode(poi.hcodeAddress, "utf-8") + "', '" + URLEncoder.encode(poi.newAddress, "utf-8") + "', '"
                    + URLEncoder.encode(poi.jibunAddress, "utf-8") + "', '" + URLEncoder.encode(poi.buildingName, "utf-8") + "', '"
                    + poi.distance + "', '" + URLEncoder.encode(poi.telNum, "utf-8") + "', '" + poi.attachedBuildingCount + "', '"
                    + poi.registerTimeMillis + "', '" + poi.myPlaceId + "', '" + poi.entCnt + "', '" + multiEntry + "', '"
                    + poi.detailType + "', '" + poi.scaledPoiX + "', '" + poi.scaledPoiY + "', '" + poi.endFlag + "', '"
                    + poi.visitCount + "', '" + poi.visitTime + "', '" + URLEncoder.encode(poi.eSid, "utf-8") + "')";
        } catch (Exception e) {
            Log.e("dkskjldf", e.toString());
            return "";
        }
    }

    /**
     * Picks the favorite whose dbPrimaryKey equals unique_id and starts a type-3 load that ends in
     * modifyFavorite. There is no network check and no dialog. If nothing matches, the previous
     * selectedDest is modified.
     */
    public void updateFavoriteName(int unique_id, int isAlias, String name) {
        for (int i = 0; i < this.favorites.size(); i++) {
            if (this.favorites.get(i).dbPrimaryKey == unique_id) {
                this.selectedDest = this.favorites.get(i);
                break;
            }
        }
        this.editCode = isAlias;
        this.editName = name;
        this.runFavoriteTask(3, true, false);
    }

    /**
     * Same as updateFavoriteName, but it refuses when offline and can raise the busy flag and the
     * loading dialog, which the modify callbacks later clear.
     */
    public void renameFavorite(int unique_id, int isAlias, String name, boolean useProgress) {
        if (NetworkUtils.isNetworkConnected(AtlanSmart.appContext)) {
            if (useProgress) {
                AppState.getInstance().favoriteBusy = true;
                AppState.getInstance().loadingVisible = true;
                DialogHelper.showLoadingAsync();
            }
            for (int i = 0; i < this.favorites.size(); i++) {
                if (this.favorites.get(i).dbPrimaryKey == unique_id) {
                    this.selectedDest = this.favorites.get(i);
                    break;
                }
            }
            this.editCode = isAlias;
            this.editName = name;
            this.runFavoriteTask(3, true, false);
            return;
        }
        AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.network_timeout_error);
    }

    /**
     * Finds selectedDest in the freshly loaded list using the usual id and coordinate match, then
     * sends the modification for its myPlaceId. The new name is padded and encrypted, and
     * editCode, a bookmark count and the current time go with it. The local list and table change
     * only after the server accepts.
     */
    private void modifyFavorite() {
        try {
            PoiRecord target = new PoiRecord();
            this.modifyIndex = -1;
            PoiRecord selected = this.selectedDest;
            // Scaled coordinates are recomputed here from selectedDest itself, while the
            // favorites' stored scaled values are used as they are.
            int nPoiCoordX = (int) (selected.poiX * 524288.0);
            int nPoiCoordY = (int) (selected.poiY * 524288.0);
            for (int i = 0; i < this.favorites.size(); i++) {
                int poiId = this.selectedDest.poiId;
                if (poiId != 0 ? poiId == this.favorites.get(i).poiId
                        : poiId == this.favorites.get(i).poiId
                        && nPoiCoordX - 5 <= this.favorites.get(i).scaledPoiX && this.favorites.get(i).scaledPoiX <= nPoiCoordX + 5
                        && nPoiCoordY - 5 <= this.favorites.get(i).scaledPoiY && this.favorites.get(i).scaledPoiY <= nPoiCoordY + 5) {
                    target = this.favorites.get(i);
                    this.modifyIndex = i;
                    break;
                }
            }
            // No match means the entry disappeared in the last merge; the request is abandoned
            // with a failure notice and an error toast.
            if (this.modifyIndex == -1) {
                AppState.getInstance().favoriteBusy = false;
                AppState.getInstance().loadingVisible = false;
                DialogHelper.dismissDialogsAsync();
                this.postNotify(false);
                Log.e("SQLiteTest", "modify Test Exception3");
                Toast.makeText(AtlanSmart.appContext, AtlanSmart.getString2(R.string.favorite_server_err), 1).show();
                return;
            }
            // The visit counter as it would be after this visit (current count plus one) is sent.
            // Locally the counter is only incremented once the server returns a visit time.
            int bookmarkCount = target.visitCount + 1;
            MapServiceApi service = ServiceFactory.createLenientService(EngineSettings.getSnsSecureUrl());
            String userId = MgrConfig.getInstance().m_stUserInfo.userId;
            String placeId = Integer.toString(target.myPlaceId);
            service.modifyFavorite(userId,
                    placeId,
                    this.cipher.encrypt(this.cipher.padToBlockSize(this.editName)),
                    Integer.toString(this.editCode),
                    Integer.toString(bookmarkCount),
                    Long.toString(System.currentTimeMillis()),
                    Integer.toString(0)).enqueue(new Callback<Modify_Favorite>() {
                private static void showErrorToast() {
                    Toast.makeText(AtlanSmart.appContext, AtlanSmart.getString2(R.string.favorite_server_err), 1).show();
                }

                private static void showReplaceToast() {
                    Toast.makeText(AtlanSmart.appContext, AtlanSmart.getString2(R.string.replace_name_complete), 0).show();
                }

                @Override
                public void onFailure(@NonNull Call<Modify_Favorite> call, @NonNull Throwable th) {
                    AppState.getInstance().favoriteBusy = false;
                    if (AppState.getInstance().recentPositionFlag) {
                        FavoriteManager.this.postNotify(false);
                        AppState.getInstance().loadingVisible = false;
                        DialogHelper.dismissDialogsAsync();
                        Log.e("SQLiteTest", "modify Test Exception1");
                        Toast.makeText(AtlanSmart.appContext, R.string.favorite_server_err, 1).show();
                    }
                    Log.e("RecentDestInfo", "onFailure " + th.toString());
                }

                @Override
                public void onResponse(@NonNull Call<Modify_Favorite> call, @NonNull Response<Modify_Favorite> response) {
                    Log.d("dev_sync", "ModifyFavorite: m_bRecentPositionFlag=" + AppState.getInstance().recentPositionFlag);
                    try {
                        final Modify_Favorite favorite_Modify_RSP = response.body();
                        // A failed or refused response clears only the busy flag unless
                        // recentPositionFlag is set, in which case the dialog is also dismissed
                        // and an error toast shown.
                        if (!response.isSuccessful() || favorite_Modify_RSP == null || Integer.parseInt(favorite_Modify_RSP.isok) == 0) {
                            AppState.getInstance().favoriteBusy = false;
                            if (AppState.getInstance().recentPositionFlag) {
                                FavoriteManager.this.postNotify(false);
                                AppState.getInstance().loadingVisible = false;
                                DialogHelper.dismissDialogsAsync();
                                Log.e("SQLiteTest", "modify Test Exception2");
                                ((Activity) AtlanSmart.appContext).runOnUiThread(() -> showErrorToast());
                            }
                            return;
                        }
                        // The selection is cleared on every accepted response, whichever kind of
                        // edit it was.
                        AppState.getInstance().selectedFavoriteIds.clear();
                        // A rename updates the title in memory and in FavoriteInfo, where the
                        // title is stored URL-encoded to match how rows are inserted.
                        if (FavoriteManager.this.editCode == 0) {
                            PoiRecord modified = FavoriteManager.this.favorites.get(FavoriteManager.this.modifyIndex);
                            modified.poiName = FavoriteManager.this.editName;
                            AtlanSmartDbHelper.getInstance().updateLocTitle("FavoriteInfo", URLEncoder.encode(modified.poiName, "utf-8"),
                                    modified.poiId, modified.poiX, modified.poiY);
                            if (AppState.getInstance().recentPositionFlag) {
                                FavoriteManager.this.postNotify(true);
                                ((Activity) AtlanSmart.appContext).runOnUiThread(() -> showReplaceToast());
                            }
                        } else {
                            // For a visit update, a null visittime leaves both counter and time
                            // untouched, but the listeners are still told success.
                            if (favorite_Modify_RSP.visittime != null) {
                                PoiRecord modified = FavoriteManager.this.favorites.get(FavoriteManager.this.modifyIndex);
                                modified.visitCount++;
                                modified.visitTime = Long.parseLong(favorite_Modify_RSP.visittime);
                                AtlanSmartDbHelper.getInstance().updateVisitCount("FavoriteInfo", modified.visitCount,
                                        modified.poiId, modified.poiX, modified.poiY);
                                AtlanSmartDbHelper.getInstance().updateVisitTime("FavoriteInfo", modified.visitTime,
                                        modified.poiId, modified.poiX, modified.poiY);
                            }
                            if (AppState.getInstance().recentPositionFlag) {
                                FavoriteManager.this.postNotify(true);
                            }
                        }
                        // The sync value moves forward only if the server's last_update is larger
                        // than the current one.
                        FavoriteManager.this.updateLastUpdateTime(favorite_Modify_RSP.last_update);
                        AppState.getInstance().favoriteBusy = false;
                        if (AppState.getInstance().recentPositionFlag) {
                            AppState.getInstance().loadingVisible = false;
                            DialogHelper.dismissDialogsAsync();
                        }
                    } catch (Exception e1) {
                        AppState.getInstance().favoriteBusy = false;
                        if (AppState.getInstance().recentPositionFlag) {
                            FavoriteManager.this.postNotify(false);
                            AppState.getInstance().loadingVisible = false;
                            DialogHelper.dismissDialogsAsync();
                        }
                    }
                }
            });
        } catch (Exception e) {
            AppState.getInstance().favoriteBusy = false;
            if (AppState.getInstance().recentPositionFlag) {
                this.postNotify(false);
                AppState.getInstance().loadingVisible = false;
                DialogHelper.dismissDialogsAsync();
            }
            Log.e("RecentDestInfo", e.toString());
        }
    }

    /**
     * requestType2 is 1 register, 2 delete, 3 modify. trackVisits becomes loadFavorites'
     * showErrors flag. allowAsync moves the whole load onto a new thread; otherwise the request is
     * enqueued from the caller's thread.
     */
    public void runFavoriteTask(int requestType2, boolean trackVisits, boolean allowAsync) {
        if (allowAsync) {
            new Thread(() -> loadFavoritesAsync(requestType2, trackVisits)).start();
        } else {
            this.loadFavorites(requestType2, trackVisits, false);
        }
    }

    /**
     * Turns AppState.selectedFavoriteIds into the parallel selection lists and starts a type-2
     * load, which ends in deleteFavorite. The busy flag and dialog raised here are cleared by the
     * delete callbacks.
     */
    public void deleteSelectedFavorites(int requestType2) {
        if (!NetworkUtils.isNetworkConnected(AtlanSmart.appContext)) {
            AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.network_timeout_error);
            this.requestStarted = false;
            this.refreshNeeded = true;
            return;
        }
        this.requestStarted = true;
        AppState.getInstance().favoriteBusy = true;
        AppState.getInstance().loadingVisible = true;
        DialogHelper.showLoadingAsync();
        this.requestType = requestType2;
        this.selectedDests.clear();
        this.selectedKinds.clear();
        // A non-negative id is a dbPrimaryKey and gives kind 0 plus a copy of that record. -2
        // gives kind 1 (home) and -1 gives kind 2 (office). Example: ids [12, -2, 7] give kinds
        // [0, 1, 0] and records [#12, #7]. An id with no match adds nothing to either list.
        for (int i = 0; i < AppState.getInstance().selectedFavoriteIds.size(); i++) {
            int index = AppState.getInstance().selectedFavoriteIds.get(i).intValue();
            if (index >= 0) {
                for (int j = 0; j < this.favorites.size(); j++) {
                    if (this.favorites.get(j).dbPrimaryKey == index) {
                        this.selectedDests.add(this.favorites.get(j).copy());
                        this.selectedKinds.add(Integer.valueOf(0));
                        break;
                    }
                }
            } else if (index == -2) {
                this.selectedKinds.add(Integer.valueOf(1));
            } else if (index == -1) {
                this.selectedKinds.add(Integer.valueOf(2));
            }
        }
        this.runFavoriteTask(2, true, false);
        this.setSyncEnabled(true);
    }

    /**
     * Builds the delete request from the selection and, after the server accepts it, removes from
     * the list and FavoriteInfo only the entries whose myPlaceId the server returns. Selected home
     * and office records are cleared whatever the list holds. A request type other than 0 clears
     * everything instead.
     */
    private void deleteFavorite() {
        try {
            MapServiceApi service = ServiceFactory.createLenientService(EngineSettings.getSnsSecureUrl());
            String userId = MgrConfig.getInstance().m_stUserInfo.userId;
            String selectedPlaceIds = "";
            int deleteOffice;
            int favoriteFound;
            int deleteHome;
            // selectedIndex walks selectedDests and advances only on kind 0, keeping the two
            // parallel lists aligned.
            if (this.requestType == 0) {
                deleteOffice = 0;
                favoriteFound = 0;
                deleteHome = 0;
                int selectedIndex = 0;
                for (int i = 0; i < this.selectedKinds.size(); i++) {
                    if (this.selectedKinds.get(i).intValue() == 0) {
                        int scaledX = (int) (this.selectedDests.get(selectedIndex).poiX * 524288.0);
                        int scaledY = (int) (this.selectedDests.get(selectedIndex).poiY * 524288.0);
                        for (int j = 0; j < this.favorites.size(); j++) {
                            if (this.selectedDests.get(selectedIndex).poiId != 0
                                    ? this.selectedDests.get(selectedIndex).poiId == this.favorites.get(j).poiId
                                    : this.selectedDests.get(selectedIndex).poiId == this.favorites.get(j).poiId
                                    && scaledX - 5 <= this.favorites.get(j).scaledPoiX && this.favorites.get(j).scaledPoiX <= scaledX + 5
                                    && scaledY - 5 <= this.favorites.get(j).scaledPoiY && this.favorites.get(j).scaledPoiY <= scaledY + 5) {
                                // Place ids are joined with "#", each followed by one. Example:
                                // ids 31 and 45 give "31#45#". A selected entry no longer found
                                // after the reload is left out.
                                selectedPlaceIds = selectedPlaceIds + this.selectedDests.get(selectedIndex).myPlaceId + "#";
                                favoriteFound = 1;
                                break;
                            }
                        }
                        selectedIndex++;
                    } else if (this.selectedKinds.get(i).intValue() == 1) {
                        favoriteFound = 1;
                        deleteHome = 1;
                    } else if (this.selectedKinds.get(i).intValue() == 2) {
                        deleteOffice = 1;
                        favoriteFound = 1;
                    }
                }
            } else {
                // For a delete-all, the id string stays empty and both the home and office flags
                // are sent as 1.
                selectedPlaceIds = "";
                deleteOffice = 1;
                favoriteFound = 1;
                deleteHome = 1;
            }
            // When nothing selected is still present, no request is sent and the operation ends as
            // a failure with an error toast.
            if (favoriteFound == 0) {
                this.refreshNeeded = true;
                AppState.getInstance().favoriteBusy = false;
                AppState.getInstance().loadingVisible = false;
                DialogHelper.dismissDialogsAsync();
                this.postNotify(false);
                Toast.makeText(AtlanSmart.appContext, AtlanSmart.getString2(R.string.favorite_server_err), 1).show();
                return;
            }
            service.deleteFavorite(userId, selectedPlaceIds,
                    Integer.toString(this.requestType),
                    Integer.toString(deleteOffice),
                    Integer.toString(deleteHome),
                    Integer.toString(0)).enqueue(new Callback<Delete_Favorite>() {
                private static void showResponseErrorToast() {
                    Toast.makeText(AtlanSmart.appContext, AtlanSmart.getString2(R.string.favorite_server_err), 1).show();
                }

                private static void showDeletedToast() {
                    Toast.makeText(AtlanSmart.appContext, AtlanSmart.getString2(R.string.TOAST_MY_PLACE_DEL), 0).show();
                }

                private static void showExceptionErrorToast() {
                    Toast.makeText(AtlanSmart.appContext, AtlanSmart.getString2(R.string.favorite_server_err), 1).show();
                }

                @Override
                public void onFailure(@NonNull Call<Delete_Favorite> call, @NonNull Throwable th) {
                    FavoriteManager.this.postNotify(false);
                    AppState.getInstance().favoriteBusy = false;
                    AppState.getInstance().loadingVisible = false;
                    DialogHelper.dismissDialogsAsync();
                    Toast.makeText(AtlanSmart.appContext, R.string.favorite_server_err, 1).show();
                    Log.e("RecentDestInfo", "onFailure " + th.toString());
                    FavoriteManager.this.refreshNeeded = true;
                }

                @Override
                public void onResponse(@NonNull Call<Delete_Favorite> call, @NonNull Response<Delete_Favorite> response) {
                    try {
                        final Delete_Favorite favorite_Delete_RSP = response.body();
                        if (!response.isSuccessful() || favorite_Delete_RSP == null || Integer.parseInt(favorite_Delete_RSP.isok) == 0) {
                            FavoriteManager.this.postNotify(false);
                            FavoriteManager.this.refreshNeeded = true;
                            AppState.getInstance().favoriteBusy = false;
                            AppState.getInstance().loadingVisible = false;
                            DialogHelper.dismissDialogsAsync();
                            ((Activity) AtlanSmart.appContext).runOnUiThread(() -> showResponseErrorToast());
                            return;
                        }
                        // The response lists the place ids actually deleted; only local entries
                        // whose myPlaceId appears in it are removed.
                        final ArrayList<Integer> list = favorite_Delete_RSP.getList();
                        if (FavoriteManager.this.requestType == 0) {
                            int selectedIndex = 0;
                            for (int i = 0; i < FavoriteManager.this.selectedKinds.size(); i++) {
                                if (FavoriteManager.this.selectedKinds.get(i).intValue() == 0) {
                                    // -100 marks "not found" so the scan of the returned ids is
                                    // skipped for entries that vanished in the meantime.
                                    int foundIndex = -100;
                                    int scaledX = (int) (FavoriteManager.this.selectedDests.get(selectedIndex).poiX * 524288.0);
                                    int scaledY = (int) (FavoriteManager.this.selectedDests.get(selectedIndex).poiY * 524288.0);
                                    for (int j = 0; j < FavoriteManager.this.favorites.size(); j++) {
                                        if (FavoriteManager.this.selectedDests.get(selectedIndex).poiId != 0
                                                ? FavoriteManager.this.selectedDests.get(selectedIndex).poiId == FavoriteManager.this.favorites.get(j).poiId
                                                : FavoriteManager.this.selectedDests.get(selectedIndex).poiId == FavoriteManager.this.favorites.get(j).poiId
                                                && scaledX - 5 <= FavoriteManager.this.favorites.get(j).scaledPoiX
                                                && FavoriteManager.this.favorites.get(j).scaledPoiX <= scaledX + 5
                                                && scaledY - 5 <= FavoriteManager.this.favorites.get(j).scaledPoiY
                                                && FavoriteManager.this.favorites.get(j).scaledPoiY <= scaledY + 5) {
                                            foundIndex = j;
                                            break;
                                        }
                                    }
                                    int foundDeleted = 0;
                                    for (int k = 0; foundIndex >= 0 && k < list.size(); k++) {
                                        if (list.get(k).intValue() == FavoriteManager.this.favorites.get(foundIndex).myPlaceId) {
                                            foundDeleted = 1;
                                            break;
                                        }
                                    }
                                    if (foundDeleted != 0) {
                                        FavoriteManager.this.db.execSQL("DELETE FROM FavoriteInfo WHERE m_nPoiID = '" + FavoriteManager.this.favorites.get(foundIndex).poiId + "' AND (m_nPoiCoordX = '" + FavoriteManager.this.favorites.get(foundIndex).poiX + "') AND (m_nPoiCoordY = '" + FavoriteManager.this.favorites.get(foundIndex).poiY + "')");
                                        FavoriteManager.this.favorites.remove(foundIndex);
                                    }
                                    selectedIndex++;
                                } else if (FavoriteManager.this.selectedKinds.get(i).intValue() == 1) {
                                    FavoriteManager.this.db.execSQL("DELETE FROM HomeInfo");
                                    FavoriteManager.this.homeInfo = new PoiRecord();
                                } else if (FavoriteManager.this.selectedKinds.get(i).intValue() == 2) {
                                    FavoriteManager.this.db.execSQL("DELETE FROM OfficeInfo");
                                    FavoriteManager.this.officeInfo = new PoiRecord();
                                }
                            }
                        } else {
                            // A delete-all wipes HomeInfo, OfficeInfo and FavoriteInfo and the
                            // in-memory copies, regardless of what the response lists.
                            FavoriteManager.this.clearLocalFavorites();
                        }
                        AppState.getInstance().selectedFavoriteIds.clear();
                        FavoriteManager.this.updateLastUpdateTime(favorite_Delete_RSP.last_update);
                        FavoriteManager.this.postNotify(true);
                        AppState.getInstance().favoriteBusy = false;
                        AppState.getInstance().loadingVisible = false;
                        DialogHelper.dismissDialogsAsync();
                        ((Activity) AtlanSmart.appContext).runOnUiThread(() -> showDeletedToast());
                    } catch (Exception e) {
                        FavoriteManager.this.refreshNeeded = true;
                        AppState.getInstance().favoriteBusy = false;
                        AppState.getInstance().loadingVisible = false;
                        ((Activity) AtlanSmart.appContext).runOnUiThread(() -> showExceptionErrorToast());
                        DialogHelper.dismissDialogsAsync();
                        FavoriteManager.this.postNotify(false);
                    }
                    // Runs after both the success and the exception branch, so every completed
                    // response leaves a refresh pending.
                    FavoriteManager.this.refreshNeeded = true;
                }
            });
        } catch (Exception e) {
            this.postNotify(false);
            AppState.getInstance().favoriteBusy = false;
            AppState.getInstance().loadingVisible = false;
            DialogHelper.dismissDialogsAsync();
            Log.e("RecentDestInfo", e.toString());
            this.refreshNeeded = true;
        }
    }

    /**
     * Deletes one favorite on the server by its place id (type 0, no home or office flag) to make
     * room when the list is full. On success it removes favorites[499] locally and goes on to
     * registerFavorite. It relies on the eviction ordering in handleFavoriteList having left the
     * intended entry at index 499.
     */
    private void deleteOverflowEntry(PoiRecord overflowFavorite) {
        try {
            MapServiceApi service = ServiceFactory.createLenientService(EngineSettings.getSnsSecureUrl());
            service.deleteFavorite(MgrConfig.getInstance().m_stUserInfo.userId,
                    overflowFavorite.myPlaceId + "#",
                    Integer.toString(0),
                    Integer.toString(0),
                    Integer.toString(0),
                    Integer.toString(0)).enqueue(new Callback<Delete_Favorite>() {
                private static void showErrorToast() {
                    Toast.makeText(AtlanSmart.appContext, AtlanSmart.getString2(R.string.favorite_server_err), 1).show();
                }

                @Override
                public void onFailure(@NonNull Call<Delete_Favorite> call, @NonNull Throwable th) {
                    FavoriteManager.this.refreshNeeded = true;
                    AppState.getInstance().favoriteBusy = false;
                    AppState.getInstance().loadingVisible = false;
                    DialogHelper.dismissDialogsAsync();
                    FavoriteManager.this.postNotify(false);
                    Toast.makeText(AtlanSmart.appContext, R.string.favorite_server_err, 1).show();
                }

                @Override
                public void onResponse(@NonNull Call<Delete_Favorite> call, @NonNull Response<Delete_Favorite> response) {
                    Delete_Favorite favorite_Delete_RSP = response.body();
                    if (!response.isSuccessful() || favorite_Delete_RSP == null || Integer.parseInt(favorite_Delete_RSP.isok) == 0) {
                        FavoriteManager.this.refreshNeeded = true;
                        AppState.getInstance().favoriteBusy = false;
                        AppState.getInstance().loadingVisible = false;
                        DialogHelper.dismissDialogsAsync();
                        ((Activity) AtlanSmart.appContext).runOnUiThread(() -> showErrorToast());
                        FavoriteManager.this.postNotify(false);
                        return;
                    }
                    try {
                        // The local row is deleted by poiId and raw coordinates of the entry at
                        // 499. A database error here still lets the in-memory removal and the
                        // registration below go ahead.
                        FavoriteManager.this.db.execSQL("DELETE FROM FavoriteInfo WHERE m_nPoiID = '" + FavoriteManager.this.favorites.get(499).poiId + "' AND (m_nPoiCoordX = '" + FavoriteManager.this.favorites.get(499).poiX + "') AND (m_nPoiCoordY = '" + FavoriteManager.this.favorites.get(499).poiY + "')");
                    } catch (SQLiteException e) {
                        FavoriteManager.this.postNotify(false);
                        FavoriteManager.this.refreshNeeded = true;
                        AppState.getInstance().favoriteBusy = false;
                        AppState.getInstance().loadingVisible = false;
                        DialogHelper.dismissDialogsAsync();
                    }
                    FavoriteManager.this.favorites.remove(499);
                    FavoriteManager.this.registerFavorite();
                }
            });
        } catch (Exception e) {
            this.refreshNeeded = true;
            AppState.getInstance().favoriteBusy = false;
            AppState.getInstance().loadingVisible = false;
            DialogHelper.dismissDialogsAsync();
            this.postNotify(false);
        }
    }

    /**
     * Queues a place for registration as an ordinary favorite, home or office by type. It works on
     * a copy stamped with the current time, so later changes to the caller's record do not reach
     * the request. The list is reloaded first through a type-1 load.
     */
    public void registerDestination(int type, PoiRecord poi) {
        if (!NetworkUtils.isNetworkConnected(AtlanSmart.appContext)) {
            AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.network_timeout_error);
            this.requestStarted = false;
            this.refreshNeeded = true;
            return;
        }
        this.requestStarted = true;
        AppState.getInstance().favoriteBusy = true;
        AppState.getInstance().loadingVisible = true;
        DialogHelper.showLoadingAsync();
        this.registerType = type;
        this.pendingDest = poi.copy();
        this.pendingDest.registerTimeMillis = System.currentTimeMillis();
        this.runFavoriteTask(1, true, false);
    }

    /**
     * Checks and sends a registration, then places the accepted record locally according to the
     * server's ishomecom answer: 0 goes into favorites and FavoriteInfo, 1 into home and anything
     * else into office. The busy flag and dialog are cleared on every path.
     */
    private void registerFavorite() {
        try {
            int placeId;
            // Only ordinary favorites are checked against the current list before sending; a match
            // ends the request with the "already registered" toast and no server call.
            if (this.registerType == 0) {
                this.registeringDest = this.pendingDest;
                placeId = this.registeringDest.poiId;
                int scaledX = (int) (this.registeringDest.poiX * 524288.0);
                int scaledY = (int) (this.registeringDest.poiY * 524288.0);
                boolean duplicateFound = false;
                for (int i = 0; i < this.favorites.size(); i++) {
                    if (this.registeringDest.poiId != 0
                            ? this.registeringDest.poiId == this.favorites.get(i).poiId
                            : this.registeringDest.poiId == this.favorites.get(i).poiId
                            && scaledX - 5 <= this.favorites.get(i).scaledPoiX
                            && this.favorites.get(i).scaledPoiX <= scaledX + 5
                            && scaledY - 5 <= this.favorites.get(i).scaledPoiY
                            && this.favorites.get(i).scaledPoiY <= scaledY + 5) {
                        duplicateFound = true;
                        break;
                    }
                }
                if (duplicateFound) {
                    this.refreshNeeded = true;
                    AppState.getInstance().favoriteBusy = false;
                    AppState.getInstance().loadingVisible = false;
                    DialogHelper.dismissDialogsAsync();
                    this.postNotify(false);
                    Toast.makeText(AtlanSmart.appContext, R.string.TOAST_MY_PLACE_EXIST, 1).show();
                    return;
                }
            } else {
                if (this.registerType == 1) {
                    this.registeringDest = this.pendingDest;
                } else {
                    this.registeringDest = this.pendingDest;
                }
                placeId = 0;
            }
            // For home or office the place id sent is poiId clamped at 0, so the -2 and -3 markers
            // never reach the server.
            if (this.registerType != 0) {
                placeId = Math.max(this.registeringDest.poiId, 0);
            }
            String entranceCoords = "";
            if (this.registeringDest.entCnt > 0) {
                for (int i = 0; i < this.registeringDest.entCnt; i++) {
                    // Entrance points are sent unscaled by dividing by 524288.0. Example: 66846720
                    // becomes 127.5; each value is followed by ";".
                    entranceCoords = entranceCoords + (this.registeringDest.entPoiCoordArr[i][0] / 524288.0) + ";";
                    entranceCoords = entranceCoords + (this.registeringDest.entPoiCoordArr[i][1] / 524288.0) + ";";
                }
            }
            final MapServiceApi service = ServiceFactory.createLenientService(EngineSettings.getSnsSecureUrl());
            // Most text and coordinate fields are padded to the cipher block size and encrypted
            // before sending; buildingName and eSid are sent as they are.
            service.registerFavorite(MgrConfig.getInstance().m_stUserInfo.userId,
                    Integer.toString(placeId),
                    this.cipher.encrypt(this.cipher.padToBlockSize(this.registeringDest.poiName)),
                    this.cipher.encrypt(this.cipher.padToBlockSize(Double.toString(this.registeringDest.poiX))),
                    this.cipher.encrypt(this.cipher.padToBlockSize(Double.toString(this.registeringDest.poiY))),
                    this.cipher.encrypt(this.cipher.padToBlockSize(Double.toString(this.registeringDest.entX))),
                    this.cipher.encrypt(this.cipher.padToBlockSize(Double.toString(this.registeringDest.entY))),
                    this.cipher.encrypt(this.cipher.padToBlockSize(this.registeringDest.newAddress)),
                    this.registeringDest.buildingName,
                    this.cipher.encrypt(this.cipher.padToBlockSize(this.registeringDest.telNum)),
                    this.cipher.encrypt(this.cipher.padToBlockSize(this.registeringDest.jibunAddress)),
                    this.cipher.encrypt(this.cipher.padToBlockSize(this.registeringDest.hcodeAddress)),
                    this.cipher.encrypt(this.cipher.padToBlockSize(this.registeringDest.lcodeAddress)),
                    this.cipher.encrypt(this.cipher.padToBlockSize(entranceCoords)),
                    Integer.toString(this.registeringDest.entCnt),
                    Long.toString(this.registeringDest.registerTimeMillis),
                    Integer.toString(this.registerType),
                    Integer.toString(this.registeringDest.detailType),
                    Integer.toString(this.registeringDest.visitCount),
                    Long.toString(this.registeringDest.visitTime),
                    Integer.toString(0),
                    this.registeringDest.eSid).enqueue(new Callback<Reg_Favorite>() {
                private static void showExistToast() {
                    Toast.makeText(AtlanSmart.appContext, AtlanSmart.getString2(R.string.TOAST_MY_PLACE_EXIST), 1).show();
                }

                private static void showErrorToast() {
                    Toast.makeText(AtlanSmart.appContext, AtlanSmart.getString2(R.string.favorite_server_err), 1).show();
                }

                private static void showRegToast() {
                    Toast.makeText(AtlanSmart.appContext, AtlanSmart.appContext.getString(R.string.TOAST_MY_PLACE_REG), 0).show();
                }

                private static void showHomeToast() {
                    Toast.makeText(AtlanSmart.appContext, AtlanSmart.getString2(R.string.INFO_REG_HOME), 0).show();
                }

                private static void showOfficeToast() {
                    Toast.makeText(AtlanSmart.appContext, AtlanSmart.getString2(R.string.INFO_REG_OFFICE), 0).show();
                }

                @Override
                public void onFailure(@NonNull Call<Reg_Favorite> call, @NonNull Throwable th) {
                    FavoriteManager.this.postNotify(false);
                    FavoriteManager.this.refreshNeeded = true;
                    AppState.getInstance().favoriteBusy = false;
                    AppState.getInstance().loadingVisible = false;
                    DialogHelper.dismissDialogsAsync();
                    Toast.makeText(AtlanSmart.appContext, R.string.favorite_server_err, 1).show();
                    Log.e("RecentDestInfo", "onFailure " + th.toString());
                }

                @Override
                public void onResponse(@NonNull Call<Reg_Favorite> call, @NonNull Response<Reg_Favorite> response) {
                    try {
                        Reg_Favorite favorite_Reg_RSP = response.body();
                        if (!response.isSuccessful() || favorite_Reg_RSP == null || Integer.parseInt(favorite_Reg_RSP.isok) == 0) {
                            FavoriteManager.this.postNotify(false);
                            FavoriteManager.this.refreshNeeded = true;
                            AppState.getInstance().favoriteBusy = false;
                            AppState.getInstance().loadingVisible = false;
                            DialogHelper.dismissDialogsAsync();
                            // Error code "011" selects the "already registered" toast; any other
                            // refusal shows the generic server error.
                            if (favorite_Reg_RSP != null && favorite_Reg_RSP.errcode.equals("011")) {
                                ((Activity) AtlanSmart.appContext).runOnUiThread(() -> showExistToast());
                            } else {
                                ((Activity) AtlanSmart.appContext).runOnUiThread(() -> showErrorToast());
                            }
                            return;
                        }
                        // The list is checked again because it may have changed while the request
                        // was in flight. On a match nothing is added and no listener is told, but
                        // the flags below are still cleared.
                        if (Integer.parseInt(favorite_Reg_RSP.ishomecom) == 0) {
                            int nPoiCoordX = (int) (FavoriteManager.this.registeringDest.poiX * 524288.0);
                            int nPoiCoordY = (int) (FavoriteManager.this.registeringDest.poiY * 524288.0);
                            boolean duplicateFound = false;
                            for (int i = 0; i < FavoriteManager.this.favorites.size(); i++) {
                                if (FavoriteManager.this.registeringDest.poiId != 0
                                        ? FavoriteManager.this.registeringDest.poiId == FavoriteManager.this.favorites.get(i).poiId
                                        : FavoriteManager.this.registeringDest.poiId == FavoriteManager.this.favorites.get(i).poiId
                                        && nPoiCoordX - 5 <= FavoriteManager.this.favorites.get(i).scaledPoiX
                                        && FavoriteManager.this.favorites.get(i).scaledPoiX <= nPoiCoordX + 5
                                        && nPoiCoordY - 5 <= FavoriteManager.this.favorites.get(i).scaledPoiY
                                        && FavoriteManager.this.favorites.get(i).scaledPoiY <= nPoiCoordY + 5) {
                                    duplicateFound = true;
                                    break;
                                }
                            }
                            // The server's myplace_id and EvSid become part of the record. Scaled
                            // coordinates are set before the row insert, so the row stores current
                            // values, and the list is re-sorted for display after the insert.
                            if (!duplicateFound) {
                                FavoriteManager.this.registeringDest.registerTimeMillis = System.currentTimeMillis();
                                FavoriteManager.this.registeringDest.myPlaceId = Integer.parseInt(favorite_Reg_RSP.myplace_id);
                                FavoriteManager.this.registeringDest.eSid = favorite_Reg_RSP.EvSid;
                                FavoriteManager.this.favorites.add(FavoriteManager.this.registeringDest);
                                FavoriteManager.this.updateLastFavoriteScaledCoords();
                                FavoriteManager.this.insertFavoriteRow();
                                FavoriteManager.this.sortDestinations();
                                FavoriteManager.this.postNotify(true);
                                FavoriteManager.this.refreshNeeded = true;
                                ((Activity) AtlanSmart.appContext).runOnUiThread(() -> showRegToast());
                            }
                        } else if (Integer.parseInt(favorite_Reg_RSP.ishomecom) == 1) {
                            // The server's place id is kept, and a poiId of 0 becomes the -2
                            // marker before the single HomeInfo row is replaced.
                            FavoriteManager.this.registeringDest.myPlaceId = Integer.parseInt(favorite_Reg_RSP.myplace_id);
                            FavoriteManager.this.homeInfo = FavoriteManager.this.registeringDest;
                            if (FavoriteManager.this.homeInfo.poiId == 0) {
                                FavoriteManager.this.homeInfo.poiId = -2;
                            }
                            FavoriteManager.this.saveHomeInfo(FavoriteManager.this.homeInfo);
                            FavoriteManager.this.postNotify(true);
                            ((Activity) AtlanSmart.appContext).runOnUiThread(() -> showHomeToast());
                        } else {
                            FavoriteManager.this.registeringDest.myPlaceId = Integer.parseInt(favorite_Reg_RSP.myplace_id);
                            FavoriteManager.this.officeInfo = FavoriteManager.this.registeringDest;
                            if (FavoriteManager.this.officeInfo.poiId == 0) {
                                FavoriteManager.this.officeInfo.poiId = -3;
                            }
                            FavoriteManager.this.saveOfficeInfo(FavoriteManager.this.officeInfo);
                            FavoriteManager.this.postNotify(true);
                            ((Activity) AtlanSmart.appContext).runOnUiThread(() -> showOfficeToast());
                        }
                        FavoriteManager.this.updateLastUpdateTime(favorite_Reg_RSP.last_update);
                        AppState.getInstance().favoriteBusy = false;
                        AppState.getInstance().loadingVisible = false;
                        DialogHelper.dismissDialogsAsync();
                        // Logs an add-to-cart event through the event logger after any accepted
                        // registration.
                        FacebookEventLogger.getInstance().logAddToCart();
                    } catch (Exception e) {
                        FavoriteManager.this.postNotify(false);
                        FavoriteManager.this.refreshNeeded = true;
                        AppState.getInstance().favoriteBusy = false;
                        AppState.getInstance().loadingVisible = false;
                        DialogHelper.dismissDialogsAsync();
                    }
                }
            });
        } catch (Exception e) {
            this.postNotify(false);
            this.refreshNeeded = true;
            AppState.getInstance().favoriteBusy = false;
            AppState.getInstance().loadingVisible = false;
            DialogHelper.dismissDialogsAsync();
            Log.e("RecentDestInfo", e.toString());
        }
    }

    /**
     * Empties the home, office and favorites tables and resets the matching in-memory state;
     * callers use it for FULL responses and delete-all.
     */
    private void clearLocalFavorites() {
        this.db.execSQL("DELETE FROM HomeInfo");
        this.db.execSQL("DELETE FROM OfficeInfo");
        this.db.execSQL("DELETE FROM FavoriteInfo");
        this.homeInfo = new PoiRecord();
        this.officeInfo = new PoiRecord();
        this.favorites.clear();
    }

    /**
     * Replaces the single HomeInfo row with this record and then makes it the current home.
     * String.valueOf turns a null field into the text "null". On a database error nothing in
     * memory changes. A null argument is ignored.
     */
    public void saveHomeInfo(PoiRecord home)
    {
        if (home == null)
            return;
        try {
            db.execSQL("DELETE FROM HomeInfo");
            db.execSQL("INSERT INTO HomeInfo VALUES(null, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);",
                    new Object[]{String.valueOf(home.poiId), String.valueOf(home.poiX), String.valueOf(home.poiY),
                            String.valueOf(home.entX), String.valueOf(home.entY), String.valueOf(home.poiName),
                            String.valueOf(home.subTitle), String.valueOf(home.lcodeAddress), String.valueOf(home.hcodeAddress),
                            String.valueOf(home.newAddress), String.valueOf(home.jibunAddress), String.valueOf(home.buildingName),
                            String.valueOf(home.distance), String.valueOf(home.telNum), String.valueOf(home.attachedBuildingCount),
                            String.valueOf(home.registerTimeMillis), String.valueOf(home.myPlaceId), String.valueOf(home.detailType),
                            String.valueOf(home.endFlag), String.valueOf(home.eSid)});
            // Since this class is a singleton, this is the same field the instance method would
            // set directly.
            getInstance().homeInfo = home;
        } catch (SQLiteException e) {
        }
    }

    /**
     * Same single-row replacement as saveHomeInfo, for OfficeInfo and officeInfo.
     */
    public void saveOfficeInfo(PoiRecord office)
    {
        if (office == null)
            return;
        try {
            db.execSQL("DELETE FROM OfficeInfo");
            db.execSQL("INSERT INTO OfficeInfo VALUES(null, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);",
                    new Object[]{String.valueOf(office.poiId), String.valueOf(office.poiX), String.valueOf(office.poiY),
                            String.valueOf(office.entX), String.valueOf(office.entY), String.valueOf(office.poiName),
                            String.valueOf(office.subTitle), String.valueOf(office.lcodeAddress), String.valueOf(office.hcodeAddress),
                            String.valueOf(office.newAddress), String.valueOf(office.jibunAddress), String.valueOf(office.buildingName),
                            String.valueOf(office.distance), String.valueOf(office.telNum), String.valueOf(office.attachedBuildingCount),
                            String.valueOf(office.registerTimeMillis), String.valueOf(office.myPlaceId), String.valueOf(office.detailType),
                            String.valueOf(office.endFlag), String.valueOf(office.eSid)});
            getInstance().officeInfo = office;
        } catch (SQLiteException e) {
        }
    }

    /**
     * Every listener call goes through here so listeners always run on the UI thread.
     * AtlanSmart.appContext must be an Activity for the cast to succeed.
     */
    private void postNotify(final boolean success)
    {
        ((Activity) AtlanSmart.appContext).runOnUiThread(() -> fireChanged(success));
    }

    /**
     * Publishes the current favorites count to AppState, calls the change listener and then the
     * refresh listener, and re-enables sync.
     */
    private void fireChanged(boolean success)
    {
        AppState.getInstance().favoriteCount = favorites.size();

        // Each listener is read once into a local, so replacing or clearing it between the null
        // check and the call cannot cause a null call.
        ChangeListener local_listener = listener;
        if (local_listener != null)
            local_listener.onChanged(success);

        RefreshListener local_refreshListener = refreshListener;
        if (local_refreshListener != null)
            local_refreshListener.onRefreshed();

        setSyncEnabled(true);
    }

    private static void hideProgress() {
        AppState.getInstance().loadingVisible = false;
        DialogHelper.dismissDialogsAsync();
    }

    private static void showProgress() {
        AppState.getInstance().loadingVisible = true;
        DialogHelper.showLoadingAsync();
    }

    /**
     * Failure counterpart of hideProgress that also tells the listeners the load failed.
     */
    private void hideProgressAndNotify() {
        postNotify(false);
        AppState.getInstance().loadingVisible = false;
        DialogHelper.dismissDialogsAsync();
    }

    private static void clearRequestFlags() {
        AppState.getInstance().loadingVisible = false;
        DialogHelper.dismissDialogsAsync();
    }

    private static void showServerError() {
        Toast.makeText(AtlanSmart.appContext, AtlanSmart.getString2(R.string.favorite_server_err), 1).show();
    }

    /**
     * Clears the busy flag as well as the dialog; the shown success path uses this after telling
     * listeners.
     */
    private static void resetRequestFlags() {
        AppState.getInstance().favoriteBusy = false;
        AppState.getInstance().loadingVisible = false;
        DialogHelper.dismissDialogsAsync();
    }

    private void notifyFailure() {
        postNotify(false);
        AppState.getInstance().loadingVisible = false;
        DialogHelper.dismissDialogsAsync();
    }

    /**
     * Plain setter; fireChanged and deleteSelectedFavorites both turn sync back on, so a disabled
     * state lasts only until the next notification or delete request.
     */
    public void setSyncEnabled(boolean enabled)
    {
        syncEnabled = enabled;
    }

    public boolean isSyncEnabled()
    {
        return syncEnabled;
    }

    /**
     * Re-orders favorites in place by AppState.blogContentList: 0 newest registration first, 1
     * name ignoring case, 2 nearest first, 3 visited entries by visit count then unvisited entries
     * by distance. Any other value leaves the order unchanged.
     */
    private void sortDestinations() {
        if (AppState.getInstance().blogContentList == 0) {
            Collections.sort(this.favorites, BY_REGISTER_DESC);
        } else if (AppState.getInstance().blogContentList == 1) {
            Collections.sort(this.favorites, BY_NAME);
        } else if (AppState.getInstance().blogContentList == 2) {
            for (int i = 0; i < this.favorites.size(); i++) {
                // Distance in scaled units, truncated to int and stored in sourceType for
                // BY_DISTANCE. Example: lon 127.0 against poiX 127.001 with equal latitudes gives
                // 0.001 × 524288 ≈ 524.
                this.favorites.get(i).sourceType = (int) Math.sqrt(Math.pow(Math.abs((MgrConfig.getInstance().m_GpsInfo.lon * 524288.0) - (this.favorites.get(i).poiX * 524288.0)), 2.0d) + Math.pow(Math.abs((MgrConfig.getInstance().m_GpsInfo.lat * 524288.0) - (this.favorites.get(i).poiY * 524288.0)), 2.0d));
            }
            Collections.sort(this.favorites, BY_DISTANCE);
        } else {
            if (AppState.getInstance().blogContentList == 3) {
                Collections.sort(this.favorites, BY_VISIT_TIMES_DESC);
                // Visited entries are copied in visit-count order before the distance sort, so
                // their relative order is kept; unvisited ones are then appended in distance
                // order.
                ArrayList<PoiRecord> visitedDests = new ArrayList<>();
                for (int i = 0; i < this.favorites.size(); i++) {
                    if (this.favorites.get(i).visitCount != 0) {
                        visitedDests.add(this.favorites.get(i).copy());
                    }
                }
                for (int i = 0; i < this.favorites.size(); i++) {
                    this.favorites.get(i).sourceType = (int) Math.sqrt(Math.pow(Math.abs((MgrConfig.getInstance().m_GpsInfo.lon * 524288.0) - (this.favorites.get(i).poiX * 524288.0)), 2.0d) + Math.pow(Math.abs((MgrConfig.getInstance().m_GpsInfo.lat * 524288.0) - (this.favorites.get(i).poiY * 524288.0)), 2.0d));
                }
                Collections.sort(this.favorites, BY_DISTANCE);
                for (int i = 0; i < this.favorites.size(); i++) {
                    if (this.favorites.get(i).visitCount == 0) {
                        visitedDests.add(this.favorites.get(i).copy());
                    }
                }
                // The list ends up holding fresh copies, so record objects other code held before
                // this call are no longer list members.
                this.favorites.clear();
                for (int i = 0; i < visitedDests.size(); i++) {
                    this.favorites.add(i, visitedDests.get(i).copy());
                }
            }
        }
        AppState.getInstance();
    }

    /**
     * Keeps exactly one PrevUser row holding this id; a null id is stored as the text "null", and
     * database errors are ignored.
     */
    public void savePrevUser(String prevUser)
    {
        try {
            db.execSQL("DELETE FROM PrevUser");
            db.execSQL("INSERT INTO PrevUser VALUES(null, ?);", new Object[]{String.valueOf(prevUser)});
        } catch (SQLiteException e) {
        }
    }

    /**
     * Loads this user's sync value from FavoriteLastUpdateTime, where column 1 is the value and
     * column 2 the user id. A user with no row gets a new row holding "0". It returns false only
     * when the table was empty or a number error occurred, and true otherwise, including on
     * database errors.
     */
    public boolean loadLastUpdateTime() {
        Cursor c = null;
        try {
            c = this.db.rawQuery("SELECT * FROM FavoriteLastUpdateTime", null);
            if (!c.moveToFirst()) {
                this.db.execSQL("INSERT INTO FavoriteLastUpdateTime VALUES(null, '0', ?);", new Object[]{String.valueOf(MgrConfig.getInstance().m_stUserInfo.userId)});
                this.lastUpdateTime = "0";
                c.close();
                return false;
            }
            try {
                boolean localUser = false;
                // Scans every row for the current user id; an empty or null stored value is read
                // as "0".
                while (!c.isAfterLast()) {
                    if (MgrConfig.getInstance().m_stUserInfo.userId.equals(c.getString(2))) {
                        localUser = true;
                        this.lastUpdateTime = c.getString(1);
                        if (this.lastUpdateTime == null || this.lastUpdateTime.equals("")) {
                            this.lastUpdateTime = "0";
                        }
                        break;
                    }
                    c.moveToNext();
                }
                if (!localUser) {
                    this.db.execSQL("INSERT INTO FavoriteLastUpdateTime VALUES(null, '0', ?);", new Object[]{String.valueOf(MgrConfig.getInstance().m_stUserInfo.userId)});
                    this.lastUpdateTime = "0";
                }
            } catch (NumberFormatException e2) {
                Log.e("RecentDestInfo", "SQLite에 lastUpdateTime갱신 실패: NumberFormatException");
                c.close();
                c.close();
                return false;
            }
            c.close();
            return true;
        } catch (SQLiteException e) {
            if (c != null) {
                c.close();
            }
            return true;
        } catch (IllegalStateException e3) {
            try {
                this.db.execSQL("DROP TABLE FavoriteLastUpdateTime");
                this.db.execSQL(AtlanSmartDbHelper.getInstance().getFavoriteLastUpdateTimeTableSql());
                this.db.setVersion(20);
            } catch (SQLiteException e22) {
            }
            if (c != null) {
                c.close();
            }
            return true;
        } catch (Throwable th) {
            if (c != null) {
                c.close();
            }
            throw th;
        }
    }

    /**
     * Reads the single stored previous user id into the config's prevUserId, or "" when the table
     * is empty. It returns false only for the empty table or a number error.
     */
    public boolean loadPrevUser() {
        Cursor c = null;
        try {
            c = this.db.rawQuery("SELECT * FROM PrevUser", null);
            if (!c.moveToFirst()) {
                MgrConfig.getInstance().m_stUserInfo.prevUserId = "";
                c.close();
                return false;
            }
            try {
                MgrConfig.getInstance().m_stUserInfo.prevUserId = c.getString(1);
            } catch (NumberFormatException e) {
                c.close();
                c.close();
                return false;
            }
            c.close();
            return true;
        } catch (SQLiteException e3) {
            if (c != null) {
                c.close();
            }
            return true;
        } catch (IllegalStateException e2) {
            // Same repair as in loadLastUpdateTime: drop and recreate the PrevUser table and set
            // the version to 20 when the cursor reports an illegal state.
            try {
                this.db.execSQL("DROP TABLE PrevUser");
                this.db.execSQL(AtlanSmartDbHelper.getInstance().getPrevUserTableSql());
                this.db.setVersion(20);
            } catch (SQLiteException e22) {
            }
            if (c != null) {
                c.close();
            }
            return true;
        } catch (Throwable th) {
            if (c != null) {
                c.close();
            }
            throw th;
        }
    }

    /**
     * Returns 1 for the home, 2 for the office, 3 for a favorite and -1 for none or when the
     * stored loginState is false. A match needs the same id, the same name and both scaled
     * coordinates within 5, checked in that order.
     */
    public int checkFavoriteStatus(PoiRecord poi) {
        if (AtlanSmart.prefs.getBoolean("loginState", false)) {
            int scaledX = (int) (poi.poiX * 524288.0);
            int scaledY = (int) (poi.poiY * 524288.0);
            // Math.max turns the -2 and -3 markers back into 0, so a place with poiId 0 can match
            // the stored home or office. Their coordinates are scaled here as doubles rather than
            // read from the stored scaled fields.
            if (poi.poiId == Math.max(this.homeInfo.poiId, 0) && poi.poiName.equals(this.homeInfo.poiName) && ((double) (scaledX - 5)) <= this.homeInfo.poiX * 524288.0 && this.homeInfo.poiX * 524288.0 <= ((double) (scaledX + 5)) && ((double) (scaledY - 5)) <= this.homeInfo.poiY * 524288.0 && this.homeInfo.poiY * 524288.0 <= ((double) (scaledY + 5))) {
                return 1;
            }
            if (poi.poiId == Math.max(this.officeInfo.poiId, 0) && poi.poiName.equals(this.officeInfo.poiName) && ((double) (scaledX - 5)) <= this.officeInfo.poiX * 524288.0 && this.officeInfo.poiX * 524288.0 <= ((double) (scaledX + 5)) && ((double) (scaledY - 5)) <= this.officeInfo.poiY * 524288.0 && this.officeInfo.poiY * 524288.0 <= ((double) (scaledY + 5))) {
                return 2;
            }
            for (int i = 0; i < this.favorites.size(); i++) {
                // The stored favorite name is trimmed before comparing, the home and office names
                // are not, and here the coordinates must match even when the id is nonzero.
                if (poi.poiId == this.favorites.get(i).poiId && poi.poiName.equals(this.favorites.get(i).poiName.trim()) && scaledX - 5 <= this.favorites.get(i).scaledPoiX && this.favorites.get(i).scaledPoiX <= scaledX + 5 && scaledY - 5 <= this.favorites.get(i).scaledPoiY && this.favorites.get(i).scaledPoiY <= scaledY + 5) {
                    return 3;
                }
            }
        }
        return -1;
    }

    /**
     * True when any favorite matches the location by the shared rule: nonzero ids on id alone,
     * zero ids on id plus scaled coordinates within 5. It reads the singleton's list, not
     * necessarily this instance's.
     */
    public boolean isFavorite(LOCINFO loc) {
        FavoriteManager manager = getInstance();
        ArrayList<PoiRecord> favoriteCopy = manager.favorites;
        int scaledX = (int) (loc.m_nPoiCoordX * 524288.0);
        int scaledY = (int) (loc.m_nPoiCoordY * 524288.0);
        for (int i = 0; i < favoriteCopy.size(); i++) {
            if (loc.m_nPoiID != 0) {
                if (loc.m_nPoiID == favoriteCopy.get(i).poiId) {
                    return true;
                }
            } else if (loc.m_nPoiID == favoriteCopy.get(i).poiId && ((double) (scaledX - 5)) <= favoriteCopy.get(i).scaledPoiX && ((double) favoriteCopy.get(i).scaledPoiX) <= ((double) scaledX) + 5.0d && ((double) (scaledY - 5)) <= ((double) favoriteCopy.get(i).scaledPoiY) && ((double) favoriteCopy.get(i).scaledPoiY) <= ((double) scaledY) + 5.0d) {
                return true;
            }
        }
        return false;
    }

    /**
     * Migrates the semicolon-separated recent-destinations archive into the database. It returns
     * false when the file is missing or unreadable, or when any line is too short or holds a bad
     * number, and true after processing every line.
     */
    public boolean loadRecentDestFile()
    {
        ArrayList<PoiRecord> tempRecentDests = new ArrayList<>();

        Log.i("RecentDestInfo", "V1 데이터 로드....");
        BufferedReader recentDestInfoBufferedReader = null;
        try {
            recentDests.clear();
            AppDelegate.getInstance().loadRecentDests();

            // The archive path is internalRootPath plus a fixed file name, read as UTF-8.
            recentDestInfoBufferedReader = new BufferedReader (new InputStreamReader(new FileInputStream(AtlanPaths.internalRootPath + "AtlanSmartRecentDest.archive"), StandardCharsets.UTF_8));
            Log.i("RecentDestInfo", "V1 데이터 파일 가져옴....");

            int recentDestInfoCount = 0;

            while (true) {
                String recentDestInfoData = recentDestInfoBufferedReader.readLine();
                if(recentDestInfoData != null)
                {
                    Log.i("RecentDestInfo", "V1 데이터 로드 시작....");
                    PoiRecord recentDestInfo = new PoiRecord();
                    String[] tempRecentInfo = recentDestInfoData.split(";");
                    
                    // Fewer than 31 fields on any line aborts the whole migration with false;
                    // lines read before it are not written.
                    if (tempRecentInfo.length < 31) {
                        try {
                            recentDestInfoBufferedReader.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                        return false;
                    }
                    
                    try {
                        // Fields are taken by fixed position: 3 to 7 id and coordinates, 8 to 14
                        // texts, 15 distance, 20 phone, 21 extra text, 24 building count; other
                        // positions are ignored.
                        recentDestInfo.poiId = Integer.parseInt(tempRecentInfo[3]);
                        recentDestInfo.poiX = Double.parseDouble(tempRecentInfo[4]);
                        recentDestInfo.poiY = Double.parseDouble(tempRecentInfo[5]);
                        recentDestInfo.entX = Double.parseDouble(tempRecentInfo[6]);
                        recentDestInfo.entY = Double.parseDouble(tempRecentInfo[7]);
                        recentDestInfo.poiName = tempRecentInfo[8];
                        recentDestInfo.subTitle = tempRecentInfo[9];
                        recentDestInfo.lcodeAddress = tempRecentInfo[10];
                        recentDestInfo.hcodeAddress = tempRecentInfo[11];
                        recentDestInfo.newAddress = tempRecentInfo[12];
                        recentDestInfo.jibunAddress = tempRecentInfo[13];
                        recentDestInfo.buildingName = tempRecentInfo[14];
                        recentDestInfo.distance = Integer.parseInt(tempRecentInfo[15]);
                        recentDestInfo.telNum = tempRecentInfo[20];
                        recentDestInfo.extraText = tempRecentInfo[21];
                        recentDestInfo.attachedBuildingCount = Integer.parseInt(tempRecentInfo[24]);
                        
                        // Entrance data needs more than 32 fields: index 32 is the count and pairs
                        // follow from 33. Example: a count of 2 reads indexes 33 to 36.
                        if (tempRecentInfo.length > 32) {
                            Log.d("dev_entry", "LoadRecentDest t2.length > 32  MultiEntry");
                            recentDestInfo.entCnt = Integer.parseInt(tempRecentInfo[32]);
                            
                            int k = 33;
                            for (int j = 0; j < recentDestInfo.entCnt; j++) {
                                recentDestInfo.entPoiCoordArr[j][0] = Integer.parseInt(tempRecentInfo[k++]);
                                recentDestInfo.entPoiCoordArr[j][1] = Integer.parseInt(tempRecentInfo[k++]);
                            }
                        }
                        else {
                            Log.d("dev_entry", "LoadRecentDest MultiEntry 없당.");
                            recentDestInfo.entCnt = 0;
                        }
                        
                        // -1 marks a migrated record whose registration time is unknown.
                        recentDestInfo.registerTimeMillis = -1;
                        Log.i("RecentDestInfo", "V1 데이터 저장....");
                        tempRecentDests.add(recentDestInfoCount, recentDestInfo);
                        recentDestInfoCount++;
                    } catch (NumberFormatException e) {
                        try {
                            recentDestInfoBufferedReader.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                        recentDests.clear();
                        try {
                            recentDestInfoBufferedReader.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                        return false;
                    }
                }
                else
                {
                    Log.i("RecentDestInfo", "V1 데이터 디비에 저장....");
                    // At end of file, records are visited last line first, and
                    // AppState.containsDest decides whether insertRecentDest runs for each.
                    for(int i = tempRecentDests.size() - 1;i >= 0;i--)
                    {
                        if(!AppState.getInstance().containsDest(tempRecentDests.get(i).copy()))
                        {
                            getInstance().insertRecentDest();
                        }
                    }

                    try {
                        recentDestInfoBufferedReader.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                    return true;
                }
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            recentDests.clear();
            if (recentDestInfoBufferedReader != null) {
                try {
                    recentDestInfoBufferedReader.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            return false;
        } catch (Throwable th) {
            if (recentDestInfoBufferedReader != null) {
                try {
                    recentDestInfoBufferedReader.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Migrates the tab-separated search-history archive into the search-history store. Each line
     * is name, then a date in yyyy.MM.dd form. It returns false for a missing file or a line with
     * fewer than two fields, and true after every line.
     */
    public boolean loadSearchHistoryFile()
    {
        ArrayList<HistoryInfo> tempSearchHistoryList = new ArrayList<>();

        Log.i("RecentDestInfo", "V1 최근검색어 데이터 로드....");
        BufferedReader recentDestInfoBufferedReader = null;
        try {
            SearchHistoryManager.getInstance().list.clear();
            AppDelegate.getInstance().migrateSearchHistory();

            recentDestInfoBufferedReader = new BufferedReader (new InputStreamReader(new FileInputStream(AtlanPaths.internalRootPath + "UserData/AtlanSmartSearchHistoryInfo.archive"), StandardCharsets.UTF_8));
            Log.i("RecentDestInfo", "V1 최근검색어 데이터 파일 가져옴....");

            while (true) {
                String recentDestInfoData = recentDestInfoBufferedReader.readLine();
                if(recentDestInfoData != null)
                {
                    Log.i("RecentDestInfo", "V1 최근검색어 데이터 로드 시작....");
                    HistoryInfo searchHistoryInfo = new HistoryInfo();
                    String[] tempRecentInfo = recentDestInfoData.split("\t");

                    if (tempRecentInfo.length < 2) {
                        try {
                            recentDestInfoBufferedReader.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                        return false;
                    }

                    try {
                        searchHistoryInfo.name = tempRecentInfo[0];
                        String registeredTime = tempRecentInfo[1];

                        // A date that does not parse gives time 0 instead of dropping the entry.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");

                        try {
                            searchHistoryInfo.time = formatter.parse(registeredTime).getTime();
                            Log.i("RecentDestInfo", "info.registerTimeMillis = " + searchHistoryInfo.time);
                        } catch (ParseException e) {
                            searchHistoryInfo.time = 0;
                        }

                        searchHistoryInfo.type = HistoryInfo.HistoryType.HISTORY_RECENTSEARCH;

                        // Inserting at the front reverses the file order; the backward pass below
                        // restores it, and inserting each at the head of the store leaves the
                        // file's last line first.
                        tempSearchHistoryList.add(0, searchHistoryInfo);
                    } catch (NumberFormatException e) {
                        try {
                            recentDestInfoBufferedReader.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                        SearchHistoryManager.getInstance().list.clear();
                        try {
                            recentDestInfoBufferedReader.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                        return false;
                    }
                }
                else
                {
                    for(int i = tempSearchHistoryList.size() - 1;i >= 0;i--)
                    {
                        // Entries AppState already holds are skipped; the store is saved after
                        // each insertion.
                        if(!AppState.getInstance().containsHistory(tempSearchHistoryList.get(i).copy()))
                        {
                            SearchHistoryManager.getInstance().list.add(0, tempSearchHistoryList.get(i));
                            AppDelegate.getInstance().saveSearchHistory();
                        }
                    }

                    try {
                        recentDestInfoBufferedReader.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                    return true;
                }
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            SearchHistoryManager.getInstance().list.clear();
            if (recentDestInfoBufferedReader != null) {
                try {
                    recentDestInfoBufferedReader.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            return false;
        } catch (Throwable th) {
            if (recentDestInfoBufferedReader != null) {
                try {
                    recentDestInfoBufferedReader.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Sets the scaled coordinates of the last favorite from its poiX and poiY; it needs a
     * non-empty list and must run before insertFavoriteRow so the row stores current values.
     */
    public void updateLastFavoriteScaledCoords() {
        this.favorites.get(this.favorites.size() - 1).scaledPoiX = (int) (this.favorites.get(this.favorites.size() - 1).poiX * 524288.0);
        this.favorites.get(this.favorites.size() - 1).scaledPoiY = (int) (this.favorites.get(this.favorites.size() - 1).poiY * 524288.0);
    }

    /**
     * Writes the head of recentDests as a RecentDest row, then looks up the new row's id by id,
     * title and coordinates and stores it as dbPrimaryKey when found. Database errors are only
     * logged.
     */
    public void insertRecentDest() {
        Cursor c = null;
        try {
            PoiRecord recentDest = recentDests.get(0);

            String szSecPlusMultiEnt = "";
            if(recentDest.entCnt > 0)
            {
                Log.d("dev_entry", "writeRecentDestInfo MultiEntCnt :" + recentDest.entCnt);
                for(int i=0 ; i < recentDest.entCnt ; ++i)
                {
                    szSecPlusMultiEnt += recentDest.entPoiCoordArr[i][0] + ";";
                    szSecPlusMultiEnt += recentDest.entPoiCoordArr[i][1] + ";";
                    Log.d("dev_entry", "writeRecentDestInfo szSecPlusMultiEnt EPoirCoorArr" + szSecPlusMultiEnt);
                }
            }

            Log.i("RecentDestInfo", recentDest.poiName + "이(가) SQLite에 추가됨.");
            db.execSQL("INSERT INTO RecentDest VALUES(null, '" + recentDest.poiId + "', '" + recentDest.poiX +
                    "', '" + recentDest.poiY + "', '" + recentDest.entX + "', '" + recentDest.entY + "', '" +
                    AppState.getInstance().encodeText(recentDest.poiName) + "', '" + AppState.getInstance().encodeText(recentDest.subTitle) + "', '" +
                    AppState.getInstance().encodeText(recentDest.lcodeAddress) + "', '" + AppState.getInstance().encodeText(recentDest.hcodeAddress) + "', '" +
                    AppState.getInstance().encodeText(recentDest.newAddress) + "', '" + AppState.getInstance().encodeText(recentDest.jibunAddress) + "', '" +
                    AppState.getInstance().encodeText(recentDest.buildingName) + "', '" + recentDest.distance + "', '" +
                    AppState.getInstance().encodeText(recentDest.telNum) + "', '" + recentDest.attachedBuildingCount + "', '" +
                    recentDest.registerTimeMillis + "', '" + recentDest.entCnt + "', '" + szSecPlusMultiEnt + "', '" +
                    recentDest.detailType + "', '" + recentDest.scaledPoiX + "', '" + recentDest.scaledPoiY + "', '" +
                    recentDest.endFlag + "', '" + recentDest.visitCount + "', '" + recentDest.visitTime + "', '" + AppState.getInstance().encodeText(recentDest.eSid) + "');");
            c = db.rawQuery("SELECT RecentDest_id FROM RecentDest WHERE m_nPoiID = ? AND (m_szLocTitle = ?) AND (m_nPoiCoordX = ?) AND (m_nPoiCoordY = ?)",
                    new String[]{String.valueOf(recentDests.get(0).poiId), String.valueOf(recentDests.get(0).poiName),
                            String.valueOf(recentDests.get(0).poiX), String.valueOf(recentDests.get(0).poiY)});
            if (c.moveToFirst()) {
                recentDests.get(0).dbPrimaryKey = c.getInt(0);
            }
            Log.i("RecentDestInfo", "SQLite에 최근목적지 추가 완료");
        } catch (SQLiteException e) {
            Log.d("dev_sql", e.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Writes the last favorite as a FavoriteInfo row, with texts URL-encoded like toInsertValues.
     * It then stores the row id found by poiId and raw coordinates in dbPrimaryKey; the first
     * matching row wins.
     */
    public void insertFavoriteRow()
    {
        Cursor c = null;
        try {
            PoiRecord m = this.favorites.get(this.favorites.size() - 1);

            String szSecPlusMultiEnt = "";
            if (m.entCnt > 0) {
                for (int i = 0; i < m.entCnt; i++) {
                    szSecPlusMultiEnt += m.entPoiCoordArr[i][0] + ";";
                    szSecPlusMultiEnt += m.entPoiCoordArr[i][1] + ";";
                }
            }
            this.db.execSQL("INSERT INTO FavoriteInfo VALUES(null, '" + m.poiId + "', '" + m.poiX + "', '" + m.poiY + "', '"
                                + m.entX + "', '" + m.entY + "', '" + URLEncoder.encode(m.poiName, "utf-8") + "', '"
                                + URLEncoder.encode(m.subTitle, "utf-8") + "', '" + URLEncoder.encode(m.lcodeAddress, "utf-8") + "', '"
                                + URLEncoder.encode(m.hcodeAddress, "utf-8") + "', '" + URLEncoder.encode(m.newAddress, "utf-8") + "', '"
                                + URLEncoder.encode(m.jibunAddress, "utf-8") + "', '" + URLEncoder.encode(m.buildingName, "utf-8") + "', '"
                                + m.distance + "', '" + URLEncoder.encode(m.telNum, "utf-8") + "', '" + m.attachedBuildingCount + "', '"
                                + m.registerTimeMillis + "', '" + m.myPlaceId + "', '" + m.entCnt + "', '" + szSecPlusMultiEnt + "', '" + m.detailType + "', '" + m.scaledPoiX + "', '"
                                + m.scaledPoiY + "', '" + m.endFlag + "', '" + m.visitCount + "', '" + m.visitTime + "', '"
                                + URLEncoder.encode(m.eSid, "utf-8") + "');");
            c = this.db.rawQuery("SELECT FavoriteInfo_id FROM FavoriteInfo WHERE m_nPoiID = '" + this.favorites.get(this.favorites.size() - 1).poiId + "' AND (m_nPoiCoordX = '" + this.favorites.get(this.favorites.size() - 1).poiX + "') AND (m_nPoiCoordY = '" + this.favorites.get(this.favorites.size() - 1).poiY + "')", (String[]) null);
            if (c.moveToFirst()) {
                this.favorites.get(this.favorites.size() - 1).dbPrimaryKey = c.getInt(0);
            }
        } catch (Exception e) {
            // On any failure, an open transaction on the shared handle is ended before the cursor
            // is closed.
            if (this.db.inTransaction()) {
                this.db.endTransaction();
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Stores serverTime for the current user only when it is numerically larger than the in-memory
     * lastUpdateTime; the field itself is not changed here. Example: current "1000" and server
     * "1500" updates the row, while server "abc" reads as 0 and updates nothing.
     */
    public void updateLastUpdateTime(String serverTime) {
        long setTime = 0;
        long time = 0;
        try {
            setTime = Long.parseLong(serverTime);
        } catch (NumberFormatException e) {
            serverTime = "0";
        }
        try {
            time = Long.parseLong(this.lastUpdateTime);
        } catch (NumberFormatException e2) {
            this.lastUpdateTime = "0";
        }
        if (setTime > time) {
            try {
                this.db.execSQL("UPDATE FavoriteLastUpdateTime SET Last_Update_Time = ? WHERE UserID = ?",
                        new Object[]{serverTime, String.valueOf(MgrConfig.getInstance().m_stUserInfo.userId)});
            } catch (SQLiteException e3) {
            }
        }
    }

    /**
     * Sets the flags that make the next favorites load start from "0" and request the user
     * profile, then logs in with the padded, encrypted stored password.
     */
    public void loginAndLoad() {
        try {
            AppState.getInstance().userProfileRequested = true;
            AppDelegate.getInstance().loaded = true;
            String user_pw = this.cipher.encrypt(this.cipher.padToBlockSize(MgrConfig.getInstance().m_stUserInfo.password));
            AppDelegate.getInstance().login("1", MgrConfig.getInstance().m_stUserInfo.userId, user_pw);
        } catch (Exception e) {
            AtlanSmart.prefs.edit().putBoolean("loginState", false).commit();
            getInstance().homeInfo = new PoiRecord();
            getInstance().officeInfo = new PoiRecord();
            getInstance().favorites.clear();
            AppState.getInstance().favoriteLoaded = true;
            e.printStackTrace();
        }
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the index of the first record whose poiName equals the history name, or -1 for a
     * null or empty list or no match.
     */
    public static int indexOfHistory(List<PoiRecord> saved, HistoryInfo history)
    {
        if (saved == null || saved.size() == 0)
            return -1;

        for(int i = 0; i < saved.size();i++)
        {
            PoiRecord stored = saved.get(i);

            if (history.name.equals(stored.poiName))
                return i;
        }

        return -1;
    }

    /**
     * Rebuilds saved in three sections: registered favorites newest first, then recent
     * destinations, then the remaining history entries. A name already present in an earlier
     * section is skipped. The caller's list is cleared first.
     */
    public void buildHistoryList(ArrayList<HistoryInfo> saved)
    {
        saved.clear();
        this.registrationHistory.clear();
        this.recentHistory.clear();
        this.remainingHistory.clear();

        // 1. 등록된 장소
        for(int i = 0;i < this.favorites.size();i++)
        {
            PoiRecord stored = this.favorites.get(i).copy();
            // Each favorite is copied and wrapped with its registration time so the section can be
            // sorted by date.
            this.registrationHistory.add(new HistoryInfo(stored.poiName, HistoryInfo.HistoryType.HISTORY_REGISTRATION, stored.registerTimeMillis, stored.toLocInfo()));
        }        

        if (this.registrationHistory.size() > 0)
        {    
            Collections.sort( this.registrationHistory, HISTORY_DATE_DESC );            
            saved.addAll(this.registrationHistory);
        } 

        // 2. 최근목적지
        int startIndex = saved.size();

        for(int i = 0;i < this.recentDests.size();i++)
        {
            PoiRecord stored = this.recentDests.get(i).copy();

            boolean isUnique = true;
            // Recent destinations are only compared against the favorites section, so two recents
            // with the same name both stay.
            for(int j = 0;j < startIndex;j++)
            {
                if (stored.poiName.equals(saved.get(j).name))
                {
                    isUnique = false;
                    break;
                }
            }
            
            if (isUnique)
                this.recentHistory.add(new HistoryInfo(stored.poiName, HistoryInfo.HistoryType.HISTORY_RECENTDESTINATION, stored.registerTimeMillis, stored.toLocInfo()));
        }

        if (this.recentHistory.size() > 0)
        {
            Collections.sort( this.recentHistory, HISTORY_DATE_DESC );
            saved.addAll(startIndex, this.recentHistory);
        }

        // 3. 나머지 검색 기록
        startIndex = saved.size();

        // Remaining history keeps the order loadFavoritesFromStore gave it (newest first) and is
        // compared against both earlier sections.
        for(int i = 0; i < this.favoriteHistory.size();i++)
        {
            HistoryInfo stored = this.favoriteHistory.get(i).copy();

            boolean isUnique = true;
            for(int j = 0;j < startIndex;j++)
            {
                if (stored.name.equals(saved.get(j).name))
                {
                    isUnique = false;
                    break;
                }
            }

            if (isUnique)
                this.remainingHistory.add(stored);
        }

        saved.addAll(startIndex, this.remainingHistory);
    }

    /**
     * Sorts the search-history store in place, newest first, and copies its entries by reference
     * into favoriteHistory.
     */
    public void loadFavoritesFromStore()
    {
        SearchHistoryManager favoriteStore = SearchHistoryManager.getInstance();
        this.favoriteHistory.clear();
        
        Collections.sort( favoriteStore.list, HISTORY_DATE_DESC );

        for(int i = 0;i< favoriteStore.list.size();i++)
        {
            this.favoriteHistory.add(favoriteStore.list.get(i));
        }
    }

    private static int compareByDateDesc(HistoryInfo a, HistoryInfo b) {
        if (a.time > b.time) return -1;
        if (a.time == b.time) return 0;
        return 1;
    }

    private static int compareByCountDesc(PoiRecord o1, PoiRecord o2) {
        if (o1.weekdayVisitCount > o2.weekdayVisitCount) return -1;
        if (o1.weekdayVisitCount == o2.weekdayVisitCount) return 0;
        return 1;
    }

    private static int compareByLocTitle(LOCINFO o1, LOCINFO o2) {
        return o1.m_szLocTitle.compareToIgnoreCase(o2.m_szLocTitle);
    }

    private static int compareByLocDistance(LOCINFO o1, LOCINFO o2) {
        if (o1.m_nDistance < o2.m_nDistance) return -1;
        if (o1.m_nDistance == o2.m_nDistance) return 0;
        return 1;
    }

    private static int compareByGasRank(LOCINFO o1, LOCINFO o2) {
        if (o1.GasStionRecommendRank < o2.GasStionRecommendRank) return -1;
        if (o1.GasStionRecommendRank == o2.GasStionRecommendRank) return 0;
        return 1;
    }

    // compares the price of the fuel used by the current navigation mode
    private static int compareByFuelPrice(LOCINFO o1, LOCINFO o2) {
        // Fuel codes 1, 2 and 4 select the gasoline, diesel and premium gasoline prices; any other
        // code uses the LPG price. Only the sign of compareTo is kept.
        int compareResult;
        switch (MgrConfig.getInstance().naviMode.getFuelTypeByModeType(MgrConfig.getInstance().naviMode.getCurrType(), 1))
        {
            case 1:
                compareResult = ((Integer)o1.m_szGasolinePrice).compareTo(o2.m_szGasolinePrice);
                break;
            case 2:
                compareResult = ((Integer)o1.m_szDieselPrice).compareTo(o2.m_szDieselPrice);
                break;
            case 4:
                compareResult = ((Integer)o1.m_szPreGasolinePrice).compareTo(o2.m_szPreGasolinePrice);
                break;
            default:
                compareResult = ((Integer)o1.m_szLpgPrice).compareTo(o2.m_szLpgPrice);
                break;
        }

        if (compareResult < 0) return -1;
        if (compareResult == 0) return 0;
        return 1;
    }

    /**
     * Newest registration first; equal times return 0.
     */
    private static int compareByRegisterDesc(PoiRecord o1, PoiRecord o2) {
        if (o1.registerTimeMillis > o2.registerTimeMillis) return -1;
        if (o1.registerTimeMillis == o2.registerTimeMillis) return 0;
        return 1;
    }

    private static int compareByLastVisitDesc(PoiRecord o1, PoiRecord o2) {
        if (o1.visitTime > o2.visitTime) return -1;
        if (o1.visitTime == o2.visitTime) return 0;
        return 1;
    }

    private static int compareByRegisterAsc(PoiRecord o1, PoiRecord o2) {
        if (o1.registerTimeMillis < o2.registerTimeMillis) return -1;
        if (o1.registerTimeMillis == o2.registerTimeMillis) return 0;
        return 1;
    }

    private static int compareByName(PoiRecord o1, PoiRecord o2) {
        return o1.poiName.compareToIgnoreCase(o2.poiName);
    }

    /**
     * Smaller sourceType first, which after sortDestinations' distance step means nearest first.
     */
    private static int compareByDistance(PoiRecord o1, PoiRecord o2) {
        if (o1.sourceType < o2.sourceType) return -1;
        if (o1.sourceType == o2.sourceType) return 0;
        return 1;
    }

    /**
     * Most visits first; BY_VISIT_TIMES_ASC is the same order reversed.
     */
    private static int compareByVisitTimesDesc(PoiRecord o1, PoiRecord o2) {
        if (o1.visitCount > o2.visitCount) return -1;
        if (o1.visitCount == o2.visitCount) return 0;
        return 1;
    }

    private static int compareByVisitTimesAsc(PoiRecord o1, PoiRecord o2) {
        if (o1.visitCount < o2.visitCount) return -1;
        if (o1.visitCount == o2.visitCount) return 0;
        return 1;
    }

    private static int compareByLocRegister(LOCINFO o1, LOCINFO o2) {
        if (o1.registerTimeMillis > o2.registerTimeMillis) return -1;
        if (o1.registerTimeMillis == o2.registerTimeMillis) return 0;
        return 1;
    }

    /**
     * Runs fireChanged on the calling thread, unlike postNotify, so callers decide which thread
     * the listeners see.
     */
    public void notifyDataChanged(boolean success) {
        fireChanged(success);
    }
}
