package com.heytap.nearx.cloudconfig.annotation

/** The config code a service method reads; withDefault asks for a [Default] parameter. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Key(val value: String, val withDefault: Boolean = false)

/** A parameter whose value the rows' field [value] must have. */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Header(val value: String)

/** A map parameter of field name to value that the rows must have; null skips it. */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Query

/** A map parameter of field name to value that the rows must have; null is refused. */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class QueryMap

/** The parameter whose value is answered when the config has no matching row. */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Default

/** The position of an entity field in a config row. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class ConfigField(val index: Int)
