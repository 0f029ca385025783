// Stand-in for a Google Analytics measurement internal (not served): a scope that DispatchTask's functions run in.
package a0;

public interface a_2 {
    a_2 b();
    void f(String name, h6.o_2 value);
}
