/*
 * Turns null strings into "" and null numbers into zero, both through the object and as top-level
 * functions and extensions.
 */
package com.heytap.common.util

/** Null stands for the empty value. */
object DefaultValues {
    fun stringOrEmpty(value: String?) = value.toSafeString()

    fun intOrZero(value: Int?) = value.toSafeInt()

    fun longOrZero(value: Long?) = value ?: 0L
}

fun stringOrEmpty(value: String?) = value.toSafeString()

fun intOrZero(value: Int?) = value.toSafeInt()

fun String?.toSafeString(): String = this ?: ""

fun Int?.toSafeInt(): Int = this ?: 0
