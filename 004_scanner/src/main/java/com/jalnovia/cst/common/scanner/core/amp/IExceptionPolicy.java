package com.jalnovia.cst.common.scanner.core.amp;

import com.jalnovia.cst.common.scanner.core.cml.ICmBase;

import java.lang.annotation.Annotation;

/**
 * 注解处理异常的处理策略
 */
public interface IExceptionPolicy {

    /**
     * 扫描开始前调用
     */
    public void initial();

    /**
     * 处理注解处理类抛出的异常
     */
    public void handle(Annotation annoObj, ICmBase scanObj, Exception e) throws Exception;

    /**
     * 扫描结束后调用
     */
    public void destroy() throws Exception;

}
