/*
 * Turns plain file system paths into "file" URLs, one per path, in input order.
 */
package com.jalnovia.cst.common.scanner.core.cff.cluimpl;

import com.jalnovia.cst.common.scanner.core.cff.IClUrlCreater;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class FileClUrlCreater implements IClUrlCreater {

	public List<URL> create(List<String> paths, URLClassLoader contextClassLoader) throws Exception {
		List<URL> urlList = new ArrayList<URL>();
		
		// A null or empty path list throws NullPointerException rather than returning an empty
		// list.
		if(CollectionUtils.isEmpty(paths)){
			throw new NullPointerException("paths is null");
		}else{
			for(String path:paths){
				// Backslashes become slashes and a leading slash is added, so "C:\app\lib" gives
				// "file:/C:/app/lib".
				path = path.replaceAll("\\\\","/");
				if(!path.startsWith("/")){
					path = "/"+path;
				}
				URL url = new URL(getProtocol()+":"+path);
				urlList.add(url);
			}
		}
		
		return urlList;
	}
 
	public String getProtocol() {
		return "file";
	}
	 
	 

}
