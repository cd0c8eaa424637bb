/*
 * Compact pose record: three short coordinates, four byte flags and a short code, with a default
 * and a copy constructor.
 */
package kr.cyretro.atlansmart.STRUCT;

public class Pose {
    public short x;
    public short y;
    public short z;
    public byte flagA;
    public byte flagB;
    public byte flagC;
    public byte flagD;
    public short code;

    /**
     * Equals the field widths summed: three shorts at 2 bytes, four bytes at 1 byte and one short
     * at 2 bytes give 6 + 4 + 2 = 12.
     */
    public final static int SIZE = 12;

    public Pose() {
        this.x = 0;
        this.y = 0;
        this.z = 0;
        this.flagA = 0;
        this.flagB = 0;
        this.flagC = 0;
        this.flagD = 0;
        this.code = 0;
    }

    /**
     * Copies all eight fields, so other must not be null.
     */
    public Pose(Pose other) {
        this.x = other.x;
        this.y = other.y;
        this.z = other.z;
        this.flagA = other.flagA;
        this.flagB = other.flagB;
        this.flagC = other.flagC;
        this.flagD = other.flagD;
        this.code = other.code;
    }

}
