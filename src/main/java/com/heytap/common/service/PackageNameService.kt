/*
 * Declares a source of a package name, never null.
 */
package com.heytap.common.service

interface PackageNameService {
    fun packageName(): String
}
