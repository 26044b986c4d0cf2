/*
 * Walks the PRURL entries lazily, opening each with the IPrUrlOpener that AsCmptFactory picks for
 * its URL and yielding one ClassFile per matching .class name. hasNext does all the work: it
 * drains the current entry's name iterator, filters the names, and when the iterator runs dry
 * moves to the next entry and recurses. next only wraps the buffered name. A null list yields
 * nothing, and a missing opener or a failed open surfaces as a RuntimeException.
 */
package com.jalnovia.cst.common.scanner.core.cff;

import com.jalnovia.cst.common.scanner.configuration.cbo.ScanPkg;
import com.jalnovia.cst.common.scanner.core.AsCmptFactory;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 类文件迭代器
 *
 */
public class CfIterator implements Iterator<PRURL.ClassFile> {

    private static final Logger logger = LoggerFactory.getLogger(CfIterator.class);

    private Iterator<PRURL> urlIter;

    private Iterator<String> classFiles;

    /**
     * The entry whose names classFiles is currently yielding; each ClassFile is bound to it.
     */
    private PRURL prUrl;

    private String next;

    public CfIterator(List<PRURL> prUrls) {
        if( prUrls != null ){
            this.urlIter = prUrls.iterator();
        }
    }

    private boolean matchClass(String className){
        if ( className.endsWith(".class") ){
            return true;
        }
        return false;
    }

    private boolean matchPkg(String packageName){
        ScanPkg scanPkg = prUrl.getScanPkg();
        if( scanPkg == null ){
            return true;
        }
        List<String> cNames = scanPkg.getCNames();
        if( CollectionUtils.isEmpty(cNames) ){
            return true;
        }
        for (String cName : cNames) {
            // Every configured name must occur somewhere in the dotted name, as a substring test
            // applied to all of them; one miss rejects the class.
            if (packageName.indexOf(cName) < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Advances the underlying iterators and stores the match in next, which a repeated call keeps
     * until next takes it. next without it returns a null name.
     */
    @Override
    public boolean hasNext() {
        if (next != null) {
            return true;
        }
        while (classFiles != null && classFiles.hasNext()) {
            String className = classFiles.next();
            // Slashes become dots before matching, so a/b/C.class is tested as a.b.C.class.
            className = className.replace("/", ".");
            if( matchClass(className) == false || matchPkg(className) == false ){
                continue;
            }
            if (logger.isDebugEnabled()) {
                logger.debug(MessageFormat.format("获取到文件资源-->{0}：{1}", prUrl.getRootUrl().getPath(), className));
            }
            // Strips the six characters of ".class", e.g. a.b.C.class becomes a.b.C.
            next = className.substring(0, className.length() - 6);
            return true;
        }
        if (urlIter != null && urlIter.hasNext() ) {
            prUrl = urlIter.next();
            IPrUrlOpener prUrlOpener = AsCmptFactory.getPrUrlOpener(prUrl.getUrl());
            if( prUrlOpener == null ){
                throw new RuntimeException(MessageFormat.format("获取包资源打开器失败，不支持的URL：{0}", prUrl.getUrl()));
            }
            if( logger.isDebugEnabled() ){
                logger.debug(MessageFormat.format("准备打开资源URL：{0}，获取资源打开器为：{1}", prUrl.getUrl(), prUrlOpener.getClass().getName()));
            }
            try{
                classFiles = prUrlOpener.open(prUrl.getRootUrl(), prUrl.getUrl());
            }catch(Exception e){
                throw new RuntimeException(MessageFormat.format("根据URL【{0}】打开文件迭代器失败：{1}", prUrl.getUrl(), e.getMessage()), e);
            }
            if( logger.isDebugEnabled() ){
                logger.debug(MessageFormat.format("开始打开资源URL：{0}", prUrl.getUrl()));
            }
            // The recursive call re-enters the drain loop for the new entry; an entry with no
            // matches just advances again, using one stack frame per consecutive empty entry.
            return this.hasNext();
        }
        return false;
    }

    @Override
    public PRURL.ClassFile next() {
        // Binds the buffered name to the entry that produced it; clearing next lets the following
        // hasNext advance.
        PRURL.ClassFile classFile = prUrl.newClassFile(next);
        next = null;
        return classFile;
    }
}
