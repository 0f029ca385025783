// Stand-in for a Google Analytics measurement internal (not served): what DispatchTask implements to make a scope for a
// value.
package measurement;

public interface ScopeFactory { Scope scopeFor(Value value); }
