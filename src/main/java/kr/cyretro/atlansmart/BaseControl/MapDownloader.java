/*
 * Fetches map data files over HTTP in three ways. downloadUrlToFile streams any URL to a file
 * path. fetchAndSave buffers a file from the EngineSettings base URL, writes it under a directory,
 * optionally unpacks or renames it, then calls native code. resumeMapDownload appends to a partial
 * detail-map file using an HTTP Range request. That resume path shares state through PrefState:
 * another thread can stop it through a per-slot flag read between chunks, the slot's lastSeen
 * holds the byte count, and the ready flag is raised on every failure path except a stop through
 * the slot flag.
 */
package kr.cyretro.atlansmart.BaseControl;

import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import kr.cyretro.atlansmart.Common.StorageUtils;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.Utils.ZipExtractor;
import kr.cyretro.atlansmart.jni.Natives;
import kr.cyretro.atlansmart.preference.PrefState;

public class MapDownloader {
    /**
     * Chunk size in bytes for the copy loop in downloadUrlToFile.
     */
    static final int BUFFER_SIZE = 1024;

    /**
     * Renames dir+fileName by dropping the eight characters before the first dot and using the
     * .BIN extension; for example, ABCDEFGH12345678.ZIP becomes ABCDEFGH.BIN. dir needs a trailing
     * separator, and a name with fewer than eight characters before its first dot makes substring
     * throw. A failed rename is only logged, and the result is true either way.
     */
    private boolean renameToBin(String fileName, String dir) {
        String strFilePath = dir;
        File localFile = new File(strFilePath + fileName);
        File targetFile = new File(strFilePath + fileName.substring(0, fileName.indexOf(".") - 8) + ".BIN");
        if (!localFile.renameTo(targetFile)) {
            Log.e("AtlanSmart", "이름 변경 에러!!!");
        }
        return true;
    }

    /**
     * Unpacks the archive at dir+fileName into dir, then deletes the archive once extractZip
     * returns; the result is always true.
     */
    private boolean extractAndDelete(String fileName, String dir) {
        ZipExtractor zxtr = new ZipExtractor(fileName, dir);
        zxtr.extractZip();
        String strFilePath = dir;
        File localFile = new File(strFilePath + fileName);
        localFile.delete();
        return true;
    }

    /**
     * Null is a no-op and a failing close is only logged, so cleanup code can call this
     * unconditionally.
     */
    private static void closeQuietly(RandomAccessFile file) {
        if (file == null) {
            return;
        }
        try {
            file.close();
        } catch (IOException e) {
            Log.e("AtlanSmart", "RandomAccessFile close IOException :" + e.getMessage());
        }
    }

    /**
     * saveDir and fileName are joined with no separator, so saveDir must end with one. The success
     * flag of downloadUrlToFile is discarded.
     */
    public static void download(String url, String saveDir, String fileName) {

        downloadUrlToFile(url, saveDir + fileName);
    }

    /**
     * Streams the URL to _saveFile in BUFFER_SIZE chunks and returns false on any exception, true
     * otherwise. The output file is created before the connection opens, so a failure can leave an
     * empty or partial file behind.
     */
    public static boolean downloadUrlToFile(String _url, String _saveFile) {
        InputStream is = null;
        OutputStream os = null;

        try {
            Log.e("DownloadLog", "-------Download Start------");

            URL url = new URL(_url);
            os = new BufferedOutputStream(new FileOutputStream(_saveFile));
            is = ((URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection())).getInputStream();
            byte[] buff = new byte[BUFFER_SIZE];
            int n = 0;
            int totalCnt = 0;
            while ((n = is.read(buff)) != -1) {
                os.write(buff, 0, n);
                totalCnt += n;
            }

            Log.e("DownloadLog", "Download Successfully.");
            Log.e("DownloadLog", "File name : " + _saveFile);
            Log.e("DownloadLog", "of bytes  : " + totalCnt);
            Log.e("DownloadLog", "-------Download End--------");

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (is != null)
                    is.close();
                if (os != null)
                    os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }


    /**
     * Downloads base URL + path + fileName into memory. On HTTP 200 with a non-empty body it
     * writes the bytes to dir+fileName, replacing any existing file. tf unpacks the saved archive
     * and deletes it, bTf renames the saved file to its .BIN name, and the native SetSafeCamSVC
     * call follows each such write. Other status codes do nothing, and only IOException is caught.
     */
    private void fetchAndSave(String path, String fileName, String dir, boolean tf, boolean bTf) {
        BufferedInputStream bis = null;
        ByteArrayOutputStream bao = null;
        HttpURLConnection conn = null;
        try {
            URL Url = new URL(EngineSettings.getOfsBaseUrl() + path + fileName);
            conn = (HttpURLConnection) ((URLConnection) FirebasePerfUrlConnection.instrument(Url.openConnection()));
            conn.setRequestMethod("GET");
            conn.setRequestProperty("connection", "close");
            conn.connect();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                final int BUFF_SIZE = 1024 * 8;
                bis = new BufferedInputStream(conn.getInputStream(), BUFF_SIZE);
                bao = new ByteArrayOutputStream();
                int read = 0;
                byte[] buff = new byte[BUFF_SIZE];
                while ((read = bis.read(buff)) >= 0) {
                    bao.write(buff, 0, read);
                }
                // The whole body is held in memory before the disk is touched, so a failed read
                // leaves the local file unchanged.
                byte[] carr = bao.toByteArray();

                if (carr.length > 0) {
                    String strFilePath = (dir + fileName);
                    File localFile = new File(strFilePath);
                    // A new file needs its parent directory created first; an existing one is
                    // simply overwritten.
                    if (!localFile.exists()) {
                        localFile = localFile.getAbsoluteFile();
                        StorageUtils.ensureDirectory(localFile.getParent());
                        FileOutputStream fos = new FileOutputStream(localFile);
                        fos.write(carr);
                        fos.flush();
                        fos.close();

                    } else {
                        localFile = new File(strFilePath);
                        FileOutputStream fos = new FileOutputStream(localFile);
                        fos.write(carr);
                        fos.flush();
                        fos.close();
                    }
                    if (tf) {
                        StorageUtils.extractAndDelete(fileName, dir);
                    }
                    if (bTf) {
                        renameToBin(fileName, dir);
                    }
                    Natives.SetSafeCamSVC();
                } else {
                    Log.e("AtlanSmart", "읽어낸 데이터 크기가 0 보다 작다. ");
                }
            }
        } catch (IOException ce) {
            ce.printStackTrace();
            Log.e("AtlanSmart", Log.getStackTraceString(ce));
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (IOException ie) {
                ie.printStackTrace();
                Log.e("AtlanSmart", "소켓 close 오류" + Log.getStackTraceString(ie));
            }
        }
    }

    /**
     * Runs fetchAndSave on a new thread for each call, reordering the arguments into
     * fetchAndSave's own order. The caller gets no result and no completion signal.
     */
    public void fetchInBackground(final String dir, final String path, final String fileName, int i, final boolean tf, final boolean bTf) {
        new Thread(() -> fetchAndSave(path, fileName, dir, tf, bTf)).start();
    }

    /**
     * Continues DETAIL_MAP/fileName from the map base URL into originFilePath, starting after the
     * bytes already on disk. Returns true only when the stream is read to its end and every
     * cleanup step in finally succeeds. A stop through the slot flag, any other response code, or
     * any error returns false.
     */
    public boolean resumeMapDownload(final String fileName, final String originFilePath, int slot) {
        URL fileUrl;
        HttpURLConnection httpConnection = null;
        BufferedInputStream bis = null;
        RandomAccessFile file = null;
        int originSize = 0;
        try {
            // Sets a process-wide system property, so HTTP keep-alive is off for later connections
            // too.
            System.setProperty("http.keepAlive", "false");
            file = new RandomAccessFile(originFilePath, "rw");
            // Writing resumes at the current end of the file; a new or empty file starts at offset
            // 0.
            originSize = (int) file.length();
            file.seek(originSize);

            EngineSettings.getMapUrl();
            fileUrl = new URL(EngineSettings.getMapUrl() + String.format("/DETAIL_MAP/%s", fileName));
            httpConnection = (HttpURLConnection) ((URLConnection) FirebasePerfUrlConnection.instrument(fileUrl.openConnection()));
            httpConnection.setRequestProperty("connection", "close");
            httpConnection.setRequestMethod("GET");
            // Example: with 1,000 bytes on disk the request asks for bytes=1000-, and a 206 reply
            // appends from offset 1000.
            if (originSize > 0) {
                String contentBytes = "bytes=" + originSize + "-";
                httpConnection.addRequestProperty("Range", contentBytes);
            }
            httpConnection.setConnectTimeout(5000);
            httpConnection.connect();
            int responseCode = httpConnection.getResponseCode();
            if (responseCode == 200 || responseCode == 206) {
                if (responseCode == 200 && originSize > 0) {
                    // The whole file was sent, so writing starts over from the beginning.
                    file.setLength(0);
                    file.seek(0);
                    originSize = 0;
                }
                final int BUFF_SIZE = 1024 * 8;
                bis = new BufferedInputStream(httpConnection.getInputStream(), BUFF_SIZE);
                int read = 0;
                byte[] buff = new byte[BUFF_SIZE];

                // The slot flag is polled once per chunk of up to 8 KB, so clearing it from
                // another thread stops the download within one chunk. The bytes already written
                // stay on disk for the next resume.
                while ((read = bis.read(buff, 0, BUFF_SIZE)) != -1) {
                    if (!PrefState.getInstance().slotFlags[slot]) {
                        Log.e("AtlanSmart", "상세지도 다운로드 쳅터에서 나간다. 쓰레드를 종료하면서 다운로드를 중지한다");
                        return false;
                    }
                    file.write(buff, 0, read);
                    originSize += read;
                    // lastSeen counts the whole file, including bytes present before this call.
                    PrefState.getInstance().slots[slot].lastSeen = originSize;
                }
                return true;
            }
        } catch (MalformedURLException | FileNotFoundException e) {
            e.printStackTrace();
            PrefState.getInstance().ready = true;
        } catch (Exception e) {
            PrefState.getInstance().ready = true;
        } finally {
            // Any resource still missing ends the download as failed, dropping a pending error
            if (httpConnection == null) {
                // Reached when the file could not be opened or the connection was never created;
                // closeQuietly accepts a null file.
                closeQuietly(file);
                PrefState.getInstance().ready = true;
                return false;
            }
            try {
                // For a reply other than 200 or 206 this getInputStream can throw, which ends in
                // the false result below.
                httpConnection.getInputStream().close();
            } catch (IOException e) {
                Log.e("AtlanSmart", "fileUrlReadAndDownload_MAP finally IOException :" + e.getMessage());
                closeQuietly(file);
                PrefState.getInstance().ready = true;
                return false;
            } catch (Exception e) {
                Log.e("AtlanSmart", "fileUrlReadAndDownload_MAP finally Exception :" + e.getMessage());
                closeQuietly(file);
                PrefState.getInstance().ready = true;
                return false;
            }
            httpConnection.disconnect();
            // bis stays null whenever the response code was not 200 or 206, so such replies return
            // false here if they have not already.
            if (bis == null) {
                closeQuietly(file);
                PrefState.getInstance().ready = true;
                return false;
            }
            try {
                bis.close();
            } catch (IOException e) {
                Log.e("AtlanSmart", "fileUrlReadAndDownload_MAP finally IOException :" + e.getMessage());
                PrefState.getInstance().ready = true;
                return false;
            }
            if (file == null) {
                PrefState.getInstance().ready = true;
                return false;
            }
            // On the successful path all three resources close without error and the block falls
            // through, so the try's return true stands. A stop through the slot flag also falls
            // through and keeps its false.
            try {
                file.close();
            } catch (IOException e) {
                Log.e("AtlanSmart", "fileUrlReadAndDownload_MAP finally IOException :" + e.getMessage());
                PrefState.getInstance().ready = true;
                return false;
            }
        }
        // Reached when an exception was caught after the stream opened and every cleanup step then
        // succeeded.
        return false;
    }
}
