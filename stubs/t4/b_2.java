// Stand-in for DataTransport's upload backend (not served), with what DispatchingCallback's send uses: a = the request
// encoder, g = the read timeout, a_2 = a request (URL a, body b, API key c), b_3 = a reply (read by nothing here).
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
    public static final class b_3 {
        public b_3(int status, URL redirect, long wait) { }
    }
}
