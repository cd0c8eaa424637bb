/*
 * Map block record whose final scalars are all zero and whose header, grid and three IntPair
 * points are created with it. The nine array fields start null, and count starts at Java's default
 * zero, until callers assign them.
 */
package kr.cyretro.atlansmart.STRUCT;

public class MapBlock {
    public final int size;
    public final GuideMatrix grid;
    public SectionInfo[] signs;
    public IntRect[] links;
    public final int rank;
    public final int id;
    public final int level;
    public final int pointCount;
    public final int offset;
    public final short kind;
    public final short weight;
    public final short code;
    public final short flags;
    public final int lengthA;
    public final int lengthB;
    public final PolygonHeader header;
    public final IntPair start;
    public final IntPair end;
    public final IntPair mid;
    public ShortPair[] shapes;
    public int count;
    public ItemRecord[] turns;
    public HeaderRecord[] lanes;
    public HeaderData[] ways;
    public RouteHeader[] signals;
    public RouteSegment[] zones;
    public ZoneInfo[] guides;

    /**
     * Sets every final field; the arrays and count are left at their defaults.
     */
    public MapBlock() {
        flags = 0;
        id = 0;
        header = new PolygonHeader();
        size = 0;
        start = new IntPair();
        end = new IntPair();
        mid = new IntPair();
        grid = new GuideMatrix();
        rank = 0;
        level = 0;
        pointCount = 0;
        offset = 0;
        kind = 0;
        weight = 0;
        code = 0;
        lengthA = 0;
        lengthB = 0;
    }
}
