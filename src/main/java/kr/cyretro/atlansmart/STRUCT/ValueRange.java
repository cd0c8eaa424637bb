/*
 * Holds a final min, max and step, all fixed at zero.
 */
package kr.cyretro.atlansmart.STRUCT;

public class ValueRange {
    public final int min;
    public final int max;
    public final int step;

    public ValueRange() {
        this.min = 0;
        this.max = 0;
        this.step = 0;
    }
}
