/*
 * Plain holder for one field constraint as it appears in generated documentation: full and short
 * names, the annotation's type name, and its value as text. fullName and shortName have setters
 * only, so no code outside the class can read them.
 */
package com.jalnovia.cst.common.datacvrt.document.pojo;

/**
 * 字段约束
 */
public class ConstraintPojo {
    /**
     * 约束中文名称
     */
    private String fullName;
    /**
     * 约束简称
     */
    private String shortName;
    /**
     * 约束注解类名
     */
    private String typeName;
    /**
     * 约束值
     */
    private String value;

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
