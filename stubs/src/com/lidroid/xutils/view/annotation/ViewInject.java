/*
 * Stand-in for xUtils 2 view injection, which no registry here serves: only the members this app calls.
 */
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that ViewUtils.inject fills with findViewById(value).
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {

    /** The view id to look up. */
    int value();
}
