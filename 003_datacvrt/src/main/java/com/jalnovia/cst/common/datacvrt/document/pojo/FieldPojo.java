/*
 * Plain holder for one row of field documentation: external and internal names, type, parent field
 * name, description and constraints. In the tests, parentName is "-" for top-level fields and
 * names the containing field for nested ones. The type appears there as String, Object or Array.
 * Accessors only store and return references; the constraints list is neither copied nor
 * defaulted, so it stays null until set.
 */
package com.jalnovia.cst.common.datacvrt.document.pojo;

import java.util.List;

/**
 * 文档中的一个字段
 */
public class FieldPojo {
    /**
     * 外部字段名
     */
    private String outName;
    /**
     * 内部字段名
     */
    private String inName;
    /**
     * 字段类型
     */
    private String type;
    /**
     * 父字段名
     */
    private String parentName;
    /**
     * 字段说明
     */
    private String desc;
    /**
     * 字段约束
     */
    private List<ConstraintPojo> constraints;

    public String getOutName() {
        return outName;
    }

    public void setOutName(String outName) {
        this.outName = outName;
    }

    public String getInName() {
        return inName;
    }

    public void setInName(String inName) {
        this.inName = inName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<ConstraintPojo> getConstraints() {
        return constraints;
    }

    public void setConstraints(List<ConstraintPojo> constraints) {
        this.constraints = constraints;
    }
}
