/*
 * Looks up a configuration value by key from the container's "constants" bean, fetching the bean
 * again on every call.
 */
package org.dorsario.framework.cache;

import org.dorsario.framework.util.ConstantsConfigureBean;
import org.dorsario.framework.web.context.ContainerManager;

public class ConstantConfig {

    public static String getProperty(String key){
        ConstantsConfigureBean config = (ConstantsConfigureBean) ContainerManager.getComponent("constants");//取得配置内容
        return config.getValue(key);
    }

}
