// Stands in for the XSB app server: an in-process HTTP server on loopback (port 0) answering the
// app's API paths. Each feature registers its handlers from its own file in the endpoints package
// (a class implementing XsbServer.Endpoints, found when the server starts); replies are computed from
// the request and the in-memory Store seeded from data/*.json. A handler's return value is sent as
// the data of {"code":0,"message":"success","data":...}; a thrown Fail as {"code":..,"message":..}.
// Media (seeded pictures listed in data/files.json, generated in one colour each, and a tone as a video
// post's video; uploads) is served under /files/... at absolute URLs on the server's base (putFile).
package com.pribevan.xsbserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class XsbServer {
    /** Answers one API path; the returned object is the reply's data. */
    public interface Handler {
        Object handle(XsbRequest request);
    }

    /** A feature's endpoints; its file lives in com.pribevan.xsbserver.endpoints. */
    public interface Endpoints {
        void register(XsbServer server);
    }

    /** An error reply with the server's code and message. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Store store;
    private final HttpServer http;

    private XsbServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "xsb-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        store = new Store(baseUrl());
    }

    /** A server on 127.0.0.1 with every feature's endpoints; point CreateTaskFactory.baseUrl at baseUrl(). */
    public static XsbServer start() throws IOException {
        XsbServer server = new XsbServer();
        for (Class<?> c : endpointClasses()) {
            try {
                ((Endpoints) c.getDeclaredConstructor().newInstance()).register(server);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(c + " cannot register", e);
            }
        }
        for (JSONObject file : server.store.table("files")) {
            server.putFile(file.getString("name"), file.containsKey("tone") ? toneWav(file.getIntValue("tone"))
                    : solidPng(Integer.parseInt(file.getString("color"), 16)));
        }
        server.http.start();
        return server;
    }

    /** Serves bytes at /files/name; returns their absolute URL on this server's base. */
    public String putFile(String name, byte[] bytes) {
        files.put("/files/" + name, bytes);
        return baseUrl() + "/files/" + name;
    }

    /** A small PNG picture of one colour (0xRRGGBB). */
    public static byte[] solidPng(int rgb) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 48; i++) image.setRGB(i % 64, i / 64, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A 2 s mono 16-bit 8 kHz WAV of a tone of hz (ExoPlayer plays it as a post's video). */
    public static byte[] toneWav(int hz) {
        int rate = 8000;
        int samples = rate * 2;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) wav.putShort((short) (8000 * Math.sin(2 * Math.PI * hz * i / rate)));
        return wav.array();
    }

    /** Registers the handler of an API path (e.g. "/api/forum/detail"). */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    public Store store() {
        return store;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] file = files.get(exchange.getRequestURI().getPath());
        if (file != null) {
            String type = URLConnection.guessContentTypeFromName(exchange.getRequestURI().getPath());
            if (type == null) type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(file));
            exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        int status = 200;
        JSONObject reply = new JSONObject(true);
        Handler handler = handlers.get(exchange.getRequestURI().getPath());
        if (handler == null) {
            status = 404;
            reply.put("code", 404);
            reply.put("message", "no such api: " + exchange.getRequestURI().getPath());
        } else {
            try {
                Object data = handler.handle(new XsbRequest(exchange, store));
                reply.put("code", 0);
                reply.put("message", "success");
                reply.put("data", data);
            } catch (Fail fail) {
                reply.put("code", fail.code);
                reply.put("message", fail.getMessage());
            } catch (RuntimeException e) {
                status = 500;
                reply.put("code", 500);
                reply.put("message", String.valueOf(e));
            }
        }
        byte[] bytes = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The Endpoints classes of the endpoints package (compiled into a classes directory). */
    private static java.util.List<Class<?>> endpointClasses() throws IOException {
        java.util.List<Class<?>> found = new java.util.ArrayList<>();
        String pkg = XsbServer.class.getPackage().getName() + ".endpoints";
        ClassLoader loader = XsbServer.class.getClassLoader();
        Enumeration<URL> dirs = loader.getResources(pkg.replace('.', '/'));
        while (dirs.hasMoreElements()) {
            URL dir = dirs.nextElement();
            String[] names = "file".equals(dir.getProtocol()) ? new File(URI.create(dir.toString())).list() : null;
            for (String name : names == null ? new String[0] : names) {
                if (!name.endsWith(".class") || name.contains("$")) continue;
                try {
                    Class<?> c = Class.forName(pkg + "." + name.substring(0, name.length() - 6), true, loader);
                    if (Endpoints.class.isAssignableFrom(c) && !c.isInterface()) found.add(c);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return found;
    }
}
