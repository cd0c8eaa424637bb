/*
 * Mutable record of one traffic standstill event, built through paired setters and getters. It
 * holds the event time, starting speed, stop positions, heading, the lowest, highest and average
 * speed during the stop, its duration and distance, address, road and link data, call-my-mom
 * judgement values and a send retry count. No method derives one field from another: each setter
 * stores its argument as given, and array setters keep the caller's reference. toString summarises
 * seven of the fields in one line.
 */
package gsondata;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

public class StandStill {
    /**
     * 1. 정체 발생 시간
     */
    private String eventtime;
    /**
     * 2. 초기 속도
     */
     private int initspeed;
    /**
     * 3. 정차 시작 위치
     */
    private double[][] posarr;
    /**
     * 4. 정차 종료 위치
     */

    private double[] pos;
    /**
     * 5. 방향 각도
     */
    private int angle;
    /**
     * 6. 최소 속도
     */
    private int standstill_minspeed;

    /**
     * 7. 최대 속도
     */
    private int standstill_maxspeed;
    /**
     * 8. 평균 속도
     */
    private int standstill_avgspeed;
    /**
     * 9. 정체 지속 시간
     */
    private int standstill_deltatime;
    /**
     * 10. 정체 이동 거리
     */
    private long standstill_deltadist;
    /**
     * 11. addr code
     */
    private long addrcode;
    /**
     * 12. addr name
     */
    private String addrname;
    /**
     * Read and written through getRPFlag and setRPFlag.
     */
    private int standstill_rp_flag;
    /**
     * 20. call-my-mom 이벤트 판정 유/무(0 : none, 1: call-my-mom event exist)
     */
    private int is_cmm_enable;
    /**
     * 21. call-my-mom 이벤트 판정 조건(0 : none, 1: idle+restart, 2: exit+brake, 3: 1+2, 4: sec+brake)
     */
    private int mm_condition;
    /**
     * 22. call-my-mom 이벤트 list에 담긴 시간
     */
    private String mm_time;

    /**
     * roadcate, roadname and linkcate have plain getters and setters. mlinkid is stored by
     * setMlinkid(long) and read back through the no-argument setMlinkid.
     */
    private int roadcate;
    private String roadname;
    private long mlinkid;
    private int linkcate;

    /**
     * Stored and returned unchanged by setSendRetry and getSendRetry; no method here increments
     * it.
     */
    private int send_retry;
    public double[] getPos() {
        return pos;
    }

    public void setPos(double[] pos) {
        this.pos = pos;
    }
    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }


    /**
     * eventtime is kept as text and never parsed in this class.
     */
    public String getEventTime() {
        return eventtime;
    }

    public void setEventTime(String eventtime) {
        this.eventtime = eventtime;
    }

    public int getInitSpeed() {
        return initspeed;
    }

    public void setInitSpeed(int initspeed) {
        this.initspeed = initspeed;
    }

    /**
     * Returns the stored two-dimensional array itself, so writes through the returned reference
     * show up in this object.
     */
    public double[][] getPosarr() {
        return posarr;
    }

    public void setPosarr(double[][] posarr) {
        this.posarr = posarr;
    }

    public int getSendRetry() {
        return send_retry;
    }

    public void setSendRetry(int post_send_retry){
        this.send_retry = post_send_retry;
    }

    public int getMinSpeed() {
        return standstill_minspeed;
    }

    public void setMinSpeed(int standstill_minspeed) {
        this.standstill_minspeed = standstill_minspeed;
    }

    public int getMaxSpeed() {
        return standstill_maxspeed;
    }

    public void setMaxSpeed(int standstill_maxspeed) {
        this.standstill_maxspeed = standstill_maxspeed;
    }

    public int getAvgSpeed() {
        return standstill_avgspeed;
    }

    public void setAvgSpeed(int standstill_avgspeed) {
        this.standstill_avgspeed = standstill_avgspeed;
    }

    public int getDeltaTime() {
        return standstill_deltatime;
    }

    public void setDeltaTime(int standstill_deltatime) {
        this.standstill_deltatime = standstill_deltatime;
    }

    public long getDeltaDist() {
        return standstill_deltadist;
    }

    public void setDeltaDist(long standstill_deltadist) {
        this.standstill_deltadist = standstill_deltadist;
    }

    public long getAddrcode() {
        return addrcode;
    }

    public void setAddrcode(long addrcode) {
        this.addrcode = addrcode;
    }

    public String getAddrname() {
        return addrname;
    }

    public void setAddrname(String addrname) {
        this.addrname = addrname;
    }

    public int getIsCmmEnable() {
        return is_cmm_enable;
    }

    public String getRoadname() {
        return roadname;
    }

    public void setRoadname(String roadname) {
        this.roadname = roadname;
    }

    public int getRoadcate() {
        return roadcate;
    }

    public void setRoadcate(int roadcate) {
        this.roadcate = roadcate;
    }

    /**
     * Despite the set prefix, this overload takes no argument and only returns the stored mlinkid.
     */
    public long setMlinkid() {
        return mlinkid;
    }

    public void setMlinkid(long mlinkid) {
        this.mlinkid = mlinkid;
    }

    public int getLinkcate() {
        return linkcate;
    }

    public void setLinkcate(int linkcate) {
        this.linkcate = linkcate;
    }

    public int getRPFlag() {
        return standstill_rp_flag;
    }

    public void setRPFlag(int standstill_rp_flag) {
        this.standstill_rp_flag = standstill_rp_flag;
    }

    public void setIsCmmEnable(int is_cmm_enable) {
        this.is_cmm_enable = is_cmm_enable;
    }

    public int getMMCondition() {
        return mm_condition;
    }

    public void setMMCondition(int mm_condition) {
        this.mm_condition = mm_condition;
    }

    public String getMMTime() {
        return mm_time;
    }

    public void setMMTime(String mm_time) {
        this.mm_time = mm_time;
    }

    @SuppressLint("DefaultLocale")
    @NonNull
    @Override
    public String toString() {
        // String.format runs with the default locale, as the SuppressLint marks, so the %d values
        // follow that locale's digits. Max speed, angle, positions and address are left out of the
        // text.
        return String.format("EventTime = %s, DeltaTime = %d, MinSpeed = %d, AvgSpeed = %d, DeltaDist = %d, InitSpeed = %d, RoadName = %s"
                ,eventtime,standstill_deltatime,standstill_minspeed,standstill_avgspeed,standstill_deltadist,initspeed, roadname);
    }
}
