// Stand-in for the app's REST server (shared/api.md): in-memory JSON API, uploads and web pages on 127.0.0.1.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer {

    static final String PREFIX = "/index.php/", AVATAR = "uploads/avatar.png";
    static final String CURRENCY = System.getProperty("stubserver.currency", "$");
    static final String[] TYPES = {"", "cuisine", "recipe", "demand"};
    static final String[][] LOOKUPS = {
            {"dish_search_1_0", "dishId", "dishName", "Starter", "Main course", "Dessert", "Snack", "Soup", "Salad", "Bread", "Drink"},
            {"category_type_search_1_0", "catTypeId", "catTypeName", "Indian", "Italian", "Chinese", "Mexican", "Thai", "French", "Japanese", "Mediterranean"},
            {"occasion_search_1_0", "occasionId", "occasionName", "Everyday", "Breakfast", "Party", "Festival", "Birthday", "Holiday"},
            {"difficult_level_search_1_0", "levelId", "levelName", "Easy", "Medium", "Hard"},
            {"unit_search_1_0", "unitId", "unitName", "g", "kg", "ml", "l", "tsp", "tbsp", "cup", "piece"}};
    static final String[][] PAGES = {
            {"privacy_policy", "Privacy Policy", "We keep your account details, posts, orders and messages only to run the service. We do not sell your data."},
            {"user_agreement", "User Agreement", "By using the app you agree to post only food you made, to describe it honestly and to treat other cooks with respect."},
            {"faq", "FAQ", "<b>How do I order?</b> Open a cuisine post and pick the portions.<br><b>How do I get a dish cooked?</b> Post a cooking request and accept a quote."},
            {"about_us", "About Us", "Cook &amp; Share connects home cooks with people nearby who want to eat, learn or order food."},
            {"social_callback", "Signed in", "You can return to the app."}};

    /** One stored record: string fields, "" when absent. */
    static class Rec extends LinkedHashMap<String, String> {
        String s(String k) {
            String v = get(k);
            return v == null ? "" : v;
        }

        Rec set(String... kv) {
            for (int i = 0; i < kv.length; i += 2) put(kv[i], kv[i + 1]);
            return this;
        }
    }

    final List<Rec> users = new ArrayList<>(), posts = new ArrayList<>(), orders = new ArrayList<>(), quotes = new ArrayList<>(),
            ratings = new ArrayList<>(), chats = new ArrayList<>(), feedback = new ArrayList<>();
    final Map<String, Set<String>> likes = new HashMap<>();
    final Set<String> follows = new HashSet<>(), mobiles = new HashSet<>();
    final Map<String, Rec> settings = new HashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Random rnd = new Random();
    int seq;
    String base;
    JsonObject d;
    Map<String, Map.Entry<String, byte[]>> up = new HashMap<>();

    /** Starts a fresh server on a free loopback port and returns its base URL. */
    public static String start() throws IOException {
        System.setProperty("java.awt.headless", "true");
        StubServer st = new StubServer();
        st.files.put(AVATAR, png(new Color(0xCFD8DC), true));
        st.files.put("uploads/ad1.png", png(new Color(0xFF7043), false));
        st.files.put("uploads/ad2.png", png(new Color(0x66BB6A), false));
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", st::handle);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        }));
        s.start();
        return "http://127.0.0.1:" + s.getAddress().getPort() + PREFIX;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start());
    }

    static byte[] png(Color c, boolean avatar) throws IOException {
        int w = avatar ? 128 : 600, h = avatar ? 128 : 300;
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        if (avatar) {
            g.fillOval(40, 20, 48, 48);
            g.fillOval(18, 76, 92, 92);
        } else {
            g.fillOval(w / 2 - 80, h / 2 - 80, 160, 160);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return out.toByteArray();
    }

    void handle(HttpExchange x) throws IOException {
        try {
            String p = x.getRequestURI().getPath();
            if (!p.startsWith(PREFIX)) {
                send(x, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            p = p.substring(PREFIX.length()).replaceAll("/+$", "");
            String host = x.getRequestHeaders().getFirst("Host");
            String b = "http://" + (host == null ? "127.0.0.1:" + x.getLocalAddress().getPort() : host) + PREFIX;
            if (x.getRequestMethod().equals("GET")) {
                get(x, p, b);
                return;
            }
            byte[] body = readAll(x.getRequestBody());
            JsonObject r = null;
            synchronized (this) {
                base = b;
                up.clear();
                if (p.equals("app_control")) {
                    JsonObject req = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                    JsonElement pd = req.get("post_data");
                    d = pd != null && pd.isJsonObject() ? pd.getAsJsonObject() : new JsonObject();
                    JsonElement c = req.get("apiCode");
                    r = api(c == null || c.isJsonNull() ? "" : c.getAsString());
                } else if (p.startsWith("app_control/")) {
                    multipart(body, x.getRequestHeaders().getFirst("Content-Type"));
                    r = form(p.substring(12));
                }
            }
            if (r == null) send(x, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            else send(x, 200, "application/json; charset=utf-8", r.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            x.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) x.getResponseBody().write(b);
    }

    void get(HttpExchange x, String p, String b) throws IOException {
        byte[] f = files.get(p);
        if (f != null) {
            String r = x.getRequestHeaders().getFirst("Range");
            int from = 0, to = f.length - 1, code = 200;
            if (r != null && r.startsWith("bytes=")) {
                String[] se = r.substring(6).split(",")[0].trim().split("-", -1);
                if (se[0].isEmpty()) from = Math.max(0, f.length - Integer.parseInt(se[1]));
                else {
                    from = Integer.parseInt(se[0]);
                    if (!se[1].isEmpty()) to = Math.min(to, Integer.parseInt(se[1]));
                }
                if (from > to) {
                    x.getResponseHeaders().set("Content-Range", "bytes */" + f.length);
                    send(x, 416, "text/plain", new byte[0]);
                    return;
                }
                code = 206;
                x.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + f.length);
            }
            String e = ext(p);
            x.getResponseHeaders().set("Accept-Ranges", "bytes");
            send(x, code, e.matches("jpe?g") ? "image/jpeg" : e.equals("png") ? "image/png" : e.equals("mp4") ? "video/mp4"
                    : "application/octet-stream", Arrays.copyOfRange(f, from, to + 1));
            return;
        }
        String html = null;
        for (String[] pg : PAGES) if (pg[0].equals(p)) html = page(pg[1], "<p>" + pg[2] + "</p>");
        if (p.equals("fb_login") || p.equals("google_login")) {
            String a = p.startsWith("fb") ? "Facebook" : "Google";
            // Unlike a real Facebook or Google sign-in, this page verifies no account: it only
            // asks for an email and names, and makes up a social id from the provider's initial
            // and a random six-digit number.
            html = page(a + " sign-in", "<form action=\"social_callback\" method=\"get\">"
                    + "<input type=\"hidden\" name=\"socialType\" value=\"" + a + "\">"
                    + "<input type=\"hidden\" name=\"socialId\" value=\"" + a.charAt(0) + (100000 + rnd.nextInt(900000)) + "\">"
                    + "<p>Email<br><input name=\"email\" type=\"email\" required></p>"
                    + "<p>First name<br><input name=\"firstName\" required></p>"
                    + "<p>Last name<br><input name=\"lastName\"></p>"
                    + "<button type=\"submit\">Continue</button></form>");
        }
        if (html == null) send(x, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        else send(x, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    /** Text parts go into d, file parts into up. */
    void multipart(byte[] body, String ct) {
        d = new JsonObject();
        String b = "--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\""), file = Pattern.compile("filename=\"([^\"]*)\"");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(b))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
            Matcher n = name.matcher(head), f = file.matcher(head);
            if (!n.find()) continue;
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (f.find()) up.put(n.group(1), new AbstractMap.SimpleEntry<>(f.group(1), bytes));
            else d.addProperty(n.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    // ---- helpers ----

    String g(String k) {
        JsonElement e = d.get(k);
        return e == null || e.isJsonNull() ? "" : (e.isJsonPrimitive() ? e.getAsString() : e.toString()).trim();
    }

    static JsonElement j(Object o) {
        return o instanceof JsonElement ? (JsonElement) o : new JsonPrimitive(o == null ? "" : String.valueOf(o));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], j(kv[i + 1]));
        return o;
    }

    static JsonArray arr(List<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        for (JsonElement e : l) a.add(e);
        return a;
    }

    static JsonObject env(String st, String m, Object... kv) {
        JsonObject r = obj("apistatus", st, "message", m);
        for (int i = 0; i < kv.length; i += 2) r.add((String) kv[i], j(kv[i + 1]));
        return obj("apistatus", st, "message", m, "result", r);
    }

    static JsonObject ok(String m, Object... kv) {
        return env("success", m, kv);
    }

    static JsonObject ack(String m) {
        return ok(m, "resp_data", obj("message", m));
    }

    static JsonObject fail(String m) {
        return env("failed", m, "resp_data", arr(Collections.singletonList(obj("message", m))));
    }

    static JsonObject failObj(String m) {
        return env("failed", m, "resp_data", obj("message", m));
    }

    static double num(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    static int toInt(String s, int def) {
        return (int) num(s, def);
    }

    static String ext(String name) {
        int i = name.lastIndexOf('.');
        return i < 0 ? "" : name.substring(i + 1).toLowerCase(Locale.US);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static boolean in(String list, String v) {
        return list.isEmpty() || Arrays.asList(list.replaceAll("['\\s]", "").split(",")).contains(v);
    }

    static Rec byId(List<Rec> l, String id) {
        int i = toInt(id, 0);
        return i >= 1 && i <= l.size() && id.trim().equals(String.valueOf(i)) ? l.get(i - 1) : null;
    }

    Rec byEmail(String e) {
        for (Rec u : users) if (!e.isEmpty() && u.s("email").equalsIgnoreCase(e)) return u;
        return null;
    }

    /** New record with id, order and time, copying the named request fields. */
    Rec add(List<Rec> l, String keys) {
        Rec r = new Rec().set("id", "" + (l.size() + 1), "seq", "" + (++seq), "createdTime", now());
        for (String k : keys.split(" ")) r.put(k, g(k));
        l.add(r);
        return r;
    }

    static List<Rec> newest(List<Rec> l) {
        List<Rec> c = new ArrayList<>(l);
        c.sort((a, b) -> toInt(b.s("seq"), 0) - toInt(a.s("seq"), 0));
        return c;
    }

    String url(String rel) {
        return rel.isEmpty() ? "" : base + rel;
    }

    String img(Rec u) {
        return url(u == null || u.s("userImage").isEmpty() ? AVATAR : u.s("userImage"));
    }

    String store(String part) {
        Map.Entry<String, byte[]> f = up.get(part);
        if (f == null) return "";
        String e = ext(f.getKey()), n = "uploads/" + (files.size() + 1) + "." + (e.isEmpty() ? "bin" : e);
        files.put(n, f.getValue());
        return n;
    }

    Set<String> likers(String postId) {
        return likes.computeIfAbsent(postId, k -> new HashSet<>());
    }

    int filled(Rec p) {
        int n = 0;
        for (Rec o : orders) if (o.s("cuisinePostId").equals(p.s("id")) && o.s("orderStatus").matches("[NY]")) n += toInt(o.s("servingQty"), 0);
        return n;
    }

    /** Sum and count of the ratings uid received. */
    double[] rating(String uid) {
        double[] r = new double[2];
        for (Rec x : ratings) if (x.s("senderId").equals(uid)) {
            r[0] += num(x.s("rating"), 0);
            r[1]++;
        }
        return r;
    }

    long countFollows(String id, boolean followers) {
        return follows.stream().filter(f -> followers ? f.endsWith(">" + id) : f.startsWith(id + ">")).count();
    }

    static String dist(String lat, String lng, Rec p) {
        try {
            double a1 = Math.toRadians(Double.parseDouble(lat)), a2 = Math.toRadians(Double.parseDouble(p.s("latitude")));
            double dLon = Math.toRadians(Double.parseDouble(p.s("longitude")) - Double.parseDouble(lng));
            double h = Math.pow(Math.sin((a2 - a1) / 2), 2) + Math.cos(a1) * Math.cos(a2) * Math.pow(Math.sin(dLon / 2), 2);
            return String.format(Locale.US, "%.2f", 12742 * Math.asin(Math.sqrt(h)));
        } catch (Exception e) {
            return "";
        }
    }

    static boolean near(JsonObject post, String km) {
        double k = num(km, 0);
        String ds = post.get("distance").getAsString();
        return k <= 0 || !ds.isEmpty() && Double.parseDouble(ds) <= k;
    }

    JsonObject user(Rec u) {
        return obj("userId", u.s("id"), "firstName", u.s("firstName"), "lastName", u.s("lastName"), "email", u.s("email"),
                "sessToken", u.s("sessToken"), "mobileNo", u.s("mobileNo"), "userImage", img(u), "userCurrency", u.s("userCurrency"));
    }

    JsonObject session(Rec u, String m) {
        u.set("deviceToken", g("deviceToken"), "sessToken", UUID.randomUUID().toString().replace("-", ""));
        return ok(m, "resp_data", user(u));
    }

    static JsonArray parseArr(String s) {
        try {
            return new JsonParser().parse(s).getAsJsonArray();
        } catch (Exception e) {
            return new JsonArray();
        }
    }

    /** The shared post object P, seen by viewer from (lat, lng). */
    JsonObject post(Rec p, String viewer, String lat, String lng) {
        String id = p.s("id"), t = p.s("type"), m = p.s("mediaType");
        boolean image = m.matches("jpe?g|png"), video = !m.isEmpty() && !image;
        Rec o = byId(users, p.s("userId"));
        double[] r = rating(p.s("userId"));
        String rt = "" + (r[1] == 0 ? 0 : Math.round(r[0] / r[1]));
        int nLikes = likers(id).size(), left = toInt(p.s("totalServing"), 0) - filled(p);
        JsonObject j = obj("type", t, "id", id, "postId", id, "cuisinePostId", t.equals("cuisine") ? id : "",
                "recipePostId", t.equals("recipe") ? id : "", "demandPostId", t.equals("demand") ? id : "",
                "categoryId", p.s("postCatId"), "firstName", o.s("firstName"), "userImage", img(o), "userRating", rt, "rating_cnt", rt,
                "desc", p.s("foodDesc"), "mediaFile", url(p.s("mediaFile")), "mediaType", m,
                "thumbnail", video ? url(p.s("thumbnail")) : "", "itemImage", image ? url(p.s("mediaFile")) : "",
                "servingQty", p.s("totalServing"), "filledServing", t.equals("cuisine") ? filled(p) : 0,
                "balanceServing", t.equals("cuisine") ? "" + left : p.s("totalServing"), "price", p.s("rate"), "catType", p.s("catTypeName"),
                "ingredients", parseArr(p.s("ingredients")), "steps", parseArr(p.s("steps")), "distance", dist(lat, lng, p),
                "likes", nLikes, "likeCount", nLikes, "isLiked", likers(id).contains(viewer) ? "1" : "0", "postDate", p.s("createdTime"));
        for (String k : ("userId foodName chefNotes allergies foodType totalServing rate dishId dishName catTypeId catTypeName occasionId "
                + "occasionName levelId levelName preparationTime bakingTime restingTime deliveryDate latitude longitude createdTime").split(" ")) {
            j.addProperty(k, p.s(k));
        }
        return j;
    }

    /** Pages items by post_data page/perPage (all items when perPage is absent). */
    JsonObject page(String m, List<JsonObject> items) {
        int n = items.size(), per = toInt(g("perPage"), 0), pg = Math.max(1, toInt(g("page"), 1));
        if (per <= 0) per = Math.max(n, 1);
        List<JsonObject> slice = items.subList(Math.min(n, (pg - 1) * per), Math.min(n, pg * per));
        return ok(m, "total_rows", n, "total_pages", (n + per - 1) / per, "resp_data", arr(slice));
    }

    /** Answers an order or quote reply: Y accepts, C cancels; only while waiting. */
    JsonObject reply(Rec o) {
        String t = g("replyType");
        if (!o.s("orderStatus").equals("N")) return fail("Already answered");
        if (!t.matches("[YC]")) return fail("Invalid reply");
        o.put("orderStatus", t);
        return ack(t.equals("Y") ? "Order accepted" : "Order cancelled");
    }

    // ---- JSON calls ----

    JsonObject api(String code) {
        Rec u, v, p, q;
        List<JsonObject> out = new ArrayList<>();
        switch (code) {
            case "login_1_0":
                u = byEmail(g("email"));
                if (u == null || u.s("password").isEmpty() || !u.s("password").equals(g("password"))) return fail("Invalid email or password");
                return session(u, "Login successful");
            case "user_register_1_0":
                if (g("email").isEmpty() || g("password").isEmpty()) return fail("Email and password are required");
                if (byEmail(g("email")) != null) return fail("Email already registered");
                u = add(users, "email mobileNo firstName lastName password agree country userIp userLat userLong");
                u.put("userCurrency", CURRENCY);
                return session(u, "Registration successful");
            case "social_login_1_0":
                if (g("email").isEmpty()) return fail("Email is required");
                u = byEmail(g("email"));
                if (u == null) u = add(users, "email firstName lastName").set("userCurrency", CURRENCY);
                u.set("socialType", g("socialType"), "socialId", g("socialId"));
                return session(u, "Login successful");
            case "otp_verification_1_0":
                u = byId(users, g("userId"));
                if (u == null || u.s("otp").isEmpty() || !u.s("otp").equals(g("otp"))) return fail("Invalid OTP");
                u.set("verified", "1", "otp", "");
                return ack("OTP verified");
            case "resend_otp_1_0":
                u = byId(users, g("userId"));
                if (u == null) return fail("User not found");
                u.put("otp", String.format(Locale.US, "%04d", rnd.nextInt(10000)));
                return ack("OTP sent: " + u.s("otp"));
            case "forgot_password_1_0":
                u = byEmail(g("email"));
                if (u == null) return fail("Email not registered");
                u.put("resetRequested", now());
                return ack("Password reset instructions sent to " + u.s("email"));
            case "change_password_1_0":
                u = byId(users, g("userId"));
                if (u == null) return fail("User not found");
                if (!u.s("password").equals(g("currentPassword"))) return fail("Current password is wrong");
                if (g("newPassword").isEmpty() || !g("newPassword").equals(g("confirmPassword"))) return fail("New passwords do not match");
                u.put("password", g("newPassword"));
                return ack("Password changed successfully");
            case "mobile_verification_1_0":
                if (g("mobileNumber").isEmpty()) return fail("Mobile number is required");
                mobiles.add(g("mobileNumber"));
                return ack("Mobile number verified");
            case "current_posts_1_0":
            case "current_trending_1_0": {
                boolean feed = code.startsWith("current_posts");
                String s = g("filter_search_title").toLowerCase(Locale.ROOT);
                for (Rec x : newest(posts)) {
                    JsonObject jp = post(x, g("userId"), g("userLat"), g("userLong"));
                    if (!feed || in(g("post_type"), x.s("type")) && in(g("filter_cuisine"), x.s("catTypeId"))
                            && in(g("filter_dish_category"), x.s("dishId")) && in(g("filter_occasion"), x.s("occasionId"))
                            && in(g("filter_type"), x.s("foodType"))
                            && (x.s("foodName") + "\n" + x.s("foodDesc")).toLowerCase(Locale.ROOT).contains(s)) {
                        if (near(jp, g(feed ? "filter_proximity" : "proximity"))) out.add(jp);
                    }
                }
                if (!feed) out.sort((a, b) -> b.get("likes").getAsInt() - a.get("likes").getAsInt());
                return page(feed ? "Posts" : "Trending", out);
            }
            case "advertisement_search_1_0":
                return ok("Advertisements", "advertisements", arr(Arrays.asList(
                        obj("advertisementId", "1", "actionUrl", base + "about_us", "adFile", base + "uploads/ad1.png"),
                        obj("advertisementId", "2", "actionUrl", base + "faq", "adFile", base + "uploads/ad2.png"))));
            case "cuisine_post_likes_1_0":
            case "recipe_post_likes_1_0":
            case "demand_post_likes_1_0": {
                String t = code.substring(0, code.indexOf('_'));
                p = byId(posts, g(t + "PostId"));
                u = byId(users, g("likedUserId"));
                if (p == null || !p.s("type").equals(t) || u == null) return fail("Post or user not found");
                Set<String> s = likers(p.s("id"));
                boolean on = s.add(u.s("id"));
                if (!on) s.remove(u.s("id"));
                return ack(on ? "Liked" : "Unliked");
            }
            case "cuisine_post_order_1_0": {
                p = byId(posts, g("cuisinePostId"));
                u = byId(users, g("orderedUserId"));
                if (p == null || !p.s("type").equals("cuisine") || u == null) return fail("Post or user not found");
                if (u.s("id").equals(p.s("userId"))) return fail("You cannot order your own cuisine");
                int n = toInt(g("servingQty"), 0), left = toInt(p.s("totalServing"), 0) - filled(p);
                if (n < 1 || n > left) return fail("Only " + left + " portions left");
                add(orders, "cuisinePostId").set("postedUserId", p.s("userId"), "orderedUserId", u.s("id"), "servingQty", "" + n, "orderStatus", "N");
                return ack("Order placed");
            }
            case "current_demand_posts_1_0":
            case "myprofile_cuisine_post_view_1_0": {
                String cat = code.startsWith("current") ? "3" : g("postCatId");
                for (Rec x : newest(posts)) {
                    if (x.s("postCatId").equals(cat) && x.s("userId").equals(g("userId"))) out.add(post(x, g("senderId"), g("userLat"), g("userLong")));
                }
                return page("Posts", out);
            }
            case "demand_post_order_1_0":
                p = byId(posts, g("demandPostId"));
                u = byId(users, g("orderedUserId"));
                if (p == null || !p.s("type").equals("demand") || u == null) return fail("Request or user not found");
                if (u.s("id").equals(p.s("userId"))) return fail("You cannot quote on your own request");
                if (g("budget").isEmpty()) return fail("Please enter a budget");
                add(quotes, "demandPostId budget desc").set("postedUserId", p.s("userId"), "orderedUserId", u.s("id"), "orderStatus", "N");
                return ack("Quote submitted");
            case "demand_post_list_1_0":
                p = byId(posts, g("demandPostId"));
                if (p == null || !p.s("type").equals("demand")) return fail("Request not found");
                for (Rec x : quotes) {
                    if (!x.s("demandPostId").equals(p.s("id"))) continue;
                    u = byId(users, x.s("orderedUserId"));
                    out.add(obj("demandOrderId", x.s("id"), "demandPostId", p.s("id"), "orderedUserId", u.s("id"), "firstName", u.s("firstName"),
                            "userImage", img(u), "budget", x.s("budget"), "desc", x.s("desc"), "orderStatus", x.s("orderStatus"), "createdTime", x.s("createdTime")));
                }
                return ok("Quotes", "resp_data", obj("reply", arr(out)));
            case "demand_post_order_reply_1_0":
                q = byId(quotes, g("demandOrderId"));
                p = q == null ? null : byId(posts, q.s("demandPostId"));
                if (p == null || !p.s("id").equals(g("demandPostId")) || !p.s("userId").equals(g("postedUserId"))) return fail("Quote not found");
                return reply(q);
            case "cuisine_post_order_reply_1_0":
                q = byId(orders, g("cuisineOrderId"));
                p = q == null ? null : byId(posts, q.s("cuisinePostId"));
                if (p == null || !p.s("id").equals(g("cuisinePostId")) || !p.s("userId").equals(g("postedUserId"))) return fail("Order not found");
                return reply(q);
            case "myprofile_order_received_1_0":
            case "myprofile_order_placed_1_0": {
                boolean received = code.contains("received");
                String me = g("userId");
                List<Rec> all = new ArrayList<>(orders);
                all.addAll(quotes);
                Map<String, JsonArray> kids = new LinkedHashMap<>();
                for (Rec c : newest(all)) {
                    boolean cu = c.containsKey("cuisinePostId");
                    p = byId(posts, c.s(cu ? "cuisinePostId" : "demandPostId"));
                    boolean mine = cu == received ? p.s("userId").equals(me) : c.s("orderedUserId").equals(me);
                    if (!mine) continue;
                    u = byId(users, c.s("orderedUserId"));
                    if (received) {
                        JsonObject k = obj(cu ? "cuisineOrderId" : "demandOrderId", c.s("id"), cu ? "cuisinePostId" : "demandPostId", p.s("id"),
                                "userId", u.s("id"), "servingQty", c.s("servingQty"), "budget", c.s("budget"), "desc", c.s("desc"),
                                "orderStatus", c.s("orderStatus"), "createdTime", c.s("createdTime"), "firstName", u.s("firstName"), "userImage", img(u));
                        kids.computeIfAbsent(p.s("id"), i -> new JsonArray()).add(k);
                    } else {
                        v = cu ? byId(users, p.s("userId")) : u;
                        out.add(obj("type", p.s("type"), "orderId", c.s("id"), "postId", p.s("id"), "foodName", p.s("foodName"),
                                "desc", cu || c.s("desc").isEmpty() ? p.s("foodDesc") : c.s("desc"), "servingQty", cu ? c.s("servingQty") : p.s("totalServing"),
                                "deliveryDate", p.s("deliveryDate"), "createdTime", c.s("createdTime"), "orderStatus", c.s("orderStatus"),
                                "userId", p.s("userId"), "postedUserId", p.s("userId"), "orderUserId", u.s("id"),
                                "firstName", v.s("firstName"), "userImage", img(v), "budget", c.s("budget")));
                    }
                }
                for (Map.Entry<String, JsonArray> e : kids.entrySet()) {
                    p = byId(posts, e.getKey());
                    JsonObject jp = post(p, me, "", "");
                    jp.addProperty("postUserId", p.s("userId"));
                    jp.add("recivedOrders", e.getValue());
                    out.add(jp);
                }
                return page("Orders", out);
            }
            case "myprofile_1_0": {
                u = byId(users, g("userId"));
                if (u == null) return fail("User not found");
                String id = u.s("id");
                double[] r = rating(id);
                int n = 0;
                for (Rec x : posts) if (x.s("userId").equals(id)) n++;
                return ok("Profile", "getUserDetails", obj("firstName", u.s("firstName"), "postCount", n,
                        "followers", countFollows(id, true), "followings", countFollows(id, false),
                        "userRatings", r[1] == 0 ? "0" : String.format(Locale.US, "%.1f", r[0] / r[1]), "reviews", (int) r[1],
                        "userImage", img(u), "isFollowing", follows.contains(g("senderId") + ">" + id) ? "1" : "0"));
            }
            case "myprofile_follower_1_0": {
                u = byId(users, g("userId"));
                v = byId(users, g("followingUserId"));
                if (u == null || v == null || u == v) return fail("User not found");
                String f = v.s("id") + ">" + u.s("id");
                boolean on = follows.add(f);
                if (!on) follows.remove(f);
                return ok(on ? "Following" : "Unfollowed", "followers", countFollows(u.s("id"), true),
                        "followings", countFollows(u.s("id"), false), "isFollowing", on ? "1" : "0");
            }
            case "chat_list_1_0": {
                String me = g("senderId");
                if (byId(users, me) == null) return failObj("User not found");
                Map<String, Rec> last = new LinkedHashMap<>();
                for (Rec c : newest(chats)) {
                    if (c.s("senderId").equals(me)) last.putIfAbsent(c.s("receiverId"), c);
                    else if (c.s("receiverId").equals(me)) last.putIfAbsent(c.s("senderId"), c);
                }
                for (Map.Entry<String, Rec> e : last.entrySet()) {
                    u = byId(users, e.getKey());
                    out.add(obj("senderId", me, "receiverId", e.getKey(), "firstName", u.s("firstName"), "lastmsg", e.getValue().s("msg"),
                            "userImage", img(u), "dateTime", e.getValue().s("createdTime")));
                }
                return ok("Chats", "resp_data", arr(out));
            }
            case "chat_history_1_0": {
                String a = g("senderId"), b = g("receiverId");
                if (byId(users, a) == null || byId(users, b) == null) return fail("User not found");
                for (Rec c : chats) {
                    if (c.s("senderId").equals(a) && c.s("receiverId").equals(b) || c.s("senderId").equals(b) && c.s("receiverId").equals(a)) {
                        out.add(obj("id", c.s("id"), "senderId", c.s("senderId"), "receiverId", c.s("receiverId"), "chatFor", c.s("chatFor"),
                                "createdTime", c.s("createdTime"), "msg", c.s("msg")));
                    }
                }
                return ok("Messages", "resp_data", arr(out));
            }
            case "chat_entry_1_0":
                if (byId(users, g("senderId")) == null || byId(users, g("receiverId")) == null) return failObj("User not found");
                if (g("msg").isEmpty()) return failObj("Message is empty");
                add(chats, "senderId receiverId postId chatFor msg");
                return ack("Message sent");
            case "menu_notification_1_0":
                if (byId(users, g("userId")) == null) return fail("User not found");
                settings.put(g("userId"), new Rec().set("enableAll", g("enableAll"), "socialNotifications", g("socialNotifications"),
                        "cuisine", g("cuisine"), "recipes", g("recipes"), "demand", g("demand")));
                return ack("Notification settings saved");
            case "feedback_entry_1_0":
                if (byId(users, g("userId")) == null || g("feedback").isEmpty()) return fail("Please enter your feedback");
                add(feedback, "userId feedback");
                return ack("Thank you for your feedback");
            default:
                for (String[] l : LOOKUPS) {
                    if (!l[0].equals(code)) continue;
                    for (int i = 3; i < l.length; i++) {
                        if (l[i].toLowerCase(Locale.ROOT).contains(g("keyword").toLowerCase(Locale.ROOT))) out.add(obj(l[1], i - 2, l[2], l[i]));
                    }
                    return ok("List", "resp_data", arr(out));
                }
                return fail("Unknown apiCode " + code);
        }
    }

    // ---- multipart calls ----

    JsonObject form(String name) {
        Rec u = byId(users, g("userId"));
        switch (name) {
            case "cuisine_post_submit_1_0": {
                String cat = g("postCatId");
                if (u == null) return fail("User not found");
                if (g("foodName").isEmpty()) return fail("Please enter the food name");
                if (!cat.matches("[123]")) return fail("Unknown post category");
                if (cat.equals("1") && toInt(g("totalServing"), 0) < 1) return fail("Please enter the portions");
                Rec p = add(posts, "userId postCatId postCatName foodName foodDesc totalServing rate dishId dishName catTypeId catTypeName occasionId "
                        + "occasionName chefNotes allergies levelId levelName preparationTime bakingTime restingTime ingredients steps latitude longitude foodType");
                String dd = g("deliveryDate");
                p.set("type", TYPES[Integer.parseInt(cat)], "deliveryDate", dd.length() > 10 ? dd.substring(0, 10) : dd,
                        "mediaFile", store("mediaFile"), "thumbnail", store("thumbnail"));
                p.put("mediaType", ext(p.s("mediaFile")));
                return ok("Your " + TYPES[Integer.parseInt(cat)] + " post is live", "postId", p.s("id"));
            }
            case "myprofile_update_1_0": {
                if (u == null) return fail("User not found");
                Rec o = byEmail(g("email"));
                if (o != null && o != u) return fail("Email already used by another account");
                for (String k : "firstName lastName mobileNo email".split(" ")) if (!g(k).isEmpty()) u.put(k, g(k));
                if (up.containsKey("userImage")) u.put("userImage", store("userImage"));
                return ok("Profile updated", "mobileNo", u.s("mobileNo"), "email", u.s("email"), "firstName", u.s("firstName"),
                        "lastName", u.s("lastName"), "userImage", img(u));
            }
            case "myprofile_ratings_1_0": {
                Rec v = byId(users, g("senderId"));
                double r = num(g("rating"), -1);
                if (u == null || v == null || u == v || r < 0 || r > 5) return fail("Invalid rating");
                add(ratings, "userId senderId rating reviews");
                return ok("Rating submitted");
            }
            default:
                return null;
        }
    }
}
