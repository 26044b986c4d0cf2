// Stand-in for JDK 8's com.sun.javadoc.ClassDoc (tools.jar, gone since JDK 13): only what JavaDocHelper calls.
package com.sun.javadoc;

/**
 * A class read from a source file.
 */
public interface ClassDoc {

    /**
     * The fields of the class; with filter true only the public and protected ones, as javadoc
     * documents by default, with false all of them.
     */
    FieldDoc[] fields(boolean filter);
}
