/*
 * Marks a class as a database table at runtime, giving its table name and the version that added
 * it.
 */
package com.heytap.baselib.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface DbEntity {

    String tableName() default "";

    int addedVersion() default 1;
}
