/*
 * Collects location fixes into a ring buffer and periodically packs them into binary probe files,
 * which are uploaded together in one multipart request. onLocation filters and stores samples. A
 * one-second Timer started by startTimer runs tickTimer, which calls sendPendingFiles once the
 * configured period has passed or the background limit is reached. sendPendingFiles runs
 * fillBuffers to split the buffered samples into at most ten header and bucket pairs, writeFiles
 * to encode each pair as a .prb file listed in pendingFiles, and then enqueues the upload; its
 * callback deletes the files, updates the ring buffer and clears the per-send state. init must run
 * before any sample is stored or sent, and sending and both callbacks lock the same instance, so
 * callback cleanup never interleaves with packing.
 */
package kr.cyretro.atlansmart.ModuleGPS;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Build;

import androidx.annotation.NonNull;

import app.atlan.AtlanPaths;
import app.network.MapServiceApi;
import app.network.ServiceFactory;

import gsondata.SendProbeDataResult;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.GZIPOutputStream;

import kr.cyretro.atlansmart.AtlanSmartService;
import kr.cyretro.atlansmart.BaseControl.SnapshotRingBuffer;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviMode;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.STRUCT.PlaceInfo;
import kr.cyretro.atlansmart.STRUCT.Pose;
import kr.cyretro.atlansmart.STRUCT.PacketHeader;
import kr.cyretro.atlansmart.Utils.AppLog;
import kr.cyretro.atlansmart.Utils.NumericConverter;
import kr.cyretro.atlansmart.Utils.ArraySorter;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AppConfig;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GpsLogManager {
    private static final boolean DEBUG = false;
    /**
     * Lazily created singleton; volatile lets the double-checked locking in getInstance publish a
     * fully built instance to other threads.
     */
    private static volatile GpsLogManager instance = null;
    /**
     * When false, onLocation and forwardRouteData drop their input; timer-driven sends still run.
     */
    private boolean enabled = true;
    /**
     * When true, every stored or skipped sample is written to the hourly text log, a readable dump
     * is written beside each .prb file, and uploaded .prb files are kept instead of deleted.
     */
    private boolean fileLogging = false;
    /**
     * Start of the current send period in milliseconds; 0 means no period has started yet, so the
     * next tick starts one.
     */
    private long lastSendTime = 0L;
    private Timer timer;

    /**
     * Header i describes the points in gpsBuckets[i], so the two structures are always indexed
     * together; it holds at most MAX_PARTS entries after fillBuffers returns.
     */
    private ArrayList<PacketHeader> headers;
    /**
     * Fixed array of MAX_PARTS point lists created by init; a bucket index past MAX_PARTS - 1
     * would fail, which is why fillBuffers drops an eleventh header before using it.
     */
    private ArrayList<Pose>[] gpsBuckets;

    /**
     * Files written by writeFiles for the send in progress; the upload callbacks clear this list
     * after deleting the files (or keeping them when file logging is on).
     */
    private ArrayList<File> pendingFiles;
    private SnapshotRingBuffer store;
    /**
     * Time of the last accepted sample while AppConfig.isPaused is set, used to keep at most one
     * sample per second.
     */
    private long lastSampleTime = 0L;

    /**
     * Upper bound on headers, buckets and upload parts per send; sendPendingFiles passes exactly
     * this many part arguments.
     */
    private static final int   MAX_PARTS        = 10;
    private static final int   DEFAULT_PERIOD_SEC = 60;
    private static final long  DEFAULT_DELAY_MS   = 5000;
    /**
     * Capacity passed to the ring buffer in init.
     */
    private static final int   BUFFER_CAPACITY    = 600;

    /**
     * Number of snapshot samples packed when fillBuffers stopped early at the header limit; 0 when
     * all samples fitted, in which case the success callback does not roll the store back.
     */
    private int sentCount = 0;

    private final MgrConfig config = MgrConfig.getInstance();

    /**
     * Double-checked locking: the unsynchronized check avoids locking after creation, and the
     * second check inside the lock stops two threads from both creating an instance.
     */
    public static GpsLogManager getInstance() {
        if (instance == null) {
            synchronized (GpsLogManager.class) {
                if (instance == null) {
                    instance = new GpsLogManager();
                }
            }
        }
        return instance;
    }

    // Coordinates are scaled by 524288 (2^19) and stored as offsets from the header's base point.
    private Pose buildGpsPoint(PlaceInfo loc, PacketHeader header) {
        Pose p = new Pose();
        // z is the sample's time in whole seconds after the header's time; fillBuffers opens a new
        // header after 6000 seconds, so the offset stays well inside a short.
        p.z = (short) ((int) (loc.timestamp / 1000L) - header.time);
        // With base x taken from a sample at longitude 127.0 (66584576 after scaling), a point at
        // 127.01 gives 66589818 - 66584576 = 5242; fillBuffers keeps each offset within 32767,
        // about 0.0625 degrees.
        p.x = (short) (int) (loc.lon * 524288.0 - header.x);
        p.y = (short) (int) (loc.lat * 524288.0 - header.y);
        // The fields map as filled in toRawLocation: type holds speed, radius holds bearing
        // (halved here so 0 to 359 becomes 0 to 179), score holds accuracy and rank holds HDOP.
        p.flagA = NumericConverter.shortToByte((short) loc.type);
        p.flagB = NumericConverter.shortToByte((short) (loc.radius / 2));
        p.flagC = NumericConverter.shortToByte((short) loc.score);
        p.flagD = NumericConverter.shortToByte((short) loc.rank);
        p.code = 0;
        return p;
    }

    /**
     * Appends a new header; with a sample it becomes the base for offsets of later points, and
     * with null it describes an empty packet stamped with the current time and zero base and
     * statistics.
     */
    private void addHeader(PlaceInfo loc) {
        PacketHeader h = new PacketHeader();
        // Null is passed only by fillBuffers when the snapshot is empty, so an upload with a
        // zero-point file is still produced.
        if (loc == null) {
            h.time = (int) (System.currentTimeMillis() / 1000.0);
            h.version = 4;
            h.gpsCount = 0;
            h.x = 0;
            h.y = 0;
            h.seqId = 1;
            // The chosen route option is sent only when getValidServiceData reports 1; otherwise 0
            // is written.
            h.routeOption = (short) (config.getValidServiceData() == 1
                    ? config.m_nSelectRouteOption
                    : 0);
            h.reserved = 0;
            h.userId = config.m_nUserCode;
            // Device type 8 marks a tablet and 4 any other device.
            if (AppState.getInstance().isTablet()) {
                h.deviceType = 8;
            } else {
                h.deviceType = 4;
            }
            h.routingFlag = (byte) config.getValidServiceData();
            NaviMode nm = config.naviMode;
            h.carType = (byte) nm.getCarTypeByModeType(nm.getCurrType(), 0);
            h.carMode = (byte) config.naviMode.getCurrType().getIntValue();
            // The truck height for NaviModeType.TRUCK, with 4.0 as the fallback, is multiplied by
            // ten and truncated to a byte, so a height of 4.0 is stored as 40.
            h.truckHeightLimit = (byte) (config.naviMode.getCarHeightByModeType(
                    NaviModeType.TRUCK, 4.0f) * 10.0f);
            h.appVersion = config.m_nProgramVersion;
            h.highestSpeed = 0;
            h.middleSpeed = 0;
            h.lowestSpeed = 0;
            h.mbrBottom = 0;
            h.mbrTop = 0;
            h.mbrLeft = 0;
            h.mbrRight = 0;
        } else {
            // Base time is the sample's seconds and base x and y are its scaled coordinates, so
            // the first point of this header gets offsets 0, 0, 0.
            h.time = (int) (loc.timestamp / 1000.0);
            h.version = 4;
            h.gpsCount = 0;
            h.x = (int) (loc.lon * 524288.0);
            h.y = (int) (loc.lat * 524288.0);
            h.seqId = 1;
            h.routeOption = (short) (config.getValidServiceData() == 1
                    ? config.m_nSelectRouteOption
                    : 0);
            h.reserved = 0;
            h.userId = config.m_nUserCode;
            if (AppState.getInstance().isTablet()) {
                h.deviceType = 8;
            } else {
                h.deviceType = 4;
            }
            h.routingFlag = (byte) config.getValidServiceData();
            NaviMode nm = config.naviMode;
            h.carType = (byte) nm.getCarTypeByModeType(nm.getCurrType(), 0);
            h.carMode = (byte) config.naviMode.getCurrType().getIntValue();
            h.truckHeightLimit = (byte) (config.naviMode.getCarHeightByModeType(
                    NaviModeType.TRUCK, 4.0f) * 10.0f);
            h.appVersion = config.m_nProgramVersion;
        }
        // No bucket is touched here; the new header's bucket is the one at the same index,
        // headers.size() - 1.
        headers.add(h);
    }

    /**
     * Throws if no header exists yet; fillBuffers adds one before its first call.
     */
    private PacketHeader lastHeader() {
        int idx = headers.size() - 1;
        return headers.get(idx);
    }

    /**
     * Header and bucket share an index, so bucketIdx also selects the header.
     */
    private PacketHeader getHeader(int bucketIdx) {
        return headers.get(bucketIdx);
    }

    /**
     * Copies the x offsets of one bucket and sorts them ascending, so the first and last elements
     * are the minimum and maximum; an empty list gives an empty array and the sort is called with
     * range 0 to -1.
     */
    private short[] sortedX(ArrayList<Pose> list) {
        short[] arr = new short[list.size()];
        for (int i = 0; i < list.size(); i++) {
            arr[i] = list.get(i).x;
        }
        ArraySorter.sortShorts(arr, 0, arr.length - 1);
        return arr;
    }

    private short[] sortedY(ArrayList<Pose> list) {
        short[] arr = new short[list.size()];
        for (int i = 0; i < list.size(); i++) {
            arr[i] = list.get(i).y;
        }
        ArraySorter.sortShorts(arr, 0, arr.length - 1);
        return arr;
    }

    /**
     * flagA holds the speed set in buildGpsPoint, so the sorted result gives minimum, maximum and
     * middle speed.
     */
    private byte[] sortedSpeeds(ArrayList<Pose> list) {
        byte[] arr = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            arr[i] = list.get(i).flagA;
        }
        ArraySorter.sortBytes(arr, 0, arr.length - 1);
        return arr;
    }

    /**
     * Fills a header's speed statistics and bounding box from its bucket; each section is skipped
     * for an empty bucket, leaving whatever the header already holds.
     */
    private void updateHeaderStats(int bucketIdx) {
        byte[] speeds = sortedSpeeds(gpsBuckets[bucketIdx]);
        if (speeds.length > 0) {
            getHeader(bucketIdx).highestSpeed = speeds[speeds.length - 1];
            getHeader(bucketIdx).lowestSpeed = speeds[0];
            // Picks the element at length / 2: for sorted speeds 3, 7, 10, 12 the index is 2,
            // giving 10, and for 3, 7, 10 it is 1, giving 7.
            getHeader(bucketIdx).middleSpeed = speeds[speeds.length / 2];
        }
        short[] xs = sortedX(gpsBuckets[bucketIdx]);
        if (xs.length > 0) {
            getHeader(bucketIdx).mbrLeft = xs[0];
            getHeader(bucketIdx).mbrRight = xs[xs.length - 1];
        }
        short[] ys = sortedY(gpsBuckets[bucketIdx]);
        if (ys.length > 0) {
            getHeader(bucketIdx).mbrTop = ys[0];
            // mbrTop takes the smallest y offset and mbrBottom the largest; xs and ys come from
            // the same bucket, so xs.length equals ys.length.
            getHeader(bucketIdx).mbrBottom = ys[xs.length - 1];
        }
    }

    /**
     * Writes one .prb file per header into the probe data folder and records each in pendingFiles;
     * statistics are filled first only when isTimerExpired is true, which fillBuffers returns for
     * every non-empty snapshot.
     */
    @SuppressLint("DefaultLocale")
    private void writeFiles(boolean isTimerExpired) {
        AesCipher aes = MgrConfig.getInstance().m_cipher;
        // Returns quietly when init has not created the header list.
        if (headers == null) {
            return;
        }
        // The loop has no update clause: idx is advanced by the ++idx inside the file name, and
        // the catch block breaks out, so an exception before that point cannot loop forever.
        for (int idx = 0; idx < headers.size(); ) {
            if (isTimerExpired) {
                updateHeaderStats(idx);
            }
            PacketHeader hd = getHeader(idx);
            AppLog.logDebug("header index = " + idx
                    + ", gpsCount = " + hd.gpsCount);

            // The fixed header fields take 40 bytes, leaving 32 for the two encrypted coordinates
            // (16 bytes each); longer ciphertext would overflow the buffer, which the catch turns
            // into stopping the loop.
            ByteBuffer headerBuf = ByteBuffer.allocate(72);
            // 12 bytes per GPS point
            ByteBuffer bodyBuf = ByteBuffer.allocate(hd.gpsCount * 12);

            headerBuf.order(ByteOrder.BIG_ENDIAN);
            bodyBuf.order(ByteOrder.BIG_ENDIAN);
            try {
                // Only the base coordinates are encrypted, as decimal strings padded to the cipher
                // block size; the per-point offsets in the body stay plain.
                byte[] encX = aes.encryptToBytes(
                        aes.padToBlockSize(String.valueOf(hd.x)));
                byte[] encY = aes.encryptToBytes(
                        aes.padToBlockSize(String.valueOf(hd.y)));
                // The write order here defines the header layout read by the server, so fields
                // must not be reordered or resized.
                headerBuf.putInt(hd.time);
                headerBuf.putShort(hd.version);
                headerBuf.putShort(hd.gpsCount);
                headerBuf.put(encX);
                headerBuf.put(encY);
                headerBuf.putShort(hd.seqId);
                headerBuf.putShort(hd.routeOption);
                headerBuf.putInt(hd.reserved);
                headerBuf.putInt(hd.userId);
                headerBuf.put(hd.deviceType);
                headerBuf.put(hd.highestSpeed);
                headerBuf.put(hd.lowestSpeed);
                headerBuf.put(hd.middleSpeed);
                headerBuf.put(hd.routingFlag);
                headerBuf.put(hd.carType);
                headerBuf.put(hd.carMode);
                headerBuf.put(hd.truckHeightLimit);
                headerBuf.putInt(hd.appVersion);
                headerBuf.putShort(hd.mbrLeft);
                headerBuf.putShort(hd.mbrRight);
                headerBuf.putShort(hd.mbrTop);
                headerBuf.putShort(hd.mbrBottom);

                // Each point is z, x, y (two bytes each), four flag bytes and a two-byte code, 12
                // bytes in big-endian order.
                for (int j = 0; j < gpsBuckets[idx].size(); j++) {
                    bodyBuf.putShort(gpsBuckets[idx].get(j).z);
                    bodyBuf.putShort(gpsBuckets[idx].get(j).x);
                    bodyBuf.putShort(gpsBuckets[idx].get(j).y);
                    bodyBuf.put(gpsBuckets[idx].get(j).flagA);
                    bodyBuf.put(gpsBuckets[idx].get(j).flagB);
                    bodyBuf.put(gpsBuckets[idx].get(j).flagC);
                    bodyBuf.put(gpsBuckets[idx].get(j).flagD);
                    bodyBuf.putShort(gpsBuckets[idx].get(j).code);
                }

                // Only the body is gzip-compressed; the header is written to the file uncompressed
                // ahead of it. If compression fails, whatever reached the stream is still written.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                try {
                    GZIPOutputStream gzipOS = new GZIPOutputStream(baos);
                    gzipOS.write(bodyBuf.array());
                    gzipOS.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                StringBuilder fileNameBuilder = new StringBuilder();
                // The name combines the header time, user code and a two-digit one-based part
                // number; ++idx both produces 01 for the first header and advances the loop.
                fileNameBuilder.append("[")
                        .append(hd.time)
                        .append("]_u[")
                        .append(MgrConfig.getInstance().m_nUserCode)
                        .append("]_c[")
                        .append(String.format("%02d", ++idx))
                        .append("].prb");

                // The folder is created on demand so the first write does not fail on a fresh
                // install.
                File dir = new File(AtlanPaths.probeDataPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File prbFile = new File(AtlanPaths.probeDataPath + fileNameBuilder.toString());
                // The file is listed before it is written, so a failed write still leaves it in
                // pendingFiles for the upload step.
                pendingFiles.add(prbFile);
                // The file is opened in overwrite mode, so a file that already has this name is
                // replaced by this header and body.
                try (FileOutputStream fos = new FileOutputStream(prbFile, false)) {
                    fos.write(headerBuf.array());
                    fos.write(baos.toByteArray());
                }

                // idx was already advanced, so idx - 1 is the bucket index just written.
                if (fileLogging) {
                    dumpToFile(hd, headerBuf, bodyBuf,
                            fileNameBuilder.toString(), idx - 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }

    /**
     * Reads a snapshot of the ring buffer and distributes its samples into headers and buckets;
     * returns false only for an empty or null snapshot, and true otherwise, including when an
     * exception interrupts packing.
     */
    private boolean fillBuffers() {
        // Reset on every pass so a previous send's partial count is never reused.
        sentCount = 0;
        try {
            ArrayList<PlaceInfo> snapshot = store.snapshot();
            if (snapshot == null || snapshot.size() < 1) {
                addHeader(null);
                return false;
            }
            for (int i = 0; i < snapshot.size(); i++) {
                PlaceInfo loc = snapshot.get(i);
                // Only the first sample creates a header here; later samples reuse the last header
                // until the range check below opens a new one.
                if (headers.size() <= 0) {
                    addHeader(loc);
                }
                PacketHeader hd = lastHeader();
                // The bucket index is taken again when a new header is added below.
                int bucket = headers.size() - 1;

                // Start a new header when the offset no longer fits in a short or too much time has passed
                if (Math.abs((int) (loc.lon * 524288.0) - hd.x) > Short.MAX_VALUE ||
                        Math.abs((int) (loc.lat * 524288.0) - hd.y) > Short.MAX_VALUE ||
                        (loc.timestamp / 1000L) > hd.time + 6000) {
                    // The sample that failed the range check becomes the base of the new header,
                    // so its own offsets are 0 and fit.
                    addHeader(loc);
                    hd = lastHeader();
                    bucket = headers.size() - 1;
                }

                // An eleventh header means the snapshot cannot fit; i samples have been packed,
                // the extra header is removed before any point reaches bucket index 10, which does
                // not exist, and packing stops.
                if (headers.size() > MAX_PARTS) {
                    sentCount = i;
                    headers.remove(MAX_PARTS);
                    return true;
                }

                // Points are built against the current header so their offsets match the base
                // written for this bucket.
                Pose p = buildGpsPoint(loc, hd);
                gpsBuckets[bucket].add(p);
                hd.gpsCount++;

                hd = lastHeader();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Packs and writes the current samples, then enqueues one upload; it locks the instance, and
     * buffers are cleared only in the callbacks, so it relies on the previous upload's callback
     * having run before the next call.
     */
    private synchronized void sendPendingFiles() {
        if (pendingFiles == null) return;

        ArrayList<MultipartBody.Part> uploadParts = new ArrayList<>();
        // The return value of fillBuffers decides whether writeFiles computes header statistics.
        boolean timerExpired = fillBuffers();

        writeFiles(timerExpired);

        // Form keys are numbered from bindata01 upward, matching the part numbers in the file
        // names.
        for (int i = 0; i < pendingFiles.size(); i++) {
            File f = pendingFiles.get(i);
            String key = "bindata" + String.format("%02d", i + 1);
            RequestBody body = RequestBody.create(
                    MediaType.parse("multipart/form-data"), f);
            uploadParts.add(
                    MultipartBody.Part.createFormData(key, f.getName(), body));
        }
        // Pads the list with nulls up to MAX_PARTS so every index used in the call below exists.
        for (int i = uploadParts.size(); i < MAX_PARTS; i++) {
            uploadParts.add(null);
        }

        // The test flag sent to the server follows AppConfig.isPaused: 1 when set, 0 otherwise.
        String testFlag = AppConfig.isPaused ? "1" : "0";
        Call<SendProbeDataResult> call =
                ServiceFactory.createLenientService(MapServiceApi.gpsLogUrl)
                        .sendProbeData(
                        MultipartBody.Part.createFormData("cid", "1"),
                        MultipartBody.Part.createFormData("mid",
                                String.valueOf(MgrConfig.getInstance().m_nUserCode)),
                        MultipartBody.Part.createFormData("testflag", testFlag),
                        uploadParts.get(0), uploadParts.get(1), uploadParts.get(2),
                        uploadParts.get(3), uploadParts.get(4), uploadParts.get(5),
                        uploadParts.get(6), uploadParts.get(7), uploadParts.get(8),
                        uploadParts.get(9)
                );

        call.enqueue(new Callback<SendProbeDataResult>() {
            @Override
            public void onResponse(
                    @NonNull Call<SendProbeDataResult> call,
                    @NonNull Response<SendProbeDataResult> response) {
                // Runs on the Retrofit callback thread but takes the same lock as
                // sendPendingFiles, so state is not changed while packing is under way.
                synchronized (GpsLogManager.this) {
                SendProbeDataResult result = response.body();
                // A reply counts as success only when it is an HTTP success with a body whose
                // RETURN is present and not FAIL; anything else takes the failure path.
                boolean success = response.isSuccessful()
                        && result != null
                        && result.RETURN != null
                        && !result.RETURN.equals("FAIL");

                if (success) {
                    AppLog.logDebug("onResponse success RETURN = "
                            + result.RETURN + ", DESC = " + result.DESC);
                    if (fileLogging) {
                        String msg = "서버전송완료 return = "
                                + response.body().RETURN + "/ "
                                + response.body().DESC;
                        writeLog(null, msg);
                    }
                    // With file logging on, the sent files are left on disk for inspection;
                    // otherwise they are removed.
                    if (!fileLogging) {
                        for (int i = 0; i < pendingFiles.size(); i++) {
                            if (pendingFiles.get(i).exists()) {
                                pendingFiles.get(i).delete();
                            }
                        }
                    }
                    // The sample count is handed back to the store only when packing stopped at
                    // the header limit.
                    if (sentCount > 0) store.rollback(sentCount);
                    clearBuffers();
                } else {
                    // On a rejected reply the store's snapshot is restored and the buffers are
                    // cleared, so the next period packs the samples again.
                    store.restoreSnapshot();
                    if (!fileLogging) {
                        for (int i = 0; i < pendingFiles.size(); i++) {
                            if (pendingFiles.get(i).exists()) {
                                pendingFiles.get(i).delete();
                            }
                        }
                    }
                    clearBuffers();
                    if (result == null) {
                        if (fileLogging) {
                            writeLog(null, "서버로부터 리턴값이 없음 response == NULL");
                        }
                    } else {
                        String msg = "서버전송완료 return = "
                                + result.RETURN + "/ " + result.DESC;
                        if (fileLogging) {
                            writeLog(null, msg);
                        }
                    }
                }
                }
            }

            @Override
            public void onFailure(
                    @NonNull Call<SendProbeDataResult> call,
                    @NonNull Throwable t) {
                // A transport failure is handled like a rejected reply: snapshot restored, files
                // removed unless file logging is on, buffers cleared.
                synchronized (GpsLogManager.this) {
                AppLog.logDebug("onResponse onFailure");
                if (fileLogging) {
                    writeLog(null, "전송실패");
                }
                store.restoreSnapshot();
                if (!fileLogging) {
                    for (int i = 0; i < pendingFiles.size(); i++) {
                        if (pendingFiles.get(i).exists()) {
                            pendingFiles.get(i).delete();
                        }
                    }
                }
                clearBuffers();
                }
            }
        });
    }

    /**
     * Writes a readable text dump of one header and its bucket next to the .prb file, under the
     * same name with an _orig suffix, appending to any earlier dump.
     */
    private void dumpToFile(
            PacketHeader hd,
            ByteBuffer headerBuf,
            ByteBuffer bodyBuf,
            String fileName, int index) {
        if (!fileLogging) return;
        AesCipher aes = MgrConfig.getInstance().m_cipher;
        BufferedWriter writer = null;
        try {
            // The coordinates are encrypted again here and then decrypted below, so the dump shows
            // both the original integer and the value recovered from the ciphertext.
            byte[] encX = aes.encryptToBytes(
                    aes.padToBlockSize(String.valueOf(hd.x)));
            byte[] encY = aes.encryptToBytes(
                    aes.padToBlockSize(String.valueOf(hd.y)));

            writer = new BufferedWriter(
                    new FileWriter(AtlanPaths.probeDataPath + fileName + "_orig", true));
            writer.write("=================================================================== \r\n");
            writer.write("header \r\n");
            writer.write("\t send file name : " + fileName + "\r\n");
            writer.write("=================================================================== \r\n");
            writer.write("\t nTime : " + hd.time + "\r\n");
            writer.write("\t version : " + hd.version + "\r\n");
            writer.write("\t GPSCount : " + hd.gpsCount + "\r\n");
            writer.write("\t x : " + encX.toString() + "\r\n");
            writer.write("\t y : " + encY.toString() + "\r\n");
            writer.write("\t seqId : " + hd.seqId + "\r\n");
            writer.write("\t routeOption : " + hd.routeOption + "\r\n");
            writer.write("\t nUserID : " + hd.userId + "\r\n");
            writer.write("\t deviceType : " + hd.deviceType + "\r\n");
            writer.write("\t highestSpeed : " + hd.highestSpeed + "\r\n");
            writer.write("\t lowestSpeed : " + hd.lowestSpeed + "\r\n");
            writer.write("\t middleSpeed : " + hd.middleSpeed + "\r\n");
            writer.write("\t routing_flag : " + hd.routingFlag + "\r\n");
            writer.write("\t carMode : " + hd.carMode + "\r\n");
            writer.write("\t carType : " + hd.carType + "\r\n");
            writer.write("\t truck_hlimit : " + hd.truckHeightLimit + "\r\n");
            writer.write("\t app_version : " + hd.appVersion + "\r\n");
            writer.write("\t mbrLeft : " + hd.mbrLeft + "\r\n");
            writer.write("\t mbrRight : " + hd.mbrRight + "\r\n");
            writer.write("\t mbrTop : " + hd.mbrTop + "\r\n");
            writer.write("\t mbrBottom : " + hd.mbrBottom + "\r\n");

            float xVal = aes.decryptToFloat(encX);
            float yVal = aes.decryptToFloat(encY);
            writer.write("\t orig x : " + hd.x + "\r\n");
            writer.write("\t orig y : " + hd.y + "\r\n");
            writer.write("\t dec x : " + xVal + "\r\n");
            writer.write("\t dec y : " + yVal + "\r\n");
            writer.write("\t g time : " + formatTime(hd.time * 1000L) + "\r\n");

            writer.write("=================================================================== \r\n");
            writer.write("Body \r\n");
            // index must be the bucket index of hd, as passed by writeFiles.
            for (int j = 0; j < gpsBuckets[index].size(); j++) {
                writer.write("=================================================================== \r\n");
                writer.write("index =  " + j + "\r\n");
                writer.write("\t nTime : " + gpsBuckets[index].get(j).z + "\r\n");
                writer.write("\t X : " + gpsBuckets[index].get(j).x + "\r\n");
                writer.write("\t Y : " + gpsBuckets[index].get(j).y + "\r\n");
                writer.write("\t Speed : " + gpsBuckets[index].get(j).flagA + "\r\n");
                writer.write("\t Angle : " + gpsBuckets[index].get(j).flagB + "\r\n");
                writer.write("\t Accuracy : " + gpsBuckets[index].get(j).flagC + "\r\n");
                writer.write("\t hdop : " + gpsBuckets[index].get(j).flagD + "\r\n");
                writer.write("\t dummy : " + gpsBuckets[index].get(j).code + "\r\n");
            }
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Appends one block to a text log named from the current time down to the hour plus the user
     * code, so a new file starts each hour; with loc null only the message is written, and nothing
     * when the message is also null.
     */
    private void writeLog(PlaceInfo loc, String logMsg) {
        BufferedWriter writer = null;
        try {
            // The first ten characters of the yyyyMMddHHmmss string cover year through hour; if
            // formatting failed and returned an empty string, substring throws and the catch skips
            // the entry.
            String datePart = currentTimeString().substring(0, 10);
            writer = new BufferedWriter(
                    new FileWriter(AtlanPaths.probeLogPath + datePart
                            + "_" + MgrConfig.getInstance().m_nUserCode + ".txt", true));
            int x, y;
            short speedVal, angleVal, accVal;
            String provider;
            if (loc == null) {
                if (logMsg != null) {
                    writer.write("\n\n=================================================================== \r\n");
                    writer.write("\t time = " + currentTimeString() + "\r\n");
                    writer.write("\t Log = " + logMsg + "\r\n");
                }
            } else {
                // Uses the same conversions as buildGpsPoint, but logs absolute scaled coordinates
                // instead of offsets from a header.
                x = (int) (loc.lon * 524288.0);
                y = (int) (loc.lat * 524288.0);
                speedVal = NumericConverter.shortToByte((short) loc.type);
                angleVal = NumericConverter.shortToByte((short) (loc.radius / 2));
                accVal = NumericConverter.shortToByte((short) loc.score);
                short hdopVal = NumericConverter.shortToByte((short) loc.rank);
                provider = loc.name;
                writer.write("\n\n=================================================================== \r\n");
                writer.write("\t time = " + formatTime(loc.timestamp) + "\r\n");
                writer.write("\t x = " + x + "\r\n");
                writer.write("\t y = " + y + "\r\n");
                writer.write("\t Speed = " + speedVal + "\r\n");
                writer.write("\t Angle = " + angleVal + "\r\n");
                writer.write("\t Accuracy = " + accVal + "\r\n");
                writer.write("\t HDOP = " + hdopVal + "\r\n");
                writer.write("\t provider = " + provider + "\r\n");
                writer.write("\t Log = " + logMsg + "\r\n");
            }
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Turning logging on also creates both output folders so later writes do not fail.
     */
    public void setFileLogging(boolean enabled) {
        fileLogging = enabled;
        if (enabled) {
            File dir = new File(AtlanPaths.probeDataPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File logDir = new File(AtlanPaths.probeLogPath);
            if (!logDir.exists()) {
                logDir.mkdirs();
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Runs once a second on the timer thread; the period is compared with millisecond clocks, so
     * m_GPSLogSendPeriod is in milliseconds.
     */
    private void tickTimer() {
        if (MgrConfig.getInstance().m_GPSLogSendPeriod <= 0) {
            return;
        }
        // Once the app has been in the background longer than the configured limit, one final send
        // is made if a period was running; lastSendTime then stays 0, so later ticks in this state
        // send nothing.
        if (AppState.getInstance().isBackground
                && AtlanSmartService.miniModeStartTime != 0L
                && (AtlanSmartService.miniModeStartTime
                + MgrConfig.getInstance().m_GPSLogSendTimeOnBackground
                < System.currentTimeMillis())) {
            if (lastSendTime > 0L) {
                sendPendingFiles();
            }
            lastSendTime = 0L;
            return;
        }
        // Starting the period one second in the past makes the first send land one tick early:
        // with a period of 60000 it fires 59 seconds after this tick.
        if (lastSendTime == 0L) {
            lastSendTime = Calendar.getInstance().getTimeInMillis() - 1000;
        }

        if ((lastSendTime + MgrConfig.getInstance().m_GPSLogSendPeriod)
                <= Calendar.getInstance().getTimeInMillis()) {
            sendPendingFiles();
            // Resetting to 0 makes the next tick start a fresh period.
            lastSendTime = 0L;
        }
    }

    /**
     * Does nothing when sending is disabled by a non-positive period or a timer already exists;
     * otherwise ticks start immediately and repeat every second with a fixed delay.
     */
    public void startTimer() {
        if (MgrConfig.getInstance().m_GPSLogSendPeriod <= 0) {
            return;
        }
        if (timer != null) {
            return;
        }
        final GpsLogManager self = this;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                self.tickTimer();
            }
        };
        timer = new Timer();
        timer.schedule(task, 0L, 1000L);
    }

    /**
     * Passes a time and HDOP value to the store only when logging is enabled, a send period is
     * set, the service data or safe-camera service is active, and routeStartTime is either 0 or
     * within the background time limit.
     */
    public void forwardRouteData(long timestamp, int hdop, long routeStartTime) {
        if (!isEnabled()) {
            return;
        }
        if (MgrConfig.getInstance().m_GPSLogSendPeriod <= 0) {
            return;
        }
        if (MgrConfig.getInstance().getValidServiceData() == 0
                && !MgrConfig.getInstance().m_bSafeCameraSVC) {
            return;
        }
        if (routeStartTime != 0L
                && (routeStartTime + MgrConfig.getInstance()
                .m_GPSLogSendTimeOnBackground
                < System.currentTimeMillis())) {
            return;
        }
        store.updateItemStatus(timestamp, hdop);
    }

    /**
     * Cancels and drops the timer so startTimer can create a new one; with a non-positive period
     * it returns without cancelling.
     */
    public void stopTimer() {
        if (MgrConfig.getInstance().m_GPSLogSendPeriod <= 0) {
            return;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public boolean isFileLogging() {
        return fileLogging;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Formats a millisecond time as yyyyMMddHHmmss in the default time zone; an empty string is
     * returned if formatting throws.
     */
    private String formatTime(long timeMs) {
        Format fmt = new SimpleDateFormat("yyyyMMddHHmmss");
        String s = "";
        try {
            s = fmt.format(timeMs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Resets all per-send state; it is called only from the upload callbacks, after the files have
     * been handled.
     */
    private void clearBuffers() {
        headers.clear();
        for (int i = 0; i < MAX_PARTS; i++) {
            if (gpsBuckets[i].size() > 0) {
                gpsBuckets[i].clear();
            }
        }
        pendingFiles.clear();
    }

    private String currentTimeString() {
        long now = Calendar.getInstance().getTimeInMillis();
        Format fmt = new SimpleDateFormat("yyyyMMddHHmmss");
        String s = "";
        try {
            s = fmt.format(now);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Creates each structure only if it is missing, so repeated calls keep existing buffered
     * samples; must be called before onLocation, forwardRouteData or any send.
     */
    public void init() {
        if (headers == null) {
            headers = new ArrayList<>();
        }
        if (gpsBuckets == null) {
            // A generic array cannot be created directly, so a raw ArrayList array is allocated
            // and every slot filled with an empty list.
            gpsBuckets = new ArrayList[MAX_PARTS];
            for (int i = 0; i < MAX_PARTS; i++) {
                if (gpsBuckets[i] == null) {
                    gpsBuckets[i] = new ArrayList<>();
                }
            }
        }
        if (pendingFiles == null) {
            pendingFiles = new ArrayList<>();
        }
        if (store == null) {
            store = new SnapshotRingBuffer();
            store.initialize(BUFFER_CAPACITY);
        }
        if (fileLogging) {
            File dir = new File(AtlanPaths.probeDataPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File logDir = new File(AtlanPaths.probeLogPath);
            if (!logDir.exists()) {
                logDir.mkdirs();
            }
        }
    }

    /**
     * Copies a platform Location into a PlaceInfo, storing speed in type, bearing in radius,
     * accuracy in score and HDOP in rank, with 255 used when a value is unavailable or out of
     * range.
     */
    public PlaceInfo toRawLocation(Location src, int hdopValue) {
        PlaceInfo loc = new PlaceInfo();
        loc.name = src.getProvider();
        loc.lon = src.getLongitude();
        loc.lat = src.getLatitude();
        loc.type = (int) src.getSpeed();
        loc.radius = (int) src.getBearing();
        loc.timestamp = src.getTime();

        // Below API 24 the accuracy is kept when it lies strictly between 0 and 255 (12.5 stays
        // 12.5, 0 or 300 become 255) and HDOP is always 255.
        if (Build.VERSION.SDK_INT < 24) {
            if (src.getAccuracy() <= 0.0f || src.getAccuracy() >= 255.0f) {
                loc.score = 255.0;
            } else {
                loc.score = src.getAccuracy();
            }
            loc.rank = 255;
        } else {
            // From API 24 accuracy is always 255 and the passed HDOP is kept only for 1 to 254; 0
            // or 255 and above become 255.
            loc.score = 255.0;
            loc.rank = (hdopValue > 0 && hdopValue < 255) ? hdopValue : 255;
        }
        return loc;
    }

    /**
     * With force set, sends right away and restarts the timer period without storing loc;
     * otherwise stores loc when it passes the one-per-second limit in paused mode, the provider
     * check and the background time limit.
     */
    public void onLocation(long startTime, PlaceInfo loc, boolean force) {
        if (!isEnabled()) {
            return;
        }
        if (MgrConfig.getInstance().m_GPSLogSendPeriod <= 0) {
            return;
        }
        if (force) {
            if (fileLogging) {
                writeLog(loc, "isSendGpsData is true, server로 데이터 전송");
            }
            sendPendingFiles();
            // Resetting the period start stops the timer from sending again right after this
            // forced send.
            lastSendTime = 0L;
            return;
        } else {
            // Store at most one sample per second in this mode
            if (AppConfig.isPaused) {
                // The first paused sample is compared with the wall clock, so a sample stamped
                // within one second of that moment is dropped.
                if (lastSampleTime == 0L) {
                    lastSampleTime = Calendar.getInstance().getTimeInMillis();
                }
                // With lastSampleTime T, a sample at T + 400 is dropped and one at T + 1000 is
                // kept and becomes the new T.
                if (lastSampleTime + 1000 > loc.timestamp) {
                    return;
                } else {
                    lastSampleTime = loc.timestamp;
                }
            }
            // Only fixes whose provider name is gps or fused are stored.
            if (!loc.name.equals("gps") && !loc.name.equals("fused")) {
                if (fileLogging) {
                    writeLog(loc, "provider is not gps or fused  저장안함.");
                }
                return;
            }
            // A non-zero startTime older than the background time limit means samples are no
            // longer stored while the app is in the background.
            if (AppState.getInstance().isBackground
                    && startTime != 0L
                    && startTime + MgrConfig.getInstance().m_GPSLogSendTimeOnBackground
                    < System.currentTimeMillis()) {
                if (fileLogging) {
                    writeLog(loc, "백그라운드 30분 지남 저장안함.");
                }
                return;
            }
            store.add(loc);
            if (fileLogging) {
                writeLog(loc, "GPS 데이터 저장");
            }
        }
    }
}
