package kr.cyretro.atlansmart.Manager;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.atlan.AtlanPaths;

import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.StorageUtils;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.Utils.AppLog;
import kr.cyretro.atlansmart.Utils.ZipExtractor;

/**
 * Copies every asset under "db/" into activeRootPath, unzips Atlan3D.zip and writes swversion.txt.
 * On full success it also removes the atlan3d folder.
 */
public class AssetCopier
{
	// Forwards unzip progress to AtlanSmart
	static final ZipExtractor.ProgressListener progressListener = new ZipExtractor.ProgressListener()
	{
		@Override
		public void onProgress(int value)
		{
			AtlanSmart.showProgressOnUi(true, value);
		}

		@Override
		public void onTotal(int value)
		{
			AtlanSmart.setProgressMax(value);
		}
	};

	public interface CopyCallback
	{
		// true  : every asset was copied and unzipped and the SW version was written.
		// false : an error occurred while listing, copying, unzipping or writing.
		void onResult(boolean success);
	}

	public AssetCopier()
	{

	}

	// Blocking copy body (runs on a background thread inside copyAssetsAsync).
	private boolean copyAssets(Context context)
	{
		AssetManager assetManager = context.getAssets();
		String[] files = null;
		int copyErrCount = 0;

		try
		{
			files = assetManager.list("db");
		}
		catch (IOException e)
		{
			AppLog.logError(e.getMessage());
		}

		// No asset list available
		if (files == null)
		{
			// A failed listing returns false. An empty listing skips the loop and is treated as
			// success.
			return false;
		}

		// Errors are counted per file and the loop continues. Any count above zero makes the whole
		// copy fail.
		for (String filename : files)
		{
			try
			{
				InputStream inputStream = assetManager.open("db/" + filename);

				AppLog.logErrorTagged("Splash::CopyAssets()", "files[] = " + filename);

				// Create the db folder if it does not exist
				StorageUtils.ensureDirectory(AtlanPaths.activeRootPath);

				FileOutputStream outputStream = new FileOutputStream(AtlanPaths.activeRootPath + filename);

				StorageUtils.copyStream(inputStream, outputStream);

				inputStream.close();
				outputStream.flush();
				outputStream.close();

				// Unzip the copied map archive
				ZipExtractor zipExtractor = new ZipExtractor("Atlan3D.zip", AtlanPaths.activeRootPath);

				zipExtractor.setProgressListener(progressListener);

				// Extracted once, on the pass that copied Atlan3D.zip. An empty extraction result
				// counts as an error.
				if (filename.equals("Atlan3D.zip") && zipExtractor.extractZip().isEmpty() == true)
				{
					copyErrCount++;
				}

				// Deleted whether or not extraction succeeded.
				File mapFileZip = new File(AtlanPaths.activeRootPath + "Atlan3D.zip");
				mapFileZip.delete();

				// Write the current SW version to swversion.txt
				Writer writer = null;

				try
				{
					// Rewritten on every loop pass with the version as decimal text, e.g. 321
					// becomes "321".
					writer = new OutputStreamWriter(new FileOutputStream(AtlanPaths.activeRootPath + "swversion" + ".txt"), StandardCharsets.UTF_8);
					writer.write(String.valueOf(MgrConfig.getInstance().m_nProgramVersion));
				}
				catch (IOException e)
				{
					copyErrCount++;
					e.printStackTrace();
				}
				finally
				{
					if (writer != null)
					{
						try
						{
							// A failed flush or close also counts as an error.
							writer.flush();
							writer.close();
						}
						catch (IOException e)
						{
							copyErrCount++;
							e.printStackTrace();
						}
					}
				}
			}
			catch (Exception e)
			{
				copyErrCount++;
				e.printStackTrace();
			}
		}

		// Return false if copy fails for any file
		if (copyErrCount > 0)
		{
			return false;
		}

		// Remove the atlan3d folder if it exists
		File dbPathFile = new File(AtlanPaths.atlan3dPath);

		// Reached only when no error was counted, so a failed copy leaves the old folder in place.
		if (dbPathFile.exists() == true)
		{
			StorageUtils.deleteRecursively(dbPathFile);
		}

		return true;
	}

	private static void notifyCallback(CopyCallback callback, boolean success)
	{
		// A null callback is allowed; the result is then discarded.
		if (callback != null)
		{
			callback.onResult(success);
		}
	}

	private void copyAndNotify(Context context, Handler handler, CopyCallback callback)
	{
		final boolean result = copyAssets(context);
		handler.post(() -> notifyCallback(callback, result));
	}

	// Runs the blocking body on a background thread and passes the boolean
	// result back to the UI thread via Handler.
	public void copyAssetsAsync(@NonNull Context context, @Nullable CopyCallback callback)
	{
		Executor executor = Executors.newCachedThreadPool();
		Handler handler = new Handler(Looper.getMainLooper());

		executor.execute(() -> copyAndNotify(context, handler, callback));
	}
}
