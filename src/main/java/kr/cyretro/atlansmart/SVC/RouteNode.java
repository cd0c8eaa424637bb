package kr.cyretro.atlansmart.SVC;

import java.nio.ByteBuffer;

// 경로 안내 노드 (유형, 데이터 인덱스, 링크 인덱스, 안내 인덱스, 거리)
public class RouteNode {
    public int type = 0;                                              // 노드 유형 (0 위치, 1 링크, 2 교차로)
    public int dataIndex = 0;                                         // 위치/교차로 배열 인덱스
    public int linkIndex = 0;                                         // 링크 인덱스
    public int guideIndex = 0;                                        // 안내점 인덱스
    public int distance = 0;                                          // 거리
    public boolean visible = false;                                   // 목록 표시 여부
    public int index = 0;                                             // 목록 순번

    // 바이트 버퍼의 현재 위치부터 20바이트(int 5개)를 순차적으로 읽음
    public void read(ByteBuffer buffer) {
        type = buffer.getInt();
        dataIndex = buffer.getInt();
        linkIndex = buffer.getInt();
        guideIndex = buffer.getInt();
        distance = buffer.getInt();
    }
}
