/*
 * Sample scan target marked with Mark on its class, a field and a method.
 */
package com.jalnovia.cst.common.scanner.sample.a.d;

import com.jalnovia.cst.common.scanner.AsScannerTest.Mark;

@Mark("alpha")
public class Alpha {

    @Mark("name")
    private String name;

    @Mark("run")
    public void run() {
    }
}
