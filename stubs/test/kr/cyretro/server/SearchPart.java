package kr.cyretro.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's search server (Remote Config "searchurls"), on the places of
 * stubs/server/places.tsv. Form POSTs to "/" by SchType: 0 keyword search (SchString in the places'
 * names, categories and addresses; CateName other than "전체" a category; AddrCode a region), by name
 * for Sort 0, else nearest to CurPosX/CurPosY first, paged by ReqPageNo/ResPerPage; 10 the
 * sub-buildings of place SchString; 2 the EV chargers within SchRange km of the agencies in eCA
 * (with SchString: that charger's detail); 31 the shop status of place SchString (6 on its day
 * off); 3, 4 and 5 a place's detail, pictures and blog posts. "/index.jsp" searches a category
 * (CateName) within SchRange km, "/geocode.jsp" answers the address nearest to a point and
 * "/downcode.jsp" the region codes (regions.tsv).
 */
public final class SearchPart {
    /** While set, a search goes unanswered: the connection closes, as when the network drops it. */
    public static volatile boolean down;

    private SearchPart() {
    }

    static void register(HttpServer server, Path root) {
        FileServer.forms.put("SchType", exchange -> search(exchange, root));
        server.createContext("/index.jsp", exchange -> category(exchange, root));
        server.createContext("/geocode.jsp", exchange -> geocode(exchange, root));
        server.createContext("/downcode.jsp", exchange -> regionCodes(exchange, root));
    }

    private static void search(HttpExchange exchange, Path root) throws IOException {
        if (down) {
            exchange.close();
            return;
        }
        Map<String, String> form = FileServer.params(exchange);
        Places places = new Places(root);
        double lon = Data.coord(form.get("CurPosX")), lat = Data.coord(form.get("CurPosY"));
        int schType = Data.integer(form.get("SchType"), 0);
        String word = form.getOrDefault("SchString", "");
        switch (schType) {
            case 0: {
                String cate = form.getOrDefault("CateName", "");
                String region = form.getOrDefault("AddrCode", "0");
                List<Map<String, String>> found = new ArrayList<>();
                for (Map<String, String> place : places.all) {
                    if (Places.matches(place, word) && (cate.isEmpty() || cate.equals("전체") || Places.inCategory(place, cate))
                            && (Data.integer(region, 0) <= 0 || place.get("region").startsWith(region))) {
                        found.add(place);
                    }
                }
                Data.json(exchange, results(places, found, lon, lat, schType, form));
                return;
            }
            case 10:
                Data.json(exchange, results(places, places.children(word), lon, lat, schType, form));
                return;
            case 2:
                if (form.containsKey("CateName")) {
                    int agencies = Data.integer(form.get("eCA"), -1);   // the agencies picked (none sent: all)
                    List<String> ids = new ArrayList<>();
                    for (Map<String, String> row : places.ev.values()) {
                        if ((Data.integer(row.get("agencybit"), 0) & agencies) != 0) ids.add(row.get("place"));
                    }
                    Data.json(exchange, results(places, within(places, ids, lon, lat, form.get("SchRange")), lon, lat, schType, form));
                } else {
                    evDetail(exchange, places, word, lon, lat);
                }
                return;
            case 31: {
                Map<String, String> place = places.byId(word);
                if (place == null) {
                    FileServer.reply(exchange, 404, "application/json", null);
                    return;
                }
                Data.json(exchange, Data.obj("PoiId", word, "Status", places.status(place)));
                return;
            }
            case 3:
            case 4:
            case 5: {
                Map<String, String> place = places.byId(word);
                if (place == null) {
                    FileServer.reply(exchange, 404, "application/json", null);
                    return;
                }
                Map<String, String> detail = places.details.getOrDefault(word, Map.of());
                Data.json(exchange, schType == 3 ? detail(places, place, detail, lon, lat)
                        : schType == 4 ? pictures(place, detail) : blog(place, detail, exchange.getRequestHeaders().getFirst("Host")));
                return;
            }
            default:
                FileServer.reply(exchange, 400, "application/json", null);
        }
    }

    /** The places of the ids given within range km (SchRange; none: any distance) of the point. */
    private static List<Map<String, String>> within(Places places, Iterable<String> ids, double lon, double lat, String range) {
        double km = Data.number(range, Double.MAX_VALUE);
        List<Map<String, String>> found = new ArrayList<>();
        for (String id : ids) {
            Map<String, String> place = places.byId(id);
            if (place != null && Places.distance(place, lon, lat) <= km * 1000) found.add(place);
        }
        return found;
    }

    /** A Search_Result (or Search_EV_List) page of the places found, by name for Sort 0, else nearest first. */
    private static Map<String, Object> results(Places places, List<Map<String, String>> found, double lon, double lat, int schType, Map<String, String> form) {
        int pageNo = Math.max(Data.integer(form.get("ReqPageNo"), 1), 1);
        List<Map<String, String>> sorted = Places.byDistance(found, lon, lat);
        if (Data.integer(form.get("Sort"), 1) == 0) sorted.sort(Comparator.comparing(place -> place.get("name"), String.CASE_INSENSITIVE_ORDER));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, String> place : Places.page(sorted, pageNo, Data.integer(form.get("ResPerPage"), 50))) {
            items.add(places.item(place, lon, lat));
        }
        return Data.obj("TotCnt", found.size(), "CurPgNo", pageNo, "ItemCnt", items.size(), "SchType", schType, "Item", items);
    }

    private static void category(HttpExchange exchange, Path root) throws IOException {
        Map<String, String> form = FileServer.params(exchange);
        Places places = new Places(root);
        double lon = Data.coord(form.get("CurPosX")), lat = Data.coord(form.get("CurPosY"));
        List<String> ids = new ArrayList<>();
        for (Map<String, String> place : places.all) {
            if (Places.inCategory(place, form.getOrDefault("CateName", ""))) ids.add(place.get("id"));
        }
        Data.json(exchange, results(places, within(places, ids, lon, lat, form.get("SchRange")), lon, lat,
                Data.integer(form.get("SchType"), 0), form));
    }

    /** The address at a point: that of the nearest place (LongClick_Detail). */
    private static void geocode(HttpExchange exchange, Path root) throws IOException {
        Map<String, String> form = FileServer.params(exchange);
        Places places = new Places(root);
        double lon = Data.coord(form.get("CurPosX")), lat = Data.coord(form.get("CurPosY"));
        List<Map<String, String>> nearest = Double.isNaN(lon) || Double.isNaN(lat) ? List.of() : Places.page(Places.byDistance(places.all, lon, lat), 1, 1);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, String> place : nearest) {
            items.add(Data.obj("PoiID", place.get("id"), "PoiStr", place.get("name"),
                    "PoiX", String.valueOf(lon), "PoiY", String.valueOf(lat), "EPoiX", String.valueOf(lon), "EPoiY", String.valueOf(lat),
                    "LCodeNm", place.get("kind"), "HCodeNm", place.get("dong"), "LHCodeNm", places.area(place),
                    "NAddrStr", places.roadAddress(place), "JibunStr", places.lotAddress(place), "BName", place.get("building"),
                    "Distance", String.valueOf(Places.distance(place, lon, lat)), "SchTime", Data.now()));
        }
        Data.json(exchange, Data.obj("SchType", Data.integer(form.get("SchType"), 21), "TotCnt", items.size(), "CurPgNo", 1,
                "ItemCnt", items.size(), "Item", items));
    }

    /**
     * The provinces (the whole country first) and, for each, its own entry followed by its districts,
     * as the search screen's area filter reads them (resultRegionCode).
     */
    private static void regionCodes(HttpExchange exchange, Path root) throws IOException {
        Map<String, String> form = FileServer.params(exchange);
        Path file = root.resolve("regions.tsv");
        int version = Integer.parseInt(Data.version(file).substring(0, 8));
        List<Map<String, Object>> sidos = new ArrayList<>();
        List<Map<String, Object>> gungus = new ArrayList<>();
        sidos.add(Data.obj("gunguindex", 0, "regioncode", 0, "sidoname", "All", "subitemcount", 0));
        for (Map<String, String> row : Data.table(file)) {
            Map<String, Object> sido = sidos.get(sidos.size() - 1);
            if (!String.valueOf(sido.get("regioncode")).equals(row.get("sidocode"))) {
                sido = Data.obj("gunguindex", gungus.size(), "regioncode", Integer.parseInt(row.get("sidocode")), "sidoname", row.get("sido"), "subitemcount", 1);
                sidos.add(sido);
                gungus.add(Data.obj("gunguname", row.get("sido"), "regioncode", Integer.parseInt(row.get("sidocode")), "sidoname", row.get("sido")));
            }
            sido.put("subitemcount", (int) sido.get("subitemcount") + 1);
            gungus.add(Data.obj("gunguname", row.get("gungu"), "regioncode", Integer.parseInt(row.get("gungucode")), "sidoname", row.get("sido")));
        }
        Data.json(exchange, Data.obj("equal", String.valueOf(version).equals(form.get("version")) ? 1 : 0, "errorcode", "0",
                "sidoitems", sidos, "gunguitems", gungus, "isok", 1, "version", version));
    }

    /** One EV charger's detail (Search_EV_Detail), by station id. */
    private static void evDetail(HttpExchange exchange, Places places, String sid, double lon, double lat) throws IOException {
        for (Map<String, String> row : places.ev.values()) {
            Map<String, String> place = places.byId(row.get("place"));
            if (!row.get("sid").equals(sid) || place == null) continue;
            Map<String, Object> answer = Data.obj("PoiId", Integer.parseInt(place.get("id")), "PoiStr", place.get("name"),
                    "CateID", place.get("cate"), "PoiX", place.get("lon"), "PoiY", place.get("lat"), "EPoiX", place.get("lon"),
                    "EPoiY", place.get("lat"), "Distance", String.valueOf(Places.distance(place, lon, lat)),
                    "LHCodeNm", places.area(place), "NAddrStr", places.roadAddress(place), "JibunStr", places.lotAddress(place),
                    "TelNum", place.get("phone"), "Biz", biz(place, places.details.get(place.get("id"))), "eRate", row.get("rate"),
                    "eFee", row.get("rate") + " won/kWh", "eLocs", new String[] {place.get("building"), place.get("addr")});
            answer.putAll(places.eCar(place));
            Data.json(exchange, answer);
            return;
        }
        FileServer.reply(exchange, 404, "application/json", null);
    }

    private static Map<String, Object> biz(Map<String, String> place, Map<String, String> detail) {
        String hours = detail == null ? "" : detail.get("hours");
        return Data.obj("Status", place.get("status"), "Memo", hours, "Cnt", hours.isEmpty() ? 0 : 1,
                "Item", hours.isEmpty() ? new String[0] : new String[] {hours});
    }

    /** A place's detail (Search_Detail_Poi): every section present, empty where the data has none. */
    private static Map<String, Object> detail(Places places, Map<String, String> place, Map<String, String> detail, double lon, double lat) {
        List<Map<String, Object>> menu = new ArrayList<>();
        for (String dish : detail.getOrDefault("menu", "").split(";")) {
            if (dish.contains(":")) menu.add(Data.obj("Name", dish.substring(0, dish.indexOf(':')), "Prc", dish.substring(dish.indexOf(':') + 1), "Main", menu.isEmpty() ? 1 : 0));
        }
        String desc = detail.getOrDefault("desc", "");
        Map<String, Object> opi = places.fuel.containsKey(place.get("id")) ? places.opi(place)
                : Data.obj("gasStationId", "", "inputTime", "", "oilBrand", "", "gasBrand", "", "gasStationName", "",
                        "cwsh_yn", "", "maint_yn", "", "cvs_yn", "", "clo_yn", "", "lpg_yn", "", "self_yn", "", "self24_yn", "",
                        "oilCount", 0, "oilPrices", new int[0][]);
        Map<String, Object> answer = Data.obj("PoiId", Integer.parseInt(place.get("id")), "Distance", String.valueOf(Places.distance(place, lon, lat)),
                "Basic", Data.obj("Cnt", desc.isEmpty() ? 0 : 1, "Item", desc.isEmpty() ? List.of()
                        : List.of(Data.obj("Type", 1, "Keys", place.get("kind"), "Seat", "", "URL", "", "Loc", "", "Brief", desc, "Desc", desc, "Foods", "",
                                "Cate", place.get("kind"), "TV", 0))),
                "Biz", biz(place, detail.isEmpty() ? null : detail),
                "Park", Data.obj("Cnt", 0, "Item", List.of()), "Conv", Data.obj("Cnt", 0, "Item", new String[0]),
                "Discount", Data.obj("Cnt", 0, "Item", List.of()), "Menu", Data.obj("Cnt", menu.size(), "Item", menu),
                "ParkEx", Data.obj("Cnt", 0, "Item", List.of()), "Opi", opi,
                "PoiStr", place.get("name"), "CateID", place.get("cate"), "PoiX", place.get("lon"), "PoiY", place.get("lat"),
                "EPoiX", place.get("lon"), "EPoiY", place.get("lat"), "LHCodeNm", places.area(place),
                "NAddrStr", places.roadAddress(place), "NPostcode", "", "JIbunStr", places.lotAddress(place), "TelNum", place.get("phone"));
        if (places.parking.containsKey(place.get("id"))) answer.put("ParkingLot", places.parkingLot(place));
        return answer;
    }

    /** A place's pictures (Search_Detail_PicInfo): paths under the server's poiimgurl. */
    private static Map<String, Object> pictures(Map<String, String> place, Map<String, String> detail) {
        List<Map<String, Object>> pics = new ArrayList<>();
        for (String path : detail.getOrDefault("pictures", "").split(";")) {
            if (!path.isEmpty()) pics.add(Data.obj("Code", 4, "Type", path.substring(path.lastIndexOf('.') + 1), "URL", "/" + path, "Src", "/" + path));
        }
        return Data.obj("PoiId", Long.parseLong(place.get("id")), "Pic", Data.obj("Cnt", pics.size(), "Item", pics));
    }

    /** A place's blog posts (Search_Detail_BlogInfo), each linking to its page on this server (WebPart). */
    private static Map<String, Object> blog(Map<String, String> place, Map<String, String> detail, String host) {
        List<Map<String, Object>> posts = new ArrayList<>();
        for (String post : detail.getOrDefault("blog", "").split(";")) {
            String[] f = post.split("\\|");
            if (f.length == 4) posts.add(Data.obj("URL", "http://" + host + "/blog/" + place.get("id") + "/" + posts.size(), "Title", f[0], "Bloger", f[1], "Date", f[2], "Comments", f[3], "Image", "", "Thumb200", "", "Thumb100", ""));
        }
        return Data.obj("PoiId", Long.parseLong(place.get("id")), "Blog", Data.obj("Cnt", posts.size(), "Item", posts));
    }
}
