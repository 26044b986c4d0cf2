// Stand-in for JDK 8's com.sun.tools.javadoc.Main (tools.jar, gone since JDK 13): reads the sources with QDox.
package com.sun.tools.javadoc;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.RootDoc;
import com.thoughtworks.qdox.JavaProjectBuilder;
import com.thoughtworks.qdox.model.JavaClass;
import com.thoughtworks.qdox.model.JavaField;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a doclet over source files: {@code execute("-doclet", docletClass, file...)} reads each file
 * and calls the doclet's static {@code start(RootDoc)} with the classes read. A file that cannot be
 * read is reported on System.err and the doclet is not called.
 */
public class Main {

    /**
     * @return 0 when the doclet ran and returned true, 1 otherwise
     */
    public static int execute(String... args) {
        String docletName = null;
        JavaProjectBuilder builder = new JavaProjectBuilder();
        final List<ClassDoc> classDocs = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if ("-doclet".equals(args[i])) {
                docletName = args[++i];
                continue;
            }
            try {
                for (JavaClass javaClass : builder.addSource(new File(args[i])).getClasses()) {
                    classDocs.add(filter -> fieldDocs(javaClass, filter));
                }
            } catch (Exception e) {
                System.err.println("javadoc: error - cannot read " + args[i] + ": " + e);
                return 1;
            }
        }
        try {
            Object ok = Class.forName(docletName).getMethod("start", RootDoc.class)
                    .invoke(null, (RootDoc) () -> classDocs.toArray(new ClassDoc[0]));
            return Boolean.TRUE.equals(ok) ? 0 : 1;
        } catch (Exception e) {
            System.err.println("javadoc: error - doclet " + docletName + " failed: " + e);
            return 1;
        }
    }

    private static FieldDoc[] fieldDocs(JavaClass javaClass, boolean filter) {
        List<FieldDoc> fieldDocs = new ArrayList<>();
        for (final JavaField field : javaClass.getFields()) {
            if (filter && !field.isPublic() && !field.isProtected()) {
                continue;
            }
            fieldDocs.add(new FieldDoc() {
                public String name() {
                    return field.getName();
                }

                public String commentText() {
                    return field.getComment() == null ? "" : field.getComment();
                }
            });
        }
        return fieldDocs.toArray(new FieldDoc[0]);
    }
}
