/*
 * Creates a new BeanDefinition on every call; nothing is cached.
 */
package com.jalnovia.cst.common.datacvrt.parser;

/**
 * javaBean定义工厂
 */
public class BeanFactory {

    public static BeanDefinition getBeanDefinition(Class<?> clazz) {
        return new BeanDefinition(clazz);
    }
}
