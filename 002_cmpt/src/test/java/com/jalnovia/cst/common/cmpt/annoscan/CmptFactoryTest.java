/*
 * Checks that a CmptFactory built with no arguments registers the @Cmpt-annotated Greeter and not
 * the unannotated NotScanned class.
 */
package com.jalnovia.cst.common.cmpt.annoscan;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.jalnovia.cst.common.cmpt.CmptFactory;
import com.jalnovia.cst.common.cmpt.api.ICmpt;

import java.net.URL;
import java.net.URLClassLoader;

import org.junit.jupiter.api.Test;

class CmptFactoryTest {

    @Cmpt
    public static class Greeter implements ICmpt {
    }

    public static class NotScanned implements ICmpt {
    }

    @Test
    void registersEveryCmptClassOfTheConfiguredPackage() {
        // Gives the thread a new context class loader with no URLs of its own that delegates to
        // the test's loader; the factory created next runs under it.
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[0], getClass().getClassLoader()));
        CmptFactory factory = new CmptFactory();
        assertNotNull(factory.getCmpt(Greeter.class));
        assertNull(factory.getCmpt(NotScanned.class));
    }
}
