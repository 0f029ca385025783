// Stand-in for DataTransport's event store (not served), with what DispatchingCallback uses: p = its encoding, a_2 = a
// function over a query's rows, b_2 = a pair of strings from a row (read by nothing here).
package c5;

public final class r_2 {
    public static com.google.android.datatransport.Encoding p;
    public interface a_2 { Object apply(Object input); }
    public static final class b_2 {
        public b_2(String a, String b) { }
    }
}
