// Stand-in for a Google Analytics measurement internal (not served): a function DispatchTask runs in a scope.
package measurement;

public interface Function { Value call(Scope scope, java.util.List<Value> arguments); }
