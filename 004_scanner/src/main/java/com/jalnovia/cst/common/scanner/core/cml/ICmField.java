/*
 * Reflection-like view of a field: its type, annotations and compile-time constant value.
 */
package com.jalnovia.cst.common.scanner.core.cml;

import java.lang.annotation.Annotation;

public interface ICmField extends ICmBase{
	
	public String getName();
	
    public ICmClass getCmClass();
    
	public Annotation[] getAnnotations() throws Exception;
	
	public <M extends Annotation> M getAnnotation(Class<M> clazz) throws Exception ;

	public ICmClass getType() throws Exception ;
	 
	 
	/**
	 * Only a field with a constant initializer has a value here.
	 */
	public Object getConstantValue() throws Exception ;

	
	
}
