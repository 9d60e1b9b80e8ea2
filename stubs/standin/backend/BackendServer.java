/*
 * Stand-in for the app's backend, which can't be had: the /app/... HTTP API that
 * xdn.mingtu.com.config.RequestUrl builds (login with salt, push binding, contacts, news, icon upload,
 * password change, version check, service, message and about pages). Its data (users, departments, units,
 * people, news, files, versions) comes from /standin/backend/data.json; changes live in memory.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.shiro.crypto.hash.Sha256Hash;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackendServer {
    private static final String PREFIX = "/app/";

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();      // token -> username
    private final Map<String, String> bindings = new LinkedHashMap<>(); // username -> cid/tag/alias
    private final Map<String, byte[]> icons = new HashMap<>();
    private final Map<String, String> iconTypes = new HashMap<>();

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/standin/backend/data.json")) {
            data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        // 口令只存盐值散列，与 ShiroUtils.sha256 相同
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            u.addProperty("hash", new Sha256Hash(str(u, "password"), str(u, "salt")).toHex());
            users.put(str(u, "username"), u);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PREFIX, this::handle);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port);
        s.server.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Recorded push bindings: username -> "cid/tag/alias". */
    public synchronized Map<String, String> getBindings() {
        return new LinkedHashMap<>(bindings);
    }

    /** Valid tokens: token -> username. */
    public synchronized Map<String, String> getTokens() {
        return new HashMap<>(tokens);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            Map<String, String> fileTypes = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            readBody(ex, params, files, fileTypes);
            String token = ex.getRequestHeaders().getFirst("token");
            if (token == null || token.isEmpty()) {
                token = params.get("token");
            }
            String user = token == null ? null : tokens.get(token);
            String host = "http://" + ex.getRequestHeaders().getFirst("Host") + PREFIX;
            String[] seg = ex.getRequestURI().getPath().substring(PREFIX.length()).split("/");
            String route = seg.length > 1 ? seg[0] + "/" + seg[1] : seg[0];
            String arg = seg.length > 2 ? seg[2] : "";
            switch (route) {
                case "loginCheck":
                    loginCheck(ex, params.get("username"));
                    return;
                case "login":
                    login(ex, params.get("username"), params.get("password"), host);
                    return;
                case "user/icon":
                    file(ex, icons.get(arg), iconTypes.get(arg));
                    return;
                case "version/download":
                    versionFile(ex, arg);
                    return;
                case "gtzz/file":
                    attachment(ex, arg);
                    return;
                case "news/index.html":
                    newsPage(ex);
                    return;
                default:
                    break;
            }
            // 以下路径都要有效的 token
            if (user == null) {
                if (route.equals("gtzz/index.html") || route.startsWith("about/")) {
                    html(ex, "登录已失效", "<p>登录已失效，请重新登录</p>" + command("toLogin", "{}", "重新登录"));
                } else {
                    JsonObject jo = result(401, "登录已失效，请重新登录");
                    if (route.equals("phoneList")) {
                        jo.addProperty("type", "");
                    }
                    json(ex, jo);
                }
                return;
            }
            switch (route) {
                case "msg/checkUserBind":
                    checkUserBind(ex, arg);
                    break;
                case "msg/bindUser":
                    bindUser(ex, seg);
                    break;
                case "deptList":
                    deptList(ex);
                    break;
                case "phoneList":
                    phoneList(ex, params.get("id"));
                    break;
                case "findNewsList":
                    newsList(ex, intParam(params.get("page"), 1), intParam(params.get("rows"), 10));
                    break;
                case "user/upload":
                    upload(ex, user, files, fileTypes, host);
                    break;
                case "user/modify":
                    modify(ex, user, params.get("oldPass"), params.get("newPass"));
                    break;
                case "logout":
                    tokens.remove(token);
                    json(ex, result(0, "退出成功"));
                    break;
                case "version/get":
                    version(ex, params.get("type"), intParam(params.get("code"), 0), host);
                    break;
                case "dn/findCount":
                    JsonObject count = result(0, "成功");
                    count.addProperty("num", unread());
                    json(ex, count);
                    break;
                case "gtzz/index.html":
                    servicePage(ex, user, host);
                    break;
                case "about/introduce":
                case "about/problem":
                case "about/protocol":
                    JsonObject page = data.getAsJsonObject("about").getAsJsonObject(seg[1]);
                    html(ex, str(page, "title"), "<p>" + esc(str(page, "body")) + "</p>");
                    break;
                default:
                    send(ex, 404, "application/json;charset=utf-8", bytes(result(404, "接口不存在").toString()));
                    break;
            }
        } catch (RuntimeException e) {
            send(ex, 500, "application/json;charset=utf-8", bytes(result(500, "服务器错误").toString()));
        }
    }

    private void loginCheck(HttpExchange ex, String username) throws IOException {
        if (username == null || username.isEmpty()) {
            json(ex, result(1, "用户名不能为空"));
            return;
        }
        JsonObject u = users.get(username);
        if (u == null) {
            json(ex, result(1, "用户不存在"));
            return;
        }
        JsonObject jo = result(0, "成功");
        jo.addProperty("salt", str(u, "salt"));
        json(ex, jo);
    }

    private void login(HttpExchange ex, String username, String password, String host) throws IOException {
        if (username == null || username.isEmpty()) {
            json(ex, result(1, "用户名不能为空"));
            return;
        }
        JsonObject u = users.get(username);
        if (u == null || !str(u, "hash").equals(password)) {
            json(ex, result(1, "用户名或密码错误"));
            return;
        }
        // 新 token 使该用户原来的 token 失效
        tokens.values().remove(username);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, username);
        JsonObject jo = result(0, "登录成功");
        jo.addProperty("token", token);
        for (String key : new String[]{"username", "name", "userType", "deptName", "mobile"}) {
            jo.addProperty(key, str(u, key));
        }
        jo.addProperty("headUrl", icons.containsKey(username) ? host + "user/icon/" + username : "");
        json(ex, jo);
    }

    private void checkUserBind(HttpExchange ex, String username) throws IOException {
        if (!users.containsKey(username)) {
            json(ex, result(1, "用户不存在"));
        } else if (bindings.containsKey(username)) {
            json(ex, result(1, "用户已绑定"));
        } else {
            json(ex, result(0, "用户未绑定"));
        }
    }

    private void bindUser(HttpExchange ex, String[] seg) throws IOException {
        JsonObject jo = new JsonObject();
        if (seg.length < 6 || !users.containsKey(seg[2])) {
            jo.addProperty("code", "fail");
            jo.addProperty("msg", "用户不存在");
        } else {
            bindings.put(seg[2], seg[3] + "/" + seg[4] + "/" + seg[5]);
            jo.addProperty("code", "success");
            jo.addProperty("msg", "绑定成功");
        }
        json(ex, jo);
    }

    private void deptList(HttpExchange ex) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("departments")) {
            list.add(pick(e.getAsJsonObject(), "id", "name", "img"));
        }
        JsonObject jo = result(0, "成功");
        jo.add("list", list);
        json(ex, jo);
    }

    /** 部门下有单位时答单位及其负责人(type 1)，否则答该部门或单位的人员(type 2)。 */
    private void phoneList(HttpExchange ex, String idParam) throws IOException {
        int id = intParam(idParam, -1);
        JsonArray units = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("units")) {
            JsonObject unit = e.getAsJsonObject();
            if (unit.get("dept").getAsInt() == id) {
                JsonObject item = pick(unit, "id", "name", "img");
                JsonObject head = person(unit.get("head").getAsInt());
                item.add("user", head == null ? JsonNull.INSTANCE : head);
                units.add(item);
            }
        }
        JsonObject jo = result(0, "成功");
        if (units.size() > 0) {
            jo.addProperty("type", "1");
            jo.add("list", units);
        } else if (exists("departments", id) || exists("units", id)) {
            JsonArray people = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("people")) {
                if (e.getAsJsonObject().get("org").getAsInt() == id) {
                    people.add(person(e.getAsJsonObject().get("id").getAsInt()));
                }
            }
            jo.addProperty("type", "2");
            jo.add("list", people);
        } else {
            jo = result(1, "部门不存在");
            jo.addProperty("type", "");
        }
        json(ex, jo);
    }

    private void newsList(HttpExchange ex, int page, int rows) throws IOException {
        List<JsonObject> news = sortedNews();
        JsonArray list = new JsonArray();
        for (int i = Math.max(page - 1, 0) * rows; i < news.size() && i < page * rows; i++) {
            list.add(news.get(i).deepCopy());
        }
        JsonObject jo = result(0, "成功");
        jo.addProperty("page", page);
        jo.addProperty("rows", rows);
        jo.addProperty("total", news.size());
        jo.add("list", list);
        json(ex, jo);
    }

    /** 资讯，新的在前。 */
    private List<JsonObject> sortedNews() {
        List<JsonObject> news = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("news")) {
            news.add(e.getAsJsonObject());
        }
        news.sort((a, b) -> str(b, "date").compareTo(str(a, "date")));
        return news;
    }

    /** 资讯消息页：新到旧列出类型、标题和日期。 */
    private void newsPage(HttpExchange ex) throws IOException {
        List<JsonObject> news = sortedNews();
        StringBuilder body = new StringBuilder();
        for (JsonObject n : news) {
            body.append("<p>[").append(esc(str(n, "type"))).append("] ").append(esc(str(n, "title")))
                    .append(" ").append(esc(str(n, "date"))).append("</p>");
        }
        html(ex, "资讯消息", body.toString());
    }

    private void upload(HttpExchange ex, String user, Map<String, byte[]> files, Map<String, String> types, String host) throws IOException {
        if (files.isEmpty()) {
            json(ex, result(1, "没有上传文件"));
            return;
        }
        String part = files.keySet().iterator().next();
        icons.put(user, files.get(part));
        iconTypes.put(user, types.get(part));
        JsonObject jo = result(0, "上传成功");
        jo.addProperty("url", host + "user/icon/" + user);
        json(ex, jo);
    }

    private void modify(HttpExchange ex, String user, String oldPass, String newPass) throws IOException {
        JsonObject u = users.get(user);
        if (oldPass == null || !oldPass.equals(str(u, "hash"))) {
            json(ex, result(1, "原密码错误"));
        } else if (newPass == null || newPass.isEmpty()) {
            json(ex, result(1, "新密码不能为空"));
        } else {
            u.addProperty("hash", newPass);
            json(ex, result(0, "修改成功"));
        }
    }

    private void version(HttpExchange ex, String type, int code, String host) throws IOException {
        JsonObject v = type == null ? null : data.getAsJsonObject("versions").getAsJsonObject(type);
        if (v == null) {
            json(ex, result(1, "未知的应用类型"));
            return;
        }
        int vcode = v.get("vcode").getAsInt();
        JsonObject jo = result(0, code < vcode ? "发现新版本" : "已是最新版本");
        jo.addProperty("vcode", vcode);
        jo.addProperty("vname", str(v, "vname"));
        jo.addProperty("url", host + "version/download/" + str(v, "file"));
        jo.addProperty("mustUpdate", code < v.get("minCode").getAsInt());
        json(ex, jo);
    }

    /** 更新文件：按版本数据生成的一个 zip 包。 */
    private void versionFile(HttpExchange ex, String name) throws IOException {
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("versions").entrySet()) {
            JsonObject v = e.getValue().getAsJsonObject();
            if (str(v, "file").equals(name)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(out)) {
                    zip.putNextEntry(new ZipEntry("version.txt"));
                    zip.write(bytes(e.getKey() + " " + str(v, "vname") + " " + v.get("vcode").getAsInt() + "\n"));
                    zip.closeEntry();
                }
                file(ex, out.toByteArray(), "application/vnd.android.package-archive");
                return;
            }
        }
        file(ex, null, null);
    }

    private void attachment(HttpExchange ex, String id) throws IOException {
        for (JsonElement e : data.getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("id").getAsString().equals(id)) {
                file(ex, bytes(str(f, "text")), "application/octet-stream");
                return;
            }
        }
        file(ex, null, null);
    }

    /** 服务页：链接以 protocol://android?code=...&data=... 向 app 发页面命令。 */
    private void servicePage(HttpExchange ex, String user, String host) throws IOException {
        String name = str(users.get(user), "name");
        int unread = unread();
        StringBuilder body = new StringBuilder();
        body.append("<h3>").append(esc(name)).append("，您好</h3>");
        body.append("<p>未读消息 ").append(unread).append(" 条 ")
                .append(command("iconNum", "{'num':" + unread + "}", "更新角标")).append("</p>");
        body.append("<p>").append(command("openChoosePartakeActivity", "{}", "视频监控")).append("</p>");
        for (JsonElement e : data.getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject();
            String id = f.get("id").getAsString();
            body.append("<p>").append(command("downFile", "{'fileId':'" + id + "','fileUrl':'" + host + "gtzz/file/" + id
                    + "','fileName':'" + enc(str(f, "name")) + "'}", "下载 " + esc(str(f, "name")))).append("</p>");
        }
        body.append("<p>").append(command("GtzzShare", "{'title':'" + enc("服务平台") + "','titleUrl':'" + host
                + "gtzz/index.html','text':'" + enc(name + "邀请您使用服务平台") + "'}", "分享")).append("</p>");
        body.append("<p>").append(command("toLogin", "{}", "退出登录")).append("</p>");
        html(ex, "服务", body.toString());
    }

    private int unread() {
        int n = 0;
        for (JsonElement e : data.getAsJsonArray("news")) {
            if (!e.getAsJsonObject().get("read").getAsBoolean()) {
                n++;
            }
        }
        return n;
    }

    private JsonObject person(int id) {
        for (JsonElement e : data.getAsJsonArray("people")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("id").getAsInt() == id) {
                return pick(p, "id", "name", "img", "position", "mobile", "phone", "email");
            }
        }
        return null;
    }

    private boolean exists(String array, int id) {
        for (JsonElement e : data.getAsJsonArray(array)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject jo = new JsonObject();
        for (String key : keys) {
            jo.add(key, from.get(key).deepCopy());
        }
        return jo;
    }

    private static JsonObject result(int code, String msg) {
        JsonObject jo = new JsonObject();
        jo.addProperty("code", code);
        jo.addProperty("msg", msg);
        return jo;
    }

    private static String command(String code, String data, String text) {
        return "<a href=\"protocol://android?code=" + code + "&data=" + data + "\">" + text + "</a>";
    }

    private static String str(JsonObject jo, String key) {
        return jo.has(key) ? jo.get(key).getAsString() : "";
    }

    private static int intParam(String value, int def) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            into.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** 读取表单或 multipart 请求体：字段进 params，文件进 files。 */
    private static void readBody(HttpExchange ex, Map<String, String> params, Map<String, byte[]> files,
                                 Map<String, String> types) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        InputStream in = ex.getRequestBody();
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || buf.size() == 0) {
            return;
        }
        if (!type.toLowerCase().startsWith("multipart/")) {
            parseForm(new String(buf.toByteArray(), StandardCharsets.UTF_8), params);
            return;
        }
        // ISO-8859-1 keeps each byte as one char, so file bytes survive the split
        String body = new String(buf.toByteArray(), StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : body.split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = headerValue(head, "name");
            String fileName = headerValue(head, "filename");
            if (fileName != null) {
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                String ct = head.toLowerCase().contains("content-type:") ? head.substring(head.toLowerCase().indexOf("content-type:") + 13).trim() : null;
                types.put(name, ct == null || ct.isEmpty() ? "application/octet-stream" : ct.split("\r\n")[0]);
            } else if (name != null) {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerValue(String head, String key) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static void json(HttpExchange ex, JsonObject jo) throws IOException {
        send(ex, 200, "application/json;charset=utf-8", bytes(jo.toString()));
    }

    private static void html(HttpExchange ex, String title, String body) throws IOException {
        send(ex, 200, "text/html;charset=utf-8", bytes("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>"));
    }

    private static void file(HttpExchange ex, byte[] content, String type) throws IOException {
        if (content == null) {
            send(ex, 404, "application/json;charset=utf-8", bytes(result(404, "文件不存在").toString()));
        } else {
            send(ex, 200, type, content);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
