package kr.cyretro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the road event server (Remote Config roadEventInfoUrl), absent here:
 * POST roadEvent/roadEventInfo.json (authKey, coordX, coordY in degrees) answers the events of
 * stubs/server/roadEvent/events.txt within RADIUS_KM of the point, nearest first, in the VMS answer's
 * shape (resultCode, vmsInfo.vmsCnt, vmsInfo.vmsList); without a key it answers resultCode "10" and
 * no list.
 */
class RoadEventPart {
    static final double RADIUS_KM = 20;

    static void register(HttpServer server, Path root) {
        Path data = root.resolve("roadEvent/events.txt");
        server.createContext("/roadEventInfoUrl/roadEvent/roadEventInfo.json", exchange -> {
            Map<String, String> params = FileServer.params(exchange);
            JsonObject answer = new JsonObject();
            String key = params.getOrDefault("authKey", "");
            if (key.isEmpty()) {
                answer.addProperty("resultCode", "10");
                answer.addProperty("resultMsg", "no auth key");
            } else {
                double x = Double.parseDouble(params.get("coordX")), y = Double.parseDouble(params.get("coordY"));
                List<String[]> near = new ArrayList<>();
                for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
                    if (line.isBlank() || line.startsWith("#")) continue;
                    String[] f = line.split(";", -1);
                    if (Data.meters(x, y, Double.parseDouble(f[6]), Double.parseDouble(f[7])) <= RADIUS_KM * 1000) near.add(f);
                }
                near.sort(Comparator.comparingInt(f -> Data.meters(x, y, Double.parseDouble(f[6]), Double.parseDouble(f[7]))));
                JsonArray list = new JsonArray();
                for (String[] f : near) {
                    JsonObject event = new JsonObject();
                    event.addProperty("providerCd", f[0]);
                    event.addProperty("mainCause", f[1]);
                    event.addProperty("roadName", f[2]);
                    event.addProperty("eventTitle", f[3]);
                    event.addProperty("startTime", f[4]);
                    event.addProperty("endTime", f[5]);
                    event.addProperty("coordX", f[6]);
                    event.addProperty("coordY", f[7]);
                    list.add(event);
                }
                JsonObject info = new JsonObject();
                info.addProperty("vmsCnt", list.size());
                info.add("vmsList", list);
                answer.addProperty("resultCode", "00");
                answer.addProperty("resultMsg", "OK");
                answer.add("vmsInfo", info);
            }
            FileServer.reply(exchange, "application/json", answer.toString());
        });
    }
}
