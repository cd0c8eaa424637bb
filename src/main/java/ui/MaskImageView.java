/*
 * ImageView that draws its bitmap through a mask image named by a styled attribute. Each draw
 * scales the drawable's bitmap to the view size into an offscreen ARGB bitmap. It then draws the
 * mask scaled the same way with DST_IN, so each pixel keeps the image colour at the mask's alpha,
 * and finally draws the result at the view's origin.
 */
package ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import kr.cyretro.atlansmart.ResourceIds;

public class MaskImageView extends AppCompatImageView {

    final int maskResId;

    public MaskImageView(Context context) {

        this(context, null);
    }

    public MaskImageView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public MaskImageView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.StyleableIds.MaskImageView, defStyleAttr, 0);
        maskResId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
    }

    @android.annotation.SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {

        Canvas maskedCanvas = new Canvas();

        if (null == getDrawable()) return;

        // The drawable must be a BitmapDrawable; any other type throws ClassCastException.
        Bitmap resource = ((BitmapDrawable) getDrawable()).getBitmap();

        if (resource == null || resource.isRecycled()) return;

        // The mask is decoded on every draw at its own size, then stretched to the view through
        // srcMask and dstRect.
        Bitmap mask = BitmapFactory.decodeResource(getResources(), maskResId);

        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        Rect dstRect = new Rect(0, 0, getWidth(), getHeight());
        Rect srcResource = new Rect(0, 0, resource.getWidth(), resource.getHeight());
        Rect srcMask = new Rect(0, 0, mask.getWidth(), mask.getHeight());

        maskedCanvas.setBitmap(bitmap);
        maskedCanvas.drawBitmap(resource, srcResource, dstRect, null);

        // keep only the parts of the image covered by the mask
        Paint paintMask = new Paint();
        paintMask.setFilterBitmap(false);
        paintMask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        maskedCanvas.drawBitmap(mask, srcMask, dstRect, paintMask);
        paintMask.setXfermode(null);

        // super.onDraw is never called, so the scale type and image matrix are ignored and the
        // image always stretches to the view.
        canvas.drawBitmap(bitmap, 0, 0, null);
    }
}
