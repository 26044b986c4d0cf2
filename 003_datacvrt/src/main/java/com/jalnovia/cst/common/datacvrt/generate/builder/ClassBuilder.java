/*
 * Renders one ClassMeta into Java source text by appending to a single StringBuilder: package,
 * imports, a header comment, fields with their annotations, accessors, then the closing brace.
 * builder() runs these steps in that fixed order. Every step appends to the same buffer and
 * nothing clears it, so a second builder() call on the same instance appends a second copy. Lines
 * end with CRLF and members are indented with tabs.
 */
package com.jalnovia.cst.common.datacvrt.generate.builder;

import com.jalnovia.cst.common.datacvrt.annotations.CvrtFieldName;
import com.jalnovia.cst.common.datacvrt.generate.metadata.ClassMeta;
import com.jalnovia.cst.common.datacvrt.generate.metadata.FieldMeta;

import java.lang.annotation.Annotation;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class ClassBuilder {
	
	private ClassMeta classMeta;
	
	private StringBuilder classInfo;
	
	public ClassBuilder(ClassMeta classMeta) {
		this.classMeta = classMeta;
		classInfo = new StringBuilder();
	}

	public String builder(){
		buildPackage();
		
		buildImport();
		
		buildClassBefore();
		
		buildFeilds();
		
		buildMethods();
		
		buildClassAfter();
		
		return classInfo.toString();
	}
	
	public void buildPackage(){
		classInfo.append("package " + classMeta.getPackageName() + ";\r\n\r\n");
	}
	
	public void buildImport(){
		Set<String> importSets = classMeta.getImportSets();
		// With no imports nothing is written, not even the blank separator line.
		if(CollectionUtils.isEmpty(importSets))	{return;}
		
		for (String importSet : importSets) {
			classInfo.append("import ").append(importSet).append(";\r\n");
		}
		classInfo.append("\r\n");	
	}
	
	public void buildClassBefore(){
		classInfo.append("/**\r\n");
		if(StringUtils.isNotEmpty(classMeta.getDesc())){
			classInfo.append(" * ").append(classMeta.getDesc()).append("\r\n");
			classInfo.append(" * ").append("\r\n");
		}
		// The header records the OS user running the generator and the current time, so
		// regenerating identical metadata still yields different text.
		classInfo.append(" * generate by ").append(System.getProperty("user.name"));
		classInfo.append("\r\n");
		classInfo.append(" * generate at ").append(new Date());
		classInfo.append("\r\n");		
		classInfo.append(" */");
		classInfo.append("\r\n");		
		classInfo.append("public class ").append(classMeta.getName()).append(" {\r\n");
		classInfo.append("\r\n");
	}
	
	public void buildFeilds(){
		List<FieldMeta> fieldMetas = classMeta.getFieldMetas();
		// Fields are written in list order, and buildMethods walks the same list, so accessor
		// order matches field order.
		for (FieldMeta fieldMeta : fieldMetas) {
	    	String realName = fieldMeta.getRealName();
	    	String name = fieldMeta.getName();
	    	if(StringUtils.isNotEmpty(fieldMeta.getDesc())){			
				classInfo.append("	/**").append("\r\n	 * ").append(fieldMeta.getDesc()).append("\r\n	 */\r\n");
			}
			// When the real name differs, a CvrtFieldName annotation carrying the real name is
			// written above the field; its import must already be in the import set, which
			// JsonClassBuilderImpl adds in exactly this case.
			if(!realName.equals(name)){
				classInfo.append("	@").append(CvrtFieldName.class.getSimpleName()).append("(\"");
				classInfo.append(fieldMeta.getRealName()).append("\")\r\n");
			}
			buildConstraints(fieldMeta.getConstraints());
			classInfo.append("	private ").append(fieldMeta.getType());
			classInfo.append(" ").append(fieldMeta.getName()).append(";");
			classInfo.append("\r\n\r\n");
        }
	}
	
	public void buildConstraints(Map<Class<? extends Annotation>, String> constranients){
		if(MapUtils.isEmpty(constranients))	{return;}
		
		Iterator<Map.Entry<Class<? extends Annotation>, String>> iter = constranients.entrySet().iterator();
		while (iter.hasNext()) {
	        Map.Entry<Class<? extends Annotation>, String> entry = iter.next();
	        classInfo.append("	@").append(entry.getKey().getSimpleName()).append("(");
	        classInfo.append(entry.getValue()).append(")").append("\r\n");
        }
	}
	
	/**
	 * Capitalises only the first character, so "name" becomes "Name"; null or empty input gives an
	 * empty string.
	 */
	public static String firstUpcase(String string){
		
		if(StringUtils.isEmpty(string)){	return "";	}
		
		return string.substring(0, 1).toUpperCase() + string.substring(1);
	}
	
	public void buildMethods(){
		List<FieldMeta> fieldMetas = classMeta.getFieldMetas();
		for (FieldMeta fieldMeta : fieldMetas) {
	        classInfo.append("	").append("public ").append(fieldMeta.getType());
	        classInfo.append(" get").append(firstUpcase(fieldMeta.getName())).append("() {\r\n");
	        classInfo.append("	").append("	").append("return ").append(fieldMeta.getName());
	        classInfo.append(";").append("\r\n").append("	").append("}\r\n\r\n");
	        
	        classInfo.append("	").append("public void set").append(firstUpcase(fieldMeta.getName()));
	        classInfo.append("(").append(fieldMeta.getType()).append(" ").append(fieldMeta.getName()).append(") {\r\n");
	        classInfo.append("	").append("	").append("this.").append(fieldMeta.getName()).append(" = ");
	        classInfo.append(fieldMeta.getName()).append(";\r\n	}\r\n\r\n");
	         // Only fields flagged as arrays also get an add method, which creates the list on
	         // first use; the generated code uses ArrayList, so the class needs a java.util
	         // import.
	         if(!fieldMeta.isArray())	{continue;}
	         
	        String fieldType = fieldMeta.getType();
	        // Takes the text between the first '<' and the last character as the element type: for
	        // "List<String>", indexOf gives 4, so substring(5, 11) yields "String". The type must
	        // therefore end in '>'.
	        fieldType = fieldType.substring(fieldType.indexOf('<') + 1, fieldType.length() - 1); 
	        classInfo.append("	").append("public void add").append(firstUpcase(fieldMeta.getName())).append("(");
	        classInfo.append(fieldType).append(" ").append(fieldMeta.getName()).append(") {\r\n");
	        classInfo.append("	").append("	").append("if(this.").append(fieldMeta.getName()).append(" == null){\r\n");
	        classInfo.append("	").append("	").append("	").append("this.").append(fieldMeta.getName());
	        classInfo.append(" = new ArrayList<").append(fieldType).append(">()").append(";\r\n");
	        classInfo.append("	").append("	").append("}\r\n");
	        classInfo.append("	").append("	").append("this.").append(fieldMeta.getName()).append(".add(");
	        classInfo.append(fieldMeta.getName()).append(");").append("\r\n").append("	").append("}\r\n\r\n");
        }
		
	}
	
	public void buildClassAfter(){
		classInfo.append("}\r\n");
	}
}
