/*
 * Holds detector settings bound to config fields 1 to 3, defaulting to 1000 records, period 10000
 * and ratio 0.
 */
package com.heytap.nearx.http.detector.config

import androidx.annotation.Keep
import com.heytap.nearx.cloudconfig.annotation.ConfigField

@Keep
data class DetectorEntity(
        @ConfigField(1)val maxRecordsNum:Int = 1000,
        @ConfigField(2)val updatePeriod:Int = 1000*10,
        @ConfigField(3)val sampleRatio:Int = 0
)
