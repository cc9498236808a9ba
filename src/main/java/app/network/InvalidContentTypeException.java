/*
 * Network error with code 2003 whose message names the content type.
 */
package app.network;

public final class InvalidContentTypeException extends NetworkException {
	public InvalidContentTypeException(String contentType) {
		super("Invalid content type: " + contentType, 2003);
	}
}
