// Stand-in for the native engine libatlansmart (map renderer and route engine) under Robolectric:
// it draws nothing; it keeps what it is handed (GPS, course items, settings) and answers from it,
// and a route is the straight line between the course items: one link per leg (start, via points,
// goal), guided from the car's place on that line (the GPS fix laid onto it).
package kr.cyretro.shadows;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import kr.cyretro.atlansmart.jni.DataDBHelper;
import kr.cyretro.atlansmart.jni.Natives;
import kr.cyretro.server.Data;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(Natives.class)
public class ShadowNatives {
    // world units per degree, as the callers scale coordinates
    static final double WORLD = 524288.0;
    static final double EARTH_RADIUS_M = 6371000.0;
    // constant speed of a straight-line route, km/h
    static final double ROUTE_SPEED_KMH = 60.0;
    // the goal counts as reached this close, metres
    static final int ARRIVAL_M = 30;
    // guidance codes of the route's points: start, via point 1 (up to 16), goal
    static final int CODE_START = 300, CODE_VIA = 302, CODE_GOAL = 318;
    // simulation speeds, km/h, as the simulation panel labels them (x0.2 to x8 of 100 km/h)
    static final int[] SIM_SPEEDS = {20, 50, 100, 200, 400, 800};
    // safety points (stubs/server/engine/safety.tsv) count when this close to the route and are
    // told this far ahead (cameras on a route from nearer), metres; school zones reach this far round the school and are announced
    // this far before; a special announcement is made this close
    static final int ON_ROUTE_M = 50, AHEAD_M = 2000, CAMERA_M = 600, SCHOOL_ZONE_M = 300, SCHOOL_WARN_M = 500, MENT_M = 300;
    // distances at which the app's messages say the event lies ahead: floods and VMS events
    // (2 km, 1 km), road weather (3 km, 1 km, 300 m)
    static final int[] FLOOD_AT = {2000, 1000}, WEATHER_AT = {3000, 1000, 300};
    // how far from a drawn item a tap still picks it, pixels
    static final int HIT_PX = 40;
    static final Charset EUC_KR = Charset.forName("EUC-KR");

    // the server stand-in's data, the engine's own under engine/
    static final Path DATA = Paths.get("stubs/server");
    // highway facilities (stubs/server/engine/highway.tsv) by their type in the highway info:
    // interchange 2, junction 4, rest area 8
    static final List<String> FACILITY_KINDS = Arrays.asList("ic", "jc", "sa");

    // JNIMgrConfig: query code -> code of the setting it answers
    static final int[][] CONFIG_QUERIES = {{101, 141}, {166, 1}, {33, 34}, {142, 124}};
    // the settings block (code 3, MgrConfig.SetJNIConfiguration) ends with the floods caution
    // switches: warn while driving, then detour
    static final int SETTINGS_SIZE = 245, FLOODS_DRIVING_AT = SETTINGS_SIZE - 8;

    static class Place {
        int x, y, poiId, entCnt;
        byte[] name = new byte[0];
    }

    static Place start, goal;
    static List<Place> vias = new ArrayList<>();
    static boolean hasGps;
    static double gpsLon, gpsLat, gpsSpeed;
    static int gpsBearing, heading;
    static int[] lastFix;
    static long gpsTime;
    static double gpsAccuracy;
    static int gpsFixes;
    static Map<Integer, Integer> config = new HashMap<>();
    static int screenMode, screenModeAA;
    static MapView mapView = new MapView(), mapViewAA = new MapView();

    // what the map views were set to: zoom level, tilt, center, view rectangle, the viewport on the
    // screen (pixels); at level z one degree spans 2^z pixels, the center drawn mid-viewport; the map
    // match mode (0: the map follows the car, 1: moved off it) and the view type (4: the whole route)
    static class MapView {
        int zoom, centerX, centerY, left, top, width, height, guideDistance, matchMode, viewType;
        short level;
        float tilt;
        byte[] rect = new byte[16];

        double unitsPerPixel() {
            return Math.scalb(WORLD, -zoom);
        }

        int[] world(int sx, int sy) {
            return new int[]{(int) Math.round(centerX + (sx - left - width / 2.0) * unitsPerPixel()),
                    (int) Math.round(centerY - (sy - top - height / 2.0) * unitsPerPixel())};
        }

        int[] screen(int x, int y) {
            return new int[]{(int) Math.round(left + width / 2.0 + (x - centerX) / unitsPerPixel()),
                    (int) Math.round(top + height / 2.0 - (y - centerY) / unitsPerPixel())};
        }

        // while the map follows the car in guidance, the center is the car's place
        void follow() {
            int[] car = guiding() ? carPoint() : null;
            if (matchMode == 0 && viewType != 4 && car != null) {
                centerX = car[0];
                centerY = car[1];
            }
        }

        // the first of these world points drawn within reach of a tap, -1 for none
        int hit(int sx, int sy, List<int[]> points) {
            follow();
            for (int i = 0; i < points.size(); i++) {
                int[] p = screen(points.get(i)[0], points.get(i)[1]);
                if (Math.hypot(p[0] - sx, p[1] - sy) <= HIT_PX) return i;
            }
            return -1;
        }
    }

    // the last route: points from start through the vias to the goal
    static List<Place> route;
    static int routeDistance, routeTime, routeOption;
    static int[] validSlot = new int[4];
    static int[] slotOption = new int[4];
    // uptime when guidance started
    static long guideStart;
    // the simulated drive: metres along the route, speed km/h, paused, uptime of the last step
    static boolean simulating, simPaused;
    static double simAlong;
    static int simSpeed = 100;
    static long simTick;
    // safety points, the events the app handed over (VMS, road weather), what was told on this route
    static List<Spot> spots, highway;
    static List<Spot> events = new ArrayList<>();
    static Set<String> told = new HashSet<>();
    static int schoolState;
    static byte[] ment = new byte[0];
    static boolean mentsOn, floodsOn = true;
    static String waveUrl = "";

    static class Spot {
        String kind, name, road, voice;
        int x, y, limit, code, provider, endX, endY;
        byte[] text = new byte[0];
    }

    // the library lives in the app's process: each test starts a new one, so the engine starts afresh
    @Resetter
    public static void reset() {
        start = null;
        goal = null;
        vias = new ArrayList<>();
        hasGps = false;
        gpsLon = gpsLat = gpsSpeed = 0;
        gpsBearing = heading = 0;
        lastFix = null;
        gpsTime = 0;
        gpsAccuracy = 0;
        gpsFixes = 0;
        config = new HashMap<>();
        screenMode = screenModeAA = 0;
        mapView = new MapView();
        mapViewAA = new MapView();
        route = null;
        routeDistance = routeTime = routeOption = 0;
        validSlot = new int[4];
        slotOption = new int[4];
        guideStart = 0;
        simulating = simPaused = false;
        simAlong = 0;
        simSpeed = 100;
        events = new ArrayList<>();
        told = new HashSet<>();
        schoolState = 0;
        ment = new byte[0];
        mentsOn = false;
        floodsOn = true;
        waveUrl = "";
        chargers = new ArrayList<>();
        roadEvents = new ArrayList<>();
        recommended = new ArrayList<>();
        recommendedIndex = 0;
    }

    @Implementation
    protected static int InitEngine(int m_nStartMode) {
        return 1;
    }

    @Implementation
    protected static int InitSoundEngine() {
        return 1;
    }

    @Implementation
    protected static boolean DRAWnativeInit(boolean isFirst) {
        return true;
    }

    @Implementation
    protected static boolean DRAWnativeTerminate() {
        return true;
    }

    // nothing is drawn, so no frame is ever pending
    @Implementation
    protected static boolean DrawIsMapDrawFinished() {
        return true;
    }

    // NMEA sentences: RMC and GGA give the position, RMC also speed (knots) and course
    @Implementation
    protected static void GPSParsing(byte[] gpsData, int m_sizeGPS) {
        String[] f = new String(gpsData, 0, Math.min(m_sizeGPS, gpsData.length), StandardCharsets.US_ASCII).trim().split("[,*]");
        if (f.length < 7 || f[0].length() < 6) return;
        String type = f[0].substring(f[0].length() - 3);
        int lat;
        if (type.equals("RMC") && f[2].equals("A")) lat = 3;
        else if (type.equals("GGA") && !f[6].isEmpty() && !f[6].equals("0")) lat = 2;
        else return;
        if (f[lat].isEmpty() || f[lat + 2].isEmpty()) return;
        double la = nmeaDegrees(f[lat]), lo = nmeaDegrees(f[lat + 2]);
        gpsLat = f[lat + 1].equals("S") ? -la : la;
        gpsLon = f[lat + 3].equals("W") ? -lo : lo;
        if (type.equals("RMC")) {
            if (f.length > 7 && !f[7].isEmpty()) gpsSpeed = Double.parseDouble(f[7]) * 1.852;
            if (f.length > 8 && !f[8].isEmpty()) gpsBearing = (int) Double.parseDouble(f[8]);
        }
        gpsTime = System.currentTimeMillis();
        track();
        hasGps = true;
    }

    static double nmeaDegrees(String s) {
        double v = Double.parseDouble(s);
        double deg = Math.floor(v / 100);
        return deg + (v - deg * 100) / 60;
    }

    // GPS module: 6 a fix; the simulated drive: 0 stop, 2 pause, 3 resume, 9 speed, 10/11 next or
    // previous route point
    @Implementation
    protected static void JNIModuleGPS(byte[] mData, int mSize, byte[] out) {
        if (mSize == 0) simulating = false;
        if (mSize == 2 || mSize == 3) {
            simStep();
            simPaused = mSize == 2;
        }
        if (mSize == 9 && mData != null) {
            simStep();
            simSpeed = le(mData).getInt();
        }
        if ((mSize == 10 || mSize == 11) && simulating) {
            int[] cum = cumulative();
            int p = mSize == 10 ? nextPoint() : cum.length - 1;
            while (mSize == 11 && p > 0 && cum[p] >= simAlong) p--;
            simAlong = cum[p];
            simTick = SystemClock.uptimeMillis();
        }
        if (mSize != 6 || mData == null) return;
        // lon, lat (doubles), speed km/h, bearing (ints), accuracy (double), two ints, accuracy
        // (double), time, int, byte
        ByteBuffer b = le(mData);
        gpsLon = b.getDouble();
        gpsLat = b.getDouble();
        gpsSpeed = b.getInt();
        gpsBearing = b.getInt();
        gpsAccuracy = b.getDouble();
        b.getInt();
        b.getInt();
        b.getDouble();
        gpsTime = b.getInt() & 0xffffffffL;
        track();
        hasGps = true;
    }

    // a platform location fix: lon, lat (doubles), speed km/h, bearing (ints), accuracy (double), time s
    @Implementation
    protected static void NETParsing(byte[] netData) {
        if (netData == null || netData.length < 36) return;
        ByteBuffer b = le(netData);
        gpsLon = b.getDouble();
        gpsLat = b.getDouble();
        gpsSpeed = b.getInt();
        gpsBearing = b.getInt();
        gpsAccuracy = b.getDouble();
        gpsTime = b.getInt() & 0xffffffffL;
        track();
        hasGps = true;
    }

    @Implementation
    protected static void JNIMgrConfig(byte[] mData, int mSize, byte[] out) {
        mgrConfig(mData, mSize, out);
    }

    @Implementation
    protected static void JNIMgrConfigAA(byte[] mData, int mSize, byte[] out) {
        mgrConfig(mData, mSize, out);
    }

    static void mgrConfig(byte[] mData, int code, byte[] out) {
        if (out == null) {
            if (mData != null && mData.length >= 4) {
                config.put(code, le(mData).getInt());
            }
            if (code == 3 && mData != null && mData.length == SETTINGS_SIZE) floodsOn = le(mData).getInt(FLOODS_DRIVING_AT) == 1;
            return;
        }
        ByteBuffer o = le(out);
        for (int[] q : CONFIG_QUERIES) {
            if (q[0] == code) {
                Integer v = config.get(q[1]);
                o.putInt(v == null ? 0 : v);
                return;
            }
        }
        int slot = mData != null && mData.length >= 4 ? le(mData).getInt() : 0;
        // the slot queries (55-65) name the slot first, then the item
        int item = mData != null && mData.length >= 8 ? le(mData).getInt(4) : slot;
        boolean inSlot = route != null && slot >= 0 && slot < 4 && validSlot[slot] == 1;
        switch (code) {
            case 0: // drive info
                putDriveInfo(o);
                break;
            case 8: // map match: the car's place
                int[] car = carPoint();
                o.putInt(car != null ? 1 : 0);
                o.putInt(car != null ? car[0] : 0);
                o.putInt(car != null ? car[1] : 0);
                o.putFloat(0f);
                o.putFloat(0f);
                o.putDouble(simulating ? simSpeed : gpsSpeed);
                o.putInt(simulating ? legBearing() : gpsBearing);
                o.putInt(route != null ? linkId(legAt(cumulative(), along())) : 0);
                o.putInt(0);                            // road and link category: an ordinary road
                o.putInt(0);
                o.putInt(car != null ? 1 : 0);
                o.putInt(0);
                o.putInt(0);
                o.putInt(0);
                o.putLong(gpsTime);
                o.putInt(0);
                o.putInt(0);
                o.putInt(0);
                o.putDouble(simulating ? simSpeed : gpsSpeed);
                break;
            case 2: // GPS info: the last fix, how many fixes came, receive mode 0, the heading, the fix's time twice, step 0
                o.putDouble(gpsLon).putDouble(gpsLat).putInt((int) gpsSpeed).putInt(gpsBearing).putDouble(gpsAccuracy)
                        .putInt(gpsFixes).putInt(0).putDouble(heading).putInt((int) gpsTime).putInt((int) gpsTime).putInt(0);
                break;
            case 39: { // safety camera ahead of the car (no route needed): type, code, distance, limit, section speed, x, y
                int[] carAt = carPoint();
                Spot best = null;
                int bestD = AHEAD_M + 1;
                for (Spot c : spots()) {
                    if (carAt == null || !c.kind.equals("camera") && !c.kind.equals("signal")) continue;
                    int dc = distance(carAt[0], carAt[1], c.x, c.y);
                    int off = Math.abs((bearing(carAt[0], carAt[1], c.x, c.y) - (simulating ? legBearing() : heading) + 540) % 360 - 180);
                    if (dc < bestD && off <= 45) {
                        best = c;
                        bestD = dc;
                    }
                }
                if (best != null) {
                    o.putInt(best.kind.equals("signal") ? 8 : 2).putInt(0).putInt(bestD).putInt(best.limit).putInt(0)
                            .putInt(best.x).putInt(best.y);
                }
                break;
            }
            case 165: { // truck limits ahead on the route: two flags, then the distance to each
                if (route == null) break;
                List<double[]> limits = ahead(along(), AHEAD_M, "truck");
                for (int i = 0; i < 2; i++) o.putInt(i < limits.size() ? 1 : 0);
                for (int i = 0; i < 2; i++) o.putInt(i < limits.size() ? (int) limits.get(i)[1] : 0);
                break;
            }
            case 133: // the height of the goal flag drawn on the map, pixels: it draws none
                o.putFloat(0f);
                break;
            case 122: // the road link id of route link i
                o.putLong(route != null && slot >= 0 && slot < route.size() - 1 ? linkId(slot) : 0);
                break;
            case 36: // current position, degrees
                o.putDouble(gpsLon);
                o.putDouble(gpsLat);
                break;
            case 5: { // a guidance point (by index, else the next one): code, type (9 a rest area), distance,
                // time, road link, name
                if (route == null) break;
                List<Guide> guides = guides();
                Guide g = guides.get(slot >= 0 && slot < guides.size() ? slot : nextGuide(guides, along()));
                int d = Math.max(0, (int) g.at - (int) along());
                o.putInt(code(g));
                o.putInt(g.facility != null && g.facility.kind.equals("sa") ? 9 : 0);
                o.putInt(d);
                o.putInt(travelTime(d));
                o.position(56);
                o.putLong(g.facility == null ? 0 : mapperId(g.facility));
                putName(o, name(g), 128);
                break;
            }
            case 4: { // highway info: the facilities ahead on the highway, nearest first (distances to the
                // next two, the next one's name, then a 90-byte record each: guidance point, type,
                // distance, x, y, time)
                if (route == null) break;
                List<Guide> guides = guides();
                double d = along();
                List<Guide> ahead = highwayAhead(guides, d);
                o.putInt(0).putInt(0);
                for (int i = 0; i < 2; i++) o.putInt(i < ahead.size() ? (int) (ahead.get(i).at - d) : 0);
                putName(o, ahead.isEmpty() ? new byte[0] : name(ahead.get(0)), 128);
                o.putInt(ahead.size());
                for (int i = 0; i < ahead.size(); i++) {
                    Guide g = ahead.get(i);
                    o.position(148 + 90 * i);
                    o.putInt(guides.indexOf(g)).putInt(2 << FACILITY_KINDS.indexOf(g.facility.kind)).putInt((int) (g.at - d)).putInt(g.facility.x)
                            .putInt(g.facility.y).putInt(travelTime((int) (g.at - d)));
                }
                break;
            }
            case 15: { // route summary: distance, time, six tolls, entry/exit/via names
                if (route == null) break;
                o.putInt(routeDistance).putInt(routeTime);
                break;
            }
            case 6: // guidance points (vias, goal, highway facilities)
                o.putInt(route == null ? 0 : guides().size());
                break;
            case 55:
                o.putInt(inSlot ? guides().size() : 0);
                break;
            case 7:
                putGuidePoint(o, slot);
                break;
            case 57:
                if (inSlot) putGuidePoint(o, item);
                break;
            case 11: // route points, one list entry each
                o.putInt(route == null ? 0 : route.size());
                break;
            case 56:
                o.putInt(inSlot ? route.size() : 0);
                break;
            case 12:
                putListEntry(o, slot);
                break;
            case 58:
                if (inSlot) putListEntry(o, item);
                break;
            case 18: // position records of the route: its points
            case 19:
                o.putInt(route == null ? 0 : route.size());
                break;
            case 14:
                putPosition(o, slot);
                break;
            case 59:
                if (inSlot) putPosition(o, item);
                break;
            case 17: // links: one per leg
                o.putInt(route == null ? 0 : route.size() - 1);
                break;
            case 61:
                o.putInt(inSlot ? route.size() - 1 : 0);
                break;
            case 16:
                putLink(o, slot);
                break;
            case 60:
                if (inSlot) putLink(o, item);
                break;
            case 52: // roads: a straight line has none
            case 62:
                o.putInt(0);
                break;
            case 107: // route vertices
                o.putInt(route == null ? 0 : route.size());
                break;
            case 108:
                putVertex(o, slot);
                break;
            case 64:
                o.putInt(inSlot ? route.size() : 0);
                break;
            case 65:
                putVertex(o, item);
                break;
            case 110: // bounding box of a slot's route
            case 112:
                if (route == null) break;
                int llx = Integer.MAX_VALUE, lly = Integer.MAX_VALUE, urx = Integer.MIN_VALUE, ury = Integer.MIN_VALUE;
                for (Place v : route) {
                    llx = Math.min(llx, v.x);
                    lly = Math.min(lly, v.y);
                    urx = Math.max(urx, v.x);
                    ury = Math.max(ury, v.y);
                }
                o.putInt(llx);
                o.putInt(lly);
                o.putInt(urx);
                o.putInt(ury);
                break;
        }
    }

    // cumulative distance from the start to each route point, metres
    static int[] cumulative() {
        int[] cum = new int[route.size()];
        for (int i = 1; i < cum.length; i++) {
            Place a = route.get(i - 1), b = route.get(i);
            cum[i] = cum[i - 1] + distance(a.x, a.y, b.x, b.y);
        }
        return cum;
    }

    // how far along the route the car is: the simulated drive, else the GPS fix laid onto the
    // nearest leg
    static double along() {
        if (route != null && simulating) return simAlong;
        if (route == null || !hasGps) return 0;
        return project(gpsLon * WORLD, gpsLat * WORLD)[0];
    }

    // a world point laid onto the route: metres along it, metres off it
    static double[] project(double px, double py) {
        int[] cum = cumulative();
        double best = Double.MAX_VALUE, at = 0, k = Math.cos(Math.toRadians(py / WORLD));
        for (int i = 0; i + 1 < route.size(); i++) {
            Place a = route.get(i), b = route.get(i + 1);
            double dx = (b.x - a.x) * k, dy = b.y - a.y, len2 = dx * dx + dy * dy;
            double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((px - a.x) * k * dx + (py - a.y) * dy) / len2));
            double ex = (a.x + t * (b.x - a.x) - px) * k, ey = a.y + t * dy - py, e = ex * ex + ey * ey;
            if (e < best) {
                best = e;
                at = cum[i] + t * (cum[i + 1] - cum[i]);
            }
        }
        return new double[]{at, EARTH_RADIUS_M * Math.toRadians(Math.sqrt(best) / WORLD)};
    }

    // the world point `d` metres along the route
    static int[] pointAlong(double d) {
        int[] cum = cumulative();
        int i = legAt(cum, d);
        Place a = route.get(i), b = route.get(i + 1);
        double t = cum[i + 1] == cum[i] ? 1 : Math.max(0, Math.min(1, (d - cum[i]) / (cum[i + 1] - cum[i])));
        return new int[]{(int) Math.round(a.x + t * (b.x - a.x)), (int) Math.round(a.y + t * (b.y - a.y))};
    }

    // heading of the leg the car is on, degrees from north
    static int legBearing() {
        if (route == null) return gpsBearing;
        int i = legAt(cumulative(), along());
        return bearing(route.get(i).x, route.get(i).y, route.get(i + 1).x, route.get(i + 1).y);
    }

    // degrees from north of the way from one world point to another
    static int bearing(int x1, int y1, int x2, int y2) {
        double k = Math.cos(Math.toRadians(y1 / WORLD));
        return (int) Math.round((Math.toDegrees(Math.atan2((x2 - x1) * k, y2 - y1)) + 360) % 360);
    }

    // a GPS fix: the car heads the way of its last move of 10 m or more (the fix's bearing before it
    // has moved), as map matching follows it
    static void track() {
        gpsFixes++;
        int[] here = {(int) (gpsLon * WORLD), (int) (gpsLat * WORLD)};
        if (lastFix == null) heading = gpsBearing;
        else if (distance(lastFix[0], lastFix[1], here[0], here[1]) < 10) return;
        else heading = bearing(lastFix[0], lastFix[1], here[0], here[1]);
        lastFix = here;
    }

    static int legAt(int[] cum, double d) {
        int i = 0;
        while (i + 2 < cum.length && d >= cum[i + 1]) i++;
        return i;
    }

    // guidance, or its simulation, runs on a route
    static boolean guiding() {
        return route != null && (simulating || hasGps && config.getOrDefault(141, 0) == 1);
    }

    // the car in world units: on the route while guiding, else the GPS fix
    static int[] carPoint() {
        if (guiding()) return pointAlong(along());
        return hasGps ? new int[]{(int) (gpsLon * WORLD), (int) (gpsLat * WORLD)} : null;
    }

    // the first route point ahead of the car, -1 without a route
    static int nextPoint() {
        if (route == null) return -1;
        int[] cum = cumulative();
        double d = along();
        int p = 1;
        while (p + 1 < cum.length && cum[p] <= d) p++;
        return p;
    }

    static int pointCode(int p) {
        return p == 0 ? CODE_START : p == route.size() - 1 ? CODE_GOAL : CODE_VIA + p - 1;
    }

    // drive info, the record MgrConfig.GetDriveInfo reads (2760 bytes)
    static void putDriveInfo(ByteBuffer o) {
        if (route == null) return;
        int[] cum = cumulative();
        int total = cum[cum.length - 1];
        double d = Math.min(along(), total);
        // a via point the car has reached leaves the course: a later route goes on without it
        for (int i = 1; i < route.size() - 1; i++) if (d >= cum[i] - ARRIVAL_M) vias.remove(route.get(i));
        int remain = (int) Math.round(total - d), leg = legAt(cum, d), next = nextPoint();
        int[] car = pointAlong(d);
        Place from = route.get(0), to = route.get(route.size() - 1);
        List<Guide> guides = guides(), highway = highwayAhead(guides, d);
        o.putInt(0);                                    // drive mode: warnings on
        o.putInt(0);                                    // no link list
        skip(o, 10 * 15 + 1);
        o.putInt(highway.isEmpty() ? 0 : 1);            // current road: type (1 a highway), codes
        skip(o, 1 + 10);
        putName(o, (highway.isEmpty() ? road(car[0], car[1]) : highway.get(0).facility.road).getBytes(StandardCharsets.UTF_8), 64);
        skip(o, 1);
        int s = guideStart == 0 ? 0 : (int) ((SystemClock.uptimeMillis() - guideStart) / 1000);
        o.putInt(1).putInt(total).putInt(remain).putInt(travelTime(remain)).putInt((int) d)
                .putInt(s);
        skip(o, 6);
        putName(o, utf8(from.name), 128);
        putName(o, utf8(to.name), 128);
        o.putInt(from.x).putInt(from.y).putInt(to.x).putInt(to.y);
        skip(o, 8);
        // the cameras ahead: fixed (type 1), signal (2)
        List<double[]> cams = ahead(d, CAMERA_M, "camera", "signal");
        int n = Math.min(4, cams.size());
        o.putInt(n).putInt(0).putInt(n > 0 ? 1 : 0);
        for (int i = 0; i < 4; i++) {
            if (i >= n) {
                skip(o, 10);
                continue;
            }
            Spot c = spots.get((int) cams.get(i)[0]);
            o.putInt(c.kind.equals("signal") ? 2 : 1).putInt(c.x).putInt(c.y).putInt(0).putInt((int) cams.get(i)[1])
                    .putInt(c.limit).putInt((int) cams.get(i)[0] + 1).putInt(0);
            skip(o, 2);
        }
        skip(o, 2);                                     // section state, facility
        o.putInt(0).putInt(0).putDouble(0).putInt(0).putInt(0).putInt(0);
        o.putInt(0).putInt(remain <= ARRIVAL_M ? 1 : 0).putInt(highway.isEmpty() ? 0 : 1).putInt(0);
        skip(o, 3);
        o.putInt(leg).putInt(0).putInt(leg).putInt(car[0]).putInt(car[1]).putInt(0);
        skip(o, 5);                                     // junction pattern: none
        int g = nextGuide(guides, d);
        o.putInt(g).putInt(Math.min(g + 1, guides.size() - 1)).putInt(cum.length - 1);
        skip(o, 3);
        // the next one or two guidance points (via points, goal)
        Place p = route.get(next);
        int count = Math.min(2, route.size() - next);
        o.putInt(p.x).putInt(p.y).putInt(count);
        for (int i = 0; i < 2; i++) o.putInt(i < count ? guideOf(guides, next + i) : 0);
        for (int i = 0; i < 2; i++) o.putInt(i < count ? Math.max(0, (int) Math.round(cum[next + i] - d)) : 0);
        for (int i = 0; i < 2; i++) o.putInt(i < count ? pointCode(next + i) : 0);
        for (int i = 0; i < 2; i++) o.putInt(i < count ? pointCode(next + i) : 0);   // their guidance type
        o.position(2224);                               // the trip: metres driven, time as HHMMSS
        o.putInt(0).putInt(0).putDouble(d).putDouble(s / 3600 * 10000 + s / 60 % 60 * 100 + s % 60);
        putName(o, ment, 512);
    }

    // the safety points of these kinds on the route up to `within` ahead of `d`, nearest first:
    // {index, metres}
    static List<double[]> ahead(double d, int within, String... kinds) {
        List<double[]> found = new ArrayList<>();
        for (int i = 0; i < spots().size(); i++) {
            Spot c = spots.get(i);
            if (!Arrays.asList(kinds).contains(c.kind)) continue;
            double[] at = project(c.x, c.y);
            if (at[1] <= ON_ROUTE_M && at[0] >= d && at[0] - d <= within) found.add(new double[]{i, at[0] - d});
        }
        found.sort((a, b) -> Double.compare(a[1], b[1]));
        return found;
    }

    // kind, lon, lat, limit (km/h, or a truck's limit), name
    static List<Spot> spots() {
        if (spots == null) spots = spots("engine/safety.tsv");
        return spots;
    }

    // road, kind (FACILITY_KINDS), lon, lat, name, voice file
    static List<Spot> highway() {
        if (highway == null) highway = spots("engine/highway.tsv");
        return highway;
    }

    static List<Spot> spots(String file) {
        List<Spot> spots = new ArrayList<>();
        for (Map<String, String> row : Data.table(DATA.resolve(file))) {
            Spot c = new Spot();
            c.kind = row.get("kind");
            c.x = (int) (Double.parseDouble(row.get("lon")) * WORLD);
            c.y = (int) (Double.parseDouble(row.get("lat")) * WORLD);
            c.limit = Integer.parseInt(row.getOrDefault("limit", "0"));
            c.name = row.get("name");
            c.road = row.get("road");
            c.voice = row.get("voice");
            spots.add(c);
        }
        return spots;
    }

    // a guidance point of the route: a route point after the start (via point or goal) or a highway
    // facility on the route, metres from the start
    static class Guide {
        int point = -1;
        Spot facility;
        double at;
    }

    // the guidance points in their order along the route
    static List<Guide> guides() {
        List<Guide> guides = new ArrayList<>();
        int[] cum = cumulative();
        for (int p = 1; p < route.size(); p++) {
            Guide g = new Guide();
            g.point = p;
            g.at = cum[p];
            guides.add(g);
        }
        for (Spot f : highway()) {
            double[] at = project(f.x, f.y);
            if (at[1] > ON_ROUTE_M) continue;
            Guide g = new Guide();
            g.facility = f;
            g.at = at[0];
            guides.add(g);
        }
        guides.sort((a, b) -> Double.compare(a.at, b.at));
        return guides;
    }

    // the first guidance point ahead of the car, the last one once all are passed
    static int nextGuide(List<Guide> guides, double d) {
        int i = 0;
        while (i + 1 < guides.size() && guides.get(i).at <= d) i++;
        return i;
    }

    static int guideOf(List<Guide> guides, int point) {
        for (int i = 0; i < guides.size(); i++) {
            if (guides.get(i).point == point) return i;
        }
        return -1;
    }

    // the facilities ahead on the highway the car is on: it has passed one of that road's facilities
    // (entered at it) and another lies ahead; none off a highway
    static List<Guide> highwayAhead(List<Guide> guides, double d) {
        List<Guide> ahead = new ArrayList<>();
        String road = null;
        for (Guide g : guides) {
            if (g.facility == null) continue;
            if (g.at <= d) road = g.facility.road;
            else if (g.facility.road.equals(road)) ahead.add(g);
        }
        return ahead;
    }

    static int code(Guide g) {
        return g.facility == null ? pointCode(g.point) : 0;
    }

    static byte[] name(Guide g) {
        return g.facility == null ? utf8(route.get(g.point).name) : g.facility.name.getBytes(StandardCharsets.UTF_8);
    }

    // the road link of a highway facility as the search server's data names it: that of the listed
    // place at it (a rest area's gas station), else 0
    static long mapperId(Spot f) {
        Map<String, String> near = nearestPlace(f.x, f.y);
        if (near == null) return 0;
        int d = distance(f.x, f.y, (int) (Double.parseDouble(near.get("lon")) * WORLD), (int) (Double.parseDouble(near.get("lat")) * WORLD));
        return d <= ON_ROUTE_M ? Long.parseLong(near.get("link")) : 0;
    }

    // a step of guidance: the app is told of school zones, floods (when it warns of them while
    // driving), VMS events, road weather and special announcements as the car comes near them
    static void guide() {
        if (!guiding()) return;
        double d = along();
        int school = 0, zoneAhead = 0, zoneLimit = 0;
        boolean mentAhead = false;
        for (int i = 0; i < spots().size(); i++) {
            Spot c = spots.get(i);
            double[] at = project(c.x, c.y);
            if (at[1] > ON_ROUTE_M) continue;
            double to = at[0] - d;
            if (c.kind.equals("school") && Math.abs(to) <= SCHOOL_ZONE_M) {
                school = 2;
                zoneLimit = c.limit;
            } else if (c.kind.equals("school") && to > 0 && to - SCHOOL_ZONE_M <= SCHOOL_WARN_M && school == 0) {
                school = 1;
                zoneAhead = (int) (to - SCHOOL_ZONE_M);
                zoneLimit = c.limit;
            } else if (c.kind.equals("flood") && floodsOn) {
                for (int k = 0; k < FLOOD_AT.length; k++) {
                    if (to >= 0 && to <= FLOOD_AT[k] && told.add("flood " + i + " " + k)) {
                        tell("CautionMessage", "getCautionMessage", 0, 1, k + 1);
                    }
                }
            } else if (c.kind.equals("ment") && to >= 0 && to <= MENT_M && mentsOn) {
                ment = c.name.getBytes(StandardCharsets.UTF_8);
                mentAhead = true;
                if (told.add("ment " + i)) tell("SpecialMent", "getSpecialMent");
            }
        }
        // the drive info carries the announcement only while its place lies ahead
        if (!mentAhead) ment = new byte[0];
        if (school != 0 || schoolState != 0) tell("SchoolZone", "getSchoolZone", school, school, zoneAhead, zoneLimit);
        schoolState = school;
        for (int i = 0; i < events.size(); i++) {
            Spot e = events.get(i);
            double to = project(e.x, e.y)[0] - d;
            int[] marks = e.kind.equals("vms") ? FLOOD_AT : WEATHER_AT;
            for (int k = 0; k < marks.length; k++) {
                if (to < 0 || to > marks[k] || !told.add(e.kind + " " + i + " " + k)) continue;
                if (e.kind.equals("vms")) tell("VMSMessage", "getVMSMessage", e.text, e.provider, e.code, k + 1);
                else tell("RoadWeatherMessage", "getRoadWeatherMessage", e.code, k + 1, distance(e.x, e.y, e.endX, e.endY));
            }
        }
    }

    // VMS events on the route: 4 clears them, 1 adds one (type, x, y, link id, provider, title)
    @Implementation
    protected static void JNIVMSVoiceData(byte[] mData, int mSize) {
        if (mSize == 4) events.removeIf(e -> e.kind.equals("vms"));
        if (mSize != 1 || mData == null) return;
        ByteBuffer b = le(mData);
        Spot e = new Spot();
        e.kind = "vms";
        e.code = b.getInt();
        e.x = b.getInt();
        e.y = b.getInt();
        b.getDouble();
        e.provider = b.getInt();
        e.text = new byte[b.getInt()];
        b.get(e.text);
        events.add(e);
    }

    // road weather sections on the route: count, then type, level, start, end, link for each
    @Implementation
    protected static void JNIRoadWeatherVoiceData(byte[] mData, int mSize) {
        events.removeIf(e -> e.kind.equals("weather"));
        ByteBuffer b = le(mData);
        for (int i = b.getInt(); i > 0; i--) {
            Spot e = new Spot();
            e.kind = "weather";
            e.code = b.getInt();
            b.getInt();
            e.x = b.getInt();
            e.y = b.getInt();
            e.endX = b.getInt();
            e.endY = b.getInt();
            b.getInt();
            events.add(e);
        }
        tell("RoadWeatherMessage", "getResponseServerForRoadWeather", 1);
    }

    // calls one of the app's callbacks in jni/, as the engine does over JNI
    static void tell(String cls, String method, Object... args) {
        try {
            for (java.lang.reflect.Method m : Class.forName("kr.cyretro.atlansmart.jni." + cls, true, Natives.class.getClassLoader()).getDeclaredMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    m.invoke(null, args);
                }
            }
        } catch (ClassNotFoundException e) {
            // not built: nobody to tell
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
        }
    }

    static void skip(ByteBuffer o, int ints) {
        o.position(o.position() + 4 * ints);
    }

    // a NUL-terminated name in a field of `len` bytes, the rest of the field cleared
    static void putName(ByteBuffer o, byte[] name, int len) {
        int n = Math.min(len - 1, name.length);
        o.put(name, 0, n).put(new byte[len - n]);
    }

    // guidance point i: flag, then the 672-byte header (its route link, index, code, place, name)
    static void putGuidePoint(ByteBuffer o, int i) {
        List<Guide> guides = route == null ? new ArrayList<>() : guides();
        if (i < 0 || i >= guides.size()) return;
        Guide g = guides.get(i);
        int x = g.facility == null ? route.get(g.point).x : g.facility.x, y = g.facility == null ? route.get(g.point).y : g.facility.y;
        o.putInt(1).putInt(0).putInt(g.facility == null ? g.point - 1 : legAt(cumulative(), g.at)).putInt(i).putInt(0)
                .putShort((short) 0).putShort((short) 0).putInt(code(g)).putInt(x).putInt(y);
        o.position(4 + 258);
        putName(o, name(g), 384);
    }

    // list entry i (one per route point): flag, type 0 (a position), its record, link, index, distance
    static void putListEntry(ByteBuffer o, int i) {
        if (route == null || i < 0 || i >= route.size()) return;
        o.putInt(1).putInt(0).putInt(i).putInt(Math.max(0, i - 1)).putInt(i).putInt(cumulative()[i]);
    }

    // position record i: flag, type, link ending there, index, x, y, guidance code, name
    static void putPosition(ByteBuffer o, int i) {
        if (route == null || i < 0 || i >= route.size()) return;
        Place p = route.get(i);
        o.putInt(1).putInt(0).putInt(Math.max(0, i - 1)).putInt(i).putInt(p.x).putInt(p.y).putInt(pointCode(i));
        putName(o, utf8(p.name), 384);
    }

    // link row i (the leg from point i to i + 1), 104 bytes as MgrConfig.GetRouteLinkInfo reads it:
    // id, distance to its end, vertices, spot row, distance to its end, end vertex, ..., spot speed
    static void putLink(ByteBuffer o, int i) {
        if (route == null || i < 0 || i >= route.size() - 1) return;
        int end = cumulative()[i + 1];
        o.putInt(linkId(i)).putInt(end).putInt(0).putInt(i).putInt(i).putInt(i + 1);
        skip(o, 8);
        o.putInt(i);
        skip(o, 1);
        o.putInt(end).putInt(i + 1);
        o.position(96);
        o.putLong((long) ROUTE_SPEED_KMH);
    }

    // the road link of leg i: the map's nodes are the listed places (stubs/server places.tsv), and a
    // link is named by the nodes nearest its ends, from * 10000 + to (0 for an end with none within
    // 2 km), as the servers' road data names it
    static int linkId(int i) {
        return node(route.get(i)) * 10000 + node(route.get(i + 1));
    }

    static int node(Place p) {
        Map<String, String> near = nearestPlace(p.x, p.y);
        return near == null ? 0 : Integer.parseInt(near.get("id"));
    }

    static void putVertex(ByteBuffer o, int i) {
        if (route == null || i < 0 || i >= route.size()) return;
        o.putInt(route.get(i).x);
        o.putInt(route.get(i).y);
    }

    @Implementation
    protected static void JNIMgrConfigCourseInfo(byte[] mData, int mSize, byte[] out) {
        ByteBuffer in = mData == null ? null : le(mData);
        switch (mSize) {
            case 11: { // SetRouteFlagbyWorldpoint: box, x, y, entrances[, name]
                int box = in.getInt();
                Place p = new Place();
                p.x = in.getInt();
                p.y = in.getInt();
                p.entCnt = in.getInt();
                if (mData.length == 208) p.name = cString(mData, 16, 64);
                if (p.x == 0 && p.y == 0) break;
                setItem(box, p);
                break;
            }
            case 6: { // SetRouteflagInfo: flag, point, entrance point, poi id, name, end flag
                in.getInt();
                Place p = new Place();
                p.x = (int) (in.getDouble() * WORLD);
                p.y = (int) (in.getDouble() * WORLD);
                in.getDouble();
                in.getDouble();
                p.poiId = in.getInt();
                p.name = cString(mData, 40, 64);
                in.position(104);
                int endFlag = in.getInt();
                p.entCnt = in.getInt();
                if (p.x == 0 && p.y == 0) break;
                setItem(endFlag == 1 ? 1 : 2, p);
                break;
            }
            case 7:
                start = null;
                break;
            case 8:
                vias.clear();
                break;
            case 9:
                goal = null;
                break;
            case 13:
            case 34:
                start = null;
                goal = null;
                vias.clear();
                break;
            case 0:
            case 36:
                putItem(out, start != null ? start : gpsPlace(), true);
                break;
            case 1:
            case 37:
                putItem(out, goal, false);
                break;
            case 2:
                le(out).putInt(vias.size());
                break;
            case 3:
            case 38: {
                int i = in.getInt();
                putItem(out, i >= 0 && i < vias.size() ? vias.get(i) : null, i == 17);
                break;
            }
            case 22:
                le(out).putInt(routeOption);
                break;
            case 28: { // distance and time between two world points
                int d = distance(in.getInt(), in.getInt(), in.getInt(), in.getInt());
                le(out).putInt(d).putInt(travelTime(d));
                break;
            }
            case 29:
                le(out).putInt(distance(in.getInt(), in.getInt(), in.getInt(), in.getInt()));
                break;
        }
    }

    static void setItem(int box, Place p) {
        if (box == 0) start = p;
        else if (box == 1) goal = p;
        else if (box == 2) vias.add(p);
    }

    static Place gpsPlace() {
        if (!hasGps) return null;
        Place p = new Place();
        p.x = (int) (gpsLon * WORLD);
        p.y = (int) (gpsLat * WORLD);
        return p;
    }

    // valid, id, start, count, x, y, 65-byte name (UTF-8 for the start, EUC-KR otherwise)
    static void putItem(byte[] out, Place p, boolean utf8) {
        ByteBuffer o = le(out);
        if (p == null) {
            o.putInt(0);
            return;
        }
        o.putInt(1).putInt(p.poiId).putInt(0).putInt(p.entCnt).putInt(p.x).putInt(p.y);
        byte[] name = utf8 ? utf8(p.name) : p.name;
        o.put(name, 0, Math.min(64, name.length));
    }

    // search request: primary option, secondary option, goal-type, goal-check and via flags
    @Implementation
    protected static void JNIViewSearchResult(byte[] mData, int mSize, byte[] out) {
        if (mSize != 1 || mData == null) return;
        ByteBuffer in = le(mData);
        int[] opt = {in.getInt(), in.getInt()};
        int result = search(start != null ? start : gpsPlace());
        validSlot = new int[4];
        slotOption = new int[4];
        int slots = 0;
        if (result == 0) {
            routeOption = opt[0];
            slotOption[0] = opt[0];
            validSlot[0] = 1;
            slots = 1;
            if (opt[1] != 0 && opt[1] != opt[0]) {
                slotOption[1] = opt[1];
                validSlot[1] = 1;
                slots = 2;
            }
        }
        routeResult(result, false, slots, validSlot.clone());
    }

    // guidance (and its simulation) ends: the service data is no longer valid
    static void endGuidance() {
        config.put(141, 0);
        simulating = false;
    }

    // reroute (2 automatic, 5 manual, 8 traffic): from the current position to the goal; 3 ends the
    // route on arrival (its service data is no longer valid)
    @Implementation
    protected static void JNIRouteManager(byte[] mData, int mSize, byte[] out) {
        if (mSize == 3) {
            endGuidance();
            return;
        }
        if (mSize == 14 && mData != null) {
            recommend(le(mData));
            return;
        }
        if (mSize >= 15 && mSize <= 17 || mSize >= 28 && mSize <= 33) {
            recommendation(mData, mSize, out);
            return;
        }
        if (mSize != 2 && mSize != 5 && mSize != 8) return;
        routeResult(search(gpsPlace() != null ? gpsPlace() : start), true, route == null ? 0 : 1, validSlot.clone());
    }

    // 3: the area at the map's centre (256 bytes of UTF-8) and the car's distance to it; 6: the area
    // at a point; 5: the car's distance to a point; 10, 11: the distance between two points (0 when
    // a point is missing)
    @Implementation
    protected static void JNIChapterMap(byte[] mData, int mSize, byte[] out) {
        chapterMap(mapView, mData, mSize, out);
    }

    @Implementation
    protected static void JNIChapterMapAA(byte[] mData, int mSize, byte[] out) {
        chapterMap(mapViewAA, mData, mSize, out);
    }

    static void chapterMap(MapView v, byte[] in, int cmd, byte[] out) {
        if (out == null) return;
        ByteBuffer o = le(out), b = in == null ? null : le(in);
        int[] car = carPoint();
        v.follow();
        if (cmd == 3) {
            putName(o, area(v.centerX, v.centerY).getBytes(StandardCharsets.UTF_8), 256);
            o.putInt(car == null ? 0 : distance(car[0], car[1], v.centerX, v.centerY));
        } else if (cmd == 6 && b != null) {
            putName(o, area(b.getInt(), b.getInt()).getBytes(StandardCharsets.UTF_8), Math.min(256, out.length));
        } else if (cmd == 5 && b != null && car != null) {
            o.putInt(between(car[0], car[1], b.getInt(), b.getInt()));
        } else if ((cmd == 10 || cmd == 11) && b != null) {
            o.putInt(between(b.getInt(), b.getInt(), b.getInt(), b.getInt()));
        }
    }

    // metres between two points; 0 when one is missing (0, 0)
    static int between(int x1, int y1, int x2, int y2) {
        return x1 == 0 && y1 == 0 || x2 == 0 && y2 == 0 ? 0 : distance(x1, y1, x2, y2);
    }

    // the route summary drawn on the map: nothing is drawn
    @Implementation
    protected static void JNIRouteSummaryInfo(byte[] mData, int mSize, byte[] out) {
    }

    @Implementation
    protected static void JNIRouteSummaryInfoAA(byte[] mData, int mSize, byte[] out) {
    }

    // the car screen's map: nothing is drawn
    @Implementation
    protected static void SetDensityDpiAA(int densityDpi, float m_fDensityXY, int m_nDensityDpi, int m_nHeight, int m_nWidth, boolean m_b3Dmode) {
    }

    @Implementation
    protected static void DRAWnativeRenderAA(byte[] drawData, int length, byte[] symbuffer) {
    }

    // chargers drawn while driving: 0 count, 1 the list (operator, x, y, types, count), 5 how many
    // are drawn; 3 the drawn one under a tap (screen point), -1 for none
    static List<int[]> chargers = new ArrayList<>();
    static int chargersDrawn;

    @Implementation
    protected static void JNIEVDynamicSearch(byte[] mData, int mSize, byte[] out) {
        if (mData == null) return;
        ByteBuffer b = le(mData);
        if (mSize == 1) {
            chargers = new ArrayList<>();
            while (b.remaining() >= 24) {
                b.getInt();
                chargers.add(new int[]{b.getInt(), b.getInt()});
                b.position(b.position() + 12);
            }
            chargersDrawn = chargers.size();
        } else if (mSize == 5) {
            chargersDrawn = b.getInt();
        } else if (mSize == 3 && out != null) {
            le(out).putInt(mapView.hit(b.getInt(), b.getInt(), chargers.subList(0, Math.min(chargersDrawn, chargers.size()))));
        }
    }

    // road events: 1 the list (count, then x, y, cause each); 3 the one under a tap (screen
    // point): 2 and its index, else 0
    static List<int[]> roadEvents = new ArrayList<>();

    @Implementation
    protected static void JNIRoadEventInfo(byte[] mData, int mSize, byte[] out) {
        if (mData == null) return;
        ByteBuffer b = le(mData);
        if (mSize == 1) {
            roadEvents = new ArrayList<>();
            for (int n = b.getInt(); n > 0; n--) {
                roadEvents.add(new int[]{b.getInt(), b.getInt()});
                b.getInt();
            }
        } else if (mSize == 3 && out != null) {
            int i = mapView.hit(b.getInt(), b.getInt(), roadEvents);
            le(out).putInt(i < 0 ? 0 : 2).putInt(i);
        }
    }

    // on-route recommendations: the places of the search server's data (stubs/server places.tsv,
    // fuel.tsv, ev.tsv) within 2 km beside the route ahead of the car (one laid onto the route's start
    // or end from off it lies behind or past the route), nearest first, for route type 1
    // or 9 restaurants and cafés of the category asked (a word of their category or kind; none, or
    // a word of another place's, such as the fuel name the app starts with, asks for all), 6 (in
    // electric mode) chargers, else the stations selling the fuel asked for; the recommended one is
    // the cheapest station, else the nearest place
    static final int RECOMMEND_M = 2000;
    static List<Map<String, String>> recommended = new ArrayList<>();
    static String recommendKind = "";
    static int recommendType, recommendedIndex;

    static void recommend(ByteBuffer in) {
        in.getInt();
        int type = in.getInt();
        in.getInt();
        int fuel = in.getInt();
        // the category (subCate) and the user id, each after its length, end the request: after 19
        // ints, or 17 when the app sent no start point (its last 8 bytes then stay zero)
        int cate = 76, n = in.getInt(cate);
        if (n < 0 || cate + 8 + n > in.limit() || cate + 8 + n + in.getInt(cate + 4 + n) != in.limit()) cate = 68;
        byte[] word = new byte[in.getInt(cate)];
        in.position(cate + 4);
        in.get(word);
        String asked = new String(word, StandardCharsets.UTF_8).toLowerCase();
        List<Map<String, String>> places = Data.table(DATA.resolve("places.tsv"));
        String category = places.stream().anyMatch(p -> !food(p, "") && (p.get("category") + " " + p.get("kind")).toLowerCase().contains(asked)) ? "" : asked;
        boolean ev = type == 6 && fuel == 128;
        recommendType = type;
        recommendKind = type == 1 || type == 9 ? "food" : ev ? "ev" : "gas";
        String price = fuel == 2 ? "diesel" : fuel == 4 ? "premium" : fuel == 129 ? "lpgprice" : "gasoline";
        recommended = new ArrayList<>();
        recommendedIndex = 0;
        if (route == null) return;
        List<Map<String, String>> fuels = Data.table(DATA.resolve("fuel.tsv")), chargers = Data.table(DATA.resolve("ev.tsv"));
        double d = along(), end = cumulative()[route.size() - 1];
        for (Map<String, String> place : places) {
            Map<String, String> sells = find(fuels, "place", place.get("id")), charger = find(chargers, "place", place.get("id"));
            boolean wanted = recommendKind.equals("food") ? food(place, category)
                    : ev ? charger != null
                    : sells != null && !sells.get(price).equals("0");
            if (!wanted) continue;
            Map<String, String> r = new HashMap<>(place);
            if (sells != null) r.putAll(sells);
            if (charger != null) r.putAll(charger);
            r.put("price", r.getOrDefault(price, "0"));
            int x = (int) (Double.parseDouble(place.get("lon")) * WORLD), y = (int) (Double.parseDouble(place.get("lat")) * WORLD);
            double[] at = project(x, y);
            if (at[1] > RECOMMEND_M || at[0] < d || (at[0] <= 0 || at[0] >= end) && at[1] > 0) continue;
            r.put("x", String.valueOf(x));
            r.put("y", String.valueOf(y));
            r.put("ahead", String.valueOf((int) (at[0] - d)));
            r.put("off", String.valueOf((int) at[1]));
            r.put("link", String.valueOf(legAt(cumulative(), at[0]) + 1));
            recommended.add(r);
        }
        recommended.sort((a, b) -> Integer.parseInt(a.get("ahead")) - Integer.parseInt(b.get("ahead")));
        for (int i = 0; i < recommended.size(); i++) {
            Map<String, String> best = recommended.get(recommendedIndex), r = recommended.get(i);
            if (recommendKind.equals("gas") && Integer.parseInt(r.get("price")) < Integer.parseInt(best.get("price"))) recommendedIndex = i;
        }
    }

    // a restaurant or café with the word in its category or kind
    static boolean food(Map<String, String> place, String word) {
        String cat = place.get("category");
        return (cat.equals("restaurant") || cat.equals("cafe")) && (cat + " " + place.get("kind")).contains(word);
    }

    // 15 the result (error, count, the type asked); 16/17 a station's string sizes and record,
    // 28-30 a charger's, 31-33 a restaurant's: sizes, fixed part, strings
    static void recommendation(byte[] mData, int cmd, byte[] out) {
        ByteBuffer o = le(out);
        if (cmd == 15) {
            o.putInt(0).putInt(recommended.size()).putInt(recommendType);
            return;
        }
        int i = le(mData).getInt();
        if (i < 0 || i >= recommended.size()) return;
        Map<String, String> r = recommended.get(i);
        String area = area(Integer.parseInt(r.get("x")), Integer.parseInt(r.get("y")));
        int ahead = Integer.parseInt(r.get("ahead")), detour = 2 * Integer.parseInt(r.get("off"));
        boolean onRoute = Integer.parseInt(r.get("off")) <= ON_ROUTE_M, best = i == recommendedIndex;
        byte[][] text;
        if (cmd <= 17) {
            text = strings(r.get("name"), area, r.get("jibun"), r.get("addr"), r.get("building"), r.get("phone"),
                    r.get("oilbrand"), r.get("gasbrand"), r.get("time"), r.get("name"), "", "", "", "", "", "");
        } else if (cmd <= 30) {
            text = strings(r.get("name"), area, r.get("jibun"), r.get("addr"), "", "", "", r.get("building"), r.get("phone"), "", "",
                    r.get("sid"), r.get("name"), r.get("agency"), "", "", "", "");
        } else {
            text = strings(r.get("name"), r.get("kind"), area, r.get("jibun"), r.get("addr"), "", "", "", r.get("building"),
                    r.get("phone"), "", "", "", "", "", "", "", "", "");
        }
        int fixed = cmd <= 17 ? 188 : cmd <= 30 ? 188 : 232, strLen = 0;
        for (byte[] t : text) strLen += t.length;
        if (cmd == 16) {
            for (byte[] t : text) o.putInt(t.length);
            o.putInt(0);
        } else if (cmd == 28 || cmd == 31) {
            o.putInt(fixed).putInt(strLen);
        } else if (cmd == 30 || cmd == 33) {
            for (byte[] t : text) o.put(t);
        } else {
            int x = Integer.parseInt(r.get("x")), y = Integer.parseInt(r.get("y"));
            o.putInt(Integer.parseInt(r.get("id"))).putInt(x).putInt(y);
            if (cmd == 17) {
                o.putInt(Integer.parseInt(r.get("cate"))).putInt(onRoute ? 1 : 0).putInt(travelTime(ahead)).putInt(ahead)
                        .putInt(detour).putInt(travelTime(detour)).putInt(x).putInt(y)
                        .putInt(Integer.parseInt(r.get("price"))).putInt(num(r, "gasoline")).putInt(num(r, "diesel"))
                        .putInt(num(r, "premium")).putInt(0).putInt(num(r, "lpgprice")).putInt(yes(r, "cvs"))
                        .putInt(yes(r, "maint")).putInt(yes(r, "wash")).putInt(0).putInt(0).putInt(yes(r, "self"))
                        .putInt(yes(r, "self24")).putInt(i).putInt(0)
                        .putDouble(Integer.parseInt(r.get("link")) * 10).putInt(0).putInt(onRoute ? 1 : 0).putInt(best ? 1 : 0);
                for (byte[] t : text) o.putInt(t.length);
                for (byte[] t : text) o.put(t);
            } else {
                // title, category, address, road flag, lot and road address, -, distance, via
                // strings, detour, -, time string, building, entrance, phone, entrances, link
                int[] len = new int[text.length];
                for (int k = 0; k < text.length; k++) len[k] = text[k].length;
                boolean food = cmd == 32;
                int t = 0;
                o.putInt(len[t++]);
                if (food) o.putInt(len[t++]);
                o.putInt(Integer.parseInt(r.get("cate"))).putInt(len[t++]).putInt(onRoute ? 1 : 0).putInt(len[t++]).putInt(len[t++])
                        .putInt(0).putInt(ahead).putInt(len[t++]).putInt(len[t++]).putInt(detour).putInt(0).putInt(len[t++])
                        .putInt(len[t++]).putInt(x).putInt(y).putInt(len[t++]).putInt(0)
                        .putLong(Integer.parseInt(r.get("link")) * 10L);
                if (food) o.putInt(0).putInt(len[t++]);
                o.putInt(onRoute ? 1 : 0).putInt(0).putInt(len[t++]).putInt(len[t++]).putInt(i).putInt(best ? 1 : 0);
                if (food) {
                    o.putInt(0).putInt(0).putInt(len[t++]).putInt(len[t++]).putInt(len[t++]).putInt(len[t++]).putInt(0)
                            .putInt(len[t++]).putInt(len[t++]);
                } else {
                    o.putInt(len[t++]).putInt(len[t++]).putInt(0).putInt(len[t++]).putInt(num(r, "fast")).putInt(num(r, "slow"))
                            .putInt(0).putInt(num(r, "fast") + num(r, "slow") - num(r, "fastused") - num(r, "slowused"))
                            .putInt(len[t++]).putInt(0).putInt(len[t++]).putInt(1).putInt(0).putInt(1).putInt(len[t++])
                            .putInt(len[t++]);
                }
            }
        }
    }

    static byte[][] strings(String... s) {
        byte[][] b = new byte[s.length][];
        for (int i = 0; i < s.length; i++) b[i] = s[i] == null ? new byte[0] : s[i].getBytes(StandardCharsets.UTF_8);
        return b;
    }

    static int num(Map<String, String> r, String key) {
        try {
            return Integer.parseInt(r.getOrDefault(key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int yes(Map<String, String> r, String key) {
        return "Y".equals(r.get(key)) ? 1 : 0;
    }

    // the recommended place: its index in the list
    @Implementation
    protected static void JNIRecommendOnRoute(byte[] mData, int mSize, byte[] out) {
        if (mSize == 5 && out != null) le(out).putInt(recommendedIndex);
    }

    // the row of a table of the search server's data whose column holds the value, else null
    static Map<String, String> find(List<Map<String, String>> rows, String column, String value) {
        for (Map<String, String> row : rows) {
            if (value.equals(row.get(column))) return row;
        }
        return null;
    }

    // the listed place nearest to a world point within 2 km, else null
    static Map<String, String> nearestPlace(int x, int y) {
        Map<String, String> near = null;
        int best = 2000;
        for (Map<String, String> place : Data.table(DATA.resolve("places.tsv"))) {
            int d = distance(x, y, (int) (Double.parseDouble(place.get("lon")) * WORLD), (int) (Double.parseDouble(place.get("lat")) * WORLD));
            if (d <= best) {
                best = d;
                near = place;
            }
        }
        return near;
    }

    // the road at a world point: the road of the nearest listed place's road address (without its
    // number), else ""
    static String road(int x, int y) {
        Map<String, String> near = nearestPlace(x, y);
        return near == null ? "" : near.get("addr").replaceFirst("^[0-9-]+\\s+", "");
    }

    // the area round a world point: province, district and neighbourhood of the nearest listed
    // place within 2 km, else ""
    static String area(int x, int y) {
        Map<String, String> near = nearestPlace(x, y);
        if (near == null) return "";
        Map<String, String> region = find(Data.table(DATA.resolve("regions.tsv")), "gungucode", near.get("region"));
        return (region == null ? "" : region.get("sido") + " " + region.get("gungu") + " ") + near.get("dong");
    }

    // the voices the engine speaks beyond its own, the highway facilities' names: those the app's
    // voice database lacks are fetched through jni/VoiceDownload, as extended facility waves (1002)
    // from the wave server
    @Implementation
    protected static void JNIVMSVoiceDownload() {
        for (Spot f : highway()) {
            if (!hasVoice(f.voice.substring(0, f.voice.lastIndexOf('.')))) tell("VoiceDownload", "requestVoice", waveUrl + f.voice, 1002);
        }
    }

    static boolean hasVoice(String text) {
        if (!new File(DataDBHelper.DB_PATH + "sound.mdb").exists()) return false;
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(DataDBHelper.DB_PATH + "sound.mdb", null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT fileExist FROM sound WHERE Voice_text = ?", new String[]{text})) {
            return c.moveToFirst() && c.getInt(0) == 1;
        }
    }

    // 13 clears the route, 14 stops guidance, 3 cancels it; 4 drives the route from its start
    // (simulation); 17 the wave server's address
    @Implementation
    protected static void JNIEngineModuleManager(byte[] mData, int mSize, byte[] out) {
        if (mSize == 13) route = null;
        if (mSize == 3 || mSize == 13 || mSize == 14) endGuidance();
        if (mSize == 31 && mData != null) mentsOn = le(mData).getInt() == 1;
        if (mSize == 17 && mData != null) waveUrl = new String(cString(mData, 0, 128), EUC_KR);
        if (mSize == 4 && route != null) {
            simulating = true;
            simPaused = false;
            simAlong = 0;
            simTick = SystemClock.uptimeMillis();
        }
    }

    // the simulated car moves on at its speed for the time since the last step, up to the goal
    static void simStep() {
        long now = SystemClock.uptimeMillis();
        if (simulating && !simPaused && route != null) {
            simAlong = Math.min(cumulative()[route.size() - 1], simAlong + simSpeed / 3.6 * (now - simTick) / 1000.0);
        }
        simTick = now;
    }

    // simulation speed: 1 the current one, 4 the next one the panel offers
    @Implementation
    protected static void JNIMgrSimulSpeed(byte[] mData, int mSize, byte[] out) {
        if (out == null) return;
        int i = 0;
        while (i < SIM_SPEEDS.length - 1 && SIM_SPEEDS[i] < simSpeed) i++;
        if (mSize == 1) le(out).putInt(simSpeed);
        if (mSize == 4) le(out).putInt(SIM_SPEEDS[SIM_SPEEDS[i] == simSpeed ? (i + 1) % SIM_SPEEDS.length : i]);
    }

    // 0 starts guidance on the selected option: its service data is then valid
    @Implementation
    protected static void JNIViewAdvertisement(byte[] mData, int mSize, byte[] out) {
        if (mSize != 0 || mData == null || route == null) return;
        routeOption = le(mData).getInt();
        config.put(141, 1);
        guideStart = SystemClock.uptimeMillis();
    }

    // 0: a step of the GPS and guidance services (the simulated car moves); 3: whether the route
    // summary is ready
    @Implementation
    protected static void RealGPSNSVC2(byte[] gpsSvcData, int routePage, byte[] mapdata) {
        if (routePage == 0) {
            simStep();
            guide();
        }
        if (routePage == 3 && mapdata != null) le(mapdata).putInt(route == null ? 0 : 1);
    }

    // service module: 2 stops the simulated drive
    @Implementation
    protected static void JNIModuleSVC(byte[] mData, int mSize, byte[] out) {
        if (mSize == 2) simulating = false;
    }

    @Implementation
    protected static void JNIModuleDraw(byte[] buffer, int nDrawType, byte[] buffer2) {
        mapView(mapView, buffer, nDrawType, buffer2);
    }

    @Implementation
    protected static void JNIModuleDrawAA(byte[] mData, int mSize, byte[] out) {
        mapView(mapViewAA, mData, mSize, out);
    }

    // a frame of the phone's map: it draws nothing and reports the view as the app set it (zoom, guide
    // distance, map level) with the camera at the view's centre pixel
    @Implementation
    protected static void DRAWnativeRenderApp(byte[] drawData, int nDummy, byte[] out) {
        if (out == null) return;
        le(out).putInt(mapView.zoom).putInt(mapView.guideDistance).putShort(mapView.level)
                .putFloat(mapView.left + mapView.width / 2f).putFloat(mapView.top + mapView.height / 2f);
    }

    // 26 zoom -> 7; 12 (2, tilt) -> 32; 35 center -> 14; 49 view rectangle -> 17; 37 a box to fit; 1/18 the map
    // info record, 38 the viewport, 0 its size; 2 a screen point -> the world point under it, 22 a
    // world point -> its screen point; 34 the metres between two world points; 42 the centre's
    // screen point, 23 a screen point (floats) -> the world point under it; the map match mode from 6,
    // the lane state's fourth int (5) and the record, the view type from 31 and the record
    static void mapView(MapView v, byte[] in, int cmd, byte[] out) {
        if (in != null) {
            ByteBuffer b = le(in);
            if (cmd == 1 || cmd == 18) {
                v.left = b.getShort(20);
                v.top = b.getShort(22);
                v.width = b.getShort(24);
                v.height = b.getShort(26);
                v.guideDistance = b.getInt(28);
                v.zoom = b.getShort(32);
                v.level = b.getShort(34);
                v.centerX = b.getInt(56);
                v.centerY = b.getInt(60);
                v.matchMode = in[8];
                v.viewType = in[9];
            } else if (cmd == 38) {
                v.left = b.getInt();
                v.top = b.getInt();
                v.width = b.getInt();
                v.height = b.getInt();
            } else if (cmd == 0) {
                v.width = b.getInt();
                v.height = b.getInt();
            } else if (cmd == 26) v.zoom = b.getInt();
            else if (cmd == 25) v.guideDistance = b.getInt();
            else if (cmd == 12 && b.getInt() == 2) v.tilt = b.getFloat();
            else if (cmd == 35) {
                v.centerX = b.getInt();
                v.centerY = b.getInt();
            } else if (cmd == 6) v.matchMode = b.getInt();
            else if (cmd == 5 && in.length >= 16) v.matchMode = b.getInt(12);
            else if (cmd == 31) v.viewType = in[0];
            else if (cmd == 49) v.rect = in.clone();
            else if (cmd == 37) v.zoom = fit(b.getInt(0) - b.getInt(8), b.getInt(4) - b.getInt(12), b.getInt(24) - b.getInt(16), b.getInt(28) - b.getInt(20));
        }
        v.follow();
        if (out == null) return;
        ByteBuffer o = le(out);
        if (cmd == 7) o.putInt(v.zoom);
        else if (cmd == 32) o.putFloat(v.tilt);
        else if (cmd == 14) o.putFloat(0f).putFloat(0f).putInt(v.centerX).putInt(v.centerY);
        else if (cmd == 17) o.put(v.rect, 0, Math.min(16, Math.min(v.rect.length, out.length)));
        else if ((cmd == 2 || cmd == 22) && in != null) {
            ByteBuffer b = le(in);
            int[] p = cmd == 2 ? v.world(b.getInt(), b.getInt()) : v.screen(b.getInt(), b.getInt());
            o.putInt(p[0]).putInt(p[1]);
        } else if (cmd == 34 && in != null) {
            ByteBuffer b = le(in);
            o.putFloat(between(b.getInt(), b.getInt(), b.getInt(), b.getInt()));
        } else if (cmd == 42) o.putFloat(v.left + v.width / 2f).putFloat(v.top + v.height / 2f);
        else if (cmd == 23 && in != null) {
            ByteBuffer b = le(in);
            int[] p = v.world(Math.round(b.getFloat()), Math.round(b.getFloat()));
            o.putInt(p[0]).putInt(p[1]);
        }
    }

    // 37 a box (max x, y, min x, y) on a screen rectangle: the largest zoom level that shows it within
    // half of the rectangle's width and height, the rest a margin round it (room for the screen's panels)
    static int fit(int boxWidth, int boxHeight, int width, int height) {
        double units = Math.max(Math.max(boxWidth, 1) / (double) width, Math.max(boxHeight, 1) / (double) height);
        return (int) Math.max(1, Math.min(18, Math.floor(Math.log(WORLD / units) / Math.log(2)) - 1));
    }

    // a straight line from `from` through the vias to the goal; 0 or the engine's error code
    static int search(Place from) {
        if (from == null) return -624;
        if (goal == null) return -625;
        List<Place> points = new ArrayList<>();
        points.add(from);
        points.addAll(vias);
        points.add(goal);
        int d = 0;
        for (int i = 1; i < points.size(); i++) {
            d += distance(points.get(i - 1).x, points.get(i - 1).y, points.get(i).x, points.get(i).y);
        }
        route = points;
        told.clear();
        // the events handed over were on the old route: the app asks the servers again for this one's
        events.clear();
        tell("VMSMessage", "getResponseServerForVMS", 0);
        tell("RoadWeatherMessage", "getResponseServerForRoadWeather", 0);
        routeDistance = d;
        routeTime = travelTime(d);
        return 0;
    }

    // the engine hands its result to RouteManager.getRouteResult, as the real one does over JNI
    static void routeResult(int result, boolean reRouting, int slots, int[] valid) {
        try {
            Class.forName("kr.cyretro.atlansmart.Manager.RouteManager", true, Natives.class.getClassLoader())
                    .getMethod("getRouteResult", int.class, boolean.class, int.class, int[].class)
                    .invoke(null, result, reRouting, slots, valid);
        } catch (ClassNotFoundException e) {
            // not built: nobody to tell
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
        }
    }

    // four summaries of eight ints: valid, distance, time, toll, taxi, fuel, type, flag
    @Implementation
    protected static void JNISimpleRoute(byte[] mData, int mSize, byte[] out) {
        if (mSize != 5 || out == null) return;
        ByteBuffer o = le(out);
        for (int r = 0; r < 4; r++) {
            boolean v = route != null && validSlot[r] == 1;
            o.putInt(v ? 1 : 0).putInt(v ? routeDistance : 0).putInt(v ? routeTime : 0)
                    .putInt(0).putInt(0).putInt(0).putInt(v ? slotOption[r] : 0).putInt(0);
        }
    }

    // 1 get, 5 set, 2 on, 3 off, 4 auto; 0 the default mode
    @Implementation
    protected static void JNIMgrScreenMode(byte[] mData, int mSize, byte[] out) {
        screenMode = screenMode(screenMode, mData, mSize, out, 2);
    }

    // 1 get, 5 set, 2 on, 3 off, 4 toggle; 0 the default mode
    @Implementation
    protected static void JNIMgrScreenModeAA(byte[] mData, int mSize, byte[] out) {
        screenModeAA = screenMode(screenModeAA, mData, mSize, out, screenModeAA == 1 ? 0 : 1);
    }

    static int screenMode(int mode, byte[] mData, int cmd, byte[] out, int mode4) {
        switch (cmd) {
            case 0:
                le(out).putInt(0);
                return mode;
            case 1:
                le(out).putInt(mode);
                return mode;
            case 2:
                return 1;
            case 3:
                return 0;
            case 4:
                return mode4;
            case 5:
                return le(mData).getInt();
        }
        return mode;
    }

    // metres between two world points, as the server stand-in measures them
    static int distance(int x1, int y1, int x2, int y2) {
        return Data.meters(x1 / WORLD, y1 / WORLD, x2 / WORLD, y2 / WORLD);
    }

    // seconds at the constant speed
    static int travelTime(int meters) {
        return (int) Math.round(meters / (ROUTE_SPEED_KMH / 3.6));
    }

    static ByteBuffer le(byte[] a) {
        return ByteBuffer.wrap(a).order(ByteOrder.LITTLE_ENDIAN);
    }

    static byte[] cString(byte[] a, int off, int len) {
        int n = 0;
        while (n < len && off + n < a.length && a[off + n] != 0) n++;
        byte[] s = new byte[n];
        System.arraycopy(a, off, s, 0, n);
        return s;
    }

    static byte[] utf8(byte[] eucKr) {
        return new String(eucKr, EUC_KR).getBytes(StandardCharsets.UTF_8);
    }
}
