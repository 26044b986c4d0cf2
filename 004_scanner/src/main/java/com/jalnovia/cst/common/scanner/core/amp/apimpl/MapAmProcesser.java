/*
 * Base for annotation processors whose result is a string-keyed HashMap; initResult returns a new,
 * empty map on every call.
 */
package com.jalnovia.cst.common.scanner.core.amp.apimpl;

import com.jalnovia.cst.common.scanner.core.amp.IAmProcesser;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

public abstract class MapAmProcesser<T, M extends Annotation> implements IAmProcesser<Map<String, T>, M> {

    @Override
    public Map<String, T> initResult() {
        return new HashMap<String, T>();
    }

}
