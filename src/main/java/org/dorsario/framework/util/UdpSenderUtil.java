/*
 * Sends one UDP datagram per call from local port 10002 to port agentPort on the destination host.
 * Failures are printed, not thrown, and calls must not overlap because each one binds that same
 * local port.
 */
package org.dorsario.framework.util;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public class UdpSenderUtil {
	public static DatagramSocket cli;
	public static DatagramPacket packet;
	public static byte sb[];
	public static int agentPort=7654;
	public static void sendPackage(String eventType,String destIp,String eventStr){
		try {
			cli = new DatagramSocket(10002); // 新建数据报，客户机端口为 10002
			sb = new byte[1024];
			// localhost resolves to the loopback address, not to a network interface address.
			String localIp=InetAddress.getByName("localhost").getHostAddress(); //获取本地ip
			String pack=eventType+"|"+eventStr+"|"+localIp+"|"+destIp;
			sb=pack.getBytes();
			InetAddress address= InetAddress.getByName(destIp);
			
			packet = new DatagramPacket(sb, sb.length,address,agentPort); // 输入要发送的数据							
			cli.send(packet); // 发送数据报
			
		
		} catch (SocketException se) { // 捕获异常
			se.printStackTrace();
		} catch (IOException ie) { // 捕获异常
			ie.printStackTrace();
		} finally {
			// release the fixed local port even when sending fails
			if (cli != null)
				cli.close();
		}
	}

	public static void main(String[] args) {
	String eventStr="who are you";
		sendPackage("1","127.0.0.1",eventStr);
		System.out.println(Escape.unescape(Escape.escape("上海")));
	}

}
