/*
 * Carries an HTTP response code and its headers as a network error, always with code 2004 and the
 * response code in its message.
 */
package app.network;

import java.util.List;
import java.util.Map;

public final class HttpResponseException extends NetworkException {
	public final int responseCode;
	public final Map<String, List<String>> responseHeaders;

	public HttpResponseException(int responseCode, BaseNetworkException e,
															 Map<String, List<String>> headers) {
		super("Response code: " + responseCode, e, 2004);
		this.responseCode = responseCode;
		this.responseHeaders = headers;
	}
}
