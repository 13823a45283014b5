// Stand-in for the salon's server (the real one can't be had): a small HTTP server on 127.0.0.1
// that keeps one salon's data in memory (SalonStore, seeded from stubs/salon-seed.json) and
// answers the API the app calls (io.selrivan.utils.Const, the Retrofit services under /api/).
package io.selrivan.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every reply is {"message", "data"}. Requests other than sign-in need "authorization: Bearer
 * token" with a token from sign-in that was not logged out, else 401. Sync and sign-in refuse a
 * client clock more than 10 minutes off ("invalid_time") and another api_version
 * ("invalid_version") with 400.
 */
public final class StubServer {

    /** The seed file; the system property "selrivan.seed" may name another. */
    public static final String SEED = "stubs/salon-seed.json";
    private static final int API_VERSION = 1;
    private static final long MAX_CLOCK_SKEW = 10 * 60 * 1000;
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final SalonStore store;
    private final List<Route> routes = new ArrayList<>();

    private StubServer(int port) throws IOException {
        store = new SalonStore(Paths.get(System.getProperty("selrivan.seed", SEED)));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        routes();
    }

    /** Starts the server on 127.0.0.1:port; 0 takes a free port. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** From now on a sync by an older app carries this version as its "update". */
    public void publishAppVersion(int version, boolean required, String... whatIsNew) {
        store.publishAppVersion(version, required, whatIsNew);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in salon server at " + server.url() + " (seed " + Path.of(System.getProperty("selrivan.seed", SEED)).toAbsolutePath() + ")");
    }

    // ---------------------------------------------------------------- the API

    private void routes() {
        route("POST", "/api/login", false, q -> {
            Map<String, String> form = q.form();
            checkClient(q, false);
            return ok("Добро пожаловать", store.login(form.getOrDefault("username", ""), form.getOrDefault("password", "")));
        });
        route("POST", "/api/sync", true, q -> {
            checkClient(q, true);
            JsonObject body = q.json();
            JsonElement last = body.get("lastSyncTime");
            JsonElement firmIds = body.get("firmIds");
            // Android's org.json sends a Kotlin list put into a JSONObject as its text, "[1, 2]".
            if (firmIds != null && firmIds.isJsonPrimitive()) firmIds = JsonParser.parseString(firmIds.getAsString());
            JsonObject reply = ok("OK", store.changes(q.token(),
                    firmIds != null && firmIds.isJsonArray() ? firmIds.getAsJsonArray() : new JsonArray(),
                    last == null || last.isJsonNull() ? 0 : last.getAsLong()));
            String appVersion = q.header("app_version_code");
            JsonObject update = store.updateFor(appVersion == null ? Integer.MAX_VALUE : Integer.parseInt(appVersion));
            if (update != null) reply.add("update", update);
            return reply;
        });
        route("POST", "/api/logout", true, q -> {
            store.logout(q.token(), SalonStore.str(q.json(), "deviceToken"));
            return ok("Вы вышли", JsonNull.INSTANCE);
        });
        route("GET", "/api/reservations/(\\d+)", true, q -> ok("OK", wrap("reservation", store.reservation(q.id()))));
        route("POST", "/api/reservations", true, q ->
                ok("Запись создана", wrap("reservation", store.saveReservation(q.json().getAsJsonObject("reservation"), null, q.firm()))));
        route("PUT", "/api/reservations/(\\d+)", true, q ->
                ok("Запись изменена", wrap("reservation", store.saveReservation(q.json().getAsJsonObject("reservation"), q.id(), q.firm()))));
        route("DELETE", "/api/reservations/(\\d+)", true, q ->
                ok("Запись удалена", wrap("reservation", store.deleteReservation(q.id(), SalonStore.str(q.json(), "rejectionReason")))));
        route("PUT", "/api/reservations/(\\d+)/status", true, q ->
                ok("Статус записи изменён", wrap("reservation", store.setReservationStatus(q.id(), SalonStore.str(q.json(), "status")))));
        route("GET", "/api/reservations/(\\d+)/payments", true, q -> ok("OK", store.payments(q.id())));
        route("POST", "/api/rest-times", true, q ->
                ok("Перерыв добавлен", store.saveRestTime(q.json().getAsJsonObject("masterRestTime"), null)));
        route("PUT", "/api/rest-times/(\\d+)", true, q ->
                ok("Перерыв изменён", store.saveRestTime(q.json().getAsJsonObject("masterRestTime"), q.id())));
        route("DELETE", "/api/rest-times/(\\d+)", true, q -> {
            JsonObject restTime = q.json().getAsJsonObject("masterRestTime");
            if (restTime != null) restTime.addProperty("isDeleted", true);
            return ok("Перерыв удалён", store.saveRestTime(restTime, q.id()));
        });
        route("GET", "/api/masters/(\\d+)/turnover", true, q -> {
            String date = q.query().get("date");
            if (date == null || !date.matches("-?\\d+")) throw error(400, "Не указана дата");
            return ok("OK", store.turnover(q.id(), Long.parseLong(date)));
        });
        route("POST", "/api/schedules", true, q -> {
            JsonObject body = q.json();
            Integer master = SalonStore.refId(body, "master");
            if (master == null) throw error(400, "Не указан мастер");
            return ok("График изменён", store.setWorkDay(master, SalonStore.str(body, "date"), SalonStore.bool(body, "isDeleted")));
        });
        route("POST", "/api/masters", true, q -> ok("Мастер добавлен",
                store.saveMaster(q.json().getAsJsonObject("master"), null, salon(q), false)));
        route("PUT", "/api/masters/(\\d+)", true, q -> ok("Мастер изменён",
                store.saveMaster(q.json().getAsJsonObject("master"), q.id(), salon(q), false)));
        route("DELETE", "/api/masters/(\\d+)", true, q -> ok("Мастер удалён",
                store.saveMaster(q.json().getAsJsonObject("master"), q.id(), salon(q), true)));
        route("PUT", "/api/services/(\\d+)", true, q -> ok("Услуга сохранена", store.saveService(q.id(), q.json(), false)));
        route("DELETE", "/api/services/(\\d+)", true, q -> ok("Услуга удалена", store.saveService(q.id(), q.json(), true)));
        route("POST", "/api/services/suggest", true, q -> {
            store.suggestService(q.json().getAsJsonObject("service"));
            return ok("Спасибо! Услуга отправлена на рассмотрение", JsonNull.INSTANCE);
        });
        route("POST", "/api/master-services", true, q -> {
            JsonObject body = q.json();
            if (SalonStore.intOrNull(body, "masterId") == null) throw error(400, "Не указан мастер");
            return ok("Услуги добавлены", store.addMasterServices(body.get("masterId").getAsInt(), SalonStore.array(body, "serviceIds")));
        });
        route("PUT", "/api/master-services/(\\d+)", true, q -> ok("Услуга мастера сохранена", store.saveMasterService(q.id(), q.json(), false)));
        route("DELETE", "/api/master-services/(\\d+)", true, q -> ok("Услуга мастера удалена", store.saveMasterService(q.id(), q.json(), true)));
        route("POST", "/api/devices", true, q -> ok("OK", GSON.toJsonTree(store.registerDevice(q.user, q.json()))));
        route("GET", "/api/push", true, q -> {
            String lastId = q.query().get("lastId");
            return ok("OK", store.notifications(q.query().get("type"), lastId == null ? null : Integer.valueOf(lastId)));
        });
    }

    /** The salon a master is added to: the body's salon_id, else the firm_id header. */
    private static Integer salon(Request q) {
        Integer salon = SalonStore.intOrNull(q.json(), "salon_id");
        return salon != null ? salon : q.firm();
    }

    /** The client's clock (header current_time) and API version (header api_version), when sent. */
    private static void checkClient(Request q, boolean version) {
        String time = q.header("current_time");
        if (time != null && Math.abs(System.currentTimeMillis() - Long.parseLong(time)) > MAX_CLOCK_SKEW) {
            throw error(400, "invalid_time");
        }
        String api = q.header("api_version");
        if (version && api != null && Integer.parseInt(api) != API_VERSION) throw error(400, "invalid_version");
    }

    // ---------------------------------------------------------------- plumbing

    static ApiError error(int status, String message) {
        return new ApiError(status, message);
    }

    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private interface Handler {
        JsonObject handle(Request q) throws IOException;
    }

    private record Route(String method, Pattern path, boolean auth, Handler handler) {
    }

    private void route(String method, String path, boolean auth, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), auth, handler));
    }

    private final class Request {
        final HttpExchange exchange;
        final Matcher path;
        final String body;
        int user;
        private JsonObject json;

        Request(HttpExchange exchange, Matcher path) throws IOException {
            this.exchange = exchange;
            this.path = path;
            this.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }

        int id() {
            return Integer.parseInt(path.group(1));
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The access token of the "authorization: Bearer token" header, or null. */
        String token() {
            String auth = header("authorization");
            return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        }

        Integer firm() {
            String firm = header("firm_id");
            return firm == null ? null : Integer.valueOf(firm);
        }

        JsonObject json() {
            if (json == null) {
                JsonElement parsed = body.isBlank() ? null : JsonParser.parseString(body);
                if (parsed != null && !parsed.isJsonObject()) throw error(400, "Ожидался объект JSON");
                json = parsed == null ? new JsonObject() : parsed.getAsJsonObject();
            }
            return json;
        }

        Map<String, String> form() {
            return decode(body);
        }

        Map<String, String> query() {
            return decode(exchange.getRequestURI().getRawQuery());
        }
    }

    private static Map<String, String> decode(String encoded) {
        Map<String, String> map = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject reply;
        try {
            reply = dispatch(exchange);
        } catch (ApiError e) {
            status = e.status;
            reply = ok(e.getMessage(), JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            status = 400;
            reply = ok("Неверный запрос: " + e, JsonNull.INSTANCE);
        }
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.path.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(exchange.getRequestMethod())) continue;
            Request q = new Request(exchange, m);
            if (route.auth) {
                Integer user = store.userOf(q.token());
                if (user == null) throw error(401, "invalid_user");
                q.user = user;
            }
            return route.handler.handle(q);
        }
        throw pathKnown ? error(405, "Метод не поддерживается") : error(404, "Не найдено");
    }

    private static JsonObject ok(String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("message", message);
        reply.add("data", data);
        return reply;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }
}
