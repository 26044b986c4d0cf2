/*
 * Common read-only view of a scanned class, method or field: its name, its source location, its
 * owning class and its annotations.
 */
package com.jalnovia.cst.common.scanner.core.cml;

import com.jalnovia.cst.common.scanner.core.cff.PRURL;

import java.lang.annotation.Annotation;

public interface ICmBase {

	public PRURL getPRURL();

	public String getName();
	
    /**
     * For a class this is the class itself.
     */
    public ICmClass getCmClass();
    
	public Annotation[] getAnnotations() throws Exception;
	
	public <M extends Annotation> M getAnnotation(Class<M> clazz) throws Exception;
}
