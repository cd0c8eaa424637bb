package kr.cyretro.atlansmart.SVC;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import kr.cyretro.atlansmart.jni.Natives;

/**
 * Sends commands to the native service module through Natives.JNIModuleSVC, as GpsModuleBridge
 * does for the GPS module: start and release of the route service, stop of a simulation run, and
 * voice playback by voice id.
 */
public class ServiceHelper {
    private static final int CMD_RELEASE = 0;
    private static final int CMD_START = 1;
    private static final int CMD_STOP_SIMULATION = 2;
    private static final int CMD_PLAY_VOICE = 3;

    public void release() {
        Natives.JNIModuleSVC(null, CMD_RELEASE, null);
    }

    public void start() {
        Natives.JNIModuleSVC(null, CMD_START, null);
    }

    public void stopSimulation() {
        Natives.JNIModuleSVC(null, CMD_STOP_SIMULATION, null);
    }

    public void playVoice(int voiceId) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.clear();
        buffer.position(0);
        // The voice id goes across as a 4-byte little-endian int.
        buffer.putInt(voiceId);

        Natives.JNIModuleSVC(buffer.array(), CMD_PLAY_VOICE, null);
    }
}
