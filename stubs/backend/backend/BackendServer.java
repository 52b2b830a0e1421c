// Stand-in for the company's backend, which can't be had: the app's API host ("purchase" platform,
// /app/api/v1/...), its sso platform (/sso/), the H5 pages the app opens (/h5/) and the news host
// (/news). Written from the app's calls. A small in-memory server on the JDK's HttpServer and Gson:
// starting data comes from a JSON data file, everything else is worked out per request.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class BackendServer {

    // purchase platform codes (HttpResult) and sso platform codes
    static final int OK = 10000, NO_TOKEN = 402, BAD_TOKEN = 401, FAIL = 20000;
    static final int SSO_OK = 0, SSO_NO_TOKEN = 1102, SSO_BAD_TOKEN = 3303;

    private final HttpServer server;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong seq = new AtomicLong(1000);

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();          // token -> phone
    private final Map<String, String[]> smsCodes = new HashMap<>();      // phone -> {code, type, sentAt}
    private final Map<String, Long> verifiedPhones = new HashMap<>();    // phone -> verified at
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Map<String, JsonObject> sources = new LinkedHashMap<>();
    private final Map<String, JsonObject> bills = new LinkedHashMap<>();  // id -> bill (with "owner")
    private final Map<String, JsonObject> enrolls = new LinkedHashMap<>();
    private final Map<String, JsonObject> settles = new LinkedHashMap<>();
    private final List<String> readPopups = new ArrayList<>();

    static class StoredFile {
        final String name, type;
        final byte[] bytes;

        StoredFile(String name, String type, byte[] bytes) {
            this.name = name;
            this.type = type;
            this.bytes = bytes;
        }
    }

    static class User {
        String id, phone, password, fullName = "", photo = "";
        int certType, certStatus, carStatus;
        String opinion = "", carOpinion = "";
        long certAt, carAt;
        JsonObject driver = new JsonObject(), car = new JsonObject();
        String signatureKey;
        BigDecimal allMoney = BigDecimal.ZERO, currentMoney = BigDecimal.ZERO, consumption = BigDecimal.ZERO;
        List<JsonObject> cards = new ArrayList<>(), walletBills = new ArrayList<>(), runs = new ArrayList<>(),
                feedbacks = new ArrayList<>();
    }

    /** A failure the app shows: its message goes into the response. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class Req {
        String method, path, token;
        JsonObject p = new JsonObject();
        JsonElement body;
        List<StoredFile> files = new ArrayList<>();

        String s(String k) {
            JsonElement e = p.get(k);
            if (e == null || e.isJsonNull()) return null;
            String v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return v.trim().isEmpty() ? null : v.trim();
        }

        String need(String k, String msg) {
            String v = s(k);
            if (v == null) throw new Fail(FAIL, msg);
            return v;
        }

        int i(String k, int def) {
            try {
                return s(k) == null ? def : (int) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    // ------------------------------------------------------------------ start / stop

    public static BackendServer start(int port, File dataFile) throws IOException {
        return new BackendServer(port, dataFile);
    }

    private BackendServer(int port, File dataFile) throws IOException {
        try (Reader r = new InputStreamReader(new java.io.FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        for (JsonElement e : arr(data, "sources")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            sources.put(s.get("id").getAsString(), s);
        }
        for (JsonElement e : arr(data, "users")) {
            JsonObject u = e.getAsJsonObject();
            User user = newUser(u.get("phone").getAsString());
            user.password = str(u, "password");
            user.fullName = str(u, "fullName") == null ? "" : str(u, "fullName");
            if (u.has("driver")) {
                user.driver = u.getAsJsonObject("driver").deepCopy();
                user.certType = 3;
                user.certStatus = u.has("certStatus") ? u.get("certStatus").getAsInt() : 2;
            }
            if (u.has("car")) {
                user.car = u.getAsJsonObject("car").deepCopy();
                user.carStatus = u.has("carStatus") ? u.get("carStatus").getAsInt() : 2;
            }
            if (u.has("money")) {
                user.allMoney = user.currentMoney = new BigDecimal(u.get("money").getAsString());
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        server.start();
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The last SMS code sent to a phone (what the SMS gateway delivered), or null. */
    public synchronized String lastSmsCode(String phone) {
        String[] c = smsCodes.get(phone);
        return c == null ? null : c[0];
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: BackendServer <port> <data file>");
            System.exit(2);
        }
        BackendServer s = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("backend listening on http://localhost:" + s.getPort() + "/");
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void serve(HttpExchange ex) throws IOException {
        Req req = new Req();
        try {
            req.method = ex.getRequestMethod().toUpperCase();
            req.path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            req.token = ex.getRequestHeaders().getFirst("token");
            parseForm(ex.getRequestURI().getRawQuery(), req.p);
            readBody(ex, req);
            if (req.token == null || req.token.isEmpty()) req.token = req.s("token");
            String path = req.path;
            if (path.startsWith("/files/") || path.equals("/app/api/driver/file/getFile")) {
                String key = path.startsWith("/files/") ? path.substring(7) : req.s("fileInfoId");
                StoredFile f;
                synchronized (this) {
                    f = key == null ? null : files.get(key);
                }
                if (f == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, f.type, f.bytes);
            } else if (path.startsWith("/h5/")) {
                String html = h5(path.substring(4), req);
                if (html == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/sso/")) {
                json(ex, sso(path.substring(5), req, ex));
            } else if (path.startsWith("/news/")) {
                json(ex, news(path.substring(6), req));
            } else if (path.startsWith("/admin/")) {
                json(ex, admin(path.substring(7), req));
            } else if (path.startsWith("/app/api/")) {
                JsonObject out = new JsonObject();
                try {
                    JsonElement result;
                    synchronized (this) {
                        result = api(path.substring(9), req, ex);
                    }
                    out.addProperty("code", OK);
                    out.addProperty("message", "成功");
                    out.add("data", result == null ? JsonNull.INSTANCE : result);
                } catch (Fail f) {
                    out.addProperty("code", f.code);
                    out.addProperty("message", f.getMessage());
                    out.add("data", JsonNull.INSTANCE);
                }
                json(ex, out);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void json(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private static void parseForm(String raw, JsonObject into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.addProperty(k, v);
        }
    }

    private static void readBody(HttpExchange ex, Req req) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        byte[] body = bo.toByteArray();
        if (body.length == 0) return;
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        ct = ct == null ? "" : ct.toLowerCase();
        if (ct.startsWith("multipart/")) {
            parseMultipart(body, ct, req);
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (ct.contains("json") || text.startsWith("{") || text.startsWith("[")) {
            req.body = JsonParser.parseString(text);
            if (req.body.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : req.body.getAsJsonObject().entrySet()) req.p.add(e.getKey(), e.getValue());
            }
        } else {
            parseForm(text, req.p);
        }
    }

    private static void parseMultipart(byte[] body, String ct, Req req) {
        int b = ct.indexOf("boundary=");
        String boundary = "--" + ct.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        int pos = all.indexOf(boundary);
        while (pos >= 0) {
            int start = pos + boundary.length();
            if (all.startsWith("--", start)) break;
            int next = all.indexOf(boundary, start);
            if (next < 0) break;
            String part = all.substring(start + 2, next - 2); // skip CRLF after boundary and before next
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0) {
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                String name = attr(head, "name"), filename = attr(head, "filename");
                if (filename != null) {
                    String type = "application/octet-stream";
                    for (String line : head.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
                    }
                    req.files.add(new StoredFile(filename, type, content.getBytes(StandardCharsets.ISO_8859_1)));
                } else if (name != null) {
                    req.p.addProperty(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    // ------------------------------------------------------------------ the app's API

    private JsonElement api(String p, Req r, HttpExchange ex) {
        if (p.startsWith("v1/")) p = p.substring(3);
        switch (p) {
            // ---- sms, account
            case "sms/send": return smsSend(r);
            case "sms/verify": {
                String phone = r.need("phone", "手机号不能为空");
                checkCode(phone, r.need("smsCode", "请输入验证码"));
                verifiedPhones.put(phone, System.currentTimeMillis());
                return new JsonPrimitive("验证成功");
            }
            case "user/loginV2": return login(r);
            case "driver/register": {
                JsonObject dto = r.p.has("ktUserDTO") ? r.p.getAsJsonObject("ktUserDTO") : new JsonObject();
                String phone = phoneOf(str(dto, "loginName"));
                String pwd = str(dto, "password");
                if (pwd == null || pwd.length() < 6) throw new Fail(FAIL, "密码不能少于6位");
                if (users.containsKey(phone)) throw new Fail(FAIL, "该手机号已注册，请直接登录");
                User u = newUser(phone);
                u.password = pwd;
                return loginResult(u);
            }
            case "user/forgetPassword": {
                String phone = r.need("phone", "手机号不能为空");
                User u = users.get(phone);
                if (u == null) throw new Fail(FAIL, "该手机号未注册");
                Long at = verifiedPhones.remove(phone);
                if (at == null || System.currentTimeMillis() - at > codeMillis()) throw new Fail(FAIL, "请先完成短信验证");
                u.password = password(r);
                return new JsonPrimitive("密码修改成功");
            }
            case "user/editPassoword": {
                User u = user(r);
                String pwd = password(r);
                if (r.s("phone") != null) {  // changing a password: the phone has just been verified by sms
                    Long at = verifiedPhones.remove(u.phone);
                    if (at == null || System.currentTimeMillis() - at > codeMillis()) throw new Fail(FAIL, "请先完成短信验证");
                }
                u.password = pwd;
                return new JsonPrimitive("密码设置成功");
            }
            case "user/logout":
                user(r);
                tokens.remove(r.token);
                return new JsonPrimitive("已退出登录");
            case "user/center": return center(user(r));

            // ---- dictionaries, settings
            case "dict": return data.get("dict");
            case "getDictByType": {
                JsonArray types = r.p.has("types") && r.p.get("types").isJsonArray() ? r.p.getAsJsonArray("types") : new JsonArray();
                JsonArray out = new JsonArray();
                for (JsonElement d : arr(data, "dictItems")) {
                    for (JsonElement t : types) {
                        if (t.getAsString().equals(str(d.getAsJsonObject(), "type"))) out.add(d);
                    }
                }
                return out;
            }
            case "common": {
                JsonObject o = new JsonObject();
                o.addProperty("currentTime", now());
                o.addProperty("showSkin", data.has("showSkin") && data.get("showSkin").getAsBoolean());
                return o;
            }
            case "version": return version(r);
            case "indexPopup/info": {
                JsonObject pop = data.has("popup") ? data.getAsJsonObject("popup").deepCopy() : null;
                if (pop == null) return null;
                String who = whoRead(r, r.s("identification"));
                pop.addProperty("isOpen", readPopups.contains(who + "|" + str(pop, "id")) ? 0 : 1);
                return pop;
            }
            case "indexPopup/read": {
                String id = r.need("identification", "公告不存在");
                if (r.i("isPrompt", 1) == 0) {
                    String who = whoRead(r, null);
                    readPopups.add(who + "|" + id);
                }
                return new JsonPrimitive("ok");
            }

            // ---- goods sources
            case "source/recommend": return recommend(r);
            case "source/list": return sourceList(r);
            case "source/online/detail": return sourceDetail(r, true);
            case "source/offline/detail": return sourceDetail(r, false);
            case "prefecture/list": return zones(r);
            case "run/list": return runs(r);
            case "runroute/save": return saveRoute(r);
            case "portquote": return page(list(arr(data, "quotes")), r);
            case "findcar": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject s : sources.values()) if (!isOnline(s)) out.add(market(s, null));
                return page(out, r);
            }

            // ---- certification
            case "user/cert/valid": return certValid(user(r));
            case "user/cert/car": {
                User u = user(r);
                if (u.car.entrySet().isEmpty()) throw new Fail(FAIL, "未找到车辆信息，请先完成车辆认证");
                JsonObject o = new JsonObject();
                o.addProperty("carNo", first(u.car, "vehiclePlateNo", "carNo"));
                o.addProperty("carType", first(u.car, "vehicleType", "carType"));
                o.addProperty("carSize", str(u.car, "carSize"));
                o.addProperty("carUnit", first(u.car, "loadCapacity", "carUnit"));
                o.addProperty("drivingLicense", first(u.driver, "drivingLicenseUrl", "drivingLicense"));
                o.addProperty("transportBusinessLicense", first(u.car, "transportBusinessLicenseUrl", "transportBusinessLicense"));
                o.addProperty("transportBusinessQualification", first(u.driver, "qualificationCertificate", "transportBusinessQualification"));
                return o;
            }
            case "driver/info": return driverInfo(user(r));
            case "driver/cert": return driverCert(user(r), r);
            case "car/info": return carInfo(user(r));
            case "car/cert": return carCert(user(r), r);
            case "user/addBaseInfo": {
                User u = user(r);
                if (r.s("fullName") == null || r.s("idCardNo") == null) throw new Fail(FAIL, "请完善个人信息");
                copyInto(r.p, u.driver);
                u.driver.addProperty("identityCard", r.s("idCardNo"));
                u.fullName = r.s("fullName");
                u.certType = 3;
                submitted(u, true);
                return new JsonPrimitive("提交成功");
            }
            case "user/addVehicle": {
                User u = user(r);
                if (r.s("carNo") == null) throw new Fail(FAIL, "车牌号不能为空");
                copyInto(r.p, u.car);
                u.car.addProperty("vehiclePlateNo", r.s("carNo"));
                submitted(u, false);
                return new JsonPrimitive("提交成功");
            }
            case "user/allow/changeVehicle": {
                User u = user(r);
                for (JsonObject b : bills.values()) {
                    int st = b.get("waybillOrderStatus").getAsInt();
                    if (u.phone.equals(str(b, "owner")) && st >= 1 && st <= 3) throw new Fail(FAIL, "有运输中的运单，暂不能更换车辆");
                }
                return new JsonPrimitive(true);
            }

            // ---- uploads
            case "image": {
                user(r);
                return stored(r, "img/");
            }
            case "driver/file/upload": {
                user(r);
                return stored(r, "f");
            }

            // ---- transport bills
            case "waybill/order/create": return createBill(user(r), r);
            case "waybill/order/list": return billList(user(r), r);
            case "waybill/order/detail": return billView(bill(user(r), r.s("orderId")));
            case "waybill/order/tracking": return tracking(bill(user(r), r.s("orderId")));
            case "waybill/order/cancel": {
                JsonObject b = bill(user(r), r.s("id"));
                state(b, 1, "当前运单状态不能申请违约");
                b.addProperty("waybillOrderStatus", 9);
                b.addProperty("orderExceptionCancelTime", now());
                JsonObject s = sources.get(str(b, "sourceId"));
                if (s != null) s.addProperty("leftAmount", add(str(s, "leftAmount"), str(b, "carrierAmount")));
                return new JsonPrimitive("ok");
            }
            case "waybill/order/onPassage": {
                JsonObject b = bill(user(r), r.s("orderId"));
                state(b, 1, "当前运单状态不能确认装货");
                String loading = number(r.need("loading", "请输入装货量"), "装货量格式不正确");
                b.addProperty("actualAmount", loading);
                b.addProperty("waybillOrderStatus", 2);
                b.addProperty("waybillLoadTime", now());
                JsonObject o = new JsonObject();
                // the freight platform tracks every bill (wlhyUpload) or the bills of a source that asks for it
                o.addProperty("isStartWlhyUpload", on(data, "wlhyUpload") || on(sources.get(str(b, "sourceId")), "wlhyUpload") ? "1" : "0");
                o.addProperty("isStopWlhyUpload", "0");
                return o;
            }
            case "waybill/order/uploadReceipts": {
                JsonObject b = bill(user(r), r.s("waybillOrderId"));
                int st = b.get("waybillOrderStatus").getAsInt();
                if (st != 2 && st != 5) throw new Fail(FAIL, "当前运单状态不能上传回单");
                JsonArray keys = r.p.has("receipts") && r.p.get("receipts").isJsonArray() ? r.p.getAsJsonArray("receipts") : new JsonArray();
                if (keys.size() == 0) throw new Fail(FAIL, "请上传回单图片");
                if (keys.size() > 4) throw new Fail(FAIL, "回单图片最多4张");
                JsonArray urls = new JsonArray();
                for (JsonElement k : keys) {
                    if (!files.containsKey(k.getAsString())) throw new Fail(FAIL, "回单图片不存在，请重新上传");
                    urls.add(fileUrl(ex, k.getAsString()));
                }
                if (st == 5 && r.s("actualAmount") != null) b.addProperty("actualAmount", number(r.s("actualAmount"), "实际装货量格式不正确"));
                b.add("orderReceipts", keys);
                b.add("receipts", urls);
                b.addProperty("orderReceiptsRefuse", (String) null);
                b.addProperty("waybillOrderStatus", 3);
                b.addProperty("waybillReceiptsTime", now());
                JsonObject o = new JsonObject();
                o.addProperty("isStartWlhyUpload", "0");
                o.addProperty("isStopWlhyUpload", flag("wlhyUpload"));
                return o;
            }
            case "waybill/order/remind": {
                JsonObject b = bill(user(r), r.s("id"));
                state(b, 3, "当前运单状态不能催单");
                String last = str(b, "remindTime");
                if (last != null && last.substring(0, 10).equals(now().substring(0, 10))) throw new Fail(FAIL, "今天已经催过单了，请耐心等待");
                b.addProperty("remindTime", now());
                System.out.println("[backend] driver reminds the shipper of bill " + str(b, "waybillOrderNo"));
                return new JsonPrimitive("ok");
            }
            case "waybill/order/exception": {
                JsonObject b = bill(user(r), r.s("waybillOrderId"));
                int st = b.get("waybillOrderStatus").getAsInt();
                if (st != 2 && st != 3) throw new Fail(FAIL, "当前运单状态不能申请异常");
                b.addProperty("orderExceptionType", r.need("wayOrderExceptionType", "请选择异常类型"));
                b.addProperty("orderExceptionRemark", r.need("orderExceptionRemark", "请填写异常原因"));
                b.addProperty("orderExceptionTime", now());
                b.addProperty("stateBeforeException", st);
                b.addProperty("waybillOrderStatus", 7);
                return new JsonPrimitive("ok");
            }
            case "waybill/order/discuss": {
                JsonObject b = bill(user(r), r.s("orderId"));
                state(b, 4, "运单未完成，不能评价");
                if (!"0".equals(str(b, "assessStatus")) && !"2".equals(str(b, "assessStatus"))) throw new Fail(FAIL, "该运单已评价");
                JsonArray levels = r.p.has("discussLevels") && r.p.get("discussLevels").isJsonArray() ? r.p.getAsJsonArray("discussLevels") : new JsonArray();
                int sum = 0;
                for (JsonElement l : levels) sum += l.getAsInt();
                b.add("discussLevels", levels);
                b.addProperty("discussContent", r.s("discussContent"));
                b.addProperty("assessStatus", levels.size() > 0 && sum < 3 * levels.size() ? "2" : "1");
                return new JsonPrimitive("ok");
            }
            case "agreement/order/view": {
                JsonObject b = bill(user(r), r.s("orderId"));
                return new JsonPrimitive(base(ex) + "h5/contract/" + str(b, "id") + ".html");
            }

            // ---- signature
            case "agreement/signature": {
                User u = user(r);
                JsonObject o = new JsonObject();
                o.addProperty("signatureUrl", u.signatureKey == null ? null : fileUrl(ex, u.signatureKey));
                o.addProperty("signatureKey", u.signatureKey);
                return o;
            }
            case "agreement/config/signature": {
                User u = user(r);
                checkCode(u.phone, r.need("smsCode", "请输入验证码"));
                String key = r.need("signatureKey", "请上传签名");
                if (!files.containsKey(key)) throw new Fail(FAIL, "签名图片不存在，请重新上传");
                u.signatureKey = key;
                return new JsonPrimitive("签名修改成功");
            }

            // ---- offline sources: sign-up, settlement
            case "enroll": {
                User u = user(r);
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject e : enrolls.values()) if (u.phone.equals(str(e, "owner"))) out.add(signup(e));
                return page(reverse(out), r);
            }
            case "settle/bill": {
                User u = user(r);
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject s : settles.values()) if (u.phone.equals(str(s, "owner"))) out.add(withoutOwner(s));
                return page(reverse(out), r);
            }

            // ---- wallet, bank cards, feedback
            case "wallet/info": {
                User u = user(r);
                JsonObject o = new JsonObject();
                o.addProperty("userId", u.id);
                o.addProperty("bankCard", u.cards.isEmpty() ? null : str(u.cards.get(0), "no"));
                o.addProperty("allMoney", money(u.allMoney));
                o.addProperty("currentMoney", money(u.currentMoney));
                o.addProperty("consumptionMoney", money(u.consumption));
                o.addProperty("bankSum", u.cards.size());
                return o;
            }
            case "wallet/billList": return walletBills(user(r), r);
            case "wallet/detail": {
                User u = user(r);
                String no = r.need("serialNo", "流水号不能为空");
                for (JsonObject w : u.walletBills) if (no.equals(str(w, "serialNo"))) return w.getAsJsonObject("detail");
                throw new Fail(FAIL, "流水不存在");
            }
            case "wallet/withdraw": return withdraw(user(r), r);
            case "bankcard/allow/banks": return data.get("banks");
            case "bankcard/list": {
                JsonArray a = new JsonArray();
                for (JsonObject c : user(r).cards) a.add(c);
                return a;
            }
            case "bankcard/save": return saveCard(user(r), r);
            case "bankcard/unbind": {
                User u = user(r);
                String id = r.need("id", "银行卡不存在");
                checkCode(u.phone, r.need("smsCode", "请输入验证码"));
                for (JsonObject c : u.cards) {
                    if (id.equals(str(c, "id"))) {
                        u.cards.remove(c);
                        return new JsonPrimitive("解绑成功");
                    }
                }
                throw new Fail(FAIL, "银行卡不存在");
            }
            case "feedback/save": {
                User u = user(r);
                String content = r.need("content", "请输入反馈内容");
                JsonObject f = new JsonObject();
                f.addProperty("id", nextId());
                f.addProperty("content", content);
                f.addProperty("contact", r.s("contact"));
                f.addProperty("createTime", now());
                u.feedbacks.add(f);
                System.out.println("[backend] feedback from " + u.phone + ": " + content);
                return f;
            }
        }
        // paths with an id at the end
        if (p.startsWith("findcar/enroll/")) return enroll(user(r), p.substring(15));
        if (p.startsWith("findcar/")) return market(source(p.substring(8), false), optUser(r));
        if (p.startsWith("enroll/") && "DELETE".equals(r.method)) {
            User u = user(r);
            JsonObject e = enrolls.get(p.substring(7));
            if (e == null || !u.phone.equals(str(e, "owner"))) throw new Fail(FAIL, "报名记录不存在");
            if (e.get("status").getAsInt() != 0) throw new Fail(FAIL, "已派车，不能取消报名");
            enrolls.remove(str(e, "id"));
            return new JsonPrimitive("取消成功");
        }
        if (p.startsWith("settle/bill/")) {
            User u = user(r);
            JsonObject s = settles.get(p.substring(12));
            if (s == null || !u.phone.equals(str(s, "owner"))) throw new Fail(FAIL, "结算单不存在");
            return withoutOwner(s);
        }
        throw new Fail(404, "接口不存在: " + p);
    }

    // ---- account

    private JsonElement smsSend(Req r) {
        String phone = phoneOf(r.s("phone"));
        String deviceId = r.need("deviceId", "设备号不能为空");
        String md5 = r.need("md5", "校验失败");
        if (!md5.equalsIgnoreCase(md5(md5(deviceId + "driver"))) && !md5.equalsIgnoreCase(md5(md5(deviceId + "logistics")))) {
            throw new Fail(FAIL, "校验失败");
        }
        String type = r.need("type", "短信类型不能为空");
        if (("7".equals(type) || "5".equals(type)) && !users.containsKey(phone)) throw new Fail(FAIL, "该手机号未注册");
        String[] last = smsCodes.get(phone);
        long interval = (data.has("smsIntervalSeconds") ? data.get("smsIntervalSeconds").getAsLong() : 60) * 1000L;
        if (last != null && System.currentTimeMillis() - Long.parseLong(last[2]) < interval) throw new Fail(FAIL, "验证码已发送，请稍后再试");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, new String[]{code, type, String.valueOf(System.currentTimeMillis())});
        System.out.println("[backend] SMS to " + phone + " (type " + type + "): 验证码 " + code);
        return new JsonPrimitive("验证码发送成功");
    }

    private void checkCode(String phone, String code) {
        String[] c = smsCodes.get(phone);
        if (c == null || !c[0].equals(code)) throw new Fail(FAIL, "验证码错误");
        if (System.currentTimeMillis() - Long.parseLong(c[2]) > codeMillis()) throw new Fail(FAIL, "验证码已过期，请重新获取");
    }

    private long codeMillis() {
        return (data.has("smsCodeMinutes") ? data.get("smsCodeMinutes").getAsLong() : 5) * 60000L;
    }

    private JsonElement login(Req r) {
        JsonObject dto = r.p.has("ktUserDTO") && r.p.get("ktUserDTO").isJsonObject() ? r.p.getAsJsonObject("ktUserDTO") : new JsonObject();
        String phone = phoneOf(str(dto, "loginName"));
        User u = users.get(phone);
        if ("1".equals(r.s("loginType"))) {
            String pwd = str(dto, "password");
            if (pwd == null) throw new Fail(FAIL, "请输入密码");
            if (u == null || u.password == null || !u.password.equals(pwd)) throw new Fail(FAIL, "手机号或密码错误");
        } else {
            checkCode(phone, r.need("smsCode", "请输入验证码"));
            smsCodes.remove(phone);
            if (u == null) u = newUser(phone); // first login by code opens the account
        }
        return loginResult(u);
    }

    private JsonObject loginResult(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.phone);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("hasPassword", u.password != null);
        o.addProperty("userId", u.id);
        o.addProperty("phone", u.phone);
        return o;
    }

    private String password(Req r) {
        String pwd = r.need("password", "密码不能为空");
        if (pwd.length() < 6) throw new Fail(FAIL, "密码不能少于6位");
        return pwd;
    }

    private User newUser(String phone) {
        User u = new User();
        u.id = nextId();
        u.phone = phone;
        users.put(phone, u);
        return u;
    }

    private static String phoneOf(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail(FAIL, "请输入正确的手机号码");
        return phone;
    }

    private User user(Req r) {
        if (r.token == null || r.token.isEmpty()) throw new Fail(NO_TOKEN, "请先登录");
        String phone = tokens.get(r.token);
        if (phone == null) throw new Fail(BAD_TOKEN, "登录已失效，请重新登录");
        User u = users.get(phone);
        review(u);
        return u;
    }

    private User optUser(Req r) {
        String phone = r.token == null ? null : tokens.get(r.token);
        return phone == null ? null : users.get(phone);
    }

    private String whoRead(Req r, String identification) {
        User u = optUser(r);
        return u != null ? u.phone : identification == null ? "-" : identification;
    }

    private JsonObject center(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("userId", u.id);
        o.addProperty("phone", u.phone);
        o.addProperty("loginName", u.phone);
        o.addProperty("fullName", u.fullName);
        o.addProperty("photo", u.photo);
        o.addProperty("hasPassword", u.password != null);
        JsonObject cert = new JsonObject();
        cert.addProperty("type", u.certType);
        cert.addProperty("status", u.certStatus);
        cert.addProperty("carStatus", u.carStatus);
        cert.addProperty("opinion", u.certStatus == 3 ? u.opinion : u.carStatus == 3 ? u.carOpinion : "");
        o.add("cert", cert);
        return o;
    }

    private JsonElement version(Req r) {
        if (!data.has("version")) return null;
        JsonObject v = data.getAsJsonObject("version");
        String have = r.s("version") == null ? "0" : r.s("version");
        if (compareVersions(str(v, "version"), have) <= 0) return null;
        JsonObject o = v.deepCopy();
        String url = str(v, "downloadUrl");
        if (url != null && !url.contains("://")) o.addProperty("downloadUrl", base(null) + url.replaceFirst("^/", ""));
        return o;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) return d;
        }
        return 0;
    }

    // ---- certification

    private void submitted(User u, boolean driver) {
        if (driver) {
            u.certStatus = 1;
            u.certAt = System.currentTimeMillis();
            u.opinion = "";
        } else {
            u.carStatus = 1;
            u.carAt = System.currentTimeMillis();
            u.carOpinion = "";
        }
        review(u);
    }

    /** The platform's review: when the data file sets certReviewSeconds, a submitted record passes after that time. */
    private void review(User u) {
        if (!data.has("certReviewSeconds")) return;
        long after = data.get("certReviewSeconds").getAsLong() * 1000L;
        long t = System.currentTimeMillis();
        if (u.certStatus == 1 && t - u.certAt >= after) u.certStatus = 2;
        if (u.carStatus == 1 && t - u.carAt >= after) u.carStatus = 2;
    }

    private JsonElement certValid(User u) {
        JsonObject m = data.has("messages") ? data.getAsJsonObject("messages") : new JsonObject();
        if (u.certStatus != 2 && u.certStatus != 4) {
            if (u.certStatus == 1) throw new Fail(21005, orElse(str(m, "certReviewing"), "认证审核中，请耐心等待"));
            throw new Fail(21001, orElse(str(m, "certDriver"), "请先完成司机认证"));
        }
        if (u.carStatus != 2 && u.carStatus != 4) {
            if (u.carStatus == 1) throw new Fail(21005, orElse(str(m, "certReviewing"), "认证审核中，请耐心等待"));
            throw new Fail(21004, orElse(str(m, "certCar"), "请先完成车辆认证"));
        }
        return new JsonPrimitive("认证通过");
    }

    private JsonElement driverInfo(User u) {
        JsonObject o = u.driver.deepCopy();
        o.addProperty("userId", u.id);
        o.addProperty("loginName", u.phone);
        o.addProperty("fullName", u.fullName);
        o.addProperty("status", String.valueOf(u.certStatus));
        o.addProperty("failReason", u.opinion);
        if (!o.has("idCardNo") && o.has("identityCard")) o.add("idCardNo", o.get("identityCard"));
        for (Map.Entry<String, JsonElement> e : u.car.entrySet()) if (!o.has(e.getKey())) o.add(e.getKey(), e.getValue());
        if (!o.has("carNo") && u.car.has("vehiclePlateNo")) o.add("carNo", u.car.get("vehiclePlateNo"));
        return o;
    }

    private JsonElement driverCert(User u, Req r) {
        if (u.certStatus == 1 || u.certStatus == 2) throw new Fail(FAIL, u.certStatus == 1 ? "认证审核中，请勿重复提交" : "已认证通过");
        String name = r.need("fullName", "姓名不能为空");
        String idCard = r.need("identityCard", "身份证不能为空");
        if (!idCard.matches("\\d{17}[\\dXx]")) throw new Fail(FAIL, "身份证号格式不正确");
        r.need("drivingPermitType", "准驾车型不能为空");
        for (String k : new String[]{"idCardFrontUrl", "idCardBackUrl", "drivingLicenseUrl"}) {
            String f = r.need(k, "请上传证件图片");
            if (!files.containsKey(f)) throw new Fail(FAIL, "证件图片不存在，请重新上传");
        }
        copyInto(r.p, u.driver);
        u.fullName = name;
        u.certType = 3;
        submitted(u, true);
        return new JsonPrimitive("认证已提交");
    }

    private JsonElement carInfo(User u) {
        JsonObject o = u.car.deepCopy();
        o.addProperty("status", String.valueOf(u.carStatus));
        o.addProperty("failedReason", u.carOpinion);
        return o;
    }

    private JsonElement carCert(User u, Req r) {
        if (u.carStatus == 1 || u.carStatus == 2) throw new Fail(FAIL, u.carStatus == 1 ? "认证审核中，请勿重复提交" : "已认证通过");
        for (String k : new String[]{"runningLicenseUrl", "transportBusinessLicenseUrl"}) {
            if (!files.containsKey(r.need(k, "请上传证件图片"))) throw new Fail(FAIL, "证件图片不存在，请重新上传");
        }
        r.need("vehiclePlateNo", "车牌号不能为空");
        r.need("transportBusinessLicenseNo", "道路运输证号不能为空");
        double load;
        try {
            load = Double.parseDouble(r.need("loadCapacity", "车辆载重不能为空"));
        } catch (NumberFormatException e) {
            throw new Fail(FAIL, "车辆载重格式不正确");
        }
        if (load < 1 || load > 99) throw new Fail(FAIL, "车辆载重应在1-99吨之间");
        r.need("vehicleType", "车辆类型不能为空");
        copyInto(r.p, u.car);
        // the app reads the plate colour as 1 (blue) or 2 (yellow); colorCode 1 is blue
        u.car.addProperty("vehiclePlateColor", "1".equals(r.s("colorCode")) ? "1" : "2");
        submitted(u, false);
        return new JsonPrimitive("认证已提交");
    }

    // ---- goods sources

    private static boolean isOnline(JsonObject s) {
        return !"1".equals(str(s, "sourceType"));
    }

    private JsonObject source(String id, boolean online) {
        JsonObject s = id == null ? null : sources.get(id);
        if (s == null || isOnline(s) != online) throw new Fail(FAIL, "货源不存在或已下架");
        return s;
    }

    private boolean available(JsonObject s) {
        return !isOnline(s) || new BigDecimal(orElse(str(s, "leftAmount"), "0")).signum() > 0;
    }

    /** The shipper's name (货主) of a source. */
    private static String ownerName(JsonObject s) {
        return s.has("sourceOwner") && s.get("sourceOwner").isJsonObject()
                ? orElse(str(s.getAsJsonObject("sourceOwner"), "companyName"), "") : orElse(str(s, "offerorUserName"), "");
    }

    /** A list entry (RecommendGoodData) made from a source. */
    private JsonObject goodItem(JsonObject s) {
        JsonObject o = s.deepCopy();
        o.addProperty("startAttr", join(str(s, "sendProvince"), str(s, "sendCity"), str(s, "sendCounty")));
        o.addProperty("endAttr", join(str(s, "receiveProvince"), str(s, "receiveCity"), str(s, "receiveCounty")));
        o.addProperty("transportPrice", str(s, "freight"));
        o.addProperty("amountStr", isOnline(s) ? str(s, "leftAmount") : str(s, "amount"));
        o.addProperty("carSpec", str(s, "vehicleSpecification"));
        o.addProperty("sourceOwner", ownerName(s));
        o.addProperty("onlineGood", isOnline(s));
        o.addProperty("online", isOnline(s));
        return o;
    }

    private JsonElement recommend(Req r) {
        String province = r.s("province"), city = r.s("city");
        List<JsonObject> near = new ArrayList<>(), other = new ArrayList<>();
        for (JsonObject s : sources.values()) {
            if (!isOnline(s) || !available(s)) continue;
            boolean match = province != null && province.equals(str(s, "sendProvince")) && (city == null || city.equals(str(s, "sendCity")));
            (match ? near : other).add(goodItem(s));
        }
        near.addAll(other);
        int max = data.has("recommendSize") ? data.get("recommendSize").getAsInt() : 10;
        return list(near.subList(0, Math.min(max, near.size())));
    }

    private JsonElement sourceList(Req r) {
        List<String> types = new ArrayList<>();
        if (r.s("multiSourceTypes") != null) for (String t : r.s("multiSourceTypes").split(",")) types.add(t.trim());
        if (r.s("sourceType") != null) types.add(r.s("sourceType"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : sources.values()) {
            if (!available(s)) continue;
            if (!types.isEmpty() && !types.contains(str(s, "sourceType"))) continue;
            boolean ok = true;
            for (String k : new String[]{"sendProvince", "sendCity", "sendCounty", "receiveProvince", "receiveCity", "receiveCounty", "offerorUserId"}) {
                if (r.s(k) != null && !r.s(k).equals(str(s, k))) ok = false;
            }
            if (ok) out.add(goodItem(s));
        }
        return page(out, r);
    }

    private JsonElement sourceDetail(Req r, boolean online) {
        String id = r.need("id", "货源不存在");
        // opened from 运单 (isWayBill), the id is the driver's offline bill
        JsonObject w = !online && "true".equals(r.s("isWayBill")) ? bill(user(r), id) : null;
        JsonObject s = source(w == null ? id : str(w, "sourceId"), online);
        JsonObject o = s.deepCopy();
        if (w != null) {
            JsonObject settle = settles.get(str(w, "settleId")), car = new JsonObject();
            car.addProperty("settleNo", str(settle, "settleNo"));
            car.addProperty("sendTime", str(w, "waybillLoadTime"));
            car.addProperty("sendAmount", str(settle, "sendAmount"));
            o.add("sendCarInfo", car);
        }
        o.addProperty("sendProvinceCity", join(str(s, "sendProvince"), str(s, "sendCity"), null));
        o.addProperty("receiveProvinceCity", join(str(s, "receiveProvince"), str(s, "receiveCity"), null));
        if (!online) {
            User u = optUser(r);
            boolean enrolled = false;
            for (JsonObject e : enrolls.values()) {
                if (u != null && u.phone.equals(str(e, "owner")) && str(s, "id").equals(str(e, "findCarId"))) enrolled = true;
            }
            o.addProperty("enrolled", enrolled);
        }
        return o;
    }

    private JsonElement zones(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(data, "zones")) {
            JsonObject z = e.getAsJsonObject().deepCopy();
            int n = 0;
            for (JsonObject s : sources.values()) if (available(s) && str(z, "offerorUserId").equals(str(s, "offerorUserId"))) n++;
            z.addProperty("sourceCount", n);
            out.add(z);
        }
        return page(out, r);
    }

    private JsonElement runs(Req r) {
        User u = user(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject run : u.runs) {
            JsonObject o = run.deepCopy();
            int n = 0;
            String distance = null;
            for (JsonObject s : sources.values()) {
                if (!available(s)) continue;
                if (eqOpt(run, "originProvince", s, "sendProvince") && eqOpt(run, "originCity", s, "sendCity") && eqOpt(run, "originCounty", s, "sendCounty")
                        && eqOpt(run, "targetProvince", s, "receiveProvince") && eqOpt(run, "targetCity", s, "receiveCity") && eqOpt(run, "targetCounty", s, "receiveCounty")) {
                    n++;
                    if (distance == null) distance = str(s, "transportDistance");
                }
            }
            o.addProperty("sourceCount", n);
            o.addProperty("transportDistance", distance);
            out.add(o);
        }
        return page(out, r);
    }

    private JsonElement saveRoute(Req r) {
        User u = user(r);
        r.need("originProvince", "请选择出发地");
        r.need("targetProvince", "请选择目的地");
        JsonObject run = new JsonObject();
        for (String k : new String[]{"originProvince", "originCity", "originCounty", "targetProvince", "targetCity", "targetCounty"}) run.addProperty(k, r.s(k));
        for (JsonObject old : u.runs) {
            boolean same = true;
            for (Map.Entry<String, JsonElement> e : run.entrySet()) {
                if (!String.valueOf(str(run, e.getKey())).equals(String.valueOf(str(old, e.getKey())))) same = false;
            }
            if (same) throw new Fail(FAIL, "该路线已存在");
        }
        run.addProperty("id", nextId());
        u.runs.add(run);
        JsonObject o = new JsonObject();
        o.addProperty("id", str(run, "id"));
        return o;
    }

    // ---- transport bills

    private JsonElement createBill(User u, Req r) {
        certValid(u);
        JsonObject s = source(r.need("sourceId", "货源不存在"), true);
        String amount = number(r.need("carryAmount", "请输入运输量"), "运输量格式不正确");
        BigDecimal want = new BigDecimal(amount), left = new BigDecimal(orElse(str(s, "leftAmount"), "0"));
        if (want.signum() <= 0) throw new Fail(FAIL, "运输量必须大于0");
        if (left.signum() <= 0) throw new Fail(FAIL, "货源已被抢完");
        if (want.compareTo(left) > 0) throw new Fail(FAIL, "运输量不能超过剩余量" + left.toPlainString());
        if ("2".equals(str(s, "sourceType")) && want.compareTo(new BigDecimal(str(s, "amount"))) != 0) throw new Fail(FAIL, "整车货源须按整车承运");
        for (JsonObject b : bills.values()) {
            if (u.phone.equals(str(b, "owner")) && str(s, "id").equals(str(b, "sourceId")) && b.get("waybillOrderStatus").getAsInt() == 1) {
                throw new Fail(FAIL, "您已抢过该货源，请先确认装货");
            }
        }
        s.addProperty("leftAmount", left.subtract(want).stripTrailingZeros().toPlainString());
        String id = nextId();
        JsonObject b = new JsonObject();
        b.addProperty("id", id);
        b.addProperty("owner", u.phone);
        b.addProperty("waybillOrderNo", "YD" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
        b.addProperty("waybillOrderStatus", 1);
        b.addProperty("isWaybill", 1);
        b.addProperty("assessStatus", "0");
        b.addProperty("sourceId", str(s, "id"));
        for (String k : new String[]{"sourceBrand", "sourceKinds", "freight", "payType", "label", "sendAddress", "sendName", "sendPhone",
                "receiveAddress", "receiveName", "receivePhone", "transportDistance", "claimArrange", "transitArrange", "otherArrange",
                "sendCode", "receiveCode", "pygtQrCode"}) {
            b.addProperty(k, str(s, k));
        }
        b.addProperty("sourcePublicDate", orElse(str(s, "publishTime"), now()));
        b.addProperty("sourceOwner", ownerName(s));
        b.addProperty("unit", str(s, "transportUnit"));
        // the app shows the address followed by its detail part, which these sources don't give apart
        b.addProperty("sendAddressDetail", orElse(str(s, "sendAddressDetail"), ""));
        b.addProperty("receiveAddressDetail", orElse(str(s, "receiveAddressDetail"), ""));
        b.addProperty("sellerId", str(s, "offerorUserId"));
        b.addProperty("sellerCompanyName", str(s, "offerorUserName"));
        // the bill's buyer is the driver who took it (the detail's 运输人)
        b.addProperty("buyerName", u.fullName);
        b.addProperty("buyerPhone", u.phone);
        b.addProperty("carNum", first(u.car, "vehiclePlateNo", "carNo"));
        b.addProperty("carrierAmount", amount);
        b.addProperty("waybillOrderTime", now());
        b.add("receipts", new JsonArray());
        b.add("orderReceipts", new JsonArray());
        bills.put(id, b);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("waybillOrderNo", str(b, "waybillOrderNo"));
        return o;
    }

    private JsonObject bill(User u, String id) {
        JsonObject b = id == null ? null : bills.get(id);
        if (b == null || !u.phone.equals(str(b, "owner"))) throw new Fail(FAIL, "运单不存在");
        return b;
    }

    private static void state(JsonObject b, int want, String msg) {
        if (b.get("waybillOrderStatus").getAsInt() != want) throw new Fail(FAIL, msg);
    }

    private static JsonObject withoutOwner(JsonObject s) {
        JsonObject o = s.deepCopy();
        o.remove("owner");
        return o;
    }

    private JsonObject billView(JsonObject b) {
        JsonObject o = withoutOwner(b);
        // the app reads the receipt keys as one comma-joined string (StringToListAdapter); none: absent
        JsonArray keys = o.has("orderReceipts") ? o.remove("orderReceipts").getAsJsonArray() : new JsonArray();
        List<String> joined = new ArrayList<>();
        for (JsonElement k : keys) joined.add(k.getAsString());
        if (!joined.isEmpty()) o.addProperty("orderReceipts", String.join(",", joined));
        return o;
    }

    private JsonElement billList(User u, Req r) {
        String search = r.s("search");
        JsonArray states = null;
        JsonObject tabs = data.has("billTabs") ? data.getAsJsonObject("billTabs") : new JsonObject();
        if (search != null && tabs.has(search)) states = tabs.getAsJsonArray(search);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : bills.values()) {
            if (!u.phone.equals(str(b, "owner"))) continue;
            if (states != null && states.size() > 0 && !states.contains(b.get("waybillOrderStatus"))) continue;
            out.add(billView(b));
        }
        return page(reverse(out), r);
    }

    private JsonElement tracking(JsonObject b) {
        JsonObject o = new JsonObject();
        JsonObject s = sources.get(str(b, "sourceId"));
        JsonArray plans = new JsonArray();
        if (s != null && s.has("sendLat") && s.has("receiveLat")) {
            JsonObject plan = new JsonObject();
            plan.addProperty("origin", str(s, "sendLat") + "," + str(s, "sendLon"));
            plan.addProperty("destination", str(s, "receiveLat") + "," + str(s, "receiveLon"));
            plan.addProperty("sendAddress", str(s, "sendAddress"));
            plan.addProperty("receiveAddress", str(s, "receiveAddress"));
            JsonArray line = new JsonArray();
            double la0 = s.get("sendLat").getAsDouble(), lo0 = s.get("sendLon").getAsDouble();
            double la1 = s.get("receiveLat").getAsDouble(), lo1 = s.get("receiveLon").getAsDouble();
            for (int i = 0; i <= 10; i++) {
                JsonObject pt = new JsonObject();
                pt.addProperty("lat", String.valueOf(la0 + (la1 - la0) * i / 10));
                pt.addProperty("lon", String.valueOf(lo0 + (lo1 - lo0) * i / 10));
                line.add(pt);
            }
            plan.add("polyline", line);
            plans.add(plan);
        }
        o.add("trackPlannings", plans);
        o.add("carListTrack", new JsonArray());
        o.add("carLastLocalDTO", JsonNull.INSTANCE);
        return o;
    }

    // ---- offline sources (find-car market), sign-ups, settlement

    private JsonObject market(JsonObject s, User u) {
        JsonObject o = s.deepCopy();
        o.addProperty("companyName", orElse(str(s, "offerorUserName"), ""));
        o.addProperty("goodsUnit", str(s, "transportUnit"));
        o.addProperty("shipFee", str(s, "freight"));
        o.addProperty("goodsWeight", str(s, "amount"));
        o.addProperty("linkMan", str(s, "sendName"));
        o.addProperty("linkPhone", str(s, "sendPhone"));
        if (s.has("sourceInfo")) {
            o.addProperty("due", millis(str(s.getAsJsonObject("sourceInfo"), "due")));
            o.addProperty("carInfo", str(s.getAsJsonObject("sourceInfo"), "findCarInfo"));
        }
        boolean enrolled = false;
        for (JsonObject e : enrolls.values()) {
            if (u != null && u.phone.equals(str(e, "owner")) && str(s, "id").equals(str(e, "findCarId"))) enrolled = true;
        }
        o.addProperty("enroll", enrolled);
        return o;
    }

    private JsonElement enroll(User u, String sourceId) {
        certValid(u);
        JsonObject s = source(sourceId, false);
        for (JsonObject e : enrolls.values()) {
            if (u.phone.equals(str(e, "owner")) && sourceId.equals(str(e, "findCarId"))) throw new Fail(FAIL, "您已报名该货源");
        }
        JsonObject e = new JsonObject();
        e.addProperty("id", nextId());
        e.addProperty("owner", u.phone);
        e.addProperty("findCarId", sourceId);
        e.addProperty("status", 0);
        e.addProperty("addTime", now());
        enrolls.put(str(e, "id"), e);
        System.out.println("[backend] " + u.phone + " signed up for source " + str(s, "id"));
        return signup(e);
    }

    private JsonObject addr(JsonObject s, String prefix) {
        JsonObject a = new JsonObject();
        a.addProperty("province", str(s, prefix + "Province"));
        a.addProperty("city", str(s, prefix + "City"));
        a.addProperty("county", str(s, prefix + "County"));
        a.addProperty("address", str(s, prefix + "Address"));
        return a;
    }

    private JsonObject signup(JsonObject e) {
        JsonObject s = sources.get(str(e, "findCarId"));
        JsonObject o = e.deepCopy();
        o.remove("owner");
        if (s != null) {
            o.addProperty("sourceBrand", str(s, "sourceBrand"));
            o.addProperty("goodsUnit", str(s, "transportUnit"));
            o.addProperty("shipFee", str(s, "freight"));
            o.add("saddr", addr(s, "send"));
            o.add("raddr", addr(s, "receive"));
            JsonObject user = new JsonObject();
            user.addProperty("companyName", str(s, "offerorUserName"));
            user.addProperty("photo", str(s, "logo"));
            o.add("user", user);
        }
        return o;
    }

    // ---- uploads

    private JsonElement stored(Req r, String prefix) {
        if (r.files.isEmpty()) throw new Fail(FAIL, "请选择要上传的文件");
        JsonArray keys = new JsonArray();
        for (StoredFile f : r.files) {
            if (f.bytes.length == 0) throw new Fail(FAIL, "文件为空");
            String ext = f.name.lastIndexOf('.') >= 0 ? f.name.substring(f.name.lastIndexOf('.')) : "";
            String key = prefix + UUID.randomUUID().toString().replace("-", "") + ext;
            String type = f.type.startsWith("application/octet") && ext.matches("(?i)\\.jpe?g") ? "image/jpeg"
                    : f.type.startsWith("application/octet") && ext.equalsIgnoreCase(".png") ? "image/png" : f.type;
            files.put(key, new StoredFile(f.name, type, f.bytes));
            keys.add(key);
        }
        return keys.size() == 1 ? keys.get(0) : keys;
    }

    private String base(HttpExchange ex) {
        return "http://localhost:" + getPort() + "/";
    }

    private String fileUrl(HttpExchange ex, String key) {
        return base(ex) + "files/" + key;
    }

    // ---- wallet, cards

    private JsonElement walletBills(User u, Req r) {
        String type = r.s("walletBillType");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : u.walletBills) if (type == null || type.equals(str(w, "walletBillType"))) rows.add(w);
        rows = reverse(rows);
        int pageNo = Math.max(1, r.i("pageNo", 1)), size = Math.max(1, r.i("pageSize", 10));
        List<JsonObject> slice = rows.subList(Math.min(rows.size(), (pageNo - 1) * size), Math.min(rows.size(), pageNo * size));
        Map<String, JsonObject> months = new LinkedHashMap<>();
        for (JsonObject w : slice) {
            String month = str(w, "createTime").substring(0, 7);
            JsonObject g = months.get(month);
            if (g == null) {
                g = new JsonObject();
                g.addProperty("createTime", month);
                g.add("walletBillDTO", new JsonArray());
                months.put(month, g);
            }
            JsonObject row = w.deepCopy();
            row.remove("detail");
            g.getAsJsonArray("walletBillDTO").add(row);
        }
        return pageOf(new ArrayList<>(months.values()), rows.size(), pageNo, size);
    }

    // bill status as the app reads it: "0" done, "1" failed, "2" in progress; types: "1" freight, "4" withdrawal
    private JsonObject walletEntry(User u, String type, String status, BigDecimal money, String title, String bizNo, JsonObject card) {
        JsonObject w = new JsonObject();
        String serial = "LS" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId();
        w.addProperty("id", nextId());
        w.addProperty("userId", u.id);
        w.addProperty("serialNo", serial);
        w.addProperty("walletBillType", type);
        w.addProperty("billStatus", status);
        w.addProperty("money", money(money));
        w.addProperty("createTime", now());
        JsonObject d = new JsonObject();
        d.addProperty("serialNo", serial);
        d.addProperty("walletBillType", type);
        d.addProperty("billStatus", status);
        d.addProperty("title", title);
        d.addProperty("bizNo", bizNo);
        d.addProperty("bizTime", now());
        d.addProperty("bizCompleteTime", "0".equals(status) ? now() : null);
        d.addProperty("money", money(money));
        d.addProperty("oppAccountNo", card == null ? null : str(card, "no"));
        d.addProperty("oppBankName", card == null ? null : str(card, "bankName"));
        d.addProperty("oppAccountName", card == null ? null : str(card, "holder"));
        d.addProperty("contact", str(data, "servicePhone"));
        w.add("detail", d);
        u.walletBills.add(w);
        return w;
    }

    private JsonElement withdraw(User u, Req r) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.need("amount", "请输入提现金额"));
        } catch (NumberFormatException e) {
            throw new Fail(FAIL, "提现金额格式不正确");
        }
        if (amount.signum() <= 0) throw new Fail(FAIL, "提现金额必须大于0");
        if (amount.compareTo(u.currentMoney) > 0) throw new Fail(FAIL, "可提现余额不足");
        if (u.cards.isEmpty()) throw new Fail(FAIL, "请先添加银行卡");
        JsonObject card = u.cards.get(0);
        String cardId = orElse(r.s("cardId"), r.s("bankCardId"));
        if (cardId != null) {
            card = null;
            for (JsonObject c : u.cards) if (cardId.equals(str(c, "id"))) card = c;
            if (card == null) throw new Fail(FAIL, "银行卡不存在");
        }
        u.currentMoney = u.currentMoney.subtract(amount);
        u.allMoney = u.allMoney.subtract(amount);
        JsonObject w = walletEntry(u, orElse(str(data, "withdrawBillType"), "4"), "0", amount, "提现", null, card);
        return w.getAsJsonObject("detail");
    }

    private JsonElement saveCard(User u, Req r) {
        String no = r.need("no", "银行卡账号不能为空").replace(" ", "");
        String holder = r.need("holder", "持卡人姓名不能为空");
        if (!holder.matches("[\\u4e00-\\u9fa5]{2,7}")) throw new Fail(FAIL, "持卡人姓名应为2-7个汉字");
        if (!no.matches("\\d{12,19}")) throw new Fail(FAIL, "银行卡账号格式不正确");
        if (u.fullName != null && !u.fullName.isEmpty() && !u.fullName.equals(holder)) throw new Fail(FAIL, "持卡人须与认证姓名一致");
        for (JsonObject c : u.cards) if (no.equals(str(c, "no"))) throw new Fail(FAIL, "该银行卡已绑定");
        String bank = null;
        JsonObject bins = data.has("bankBins") ? data.getAsJsonObject("bankBins") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : bins.entrySet()) if (no.startsWith(e.getKey())) bank = e.getValue().getAsString();
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId());
        c.addProperty("no", no);
        c.addProperty("holder", holder);
        c.addProperty("bankName", orElse(bank, orElse(r.s("bankName"), "银行卡")));
        c.addProperty("name", str(c, "bankName")); // the app's card lists show "name"
        c.addProperty("icon", (String) null);
        c.addProperty("createTime", now());
        u.cards.add(c);
        return c;
    }

    // ------------------------------------------------------------------ shipper / platform side (for tests)

    /** Confirms a bill's receipts: the bill is finished and its freight is paid into the driver's wallet. */
    public synchronized void confirmReceipt(String billId) {
        JsonObject b = bills.get(billId);
        if (b == null) throw new Fail(FAIL, "运单不存在");
        state(b, 3, "运单不是待确认回单状态");
        User u = users.get(str(b, "owner"));
        BigDecimal amount = new BigDecimal(orElse(str(b, "actualAmount"), str(b, "carrierAmount")));
        BigDecimal fee = new BigDecimal(orElse(str(b, "freight"), "0")).multiply(amount).setScale(2, RoundingMode.HALF_UP);
        b.addProperty("arrivedAmount", amount.toPlainString());
        b.addProperty("waybillOrderStatus", 4);
        b.addProperty("waybillArrivedTime", now());
        b.addProperty("waybillCompleteTime", now());
        b.addProperty("waybillPaymentTime", now());
        JsonObject settle = new JsonObject();
        settle.addProperty("actualAmount", str(b, "actualAmount"));
        settle.addProperty("arrivedAmount", amount.toPlainString());
        settle.addProperty("lostAmount", "0");
        settle.addProperty("lostAmountMoney", "0.00");
        settle.addProperty("driversFreight", str(b, "freight")); // per unit; the total is driversSumMoney
        settle.addProperty("driversSumMoney", money(fee));
        settle.addProperty("payType", str(b, "payType"));
        if (!u.cards.isEmpty()) {
            settle.addProperty("bankCard", str(u.cards.get(0), "no"));
            settle.addProperty("bankName", str(u.cards.get(0), "bankName"));
            settle.addProperty("bankHolder", str(u.cards.get(0), "holder"));
        }
        b.add("settleAccounts", settle);
        u.allMoney = u.allMoney.add(fee);
        u.currentMoney = u.currentMoney.add(fee);
        walletEntry(u, orElse(str(data, "freightBillType"), "1"), "0", fee, "运费收入", str(b, "waybillOrderNo"), null);
    }

    /** Rejects a bill's receipts (state 5): the driver uploads them again. */
    public synchronized void rejectReceipt(String billId, String reason) {
        JsonObject b = bills.get(billId);
        if (b == null) throw new Fail(FAIL, "运单不存在");
        state(b, 3, "运单不是待确认回单状态");
        b.addProperty("waybillOrderStatus", 5);
        b.addProperty("orderReceiptsRefuse", orElse(reason, "回单不清晰"));
        b.addProperty("orderReceiptsRefuseTime", now());
    }

    /** The platform's review of a driver ("driver") or vehicle ("car") certification. */
    public synchronized void reviewCert(String phone, String kind, boolean pass, String reason) {
        User u = users.get(phone);
        if (u == null) throw new Fail(FAIL, "用户不存在");
        if ("car".equals(kind)) {
            u.carStatus = pass ? 2 : 3;
            u.carOpinion = pass ? "" : orElse(reason, "资料不符");
        } else {
            u.certStatus = pass ? 2 : 3;
            u.opinion = pass ? "" : orElse(reason, "资料不符");
        }
    }

    /** What the driver with this phone has sent as feedback, oldest first. */
    public synchronized List<String> feedbacks(String phone) {
        List<String> out = new ArrayList<>();
        for (JsonObject f : users.get(phone).feedbacks) out.add(str(f, "content"));
        return out;
    }

    /** Publishes version of the hybrid package key: a zip of the files (name -> text), listed by the sso version call. */
    public synchronized void publishHybrid(String key, String version, Map<String, String> contents) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            for (Map.Entry<String, String> e : contents.entrySet()) {
                zip.putNextEntry(new java.util.zip.ZipEntry(e.getKey()));
                zip.write(e.getValue().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        String name = "hybrid-" + key + "-" + version + ".zip";
        files.put(name, new StoredFile(name, "application/zip", bytes.toByteArray()));
        JsonArray versions = new JsonArray();
        for (JsonElement e : arr(data, "sdkVersions")) if (!key.equals(str(e.getAsJsonObject(), "key"))) versions.add(e);
        JsonObject v = new JsonObject();
        v.addProperty("key", key);
        v.addProperty("version", version);
        v.addProperty("url", fileUrl(null, name));
        versions.add(v);
        data.add("sdkVersions", versions);
    }

    /** The time the platform's review of a submitted certification takes (certReviewSeconds). */
    public synchronized void setCertReviewSeconds(long seconds) {
        data.addProperty("certReviewSeconds", seconds);
    }

    /** The platform publishes an app version; a forced one is announced as such. */
    public synchronized void publishVersion(String version, boolean force) {
        JsonObject v = data.getAsJsonObject("version");
        v.addProperty("version", version);
        v.addProperty("forceUpdate", force);
    }

    /** The shipper picks a signed-up driver: a settlement bill in transit (status 0) is opened. */
    public synchronized String acceptEnroll(String enrollId, String sendAmount) {
        JsonObject e = enrolls.get(enrollId);
        if (e == null || e.get("status").getAsInt() != 0) throw new Fail(FAIL, "报名记录不存在");
        e.addProperty("status", 1);
        JsonObject s = sources.get(str(e, "findCarId"));
        JsonObject b = signup(e);
        String id = nextId();
        b.addProperty("id", id);
        b.addProperty("owner", str(e, "owner"));
        b.addProperty("status", 0);
        b.addProperty("settleNo", "JS" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
        b.addProperty("sendAmount", orElse(sendAmount, str(s, "amount")));
        // the app reads a settlement's times as milliseconds
        b.addProperty("addTime", System.currentTimeMillis());
        b.addProperty("sendTime", String.valueOf(System.currentTimeMillis()));
        settles.put(id, b);
        // the driver's 运单 lists it as an offline bill (isWaybill 0), which opens the source's offline detail
        JsonObject w = new JsonObject();
        w.addProperty("id", nextId());
        w.addProperty("owner", str(e, "owner"));
        w.addProperty("isWaybill", 0);
        w.addProperty("waybillOrderStatus", 11);
        w.addProperty("sourceId", str(s, "id"));
        w.addProperty("settleId", id);
        for (String k : new String[]{"sourceBrand", "freight", "sendAddress", "receiveAddress"}) w.addProperty(k, str(s, k));
        w.addProperty("unit", str(s, "transportUnit"));
        w.addProperty("actualAmount", str(b, "sendAmount"));
        w.addProperty("waybillLoadTime", now());
        bills.put(str(w, "id"), w);
        return id;
    }

    /** Moves a settlement bill on: arrived (status 1, fees worked out) then paid (status 2, into the wallet). */
    public synchronized void advanceSettle(String settleId, String acceptAmount) {
        JsonObject b = settles.get(settleId);
        if (b == null) throw new Fail(FAIL, "结算单不存在");
        int st = b.get("status").getAsInt();
        if (st == 0) {
            BigDecimal accept = new BigDecimal(orElse(acceptAmount, str(b, "sendAmount")));
            BigDecimal fee = new BigDecimal(orElse(str(b, "shipFee"), "0")).multiply(accept).setScale(2, RoundingMode.HALF_UP);
            BigDecimal loss = new BigDecimal(str(b, "sendAmount")).subtract(accept).max(BigDecimal.ZERO);
            BigDecimal lossFee = new BigDecimal(orElse(str(b, "shipFee"), "0")).multiply(loss).setScale(2, RoundingMode.HALF_UP);
            BigDecimal msgFee = new BigDecimal(orElse(str(data, "messageFee"), "0"));
            JsonObject settle = new JsonObject();
            settle.addProperty("acceptAmount", accept.toPlainString());
            settle.addProperty("lossFee", money(lossFee));
            settle.addProperty("isLoss", loss.signum() > 0);
            settle.addProperty("msgFee", money(msgFee));
            settle.addProperty("settleFee", money(fee.subtract(lossFee).subtract(msgFee).max(BigDecimal.ZERO)));
            b.add("settle", settle);
            b.addProperty("status", 1);
        } else if (st == 1) {
            User u = users.get(str(b, "owner"));
            BigDecimal fee = new BigDecimal(str(b.getAsJsonObject("settle"), "settleFee"));
            u.allMoney = u.allMoney.add(fee);
            u.currentMoney = u.currentMoney.add(fee);
            walletEntry(u, orElse(str(data, "freightBillType"), "1"), "0", fee, "运费收入", str(b, "settleNo"), null);
            b.addProperty("status", 2);
        } else {
            throw new Fail(FAIL, "结算单已结算");
        }
    }

    private JsonObject admin(String p, Req r) {
        JsonObject out = new JsonObject();
        try {
            String result = "ok";
            switch (p) {
                case "sms": result = lastSmsCode(r.s("phone")); break;
                case "waybill/confirm": confirmReceipt(r.s("id")); break;
                case "waybill/reject": rejectReceipt(r.s("id"), r.s("reason")); break;
                case "cert": reviewCert(r.s("phone"), r.s("kind"), !"false".equals(r.s("pass")), r.s("reason")); break;
                case "enroll/accept": result = acceptEnroll(r.s("id"), r.s("sendAmount")); break;
                case "settle/advance": advanceSettle(r.s("id"), r.s("acceptAmount")); break;
                default: throw new Fail(404, "unknown admin action");
            }
            out.addProperty("code", OK);
            out.addProperty("message", "成功");
            out.addProperty("data", result);
        } catch (Fail f) {
            out.addProperty("code", f.code);
            out.addProperty("message", f.getMessage());
        }
        return out;
    }

    // ------------------------------------------------------------------ sso platform, news host, H5 pages

    private JsonObject sso(String p, Req r, HttpExchange ex) {
        JsonObject out = new JsonObject();
        int code = SSO_OK;
        String desc = "成功";
        JsonElement result = JsonNull.INSTANCE;
        synchronized (this) {
            switch (p) {
                case "v1/mobile/get/sdk/dynamic/version":
                    result = data.has("sdkVersions") ? data.get("sdkVersions") : new JsonArray();
                    break;
                case "v1/mobile/get/server/timestamp": {
                    JsonObject t = new JsonObject();
                    t.addProperty("timestamp", System.currentTimeMillis());
                    result = t;
                    break;
                }
                case "v1/mobile/user/logout/token":
                    if (r.token == null || r.token.isEmpty()) {
                        code = SSO_NO_TOKEN;
                        desc = "请先登录";
                    } else if (tokens.remove(r.token) == null) {
                        code = SSO_BAD_TOKEN;
                        desc = "登录已失效";
                    } else {
                        result = new JsonPrimitive(true);
                    }
                    break;
                default:
                    code = 404;
                    desc = "接口不存在: " + p;
            }
        }
        out.addProperty("respCode", code);
        out.addProperty("respDesc", desc);
        out.add("result", result);
        return out;
    }

    private JsonObject news(String p, Req r) {
        JsonObject out = new JsonObject();
        if (!p.equals("api/v1/system/cms/theme/latestAppTheme")) {
            out.addProperty("code", 404);
            out.addProperty("message", "接口不存在: " + p);
            return out;
        }
        JsonObject themes = data.has("themes") ? data.getAsJsonObject("themes") : new JsonObject();
        String platform = r.s("platform");
        out.addProperty("code", OK);
        out.addProperty("message", "成功");
        out.add("data", platform != null && themes.has(platform) ? themes.get(platform) : JsonNull.INSTANCE);
        return out;
    }

    private synchronized String h5(String p, Req r) {
        if (p.startsWith("contract/") && p.endsWith(".html")) {
            JsonObject b = bills.get(p.substring(9, p.length() - 5));
            if (b == null) return null;
            User u = users.get(str(b, "owner"));
            String body = "<p>运单号：" + esc(str(b, "waybillOrderNo")) + "</p>"
                    + "<p>托运方：" + esc(str(b, "sellerCompanyName")) + "</p>"
                    + "<p>承运司机：" + esc(u.fullName) + "（" + esc(u.phone) + "）车牌：" + esc(str(b, "carNum")) + "</p>"
                    + "<p>货物：" + esc(str(b, "sourceBrand")) + " " + esc(str(b, "carrierAmount")) + esc(unitName(str(b, "unit"))) + "</p>"
                    + "<p>起运地：" + esc(str(b, "sendAddress")) + "</p><p>目的地：" + esc(str(b, "receiveAddress")) + "</p>"
                    + "<p>运价：" + esc(str(b, "freight")) + " 元/" + esc(unitName(str(b, "unit"))) + "</p>"
                    + "<p>签订时间：" + esc(str(b, "waybillOrderTime")) + "</p>";
            return page("运输合同", body);
        }
        JsonObject pages = data.has("h5Pages") ? data.getAsJsonObject("h5Pages") : new JsonObject();
        if (!pages.has(p)) return null;
        JsonObject pg = pages.getAsJsonObject(p);
        return page(orElse(str(pg, "title"), ""), orElse(str(pg, "body"), ""));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ------------------------------------------------------------------ helpers

    private JsonObject page(List<JsonObject> all, Req r) {
        int pageNo = Math.max(1, r.i("pageNo", r.i("page", 1)));
        int size = Math.max(1, r.i("pageSize", r.i("size", 10)));
        List<JsonObject> slice = all.subList(Math.min(all.size(), (pageNo - 1) * size), Math.min(all.size(), pageNo * size));
        return pageOf(slice, all.size(), pageNo, size);
    }

    private static JsonObject pageOf(List<JsonObject> rows, int total, int pageNo, int size) {
        JsonObject o = new JsonObject();
        o.add("list", list(rows));
        JsonObject pg = new JsonObject();
        pg.addProperty("total", total);
        pg.addProperty("pageNo", pageNo);
        pg.addProperty("pageSize", size);
        o.add("pagination", pg);
        return o;
    }

    private static JsonArray list(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(o);
        return a;
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    private static List<JsonObject> reverse(List<JsonObject> in) {
        List<JsonObject> out = new ArrayList<>(in);
        java.util.Collections.reverse(out);
        return out;
    }

    private static JsonArray arr(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    /** Sources and bills give their unit as the id of a transportUnit dictionary entry, as the app reads it. */
    private String unitName(String id) {
        for (JsonElement e : arr(data.getAsJsonObject("dict"), "transportUnit")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject().get("name").getAsString();
        }
        return "";
    }

    /** A "yyyy-MM-dd" date as milliseconds (the app formats such times itself), 0 when absent. */
    private static long millis(String date) {
        try {
            return date == null ? 0 : new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String first(JsonObject o, String a, String b) {
        return orElse(str(o, a), str(o, b));
    }

    private static String orElse(String a, String b) {
        return a == null || a.isEmpty() ? b : a;
    }

    private static boolean eqOpt(JsonObject a, String ka, JsonObject b, String kb) {
        return str(a, ka) == null || str(a, ka).equals(str(b, kb));
    }

    private static void copyInto(JsonObject from, JsonObject to) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) if (!e.getKey().equals("token")) to.add(e.getKey(), e.getValue());
    }

    private static String join(String a, String b, String c) {
        StringBuilder sb = new StringBuilder();
        for (String s : new String[]{a, b, c}) {
            if (s == null || s.isEmpty() || sb.toString().endsWith(s)) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(s);
        }
        return sb.toString();
    }

    private static String number(String v, String msg) {
        try {
            return new BigDecimal(v).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            throw new Fail(FAIL, msg);
        }
    }

    private static String add(String a, String b) {
        return new BigDecimal(orElse(a, "0")).add(new BigDecimal(orElse(b, "0"))).stripTrailingZeros().toPlainString();
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private String flag(String key) {
        return on(data, key) ? "1" : "0";
    }

    private static boolean on(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).getAsBoolean();
    }

    private String nextId() {
        return String.valueOf(seq.incrementAndGet());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x & 0xff));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
