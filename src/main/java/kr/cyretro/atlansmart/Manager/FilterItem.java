package kr.cyretro.atlansmart.Manager;

/**
 * One entry of a filter grid or list: its type, the name shown and its state (1 = highlighted).
 */
public class FilterItem {
    public int type;
    public String name;
    public int state;

    public FilterItem(int type, String name, int state) {
        this.type = type;
        this.name = name;
        this.state = state;
    }
}
