/*
 * Generates bean source files from a JSON and an XSD description, printing each generated file,
 * then prints a field document for Invoice. All paths are relative, so they resolve against the
 * working directory, which has to be the module directory.
 */
package com.jalnovia.cst.common.examples.datacvrt;

import com.jalnovia.cst.common.datacvrt.document.DocumentGenerate;
import com.jalnovia.cst.common.datacvrt.document.output.impl.ConsoleOutputImpl;
import com.jalnovia.cst.common.datacvrt.generate.ClassGenerator;
import com.jalnovia.cst.common.examples.datacvrt.bean.Invoice;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 由 JSON、XSD 字段描述生成实体类，再为 Invoice 生成字段文档
 */
public class DataCvrtExample {

    public static void main(String[] args) throws Exception {
        generate("data/Order.json", "target/generated-beans/json/", "com.jalnovia.cst.common.examples.datacvrt.json");
        generate("data/Shipment.xsd", "target/generated-beans/xsd/", "com.jalnovia.cst.common.examples.datacvrt.xsd");

        System.out.println("========== document of " + Invoice.class.getName());
        // The document is read from the source tree rather than the compiled class, since doc
        // comments exist only in source.
        DocumentGenerate.generate("src/main/java/", Invoice.class, new ConsoleOutputImpl());
    }

    /**
     * The target directory is created first so the generator has somewhere to write; the loop then
     * prints every entry directly in targetDir, including any left from earlier runs.
     */
    private static void generate(String sourceFile, String targetDir, String packageName) throws Exception {
        new File(targetDir).mkdirs();
        ClassGenerator.generator(sourceFile, targetDir, packageName);
        for (File bean : new File(targetDir).listFiles()) {
            System.out.println("========== " + sourceFile + " -> " + bean.getPath());
            System.out.println(new String(Files.readAllBytes(bean.toPath()), StandardCharsets.UTF_8));
        }
    }
}
