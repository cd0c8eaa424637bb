package kr.cyretro.atlansmart.SVC;

import kr.cyretro.atlansmart.Common.GeoPoint;

// 다음 교차로 2곳의 안내 (DriveGuideInfo.crossInfo)
public class CrossInfo {
    public final GeoPoint pos = new GeoPoint(0, 0);
    public int count;                                   // 안내할 교차로 수
    public final int[] crossIndices = new int[2];      // 교차로 안내 인덱스
    public final int[] distances = new int[2];         // 교차로까지 거리
    public final int[] kinds = new int[2];             // 회전 코드
    public final int[] roadClasses = new int[2];
    public final int[][] g = new int[2][6];
    public int guideMode;
}
