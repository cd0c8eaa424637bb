/*
 * Holds one SuddenStop record in private fields, each reached through a getter and setter pair,
 * with toString giving a one-line text summary of selected fields. There is no explicit
 * constructor, so a new instance starts with numbers at 0 and the String and array fields null
 * until the setters fill them.
 */
package gsondata;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

public class SuddenStop {
    private long addrcode;
    private String addrname;
    private int angle;
    private String eventtime;
    private int initspeed;
    private int is_cmm_enable;
    private int linkcate;
    private long mlinkid;
    private int mm_condition;
    private String mm_time;
    private double[] pos;
    /**
     * posarr is a two-dimensional array; its getter and setter pass the outer array reference
     * through, so neither the outer nor the inner arrays are copied.
     */
    private double[][] posarr;
    private int roadcate;
    private String roadname;
    private int send_retry;
    private int sudstop_avgspeed;
    private long sudstop_deltadist;
    /**
     * sudstop_deltadist is the only long among the sudstop_ values; its accessors take and return
     * long, so narrowing it to int would need a cast.
     */
    private int sudstop_deltaspeed;
    private int sudstop_deltatime;
    private int sudstop_finishdur;
    private int sudstop_finishspeed;
    private int sudstop_rp_flag;

    public long getAddrcode() {
        return this.addrcode;
    }

    public String getAddrname() {
        return this.addrname;
    }

    public int getAngle() {
        return this.angle;
    }

    /**
     * Getter and setter names differ from the field names: the sudstop_ prefix is dropped and some
     * are renamed in capitals, such as getRPFlag for sudstop_rp_flag and getMMCondition for
     * mm_condition.
     */
    public int getAvgSpeed() {
        return this.sudstop_avgspeed;
    }

    public long getDeltaDist() {
        return this.sudstop_deltadist;
    }

    public int getDeltaSpeed() {
        return this.sudstop_deltaspeed;
    }

    public int getDeltaTime() {
        return this.sudstop_deltatime;
    }

    public String getEventTime() {
        return this.eventtime;
    }

    public int getFinishDur() {
        return this.sudstop_finishdur;
    }

    public int getFinishSpeed() {
        return this.sudstop_finishspeed;
    }

    public int getInitSpeed() {
        return this.initspeed;
    }

    public int getIsCmmEnable() {
        return this.is_cmm_enable;
    }

    public int getLinkcate() {
        return this.linkcate;
    }

    public int getMMCondition() {
        return this.mm_condition;
    }

    public String getMMTime() {
        return this.mm_time;
    }

    public long getMlinkid() {
        return this.mlinkid;
    }

    public double[] getPos() {
        return this.pos;
    }

    public double[][] getPosarr() {
        return this.posarr;
    }

    public int getRPFlag() {
        return this.sudstop_rp_flag;
    }

    public int getRoadcate() {
        return this.roadcate;
    }

    public String getRoadname() {
        return this.roadname;
    }

    public int getSendRetry() {
        return this.send_retry;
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

    public void setAvgSpeed(int avgspeed) {
        this.sudstop_avgspeed = avgspeed;
    }

    public void setDeltaDist(long deltaDist) {
        this.sudstop_deltadist = deltaDist;
    }

    public void setDeltaSpeed(int deltaSpeed) {
        this.sudstop_deltaspeed = deltaSpeed;
    }

    public void setDeltaTime(int deltaTime) {
        this.sudstop_deltatime = deltaTime;
    }

    public void setEventTime(String eventTime) {
        this.eventtime = eventTime;
    }

    public void setFinishDur(int finishDur) {
        this.sudstop_finishdur = finishDur;
    }

    public void setFinishSpeed(int finishspeed) {
        this.sudstop_finishspeed = finishspeed;
    }

    public void setInitSpeed(int initSpeed) {
        this.initspeed = initSpeed;
    }

    public void setIsCmmEnable(int is_cmm_enable) {
        this.is_cmm_enable = is_cmm_enable;
    }

    public void setLinkcate(int linkcate) {
        this.linkcate = linkcate;
    }

    public void setMMCondition(int mm_condition) {
        this.mm_condition = mm_condition;
    }

    public void setMMTime(String mm_time) {
        this.mm_time = mm_time;
    }

    public void setMlinkid(long mlinkid) {
        this.mlinkid = mlinkid;
    }

    public void setPos(double[] pos) {
        this.pos = pos;
    }

    public void setPosarr(double[][] posarr) {
        this.posarr = posarr;
    }

    public void setRPFlag(int sudstop_rp_flag) {
        this.sudstop_rp_flag = sudstop_rp_flag;
    }

    public void setRoadcate(int roadcate) {
        this.roadcate = roadcate;
    }

    public void setRoadname(String roadname) {
        this.roadname = roadname;
    }

    public void setSendRetry(int send_retry) {
        this.send_retry = send_retry;
    }

    /**
     * Prints eight of the fields, in the order eventtime, deltatime, deltaspeed, avgspeed,
     * finishspeed, finishdur, initspeed, roadname; the rest are left out.
     */
    @Override
    @SuppressLint("DefaultLocale")
    @NonNull
    public String toString() {
        // Each %d placeholder takes one boxed int from the array, so adding a field means adding a
        // placeholder and an argument at the same position. String.format uses the default locale,
        // for which the DefaultLocale lint warning is suppressed. A null eventtime or roadname
        // prints as null, e.g. EventTime = null, DeltaTime = 3, and so on.
        return String.format("EventTime = %s, DeltaTime = %d, DeltaSpeed = %d, AvgSpeed = %d, FinishSpeed = %d, FinishDur = %d, InitSpeed = %d, RoadName = %s", new Object[]{this.eventtime, Integer.valueOf(this.sudstop_deltatime), Integer.valueOf(this.sudstop_deltaspeed), Integer.valueOf(this.sudstop_avgspeed), Integer.valueOf(this.sudstop_finishspeed), Integer.valueOf(this.sudstop_finishdur), Integer.valueOf(this.initspeed), this.roadname});
    }
}
