/*
 * Looks up one key in the properties gathered by the parent configurer.
 */
package org.dorsario.framework.util;

/**
 * 常量配置：读取constants配置文件中的值
 */
public class ConstantsConfigureBean extends CustomizedPropertyConfigurer {

    public String getValue(String key) {
        return getCustomizedContextProperty().getProperty(key);
    }
}
