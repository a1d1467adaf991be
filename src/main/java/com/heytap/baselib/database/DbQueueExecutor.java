/*
 * Work passed to ITapDatabase.doInQueue, called back with the database it runs against.
 */
package com.heytap.baselib.database;

/**
 * 数据库任务队列执行器
 */
public interface DbQueueExecutor {
    void onExecute(ITapDatabase database);
}
