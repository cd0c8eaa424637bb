/*
 * Tile record with a null segments array, a fresh MapBlock, and zero kind.
 */
package kr.cyretro.atlansmart.STRUCT;

public class TileEntry {
    public GuideSegment[] segments;
    public final MapBlock meta = new MapBlock();
    public final short kind;
    public final String name;

    public TileEntry() {
        kind = 0;
        name = "";
    }
}
