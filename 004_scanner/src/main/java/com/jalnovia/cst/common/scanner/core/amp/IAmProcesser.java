package com.jalnovia.cst.common.scanner.core.amp;

import com.jalnovia.cst.common.scanner.core.cml.ICmBase;

import java.lang.annotation.Annotation;

/**
 * 注解处理类接口
 * R - 处理结果类型
 * M - 处理的注解类型
 */
public interface IAmProcesser<R, M extends Annotation> {

    /**
     * 初始化处理结果
     */
    public R initResult();

    /**
     * 处理扫描对象上找到的注解，处理结果放入result
     */
    public void doProcess(R result, M annoObj, ICmBase scanObj) throws Exception;

}
