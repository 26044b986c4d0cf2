/*
 * Sample scan target with marks on class and field and one unmarked constant.
 */
package com.jalnovia.cst.common.scanner.sample.b;

import com.jalnovia.cst.common.scanner.AsScannerTest.Mark;

@Mark("beta")
public class Beta {

    private static final int MAX = 10;

    @Mark("count")
    private int count;
}
