/*
 * Exception policy that collects every scan failure instead of stopping at the first, then reports
 * them together. initial must run before handle, since it creates the list that handle appends to.
 * destroy builds one message with a line per failure (scanned object, annotation, exception
 * message) and throws it as a BatchException.
 */
package com.jalnovia.cst.common.scanner.core.amp.epimpl;

import com.jalnovia.cst.common.scanner.core.amp.IExceptionPolicy;
import com.jalnovia.cst.common.scanner.core.cml.ICmBase;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * 统一抛异常的异常处理策略
 *
 */
public class BatchThrowExceptionPolicy implements IExceptionPolicy {

    private List<ExceptionInfo> exceptionInfoList;

    /**
     * Replaces any earlier list, so calling initial again discards failures not yet reported.
     */
    public void initial() {
        this.exceptionInfoList = new ArrayList<ExceptionInfo>();
    }

    public void handle(Annotation annoObj, ICmBase scanObj, Exception e){
        exceptionInfoList.add(new ExceptionInfo(annoObj, scanObj, e));
    }

    public void destroy() throws Exception{
        // With no failures recorded, or if initial never ran and the list is still null, destroy
        // returns normally.
        if (CollectionUtils.isEmpty(exceptionInfoList)) {
            return;
        }
        StringBuilder sbud = new StringBuilder();
        sbud.append("注解扫描失败：");
        for (ExceptionInfo excptionInfo : exceptionInfoList) {
            sbud.append("\nscanObj=").append(excptionInfo.getScanObj());
            sbud.append(",annoObj=").append(excptionInfo.getAnnoObj());
            sbud.append(",exMessage=").append(excptionInfo.getExObj().getMessage());
        }
        throw new BatchException(sbud.toString());
    }

    class BatchException extends Exception{

        private static final long serialVersionUID = 1L;

        public BatchException(String message) {
            super(message);
        }

        /**
         * BatchException is an inner class, so this returns the owning policy's current list, not
         * a copy taken when the exception was thrown.
         */
        public List<ExceptionInfo> getExceptionInfos(){
            return exceptionInfoList;
        }
    }

    class ExceptionInfo {

        private Annotation annoObj;
        private ICmBase scanObj;
        private Exception exObj;

        public ExceptionInfo(Annotation annoObj, ICmBase scanObj, Exception exObj) {
            this.annoObj = annoObj;
            this.scanObj = scanObj;
            this.exObj = exObj;
        }

        public Annotation getAnnoObj() {
            return annoObj;
        }

        public ICmBase getScanObj() {
            return scanObj;
        }

        public Exception getExObj() {
            return exObj;
        }
    }
}
