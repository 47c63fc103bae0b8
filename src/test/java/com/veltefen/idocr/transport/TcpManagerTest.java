/*
 * Exercises TcpManager's socket link against a local EidServer. Before each test the server
 * starts, the static Config fields point the singleton TcpManager at it, and connect2 must return
 * 0. After each test the socket and the server are closed. Because Config is static and TcpManager
 * is a singleton, a field a test changes stays changed. connect resets the address, key, ids and
 * framing flags, and tests that need cardType, didTime, reqId or lastTime set those themselves.
 * Failures are forced by swapping tcp.inputStream or closing the socket, and results are checked
 * as return codes, hex strings or what the server recorded.
 */
package com.veltefen.idocr.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.veltefen.server.EidServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TcpManagerTest {

    // a terminal and a card of stubs/com/veltefen/server/eid-store.txt
    private static final String APP_KEY = "XSB-EID-DEMO";
    private static final String TERMINAL = "T0001";
    private static final String CARD = "0102030405060708";
    /**
     * Forty hex characters. sendSd and uploadMonitor are expected to put Config.tagAddress at
     * indexes 18 and 19.
     */
    private static final String REQ_ID = "0123456789ABCDEF0123456789ABCDEF01234567";

    /**
     * A new server for each test, while tcp is the same singleton across all tests.
     */
    private EidServer server;
    private final TcpManager tcp = TcpManager.getInstance();

    @Before
    public void connect() throws IOException {
        server = EidServer.start();
        Config.serverIp = "127.0.0.1";
        Config.serverPort = server.port();
        Config.uploadUrl = server.uploadUrl();
        Config.cipherKey = server.key;
        Config.appKey = APP_KEY;
        Config.terminalId = TERMINAL;
        Config.deviceId = "0011223344556677";
        Config.tagEnabled = true;
        Config.tagAddress = null;
        Config.shortFrame = false;
        Config.decodeFlag = false;
        // 0 means connected. Every test relies on this open socket.
        assertEquals(0, tcp.connect2());
    }

    @After
    public void close() {
        tcp.closeSocket();
        server.close();
    }

    /** A frame: command, card serial, zeros up to size bytes. */
    private static byte[] frame(int command, String serial, int size) {
        // Byte 0 is the command and bytes 1 to 8 are the 16-hex-digit serial; the rest stays zero.
        // frame(1, CARD, 9) is just command plus serial. A serial shorter than 16 hex digits makes
        // arraycopy throw.
        byte[] frame = new byte[size];
        frame[0] = (byte) command;
        System.arraycopy(HexUtil.fromHex(serial), 0, frame, 1, 8);
        return frame;
    }

    @Test
    public void closeSocketClosesAllThreeEvenWhenOneFailsAndConnectFailsWithNothingListening() throws IOException {
        // The socket is kept before closing. The replacement stream fails in close, yet the socket
        // must still end up closed.
        Socket socket = tcp.socket;
        tcp.inputStream = new InputStream() {
            @Override
            public int read() {
                return -1;
            }

            @Override
            public void close() throws IOException {
                throw new IOException("input fails to close");
            }
        };
        tcp.closeSocket();
        assertTrue(socket.isClosed());
        int port;
        // Binding port 0 and closing it yields a port on which nothing listens, so connect2
        // returns -20001.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        Config.serverPort = port;
        assertEquals(-20001, tcp.connect2());
    }

    @Test
    public void sendAndReceiveGathersSplitRepliesAndDecodesOnRequest() {
        String card = server.card(CARD);
        String reply = "000000" + server.tag + HexUtil.stringToHex(card);
        // 0x450 is 1104 bytes, and 16 * 37 is 592 in short-frame mode. Both must yield the same
        // gathered reply: "000000", the tag, then the card text in hex.
        assertEquals(reply, tcp.sendAndReceive(frame(1, CARD, 0x450)));
        Config.shortFrame = true;
        assertEquals(reply, tcp.sendAndReceive(frame(1, CARD, 16 * 37)));
        Config.decodeFlag = true;
        // With decodeFlag set the card text comes back as text, not hex. An all-zero serial gives
        // "F00002".
        assertEquals("000000" + server.tag + card, tcp.sendAndReceive(frame(1, CARD, 9)));
        assertEquals("F00002", tcp.sendAndReceive(frame(1, "0000000000000000", 9)));
    }

    @Test
    public void sendAndReceiveReportsTransportFailuresAsHex() {
        // the server answers no unknown frame: the read times out
        assertEquals(HexUtil.stringToHex("22003"), tcp.sendAndReceive(new byte[] {0x7F}));
        tcp.closeSocket();
        // Once the socket is closed, sending reports the hex form of "20002".
        assertEquals(HexUtil.stringToHex("20002"), tcp.sendAndReceive(frame(1, CARD, 9)));
    }

    @Test
    public void sendTcpKeepsTheTagAddressAndSendAndDecryptReadsTheCard() {
        assertEquals("000000" + server.tag + HexUtil.stringToHex(server.card(CARD)), tcp.sendTcp(frame(1, CARD, 9)));
        // sendTcp copies the tag from the reply into Config.tagAddress. With tagEnabled false, the
        // "00" set before is left as it is.
        assertEquals(server.tag, Config.tagAddress);
        Config.tagAddress = "00";
        assertEquals("F00002", tcp.sendTcp(frame(1, "0000000000000000", 9)));
        Config.tagEnabled = false;
        tcp.sendTcp(frame(1, CARD, 9));
        assertEquals("00", Config.tagAddress);

        // sendAndDecrypt splits the reply into code, tag and decrypted card data. With a different
        // key it returns null.
        CardResponse response = tcp.sendAndDecrypt(frame(2, CARD, 9));
        assertEquals("000000", response.code);
        assertEquals(server.tag, response.tagAddress);
        assertEquals(server.card(CARD), response.data);
        Config.cipherKey = HexUtil.fromHex("00112233445566778899AABBCCDDEEFF");
        assertNull(tcp.sendAndDecrypt(frame(2, CARD, 9)));
    }

    @Test
    public void sendBizDataAnswersZeroOrTheServersErrorCode() {
        Config.cardType = "1";
        Config.didTime = "20240102030405";
        Config.tailCode = null;
        assertEquals(0, tcp.sendBizData("B01", "借阅", "SN0001", System.currentTimeMillis(), "0000"));
        // The server's business record contains the hex of the joined fields "B01借阅SN0001".
        assertTrue(server.business.get(0).contains(HexUtil.stringToHex("B01借阅SN0001")));
        Config.terminalId = "T9999"; // not registered: the signature is refused
        assertEquals(-3, tcp.sendBizData("B01", "借阅", "SN0002", System.currentTimeMillis(), "0000"));
    }

    @Test
    public void sendBizDataTurnsTransportFailuresIntoNegativeCodes() throws IOException {
        Config.cardType = "1";
        Config.didTime = "20240102030405";
        tcp.inputStream = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("connection reset");
            }
        };
        // A read that throws gives -22003, an empty stream gives -1 and a closed socket gives
        // -20002. Each case replaces the state of the one before.
        assertEquals(-22003, tcp.sendBizData("B01", "借阅", "SN0003", System.currentTimeMillis(), "0000"));
        tcp.inputStream = new ByteArrayInputStream(new byte[0]); // nothing read: an empty reply
        assertEquals(-1, tcp.sendBizData("B01", "借阅", "SN0004", System.currentTimeMillis(), "0000"));
        tcp.socket.close();
        assertEquals(-20002, tcp.sendBizData("B01", "借阅", "SN0005", System.currentTimeMillis(), "0000"));
    }

    @Test
    public void sendSdReportsOnlyWithAKeyAndPutsTheTagIntoTheRequestId() throws InterruptedException {
        Config.reqId = REQ_ID;
        Config.tagAddress = "0A";
        // lastTime 1500 ms in the past makes the reported readTime at least 1500.
        Config.lastTime = System.currentTimeMillis() - 1500;
        Config.cipherKey = Config.nullKey;
        // Under the null key this sends nothing. The first report polled therefore comes from the
        // keyed call with 999.
        tcp.sendSd(1, "no key");
        Config.cipherKey = server.key;
        tcp.sendSd(999, "timeout");

        JSONObject report = server.reports.poll(5, TimeUnit.SECONDS);
        assertEquals(REQ_ID.substring(0, 18) + "0A" + REQ_ID.substring(20), report.getString("reqId"));
        // Code 999 is reported with errType 0, and the tag 0A replaces the two reqId characters at
        // indexes 18 and 19.
        assertEquals(0, report.getIntValue("errType"));
        assertEquals("timeout", report.getString("errMsg"));
        assertEquals(TimeUtil.formatTime(Config.lastTime), report.getString("time"));
        assertTrue(report.getLongValue("readTime") >= 1500);
        tcp.sendSd(7, "1"); // the marker goes inside the encryption
        report = server.reports.poll(5, TimeUnit.SECONDS);
        assertEquals(7, report.getIntValue("errType"));
        assertEquals("1", report.getString("errMsg"));
        assertEquals(2, server.frames.size()); // nothing went out under the null key
    }

    @Test
    public void uploadMonitorPostsThePacketAndLogsTheReply() throws InterruptedException {
        Config.reqId = REQ_ID;
        Config.tagAddress = "0B";
        Config.lastTime = System.currentTimeMillis();
        // The monitor packet reaches the server's upload endpoint with flag "02" and a
        // 14-character biz_time.
        tcp.uploadMonitor(999, "ok");

        JSONObject upload = server.uploads.poll(5, TimeUnit.SECONDS);
        assertEquals("02", upload.getString("flag"));
        assertEquals(14, upload.getString("biz_time").length());
        assertEquals(REQ_ID.substring(0, 18) + "0B" + REQ_ID.substring(20), upload.getString("reqId"));
        assertEquals(0, upload.getIntValue("errType"));
        String logged = null;
        // Polls for at most 250 passes of 20 ms, about five seconds. Each pass runs pending
        // main-looper tasks and rescans the Logger.TAG logs for the success message.
        for (int i = 0; i < 250 && logged == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Logger.TAG)) {
                logged = item.msg.startsWith("上传读卡监控成功") ? item.msg : logged;
            }
            Thread.sleep(20);
        }
        // The logged reply must contain the same traceId that the server received.
        assertTrue(String.valueOf(logged), logged != null && logged.contains("\"traceId\":\"" + upload.getString("traceId") + "\""));
    }
}
