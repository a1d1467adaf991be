package com.heytap.common.util

object ItemPicker {
    /** A random item of [list], null only when it is empty. */
    fun <T> pick(list: List<T>): T? = list.randomOrNull()
}
