/*
 * Mutable record of one event: a time string, current and start positions as double arrays, an
 * angle, an int distance and time, and an address code and name. It has no logic; the no-argument
 * constructor leaves numbers zero and references null, and the eight-argument constructor sets
 * every field.
 */
package gsondata;

public class NoRouteDrive {
    private String eventtime;
    /**
     * Both position arrays are stored by reference with no copy or length check, so later changes
     * by the caller show through getPos and getStartpos.
     */
    private double[] pos;
    private int angle;
    private double[] startpos;
    private int drv_distance;
    private int drv_time;
    private long addrcode;
    private String addrname;

    public NoRouteDrive() {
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

    public int getDrv_distance() {
        return drv_distance;
    }

    public int getDrv_time() {
        return drv_time;
    }

    public String getEventtime() {
        return eventtime;
    }

    public double[] getPos() {
        return pos;
    }

    public double[] getStartpos() {
        return startpos;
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

    public void setDrv_distance(int drv_distance) {
        this.drv_distance = drv_distance;
    }

    public void setDrv_time(int drv_time) {
        this.drv_time = drv_time;
    }

    /**
     * The setter is named setEventTime while its getter is getEventtime; both read and write the
     * same field.
     */
    public void setEventTime(String eventtime) {
        this.eventtime = eventtime;
    }

    public void setPos(double[] pos) {
        this.pos = pos;
    }

    public void setStartpos(double[] startpos) {
        this.startpos = startpos;
    }

    public NoRouteDrive(String eventtime, double[] pos, int angle, double[] startpos, int drv_distance, int drv_time, long addrcode, String addrname) {
        this.eventtime = eventtime;
        this.pos = pos;
        this.angle = angle;
        this.startpos = startpos;
        this.drv_distance = drv_distance;
        this.drv_time = drv_time;
        this.addrcode = addrcode;
        this.addrname = addrname;
    }
}
