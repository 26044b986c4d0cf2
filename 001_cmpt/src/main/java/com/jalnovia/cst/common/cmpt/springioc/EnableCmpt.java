package com.jalnovia.cst.common.cmpt.springioc;

import com.jalnovia.cst.common.cmpt.CmptFactory;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * 启动组件配置
 * 
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Documented
@Import(CmptFactory.class)
public @interface EnableCmpt {
	
}
