// Stand-in for JDK 8's com.sun.javadoc.RootDoc (tools.jar, gone since JDK 13): only what JavaDocHelper calls.
package com.sun.javadoc;

/**
 * The classes read by one run of {@link com.sun.tools.javadoc.Main}.
 */
public interface RootDoc {

    ClassDoc[] classes();
}
