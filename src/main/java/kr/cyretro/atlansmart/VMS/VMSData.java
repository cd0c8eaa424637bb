/*
 * Holds the most recent VMS reply in one shared instance and exposes its fields by event index.
 * SearchVMS stores each successful response with setVMSInfo and then reads events 0 through
 * getVMSCnt() - 1, so the count and the list must agree.
 */
package kr.cyretro.atlansmart.VMS;

import gsondata.VMSInfo;

public class VMSData {

    private static VMSData singleton;
    private VMSInfo vmsInfo;

    public static VMSData getInstance() {
        if (singleton == null) {
            synchronized (VMSData.class) {
                if (singleton == null) {
                    singleton = new VMSData();

                }
            }
        }
        return singleton;
    }

    public VMSData() {
        vmsInfo = new VMSInfo();
    }

    /**
     * Replaces the whole reply, so readers afterwards see only the new events.
     */
    public void setVMSInfo(VMSInfo vmsinfo){
        vmsInfo = vmsinfo;
    }

    public String getResultCode(){
        return vmsInfo.resultCode;
    }

    public String getResultMsg(){
        return vmsInfo.resultMsg;
    }

    /**
     * Returns the count reported in the reply, not the list size; the index getters throw
     * IndexOutOfBoundsException if a caller loops past the end of a shorter list.
     */
    public int getVMSCnt(){
        return vmsInfo.vmsInfo.vmsCnt;
    }

    public String getEventCoordX(int idx)
    {
        return vmsInfo.vmsInfo.vmsList.get(idx).coordX;
    }

    public String getEventCoordY(int idx)
    {
        return vmsInfo.vmsInfo.vmsList.get(idx).coordY;
    }

    public String getEventTitle(int idx){
        return vmsInfo.vmsInfo.vmsList.get(idx).eventTitle;
    }

    public String getEventLinkId(int idx)
    {
        return vmsInfo.vmsInfo.vmsList.get(idx).linkId;
    }

    /**
     * Returns the mainCause field, which the filters in SearchVMS parse as a number.
     */
    public String getEventType(int idx){
        return vmsInfo.vmsInfo.vmsList.get(idx).mainCause;
    }

    public String getEventID(int idx){
        return vmsInfo.vmsInfo.vmsList.get(idx).eventId;
    }

    public String getEventVer(int idx){
        return vmsInfo.vmsInfo.vmsList.get(idx).eventVer;
    }

    public String getProviderCd(int idx){
        return vmsInfo.vmsInfo.vmsList.get(idx).providerCd;
    }

    public String getRoadNo(int idx){
        return vmsInfo.vmsInfo.vmsList.get(idx).roadNo;
    }

    public String getInciType(int idx){
        return vmsInfo.vmsInfo.vmsList.get(idx).inciType;
    }

    public String getInciSubType(int idx){
        return vmsInfo.vmsInfo.vmsList.get(idx).inciSubType;
    }
}
