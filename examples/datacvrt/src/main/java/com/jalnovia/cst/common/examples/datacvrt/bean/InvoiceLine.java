package com.jalnovia.cst.common.examples.datacvrt.bean;

import com.jalnovia.cst.common.datacvrt.cmpt.constraint.MinInclusive;
import com.jalnovia.cst.common.datacvrt.cmpt.constraint.MaxInclusive;

/**
 * 发票明细行
 */
public class InvoiceLine {

    /** 商品名称 */
    private String product;

    /** 数量 */
    @MinInclusive(1)
    @MaxInclusive(999)
    private int quantity;
}
