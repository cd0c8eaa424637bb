/*
 * Holds a name with min, max and step, all final and fixed at empty or zero.
 */
package kr.cyretro.atlansmart.STRUCT;

public class NamedRange {
    public final String name;
    public final int min;
    public final int max;
    public final int step;

    public NamedRange() {
        this.name = "";
        this.min = 0;
        this.max = 0;
        this.step = 0;
    }
}
