/*
 * Holds an item's id, origin, three dimensions, a kind and a char marker, all final and zeroed;
 * origin alone is package-private rather than public.
 */
package kr.cyretro.atlansmart.STRUCT;

public class ItemRecord {
    public final int id;
    final IntPair origin;
    public final int width;
    public final int height;
    public final int depth;
    public final short kind;
    public final char marker;

    public ItemRecord() {
        this.id = 0;
        this.origin = new IntPair();
        this.width = 0;
        this.height = 0;
        this.depth = 0;
        this.kind = 0;
        this.marker = '\0';
    }
}
