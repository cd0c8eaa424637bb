/*
 * Immutable code-and-two-chars record; the only constructor sets all three fields to zero.
 */
package kr.cyretro.atlansmart.STRUCT;

public class CodePair {
    public final short code;
    public final char first;
    public final char second;

    public CodePair() {
        code = 0;
        first = '\0';
        second = '\0';
    }
}
