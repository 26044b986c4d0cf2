/*
 * Decides whether it can handle a URL, and lists the resource names under it as strings.
 */
package com.jalnovia.cst.common.scanner.core.cff;

import java.net.URL;
import java.util.Iterator;

/**
 * 资源打开器，通过URL获取类资源迭代器
 *
 */
public interface IPrUrlOpener {

    public boolean matchs(URL url);
    public Iterator<String> open(URL rootUrl, URL url) throws Exception;
}
