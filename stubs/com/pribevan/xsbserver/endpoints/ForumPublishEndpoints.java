// Part of the XSB app server stand-in (XsbServer): publishing forum posts. Subjects (listed, of a
// category when one is asked for) and their tags, emoji, media uploads (multipart "file"; kept as rows
// of forum_media and served, a video with a generated grey cover), and publishing or saving a draft as
// a row of forum_posts in the shape the post detail (ForumDetailEndpoints) hands out.
package com.pribevan.xsbserver.endpoints;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.xsbserver.Store;
import com.pribevan.xsbserver.XsbRequest;
import com.pribevan.xsbserver.XsbServer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class ForumPublishEndpoints implements XsbServer.Endpoints {
    static final int DRAFT = 100;

    @Override
    public void register(XsbServer server) {
        server.on("/api/forum/subject/list", r -> {
            List<JSONObject> subjects = new ArrayList<>();
            for (JSONObject subject : rows(r.store(), "forum_subjects")) {
                if (r.param("categoryId") == null || r.param("categoryId").equals(subject.getString("categoryId"))) subjects.add(subject);
            }
            return subjects;
        });
        server.on("/api/forum/subject/detail", r -> subject(r.store(), r.param("subjectId")));
        server.on("/api/forum/subject/tags", r -> tags(r.store(), r.param("subjectId"), null));
        server.on("/api/forum/emoji", r -> {
            List<String> codes = new ArrayList<>();
            for (JSONObject row : rows(r.store(), "forum_emoji")) codes.add(row.getString("code"));
            return codes;
        });
        server.on("/api/forum/upload/image", r -> upload(server, r, "image"));
        server.on("/api/forum/upload/video", r -> upload(server, r, "video"));
        server.on("/api/forum/upload/audio", r -> upload(server, r, "audio"));
        server.on("/api/forum/publish", this::publish);
    }

    private static JSONObject subject(Store store, String id) {
        JSONObject subject = store.find("forum_subjects", "id", id);
        if (id == null || subject == null) throw new XsbServer.Fail(404, "主题不存在或已下线");
        return subject;
    }

    /** The subject's tags in use, by sortNum; only those of ids when given. */
    private static List<JSONObject> tags(Store store, String subjectId, List<String> ids) {
        List<JSONObject> tags = new ArrayList<>();
        for (JSONObject tag : rows(store, "forum_subject_tags")) {
            if (Objects.equals(tag.getString("subjectId"), subjectId) && tag.getIntValue("isUse") == 1
                    && (ids == null || ids.contains(tag.getString("id")))) {
                tags.add(tag);
            }
        }
        tags.sort(Comparator.comparingInt(t -> t.getIntValue("sortNum")));
        return tags;
    }

    private static List<JSONObject> rows(Store store, String table) {
        List<JSONObject> rows = store.table(table);
        synchronized (rows) {
            return new ArrayList<>(rows);
        }
    }

    private static String member(XsbRequest r) {
        if (r.memberId() == null) throw new XsbServer.Fail(401, "请先登录");
        return r.memberId();
    }

    /** Keeps the file sent as multipart "file"; images and videos must be what they claim to be. */
    private static Object upload(XsbServer server, XsbRequest r, String kind) {
        member(r);
        byte[] file = filePart(r);
        if (file == null || file.length == 0 && !"audio".equals(kind)) throw new XsbServer.Fail(400, "没有收到文件");
        if ("image".equals(kind) && !isPicture(file)) throw new XsbServer.Fail(415, "不支持的图片格式");
        if ("video".equals(kind) && !(file.length > 8 && new String(file, 4, 4, StandardCharsets.ISO_8859_1).equals("ftyp"))) {
            throw new XsbServer.Fail(415, "不支持的视频格式");
        }
        String id = r.store().nextId();
        String url = server.putFile("forum/media/" + id + "/" + kind, file);
        JSONObject media = new JSONObject();
        media.put("id", id);
        media.put("kind", kind);
        media.put("size", file.length);
        media.put("url", url);
        r.store().table("forum_media").add(media);
        JSONObject reply = new JSONObject();
        if ("image".equals(kind)) {
            reply.put("imgUrl", url);
            reply.put("imgId", id);
        } else if ("video".equals(kind)) {
            reply.put("videoUrl", url);
            reply.put("id", id);
            reply.put("cover", server.putFile("forum/media/" + id + "/" + kind + "/cover", XsbServer.solidPng(0x808080)));
        } else {
            reply.put("audio_url", url);
        }
        return reply;
    }

    private static boolean isPicture(byte[] b) {
        String head = new String(b, 0, Math.min(b.length, 12), StandardCharsets.ISO_8859_1);
        return head.startsWith("\u0089PNG") || head.startsWith("\u00FF\u00D8\u00FF") || head.startsWith("GIF8")
                || head.startsWith("RIFF") && head.endsWith("WEBP");
    }

    /** The content of the multipart part named "file", or null. */
    private static byte[] filePart(XsbRequest r) {
        String type = r.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return null;
        byte[] body = r.bytes();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(at + 9).replace("\"", "");
        for (int start = text.indexOf(boundary); start >= 0; ) {
            int next = text.indexOf(boundary, start + boundary.length());
            if (next < 0) break;
            int headersEnd = text.indexOf("\r\n\r\n", start);
            if (headersEnd > 0 && headersEnd < next && text.substring(start, headersEnd).contains("name=\"file\"")) {
                return Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            }
            start = next;
        }
        return null;
    }

    private Object publish(XsbRequest r) {
        String memberId = member(r);
        JSONObject q = r.json();
        JSONObject subject = subject(r.store(), q.getString("subjectId"));
        boolean draft = q.getIntValue("auditStatus") == DRAFT;
        String title = q.getString("title");
        if (!draft && (title == null || title.trim().isEmpty())) throw new XsbServer.Fail(400, "请填写标题");
        if (title != null && title.length() > 100) throw new XsbServer.Fail(400, "标题不能超过100字");
        List<String> labelIds = split(q.getString("labelIds"), ",");
        if (tags(r.store(), subject.getString("id"), labelIds).size() != labelIds.size()) {
            throw new XsbServer.Fail(400, "标签不属于该主题");
        }
        JSONObject post = q.getString("id") == null ? null : r.store().find("forum_posts", "id", q.getString("id"));
        if (q.getString("id") != null && (post == null || !memberId.equals(post.getString("userId")))) {
            throw new XsbServer.Fail(403, "无权编辑该帖子");
        }
        if (post == null) {
            post = new JSONObject();
            post.put("id", r.store().nextId());
            post.put("userId", memberId);
            r.store().table("forum_posts").add(post);
        }
        for (String key : new String[]{"title", "content", "categoryId", "subjectId", "postType", "piecewiseContent",
                "subjectLabel", "labelIds", "topicIds", "location", "lng", "lat", "linkPic", "linkUrl"}) {
            post.put(key, q.get(key));
        }
        post.put("attachmentImageUrls", q.get("attachmentImageUrls") != null ? q.get("attachmentImageUrls") : new ArrayList<>());
        post.put("auditStatus", draft ? DRAFT : 0);
        post.put("subjectDetailVO", subject);
        post.put("labelListVOS", tags(r.store(), subject.getString("id"), labelIds));
        post.put("piecewiseContentArray", split(q.getString("piecewiseContent"), "\\+"));
        List<JSONObject> topics = new ArrayList<>();
        for (String id : split(q.getString("topicIds"), ",")) {
            JSONObject topic = r.store().find("forum_topics", "id", id);
            topics.add(topic != null ? topic : new JSONObject().fluentPut("id", id));
        }
        post.put("relatedTopicList", topics);
        post.put("updateTime", System.currentTimeMillis());
        return post.getString("id");
    }

    private static List<String> split(String joined, String separator) {
        List<String> parts = new ArrayList<>();
        for (String part : joined == null ? new String[0] : joined.split(separator)) {
            if (!part.trim().isEmpty()) parts.add(part.trim());
        }
        return parts;
    }
}
