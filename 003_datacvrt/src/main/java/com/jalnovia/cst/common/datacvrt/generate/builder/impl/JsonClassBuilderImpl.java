/*
 * Turns a JSON sample into a ClassMeta tree: each object becomes a class, each key a field, and
 * string values are passed to FieldMeta as the field's descriptor rather than used as data. Nested
 * objects and arrays of objects become child classes named from their keys. A reserved "metaDesc"
 * key on any object is removed and used as that class's description, so it never becomes a field.
 */
package com.jalnovia.cst.common.datacvrt.generate.builder.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.cst.common.datacvrt.annotations.CvrtFieldName;
import com.jalnovia.cst.common.datacvrt.generate.builder.AbstractClassBuilder;
import com.jalnovia.cst.common.datacvrt.generate.builder.BuilderMeta;
import com.jalnovia.cst.common.datacvrt.generate.builder.ClassBuilder;
import com.jalnovia.cst.common.datacvrt.generate.metadata.ClassMeta;
import com.jalnovia.cst.common.datacvrt.generate.metadata.FieldMeta;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

@BuilderMeta(name = "JSON", priority = 1)
public class JsonClassBuilderImpl extends AbstractClassBuilder {

	@Override
    public boolean validFormat(String content) {
		if(content == null || content.length() < 1){
			return false;
		}
		// Only the very first character is checked, so a document with leading whitespace or a
		// top-level array is not claimed by this builder.
		return (content.charAt(0) == '{');
    }

	@Override
    public ClassMeta createClassMeta(String packageName, String className, String content) {
		JSONObject jsonObject = JSON.parseObject(content);
	    // remove both reads the description and drops the key before the entries are iterated.
	    return createClassMeta(packageName, className, jsonObject, (String) jsonObject.remove("metaDesc"));
	}
	
	public ClassMeta createClassMeta(String packageName, String name, JSONObject object,String fieldMeta) {
		
		if(object == null)	{throw new NullPointerException("JSONObject is null");}
		
		ClassMeta classMeta = new ClassMeta(packageName, name,fieldMeta);
		
		Set<Map.Entry<String, Object>> entrySet = object.entrySet();
		
		for (Map.Entry<String, Object> entry : entrySet) {
			
			String field = entry.getKey();
			
			Object value = entry.getValue();
			
			if(value instanceof JSONArray){
				
				addArrayField(classMeta, field, (JSONArray)value);
				
			}else if(value instanceof JSONObject){
				
				addObjectField(classMeta, field, (JSONObject)value,false);
				
			}else if(value instanceof String){
				
				addStringField(classMeta, field, (String)value,false);
				
			}else{
				
				// Numbers, booleans and nulls are rejected; only objects, arrays and strings can
				// describe a field.
				throw new IllegalArgumentException("The feild value type "
						+ (value == null ? null : value.getClass().getSimpleName()) 
						+ " is not supported");
			}
		}

		return classMeta;
    }
	
	private static String formatBeanName(String beanName){
		if(null != beanName && !"".equals(beanName)){
			// Splits on underscores and capitalises each part, so "order_item" becomes
			// "OrderItem"; empty parts from doubled underscores add nothing.
			String[] split = beanName.split("_");
			StringBuilder builder = new StringBuilder();
			if(null != split && split.length > 0){
				for (String str : split) {
					builder.append(ClassBuilder.firstUpcase(str));
				}
			}
			return builder.toString();
		}
		return "";
	}

	private void addObjectField(ClassMeta classMeta, String name,JSONObject fieldObj,boolean isArray) {
		// When the object has no metaDesc of its own, the child class falls back to the descriptor
		// "Array" or "Object", depending on whether it came from an array.
		String metaDesc = (String) fieldObj.remove("metaDesc");
		if(StringUtils.isEmpty(metaDesc)){
			if(isArray){
				metaDesc = Array.class.getSimpleName();
			}else{
				metaDesc = Object.class.getSimpleName();
			}
		}
		
		String className = formatBeanName(name);
	    ClassMeta childMeta = createClassMeta(classMeta.getPackageName(), className, fieldObj,metaDesc);
	    // Registering the child lets AbstractClassBuilder render it as a separate class.
	    classMeta.addChildMeta(childMeta);

	    if(isArray && !childMeta.isArray()){
	    	throw new IllegalArgumentException("The array field type must be array or list");
	    }
	   
	    // The field is first built from the descriptor, then its type is overwritten with the
	    // generated class name, wrapped in List when the child reports itself as an array.
	    FieldMeta fieldMeta = addStringField(classMeta, name, metaDesc, false);
	    if(childMeta.isArray()){
	    	fieldMeta.setType("List<" + className +">");
	    }else{
	    	fieldMeta.setType(className);
	    }
	}

	private void addArrayField(ClassMeta classMeta, String name,JSONArray arrayJson) {
		
		if(null == arrayJson || arrayJson.size() <= 0 ){
			throw new NullPointerException("The child field value is empty");

		}else{
			// Only the first element decides the field's shape; later elements are not inspected.
			Object childVObj = arrayJson.get(0);
			if(childVObj instanceof JSONObject){
				addObjectField(classMeta, name, (JSONObject)childVObj,true);
			}else if(childVObj instanceof String){
				addStringField(classMeta, name, (String)childVObj, true);
			}else{
				throw new IllegalArgumentException("Array field values can only be strings or objects");
			}
		}
		
	}

	private FieldMeta addStringField(ClassMeta classMeta, String name,String metaDesc, boolean isArray) {
		
	    FieldMeta fieldMeta = new FieldMeta(name, metaDesc);
	    
	    if(fieldMeta.isArray()){
	    	// Array types are rewritten to List types, and java.util.* is imported so that List
	    	// and the ArrayList used in generated add methods resolve.
	    	fieldMeta.setType(fieldMeta.getType().replace("Array", "List"));
	    	classMeta.addImportSet("java.util.*");
	    }
	    // An element taken from an array must yield an array-typed FieldMeta; otherwise generation
	    // stops here.
	    if(isArray && !fieldMeta.isArray()){
	    	throw new IllegalArgumentException("The array field type must be array or list");
	    }
	    
	    classMeta.addFieldMeta(fieldMeta);
	    
	    if(!fieldMeta.getRealName().equals(fieldMeta.getName())){
	    	classMeta.addImportSet(CvrtFieldName.class.getName());
		}
	    
		if(MapUtils.isEmpty(fieldMeta.getConstraints()))	{return fieldMeta;}
        
	    // Each constraint annotation class is imported by its fully qualified name, to match the
	    // simple names that ClassBuilder writes.
	    Iterator<Class<? extends Annotation>> iter = fieldMeta.getConstraints().keySet().iterator();
	    while (iter.hasNext()) {
	    	classMeta.addImportSet(iter.next().getName());
        }
        return fieldMeta;
    }
}
