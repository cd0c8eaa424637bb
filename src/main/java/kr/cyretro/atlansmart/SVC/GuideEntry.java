package kr.cyretro.atlansmart.SVC;

import kr.cyretro.atlansmart.Common.GeoPoint;

// 경고 항목 (DriveGuideInfo.entries 원소): 10 int
public class GuideEntry {
    public int type;
    public final GeoPoint pos = new GeoPoint(0, 0);
    public int code;
    public int distance;
    public int speed;
    public int camId;
    public int flag;
    public int h;
    public int i;
}
