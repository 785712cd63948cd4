/*
 * A new SimpleDateFormat is made per call, since instances are not thread-safe.
 */
package org.dorsario.framework.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
