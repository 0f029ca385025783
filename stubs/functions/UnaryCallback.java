// Stand-in for an unserved library internal: a one-argument callback CallbackDispatcher hands an activity result to.
package functions;

public interface UnaryCallback { void invoke(Object value); }
