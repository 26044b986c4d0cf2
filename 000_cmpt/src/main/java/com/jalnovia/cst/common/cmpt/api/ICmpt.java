package com.jalnovia.cst.common.cmpt.api;

/**
 * 组件接口，所有组件均实现此接口
 *
 */
public interface ICmpt {

}
