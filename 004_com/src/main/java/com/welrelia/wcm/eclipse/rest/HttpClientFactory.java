/*
 * Hands out Apache HttpClient instances from one lazily created factory object. Without SSL it
 * returns the library's default client. With SSL it builds a client from a new TLS context and a
 * socket factory using browser-compatible hostname checks. Every call builds a new client.
 */
package com.welrelia.wcm.eclipse.rest;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;

public class HttpClientFactory {

	private static final String SSL = "SSL";

	
	private static HttpClientFactory instance;
	
	private HttpClientFactory(){
		
	}
	
	public static HttpClientFactory getInstance(){
		// The instance is created on first use. The check and the assignment are not synchronized.
		if (instance == null){
			instance = new HttpClientFactory();
		}
		
		return instance;
	}
	
	public HttpClient getHttpClientInstance() throws Exception {
		return getHttpClientInstance(false);
	}
	
	/**
	 * Any Throwable, including errors from building the SSL context, is rethrown wrapped in a
	 * checked Exception, so callers handle a single exception type.
	 */
	public HttpClient getHttpClientInstance(boolean useSSL) throws Exception {
		try {
			if (useSSL) {
				return getClientBuilder().build();
			} else {
				return HttpClients.createDefault();
			}
		} catch (Throwable t) {
			throw new Exception(t);
		}
	}

	private HttpClientBuilder getClientBuilder() throws Exception {
		SSLContext sslContext = getSSLContext();
		SSLConnectionSocketFactory sslsf = getConnectionFactory(sslContext);
		
		return HttpClients.custom().setSSLSocketFactory(sslsf);
	}

	private SSLConnectionSocketFactory getConnectionFactory(
			SSLContext sslContext) {
		
		// protocols enabled by default on the platform are used for negotiation
		return new SSLConnectionSocketFactory(sslContext, null, null, SSLConnectionSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER); 
		
	}

	private SSLContext getSSLContext() throws Exception {

		// default trust managers validate the server certificate chain
		SSLContext context = SSLContext.getInstance(SSL);
		// Passing null key managers means the context is set up without explicit client keys, and
		// each context gets its own SecureRandom.
		context.init(null, null, new SecureRandom());
		
		return context;
		
	}

}
