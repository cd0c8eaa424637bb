package kr.cyretro.atlansmart.SVC;

// 경로 안내 상태 (DriveGuideInfo.routeStatus)
public class CameraInfo {
    public int rerouteFlag;
    public int arrivedFlag;
    public int roadMode;                                    // 1 고속도로
    public int routeReset;
    public int e, f, g;
}
