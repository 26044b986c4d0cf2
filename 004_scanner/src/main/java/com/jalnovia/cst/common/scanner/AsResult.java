/*
 * Wraps the per-annotation results of a scan, keyed by annotation class, and offers typed getters
 * that cast the stored value to the shape a processor produced.
 */
package com.jalnovia.cst.common.scanner;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * AmProcess 结果类
 *
 */
public class AsResult {

    private Map<Class<? extends Annotation>, Object> result;

    public AsResult(Map<Class<? extends Annotation>, Object> result) {
        this.result = result;
    }

    public Map<Class<? extends Annotation>, Object> getResult() {
        return result;
    }

    /**
     * Each typed getter is an unchecked cast: an absent annotation gives null, and a wrong element
     * type fails only where the caller uses the value.
     */
    public <T> T getResult(Class<? extends Annotation> annoClass) {
        return (T) result.get(annoClass);
    }

    public <T> List<T> getListResult(Class<? extends Annotation> annoClass) {
        return (List<T>) result.get(annoClass);
    }

    public <T> Set<T> getSetResult(Class<? extends Annotation> annoClass) {
        return (Set<T>) result.get(annoClass);
    }

    public <T> Map<String, T> getMapResult(Class<? extends Annotation> annoClass) {
        return (Map<String, T>) result.get(annoClass);
    }

    public <T> Map<String, List<T>> getMapListResult(Class<? extends Annotation> annoClass) {
        return (Map<String, List<T>>) result.get(annoClass);
    }

}
