/*
 * Keeps one folder of image files per server, under AtlanPaths.eventUserPath plus the server id,
 * with a SYMBOL folder that holds a single symbol.png and a BTN_BACK folder that holds button
 * images by name. The two public download methods check the DrawableItem, then start an
 * asynchronous Retrofit call built from the item's hint. A successful body is handed to a new
 * cached-thread-pool worker, which streams it to disk through one of the private save methods, so
 * the file appears some time after the download method has returned.
 */
package kr.cyretro.atlansmart.scenario;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executors;

import kr.cyretro.atlansmart.STRUCT.DrawableItem;

import kr.cyretro.atlansmart.Utils.AppLog;

import app.atlan.AtlanPaths;

import app.network.ServiceFactory;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageCache {

    String imageDir;

    /**
     * imageDir ends with a slash so folder names can be appended directly; for svrId 7 it is
     * eventUserPath + "7/". Any failure while creating the folders is swallowed, so a missing
     * folder only shows up later as a failed write.
     */
    public ImageCache(int svrId) {
        imageDir = AtlanPaths.eventUserPath + svrId + "/";

        try {
            // 그림파일 디렉토리 없으면 생성
            File dir = new File(imageDir);
            if (!dir.exists() ) {
                dir.mkdirs();
            }

            dir = new File(imageDir + "SYMBOL/");
            if (!dir.exists() ) {
                dir.mkdirs();
            }

            dir = new File(imageDir + "BTN_BACK/");
            if (!dir.exists() ) {
                dir.mkdirs();
            }
        } catch (Exception ignored) {

        }

    }

    /**
     * Streams the body into BTN_BACK under the given name in 4 KB chunks, replacing any existing
     * file. A failure mid-copy only prints the stack trace, and whatever was written so far stays
     * on disk.
     */
    private void saveButtonImage(ResponseBody body, String _imageName) {
        int count;
        byte[] data = new byte[1024 * 4];

        File outputFile = new File(imageDir + "BTN_BACK/", _imageName);
        try (InputStream bis = new BufferedInputStream(body.byteStream());
             OutputStream output = new FileOutputStream(outputFile)) {
            while ((count = bis.read(data)) != -1) {
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            bis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On any failure the file is deleted, which keeps a partial symbol.png from passing the
     * existence check in downloadSymbolImage.
     */
    private void saveSymbolImage(ResponseBody body) {
        int count;
        byte[] data = new byte[1024 * 4];

        File outputFile = new File(imageDir + "SYMBOL/", "symbol.png");
        try (InputStream bis = new BufferedInputStream(body.byteStream());
             OutputStream output = new FileOutputStream(outputFile)) {
            while ((count = bis.read(data)) != -1) {
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            bis.close();
        } catch (Exception e) {
            e.printStackTrace();
            outputFile.delete();
        }
    }

    public void downloadButtonImage(String _imageName, DrawableItem recvItem) { // get image byte to button item
        if (!recvItem.enabled) {
            return;
        }

        // Only items whose y has bit 0x08 set and whose hint is non-empty are fetched; y = 12
        // passes (12 & 8 = 8), while y = 4 returns here.
        if ((recvItem.y & 0x08) == 0 || TextUtils.isEmpty(recvItem.hint)) {
            return;
        }

        try {
            // An IllegalArgumentException while building the service or the call ends the method
            // quietly, with nothing downloaded.
            Call<ResponseBody> call = ServiceFactory.createLenientService(recvItem.hint).downloadEventBackButton(_imageName, String.valueOf(recvItem.x));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // Responses that are not successful or have no body are dropped without
                        // logging; each accepted body gets a new executor, so the file write runs
                        // on a pool thread rather than in the callback.
                        Executors.newCachedThreadPool().execute(() -> writeResponse(response, _imageName));
                    }

                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    t. printStackTrace();
                }

                private void writeResponse(Response<ResponseBody> response, String _imageName) {
                    ResponseBody brphone = response.body();
                    saveButtonImage(brphone, _imageName);
                }
            });
        } catch (IllegalArgumentException e) {
            return;
        }
    }

    public void downloadSymbolImage(DrawableItem recvItem) { // downloads the symbol image unless it is already cached

        try {
            File nFile = new File(imageDir + "SYMBOL/", "symbol.png");
            // Once symbol.png exists, this method returns before the enabled and flag checks and
            // never fetches the symbol again unless the file is removed.
            boolean isFileExists = nFile.exists();

            if (isFileExists) {
                AppLog.logDebug("symbol Img exists!!");
                return;
            }
        } catch (Exception e) {
            return;
        }

        if (!recvItem.enabled) {
            return;
        }

        if ((recvItem.y & 0x08) == 0 || TextUtils.isEmpty(recvItem.hint)) {
            return;
        }

        try {
            // Uses the same flag and hint rules as the button download, but only x is sent, and
            // the saved name is always symbol.png.
            Call<ResponseBody> call = ServiceFactory.createLenientService(recvItem.hint).downloadEventSymbol(String.valueOf(recvItem.x));

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        Executors.newCachedThreadPool().execute(() -> writeResponse(response));
                    }

                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    t.printStackTrace();
                }

                private void writeResponse(Response<ResponseBody> response) {
                    ResponseBody brphone = response.body();

                    saveSymbolImage(brphone);
                }
            });
        } catch (IllegalArgumentException e) {
            return;
        }
    }
}
