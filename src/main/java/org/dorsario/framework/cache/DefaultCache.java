/*
 * Implements the framework Cache over one Ehcache cache given at construction: put wraps each
 * value in a CacheEntry inside an Element, and get unwraps it so callers see only their own value.
 * destroy does nothing and getStatistics returns null, so this class offers no statistics.
 */
package org.dorsario.framework.cache;

import java.io.Serializable;

import net.sf.ehcache.Element;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dorsario.framework.util.Assert;

public class DefaultCache implements Cache  {

	private static final Log log = LogFactory.getLog(DefaultCache.class);

	private net.sf.ehcache.Cache ehcache;

	public DefaultCache(net.sf.ehcache.Cache ehcache) {
		Assert.notNull(ehcache);
		this.ehcache = ehcache;
	}

	@Override
	public Object get(Object key) throws CacheException {
		if (log.isDebugEnabled()) {
			log.debug(new StringBuilder("Get CacheEntry from EhCache, key:")
					.append(key).toString());
		}
		try {
			// 使用ehcache的API获取Element对象，一个缓存项目包含一个key和一个value。
		    Element element = ehcache.get((Serializable) key);
			if (element == null)
				return null;
			CacheEntry cacheEntry = (CacheEntry) element.getValue();
			if (log.isDebugEnabled()) {
				log.debug(new StringBuilder("Get cacheEntry: ")
						.append(cacheEntry).toString());
			}
			// A missing key and a null CacheEntry both come back as null, so a null result does
			// not say which case occurred.
			return cacheEntry != null ? cacheEntry.getValue() : null;
		} catch (net.sf.ehcache.CacheException e) {
			throw new CacheException(e);
		}
	}

	@Override
	public void put(Object key, Object value) throws CacheException {
		// 新建一个缓存项CacheEntry来包装值value
		CacheEntry cacheEntry = new CacheEntry(value);
		// 新建一个缓存元素来包装CacheEntry
		Element element = new Element((Serializable) key, cacheEntry);
		// 调用ehcache的核心方法进行Cache操作
		ehcache.put(element);
		if (log.isDebugEnabled()) {
			log.debug(new StringBuilder("Put value into cache. key=")
					.append(key).append(", value=").append(value).toString());
		}
	}

	@Override
	public void remove(Object key) throws CacheException {
		// Like get and put, casts the key to Serializable, so any other key type throws
		// ClassCastException.
		ehcache.remove((Serializable) key);
	}

	@Override
	public void clear() throws CacheException {
		// Empties the whole underlying Ehcache cache, not only the keys put through this object.
		ehcache.removeAll();
	}

	@Override
	public void destroy() throws CacheException {
	}

	@Override
	public Statistics getStatistics() {
		return null;
	}
}
