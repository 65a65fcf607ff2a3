/*
 * Tests AuthenticationImpl end to end against an AmazeServicesStub started once on a free port,
 * reading what it sent from the bodies the stub recorded. The notification URIs are set as system
 * properties, which AmazeRestUtil.notify reads before amaze.properties, so those posts also reach
 * the stub. Before each test the recorded requests are cleared and the shared request is reset, so
 * the stub numbers each test's first post as message 1.
 */
package com.ixnovel.authentication;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.google.gson.Gson;
import com.ixnovel.authentication.impl.AuthenticationImpl;
import com.ixnovel.authentication.model.NotificationRequest;
import com.ixnovel.authentication.model.ProxyObject;
import com.ixnovel.authentication.model.UriObject;

import amaze.AmazeServicesStub;
import amaze.AmazeServicesStub.Request;

class AuthenticationImplTest {

	/**
	 * One server serves the whole class, so it and its base URI are static.
	 */
	private static AmazeServicesStub stub;
	private static String base;

	private final AuthenticationInterface authentication = new AuthenticationImpl();
	private final NotificationRequest request = new NotificationRequest();

	@BeforeAll
	static void startStub() throws IOException {
		stub = new AmazeServicesStub(0);
		base = "http://localhost:" + stub.getPort();
		// Setting these before any test works because notify looks them up on every call.
		System.setProperty("amaze.notification.uri", base + "/notification");
		System.setProperty("amaze.assessment.api.uri", base + "/assessment");
		System.setProperty("amaze.replatforming.api.uri", base + "/replatforming");
	}

	@AfterAll
	static void stopStub() {
		stub.stop();
	}

	@BeforeEach
	void setUp() {
		stub.getRequests().clear();
		request.setUserId("user@example.com");
		request.setAmazeUser("user@example.com");
		// The non-ASCII name checks that UTF-8 survives the text and JSON posts and the stub's
		// decoding.
		request.amazeRunProjectName = "billing-東京";
	}

	private static UriObject uris(String azure, String aws, String gcp) {
		UriObject uriObject = new UriObject();
		uriObject.setAzureSendSecretkeyUri(azure);
		uriObject.setAwsSendSecretkeyUri(aws);
		uriObject.setGcpSendSecretkeyUri(gcp);
		return uriObject;
	}

	/**
	 * Binding port 0 and closing the socket at once leaves a URI whose port has no listener, so
	 * posting to it fails.
	 */
	private static String closedUri() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return "http://localhost:" + socket.getLocalPort() + "/closed";
		}
	}

	/**
	 * The first body sent to the path is returned, and orElseThrow fails the test when none
	 * arrived.
	 */
	private static String received(String path) {
		return stub.getRequests().stream().filter(r -> r.path().equals(path)).map(Request::body).findFirst()
				.orElseThrow();
	}

	@Test
	void passwordLogin() {
		assertTrue(authentication.validateLogin("sampleaccount", "<PASSWORD>"));
		assertFalse(authentication.validateLogin("sampleaccount", "wrong"));
		assertFalse(authentication.validateLogin("sampleaccount", ""));
	}

	@Test
	void passTokenSentLogsIn() {
		String answer = authentication.sendPassToken(request, new ProxyObject(), uris(base + "/azure", null, null));
		assertEquals("Delivered as message 1 to /azure", answer);
		// The token is the userMsg field of the JSON that the /azure path received.
		String token = new Gson().fromJson(received("/azure"), NotificationRequest.class).getUserMsg();
		assertTrue(authentication.validateLogin(token));
		// Index 10 is changed to a letter that surely differs from the one it holds ('A' becomes
		// 'B', anything else becomes 'A').
		assertFalse(authentication.validateLogin(token.substring(0, 10) + (token.charAt(10) == 'A' ? 'B' : 'A')
				+ token.substring(11)));
		assertFalse(authentication.validateLogin(""));
		authentication.sendPassToken(request, new ProxyObject(), uris(base + "/azure", null, null));
		// The second send makes a newer token, and the first must then be rejected.
		assertFalse(authentication.validateLogin(token), "an older token");
	}

	@Test
	void passTokenFailsOverToTheNextUri() throws IOException {
		// The closed URI fails, so /aws answers as message 1. In the next call "" is skipped like
		// null, and /gcp is message 2 because nothing is cleared within a test.
		assertEquals("Delivered as message 1 to /aws",
				authentication.sendPassToken(request, new ProxyObject(), uris(closedUri(), base + "/aws", null)));
		assertEquals("Delivered as message 2 to /gcp",
				authentication.sendPassToken(request, new ProxyObject(), uris("", null, base + "/gcp")));
		// Once every URI fails or is empty, the result is null.
		assertNull(authentication.sendPassToken(request, new ProxyObject(), uris(closedUri(), "", closedUri())));
		// A 204 from the first URI yields an empty body, and /aws is never tried.
		assertEquals("", authentication.sendPassToken(request, new ProxyObject(),
				uris(base + "/no-content", base + "/aws", null)), "a No Content answer is an answer");
	}

	@Test
	void passTokenGoesThroughTheProxy() {
		ProxyObject proxy = new ProxyObject();
		proxy.setProxyEnabled(true);
		proxy.setProxyUrl("localhost");
		// The proxy is the stub itself. The .invalid host never resolves, so an answer shows the
		// post went through the proxy.
		proxy.setProxyPort(String.valueOf(stub.getPort()));
		proxy.setProxyHTTPMethod("http");
		assertEquals("Delivered as message 1 to /aws",
				authentication.sendPassToken(request, proxy, uris(null, "http://no-such-host.invalid/aws", null)));
	}

	@Test
	void assessmentIsNotified() {
		request.dbApiErrorList = List.of(Map.of("dBVendorName", "Oracle", "dbErrorDetails", "timed out"),
				Map.of("dBVendorName", "MySQL", "dbErrorDetails", ""));
		authentication.notifyAssessment(request, new ProxyObject());
		String text = received("/notification");
		assertTrue(text.contains("AMAZE RUN PROJECT NAME : billing-東京"));
		assertTrue(text.contains("AMAZE DB RUN ISSUE IN Oracle : timed out"));
		assertFalse(text.contains("ISSUE IN MySQL"));
		Map<?, ?> api = new Gson().fromJson(received("/assessment"), Map.class);
		assertEquals("billing-東京", api.get("applicationName"));
		assertEquals("user@example.com", api.get("userEmail"));
	}

	@Test
	void replatformingIsNotified() {
		authentication.notifyReplatforming(request, new ProxyObject());
		assertTrue(received("/notification").contains("AMAZE RUN PROJECT NAME : billing-東京"));
		Map<?, ?> api = new Gson().fromJson(received("/replatforming"), Map.class);
		assertEquals("billing-東京", api.get("applicationName"));
		assertEquals("Completed", api.get("status"));
	}

}
