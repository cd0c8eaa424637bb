/*
 * Holds two mutable int indices, left and right, both starting at 0 and read or written through
 * plain getters and setters.
 */
package kr.cyretro.atlansmart.scenario;

public class IndexPair {
	private int leftIndex = 0;
	private int rightIndex = 0;
	
	public int getRightIndex() {
		return rightIndex;
	}
	public int getLeftIndex() {
		return leftIndex;
	}
	public void setRightIndex(int rightIndex) {
		this.rightIndex = rightIndex;
	}
	public void setLeftIndex(int leftIndex) {
		this.leftIndex = leftIndex;
	}
}
