// Stand-in for a Google Analytics measurement internal (not served): the value through which DispatchTask's functions
// reach the payloads; it is no number, and no function here reads the payloads.
package measurement;

public final class PayloadsValue implements Value {
    public PayloadsValue(PayloadsHolder payloads) { }
    @Override public Double number() { return Double.NaN; }
}
