package kr.cyretro.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's fuel-price (OPI) server (Remote Config "opiURLs") and the files it names on
 * "directCDNDownloadURL": a form POST to "/" with SchType 28 answers the versions of the station,
 * price and EV charger data ("&lt;yyyyMMddHHmmss&gt;_&lt;kind&gt;.zip", stamped with the newest price or charger
 * reading, or the places file's last change); "/uploadedFiles/opiver/&lt;yyyy&gt;/&lt;version&gt;" is that zip,
 * made from places.tsv, fuel.tsv and ev.tsv: the stations by road link (Opi), their prices (OpiPrice)
 * or the chargers by road link (EvInfo).
 */
final class OpiPart {
    private static final Gson gson = new Gson();

    private OpiPart() {
    }

    static void register(HttpServer server, Path root) {
        FileServer.forms.put("SchType=28", exchange -> versions(exchange, root));
        server.createContext("/uploadedFiles/opiver/", exchange -> archive(exchange, root));
    }

    private static String newest(List<Map<String, String>> rows) {
        String newest = "";
        for (Map<String, String> row : rows) {
            if (row.get("time").compareTo(newest) > 0) newest = row.get("time");
        }
        return newest + "00";
    }

    private static Map<String, String> versions(Path root) {
        Map<String, String> versions = new LinkedHashMap<>();
        String link = Data.version(root.resolve("places.tsv"));
        String prc = newest(Data.table(root.resolve("fuel.tsv")));
        versions.put("link", link + "_link.zip");
        versions.put("link2", link + "_link2.zip");
        versions.put("prc", prc + "_prc.zip");
        versions.put("prc2", prc + "_prc2.zip");
        versions.put("ecarexp", newest(Data.table(root.resolve("ev.tsv"))) + "_ecarexp.zip");
        return versions;
    }

    private static void versions(HttpExchange exchange, Path root) throws IOException {
        Data.json(exchange, versions(root));
    }

    private static void archive(HttpExchange exchange, Path root) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String version = path.substring(path.lastIndexOf('/') + 1);
        if (!versions(root).containsValue(version) || !path.equals("/uploadedFiles/opiver/" + version.substring(0, 4) + "/" + version)) {
            FileServer.reply(exchange, 404, "application/zip", null);
            return;
        }
        String kind = version.substring(version.indexOf('_') + 1, version.lastIndexOf('.'));
        Object content = kind.startsWith("link") ? stations(new Places(root)) : kind.startsWith("prc") ? prices(new Places(root)) : chargers(new Places(root));
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry(version.substring(0, version.lastIndexOf('.')) + ".json"));
            out.write(gson.toJson(content).getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        FileServer.reply(exchange, 200, "application/zip", zip.toByteArray());
    }

    /** The places of the table, grouped by their road link. */
    private static Map<String, List<Map<String, String>>> byLink(Places places, Map<String, Map<String, String>> table) {
        Map<String, List<Map<String, String>>> byLink = new LinkedHashMap<>();
        for (Map<String, String> place : places.all) {
            if (table.containsKey(place.get("id"))) byLink.computeIfAbsent(place.get("link"), link -> new ArrayList<>()).add(place);
        }
        return byLink;
    }

    private static Map<String, Object> stations(Places places) {
        List<Map<String, Object>> links = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, String>>> link : byLink(places, places.fuel).entrySet()) {
            List<Map<String, Object>> stations = new ArrayList<>();
            for (Map<String, String> place : link.getValue()) {
                Map<String, String> f = places.fuel.get(place.get("id"));
                stations.add(Data.obj("pid", Integer.parseInt(place.get("id")), "oid", f.get("station"), "ob", f.get("oilbrand"), "gb", f.get("gasbrand")));
            }
            links.add(Data.obj("lid", Long.parseLong(link.getKey()), "item", stations));
        }
        return Data.obj("tcnt", links.size(), "item", links);
    }

    private static Map<String, Object> prices(Places places) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, String> place : places.all) {
            if (places.fuel.containsKey(place.get("id"))) {
                Map<String, Object> opi = places.opi(place);
                items.add(Data.obj("id", Integer.parseInt((String) opi.get("gasStationId")), "prc", opi.get("oilPrices")));
            }
        }
        return Data.obj("tcnt", items.size(), "item", items);
    }

    private static Map<String, Object> chargers(Places places) {
        List<Map<String, Object>> links = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, String>>> link : byLink(places, places.ev).entrySet()) {
            List<Map<String, Object>> stations = new ArrayList<>();
            for (Map<String, String> place : link.getValue()) {
                Map<String, String> e = places.ev.get(place.get("id"));
                stations.add(Data.obj("sid", e.get("sid"), "pid", place.get("id"), "fast", Data.integer(e.get("fast"), 0), "slow", Data.integer(e.get("slow"), 0)));
            }
            links.add(Data.obj("mid", link.getKey(), "scnt", stations.size(), "st", stations));
        }
        return Data.obj("link", links, "tcnt", links.size());
    }
}
