/*
 * Holds every scan setting (package patterns, an optional URL source, the annotation-to-processor
 * map, and optional loader, exception-policy and class-loader choices) and validates them before a
 * scan. check() delegates to the nested ScanUrl and ScanPkg checks and demands at least one
 * annotation mapping; toString renders a multi-line summary that AsScanner logs.
 */
package com.jalnovia.cst.common.scanner.configuration;

import com.jalnovia.cst.common.scanner.configuration.cbo.ScanPkg;
import com.jalnovia.cst.common.scanner.configuration.cbo.ScanUrl;
import com.jalnovia.cst.common.scanner.core.amp.IAmProcesser;
import com.jalnovia.cst.common.scanner.core.amp.IExceptionPolicy;
import com.jalnovia.cst.common.scanner.core.cml.ICmLoader;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;

/**
 * 配置类
 *
 */
public class Configuration implements ICheck {

    /**
     * Package patterns; may be null or empty, in which case check() skips them.
     */
    private List<ScanPkg> scanPkgs;
    /**
     * Optional; checked only when set.
     */
    private ScanUrl scanUrl;
    /**
     * Maps each annotation to the processor class that handles it; must be non-empty for check()
     * to pass.
     */
    private Map<Class<? extends Annotation>, Class<? extends IAmProcesser>> annoClasses;
    /** 类加载器的类 **/
    private Class<? extends ICmLoader> cmLoaderClass;
    /** 异常处理策略的类 **/
    private Class<? extends IExceptionPolicy> exceptionPolicyClass;
    /**
     * Passed as-is to CfFinder; may be null.
     */
    private ClassLoader classLoader;

    public List<ScanPkg> getScanPkgs() {
        return scanPkgs;
    }

    public void setScanPkgs(List<ScanPkg> scanPkgs) {
        this.scanPkgs = scanPkgs;
    }

    public ScanUrl getScanUrl() {
        return scanUrl;
    }

    public void setScanUrl(ScanUrl scanUrl) {
        this.scanUrl = scanUrl;
    }

    public Class<? extends ICmLoader> getCmLoaderClass() {
        return cmLoaderClass;
    }

    public void setCmLoaderClass(Class<? extends ICmLoader> cmLoaderClass) {
        this.cmLoaderClass = cmLoaderClass;
    }

    public Class<? extends IExceptionPolicy> getExceptionPolicyClass() {
        return exceptionPolicyClass;
    }

    public void setExceptionPolicyClass(Class<? extends IExceptionPolicy> exceptionPolicyClass) {
        this.exceptionPolicyClass = exceptionPolicyClass;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public Map<Class<? extends Annotation>, Class<? extends IAmProcesser>> getAnnoClasses() {
        return annoClasses;
    }

    public void setAnnoClasses(Map<Class<? extends Annotation>, Class<? extends IAmProcesser>> annoClasses) {
        this.annoClasses = annoClasses;
    }

    /**
     * Creates the map lazily on first add; adding the same annotation again replaces its earlier
     * processor class.
     */
    public void addAnnoClass(Class<? extends Annotation> annoClass, Class<? extends IAmProcesser> processClass) {
        if (annoClasses == null) {
            annoClasses = new HashMap<>();
        }
        annoClasses.put(annoClass, processClass);
    }

    @Override
    public String toString() {
        // Optional fields appear only when set; each pattern and mapping goes on its own
        // tab-indented line.
        StringBuilder sbud = new StringBuilder();
        sbud.append("Configuration {");
        if (scanUrl != null) {
            sbud.append("\n\tscanUrl = ").append(scanUrl).append(",");
        }
        if (cmLoaderClass != null) {
            sbud.append("\n\tcmLoaderClass = ").append(cmLoaderClass.getName()).append(",");
        }
        if (exceptionPolicyClass != null) {
            sbud.append("\n\texceptionPolicyClass = ").append(exceptionPolicyClass.getName()).append(",");
        }
        if (CollectionUtils.isNotEmpty(scanPkgs)) {
            sbud.append("\n\tscanPkgs = {");
            for (ScanPkg scanPkg : scanPkgs) {
                sbud.append("\n\t\t").append(scanPkg);
            }
            sbud.append("\n\t},");
        }
        // The annotation section is written unconditionally, one line per mapping in the map's
        // iteration order.
        sbud.append("\n\tannoClasses = {");
        Iterator<Map.Entry<Class<? extends Annotation>, Class<? extends IAmProcesser>>> iter = annoClasses.entrySet()
                .iterator();
        while (iter.hasNext()) {
            Map.Entry<Class<? extends Annotation>, Class<? extends IAmProcesser>> entry = iter.next();
            sbud.append("\n\t\tannoClass = ").append(entry.getKey()).append(",").append(" processClass = ")
                    .append(entry.getValue());
        }
        sbud.append("\n\t}\n}");
        return sbud.toString();
    }

    @Override
    public void check() throws Exception {
        // Nested checks run in the order URL, annotations, packages, so the first failing part
        // stops the rest.
        if (scanUrl != null) {
            scanUrl.check();
        }
        // MapUtils.isEmpty covers both null and empty maps; either is rejected with a
        // NullPointerException.
        if (MapUtils.isEmpty(annoClasses)) {
            throw new NullPointerException("Configuration.annoClasses is null");
        }
        // Each pattern validates itself; a null or empty list is accepted.
        if (CollectionUtils.isNotEmpty(scanPkgs)) {
            for (ScanPkg scanPkg : scanPkgs) {
                scanPkg.check();
            }
        }
    }

}
