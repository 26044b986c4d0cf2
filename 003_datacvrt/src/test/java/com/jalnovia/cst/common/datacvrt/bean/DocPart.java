/*
 * Test bean whose single commented field documents both the part and the parts rows.
 */
package com.jalnovia.cst.common.datacvrt.bean;

public class DocPart {

    /** 部件名称 */
    private String name;
}
