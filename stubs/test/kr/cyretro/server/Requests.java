package kr.cyretro.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kr.cyretro.atlansmart.Common.AesCipher;

/**
 * What the server stand-in's parts share: the request's form fields (url-encoded or multipart),
 * the replies, and the AES hex (with the app's own cipher) in which the app sends and reads
 * personal fields.
 */
class Requests {
    static final Gson GSON = new Gson();
    static final AesCipher CIPHER = new AesCipher();

    /** One field of a request: its text, and for a file part its name and bytes. */
    static class Part {
        String fileName;
        byte[] bytes;

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    static byte[] body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            return buf.toByteArray();
        }
    }

    /** The request path less a leading key folder (e.g. /snsurls/) and with doubled slashes made single. */
    static String path(HttpExchange exchange, String... keys) {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        for (String key : keys) {
            if (path.startsWith("/" + key + "/")) return path.substring(key.length() + 1);
        }
        return path;
    }

    /** The fields of a form post, url-encoded or multipart, and of the query. */
    static Map<String, Part> fields(HttpExchange exchange) throws IOException {
        Map<String, Part> fields = new HashMap<>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = body(exchange);
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && boundary.find()) {
            multipart(body, ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1), fields);
        } else {
            decode(new String(body, StandardCharsets.UTF_8), fields);
        }
        decode(exchange.getRequestURI().getRawQuery(), fields);
        return fields;
    }

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        fields(exchange).forEach((name, part) -> form.put(name, part.text()));
        return form;
    }

    private static void decode(String text, Map<String, Part> fields) {
        if (text == null) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            Part part = new Part();
            part.bytes = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8);
            fields.putIfAbsent(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), part);
        }
    }

    private static void multipart(byte[] body, byte[] delimiter, Map<String, Part> fields) {
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headerStart);
            if (next < 0 || headerStart >= body.length) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("(?<!file)name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                Part part = new Part();
                part.fileName = file.find() ? file.group(1) : null;
                part.bytes = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                fields.put(name.group(1), part);
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static void json(HttpExchange exchange, Object reply) throws IOException {
        send(exchange, 200, "application/json; charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    static void text(HttpExchange exchange, String reply) throws IOException {
        send(exchange, 200, "text/plain; charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length > 0 ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static void notFound(HttpExchange exchange) throws IOException {
        send(exchange, 404, null, new byte[0]);
    }

    /** Plain text as the app sends it: zero-padded to the block size, AES, hex. */
    static String encrypt(String plain) {
        try {
            return plain == null || plain.isEmpty() ? "" : CIPHER.encrypt(CIPHER.padToBlockSize(plain));
        } catch (Exception e) {
            return "";
        }
    }

    /** The plain text of an AES hex field, or null when it is no such field. */
    static String decrypt(String hex) {
        try {
            return hex == null || hex.isEmpty() ? "" : CIPHER.decrypt(CIPHER.padToBlockSize(hex)).trim();
        } catch (Exception e) {
            return null;
        }
    }
}
