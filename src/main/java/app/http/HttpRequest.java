/*
 * Parses one HTTP/1.x message, either a request or a response, from an input stream into public
 * fields, and can render it back as text. readRequest is the entry point: it resets every field,
 * then, under a lock on the stream, runs parseStartLine, then readHeaders, then either the chunked
 * decoder or readBody. All of these read lines through the shared HttpReader. Each step reports an
 * int result where 2 means success and the other values mark the failure that stopped parsing.
 * Header names are stored lower-cased, so lookups use lower-case keys.
 */
package app.http;

import fr.bmartel.protocol.http.HttpReader;
import fr.bmartel.protocol.http.utils.ListOfBytes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

public final class HttpRequest {
    /**
     * Starts as HTTP/1.1 and is replaced when a start line names a version.
     */
    public HttpVersion version = new HttpVersion();
    public HttpReader lineReader = new HttpReader();
    public HashMap<String, String> headers = new HashMap<>();
    public String method = "";
    public String path = "";
    public ListOfBytes body;
    /**
     * Stays -1 unless a status line supplies a numeric code.
     */
    public int statusCode;
    public String statusMessage;

    public HttpRequest() {
        body = new ListOfBytes();
        statusCode = -1;
        statusMessage = "";
        lineReader = new HttpReader();
    }

    /**
     * Reads the first line and fills either method, path and version for a request, or version,
     * statusCode and statusMessage for a response. Returns 3 when the stream gives no line, 4 for
     * an unusable version, 1 for any other malformed line and 2 on success. Example: "GET /a
     * HTTP/1.1" sets method GET, path /a and version 1.1. "HTTP/1.1 404 Not Found" sets 404 and
     * the message "Not", since only the next space-separated token is kept.
     */
    public final int parseStartLine(InputStream inputStream) throws IOException {
        // fails when no reader is set
        lineReader.getClass();
        String startingLine = lineReader.readLine(inputStream);
        if (startingLine == null) {
            return 3;
        } else if (!startingLine.contains("HTTP")) {
            return 1;
        } else {
            StringTokenizer tokenizer = new StringTokenizer(startingLine, " ");
            // A line containing "HTTP" has at least one token, so this call cannot run out of
            // tokens.
            String token = tokenizer.nextToken();
            if (!token.equals("POST") && !token.equals("GET") && !token.equals("OPTIONS") && !token.equals("DELETE") && !token.equals("PUT")) {
                if (token.startsWith("HTTP/")) {
                    this.version = new HttpVersion(token);
                    // Major 0 means HttpVersion could not parse the token; "HTTP/2", for example,
                    // is too short, so the line is refused with 4.
                    if (this.version.major == 0) {
                        return 4;
                    }

                    if (!tokenizer.hasMoreTokens()) {
                        return 1;
                    }

                    String statusCode = tokenizer.nextToken();
                    // an optional minus sign followed by digits only
                    boolean numeric = false;
                    // The label lets each failed check leave the block with numeric still false.
                    digits:
                    if (statusCode != null && statusCode.length() != 0) {
                        int length = statusCode.length();
                        int start;
                        if (statusCode.charAt(0) == '-') {
                            if (length == 1) {
                                break digits;
                            }
                            start = 1;
                        } else {
                            start = 0;
                        }
                        for (int index = start; index < length; index++) {
                            char character = statusCode.charAt(index);
                            if (character < '0' || character > '9') {
                                break digits;
                            }
                        }
                        numeric = true;
                    }
                    if (numeric) {
                        this.statusCode = Integer.parseInt(statusCode);
                        if (tokenizer.hasMoreTokens()) {
                            this.statusMessage = tokenizer.nextToken();
                            return 2;
                        }
                    }
                }

                // Reached for a token that is neither a listed method nor an HTTP/ version, and
                // for a status line that lacks a numeric code or a message.
                return 1;
            } else {
                this.method = token;
                if (!tokenizer.hasMoreTokens()) {
                    return 1;
                } else {
                    this.path = tokenizer.nextToken();
                    if (!tokenizer.hasMoreTokens()) {
                        return 1;
                    } else {
                        token = tokenizer.nextToken();
                        // A request line must end with an HTTP/ version token; anything else
                        // returns 4.
                        if (!token.startsWith("HTTP/")) {
                            return 4;
                        } else {
                            this.version = new HttpVersion(token);
                            return 2;
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up the lower-case key that readHeaders stores; a missing or non-numeric value gives 0,
     * which readBody treats as no body.
     */
    public final int getContentLength() {
        if (this.headers.containsKey("Content-Length".toLowerCase())) {
            try {
                return Integer.parseInt(this.headers.get("Content-Length".toLowerCase()));
            } catch (NumberFormatException e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Reads exactly Content-Length bytes in pieces of 4089, with a shorter last piece when the
     * length is not a multiple of 4089. Example: 10000 gives rest 1822 and count 3, so pieces 0
     * and 1 hold 4089 bytes each and piece 2 holds 10000 - 2 * 4089 = 1822. Returns 3 if the
     * stream ends early, 7 on stray trailing bytes, and otherwise 2.
     */
    public final int readBody(InputStream inputStream) throws IOException {
        int contentLength = this.getContentLength();
        if (contentLength > 0) {
            int rest = contentLength % 4089;
            int count = rest == 0 ? contentLength / 4089 : contentLength / 4089 + 1;
            ListOfBytes chunks = new ListOfBytes();

            for (int chunk = 0; chunk < count; ++chunk) {
                if (rest == 0 || chunk != count - 1) {
                    byte[] bytes = new byte[4089];

                    if (!readFully(inputStream, bytes)) {
                        return 3;
                    }

                    ((List) chunks.getList()).add(bytes);
                    ((List) chunks.getList()).size();
                } else {
                    int size = contentLength - chunk * 4089;
                    byte[] bytes = new byte[size];

                    if (!readFully(inputStream, bytes)) {
                        return 3;
                    }

                    ((List) chunks.getList()).add(bytes);
                    ((List) chunks.getList()).size();
                }
            }

            // anything left over must be a trailing CRLF
            if (inputStream.available() > 0 && (inputStream.read() != 13 || inputStream.read() != 10)) {
                return 7;
            }

            // The body is replaced only after every piece has arrived and the trailing check has
            // passed.
            this.body = chunks;
        } else {
            this.body = new ListOfBytes();
        }

        return 2;
    }

    /**
     * Up to {@code size} bytes of a chunk's data, a char for each byte, and once the data is whole the line break after
     * it; "" at the end of the stream.
     */
    private String readChunk(InputStream inputStream, int size) throws IOException {
        byte[] data = new byte[size];
        // Math.max turns the -1 returned at end of stream into 0, so the result is an empty
        // string.
        int read = Math.max(inputStream.read(data, 0, size), 0);
        // A full read means the chunk's data is complete, so the line break after it is consumed;
        // a short read leaves the rest of the chunk for the next call.
        if (read == size) {
            lineReader.readLine(inputStream);
        }
        // ISO-8859-1 maps each byte to one char, so the string's length equals the number of bytes
        // read. readRequest subtracts that length from the chunk's remaining size, and encoding
        // the string back restores the exact bytes.
        return new String(data, 0, read, StandardCharsets.ISO_8859_1);
    }

    /**
     * Loops because a single read may return fewer bytes than asked for; returns false when the
     * stream ends before the array is filled.
     */
    private static boolean readFully(InputStream inputStream, byte[] bytes) throws IOException {
        int offset = 0;
        while (offset < bytes.length) {
            int read = inputStream.read(bytes, offset, bytes.length - offset);
            if (read < 0) {
                return false;
            }
            offset += read;
        }
        return true;
    }

    /**
     * Reads lines until an empty line or the end of the stream, splitting each line at its first
     * colon and trimming both sides. Lines with no colon, or with a colon first, are skipped, and
     * a repeated name keeps its last value. Example: "Content-Type: text/html" is stored as
     * content-type mapped to text/html.
     */
    public final void readHeaders(InputStream inputStream) throws IOException {
        while (true) {
            lineReader.getClass();
            String line = lineReader.readLine(inputStream);
            if (line == null || line.length() == 0) {
                break;
            }

            int separator = line.indexOf(":");
            if (separator > 0) {
                String name = line.substring(0, separator).trim();
                String value = line.substring(separator + 1).trim();
                String key = name.toLowerCase();
                this.headers.put(key, value);
            }
        }

        if (this.headers.containsKey("Host".toLowerCase())) {
            this.headers.get("Host".toLowerCase()).getClass();
        }

    }

    /**
     * The fields are reset first so that a reused object keeps nothing from an earlier message.
     */
    public final int readRequest(InputStream inputStream) throws IOException {
        try {
            this.version = new HttpVersion();
            this.headers = new HashMap<>();
            this.method = "";
            this.path = "";
            this.body = new ListOfBytes();
            this.statusCode = -1;
            this.statusMessage = "";
            // Locking the stream stops another thread that reads the same stream from taking lines
            // out of this message.
            synchronized (inputStream) {
                int result = this.parseStartLine(inputStream);
                if (result != 2) {
                    return result;
                } else {
                    this.readHeaders(inputStream);
                    // Only the exact value "chunked" selects chunked decoding; any other value,
                    // such as "gzip, chunked", goes to readBody.
                    if (this.headers.containsKey("Transfer-Encoding".toLowerCase()) && this.headers.get("Transfer-Encoding".toLowerCase()).toString().equals("chunked")) {
                        String content = "";
                        boolean started = false;
                        int remaining = 0;

                        while (true) {
                            // Alternates between reading a hex size line and reading that chunk's
                            // data, until the chunk's remaining size reaches 0.
                            String line = started && remaining != 0 ? readChunk(inputStream, remaining) : lineReader.readLine(inputStream);
                            if (line == null) {
                                break;
                            }

                            if (started && remaining != 0) {
                                // data line of the current chunk
                                if (line.isEmpty()) {
                                    // the stream ended inside the chunk
                                    remaining = 0;
                                } else {
                                    content = content + line;
                                    remaining -= line.length();
                                }
                                continue;
                            }

                            // hex size line; zero or an invalid size ends the body
                            try {
                                // Example: "5\r\nhello\r\n0\r\n\r\n" gives size 5, then readChunk
                                // returns "hello" and consumes its line break; the "0" then reads
                                // the trailer and ends the loop with the body hello. A size line
                                // with an extension, such as "5;x=1", fails to parse and stops the
                                // loop.
                                remaining = (int) Long.parseLong(line.toUpperCase(), 16);
                            } catch (NumberFormatException e) {
                                break;
                            }
                            if (remaining == 0) {
                                // the trailer, up to the empty line that ends the message
                                this.readHeaders(inputStream);
                                break;
                            }
                            started = true;
                        }

                        // Empty content leaves an empty body rather than one empty piece.
                        this.body = new ListOfBytes();
                        if (!content.isEmpty()) {
                            this.body.add(content.getBytes(StandardCharsets.ISO_8859_1));
                        }
                        return 2;
                    } else {
                        return this.readBody(inputStream);
                    }
                }
            }
        } catch (SocketTimeoutException e) {
            // A socket read timeout returns 6; other IOExceptions reach the caller.
            return 6;
        }
    }

    /**
     * Writes the start line, each header as a line, a blank line, the body decoded as UTF-8 and a
     * final CRLF. When method is empty, the start line is the path followed by the version.
     */
    @Override
    public final String toString() {
        String result;
        if (!this.method.equals("")) {
            result = this.method + " " + this.path + " " + this.version.toString() + "\r\n";
        } else {
            result = this.path + " " + this.version.toString() + "\r\n";
        }

        // Adds a Content-Length from the body size when the body is non-empty and that exact key
        // is absent, which changes headers as a side effect.
        if (!this.headers.containsKey("Content-Length") && ((List) this.body.getList()).size() > 0) {
            this.headers.put("Content-Length", String.valueOf(this.body.getBytes().length));
        }

        for (String key : this.headers.keySet()) {
            String value = this.headers.get(key);
            result = new StringBuilder().append(result).append(key).append(": ").append(" ").append(value.toString()).append("\r\n").toString();
        }

        String request = result + "\r\n";
        try {
            request = request + new String(this.body.getBytes(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return request + "\r\n";
    }
}
