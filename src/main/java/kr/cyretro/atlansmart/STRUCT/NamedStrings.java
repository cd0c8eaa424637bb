/*
 * Holds three mutable strings, each starting empty rather than null.
 */
package kr.cyretro.atlansmart.STRUCT;

public class NamedStrings {
    public String label;
    public String detail;
    public String extra;

    public NamedStrings() {
        this.label = "";
        this.detail = "";
        this.extra = "";
    }
}
