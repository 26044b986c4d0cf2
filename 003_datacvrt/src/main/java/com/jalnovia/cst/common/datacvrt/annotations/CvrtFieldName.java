/*
 * Runtime field annotation giving the external name used in place of the Java field name;
 * FieldDefinition.getRealName reads it.
 */
package com.jalnovia.cst.common.datacvrt.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段的外部名称（真实字段名称）
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface CvrtFieldName {
	
	String value();
}
