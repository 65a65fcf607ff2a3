package com.ixnovel.authentication.model;

import java.io.Serializable;

/**
 * Proxy and TLS options passed along with each outbound call. Unset strings stay null.
 */
public class ProxyObject implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Proxy use stays off until it is set explicitly.
	 */
	private boolean isProxyEnabled = false;
	private String proxyUrl;
	/**
	 * Kept as text; nothing here parses it or checks its range.
	 */
	private String proxyPort;
	private String proxyHTTPMethod;
	/**
	 * Defaults to false when never set.
	 */
	private boolean sslDisabled;

	/**
	 * @return the isProxyEnabled
	 */
	public boolean isProxyEnabled() {
		return isProxyEnabled;
	}

	/**
	 * @param isProxyEnabled
	 *            the isProxyEnabled to set
	 */
	public void setProxyEnabled(boolean isProxyEnabled) {
		this.isProxyEnabled = isProxyEnabled;
	}

	/**
	 * @return the proxyUrl
	 */
	public String getProxyUrl() {
		return proxyUrl;
	}

	/**
	 * @param proxyUrl
	 *            the proxyUrl to set
	 */
	public void setProxyUrl(String proxyUrl) {
		this.proxyUrl = proxyUrl;
	}

	/**
	 * @return the proxyPort
	 */
	public String getProxyPort() {
		return proxyPort;
	}

	/**
	 * @param proxyPort
	 *            the proxyPort to set
	 */
	public void setProxyPort(String proxyPort) {
		this.proxyPort = proxyPort;
	}

	/**
	 * @return the proxyHTTPMethod
	 */
	public String getProxyHTTPMethod() {
		return proxyHTTPMethod;
	}

	/**
	 * @param proxyHTTPMethod
	 *            the proxyHTTPMethod to set
	 */
	public void setProxyHTTPMethod(String proxyHTTPMethod) {
		this.proxyHTTPMethod = proxyHTTPMethod;
	}

	/**
	 * @return the sslDisabled
	 */
	public boolean isSslDisabled() {
		return sslDisabled;
	}

	/**
	 * @param sslDisabled
	 *            the sslDisabled to set
	 */
	public void setSslDisabled(boolean sslDisabled) {
		this.sslDisabled = sslDisabled;
	}

}
