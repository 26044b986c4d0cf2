/*
 * Validation contract; implementers throw when their settings cannot be used.
 */
package com.jalnovia.cst.common.scanner.configuration;

public interface ICheck {

    /**
     * 检查类属性
     *
     */
    public void check() throws Exception;

}
