/*
 * Groups eight header fields (magic, size, offset, count, reserved, an IntPair origin, checksum
 * and flags), all final and fixed at zero defaults, so every instance holds identical values.
 */
package kr.cyretro.atlansmart.STRUCT;

public class HeaderRecord {
    public final int magic;
    public final int size;
    public final int offset;
    public final int count;
    public final int reserved;
    public final IntPair origin;
    public final int checksum;
    public final int flags;

    public HeaderRecord() {
        this.magic = 0;
        this.size = 0;
        this.offset = 0;
        this.count = 0;
        this.reserved = 0;
        this.origin = new IntPair();
        this.checksum = 0;
        this.flags = 0;
    }
}
