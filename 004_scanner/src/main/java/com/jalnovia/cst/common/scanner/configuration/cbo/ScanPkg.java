/*
 * Holds one package-scan setting: a package prefix and a list of middle package fragments. check()
 * rejects only a null or empty prefix. cNames is stored as given, not copied, and may be null.
 */
package com.jalnovia.cst.common.scanner.configuration.cbo;

import com.jalnovia.cst.common.scanner.configuration.ICheck;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 扫描包配置
 * prefix - 包路径前缀，例如：com.xxx
 * cNames - 中间包路径集合，类名须全部包含，例如：.subpkg1.
 */
public class ScanPkg implements ICheck {

    private String prefix;
    private List<String> cNames;

    public ScanPkg(String prefix, List<String> cNames) {
        this.prefix = prefix;
        this.cNames = cNames;
    }

    public String getPrefix() {
        return prefix;
    }

    public List<String> getCNames() {
        return cNames;
    }

    @Override
    public void check() throws Exception {
        if (StringUtils.isEmpty(prefix)) {
            // Reports an empty prefix with NullPointerException as well, not only a null one.
            throw new NullPointerException("ScanPkg.prefix is null");
        }
    }

    @Override
    public String toString() {
        return "ScanPkg {prefix = " + prefix + ", cNames = " + cNames + "}";
    }

}
