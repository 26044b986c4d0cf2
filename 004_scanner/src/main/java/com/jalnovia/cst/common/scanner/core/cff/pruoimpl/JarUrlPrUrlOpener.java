/*
 * Lists the names of the non-directory entries in a jar reached through a "jar:" URL, as a lazy
 * iterator over the entries of the JarFile that the connection returns.
 */
package com.jalnovia.cst.common.scanner.core.cff.pruoimpl;

import com.jalnovia.cst.common.scanner.core.cff.IPrUrlOpener;

import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class JarUrlPrUrlOpener implements IPrUrlOpener {

	public Iterator<String> open(URL clUrl, URL psUrl) throws Exception {
        JarURLConnection jarUrlConnection= (JarURLConnection) psUrl.openConnection();
        final JarFile jarFile = jarUrlConnection.getJarFile();
        final Enumeration<JarEntry> jarEntries = jarFile.entries();
        // hasNext advances the enumeration and stores the entry that next returns, so hasNext must
        // be called once before each next; a second hasNext skips an entry.
        return new Iterator<String>(){
        	private String next;

			public boolean hasNext() {
				while (jarEntries.hasMoreElements()) {
	                JarEntry jarEntry = jarEntries.nextElement();
	                // Directory entries such as "com/a/" are passed over, so only file entries
	                // like "com/a/B.class" come out.
	                if (jarEntry.isDirectory()  ) {
	                    continue ;
	                }
	                this.next = jarEntry.getName();
	                return true;
	            }
				return false;
			}

			public String next() {
				return this.next;
			}
        	
        };
    }

	public boolean matchs(URL url) {
		// Matches URLs such as "jar:file:/lib/a.jar!/", whose path contains ".jar!".
		return "jar".equals(url.getProtocol()) && url.getPath().contains(".jar!");
	}
}
