package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import gsondata.ShopStatus;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import kr.cyretro.atlansmart.AtlanSmartApp;
import org.robolectric.annotation.Config;

import retrofit2.Response;

/** One real call through ServiceFactory and MapServiceApi, as RouteSummaryChapter asks for a shop's status. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AtlanSmartApp.class)
public class ServiceFactoryTest {
    private HttpServer server;
    private String method;
    private String path;
    private String contentType;
    private String body;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                in.transferTo(buf);
                body = buf.toString(StandardCharsets.UTF_8);
            }
            // The reply echoes the requested POI id, so the parsed value comes from the request.
            String poiId = form(body).get("SchString");
            byte[] reply = ("{\"PoiId\":\"" + poiId + "\",\"Status\":6}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void shopStatusPostsTheSearchFormAndParsesTheReply() throws Exception {
        String baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        Response<ShopStatus> response = ServiceFactory.createService(baseUrl)
                .getShopStatus("1234567", 31, 2, "0123456789")
                .execute();

        assertEquals("POST", method);
        assertEquals("/", path);
        assertTrue(contentType, contentType.startsWith("application/x-www-form-urlencoded"));
        Map<String, String> fields = form(body);
        assertEquals("1234567", fields.get("SchString"));
        assertEquals("31", fields.get("SchType"));
        assertEquals("2", fields.get("ModelType"));
        assertEquals("0123456789", fields.get("BizKey"));

        assertTrue(response.isSuccessful());
        ShopStatus status = response.body();
        assertEquals("1234567", status.PoiId);
        assertEquals(6, status.Status);
    }

    private static Map<String, String> form(String text) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
