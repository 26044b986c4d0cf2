/*
 * Exception policy whose handle rethrows each failure unchanged, so the first failure propagates
 * to the caller; initial and destroy do nothing.
 */
package com.jalnovia.cst.common.scanner.core.amp.epimpl;

import com.jalnovia.cst.common.scanner.core.amp.IExceptionPolicy;
import com.jalnovia.cst.common.scanner.core.cml.ICmBase;

import java.lang.annotation.Annotation;

/**
 * 注解扫描失败，直接抛出异常的异常处理策略
 *
 */
public class ThrowExceptionPolicy implements IExceptionPolicy {

    @Override
    public void initial() {}

    public void handle(Annotation annoObj, ICmBase scanObj, Exception e) throws Exception {
        throw e;
    }

    @Override
    public void destroy() throws Exception {}

}
