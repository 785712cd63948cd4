/*
 * Each call loads the rules file into a new Digester and returns the root object it builds from
 * the input.
 */
package org.dorsario.framework.util;

import java.net.URL;

import org.apache.commons.digester.xmlrules.DigesterLoader;
import org.xml.sax.InputSource;

/**
 * 按xmlrules规则文件用Digester解析XML
 */
public class DigesterParse {

    public static Object parseInputSourceToBean(InputSource inputSource, URL rules) throws Exception {
        return DigesterLoader.createDigester(rules).parse(inputSource);
    }
}
