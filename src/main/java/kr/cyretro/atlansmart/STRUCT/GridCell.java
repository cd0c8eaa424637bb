/*
 * Immutable grid cell position and size; the no-argument constructor gives zeros and the other one
 * copies every field from an existing cell.
 */
package kr.cyretro.atlansmart.STRUCT;

public class GridCell {
    public final int col;
    public final int row;
    public final short width;
    public final short height;

    public GridCell() {
        col = 0;
        row = 0;
        width = 0;
        height = 0;
    }

    /**
     * Copies all four fields, so other must not be null.
     */
    public GridCell(GridCell other) {
        col = other.col;
        row = other.row;
        width = other.width;
        height = other.height;
    }
}
