package kr.cyretro.atlansmart.ListView;

/**
 * A list entry: text is fixed once built, selected can change later.
 */
public class ListItem2 {
    public final String text;
    public boolean selected;

    public ListItem2(String text, boolean selected) {
        this.text = text;
        this.selected = selected;
    }
}
