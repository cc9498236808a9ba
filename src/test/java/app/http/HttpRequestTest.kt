/*
 * Feeds raw HTTP/1.x text to HttpRequest.readRequest and checks both the parsed fields and the
 * integer it returns. The result is 2 for a complete message, and reportsBadFrames shows the other
 * codes. One HttpRequest holds either a request, with method and path, or a response, with status
 * code and message. Reading stops at the end of the body, so the same stream can yield the next
 * message.
 */
package app.http

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.net.SocketTimeoutException

class HttpRequestTest {
    /**
     * read pairs the parser with its result so each test can check both the code and the parsed
     * fields.
     */
    private fun read(text: String) = HttpRequest().let { it to it.readRequest(ByteArrayInputStream(text.toByteArray())) }

    @Test
    fun readsRequestWithBodyAndPrintsItBack() {
        val (request, result) = read("POST /report HTTP/1.1\r\nHost: tv\r\nContent-Length: 5\r\n\r\nhello")
        assertEquals(2, result)
        assertEquals("POST", request.method)
        assertEquals("/report", request.path)
        // Header names are looked up in lower case: the "Host" header is found under "host".
        assertEquals("tv", request.headers["host"])
        assertEquals("hello", String(request.body.bytes))
        val printed = request.toString()
        assertEquals("POST /report HTTP/1.1", printed.lineSequence().first())
        // toString prints the start line, the headers, a blank line and the body, then a final
        // CRLF.
        assertTrue(printed, printed.endsWith("\r\n\r\nhello\r\n"))
    }

    @Test
    fun readsResponseAndLongBodyInChunks() {
        val body = "x".repeat(10000)
        val (response, result) = read("HTTP/1.0 404 NotFound\r\nContent-Length: 10000\r\n\r\n$body")
        assertEquals(2, result)
        assertEquals(404, response.statusCode)
        assertEquals("NotFound", response.statusMessage)
        assertEquals(0, response.version.minor)
        // The 10000-byte body is held as three buffers in body.list, and body.bytes joins them
        // back into one array.
        assertEquals(3, response.body.list.size)
        assertEquals(body, String(response.body.bytes))
    }

    @Test
    fun readsChunkedBody() {
        // the stream goes on after the body: the next message stays readable
        val stream = ByteArrayInputStream("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n5\r\nhello\r\n6\r\n world\r\n0\r\n\r\nGET /next HTTP/1.1\r\n\r\n".toByteArray())
        val response = HttpRequest()
        assertEquals(2, response.readRequest(stream))
        assertEquals("hello world", String(response.body.bytes))
        val next = HttpRequest()
        assertEquals(2, next.readRequest(stream))
        assertEquals("/next", next.path)
        // line breaks and a lone zero are data inside a chunk
        val (withLineBreaks, result) = read("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\nb\r\none\r\n0\r\ntwo\r\n0\r\n\r\n")
        assertEquals(2, result)
        assertEquals("one\r\n0\r\ntwo", String(withLineBreaks.body.bytes))
    }

    @Test
    fun reportsBadFrames() {
        // Codes seen here: 1 for a start line or status code that does not parse, 4 for a wrong
        // protocol name, and 3 for empty input or a body shorter than Content-Length. The result
        // is 7 when bytes follow a Content-Length body, and 6 when the stream throws
        // SocketTimeoutException.
        assertEquals(1, read("hello there\r\n\r\n").second)
        assertEquals(1, read("HTTP/1.1 abc OK\r\n\r\n").second)
        assertEquals(4, read("GET / SHTTP/1.1\r\n\r\n").second)
        assertEquals(3, read("").second)
        assertEquals(3, read("HTTP/1.1 200 OK\r\nContent-Length: 10\r\n\r\nshort").second)
        assertEquals(7, read("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\nokXY").second)
        val timeout = object : InputStream() {
            override fun read(): Int = throw SocketTimeoutException()
        }
        assertEquals(6, HttpRequest().readRequest(timeout))
    }
}
