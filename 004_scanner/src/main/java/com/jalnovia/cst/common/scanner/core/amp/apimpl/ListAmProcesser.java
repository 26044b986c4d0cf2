/*
 * Base for annotation processors whose result is a list: initResult returns a new, empty ArrayList
 * on every call for subclasses to fill.
 */
package com.jalnovia.cst.common.scanner.core.amp.apimpl;

import com.jalnovia.cst.common.scanner.core.amp.IAmProcesser;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

/**
 * 注解处理类抽象类，处理结果包装到List中返回
 *
 */
public abstract class ListAmProcesser<T, M extends Annotation> implements IAmProcesser<List<T>, M> {

    @Override
    public List<T> initResult() {
        return new ArrayList<T>();
    }

}
