/*
 * Holds a kind fixed at zero and an extents array left null.
 */
package kr.cyretro.atlansmart.STRUCT;

public class ExtentCollection {
    public final short kind;
    public Extent[] extents;

    public ExtentCollection() {
        this.kind = 0;
    }
}
