/*
 * Manages one TCP connection to a configured server, the request/response exchanges a card-reading
 * flow runs over it, and encrypted monitoring reports. connect2 opens the socket and fills the
 * shared stream fields that every send method writes through writeStream and reads from, so it has
 * to succeed before any sending; closeSocket closes them again. Replies are hex-encoded and handed
 * to ResponseParser or, after SM4 decryption, to CardResponseParser, and failures come back as
 * error codes or null instead of exceptions. Global Config state is read and written here:
 * saveTagAddress stores a tag taken from replies, which sendSd and uploadMonitor splice into reqId
 * before building their packets.
 */
package com.veltefen.idocr.transport;

import android.text.TextUtils;

import com.veltefen.idocr.sdk.bean.BusinessDataBean;
import com.veltefen.jni.EIDReadCardJNI;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;

/**
 * TCP通信
 */
public class TcpManager {

    public static TcpManager instance;

    /**
     * Public and shared: every send method uses whatever socket connect2 opened most recently.
     */
    public Socket socket;
    public OutputStream outputStream = null;
    public InputStream inputStream = null;

    public static TcpManager getInstance() {
        if (instance == null) {
            synchronized (TcpManager.class) {
                if (instance == null) {
                    instance = new TcpManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each close is tried separately so one failure does not stop the others; the fields keep
     * their references after closing.
     */
    public void closeSocket() {
        Logger.log("closeTcpsocket", Logger.DEBUG);
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            Logger.log("closeTcpsocket:" + e.getMessage(), Logger.ERROR);
        }

        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException e) {
            Logger.log("closeTcpsocket:" + e.getMessage(), Logger.ERROR);
        }

        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            Logger.log("closeTcpsocket:" + e.getMessage(), Logger.ERROR);
        }
    }

    /**
     * Returns 0 on success or a negative code: -20002 for a SocketException, and -20001 for a
     * refused connection, an unknown host or anything else. ConnectException is a subclass of
     * SocketException, so it has to be caught before it to give -20001.
     */
    public int connect2() {
        int ret;
        try {
            Logger.log("TcpManager tcpInit  serverIP " + Config.serverIp + "    serverPort  " + Config.serverPort, Logger.DEBUG);
            socket = new Socket();
            SocketAddress socketAddress = new InetSocketAddress(Config.serverIp, Config.serverPort);
            // A connect that takes longer than 3000 ms throws SocketTimeoutException, which is an
            // IOException but not a SocketException, so it ends in the generic branch with -20001.
            socket.connect(socketAddress, 3000);
            if (!socket.isConnected()) {
                Logger.log("TcpManager  tcpInit timoconnect ", Logger.DEBUG);
                socket.connect(socketAddress, 2000);
            }

            // Each read then waits at most 5 s; the send methods set this again before reading.
            socket.setSoTimeout(5000);
            // Nagle's algorithm is off so small request packets leave at once.
            socket.setTcpNoDelay(true);

            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
            ret = 0;
        } catch (ConnectException e) {
            Logger.log("TcpManager  tcp init ConnectException： " + e.toString(), Logger.ERROR);
            ret = -20001;
        } catch (UnknownHostException e) {
            Logger.log("TcpManager  tcp init UnknownHostException： " + e.toString(), Logger.ERROR);
            ret = -20001;
        } catch (SocketException e) {
            Logger.log("TcpManager  tcp init SocketException： " + e.toString(), Logger.ERROR);
            ret = -20002;
        } catch (Exception e) {
            Logger.log("TcpManager  tcp init Exception： " + e.toString(), Logger.ERROR);
            ret = -20001;
        }
        return ret;
    }

    /**
     * @param data 要发往网络的数据
     * @return 服务器返回的数据
     */
    public String sendTcp(byte[] data) {
        String mresp = "";
        byte[] recv_buf = new byte[1423];
        try {
            // If building this log line throws, the method returns "" without sending.
            Logger.log("    tcpSend   in    " + HexUtil.toHex(data), Logger.ERROR);
        } catch (Exception e) {
            saveTagAddress(mresp);
            return mresp;
        }
        try {
            Arrays.fill(recv_buf, (byte) 0);
            writeStream(outputStream, data);
            socket.setSoTimeout(5000);
            // A single read returns whatever bytes have arrived, up to 1423. At end of stream
            // relen is -1, so the array allocation throws and the result is "-1".
            int relen = inputStream.read(recv_buf);
            byte[] recv_bufn = new byte[relen];
            System.arraycopy(recv_buf, 0, recv_bufn, 0, relen);
            String s = HexUtil.toHex(recv_bufn);
            mresp = ResponseParser.getInstance().parse(s);
            Logger.log(" eidSendOUT  st 2  " + mresp, Logger.ERROR);
            Logger.log("  tcpSend  st out  " + mresp + "   relen   " + relen, Logger.ERROR);
        } catch (SocketException e) {
            mresp = "-20002";
        } catch (IOException e) {
            mresp = "-22003";
        } catch (Exception e) {
            try {
                Logger.log(" tcpSend Send OUT Exception:  " + e.toString(), Logger.ERROR);
            } catch (Exception ex) {
            }
            mresp = "-1";
        }
        saveTagAddress(mresp);
        return mresp;
    }


    /**
     * Builds a monitoring packet from Config and the error details, encrypts it natively with
     * cipherKey and writes it on the socket without reading a reply. It always returns "", and any
     * exception is only logged.
     */
    public String sendSd(int err_type, String err_msg) {
        // Returns "" at once when cipherKey is the same object as Config.nullKey.
        if (Config.cipherKey == Config.nullKey) {
            return "";
        }
        try {
            // Time elapsed since Config.lastTime, measured before lastTime is rewritten below.
            long readtime = System.currentTimeMillis() - Config.lastTime;
            Logger.log("  sendSD  mreqid = " + Config.reqId, Logger.ERROR);
            if (!TextUtils.isEmpty(Config.reqId) && Config.tagEnabled && !TextUtils.isEmpty(Config.tagAddress) && Config.reqId.length() == 40) {
                // For a 40-character reqId, characters 18 and 19 are replaced by the tag address.
                // For example, with tagAddress "0A" the result is chars 0–17, then "0A", then
                // chars 20–39, which keeps the length at 40 when the tag has two characters.
                Config.reqId = Config.reqId.substring(0, 18) + Config.tagAddress + Config.reqId.substring(20);
            }
            Logger.log("  sendSD  mreqid = " + Config.reqId, Logger.ERROR);
            Config.lastTime = TimeUtil.parseTime(TimeUtil.formatTime(Config.lastTime));
            if (err_type == 999) {
                err_type = 0;
            }
            String packet = PacketBuilder.build(Config.appKey, Config.terminalId, Config.reqId, Config.lastTime, err_type, readtime, err_msg, Config.deviceId);
            Logger.log("  sendSD  s11 = " + packet, Logger.ERROR);
            String encrypted;
            // For err_msg "0" or "1" the prefix is encrypted together with the packet; for any
            // other message it is prepended in clear to the encrypted output.
            if ("0".equals(err_msg)) {
                packet = "DBDBDDBB" + HexUtil.stringToHex(packet);
                encrypted = EIDReadCardJNI.getInstance().encryptJNI(packet, 1, Config.cipherKey);
            } else if ("1".equals(err_msg)) {
                packet = "DBDBDDBB" + HexUtil.stringToHex(packet);
                encrypted = EIDReadCardJNI.getInstance().encryptJNI(packet, 1, Config.cipherKey);
            } else {
                encrypted = "DBDBDDBB" + EIDReadCardJNI.getInstance().encryptJNI(HexUtil.stringToHex(packet), 1, Config.cipherKey);
            }
            Logger.log("  sendSD  str = " + encrypted, Logger.ERROR);
            writeStream(outputStream, HexUtil.fromHex(encrypted));
        } catch (Exception ee) {
            Logger.log("sendSD:" + ee.getMessage(), Logger.ERROR);

        }

        return "";
    }

    /**
     * Performs the same single-read exchange as sendTcp, but the hex reply is SM4-decrypted
     * natively and parsed into a CardResponse. It returns null when any step throws, including end
     * of stream, where relen is -1.
     */
    public CardResponse sendAndDecrypt(byte[] data) {
        byte[] recv_buf = new byte[1423];
        byte[] recv_bufn;
        Logger.log("    eidSendOUT   in    " + HexUtil.toHex(data), Logger.ERROR);
        CardResponse crd = null;
        try {
            Arrays.fill(recv_buf, (byte) 0);
            writeStream(outputStream, data);
            socket.setSoTimeout(5000);
            int relen = inputStream.read(recv_buf);
            Logger.log(" eidSendOUT  relen   " + relen + "     recv_buf  " + HexUtil.toHex(recv_buf), Logger.ERROR);
            recv_bufn = new byte[relen];
            System.arraycopy(recv_buf, 0, recv_bufn, 0, relen);

            String s = HexUtil.toHex(recv_bufn);
            // SM4 解密
            byte[] decryptByte = EIDReadCardJNI.getInstance().SM4DecryptJNI(s, 0);
            Logger.log(HexUtil.toHex(decryptByte), Logger.ERROR);
            Logger.log("relen   relen    " + HexUtil.toHex(decryptByte), Logger.ERROR);
            Logger.log(HexUtil.toHex(decryptByte), Logger.ERROR);

            crd = new CardResponseParser().parse(decryptByte);

        } catch (SocketException e) {
            Logger.log(e);
        } catch (Exception e) {
            Logger.log("eidSendOUT Exception:  " + e.getMessage(), Logger.ERROR);
        }
        return crd;
    }


    /**
     * For a 1104-byte (0x450) request it keeps reading while the total is below 1296, above 16,
     * and fewer than three reads were made; for a 592-byte request with Config.shortFrame the
     * limit is 272. Other requests get one read. For example, a first read of 1024 bytes continues
     * the 1104 case, while a first read of 10 bytes stops it because 10 is not above 16.
     */
    public String sendAndReceive(byte[] data) {
        String mresp = "";
        byte[] recv_buf = new byte[1024];
        byte[] recv_bufn;
        // Chunks from each read are appended here at offset totalReadLen.
        byte[] recv_bufn2 = new byte[1423];
        Logger.log("    eidSendOUT   in    " + HexUtil.toHex(data), Logger.ERROR);
        int fullLen = data.length;
        int cout = 0;
        try {
            int totalReadLen = 0;
            Arrays.fill(recv_buf, (byte) 0);
            Arrays.fill(recv_bufn2, (byte) 0);
            long stime = System.currentTimeMillis();
            writeStream(outputStream, data);
            int relen = 0;
            socket.setSoTimeout(5000);
            socket.setKeepAlive(true);
            socket.setTcpNoDelay(true);
            if (fullLen == 0x450) {
                do {

                    relen = inputStream.read(recv_buf);
                    if (relen == -1) {
                        break;
                    }

                    cout++;
                    System.arraycopy(recv_buf, 0, recv_bufn2, totalReadLen, relen);
                    totalReadLen = totalReadLen + relen;

                }
                while (16 * 81 > totalReadLen && totalReadLen > 16 && cout < 3);
            } else if (fullLen == (16 * 37) && Config.shortFrame) {

                do {

                    relen = inputStream.read(recv_buf);
                    if (relen == -1) {
                        break;
                    }
                    cout++;
                    System.arraycopy(recv_buf, 0, recv_bufn2, totalReadLen, relen);
                    totalReadLen = totalReadLen + relen;
                }
                while (16 * 17 > totalReadLen && totalReadLen > 16 && cout < 3);
            } else {
                // In this single read, -1 at end of stream makes arraycopy throw, so the result is
                // "".
                relen = inputStream.read(recv_buf);
                System.arraycopy(recv_buf, 0, recv_bufn2, 0, relen);
                totalReadLen = totalReadLen + relen;
            }
            recv_bufn = new byte[totalReadLen];
            System.arraycopy(recv_bufn2, 0, recv_bufn, 0, totalReadLen);
            String s = HexUtil.toHex(recv_bufn);

            // With decodeFlag set, a reply starting with "000000" goes to parseDecoded instead of
            // parse.
            if (Config.decodeFlag && s.startsWith("000000")) {
                mresp = ResponseParser.getInstance().parseDecoded(s);
            } else {
                mresp = ResponseParser.getInstance().parse(s);
            }
            Logger.log("  eidSendOUT  st out  " + mresp + "   relen   " + relen + "   etime  " + (System.currentTimeMillis() - stime), Logger.ERROR);
        } catch (SocketException e) {
            // A socket error returns the hex of "20002", and another I/O error, a read timeout
            // included, returns the hex of "22003".
            mresp = HexUtil.toHex("20002".getBytes());
        } catch (IOException e) {
            mresp = HexUtil.toHex("22003".getBytes());
        } catch (Exception e) {
            Logger.log("eidSendOUT Exception:  " + e.getMessage(), Logger.ERROR);
            mresp = "";
        }
        Logger.log("   st value  " + mresp, Logger.ERROR);
        return mresp;
    }

    /**
     * 加密读卡监控数据并上传
     */
    public void uploadMonitor(int err_type, String err_msg) {
        try {
            long readtime = System.currentTimeMillis() - Config.lastTime;

            if (!TextUtils.isEmpty(Config.reqId) && Config.tagEnabled && !TextUtils.isEmpty(Config.tagAddress) && Config.reqId.length() == 40) {
                Config.reqId = Config.reqId.substring(0, 18) + Config.tagAddress + Config.reqId.substring(20);
            }

            if (err_type == 999) {
                err_type = 0;
            }
            String packet = PacketBuilder.build(Config.appKey, Config.terminalId, Config.reqId, Config.lastTime, err_type, readtime, err_msg, Config.deviceId);
            Logger.log("  sendSD  s11 = " + packet, Logger.ERROR);
            String hexPacket = HexUtil.stringToHex(packet);
            hexPacket = "DBDBDDBB" + hexPacket;
            String out = EIDReadCardJNI.getInstance().encryptJNI(hexPacket, 1, Config.cipherKey);
            Logger.log("  sendSD  str = " + out, Logger.ERROR);

            BusinessDataBean params = new BusinessDataBean();
            params.setBusiness_data(out);
            params.setBiz_time(TimeUtil.formatBizTime(System.currentTimeMillis()));
            params.setFlag("02");

            params.setToken(TokenUtil.generateToken(Config.appKey, TokenUtil.tokenType));

            UploadApi.upload(params, new UploadCallback() {


                @Override
                public void onSuccess(String traceId, String response) {
                    Logger.log("上传读卡监控成功" + response, Logger.ERROR);
                }

                @Override
                public void onFailure(String errorMsg) {
                }
            });

        } catch (Exception ee) {
            Logger.log("sendSD:" + ee.getMessage(), Logger.ERROR);

        }
    }

    /**
     * Runs only when tagging is enabled and msg starts with "000000" and has at least 8
     * characters: characters 6–7 become the tag address, so "0000001Fxx" stores "1F". Error
     * strings such as "-20002" leave it unchanged.
     */
    public final void saveTagAddress(String msg) {
        //保存地址
        if (Config.tagEnabled && !TextUtils.isEmpty(msg)) {
            if ((msg.length() >= 8) && (msg.startsWith("000000"))) {
                Config.tagAddress = msg.substring(6, 8);
                Logger.log("tag_address" + Config.tagAddress, Logger.ERROR);
            }
        }
    }

    /**
     * Null data or a null stream, as before connect2, sends nothing; write errors are logged
     * rather than thrown, so the caller still goes on to its read.
     */
    public final void writeStream(OutputStream stream, byte[] data) {
        if (data == null || stream == null) {
            return;
        }
        try {
            stream.write(data, 0, data.length);
            stream.flush();
        } catch (IOException e) {
            Logger.log("tcpSend sendcardtran:" + e.getMessage(), Logger.ERROR);
        }
    }

    // TCP发送业务数据
    public int sendBizData(String bizCode, String bizName, String bizSerialNo, long date, String exInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append("04");


        String encryptJNI = EIDReadCardJNI.getInstance().encryptJNI("", 2, Config.cipherKey);
        sb.append(encryptJNI);
        sb.append("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF");
        sb.append(HexUtil.stringToHex(bizCode + bizName + bizSerialNo));//名称字节
        sb.append(TimeUtil.formatBizTime(date));//时间

        sb.append("0");
        sb.append("0");
        sb.append(Config.cardType);
        sb.append(exInfo);//XDCF
        sb.append("0000");//CTAP
        Logger.log("timo  didtime" + Config.didTime, Logger.ERROR);
        sb.append(Config.didTime);
        sb.append(Config.deviceId);

        // Without a tail code a fixed default is used; in both cases a "0" follows.
        if (TextUtils.isEmpty(Config.tailCode)) {
            sb.append("46464646464646464646464646464646464646460");
        } else {
            sb.append(Config.tailCode + "0");
        }
        sb.append(Config.sign());//SIGN

        Logger.log("  timo   sendBizData     sb    " + sb.toString(), Logger.ERROR);
        String resultStr = sendAndReceive(HexUtil.fromHex(sb.toString()));
        Logger.log("     sendBizData     sb retu   " + resultStr, Logger.ERROR);
        if (!TextUtils.isEmpty(resultStr) && resultStr.startsWith("000000")) {
            return 0;
        }
        // Transport codes come as the hex of their digits; they get a leading minus to match the
        // negative codes that connect2 returns. An empty reply (no answer read) gives -1.
        if (resultStr.equals(HexUtil.stringToHex("22003")) || resultStr.equals(HexUtil.stringToHex("20002"))) {
            // For example, the hex of "22003" decodes back to "22003" and becomes "-22003", which
            // parses to -22003.
            resultStr = "-" + new String(HexUtil.fromHex(resultStr));
        }
        // parseInt below throws NumberFormatException, which is not caught here, when the reply is
        // not a number after each F becomes a minus, for example "0A".
        Logger.log(" 错误码  resultStr  2 " + resultStr, Logger.ERROR);
        // Each F becomes a minus sign before parsing, so "F1" gives -1.
        int errorCode = TextUtils.isEmpty(resultStr) ? -1 : Integer.parseInt(resultStr.replaceAll("F", "-"));
        return errorCode;
    }
}
