/*
 * Reports the JVM working directory, moving up one level when its path ends in bin, so
 * /opt/app/bin yields /opt/app.
 */
package org.dorsario.framework.util;

import java.io.File;

public class UserDir {
	public static String getUserDir() {
		String userDir = System.getProperty("user.dir");

		if (userDir.endsWith("bin"))
			userDir = new File(userDir).getParentFile().toString();

		return userDir;
	}
	
	public static void main(String arg[]){
		System.out.println(getUserDir());
	}
}
