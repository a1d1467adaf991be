/*
 * Mutable holder for one parsed column: its name, Java type, uniqueness and the schema version
 * that added it. Setters fill it and getters read it back, with no checks.
 */
package com.heytap.baselib.database.annotation.parse.result;

public final class DbColumnParseResult {
    private String columnName;
    /**
     * Null until setColumnType is called.
     */
    private Class<?> columnType;
    private boolean isUnique;
    // 该字段在的最早添加的版本，作为该字段是否添加的依据
    private int addedVersion = 1;

    public final String getColumnName() {
        return columnName;
    }

    public final boolean isUnique() {
        return isUnique;
    }

    public final Class<?> getColumnType() {
        return columnType;
    }

    /**
     * Returns 1 unless setAddedVersion was called, matching the DbFiled default.
     */
    public final int getAddedVersion() {
        return addedVersion;
    }

    public final void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public final void setColumnType(Class<?> columnType) {
        this.columnType = columnType;
    }

    public final void setAddedVersion(int addedVersion) {
        this.addedVersion = addedVersion;
    }

    public final void setUnique(boolean isUnique) {
        this.isUnique = isUnique;
    }
}
