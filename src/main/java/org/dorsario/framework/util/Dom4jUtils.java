/*
 * Static helpers that load dom4j documents from streams, files, strings, URLs, classpath resources
 * or an existing W3C DOM. Every parsing path goes through a freshly created SAXReader with
 * external entity and external DTD loading turned off. Parse failures surface as unchecked
 * RuntimeExceptions wrapping the DocumentException.
 */
package org.dorsario.framework.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.DOMReader;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * 如果在dom4j 里面用到了xpath 则必须加入jaxen jar文件
 * 
 *
 */

public class Dom4jUtils {

    private Dom4jUtils() {
        // utility
    }

    /**
     * A new reader per call, so no state is shared between parses.
     */
    public static SAXReader createSAXReader() {
        SAXReader reader = new SAXReader();
        try {
            // If the parser rejects one of these features, the ones after it are not set either
            // and the reader keeps its defaults for them.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            // parser does not support these features; use it as it is
        }
        return reader;
    }

    public static DOMReader createDOMReader() {
        return new DOMReader();
    }

    /**
     * 装载xml文本
     */
    public static org.dom4j.Document read(InputStream is) {
        try {
            return createSAXReader().read(is);
        } catch (DocumentException e) {
            throw new RuntimeException(e);
        }
    }

    public static org.dom4j.Document read(File file) {
        try {
            return createSAXReader().read(file);
        } catch (DocumentException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 装载xml文本
     */
    public static org.dom4j.Document read(org.xml.sax.InputSource is) {
        try {
            return createSAXReader().read(is);
        } catch (DocumentException e) {
            throw new RuntimeException(e);
        }
    }

    public static org.dom4j.Document read(String xmlString) {
        // The string is read as characters, so its XML encoding declaration does not affect
        // decoding.
        return read(new org.xml.sax.InputSource(new StringReader(xmlString)));
    }

    public static org.dom4j.Document read(URL url) {
        try {
            return createSAXReader().read(url);
        } catch (DocumentException e) {
            throw new RuntimeException(e);
        }
    }

    public static org.dom4j.Document read(org.w3c.dom.Document doc) {
        // Converts an already built W3C tree without parsing, so the SAXReader's entity settings
        // do not apply.
        return createDOMReader().read(doc);
    }

    /**
     * 装载xml文件
     */
    public static org.dom4j.Document parse(String fileName) {
        // The resource is found through ClassLoaderUtils, and the stream is closed in finally even
        // when reading fails; a close error is printed, not thrown.
        InputStream is = ClassLoaderUtils.getResourceAsStream(fileName, Dom4jUtils.class);
        try {
            return read(is);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
