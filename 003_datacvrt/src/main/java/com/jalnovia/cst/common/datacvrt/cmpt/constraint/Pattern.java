/*
 * Runtime field annotation for the regular-expression constraint, registered under "pattern". The
 * String is neither compiled nor checked here.
 */
package com.jalnovia.cst.common.datacvrt.cmpt.constraint;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 约束：正则表达式
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@ConstraintMeta(name = "pattern", desc = "正则表达式")
public @interface Pattern {
	
	String value();
}
