/*
 * Implements the framework Cache over one Ehcache cache given at construction, storing each value
 * inside a CacheEntry and returning the unwrapped value on get. It matches DefaultCache except
 * that clear wraps any exception in CacheException; destroy does nothing and getStatistics returns
 * null.
 */
package org.dorsario.framework.cache;

import java.io.Serializable;

import net.sf.ehcache.Element;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dorsario.framework.util.Assert;

public class EhCache implements Cache {

	private static final Log log = LogFactory.getLog(EhCache.class);

	private net.sf.ehcache.Cache ehcache;

	public EhCache(net.sf.ehcache.Cache ehcache) {
		Assert.notNull(ehcache);
		this.ehcache = ehcache;
	}

	@Override
	public Object get(Object key) throws CacheException {
		if (log.isDebugEnabled()) {
			// Builds the message only when debug is enabled, so the concatenation costs nothing
			// otherwise.
			log.debug("Get CacheEntry from EhCache, key:" + key);
		}
		try {
			// 使用ehcache的API获取Element对象，一个缓存项目包含一个key和一个value。
		    Element element = ehcache.get((Serializable) key);
			if (element == null)
				return null;
			// Values not written through put are not CacheEntry objects and fail this cast with a
			// ClassCastException, which is not wrapped.
			CacheEntry cacheEntry = (CacheEntry) element.getValue();
			if (log.isDebugEnabled()) {
				log.debug("Get cacheEntry: " + cacheEntry);
			}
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
			log.debug("Put value into cache. key=" + key + ", value=" + value);
		}
	}

	@Override
	public void remove(Object key) throws CacheException {
		ehcache.remove((Serializable) key);
	}

	@Override
	public void clear() throws CacheException {
		try {
			// Any exception, not only Ehcache's CacheException, is wrapped here.
			ehcache.removeAll();
		} catch (Exception e) {
			throw new CacheException(e);
		}
	}

	@Override
	public void destroy() throws CacheException {
	}

	@Override
	public Statistics getStatistics() {
		return null;
	}
}
