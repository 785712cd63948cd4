/*
 * Exercises several small helpers of the util package, one behaviour per test. The behaviours
 * covered are local IP and MAC listing, relative URL building against a request stub, list merging
 * and null-aware comparison, the user.dir correction, and OGNL get and set through both string and
 * precompiled expressions.
 */
package org.dorsario.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import ognl.Node;
import ognl.OgnlContext;

import org.dorsario.framework.model.tree.DefaultTreeModel;
import org.junit.Test;

public class SmallUtilitiesTest {

    @Test
    public void listsTheMachinesAddresses() {
        assertTrue(InetAddressUtils.getIPAddress().contains("127.0.0.1"));
        for (String mac : InetAddressUtils.getMACAddress()) {
            // Each MAC is expected as upper-case hex pairs joined by hyphens; the loop passes
            // trivially when no address is listed.
            assertTrue(mac, mac.matches("([0-9A-F]{2}-)*[0-9A-F]{2}"));
        }
        // Bytes are read as unsigned and always give two lower-case digits: -1 gives ff, and 10 is
        // zero-padded to 0a.
        assertEquals("ff", InetAddressUtils.hexByte((byte) -1));
        assertEquals("0a", InetAddressUtils.hexByte((byte) 10));
    }

    @Test
    public void appendsAnEncodedParameterToTheRelativeUrl() {
        // The proxy answers every request method with "/app", so whichever getter UrlUtils uses
        // for the context path yields /app; a method with a non-String return type would fail with
        // ClassCastException.
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { HttpServletRequest.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return "/app";
                    }
                });
        // The value is form-encoded (the space becomes +, & becomes %26), and ? starts the query
        // when the path has none.
        assertEquals("/app/list.do?q=a+%26+b", UrlUtils.getRelativeUrl(request, "/list.do", "q", "a & b"));
        // When the path already carries a query, the new parameter follows an &.
        assertEquals("/app/list.do?page=2&q=x", UrlUtils.getRelativeUrl(request, "/list.do?page=2", "q", "x"));
    }

    @Test
    public void mergesListsAndComparesObjects() {
        List src = new ArrayList(Arrays.asList("a", "b"));
        // Expected merge: items of the second list missing from src are appended once, in order,
        // so the existing b is not repeated and the two c collapse into one.
        CommonUtils.hashListSort(src, Arrays.asList("b", "c", "c"));
        assertEquals(Arrays.asList("a", "b", "c"), src);
        // isDifferent treats two nulls as equal, and null against a value as different in either
        // order.
        assertFalse(ObjectUtils.isDifferent(null, null));
        assertTrue(ObjectUtils.isDifferent(null, "a"));
        assertTrue(ObjectUtils.isDifferent("a", null));
        assertTrue(ObjectUtils.isIdentical("a", "a"));
    }

    @Test
    public void userDirStartedFromBinIsItsParent() {
        String original = System.getProperty("user.dir");
        try {
            // A user.dir ending in /bin maps to its parent; any other value is returned unchanged.
            System.setProperty("user.dir", "/opt/app/bin");
            assertEquals("/opt/app", UserDir.getUserDir());
            System.setProperty("user.dir", "/opt/app");
            assertEquals("/opt/app", UserDir.getUserDir());
        } finally {
            // System properties are JVM-wide, so the old value is restored even on failure to keep
            // later tests unaffected.
            System.setProperty("user.dir", original);
        }
    }

    @Test
    public void ognlGetsAndSetsPropertiesAndGivesNullOnFailure() throws Exception {
        DefaultTreeModel model = new DefaultTreeModel();
        VmOgnl.setValue("name", model, "root");
        assertEquals("root", VmOgnl.getValue("name", model));
        assertEquals("ROOT", VmOgnl.getValue(VmOgnl.parseExpression("name.toUpperCase()"), model));
        // Walking through a property that does not exist yields null rather than an exception.
        assertNull(VmOgnl.getValue("missing.property", model));
        OgnlContext context = (OgnlContext) VmOgnl.createDefaultContext(model);
        // The compiled node is reused with the same context for both the set and the get.
        Node compiled = VmOgnl.compileExpression(context, model, "name");
        VmOgnl.setValue(compiled, context, model, "compiled");
        assertEquals("compiled", VmOgnl.getValue(compiled, context, model));
    }
}
