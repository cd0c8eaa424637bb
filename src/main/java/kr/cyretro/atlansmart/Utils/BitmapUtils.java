/*
 * Bitmap helpers for thumbnails: masking an image by another's alpha, center and row cropping,
 * scaling by size or longest side, and releasing an ImageView's bitmap. Several helpers recycle
 * bitmaps passed in, so callers must track which inputs are still usable: maskBitmap recycles its
 * mask, cropDrawable its intermediate crop and mask, and releaseImage the view's bitmap. Masked
 * and copied results are new ARGB_4444 bitmaps wrapped in drawables built with the application
 * resources.
 */
package kr.cyretro.atlansmart.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import kr.cyretro.atlansmart.AtlanSmart;

public class BitmapUtils {
    /**
     * Needs origin and mask non-null; the mask is recycled and unusable afterwards, while origin
     * is left intact. Returns null on OutOfMemoryError.
     */
    public static BitmapDrawable maskBitmap(Bitmap origin, Bitmap mask) {
        Canvas mCanvas = new Canvas();
        try {

            Bitmap bitmapNew = Bitmap.createBitmap(origin.getWidth(), origin.getHeight(), Bitmap.Config.ARGB_4444);
            mCanvas.setBitmap(bitmapNew);
            mCanvas.drawBitmap(origin, 0, 0, null);
            Paint mPaint = new Paint();
            mPaint.setFilterBitmap(false);
            // DST_IN keeps the origin pixels already drawn and scales their alpha by the mask's
            // alpha, so fully transparent mask pixels clear the image there.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            mCanvas.drawBitmap(mask, 0, 0, mPaint);
            mPaint.setXfermode(null);
            mask.recycle();
            mCanvas.setBitmap(null);
            Canvas canvas2 = new Canvas();

            canvas2.drawBitmap(bitmapNew, 0, 0, null);
            canvas2.setBitmap(null);

            return new BitmapDrawable(AtlanSmart.appContext.getResources(), bitmapNew);
        } catch (OutOfMemoryError oom) {
            Log.d("jjj", "OOM Error !!!!!");
            oom.printStackTrace();
            return null;
        }

    }


    public static Bitmap cropCenter(Bitmap bitmap, int width_, int height_) {

        if (bitmap == null) {
            return null;
        }

        int old_width = bitmap.getWidth();
        int old_height = bitmap.getHeight();

        // The input is returned as is only when both sides are strictly smaller than the target;
        // otherwise a crop is made. E.g. 1000x600 to 800x800 gives x 100, y 0 and an 800x600 crop.
        if (old_width < width_ && old_height < height_) {
            return bitmap;
        }

        int x = 0;
        if (old_width > width_) {
            x = (old_width - width_) / 2;
        }

        int y = 0;
        if (old_height > height_) {
            y = (old_height - height_) / 2;
        }

        // Clamping keeps the crop region inside the source, since createBitmap throws when the
        // region exceeds it.
        int width = width_;
        if (width > old_width) {
            width = old_width;
        }

        int height = height_;
        if (height > old_height) {
            height = old_height;
        }

        Bitmap cropBmp = Bitmap.createBitmap(bitmap, x, y, width, height);

        return cropBmp;
    }


    /**
     * crops the rows from offset_remainder_pixel up to thumbnail_remainder_height
     * (or to the bottom of the bitmap)
     */
    @Nullable
    public static BitmapDrawable cropDrawable(BitmapDrawable bitmap, boolean drawMaskImage, Bitmap maskImage
            , int offset
            , int offset_remainder_pixel
            , int remain_height
            , int thumbnail_remainder_height) {
        // The source drawable's bitmap is not recycled here. The intermediate crop is always
        // recycled unless it is the source itself, and maskImage too when masking. Returns null if
        // any step throws.
        Bitmap bitmap_ = bitmap.getBitmap();
        // E.g. for a 500-row bitmap with offset_remainder_pixel 100, a thumbnail_remainder_height
        // of 300 takes rows 100 to 299. A value of 600 falls to the else branch and takes rows 100
        // to 499. An offset outside the bitmap makes createBitmap throw, which is caught and
        // yields null.
        int cropHeight = thumbnail_remainder_height - offset_remainder_pixel;
        BitmapDrawable bitmapDrawable = null;
        try {
            if (cropHeight < bitmap.getBitmap().getHeight()
                    && thumbnail_remainder_height <= bitmap.getBitmap().getHeight()) {
                bitmap_ = Bitmap.createBitmap(bitmap.getBitmap()
                        , 0, offset_remainder_pixel
                            , bitmap_.getWidth()
                            , cropHeight);
            } else {
                bitmap_ = Bitmap.createBitmap(bitmap.getBitmap()
                        , 0
                        , offset_remainder_pixel
                            , bitmap_.getWidth(), bitmap.getBitmap().getHeight() - offset_remainder_pixel);
            }
            if (drawMaskImage) {

                bitmapDrawable = BitmapUtils.maskBitmap(bitmap_, maskImage);
            } else {
                Canvas mCanvas = new Canvas();
                // Copying into a fresh bitmap keeps the result independent of bitmap_, which the
                // finally block recycles.
                Bitmap bitmapNew = Bitmap.createBitmap(bitmap_.getWidth(), bitmap_.getHeight(), Bitmap.Config.ARGB_4444);
                mCanvas.setBitmap(bitmapNew);
                mCanvas.drawBitmap(bitmap_, 0, 0, null);
                bitmapDrawable = new BitmapDrawable(AtlanSmart.appContext.getResources(), bitmapNew);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // createBitmap may return the source itself when the region covers all of it, and
            // recycling that would break the caller's drawable, hence the identity check.
            if (bitmap_ != bitmap.getBitmap()) bitmap_.recycle();

            if (drawMaskImage) {

                maskImage.recycle();
            }
        }
        return bitmapDrawable;

    }


    /**
     * The bitmap is recycled here, so it must not be shared with any other view or drawable. Views
     * that are not ImageViews, or hold another drawable type, are left untouched.
     */
    public static void releaseImage(final View view) {
        if (view instanceof ImageView) {

            ImageView imageView = (ImageView) view;
            if (imageView.getDrawable() != null && imageView.getDrawable() instanceof BitmapDrawable) {

                BitmapDrawable bmpDrawable = (BitmapDrawable) imageView.getDrawable();
                Bitmap bitmap = bmpDrawable.getBitmap();
                imageView.getDrawable().setCallback(null);
                if (bitmap != null) {
                    bitmap.recycle();
                }
                imageView.setImageDrawable(null);
            }
        }

    }

    /**
     * bitmap scale
     *
     * @param bitmap
     *            bitmap
     * @param w
     *            width
     * @param h
     *            height
     * @return scaled bitmap
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        // Filtering is on, so scaling uses bilinear sampling. When w and h equal the current size,
        // the source itself is returned rather than a copy.
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /**
     * Bitmap ratio scale
     *
     * @param bitmap
     *            bitmap
     * @param ratioMaxLength
     *            max length
     * @param ratioOrigin
     *            if ratioOrigin is true, the bitmap is only enlarged. else its longer side is always scaled to ratioMaxLength
     */
    public static Bitmap scaleToFit(Bitmap bitmap, int ratioMaxLength, boolean ratioOrigin) {
        Bitmap scaleBitmap = null;
        if (ratioOrigin != true) {
            scaleBitmap = scaleToMaxSide(bitmap, ratioMaxLength);
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // E.g. with ratioOrigin true, 300x200 and ratioMaxLength 600 becomes 600x400, while
            // 800x200 keeps its size. Square bitmaps take the height branch.
            if (width > height) {
                if (ratioMaxLength > width) {
                    int newWidth = ratioMaxLength;
                    float ratioW = (float) newWidth / width;
                    int newHeight = (int)(height * ratioW);
                    scaleBitmap = scaleBitmap(bitmap, newWidth, newHeight);
                } else {
                    scaleBitmap = scaleBitmap(bitmap, width, height);
                }
            } else {
                if (ratioMaxLength > height) {
                    int newHeight = ratioMaxLength;
                    float ratioH = (float) newHeight / height;
                    int newWidth = (int)(width * ratioH);
                    scaleBitmap = scaleBitmap(bitmap, newWidth, newHeight);
                } else {
                    scaleBitmap = scaleBitmap(bitmap, width, height);
                }
            }
        }
        return scaleBitmap;
    }

    /**
     * Bitmap ratio scale (original ratio)
     *
     *
     * @param bitmap
     *            bitmap
     * @param ratioMaxLength
     *            max length
     */
    public static Bitmap scaleToMaxSide(Bitmap bitmap, int ratioMaxLength) {
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth;
        int newHeight;
        // The longer side becomes ratioMaxLength and the other side is scaled by the same ratio
        // and truncated: 1000x333 with 600 gives ratio 0.6 and 600x199. A square takes the else
        // branch and gets ratioMaxLength on both sides.
        if (width > height) {
            newWidth = ratioMaxLength;
            float ratioW = (float) newWidth / width;
            newHeight = (int)(height * ratioW);
        } else {
            newHeight = ratioMaxLength;
            float ratioH = (float) newHeight / height;
            newWidth = (int)(width * ratioH);
        }
        return scaleBitmap(bitmap, newWidth, newHeight);
    }

    public static Bitmap scaleSquare(Bitmap bitmap, int nSize) {
        if (bitmap == null) {
            return null;
        }

        // Width and height are set independently, so a non-square input is stretched rather than
        // cropped.
        return scaleBitmap(bitmap, nSize,  nSize);
    }
}
