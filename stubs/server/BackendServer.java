// Stand-in for the app's backend, which can't be had: a small in-memory HTTP server answering the app's calls.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes by request path only (the app's many hosts are all rewritten to this one), and answers every call with
 * HTTP 200 and {code, message, data}: code 200 = ok, 0 = business error (the app toasts message), -1 = not logged in.
 * Every scalar inside data goes out as a JSON string, because the app re-serialises bodies through Gson's Object
 * adapter, which would turn bare numbers into "5.0" in String fields.
 */
public class BackendServer {

    /** A route handler: reads the request, returns the reply envelope (see ok), or throws Fail. */
    interface Route {
        Map<String, Object> handle(Req q);
    }

    /** A reply with a non-200 code. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Query and form fields together (form wins), and the request headers the routes use. */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        String headerkey;
        String token;

        String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        /** An id as the app may send it: "12", "12.0" or "1.2E1" all give "12". */
        String id(String name) {
            String v = get(name);
            try {
                double d = Double.parseDouble(v);
                if (d == Math.rint(d) && !Double.isInfinite(d)) return Long.toString((long) d);
            } catch (NumberFormatException ignored) {
            }
            return v;
        }

        /** A coordinate, or null when the app sent "null", nothing or no number. */
        Double coord(String name) {
            try {
                return Double.valueOf(get(name));
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }

    static class User {
        String id, phone, password = "", name, logo = "", imUid, imToken, introduction = "";
        int isMerchant, level = 1, score;
        BigDecimal balance = BigDecimal.ZERO;                          // the wallet
        final List<Map<String, Object>> wallet = new ArrayList<>();    // its records: id, type, datetime, money
    }

    /** A deposit order on a post: paid (1), delivered (2), received (3), reviewed (4). */
    static class Order {
        String id, postId, buyerId, sellerId, earnestId, earnest, comment = "", commentAt = "";
        int status;
    }

    /** A post as release sent it (every field kept), with its author and view count. */
    static class Post {
        String id, userId;
        Map<String, String> f;
        int views;

        String province() {
            return f.getOrDefault("start_province", "").isEmpty() ? f.getOrDefault("end_province", "") : f.get("start_province");
        }

        String city() {
            return f.getOrDefault("start_city", "").isEmpty() ? f.getOrDefault("end_city", "") : f.get("start_city");
        }
    }

    static class Sms {
        final String phone, code;

        Sms(String phone, String code) {
            this.phone = phone;
            this.code = code;
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;

    // the store
    private final Map<String, User> users = new LinkedHashMap<>();     // id → user
    private final Map<String, String> tokens = new HashMap<>();        // X-Token → user id
    private final Map<String, Sms> smsByToken = new HashMap<>();       // smsCodeToken → phone and code
    private final Map<String, String> lastSms = new HashMap<>();       // phone → last code sent
    private final List<String[]> concerns = new ArrayList<>();         // {follower id, followed id}
    private final List<Post> posts = new ArrayList<>();                // oldest first
    private final List<Order> orders = new ArrayList<>();              // oldest first
    private int nextUserId = 1, nextPostId = 1;

    private BackendServer() {
        try (InputStream in = BackendServer.class.getResourceAsStream("/server/seed.json")) {
            seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException("no /server/seed.json", e);
        }
        routes.put("api/sendSms", this::sendSms);
        routes.put("api/login", this::login);
        routes.put("Index/Api/register", this::register);
        routes.put("api/getUserInfo", this::getUserInfo);
        routes.put("api/getAreaList", this::getAreaList);
        routes.put("api/im/getGroupInfo", this::getGroupInfo);
        routes.put("api/im/getGroupMember", this::getGroupMember);
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(o.get("phone").getAsString());
            u.name = o.get("name").getAsString();
            u.logo = o.get("logo").getAsString();
        }
        routes.put("api/index", this::index);
        routes.put("api/getProductList", this::getProductList);
        routes.put("api/product/search", this::productsearch);
        routes.put("api/user/search", this::usersearch);
        routes.put("api/getSupplyAndDemandType", this::getSupplyAndDemandType);
        routes.put("api/productFilter", this::productFilter);
        routes.put("api/getHotMerchantList", this::getHotMerchantList);
        routes.put("api/product/release", this::release);
    }

    public static BackendServer start(int port) {
        BackendServer s = new BackendServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("can't bind 127.0.0.1:" + port, e);
        }
        s.http.createContext("/", s::exchange);
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** A test's own top-up of a user's wallet (the app raises a balance only by a paid top-up). */
    public synchronized void addBalance(String phone, String money) {
        userByPhone(phone).balance = userByPhone(phone).balance.add(new BigDecimal(money));
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println(s.baseUrl());
    }

    // ---------------------------------------------------------------- routes

    /** sendSms, and sendSms2 (same path, sent when logged in, with X-Token). */
    private Map<String, Object> sendSms(Req q) {
        if ("sendSms2".equals(q.headerkey)) auth(q);
        String phone = q.get("phone");
        if (phone.isEmpty()) throw new Fail(0, "请输入手机号");
        if (!phone.matches("1[1-9][0-9]{9}")) throw new Fail(0, "手机号格式不正确");
        String code = String.valueOf(100000 + random.nextInt(900000));
        String smsToken = newToken();
        smsByToken.put(smsToken, new Sms(phone, code));
        lastSms.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return ok("验证码发送成功", map("token", smsToken));
    }

    /** Phone + SMS code; a phone seen for the first time becomes a user. */
    private Map<String, Object> login(Req q) {
        String phone = q.get("phone");
        if (phone.isEmpty()) throw new Fail(0, "请输入手机号");
        checkSms(phone, q.get("smsCodeToken"), q.get("smsCode"));
        User u = userByPhone(phone);
        if (u == null) u = newUser(phone);
        String token = newToken();
        tokens.put(token, u.id);
        Map<String, Object> r = ok("登录成功", map("token", token, "uid", u.id));
        r.put("name", u.name);
        r.put("imId", u.imUid);
        r.put("imToken", u.imToken);
        r.put("sign", u.introduction);
        r.put("headerUrl", u.logo);
        return r;
    }

    /** The registration screens send no SMS, so code is taken as typed; the password is kept. */
    private Map<String, Object> register(Req q) {
        String phone = q.get("phone");
        String password = q.params.getOrDefault("password", "");
        if (phone.isEmpty()) throw new Fail(0, "请输入手机号");
        if (password.isEmpty()) throw new Fail(0, "请设置密码");
        if (!password.equals(q.params.getOrDefault("re_password", ""))) throw new Fail(0, "两次输入的密码不一致");
        if (userByPhone(phone) != null) throw new Fail(0, "该手机号已注册");
        newUser(phone).password = password;
        return ok("注册成功", map());
    }

    private Map<String, Object> getUserInfo(Req q) {
        User u = auth(q);
        if (q.params.containsKey("im_id")) return getUserInfoIm(q);
        int concernNum = 0, beConcernNum = 0;
        for (String[] c : concerns) {
            if (c[0].equals(u.id)) concernNum++;
            if (c[1].equals(u.id)) beConcernNum++;
        }
        return ok("获取成功", map("id", u.id, "name", u.name, "logo", u.logo, "is_merchant", u.isMerchant,
                "im_uid", u.imUid, "im_token", u.imToken, "business_introduction", u.introduction,
                "concernNum", concernNum, "beConcernNum", beConcernNum, "level", u.level, "score", u.score,
                "about", seed.get("about_url"), "business", seed.get("business_url")));
    }

    /** getUserInfoIm (getUserInfo with im_id): the name and avatar of the user of that IM id. */
    private Map<String, Object> getUserInfoIm(Req q) {
        User u = null;
        for (User x : users.values()) if (x.imUid.equals(q.get("im_id"))) u = x;
        if (u == null) throw new Fail(0, "用户不存在");
        return ok("获取成功", map("id", u.id, "name", u.name, "logo", u.logo, "im_uid", u.imUid,
                "is_merchant", u.isMerchant, "business_introduction", u.introduction));
    }

    private Map<String, Object> getGroupInfo(Req q) {
        auth(q);
        JsonObject g = group(q.id("group_id"));
        return ok("获取成功", map("id", g.get("id"), "name", g.get("name"), "logo", g.get("logo")));
    }

    /** One page (page from 1, pageCount a page) of a group's members, in the order the seed names them. */
    private Map<String, Object> getGroupMember(Req q) {
        auth(q);
        JsonArray phones = group(q.id("group_id")).getAsJsonArray("members");
        int page = Math.max(1, Integer.parseInt(q.id("page").isEmpty() ? "1" : q.id("page")));
        int pageCount = Math.max(1, Integer.parseInt(q.id("pageCount").isEmpty() ? "30" : q.id("pageCount")));
        List<Object> members = new ArrayList<>();
        for (int i = (page - 1) * pageCount; i < Math.min(phones.size(), page * pageCount); i++) {
            User u = userByPhone(phones.get(i).getAsString());
            members.add(map("uid", u.id, "im_uid", u.imUid, "name", u.name, "logo", u.logo));
        }
        return ok("获取成功", map("haveNextPage", page * pageCount < phones.size() ? 1 : 0, "group_member", members));
    }

    /** getAreaList and getAreaList1 (?from=zhaoshang): the province → city → county tree. */
    private Map<String, Object> getAreaList(Req q) {
        return ok("获取成功", seed.get("areas"));
    }

    /** A post of the user: every field as sent; identity_id 1..4 and a text are needed. */
    private Map<String, Object> release(Req q) {
        User u = auth(q);
        if (!seed.getAsJsonObject("identities").has(q.id("identity_id"))) throw new Fail(0, "请选择发布类型");
        if (q.get("title").isEmpty() && q.get("desc").isEmpty()) throw new Fail(0, "请填写描述");
        Post p = new Post();
        p.id = String.valueOf(nextPostId++);
        p.userId = u.id;
        p.f = new HashMap<>(q.params);
        p.f.put("identity_id", q.id("identity_id"));
        for (String k : new String[] {"images", "video", "video_img"}) p.f.put(k, objectUrls(q.get(k)));
        posts.add(p);
        return ok("发布成功", map());
    }

    /** The home page of a city: banners, its exposure (views of its posts), its merchants and the ten busiest. */
    private Map<String, Object> index(Req q) {
        auth(q);
        List<Post> inCity = new ArrayList<>();
        int views = 0;
        for (Post p : posts) {
            if (matches(q, "city", p.city())) {
                inCity.add(p);
                views += p.views;
            }
        }
        List<User> merchants = merchants(inCity);
        List<Object> hot = new ArrayList<>();
        for (User m : merchants.subList(0, Math.min(10, merchants.size()))) {
            hot.add(map("business_id", m.id, "name", m.name, "logo", m.logo));
        }
        return ok("获取成功", map("banner", seed.get("banners"), "merchant_ad", seed.get("merchant_ads"),
                "exposure_num", views, "merchant_num", merchants.size(), "hot_business", hot));
    }

    /** sceneValue 1 (行业圈): newest posts first; 2 (优选): most viewed first. */
    private Map<String, Object> getProductList(Req q) {
        auth(q);
        List<Post> list = newestFirst(posts);
        if ("2".equals(q.id("sceneValue"))) list.sort((a, b) -> b.views - a.views);
        return ok("获取成功", page(q, list, "productList"));
    }

    /** Posts of one identity whose title or text holds the word. */
    private Map<String, Object> productsearch(Req q) {
        auth(q);
        List<Post> found = new ArrayList<>();
        for (Post p : newestFirst(posts)) {
            if (p.f.get("identity_id").equals(q.id("identity_id"))
                    && (p.f.getOrDefault("title", "").contains(q.get("word")) || p.f.getOrDefault("desc", "").contains(q.get("word")))) {
                found.add(p);
            }
        }
        return ok("获取成功", page(q, found, "productList"));
    }

    /** Merchants whose name holds the word. */
    private Map<String, Object> usersearch(Req q) {
        auth(q);
        List<Object> found = new ArrayList<>();
        for (User m : merchants(posts)) {
            if (m.name.contains(q.get("word"))) found.add(merchantItem(m));
        }
        return ok("获取成功", page(q, found, "userList"));
    }

    /** The category tree of one identity (type). */
    private Map<String, Object> getSupplyAndDemandType(Req q) {
        auth(q);
        JsonElement types = seed.getAsJsonObject("supplyAndDemandTypes").get(q.id("type"));
        return ok("获取成功", types == null ? new JsonArray() : types);
    }

    /**
     * Posts of one identity, narrowed by province, city and category ids where given ("", "0", "null" and 全部 leave a
     * filter off); sort 0 = default and 2 = newest first, 1 = most viewed first, 3 = nearest (no place is sent: newest).
     */
    private Map<String, Object> productFilter(Req q) {
        auth(q);
        List<Post> found = new ArrayList<>();
        for (Post p : newestFirst(posts)) {
            if (p.f.get("identity_id").equals(q.id("identity_id")) && matches(q, "province", p.province())
                    && matches(q, "city", p.city()) && matches(q, "one_type_id", p.f.getOrDefault("type_id", ""))
                    && matches(q, "two_type_id", p.f.getOrDefault("two_type_id", ""))) {
                found.add(p);
            }
        }
        if ("1".equals(q.id("sort"))) found.sort((a, b) -> b.views - a.views);
        return ok("获取成功", page(q, found, "productList"));
    }

    /** The merchants with posts in the city (anywhere when none is given), busiest first, grouped by their city. */
    private Map<String, Object> getHotMerchantList(Req q) {
        auth(q);
        List<Post> inCity = new ArrayList<>();
        for (Post p : posts) if (matches(q, "city", p.city())) inCity.add(p);
        List<User> merchants = merchants(inCity);
        Map<String, Object> one = page(q, merchants, "list");
        Map<String, List<Object>> byCity = new LinkedHashMap<>();
        for (Object m : (List<?>) one.get("list")) {
            String city = newestFirst(postsOf(inCity, ((User) m).id)).get(0).city();
            byCity.computeIfAbsent(city, k -> new ArrayList<>()).add(merchantItem((User) m));
        }
        List<Object> groups = new ArrayList<>();
        byCity.forEach((city, children) -> groups.add(map("name", city, "children", children)));
        return ok("获取成功", groups);
    }

    // ---------------------------------------------------------------- publishing, OSS and merchant join

    /** The buckets of this stand-in acting as Aliyun OSS, by the type sts is asked for. */
    private static final Map<String, String> BUCKETS = Map.of("img", "shayunimg", "video", "shayunvideo");
    private final Map<String, String> stsTokens = new HashMap<>();             // securityToken → its bucket
    private final Map<String, byte[]> objects = new HashMap<>();               // "<bucket>/<key>" → content
    private final Map<String, Map<String, Object>> joins = new HashMap<>();    // user id → merchant join as sent

    {   // this block's routes
        routes.put("api/product/getTag", this::getTag);
        routes.put("api/product/getTransportCondition", this::getTransportCondition);
        routes.put("sts/sts.php", this::sts);
        routes.put("api/getBusinessList", this::getBusinessList);
        routes.put("api/merchant/join", this::merchantjoin);
        routes.put("api/getJoinInfo", this::getJoinInfo);
    }

    /** The fields of the newest post, as kept (uploaded keys turned into URLs). */
    public synchronized Map<String, String> lastPost() {
        return new HashMap<>(posts.get(posts.size() - 1).f);
    }

    /** The tags a post can carry, per identity ("1".."4"). */
    private Map<String, Object> getTag(Req q) {
        auth(q);
        return ok("获取成功", seed.get("tags"));
    }

    /** Goods types and truck types of logistics posts. */
    private Map<String, Object> getTransportCondition(Req q) {
        auth(q);
        return ok("获取成功", seed.get("transportConditions"));
    }

    private Map<String, Object> getBusinessList(Req q) {
        auth(q);
        return ok("获取成功", seed.get("businesses"));
    }

    /** sts (type=img) and sts2 (type=video): a security token for one bucket here, with this server as the OSS endpoint. */
    private Map<String, Object> sts(Req q) {
        auth(q);
        String bucket = BUCKETS.get(q.get("type"));
        if (bucket == null) throw new Fail(0, "不支持的上传类型");
        String token = newToken();
        stsTokens.put(token, bucket);
        return ok("获取成功", map("accessKeyId", "STS." + newToken(), "accessKeySecret", newToken(), "securityToken", token,
                "endpoint", "http://localhost:" + http.getAddress().getPort(), "bucket", bucket));
    }

    /** A merchant application; the user becomes a merchant and getJoinInfo gives it back. */
    private Map<String, Object> merchantjoin(Req q) {
        User u = auth(q);
        JsonObject business = null;
        for (JsonElement b : seed.getAsJsonArray("businesses")) {
            if (b.getAsJsonObject().get("id").getAsString().equals(q.id("business_id"))) business = b.getAsJsonObject();
        }
        if (q.get("name").isEmpty()) throw new Fail(0, "请输入会员名称");
        if (q.get("province").isEmpty() || q.get("city").isEmpty()) throw new Fail(0, "请选择会员地区");
        if (business == null) throw new Fail(0, "请选择行业类型");
        if (!q.id("identity_id").matches("[1-4]")) throw new Fail(0, "请选择会员身份");
        if (q.get("contact_way").isEmpty()) throw new Fail(0, "请输入联系电话");
        if (q.get("logo").isEmpty() || q.get("im_qrcode").isEmpty()) throw new Fail(0, "请上传商家logo和客服微信二维码");
        Map<String, Object> join = new LinkedHashMap<>();
        for (String k : new String[] {"name", "province", "city", "coun", "address", "contact_way", "business_introduction", "lng", "lat"}) {
            join.put(k, q.get(k));
        }
        List<String> images = new ArrayList<>();
        for (String s : q.get("images").split(",")) if (!s.isEmpty()) images.add(objectUrl(s));
        join.putAll(map("identity_id", q.id("identity_id"), "business_id", q.id("business_id"), "business_name",
                business.get("name"), "logo", objectUrl(q.get("logo")), "im_qrcode", objectUrl(q.get("im_qrcode")), "images", images));
        joins.put(u.id, join);
        u.isMerchant = 1;
        return ok("入驻申请提交成功", map());
    }

    private Map<String, Object> getJoinInfo(Req q) {
        Map<String, Object> join = joins.get(auth(q).id);
        if (join == null) throw new Fail(0, "您还未申请入驻");
        return ok("获取成功", join);
    }

    /**
     * OSS PutObject and GetObject. The SDK puts to the endpoint sts names (localhost, neither an OSS host nor an IP:
     * there it sends no bucket in the URL) at /<key>, with the security token of the bucket; the put is answered with
     * the ETag and x-oss-request-id headers the SDK reads. Objects are served back at /<bucket>/<key>.
     */
    private boolean ossObject(HttpExchange ex, String path) throws IOException {
        String token = ex.getRequestHeaders().getFirst("x-oss-security-token"), requestId = newToken(), error = null;
        boolean put = "PUT".equals(ex.getRequestMethod()) && token != null;
        if (!put && !BUCKETS.containsValue(path.replaceAll("/.*", ""))) return false;
        String name = ex.getRequestURI().getPath().substring(1), bucket = stsTokens.get(token);
        byte[] body = objects.get(name);
        if (put) {
            body = ex.getRequestBody().readAllBytes();
            if (bucket != null) {
                objects.put(bucket + "/" + name, body);
                ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                body = new byte[0];
            } else {
                error = "InvalidSecurityToken";
            }
        } else if (body == null) {
            error = "NoSuchKey";
        } else {
            ex.getResponseHeaders().set("Content-Type", String.valueOf(URLConnection.guessContentTypeFromName(name)));
        }
        if (error != null) {
            body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + error + "</Code><Message>" + error
                    + "</Message><RequestId>" + requestId + "</RequestId><HostId>localhost</HostId></Error>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/xml");
        }
        ex.getResponseHeaders().set("x-oss-request-id", requestId);
        ex.sendResponseHeaders(error == null ? 200 : put ? 403 : 404, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        return true;
    }

    /** "<bucket>-<key>", as OosTools reports an upload, becomes the object's URL here; anything else stays as it is. */
    private String objectUrl(String s) {
        int dash = s.indexOf('-');
        if (dash < 0 || !BUCKETS.containsValue(s.substring(0, dash))) return s;
        return baseUrl() + s.substring(0, dash) + "/" + URLEncoder.encode(s.substring(dash + 1), StandardCharsets.UTF_8).replace("+", "%20");
    }

    /** objectUrl of each entry of a list "a,b," (kept in that form). */
    private String objectUrls(String list) {
        StringBuilder urls = new StringBuilder();
        for (String s : list.split(",")) if (!s.isEmpty()) urls.append(objectUrl(s)).append(',');
        return list.endsWith(",") || urls.length() == 0 ? urls.toString() : urls.substring(0, urls.length() - 1);
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) s.append(String.format("%02X", b));
            return s.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- store helpers

    /** A filter of the request: off when not given, "0", "null" or 全部; "全北京市" (all of) matches 北京市. */
    private static boolean matches(Req q, String name, String value) {
        String want = q.id(name);
        return want.isEmpty() || want.equals("0") || want.equals("null") || want.equals("全部") || want.equals(value)
                || want.equals("全" + value);
    }

    private static List<Post> newestFirst(List<Post> list) {
        List<Post> copy = new ArrayList<>(list);
        java.util.Collections.reverse(copy);
        return copy;
    }

    private static List<Post> postsOf(List<Post> list, String userId) {
        List<Post> mine = new ArrayList<>();
        for (Post p : list) if (p.userId.equals(userId)) mine.add(p);
        return mine;
    }

    /** The authors of the posts, the one with the most posts first. */
    private List<User> merchants(List<Post> of) {
        Map<String, Integer> count = new LinkedHashMap<>();
        for (Post p : newestFirst(of)) count.merge(p.userId, 1, Integer::sum);
        List<User> list = new ArrayList<>();
        for (String id : count.keySet()) list.add(users.get(id));
        list.sort((a, b) -> count.get(b.id) - count.get(a.id));
        return list;
    }

    /** A merchant in a list: reached at the contact of the latest post. */
    private Map<String, Object> merchantItem(User m) {
        String contact = newestFirst(postsOf(posts, m.id)).get(0).f.getOrDefault("contact_way", "");
        return map("id", m.id, "business_id", m.id, "name", m.name, "logo", m.logo,
                "business_introduction", m.introduction, "contact_way", contact.isEmpty() ? m.phone : contact);
    }

    /** One page (page from 1; its size as count, pageSize or pageCount) of the list under key, with haveNextPage. */
    private Map<String, Object> page(Req q, List<?> all, String key) {
        int page = Math.max(1, parseInt(q.id("page"), 1));
        int size = parseInt(q.id("count"), parseInt(q.id("pageSize"), parseInt(q.id("pageCount"), 15)));
        List<Object> items = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            Object x = all.get(i);
            items.add(x instanceof Post ? productItem((Post) x) : x);
        }
        return map("haveNextPage", all.size() > page * size ? 1 : 0, key, items);
    }

    private Map<String, Object> productItem(Post p) {
        User u = users.get(p.userId);
        String images = p.f.getOrDefault("images", "");
        return map("id", p.id, "identity", seed.getAsJsonObject("identities").get(p.f.get("identity_id")).getAsString(),
                "title", p.f.getOrDefault("title", ""), "images", images.split(",")[0],
                "video_img", p.f.getOrDefault("video_img", ""), "image_w", p.f.getOrDefault("image_w", ""),
                "image_h", p.f.getOrDefault("image_h", ""), "merchant_name", u.name, "merchant_logo", u.logo);
    }

    private static int parseInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private User auth(Req q) {
        User u = q.token == null ? null : users.get(tokens.get(q.token));
        if (u == null) throw new Fail(-1, "请先登录");
        return u;
    }

    /** An SMS code is good once, for the phone it was sent to. */
    private void checkSms(String phone, String smsToken, String code) {
        Sms sms = smsByToken.get(smsToken);
        if (sms == null) throw new Fail(0, "请先获取验证码");
        if (!sms.phone.equals(phone) || !sms.code.equals(code)) throw new Fail(0, "验证码错误");
        smsByToken.remove(smsToken);
    }

    private JsonObject group(String id) {
        for (JsonElement g : seed.getAsJsonArray("groups")) {
            if (g.getAsJsonObject().get("id").getAsString().equals(id)) return g.getAsJsonObject();
        }
        throw new Fail(0, "群组不存在");
    }

    private User userByPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    private User newUser(String phone) {
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.phone = phone;
        u.name = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.imUid = "im" + u.id;
        u.imToken = u.imUid + ":" + newToken(); // the IM stand-in reads the IM id off the token
        users.put(u.id, u);
        return u;
    }

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    // ---------------------------------------------------------------- wire

    static Map<String, Object> ok(String message, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", 200);
        r.put("message", message);
        r.put("data", data);
        return r;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private synchronized void exchange(HttpExchange ex) throws IOException {
        Map<String, Object> reply;
        String path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
        try {
            if (ossObject(ex, path)) return;
            Req q = new Req();
            parse(ex.getRequestURI().getRawQuery(), q.params);
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), q.params);
            q.headerkey = ex.getRequestHeaders().getFirst("headerkey");
            q.token = ex.getRequestHeaders().getFirst("X-Token");
            if (path.startsWith("web/information/") && path.endsWith(".html")) {
                webPage(ex, path.substring(16, path.length() - 5));
                return;
            }
            Route route = routes.get(path);
            if (route == null) throw new Fail(0, "接口未实现: " + path);
            reply = route.handle(q);
        } catch (Fail f) {
            reply = map("code", f.code, "message", f.getMessage(), "data", map());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = map("code", 500, "message", e.toString(), "data", map());
        }
        JsonObject json = stringify(gson.toJsonTree(reply)).getAsJsonObject();
        json.addProperty("code", ((Number) reply.get("code")).intValue());
        byte[] body = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** An agreement or info page of the seed as plain HTML, or 404. */
    private void webPage(HttpExchange ex, String name) throws IOException {
        JsonObject page = seed.getAsJsonObject("pages").getAsJsonObject(name);
        byte[] body = (page == null ? "<html><body>404</body></html>" : "<html><head><meta charset=\"utf-8\"><title>"
                + page.get("title").getAsString() + "</title></head><body><h1>" + page.get("title").getAsString()
                + "</h1><p>" + page.get("text").getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(page == null ? 404 : 200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Every number and boolean as a JSON string. */
    private static JsonElement stringify(JsonElement e) {
        if (e.isJsonPrimitive()) return new JsonPrimitive(e.getAsString());
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(stringify(x));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), stringify(x.getValue()));
            return o;
        }
        return e;
    }

    /**
     * Splits a query or form body into fields. Lenient: empty pairs ("&&") are skipped, a '%' without two hex digits
     * stays as it is, and raw non-ASCII (bytes seen as ISO-8859-1 chars, or real chars) is taken as UTF-8.
     */
    private static void parse(String s, Map<String, String> into) {
        if (s == null) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+') {
                b.write(' ');
            } else if (c == '%' && i + 2 < s.length()
                    && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c < 256) {
                b.write(c);
            } else {
                int cp = s.codePointAt(i);
                b.writeBytes(new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8));
                i += Character.charCount(cp) - 1;
            }
        }
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }
}
