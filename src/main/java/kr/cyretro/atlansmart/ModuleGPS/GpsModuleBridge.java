/*
 * Packs commands for a native GPS module and hands each to Natives.JNIModuleGPS as a command code
 * plus, where needed, a little-endian byte payload. The lifecycle methods send bare codes.
 * sendLocation turns the current AppState location into a fixed 57-byte record. setInterval and
 * setSpeed each send a single 4-byte int.
 */
package kr.cyretro.atlansmart.ModuleGPS;

import android.location.Location;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.jni.Natives;

public class GpsModuleBridge {
    /**
     * The method names and command codes pair exactly as written below: release sends 7, stop
     * sends 0 and halt sends 5, so go by the code sent and not by the method name.
     */
    private static final int CMD_RELEASE = 0;
    private static final int CMD_START = 1;
    private static final int CMD_PAUSE = 2;
    private static final int CMD_RESUME = 3;
    private static final int CMD_SET_INTERVAL = 4;
    private static final int CMD_STOP = 5;
    private static final int CMD_SEND_LOCATION = 6;
    private static final int CMD_HALT = 7;
    // simulation drive: playback speed and a step to the next or previous guide point
    private static final int CMD_SET_SPEED = 9;
    private static final int CMD_NEXT = 10;
    private static final int CMD_PREV = 11;

    public void release() {
        Natives.JNIModuleGPS(null, CMD_HALT, null);
    }

    public void sendLocation() {

        AppState.getInstance();
        final Location l = AppState.getLocation();

        if(l == null)
        {
            return;//gps없는상태
        }

        // Location speed is in metres per second, and multiplying by 3.6 gives km/h, which the int
        // cast truncates; for example 12.5 m/s gives 45.
        final int nSpeed = (int)(l.getSpeed() * 3.6);

        ByteBuffer buffer;

        // 57 bytes is exactly the record: two doubles (16), two ints (8), a double (8), two ints
        // (8), a double (8), two ints (8) and one byte (1).
        buffer = ByteBuffer.allocate(57);

        // ByteBuffer defaults to big-endian, so this line sets the byte order of every field
        // written below.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.clear();
        buffer.position(0);

        buffer.putDouble(l.getLongitude());
        buffer.putDouble(l.getLatitude());
        buffer.putInt(nSpeed);//속도
        buffer.putInt((int)l.getBearing());//방향 -> 소수점 제거 및 데이터형 변경
        // The float accuracy is widened to a double and written twice, at byte offsets 24 and 40.
        buffer.putDouble(l.getAccuracy());
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putDouble(l.getAccuracy());
        // Only the low 32 bits of the millisecond timestamp fit in this int field.
        buffer.putInt((int) l.getTime());
        buffer.putInt(0);
        buffer.put((byte) 0);

        Natives.JNIModuleGPS(buffer.array(), CMD_SEND_LOCATION, null);
    }

    public void start() {
        Natives.JNIModuleGPS(null, CMD_START, null);
    }

    public void pause() {
        Natives.JNIModuleGPS(null, CMD_PAUSE, null);
    }

    public void resume() {
        Natives.JNIModuleGPS(null, CMD_RESUME, null);
    }

    public void stop() {
        Natives.JNIModuleGPS(null, CMD_RELEASE, null);
    }

    public void setInterval(int interval) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.clear();
        buffer.position(0);
        buffer.putInt(interval);

        Natives.JNIModuleGPS(buffer.array(), CMD_SET_INTERVAL, null);
    }

    public void halt() {
        Natives.JNIModuleGPS(null, CMD_STOP, null);
    }

    // back to a fresh GPS module after the simulation
    public void reset() {
        // Code 0 (CMD_RELEASE) goes out before code 1 (CMD_START), so the module is released
        // before it is started again.
        stop();
        start();
    }

    /**
     * The fresh buffer already starts at position 0, so no clear is needed before the single int
     * is written.
     */
    public void setSpeed(int speed) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(speed);

        Natives.JNIModuleGPS(buffer.array(), CMD_SET_SPEED, null);
    }

    public void next() {
        Natives.JNIModuleGPS(null, CMD_NEXT, null);
    }

    public void prev() {
        Natives.JNIModuleGPS(null, CMD_PREV, null);
    }
}
