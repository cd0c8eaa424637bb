package kr.cyretro.atlansmart.SVC;

import kr.cyretro.atlansmart.Common.GeoPoint;

// 경로 링크 (DriveGuideInfo.links 원소): 7 int + e.length int
public class RoadLink {
    public int a;
    public int b;
    public final GeoPoint c = new GeoPoint(0, 0);
    public int d;
    public final int[] e = new int[8];
    public int f;
    public int g;
}
