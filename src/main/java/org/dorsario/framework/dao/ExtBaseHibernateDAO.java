package org.dorsario.framework.dao;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * 这个类是HibernateDaoSupport的子类，用来扩展spring框架中原有的功能
 *
 */
public class ExtBaseHibernateDAO extends HibernateDaoSupport {

}
