// Stand-in for DataTransport's upload backend (not served), with what DispatchingCallback's send uses: a = the request
// encoder, g = the read timeout, a_2 = a request (URL a, body b, API key c), b_3 = a reply.
package t4;

import java.net.URL;

public final class b_2 {
    public Encoder a;
    public int g;
    public interface Encoder { void a(Object body, java.io.Writer writer) throws java.io.IOException; }
    public static final class a_2 {
        public URL a;
        public Object b;
        public String c;
    }
    /** A reply: the HTTP status, where a redirect points, and the wait the server asks for. */
    public static final class b_3 {
        public final int status;
        public final URL redirect;
        public final long wait;
        public b_3(int status, URL redirect, long wait) { this.status = status; this.redirect = redirect; this.wait = wait; }
    }
}
