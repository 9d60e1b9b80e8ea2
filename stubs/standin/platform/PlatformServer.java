/*
 * Stand-in for the video platform, which can't be had: the plain-http /msp/mobile/... XML API that
 * the SDK in com.hikvision.sdk calls (login/logout with a session, the resource tree of one control
 * centre with regions and cameras, camera and device info, record segments, PTZ; the media gateway's
 * older /mag/... paths answer the same). Its data comes
 * from /standin/platform/data.json; sessions live in memory. PTZ calls are recorded for tests.
 * The answers are described in the team's sdk-api.md; only elements the SDK's beans declare are sent.
 */
package standin.platform;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PlatformServer {
    private static final String PREFIX = "/msp/mobile/";
    private static final int NODE_CENTER = 1;
    private static final int NODE_REGION = 2;
    private static final int NODE_CAMERA = 3;

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, String> sessions = new HashMap<>(); // sessionID -> username
    private final List<Map<String, String>> ptzCommands = new ArrayList<>();

    private PlatformServer(int port) throws IOException {
        try (InputStream in = PlatformServer.class.getResourceAsStream("/standin/platform/data.json")) {
            data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PREFIX, this::handle);
        // 2.6以前平台的流媒体网关路径 /mag/...，答复相同
        server.createContext("/mag/", this::handle);
    }

    public static PlatformServer start(int port) throws IOException {
        PlatformServer s = new PlatformServer(port);
        s.server.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Query parameters of each PTZ call (plus "path"), oldest first. */
    public synchronized List<Map<String, String>> getPtzCommands() {
        return new ArrayList<>(ptzCommands);
    }

    private void handle(HttpExchange ex) throws IOException {
        String xml;
        try {
            xml = answer(ex.getRequestURI().getPath(), query(ex), ex.getLocalAddress().getAddress().getHostAddress());
        } catch (RuntimeException e) {
            xml = status(500, "服务器错误: " + e.getMessage());
        }
        byte[] out = xml.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized String answer(String fullPath, Map<String, String> q, String host) {
        String path = fullPath.startsWith(PREFIX) ? fullPath.substring(PREFIX.length()) : fullPath.substring(1);
        if (path.equals("login")) {
            return login(q, host);
        }
        String user = sessions.get(q.get("sessionID"));
        if (path.startsWith("mag/query")) {
            // 录像答复没有Status：会话无效时答复为空
            boolean ncg = path.equals("mag/queryNcgRecording");
            if (user == null) {
                return ncg ? "<Message/>" : "<RecordBody/>";
            }
            return ncg ? ncgRecords(q) : records(q, host);
        }
        if (user == null) {
            return status(401, "会话无效");
        }
        switch (path) {
            case "logout":
                sessions.remove(q.get("sessionID"));
                return status(200, "登出成功");
            case "getRootNodeBySyscode":
                JsonObject c = data.getAsJsonObject("controlCenter");
                return "<ControlUnitBody><Status>200</Status><Params>" + el("Id", c.get("id").getAsInt())
                        + el("Name", c.get("name").getAsString()) + el("NodeType", NODE_CENTER)
                        + "</Params></ControlUnitBody>";
            case "getResourceFromRegion":
                return children(q);
            case "getCameraInfo":
                return cameraInfo(q.get("cameraID"));
            case "getDeviceInfo":
                return deviceInfo(q.get("deviceID"));
            case "mag/ptz":
            case "mag/ncgPtz":
                Map<String, String> cmd = new LinkedHashMap<>(q);
                cmd.put("path", fullPath);
                ptzCommands.add(cmd);
                return status(200, "云台控制成功");
            default:
                return status(404, "未知接口");
        }
    }

    private String login(Map<String, String> q, String host) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("username").getAsString().equals(q.get("username"))
                    && md5(u.get("password").getAsString()).equals(q.get("password"))) {
                String session = UUID.randomUUID().toString().replace("-", "");
                sessions.put(session, u.get("username").getAsString());
                String version = "{\"version\":[{\"subSystemCode\":0,\"subSystemVersion\":\""
                        + data.get("platformVersion").getAsString() + "\"}]}";
                int port = getPort();
                return "<LoginBody><Status>200</Status><Description>登录成功</Description><Params>"
                        + el("SessionID", session) + el("UserID", u.get("userId").getAsString())
                        + el("LifeTime", data.get("lifeTime").getAsLong()) + el("Version", version)
                        + "<MAG>" + el("MAGAddr", host) + el("MAGStreamSerPort", port)
                        + el("MAGHttpSerPort", port) + el("MAGTalkSerPort", port) + "</MAG>"
                        + "</Params></LoginBody>";
            }
        }
        return status(400, "用户名或密码错误");
    }

    /** Children of (parentNodeType, pId): regions under the centre or a region, cameras in a region. */
    private String children(Map<String, String> q) {
        int type = intParam(q, "parentNodeType", 0);
        int pId = intParam(q, "pId", -1);
        List<String> nodes = new ArrayList<>();
        int regions = 0;
        int cameras = 0;
        boolean center = type == NODE_CENTER && pId == data.getAsJsonObject("controlCenter").get("id").getAsInt();
        if (center || type == NODE_REGION) {
            for (JsonElement e : data.getAsJsonArray("regions")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("parent").getAsInt() == (center ? 0 : pId)) {
                    nodes.add(el("Id", r.get("id").getAsInt()) + el("Name", r.get("name").getAsString())
                            + el("NodeType", NODE_REGION));
                    regions++;
                }
            }
        }
        if (type == NODE_REGION) {
            for (JsonElement e : data.getAsJsonArray("cameras")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("region").getAsInt() == pId) {
                    nodes.add(el("Id", c.get("id").getAsInt()) + el("Name", c.get("name").getAsString())
                            + el("NodeType", NODE_CAMERA) + el("IsOnline", c.get("online").getAsInt())
                            + el("UserCapability", c.get("capability").getAsString())
                            + el("SysCode", c.get("sysCode").getAsString())
                            + el("CascadeFlag", c.get("cascadeFlag").getAsInt()));
                    cameras++;
                }
            }
        }
        // 分页：curPage从1开始
        int per = intParam(q, "numPerPage", nodes.size());
        int from = Math.max(0, (intParam(q, "curPage", 1) - 1) * per);
        StringBuilder sb = new StringBuilder("<SubResourceBody><Status>200</Status><Params>")
                .append(el("controlUnitNum", 0)).append(el("regionNum", regions))
                .append(el("resourceNum", cameras)).append("<NodeList>");
        for (int i = from; i < Math.min(nodes.size(), from + per); i++) {
            sb.append("<Node>").append(nodes.get(i)).append("</Node>");
        }
        return sb.append("</NodeList></Params></SubResourceBody>").toString();
    }

    private String cameraInfo(String cameraId) {
        JsonObject c = camera(cameraId);
        if (c == null) {
            return status(404, "监控点不存在");
        }
        return "<CameraInfoBody><Status>200</Status><Params>" + el("ID", c.get("sysCode").getAsString())
                + el("Name", c.get("name").getAsString()) + el("DeviceID", c.get("deviceId").getAsString())
                + el("DeviceNetID", 0) + el("ChannelNo", c.get("channelNo").getAsInt())
                + el("Type", c.get("type").getAsInt()) + el("IsOnline", c.get("online").getAsInt())
                + el("UserCapability", c.get("capability").getAsString())
                + el("RecordPos", c.get("recordPos").getAsString()) + el("Guid", c.get("guid").getAsString())
                + el("SysCode", c.get("sysCode").getAsString()) + el("CascadeFlag", c.get("cascadeFlag").getAsInt())
                + "</Params></CameraInfoBody>";
    }

    private String deviceInfo(String deviceId) {
        JsonObject d = device(deviceId);
        if (d == null) {
            return status(404, "设备不存在");
        }
        return "<DeviceInfoBody><Status>200</Status><Params>" + el("DeviceID", d.get("deviceId").getAsString())
                + el("DeviceName", d.get("name").getAsString()) + el("IndexCode", d.get("indexCode").getAsString())
                + el("DeviceIP", d.get("ip").getAsString()) + el("DeviceType", d.get("type").getAsInt())
                + el("DevicePort", d.get("port").getAsInt()) + el("UserName", d.get("user").getAsString())
                + el("Password", d.get("password").getAsString()) + el("Supplier", d.get("supplier").getAsString())
                + el("UserCapability", d.get("capability").getAsString())
                + el("DigitVoiceChannelNum", d.get("digitVoice").getAsInt())
                + el("AnalogVoiceChannelNum", d.get("analogVoice").getAsInt())
                + "</Params></DeviceInfoBody>";
    }

    /** VRM answer: the camera's segments in [beginTime, endTime]. */
    private String records(Map<String, String> q, String host) {
        JsonObject c = camera(q.get("cameraID"));
        List<Object[]> segments = segments(c, q);
        if (segments == null) {
            return "<RecordBody><BComplete>0</BComplete></RecordBody>";
        }
        String sysCode = c.get("sysCode").getAsString();
        StringBuilder sb = new StringBuilder("<RecordBody><BComplete>1</BComplete><QueryResult>")
                .append(el("SegmentListPlayUrl", playUrl(host, sysCode, time(q.get("beginTime")), time(q.get("endTime")))))
                .append("<SegmentList>");
        for (Object[] seg : segments) {
            sb.append("<RecordSegment>").append(el("BeginTime", tz((Date) seg[0]))).append(el("EndTime", tz((Date) seg[1])))
                    .append(el("RecordType", seg[2])).append(el("MediaDataLen", seg[3])).append(el("IsLocked", 0))
                    .append(el("PlayURL", playUrl(host, sysCode, (Date) seg[0], (Date) seg[1])))
                    .append("</RecordSegment>");
        }
        return sb.append("</SegmentList></QueryResult></RecordBody>").toString();
    }

    /** NCG (cascade) answer: only the first segment of the range, as one Item. */
    private String ncgRecords(Map<String, String> q) {
        JsonObject c = camera(q.get("cameraID"));
        List<Object[]> segments = segments(c, q);
        if (segments == null || segments.isEmpty()) {
            return "<Message/>";
        }
        Object[] seg = segments.get(0);
        return "<Message><Pack><File><FileInfolist><Item>" + el("Name", c.get("sysCode").getAsString() + "_" + tz((Date) seg[0]))
                + el("BeginTime", tz((Date) seg[0])) + el("EndTime", tz((Date) seg[1])) + el("RecordType", seg[2])
                + "</Item></FileInfolist></File></Pack></Message>";
    }

    /**
     * The camera's daily segments (times of day in data.json) on every day of [beginTime, endTime], clipped
     * to it and filtered by recordType: {begin, end, recordType, size}; null for an unknown camera or time.
     */
    private static List<Object[]> segments(JsonObject c, Map<String, String> q) {
        Date begin = time(q.get("beginTime"));
        Date end = time(q.get("endTime"));
        if (c == null || begin == null || end == null) {
            return null;
        }
        String recordType = q.get("recordType");
        List<Object[]> list = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        day.setTime(begin);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        for (; day.getTime().before(end); day.add(Calendar.DAY_OF_MONTH, 1)) {
            for (JsonElement e : c.getAsJsonArray("segments")) {
                JsonObject s = e.getAsJsonObject();
                int type = s.get("recordType").getAsInt();
                if (recordType != null && !recordType.isEmpty() && Integer.parseInt(recordType) != type) {
                    continue;
                }
                Date from = max(begin, at(day, s.get("begin").getAsString()));
                Date to = min(end, at(day, s.get("end").getAsString()));
                if (from.before(to)) {
                    list.add(new Object[]{from, to, type, s.get("size").getAsLong()});
                }
            }
        }
        return list;
    }

    private String playUrl(String host, String sysCode, Date begin, Date end) {
        return "rtsp://" + host + ":" + getPort() + "/playback/" + sysCode + "?begin=" + tz(begin) + "&end=" + tz(end);
    }

    /** A camera by its SysCode (index code) or its Id. */
    private JsonObject camera(String id) {
        for (JsonElement e : data.getAsJsonArray("cameras")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("sysCode").getAsString().equals(id) || c.get("id").getAsString().equals(id)) {
                return c;
            }
        }
        return null;
    }

    private JsonObject device(String id) {
        for (JsonElement e : data.getAsJsonArray("devices")) {
            if (e.getAsJsonObject().get("deviceId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Date at(Calendar day, String hms) {
        String[] p = hms.split(":");
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(p[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(p[1]));
        c.set(Calendar.SECOND, Integer.parseInt(p[2]));
        return c.getTime();
    }

    private static Date max(Date a, Date b) {
        return a.after(b) ? a : b;
    }

    private static Date min(Date a, Date b) {
        return a.before(b) ? a : b;
    }

    /** yyyyMMddTHHmmssZ (SDKUtil.convertTimeTZ) or yyyy-MM-ddTHH:mm:ss.000Z (convertTimeCalendar), local time. */
    private static Date time(String s) {
        if (s == null) {
            return null;
        }
        for (String f : new String[]{"yyyyMMdd'T'HHmmss'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"}) {
            try {
                return new SimpleDateFormat(f).parse(s);
            } catch (ParseException ignored) {
                // 试下一种格式
            }
        }
        return null;
    }

    private static String tz(Date d) {
        return new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'").format(d);
    }

    private static String status(int status, String description) {
        return "<Response>" + el("Status", status) + el("Description", description) + "</Response>";
    }

    private static String el(String name, Object value) {
        String v = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + v + "</" + name + ">";
    }

    private static int intParam(Map<String, String> q, String key, int def) {
        try {
            return Integer.parseInt(q.get(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                q.put(URLDecoder.decode(k, "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return q;
    }
}
