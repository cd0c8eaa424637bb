/*
 * Names a file with a version, alongside a root directory taken from AtlanPaths.imgPath at
 * construction.
 */
package kr.cyretro.atlansmart.STRUCT;

import java.io.File;

import app.atlan.AtlanPaths;

public class FileEntry {
    public final File rootDir;
    public final String name;
    public final File file;
    public int version;

    public FileEntry() {
        this.rootDir = new File(AtlanPaths.imgPath);
        this.name = "";
        this.file = new File("");
        this.version = 1;
    }

    /**
     * The path is wrapped as given rather than resolved against rootDir, so a relative path
     * resolves against the working directory.
     */
    public FileEntry(String name, String path, int version) {
        this.rootDir = new File(AtlanPaths.imgPath);
        this.name = name;
        this.file = new File(path);
        this.version = version;
    }
}
