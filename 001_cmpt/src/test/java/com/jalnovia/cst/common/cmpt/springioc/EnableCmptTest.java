/*
 * Checks a Spring context built from a configuration marked @EnableCmpt. The context must offer a
 * CmptFactory bean whose lookup returns the context's own Greeter bean, and null for a component
 * type with no bean.
 */
package com.jalnovia.cst.common.cmpt.springioc;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.jalnovia.cst.common.cmpt.CmptFactory;
import com.jalnovia.cst.common.cmpt.api.ICmpt;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

class EnableCmptTest {

    public static class Greeter implements ICmpt {
    }

    public static class NoBean implements ICmpt {
    }

    @Configuration
    @EnableCmpt
    static class Config {
        @Bean
        Greeter greeter() {
            return new Greeter();
        }
    }

    @Test
    void springBuildsTheFactoryWithEveryCmptBean() {
        // Try-with-resources closes the context when the assertions finish or fail.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Config.class)) {
            CmptFactory factory = context.getBean(CmptFactory.class);
            // assertSame, not assertEquals: the factory must hand back the exact instance Spring
            // created, not a new one.
            assertSame(context.getBean(Greeter.class), factory.getCmpt(Greeter.class));
            assertNull(factory.getCmpt(NoBean.class));
        }
    }
}
