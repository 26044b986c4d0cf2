/*
 * Flattens a bean class into a list of field rows for documentation, one FieldPojo per field.
 * builder walks the fields depth-first, so each nested type's rows follow the row of the field
 * that holds them, with the parent's outer name as their parentName. Field descriptions come from
 * JavaDocHelper, which parses the class's source file, and builderConstraints turns annotations
 * that carry ConstraintMeta into ConstraintPojo entries. Every recursive call appends to the one
 * list created by the two-argument builder.
 */
package com.jalnovia.cst.common.datacvrt.document;

import com.jalnovia.cst.common.datacvrt.cmpt.constraint.ConstraintMeta;
import com.jalnovia.cst.common.datacvrt.document.pojo.ConstraintPojo;
import com.jalnovia.cst.common.datacvrt.document.pojo.FieldPojo;
import com.jalnovia.cst.common.datacvrt.parser.BeanDefinition;
import com.jalnovia.cst.common.datacvrt.parser.BeanFactory;
import com.jalnovia.cst.common.datacvrt.parser.FieldDefinition;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.ArrayUtils;

/**
 * javaBean文档构建器
 *
 */
public class DocumentBuilder {

    /**
     * Leaf types: a field whose type is in this set gets its simple name as its type and is not
     * descended into. The lookup matches exact classes, so java.sql.Date and Timestamp are listed
     * separately from java.util.Date.
     */
    private static final Set<Class<?>> SIMPLE_TYPE_SET = new HashSet<>();

    static {
        SIMPLE_TYPE_SET.add(byte.class);
        SIMPLE_TYPE_SET.add(Byte.class);
        SIMPLE_TYPE_SET.add(char.class);
        SIMPLE_TYPE_SET.add(Character.class);
        SIMPLE_TYPE_SET.add(short.class);
        SIMPLE_TYPE_SET.add(Short.class);
        SIMPLE_TYPE_SET.add(int.class);
        SIMPLE_TYPE_SET.add(Integer.class);
        SIMPLE_TYPE_SET.add(long.class);
        SIMPLE_TYPE_SET.add(Long.class);
        SIMPLE_TYPE_SET.add(float.class);
        SIMPLE_TYPE_SET.add(Float.class);
        SIMPLE_TYPE_SET.add(double.class);
        SIMPLE_TYPE_SET.add(Double.class);
        SIMPLE_TYPE_SET.add(boolean.class);
        SIMPLE_TYPE_SET.add(Boolean.class);
        SIMPLE_TYPE_SET.add(String.class);
        SIMPLE_TYPE_SET.add(Date.class);
        SIMPLE_TYPE_SET.add(java.sql.Date.class);
        SIMPLE_TYPE_SET.add(Timestamp.class);
    }

    /**
     * Returns null for a null class. Otherwise top-level rows get "-" as their parent name, and
     * nested rows get the outer name of their enclosing field.
     */
    static List<FieldPojo> builder(String sourceDirPath, Class<?> clazz) {
        if (clazz == null)
            return null;
        List<FieldPojo> fieldList = new ArrayList<>();
        builder(sourceDirPath, "-", clazz, fieldList);
        return fieldList;
    }

    /**
     * Appends rows for clazz to fieldList and recurses into every field type not in
     * SIMPLE_TYPE_SET.
     */
    static void builder(String sourceDirPath, String pName, Class<?> clazz, List<FieldPojo> fieldList) {
        BeanDefinition beanDefinition = BeanFactory.getBeanDefinition(clazz);
        Map<String, FieldDefinition> fields = beanDefinition.getFieldDefinitions();
        // A class with no field definitions adds no rows, which ends this branch of the recursion.
        if (MapUtils.isEmpty(fields))
            return;

        //获取注释
        Map<String, String> comments = JavaDocHelper.getComments(sourceDirPath, clazz);

        // Rows are added in the iteration order of the map returned by getFieldDefinitions.
        Iterator<String> iter = fields.keySet().iterator();
        while (iter.hasNext()) {
            String fieldName = iter.next();
            FieldDefinition fieldDefinition = fields.get(fieldName);

            FieldPojo fieldPojo = new FieldPojo();
            // The outer name is also passed down as the parent name of any nested rows.
            fieldPojo.setOutName(fieldDefinition.getRealName());
            // 当前实际名称
            fieldPojo.setInName(fieldDefinition.getName());
            fieldPojo.setParentName(pName);
            // 注释
            fieldPojo.setDesc(comments.get(fieldDefinition.getName()));
            // 字段约束
            fieldPojo.setConstraints(builderConstraints(fieldDefinition.getConstraints()));
            // The row is added before any recursion, so a parent always precedes its children in
            // the list.
            fieldList.add(fieldPojo);

            // 如果是基础类型，则直接设置类型
            if (SIMPLE_TYPE_SET.contains(fieldDefinition.getType())) {
                // For example, an int field gets "int" and an Integer field gets "Integer".
                fieldPojo.setType(fieldDefinition.getType().getSimpleName());
            } else {
                Class<?> childClass = fieldDefinition.getType();
                // (数组或实现Collection接口)均按array处理，否则作object处理
                fieldPojo.setType(Array.class.getSimpleName());
                if (fieldDefinition.getType().isArray()) {
                    // Order[] recurses into Order.
                    childClass = fieldDefinition.getType().getComponentType();
                } else if (Collection.class.isAssignableFrom(fieldDefinition.getType())) {
                    // The element type comes from the declared generic type, e.g. List<Order>
                    // recurses into Order.
                    Type genericType = fieldDefinition.getField().getGenericType();
                    if (genericType instanceof ParameterizedType) {
                        Type[] actualTypes = ((ParameterizedType) genericType).getActualTypeArguments();
                        // A parameterized collection with no type arguments is rejected, and so is
                        // a raw collection (below), because the element class cannot be known.
                        if (ArrayUtils.isEmpty(actualTypes))
                            throw new RuntimeException("Failed to get " + childClass.getSimpleName() + " generic information");
                        Type elementType = actualTypes[0];
                        if (elementType instanceof ParameterizedType) {
                            // A nested generic element such as List<Map<K,V>> recurses into the
                            // raw type, Map.
                            childClass = (Class<?>) ((ParameterizedType) elementType).getRawType();
                        } else {
                            childClass = (Class<?>) elementType;
                        }
                    } else {
                        throw new RuntimeException("Failed to get " + childClass.getSimpleName() + " generic information");
                    }
                } else {
                    fieldPojo.setType(Object.class.getSimpleName());
                }

                // Recursion uses the current field's outer name as the children's parent name.
                builder(sourceDirPath, fieldDefinition.getRealName(), childClass, fieldList);
            }
        }
    }

    /**
     * 构建字段约束
     */
    static List<ConstraintPojo> builderConstraints(List<Annotation> annotations) {
        // Null or empty input gives null, not an empty list.
        if (CollectionUtils.isEmpty(annotations))
            return null;

        List<ConstraintPojo> pojoList = new ArrayList<>();

        for (Annotation annotation : annotations) {
            ConstraintMeta annoMeta = annotation.annotationType().getAnnotation(ConstraintMeta.class);
            // Annotations whose type is not meta-annotated with ConstraintMeta are skipped.
            if (annoMeta == null)
                continue;

            ConstraintPojo pojo = new ConstraintPojo(); //约束类
            //约束类中文名称
            pojo.setFullName(annoMeta.desc());
            //约束类简称
            pojo.setShortName(annoMeta.name());
            pojo.setTypeName(annotation.annotationType().getSimpleName());
            try {
                // The value is read reflectively. If the annotation has no value() element, the
                // exception is printed and the pojo is still added, with no value set.
                Method method = annotation.annotationType().getDeclaredMethod("value");
                pojo.setValue(String.valueOf(method.invoke(annotation)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            pojoList.add(pojo);
        }

        return pojoList;
    }
}
