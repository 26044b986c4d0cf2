/*
 * Runtime field annotation for an inclusive upper bound, registered under "maxInclusive". The
 * double bound itself is inside the allowed range.
 */
package com.jalnovia.cst.common.datacvrt.cmpt.constraint;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 约束：最大值（含）
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@ConstraintMeta(name = "maxInclusive", desc = "最大值（含）")
public @interface MaxInclusive {
	
	double value();
}
