/*
 * Decodes a fixed-layout binary configuration record from a ByteBuffer into public fields. Fields
 * are read in declaration order, except that regionCode through mode follow the 128-byte name
 * block. The buffer's byte order is whatever the caller set, since readFromBuffer never changes
 * it. The name is decoded with the globally configured charset, and only when its raw bytes differ
 * from those of the previous read, so reusing one instance skips decoding when the name repeats.
 */
package kr.cyretro.atlansmart.STRUCT;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigGlobal;

public class ConfigPacket {
    public int mapVersion;
    public int mapWidth;
    public int mapHeight;
    public int scale;
    public short flagsShort;
    public short levelShort;
    public int startTime;
    public final GeoPoint center;
    public int zoom;
    public int tilt;
    public int rotation;
    public int regionCode;
    public int offsetX;
    public int offsetY;
    public int count;
    public int stride;
    public int total;
    public short mode;
    public final short[] slots;
    public String name;

    /**
     * Raw name bytes from the last decode, up to and including the terminator, kept for comparison
     * with the next read.
     */
    public final byte[] nameBytes;

    public ConfigPacket() {
        this.nameBytes = new byte[128];
        this.slots = new short[9];
        this.center = new GeoPoint();
        this.name = "";
    }

    /**
     * Rewinds to position 0 first, so the record must start at the beginning of buf; each read
     * advances the position and throws BufferUnderflowException if the buffer is too short.
     */
    public void readFromBuffer(ByteBuffer buf) {
        ((Buffer) buf).position(0);
        this.mapVersion = buf.getInt();
        this.mapWidth = buf.getInt();
        this.mapHeight = buf.getInt();
        this.scale = buf.getInt();
        this.flagsShort = buf.getShort();
        this.levelShort = buf.getShort();
        this.startTime = buf.getInt();
        this.center.setX(buf.getInt());
        this.center.setY(buf.getInt());
        this.zoom = buf.getInt();
        this.tilt = buf.getInt();
        this.rotation = buf.getInt();

        for (int i = 0; i < 9; i++) {
            this.slots[i] = buf.getShort();
        }

        final int STRING_LENGTH = 128;
        byte[] tmp = new byte[STRING_LENGTH];
        // Scratch buffer for decoding; its little-endian order has no effect because only single
        // bytes are put and decoded.
        ByteBuffer stringBuffer = ByteBuffer.allocate(128);

        stringBuffer.order(ByteOrder.LITTLE_ENDIAN);
        buf.get(tmp, 0, STRING_LENGTH);

        int nIndex = 0;
        // Finds the first zero byte, capped at 127; bytes "AB" then 0 give nIndex 2, while 128
        // non-zero bytes give 127 and the last byte is dropped.
        while (nIndex < STRING_LENGTH - 1 && tmp[nIndex] != 0) {
            ++nIndex;
        }
        
        // 바뀌었는지 체크
        boolean bDiff = false;
        // Compares through nIndex inclusive so the terminator counts too: an old "ABC" followed by
        // a new "AB" differs at index 2. On the first read an empty name matches the zeroed array,
        // so name keeps its initial empty value.
        for (int i = 0; i <= nIndex; ++i) {
            if (tmp[i] != this.nameBytes[i]) {
                bDiff = true;
                break;
            }
        }

        // 바뀐경우에만 새로 초기화.
        if (bDiff) {
            Charset charset = MgrConfigGlobal.getInstance().charset;
            ((Buffer) stringBuffer).clear();
            stringBuffer.put(tmp, 0, nIndex);
            ((Buffer) stringBuffer).flip();

            // An empty name skips the charset and stores an empty string.
            if (nIndex > 0) {
                this.name =  charset.decode(stringBuffer).toString();
            } else {
                this.name = "";
            }

            // Copies nIndex+1 bytes, the terminator included, so the next comparison sees the same
            // span.
            System.arraycopy(tmp, 0, this.nameBytes, 0, nIndex + 1);
        }

        this.regionCode = buf.getInt();
        this.offsetX = buf.getInt();
        this.offsetY = buf.getInt();
        this.count = buf.getInt();
        this.stride = buf.getInt();
        this.total = buf.getInt();
        this.mode = buf.getShort();
    }
}
