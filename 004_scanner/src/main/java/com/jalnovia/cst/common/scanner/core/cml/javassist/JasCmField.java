/*
 * Wraps a Javassist CtField as an ICmField owned by a class model, from which it takes its source
 * location.
 */
package com.jalnovia.cst.common.scanner.core.cml.javassist;

import com.jalnovia.cst.common.scanner.core.cff.PRURL;
import com.jalnovia.cst.common.scanner.core.cml.CmConvertUtil;
import com.jalnovia.cst.common.scanner.core.cml.ICmClass;
import com.jalnovia.cst.common.scanner.core.cml.ICmField;

import java.lang.annotation.Annotation;

import javassist.CtField;

public class JasCmField implements ICmField {
	
	private final ICmClass cmClass;

	private final CtField ctField;


	public JasCmField(ICmClass cmClass,CtField ctField){
		this.cmClass = cmClass;
		this.ctField = ctField;
	}

	@Override
	public PRURL getPRURL() {
		// Fields have no location of their own, so this comes from the owning class.
		return cmClass.getPRURL();
	}
 

	public String getName() {
		return ctField.getName();
	}
	
    public ICmClass getCmClass(){
    	return cmClass;
    }
 

	public Annotation[] getAnnotations() throws Exception {
		return CmConvertUtil.convert(Annotation.class,ctField.getAnnotations());
	}


	/**
	 * Null when the annotation is absent.
	 */
	public <T extends Annotation> T getAnnotation(Class<T> clazz) throws Exception {
		return (T) ctField.getAnnotation(clazz);
	}


	public ICmClass getType() throws Exception {
		// The type is wrapped without a PRURL, as a class reached from this field.
		return CmConvertUtil.convert(ctField.getType(),JasCmClass::new);
	}
	

	public Object getConstantValue() {
		return ctField.getConstantValue();
	}

	public String toString() {
		// For example "<field>a.B.count".
		return "<field>" +cmClass.getName()+"."+getName();
	}
}
