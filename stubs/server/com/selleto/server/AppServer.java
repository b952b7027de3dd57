// Stand-in for the app's backend (which can't be had): a small replacement server for the tests and
// the start command. JDK HttpServer on 127.0.0.1, JSON with fastjson, all state in memory (seeded at
// start and by reset()). Protocol: POST <base><method> with a JSON body and header "token"; answer
// {code, msg, data}, code 0 = success. Chat side effects go through the IM stand-in's server entries.
package com.selleto.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.trtccalling.model.TRTCCalling;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class AppServer {
    /** Call prices in coins; equal to video_price / audio_price in the app's assets/config.json. */
    static final int VIDEO_PRICE = 100, AUDIO_PRICE = 50;
    /** XP needed for grade i (wealth XP = coins spent on gifts, charm XP = gift value received). */
    static final long[] LEVELS = {0, 100, 500, 1000, 3000, 6000, 10000, 20000, 50000, 100000};
    /** Sizes of config.json's option lists, for editUser's index checks. */
    static final Map<String, Integer> OPTIONS = Map.of("height", 51, "figure", 6, "emotion_status", 5, "education", 6, "income", 6);
    static final String[] PUBLIC = {"user_id", "name", "avatar", "gender", "birthdate", "city", "sign", "height", "figure",
            "emotion_status", "education", "income", "tag", "album", "vip_end_time", "svip_end_time",
            "offline_privilege_end_time", "is_real_name_auth", "is_real_person_auth", "privacy_set"};
    static final String[] OWN = {"mobile", "contact_set", "universal_set", "price_set"};
    static final String[] END = {"", "vip_end_time", "offline_privilege_end_time", "svip_end_time"};
    static final JSONArray PAY_TYPES = JSON.parseArray("[{\"name\":\"支付宝\",\"type\":\"alipay\"},{\"name\":\"微信支付\",\"type\":\"wxpay\"}]");

    private static final Object LOCK = new Object();
    private static final SecureRandom RND = new SecureRandom();
    /** The IM app's signing secret: the server's alone, made anew each run. */
    private static final byte[] IM_SECRET = hex().getBytes(UTF_8);
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static HttpServer server;
    private static String base = "http://127.0.0.1:18080/";
    private static String token; // token of the call being handled (under LOCK)
    private static State s;

    interface Handler {
        Object run(JSONObject me, JSONObject p);
    }

    record Route(String msg, boolean open, Handler h) {
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    /** A relation from one user to another; maps keep them in order of their last change. */
    static final class Edge {
        final int from, to;
        long time;
        boolean read;

        Edge(int from, int to) {
            this.from = from;
            this.to = to;
        }
    }

    static final class State {
        final Map<Integer, JSONObject> users = new LinkedHashMap<>();
        final Map<String, Integer> tokens = new HashMap<>(), logins = new HashMap<>();
        final Map<String, JSONObject> sms = new HashMap<>(), orders = new HashMap<>(), slots = new HashMap<>();
        final Map<String, Edge> visits = new LinkedHashMap<>(), hearts = new LinkedHashMap<>(), blacks = new LinkedHashMap<>();
        final Map<String, int[]> chats = new HashMap<>(); // "low,high" -> {intimacy}
        final Map<String, Integer> auths = new HashMap<>(); // "user,type" -> 1 pending
        final Set<String> likes = new HashSet<>(); // "user,dynamic"
        final Map<String, byte[]> files = new HashMap<>();
        final List<JSONObject> dynamics = new ArrayList<>(), comments = new ArrayList<>(), interactions = new ArrayList<>(),
                topics = new ArrayList<>(), gifts = new ArrayList<>(), giftLog = new ArrayList<>(), plans = new ArrayList<>(),
                recharges = new ArrayList<>(), points = new ArrayList<>(), pointOrders = new ArrayList<>(),
                assetLog = new ArrayList<>(), reports = new ArrayList<>(), proposals = new ArrayList<>(), calls = new ArrayList<>();
        final Map<Integer, JSONArray> powers = new HashMap<>();
        JSONObject latest; // the newest version of the app: version_code, version_name, notes, download_url
        int uid = 10000, id, room = 100000;
    }

    // ---- start, reset and test support ----

    /** Starts the server on 127.0.0.1:port once; returns its base URL. */
    public static synchronized String start(int port) {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            server.createContext("/", AppServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "AppServer");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            V2TIMManager.getInstance().setUserSigCheck((id, sig) -> userSig(id).equals(sig));
            reset();
        }
        return base;
    }

    public static void main(String[] args) {
        System.out.println("AppServer: " + start(18080));
    }

    /** Clears all state back to the seed. */
    public static void reset() {
        synchronized (LOCK) {
            V2TIMManager.getInstance().clear();
            s = new State();
            seed();
        }
    }

    /** The last code sent to this mobile (as the SMS would show it), or null. */
    public static String lastSmsCode(String mobile) {
        synchronized (LOCK) {
            JSONObject c = s.sms.get(mobile);
            return c == null ? null : c.getString("code");
        }
    }

    /** The id of the user bound to this mobile, or null. */
    public static Integer userIdByMobile(String mobile) {
        synchronized (LOCK) {
            return s.logins.get("mobile:" + mobile);
        }
    }

    /** The push token user/setPush stored for the user, or null (what the push service would use). */
    public static String pushToken(int userId) {
        synchronized (LOCK) {
            JSONObject u = s.users.get(userId);
            return u == null ? null : u.getString("tpns_token");
        }
    }

    /** Publishes a new version of the app: the update check offers it to older ones. */
    public static void publishVersion(int code, String name, String notes, String downloadUrl) {
        synchronized (LOCK) {
            s.latest = o("version_code", code, "version_name", name, "notes", notes, "download_url", downloadUrl);
        }
    }

    /** The payment provider's notice: marks the order paid and delivers it. False when unknown or paid. */
    public static boolean confirmPayment(String orderNo) {
        // This is called in-process by the tests, whereas real Alipay and WeChat Pay payment
        // notices arrive as signed HTTP callbacks.
        synchronized (LOCK) {
            JSONObject o = s.orders.get(orderNo);
            if (o == null || o.getBooleanValue("paid")) {
                return false;
            }
            o.put("paid", true);
            JSONObject u = s.users.get(o.getIntValue("user_id"));
            JSONObject c = o.getJSONObject("commodity");
            if (o.getString("kind").equals("member")) {
                int type = c.getIntValue("type");
                extend(u, END[type], c.getIntValue("days"));
                if (type == 3) {
                    extend(u, END[1], c.getIntValue("days"));
                }
            } else {
                int coins = c.getIntValue("number") + c.getIntValue("give_away");
                add(u, "coin", coins, "充值" + coins + "金币");
                add(u, "integral", Integer.parseInt(c.getString("price")) * 10L, "充值赠送积分");
            }
            im(u);
            send(0, id(u), o("elemType", 16, "hideElem", o("type", 1)));
            return true;
        }
    }

    // ---- HTTP ----

    static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] body = ex.getRequestBody().readAllBytes();
            JSONObject out = new JSONObject();
            synchronized (LOCK) {
                if (path.startsWith("uploads/")) {
                    byte[] file = s.files.get(path.substring(8));
                    if (file == null) {
                        ex.sendResponseHeaders(404, -1);
                    } else {
                        String type = URLConnection.guessContentTypeFromName(path);
                        reply(ex, type == null ? "application/octet-stream" : type, file);
                    }
                    return;
                }
                try {
                    Route r = path.equals("file/upload") ? new Route("上传成功", true, (me, p) -> upload(p, body)) : ROUTES.get(path);
                    if (r == null) {
                        throw new Fail(404, "接口不存在");
                    }
                    JSONObject p = path.equals("file/upload") ? query(ex.getRequestURI().getRawQuery())
                            : body.length == 0 ? new JSONObject() : JSON.parseObject(new String(body, UTF_8));
                    token = ex.getRequestHeaders().getFirst("token");
                    Integer uid = token == null ? null : s.tokens.get(token);
                    if (!r.open() && uid == null) {
                        throw new Fail(401, "请先登录");
                    }
                    out.put("data", r.h().run(uid == null ? null : s.users.get(uid), p == null ? new JSONObject() : p));
                    out.put("code", 0);
                    out.put("msg", r.msg().isEmpty() ? "操作成功" : r.msg());
                } catch (Fail f) {
                    out.put("code", f.code);
                    out.put("msg", f.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    out.put("code", 500);
                    out.put("msg", "服务器错误");
                }
            }
            reply(ex, "application/json; charset=utf-8",
                    JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes(UTF_8));
        }
    }

    static void reply(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(bytes);
        }
    }

    static JSONObject query(String raw) {
        JSONObject q = new JSONObject();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }
        return q;
    }

    static void on(String path, String msg, Handler h) {
        ROUTES.put(path, new Route(msg, false, h));
    }

    /** A route whose answer has no data. */
    static void act(String path, String msg, BiConsumer<JSONObject, JSONObject> a) {
        on(path, msg, (me, p) -> {
            a.accept(me, p);
            return null;
        });
    }

    // ---- helpers ----

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String fmt(long sec) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault()).format(Instant.ofEpochSecond(sec));
    }

    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            j.put((String) kv[i], kv[i + 1]);
        }
        return j;
    }

    static void check(boolean ok, String msg) {
        if (!ok) {
            throw new Fail(1, msg);
        }
    }

    static String str(JSONObject p, String k) {
        String v = p.getString(k);
        return v == null ? "" : v.trim();
    }

    static int opt(JSONObject p, String k, int def) {
        Integer v = p == null ? null : p.getInteger(k);
        return v == null ? def : v;
    }

    static int id(JSONObject u) {
        return u.getIntValue("user_id");
    }

    /** The IM login signature of a user: HMAC-SHA256 of the user id, keyed with the server's secret. */
    static String userSig(String userId) {
        // Only the user id is signed here, with no app id, issue time or expiry, so a signature
        // stays valid until the server restarts with a new secret; Tencent's UserSig also signs
        // those fields and is sent as compressed, base64url-encoded JSON.
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(IM_SECRET, "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(("TLS.identifier:" + userId).getBytes(UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex() {
        byte[] b = new byte[16];
        RND.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    /** The other user named by user_id; never me. */
    static JSONObject other(JSONObject me, JSONObject p) {
        JSONObject u = s.users.get(p.getIntValue("user_id"));
        check(u != null && u.getIntValue("gender") != 0, "用户不存在");
        check(u != me, "不能对自己操作");
        return u;
    }

    static boolean has(Map<String, Edge> m, int from, int to) {
        return m.containsKey(from + "," + to);
    }

    /** Adds or renews the edge (unread, now) and moves it to the end. */
    static void touch(Map<String, Edge> m, int from, int to) {
        Edge e = m.remove(from + "," + to);
        e = e == null ? new Edge(from, to) : e;
        e.time = now();
        e.read = false;
        m.put(from + "," + to, e);
    }

    static List<Edge> newest(Map<String, Edge> m, Predicate<Edge> f) {
        List<Edge> l = new ArrayList<>();
        for (Edge e : m.values()) {
            if (f.test(e)) {
                l.add(0, e);
            }
        }
        return l;
    }

    static boolean blocked(int a, int b) {
        return has(s.blacks, a, b) || has(s.blacks, b, a);
    }

    static String pair(int a, int b) {
        return Math.min(a, b) + "," + Math.max(a, b);
    }

    static int age(String birthdate) {
        try {
            return Period.between(LocalDate.parse(birthdate), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String norm(String city) {
        city = city == null ? "" : city.trim();
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    /** Where the user is: the city of the last location, else the profile's city. */
    static String cityOf(JSONObject u) {
        String c = norm(u.getString("loc_city"));
        return c.isEmpty() ? norm(u.getString("city")) : c;
    }

    static double km(JSONObject a, JSONObject b) {
        if (!a.containsKey("lat") || !b.containsKey("lat")) {
            return Double.MAX_VALUE;
        }
        double la1 = Math.toRadians(a.getDoubleValue("lat")), la2 = Math.toRadians(b.getDoubleValue("lat"));
        double dLng = Math.toRadians(b.getDoubleValue("lng") - a.getDoubleValue("lng"));
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLng / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    static String distance(JSONObject a, JSONObject b) {
        double d = km(a, b);
        return d == Double.MAX_VALUE ? "" : d < 1 ? Math.round(d * 1000) + "m" : String.format("%.1fkm", d);
    }

    static JSONObject grade(long xp, String mode) {
        int g = 0;
        while (g + 1 < LEVELS.length && xp >= LEVELS[g + 1]) {
            g++;
        }
        boolean top = g == LEVELS.length - 1;
        return o("grade", g, "disparity", top ? "0" : String.valueOf(LEVELS[g + 1] - xp),
                "progress", top ? 100f : (xp - LEVELS[g]) * 100f / (LEVELS[g + 1] - LEVELS[g]), "upgrade_mode", List.of(mode));
    }

    static JSONObject wealth(JSONObject u) {
        return grade(u.getLongValue("wealth"), "赠送礼物：每消费1金币得1财富值");
    }

    static JSONObject charm(JSONObject u) {
        return grade(u.getLongValue("charm"), "收到礼物：礼物每值1金币得1魅力值");
    }

    /** User u as seen by me: relations from my side, privacy applied for others. */
    static JSONObject view(JSONObject u, JSONObject me) {
        JSONObject v = new JSONObject();
        int uid = id(u), my = id(me);
        boolean self = uid == my;
        for (String k : PUBLIC) {
            v.put(k, u.get(k));
        }
        for (String k : self ? OWN : new String[0]) {
            v.put(k, u.get(k));
        }
        long now = now();
        v.put("age", age(u.getString("birthdate")));
        v.put("is_vip", u.getLongValue("vip_end_time") > now);
        v.put("is_svip", u.getLongValue("svip_end_time") > now);
        v.put("is_offline_privilege", u.getLongValue("offline_privilege_end_time") > now);
        v.put("is_heartbeat", has(s.hearts, my, uid));
        v.put("is_chat", s.chats.containsKey(pair(my, uid)));
        v.put("is_pull_black", has(s.blacks, my, uid));
        JSONObject ps = u.getJSONObject("privacy_set"), cs = u.getJSONObject("contact_set");
        boolean contact = !(str(cs, "wechat") + str(cs, "qq") + str(cs, "mobile")).isEmpty();
        v.put("is_contact", !self && contact && !ps.getBooleanValue("hide_contact"));
        v.put("distancea", !self && ps.getBooleanValue("hide_distancea") ? "" : distance(u, me));
        if (!self && ps.getBooleanValue("hide_city")) {
            v.put("city", "");
        }
        if (self || !ps.getBooleanValue("hide_grade")) {
            v.put("wealth_info", wealth(u));
            v.put("charm_info", charm(u));
        }
        return v;
    }

    /** rows paged by page (from 1) and pagesize: {total, data}. */
    static JSONObject page(List<?> rows, JSONObject p) {
        return page(rows, p, x -> x);
    }

    /** The same, each row of the page mapped by f. */
    static <T> JSONObject page(List<T> rows, JSONObject p, Function<T, Object> f) {
        int size = opt(p, "pagesize", 20), pg = Math.max(1, opt(p, "page", 1));
        size = size > 0 ? size : 20;
        int from = (int) Math.min(rows.size(), (long) (pg - 1) * size), to = Math.min(rows.size(), from + size);
        return o("total", rows.size(), "data", rows.subList(from, to).stream().map(f).toList());
    }

    static JSONObject newUser(String mobile) {
        JSONObject u = o("user_id", ++s.uid, "name", "", "avatar", "", "gender", 0, "birthdate", "", "city", "", "sign", "",
                "mobile", mobile, "tag", new JSONArray(), "album", new JSONArray(), "vip_end_time", 0L, "svip_end_time", 0L,
                "offline_privilege_end_time", 0L, "is_real_name_auth", false, "is_real_person_auth", false,
                "privacy_set", o("hide_distancea", false, "hide_city", false, "hide_contact", false, "hide_grade", false, "hide_gift", false),
                "universal_set", o("refuse_video", false, "refuse_audio", false),
                "price_set", o("chat_price", 0, "audio_price", AUDIO_PRICE, "video_price", VIDEO_PRICE),
                "contact_set", o("wechat", "", "qq", "", "mobile", ""),
                "coin", 0L, "integral", 0L, "earnings", 0L, "wealth", 0L, "charm", 0L, "active", now(), "created", now());
        OPTIONS.keySet().forEach(k -> u.put(k, -1));
        s.users.put(id(u), u);
        im(u);
        return u;
    }

    /** Writes the user's name, avatar and membership end times into the IM profile. */
    static void im(JSONObject u) {
        Map<String, byte[]> c = new HashMap<>();
        c.put("VipTime", u.getString("vip_end_time").getBytes(UTF_8));
        c.put("SvipTime", u.getString("svip_end_time").getBytes(UTF_8));
        c.put("OffTime", u.getString("offline_privilege_end_time").getBytes(UTF_8));
        V2TIMManager.getInstance().setUserProfile(String.valueOf(id(u)), u.getString("name"), u.getString("avatar"), c);
    }

    /**
     * Delivers a text (String) or custom (JSONObject) IM message from one user to another; a notice
     * from the system account 0 goes to the online user only and stays out of the chats.
     */
    static void send(int from, int to, Object m) {
        V2TIMManager.getInstance().deliverAs(String.valueOf(from), String.valueOf(to), m instanceof String
                ? V2TIMManager.getMessageManager().createTextMessage((String) m)
                : V2TIMManager.getMessageManager().createCustomMessage(((JSONObject) m).toJSONString().getBytes(UTF_8)), from == 0);
    }

    static JSONObject uv(int uid, JSONObject me) {
        return view(s.users.get(uid), me);
    }

    static JSONObject dynamic(JSONObject p) {
        return find(s.dynamics, "dynamic_id", p.getIntValue("dynamic_id"), "动态不存在");
    }

    static void extend(JSONObject u, String key, int days) {
        u.put(key, Math.max(now(), u.getLongValue(key)) + days * 86400L);
    }

    /** Changes the user's coin or integral balance and logs it. */
    static void add(JSONObject u, String kind, long delta, String text) {
        u.put(kind, u.getLongValue(kind) + delta);
        s.assetLog.add(o("user_id", id(u), "kind", kind, "value", (delta > 0 ? "+" : "") + delta, "increase_or_decrease", delta > 0 ? 1 : 2,
                "time", now(), "surplus", u.getString(kind), "action", List.of(o("text", text, "action", "", "paramList", List.of()))));
    }

    static JSONObject find(List<JSONObject> l, String key, int id, String msg) {
        for (JSONObject j : l) {
            if (j.getIntValue(key) == id) {
                return j;
            }
        }
        throw new Fail(1, msg);
    }

    /** Stores a one-colour PNG under key and returns its URL. */
    static String png(String key, int rgb) {
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 32 * 32; i++) {
            img.setRGB(i % 32, i / 32, rgb);
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", b);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.files.put(key, b.toByteArray());
        return base + "uploads/" + key;
    }

    static JSONObject topic(JSONObject t) {
        int tid = t.getIntValue("dynamic_topic_id");
        return o("dynamic_topic_id", tid, "name", t.get("name"), "img", t.get("img"),
                "count", s.dynamics.stream().filter(d -> d.getIntValue("dynamic_topic_id") == tid).count());
    }

    static JSONObject dyn(JSONObject d, JSONObject me) {
        int did = d.getIntValue("dynamic_id"), author = d.getIntValue("user_id");
        JSONObject v = o("dynamic_id", did, "user_id", author, "text", d.get("text"), "images", d.get("images"), "city", d.get("city"),
                "browse", d.get("browse"), "comment", d.get("comment"), "fabulous", d.get("fabulous"),
                "create_time", fmt(d.getLongValue("time")), "user_info", uv(author, me),
                "is_fabulous", s.likes.contains(id(me) + "," + did), "is_self", author == id(me));
        int tid = d.getIntValue("dynamic_topic_id");
        s.topics.stream().filter(t -> t.getIntValue("dynamic_topic_id") == tid).findFirst().ifPresent(t -> v.put("dynamic_topic_info", topic(t)));
        return v;
    }

    static JSONObject comment(JSONObject c, JSONObject me) {
        JSONObject v = o("dynamic_comment_id", c.get("dynamic_comment_id"), "text", c.get("text"),
                "create_time", fmt(c.getLongValue("time")), "user_info", uv(c.getIntValue("user_id"), me));
        int parent = c.getIntValue("parent_id");
        if (parent != 0) {
            v.put("parent_info", o("text", find(s.comments, "dynamic_comment_id", parent, "评论不存在").get("text")));
        }
        return v;
    }

    static void sayHello(JSONObject me, JSONObject u) {
        check(!has(s.blacks, id(u), id(me)), "对方已将你拉黑");
        check(!has(s.blacks, id(me), id(u)), "你已将对方拉黑");
        s.chats.putIfAbsent(pair(id(me), id(u)), new int[1]);
        send(id(me), id(u), "你好，很高兴认识你~");
    }

    static Object upload(JSONObject q, byte[] body) {
        String key = str(q, "key");
        JSONObject slot = s.slots.get(key);
        check(slot != null && !slot.getBooleanValue("used") && slot.getString("token").equals(q.getString("token")), "上传凭证无效");
        check(body.length > 0, "文件为空");
        slot.put("used", true);
        s.files.put(key, body);
        return base + "uploads/" + key;
    }

    // ---- seed ----

    static void seed() {
        Object[][] people = {
                {"林小雨", 2, "深圳市", "1998-03-12", "喜欢旅行和摄影", 22.543, 114.058, 12, 2, 0xE57373},
                {"陈思思", 2, "深圳市", "1996-08-20", "爱笑的女孩运气不会太差", 22.533, 114.121, 8, 3, 0xF06292},
                {"王雅琪", 2, "广州市", "2000-01-05", "温柔且坚定", 23.129, 113.264, 15, 1, 0xBA68C8},
                {"张浩然", 1, "深圳市", "1995-11-30", "健身、篮球、做饭", 22.548, 114.066, 28, 4, 0x64B5F6},
                {"李明轩", 1, "北京市", "1993-06-18", "认真找一个对的人", 39.904, 116.407, 25, 5, 0x4DB6AC},
                {"赵子豪", 1, "广州市", "1997-04-09", "音乐和咖啡", 23.125, 113.280, 30, 2, 0xFFB74D}};
        long active = now(); // one time for all: making the avatars may cross a second
        for (int i = 0; i < people.length; i++) {
            Object[] p = people[i];
            String mobile = "1390000000" + (i + 1);
            JSONObject u = newUser(mobile);
            u.putAll(o("name", p[0], "gender", p[1], "city", p[2], "birthdate", p[3], "sign", p[4], "lat", p[5], "lng", p[6],
                    "loc_city", p[2], "height", p[7], "income", p[8], "avatar", png("seed/avatar" + (i + 1) + ".png", (Integer) p[9]), "active", active));
            s.logins.put("mobile:" + mobile, id(u));
            im(u);
        }
        s.users.get(10006).put("inviter_id", 10004); // the app has no invite step: one seeded invite
        publishVersion(1, "1.0.0", "", base + "download/selleto-1.0.0.apk");
        String[] topics = {"晒自拍", "旅行日记", "美食分享"};
        for (int i = 0; i < topics.length; i++) {
            s.topics.add(o("dynamic_topic_id", i + 1, "name", topics[i], "img", png("seed/topic" + (i + 1) + ".png", 0x90CAF9 + i * 0x1000)));
        }
        Object[][] gifts = {{"玫瑰", "10"}, {"爱心", "52"}, {"钻戒", "520"}, {"跑车", "1314"}};
        for (int i = 0; i < gifts.length; i++) {
            s.gifts.add(o("gift_commodity_id", i + 1, "gift_name", gifts[i][0], "gift_price", gifts[i][1],
                    "gift_url", png("seed/gift" + (i + 1) + ".png", 0xFF5252 + i * 0x2000)));
        }
        String[][] plans = {{"30", "78", "238"}, {"18", "45", "128"}, {"68", "168", "588"}};
        String[][] originals = {{"30", "90", "360"}, {"18", "54", "216"}, {"68", "204", "816"}};
        String[][] powers = {{"解锁消息", "查看全部聊天消息", "尊贵标识", "资料页展示VIP标识", "优先推荐", "首页优先展示"},
                {"离线联系方式", "查看对方留下的联系方式", "查看访客", "看看谁来看过你", "谁心动了我", "看看谁对你心动"},
                {"包含VIP特权", "尊享全部VIP特权", "SVIP标识", "资料页展示SVIP标识", "畅聊无阻", "对方无需会员即可查看你的消息"}};
        for (int t = 1; t <= 3; t++) {
            int[] days = {30, 90, 365};
            String[] names = {"1个月", "3个月", "12个月"};
            for (int i = 0; i < 3; i++) {
                s.plans.add(o("member_commodity_id", t * 10 + i + 1, "type", t, "name", names[i], "days", days[i],
                        "price", plans[t - 1][i], "original_price", originals[t - 1][i]));
            }
            JSONArray list = new JSONArray();
            for (int i = 0; i < 3; i++) {
                list.add(o("name", powers[t - 1][i * 2], "describe", powers[t - 1][i * 2 + 1], "image", png("seed/power" + t + i + ".png", 0xFFD54F - i * 0x100)));
            }
            s.powers.put(t, list);
        }
        Object[][] recharges = {{"6", 60, 0, "", 10f}, {"30", 300, 30, "热门", 9.5f}, {"98", 980, 120, "", 9f}, {"298", 2980, 500, "超值", 8.5f}};
        for (int i = 0; i < recharges.length; i++) {
            Object[] r = recharges[i];
            s.recharges.add(o("recharge_commodity_id", i + 1, "price", r[0], "number", r[1], "give_away", r[2], "activity", r[3], "discount", r[4]));
        }
        Object[][] points = {{1, "话费充值10元", 500}, {1, "视频会员月卡", 1000}, {2, "定制抱枕", 2000}};
        for (int i = 0; i < points.length; i++) {
            s.points.add(o("integral_commodity_id", i + 1, "type", points[i][0], "name", points[i][1], "price", points[i][2],
                    "image_url", png("seed/point" + (i + 1) + ".png", 0x81C784 + i * 0x10)));
        }
    }

    // ---- routes ----

    static {
        // login
        ROUTES.put("login/smsSend", new Route("验证码已发送", true, (me, p) -> {
            String mobile = str(p, "mobile");
            check(mobile.matches("1\\d{10}"), "请输入正确的手机号");
            String code = String.valueOf(100000 + RND.nextInt(900000));
            s.sms.put(mobile, o("code", code, "time", now()));
            // The code is only printed to standard output and kept in memory for lastSmsCode, and
            // no text message reaches the phone.
            System.out.println("[SMS] " + mobile + " 验证码：" + code);
            return null;
        }));
        ROUTES.put("login/authLogin", new Route("登录成功", true, (me, p) -> {
            String provider = str(p, "provider"), mobile = "", key;
            JSONObject auth = p.getJSONObject("authResult");
            if (provider.equals("mobile")) {
                mobile = str(p, "mobile");
                JSONObject c = s.sms.get(mobile);
                check(c != null && !c.getBooleanValue("used") && now() - c.getLongValue("time") <= 300
                        && c.getString("code").equals(str(p, "mobile_verify")), "验证码错误或已过期");
                c.put("used", true);
                key = "mobile:" + mobile;
            } else {
                check((provider.equals("weixin") || provider.equals("qq")) && auth != null, "不支持的登录方式");
                String ident = provider.equals("weixin") && !str(auth, "unionid").isEmpty() ? str(auth, "unionid") : str(auth, "openid");
                check(!ident.isEmpty(), "授权失败");
                key = provider + ":" + ident;
            }
            Integer uid = s.logins.get(key);
            JSONObject u = uid == null ? newUser(mobile) : s.users.get(uid);
            s.logins.put(key, id(u));
            String t = hex();
            s.tokens.put(t, id(u));
            return o("token", t);
        }));
        act("user/outLogin", "已退出登录", (me, p) -> s.tokens.remove(token));
        act("user/setPush", "设置成功", (me, p) -> me.put("tpns_token", str(p, "tpns_token")));

        // the update check: the newest version when it is newer than the one sent, else nothing
        on("app/checkUpdate", "", (me, p) -> s.latest.getIntValue("version_code") > p.getIntValue("version_code") ? s.latest : null);

        // own user
        on("user/getMyUser", "", (me, p) -> {
            me.putAll(o("client_system", p.get("client_system"), "client_version", p.get("client_version"), "active", now()));
            JSONObject v = view(me, me);
            v.put("user_sig", userSig(String.valueOf(id(me))));
            return v;
        });
        act("user/setBasic", "资料已保存", (me, p) -> {
            check(me.getIntValue("gender") == 0, "资料已完善");
            int gender = p.getIntValue("gender");
            check(!str(p, "name").isEmpty() && !str(p, "city").isEmpty() && !str(p, "avatar").isEmpty(), "请完善资料");
            check(gender == 1 || gender == 2, "请选择性别");
            check(age(str(p, "birthdate")) > 0, "请选择正确的生日");
            me.putAll(o("name", str(p, "name"), "gender", gender, "city", str(p, "city"), "birthdate", str(p, "birthdate"), "avatar", str(p, "avatar")));
            im(me);
        });
        act("user/editUser", "修改成功", (me, p) -> {
            check(p.size() == 1, "一次只能修改一项");
            String k = p.keySet().iterator().next();
            if (OPTIONS.containsKey(k)) {
                int i = p.getIntValue(k);
                check(i >= 0 && i < OPTIONS.get(k), "选项无效");
                me.put(k, i);
            } else if (k.equals("tag")) {
                me.put(k, new JSONArray(new ArrayList<>(p.getJSONArray(k).toJavaList(String.class))));
            } else {
                check(List.of("name", "sign", "avatar", "birthdate", "city").contains(k), "不支持的修改项");
                String v = str(p, k);
                check(!v.isEmpty() || k.equals("sign"), "内容不能为空");
                check(!k.equals("birthdate") || age(v) > 0, "请选择正确的生日");
                me.put(k, v);
                if (k.equals("name") || k.equals("avatar")) {
                    im(me);
                }
            }
        });
        act("user/editContactSet", "保存成功", (me, p) ->
                me.put("contact_set", o("wechat", str(p, "wechat"), "qq", str(p, "qq"), "mobile", str(p, "mobile"))));
        for (String[] set : new String[][]{{"user/editPrivacySet", "privacy_set"}, {"user/editUniversalSet", "universal_set"}, {"user/editPriceSet", "price_set"}}) {
            act(set[0], "设置成功", (me, p) -> {
                JSONObject cur = me.getJSONObject(set[1]);
                for (String k : p.keySet()) {
                    check(cur.containsKey(k), "不支持的设置项");
                    boolean price = set[1].equals("price_set");
                    check(!price || p.getIntValue(k) >= 0, "价格不能为负");
                    cur.put(k, price ? p.getIntValue(k) : p.getBooleanValue(k));
                }
            });
        }
        on("user/getMyAuth", "", (me, p) -> List.of(1, 2).stream().map(t -> o("type", t,
                "is_authentication", me.getBooleanValue(t == 1 ? "is_real_person_auth" : "is_real_name_auth"),
                "is_wait_authentication", s.auths.containsKey(id(me) + "," + t))).toList());
        act("user/submitRealPersonAuth", "已提交，请等待审核", (me, p) -> {
            check(!str(p, "image").isEmpty(), "请上传照片");
            check(s.auths.putIfAbsent(id(me) + ",1", 1) == null && !me.getBooleanValue("is_real_person_auth"), "已提交，请勿重复提交");
            me.put("real_person_image", str(p, "image"));
        });
        act("user/submitRealNameAuth", "已提交，请等待审核", (me, p) -> {
            check(!str(p, "name").isEmpty() && str(p, "id_number").matches("\\d{17}[\\dXx]"), "请填写正确的姓名和身份证号");
            check(s.auths.putIfAbsent(id(me) + ",2", 1) == null && !me.getBooleanValue("is_real_name_auth"), "已提交，请勿重复提交");
            me.putAll(o("real_name", str(p, "name"), "id_number", str(p, "id_number")));
        });
        on("user/getMyGrade", "", (me, p) -> o("wealth_info", wealth(me), "charm_info", charm(me)));
        on("user/getMyAssets", "", (me, p) -> o("coin", me.getLongValue("coin"), "integral", me.getLongValue("integral"), "income", me.getLongValue("earnings")));
        on("user/getUserAssetsLog", "", (me, p) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject l : s.assetLog) {
                if (l.getIntValue("user_id") == id(me) && l.getString("kind").equals(str(p, "type"))) {
                    rows.add(0, o("action", l.get("action"), "value", l.get("value"), "increase_or_decrease", l.get("increase_or_decrease"),
                            "create_time", fmt(l.getLongValue("time")), "surplus", l.get("surplus")));
                }
            }
            return page(rows, p);
        });
        on("user/getInviteUserList", "", (me, p) -> page(s.users.values().stream().filter(u -> u.getIntValue("inviter_id") == id(me))
                .map(u -> o("user_info", view(u, me), "cumulative_income_value", "0", "create_time", fmt(u.getLongValue("created")), "invite_grade", "一级"))
                .toList(), p));
        act("user/submitProposal", "感谢您的反馈", (me, p) -> {
            check(!str(p, "text").isEmpty(), "请填写反馈内容");
            s.proposals.add(o("user_id", id(me), "text", str(p, "text"), "images", p.get("images"), "time", now()));
        });

        // other users
        on("user/getUserInfo", "", (me, p) -> {
            JSONObject u = s.users.get(p.getIntValue("user_id"));
            check(u != null, "用户不存在");
            if (u != me) {
                touch(s.visits, id(me), id(u));
            }
            return view(u, me);
        });
        on("user/getHomeList", "", (me, p) -> {
            JSONObject loc = p.getJSONObject("location"), sc = p.getJSONObject("screen");
            if (loc != null) {
                JSONObject addr = loc.getJSONObject("address");
                me.putAll(o("lat", loc.getDoubleValue("latitude"), "lng", loc.getDoubleValue("longitude"), "loc_city", addr == null ? "" : str(addr, "city")));
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject u : s.users.values()) {
                if (u != me && u.getIntValue("gender") != 0 && !blocked(id(me), id(u)) && fits(u, sc)) {
                    rows.add(u);
                }
            }
            long now = now();
            Comparator<JSONObject> order = str(p, "type").equals("nearby") ? Comparator.comparingDouble(u -> km(u, me))
                    : Comparator.<JSONObject>comparingInt(u -> u.getLongValue("vip_end_time") > now ? 0 : 1).thenComparing(u -> -u.getLongValue("active"));
            rows.sort(order);
            return page(rows, p, u -> view(u, me));
        });
        on("User/getRecommendUserList", "", (me, p) -> s.users.values().stream()
                .filter(u -> u != me && u.getIntValue("gender") != 0 && u.getIntValue("gender") != me.getIntValue("gender")
                        && !blocked(id(me), id(u)) && !s.chats.containsKey(pair(id(me), id(u))))
                .limit(9).map(u -> view(u, me)).toList());
        act("user/addHeartbeat", "心动成功", (me, p) -> touch(s.hearts, id(me), id(other(me, p))));
        act("user/removeHeartbeat", "已取消心动", (me, p) -> s.hearts.remove(id(me) + "," + id(other(me, p))));
        act("user/pullBlack", "已加入黑名单", (me, p) -> touch(s.blacks, id(me), id(other(me, p))));
        act("user/removeBlack", "已移出黑名单", (me, p) -> s.blacks.remove(id(me) + "," + id(other(me, p))));
        on("user/getUserList", "", (me, p) -> {
            int my = id(me);
            String type = str(p, "type");
            boolean received = type.startsWith("be_");
            Map<String, Edge> m = switch (type) {
                case "be_visited", "visitor" -> s.visits;
                case "be_heartbeat", "heartbeat" -> s.hearts;
                case "pull_black" -> s.blacks;
                default -> throw new Fail(1, "类型错误");
            };
            List<Edge> edges = newest(m, e -> (received ? e.to : e.from) == my && !(received && blocked(e.from, my)));
            JSONObject pg = page(edges, p, e -> type.equals("pull_black") ? o("update_time", fmt(e.time), "pull_black_user_info", uv(e.to, me))
                    : o("update_time", fmt(e.time), "user_info", uv(e.from, me),
                    m == s.visits ? "be_visited_user_info" : "be_heartbeat_user_info", uv(e.to, me)));
            if (received && opt(p, "page", 1) <= 1) {
                edges.forEach(e -> e.read = true);
            }
            return pg;
        });
        for (String n : new String[]{"Visitor", "Heartbeat"}) {
            on("user/getBe" + n + "Count", "", (me, p) -> newest(n.equals("Visitor") ? s.visits : s.hearts,
                    e -> e.to == id(me) && !e.read && !blocked(e.from, e.to)).size());
        }
        on("user/seeUserContact", "", (me, p) -> {
            JSONObject u = other(me, p);
            check(!has(s.blacks, id(u), id(me)), "对方已将你拉黑");
            check(!u.getJSONObject("privacy_set").getBooleanValue("hide_contact"), "对方已隐藏联系方式");
            JSONObject c = u.getJSONObject("contact_set").clone();
            check(!(str(c, "wechat") + str(c, "qq") + str(c, "mobile")).isEmpty(), "对方未设置联系方式");
            return c;
        });
        on("user/getUserGiftWall", "", (me, p) -> {
            JSONObject u = s.users.get(p.getIntValue("user_id"));
            check(u != null, "用户不存在");
            Map<Integer, Integer> sum = new LinkedHashMap<>();
            if (u == me || !u.getJSONObject("privacy_set").getBooleanValue("hide_gift")) {
                s.giftLog.stream().filter(g -> g.getIntValue("to") == id(u)).forEach(g -> sum.merge(g.getIntValue("gift_commodity_id"), 1, Integer::sum));
            }
            return sum.entrySet().stream().map(e -> o("number", e.getValue(),
                    "gift_commodity_info", find(s.gifts, "gift_commodity_id", e.getKey(), ""))).toList();
        });
        act("user/submitReport", "举报成功，我们会尽快处理", (me, p) -> {
            JSONObject u = other(me, p);
            check(!str(p, "reason").isEmpty(), "请选择举报原因");
            s.reports.add(o("user_id", id(me), "target", id(u), "reason", str(p, "reason"), "text", str(p, "text"),
                    "images", p.get("images"), "time", now(), "status", "pending"));
        });

        // chat
        on("chat/getChatInfo", "", (me, p) -> {
            JSONObject u = other(me, p);
            int[] chat = s.chats.get(pair(id(me), id(u)));
            return o("user_info", view(u, me), "intimacy", chat == null ? 0 : chat[0], "price_set", u.get("price_set"));
        });
        act("chat/sayHello", "打招呼成功", (me, p) -> sayHello(me, other(me, p)));
        act("chat/batchSayHello", "打招呼成功", (me, p) -> {
            JSONArray ids = p.getJSONArray("user_ids");
            check(ids != null && !ids.isEmpty(), "请选择打招呼的对象");
            for (Object i : ids) {
                JSONObject u = s.users.get(Integer.parseInt(i.toString()));
                if (u != null && u != me && u.getIntValue("gender") != 0 && !blocked(id(me), id(u))) {
                    sayHello(me, u);
                }
            }
        });
        on("chat/call", "", (me, p) -> {
            JSONObject u = other(me, p);
            String type = str(p, "type");
            check(type.equals("video_call") || type.equals("audio_call"), "通话类型错误");
            boolean video = type.equals("video_call");
            check(!blocked(id(me), id(u)), "你们之间存在拉黑关系，无法通话");
            check(!u.getJSONObject("universal_set").getBooleanValue(video ? "refuse_video" : "refuse_audio"),
                    video ? "对方已关闭视频通话" : "对方已关闭语音通话");
            check(me.getLongValue("coin") >= u.getJSONObject("price_set").getLongValue(video ? "video_price" : "audio_price"), "金币不足，请先充值");
            int room = ++s.room;
            s.calls.add(o("room_id", room, "from", id(me), "to", id(u), "type", type, "time", now()));
            // As the calling service would: the callee's phone rings if its user is logged in here.
            TRTCCalling.invite(Integer.toString(id(me)), Integer.toString(id(u)), video ? TRTCCalling.TYPE_VIDEO_CALL : TRTCCalling.TYPE_AUDIO_CALL);
            return o("room_id", room);
        });

        // dynamics
        on("dynamic/getDynamicTopicList", "", (me, p) -> o("total", s.topics.size(), "data", s.topics.stream().map(AppServer::topic).toList()));
        on("dynamic/getDynamicList", "", (me, p) -> {
            int my = id(me), uid = p.getIntValue("user_id"), tid = p.getIntValue("dynamic_topic_id");
            String type = str(p, "type"), city = cityOf(me);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject d : s.dynamics) {
                int a = d.getIntValue("user_id");
                boolean ok = !blocked(my, a) && switch (type) {
                    case "city" -> !city.isEmpty() && city.equals(norm(d.getString("city")));
                    case "all" -> true;
                    case "focus" -> has(s.hearts, my, a);
                    case "user" -> a == uid;
                    case "topic" -> d.getIntValue("dynamic_topic_id") == tid;
                    default -> throw new Fail(1, "类型错误");
                };
                if (ok) {
                    rows.add(0, d);
                }
            }
            return page(rows, p, d -> dyn(d, me));
        });
        act("dynamic/publishDynamic", "发布成功", (me, p) -> {
            JSONArray images = p.getJSONArray("images");
            check(images != null && !images.isEmpty() && images.size() <= 9, "请上传1-9张图片");
            int tid = p.getIntValue("dynamic_topic_id");
            check(tid == 0 || s.topics.stream().anyMatch(t -> t.getIntValue("dynamic_topic_id") == tid), "话题不存在");
            s.dynamics.add(o("dynamic_id", ++s.id, "user_id", id(me), "text", str(p, "text"), "images", images, "city", str(p, "city"),
                    "dynamic_topic_id", tid, "time", now(), "browse", 0, "comment", 0, "fabulous", 0));
        });
        act("dynamic/delDynamic", "删除成功", (me, p) -> {
            JSONObject d = dynamic(p);
            check(d.getIntValue("user_id") == id(me), "只能删除自己的动态");
            int did = d.getIntValue("dynamic_id");
            s.dynamics.remove(d);
            s.likes.removeIf(l -> l.endsWith("," + did));
            s.comments.removeIf(c -> c.getIntValue("dynamic_id") == did);
            s.interactions.removeIf(i -> i.getIntValue("dynamic_id") == did);
        });
        on("dynamic/getDynamicInfo", "", (me, p) -> {
            JSONObject d = dynamic(p);
            d.put("browse", d.getIntValue("browse") + 1);
            return dyn(d, me);
        });
        act("dynamic/dynamicFabulous", "点赞成功", (me, p) -> {
            JSONObject d = dynamic(p);
            int did = d.getIntValue("dynamic_id"), author = d.getIntValue("user_id");
            check(s.likes.add(id(me) + "," + did), "已经点过赞了");
            d.put("fabulous", d.getIntValue("fabulous") + 1);
            if (author != id(me)) {
                s.interactions.add(o("type", 2, "from", id(me), "to", author, "dynamic_id", did, "time", now(), "read", false));
            }
        });
        act("dynamic/removeDynamicFabulous", "已取消点赞", (me, p) -> {
            JSONObject d = dynamic(p);
            int did = d.getIntValue("dynamic_id");
            check(s.likes.remove(id(me) + "," + did), "还没有点赞");
            d.put("fabulous", d.getIntValue("fabulous") - 1);
            s.interactions.removeIf(i -> i.getIntValue("type") == 2 && i.getIntValue("from") == id(me) && i.getIntValue("dynamic_id") == did);
        });
        on("dynamic/getDynamicInteractiveCount", "", (me, p) ->
                s.interactions.stream().filter(i -> i.getIntValue("to") == id(me) && !i.getBooleanValue("read")).count());
        on("dynamic/getDynamicInteractiveList", "", (me, p) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject i : s.interactions) {
                if (i.getIntValue("to") == id(me)) {
                    JSONObject d = find(s.dynamics, "dynamic_id", i.getIntValue("dynamic_id"), "动态不存在");
                    JSONObject r = o("type", i.get("type"), "create_time", fmt(i.getLongValue("time")), "user_info", uv(i.getIntValue("from"), me),
                            "dynamic_info", o("dynamic_id", d.get("dynamic_id"), "text", d.get("text"), "images", d.get("images")));
                    if (i.getIntValue("type") == 1) {
                        r.put("relation_info", comment(find(s.comments, "dynamic_comment_id", i.getIntValue("comment_id"), "评论不存在"), me));
                    }
                    rows.add(0, r);
                    i.put("read", true);
                }
            }
            return page(rows, p);
        });
        on("dynamic/getDynamicCommentList", "", (me, p) -> {
            int did = dynamic(p).getIntValue("dynamic_id");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : s.comments) {
                if (c.getIntValue("dynamic_id") == did && c.getIntValue("parent_id") == 0) {
                    int root = c.getIntValue("dynamic_comment_id");
                    JSONObject v = comment(c, me);
                    v.put("son_comment", s.comments.stream().filter(x -> x.getIntValue("root_id") == root && x != c).map(x -> {
                        JSONObject son = comment(x, me);
                        son.put("son_comment", List.of());
                        return son;
                    }).toList());
                    rows.add(0, v);
                }
            }
            return page(rows, p);
        });
        act("dynamic/submitDynamicComment", "评论成功", (me, p) -> {
            JSONObject d = dynamic(p);
            int did = d.getIntValue("dynamic_id"), parent = p.getIntValue("parent_id"), cid = ++s.id, author = d.getIntValue("user_id");
            check(!str(p, "text").isEmpty(), "请输入评论内容");
            int root = cid;
            if (parent != 0) {
                JSONObject pc = find(s.comments, "dynamic_comment_id", parent, "评论不存在");
                check(pc.getIntValue("dynamic_id") == did, "评论不存在");
                root = pc.getIntValue("root_id");
            }
            s.comments.add(o("dynamic_comment_id", cid, "dynamic_id", did, "user_id", id(me), "text", str(p, "text"),
                    "parent_id", parent, "root_id", root, "time", now()));
            d.put("comment", d.getIntValue("comment") + 1);
            if (author != id(me)) {
                s.interactions.add(o("type", 1, "from", id(me), "to", author, "dynamic_id", did, "comment_id", cid, "time", now(), "read", false));
            }
        });

        // mall
        on("mall/getGiftCommodityList", "", (me, p) -> o("gift_commodity_list", s.gifts, "coin", me.getLongValue("coin")));
        on("mall/giftGive", "赠送成功", (me, p) -> {
            JSONObject u = other(me, p), g = find(s.gifts, "gift_commodity_id", p.getIntValue("gift_commodity_id"), "礼物不存在");
            check(!blocked(id(me), id(u)), "你们之间存在拉黑关系，无法送礼");
            int price = Integer.parseInt(g.getString("gift_price"));
            check(me.getLongValue("coin") >= price, "余额不足，请先充值");
            add(me, "coin", -price, "赠送礼物「" + g.getString("gift_name") + "」给" + u.getString("name"));
            me.put("wealth", me.getLongValue("wealth") + price);
            u.put("charm", u.getLongValue("charm") + price);
            u.put("earnings", u.getLongValue("earnings") + price);
            s.giftLog.add(o("from", id(me), "to", id(u), "gift_commodity_id", g.get("gift_commodity_id"), "time", now()));
            s.chats.computeIfAbsent(pair(id(me), id(u)), k -> new int[1])[0] += price;
            JSONObject elem = o("gift_url", g.get("gift_url"), "gift_name", g.get("gift_name"), "number", 1);
            send(id(me), id(u), o("elemType", 13, "giftElem", elem));
            return elem;
        });
        on("mall/getMemberCommodityList", "", (me, p) -> {
            int type = p.getIntValue("type");
            check(s.powers.containsKey(type), "会员类型错误");
            return o("member_commodity_list", s.plans.stream().filter(c -> c.getIntValue("type") == type).toList(), "member_power_list", s.powers.get(type));
        });
        on("mall/submitMemberOrder", "下单成功", (me, p) -> order(me, "member",
                find(s.plans, "member_commodity_id", p.getIntValue("member_commodity_id"), "会员套餐不存在")));
        on("mall/getRechargeCommodityList", "", (me, p) -> o("recharge_commodity_list", s.recharges, "coin", me.getLongValue("coin")));
        on("mall/submitRechargeOrder", "下单成功", (me, p) -> order(me, "recharge",
                find(s.recharges, "recharge_commodity_id", p.getIntValue("recharge_commodity_id"), "充值套餐不存在")));
        on("mall/getIntegralCommodityList", "", (me, p) -> page(s.points.stream().filter(c -> c.getIntValue("type") == opt(p, "type", 1)).toList(), p));
        act("mall/submitIntegralOrder", "兑换成功", (me, p) -> {
            JSONObject c = find(s.points, "integral_commodity_id", p.getIntValue("integral_commodity_id"), "商品不存在");
            check(me.getLongValue("integral") >= c.getIntValue("price"), "积分不足");
            add(me, "integral", -c.getIntValue("price"), "兑换" + c.getString("name"));
            s.pointOrders.add(o("user_id", id(me), "integral_commodity_id", c.get("integral_commodity_id"), "price", c.get("price"),
                    "status", "待发货", "time", now()));
        });
        on("mall/getIntegralOrderList", "", (me, p) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject x : s.pointOrders) {
                if (x.getIntValue("user_id") == id(me)) {
                    rows.add(0, o("price", x.get("price"), "status", x.get("status"), "create_time", fmt(x.getLongValue("time")),
                            "integral_commodity_info", find(s.points, "integral_commodity_id", x.getIntValue("integral_commodity_id"), "")));
                }
            }
            return page(rows, p);
        });
        on("rankingList/getRankingList", "", (me, p) -> s.users.values().stream()
                .filter(u -> u.getLongValue("charm") > 0).sorted(Comparator.comparingLong(u -> -u.getLongValue("charm"))).limit(20)
                .map(u -> o("user_info", view(u, me), "value", u.getString("charm"))).toList());

        // files
        on("file/getQiniuToken", "", (me, p) -> {
            JSONArray names = p.getJSONArray("names");
            check(names != null && !names.isEmpty(), "没有要上传的文件");
            // The token is 32 random hex characters that only this server's file/upload accepts,
            // once per key, and the files are served from this server; a real Qiniu upload token
            // is an access key, a signature and an encoded upload policy joined by colons, and
            // files go to Qiniu's storage.
            String t = hex();
            List<String> keys = new ArrayList<>();
            for (Object n : names) {
                String name = String.valueOf(n), ext = name.substring(name.lastIndexOf('/') + 1);
                ext = ext.contains(".") ? ext.substring(ext.lastIndexOf('.')).toLowerCase() : "";
                String key = "img/" + hex() + (ext.matches("\\.[a-z0-9]{1,5}") ? ext : ".jpg");
                s.slots.put(key, o("token", t, "user_id", id(me)));
                keys.add(key);
            }
            return o("keys", keys, "token", t, "url", base + "uploads/");
        });
    }

    static boolean fits(JSONObject u, JSONObject sc) {
        if (sc == null) {
            return true;
        }
        String res = norm(sc.getString("residence"));
        if (!res.isEmpty() && !res.equals(norm(u.getString("city")))) {
            return false;
        }
        for (String k : List.of("emotion_status", "income", "figure", "education")) {
            int want = opt(sc, k, -1);
            if (want >= 0 && u.getIntValue(k) != want) {
                return false;
            }
        }
        JSONObject a = sc.getJSONObject("age"), h = sc.getJSONObject("height");
        int age = age(u.getString("birthdate")), height = u.getIntValue("height");
        return !(a != null && (opt(a, "min", 0) > 0 && age < opt(a, "min", 0) || opt(a, "max", 0) > 0 && age > opt(a, "max", 0)))
                && !(h != null && (opt(h, "min", -1) >= 0 && height < opt(h, "min", -1) || opt(h, "max", -1) >= 0 && (height < 0 || height > opt(h, "max", -1))));
    }

    static JSONObject order(JSONObject me, String kind, JSONObject c) {
        String no = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(ZoneId.systemDefault()).format(Instant.now()) + (++s.id);
        String name = kind.equals("member") ? new String[]{"", "VIP会员", "离线特权", "SVIP会员"}[c.getIntValue("type")] + c.getString("name")
                : c.getString("number") + "金币";
        s.orders.put(no, o("user_id", id(me), "kind", kind, "commodity", c, "paid", false, "time", now()));
        return o("order_no", no, "name", name, "price", c.getString("price"), "pay_type_list", PAY_TYPES);
    }
}
