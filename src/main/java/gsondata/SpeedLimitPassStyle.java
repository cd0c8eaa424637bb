/*
 * Mutable record of one speed-camera pass: camera type, event time, position, heading, limit
 * speed, per-distance speed checks and address. It is filled either at once through the
 * nine-argument constructor or field by field through setters on an empty instance, then read back
 * through getters. Array values are stored and returned as the same references, so changing an
 * array after setting it also changes this object.
 */
package gsondata;

public class SpeedLimitPassStyle {
    //0. 카메라 속도제한 정보제공 타입 >> 0 : 구간단속 start, 1 : 구간단속 end, 2 : 구간단속 mid, 3 : 단일카메라
    private int camera_type;
    // 1. 이벤트 시간!! "2017-01-23T14:13:23+0900"
    private String eventtime;
    // 2. 이벤트 위치 x, y
    private double[] pos;
    // 3. 이동 방향( 주행 방향 기준 0 ~ 360 )
    private int angle;
    // 4. 제한 속도
    private int limitspeed;
    // 5. 속도 체크 거리
    private int[] checkspeeddist;
    // 6. 속도 체크 정보
    private int[] userspeed;
    // 7. addr code
    private long addrcode;
    // 8. addr name
    private String addrname;

    public String getEventTime() {
        return eventtime;
    }

    /**
     * Returns camera_type; gteCamType is the only getter for it.
     */
    public int gteCamType(){
        return camera_type;
    }

    public void setCamType(final int CamType){
        this.camera_type = CamType;
    }

    public void setEventTime(final String eventtime) {
        this.eventtime = eventtime;
    }

    public double[] getPos() {
        return pos;
    }

    public void setPos(final double[] pos) {
        this.pos = pos;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(final int angle) {
        this.angle = angle;
    }

    public int getLimitSpeed() {
        return limitspeed;
    }

    public void setLimitSpeed(final int limitspeed) {
        this.limitspeed = limitspeed;
    }

    public int[] getCheckSpeedDist() {
        return checkspeeddist;
    }

    public void setCheckSpeedDist(final int[] checkspeeddist) {
        this.checkspeeddist = checkspeeddist;
    }

    public int[] getUserSpeed() {
        return userspeed;
    }

    public void setUserSpeed(final int[] userspeed) {
        this.userspeed = userspeed;
    }

    public void setCheckSpeedDist(){
    }

    public long getAddrcode() {
        return addrcode;
    }

    public void setAddrcode(final long addrcode) {
        this.addrcode = addrcode;
    }

    public String getAddrname() {
        return addrname;
    }

    public void setAddrname(final String addrname) {
        this.addrname = addrname;
    }

    /**
     * The argument order differs from the field order: camera_type comes after userspeed, with
     * addrcode and addrname last.
     */
    public SpeedLimitPassStyle(String eventtime, double[] pos, int angle, int limitspeed, int[] checkspeeddist, int[] userspeed, int camera_type ,long addrcode, String addrname) {
        this.eventtime = eventtime;
        this.pos = pos;
        this.angle = angle;
        this.limitspeed = limitspeed;
        this.checkspeeddist = checkspeeddist;
        this.userspeed = userspeed;
        this.camera_type = camera_type;
        this.addrcode = addrcode;
        this.addrname = addrname;
    }

    public SpeedLimitPassStyle() {
    }
}
