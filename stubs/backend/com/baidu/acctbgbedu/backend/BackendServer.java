/*
 * Stand-in for the app's own backend server (bgb.example, api.example and the QA/dev hosts
 * api-qa.example:8022, api-dev.example:8012), which cannot be had: a small HTTP server for the
 * tests and the start command (AppLaunch). The host names stay in the app's code; surefire's
 * argLine gives the JVM the name file stubs/backend/hosts (-Djdk.net.hosts.file), which points
 * them at the loopback address, where this server listens on the ports the URLs use (80, 8022,
 * 8012), so HttpURLConnection, Apache's DefaultHttpClient and plain sockets all reach it.
 *
 * Course, chapter and knowledge data, the launch/VIP configuration, the VIP goods, the check-in
 * penalty list and the client-update description (/api/clientupdate) come from
 * stubs/backend/data.json. What the app uploads (syncinfo progress, the
 * logged-in device, sign-ins, invitation codes, orders, feedback) is kept in memory for the life
 * of the server and read back by the next request; sign-in state and scores are computed from it.
 * The user is the account named by the BDUSS the request carries (Cookie "BDUSS=...", header
 * "BDUSS" or a "bduss" form/query field): the account SDK stand-in's BDUSS is "uid.name.random"
 * (the name in URL-safe Base64), read here as the app's server learns uid and name from the
 * passport, so a user stays the same across logins; any other BDUSS (a test's own) is an account
 * of its own. User endpoints without one answer status code 2 (not logged in); a VIP order
 * (getpaydata, posted without a cookie by PayManager) is the account last restored (getsyncinfo) on
 * the device its "cuid" field names, so another account on that device does not share it. The account
 * info answers the name and, from the user's paid orders, the VIP state, expiry and days left.
 * Every answer is {"status":{"code":N,"msg":"..."},"data":...}; code 0 is success.
 *
 * Chapter content (downloadzip "content") is encrypted with encrypt(): AES/ECB/PKCS5Padding, the
 * 16-byte key being the UTF-8 bytes of privateKey(key, url_ver) = the first 16 characters of the
 * lowercase MD5 hex of (key + url_ver); the cipher text is sent as standard Base64 without line
 * breaks. The app side (ConfigPaths.getPrivateKey/buildKey, ConfigWriter.decrypt) uses the same.
 * Orders made by getpaydata stay unpaid: nothing here takes a payment; only the pay platform's
 * notice (POST /api/paynotify with orderId and sign), which only a test sends, marks one paid.
 */
package com.baidu.acctbgbedu.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class BackendServer {

    /** Ports of http://bgb.example (and api.example), http://api-qa.example:8022, http://api-dev.example:8012. */
    static final int[] PORTS = {80, 8022, 8012};
    static final String[] SINGLE_TYPES = {"unlockCourse", "unlockExamination", "collectKnowledge",
            "collectExamination", "wrongQuesSet", "examinationInfo"};
    static final String[] COURSE_TYPES = {"completeQuesProgress", "learnProgress", "completeExamsProgress"};
    static final int SIGN_SCORE = 10;
    static final int INVITE_SCORE = 50;

    private static BackendServer running;

    private final List<HttpServer> servers = new ArrayList<>();
    private final JsonObject data;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> inviteCodes = new HashMap<>();
    private final Map<String, String> deviceAccounts = new HashMap<>();
    private final Set<String> redeemedDevices = new HashSet<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private long lastTs;

    static final class Rec {
        String courseId;
        String content;
        String ts;
    }

    static final class User {
        String device = "";
        String name = "";
        final Map<String, Rec> sync = new LinkedHashMap<>();
        final TreeMap<LocalDate, String> signs = new TreeMap<>();
        int bonus;
        int lastScore;
        boolean redeemed;
    }

    private BackendServer(JsonObject data) {
        this.data = data;
    }

    /** Starts the server once per JVM; a port another process already serves is left to it. */
    public static synchronized void start() throws IOException {
        if (running != null) {
            return;
        }
        File file = new File(System.getProperty("backend.data", "stubs/backend/data.json"));
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        BackendServer backend = new BackendServer(data);
        for (int port : PORTS) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                server.createContext("/", backend::handle);
                server.start();
                backend.servers.add(server);
            } catch (BindException e) {
                System.out.println("backend: port " + port + " is in use, left to the server already there");
            }
        }
        running = backend;
    }

    public static synchronized void stop() {
        if (running != null) {
            for (HttpServer server : running.servers) {
                server.stop(0);
            }
            running = null;
        }
    }

    // ---- the content scheme shared with ConfigPaths / ConfigWriter ----

    /** First 16 characters of the lowercase MD5 hex of key + urlVer. */
    public static String privateKey(String key, String urlVer) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((key + urlVer).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : md5) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.substring(0, 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES/ECB/PKCS5Padding with the UTF-8 bytes of privateKey as key; Base64 without line breaks. */
    public static String encrypt(String privateKey, String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(privateKey.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex);
            if (path.startsWith("/static/")) {
                serveFile(ex, path);
                return;
            }
            JsonObject answer;
            synchronized (this) {
                answer = route(path, p, user(ex, p), ex.getRequestMethod());
            }
            if (answer == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject route(String path, Map<String, String> p, String bduss, String method) {
        if (path.equals("/account/api/xpage")) {
            return xpage(p.get("channel_id"));
        }
        if (path.equals("/api/feedback")) {
            return feedback(p, method);
        }
        if (path.equals("/api/clientupdate")) {
            return clientUpdate(p);
        }
        if (path.equals("/api/paynotify")) {
            return payNotify(p);
        }
        String name;
        if (path.startsWith("/api/accountant/")) {
            name = path.substring("/api/accountant/".length());
        } else if (path.equals("/api/getpaydata")) {
            name = "getpaydata";
        } else {
            return null;
        }
        switch (name) {
            case "getbasedata":
                return baseData(p);
            case "getcourseinfodesc":
                return courseDesc(p);
            case "getcourseinfo":
                return chapterInfo(p);
            case "downloadzip":
                return chapterZip(p);
            case "getpaydata":
                // PayManager posts through HttpSender, which sends no cookie: the order is then
                // the account last restored on the device (cuid), else the device's own
                String cuid = p.get("cuid");
                String owner = bduss != null ? account(bduss) : isEmpty(cuid) ? null : deviceAccounts.getOrDefault(cuid, "cuid:" + cuid);
                return owner == null ? answer(2, "未登录", null) : payData(owner, p);
            default:
                break;
        }
        if (!name.matches("getsyncinfo|syncinfo|getlogindevice|sign|getsigninfo|getuserscore|verifycode|getafterpayinfo")) {
            return null;
        }
        if (bduss == null) {
            return answer(2, "未登录", null);
        }
        String account = account(bduss);
        User u = users.computeIfAbsent(account, k -> new User());
        if (!account.equals(bduss)) {
            u.name = new String(Base64.getUrlDecoder().decode(bduss.split("\\.")[1]), StandardCharsets.UTF_8);
        }
        inviteCodes.putIfAbsent(inviteCode(account), account);
        switch (name) {
            case "getsyncinfo":
                return getSyncInfo(account, u, p);
            case "syncinfo":
                return syncInfo(u, p);
            case "getlogindevice":
                JsonObject device = new JsonObject();
                if (!u.device.isEmpty()) {
                    device.addProperty("device_id", u.device);
                }
                return answer(0, "success", device);
            case "sign":
                return sign(u, p);
            case "getsigninfo":
                return signInfo(u);
            case "getuserscore":
                return userScore(u);
            case "verifycode":
                return verifyCode(account, u, p);
            default:
                return afterPayInfo(account, p);
        }
    }

    // ---- configuration and course data ----

    private JsonObject xpage(String channel) {
        if ("BGBAccountantLaunchConfigure".equals(channel)) {
            return answer(0, "success", data.getAsJsonObject("launch").deepCopy());
        }
        if ("BGBVIPConfigure".equals(channel)) {
            JsonObject vip = new JsonObject();
            vip.add("vip", data.get("vip_goods").deepCopy());
            return answer(0, "success", vip);
        }
        return answer(1, "unknown channel_id", null);
    }

    private JsonObject baseData(Map<String, String> p) {
        JsonObject out = new JsonObject();
        String time = data.get("time").getAsString();
        out.addProperty("time", time);
        if (num(p.get("update_ts")) < num(time)) {
            JsonArray list = data.getAsJsonArray("subjects").deepCopy();
            for (JsonElement course : coursesOf(list)) {
                course.getAsJsonObject().remove("sub");
            }
            out.add("list", list);
        }
        return answer(0, "success", out);
    }

    private JsonObject courseDesc(Map<String, String> p) {
        JsonObject course = findCourse(p.get("course_id"));
        if (course == null) {
            return answer(1, "课程不存在", null);
        }
        JsonObject out = contentHead(course.get("update_ts").getAsString());
        if (num(p.get("update_ts")) < num(course.get("update_ts").getAsString())) {
            JsonArray chapters = course.getAsJsonArray("sub").deepCopy();
            for (JsonObject leaf : leaves(chapters, course, new ArrayList<>())) {
                leaf.remove("instruction");
                leaf.remove("download");
            }
            out.add("sub", chapters);
        }
        return answer(0, "success", out);
    }

    private JsonObject chapterInfo(Map<String, String> p) {
        JsonObject course = findCourse(p.get("course_id"));
        JsonObject chapter = course == null ? null : findChapter(course, p.get("chapter_id"));
        if (chapter == null) {
            return answer(1, "章节不存在", null);
        }
        JsonObject out = contentHead(chapter.get("update_ts").getAsString());
        if (num(p.get("update_ts")) < num(chapter.get("update_ts").getAsString())) {
            JsonArray sub = new JsonArray();
            sub.add(chapter.deepCopy());
            leaves(sub, course, new ArrayList<>());
            out.add("sub", sub);
        }
        return answer(0, "success", out);
    }

    private JsonObject chapterZip(Map<String, String> p) {
        for (JsonElement c : coursesOf(data.getAsJsonArray("subjects"))) {
            JsonObject chapter = findChapter(c.getAsJsonObject(), p.get("chapter_id"));
            if (chapter != null) {
                JsonArray one = new JsonArray();
                one.add(chapter.deepCopy());
                leaves(one, c.getAsJsonObject(), new ArrayList<>());
                JsonObject out = contentHead(chapter.get("update_ts").getAsString());
                String key = data.get("key").getAsString();
                String ver = data.get("url_ver").getAsString();
                out.addProperty("content", encrypt(privateKey(key, ver), one.get(0).toString()));
                return answer(0, "success", out);
            }
        }
        return answer(1, "章节不存在", null);
    }

    private JsonObject contentHead(String time) {
        JsonObject out = new JsonObject();
        out.addProperty("time", time);
        out.addProperty("key", data.get("key").getAsString());
        out.addProperty("url_ver", data.get("url_ver").getAsString());
        return out;
    }

    /** The course objects (subject / group / course package / course). */
    private static List<JsonElement> coursesOf(JsonArray subjects) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement s : subjects) {
            for (JsonElement g : s.getAsJsonObject().getAsJsonArray("sub")) {
                for (JsonElement pkg : g.getAsJsonObject().getAsJsonArray("sub")) {
                    pkg.getAsJsonObject().getAsJsonArray("sub").forEach(out::add);
                }
            }
        }
        return out;
    }

    private JsonObject findCourse(String id) {
        for (JsonElement c : coursesOf(data.getAsJsonArray("subjects"))) {
            if (c.getAsJsonObject().get("id").getAsString().equals(id)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject findChapter(JsonObject course, String id) {
        for (JsonElement ch : course.getAsJsonArray("sub")) {
            if (ch.getAsJsonObject().get("id").getAsString().equals(id)) {
                return ch.getAsJsonObject();
            }
        }
        return null;
    }

    /** Collects the knowledge items under the nodes, filling in their course and parent fields. */
    private static List<JsonObject> leaves(JsonArray nodes, JsonObject course, List<JsonObject> out) {
        for (JsonElement e : nodes) {
            JsonObject node = e.getAsJsonObject();
            JsonArray sub = node.getAsJsonArray("sub");
            for (JsonElement child : sub) {
                JsonObject c = child.getAsJsonObject();
                if (c.has("sub")) {
                    JsonArray one = new JsonArray();
                    one.add(c);
                    leaves(one, course, out);
                } else {
                    c.addProperty("parent_id", node.get("id").getAsString());
                    c.addProperty("course_id", course.get("id").getAsString());
                    c.addProperty("course_name", course.get("name").getAsString());
                    c.addProperty("status", "");
                    out.add(c);
                }
            }
        }
        return out;
    }

    // ---- cloud data (getsyncinfo / syncinfo) ----

    private JsonObject getSyncInfo(String account, User u, Map<String, String> p) {
        String type = p.getOrDefault("type", "all");
        boolean all = type.equals("all");
        if (all && !isEmpty(p.get("device_id"))) {
            u.device = p.get("device_id");
            deviceAccounts.put(u.device, account);
        }
        JsonObject out = new JsonObject();
        if (all || type.equals("accountInfo")) {
            JsonArray info = new JsonArray();
            info.add(accountInfo(account, u));
            out.add("accountInfo", info);
        }
        for (String t : SINGLE_TYPES) {
            Rec r = u.sync.get(t + "|");
            if ((all || type.equals(t)) && r != null) {
                JsonArray arr = new JsonArray();
                arr.add(recJson(r, false));
                out.add(t, arr);
            }
        }
        for (String t : COURSE_TYPES) {
            if (all || type.equals(t)) {
                JsonArray arr = new JsonArray();
                for (Map.Entry<String, Rec> e : u.sync.entrySet()) {
                    Rec r = e.getValue();
                    if (e.getKey().startsWith(t + "|") && (all || isEmpty(p.get("course_id")) || r.courseId.equals(p.get("course_id")))) {
                        arr.add(recJson(r, true));
                    }
                }
                out.add(t, arr);
            }
        }
        if (all || type.equals("purchaseInfo")) {
            // the courses bought ({"course":{id:...}}): the only goods, VIP memberships, buy none
            out.add("purchaseInfo", new JsonArray());
        }
        return answer(0, "success", out);
    }

    /**
     * Stores the upload when the client's update_ts is the stored one (or nothing is stored) and
     * answers the new update_ts; otherwise the client is behind and gets the stored record.
     */
    private JsonObject syncInfo(User u, Map<String, String> p) {
        String type = p.get("type");
        boolean perCourse = false;
        for (String t : COURSE_TYPES) {
            perCourse |= t.equals(type);
        }
        boolean known = perCourse;
        for (String t : SINGLE_TYPES) {
            known |= t.equals(type);
        }
        if (!known || p.get("content") == null || (perCourse && isEmpty(p.get("course_id")))) {
            return answer(1, "参数错误", null);
        }
        String courseId = perCourse ? p.get("course_id") : "";
        Rec r = u.sync.get(type + "|" + courseId);
        JsonObject out = new JsonObject();
        if (r != null && !r.ts.equals(p.getOrDefault("update_ts", "0"))) {
            JsonArray arr = new JsonArray();
            arr.add(recJson(r, perCourse));
            out.add(type, arr);
            return answer(0, "success", out);
        }
        if (r == null) {
            r = new Rec();
            u.sync.put(type + "|" + courseId, r);
        }
        r.courseId = courseId;
        r.content = p.get("content");
        r.ts = nextTs();
        out.addProperty("update_ts", r.ts);
        if (perCourse) {
            out.addProperty("course_id", courseId);
        }
        return answer(0, "success", out);
    }

    private static JsonObject recJson(Rec r, boolean perCourse) {
        JsonObject o = new JsonObject();
        if (perCourse) {
            o.addProperty("course_id", r.courseId);
        }
        o.addProperty("content", r.content);
        o.addProperty("update_ts", r.ts);
        return o;
    }

    private JsonObject accountInfo(String account, User u) {
        JsonObject o = new JsonObject();
        LocalDate last = u.signs.isEmpty() ? null : u.signs.lastKey();
        // each paid order adds its days from when it was paid, or from the end of the time before
        long expire = 0;
        long now = System.currentTimeMillis() / 1000;
        for (JsonObject order : paidOrders(account)) {
            expire = Math.max(expire, order.get("paid_ts").getAsLong()) + order.get("days").getAsInt() * 86400L;
        }
        o.addProperty("username", u.name);
        o.addProperty("vip_expire_ts", String.valueOf(expire));
        o.addProperty("is_vip", expire > now);
        o.addProperty("remain_vip_days", expire > now ? (expire - now + 86399) / 86400 : 0);
        o.addProperty("code", inviteCode(account));
        o.addProperty("score", String.valueOf(score(u)));
        o.addProperty("mobile", "");
        o.addProperty("email", "");
        o.addProperty("sign_days", String.valueOf(streak(u)));
        o.addProperty("last_sign_ts", last == null ? "" : String.valueOf(last.atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond()));
        o.addProperty("today_sign", LocalDate.now().equals(last));
        o.addProperty("apprecord", "");
        o.addProperty("big_avartar_url", "");
        o.addProperty("group_id", 0);
        o.addProperty("update_ts", String.valueOf(lastTs));
        return o;
    }

    // ---- check-in, score, invitation ----

    private JsonObject sign(User u, Map<String, String> p) {
        if (isEmpty(p.get("content"))) {
            return answer(1, "签到内容为空", null);
        }
        LocalDate today = LocalDate.now();
        if (u.signs.containsKey(today)) {
            return answer(1, "今天已经签过到了", null);
        }
        u.signs.put(today, p.get("content"));
        JsonObject out = new JsonObject();
        out.addProperty("sign_days", streak(u));
        out.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
        out.addProperty("score", score(u));
        out.addProperty("add_score", SIGN_SCORE);
        return answer(0, "success", out);
    }

    /** type: 1 never signed, 2 signed today, 3 signed before but not today (SignState codes). */
    private JsonObject signInfo(User u) {
        JsonObject out = new JsonObject();
        int type = u.signs.isEmpty() ? 1 : u.signs.containsKey(LocalDate.now()) ? 2 : 3;
        out.addProperty("type", type);
        out.addProperty("continue_days", streak(u));
        out.addProperty("tips", u.signs.isEmpty() ? "" : u.signs.lastEntry().getValue());
        out.addProperty("group_tips", "");
        out.addProperty("sign_tip", data.get("sign_things").toString());
        return answer(0, "success", out);
    }

    private JsonObject userScore(User u) {
        int score = score(u);
        JsonObject out = new JsonObject();
        out.addProperty("score", score);
        out.addProperty("add_score", score - u.lastScore);
        u.lastScore = score;
        return answer(0, "success", out);
    }

    private JsonObject verifyCode(String account, User u, Map<String, String> p) {
        String code = p.getOrDefault("code", "").trim().toUpperCase();
        String inviter = inviteCodes.get(code);
        if (inviter == null) {
            return answer(1, "邀请码无效", null);
        }
        if (inviter.equals(account)) {
            return answer(1, "不能使用自己的邀请码", null);
        }
        String device = p.getOrDefault("device_id", "");
        if (u.redeemed || (!device.isEmpty() && redeemedDevices.contains(device))) {
            return answer(1, "已经使用过邀请码", null);
        }
        u.redeemed = true;
        redeemedDevices.add(device);
        u.bonus += INVITE_SCORE;
        users.get(inviter).bonus += INVITE_SCORE;
        JsonObject out = new JsonObject();
        out.addProperty("score", score(u));
        out.addProperty("add_score", INVITE_SCORE);
        return answer(0, "success", out);
    }

    private static int score(User u) {
        return u.signs.size() * SIGN_SCORE + u.bonus;
    }

    /** Consecutive sign-in days ending today, or yesterday when today has none yet. */
    private static int streak(User u) {
        LocalDate day = LocalDate.now();
        if (!u.signs.containsKey(day)) {
            day = day.minusDays(1);
        }
        int n = 0;
        while (u.signs.containsKey(day)) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }

    private static String inviteCode(String account) {
        return privateKey(account, "invite").substring(0, 6).toUpperCase();
    }

    // ---- VIP orders ----

    private JsonObject payData(String owner, Map<String, String> p) {
        JsonObject goods = null;
        for (JsonElement g : data.getAsJsonArray("vip_goods")) {
            if (g.getAsJsonObject().get("vip_id").getAsString().equals(p.get("goods_id"))) {
                goods = g.getAsJsonObject();
            }
        }
        if (goods == null) {
            return answer(1, "商品不存在", null);
        }
        String orderId = "BGB" + nextTs();
        String amount = String.valueOf(Math.round(Double.parseDouble(goods.get("price").getAsString()) * 100));
        JsonObject order = new JsonObject();
        order.addProperty("customerId", "bgb");
        order.addProperty("orderId", orderId);
        order.addProperty("payAmount", amount);
        order.addProperty("originalAmount", amount);
        order.addProperty("passuid", "");
        order.addProperty("itemInfo", goods.get("vip_name").getAsString());
        order.addProperty("title", goods.get("vip_name").getAsString());
        order.addProperty("mobile", "");
        order.addProperty("notifyUrl", "http://bgb.example/api/paynotify");
        order.addProperty("orderCreateTime", String.valueOf(System.currentTimeMillis() / 1000));
        order.addProperty("sdk", "1");
        order.addProperty("signType", "1");
        order.addProperty("sign", privateKey(orderId + amount, "bgb"));
        order.addProperty("extData", p.getOrDefault("info", ""));
        JsonObject stored = order.deepCopy();
        stored.addProperty("goods_id", goods.get("vip_id").getAsString());
        stored.addProperty("days", goods.get("days").getAsInt());
        stored.addProperty("owner", owner);
        stored.addProperty("paid", false);
        orders.add(stored);
        // PayRequestTask hands data (the order) to PaymentController, which reads its fields
        return answer(0, "success", order);
    }

    /**
     * The pay platform's notice to the order's notifyUrl (server to server; the app never calls
     * it, only a test does): the order with this orderId and sign is paid.
     */
    private JsonObject payNotify(Map<String, String> p) {
        for (JsonObject o : orders) {
            if (o.get("orderId").getAsString().equals(p.get("orderId")) && o.get("sign").getAsString().equals(p.get("sign"))) {
                if (!o.get("paid").getAsBoolean()) {
                    o.addProperty("paid_ts", System.currentTimeMillis() / 1000);
                }
                o.addProperty("paid", true);
                return answer(0, "success", null);
            }
        }
        return answer(1, "订单不存在", null);
    }

    /** type 22 with info [days] once an order for goods_id is paid (only payNotify pays one). */
    private JsonObject afterPayInfo(String owner, Map<String, String> p) {
        JsonObject out = new JsonObject();
        JsonArray info = new JsonArray();
        for (JsonObject o : paidOrders(owner)) {
            if (o.get("goods_id").getAsString().equals(p.get("goods_id"))) {
                info.add(String.valueOf(o.get("days").getAsInt()));
            }
        }
        out.addProperty("type", info.size() > 0 ? 22 : 0);
        out.add("info", info);
        return answer(0, "success", out);
    }

    /** The account's paid orders in the order they were paid. */
    private List<JsonObject> paidOrders(String owner) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders) {
            if (o.get("owner").getAsString().equals(owner) && o.get("paid").getAsBoolean()) {
                out.add(o);
            }
        }
        out.sort(Comparator.comparingLong(o -> o.get("paid_ts").getAsLong()));
        return out;
    }

    // ---- feedback ----

    private JsonObject feedback(Map<String, String> p, String method) {
        JsonObject out = new JsonObject();
        if (method.equals("GET")) {
            JsonArray list = new JsonArray();
            for (JsonObject f : feedback) {
                if (f.get("user_id").getAsString().equals(p.getOrDefault("user_id", ""))) {
                    list.add(f);
                }
            }
            out.add("list", list);
            return answer(0, "success", out);
        }
        if (isEmpty(p.get("content"))) {
            return answer(1, "反馈内容为空", null);
        }
        JsonObject f = new JsonObject();
        f.addProperty("id", feedback.size() + 1);
        for (String k : new String[] {"user_id", "type", "contact", "content", "knowledge_id"}) {
            f.addProperty(k, p.getOrDefault(k, ""));
        }
        f.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
        feedback.add(f);
        out.addProperty("id", feedback.size());
        return answer(0, "success", out);
    }

    // ---- client update (asked by the client-update SDK stand-in) ----

    /** The "clientupdate" entry of data.json, status "1" when its vercode is above the asker's. */
    private JsonObject clientUpdate(Map<String, String> p) {
        JsonObject update = data.getAsJsonObject("clientupdate").deepCopy();
        update.addProperty("status", num(update.get("vercode").getAsString()) > num(p.getOrDefault("vercode", "")) ? "1" : "0");
        JsonObject out = new JsonObject();
        out.add("clientupdate", update);
        return out;
    }

    // ---- files named by data.json ----

    private void serveFile(HttpExchange ex, String path) throws IOException {
        if (!data.toString().contains("\"http://bgb.example" + path + "\"")) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.endsWith(".png")) {
            send(ex, 200, "image/png", png(path.contains("launch") ? 720 : 96, path.contains("launch") ? 1280 : 96));
        } else if (path.endsWith(".zip")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry(path.substring(path.lastIndexOf('/') + 1).replace(".zip", ".png")));
                zip.write(png(96, 96));
                zip.closeEntry();
            }
            send(ex, 200, "application/zip", bytes.toByteArray());
        } else {
            // media and packages: 4096 bytes of filler that differ by path
            byte[] body = new byte[4096];
            for (int i = 0; i < body.length; i++) {
                body[i] = (byte) (path.hashCode() + i);
            }
            send(ex, 200, path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream", body);
        }
    }

    private static byte[] png(int w, int h) throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                image.setRGB(x, y, 0x2d8cf0 + (y * 255 / h << 8 & 0xff00));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- helpers ----

    private static String user(HttpExchange ex, Map<String, String> p) {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("BDUSS") && !kv[1].isEmpty()) {
                    return kv[1];
                }
            }
        }
        String header = ex.getRequestHeaders().getFirst("BDUSS");
        if (!isEmpty(header)) {
            return header;
        }
        String param = p.containsKey("bduss") ? p.get("bduss") : p.get("BDUSS");
        return isEmpty(param) ? null : param;
    }

    /** The account a BDUSS names: the uid of "uid.name.random", else the BDUSS itself. */
    private static String account(String bduss) {
        return bduss.matches("\\d+\\.[\\w-]*\\.[0-9a-f]{64}") ? bduss.substring(0, bduss.indexOf('.')) : bduss;
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        try (InputStream in = ex.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body, p);
            }
        }
        return p;
    }

    private static void parseForm(String form, Map<String, String> p) {
        if (isEmpty(form)) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject answer(int code, String msg, JsonObject data) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("msg", msg);
        JsonObject o = new JsonObject();
        o.add("status", status);
        o.add("data", data == null ? new JsonObject() : data);
        return o;
    }

    /** Strictly increasing update_ts values (milliseconds). */
    private String nextTs() {
        lastTs = Math.max(System.currentTimeMillis(), lastTs + 1);
        return String.valueOf(lastTs);
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
