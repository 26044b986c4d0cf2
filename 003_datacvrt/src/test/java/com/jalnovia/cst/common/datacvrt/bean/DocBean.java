/*
 * Test bean for documentation: a renamed, length-limited String, a nested object, a list of that
 * type and a nested static class, each described by its Javadoc.
 */
package com.jalnovia.cst.common.datacvrt.bean;

import com.jalnovia.cst.common.datacvrt.annotations.CvrtFieldName;
import com.jalnovia.cst.common.datacvrt.cmpt.constraint.MaxLength;

import java.util.List;

public class DocBean {

    /**
     * 单据编号
     * @see DocPart
     */
    @CvrtFieldName("DOC_NO")
    @MaxLength(20)
    private String docNo;

    /** 主要部件 */
    private DocPart part;

    /** 部件列表 */
    private List<DocPart> parts;

    /** 备注 */
    private Note note;

    /** 嵌套类没有单独的源文件 */
    public static class Note {
        private String text;
    }
}
