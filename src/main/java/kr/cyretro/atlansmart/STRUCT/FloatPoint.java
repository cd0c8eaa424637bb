/*
 * Holds a float x/y pair read from the start of a ByteBuffer.
 */
package kr.cyretro.atlansmart.STRUCT;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class FloatPoint {
    public float x;
    public float y;

    public FloatPoint() {
        this.x = 0;
        this.y = 0;
    }

    /**
     * clear() resets the limit to capacity and the position to 0, so the two floats come from
     * bytes 0 to 7 whatever the previous limit was.
     */
    public void readFromBuffer(ByteBuffer buf) {
        ((Buffer) buf).clear();
        ((Buffer) buf).position(0);
        this.x = buf.getFloat();
        this.y = buf.getFloat();
    }
}
