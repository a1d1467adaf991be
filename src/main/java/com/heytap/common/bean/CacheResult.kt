package com.heytap.common.bean

/**
 * A list read from a cache, and whether it is past its expiry.
 */
class CacheResult<T> {
    private var data: List<T>? = null
    private var expired = false

    fun setData(data: List<T>) {
        this.data = data
    }

    fun setExpired(expired: Boolean) {
        this.expired = expired
    }

    fun data() = data

    fun isExpired() = expired

    override fun toString() = "CacheResult(data=$data, expired=$expired)"
}
