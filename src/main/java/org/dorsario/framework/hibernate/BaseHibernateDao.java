/*
 * Generic Hibernate data access built on Spring's HibernateTemplate. HQL runs with parameters
 * bound from a value map, is optionally paged, and its rows can optionally be turned into
 * alias-keyed maps. A matching count query is derived from the same HQL. Every public finder goes
 * through the private helpers list, bind, page and toCountHql, so parameters and paging are
 * applied the same way everywhere. Loading, removing, merging, persisting and the property-copying
 * update work by class and id.
 */
package org.dorsario.framework.hibernate;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dorsario.framework.dao.ExtBaseHibernateDAO;
import org.dorsario.framework.hibernate.support.PaginationSupport;
import org.dorsario.framework.model.query.QueryCriterion;
import org.hibernate.EntityMode;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.transform.Transformers;
import org.hibernate.type.ComponentType;
import org.springframework.beans.BeanUtils;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * Hibernate数据操作基类。查询方法从valueMap中绑定HQL里出现的每个命名参数（集合或数组作为参数列表），
 * ps从其起始位置按每页条数分页。
 */
@SuppressWarnings("all")
public class BaseHibernateDao extends ExtBaseHibernateDAO {

    public List findByValueMap(String hql, Map valueMap) {
        // A null ps means no paging, so the full result is returned.
        return list(hql, valueMap, null, false);
    }

    public List findByValueMap(String hql, Map valueMap, PaginationSupport ps) {
        return list(hql, valueMap, ps, false);
    }

    /**
     * 每行结果为按别名取值的Map
     */
    public List findByValueMapReturnMap(String hql, Map valueMap) {
        return list(hql, valueMap, null, true);
    }

    public List findByValueMapReturnMap(String hql, Map valueMap, PaginationSupport ps) {
        return list(hql, valueMap, ps, true);
    }

    /**
     * 同一HQL的总条数
     */
    public int countByValueMap(final String hql, final Map valueMap) {
        return ((Number) getHibernateTemplate().execute(new HibernateCallback() {
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
                // bind looks up only the names still left in the count query, so a parameter that
                // appeared only in the removed select or order by part is ignored. The result
                // arrives as a Number and is narrowed to int.
                return bind(session.createQuery(toCountHql(hql)), valueMap).uniqueResult();
            }
        })).intValue();
    }

    /**
     * 总条数同时记入ps
     */
    public int countByValueMap(String hql, Map valueMap, PaginationSupport ps) {
        int count = countByValueMap(hql, valueMap);
        ps.setTotalCount(count);
        return count;
    }

    /**
     * 先将总条数记入ps，再返回当前页
     */
    public List findByValueCountMap(String hql, Map valueMap, PaginationSupport ps) {
        // Counting first leaves ps.totalCount set before the page is read; both queries use the
        // same HQL and values.
        countByValueMap(hql, valueMap, ps);
        return findByValueMap(hql, valueMap, ps);
    }

    public List queryNativeSQL(String sql) {
        return queryNativeSQL(sql, null);
    }

    public List queryNativeSQL(final String sql, final PaginationSupport ps) {
        return getHibernateTemplate().executeFind(new HibernateCallback() {
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
                return page(session.createSQLQuery(sql), ps).list();
            }
        });
    }

    /**
     * 原生SQL结果的总行数
     */
    public int queryNativeSQLCount(final String sql) {
        return ((Number) getHibernateTemplate().execute(new HibernateCallback() {
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
                // Wraps the SQL as a derived table, e.g. select NAME from PERSON becomes select
                // count(*) from (select NAME from PERSON) c.
                return session.createSQLQuery("select count(*) from (" + sql + ") c").uniqueResult();
            }
        })).intValue();
    }

    public Object loadById(Class clazz, Serializable id) {
        return getHibernateTemplate().get(clazz, id);
    }

    /**
     * 联合主键的各部分，按映射中主键属性的顺序
     */
    public Object loadById(Class clazz, Serializable[] ids) {
        // For a composite key, the component id type creates an empty key object and fills it from
        // ids in mapped property order, so ids must list every key part in that order.
        ComponentType idType = (ComponentType) getSessionFactory().getClassMetadata(clazz).getIdentifierType();
        Object id = idType.instantiate(EntityMode.POJO);
        idType.setPropertyValues(id, ids, EntityMode.POJO);
        return getHibernateTemplate().get(clazz, (Serializable) id);
    }

    public void remove(Class clazz, Serializable id) {
        getHibernateTemplate().delete(getHibernateTemplate().load(clazz, id));
    }

    /**
     * 按多个id逐一删除
     */
    public void remove(Class clazz, Serializable[] ids) {
        // Ids are deleted one at a time; a failure stops the loop, and the deletes already made
        // stay made.
        for (int i = 0; i < ids.length; i++) {
            remove(clazz, ids[i]);
        }
    }

    public void remove(Object obj) {
        getHibernateTemplate().delete(obj);
    }

    public List findAll(Class clazz) {
        return getHibernateTemplate().loadAll(clazz);
    }

    public List findAllSorted(Class clazz, String propertyName) {
        return getHibernateTemplate().findByCriteria(DetachedCriteria.forClass(clazz).addOrder(Order.asc(propertyName)));
    }

    public boolean exist(Class clazz, Serializable id) {
        // loadById uses get, which returns null for a missing id, so an absent row gives false
        // rather than an exception.
        return loadById(clazz, id) != null;
    }

    /**
     * 分页查询，总条数记入ps
     */
    public List find(Class clazz, PaginationSupport ps) {
        // The entity's full class name serves as the HQL entity name; the query has no parameters,
        // hence the empty map.
        return findByValueCountMap("from " + clazz.getName(), Collections.EMPTY_MAP, ps);
    }

    public List find(QueryCriterion queryCriterion, PaginationSupport ps) {
        // Pages by ps but, unlike find(Class, ps), leaves ps.totalCount untouched.
        return getHibernateTemplate().findByCriteria(queryCriterion, ps.getStartIndex(), ps.getPageSize());
    }

    public Object merge(Object objectTo) {
        return getHibernateTemplate().merge(objectTo);
    }

    public void persist(Object object) {
        getHibernateTemplate().persist(object);
    }

    public void updateSingleProperties(Object from) {
        updateSingleProperties(from, null);
    }

    /**
     * 将from的属性（除ignoreProperties外）复制到同id的已存对象上并更新
     */
    public void updateSingleProperties(Object from, String[] ignoreProperties) {
        // Reads the id from from through the class metadata and loads the stored row. It copies
        // every property except the ignored ones onto that row, null values included, then updates
        // it. A row with that id must already exist.
        Serializable id = getSessionFactory().getClassMetadata(from.getClass()).getIdentifier(from, EntityMode.POJO);
        Object stored = loadById(from.getClass(), id);
        BeanUtils.copyProperties(from, stored, ignoreProperties);
        getHibernateTemplate().update(stored);
    }

    private List list(final String hql, final Map valueMap, final PaginationSupport ps, final boolean asMap) {
        return getHibernateTemplate().executeFind(new HibernateCallback() {
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
                Query query = bind(session.createQuery(hql), valueMap);
                if (asMap) {
                    // ALIAS_TO_ENTITY_MAP makes each row a Map keyed by the select aliases.
                    query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
                }
                return page(query, ps).list();
            }
        });
    }

    private static Query bind(Query query, Map valueMap) {
        String[] names = query.getNamedParameters();
        for (int i = 0; i < names.length; i++) {
            // A name that is missing from valueMap binds null; keys not named in the HQL are
            // ignored.
            Object value = valueMap.get(names[i]);
            // Collections and arrays are bound as parameter lists, as an in (:ids) clause needs.
            if (value instanceof Collection) {
                query.setParameterList(names[i], (Collection) value);
            } else if (value instanceof Object[]) {
                query.setParameterList(names[i], (Object[]) value);
            } else {
                query.setParameter(names[i], value);
            }
        }
        return query;
    }

    private static Query page(Query query, PaginationSupport ps) {
        if (ps != null) {
            query.setFirstResult(ps.getStartIndex()).setMaxResults(ps.getPageSize());
        }
        return query;
    }

    /**
     * 同一HQL的计数语句：去掉from之前的select部分和最后的order by；select distinct x计为count(distinct x)
     */
    private static String toCountHql(String hql) {
        // The HQL must contain the word from; otherwise from.start below throws
        // IllegalStateException.
        Matcher from = Pattern.compile("(?i)\\bfrom\\b").matcher(hql);
        from.find();
        // Only the text before the first from is tested, and it must match as a whole: select
        // distinct p.age gives count(distinct p.age), and anything else gives count(*).
        Matcher distinct = Pattern.compile("(?is)\\s*select\\s+(distinct\\s+.*?)\\s*").matcher(hql.substring(0, from.start()));
        String count = distinct.matches() ? "count(" + distinct.group(1) + ")" : "count(*)";
        Matcher orderBy = Pattern.compile("(?i)\\border\\s+by\\b").matcher(hql);
        int end = hql.length();
        // Ends at the last order by found, which is cut off because counting needs no ordering.
        while (orderBy.find()) {
            end = orderBy.start();
        }
        // Example: select distinct p.age from Person p where p.age > :minAge order by p.age
        // becomes select count(distinct p.age) from Person p where p.age > :minAge.
        return "select " + count + " " + hql.substring(from.start(), end);
    }
}
