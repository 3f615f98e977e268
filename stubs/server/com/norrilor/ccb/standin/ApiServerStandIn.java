// Stand-in for the CCB backend (CCBRetrofit's BASE_URL) and its upload host (UploadRetrofit): an in-memory HTTP server on 127.0.0.1.
package com.norrilor.ccb.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.netease.nimlib.LocalCloud;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The CCB API and upload host as one in-memory server. {@link #start()} starts it once, on a free
 * port of 127.0.0.1, and points the app at it through the system properties {@link #API_URL} and
 * {@link #UPLOAD_URL}, which CCBRetrofit and UploadRetrofit read when they build their base URLs.
 *
 * <p>It answers the paths that the app's Retrofit interfaces declare (read from them, see
 * {@link ServiceShapes}) by the verb at the end of the path: add/create/submit... store the posted
 * fields as a record with a new Id, CreationDate and the caller's MemberId; get...List/search list
 * the records filtered by the posted fields and paged by Page/Size; get...Info/getById read one;
 * modify/update/set change one; delete/cancel/markDelete remove. Fields the app reads but no call
 * stores (counts, states, joins such as a shop's certificate or a product's goods) are worked out
 * from the stored records ({@link ServiceShapes.Records#derived}). The special cases are what the
 * backend does on its side: members (with their IM cards), SMS captchas, tokens, follows, carts,
 * orders and their states, payments, after-sales, alliances, comments and uploads. A seller is named
 * by its owner's member id. Answers are {"code":-200,"data":...}, or another code with
 * {"error":{...}}; -401 for a token it did not issue or that has expired.
 *
 * <p>No payment app pays here: Alipay and WeChat answers stay unpaid, and only a balance payment
 * (from a balance that grows through a recharge that a test marks paid with {@link #markPaid(long)},
 * or a refund) or nothing to pay marks an order paid.
 */
public final class ApiServerStandIn {

    /** System property holding the API base URL (read by CCBRetrofit). */
    public static final String API_URL = "ccb.api.url";
    /** System property holding the upload host's base URL (read by UploadRetrofit). */
    public static final String UPLOAD_URL = "ccb.upload.url";

    private static final int SUCCESS = -200;
    private static final int DEFAULT_PAGE_SIZE = 25;
    private static final String ID = "Id";
    private static final String OWNER = "MemberId";

    /** Record kinds of a resource whose calls hold more than one kind (the first is the default). */
    private static final Map<String, List<String>> KIND_GROUPS = new HashMap<>();
    /** Posted fields that never filter a list by equality. */
    private static final Set<String> NOT_FILTERS = new HashSet<>(Arrays.asList(
            "token", "page", "size", "longitude", "latitude", "lng", "lat", "time", "device", "version", "client",
            "area", "search", "begintime", "endtime", "ids", "targetmemberid", "smscaptcha", "captcha"));
    /** TargetType of each kind, as the app's TargetTypeEnum numbers them (for mixed lists). */
    private static final Map<String, Integer> TARGET_TYPES = new HashMap<>();
    /** Kinds that only their owner (or, for orders, the shop's owner) sees listed. */
    private static final Set<String> PRIVATE_KINDS = new HashSet<>(Arrays.asList(
            "order", "sysorder", "recharge", "shoppingcart", "receiptaddress", "bankcard", "withdraw", "aftersales",
            "profit"));
    /** Kinds that a member keeps in his shop: their SellerId is the owner's member id, as for every seller. */
    private static final Set<String> SHOP_KINDS = new HashSet<>(Arrays.asList("goods", "product", "simpleproduct"));
    private static final Pattern LIST_OF = Pattern.compile("^get(?:my|all)?([a-z]+?)list$");

    static {
        group("member", "member", "videophoto");
        group("street", "street", "alliance", "customer");
        group("withdraw", "withdraw", "bankcard");
        group("friend", "friend", "hall");
        group("goods", "goods", "spectemplate");
        group("charitableproject", "charitableproject", "ambassador");
        group("order", "order", "sysorder");
        group("pay", "order", "sysorder", "recharge");
        // the hot search words are the backend's staff's (server.addRecord("hotkeyword", ...))
        group("useroperation", "useroperation", "hotkeyword");
        String[] kinds = {"street", "product", "helpservice", "article", "vent", "express", "moments",
                "simpleproduct", "wemedia", "advertisement", "member", "comment", "certification"};
        for (int i = 0; i < kinds.length; i++) {
            TARGET_TYPES.put(kinds[i], i + 1);
        }
        TARGET_TYPES.put("charitableproject", 15);
    }

    private static void group(String resource, String... kinds) {
        KIND_GROUPS.put(resource, Arrays.asList(kinds));
    }

    private static ApiServerStandIn instance;

    private final HttpServer http;
    private final String url;
    private final ServiceShapes shapes;
    private final SecureRandom random = new SecureRandom();
    private final Map<Long, Map<String, Object>> records = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    /** WeChat's sign-in server, served under sns/ (WeChatStandIn.URL). */
    private final WeChatStandIn weChat = new WeChatStandIn();
    /** Ids it gives start above the small fixed ids the backend's staff enter (system products, ad places). */
    private long lastId = 1000;
    /** The backend's merchant key and id, with which it signs what it hands to a payment app. */
    private final java.security.KeyPair merchantKey;
    private final String merchant = String.valueOf(2018000000000000L + (long) (Math.random() * 1e12));

    /**
     * Starts the server (once; later calls return the same one), sets {@link #API_URL} and
     * {@link #UPLOAD_URL} to it and returns it.
     */
    public static synchronized ApiServerStandIn start() {
        if (instance == null) {
            try {
                instance = new ApiServerStandIn();
            } catch (IOException e) {
                throw new IllegalStateException("the API stand-in could not start", e);
            }
        }
        System.setProperty(API_URL, instance.url);
        System.setProperty(UPLOAD_URL, instance.url);
        System.setProperty(WeChatStandIn.URL, instance.url);
        return instance;
    }

    private ApiServerStandIn() throws IOException {
        try {
            java.security.KeyPairGenerator keys = java.security.KeyPairGenerator.getInstance("RSA");
            keys.initialize(2048, random);
            merchantKey = keys.generateKeyPair();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        shapes = new ServiceShapes(ApiServerStandIn.class.getClassLoader(), "com.norrilor.ccb",
                "com.norrilor.ccb.http.ccb");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        }));
        // the dispatcher thread takes the daemon state of the thread that starts it: let no run wait for it
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The base URL, ending with a slash. */
    public String url() {
        return url;
    }

    // ---- calls for tests and the start example ----

    /** The last SMS captcha that the server made for this phone, or null. */
    public synchronized String lastCaptcha(String phone) {
        return captchas.get(phone);
    }

    /**
     * Marks an order paid, as a starting state (a shop order and each order of a checkout then wait
     * for the seller, a system order is done); a recharge adds its money to the balance.
     */
    public synchronized void markPaid(long orderId) {
        List<Map<String, Object>> orders = orders(String.valueOf(orderId), null);
        if (orders.isEmpty()) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        paid(orders);
    }

    private void paid(List<Map<String, Object>> orders) {
        for (Map<String, Object> order : orders) {
            if (number(order.get("PayStatue")) == 1) {
                continue;
            }
            order.put("PayStatue", 1);
            order.put("PaymentDate", System.currentTimeMillis());
            if ("recharge".equals(order.get(ServiceShapes.KIND))) {
                credit(byId(order.get(OWNER)), number(order.get("TotalMoney")));
            } else {
                order.put("Statue", "sysorder".equals(order.get(ServiceShapes.KIND)) ? 6 : 3);
                displayPaid(order);
                systemPaid(order);
            }
        }
    }

    /** A paid system order for a help service's display (its TargetId) shows the service for the days bought. */
    private void displayPaid(Map<String, Object> order) {
        Map<String, Object> service = byId(order.get("TargetId"), "helpservice");
        if ("sysorder".equals(order.get(ServiceShapes.KIND)) && service != null) {
            paidFor(service, order);
        }
    }

    /**
     * A paid system order for a member (its TargetId, SysProductEnum's numbers): a shop activation (1) or
     * renewal (2) opens his shop and moves its end date on by the days bought; a certification fee (3, 4)
     * marks his certificate paid, which puts it under review.
     */
    private void systemPaid(Map<String, Object> order) {
        int product = (int) number(order.get("SystemProductId"));
        Map<String, Object> shop = shop(order.get("TargetId"));
        Map<String, Object> certificate = latestOwned("certification", byId(order.get("TargetId"), "member"));
        if ((product == 1 || product == 2) && shop != null) {
            paidFor(shop, order);
        } else if ((product == 3 || product == 4) && certificate != null) {
            certificate.put("PayStatue", 1);
        }
    }

    /** A paid record (PayStatue 1) runs on for the days bought, from its end date where that is still ahead. */
    private void paidFor(Map<String, Object> paid, Map<String, Object> order) {
        long from = Math.max(System.currentTimeMillis(), (long) number(paid.get("EndDate")));
        paid.put("PayStatue", 1);
        paid.put("EndDate", from + days(order) * 24 * 3600 * 1000);
    }

    /** The days a system order buys: the product's days (its Count as the staff enter it, else 1) times the order's Count. */
    private long days(Map<String, Object> order) {
        Map<String, Object> product = byId(order.get("SystemProductId"), "systemproduct");
        return (long) (number(product.get("Count"), 1) * number(order.get("Count"), 1));
    }

    /** The orders an order id names: the order, or each order of a checkout; only the member's where given. */
    private List<Map<String, Object>> orders(String orderId, Map<String, Object> member) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> r = byId(orderId);
        if (r != null && "orderbatch".equals(r.get(ServiceShapes.KIND))) {
            for (Object id : (List<?>) r.get("Orders")) {
                out.add(byId(id));
            }
        } else if (r != null && Arrays.asList("order", "sysorder", "recharge").contains(r.get(ServiceShapes.KIND))) {
            out.add(r);
        }
        if (member != null) {
            for (Map<String, Object> x : out) {
                if (!ownedBy(x, member)) {
                    return Collections.emptyList();
                }
            }
        }
        return out;
    }

    /** Ends a session: calls with this token answer -401 from now on. */
    public synchronized void expireToken(String token) {
        tokens.remove(token);
    }

    /** Copies of the stored records of a kind (the path's first part in lower case, e.g. "moments"), oldest first. */
    public synchronized List<Map<String, Object>> records(String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : records.values()) {
            if (kind.equalsIgnoreCase((String) r.get(ServiceShapes.KIND))) {
                Map<String, Object> copy = newRecord();
                copy.putAll(r);
                out.add(copy);
            }
        }
        return out;
    }

    /**
     * Stores data that only the backend's staff enter (system products and their prices, categories,
     * ad categories...) and returns its Id; an Id among the fields is kept.
     */
    public synchronized long addRecord(String kind, Map<String, ?> fields) {
        Map<String, Object> r = newRecord();
        r.putAll(fields);
        long id = r.containsKey(ID) ? (long) number(r.get(ID)) : ++lastId;
        lastId = Math.max(lastId, id);
        r.put(ID, id);
        r.put(ServiceShapes.KIND, kind.toLowerCase(Locale.ROOT));
        r.putIfAbsent("CreationDate", System.currentTimeMillis());
        records.put(id, r);
        return id;
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        byte[] out;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.equals("/") && ex.getRequestHeaders().containsKey("bfs-type")) {
                out = upload(ex, body).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/files/")) {
                synchronized (this) {
                    out = files.get(path.substring("/files/".length()));
                }
                if (out == null) {
                    status = 404;
                    out = new byte[0];
                } else {
                    type = mediaType(path);
                }
            } else {
                Map<String, String> form = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                parseForm(ex.getRequestURI().getRawQuery(), form);
                parseForm(new String(body, StandardCharsets.UTF_8), form);
                JsonObject answer;
                synchronized (this) {
                    answer = path.startsWith("/sns/") ? weChat.answer(path, form) : api(path, form);
                }
                if (answer == null) {
                    status = 404;
                    answer = envelope(404, "没有这个接口", null);
                }
                out = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = 500;
            out = envelope(500, String.valueOf(e), null).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** POST / with the bfs-* headers: keeps the bytes and answers the URL that serves them. */
    private synchronized JsonObject upload(HttpExchange ex, byte[] body) {
        JsonObject o = new JsonObject();
        String dir = ex.getRequestHeaders().getFirst("bfs-dir");
        String ext = ex.getRequestHeaders().getFirst("bfs-ext");
        if (body.length == 0 || dir == null || dir.isEmpty() || ext == null || !ext.startsWith(".")) {
            o.addProperty("error", -99998);
            o.addProperty("message", "上传的文件为空或缺少目录、扩展名");
            return o;
        }
        String name = dir + "/" + (++lastId) + ext.replaceAll("[^.A-Za-z0-9]", "");
        files.put(name, body);
        o.addProperty("error", 0);
        o.addProperty("url", url + "files/" + name);
        return o;
    }

    private static String mediaType(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".png")) {
            return "image/png";
        } else if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (p.endsWith(".gif")) {
            return "image/gif";
        } else if (p.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    // ---- API ----

    /** Which calls change or read what. */
    private enum Op { LIST, INFO, ADD, MODIFY, DELETE }

    /** One request: what it posted and who sent it. */
    private final class Call {
        final String resource;
        final String verb;
        final String kind;
        final Map<String, String> form;
        final Map<String, Object> me;
        final List<ServiceShapes.Endpoint> endpoints;

        Call(String path, Map<String, String> form, Map<String, Object> me, List<ServiceShapes.Endpoint> endpoints) {
            String p = ServiceShapes.normalize(path);
            int slash = p.indexOf('/');
            this.resource = slash < 0 ? p : p.substring(0, slash);
            this.verb = verb(p);
            this.form = form;
            this.me = me;
            this.endpoints = endpoints;
            String kind = kinds().get(0);
            for (String k : kinds().subList(1, kinds().size())) {
                if (verb.contains(k)) {
                    kind = k;
                }
            }
            this.kind = kind;
        }

        List<String> kinds() {
            List<String> g = KIND_GROUPS.get(resource);
            return g == null ? Collections.singletonList(resource) : g;
        }

        /** T of the declarations: a list or page before an object, an object before a number or Void. */
        Type data() {
            Type best = endpoints.get(0).data;
            for (ServiceShapes.Endpoint e : endpoints) {
                if (e.data != null && (ServiceShapes.isList(e.data) || shapes.isPage(e.data))) {
                    return e.data;
                }
                if (best == null || best == Void.class || (ServiceShapes.isScalar(best) && e.data != null
                        && e.data != Void.class)) {
                    best = e.data;
                }
            }
            return best;
        }

        String get(String name) {
            String v = form.get(name);
            return v == null ? "" : v;
        }
    }

    private JsonObject api(String path, Map<String, String> form) {
        Set<String> posted = new HashSet<>();
        for (String k : form.keySet()) {
            posted.add(k.toLowerCase(Locale.ROOT));
        }
        List<ServiceShapes.Endpoint> endpoints = shapes.select(path, posted);
        if (endpoints.isEmpty()) {
            return null;
        }
        String token = form.get("token");
        Map<String, Object> me = null;
        if (token != null && !token.isEmpty()) {
            Long id = tokens.get(token);
            if (id == null) {
                return envelope(-401, null, null);
            }
            me = records.get(id);
        }
        Call c = new Call(path, form, me, endpoints);
        String captcha = form.containsKey("SmsCaptcha") ? form.get("SmsCaptcha") : null;
        if (captcha != null) {
            String phone = form.containsKey("Phone") ? form.get("Phone") : me == null ? "" : str(me.get("Phone"));
            if (!captcha.equals(captchas.get(phone))) {
                return envelope(-10002, "验证码错误", null);
            }
        }
        try {
            Object special = special(c);
            if (special != null) {
                return special instanceof JsonObject ? (JsonObject) special : ok(c, special);
            }
            switch (op(c)) {
                case LIST:
                    return list(c);
                case INFO:
                    return info(c);
                default:
                    return change(c, op(c));
            }
        } catch (Refusal r) {
            return envelope(r.code, r.getMessage(), null);
        }
    }

    /** A call the server turns down with a CCB code. */
    private static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private Op op(Call c) {
        return op(c.verb, c.data());
    }

    /** The verb at the end of a (normalized) path: getlist for Street/getList_V2.html. */
    private static String verb(String path) {
        return path.substring(path.indexOf('/') + 1).replaceAll("\\.html$", "").replaceAll("_v\\d+$", "");
    }

    private Op op(String v, Type t) {
        if (t != null && (ServiceShapes.isList(t) || shapes.isPage(t))) {
            return Op.LIST;
        }
        if (v.matches("^(get|check|has|is|show|find).*")) {
            return Op.INFO;
        }
        if (v.matches(".*(delete|^del|cancel|remove|exit|close|dissolution|signout|refuse).*")) {
            return Op.DELETE;
        }
        if (v.matches(".*(modify|update|change|reset)|^(mod|set|edit|update).*")) {
            return Op.MODIFY;
        }
        return Op.ADD;
    }

    /** get...List, list, search: the matching records, newest first, a page of them where Page/Size are given. */
    private JsonObject list(Call c) {
        Type t = c.data();
        Type row = shapes.rowType(t);
        List<String> sources = sources(c, row);
        List<Map<String, Object>> all = new ArrayList<>();
        // a shop's goods and shelf categories (Type 1) are its own
        boolean mine = c.verb.startsWith("getmy") || c.verb.endsWith("byuser") || PRIVATE_KINDS.contains(c.kind)
                || (c.kind.equals("category") && c.get("Type").equals("1"));
        // my lists: what I own (bought); the seller's lists: what my shop sold; other private reads: either
        boolean owned = !c.verb.contains("seller");
        boolean sold = !c.verb.startsWith("getmy");
        for (Map<String, Object> r : records.values()) {
            String kind = (String) r.get(ServiceShapes.KIND);
            if (!sources.contains(kind) || !matches(seen(r), c.form)) {
                continue;
            }
            // a side that deleted an order no longer lists it
            boolean buyer = owned && ownedBy(r, c.me) && number(r.get("IsDelete")) != 1;
            boolean seller = sold && sellerOf(r, c.me) && number(r.get("SellerIsDelete")) != 1;
            if (mine && !buyer && !seller || !inState(r, c.form.get("OrderState"))) {
                continue;
            }
            if (!kind.equals(c.kind) && TARGET_TYPES.containsKey(kind)) {
                r = copyOf(r);
                r.put("TargetType", TARGET_TYPES.get(kind));
            }
            all.add(r);
        }
        Collections.reverse(all);
        return paged(c, all);
    }

    /** The rows as the call's data declares them: a list (a page of it where Page is posted), or a page bean. */
    private JsonObject paged(Call c, List<Map<String, Object>> all) {
        Map<String, Object> pager = page(c, all);
        if (ServiceShapes.isList(c.data())) {
            return ok(c, c.form.containsKey("Page") ? pager.get("data") : all);
        }
        pager.put(ServiceShapes.KIND, c.kind);
        return ok(c, pager);
    }

    /** A page bean (data, total, currentPage, pageSize) of the rows at the posted Page and Size. */
    private static Map<String, Object> page(Call c, List<Map<String, Object>> all) {
        long page = Math.max(1, (long) number(c.form.get("Page"), 1));
        int size = (int) number(c.form.get("Size"), DEFAULT_PAGE_SIZE);
        size = size <= 0 ? DEFAULT_PAGE_SIZE : size;
        Map<String, Object> pager = newRecord();
        pager.put("data", all.subList((int) Math.min(all.size(), (page - 1) * size), (int) Math.min(all.size(), page * size)));
        // Recommend/Getlist counts its total in pages, as both its callers read it
        boolean pages = c.resource.equals("recommend") && c.verb.equals("getlist");
        pager.put("total", pages ? (all.size() + size - 1) / size : all.size());
        pager.put("currentPage", page);
        pager.put("pageSize", size);
        return pager;
    }

    /** The kinds a list shows: the kind the verb names (getArticleList), else those its rows hold for a resource that only reads, else the path's. */
    private List<String> sources(Call c, Type row) {
        Matcher m = LIST_OF.matcher(c.verb);
        if (m.matches()) {
            String noun = m.group(1);
            if (noun.equals("seller")) {
                noun = "street";
            }
            if (shapes.isResource(noun) && !noun.equals(c.resource)
                    && !shapes.heldKinds(row, Collections.singleton(noun)).isEmpty()) {
                return Collections.singletonList(noun);
            }
        }
        if (readOnly(c.resource)) {
            Set<String> kinds = new HashSet<>();
            for (Map<String, Object> r : records.values()) {
                kinds.add((String) r.get(ServiceShapes.KIND));
            }
            List<String> held = shapes.heldKinds(row, kinds);
            if (!held.isEmpty()) {
                return held;
            }
        }
        return Collections.singletonList(c.kind);
    }

    /** A resource that only reads (Recommend): its lists show records that other paths store. */
    private boolean readOnly(String resource) {
        for (ServiceShapes.Endpoint e : shapes.endpoints(resource)) {
            Op op = op(verb(e.path), e.data);
            if (op != Op.LIST && op != Op.INFO) {
                return false;
            }
        }
        return true;
    }

    /** get...Info, getById: the record the posted Id names, else the caller's (or anyone's) latest matching one. */
    private JsonObject info(Call c) {
        Type t = c.data();
        Map<String, Object> r = target(c);
        if (r == null && c.kind.equals("member")) {
            r = me(c);
        }
        if (r == null && c.kind.equals("street") && !noFilter(c.get("SellerId"))) {
            return ok(c, null); // the member has no shop
        }
        if (r == null) {
            Map<String, Object> any = null;
            for (Map<String, Object> x : ofKind(c.kind)) {
                if (matches(x, c.form)) {
                    if (ownedBy(x, c.me)) {
                        r = x;
                    }
                    any = x;
                }
            }
            r = c.me == null ? any : r;
        }
        if (t == Boolean.class || t == boolean.class) {
            return ok(c, r != null);
        }
        if (t != null && ServiceShapes.isScalar(t)) {
            return ok(c, r == null ? 0 : r.get(ID));
        }
        if (r == null) {
            r = newRecord();
            r.put(ServiceShapes.KIND, c.kind);
        }
        return ok(c, r);
    }

    /** add/create/submit..., modify/update/set..., delete/cancel/markDelete... */
    private JsonObject change(Call c, Op op) {
        JsonObject answer = changed(c, op);
        if (c.kind.equals("receiptaddress") && c.get("IsDefault").equals("true")) {
            // one default address: the one just set
            Map<String, Object> set = op == Op.ADD ? latestOwned(c.kind, me(c)) : target(c);
            for (Map<String, Object> x : owned(c.kind, me(c))) {
                if (x != set) {
                    x.put("IsDefault", false);
                }
            }
        }
        return answer;
    }

    private JsonObject changed(Call c, Op op) {
        Map<String, Object> me = me(c);
        if (op == Op.ADD) {
            Map<String, Object> r = store(c.kind, c.form, me);
            return ok(c, added(c, r));
        }
        if (op == Op.MODIFY) {
            Map<String, Object> r = target(c);
            if (r == null) {
                r = c.kind.equals("member") ? me : latestOwned(c.kind, me);
            }
            if (r == null) {
                r = store(c.kind, c.form, me);
            } else {
                checkOwner(r, me);
                put(r, c.form);
                if (r == me) {
                    imCard(me);
                }
            }
            return ok(c, c.data() == String.class ? null : added(c, r));
        }
        List<Map<String, Object>> gone = new ArrayList<>();
        Map<String, Object> r = target(c);
        if (r != null) {
            gone.add(r);
            for (String id : ids(c.get("Ids"))) {
                Map<String, Object> x = byId(id);
                if (x != null && c.kinds().contains(x.get(ServiceShapes.KIND)) && !gone.contains(x)) {
                    gone.add(x);
                }
            }
        } else {
            for (Map<String, Object> x : owned(c.kind, me)) {
                if (matches(x, c.form)) {
                    gone.add(x);
                }
            }
        }
        for (Map<String, Object> x : gone) {
            checkOwner(x, me);
        }
        for (Map<String, Object> x : gone) {
            remove(x);
        }
        return ok(c, null);
    }

    /** What an add or a change answers: the Id where a number is declared, else the record. */
    private Object added(Call c, Map<String, Object> r) {
        Type t = c.data();
        if (t == null || t == Void.class) {
            return null;
        }
        if (ServiceShapes.isScalar(t)) {
            return t == Boolean.class ? Boolean.TRUE : r.get(ID);
        }
        return r;
    }

    /**
     * The record that the posted Id (or Ids) names; or, where none is posted, that another posted
     * ...Id field names among the records of this path's kinds. A posted Id that names none is refused.
     */
    private Map<String, Object> target(Call c) {
        for (String key : new String[]{"Id", "Ids"}) {
            List<String> ids = ids(c.get(key));
            String v = ids.isEmpty() ? "" : ids.get(0);
            if (!noFilter(v)) {
                Map<String, Object> r = byId(v);
                if (r == null || !c.kinds().contains(r.get(ServiceShapes.KIND))) {
                    throw new Refusal(-6002, "找不到 " + key + "=" + v);
                }
                return r;
            }
        }
        if (c.kind.equals("street") && !noFilter(c.get("SellerId"))) {
            return shop(c.get("SellerId"));
        }
        for (Map.Entry<String, String> e : c.form.entrySet()) {
            String k = e.getKey().toLowerCase(Locale.ROOT);
            if (k.endsWith("id") && !k.equals("memberid") && !k.equals("targetmemberid")) {
                Map<String, Object> r = byId(e.getValue());
                if (r != null && c.kinds().contains(r.get(ServiceShapes.KIND))) {
                    return r;
                }
            }
        }
        return null;
    }

    // ---- special cases: members, captchas, orders, payments ----

    private Object special(Call c) {
        String call = c.resource + "/" + c.verb;
        switch (call) {
            case "member/smscaptcha": {
                String phone = phone(c.get("mobile"));
                // four digits, as the app's code box (VerificationCodeEdit) takes them
                String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
                captchas.put(phone, code);
                captchas.put(phone + "#" + c.get("type"), code);
                return ok(c, null);
            }
            case "member/checksmscaptcha": {
                String expected = captchas.get(c.get("mobile") + "#" + c.get("type"));
                return ok(c, expected != null && expected.equals(c.get("captcha")));
            }
            case "member/check":
                // whether a phone is still free to register or bind; -6001 when a member has it
                if (member(c.get("Account")) != null) {
                    throw new Refusal(-6001, "该手机号已注册");
                }
                return ok(c, null);
            case "member/getinfos":
                return ok(c, members(c.get("ids")));
            case "useroperation/followmember": {
                List<Map<String, Object>> target = members(c.get("TargetMemberId"));
                if (target.isEmpty()) {
                    throw new Refusal(-10005, "未找到用户");
                }
                if (!follows(me(c), target.get(0))) {
                    store("follow", Collections.singletonMap("TargetMemberId", target.get(0).get(ID)), me(c));
                }
                return ok(c, null);
            }
            case "useroperation/cancelfollow": {
                Map<String, Object> me = me(c);
                records.values().removeIf(x -> "follow".equals(x.get(ServiceShapes.KIND)) && ownedBy(x, me)
                        && same(x.get("TargetMemberId"), c.get("TargetMemberId")));
                return ok(c, null);
            }
            case "useroperation/getmyfollow":
            case "useroperation/getfollowme": {
                // a follow's Member is the other side: the followed member, or the follower
                boolean mine = c.verb.equals("getmyfollow");
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> x : ofKind("follow")) {
                    if (mine ? ownedBy(x, me(c)) : same(x.get("TargetMemberId"), str(me(c).get(ID)))) {
                        Map<String, Object> other = byId(mine ? x.get("TargetMemberId") : x.get(OWNER));
                        if (other != null) {
                            rows.add(followBean(c, other));
                        }
                    }
                }
                Collections.reverse(rows);
                return paged(c, rows);
            }
            case "member/videophoto": {
                // a member's album (id is the member's), of the posted type; its pictures as posted, "|"-joined
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> x : ofKind("videophoto")) {
                    if (same(x.get(OWNER), c.get("id")) && (noFilter(c.get("type")) || same(x.get("Type"), c.get("type")))) {
                        Map<String, Object> row = copyOf(x);
                        row.put("Resourecs", new ArrayList<>(Arrays.asList(str(x.get("Sources")).split("\\|"))));
                        rows.add(0, row);
                    }
                }
                return paged(c, rows);
            }
            case "useroperation/add": {
                // favourites, likes, shields and reports are once per member and target; clicks, views and shares count each time
                Map<String, Object> me = me(c);
                if (Arrays.asList("1", "2", "4", "5").contains(c.get("OperationType"))) {
                    for (Map<String, Object> x : operationsLike(c)) {
                        if (ownedBy(x, me)) {
                            return ok(c, null);
                        }
                    }
                }
                store("useroperation", c.form, me);
                return ok(c, null);
            }
            case "useroperation/getoperationmemberlist": {
                // the members who did the operation on the target
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> x : operationsLike(c)) {
                    Map<String, Object> member = byId(x.get(OWNER));
                    if (member != null && !rows.contains(member)) {
                        rows.add(0, member);
                    }
                }
                return ok(c, rows);
            }
            case "useroperation/getmembersinfo": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> m : members(c.get("Ids"))) {
                    rows.add(followBean(c, m));
                }
                return ok(c, rows);
            }
            case "advertisement/getbymemberid": {
                // the caller's ads of a category, by where they stand (ShowType): -1 all, 0 not
                // showing, 1 showing (audited, showings left), 2 audited and not showing
                int show = (int) number(c.form.get("ShowType"), -1);
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> x : ofKind("advertisement")) {
                    boolean audited = number(x.get("Statue")) == 1;
                    boolean showing = audited && number(x.get("BuyShowNum")) > number(x.get("UsedShowNum"));
                    if (ownedBy(x, me(c)) && same(x.get("AdCategoryId"), c.get("CategoryId"))
                            && (show == -1 || ((show == 1) == showing && (show != 2 || audited)))) {
                        rows.add(x);
                    }
                }
                Collections.reverse(rows);
                return paged(c, rows);
            }
            case "charitableproject/add": {
                // a new application waits for the staff's audit (Statue 1)
                Map<String, Object> project = store(c.kind, c.form, me(c));
                project.putIfAbsent("Statue", 1);
                return ok(c, added(c, project));
            }
            case "charitableproject/getmyjoinlist":
            case "charitableproject/getmyjoinstatistics": {
                // the projects the caller donated to, latest donation first; their count and his total
                List<Map<String, Object>> rows = new ArrayList<>();
                double total = 0;
                for (Map<String, Object> x : ofKind("contributionrecord")) {
                    Map<String, Object> project = byId(x.get("ProjectId"));
                    if (ownedBy(x, me(c)) && project != null) {
                        rows.remove(project);
                        rows.add(0, project);
                        total += number(x.get("DonatedAmount"));
                    }
                }
                if (c.verb.endsWith("list")) {
                    // each row is the project as 我的帮助 reads it: MyJoinCharitableProjectInfo (with the caller's total given)
                    List<Map<String, Object>> joined = new ArrayList<>();
                    for (Map<String, Object> project : rows) {
                        Map<String, Object> row = copyOf(project);
                        row.put("MyJoinCharitableProjectInfo", project);
                        joined.add(row);
                    }
                    return paged(c, joined);
                }
                Map<String, Object> statistics = newRecord();
                statistics.put("ProjectCount", rows.size());
                statistics.put("TotalAmount", total);
                return ok(c, statistics);
            }
            case "advertisement/cancellaunch": {
                // the ad stops showing: the showings bought end at those used; the ad stays
                Map<String, Object> ad = byId(c.get("TargetId"), "advertisement");
                if (ad == null) {
                    throw new Refusal(-6002, "找不到 TargetId=" + c.get("TargetId"));
                }
                checkOwner(ad, me(c));
                ad.put("BuyShowNum", number(ad.get("UsedShowNum")));
                return ok(c, null);
            }
            case "chatoptions/getoption":
                return ok(c, chatOptions(me(c)));
            case "chatoptions/getoptions": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> m : members(c.get("ids"))) {
                    rows.add(chatOptions(m));
                }
                return ok(c, rows);
            }
            case "friend/changealias": {
                // the friend is named by its member id in the field "id", which a stored record keeps as its own
                Map<String, Object> alias = newRecord();
                alias.put("FriendId", c.get("id"));
                alias.put("Alias", c.get("alias"));
                store(c.kind, alias, me(c));
                return ok(c, null);
            }
            case "street/setcustomer": {
                // the shop's customer-service staff: a member, under the nickname the shop gives him
                Map<String, Object> me = me(c);
                if (members(c.get("MemberId")).isEmpty()) {
                    throw new Refusal(-10005, "未找到用户");
                }
                Map<String, Object> staff = null;
                for (Map<String, Object> x : owned("customer", me)) {
                    staff = same(x.get("StaffId"), c.get("MemberId")) ? x : staff;
                }
                if (staff == null) {
                    staff = store("customer", Collections.singletonMap("StaffId", c.get("MemberId")), me);
                }
                staff.put("CustomerNickName", c.get("NickName"));
                staff.put("ShopHours", c.get("ShopHours"));
                return ok(c, null);
            }
            case "street/deletecustomer":
                for (Map<String, Object> x : owned("customer", me(c))) {
                    if (same(x.get("StaffId"), c.get("MemberId"))) {
                        remove(x);
                    }
                }
                return ok(c, null);
            case "street/getcustomerlist": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> x : owned("customer", byId(c.get("SellerId")))) {
                    Map<String, Object> staff = byId(x.get("StaffId"));
                    if (staff != null) {
                        Map<String, Object> row = copyOf(staff);
                        row.put("CustomerNickName", x.get("CustomerNickName"));
                        row.put("ShopHours", x.get("ShopHours"));
                        rows.add(row);
                    }
                }
                return ok(c, rows);
            }
            case "product/delete": {
                // the shelf (Product/Delete) is given the goods ids of the shop's shelved products
                List<String> goods = ids(c.get("Ids"));
                for (Map<String, Object> x : ofKind("product")) {
                    if (ownedBy(x, me(c)) && goods.contains(str(x.get("GoodsId")))) {
                        remove(x);
                    }
                }
                return ok(c, null);
            }
            case "product/adddiscount": {
                // a goods put on discount (特惠区, which the app names category -1): its product in the
                // shop, shelved or new, takes the discount's time; its price is the goods' DiscountPrice as posted
                Map<String, Object> me = me(c);
                Map<String, Object> goods = byId(c.get("GoodsId"), "goods");
                if (goods == null || !ownedBy(goods, me)) {
                    throw new Refusal(-10026, "商品错误");
                }
                Map<String, Object> product = null;
                for (Map<String, Object> x : owned("product", me)) {
                    product = same(x.get("GoodsId"), str(goods.get(ID))) ? x : product;
                }
                if (product == null) {
                    Map<String, Object> fields = newRecord();
                    fields.put("GoodsId", goods.get(ID));
                    fields.put("CategoryId", -1);
                    product = store("product", fields, me);
                }
                product.put("DiscountState", 2);
                product.put("DiscountBeginTime", (long) number(c.get("BeginTime")));
                product.put("DiscountEndTime", (long) number(c.get("EndTime")));
                return ok(c, added(c, product));
            }
            case "product/getproductinfo": {
                Map<String, Object> info = productInfo(goodsOf(c.get("Id")));
                if (info == null) {
                    throw new Refusal(-6002, "找不到 Id=" + c.get("Id"));
                }
                return ok(c, info);
            }
            case "product/getproductspecmapping":
            case "goods/getproductspecmapping": {
                // the goods' specs and their price mappings as stored with it (lists, empty when it has none)
                Map<String, Object> goods = goodsOf(c.form.containsKey("GoodsId") ? c.get("GoodsId") : c.get("Id"));
                if (goods == null) {
                    throw new Refusal(-6002, "找不到商品");
                }
                return ok(c, specMapping(goods));
            }
            case "shoppingcart/add": {
                Map<String, Object> me = me(c);
                Map<String, Object> goods = goodsOf(c.get("GoodsId"));
                if (goods == null) {
                    throw new Refusal(-10026, "商品错误");
                }
                Map<String, Object> row = cartRow(me, goods.get(ID), c.get("SpecMappingId"));
                if (row == null) {
                    Map<String, Object> fields = newRecord();
                    fields.put("GoodsId", goods.get(ID));
                    fields.put("SpecMappingId", (long) number(c.get("SpecMappingId")));
                    row = store("shoppingcart", fields, me);
                }
                row.put("GoodsNum", (long) number(row.get("GoodsNum")) + Math.max(1, (long) number(c.get("GoodsNum"), 1)));
                return ok(c, null);
            }
            case "shoppingcart/update": {
                // the listed rows take the posted counts; a count of 0 takes the row out
                Map<String, Object> me = me(c);
                List<String> goodsIds = Arrays.asList(c.get("GoodsIds").split(","));
                String[] nums = c.get("GoodsNums").split(",");
                String[] specs = c.get("SpecMappingIds").split(",");
                for (int i = 0; i < goodsIds.size(); i++) {
                    String spec = i < specs.length ? specs[i] : "0";
                    long num = i < nums.length ? (long) number(nums[i]) : 0;
                    Map<String, Object> row = cartRow(me, goodsIds.get(i).trim(), spec);
                    if (row != null && num <= 0) {
                        remove(row);
                    } else if (row != null) {
                        row.put("GoodsNum", num);
                    }
                }
                return ok(c, null);
            }
            case "shoppingcart/delete": {
                Map<String, Object> me = me(c);
                records.values().removeIf(x -> "shoppingcart".equals(x.get(ServiceShapes.KIND)) && ownedBy(x, me));
                return ok(c, null);
            }
            case "shoppingcart/getmylist": {
                // the caller's cart rows, one group per seller: the shop and its rows, a row in its spec (text and price)
                Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
                for (Map<String, Object> x : ofKind("shoppingcart")) {
                    Map<String, Object> goods = ownedBy(x, me(c)) ? goodsOf(x.get("GoodsId")) : null;
                    if (goods != null) {
                        Map<String, Object> group = groups.get(str(goods.get("SellerId")));
                        if (group == null) {
                            group = newRecord();
                            group.put("Seller", shop(goods.get("SellerId")));
                            group.put("CartList", new ArrayList<Map<String, Object>>());
                            groups.put(str(goods.get("SellerId")), group);
                        }
                        @SuppressWarnings("unchecked")
                        List<Map<String, Object>> rows = (List<Map<String, Object>>) group.get("CartList");
                        Map<String, Object> row = copyOf(x);
                        Map<String, Object> spec = specOf(goods, x.get("SpecMappingId"));
                        if (spec != null) {
                            row.put("SpecText", spec.get("SpecText"));
                            row.put("GoodsPrice", spec.get("Price"));
                        }
                        rows.add(row);
                    }
                }
                return ok(c, new ArrayList<>(groups.values()));
            }
            case "street/getallcategoryandproduct": {
                // the shop's categories, each with its products (as many as MaxProduct) and their number
                Map<String, Object> seller = byId(c.get("SellerId"));
                int max = (int) number(c.form.get("MaxProduct"));
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> category : owned("category", seller)) {
                    List<Map<String, Object>> products = new ArrayList<>();
                    List<Map<String, Object>> simple = new ArrayList<>();
                    for (Map<String, Object> x : records.values()) {
                        if (ownedBy(x, seller) && same(x.get("CategoryId"), str(category.get(ID)))) {
                            if ("product".equals(x.get(ServiceShapes.KIND))) {
                                products.add(x);
                            } else if ("simpleproduct".equals(x.get(ServiceShapes.KIND))) {
                                simple.add(x);
                            }
                        }
                    }
                    Map<String, Object> row = newRecord();
                    row.put("Category", category);
                    row.put("Total", products.size() + simple.size());
                    row.put("ProductList", first(products, max));
                    row.put("SimpleProductList", first(simple, max));
                    rows.add(row);
                }
                return ok(c, rows);
            }
            case "comment/getlistbytargetid": {
                // the comments on a target (or the replies to TargetCommentId), newest first; with
                // their page, SubCommentInfo holds the replies that the page's comments show
                List<Map<String, Object>> all = new ArrayList<>();
                for (Map<String, Object> x : ofKind("comment")) {
                    if (same(x.get("TargetId"), c.get("TargetId"))
                            && (noFilter(c.get("TargetType")) || same(x.get("TargetType"), c.get("TargetType")))
                            && number(x.get("TargetCommentId")) == number(c.get("TargetCommentId"))) {
                        all.add(0, x);
                    }
                }
                Map<String, Object> pager = page(c, all);
                List<Map<String, Object>> subs = new ArrayList<>();
                for (Object x : (List<?>) pager.get("data")) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> comment = (Map<String, Object>) x;
                    subs.addAll(shownReplies(c, comment));
                }
                Map<String, Object> answer = copyOf(pager);
                answer.put("CommentInfo", pager);
                answer.put("SubCommentInfo", subs);
                return ok(c, answer);
            }
            case "street/applydiscount": {
                // a member signs up for a shop's discount, once
                Map<String, Object> me = me(c);
                if (discountMembers(c.get("SellerId")).contains(me)) {
                    throw new Refusal(-10060, "已报名");
                }
                store("discountapply", Collections.singletonMap("SellerId", c.get("SellerId")), me);
                return ok(c, null);
            }
            case "street/getdiscountmemberlistbysellerid":
                return paged(c, discountMembers(c.get("SellerId")));
            case "street/applypanorama":
                return ok(c, added(c, store("panorama", Collections.<String, Object>emptyMap(), me(c))));
            case "street/createselleralliance": {
                // a shop owner's alliance (one each), with him as its first member
                Map<String, Object> me = me(c);
                if (createdAlliance(me.get(ID)) != null) {
                    throw new Refusal(-10061, "已创建联盟");
                }
                Map<String, Object> alliance = store("alliance", c.form, me);
                alliance.put("SellerId", me.get(ID));
                alliance.put("Statue", 1);
                membership(alliance, me).put("Statue", 1);
                return ok(c, null);
            }
            case "street/applyselleralliance":
                membership(alliance(c), me(c));
                return ok(c, null);
            case "street/allianceapplyhandle":
            case "street/invitationjoinalliance":
            case "street/removeforalliance": {
                // the alliance's creator audits applications, invites shops (members at once) and removes them
                Map<String, Object> alliance = alliance(c);
                checkOwner(alliance, me(c));
                for (Map<String, Object> seller : members(c.verb.equals("allianceapplyhandle") ? c.get("SellerId") : c.get("Ids"))) {
                    if (c.verb.equals("removeforalliance")) {
                        records.values().remove(membershipOf(alliance, seller));
                    } else {
                        membership(alliance, seller).put("Statue",
                                c.verb.equals("allianceapplyhandle") ? (long) number(c.get("AuditStatue")) : 1);
                    }
                }
                return ok(c, null);
            }
            case "street/signoutalliance":
                records.values().remove(membershipOf(alliance(c), me(c)));
                return ok(c, null);
            case "street/dissolutionalliance": {
                Map<String, Object> alliance = alliance(c);
                checkOwner(alliance, me(c));
                records.values().removeIf(x -> x == alliance || ("alliancemember".equals(x.get(ServiceShapes.KIND))
                        && same(x.get("AllianceId"), str(alliance.get(ID)))));
                return ok(c, null);
            }
            case "street/getalliancebyselleridid": {
                Map<String, Object> alliance = createdAlliance(c.get("SellerId"));
                return ok(c, alliance == null ? null : sellerAlliance(alliance, byId(c.get("SellerId"))));
            }
            case "street/getselleralliancebyallianceid":
                return ok(c, sellerAlliance(alliance(c), c.me));
            case "street/getselleralliancebysellerid": {
                // the alliances a shop has joined
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> x : joined(c.get("SellerId"))) {
                    if (byId(x.get("AllianceId")) != null) {
                        rows.add(sellerAlliance(byId(x.get("AllianceId")), byId(c.get("SellerId"))));
                    }
                }
                return ok(c, rows);
            }
            case "street/getselleralliancelistbyallianceid":
            case "street/getselleralliancelistbymemberid": {
                // the shops of an alliance in an audit state (by its id, or those allied with a shop)
                List<String> alliances = new ArrayList<>();
                if (c.verb.endsWith("allianceid")) {
                    Map<String, Object> alliance = byId(c.get("AllianceId"), "alliance");
                    if (alliance != null) {
                        alliances.add(str(alliance.get(ID)));
                    }
                } else {
                    for (Map<String, Object> x : joined(c.get("SellerId"))) {
                        alliances.add(str(x.get("AllianceId")));
                    }
                }
                List<Map<String, Object>> shops = new ArrayList<>();
                for (Map<String, Object> x : ofKind("alliancemember")) {
                    Map<String, Object> shop = alliances.contains(str(x.get("AllianceId")))
                            && number(x.get("Statue")) == number(c.get("AuditStatue")) ? shop(x.get("SellerId")) : null;
                    if (shop != null && !shops.contains(shop) && !same(shop.get(OWNER), c.get("SellerId"))
                            && (c.get("Search").isEmpty() || contains(shop, c.get("Search")))) {
                        shops.add(shop);
                    }
                }
                return paged(c, shops);
            }
            case "member/register":
                return register(c);
            case "member/login":
                return login(c);
            case "member/logout":
                tokens.remove(c.get("token"));
                return ok(c, null);
            case "member/forgetpassword": {
                Map<String, Object> m = member(c.get("Phone"));
                if (m == null) {
                    throw new Refusal(-10005, "未找到用户");
                }
                m.put("Password", password(c.get("Password")));
                return ok(c, null);
            }
            case "member/changepassword":
                checkSecret(me(c), "Password", c.get("OldPassword"));
                me(c).put("Password", password(c.get("Password")));
                return ok(c, null);
            case "member/haspaypassword":
                return ok(c, !str(me(c).get("PayPassword")).isEmpty());
            case "member/checkpaypassword":
                checkSecret(me(c), "PayPassword", c.get("PayPassword"));
                return ok(c, null);
            case "member/setpaypassword":
                if (!str(me(c).get("PayPassword")).isEmpty()) {
                    throw new Refusal(-10073, "支付密码已设置");
                }
                me(c).put("PayPassword", password(c.get("Password")));
                return ok(c, null);
            case "member/changepaypassword":
                checkSecret(me(c), "PayPassword", c.get("OldPassword"));
                me(c).put("PayPassword", password(c.get("Password")));
                return ok(c, null);
            case "member/forgetpaypassword":
                me(c).put("PayPassword", password(c.get("Password")));
                return ok(c, null);
            case "member/getmemberpurse": {
                Map<String, Object> purse = newRecord();
                purse.put("HasPayPassword", !str(me(c).get("PayPassword")).isEmpty());
                Map<String, Object> money = newRecord();
                money.put(OWNER, me(c).get(ID));
                money.put("Money", number(me(c).get("Balance")));
                purse.put("Purse", money);
                return ok(c, purse);
            }
            case "advertisement/showadvertisement": {
                // one answer per posted ad, in the order posted (the app matches them by position):
                // whether the ad is still up
                List<Map<String, Object>> answers = new ArrayList<>();
                for (String id : ids(c.get("TargetIds"))) {
                    Map<String, Object> answer = newRecord();
                    answer.put(ID, id);
                    answer.put("ShowType", byId(id, "advertisement") != null);
                    answers.add(answer);
                }
                return ok(c, answers);
            }
            case "friend/halljoin": {
                // the dating hall is paid for: a member takes a seat once a hall ticket is paid
                // (system product 10, or 11 to sit unseen); otherwise -10072, which the app answers
                // with its ticket offer
                boolean paid = false;
                for (Map<String, Object> o : owned("sysorder", me(c))) {
                    paid |= number(o.get("PayStatue")) == 1 && Arrays.asList(10.0, 11.0).contains(number(o.get("SystemProductId")));
                }
                if (!paid) {
                    throw new Refusal(-10072, "请先购买交友大厅门票");
                }
                return changed(c, Op.MODIFY); // the seat, taken or changed as Friend/hallupdate changes it
            }
            case "friend/hallmember": {
                // the members seated in the hall, the latest to sit down first
                List<Map<String, Object>> seated = new ArrayList<>();
                for (Map<String, Object> r : ofKind("hall")) {
                    if (byId(r.get(OWNER)) != null) {
                        seated.add(0, byId(r.get(OWNER)));
                    }
                }
                return paged(c, seated);
            }
            case "order/addsysorder": {
                Map<String, Object> product = byId(c.get("Id"), "systemproduct");
                if (product == null) {
                    throw new Refusal(-10026, "商品错误");
                }
                long count = Math.max(1, (long) number(c.form.get("Count"), 1));
                double price = number(product.get("Price"));
                // the member's bound invitation code takes its money off the product it is issued for
                Map<String, Object> coupon = coupon(str(me(c).get("CouponCode")));
                double discount = coupon == null || !same(coupon.get("SystemProductId"), str(product.get(ID))) ? 0
                        : Math.min(number(coupon.get("Money")), price * count);
                Map<String, Object> order = order("sysorder", me(c), price * count - discount);
                order.put("Statue", 2); // nothing to confirm: it waits for payment
                order.put("PayMethod", 1); // paid online
                if (discount > 0) {
                    order.put("DiscountMoney", discount);
                    order.put("CouponCode", coupon.get("Code"));
                }
                order.put("SystemProductId", product.get(ID));
                order.put("TargetId", c.get("targetId"));
                order.put("Count", count);
                order.put("Title", product.get("Title"));
                Map<String, Object> line = newRecord();
                line.put("ProductId", product.get(ID));
                line.put("ProductTitle", product.get("Title"));
                line.put("Price", price);
                line.put("BuyCount", count);
                line.put("Count", count);
                line.put("TotalMoney", price * count);
                line.put("TargetId", c.get("targetId"));
                order.put("Products", new ArrayList<>(Collections.singletonList(line)));
                return ok(c, order);
            }
            case "version/getaftersalesreasons":
                // the refund reasons the backend's staff keep
                return ok(c, ofKind("aftersalesreason"));
            case "membercouponcode/bindcouponcode":
                if (coupon(c.get("Couponcode")) == null) {
                    throw new Refusal(-10027, "邀请码不存在");
                }
                me(c).put("CouponCode", c.get("Couponcode"));
                return ok(c, null);
            case "order/addcustomorder": {
                Map<String, Object> order = order("order", me(c), number(c.form.get("CustomMoney")));
                order.put("SellerId", c.get("SellerId"));
                order.put("Message", c.get("Message"));
                return ok(c, order);
            }
            case "article/getarticlestatistics":
                return ok(c, articleStatistics(c.get("CategoryId")));
            case "order/addproductorder":
                return ok(c, productOrder(c));
            case "order/setperfect":
                return ok(c, perfect(c));
            case "order/getuncommentorder": {
                // 待评价: the caller's received orders (finished, not deleted) with a product still to rate, newest first
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> x : owned("order", me(c))) {
                    boolean unrated = false;
                    for (Map<String, Object> line : lines(x)) {
                        unrated |= !Boolean.TRUE.equals(line.get("Evaluation"));
                    }
                    if (number(x.get("Statue")) == 6 && number(x.get("IsDelete")) != 1 && unrated) {
                        rows.add(0, x);
                    }
                }
                return paged(c, rows);
            }
            case "comment/submitcommentbyorder":
            case "comment/submitordercomment": {
                // a rating of the buyer's order is stored as a comment and rates its products (Evaluation):
                // those that ProductComment names (their TargetId), or all of them with the shop's rating
                List<Map<String, Object>> orders = orders(c.get("OrderId"), me(c));
                if (orders.isEmpty()) {
                    throw new Refusal(-10031, "订单不存在");
                }
                Set<String> rated = new HashSet<>();
                String named = c.form.containsKey("ProductComment") ? c.get("ProductComment") : "[]";
                for (JsonElement e : JsonParser.parseString(named).getAsJsonArray()) {
                    rated.add(e.getAsJsonObject().get("TargetId").getAsString());
                }
                for (Map<String, Object> line : lines(orders.get(0))) {
                    if (rated.isEmpty() || rated.contains(str(line.get("ProductId")))) {
                        line.put("Evaluation", true);
                    }
                }
                return ok(c, added(c, store(c.kind, c.form, me(c))));
            }
            case "order/setaccept":
            case "order/setdelivery":
            case "order/setreceipt":
            case "order/delayreceiving":
            case "order/closeorder":
            case "order/deleteorder":
            case "order/sellerdelorder":
            case "pay/cancelorder":
            case "pay/refuseorder":
                return step(c);
            case "pay/torecharge": {
                double money = number(c.form.get("Money"));
                if (money <= 0) {
                    throw new Refusal(-10048, "参数错误");
                }
                Map<String, Object> order = order("recharge", me(c), money);
                order.put("Provider", c.get("Provider"));
                return ok(c, prepay(order));
            }
            case "pay/tobuy":
                return ok(c, pay(c));
            case "contributionrecord/walletdonated": {
                spend(me(c), number(c.form.get("Money")), -10044, "余额不足");
                Map<String, Object> record = store(c.kind, c.form, me(c));
                record.put("DonatedAmount", number(c.form.get("Money")));
                record.put("DonatedDate", record.get("CreationDate"));
                record.put("Statue", 1);
                return ok(c, added(c, record));
            }
            case "contributionrecord/getcontributionrankingmemberlist":
                return paged(c, ranking(c.get("ProjectId")));
            case "charitableproject/applyinvestment":
                // a sponsor's application, sent without a token
                return ok(c, added(c, store("investment", c.form, c.me)));
            case "aftersales/setaftersales":
            case "aftersales/resetaftersales":
                return ok(c, added(c, afterSale(c)));
            case "aftersales/isapply": {
                // the freight goes back only with the order's last products
                Map<String, Object> order = byId(c.get("OrderId"));
                Map<String, Object> answer = newRecord();
                answer.put("IsFreightAmount", order != null && number(order.get("FreightMoney")) > 0);
                return ok(c, answer);
            }
            case "aftersales/agreenrefund":
            case "aftersales/rejectaftersales":
            case "aftersales/cancelaftersales":
            case "aftersales/platformaftersales":
            case "aftersales/sellerdelorder": {
                Map<String, Object> me = me(c);
                Map<String, Object> sale = byId(c.form.containsKey("Id") ? c.get("Id") : c.get("OrderId"), "aftersales");
                if (sale == null) {
                    throw new Refusal(-6002, "找不到售后单");
                }
                if (!(c.verb.equals("cancelaftersales") || c.verb.equals("platformaftersales") ? ownedBy(sale, me) : sellerOf(sale, me))) {
                    throw new Refusal(403, "非法操作或没有权限");
                }
                long now = System.currentTimeMillis();
                switch (c.verb) {
                    case "agreenrefund": {
                        // the refund goes back to the buyer's balance where the order was paid
                        sale.put("Statue", 4);
                        sale.put("Completiontime", now);
                        Map<String, Object> order = byId(sale.get("OrderId"));
                        Map<String, Object> buyer = byId(sale.get(OWNER));
                        if (order != null && number(order.get("PayStatue")) == 1 && buyer != null) {
                            credit(buyer, number(sale.get("RefundMoney")));
                        }
                        Map<String, Object> answer = newRecord();
                        answer.put("Money", number(sale.get("RefundMoney")));
                        return ok(c, answer);
                    }
                    case "rejectaftersales":
                        sale.put("Statue", 7);
                        sale.put("FailMessage", c.get("FailMessage"));
                        sale.put("ExamineDate", now);
                        break;
                    case "cancelaftersales":
                        sale.put("Statue", 6);
                        sale.put("CancelDate", now);
                        break;
                    case "platformaftersales":
                        sale.put("PlatformStatue", 1);
                        sale.put("AppealDate", now);
                        break;
                    default:
                        remove(sale);
                }
                return ok(c, null);
            }
            case "goods/getspectemplate": {
                // the template is kept as the JSON list the shop saved; each spec is one row
                List<Map<String, Object>> specs = new ArrayList<>();
                Map<String, Object> template = latestOwned("spectemplate", me(c));
                if (template != null) {
                    for (JsonElement spec : JsonParser.parseString(str(template.get("SpecTemps"))).getAsJsonArray()) {
                        Map<String, Object> row = newRecord();
                        for (Map.Entry<String, JsonElement> f : spec.getAsJsonObject().entrySet()) {
                            row.put(f.getKey(), f.getValue().getAsString());
                        }
                        row.put(ServiceShapes.KIND, "spectemplate");
                        specs.add(row);
                    }
                }
                return ok(c, specs);
            }
            case "withdraw/applywithdraw": {
                // a shop's withdrawal comes out of its available income: a ledger row going out, in hand (ProfitState 0)
                double money = number(c.form.get("Money"));
                if (money <= 0 || number(profitSum(me(c)).get("AvailableProfit")) < money) {
                    throw new Refusal(-10075, "可提现收入不足");
                }
                Map<String, Object> withdrawal = store(c.kind, c.form, me(c));
                Map<String, Object> card = byId(c.get("BankId"));
                for (String field : new String[]{"CardNum", "HoldName", "BankName", "CardName"}) {
                    withdrawal.put(field, card == null ? null : card.get(field));
                }
                withdrawal.put("Statue", 0); // applied
                Map<String, Object> row = newRecord();
                row.put("ProfitType", 2);
                row.put("ProfitState", 0);
                row.put("ProfitMoney", -money);
                row.put("OrderId", str(withdrawal.get(ID)));
                row.put("Title", "提现");
                store("profit", row, me(c));
                return ok(c, added(c, withdrawal));
            }
            case "profit/getprofitsum":
                return ok(c, profitSum(me(c)));
            case "withdraw/addbankcard":
                // a card is added with the member's pay password, as the other pay-password calls check it
                checkSecret(me(c), "PayPassword", c.get("PayPassword"));
                return changed(c, Op.ADD);
            default:
                return null;
        }
    }

    /**
     * The totals of a shop's ledger (its profit rows, ProfitMoney signed, a row of ProfitState -1
     * void): TotalProfit, its income less deductions; UnavailableProfit, income not yet arrived
     * (ProfitState 0); AvailableProfit, the rest, less what went out.
     */
    private Map<String, Object> profitSum(Map<String, Object> member) {
        double total = 0;
        double available = 0;
        double unavailable = 0;
        for (Map<String, Object> x : owned("profit", member)) {
            double money = number(x.get("ProfitMoney"));
            int type = (int) number(x.get("ProfitType"));
            int state = (int) number(x.get("ProfitState"));
            if (state == -1) {
                continue;
            }
            total += type == 2 ? 0 : money;
            if (type == 1 && state == 0) {
                unavailable += money;
            } else {
                available += money;
            }
        }
        Map<String, Object> sum = newRecord();
        sum.put("TotalProfit", total);
        sum.put("AvailableProfit", available);
        sum.put("UnavailableProfit", unavailable);
        return sum;
    }

    /**
     * The articles of a category and their counts, from the stored operations (views, likes,
     * shares, favourites) and comments: the count of articles, each count's total and its highest.
     */
    private Map<String, Object> articleStatistics(String categoryId) {
        String[][] counts = {{"Show", "7"}, {"Fabulous", "2"}, {"Share", "3"}, {"Favorites", "1"}, {"Comment", null}};
        Map<String, Object> stats = newRecord();
        int articles = 0;
        for (Map<String, Object> a : ofKind("article")) {
            if (!same(a.get("CategoryId"), categoryId)) {
                continue;
            }
            articles++;
            for (String[] count : counts) {
                int n = 0;
                for (Map<String, Object> r : targeting(count[1] == null ? "comment" : "useroperation", a)) {
                    if ((count[1] == null || same(r.get("OperationType"), count[1]))
                            && same(r.get("TargetType"), String.valueOf(TARGET_TYPES.get("article")))) {
                        n++;
                    }
                }
                stats.put("All" + count[0] + "Count", (int) number(stats.get("All" + count[0] + "Count")) + n);
                stats.put("Max" + count[0] + "Count", Math.max((int) number(stats.get("Max" + count[0] + "Count")), n));
            }
        }
        stats.put("ArticleCount", articles);
        return stats;
    }

    /** An invitation code the backend's staff issued (Code, Money, the SystemProductId it is for), or null. */
    private Map<String, Object> coupon(String code) {
        for (Map<String, Object> x : ofKind("couponcode")) {
            if (!code.isEmpty() && code.equals(x.get("Code"))) {
                return x;
            }
        }
        return null;
    }

    /** The members of a posted id list, in its order. */
    private List<Map<String, Object>> members(String posted) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids(posted)) {
            Map<String, Object> m = byId(id, "member");
            if (m != null) {
                out.add(m);
            }
        }
        return out;
    }

    /** The members who signed up for a shop's discount (the shop named by its owner's member id). */
    private List<Map<String, Object>> discountMembers(String sellerId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : ofKind("discountapply")) {
            if (same(x.get("SellerId"), sellerId)) {
                out.add(0, byId(x.get(OWNER)));
            }
        }
        return out;
    }

    /** The alliance that the posted AllianceId names. */
    private Map<String, Object> alliance(Call c) {
        Map<String, Object> alliance = byId(c.get("AllianceId"), "alliance");
        if (alliance == null) {
            throw new Refusal(-6002, "找不到联盟");
        }
        return alliance;
    }

    /** The alliance a shop owner created, or null. */
    private Map<String, Object> createdAlliance(Object sellerId) {
        Map<String, Object> found = null;
        for (Map<String, Object> x : ofKind("alliance")) {
            found = same(x.get("SellerId"), str(sellerId)) ? x : found;
        }
        return found;
    }

    /** A shop's membership of an alliance, or null. */
    private Map<String, Object> membershipOf(Map<String, Object> alliance, Map<String, Object> seller) {
        for (Map<String, Object> x : ofKind("alliancemember")) {
            if (same(x.get("AllianceId"), str(alliance.get(ID))) && same(x.get("SellerId"), str(seller.get(ID)))) {
                return x;
            }
        }
        return null;
    }

    /** A shop's membership of an alliance, made (waiting for audit, Statue 0) when it has none. */
    private Map<String, Object> membership(Map<String, Object> alliance, Map<String, Object> seller) {
        Map<String, Object> found = membershipOf(alliance, seller);
        if (found != null) {
            return found;
        }
        Map<String, Object> fields = newRecord();
        fields.put("AllianceId", alliance.get(ID));
        fields.put("SellerId", seller.get(ID));
        fields.put("Statue", 0);
        return store("alliancemember", fields, seller);
    }

    /** SellerAllianceEntity: the alliance and the member's place in it (none when he has none). */
    private Map<String, Object> sellerAlliance(Map<String, Object> alliance, Map<String, Object> member) {
        Map<String, Object> row = newRecord();
        row.put("SellerAlliance", alliance);
        Map<String, Object> place = member == null ? null : membershipOf(alliance, member);
        if (place != null) {
            row.put("SellerMember", place);
        }
        return row;
    }

    /** The memberships of the alliances a shop has joined (Statue 1). */
    private List<Map<String, Object>> joined(String sellerId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : ofKind("alliancemember")) {
            if (same(x.get("SellerId"), sellerId) && number(x.get("Statue")) == 1) {
                out.add(x);
            }
        }
        return out;
    }

    /** The user operations like the posted one: on its TargetId and TargetType, of its OperationType. */
    private List<Map<String, Object>> operationsLike(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : ofKind("useroperation")) {
            if (same(x.get("TargetId"), c.get("TargetId")) && same(x.get("TargetType"), c.get("TargetType"))
                    && same(x.get("OperationType"), c.get("OperationType"))) {
                out.add(x);
            }
        }
        return out;
    }

    /** Whether the member follows the other member. */
    private boolean follows(Map<String, Object> member, Map<String, Object> other) {
        for (Map<String, Object> x : owned("follow", member)) {
            if (same(x.get("TargetMemberId"), str(other.get(ID)))) {
                return true;
            }
        }
        return false;
    }

    /** A FollowBean: the member and whether the caller follows it. */
    private Map<String, Object> followBean(Call c, Map<String, Object> member) {
        Map<String, Object> bean = newRecord();
        bean.put("Member", member);
        bean.put("IsFolllow", c.me != null && follows(c.me, member));
        return bean;
    }

    /** A member's chat options as last set, else the defaults: found by phone and nickname, friends after a request. */
    private Map<String, Object> chatOptions(Map<String, Object> member) {
        Map<String, Object> set = latestOwned("chatoptions", member);
        Map<String, Object> options = newRecord();
        options.put("FriendAuth", true);
        options.put("MobileFind", true);
        options.put("NickFind", true);
        if (set != null) {
            options.putAll(set);
        }
        options.put(OWNER, member.get(ID));
        return options;
    }

    /**
     * An after-sale application of an order's products (Products: [{ProductId, SpecMappingId,
     * RefundCount}]): its lines, the refund (their price, and the freight where asked), the seller
     * of the order; waiting for the seller (Statue 1).
     */
    private Map<String, Object> afterSale(Call c) {
        Map<String, Object> me = me(c);
        Map<String, Object> order = byId(c.get("OrderId"), "order");
        if (order == null || !ownedBy(order, me)) {
            throw new Refusal(-10031, "订单不存在");
        }
        List<Map<String, Object>> lines = new ArrayList<>();
        double money = 0;
        for (JsonElement e : JsonParser.parseString(c.get("Products").isEmpty() ? "[]" : c.get("Products"))
                .getAsJsonArray()) {
            JsonObject wanted = e.getAsJsonObject();
            for (Object x : (List<?>) order.get("Products")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> line = (Map<String, Object>) x;
                if (same(line.get("ProductId"), wanted.get("ProductId").getAsString())) {
                    Map<String, Object> refund = copyOf(line);
                    long count = wanted.has("RefundCount") ? wanted.get("RefundCount").getAsLong() : (long) number(line.get("Count"));
                    refund.put("RefundCount", count);
                    refund.put("RefundMoney", number(line.get("Price")) * count);
                    money += number(line.get("Price")) * count;
                    lines.add(refund);
                }
            }
        }
        if (c.get("IsFreightAmount").equals("true")) {
            money += number(order.get("FreightMoney"));
        }
        Map<String, Object> sale = c.verb.equals("resetaftersales") ? byId(c.get("AfterSalesId")) : null;
        if (sale == null) {
            sale = store("aftersales", Collections.<String, Object>emptyMap(), me);
        } else {
            checkOwner(sale, me);
        }
        put(sale, c.form);
        sale.put("Products", lines);
        sale.put("RefundMoney", money);
        sale.put("DealMoney", order.get("TotalMoney"));
        sale.put("SellerId", order.get("SellerId"));
        sale.put("Statue", 1);
        for (Map<String, Object> line : lines) {
            for (Object x : (List<?>) order.get("Products")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> ordered = (Map<String, Object>) x;
                if (same(ordered.get("ProductId"), str(line.get("ProductId")))) {
                    ordered.put("AfterSalesId", str(sale.get(ID)));
                    ordered.put("ServiceStatue", 1);
                    ordered.put("RefundCount", line.get("RefundCount"));
                }
            }
        }
        return sale;
    }

    /** The donors of a charity project, most given first: each one's total and member. */
    private List<Map<String, Object>> ranking(Object projectId) {
        Map<String, Map<String, Object>> totals = new LinkedHashMap<>();
        for (Map<String, Object> x : ofProject("contributionrecord", projectId)) {
            Map<String, Object> total = totals.get(str(x.get(OWNER)));
            if (total == null) {
                total = copyOf(x);
                total.put("DonatedAmount", 0.0);
                totals.put(str(x.get(OWNER)), total);
            }
            total.put("DonatedAmount", number(total.get("DonatedAmount")) + number(x.get("DonatedAmount")));
        }
        List<Map<String, Object>> rows = new ArrayList<>(totals.values());
        rows.sort((a, b) -> Double.compare(number(b.get("DonatedAmount")), number(a.get("DonatedAmount"))));
        return rows;
    }

    /** The records of a kind that belong to a charity project (their ProjectId), oldest first. */
    private List<Map<String, Object>> ofProject(String kind, Object projectId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : ofKind(kind)) {
            if (same(x.get("ProjectId"), str(projectId))) {
                out.add(x);
            }
        }
        return out;
    }

    private JsonObject register(Call c) {
        String phone = phone(c.get("Phone"));
        String account = c.get("account");
        Map<String, Object> m = member(phone);
        if (m != null && account.isEmpty()) {
            throw new Refusal(-10022, "用户已注册");
        }
        if (m == null) {
            m = newRecord();
            m.put("Phone", phone);
            m.put("NickName", phone);
            m.put("Sex", c.get("Sex").isEmpty() ? "0" : c.get("Sex"));
            m.put("Birthday", c.get("Birthday"));
            m.put("Balance", 0.0);
            m = store("member", m, null);
            imCard(m);
        }
        if (!account.isEmpty()) {
            m.put("Account", account);
            m.put("AccountType", c.get("type"));
        }
        m.put("Password", password(c.get("Password")));
        return ok(c, null);
    }

    /** The member's IM account card (account = phone), as the backend keeps it in the IM cloud: name and {"Id":memberId}. */
    private static void imCard(Map<String, Object> m) {
        Map<UserInfoFieldEnum, Object> card = new HashMap<>();
        card.put(UserInfoFieldEnum.Name, str(m.get("NickName")));
        if (!str(m.get("HeadPortrait")).isEmpty()) {
            card.put(UserInfoFieldEnum.AVATAR, str(m.get("HeadPortrait")));
        }
        JsonObject extension = new JsonObject();
        extension.addProperty(ID, (long) number(m.get(ID)));
        card.put(UserInfoFieldEnum.EXTEND, extension.toString());
        LocalCloud.updateUserInfo(str(m.get("Phone")), card);
    }

    private JsonObject login(Call c) {
        String account = c.get("account");
        Map<String, Object> m = null;
        boolean byAccount = false;
        for (Map<String, Object> x : ofKind("member")) {
            // a third-party account (QQ or WeChat, by its type) signs in without a password
            if (!account.isEmpty() && account.equals(x.get("Account")) && c.get("type").equals(x.get("AccountType"))) {
                m = x;
                byAccount = true;
            }
        }
        if (m == null) {
            m = member(account);
        }
        if (m == null) {
            throw new Refusal(-10005, "未找到用户");
        }
        if (!byAccount) {
            checkSecret(m, "Password", c.get("password"));
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, (long) number(m.get(ID)));
        m.put("LoginTime", System.currentTimeMillis());
        m.put("LoginCount", (long) number(m.get("LoginCount")) + 1);
        Map<String, Object> bean = newRecord();
        bean.put("Member", m);
        bean.put("Token", token);
        return ok(c, bean);
    }

    /**
     * A checkout of the posted products (Ids, Counts, SpecMappingIds), priced from the stored goods or
     * the spec picked: one order per seller (each with its lines, SellerId and total), gathered under
     * the checkout's OrderId.
     */
    private Map<String, Object> productOrder(Call c) {
        String[] ids = c.get("Ids").split(",");
        String[] counts = c.get("Counts").split(",");
        String[] specs = c.get("SpecMappingIds").split(",");
        Map<String, List<Map<String, Object>>> bySeller = new LinkedHashMap<>();
        for (int i = 0; i < ids.length; i++) {
            Map<String, Object> p = byId(ids[i]);
            if (p == null) {
                throw new Refusal(-10026, "商品错误");
            }
            Map<String, Object> goods = p.containsKey("GoodsName") ? p : byId(p.get("GoodsId"));
            goods = goods == null ? p : goods;
            long count = i < counts.length ? (long) number(counts[i], 1) : 1;
            if (count <= 0) {
                throw new Refusal(-10025, "购买商品的数量错误");
            }
            // a line in a spec is priced from the spec's mapping
            Map<String, Object> spec = specOf(goods, i < specs.length ? specs[i] : "");
            double discount = number(goods.get("DiscountPrice"));
            double price = spec != null ? number(spec.get("Price")) : discount > 0 ? discount : number(goods.get("GoodsPrice"));
            Map<String, Object> line = copyOf(goods);
            line.put("ProductId", p.get(ID));
            line.put("ProductTitle", goods.get("GoodsName"));
            line.put("ProductImage", goods.get("GoodsPic"));
            line.put("Price", price);
            line.put("BuyCount", count);
            line.put("Count", count);
            line.put("TotalMoney", price * count);
            line.put("DealMoney", price * count);
            line.put("SpecMappingId", i < specs.length ? specs[i] : "");
            line.put("SpecText", spec == null ? "" : spec.get("SpecText"));
            bySeller.computeIfAbsent(str(goods.get(OWNER)), k -> new ArrayList<>()).add(line);
        }
        Map<String, Object> batch = store("orderbatch", Collections.<String, Object>emptyMap(), me(c));
        List<Object> orderIds = new ArrayList<>();
        List<Map<String, Object>> orders = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : bySeller.entrySet()) {
            double total = 0;
            for (Map<String, Object> line : e.getValue()) {
                total += number(line.get("TotalMoney"));
            }
            Map<String, Object> order = order("order", me(c), total);
            order.put("Products", e.getValue());
            order.put("SellerId", e.getKey());
            order.put("ParentId", str(batch.get(ID)));
            order.put("Title", e.getValue().get(0).get("GoodsName"));
            orderIds.add(order.get(ID));
            orders.add(order);
        }
        batch.put("Orders", orderIds);
        batch.put("OrderId", str(batch.get(ID)));
        batch.put("OrdersInfo", orders);
        return batch;
    }

    /**
     * Order/SetPerfect: the app's per-order "@<orderId>_<value>" strings (PayMethod, PresetTime,
     * DeliveryMethod, Message) and the address as picked (a region code 0 names no region); an order
     * delivered home (1) adds the shop's freight to its total, as the confirmation shows it (none from
     * the shop's ActivityCondition up); an order paid online then waits for payment, one paid offline
     * for the seller.
     */
    private Map<String, Object> perfect(Call c) {
        List<Map<String, Object>> orders = orders(c.get("OrderId"), me(c));
        if (orders.isEmpty()) {
            throw new Refusal(-10031, "订单不存在");
        }
        Map<String, Object> address = byId(c.get("AddressId"));
        for (String field : new String[]{"PayMethod", "PresetTime", "DeliveryMethod", "Message"}) {
            for (String part : c.get(field).split("@")) {
                int cut = part.indexOf('_');
                Map<String, Object> order = cut < 0 ? null : byId(part.substring(0, cut));
                if (order == null || !orders.contains(order)) {
                    continue;
                }
                String value = part.substring(cut + 1);
                if (field.equals("PresetTime")) {
                    try {
                        order.put(field, new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(value).getTime());
                    } catch (java.text.ParseException e) {
                        throw new Refusal(-10048, "参数错误");
                    }
                } else {
                    order.put(field, field.equals("Message") ? (value.equals("null") ? "" : value) : (Object) (long) number(value));
                }
            }
        }
        for (Map<String, Object> order : orders) {
            if (address != null && "receiptaddress".equals(address.get(ServiceShapes.KIND)) && ownedBy(address, me(c))) {
                order.put("Consignee", address.get("Consignee"));
                order.put("ConsigneePhone", address.get("Phone"));
                for (String f : new String[]{"Area", "Address", "Longitude", "Latitude"}) {
                    order.put(f, address.get(f));
                }
                for (String f : new String[]{"Province", "City", "County"}) {
                    order.put(f, number(address.get(f)) == 0 ? "" : address.get(f));
                }
            }
            double goods = number(order.get("TotalMoney")) - number(order.get("FreightMoney"));
            double freight = 0;
            for (Map<String, Object> shop : owned("street", byId(order.get("SellerId"), "member"))) {
                double condition = number(shop.get("ActivityCondition"));
                freight = number(order.get("DeliveryMethod")) == 1 && (condition <= 0 || goods < condition)
                        ? number(shop.get("FreightMoney")) : 0;
            }
            order.put("FreightMoney", freight);
            order.put("TotalMoney", goods + freight);
            if (number(order.get("Statue")) == 1) {
                order.put("Statue", number(order.get("PayMethod")) == 2 ? 3 : 2);
            }
        }
        Map<String, Object> answer = newRecord();
        answer.put("OrderId", c.get("OrderId"));
        answer.put("OrdersInfo", orders);
        return answer;
    }

    /**
     * The order's steps, each by its side: the seller accepts, delivers or refuses; the buyer
     * receives, delays receiving, closes (unpaid) or cancels; a paid order that is refused or
     * cancelled goes back to the buyer's balance; deleting hides it from that side's lists.
     */
    private JsonObject step(Call c) {
        Map<String, Object> me = me(c);
        Map<String, Object> order = byId(c.get("OrderId"));
        if (order == null || !Arrays.asList("order", "sysorder").contains(order.get(ServiceShapes.KIND))) {
            throw new Refusal(-10031, "订单不存在");
        }
        String verb = c.verb;
        boolean bySeller = Arrays.asList("setaccept", "setdelivery", "refuseorder", "sellerdelorder").contains(verb);
        if (bySeller ? !sellerOf(order, me) : !ownedBy(order, me)) {
            throw new Refusal(403, "非法操作或没有权限");
        }
        int state = (int) number(order.get("Statue"));
        long now = System.currentTimeMillis();
        switch (verb) {
            case "setaccept":
                expect(state, 3);
                order.put("Statue", 4);
                order.put("AcceptDate", now);
                order.put("ArrivalDate", time(c.get("ArrivalDate"), number(order.get("PresetTime"))));
                break;
            case "setdelivery":
                expect(state, 4);
                order.put("Statue", 5);
                order.put("DeliveryDate", now);
                order.put("ArrivalDate", time(c.get("ArrivalDate"), now));
                break;
            case "setreceipt":
                expect(state, 5);
                order.put("Statue", 6);
                order.put("ReceiptDate", now);
                break;
            case "delayreceiving":
                expect(state, 5);
                order.put("ArrivalDate", (long) Math.max(number(order.get("ArrivalDate")), now)
                        + (long) number(c.get("Day")) * 24 * 3600 * 1000);
                order.put("LastModify", now);
                break;
            case "closeorder":
            case "cancelorder":
            case "refuseorder":
                if (state == 0 || state >= (verb.equals("refuseorder") ? 4 : 5)) {
                    throw new Refusal(-10032, "订单状态错误");
                }
                if (number(order.get("PayStatue")) == 1) {
                    credit(byId(order.get(OWNER)), number(order.get("TotalMoney")));
                }
                order.put("Statue", verb.equals("refuseorder") ? 7 : 0);
                order.put("CancelDate", now);
                order.put("CancelRole", verb.equals("refuseorder") ? 2 : 1);
                break;
            default:
                // deleteorder, sellerdelorder: only a closed, finished or refused order
                if (state != 0 && state < 6) {
                    throw new Refusal(-10032, "订单状态错误");
                }
                order.put(verb.equals("deleteorder") ? "IsDelete" : "SellerIsDelete", 1);
        }
        return ok(c, null);
    }

    /** An order's lines (Products); a custom order has none. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> lines(Map<String, Object> order) {
        return order.get("Products") instanceof List ? (List<Map<String, Object>>) order.get("Products")
                : Collections.<Map<String, Object>>emptyList();
    }

    private static void expect(int state, int wanted) {
        if (state != wanted) {
            throw new Refusal(-10032, "订单状态错误");
        }
    }

    /** A posted time: epoch milliseconds or "yyyy-MM-dd HH:mm:ss"; otherwise the given one. */
    private static long time(String posted, double otherwise) {
        if (posted.matches("\\d+")) {
            return Long.parseLong(posted);
        }
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(posted).getTime();
        } catch (java.text.ParseException e) {
            return (long) otherwise;
        }
    }

    private Map<String, Object> order(String kind, Map<String, Object> me, double total) {
        Map<String, Object> order = newRecord();
        order.put("Statue", 1);
        order.put("PayStatue", 0);
        order.put("TotalMoney", total);
        order = store(kind, order, me);
        order.put("OrderId", String.valueOf(order.get(ID)));
        return order;
    }

    /**
     * Pay/ToBuy: an order already marked paid answers so; a balance payment (PayPassword posted) is
     * paid from the balance when it is enough; Alipay and WeChat get the order to pay, which stays unpaid.
     */
    private Map<String, Object> pay(Call c) {
        Map<String, Object> me = me(c);
        List<Map<String, Object>> orders = orders(c.get("OrderId"), me);
        double total = 0;
        for (Map<String, Object> order : orders) {
            total += number(order.get("PayStatue")) == 1 || "recharge".equals(order.get(ServiceShapes.KIND))
                    ? 0 : number(order.get("TotalMoney"));
        }
        if (orders.isEmpty() || "recharge".equals(orders.get(0).get(ServiceShapes.KIND))) {
            throw new Refusal(-10031, "订单不存在");
        }
        if (c.form.containsKey("PayPassword")) {
            // from the balance; an order of nothing to pay needs no password (the app sends none for it)
            if (total > 0) {
                checkSecret(me, "PayPassword", c.get("PayPassword"));
                spend(me, total, -10044, "余额不足");
            }
            paid(orders);
        }
        Map<String, Object> order = copyOf(byId(c.get("OrderId")));
        order.put("TotalMoney", total);
        order.put("Provider", c.get("Provider"));
        return prepay(order);
    }

    /**
     * What a payment app is handed for the order's number and sum, signed with the backend's merchant
     * key: Alipay's order parameters, or WeChat's prepay request. No payment app here ever pays it.
     */
    private Map<String, Object> prepay(Map<String, Object> order) {
        Map<String, Object> answer = copyOf(order);
        long now = System.currentTimeMillis();
        answer.put("OrderId", str(order.get("OrderId")));
        answer.put("Money", order.get("TotalMoney"));
        JsonObject content = new JsonObject();
        content.addProperty("out_trade_no", str(order.get("OrderId")));
        content.addProperty("total_amount", str(order.get("TotalMoney")));
        content.addProperty("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> params = new TreeMap<>();
        if (str(order.get("Provider")).startsWith("Wx")) {
            params.put("appid", merchant + "wx");
            params.put("partnerid", merchant);
            params.put("prepayid", "wx" + order.get("OrderId") + Long.toHexString(now));
            params.put("package", "Sign=WXPay");
            params.put("noncestr", Long.toHexString(random.nextLong()));
            params.put("timestamp", String.valueOf(now / 1000));
            answer.putAll(params);
            answer.put("paysign", sign(params));
        } else {
            params.put("app_id", merchant);
            params.put("method", "alipay.trade.app.pay");
            params.put("charset", "utf-8");
            params.put("sign_type", "RSA2");
            params.put("timestamp", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new java.util.Date(now)));
            params.put("version", "1.0");
            params.put("notify_url", url + "Pay/Notify.html");
            params.put("biz_content", content.toString());
            answer.putAll(params);
            answer.put("sign", sign(params));
        }
        return answer;
    }

    /** The parameters joined as key=value&... in key order, signed SHA256withRSA with the merchant key, in Base64. */
    private String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            java.security.Signature signature = java.security.Signature.getInstance("SHA256withRSA");
            signature.initSign(merchantKey.getPrivate());
            signature.update(text.toString().getBytes(StandardCharsets.UTF_8));
            return java.util.Base64.getEncoder().encodeToString(signature.sign());
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private void spend(Map<String, Object> me, double money, int code, String message) {
        double balance = number(me.get("Balance"));
        if (money <= 0 || balance < money) {
            throw new Refusal(code, message);
        }
        me.put("Balance", balance - money);
    }

    /** Money back to (or into) a member's balance. */
    private static void credit(Map<String, Object> member, double money) {
        member.put("Balance", number(member.get("Balance")) + money);
    }

    private static void checkSecret(Map<String, Object> member, String name, String given) {
        String stored = str(member.get(name));
        if (stored.isEmpty() && name.equals("PayPassword")) {
            throw new Refusal(-10076, "支付密码未设置");
        }
        if (stored.isEmpty() || !stored.equals(given)) {
            throw new Refusal(-10011, "账号或密码错误");
        }
    }

    private static String password(String p) {
        if (p.length() < 6) {
            throw new Refusal(-10008, "密码格式错误");
        }
        return p;
    }

    private static String phone(String p) {
        if (!p.matches("1\\d{10}")) {
            throw new Refusal(-10000, "手机号错误");
        }
        return p;
    }

    // ---- records ----

    private static Map<String, Object> newRecord() {
        return new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    }

    private static Map<String, Object> copyOf(Map<String, Object> r) {
        Map<String, Object> copy = newRecord();
        copy.putAll(r);
        return copy;
    }

    /** Stores the fields as a new record of the kind, with a new Id, CreationDate and the owner's MemberId. */
    private Map<String, Object> store(String kind, Map<String, ?> fields, Map<String, Object> owner) {
        Map<String, Object> r = newRecord();
        put(r, fields);
        long id = ++lastId;
        r.put(ID, id);
        r.put(ServiceShapes.KIND, kind);
        r.put("CreationDate", System.currentTimeMillis());
        if (owner != null) {
            r.put(OWNER, owner.get(ID));
            if (SHOP_KINDS.contains(kind)) {
                r.put("SellerId", owner.get(ID));
            }
        }
        records.put(id, r);
        return r;
    }

    private static void put(Map<String, Object> r, Map<String, ?> fields) {
        for (Map.Entry<String, ?> e : fields.entrySet()) {
            String k = e.getKey();
            if (!k.equalsIgnoreCase("token") && !k.equalsIgnoreCase(ID) && !k.equalsIgnoreCase(OWNER)
                    && !k.startsWith("@")) {
                r.put(k, e.getValue());
            }
        }
    }

    private Map<String, Object> byId(Object id) {
        if (id == null) {
            return null;
        }
        try {
            return records.get(new BigDecimal(String.valueOf(id).trim()).longValueExact());
        } catch (ArithmeticException | NumberFormatException e) {
            return null;
        }
    }

    /** The record that an id names where it is of the kind, else null. */
    private Map<String, Object> byId(Object id, String kind) {
        Map<String, Object> r = byId(id);
        return r != null && kind.equals(r.get(ServiceShapes.KIND)) ? r : null;
    }

    private Map<String, Object> member(String phoneOrAccount) {
        for (Map<String, Object> x : ofKind("member")) {
            if (phoneOrAccount.equals(x.get("Phone")) || phoneOrAccount.equals(x.get("Account"))) {
                return x;
            }
        }
        return null;
    }

    /** The caller; calls that change data or read one's own need a token. */
    private static Map<String, Object> me(Call c) {
        if (c.me == null) {
            throw new Refusal(-10004, "token为空");
        }
        return c.me;
    }

    private static boolean ownedBy(Map<String, Object> r, Map<String, Object> member) {
        return member != null && number(r.get(OWNER)) == number(member.get(ID));
    }

    /** Whether the record (an order, a product) is of the member's shop: its SellerId is the shop owner's member id. */
    private static boolean sellerOf(Map<String, Object> r, Map<String, Object> member) {
        return member != null && r.get("SellerId") != null && same(r.get("SellerId"), str(member.get(ID)));
    }

    /** The shop of a member (a seller is named by its owner's member id), or null. */
    private Map<String, Object> shop(Object memberId) {
        return latestOwned("street", byId(memberId, "member"));
    }

    /** Only the owner (for an order also the shop's owner; for a member the member) changes a record. */
    private void checkOwner(Map<String, Object> r, Map<String, Object> me) {
        boolean self = number(r.get(ID)) == number(me.get(ID));
        if (!self && !ownedBy(r, me) && !sellerOf(r, me)) {
            throw new Refusal(403, "非法操作或没有权限");
        }
    }

    /** The stored records of a kind, oldest first. */
    private List<Map<String, Object>> ofKind(String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : records.values()) {
            if (kind.equals(x.get(ServiceShapes.KIND))) {
                out.add(x);
            }
        }
        return out;
    }

    /** The member's records of a kind, oldest first. */
    private List<Map<String, Object>> owned(String kind, Map<String, Object> owner) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : ofKind(kind)) {
            if (ownedBy(x, owner)) {
                out.add(x);
            }
        }
        return out;
    }

    private Map<String, Object> latestOwned(String kind, Map<String, Object> owner) {
        List<Map<String, Object>> found = owned(kind, owner);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private void remove(Map<String, Object> r) {
        records.remove((long) number(r.get(ID)));
    }

    /**
     * A record as the list filters see it: a shelved product with its goods' words (name,
     * description) and whether it is on discount (IsDiscount); a shop with its owner's certificate
     * state (CerificateState) and whether it is a love shop, one that gives part of each sale
     * (IsLoveStore, its LoveStore); an ad under its ad category (the CategoryId the ad lists post).
     */
    private Map<String, Object> seen(Map<String, Object> r) {
        Map<String, Object> seen = newRecord();
        switch (String.valueOf(r.get(ServiceShapes.KIND))) {
            case "product": {
                Map<String, Object> goods = goodsOf(r.get("GoodsId"));
                if (goods != null) {
                    seen.putAll(goods);
                }
                seen.putAll(r);
                seen.put("IsDiscount", number(r.get("DiscountState")) == 2 ? 1 : 0);
                return seen;
            }
            case "street": {
                Map<String, Object> certificate = latestOwned("certification", byId(r.get(OWNER)));
                seen.putAll(r);
                seen.put("CerificateState", certificate == null ? 0 : certificate.get("Statue"));
                seen.put("IsLoveStore", r.get("LoveStore"));
                return seen;
            }
            case "advertisement":
                seen.putAll(r);
                seen.put("CategoryId", r.get("AdCategoryId"));
                return seen;
            default:
                return r;
        }
    }

    /** Whether a category is the posted one or lies under it: a parent category holds its children's records. */
    private boolean inCategory(Object category, String posted) {
        Map<String, Object> x = byId(category, "category");
        return same(category, posted) || x != null && inCategory(x.get("ParentId"), posted);
    }

    /** Whether a record has the posted values: equal fields (a category or one under it), TargetMemberId, Ids, Search and BeginTime. */
    private boolean matches(Map<String, Object> r, Map<String, String> form) {
        for (Map.Entry<String, String> e : form.entrySet()) {
            String k = e.getKey().toLowerCase(Locale.ROOT);
            String v = e.getValue().trim();
            if (noFilter(v)) {
                continue;
            }
            if (k.equals("targetmemberid") && !same(r.containsKey(k) ? r.get(k) : r.get(OWNER), v)) {
                return false;
            }
            if (k.equals("ids") && !ids(v).contains(str(r.get(ID)))) {
                return false;
            }
            if (k.equals("begintime") && v.matches("\\d+") && number(r.get("CreationDate")) > Double.parseDouble(v)) {
                return false;
            }
            if (k.equals("search") && !contains(r, v)) {
                return false;
            }
            if (!NOT_FILTERS.contains(k) && r.containsKey(k)
                    && !(k.equals("categoryid") ? inCategory(r.get(k), v) : same(r.get(k), v))) {
                return false;
            }
        }
        return true;
    }

    /** The ids of a posted list: "13", "13,14", or the JSON array form "[13,14]" that the app also sends. */
    private static List<String> ids(String posted) {
        List<String> out = new ArrayList<>();
        for (String id : posted.replaceAll("[\\[\\]\"\\s]", "").split(",")) {
            if (!id.isEmpty()) {
                out.add(id);
            }
        }
        return out;
    }

    /** Whether an order is in the posted OrderState: -1 (or none) any, -2 finished (to rate), else that Statue. */
    private static boolean inState(Map<String, Object> r, String state) {
        if (state == null || state.trim().equals("-1")) {
            return true;
        }
        return number(r.get("Statue")) == (state.trim().equals("-2") ? 6 : number(state));
    }

    /** Values that mean "any" in the app's list calls (-2 is "all" of a shop's income list, ProfitType and ProfitState). */
    private static boolean noFilter(String v) {
        return v.isEmpty() || v.equals("0") || v.equals("-1") || v.equals("-2") || v.equals("false") || v.equals("0.0");
    }

    private static boolean same(Object stored, String posted) {
        String s = str(stored);
        try {
            return new BigDecimal(s).compareTo(new BigDecimal(posted)) == 0;
        } catch (NumberFormatException e) {
            return s.equals(posted) || (s.equals("1") && posted.equals("true"));
        }
    }

    private static boolean contains(Map<String, Object> r, String text) {
        for (Object v : r.values()) {
            if (v instanceof String && ((String) v).contains(text)) {
                return true;
            }
        }
        return false;
    }

    // ---- answers ----

    private ServiceShapes.Records finder(final Call c) {
        return new ServiceShapes.Records() {
            @Override
            public Map<String, Object> byId(Object id) {
                return ApiServerStandIn.this.byId(id);
            }

            @Override
            public Map<String, Object> owner(Map<String, Object> record) {
                return ApiServerStandIn.this.byId(record.get(OWNER));
            }

            @Override
            public Object derived(Map<String, Object> record, String field) {
                return ApiServerStandIn.this.derived(c, record, field);
            }
        };
    }

    /** Fields the backend works out from other records: joins, counts and states. */
    private Object derived(Call c, Map<String, Object> r, String field) {
        switch (field) {
            case "Certificate": {
                // the member's certification; one never submitted is in its first state
                Map<String, Object> holder = "member".equals(r.get(ServiceShapes.KIND)) ? r : byId(r.get(OWNER));
                if (holder == null) {
                    return null;
                }
                Map<String, Object> certificate = latestOwned("certification", holder);
                if (certificate == null) {
                    certificate = newRecord();
                    certificate.put(ServiceShapes.KIND, "certification");
                    certificate.put(OWNER, holder.get(ID));
                }
                return certificate;
            }
            case "Seller":
                // a seller is named by its owner's member id: an order's SellerId, a seller favourite's TargetId
                if (r.get("SellerId") != null) {
                    return shop(r.get("SellerId"));
                }
                return number(r.get("TargetType")) == TARGET_TYPES.get("street") ? shop(r.get("TargetId")) : null;
            case "OperationCount": {
                Map<String, Object> counts = newRecord();
                String[] names = {"FavoritesCount", "FabulousCount", "ShareCount", "ShieldCount", "ReportCount",
                        "ClickCount", "ViewCount"};
                for (int type = 1; type <= names.length; type++) {
                    counts.put(names[type - 1], operations(r, type, null).size());
                }
                counts.put("CommentCount", targeting("comment", r).size());
                return counts;
            }
            case "OperationStatue": {
                // the caller's own operations on it; a guest has none
                Map<String, Object> states = newRecord();
                Map<String, Object> holder = "member".equals(r.get(ServiceShapes.KIND)) ? r : byId(r.get(OWNER));
                states.put("IsFavorites", c.me != null && !operations(r, 1, c.me).isEmpty());
                states.put("IsFabulous", c.me != null && !operations(r, 2, c.me).isEmpty());
                states.put("IsReport", c.me != null && !operations(r, 5, c.me).isEmpty());
                states.put("IsFollow", c.me != null && holder != null && follows(c.me, holder));
                return states;
            }
            case "SellerShowCount": {
                // a shop's visits (clicks on the seller) and fans (followers of its owner), today's and yesterday's
                if (!"street".equals(r.get(ServiceShapes.KIND))) {
                    return null;
                }
                long day = 24L * 3600 * 1000;
                long today = System.currentTimeMillis() / day * day;
                List<Map<String, Object>> fans = new ArrayList<>();
                for (Map<String, Object> x : ofKind("follow")) {
                    if (same(x.get("TargetMemberId"), str(r.get(OWNER)))) {
                        fans.add(x);
                    }
                }
                List<Map<String, Object>> visits = operations(r, 6, null);
                Map<String, Object> counts = newRecord();
                counts.put("FansCount", fans.size());
                counts.put("TodayFansCount", since(fans, today, Long.MAX_VALUE));
                counts.put("ShowCount", visits.size());
                counts.put("TodayShowCount", since(visits, today, Long.MAX_VALUE));
                counts.put("YesterdayShowCount", since(visits, today - day, today));
                return counts;
            }
            case "Star": {
                // the average of the ratings given to it
                List<Map<String, Object>> stars = targeting("star", r);
                double sum = 0;
                for (Map<String, Object> x : stars) {
                    sum += (number(x.get("DescribeStar")) + number(x.get("ServiceStar")) + number(x.get("SpeedStar"))) / 3;
                }
                return stars.isEmpty() ? 0 : sum / stars.size();
            }
            case "ProductList": {
                // a shop's products on its page and in the lists (as many as DiscountProductSize asks, where posted)
                if (!"street".equals(r.get(ServiceShapes.KIND))) {
                    return null;
                }
                List<Map<String, Object>> products = new ArrayList<>();
                for (Map<String, Object> x : ofKind("product")) {
                    if (same(x.get("SellerId"), str(r.get(OWNER)))) {
                        products.add(0, x);
                    }
                }
                return first(products, (int) number(c.form.get("DiscountProductSize")));
            }
            case "ChildCount":
            case "subComments":
            case "FabulousCount":
            case "IsFabulous":
            case "Parent": {
                // a comment row: its replies (as many as SubCount asks where ShowSub is posted), likes and the replied member
                if (!"comment".equals(r.get(ServiceShapes.KIND))) {
                    return null;
                }
                switch (field) {
                    case "ChildCount":
                        return replies(r).size();
                    case "subComments":
                        return shownReplies(c, r);
                    case "FabulousCount":
                        return operations(r, 2, null).size();
                    case "IsFabulous":
                        return c.me != null && !operations(r, 2, c.me).isEmpty();
                    default: {
                        Map<String, Object> parent = byId(r.get("ParentId"));
                        return parent == null ? null : byId(parent.get(OWNER));
                    }
                }
            }
            case "OperationDate":
            case "OperationMemberId":
                // a favourite's time and member
                return "useroperation".equals(r.get(ServiceShapes.KIND))
                        ? r.get(field.equals("OperationDate") ? "CreationDate" : OWNER) : null;
            case "Order":
                // an after-sale application is the refund order that AfterSaleInfoEntity shows
                return "aftersales".equals(r.get(ServiceShapes.KIND)) ? r : null;
            case "DonatedAmount":
            case "MyDonatedAmount":
            case "JoinMemberCount":
            case "ContributionMemberCount":
            case "ContributionrankingCount":
            case "ContributionRankingList":
            case "ContributionRecordList":
            case "RankingNum":
                return "charitableproject".equals(r.get(ServiceShapes.KIND)) ? donations(c, r, field) : null;
            case "ConfirmMemberCount":
            case "ConfirmMemberList":
            case "ShareMemberCount":
            case "ShareMemberList":
            case "ProjectAction": {
                // a charity project's confirmations, sharers and actions
                if (!"charitableproject".equals(r.get(ServiceShapes.KIND))) {
                    return null;
                }
                List<Map<String, Object>> rows = new ArrayList<>();
                if (field.startsWith("Confirm")) {
                    for (Map<String, Object> x : ofProject("charitableconfirm", r.get(ID))) {
                        Map<String, Object> row = newRecord();
                        row.put("ConfirmInfo", x);
                        row.put("Member", byId(x.get(OWNER)));
                        rows.add(row);
                    }
                } else if (field.startsWith("Share")) {
                    for (Map<String, Object> x : operations(r, 3, null)) {
                        Map<String, Object> sharer = byId(x.get(OWNER));
                        if (sharer != null && !rows.contains(sharer)) {
                            rows.add(sharer);
                        }
                    }
                } else {
                    rows.addAll(ofProject("projectaction", r.get(ID)));
                    Collections.reverse(rows);
                }
                return field.endsWith("Count") ? (Object) rows.size() : rows;
            }
            case "Product":
                // a favourite of a goods (the app names goods by their id)
                return "useroperation".equals(r.get(ServiceShapes.KIND))
                        && number(r.get("TargetType")) == TARGET_TYPES.get("product") ? productInfo(goodsOf(r.get("TargetId"))) : null;
            default: {
                // a product, a cart row or an order line shows its goods' fields
                Map<String, Object> goods = r.get("GoodsId") == null ? null : byId(r.get("GoodsId"));
                return goods != null && "goods".equals(goods.get(ServiceShapes.KIND)) ? goods.get(field) : null;
            }
        }
    }

    /** What a charity project's donations come to: totals, donors, ranking and records. */
    private Object donations(Call c, Map<String, Object> project, String field) {
        List<Map<String, Object>> given = ofProject("contributionrecord", project.get(ID));
        Collections.reverse(given);
        List<Map<String, Object>> ranking = ranking(project.get(ID));
        double total = 0;
        double mine = 0;
        for (Map<String, Object> x : given) {
            total += number(x.get("DonatedAmount"));
            mine += ownedBy(x, c.me) ? number(x.get("DonatedAmount")) : 0;
        }
        switch (field) {
            case "DonatedAmount":
                return total;
            case "MyDonatedAmount":
                return mine;
            case "JoinMemberCount":
            case "ContributionMemberCount":
                return ranking.size();
            case "ContributionrankingCount":
                return given.size();
            case "RankingNum": {
                for (int i = 0; i < ranking.size(); i++) {
                    if (ownedBy(ranking.get(i), c.me)) {
                        return i + 1;
                    }
                }
                return 0;
            }
            default: {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> x : field.equals("ContributionRankingList") ? ranking : given) {
                    Map<String, Object> row = newRecord();
                    row.put("ContributionRecord", x);
                    row.put("Member", byId(x.get(OWNER)));
                    rows.add(row);
                }
                return rows;
            }
        }
    }

    /** The replies to a comment (those whose TargetCommentId is it), oldest first. */
    private List<Map<String, Object>> replies(Map<String, Object> comment) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : ofKind("comment")) {
            if (same(x.get("TargetCommentId"), str(comment.get(ID)))) {
                out.add(x);
            }
        }
        return out;
    }

    /** The replies that a comment list shows with a comment: as many as SubCount where ShowSub is posted. */
    private List<Map<String, Object>> shownReplies(Call c, Map<String, Object> comment) {
        List<Map<String, Object>> replies = replies(comment);
        int sub = c.get("ShowSub").equals("true") ? (int) number(c.form.get("SubCount")) : 0;
        return replies.subList(0, Math.min(sub, replies.size()));
    }

    /**
     * A goods' Spec and Mapping lists, from what the shop's goods editor posts: SpecNames (the specs'
     * names, "、" between them) and SpecMappings (JSON, one entry a combination: its SpecValue, the
     * values in spec order with "," between them, and its Price and Stock). Ids are the positions; a
     * mapping's SpecText (what a cart row or an order line in it shows) is its SpecValue as posted.
     */
    private Map<String, Object> specMapping(Map<String, Object> goods) {
        Map<String, Object> answer = copyOf(goods);
        List<Map<String, Object>> specs = new ArrayList<>();
        List<Map<String, Object>> mappings = new ArrayList<>();
        String names = str(goods.get("SpecNames"));
        String posted = str(goods.get("SpecMappings"));
        JsonArray combinations = posted.startsWith("[") ? JsonParser.parseString(posted).getAsJsonArray() : new JsonArray();
        for (String name : names.isEmpty() || combinations.size() == 0 ? new String[0] : names.split("、")) {
            Map<String, Object> spec = newRecord();
            spec.put(ID, specs.size() + 1);
            spec.put("Name", name);
            spec.put("Values", new ArrayList<Map<String, Object>>());
            specs.add(spec);
        }
        for (JsonElement e : combinations) {
            JsonObject combination = e.getAsJsonObject();
            String[] values = combination.get("SpecValue").getAsString().split(",");
            List<Object> valueIds = new ArrayList<>();
            for (int i = 0; i < values.length && i < specs.size(); i++) {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> known = (List<Map<String, Object>>) specs.get(i).get("Values");
                Map<String, Object> value = null;
                for (Map<String, Object> v : known) {
                    value = values[i].equals(v.get("Value")) ? v : value;
                }
                if (value == null) {
                    value = newRecord();
                    value.put(ID, (i + 1) * 1000 + known.size() + 1);
                    value.put("SpecId", i + 1);
                    value.put("ProductId", goods.get(ID));
                    value.put("Value", values[i]);
                    known.add(value);
                }
                valueIds.add(value.get(ID));
            }
            Map<String, Object> mapping = newRecord();
            mapping.put(ID, mappings.size() + 1);
            mapping.put("Price", combination.has("Price") ? combination.get("Price").getAsDouble() : 0);
            mapping.put("Stock", combination.has("Stock") ? combination.get("Stock").getAsLong() : -1);
            mapping.put("Values", valueIds);
            mapping.put("SpecText", combination.get("SpecValue").getAsString());
            mappings.add(mapping);
        }
        answer.put("Spec", specs);
        answer.put("Mapping", mappings);
        return answer;
    }

    /** The goods' spec mapping that a cart row or an order line names (SpecMappingId), with its SpecText; null for none. */
    private Map<String, Object> specOf(Map<String, Object> goods, Object mappingId) {
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> mappings = (List<Map<String, Object>>) specMapping(goods).get("Mapping");
        for (Map<String, Object> mapping : mappings) {
            if (number(mapping.get(ID)) == number(mappingId)) {
                return mapping;
            }
        }
        return null;
    }

    /** The goods that an id names: a goods, or the goods of a product or a cart row. */
    private Map<String, Object> goodsOf(Object id) {
        Map<String, Object> r = byId(id);
        return r == null || "goods".equals(r.get(ServiceShapes.KIND)) ? r : byId(r.get("GoodsId"), "goods");
    }

    /**
     * A goods as ProductInfoEntity has it: Product is the goods as its shop shelves it (its latest
     * product, else the goods itself); counts and states are the goods', which the app names by its id.
     */
    private Map<String, Object> productInfo(Map<String, Object> goods) {
        if (goods == null) {
            return null;
        }
        Map<String, Object> product = goods;
        for (Map<String, Object> x : ofKind("product")) {
            if (same(x.get("GoodsId"), str(goods.get(ID)))) {
                product = x;
            }
        }
        Map<String, Object> info = copyOf(goods);
        info.put("Product", product);
        return info;
    }

    /** The caller's cart row of a goods in a spec. */
    private Map<String, Object> cartRow(Map<String, Object> me, Object goodsId, String spec) {
        for (Map<String, Object> x : owned("shoppingcart", me)) {
            if (same(x.get("GoodsId"), str(goodsId)) && number(x.get("SpecMappingId")) == number(spec)) {
                return x;
            }
        }
        return null;
    }

    /** How the app names a record as a target (TargetId, TargetType): a shop by its owner's member id. */
    private boolean isTarget(Map<String, Object> x, Map<String, Object> r) {
        if ("street".equals(r.get(ServiceShapes.KIND))) {
            return number(x.get("TargetType")) == TARGET_TYPES.get("street") && same(x.get("TargetId"), str(r.get(OWNER)));
        }
        return same(x.get("TargetId"), str(r.get(ID)))
                && (!"member".equals(r.get(ServiceShapes.KIND)) || number(x.get("TargetType")) == TARGET_TYPES.get("member"));
    }

    /** The records of a kind that name the record as their target. */
    private List<Map<String, Object>> targeting(String kind, Map<String, Object> r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : ofKind(kind)) {
            if (isTarget(x, r)) {
                out.add(x);
            }
        }
        return out;
    }

    /** The user operations of a type (OperationTypeEnum) on the record, by anyone or by the member. */
    private List<Map<String, Object>> operations(Map<String, Object> r, int type, Map<String, Object> by) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : targeting("useroperation", r)) {
            if (number(x.get("OperationType")) == type && (by == null || ownedBy(x, by))) {
                out.add(x);
            }
        }
        return out;
    }

    /** The first n rows, or all where n is not above 0. */
    private static List<Map<String, Object>> first(List<Map<String, Object>> rows, int n) {
        return n > 0 && n < rows.size() ? rows.subList(0, n) : rows;
    }

    private static int since(List<Map<String, Object>> rows, long from, long to) {
        int n = 0;
        for (Map<String, Object> x : rows) {
            double at = number(x.get("CreationDate"));
            n += at >= from && at < to ? 1 : 0;
        }
        return n;
    }

    /** -200 with the value in the shape of each declaration the call can be (their fields merged). */
    private JsonObject ok(Call c, Object value) {
        JsonElement data = JsonNull.INSTANCE;
        for (ServiceShapes.Endpoint e : c.endpoints) {
            JsonElement d = value instanceof Boolean ? new JsonPrimitive((Boolean) value)
                    : e.data == null ? JsonNull.INSTANCE : shapes.shape(e.data, value, finder(c));
            if (data.isJsonObject() && d.isJsonObject()) {
                for (Map.Entry<String, JsonElement> f : d.getAsJsonObject().entrySet()) {
                    data.getAsJsonObject().add(f.getKey(), f.getValue());
                }
            } else if (data.isJsonNull()) {
                data = d;
            }
        }
        return envelope(SUCCESS, null, data);
    }

    /** {"code":..,"data":..} or {"code":..,"error":{"code":..,"message":..}}; -401 carries no message, so the app's own expiry path runs. */
    private static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        if (code == SUCCESS) {
            if (data != null && !data.isJsonNull()) {
                o.add("data", data);
            }
        } else {
            JsonObject error = new JsonObject();
            error.addProperty("code", code);
            if (message != null) {
                error.addProperty("message", message);
            }
            o.add("error", error);
        }
        return o;
    }

    // ---- small helpers ----

    private static String str(Object o) {
        return o == null ? "" : o instanceof Number ? ServiceShapes.plain((Number) o) : String.valueOf(o);
    }

    private static double number(Object o) {
        return number(o, 0);
    }

    private static double number(Object o, double otherwise) {
        try {
            return o == null ? otherwise : Double.parseDouble(str(o).trim());
        } catch (NumberFormatException e) {
            return otherwise;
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

    private static void parseForm(String encoded, Map<String, String> form) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        try {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
