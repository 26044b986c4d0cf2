package com.jalnovia.cst.common.examples.datacvrt.bean;

import com.jalnovia.cst.common.datacvrt.cmpt.constraint.Length;

/**
 * 交易方
 */
public class Party {

    /** 名称 */
    private String name;

    /** 纳税人识别号 */
    @Length(18)
    private String taxNo;
}
