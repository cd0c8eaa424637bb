/*
 * Decodes MaxiCode symbols from images that contain only the code, using ZXing's MaxiCode decoder.
 * The hinted decode refuses to run without PURE_BARCODE and samples the black matrix into a
 * 30-by-33 module grid. It then wraps the decoded text, raw bytes and any error-correction level
 * into a Result with no result points.
 */
package maxicode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.maxicode.decoder.Decoder;

import java.util.Map;

/**
 * This implementation can detect and decode MaxiCodes in an image.
 */
public final class MaxiCodeReader implements Reader {

  /**
   * A shared empty array, because sampling works from the enclosing rectangle alone and locates no
   * points.
   */
  private static final ResultPoint[] NO_POINTS = new ResultPoint[0];
  private final Decoder decoder = new Decoder();

  /**
   * Decoding needs the PURE_BARCODE hint, so without hints this always throws NotFoundException.
   */
  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
    return decode(image, null);
  }

  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints) throws NotFoundException, ChecksumException, FormatException {

    // Only the presence of the hint is checked, not its value.
    if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      throw NotFoundException.getNotFoundInstance();
    }

    BitMatrix bits = extractBitMatrix(image.getBlackMatrix());
    DecoderResult decoderResult = decoder.decode(bits, hints);
    Result result = new Result(decoderResult.getText(),
                               decoderResult.getRawBytes(),
                               NO_POINTS,
                               BarcodeFormat.MAXICODE);
    String ecLevel = decoderResult.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }

  @Override
  public void reset() {
    // do nothing
  }

  /** Samples the code from a "pure" image -- that is, a pure monochrome image
   * which contains only an unrotated, unskewed image of a code, with some white border
   * around it.
   */
  private static BitMatrix extractBitMatrix(BitMatrix image) throws NotFoundException {
    // The bounding box of all black pixels as left, top, width and height, or null when the image
    // has no black pixel.
    int[] enclosingRectangle = image.getEnclosingRectangle();
    if (enclosingRectangle == null) {
      throw NotFoundException.getNotFoundInstance();
    }
    int left = enclosingRectangle[0];
    int top = enclosingRectangle[1];
    int width = enclosingRectangle[2];
    int height = enclosingRectangle[3];

    BitMatrix bits = new BitMatrix(30, 33);
    for (int y = 0; y < 33; y++) {
      // Samples the vertical centre of each row: with height 66, row 0 maps to top + 1 and row 32
      // to top + 65.
      int iy = top + (y * height + height / 2) / 33;
      for (int x = 0; x < 30; x++) {
        // Odd rows are shifted right by half a module to follow the staggered hexagonal layout,
        // and min keeps the shifted sample inside the box. With width 60, x = 29 on an odd row
        // gives (1740 + 30 + 30) / 30 = 60, which is clamped to 59.
        int ix = left + Math.min((x * width + width / 2 + (y & 0x01) * width / 2) / 30, width - 1);
        if (image.get(ix, iy)) {
          bits.set(x, y);
        }
      }
    }
    return bits;
  }

  private static final int ROWS = 33;
  private static final int COLUMNS = 30;
}
