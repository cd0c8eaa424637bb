/*
 * Describes one drawable item: position, size, colour index, two strings and an IndexPair style,
 * disabled by default.
 */
package kr.cyretro.atlansmart.STRUCT;

import kr.cyretro.atlansmart.scenario.IndexPair;

public class DrawableItem {

    public boolean enabled = false;
    public int x;
    public int y;
    public int width;
    public int height;
    public int colorIndex;
    public String text;
    public String hint;
    public IndexPair style;

    public DrawableItem() {
        this.x = 0;
        this.y = 0;
        this.width = 0;
        this.height = 0;
        this.colorIndex = 0;
        this.text = "";
        this.hint = "";
        this.style = new IndexPair();
    }

    /**
     * Sets only the position; every other field gets the same default as the no-argument
     * constructor, and enabled stays false.
     */
    public DrawableItem(int posX, int posY) {
        this.width = 0;
        this.height = 0;
        this.colorIndex = 0;
        this.text = "";
        this.hint = "";
        this.x = posX;
        this.y = posY;
        this.style = new IndexPair();
    }
}
