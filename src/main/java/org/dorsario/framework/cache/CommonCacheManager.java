/*
 * Reads and writes one injected Ehcache cache, wrapping each stored value in a CacheEntry and
 * unwrapping it on read, so get returns the caller's own value. The cache bean must be set through
 * setCacheBean before any other call.
 */
package org.dorsario.framework.cache;

import java.io.Serializable;

import net.sf.ehcache.Element;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CommonCacheManager {

	private static final Log log = LogFactory.getLog(CommonCacheManager.class);

	private net.sf.ehcache.Cache cacheBean;

	public net.sf.ehcache.Cache getCacheBean() {
		return cacheBean;
	}
	
	public void setCacheBean(net.sf.ehcache.Cache cacheBean) {
		this.cacheBean = cacheBean;
	}

	public Object get(Object key) throws CacheException {
		if (log.isDebugEnabled()) {
			log.debug(new StringBuilder("Get CacheEntry from EhCache, key:")
					.append(key).toString());
		}
		try {
			// 使用ehcache的API获取Element对象，一个缓存项目包含一个key和一个value。
		    Element element = cacheBean.get((Serializable) key);
			if (element == null)
				return null;
			// Assumes the element was written by put, which always stores a CacheEntry; an element
			// stored another way fails this cast.
			CacheEntry cacheEntry = (CacheEntry) element.getValue();
			if (log.isDebugEnabled()) {
				log.debug(new StringBuilder("Get cacheEntry: ")
						.append(cacheEntry).toString());
			}
			return cacheEntry != null ? cacheEntry.getValue() : null;
		} catch (net.sf.ehcache.CacheException e) {
			// Only Ehcache's own CacheException is wrapped; the cast failures above pass through
			// unchanged.
			throw new CacheException(e);
		}
	}

	public void put(Object key, Object value) throws CacheException {
		// 新建一个缓存项CacheEntry来包装值value
		CacheEntry cacheEntry = new CacheEntry(value);
		// 新建一个缓存元素来包装CacheEntry
		Element element = new Element((Serializable) key, cacheEntry);
		// 调用ehcache的核心方法进行Cache操作
		cacheBean.put(element);
		if (log.isDebugEnabled()) {
			log.debug(new StringBuilder("Put value into cache. key=")
					.append(key).append(", value=").append(value).toString());
		}
	}

	public void remove(Object key) throws CacheException {
		cacheBean.remove((Serializable) key);
	}

	public void clear() throws CacheException {
		cacheBean.removeAll();
	}
}
