package kr.cyretro.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's hot-place server (Remote Config "searchhotplaceURLs"), on the places of
 * stubs/server/places.tsv. "/surrounding_spot/surrounding_spot.jsp": the places of the asked category
 * (CateSearchType 1 restaurant, 2 cafe, 3 attraction, 4 parking, 5 gas and LPG stations; cate_sub a
 * kind of it) within RadiusW/RadiusH degrees of PosX/PosY, nearest to it first, with their distance
 * from CurPosX/CurPosY (SearchAtlanLiveResult). "/surrounding_spot/log_spotchoice.jsp" keeps the chosen
 * place and acknowledges it. Each place carries its district (Sigu), how many places of the category
 * the district has (TotalSigu) and its rank among them by blog posts (RankingSigu).
 */
final class HotPlacePart {
    private static final String[] CATEGORIES = {"", "restaurant", "cafe", "attraction", "parking", "gas station"};
    /** the places chosen from the answers, as logged */
    static final List<Map<String, String>> choices = new ArrayList<>();

    private HotPlacePart() {
    }

    static void register(HttpServer server, Path root) {
        server.createContext("/surrounding_spot/surrounding_spot.jsp", exchange -> spots(exchange, root));
        server.createContext("/surrounding_spot/log_spotchoice.jsp", HotPlacePart::choice);
    }

    private static void spots(HttpExchange exchange, Path root) throws IOException {
        Map<String, String> form = FileServer.params(exchange);
        Places places = new Places(root);
        int type = Data.integer(form.get("CateSearchType"), 0);
        String category = type > 0 && type < CATEGORIES.length ? CATEGORIES[type] : "";
        String sub = form.getOrDefault("cate_sub", "");
        double x = Data.number(form.get("PosX"), Double.NaN), y = Data.number(form.get("PosY"), Double.NaN);
        double w = Data.number(form.get("RadiusW"), 0), h = Data.number(form.get("RadiusH"), 0);
        List<Map<String, String>> found = new ArrayList<>();
        List<Map<String, String>> ofCategory = new ArrayList<>();
        for (Map<String, String> place : places.all) {
            if (!place.get("category").equals(category) && !(type == 5 && place.get("category").equals("LPG station"))) continue;
            ofCategory.add(place);
            boolean ofKind = sub.isEmpty() || sub.equalsIgnoreCase(category) || Places.inCategory(place, sub);
            if (ofKind && Math.abs(Places.lon(place) - x) <= w && Math.abs(Places.lat(place) - y) <= h) found.add(place);
        }
        double lon = Data.coord(form.get("CurPosX")), lat = Data.coord(form.get("CurPosY"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, String> place : Places.page(Places.byDistance(found, x, y), Math.max(Data.integer(form.get("ReqPageNo"), 1), 1), Data.integer(form.get("ReqPerPage"), 20))) {
            Map<String, String> detail = places.details.getOrDefault(place.get("id"), Map.of());
            String menu = detail.getOrDefault("menu", "").replaceAll(":[0-9]+", ":1").replace(";", "/");
            int total = 0, rank = 1, blog = Places.count(detail.get("blog"));
            for (Map<String, String> other : ofCategory) {
                if (!other.get("region").equals(place.get("region"))) continue;
                total++;
                if (Places.count(places.details.getOrDefault(other.get("id"), Map.of()).get("blog")) > blog) rank++;
            }
            Map<String, String> region = places.regions.get(place.get("region"));
            items.add(Data.obj("PoiID", Long.parseLong(place.get("id")), "PoiStr", place.get("name"), "CateID", Data.integer(place.get("cate"), 0),
                    "Poi_X", Places.lon(place), "Poi_Y", Places.lat(place), "SchTime", Data.now(), "LCodeNm", place.get("kind"),
                    "HCodeNm", place.get("dong"), "BName", place.get("building"), "JibunStr", places.lotAddress(place),
                    "NAddrStr", places.roadAddress(place), "LHcodeNm", places.area(place), "RoadPoi", 0, "TelNum", place.get("phone"),
                    "EntType", "0", "SubPoiEx", String.valueOf(places.children(place.get("id")).size()),
                    "EPoi_X", Places.lon(place), "EPoi_Y", Places.lat(place), "ResultID", Long.parseLong(place.get("id")), "AddrType", "3",
                    "Distance", Places.distance(place, lon, lat), "biz_memo", detail.getOrDefault("hours", ""), "biz_status", place.get("status"),
                    "ispic", Places.count(detail.get("pictures")) > 0 ? 1 : 0, "hasDetail", detail.isEmpty() ? 0 : 1,
                    "cnt", Places.count(detail.get("blog")), "food_keyword", menu.isEmpty() ? "" : menu + "/",
                    "feature_keyword", place.get("kind") + ":1/", "Sigu", region == null ? "" : region.get("gungu"),
                    "TotalSigu", total, "RankingSigu", rank));
        }
        Data.json(exchange, Data.obj("isok", 1, "error", "", "TotCnt", items.size(), "SearchRadius", Math.max(w, h), "Item", items));
    }

    private static void choice(HttpExchange exchange) throws IOException {
        Map<String, String> form = FileServer.params(exchange);
        synchronized (choices) {
            choices.add(form);
        }
        System.out.println("[server] hot place chosen: " + form.get("PoiID") + " " + form.get("PoiName"));
        Data.json(exchange, Data.obj("isok", 1, "errcode", "0"));
    }
}
