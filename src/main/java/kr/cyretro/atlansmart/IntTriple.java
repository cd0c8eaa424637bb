/*
 * Holds three final int fields, which its no-argument constructor sets to zero.
 */
package kr.cyretro.atlansmart;

public class IntTriple {
    final int first;
    final int second;
    final int third;

    public IntTriple() {
        first = 0;
        second = 0;
        third = 0;
    }
}
