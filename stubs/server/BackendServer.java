// Stand-in for the app's backend, which can't be had: a small in-memory HTTP server answering the app's calls.
package server;

import com.google.gson.Gson;
import com.raldelor.shayun.net.HttpUrl;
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

    /** The avatar of a user who never uploaded one, served from stubs/server/upload/. */
    static final String DEFAULT_LOGO = HttpUrl.BASE_URL + "upload/avatar.png";

    static class User {
        String id, phone, password = "", name, logo = DEFAULT_LOGO, imUid, imToken, introduction = "";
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
        Map<String, String> fields;
        int views;
        int shares;
        final long created = System.currentTimeMillis();

        String province() {
            return fields.getOrDefault("start_province", "").isEmpty() ? fields.getOrDefault("end_province", "") : fields.get("start_province");
        }

        String city() {
            return fields.getOrDefault("start_city", "").isEmpty() ? fields.getOrDefault("end_city", "") : fields.get("start_city");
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
    final List<String[]> collects = new ArrayList<>(); // {user id, post id}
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
            if (!o.get("logo").getAsString().isEmpty()) u.logo = o.get("logo").getAsString();
        }
        routes.put("api/index", this::index);
        routes.put("api/getProductList", this::getProductList);
        routes.put("api/product/search", this::productsearch);
        routes.put("api/user/search", this::usersearch);
        routes.put("api/getSupplyAndDemandType", this::getSupplyAndDemandType);
        routes.put("api/productFilter", this::productFilter);
        routes.put("api/getHotMerchantList", this::getHotMerchantList);
        routes.put("api/product/release", this::release);
        walletRoutes();
        routes.put("api/getMyAugold", this::getMyAugold);
        routes.put("api/editUserInfo", this::editUserInfo);
        routes.put("api/user/editPhone", this::editPhone);
        routes.put("api/getNewVersion", this::getNewVersion);
        routes.put("api/order/orderConfirm", this::orderConfirm);
        routes.put("api/order/orderPay", this::orderPay);
        routes.put("api/order/getMyOrderList", this::getMyOrderList);
        routes.put("api/order/getMySellList", this::getMySellList);
        routes.put("api/order/confirmDelivery", this::confirmDelivery);
        routes.put("api/order/confirmReceipt", this::confirmReceipt);
        routes.put("api/order/doComment", this::orderDoComment);
        routes.put("api/getProductDetail", this::getProductDetail);
        routes.put("api/doCollect", this::doCollect);
        routes.put("api/doCancelCollect", this::doCancelCollect);
        routes.put("api/product/getComment", this::getComment);
        routes.put("api/product/doComment", this::doComment);
        routes.put("api/product/report", this::report);
        routes.put("api/product/shareCount", this::shareCount);
        routes.put("api/getNearbyUserList", this::getNearbyUserList);
        routes.put("api/getInformationList", this::getInformationList);
        try (InputStream in = BackendServer.class.getResourceAsStream("/server/information.json")) {
            news = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonArray.class);
        } catch (IOException e) {
            throw new IllegalStateException("no /server/information.json", e);
        }
        for (JsonElement e : news) seed.getAsJsonObject("pages").add("news" + e.getAsJsonObject().get("id").getAsString(), e);
        routes.put("api/merchant/getDetail", this::merchantGetDetail);
        routes.put("api/getUserProductList", this::getUserProductList);
        routes.put("api/merchant/getOrderCommentList", this::getOrderCommentList);
        routes.put("api/doConcern", this::doConcern);
        routes.put("api/doCancelConcern", this::doCancelConcern);
        routes.put("api/getMyConcernList", this::getMyConcernList);
        routes.put("api/getMyFansList", this::getMyFansList);
        routes.put("api/getMyCollect", this::getMyCollect);
        routes.put("api/product/del", this::productdel);
    }

    public static BackendServer start(int port) {
        BackendServer s = new BackendServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("can't bind 127.0.0.1:" + port, e);
        }
        s.http.createContext("/", s::exchange);
        s.http.createContext("/download/", s::download);
        s.http.createContext("/upload/", s::download);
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

    /** A test's own reviewed (status 4) order of the buyer on the seller's latest post. */
    public synchronized void addReviewedOrder(String buyerPhone, String sellerPhone, String comment, String commentAt) {
        Order o = new Order();
        o.id = String.valueOf(orders.size() + 1);
        o.buyerId = userByPhone(buyerPhone).id;
        o.sellerId = userByPhone(sellerPhone).id;
        o.postId = newestFirst(postsOf(posts, o.sellerId)).get(0).id;
        o.comment = comment;
        o.commentAt = commentAt;
        o.status = 4;
        orders.add(o);
    }

    /** A test's own collection of the post with that title by the user (doCollect is the product detail's). */
    public synchronized void addCollect(String phone, String title) {
        for (Post p : posts) if (p.fields.get("title").equals(title)) collects.add(new String[]{userByPhone(phone).id, p.id});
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
        p.fields = new HashMap<>(q.params);
        p.fields.put("identity_id", q.id("identity_id"));
        for (String k : new String[] {"images", "video", "video_img"}) p.fields.put(k, objectUrls(q.get(k)));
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

    /** sceneValue 1 (行业圈): newest posts first; 2 (优选): most viewed first; 3 (附近): posts near lat/lng, nearest first. */
    private Map<String, Object> getProductList(Req q) {
        auth(q);
        List<Post> list = newestFirst(posts);
        if ("2".equals(q.id("sceneValue"))) list.sort((a, b) -> b.views - a.views);
        list.removeIf(p -> p.id.equals(q.id("product_id"))); // "more like this" under a post leaves that post out
        if ("3".equals(q.id("sceneValue"))) list = nearby(q, list);
        return ok("获取成功", page(q, list, "productList"));
    }

    /** Posts of one identity whose title or text holds the word. */
    private Map<String, Object> productsearch(Req q) {
        auth(q);
        List<Post> found = new ArrayList<>();
        for (Post p : newestFirst(posts)) {
            if (p.fields.get("identity_id").equals(q.id("identity_id"))
                    && (p.fields.getOrDefault("title", "").contains(q.get("word")) || p.fields.getOrDefault("desc", "").contains(q.get("word")))) {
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
            if (p.fields.get("identity_id").equals(q.id("identity_id")) && matches(q, "province", p.province())
                    && matches(q, "city", p.city()) && matches(q, "one_type_id", p.fields.getOrDefault("type_id", ""))
                    && matches(q, "two_type_id", p.fields.getOrDefault("two_type_id", ""))) {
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

    // ---------------------------------------------------------------- profile and settings

    /** The user's invite link: the seed's invite page naming the user as the inviter. */
    private Map<String, Object> getMyAugold(Req q) {
        return ok("获取成功", map("link", seed.get("invite_url").getAsString() + "?inviter=" + auth(q).id));
    }

    /** Name and signature (read back as business_introduction); an empty logo keeps the avatar. */
    private Map<String, Object> editUserInfo(Req q) {
        User u = auth(q);
        if (q.get("name").isEmpty()) throw new Fail(0, "用户名不能为空");
        u.name = q.get("name");
        u.introduction = q.get("signature");
        if (!q.get("logo").isEmpty()) u.logo = objectUrl(q.get("logo"));
        return ok("修改成功", map());
    }

    /** Binds the new phone once the codes sent to the current and to the new number are both right. */
    private Map<String, Object> editPhone(Req q) {
        User u = auth(q);
        String phone = q.get("phone");
        if (userByPhone(phone) != null) throw new Fail(0, "该手机号已被绑定");
        checkSms(u.phone, q.get("oldSmsCodeToken"), q.get("oldSmsCode"));
        checkSms(phone, q.get("newSmsCodeToken"), q.get("newSmsCode"));
        u.phone = phone;
        return ok("修改成功", map());
    }

    /** The seed's latest version when it is newer than the app's (version); its package is served here. */
    private Map<String, Object> getNewVersion(Req q) {
        JsonObject latest = seed.getAsJsonObject("latestVersion");
        if (parseInt(q.id("version"), 0) >= latest.get("versionCode").getAsInt()) throw new Fail(0, "当前已是最新版本");
        String path = java.net.URI.create(latest.get("url").getAsString()).getPath();
        return ok("发现新版本", map("versionCode", latest.get("versionCode"), "app_url", baseUrl() + path.substring(1)));
    }

    /** A package file of stubs/server/download/ or an image of stubs/server/upload/, or 404. */
    private void download(HttpExchange ex) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/server" + ex.getRequestURI().getPath());
             OutputStream out = ex.getResponseBody()) {
            byte[] body = in == null ? new byte[0] : in.readAllBytes();
            String type = URLConnection.guessContentTypeFromName(ex.getRequestURI().getPath());
            ex.getResponseHeaders().set("Content-Type", type == null ? "application/vnd.android.package-archive" : type);
            ex.sendResponseHeaders(in == null ? 404 : 200, in == null ? -1 : body.length);
            out.write(body);
        }
    }

    // ---------------------------------------------------------------- deposit orders

    /** The deposit options of a post with a price: the seed's "earnest" amounts; option ids count from 1 in that order. */
    private List<Map<String, Object>> earnestList(Post p) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (p.fields.getOrDefault("price", "").trim().isEmpty()) return list;
        for (JsonElement money : seed.getAsJsonArray("earnest")) list.add(map("id", list.size() + 1, "earnest", money.getAsString()));
        return list;
    }

    /** The buyer's unpaid order of the post and option, opened on the first call and kept until it is paid. */
    private Map<String, Object> orderConfirm(Req q) {
        User u = auth(q);
        Post p = null;
        for (Post x : posts) if (x.id.equals(q.id("product_id"))) p = x;
        if (p == null) throw new Fail(0, "商品不存在");
        Map<String, Object> option = null;
        for (Map<String, Object> x : earnestList(p)) if (x.get("id").toString().equals(q.id("earnest_id"))) option = x;
        if (option == null) throw new Fail(0, "请选择定金");
        if (unpaidOrder(u, p.id, q.id("earnest_id")) == null) {
            Order o = new Order();
            o.id = String.valueOf(orders.size() + 1);
            o.postId = p.id;
            o.buyerId = u.id;
            o.sellerId = p.userId;
            o.earnestId = q.id("earnest_id");
            o.earnest = (String) option.get("earnest");
            orders.add(o);
        }
        return ok("下单成功", map());
    }

    /** Pays the unpaid order of the post and option from the wallet, after the SMS code sent to the buyer's phone. */
    private Map<String, Object> orderPay(Req q) {
        User u = auth(q);
        Order o = unpaidOrder(u, q.id("product_id"), q.id("earnest_id"));
        if (o == null) throw new Fail(0, "请先下单");
        BigDecimal money = new BigDecimal(o.earnest);
        if (u.balance.compareTo(money) < 0) throw new Fail(0, "余额不足，请先充值");
        checkSms(u.phone, q.get("smsCodeToken"), q.get("smsCode"));
        u.balance = u.balance.subtract(money);
        u.wallet.add(map("id", u.wallet.size() + 1, "type", "支付定金",
                "datetime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()),
                "money", "-" + o.earnest));
        o.status = 1;
        return ok("支付成功", map());
    }

    /** The buyer's orders of one status: 1 paid, 2 delivered, 3 received, 4 reviewed. */
    private Map<String, Object> getMyOrderList(Req q) {
        User u = auth(q);
        List<Object> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.buyerId.equals(u.id) && q.id("status").equals(String.valueOf(o.status))) list.add(0, orderItem(o, true));
        }
        return ok("获取成功", page(q, list, "orderList"));
    }

    /** The seller's orders of one status: 1 to deliver, 2 delivered, 3 received or reviewed; 0 all of them. */
    private Map<String, Object> getMySellList(Req q) {
        User u = auth(q);
        String status = q.id("status");
        List<Object> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.sellerId.equals(u.id) && o.status > 0 && (status.equals("0") || status.equals(String.valueOf(Math.min(o.status, 3))))) {
                list.add(0, orderItem(o, false));
            }
        }
        return ok("获取成功", page(q, list, "orderList"));
    }

    private Map<String, Object> confirmDelivery(Req q) {
        Order o = order(q, auth(q).id, 1, false);
        o.status = 2;
        return ok("发货成功", map());
    }

    private Map<String, Object> confirmReceipt(Req q) {
        Order o = order(q, auth(q).id, 2, true);
        o.status = 3;
        return ok("已确认收货", map());
    }

    /** doComment on an order (api/order/doComment; a post's comments go to api/product/doComment). */
    private Map<String, Object> orderDoComment(Req q) {
        Order o = order(q, auth(q).id, 3, true);
        if (q.get("comment").isEmpty()) throw new Fail(0, "请添加评论内容");
        o.comment = q.get("comment");
        o.commentAt = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
        o.status = 4;
        return ok("评价成功", map());
    }

    private Order unpaidOrder(User buyer, String postId, String earnestId) {
        for (Order o : orders) {
            if (o.status == 0 && o.buyerId.equals(buyer.id) && o.postId.equals(postId) && o.earnestId.equals(earnestId)) return o;
        }
        return null;
    }

    /** The order_id of the request, if it is the user's (as buyer or seller) and has the status. */
    private Order order(Req q, String userId, int status, boolean asBuyer) {
        for (Order o : orders) {
            if (o.id.equals(q.id("order_id")) && (asBuyer ? o.buyerId : o.sellerId).equals(userId)) {
                if (o.status != status) throw new Fail(0, "订单状态已变更");
                return o;
            }
        }
        throw new Fail(0, "订单不存在");
    }

    /** An order in a list; the seller's list leaves merchant_name empty, so the app shows the buyer. */
    private Map<String, Object> orderItem(Order o, boolean forBuyer) {
        Post p = null;
        for (Post x : posts) if (x.id.equals(o.postId)) p = x;
        return map("order_id", o.id, "product_id", o.postId, "product_name", p.fields.getOrDefault("title", ""),
                "product_logo", p.fields.getOrDefault("images", "").split(",")[0], "product_video", p.fields.getOrDefault("video", ""),
                "product_video_img", p.fields.getOrDefault("video_img", ""), "merchant_name", forBuyer ? users.get(o.sellerId).name : "",
                "buyer_name", users.get(o.buyerId).name, "earnest", o.earnest);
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
        return new HashMap<>(posts.get(posts.size() - 1).fields);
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
            // A put is stored once its x-oss-security-token names a bucket here. The Authorization
            // signature and the accessKeyId are never checked, whereas real OSS verifies the
            // signature against the access key secret and answers a mismatch with an error.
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
            // Real OSS answers a GetObject with the Content-Type stored at put time. Here any
            // Content-Type sent with the put is ignored and the type is guessed from the object's
            // name.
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

    /** A merchant in a list: reached at the contact of the latest post, else at the phone. */
    private Map<String, Object> merchantItem(User m) {
        List<Post> mine = newestFirst(postsOf(posts, m.id));
        String contact = mine.isEmpty() ? "" : mine.get(0).fields.getOrDefault("contact_way", "");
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
        String images = p.fields.getOrDefault("images", "");
        return map("id", p.id, "identity", seed.getAsJsonObject("identities").get(p.fields.get("identity_id")).getAsString(),
                "title", p.fields.getOrDefault("title", ""), "images", images.split(",")[0],
                "video_img", p.fields.getOrDefault("video_img", ""), "image_w", p.fields.getOrDefault("image_w", ""),
                "image_h", p.fields.getOrDefault("image_h", ""), "merchant_name", u.name, "merchant_logo", u.logo);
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

    // ---------------------------------------------------------------- product detail: collect, comment, report, share

    /** A comment on a post; a reply keeps the id of the top-level comment of its thread (root). */
    static class Comment {
        String id, postId, uid, root, content, publishName, respondentsName;
        final long created = System.currentTimeMillis();
    }

    private final List<Comment> comments = new ArrayList<>();          // oldest first
    private final List<Map<String, String>> reports = new ArrayList<>();
    private int nextCommentId = 1;

    /** A post as its author released it, counted as one more view, with the asker's collect state. */
    private Map<String, Object> getProductDetail(Req q) {
        User u = auth(q);
        Post p = post(q.id("id"));
        p.views++;
        User m = users.get(p.userId);
        List<String> images = new ArrayList<>();
        for (String key : p.fields.getOrDefault("images", "").split(",")) if (!key.isEmpty()) images.add(key);
        String address = p.fields.getOrDefault("start_address", "");
        return ok("获取成功", map("merchant_id", m.id, "merchant_logo", m.logo, "merchant_name", m.name,
                "product_id", p.id, "product_created_at", ago(p.created), "product_identity_id", p.fields.get("identity_id"),
                "product_identity", seed.getAsJsonObject("identities").get(p.fields.get("identity_id")),
                "product_province", p.province(), "product_city", p.city(),
                "product_address", address.isEmpty() ? p.fields.getOrDefault("end_address", "") : address,
                "product_end_province", p.fields.getOrDefault("end_province", ""), "product_end_city", p.fields.getOrDefault("end_city", ""),
                "product_end_address", p.fields.getOrDefault("end_address", ""), "product_title", p.fields.getOrDefault("title", ""),
                "product_desc", p.fields.getOrDefault("desc", ""), "product_video", p.fields.getOrDefault("video", ""),
                "product_view_num", p.views, "product_share_num", p.shares,
                "product_contact_person", p.fields.getOrDefault("contact_person", ""),
                "product_contact_way", p.fields.getOrDefault("contact_way", ""),
                "product_contact_weixin", p.fields.getOrDefault("contact_weixin", ""), "product_images", images,
                "earnest_list", earnestList(p), "isCollect", collected(u, p) ? 1 : 0, "im_id", m.imUid,
                "share_url", seed.get("share_link").getAsString() + p.id));
    }

    private boolean collected(User u, Post p) {
        for (String[] c : collects) if (c[0].equals(u.id) && c[1].equals(p.id)) return true;
        return false;
    }

    private Map<String, Object> doCollect(Req q) {
        User u = auth(q);
        Post p = post(q.id("product_id"));
        if (collected(u, p)) throw new Fail(0, "已收藏");
        collects.add(new String[] {u.id, p.id});
        return ok("收藏成功", map());
    }

    private Map<String, Object> doCancelCollect(Req q) {
        User u = auth(q);
        Post p = post(q.id("product_id"));
        if (!collects.removeIf(c -> c[0].equals(u.id) && c[1].equals(p.id))) throw new Fail(0, "未收藏");
        return ok("取消收藏", map());
    }

    /**
     * Without pid: the top-level comments of a post, newest first, each with its thread's replies (oldest first);
     * with pid: the replies of that comment's thread.
     */
    private Map<String, Object> getComment(Req q) {
        auth(q);
        Post p = post(q.id("product_id"));
        String root = q.id("pid");
        List<Comment> found = new ArrayList<>();
        for (Comment c : comments) if (c.postId.equals(p.id) && c.root.equals(root)) found.add(c);
        if (root.isEmpty()) java.util.Collections.reverse(found);
        List<Object> list = new ArrayList<>();
        for (Comment c : found) {
            Map<String, Object> item = commentItem(c);
            if (root.isEmpty()) {
                List<Object> replies = new ArrayList<>();
                for (Comment r : comments) {
                    if (r.root.equals(c.id)) replies.add(map("id", r.id, "respondents_name", r.respondentsName, "content", r.content));
                }
                item.put("childComment", map("comment_num", replies.size(), "list", replies));
            }
            list.add(item);
        }
        return ok("获取成功", map("list", list));
    }

    private Map<String, Object> commentItem(Comment c) {
        return map("id", c.id, "uid", c.uid, "publish_name", c.publishName, "publish_logo", users.get(c.uid).logo,
                "content", c.content, "created_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(c.created),
                "respondents_name", c.respondentsName);
    }

    /**
     * A comment on a post by the logged-in user; with pid, a reply to that comment or reply, joining its thread.
     * A top-level comment shows its author as publish_name; a reply its author as respondents_name and the one
     * answered as publish_name (the app's, else the author of pid).
     */
    private Map<String, Object> doComment(Req q) {
        User u = auth(q);
        Post p = post(q.id("product_id"));
        if (q.get("content").isEmpty()) throw new Fail(0, "说点什么");
        Comment c = new Comment();
        c.id = String.valueOf(nextCommentId++);
        c.postId = p.id;
        c.uid = u.id;
        c.content = q.get("content");
        c.root = "";
        c.publishName = u.name;
        c.respondentsName = "";
        if (!q.id("pid").isEmpty()) {
            Comment to = null;
            for (Comment x : comments) if (x.id.equals(q.id("pid")) && x.postId.equals(p.id)) to = x;
            if (to == null) throw new Fail(0, "评论不存在");
            c.root = to.root.isEmpty() ? to.id : to.root;
            c.publishName = q.get("publish_name").isEmpty() ? users.get(to.uid).name : q.get("publish_name");
            c.respondentsName = u.name;
        }
        comments.add(c);
        return ok("回复成功", map());
    }

    /** A report on a post, kept for the admin. */
    private Map<String, Object> report(Req q) {
        User u = auth(q);
        Post p = post(q.id("product_id"));
        if (q.get("content").isEmpty()) throw new Fail(0, "请详细描述您遇到的问题");
        Map<String, String> r = new HashMap<>(q.params);
        r.put("product_id", p.id);
        r.put("uid", u.id);
        reports.add(r);
        return ok("举报成功", map());
    }

    /** A share of a post was completed: one more share. */
    private Map<String, Object> shareCount(Req q) {
        auth(q);
        post(q.id("id")).shares++;
        return ok("分享成功", map());
    }

    private Post post(String id) {
        for (Post p : posts) if (p.id.equals(id)) return p;
        throw new Fail(0, "信息不存在");
    }

    /** How long ago, as the app shows it before "前发布": 5分钟, 3小时, 2天. */
    private static String ago(long at) {
        long minutes = Math.max(1, (System.currentTimeMillis() - at) / 60000);
        return minutes < 60 ? minutes + "分钟" : minutes < 1440 ? minutes / 60 + "小时" : minutes / 1440 + "天";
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
        // the seed's addresses name the app's placeholder host: they go out as addresses of this server
        byte[] body = gson.toJson(json).replace(HttpUrl.BASE_URL, baseUrl()).getBytes(StandardCharsets.UTF_8);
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

    // ---------------------------------------------------------------- wallet and paid services

    /** A payment the app asked for: a top-up (recharge) or a 招商 booking, unpaid until the provider notifies. */
    static class Payment {
        String order, userId, kind, type;
        BigDecimal money;
        boolean paid;
    }

    private final Map<String, Payment> payments = new LinkedHashMap<>();   // order number → payment
    private final String payKey = newToken();                               // the merchant's signing key

    private void walletRoutes() {
        routes.put("api/getBalance", q -> ok("获取成功", map("balance", auth(q).balance.toPlainString())));
        routes.put("api/pay/recharge", q -> payment(auth(q), "recharge", q.get("type"), amount(q)));
        routes.put("api/pay/alipayNotify", this::alipayNotify);
        routes.put("api/pay/withdraw", this::withdraw);
        routes.put("api/pay/getWalletDetails", this::getWalletDetails);
        routes.put("api/getZhaoShangInfo", q -> ok("获取成功", seed.getAsJsonObject("zhaoshang").get("info")));
        routes.put("api/zhaoShangCitySearch", this::zhaoShangCitySearch);
        routes.put("api/zhaoShangOrder", this::zhaoShangOrder);
        routes.put("api/pay/getOrderStatus", this::getOrderStatus);
    }

    /** money as a positive amount in yuan (at most two decimals). */
    private static BigDecimal amount(Req q) {
        try {
            BigDecimal m = new BigDecimal(q.get("money"));
            if (m.signum() > 0 && m.scale() <= 2) return m;
        } catch (NumberFormatException ignored) {
        }
        throw new Fail(0, "请输入正确的金额");
    }

    /** An unpaid payment, and what the app hands to the provider: WeChat's PayReq fields, or Alipay's order string. */
    private Map<String, Object> payment(User u, String kind, String type, BigDecimal money) {
        Payment p = new Payment();
        p.order = System.currentTimeMillis() + String.format("%04d", payments.size() + 1);
        p.userId = u.id;
        p.kind = kind;
        p.type = type;
        p.money = money;
        payments.put(p.order, p);
        JsonObject pay = seed.getAsJsonObject("pay");
        if (type.equals("alipay")) {
            String biz = gson.toJson(map("out_trade_no", p.order, "total_amount", money.toPlainString(),
                    "subject", kind.equals("recharge") ? "余额充值" : "广告助手", "product_code", "QUICK_MSECURITY_PAY"));
            // Alipay's app pay needs an order string carrying charset, sign_type, timestamp,
            // version and a sign. This one has only app_id, biz_content, method and notify_url,
            // and it is not signed.
            return ok("下单成功", map("order", p.order, "res", "app_id=" + pay.get("alipay_app_id").getAsString()
                    + "&biz_content=" + encode(biz) + "&method=alipay.trade.app.pay&notify_url="
                    + encode(baseUrl() + "api/pay/alipayNotify")));
        }
        // Real WeChat Pay issues the prepayid through its unified order call and signs with the
        // API key the merchant sets on WeChat Pay. Here the prepayid is "wx" plus this server's
        // order number, and the key is payKey, which is new at each server start.
        Map<String, Object> res = map("appid", pay.get("wx_appid").getAsString(), "noncestr", newToken(),
                "package", "Sign=WXPay", "partnerid", pay.get("wx_partnerid").getAsString(), "prepayid", "wx" + p.order,
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        res.forEach((k, v) -> signed.append(k).append('=').append(v).append('&'));
        res.put("sign", md5(signed + "key=" + payKey));
        return ok("下单成功", map("order", p.order, "res", res));
    }

    /** Alipay's server-to-server notify of a paid order: marks it paid once; a paid top-up goes into the wallet. */
    private Map<String, Object> alipayNotify(Req q) {
        // Real Alipay notifies carry a sign and sign_type for the receiver to verify, and Alipay
        // expects the bare text "success" as the answer. Here only out_trade_no, app_id,
        // total_amount and trade_status are read, and the reply goes out through exchange as the
        // JSON envelope with "success" as its message.
        Payment p = payments.get(q.get("out_trade_no"));
        if (p == null || !p.type.equals("alipay") || !q.get("app_id").equals(seed.getAsJsonObject("pay").get("alipay_app_id").getAsString())
                || !p.money.toPlainString().equals(q.get("total_amount"))) throw new Fail(0, "订单不存在");
        if (!p.paid && q.get("trade_status").matches("TRADE_SUCCESS|TRADE_FINISHED")) {
            p.paid = true;
            if (p.kind.equals("recharge")) walletEntry(users.get(p.userId), "充值", p.money);
        }
        return ok("success", map());
    }

    /** Takes money out of the wallet to a bank card (holder's ID card number and opening branch required), with the SMS code sent to the user's phone. */
    private Map<String, Object> withdraw(Req q) {
        User u = auth(q);
        BigDecimal money = amount(q);
        if (money.compareTo(u.balance) > 0) throw new Fail(0, "余额不足");
        if (q.get("id_card").isEmpty() || q.get("bank_branch").isEmpty()) throw new Fail(0, "请填写身份证号和开户行");
        checkSms(u.phone, q.get("smsCodeToken"), q.get("smsCode"));
        walletEntry(u, "提现", money.negate());
        return ok("提现成功", map());
    }

    /** The wallet's records, newest first. */
    private Map<String, Object> getWalletDetails(Req q) {
        List<Object> records = new ArrayList<>(auth(q).wallet);
        java.util.Collections.reverse(records);
        return ok("获取成功", page(q, records, "list"));
    }

    /** Changes the balance by money and records it: id, type, datetime, money (signed). */
    private void walletEntry(User u, String type, BigDecimal money) {
        u.balance = u.balance.add(money);
        u.wallet.add(map("id", String.valueOf(u.wallet.size() + 1), "type", type,
                "datetime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()),
                "money", (money.signum() > 0 ? "+" : "") + money.toPlainString()));
    }

    /** The service providers of the county (area id), as the seed lists them. */
    private Map<String, Object> zhaoShangCitySearch(Req q) {
        auth(q);
        List<Object> found = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonObject("zhaoshang").getAsJsonArray("providers")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("coun").getAsString().equals(q.id("city"))) found.add(map("city", o.get("city"), "phone", o.get("phone")));
        }
        return ok("获取成功", found);
    }

    /** A booking of the 招商 service (phone, date, county) at the seed's price. */
    private Map<String, Object> zhaoShangOrder(Req q) {
        return payment(auth(q), "zhaoshang", q.get("pay_type"), seed.getAsJsonObject("zhaoshang").getAsJsonObject("info").get("money").getAsBigDecimal());
    }

    private Map<String, Object> getOrderStatus(Req q) {
        User u = auth(q);
        Payment p = payments.get(q.get("order_number"));
        if (p == null || !p.userId.equals(u.id)) throw new Fail(0, "订单不存在");
        return ok(p.paid ? "订单已支付" : "订单未支付", map("status", p.paid ? 1 : 0));
    }

    private static String encode(String s) {
        return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- nearby and news

    /** How far from the sent place a post or merchant counts as nearby. */
    private static final double NEARBY_KM = 50;
    private final JsonArray news;    // the news items of information.json, newest first

    /**
     * The merchants near lat/lng, nearest first: those that joined with a position at it, the others (users who
     * published) at the place of their nearest post.
     */
    private Map<String, Object> getNearbyUserList(Req q) {
        auth(q);
        Map<String, double[]> at = new LinkedHashMap<>();
        for (Post p : nearby(q, newestFirst(posts))) at.putIfAbsent(p.userId, place(p));
        for (Map.Entry<String, Map<String, Object>> j : joins.entrySet()) {
            try {
                at.put(j.getKey(), new double[]{Double.parseDouble((String) j.getValue().get("lat")), Double.parseDouble((String) j.getValue().get("lng"))});
            } catch (NumberFormatException e) {
                // joined with no position: at its posts' place, if any
            }
        }
        double lat = q.coord("lat"), lng = q.coord("lng");
        List<String> ids = new ArrayList<>(at.keySet());
        ids.removeIf(id -> distanceKm(lat, lng, at.get(id)[0], at.get(id)[1]) > NEARBY_KM);
        ids.sort(java.util.Comparator.comparingDouble(id -> distanceKm(lat, lng, at.get(id)[0], at.get(id)[1])));
        List<Object> found = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> m = merchantItem(users.get(id));
            m.put("lat", at.get(id)[0]);
            m.put("lng", at.get(id)[1]);
            found.add(m);
        }
        return ok("获取成功", page(q, found, "userList"));
    }

    /** The news of the data file; each links to its page on the backend. */
    private Map<String, Object> getInformationList(Req q) {
        auth(q);
        List<Object> items = new ArrayList<>();
        for (JsonElement e : news) {
            JsonObject n = e.getAsJsonObject();
            items.add(map("title", n.get("title"), "datetime", n.get("datetime"), "desc", n.get("desc"),
                    "url", HttpUrl.BASE_URL + "web/information/news" + n.get("id").getAsString() + ".html"));
        }
        return ok("获取成功", page(q, items, "list"));
    }

    /** The posts with a known place within NEARBY_KM of lat/lng, nearest first (else in the order given). */
    private List<Post> nearby(Req q, List<Post> of) {
        Double lat = q.coord("lat"), lng = q.coord("lng");
        if (lat == null || lng == null) throw new Fail(0, "未获取到位置信息");
        Map<Post, Double> km = new HashMap<>();
        for (Post p : of) {
            double[] at = place(p);
            if (at != null && distanceKm(lat, lng, at[0], at[1]) <= NEARBY_KM) km.put(p, distanceKm(lat, lng, at[0], at[1]));
        }
        List<Post> near = new ArrayList<>();
        for (Post p : of) if (km.containsKey(p)) near.add(p);
        near.sort((a, b) -> Double.compare(km.get(a), km.get(b)));
        return near;
    }

    /** {lat, lng} of a post's county (else its city) in the area tree, or null for a place not in it. */
    private double[] place(Post p) {
        String coun = p.fields.getOrDefault(p.fields.getOrDefault("start_city", "").isEmpty() ? "end_coun" : "start_coun", "");
        for (JsonElement province : seed.getAsJsonArray("areas")) {
            for (JsonElement c : province.getAsJsonObject().getAsJsonArray("city")) {
                JsonObject at = c.getAsJsonObject();
                if (!at.get("name").getAsString().equals(p.city().replaceFirst("^全", ""))) continue;
                for (JsonElement x : at.getAsJsonArray("coun")) {
                    if (x.getAsJsonObject().get("name").getAsString().equals(coun)) at = x.getAsJsonObject();
                }
                return new double[]{at.get("lat").getAsDouble(), at.get("lng").getAsDouble()};
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- merchant pages and social

    /** A merchant's page: counts from its posts and followers; place and contact from its latest post, the map point at its city. */
    private Map<String, Object> merchantGetDetail(Req q) {
        User me = auth(q);
        User m = users.get(q.id("merchant_id"));
        if (m == null) throw new Fail(0, "商家不存在");
        List<Post> mine = newestFirst(postsOf(posts, m.id));
        int views = 0, shares = 0;
        List<Object> images = new ArrayList<>();
        for (Post p : mine) {
            views += p.views;
            shares += p.shares;
            String image = p.fields.getOrDefault("images", "").split(",")[0];
            if (!image.isEmpty()) images.add(image);
        }
        Post latest = mine.isEmpty() ? null : mine.get(0);
        String contact = latest == null ? "" : latest.fields.getOrDefault("contact_way", "");
        JsonObject city = latest == null ? null : area(latest.city());
        return ok("获取成功", map("logo", m.logo, "name", m.name, "signature", m.introduction, "view_num", views,
                "product_num", mine.size(), "share_num", shares, "concern_num", followers(m.id).size(),
                "isConcern", concerned(me.id, m.id) ? 1 : 0, "contact_way", contact.isEmpty() ? m.phone : contact,
                "province_city", latest == null ? "" : latest.province() + latest.city(),
                "address", latest == null ? "" : latest.fields.getOrDefault("start_address", ""),
                "lng", city == null ? "" : city.get("lng"), "lat", city == null ? "" : city.get("lat"),
                "images", images, "im_id", m.imUid));
    }

    /** A merchant's posts, newest first; type_id 1..4 keeps one identity, 0 or none all. */
    private Map<String, Object> getUserProductList(Req q) {
        auth(q);
        List<Post> found = new ArrayList<>();
        for (Post p : newestFirst(postsOf(posts, q.id("merchant_id")))) {
            if (matches(q, "type_id", p.fields.get("identity_id"))) found.add(p);
        }
        return ok("获取成功", page(q, found, "list"));
    }

    /** The reviews of the merchant's reviewed (status 4) orders, newest first. */
    private Map<String, Object> getOrderCommentList(Req q) {
        auth(q);
        List<Object> found = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.status == 4 && o.sellerId.equals(q.id("merchant_id"))) {
                User buyer = users.get(o.buyerId);
                found.add(map("buyer_logo", buyer.logo, "buyer_name", buyer.name, "comment", o.comment, "comment_at", o.commentAt));
            }
        }
        return ok("获取成功", page(q, found, "commentList"));
    }

    private Map<String, Object> doConcern(Req q) {
        User me = auth(q);
        User m = users.get(q.id("passive_user_id"));
        if (m == null) throw new Fail(0, "用户不存在");
        if (m == me) throw new Fail(0, "不能关注自己");
        if (concerned(me.id, m.id)) throw new Fail(0, "已关注");
        concerns.add(new String[]{me.id, m.id});
        return ok("关注成功", map());
    }

    private Map<String, Object> doCancelConcern(Req q) {
        User me = auth(q);
        if (!concerns.removeIf(c -> c[0].equals(me.id) && c[1].equals(q.id("passive_user_id")))) throw new Fail(0, "未关注");
        return ok("取消关注成功", map());
    }

    /** The users I follow, the latest followed first. */
    private Map<String, Object> getMyConcernList(Req q) {
        User me = auth(q);
        List<Object> found = new ArrayList<>();
        for (int i = concerns.size() - 1; i >= 0; i--) {
            if (concerns.get(i)[0].equals(me.id)) found.add(contactItem(users.get(concerns.get(i)[1])));
        }
        return ok("获取成功", page(q, found, "userList"));
    }

    /** The users following me, the latest first. */
    private Map<String, Object> getMyFansList(Req q) {
        User me = auth(q);
        List<Object> found = new ArrayList<>();
        for (String id : followers(me.id)) found.add(contactItem(users.get(id)));
        return ok("获取成功", page(q, found, "userList"));
    }

    /** The posts I collected that still stand, the latest collected first. */
    private Map<String, Object> getMyCollect(Req q) {
        User me = auth(q);
        List<Post> found = new ArrayList<>();
        for (int i = collects.size() - 1; i >= 0; i--) {
            if (!collects.get(i)[0].equals(me.id)) continue;
            for (Post p : posts) if (p.id.equals(collects.get(i)[1])) found.add(p);
        }
        return ok("获取成功", page(q, found, "productList"));
    }

    /** Deletes one of my own posts. */
    private Map<String, Object> productdel(Req q) {
        User me = auth(q);
        for (Post p : posts) {
            if (p.id.equals(q.id("product_id"))) {
                if (!p.userId.equals(me.id)) throw new Fail(0, "只能删除自己的动态");
                posts.remove(p);
                return ok("删除成功", map());
            }
        }
        throw new Fail(0, "动态不存在");
    }

    private boolean concerned(String follower, String followed) {
        for (String[] c : concerns) if (c[0].equals(follower) && c[1].equals(followed)) return true;
        return false;
    }

    /** The ids of the user's followers, the latest first. */
    private List<String> followers(String id) {
        List<String> found = new ArrayList<>();
        for (int i = concerns.size() - 1; i >= 0; i--) if (concerns.get(i)[1].equals(id)) found.add(concerns.get(i)[0]);
        return found;
    }

    private static Map<String, Object> contactItem(User u) {
        return map("id", u.id, "name", u.name, "signature", u.introduction, "logo", u.logo);
    }

    /** The city of the seed's area tree with that name, or null. */
    private JsonObject area(String name) {
        for (JsonElement province : seed.getAsJsonArray("areas")) {
            for (JsonElement city : province.getAsJsonObject().getAsJsonArray("city")) {
                if (city.getAsJsonObject().get("name").getAsString().equals(name)) return city.getAsJsonObject();
            }
        }
        return null;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
