/*
 * Static helpers that build identifier strings: a UUID with its dashes removed, the current time
 * in milliseconds, a random digit string and a number with a fixed prefix; main prints one of
 * each.
 */
package org.dorsario.framework.util;

import java.security.SecureRandom;
import java.util.Random;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

public class IdUtils {
	/**
	 * 生成1个UUID的值
	 * 
	 * @return UUID值
	 */
	public static synchronized String getUUIDValue() {
		return StringUtils.replace(UUID.randomUUID().toString(), "-", "");
	}

	/**
	 * 获取时间戳
	 * 
	 * @return 时间戳
	 */
	public static synchronized String getTimeStampValue() {
		return String.valueOf(System.currentTimeMillis());
	}

	/**
	 * 生成由16位随机数字组成的pinseed
	 * 
	 * @return 生成的pinseed
	 */
	public static String getPinSeed() {
		Random random = new SecureRandom();
		String result = "";
		for (int i = 0; i < 16; i++) {
			// Appends one decimal digit per pass, so the result is always 16 digits and may begin
			// with zero.
			result += random.nextInt(10);
		}
		return result;
	}
	
	/**
	 * 生成以999开头、后接401到500之间随机数的编号
	 */
	public static String makeRandomTlrno() {
		Random randomNumbers = new Random();
		// nextInt(100) gives 0 to 99, so the suffix runs from 401 to 500; 0 yields "999401" and 99
		// yields "999500".
		int suffix  = randomNumbers.nextInt(100) + 401; 
		String tlrno = "999";
		if(suffix>500){
			suffix = 500;
		}
		tlrno = tlrno + String.valueOf(suffix);
		return tlrno;
	}

	public static void main(String[] args) {
		System.out.println(getUUIDValue().toUpperCase());
		System.out.println(getTimeStampValue());
		System.out.println(getPinSeed());
		System.out.println(makeRandomTlrno());
	}

}
