// Stand-in for JDK 8's com.sun.javadoc.FieldDoc (tools.jar, gone since JDK 13): only what JavaDocHelper calls.
package com.sun.javadoc;

/**
 * A field read from a source file.
 */
public interface FieldDoc {

    String name();

    /**
     * The text of the field's doc comment without its tags, "" when it has none.
     */
    String commentText();
}
