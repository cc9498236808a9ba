/*
 * Checks how NetworkException.fromIOException turns IO exceptions into reason codes while keeping
 * the given sub code and cause. It also checks that HttpResponseException and
 * InvalidContentTypeException carry their own reasons and response data.
 */
package app.network

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException

class NetworkExceptionTest {
    @Test
    fun mapsIOExceptionToErrorCode() {
        // SocketTimeoutException extends InterruptedIOException yet gets its own reason, 2002
        // rather than 1004.
        assertEquals(2002, NetworkException.fromIOException(SocketTimeoutException(), 1).reason)
        assertEquals(1004, NetworkException.fromIOException(InterruptedIOException(), 1).reason)
        // A message with the cleartext policy text yields the CleartextTrafficException subtype
        // with reason 2007.
        val cleartext = NetworkException.fromIOException(IOException("CLEARTEXT communication to tv not permitted by policy"), 1)
        assertTrue(cleartext is CleartextTrafficException)
        assertEquals(2007, cleartext.reason)
        val other = IOException("connection reset")
        val plain = NetworkException.fromIOException(other, 3)
        assertEquals(2001, plain.reason)
        assertEquals(3, plain.subCode)
        assertSame(other, plain.cause)
        // Any other IOException, with or without a message, falls back to 2001. The constructor
        // also reports 2001 when given 2000.
        assertEquals(2001, NetworkException.fromIOException(IOException(), 1).reason)
        assertEquals(2001, NetworkException("down", 2000).reason)
    }

    @Test
    fun keepsResponseCodeAndHeaders() {
        val headers = mapOf("Content-Type" to listOf("text/html"))
        val e = HttpResponseException(404, NetworkException(), headers)
        assertEquals(404, e.responseCode)
        assertEquals(2004, e.reason)
        assertEquals(headers, e.responseHeaders)
        // The message is built from the response code alone.
        assertEquals("Response code: 404", e.message)
        assertEquals(2003, InvalidContentTypeException("text/html").reason)
    }
}
