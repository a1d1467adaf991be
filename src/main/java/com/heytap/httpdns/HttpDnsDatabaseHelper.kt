package com.heytap.httpdns

import android.content.Context
import com.heytap.baselib.database.ITapDatabase.InsertType
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.param.QueryParam
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.heytap.httpdns.serverHost.ServerHostInfo
import com.heytap.httpdns.whilteList.DomainWhiteEntity

/**
 * The HTTP-DNS tables in one SQLite store: the server hosts, the domain white list and the domain
 * units (added in version 2).
 */
class HttpDnsDatabaseHelper(context: Context) {
    private val db = TapDatabase(
        context, "httpdns.db", 2,
        arrayOf(ServerHostInfo::class.java, DomainWhiteEntity::class.java, DomainUnitEntity::class.java)
    )

    fun queryServerHosts(host: String): List<ServerHostInfo>? =
        db.query(QueryParam(selection = "preset_host = ?", selectionArgs = arrayOf(host)), ServerHostInfo::class.java)

    fun queryAllServerHosts(): List<ServerHostInfo>? = db.query(QueryParam(), ServerHostInfo::class.java)

    /** Replaces the host list of the preset [host] on [netType]. */
    fun saveServerHosts(host: String, netType: String?, list: List<ServerHostInfo>) = db.doTransaction {
        db.delete("preset_host = ? AND net_type = ?", arrayOf(host, netType.orEmpty()), ServerHostInfo::class.java)
        it.insert(list, InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
        true
    }

    /** Replaces the unit set kept for the entity's host and aug. */
    fun saveDomainUnit(entity: DomainUnitEntity) = db.doTransaction {
        db.delete("${DomainUnitEntity.COLUMN_HOST} = ? AND ${DomainUnitEntity.COLUMN_AUG} = ?",
            arrayOf(entity.host, entity.aug.orEmpty()), DomainUnitEntity::class.java)
        it.insert(listOf(entity), InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
        true
    }

    fun queryDomainUnit(host: String): List<DomainUnitEntity> =
        db.query(QueryParam(selection = "${DomainUnitEntity.COLUMN_HOST} = ?", selectionArgs = arrayOf(host)), DomainUnitEntity::class.java)

    fun getWhiteList(): List<DomainWhiteEntity> = db.query(QueryParam(), DomainWhiteEntity::class.java)

    /** Replaces the white list. */
    fun updateWhiteList(list: List<DomainWhiteEntity>) = db.doTransaction {
        it.delete(null, DomainWhiteEntity::class.java)
        it.insert(list, InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
        true
    }

    fun addWhiteList(list: List<DomainWhiteEntity>) {
        db.insert(list, InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
    }
}
