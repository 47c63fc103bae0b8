// Part of the XSB app server stand-in (XsbServer): its in-memory tables, each seeded on first use
// from data/<table>.json (a JSON array of objects) beside this file, empty when there is none;
// the seeds' media paths ("/files/...") become absolute URLs on the server's base.
package com.pribevan.xsbserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {
    private final Map<String, List<JSONObject>> tables = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(100000);
    private final String baseUrl;

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** The table's rows (a synchronized list; lock it to iterate while others write). */
    public List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, n -> Collections.synchronizedList(new ArrayList<>(seed(n))));
    }

    /** The first row whose key equals value (compared as text), or null. */
    public JSONObject find(String table, String key, Object value) {
        List<JSONObject> rows = table(table);
        synchronized (rows) {
            for (JSONObject row : rows) {
                if (Objects.equals(String.valueOf(row.get(key)), String.valueOf(value))) return row;
            }
        }
        return null;
    }

    /** A new unique id. */
    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    private List<JSONObject> seed(String name) {
        try (InputStream in = Store.class.getResourceAsStream("data/" + name + ".json")) {
            if (in == null) return new ArrayList<>();
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("\"/files/", "\"" + baseUrl + "/files/");
            return JSON.parseArray(text, JSONObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
