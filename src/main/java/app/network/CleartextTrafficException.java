package app.network;

import java.io.IOException;

/**
 * Plain HTTP to the host is blocked by the network security policy; always code 2007.
 */
public final class CleartextTrafficException extends NetworkException {
	public CleartextTrafficException(IOException e) {
		// The message names both ways out: use HTTPS, or allow cleartext traffic to the host.
		super("Cleartext HTTP traffic not permitted. Use HTTPS or allow cleartext traffic to this host.", e, 2007);
	}
}
