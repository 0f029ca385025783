// Stand-in for a Google Analytics measurement internal (not served): a number value, as DispatchTask tests a result for it.
package measurement;

public abstract class NumberValue implements Value { }
