/*
 * Pairs a fixed text with a selection flag that callers may change after construction.
 */
package kr.cyretro.atlansmart.ListView;

public class CheckableEntry {
    public final String text;
    public boolean selected;

    public CheckableEntry(String text, boolean selected) {
        this.text = text;
        this.selected = selected;
    }
}
