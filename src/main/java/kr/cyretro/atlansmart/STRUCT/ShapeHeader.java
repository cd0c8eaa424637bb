/*
 * Immutable position, size and extra value, all zero.
 */
package kr.cyretro.atlansmart.STRUCT;

public class ShapeHeader {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public final int extra;

    public ShapeHeader() {
        x = 0;
        y = 0;
        width = 0;
        height = 0;
        extra = 0;
    }
}
