// Stand-in for an unserved library internal that the first commit names androidx.lifecycle.n_2 (no AndroidX class): a
// collection of a kind (g adds to it), as CallbackDispatcher and StartupTask make it; nothing here reads it.
package androidx.lifecycle;

public final class n_2 {
    public n_2(int kind) { }
    public void g(Object item) { }
}
