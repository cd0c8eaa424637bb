package kr.cyretro.atlansmart.SVC;

import kr.cyretro.atlansmart.Common.GeoPoint;

// 안내 항목 (DriveInfo2.j 원소): 10 int
public class GuideEntry {
    public int a;
    public final GeoPoint b = new GeoPoint(0, 0);
    public int c;
    public int d;
    public int e;
    public int f;
    public int g;
    public int h;
    public int i;
}
