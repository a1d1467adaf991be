/*
 * Runtime annotation for entity fields that sets the column name, its uniqueness and the version
 * that added the column.
 */
package com.heytap.baselib.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention keeps it readable by reflection.
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DbFiled {
    /**
     * 列名
     */
    String dbColumnName() default "";

    /**
     * 该列是否唯一
     */
    boolean isUnique() default false;

    /**
     * 该列添加的起始版本
     */

    int addedVersion() default 1;
}
