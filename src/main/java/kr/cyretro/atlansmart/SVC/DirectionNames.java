package kr.cyretro.atlansmart.SVC;

// 방면 명칭 4개 (DriveInfo2.r), 각 128 byte
public class DirectionNames {
    public String a = "";
    public String b = "";
    public String c = "";
    public String d = "";
}
