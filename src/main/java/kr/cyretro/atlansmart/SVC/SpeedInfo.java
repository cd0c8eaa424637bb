package kr.cyretro.atlansmart.SVC;

// 구간단속 정보 (DriveGuideInfo.sectionSpeed); 거리 m, 시간 초
public class SpeedInfo {
    public int limitSpeed;
    public int sectionLength;
    public double sectionTime;
    public int drivenDistance;
    public double drivenTime;
    public int f;
}
