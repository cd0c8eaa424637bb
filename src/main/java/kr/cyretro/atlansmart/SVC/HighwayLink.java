package kr.cyretro.atlansmart.SVC;

// 고속도로 시설/구간 레코드 (90바이트)
public class HighwayLink {
    public int id = 0;                                                // 시설 ID
    public int type = 0;                                              // 시설 유형
    public int distance = 0;                                          // 거리
    public int x = 0;                                                 // X 좌표
    public int y = 0;                                                 // Y 좌표
    public int time = 0;                                              // 시간
    public int flag = 0;                                              // 플래그
    public final int[] nameCodes = new int[9];                        // 이름 코드 (unsigned short 9개)
    public int value = 0;                                             // 값
    public final int[] subNameCodes = new int[10];                    // 보조 이름 코드 (unsigned short 10개)
    public final int[] extNameCodes = new int[10];                    // 확장 이름 코드 (unsigned short 10개)
    public int congestion = 0;                                        // 혼잡도 (1~3 선형 표시)
    public int mapperId = 0;                                          // 다음 충전 휴게소 안내점 (-1 없음)
    public int restDistance = 0;                                      // 다음 휴게소 거리
    public int evStationCount = 0;                                    // 충전소 개수
    public gsondata.EvInfo.EvDetail[] evStations;                     // 충전소 목록
    public gsondata.Search_EV_Detail evDetail;                        // 충전 상세
    public long fetchTime = 0;                                        // 상세 요청 시각
    public boolean fetching = false;                                  // 상세 요청 중
}
