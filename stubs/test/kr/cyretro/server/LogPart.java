package kr.cyretro.server;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's log servers (remote-config URLs MIDurl, GPSLogURL, driverEventLogUrl and
 * the usage and event logs on snsurls): MIDTest.jsp gives a device a user code of its own and
 * keeps it; search usage, event, driving-event, fit and GPS probe logs are kept in memory, one
 * line printed for each, and acknowledged in the form each caller reads.
 */
public class LogPart {
    private final Map<String, String> codes = new HashMap<>();
    private int lastCode = 1000000;
    final List<String> logs = new ArrayList<>();

    static void register(HttpServer server, Path root) {
        LogPart part = new LogPart();
        for (String context : new String[]{"/MIDManager/", "/LogCollector/", "/elog/", "/insertuse_rp2.jsp", "/ControlEventLog.jsp"}) {
            server.createContext(context, part::handle);
        }
    }

    private void keep(String kind, String entry) {
        logs.add(kind + " " + entry);
        System.out.println("[log] " + kind + " " + (entry.length() > 200 ? entry.substring(0, 200) + "..." : entry));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = Requests.path(exchange);
        switch (path) {
            case "/MIDManager/MIDTest.jsp": {
                Map<String, String> f = FileServer.params(exchange);
                Data.json(exchange, userCode(f));
                break;
            }
            case "/insertuse_rp2.jsp": {
                Map<String, String> f = FileServer.params(exchange);
                keep("usage", f.get("urid") + " chose " + f.get("goalpoi") + " (" + f.get("rsltstr") + ") for \"" + f.get("schstr") + "\"");
                Data.json(exchange, Data.obj("isok", 1, "errcode", "0"));
                break;
            }
            case "/ControlEventLog.jsp": {
                Map<String, String> f = FileServer.params(exchange);
                keep("event", f.get("evtid") + " " + f.get("userid") + " " + f.get("loc") + " " + f.get("etc1") + " mode " + f.get("mode"));
                Map<String, Object> entry = Data.obj("eventId", f.getOrDefault("evtid", ""), "userId", f.getOrDefault("userid", ""),
                        "loc", f.getOrDefault("loc", ""), "etc1", f.getOrDefault("etc1", ""));
                Map<String, Object> reply = new HashMap<>(entry);
                reply.put("EventLog", entry);
                Data.json(exchange, reply);
                break;
            }
            case "/elog/eventlog.jsp":
            case "/LogCollector/fitlog01.jsp": {
                // the body is "eventlog=" or "fitlog=" and the JSON of the log, as text
                String body = new String(Requests.body(exchange), StandardCharsets.UTF_8);
                String log = body.substring(body.indexOf('=') + 1);
                boolean taken;
                try {
                    taken = body.indexOf('=') > 0 && JsonParser.parseString(log).isJsonObject();
                } catch (RuntimeException e) {
                    taken = false;
                }
                if (taken) keep(path.startsWith("/elog") ? "driving-event" : "fit", log);
                FileServer.reply(exchange, "text/plain", taken ? "1" : "0");
                break;
            }
            case "/LogCollector/prlog01.jsp":
                Data.json(exchange, probe(Requests.multipart(exchange)));
                break;
            default:
                FileServer.reply(exchange, 404, "text/plain", null);
        }
    }

    /** The code the device had (member_id), else the one given to the device before, else a new one. */
    private Map<String, Object> userCode(Map<String, String> f) {
        String device = f.getOrDefault("device_id", "");
        String had = f.getOrDefault("member_id", "0");
        if (!had.equals("0") && !had.isEmpty()) {
            codes.put(device, had);
            return Data.obj("rspcode", "0", "mid", had);
        }
        String code = codes.get(device);
        if (code == null) {
            code = String.valueOf(++lastCode);
            codes.put(device, code);
            keep("mid", "new user code " + code + " for device " + device);
        }
        return Data.obj("rspcode", "0", "mid", code);
    }

    /** GPS probe files (bindata01..): kept when a user code and at least one file came. */
    private Map<String, Object> probe(Map<String, Requests.Part> parts) {
        int files = 0, bytes = 0;
        for (Map.Entry<String, Requests.Part> part : parts.entrySet()) {
            if (part.getKey().startsWith("bindata")) {
                files++;
                bytes += part.getValue().bytes.length;
            }
        }
        Requests.Part mid = parts.get("mid");
        if (mid == null || files == 0) return Data.obj("RETURN", "FAIL", "DESC", "0:no user code or no probe file");
        keep("gps", files + " probe files, " + bytes + " bytes from " + mid.text());
        return Data.obj("RETURN", "OK", "DESC", bytes + ":" + files + " files");
    }
}
