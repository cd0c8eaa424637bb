package kr.cyretro.atlansmart.MgrConfig;
import android.location.Location;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import kr.cyretro.atlansmart.Debug.RouteGuidanceLogger;
import kr.cyretro.atlansmart.STRUCT.NavStep;
import kr.cyretro.atlansmart.SVC.DriveInfo2;
import kr.cyretro.atlansmart.SVC.GuideEntry;
import kr.cyretro.atlansmart.SVC.RoadLink;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AppConfig;
import kr.cyretro.atlansmart.jni.Natives;

/**
 * Copies native navigation state into the Java objects m_stDriveInfo and m_GpsInfo by asking
 * Natives.JNIMgrConfig for a fixed-layout little-endian byte record. The integer passed with each
 * call selects which record is returned.
 */
public class MgrConfig {
    static private final int GetDriveInfo = 0;

    static private final int GetGPSInfo = 2;
    /**
     * Public, unlike the other codes, and used as the selector passed to the native call in
     * GetFlagHeight.
     */
    public static final int GetFlagHeight = 133;

    public final DriveInfo2 m_stDriveInfo;
    public final NavStep m_GpsInfo;

    final byte[] m_roadnameBuf;
    final byte[] m_startPosnameBuf;
    final byte[] m_goalPosnameBuf;
    final byte[] m_crossnameBuf;
    final byte[] m_facilitynameBuf;
    final byte[] m_fardirnameBuf;
    final byte[] m_neardirnameBuf;
    final byte[] m_outroadnameBuf;
    final byte[] m_SpecialMentBuf;

    public void GetDriveInfo() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(3000);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        byte[] road_tmp = new byte[64];
        byte[] start_tmp = new byte[128];
        byte[] Special_tmp = new byte[512];

        ByteBuffer road_bbuf, start_bbuf, special_bbuf;

        // 도로명을 받기 위한 buffer변수 설정
        road_bbuf = ByteBuffer.allocate(64);
        road_bbuf.order(ByteOrder.LITTLE_ENDIAN);

        int i = 0;
        int j = 0;
        boolean flag = false;

        // 출발지, 목적지를 받기 위한 buffer변수 설정
        start_bbuf = ByteBuffer.allocate(128);
        start_bbuf.order(ByteOrder.LITTLE_ENDIAN);
        special_bbuf = ByteBuffer.allocate(512);
        special_bbuf.order(ByteOrder.LITTLE_ENDIAN);

        // Every name below is decoded with this one charset.
        Charset charset = MgrConfigGlobal.getInstance().charset;

        // null-terminated copies of the names just read; a name is decoded again only when
        // it differs from the cached one
        byte[] road_cmp = new byte[64];
        byte[] cross_cmp = new byte[128];
        byte[] start_cmp = new byte[128];
        byte[] Special_cmp = new byte[512];

        byteBuffer.clear();
        // The native call fills the backing array directly. The buffer's position is still 0, so
        // the reads start at the first byte.
        Natives.JNIMgrConfig(null, GetDriveInfo, byteBuffer.array());

        // Every read below must match the native record byte for byte, in order and width, all
        // little-endian. Adding, dropping or reordering one read shifts every later field. Reading
        // past 3000 bytes throws BufferUnderflowException.
        m_stDriveInfo.a = byteBuffer.getInt();
        m_stDriveInfo.b = byteBuffer.getInt();
        // Each RoadLink takes 7 ints plus one per element of e, so the lengths of c and e must
        // match the native layout.
        for (RoadLink obj : m_stDriveInfo.c) {
            obj.a = byteBuffer.getInt();
            obj.b = byteBuffer.getInt();
            obj.c.setX(byteBuffer.getInt());
            obj.c.setY(byteBuffer.getInt());
            obj.d = byteBuffer.getInt();
            for (i = 0; i < obj.e.length; i++) {
                obj.e[i] = byteBuffer.getInt();
            }
            obj.f = byteBuffer.getInt();
            obj.g = byteBuffer.getInt();
        }
        m_stDriveInfo.d = byteBuffer.getInt();
        m_stDriveInfo.e.a = byteBuffer.getInt();
        m_stDriveInfo.e.b = byteBuffer.getInt();
        for (i = 0; i < m_stDriveInfo.e.c.length; i++) {
            m_stDriveInfo.e.c[i] = byteBuffer.getInt();
        }
        byteBuffer.get(road_tmp, 0, 64);
        // The slot is 64 bytes, but at most 63 are scanned, so i ends as the name length (0 to 63)
        // and index i always has room for the terminator, even when the slot has no NUL.
        for (i = 0; i < 63; i++) {
            if (road_tmp[i] == 0)
                break;
            road_cmp[i] = road_tmp[i];
        }
        road_cmp[i] = 0;
        flag = false;
        // The compare runs through index i, which covers the terminator, so a name that is only
        // shorter still counts as changed. For example, cached "ABC\0" and new "AB\0" differ at
        // index 2 (0 against 'C').
        for (j = 0; j <= i; j++) {
            if (road_cmp[j] != m_roadnameBuf[j]) {
                flag = true;
                break;
            }
        }
        if (flag == true) {
            road_bbuf.clear();
            road_bbuf.put(road_tmp, 0, i);
            road_bbuf.flip();

            // An empty name is stored as "" without decoding. If the cache already starts with a
            // terminator, flag stays false and the field keeps whatever it held.
            if (i > 0) {
                m_stDriveInfo.e.d = charset.decode(road_bbuf).toString();
            } else {
                m_stDriveInfo.e.d = "";
            }
            // Copies the terminator too (i + 1 bytes, up to 64), so the cache must be at least as
            // long as its slot. The same holds for the 128- and 512-byte caches below.
            System.arraycopy(road_cmp, 0, m_roadnameBuf, 0, i + 1);
        }
        m_stDriveInfo.e.e = byteBuffer.getInt();
        m_stDriveInfo.f.a = byteBuffer.getInt();
        m_stDriveInfo.f.b = byteBuffer.getInt();
        m_stDriveInfo.f.c = byteBuffer.getInt();
        m_stDriveInfo.f.d = byteBuffer.getInt();
        m_stDriveInfo.f.e = byteBuffer.getInt();
        m_stDriveInfo.f.f = byteBuffer.getInt();
        m_stDriveInfo.f.g = byteBuffer.getInt();
        m_stDriveInfo.f.h = byteBuffer.getInt();
        m_stDriveInfo.f.i = byteBuffer.getInt();
        m_stDriveInfo.f.j = byteBuffer.getInt();
        m_stDriveInfo.f.k = byteBuffer.getInt();
        m_stDriveInfo.f.l = byteBuffer.getInt();




        byteBuffer.get(start_tmp,0,128);
        for (i = 0;i < 127;i++){
            if (start_tmp[i] == 0)
                break;
            start_cmp[i] = start_tmp[i];
        }
        start_cmp[i] = 0;
        flag = false;
        for (j = 0;j <= i;j++){
            if (start_cmp[j] != m_startPosnameBuf[j]){
                flag = true;
                break;
            }
        }
        if (flag == true){
            // The buffer is reused, so it is cleared before each put and flipped before each
            // decode. Otherwise the decode would start after the copied bytes.
            start_bbuf.clear();
            start_bbuf.put(start_tmp,0,i);
            start_bbuf.flip();

            if (i> 0) {

                m_stDriveInfo.f.m = charset.decode(start_bbuf).toString();
            }else {
                m_stDriveInfo.f.m = "";
            }
            System.arraycopy(start_cmp, 0, m_startPosnameBuf, 0, i + 1);
        }

        byteBuffer.get(start_tmp,0,128);
        for (i = 0;i < 127;i++){
            if (start_tmp[i] == 0)
                break;
            start_cmp[i] = start_tmp[i];
        }
        start_cmp[i] = 0;
        flag = false;
        for (j = 0;j <= i;j++){
            if (start_cmp[j] != m_goalPosnameBuf[j]){
                flag = true;
                break;
            }
        }
        if (flag == true){
            start_bbuf.clear();
            start_bbuf.put(start_tmp,0,i);
            start_bbuf.flip();

            if (i> 0) {

                m_stDriveInfo.f.n = charset.decode(start_bbuf).toString();
            }else {
                m_stDriveInfo.f.n = "";
            }
            System.arraycopy(start_cmp, 0, m_goalPosnameBuf, 0, i + 1);
        }
        m_stDriveInfo.f.o.setX(byteBuffer.getInt());
        m_stDriveInfo.f.o.setY(byteBuffer.getInt());
        m_stDriveInfo.f.p.setX(byteBuffer.getInt());
        m_stDriveInfo.f.p.setY(byteBuffer.getInt());
        m_stDriveInfo.f.q = byteBuffer.getInt();
        m_stDriveInfo.f.r = byteBuffer.getInt();
        m_stDriveInfo.f.s = byteBuffer.getInt();
        m_stDriveInfo.f.t = byteBuffer.getInt();
        m_stDriveInfo.f.u = byteBuffer.getInt();
        m_stDriveInfo.f.v = byteBuffer.getInt();
        m_stDriveInfo.f.w = byteBuffer.getInt();
        m_stDriveInfo.f.x = byteBuffer.getInt();
        m_stDriveInfo.g = byteBuffer.getInt();
        m_stDriveInfo.h = byteBuffer.getInt();
        m_stDriveInfo.i = byteBuffer.getInt();
        // Each GuideEntry takes 10 ints (40 bytes). The length of j fixes how many entries are
        // consumed.
        for (GuideEntry obj : m_stDriveInfo.j) {
            obj.a = byteBuffer.getInt();
            obj.b.setX(byteBuffer.getInt());
            obj.b.setY(byteBuffer.getInt());
            obj.c = byteBuffer.getInt();
            obj.d = byteBuffer.getInt();
            obj.e = byteBuffer.getInt();
            obj.f = byteBuffer.getInt();
            obj.g = byteBuffer.getInt();
            obj.h = byteBuffer.getInt();
            obj.i = byteBuffer.getInt();
        }
        m_stDriveInfo.k = byteBuffer.getInt();
        m_stDriveInfo.l = byteBuffer.getInt();
        m_stDriveInfo.m.a = byteBuffer.getInt();
        m_stDriveInfo.m.b = byteBuffer.getInt();
        m_stDriveInfo.m.c = byteBuffer.getDouble();
        m_stDriveInfo.m.d = byteBuffer.getInt();
        m_stDriveInfo.m.f = byteBuffer.getInt();
        // The native value is an int in thousandths, for example 12345 becomes 12.345.
        m_stDriveInfo.m.e = byteBuffer.getInt() / 1000.0;
        m_stDriveInfo.n.a = byteBuffer.getInt();
        m_stDriveInfo.n.b = byteBuffer.getInt();
        m_stDriveInfo.n.c = byteBuffer.getInt();
        m_stDriveInfo.n.d = byteBuffer.getInt();
        m_stDriveInfo.n.e = byteBuffer.getInt();
        m_stDriveInfo.n.f = byteBuffer.getInt();
        m_stDriveInfo.n.g = byteBuffer.getInt();
        m_stDriveInfo.o.a = byteBuffer.getInt();
        m_stDriveInfo.o.b = byteBuffer.getInt();
        m_stDriveInfo.o.c = byteBuffer.getInt();
        m_stDriveInfo.o.d.setX(byteBuffer.getInt());
        m_stDriveInfo.o.d.setY(byteBuffer.getInt());
        m_stDriveInfo.o.e = byteBuffer.getInt();
        m_stDriveInfo.p.a = byteBuffer.getInt();
        m_stDriveInfo.p.b = byteBuffer.getInt();
        m_stDriveInfo.p.c = byteBuffer.getInt();
        m_stDriveInfo.p.d = byteBuffer.getInt();
        m_stDriveInfo.p.e = byteBuffer.getInt();
        m_stDriveInfo.p.f = byteBuffer.getInt();
        m_stDriveInfo.p.g = byteBuffer.getInt();
        m_stDriveInfo.p.h = byteBuffer.getInt();
        m_stDriveInfo.p.i = byteBuffer.getInt();
        m_stDriveInfo.p.j = byteBuffer.getInt();
        m_stDriveInfo.p.k = byteBuffer.getInt();
        m_stDriveInfo.q.a.setX(byteBuffer.getInt());
        m_stDriveInfo.q.a.setY(byteBuffer.getInt());
        m_stDriveInfo.q.b = byteBuffer.getInt();
        for (i = 0; i < 2; i++) m_stDriveInfo.q.c[i] = byteBuffer.getInt();
        for (i = 0; i < 2; i++) m_stDriveInfo.q.d[i] = byteBuffer.getInt();
        for (i = 0; i < 2; i++) m_stDriveInfo.q.e[i] = byteBuffer.getInt();
        for (i = 0; i < 2; i++) m_stDriveInfo.q.f[i] = byteBuffer.getInt();
        // Reads 2 rows of 6 ints, row by row, so q.g must be at least 2 by 6.
        for (i = 0; i < 2; i++) for (j = 0; j < 6; j++) m_stDriveInfo.q.g[i][j] = byteBuffer.getInt();
        m_stDriveInfo.q.h = byteBuffer.getInt();
        // start_tmp and cross_cmp are shared by the four names that follow. This is correct only
        // because each one is rewritten up to its own terminator before it is compared.
        byteBuffer.get(start_tmp,0,128);
        for (i = 0;i < 127;i++){
            if (start_tmp[i] == 0)
                break;
            cross_cmp[i] = start_tmp[i];
        }
        cross_cmp[i] = 0;
        flag = false;
        for (j = 0;j <= i;j++){
            if (cross_cmp[j] != m_crossnameBuf[j]){
                flag = true;
                break;
            }
        }
        if (flag == true){
            start_bbuf.clear();
            start_bbuf.put(start_tmp,0,i);
            start_bbuf.flip();

            if (i> 0) {

                m_stDriveInfo.r.a = charset.decode(start_bbuf).toString();
            }else {
                m_stDriveInfo.r.a = "";
            }
            System.arraycopy(cross_cmp, 0, m_crossnameBuf, 0, i + 1);
        }

        byteBuffer.get(start_tmp,0,128);
        for (i = 0;i < 127;i++){
            if (start_tmp[i] == 0)
                break;
            cross_cmp[i] = start_tmp[i];
        }
        cross_cmp[i] = 0;
        flag = false;
        for (j = 0;j <= i;j++){
            if (cross_cmp[j] != m_facilitynameBuf[j]){
                flag = true;
                break;
            }
        }
        if (flag == true){
            start_bbuf.clear();
            start_bbuf.put(start_tmp,0,i);
            start_bbuf.flip();

            if (i> 0) {

                m_stDriveInfo.r.b = charset.decode(start_bbuf).toString();
            }else {
                m_stDriveInfo.r.b = "";
            }
            System.arraycopy(cross_cmp, 0, m_facilitynameBuf, 0, i + 1);
        }


        byteBuffer.get(start_tmp,0,128);
        for (i = 0;i < 127;i++){
            if (start_tmp[i] == 0)
                break;
            cross_cmp[i] = start_tmp[i];
        }
        cross_cmp[i] = 0;
        flag = false;
        for (j = 0;j <= i;j++){
            if (cross_cmp[j] != m_fardirnameBuf[j]){
                flag = true;
                break;
            }
        }
        if (flag == true){
            start_bbuf.clear();
            start_bbuf.put(start_tmp,0,i);
            start_bbuf.flip();

            if (i> 0) {

                m_stDriveInfo.r.c = charset.decode(start_bbuf).toString();
            }else {
                m_stDriveInfo.r.c = "";
            }
            System.arraycopy(cross_cmp, 0, m_fardirnameBuf, 0, i + 1);
        }

        byteBuffer.get(start_tmp,0,128);
        for (i = 0;i < 127;i++){
            if (start_tmp[i] == 0)
                break;
            cross_cmp[i] = start_tmp[i];
        }
        cross_cmp[i] = 0;
        flag = false;
        for (j = 0;j <= i;j++){
            if (cross_cmp[j] != m_neardirnameBuf[j]){
                flag = true;
                break;
            }
        }
        if (flag == true){
            start_bbuf.clear();
            start_bbuf.put(start_tmp,0,i);
            start_bbuf.flip();

            if (i> 0) {

                m_stDriveInfo.r.d = charset.decode(start_bbuf).toString();
            }else {
                m_stDriveInfo.r.d = "";
            }
            System.arraycopy(cross_cmp, 0, m_neardirnameBuf, 0, i + 1);
        }

        m_stDriveInfo.s.a = byteBuffer.getInt();
        m_stDriveInfo.s.b = byteBuffer.getInt();
        for (i = 0; i < 3; i++) m_stDriveInfo.s.c[i] = byteBuffer.getInt();
        byteBuffer.get(road_tmp, 0, 64);
        for (i = 0; i < 63; i++) {
            if (road_tmp[i] == 0) break;
            road_cmp[i] = road_tmp[i];
        }
        road_cmp[i] = 0;
        flag = false;
        for (j = 0; j <= i; j++) {
            if (road_cmp[j] != m_outroadnameBuf[j]) {
                flag = true;
                break;
            }
        }
        if (flag == true) {
            road_bbuf.clear();
            road_bbuf.put(road_tmp, 0, i);
            road_bbuf.flip();

            if (i > 0) {
                m_stDriveInfo.s.d = charset.decode(road_bbuf).toString();
            } else {
                m_stDriveInfo.s.d = "";
            }
            System.arraycopy(road_cmp, 0, m_outroadnameBuf, 0, i + 1);
        }
        m_stDriveInfo.s.e = byteBuffer.getInt();
        m_stDriveInfo.t.a = byteBuffer.getInt();
        m_stDriveInfo.t.b = byteBuffer.getInt();
        m_stDriveInfo.t.c = byteBuffer.getInt();
        m_stDriveInfo.t.d = byteBuffer.getInt();
        m_stDriveInfo.t.e = byteBuffer.getInt();
        m_stDriveInfo.t.f = byteBuffer.getInt();
        m_stDriveInfo.t.g = byteBuffer.getInt();
        m_stDriveInfo.t.h = byteBuffer.getInt();
        m_stDriveInfo.t.i = byteBuffer.getInt();
        m_stDriveInfo.t.j = byteBuffer.getInt();
        m_stDriveInfo.t.k.setX(byteBuffer.getInt());
        m_stDriveInfo.t.k.setY(byteBuffer.getInt());
        m_stDriveInfo.u.a = byteBuffer.getInt();
        m_stDriveInfo.u.b = byteBuffer.getInt();
        m_stDriveInfo.u.c = byteBuffer.getInt();
        m_stDriveInfo.u.d = byteBuffer.getInt();
        for (i = 0; i < 10; i++) m_stDriveInfo.u.e[i] = byteBuffer.getInt();
        for (i = 0; i < 10; i++) m_stDriveInfo.u.f[i] = byteBuffer.getInt();
        m_stDriveInfo.v.a = byteBuffer.getInt();
        m_stDriveInfo.v.b = byteBuffer.getInt();
        m_stDriveInfo.v.c = byteBuffer.getDouble();
        m_stDriveInfo.v.d = byteBuffer.getDouble();
        byteBuffer.get(Special_tmp, 0, 512);
        // The roles are swapped here: j holds the length (0 to 511) and i walks the compare. The
        // rules are the same as for the shorter names.
        for (j = 0; j < 511; j++) {
            if (Special_tmp[j] == 0) break;
            Special_cmp[j] = Special_tmp[j];
        }
        Special_cmp[j] = 0;
        flag = false;
        for (i = 0; i <= j; i++) {
            if (Special_cmp[i] != m_SpecialMentBuf[i]) {
                flag = true;
                break;
            }
        }
        if (flag == true) {
            special_bbuf.clear();
            special_bbuf.put(Special_tmp, 0, j);
            special_bbuf.flip();

            if (j > 0) {
                m_stDriveInfo.v.e = charset.decode(special_bbuf).toString();
            } else {
                m_stDriveInfo.v.e = "";
            }
            System.arraycopy(Special_cmp, 0, m_SpecialMentBuf, 0, j + 1);
        }

        // Runs only after every field of this read has been stored, so the log sees one consistent
        // record.
        RouteGuidanceLogger.INSTANCE.logRouteStatus();

    }

    public float GetFlagHeight(){
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        // Only 4 bytes are read, as one little-endian float.
        Natives.JNIMgrConfig(null,GetFlagHeight,byteBuffer.array());
        return byteBuffer.getFloat();
    }

    public void GetGPSInfo() {
        // 60 bytes is exactly the record read below: four doubles (32 bytes) and seven ints (28
        // bytes).
        ByteBuffer byteBuffer = ByteBuffer.allocate(60);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        byteBuffer.clear();
        Natives.JNIMgrConfig(null, GetGPSInfo, byteBuffer.array());

        byteBuffer.position(0);
        // All fields are stored whether or not the pause check below passes.
        m_GpsInfo.a = byteBuffer.getDouble();
        m_GpsInfo.b = byteBuffer.getDouble();
        m_GpsInfo.c = byteBuffer.getInt();
        m_GpsInfo.d = byteBuffer.getInt();
        m_GpsInfo.e = byteBuffer.getDouble();
        m_GpsInfo.f = byteBuffer.getInt();
        m_GpsInfo.g = byteBuffer.getInt();
        m_GpsInfo.h = byteBuffer.getDouble();
        m_GpsInfo.i = byteBuffer.getInt();
        m_GpsInfo.j = byteBuffer.getInt();
        m_GpsInfo.k = byteBuffer.getInt();

// GPS 통신 정지 상태
        if (AppConfig.isPaused) {
//GPS정보 설정
            {
                // The shared Location is created on first use, then overwritten field by field
                // rather than replaced.
                if (AppState.getInstance().getLocation() == null){
                    AppState.getInstance().setLocation(new Location("gps"));
                }
                // The int is widened to the long that setTime expects.
                AppState.getInstance().getLocation().setTime(m_GpsInfo.i);
                // a is taken as longitude and b as latitude, so swapping these reads moves the
                // position.
                AppState.getInstance().getLocation().setLongitude(m_GpsInfo.a);
                AppState.getInstance().getLocation().setLatitude(m_GpsInfo.b);
                AppState.getInstance().getLocation().setBearing(m_GpsInfo.d);
                // Dividing by 3.6 converts km/h to m/s, for example 36 becomes 10.
                AppState.getInstance().getLocation().setSpeed((float) (m_GpsInfo.c / 3.6f));
                AppState.getInstance().getLocation().setProvider("gps");
            }
        }

    }


}
