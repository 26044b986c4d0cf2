/*
 * Parses a field description of the form TYPE^DESC|NAME=VALUE,NAME=VALUE into a type, a
 * description and constraint annotations. It also turns underscore names into camelCase while
 * keeping the original as realName. All validation happens in the constructor: the type must be a
 * known simple name or start with Array or List, and each constraint name must resolve to an
 * annotation through CmptFactory. Setters let builders overwrite the type afterwards, for example
 * with List<Item>, without checking it again.
 */
package com.jalnovia.cst.common.datacvrt.generate.metadata;

import com.jalnovia.cst.common.datacvrt.cmpt.CmptFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 字段元数据
 * 字段描述格式：TYPE^DESC|CONSTRAINT_NAME=VALUE,CONSTRAINT_NAME=VALUE
 * TYPE：字段类型名称
 * DESC：字段描述
 * CONSTRAINT_NAME：约束名称
 * VALUE：约束值
 *
 */
public class FieldMeta {

	/**
	 * 字段类型
	 */
	private static final Set<String> types = new HashSet<String>();
	static {
		// Allowed types are simple names, so java.lang.reflect.Array contributes Array and
		// java.util.List contributes List. Generic forms such as List<Item> pass only through the
		// isArray prefix rule.
		types.add(boolean.class.getSimpleName());
		types.add(byte.class.getSimpleName());
		types.add(char.class.getSimpleName());
		types.add(short.class.getSimpleName());
		types.add(int.class.getSimpleName());
		types.add(float.class.getSimpleName());
		types.add(double.class.getSimpleName());
		types.add(long.class.getSimpleName());
		
		types.add(Boolean.class.getSimpleName());
        types.add(Byte.class.getSimpleName());
        types.add(Character.class.getSimpleName());
        types.add(Short.class.getSimpleName());
        types.add(Integer.class.getSimpleName());
        types.add(Float.class.getSimpleName());
        types.add(Long.class.getSimpleName());
        types.add(Double.class.getSimpleName());
        
        types.add(String.class.getSimpleName());
        types.add(Date.class.getSimpleName());
        
        types.add(Object.class.getSimpleName());
        types.add(Array.class.getSimpleName());
        types.add(List.class.getSimpleName());
	}
	
	/**
	 * 字段名称
	 */
	private String name;
	/**
	 * 字段类型
	 */
	private String type;
	/**
	 * 字段描述 
	 */
	private String desc;
	
	/**
	 * 真实字段名称
	 */
	private String realName;
	
	
	/**
	 * 字段约束
	 */
	private Map<Class<? extends Annotation>, String> constraints = new HashMap<Class<? extends Annotation>, String>();
	
	public FieldMeta(String name, String fieldMeta) {
		if(StringUtils.isEmpty(name)) {
			throw new NullPointerException("name is null");
		}
		if(StringUtils.isEmpty(fieldMeta)) {
			throw new NullPointerException("fieldMeta is null");
		}
		
		this.realName = name;
		// Class names are kept verbatim and only plain fields are camel-cased, while realName
		// keeps the name as supplied in both cases.
		if(this instanceof ClassMeta) {
		    this.name = name;
		} else {
		    this.name = cvrtName(name);
		}
        
		// Worked example: int^Age|minOccurs=0,maxLength=3 gives type int, desc Age and two
		// constraints, while String alone stops after the type. Only the first piece after '|' and
		// the first after '^' are read.
		String[] fieldMetas = fieldMeta.split("\\|");
		String[] fieldInfos = fieldMetas[0].split("\\^");
		this.type = fieldInfos[0];
		if(!types.contains(this.type) && !this.isArray()) {
		    throw new IllegalArgumentException(MessageFormat.format("field type {0} must be in {1}", this.type, types));
		}
		
		if(fieldInfos.length > 1) {
		    this.desc = fieldInfos[1];
		}
		
		if(fieldMetas.length <= 1) {
		    return;
		}
		
        // Each pair must split into exactly two parts. minLength= loses its empty trailing part
        // and leaves one part, a value holding '=' gives three, and both throw; a value holding
        // ',' is cut into separate pairs.
        String[] constraintInfos = fieldMetas[1].split("\\,");
        for(String constraintInfo : constraintInfos) {
            String[] constraintKeyValue = constraintInfo.split("\\=");
            if(constraintKeyValue.length != 2) {
                throw new IllegalArgumentException("constraint configuration is illegal: [constraintName=value]");
            }
            // Constraints are keyed by annotation class, so a later pair naming the same
            // constraint overwrites the earlier value.
            Class<? extends Annotation> constraintType = CmptFactory.getConstraintAnnotation(constraintKeyValue[0]);
            if(constraintType == null) {
                throw new IllegalArgumentException("constraint name must be in" + CmptFactory.getConstraintNames());
            }
            this.addConstraint(constraintType, constraintKeyValue[1]);
        }
	}
	
	/**
	 * 将带有下划线型转换为驼峰式
	 */
	private String cvrtName(String name) {
	    if(StringUtils.isEmpty(name)) {
	        return null;
	    }
	    String[] names = name.split("_");
	    // A name with a single segment only has its first letter lowered, unless it is all upper
	    // case like the segments below. Example: "UserName" becomes "userName" and "NAME" "name".
	    // A segment left empty by double underscores makes substring throw.
	    if(names.length == 1) {
	        return name.equals(name.toUpperCase()) ? name.toLowerCase() : name.substring(0, 1).toLowerCase() + name.substring(1);
	    }
	    // For multi-segment names, the first segment is lower-cased whole, and later segments get
	    // an upper-case first letter and a lower-case remainder, so USER_NAME and user_name both
	    // give userName. Trailing underscores leave no segment, so id_ takes the single-segment
	    // path and stays id_, while _id becomes Id.
	    StringBuilder sbud = new StringBuilder();
	    sbud.append(names[0].toLowerCase());
	    for(int i = 1; i < names.length; i++) {
	        sbud.append(names[i].substring(0, 1).toUpperCase())
	            .append(names[i].substring(1).toLowerCase());
	    }
	    
	    return sbud.toString();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}
	
	public boolean isArray() {
	    // This is a prefix test, so Array, List and List<Item> all count as collections. It reads
	    // the current type, which setType may have changed after construction.
	    return this.type.startsWith(Array.class.getSimpleName()) || this.type.startsWith(List.class.getSimpleName());
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Map<Class<? extends Annotation>, String> getConstraints() {
		return constraints;
	}

	public void setConstraints(Map<Class<? extends Annotation>, String> constraints) {
		this.constraints = constraints;
	}
	
	public void addConstraint(Class<? extends Annotation> constraintType, String value) {
	    this.constraints.put(constraintType, value);
	}

	public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    @Override
	public String toString() {
	    final StringBuilder sbud = new StringBuilder();
	    sbud.append("FieldMeta[name=").append(this.name);
	    sbud.append(",type=").append(this.type);
	    // The description and constraints are printed only when present, so a bare field shows
	    // just its name and type.
	    if(StringUtils.isNotEmpty(this.desc)) {
	        sbud.append(",desc=").append(this.desc);
	    }
        if(MapUtils.isNotEmpty(this.constraints)) {
            sbud.append(",constraints=").append(this.constraints);
        }
	    sbud.append("]");
        return sbud.toString();
	}
}
