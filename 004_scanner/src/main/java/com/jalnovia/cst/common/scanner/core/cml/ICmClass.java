/*
 * Reflection-like view of a class, mirroring java.lang.Class lookups for supertypes, annotations,
 * methods and fields without the class having to be loaded.
 */
package com.jalnovia.cst.common.scanner.core.cml;

import java.lang.annotation.Annotation;

public interface ICmClass extends ICmBase {
	
	public String getName();
	
	public String getSimpleName();

	/**
	 * Null when there is no superclass, as for java.lang.Object.
	 */
	public ICmClass getSuperClass() throws Exception ;

	public ICmClass[] getInterfaces() throws Exception ;
	
	public Annotation[] getAnnotations() throws Exception ;
	
	public <M extends Annotation> M getAnnotation(Class<M> clazz) throws Exception;

	public ICmMethod[] getMethods();
	
	/**
	 * Public methods, inherited ones included; the implementation throws when nothing matches.
	 */
	public ICmMethod getMethod(String name,Class<?> ...parameterTypes) throws Exception ;
	
	/**
	 * Methods declared in this class itself.
	 */
	public ICmMethod[] getDeclaredMethods();
 
	public ICmMethod getDeclaredMethod(String name,Class<?> ...parameterTypes) throws Exception ;
	
	public ICmField[] getFields();
	
	public ICmField getField(String name) throws Exception;

	public ICmField[] getDeclaredFields() ;

	public ICmField getDeclaredField(String name) throws Exception;
	 
}
