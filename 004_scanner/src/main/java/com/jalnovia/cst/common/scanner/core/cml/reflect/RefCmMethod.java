/*
 * Adapts a java.lang.reflect.Method to ICmMethod, tied to the ICmClass it was obtained from, which
 * supplies its PRURL and owner name. Parameter types and the return type are wrapped as RefCmClass
 * through CmConvertUtil. toString combines the types with the parameter names into a readable
 * signature.
 */
package com.jalnovia.cst.common.scanner.core.cml.reflect;

import com.jalnovia.cst.common.scanner.core.cff.PRURL;
import com.jalnovia.cst.common.scanner.core.cml.CmConvertUtil;
import com.jalnovia.cst.common.scanner.core.cml.ICmClass;
import com.jalnovia.cst.common.scanner.core.cml.ICmMethod;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;

public class RefCmMethod implements ICmMethod {
	private final ICmClass cmClass;
	private final Method method;
	
	public RefCmMethod(ICmClass cmClass, Method method) {
		this.cmClass = cmClass;
		this.method = method;
	}
	@Override
	public PRURL getPRURL() {
		return cmClass.getPRURL();
	}
	@Override
	public String getName() {
		return method.getName();
	}
	@Override
	public ICmClass getCmClass() {
		return cmClass;
	}
	
	@Override
	public Annotation[] getAnnotations() {
		return method.getAnnotations();
	}
	@Override
	public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
		return method.getAnnotation(annotationClass);
	}
	
	@Override
	public String[] getParameterNames() {
		Parameter[] parameters = method.getParameters();
		if(parameters == null) {
			return null;
		}
		
		int length = parameters.length;
		String[] params = new String[length];
		for(int i = 0; i < length; i ++) {
			// These are the source names only when the class file carries parameter metadata, as
			// javac -parameters writes it; otherwise reflection makes up arg0, arg1 and so on.
			params[i] = parameters[i].getName();
		}
		return params;
	}
	@Override
	public ICmClass[] getParameterTypes() {
		return CmConvertUtil.convertClass(RefCmClass.class, method.getParameterTypes(), RefCmClass::new);
	}
	
	@Override
	public ICmClass getReturnType() {
		return CmConvertUtil.convert(method.getReturnType(), RefCmClass::new);
	}
	
	@Override
	public String toString() {
		StringBuilder sbud = new StringBuilder();
		sbud.append("<method>").append(cmClass.getName()).append(".").append(getName()).append("(");
		
		ICmClass[] parameterTypes = getParameterTypes();
		String[] params = getParameterNames();
		
		if(parameterTypes != null) {
			// The flag puts a comma, with no space, before every parameter except the first.
			boolean isFirst = true;
			for(int i = 0; i < parameterTypes.length; i ++) {
				if(isFirst) {
					isFirst = false;
				} else {
					sbud.append(",");
				}
				// params is indexed in step with parameterTypes on the assumption that both have
				// one entry per parameter. For example, foo(int a, String b) in class p.C prints
				// as "<method>p.C.foo(int a,String b)".
				sbud.append(parameterTypes[i].getSimpleName()).append(" ").append(params[i]);
			}
		}
		
		sbud.append(")");
		
		return sbud.toString();
	}
}
