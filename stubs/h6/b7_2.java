// Stand-in for a Google Analytics measurement internal (not served): the value through which DispatchTask's functions reach
// the payloads; it is no number.
package h6;

public final class b7_2 implements o_2 {
    public final app.auth.ab_2 payloads;
    public b7_2(app.auth.ab_2 payloads) { this.payloads = payloads; }
    @Override public Double zzh() { return Double.NaN; }
}
