package com.heytap.nearx.cloudconfig

/** The server environment a cloud-config client works against. */
enum class ConfigEnv {
    RELEASE, TEST, DEV
}

/**
 * @Description: 判断当前环境是否为调试环境（DEV 或 TEST）
 */
fun ConfigEnv.isDebug(): Boolean {
    // Only DEV and TEST count as debug; every other environment returns false.
    return when (this) {
        ConfigEnv.DEV -> true
        ConfigEnv.TEST -> true
        else -> false
    }
}
