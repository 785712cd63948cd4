/*
 * Wraps one cached value; it can be serialized only when the wrapped value is serializable too.
 */
package org.dorsario.framework.cache;

import java.io.Serializable;

/**
 * 缓存项，包装放入ehcache的值
 */
public class CacheEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	private Object value;

	public CacheEntry(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	public String toString() {
		return "CacheEntry[value=" + value + "]";
	}
}
