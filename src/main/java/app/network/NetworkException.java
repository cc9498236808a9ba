/*
 * Network error that carries a code and a subCode, where the constructors remap code 2000 to 2001.
 * fromIOException turns a caught IOException into one of these, choosing the code from the kind of
 * failure. All constructors except the one taking an explicit subCode fix subCode at 1.
 */
package app.network;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

public class NetworkException extends BaseNetworkException {
	public final int subCode;

	public NetworkException() {
		super(2008);
		this.subCode = 1;
	}

	public NetworkException(String msg, int code) {
		super(msg, code == 2000 ? 2001 : code);
		this.subCode = 1;
	}

	/**
	 * Code 2000 becomes 2001 only when subCode is 1, so for example code 2000 with subCode 3 keeps
	 * 2000.
	 */
	public NetworkException(IOException e, int code, int subCode) {
		super(code == 2000 && subCode == 1 ? 2001 : code, e);
		this.subCode = subCode;
	}

	public NetworkException(String msg, IOException e, int code) {
		super(code == 2000 ? 2001 : code, msg, e);
		this.subCode = 1;
	}

	// Picks the error code from the kind of I/O failure; blocked cleartext traffic gets its own exception type.
	public static NetworkException fromIOException(IOException e, int subCode) {
		NetworkException ex;

		// Default for any I/O failure not matched below.
		int code = 2001;
		String exMsg = e.getMessage();
		// SocketTimeoutException extends InterruptedIOException, so it must be tested first or
		// timeouts would get 1004 instead of 2002.
		if(e instanceof SocketTimeoutException)
			code = 2002;
		else if(e instanceof InterruptedIOException)
			code = 1004;
		else if(exMsg != null) {
			// Lowercasing makes the match case-insensitive, so a message such as "Cleartext HTTP
			// traffic to host not permitted" matches the pattern and yields 2007.
			String msg = com.google.common.base.Ascii.toLowerCase(exMsg);
			if(msg.matches("cleartext.*not permitted.*"))
				code = 2007;
		}

		ex = code == 2007 ? new CleartextTrafficException(e) : new NetworkException(e, code, subCode);
		return ex;
	}
}
