/*
 * Builds a ScanUrl from either a "protocol:path,path" string or a directory plus file names,
 * passing protocol and paths to the ScanUrl that build() returns.
 */
package com.jalnovia.cst.common.scanner.configuration.builder;

import com.jalnovia.cst.common.scanner.configuration.cbo.ScanUrl;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * ScanUrl 构造器
 *
 */
public class ScanUrlBuilder {

    private ScanUrl scanUrl;

    private ScanUrlBuilder() {
        this.scanUrl = new ScanUrl();
    }

    public static ScanUrlBuilder get() {
        return new ScanUrlBuilder();
    }

    public ScanUrlBuilder setScanUrl(String scanUrl) {
        if (StringUtils.isEmpty(scanUrl)) {
            throw new NullPointerException("scanUrl is null");
        }
        // Splits at the first colon, so "classpath:a.jar,b.jar" gives protocol "classpath" and
        // paths a.jar and b.jar; a missing colon or empty protocol is rejected.
        int index = scanUrl.indexOf(":");
        if (index <= 0) {
            throw new IllegalArgumentException("scanUrl example [protocol(classpath):paths(example.jar)]");
        }
        setProtocol(scanUrl.substring(0, index));
        return setPaths(Arrays.asList(scanUrl.substring(index + 1).split(",")));
    }

    public ScanUrlBuilder setProtocol(String protocol) {
        this.scanUrl.setProtocol(protocol);
        return this;
    }

    public ScanUrlBuilder setPaths(String dirName, List<String> fileNames) {
        // Backslashes become slashes and a trailing slash is ensured, so C:\lib with "a.jar"
        // yields "C:/lib/a.jar".
        dirName = dirName.replaceAll("\\\\", "/");
        if (!dirName.endsWith("/")) {
            dirName = dirName + "/";
        }
        for (String fileName : fileNames) {
            addPath(dirName + fileName);
        }
        return this;
    }

    /**
     * Hands the whole list to ScanUrl.setPaths, unlike addPath, which adds one entry.
     */
    public ScanUrlBuilder setPaths(List<String> paths) {
        this.scanUrl.setPaths(paths);
        return this;
    }

    public ScanUrlBuilder addPath(String path) {
        this.scanUrl.addPath(path);
        return this;
    }

    public ScanUrl build() {
        return this.scanUrl;
    }

}
