/*
 * Turns a string's MD5 digest into lowercase hex, which getSIGNATURE in HooExpandModuleImpl then
 * Base64-encodes.
 */
package com.tormenix.haiNingSdk

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class MD5Util {

    companion object {

        /**
         * md5加密，返回小写十六进制字符串
         */
        fun crypt(str: String?): String {
            // Null or empty input gives "" without hashing.
            if (str == null || str.isEmpty()) {
                return ""
            }
            val sb = StringBuffer()
            try {
                val md = MessageDigest.getInstance("MD5")
                md.update(str.toByteArray())
                val dataBytes = md.digest()
                var i = 0
                val len = dataBytes.size
                while (i < len) {
                    // Masking with 0xff turns a negative byte such as -1 into 255, which becomes
                    // "ff".
                    val byteValue = dataBytes[i].toInt() and 0xff
                    // Single-digit values get a leading zero, so 0x0a gives "0a" and every 16-byte
                    // digest gives 32 characters.
                    if (byteValue < 0x10) {
                        sb.append("0" + Integer.toHexString(byteValue))
                    } else {
                        sb.append(Integer.toHexString(byteValue))
                    }
                    i++
                }
            } catch (e: NoSuchAlgorithmException) {
                // If MD5 is unavailable the buffer stays empty and "" is returned.
                e.printStackTrace()
            }

            return sb.toString()
        }
    }
}
