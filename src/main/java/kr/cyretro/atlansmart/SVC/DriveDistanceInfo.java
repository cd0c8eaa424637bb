package kr.cyretro.atlansmart.SVC;

import kr.cyretro.atlansmart.Common.GeoPoint;

// 경로 거리/시간 정보 (DriveGuideInfo.distanceInfo); 시간은 HHMMSS
public class DriveDistanceInfo {
    public int status;
    public int totalDistance;
    public int remainDistance;
    public int remainTime;
    public int drivenDistance;
    public int drivenTime;
    public int g, h, i, j, k, l;
    public String startName = "";
    public String goalName = "";
    public final GeoPoint startPos = new GeoPoint(0, 0);
    public final GeoPoint goalPos = new GeoPoint(0, 0);
    public int q, r, s, t, u, v, w, x;
}
