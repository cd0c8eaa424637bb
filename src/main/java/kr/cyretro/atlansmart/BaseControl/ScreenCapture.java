/*
 * Saves a single screen frame to a file through MediaProjection. startCapture arms a shared flag
 * and asks the system for capture permission. The host activity must pass the result to
 * onActivityResult, which replaces any earlier projection, resolves the output directory, and
 * builds a VirtualDisplay that draws into an ImageReader sized to the app window. The image
 * listener writes the first frame it gets, then clears the flag, so each startCapture yields at
 * most one file. An orientation watcher rebuilds the display on rotation, and a projection stop
 * callback tears it down. The projection, flag, counter and output directory are static, so every
 * instance shares them.
 */
package kr.cyretro.atlansmart.BaseControl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

import navistate.DeviceInfo;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.STRUCT.ScreenRegion;
import app.atlan.AtlanPaths;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ScreenCapture {
	// capture service related
	private static final String LOG_TAG = "kr.cyretro.atlansmart.BaseControl.b";
	private static final String DISPLAY_NAME = "screencap";
	private static final int DISPLAY_FLAGS 
		= DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY
		| DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC;

	/**
	 * The host activity must pass results carrying this code to onActivityResult.
	 */
	public static final int REQUEST_CODE_PROJECTION = 5110;
	public static final int MODE_APPEND = 0;
	public static final int MODE_REPLACE = 1;

	// Capture
	public String fileName = "test";
	public String directory = "TestScreenshot/test/";
	/**
	 * Static gate checked by the image listener. Setting it true allows exactly one frame to be
	 * saved.
	 */
	public static boolean isCapturing = true;
	private static int captureCount;
	/**
	 * Built only in onActivityResult from AtlanPaths.internalRootPath plus directory. Later
	 * changes to directory take effect only after the next permission result.
	 */
	private static String outputDir;


	// Screen Capture - Media Projection
	private final MediaProjectionManager mediaProjectionManager;
	private static MediaProjection mediaProjection;
	private VirtualDisplay virtualDisplay;
	private OrientationWatcher orientationWatcher;
	private ProjectionStopCallback projectionStopCallback;
	private Display display;
	private int densityDpi;
	private int width;
	private int height;
	private int rotation;

	private ImageReader imageReader;
	private ScreenRegion settings;

	private class ImageAvailableListener
			implements ImageReader.OnImageAvailableListener {

		@Override
		public void onImageAvailable(ImageReader reader) {
			// The flag is cleared before any work, so frames that arrive during or after the save
			// are dropped.
			if (!isCapturing) {
				return;
			}

			isCapturing = false;

			Bitmap bitmap = null;
			Image image = null;
			FileOutputStream fileOutputStream = null;

			try {
				image = imageReader.acquireLatestImage();
				if (image != null) {
					Image.Plane[] planes = image.getPlanes();
					ByteBuffer buffer = planes[0].getBuffer();
					int pixelStride = planes[0].getPixelStride();
					// Row stride can be wider than the visible pixels. Example: width 1080 with
					// pixel stride 4 gives 4320 bytes; a row stride of 4352 leaves 32 bytes, so
					// the bitmap is 1080 + 8 = 1088 pixels wide.
					int rowPadding = planes[0].getRowStride() - (width * pixelStride);

					// create bitmap
					bitmap = Bitmap.createBitmap(
							width + rowPadding / pixelStride,
							height,
							Bitmap.Config.ARGB_8888);
					// The padded width makes the bitmap's byte size match the buffer it copies
					// from.
					bitmap.copyPixelsFromBuffer(buffer);

					SimpleDateFormat s = new SimpleDateFormat("yyyyMMddhhmmss");

					Date currentTime = new Date();
					// The path is outputDir plus fileName plus the suffix, so a capture with the
					// same name overwrites the earlier file.
					fileOutputStream = new FileOutputStream(outputDir+ fileName +".png");
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
					captureCount++;
					Log.e(LOG_TAG, "captured image: " + captureCount);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The stream is closed, the bitmap recycled and the image closed on every path, so
				// the two-image reader does not run out of buffers.
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				if (bitmap != null) {
					bitmap.recycle();
				}

				if (image != null) {
					image.close();
				}
			}
		}
	}

	private class OrientationWatcher
			extends OrientationEventListener {

		public OrientationWatcher(Context context) {
			super(context);
		}

		@Override
		public void onOrientationChanged(int orientation) {
			synchronized (this) {
				// The display rotation changes only in steps of 90 degrees, so the display is
				// rebuilt only when it turns, not on every sensor reading.
				final int newRotation = display.getRotation();
				if (newRotation != rotation) {
					rotation = newRotation;
					try {
						// clean up
						if(virtualDisplay != null) virtualDisplay.release();
						if(imageReader != null) {
							imageReader.setOnImageAvailableListener(null, null);
							imageReader.close();
						}

						// re-create virtual display depending on device width / height
						setupVirtualDisplay();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public ScreenCapture(){
		mediaProjectionManager =
				(MediaProjectionManager)AtlanSmart.appContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
	}

	public ScreenCapture(String fileName){
		this.fileName = fileName;
		mediaProjectionManager =
				(MediaProjectionManager)AtlanSmart.appContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
	}



	/**
	 * When the projection stops, this callback releases the display, detaches the image listener,
	 * stops orientation updates and unregisters itself.
	 */
	private class ProjectionStopCallback extends MediaProjection.Callback {
		@Override
		public void onStop() {
			if (virtualDisplay != null) {
				virtualDisplay.release();
			}

			if (imageReader != null) {
				imageReader.setOnImageAvailableListener(null, null);
			}

			if (orientationWatcher != null) {
				orientationWatcher.disable();
			}

			mediaProjection.unregisterCallback(this);
		}
	}

	/**
	 * Width and height come from the decor view of the activity held in AtlanSmart.appContext. A
	 * new reader and display are created on each call.
	 */
	private void setupVirtualDisplay() {
		Point displaySize = new Point();
		display.getSize(displaySize);
		width = ((Activity)AtlanSmart.appContext).getWindow().getDecorView().getWidth();
		height = ((Activity)AtlanSmart.appContext).getWindow().getDecorView().getHeight();

		// With two buffers at most, each image must be closed before more frames can be acquired.
		imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);

		virtualDisplay =
				mediaProjection.createVirtualDisplay(
						DISPLAY_NAME,
						width,
						height,
						densityDpi,
						DISPLAY_FLAGS,
						imageReader.getSurface(),
						null,
						null);

		// A null handler delivers callbacks on the calling thread's looper.
		imageReader.setOnImageAvailableListener(
				new ImageAvailableListener(),
				null);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_PROJECTION) {
			// An earlier projection is torn down first. Its callback is unregistered before stop
			// so that its onStop does not run during this teardown.
			if (mediaProjection != null) {
				if (projectionStopCallback != null) {
					mediaProjection.unregisterCallback(projectionStopCallback);
				}
				mediaProjection.stop();
				if (virtualDisplay != null) virtualDisplay.release();
				if (imageReader != null) imageReader.close();
				if (orientationWatcher != null) orientationWatcher.disable();
			}
			mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);

			// The projection is null when the user declines the permission request.
			if (mediaProjection == null) {
				return;
			}

			// Example: root "/x/" with the default directory gives "/x/TestScreenshot/test/".
			if (AtlanPaths.internalRootPath != null) {
				outputDir = AtlanPaths.internalRootPath+directory;
			} else {
				Log.e(LOG_TAG,
						"failed to create file storage directory, getExternalFilesDir is null.");
				return;
			}
			// create store dir
			File externalFilesDir = new File(outputDir);
			if (!externalFilesDir.exists()) {
				// mkdirs also creates any missing parent folders.
				boolean success = externalFilesDir.mkdirs();
				if (!success) {
					Log.e(LOG_TAG,
							"failed to create file storage directory.");
					return;
				}
			}

			// display metrics
			densityDpi = AtlanSmart.appContext.getResources().getDisplayMetrics().densityDpi;
			display = DeviceInfo.getInstance().getDisplay();

			// create virtual display depending on device width / height
			setupVirtualDisplay();

			// register orientation change callback
			orientationWatcher = new OrientationWatcher(AtlanSmart.appContext);
			// The watcher is enabled only when the device can report orientation.
			if (orientationWatcher.canDetectOrientation()) {
				orientationWatcher.enable();
			}

			// register media projection stop callback
			projectionStopCallback = new ProjectionStopCallback();
			mediaProjection.registerCallback(projectionStopCallback, null);
		}
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * In append mode, "TestScreenshot/test/" plus "a/" gives "TestScreenshot/test/a/". Any mode
	 * other than the two constants is ignored.
	 */
	public void setPath(int mode, String path) {
		if (mode == MODE_APPEND) {
			directory += path;
		}
		else if (mode == MODE_REPLACE) {
			directory = path;
		}
	}

	/**
	 * The flag is re-armed before the permission request. Capture begins only when
	 * onActivityResult receives the result.
	 */
	public void startCapture() {
		isCapturing = true;
		((Activity)AtlanSmart.appContext).startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), REQUEST_CODE_PROJECTION);
	}

	/**
	 * Stopping the projection triggers ProjectionStopCallback, which releases the display.
	 */
	public void stopCapture() {
		isCapturing = false;
		if (mediaProjection != null) {
			mediaProjection.stop();
		}
	}

}
