/*
 * Two final strings, both "0"; the constructor is package-private.
 */
package gsondata;

public class MID {
    public final String rspcode, mid;

    MID() {
        this.rspcode = "0";
        this.mid = "0";
    }
}
