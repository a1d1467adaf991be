/*
 * Describes one stored domain-unit row, mapped to its table by the annotations, with each
 * annotated property bound to the column name constant of the same topic; `_id` carries no column
 * annotation, and every field has a default so empty rows can be built.
 */
package com.heytap.httpdns.domainUnit

import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled

@DbEntity(addedVersion = 2, tableName = DomainUnitEntity.TABLE_NAME)
data class DomainUnitEntity(
    @DbFiled(dbColumnName = COLUMN_DN_UNIT)
    var dnUnitSet: String = "",
    @DbFiled(dbColumnName = COLUMN_EXPIRE)
    var expiredAt: Long = 0,
    @DbFiled(dbColumnName = COLUMN_HOST)
    var host: String = "",
    @DbFiled(dbColumnName = COLUMN_AUG)
    var aug: String? = null,
    @DbFiled(dbColumnName = COLUMN_ADG)
    var adg: String? = null,

    var _id: Long = 0
) {
    /**
     * Column and table names live here so the annotations above and any query code share one
     * spelling.
     */
    companion object {
        const val TABLE_NAME = "dn_unit_set"
        const val COLUMN_DN_UNIT = "dn_unit_set"
        const val COLUMN_EXPIRE = "expiredAt"
        const val COLUMN_HOST = "host"
        const val COLUMN_AUG = "aug"
        const val COLUMN_ADG = "adg"
    }
}
