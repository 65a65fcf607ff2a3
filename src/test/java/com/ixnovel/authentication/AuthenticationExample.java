/*
 * Runs each library call once, by hand, against an AmazeServicesStub on port 8090, reading the
 * user name, password, address, pass token and project name from standard input and printing what
 * each call returns. The steps must run in this order. The second login needs the userMsg that the
 * stub printed for the pass token sent just before it. The notifications reuse the same request,
 * now holding the project name.
 */
package com.ixnovel.authentication;

import java.io.IOException;
import java.util.Scanner;

import com.ixnovel.authentication.impl.AuthenticationImpl;
import com.ixnovel.authentication.model.NotificationRequest;
import com.ixnovel.authentication.model.ProxyObject;
import com.ixnovel.authentication.model.UriObject;

import amaze.AmazeServicesStub;

/**
 * Calls each method of the library once against the stand-in of stubs/ on port
 * 8090, where amaze.properties points: mvn -q test-compile exec:java
 */
public class AuthenticationExample {

	public static void main(String[] args) throws IOException {
		AmazeServicesStub stub = new AmazeServicesStub(8090);
		Scanner in = new Scanner(System.in);
		AuthenticationInterface authentication = new AuthenticationImpl();
		// One default ProxyObject is passed unchanged to every call.
		ProxyObject proxyObject = new ProxyObject();

		System.out.print("User name: ");
		String userName = in.nextLine();
		System.out.print("Password: ");
		System.out.println("Login: " + authentication.validateLogin(userName, in.nextLine()));

		System.out.print("E-mail address to send a pass token to: ");
		NotificationRequest request = new NotificationRequest();
		request.setUserId(in.nextLine());
		request.setAmazeUser(request.getUserId());
		UriObject uriObject = new UriObject();
		// The three URIs name separate paths on the stub, so its printout shows which of them took
		// the request.
		uriObject.setAzureSendSecretkeyUri("http://localhost:8090/azure");
		uriObject.setAwsSendSecretkeyUri("http://localhost:8090/aws");
		uriObject.setGcpSendSecretkeyUri("http://localhost:8090/gcp");
		System.out.println("Answer: " + authentication.sendPassToken(request, proxyObject, uriObject));

		System.out.print("Pass token (the userMsg of the mail above): ");
		System.out.println("Login: " + authentication.validateLogin(in.nextLine()));

		System.out.print("Project name: ");
		// The project name is set only now, so it reaches the two notifications and not the pass
		// token request.
		request.amazeRunProjectName = in.nextLine();
		authentication.notifyAssessment(request, proxyObject);
		authentication.notifyReplatforming(request, proxyObject);
		// Stopping the stub frees port 8090 for the next run.
		stub.stop();
	}

}
