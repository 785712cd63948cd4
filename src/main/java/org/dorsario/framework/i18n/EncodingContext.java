/*
 * Each thread keeps its own encoding; setting null brings back the UTF-8 default, and a value
 * stays on a reused thread until it is replaced.
 */
package org.dorsario.framework.i18n;

/**
 * 当前线程的编码，未设置时为UTF-8
 */
public class EncodingContext {

    private static final ThreadLocal<String> encoding = new ThreadLocal<String>();

    public static String getCurrentEncoding() {
        String current = encoding.get();
        return current != null ? current : "UTF-8";
    }

    public static void setCurrentEncoding(String currentEncoding) {
        encoding.set(currentEncoding);
    }
}
