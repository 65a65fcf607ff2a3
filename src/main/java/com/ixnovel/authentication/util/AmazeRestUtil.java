package com.ixnovel.authentication.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.NoopHostnameVerifier;
import org.apache.http.conn.ssl.TrustAllStrategy;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContextBuilder;
import org.apache.http.util.EntityUtils;

import com.google.gson.Gson;
import com.ixnovel.authentication.model.NotificationRequest;
import com.ixnovel.authentication.model.ProxyObject;
import com.ixnovel.authentication.model.UriObject;

/**
 * Posts the pass tokens and the notifications to the outside services.
 */
public class AmazeRestUtil {

	private static final Logger LOGGER = Logger.getLogger(AmazeRestUtil.class.getName());

	/** The notification text, in UTF-8 as the JSON messages (TEXT_PLAIN is ISO-8859-1). */
	private static final ContentType TEXT = ContentType.create("text/plain", StandardCharsets.UTF_8);

	/** The settings of amaze.properties, each overridden by a system property of the same name. */
	private static final Properties SETTINGS = new Properties();

	static {
		// Without amaze.properties on the classpath, load is given null and throws, so this class
		// cannot initialise.
		try (InputStream in = AmazeRestUtil.class.getResourceAsStream("/amaze.properties")) {
			SETTINGS.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Sends the request, holding the pass token, to the Azure, then the AWS, then
	 * the GCP send-secret-key service, until one of them answers.
	 * 
	 * @return the answer of the first that answers, or null where none does
	 */
	public String sendSecretKey(NotificationRequest notificationRequest, ProxyObject proxyObject, UriObject uriObject) {
		// The body is built once and the same body goes to each URI.
		String json = new Gson().toJson(notificationRequest);
		for (String uri : new String[] { uriObject.getAzureSendSecretkeyUri(), uriObject.getAwsSendSecretkeyUri(),
				uriObject.getGcpSendSecretkeyUri() }) {
			// A null or empty URI is skipped, so any subset of the three may be set.
			if (uri == null || uri.isEmpty()) {
				continue;
			}
			try {
				// A refused connection or a status of 300 or more moves on to the next URI. Any
				// answer below 300, even an empty one, ends the loop.
				return post(uri, json, ContentType.APPLICATION_JSON, proxyObject);
			} catch (IOException | GeneralSecurityException e) {
				LOGGER.log(Level.WARNING, "The secret key could not be sent to " + uri, e);
			}
		}
		// This is reached only where every URI that was set failed, or none was set.
		return null;
	}

	public void notifyAssessment(NotificationRequest notificationRequest, ProxyObject proxyObject) {
		// A failure here is only logged, so the API message is still sent. The same holds in
		// notifyReplatforming.
		notify("amaze.notification.uri", notificationRequest.getAssessmentNotificationMessage(), TEXT, proxyObject);
		notify("amaze.assessment.api.uri", notificationRequest.getAssessmentAPINotificationMessage(),
				ContentType.APPLICATION_JSON, proxyObject);
	}

	public void notifyReplatforming(NotificationRequest notificationRequest, ProxyObject proxyObject) {
		notify("amaze.notification.uri", notificationRequest.getReplatformingNotificationMessage(), TEXT, proxyObject);
		notify("amaze.replatforming.api.uri", notificationRequest.getReplatformingAPINotificationMessage(),
				ContentType.APPLICATION_JSON, proxyObject);
	}

	/**
	 * Posts a message to the URI of a setting, and logs a failure.
	 */
	private void notify(String setting, String message, ContentType contentType, ProxyObject proxyObject) {
		// The setting is read on every call, so a system property set at run time takes effect on
		// the next notification.
		String uri = System.getProperty(setting, SETTINGS.getProperty(setting));
		try {
			post(uri, message, contentType, proxyObject);
		} catch (IOException | GeneralSecurityException e) {
			LOGGER.log(Level.WARNING, "The notification could not be sent to " + uri, e);
		}
	}

	/**
	 * Posts a body through the proxy of the ProxyObject.
	 * 
	 * @return the body of the answer
	 * @throws IOException
	 *             where the post fails or is answered with a status of 300 or
	 *             more
	 */
	private String post(String uri, String body, ContentType contentType, ProxyObject proxyObject)
			throws IOException, GeneralSecurityException {
		HttpClientBuilder builder = HttpClients.custom();
		if (proxyObject.isProxyEnabled()) {
			// The port is held as text, so a port that is not a number throws
			// NumberFormatException, which neither caller catches. getProxyHTTPMethod is used as
			// the scheme, such as "http".
			builder.setProxy(new HttpHost(proxyObject.getProxyUrl(), Integer.parseInt(proxyObject.getProxyPort()),
					proxyObject.getProxyHTTPMethod()));
		}
		if (proxyObject.isSslDisabled()) {
			builder.setSSLContext(new SSLContextBuilder().loadTrustMaterial(null, TrustAllStrategy.INSTANCE).build())
					.setSSLHostnameVerifier(NoopHostnameVerifier.INSTANCE);
		}
		HttpPost post = new HttpPost(uri);
		post.setEntity(new StringEntity(body, contentType));
		// A new client is made for each post; the response is closed before the client.
		try (CloseableHttpClient client = builder.build(); CloseableHttpResponse response = client.execute(post)) {
			int status = response.getStatusLine().getStatusCode();
			// An answer with no entity, such as 204, gives "" rather than null.
			String answer = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity());
			// The body is read before the status check so that the error message can include it.
			if (status >= 300) {
				throw new IOException(uri + " answered " + status + ": " + answer);
			}
			return answer;
		}
	}

}
