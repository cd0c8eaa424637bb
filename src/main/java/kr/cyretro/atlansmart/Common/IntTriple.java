/*
 * Triple of final ints that the only constructor fixes at zero.
 */
package kr.cyretro.atlansmart.Common;

public class IntTriple {

	public final int first, second, third;
	
	public IntTriple() {
		first = 0;
		second = 0;
		third = 0;
	}
}
