/*
 * Mutable long holder that starts at zero unless given a value.
 */
package kr.cyretro.atlansmart.Common;

public class LongBox {
	public long value;

	public LongBox(long boolValue) {
		this.value = boolValue;
	}

	public LongBox() {
		this.value = 0;
	}
}
