/*
 * Checks that Netway posts XML and form fields over HTTP. It uses an in-process server on a free
 * loopback port that echoes back the request path, the Content-Type header and the raw body bytes,
 * so each assertion compares what actually reached the wire.
 */
package org.dorsario.framework.util;

import static org.junit.Assert.assertEquals;

import java.net.InetSocketAddress;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class NetwayTest {

    private HttpServer server;

    private String url;

    @Before
    public void startEchoServer() throws Exception {
        // Port 0 lets the system pick a free port; the second 0 asks for the default backlog.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // answers with the path, the content type and the body bytes as they came
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                byte[] head = (exchange.getRequestURI().getPath() + "|"
                        + exchange.getRequestHeaders().getFirst("Content-Type") + "|").getBytes("ISO-8859-1");
                // The body is echoed as sent, so GBK bytes come back as GBK, while the prefix is
                // Latin-1; the Chinese text only matches if the reply is decoded in the request's
                // charset.
                byte[] body = IOUtils.toByteArray(exchange.getRequestBody());
                // The declared length must equal the bytes written, since the response is sent
                // with a fixed length.
                exchange.sendResponseHeaders(200, head.length + body.length);
                exchange.getResponseBody().write(head);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        // The base URL ends in /channel, and a page name given to postPage is expected to be
        // appended as a path segment, giving /channel/send.do.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/channel";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void postsXmlWithItsEncoding() throws Exception {
        assertEquals("/channel|text/xml; charset=GBK|<msg>上海</msg>", new Netway(url, "GBK").postPage("<msg>上海</msg>"));
    }

    @Test
    public void postsFormFieldsToTheServerOrAPage() throws Exception {
        Properties fields = new Properties();
        fields.setProperty("city", "上海");
        // With no charset passed to the constructor, the test expects UTF-8 form encoding, with
        // each UTF-8 byte of the value percent-escaped.
        String form = "application/x-www-form-urlencoded; charset=UTF-8|city=%E4%B8%8A%E6%B5%B7";
        assertEquals("/channel/send.do|" + form, new Netway(url).postPage("send.do", fields));
        assertEquals("/channel|" + form, new Netway(url).postPage(fields));
    }
}
