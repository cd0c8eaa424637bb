/*
 * Holds a ten-int tag array plus count, version, length, flags and checksum, the latter all final
 * and zero.
 */
package kr.cyretro.atlansmart.STRUCT;

public class RouteHeader {
    public int[] tags;
    public final int count;
    public final int version;
    public final int length;
    public final int flags;
    public final int checksum;

    public RouteHeader() {
        this.tags = new int[10];
        this.count = 0;
        this.version = 0;
        this.length = 0;
        this.flags = 0;
        this.checksum = 0;
    }
}
