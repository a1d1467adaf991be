/*
 * Offers reflection helpers for binding service interfaces: error builders that name the failing
 * method, a check for type variables and wildcards, raw-type lookup, and supertype resolution.
 * getSupertype climbs a class's declared parents, filling in known type arguments, until it
 * reaches the requested supertype.
 */
package com.heytap.nearx.cloudconfig.util

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/** Reflection helpers for the service interfaces that `CloudConfigController.create` binds. */
object TypeUtils {
    fun methodError(method: Method, message: String, vararg args: Any): Nothing =
        throw IllegalArgumentException(String.format(message, *args) + "\n    for method " +
                method.declaringClass.simpleName + "." + method.name)

    /**
     * Returns the exception instead of throwing it, so callers write throw parameterError(...);
     * the zero-based index prints one-based, so 0 shows as parameter #1.
     */
    fun parameterError(method: Method, index: Int, message: String, vararg args: Any): RuntimeException =
        IllegalArgumentException(String.format(message, *args) + " (parameter #" + (index + 1) + ")\n    for method " +
                method.declaringClass.simpleName + "." + method.name)

    /**
     * Type variables and wildcards count as unresolvable even when nested, so List<T> gives true
     * and List<String> gives false.
     */
    fun hasUnresolvableType(type: Type?): Boolean = when (type) {
        is Class<*> -> false
        is ParameterizedType -> type.actualTypeArguments.any { hasUnresolvableType(it) }
        is GenericArrayType -> hasUnresolvableType(type.genericComponentType)
        else -> true
    }

    /**
     * A generic array maps to an array class through a zero-length instance, so List<String>[]
     * gives List[]; a wildcard uses its first upper bound, and a type variable gives Object.
     */
    fun getRawType(type: Type): Class<*> = when (type) {
        is Class<*> -> type
        is ParameterizedType -> type.rawType as Class<*>
        is GenericArrayType -> java.lang.reflect.Array.newInstance(getRawType(type.genericComponentType), 0).javaClass
        is WildcardType -> getRawType(type.upperBounds[0])
        else -> Any::class.java
    }

    fun getMapKeyType(mapType: ParameterizedType): Type = mapType.actualTypeArguments[0]

    /** [context] seen as its [supertype], with the type arguments [context] gives filled in. */
    fun getSupertype(context: Type, contextRawType: Class<*>, supertype: Class<*>): Type? {
        if (contextRawType == supertype) return context
        val args = (context as? ParameterizedType)?.actualTypeArguments
        // Interfaces are tried before the superclass, and the first parent assignable to supertype
        // is followed; if there is none, the result is null.
        val parent = (contextRawType.genericInterfaces + listOfNotNull(contextRawType.genericSuperclass))
            .firstOrNull { supertype.isAssignableFrom(getRawType(it)) } ?: return null
        // This class's own type variables in the parent are replaced by the context's arguments:
        // class Foo<T> : Converter<CoreEntity, T>, seen as Foo<String>, becomes
        // Converter<CoreEntity, String>.
        val resolved = if (parent !is ParameterizedType) parent else object : ParameterizedType {
            private val resolvedArgs = parent.actualTypeArguments.map { arg ->
                val i = contextRawType.typeParameters.indexOfFirst { it == arg }
                if (i >= 0 && args != null) args[i] else arg
            }.toTypedArray()

            override fun getActualTypeArguments() = resolvedArgs.clone()
            override fun getRawType() = parent.rawType
            override fun getOwnerType() = parent.ownerType
        }
        // Recurses one level up the hierarchy at a time until the raw type equals supertype.
        return getSupertype(resolved, getRawType(parent), supertype)
    }
}
