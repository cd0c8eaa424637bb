/*
 * Packs a MapIndexBlock field by field into a 295-byte little-endian array, passes it with a
 * 4-byte result array to Natives.JNIModuleRP, and reads those 4 bytes back as an int. The put
 * order alone defines the byte layout handed to native code, so reordering any line changes what
 * it receives. The other methods keep no state.
 */
package app.nativebridge;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.STRUCT.MapIndexBlock;
import kr.cyretro.atlansmart.jni.Natives;

public class NativeModuleInvoker {
    private static final int CODE_0 = 0;
    private static final int CODE_1 = 1;
    private static final int CODE_2 = 2;
    private static final int CODE_3 = 3;
    private static final int CODE_4 = 4;
    private static final int CODE_5 = 5;

    public static void setEnabled(boolean data) {
    }

    public static void release() {
    }

    /** Serializes the block in little-endian order, passes it to the native module and returns its result. */
    public static int invokeModule(MapIndexBlock block) {
        // All fields, counts and loop records must fit in these 295 bytes or putInt throws
        // BufferOverflowException; bytes past the last write stay zero, since allocate zero-fills.
        ByteBuffer buffer = ByteBuffer.allocate(295);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        // Native code receives this buffer's backing array, so reading it back here keeps
        // little-endian order.
        ByteBuffer _result = ByteBuffer.allocate(4);
        _result.order(ByteOrder.LITTLE_ENDIAN);

        buffer.position(0);
        buffer.putInt(block.id);

        buffer.putInt(block.header.x);
        buffer.putInt(block.header.y);
        buffer.putInt(block.header.width);
        buffer.putInt(block.header.height);
        buffer.putInt(block.header.extra);
        buffer.put(block.info.first);
        buffer.put(block.info.second);
        buffer.put(block.info.third);
        buffer.put(block.info.fourth);
        buffer.put(block.info.fifth);
        buffer.put(block.info.sixth);
        buffer.put(block.info.seventh);
        buffer.putInt(block.extra.cursor.getX());
        buffer.putInt(block.extra.cursor.getY());
        buffer.putInt(block.extra.size);
        buffer.putInt(block.extra.origin.getX());
        buffer.putInt(block.extra.origin.getY());
        buffer.putInt(block.extra.flagB);
        buffer.putInt(block.extra.limit);
        // Writes limit records of 12 bytes each (x, y, level); limit 3 adds 36 bytes, a zero or
        // negative limit writes none, and pointPool and levels need at least limit entries.
        for (int i=0; i<block.extra.limit; i++) {
            buffer.putInt(block.extra.pointPool[i].getX());
            buffer.putInt(block.extra.pointPool[i].getY());
            buffer.putInt(block.extra.levels[i]);
        }
        // Both counts precede both id lists, so routeA's ids are followed directly by routeB's
        // with no separator.
        buffer.putInt(block.extra.maxSteps);
        buffer.putInt(block.extra.minSteps);
        for (int i=0; i<block.extra.maxSteps; i++) {
            buffer.putInt(block.extra.routeA[i].id);
        }
        for (int i=0; i<block.extra.minSteps; i++) {
            buffer.putInt(block.extra.routeB[i].id);
        }
        buffer.putInt(block.count);

        // Passes the whole backing array, zero tail included, not only the bytes written.
        Natives.JNIModuleRP(buffer.array(), 5, _result.array());
        // Nothing moved this position, so this only makes explicit that getInt reads bytes 0 to 3.
        _result.position(0);
        return _result.getInt();
    }

    public int getVersion() {
        return 1;
    }

    public void setValues(int code, int[] values) {
    }

    public int checkStatus(GeoPoint point) {
        return 0;
    }
}
