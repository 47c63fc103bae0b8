package com.veltefen.idocr.transport;

import com.alibaba.fastjson.JSONObject;

/**
 * The card-reading monitoring packet: who read, which request, when, how long it took and how it ended.
 */
public class PacketBuilder {

    public static String build(String appKey, String terminalId, String reqId, long lastTime, int errType,
                               long readTime, String errMsg, String deviceId) {
        // An ordered object: keys come out in the order they are put below.
        JSONObject packet = new JSONObject(true);
        packet.put("appKey", appKey);
        packet.put("terminalId", terminalId);
        packet.put("reqId", reqId);
        // The start time goes as local yyyy-MM-dd HH:mm:ss text; readTime stays a number.
        packet.put("time", TimeUtil.formatTime(lastTime));
        packet.put("errType", errType);
        packet.put("readTime", readTime);
        packet.put("errMsg", errMsg);
        packet.put("deviceId", deviceId);
        return packet.toJSONString();
    }
}
