/*
 * Robolectric tests for the hex, HMAC-SHA1 and UTF-8 helpers, for FileUtil reading and saving in
 * the app's storage, and for ClientIdEnvironment logging. ShadowLog captures the log calls, so the
 * tests can assert on their level and tag.
 */
package com.heytap.baselib.utils

import android.content.Context
import android.util.Log
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class BaselibUtilsTest {

    @Test
    fun hexAndHmacHelpers() {
        // Each byte becomes two lowercase hex digits, so -1 gives "ff".
        assertEquals("000aff", binToHex(byteArrayOf(0, 10, -1)))
        // Uppercase digits are accepted, and an empty string gives null rather than an empty
        // array.
        assertArrayEquals(byteArrayOf(0, 10, -1), hexToBin("000aFF"))
        assertNull(hexToBin(""))
        assertEquals("de7c9b85b8b78aa6bc8a7a36f70a90701c9db4d9",
            getHmacSHA1("The quick brown fox jumps over the lazy dog".toByteArray(), "key"))
        // Each character that is not a hex digit becomes '0': "ab.-z!" gives "ab0000".
        assertEquals("ab0000", replaceNonHexChar("ab.-z!"))
        assertEquals("é", byte2utf8(byteArrayOf(0xC3.toByte(), 0xA9.toByte())))
    }

    @Test
    fun filesAreSavedAndReadInFilesDirAndFailuresAreLogged() {
        val context: Context = RuntimeEnvironment.getApplication()
        assertNull(FileUtil.readFile(context, "f.bin"))
        FileUtil.saveFile(context, "f.bin", byteArrayOf(1, 2))
        // The second save replaces the file rather than appending to it, so only byte 3 is read
        // back.
        FileUtil.saveFile(context, "f.bin", byteArrayOf(3))
        assertArrayEquals(byteArrayOf(3), FileUtil.readFile(context, "f.bin"))
        // Saving under a path whose folders are missing returns false and logs its IOException
        // once, at warning level.
        assertFalse(FileUtil.saveFile(context, "no/such/dir", byteArrayOf(1)))
        assertEquals(listOf(Log.WARN), ShadowLog.getLogs().filter { it.throwable is IOException }.map { it.type })
    }

    @Test
    fun clientIdLogsAtDebug() {
        ClientIdEnvironment.log("hello")
        // ClientIdEnvironment.log writes at debug level under the tag "ClientIdUtils".
        assertEquals(listOf("hello"), ShadowLog.getLogsForTag("ClientIdUtils").filter { it.type == Log.DEBUG }.map { it.msg })
    }
}
