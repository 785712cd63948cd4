package org.dorsario.framework.util;

public class ObjectUtils {
    /**
     * Check whether the two given objects are different. Null-safe, in contrast
     * to Object's equals method.
     * 
     * @param a
     *            object a
     * @param b
     *            object b
     * @return whether a and b are different
     */
    public static boolean isDifferent(Object a, Object b) {
	// Two nulls count as equal, and a null beside a non-null is different. A non-null a decides
	// through a.equals(b), so the result is symmetric only if equals is.
	return !((a == null && b == null) || (a != null && a.equals(b)));
    }

    /**
     * Check whether the two given objects are identical. Null-safe, in contrast
     * to Object's equals method.
     * 
     * @param a
     *            object a
     * @param b
     *            object b
     * @return whether a and b are identical
     */
    public static boolean isIdentical(Object a, Object b) {
	return !isDifferent(a, b);
    }
}
