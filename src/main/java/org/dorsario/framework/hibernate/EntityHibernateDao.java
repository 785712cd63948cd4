/*
 * Abstract DAO that implements EntityDao's id-based and list operations. Each one passes
 * getPersistentClass() to the matching BaseHibernateDao method. getPersistentClass is not defined
 * here and is called on every operation, so it must return the entity class mapped in Hibernate.
 */
package org.dorsario.framework.hibernate;

import java.io.Serializable;
import java.util.List;

import org.dorsario.framework.hibernate.support.PaginationSupport;

/**
 * 基于BaseHibernateDao实现EntityDao的基本数据操作
 */
@SuppressWarnings("all")
public abstract class EntityHibernateDao extends BaseHibernateDao implements
        EntityDao {
    @Override
    public Object findById(Serializable id) {
        return super.loadById(getPersistentClass(), id);
    }

    @Override
    public Object findById(Serializable[] ids) {
        return super.loadById(getPersistentClass(), ids);
    }

    @Override
    public void remove(Serializable id) {
        super.remove(getPersistentClass(), id);
    }

    /**
     * ids is passed whole to the parent.
     */
    @Override
    public void remove(Serializable[] ids) {
        super.remove(getPersistentClass(), ids);
    }

    @Override
    public List findAll() {
        return super.findAll(getPersistentClass());
    }

    @Override
    public List findAllSorted(String sortField) {
        // sortField is a property name of the persistent class, passed through unchanged.
        return super.findAllSorted(getPersistentClass(), sortField);
    }

    @Override
    public boolean exist(Serializable id) {
        return super.exist(getPersistentClass(), id);
    }

    @Override
    public List find(PaginationSupport ps) {
        // ps carries the paging state. The entity class limits the query to that type.
        return super.find(getPersistentClass(), ps);
    }

}
