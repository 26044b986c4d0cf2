/*
 * Reads the field comments of a class by running the javadoc tool in-process on its source file. A
 * doclet stores the parsed RootDoc in a thread-local, and getComments reads it back on the same
 * thread and maps each field name to its comment text.
 */
package com.jalnovia.cst.common.datacvrt.document;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.RootDoc;
import com.sun.tools.javadoc.Main;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;

/**
 * sun.tools.javadoc帮助类
 *
 */
public class JavaDocHelper {
	/**
	 * Hands the RootDoc from the doclet callback to getComments.
	 */
	private static final ThreadLocal<RootDoc> DOC_TL = new ThreadLocal<>();

	public static class Doclet {
		public static boolean start(RootDoc rootDoc) {
			DOC_TL.set(rootDoc);
			return true;
		}
	}

	/**
	 * 获取类字段注释
	 */
	public static Map<String, String> getComments(String sourceDirPath, Class<?> clazz) {
		// sourceDirPath must end with a separator. For example, "src/" and com.x.Order give
		// "src/com/x/Order.java" on a system that uses "/".
		String filePath = sourceDirPath + clazz.getName().replace(".", File.separator) + ".java";
		Main.execute(new String[]{"-doclet", Doclet.class.getName(), filePath});
		RootDoc rootDoc = DOC_TL.get();
		// Cleared at once so a later call cannot read a stale root.
		DOC_TL.remove();
		Map<String, String> comments = new HashMap<>();
		// A source file that cannot be read, e.g. of a nested or library class, leaves no root and
		// no comments.
		ClassDoc classDocs[] = rootDoc == null ? null : rootDoc.classes();
		if(ArrayUtils.isEmpty(classDocs))
			return comments;
		// Only the first class is read. fields(false) does not filter by access, so private fields
		// are included.
		for(FieldDoc fieldDoc : classDocs[0].fields(false)) 
			comments.put(fieldDoc.name(), fieldDoc.commentText());
		return comments;
	}

}
