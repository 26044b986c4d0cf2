/*
 * Pairs a location to open with the root it belongs to and an optional package filter, and creates
 * ClassFile objects tied back to that pair. The two-argument constructor is used when no package
 * is configured; it leaves scanPkg null, so CfIterator's package filter lets every class through.
 */
package com.jalnovia.cst.common.scanner.core.cff;

import com.jalnovia.cst.common.scanner.configuration.cbo.ScanPkg;

import java.net.URL;

/**
 * 获取自定义扫描包文件列表使用的包资源URL集合
 * rootUrl - 包根路径URL(common文件包，则为包下类根路径;jar文件包，则为jar包文件路径)
 * url - 包的URL
 * urlFile - 包根路径的文件名，主要用于处理jar文件包
 */
public class PRURL{

    private final URL rootUrl;
    private final URL url;
    private final String urlFile;
    private ScanPkg scanPkg;

    public PRURL(URL rootUrl, URL url) {
        this( null, rootUrl, url );
    }

    public PRURL(ScanPkg scanPkg, URL rootUrl, URL url) {
        this.scanPkg = scanPkg;
        this.rootUrl = rootUrl;
        this.url = url;
        String rootUrlFile = rootUrl.getFile();
        // Keeps the text after the last slash of the root's file part, e.g. file:/lib/x.jar gives
        // x.jar, while a directory root ending in / gives an empty string.
        this.urlFile = rootUrlFile.substring(rootUrlFile.lastIndexOf("/") + 1, rootUrlFile.length());

    }

    public URL getRootUrl() {
        return rootUrl;
    }

    public URL getUrl() {
        return url;
    }

    public String getUrlFile() {
        return urlFile;
    }

    public ScanPkg getScanPkg() {
        return scanPkg;
    }

    public ClassFile newClassFile(String className) {
        return new ClassFile(className);
    }

    @Override
    public String toString() {
        StringBuilder sbud = new StringBuilder();
        sbud.append("{rootUrl=").append(this.rootUrl).append(", url=").append(this.url);
        sbud.append(", urlFile=").append(this.urlFile).append("}");
        return sbud.toString();
    }

    /**
     * 文件资源URL封装类
     *
     */
    public class ClassFile {

        String className;


        public ClassFile(String className) {
            this.className = className;
        }

        /**
         * ClassFile is an inner class, so each one reaches its owning PRURL without storing a
         * reference to it.
         */
        public PRURL getPRUrl() {
            return PRURL.this;
        }

        public String getUrlFile(){
            return PRURL.this.getUrlFile();
        }

        public String getClassName() {
            return className;
        }


    }

}
