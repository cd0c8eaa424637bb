package kr.cyretro.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Map;

/**
 * Stand-in for the app's web pages, plain HTML made from the data under stubs/server: the terms
 * server's (Remote Config "termsurl", a plain string URL, so under "/termsurl/")
 * "member/&lt;page&gt;.do" pages of pages.tsv and "notice/list.do" (all notices of notices.tsv, or the one
 * numbered seq); the weather page ("weatherWebUrlNew") for the reading of weather.tsv nearest to
 * longitude/latitude; and the blog posts that the search server's answers link to ("/blog/&lt;place&gt;/&lt;n&gt;").
 */
final class WebPart {
    private WebPart() {
    }

    static void register(HttpServer server, Path root) {
        server.createContext("/termsurl/member/", exchange -> page(exchange, root));
        server.createContext("/termsurl/notice/list.do", exchange -> notices(exchange, root));
        server.createContext("/weatherWebUrlNew", exchange -> weather(exchange, root));
        server.createContext("/blog/", exchange -> blog(exchange, root));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void html(HttpExchange exchange, String title, String body) throws IOException {
        FileServer.reply(exchange, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h1>" + escape(title) + "</h1>" + body + "</body></html>");
    }

    private static void page(HttpExchange exchange, Path root) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".do", "");
        for (Map<String, String> page : Data.table(root.resolve("pages.tsv"))) {
            if (!page.get("page").equals(name)) continue;
            StringBuilder body = new StringBuilder();
            for (String paragraph : page.get("text").split("\\|")) body.append("<p>").append(escape(paragraph)).append("</p>");
            html(exchange, page.get("title"), body.toString());
            return;
        }
        FileServer.reply(exchange, 404, "text/html", null);
    }

    private static void notices(HttpExchange exchange, Path root) throws IOException {
        String seq = FileServer.params(exchange).get("seq");
        StringBuilder body = new StringBuilder();
        for (Map<String, String> notice : Data.table(root.resolve("notices.tsv"))) {
            if (seq != null && !seq.isEmpty() && !notice.get("seq").equals(seq)) continue;
            body.append("<h2>").append(escape(notice.get("title"))).append("</h2><p>").append(escape(notice.get("date")))
                    .append("</p><p>").append(escape(notice.get("text"))).append("</p>");
        }
        html(exchange, "Notices", body.length() == 0 ? "<p>No notice.</p>" : body.toString());
    }

    private static void weather(HttpExchange exchange, Path root) throws IOException {
        Map<String, String> query = FileServer.params(exchange);
        double lon = Data.coord(query.get("longitude")), lat = Data.coord(query.get("latitude"));
        Map<String, String> nearest = Data.nearest(Data.table(root.resolve("weather.tsv")), lon, lat);
        if (nearest == null) {
            FileServer.reply(exchange, 404, "text/html", null);
            return;
        }
        String body = "<p>" + escape(nearest.get("wf_txt")) + ", " + nearest.get("ta") + " &deg;C</p>";
        if ("d".equals(query.get("ref"))) {
            body += "<p>Humidity " + nearest.get("hu") + " %, wind " + nearest.get("ws") + " m/s from " + nearest.get("wd")
                    + "&deg;, rain " + nearest.get("dpr") + " mm/h</p><p>PM10 " + nearest.get("pm10") + " ug/m3, PM2.5 "
                    + nearest.get("pm25") + " ug/m3, UV index " + nearest.get("uv") + "</p>";
        }
        html(exchange, "Weather in " + nearest.get("name"), body + "<p>Observed " + nearest.get("time") + "</p>");
    }

    private static void blog(HttpExchange exchange, Path root) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        Map<String, String> detail = parts.length == 4 ? new Places(root).details.get(parts[2]) : null;
        String[] posts = detail == null ? new String[0] : detail.get("blog").split(";");
        int n = parts.length == 4 ? Data.integer(parts[3], -1) : -1;
        if (n < 0 || n >= posts.length || posts[n].split("\\|").length != 4) {
            FileServer.reply(exchange, 404, "text/html", null);
            return;
        }
        String[] post = posts[n].split("\\|");
        html(exchange, post[0], "<p>By " + escape(post[1]) + ", " + escape(post[2]) + "</p><p>" + escape(detail.get("desc"))
                + "</p><p>" + escape(post[3]) + " comments</p>");
    }
}
