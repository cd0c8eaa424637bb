package kr.cyretro.atlansmart.MgrConfig;

import app.miravio.LaneInfo;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.STRUCT.GpsSample;
import kr.cyretro.atlansmart.STRUCT.RouteData;
import kr.cyretro.atlansmart.STRUCT.RouteList;
import kr.cyretro.atlansmart.SVC.HighwayInfo;
import kr.cyretro.atlansmart.SVC.MapHeader;
import kr.cyretro.atlansmart.SVC.NavState;
import kr.cyretro.atlansmart.jni.Natives;
import settings.SettingsManager;

/**
 * Reads navigation data from the native layer through numbered request codes. Every buffer is
 * little-endian, and the native side writes straight into each buffer's backing array.
 */
public class MgrConfig {

    final byte[] m_outszDirName;

    public boolean m_bFixMapMatching;

    private static final int GetReRouteFlag = 166;
    private static final int GetIsRestArea = 20;
    private static final int GetRouteGuideServiceDataSlotWptMBR = 110;
    private static final int GetRouteAllVertexWorldPoint = 108;
    private static final int GetMapMatchInfo = 8;
    private static final int GetHighwayInfo = 4;
    public static final int GetMappersID = 122;

    private final ByteBuffer bufGetReRouteFlag;

    public final HighwayInfo m_stHighwayInfo;

    public final NavState m_stRGServiceData;
    public NavState[] m_stRGServiceDataSlot;
    public NavState[] m_stRGServiceDataSlotAA;

    public final GpsSample m_MapMatchInfo;

    /**
     * Fixed layout of 13720 bytes: 4 ints (16), directory name (128), facility count (4), 100
     * facility records of 90 bytes (9000), section count (4), 50 section records (4500), status
     * (4) and link count (4). That leaves 60 bytes, so at most 15 links fit.
     */
    public void GetHighwayInfo()
    {

        Charset charset = StandardCharsets.UTF_8;
        ByteBuffer bufReadFile =ByteBuffer.allocate(13720);
        bufReadFile.order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer bufReadString =ByteBuffer.allocate(128);
        bufReadString.order(ByteOrder.LITTLE_ENDIAN);


        bufReadFile.clear();
        // The native call fills the array without moving the buffer position, so reading has to
        // start again from 0.
        Natives.JNIMgrConfig(null, GetHighwayInfo, bufReadFile.array());
        bufReadFile.position(0);

        byte[] bufDir = new byte[128];
        int decodeAt = 0;
        m_stHighwayInfo.roadInfo[0] = bufReadFile.getInt();
        m_stHighwayInfo.roadInfo[1] = bufReadFile.getInt();
        m_stHighwayInfo.positionInfo[0] = bufReadFile.getInt();
        m_stHighwayInfo.positionInfo[1] = bufReadFile.getInt();

        byte[] byteArray = new byte[128];
        bufReadFile.get(byteArray, 0, 128);
        // copy at most 127 bytes of the zero-terminated directory name
        for (; decodeAt < 127; decodeAt++) {
            byte b = byteArray[decodeAt];
            if (b == 0) {
                break;
            }
            bufDir[decodeAt] = b;
        }


        // decodeAt stops at 127, so this terminator always lands inside the 128-byte array, even
        // for a name with no zero byte.
        bufDir[decodeAt] = 0;

        boolean bIsReadDir = false;
        // The comparison includes the terminator, so a new name that is a prefix of the stored one
        // still counts as changed. m_outszDirName is indexed up to decodeAt, so it needs at least
        // decodeAt + 1 bytes.
        for (int i=0; i<=decodeAt; i++) {
            if(bufDir[i] != m_outszDirName[i]) {
                bIsReadDir = true;
                break;
            }
        }

        // The string is decoded only when the name bytes differ, so an unchanged name keeps the
        // existing dirName object.
        if (bIsReadDir) {
            bufReadString.clear();
            bufReadString.put(byteArray, 0, decodeAt);
            bufReadString.flip();
            if (decodeAt > 0) {
                CharBuffer buffer = charset.decode(bufReadString);
                m_stHighwayInfo.dirName = buffer.toString();
            } else
                m_stHighwayInfo.dirName = "";


            // Copying decodeAt + 1 bytes stores the terminator too, which the next comparison
            // depends on.
            System.arraycopy(bufDir, 0, m_outszDirName, 0, decodeAt + 1);
        }

        m_stHighwayInfo.facilityCount = bufReadFile.getInt();

        // All 100 slots are read whatever facilityCount says, because each later field sits at a
        // fixed offset.
        for (int i=0; i<100; i++) {
            m_stHighwayInfo.facilities[i].id = bufReadFile.getInt();
            m_stHighwayInfo.facilities[i].type = bufReadFile.getInt();
            m_stHighwayInfo.facilities[i].distance = bufReadFile.getInt();
            m_stHighwayInfo.facilities[i].x = bufReadFile.getInt();
            m_stHighwayInfo.facilities[i].y = bufReadFile.getInt();
            m_stHighwayInfo.facilities[i].time = bufReadFile.getInt();
            m_stHighwayInfo.facilities[i].flag = bufReadFile.getInt();
            for (int j = 0; j < 9; j++) {
                // Masking reads the short as unsigned, so 0xFFFF becomes 65535 and not -1.
                m_stHighwayInfo.facilities[i].nameCodes[j] = (int)(bufReadFile.getShort() & 0xFFFF);
            }

            m_stHighwayInfo.facilities[i].value = bufReadFile.getInt();
            for (int j = 0; j < 10; j++) {
                m_stHighwayInfo.facilities[i].subNameCodes[j] = (int)(bufReadFile.getShort() & 0xFFFF);
            }

            for (int j = 0; j < 10; j++) {
                m_stHighwayInfo.facilities[i].extNameCodes[j] = (int)(bufReadFile.getShort() & 0xFFFF);
            }
        }

        m_stHighwayInfo.sectionCount = bufReadFile.getInt();
        // As with facilities, all 50 section slots are read so that status and the links stay at
        // fixed offsets.
        for (int i=0; i<50; i++) {
            m_stHighwayInfo.sections[i].id = bufReadFile.getInt();
            m_stHighwayInfo.sections[i].type = bufReadFile.getInt();
            m_stHighwayInfo.sections[i].distance = bufReadFile.getInt();
            m_stHighwayInfo.sections[i].x = bufReadFile.getInt();
            m_stHighwayInfo.sections[i].y = bufReadFile.getInt();
            m_stHighwayInfo.sections[i].time = bufReadFile.getInt();
            m_stHighwayInfo.sections[i].flag = bufReadFile.getInt();
            for (int j = 0; j < 9; j++) {
                m_stHighwayInfo.sections[i].nameCodes[j] = (int)(bufReadFile.getShort() & 0xFFFF);
            }

            m_stHighwayInfo.sections[i].value = bufReadFile.getInt();
            for (int j = 0; j < 10; j++) {
                m_stHighwayInfo.sections[i].subNameCodes[j] = (int)(bufReadFile.getShort() & 0xFFFF);
            }

            for (int j = 0; j < 10; j++) {
                m_stHighwayInfo.sections[i].extNameCodes[j] = (int)(bufReadFile.getShort() & 0xFFFF);
            }
        }

        m_stHighwayInfo.status = bufReadFile.getInt();
        m_stHighwayInfo.linkCount = bufReadFile.getInt();
        // Each link takes 4 of the last 60 bytes. A linkCount above 15 runs past the buffer, and
        // the links array must have room for linkCount entries.
        for(int i = 0; i < m_stHighwayInfo.linkCount; i++) {
            m_stHighwayInfo.links[i] = bufReadFile.getInt();
        }
    }

    /**
     * Only a native result of exactly 1 counts as a rest area; any other value gives false.
     */
    public boolean GetIsRestArea() {

        ByteBuffer bufReadFile =ByteBuffer.allocate(4*1);
        bufReadFile.order(ByteOrder.LITTLE_ENDIAN);

        bufReadFile.clear();
        Natives.JNIMgrConfig(null, GetIsRestArea, bufReadFile.array());

        int ret = bufReadFile.getInt();

        if (ret == 1) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Reads the 88-byte map-match record. When sequence is 1, the fix flag is set and saved only
     * on its first change from false to true, and only with gpsMode 3, a gps or fused last
     * location, and simulation mode not 1.
     */
    public void GetMapMatchInfo() {
        ByteBuffer bufReadFile =ByteBuffer.allocate(88);
        bufReadFile.order(ByteOrder.LITTLE_ENDIAN);

        Natives.JNIMgrConfig(null, GetMapMatchInfo, bufReadFile.array());

        m_MapMatchInfo.readFromBuffer( bufReadFile );

        if (m_MapMatchInfo.sequence  == 1) {
            if(SettingsManager.getInstance().getSettings().gpsMode.value == 3) {
                if(AppState.getInstance().getLastLocation() != null) {
                    if (AppState.getInstance().getLastLocation().getProvider().equals("gps") || AppState.getInstance().getLastLocation().getProvider().equals("fused")) {
                        if (GetSimulationMode() != 1 && !m_bFixMapMatching) {
                            m_bFixMapMatching = true;
                            SaveConfigData();
                        }
                    }
                }

            }
        }
    }

    /**
     * Same read as GetMapMatchInfo, but the gpsMode and simulation-mode checks are skipped before
     * the fix flag is set.
     */
    public void GetMapMatchInfoAA() {
        ByteBuffer bufReadFile =ByteBuffer.allocate(88);
        bufReadFile.order(ByteOrder.LITTLE_ENDIAN);

        Natives.JNIMgrConfig(null, GetMapMatchInfo, bufReadFile.array());

        m_MapMatchInfo.readFromBuffer( bufReadFile );

        if (m_MapMatchInfo.sequence  == 1) {
            if(AppState.getInstance().getLastLocation() != null) {
                if (AppState.getInstance().getLastLocation().getProvider().equals("gps") || AppState.getInstance().getLastLocation().getProvider().equals("fused")) {
                    if (!m_bFixMapMatching) {
                        m_bFixMapMatching = true;
                        SaveConfigData();
                    }

                }
            }
        }
    }

    /**
     * Sends i as a 4-byte int and reads the answer as an 8-byte little-endian long.
     */
    public long GetMappersID(int i){
        ByteBuffer bufReadFile =ByteBuffer.allocate(4*1);
        ByteBuffer bufWriteFile =ByteBuffer.allocate(8);
        bufReadFile.order(ByteOrder.LITTLE_ENDIAN);
        bufWriteFile.order(ByteOrder.LITTLE_ENDIAN);

        bufReadFile.clear();
        bufWriteFile.clear();
        bufReadFile.putInt(i);
        Natives.JNIMgrConfig(bufReadFile.array(), GetMappersID, bufWriteFile.array());


        return bufWriteFile.getLong();
    }

    public final RouteList newLaneGuidance;

    /**
     * Two-phase read: request 0 returns the byte size, then request 1 fills a buffer of that size.
     */
    public void GetNewLaneInfo() {

        int dataSize = GetNewLaneInfoDataSize();
        ByteBuffer buffer = ByteBuffer.allocate(dataSize);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(0);
        // A size of 0 returns before request 1, so newLaneGuidance keeps what it already held.
        if(dataSize <= 0) return;
        Natives.JNINewLaneData(null, 1, buffer.array());
        newLaneGuidance.count = buffer.getInt();
        for(int i=0; i<newLaneGuidance.count; i++) {
            RouteData routeData = new RouteData();
            routeData.count = buffer.getInt();
            routeData.index = buffer.getInt();
            routeData.flags = buffer.getInt();

            // flags is used here as the number of step records in this segment.
            for(int j=0; j<routeData.flags; j++) {
                LaneInfo stepInfo = new LaneInfo();

                stepInfo.setLinkId(buffer.getInt());
                stepInfo.setType(buffer.getInt());
                stepInfo.setDistance(buffer.getInt());
                stepInfo.setAngle(buffer.getInt());
                ArrayList<Integer> laneCounts = new ArrayList<>();
                ArrayList<Integer> laneInfos = new ArrayList<>();
                ArrayList<Integer> laneArrows = new ArrayList<>();
                // The number of (count, info, arrow) int triples read is whatever getLaneCount()
                // reports after the four setters above, so the buffer layout must agree with it.
                for(int k=0; k<stepInfo.getLaneCount(); k++) {
                    laneCounts.add(buffer.getInt());
                    laneInfos.add(buffer.getInt());
                    laneArrows.add(buffer.getInt());
                }

                stepInfo.setLaneCounts(laneCounts);
                stepInfo.setLaneInfos(laneInfos);
                stepInfo.setLaneArrows(laneArrows);
                routeData.points.add(stepInfo);
            }
            // Segments are appended and this method does not clear them, so repeated calls add to
            // the existing list.
            newLaneGuidance.segments.add(routeData);
        }
    }
    public int GetNewLaneInfoDataSize() {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.position(0);
        Natives.JNINewLaneData(null, 0, buffer.array());
        return buffer.getInt();
    }

    /**
     * Reuses one shared buffer, so clear and position reset have to come before every native call.
     */
    public void GetReRouteFlag() {
        bufGetReRouteFlag.clear();
        bufGetReRouteFlag.order(ByteOrder.LITTLE_ENDIAN);
        bufGetReRouteFlag.position(0);

        Natives.JNIMgrConfig(null, GetReRouteFlag, bufGetReRouteFlag.array());

        bufGetReRouteFlag.position(0);
        // The flag goes into the singleton's m_stDriveInfo, not necessarily into this instance.
        MgrConfig.getInstance().m_stDriveInfo.reRouteInfo.flag = bufGetReRouteFlag.getInt();
    }
    /**
     * Rebuilds bounds from the route vertices: one count request, then one 8-byte (x, y) request
     * per vertex index.
     */
    public void GetRouteAllVertexWorldPoint() {

        ByteBuffer bufReadFile =ByteBuffer.allocate(4);
        bufReadFile.order(ByteOrder.LITTLE_ENDIAN);
        bufReadFile.position(0);

        ByteBuffer bufvetexcount =ByteBuffer.allocate(4);
        bufvetexcount.order(ByteOrder.LITTLE_ENDIAN);
        bufvetexcount.position(0);

        ByteBuffer bufvetex = ByteBuffer.allocate(8);
        bufvetex.order(ByteOrder.LITTLE_ENDIAN);
        bufvetex.position(0);

        if(m_stRGServiceData.offset != 0) {
            Arrays.fill( m_stRGServiceData.bounds, null );
        }

        bufvetexcount.clear();
        bufvetexcount.position(0);

        // vertex count request
        Natives.JNIMgrConfig(bufReadFile.array(), GetRouteAllVertexWorldPoint - 1, bufvetexcount.array());

        // offset holds the vertex count. For example, a count of 3 gives three calls with indices
        // 0, 1 and 2 and a bounds array of length 3.
        m_stRGServiceData.offset = bufvetexcount.getInt();

        m_stRGServiceData.bounds = new GeoPoint[m_stRGServiceData.offset];

        for (int i = 0; i < m_stRGServiceData.offset; i++) {

            bufvetex.clear();
            bufReadFile.clear();
            bufReadFile.putInt(i);
            Natives.JNIMgrConfig(bufReadFile.array(), GetRouteAllVertexWorldPoint, bufvetex.array());
            int x = bufvetex.getInt();
            int y = bufvetex.getInt();

            m_stRGServiceData.bounds[i] =  new GeoPoint(x,y);
        }

    }

    public void GetRouteGuideServiceData() {
        ByteBuffer bufReadFile =ByteBuffer.allocate(4*1*1);//응답 결과 4byte
        bufReadFile.order(ByteOrder.LITTLE_ENDIAN);
        bufReadFile.clear();

        ByteBuffer mapHeaderMbr =ByteBuffer.allocate(4*4);
        mapHeaderMbr.order(ByteOrder.LITTLE_ENDIAN);

        // Request code 112 returns 16 bytes: the lower x, y and then the upper x, y.
        Natives.JNIMgrConfig(null, GetRouteGuideServiceDataSlotWptMBR+2, mapHeaderMbr.array());

        mapHeaderMbr.position(0);

        int ll_x = (int)mapHeaderMbr.getInt();
        int ll_y = (int)mapHeaderMbr.getInt();
        int ur_x = (int)mapHeaderMbr.getInt();
        int ur_y = (int)mapHeaderMbr.getInt();

        m_stRGServiceData.lowerBound	= 	new GeoPoint(ll_x, ll_y);
        m_stRGServiceData.upperBound  =     new GeoPoint(ur_x, ur_y);

        // The buffer position stays at 0 after the native write, so entryCount reads the first 4
        // bytes.
        Natives.JNIMgrConfig(null, 6, bufReadFile.array());
        bufReadFile.position(0);
        m_stRGServiceData.entryCount  = bufReadFile.getInt();

        bufReadFile.clear();
        Natives.JNIMgrConfig(null, 11, bufReadFile.array());

        bufReadFile.position(0);
        m_stRGServiceData.phase = bufReadFile.getInt();

        //맵헤더
        ByteBuffer GetHeaderQueueItemIdx=ByteBuffer.allocate(4);
        GetHeaderQueueItemIdx.order(ByteOrder.LITTLE_ENDIAN);
        GetHeaderQueueItemIdx.clear();


        ByteBuffer mapHeader=ByteBuffer.allocate(676);
        mapHeader.order(ByteOrder.LITTLE_ENDIAN);
        mapHeader.clear();
        if(m_stRGServiceData.headers != null ) Arrays.fill(m_stRGServiceData.headers, null);
        m_stRGServiceData.headers = null;

        // An entryCount of 0 gives an empty array and skips the loop.
        m_stRGServiceData.headers = new MapHeader[m_stRGServiceData.entryCount];

        for (int i=0; i<m_stRGServiceData.entryCount; i++) {
            mapHeader.clear();
            GetHeaderQueueItemIdx.clear();
            GetHeaderQueueItemIdx.putInt(i);
            Natives.JNIMgrConfig(GetHeaderQueueItemIdx.array(), 7, mapHeader.array());

            // Every slot gets a MapHeader, so none is null. When the leading flag is 0, the header
            // keeps its default fields.
            m_stRGServiceData.headers[i] = new MapHeader();

            int isRead =mapHeader.getInt();
            if (isRead == 1)//1 = read, 0 = no read
            {
                m_stRGServiceData.headers[i].read(mapHeader);
            }
        }
    }

    /**
     * Refreshes entry count, phase and map headers for one slot. idxSlot must be a valid index
     * into the array, and the AA route-summary flag selects which native entry point answers.
     */
    public void GetRouteGuideServiceDataSlot(int idxSlot, NavState[] arrayRgServiceDataSlot) {
        ByteBuffer bufSlot=ByteBuffer.allocate(4);
        bufSlot.order(ByteOrder.LITTLE_ENDIAN);
        bufSlot.clear();

        ByteBuffer bufResult= ByteBuffer.allocate(4);
        bufResult.order(ByteOrder.LITTLE_ENDIAN);
        bufResult.clear();


        bufSlot.putInt(idxSlot);

        if(RouteManager.m_bIsStartRouteSummaryGuideFromAA){
            Natives.JNIMgrConfigAA(bufSlot.array(), 55, bufResult.array());
        }else{
            Natives.JNIMgrConfig(bufSlot.array(), 55, bufResult.array());
        }

        bufResult.position(0);

        arrayRgServiceDataSlot[idxSlot].entryCount = bufResult.getInt();

        bufResult.clear();
        if(RouteManager.m_bIsStartRouteSummaryGuideFromAA){
            Natives.JNIMgrConfigAA(bufSlot.array(), 56, bufResult.array());
        }else{
            Natives.JNIMgrConfig(bufSlot.array(), 56, bufResult.array());
        }
        bufResult.position(0);

        arrayRgServiceDataSlot[idxSlot].phase =	bufResult.getInt();



        //맵헤더
        ByteBuffer GetHeaderQueueItemIdx=ByteBuffer.allocate(8);
        GetHeaderQueueItemIdx.order(ByteOrder.LITTLE_ENDIAN);
        GetHeaderQueueItemIdx.clear();


        ByteBuffer mapHeader=ByteBuffer.allocate(676);
        mapHeader.order(ByteOrder.LITTLE_ENDIAN);
        mapHeader.clear();
        if(arrayRgServiceDataSlot[idxSlot].headers != null ) Arrays.fill(arrayRgServiceDataSlot[idxSlot].headers, null);
        arrayRgServiceDataSlot[idxSlot].headers = null;

        arrayRgServiceDataSlot[idxSlot].headers  = new MapHeader[arrayRgServiceDataSlot[idxSlot].entryCount ];
        for (int i=0; i< arrayRgServiceDataSlot[idxSlot].entryCount; i++)  {
            mapHeader.clear();
            GetHeaderQueueItemIdx.clear();
            // The header request carries two ints, the slot index then the item index, which is
            // why this buffer is 8 bytes.
            GetHeaderQueueItemIdx.putInt(idxSlot);
            GetHeaderQueueItemIdx.putInt(i);

            if(RouteManager.m_bIsStartRouteSummaryGuideFromAA){
                Natives.JNIMgrConfigAA(GetHeaderQueueItemIdx.array(), 57, mapHeader.array());
            }else{
                Natives.JNIMgrConfig(GetHeaderQueueItemIdx.array(), 57, mapHeader.array());
            }

            arrayRgServiceDataSlot[idxSlot].headers[i] = new  MapHeader();

            int isRead =mapHeader.getInt();
            if (isRead == 1) //1 = read, 0 = no read
            {
                arrayRgServiceDataSlot[idxSlot].headers[i].read(mapHeader);
            }
        }
    }

    /**
     * iWayPoint is both the native request argument and the index into m_stRGServiceDataSlot, so
     * it must be within that array.
     */
    public void GetRouteGuideServiceDataSlotWptMBR(int iWayPoint) {
        ByteBuffer mbr =ByteBuffer.allocate(4);
        mbr.order(ByteOrder.LITTLE_ENDIAN);

        ByteBuffer bufreadDATA =ByteBuffer.allocate(4*4);//경유지 MBR ll,ur x,y좌표 16byte
        bufreadDATA.order(ByteOrder.LITTLE_ENDIAN);


        mbr.putInt(iWayPoint);
        Natives.JNIMgrConfig(mbr.array(),GetRouteGuideServiceDataSlotWptMBR, bufreadDATA.array());

        bufreadDATA.position(0);

        int ll_x = (int)bufreadDATA.getInt();
        int ll_y = (int)bufreadDATA.getInt();
        int ur_x = (int)bufreadDATA.getInt();
        int ur_y = (int)bufreadDATA.getInt();

        m_stRGServiceDataSlot[iWayPoint].lowerBound = 	new GeoPoint(ll_x, ll_y);
        m_stRGServiceDataSlot[iWayPoint].upperBound  =     new GeoPoint(ur_x, ur_y);

    }

    /**
     * Same as GetRouteGuideServiceDataSlotWptMBR, but it asks the AA native entry point and writes
     * into m_stRGServiceDataSlotAA.
     */
    public void GetRouteGuideServiceDataSlotWptMBRAA(int iWayPoint) {
        ByteBuffer mbr =ByteBuffer.allocate(4);
        mbr.order(ByteOrder.LITTLE_ENDIAN);

        ByteBuffer bufreadDATA =ByteBuffer.allocate(4*4);//경유지 MBR ll,ur x,y좌표 16byte
        bufreadDATA.order(ByteOrder.LITTLE_ENDIAN);


        mbr.putInt(iWayPoint);
        Natives.JNIMgrConfigAA(mbr.array(),GetRouteGuideServiceDataSlotWptMBR, bufreadDATA.array());

        bufreadDATA.position(0);

        int ll_x = (int)bufreadDATA.getInt();
        int ll_y = (int)bufreadDATA.getInt();
        int ur_x = (int)bufreadDATA.getInt();
        int ur_y = (int)bufreadDATA.getInt();

        m_stRGServiceDataSlotAA[iWayPoint].lowerBound = 	new GeoPoint(ll_x, ll_y);
        m_stRGServiceDataSlotAA[iWayPoint].upperBound  =     new GeoPoint(ur_x, ur_y);

    }

}
