/*
 * Shared debug flag plus a debug-level logger using one fixed tag.
 */
package com.heytap.baselib.utils

import android.util.Log

object ClientIdEnvironment {
    var debug : Boolean = false
    fun log(msg:String){
        Log.d("ClientIdUtils",msg)
    }
}
