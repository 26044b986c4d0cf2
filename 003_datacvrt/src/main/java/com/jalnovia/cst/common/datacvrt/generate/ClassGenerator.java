/*
 * Generates entity class sources from a text file. The class name is taken from the source file
 * name and passed with the file's content to ClassBuilderFactory.bulid. That call returns a map
 * from class name to source text, and each entry is written to targetPath + name + ".java". A null
 * result stops generation with an IllegalArgumentException.
 */
package com.jalnovia.cst.common.datacvrt.generate;

import com.jalnovia.cst.common.datacvrt.generate.builder.ClassBuilderFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

/**
 * 实体类生成器
 */
public class ClassGenerator {
	/**
	 * 类生成器
	 * @param sourceFilePath 源文件路径
	 * @param targetPath 生成的实体类路径
	 * @param packageName 生成的实体类包名
	 * @throws Exception
	 */
	public static void generator(String sourceFilePath, String targetPath, String packageName) throws Exception {
		file2Bean(sourceFilePath, targetPath, packageName);
	}
	
	private static void writeJavaBean(String classInfo, String path) throws IOException {
		BufferedWriter bw = null;
		try {
			// FileWriter replaces any existing file at the path.
			bw = new BufferedWriter(new FileWriter(new File(path)));
			bw.write(classInfo);
		} finally {
			if(bw != null)
				bw.close();
		}
		
	}
	
	private static void file2Bean(String sourceFilePath, String targetPath, String packageName) throws Exception {
		String className = getClassNameForFileName(sourceFilePath);
		// 每个生成的类写入单独的文件
		Map<String,String> classInfos = ClassBuilderFactory.bulid(packageName, className, getContentStr(sourceFilePath));
		// Nothing is written if the builder returns no map.
		if(classInfos == null)
			throw new IllegalArgumentException("The source file is empty or of no supported format: " + sourceFilePath);
		Iterator<Map.Entry<String,String>> iter = classInfos.entrySet().iterator();
		while(iter.hasNext()) {
			Map.Entry<String,String> classInfo = iter.next();
			// targetPath must end with a separator, because the file name is appended directly.
			String fileName = targetPath + classInfo.getKey() + ".java";
			writeJavaBean(classInfo.getValue(), fileName);
		}
	}
	
	/**
	 * 通过源文件名获取类名
	 */
	private static String getClassNameForFileName(String sourceFilePath) {
		// Cuts at the last '\' or '/', and the name ends at the first dot if it has one, e.g.
		// "C:\\in\\Order.txt", "in/Order.txt" or "in/Order" gives "Order".
		String className = sourceFilePath.substring(Math.max(sourceFilePath.lastIndexOf('\\'), sourceFilePath.lastIndexOf('/')) + 1);
		// A name with several dots, such as "Order.v2.txt", gives "Order".
		int dotIndex = className.indexOf(".");
		return dotIndex < 0 ? className : className.substring(0, dotIndex);
	}
	
	/**
	 * 获取文件内容
	 * @param path 文件路径
	 * @throws IOException 
	 */
	private static String getContentStr(String path) throws IOException {
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(new File(path)));
			StringBuilder builder = new StringBuilder();
			String line = "";
			// readLine drops line terminators and lines are appended with nothing between them, so
			// the content reaches the builder as a single line.
			while((line = br.readLine()) != null)
				builder.append(line);
			return builder.toString();
		} finally {
			// The reader is closed even when reading fails.
			if(br != null)
				br.close();
		}
	}
}
