package kr.cyretro.atlansmart.SVC;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

import kr.cyretro.atlansmart.MgrConfig.MgrConfigGlobal;

// 파일 엔트리 데이터 (유형, 버전, 일련번호, 플래그, 벡터, 이름, 추가필드 포함)
public class FileEntry {
    public int type = 0;                                              // 파일 유형
    public int version = 0;                                           // 파일 버전
    public int sequence = 0;                                          // 일련 번호
    public int reserved = 0;                                          // 예약값
    public int flags = 0;                                             // 플래그
    public final int[] vector = new int[3];                           // int 값 3개
    public String name = "";                                          // 파일명
    public int extraA = 0;                                            // 추가 필드 A
    public int extraB = 0;                                            // 추가 필드 B

    // 바이트 버퍼로부터 104바이트(파일명 포함)를 순차적으로 읽음
    public void read(ByteBuffer buffer) {
        // Reads 104 bytes from the current position and leaves it just past the record, in the
        // buffer's byte order.
        type = buffer.getInt();                                       // [0-3] 유형
        version = buffer.getInt();                                    // [4-7] 버전
        sequence = buffer.getInt();                                   // [8-11] 일련번호
        reserved = buffer.getInt();                                   // [12-15] 예약
        flags = buffer.getInt();                                      // [16-19] 플래그
        int[] vec = vector;                                       // 벡터 로컬 참조
        for (int idx = 0; idx < 3; ++idx) {              // [20-31] 벡터 3개
            vec[idx] = buffer.getInt();
        }
        byte[] raw = new byte[64];                        // 파일명 읽기 버퍼
        ByteBuffer strBuf = ByteBuffer.allocate(64);                  // 파일명 바이트 버퍼
        strBuf.order(ByteOrder.LITTLE_ENDIAN);                        // 리틀 엔디언 설정
        // The name is decoded with the charset from the global config on every read; nothing is
        // cached between reads.
        Charset charset = MgrConfigGlobal.getInstance().charset;
        // The name field is a fixed 64 bytes. All of them are consumed so extraA and extraB stay
        // aligned even for short names.
        buffer.get(raw, 0, 64);                                       // [32-95] 파일명 64바이트

        // null 문자 위치 찾기
        int nullPos = 0;
        // If the field has no NUL, all 64 bytes are decoded.
        while (nullPos < 64 && raw[nullPos] != 0) {
            ++nullPos;
        }

        // 문자열 디코딩
        ((Buffer) strBuf).clear();
        strBuf.put(raw, 0, nullPos);                                  // null 문자 이전만 복사
        ((Buffer) strBuf).flip();
        if (nullPos > 0) {
            name = charset.decode(strBuf).toString();                 // 디코딩
        } else {
            name = "";                                                // 빈 파일명
        }

        extraA = buffer.getInt();                                     // [96-99] 추가 A
        extraB = buffer.getInt();                                     // [100-103] 추가 B
    }
}
