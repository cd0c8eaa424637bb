/*
 * Static image helpers for decoding an image file at reduced size, reading its EXIF orientation,
 * rotating a bitmap, resolving a content Uri to a file path, copying streams and packing bytes
 * into little-endian ints. decodeSampledBitmap chains the others: a bounds-only decode picks a
 * power-of-two sample size, a second decode loads the pixels, then getExifRotation and
 * rotateBitmap turn the result upright. The static synchronized methods all lock ImageUtils.class,
 * so they run one at a time across threads. copyStream and bytesToIntArray are unsynchronized and
 * hold no state.
 */
package kr.cyretro.atlansmart.Common;

import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import kr.cyretro.atlansmart.AtlanSmart;

/**
 * 이미지의 회전, 비율 등을 조절하기 위한 클래스
 **/
public class ImageUtils {

    /**
     * Copies in 1024-byte chunks until read returns -1. Any exception ends the copy silently and
     * may leave output partly written. Neither stream is closed here; the caller owns both.
     */
    public static void copyStream(InputStream input, OutputStream output)  {
    	try {
	        byte[] buffer = new byte[1024];
	        int bytesRead;
	        while ((bytesRead = input.read(buffer, 0, 1024)) != -1) {
	            output.write(buffer, 0, bytesRead);
	        }
    	} catch (Exception ex) { 
    	}
    }

    /**
     * 지정된 이미지의 회전 값을 구한다.(적용되지 않은 회전 값)
     * @return 회전 값(0, 90, 180, 270)
     */
    public static synchronized int getExifRotation(String path){
        ExifInterface exif = null;

        // If the file cannot be opened or parsed, exif stays null and the method returns 0.
        try { exif = new ExifInterface(path); } 
        catch (IOException e) { e.printStackTrace(); }

        if(exif != null){
            // We can read EXIF orientation information
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);

            // -1 is the default for a missing tag. Mirrored or transposed orientations match none
            // of the branches and also give 0.
            if (orientation != -1) {
                // We can read the orientation
                if(orientation == ExifInterface.ORIENTATION_ROTATE_90){
                    return 90;
                }else if(orientation == ExifInterface.ORIENTATION_ROTATE_180){
                    return 180;
                }else if(orientation == ExifInterface.ORIENTATION_ROTATE_270){
                    return 270;
                }
            }
        }

        return 0;
    }
    
    public static synchronized String getRealPathFromUri(Uri contentUri) {
		Cursor cursor = null;
	    try { 
	    	String[] proj = { MediaStore.Images.Media.DATA };
	        // Asks the app-wide context's resolver for only the MediaStore DATA column, then reads
	        // it from the first row.
	        cursor	= AtlanSmart.appContext.getContentResolver().query(contentUri,  proj, null, null, null);
	        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	        cursor.moveToFirst();
	        // An empty cursor or a null cursor makes this path throw, and the catch below handles
	        // it.
	        return cursor.getString(column_index);
		} 
	    catch (Exception e) { e.printStackTrace(); } 
	    finally { 
	    	if (cursor != null) { cursor.close(); }
	    }
	    
	    // Reached only after the try threw, so callers get a SQLException instead of a null path.
	    throw new SQLException();
	}
    

    /**
     * 지정된 이미지의 회전 값이 0이 아닌 경우 이미지를 해당 값만큼 회전시킨다.
     * @param  bitmap - 대상 이미지 
     * @param degrees - 회전 값
     * @return 회전된 이미지 
     */
    public static synchronized Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // A zero angle or a null bitmap returns the argument unchanged.
        if (degrees != 0 && bitmap != null) {
            Matrix m = new Matrix();
            // Rotating about the centre lets createBitmap size the output to the rotated bounds,
            // so a 640x480 bitmap turned 90 degrees comes back 480x640.
            m.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
            
            try {
                Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                // The input is recycled only when a new bitmap was made, so callers must use the
                // returned bitmap from then on. On OutOfMemoryError the original comes back
                // unrotated.
                if (bitmap != b) { bitmap.recycle(); bitmap = b; }
            } catch (OutOfMemoryError ex) { }
        }

        return bitmap;
    }
    
    

    /**
     * 지정된 크기(480 * 480)이 넘는 이미지의 경우 크기를 줄인다.
     * inSampleSize는 2의 거듭제곱으로 동작한다.
     * @param file 대상 파일
     * @return 설루션에 따라 조절된 이미지
     */
    public static synchronized Bitmap decodeSampledBitmap(File file) {
        int reqWidth = 480, reqHeight = 480;

        try {
            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // This pass reads only the header to fill outWidth and outHeight, so no pixel memory
            // is used.
            o.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(file);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();

            int imageWidth = o.outWidth;
            int imageHeight = o.outHeight;

            int scale = 1;
            // Halves while both halved sides stay at least 480. For 2000x1500, one step gives
            // 1000x750 with scale 2. The next halving would make the height 375, so the loop stops
            // and the decode is about 1000x750.
            while(imageWidth/2 >= reqWidth && imageHeight/2 >= reqHeight){
                imageWidth /= 2;
                imageHeight /= 2;
                scale *= 2;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = scale;
            options.inPurgeable = true;

            // A fresh stream is needed because the first one was consumed by the bounds pass and
            // closed.
            FileInputStream fis2 = new FileInputStream(file);
            Bitmap decodedBitmap = BitmapFactory.decodeStream(fis2, null, options);
            int rotation = getExifRotation(file.getPath());
            fis2.close();

            // A null from decodeStream passes through rotateBitmap unchanged, so unreadable images
            // also give null.
            return rotateBitmap(decodedBitmap, rotation);
        } 
        catch (FileNotFoundException e) { } 
        catch (IOException e) { e.printStackTrace(); } 

        // Reached when the file is missing or an IOException occurs.
        return null;
    }
    
    
    public static int[] bytesToIntArray(byte[] bytes) {
		// Rounds up so trailing bytes form a final int padded with zero bytes. An empty array
		// gives count 0 and an empty result.
		int count = (bytes.length / 4) + ( bytes.length % 4 == 0 ? 0 : 1 );
		ByteBuffer bb = ByteBuffer.allocate(count << 2);
		bb.put(bytes);
		// Order must be set before asIntBuffer, because the view takes its byte order when it is
		// created. For {1,0,0,0,2} the result is {1,2}.
		bb.order(ByteOrder.LITTLE_ENDIAN);
		// Put left the position after the last byte, and the int view starts at the current
		// position, so rewinding is needed to begin at index 0.
		bb.rewind();
		IntBuffer ib = bb.asIntBuffer();
		int[] out = new int[count];
		ib.get(out);
		return out;
    }
}
