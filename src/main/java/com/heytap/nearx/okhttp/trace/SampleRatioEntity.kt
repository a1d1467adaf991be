/*
 * Holds sample ratio, update period and upload URL, bound to config fields 1 to 3.
 */
package com.heytap.nearx.okhttp.trace

import com.heytap.nearx.cloudconfig.annotation.ConfigField

data class SampleRatioEntity(
    @ConfigField(1) val sampleRatio: Int = 0,
    @ConfigField(2) val updatePeriod: Int = 0,
    @ConfigField(3) val uploadUrl: String = ""
)
