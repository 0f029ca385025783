// Stand-in for a Google Analytics measurement internal (not served): what DispatchTask implements to make a scope for a value.
package h6;

public interface y_2 { a0.a_2 c(o_2 value); }
