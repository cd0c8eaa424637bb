package kr.cyretro.atlansmart.SVC;

// 방면 명칭 4개 (DriveGuideInfo.directionNames), 각 128 byte
public class DirectionNames {
    public String first = "";
    public String second = "";
    public String farDirection = "";
    public String nearDirection = "";
}
