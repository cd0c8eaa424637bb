package kr.cyretro.atlansmart.SVC;

// 주행 기록 (DriveGuideInfo.driveInfo)
public class DriveInfo {
    public int a;
    public int b;
    public double drivenDistance;
    public double drivenTime;                               // HHMMSS
    public String specialMent = "";
}
