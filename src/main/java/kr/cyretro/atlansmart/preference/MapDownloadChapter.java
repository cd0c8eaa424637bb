/*
 * Drives a settings screen that downloads and deletes six city map databases, keeping per-city
 * progress in the PrefState singleton, which UI callbacks and several background threads all read
 * and write. Building the view starts a thread that, unless cached is set, reads the saved
 * progress archive and then requests a version list; that list sets per-city sizes and wipes local
 * progress when its version differs from the saved one. Taps on a city toggle or the download-all
 * button pass Wi-Fi and space checks, add city indexes to the pending queue and start a queue
 * thread that downloads queued cities in turn. Tapping a finished city instead starts a thread
 * that removes its rows from map.db. initViews redraws every row from the slot states, and
 * progress is written back to the archive as one semicolon-separated line.
 */
package kr.cyretro.atlansmart.preference;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.StatFs;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.StringTokenizer;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppDelegate;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.BaseControl.MapDownloader;
import kr.cyretro.atlansmart.Common.StorageInfo;
import kr.cyretro.atlansmart.Manager.AtlanPopupManager;
import kr.cyretro.atlansmart.NetworkUtils;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.basechapter.BaseChapter;

import app.atlan.AtlanPaths;

import app.network.MapServiceApi;
import app.network.ServiceFactory;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Chapter for the map download screen. Its instance fields hold the view references and size
 * totals of one built view, while progress that has to outlive the view is kept in PrefState.
 */
@SuppressLint("SdCardPath")
public class MapDownloadChapter extends BaseChapter {
    /**
     * Values kept in each slot's index field and written to the archive. downloadCity sets DONE
     * after a complete download, toggleDownload moves DONE to DELETING, deleteCityDb sets DELETED
     * on success or DONE again on failure, and resetDownloadState or cancelAllDownloads turn
     * DELETED back into IDLE.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_DOWNLOADING = 1;
    private static final int STATE_DONE = 2;
    private static final int STATE_DELETING = 3;
    private static final int STATE_DELETED = 4;

    public MapDownloadChapter(int parent) {
        super(parent);
    }

    /**
     * Message kinds for MessageDialogTask: 1 is the Wi-Fi warning, 2 the wait-for-delete notice
     * and 3 the capacity shortage with formatted text. They are final with constant initializers,
     * which lets the switch in MessageDialogTask.run use them as case labels; without final that
     * switch does not compile.
     */
    private final int modeOne = 1;

    private final int modeTwo = 2;

    private final int modeThree = 3;
    RelativeLayout topRoot;
    TextView titleView;
    Button extendMapButton;
    /**
     * Set in getContentView from AtlanSmart.appContext and cast to AtlanSmart wherever
     * runOnUiThread is needed.
     */
    private Context context;

    /**
     * Length of every per-city array here; PrefState slots and slotFlags are indexed with the same
     * range 0 to 5, and parseVersionFile reads exactly this many size lines.
     */
    static final int CITY_COUNT = 6;

    /**
     * Local database file for each city, passed to the downloader as its target and deleted once
     * the city's rows have been removed; index i matches cityNames[i].
     */
    final String[] dbPaths = new String[]{AtlanPaths.internalRootPath + "MAP/CITY1.db", AtlanPaths.internalRootPath + "MAP/CITY2.db", AtlanPaths.internalRootPath + "MAP/CITY3.db", AtlanPaths.internalRootPath + "MAP/CITY4.db", AtlanPaths.internalRootPath + "MAP/CITY5.db", AtlanPaths.internalRootPath + "MAP/CITY6.db"};
    /**
     * Each name serves as the server file name (name plus .db), as the local file name in
     * parseVersionFile and as the CITY value matched in the map.db tables.
     */
    final String[] cityNames = {"CITY1", "CITY2", "CITY3", "CITY4", "CITY5", "CITY6"};

    // Space reserved per city: three times its download size
    long[] totalSizes;

    /**
     * Running sum, over checked cities, of totalSizes minus lastSeen, i.e. reserved space still to
     * be received; toggleDownload moves it on each tap and compares it with availableSize.
     */
    long receivedSizeTotal = 0L;
    /**
     * Sum of totalSizes over checked cities; shown as the needed amount when toggleDownload raises
     * a capacity warning.
     */
    long totalFileSize = 0L;
    /**
     * Free internal bytes from the most recent read of StorageInfo; showCapacityWarning also reads
     * this field.
     */
    long availableSize = 0L;
    /**
     * Download-all total: reserved size of every city that is not yet DONE.
     */
    long requiredSize = 0L;

    /**
     * View references for each city row, filled in getContentView in index order, so row i belongs
     * to cityNames[i].
     */
    final TextView[] detailTexts = new TextView[CITY_COUNT];
    final TextView[] doneTexts = new TextView[CITY_COUNT];
    final ProgressBar[] progressBars = new ProgressBar[CITY_COUNT];
    final ToggleButton[] toggleButtons = new ToggleButton[CITY_COUNT];
    final TextView[] deleteTexts = new TextView[CITY_COUNT];
    final ProgressBar[] deleteProgressBars = new ProgressBar[CITY_COUNT];

    private void setupTitle() {
        // The back arrow runs the same exit checks as the page-ready event.
        rootView.findViewById(R.id.mapdownload_ivBack2).setOnClickListener(v -> onBackClick(v));
        titleView.setText(R.string.MapDownload);
    }

    /**
     * Decides what leaving the screen does. busy is cleared first when no slot is enabled, so an
     * empty queue does not prompt. While a delete runs (locked) an info dialog blocks the exit;
     * while downloads are busy a popup offers cancelAllDownloads on confirm and just closes on
     * cancel; otherwise event 2 is sent to the state machine.
     */
    private void confirmExit() {
        boolean hasQueuedDownload = false;
        for (int i = 0; i < CITY_COUNT; i++) {
            if (PrefState.getInstance().slots[i].enabled) {
                hasQueuedDownload = true;
                break;
            }
        }
        if (!hasQueuedDownload) {
            PrefState.getInstance().busy = false;
        }
        if (PrefState.getInstance().locked) {
            new AlertDialog.Builder(context).setTitle(R.string.messagebox_title_information).setMessage(R.string.waiting_download_done).setPositiveButton(R.string.verify, (dialog, which) -> dismissDialog(dialog, which)).show();
        } else if (PrefState.getInstance().busy) {
            View.OnClickListener confirm = v -> cancelAllDownloads(v);
            View.OnClickListener cancel = v -> onCancelDownloadClick(v);
            AtlanPopupManager.getInstance().showLoginPopup(context, R.string.messagebox_title_suspend_map_download, R.string.suspend_pre_downloading, R.string.messagebox_btn_verify, R.string.messagebox_btn_cancel, confirm, cancel);
        } else {
            StateMachine.getInstance().onEvent(2);
        }
    }

    /**
     * Runs on its own thread, started by initViews when a slot reaches DELETED. The wait ends
     * early when cancelAllDownloads sets paused; afterwards the slot is returned to IDLE with
     * nothing received, the archive is saved and dirty asks the next initViews to redraw the row
     * as downloadable.
     */
    private void resetDownloadState(int city) {
        // Waits up to five seconds for the cancel signal
        int i = 1;
        while (i <= 5) {
            if (PrefState.getInstance().paused) {
                PrefState.getInstance().paused = false;
                break;
            }
            // An interrupt skips i++, so that second is slept again rather than counted.
            try {
                Thread.sleep(1000L);
                i++;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        PrefState.getInstance().slots[city].lastSeen = 0L;
        PrefState.getInstance().slots[city].index = STATE_IDLE;
        saveDownloadInfo(true);
        PrefState.getInstance().dirty = true;
    }

    private void onBackClick(View view) {
        confirmExit();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Confirm handler of the cancel popup. Clearing shown makes processDownloadQueue stop before
     * it polls another city, and paused ends any waiting resetDownloadState at once. DELETED slots
     * become IDLE before the save so the archive does not keep them. The save runs before cached
     * is cleared because saveDownloadInfo writes nothing once cached is false; clearing cached,
     * the tokens and the queue makes the next getContentView load the archive and version list
     * again.
     */
    private void cancelAllDownloads(View view) {
        PrefState.getInstance().shown = false;
        PrefState.getInstance().paused = true;
        for (int i = 0; i < CITY_COUNT; i++) {
            PrefState.getInstance().slotFlags[i] = false;
        }
        for (int i = 0; i < CITY_COUNT; i++) {
            if (PrefState.getInstance().slots[i].index == STATE_DELETED) {
                PrefState.getInstance().slots[i].index = STATE_IDLE;
            }
        }
        saveDownloadInfo(true);
        PrefState.getInstance().cached = false;
        PrefState.getInstance().lastTime = 0L;
        PrefState.getInstance().dirty = false;
        PrefState.getInstance().mode = 0;
        PrefState.getInstance().tokenA = "";
        PrefState.getInstance().tokenB = "";
        PrefState.getInstance().pending.clear();
        StateMachine.getInstance().onEvent(2);
        AtlanPopupManager.getInstance().dismissCurrent();
    }

    private static void onCancelDownloadClick(View view) {
        AtlanPopupManager.getInstance().dismissCurrent();
    }

    /**
     * Posted to the UI thread by downloadCity when the downloader returned true but lastSeen does
     * not match the expected size; the row drops back to IDLE with its toggle unchecked.
     */
    private void resetItemState(int city) {
        PrefState.getInstance().slots[city].index = STATE_IDLE;
        PrefState.getInstance().slots[city].enabled = false;
        toggleButtons[city].setChecked(false);
    }

    private static void onNetworkErrorConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        Log.e("mdtrace", "통신이 원할하지 않을때");
    }

    /**
     * Posted to the UI thread by downloadCity after a failed download while ready is true. Every
     * slot is disabled and every toggle unchecked before the dialog shows; clearing ready sends
     * later failures down the silent IDLE branch of downloadCity until ready is set again.
     */
    private void showNetworkError() {
        Log.e("AtlanSmart", "exception dialog");
        for (int i = 0; i < CITY_COUNT; i++) {
            PrefState.getInstance().slots[i].enabled = false;
            toggleButtons[i].setChecked(false);
        }
        new AlertDialog.Builder(context).setTitle(R.string.messagebox_title_information).setMessage(R.string.suspend_download_network_error).setPositiveButton(R.string.verify, (dialog, which) -> onNetworkErrorConfirm(dialog, which)).show();
        Log.e("mdtrace", "exception dialog alert 뒤");
        PrefState.getInstance().ready = false;
    }

    /**
     * Thread body started by startQueueThread; shown is set before the loop starts, and
     * startQueueThread checks it before starting another thread.
     */
    private void startQueueProcessing() {
        PrefState.getInstance().shown = true;
        processDownloadQueue();
    }

    /**
     * Handles a tap on a city toggle, whose checked state has already flipped when the click
     * listener runs; returns -1 when the tap is refused and 0 otherwise. Checks run in order:
     * Wi-Fi, a delete already running, free space, and a loaded size list. An accepted check
     * queues an IDLE city or starts deleting a DONE one; an uncheck while the queue is busy only
     * clears the city's flag.
     */
    private int toggleDownload(int city) {
        // Without Wi-Fi the warning is posted and every toggle is unchecked; slots and running
        // totals are left as they were.
        if (!NetworkUtils.isWifiConnected(context)) {
            MessageDialogTask network = new MessageDialogTask();
            network.setMessage2(modeOne, "");
            ((AtlanSmart) context).runOnUiThread(network);
            for (int j = 0; j < CITY_COUNT; j++) {
                toggleButtons[j].setChecked(false);
            }
            return -1;
        }
        // Only the tap on a DONE city is refused while locked marks a delete in progress; download
        // taps still go through.
        if (PrefState.getInstance().locked && PrefState.getInstance().slots[city].index == STATE_DONE) {
            MessageDialogTask deletWarn = new MessageDialogTask();
            deletWarn.setMessage2(modeTwo, "");
            ((AtlanSmart) context).runOnUiThread(deletWarn);
            return -1;
        }
        Log.e("AtlanSmart", "mapDownload m_nDownloadFinish[" + city + "] : " + PrefState.getInstance().slots[city].index);
        availableSize = StorageInfo.getInternalAvailableSize();
        // Example: totalSizes[city] of 300 MB (a 100 MB download times three) and lastSeen of 40
        // MB add 260 MB to receivedSizeTotal and 300 MB to totalFileSize on a check; an uncheck
        // subtracts the same amounts.
        if (toggleButtons[city].isChecked()) {
            receivedSizeTotal += (totalSizes[city] - PrefState.getInstance().slots[city].lastSeen);
            totalFileSize += totalSizes[city];
        } else {
            receivedSizeTotal -= (totalSizes[city] - PrefState.getInstance().slots[city].lastSeen);
            totalFileSize -= totalSizes[city];
        }
        // A DONE city is exempt because its tap starts a delete, not a download. On refusal the
        // warning shows totalFileSize with this city included, then the same amounts are
        // subtracted and the toggle is unchecked.
        if (receivedSizeTotal > availableSize && PrefState.getInstance().slots[city].index != STATE_DONE) {
            showCapacityWarning(totalFileSize);
            PrefState.getInstance().slots[city].enabled = false;
            toggleButtons[city].setChecked(false);
            receivedSizeTotal -= (totalSizes[city] - PrefState.getInstance().slots[city].lastSeen);
            totalFileSize -= totalSizes[city];
            Log.e("AtlanSmart", "mapDownload TotalRecievedSize : " + receivedSizeTotal + "  SdAvailableSize : " + availableSize);
            return -1;
        }
        // Cities stay unqueued until the size list has loaded; the refused tap is undone.
        if (!PrefState.getInstance().cached) {
            Log.e("AtlanSmart", "mapDownload m_bInit : " + PrefState.getInstance().cached);
            if (toggleButtons[city].isChecked()) {
                receivedSizeTotal -= (totalSizes[city] - PrefState.getInstance().slots[city].lastSeen);
                totalFileSize -= totalSizes[city];
            } else {
                receivedSizeTotal += (totalSizes[city] - PrefState.getInstance().slots[city].lastSeen);
                totalFileSize += totalSizes[city];
            }
            toggleButtons[city].setChecked(!toggleButtons[city].isChecked());
            return -1;
        }
        // From here the slot's enabled flag follows the toggle.
        PrefState.getInstance().slots[city].enabled = toggleButtons[city].isChecked();
        Log.e("AtlanSmart", "mapDownload m_bDownLoadQueue[" + city + "] : " + PrefState.getInstance().slots[city].enabled);
        if (PrefState.getInstance().slots[city].enabled) {
            if (PrefState.getInstance().slots[city].index == STATE_IDLE) {
                // The contains check stops a city from being queued twice when it is tapped off
                // and on before the queue thread reaches it.
                if (!PrefState.getInstance().pending.contains(Integer.valueOf(city))) {
                    PrefState.getInstance().pending.offer(Integer.valueOf(city));
                }
            } else if (PrefState.getInstance().slots[city].index == STATE_DONE) {
                // A checked DONE city means delete: its reserved amounts leave the totals, locked
                // blocks further deletes and the exit, and DeleteThread runs deleteCityDb off the
                // UI thread. Returning here skips starting the queue.
                PrefState.getInstance().slots[city].index = STATE_DELETING;
                PrefState.getInstance().slots[city].enabled = false;
                receivedSizeTotal -= (totalSizes[city] - PrefState.getInstance().slots[city].lastSeen);
                totalFileSize -= totalSizes[city];
                PrefState.getInstance().locked = true;
                new DeleteThread(city).start();
                Log.e("AtlanSmart", "mapDownload deleteThread");
                return 0;
            }
        } else if (PrefState.getInstance().busy) {
            // The queue thread later drops this city because its enabled flag is now false; busy
            // is cleared only when nothing is left pending.
            PrefState.getInstance().slotFlags[city] = false;
            if (PrefState.getInstance().pending.size() == 0) {
                PrefState.getInstance().busy = false;
            }
            return 0;
        }
        // Reached by every other accepted tap, including an uncheck while nothing is busy; both
        // cases mark the queue busy and make sure the queue thread runs.
        PrefState.getInstance().busy = true;
        PrefState.getInstance().slotFlags[city] = true;
        startQueueThread();
        return 0;
    }

    private void setClickListeners() {
        extendMapButton.setOnClickListener(clickListener);
        for (int i = 0; i < CITY_COUNT; i++) {
            toggleButtons[i].setOnClickListener(clickListener);
        }
    }

    /**
     * One listener serves the download-all button and the six toggles; view ids iv01 to iv06 map
     * to city indexes 0 to 5.
     */
    final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SuppressLint("NonConstantResourceId")
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.chapter_setting_extendmap_bt:
                    // Download-all does nothing until the version list has loaded, because
                    // totalSizes are still zero before then.
                    if (!PrefState.getInstance().cached) {
                        return;
                    }
                    if (!NetworkUtils.isWifiConnected(context)) {
                        MessageDialogTask network = new MessageDialogTask();
                        network.setMessage2(modeOne, "");
                        ((AtlanSmart) AtlanSmart.appContext).runOnUiThread(network);
                        return;
                    }
                    // requiredSize counts every city that is not DONE, checked or not; with two
                    // cities done, the reserved sizes of the other four are summed. The running
                    // totals used by toggleDownload are not changed here.
                    availableSize = StorageInfo.getInternalAvailableSize();
                    requiredSize = 0L;
                    for (int i = 0; i < CITY_COUNT; i++) {
                        if (PrefState.getInstance().slots[i].index != STATE_DONE) {
                            requiredSize += totalSizes[i];
                        }
                    }
                    if (requiredSize > availableSize) {
                        showCapacityWarning(requiredSize);
                        return;
                    }
                    // Only IDLE cities whose toggle is unchecked are offered, so cities already
                    // queued through toggleDownload are not added twice.
                    for (int j = 0; j < CITY_COUNT; j++) {
                        if (PrefState.getInstance().slots[j].index == STATE_IDLE && !toggleButtons[j].isChecked()) {
                            PrefState.getInstance().pending.offer(Integer.valueOf(j));
                            PrefState.getInstance().slots[j].enabled = true;
                            toggleButtons[j].setChecked(true);
                        }
                    }
                    PrefState.getInstance().busy = true;
                    startQueueThread();
                    break;
                case R.id.chapter_setting_extend_iv04:
                    toggleDownload(3);
                    break;
                case R.id.chapter_setting_extend_iv01:
                    toggleDownload(0);
                    break;
                case R.id.chapter_setting_extend_iv02:
                    toggleDownload(1);
                    break;
                case R.id.chapter_setting_extend_iv03:
                    toggleDownload(2);
                    break;
                case R.id.chapter_setting_extend_iv05:
                    toggleDownload(4);
                    break;
                case R.id.chapter_setting_extend_iv06:
                    toggleDownload(5);
                    break;
            }
        }
    };

    /**
     * Scales bytes to B, KB or MB by integer division, then groups the digits with commas; plain
     * bytes get no suffix. Example: 3,000,000,000 becomes 2929687 KB, then 2861 MB, and is
     * returned as "2,861MB".
     */
    private static String formatSize(long bytes) {
        String suffix = null;

        if (bytes >= 1024) {
            suffix = "KB";
            bytes /= 1024;
            if (bytes >= 1024) {
                suffix = "MB";
                bytes /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(bytes));

        // Commas go in from the right, so each insertion shifts only characters already handled;
        // "1234567" becomes "1234,567" and then "1,234,567".
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null) {
            resultBuffer.append(suffix);
        }

        return resultBuffer.toString();
    }

    /**
     * Free bytes on the data partition: available blocks times block size from StatFs. Both values
     * are held as long before multiplying, so the product is computed in long arithmetic.
     */
    private static long getAvailableStorage() {
        String baseStoragePath = Environment.getDataDirectory().getPath();
        StatFs stat = new StatFs(baseStoragePath);
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        long availableStorage = availableBlocks * blockSize;
        return availableStorage;
    }

    /**
     * Total bytes of the data partition, block count times block size, computed the same way as
     * getAvailableStorage.
     */
    private static long getTotalStorage() {
        String dataPath = Environment.getDataDirectory().getPath();
        StatFs stat = new StatFs(dataPath);
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        long totalStorage = totalBlocks * blockSize;
        return totalStorage;
    }

    /**
     * Builds the shortage message from three amounts in MB: the needed size, the free space stored
     * in the availableSize field, and their difference. Each switches to GB with two decimals at
     * 1000 MB or more. Example: 3072 MB needed and 1024 MB free show as "3.00GB", "1.00GB" and a
     * 2048 MB deficit as "2.00GB". The dialog itself is posted to the UI thread.
     */
    @SuppressLint("DefaultLocale")
    public void showCapacityWarning(long spaceToFreeUp) {
        long totalSize = spaceToFreeUp / 1024L / 1024L;
        // The field is read here, before the local variable of the same name hides it.
        long available = this.availableSize;
        long availableSize = available / 1024L / 1024L;
        long freeSize = (spaceToFreeUp - available) / 1024L / 1024L;
        String totalSizeStr;
        String freeSizeStr;
        String deficitStr;
        // The 1000 threshold means 1000 to 1023 MB already shows in GB, e.g. 1000 MB as "0.98GB".
        if (totalSize >= 1000L) {
            totalSizeStr = String.format("%.2fGB", (float) totalSize / 1024);
        } else {
            totalSizeStr = totalSize + "MB";
        }
        if (availableSize >= 1000L) {
            freeSizeStr = String.format("%.2fGB", (float) availableSize / 1024);
        } else {
            freeSizeStr = availableSize + "MB";
        }
        if (freeSize >= 1000L) {
            deficitStr = String.format("%.2fGB", (float) freeSize / 1024);
        } else {
            deficitStr = freeSize + "MB";
        }
        MessageDialogTask capacity = new MessageDialogTask();
        capacity.setMessage2(modeThree, String.format(AtlanSmart.getString2(R.string.download_capacity), totalSizeStr, freeSizeStr, deficitStr));
        ((AtlanSmart) context).runOnUiThread(capacity);
    }

    /**
     * Runs on the queue thread for one IDLE city. A true result from the downloader counts as
     * complete only when lastSeen equals the expected size in timestamp: the slot becomes DONE and
     * dirty asks for a redraw, otherwise the row is reset on the UI thread. A false result returns
     * the slot to IDLE and shows the network dialog only while ready is true. The archive is saved
     * on every path.
     */
    public void downloadCity(int city) {
        String fileLocationDown = cityNames[city] + ".db";
        MapDownloader downLoader = new MapDownloader();
        if (downLoader.resumeMapDownload(fileLocationDown, dbPaths[city], city)) {
            Log.e("AtlanSmart", "download  m_nReceiveSize[idx] :::" + PrefState.getInstance().slots[city].lastSeen);
            if (PrefState.getInstance().slots[city].timestamp == PrefState.getInstance().slots[city].lastSeen) {
                PrefState.getInstance().slots[city].index = STATE_DONE;
                PrefState.getInstance().dirty = true;
            } else {
                ((AtlanSmart) context).runOnUiThread(() -> resetItemState(city));
            }
        } else if (!PrefState.getInstance().ready) {
            PrefState.getInstance().slots[city].index = STATE_IDLE;
        } else if (PrefState.getInstance().ready) {
            Log.e("AtlanSmart", "SettingManager.getInstance().m_DetailMapDownExceptionErr = true");
            Log.e("AtlanSmart", "SettingManager.getInstance().m_DetailMapDownExceptionErr = true");
            Log.e("AtlanSmart", "SettingManager.getInstance().m_DetailMapDownExceptionErr = true");
            PrefState.getInstance().slots[city].index = STATE_IDLE;
            ((AtlanSmart) context).runOnUiThread(() -> showNetworkError());
        }
        saveDownloadInfo(true);
    }

    /**
     * Runnable posted with runOnUiThread, so callers on background threads can still raise
     * dialogs. setMessage2 has to be called before posting: run switches on messageType, a task
     * left at type 0 shows nothing, and only type three uses the message text.
     */
    public class MessageDialogTask implements Runnable {
        private String message;
        private int messageType;

        private static void onWifiWarningConfirm(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

        private static void onWaitingDeleteConfirm(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

        private static void onCapacityConfirm(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

        public void setMessage2(int type, String message) {
            this.messageType = type;
            this.message = message;
        }

        @Override
        public void run() {
            switch (messageType) {
                case modeOne:
                    new AlertDialog.Builder(getContext(MapDownloadChapter.this)).setTitle(R.string.messagebox_title_information).setMessage(R.string.wifi_warning).setPositiveButton(R.string.verify, (dialog, which) -> onWifiWarningConfirm(dialog, which)).show();
                    break;
                case modeTwo:
                    new AlertDialog.Builder(getContext(MapDownloadChapter.this)).setTitle(R.string.messagebox_title_information).setMessage(R.string.wating_delete_map).setPositiveButton(R.string.verify, (dialog, which) -> onWaitingDeleteConfirm(dialog, which)).show();
                    break;
                case modeThree:
                    new AlertDialog.Builder(getContext(MapDownloadChapter.this)).setTitle(R.string.capacity_shortage).setMessage(message).setPositiveButton(R.string.verify, (dialog, which) -> onCapacityConfirm(dialog, which)).show();
                    break;
            }
        }
    }

    /**
     * Static accessor that MessageDialogTask uses to reach the chapter's context.
     */
    static Context getContext(MapDownloadChapter chapter) {
        return chapter.context;
    }

    /**
     * Static pass-through to toggleDownload, returning its -1 or 0.
     */
    static int handleItemClick(MapDownloadChapter chapter, int city) {
        return chapter.toggleDownload(city);
    }

    /**
     * Loop of the queue thread, running until shown is cleared by cancelAllDownloads or by a lost
     * Wi-Fi connection. While busy is false each pass only sleeps 300 ms. Each busy pass with
     * Wi-Fi polls at most one city; if it is still enabled it is downloaded when IDLE, progress is
     * saved, the slot is disabled and lastTime is stamped. A city unchecked after queuing is
     * dropped. Losing Wi-Fi shows the warning and clears shown and busy, so a later tap starts a
     * new thread.
     */
    public void processDownloadQueue() {
        while (PrefState.getInstance().shown) {
            if (PrefState.getInstance().busy) {
                if (NetworkUtils.isWifiConnected(context)) {
                    if (PrefState.getInstance().pending.size() > 0) {
                        int city = PrefState.getInstance().pending.poll();
                        PrefState.getInstance().slotFlags[city] = true;
                        if (PrefState.getInstance().slots[city].enabled) {
                            // mode marks the city in progress, so initViews stops labelling it as
                            // waiting.
                            PrefState.getInstance().mode = city;
                            if (PrefState.getInstance().slots[city].index == STATE_IDLE) {
                                downloadCity(city);
                            }
                            saveDownloadInfo(true);
                            // enabled is cleared after the attempt whether or not it succeeded,
                            // which lets initViews show the row's finished or progress state
                            // instead of waiting.
                            PrefState.getInstance().slots[city].enabled = false;
                            PrefState.getInstance().lastTime = System.currentTimeMillis();
                        }
                    }
                } else {
                    MessageDialogTask wifiWarn = new MessageDialogTask();
                    wifiWarn.setMessage2(modeOne, "");
                    ((AtlanSmart) context).runOnUiThread(wifiWarn);
                    PrefState.getInstance().shown = false;
                    PrefState.getInstance().busy = false;
                    break;
                }
            } else {
                try {
                    Thread.sleep(300L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            try {
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public ViewGroup getContentView() {
        // Inflates the screen, binds the per-city views by index and wires the title and click
        // handlers.
        rootView = (ViewGroup) LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.chapter_setting_extendmap, null);
        context = AtlanSmart.appContext;
        AtlanSmart.setStatusBarColor2(R.color.statusbar_color_main3);
        topRoot = rootView.findViewById(R.id.TOP_ROOT);
        titleView = rootView.findViewById(R.id.TOP_TITLE);
        extendMapButton = rootView.findViewById(R.id.chapter_setting_extendmap_bt);
        detailTexts[0] = rootView.findViewById(R.id.chapter_setting_extend_detailtext1);
        detailTexts[1] = rootView.findViewById(R.id.chapter_setting_extend_detailtext2);
        detailTexts[2] = rootView.findViewById(R.id.chapter_setting_extend_detailtext3);
        detailTexts[3] = rootView.findViewById(R.id.chapter_setting_extend_detailtext4);
        detailTexts[4] = rootView.findViewById(R.id.chapter_setting_extend_detailtext5);
        detailTexts[5] = rootView.findViewById(R.id.chapter_setting_extend_detailtext6);
        doneTexts[0] = rootView.findViewById(R.id.chapter_setting_extend_donetext1);
        doneTexts[1] = rootView.findViewById(R.id.chapter_setting_extend_donetext2);
        doneTexts[2] = rootView.findViewById(R.id.chapter_setting_extend_donetext3);
        doneTexts[3] = rootView.findViewById(R.id.chapter_setting_extend_donetext4);
        doneTexts[4] = rootView.findViewById(R.id.chapter_setting_extend_donetext5);
        doneTexts[5] = rootView.findViewById(R.id.chapter_setting_extend_donetext6);
        progressBars[0] = rootView.findViewById(R.id.chapter_setting_extend_ProgressBar1);
        progressBars[1] = rootView.findViewById(R.id.chapter_setting_extend_ProgressBar2);
        progressBars[2] = rootView.findViewById(R.id.chapter_setting_extend_ProgressBar3);
        progressBars[3] = rootView.findViewById(R.id.chapter_setting_extend_ProgressBar4);
        progressBars[4] = rootView.findViewById(R.id.chapter_setting_extend_ProgressBar5);
        progressBars[5] = rootView.findViewById(R.id.chapter_setting_extend_ProgressBar6);
        toggleButtons[0] = rootView.findViewById(R.id.chapter_setting_extend_iv01);
        toggleButtons[1] = rootView.findViewById(R.id.chapter_setting_extend_iv02);
        toggleButtons[2] = rootView.findViewById(R.id.chapter_setting_extend_iv03);
        toggleButtons[3] = rootView.findViewById(R.id.chapter_setting_extend_iv04);
        toggleButtons[4] = rootView.findViewById(R.id.chapter_setting_extend_iv05);
        toggleButtons[5] = rootView.findViewById(R.id.chapter_setting_extend_iv06);
        deleteTexts[0] = rootView.findViewById(R.id.chapter_setting_extend_deltext1);
        deleteTexts[1] = rootView.findViewById(R.id.chapter_setting_extend_deltext2);
        deleteTexts[2] = rootView.findViewById(R.id.chapter_setting_extend_deltext3);
        deleteTexts[3] = rootView.findViewById(R.id.chapter_setting_extend_deltext4);
        deleteTexts[4] = rootView.findViewById(R.id.chapter_setting_extend_deltext5);
        deleteTexts[5] = rootView.findViewById(R.id.chapter_setting_extend_deltext6);
        deleteProgressBars[0] = rootView.findViewById(R.id.chapter_setting_extend_delBar1);
        deleteProgressBars[1] = rootView.findViewById(R.id.chapter_setting_extend_delBar2);
        deleteProgressBars[2] = rootView.findViewById(R.id.chapter_setting_extend_delBar3);
        deleteProgressBars[3] = rootView.findViewById(R.id.chapter_setting_extend_delBar4);
        deleteProgressBars[4] = rootView.findViewById(R.id.chapter_setting_extend_delBar5);
        deleteProgressBars[5] = rootView.findViewById(R.id.chapter_setting_extend_delBar6);
        // A fresh zero-filled array each time the view is built; parseVersionFile fills it, and
        // until then size checks see zero.
        totalSizes = new long[CITY_COUNT];
        setupTitle();
        setClickListeners();
        // The archive and version list are loaded off the UI thread; checkDownloadInfo skips
        // loading when cached is already set.
        new Thread(this::checkDownloadInfo).start();
        return rootView;
    }

    @Override
    public void releaseView() {
        super.releaseView();
        PrefState.getInstance().cached = false;
    }

    /**
     * Thread that runs deleteCityDb for the one city index fixed at construction.
     */
    class DeleteThread extends Thread {
        final int cityIndex;

        public DeleteThread(int index) {
            this.cityIndex = index;
        }

        @Override
        public void run() {
            deleteCityDb(cityIndex);
        }
    }

    public void checkDownloadInfo() {
        if (!PrefState.getInstance().cached) {
            loadMapList();
        }
    }

    /**
     * Deletes the file at path when it exists; the return value of delete is not checked.
     */
    public void deleteFile(String path) {
        File delFile = new File(path);
        if (delFile.exists()) {
            delFile.delete();
        }
    }

    /**
     * Writes the whole archive as one line: tokenA, then lastSeen and index for each city, every
     * token ended by ';'. Example with version 7 and city 1 done at 1000 bytes:
     * "7;0;0;1000;2;0;0;0;0;0;0;0;0;". Nothing is written while cached is false, and
     * loadDownloadInfo reads the same format back. The force flag only decides whether lastTime is
     * refreshed; the file is written either way.
     */
    public void saveDownloadInfo(Boolean force) {
        if (!PrefState.getInstance().cached) {
            return;
        }
        String downInfoFile = AtlanPaths.userDataPath + "AtlanSmartMapDowninfo.archive";
        File file = new File(downInfoFile);
        // The old file is removed first, so if the stream cannot be opened no archive is left and
        // loadDownloadInfo finds nothing to read.
        file.delete();
        Writer oFile;
        try {
            oFile = new OutputStreamWriter(new FileOutputStream(downInfoFile), StandardCharsets.UTF_8);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        try {
            Log.e("AtlanSmart", "파일 write");
            oFile.write(PrefState.getInstance().tokenA + ";");
            Log.e("AtlanSmart", "strVersion" + PrefState.getInstance().tokenA);
            for (int i = 0; i < CITY_COUNT; i++) {
                oFile.write(PrefState.getInstance().slots[i].lastSeen + ";");
                oFile.write(PrefState.getInstance().slots[i].index + ";");
            }
            oFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With force true lastTime is always refreshed; otherwise only once more than 2000 ms have
        // passed since the last stamp. Every call in this class passes true.
        if (force || System.currentTimeMillis() - PrefState.getInstance().lastTime > 2000L) {
            PrefState.getInstance().lastTime = System.currentTimeMillis();
        }
    }

    /**
     * Parses the server's version list of up to seven lines, taking the second ':'-separated field
     * of each. Each city's size goes into its slot's timestamp and three times that into
     * totalSizes. When the trimmed version differs from tokenB, read earlier from the archive, all
     * progress is reset, each city's local .db and .db-journal files are removed and a save is
     * attempted with the new version.
     */
    public void parseVersionFile(String body) {
        String[] tokens = new String[7];
        Scanner scanner = new Scanner(body);
        try {
            int count = 0;
            // An eighth line makes tokens[7] throw; the inner catch ends reading, so only the
            // first seven lines are kept.
            while (scanner.hasNextLine()) {
                try {
                    tokens[count] = scanner.nextLine();
                    count++;
                } catch (Exception e) {
                    break;
                }
            }
            // First line carries the version, the next six the size of each city
            PrefState.getInstance().tokenA = String.valueOf(tokens[0].split(":")[1]);
            for (int city = 0; city < CITY_COUNT; city++) {
                // Example: a line ending in ":104857600" sets timestamp to 104857600 (100 MB) and
                // totalSizes to 314572800.
                PrefState.getInstance().slots[city].timestamp = Long.parseLong(tokens[city + 1].split(":")[1]);
                totalSizes[city] = PrefState.getInstance().slots[city].timestamp * 3L;
            }
            // Matching versions keep the saved progress; any difference resets all six cities.
            if (!PrefState.getInstance().tokenA.trim().equals(PrefState.getInstance().tokenB)) {
                Log.e("AtlanSmart", "strVersion:::" + PrefState.getInstance().tokenA);
                Log.e("AtlanSmart", "strdownloadingVersion:::" + PrefState.getInstance().tokenB);
                Log.e("AtlanSmart", "version에 들어옴");
                for (int i = 0; i < CITY_COUNT; i++) {
                    PrefState.getInstance().slots[i].lastSeen = 0L;
                    PrefState.getInstance().slots[i].index = STATE_IDLE;
                    File cityFile = new File(AtlanPaths.mapPath + cityNames[i] + ".db");
                    if (cityFile.exists()) {
                        cityFile.delete();
                    }
                    cityFile = new File(AtlanPaths.mapPath + cityNames[i] + ".db-journal");
                    if (cityFile.exists()) {
                        cityFile.delete();
                    }
                }
                Log.e("AtlanSmart", "version에서 zipdelet 들어옴");
                saveDownloadInfo(true);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the queue loop on a new thread unless shown says one is already running.
     */
    public void startQueueThread() {
        if (!PrefState.getInstance().shown) {
            new Thread(this::startQueueProcessing).start();
        }
    }

    @Override
    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    public void initViews() {
        if (PrefState.getInstance().shown || PrefState.getInstance().busy || PrefState.getInstance().locked || PrefState.getInstance().dirty) {
            PrefState.getInstance().dirty = false;
            float progressPercentage = 0.0F;
            int doneCount = 0;
            for (int i = 0; i < CITY_COUNT; i++) {
                int progressValue;
                // Progress is lastSeen over timestamp; 26,214,400 of 104,857,600 bytes gives 0.25,
                // so 25 on the bar and "25.0%". When lastSeen has reached timestamp, or timestamp
                // is still 0 before the list loads, the ratio is taken as 0 instead of dividing.
                if (PrefState.getInstance().slots[i].timestamp > PrefState.getInstance().slots[i].lastSeen) {
                    progressPercentage = (float) PrefState.getInstance().slots[i].lastSeen / (float) PrefState.getInstance().slots[i].timestamp;
                    progressValue = (int) (progressPercentage * 100.0);
                } else {
                    progressPercentage = 0.0F;
                    progressValue = 0;
                }
                // Any non-IDLE index forces 100, so DONE, DELETING and DELETED rows all take the
                // finished branch below.
                if (PrefState.getInstance().slots[i].index != STATE_IDLE) {
                    progressValue = 100;
                }
                if (PrefState.getInstance().slots[i].enabled && PrefState.getInstance().mode != i) {
                    String text = String.format("%.1fMB (%s)", PrefState.getInstance().slots[i].timestamp / 1024.0 / 1024.0, AtlanSmart.getString2(R.string.waiting_download));
                    detailTexts[i].setText(text);
                    progressBars[i].setProgress(progressValue);
                } else if (progressValue >= 100) {
                    Log.e("AtlanSmart", "m_nDownloadFinish[" + i + "] : " + PrefState.getInstance().slots[i].index);
                    if (PrefState.getInstance().slots[i].index == STATE_DONE) {
                        doneTexts[i].setVisibility(View.VISIBLE);
                        doneTexts[i].setText(R.string.install_done);
                        detailTexts[i].setVisibility(View.GONE);
                        progressBars[i].setVisibility(View.GONE);
                        toggleButtons[i].setVisibility(View.VISIBLE);
                        toggleButtons[i].setBackgroundResource(R.drawable.xml_deletdownmap);
                        toggleButtons[i].setText(R.string.delete);
                        deleteTexts[i].setVisibility(View.GONE);
                        deleteProgressBars[i].setVisibility(View.GONE);
                        doneCount++;
                    } else if (PrefState.getInstance().slots[i].index == STATE_DELETING) {
                        doneTexts[i].setVisibility(View.GONE);
                        detailTexts[i].setVisibility(View.GONE);
                        progressBars[i].setVisibility(View.GONE);
                        toggleButtons[i].setVisibility(View.INVISIBLE);
                        deleteTexts[i].setVisibility(View.VISIBLE);
                        deleteProgressBars[i].setVisibility(View.VISIBLE);
                        // count is the delete percentage raised by deleteCityDb; 0 means the
                        // delete thread has not reached a table yet and is shown as waiting.
                        int deletePercent = PrefState.getInstance().slots[i].count;
                        String deleteText = String.format("%.1f", (float) deletePercent);
                        if (deletePercent > 0) {
                            deleteTexts[i].setText(deleteText + " % " + AtlanSmart.getString2(R.string.deleting));
                        } else {
                            deleteTexts[i].setText(deleteText + " % " + AtlanSmart.getString2(R.string.waiting_delete));
                        }
                        deleteProgressBars[i].setProgress(deletePercent);
                    }
                } else {
                    doneTexts[i].setVisibility(View.GONE);
                    detailTexts[i].setVisibility(View.VISIBLE);
                    progressBars[i].setVisibility(View.VISIBLE);
                    toggleButtons[i].setVisibility(View.VISIBLE);
                    toggleButtons[i].setBackgroundResource(R.drawable.xml_download01);
                    toggleButtons[i].setText(R.string.download);
                    deleteTexts[i].setVisibility(View.GONE);
                    deleteProgressBars[i].setVisibility(View.GONE);
                    String percent = String.format("%.1f", (float) (progressPercentage * 100.0)) + "%";
                    String sizeText = String.format("%.1fMB(", (float) (PrefState.getInstance().slots[i].timestamp / 1024.0 / 1024.0));
                    String label = PrefState.getInstance().slots[i].enabled ? sizeText + percent + ")" : sizeText + percent + ")";
                    SpannableStringBuilder spannable = new SpannableStringBuilder(label);
                    try {
                        // The span colours only the percentage, which starts right after sizeText;
                        // in "100.0MB(25.0%)" that is characters 8 to 13.
                        spannable.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_ff5a21)), sizeText.length(), sizeText.length() + percent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    detailTexts[i].setText(spannable);
                    progressBars[i].setProgress(progressValue);
                }
                // Deleted rows go to resetDownloadState on a new thread; paused is cleared first
                // so the wait there is not cut short by an earlier cancel.
                if (PrefState.getInstance().slots[i].index == STATE_DELETED) {
                    doneTexts[i].setVisibility(View.VISIBLE);
                    doneTexts[i].setText(R.string.map_del_done);
                    deleteTexts[i].setVisibility(View.GONE);
                    deleteProgressBars[i].setVisibility(View.GONE);
                    toggleButtons[i].setChecked(false);
                    PrefState.getInstance().paused = false;
                    int city = i;
                    new Thread(() -> resetDownloadState(city)).start();
                }
            }
            try {
                // The button comes back only when dirty was set again during this redraw, because
                // it was cleared on entry.
                if (doneCount == CITY_COUNT && extendMapButton.getVisibility() == View.VISIBLE) {
                    extendMapButton.setVisibility(View.GONE);
                } else if (doneCount < CITY_COUNT && PrefState.getInstance().dirty && extendMapButton.getVisibility() == View.GONE) {
                    extendMapButton.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPageReady() {
        super.onPageReady();
        // The page-ready event runs the same exit checks as the back arrow.
        confirmExit();
    }

    /**
     * Runs on DeleteThread. Inside one transaction on map.db, rows whose CITY equals the city name
     * are deleted from each of nine tables, adding 11 to count per table, capped at 100, for the
     * progress that initViews shows. On success the city's own file is removed, progress is
     * cleared and the slot becomes DELETED. An exception outside the per-table catch returns the
     * slot to DONE and deletes map.db itself. Both paths clear locked and set dirty.
     */
    public void deleteCityDb(int city) {
        try {
            SQLiteDatabase db;
            String[] tables = {"TYPE01", "TYPE02", "TYPE03", "TYPE04", "TYPE05", "TYPE06", "TYPE08", "TYPE09", "TYPE10"};
            String query;
            Cursor cursor = null;
            db = SQLiteDatabase.openDatabase(AtlanPaths.internalRootPath + "map.db", null, 0);
            Log.e("AtlanSmart", "DeleteDB nFileLocationDown[idx]:::" + dbPaths[city]);
            db.beginTransaction();
            for (int i = 0; i < tables.length; i++) {
                String table = tables[i];
                try {
                    // Nine tables at 11 each reach 99 from a count of 0, so the cap only applies
                    // when count started above 0.
                    PrefState.getInstance().slots[city].count += 11;
                    if (PrefState.getInstance().slots[city].count >= 100) {
                        PrefState.getInstance().slots[city].count = 100;
                    }
                    query = "DELETE FROM " + table + " WHERE CITY=?";
                    cursor = db.rawQuery(query, new String[]{cityNames[city]});
                    db.delete(table, "CITY=?", new String[]{cityNames[city]});
                    Log.e("AtlanSmart", "DeleteDB DeletePer[idx]:::" + PrefState.getInstance().slots[city].count);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            deleteFile(dbPaths[city]);
            PrefState.getInstance().slots[city].lastSeen = 0L;
            PrefState.getInstance().slots[city].count = 0;
            PrefState.getInstance().slots[city].index = STATE_DELETED;
            PrefState.getInstance().locked = false;
            PrefState.getInstance().dirty = true;
            Log.e("AtlanSmart", "DeleteDB End :: " + city);
        } catch (Exception e) {
            PrefState.getInstance().slots[city].count = 0;
            PrefState.getInstance().slots[city].index = STATE_DONE;
            PrefState.getInstance().locked = false;
            PrefState.getInstance().dirty = true;
            try {
                File dbFile = new File(AtlanPaths.internalRootPath + "map.db");
                if (dbFile.exists()) {
                    dbFile.delete();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * The archive must be read first: it sets tokenB, which parseVersionFile compares against once
     * the response of fetchMapList arrives.
     */
    public void loadMapList() {
        loadDownloadInfo();
        fetchMapList();
    }

    /**
     * Asynchronous request for the version list. A successful response with a body is parsed
     * before dirty and cached are set, so the save inside parseVersionFile is skipped by its
     * cached check on this load. A failure changes nothing, so cached stays false and city taps
     * stay refused until the view is built again.
     */
    public void fetchMapList() {
        Call<ResponseBody> call = ServiceFactory.createLenientService(MapServiceApi.serviceRootUrl).downloadCityResultDb();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful() && response.body() != null) {
                    String body = AppDelegate.readStreamToString(response.body().byteStream());
                    parseVersionFile(body);
                    PrefState.getInstance().dirty = true;
                    PrefState.getInstance().cached = true;
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Reads back the single line written by saveDownloadInfo: the version into tokenB, then
     * lastSeen and index for each city. Slots saved as DELETING or DELETED come back as IDLE with
     * nothing received, so an interrupted delete or a pending reset starts over as a fresh
     * download. Too few tokens reset all six slots and remove the archive.
     */
    public void loadDownloadInfo() {
        String downInfoFile = AtlanPaths.userDataPath + "AtlanSmartMapDowninfo.archive";
        File file = new File(downInfoFile);
        if (file.exists()) {
            PrefState.getInstance().tokenB = "";
            BufferedReader reader;
            String line = "";
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(downInfoFile), StandardCharsets.UTF_8));
                // A read error leaves line as the empty string, which takes the reset path below;
                // an empty file gives null and leaves the slots unchanged.
                line = reader.readLine();
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (line != null) {
                try {
                    StringTokenizer tokenizer = new StringTokenizer(line, ";");
                    PrefState.getInstance().tokenB = tokenizer.nextToken();
                    Log.e("AtlanSmart", "strdownloadingVersion :::" + PrefState.getInstance().tokenB);
                    for (int i = 0; i < CITY_COUNT; i++) {
                        PrefState.getInstance().slots[i].lastSeen = Integer.parseInt(tokenizer.nextToken());
                        Log.e("AtlanSmart", "m_nReceiveSize[" + i + "] :::" + PrefState.getInstance().slots[i].lastSeen);
                        PrefState.getInstance().slots[i].index = Integer.parseInt(tokenizer.nextToken());
                        Log.e("AtlanSmart", "m_nDownloadFinish[" + i + "] :::" + PrefState.getInstance().slots[i].index);
                        if (PrefState.getInstance().slots[i].index == STATE_DELETED || PrefState.getInstance().slots[i].index == STATE_DELETING) {
                            Log.e("AtlanSmart", "CITYFile.exists() NO!!");
                            PrefState.getInstance().slots[i].lastSeen = 0L;
                            PrefState.getInstance().slots[i].index = STATE_IDLE;
                        }
                    }
                } catch (NullPointerException | NoSuchElementException e) {
                    for (int j = 0; j < CITY_COUNT; j++) {
                        PrefState.getInstance().slots[j].lastSeen = 0L;
                        PrefState.getInstance().slots[j].index = STATE_IDLE;
                    }
                    file.delete();
                }
            }
        }
    }
}
