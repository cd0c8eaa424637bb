package kr.cyretro.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's servers (search, suggest, APIs, member, SNS, logs, CDN), absent here: one
 * HTTP server on 127.0.0.1 that RunApp's phone publishes through Remote Config. It serves the files
 * under one folder by GET (404 for anything else); each server part, a file of its own in this
 * package, adds its paths in the constructor below.
 * The app's Retrofit paths that start with "/" replace the published URL's path, so they arrive at
 * the root whatever key they were sent to ("/index.jsp", "/member/login2.do"); only relative paths
 * and plain string URLs arrive under "/KEY/". The form POSTs to "/" that several servers share are
 * told apart by their fields: a part registers them in {@link #forms}.
 */
public class FileServer {
    /** handlers of form POSTs to "/", by "field=value" or by "field" (a field the form carries) */
    static final Map<String, HttpHandler> forms = new ConcurrentHashMap<>();
    private final HttpServer server;

    public FileServer(Path root) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            HttpHandler form = "/".equals(exchange.getRequestURI().getPath()) ? form(params(exchange)) : null;
            if (form != null) {
                form.handle(exchange);
                return;
            }
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            boolean found = file.startsWith(root) && Files.isRegularFile(file);
            reply(exchange, found ? 200 : 404, "application/octet-stream", found ? Files.readAllBytes(file) : null);
        });
        // the server parts, one line each: XxxPart.register(server, root)
        SearchPart.register(server, root);
        SuggestPart.register(server, root);
        HotPlacePart.register(server, root);
        ApisPart.register(server, root);
        OpiPart.register(server, root);
        WebPart.register(server, root);
        RoadEventPart.register(server, root);
        MemberPart.register(server, root);
        CdnPart.register(server, root);
        LogPart.register(server, root);
        CommentPart.register(server, root);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static HttpHandler form(Map<String, String> params) {
        for (Map.Entry<String, String> field : params.entrySet()) {
            HttpHandler handler = forms.get(field.getKey() + "=" + field.getValue());
            if (handler != null) return handler;
        }
        for (String field : params.keySet()) {
            if (forms.containsKey(field)) return forms.get(field);
        }
        return null;
    }

    /**
     * The request's query and url-encoded form fields (UTF-8); the body is put back, so that the
     * handler the fields choose can read them again.
     */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            exchange.setStreams(new ByteArrayInputStream(body), null);
            decode(new String(body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void decode(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Sends the body (none when null) with the status and content type. */
    static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) out.write(body);
        }
    }

    /** Sends text (JSON, HTML, plain) in UTF-8 with status 200. */
    static void reply(HttpExchange exchange, String type, String body) throws IOException {
        reply(exchange, 200, type + "; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }
}
