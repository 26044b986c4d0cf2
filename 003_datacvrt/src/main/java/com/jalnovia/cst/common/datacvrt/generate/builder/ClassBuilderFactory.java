/*
 * Entry point for bean generation: a static list holds one instance of each registered builder,
 * and bulid hands the content to the first builder whose validFormat accepts it, returning that
 * builder's map of class name to source. Builders are tried in registration order, JSON before
 * XSD. Null is returned for empty content or when no builder accepts it.
 */
package com.jalnovia.cst.common.datacvrt.generate.builder;

import com.jalnovia.cst.common.datacvrt.generate.builder.impl.JsonClassBuilderImpl;
import com.jalnovia.cst.common.datacvrt.generate.builder.impl.XsdClassBuilderImpl;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ClassBuilderFactory {
	
	private static final List<IClassBuilder> CLASS_BUILDER_LIST = new ArrayList<IClassBuilder>();
	
	static {
		registerClassBuilder(JsonClassBuilderImpl.class);
		registerClassBuilder(XsdClassBuilderImpl.class);
	}
	
	/**
	 * 生成java bean
	 * @param packageName
	 * @param className
	 * @param content
	 * @return
	 */
	public static Map<String, String> bulid(String packageName, String className, String content) throws Exception{
		
		if(StringUtils.isEmpty(content))	{return null;}		
		for (IClassBuilder classBuilder : CLASS_BUILDER_LIST) {
			if(classBuilder.validFormat(content)){
				return classBuilder.bulid(packageName, className, content);
			}
		}
		return null;
	}
	
	private static void registerClassBuilder(Class<? extends IClassBuilder> classBuilderClass) {
		try{
			BuilderMeta meta = classBuilderClass.getAnnotation(BuilderMeta.class);
			// Needs a public no-arg constructor and the BuilderMeta annotation; a missing
			// annotation leaves meta null and fails on the next line, and the catch wraps that
			// failure. Because this is thrown from the static block, the class then fails to
			// initialise.
			IClassBuilder classBuilder = classBuilderClass.newInstance();
			classBuilder.setName(meta.name());
			classBuilder.setPriority(meta.priority());
			CLASS_BUILDER_LIST.add(classBuilder);
		}catch(Exception e){
			throw new RuntimeException(MessageFormat.format("javabean生成器注册失败：{0}", classBuilderClass.getName()),e);
		}
	}

}
