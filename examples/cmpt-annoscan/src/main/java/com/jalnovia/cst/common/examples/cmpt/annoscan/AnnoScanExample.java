/*
 * Looks up three service classes through a CmptFactory and prints what getCmpt returns for each.
 * OrderService and MailService carry @Cmpt and ReportService does not, so the output contrasts
 * marked and unmarked classes. The context class loader is replaced before the factory is created.
 */
package com.jalnovia.cst.common.examples.cmpt.annoscan;

import com.jalnovia.cst.common.cmpt.CmptFactory;
import com.jalnovia.cst.common.cmpt.annoscan.Cmpt;
import com.jalnovia.cst.common.cmpt.api.ICmpt;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * 注解扫描注册组件：本包列在 META-INF/scanPackage.properties 的 cmptPackage 下
 */
public class AnnoScanExample {

    @Cmpt
    public static class OrderService implements ICmpt {
    }

    @Cmpt
    public static class MailService implements ICmpt {
    }

    /** 未加 @Cmpt，不是组件 */
    public static class ReportService implements ICmpt {
    }

    public static void main(String[] args) {
        // Java 9+ 的应用类加载器不是 URLClassLoader，扫描器需要一个
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[0], AnnoScanExample.class.getClassLoader()));
        CmptFactory factory = new CmptFactory();
        for (Class<?> cmptClass : new Class<?>[] { OrderService.class, MailService.class, ReportService.class }) {
            System.out.println(cmptClass.getSimpleName() + " -> " + factory.getCmpt(cmptClass));
        }
    }
}
