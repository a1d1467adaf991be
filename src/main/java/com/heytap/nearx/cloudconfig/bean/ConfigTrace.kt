package com.heytap.nearx.cloudconfig.bean

import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled

/** What this device holds of one config: its type (0 while unknown) and version (-1 before any sync). */
@DbEntity(tableName = "config_trace")
class ConfigTrace(@DbFiled(dbColumnName = "config_code", isUnique = true) var configCode: String = "") {
    @DbFiled(dbColumnName = "config_type")
    var configType: Int = 0

    @DbFiled
    var version: Int = -1
}
