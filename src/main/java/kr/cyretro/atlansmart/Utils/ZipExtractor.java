/*
 * Extracts the zip file at destDir+zipPath into destDir, reporting progress to an optional
 * listener and optionally reversing the first eight bytes of each extracted file. Paths are built
 * by string concatenation. Without an entryName, file and directory entries whose canonical path
 * escapes destDir are skipped; with one, every file entry is written to that single name, so later
 * entries overwrite earlier ones. extractZipSwapping returns the last written name, or an empty
 * string after an exception.
 */
package kr.cyretro.atlansmart.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kr.cyretro.atlansmart.Common.StorageUtils;

public class ZipExtractor {

    final int bufferSize = 1024;
    private final String zipPath;
    private final String destDir; // should end with '/'

    private String entryName = "";

    public interface ProgressListener {
        void onTotal(int total);
        void onProgress(int extracted);
    }

    ProgressListener progressListener;

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }
    /**
     * Copy data from the input stream to the output stream. Don't
     * forget to close the streams.
     */
    public void copyStream(InputStream in, OutputStream out) throws IOException {
        copyStreamSwappingHeader(in, out, false);
    }

    /**
     * Only the first chunk read is altered: its bytes 0..7 are reversed, so 01 02 ... 08 becomes
     * 08 07 ... 01, and useHeaderSwap is then cleared.
     */
    public void copyStreamSwappingHeader(InputStream in, OutputStream out, boolean useHeaderSwap) throws IOException {
        byte[] lBuffer = new byte[bufferSize];
        while (true) {
            int lReadLen = in.read(lBuffer, 0, bufferSize);
            if (lReadLen == -1)
                break;

            if (useHeaderSwap) {
                int lHeaderSwapSize = 8;
                byte[] lHeaderSwap = new byte[lHeaderSwapSize];
                for (int i = 0; i < lHeaderSwapSize; i++)
                    lHeaderSwap[i] = lBuffer[i];

                for (int i = 0; i < lHeaderSwapSize; i++)
                    lBuffer[i] = lHeaderSwap[(lHeaderSwapSize - 1) - i];

                // Only reverse the head
                useHeaderSwap = false;
            }

            out.write(lBuffer, 0, lReadLen);
        }
    }


    private void logMessage(String str) {
        // Passes destDir+str to StorageUtils.ensureDirectory; the constructors call it with an
        // empty string for destDir itself.
        StorageUtils.ensureDirectory(destDir+str);
    }

    private boolean isInsideDestDir(String name) throws IOException {
        String base = new File(destDir).getCanonicalPath();
        String target = new File(destDir + name).getCanonicalPath();
        // Appending the separator stops a sibling such as /out2 from matching base /out; ../
        // segments are already resolved by getCanonicalPath.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    public ZipExtractor(String zipPath, String destDir) {
        super();

        this.zipPath = zipPath;
        this.destDir = destDir;

        logMessage("");
    }

    public ZipExtractor(String entryName, String zipPath, String destDir) {
        super();

        this.entryName = entryName;
        this.zipPath = zipPath;
        this.destDir = destDir;

        logMessage("");
    }

    public String extractZip() {
        return extractZipSwapping(false);
    }

    public String extractZipSwapping(boolean swapHeaders) {
        String lName = null;
        ZipInputStream zis = null;
        FileOutputStream fout = null;
        try {
            FileInputStream fis = new FileInputStream(destDir+zipPath);
            zis = new ZipInputStream(fis);
            ZipEntry ze;
            int count = 0;
            if (progressListener != null) {
                // The total is a fixed constant, not counted from the archive, so the reported
                // progress can differ from it.
                progressListener.onTotal(488); // 총 압축 파일 수
                progressListener.onProgress(0);
            }
            while ((ze = zis.getNextEntry()) != null) {
                // 기본적으로 Directory
                if (ze.isDirectory()) {
                    if (entryName.isEmpty()) {
                        if (isInsideDestDir(ze.getName()))
                            logMessage(ze.getName());
                    } else
                        logMessage(entryName);
                } else {
                    // closeEntry skips the unread entry data before the next getNextEntry.
                    if (entryName.isEmpty() && !isInsideDestDir(ze.getName())) {
                        zis.closeEntry();
                        continue;
                    }
                    // The wrapper is not closed here, since closing it would close zis.
                    BufferedInputStream in = new BufferedInputStream(zis);
                    if (entryName.isEmpty())
                        lName = ze.getName();
                    else
                        lName = entryName;

                    // Parent directories are created here because file entries can come before
                    // their directory entries, or without them.
                    File parent = new File(destDir+lName).getParentFile();
                    if (parent != null)
                        parent.mkdirs();
                    fout = new FileOutputStream(destDir+lName);
                    copyStreamSwappingHeader(in, fout, swapHeaders);
                    zis.closeEntry();
                    fout.close();
                    if (progressListener != null) {
                        // Only written files advance the count; skipped and directory entries do
                        // not.
                        progressListener.onProgress(++count);
                    }
                }

            }
            zis.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any Exception, including one after several files were written, yields an empty
            // string, and partially written files are left in place.
            return "";
        } catch (Throwable t) {
            // Other errors fall through and return the last extracted name
        } finally {
            try {
                if (fout != null)
                    fout.close();
            } catch (IOException e) {
            }
            try {
                if (zis != null)
                    zis.close();
            } catch (IOException e) {
            }
        }
        // With entryName set this is entryName; if the archive held no written file it is empty.
        if (lName != null)
            return lName;
        else
            return "";
    }
}
