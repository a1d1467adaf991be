/*
 * Defines a converter from one value type to another that may fail with IOException. The nested
 * Factory returns null by default, meaning it offers no converter for the given type; subclasses
 * override it to return a converter that builds a result from a CoreEntity.
 */
package com.heytap.nearx.cloudconfig.service

import com.heytap.nearx.cloudconfig.CloudConfigController
import com.heytap.nearx.cloudconfig.bean.CoreEntity
import java.io.IOException
import java.lang.reflect.Type

/**
 *
 * @Description 转换器的接口
 */
interface Converter<F, T> {
    @Throws(IOException::class)
    fun convert(value: F): T

    open class Factory {
        open fun <T> responseConverter(
            type: Type,
            annotations: Array<Annotation>,
            cloudConfigCtrl: CloudConfigController,
        ): Converter<CoreEntity, T>? {
            return null
        }
    }
}
