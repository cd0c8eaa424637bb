/*
 * Immutable polygon header whose scalar fields are all zero, with mutable version and eight
 * two-row short tables.
 */
package kr.cyretro.atlansmart.STRUCT;

public class PolygonHeader {
    public final int count;
    public final long key;
    public final char kind;
    public final int baseX;
    public final int baseY;
    public final short widthCode;
    public final short heightCode;
    public final short stepCode;
    public final short shiftCode;
    public final short maskCode;
    public final int rowCount;
    public final int colCount;
    public final short minCode;
    public final short maxCode;
    public final int total;
    public final char prefix;
    public final char suffix;
    public final char terminator;
    public short version;
    /**
     * Only the outer array is allocated; both rows of this and the seven tables below start null
     * until assigned.
     */
    public short[][] radialTable = new short[2][];
    public short[][] angleTable = new short[2][];
    public short[][] ctrlTable = new short[2][];
    public short[][] weightTable = new short[2][];
    public short[][] mapTable = new short[2][];
    public short[][] spanTable = new short[2][];
    public short[][] valueTable = new short[2][];
    public short[][] scaleTable = new short[2][];

    public PolygonHeader() {
        count = 0;
        key = 0L;
        kind = '\0';
        baseX = 0;
        baseY = 0;
        widthCode = 0;
        heightCode = 0;
        stepCode = 0;
        shiftCode = 0;
        maskCode = 0;
        rowCount = 0;
        colCount = 0;
        minCode = 0;
        maxCode = 0;
        total = 0;
        prefix = '\0';
        suffix = '\0';
        terminator = '\0';
    }
}
