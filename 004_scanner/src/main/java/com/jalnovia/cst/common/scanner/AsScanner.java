/*
 * Runs a scan from a validated Configuration: it finds class files, loads each into a class model,
 * and passes each to an annotation processor whose collected results are returned as an AsResult.
 * The configuration's loader and exception-policy classes are instantiated reflectively, with
 * defaults when unset. The policy is initialised before any class is read and destroyed after the
 * last one.
 */
package com.jalnovia.cst.common.scanner;

import com.jalnovia.cst.common.scanner.configuration.Configuration;
import com.jalnovia.cst.common.scanner.core.amp.BamProcesser;
import com.jalnovia.cst.common.scanner.core.amp.IExceptionPolicy;
import com.jalnovia.cst.common.scanner.core.amp.epimpl.ThrowExceptionPolicy;
import com.jalnovia.cst.common.scanner.core.cff.CfFinder;
import com.jalnovia.cst.common.scanner.core.cff.PRURL;
import com.jalnovia.cst.common.scanner.core.cml.ICmClass;
import com.jalnovia.cst.common.scanner.core.cml.ICmLoader;
import com.jalnovia.cst.common.scanner.core.cml.javassist.JavassistCmLoaderImpl;

import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AsScanner {

	private static final Logger logger = LoggerFactory.getLogger(AsScanner.class);

	private Configuration config;

	/**
	 * 构造方法
	 *
	 */
	private AsScanner(Configuration config) {
		this.config = config;
	}

	/**
	 * static scan 方法
	 *
	 */
	public static AsResult scan(Configuration config) throws Exception {
		// check() runs before construction, so doScan can rely on a non-empty annotation map.
		if (config == null) {
			throw new NullPointerException("config is null");
		}
		config.check();
		AsScanner scanner = new AsScanner(config);
		return scanner.doScan();
	}

	/**
	 * 获取 CmLoader
	 *
	 */
	private ICmLoader getCmLoader(ClassLoader classLoader) throws Exception {
		// Instantiated with newInstance, so a configured loader class needs an accessible
		// no-argument constructor; it receives the finder's class loader, not the raw config
		// value.
		Class<? extends ICmLoader> cmLoaderClass = config.getCmLoaderClass();
		if (cmLoaderClass == null) {
			cmLoaderClass = JavassistCmLoaderImpl.class;
		}
		ICmLoader cmLoader = cmLoaderClass.newInstance();
		cmLoader.setClassLoader(classLoader);
		return cmLoader;
	}

	/**
	 * 获取 ExceptionPolicy
	 *
	 */
	private IExceptionPolicy getExceptionPolicy() throws Exception {
		Class<? extends IExceptionPolicy> exceptionPolicyClass = config.getExceptionPolicyClass();
		if (exceptionPolicyClass == null) {
			exceptionPolicyClass = ThrowExceptionPolicy.class;
		}
		return exceptionPolicyClass.newInstance();
	}

	/**
	 * 执行扫描
	 *
	 */
	private AsResult doScan() throws Exception {
		if (logger.isInfoEnabled()) {
			logger.info("当前扫描配置为：");
			logger.info(config.toString());
		}
		// 初始化操作
		CfFinder finder = new CfFinder(config.getClassLoader(), config.getScanUrl(), config.getScanPkgs());
		Iterator<PRURL.ClassFile> iter = finder.doFind();
		// Takes its class loader from the finder rather than from the config, so it is created
		// only after the finder exists.
		ICmLoader cmLoader = getCmLoader(finder.getClassLoader());
		IExceptionPolicy exceptionPolicy = getExceptionPolicy();
		exceptionPolicy.initial();
		BamProcesser amProcesser = new BamProcesser(exceptionPolicy, config.getAnnoClasses());
		// 循环处理
		while (iter.hasNext()) {
			PRURL.ClassFile classFile = iter.next();
			ICmClass cmClass = cmLoader.load(classFile);
			amProcesser.read(cmClass);
		}
		// 后续处理
		exceptionPolicy.destroy();
		return new AsResult(amProcesser.getResult());
	}

}
