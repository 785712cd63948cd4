/*
 * Builds a context-relative link with one extra URL-encoded query parameter.
 */
package org.dorsario.framework.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;

public class UrlUtils {
    
    
    private static final String ENCODING = "UTF-8";

    /**
     * @return base url followed by an extra request parameter
     */
    public static String getRelativeUrl( HttpServletRequest request, String baseRelativeUrl, String paramName, String value ) {
        StringBuffer url = new StringBuffer( request.getContextPath() );
        boolean paramAppended = false;
    
        if ( baseRelativeUrl != null ) {
            url.append( baseRelativeUrl );
            paramAppended = baseRelativeUrl.indexOf('?') > -1;
        }
        // The separator depends on whether the base already contains a ?. With context /app, base
        // /list.do?page=2, name q and value a b, the result is /app/list.do?page=2&q=a+b; a null
        // base gives /app?q=a+b.
        url.append( paramAppended ? '&': '?' );
        appendParam( url, paramName, value );
    	return url.toString();
    }
    
    /**
     * Appends the url-encoded parameter to the url.
     */
    private static void appendParam( StringBuffer url, String paramName, String value ) {
        try {
    	    url.append( URLEncoder.encode(paramName, ENCODING) ).append("=").append( URLEncoder.encode( value, ENCODING ));
        } catch (UnsupportedEncodingException e) {
    	    // UTF-8 is a charset every JVM must support, so this path is not expected to run.
    	    throw new RuntimeException( e );
        }
    }
  
}
