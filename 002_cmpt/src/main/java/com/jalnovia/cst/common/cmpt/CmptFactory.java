/*
 * Registers components when the class is first loaded: a static block scans for types annotated
 * with Cmpt, lets CmptProcessor build an instance of each, and passes the resulting list to the
 * inherited register method.
 */
package com.jalnovia.cst.common.cmpt;

import com.jalnovia.cst.common.cmpt.annoscan.Cmpt;
import com.jalnovia.cst.common.cmpt.annoscan.CmptProcessor;
import com.jalnovia.cst.common.scanner.AsScanner;
import com.jalnovia.cst.common.scanner.configuration.builder.ConfigurationBuilder;
import com.jalnovia.cst.common.scanner.core.cml.reflect.ReflectCmLoaderImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CmptFactory extends AbstractCmptFactory {
	
	private static final transient Logger logger = LoggerFactory.getLogger(CmptFactory.class);
	
	static{
		/*-------------------------采用注解扫描注册组件-------------------------*/
		try {
			if(logger.isInfoEnabled()){
				logger.info("采用注解扫描注册组件!");
			}
        	ConfigurationBuilder builder = ConfigurationBuilder.get()
            		.setScanPkgByName("cmptPackage");
        	builder.addAnnoClass(Cmpt.class, CmptProcessor.class)
	        	   	 .setCmLoaderClass(ReflectCmLoaderImpl.class);
            register(AsScanner.scan(builder.build()).getListResult(Cmpt.class));
	    }catch (Exception e) {
	        // Rethrowing unchecked makes class initialization fail, so the factory is unusable
	        // after a failed scan.
	        throw new RuntimeException("注解扫描组件失败：" + e.getMessage(), e);
	    }
	}
}
