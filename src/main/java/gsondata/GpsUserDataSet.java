/*
 * Wraps one event bundle with an app version, an auth id and an int member id. The three-argument
 * constructor leaves appversion null, so it must be set through setAppversion when needed; the
 * no-argument constructor leaves all references null and memberid zero.
 */
package gsondata;

public class GpsUserDataSet {
    private String appversion;
    private String authid;
    private int memberid;
    private GpsUserEvtData userevent;

    public GpsUserDataSet() {
    }

    public String getAppversion() {
        return appversion;
    }

    public String getAuthid() {
        return authid;
    }

    public int getMemberid() {
        return memberid;
    }

    public GpsUserEvtData getUserevent() {
        return userevent;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public void setAuthid(String authid) {
        this.authid = authid;
    }

    public void setMemberid(int memberid) {
        this.memberid = memberid;
    }

    public void setUserevent(GpsUserEvtData userevent) {
        this.userevent = userevent;
    }

    public GpsUserDataSet(String authid, int memberid, GpsUserEvtData userevent) {
        this.authid = authid;
        this.memberid = memberid;
        this.userevent = userevent;
    }
}
