/*
 * Builds a registry from constraint names to constraint annotation types once, at class load. Each
 * name is read from the @ConstraintMeta placed on the annotation type. Lookups are static: one by
 * name, which gives null for unknown names, and one for the whole name set. The LinkedHashMap
 * keeps insertion order, so the name set follows the order of the static block.
 */
package com.jalnovia.cst.common.datacvrt.cmpt;

import com.jalnovia.cst.common.datacvrt.cmpt.constraint.ConstraintMeta;
import com.jalnovia.cst.common.datacvrt.cmpt.constraint.Enumeration;
import com.jalnovia.cst.common.datacvrt.cmpt.constraint.FractionDigits;
import com.jalnovia.cst.common.datacvrt.cmpt.constraint.Length;
import com.jalnovia.cst.common.datacvrt.cmpt.constraint.MaxExclusive;
import com.jalnovia.cst.common.datacvrt.cmpt.constraint.MaxInclusive;
import com.jalnovia.cst.common.datacvrt.cmpt.constraint.MaxLength;
import com.jalnovia.cst.common.datacvrt.cmpt.constraint.MaxOccurs;
import com.jalnovia.cst.common.datacvrt.cmpt.constraint.MinExclusive;
import com.jalnovia.cst.common.datacvrt.cmpt.constraint.MinInclusive;
import com.jalnovia.cst.common.datacvrt.cmpt.constraint.MinLength;
import com.jalnovia.cst.common.datacvrt.cmpt.constraint.MinOccurs;
import com.jalnovia.cst.common.datacvrt.cmpt.constraint.Pattern;
import com.jalnovia.cst.common.datacvrt.cmpt.constraint.Required;
import com.jalnovia.cst.common.datacvrt.cmpt.constraint.TotalDigits;

import java.lang.annotation.Annotation;
import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 约束组件工厂，按约束名称获取约束注解
 */
public class CmptFactory {
	
	/**
	 * Filled only in the static initializer. A second type with the same meta name would replace
	 * the earlier entry under that key, while the key keeps its first position.
	 */
	private static final Map<String, Class<? extends Annotation>> CONSTRAINT_MAP = new LinkedHashMap<String, Class<? extends Annotation>>();
	
	static {
		registerConstraint(MinOccurs.class);
		registerConstraint(MaxOccurs.class);
		registerConstraint(Required.class);
		registerConstraint(Enumeration.class);
		registerConstraint(FractionDigits.class);
		registerConstraint(Length.class);
		registerConstraint(MaxExclusive.class);
		registerConstraint(MaxInclusive.class);
		registerConstraint(MaxLength.class);
		registerConstraint(MinExclusive.class);
		registerConstraint(MinInclusive.class);
		registerConstraint(MinLength.class);
		registerConstraint(Pattern.class);
		registerConstraint(TotalDigits.class);
	}
	
	/**
	 * 根据约束名称获取约束注解，未知的名称返回null
	 */
	public static Class<? extends Annotation> getConstraintAnnotation(String name) {
		return CONSTRAINT_MAP.get(name);
	}
	
	/**
	 * 已注册的约束名称
	 */
	public static Set<String> getConstraintNames() {
		// Returns the map's live key view, not a copy, so removing a name from it also drops that
		// registration.
		return CONSTRAINT_MAP.keySet();
	}
	
	private static void registerConstraint(Class<? extends Annotation> constraintClass) {
		try{
			// A type without @ConstraintMeta gives null here, and meta.name() then throws. The
			// catch wraps that with the class name, and the exception escapes the static block, so
			// class initialization fails.
			ConstraintMeta meta = constraintClass.getAnnotation(ConstraintMeta.class);
			CONSTRAINT_MAP.put(meta.name(), constraintClass);
		}catch(Exception e){
			throw new RuntimeException(MessageFormat.format("约束注册失败：{0}", constraintClass.getName()),e);
		}
	}

}
