/*
 * Meta-annotation placed on annotation types to name the processor class for them; runtime
 * retention lets ConfigurationBuilder.addAnnoClass read it reflectively.
 */
package com.jalnovia.cst.common.scanner.configuration.annotations;

import com.jalnovia.cst.common.scanner.core.amp.IAmProcesser;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 处理类注解
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.ANNOTATION_TYPE })
public @interface AsProcess {

	public Class<? extends IAmProcesser> value();

}
