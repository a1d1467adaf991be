/*
 * Builds converters that turn a stored config row, a JSON object keyed by field index, into an
 * entity object. responseConverter collects the class's @ConfigField fields once, and the returned
 * converter creates a new instance per row through the no-argument constructor and fills those
 * fields.
 */
package com.heytap.nearx.cloudconfig.service

import com.heytap.nearx.cloudconfig.CloudConfigController
import com.heytap.nearx.cloudconfig.annotation.ConfigField
import com.heytap.nearx.cloudconfig.bean.CoreEntity
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * Converts a config row into a class with `@ConfigField` fields: made by its no-argument
 * constructor, each field whose index the row holds is set; the others keep their defaults.
 */
internal class EntityConverterFactory : Converter.Factory() {
    override fun <T> responseConverter(
        type: Type,
        annotations: Array<Annotation>,
        cloudConfigCtrl: CloudConfigController
    ): Converter<CoreEntity, T>? {
        // Only a plain Class qualifies; a parameterized type, or a class without @ConfigField
        // fields, returns null and leaves the caller to report the error.
        val cls = type as? Class<*> ?: return null
        val fields = cls.declaredFields.filter { it.isAnnotationPresent(ConfigField::class.java) }
            .onEach { it.isAccessible = true }
        if (fields.isEmpty()) return null
        return object : Converter<CoreEntity, T> {
            override fun convert(value: CoreEntity): T {
                val row = JSONObject(value.data)
                val entity = cls.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
                for (field in fields) {
                    val key = field.getAnnotation(ConfigField::class.java).index.toString()
                    if (!row.has(key)) continue
                    // The JSON getter follows the field's boxed type: for the row {"3":"42"}, an
                    // Int field at index 3 gets 42, because getInt coerces numeric strings. Any
                    // other field type receives the value as text.
                    field.set(entity, when (field.type.kotlin.javaObjectType) {
                        Int::class.javaObjectType -> row.getInt(key)
                        Long::class.javaObjectType -> row.getLong(key)
                        Double::class.javaObjectType -> row.getDouble(key)
                        Float::class.javaObjectType -> row.getDouble(key).toFloat()
                        Boolean::class.javaObjectType -> row.getBoolean(key)
                        else -> row.getString(key)
                    })
                }
                @Suppress("UNCHECKED_CAST")
                return entity as T
            }
        }
    }
}
