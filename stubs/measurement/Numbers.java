// Stand-in for a Google Analytics measurement internal (not served): toInt makes the int DispatchTask compares of a result.
package measurement;

public final class Numbers {
    public static int toInt(Double value) { return value.intValue(); }
}
