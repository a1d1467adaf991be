/*
 * Mutable holder for a parsed table's name and the version that added it.
 */
package com.heytap.baselib.database.annotation.parse.result;

public final class DbTableParseResult {
    private String tableName;
    /**
     * Starts at 0 until set, unlike the column result's default of 1.
     */
    private int addedVersion;

    public final String getTableName() {
        return tableName;
    }

    public final int getAddedVersion() {
        return addedVersion;
    }

    public final void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public final void setAddedVersion(int addedVersion) {
        this.addedVersion = addedVersion;
    }
}
