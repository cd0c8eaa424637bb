package kr.cyretro.atlansmart.STRUCT;

/**
 * Route segment record whose final ints and shorts are all zero, with a fresh IntPair origin. The
 * arrays start zeroed: sizes holds 9 shorts and the other seven hold 2 entries each.
 */
public class RouteSegment {
    public final int sizeX;
    public final int sizeY;
    public final int depth;
    public final int bias;
    public final short min;
    public final short max;
    public final int anchor;
    public final IntPair origin;
    public final int left;
    public final int right;
    public final int top;
    public final int bottom;
    public final int center;
    public final short flag;
    public short[] sizes = new short[9];
    public int[] offsets = new int[2];
    public short[] lowA = new short[2];
    public short[] lowB = new short[2];
    public short[] highA = new short[2];
    public short[] highB = new short[2];
    public short[] stepA = new short[2];
    public short[] stepB = new short[2];

    public RouteSegment() {
        sizeX = 0;
        sizeY = 0;
        depth = 0;
        bias = 0;
        min = 0;
        max = 0;
        anchor = 0;
        origin = new IntPair();
        left = 0;
        right = 0;
        top = 0;
        bottom = 0;
        center = 0;
        flag = 0;
    }
}
