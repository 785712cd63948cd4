/*
 * Nothing is cached: every lookup opens and parses the file anew. An IOException while reading
 * becomes IllegalStateException, and a missing key gives null.
 */
package org.dorsario.framework.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取类路径上resources.properties中的配置（邮件服务等），每次调用重新读取
 */
public class ResourcesUtil {

    private static final String RESOURCE = "resources.properties";

    public static String getProperties(String key) {
        Properties props = new Properties();
        InputStream in = ClassLoaderUtils.getResourceAsStream(RESOURCE, ResourcesUtil.class);
        try {
            props.load(in);
            in.close();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + RESOURCE, e);
        }
        return props.getProperty(key);
    }
}
