/*
 * Adapts a java.lang.reflect.Field to ICmField, tied to the ICmClass that produced it. The owner
 * supplies the PRURL and the class name used in toString. Name and annotations come straight from
 * reflection, and the type is wrapped as a RefCmClass. getConstantValue reads only static final
 * fields of primitive or String type.
 */
package com.jalnovia.cst.common.scanner.core.cml.reflect;

import com.jalnovia.cst.common.scanner.core.cff.PRURL;
import com.jalnovia.cst.common.scanner.core.cml.CmConvertUtil;
import com.jalnovia.cst.common.scanner.core.cml.ICmClass;
import com.jalnovia.cst.common.scanner.core.cml.ICmField;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class RefCmField implements ICmField {
	private final ICmClass cmClass;
	private final Field field;
	
	public RefCmField(ICmClass cmClass, Field field) {
		this.cmClass = cmClass;
		this.field = field;
	}
	@Override
	public PRURL getPRURL() {
		return cmClass.getPRURL();
	}
	@Override
	public String getName() {
		return field.getName();
	}
	@Override
	public ICmClass getCmClass() {
		return cmClass;
	}
	
	@Override
	public Annotation[] getAnnotations() {
		return field.getAnnotations();
	}
	@Override
	public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
		return field.getAnnotation(annotationClass);
	}
	
	@Override
	public ICmClass getType() {
		return CmConvertUtil.convert(field.getType(), RefCmClass::new);
	}
	@Override
	public Object getConstantValue() throws Exception {
		// Only a static final field of a primitive or String type can hold a constant.
		int modifiers = field.getModifiers();
		if(!Modifier.isStatic(modifiers) || !Modifier.isFinal(modifiers)
				|| !(field.getType().isPrimitive() || field.getType() == String.class)) {
			return null;
		}
		// setAccessible lets private constants be read. Because the field is static, get(null)
		// needs no instance and may first initialize the declaring class. A primitive comes back
		// boxed, so a static final int 5 yields Integer 5.
		field.setAccessible(true);
		return field.get(null);
	}
	
	@Override
	public String toString() {
		return "<field>" + cmClass.getName() + "." + getName();
	}
}
