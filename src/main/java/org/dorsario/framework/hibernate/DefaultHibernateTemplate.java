package org.dorsario.framework.hibernate;

import org.springframework.orm.hibernate3.HibernateTemplate;

/**
 * 框架默认的HibernateTemplate
 */
public class DefaultHibernateTemplate extends HibernateTemplate {

}
