/*
 * Dom4jUtils builds dom4j documents from XML text, from an input stream, and, through parse, from
 * a classpath file. The ehcache.xml on the test classpath is expected to have five top-level
 * elements.
 */
package org.dorsario.framework.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class Dom4jUtilsTest {

    @Test
    public void readsFromAStringAStreamAndAClasspathFile() throws Exception {
        assertEquals("a", Dom4jUtils.read("<root><item>a</item></root>").getRootElement().elementText("item"));
        assertEquals("root", Dom4jUtils.read(new ByteArrayInputStream("<root/>".getBytes("UTF-8")))
                .getRootElement().getName());
        assertEquals(5, Dom4jUtils.parse("ehcache.xml").getRootElement().elements().size());
    }
}
