package com.heytap.nearx.cloudconfig.bean

import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled

/** One row of a config as the server sent it: [data] is a JSON object of its fields by `@ConfigField` index. */
@DbEntity(tableName = "config_data")
class CoreEntity(
    @DbFiled(dbColumnName = "config_code") var configCode: String = "",
    @DbFiled var version: Int = 0,
    @DbFiled var data: String = ""
)
