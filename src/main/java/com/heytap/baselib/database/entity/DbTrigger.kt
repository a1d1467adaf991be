/*
 * Assembles a CREATE TRIGGER IF NOT EXISTS statement from the constructor values. generateSql
 * checks the required parts, maps the operation code through getOperationStr, then joins the
 * pieces, returning null when a part or the operation is missing.
 */
package com.heytap.baselib.database.entity

import android.text.TextUtils

/**
 * Builds the SQL statement that creates a row-level trigger on a table.
 */
class DbTrigger(
    private val mName: String,
    private val mTableName: String,
    private val mWhen: String,
    private val mDoSql: String, private val isAfter: Boolean, private val mOperationType: Int
) {

    fun generateSql(): String? {
        // Name, table and body are required, while an empty WHEN clause is simply left out.
        if (TextUtils.isEmpty(mName) || TextUtils.isEmpty(mTableName)
            || TextUtils.isEmpty(mDoSql)
        ) {
            return null
        }
        // Any code other than 0, 1 or 2 gives null, and so does the whole statement.
        val operationStr = getOperationStr(mOperationType)
        return if (TextUtils.isEmpty(operationStr)) {
            null
        } else {
            StringBuilder()
                .apply {
                    append("create trigger if not exists ")
                    append(mName)
                    append(if (isAfter) " after " else " before ")
                    append(operationStr)
                    append(mTableName)
                    append(" for each row")
                    if (!TextUtils.isEmpty(mWhen)) {
                        append(" ")
                        append(mWhen)
                    }
                    append(" begin ")
                    append(mDoSql)
                    // The closing semicolon is added here, e.g. name t, table a, delete, before,
                    // body X gives "create trigger if not exists t before delete on a for each row
                    // begin X; end;".
                    append("; end;")
                }.toString()
        }
    }

    private fun getOperationStr(operationType: Int): String? {
        when (operationType) {
            TYPE_INSERT -> return "insert on "
            TYPE_UPDATE -> return "update on "
            TYPE_DELETE -> return "delete on "
        }
        return null
    }

    companion object {
        // insert
        const val TYPE_INSERT = 0

        // update
        const val TYPE_UPDATE = 1

        // delete
        const val TYPE_DELETE = 2
    }
}
