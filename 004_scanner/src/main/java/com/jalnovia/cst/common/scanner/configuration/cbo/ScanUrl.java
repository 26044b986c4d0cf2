/*
 * Mutable scan-location setting filled through setters: a protocol name and a path list that
 * starts empty and grows through addPath. check() requires only a non-empty protocol; paths are
 * never validated.
 */
package com.jalnovia.cst.common.scanner.configuration.cbo;

import com.jalnovia.cst.common.scanner.configuration.ICheck;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 扫描URL配置
 * protocol - 协议(classpath、file)
 * paths - 路径集合
 */
public class ScanUrl implements ICheck {

    private String protocol;
    private List<String> paths = new ArrayList<String>();

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public List<String> getPaths() {
        return paths;
    }

    /**
     * Replaces the list reference itself, so a later addPath writes into the caller's list. That
     * call fails if the list is null or unmodifiable.
     */
    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    public void addPath(String path) {
        this.paths.add(path);
    }

    @Override
    public void check() throws Exception {
        if (StringUtils.isEmpty(protocol)) {
            throw new NullPointerException("ScanUrl.protocol is null");
        }
    }

    @Override
    public String toString() {
        return "ScanUrl {protocol = " + protocol + ", paths = " + paths + "}";
    }

}
