/*
 * Holds two final ints that the only constructor sets to zero.
 */
package kr.cyretro.atlansmart.STRUCT;

public class IntPair {
    public final int first;
    public final int second;

    public IntPair() {
        this.first = 0;
        this.second = 0;
    }
}
