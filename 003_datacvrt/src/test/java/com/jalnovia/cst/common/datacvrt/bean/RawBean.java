/*
 * Test bean with a raw List field, which documentation generation must reject.
 */
package com.jalnovia.cst.common.datacvrt.bean;

import java.util.List;

public class RawBean {

    /** 没有泛型 */
    @SuppressWarnings("rawtypes")
    private List items;
}
