/*
 * Turns a reflected interface method into an ApiMethod. Builder takes the config key from the
 * method's @Key annotation, or else from the declaring class's config, and reconciles the config
 * type with the controller's config trace. It then maps each parameter to exactly one
 * ParameterHandler chosen by its annotation. build is the only entry point: it resolves the key
 * and type first, then calls parseParameters, which fills parameterHandlers before the constructor
 * receives them. A misdeclared method fails inside build with an exception from TypeUtils or an
 * IllegalArgumentException, before any call is made through it.
 */
package com.heytap.nearx.cloudconfig.bean

import com.heytap.nearx.cloudconfig.CloudConfigController
import com.heytap.nearx.cloudconfig.annotation.Default
import com.heytap.nearx.cloudconfig.annotation.Header
import com.heytap.nearx.cloudconfig.annotation.Key
import com.heytap.nearx.cloudconfig.annotation.Query
import com.heytap.nearx.cloudconfig.annotation.QueryMap
import com.heytap.nearx.cloudconfig.proxy.ParameterHandler
import com.heytap.nearx.cloudconfig.util.TypeUtils
import com.heytap.nearx.cloudconfig.util.TypeUtils.getSupertype
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Holds the resolved config key and one handler per method parameter, kept in parameter order. The
 * private constructor means instances come only from Builder.build.
 */
class ApiMethod private constructor(
    val key: String,
    private val method: Method,
    val parameterHandlers: Array<ParameterHandler<Any?>?>
) {

    companion object


    class Builder(private val cloudConfigCtrl: CloudConfigController, private val method: Method) {

        private val methodAnnotations: Array<Annotation> = method.annotations
        /**
         * Generic types keep their type arguments, such as Map<String, String>, which
         * checkMapParameter needs in order to verify the key type.
         */
        private val parameterTypes: Array<Type> = method.genericParameterTypes
        private val parameterAnnotations = method.parameterAnnotations
        /**
         * Stays null until parseParameters runs; build relies on that order when it unwraps the
         * array with !!.
         */
        private var parameterHandlers: Array<ParameterHandler<Any?>?>? = null


        fun build(): ApiMethod {
            var key = ""
            var withDefault = false
            // The key comes from a @Key on the method. withDefault is read from that same
            // annotation and stays false when the method has none.
            for (annotation in this.methodAnnotations) {

                if (annotation is Key) {
                    if (key.isNotBlank()) {
                        TypeUtils.methodError(method, "unsupport duplicate Key annotation")
                    }
                    key = annotation.value
                    withDefault = annotation.withDefault
                }
            }
            // With no method @Key, the first element of the declaring class's config pair becomes
            // the key. If that is also blank, the next check throws.
            if (key.isBlank()) {
                key = cloudConfigCtrl.getClassConfig(method.declaringClass).first
            }
            if (key.isBlank()) {
                throw IllegalArgumentException("Key method annotation is required.")
            }

            val configTrace = cloudConfigCtrl.getConfigTrace(key)

            val configType = cloudConfigCtrl.getClassConfig(method.declaringClass).second
            // A configType of 0 on the trace means none is set yet. The class value is copied in
            // when it is positive; otherwise 1 is stored. A trace that already has a type keeps it
            // even when the class declares a different one, and the mismatch is only logged.
            if (configTrace.configType == 0) {
                if (configType > 0) {
                    configTrace.configType = configType
                } else {
                    // no type declared on the class: fall back to type 1
                    configTrace.configType = 1
                    cloudConfigCtrl.logger.warn("MethodParams", "ConfigType类型未设置!....请检查Type类型参数设置! ")

                }
            } else {
                if (configTrace.configType != configType) {
                    cloudConfigCtrl.logger.warn(
                        "MethodParams",
                        "ConfigTrace configType：${configTrace.configType} ---- Config configType：${configType}"
                    )
                }
            }
            parseParameters(withDefault)
            return ApiMethod(key, method, parameterHandlers!!)
        }


        private fun parseParameters(withDefault: Boolean) {
            // Every slot starts null and is filled in index order. A parameter that ends without a
            // handler throws, so no slot is still null when this returns.
            parameterHandlers = Array(parameterAnnotations.size) { null }
            var defaultHandler: ParameterHandler<Any?>? = null
            for (i in parameterAnnotations.indices) {
                var handler: ParameterHandler<Any?>? = null
                val type = parameterTypes[i]

                val parameterAnnotations = this.parameterAnnotations[i]


                // Only Query, QueryMap, Header and Default produce a handler, and any other
                // annotation on the parameter is ignored. Two recognised annotations on one
                // parameter throw; for example, @Header together with @Default fails.
                for (annotation in parameterAnnotations) {
                    val annotationHandler: ParameterHandler<Any?>? = when (annotation) {
                        is Query -> {
                            checkMapParameter(i, type)
                            ParameterHandler.QueryParameter<Any?>(method, i)
                        }
                        is QueryMap -> {
                            checkMapParameter(i, type)
                            ParameterHandler.QueryMapParameter(method, i)
                        }
                        is Header -> {
                            checkParameterType(i, type)
                            ParameterHandler.HeaderParameter(method, i, annotation.value)
                        }
                        is Default -> {
                            checkParameterType(i, type)
                            ParameterHandler.DefaultParameter(method, parameterIndex = i)
                        }
                        else -> null
                    }
                    if (annotationHandler != null) {
                        if (handler != null) {
                            throw TypeUtils.parameterError(
                                method, i, "Multiple annotations found, only one allowed."
                            )
                        }
                        handler = annotationHandler
                    }
                }
                if (handler == null) {
                    throw TypeUtils.parameterError(
                        method, i, "No annotation found."
                    )
                }
                parameterHandlers!![i] = handler
                // Tracks the single @Default parameter; a second one is reported through
                // methodError.
                if (parameterHandlers!![i] is ParameterHandler.DefaultParameter) {
                    if (defaultHandler != null) {
                        TypeUtils.methodError(method, "unspport duplicate default annotation")
                    }
                    defaultHandler = parameterHandlers!![i]
                }
            }
            // A @Key with withDefault set requires at least one parameter annotated with @Default.
            if (withDefault && defaultHandler == null) {
                TypeUtils.methodError(method, "you must annotate at least one param with @Default if you want a default value")
            }
        }


        /**
         * Rejects types that contain a type variable or wildcard, such as List<T> or Map<String,
         * ?>.
         */
        private fun checkParameterType(i: Int, type: Type) {
            if (TypeUtils.hasUnresolvableType(type)) {
                throw TypeUtils.parameterError(
                    method, i,
                    "Parameter type must not include a type variable or wildcard: %s", type
                )
            }
        }

        private fun checkMapParameter(i: Int, type: Type) {
            checkParameterType(i, type)
            val rawParameterType = TypeUtils.getRawType(type)
            if (!Map::class.java.isAssignableFrom(rawParameterType)) {
                throw TypeUtils.parameterError(
                    method, i,
                    "@QueryMap or @QueryLike parameter type must be Map."
                )
            }

            // The declared type is walked up to its Map supertype, so subclasses work too.
            // HashMap<String, Int> resolves to Map<String, Int> and passes, while a raw Map is not
            // a ParameterizedType and throws.
            val mapType = getSupertype(type, rawParameterType, Map::class.java)?.let {
                it as? ParameterizedType
            } ?: throw TypeUtils.parameterError(
                method, i,
                "Map must include generic types (e.g., Map<String, String>)"
            )

            val keyType = TypeUtils.getMapKeyType(mapType)
            // Only keys of exactly String pass, so Map<CharSequence, String> is rejected.
            if (String::class.java != keyType) {
                throw TypeUtils.parameterError(
                    method, i, "@QueryMap or @QueryLike keys must be of type String: "
                            + keyType
                )
            }
        }
    }
}
