/*
 * A marker annotation on types, kept at runtime so that the reflection scan can find the classes
 * to register as components.
 */
package com.jalnovia.cst.common.cmpt.annoscan;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Documented
public @interface Cmpt {

}
