/*
 * Runtime field annotation for the minimum length, registered by CmptFactory under "minLength".
 * The int value is the shortest allowed length.
 */
package com.jalnovia.cst.common.datacvrt.cmpt.constraint;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 约束：最小长度
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@ConstraintMeta(name = "minLength", desc = "最小长度")
public @interface MinLength {
	
	int value();
}
