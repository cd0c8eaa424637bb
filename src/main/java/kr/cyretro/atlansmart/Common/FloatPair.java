/*
 * Mutable pair of floats, zero by default, that can also be filled from a ByteBuffer.
 */
package kr.cyretro.atlansmart.Common;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class FloatPair {
	public float x, y;
	
	public FloatPair() {
		x = 0.0f;
		y = 0.0f;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * clear resets the position to 0, so the two floats always come from bytes 0–7 in the buffer's
	 * byte order, whatever was read before; the capacity must be at least 8.
	 */
	public void readFrom(ByteBuffer buffer) {
		((Buffer) buffer).clear();
		((Buffer) buffer).position(0);
		x = buffer.getFloat();
		y = buffer.getFloat();
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public FloatPair(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
