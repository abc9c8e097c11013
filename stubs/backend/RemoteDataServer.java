// Replacement for the app's server (MyHttpLink's address), which can't be had: a small HTTP
// server on this machine that answers MyHttpLink's four requests from a data file, by default
// remote-data.json beside this class. Its forms, as LoadRemoteUtils parses them:
//   GET  /exchangeRate?currency=EUR -> Base64 of {"data":[{"currency":"EUR","valueNum":0.92}]}
//        (data empty for a currency the file has no rate for)
//   GET  /adsList                   -> {"data":[{"googleUrl":..,"iconUrl":..,"apkName":..}]}
//   GET  /adsShieldCountries        -> {"data":[{"shieldCountry":..,"noAdsCountry":..}]}
//   POST /installReferrer (form field referrer) -> kept in referrers()
// A request whose part ("exchangeRates", "adsList", "adsShieldCountries") the data lacks is
// answered 500. Tests start it on a free port (0); main starts it on the app's default address.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RemoteDataServer implements Closeable {

    /** The port of the app's default address, R.string.remote_server_url. */
    public static final int DEFAULT_PORT = 8390;

    private final JsonObject data;
    private final HttpServer server;
    private final List<String> referrers = new CopyOnWriteArrayList<>();

    /** Serves remote-data.json. */
    public RemoteDataServer(int port) throws IOException {
        this(port, bundledData());
    }

    public RemoteDataServer(int port, String dataJson) throws IOException {
        data = JsonParser.parseString(dataJson).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/exchangeRate", exchange -> {
            JsonElement rates = data.get("exchangeRates");
            if (rates == null) {
                answer(exchange, 500, "no exchange rates");
                return;
            }
            String currency = param(exchange.getRequestURI().getRawQuery(), "currency");
            JsonArray items = new JsonArray();
            if (currency != null && rates.getAsJsonObject().has(currency)) {
                JsonObject item = new JsonObject();
                item.addProperty("currency", currency);
                item.add("valueNum", rates.getAsJsonObject().get(currency));
                items.add(item);
            }
            answer(exchange, 200, Base64.getEncoder().encodeToString(
                    wrap(items).toString().getBytes(StandardCharsets.UTF_8)));
        });
        server.createContext("/adsList", exchange -> answerPart(exchange, "adsList"));
        server.createContext("/adsShieldCountries", exchange -> answerPart(exchange, "adsShieldCountries"));
        server.createContext("/installReferrer", exchange -> {
            String form;
            try (InputStream in = exchange.getRequestBody()) {
                form = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            referrers.add(String.valueOf(param(form, "referrer")));
            answer(exchange, 200, "{}");
        });
        server.start();
    }

    /** The address to point MyHttpLink at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The install referrers reported so far. */
    public List<String> referrers() {
        return referrers;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Serves remote-data.json on the app's default address, or on the port given. */
    public static void main(String[] args) throws IOException {
        RemoteDataServer server = new RemoteDataServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("serving " + server.url());
    }

    private void answerPart(HttpExchange exchange, String part) throws IOException {
        JsonElement list = data.get(part);
        if (list == null) {
            answer(exchange, 500, "no " + part);
        } else {
            answer(exchange, 200, wrap(list).toString());
        }
    }

    private static JsonObject wrap(JsonElement list) {
        JsonObject body = new JsonObject();
        body.add("data", list);
        return body;
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The value of key in a query string or form body, URL-decoded; null when absent. */
    private static String param(String query, String key) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static String bundledData() throws IOException {
        try (InputStream in = RemoteDataServer.class.getResourceAsStream("remote-data.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
