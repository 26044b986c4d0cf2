/*
 * Works out which class loader to use and which URLs to scan for class files. The constructor
 * first builds the loader: the given or context loader, or a child URLClassLoader over URLs
 * created from a ScanUrl. It then derives PRURL entries from that loader: one per loader URL when
 * no packages are configured, otherwise one per resource found for each package prefix, each
 * paired with the root it lies under. doFind wraps these entries in a CfIterator.
 */
package com.jalnovia.cst.common.scanner.core.cff;

import com.jalnovia.cst.common.scanner.configuration.cbo.ScanPkg;
import com.jalnovia.cst.common.scanner.configuration.cbo.ScanUrl;
import com.jalnovia.cst.common.scanner.core.AsCmptFactory;

import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 文件扫描查找，根据扫描URL，获取文件迭代器，和自定义扫描包查询条件
 *
 */
public class CfFinder {

    private static final Logger logger = LoggerFactory.getLogger(CfFinder.class);

    private URLClassLoader classLoader;

    private List<PRURL> prUrls;

    public CfFinder(ClassLoader classLoader, ScanUrl scanUrl, List<ScanPkg> scanPkgs) throws Exception {
        // Order matters: both URL initialisers read the classLoader field set here.
        this.classLoader = this.initClassLoader(classLoader, scanUrl);
        // A null or empty package list means the whole classpath of the loader is scanned.
        if (CollectionUtils.isEmpty(scanPkgs)) {
            this.prUrls = this.initUrlsByClassLoader();
        } else {
            this.prUrls = this.initUrlsByPackageNames(scanPkgs);
        }
        if (logger.isInfoEnabled()) {
            if (CollectionUtils.isEmpty(scanPkgs)) {
                logger.info("当前扫描Package配置未空，扫描全量ClassLoader URL路径");
                logger.info(MessageFormat.format("全量ClassLoader URL列表：{0}", prUrls));
            }else {
                logger.info(MessageFormat.format("当前扫描Package配置：{0}", scanPkgs));
                logger.info(MessageFormat.format("根据扫描Package配置获取文件资源加载URL列表：{0}", prUrls));
            }
        }

    }

    private URLClassLoader initClassLoader(ClassLoader classLoader, ScanUrl scanUrl) throws Exception {
        // A null argument falls back to the thread context loader; in either case the cast throws
        // ClassCastException if the loader is not a URLClassLoader.
        URLClassLoader contextClassLoader = (URLClassLoader) (classLoader == null ? Thread.currentThread()
                .getContextClassLoader() : classLoader);
        if (scanUrl == null) {
            if (logger.isInfoEnabled()) {
                logger.info(MessageFormat.format("当前扫描URL未配置，默认使用ContextClassLoader：{0}", contextClassLoader.getClass().getName()));
                logger.info(MessageFormat.format("当前扫描URL未配置，获取ContextClassLoader URL列表：{0}", Arrays.toString(contextClassLoader.getURLs())));
            }
            return contextClassLoader;
        } else {
            // The creater is chosen by the ScanUrl protocol; an unknown protocol aborts
            // construction with an exception.
            IClUrlCreater clUrlCreater = AsCmptFactory.getClUrlCreater(scanUrl.getProtocol());
            if (clUrlCreater != null && logger.isDebugEnabled()) {
                logger.debug(MessageFormat.format("根据ScanUrl.protocol【{0}】获取URL创建器：{1}", scanUrl.getProtocol(), clUrlCreater.getClass().getName()));
            }
            if (clUrlCreater == null) {
                throw new Exception(MessageFormat.format("获取classpath URL创建器失败，不支持的协议：{0}", scanUrl.getProtocol()));
            }
            List<URL> scanUrlList = clUrlCreater.create(scanUrl.getPaths(), contextClassLoader);
            if( logger.isInfoEnabled() ){
                logger.info(MessageFormat.format("当前扫描URL配置：{0}", scanUrl));
                logger.info(MessageFormat.format("根据扫描URL配置获取ClassLoader URL列表：{0}", scanUrlList));
            }
            // The context loader becomes the parent, but getURLs on the new loader returns only
            // the created URLs, so without packages only those are scanned.
            return new URLClassLoader(scanUrlList.toArray(new URL[] {}), contextClassLoader);
        }
    }

    private List<PRURL> initUrlsByClassLoader() {
        URL[] urls = classLoader.getURLs();
        List<PRURL> prUrls = new ArrayList<PRURL>();
        for (URL url : urls) {
            // Without a package filter, each URL is both its own root and the location to open.
            PRURL prUrl = new PRURL(url, url);
            prUrls.add(prUrl);
        }
        return prUrls;
    }

    private List<PRURL> initUrlsByPackageNames(List<ScanPkg> scanPkgs) throws Exception {
        URL[] urls = classLoader.getURLs();
        // Fallback root used when no classpath URL, resource root or jar contains a package URL.
        URL projectRootUrl = classLoader.getResource("");
        // Collects every location that the loader and its parents resolve the empty resource name
        // to; these serve as candidate roots for package URLs.
        Enumeration<URL> resourceUrlEnum = classLoader.getResources("");
        List<URL> resourceUrls = new ArrayList<URL>();
        while( resourceUrlEnum.hasMoreElements() ){
            resourceUrls.add(resourceUrlEnum.nextElement());
        }
        List<PRURL> prUrls = new ArrayList<PRURL>();
        for (ScanPkg scanPkg : scanPkgs) {
            // Turns a prefix such as a.b.c into the resource path a/b/c.
            String packagePath = scanPkg.getPrefix().replaceAll("\\.", "/");
            // One package may resolve to several URLs, e.g. the same package in a directory and in
            // a jar, and each becomes its own PRURL.
            Enumeration<URL> urlEnum = classLoader.getResources(packagePath);
            while (urlEnum.hasMoreElements()) {
                URL nextUrl = urlEnum.nextElement();
                URL rootUrl = this.getRootUrl(nextUrl, urls, resourceUrls, projectRootUrl);
                PRURL prUrl = new PRURL(scanPkg, rootUrl, nextUrl);
                prUrls.add(prUrl);
            }
        }
        return prUrls;
    }

    /**
     * The first containment match wins: classpath URLs first, then resource roots, then the jar
     * that holds the package, then the fallback. Matching is a substring test on paths, so when
     * paths nest, the order of urls decides the root.
     */
    private URL getRootUrl(URL packageUrl, URL[] urls, List<URL> resourceUrls, URL projectRootUrl) throws Exception {
        if( ArrayUtils.isNotEmpty(urls) ){
            for(URL url : urls){
                // Example: package path /app/classes/a/b contains the loader path /app/classes/,
                // so that loader URL is returned as the root.
                if( packageUrl.getPath().indexOf(url.getPath()) >= 0 ){
                    return url;
                }
            }
        }
        if( CollectionUtils.isNotEmpty(resourceUrls) ){
            for(URL resourceUrl : resourceUrls ){
                if( packageUrl.getPath().indexOf(resourceUrl.getPath()) < 0 ){
                    continue;
                }
                return resourceUrl;
            }
        }
        if( "jar".equals(packageUrl.getProtocol()) ){
            // For a URL such as jar:file:/lib/x.jar!/a/b this yields file:/lib/x.jar.
            return ((JarURLConnection) packageUrl.openConnection()).getJarFileURL();
        }
        return projectRootUrl;
    }

    public CfIterator doFind() {
        // Each call starts a new iteration over the same prUrls list.
        return new CfIterator(prUrls);
    }

    public List<PRURL> getPrUrls() {
        // Returns the internal list itself, not a copy.
        return prUrls;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }
}
