/*
 * Null-tolerant helpers that build typed arrays or single values by casting, or by mapping each
 * input through a function; the Javassist model classes use them to wrap CtClass, CtMethod and
 * CtField objects.
 */
package com.jalnovia.cst.common.scanner.core.cml;

import java.lang.reflect.Array;
import java.util.function.BiFunction;
import java.util.function.Function;

public class CmConvertUtil {
	
	public static <M,N> M[] convert(Class<M> clazz,N[] arg1s){
		if(arg1s == null){
			return null;
		}
		int length = arg1s.length;
		// Array.newInstance gives an array whose runtime type is clazz, so callers receive e.g.
		// JasCmClass[] rather than Object[].
		M[] rets = (M[])Array.newInstance(clazz, length);

		for(int i=0;i<arg1s.length;i++){
			// The cast is unchecked; an element not of type clazz fails with ArrayStoreException
			// when stored.
			rets[i] = (M)arg1s[i];
		}
		return rets;
	}

	public static <M,N> M[] convertClass(Class<M> clazz,N[] arg1s,Function<N, M> function){
		if(arg1s == null){
			return null;
		}
		int length = arg1s.length;
		M[] rets = (M[])Array.newInstance(clazz, length);

		for(int i=0;i<arg1s.length;i++){
			rets[i] = function.apply(arg1s[i]);
		}
		return rets;
	}

	/**
	 * A null arg1 gives null, for example the super class of Object.
	 */
	public static <M,N> M convert(N arg1,Function<N, M> function){
		return arg1 == null ? null : function.apply(arg1);
	}
	
	/**
	 * The same arg1, such as the owning class, is passed with every element.
	 */
	public static <M,N,L> M[] convert(Class<M> clazz,N	 arg1,L[] arg2s,BiFunction<N, L, M> function){
		if(arg2s == null){
			return null;
		}
		int length = arg2s.length;
		M[] rets = (M[])Array.newInstance(clazz, length);

		for(int i=0;i<arg2s.length;i++){
			rets[i] = function.apply(arg1,arg2s[i]);
		}
		return rets;
	}

	/**
	 * Unlike the single-argument form, nulls are passed to the function unchecked.
	 */
	public static <M,N,L> M convert(N	 arg1,L arg2,BiFunction<N, L, M> function){
		return function.apply(arg1,arg2);
	}
	
}
