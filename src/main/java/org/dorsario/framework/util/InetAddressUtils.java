/*
 * Reads the host's network interfaces to list their hardware addresses as dash-separated uppercase
 * hex and all of their IP addresses as text. Both list methods print any exception and return
 * whatever they had gathered up to that point.
 */
package org.dorsario.framework.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * 系统工具类
 * 
 */

public class InetAddressUtils {
	/**
	 * MAC地址
	 * 
	 * 
	 */
	public static List<String> getMACAddress() {
		List list = new ArrayList();
		try {
			Enumeration el = NetworkInterface.getNetworkInterfaces();
			while (el.hasMoreElements()) {
				byte[] mac = ((NetworkInterface) el.nextElement()).getHardwareAddress();
				// Interfaces without a hardware address return null and are skipped.
				if (mac == null) {
					continue;
				}
				String tmpMac = "";
				for (byte b : mac)
					tmpMac += hexByte(b).toUpperCase() + "-";
				if(tmpMac!=null&&!"".equals(tmpMac)){
					// Cuts the trailing dash, so bytes 0A and 1B give "0A-1B".
					list.add(tmpMac.substring(0,tmpMac.lastIndexOf("-")).trim());
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}

	/**
	 * 将单个字节转换到hex的2位字符串
	 * 
	 * @param b
	 *            byte
	 * @return String
	 */
	public static String hexByte(byte b) {
		// Negative bytes sign-extend to eight hex digits and small ones give a single digit;
		// padding and keeping the last two handles both, so -1 gives "ff" and 5 gives "05".
		String s = "000000" + Integer.toHexString(b);
		return s.substring(s.length() - 2);
	}

	/**
	 * 获取本机IP
	 * 
	 * @return IP地址列表
	 */
	public static List<String> getIPAddress() {
		
		List list = new ArrayList();
		Enumeration<NetworkInterface> netInterfaces = null;
		try {
			netInterfaces = NetworkInterface.getNetworkInterfaces();
			    while (netInterfaces.hasMoreElements()) {
			        NetworkInterface ni = netInterfaces.nextElement();
			        Enumeration<InetAddress> ips = ni.getInetAddresses();
			        while (ips.hasMoreElements()) {
			            // Adds every address of every interface, whatever its address family, in
			            // the order the interfaces are listed.
			            list.add(ips.nextElement().getHostAddress());
			        }
			    }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
