package kr.cyretro.server;

import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The places the search servers know (stubs/server/places.tsv) with their regions, fuel prices, EV
 * chargers, car parks and details, read afresh for each request, and each place as the search
 * answers carry it.
 */
final class Places {
    final List<Map<String, String>> all;
    final Map<String, Map<String, String>> regions, fuel, ev, parking, details;

    Places(Path root) {
        all = Data.table(root.resolve("places.tsv"));
        regions = byKey(Data.table(root.resolve("regions.tsv")), "gungucode");
        fuel = byKey(Data.table(root.resolve("fuel.tsv")), "place");
        ev = byKey(Data.table(root.resolve("ev.tsv")), "place");
        parking = byKey(Data.table(root.resolve("parking.tsv")), "place");
        details = byKey(Data.table(root.resolve("details.tsv")), "place");
    }

    private static Map<String, Map<String, String>> byKey(List<Map<String, String>> rows, String key) {
        Map<String, Map<String, String>> map = new HashMap<>();
        for (Map<String, String> row : rows) map.put(row.get(key), row);
        return map;
    }

    Map<String, String> byId(String id) {
        for (Map<String, String> place : all) {
            if (place.get("id").equals(id)) return place;
        }
        return null;
    }

    List<Map<String, String>> children(String id) {
        List<Map<String, String>> children = new ArrayList<>();
        for (Map<String, String> place : all) {
            if (place.get("parent").equals(id)) children.add(place);
        }
        return children;
    }

    static double lon(Map<String, String> place) {
        return Double.parseDouble(place.get("lon"));
    }

    static double lat(Map<String, String> place) {
        return Double.parseDouble(place.get("lat"));
    }

    static int distance(Map<String, String> place, double lon, double lat) {
        return Double.isNaN(lon) || Double.isNaN(lat) ? 0 : Data.meters(lon, lat, lon(place), lat(place));
    }

    /** Nearest first (a point not given leaves the order as it is). */
    static List<Map<String, String>> byDistance(List<Map<String, String>> places, double lon, double lat) {
        List<Map<String, String>> sorted = new ArrayList<>(places);
        sorted.sort(Comparator.comparingInt(place -> distance(place, lon, lat)));
        return sorted;
    }

    /** The places of page pageNo (from 1) of perPage each. */
    static <T> List<T> page(List<T> list, int pageNo, int perPage) {
        int from = Math.max(pageNo - 1, 0) * Math.max(perPage, 1);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + Math.max(perPage, 1))));
    }

    /** Whether the place's category or kind is the word asked (the app's category words). */
    static boolean inCategory(Map<String, String> place, String word) {
        String w = word.trim().toLowerCase(Locale.ROOT);
        return place.get("category").toLowerCase(Locale.ROOT).equals(w) || place.get("kind").toLowerCase(Locale.ROOT).equals(w);
    }

    /** Whether the place's name, category, kind, building or address holds the words asked. */
    static boolean matches(Map<String, String> place, String words) {
        String w = words.trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
        if (w.isEmpty()) return false;
        for (String field : new String[] {"name", "category", "kind", "building", "addr", "dong"}) {
            if (place.get(field).toLowerCase(Locale.ROOT).contains(w)) return true;
        }
        return false;
    }

    String sido(Map<String, String> place) {
        Map<String, String> region = regions.get(place.get("region"));
        return region == null ? "" : region.get("sido");
    }

    /** Province, district and neighbourhood, as the address lines start. */
    String area(Map<String, String> place) {
        Map<String, String> region = regions.get(place.get("region"));
        return region == null ? place.get("dong") : region.get("sido") + " " + region.get("gungu") + " " + place.get("dong");
    }

    String roadAddress(Map<String, String> place) {
        Map<String, String> region = regions.get(place.get("region"));
        return region == null ? place.get("addr") : region.get("sido") + " " + region.get("gungu") + " " + place.get("addr");
    }

    String lotAddress(Map<String, String> place) {
        Map<String, String> region = regions.get(place.get("region"));
        return region == null ? place.get("jibun") : region.get("sido") + " " + region.get("gungu") + " " + place.get("jibun");
    }

    String parentName(Map<String, String> place) {
        Map<String, String> parent = place.get("parent").isEmpty() ? null : byId(place.get("parent"));
        return parent == null ? "" : parent.get("name");
    }

    /** One result of a search answer (Search_Result.Result_Item, Search_EV_List.Result_EV_Item). */
    Map<String, Object> item(Map<String, String> place, double lon, double lat) {
        String id = place.get("id");
        Map<String, Object> item = Data.obj(
                "PoiID", id, "PoiStr", place.get("name"), "AddrCode", place.get("region"),
                "PoiX", lon(place), "PoiY", lat(place), "EPoiX", lon(place), "EPoiY", lat(place),
                "SubPoiEx", children(id).size(),
                "LCodeNm", place.get("kind"), "HCodeNm", place.get("dong"), "LHCodeNm", area(place),
                "NAddrStr", roadAddress(place), "JibunStr", lotAddress(place), "CateID", place.get("cate"),
                "TelNum", place.get("phone"), "PName", parentName(place), "EntType", "0", "BName", place.get("building"),
                "Distance", distance(place, lon, lat), "AddrType", 3, "SchTime", Data.now(), "ResultID", id,
                "RoadPoi", 0, "EndFlag", 1);   // a place searched for is a destination (LOCINFO: 0 via point, 1 goal)
        if (fuel.containsKey(id)) item.put("Opi", opi(place));
        if (ev.containsKey(id)) item.put("eCar", eCar(place));
        if (parking.containsKey(id)) item.put("ParkingLot", parkingLot(place));
        Map<String, String> detail = details.get(id);
        if (detail != null) {
            item.put("Detail", Data.obj("DExt", 1, "Pnts", 0, "Repl", count(detail.get("blog")), "Cnt", 1,
                    "Item", List.of(Data.obj("Type", detail.get("type"), "OpiType", "", "Capa", 0, "Desc", detail.get("desc"),
                            "Keys", place.get("kind"), "Pics", count(detail.get("pictures"))))));
        }
        return item;
    }

    /**
     * The shop status as the route summary reads it (ShopStatus: 0 open, 1 closed, 2 closed for now,
     * 3 stopped; 6 its day off): 6 on a day off of the place's details (Korea's date), else its status.
     */
    int status(Map<String, String> place) {
        Map<String, String> detail = details.get(place.get("id"));
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Seoul"));
        String day = today.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH);
        for (String off : detail == null ? new String[0] : detail.get("dayoff").split(",")) {
            if (off.equals(day) || off.equals(day + ((today.getDayOfMonth() + 6) / 7))) return 6;
        }
        return Data.integer(place.get("status"), 0);
    }

    static int count(String list) {
        return list == null || list.isEmpty() ? 0 : list.split(";").length;
    }

    /** The fuel station's service and prices (OilData: codes 1 gasoline, 2 diesel, 4 premium, 129 LPG). */
    Map<String, Object> opi(Map<String, String> place) {
        Map<String, String> f = fuel.get(place.get("id"));
        List<int[]> prices = new ArrayList<>();
        int[] codes = {1, 2, 4, 129};
        String[] columns = {"gasoline", "diesel", "premium", "lpgprice"};
        for (int i = 0; i < codes.length; i++) {
            int price = Data.integer(f.get(columns[i]), 0);
            if (price > 0) prices.add(new int[] {codes[i], price});
        }
        return Data.obj("gasStationId", f.get("station"), "inputTime", f.get("time"), "oilBrand", f.get("oilbrand"),
                "gasBrand", f.get("gasbrand"), "gasStationName", place.get("name"), "cwsh_yn", f.get("wash"),
                "maint_yn", f.get("maint"), "cvs_yn", f.get("cvs"), "clo_yn", f.get("state"), "lpg_yn", f.get("lpg"),
                "self_yn", f.get("self"), "self24_yn", f.get("self24"), "oilCount", prices.size(), "oilPrices", prices);
    }

    /** The charging station (ECarInfo: eFast [name, count, type], eSlow [name, count]). */
    Map<String, Object> eCar(Map<String, String> place) {
        Map<String, String> e = ev.get(place.get("id"));
        int fast = Data.integer(e.get("fast"), 0), fastUsed = Data.integer(e.get("fastused"), 0);
        int slow = Data.integer(e.get("slow"), 0), slowUsed = Data.integer(e.get("slowused"), 0);
        int[] types = {Data.integer(e.get("combo"), 0), Data.integer(e.get("chademo"), 0), Data.integer(e.get("ac3"), 0), Data.integer(e.get("acslow"), 0)};
        return Data.obj("eSID", e.get("sid"), "eAID", e.get("aid"), "eAgency", e.get("agency"),
                "eStat", fast + slow > fastUsed + slowUsed ? "2" : "3", "eCls", fast > 0 ? "1" : "2", "eChTypes", types,
                "eFast", fast > 0 ? new String[] {"fast", String.valueOf(fast), "DC"} : new String[0],
                "eSlow", slow > 0 ? new String[] {"slow", String.valueOf(slow)} : new String[0],
                "inputTime", e.get("time"), "eStationRepresentativeStatus", new int[] {fast + slow - fastUsed - slowUsed, fastUsed + slowUsed, 0},
                "eFastChargerStatus", fast == 0 ? "" : fastUsed < fast ? "2" : "3",
                "eFastChargerPossiCnt", String.valueOf(fast - fastUsed), "eFastChargerPossiCntTxt", (fast - fastUsed) + "/" + fast,
                "eSlowChargerStatus", slow == 0 ? "" : slowUsed < slow ? "2" : "3",
                "eSlowChargerPossiCnt", String.valueOf(slow - slowUsed), "eSlowChargerPossiCntTxt", (slow - slowUsed) + "/" + slow);
    }

    Map<String, Object> parkingLot(Map<String, String> place) {
        Map<String, String> p = parking.get(place.get("id"));
        int total = Data.integer(p.get("total"), 0), using = Data.integer(p.get("using"), 0);
        return Data.obj("ParkingId", p.get("lot"), "inputTime", p.get("time"), "totalCnt", String.valueOf(total),
                "usingCnt", String.valueOf(using), "availCnt", String.valueOf(total - using));
    }
}
