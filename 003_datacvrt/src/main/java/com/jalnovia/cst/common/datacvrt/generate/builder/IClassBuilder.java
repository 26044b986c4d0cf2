package com.jalnovia.cst.common.datacvrt.generate.builder;

import java.util.Map;

public interface IClassBuilder {
	
	/**
	 * 校验格式
	 * @param content
	 * @return
	 */
	public boolean validFormat(String content);
	
	/**
	 * 构建java bean
	 * @param packageName
	 * @param className
	 * @param content
	 * @return
	 */
	public Map<String, String> bulid(String packageName, String className, String content) throws Exception;
	
	public String getName();
	
	public void setName(String name);
	
	public int getPriority();
	
	public void setPriority(int priority);
}
