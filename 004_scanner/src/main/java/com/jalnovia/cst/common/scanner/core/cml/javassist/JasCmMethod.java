/*
 * Wraps a Javassist CtMethod as an ICmMethod owned by a class model. Parameter types and the
 * return type are wrapped as JasCmClass without a location. Parameter names are read from the
 * class file attributes, and toString combines the types and names into a readable signature.
 */
package com.jalnovia.cst.common.scanner.core.cml.javassist;

import com.jalnovia.cst.common.scanner.core.cff.PRURL;
import com.jalnovia.cst.common.scanner.core.cml.CmConvertUtil;
import com.jalnovia.cst.common.scanner.core.cml.ICmClass;
import com.jalnovia.cst.common.scanner.core.cml.ICmMethod;

import java.lang.annotation.Annotation;

import javassist.CtClass;
import javassist.CtMethod;
import javassist.Modifier;
import javassist.bytecode.ByteArray;
import javassist.bytecode.CodeAttribute;
import javassist.bytecode.LocalVariableAttribute;
import javassist.bytecode.MethodInfo;
import javassist.bytecode.MethodParametersAttribute;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JasCmMethod implements ICmMethod {
	/**
	 * Used only by toString, which cannot throw.
	 */
	private static final Logger logger = LoggerFactory.getLogger(JasCmMethod.class);
	
	private final ICmClass cmClass;

	private final CtMethod ctMethod;


	public JasCmMethod(ICmClass cmClass,CtMethod ctMethod){
		this.cmClass = cmClass;
		this.ctMethod = ctMethod;
	}

	@Override
	public PRURL getPRURL() {
		return cmClass.getPRURL();
	}
 

	public String getName() {
		return ctMethod.getName();
	}
	
    public ICmClass getCmClass(){
    	return cmClass;
    }


	public Annotation[] getAnnotations() throws Exception {
		return CmConvertUtil.convert(Annotation.class,ctMethod.getAnnotations());
	}


	public <T extends Annotation> T getAnnotation(Class<T> clazz) throws Exception {
		return (T) ctMethod.getAnnotation(clazz);
	}


	/**
	 * Names come from the LocalVariableTable when the method has one, otherwise from
	 * MethodParameters, otherwise arg0, arg1 and so on.
	 */
	public String[] getParameterNames() throws Exception {
		CtClass[] parameterTypes = ctMethod.getParameterTypes();
		if(parameterTypes==null){
			return null;
		}else if(parameterTypes.length == 0){
			// A method without parameters gives an empty array, not null.
			return new String[0];
		}else{
			String[] params = new String[parameterTypes.length];
			
			MethodInfo methodInfo = ctMethod.getMethodInfo();
			CodeAttribute codeAttribute = methodInfo.getCodeAttribute();
			// Abstract and native methods have no Code attribute, so the lookup stops at null
			// instead of failing.
			LocalVariableAttribute localVarAttr = codeAttribute == null ? null : (LocalVariableAttribute)codeAttribute.getAttribute(LocalVariableAttribute.tag);
			if(localVarAttr != null){
			    // instance methods hold "this" in the first local variable
			    int pos = Modifier.isStatic(ctMethod.getModifiers()) ? 0 :1;
				for(int i=0;i<parameterTypes.length;i++){
			    	// For an instance method whose table lists this, a, b, the entries at 1 and 2
			    	// give ["a","b"].
			    	params[i] = localVarAttr.variableName(i+pos);
			    }	
				return params;
			}else{
				
				// Abstract and native methods, and methods compiled without debug information,
				// take names from MethodParameters, written only when compiled with -parameters.
				MethodParametersAttribute methodParamAttr = (MethodParametersAttribute) methodInfo.getAttribute(MethodParametersAttribute.tag);
				if(methodParamAttr != null){
					// each entry is a u2 name index followed by u2 access flags, after a u1 count
					for(int i=0;i<parameterTypes.length;i++){
						// The name index of parameter i starts at byte (i*4)+1, so 1 for the first
						// and 5 for the second.
						params[i] = methodParamAttr.getConstPool().getUtf8Info(ByteArray.readU16bit(methodParamAttr.get(), (i*4)+1));
					}
				}else{
					for(int i=0;i<parameterTypes.length;i++){
						// Without either attribute, the names are "arg0", "arg1" and so on.
						params[i] = "arg"+i;
					}
				}

				return params;
			}
		}
	}
	
	public ICmClass[] getParameterTypes() throws Exception {
		// The types are wrapped without a location, as classes reached from this method.
		return CmConvertUtil.convertClass(JasCmClass.class,ctMethod.getParameterTypes(),JasCmClass::new);
	}

	public ICmClass getReturnType() throws Exception{
		return CmConvertUtil.convert(ctMethod.getReturnType(),JasCmClass::new);
	}

	public String toString() {
		StringBuilder sbud = new StringBuilder();
		
		// Everything up to the opening parenthesis is written first, so the log line below can
		// name the method.
		sbud.append("<method>").append(cmClass.getName()).append(".").append(getName()).append("(");

		ICmClass[] parameterTypes = null;
		String[] params = null;
		// If reading fails, the error is logged and the list is left empty, giving e.g.
		// "<method>a.B.run()".
		try {
			parameterTypes = getParameterTypes();
			params = getParameterNames();
		} catch (Exception e) {
			logger.error(sbud.toString()+")获取参数信息失败：",e);
		}
		
		// Types and names are written only when both could be read.
		if(parameterTypes != null && params != null){
			boolean isFirst = true;
			for(int i=0;i<parameterTypes.length;i++){
				if(isFirst){
					isFirst = false;
				}else{
					sbud.append(",");
				}
				// Produces, e.g., "<method>a.B.run(String name,int count)".
				sbud.append(parameterTypes[i].getSimpleName()).append(" ").append(params[i]);
			}
		}
		sbud.append(")");
		
		return sbud.toString();
	}
}
