/*
 * Wraps one immutable int id, which is zero unless given at construction.
 */
package kr.cyretro.atlansmart.STRUCT;

public class IdHolder {
    public final int id;

    public IdHolder() {
        this.id = 0;
    }

    public IdHolder(int id) {
        this.id = id;
    }
}
