/*
 * Mutable pair of ints, zero by default, that can be set together.
 */
package kr.cyretro.atlansmart.Common;

public class IntPair {
	public int x, y;
	public IntPair() {
		x = 0;
		y = 0;
	}
	public void set(int x, int y) {
		this.x = x;
		this.y = y;
	}
	public IntPair(int x, int y){
		this.x = x;
		this.y = y;
	}
}
