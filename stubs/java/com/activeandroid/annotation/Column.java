/** Stand-in for ActiveAndroid's Column, which no registry serves: marks a model field as a table column. */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field stored in its model's table. An empty name means the field's own name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    String name() default "";

    boolean unique() default false;

    boolean notNull() default false;

    boolean index() default false;
}
