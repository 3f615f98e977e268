// Stand-in for the CCB backend (CCBRetrofit's BASE_URL) and its upload host (UploadRetrofit): an in-memory HTTP server on 127.0.0.1.
package com.norrilor.ccb.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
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
 * modify/update/set change one; delete/cancel/markDelete remove. Members, SMS captchas, tokens,
 * orders and payments, and uploads are the special cases. Answers are {"code":-200,"data":...}, or
 * another code with {"error":{...}}; -401 for a token it did not issue or that has expired.
 *
 * <p>Nothing is ever paid by the server itself: balance, Alipay and WeChat payments answer unpaid
 * (balances only grow through a recharge that a test marks paid with {@link #markPaid(long)}).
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
            "order", "sysorder", "recharge", "shoppingcart", "receiptaddress", "bankcard", "withdraw", "aftersales"));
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
    private long lastId;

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
        return instance;
    }

    private ApiServerStandIn() throws IOException {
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

    /** Marks an order (a shop, system or recharge order) paid; a recharge adds its money to the balance. */
    public synchronized void markPaid(long orderId) {
        Map<String, Object> order = records.get(orderId);
        if (order == null || !Arrays.asList("order", "sysorder", "recharge").contains(order.get(ServiceShapes.KIND))) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        if (number(order.get("PayStatue")) == 1) {
            return;
        }
        order.put("PayStatue", 1);
        order.put("PaymentDate", System.currentTimeMillis());
        if ("recharge".equals(order.get(ServiceShapes.KIND))) {
            Map<String, Object> member = records.get((long) number(order.get(OWNER)));
            member.put("Balance", number(member.get("Balance")) + number(order.get("TotalMoney")));
        } else {
            order.put("Statue", 2);
        }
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
                    answer = api(path, form);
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
        if (v.matches(".*(modify|update|change|reset)|^(mod|set|edit).*")) {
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
        boolean mine = c.verb.startsWith("getmy") || PRIVATE_KINDS.contains(c.kind);
        // my lists: what I own (bought); the seller's lists: what my shop sold; other private reads: either
        boolean owned = !c.verb.contains("seller");
        boolean sold = !c.verb.startsWith("getmy");
        for (Map<String, Object> r : records.values()) {
            String kind = (String) r.get(ServiceShapes.KIND);
            if (!sources.contains(kind) || !matches(r, c.form)) {
                continue;
            }
            if (mine && !(owned && ownedBy(r, c.me)) && !(sold && sellerOf(r, c.me))) {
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
        Type t = c.data();
        long page = Math.max(1, (long) number(c.form.get("Page"), 1));
        int size = (int) number(c.form.get("Size"), DEFAULT_PAGE_SIZE);
        size = size <= 0 ? DEFAULT_PAGE_SIZE : size;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (long i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            rows.add(all.get((int) i));
        }
        if (ServiceShapes.isList(t)) {
            return ok(c, c.form.containsKey("Page") ? rows : all);
        }
        Map<String, Object> pager = newRecord();
        pager.put(ServiceShapes.KIND, c.kind);
        pager.put("data", rows);
        pager.put("total", all.size());
        pager.put("currentPage", page);
        pager.put("pageSize", size);
        return ok(c, pager);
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
            for (Map<String, Object> x : records.values()) {
                if (c.kind.equals(x.get(ServiceShapes.KIND)) && matches(x, c.form)) {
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
            for (Map<String, Object> x : records.values()) {
                if (c.kind.equals(x.get(ServiceShapes.KIND)) && ownedBy(x, me) && matches(x, c.form)) {
                    gone.add(x);
                }
            }
        }
        for (Map<String, Object> x : gone) {
            checkOwner(x, me);
        }
        for (Map<String, Object> x : gone) {
            records.remove((long) number(x.get(ID)));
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
                Map<String, Object> target = members(c.get("TargetMemberId")).isEmpty() ? null
                        : members(c.get("TargetMemberId")).get(0);
                if (target == null) {
                    throw new Refusal(-10005, "未找到用户");
                }
                if (!follows(me(c), target)) {
                    store("follow", Collections.singletonMap("TargetMemberId", target.get(ID)), me(c));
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
                for (Map<String, Object> x : records.values()) {
                    if ("follow".equals(x.get(ServiceShapes.KIND))
                            && (mine ? ownedBy(x, me(c)) : same(x.get("TargetMemberId"), str(me(c).get(ID))))) {
                        Map<String, Object> other = byId(mine ? x.get("TargetMemberId") : x.get(OWNER));
                        if (other != null) {
                            rows.add(followBean(c, other));
                        }
                    }
                }
                Collections.reverse(rows);
                return paged(c, rows);
            }
            case "useroperation/getmembersinfo": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> m : members(c.get("Ids"))) {
                    rows.add(followBean(c, m));
                }
                return ok(c, rows);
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
            case "street/setcustomer": {
                // the shop's customer-service staff: a member, under the nickname the shop gives him
                Map<String, Object> me = me(c);
                if (members(c.get("MemberId")).isEmpty()) {
                    throw new Refusal(-10005, "未找到用户");
                }
                Map<String, Object> staff = null;
                for (Map<String, Object> x : customers(me)) {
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
                for (Map<String, Object> x : customers(me(c))) {
                    if (same(x.get("StaffId"), c.get("MemberId"))) {
                        records.remove((long) number(x.get(ID)));
                    }
                }
                return ok(c, null);
            case "street/getcustomerlist": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> x : customers(byId(c.get("SellerId")))) {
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
            case "order/addsysorder": {
                Map<String, Object> product = byId(c.get("Id"));
                if (product == null || !"systemproduct".equals(product.get(ServiceShapes.KIND))) {
                    throw new Refusal(-10026, "商品错误");
                }
                long count = Math.max(1, (long) number(c.form.get("Count"), 1));
                Map<String, Object> order = order("sysorder", me(c), number(product.get("Price")) * count);
                order.put("SystemProductId", product.get(ID));
                order.put("TargetId", c.get("targetId"));
                order.put("Count", count);
                order.put("Title", product.get("Title"));
                return ok(c, order);
            }
            case "order/addcustomorder": {
                Map<String, Object> order = order("order", me(c), number(c.form.get("CustomMoney")));
                order.put("SellerId", c.get("SellerId"));
                order.put("Message", c.get("Message"));
                return ok(c, order);
            }
            case "order/addproductorder":
                return ok(c, productOrder(c));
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
            case "contributionrecord/walletdonated":
                spend(me(c), number(c.form.get("Money")), -10044, "余额不足");
                return ok(c, added(c, store(c.kind, c.form, me(c))));
            case "withdraw/applywithdraw":
                spend(me(c), number(c.form.get("Money")), -10075, "可提现收入不足");
                return ok(c, added(c, store(c.kind, c.form, me(c))));
            default:
                return null;
        }
    }

    /** The members of a posted id list, in its order. */
    private List<Map<String, Object>> members(String posted) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids(posted)) {
            Map<String, Object> m = byId(id);
            if (m != null && "member".equals(m.get(ServiceShapes.KIND))) {
                out.add(m);
            }
        }
        return out;
    }

    /** The customer-service staff of the member's shop. */
    private List<Map<String, Object>> customers(Map<String, Object> seller) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : records.values()) {
            if ("customer".equals(x.get(ServiceShapes.KIND)) && ownedBy(x, seller)) {
                out.add(x);
            }
        }
        return out;
    }

    /** Whether the member follows the other member. */
    private boolean follows(Map<String, Object> member, Map<String, Object> other) {
        for (Map<String, Object> x : records.values()) {
            if ("follow".equals(x.get(ServiceShapes.KIND)) && ownedBy(x, member)
                    && same(x.get("TargetMemberId"), str(other.get(ID)))) {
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
        for (Map<String, Object> x : records.values()) {
            if ("member".equals(x.get(ServiceShapes.KIND)) && !account.isEmpty() && account.equals(x.get("Account"))) {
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

    /** A shop order of the posted products (Ids, Counts), priced from the stored products. */
    private Map<String, Object> productOrder(Call c) {
        String[] ids = c.get("Ids").split(",");
        String[] counts = c.get("Counts").split(",");
        String[] specs = c.get("SpecMappingIds").split(",");
        List<Map<String, Object>> products = new ArrayList<>();
        double total = 0;
        Object seller = null;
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
            double discount = number(goods.get("DiscountPrice"));
            double price = discount > 0 ? discount : number(goods.get("GoodsPrice"));
            Map<String, Object> line = copyOf(goods);
            line.put("ProductId", p.get(ID));
            line.put("ProductTitle", goods.get("GoodsName"));
            line.put("ProductImage", goods.get("GoodsPic"));
            line.put("Price", price);
            line.put("BuyCount", count);
            line.put("Count", count);
            line.put("TotalMoney", price * count);
            line.put("SpecMappingId", i < specs.length ? specs[i] : "");
            products.add(line);
            total += price * count;
            seller = goods.get(OWNER);
        }
        Map<String, Object> order = order("order", me(c), total);
        order.put("Products", products);
        order.put("SellerId", seller);
        order.put("Title", products.get(0).get("GoodsName"));
        return order;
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
        Map<String, Object> order = byId(c.get("OrderId"));
        if (order == null || !Arrays.asList("order", "sysorder").contains(order.get(ServiceShapes.KIND))
                || !ownedBy(order, me)) {
            throw new Refusal(-10031, "订单不存在");
        }
        if (number(order.get("PayStatue")) != 1 && c.form.containsKey("PayPassword")) {
            checkSecret(me, "PayPassword", c.get("PayPassword"));
            spend(me, number(order.get("TotalMoney")), -10044, "余额不足");
            order.put("PayStatue", 1);
            order.put("Statue", 2);
            order.put("PaymentDate", System.currentTimeMillis());
        }
        Map<String, Object> answer = prepay(order);
        answer.put("Provider", c.get("Provider"));
        return answer;
    }

    /** What a payment app is handed: the order's number and sum; no payment app here ever pays it. */
    private Map<String, Object> prepay(Map<String, Object> order) {
        Map<String, Object> answer = copyOf(order);
        answer.put("Money", order.get("TotalMoney"));
        answer.put("prepayid", order.get("OrderId"));
        answer.put("noncestr", Long.toHexString(random.nextLong()));
        answer.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        JsonObject content = new JsonObject();
        content.addProperty("out_trade_no", str(order.get("OrderId")));
        content.addProperty("total_amount", str(order.get("TotalMoney")));
        answer.put("biz_content", content.toString());
        return answer;
    }

    private void spend(Map<String, Object> me, double money, int code, String message) {
        double balance = number(me.get("Balance"));
        if (money <= 0 || balance < money) {
            throw new Refusal(code, message);
        }
        me.put("Balance", balance - money);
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

    private Map<String, Object> member(String phoneOrAccount) {
        for (Map<String, Object> x : records.values()) {
            if ("member".equals(x.get(ServiceShapes.KIND))
                    && (phoneOrAccount.equals(x.get("Phone")) || phoneOrAccount.equals(x.get("Account")))) {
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
        Map<String, Object> member = byId(memberId);
        return member == null || !"member".equals(member.get(ServiceShapes.KIND)) ? null : latestOwned("street", member);
    }

    /** Only the owner (for an order also the shop's owner; for a member the member) changes a record. */
    private void checkOwner(Map<String, Object> r, Map<String, Object> me) {
        boolean self = number(r.get(ID)) == number(me.get(ID));
        if (!self && !ownedBy(r, me) && !sellerOf(r, me)) {
            throw new Refusal(403, "非法操作或没有权限");
        }
    }

    private Map<String, Object> latestOwned(String kind, Map<String, Object> owner) {
        Map<String, Object> found = null;
        for (Map<String, Object> x : records.values()) {
            if (kind.equals(x.get(ServiceShapes.KIND)) && ownedBy(x, owner)) {
                found = x;
            }
        }
        return found;
    }

    /** Whether a record has the posted values: equal fields, TargetMemberId, Ids, Search and BeginTime. */
    private static boolean matches(Map<String, Object> r, Map<String, String> form) {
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
            if (!NOT_FILTERS.contains(k) && r.containsKey(k) && !same(r.get(k), v)) {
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

    /** Values that mean "any" in the app's list calls. */
    private static boolean noFilter(String v) {
        return v.isEmpty() || v.equals("0") || v.equals("-1") || v.equals("false") || v.equals("0.0");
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
                return record.get(OWNER) == null ? null : ApiServerStandIn.this.byId(record.get(OWNER));
            }

            @Override
            public Map<String, Object> ownersLatest(Map<String, Object> record, String kind) {
                return latestOwned(kind, owner(record));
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
                for (Map<String, Object> x : records.values()) {
                    if ("follow".equals(x.get(ServiceShapes.KIND)) && same(x.get("TargetMemberId"), str(r.get(OWNER)))) {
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
                for (Map<String, Object> x : records.values()) {
                    if ("product".equals(x.get(ServiceShapes.KIND)) && same(x.get("SellerId"), str(r.get(OWNER)))) {
                        products.add(0, x);
                    }
                }
                int size = (int) number(c.form.get("DiscountProductSize"));
                return size > 0 && size < products.size() ? products.subList(0, size) : products;
            }
            default:
                return null;
        }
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
        for (Map<String, Object> x : records.values()) {
            if (kind.equals(x.get(ServiceShapes.KIND)) && isTarget(x, r)) {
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
