// Stands in for the app's backend, which can't be had: the hosts that UserApi, CaptchaImageTask, the
// Taobao SDK stand-in and the image loaders talk to (stubs/hosts maps them all to 127.0.0.1), served
// on the JDK's own HTTP server from the data in stubs/backend/data.json. Accounts, sessions, captchas,
// bindings and reports live in memory; each start() begins afresh from the data file.
// From a test: BackendServer.start() ... BackendServer.stop().
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackendServer {

    /** The error code on which the app's ApiTask logs in again. */
    static final int SESSION_EXPIRED = 5003;

    private static BackendServer running;

    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService workers;

    private final JSONObject data;
    private final Map<Long, Account> accounts = new LinkedHashMap<Long, Account>();
    /** "type/openid" of a third-party account to the uid it is bound to. */
    private final Map<String, Long> bindings = new HashMap<String, Long>();
    /** Account names, lower case, whose last login failed: their next login needs a captcha. */
    private final Set<String> failedLogins = new HashSet<String>();
    /** sid to the code verify.png drew for it; each is used up by one login. */
    private final Map<String, String> captchas = new HashMap<String, String>();
    private final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
    private final Random random = new SecureRandom();
    private final byte[] placeholder = Png.placeholder();
    private long nextUid = 10001;

    private static final class Account {
        final long uid;
        final String name;
        final String email;
        /** Plain, as userReg sent it; null for an account made by unionreg. */
        final String password;
        final List<JSONObject> favs = new ArrayList<JSONObject>();
        final Set<String> codes = new HashSet<String>();

        Account(long uid, String name, String email, String password) {
            this.uid = uid;
            this.name = name;
            this.email = email;
            this.password = password;
        }
    }

    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    // ---- lifecycle ----

    /**
     * Loads the data and listens on 127.0.0.1:80 (HTTP) and, when System property backend.keystore
     * names a keystore, on 127.0.0.1:443 (HTTPS). Does nothing if already running.
     */
    public static synchronized void start() throws IOException {
        if (running == null) {
            running = new BackendServer(loadData());
        }
    }

    public static synchronized void stop() {
        if (running != null) {
            running.close();
            running = null;
        }
    }

    /** The reports userReport kept since start(), oldest first: u_id (or ""), report. */
    public static List<Map<String, String>> reports() {
        BackendServer server = current();
        synchronized (server) {
            return new ArrayList<Map<String, String>>(server.reports);
        }
    }

    /** The code verify.png drew for sid, or null; lets a test type what the picture shows. */
    public static String captcha(String sid) {
        BackendServer server = current();
        synchronized (server) {
            return server.captchas.get(sid);
        }
    }

    private static synchronized BackendServer current() {
        if (running == null) {
            throw new IllegalStateException("backend not started");
        }
        return running;
    }

    private BackendServer(JSONObject data) throws IOException {
        this.data = data;
        JSONArray seeds = data.optJSONArray("accounts");
        for (int i = 0; seeds != null && i < seeds.length(); i++) {
            JSONObject seed = seeds.optJSONObject(i);
            createAccount(seed.optString("username"), seed.optString("useremail"), seed.optString("userpw"));
        }

        workers = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend");
            thread.setDaemon(true);
            return thread;
        });
        HttpHandler handler = this::handle;
        // Listens where the hosts setting (stubs/hosts) points the app's hosts: 127.0.0.1.
        InetAddress loopback = InetAddress.getByName("api.shop.example");
        http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        String keystore = System.getProperty("backend.keystore", "");
        if (!keystore.isEmpty()) {
            https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore)));
        } else {
            https = null;
        }
        for (HttpServer server : new HttpServer[] {http, https}) {
            if (server != null) {
                server.createContext("/", handler);
                server.setExecutor(workers);
                server.start();
            }
        }
    }

    private void close() {
        http.stop(0);
        if (https != null) {
            https.stop(0);
        }
        workers.shutdownNow();
    }

    private static SSLContext sslContext(String keystore) throws IOException {
        char[] password = "changeit".toCharArray();
        try {
            // The default type (PKCS12) also loads a JKS file.
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            InputStream in = new FileInputStream(keystore);
            try {
                store.load(in, password);
            } finally {
                in.close();
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("backend: cannot use keystore " + keystore, e);
        }
    }

    /** System property backend.data, else stubs/backend/data.json from the working directory. */
    static JSONObject loadData() throws IOException {
        String path = System.getProperty("backend.data", "stubs/backend/data.json");
        InputStream in = new FileInputStream(path);
        try {
            return new JSONObject(new String(readAll(in), "UTF-8"));
        } catch (JSONException e) {
            throw new IOException("backend: bad data file " + path, e);
        } finally {
            in.close();
        }
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> form = form(exchange);
            Reply reply;
            synchronized (this) {
                reply = route(exchange, exchange.getRequestURI().getPath(), form);
            }
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.code, reply.body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply.body);
            out.close();
        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** The query string's fields and a form body's fields, UTF-8. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<String, String>();
        parseFields(exchange.getRequestURI().getRawQuery(), fields);
        parseFields(new String(readAll(exchange.getRequestBody()), "UTF-8"), fields);
        return fields;
    }

    private static void parseFields(String text, Map<String, String> fields) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static String cookie(HttpExchange exchange, String name) throws UnsupportedEncodingException {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", new ArrayList<String>())) {
            for (String part : header.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(name)) {
                    return URLDecoder.decode(pair[1], "UTF-8");
                }
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1;) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static Reply json(JSONObject body) {
        return text(200, "application/json; charset=utf-8", body.toString());
    }

    private static Reply text(int code, String type, String body) {
        try {
            return new Reply(code, type, body.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** {"status":1,"info":"","data":data}. */
    private static Reply ok(Object data) throws JSONException {
        return json(new JSONObject().put("status", 1).put("info", "").put("data", data));
    }

    /**
     * {"status":code,"info":info,"data":code}: UserApi.checkStatus reads the code from status,
     * ApiResult (the passport calls) from data.
     */
    private static Reply fail(int code, String info) throws JSONException {
        return json(new JSONObject().put("status", code).put("info", info).put("data", code));
    }

    // ---- routes ----

    private Reply route(HttpExchange exchange, String path, Map<String, String> f) throws JSONException, IOException {
        switch (path) {
            // fun.rebate.example: accounts; a password is taken over HTTPS only
            case "/Api/user/userReg":
                return exchange instanceof HttpsExchange ? register(f) : text(403, "text/plain; charset=utf-8", "HTTPS only");
            case "/Api/user/userLogin":
                return exchange instanceof HttpsExchange ? login(exchange, f) : text(403, "text/plain; charset=utf-8", "HTTPS only");
            case "/Api/user/chkNeedVerifyCode":
                return needVerifyCode(exchange, f);
            case "/Api/user/renew":
                return session(f.get("u_id"), f.get("verify_code")) == null
                        ? fail(SESSION_EXPIRED, "登录已过期，请重新登录") : ok(new JSONObject());
            case "/Api/user/userReport":
                return report(f);
            // passport.rebate.example: third-party accounts
            case "/client/oauth/unionLogin":
                return unionLogin(f);
            case "/client/oauth/unionreg":
                return unionRegister(f);
            case "/client/oauth/unionbind":
                return unionBind(f);
            // api.shop.example: signed calls
            case "/MobileClient/cang/getShopList":
            case "/MobileClient/cang/userFav":
            case "/MobileClient/cang/userDelFav":
            case "/MobileClient/cang/userFavStatusNew":
            case "/MobileClient/cang/getProductPriceTrend":
                Account account = session(f.get("u_id"), f.get("verify_code"));
                return account == null ? fail(SESSION_EXPIRED, "登录已过期，请重新登录") : signed(path, account, f);
            // imagefile2.rebate.example
            case "/app/cang/android/update.xml":
                return updateXml();
            // fun.shop.example (HTTPS)
            case "/verify.png":
                return captchaImage(exchange);
            // the Taobao gateway
            case "/router/rest":
                return taobao(f);
            default:
                return path.startsWith("/img/")
                        ? new Reply(200, "image/png", placeholder)
                        : text(404, "text/plain; charset=utf-8", "no such path: " + path);
        }
    }

    private Reply register(Map<String, String> f) throws JSONException {
        String name = trim(f.get("username")), email = trim(f.get("useremail")), password = f.get("userpw");
        if (name.isEmpty() || email.isEmpty() || password == null || password.isEmpty()) {
            return fail(101, "请填写用户名、邮箱和密码");
        }
        if (byName(name) != null) {
            return fail(102, "该用户名已被注册");
        }
        if (byEmail(email) != null) {
            return fail(103, "该邮箱已被注册");
        }
        Account account = createAccount(name, email, password);
        return ok(new JSONObject().put("uid", account.uid).put("verify_code", newCode(account))
                .put("username", account.name));
    }

    /**
     * account_name is a user name or an e-mail, userpw the MD5 (lower-case hex) of the password.
     * After a failed login of that name the next one also needs passcode and sid from verify.png.
     */
    private Reply login(HttpExchange exchange, Map<String, String> f) throws JSONException, IOException {
        String name = trim(f.get("account_name"));
        String key = name.toLowerCase(Locale.ROOT);
        // chkNeedVerifyCode sends no name: this cookie tells it which name this client tried last.
        exchange.getResponseHeaders().add("Set-Cookie", "login_name=" + URLEncoder.encode(name, "UTF-8") + "; Path=/");
        if (failedLogins.contains(key)) {
            String drawn = captchas.remove(trim(f.get("sid")));
            if (drawn == null || !drawn.equalsIgnoreCase(trim(f.get("passcode")))) {
                return fail(105, "验证码错误");
            }
        }
        Account account = byName(name) != null ? byName(name) : byEmail(name);
        if (account == null || account.password == null || !md5(account.password).equals(f.get("userpw"))) {
            failedLogins.add(key);
            return fail(104, "用户名或密码错误");
        }
        failedLogins.remove(key);
        return ok(new JSONObject().put("u_id", account.uid).put("verify_code", newCode(account))
                .put("username", account.name).put("useremail", account.email));
    }

    /** data 1 when the last login of the name (account_name, else the login_name cookie) failed. */
    private Reply needVerifyCode(HttpExchange exchange, Map<String, String> f) throws JSONException, IOException {
        String name = f.containsKey("account_name") ? f.get("account_name") : cookie(exchange, "login_name");
        boolean needed = name != null && failedLogins.contains(trim(name).toLowerCase(Locale.ROOT));
        return ok(needed ? 1 : 0);
    }

    private Reply report(Map<String, String> f) throws JSONException {
        Map<String, String> report = new LinkedHashMap<String, String>();
        report.put("u_id", trim(f.get("u_id")));
        report.put("report", trim(f.get("report")));
        reports.add(report);
        return ok(new JSONObject());
    }

    private Reply unionLogin(Map<String, String> f) throws JSONException {
        Long uid = bindings.get(trim(f.get("type")) + "/" + trim(f.get("openid")));
        if (uid == null) {
            return fail(40007, "该帐号尚未绑定");
        }
        Account account = accounts.get(uid);
        return ok(new JSONObject().put("userid", account.uid).put("verify_code", newCode(account)));
    }

    private Reply unionRegister(Map<String, String> f) throws JSONException {
        String openid = trim(f.get("openid")), type = trim(f.get("type"));
        String email = trim(f.get("useremail")), name = trim(f.get("username"));
        if (openid.isEmpty() || type.isEmpty() || email.isEmpty()) {
            return fail(101, "缺少帐号信息");
        }
        if (bindings.containsKey(type + "/" + openid)) {
            return fail(50002, "该帐号已绑定");
        }
        if (byEmail(email) != null) {
            return fail(50001, "该邮箱已注册，请输入密码绑定");
        }
        if (name.isEmpty()) {
            name = email;
        }
        if (byName(name) != null) {
            return fail(102, "该用户名已被注册");
        }
        Account account = createAccount(name, email, null);
        bindings.put(type + "/" + openid, account.uid);
        return ok(new JSONObject().put("userid", account.uid).put("verify_code", newCode(account)));
    }

    private Reply unionBind(Map<String, String> f) throws JSONException {
        Account account = session(f.get("userid"), f.get("verify_code"));
        if (account == null) {
            return fail(SESSION_EXPIRED, "登录已过期，请重新登录");
        }
        String openid = trim(f.get("openid")), type = trim(f.get("type"));
        if (openid.isEmpty() || type.isEmpty()) {
            return fail(101, "缺少帐号信息");
        }
        bindings.put(type + "/" + openid, account.uid);
        return ok(new JSONObject().put("userid", account.uid));
    }

    private Reply signed(String path, Account account, Map<String, String> f) throws JSONException {
        switch (path) {
            case "/MobileClient/cang/getShopList":
                return ok(page(list(data.getJSONArray("shops")), f, 20, "list"));
            case "/MobileClient/cang/userFav": {
                boolean newOnly = "1".equals(trim(f.get("is_discount")));
                List<JSONObject> favs = new ArrayList<JSONObject>();
                long now = System.currentTimeMillis() / 1000;
                for (JSONObject fav : account.favs) {
                    if (!newOnly || fav.optInt("isnew") == 1) {
                        JSONObject shown = new JSONObject(fav.toString()).put("nowtime", now);
                        shown.remove("history");
                        favs.add(shown);
                    }
                }
                return ok(page(favs, f, 10, "fav_list"));
            }
            case "/MobileClient/cang/userDelFav": {
                String fid = trim(f.get("fid"));
                for (Iterator<JSONObject> i = account.favs.iterator(); i.hasNext();) {
                    if (fid.equals(i.next().optString("fid"))) {
                        i.remove();
                        return ok(new JSONObject().put("is_del", 1));
                    }
                }
                return ok(new JSONObject().put("is_del", 0));
            }
            case "/MobileClient/cang/userFavStatusNew": {
                int count = 0;
                for (JSONObject fav : account.favs) {
                    count += fav.optInt("isnew") == 1 ? 1 : 0;
                }
                return ok(new JSONObject().put("count", count));
            }
            default:
                return priceTrend(trim(f.get("url")));
        }
    }

    /** The product's price now, its highest and lowest, and its date (yyyyMMdd) to price list. */
    private Reply priceTrend(String url) throws JSONException {
        for (JSONObject fav : list(data.getJSONArray("favourites"))) {
            JSONObject history = fav.optJSONObject("history");
            if (url.equals(fav.optString("url")) && history != null) {
                double max = 0, min = Double.MAX_VALUE;
                for (Iterator<String> i = history.keys(); i.hasNext();) {
                    double price = history.getDouble(i.next());
                    max = Math.max(max, price);
                    min = Math.min(min, price);
                }
                return ok(new JSONObject().put("price", fav.getDouble("curprice")).put("max", max)
                        .put("min", history.length() == 0 ? 0 : min).put("list", history));
            }
        }
        return fail(106, "暂无该商品的价格走势");
    }

    private Reply updateXml() throws JSONException {
        JSONObject update = data.getJSONObject("update");
        return text(200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<FLAndroid version=\"" + update.getInt("version") + "\" url=\"" + xml(update.getString("url"))
                + "\" refreshInterval=\"" + update.getInt("refreshInterval") + "\"/>\n");
    }

    private Reply captchaImage(HttpExchange exchange) {
        String code = String.format("%04d", random.nextInt(10000));
        String sid = String.format("%016x", new BigInteger(64, random));
        captchas.put(sid, code);
        exchange.getResponseHeaders().set("sid", sid);
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        return new Reply(200, "image/png", Png.captcha(code));
    }

    /** taobao.taobaoke.widget.shops.convert (seller_nicks) and .items.convert (num_iids): commission rates. */
    private Reply taobao(Map<String, String> f) throws JSONException {
        boolean shops = trim(f.get("method")).equals("taobao.taobaoke.widget.shops.convert");
        String asked = trim(f.get(shops ? "seller_nicks" : "num_iids"));
        JSONArray found = new JSONArray();
        for (String id : asked.split(",")) {
            JSONObject hit = shops ? shopByNick(id.trim()) : itemById(id.trim());
            if (hit != null) {
                found.put(new JSONObject()
                        .put(shops ? "seller_nick" : "num_iid", shops ? hit.getString("nick") : hit.get("pid"))
                        .put("commission_rate", hit.get("commission_rate"))
                        .put("click_url", hit.optString(shops ? "shopurl" : "url", hit.optString("goshopurl"))));
            }
        }
        String kind = shops ? "shop" : "item";
        return json(new JSONObject().put("taobaoke_widget_" + kind + "s_convert_response", new JSONObject()
                .put("taobaoke_" + kind + "s", new JSONObject().put("taobaoke_" + kind, found))
                .put("total_results", found.length())));
    }

    private JSONObject shopByNick(String nick) throws JSONException {
        List<JSONObject> candidates = list(data.getJSONArray("shops"));
        candidates.addAll(list(data.getJSONArray("favourites")));
        for (JSONObject shop : candidates) {
            if (!nick.isEmpty() && nick.equals(shop.optString("nick")) && shop.has("commission_rate")) {
                return shop;
            }
        }
        return null;
    }

    private JSONObject itemById(String numIid) throws JSONException {
        for (JSONObject fav : list(data.getJSONArray("favourites"))) {
            if (fav.has("pid") && numIid.equals(fav.optString("pid")) && fav.has("commission_rate")) {
                return fav;
            }
        }
        return null;
    }

    // ---- helpers ----

    private Account createAccount(String name, String email, String password) {
        Account account = new Account(nextUid++, name, email, password);
        JSONArray favs = data.optJSONArray("favourites");
        for (int i = 0; favs != null && i < favs.length(); i++) {
            try {
                account.favs.add(new JSONObject(favs.getJSONObject(i).toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        accounts.put(account.uid, account);
        return account;
    }

    private String newCode(Account account) {
        String code = String.format("%032x", new BigInteger(128, random));
        account.codes.add(code);
        return code;
    }

    /** The account that the id and verify code prove, or null. */
    private Account session(String uid, String code) {
        try {
            Account account = accounts.get(Long.parseLong(trim(uid)));
            return account != null && account.codes.contains(code) ? account : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Account byName(String name) {
        for (Account account : accounts.values()) {
            if (account.name.equals(name)) {
                return account;
            }
        }
        return null;
    }

    private Account byEmail(String email) {
        for (Account account : accounts.values()) {
            if (account.email.equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    /** Page p (from 1) of pagesize items: {"pcount":pages,key:[...]}. */
    private static JSONObject page(List<JSONObject> items, Map<String, String> f, int defaultSize, String key)
            throws JSONException {
        int size = Math.max(1, number(f.get("pagesize"), defaultSize));
        int p = Math.max(1, number(f.get("p"), 1));
        JSONArray list = new JSONArray();
        for (int i = (p - 1) * size; i < Math.min(items.size(), p * size); i++) {
            list.put(items.get(i));
        }
        return new JSONObject().put("pcount", (items.size() + size - 1) / size).put(key, list);
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(trim(text));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String trim(String text) {
        return text == null ? "" : text.trim();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
