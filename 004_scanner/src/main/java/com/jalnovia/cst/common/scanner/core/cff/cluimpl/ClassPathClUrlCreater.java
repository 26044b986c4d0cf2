/*
 * Selects URLs from a URLClassLoader's class path by a list of filters, under the protocol name
 * "classpath".
 */
package com.jalnovia.cst.common.scanner.core.cff.cluimpl;

import com.jalnovia.cst.common.scanner.core.cff.IClUrlCreater;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class ClassPathClUrlCreater implements IClUrlCreater{
	public List<URL> create(List<String> paths, URLClassLoader contextClassLoader) throws Exception {
		URL[] classPathUrls = contextClassLoader.getURLs();
		// A null or empty filter list returns every URL of the loader.
		if(CollectionUtils.isEmpty(paths)){
			return Arrays.asList(classPathUrls);
		}else{
			List<URL> urls = new ArrayList<URL>();
			// Each URL is tested against each filter and added once per filter it matches, so a
			// jar matching both "*" and "jars" is added twice.
			for(URL url:classPathUrls){
				for(String path:paths){
					if(path.equals("*")){
						urls.add(url);
					}else if(url.getPath().endsWith(".jar") && path.equals("jars")){
						urls.add(url);
					}else if(!url.getPath().endsWith(".jar") && path.equals("classes")){
						urls.add(url);
					}
					else if(url.getPath().endsWith(path)){
						urls.add(url);
					}
				}
			}
			return urls;
		}
	}

	public String getProtocol() {
		return "classpath";
	}
}
