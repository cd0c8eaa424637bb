/*
 * Holds one SuddenStart record in private fields behind getters and setters, built either empty
 * and filled through setters or all at once through the eight-argument constructor.
 */
package gsondata;

public class SuddenStart {
    private long addrcode;
    private String addrname;
    private int angle;
    private String eventtime;
    private int initspeed;
    /**
     * setPos and getPos store and hand back this same array reference, so a caller that changes
     * the array also changes this record.
     */
    private double[] pos;
    private int sudstart_deltaspeed;
    private int sudstart_deltatime;
    public long getAddrcode() {
        return addrcode;
    }

    public String getAddrname() {
        return addrname;
    }

    public int getAngle() {
        return angle;
    }

    /**
     * Accessor names drop the sudstart_ prefix of the fields they read and write.
     */
    public int getDeltaSpeed() {
        return sudstart_deltaspeed;
    }

    public int getDeltaTime() {
        return sudstart_deltatime;
    }

    public String getEventTime() {
        return eventtime;
    }

    public int getInitSpeed() {
        return initspeed;
    }

    public double[] getPos() {
        return pos;
    }

    public void setAddrcode(long code) {
        addrcode = code;
    }

    public void setAddrname(String name) {
        addrname = name;
    }

    public void setAngle(int value) {
        angle = value;
    }

    public void setDeltaSpeed(int value) {
        sudstart_deltaspeed = value;
    }

    public void setDeltaTime(int value) {
        sudstart_deltatime = value;
    }

    public void setEventTime(String time) {
        eventtime = time;
    }

    public void setInitSpeed(int value) {
        initspeed = value;
    }

    public void setPos(double[] position) {
        pos = position;
    }

    /**
     * Leaves every field at its Java default: 0 for numbers and null for eventtime, addrname and
     * pos.
     */
    public SuddenStart() {

    }


    /**
     * deltaTime and deltaSpeed are adjacent int parameters, as are angle and initSpeed, so swapped
     * arguments still compile; keep call sites in this order.
     */
    public SuddenStart(String eventTime, int deltaTime, int deltaSpeed, double[] pos, int angle, int initSpeed, long addrcode, String addrname) {
        this.eventtime = eventTime;
        this.sudstart_deltatime = deltaTime;
        this.sudstart_deltaspeed = deltaSpeed;
        this.pos = pos;
        this.angle = angle;
        this.initspeed = initSpeed;
        this.addrcode = addrcode;
        this.addrname = addrname;
    }
}
