package kr.cyretro.atlansmart.SVC;

import java.nio.Buffer;
import java.nio.ByteBuffer;

// 상태 블록 (모드, 위치, 플래그, 15개 값 배열)
public class StatusBlock {
    public int mode = 0;                                              // 동작 모드
    /**
     * position is final and is overwritten in place by read, so any held reference sees the new
     * values.
     */
    public final kr.cyretro.atlansmart.Common.GeoPoint position = new kr.cyretro.atlansmart.Common.GeoPoint(0, 0);  // 위치
    public int flags = 0;                                             // 상태 플래그
    public final int[] values = new int[15];                          // 15개 값 배열

    // 바이트 버퍼의 처음부터 19개 int(4 + 15)를 순차적으로 읽음
    public void read(ByteBuffer buffer) {
        ((Buffer) buffer).position(0);                                // 버퍼 읽기 위치 초기화
        // Reads always start at offset 0 and take 76 bytes (19 ints) in the buffer's own byte
        // order. A shorter buffer throws BufferUnderflowException.
        mode = buffer.getInt();                                   // [0] 모드
        position.setX(buffer.getInt());                    // [1] 위치 X
        position.setY(buffer.getInt());                    // [2] 위치 Y
        flags = buffer.getInt();                                  // [3] 플래그
        int[] vals = values;                                      // 값 배열 로컬 참조
        for (int idx = 0; idx < 15; ++idx) {                // 15개 값 순차 읽기
            vals[idx] = buffer.getInt();
        }
    }
}
