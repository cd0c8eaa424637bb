/*
 * Pairs a zero type with a final IntBounds whose edges are all zero.
 */
package kr.cyretro.atlansmart.STRUCT;

public class TypedFrame {
    public final short type;
    public final IntBounds bounds;

    public TypedFrame() {
        this.type = 0;
        this.bounds = new IntBounds();
    }
}
