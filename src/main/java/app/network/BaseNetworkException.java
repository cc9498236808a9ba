package app.network;

import java.io.IOException;

/**
 * An I/O failure of a network request, with the error code that tells its kind.
 */
public class BaseNetworkException extends IOException {
	/**
	 * Final and set by every constructor, so a caught exception always carries the code it was
	 * made with.
	 */
	public final int reason;

	public BaseNetworkException(int reason) {
		this.reason = reason;
	}

	public BaseNetworkException(String msg, int reason) {
		super(msg);
		this.reason = reason;
	}

	public BaseNetworkException(int reason, IOException cause) {
		super(cause);
		this.reason = reason;
	}

	public BaseNetworkException(int reason, String msg, IOException cause) {
		super(msg, cause);
		this.reason = reason;
	}
}
