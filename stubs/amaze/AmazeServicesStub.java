/*
 * Stand-in, not the real services: it stands in, on this machine only, for the
 * outside services that AmazeRestUtil posts to: the Azure, AWS and GCP
 * send-secret-key services that mail a pass token to the user, the
 * notification service, and the assessment and replatforming APIs. It keeps
 * each request, prints it (that printout is the "mail") and answers 200, or
 * 204 with no body where the path ends in /no-content.
 */
package amaze;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class AmazeServicesStub {

	/** A request received: the path it was sent to and its body. */
	public record Request(String path, String body) {
	}

	private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
	private final HttpServer server;

	/**
	 * Starts the stand-in on localhost.
	 * 
	 * @param port
	 *            the port, or 0 for a free one
	 */
	public AmazeServicesStub(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	private void handle(HttpExchange exchange) throws IOException {
		Request request = new Request(exchange.getRequestURI().getPath(),
				new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		int number;
		synchronized (requests) {
			requests.add(request);
			number = requests.size();
		}
		System.out.println("== Message " + number + " to " + request.path() + ":\n" + request.body());
		if (request.path().endsWith("/no-content")) {
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
			return;
		}
		byte[] answer = ("Delivered as message " + number + " to " + request.path()).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, answer.length);
		exchange.getResponseBody().write(answer);
		exchange.close();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/**
	 * @return the requests received so far, in order
	 */
	public List<Request> getRequests() {
		return requests;
	}

	public void stop() {
		server.stop(0);
	}

}
