/*
 * Meta-annotation for constraint annotation types. Its name is the key CmptFactory registers the
 * type under, and its desc is a readable label.
 */
package com.jalnovia.cst.common.datacvrt.cmpt.constraint;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 约束注解的元数据
 * name：字段描述中使用的约束名称
 * desc：约束中文名称
 */
@Target({ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ConstraintMeta {
	
	String name();
	
	String desc();
}
