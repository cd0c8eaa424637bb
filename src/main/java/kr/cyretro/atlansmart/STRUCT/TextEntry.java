/*
 * Holds an id, title, description and level, all final and fixed at zero or empty.
 */
package kr.cyretro.atlansmart.STRUCT;

public class TextEntry {
    public final int id;
    public final String title;
    public final String description;
    public final int level;

    public TextEntry() {
        this.id = 0;
        this.title = "";
        this.description = "";
        this.level = 0;
    }
}
