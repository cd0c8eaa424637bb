package kr.cyretro.atlansmart.STRUCT;

/**
 * key is always "". Only toll changes.
 */
public class NameEntry {
    public final String key;
    public int toll;

    public NameEntry() {
        key = "";
        toll = 0;
    }
}
