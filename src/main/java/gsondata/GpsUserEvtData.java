/*
 * Groups eight event lists, one per event type, each held by reference without copying. Getters
 * exist for six of them; the rgstopstyle and after_rgend lists can only be written, through
 * setListRgStopStyle and setListAfterRgend, and cannot be read back through this class. The
 * no-argument constructor leaves every list null, so callers must check a getter's result before
 * iterating.
 */
package gsondata;

import java.util.List;

public class GpsUserEvtData {
    private List<SpeedLimitPassStyle> speedlimitpassstyle;
    private List<SuddenStart> suddenstart;
    private List<SuddenStop> suddenstop;
    private List<StandStill> standstill;
    private List<GetOffRoute> getoffroute;
    private List<RgStopStyle> rgstopstyle;
    private List<AfterRgend> after_rgend;
    private List<NoRouteDrive> noroute_drive;

    public GpsUserEvtData() {
    }

    /**
     * Returns the stored list itself, so adding to it changes this object's state; the other
     * getters behave the same way.
     */
    public List<GetOffRoute> getGetOffRoute() {
        return this.getoffroute;
    }

    public List<NoRouteDrive> getNoRouteDrv() {
        return this.noroute_drive;
    }

    public List<SpeedLimitPassStyle> getSpeedLimitPassStyle() {
        return this.speedlimitpassstyle;
    }

    public List<StandStill> getStandStill() {
        return this.standstill;
    }

    public List<SuddenStart> getSuddenStart() {
        return this.suddenstart;
    }

    public List<SuddenStop> getSuddenStop() {
        return this.suddenstop;
    }

    public void setGetOffRoute(List<GetOffRoute> getoffroute) {
        this.getoffroute = getoffroute;
    }

    public void setListAfterRgend(List<AfterRgend> after_rgend) {
        this.after_rgend = after_rgend;
    }

    public void setListNoRouteDrv(List<NoRouteDrive> noroute_drive) {
        this.noroute_drive = noroute_drive;
    }

    public void setListRgStopStyle(List<RgStopStyle> rgstopstyle) {
        this.rgstopstyle = rgstopstyle;
    }

    public void setSpeedLimitPassStyle(List<SpeedLimitPassStyle> speedlimitpassstyle) {
        this.speedlimitpassstyle = speedlimitpassstyle;
    }

    public void setStandStill(List<StandStill> standstill) {
        this.standstill = standstill;
    }

    public void setSuddenStart(List<SuddenStart> suddenstart) {
        this.suddenstart = suddenstart;
    }

    public void setSuddenStop(List<SuddenStop> suddenstop) {
        this.suddenstop = suddenstop;
    }

    /**
     * Stores all eight lists exactly as given, nulls included; passing an empty list instead of
     * null makes the matching getter return an empty list.
     */
    public GpsUserEvtData(List<SpeedLimitPassStyle> speedlimitpassstyle, List<SuddenStart> suddenstart, List<SuddenStop> suddenstop, List<StandStill> standstill, List<GetOffRoute> getoffroute, List<RgStopStyle> rgstopstyle, List<AfterRgend> after_rgend, List<NoRouteDrive> noroute_drive) {
        this.speedlimitpassstyle = speedlimitpassstyle;
        this.suddenstart = suddenstart;
        this.suddenstop = suddenstop;
        this.standstill = standstill;
        this.getoffroute = getoffroute;
        this.rgstopstyle = rgstopstyle;
        this.after_rgend = after_rgend;
        this.noroute_drive = noroute_drive;
    }
}
