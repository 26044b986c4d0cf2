/*
 * Creates class-loader URLs from configured path strings for the protocol that getProtocol
 * reports; CfFinder picks a creater by the ScanUrl protocol.
 */
package com.jalnovia.cst.common.scanner.core.cff;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

/**
 * ClassLoader URL列表创建器
 */
public interface IClUrlCreater {

    public List<URL> create(List<String> paths, URLClassLoader contextClassLoader) throws Exception;

    public String getProtocol();
}
