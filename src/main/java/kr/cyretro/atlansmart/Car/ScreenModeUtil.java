/*
 * Wraps one native screen-mode call, choosing get default, get, on, off, toggle or set by an
 * operation code. Reads come back as a 4-byte little-endian int written into the third argument,
 * while set passes the mode in the first argument. The MODE constants are not used inside the
 * class.
 */
package kr.cyretro.atlansmart.Car;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import kr.cyretro.atlansmart.jni.Natives;

public class ScreenModeUtil {
    public static final int MODE_NORMAL = 0;
    public static final int MODE_FULL = 1;
    public static final int MODE_SPLIT = 2;
    public static final int MODE_NIGHT = 4;
    public static final int MODE_DAY = 8;

    private static final int OP_GET_DEFAULT = 0;
    private static final int OP_GET = 1;
    private static final int OP_SET_ON = 2;
    private static final int OP_SET_OFF = 3;
    private static final int OP_TOGGLE = 4;
    private static final int OP_SET = 5;

    public static int getScreenMode() {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        // Reads the four bytes low byte first, so 02 00 00 00 returns 2.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.clear();
        Natives.JNIMgrScreenModeAA(null, OP_GET, buffer.array());
        buffer.position(0);
        return buffer.getInt();
    }

    public static void requestScreenModeOn() {
        Natives.JNIMgrScreenModeAA(null, OP_SET_ON, null);
    }

    public static void requestScreenModeOff() {
        Natives.JNIMgrScreenModeAA(null, OP_SET_OFF, null);
    }

    public static void requestScreenModeToggle() {
        Natives.JNIMgrScreenModeAA(null, OP_TOGGLE, null);
    }

    public static void setScreenMode(int mode) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.clear();
        buffer.position(0);
        // Written low byte first, so mode 4 is sent as 04 00 00 00.
        buffer.putInt(mode);
        Natives.JNIMgrScreenModeAA(buffer.array(), OP_SET, null);
    }

    public static int getDefaultScreenMode() {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.clear();
        Natives.JNIMgrScreenModeAA(null, OP_GET_DEFAULT, buffer.array());
        buffer.position(0);
        return buffer.getInt();
    }
}
