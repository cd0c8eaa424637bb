/*
 * Pairs a HeaderInfo with a TileEntry, both created with the pair.
 */
package kr.cyretro.atlansmart.STRUCT;

public class SegmentPair {
    public final HeaderInfo header = new HeaderInfo();
    public final TileEntry body = new TileEntry();
}
