// Part of the XSB app server stand-in (XsbServer): forum topics searched by kind ("1" hot: most
// posts first, "2" new: newest first) and name; reports of existing posts and comments (kept as rows of
// forum_reports); the forum's settings (the one row of forum_tenant) and the post types on offer.
package com.pribevan.xsbserver.endpoints;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.xsbserver.XsbRequest;
import com.pribevan.xsbserver.XsbServer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class ForumTopicEndpoints implements XsbServer.Endpoints {
    @Override
    public void register(XsbServer server) {
        server.on("/api/forum/topic/search", this::search);
        server.on("/api/forum/report", r -> report(r, "post", "forum_posts"));
        server.on("/api/forum/reply/report", r -> report(r, "reply", "forum_replies"));
        server.on("/api/forum/tenant/info", r -> tenant(r).clone());
        server.on("/api/forum/publish/types", r -> new JSONObject().fluentPut("types", tenant(r).get("publishTypes")));
    }

    private Object search(XsbRequest r) {
        String type = r.param("searchType");
        Comparator<JSONObject> order;
        if ("1".equals(type)) {
            order = Comparator.comparingLong(t -> -t.getLongValue("totalPostCount"));
        } else if ("2".equals(type)) {
            order = Comparator.comparingLong(t -> -t.getLongValue("createTime"));
        } else {
            throw new XsbServer.Fail(400, "未知的话题类型");
        }
        String name = r.param("topicName");
        List<JSONObject> rows = r.store().table("forum_topics");
        List<JSONObject> found = new ArrayList<>();
        synchronized (rows) {
            for (JSONObject topic : rows) {
                if (name == null || topic.getString("topicName").contains(name)) found.add(topic);
            }
        }
        found.sort(order);
        return new JSONObject().fluentPut("records", found).fluentPut("has_more", false);
    }

    private Object report(XsbRequest r, String kind, String table) {
        String member = r.memberId();
        if (member == null) throw new XsbServer.Fail(401, "请先登录");
        String id = r.param("id");
        String type = r.param("type");
        String otherText = r.param("otherText");
        if (id == null || r.store().find(table, "id", id) == null) throw new XsbServer.Fail(404, "举报的内容不存在或已删除");
        if (type == null || !type.matches("[1-5]")) throw new XsbServer.Fail(400, "请选择一个举报理由");
        if (type.equals("5") && (otherText == null || otherText.trim().isEmpty())) {
            throw new XsbServer.Fail(400, "请填写其他补充说明");
        }
        List<JSONObject> reports = r.store().table("forum_reports");
        synchronized (reports) {
            for (JSONObject row : reports) {
                if (row.getString("kind").equals(kind) && row.getString("targetId").equals(id)
                        && Objects.equals(row.getString("memberId"), member)) {
                    throw new XsbServer.Fail(409, "您已举报过，请勿重复举报");
                }
            }
            reports.add(new JSONObject().fluentPut("id", r.store().nextId()).fluentPut("kind", kind)
                    .fluentPut("targetId", id).fluentPut("type", Integer.parseInt(type))
                    .fluentPut("otherText", otherText).fluentPut("memberId", member));
        }
        return "举报成功，我们会尽快核实处理";
    }

    private static JSONObject tenant(XsbRequest r) {
        List<JSONObject> rows = r.store().table("forum_tenant");
        synchronized (rows) {
            if (rows.isEmpty()) throw new XsbServer.Fail(404, "论坛未开通");
            return rows.get(0);
        }
    }
}
