// Part of the stand-in shop server (test side): stands in for the shop's HTTP JSON server that
// the app reaches at the addresses in net/TotalURLs.java, through the JVM's http.proxyHost setting.
package com.garterex.tianshi.server;

import com.garterex.tianshi.net.TotalURLs;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * The stand-in shop server. Requests arrive as proxy requests with absolute URLs; they are
 * dispatched on host + path (duplicate slashes collapsed), then on the path alone, then on the
 * host alone. Requests run one at a time, so areas need no locking. State lives in {@link Shop},
 * which {@link #reset()} reloads from the seed file shop.json.
 */
public class ShopServer {

    /** One path's answer: returns the JSON text, or null after {@link Req#binary} / {@link Req#status}. */
    public interface Route {
        String answer(Req req) throws Exception;
    }

    /** One path's answer for a logged-in member. */
    public interface MemberRoute {
        String answer(Req req, JsonObject member) throws Exception;
    }

    /** Adds figures to the member centre (INDENTALL) info, e.g. order counts. */
    public interface Figures {
        void fill(JsonObject member, JsonObject info);
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    public static final String SESSION_COOKIE = "JSESSIONID";
    public static final String COOKIE_DOMAIN = "shop.example";

    private static volatile ShopServer instance;

    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final Map<String, Route> hostRoutes = new HashMap<String, Route>();
    private final List<Figures> mineFigures = new ArrayList<Figures>();
    private HttpServer http;
    private ExecutorService threads;
    private volatile Shop shop = Shop.fromSeed();

    private ShopServer() {
        on(TotalURLs.UPLOADIMG, this::upload);
        onHost(URI.create(TotalURLs.BASEIMGURL).getHost(), this::image);
        new AccountApi().register(this);
        new HomeApi().register(this);
        new GoodsApi().register(this);
        new MallApi().register(this);
        new CartApi().register(this);
        new OrderApi().register(this);
        new SellerApi().register(this);
        new PromoApi().register(this);
    }

    // ---------------------------------------------------------------- life cycle (static API)

    /** Starts the server on the port (0 = any free one) and returns its port; a second call returns the running port. */
    public static synchronized int start(int port) throws IOException {
        if (instance == null) {
            ShopServer server = new ShopServer();
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.http.createContext("/", server.new Handler());
            server.threads = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "shop-server");
                t.setDaemon(true);
                return t;
            });
            server.http.setExecutor(server.threads);
            server.http.start();
            instance = server;
        }
        return port();
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.http.stop(0);
            instance.threads.shutdownNow();
            instance = null;
        }
    }

    public static synchronized int port() {
        return instance == null ? -1 : instance.http.getAddress().getPort();
    }

    /** Reloads all state (shop, sessions, uploads, SMS codes, captcha) from the seed. */
    public static void reset() {
        ShopServer server = get();
        synchronized (server) {
            server.shop = Shop.fromSeed();
        }
    }

    /** The running server (started on any port if none is running). */
    public static synchronized ShopServer get() {
        if (instance == null) {
            try {
                start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** The current state; read it at request time, {@link #reset()} replaces it. */
    public static Shop shop() {
        ShopServer server = instance;
        return (server != null ? server : get()).shop;
    }

    /** The SMS code last "sent" to the phone (never in a reply), or null. */
    public static String lastSmsCode(String phone) {
        ShopServer server = get();
        synchronized (server) {
            return server.shop.smsSent.get(phone);
        }
    }

    /** The text of the captcha image last drawn, or null. */
    public static String lastCaptcha() {
        ShopServer server = get();
        synchronized (server) {
            return server.shop.lastCaptcha;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in shop server on 127.0.0.1:" + port
                + " (use it as the HTTP proxy for *.example)");
    }

    // ---------------------------------------------------------------- routing (for areas)

    /** Registers a route for a full URL (e.g. a TotalURLs constant: host + path) or a bare path. */
    public void on(String url, Route route) {
        String key;
        if (url.startsWith("http")) {
            URI uri = URI.create(url);
            key = uri.getHost() + clean(uri.getRawPath());
        } else {
            key = clean(url.split("\\?")[0]);
        }
        if (routes.put(key, route) != null) {
            throw new IllegalStateException("two routes for " + key);
        }
    }

    /**
     * Registers a route for logged-in members only; without a member it answers loggedOut, the
     * "log in first" reply of the calling screen (its code differs from screen to screen).
     */
    public void on(String url, final String loggedOut, final MemberRoute route) {
        on(url, new Route() {
            public String answer(Req req) throws Exception {
                JsonObject member = memberOf(req);
                return member == null ? loggedOut : route.answer(req, member);
            }
        });
    }

    /** Registers a route for every path of a host (the image host, the outside price hosts). */
    public void onHost(String host, Route route) {
        hostRoutes.put(host, route);
    }

    /** Adds figures to the member centre reply; each area may add its own. */
    public void addMineFigures(Figures figures) {
        mineFigures.add(figures);
    }

    List<Figures> mineFigures() {
        return mineFigures;
    }

    static String clean(String path) {
        return path == null || path.isEmpty() ? "/" : path.replaceAll("/{2,}", "/");
    }

    // ---------------------------------------------------------------- sessions

    /** The request's session, or null when it has none (or a stale one). */
    public Shop.Session sessionOf(Req req) {
        String id = req.cookie(SESSION_COOKIE);
        return id == null ? null : shop.sessions.get(id);
    }

    /** The request's session, made (and its cookie set) when it has none. */
    public Shop.Session session(Req req) {
        Shop.Session session = sessionOf(req);
        if (session == null) {
            session = new Shop.Session(UUID.randomUUID().toString().replace("-", ""));
            shop.sessions.put(session.id, session);
            setCookie(req, SESSION_COOKIE, session.id, false);
        }
        return session;
    }

    /** The logged-in member, or null. */
    public JsonObject memberOf(Req req) {
        Shop.Session session = sessionOf(req);
        return session == null || session.memberId == null ? null : shop.member(session.memberId);
    }

    /** Sets (or, with remove, expires) a cookie shared by all *.shop.example hosts; the value is URL-encoded. */
    public void setCookie(Req req, String name, String value, boolean remove) {
        String encoded;
        try {
            encoded = URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        req.setCookies.add(name + "=" + (remove ? "" : encoded) + "; Path=/; Domain=" + COOKIE_DOMAIN
                + (remove ? "; Max-Age=0; Expires=Thu, 01 Jan 1970 00:00:00 GMT" : ""));
    }

    // ---------------------------------------------------------------- replies

    /** {"infocode": code, "info": info}; code keeps its type (int for Result, String for ResultString_*). */
    public static String answer(Object code, Object info) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("infocode", code);
        if (info != null) {
            map.put("info", info);
        }
        return GSON.toJson(map);
    }

    /** The usual "log in first" reply: {"infocode": code, "info": "请先登录"}. */
    public static String loginFirst(String code) {
        return answer(code, "请先登录");
    }

    /** {"infocode": code}. */
    public static String answer(Object code) {
        return answer(code, null);
    }

    public static String json(Object reply) {
        return GSON.toJson(reply);
    }

    // ---------------------------------------------------------------- uploads and images

    /** UPLOADIMG: keeps the multipart "file" and answers its path (relative to BASEIMGURL) in info. */
    private String upload(Req req) {
        Req.Part file = req.file("file");
        if (file == null) {
            return answer("1", "请选择图片");
        }
        String type = req.param("immPram");
        if (type == null || type.isEmpty()) {
            String name = file.fileName == null ? "" : file.fileName;
            type = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "png";
        }
        String path = "upload/" + (shop.uploads.size() + 1) + "_" + System.currentTimeMillis() + "." + type;
        shop.uploads.put(path, file.data);
        return answer("0", path);
    }

    /**
     * The image host: stored uploads, a plain picture for each picture path the seed names (also
     * with "_E" appended, as the goods page asks for album pictures); anything else is 404.
     */
    private String image(Req req) throws IOException {
        byte[] data = shop.uploads.get(req.path.substring(1));
        String picture = req.path.endsWith("_E") ? req.path.substring(0, req.path.length() - 2) : req.path;
        if (data == null && shop.pictures.contains(picture.substring(1))) {
            req.binary(plainPicture(picture), "image/png");
        } else if (data == null) {
            req.status(404);
        } else {
            String lower = req.path.toLowerCase();
            req.binary(data, lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "image/png");
        }
        return null;
    }

    /** A small PNG of one solid colour chosen by the path, so that pictures tell apart. */
    private static byte[] plainPicture(String path) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xFFFF) / 65536f, 0.5f, 0.9f));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- HTTP

    private class Handler implements HttpHandler {
        public void handle(HttpExchange exchange) throws IOException {
            Req req;
            try {
                req = Req.read(exchange);
                synchronized (ShopServer.this) {
                    Route route = routes.get(req.host + req.path);
                    if (route == null) {
                        route = routes.get(req.path);
                    }
                    if (route == null) {
                        route = hostRoutes.get(req.host);
                    }
                    if (route == null) {
                        req.status(404);
                    } else {
                        String text = route.answer(req);
                        if (text != null) {
                            req.body = text.getBytes(StandardCharsets.UTF_8);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                req = null;
            }
            int status = req == null ? 500 : req.status;
            byte[] body = req == null || req.body == null
                    ? (status == 404 ? "not found" : "error").getBytes(StandardCharsets.UTF_8) : req.body;
            exchange.getResponseHeaders().set("Content-Type",
                    req != null && req.body != null ? req.contentType : "text/plain;charset=UTF-8");
            if (req != null) {
                for (String cookie : req.setCookies) {
                    exchange.getResponseHeaders().add("Set-Cookie", cookie);
                }
            }
            exchange.sendResponseHeaders(status, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}
