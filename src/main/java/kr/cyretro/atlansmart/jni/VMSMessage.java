/*
 * Holds the latest VMS guidance as static state fed by two entry points. getVMSMessage records one
 * message with its provider, event code and distance class. getVMSSummaryMessage records a list of
 * events with distances, types, coordinates and TPEG ids, plus a summary of two counts. Both
 * return at once in simulation mode 1 and set IsGuideReady only when they end with a non-empty
 * StrMessage; once past the input checks, both call VmsGuideView.getInstance(). EventGuideType
 * tells the two apart: it holds 1 to 3 after a single message and 0 after a summary. An exception
 * in either method is caught and clears StrMessage, and the getters hand back the static arrays
 * themselves.
 */
package kr.cyretro.atlansmart.jni;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.ObClass.VmsGuideView;
import kr.cyretro.atlansmart.Utils.AppLog;
import kr.cyretro.atlansmart.AppState;

public class VMSMessage {
    private static VMSMessage singleton = null;
    private static String StrMessage;
    /**
     * Holds an R.string resource id for the event label, not text; 0 until the first accepted
     * message.
     */
    private static int StrMessageType = 0;
    /**
     * 0 after a summary, otherwise the DistanceNum of the last accepted single message.
     */
    private static int EventGuideType = 0;
    private static int EventType = 0;
    private static int ProviderCd = 0;
    /**
     * Comma-split parts of the summary text; element 0 becomes StrMessage after a summary.
     */
    private static String[] VMSMsg;
    private static String VMSAllMsg;
    private static String StrSummaryMessage;
    private static int[] VMSDist;
    private static int[] VMSType;
    /**
     * Boxed Double arrays, so indices skipped by the filter in getVMSSummaryMessage stay null
     * here, while VMSDist, VMSType and VMSTpegID hold 0 there.
     */
    private static Double[] VMSPoiX;
    private static Double[] VMSPoiY;
    private static long[] VMSTpegID;
    /**
     * Set only when a summary is accepted; single messages leave it untouched.
     */
    private static int VMSCount = 0;
    private static boolean IsGuideReady = false;

    public static VMSMessage getInstance() {
        if (singleton == null) {
            synchronized (VMSMessage.class) {
                if (singleton == null) {
                    singleton = new VMSMessage();
                }
            }
        }
        return singleton;
    }

    public static void getResponseServerForVMS(int res) {
        MgrConfig.getInstance().m_nIsResVMS = res;
    }

    /**
     * Needs a non-null message and a positive provider, code and distance class; otherwise it logs
     * and returns without touching the view.
     */
    private static void getVMSMessage(byte[] Msg, int provider_id, int vms_code, int DistanceNum) {
        try{
            if(MgrConfig.getInstance().GetSimulationMode() == 1) return;

            if(Msg != null && provider_id > 0 && vms_code > 0 && DistanceNum > 0) {
                // new String uses the platform default charset, and trim also strips trailing NUL
                // padding because it drops every char at or below the space character.
                String StrMSG = new String(Msg).trim();

                // Classes 1 and 2 pick the label from the same provider and code table and keep
                // the text as sent; class 3 treats the text as a distance in km; any other class
                // keeps the earlier StrMessage.
                switch (DistanceNum) {
                    case 1:
                        // Example: provider 1 with code 14 selects vms_eventtype_reverse_sc,
                        // provider 2 with code 19 selects vms_eventtype_flooding_sisul, and an
                        // unlisted pair such as provider 3 with code 7 falls back to
                        // vms_eventtype_defalut.
                        if (provider_id == 3) {
                            if (vms_code == 1) {
                                StrMessageType = R.string.vms_eventtype_congestion_ex;
                            } else if (vms_code == 2) {
                                StrMessageType = R.string.vms_eventtype_accident_ex;
                            } else if (vms_code == 3) {
                                StrMessageType = R.string.vms_eventtype_construction_ex;
                            } else {
                                StrMessageType = R.string.vms_eventtype_defalut;
                            }
                        } else if (provider_id == 2) {
                            if (vms_code == 2) {
                                StrMessageType = R.string.vms_eventtype_accident_sisul;
                            } else if (vms_code == 3) {
                                StrMessageType = R.string.vms_eventtype_construction_sisul;
                            } else if (vms_code == 19){
                                StrMessageType = R.string.vms_eventtype_flooding_sisul;
                            } else {
                                StrMessageType = R.string.vms_eventtype_defalut;
                            }
                        } else if (provider_id == 1) {
                            if (vms_code == 5) {
                                StrMessageType = R.string.vms_eventtype_block_sc;
                            } else if (vms_code == 9) {
                                StrMessageType = R.string.vms_eventtype_sudden_stop_sc;
                            } else if (vms_code == 10) {
                                StrMessageType = R.string.vms_eventtype_stop_sc;
                            } else if (vms_code == 14) {
                                StrMessageType = R.string.vms_eventtype_reverse_sc;
                            } else if (vms_code == 26) {
                                StrMessageType = R.string.vms_eventtype_low_speed_sc;
                            } else if (vms_code == 27) {
                                StrMessageType = R.string.vms_eventtype_tunnel_sc;
                            } else {
                                StrMessageType = R.string.vms_eventtype_defalut;
                            }
                        } else{
                            StrMessageType = R.string.vms_eventtype_defalut;
                        }

                        StrMessage = StrMSG;
                        break;
                    case 2:
                        if (provider_id == 3) {
                            if (vms_code == 1) {
                                StrMessageType = R.string.vms_eventtype_congestion_ex;
                            } else if (vms_code == 2) {
                                StrMessageType = R.string.vms_eventtype_accident_ex;
                            } else if (vms_code == 3) {
                                StrMessageType = R.string.vms_eventtype_construction_ex;
                            } else {
                                StrMessageType = R.string.vms_eventtype_defalut;
                            }
                        } else if (provider_id == 2) {
                            if (vms_code == 2) {
                                StrMessageType = R.string.vms_eventtype_accident_sisul;
                            } else if (vms_code == 3) {
                                StrMessageType = R.string.vms_eventtype_construction_sisul;
                            } else if (vms_code == 19){
                                StrMessageType = R.string.vms_eventtype_flooding_sisul;
                            } else {
                                StrMessageType = R.string.vms_eventtype_defalut;
                            }
                        } else if (provider_id == 1) {
                            if (vms_code == 5) {
                                StrMessageType = R.string.vms_eventtype_block_sc;
                            } else if (vms_code == 9) {
                                StrMessageType = R.string.vms_eventtype_sudden_stop_sc;
                            } else if (vms_code == 10) {
                                StrMessageType = R.string.vms_eventtype_stop_sc;
                            } else if (vms_code == 14) {
                                StrMessageType = R.string.vms_eventtype_reverse_sc;
                            } else if (vms_code == 26) {
                                StrMessageType = R.string.vms_eventtype_low_speed_sc;
                            } else if (vms_code == 27) {
                                StrMessageType = R.string.vms_eventtype_tunnel_sc;
                            } else {
                                StrMessageType = R.string.vms_eventtype_defalut;
                            }
                        } else{
                            StrMessageType = R.string.vms_eventtype_defalut;
                        }

                        StrMessage = StrMSG;
                        break;
                    case 3:
                        StrMessageType = R.string.vms_eventtype_defalut;

                        // The text must be a whole number: "7" yields "약 7 km 전방 정체가 풀립니다", "12"
                        // yields "10km 이상 정체 예상", and "7.5" throws NumberFormatException, which
                        // the catch turns into an empty StrMessage.
                        if (Integer.parseInt(StrMSG) < 10) {
                            StrMessage = "약 " + StrMSG + " km 전방 정체가 풀립니다";
                        } else {
                            StrMessage = "10km 이상 정체 예상";
                        }

                        break;
                    default:

                        break;
                }

                // Provider, code and distance class are copied only with a non-empty message, so
                // empty text leaves the earlier values and the ready flag unchanged.
                if(!StrMessage.equals("")){
                    EventGuideType = DistanceNum;
                    EventType = vms_code;
                    ProviderCd = provider_id;

                    IsGuideReady = true;
                }
            }else{
                AppLog.logDebugTagged("getVMSMessage" , "null");
                return;
            }

            // Reached on every call that passed the input checks, even when the message came out
            // empty.
            VmsGuideView.getInstance();

        }catch (Exception ex){
            // Only StrMessage is reset; the type fields and IsGuideReady keep whatever was set
            // before the throw.
            StrMessage = "";
        }
    }

    /**
     * IntVMSMsg carries two counts, the five event arrays are parallel and indexed per event, Msg
     * is one comma-separated text, and VMSCnt is the event count. Each event array must hold at
     * least VMSCnt entries, or the loop throws and the catch clears StrMessage.
     */
    private static void getVMSSummaryMessage(int[] IntVMSMsg, int[] VMSDistance, int[] VMSEventType, double[] VMSEventX, double[] VMSEventY, double[] VMSEventTpegID, byte[] Msg, int VMSCnt) {
        try{
            if(MgrConfig.getInstance().GetSimulationMode() == 1) return;

            // IntVMSMsg[0] counts 사고 (accidents) and IntVMSMsg[1] counts 작업 (work). When both are
            // 0 the arrays are left as they were and the ready check below is skipped.
            if (IntVMSMsg[0] > 0 || IntVMSMsg[1] > 0) {
                if(VMSDistance != null && VMSEventType != null && VMSEventX != null && VMSEventY != null && VMSEventTpegID != null && Msg != null) {
                    // All six arrays are replaced, not merged, so a new summary discards every
                    // event kept from the previous one.
                    VMSDist = new int[VMSCnt];
                    VMSType = new int[VMSCnt];
                    VMSPoiX = new Double[VMSCnt];
                    VMSPoiY = new Double[VMSCnt];
                    VMSTpegID = new long[VMSCnt];
                    VMSMsg = new String[VMSCnt];
                    VMSAllMsg = new String(Msg).trim();

                    for(int i = 0 ; i < VMSCnt ; i++) {
                        // An event is copied only when distance, type, both coordinates and TPEG
                        // id are all positive; a rejected index keeps its default value.
                        if(VMSDistance[i] > 0 && VMSEventType[i] > 0 && VMSEventX[i] > 0 && VMSEventY[i] > 0 && VMSEventTpegID[i] > 0 && VMSAllMsg != null) {
                            VMSDist[i] = VMSDistance[i];
                            VMSType[i] = VMSEventType[i];
                            VMSPoiX[i] = VMSEventX[i];
                            VMSPoiY[i] = VMSEventY[i];
                            // The cast drops any fraction of the id that arrives as a double.
                            VMSTpegID[i] = (long) VMSEventTpegID[i];
                            // Splits the whole text again for each accepted event; the result does
                            // not depend on i, so VMSMsg can end up longer or shorter than VMSCnt.
                            VMSMsg = VMSAllMsg.split(",");
                        }
                    }

                    // Example: counts 2 and 1 give "사고 2건 · 작업 1건", counts 2 and 0 give "사고 2건",
                    // and counts 0 and 1 give "작업 1건".
                    if(IntVMSMsg[0] > 0 && IntVMSMsg[1] == 0){
                        StrSummaryMessage = "사고 " + IntVMSMsg[0] + "건";
                    } else if(IntVMSMsg[0] == 0 && IntVMSMsg[1] > 0){
                        StrSummaryMessage = "작업 " + IntVMSMsg[1] + "건";
                    } else if(IntVMSMsg[0] > 0 && IntVMSMsg[1] > 0){
                        StrSummaryMessage = "사고 " + IntVMSMsg[0] + "건" + " · " + "작업 " + IntVMSMsg[1] + "건";
                    } else{
                        StrSummaryMessage = "";
                    }
                    // With VMSCnt 0 and no split, VMSMsg has no element 0, so this throws and the
                    // catch clears StrMessage.
                    StrMessage = VMSMsg[0];
                }else{
                    AppLog.logDebugTagged("getVMSSummaryMessage" , "null");
                    return;
                }
            }

            // When both counts are 0 the block above is skipped and this test also fails, so
            // count, guide type, flag and label stay as they were.
            if((IntVMSMsg[0] > 0 || IntVMSMsg[1] > 0) && !StrMessage.equals("")){
                VMSCount = VMSCnt;
                EventGuideType = 0;
                IsGuideReady = true;
                // A summary always uses the default label resource, unlike single messages.
                StrMessageType = R.string.vms_eventtype_defalut;
            }

            // Reached even when both counts are 0, so the view singleton is touched without new
            // data.
            VmsGuideView.getInstance();

        }catch (Exception ex){
            StrMessage = "";
        }
    }

    public String getStrSummaryMessage() {
        return StrSummaryMessage;
    }

    public String getStrMessage() {
        return StrMessage;
    }

    public int getStrMessageType() {
        return StrMessageType;
    }

    public int getVMSCount() {
        return VMSCount;
    }

    public int[] getVMSDist() {
        return VMSDist;
    }

    public int[] getVMSType() {
        return VMSType;
    }

    public Double[] getVMSPoiX() {
        return VMSPoiX;
    }

    public Double[] getVMSPoiY() {
        return VMSPoiY;
    }

    public long[] getVMSTpegID() {
        return VMSTpegID;
    }

    public String[] getVMSMsg() {
        return VMSMsg;
    }

    public int getEventGuideType() {
        return EventGuideType;
    }

    public int getEventType() {
        return EventType;
    }

    public int getProviderCd() {
        return ProviderCd;
    }

    public boolean getIsGuideReady(){
        return IsGuideReady;
    }

    public void setIsGuideReady(boolean isGuideReady){
        IsGuideReady = isGuideReady;
    }
}
