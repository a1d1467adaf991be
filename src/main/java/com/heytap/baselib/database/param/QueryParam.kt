package com.heytap.baselib.database.param

/**
 * Parameters of a database query.
 */
class QueryParam(
        val isDistinct: Boolean = false,
        val columns: Array<String>? = null,
        val selection: String? = null,
        val selectionArgs: Array<String>? = null,
        val groupBy: String? = null,
        val having: String? = null,
        val orderBy: String? = null,
        val limit: String? = null
)
