/*
 * Template for reading one annotation type off one kind of class member. Subclasses supply the
 * members and the ElementType they stand for, and read walks them. Members without the annotation
 * are skipped. A processor exception goes to the exception policy, and the loop continues unless
 * the policy itself throws.
 */
package com.jalnovia.cst.common.scanner.core.amp;

import com.jalnovia.cst.common.scanner.core.cml.ICmBase;
import com.jalnovia.cst.common.scanner.core.cml.ICmClass;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;

import org.apache.commons.lang.ArrayUtils;

/**
 * 注解读取器抽象类，从类中取出扫描对象（类、方法、字段），读取其上的注解
 */
public abstract class AbstractAmReader<T extends ICmBase> {

    public abstract T[] getScanObjs(ICmClass cla);

    public abstract ElementType getAnnoType();

    /**
     * 读取每个扫描对象上的注解，找到则交给注解处理类，处理失败交给异常处理策略
     */
    public <R, M extends Annotation> void read(ICmClass cla, Class<M> annoClass, IAmProcesser<R, M> processer,
            R result, IExceptionPolicy exceptionPolicy) throws Exception {
        T[] scanObjs = getScanObjs(cla);
        // A null or empty member array ends the read with nothing processed.
        if (ArrayUtils.isEmpty(scanObjs)) {
            return;
        }
        for (T scanObj : scanObjs) {
            M annoObj = scanObj.getAnnotation(annoClass);
            if (annoObj == null) {
                continue;
            }
            try {
                processer.doProcess(result, annoObj, scanObj);
            } catch (Exception e) {
                exceptionPolicy.handle(annoObj, scanObj, e);
            }
        }
    }

}
