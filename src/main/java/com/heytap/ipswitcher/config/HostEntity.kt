/*
 * One host row from cloud config, holding the host name, its strategy string and an isDefault
 * flag, mapped by field index.
 */
package com.heytap.ipswitcher.config

import androidx.annotation.Keep
import com.heytap.nearx.cloudconfig.annotation.ConfigField

@Keep
internal data class HostEntity(
    @ConfigField(index = 1) val host: String = "",
    @ConfigField(index = 2) val strategy: String = "",
    @ConfigField(index = 3) val isDefault: Int = 0
)
