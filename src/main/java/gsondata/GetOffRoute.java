/*
 * Mutable record of one event: a time string, a position array, angle and speed as ints, three
 * link ids as longs, and an address code and name. It has no logic; the no-argument constructor
 * leaves numbers at zero and references null, while the nine-argument constructor fills every
 * field at once.
 */
package gsondata;

public class GetOffRoute {
    private String eventtime;
    /**
     * Neither the constructors nor setPos copy or check this array, so its length is not enforced
     * and the caller keeps a live reference whose later changes show through getPos.
     */
    private double[] pos;
    private int angle;
    private int speed;
    /**
     * The three link ids are kept as separate fields; nothing here relates them or checks that
     * they differ.
     */
    private long pre_linkid;
    private long post_linkid;
    private long getoff_linkid;
    private long addrcode;
    private String addrname;

    public GetOffRoute() {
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

    public String getEventTime() {
        return eventtime;
    }

    public long getGetOffLinkId() {
        return getoff_linkid;
    }

    public double[] getPos() {
        return pos;
    }

    public long getPostLinkId() {
        return post_linkid;
    }

    public long getPreLinkId() {
        return pre_linkid;
    }

    public int getSpeed() {
        return speed;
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

    public void setEventTime(String eventtime) {
        this.eventtime = eventtime;
    }

    public void setGetOffLinkId(long getoff_linkid) {
        this.getoff_linkid = getoff_linkid;
    }

    public void setPos(double[] pos) {
        this.pos = pos;
    }

    public void setPostLinkId(long post_linkid) {
        this.post_linkid = post_linkid;
    }

    public void setPreLinkId(long pre_linkid) {
        this.pre_linkid = pre_linkid;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public GetOffRoute(String eventtime, double[] pos, int angle, int speed, long pre_linkid, long post_linkid, long getoff_linkid, long addrcode, String addrname) {
        this.eventtime = eventtime;
        this.pos = pos;
        this.angle = angle;
        this.speed = speed;
        this.pre_linkid = pre_linkid;
        this.post_linkid = post_linkid;
        this.getoff_linkid = getoff_linkid;
        this.addrcode = addrcode;
        this.addrname = addrname;
    }
}
