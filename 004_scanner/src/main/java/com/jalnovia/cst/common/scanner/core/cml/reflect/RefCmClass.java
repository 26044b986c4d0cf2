/*
 * Wraps a java.lang.Class so it can be read through the ICmClass model. Names and annotations come
 * straight from reflection. Superclass, interfaces, methods and fields are turned into RefCmClass,
 * RefCmMethod and RefCmField wrappers through CmConvertUtil. Methods and fields get this instance
 * as their owner, so they report this class's PRURL. Nothing is cached: each collection getter
 * reflects and converts again on every call.
 */
package com.jalnovia.cst.common.scanner.core.cml.reflect;

import com.jalnovia.cst.common.scanner.core.cff.PRURL;
import com.jalnovia.cst.common.scanner.core.cml.CmConvertUtil;
import com.jalnovia.cst.common.scanner.core.cml.ICmClass;
import com.jalnovia.cst.common.scanner.core.cml.ICmField;
import com.jalnovia.cst.common.scanner.core.cml.ICmMethod;

import java.lang.annotation.Annotation;

public class RefCmClass implements ICmClass {
	/**
	 * Left null when the one-argument constructor is used, so such a wrapper and the members built
	 * from it report no PRURL.
	 */
	private PRURL prUrl;
	private final Class<?> clazz;
	
	public RefCmClass(Class<?> clazz) {
		this.clazz = clazz;
	}
	public RefCmClass(PRURL prUrl, Class<?> clazz) {
		this.prUrl = prUrl;
		this.clazz = clazz;
	}
	
	@Override
	public PRURL getPRURL() {
		return prUrl;
	}
	@Override
	public String getName() {
		return clazz.getName();
	}
	@Override
	public String getSimpleName() {
		return clazz.getSimpleName();
	}
	@Override
	public ICmClass getCmClass() {
		return this;
	}
	
	@Override
	public ICmClass getSuperClass() {
		return CmConvertUtil.convert(clazz.getSuperclass(), RefCmClass::new);
	}
	@Override
	public ICmClass[] getInterfaces() {
		return CmConvertUtil.convertClass(RefCmClass.class, clazz.getInterfaces(), RefCmClass::new);
	}
	
	@Override
	public Annotation[] getAnnotations() {
		return clazz.getAnnotations();
	}
	@Override
	public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
		return clazz.getAnnotation(annotationClass);
	}
	
	@Override
	public ICmMethod[] getMethods() {
		// Public members only, including inherited ones, as Class.getMethods returns them; each
		// wrapper gets this instance as owner.
		return CmConvertUtil.convert(RefCmMethod.class, this, clazz.getMethods(), RefCmMethod::new);
	}
	@Override
	public ICmMethod getMethod(String name, Class<?>... parameterTypes) throws Exception {
		// When no public method matches the name and parameter types, Class.getMethod throws
		// NoSuchMethodException, which leaves through the declared Exception.
		return CmConvertUtil.convert(this, clazz.getMethod(name, parameterTypes), RefCmMethod::new);
	}
	@Override
	public ICmMethod[] getDeclaredMethods() {
		// Unlike getMethods, this covers methods of any access declared by this class itself and
		// excludes inherited ones.
		return CmConvertUtil.convert(RefCmMethod.class, this, clazz.getDeclaredMethods(), RefCmMethod::new);
	}
	@Override
	public ICmMethod getDeclaredMethod(String name, Class<?>... parameterTypes) throws Exception {
		return CmConvertUtil.convert(this, clazz.getDeclaredMethod(name, parameterTypes), RefCmMethod::new);
	}
	
	@Override
	public ICmField[] getFields() {
		return CmConvertUtil.convert(RefCmField.class, this, clazz.getFields(), RefCmField::new);
	}
	@Override
	public ICmField getField(String name) throws Exception {
		return CmConvertUtil.convert(this, clazz.getField(name), RefCmField::new);
	}
	@Override
	public ICmField[] getDeclaredFields() {
		return CmConvertUtil.convert(RefCmField.class, this, clazz.getDeclaredFields(), RefCmField::new);
	}
	@Override
	public ICmField getDeclaredField(String name) throws Exception {
		// Class.getDeclaredField throws NoSuchFieldException for a name this class does not itself
		// declare, even when a superclass has it.
		return CmConvertUtil.convert(this, clazz.getDeclaredField(name), RefCmField::new);
	}
	
	@Override
	public String toString() {
		// Gives, for example, "<class>java.lang.String"; the full binary name is used, not the
		// simple name.
		return "<class>" + getName();
	}
}
