package kr.cyretro.server;

import com.sun.net.httpserver.HttpServer;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the road event server (Remote Config roadEventInfoUrl), absent here:
 * POST roadEvent/roadEventInfo.json (authKey, coordX, coordY in degrees) answers the road events of
 * stubs/server/roadevents.tsv within RADIUS_KM of the point, nearest first, in the VMS answer's
 * shape (resultCode, vmsInfo.vmsCnt, vmsInfo.vmsList); without a key it answers resultCode "10" and
 * no list. Its causes are accident 2, construction 3, event 4 and control 5: an event of another
 * cause in the table (a flooded road, 19 for the VMS server) is a control.
 */
class RoadEventPart {
    static final double RADIUS_KM = 20;
    static final List<String> CAUSES = List.of("2", "3", "4", "5");

    static void register(HttpServer server, Path root) {
        server.createContext("/roadEventInfoUrl/roadEvent/roadEventInfo.json", exchange -> {
            Map<String, String> params = FileServer.params(exchange);
            if (params.getOrDefault("authKey", "").isEmpty()) {
                Data.json(exchange, Data.obj("resultCode", "10", "resultMsg", "no auth key"));
                return;
            }
            double x = Data.coord(params.get("coordX")), y = Data.coord(params.get("coordY"));
            List<Map<String, String>> near = new ArrayList<>();
            for (Map<String, String> e : Data.table(root.resolve("roadevents.tsv"))) {
                if (meters(e, x, y) <= RADIUS_KM * 1000) near.add(e);
            }
            near.sort(Comparator.comparingInt(e -> meters(e, x, y)));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, String> e : near) {
                list.add(Data.obj("providerCd", e.get("provider"), "mainCause", CAUSES.contains(e.get("cause")) ? e.get("cause") : "5", "roadName", e.get("road"),
                        "eventTitle", e.get("title"), "startTime", e.get("start"), "endTime", e.get("end"),
                        "coordX", e.get("lon"), "coordY", e.get("lat")));
            }
            Data.json(exchange, Data.obj("resultCode", "00", "resultMsg", "OK", "vmsInfo", Data.obj("vmsCnt", list.size(), "vmsList", list)));
        });
    }

    private static int meters(Map<String, String> event, double x, double y) {
        return Data.meters(x, y, Data.number(event.get("lon"), 0), Data.number(event.get("lat"), 0));
    }
}
