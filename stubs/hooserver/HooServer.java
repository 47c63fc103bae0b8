// Stand-in for the Hoo mini-program server, run in-process on loopback (127.0.0.1, a free port).
// Its store of host apps and mini-programs is seeded from hoo_apps.json beside it; each mini-program
// lists its versions, oldest first, and may refuse every request with a message. It answers the
// SDK's calls (host configs, app info, detail, version check) after checking the request's sign the
// way SignInterceptor makes it, builds each version's wgt (a zip with its manifest.json) on request
// and serves the icons in icons/.
package hooserver;

import app.hoo.util.CryptoUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import lib.core.sdk.interceptor.SignInterceptor;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;

public class HooServer implements Closeable {

    private final HttpServer mServer;
    private final JSONObject mHosts;
    private final JSONObject mApps;
    private final List<String> mRequests = Collections.synchronizedList(new ArrayList<>());

    private HooServer(JSONObject store) throws IOException {
        mHosts = store.getJSONObject("hosts");
        mApps = store.getJSONObject("apps");
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "hoo-server");
            thread.setDaemon(true);
            return thread;
        }));
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /** Starts a server on the seeded store. */
    public static HooServer start() throws IOException {
        try (InputStream in = HooServer.class.getResourceAsStream("hoo_apps.json")) {
            return new HooServer(JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
    }

    /** Its base URL, for HttpApi.baseUrl. */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** Paths asked so far, in order. */
    public List<String> requests() {
        return new ArrayList<>(mRequests);
    }

    @Override
    public void close() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        mRequests.add(path);
        HttpUrl url = HttpUrl.parse(url() + exchange.getRequestURI());
        try {
            if (path.startsWith("/hoo/wgt/")) {
                byte[] wgt = wgt(path.substring("/hoo/wgt/".length()));
                send(exchange, wgt == null ? 404 : 200, "application/zip", wgt);
            } else if (path.startsWith("/hoo/icon/")) {
                InputStream in = HooServer.class.getResourceAsStream("icons/" + path.substring("/hoo/icon/".length()).replace("/", ""));
                send(exchange, in == null ? 404 : 200, "image/png", in == null ? null : in.readAllBytes());
            } else {
                JSONObject answer = api(path, url);
                send(exchange, answer == null ? 404 : 200, "application/json",
                        answer == null ? null : answer.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject api(String path, HttpUrl url) {
        String host = url.queryParameter("app_id");
        String secret = host == null ? null : mHosts.getString(host);
        String sign = CryptoUtil.digestHex(host + secret + SignInterceptor.signedQuery(url));
        if (secret == null || !sign.equals(url.queryParameter("sign"))) {
            return answer(401, "签名错误");
        }
        if (path.equals("/hoo/host/configs")) {
            return hostConfigs();
        }
        String id = url.queryParameter("hoo_app_id");
        JSONObject app = id == null ? null : mApps.getJSONObject(id);
        if (app == null) {
            JSONObject unknown = new JSONObject();
            unknown.put("code", 404); // an unknown mini-program: no message
            return unknown;
        }
        if (app.containsKey("refuse")) {
            return answer(403, app.getString("refuse"));
        }
        JSONObject result = answer(200, "success");
        switch (path) {
            case "/hoo/app/info":
                JSONObject info = detail(id, app);
                info.remove("version");
                info.remove("url");
                result.put("hooResult", info);
                return result;
            case "/hoo/app/detail":
                result.put("hooResult", detail(id, app));
                return result;
            case "/hoo/app/version":
                JSONObject check = new JSONObject();
                check.put("applicationKey", id);
                JSONObject latest = detail(id, app);
                boolean newer = compareVersions(latest.getString("version"), url.queryParameter("version")) > 0;
                check.put("newVersion", newer);
                if (newer) {
                    check.put("newVersionInfo", latest);
                }
                result.put("hooResult", check);
                return result;
            default:
                return null;
        }
    }

    /** The host's mini-programs, AES-encrypted (hex) with the key the SDK decrypts with. */
    private JSONObject hostConfigs() {
        JSONObject configs = new JSONObject();
        for (String id : mApps.keySet()) {
            configs.put(id, detail(id, mApps.getJSONObject(id)));
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CryptoUtil.key, "AES"), new IvParameterSpec(CryptoUtil.iv));
            byte[] encrypted = cipher.doFinal(configs.toJSONString().getBytes(StandardCharsets.UTF_8));
            JSONObject result = answer(200, "success");
            result.put("result", toHex(encrypted));
            return result;
        } catch (Exception e) {
            return answer(500, "配置加密失败: " + e.getMessage());
        }
    }

    private JSONObject detail(String id, JSONObject app) {
        JSONArray versions = app.getJSONArray("versions");
        String version = versions.getString(versions.size() - 1);
        JSONObject detail = new JSONObject();
        detail.put("applicationKey", id);
        detail.put("name", app.getString("name"));
        detail.put("icon", url() + "/hoo/icon/" + app.getString("icon"));
        detail.put("version", version);
        detail.put("url", url() + "/hoo/wgt/" + id + "/" + version + ".wgt");
        return detail;
    }

    /** The wgt of "<id>/<version>.wgt": manifest.json and its first page. */
    private byte[] wgt(String name) throws IOException {
        String[] parts = name.replace(".wgt", "").split("/");
        JSONObject app = parts.length == 2 ? mApps.getJSONObject(parts[0]) : null;
        if (app == null || !app.getJSONArray("versions").contains(parts[1])) {
            return null;
        }
        JSONObject manifest = new JSONObject();
        manifest.put("id", "__UNI__" + parts[0]);
        manifest.put("name", app.getString("name"));
        JSONObject version = new JSONObject();
        version.put("name", parts[1]);
        manifest.put("version", version);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(manifest.toJSONString().getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("www/index.html"));
            zip.write(("<h1>" + app.getString("name") + " " + parts[1] + "</h1>").getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b == null || b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static JSONObject answer(int code, String message) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
