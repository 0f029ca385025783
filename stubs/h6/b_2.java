// Stand-in for a Google Analytics measurement internal (not served): the payloads DispatchTask clones as a rollback point.
package h6;

public abstract class b_2 implements Cloneable { @Override public abstract b_2 clone(); }
