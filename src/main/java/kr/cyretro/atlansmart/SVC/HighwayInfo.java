package kr.cyretro.atlansmart.SVC;

// 고속도로 정보 (13720바이트: 도로/위치 정보, 방면명, 시설 100개, 구간 50개, 상태, 링크 15개)
public class HighwayInfo {
    public final int[] roadInfo = new int[2];                         // 도로 정보
    public final int[] positionInfo = new int[2];                     // 위치 정보
    public String dirName = "";                                       // 방면명
    public int facilityCount = 0;                                     // 시설 개수
    public final HighwayLink[] facilities = new HighwayLink[100];     // 시설 목록
    public int sectionCount = 0;                                      // 구간 개수
    public final HighwayLink[] sections = new HighwayLink[50];        // 구간 목록
    public int status = 0;                                            // 상태
    public int linkCount = 0;                                         // 링크 개수
    public final int[] links = new int[15];                           // 링크 목록

    public HighwayInfo() {
        for (int i = 0; i < facilities.length; i++) {
            facilities[i] = new HighwayLink();
        }
        for (int i = 0; i < sections.length; i++) {
            sections[i] = new HighwayLink();
        }
    }

    // 다른 고속도로 정보의 값을 복사한다
    public void update(HighwayInfo src) {
        System.arraycopy(src.roadInfo, 0, roadInfo, 0, roadInfo.length);
        System.arraycopy(src.positionInfo, 0, positionInfo, 0, positionInfo.length);
        dirName = src.dirName;
        facilityCount = src.facilityCount;
        for (int i = 0; i < facilities.length; i++) copyLink(src.facilities[i], facilities[i]);
        sectionCount = src.sectionCount;
        for (int i = 0; i < sections.length; i++) copyLink(src.sections[i], sections[i]);
        status = src.status;
        linkCount = src.linkCount;
        System.arraycopy(src.links, 0, links, 0, links.length);
    }

    private static void copyLink(HighwayLink from, HighwayLink to) {
        to.id = from.id; to.type = from.type; to.distance = from.distance; to.x = from.x; to.y = from.y;
        to.time = from.time; to.flag = from.flag; to.value = from.value;
        System.arraycopy(from.nameCodes, 0, to.nameCodes, 0, to.nameCodes.length);
        System.arraycopy(from.subNameCodes, 0, to.subNameCodes, 0, to.subNameCodes.length);
        System.arraycopy(from.extNameCodes, 0, to.extNameCodes, 0, to.extNameCodes.length);
    }
}
