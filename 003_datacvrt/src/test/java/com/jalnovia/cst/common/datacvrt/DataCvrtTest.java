/*
 * Exercises the data-conversion tools end to end: bean generation from a JSON and an XSD
 * description, rejection of bad field descriptions, and documentation of annotated beans.
 * Generated sources go to a JUnit temporary directory. They are compiled with the system Java
 * compiler against the location holding CvrtFieldName, then checked as text. Documentation is
 * checked both through the returned FieldPojo rows and through the table printed to a captured
 * standard output.
 */
package com.jalnovia.cst.common.datacvrt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalnovia.cst.common.datacvrt.annotations.CvrtFieldName;
import com.jalnovia.cst.common.datacvrt.bean.DocBean;
import com.jalnovia.cst.common.datacvrt.bean.RawBean;
import com.jalnovia.cst.common.datacvrt.document.DocumentGenerate;
import com.jalnovia.cst.common.datacvrt.document.output.impl.ConsoleOutputImpl;
import com.jalnovia.cst.common.datacvrt.document.pojo.FieldPojo;
import com.jalnovia.cst.common.datacvrt.generate.ClassGenerator;
import com.jalnovia.cst.common.datacvrt.generate.builder.ClassBuilderFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataCvrtTest {

    @TempDir
    Path tempDir;

    /**
     * getResource gives null for a missing name, so an absent resource fails here with a
     * NullPointerException.
     */
    private Path resource(String name) throws Exception {
        return new File(getClass().getResource("/" + name).toURI()).toPath();
    }

    /** Generates beans from a source file, compiles them against datacvrt and returns their sources. */
    private Map<String, String> generateAndCompile(Path source) throws Exception {
        ClassGenerator.generator(source.toString(), tempDir + File.separator, "gen");
        Map<String, String> beans = new HashMap<>();
        // The classpath is only the code-source location of CvrtFieldName, so generated beans
        // compile only if everything they import comes from there or the JDK.
        List<String> javacArgs = new ArrayList<>(Arrays.asList("-d", tempDir.toString(), "-classpath",
                new File(CvrtFieldName.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath()));
        // Every file in tempDir after generation is both recorded for text checks and handed to
        // javac, so any extra file would fail the key-set assertion.
        for (File file : tempDir.toFile().listFiles()) {
            beans.put(file.getName(), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            javacArgs.add(file.getPath());
        }
        // Exit code 0 means all generated sources compiled. The null stream arguments send
        // diagnostics to the standard streams.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, javacArgs.toArray(new String[0])));
        return beans;
    }

    /**
     * Both generators must produce exactly these three files. Sources are matched by exact text,
     * including CRLF line endings and tab indents, so any change to generator formatting breaks
     * these checks.
     */
    private static void assertOrderBeans(Map<String, String> beans) {
        assertEquals(new java.util.HashSet<>(Arrays.asList("Order.java", "Customer.java", "Items.java")), beans.keySet());
        String order = beans.get("Order.java");
        // Expects the external-name annotation first, then the constraint, then the declaration.
        assertTrue(order.contains("@CvrtFieldName(\"ORDER_ID\")\r\n\t@MaxLength(20)\r\n\tprivate String orderId;"), order);
        assertTrue(order.contains("private Customer customer;") && order.contains("private List<Items> items;"), order);
        assertTrue(order.contains("public void addItems(Items items)"), order);
        assertTrue(beans.get("Items.java").contains("@MinOccurs(1)"), beans.get("Items.java"));
    }

    @Test
    void generatesBeansFromJson(@TempDir Path sourceDir) throws Exception {
        // a source file name without extension is the class name
        Map<String, String> beans = generateAndCompile(Files.copy(resource("Order.json"), sourceDir.resolve("Order")));
        assertOrderBeans(beans);
        // The JSON route types amount as Long with a MinInclusive constraint, while the XSD route
        // below expects primitive double.
        assertTrue(beans.get("Order.java").contains("@MinInclusive(0)\r\n\tprivate Long amount;"));
    }

    @Test
    void generatesBeansFromXsd() throws Exception {
        Map<String, String> beans = generateAndCompile(resource("Order.xsd"));
        assertOrderBeans(beans);
        assertTrue(beans.get("Order.java").contains("private double amount;"), beans.get("Order.java"));
    }

    @Test
    void rejectsBadFieldDescriptions() {
        // The unregistered constraint name maxSize must be rejected with a message that mentions
        // maxLength.
        Exception thrown = assertThrows(IllegalArgumentException.class,
                () -> ClassBuilderFactory.bulid("gen", "Bad", "{\"a\": \"String|maxSize=1\"}"));
        assertTrue(thrown.getMessage().contains("maxLength"), thrown.getMessage());
        thrown = assertThrows(IllegalArgumentException.class,
                () -> ClassBuilderFactory.bulid("gen", "Bad", "{\"tags\": [\"String^标签\"]}"));
        assertEquals("The array field type must be array or list", thrown.getMessage());
    }

    @Test
    void documentsBeanFieldsWithComments() throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream table = new ByteArrayOutputStream();
        // Captures the printed table as UTF-8 so the Chinese descriptions compare correctly. The
        // finally block restores the real stdout even if generation throws.
        System.setOut(new PrintStream(table, true, "UTF-8"));
        List<FieldPojo> fields;
        try {
            // Descriptions exist only in source comments, so the relative source root must resolve
            // from the working directory, which must be the module folder.
            fields = DocumentGenerate.generate("src/test/java/", DocBean.class, new ConsoleOutputImpl());
        } finally {
            System.setOut(stdout);
        }
        List<String> rows = new ArrayList<>();
        for (FieldPojo field : fields) {
            rows.add(String.join("|", field.getOutName(), field.getInName(), field.getType(), field.getParentName(), field.getDesc()));
        }
        // Nested fields follow their parent row and carry its name as parentName. The text field
        // of the nested Note class still appears, but its description is null.
        assertEquals(Arrays.asList("DOC_NO|docNo|String|-|单据编号", "part|part|Object|-|主要部件", "name|name|String|part|部件名称",
                "parts|parts|Array|-|部件列表", "name|name|String|parts|部件名称", "note|note|Object|-|备注", "text|text|String|note|null"), rows);
        String text = new String(table.toByteArray(), StandardCharsets.UTF_8);
        // The table starts with a header and shows constraints as Name=value, e.g. MaxLength=20.
        assertTrue(text.startsWith("OUT_FIELD") && text.contains("MaxLength=20") && text.contains("部件名称"), text);
    }

    @Test
    void rejectsCollectionWithoutGenericType() {
        // A List field without a type argument must make the two-argument generate fail with
        // exactly this message.
        Exception thrown = assertThrows(RuntimeException.class, () -> DocumentGenerate.generate("src/test/java/", RawBean.class));
        assertEquals("Failed to get List generic information", thrown.getMessage());
    }
}
