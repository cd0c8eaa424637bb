package kr.cyretro.atlansmart.SVC;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

import kr.cyretro.atlansmart.MgrConfig.MgrConfigGlobal;

// 프로필 레코드 (유형, 버전, 일련번호, 위치, 플래그, 이름 포함)
public class ProfileRecord {
    public int type = 0;                                              // 프로필 유형
    public int version = 0;                                           // 프로필 버전
    public int sequence = 0;                                          // 일련 번호
    public final kr.cyretro.atlansmart.Common.GeoPoint position = new kr.cyretro.atlansmart.Common.GeoPoint(0, 0);  // 위치 좌표
    public int flags = 0;                                             // 플래그
    public String name = "";                                          // 프로필 이름
    public final byte[] nameBytes = new byte[128];     // 마지막으로 읽은 이름 바이트 (128바이트)

    // 바이트 버퍼로부터 408바이트(헤더 + 프로필명)를 순차적으로 읽음
    public void read(ByteBuffer buffer) {
        // Reads 408 bytes from the current position: a 24-byte header, then a 384-byte name field.
        type = buffer.getInt();                                       // [0-3] 유형
        version = buffer.getInt();                                    // [4-7] 버전
        sequence = buffer.getInt();                                   // [8-11] 일련번호
        position.setX(buffer.getInt());                // [12-15] 위치 X
        position.setY(buffer.getInt());                // [16-19] 위치 Y
        flags = buffer.getInt();                                      // [20-23] 플래그
        byte[] raw = new byte[384];                       // 바이트 배열
        ByteBuffer strBuf = ByteBuffer.allocate(384);                 // 이름 버퍼
        strBuf.order(ByteOrder.LITTLE_ENDIAN);                        // 리틀 엔디언 설정
        buffer.get(raw, 0, 384);                                      // [24-407] 프로필명 384바이트 읽기

        // null 문자 위치 찾기
        int nullPos = 0;
        while (nullPos < 384 && raw[nullPos] != 0) {
            ++nullPos;
        }

        // 저장된 이름과 비교
        boolean isDifferent = nullPos >= nameBytes.length;
        // nameBytes caches the last name's bytes so decoding runs only when they change. Comparing
        // through the terminator catches a shorter name that is a prefix of the cached one.
        for (int idx = 0; !isDifferent && idx <= nullPos; ++idx) {
            if (raw[idx] != nameBytes[idx]) {
                isDifferent = true;
                break;
            }
        }

        // 이름이 변경된 경우만 업데이트
        if (isDifferent) {
            // The charset is looked up in the global config only when the name has changed.
            Charset charset = MgrConfigGlobal.getInstance().charset;
            ((Buffer) strBuf).clear();
            strBuf.put(raw, 0, nullPos);                              // null 문자 이전만 복사
            ((Buffer) strBuf).flip();
            if (nullPos > 0) {
                name = charset.decode(strBuf).toString();             // 디코딩
            } else {
                name = "";
            }
            System.arraycopy(raw, 0, nameBytes, 0, Math.min(nullPos + 1, nameBytes.length));      // 바이트 배열 업데이트
        }
    }
}
