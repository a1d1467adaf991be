package com.heytap.nearx.cloudconfig

/** The server environment a cloud-config client works against. */
enum class ConfigEnv {
    RELEASE, TEST, DEV
}
