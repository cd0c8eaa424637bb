/*
 * Fetches VMS events for the links ahead on the route and hands the ones worth announcing to
 * native code. searchVMS first writes the route's link ids into the shared VMSReqInfo and sends an
 * asynchronous request. The callback stores the reply in the VMSData singleton and walks its
 * events twice with the same filter: once to count them, once to pack each into a little-endian
 * record. Native code thus receives, in order, a clear, the count, one record per accepted event
 * and two closing commands. With the VMSDebugging preference on, the accepted events and the
 * request URL are also written to a timestamped text file.
 */
package kr.cyretro.atlansmart.VMS;

import android.os.Environment;

import gsondata.VMSInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.atlan.AtlanPaths;
import app.network.MapServiceApi;
import app.network.ServiceFactory;

import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.jni.Natives;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jetbrains.annotations.NotNull;

public class SearchVMS {

    /**
     * Command codes passed as the second argument of Natives.JNIVMSVoiceData; VMS_COUNT and
     * VMS_EVENT_INFO carry a byte payload, while the other three are always sent with a null
     * array.
     */
    private static final int VMS_COUNT = 0;
    private static final int VMS_EVENT_INFO = 1;
    private static final int SET_EXPRESSWAY_INDEX = 2;
    private static final int SET_GUIDE_INDEX_N_VOICE_POSSIBLE = 3;
    private static final int VMS_CLEAR = 4;

    /**
     * Builds the comma-separated link id list for the request from the route table, starting at
     * the currently matched link index and running up to scale. A key equal to the one before it
     * is skipped, so keys 10,10,11,10 read from index 0 give "10,11,10". If the matched index is
     * already at or past scale, the list is empty. The result overwrites VMSReqInfo.linkId, which
     * searchVMS reads right after.
     */
    private void setLinkIds()
    {
        int nStartID = 0;
        nStartID = MgrConfig.getInstance().m_stDriveInfo.matchLink.linkIndex;

        int nCurID = 0;

        StringBuilder sbLinkID = new StringBuilder();

        for(int nIndex = nStartID; nIndex < MgrConfig.getInstance().m_stRGServiceData.scale;nIndex++ )
        {
            // The first index is always appended; testing it first keeps keys[nCurID - 1] from
            // reading before the start, which would be index -1 when nStartID is 0.
            nCurID = nIndex;

            // consecutive duplicate link ids are sent only once
            if( ( nCurID == nStartID )
                    || MgrConfig.getInstance().m_stRGServiceData.table.keys[ nCurID - 1 ]  !=  MgrConfig.getInstance().m_stRGServiceData.table.keys[ nCurID] )
            {
                // The comma goes only between entries, so the string never starts or ends with
                // one.
                if( sbLinkID.length() > 0 )
                {
                    sbLinkID.append(",");
                }

                sbLinkID.append(MgrConfig.getInstance().m_stRGServiceData.table.keys[ nCurID ]);

            }
        }
        VMSReqInfo.getInstance().linkId = sbLinkID.toString();

    }

    /**
     * Maps the provider string to the integer written into each native record: SC gives 1, S gives
     * 2, E gives 3 and anything else 0. Callers pass only non-empty codes, since a switch on a
     * null String throws NullPointerException.
     */
    private int providerCodeOf(String providerCd)
    {
        int providerCode = 0;

        switch(providerCd)
        {
            case "SC":
                providerCode = 1;
                break;
            case "S":
                providerCode = 2;
                break;
            case "E":
                providerCode = 3;
                break;
            default:
                providerCode = 0;
                break;
        }

        return providerCode;
    }

    /**
     * Treats null and the empty string alike; it is used to reject events that lack a required
     * field before any field is parsed.
     */
    private boolean isEmptyString(String item)
    {
        if((item == null) || (item.equals(""))) return true;
        else return false;
    }

    /**
     * Filter for provider E, accepting types 1, 2 and 3. Event types arrive as decimal text, so
     * they are parsed as double and truncated: "2.0" counts as 2. Text that is not a number throws
     * NumberFormatException, which the catch in onResponse turns into a clear.
     */
    private boolean isExEvent(String eventType)
    {
        int nEventType = (int)Double.parseDouble(eventType);
        if((nEventType == 1)
                || (nEventType == 2)
                || (nEventType == 3))
            return true;
        else return false;
    }

    /**
     * Filter for provider S: types 2 and 3 pass outright, and type 19 passes only with incident
     * type "05" and subtype 117, 118 or 119. The empty checks come before equals because the
     * incident fields can be null.
     */
    private boolean isSisulEvent(String eventType, String inci_type, String inci_subtype)
    {
        int nEventType = (int)Double.parseDouble(eventType);
        if((nEventType == 2)
                || (nEventType == 3))
            return true;

        if(nEventType == 19) {
            if((!isEmptyString(inci_type))
                    && (!isEmptyString(inci_subtype)))
            {
                if(inci_type.equals("05")) {
                    if((inci_subtype.equals("117"))
                            || (inci_subtype.equals("118"))
                            || (inci_subtype.equals("119")))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Filter for provider SC, accepting types 5, 9, 10, 14, 26 and 27 after the same truncating
     * parse.
     */
    private boolean isSafeCarEvent(String eventType)
    {
        int nEventType = (int)Double.parseDouble(eventType);
        if((nEventType == 5)
                || (nEventType == 14)
                || (nEventType == 9)
                || (nEventType == 10)
                || (nEventType == 26)
                || (nEventType == 27))
            return true;
        else return false;
    }

    /**
     * Starts the request and returns at once; every native update happens later in onResponse.
     * Exceptions raised while building or enqueuing the call are swallowed and onFailure does
     * nothing, so a failed request leaves native state and the request flags as they were.
     */
    public void searchVMS()
    {
        try
        {
            // Must run before the call is built, because the request takes linkId from the same
            // VMSReqInfo instance.
            setLinkIds();

            VMSReqInfo vmsReqInfo = VMSReqInfo.getInstance();

            Call<VMSInfo> call = ServiceFactory.createService(MgrConfig.getInstance().VMSServerUrl)
                    .requestVmsInfo(MgrConfig.getInstance().VMSServiceUrl,
                            vmsReqInfo.authNo,
                            vmsReqInfo.reqType,
                            vmsReqInfo.linkId,
                            vmsReqInfo.serviceTag);

            call.enqueue(new Callback<VMSInfo>()
            {
                @Override
                public void onResponse(@NotNull Call<VMSInfo> call, @NotNull Response<VMSInfo> response)
                {
                    VMSInfo vmsInfo = response.body();

                    try{
                        if (response.isSuccessful() && vmsInfo != null)
                        {
                            VMSData.getInstance().setVMSInfo(vmsInfo);

                            // The flags are set as soon as a usable body arrives and before
                            // filtering, so they change even when no event is accepted or a later
                            // step throws.
                            MgrConfig.getInstance().m_nIsResVMS = 1;
                            MgrConfig.getInstance().m_nIsReqVMS = false;

                            if(VMSData.getInstance().getVMSCnt() > 0)
                            {
                                int nCount = 0;

                                // Clear
                                Natives.JNIVMSVoiceData(null, VMS_CLEAR);

                                // The first pass only counts. Its filter must stay identical to
                                // the one in the records loop below, because the count sent to
                                // native code has to equal the number of records that follow it.
                                for(int k = 0; k < VMSData.getInstance().getVMSCnt(); k++) {
                                    // An event needs coordinates, title, type, link id and
                                    // provider; if any of them is null or empty, the event is
                                    // skipped without error.
                                    if((!isEmptyString(VMSData.getInstance().getEventCoordX(k)))
                                            && (!isEmptyString(VMSData.getInstance().getEventCoordY(k)))
                                            && (!isEmptyString(VMSData.getInstance().getEventTitle(k)))
                                            && (!isEmptyString(VMSData.getInstance().getEventType(k)))
                                            && (!isEmptyString(VMSData.getInstance().getEventLinkId(k)))
                                            && (!isEmptyString(VMSData.getInstance().getProviderCd(k)))) {
                                        if(VMSData.getInstance().getProviderCd(k).equals("E")) {
                                            if(isExEvent(VMSData.getInstance().getEventType(k))) nCount++;
                                        }
                                        else if(VMSData.getInstance().getProviderCd(k).equals("S")) {
                                            if(isSisulEvent(VMSData.getInstance().getEventType(k),
                                                    VMSData.getInstance().getInciType(k),
                                                    VMSData.getInstance().getInciSubType(k)))
                                                nCount++;
                                        }
                                        else if(VMSData.getInstance().getProviderCd(k).equals("SC")) {
                                            if(isSafeCarEvent(VMSData.getInstance().getEventType(k))) nCount++;

                                        }
                                    }
                                }

                                // Nothing was accepted, so native state stays just cleared and
                                // neither closing command is sent.
                                if(nCount == 0) return;

                                // Debug arrays sized to the accepted count; they are filled only
                                // while the VMSDebugging preference is on.
                                String eventVer[] = new String[nCount];
                                String eventId[] = new String[nCount];
                                String providerCd[] = new String[nCount];
                                String coordX[] = new String[nCount];
                                String coordY[] = new String[nCount];
                                String eventTitle[] = new String[nCount];
                                String roadNo[] = new String[nCount];
                                String linkId[] = new String[nCount];
                                String mainCause[] = new String[nCount];

                                // VMS Count
                                ByteBuffer buffer = ByteBuffer.allocate(4);
                                // Every native payload is little-endian; the count is a single
                                // 4-byte int.
                                buffer.order(ByteOrder.LITTLE_ENDIAN);
                                buffer.putInt(nCount);
                                Natives.JNIVMSVoiceData(buffer.array(), VMS_COUNT);
                                buffer.clear();

                                // for log
                                nCount = 0;

                                // One point is reused for every record; its x and y are read back
                                // right after they are set.
                                GeoPoint point = new GeoPoint();

                                // VMS Info
                                for(int n = 0; n < VMSData.getInstance().getVMSCnt(); n++) {
                                    if((!isEmptyString(VMSData.getInstance().getEventCoordX(n)))
                                            && (!isEmptyString(VMSData.getInstance().getEventCoordY(n)))
                                            && (!isEmptyString(VMSData.getInstance().getEventTitle(n)))
                                            && (!isEmptyString(VMSData.getInstance().getEventType(n)))
                                            && (!isEmptyString(VMSData.getInstance().getEventLinkId(n)))
                                            && (!isEmptyString(VMSData.getInstance().getProviderCd(n)))) {

                                        // The same acceptance test as the counting pass,
                                        // recomputed for each event.
                                        boolean isWrite = false;

                                        if(VMSData.getInstance().getProviderCd(n).equals("E")) {
                                            if(isExEvent(VMSData.getInstance().getEventType(n))) isWrite = true;
                                        }
                                        else if(VMSData.getInstance().getProviderCd(n).equals("S")) {
                                            if(isSisulEvent(VMSData.getInstance().getEventType(n),
                                                    VMSData.getInstance().getInciType(n),
                                                    VMSData.getInstance().getInciSubType(n)))
                                                isWrite = true;
                                        }
                                        else if(VMSData.getInstance().getProviderCd(n).equals("SC")) {
                                            if(isSafeCarEvent(VMSData.getInstance().getEventType(n))) isWrite = true;

                                        }

                                        if(isWrite) {
                                            // nCount, reset to zero above, now indexes the debug
                                            // arrays and ends equal to the number of logged
                                            // events, which writeVmsFile uses as its row count.
                                            if(AtlanSmart.prefs.getBoolean("VMSDebugging",false)) {
                                                eventVer[nCount] = VMSData.getInstance().getEventVer(n);
                                                eventId[nCount] = VMSData.getInstance().getEventID(n);
                                                providerCd[nCount] = VMSData.getInstance().getProviderCd(n);
                                                coordX[nCount] = VMSData.getInstance().getEventCoordX(n);
                                                coordY[nCount] = VMSData.getInstance().getEventCoordY(n);
                                                eventTitle[nCount] = VMSData.getInstance().getEventTitle(n);
                                                roadNo[nCount] = VMSData.getInstance().getRoadNo(n);
                                                linkId[nCount] = VMSData.getInstance().getEventLinkId(n);
                                                mainCause[nCount] = VMSData.getInstance().getEventType(n);
                                                nCount++;
                                            }

                                            // Length in bytes, not characters, under the default
                                            // charset (UTF-8 on Android): a 3-character Korean
                                            // title gives 9 bytes. The copy below encodes the
                                            // title the same way, so the length field and the
                                            // bytes agree.
                                            int nStringSize = VMSData.getInstance().getEventTitle(n).getBytes().length;
                                            // The coordinate text is scaled by 524288 (2^19) and
                                            // truncated toward zero, so 127.5 becomes 66846720.
                                            point.setX((int)(Double.parseDouble(VMSData.getInstance().getEventCoordX(n)) * 524288.0));
                                            point.setY((int)(Double.parseDouble(VMSData.getInstance().getEventCoordY(n)) * 524288.0));
                                            // event type, x, y, link id (double), provider code, title length, title bytes
                                            ByteBuffer info = ByteBuffer.allocate(nStringSize + 28);
                                            info.order(ByteOrder.LITTLE_ENDIAN);
                                            info.putInt((int)Double.parseDouble(VMSData.getInstance().getEventType(n)));
                                            info.putInt(point.getX());
                                            info.putInt(point.getY());
                                            // A link id longer than 10 characters is split on "/"
                                            // and only the first part is sent, so
                                            // "1234567890/1234567891" becomes 1234567890.0;
                                            // shorter ids are parsed whole.
                                            if(VMSData.getInstance().getEventLinkId(n).length() > 10) {
                                                String strTmp = VMSData.getInstance().getEventLinkId(n);
                                                String[] strArray = strTmp.split("/");
                                                info.putDouble(Double.parseDouble(strArray[0]));
                                            }
                                            else info.putDouble(Double.parseDouble(VMSData.getInstance().getEventLinkId(n)));

                                            info.putInt(providerCodeOf(VMSData.getInstance().getProviderCd(n)));

                                            info.putInt(nStringSize);
                                            info.put(VMSData.getInstance().getEventTitle(n).getBytes(), 0, nStringSize);
                                            // Each record is a separate native call, made after
                                            // the count and in the order the events appear in the
                                            // reply.
                                            Natives.JNIVMSVoiceData(info.array(), VMS_EVENT_INFO);
                                            info.clear();
                                        }
                                    }
                                }

                                // The logged URL repeats the request as server URL, service path
                                // and the query string from VMSReqInfo.toString.
                                if(AtlanSmart.prefs.getBoolean("VMSDebugging",false)) {
                                    String inPutUrl = MgrConfig.getInstance().VMSServerUrl;
                                    inPutUrl = inPutUrl + MgrConfig.getInstance().VMSServiceUrl + "?" + VMSReqInfo.getInstance().toString();
                                    writeVmsFile(inPutUrl, nCount, eventVer, eventId, providerCd, coordX, coordY, eventTitle, roadNo, linkId, mainCause);
                                }

                                // 고속도로 여부
                                if(MgrConfig.getInstance().m_stDriveInfo.roadInfo.roadType == 0) {
                                    // Sent only when the current road type is 0. The guide command
                                    // below is sent either way, and both come after all records.
                                    Natives.JNIVMSVoiceData(null, SET_EXPRESSWAY_INDEX);
                                }

                                // 가이드 순차 여부
                                Natives.JNIVMSVoiceData(null, SET_GUIDE_INDEX_N_VOICE_POSSIBLE);
                            }
                            else
                            {
                                // A reply whose count is zero clears the native list, so events
                                // from an earlier reply are not kept.
                                Natives.JNIVMSVoiceData(null, VMS_CLEAR);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // Drop any partial event set so the native count matches the records held.
                        Natives.JNIVMSVoiceData(null, VMS_CLEAR);
                    }
                }

                @Override
                public void onFailure(@NotNull Call<VMSInfo> call,
                                      @NotNull Throwable t) {
                }
            });
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Writes the request URL and the first nCount logged events, one bracketed line each, to a
     * file in the vms folder under the external files root. The name carries a timestamp with
     * one-second resolution and the writer truncates rather than appends, so two logs in the same
     * second end up as one file. Write failures only print a stack trace.
     */
    private void writeVmsFile(String inPutUrl, int nCount, String[] eventVer, String[] eventId, String[] providerCd,
                              String[] coordX, String[] coordY, String[] eventTitle, String[] roadNo, String[] linkId,
                              String[] mainCause) {

        StringBuilder result = new StringBuilder();
        result.append("<input>\n");
        result.append("[inputURL:" + inPutUrl + "]\n");
        result.append("<output>\n");
        for(int i = 0; i < nCount; i++) {
                result.append("[" + i + "]");
                result.append("[eventVer:" + eventVer[i] + ", eventId:" + eventId[i] + ", providerCd:" + providerCd[i]);
                result.append(", coordX:" + coordX[i] + ", coordY:" + coordY[i]);
                result.append(", eventTitle:" + eventTitle[i] + ", roadName:" + roadNo[i]);
                result.append(", linkId:" + linkId[i] + ", mainCause:" + mainCause[i] + "]\n");
        }
        long nowMillis = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time_stamp = sdf.format(new Date(nowMillis));
        File Dir = new File(AtlanPaths.externalFilesRootPath + "vms");
        if(!Dir.exists()){
            // mkdir creates only the vms folder itself, not any missing parent.
            Dir.mkdir();
        }
        String ext = Environment.getExternalStorageState();
        // The file is written only while external storage reports MEDIA_MOUNTED; otherwise the log
        // is dropped.
        if(ext.equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(AtlanPaths.externalFilesRootPath + "vms", "VMS정보" + time_stamp + ".txt");
            BufferedWriter bfw;
            try {
                bfw = new BufferedWriter(new FileWriter(file, false));
                bfw.write(result.toString());
                bfw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
