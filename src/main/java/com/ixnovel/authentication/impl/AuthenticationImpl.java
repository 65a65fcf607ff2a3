/*
 * Implements the interface by delegating. Token checks go to AmazeEncrypt, and each outgoing
 * message is built from the given NotificationRequest and sent through a new AmazeRestUtil created
 * for that call.
 */
package com.ixnovel.authentication.impl;

import com.ixnovel.authentication.AuthenticationInterface;
import com.ixnovel.authentication.model.NotificationRequest;
import com.ixnovel.authentication.model.ProxyObject;
import com.ixnovel.authentication.model.UriObject;
import com.ixnovel.authentication.util.AmazeEncrypt;
import com.ixnovel.authentication.util.AmazeRestUtil;

public class AuthenticationImpl implements AuthenticationInterface {

	@Override
	public boolean validateLogin(String passToken) {
		return AmazeEncrypt.passThrough(passToken);
	}

	@Override
	public boolean validateLogin(String userName, String password) {
		// A null user name, a null password or an empty password returns false before any
		// comparison, and only the one fixed pair below returns true.
		if (userName != null && password != null && password.length() != 0) {
			if ("sampleaccount".equals(userName) && "<PASSWORD>".equals(password)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String sendPassToken(NotificationRequest notificationRequest, ProxyObject proxyObject, UriObject uriObject) {
		// The key is stored on the request before sending because sendSecretKey receives that same
		// request object.
		notificationRequest.setUserMsg(AmazeEncrypt.getInstance().getEncryptedKey());
		return new AmazeRestUtil().sendSecretKey(notificationRequest, proxyObject, uriObject);
	}

	@Override
	public void notifyAssessment(NotificationRequest notificationRequest, ProxyObject proxyObject) {
		new AmazeRestUtil().notifyAssessment(notificationRequest, proxyObject);
	}

	@Override
	public void notifyReplatforming(NotificationRequest notificationRequest, ProxyObject proxyObject) {
		new AmazeRestUtil().notifyReplatforming(notificationRequest, proxyObject);
	}

}
