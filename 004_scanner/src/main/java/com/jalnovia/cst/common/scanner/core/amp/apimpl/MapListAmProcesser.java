/*
 * Groups annotation-processing results into a map from string key to a list of values. A subclass
 * implements the two-argument doProcess to turn one annotation and scanned object into a KeyValue,
 * or null to skip it. The three-argument doProcess then appends that value to the list under its
 * key, creating the list the first time a key appears.
 */
package com.jalnovia.cst.common.scanner.core.amp.apimpl;

import com.jalnovia.cst.common.scanner.core.amp.IAmProcesser;
import com.jalnovia.cst.common.scanner.core.cml.ICmBase;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 注解处理类抽象类，处理结果包装到Map<String, List<T>>中返回
 *
 */
public abstract class MapListAmProcesser<T, M extends Annotation> implements IAmProcesser<Map<String, List<T>>, M> {

    @Override
    public Map<String, List<T>> initResult() {
        return new HashMap<String, List<T>>();
    }

    public void doProcess(Map<String, List<T>> result, M annoObj, ICmBase scanObj) throws Exception {
        KeyValue<T> keyValue = this.doProcess(annoObj, scanObj);
        if( keyValue == null ){
            return;
        }
        // Values sharing a key accumulate in arrival order and duplicates are kept, e.g. two
        // results with key "a" give a list of two under "a".
        List<T> valueList = result.get(keyValue.getKey());
        if( valueList == null ){
            valueList = new ArrayList<T>();
            result.put(keyValue.getKey(), valueList);
        }
        valueList.add(keyValue.getValue());
    }

    public abstract KeyValue<T> doProcess(M annoObj, ICmBase scanObj) throws Exception;

    /**
     * Shorthand so subclasses can build a KeyValue without naming the nested class.
     */
    public KeyValue<T> put(String key, T value){
        return KeyValue.put(key, value);
    }

    public static class KeyValue<T>
    {
        private String key;
        private T value;

        private KeyValue(String key, T value)
        {
            this.key = key;
            this.value = value;
        }

        public static <T> KeyValue<T> put(String key, T value)
        {
            return new KeyValue<T>(key, value);
        }

        public String getKey()
        {
            return key;
        }

        public T getValue()
        {
            return value;
        }

    }
}
