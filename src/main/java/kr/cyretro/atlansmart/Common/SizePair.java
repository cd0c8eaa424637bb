/*
 * Width and height pair; both are final and set to zero by the only constructor.
 */
package kr.cyretro.atlansmart.Common;

public class SizePair {
	public final int width, height;
	
	public SizePair(){
		width = 0;
		height = 0;
	}
}
