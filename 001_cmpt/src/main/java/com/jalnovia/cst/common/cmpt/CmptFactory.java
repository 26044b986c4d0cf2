/*
 * Builds a component factory whose constructor logs an info message, then passes its whole
 * component list to the inherited register method.
 */
package com.jalnovia.cst.common.cmpt;

import com.jalnovia.cst.common.cmpt.api.ICmpt;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 组件工厂实现类，采用spring的依赖注入注册组件
 * 
 *
 */
public class CmptFactory extends AbstractCmptFactory {

	private static final transient Logger logger = LoggerFactory.getLogger(CmptFactory.class);
	
	public CmptFactory(List<? extends ICmpt> cmptList) {
		
		if (logger.isInfoEnabled()) {
			logger.info("采用Spring依赖注入注册组件!");
		}
		
		// Registration runs inside the constructor, so it happens before any caller gets the
		// factory.
		register(cmptList);

	}

}
