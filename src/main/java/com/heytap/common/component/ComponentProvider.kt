package com.heytap.common.component

/** Device facts a host registers with `HeyCenter.regComponent`. */
interface ComponentProvider {
    fun deviceCode(): String?
}
