/*
 * Wraps a Javassist CtClass as an ICmClass, so classes can be inspected without being loaded into
 * the JVM. Supertypes, methods, fields and their types are wrapped on demand through
 * CmConvertUtil, and methods and fields keep this instance as their owner. Only the class loaded
 * from a scanned class file carries a PRURL.
 */
package com.jalnovia.cst.common.scanner.core.cml.javassist;

import com.jalnovia.cst.common.scanner.core.cff.PRURL;
import com.jalnovia.cst.common.scanner.core.cml.CmConvertUtil;
import com.jalnovia.cst.common.scanner.core.cml.ICmClass;
import com.jalnovia.cst.common.scanner.core.cml.ICmField;
import com.jalnovia.cst.common.scanner.core.cml.ICmMethod;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import javassist.CtClass;
import javassist.CtMethod;
import javassist.Modifier;
import javassist.NotFoundException;
import javassist.bytecode.Descriptor;

public class JasCmClass implements ICmClass {
	
	/**
	 * Null for classes reached as supertypes, interfaces, field or parameter types, or loaded by
	 * name.
	 */
	private PRURL prUrl;

	private final CtClass ctClazz;

	/**
	 * Used by the CmConvertUtil wrappers for derived classes, which have no source location.
	 */
	public JasCmClass(CtClass ctClazz){
		this.ctClazz = ctClazz;
	}
	
	public JasCmClass(PRURL prUrl,CtClass ctClazz){
		this.prUrl = prUrl;
		this.ctClazz = ctClazz;
	}
	
	public PRURL getPRURL() {
		return prUrl;
	}

	public String getName() {
		return ctClazz.getName();
	}
	
	public String getSimpleName() {
		return ctClazz.getSimpleName();
	}
	
    public ICmClass getCmClass(){
    	return this;
    }


	public ICmClass getSuperClass() throws Exception {
		// Javassist returns null for java.lang.Object, and convert passes that null through.
		return CmConvertUtil.convert(ctClazz.getSuperclass(), JasCmClass::new);
	}


	public ICmClass[] getInterfaces() throws Exception {
		return CmConvertUtil.convertClass(JasCmClass.class,ctClazz.getInterfaces(),JasCmClass::new);
	}


	public Annotation[] getAnnotations()  throws Exception{
		return CmConvertUtil.convert(Annotation.class,ctClazz.getAnnotations());
	}


	public <T extends Annotation> T getAnnotation(Class<T> clazz) throws Exception {
		// Null when the annotation is absent.
		return (T) ctClazz.getAnnotation(clazz);
	}




	public ICmMethod[] getMethods() {
		// Each CtMethod is wrapped with this instance as its owner, so its getPRURL returns this
		// class's location.
		return CmConvertUtil.convert(JasCmMethod.class,this,ctClazz.getMethods(),JasCmMethod::new);
	}

	/**
	 * Each Class is looked up by name in this class's own ClassPool, so the parameter types must
	 * be resolvable there.
	 */
	public CtClass[] getParamClasses(Class<?> ...parameterTypes) throws NotFoundException{
		if(parameterTypes==null){
			return null;
		}

		int length = parameterTypes.length;

		CtClass[] paramClasses = new CtClass[length];
		for(int i=0;i<length;i++){
			paramClasses[i] = ctClazz.getClassPool().get(parameterTypes[i].getName());
		}
		return paramClasses;
	}

	@Override
	public ICmMethod getMethod(String name, Class<?> ...parameterTypes) throws Exception {
		// Public methods, inherited ones included, the same as Class.getMethod.
		String paramDesc = Descriptor.ofParameters(getParamClasses(parameterTypes));
		for(CtMethod method:ctClazz.getMethods()){
			// The parameter descriptor "(Ljava/lang/String;I)" is a prefix of the signature
			// "(Ljava/lang/String;I)V", so the return type is ignored and the first match is
			// returned.
			if(Modifier.isPublic(method.getModifiers()) && method.getName().equals(name) && method.getSignature().startsWith(paramDesc)){
				return CmConvertUtil.convert(this,method,JasCmMethod::new);
			}
		}
		// The message reads, e.g., "run(I) is not found in a.B".
		throw new NotFoundException(name + paramDesc + " is not found in " + getName());
	}

	public ICmMethod[] getDeclaredMethods() {
		CtMethod[] methods = ctClazz.getDeclaredMethods();

		List<CtMethod> retMethods = new ArrayList<CtMethod>();

		for(CtMethod method:methods){
			// the volatile flag on a method marks a compiler-generated bridge method
			if(!Modifier.isVolatile(method.getModifiers())){
				retMethods.add(method);
			}
		}

		// The filtered list is turned back into an array for the shared wrapper.
		return CmConvertUtil.convert(JasCmMethod.class,this,retMethods.toArray(new CtMethod[0]),JasCmMethod::new);
	}

	@Override
	public ICmMethod getDeclaredMethod(String name, Class<?> ...parameterTypes) throws Exception {
		// The lookup runs on the declared methods only; Javassist throws NotFoundException when
		// none matches.
		return CmConvertUtil.convert(this,ctClazz.getDeclaredMethod(name,getParamClasses(parameterTypes)),JasCmMethod::new);
	}

	public ICmField[] getFields() {
		return CmConvertUtil.convert(JasCmField.class,this,ctClazz.getFields(),JasCmField::new);
	}


	public ICmField getField(String name) throws Exception {
		// Javassist throws NotFoundException when no field has this name.
		return CmConvertUtil.convert(this,ctClazz.getField(name),JasCmField::new);
	}


	public ICmField[] getDeclaredFields() {
		return CmConvertUtil.convert(JasCmField.class,this,ctClazz.getDeclaredFields(),JasCmField::new);
	}


	public ICmField getDeclaredField(String name) throws Exception {
		return CmConvertUtil.convert(this,ctClazz.getDeclaredField(name),JasCmField::new);
	}

	public String toString() {
		// For example "<class>a.B".
		return "<class>" +getName();
	}

}
