// Part of the XSB app server stand-in (XsbServer): the news lists' forum row endpoints. Likes are
// rows {forum_id, member_id} of the store's table forum_zan.
package com.pribevan.xsbserver.endpoints;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.xsbserver.XsbServer;

import java.util.List;

public class NewsRowEndpoints implements XsbServer.Endpoints {
    @Override
    public void register(XsbServer server) {
        // like (zan 1) or unlike (zan 0) a post as the signed-in member; the reply is the post's like count
        server.on("/api/news/forum/zan", request -> {
            String member = request.memberId();
            String id = request.param("id");
            if (member == null) throw new XsbServer.Fail(401, "请先登录");
            if (id == null || id.isEmpty()) throw new XsbServer.Fail(400, "帖子不存在");
            boolean zan = "1".equals(request.param("zan"));
            List<JSONObject> likes = request.store().table("forum_zan");
            synchronized (likes) {
                likes.removeIf(row -> id.equals(row.getString("forum_id")) && member.equals(row.getString("member_id")));
                if (zan) {
                    JSONObject row = new JSONObject();
                    row.put("forum_id", id);
                    row.put("member_id", member);
                    likes.add(row);
                }
                return (int) likes.stream().filter(row -> id.equals(row.getString("forum_id"))).count();
            }
        });
    }
}
