package kr.cyretro.atlansmart.Utils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

import kr.cyretro.atlansmart.Common.StorageUtils;

public class FileCopier {

    /**
     * copyDirectoryTree sets these before each copy, and every recursive step reads them. Being
     * static, overlapping calls share them.
     */
    private static String[] excludedDirNames;
    private static String[] excludedFileNames;

    /**
     * Copies path to newPath.
     * @param source File path to copy from
     * @param destination File path to copy to
     */
    public static void copyFile(File source, File destination) throws IOException {
        // Opening the source throws to the caller. Errors after that print, delete the partial
        // destination and are not rethrown. Only closing the source can still throw.
        InputStream in = new FileInputStream(source);

        try {
            OutputStream out = new FileOutputStream(destination);
            try {
                //Copy the bits from input stream to output stream
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            destination.delete();
        }
        finally {
            in.close();
        }

    }

    /**
     * Copies the whole file with one transferTo call. IllegalArgumentException falls back to the
     * stream copy, and other exceptions are printed and swallowed.
     */
    private static void copyFileWithChannel(@NonNull File aSourceFile, @NonNull File aTargetFile) throws IOException {
        FileChannel sourceChannel = null;
        FileChannel targetChannel = null;

        try {
            targetChannel = new FileOutputStream(aTargetFile).getChannel();
            sourceChannel = new FileInputStream(aSourceFile).getChannel();

            long sourceSize = sourceChannel.size();
            if (sourceSize >= 0)
                sourceChannel.transferTo(0, sourceSize, targetChannel);
            sourceChannel.close();

        } catch (IllegalArgumentException ie) {
            copyFile(aSourceFile, aTargetFile);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {

            if (sourceChannel != null) sourceChannel.close();
            if (targetChannel != null) targetChannel.close();
        }
    }

    /**
     * Exclusions compare only the entry's own name, exactly and case-sensitively, at any depth.
     * The top-level source is checked too.
     */
    private static void copyEntry(@NonNull File aSourceFile, @NonNull File aTargetFile) throws IOException {
        if (aSourceFile.isDirectory()) {

            if (excludedDirNames != null && excludedDirNames.length > 0) {
                for (String dirName : excludedDirNames) {
                    if (aSourceFile.getName().compareTo(dirName) == 0)
                        return; // 제외 목록에 있는 디렉토리는 복사하지 않는다.
                }
            }
            copyDirectory(aSourceFile, aTargetFile);
        } else {
            if (excludedFileNames != null && excludedFileNames.length > 0) {
                for (String fileName : excludedFileNames) {
                    if (aSourceFile.getName().compareTo(fileName) == 0)
                        return; // 제외 목록에 있는 파일은 복사하지 않는다.
                }
            }
            copyFileWithChannel(aSourceFile, aTargetFile);
        }
    }

    private static void copyDirectory(@NonNull File srcPath, @NonNull File dstPath) throws IOException
    {
        // Uses mkdir, so the parent must already exist. If creation fails, this subtree is skipped
        // without an error.
        if (!dstPath.exists() && !dstPath.mkdir())
            return;

        // list() returns null for an unreadable or non-directory path, and then nothing is copied.
        if (srcPath.list() != null) {
            for (String subPath : srcPath.list()) {
                File src = new File(srcPath, subPath);
                File dest = new File(dstPath, subPath);
                copyEntry(src, dest);
            }
        }
    }

    /**
     * Returns false only when the source is missing or the destination cannot be created,
     * otherwise true. The source tree is deleted in the finally block whatever the copy's outcome.
     */
    public static boolean copyDirectoryTree(@NonNull File subPathSrc, @NonNull File subPathDst, String[] excludedDirs, String[] excludedFiles) {

        excludedDirNames = excludedDirs;
        excludedFileNames = excludedFiles;

        if (!subPathSrc.exists())
            return false;

        if (!subPathDst.exists() && !subPathDst.mkdir())
            return false;

        try {
            copyEntry(subPathSrc, subPathDst);
        } catch (Exception e) {
            return true;
        } finally {
            StorageUtils.deleteRecursively(subPathSrc);

            // Only the top-level swversion.txt in the destination is removed. Copies in
            // subdirectories stay.
            File updateSwVersionFile = new File(subPathDst.getAbsolutePath(), "swversion.txt");
            if (updateSwVersionFile.exists())
                updateSwVersionFile.delete();
        }

        return true;
    }
}
