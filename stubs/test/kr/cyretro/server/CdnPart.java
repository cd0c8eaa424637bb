package kr.cyretro.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the parts of the app's CDN (remote-config URLs map3durlProto, multiLangServer,
 * bannerEventImgSrc) that a plain GET of a file does not cover: the detail-map city databases
 * (MAP/DETAIL_MAP/) are served from the byte a Range header asks for, as the app resumes them;
 * the banner files (bannerEventImgSrc/) name this server's address where they hold {base}.
 * The files themselves are made by src/build/make-cdn.py.
 */
public class CdnPart {
    private final Path root;

    static void register(HttpServer server, Path root) {
        CdnPart part = new CdnPart(root);
        server.createContext("/MAP/DETAIL_MAP/", part::detailMap);
        server.createContext("/bannerEventImgSrc/", part::banner);
    }

    CdnPart(Path root) {
        this.root = root;
    }

    private Path file(HttpExchange exchange) {
        Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        return file.startsWith(root) && Files.isRegularFile(file) ? file : null;
    }

    private void detailMap(HttpExchange exchange) throws IOException {
        Path file = file(exchange);
        if (file == null) {
            FileServer.reply(exchange, 404, "text/plain", null);
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Range")));
        if (!range.matches()) {
            FileServer.reply(exchange, 200, "application/octet-stream", bytes);
            return;
        }
        int from = Integer.parseInt(range.group(1));
        int to = range.group(2).isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(range.group(2)), bytes.length - 1);
        if (from > to) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
            FileServer.reply(exchange, 416, "text/plain", null);
            return;
        }
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        FileServer.reply(exchange, 206, "application/octet-stream", Arrays.copyOfRange(bytes, from, to + 1));
    }

    private void banner(HttpExchange exchange) throws IOException {
        Path file = file(exchange);
        if (file == null) {
            FileServer.reply(exchange, 404, "text/plain", null);
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        if (file.toString().endsWith(".json")) {
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            bytes = new String(bytes, StandardCharsets.UTF_8).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
        }
        FileServer.reply(exchange, 200, file.toString().endsWith(".json") ? "application/json; charset=UTF-8" : "image/png", bytes);
    }
}
