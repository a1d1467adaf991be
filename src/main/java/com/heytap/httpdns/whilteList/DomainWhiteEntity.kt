package com.heytap.httpdns.whilteList

import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled

/** A host of the domain white list: one that may be resolved through HTTP DNS. */
@DbEntity(tableName = "white_domain")
data class DomainWhiteEntity(
    @DbFiled(dbColumnName = "host")
    var host: String = ""
)
