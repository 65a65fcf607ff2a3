/*
 * Declares the login checks and outgoing notifications that callers use: login by token or by user
 * name and password, sending a pass token, and reporting finished assessment or replatforming
 * runs.
 */
package com.ixnovel.authentication;

import com.ixnovel.authentication.model.NotificationRequest;
import com.ixnovel.authentication.model.ProxyObject;
import com.ixnovel.authentication.model.UriObject;

public interface AuthenticationInterface {

	public boolean validateLogin(String passToken);

	public boolean validateLogin(String userName, String password);

	public String sendPassToken(NotificationRequest notificationRequest, ProxyObject proxyObject, UriObject uriObject);

	public void notifyAssessment(NotificationRequest notificationRequest, ProxyObject proxyObject);

	public void notifyReplatforming(NotificationRequest notificationRequest, ProxyObject proxyObject);

}
