/*
 * Lists the entries of a jar named by a plain file URL by rewriting it as a jar URL for the parent
 * opener.
 */
package com.jalnovia.cst.common.scanner.core.cff.pruoimpl;

import java.net.URL;
import java.util.Iterator;

public class JarFilePrUrlOpener extends JarUrlPrUrlOpener {

	public boolean matchs(URL url) {
		return "file".equals(url.getProtocol()) && url.getPath().endsWith(".jar");
	}
	 

	@Override
	public Iterator<String> open(URL clUrl, URL psUrl) throws Exception {
		// "file:/lib/a.jar" becomes "jar:file:/lib/a.jar!/".
		return super.open(clUrl, new URL("jar:file:"+psUrl.getPath()+"!/"));
	} 
 
 
	
	
}
