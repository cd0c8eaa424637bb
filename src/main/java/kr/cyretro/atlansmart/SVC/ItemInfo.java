package kr.cyretro.atlansmart.SVC;

// 항목 정보 레코드 (종류, 인덱스, 좌표, 제목, 부가)
public class ItemInfo {
    public int kind = 0;                                              // 항목 종류
    public int index = 0;                                             // 인덱스
    /**
     * coords always has exactly three slots. title starts as an empty string, not null.
     */
    public final int[] coords = new int[3];                           // 좌표 3개
    public String title = "";                                         // 제목
    public int extra = 0;                                             // 추가 정보
}
