/*
 * Turns entity classes' annotations into table names, column descriptions and the SQLite schema
 * statements TapDatabase runs. initDbConfig fills two maps keyed by class and skips classes
 * without @DbEntity. Every other method only reads those maps, so initDbConfig must run first; a
 * class it did not see has a null table name and an empty column map. Create and upgrade
 * statements follow the order the classes were given, since tables is a LinkedHashMap.
 */
package com.heytap.baselib.database.annotation.parse

import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled
import com.heytap.baselib.database.annotation.parse.result.DbColumnParseResult
import com.heytap.baselib.database.annotation.parse.result.DbTableParseResult

/**
 * Reads the @DbEntity classes and their @DbFiled fields; each column map is keyed by field name.
 * Every table gets an `_id INTEGER PRIMARY KEY AUTOINCREMENT` column besides its own.
 */
class DbAnnotationParser : IDbAnnotationParser {
    private val tables = LinkedHashMap<Class<*>, DbTableParseResult>()
    private val columns = HashMap<Class<*>, Map<String, DbColumnParseResult>>()

    override fun initDbConfig(entityClass: Array<Class<*>>) {
        for (cls in entityClass) {
            val entity = cls.getAnnotation(DbEntity::class.java) ?: continue
            tables[cls] = DbTableParseResult().apply {
                // An empty tableName falls back to the class's simple name, as an empty
                // dbColumnName below falls back to the field name.
                tableName = entity.tableName.ifEmpty { cls.simpleName }
                addedVersion = entity.addedVersion
            }
            // Fields without @DbFiled are left out, so they are neither written nor read back.
            columns[cls] = cls.declaredFields.mapNotNull { field ->
                field.getAnnotation(DbFiled::class.java)?.let { annotation ->
                    field.name to DbColumnParseResult().apply {
                        columnName = annotation.dbColumnName.ifEmpty { field.name }
                        columnType = field.type
                        isUnique = annotation.isUnique
                        addedVersion = annotation.addedVersion
                    }
                }
            }.toMap(LinkedHashMap())
        }
    }

    override fun getCreateSql(): Array<String> = tables.keys.map { createSql(it) }.toTypedArray()

    override fun getUpdateSql(oldVersion: Int): Array<String> = tables.flatMap { (cls, table) ->
        if (table.addedVersion > oldVersion) listOf(createSql(cls))
        else getDbColumnMap(cls).values.filter { it.addedVersion > oldVersion }.flatMap {
            val name = table.tableName
            // SQLite cannot add a UNIQUE column, so a unique index keeps the column unique.
            listOfNotNull("ALTER TABLE $name ADD COLUMN ${it.columnName} ${sqlType(it.columnType)}",
                if (it.isUnique) "CREATE UNIQUE INDEX IF NOT EXISTS ${name}_${it.columnName} ON $name(${it.columnName})" else null)
        }
    }.toTypedArray()

    override fun getDbTableName(tableClass: Class<*>): String? = tables[tableClass]?.tableName

    override fun getDbColumnMap(tableClass: Class<*>): Map<String, DbColumnParseResult> = columns[tableClass] ?: emptyMap()

    /**
     * E.g. table t with an Int field a and a unique String field b gives "CREATE TABLE IF NOT
     * EXISTS t (_id INTEGER PRIMARY KEY AUTOINCREMENT, a INTEGER, b TEXT UNIQUE)".
     */
    private fun createSql(cls: Class<*>): String = getDbColumnMap(cls).values.joinToString("",
        "CREATE TABLE IF NOT EXISTS ${getDbTableName(cls)} (_id INTEGER PRIMARY KEY AUTOINCREMENT", ")") {
        ", ${it.columnName} ${sqlType(it.columnType)}" + if (it.isUnique) " UNIQUE" else ""
    }

    /**
     * Boxed types are compared so primitive and wrapper fields map alike; Booleans become INTEGER,
     * and any unlisted type, String included, is TEXT.
     */
    private fun sqlType(type: Class<*>): String = when (type.kotlin.javaObjectType) {
        Int::class.javaObjectType, Long::class.javaObjectType, Boolean::class.javaObjectType -> "INTEGER"
        Float::class.javaObjectType, Double::class.javaObjectType -> "REAL"
        ByteArray::class.java -> "BLOB"
        else -> "TEXT"
    }
}
