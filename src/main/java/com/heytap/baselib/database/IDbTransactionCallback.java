/*
 * Callback passed to ITapDatabase.doTransaction, receiving the database to run transactional work
 * against.
 */
package com.heytap.baselib.database;

public interface IDbTransactionCallback {

    /**
     * 事务回调
     *
     * @return 是否执行事务
     */
    boolean onTransaction(ITapDatabase database);
}
