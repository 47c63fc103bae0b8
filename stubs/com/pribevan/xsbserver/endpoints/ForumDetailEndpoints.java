// Part of the XSB app server stand-in (XsbServer): the forum post detail endpoints of NetApi — the
// post (q), like (g), likers, delete (l), "not interested" (E), share count, comments (list, add,
// delete) — on the tables forum_posts, forum_replies, forum_zans (likes of posts and comments),
// forum_dislikes and forum_users.
package com.pribevan.xsbserver.endpoints;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.xsbserver.Store;
import com.pribevan.xsbserver.XsbRequest;
import com.pribevan.xsbserver.XsbServer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class ForumDetailEndpoints implements XsbServer.Endpoints {
    @Override
    public void register(XsbServer server) {
        server.on("/api/forum/detail", this::detail);
        server.on("/api/forum/zan", this::zan);
        server.on("/api/forum/zan/list", this::zanList);
        server.on("/api/forum/delete", r -> {
            JSONObject post = ownPost(r);
            r.store().table("forum_posts").remove(post);
            return "删除成功";
        });
        server.on("/api/forum/dislike", r -> {
            JSONObject post = post(r.store(), r.param("id"), member(r));
            JSONObject row = new JSONObject();
            row.put("postId", post.getString("id"));
            row.put("memberId", r.memberId());
            r.store().table("forum_dislikes").add(row);
            return "将减少此类内容推荐";
        });
        server.on("/api/forum/share", r -> {
            JSONObject post = post(r.store(), r.param("id"), r.memberId());
            synchronized (post) {
                post.put("shareNum", post.getIntValue("shareNum") + 1);
                return String.valueOf(post.getIntValue("shareNum"));
            }
        });
        server.on("/api/forum/reply/list", this::replyList);
        server.on("/api/forum/reply/add", this::addReply);
        server.on("/api/forum/reply/delete", this::deleteReply);
    }

    private Object detail(XsbRequest r) {
        JSONObject post = post(r.store(), r.param("id"), r.memberId());
        synchronized (post) {
            post.put("viewCount", post.getIntValue("viewCount") + 1);
        }
        JSONObject out = (JSONObject) post.clone();
        out.put("viewCount", String.valueOf(post.getIntValue("viewCount")));
        out.put("apiSimpleUserVO", user(r.store(), post.getString("userId")));
        long zans = zans(r.store(), post.getString("id")).size();
        out.put("zanNumCount", zans);
        out.put("zanNum", String.valueOf(zans));
        out.put("isZan", liked(r.store(), post.getString("id"), r.memberId()) ? 1 : 0);
        out.put("commentNum", String.valueOf(replies(r.store(), post.getString("id")).size()));
        return out;
    }

    private Object zan(XsbRequest r) {
        String member = member(r);
        String id = r.param("id");
        JSONObject reply = r.store().find("forum_replies", "id", id);
        if (reply == null) post(r.store(), id, member);
        List<JSONObject> zans = r.store().table("forum_zans");
        synchronized (zans) {
            for (JSONObject z : zans) {
                if (id.equals(z.getString("targetId")) && member.equals(z.getString("memberId"))) {
                    zans.remove(z);
                    return 0;
                }
            }
            JSONObject z = new JSONObject();
            z.put("targetId", id);
            z.put("memberId", member);
            z.put("time", System.currentTimeMillis());
            zans.add(z);
            return 1;
        }
    }

    private Object zanList(XsbRequest r) {
        JSONObject post = post(r.store(), r.param("id"), r.memberId());
        List<JSONObject> zans = zans(r.store(), post.getString("id"));
        zans.sort(Comparator.comparingLong((JSONObject z) -> z.getLongValue("time")).reversed());
        JSONArray records = new JSONArray();
        for (JSONObject z : zans) records.add(user(r.store(), z.getString("memberId")));
        JSONObject out = new JSONObject();
        out.put("records", records);
        out.put("total", zans.size());
        return out;
    }

    /** A page of top comments (newest first, or most liked first for orderType 1), each followed by its replies. */
    private Object replyList(XsbRequest r) {
        JSONObject post = post(r.store(), r.param("id"), r.memberId());
        int page = Math.max(1, parseInt(r.param("pageNum"), 1));
        int size = Math.max(1, parseInt(r.param("pageSize"), 10));
        List<JSONObject> all = replies(r.store(), post.getString("id"));
        List<JSONObject> tops = new ArrayList<>();
        for (JSONObject reply : all) if (isEmpty(reply.getString("previousId"))) tops.add(reply);
        Comparator<JSONObject> newest = Comparator.comparingLong((JSONObject c) -> c.getLongValue("replyTime")).reversed();
        tops.sort("1".equals(r.param("orderType"))
                ? Comparator.comparingInt((JSONObject c) -> zans(r.store(), c.getString("id")).size()).reversed().thenComparing(newest)
                : newest);
        JSONArray records = new JSONArray();
        for (JSONObject top : tops.subList(Math.min(tops.size(), (page - 1) * size), Math.min(tops.size(), page * size))) {
            records.add(view(r, post, top, 0));
            int position = 1;
            all.sort(Comparator.comparingLong(c -> c.getLongValue("replyTime")));
            for (JSONObject reply : all) {
                if (top.getString("id").equals(reply.getString("previousId"))) records.add(view(r, post, reply, position++));
            }
        }
        JSONObject out = new JSONObject();
        out.put("records", records);
        out.put("total", tops.size());
        return out;
    }

    private Object addReply(XsbRequest r) {
        String member = member(r);
        JSONObject post = post(r.store(), r.param("targetId"), member);
        String content = r.param("content");
        if (content == null || content.trim().isEmpty()) throw new XsbServer.Fail(400, "评论内容不能为空");
        String previousId = r.param("previousId");
        int position = 0;
        if (!isEmpty(previousId)) {
            JSONObject previous = r.store().find("forum_replies", "id", previousId);
            if (previous == null || !post.getString("id").equals(previous.getString("targetId"))) {
                throw new XsbServer.Fail(404, "评论不存在");
            }
            if (!isEmpty(previous.getString("previousId"))) previousId = previous.getString("previousId");
            for (JSONObject reply : replies(r.store(), post.getString("id"))) {
                if (previousId.equals(reply.getString("previousId"))) position++;
            }
            position++;
        }
        JSONObject row = new JSONObject();
        row.put("id", r.store().nextId());
        row.put("targetId", post.getString("id"));
        row.put("previousId", isEmpty(previousId) ? null : previousId);
        row.put("content", content.trim());
        row.put("userId", member);
        row.put("replyTime", System.currentTimeMillis());
        r.store().table("forum_replies").add(row);
        return view(r, post, row, position);
    }

    private Object deleteReply(XsbRequest r) {
        String member = member(r);
        JSONObject reply = r.store().find("forum_replies", "id", r.param("id"));
        if (reply == null) throw new XsbServer.Fail(404, "评论不存在");
        if (!member.equals(reply.getString("userId"))) throw new XsbServer.Fail(403, "只能删除自己的评论");
        List<JSONObject> rows = r.store().table("forum_replies");
        synchronized (rows) {
            rows.removeIf(c -> c == reply || reply.getString("id").equals(c.getString("previousId")));
        }
        return "删除成功";
    }

    private JSONObject view(XsbRequest r, JSONObject post, JSONObject reply, int position) {
        JSONObject out = (JSONObject) reply.clone();
        out.put("apiSimpleUserVO", user(r.store(), reply.getString("userId")));
        out.put("zanNum", zans(r.store(), reply.getString("id")).size());
        out.put("isZan", liked(r.store(), reply.getString("id"), r.memberId()) ? 1 : 0);
        out.put("isAuthor", Objects.equals(post.getString("userId"), reply.getString("userId")) ? 1 : 0);
        out.put("position", position);
        return out;
    }

    /** The post (shown to its author only until it is published: under review, refused or a draft). */
    private static JSONObject post(Store store, String id, String member) {
        JSONObject post = store.find("forum_posts", "id", id);
        if (post == null) throw new XsbServer.Fail(404, "帖子不存在");
        if (post.getIntValue("auditStatus") != 1 && !Objects.equals(member, post.getString("userId"))) {
            throw new XsbServer.Fail(403, "帖子审核中");
        }
        return post;
    }

    private static JSONObject ownPost(XsbRequest r) {
        JSONObject post = post(r.store(), r.param("id"), member(r));
        if (!post.getString("userId").equals(r.memberId())) throw new XsbServer.Fail(403, "只能删除自己的帖子");
        return post;
    }

    private static String member(XsbRequest r) {
        if (isEmpty(r.memberId())) throw new XsbServer.Fail(401, "请先登录");
        return r.memberId();
    }

    private static JSONObject user(Store store, String id) {
        JSONObject user = store.find("forum_users", "id", id);
        if (user != null) return user;
        JSONObject unknown = new JSONObject();
        unknown.put("id", id);
        unknown.put("nickName", "用户" + id);
        return unknown;
    }

    private static List<JSONObject> zans(Store store, String targetId) {
        return rows(store, "forum_zans", "targetId", targetId);
    }

    private static List<JSONObject> replies(Store store, String postId) {
        return rows(store, "forum_replies", "targetId", postId);
    }

    private static boolean liked(Store store, String targetId, String member) {
        for (JSONObject z : zans(store, targetId)) if (Objects.equals(member, z.getString("memberId"))) return true;
        return false;
    }

    private static List<JSONObject> rows(Store store, String table, String key, String value) {
        List<JSONObject> rows = store.table(table);
        List<JSONObject> found = new ArrayList<>();
        synchronized (rows) {
            for (JSONObject row : rows) if (Objects.equals(value, row.getString(key))) found.add(row);
        }
        return found;
    }

    private static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
