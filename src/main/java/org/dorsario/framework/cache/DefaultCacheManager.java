/*
 * Keeps two injected Ehcache caches: codeCache holds objects keyed by parent id and userCache
 * holds objects keyed by user id. Each value is wrapped in a CacheEntry on put and unwrapped on
 * get, and get returns null when no element exists. Both caches must be set through their setters
 * before the matching put, remove or get, which otherwise dereference null.
 */
package org.dorsario.framework.cache;

import net.sf.ehcache.Element;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DefaultCacheManager {

	private static final Log log = LogFactory.getLog(DefaultCacheManager.class);

	private net.sf.ehcache.Cache codeCache;
	private net.sf.ehcache.Cache userCache;

	public net.sf.ehcache.Cache getCodeCache() {
		return codeCache;
	}

	public void setCodeCache(net.sf.ehcache.Cache codeCache) {
		this.codeCache = codeCache;
	}

	public net.sf.ehcache.Cache getUserCache() {
		return userCache;
	}

	public void setUserCache(net.sf.ehcache.Cache userCache) {
		this.userCache = userCache;
	}

	/**
	 * 按父节点id缓存对象，已存在则替换
	 * 
	 * @param parentid
	 * @param obj
	 */
	public void putSelectObj(String parentid, Object obj) {
		Element e = codeCache.get(parentid);
		if (e == null) {
			// Both branches leave obj stored under parentid; an existing element is removed before
			// the new one is put.
			codeCache.put(new Element(parentid, new CacheEntry(obj)));
		} else {
			codeCache.remove(parentid);
			codeCache.put(new Element(parentid, new CacheEntry(obj)));
		}
	}

	public void removeSelectObj(String parentid) {
		Element e = codeCache.get(parentid);
		if (e != null) {
			codeCache.remove(parentid);
		}
	}

	public Object getSelectObj(String parentid) {
		Element e = codeCache.get(parentid);
		if (e != null) {
			// Relies on every element in codeCache holding a CacheEntry, as putSelectObj writes
			// it.
			return ((CacheEntry) e.getObjectValue()).getValue();
		}
		return null;
	}

	/**
	 * 按用户id缓存对象，已存在则替换
	 * 
	 * @param userid
	 * @param obj
	 */
	public void putUserobj(String userid, Object obj) {
		// These debug messages are built even when debug logging is off, since no isDebugEnabled
		// check guards them.
		log.debug(new StringBuilder(" putUserobj userid=[").append(userid).append("]").toString());
		Element e = userCache.get(userid);
		log.debug(new StringBuilder("putUserobj =================================>").append(obj).toString());
		if (e == null) {
			userCache.put(new Element(userid, new CacheEntry(obj)));
		} else {
			userCache.remove(userid);
			userCache.put(new Element(userid, new CacheEntry(obj)));
		}
	}

	public void removeUserobj(String userid) {
		log.debug(new StringBuilder(" removeUserobj userid=[").append(userid).append("]").toString());
		Element e = userCache.get(userid);
		if (e != null) {
			log.debug(new StringBuilder("putUserobj =================================>").append(e.getObjectValue()).toString());
			userCache.remove(userid);
		}
	}

	public Object getUserobj(String userid) {
		log.debug(new StringBuilder(" getUserobj userid=[").append(userid).append("]").toString());
		Element e = userCache.get(userid);
		// A null object value is treated like a missing element and returns null.
		if (e != null && e.getObjectValue() != null) {
			log.debug(new StringBuilder("getUserobj =================================>").append(e.getObjectValue()).toString());
			return ((CacheEntry) e.getObjectValue()).getValue();
		}
		return null;
	}

}
