/*
 * Reads and writes whole files directly under the app's private files directory. Failures are
 * logged through TLog.w and returned as null or false rather than thrown.
 */
package com.heytap.baselib.utils

import android.content.Context
import java.io.File

object FileUtil {

    fun readFile(context: Context, fileName: String): ByteArray? {
        try {
            val path = context.filesDir.absolutePath + File.separator + fileName
            val file = File(path)
            // A missing file yields null without logging.
            if (!file.exists()) {
                return null
            }
            return file.readBytes()
        } catch (e: Exception) {
            TLog.w(throwable = e)
        }
        return null
    }

    fun saveFile(context: Context, fileName: String, fileData: ByteArray): Boolean {
        try {
            val path = context.filesDir.absolutePath + File.separator + fileName
            val file = File(path)
            // An existing file is deleted and an absent one is created. If either step fails,
            // nothing is written and false is returned.
            if (file.exists()) {
                if (!file.delete()) {
                    return false
                }
            } else {
                if (!file.createNewFile()) {
                    return false
                }
            }
            file.writeBytes(fileData)
            return true
        } catch (e: Exception) {
            TLog.w(throwable = e)
        }
        return false
    }

}
