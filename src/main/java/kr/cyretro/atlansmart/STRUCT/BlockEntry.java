/*
 * Groups a LabelEntry header, created with the entry, with an id and a start/count range.
 */
package kr.cyretro.atlansmart.STRUCT;

public class BlockEntry {
    public final LabelEntry header = new LabelEntry();
    public int id;
    public int start;
    public int count;
}
