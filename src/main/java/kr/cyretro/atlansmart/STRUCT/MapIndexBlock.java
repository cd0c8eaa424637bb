/*
 * Map index record with a zero id and count and three nested objects, each created when the block
 * is.
 */
package kr.cyretro.atlansmart.STRUCT;

public class MapIndexBlock {
    public final int count;
    public final IndexInfo info;
    public final int id;
    public final ShapeHeader header;
    public final RouteBuffer extra;

    public MapIndexBlock() {
        id = 0;
        header = new ShapeHeader();
        info = new IndexInfo();
        extra = new RouteBuffer();
        count = 0;
    }
}
