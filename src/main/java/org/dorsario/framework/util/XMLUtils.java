/*
 * Parses the URL's string form with a default DOM builder, which is not namespace-aware, and
 * returns an element's text as the joined text of all its descendants.
 */
package org.dorsario.framework.util;

import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * W3C DOM工具
 */
public class XMLUtils {

    public static Document parse(URL url) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(url.toString());
    }

    public static String getElementText(Element element) {
        return element.getTextContent();
    }
}
