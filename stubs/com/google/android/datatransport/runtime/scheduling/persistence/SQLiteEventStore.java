// Stand-in for DataTransport's event store (not served), with what DispatchingCallback uses: its encoding, a function
// over a query's rows, and a pair of strings from a row (Metadata, read by nothing here).
package com.google.android.datatransport.runtime.scheduling.persistence;

public final class SQLiteEventStore {
    public static com.google.android.datatransport.Encoding PROTOBUF_ENCODING;
    public interface Function { Object apply(Object input); }
    public static final class Metadata {
        public Metadata(String key, String value) { }
    }
}
