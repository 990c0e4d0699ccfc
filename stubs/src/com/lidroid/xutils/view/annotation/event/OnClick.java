/*
 * Stand-in for xUtils 2 view injection, which no registry here serves: only the members this app calls.
 */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method taking one View that ViewUtils.inject registers as the click listener of each
 * view id in value.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {

    /** The view ids whose clicks call the method. */
    int[] value();
}
