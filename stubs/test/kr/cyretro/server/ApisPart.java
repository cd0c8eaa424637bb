package kr.cyretro.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's API servers (Remote Config "apisUrls", "dcsurls", "SmartSosServerUrl",
 * "VMSServerUrl"/"VMSServiceUrl", "RoadWeatherServerUrl"), on the data under stubs/server:
 * "/weather/weatherInfo.json" the reading of weather.tsv nearest to coordX/coordY (plain, or AES hex
 * with isCipher 1); "/sos/sendInfo.json" keeps the sudden-stop report and acknowledges it;
 * "/vms/vmsInfo.json" the road events of roadevents.tsv on the links asked (linkId, a comma list);
 * road weather (relative to its key, so under "/RoadWeatherServerUrl/") the sections of
 * roadweather.tsv starting on the links asked; an event lies on a link when its position is within
 * 300 m of the link's line, a link being named by the places at its ends (from * 10000 + to, the
 * places.tsv ids, as the engine names its route links); "/highway/lcsList.json" the lane control
 * sign asked (lcs.tsv);
 * "/event/eventList.json" the map POI events of mapevents.tsv with their places, and a user event's
 * target (its images under this server's own address).
 */
public final class ApisPart {
    /** within this many metres of a road link's line an event lies on it */
    private static final int ON_LINK_M = 300;
    /** the sudden-stop reports received, as sent */
    public static final List<Map<String, String>> sosReports = new CopyOnWriteArrayList<>();

    private ApisPart() {
    }

    static void register(HttpServer server, Path root) {
        server.createContext("/weather/weatherInfo.json", exchange -> weather(exchange, root));
        server.createContext("/sos/sendInfo.json", ApisPart::sos);
        server.createContext("/vms/vmsInfo.json", exchange -> vms(exchange, root));
        server.createContext("/RoadWeatherServerUrl/roadWeather/roadWeatherInfo.json", exchange -> roadWeather(exchange, root));
        server.createContext("/highway/lcsList.json", exchange -> lcs(exchange, root));
        server.createContext("/event/eventList.json", exchange -> events(exchange, root));
    }

    private static void weather(HttpExchange exchange, Path root) throws IOException {
        Map<String, String> form = FileServer.params(exchange);
        double lon = Data.coord(form.get("coordX")), lat = Data.coord(form.get("coordY"));
        Map<String, String> nearest = Data.nearest(Data.table(root.resolve("weather.tsv")), lon, lat);
        if (nearest == null) {
            Data.json(exchange, Data.obj("errorCode", 1, "errorMessage", "no position"));
            return;
        }
        long reg = Long.parseLong(nearest.get("reg"));
        int seq = Data.integer(nearest.get("time").substring(8), 0);
        float pm10 = (float) Data.number(nearest.get("pm10"), 0);
        int pm10Level = pm10 <= 30 ? 1 : pm10 <= 80 ? 2 : pm10 <= 150 ? 3 : 4;
        int uv = Data.integer(nearest.get("uv"), 0);
        int uvLevel = uv <= 2 ? 1 : uv <= 5 ? 2 : uv <= 7 ? 3 : 4;
        String[] levels = {"", "Good", "Moderate", "Bad", "Very bad"};
        Data.json(exchange, Data.obj("errorCode", 0, "errorMessage", "", "reg_id", reg,
                "currWeather", Data.obj("ver_seq", seq, "reg_id", reg, "wf", Data.integer(nearest.get("wf"), 0),
                        "ta", Data.integer(nearest.get("ta"), 0), "hu", Data.integer(nearest.get("hu"), 0),
                        "wd", Data.integer(nearest.get("wd"), 0), "ws", Data.integer(nearest.get("ws"), 0),
                        "dpr", Data.integer(nearest.get("dpr"), 0), "wf_txt", nearest.get("wf_txt")),
                "idxWeather", Data.obj("ver_seq", seq, "reg_id", reg, "uv", uv, "uv_tm", nearest.get("time"),
                        "pm10", pm10, "pm10_tm", nearest.get("time"), "pm2_5", (float) Data.number(nearest.get("pm25"), 0),
                        "pm2_5_tm", nearest.get("time"), "uv_lv", uvLevel, "uv_txt", levels[uvLevel],
                        "uv_desc", "UV index " + uv + " in " + nearest.get("name"), "pm10_lv", pm10Level,
                        "pm10_txt", levels[pm10Level], "pm10_desc", "PM10 " + (int) pm10 + " ug/m3 in " + nearest.get("name"))));
    }

    private static void sos(HttpExchange exchange) throws IOException {
        Map<String, String> form = FileServer.params(exchange);
        sosReports.add(form);
        System.out.println("[server] SOS " + form.get("evntId") + " at " + form.get("evntLon") + "," + form.get("evntLat") + " on " + form.get("roadNm"));
        Data.json(exchange, Data.obj("resultCode", "00", "resultMsg", "SOS " + form.get("evntId") + " received"));
    }

    private static List<String> links(Map<String, String> form) {
        return Arrays.asList(form.getOrDefault("linkId", "").split(","));
    }

    /** The first of the links whose line passes within ON_LINK_M of the point, else null. */
    private static String linkAt(Places places, List<String> links, double lon, double lat) {
        for (String link : links) {
            int id = Data.integer(link, 0);
            Map<String, String> from = places.byId(String.valueOf(id / 10000)), to = places.byId(String.valueOf(id % 10000));
            if (from == null || to == null) continue;
            double k = Math.cos(Math.toRadians(lat)), x1 = Places.lon(from), y1 = Places.lat(from);
            double dx = (Places.lon(to) - x1) * k, dy = Places.lat(to) - y1, len2 = dx * dx + dy * dy;
            double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((lon - x1) * k * dx + (lat - y1) * dy) / len2));
            if (Data.meters(lon, lat, x1 + t * (Places.lon(to) - x1), y1 + t * dy) <= ON_LINK_M) return link;
        }
        return null;
    }

    private static void vms(HttpExchange exchange, Path root) throws IOException {
        List<String> links = links(FileServer.params(exchange));
        Places places = new Places(root);
        List<Map<String, Object>> events = new ArrayList<>();
        for (Map<String, String> e : Data.table(root.resolve("roadevents.tsv"))) {
            String link = linkAt(places, links, Data.number(e.get("lon"), 0), Data.number(e.get("lat"), 0));
            if (link == null) continue;
            events.add(Data.obj("idx", events.size(), "eventVer", e.get("start"), "eventId", e.get("id"), "providerCd", e.get("provider"),
                    "startTime", e.get("start"), "endTime", e.get("end"), "coordX", e.get("lon"), "coordY", e.get("lat"),
                    "eventTitle", e.get("title"), "roadClass", e.get("provider").equals("E") ? "1" : "3", "roadNo", e.get("roadno"),
                    "roadName", e.get("road"), "linkCount", "1", "linkId", link, "mainCause", e.get("cause"), "subCause", "",
                    "roadControl", "", "inciType", e.get("incitype"), "inciSubType", e.get("incisub")));
        }
        Data.json(exchange, Data.obj("resultCode", "00", "resultMsg", "OK", "debugInfo", Map.of(),
                "vmsInfo", Data.obj("vmsCnt", events.size(), "vmsList", events), "delayTime", 0));
    }

    private static void roadWeather(HttpExchange exchange, Path root) throws IOException {
        List<String> links = links(FileServer.params(exchange));
        Places places = new Places(root);
        Path file = root.resolve("roadweather.tsv");
        List<Map<String, Object>> sections = new ArrayList<>();
        for (Map<String, String> s : Data.table(file)) {
            String link = linkAt(places, links, Data.number(s.get("startx"), 0), Data.number(s.get("starty"), 0));
            if (link == null) continue;
            sections.add(Data.obj("ver", Data.version(file), "linkId", link, "roadNo", s.get("roadno"),
                    "startX", s.get("startx"), "startY", s.get("starty"), "endX", s.get("endx"), "endY", s.get("endy"),
                    "infoType", s.get("type"), "level", s.get("level")));
        }
        Data.json(exchange, Data.obj("resultCode", "00", "resultMsg", "OK",
                "roadWeatherInfo", Data.obj("roadWeatherCnt", sections.size(), "roadWeatherList", sections)));
    }

    private static void lcs(HttpExchange exchange, Path root) throws IOException {
        String id = FileServer.params(exchange).getOrDefault("id", "");
        List<Map<String, Object>> signs = new ArrayList<>();
        for (Map<String, String> s : Data.table(root.resolve("lcs.tsv"))) {
            if (!s.get("id").equals(id)) continue;
            int[] speeds = Arrays.stream(s.get("speeds").split(",")).mapToInt(Integer::parseInt).toArray();
            signs.add(Data.obj("id", s.get("id"), "apiId", s.get("api"), "stdLinkId", s.get("stdlink"), "linkId", s.get("link"),
                    "locationX", s.get("lon"), "locationY", s.get("lat"), "direction", Data.integer(s.get("dir"), 0),
                    "dspDate", s.get("time"), "laneCnt", speeds.length, "laneSpeed", speeds));
        }
        Data.json(exchange, Data.obj("resultMsg", "OK", "resultCode", "00", "lcsCount", signs.size(), "lcsList", signs));
    }

    private static void events(HttpExchange exchange, Path root) throws IOException {
        Places places = new Places(root);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, String> e : Data.table(root.resolve("mapevents.tsv"))) {
            List<Map<String, Object>> cates = new ArrayList<>();
            for (String code : e.get("cates").split(",")) cates.add(Data.obj("cateSeq", String.valueOf(cates.size() + 1), "cateCode", code));
            List<Map<String, Object>> pois = new ArrayList<>();
            for (String id : e.get("places").split(",")) {
                Map<String, String> place = places.byId(id);
                if (place == null) continue;
                Map<String, String> fuel = places.fuel.getOrDefault(id, new HashMap<>()), ev = places.ev.getOrDefault(id, new HashMap<>());
                pois.add(Data.obj("poiSeq", String.valueOf(pois.size() + 1), "poiId", id, "opiId", fuel.getOrDefault("station", "0"),
                        "evSid", ev.getOrDefault("sid", "0000000000"), "x", place.get("lon"), "y", place.get("lat")));
            }
            list.add(Data.obj("eventListSeq", e.get("seq"),
                    "event", Data.obj("eventType", e.get("type"), "eventSeq", e.get("seq"), "eventName", e.get("name"),
                            "drawType", e.get("draw"), "serviceType", e.get("service"), "startLevel", e.get("startlevel"),
                            "endLevel", e.get("endlevel"), "startDay", e.get("startday"), "endDay", e.get("endday"), "noticeId", e.get("notice")),
                    "cateCodes", cates, "pvrFiles", List.of(), "eventPOIs", pois, "userEvent", e.get("target").isEmpty() ? List.of()
                            : List.of(Data.obj("eventSeq", "1", "eventId", e.get("seq"), "target", e.get("target"), "fuelType", e.get("fuel"),
                            "eventUrl", base, "symbolUrl", base + "/Atlan3Dv2/EVENT/USER/" + e.get("seq") + "/SYMBOL/list_symbol.png"))));
        }
        Data.json(exchange, Data.obj("resultCode", "00", "resultMsg", "OK", "eventCnt", String.valueOf(list.size()), "eventList", list));
    }
}
