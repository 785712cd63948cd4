/*
 * Ties the generic entity DAO to Person by returning Person.class as its persistent class.
 */
package org.dorsario.framework.example;

import org.dorsario.framework.hibernate.EntityHibernateDao;

/**
 * 示例DAO：只需给出持久化类
 */
public class PersonDao extends EntityHibernateDao {

    public Class getPersistentClass() {
        return Person.class;
    }
}
