/*
 * Turns XML schema text into a tree of ClassMeta objects for code generation. createClassMeta
 * parses the text with dom4j, then walks each xs:element child: elements with a
 * complexType/sequence body become nested ClassMeta objects built recursively, and every other
 * element becomes a FieldMeta. getFieldMeta connects the two steps by flattening an element's
 * type, documentation and occurrence or restriction facets into the TYPE^DESC|NAME=VALUE string
 * that the FieldMeta constructor parses back. Imports the generated source will need (java.util,
 * the field-name annotation and the constraint annotations) are collected on the owning ClassMeta
 * as each field is added.
 */
package com.jalnovia.cst.common.datacvrt.generate.builder.impl;

import com.jalnovia.cst.common.datacvrt.annotations.CvrtFieldName;
import com.jalnovia.cst.common.datacvrt.generate.builder.AbstractClassBuilder;
import com.jalnovia.cst.common.datacvrt.generate.builder.BuilderMeta;
import com.jalnovia.cst.common.datacvrt.generate.builder.ClassBuilder;
import com.jalnovia.cst.common.datacvrt.generate.metadata.ClassMeta;
import com.jalnovia.cst.common.datacvrt.generate.metadata.FieldMeta;

import java.io.ByteArrayInputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * xsd类模型构建器
 * 
 *
 */
@BuilderMeta(name = "XSD", priority = 2)
public class XsdClassBuilderImpl extends AbstractClassBuilder {
    
    /**
     * xsd属性集合
     */
    private static final Set<String> XSD_ATTR_SET = new HashSet<String>();
    
    /**
     * 基本类型映射
     */
    private static final Map<String, String> ELEMENT_TYPE_MAPPING = new HashMap<String, String>();
    
    static {
        // Only element attributes named here become constraints, and other attributes such as name
        // and type are skipped. Each copied name must also be a constraint CmptFactory knows, or
        // the FieldMeta constructor throws.
        XSD_ATTR_SET.add("minOccurs");
        XSD_ATTR_SET.add("maxOccurs");
        XSD_ATTR_SET.add("required");
        XSD_ATTR_SET.add("enumeration");
        XSD_ATTR_SET.add("fractionDigits");
        XSD_ATTR_SET.add("length");
        XSD_ATTR_SET.add("maxExclusive");
        XSD_ATTR_SET.add("maxInclusive");
        XSD_ATTR_SET.add("maxLength");
        XSD_ATTR_SET.add("minExclusive");
        XSD_ATTR_SET.add("minInclusive");
        XSD_ATTR_SET.add("minLength");
        XSD_ATTR_SET.add("pattern");
        XSD_ATTR_SET.add("totalDigits");
        
        // Maps schema type names, with or without the xs: prefix, to the Java names FieldMeta
        // accepts. A type missing from this map passes through unchanged, so it must already be an
        // allowed FieldMeta type; xs:date, for example, stays xs:date and is rejected.
        ELEMENT_TYPE_MAPPING.put("xs:string", String.class.getSimpleName());
        ELEMENT_TYPE_MAPPING.put("string", String.class.getSimpleName());
        ELEMENT_TYPE_MAPPING.put("xs:integer", int.class.getSimpleName());
        ELEMENT_TYPE_MAPPING.put("integer", int.class.getSimpleName());
        ELEMENT_TYPE_MAPPING.put("xs:boolean", boolean.class.getSimpleName());
        ELEMENT_TYPE_MAPPING.put("xs:decimal", double.class.getSimpleName());
        ELEMENT_TYPE_MAPPING.put("decimal", double.class.getSimpleName());
        ELEMENT_TYPE_MAPPING.put("xs:byte", byte.class.getSimpleName());
        ELEMENT_TYPE_MAPPING.put("xs:integer", int.class.getSimpleName());
        ELEMENT_TYPE_MAPPING.put("integer", int.class.getSimpleName());
        ELEMENT_TYPE_MAPPING.put("xs:long", long.class.getSimpleName());
        ELEMENT_TYPE_MAPPING.put("xs:short", short.class.getSimpleName());
    }

    @Override
    public boolean validFormat(String content) {
        // This is only a first-character test: text starting with '<' is accepted, and anything
        // else returns false, including text with leading whitespace.
        if(content == null || content.length() < 1) {
            return false;
        }
        return content.charAt(0) == '<';
    }

    @Override
    public ClassMeta createClassMeta(String packageName, String className, String content) throws Exception {
        SAXReader reader = new SAXReader();
        //禁止加载外部实体和外部DTD
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        ByteArrayInputStream in = new ByteArrayInputStream(content.getBytes());
        Document docment = reader.read(in);
        Element root = docment.getRootElement();
        // The root, normally xs:schema, is described as type Object. Its documentation and listed
        // attributes become the top class's description and constraints, and its xs:element
        // children become the top class's fields.
        String fieldMeta = getFieldMeta(root, Object.class.getSimpleName());
        return createClassMeta(packageName, className, root, fieldMeta);
    }
    
    /**
     * 获取字段元数据
     */
    private String getFieldMeta(Element element, String type) {
        // A null element yields the given type unchanged, with no description or constraints.
        if(element == null) {
            return type;
        }
        
        //获取字段描述
        String fieldDesc = getElementText(element, "annotation", "documentation");
        
        //获取类型
        String fieldMeta = StringUtils.isEmpty(type) ? element.attributeValue("type") : type;
        Element restriction = getElement(element, "simpleType", "restriction");
        if(StringUtils.isEmpty(fieldMeta) && restriction != null) {
            fieldMeta = restriction.attributeValue("base");
        }
        
        if(StringUtils.isEmpty(fieldMeta)) {
            throw new RuntimeException(MessageFormat.format("the field {0} does not specify type", element.attributeValue("name")));
        }
        
        String mappingType = ELEMENT_TYPE_MAPPING.get(fieldMeta);
        fieldMeta = StringUtils.isEmpty(mappingType) ? fieldMeta : mappingType ;
        
        if(StringUtils.isNotEmpty(fieldDesc)) {
            fieldMeta += "^" + fieldDesc;
        }
        
        Iterator<Attribute>  attrsIter = element.attributeIterator();
        if(attrsIter == null) {
            return fieldMeta;
        }
        
        StringBuilder constraintSbud = new StringBuilder();
        boolean isFirst = true;
        while(attrsIter.hasNext()) {
            Attribute attr = attrsIter.next();
            String attrName = attr.getName();
            // maxOccurs=unbounded is dropped because it is not a numeric bound; isArray still
            // treats it as a collection.
            if(!XSD_ATTR_SET.contains(attrName) 
                    || (attrName.equals("maxOccurs") && "unbounded".equals(attr.getValue()))) {
                continue;
            }
            
            if(isFirst) {
                isFirst = false;
            } else {
                constraintSbud.append(",");
            }
            constraintSbud.append(attrName)
                          .append("=")
                          .append(attr.getValue());
        }
        
        // Every facet under the restriction is appended as facetName=value, whether or not it is
        // in XSD_ATTR_SET. Worked example: element code with minOccurs 0, documentation Code and a
        // restriction on base xs:string holding maxLength 8 yields
        // String^Code|minOccurs=0,maxLength=8.
        if(restriction != null) {
            Iterator<Element> childElements = restriction.elementIterator();
            while(childElements != null && childElements.hasNext()) {
                Element childElement = childElements.next();
                if(isFirst) {
                    isFirst = false;
                } else {
                    constraintSbud.append(",");
                }
                constraintSbud.append(childElement.getName())
                              .append("=")
                              .append(childElement.attributeValue("value"));
            }
        }
        
        if(constraintSbud.length() > 0) {
            fieldMeta += "|" + constraintSbud.toString();
        }
        
        return fieldMeta;
    }

    /**
     * 根据文档节点创建类模型
     */
    public ClassMeta createClassMeta(String packageName, String className, Element element, String fieldMeta) throws Exception {
        // Recursive step: element is either the schema root or a sequence. Only direct children
        // whose local name is element become members; other children such as annotation are
        // ignored. Members with a complexType/sequence become nested classes, and all others
        // become plain fields whose type comes from their own attributes.
        if(element == null) {
            throw new NullPointerException("Document element is null");
        }
        ClassMeta classMeta = new ClassMeta(packageName, className, fieldMeta);
        Iterator<Element> childElements = element.elementIterator();
        while(childElements.hasNext()) {
            Element childElement = childElements.next();
            if(!"element".equals(childElement.getName())) {
                continue;
            }
            String field = childElement.attributeValue("name");
            Element seqElement = getElement(childElement, "complexType", "sequence");
            boolean isArray = isArray(childElement);
            if(seqElement != null) {
                addObjectField(classMeta, field, childElement, seqElement, isArray);
            } else {
                addStringField(classMeta, field,  getFieldMeta(childElement, null),isArray);
            }
        }
        return classMeta;
    }
    
    /**
     * 将带有下划线的名称格式化为驼峰式
     */
    private static String formatBeanName(String beanName){
    	// Builds the nested class name by splitting on underscores and joining each segment after
    	// passing it through ClassBuilder.firstUpcase. Null or empty input gives an empty string,
    	// which the FieldMeta constructor behind ClassMeta rejects.
    	if(null != beanName && !"".equals(beanName)){
    		String[] split = beanName.split("_");
    		StringBuilder builder = new StringBuilder();
    		if(null != split && split.length > 0){
    			for(String str : split){
    				builder.append(ClassBuilder.firstUpcase(str));
    			}
    		}    		
    		return builder.toString();
    	}
    	return "";
    }
    
    /**
     * 添加对象字段
     * @param classMeta 类描述
     * @param name 字段名称
     * @param childElement 节点
     * @param seqElement 序列节点
     * @param isArray 是否为集合类型
     */
    private void addObjectField(ClassMeta classMeta, 
            String name, 
            Element childElement, 
            Element seqElement, 
            boolean isArray) throws Exception {
        // The forced type sets the start of the meta string: Array for a repeated element, Object
        // otherwise. As a result childMeta.isArray follows isArray, and the field and the child
        // class share the same description and constraints.
        String type = isArray ? Array.class.getSimpleName() : Object.class.getSimpleName();
        String fieldDesc = getFieldMeta(childElement, type);
        
        String className = formatBeanName(name);
        
        ClassMeta childMeta = createClassMeta(classMeta.getPackageName(), 
                className, 
                seqElement, 
                fieldDesc);
        classMeta.addChildMeta(childMeta);
        
        if(isArray && !childMeta.isArray()) {
            throw new IllegalArgumentException("The array field type must be array or list");
        }
        // Passing false skips addStringField's own array check. The type set afterwards replaces
        // the Object or List type that FieldMeta parsed. For example, an unbounded order_item
        // sequence ends as List<ClassName>, while java.util and the constraint imports were
        // already registered inside addStringField.
        FieldMeta fieldMeta = addStringField(classMeta, name, fieldDesc, false);
        if(childMeta.isArray()) {
            fieldMeta.setType("List<" + className + ">");
        } else {
            fieldMeta.setType(className);
        }
    }
    
    /**
     * 添加普通字段,使用字符串表示
     * @param classMeta 类描述
     * @param name 字段名称
     * @param metaDesc 描述
     * @param isArray 是否是集合类型
     */
    private FieldMeta addStringField(ClassMeta classMeta, String name, String metaDesc, boolean isArray) {
        // FieldMeta camel-cases name, while getRealName keeps the schema spelling. When the two
        // differ, the generated field needs CvrtFieldName, so its import is added below.
        FieldMeta fieldMeta = new FieldMeta(name, metaDesc);
        // A bare Array type becomes List in the generated code, which is why java.util.* is
        // imported.
        if(fieldMeta.isArray()) {
            fieldMeta.setType(fieldMeta.getType().replace("Array", "List"));
            classMeta.addImportSet("java.util.*");
        }
        // A repeated element, meaning minOccurs or maxOccurs above 1, must be declared with an
        // Array or List type. For example, maxOccurs 5 with type xs:string parses as String and
        // throws here, before the field is added.
        if(isArray && !fieldMeta.isArray()) {
            throw new IllegalArgumentException("The array field type must be array or list");
        }
        
        classMeta.addFieldMeta(fieldMeta);
        if(!fieldMeta.getRealName().equals(fieldMeta.getName())) {
            classMeta.addImportSet(CvrtFieldName.class.getName()); 
        }
        if(MapUtils.isEmpty(fieldMeta.getConstraints())) {
            return fieldMeta;
        }
        // Each constraint's annotation class is imported by its fully qualified name, and the
        // import set drops duplicates across fields.
        Iterator<Class<? extends Annotation>> iter = fieldMeta.getConstraints().keySet().iterator();
        while(iter.hasNext()) {
            classMeta.addImportSet(iter.next().getName());
        }
        return fieldMeta;
    }
    
    /**
     * 判断值是否符合要求
     */
    private boolean check(Element childElement, String attrName, int checkVal, boolean exRetVal) {
        // Returns false when the attribute is missing or empty, true when it parses to an integer
        // above checkVal, and exRetVal when it does not parse.
        String attrVal = childElement.attributeValue(attrName);
        if(StringUtils.isEmpty(attrVal)) {
            return false;
        }
        try {
            return Integer.parseInt(attrVal) > checkVal;
        } catch (Exception e) {
            return exRetVal;
        }
    }
    
    /**
     * 判断是否为集合类型
     */
    private boolean isArray(Element childElement) {
        // Example: with minOccurs 0 and maxOccurs unbounded, the first check is 0>1, which is
        // false; the second fails to parse and returns true, so the element is a collection.
        // Values of 1 or absent attributes yield false.
        return check(childElement, "minOccurs", 1, false) 
                || check(childElement, "maxOccurs", 1, true);
    }
    
    /**
     * 获取节点文本内容
     */
    private String getElementText(Element element, String... paths) {
        element = getElement(element, paths);
        return element == null ? null : element.getText();
    }
    
    /**
     * 按节点层次依次获取子节点
     */
    private Element getElement(Element element, String... paths) {
        // Descends one level per path name through the first matching child. It returns null as
        // soon as a step is missing or when no path is given; for example, complexType then
        // sequence reaches the sequence of an inline complex type.
        if(element == null || ArrayUtils.isEmpty(paths)) {
            return null;
        }
        for(String path : paths) {
            element = element.element(path);
            if(element == null) {
                return null;
            }
        }
        return element;
    }
}
