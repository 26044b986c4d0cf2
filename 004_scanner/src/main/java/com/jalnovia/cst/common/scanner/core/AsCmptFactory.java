/*
 * Keeps two fixed registries built once at class load: creators of class-loader URLs, looked up by
 * protocol name, and openers of resource URLs, each asked in turn whether it matches. Both lookups
 * are static and return null rather than throwing when nothing fits, so callers must check the
 * result. Registration order decides ties: a URL several openers match goes to the first listed,
 * in the order file directory, jar file, jar URL.
 */
package com.jalnovia.cst.common.scanner.core;

import com.jalnovia.cst.common.scanner.core.cff.IClUrlCreater;
import com.jalnovia.cst.common.scanner.core.cff.IPrUrlOpener;
import com.jalnovia.cst.common.scanner.core.cff.cluimpl.ClassPathClUrlCreater;
import com.jalnovia.cst.common.scanner.core.cff.cluimpl.FileClUrlCreater;
import com.jalnovia.cst.common.scanner.core.cff.pruoimpl.FileDirPrUrlOpener;
import com.jalnovia.cst.common.scanner.core.cff.pruoimpl.JarFilePrUrlOpener;
import com.jalnovia.cst.common.scanner.core.cff.pruoimpl.JarUrlPrUrlOpener;

import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫描组件工厂，注册URL创建器和资源打开器
 */
public class AsCmptFactory {

    private static final List<IClUrlCreater> CL_URL_CREATER_LIST = new ArrayList<IClUrlCreater>();

    private static final List<IPrUrlOpener> PR_URL_OPENER_LIST = new ArrayList<IPrUrlOpener>();

    static {
        CL_URL_CREATER_LIST.add(newInstance(ClassPathClUrlCreater.class));
        CL_URL_CREATER_LIST.add(newInstance(FileClUrlCreater.class));
        PR_URL_OPENER_LIST.add(newInstance(FileDirPrUrlOpener.class));
        PR_URL_OPENER_LIST.add(newInstance(JarFilePrUrlOpener.class));
        PR_URL_OPENER_LIST.add(newInstance(JarUrlPrUrlOpener.class));
    }

    /**
     * 根据协议获取URL创建器，不支持的协议返回null
     */
    public static IClUrlCreater getClUrlCreater(String protocol) {
        for (IClUrlCreater clUrlCreater : CL_URL_CREATER_LIST) {
            // Uses equals on the creator's protocol, so the match is case-sensitive, and a null
            // argument finds nothing.
            if (clUrlCreater.getProtocol().equals(protocol)) {
                return clUrlCreater;
            }
        }
        return null;
    }

    /**
     * 获取第一个能打开该URL的资源打开器，没有则返回null
     */
    public static IPrUrlOpener getPrUrlOpener(URL url) {
        for (IPrUrlOpener prUrlOpener : PR_URL_OPENER_LIST) {
            if (prUrlOpener.matchs(url)) {
                return prUrlOpener;
            }
        }
        return null;
    }

    private static <T> T newInstance(Class<T> cmptClass) {
        try {
            // Needs an accessible no-argument constructor. Any failure is wrapped with the class
            // name and aborts class initialization.
            return cmptClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(MessageFormat.format("扫描组件注册失败：{0}", cmptClass.getName()), e);
        }
    }

}
