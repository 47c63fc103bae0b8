// Part of the XSB app server stand-in (XsbServer): one request as its handlers see it.
package com.pribevan.xsbserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class XsbRequest {
    private final HttpExchange exchange;
    private final Store store;
    private final byte[] body;
    private final Map<String, String> query = new HashMap<>();
    private JSONObject json;

    XsbRequest(HttpExchange exchange, Store store) {
        this.exchange = exchange;
        this.store = store;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    public String path() {
        return exchange.getRequestURI().getPath();
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The signed-in member's id (X-MEMBER-ID), null when nobody is signed in. */
    public String memberId() {
        return header("X-MEMBER-ID");
    }

    public byte[] bytes() {
        return body;
    }

    /** The JSON body; empty when there is none. */
    public JSONObject json() {
        if (json == null) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            json = text.startsWith("{") ? JSON.parseObject(text) : new JSONObject();
        }
        return json;
    }

    /** A parameter from the JSON body, else from the query; null when absent. */
    public String param(String name) {
        Object value = json().get(name);
        return value != null ? String.valueOf(value) : query.get(name);
    }

    public Store store() {
        return store;
    }
}
