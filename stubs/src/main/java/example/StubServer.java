/*
 * Stand-in for the app's two servers, the store server (stores.example) and the icon server
 * (shop.example), on one local port; the JVM's HTTP proxy setting sends both host names here.
 *   GET /_uksupermarkets/json.php?&lat-ne=..&lon-ne=..&lat-sw=..&lon-sw=..&zoom=..[&filter=key!key!]
 *     the stores of stores.txt inside the bounds (and, with a filter, of the brands it lists), as
 *     {"marker": {key: [{"lat", "lon", "title", "addr", "times"}, ...]}}, gzip-compressed.
 *   GET /_uksupermarkets/NAME.png  the icon of that name from icons/, or 404.
 * Run by itself: java -cp target/classes example.StubServer [port]
 */
package example;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public class StubServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the server on the loopback address; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        // No Nagle delay between headers and body, for clients that reuse a kept-alive connection.
        System.setProperty("sun.net.httpserver.nodelay", "true");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/_uksupermarkets/", StubServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/_uksupermarkets/".length());
        byte[] body;
        if (name.equals("json.php")) {
            body = gzip(stores(exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8));
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        } else {
            InputStream icon = name.contains("/") ? null : StubServer.class.getResourceAsStream("icons/" + name);
            if (icon == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = icon.readAllBytes();
            icon.close();
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        }
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The JSON answer for a query: stores inside the bounds, of the brands the filter lists. */
    static String stores(String query) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : (query == null ? "" : query).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        double latNe = Double.parseDouble(params.get("lat-ne")), lonNe = Double.parseDouble(params.get("lon-ne"));
        double latSw = Double.parseDouble(params.get("lat-sw")), lonSw = Double.parseDouble(params.get("lon-sw"));
        List<String> brands = params.containsKey("filter") ? Arrays.asList(params.get("filter").split("!")) : null;

        Map<String, List<String>> byBrand = new LinkedHashMap<String, List<String>>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                StubServer.class.getResourceAsStream("stores.txt"), StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            // brand|latitude|longitude|title|address|times
            String[] f = line.split("\\|");
            if (f.length < 6 || (brands != null && !brands.contains(f[0])))
                continue;
            double lat = Double.parseDouble(f[1]), lon = Double.parseDouble(f[2]);
            if (lat < latSw || lat > latNe || lon < lonSw || lon > lonNe)
                continue;
            byBrand.computeIfAbsent(f[0], k -> new ArrayList<String>()).add("{\"lat\":" + lat + ",\"lon\":" + lon
                    + ",\"title\":" + quote(f[3]) + ",\"addr\":" + quote(f[4]) + ",\"times\":" + quote(f[5]) + "}");
        }
        reader.close();

        StringBuilder json = new StringBuilder("{\"marker\":{");
        for (Map.Entry<String, List<String>> brand : byBrand.entrySet()) {
            if (json.charAt(json.length() - 1) != '{')
                json.append(',');
            json.append(quote(brand.getKey())).append(":[").append(String.join(",", brand.getValue())).append(']');
        }
        return json.append("}}").toString();
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream out = new GZIPOutputStream(bytes);
        out.write(data);
        out.close();
        return bytes.toByteArray();
    }
}
