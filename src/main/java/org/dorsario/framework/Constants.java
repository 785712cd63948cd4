/*
 * Names the keys under which the current user's id, name, customer id, user object, login log id
 * and IP address are stored and looked up.
 */
package org.dorsario.framework;

public interface Constants {

	 // Current user info
	 final static String CURRENT_USER_ID = "CURRENT_USER_ID";
	
	 final static String CURRENT_USER_NAME = "CURRENT_USER_NAME";
	
	 final static String CURRENT_CUSTOMER_ID = "CURRENT_CUSTOMER_ID";
	
	 final static String CURRENT_USER = "CURRENT_USER";
	
	 final static String CURRENT_LOGIN_LOGID = "CURRENT_LOGIN_LOGID";

     // Current user IP address
     final static String CURRENT_USER_IP = "CURRENT_USER_IP";
	
}
