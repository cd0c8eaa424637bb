/*
 * Holds a kind and count, both fixed at zero, two 2-element coordinate arrays and two IntPair
 * endpoints created with the segment.
 */
package kr.cyretro.atlansmart.STRUCT;

public class GuideSegment {
    public final int kind;
    public final int count;
    public int[] xs = new int[2];
    public int[] ys = new int[2];
    public final IntPair from;
    public final IntPair to;

    public GuideSegment() {
        kind = 0;
        count = 0;
        from = new IntPair();
        to = new IntPair();
    }
}
