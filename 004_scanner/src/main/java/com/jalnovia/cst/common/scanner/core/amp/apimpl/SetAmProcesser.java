/*
 * Base for annotation processors whose result is a set: initResult returns a new, empty HashSet on
 * every call, so equal results are kept once.
 */
package com.jalnovia.cst.common.scanner.core.amp.apimpl;

import com.jalnovia.cst.common.scanner.core.amp.IAmProcesser;

import java.lang.annotation.Annotation;
import java.util.HashSet;
import java.util.Set;

/**
 * 注解处理类抽象类，处理结果包装到Set中返回
 *
 */
public abstract class SetAmProcesser<T, M extends Annotation> implements IAmProcesser<Set<T>, M> {

    @Override
    public Set<T> initResult() {
        return new HashSet<T>();
    }

}
