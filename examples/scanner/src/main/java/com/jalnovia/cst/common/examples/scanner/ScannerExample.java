/*
 * Scans its own package for methods marked with Route and prints each route path next to the
 * method it maps to. Route is kept at run time and names RouteProcesser through @AsProcess, so
 * addAnnoClass(Route.class) needs no processor argument. The processor fills a map from route path
 * to the scanned element's toString. main sets a URLClassLoader as context loader, scans, and
 * prints the map in sorted key order.
 */
package com.jalnovia.cst.common.examples.scanner;

import com.jalnovia.cst.common.scanner.AsResult;
import com.jalnovia.cst.common.scanner.AsScanner;
import com.jalnovia.cst.common.scanner.configuration.annotations.AsProcess;
import com.jalnovia.cst.common.scanner.configuration.builder.ConfigurationBuilder;
import com.jalnovia.cst.common.scanner.core.amp.apimpl.MapAmProcesser;
import com.jalnovia.cst.common.scanner.core.cml.ICmBase;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;
import java.util.TreeMap;

/**
 * 扫描本包中带 @Route 的方法，打印路由与方法的对应关系
 */
public class ScannerExample {

    @Retention(RetentionPolicy.RUNTIME)
    @Target({ ElementType.METHOD })
    @AsProcess(RouteProcesser.class)
    public @interface Route {
        String value();
    }

    public static class RouteProcesser extends MapAmProcesser<String, Route> {
        @Override
        public void doProcess(Map<String, String> result, Route annoObj, ICmBase scanObj) {
            // Map.put replaces, so if two methods share a route, only the one scanned last is
            // kept.
            result.put(annoObj.value(), scanObj.toString());
        }
    }

    @Route("/orders")
    public void listOrders() {
    }

    @Route("/orders/{id}")
    public void getOrder(String id) {
    }

    @Route("/orders/{id}/items")
    public void addItem(String id, int quantity) {
    }

    public static void main(String[] args) throws Exception {
        // Java 9+ 的应用类加载器不是 URLClassLoader，扫描器需要一个
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[0], ScannerExample.class.getClassLoader()));
        // The package name here is com.jalnovia.cst.common.examples.scanner, so the three marked
        // methods of this class are found.
        AsResult result = AsScanner.scan(ConfigurationBuilder.get()
                .setScanPkgs(ScannerExample.class.getPackage().getName())
                .addAnnoClass(Route.class)
                .build());
        // A TreeMap sorts paths as text: /orders, then /orders/{id}, then /orders/{id}/items.
        Map<String, String> routes = new TreeMap<>(result.<String>getMapResult(Route.class));
        for (Map.Entry<String, String> route : routes.entrySet()) {
            System.out.println(route.getKey() + " -> " + route.getValue());
        }
    }
}
