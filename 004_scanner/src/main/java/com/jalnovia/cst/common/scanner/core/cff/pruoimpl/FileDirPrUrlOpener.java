package com.jalnovia.cst.common.scanner.core.cff.pruoimpl;

import com.jalnovia.cst.common.scanner.core.cff.IPrUrlOpener;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.apache.commons.lang.ArrayUtils;

public class FileDirPrUrlOpener implements IPrUrlOpener {

	/**
	 * Only file URLs that point to an existing directory match. The path is decoded, as in open;
	 * a URL that is no valid URI is read as written.
	 */
	public boolean matchs(URL url) {
		if(!"file".equals(url.getProtocol())){
			return false;
		}

		File file;
		try {
			file = new File(url.toURI());
		} catch (Exception e) {
			file = new File(url.getFile());
		}

		return file.exists() && file.isDirectory();
	}

	/**
	 * Walks psUrl depth-first with an explicit stack. hasNext advances the walk, so call it
	 * exactly once before each next.
	 */
	public Iterator<String> open(final URL clUrl, final URL psUrl) throws Exception {
		// Root path length plus its separator, e.g. "/app/classes" or "C:\app\classes".
		final int rootLength = new File(clUrl.toURI()).getPath().length() + 1;
		return new Iterator<String>() {

			private String next;
			Stack<File> stack = new Stack<File>();
			{
				stack.addAll(listFiles(new File(psUrl.toURI())));
			}

			public boolean hasNext() {
				while (!stack.isEmpty()) {
					File file = stack.pop();

					if (!file.isDirectory()) {
						String filePath = file.getPath().replace("\\", "/");
						// Cuts the root path and its separator: root "/app/classes" and file
						// "/app/classes/a/B.class" give "a/B.class".
						this.next = filePath.substring(rootLength);
						return true;
					}
					stack.addAll(listFiles(file));
				}
				return false;
			}

			public String next() {
				return this.next;
			}
		};
	}

	private List<File> listFiles(File file){
		File[] files = file.listFiles();
		List<File> fileList = new ArrayList<File>();
		// A null or empty listing yields an empty list.
		if(ArrayUtils.isEmpty(files)){
			return fileList;
		}
		for (int i = 0; i < files.length; i++) {
			File f = files[i];
			fileList.add(f);
		}
		return fileList;
	}
	
}
