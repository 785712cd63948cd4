/*
 * Throws IllegalArgumentException with a fixed message that does not name the argument.
 */
package org.dorsario.framework.util;

/**
 * 断言工具
 */
public class Assert {

	public static void notNull(Object object) {
		if (object == null) {
			throw new IllegalArgumentException("the argument must not be null");
		}
	}
}
