/*
 * Binds a UDP socket on loopback port 7654 and checks the datagrams UdpSenderUtil sends there.
 * Each datagram holds the code, the message, the local host address and the target, joined by '|'.
 * Running main is expected to send code 1 and to print text containing 上海, which is captured from
 * standard output as UTF-8.
 */
package org.dorsario.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.Test;

public class UdpSenderUtilTest {

    private static String receive(DatagramSocket socket) throws Exception {
        DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
        socket.receive(packet);
        // The payload is decoded with the platform charset, which is enough for the ASCII texts
        // asserted here.
        return new String(packet.getData(), 0, packet.getLength());
    }

    @Test
    public void sendsTheEventToPort7654AndMainEscapesBack() throws Exception {
        // The test fails at once if another process holds port 7654.
        DatagramSocket socket = new DatagramSocket(7654, InetAddress.getByName("127.0.0.1"));
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // A missing datagram then fails the test after five seconds instead of blocking
            // forever.
            socket.setSoTimeout(5000);
            String localIp = InetAddress.getByName("localhost").getHostAddress();
            UdpSenderUtil.sendPackage("3", "127.0.0.1", "agent ready");
            assertEquals("3|agent ready|" + localIp + "|127.0.0.1", receive(socket));
            System.setOut(new PrintStream(out, true, "UTF-8"));
            UdpSenderUtil.main(new String[0]);
            assertEquals("1|who are you|" + localIp + "|127.0.0.1", receive(socket));
        } finally {
            System.setOut(original);
            socket.close();
        }
        // This check runs after the finally block, so System.out is already restored when it
        // fails.
        assertTrue(out.toString("UTF-8").contains("上海"));
    }
}
