/*
 * Loads class models either from a scanned class file or by class name.
 */
package com.jalnovia.cst.common.scanner.core.cml;

import com.jalnovia.cst.common.scanner.core.cff.PRURL;

/**
 * 类加载器
 *
 */
public interface ICmLoader {	
	
	
	
	/**
	 * Must be called before load, so the names can be resolved.
	 */
	public void setClassLoader(ClassLoader classLoader);
	
	/**
	 * 加载一个类
	 */
	public ICmClass load(PRURL.ClassFile classFile) throws Exception;
	
	
	
	public ICmClass load(String className) throws Exception;
	

	
}
