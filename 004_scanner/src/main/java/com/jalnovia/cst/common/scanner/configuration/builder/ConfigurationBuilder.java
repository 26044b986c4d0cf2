/*
 * Fluent builder for Configuration: setters write straight into one Configuration, while package
 * patterns and the URL source go through lazily created sub-builders whose output build() copies
 * in. Package names can also come from properties files found on the class path, merged across
 * every copy. Annotations can be registered either with an explicit processor or by reading their
 * @AsProcess value.
 */
package com.jalnovia.cst.common.scanner.configuration.builder;

import com.jalnovia.cst.common.scanner.configuration.Configuration;
import com.jalnovia.cst.common.scanner.configuration.annotations.AsProcess;
import com.jalnovia.cst.common.scanner.core.amp.IAmProcesser;
import com.jalnovia.cst.common.scanner.core.amp.IExceptionPolicy;
import com.jalnovia.cst.common.scanner.core.cml.ICmLoader;

import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.net.URL;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 配置类构造器
 *
 */
public class ConfigurationBuilder {

	/**
	 * Looked up through the given or context class loader's getResources, so every copy it sees is
	 * read, not only the first.
	 */
	private static final String SCAN_PACKAGE = "META-INF/scanPackage.properties";

	/**
	 * One instance for the builder's life; build() returns this same object, so later builder
	 * calls still change it.
	 */
	private Configuration config;
	private ScanPkgBuilder scanPkgBuilder;
	private ScanUrlBuilder scanUrlBuilder;

	private ConfigurationBuilder() {
		this.config = new Configuration();
	}

	public static ConfigurationBuilder get() {
		return new ConfigurationBuilder();
	}

	public ConfigurationBuilder setClassLoader(ClassLoader classLoader) {
		config.setClassLoader(classLoader);
		return this;
	}

	/**
	 * 设置包名
	 *
	 */
	public ConfigurationBuilder setScanPkgByName(String name) {
		// A null loader means the thread's context class loader.
		return setScanPkgByName(null, name);
	}

	/**
	 * 设置包名
	 *
	 */
	public ConfigurationBuilder setScanPkgByName(ClassLoader classLoader, String name) {
		if (classLoader == null) {
			classLoader = Thread.currentThread().getContextClassLoader();
		}
		// The chosen loader is also stored in the configuration, so the scan uses the loader whose
		// properties files named the packages.
		setClassLoader(classLoader);
		StringBuilder pkgNameSbud = new StringBuilder();
		try {
			Enumeration<URL> configs = classLoader.getResources(SCAN_PACKAGE);
			while ((configs != null) && configs.hasMoreElements()) {
				URL configUrl = configs.nextElement();
				// 每个配置文件单独读取，避免沿用上一个文件的配置
				Properties properties = new Properties();
				try (InputStream is = configUrl.openStream()) {
					properties.load(is);
				}
				// The property keyed by name holds a comma-separated package list; lists from all
				// files are joined, e.g. "a.b" and "c.d" give "a.b,c.d,", whose trailing empty
				// entry is dropped later.
				String pkgNames = properties.getProperty(name);
				if (StringUtils.isEmpty(pkgNames)) {
					continue;
				}
				pkgNameSbud.append(pkgNames).append(",");
			}
		} catch (Exception e) {
			throw new RuntimeException("Error locating configuration files: " + e.getMessage(), e);
		}
		// If no file supplies the property the string is empty, and ScanPkgBuilder.setScanPkgs
		// throws a NullPointerException outside the try above.
		return setScanPkgs(pkgNameSbud.toString());
	}

	public ConfigurationBuilder setScanPkgs(String scanPkgStr) {
		getScanPkgBuilder().setScanPkgs(scanPkgStr);
		return this;
	}

	/**
	 * Created on first use; build() only applies the package list if this was called.
	 */
	public ScanPkgBuilder getScanPkgBuilder() {
		if (scanPkgBuilder == null) {
			scanPkgBuilder = ScanPkgBuilder.get();
		}
		return scanPkgBuilder;
	}

	public ScanUrlBuilder getScanUrlBuilder() {
		if (scanUrlBuilder == null) {
			scanUrlBuilder = ScanUrlBuilder.get();
		}
		return scanUrlBuilder;
	}

	public ConfigurationBuilder setScanUrl(String scanUrl) {
		getScanUrlBuilder().setScanUrl(scanUrl);
		return this;
	}

	public ConfigurationBuilder setScanUrl(String dirName, List<String> fileNames) {
		// The directory form always uses the file protocol and adds one path per file name.
		getScanUrlBuilder().setProtocol("file").setPaths(dirName, fileNames);
		return this;
	}

	public ConfigurationBuilder setCmLoaderClass(Class<? extends ICmLoader> cmLoaderClass) {
		config.setCmLoaderClass(cmLoaderClass);
		return this;
	}

	public ConfigurationBuilder setExceptionPolicyClass(Class<? extends IExceptionPolicy> exceptionPolicyClass) {
		config.setExceptionPolicyClass(exceptionPolicyClass);
		return this;
	}

	/**
	 * 添加注解类
	 *
	 */
	public ConfigurationBuilder addAnnoClasses(Class<? extends Annotation>... annoClasses) {
		// Null or empty input is a no-op rather than an error.
		if (ArrayUtils.isEmpty(annoClasses)) {
			return this;
		}
		for (Class<? extends Annotation> annoClass : annoClasses) {
			addAnnoClass(annoClass);
		}
		return this;
	}

	/**
	 * 添加注解类
	 *
	 */
	public ConfigurationBuilder addAnnoClass(Class<? extends Annotation> annoClass) {
		// Reflects on the annotation type, so @AsProcess must be present at runtime or this
		// throws.
		AsProcess asProcess = annoClass.getAnnotation(AsProcess.class);
		if (asProcess == null) {
			throw new RuntimeException(annoClass.getName() + " not add @AsProcess");
		}
		config.addAnnoClass(annoClass, asProcess.value());
		return this;
	}

	/**
	 * 添加注解类
	 *
	 */
	public ConfigurationBuilder addAnnoClass(Class<? extends Annotation> annoClass,
			Class<? extends IAmProcesser> processClass) {
		config.addAnnoClass(annoClass, processClass);
		return this;
	}

	/**
	 * 构造 Configuration
	 *
	 */
	public Configuration build() {
		if (scanPkgBuilder != null) {
			config.setScanPkgs(scanPkgBuilder.build());
		}
		if (scanUrlBuilder != null) {
			config.setScanUrl(scanUrlBuilder.build());
		}
		return config;
	}

}
