// Stand-in for a Google Analytics measurement internal (not served): the value through which DispatchTask's functions reach
// the payloads; it is no number, and no function here reads the payloads.
package h6;

public final class b7_2 implements o_2 {
    public b7_2(app.auth.ab_2 payloads) { }
    @Override public Double zzh() { return Double.NaN; }
}
