/*
 * Turns comma-separated package patterns into ScanPkg entries, splitting each pattern at its "**"
 * wildcards into a fixed prefix and an ordered list of middle segments.
 */
package com.jalnovia.cst.common.scanner.configuration.builder;

import com.jalnovia.cst.common.scanner.configuration.cbo.ScanPkg;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * ScanPkg 构造类
 *
 */
public class ScanPkgBuilder {

    /**
     * Accumulated entries; build() returns this list itself, so later adds still show up in it.
     */
    private List<ScanPkg> scanPkgs;

    private ScanPkgBuilder() {
        this.scanPkgs = new ArrayList<>();
    }

    public static ScanPkgBuilder get() {
        return new ScanPkgBuilder();
    }

    /**
     * 设置扫描包
     *
     * @param scanPkgStr
     *            包路径字符串 ","隔开
     */
    public ScanPkgBuilder setScanPkgs(String scanPkgStr) {
        // Empty or null input is rejected, but empty pieces after splitting, as from a trailing
        // comma, are skipped.
        if (StringUtils.isEmpty(scanPkgStr)) {
            throw new NullPointerException("scanPkgStr is null");
        }
        String[] scanPkgs = scanPkgStr.split(",");
        return addScanPkgs(scanPkgs);
    }

    /**
     * 添加扫描包
     *
     */
    public ScanPkgBuilder addScanPkgs(String[] scanPkgs) {
        if (ArrayUtils.isEmpty(scanPkgs)) {
            throw new NullPointerException("scanPkgs is null");
        }
        for (String scanPkg : scanPkgs) {
            if (StringUtils.isEmpty(scanPkg)) {
                continue;
            }
            addScanPkg(scanPkg);
        }
        return this;
    }

    /**
     * 处理扫描包路径，拼成ScanPkg对应的数据结构
     *
     * @param scanPkg
     *            ：com.xxx.**.subpkg*1.**.subpkg*2.**
     */
    private void addScanPkg(String scanPkg) {
        String prefix = scanPkg;
        // With no wildcard the whole string is the prefix and the segment list is null; a leading
        // wildcard is rejected.
        int i = scanPkg.indexOf("**");
        if (i == 0) {
            throw new IllegalArgumentException("packageName cannot begin with *");
        }
        if (i < 0) {
            add(prefix, null);
            return;
        }
        // Example: "com.x.**.svc.**.impl" gives i = 6, prefix "com.x" (the dot before the wildcard
        // dropped) and remainder ".svc.**.impl", which the loop splits into ".svc." and ".impl"; a
        // trailing wildcard leaves a final empty segment.
        prefix = scanPkg.substring(0, i - 1);
        String cStr = scanPkg.substring(i + 2);
        List<String> cNames = new ArrayList<String>();
        while ((i = cStr.indexOf("**")) > 0) {
            cNames.add(cStr.substring(0, i));
            cStr = cStr.substring(i + 2);
        }
        cNames.add(cStr);
        add(prefix, cNames);
    }

    /**
     * 增加扫描包
     *
     * @param prefix
     *            包路径前缀, 例如：com.xxx ; com.xxx.yyy
     * @param cNames
     *            中间包路径集合，例如：1、xxx.yyy 2、xxx.yyy,mmm.nnn 3、null
     */
    public ScanPkgBuilder add(String prefix, List<String> cNames) {
        scanPkgs.add(new ScanPkg(prefix, cNames));
        return this;
    }

    /**
     * 构造 ScanPkg 列表
     *
     */
    public List<ScanPkg> build() {
        return this.scanPkgs;
    }

}
