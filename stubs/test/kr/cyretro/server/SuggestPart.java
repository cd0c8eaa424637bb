package kr.cyretro.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's suggestion server (Remote Config "suggestsearchurl"), on the places of
 * stubs/server/places.tsv. Form POSTs to "/": with HitPerPage, or SgtType 2, the words (place names,
 * categories, kinds) that start with (scored 2) or hold (1) SchString (Search_Recommend); with SgtType 5
 * the six places nearest to CurPosX/CurPosY (the location search's six suggestion slots), else the places whose names hold SchString
 * (Search_Recommend_Loc, AtlanLive_RecommenLoc).
 */
final class SuggestPart {
    /** location suggestions answered for SgtType 5 (the request names no count) */
    private static final int NEARBY = 6;

    private SuggestPart() {
    }

    static void register(HttpServer server, Path root) {
        FileServer.forms.put("HitPerPage", exchange -> suggest(exchange, root));
        FileServer.forms.put("SgtType", exchange -> suggest(exchange, root));
    }

    private static void suggest(HttpExchange exchange, Path root) throws IOException {
        Map<String, String> form = FileServer.params(exchange);
        Places places = new Places(root);
        String word = form.getOrDefault("SchString", "").trim().toLowerCase(Locale.ROOT);
        int hits = Data.integer(form.get("HitPerPage"), 10);
        String type = form.getOrDefault("SgtType", "2");
        if (form.containsKey("HitPerPage") || type.equals("2")) {
            Map<String, Integer> words = new LinkedHashMap<>();
            for (Map<String, String> place : places.all) {
                for (String candidate : new String[] {place.get("name"), place.get("category"), place.get("kind")}) {
                    String c = candidate.toLowerCase(Locale.ROOT);
                    int point = word.isEmpty() ? 0 : c.startsWith(word) ? 2 : c.contains(word) ? 1 : 0;
                    if (point > 0) words.merge(candidate, point, Math::max);
                }
            }
            List<Map.Entry<String, Integer>> ranked = new ArrayList<>(words.entrySet());
            ranked.sort(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map.Entry<String, Integer> e : Places.page(ranked, 1, hits)) items.add(Data.obj("SchStr", e.getKey(), "Point", e.getValue()));
            Data.json(exchange, Data.obj("TotCnt", items.size(), "Item", items));
            return;
        }
        List<Map<String, String>> found = new ArrayList<>();
        if (type.equals("5")) {
            found = Places.page(Places.byDistance(places.all, Data.coord(form.get("CurPosX")), Data.coord(form.get("CurPosY"))), 1, NEARBY);
        } else {
            for (Map<String, String> place : places.all) {
                if (!word.isEmpty() && place.get("name").toLowerCase(Locale.ROOT).contains(word)) found.add(place);
            }
            found.sort(Comparator.comparing((Map<String, String> place) -> !place.get("name").toLowerCase(Locale.ROOT).startsWith(word)));
            found = Places.page(found, 1, hits);
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, String> place : found) {
            String category = place.get("category");
            items.add(Data.obj("Type", category.equals("restaurant") || category.equals("cafe") ? 1 : 0, "Order_Type", 0,
                    "Name", place.get("name"), "Order_Score", found.size() - items.size(), "Code", Long.parseLong(place.get("id")),
                    "X", Places.lon(place), "Y", Places.lat(place), "R_Name", category, "RB_ID", Data.integer(place.get("cate"), 0)));
        }
        Data.json(exchange, Data.obj("TotCnt", items.size(), "Item", items));
    }
}
