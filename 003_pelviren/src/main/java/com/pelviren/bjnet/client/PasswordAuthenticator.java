/*
 * JavaMail Authenticator that answers every authentication request with the user name and password
 * given to its constructor, building a new PasswordAuthentication each time.
 */
package com.pelviren.bjnet.client;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public final class PasswordAuthenticator extends Authenticator {
	private final String username;
	private final String password;
	
	public PasswordAuthenticator(String username, String password) {
		super();
		this.username = username;
		this.password = password;
	}
	
	public final PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(username, password);
	}
}
