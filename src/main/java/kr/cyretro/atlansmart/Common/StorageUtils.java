/*
 * Stateless static file helpers. Space figures for the data partition come from StatFs, zip and
 * copy work goes to ZipExtractor and raw streams, and tree helpers walk java.io.File. Nothing is
 * shared between them, so call order does not matter.
 */
package kr.cyretro.atlansmart.Common;

import static kr.cyretro.atlansmart.Utils.AppLog.logError;
import static kr.cyretro.atlansmart.Utils.AppLog.logInfoTagged;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kr.cyretro.atlansmart.Utils.ZipExtractor;

public class StorageUtils {
	private static long getAvailableInternalSize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return (availableBlocks * blockSize);
	}

	/**
	 * Logs total and free space, then queries StatFs again for the return value, so the result can
	 * differ slightly from the logged figure.
	 */
	public static long logMemoryStatus() {
		logInfoTagged("MemoryStatus", "< MemoryStatus >");
		logInfoTagged("MemoryStatus", "Total Internal MemorySize : " + getTotalInternalSize());
		logInfoTagged("MemoryStatus", "Available Internal MemorySize : " + getAvailableInternalSize());
		return getAvailableInternalSize();
	}

	private static long getTotalInternalSize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return totalBlocks * blockSize;
	}

	public static Boolean extractAndDelete(String what, String where) {
		try {
			ZipExtractor extractor = new ZipExtractor(what, where);
			extractor.extractZip();
			// The archive path is plain concatenation, so where must end with a separator:
			// "/data/x/" plus "a.zip" gives "/data/x/a.zip". The delete result is ignored; false
			// comes only from an exception, whose message is logged.
			new File(where + what).delete();
		}catch (Exception e){
			logError(e.getMessage());
			return false;
		}
		
		return true;
	}


	public static void copyStream(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[1024];
		int length;

		try {
			// read returns -1 at the end of the stream; writing only length bytes keeps a short
			// final read from writing stale bytes left in the buffer.
			while ((length = input.read(buffer)) >= 0) {
				output.write(buffer,0,length);
			}
		} finally {
			try {
				input.close();
			} finally {
				output.close();
			}
		}
	}
	
	public static void deleteRecursively(File rootFile) {
		if (rootFile.exists() == false) return;
		
		File[] fileList = rootFile.listFiles();
		
		if (fileList != null) {
			for (File file : fileList) {
				// Children are deleted before their directory because File.delete fails on a
				// directory that is not empty. If listFiles returns null, only rootFile itself is
				// deleted, and failures are ignored.
				if (file.isDirectory())	deleteRecursively(file);
				else file.delete();
			}
		}
		rootFile.delete();
	}

	public static void ensureDirectory(String directoryPath) {
		File dir = new File(directoryPath);
		// mkdirs also creates missing parent directories; its result is not checked.
		if (!dir.exists())
			dir.mkdirs();
	}
}
