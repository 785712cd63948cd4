/*
 * Finds classpath resources through the thread's context class loader first and falls back to the
 * loader of callingClass; getResourceAsStream builds on getResource.
 */
package org.dorsario.framework.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 资源加载：先用当前线程的ClassLoader，找不到再用指定类的ClassLoader
 */
public class ClassLoaderUtils {

    public static URL getResource(String resourceName, Class callingClass) {
        URL url = null;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        // The context loader can be null on some threads, hence the check before using it.
        if (loader != null) {
            url = loader.getResource(resourceName);
        }
        if (url == null) {
            url = callingClass.getClassLoader().getResource(resourceName);
        }
        return url;
    }

    /**
     * null when the resource is not found or cannot be opened
     */
    public static InputStream getResourceAsStream(String resourceName, Class callingClass) {
        URL url = getResource(resourceName, callingClass);
        try {
            // The caller owns the returned stream and must close it.
            return url != null ? url.openStream() : null;
        } catch (IOException e) {
            return null;
        }
    }
}
