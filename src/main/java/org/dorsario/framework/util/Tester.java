/*
 * Fills an SQL template through encodeStringPatternParse, replacing %{uuid} with 123456. Tokens
 * such as %X{userId} don't match the regex and stay as written.
 */
package org.dorsario.framework.util;

import java.util.HashMap;
import java.util.Map;

public class Tester {
	public static void main(String[] args) {
		
		Map map=new HashMap();
		map.put("uuid", "123456");
		String str = "insert into IC_WDZLOG (WDZLOGID,LogName,UserName,Class,Mothod,createTime,LogLevel,MSG) values ('%{uuid}','%X{userId}','%X{userName}','%C','%M','%d{yyyy-MM-dd HH:mm:ss}','%p','%m')";
		String regex = "%\\{(.*?)}";
		String returnString = PatternCompile.encodeStringPatternParse(map, str, true, regex, null);
		System.out.println("returnString="+returnString);
	}
}
