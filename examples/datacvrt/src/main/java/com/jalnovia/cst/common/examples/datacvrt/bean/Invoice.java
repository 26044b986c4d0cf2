package com.jalnovia.cst.common.examples.datacvrt.bean;

import com.jalnovia.cst.common.datacvrt.annotations.CvrtFieldName;
import com.jalnovia.cst.common.datacvrt.cmpt.constraint.MaxLength;
import com.jalnovia.cst.common.datacvrt.cmpt.constraint.MinInclusive;

import java.util.Date;
import java.util.List;

/**
 * 发票
 */
public class Invoice {

    /**
     * 发票号码
     * @see Party
     */
    @CvrtFieldName("INVOICE_NO")
    @MaxLength(20)
    private String invoiceNo;

    /** 开票日期 */
    @CvrtFieldName("ISSUE_DATE")
    private Date issueDate;

    /** 金额（分） */
    @MinInclusive(0)
    private long amount;

    /** 购买方 */
    private Party buyer;

    /** 发票明细 */
    private List<InvoiceLine> lines;
}
