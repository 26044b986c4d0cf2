/*
 * Describes one generated class. It reuses FieldMeta for the class name, type, description and
 * constraints, and adds the target package, the imports the class source needs, its fields and the
 * nested classes built for complex members. Builders fill it through the add methods while walking
 * a schema, so fields and children stay in the order they were added.
 */
package com.jalnovia.cst.common.datacvrt.generate.metadata;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 类元数据
 *
 */
public class ClassMeta extends FieldMeta {

	/**
	 * 包名
	 */
	private String packageName;
	/**
	 * 依赖包集合
	 */
	private Set<String> importSets = new HashSet<String>();
	/**
	 * 字段元数据集合
	 */
	private List<FieldMeta> fieldMetas = new ArrayList<FieldMeta>();
	/**
	 * 子类元数据集合
	 */
	private List<ClassMeta> childMetas = new ArrayList<ClassMeta>();
	
	public ClassMeta(String packageName, String name, String fieldMeta) {
		// An empty meta string falls back to Object so the FieldMeta parser still gets a valid
		// type. The instanceof check in FieldMeta keeps the class name exactly as given instead of
		// camel-casing it.
		super(name, StringUtils.isEmpty(fieldMeta) ? Object.class.getSimpleName() : fieldMeta);
		this.packageName = packageName;
	}

	public Set<String> getImportSets() {
		return importSets;
	}

	public void setImportSets(Set<String> importSets) {
		this.importSets = importSets;
	}
	
	/**
	 * Imports are held in a set, so the same import added by several fields is recorded once.
	 */
	public void addImportSet(String importSet) {
	    this.importSets.add(importSet);
	}

	public List<FieldMeta> getFieldMetas() {
		return fieldMetas;
	}

	public void setFieldMetas(List<FieldMeta> fieldMetas) {
		this.fieldMetas = fieldMetas;
	}
	
	public void addFieldMeta(FieldMeta fieldMeta) {
	    this.fieldMetas.add(fieldMeta);
	}

	public List<ClassMeta> getChildMetas() {
		return childMetas;
	}

	public void setChildMetas(List<ClassMeta> childMetas) {
		this.childMetas = childMetas;
	}
	
	public void addChildMeta(ClassMeta childMeta) {
	    this.childMetas.add(childMeta);
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
	@Override
	public String toString() {
	    // Nested classes print through their own toString, so the output recurses through the
	    // whole tree, with all children of one class inside a single pair of braces.
	    final StringBuilder sbud = new StringBuilder();
	    sbud.append("className：").append(this.getName()).append("\r\n");
	    sbud.append("packageName：").append(this.packageName).append("\r\n");
	    if(StringUtils.isNotEmpty(this.getDesc())) {
	        sbud.append("desc：").append(this.getDesc()).append("\r\n");
	    }
	    
	    if(CollectionUtils.isNotEmpty(fieldMetas)) {
	        sbud.append("fieldMetas：");
	        for(FieldMeta fieldMeta : fieldMetas) {
	            sbud.append(fieldMeta.toString()).append("\r\n");
	        }
	    }
	    
	    if(CollectionUtils.isNotEmpty(childMetas)) {
	        sbud.append("childMetas：\r\n");
	        sbud.append("{\r\n");
    	    for(FieldMeta childMeta : childMetas) {
    	        sbud.append(childMeta.toString()).append("\r\n");
    	    }
    		sbud.append("}");
	    }

		return sbud.toString();
	}
	
}
