/*
 * Returns AtlanPaths.internalRootPath as it stands, with nothing appended.
 */
package kr.cyretro.atlansmart.jni;

import app.atlan.AtlanPaths;

public class StoragePath {
    public static String getInternalStorageFilePath() {
        return AtlanPaths.internalRootPath;
    }
}
