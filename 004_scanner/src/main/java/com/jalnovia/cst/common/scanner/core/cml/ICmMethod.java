package com.jalnovia.cst.common.scanner.core.cml;

import java.lang.annotation.Annotation;

/**
 * Reflection-like view of a method, including its parameter names as read from the class file.
 */
public interface ICmMethod extends ICmBase {
	
	public String getName();
	
    public ICmClass getCmClass();
    
	public Annotation[] getAnnotations() throws Exception;
	
	public <T extends Annotation> T getAnnotation(Class<T> clazz) throws Exception ;

	/**
	 * One name per parameter, in declaration order.
	 */
	public String[] getParameterNames() throws Exception ;
	
	public ICmClass[] getParameterTypes() throws Exception ;

	public ICmClass getReturnType() throws Exception ;
	
 
	
}
