// Stand-in for a Google Analytics measurement internal (not served): a number value, as DispatchTask tests a result for it.
package h6;

public abstract class h_2 implements o_2 { }
