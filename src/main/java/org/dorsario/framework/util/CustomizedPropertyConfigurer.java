/*
 * Captures the merged placeholder properties when Spring runs this bean factory post-processor and
 * exposes them through a getter.
 */
package org.dorsario.framework.util;

import java.util.Properties;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;

public class CustomizedPropertyConfigurer extends PropertyPlaceholderConfigurer {
    public static final String BEAN_ID = "customizedPropertyConfigurer";
    private Properties customizedContextProperty;

    /**
     * The superclass method is not called, so no placeholders in bean definitions are substituted
     * here; the properties are only stored.
     */
    protected void processProperties(ConfigurableListableBeanFactory beanFactory, Properties props)
            throws BeansException {
        setCustomizedContextProperty(props);
    }

    /**
     * Null until the container has post-processed the bean factory.
     */
    public Properties getCustomizedContextProperty() {
        return customizedContextProperty;
    }

    private void setCustomizedContextProperty(Properties customizedContextProperty) {
        this.customizedContextProperty = customizedContextProperty;
    }

}
