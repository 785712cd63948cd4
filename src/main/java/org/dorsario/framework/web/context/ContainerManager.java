/*
 * Spring's call to setApplicationContext fills a static field, so any code can fetch beans by name
 * afterwards. getComponent called before that throws NullPointerException, and the last context
 * set wins.
 */
package org.dorsario.framework.web.context;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 容器管理：持有当前Spring上下文，按名称取得组件。
 * It is declared first in applicationContext.xml, so the beans that look a component up in their
 * constructor find the context already set.
 */
public class ContainerManager implements ApplicationContextAware {

	private static ApplicationContext applicationContext;

	public void setApplicationContext(ApplicationContext context) throws BeansException {
		applicationContext = context;
	}

	/**
	 * 按名称取得组件
	 */
	public static Object getComponent(String name) {
		return applicationContext.getBean(name);
	}
}
