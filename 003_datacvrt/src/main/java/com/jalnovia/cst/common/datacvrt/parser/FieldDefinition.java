/*
 * Wraps one reflected field and answers questions about it: its Java name, its external name from
 * @CvrtFieldName when present, its type and its runtime annotations.
 */
package com.jalnovia.cst.common.datacvrt.parser;

import com.jalnovia.cst.common.datacvrt.annotations.CvrtFieldName;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * 字段定义
 */
public class FieldDefinition {

    private final Field field;

    public FieldDefinition(Field field) {
        this.field = field;
    }

    /**
     * 内部（java）字段名
     */
    public String getName() {
        return field.getName();
    }

    /**
     * 外部字段名：@CvrtFieldName 的值，没有则为java字段名
     */
    public String getRealName() {
        CvrtFieldName fieldName = field.getAnnotation(CvrtFieldName.class);
        return fieldName == null ? field.getName() : fieldName.value();
    }

    public Class<?> getType() {
        return field.getType();
    }

    public Field getField() {
        return field;
    }

    /**
     * 字段上的注解
     */
    public List<Annotation> getConstraints() {
        // Returns every runtime annotation on the field, including @CvrtFieldName and any that are
        // not constraints. Arrays.asList gives a fixed-size list.
        return Arrays.asList(field.getAnnotations());
    }
}
