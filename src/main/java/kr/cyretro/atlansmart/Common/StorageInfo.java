/*
 * Reports free bytes on external storage and on the internal data partition as StatFs block size
 * times available block count. Both methods return -1 when the size cannot be read, and the
 * external one also returns -1 when storage is not mounted.
 */
package kr.cyretro.atlansmart.Common;

import android.os.Environment;
import android.os.StatFs;

import app.atlan.AtlanPaths;

import java.io.File;

public class StorageInfo {
    final static int INVALID_SIZE = -1;


    /**
     * True only for MEDIA_MOUNTED, so a read-only mount counts as unavailable.
     */
    public static boolean isExternalStorageMounted() {
        boolean mExternalStorageAvailable = false;
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
                mExternalStorageAvailable = true;
        }
        return mExternalStorageAvailable;
    }


    public static long getExternalAvailableSize() {

        try {
            long availableSize = INVALID_SIZE;

            if (isExternalStorageMounted()) {

                // Measures the file system that holds AtlanPaths.externalFilesRootPath, not the
                // storage root.
                File path = new File(AtlanPaths.externalFilesRootPath);
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                // Multiplied as longs, for example 4096 × 1,000,000 blocks = 4,096,000,000 bytes,
                // which would overflow an int.
                availableSize = blockSize * availableBlocks;
            }

            return availableSize;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return INVALID_SIZE;
    }

    public static long getInternalAvailableSize() {
        long invalidSize = INVALID_SIZE;

        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            long availableSize = blockSize * availableBlocks;

            return availableSize;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return invalidSize;
    }
}
