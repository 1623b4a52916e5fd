// Stand-in for the app's backend (not the product's server): a small in-memory HTTP server on
// 127.0.0.1 (JDK com.sun.net.httpserver + Gson) that answers the endpoints of com.qr.common.net.Url
// in the envelope {"code","msg","data"} the app's ResponseParser reads. Tests start it in-process;
// main() runs it by hand. Each area's routes live in their own Api class, registered below.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {
    public static final int DEFAULT_PORT = 18080;
    /** The key NetSignUtil signs with, and the name of the sign parameter it adds. */
    static final String SIGN_KEY = "YOUR_API_SIGN_KEY";
    static final String PARAM_API_SIGN = "apiSign";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static StandInServer running;

    private final HttpServer http;
    private final ExecutorService pool;
    private final State state;
    private final Map<String, Api.Route> routes = new ConcurrentHashMap<>();
    private final Set<String> unsigned = ConcurrentHashMap.newKeySet();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        state = new State("http://127.0.0.1:" + http.getAddress().getPort() + "/");

        new LaunchApi().register(this);
        new WalletApi().register(this);
        new WithdrawApi().register(this);
        new AdApi().register(this);
        new VideoApi().register(this);
        new VideoSiteApi().register(this);
        new MineApi().register(this);
        new WebApi().register(this);
        new ActivesApi().register(this);

        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server on the port (0: any free one); while one runs, returns that one. */
    public static synchronized StandInServer start(int port) {
        if (running == null) {
            try {
                running = new StandInServer(port);
            } catch (IOException e) {
                throw new UncheckedIOException("stand-in server cannot listen on port " + port, e);
            }
        }
        return running;
    }

    /** Starts on the port of the system property api.host (default 18080). */
    public static StandInServer startFromProperty() {
        int port = URI.create(System.getProperty("api.host", "http://127.0.0.1:" + DEFAULT_PORT + "/")).getPort();
        return start(port > 0 ? port : DEFAULT_PORT);
    }

    public void stop() {
        synchronized (StandInServer.class) {
            if (running == this) running = null;
        }
        http.stop(0);
        pool.shutdownNow();
    }

    public State state() {
        return state;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Answers the path of urlOrPath (a Url constant or a path); the request must be signed. */
    public void route(String urlOrPath, Api.Route route) {
        routes.put(pathOf(urlOrPath), route);
    }

    /** Like route, for an outside service the app calls without a signature. */
    public void unsignedRoute(String urlOrPath, Api.Route route) {
        route(urlOrPath, route);
        unsigned.add(pathOf(urlOrPath));
    }

    static String pathOf(String urlOrPath) {
        return urlOrPath.contains("://") ? URI.create(urlOrPath).getPath() : urlOrPath;
    }

    private void serve(HttpExchange ex) throws IOException {
        Req req = read(ex);
        Api.Route route = routes.get(req.path);
        String json;
        boolean html = false;
        // Handlers and the writing of their data run under the State lock.
        synchronized (state) {
            state.record(req);
            try {
                Api.Reply reply = answer(route, req);
                html = reply.html;
                json = toJson(reply);
            } catch (Exception e) {
                e.printStackTrace();
                json = toJson(Api.fail(-10000, "server error"));
            }
        }
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(route == null ? 404 : 200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Api.Reply answer(Api.Route route, Req req) throws Exception {
        if (route == null) return Api.fail(404, "not found");
        if (!unsigned.contains(req.path) && !signOk(req)) return Api.fail(401, "sign error");
        // the app sends its language with each signed request: the user's follows a switch
        if (req.user != null) req.user.language = Req.toInt(req.header("ct-language"), req.user.language);
        try {
            return route.handle(req);
        } catch (Api.Fail e) {
            return Api.fail(e.code, e.getMessage());
        }
    }

    private static String toJson(Api.Reply reply) {
        if (reply.html) return (String) reply.data;
        if (reply.plain) return GSON.toJson(reply.data);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", reply.code);
        envelope.addProperty("msg", reply.msg);
        envelope.add("data", GSON.toJsonTree(reply.data));
        return GSON.toJson(envelope);
    }

    private Req read(HttpExchange ex) throws IOException {
        List<String[]> pairs = new ArrayList<>();
        parseForm(ex.getRequestURI().getRawQuery(), pairs);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), pairs);
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (String[] pair : pairs) {
            params.put(pair[0], pair[1]);
        }
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
        }
        return new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(), pairs, params, headers,
                ex.getRemoteAddress().getAddress().getHostAddress(), state.userByToken(headers.get("ct-token")));
    }

    private static void parseForm(String raw, List<String[]> pairs) {
        if (raw == null || raw.isEmpty()) return;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String name = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            pairs.add(new String[]{URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8)});
        }
    }

    /**
     * NetSignUtil's rule: apiSign = upper-case hex MD5 of "k1=v1&k2=v2&...&key=KEY" over all other
     * parameters (timeStamp included) sorted by name.
     */
    private static boolean signOk(Req req) {
        String sign = req.params.get(PARAM_API_SIGN);
        if (sign == null) return false;
        List<String[]> signed = new ArrayList<>();
        for (String[] pair : req.pairs) {
            if (!PARAM_API_SIGN.equals(pair[0])) signed.add(pair);
        }
        signed.sort(Comparator.comparing((String[] pair) -> pair[0]));
        StringBuilder sb = new StringBuilder();
        for (String[] pair : signed) {
            sb.append(pair[0]).append('=').append(pair[1]).append('&');
        }
        sb.append("key=").append(SIGN_KEY);
        return md5Hex(sb.toString()).equals(sign);
    }

    static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Manual run: starts on api.host's port and serves until killed. */
    public static void main(String[] args) throws InterruptedException {
        StandInServer server = startFromProperty();
        System.out.println("stand-in server on " + server.state().baseUrl);
        Thread.currentThread().join();
    }
}
