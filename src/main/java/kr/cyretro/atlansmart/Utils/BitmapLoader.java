/*
 * Decodes an image from a content URI into a Bitmap, using ImageDecoder on API 28 and later and
 * MediaStore.Images.Media.getBitmap on older releases. A null URI yields null, and so does an
 * IOException from either decoder; the exception is only printed.
 */
package kr.cyretro.atlansmart.Utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import java.io.IOException;

public class BitmapLoader {
    public static Bitmap loadBitmap(@NonNull ContentResolver cr, Uri uri) {
        if (uri == null) {
            return null;
        }
        // ImageDecoder exists only from API 28, hence the version check before calling the
        // @RequiresApi method.
        if (Build.VERSION.SDK_INT >= 28) {
            return decodeBitmapApi28(cr, uri);
        } else {
            return decodeBitmapLegacy(cr, uri);
        }
    }

    @androidx.annotation.RequiresApi(28)
    private static Bitmap decodeBitmapApi28(@NonNull ContentResolver cr, @NonNull Uri uri) {

        Bitmap bitmap = null;
        try {
            ImageDecoder.Source source = ImageDecoder.createSource(cr, uri);

            bitmap = ImageDecoder.decodeBitmap(source);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private static Bitmap decodeBitmapLegacy(@NonNull ContentResolver cr, @NonNull Uri uri) {

        Bitmap bitmap = null;
        try {

            bitmap = MediaStore.Images.Media.getBitmap(cr, uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
