/*
 * Declares database operations: raw SQL, batch inserts, updates, deletes and queries returning
 * entity objects or ContentValues rows. Tables are chosen by entity class; transactional and
 * queued work arrive as callbacks receiving this interface.
 */
package com.heytap.baselib.database;

import android.content.ContentValues;

import com.heytap.baselib.database.param.QueryParam;

import java.util.List;

public interface ITapDatabase {


    void execSql(String sql);

    /**
     * InsertType picks whether a conflicting row is ignored or replaced.
     */
    Long[] insert(List<? extends Object> values, InsertType type);

    void doTransaction(IDbTransactionCallback tapDbTransactionCallback);

    int update(ContentValues value, String whereClause, Class<?> tableClass);

    int delete(String whereClause, Class<?> tableClass);

    <T> List<T> query(QueryParam query, Class<T> tableClass);

    <T> List<T> rawQuery(String rawSql, Class<T> tableClass);

    List<ContentValues> queryContent(QueryParam query, Class<?> tableClass);

    List<ContentValues> rawQueryContent(String rawSql);

    /**
     * 同步执行，在对应的数据库执行队列执行
     *
     * @param executor 执行器
     */
    void doInQueue(DbQueueExecutor executor);

    void close();

    enum InsertType {
        TYPE_INSERT_IGNORE_ON_CONFLICT,
        TYPE_INSERT_REPLACE_ON_CONFLICT
    }
}
