// Stand-in for a Google Analytics measurement internal (not served): a scope that DispatchTask's functions run in (child:
// a scope inside it; set: gives a name a value there).
package measurement;

public interface Scope {
    Scope child();
    void set(String name, Value value);
}
