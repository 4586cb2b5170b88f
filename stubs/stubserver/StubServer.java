/*
 * Stand-in for the servers the app talks to, which can't be had here. One HTTP server on 127.0.0.1
 * serves each of them under the path of the real one:
 *   /webvip/…            the app's API (notices, accounts, home modules, lists, sources, live rooms,
 *                        TV channels, episode sync); replies {"code","message","msg","data"}, 100 = ok
 *   /host                the page the app reads its API host from (element #LC1)
 *   /jx/?url=<page>      the play-address resolver: an episode page it knows → a media address
 *   /android/4.1/*.php   the ad SDK's server (one of its own ads, {"Status","Info","Data"}), and
 *   /report/…            the report URLs its ads carry
 *   /x/search/?q=        the video site's search results page, and
 *   /get_playsource?id=  its play-source list (QZOutputJson=…;), both read by the episode sync
 *   /media/…, /web/…     the media files, pictures and pages the data points at (a few bytes each)
 * Every answer is computed from the request and the data files read at start (default
 * stubs/stubserver/data/ under the working directory); accounts and synced episodes are kept in
 * memory. "{host}" in the data stands for this server's address as the request names it.
 * Start: main(PORT [DATA_DIR]) (README: mvn … exec:java); tests: StubServer.start(0), which exposes
 * the port and the HttpServer.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String HOST = "{host}";
    private static final String[] INFO = {"id", "vDetailId", "vName", "isLive", "roomId", "type", "name", "url",
            "createTime", "vRemake", "vPic"};

    private final HttpServer server;
    private final JsonObject notices;
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final List<JsonObject> items = new ArrayList<>();
    private final JsonObject home;
    private final JsonArray tv;
    private final List<JsonObject> catalogue = new ArrayList<>();
    private final JsonObject ads;
    private final Set<String> knownPages = new HashSet<>();
    private final Set<String> liveStreams = new HashSet<>();
    private final Map<String, Integer> counts = new HashMap<>();
    private int nextUserId;

    private interface Handler {
        void handle(HttpExchange ex, String host, Map<String, String> p) throws IOException;
    }

    private StubServer(HttpServer server, File dir) throws IOException {
        this.server = server;
        notices = read(dir, "notices.json").getAsJsonObject();
        for (JsonElement e : read(dir, "accounts.json").getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            accounts.put(a.get("account").getAsString(), a);
            nextUserId = Math.max(nextUserId, a.get("id").getAsInt() + 1);
        }
        for (JsonElement e : read(dir, "videos.json").getAsJsonArray()) {
            JsonObject v = e.getAsJsonObject();
            v.addProperty("isLive", 0);
            if (!v.has("vDetailId")) {
                v.add("vDetailId", v.get("id"));
            }
            items.add(v);
        }
        for (JsonElement e : read(dir, "live.json").getAsJsonObject().getAsJsonArray("rooms")) {
            JsonObject r = e.getAsJsonObject();
            r.addProperty("isLive", 1);
            items.add(r);
            liveStreams.add(r.get("type").getAsString() + "-" + r.get("roomId").getAsString());
        }
        for (JsonObject it : items) {
            it.addProperty("vPic", HOST + "/media/poster-" + it.get("id").getAsString() + ".jpg");
        }
        home = read(dir, "home.json").getAsJsonObject();
        tv = read(dir, "tv.json").getAsJsonArray();
        for (JsonElement e : tv) {
            liveStreams.add(mediaName(e.getAsJsonObject().get("url").getAsString()));
        }
        for (JsonElement e : read(dir, "catalogue.json").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            catalogue.add(c);
            for (JsonElement ep : c.getAsJsonArray("episodes")) {
                knownPages.add(coverPage(c, ep.getAsJsonArray().get(0).getAsString()));
            }
        }
        ads = read(dir, "ads.json").getAsJsonObject();
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port) with the data in stubs/stubserver/data. */
    public static StubServer start(int port) {
        return start(port, new File("stubs/stubserver/data"));
    }

    public static StubServer start(int port, File dataDir) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            StubServer stub = new StubServer(http, dataDir);
            stub.route("/webvip/", stub::api);
            stub.route("/host", stub::hostPage);
            stub.route("/jx/", stub::resolve);
            stub.route("/android/4.1/", stub::ad);
            stub.route("/report/", stub::report);
            stub.route("/x/search/", stub::search);
            stub.route("/get_playsource", stub::playSource);
            stub.route("/media/", stub::media);
            stub.route("/web/", stub::web);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public HttpServer httpServer() {
        return server;
    }

    /** http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer stub = args.length > 1 ? start(port, new File(args[1])) : start(port);
        System.out.println(stub.baseUrl());
    }

    // ---------------------------------------------------------------- plumbing

    private static JsonElement read(File dir, String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8));
    }

    private void route(String path, Handler handler) {
        server.createContext(path, ex -> {
            try {
                String hostHeader = ex.getRequestHeaders().getFirst("Host");
                String host = "http://" + (hostHeader != null ? hostHeader : "127.0.0.1:" + port());
                handler.handle(ex, host, params(ex));
            } catch (RuntimeException e) {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        });
    }

    /** The query and (for a form POST) the body, decoded as UTF-8. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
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

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Sends text with the data's {host} turned into this server's address. */
    private static void text(HttpExchange ex, String host, String type, String body) throws IOException {
        send(ex, 200, type, body.replace(HOST, host).getBytes(StandardCharsets.UTF_8));
    }

    private static void json(HttpExchange ex, String host, JsonElement body) throws IOException {
        text(ex, host, "application/json; charset=utf-8", GSON.toJson(body));
    }

    private static String need(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw new IllegalArgumentException("缺少参数" + name);
        }
        return v.trim();
    }

    private static int num(Map<String, String> p, String name, Integer def) {
        if (def != null && (p.get(name) == null || p.get(name).trim().isEmpty())) {
            return def;
        }
        try {
            return Integer.parseInt(need(p, name));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("参数错误" + name);
        }
    }

    /** "{host}/x/a/b.ext" → "b" */
    private static String mediaName(String url) {
        String last = url.substring(url.lastIndexOf('/') + 1);
        int dot = last.lastIndexOf('.');
        return dot < 0 ? last : last.substring(0, dot);
    }

    // ---------------------------------------------------------------- the app's API

    private void api(HttpExchange ex, String host, Map<String, String> p) throws IOException {
        JsonObject reply;
        synchronized (this) {
            try {
                reply = answer(ex.getRequestURI().getPath(), host, p);
            } catch (IllegalArgumentException e) {
                reply = fail(102, e.getMessage());
            }
        }
        if (reply == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            json(ex, host, reply);
        }
    }

    private JsonObject answer(String path, String host, Map<String, String> p) {
        switch (path) {
            case "/webvip/v1/app/getNotice":
                return ok(noticeList());
            case "/webvip/v1/app/login":
                return login(need(p, "account"), need(p, "passWord"));
            case "/webvip/v1/app/regist":
                return register(p);
            case "/webvip/v3/app/homeList":
                return ok(modules(home.getAsJsonArray("home"), null, true));
            case "/webvip/v3/app/getVideoInfo":
                return ok(modules(home.getAsJsonArray("detail"), num(p, "videoType", -1),
                        !"false".equals(p.get("isLive"))));
            case "/webvip/v2/app/getVideoList": {
                int type = num(p, "type", null);
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject it : items) {
                    if (it.has("category") && it.get("category").getAsInt() == type && isVod(it)) {
                        found.add(it);
                    }
                }
                return ok(page(found, p, null));
            }
            case "/webvip/v3/app/getVideoRecommendedNew": {
                int type = num(p, "recommendType", null);
                return ok(page(type == -1 ? favourites(p) : recommended(type), p, type));
            }
            case "/webvip/v2/app/getVideoListType": {
                String name = need(p, "name");
                JsonArray list = new JsonArray();
                for (JsonObject it : items) {
                    if (contains(it, "vName", name) || contains(it, "name", name)) {
                        list.add(info(it, null));
                    }
                }
                return ok(list);
            }
            case "/webvip/v2/app/getVideoUrlList":
                return sources(num(p, "vDetailId", null));
            case "/webvip/v1/app/getRoomM3u8":
                return roomStream(need(p, "roomId"), need(p, "type"));
            case "/webvip/v1/app/newList":
                return userById(num(p, "id", null)) == null ? fail(101, "请先登录") : ok(tv);
            case "/webvip/v3/app/updateVideo":
                return updateVideo(host, p);
            default:
                return null;
        }
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = reply(100, "成功");
        o.add("data", data);
        return o;
    }

    private static JsonObject fail(int code, String message) {
        return reply(code, message);
    }

    private static JsonObject reply(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("msg", message);
        return o;
    }

    private JsonArray noticeList() {
        int last = 0;
        for (String key : notices.keySet()) {
            last = Math.max(last, Integer.parseInt(key));
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i <= last; i++) {
            JsonObject n = notices.getAsJsonObject(String.valueOf(i));
            if (n == null) {
                n = new JsonObject();
                n.addProperty("name", "");
                n.addProperty("content", "");
                n.addProperty("remark", "");
            }
            list.add(n);
        }
        return list;
    }

    private JsonObject login(String account, String passWord) {
        JsonObject a = accounts.get(account);
        if (a == null) {
            return fail(101, "账号不存在");
        }
        if (!a.get("passWord").getAsString().equals(passWord)) {
            return fail(101, "密码错误");
        }
        return ok(user(a));
    }

    private JsonObject register(Map<String, String> p) {
        String account = need(p, "account");
        String passWord = need(p, "passWord");
        if (accounts.containsKey(account)) {
            return fail(101, "账号已存在");
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", nextUserId++);
        a.addProperty("account", account);
        a.addProperty("passWord", passWord);
        for (String key : Arrays.asList("name", "email", "channel")) {
            a.addProperty(key, p.containsKey(key) ? p.get(key) : "");
        }
        a.add("favourites", new JsonArray());
        accounts.put(account, a);
        return ok(user(a));
    }

    private static JsonObject user(JsonObject a) {
        JsonObject u = new JsonObject();
        u.add("id", a.get("id"));
        u.add("account", a.get("account"));
        return u;
    }

    private JsonObject userById(int id) {
        for (JsonObject a : accounts.values()) {
            if (a.get("id").getAsInt() == id) {
                return a;
            }
        }
        return null;
    }

    private static boolean isVod(JsonObject it) {
        return it.get("isLive").getAsInt() == 0;
    }

    private static boolean contains(JsonObject it, String key, String text) {
        return it.has(key) && it.get(key).getAsString().contains(text);
    }

    private static List<Integer> recommendOf(JsonObject it) {
        List<Integer> r = new ArrayList<>();
        if (it.has("recommend")) {
            for (JsonElement e : it.getAsJsonArray("recommend")) {
                r.add(e.getAsInt());
            }
        }
        return r;
    }

    /** The VideoInfo fields of an item; recommendType is the list it is shown in (else its first). */
    private static JsonObject info(JsonObject it, Integer recommendType) {
        JsonObject o = new JsonObject();
        for (String key : INFO) {
            if (it.has(key)) {
                o.add(key, it.get(key));
            }
        }
        List<Integer> own = recommendOf(it);
        int r = recommendType != null ? recommendType
                : !isVod(it) ? it.get("category").getAsInt() : own.isEmpty() ? 0 : own.get(0);
        o.addProperty("recommendType", r);
        return o;
    }

    /** Items in a recommend list (3, 5..10 in the data) or live rooms of a live category. */
    private List<JsonObject> recommended(int type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject it : items) {
            if (recommendOf(it).contains(type) || !isVod(it) && it.get("category").getAsInt() == type) {
                found.add(it);
            }
        }
        return found;
    }

    /** The favourites of the account userId names (none without one). */
    private List<JsonObject> favourites(Map<String, String> p) {
        List<JsonObject> found = new ArrayList<>();
        JsonObject a = userById(num(p, "userId", -1));
        if (a != null) {
            for (JsonElement id : a.getAsJsonArray("favourites")) {
                for (JsonObject it : items) {
                    if (it.get("id").getAsInt() == id.getAsInt()) {
                        found.add(it);
                    }
                }
            }
        }
        return found;
    }

    /** Home or detail modules; video modules keep only videos of videoType (-1 = any), live ones need live. */
    private JsonArray modules(JsonArray defs, Integer videoType, boolean live) {
        JsonArray out = new JsonArray();
        for (JsonElement e : defs) {
            JsonObject def = e.getAsJsonObject();
            boolean video = "video".equals(def.get("moreType").getAsString());
            if (!video && !live) {
                continue;
            }
            int type = def.get("recommendType").getAsInt();
            JsonArray list = new JsonArray();
            for (JsonObject it : recommended(type)) {
                boolean ofType = !isVod(it) ? live : videoType == null || videoType == -1 || !video
                        || it.get("category").getAsInt() == videoType;
                if (ofType && list.size() < def.get("size").getAsInt()) {
                    list.add(info(it, type));
                }
            }
            if (list.size() > 0) {
                JsonObject m = new JsonObject();
                for (String key : Arrays.asList("modelName", "type", "moreType", "recommendType")) {
                    m.add(key, def.get(key));
                }
                m.add("dataInfoList", list);
                out.add(m);
            }
        }
        return out;
    }

    /** A page as PageHelper gives it: navigatepageNums 1..pages and the page's list. */
    private static JsonObject page(List<JsonObject> all, Map<String, String> p, Integer recommendType) {
        int size = num(p, "pageSize", 20);
        int current = num(p, "currentPage", 1);
        if (size < 1 || current < 1) {
            throw new IllegalArgumentException("参数错误");
        }
        JsonArray nums = new JsonArray();
        // The page numbers here cover every page, from 1 to the ceiling of the item count over
        // pageSize (25 items at 20 a page give 1, 2). PageHelper's PageInfo, whose
        // navigatepageNums shape this reply copies, instead lists a window of at most
        // navigatePages numbers around the current page (8 by default).
        for (int i = 1; i <= (all.size() + size - 1) / size; i++) {
            nums.add(i);
        }
        JsonArray list = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) {
            list.add(info(all.get(i), recommendType));
        }
        JsonObject page = new JsonObject();
        page.add("navigatepageNums", nums);
        page.add("list", list);
        return page;
    }

    private JsonObject video(int vDetailId) {
        for (JsonObject it : items) {
            if (isVod(it) && it.get("vDetailId").getAsInt() == vDetailId) {
                return it;
            }
        }
        return null;
    }

    private JsonObject sources(int vDetailId) {
        JsonObject v = video(vDetailId);
        if (v == null) {
            return fail(101, "视频不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : v.getAsJsonArray("sources")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("jxUrl", HOST + "/jx/?url=");
            o.add("tile", s.get("tile"));
            o.add("typeId", s.get("typeId"));
            JsonArray episodes = new JsonArray();
            for (JsonElement ep : s.getAsJsonArray("episodes")) {
                JsonObject u = new JsonObject();
                u.add("vTitle", ep.getAsJsonArray().get(0));
                u.add("vUrl", ep.getAsJsonArray().get(1));
                episodes.add(u);
            }
            o.add("vipVideoUrlLists", episodes);
            out.add(o);
        }
        return ok(out);
    }

    private JsonObject roomStream(String roomId, String type) {
        for (JsonObject it : items) {
            if (!isVod(it) && it.get("roomId").getAsString().equals(roomId) && it.get("type").getAsString().equals(type)) {
                if (!it.get("online").getAsBoolean()) {
                    return fail(101, "主播未开播");
                }
                return ok(new JsonPrimitive(HOST + "/media/" + type + "-" + roomId + ".m3u8"));
            }
        }
        return fail(101, "房间不存在");
    }

    /** Adds the episodes of urls ("[u1, u2]") that the video's source typeId lacks. */
    private JsonObject updateVideo(String host, Map<String, String> p) {
        String urls = need(p, "urls");
        if (userById(num(p, "userId", null)) == null) {
            return fail(101, "请先登录");
        }
        JsonObject v = video(num(p, "vdetailId", null));
        if (v == null) {
            return fail(101, "视频不存在");
        }
        int typeId = num(p, "typeId", null);
        for (JsonElement e : v.getAsJsonArray("sources")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("typeId").getAsInt() != typeId) {
                continue;
            }
            JsonArray episodes = s.getAsJsonArray("episodes");
            Set<String> have = new HashSet<>();
            for (JsonElement ep : episodes) {
                have.add(ep.getAsJsonArray().get(1).getAsString());
            }
            int added = 0;
            for (String u : urls.replaceAll("^\\[|]$", "").split(",")) {
                String url = u.trim().replace(host, HOST);
                if (!url.isEmpty() && have.add(url)) {
                    JsonArray ep = new JsonArray();
                    ep.add("第" + (episodes.size() + 1) + "集");
                    ep.add(url);
                    episodes.add(ep);
                    added++;
                }
            }
            return ok(new JsonPrimitive("新增" + added + "集"));
        }
        return fail(101, "该视频没有此来源");
    }

    // ---------------------------------------------------------------- host page, resolver

    private void hostPage(HttpExchange ex, String host, Map<String, String> p) throws IOException {
        if (!ex.getRequestURI().getPath().equals("/host")) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        text(ex, host, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>host</title>"
                + "</head><body><table><tr><td class=\"line\" id=\"LC1\">" + HOST + "/</td></tr></table></body></html>");
    }

    private static String coverPage(JsonObject entry, String vid) {
        return HOST + "/x/cover/" + entry.get("id").getAsString() + "/" + vid + ".html";
    }

    /** /jx/?url=<episode page>: the whole query after "url=" is the page, as the app appends it unencoded. */
    private void resolve(HttpExchange ex, String host, Map<String, String> p) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String pageUrl = query != null && query.startsWith("url=") ? URLDecoder.decode(query.substring(4), "UTF-8") : "";
        String key = pageUrl.replace(host, HOST);
        JsonObject o = new JsonObject();
        if (knownPages.contains(key)) {
            String[] parts = key.substring((HOST + "/x/cover/").length()).split("/");
            o.addProperty("code", "200");
            o.addProperty("url", HOST + "/media/" + parts[0] + "-" + mediaName(parts[1]) + ".mp4");
        } else {
            o.addProperty("code", "404");
            o.addProperty("msg", "解析失败");
        }
        json(ex, host, o);
    }

    // ---------------------------------------------------------------- ad server

    /** /android/4.1/<Name>.php: the ads whose Endpoints name it, in turn; a list where the SDK reads one. */
    private void ad(HttpExchange ex, String host, Map<String, String> p) throws IOException {
        String endpoint = mediaName(ex.getRequestURI().getPath());
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : ads.getAsJsonArray("ads")) {
            for (JsonElement name : e.getAsJsonObject().getAsJsonArray("Endpoints")) {
                if (name.getAsString().equals(endpoint)) {
                    found.add(e.getAsJsonObject());
                }
            }
        }
        JsonObject reply = new JsonObject();
        if (found.isEmpty()) {
            reply.addProperty("Status", 0);
            reply.addProperty("Info", "暂无广告");
            json(ex, host, reply);
            return;
        }
        boolean ownOnly = false;
        try {
            JsonObject client = JsonParser.parseString(p.getOrDefault("ClientInfo", "{}")).getAsJsonObject();
            ownOnly = client.has("IsDDSDK") && "1".equals(client.get("IsDDSDK").getAsString());
        } catch (RuntimeException e) {
            // no usable client info: a first request
        }
        int count = Math.max(1, Math.min(found.size(), num(p, "AdsNumber", 1)));
        int turn;
        synchronized (this) {
            turn = counts.merge(endpoint, 1, Integer::sum) - 1;
        }
        JsonArray data = new JsonArray();
        for (int i = 0; i < count; i++) {
            JsonObject ad = ads.getAsJsonObject("defaults").deepCopy();
            for (Map.Entry<String, JsonElement> e : found.get((turn + i) % found.size()).entrySet()) {
                ad.add(e.getKey(), e.getValue());
            }
            ad.remove("Endpoints");
            if (ownOnly) {
                ad.addProperty("IsCSJ", 0);
                ad.addProperty("IsGDT", 0);
            }
            data.add(ad);
        }
        reply.addProperty("Status", 1);
        reply.addProperty("Info", "成功");
        boolean list = false;
        for (JsonElement e : ads.getAsJsonArray("listEndpoints")) {
            list |= e.getAsString().equals(endpoint);
        }
        reply.add("Data", list ? data : data.get(0));
        json(ex, host, reply);
    }

    /** The report URLs the ads carry (show, quality, click, feedback): counted per path. */
    private void report(HttpExchange ex, String host, Map<String, String> p) throws IOException {
        int count;
        synchronized (this) {
            count = counts.merge(ex.getRequestURI().getPath(), 1, Integer::sum);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", 1);
        reply.addProperty("Info", "成功");
        JsonObject data = new JsonObject();
        data.addProperty("count", count);
        reply.add("Data", data);
        json(ex, host, reply);
    }

    // ---------------------------------------------------------------- video site

    /** Results page: one mix_warp per catalogue title containing q, the exact title last. */
    private void search(HttpExchange ex, String host, Map<String, String> p) throws IOException {
        String q = p.getOrDefault("q", "").trim();
        StringBuilder exact = new StringBuilder();
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(q)).append("_搜索</title></head><body><div class=\"wrapper\">");
        for (JsonObject c : catalogue) {
            String title = c.get("title").getAsString();
            if (q.isEmpty() || !title.contains(q)) {
                continue;
            }
            String item = "<div class=\"mix_warp\"><div class=\"result_box\" r-class=\"{border_content: true}\">"
                    + "<div class=\"result_item result_item_v\" data-id=\"" + escape(c.get("id").getAsString())
                    + "\" r-props=\"{title: '" + escape(title) + "'; dataType: " + c.get("dataType").getAsInt()
                    + "; videoType: " + c.get("videoType").getAsInt() + "; range: 1}\"><h2 class=\"result_title\">"
                    + escape(title) + "</h2></div></div></div>";
            (title.equals(q) ? exact : html).append(item);
        }
        text(ex, host, "text/html; charset=utf-8", html.append(exact).append("</div></body></html>").toString());
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** QZOutputJson={"PlaylistItem":{"videoPlayList":[{type, playUrl, …}]}}; for id, within range "a-b". */
    private void playSource(HttpExchange ex, String host, Map<String, String> p) throws IOException {
        JsonObject entry = null;
        for (JsonObject c : catalogue) {
            if (c.get("id").getAsString().equals(p.get("id"))) {
                entry = c;
            }
        }
        JsonObject out = new JsonObject();
        if (entry == null) {
            out.addProperty("error", 1);
            out.addProperty("msg", "id not found");
        } else {
            JsonArray episodes = entry.getAsJsonArray("episodes");
            String[] range = p.getOrDefault("range", "1-" + episodes.size()).split("-");
            int from = Integer.parseInt(range[0].trim());
            int to = Math.min(episodes.size(), Integer.parseInt(range[range.length - 1].trim()));
            JsonArray list = new JsonArray();
            int number = 0;
            for (int i = 0; i < episodes.size(); i++) {
                JsonArray ep = episodes.get(i).getAsJsonArray();
                String type = ep.get(1).getAsString();
                number += "2".equals(type) ? 0 : 1;
                if (i + 1 >= from && i + 1 <= to) {
                    JsonObject o = new JsonObject();
                    o.add("id", ep.get(0));
                    o.addProperty("type", type);
                    o.addProperty("title", "2".equals(type) ? "预告" : "第" + number + "集");
                    o.addProperty("playUrl", coverPage(entry, ep.get(0).getAsString()));
                    list.add(o);
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("totalEpisode", number);
            item.add("videoPlayList", list);
            out.add("PlaylistItem", item);
        }
        text(ex, host, "application/javascript; charset=utf-8", "QZOutputJson=" + GSON.toJson(out) + ";");
    }

    // ---------------------------------------------------------------- media and pages

    /** /media/<name>.<ext>: a few bytes of the named kind (players here don't decode), a solid picture, a playlist. */
    private void media(HttpExchange ex, String host, Map<String, String> p) throws IOException {
        String file = ex.getRequestURI().getPath().substring("/media/".length());
        String name = mediaName(file);
        String ext = file.substring(file.lastIndexOf('.') + 1);
        switch (ext) {
            case "mp4":
                send(ex, 200, "video/mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                        'i', 's', 'o', 'm', 'm', 'p', '4', '1'});
                break;
            case "flv":
                send(ex, 200, "video/x-flv", new byte[]{'F', 'L', 'V', 1, 5, 0, 0, 0, 9, 0, 0, 0, 0});
                break;
            case "ts":
                byte[] packet = new byte[188];
                Arrays.fill(packet, (byte) 0xFF);
                packet[0] = 0x47;
                packet[1] = 0x1F;
                packet[3] = 0x10;
                send(ex, 200, "video/mp2t", packet);
                break;
            case "m3u8":
                StringBuilder m = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
                for (int i = 0; i < 3; i++) {
                    m.append("#EXTINF:10.0,\n").append(name).append('-').append(i).append(".ts\n");
                }
                // The playlist of a live stream leaves out EXT-X-ENDLIST, so an HLS player keeps
                // reloading it. Unlike a real live stream, each reload returns the same three
                // segments at media sequence 0, so the list never moves forward.
                text(ex, host, "application/vnd.apple.mpegurl", liveStreams.contains(name) ? m.toString() : m + "#EXT-X-ENDLIST\n");
                break;
            case "png":
            case "jpg":
                BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
                // Each picture is a plain 320 by 180 fill, with the hue taken from the low 16 bits
                // of the name's hash. The same name therefore always gives the same colour, and no
                // picture carries the content of a real poster or banner.
                Color color = Color.getHSBColor((name.hashCode() & 0xFFFF) / 65536f, 0.5f, 0.8f);
                for (int x = 0; x < 320; x++) {
                    for (int y = 0; y < 180; y++) {
                        image.setRGB(x, y, color.getRGB());
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, ext.equals("png") ? "png" : "jpeg", out);
                send(ex, 200, ext.equals("png") ? "image/png" : "image/jpeg", out.toByteArray());
                break;
            case "apk":
                send(ex, 200, "application/vnd.android.package-archive", new byte[]{'P', 'K', 3, 4});
                break;
            default:
                send(ex, 404, "text/plain", new byte[0]);
        }
    }

    /** /web/<name>.html: a page for banner and ad links. */
    private void web(HttpExchange ex, String host, Map<String, String> p) throws IOException {
        String name = escape(mediaName(ex.getRequestURI().getPath()));
        text(ex, host, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name
                + "</title></head><body><h1>" + name + "</h1></body></html>");
    }
}
