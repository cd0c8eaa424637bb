/*
 * Holds a final width and height, both fixed at zero.
 */
package kr.cyretro.atlansmart.STRUCT;

public class Extent {
    public final int width;
    public final int height;

    public Extent() {
        this.width = 0;
        this.height = 0;
    }
}
