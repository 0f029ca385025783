// Stand-in for a Google Analytics measurement internal (not served): the payloads DispatchTask clones as a rollback point.
package measurement;

public abstract class Payloads implements Cloneable { @Override public abstract Payloads clone(); }
