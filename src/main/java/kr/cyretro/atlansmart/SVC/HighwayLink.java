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
}
