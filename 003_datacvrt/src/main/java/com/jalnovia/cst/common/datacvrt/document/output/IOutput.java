package com.jalnovia.cst.common.datacvrt.document.output;

import com.jalnovia.cst.common.datacvrt.document.pojo.FieldPojo;

/**
 * 文档输出接口
 *
 */
public interface IOutput {
    /**
     * 开始
     */
    void start();

    /**
     * 打印标题
     */
    void outTitle(String[][] titles);

    /**
     * 打印字段信息
     */
    void outContent(FieldPojo fieldPojo);

    /**
     * 结束
     */
    void end();

}
