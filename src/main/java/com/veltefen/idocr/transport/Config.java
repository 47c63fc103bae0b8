package com.veltefen.idocr.transport;

import org.bouncycastle.crypto.digests.SM3Digest;

import java.nio.charset.StandardCharsets;

/**
 * Settings and session state of the eID transport. The server address, port and upload URL default to
 * this machine; a run points them at the eID server it talks to.
 */
public class Config {

    public static String serverIp = "127.0.0.1";
    public static int serverPort = 9010;
    /** The monitoring upload endpoint (TcpManager.uploadMonitor). */
    public static String uploadUrl = "http://127.0.0.1:9011/monitor/upload";

    /** The SM4 key before a session has one: nothing is reported while cipherKey is this object. */
    public static final byte[] nullKey = new byte[16];
    /**
     * nullKey has 16 bytes, the SM4 key size; a session key is assigned here in its place.
     */
    public static byte[] cipherKey = nullKey;

    public static String appKey;
    public static String terminalId;
    public static String deviceId;
    /** Start of the current card read, in milliseconds. */
    public static long lastTime;
    /** The 40-character request id of the current card read. */
    public static String reqId;
    public static boolean tagEnabled = true;
    /** Two hex characters taken from the server's last success reply. */
    public static String tagAddress;
    /** A 592-byte request gathers its reply over several reads. */
    public static boolean shortFrame;
    /** Success replies carry their data as text. */
    public static boolean decodeFlag;
    public static String cardType = "0";
    public static String didTime = "";
    public static String tailCode;

    /** The frame signature: SM3 of appKey and terminalId, as hex. */
    public static String sign() {
        // appKey and terminalId are joined with no separator; a null one becomes the text "null".
        byte[] in = (appKey + terminalId).getBytes(StandardCharsets.UTF_8);
        SM3Digest digest = new SM3Digest();
        digest.update(in, 0, in.length);
        // SM3 gives 32 bytes, so the signature has 64 hex characters.
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return HexUtil.toHex(out);
    }
}
