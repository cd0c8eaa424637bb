package kr.cyretro.atlansmart.SVC;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

import kr.cyretro.atlansmart.MgrConfig.MgrConfigGlobal;

// 경로 요약 기본 정보 (거리, 시간, 차종별 통행료, 진입/진출/경유 이름)
public class TpegRouteSummary {
    public int distance = 0;                                          // 경로 거리 (m)
    public int time = 0;                                              // 경로 시간 (초)
    public final int[] tolls = new int[6];                            // 차종별 통행료 (차종 0-5)
    public String entryName = "";                                     // 진입 이름
    public String exitName = "";                                      // 진출 이름
    public final String[] viaNames = {"", "", ""};                    // 경유 이름 3개

    // 바이트 버퍼의 처음부터 352바이트를 순차적으로 읽음
    public void read(ByteBuffer buffer) {
        ((Buffer) buffer).position(0);                                // 버퍼 읽기 위치 초기화
        distance = buffer.getInt();                                   // [0-3] 거리
        time = buffer.getInt();                                       // [4-7] 시간
        for (int idx = 0; idx < 6; ++idx) {                           // [8-31] 통행료 6개
            tolls[idx] = buffer.getInt();
        }
        entryName = readName(buffer);                                 // [32-95] 진입 이름
        exitName = readName(buffer);                                  // [96-159] 진출 이름
        for (int idx = 0; idx < 3; ++idx) {                           // [160-351] 경유 이름 3개
            viaNames[idx] = readName(buffer);
        }
    }

    // 64바이트 이름 필드를 null 문자 앞까지 디코딩
    private static String readName(ByteBuffer buffer) {
        byte[] raw = new byte[64];
        buffer.get(raw, 0, 64);
        int nullPos = 0;
        while (nullPos < 64 && raw[nullPos] != 0) {
            ++nullPos;
        }
        return new String(Arrays.copyOf(raw, nullPos), MgrConfigGlobal.getInstance().charset);
    }
}
