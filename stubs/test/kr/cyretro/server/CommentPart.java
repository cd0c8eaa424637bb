package kr.cyretro.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the SNS server's comment call (remote-config URL snsurls, path /insertregpos.jsp,
 * MapServiceApi.insertBookmark): it keeps each comment a signed-in user sends on a place (the form
 * fields, the AES hex coordinates decrypted with the app's own cipher) and answers isok 1, or isok 0
 * with an error code when the user or the place is missing.
 */
public class CommentPart {
    /** the comments received, oldest first, each its form fields */
    public static final List<Map<String, String>> comments = new CopyOnWriteArrayList<>();

    public static void register(HttpServer server, Path root) {
        server.createContext("/insertregpos.jsp", CommentPart::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> comment = new LinkedHashMap<>(FileServer.params(exchange));
        String error = comment.getOrDefault("userid", "").isEmpty() ? "NO_USER" : "";
        double x = Data.coord(comment.get("curx")), y = Data.coord(comment.get("cury"));
        if (Double.isNaN(x) || Double.isNaN(y)) error = "NO_POSITION";
        comment.put("curx", String.valueOf(x));
        comment.put("cury", String.valueOf(y));
        if (error.isEmpty()) comments.add(comment);
        Data.json(exchange, Data.obj("isok", error.isEmpty() ? 1 : 0, "errcode", error));
    }
}
