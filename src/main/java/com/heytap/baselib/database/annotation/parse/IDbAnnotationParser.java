package com.heytap.baselib.database.annotation.parse;

import com.heytap.baselib.database.annotation.parse.result.DbColumnParseResult;

import java.util.Map;

/**
 * Maps entity classes to table names, column maps and SQL; every lookup is keyed by the entity
 * Class.
 */
public interface IDbAnnotationParser {
    /**
     * 初始化配置
     *
     * @param entityClass 表实体类型
     */
    void initDbConfig(Class<?>[] entityClass);

    /**
     * dbUpdateSql
     *
     * @return 获取SQL
     */
    String[] getUpdateSql(int oldVersion);

    /**
     * createTable sql
     */

    String[] getCreateSql();

    /**
     * 获取表名称
     *
     * @param tableClass 表实体类型
     * @return 表名称
     */
    String getDbTableName(Class<?> tableClass);

    /**
     * Get Column Map by entity class.
     */
    Map<String, DbColumnParseResult> getDbColumnMap(Class<?> tableClass);
}
