/*
 * Starts the context on the first call and hands that same context to every later caller; it is
 * synchronized so two threads cannot start two contexts, and it is never closed.
 */
package org.dorsario.framework;

import org.dorsario.framework.util.ContextLoaderUtil;
import org.springframework.context.ApplicationContext;

/**
 * The example's context, started once for all tests as the example starts it.
 */
public class ExampleContext {

    private static ApplicationContext context;

    public static synchronized ApplicationContext get() {
        if (context == null) {
            context = new ContextLoaderUtil().getApplicationContext();
        }
        return context;
    }
}
