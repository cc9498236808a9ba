/*
 * Holds an HTTP major and minor version, 1.1 by default, that can be parsed from text such as
 * HTTP/1.1 and printed back in that form.
 */
package app.http;

public final class HttpVersion {
    public int major;
    public int minor;

    public HttpVersion() {
        major = 1;
        minor = 1;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("HTTP/");
        builder.append(this.major);
        builder.append(".");
        builder.append(this.minor);
        return builder.toString();
    }

    public HttpVersion(String httpVersion) {
        // Reads single digits at fixed places after the slash, so "HTTP/1.0" gives major 1 and
        // minor 0. A string that does not start with HTTP/, or that is 7 chars or shorter, leaves
        // both at 0.
        if (httpVersion.startsWith("HTTP/") && httpVersion.length() > 7) {
            this.major = Integer.parseInt(httpVersion.substring(httpVersion.indexOf('/') + 1, httpVersion.indexOf('/') + 2));
            this.minor = Integer.parseInt(httpVersion.substring(httpVersion.indexOf('/') + 3, httpVersion.indexOf('/') + 4));
        }

    }
}
