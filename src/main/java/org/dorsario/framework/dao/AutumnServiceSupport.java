/*
 * Service base class that runs queries whose text is stored by name in the
 * dynamicHibernateCacheManager component. Each query method takes the same three steps. It looks
 * up the template by name, renders it with VelocityHibernateUtil.convert using valueMap, and
 * passes the rendered string to a BaseHibernateDao method. Both managers are fetched from
 * ContainerManager on every call and never kept in fields. The HQL variants pass valueMap a second
 * time as query parameter values. The native SQL variants use it only for rendering.
 */
package org.dorsario.framework.dao;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dorsario.framework.cache.DefaultCacheManager;
import org.dorsario.framework.cache.DynamicHibernateCacheManager;
import org.dorsario.framework.hibernate.BaseHibernateDao;
import org.dorsario.framework.hibernate.DefaultHibernateTemplate;
import org.dorsario.framework.hibernate.support.PaginationSupport;
import org.dorsario.framework.util.VelocityHibernateUtil;
import org.dorsario.framework.web.context.ContainerManager;

/**
 * 系统中专门处理Service的基类
 */
@SuppressWarnings("all")
public class AutumnServiceSupport extends BaseHibernateDao {

    /**
     * Logs under the DefaultHibernateTemplate category, not this class, so debug output from here
     * appears with that class's entries.
     */
    private static final Log log = LogFactory
            .getLog(DefaultHibernateTemplate.class);

    /**
     * The component registered as "defaultCacheManager" must be a DefaultCacheManager, or this
     * cast throws ClassCastException.
     */
    public DefaultCacheManager getDefaultCacheManager() {
        return (DefaultCacheManager) ContainerManager
                .getComponent("defaultCacheManager");
    }

    /**
     * Returns the stored template text as is, without rendering, so any Velocity directives in it
     * are still present.
     */
    public String getDynamicHQL(String sqlName) {
        return ((DynamicHibernateCacheManager) ContainerManager
                .getComponent("dynamicHibernateCacheManager"))
                .getSqlByName(sqlName);
    }

    /**
     * valueMap is used twice: first as the Velocity context that shapes the HQL, then as the named
     * parameter values bound by findByValueMap. Keys meant for binding must therefore match the
     * parameter names left in the rendered text.
     */
    public List findByNamedQueryAndValueMapAndDynHib(String queryName,
                                                     Map valueMap) throws Exception {
        String sql = ((DynamicHibernateCacheManager) ContainerManager
                .getComponent("dynamicHibernateCacheManager"))
                .getSqlByName(queryName);
        // Rendering has to happen before delegation, because the stored text may still contain
        // template directives that are not valid HQL.
        String queryString = VelocityHibernateUtil.convert(sql, valueMap);
        return super.findByValueMap(queryString, valueMap);
    }

    /**
     * 通过模板方式产生Hql
     */
    public List findByNamedQueryAndValueMapAndDynHib(String queryName,
                                                     Map valueMap, PaginationSupport ps) throws Exception {
        String sql = ((DynamicHibernateCacheManager) ContainerManager
                .getComponent("dynamicHibernateCacheManager"))
                .getSqlByName(queryName);
        String queryString = VelocityHibernateUtil.convert(sql, valueMap);
        return super.findByValueMap(queryString, valueMap, ps);
    }

    public List findByNamedQueryReturnMap(String queryName, Map valueMap)
            throws Exception {
        String sql = ((DynamicHibernateCacheManager) ContainerManager
                .getComponent("dynamicHibernateCacheManager"))
                .getSqlByName(queryName);
        String queryString = VelocityHibernateUtil.convert(sql, valueMap);
        // Only this method logs the rendered query, and only at debug level, which helps check
        // what a template produced.
        if (log.isDebugEnabled()) {
            log.debug("findByNamedQueryReturnMap queryString" + queryString);
        }
        return super.findByValueMapReturnMap(queryString, valueMap);
    }

    /**
     * 通过模板方式产生Hql
     */
    public List findByNamedQueryReturnMap(String queryName, Map valueMap,
                                          PaginationSupport ps) throws Exception {
        String sql = ((DynamicHibernateCacheManager) ContainerManager
                .getComponent("dynamicHibernateCacheManager"))
                .getSqlByName(queryName);
        String queryString = VelocityHibernateUtil.convert(sql, valueMap);
        return super.findByValueMapReturnMap(queryString, valueMap, ps);
    }

    /**
     * Counts rows for the rendered HQL and not for the raw template, so conditional clauses in the
     * template affect the count.
     */
    public int countByNamedQueryAndValueMapAndDynHib(String queryName,
                                                     Map valueMap) throws Exception {
        String sql = ((DynamicHibernateCacheManager) ContainerManager
                .getComponent("dynamicHibernateCacheManager"))
                .getSqlByName(queryName);
        String queryString = VelocityHibernateUtil.convert(sql, valueMap);
        return super.countByValueMap(queryString, valueMap);
    }

    /**
     * 通过模板方式产生Hql
     */
    public int countByNamedQueryAndValueMapAndDynHib(String queryName,
                                                     Map valueMap, PaginationSupport ps) throws Exception {
        String sql = ((DynamicHibernateCacheManager) ContainerManager
                .getComponent("dynamicHibernateCacheManager"))
                .getSqlByName(queryName);
        String queryString = VelocityHibernateUtil.convert(sql, valueMap);
        return super.countByValueMap(queryString, valueMap, ps);
    }

    /**
     * 通过模板方式产生Hql
     */
    public List findByNamedQueryAndValueMapAndDynCountHib(String queryName,
                                                          Map valueMap, PaginationSupport ps) throws Exception {
        String sql = ((DynamicHibernateCacheManager) ContainerManager
                .getComponent("dynamicHibernateCacheManager"))
                .getSqlByName(queryName);
        String queryString = VelocityHibernateUtil.convert(sql, valueMap);
        // Uses the same lookup and render steps, then hands off to findByValueCountMap with the
        // pagination object.
        return super.findByValueCountMap(queryString, valueMap, ps);
    }

    /**
     * 通过模板方式产生nativeSQL
     */
    public List queryByNativeSQL(String queryName, Map valueMap,
                                 PaginationSupport ps) throws Exception {
        String sql = ((DynamicHibernateCacheManager) ContainerManager
                .getComponent("dynamicHibernateCacheManager"))
                .getSqlByName(queryName);
        String queryString = VelocityHibernateUtil.convert(sql, valueMap);
        // valueMap is not passed on here, so every value has to be written into the SQL text by
        // the template itself.
        return super.queryNativeSQL(queryString, ps);
    }


    public List queryByNativeSQL(String queryName, Map valueMap)
            throws Exception {
        String sql = ((DynamicHibernateCacheManager) ContainerManager
                .getComponent("dynamicHibernateCacheManager"))
                .getSqlByName(queryName);
        String queryString = VelocityHibernateUtil.convert(sql, valueMap);

        // Same as the paged variant without ps: the rendered SQL is run with no parameter binding.
        return super.queryNativeSQL(queryString);
    }


    /**
     * Takes ready SQL text directly, with no lookup by name and no template rendering.
     */
    public int queryByNativeSQLCount(String sql) {
        return super.queryNativeSQLCount(sql);
    }

}
