/*
 * Mutable int holder that starts at zero unless given a value.
 */
package kr.cyretro.atlansmart.Common;

public class IntBox {
    public int value;

    public IntBox(int initialValue) {
        this.value = initialValue;
    }

    public IntBox() {
        this.value = 0;
    }
}
