/*
 * Unchecked exception that wraps a cause; its message is taken from the cause.
 */
package org.dorsario.framework.cache;

/**
 * 缓存异常
 */
public class CacheException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CacheException(Throwable cause) {
		super(cause);
	}
}
