/*
 * Runtime field annotation for an exclusive lower bound, registered under "minExclusive". The
 * double bound itself is outside the allowed range.
 */
package com.jalnovia.cst.common.datacvrt.cmpt.constraint;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 约束：最小值（不含）
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@ConstraintMeta(name = "minExclusive", desc = "最小值（不含）")
public @interface MinExclusive {
	
	double value();
}
