/*
 * Marks a type, method, constructor or field as needing a minimum API level. The level is given by
 * api, which defaults to 1, and is kept in class files only.
 */
package com.vivo.mobilead.unified.base.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.FIELD})
public @interface RequiresApi {
    int api() default 1;
}
