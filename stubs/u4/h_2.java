// Stand-in for a DataTransport internal (not served): an upload reply as DispatchingCallback reads it (a: the wait asked for).
package u4;

public final class h_2 {
    public final long a;
    public h_2(long a) { this.a = a; }
}
