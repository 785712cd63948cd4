/*
 * Hands JavaMail the fixed user and password given at construction whenever a session asks for
 * credentials.
 */
package org.dorsario.framework.util;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * 邮件鉴权
 */
public class MailAuthenticator extends Authenticator {

    private String user;

    private String password;

    public MailAuthenticator(String user, String password) {
        this.user = user;
        this.password = password;
    }

    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(user, password);
    }
}
