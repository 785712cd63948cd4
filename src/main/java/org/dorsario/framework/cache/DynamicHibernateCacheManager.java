/*
 * Looks up SQL text by query name in one Map held under "cacheMap" in the "dynamicHibernateCache"
 * cache.
 */
package org.dorsario.framework.cache;

import java.util.Map;

import net.sf.ehcache.Element;

import org.dorsario.framework.web.context.ContainerManager;

public class DynamicHibernateCacheManager {
    private net.sf.ehcache.Cache dynamicHibernateCache;

    public DynamicHibernateCacheManager() {
        dynamicHibernateCache = (net.sf.ehcache.Cache) ContainerManager.getComponent("dynamicHibernateCache");
    }

    public String getSqlByName(String queryKey) {
        // Requires that element; if it is absent, e is null and the next line throws
        // NullPointerException.
        Element e = dynamicHibernateCache.get("cacheMap");
        Map cacheMap = ((Map) e.getObjectValue());
        return ((String) cacheMap.get(queryKey));
    }
}
