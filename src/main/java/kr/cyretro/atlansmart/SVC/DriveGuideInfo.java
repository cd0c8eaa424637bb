package kr.cyretro.atlansmart.SVC;

import kr.cyretro.atlansmart.Common.GeoPoint;

// 주행 안내 정보: MgrConfig.GetDriveInfo()가 native 레코드(3000 byte buffer)에서 순서대로 채운다
public class DriveGuideInfo {
    public int driveMode;                                   // 0이 아니면 안전운전 경고 음성/표시 안 함
    public int linkCount;
    public final RoadLink[] links = new RoadLink[10];
    public int d;
    public final RoadInfo roadInfo = new RoadInfo();
    public final DriveDistanceInfo distanceInfo = new DriveDistanceInfo();
    public int entryCount;                                  // 유효한 entries 수
    public int currentIndex;                                // 현재 경고 항목 인덱스
    public int secondaryActive;                             // 일반 경고 사용
    public final GuideEntry[] entries = new GuideEntry[4];
    public int sectionState;                                // 구간단속 상태 (0 없음, 1 구간, 2 연계)
    public int facilityType;
    public final SpeedInfo sectionSpeed = new SpeedInfo();
    public final CameraInfo routeStatus = new CameraInfo();
    public final MatchLink matchLink = new MatchLink();
    public final GuideInfo guideInfo = new GuideInfo();
    public final CrossInfo crossInfo = new CrossInfo();
    public final DirectionNames directionNames = new DirectionNames();
    public final ItemInfo itemInfo = new ItemInfo();
    public final PoiInfo poiInfo = new PoiInfo();
    public final U u = new U();
    public final DriveInfo driveInfo = new DriveInfo();

    public DriveGuideInfo() {
        for (int x = 0; x < links.length; x++) links[x] = new RoadLink();
        for (int x = 0; x < entries.length; x++) entries[x] = new GuideEntry();
    }

    // 현재 도로
    public static class RoadInfo {
        public int roadType;                                // 1 고속도로
        public int b;
        public final int[] roadCodes = new int[10];
        public String roadName = "";
        public int e;
    }

    // 경로 위 현재 매칭 위치
    public static class MatchLink {
        public int linkIndex;
        public int vertexOffset;                            // 링크 안의 vertex 위치
        public int classLinkIndex;
        public final GeoPoint pos = new GeoPoint(0, 0);
        public int e;
    }

    public static class PoiInfo {
        public int poiId;
        public int b, c, d, e, f, g, h, i, j;
        public final GeoPoint poiPos = new GeoPoint(0, 0);
    }

    public static class U {
        public int a, b, c, d;
        public final int[] e = new int[10];
        public final int[] f = new int[10];
    }
}
