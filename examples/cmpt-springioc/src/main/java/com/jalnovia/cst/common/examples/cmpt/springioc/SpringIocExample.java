/*
 * Registers two services as Spring beans and asks a CmptFactory for each of them by class,
 * printing what getCmpt returns. main builds an annotation config context from this class, whose
 * @Bean methods supply the services, takes the CmptFactory bean from that same context, and closes
 * the context through try-with-resources when the loop ends.
 */
package com.jalnovia.cst.common.examples.cmpt.springioc;

import com.jalnovia.cst.common.cmpt.CmptFactory;
import com.jalnovia.cst.common.cmpt.api.ICmpt;
import com.jalnovia.cst.common.cmpt.springioc.EnableCmpt;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Spring 依赖注入注册组件
 */
@Configuration
@EnableCmpt
public class SpringIocExample {

    public static class OrderService implements ICmpt {
    }

    public static class MailService implements ICmpt {
    }

    @Bean
    public OrderService orderService() {
        return new OrderService();
    }

    @Bean
    public MailService mailService() {
        return new MailService();
    }

    public static void main(String[] args) {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(SpringIocExample.class)) {
            CmptFactory factory = context.getBean(CmptFactory.class);
            for (Class<?> cmptClass : new Class<?>[] { OrderService.class, MailService.class }) {
                System.out.println(cmptClass.getSimpleName() + " -> " + factory.getCmpt(cmptClass));
            }
        }
    }
}
