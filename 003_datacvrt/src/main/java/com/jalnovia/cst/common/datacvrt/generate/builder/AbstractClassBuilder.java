/*
 * Template for format-specific builders: a subclass turns the raw content into a ClassMeta tree
 * through createClassMeta, and the public bulid walks that tree and renders each node into Java
 * source with ClassBuilder. The result maps each class name to its source text, so nested classes
 * come out as separate entries. Name and priority are plain fields that the factory fills in at
 * registration.
 */
package com.jalnovia.cst.common.datacvrt.generate.builder;

import com.jalnovia.cst.common.datacvrt.generate.metadata.ClassMeta;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

public abstract class AbstractClassBuilder implements IClassBuilder {
	
	private String name;
	private int priority;
	
	@Override
    public Map<String, String> bulid(String packageName, String className, String content) throws Exception {
		
	    ClassMeta classMeta = createClassMeta(packageName, className, content);
		Map<String, String> classContents = new HashMap<String, String>();
		bulid(classContents, classMeta);
		return classContents;
    }

	/**
	 * Pre-order recursion, so a parent is rendered before its children. The map is keyed by simple
	 * class name, so when two nodes share a name only the one rendered last is kept.
	 */
	private void bulid(Map<String, String> classContents, ClassMeta classMeta) throws Exception {
	    ClassBuilder builder = new ClassBuilder(classMeta);
	    classContents.put(classMeta.getName(), builder.builder());
	    List<ClassMeta> childMetas = classMeta.getChildMetas();
	    	
	    if(CollectionUtils.isEmpty(childMetas))	{return;}
	    	
	    for (ClassMeta childMeta : childMetas) {
	    	bulid(classContents, childMeta);
	    }
	}

	public abstract ClassMeta createClassMeta(String packageName, String className, String content) throws Exception;
	
	@Override
    public String getName() {
    	return name;
    }

	@Override
    public void setName(String name) {
    	this.name = name;
    }

	@Override
    public int getPriority() {
    	return priority;
    }

	@Override
    public void setPriority(int priority) {
    	this.priority = priority;
    }

}
