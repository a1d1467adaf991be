/*
 * Stores annotated entity objects in an Android SQLite file, with table names, columns and schema
 * SQL taken from a DbAnnotationParser given the entity classes at construction. Entities become
 * ContentValues by reading their mapped fields through reflection. Query cursors become new
 * entities, made with their no-argument constructor, by writing those fields back. Every operation
 * reaches the database through the db getter, so the file is opened, created or upgraded on first
 * use. Only doInQueue runs its work on a private daemon thread, and it waits for the result; close
 * shuts that thread down and closes the helper.
 */
package com.heytap.baselib.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.heytap.baselib.database.ITapDatabase.InsertType
import com.heytap.baselib.database.annotation.parse.DbAnnotationParser
import com.heytap.baselib.database.annotation.parse.IDbAnnotationParser
import com.heytap.baselib.database.param.QueryParam
import java.lang.reflect.Field
import java.util.concurrent.Executors

/**
 * ITapDatabase on Android's SQLite: the file [dbName] holds one table per @DbEntity class of
 * [entityClasses], created at [dbVersion] or upgraded to it from an older version.
 */
class TapDatabase(context: Context, dbName: String, dbVersion: Int, entityClasses: Array<Class<*>>) : ITapDatabase {
    /**
     * The parser is filled before the helper below can ask it for create or upgrade SQL, since
     * property initialisers run in order.
     */
    private val parser: IDbAnnotationParser = DbAnnotationParser().apply { initDbConfig(entityClasses) }
    /**
     * One daemon thread runs doInQueue's jobs one at a time in submission order, and does not keep
     * the process alive.
     */
    private val queue = Executors.newSingleThreadExecutor { Thread(it, "TapDatabase-$dbName").apply { isDaemon = true } }
    private val helper = object : SQLiteOpenHelper(context, dbName, null, dbVersion) {
        override fun onCreate(db: SQLiteDatabase) = parser.createSql.forEach { db.execSQL(it) }

        // Only tables or columns whose addedVersion is above oldVersion are added; e.g. from
        // version 1, a table added at 2 is created whole and a column added at 3 is altered in.
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) =
            parser.getUpdateSql(oldVersion).forEach { db.execSQL(it) }
    }
    /**
     * Read on every access; SQLiteOpenHelper keeps the opened database and returns it again while
     * open, so only the first access opens the file.
     */
    private val db: SQLiteDatabase get() = helper.writableDatabase

    override fun execSql(sql: String) = db.execSQL(sql)

    /** Gives each written row's id, and null for a null entity or a row not written. */
    override fun insert(values: List<*>, type: InsertType): Array<Long?> {
        // REPLACE overwrites a row that breaks a unique constraint; any other type ignores it.
        // SQLite then returns -1, which takeIf turns into null.
        val conflict = if (type == InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT) SQLiteDatabase.CONFLICT_REPLACE
        else SQLiteDatabase.CONFLICT_IGNORE
        val ids = arrayOfNulls<Long>(values.size)
        // All inserts share one transaction, committed because the block returns true; an
        // exception in any insert ends it uncommitted, so none of this call's rows are kept.
        doTransaction {
            values.forEachIndexed { i, entity ->
                ids[i] = entity?.let {
                    db.insertWithOnConflict(parser.getDbTableName(it.javaClass), null, toContentValues(it), conflict)
                }?.takeIf { it >= 0 }
            }
            true
        }
        return ids
    }

    override fun doTransaction(tapDbTransactionCallback: IDbTransactionCallback) {
        // The database is read once, so begin, success and end all act on the same object.
        val db = db
        db.beginTransaction()
        try {
            // Only a true return commits; a false return or an exception rolls back everything the
            // callback did in this transaction.
            if (tapDbTransactionCallback.onTransaction(this)) db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun update(value: ContentValues, whereClause: String?, tableClass: Class<*>): Int =
        db.update(parser.getDbTableName(tableClass), value, whereClause, null)

    override fun delete(whereClause: String?, tableClass: Class<*>): Int = delete(whereClause, null, tableClass)

    /** [delete] with the where clause's values as parameters. */
    fun delete(whereClause: String?, whereArgs: Array<String>?, tableClass: Class<*>): Int =
        db.delete(parser.getDbTableName(tableClass), whereClause, whereArgs)

    override fun <T> query(query: QueryParam, tableClass: Class<T>): List<T> = select(query, tableClass).use { toEntities(it, tableClass) }

    override fun <T> rawQuery(rawSql: String, tableClass: Class<T>): List<T> = db.rawQuery(rawSql, null).use { toEntities(it, tableClass) }

    override fun queryContent(query: QueryParam, tableClass: Class<*>): List<ContentValues> = select(query, tableClass).use(::toContents)

    override fun rawQueryContent(rawSql: String): List<ContentValues> = db.rawQuery(rawSql, null).use(::toContents)

    override fun doInQueue(executor: DbQueueExecutor) {
        // get() blocks the caller until the job ends, and rethrows a failure wrapped in an
        // ExecutionException.
        queue.submit { executor.onExecute(this) }.get()
    }

    override fun close() {
        queue.shutdown()
        helper.close()
    }

    private fun select(q: QueryParam, tableClass: Class<*>): Cursor = db.query(q.isDistinct, parser.getDbTableName(tableClass),
        q.columns, q.selection, q.selectionArgs, q.groupBy, q.having, q.orderBy, q.limit)

    private fun toContentValues(entity: Any) = ContentValues().apply {
        parser.getDbColumnMap(entity.javaClass).forEach { (name, column) ->
            val key = column.columnName
            // Floats and doubles go in as doubles, other numbers as longs, and Booleans as SQLite
            // 0 or 1. Byte arrays go in as blobs and anything else as its toString; e.g. an Int
            // field holding 7 is put as 7L.
            when (val v = field(entity.javaClass, name).get(entity)) {
                null -> putNull(key)
                is Float, is Double -> put(key, (v as Number).toDouble())
                is Number -> put(key, v.toLong())
                is Boolean -> put(key, v)
                is ByteArray -> put(key, v)
                else -> put(key, v.toString())
            }
        }
    }

    /** Fills each entity's columns, and its `_id` field if it has one; NULL leaves a field's default. */
    private fun <T> toEntities(cursor: Cursor, cls: Class<T>): List<T> {
        // Column indexes are found once per query; a column missing from the result gives -1 and
        // leaves its field untouched, as a NULL cell does.
        val fields = parser.getDbColumnMap(cls).map { (name, column) -> field(cls, name) to cursor.getColumnIndex(column.columnName) } +
            listOfNotNull(cls.declaredFields.firstOrNull { it.name == "_id" }?.let { field(cls, it.name) to cursor.getColumnIndex("_id") })
        val list = ArrayList<T>()
        while (cursor.moveToNext()) {
            // Each row needs a no-argument constructor; making it accessible lets a private one
            // work.
            val entity = cls.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
            for ((field, i) in fields) {
                if (i < 0 || cursor.isNull(i)) continue
                // Matching on the boxed type lets int and Integer fields share a branch; Booleans
                // read back as nonzero integers, so 0 gives false and 2 gives true.
                field.set(entity, when (field.type.kotlin.javaObjectType) {
                    Long::class.javaObjectType -> cursor.getLong(i)
                    Int::class.javaObjectType -> cursor.getInt(i)
                    Boolean::class.javaObjectType -> cursor.getInt(i) != 0
                    Double::class.javaObjectType -> cursor.getDouble(i)
                    Float::class.javaObjectType -> cursor.getFloat(i)
                    ByteArray::class.java -> cursor.getBlob(i)
                    else -> cursor.getString(i)
                })
            }
            list.add(entity)
        }
        return list
    }

    private fun toContents(cursor: Cursor): List<ContentValues> {
        val list = ArrayList<ContentValues>()
        // Each row's columns are copied under their result column names, without mapping to an
        // entity.
        while (cursor.moveToNext()) list.add(ContentValues().also { DatabaseUtils.cursorRowToContentValues(cursor, it) })
        return list
    }

    /**
     * getDeclaredField looks only at the class itself, so a field declared in a superclass throws
     * NoSuchFieldException.
     */
    private fun field(cls: Class<*>, name: String): Field = cls.getDeclaredField(name).apply { isAccessible = true }
}
