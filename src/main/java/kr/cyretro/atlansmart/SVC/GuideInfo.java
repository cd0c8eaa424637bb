package kr.cyretro.atlansmart.SVC;

// 안내점/교차로 그림 정보 (DriveGuideInfo.guideInfo)
public class GuideInfo {
    public int guideType;
    public int patternId;
    public int patternSubId;
    public int realId;
    public int realSubId;
    public int guideIndex;
    public int nextGuideIndex;
    public int totalLinkCount;
    public int distanceOffset;
    public int j, k;
}
