/*
 * Loads remote images into ImageView widgets through three tiers: an in-memory cache, one file per
 * URL in the cache directory, and an HTTP download that fills that file. displayImage shows a
 * memory hit at once. On a miss it shows a placeholder and queues a PhotosLoader on the
 * five-thread pool. That worker fetches and downsamples the bitmap, stores it in the memory cache
 * and hands it to a BitmapDisplayer on the view's activity UI thread. The imageViews map holds the
 * latest URL asked for each view; the worker and the displayer check it, so a result is dropped
 * once its view has been bound to another URL.
 */
package kr.cyretro.atlansmart.BaseControl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.ImageUtils;

public class ImageLoader {

    final MemoryCache memoryCache = new MemoryCache();
    final CacheDirManager fileCache;
    final ExecutorService executor;
    /**
     * Latest URL requested per view. The weak keys let an entry vanish once its view is otherwise
     * unreachable, and the synchronized wrapper is shared by the UI thread and the pool threads.
     */
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Minimum edge in pixels that decodeFile's power-of-two downsampling keeps; 70 unless
     * setRequiredSize changes it.
     */
    private int requiredSize = 70;

    public ImageLoader(Context context) {

        fileCache = new CacheDirManager(context);
        // At most five loads run at once; further tasks wait in the pool's queue.
        executor = Executors.newFixedThreadPool(5);
    }

    /**
     * Decodes in two passes: first bounds only, then pixels at a power-of-two sample size that
     * keeps both edges at or above requiredSize. Returns null when the file is missing or
     * unreadable.
     */
    private Bitmap decodeFile(File file) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            FileInputStream stream1 = new FileInputStream(file);
            BitmapFactory.decodeStream(stream1, null, options);
            stream1.close();

            // Example with requiredSize 70 and a 500x300 image: halving gives 250x150 (scale 2),
            // then 125x75 (scale 4), then stops because 62 is below 70, so the bitmap decodes at
            // about 125x75.
            int width_tmp = options.outWidth, height_tmp = options.outHeight;
            int scale = 1;
            while (true) {
                if (width_tmp / 2 < requiredSize || height_tmp / 2 < requiredSize) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = scale;
            FileInputStream stream = new FileInputStream(file);
            Bitmap loadedBitmap = BitmapFactory.decodeStream(stream, null, options);
            stream.close();

            return loadedBitmap;
        } catch (FileNotFoundException ignored) {
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Tries the cached file first. On a miss it streams the URL into that same file and decodes it
     * with the same downsampling, so the next request for this URL is served from disk. Any
     * failure yields null.
     */
    private Bitmap downloadBitmap(String url) {
        File f = fileCache.getCacheFile(url);

        // 먼저 파일로 부터 비트맵을 생성해 본다.
        Bitmap b = decodeFile(f);
        if (b != null)
            return b;

        // 그래도 없다면 웹에서 다운로드 한다.
        try {
            Bitmap bitmap = null;
            URL imageUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) ((URLConnection) FirebasePerfUrlConnection.instrument(imageUrl.openConnection()));
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            InputStream is = conn.getInputStream();
            OutputStream os = new FileOutputStream(f);
            ImageUtils.copyStream(is, os);
            os.close();

            bitmap = decodeFile(f);
            return bitmap;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } catch (Throwable ex) {
            ex.printStackTrace();
            // Dropping the memory cache on out-of-memory frees bitmaps for later loads.
            if (ex instanceof OutOfMemoryError)
                memoryCache.clear();
            return null;
        }

    }

    private void queuePhoto(String url, ImageView imageView) {
        PhotoToLoad p = new PhotoToLoad(url, imageView);
        executor.submit(new PhotosLoader(p));
    }

    /**
     * Hands the enqueue to another thread so displayImage returns without waiting on the executor.
     */
    private void queuePhotoAsync(String url, ImageView imageView) {
        Executors.newCachedThreadPool().execute(() -> queuePhoto(url, imageView));
    }

    /**
     * Expects a non-null url. The empty string shows the placeholder and returns before the view
     * is recorded in imageViews.
     */
    public void displayImage(String url, ImageView imageView) {
        if (url.equals("")) {
            imageView.setImageDrawable(ContextCompat.getDrawable(AtlanSmart.appContext, R.drawable.floating_login_bg01_n));
            return;
        }

        // Recorded before the cache lookup, so any load still running for this view sees the new
        // URL and drops its result.
        imageViews.put(imageView, url);
        Bitmap bitmap = memoryCache.get(url);

        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            queuePhotoAsync(url, imageView);
            imageView.setImageDrawable(ContextCompat.getDrawable(AtlanSmart.appContext, R.drawable.floating_login_bg01_n));
        }
    }

    public void clearCache() {
        fileCache.clearCache();
        memoryCache.clear();
    }

    /**
     * True when the view has no recorded URL or now wants a different one, meaning this load's
     * result must not be shown.
     */
    boolean imageViewReused(PhotoToLoad photo) {
        String tag = imageViews.get(photo.imageView);
        if (tag == null || !tag.equals(photo.url))
            return true;

        return false;
    }

    public void setRequiredSize(int size) {
        requiredSize = size;
    }

    static Bitmap getBitmap(ImageLoader imageLoader, String url) {
        return imageLoader.downloadBitmap(url);
    }

    private static class PhotoToLoad {
        public final String url;
        public final ImageView imageView;

        public PhotoToLoad(String u, ImageView i) {
            url = u;
            imageView = i;
        }
    }

    // Task for the queue
    class PhotosLoader implements Runnable {
        final PhotoToLoad photoToLoad;

        PhotosLoader(PhotoToLoad photoToLoad) {
            this.photoToLoad = photoToLoad;
        }

        @Override
        public void run() {
            try {
                // Skips the download when the view was rebound while the task waited in the queue.
                if (imageViewReused(photoToLoad))
                    return;

                Bitmap bmp = getBitmap(ImageLoader.this, photoToLoad.url);

                memoryCache.put(photoToLoad.url, bmp);
                // Checked again because the view may have been rebound during the download; the
                // bitmap stays cached either way.
                if (imageViewReused(photoToLoad))
                    return;

                BitmapDisplayer bd = new BitmapDisplayer(bmp, photoToLoad);
                // The view's context must be an Activity to reach its UI thread; otherwise the
                // cast throws and the catch below only logs it.
                Activity a = (Activity) photoToLoad.imageView.getContext();

                a.runOnUiThread(bd);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    // Used to display bitmap in the UI thread
    class BitmapDisplayer implements Runnable {
        final Bitmap bitmap;
        final PhotoToLoad photoToLoad;

        public BitmapDisplayer(Bitmap b, PhotoToLoad p) {
            bitmap = b;
            photoToLoad = p;
        }

        @Override
        public void run() {

            // Runs on the UI thread, so this final check sees the view's binding at the moment of
            // display.
            if (imageViewReused(photoToLoad))
                return;

            // A null bitmap from a failed load falls back to the same placeholder shown while
            // loading.
            if (bitmap != null)
                photoToLoad.imageView.setImageBitmap(bitmap);
            else
                photoToLoad.imageView.setImageDrawable(ContextCompat.getDrawable(AtlanSmart.appContext, R.drawable.floating_login_bg01_n));
        }
    }

}
