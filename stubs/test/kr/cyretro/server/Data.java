package kr.cyretro.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kr.cyretro.atlansmart.Common.AesCipher;

/**
 * The server stand-in's data and answers: tables under stubs/server (tab-separated, a header line,
 * "#" comments), JSON answers, positions as the app sends them (plain degrees, or AES hex with the
 * app's own key, the protocol's encoding) and distances between them.
 */
public final class Data {
    private static final Gson gson = new Gson();

    private Data() {
    }

    /** The rows of a table, each a map from the header's names to the row's cells. */
    public static List<Map<String, String>> table(Path file) {
        List<Map<String, String>> rows = new ArrayList<>();
        String[] header = null;
        try {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] cells = line.split("\t", -1);
                if (header == null) {
                    header = cells;
                    continue;
                }
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < header.length; i++) row.put(header[i], i < cells.length ? cells[i] : "");
                rows.add(row);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return rows;
    }

    /** A JSON object of the keys and values given in turn, in that order. */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    static void json(HttpExchange exchange, Object answer) throws IOException {
        FileServer.reply(exchange, "application/json", gson.toJson(answer));
    }

    /** A longitude or latitude as sent: plain degrees, or the app's AES hex of them. */
    static double coord(String sent) {
        if (sent == null || sent.isEmpty()) return Double.NaN;
        try {
            // AES blocks are 16 bytes, 32 hex digits each; plain degrees are shorter
            return Double.parseDouble(sent.length() >= 32 && sent.matches("[0-9a-f]+") ? new AesCipher().decrypt(sent).trim() : sent);
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    /** Metres between two points given in degrees (haversine). */
    public static int meters(double lon1, double lat1, double lon2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
    }

    /** The row (with lon and lat columns) nearest to the point; none when the point is not given. */
    static Map<String, String> nearest(List<Map<String, String>> rows, double lon, double lat) {
        Map<String, String> nearest = null;
        int best = Integer.MAX_VALUE;
        for (Map<String, String> row : rows) {
            int m = Double.isNaN(lon) || Double.isNaN(lat) ? Integer.MAX_VALUE : meters(lon, lat, number(row.get("lon"), 0), number(row.get("lat"), 0));
            if (m < best) {
                best = m;
                nearest = row;
            }
        }
        return nearest;
    }

    static int integer(String value, int otherwise) {
        try {
            return (int) Double.parseDouble(value);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    static double number(String value, double otherwise) {
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** A time as the servers stamp their answers (yyyyMMddHHmmss). */
    static String time(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(millis));
    }

    /** The time now, as the servers stamp their answers. */
    static String now() {
        return time(System.currentTimeMillis());
    }

    /** The last-modified time of a data file (yyyyMMddHHmmss), the version of what is made from it. */
    static String version(Path file) {
        try {
            return time(Files.getLastModifiedTime(file).toMillis());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
