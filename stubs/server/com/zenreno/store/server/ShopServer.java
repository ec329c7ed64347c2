package com.zenreno.store.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Shop server stand-in for tests; alone: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.zenreno.store.server.ShopServer -Dexec.arguments=8086 (not exec.args, which would replace the aapt step's arguments) */
public class ShopServer {

    /** The areas whose endpoints this server serves; each issue adds its own class here. */
    private static final List<Class<? extends Api>> AREAS = Arrays.<Class<? extends Api>>asList(
            AccountApi.class,
            AddressApi.class,
            MessagesApi.class,
            CheckoutApi.class,
            GoodsApi.class,
            MarketApi.class,
            CartOrdersApi.class,
            HomeApi.class,
            UserApi.class
    );

    /** Handles one request and gives the reply body. */
    public interface Handler {
        String handle(Request req) throws Exception;
    }

    private static final String[] PAYLOADS = {"getDatas", "postDatas", "putDatas"};

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, String> routeNames = new LinkedHashMap<>();
    private final Map<Class<?>, Api> areas = new LinkedHashMap<>();
    private HttpServer server;
    /** The paths (lower case) of the pictures the catalogue and this server name, which the placeholder picture answers. */
    private final Set<String> placeholders = new HashSet<>();
    private final byte[] placeholder;
    /** The state all areas share. */
    public final Store store = new Store();

    public ShopServer() {
        for (Class<? extends Api> c : AREAS) {
            try {
                areas.put(c, c.getDeclaredConstructor().newInstance());
            } catch (Exception e) {
                throw new IllegalStateException("cannot create area " + c.getName(), e);
            }
        }
        for (Api area : areas.values()) {
            area.register(this);
        }
        Matcher m = Pattern.compile("https?://[^/\"]+(/[^\"]+\\.(?:jpg|png))").matcher(Catalogue.load() + " " + UserApi.APP_PIC);
        while (m.find()) {
            placeholders.add(m.group(1).toLowerCase(Locale.ROOT));
        }
        try {
            placeholder = readAll(getClass().getClassLoader().getResourceAsStream("placeholder.png"));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read placeholder.png from the test class path", e);
        }
    }

    /**
     * Serves the route: its last path segments, case-insensitive, e.g. "login", "myInfo/editPwd"
     * (new API, after .../api/V3_0/) or "index/messageList" (old API, after .../index.php/home/).
     */
    public void route(String route, Handler handler) {
        String key = String.join("/", segments(route.toLowerCase(Locale.ROOT)));
        routes.put(key, handler);
        routeNames.put(key, route);
    }

    /** The area object of that class, for areas that use each other and for tests that put state in. */
    public <T extends Api> T area(Class<T> c) {
        return c.cast(areas.get(c));
    }

    /** Starts listening on 127.0.0.1; port 0 takes a free port. */
    public ShopServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ShopServer s = new ShopServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8086);
        System.out.println("[shop] listening on http://127.0.0.1:" + s.port());
    }

    /**
     * The handler for a path: the longest route that equals the path's last segments and covers
     * at least everything after the API root (the last "V3_0" segment, else the last "home"
     * segment), so "index" serves /api/V3_0/index but not /index.php/home/about/index. A path
     * with neither root takes the longest route among its last segments.
     */
    String match(String path) {
        String[] segs = segments(path.toLowerCase(Locale.ROOT));
        int root = -1;
        for (int i = 0; i < segs.length; i++) {
            if (segs[i].equals("v3_0")) {
                root = i;
            }
        }
        if (root < 0) {
            for (int i = 0; i < segs.length; i++) {
                if (segs[i].equals("home")) {
                    root = i;
                }
            }
        }
        int min = root < 0 ? 1 : Math.max(1, segs.length - root - 1);
        for (int n = segs.length; n >= min; n--) {
            String tail = String.join("/", Arrays.copyOfRange(segs, segs.length - n, segs.length));
            if (routes.containsKey(tail)) {
                return tail;
            }
        }
        return null;
    }

    /** The picture at the path: an upload's bytes, the placeholder for a picture the catalogue or this server names, else null. */
    private byte[] picture(String path) {
        byte[] upload = area(MarketApi.class).uploaded(path);
        return upload == null && placeholders.contains(path.toLowerCase(Locale.ROOT)) ? placeholder : upload;
    }

    private static String[] segments(String path) {
        List<String> list = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                list.add(s);
            }
        }
        return list.toArray(new String[0]);
    }

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        int code = 200;
        String reply = null;
        byte[] picture = null;
        try {
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && (type == null || !type.toLowerCase(Locale.ROOT).startsWith("multipart/"))) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String text = null;
            for (String name : PAYLOADS) {
                if (params.containsKey(name)) {
                    text = Crypto.decryptPayload(params.get(name));
                    if (text == null) {
                        System.out.println("[shop]   " + name + " decrypts neither as RSA nor as AES");
                    }
                    break;
                }
            }
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                headers.put(h.getKey(), h.getValue().isEmpty() ? "" : h.getValue().get(0));
            }
            String route = match(path);
            // Pictures are looked up only where no route matched: a picture's path ends in .jpg or
            // .png (an upload's name, the placeholder's pattern) and no route's does.
            picture = route == null && "GET".equals(method) ? picture(path) : null;
            System.out.println("[shop] " + method + " " + path + (route == null && picture == null ? " (no route)" : ""));
            if (route == null && picture == null) {
                code = 404;
                reply = "no route for " + path;
            } else if (picture == null) {
                reply = routes.get(route).handle(
                        new Request(method, path, routeNames.get(route), params, headers, text, body));
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            reply = String.valueOf(e);
        }
        String type = picture == null ? null : URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(picture));
        byte[] out = picture != null ? picture : (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", picture != null ? (type == null ? "application/octet-stream" : type)
                : code == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!into.containsKey(key)) {
                into.put(key, value);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
