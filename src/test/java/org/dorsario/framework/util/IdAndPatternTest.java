/*
 * Checks the formats of IdUtils values, PatternCompile's placeholder filling, and what the main
 * methods of IdUtils, PatternCompile and Tester print. runMain swaps System.out for a UTF-8 buffer
 * and runs the given code. It restores the original stream in finally even if the code throws, and
 * returns the captured text split into lines.
 */
package org.dorsario.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class IdAndPatternTest {

    private static String[] runMain(Runnable main) throws Exception {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            main.run();
        } finally {
            System.setOut(original);
        }
        // Splitting on an optional CR before LF gives the same lines on every platform. A trailing
        // newline adds no empty entry, because split drops trailing empty strings.
        return out.toString("UTF-8").split("\r?\n");
    }

    @Test
    public void idsHaveTheirFormats() throws Exception {
        assertTrue(IdUtils.getUUIDValue().matches("[0-9a-f]{32}"));
        // The value is a millisecond count within one minute of the current clock.
        assertTrue(Math.abs(Long.parseLong(IdUtils.getTimeStampValue()) - System.currentTimeMillis()) < 60000);
        assertTrue(IdUtils.getPinSeed().matches("\\d{16}"));
        for (int i = 0; i < 200; i++) {
            int tlrno = Integer.parseInt(IdUtils.makeRandomTlrno());
            // 200 draws all have to land in 999401 to 999500 inclusive.
            assertTrue(tlrno >= 999401 && tlrno <= 999500);
        }
        String[] lines = runMain(new Runnable() {
            public void run() {
                IdUtils.main(new String[0]);
            }
        });
        assertEquals(4, lines.length);
        // main prints the first value in upper-case hex, unlike the lower case of getUUIDValue.
        assertTrue(lines[0].matches("[0-9A-F]{32}"));
    }

    @Test
    public void placeholdersAreFilledEmptiedOrDefaulted() {
        Map map = Collections.singletonMap("ACK1", "$OK");
        // With the flag false, the unknown B placeholder stays as written. "$OK" checks that a
        // dollar sign in a value is inserted literally rather than read as a regex group
        // reference.
        assertEquals("$OK(X) <%=B%>", PatternCompile.encodeStringPatternParse(map, "<%=ACK1%>(X) <%=B%>", false, null, null));
        // With the flag true, the unknown placeholder is removed. The empty pattern argument
        // behaves like null, so the default <%=name%> syntax still applies.
        assertEquals("$OK(X) ", PatternCompile.encodeStringPatternParse(map, "<%=ACK1%>(X) <%=B%>", true, "", null));
        // The trailing array supplies the text used for an unknown placeholder.
        assertEquals("$OK(X) none", PatternCompile.encodeStringPatternParse(map, "<%=ACK1%>(X) <%=B%>", false, null,
                new Object[] { "none" }));
        // A custom regex whose first group captures the key replaces the default syntax.
        assertEquals("x=$OK", PatternCompile.encodeStringPatternParse(map, "x=#{ACK1}", true, "\\#\\{(.*?)\\}", null));
        // A null map gives null instead of the text.
        assertNull(PatternCompile.encodeStringPatternParse(null, "<%=ACK1%>", true, null, null));
        // Each pair holds the whole placeholder and then its key, in the order they appear in the
        // text.
        List pairs = PatternCompile.getEncodeStringPattern("a <%=x%> b <%=y%>", null);
        assertEquals(2, pairs.size());
        assertEquals("<%=y%>", ((String[]) pairs.get(1))[0]);
        assertEquals("y", ((String[]) pairs.get(1))[1]);
    }

    @Test
    public void theMainsFillTheirSamples() throws Exception {
        String patternOut = String.join("\n", runMain(new Runnable() {
            public void run() {
                PatternCompile.main(new String[0]);
            }
        }));
        assertTrue(patternOut.contains("\n(X)referral received & follow-up action to be taken"));
        String[] tester = runMain(new Runnable() {
            public void run() {
                Tester.main(new String[0]);
            }
        });
        // The SQL that Tester builds keeps the log-pattern conversion words unchanged beside the
        // filled value.
        assertTrue(tester[0].startsWith("returnString=insert into IC_WDZLOG"));
        assertTrue(tester[0].contains("values ('123456','%X{userId}','%X{userName}','%C','%M','%d{yyyy-MM-dd HH:mm:ss}'"));
    }
}
