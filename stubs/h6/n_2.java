// Stand-in for a Google Analytics measurement internal (not served): a function DispatchTask runs in a scope.
package h6;

public interface n_2 { o_2 a(a0.a_2 scope, java.util.List<o_2> arguments); }
