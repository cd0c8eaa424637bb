/*
 * Wraps the native call Natives.JNIMgrScreenMode. It passes a command code as the second argument
 * and exchanges one int as a 4-byte little-endian array: an output array as the third argument for
 * reads, and an input array as the first argument for setScreenMode.
 */
package kr.cyretro.atlansmart.Manager;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import kr.cyretro.atlansmart.jni.Natives;

public class ScreenModeManager {

    private static final int CMD_GET_MODE = 0;
    private static final int CMD_SET_ON = 1;
    private static final int CMD_SET_OFF = 2;
    private static final int CMD_SET_AUTO = 3;
    private static final int CMD_STOP = 4;
    private static final int CMD_SET_MODE = 5;

    public static final int MODE_OFF = 0;
    public static final int MODE_ON = 1;
    public static final int MODE_AUTO = 2;
    public static final int MODE_DAY = 4;
    public static final int MODE_NIGHT = 8;

    public static int getScreenMode() {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) buffer).clear();
        Natives.JNIMgrScreenMode(null, 1, buffer.array());
        ((Buffer) buffer).position(0);
        return buffer.getInt();
    }

    public static void setScreenOn() {
        Natives.JNIMgrScreenMode(null, 2, null);
    }

    public static void setScreenOff() {
        Natives.JNIMgrScreenMode(null, 3, null);
    }

    public static void setScreenAuto() {
        Natives.JNIMgrScreenMode(null, 4, null);
    }

    public static void setScreenMode(int mode) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) buffer).clear();
        ((Buffer) buffer).position(0);
        // The mode is written little-endian into the array handed to the native call; no output
        // array is passed.
        buffer.putInt(mode);
        Natives.JNIMgrScreenMode(buffer.array(), CMD_SET_MODE, null);
    }

    public static int getScreenBrightness() {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) buffer).clear();
        Natives.JNIMgrScreenMode(null, CMD_GET_MODE, buffer.array());
        ((Buffer) buffer).position(0);
        return buffer.getInt();
    }
}
