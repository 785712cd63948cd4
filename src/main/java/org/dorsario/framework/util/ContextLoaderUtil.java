/*
 * Builds a Spring application context from classpath XML files. The file list is read from
 * location elements in contextConfigLocation.xml when that resource exists and yields at least one
 * entry; otherwise applicationContext.xml is used.
 */
package org.dorsario.framework.util;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Context Loader 
 * 
 */
public class ContextLoaderUtil {
    private static final Log log = LogFactory.getLog(ContextLoaderUtil.class);

    private static final String CONTEXT_CONFIG_LOCATION = "contextConfigLocation.xml";
    private static final String DEFAULT_APPLICATION_CONTEXT_LOCATION = "applicationContext.xml";

    /**
     * Each call creates and refreshes a new context from the resolved locations.
     */
    public ApplicationContext getApplicationContext() {
        String[] configLocations = this.getConfigLocations();
        return new ClassPathXmlApplicationContext(configLocations);
    }

    public String[] getConfigLocations() {
        URL url = ClassLoaderUtils.getResource(CONTEXT_CONFIG_LOCATION, ContextLoaderUtil.class);

        List<String> locations = new ArrayList<String>();
        log.info("load context config from " + DEFAULT_APPLICATION_CONTEXT_LOCATION);

        if (url != null) {
            try {
                Document document = XMLUtils.parse(url);
                // Every location element anywhere in the document counts, in document order; blank
                // or whitespace-only text is skipped and other entries are kept untrimmed, so
                // <location>a.xml</location><location> </location> gives [a.xml].
                NodeList nl = document.getElementsByTagName("location");
                for (int i = 0; i < nl.getLength(); i++) {
                    String location = XMLUtils.getElementText((Element) nl.item(i));
                    if (location != null && location.trim().length() != 0)
                        locations.add(location);
                }


                if (locations.size() > 0) {
                    log.info("load context config from " + locations);
                    return locations.toArray(new String[locations.size()]);
                }
            } catch (Exception e) {
                log.warn("load context config error", e);
            }
        }
        return new String[] { DEFAULT_APPLICATION_CONTEXT_LOCATION };
    }

}
