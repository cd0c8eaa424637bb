package kr.cyretro.atlansmart.STRUCT;

/**
 * key is always "". Only count changes.
 */
public class NameEntry {
    public final String key;
    public int count;

    public NameEntry() {
        key = "";
        count = 0;
    }
}
