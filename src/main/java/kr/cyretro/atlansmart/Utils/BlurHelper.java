/*
 * Blurs a bitmap in place with RenderScript's intrinsic blur. A RenderScript context, allocation
 * and script are created and destroyed on every call, so nothing is held between calls. The
 * returned bitmap is the same object that was passed in, now holding the blurred pixels.
 */
package kr.cyretro.atlansmart.Utils;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.Type;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.cyretro.atlansmart.AtlanSmart;

public class BlurHelper {
    private static final boolean BLUR_ENABLED = true;
    private static final int MAX_BLUR_RADIUS = 25;
    private RenderScript renderScript;

    @Nullable
    public Bitmap blurBitmap(@NonNull Bitmap bitmap, float blurRadius, int iteration) {
        // The radius is capped at 25, the largest ScriptIntrinsicBlur accepts; e.g. 40 becomes 25.
        if (blurRadius > MAX_BLUR_RADIUS) {
            blurRadius = MAX_BLUR_RADIUS;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        RenderScript renderScript = RenderScript.create(AtlanSmart.appContext);

        Type.Builder typeBuilder = new Type.Builder(renderScript, Element.RGBA_8888(renderScript))
                .setX(bitmapWidth)
                .setY(bitmapHeight);
        Type type = typeBuilder.setMipmaps(false).create();

        Allocation allocation = Allocation.createTyped(renderScript, type);

        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        scriptIntrinsicBlur.setRadius(blurRadius);
        allocation.copyFrom(bitmap);
        scriptIntrinsicBlur.setInput(allocation);
        // One pass always runs, then iteration more: iteration 2 means three passes, each blurring
        // the previous result in the same allocation.
        scriptIntrinsicBlur.forEach(allocation);
        for (int i = 0; i < iteration; i++) {
            scriptIntrinsicBlur.forEach(allocation);
        }
        allocation.copyTo(bitmap);

        allocation.destroy();
        scriptIntrinsicBlur.destroy();
        renderScript.destroy();

        return bitmap;
    }
}
