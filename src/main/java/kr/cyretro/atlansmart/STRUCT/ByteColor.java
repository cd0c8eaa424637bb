/*
 * Holds an RGB colour as three signed bytes, each starting at zero.
 */
package kr.cyretro.atlansmart.STRUCT;

public class ByteColor {
    public byte red;
    public byte green;
    public byte blue;

    public ByteColor() {
        this.red = 0;
        this.green = 0;
        this.blue = 0;
    }
}
