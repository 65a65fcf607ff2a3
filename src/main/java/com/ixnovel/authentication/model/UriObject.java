/*
 * Holds three endpoint URIs for sending a secret key, one each named for Azure, AWS and GCP, and
 * is passed with the request to sendPassToken. Any field that is never set stays null.
 */
package com.ixnovel.authentication.model;

import java.io.Serializable;

public class UriObject implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Each field is a plain string with no format check, and the setters store whatever they are
	 * given.
	 */
	private String azureSendSecretkeyUri;
	
	private String awsSendSecretkeyUri;
	
	private String gcpSendSecretkeyUri;

	public String getAzureSendSecretkeyUri() {
		return azureSendSecretkeyUri;
	}

	public void setAzureSendSecretkeyUri(String azureSendSecretkeyUri) {
		this.azureSendSecretkeyUri = azureSendSecretkeyUri;
	}

	public String getAwsSendSecretkeyUri() {
		return awsSendSecretkeyUri;
	}

	public void setAwsSendSecretkeyUri(String awsSendSecretkeyUri) {
		this.awsSendSecretkeyUri = awsSendSecretkeyUri;
	}

	public String getGcpSendSecretkeyUri() {
		return gcpSendSecretkeyUri;
	}

	public void setGcpSendSecretkeyUri(String gcpSendSecretkeyUri) {
		this.gcpSendSecretkeyUri = gcpSendSecretkeyUri;
	}

}
