/*
 * Converts byte arrays to and from hex text, decodes UTF-8, and computes an HMAC-SHA1 digest that
 * binToHex renders as lowercase hex. replaceNonHexChar uses isHexDigit to turn stray bytes into
 * '0' characters.
 */
package com.heytap.baselib.utils

import java.nio.charset.Charset
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

 fun binToHex(buf: ByteArray): String {
    val str = StringBuffer(buf.size * 2)
    for (i in buf.indices) {
        // Bytes below 16 get a leading zero so each byte yields exactly two digits, e.g. 0x0A
        // becomes "0a".
        if (buf[i].toInt() and 0xFF < 16) {
            str.append("0")
        }
        str.append(Integer.toString(buf[i].toInt() and 0xFF, 16))
    }
    return str.toString()
}

 fun byte2utf8(by: ByteArray): String {
    return String(by, Charset.forName("utf-8"))
}

  fun getHmacSHA1(data: ByteArray, key: String): String {
    try {
        val mac: Mac = Mac.getInstance("HmacSHA1")
        // The key is taken as its UTF-8 bytes, and any failure is rethrown as a RuntimeException.
        val secret = SecretKeySpec(key.toByteArray(charset = Charset.forName("UTF-8")), mac.algorithm)
        mac.init(secret)
        return binToHex(mac.doFinal(data))
    } catch (e: Exception) {
        throw java.lang.RuntimeException("HMAC-SHA1 encode error", e)
    }
}

 fun hexToBin(src: String): ByteArray? {
    var i: Int
    if (src.length <= 0) {
        return null
    }
    // Two characters make one byte, so an odd length drops the last character: "abc" gives the
    // single byte 0xab. A non-hex character makes parseInt throw.
    val buf = ByteArray(src.length / 2)
    i = 0
    while (i < src.length / 2) {
        buf[i] = ((Integer.parseInt(src.substring(i * 2, i * 2 + 1), 16)
                shl 4) + Integer.parseInt(src.substring(i * 2 + 1, i * 2 + 2), 16)).toByte()
        i++
    }
    return buf
}

 // Accepts ASCII digits and the hex letters (a-f, A-F).
 fun isHexDigit(b: Byte): Boolean {
    return (b in 0x30..57) || (b in 0x61..102) || (b in 0x41..70)
}

 fun replaceNonHexChar(string: String): String? {
    val byteArr = string.toByteArray()
    for (i in byteArr.indices) {
        // Works on UTF-8 bytes, so a multi-byte character becomes several '0's.
        if (!isHexDigit(byteArr[i])) byteArr[i] = 0x30
    }
    return String(byteArr)
}
