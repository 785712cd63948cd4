/*
 * Holds a list helper that merges one list's new elements into another.
 */
package org.dorsario.framework.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Common utilities
 */
public class CommonUtils {

    public static void hashListSort(List src, List dest) {
        if (src == null) {
            src = new ArrayList();
        }

        if (dest == null) {
            dest = new ArrayList();
        }

        // Example: src [a, b] and dest [b, c, c] leave src as [a, b, c]; appended items follow
        // HashSet order, not dest order.
        HashSet hash = new HashSet(dest);
        hash.removeAll(src);
        src.addAll(hash);
    }
}
