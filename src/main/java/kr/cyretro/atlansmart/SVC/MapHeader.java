package kr.cyretro.atlansmart.SVC;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

// 바이너리 형식의 맵 데이터 헤더 (유형, 버전, 일련번호, 크기, 좌표, 값 배열, 이름 등)
public class MapHeader {
    /**
     * Declaration order differs from wire order, and read defines the 672-byte layout. For
     * example, minLen and maxLen sit at bytes 64-71, right after mode.
     */
    public int type = 0;                                              // 데이터 유형
    public int version = 0;                                           // 형식 버전
    public int sequence = 0;                                          // 일련 번호
    public int config = 0;                                            // 유료도로 구간 설정값
    public short width = 0;                                           // 폭 (2바이트)
    public short height = 0;                                          // 높이 (2바이트)
    public int flags = 0;                                             // 헤더 플래그
    public kr.cyretro.atlansmart.Common.GeoPoint origin = new kr.cyretro.atlansmart.Common.GeoPoint(0, 0);              // 원점 좌표
    public int count = 0;                                             // 요소 개수
    public int[] limits = new int[6]; // 경계 제한값
    public int mode = 0;                                              // 동작 모드
    public int channel = 0;                                           // 채널 정보
    public int level = 0;                                             // 레벨
    public int priority = 0;                                          // 우선순위
    public short[] matrix = new short[9];           // short 값 9개
    public String name = "";                                          // 이름
    public int offsetA = 0;                                           // 오프셋 A
    public int offsetB = 0;                                           // 오프셋 B
    public int spanA = 0;                                             // 범위 A
    public int spanB = 0;                                             // 범위 B
    public int extentA = 0;                                           // 크기 A
    public int extentB = 0;                                           // 크기 B
    public short tag = 0;                                             // 태그 값
    public int minLen = 0;                                            // 최소 길이
    public int maxLen = 0;                                            // 최대 길이
    public final kr.cyretro.atlansmart.Common.GeoPoint[] points = new kr.cyretro.atlansmart.Common.GeoPoint[12];               // 좌표점 배열 (12개)
    public final kr.cyretro.atlansmart.Common.GeoPoint center = new kr.cyretro.atlansmart.Common.GeoPoint();                           // 중심 좌표
    public final long[] timestamps = new long[12];                    // 값 배열 (12개)
    public int index = 0;                                             // 현재 인덱스
    public final byte[] buffer = new byte[128];         // 마지막으로 읽은 이름 바이트 (128바이트)
    public int bufferPos = 0;                                         // 버퍼 위치

    // 12개 좌표점 객체 생성
    public MapHeader() {
        // points is final and filled once here, so read can set coordinates in place without null
        // checks.
        for (int idx = 0; idx < 12; ++idx) {
            this.points[idx] = new kr.cyretro.atlansmart.Common.GeoPoint();
        }
    }

    // 바이트 버퍼의 현재 위치부터 모든 필드를 순차적으로 읽음 (672바이트)
    public void read(ByteBuffer source) {
        // Reading starts at the current position, not 0, and advances 672 bytes, so consecutive
        // headers can be read back to back. Byte order is whatever the caller set on source.
        this.type = source.getInt();                                  // [0-3] 유형
        this.version = source.getInt();                               // [4-7] 버전
        this.sequence = source.getInt();                              // [8-11] 일련번호
        this.config = source.getInt();                                // [12-15] 구간 설정값
        this.width = source.getShort();                               // [16-17] 폭
        this.height = source.getShort();                              // [18-19] 높이
        this.flags = source.getInt();                                 // [20-23] 플래그
        this.origin.setX(source.getInt());                   // [24-27] 원점 X
        this.origin.setY(source.getInt());                   // [28-31] 원점 Y
        this.count = source.getInt();                                 // [32-35] 개수
        for (int idx = 0; idx < 6; ++idx) {                 // [36-59] 6개 경계값 (24바이트)
            this.limits[idx] = source.getInt();
        }
        this.mode = source.getInt();                                  // [60-63] 모드
        this.minLen = source.getInt();                                // [64-67] 최소길이
        this.maxLen = source.getInt();                                // [68-71] 최대길이
        for (int idx = 0; idx < 12; ++idx) {                // [72-167] 좌표점 12개
            this.points[idx].setX(source.getInt());        // 각 점: 8바이트 (x,y)
            this.points[idx].setY(source.getInt());
        }
        this.center.setX(source.getInt());                   // [168-171] 중심 X
        this.center.setY(source.getInt());                   // [172-175] 중심 Y
        for (int idx = 0; idx < 12; ++idx) {                // [176-223] int 값 12개 (48바이트)
            // The int is sign-extended into the long, so a negative stored value stays negative.
            this.timestamps[idx] = (long) source.getInt();
        }
        this.index = source.getInt();                                 // [224-227] 인덱스
        this.channel = source.getInt();                               // [228-231] 채널
        this.level = source.getInt();                                 // [232-235] 레벨
        this.priority = source.getInt();                              // [236-239] 우선순위
        for (int idx = 0; idx < 9; ++idx) {                 // [240-257] short 9개 (18바이트)
            this.matrix[idx] = source.getShort();
        }
        byte[] raw = new byte[384];
        Arrays.fill(raw, (byte) 0);               // 배열 초기화
        source.get(raw, 0, 384);                                      // [258-641] 384바이트 읽기

        // null 문자 위치 찾기 (최대 127바이트)
        int nullPos = 0;
        // The limit of 127 keeps nullPos + 1 within the 128-byte name cache, even when no NUL
        // appears in the 384 bytes.
        while (nullPos < 127 && raw[nullPos] != 0) {
            ++nullPos;
        }

        // 이전 이름과 비교
        boolean changed = false;
        // The comparison runs through the terminator, so a shorter name that is a prefix of the
        // cached one still counts as a change.
        for (int idx = 0; idx <= nullPos; ++idx) {
            if (raw[idx] != this.buffer[idx]) {
                changed = true;
                break;
            }
        }

        // 이름이 변경된 경우만 업데이트
        if (changed) {
            // All 384 bytes are decoded, and trim strips leading and trailing characters up to
            // U+0020, which includes NUL padding. When the bytes match, decoding is skipped and
            // the previous String is kept.
            this.name = new String(raw, StandardCharsets.UTF_8).trim();
            // Only the name and its terminator are copied. Stale bytes after that terminator never
            // decide the comparison, since any longer name already differs at the terminator.
            System.arraycopy(raw, 0, this.buffer, 0, nullPos + 1);
        }

        // 나머지 필드 읽기
        this.offsetA = source.getInt();                               // [642-645] 오프셋A
        this.offsetB = source.getInt();                               // [646-649] 오프셋B
        this.spanA = source.getInt();                                 // [650-653] 범위A
        this.spanB = source.getInt();                                 // [654-657] 범위B
        this.extentA = source.getInt();                               // [658-661] 크기A
        this.extentB = source.getInt();                               // [662-665] 크기B
        this.tag = source.getShort();                                 // [666-667] 태그
        this.bufferPos = source.getInt();                             // [668-671] 버퍼위치
    }

    // 일부 필드를 고정된 기본값으로 재설정
    public void reset() {
        // Only some fields are overwritten. minLen, maxLen, points, center, timestamps, index
        // and bufferPos keep their values, and the name cache is marked so the next read decodes.
        this.type = 2;                                                // 유형=2
        this.version = 414;                                           // 버전=414
        this.sequence = 0;                                            // 일련번호=0
        this.config = 0;                                              // 설정값=0
        this.width = 2;                                               // 폭=2
        this.height = 2;                                              // 높이=2
        this.flags = 1;                                               // 플래그=1
        // origin, limits and matrix are replaced by new objects, so references taken before reset
        // keep the old values.
        this.origin = new kr.cyretro.atlansmart.Common.GeoPoint(67000897, 19417187);                // 원점 재설정
        this.count = 0;                                               // 개수=0
        this.limits = new int[6];                            // 제한값 재할당
        this.mode = 0;                                                // 모드=0
        this.channel = 0;                                             // 채널=0
        this.level = 0;                                               // 레벨=0
        this.priority = 0;                                            // 우선순위=0
        this.matrix = new short[9];                         // 재할당
        this.name = "북충주IC";                                    // 기본 이름
        this.buffer[0] = (byte) 0xFF;                                 // UTF-8에 없는 바이트로 캐시 무효화
        this.offsetA = 1197584;                                       // 오프셋A
        this.offsetB = 1087581;                                       // 오프셋B
        this.spanA = 611955;                                          // 범위A
        this.spanB = 0;                                               // 범위B
        this.extentA = 1523883;                                       // 크기A
        this.extentB = 118760;                                        // 크기B
        this.tag = 2;                                                 // 태그=2
    }
}
