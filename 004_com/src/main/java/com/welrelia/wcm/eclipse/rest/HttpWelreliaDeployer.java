/*
 * Builds one POST for each call. The file name is URL-encoded as UTF-8 into the query, and the war
 * body is streamed from disk as application/octet-stream. The Basic header carries the user and
 * password joined by a colon and Base64-encoded from UTF-8. Any status other than 200 becomes an
 * exception whose message is the status code followed by the response body.
 */
package com.welrelia.wcm.eclipse.rest;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.FileEntity;
import org.apache.http.util.EntityUtils;

/**
 * Sends a war to the server's WCM component upload: POST ROOT/portal/api/rest/wcmservice/rest/
 * component/upload?fileName=NAME, the war as the body, the user's credentials as HTTP basic.
 */
class HttpWelreliaDeployer implements WelreliaDeployer {

	private static final String UPLOAD = "/portal/api/rest/wcmservice/rest/component/upload";

	private final String welreliaRootURL;
	private final String user;
	private final String pass;

	HttpWelreliaDeployer(String welreliaRootURL, String user, String pass) {
		this.welreliaRootURL = welreliaRootURL;
		this.user = user;
		this.pass = pass;
	}

	@Override
	public void sendFile(File file) throws Exception {
		// A root URL that starts with the HTTPS protocol constant followed by a colon gets the SSL
		// client from HttpClientFactory.
		boolean ssl = welreliaRootURL.startsWith(HTTPS_COMUNICATION_PROTOCOL + ":");
		HttpPost post = new HttpPost(welreliaRootURL + UPLOAD + "?fileName="
				+ URLEncoder.encode(file.getName(), StandardCharsets.UTF_8));
		String credentials = user + ":" + pass;
		post.setHeader("Authorization",
				"Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
		post.setEntity(new FileEntity(file, ContentType.APPLICATION_OCTET_STREAM));
		HttpResponse response = HttpClientFactory.getInstance().getHttpClientInstance(ssl).execute(post);
		// The body is read before the status check so that an error can include the server's
		// answer, and reading it takes the entity to its end.
		String answer = EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
		// Only exactly 200 counts as success; a 201 or 204 also throws.
		if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			throw new Exception(response.getStatusLine().getStatusCode() + " " + answer);
		}
	}
}
