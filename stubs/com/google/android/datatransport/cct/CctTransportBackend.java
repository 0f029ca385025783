// Stand-in for DataTransport's upload backend (not served; the real class is package-private), with what
// DispatchingCallback's send uses: the request encoder, the read timeout, a request (HttpRequest: URL, body, API key) and
// a reply (HttpResponse, read by nothing here).
package com.google.android.datatransport.cct;

import com.google.firebase.encoders.DataEncoder;

import java.net.URL;

public final class CctTransportBackend {
    public DataEncoder dataEncoder;
    public int readTimeout;
    public static final class HttpRequest {
        public URL url;
        public Object requestBody;
        public String apiKey;
    }
    public static final class HttpResponse {
        public HttpResponse(int code, URL redirectUrl, long nextRequestMillis) { }
    }
}
