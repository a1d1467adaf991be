/*
 * Robolectric tests for TapDatabase, opened as "tap.db" at schema version 2 with two entity
 * classes and closed after each test. They check insert, query, update and delete on
 * DomainUnitEntity rows, the ignore and replace conflict modes, an upgrade from a hand-built
 * version 1 file, a transaction that returns false, the queue thread, query options, and SQL built
 * by DbTrigger.
 */
package com.heytap.baselib.database

import org.robolectric.RuntimeEnvironment
import android.content.ContentValues
import android.content.Context
import com.heytap.baselib.database.ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT
import com.heytap.baselib.database.ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT
import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled
import com.heytap.baselib.database.entity.DbTrigger
import com.heytap.baselib.database.param.QueryParam
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The unique host column makes a second row with the same host a conflict, weight is stored in
 * column "w", and note first appears at version 2, so an upgrade must add it.
 */
@DbEntity(tableName = "host_entry")
class HostRow(
    @DbFiled(isUnique = true) var host: String = "",
    @DbFiled(dbColumnName = "w") var weight: Int = 0,
    @DbFiled(addedVersion = 2) var note: String? = null
) {
    var _id: Long = 0
}

@RunWith(RobolectricTestRunner::class)
class TapDatabaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val entities = arrayOf<Class<*>>(HostRow::class.java, DomainUnitEntity::class.java)
    private val db = TapDatabase(context, "tap.db", 2, entities)

    @After
    fun close() = db.close()

    /**
     * Renders each HostRow as "host:weight" in _id order, so HostRow("a", 1) shows as "a:1".
     */
    private fun hosts() = db.query(QueryParam(orderBy = "_id"), HostRow::class.java).map { "${it.host}:${it.weight}" }

    @Test
    fun storesAndQueriesDomainUnits() {
        // The null in the middle of the list still takes a slot in the result, which holds a null
        // id at index 1.
        val ids = db.insert(listOf(DomainUnitEntity("u1", 5, "a.com", "g1"), null, DomainUnitEntity("u2", host = "b.com")),
            TYPE_INSERT_REPLACE_ON_CONFLICT)
        assertNull(ids[1])
        val a = db.query(QueryParam(selection = "host = ?", selectionArgs = arrayOf("a.com")), DomainUnitEntity::class.java)
        // The row read back equals an entity built with the same values, a null fifth argument and
        // the id that insert returned.
        assertEquals(listOf(DomainUnitEntity("u1", 5, "a.com", "g1", null, ids[0]!!)), a)
        // update returns the number of changed rows, here the single row for b.com.
        assertEquals(1, db.update(ContentValues().apply { put("aug", "g2") }, "host = 'b.com'", DomainUnitEntity::class.java))
        // dn_unit_set is the table that rawQuery reads for DomainUnitEntity.
        assertEquals("g2", db.rawQuery("select * from dn_unit_set where _id = ${ids[2]}", DomainUnitEntity::class.java)[0].aug)
        assertEquals(1, db.delete("host = 'a.com'", DomainUnitEntity::class.java))
        assertEquals(listOf("b.com"), db.queryContent(QueryParam(columns = arrayOf("host")), DomainUnitEntity::class.java).map { it.getAsString("host") })
        // The count is aliased n so that the ContentValues result has a key to read; one row is
        // left after the delete.
        assertEquals(1L, db.rawQueryContent("select count(*) n from dn_unit_set")[0].getAsLong("n"))
    }

    @Test
    fun ignoreKeepsTheOldRowAndReplaceOverwritesIt() {
        val first = db.insert(listOf(HostRow("a", 1)), TYPE_INSERT_IGNORE_ON_CONFLICT)[0]!!
        // In ignore mode a conflicting host gives a null id and keeps the old weight 1.
        assertNull(db.insert(listOf(HostRow("a", 2)), TYPE_INSERT_IGNORE_ON_CONFLICT)[0])
        assertEquals(listOf("a:1"), hosts())
        // Replace mode writes the new weight and returns an id different from the first row's.
        assertNotEquals(first, db.insert(listOf(HostRow("a", 3)), TYPE_INSERT_REPLACE_ON_CONFLICT)[0])
        assertEquals(listOf("a:3"), hosts())
    }

    @Test
    fun upgradeAddsLaterTablesAndColumns() {
        db.close()
        // Deleting old.db first means the version 1 schema below is the whole starting state.
        context.deleteDatabase("old.db")
        context.openOrCreateDatabase("old.db", 0, null).apply {
            // This version 1 table has no note column, and the file has no dn_unit_set table.
            execSQL("CREATE TABLE host_entry (_id INTEGER PRIMARY KEY AUTOINCREMENT, host TEXT UNIQUE, w INTEGER)")
            version = 1
            close()
        }
        // Opening the file at version 2 must add both the note column and the domain unit table,
        // which the reads below depend on.
        val upgraded = TapDatabase(context, "old.db", 2, entities)
        upgraded.insert(listOf(HostRow("a", 1, "new"), DomainUnitEntity("u", host = "a")), TYPE_INSERT_IGNORE_ON_CONFLICT)
        assertEquals("new", upgraded.query(QueryParam(), HostRow::class.java)[0].note)
        assertEquals("u", upgraded.query(QueryParam(), DomainUnitEntity::class.java)[0].dnUnitSet)
        upgraded.close()
    }

    @Test
    fun aRefusedTransactionLeavesNoRowsAndTheQueueRunsSynchronously() {
        // The block returns false, and afterwards the insert it made is not in the table.
        db.doTransaction { it.insert(listOf(HostRow("a")), TYPE_INSERT_IGNORE_ON_CONFLICT); false }
        assertEquals(listOf<String>(), hosts())
        var thread = ""
        // doInQueue runs the block on a thread named "TapDatabase-" plus the database name, and
        // the row is present as soon as doInQueue returns.
        db.doInQueue { thread = Thread.currentThread().name; it.insert(listOf(HostRow("b")), TYPE_INSERT_IGNORE_ON_CONFLICT) }
        assertEquals("TapDatabase-tap.db" to listOf("b:0"), thread to hosts())
    }

    @Test
    fun queryHonoursSelectionOrderAndLimit() {
        db.insert(listOf(HostRow("a", 1), HostRow("b", 4), HostRow("c", 3), HostRow("d", 2)), TYPE_INSERT_IGNORE_ON_CONFLICT)
        // "w > 1" drops a; descending weight orders b(4), c(3), d(2); limit 2 keeps b and c.
        val rows = db.query(QueryParam(selection = "w > ?", selectionArgs = arrayOf("1"), orderBy = "w DESC", limit = "2"), HostRow::class.java)
        assertEquals(listOf("b", "c"), rows.map { it.host })
    }

    @Test
    fun aGeneratedTriggerRunsOnInsert() {
        // The trigger rewrites w to 9 for each inserted row whose w is 0.
        val sql = DbTrigger("bump", "host_entry", "when new.w = 0", "update host_entry set w = 9 where _id = new._id", true, DbTrigger.TYPE_INSERT).generateSql()
        db.execSql(sql!!)
        db.insert(listOf(HostRow("a"), HostRow("b", 1)), TYPE_INSERT_IGNORE_ON_CONFLICT)
        // a was inserted with the default weight 0, so the trigger changed it to 9, while b keeps
        // 1.
        assertEquals(listOf("a:9", "b:1"), hosts())
        // A type of 7 makes generateSql return null.
        assertNull(DbTrigger("t", "host_entry", "", "select 1", true, 7).generateSql())
    }
}
