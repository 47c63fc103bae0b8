// Part of the XSB app server stand-in (XsbServer): the news lists' forum row endpoints, on the
// forum's tables (forum_posts; forum_zans holds the likes as {targetId, memberId, time}).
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
            if (member == null || member.isEmpty()) throw new XsbServer.Fail(401, "请先登录");
            if (request.store().find("forum_posts", "id", id) == null) throw new XsbServer.Fail(404, "帖子不存在");
            List<JSONObject> zans = request.store().table("forum_zans");
            synchronized (zans) {
                zans.removeIf(z -> id.equals(z.getString("targetId")) && member.equals(z.getString("memberId")));
                if ("1".equals(request.param("zan"))) {
                    JSONObject z = new JSONObject();
                    z.put("targetId", id);
                    z.put("memberId", member);
                    z.put("time", System.currentTimeMillis());
                    zans.add(z);
                }
                return (int) zans.stream().filter(z -> id.equals(z.getString("targetId"))).count();
            }
        });
    }
}
