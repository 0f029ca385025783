// Stand-in for a Google Analytics measurement internal (not served): the holder of the payloads (value) that
// DispatchTask's functions work on.
package measurement;

public final class PayloadsHolder { public Payloads value; }
