package com.heytap.nearx.cloudconfig.proxy

import com.heytap.nearx.cloudconfig.util.TypeUtils
import java.lang.reflect.Method

/** Applies one argument of a service method call to the [EntityQuery] that answers it. */
abstract class ParameterHandler<T> {
    abstract fun apply(query: EntityQuery, value: T?)

    open class QueryParameter<T>(protected val method: Method, protected val parameterIndex: Int) : ParameterHandler<T>() {
        override fun apply(query: EntityQuery, value: T?) {
            (value as Map<*, *>?)?.forEach { (name, v) -> if (v != null) query.conditions[name.toString()] = v.toString() }
        }
    }

    class QueryMapParameter(method: Method, parameterIndex: Int) : QueryParameter<Any?>(method, parameterIndex) {
        override fun apply(query: EntityQuery, value: Any?) {
            super.apply(query, value ?: throw TypeUtils.parameterError(method, parameterIndex, "Query map was null."))
        }
    }

    class HeaderParameter(method: Method, parameterIndex: Int, private val name: String) : ParameterHandler<Any?>() {
        override fun apply(query: EntityQuery, value: Any?) {
            if (value != null) query.conditions[name] = value.toString()
        }
    }

    class DefaultParameter(method: Method, parameterIndex: Int) : ParameterHandler<Any?>() {
        override fun apply(query: EntityQuery, value: Any?) {
            query.defaultValue = value
        }
    }
}

/** What a call asks of a config's rows: field values they must have, and the answer when none has them. */
class EntityQuery {
    val conditions = LinkedHashMap<String, String>()
    var defaultValue: Any? = null

    fun matches(entity: Any): Boolean = conditions.all { (name, value) ->
        entity.javaClass.declaredFields.firstOrNull { it.name == name }
            ?.apply { isAccessible = true }?.get(entity)?.toString() == value
    }
}
