// Stand-in for a Google Analytics measurement internal (not served): m() makes the int DispatchTask compares of a result.
package i4;

public final class c_2 {
    public static int m(Double value) { return value.intValue(); }
}
