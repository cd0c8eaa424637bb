/*
 * Node record with package-private fields: an empty items array, a null routes array, a 16-int
 * buffer and four final ints fixed at zero.
 */
package kr.cyretro.atlansmart.STRUCT;

public class NodeBlock {
    final IdHolder[] items;
    IdHolder[] routes;
    int[] buffer = new int[16];
    final int capacity;
    final int length;
    final int mode;
    final int flag;

    public NodeBlock() {
        capacity = 0;
        length = 0;
        mode = 0;
        items = new IdHolder[0];
        flag = 0;
    }
}
