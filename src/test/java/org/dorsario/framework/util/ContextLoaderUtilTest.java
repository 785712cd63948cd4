/*
 * ContextLoaderUtil reads its list of Spring context files from contextConfigLocation.xml, found
 * through the thread's context class loader, and starts them. After that, ContainerManager serves
 * the same beans as the example context. The fallback test swaps in a class loader that sees only
 * a temporary folder, and restores the original in finally so that other tests keep their
 * classpath.
 */
package org.dorsario.framework.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.dorsario.framework.ExampleContext;
import org.dorsario.framework.cache.ConstantConfig;
import org.dorsario.framework.web.context.ContainerManager;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ContextLoaderUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void startsTheListedContextFilesAndServesTheirBeans() {
        assertArrayEquals(new String[] { "applicationContext.xml", "example-context.xml" },
                new ContextLoaderUtil().getConfigLocations());
        // Getting the same instance from both proves ContainerManager looks beans up in the
        // context that ExampleContext started.
        assertSame(ExampleContext.get().getBean("defaultCacheManager"),
                ContainerManager.getComponent("defaultCacheManager"));
    }

    @Test
    public void fallsBackToApplicationContextWhenNoLocationIsListed() throws Exception {
        File dir = folder.getRoot();
        Files.write(new File(dir, "contextConfigLocation.xml").toPath(),
                "<locations><location> </location></locations>".getBytes("UTF-8"));
        Thread thread = Thread.currentThread();
        ClassLoader original = thread.getContextClassLoader();
        // With a null parent, the loader finds only the temporary folder's file and not the one on
        // the test classpath.
        thread.setContextClassLoader(new URLClassLoader(new URL[] { dir.toURI().toURL() }, null));
        try {
            // A location holding only whitespace counts as none, so applicationContext.xml is used
            // alone.
            assertArrayEquals(new String[] { "applicationContext.xml" }, new ContextLoaderUtil().getConfigLocations());
        } finally {
            thread.setContextClassLoader(original);
        }
    }

    @Test
    public void readsAConstantFromTheConstantsSettings() {
        // Called only for its effect, which is to start the example context before the constant is
        // read.
        ExampleContext.get();
        assertEquals("Dorsario example", ConstantConfig.getProperty("example.title"));
    }
}
