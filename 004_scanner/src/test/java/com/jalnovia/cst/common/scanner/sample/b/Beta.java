package com.jalnovia.cst.common.scanner.sample.b;

import com.jalnovia.cst.common.scanner.AsScannerTest.Mark;

@Mark("beta")
public class Beta {

    @Mark("count")
    private int count;
}
