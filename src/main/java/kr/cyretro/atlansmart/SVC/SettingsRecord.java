package kr.cyretro.atlansmart.SVC;

import java.nio.Buffer;
import java.nio.ByteBuffer;

// 설정 레코드 (코드, 카운트, 크기, 속도, 레벨, 원점, 플래그 A/B)
public class SettingsRecord {
    /**
     * These fields are package-private and start at zero.
     */
    int code = 0;                                                     // 설정 코드
    int count = 0;                                                    // 항목 개수
    int size = 0;                                                     // 크기
    int rate = 0;                                                     // 속도
    int level = 0;                                                    // 레벨
    final kr.cyretro.atlansmart.Common.GeoPoint origin = new kr.cyretro.atlansmart.Common.GeoPoint();         // 원점
    int flagsA = 0;                                                   // 플래그 A
    int flagsB = 0;                                                   // 플래그 B

    // 바이트 버퍼의 처음부터 36바이트(9 필드)를 순차적으로 읽음
    public void read(ByteBuffer buffer) {
        ((Buffer) buffer).position(0);                                // 버퍼 읽기 위치 초기화
        // Reads always start at offset 0, wherever the caller left the position. Nine ints give
        // the 36-byte layout, in the buffer's byte order.
        code = buffer.getInt();                                   // [0-3] 설정 코드
        count = buffer.getInt();                                  // [4-7] 항목 개수
        size = buffer.getInt();                                   // [8-11] 크기
        rate = buffer.getInt();                                   // [12-15] 속도
        level = buffer.getInt();                                  // [16-19] 레벨
        // origin is final, so its X and Y are set in place rather than replaced.
        origin.setX(buffer.getInt());                      // [20-23] 원점 X
        origin.setY(buffer.getInt());                      // [24-27] 원점 Y
        flagsA = buffer.getInt();                                 // [28-31] 플래그 A
        flagsB = buffer.getInt();                                 // [32-35] 플래그 B
    }
}
