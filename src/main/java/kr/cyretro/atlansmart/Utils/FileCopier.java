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
        // destination and are rethrown. Closing the source can also throw.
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
            throw e;
        }
        finally {
            in.close();
        }

    }

    /**
     * Copies the whole file with repeated transferTo calls. IllegalArgumentException falls back to
     * the stream copy, and other exceptions are printed, the target is deleted and they are rethrown.
     */
    private static void copyFileWithChannel(@NonNull File aSourceFile, @NonNull File aTargetFile) throws IOException {
        FileChannel sourceChannel = null;
        FileChannel targetChannel = null;

        try {
            targetChannel = new FileOutputStream(aTargetFile).getChannel();
            sourceChannel = new FileInputStream(aSourceFile).getChannel();

            long sourceSize = sourceChannel.size();
            if (sourceSize >= 0) {
                long position = 0;
                while (position < sourceSize) {
                    long moved = sourceChannel.transferTo(position, sourceSize - position, targetChannel);
                    if (moved <= 0)
                        throw new IOException("Unexpected end of source file");
                    position += moved;
                }
            }
            sourceChannel.close();

        } catch (IllegalArgumentException ie) {
            copyFile(aSourceFile, aTargetFile);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            aTargetFile.delete();
            throw ex;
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
        // Uses mkdir, so the parent must already exist. If creation fails, an IOException is
        // thrown.
        if (!dstPath.exists() && !dstPath.mkdir())
            throw new IOException("Cannot create directory " + dstPath.getAbsolutePath());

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
     * Returns false when the source is missing, the destination cannot be created or the copy
     * fails, otherwise true. The source tree is deleted in the finally block only after a successful copy.
     */
    public static boolean copyDirectoryTree(@NonNull File subPathSrc, @NonNull File subPathDst, String[] excludedDirs, String[] excludedFiles) {

        excludedDirNames = excludedDirs;
        excludedFileNames = excludedFiles;

        if (!subPathSrc.exists())
            return false;

        if (!subPathDst.exists() && !subPathDst.mkdir())
            return false;

        boolean copied = false;
        try {
            copyEntry(subPathSrc, subPathDst);
            copied = true;
        } catch (Exception e) {
            return false;
        } finally {
            if (copied)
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
