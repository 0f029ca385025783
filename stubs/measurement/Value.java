// Stand-in for a Google Analytics measurement internal (not served): a value a function takes or gives (number: its number).
package measurement;

public interface Value { Double number(); }
