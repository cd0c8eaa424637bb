/*
 * Keeps files in the app's cache directory and creates it when absent. Each key maps to a file
 * named by its hashCode, and clearCache deletes the directory's direct entries.
 */
package kr.cyretro.atlansmart.BaseControl;

import android.content.Context;

import java.io.File;

public class CacheDirManager {
    private final File cacheDir;

    public CacheDirManager(Context context) {
        this.cacheDir = context.getCacheDir();
        if (!this.cacheDir.exists()) {
            this.cacheDir.mkdirs();
        }
    }

    public void clearCache() {
        File[] files = this.cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public File getCacheFile(String param) {
        // Equal keys get the same file, and different keys with equal hashCode share one. A null
        // param throws.
        return new File(this.cacheDir, String.valueOf(param.hashCode()));
    }
}
