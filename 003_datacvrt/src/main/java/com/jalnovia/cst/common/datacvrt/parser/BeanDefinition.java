/*
 * Collects a class's own non-static fields, each wrapped in a FieldDefinition and keyed by Java
 * name, in the order getDeclaredFields returns them. Inherited fields are not included.
 */
package com.jalnovia.cst.common.datacvrt.parser;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * javaBean定义：类自身声明的非静态字段，按声明顺序
 */
public class BeanDefinition {

    private final Map<String, FieldDefinition> fieldDefinitions = new LinkedHashMap<>();

    public BeanDefinition(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()))
                continue;
            fieldDefinitions.put(field.getName(), new FieldDefinition(field));
        }
    }

    public Map<String, FieldDefinition> getFieldDefinitions() {
        return fieldDefinitions;
    }
}
