package kr.cyretro.atlansmart.SVC;

import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

// 리스트 헤더 정보 (카운트, 폭, 높이, 깊이, 엔트리 배열, 제목, 부제목)
public class ListHeader {
    public int count = 0;                                             // 엔트리 개수
    public int width = 0;                                             // 너비
    public int height = 0;                                            // 높이
    public int depth = 0;                                             // 깊이
    public final FileEntry[] entries = new FileEntry[20];   // 엔트리 참조 배열 (최대 20개)
    public String title = "";                                         // 제목
    public String subtitle = "";                                      // 부제목

    // 바이트 버퍼의 처음부터 1040바이트(헤더 + 제목 + 부제목)와 엔트리들을 순차적으로 읽음
    public void read(ByteBuffer buffer) {
        byte[] raw = new byte[512];

        ((Buffer) buffer).position(0);                                // 버퍼 읽기 위치 초기화

        // Reads always start at offset 0. The fixed part is 1040 bytes, and the entries follow it.
        count = buffer.getInt();                                  // [0-3] 엔트리 개수
        width = buffer.getInt();                                  // [4-7] 너비
        height = buffer.getInt();                                 // [8-11] 높이
        depth = buffer.getInt();                                  // [12-15] 깊이

        // 제목 읽기 (앞 256바이트 안에서 null 문자까지 사용)
        Arrays.fill(raw, (byte) 0);
        buffer.get(raw, 0, 512);                             // [16-527] 제목 512바이트 읽기
        int raw1Len = 0;
        // Only the first 256 of the 512 title bytes are scanned, so a title is at most 256 bytes.
        // The subtitle may use all 512.
        for (int j = 0; j < 256; j++) {
            if (raw[j] != 0) raw1Len++;
            else break;
        }
        byte[] raw2 = new byte[raw1Len];
        for (int j = 0; j < raw1Len; j++) {
            raw2[j] = raw[j];
        }
        // new String(byte[]) decodes with the platform default charset, not the configured charset
        // used by FileEntry and ProfileRecord.
        title = new String(raw2);

        // 부제목 읽기 (512바이트)
        Arrays.fill(raw, (byte) 0);
        buffer.get(raw, 0, 512);                             // [528-1039] 부제목 512바이트 읽기
        raw1Len = 0;
        for (int j = 0; j < 512; j++) {
            if (raw[j] != 0) raw1Len++;
            else break;
        }
        raw2 = new byte[raw1Len];
        for (int j = 0; j < raw1Len; j++) {
            raw2[j] = raw[j];
        }
        subtitle = new String(raw2);
        Log.e("svcdebug","m_sFirstSummary = " + subtitle);
        // 엔트리 읽기
        for (int idx = 0; idx < count; ++idx) {              // [1040+] 엔트리들
            entries[idx] = new FileEntry();                           // 새 엔트리 객체 생성
            entries[idx].read(buffer);                               // 엔트리 읽기
        }
    }
}
