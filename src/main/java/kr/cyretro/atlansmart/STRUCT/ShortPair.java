/*
 * Holds two final shorts that the only constructor sets to zero.
 */
package kr.cyretro.atlansmart.STRUCT;

public class ShortPair {
    public final short first;
    public final short second;

    public ShortPair() {
        this.first = 0;
        this.second = 0;
    }
}
