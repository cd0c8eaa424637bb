/*
 * A single background thread downloads landmark zip archives by name. Callers queue names with
 * httpGetLandMark; run checks the queue once a second, downloads one archive at a time, writes it
 * under landmarkPath, unzips it and records whether that worked. lmModel holds names in progress
 * and lmSuccessModel holds names already extracted. Both sets and the queue are static but created
 * in the constructor, so the static methods need an instance to exist first, and a second
 * construction replaces all three.
 */
package kr.cyretro.atlansmart.jni;

import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;

import app.atlan.AtlanPaths;
import kr.cyretro.atlansmart.Common.StorageUtils;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.Utils.ZipExtractor;

public class HttpLandMark extends Thread {
    static final boolean m_bLandMarkMakeTest = false;
    static final int QUEUE_SIZE = 100;
    static FileWriter writer;
    static String m_strLandMarkPath;
    static File m_file;
    private static HashSet<String> lmModel;
    private static HashSet<String> lmSuccessModel;
    private static CircularQueue m_queue = null;
    private final String m_threadName;
    private boolean m_bHttpFinished;
    long lLandMarkTotalByte = 0;

    /**
     * Creates fresh static sets and a queue of capacity 100, dropping any names held by an earlier
     * instance.
     */
    public HttpLandMark() {
        lmModel = new HashSet<String>();
        lmSuccessModel = new HashSet<String>();
        m_threadName = "HTTPLANDMARKTHREAD";
        this.setName(m_threadName);
        m_queue = new CircularQueue(QUEUE_SIZE);
        m_bHttpFinished = false;
    }

    private static boolean LandmarkUnzip(String LMName) {
        String strLMName = LMName;
        boolean bUnzipped = false;
        try {
            // Extraction errors are logged and false returned; ZipExtractor reports them as an
            // empty name. The archive is deleted either way.
            bUnzipped = !new ZipExtractor(strLMName, AtlanPaths.landmarkPath).extractZipSwapping(true).isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The archive is deleted even when extraction failed or threw, so a later request
        // downloads it again.
        new File(AtlanPaths.landmarkPath + strLMName).delete();
        return bUnzipped;
    }

    public static HashSet<String> getLmModel() {
        return lmModel;
    }

    public static HashSet<String> getLmSuccessModel() {
        return lmSuccessModel;
    }

    /**
     * Ignores names that are in progress or already succeeded. Once more than 2 names are waiting,
     * the oldest is dropped before the new one is added. For example, with A, B and C waiting,
     * adding D leaves B, C and D. The queue itself also ignores a name that is already waiting.
     */
    public static synchronized void httpGetLandMark(String LMName) {
        String str = LMName;
        if (lmModel.contains(str) || lmSuccessModel.contains(str)) {
            return;
        }
        if (m_queue.getSize() > 2) {
            m_queue.dequeue();
        }
        m_queue.enqueue(str);
    }

    /**
     * The two sets are checked with strMeshId, so they match only if callers queued downloads
     * under that same string. The file check uses the separate file name under landmarkPath.
     */
    public static synchronized boolean isFinishedDownloadLandMark(String strMeshId, String strLandMarkFileName) {
        // 이미 다운로드를 요청하고 끝날 때까지 과정이면 return 한다.
        if (lmModel.contains(strMeshId)) {
            return true;
        }

        // 다운로드를 성공적으로 끝냈으면 return 한다.
        if (lmSuccessModel.contains(strMeshId)) {
            return true;
        }

        String strFullLandMarkFileName = AtlanPaths.landmarkPath + strLandMarkFileName;
        File file = new File(strFullLandMarkFileName);
        if (file.exists()) {
            return true;
        }

        return false;
    }

    /**
     * Forgetting the success lets a later httpGetLandMark call queue the same name again.
     */
    public static synchronized void removeLandMark(String strMeshID, String LMName) {
        String strLMName = LMName;
        new File(AtlanPaths.landmarkPath + strLMName).delete();
        lmSuccessModel.remove(strMeshID);
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        InputStream is = null;
        // The loop never exits. It handles at most one name per pass and sleeps one second after
        // every pass, including one that downloaded.
        while (true) {
            if (m_queue.getSize() > 0 && m_bHttpFinished == false) {
                // Marks a download in progress. It is cleared when the name is skipped or after
                // the finally block.
                m_bHttpFinished = true;

                String str;
                synchronized (HttpLandMark.class) {
                    // Dequeues under the class lock because the static synchronized methods change
                    // the queue under that same lock. A name that already succeeded is skipped,
                    // and continue goes straight to the next pass without sleeping.
                    str = m_queue.dequeue();
                    if (lmSuccessModel.contains(str)) {
                        m_bHttpFinished = false;
                        continue;
                    }
                    // Added before the request and removed once the attempt ends, so a failed
                    // name can be requested again.
                    lmModel.add(str);
                }

                String strLandMarkURL = "";
                try {
                    strLandMarkURL = EngineSettings.getOfsBaseUrl() + "/Atlan3Dv2/LANDMARK/" + str;

                    // Wraps the connection so Firebase Performance Monitoring records the request.
                    conn = (HttpURLConnection) FirebasePerfUrlConnection
                            .instrument(new URL(strLandMarkURL).openConnection());
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("connection", "close"); // 사용 안할때 닫을거다.
                    conn.connect();

                    // A response other than 200 ends the attempt without writing a file. The name
                    // is then removed from lmModel below, so it can be requested again.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // response조회하기위한 InputStream생성
                        is = conn.getInputStream(); // InputStream에다 담는다.

                        byte[] buffer = new byte[4096];
                        int read = 0;
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        // Reads the whole body into memory before any of it is written to disk.
                        while ((read = is.read(buffer)) >= 0) {
                            out.write(buffer, 0, read);
                        }

                        byte[] byteArray = out.toByteArray();
                        int totalSizeLandmark = byteArray.length;

                        // Running byte total for this instance, updated before the size check, so
                        // an empty body adds 0.
                        lLandMarkTotalByte += (long) totalSizeLandmark;
                        if (totalSizeLandmark <= 0) {
                            Log.e("AtlanSmart", "읽어낸 데이터 크기가 0 보다 작다. ");
                        } else {
                            String strLandmarkFilePath = AtlanPaths.landmarkPath + str;
                            File f = new File(strLandmarkFilePath);
                            // When the file is missing its parent directory is created first.
                            // Otherwise the existing file is overwritten; both branches write the
                            // whole array.
                            if (!f.exists()) {
                                File filePath = f.getAbsoluteFile();
                                StorageUtils.ensureDirectory(filePath.getParent());
                                FileOutputStream outstrealm = new FileOutputStream(filePath);
                                try {
                                    outstrealm.write(byteArray);// outputbyte: 파일로
                                    outstrealm.flush();
                                } finally {
                                    outstrealm.close();
                                }
                            } else {
                                FileOutputStream outstrealm = new FileOutputStream(f);
                                try {
                                    outstrealm.write(byteArray);// outputbyte: 파일로
                                    outstrealm.flush();
                                } finally {
                                    outstrealm.close();
                                }
                            }

                            // Unzipping runs outside the lock, and only the set updates are done
                            // under it.
                            boolean bUnzipped = LandmarkUnzip(str);
                            synchronized (HttpLandMark.class) {
                                lmModel.remove(str);
                                if (bUnzipped) {
                                    lmSuccessModel.add(str);
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("AtlanSmart", Log.getStackTraceString(e));
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                            is = null;
                        }
                        if (conn != null) {
                            conn.disconnect();
                            conn = null;
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        Log.e("AtlanSmart", "소켓 close 오류" + Log.getStackTraceString(ex));
                    }
                }
                // Removing the name again covers the IOException, non-200 and empty-body paths.
                // Removing from a set is harmless when the name is already gone.
                synchronized (HttpLandMark.class) {
                    lmModel.remove(str);
                }
                // Clearing the flag lets the next queued name start on the following pass.
                m_bHttpFinished = false;
            }
            try {
                Thread.sleep(1000);

                synchronized (HttpLandMark.class) {
                    // When nothing is waiting, the counters are reset to zero, so DataIndex and
                    // PushNum do not keep growing. This happens only at size 0, so no pending name
                    // is lost.
                    if (m_queue.getSize() == 0) {
                        m_queue.clear();
                    }
                }

            } catch (InterruptedException ie) {
                ie.printStackTrace();
                Log.e("AtlanSmart", "delay 에러" + Log.getStackTraceString(ie));
            }
        }

    }

}
