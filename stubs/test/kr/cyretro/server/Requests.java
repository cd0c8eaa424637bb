package kr.cyretro.server;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kr.cyretro.atlansmart.Common.AesCipher;

/**
 * What the member and log parts read beyond FileServer.params: the path under a key folder, the
 * parts of a multipart post (file uploads), and the AES hex (with the app's own cipher) in which
 * the app sends and reads personal fields.
 */
final class Requests {
    private static final AesCipher CIPHER = new AesCipher();

    private Requests() {
    }

    /** One part of a multipart post: its bytes, and for a file its name. */
    static class Part {
        String fileName;
        byte[] bytes;

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** The request path less a leading key folder (e.g. /snsurls/), doubled slashes made single. */
    static String path(HttpExchange exchange, String... keys) {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        for (String key : keys) {
            if (path.startsWith("/" + key + "/")) return path.substring(key.length() + 1);
        }
        return path;
    }

    static byte[] body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    /** The parts of a multipart/form-data post, by name. */
    static Map<String, Part> multipart(HttpExchange exchange) throws IOException {
        Map<String, Part> parts = new HashMap<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
        if (!boundary.find()) return parts;
        byte[] body = body(exchange);
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        for (int start = indexOf(body, delimiter, 0); start >= 0; ) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headerStart);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            if (next < 0 || headerEnd < 0) break;
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("(?<!file)name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                Part part = new Part();
                part.fileName = file.find() ? file.group(1) : null;
                part.bytes = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                parts.put(name.group(1), part);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** Plain text as the app sends it: zero-padded to the block size, AES, hex. */
    static String encrypt(String plain) {
        try {
            return plain == null || plain.isEmpty() ? "" : CIPHER.encrypt(CIPHER.padToBlockSize(plain));
        } catch (Exception e) {
            return "";
        }
    }

    /** The plain text of an AES hex field ("" for none), or null when it is no such field. */
    static String decrypt(String hex) {
        try {
            return hex == null || hex.isEmpty() ? "" : CIPHER.decrypt(CIPHER.padToBlockSize(hex)).trim();
        } catch (Exception e) {
            return null;
        }
    }
}
