/*
 * Builds the field rows for a class and, if an output is given, passes them to it in the order
 * start, outTitle, one outContent per row, then end. The rows are returned either way.
 */
package com.jalnovia.cst.common.datacvrt.document;

import com.jalnovia.cst.common.datacvrt.document.output.IOutput;
import com.jalnovia.cst.common.datacvrt.document.pojo.FieldPojo;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * 文档生成器
 */
public class DocumentGenerate {
	/**
	 * Each title is a key and a label. ConsoleOutputImpl prints only the key.
	 */
	private static final String[][] TITLES = new String[][]{
		new String[]{ "OUT_FIELD", "外部字段名"},
		new String[]{ "IN_FIELD", "内部字段名"},
		new String[]{ "FIELD_TYPE", "字段类型"},
		new String[]{ "PARENT_NAME", "父字段名"},
		new String[]{ "CONSTRIANT", "字段约束"},
		new String[]{ "DESCRIBE", "字段说明"},
	};
	
	/**
	 * 生成文档
	 * @param sourcePath 源码路径
	 * @param clazz 待生成文档的类
	 * @param output 输出处理器
	 */
	public static List<FieldPojo> generate(String sourcePath, Class<?> clazz, IOutput output) {
		List<FieldPojo> fieldPojos = DocumentBuilder.builder(sourcePath, clazz);
		// A null or empty row list returns before output is touched, so neither start nor end is
		// called.
		if(CollectionUtils.isEmpty(fieldPojos))
			return fieldPojos;
		if(output == null)
			return fieldPojos;
		output.start();
		output.outTitle(TITLES);
		for(FieldPojo fieldPojo : fieldPojos) {
			output.outContent(fieldPojo);
		}
		output.end();
		return fieldPojos;
	}
	
	/**
	 * 生成文档
	 * @param sourcePath 源码路径
	 * @param clazz 待生成文档的类
	 */
	public static List<FieldPojo> generate(String sourcePath, Class<?> clazz) {
		return generate(sourcePath, clazz, null);
	}
}
