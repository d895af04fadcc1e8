package orderserver;

import com.ixvotec.net.RequestSigner;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the game's order server (not rebuilt): POST /mno/pay/get_order with the form
 * socialId, platformType, productCode, isFirst and sign. It checks that socialId and productCode
 * are set and that sign is RequestSigner's sign of the four fields with its key, and answers
 * {"res_code":0,"orderId":"..."}, or res_code 1 for a missing field and 2 for a wrong sign.
 * Start: java -cp target/classes orderserver.OrderServer [port] (key: -Dcmbilling.key, default
 * the app's YOUR_CMBILLING_KEY).
 */
public class OrderServer implements HttpHandler {
    public static final String PATH = "/mno/pay/get_order";
    private static final String[] FIELDS = {"socialId", "platformType", "productCode", "isFirst"};

    private final String key;
    private final AtomicLong nextOrder = new AtomicLong(System.currentTimeMillis());

    public OrderServer(String key) {
        this.key = key;
    }

    public static HttpServer start(int port, String key) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, new OrderServer(key));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18931;
        start(port, System.getProperty("cmbilling.key", "YOUR_CMBILLING_KEY"));
        System.out.println("order server on http://127.0.0.1:" + port + PATH);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                    URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String reply;
        if (!"POST".equals(exchange.getRequestMethod()) || isEmpty(form.get("socialId"))
                || isEmpty(form.get("productCode"))) {
            reply = "{\"res_code\":1}";
        } else if (!signOf(form).equals(form.get("sign"))) {
            reply = "{\"res_code\":2}";
        } else {
            reply = "{\"res_code\":0,\"orderId\":\"" + nextOrder.incrementAndGet() + "\"}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String signOf(Map<String, String> form) {
        Map<String, String> params = new HashMap<String, String>();
        for (String field : FIELDS) {
            params.put(field, form.containsKey(field) ? form.get(field) : "");
        }
        try {
            return RequestSigner.sign("POST", PATH, params, key);
        } catch (Exception e) {
            return "";
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
