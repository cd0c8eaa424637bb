/*
 * Holds one stop event as plain fields: when and where it happened, the heading, the straight-line
 * distance to the destination, a fuel station and another nearby facility with their positions, a
 * stop type code, a target address, and elapsed versus predicted driving time and distance. Values
 * go in through the setters or the eleven-argument constructor and come out through the matching
 * getters. No method checks or converts a value, and no method depends on another.
 */
package gsondata;

public class RgStopStyle {
    /**
     * 멈춤 발생 시간
     */
    private String eventtime;
    /**
     * 멈춤 발생 위치
     */
    private double pos[];
    /**
     * 멈춤 위치에서의 방위
     */
    private int angle;
    /**
     * 멈춤 위치에서 목적지 까지의 직선거리
     */
    private int rgstop_remaindist;
    /**
     * 주유소 POI ID
     */
    private int poiid;
    /**
     * 주유소 위치
     */
    private double poipos[];
    /**
     * 보조배터리 충전 스탠드 등 주변 시설물 POI ID
     */
    private int other_poiid;
    /**
     * 보조배터리 충전 스탠드 등 주변 시설물 위치
     */
    private double other_poipos[];
    /**
     * 멈춤 Type
     * type :
     * 0:운전
     * 1:연료부족
     * 2:목적지인근
     * 3:차량문제(이후:가스류+브레이크+소모품(주유/충전정보의 rgstop_car2_fueltype에 정의됨))
     * 4.갓길정차
     * 5.휴게시설
     * 6.편의시설
     * 7.운전종료
     * 8.운전자대기
     * 9.주/야간
     */
    private int rgstop_type;
    /**
     * 멈춤부터 주유및충전해야할 목적지 주소 코드
     */
    private long addrcode;
    /**
     * 멈춤부터 주유및충전해야할 목적지 주소 명
     */
    private String addrname;
    /**
     * 시작시간으로 부터 경과 시간
     */
    private int actdrv_time;
    /**
     * 누적 이동거리
     */
    private int actdrv_distance;
    /**
     * 주행 예측 시간
     */
    private int estdrv_time;
    /**
     * 주행 예측 거리
     */
    private int estdrv_distance;

    /**
     * Leaves every field at its Java default, which is null for the strings and arrays and 0 for
     * the numbers, so an unset stop type reads as 0.
     */
    public RgStopStyle() {

    }

    public int getActdrvDistance() {
        return actdrv_distance;
    }

    public int getActdrvTime() {
        return actdrv_time;
    }

    public long getAddrcode() {
        return addrcode;
    }

    public String getAddrname() {
        return addrname;
    }

    public int getAngle() {
        return angle;
    }

    public int getEstdrvDistance() {
        return estdrv_distance;
    }

    public int getEstdrvTime() {
        return estdrv_time;
    }

    public String getEventTime() {
        return eventtime;
    }

    public int getOtherPoiId() {
        return other_poiid;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that writes into it changes this
     * object; getPoiPos and getPos behave the same way.
     */
    public double[] getOtherPoiPos() {
        return other_poipos;
    }

    public int getPoiId() {
        return poiid;
    }

    public double[] getPoiPos() {
        return poipos;
    }

    public double[] getPos() {
        return pos;
    }

    public int getRgStopRemainDist() {
        return rgstop_remaindist;
    }

    public int getRgStopType() {
        return rgstop_type;
    }

    public void setActdrvDistance(int actdrv_distance) {
        this.actdrv_distance = actdrv_distance;
    }

    public void setActdrvTime(int actdrv_time) {
        this.actdrv_time = actdrv_time;
    }

    public void setAddrcode(long addrcode) {
        this.addrcode = addrcode;
    }

    public void setAddrname(String addrname) {
        this.addrname = addrname;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setEstdrvDistance(int estdrv_distance) {
        this.estdrv_distance = estdrv_distance;
    }

    public void setEstdrvTime(int estdrv_time) {
        this.estdrv_time = estdrv_time;
    }

    public void setEventTime(String eventtime) {
        this.eventtime = eventtime;
    }

    public void setOtherPoiId(int other_poiid) {
        this.other_poiid = other_poiid;
    }

    /**
     * Keeps the caller's array reference, so later writes to that array by the caller show up
     * here; setPoiPos and setPos behave the same way.
     */
    public void setOtherPoiPos(double[] other_poipos) {
        this.other_poipos = other_poipos;
    }

    public void setPoiId(int poiid) {
        this.poiid = poiid;
    }

    public void setPoiPos(double[] poipos) {
        this.poipos = poipos;
    }

    public void setPos(double[] pos) {
        this.pos = pos;
    }

    public void setRgStopRemainDist(int rgstop_remaindist) {
        this.rgstop_remaindist = rgstop_remaindist;
    }

    /**
     * Accepts any int; nothing limits it to the type codes listed on the field.
     */
    public void setRgStopType(int rgstop_type) {
        this.rgstop_type = rgstop_type;
    }

    /**
     * Sets eleven of the fifteen fields; actdrv_time, actdrv_distance, estdrv_time and
     * estdrv_distance stay 0 until their setters run. The three arrays are kept by reference.
     */
    public RgStopStyle(String eventtime, double pos[], int angle, int rgstop_remaindist,
                       int poiid, double poipos[], int other_poiid, double other_poipos[], int rgstop_type,
                       long addrcode, String addrname) {
        this.eventtime = eventtime;
        this.pos = pos;
        this.angle = angle;
        this.rgstop_remaindist = rgstop_remaindist;
        this.poiid = poiid;
        this.poipos = poipos;
        this.other_poiid = other_poiid;
        this.other_poipos = other_poipos;
        this.rgstop_type = rgstop_type;
        this.addrcode = addrcode;
        this.addrname = addrname;
    }

}
