/*
 * Exposes DetachedCriteria's entity-name constructor by class, so that BaseHibernateDao.find can
 * page the criteria with findByCriteria.
 */
package org.dorsario.framework.model.query;

import org.hibernate.criterion.DetachedCriteria;

/**
 * 单个实体的条件查询，调用方通过add加入查询条件
 */
public class QueryCriterion extends DetachedCriteria {

    private static final long serialVersionUID = 1L;

    public QueryCriterion(Class entityClass) {
        super(entityClass.getName());
    }
}
